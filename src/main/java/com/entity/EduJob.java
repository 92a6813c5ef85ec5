/*
 * Models one job-type record with only id, jobType, status and audit columns, each mapped to a
 * db_column, plus an Object-typed createUser. Values go in and out through setters and getters
 * without checks.
 */
package com.entity;

public class EduJob {

    //columns START
    /**
     * id        db_column: id
     */
    private Long id;
    /**
     * job_type        db_column: job_type
     */
    private String jobType;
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
     * Returns the Object-typed createUser, not the Long createuser column, which is read through
     * getCreateuser; the names differ only in letter case.
     */
    public Object getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Object createUser) {
        this.createUser = createUser;
    }

    /**
     * Leaves all fields null; the one-argument constructor below sets only id.
     */
    public EduJob() {
    }

    public EduJob(Long id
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
     * jobType is stored as given; empty or null text is accepted.
     */
    public void setJobType(String value) {
        this.jobType = value;
    }

    public String getJobType() {
        return this.jobType;
    }


    /**
     * status is an Integer, so null is allowed, and no set of valid codes is defined here.
     */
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
