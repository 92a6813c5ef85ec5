/*
 * Carries the same three scores as CheckResult inside a BaseJsonBean response, but typed as int so
 * they can be compared or added directly.
 */
package com.entity;

public class CheckResultBean extends BaseJsonBean {

    /**
     * theoryScore : 0
     * comprehensiveScore : 0
     * operationScore : 39
     */

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {
        /**
         * Primitive ints default to 0, so a score that was never set cannot be told apart from a
         * real 0, such as theoryScore in the sample above.
         */
        private int theoryScore;
        private int comprehensiveScore;
        private int operationScore;

        public int getTheoryScore() {
            return theoryScore;
        }

        public void setTheoryScore(int theoryScore) {
            this.theoryScore = theoryScore;
        }

        public int getComprehensiveScore() {
            return comprehensiveScore;
        }

        public void setComprehensiveScore(int comprehensiveScore) {
            this.comprehensiveScore = comprehensiveScore;
        }

        public int getOperationScore() {
            return operationScore;
        }

        public void setOperationScore(int operationScore) {
            this.operationScore = operationScore;
        }
    }
}
