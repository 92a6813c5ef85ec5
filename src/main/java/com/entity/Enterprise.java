/*
 * Pairs one company record with the list of posting types it offers, each type given as an id and
 * a name. Unlike the answer beans, it has no ret/msg head.
 */
package com.entity;

import java.util.List;

/**
 * One company with the types of its postings.
 */
public class Enterprise {

    private EduCompany com;
    private List<NeededType> needed_type;

    public EduCompany getCom() {
        return com;
    }

    public List<NeededType> getNeeded_type() {
        return needed_type;
    }

    public static class NeededType {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
