/*
 * Models one examinee record: each private field sits beside its db_column, and ALIAS_ constants
 * give labels for the columns. Beyond the columns it holds two loaded objects, eduEducation and
 * eduProfession, a text copy of the birthday, and an Object-typed createUser. None of these is
 * kept in step with the column it relates to. Instances start empty or with an id and are filled
 * through setters, which store values as given without checks or conversion.
 */
package com.entity;

import java.util.Date;

public class EduExaminee {

    private static final long serialVersionUID = 5454155825314635342L;

    //alias
    public static final String TABLE_ALIAS = "EduExaminee";
    public static final String ALIAS_ID = "id";

    /**
     * These alias strings are constants only; no method here reads them or checks the format of
     * the matching identity card, phone or document-copy fields.
     */
    public static final String ALIAS_IDENTITY_CARD = "身份证号";
    public static final String ALIAS_PHONE_NUMBER = "手机号";
    public static final String ALIAS_EXAMINEE_NAME = "学员姓名";
    public static final String ALIAS_BIRTHDAY = "出生日期";
    /**
     * The gender label lists two codes, but the gender field is a Boolean, so it holds true, false
     * or null; this class does not convert between the codes and the Boolean values.
     */
    public static final String ALIAS_GENDER = "性别：0:男；1:女";
    /**
     * examineeSource and examineeClassified are plain Integers. Their labels list codes 0 to 3 and
     * 0 to 2, but the setters accept any value, including null or a number outside those lists.
     */
    public static final String ALIAS_EXAMINEE_SOURCE = "考生来源：0:社会；1:企业；2:学校；3:部队 ";
    public static final String ALIAS_EXAMINEE_CLASSIFIED = "考生归类: 0:个人；1:集体；2:学校";
    public static final String ALIAS_EDUCATION_ID = "学历id";
    public static final String ALIAS_SENIORITY = "工龄";
    public static final String ALIAS_PRESENT_PROFESSION_ID = "目前职业岗位id";
    public static final String ALIAS_TICKET_NUMBER = "准考证号";
    public static final String ALIAS_EXAMINEE_PHOTO = "个人照片";
    public static final String ALIAS_IDENTITY_CARD_COPY = "身份证复印件";
    public static final String ALIAS_IDENTITY_CARD_COPY_BACK = "身份证复印件背面";
    public static final String ALIAS_DIPLOMA_COPY = "毕业证复印件";
    public static final String ALIAS_DIPLOMA_COPY_BACK = "毕业证复印件背面";
    public static final String ALIAS_EXAMINEE_CONTACT = "考生联系方式";
    public static final String ALIAS_STATUS = "status";
    public static final String ALIAS_CREATETIMELONG = "createtimelong";
    public static final String ALIAS_CREATEUSER = "createuser";
    public static final String ALIAS_MODIFYTIMELONG = "modifytimelong";
    public static final String ALIAS_MODIFYUSER = "modifyuser";

    //columns START
    /**
     * id        db_column: id
     */
    private Long id;
    /**
     * identity_card        db_column: identity_card
     */
    private String identityCard;
    /**
     * phone_number        db_column: phone_number
     */
    private String phoneNumber;
    /**
     * examinee_name        db_column: examinee_name
     */
    private String examineeName;
    /**
     * birthday        db_column: birthday
     */
    private Date birthday;
    /**
     * Text form of the birthday, kept apart from the Date field. Setting one never updates the
     * other, so code that writes birthday must also set birthdayString if both are read later.
     */
    private String birthdayString;

    /**
     * gender        db_column: gender
     */
    private Boolean gender;
    /**
     * examinee_source        db_column: examinee_source
     */
    private Integer examineeSource;
    /**
     * examinee_classified        db_column: examinee_classified
     */
    private Integer examineeClassified;
    /**
     * educationId        db_column: educationId
     */
    private Long educationId;
    /**
     * seniority        db_column: seniority
     */
    private Integer seniority;
    /**
     * present_profession_id        db_column: present_profession_id
     */
    private Long presentProfessionId;
    /**
     * ticket_number        db_column: ticket_number
     */
    private String ticketNumber;
    /**
     * examinee_photo        db_column: examinee_photo
     */
    private String examineePhoto;
    /**
     * identity_card_copy        db_column: identity_card_copy
     */
    private String identityCardCopy;
    /**
     * identity_card_copy_back        db_column: identity_card_copy_back
     */
    private String identityCardCopyBack;
    /**
     * diploma_copy        db_column: diploma_copy
     */
    private String diplomaCopy;
    /**
     * diploma_copy_back        db_column: diploma_copy_back
     */
    private String diplomaCopyBack;
    /**
     * examinee_contact        db_column: examinee_contact
     */
    private String examineeContact;
    /**
     * status        db_column: status
     */
    private Integer status;
    /**
     * createuser        db_column: createuser
     */
    private Long createuser;
    /**
     * createtimelong        db_column: createtimelong
     */
    private Long createtimelong;
    /**
     * modifyuser        db_column: modifyuser
     */
    private Long modifyuser;
    /**
     * modifytimelong        db_column: modifytimelong
     */
    private Long modifytimelong;
    //columns END


    /**
     * 学历信息
     */
    private EduEducation eduEducation;

    /**
     * 目前职业岗位
     */
    private EduProfession eduProfession;


