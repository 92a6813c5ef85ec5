/*
 * Wraps an examinee profile in a nested InfoBean reached through the info field, on top of
 * whatever BaseJsonBean supplies. The InfoBean shares most attributes with SaveUserInfo.InfoBean
 * and adds front and back copies of the identity card and diploma, ext5 and examineeContace. It
 * has no modifytimelong, modifyuser or status fields. Each attribute is a private field with a
 * plain getter and setter, so no conversion happens here.
 */
package com.entity;

public class UserInfoBean extends BaseJsonBean {

    /**
     * Starts null. getInfo returns the stored instance itself, so callers must check for null, and
     * edits through it change this object.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Static nested class, separate from SaveUserInfo.InfoBean despite the same name; code that
     * needs one cannot be given the other.
     */
    public static class InfoBean {

        private String birthday;
        /**
         * The four copy fields are independent Strings. Front and back are set one by one, and
         * setting one side leaves the other unchanged.
         */
        private String identityCardCopyBack;
        private String diplomaCopyBack;
        private String diplomaCopy;
        private int presentProfessionId;
        /**
         * Only ext5 of the extension slots appears here; there is no ext1 to ext4.
         */
        private String ext5;
        private String identityCardCopy;
        /**
         * Held as a single String rather than a list.
         */
        private String eduApplyInfos;
        /**
         * Primitive boolean, read through isGender; an unset value reads as false.
         */
        private boolean gender;
        private int educationId;
        private String phoneNumber;
        private int seniority;
        /**
         * Renaming this field or its accessors changes the property name that the getter and
         * setter expose.
         */
        private String examineeContace;
        private int id;
        private String ticketNumber;
        private int examineeClassified;
        private String identityCard;
        private String examineePhoto;
        private String examineeName;
        /**
         * Held apart from birthday; each has its own setter, and neither fills the other.
         */
        private String birthdayString;
        /**
         * Primitive int like the other id and code fields here, so an unset value reads 0, not
         * null.
         */
        private int examineeSource;

        public String getIdentityCardCopyBack() {
            return identityCardCopyBack;
        }

        public void setIdentityCardCopyBack(String identityCardCopyBack) {
            this.identityCardCopyBack = identityCardCopyBack;
        }

        public String getExt5() {
            return ext5;
        }

        public void setExt5(String ext5) {
            this.ext5 = ext5;
        }

        public String getIdentityCardCopy() {
            return identityCardCopy;
        }

        public void setIdentityCardCopy(String identityCardCopy) {
            this.identityCardCopy = identityCardCopy;
        }

        public String getDiplomaCopy() {
            return diplomaCopy;
        }

        public void setDiplomaCopy(String diplomaCopy) {
            this.diplomaCopy = diplomaCopy;
        }

        public String getDiplomaCopyBack() {
            return diplomaCopyBack;
        }

        public void setDiplomaCopyBack(String diplomaCopyBack) {
            this.diplomaCopyBack = diplomaCopyBack;
        }

        public String getExamineeContace() {
            return examineeContace;
        }

        public void setExamineeContace(String examineeContace) {
            this.examineeContace = examineeContace;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getTicketNumber() {
            return ticketNumber;
        }

        public void setTicketNumber(String ticketNumber) {
            this.ticketNumber = ticketNumber;
        }

        public boolean isGender() {
            return gender;
        }

        public void setGender(boolean gender) {
            this.gender = gender;
        }

        public String getEduApplyInfos() {
            return eduApplyInfos;
        }

        public void setEduApplyInfos(String eduApplyInfos) {
            this.eduApplyInfos = eduApplyInfos;
        }


        public int getExamineeClassified() {
            return examineeClassified;
        }

        public void setExamineeClassified(int examineeClassified) {
            this.examineeClassified = examineeClassified;
        }








        public String getIdentityCard() {
            return identityCard;
        }

        public void setIdentityCard(String identityCard) {
            this.identityCard = identityCard;
        }


        public int getPresentProfessionId() {
            return presentProfessionId;
        }

        public void setPresentProfessionId(int presentProfessionId) {
            this.presentProfessionId = presentProfessionId;
        }






        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }




        public int getEducationId() {
            return educationId;
        }

        public void setEducationId(int educationId) {
            this.educationId = educationId;
        }




        public String getExamineePhoto() {
            return examineePhoto;
        }

        public void setExamineePhoto(String examineePhoto) {
            this.examineePhoto = examineePhoto;
        }


        public String getExamineeName() {
            return examineeName;
        }

        public void setExamineeName(String examineeName) {
            this.examineeName = examineeName;
        }


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getExamineeSource() {
            return examineeSource;
        }

        public void setExamineeSource(int examineeSource) {
            this.examineeSource = examineeSource;
        }


        public int getSeniority() {
            return seniority;
        }

        public void setSeniority(int seniority) {
            this.seniority = seniority;
        }


        public String getBirthdayString() {
            return birthdayString;
        }

        public void setBirthdayString(String birthdayString) {
            this.birthdayString = birthdayString;
        }
    }
}
