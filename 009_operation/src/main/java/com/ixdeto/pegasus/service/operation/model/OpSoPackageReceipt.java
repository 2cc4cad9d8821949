/*
 * Carries receipt data for one package, keyed by packageId. It has separate text slots for the
 * third-party, Alipay and customs push receipts, plus a declaration receipt and an update time.
 * The three push receipt setters trim their input and keep null as null, while declarationReceipt
 * is stored exactly as given. recpiptType is an Integer code with no constants defined in this
 * class.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpSoPackageReceipt {
    private Long id;

    private Long packageId;

    private Integer recpiptType;

    private String pushThirdRecpipt;

    private String pushAlipayRecpipt;

    private String pushCustomsRecpipt;
    
    private String declarationReceipt;

    private Date updateTime;
    
    public String getDeclarationReceipt() {
		return declarationReceipt;
	}

	/**
	 * Stores the value untrimmed, unlike the three push receipt setters below, so surrounding
	 * whitespace survives here.
	 */
	public void setDeclarationReceipt(String declarationReceipt) {
		this.declarationReceipt = declarationReceipt;
	}

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPackageId() {
        return packageId;
    }

    public void setPackageId(Long packageId) {
        this.packageId = packageId;
    }

    public Integer getRecpiptType() {
        return recpiptType;
    }

    public void setRecpiptType(Integer recpiptType) {
        this.recpiptType = recpiptType;
    }

    public String getPushThirdRecpipt() {
        return pushThirdRecpipt;
    }

    public void setPushThirdRecpipt(String pushThirdRecpipt) {
        // Trimming means "  R1  " is stored as "R1"; a null argument stays null.
        this.pushThirdRecpipt = pushThirdRecpipt == null ? null : pushThirdRecpipt.trim();
    }

    public String getPushAlipayRecpipt() {
        return pushAlipayRecpipt;
    }

    public void setPushAlipayRecpipt(String pushAlipayRecpipt) {
        this.pushAlipayRecpipt = pushAlipayRecpipt == null ? null : pushAlipayRecpipt.trim();
    }

    public String getPushCustomsRecpipt() {
        return pushCustomsRecpipt;
    }

    public void setPushCustomsRecpipt(String pushCustomsRecpipt) {
        this.pushCustomsRecpipt = pushCustomsRecpipt == null ? null : pushCustomsRecpipt.trim();
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
