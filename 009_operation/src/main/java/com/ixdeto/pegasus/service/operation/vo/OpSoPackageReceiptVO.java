/*
 * Holds the receipts pushed for one package and the channel they went through, with three channel
 * type codes defined as constants.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.util.Date;

public class OpSoPackageReceiptVO {

    
    /**
     * Values for recpiptType; compare them with equals, since the field is a boxed Integer.
     */
    public static final Integer  RECPIPT_TYPE_E_WHARF = 1 ;  // 电子回执单
    public static final Integer  RECPIPT_TYPE_GAOJIE = 2 ;  // 支付宝高捷
    public static final Integer  RECPIPT_TYPE_VIA = 3 ;  // 支付宝VIA

    //主键ID 
    private Long id;
    
    //包裹ID
    private Long packageId;

    //推送通道类型
    private Integer recpiptType;

    //推送第三方回执
    private String pushThirdRecpipt;

    //推送支付宝回执
    private String pushAlipayRecpipt;

    //推送海关回执
    private String pushCustomsRecpipt;
    
    //更改时间
    private Date updateTime;
    
    //海关申报回执
    private String declarationReceipt;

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
		// Trims leading and trailing whitespace before storing, so "  OK\n" is kept as "OK"; null
		// stays null instead of throwing.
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

	/**
	 * Date is mutable and kept as given, so later changes to the caller's object show up here.
	 */
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getDeclarationReceipt() {
		return declarationReceipt;
	}

	public void setDeclarationReceipt(String declarationReceipt) {
		// Unlike the three push receipt setters above, this one stores the value untrimmed.
		this.declarationReceipt = declarationReceipt;
	}
}
