/*
 * Carries one file reference as a plain bean: the file's name and URL, plus two reference codes
 * that tie it to the record it belongs to. The accessors store and return values exactly as given,
 * and nothing here checks, defaults or derives them.
 */
package com.ixdeto.pegasus.util.model;

/**
 * A stored file and the document it belongs to (comm_file_ref).
 */
public class CommFileRef {

    private Long id;
    private String fileName;
    private String fileUrl;
    private String referenceCode;
    /**
     * A second code beside referenceCode; the two are set independently, and either may be null.
     */
    private String referenceSecondCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public String getReferenceSecondCode() {
        return referenceSecondCode;
    }

    public void setReferenceSecondCode(String referenceSecondCode) {
        this.referenceSecondCode = referenceSecondCode;
    }
}
