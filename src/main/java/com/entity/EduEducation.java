package com.entity;

/**
 * Education level record that EduExaminee refers to; nothing reads its fields.
 */
public class EduEducation {
}
