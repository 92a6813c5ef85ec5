/*
 * Models one job-opening record: each private field sits beside its db_column, and ALIAS_
 * constants give labels for most columns. The record refers to its company in three separate ways:
 * by companyId, by a copied comapnyName, and by a held EduCompany object. No method keeps these
 * three in step. Instances start empty or with an id and are filled through setters that store
 * values without checks.
 */
package com.entity;

import java.io.Serializable;

public class EduNeeded implements Serializable {

    //alias
    public static final String TABLE_ALIAS = "EduNeeded";
    public static final String ALIAS_ID = "id";
    /**
     * No alias is declared for neededClassified, so only the columns listed here have labels.
     */
    public static final String ALIAS_COMPANY_ID = "公司ID";
    public static final String ALIAS_COMAPNY_NAME = "公司名称";
    public static final String ALIAS_NEED_INFO = "招聘信息";
    public static final String ALIAS_NEEDED_TYPE = "职位类别";
    public static final String ALIAS_LOCATION = "地区";
    public static final String ALIAS_SALARY = "薪水";
    public static final String ALIAS_WORK_YEAR = "工作年限";
    public static final String ALIAS_BACKGROUND = "学历要求";
    public static final String ALIAS_EXTEND1 = "extend1";
    public static final String ALIAS_EXTEND2 = "extend2";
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
     * company_id        db_column: company_id
     */
    private Long companyId;
    /**
     * comapny_name        db_column: comapny_name
     */
    private String comapnyName;
    /**
     * need_info        db_column: need_info
     */
    private String needInfo;
    /**
     * neededType        db_column: neededType
     */
    private String neededType;
    /**
     * location        db_column: location
     */
    private String location;
    /**
     * salary        db_column: salary
     */
    private String salary;
    /**
     * workYear        db_column: workYear
     */
    private String workYear;
    /**
     * background        db_column: background
     */
    private String background;
    /**
     * extend1        db_column: extend1
     */
    private String extend1;
    /**
     * extend2        db_column: extend2
     */
    private String extend2;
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
    /**
     * neededClassified        db_column: neededClassified
     */
    private Long neededClassified;
    //columns END

    public Long getNeededClassified() {
        // neededClassified is a Long kept alongside the String neededType; each has its own setter
        // and neither updates the other.
        return neededClassified;
    }

    public void setNeededClassified(Long neededClassified) {
        this.neededClassified = neededClassified;
    }

    /**
     * Object-typed createUser, separate from the Long createuser column read through
     * getCreateuser; the names differ only in letter case.
     */
    private Object createUser;

    public Object getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Object createUser) {
        this.createUser = createUser;
    }

    public EduNeeded() {
    }

    /**
     * Sets only id; companyId, comapnyName and company all stay null.
     */
    public EduNeeded(Long id
    ) {
        this.id = id;
    }


    public void setId(Long value) {
        this.id = value;
    }

    public Long getId() {
        return this.id;
    }


    /**
     * Changes only the key. comapnyName and the held company object keep their old values, so when
     * switching companies, also call setComapnyName and setCompany.
     */
    public void setCompanyId(Long value) {
        this.companyId = value;
    }

    public Long getCompanyId() {
        return this.companyId;
    }


    /**
     * Name copy kept in this record. It is not read from company, so it can differ from
     * company.getComapnyName().
     */
    public void setComapnyName(String value) {
        this.comapnyName = value;
    }

    public String getComapnyName() {
        return this.comapnyName;
    }


    public void setNeedInfo(String value) {
        this.needInfo = value;
    }

    public String getNeedInfo() {
        return this.needInfo;
    }


    public void setNeededType(String value) {
        this.neededType = value;
    }

    public String getNeededType() {
        return this.neededType;
    }


    public void setLocation(String value) {
        this.location = value;
    }

    public String getLocation() {
        return this.location;
    }


    /**
     * salary is free text, and comparing two values as Strings goes character by character, so
     * "10000" sorts before "9000".
     */
    public void setSalary(String value) {
        this.salary = value;
    }

    public String getSalary() {
        return this.salary;
    }


    /**
     * workYear is also a String, so the same text ordering applies when sorting or filtering by
     * it.
     */
    public void setWorkYear(String value) {
        this.workYear = value;
    }

    public String getWorkYear() {
        return this.workYear;
    }


    public void setBackground(String value) {
        this.background = value;
    }

    public String getBackground() {
        return this.background;
    }


    /**
     * Only extend1 and extend2 exist here, one fewer spare column than EduCompany.
     */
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


    /**
     * 设置 公司信息
     */
    public void setCompany(EduCompany edu) {
        // The company field is declared at the end of the class, which Java allows. setCompany
        // stores the reference as passed and sets neither companyId nor comapnyName.
        this.company = edu;
    }

    /**
     * Returns null until setCompany is called, even when companyId is set.
     */
    public EduCompany getCompany() {
        return company;
    }



    /**
     * 公司信息
     */
    private EduCompany company;

}
