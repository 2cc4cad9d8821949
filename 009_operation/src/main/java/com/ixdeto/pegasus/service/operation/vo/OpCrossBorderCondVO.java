/*
 * Gathers the filters for a cross-border order or package query, extending BaseQueryCond. Several
 * criteria come as a single value plus a list form (package status, physical warehouse code,
 * cross-border flag, bonded warehouse status), so a caller can match one value or several. This
 * class only stores them and leaves the choice between the two forms to the code that reads it.
 * Every field declared here is nullable except containsZero, and date values are held as raw
 * strings with no parsing or ordering check.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.common.BaseQueryCond;

import java.util.List;

public class OpCrossBorderCondVO extends BaseQueryCond {

    /**
     * 清关方式
     */
    private Integer clearanceWay;

    /**
     * 推送高捷状态
     */
    private Integer pushGoldjetStatus;

    /**
     * 推送海关状态
     */
    private Integer pushCustomStatus;

    /**
     * 推送支付宝状态
     */
    private Integer pushAlipayStatus;

    /**
     * 高捷订单状态
     */
    private Integer goldjetOrderStatus;

    /**
     * 高捷保税仓状态
     */
    private Integer goldjetWarehoseStatus;

    /**
     * 海关报关状态
     */
    private Integer customDeclarationStatus;

    /**
     * 支付宝报关状态
     */
    private Integer alipayDeclarationStatus;

    /**
     * gjStatus, cmStatus and apStatus are three more status filters kept apart from the push and
     * declaration status fields above; nothing here ties their values to those fields.
     */
    private Integer gjStatus;
    private Integer cmStatus;
    private Integer apStatus;

    private String packageCode;

    /**
     * Kept as strings, not Date, so no format is enforced and a start later than the end is not
     * rejected here; whichever code builds the query has to parse and order them.
     */
    private String orderStartDate;
    private String orderEndDate;

    /**
     * packageStatus and packageStatusList are independent; setting one neither clears nor fills
     * the other.
     */
    private Integer packageStatus;
    private List<Integer> packageStatusList;

    private String pushDate;

    /**
     * Boxed Integer, so null means no value was set, which is distinct from 0.
     */
    private Integer expressNum;

    private String physicalWarehouseCode;
    /**
     * Held by reference; the list is neither copied nor checked for null or duplicate entries.
     */
    private  List<String> physicalWarehouseCodes;
    /**
     * Primitive boolean, so it is false unless set and cannot express "not specified" the way the
     * Integer fields can.
     */
    private boolean containsZero;

    private Integer crossBorderFlag;

    /**
     * List counterpart of crossBorderFlag; like the other list filters, an empty list and null are
     * both stored exactly as given.
     */
    private List<Integer> crossBorderFlags;

    private Integer bondedWarehouseStatus;

    private List<Integer> bondedWarehouseStatusList;

    /**
     * No singular field shares this name, and its values are stored exactly as the caller passed
     * them.
     */
    private List<Integer> gaojetOrderStatusList;

    private String transactionId;
    /**
     * notEqualSku, notEqualSalesOrderStatus and dataCheckStatus are stored only, with no logic
     * applied to them in this class.
     */
    private String notEqualSku;
    private Integer notEqualSalesOrderStatus;
    private Integer dataCheckStatus;

    // 支付宝推送状态
    private Integer pushAliPayStatus;
    /**
     * Like pushAliPayStatus just above, which differs from pushAlipayStatus only in letter case,
     * pushCustomsStatus and pushGaojetStatus are separate properties from the similarly named push
     * fields declared earlier. Each pair is read and written independently, so setting one leaves
     * the other null.
     */
    private Integer pushCustomsStatus;
    private Integer pushGaojetStatus;

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    /**
     * Returns the stored list itself, so later changes the caller makes to it are seen by whoever
     * reads this condition.
     */
    public List<String> getPhysicalWarehouseCodes() {
        return physicalWarehouseCodes;
    }

    public void setPhysicalWarehouseCodes(List<String> physicalWarehouseCodes) {
        this.physicalWarehouseCodes = physicalWarehouseCodes;
    }

    /**
     * The getter uses the is prefix because the field is a primitive boolean, so under JavaBeans
     * naming the property is still containsZero.
     */
    public boolean isContainsZero() {
        return containsZero;
    }

    public void setContainsZero(boolean containsZero) {
        this.containsZero = containsZero;
    }

    public Integer getGjStatus() {
        return gjStatus;
    }

    public void setGjStatus(Integer gjStatus) {
        this.gjStatus = gjStatus;
    }

    public Integer getCmStatus() {
        return cmStatus;
    }

    public void setCmStatus(Integer cmStatus) {
        this.cmStatus = cmStatus;
    }

    public Integer getApStatus() {
        return apStatus;
    }

    public void setApStatus(Integer apStatus) {
        this.apStatus = apStatus;
    }

    public Integer getExpressNum() {
        return expressNum;
    }

    public void setExpressNum(Integer expressNum) {
        this.expressNum = expressNum;
    }

    public String getOrderStartDate() {
        return orderStartDate;
    }

    public void setOrderStartDate(String orderStartDate) {
        this.orderStartDate = orderStartDate;
    }

    public String getOrderEndDate() {
        return orderEndDate;
    }

    public void setOrderEndDate(String orderEndDate) {
        this.orderEndDate = orderEndDate;
    }

    public String getPushDate() {
        return pushDate;
    }

    public void setPushDate(String pushDate) {
        this.pushDate = pushDate;
    }

    public Integer getPackageStatus() {
        return packageStatus;
    }

    public void setPackageStatus(Integer packageStatus) {
        this.packageStatus = packageStatus;
    }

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

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public Integer getCrossBorderFlag() {
        return crossBorderFlag;
    }

    public void setCrossBorderFlag(Integer crossBorderFlag) {
        this.crossBorderFlag = crossBorderFlag;
    }

    public List<Integer> getCrossBorderFlags() {
        return crossBorderFlags;
    }

    public void setCrossBorderFlags(List<Integer> crossBorderFlags) {
        this.crossBorderFlags = crossBorderFlags;
    }

    public Integer getBondedWarehouseStatus() {
        return bondedWarehouseStatus;
    }

    public void setBondedWarehouseStatus(Integer bondedWarehouseStatus) {
        this.bondedWarehouseStatus = bondedWarehouseStatus;
    }

    public List<Integer> getBondedWarehouseStatusList() {
        return bondedWarehouseStatusList;
    }

    public void setBondedWarehouseStatusList(List<Integer> bondedWarehouseStatusList) {
        this.bondedWarehouseStatusList = bondedWarehouseStatusList;
    }

    public List<Integer> getPackageStatusList() {
        return packageStatusList;
    }

    public void setPackageStatusList(List<Integer> packageStatusList) {
        this.packageStatusList = packageStatusList;
    }

    public List<Integer> getGaojetOrderStatusList() {
        return gaojetOrderStatusList;
    }

    public void setGaojetOrderStatusList(List<Integer> gaojetOrderStatusList) {
        this.gaojetOrderStatusList = gaojetOrderStatusList;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getNotEqualSku() {
        return notEqualSku;
    }

    public void setNotEqualSku(String notEqualSku) {
        this.notEqualSku = notEqualSku;
    }

    public Integer getNotEqualSalesOrderStatus() {
        return notEqualSalesOrderStatus;
    }

    public void setNotEqualSalesOrderStatus(Integer notEqualSalesOrderStatus) {
        this.notEqualSalesOrderStatus = notEqualSalesOrderStatus;
    }

    public Integer getDataCheckStatus() {
        return dataCheckStatus;
    }

    public void setDataCheckStatus(Integer dataCheckStatus) {
        this.dataCheckStatus = dataCheckStatus;
    }

    /**
     * Under JavaBeans naming, getPushAliPayStatus and getPushAlipayStatus expose different
     * properties (pushAliPayStatus and pushAlipayStatus), so a value bound to one is not visible
     * through the other.
     */
    public Integer getPushAliPayStatus() {
        return pushAliPayStatus;
    }

    public void setPushAliPayStatus(Integer pushAliPayStatus) {
        this.pushAliPayStatus = pushAliPayStatus;
    }

    public Integer getPushCustomsStatus() {
        return pushCustomsStatus;
    }

    public void setPushCustomsStatus(Integer pushCustomsStatus) {
        this.pushCustomsStatus = pushCustomsStatus;
    }

    public Integer getPushGaojetStatus() {
        return pushGaojetStatus;
    }

    public void setPushGaojetStatus(Integer pushGaojetStatus) {
        this.pushGaojetStatus = pushGaojetStatus;
    }
}
