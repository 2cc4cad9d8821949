/*
 * Holds the many criteria for a sales-order query and derives a SQL limit clause from the paging
 * fields. The criteria are type, channel and express lists, SKU and district-id lists, status,
 * ids, codes, remark flags and paging. Most members only store and return values. getCriteriaStr
 * is the one that computes something: it reads currpage and pagenum on each call unless an
 * explicit string has been set. Because the clause is computed at call time, setting pagenum or
 * currpage after an earlier call still changes later results.
 */
package com.ixdeto.pegasus.service.operation.cond;

import java.util.List;

public class OpSalesOrderCond {
    private List<String> salesOrderTypeStrList;
    private List<String> channelCodeList;
    private List<String> expressTypeList;
    /**
     * skuListNotIn and districtIdListNot are held like every other list here, by reference and
     * unchecked.
     */
    private List<String> skuListNotIn;
    private List<Long> districtIdListNot;
    private Integer currpage;
    private Integer pagenum;
    /**
     * When non-null, this replaces the paging-derived clause that getCriteriaStr returns; setting
     * it back to null restores the computed clause.
     */
    private String criteriaStr;
    private String memberCode;
    private Integer salesOrderStatus;
    private List<Integer> salesOrderStatusList;
    private Long id;
    private List<Long> idList;
    private String orderBy;
    /**
     * code and codeEqu are separate fields; setting one does not set or clear the other.
     */
    private String code;
    private String codeEqu;
    /**
     * These remark and flag fields are wrapper Integers, so null stays distinct from any number a
     * caller sets.
     */
    private Integer orderRemark;
    private Integer innerRemark;
    /**
     * needToPayAmount and unitPriceAfterApt are kept as strings, not numeric types, so no parsing
     * or rounding happens here.
     */
    private String needToPayAmount;
    private Integer bigHome;
    private Integer limitDeliveryTimeDesc;
    private Integer crossBorderFlag;
    private String unitPriceAfterApt;
    private Integer orderExpressType;

    public List<String> getSalesOrderTypeStrList() {
        return salesOrderTypeStrList;
    }

    public void setSalesOrderTypeStrList(List<String> salesOrderTypeStrList) {
        this.salesOrderTypeStrList = salesOrderTypeStrList;
    }

    public List<String> getChannelCodeList() {
        return channelCodeList;
    }

    public void setChannelCodeList(List<String> channelCodeList) {
        this.channelCodeList = channelCodeList;
    }

    public List<String> getExpressTypeList() {
        return expressTypeList;
    }

    public void setExpressTypeList(List<String> expressTypeList) {
        this.expressTypeList = expressTypeList;
    }

    public List<String> getSkuListNotIn() {
        return skuListNotIn;
    }

    public void setSkuListNotIn(List<String> skuListNotIn) {
        this.skuListNotIn = skuListNotIn;
    }

    public List<Long> getDistrictIdListNot() {
        return districtIdListNot;
    }

    public void setDistrictIdListNot(List<Long> districtIdListNot) {
        this.districtIdListNot = districtIdListNot;
    }

    public Integer getCurrpage() {
        return currpage;
    }

    public void setCurrpage(Integer currpage) {
        this.currpage = currpage;
    }

    public Integer getPagenum() {
        return pagenum;
    }

    public void setPagenum(Integer pagenum) {
        this.pagenum = pagenum;
    }

    /**
     * The SQL limit clause of the page wanted (currpage from 1, pagenum rows; "" without a page
     * size), unless one was set.
     */
    public String getCriteriaStr() {
        // An explicitly set value wins even when currpage and pagenum are also set, so it has to
        // be set back to null before paging by number takes effect again.
        if (criteriaStr != null) {
            return criteriaStr;
        }
        // A missing or non-positive pagenum yields no clause. Otherwise a null currpage or one
        // below 1 counts as page 1, and the offset is (page - 1) * pagenum. For example, currpage
        // 3 with pagenum 20 gives " limit 40,20", and a null currpage with pagenum 10 gives "
        // limit 0,10". The leading space lets the text follow preceding SQL directly.
        return pagenum == null || pagenum <= 0 ? "" : " limit " + ((currpage == null || currpage < 1 ? 1 : currpage) - 1) * pagenum + "," + pagenum;
    }

    public void setCriteriaStr(String criteriaStr) {
        this.criteriaStr = criteriaStr;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public Integer getSalesOrderStatus() {
        return salesOrderStatus;
    }

    public void setSalesOrderStatus(Integer salesOrderStatus) {
        this.salesOrderStatus = salesOrderStatus;
    }

    public List<Integer> getSalesOrderStatusList() {
        return salesOrderStatusList;
    }

    public void setSalesOrderStatusList(List<Integer> salesOrderStatusList) {
        this.salesOrderStatusList = salesOrderStatusList;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<Long> getIdList() {
        return idList;
    }

    public void setIdList(List<Long> idList) {
        this.idList = idList;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodeEqu() {
        return codeEqu;
    }

    public void setCodeEqu(String codeEqu) {
        this.codeEqu = codeEqu;
    }

    public Integer getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(Integer orderRemark) {
        this.orderRemark = orderRemark;
    }

    public Integer getInnerRemark() {
        return innerRemark;
    }

    public void setInnerRemark(Integer innerRemark) {
        this.innerRemark = innerRemark;
    }

    public String getNeedToPayAmount() {
        return needToPayAmount;
    }

    public void setNeedToPayAmount(String needToPayAmount) {
        this.needToPayAmount = needToPayAmount;
    }

    public Integer getBigHome() {
        return bigHome;
    }

    public void setBigHome(Integer bigHome) {
        this.bigHome = bigHome;
    }

    public Integer getLimitDeliveryTimeDesc() {
        return limitDeliveryTimeDesc;
    }

    public void setLimitDeliveryTimeDesc(Integer limitDeliveryTimeDesc) {
        this.limitDeliveryTimeDesc = limitDeliveryTimeDesc;
    }

    public Integer getCrossBorderFlag() {
        return crossBorderFlag;
    }

    public void setCrossBorderFlag(Integer crossBorderFlag) {
        this.crossBorderFlag = crossBorderFlag;
    }

    public String getUnitPriceAfterApt() {
        return unitPriceAfterApt;
    }

    public void setUnitPriceAfterApt(String unitPriceAfterApt) {
        this.unitPriceAfterApt = unitPriceAfterApt;
    }

    public Integer getOrderExpressType() {
        return orderExpressType;
    }

    public void setOrderExpressType(Integer orderExpressType) {
        this.orderExpressType = orderExpressType;
    }
}
