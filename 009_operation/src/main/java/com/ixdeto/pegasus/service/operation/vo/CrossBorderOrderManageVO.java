/*
 * Shows the state of one cross-border package: its creation time, its code, how it clears customs,
 * a set of push and processing status codes, and intenalName. The status fields change meaning
 * with clearanceWay, 1 for domestic and 2 for foreign clearance. For example, pushGoldjetStatus
 * tracks the goldjet order push for domestic clearance but the trade order push for foreign
 * clearance. Read clearanceWay before interpreting any status.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.util.Date;

public class CrossBorderOrderManageVO {

    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 包裹号
     */
    private String packageCode;
    /**
     * 清关方式 : 1表示国内清关，2表示国外清关
     */
    private Integer clearanceWay;
    /**
     * 国内清关：推送金捷单状态 ，国外清关：推交易单状态
     */
    private Integer pushGoldjetStatus;
    /**
     * 国内清关：推送海关状态 ，国外清关：推物流单状态
     */
    private Integer pushCustomStatus;
    /**
     * 国内清关：推送支付状态 ，国外清关：推交易结果状态
     */
    private Integer pushAlipayStatus;
    /**
     * 国内清关：金捷单状态 ，国外清关：交易状态
     */
    private Integer goldjetOrderStatus;
    /**
     * 国内清关：金捷仓库状态 ，国外清关：物流状态
     */
    private Integer goldjetWarehoseStatus;
    /**
     * 国内清关：海关报关状态 ，国外清关：-
     */
    private Integer customDeclarationStatus;
    /**
     * 国内清关：支付报关状态 ，国外清关：-
     */
    private Integer alipayDeclarationStatus;
    
    private String intenalName;

    /**
     * createTime is returned as the stored Date reference, so changing the returned Date changes
     * this object too.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    /**
     * Only 1 and 2 are described; any other value, or null, gets no special handling here.
     */
    public Integer getClearanceWay() {
        return clearanceWay;
    }

    public void setClearanceWay(Integer clearanceWay) {
        this.clearanceWay = clearanceWay;
    }

    public Integer getPushGoldjetStatus() {
        return pushGoldjetStatus;
    }

    public void setPushGoldjetStatus(Integer pushGoldjetStatus) {
        this.pushGoldjetStatus = pushGoldjetStatus;
    }

    public Integer getPushCustomStatus() {
        return pushCustomStatus;
    }

    public void setPushCustomStatus(Integer pushCustomStatus) {
        this.pushCustomStatus = pushCustomStatus;
    }

    public Integer getPushAlipayStatus() {
        return pushAlipayStatus;
    }

    public void setPushAlipayStatus(Integer pushAlipayStatus) {
        this.pushAlipayStatus = pushAlipayStatus;
    }

    public Integer getGoldjetOrderStatus() {
        return goldjetOrderStatus;
    }

    public void setGoldjetOrderStatus(Integer goldjetOrderStatus) {
        this.goldjetOrderStatus = goldjetOrderStatus;
    }

    public Integer getGoldjetWarehoseStatus() {
        return goldjetWarehoseStatus;
    }

    public void setGoldjetWarehoseStatus(Integer goldjetWarehoseStatus) {
        this.goldjetWarehoseStatus = goldjetWarehoseStatus;
    }

    /**
     * This field and alipayDeclarationStatus have no meaning for foreign clearance per their field
     * notes, so their values only matter when clearanceWay is 1.
     */
    public Integer getCustomDeclarationStatus() {
        return customDeclarationStatus;
    }

    public void setCustomDeclarationStatus(Integer customDeclarationStatus) {
        this.customDeclarationStatus = customDeclarationStatus;
    }

    public Integer getAlipayDeclarationStatus() {
        return alipayDeclarationStatus;
    }

    public void setAlipayDeclarationStatus(Integer alipayDeclarationStatus) {
        this.alipayDeclarationStatus = alipayDeclarationStatus;
    }

    public String getIntenalName() {
        return intenalName;
    }

    public void setIntenalName(String intenalName) {
        this.intenalName = intenalName;
    }
    
}
