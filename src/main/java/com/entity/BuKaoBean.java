/*
 * Carries one resit-exam record as the payload of a BaseJsonBean response. The outer class holds a
 * single InfoBean, and callers reach every value through getInfo() and then the InfoBean getters.
 */
package com.entity;

public class BuKaoBean extends BaseJsonBean {

    /**
     * resitSubject : 只考理论知识科目二
     * cost : 600
     * theoryScore : 46
     * operationScore : 46
     * professionLevel : 3
     * professionName : 中式烹调师
     */

    private InfoBean info;

    /**
     * Returns null until setInfo has been called or the object has been filled from data that had
     * an info entry, so callers should check for null before reading fields.
     */
    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Plain value holder with no logic. The int fields cost, operationScore, professionLevel and
     * theoryScore read as 0 when never set, while the String fields read as null.
     */
    public static class InfoBean {
        private String resitSubject;
        private int cost;
        /**
         * examineeName and IDNumber are not in the sample listed above, and they stay null unless
         * their setters are called.
         */
        private String examineeName;
        private int operationScore;
        private int professionLevel;
        private String professionName;
        private String IDNumber;
        private int theoryScore;

        public String getResitSubject() {
            return resitSubject;
        }

        public void setResitSubject(String resitSubject) {
            this.resitSubject = resitSubject;
        }

        public int getCost() {
            return cost;
        }

        public void setCost(int cost) {
            this.cost = cost;
        }

        public String getProfessionName() {
            return professionName;
        }

        public void setProfessionName(String professionName) {
            this.professionName = professionName;
        }


        public int getTheoryScore() {
            return theoryScore;
        }

        public void setTheoryScore(int theoryScore) {
            this.theoryScore = theoryScore;
        }

        public String getExamineeName() {
            return examineeName;
        }

        public void setExamineeName(String examineeName) {
            this.examineeName = examineeName;
        }



        public int getProfessionLevel() {
            return professionLevel;
        }

        public void setProfessionLevel(int professionLevel) {
            this.professionLevel = professionLevel;
        }

        public int getOperationScore() {
            return operationScore;
        }

        public void setOperationScore(int operationScore) {
            this.operationScore = operationScore;
        }

        public String getIDNumber() {
            return IDNumber;
        }

        public void setIDNumber(String IDNumber) {
            this.IDNumber = IDNumber;
        }
    }
}
