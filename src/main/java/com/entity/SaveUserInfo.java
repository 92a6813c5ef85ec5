/*
 * Wraps an examinee's profile in a nested InfoBean held by the info field, on top of whatever
 * BaseJsonBean supplies. InfoBean keeps each attribute in a private field behind a plain getter
 * and setter, so the outer object only passes the inner one through.
 */
package com.entity;

public class SaveUserInfo extends BaseJsonBean {

    /**
     * Null until setInfo is called. getInfo returns the same InfoBean instance, so edits through
     * it change this object's data.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Static nested class, so an InfoBean can be created and filled without an outer SaveUserInfo
     * instance.
     */
    public static class InfoBean {

        private String birthday;

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        /**
         * Kept separately from birthday. Setting either one leaves the other as it was, so both
         * must be set if both are read.
         */
        private String birthdayString;
        /**
         * modifytimelong is a primitive long, and the int fields below are primitives too. An
         * unset value therefore reads as 0 rather than null and cannot be told apart from an
         * explicit 0.
         */
        private long modifytimelong;
        private String ticketNumber;
        /**
         * Primitive boolean: an unset gender reads as false, which isGender cannot distinguish
         * from a stored false.
         */
        private boolean gender;
        /**
         * Application info is kept as one String here, not a list; any structure inside it is up
         * to the caller.
         */
        private String eduApplyInfos;
        /**
         * Held as int, unlike the Long modifyuser in EduProfession, so values outside the int
         * range do not fit.
         */
        private int modifyuser;
        private int examineeClassified;
        private int status;
        private int presentProfessionId;
        private int examineeSource;

        public int getExamineeSource() {
            return examineeSource;
        }

        public void setExamineeSource(int examineeSource) {
            this.examineeSource = examineeSource;
        }

        private int educationId;
        private String phoneNumber;
        private int seniority;
        private int id;
        private String identityCard;
        private String examineePhoto;

        public String getTicketNumber() {
            return ticketNumber;
        }

        public void setTicketNumber(String ticketNumber) {
            this.ticketNumber = ticketNumber;
        }

        private String examineeName;




        /**
         * Uses the is prefix that JavaBeans gives boolean properties, so the property name is
         * gender.
         */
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


        public long getModifytimelong() {
            return modifytimelong;
        }

        public void setModifytimelong(long modifytimelong) {
            this.modifytimelong = modifytimelong;
        }


        public int getModifyuser() {
            return modifyuser;
        }

        public void setModifyuser(int modifyuser) {
            this.modifyuser = modifyuser;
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




        public int getSeniority() {
            return seniority;
        }

        public void setSeniority(int seniority) {
            this.seniority = seniority;
        }
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getBirthdayString() {
            return birthdayString;
        }

        public void setBirthdayString(String birthdayString) {
            this.birthdayString = birthdayString;
        }
    }
}
