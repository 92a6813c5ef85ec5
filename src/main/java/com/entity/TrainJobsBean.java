/*
 * Holds a response made of a messageType code, a message string and a list of MapBean entries.
 * Each entry describes one profession application: ticket number, profession name and level,
 * application and exam dates, a make-up flag, status and related ids. All members are plain fields
 * behind getters and setters, so the class does no parsing or checking of its own.
 */
package com.entity;

import java.util.List;

public class TrainJobsBean {

    private int messageType;
    private String message;
    /**
     * Null until setMap is called. getMap returns that same list, so callers must handle null, and
     * edits to the list change this object.
     */
    private List<MapBean> map;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<MapBean> getMap() {
        return map;
    }

    public void setMap(List<MapBean> map) {
        this.map = map;
    }

    /**
     * Static nested class, so entries can be built without an outer TrainJobsBean.
     */
    public static class MapBean {

        private String ticketNumber;
        private String professionName;
        /**
         * applyDate, applyQualify and examType are typed Object, so any value type is kept and
         * readers must check or cast it. examDate, by contrast, is a String.
         */
        private Object applyDate;
        private Object applyQualify;
        private boolean makeUpExam;
        private int applyProfessionLevel;
        private String examDate;
        private Object examType;
        /**
         * Primitive ints: applyStatus, examineeId, id, and the profession id and level read 0 when
         * never set.
         */
        private int applyStatus;
        private int examineeId;
        private int id;
        private int applyProfessionId;
        private String ext1;

        public String getTicketNumber() {
            return ticketNumber;
        }

        public void setTicketNumber(String ticketNumber) {
            this.ticketNumber = ticketNumber;
        }

        public String getProfessionName() {
            return professionName;
        }

        public void setProfessionName(String professionName) {
            this.professionName = professionName;
        }

        /**
         * Boolean getter with the is prefix, so the bean property is makeUpExam.
         */
        public boolean isMakeUpExam() {
            return makeUpExam;
        }

        public void setMakeUpExam(boolean makeUpExam) {
            this.makeUpExam = makeUpExam;
        }

        public String getExamDate() {
            return examDate;
        }

        public void setExamDate(String examDate) {
            this.examDate = examDate;
        }

        public Object getExamType() {
            return examType;
        }

        public void setExamType(Object examType) {
            this.examType = examType;
        }

        public int getApplyProfessionId() {
            return applyProfessionId;
        }

        public void setApplyProfessionId(int applyProfessionId) {
            this.applyProfessionId = applyProfessionId;
        }


        public Object getApplyQualify() {
            return applyQualify;
        }

        public void setApplyQualify(Object applyQualify) {
            this.applyQualify = applyQualify;
        }


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }


        public int getApplyProfessionLevel() {
            return applyProfessionLevel;
        }

        public void setApplyProfessionLevel(int applyProfessionLevel) {
            this.applyProfessionLevel = applyProfessionLevel;
        }

        public Object getApplyDate() {
            return applyDate;
        }

        public void setApplyDate(Object applyDate) {
            this.applyDate = applyDate;
        }

        public int getApplyStatus() {
            return applyStatus;
        }

        public void setApplyStatus(int applyStatus) {
            this.applyStatus = applyStatus;
        }

        public int getExamineeId() {
            return examineeId;
        }

        public void setExamineeId(int examineeId) {
            this.examineeId = examineeId;
        }



        public String getExt1() {
            return ext1;
        }

        public void setExt1(String ext1) {
            this.ext1 = ext1;
        }
    }
}
