/*
 * Holds one shop notification record tied to purchasing: the notification id, time, type, status
 * and detail text, the shop, the product as known locally and by the third party, the linked
 * purchase and return document numbers, and the exception flag, handling status and exception
 * reason. Most String setters trim surrounding whitespace and pass null through unchanged, so
 * values read back carry no leading or trailing blanks. The return document number and the numeric
 * fields are stored exactly as passed.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpEbayPurchaseMsg {
    /**
     * Boxed Long, so the key can stay null until a caller assigns it.
     */
    private Long id;
    /**
     * eBay通知单号
     */
    private String shopNotiId;

    /**
     * eBay店铺
     */
    private String shopId;

    /**
     * merchId
     */
    private String merchId;

    /**
     * 商品名字
     */
    private String merchName;

    /**
     * 第三方商品编码
     */
    private String thirdPartyMerchCode;

    /**
     * 第三方商品名称
     */
    private String thirdPartyMerchName;

    /**
     * 采购单
     */
    private String sinGoodsDocSn;
    /**
     *退货单
     */
    private String merchReturnDocSn;

    /**
     * 通知生成时间
     */
    private String shopNotiTime;

    /**
     * 通知类型
     */
    private String shopNotiType;

    /**
     * 通知状态
     */
    private String shopNotiStatus;

    /**
     * 通知详情
     */
    private String shopNotiInfo;

    /**
     * 是否异常
     */
    private Integer unusual;

    /**
     * 处理状态
     */
    private Integer operatStatus;

    /**
     * 异常原因
     */
    private String unusualReason;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getShopNotiId() {
        return shopNotiId;
    }

    public void setShopNotiId(String shopNotiId) {
        // Trimming turns " N123 " into "N123", and the null check keeps trim from throwing on a
        // null argument; the other trimming setters in this class follow the same rule.
        this.shopNotiId = shopNotiId == null ? null : shopNotiId.trim();
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId == null ? null : shopId.trim();
    }

    public String getMerchId() {
        return merchId;
    }

    public void setMerchId(String merchId) {
        this.merchId = merchId == null ? null : merchId.trim();
    }

    public String getMerchName() {
        return merchName;
    }

    public void setMerchName(String merchName) {
        this.merchName = merchName == null ? null : merchName.trim();
    }

    public String getThirdPartyMerchCode() {
        return thirdPartyMerchCode;
    }

    public void setThirdPartyMerchCode(String thirdPartyMerchCode) {
        this.thirdPartyMerchCode = thirdPartyMerchCode == null ? null : thirdPartyMerchCode.trim();
    }

    public String getThirdPartyMerchName() {
        return thirdPartyMerchName;
    }

    public void setThirdPartyMerchName(String thirdPartyMerchName) {
        this.thirdPartyMerchName = thirdPartyMerchName == null ? null : thirdPartyMerchName.trim();
    }

    public String getSinGoodsDocSn() {
        return sinGoodsDocSn;
    }

    public void setSinGoodsDocSn(String sinGoodsDocSn) {
        this.sinGoodsDocSn = sinGoodsDocSn == null ? null : sinGoodsDocSn.trim();
    }

    public String getShopNotiTime() {
        return shopNotiTime;
    }

    public void setShopNotiTime(String shopNotiTime) {
        // The notification time is kept as trimmed text, not a Date, so no parsing or format check
        // happens when it is set.
        this.shopNotiTime = shopNotiTime == null ? null : shopNotiTime.trim();
    }

    public String getShopNotiType() {
        return shopNotiType;
    }

    public void setShopNotiType(String shopNotiType) {
        this.shopNotiType = shopNotiType == null ? null : shopNotiType.trim();
    }

    public String getShopNotiStatus() {
        return shopNotiStatus;
    }

    public void setShopNotiStatus(String shopNotiStatus) {
        this.shopNotiStatus = shopNotiStatus == null ? null : shopNotiStatus.trim();
    }

    public String getShopNotiInfo() {
        return shopNotiInfo;
    }

    public void setShopNotiInfo(String shopNotiInfo) {
        // The detail text is trimmed as a whole, with no length limit applied here.
        this.shopNotiInfo = shopNotiInfo == null ? null : shopNotiInfo.trim();
    }

    public Integer getUnusual() {
        return unusual;
    }

    public void setUnusual(Integer unusual) {
        // Stored with no range check; this class does not restrict which integer codes unusual or
        // operatStatus may hold, and null is allowed.
        this.unusual = unusual;
    }

    public Integer getOperatStatus() {
        return operatStatus;
    }

    public void setOperatStatus(Integer operatStatus) {
        this.operatStatus = operatStatus;
    }

    public String getUnusualReason() {
        return unusualReason;
    }

    public void setUnusualReason(String unusualReason) {
        this.unusualReason = unusualReason == null ? null : unusualReason.trim();
    }

	public String getMerchReturnDocSn() {
		return merchReturnDocSn;
	}

	public void setMerchReturnDocSn(String merchReturnDocSn) {
		// Unlike the other text setters, this one does not trim, so " R1 " is stored and returned
		// with its spaces.
		this.merchReturnDocSn = merchReturnDocSn;
	}
    
}
