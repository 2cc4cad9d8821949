/*
 * Carries one SKU's stock figures for a warehouse together with the order document, channel,
 * payment and plan data of one row. It is a plain mutable bean with a getter and setter per field.
 * No method computes or checks anything: every value, including the shortage count, is stored
 * exactly as set. Fields declared further down the class behave the same as those at the top.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import java.util.Date;

public class OffSpotGood {
    private String sku;
    private String skuNameCn;
    private String warehouseCode;//仓库code
    /**
     * All count fields are Integer and stay null until set, so arithmetic on a getter result
     * unboxes and throws NullPointerException for an unset count.
     */
    private Integer wfhzl;//未发货总量
    private Integer kykc;//可用库存
    private Integer dbzt;//调拨在途
    private Integer cgztsl;
    private Integer jgztsl;
    private Integer ztzl;

    /**
     * Not derived from the stock counts above. Whoever fills the object must supply it, and
     * nothing keeps it consistent with them.
     */
    private Integer qhsl;//缺货数量

    private String packageCode;//ERP单据编码

    private String  channelName;//渠道

    /**
     * payTime and payDate are separate fields with separate setters. Setting one never updates the
     * other, so a reader must know which one its source filled.
     */
    private Date payTime;//付款时间
    private String payDate;

    private String warehouseName;//仓库名称
    private Integer skuQuantity;//sku数量

    public Integer getCgztsl() {
        return cgztsl;
    }

    public void setCgztsl(Integer cgztsl) {
        this.cgztsl = cgztsl;
    }

    public Integer getJgztsl() {
        return jgztsl;
    }

    public void setJgztsl(Integer jgztsl) {
        this.jgztsl = jgztsl;
    }

    public Integer getZtzl() {
        return ztzl;
    }

    public void setZtzl(Integer ztzl) {
        this.ztzl = ztzl;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    /**
     * Integer code whose meanings this class does not define; the bean accepts any value,
     * including null.
     */
    private Integer documentType;//单据类型，见数据字典
    private String documentNum;//单据编码
    private Integer planStatus;//差异状态
    /**
     * Kept as text with no parsing or format check, unlike payTime, which is a Date.
     */
    private String planedDate;
    /**
     * Like the other counts, this is null until set and never validated, so zero and negative
     * values pass through unchanged.
     */
    private Integer popQuantity;


    public Integer getDocumentType() {
        return documentType;
    }

    public void setDocumentType(Integer documentType) {
        this.documentType = documentType;
    }

    public String getDocumentNum() {
        return documentNum;
    }

    public void setDocumentNum(String documentNum) {
        this.documentNum = documentNum;
    }

    public Integer getPlanStatus() {
        return planStatus;
    }

    public void setPlanStatus(Integer planStatus) {
        this.planStatus = planStatus;
    }

    public String getPlanedDate() {
        return planedDate;
    }

    public void setPlanedDate(String planedDate) {
        this.planedDate = planedDate;
    }

    public Integer getPopQuantity() {
        return popQuantity;
    }

    public void setPopQuantity(Integer popQuantity) {
        this.popQuantity = popQuantity;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public Date getPayTime() {
        return payTime;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public Integer getSkuQuantity() {
        return skuQuantity;
    }

    public void setSkuQuantity(Integer skuQuantity) {
        this.skuQuantity = skuQuantity;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getSkuNameCn() {
        return skuNameCn;
    }

    public void setSkuNameCn(String skuNameCn) {
        this.skuNameCn = skuNameCn;
    }

    public Integer getWfhzl() {
        return wfhzl;
    }

    public void setWfhzl(Integer wfhzl) {
        this.wfhzl = wfhzl;
    }

    public Integer getKykc() {
        return kykc;
    }

    public void setKykc(Integer kykc) {
        this.kykc = kykc;
    }

    public Integer getDbzt() {
        return dbzt;
    }

    public void setDbzt(Integer dbzt) {
        this.dbzt = dbzt;
    }

    public Integer getQhsl() {
        return qhsl;
    }

    public void setQhsl(Integer qhsl) {
        this.qhsl = qhsl;
    }
}
