/*
 * A plain mutable holder pairing a year and month with a subject code and name and a department
 * code and name. It has no id field, and nothing ties each code to its name except the caller.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpFinanceCertificateDetails {
    /**
     * Stored as text, so "3" and "03" count as different months wherever these values are compared
     * as strings.
     */
    private String year;
    private String month;
    /**
     * Code and name are set independently. Changing subjectCode does not update subjectName.
     */
    private String subjectCode;
    private String subjectName;
    /**
     * Set independently of departmentName, in the same way as the subject pair.
     */
    private String departmentCode;
    private String departmentName;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getDepartmentCode() {
        return departmentCode;
    }

    public void setDepartmentCode(String departmentCode) {
        this.departmentCode = departmentCode;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }
}
