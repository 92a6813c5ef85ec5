/*
 * Holds a ret code and a list of InfoBean entries, each carrying the same property names as
 * EduProfession minus its examinee set. Most InfoBean properties are typed Object, so they keep
 * whatever value is put in, and readers must check or cast them. Only id and superProfessionId are
 * int, and professionName is a String. Both levels are plain fields behind getters and setters
 * with no checks.
 */
package com.entity;

import java.util.List;

public class introduce {

    /**
     * Primitive int, so an unset code reads 0.
     */
    private int ret;

    /**
     * Null until setInfo is called. getInfo returns that same list, so callers must handle null,
     * and their edits reach this object.
     */
    private List<InfoBean> info;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Static nested class, independent of the other InfoBean classes in this package despite the
     * shared name.
     */
    public static class InfoBean {
        private Object createtimelong;
        private Object createuser;
        private Object description;
        private Object ext1;
        private Object ext2;
        private Object ext3;
        private Object ext4;
        private Object ext5;
        private Object extint1;
        private Object extint2;
        private Object extint3;
        private Object extint4;
        private Object extint5;
        /**
         * id and superProfessionId are primitive ints, unlike EduProfession's Long fields. A
         * missing value reads 0, and values past the int range do not fit.
         */
        private int id;
        private Object maxLevel;
        private Object modifytimelong;
        private Object modifyuser;
        private Object professionCode;
        private String professionName;
        private Object status;
        /**
         * A missing parent id reads 0, which the EduProfession label uses for a top-level
         * category, so an unset value and a root entry look the same.
         */
        private int superProfessionId;

        /**
         * maxLevel is Object here, though EduProfession stores it as Integer; callers get back
         * exactly the type that was set.
         */
        public Object getMaxLevel() {
            return maxLevel;
        }

        public void setMaxLevel(Object maxLevel) {
            this.maxLevel = maxLevel;
        }

        public Object getProfessionCode() {
            return professionCode;
        }

        public void setProfessionCode(Object professionCode) {
            this.professionCode = professionCode;
        }

        public Object getModifyuser() {
            return modifyuser;
        }

        public void setModifyuser(Object modifyuser) {
            this.modifyuser = modifyuser;
        }

        public Object getModifytimelong() {
            return modifytimelong;
        }

        public void setModifytimelong(Object modifytimelong) {
            this.modifytimelong = modifytimelong;
        }

        public Object getExtint4() {
            return extint4;
        }

        public void setExtint4(Object extint4) {
            this.extint4 = extint4;
        }

        public Object getDescription() {
            return description;
        }

        public void setDescription(Object description) {
            this.description = description;
        }

        public Object getExtint5() {
            return extint5;
        }

        public void setExtint5(Object extint5) {
            this.extint5 = extint5;
        }

        public Object getExtint2() {
            return extint2;
        }

        public void setExtint2(Object extint2) {
            this.extint2 = extint2;
        }

        public Object getExtint3() {
            return extint3;
        }

        public void setExtint3(Object extint3) {
            this.extint3 = extint3;
        }

        public Object getCreateuser() {
            return createuser;
        }

        public void setCreateuser(Object createuser) {
            this.createuser = createuser;
        }


        public Object getExtint1() {
            return extint1;
        }

        public void setExtint1(Object extint1) {
            this.extint1 = extint1;
        }

        public int getSuperProfessionId() {
            return superProfessionId;
        }

        public void setSuperProfessionId(int superProfessionId) {
            this.superProfessionId = superProfessionId;
        }

        public String getProfessionName() {
            return professionName;
        }

        public void setProfessionName(String professionName) {
            this.professionName = professionName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }


        public Object getExt5() {
            return ext5;
        }

        public void setExt5(Object ext5) {
            this.ext5 = ext5;
        }

        public Object getExt4() {
            return ext4;
        }

        public void setExt4(Object ext4) {
            this.ext4 = ext4;
        }

        public Object getExt3() {
            return ext3;
        }

        public void setExt3(Object ext3) {
            this.ext3 = ext3;
        }


        public Object getCreatetimelong() {
            return createtimelong;
        }

        public void setCreatetimelong(Object createtimelong) {
            this.createtimelong = createtimelong;
        }

        public Object getExt2() {
            return ext2;
        }

        public void setExt2(Object ext2) {
            this.ext2 = ext2;
        }

        /**
         * Returns whatever object was set, so callers expecting a number must check its type
         * first.
         */
        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public Object getExt1() {
            return ext1;
        }

        public void setExt1(Object ext1) {
            this.ext1 = ext1;
        }
    }
}
