/*
 * Models one company record: each private field sits beside the db_column it maps to, and the
 * ALIAS_ constants give a label for each column. Instances are built empty or with just an id and
 * are filled through the setters. No method validates or derives any value. Every column uses a
 * wrapper type, so null means a value was not set.
 */
package com.entity;

import java.io.Serializable;

/**
 * Implements Serializable, so every non-transient field, including the Object-typed createUser,
 * must itself be serializable for an instance to be written out. Writing an instance whose
 * createUser is not serializable throws NotSerializableException.
 */
public class EduCompany implements Serializable {

    /**
     * Pins the serialization version so the JVM does not compute one from the class shape;
     * changing this number makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 5454155825314635342L;

    //alias
    public static final String TABLE_ALIAS = "EduCompany";
    /**
     * Each ALIAS_ constant pairs a column with a label. The four business columns after id carry
     * Chinese labels, while id and the extend, status and audit columns reuse their own names.
     */
    public static final String ALIAS_ID = "id";
    public static final String ALIAS_COMAPNY_NAME = "公司名称";
    public static final String ALIAS_LOGO = "公司logo";
    public static final String ALIAS_CONTENT = "公司介绍";
    public static final String ALIAS_TYPE = "公司行业";
    public static final String ALIAS_EXTEND1 = "extend1";
    public static final String ALIAS_EXTEND2 = "extend2";
    public static final String ALIAS_EXTEND3 = "extend3";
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
     * comapny_name        db_column: comapny_name
     */
    private String comapnyName;
    /**
     * logo        db_column: logo
     */
    private String logo;
    /**
     * content        db_column: content
     */
    private String content;
    /**
     * type        db_column: type
     */
    private String type;
    /**
     * extend1        db_column: extend1
     */
    private String extend1;
    /**
     * extend2        db_column: extend2
     */
    private String extend2;
    /**
     * extend3        db_column: extend3
     */
    private String extend3;
    /**
     * status        db_column: status
     */
    private Integer status;
    /**
     * createtimelong        db_column: createtimelong
     */
    private Long createtimelong;
    /**
     * modifytimelong        db_column: modifytimelong
     */
    private Long modifytimelong;
    /**
     * createuser        db_column: createuser
     */
    private Long createuser;
    /**
     * modifyuser        db_column: modifyuser
     */
    private Long modifyuser;
    //columns END
    private Object createUser;

    /**
     * createUser is separate from the Long createuser column. The getter names differ only in the
     * case of one letter, so a caller who picks the wrong one gets an Object instead of the id, or
     * the reverse.
     */
    public Object getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Object createUser) {
        this.createUser = createUser;
    }

    public EduCompany() {
    }

    /**
     * Sets only id; every other field stays null until its setter is called.
     */
    public EduCompany(Long id
    ) {
        this.id = id;
    }


    public void setId(Long value) {
        this.id = value;
    }

    public Long getId() {
        return this.id;
    }


    public void setComapnyName(String value) {
        this.comapnyName = value;
    }

    public String getComapnyName() {
        return this.comapnyName;
    }


    public void setLogo(String value) {
        this.logo = value;
    }

    public String getLogo() {
        return this.logo;
    }


    public void setContent(String value) {
        this.content = value;
    }

    public String getContent() {
        return this.content;
    }


    public void setType(String value) {
        this.type = value;
    }

    public String getType() {
        return this.type;
    }


    public void setExtend1(String value) {
        this.extend1 = value;
    }

    public String getExtend1() {
        return this.extend1;
    }


    public void setExtend2(String value) {
        this.extend2 = value;
    }

    public String getExtend2() {
        return this.extend2;
    }


    public void setExtend3(String value) {
        this.extend3 = value;
    }

    public String getExtend3() {
        return this.extend3;
    }


    public void setStatus(Integer value) {
        this.status = value;
    }

    public Integer getStatus() {
        return this.status;
    }


    public void setCreatetimelong(Long value) {
        this.createtimelong = value;
    }

    public Long getCreatetimelong() {
        return this.createtimelong;
    }


    public void setModifytimelong(Long value) {
        this.modifytimelong = value;
    }

    public Long getModifytimelong() {
        return this.modifytimelong;
    }


    public void setCreateuser(Long value) {
        this.createuser = value;
    }

    public Long getCreateuser() {
        return this.createuser;
    }


    public void setModifyuser(Long value) {
        this.modifyuser = value;
    }

    public Long getModifyuser() {
        return this.modifyuser;
    }

}
