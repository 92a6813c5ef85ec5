/*
 * Holds one examinee's list of applications inside the common ret/msg head, with one InfoBean per
 * application, all read through getters. The fee and the exam date are kept as the strings the
 * server sends, and nothing here parses them into a number or a date. The status is also a string,
 * so a check against the codes above must compare text, not numbers.
 */
package com.entity;

import java.util.ArrayList;

/**
 * The orders (applications) of one examinee.
 */
public class BaoKaoInfo extends BaseJsonBean {

    private ArrayList<InfoBean> info;

    public ArrayList<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private int id;
        /**
         * 2 unpaid, 3 waiting for the exam, 4 certificate to mail, 5 resit, 7 done.
         */
        private String applyStatus;
        private String ticketNumber;
        private String fee;
        private int applyProfessionLevel;
        private int applyProfessionId;
        private String examDate;

        public int getId() {
            return id;
        }

        public String getApplyStatus() {
            return applyStatus;
        }

        public String getTicketNumber() {
            return ticketNumber;
        }

        public String getFee() {
            return fee;
        }

        public int getApplyProfessionLevel() {
            return applyProfessionLevel;
        }

        public int getApplyProfessionId() {
            return applyProfessionId;
        }

        public String getExamDate() {
            return examDate;
        }
    }
}
