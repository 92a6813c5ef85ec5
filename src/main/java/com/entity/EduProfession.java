/*
 * Models one profession entry as a mutable bean: its id, name, code, highest level, description,
 * parent profession id, status, creation and modification stamps, five text and five numeric
 * extension slots, and a set of linked examinees. Each property has its own getter and setter with
 * no checks or conversion, so nulls and any numbers are stored as given. The ALIAS_ constants pair
 * property names with label strings, and TABLE_ALIAS names the entity; nothing in the class reads
 * them itself.
 */
package com.entity;

import java.util.HashSet;
import java.util.Set;

/**
 * EduProfession entity.
 */

public class EduProfession {
    /**
     * The profession label constants carry Chinese display text. The audit and extension constants
     * below simply repeat the lower-case property name.
     */
    public static final String ALIAS_ID = "ID";
    // Alias
    public static final String ALIAS_PROFESSION_NAME = "工种名称";
    public static final String ALIAS_PROFESSION_CODE = "工种编码";
    public static final String ALIAS_MAX_LEVEL = "最大工种级别";
    public static final String ALIAS_DESCRIPTION = "工种介绍";
    /**
     * By this label, a superProfessionId of 0 marks a top-level category rather than a reference
     * to another profession.
     */
    public static final String ALIAS_SUPER_PROFESSION_ID = "上级工种，若为0表示顶级分类";
    private static final long serialVersionUID = 5454155825314635342L;

    /**
     * Reads the Object-typed createUser field, which is separate from the Long createuser field.
     * The two differ only in letter case, and neither accessor pair touches the other.
     */
    public Object getCreateUser() {
        return this.createUser;
    }

    public void setCreateUser(Object createUser) {
        this.createUser = createUser;
    }

    public static final String ALIAS_STATUS = "status";
    public static final String TABLE_ALIAS = "EduProfession";
    public static final String ALIAS_CREATEUSER = "createuser";
    public static final String ALIAS_CREATETIMELONG = "createtimelong";
    public static final String ALIAS_MODIFYUSER = "modifyuser";
    public static final String ALIAS_MODIFYTIMELONG = "modifytimelong";
    public static final String ALIAS_EXT1 = "ext1";
    public static final String ALIAS_EXT2 = "ext2";
    public static final String ALIAS_EXT3 = "ext3";
    public static final String ALIAS_EXT4 = "ext4";
    public static final String ALIAS_EXT5 = "ext5";
    public static final String ALIAS_EXTINT1 = "extint1";
    public static final String ALIAS_EXTINT2 = "extint2";
    public static final String ALIAS_EXTINT3 = "extint3";
    public static final String ALIAS_EXTINT4 = "extint4";
    public static final String ALIAS_EXTINT5 = "extint5";
    // Fields
    private Object createUser;
    private Long id;
    private String professionName;
    private String professionCode;
    private Integer maxLevel;
    private String description;
    private Long superProfessionId;
    private Integer status;
    private Long createuser;
    /**
     * createtimelong and modifytimelong are held as Long, so an unset stamp is null rather than 0.
     */
    private Long createtimelong;
    private Long modifyuser;
    private Long modifytimelong;
    private String ext1;
    private String ext2;
    private String ext3;
    private String ext4;
    private String ext5;
    private Long extint1;
    private Long extint2;
    private Long extint3;
    private Long extint4;
    private Long extint5;
    /**
     * Raw-typed set that starts empty, so a new entity returns an empty set rather than null until
     * setEduExaminees replaces it.
     */
    private Set eduExaminees = new HashSet(0);

    /**
     * default constructor
     */
    public EduProfession() {
    }

    /**
     * minimal constructor
     */
    public EduProfession(Long id) {
        // Only the id is filled in; every other field stays null, and eduExaminees stays the empty
        // set.
        this.id = id;
    }

    public void setId(Long value) {
        this.id = value;
    }

    public Long getId() {
        return this.id;
    }

    public void setProfessionName(String value) {
        this.professionName = value;
    }

    public String getProfessionName() {
        return this.professionName;
    }

    public void setProfessionCode(String value) {
        this.professionCode = value;
    }

    public String getProfessionCode() {
        return this.professionCode;
    }

    public void setMaxLevel(Integer value) {
        this.maxLevel = value;
    }

    public Integer getMaxLevel() {
        return this.maxLevel;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public String getDescription() {
        return this.description;
    }

    public void setSuperProfessionId(Long value) {
        // Stored as given; nothing here checks that the id refers to an existing profession.
        this.superProfessionId = value;
    }

    public Long getSuperProfessionId() {
        return this.superProfessionId;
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

    public void setExt1(String value) {
        this.ext1 = value;
    }

    public String getExt1() {
        return this.ext1;
    }

    public void setExt2(String value) {
        this.ext2 = value;
    }

    public String getExt2() {
        return this.ext2;
    }

    public void setExt3(String value) {
        this.ext3 = value;
    }

    public String getExt3() {
        return this.ext3;
    }

    public void setExt4(String value) {
        this.ext4 = value;
    }

    public String getExt4() {
        return this.ext4;
    }

    public void setExt5(String value) {
        this.ext5 = value;
    }

    public String getExt5() {
        return this.ext5;
    }

    public void setExtint1(Long value) {
        this.extint1 = value;
    }

    public Long getExtint1() {
        return this.extint1;
    }

    public void setExtint2(Long value) {
        this.extint2 = value;
    }

    public Long getExtint2() {
        return this.extint2;
    }

    public void setExtint3(Long value) {
        this.extint3 = value;
    }

    public Long getExtint3() {
        return this.extint3;
    }

    public void setExtint4(Long value) {
        this.extint4 = value;
    }

    public Long getExtint4() {
        return this.extint4;
    }

    public void setExtint5(Long value) {
        this.extint5 = value;
    }

    public Long getExtint5() {
        return this.extint5;
    }

    /**
     * Stores the caller's set reference itself, so later changes to that set show through this
     * entity. Passing null makes the getter return null.
     */
    public void setEduExaminees(Set<EduExaminee> eduExaminee) {
        this.eduExaminees = eduExaminee;
    }

    /**
     * Returns the live set, not a copy, so adding or removing elements changes the entity's own
     * collection.
     */
    public Set<EduExaminee> getEduExaminees() {
        return this.eduExaminees;
    }
}
