/*
 * Carries one custom SKU line of a package, with its SKU code, nameCn, quantity, content, package
 * remarks, email and id, as plain fields with no checks.
 */
package com.ixdeto.pegasus.service.operation.vo;

public class OpSoPackageCustomSkuVO {
    private String email;
    /**
     * code and skuCode are two separate fields; nothing here ties one to the other.
     */
    private String code;
    private String skuCode;
    private String nameCn;
    /**
     * Boxed, so null when unset; nothing bounds it, so zero or negative values are kept as given.
     */
    private Integer quantity;
    /**
     * Free text stored unchanged; no length or format rule is applied here.
     */
    private String content;
    private String packageRemarks;
    private Long id;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPackageRemarks() {
        return packageRemarks;
    }

    public void setPackageRemarks(String packageRemarks) {
        this.packageRemarks = packageRemarks;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
