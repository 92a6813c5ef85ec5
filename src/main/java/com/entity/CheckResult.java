/*
 * Wraps a score report in a BaseJsonBean response: one InfoBean holds the theory, operation and
 * comprehensive scores, each kept as a String.
 */
package com.entity;

public class CheckResult extends BaseJsonBean {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Because the scores are text, a value such as "90" comes back exactly as stored. Any sum or
     * comparison needs parsing first, and an unset score is null rather than 0.
     */
    public static class InfoBean {
        /**
         * theoryScore : 90
         * comprehensiveScore : 92
         * operationScore : 89
         */


        private String theoryScore;
        private String comprehensiveScore;
        private String operationScore;

        public String getTheoryScore() {
            return theoryScore;
        }

        public void setTheoryScore(String theoryScore) {
            this.theoryScore = theoryScore;
        }

        public String getComprehensiveScore() {
            return comprehensiveScore;
        }

        public void setComprehensiveScore(String comprehensiveScore) {
            this.comprehensiveScore = comprehensiveScore;
        }

        public String getOperationScore() {
            return operationScore;
        }

        public void setOperationScore(String operationScore) {
            this.operationScore = operationScore;
        }
    }
}