    /**
     * Returns whatever string was last set, or null, regardless of the current birthday Date.
     */
    public String getBirthdayString() {
        return birthdayString;
    }

    public void setBirthdayString(String birthdayString) {
        this.birthdayString = birthdayString;
    }

    /**
     * Object-typed companion to the Long createuser column; the two accessor pairs differ only in
     * the case of one letter, getCreateUser versus getCreateuser.
     */
    private Object createUser;

    public Object getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Object createUser) {
        this.createUser = createUser;
    }

    /**
     * Leaves every field null; wrapper types are used throughout, so an unset value stays
     * distinguishable from 0 or false.
     */
    public EduExaminee() {
    }

    /**
     * Sets only id; all other columns and the two loaded objects stay null.
     */
    public EduExaminee(Long id
    ) {
        this.id = id;
    }


    public void setId(Long value) {
        this.id = value;
    }

    public Long getId() {
        return this.id;
    }


    public void setIdentityCard(String value) {
        this.identityCard = value;
    }

    public String getIdentityCard() {
        return this.identityCard;
    }


    public void setPhoneNumber(String value) {
        this.phoneNumber = value;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }


    public void setExamineeName(String value) {
        this.examineeName = value;
    }

    public String getExamineeName() {
        return this.examineeName;
    }


    /**
     * Stores the Date reference as passed, so a caller that later mutates that Date also changes
     * this examinee's birthday.
     */
    public void setBirthday(Date value) {
        this.birthday = value;
    }

    public Date getBirthday() {
        return this.birthday;
    }


    public void setGender(Boolean value) {
        this.gender = value;
    }

    /**
     * Returns a Boolean, so auto-unboxing the result to boolean throws NullPointerException when
     * gender was never set.
     */
    public Boolean getGender() {
        return this.gender;
    }


    public void setExamineeSource(Integer value) {
        this.examineeSource = value;
    }

    public Integer getExamineeSource() {
        return this.examineeSource;
    }


    public void setExamineeClassified(Integer value) {
        this.examineeClassified = value;
    }

    public Integer getExamineeClassified() {
        return this.examineeClassified;
    }


    /**
     * Only stores the key. eduEducation is not looked up or cleared, so after this id changes the
     * held EduEducation can describe a different record until setEduEducation is called.
     */
    public void setEducationId(Long value) {
        this.educationId = value;
    }

    public Long getEducationId() {
        return this.educationId;
    }


    public void setSeniority(Integer value) {
        this.seniority = value;
    }

    public Integer getSeniority() {
        return this.seniority;
    }


    /**
     * Same pattern as educationId: changing presentProfessionId leaves eduProfession as it was.
     */
    public void setPresentProfessionId(Long value) {
        this.presentProfessionId = value;
    }

    public Long getPresentProfessionId() {
        return this.presentProfessionId;
    }


    public void setTicketNumber(String value) {
        this.ticketNumber = value;
    }

    public String getTicketNumber() {
        return this.ticketNumber;
    }


    public void setExamineePhoto(String value) {
        this.examineePhoto = value;
    }

    public String getExamineePhoto() {
        return this.examineePhoto;
    }


    public void setIdentityCardCopy(String value) {
        this.identityCardCopy = value;
    }

    public String getIdentityCardCopy() {
        return this.identityCardCopy;
    }


    public void setIdentityCardCopyBack(String value) {
        this.identityCardCopyBack = value;
    }

    public String getIdentityCardCopyBack() {
        return this.identityCardCopyBack;
    }


    public void setDiplomaCopy(String value) {
        this.diplomaCopy = value;
    }

    public String getDiplomaCopy() {
        return this.diplomaCopy;
    }


    public void setDiplomaCopyBack(String value) {
        this.diplomaCopyBack = value;
    }

    public String getDiplomaCopyBack() {
        return this.diplomaCopyBack;
    }


    public void setExamineeContact(String value) {
        this.examineeContact = value;
    }

    public String getExamineeContact() {
        return this.examineeContact;
    }


    public void setStatus(Integer value) {
        this.status = value;
    }

    public Integer getStatus() {
        return this.status;
    }


    public void setCreateuser(Long value) {
        this.createuser = value;
    }

    public Long getCreateuser() {
        return this.createuser;
    }


    /**
     * createtimelong and modifytimelong are Longs stored without conversion; nothing in this class
     * fills them when a record is created or changed.
     */
    public void setCreatetimelong(Long value) {
        this.createtimelong = value;
    }

    public Long getCreatetimelong() {
        return this.createtimelong;
    }


    public void setModifyuser(Long value) {
        this.modifyuser = value;
    }

    public Long getModifyuser() {
        return this.modifyuser;
    }


    public void setModifytimelong(Long value) {
        this.modifytimelong = value;
    }

    public Long getModifytimelong() {
        return this.modifytimelong;
    }


    /**
     * 设置 岗位
     */
    public void setEduProfession(EduProfession eduProfession) {
        // Replaces the held profession object without touching presentProfessionId, so the two can
        // disagree if they are set from different records.
        this.eduProfession = eduProfession;
    }

    public EduProfession getEduProfession() {
        return eduProfession;
    }
    /**
     * 设置 学历信息
     */
    public void setEduEducation(EduEducation eduEducation) {
        // Replaces the held education object; educationId keeps its own value.
        this.eduEducation = eduEducation;
    }

    public EduEducation getEduEducation() {
        return eduEducation;
    }
}
