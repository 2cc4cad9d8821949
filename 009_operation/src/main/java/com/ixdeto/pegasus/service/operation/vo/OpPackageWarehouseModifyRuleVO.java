/*
 * Extends OpPackageWarehouseModifyRule with the data that goes with one rule: effective and
 * planned-delivery time windows, a warehouse code, and separate list-typed and set-typed
 * collections for channels, districts, SKUs and disabled delivery dates. No method here builds the
 * sets from the lists or checks the windows. Whoever fills the object must keep the two forms
 * consistent.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpPackageWarehouseModifyRule;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class OpPackageWarehouseModifyRuleVO extends OpPackageWarehouseModifyRule {
    /**
     * Begin and end are stored as given, and nothing checks that begin is not after end or that
     * both are set.
     */
    private Date effectiveTimeBegin;
    private Date effectiveTimeEnd;
    private String warehouseCode;
    /**
     * Date equality is by millisecond instant, so two Dates on the same calendar day at 00:00 and
     * at 09:30 are different set elements. A lookup with a Date matches only when the times agree
     * exactly.
     */
    private Set<Date> matchDisabledPlanedDeliveryDates;
    private Date planedDeliveryDateEnd;
    private Date planedDeliveryDateBegin;
    /**
     * Sets and lists are held by reference and not copied, so changes made through a getter's
     * result show up in this object.
     */
    private Set<String> matchChannelCodes;
    private Set<Long> matchDistricts;
    private Set<String> matchSkuCodes;
    /**
     * Holds the full per-channel VO entries, while matchChannelCodes holds bare codes, and setting
     * one does not fill the other.
     */
    private List<OpPackageWarehouseModifyRuleChannelVO> ruleChannelCodeList;
    private List<OpPackageWarehouseModifyRuleDistrictVO> ruleDistrictList;
    private List<OpPackageWarehouseModifyRuleSkuVO> ruleSkuList;
    /**
     * A List keeps order and allows repeated dates, unlike matchDisabledPlanedDeliveryDates, which
     * as a Set holds each distinct Date once.
     */
    private List<Date> disabledPlanedDeliveryDateList;

    public Date getEffectiveTimeBegin() {
        return effectiveTimeBegin;
    }

    public void setEffectiveTimeBegin(Date effectiveTimeBegin) {
        this.effectiveTimeBegin = effectiveTimeBegin;
    }

    public Date getEffectiveTimeEnd() {
        return effectiveTimeEnd;
    }

    public void setEffectiveTimeEnd(Date effectiveTimeEnd) {
        this.effectiveTimeEnd = effectiveTimeEnd;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public Set<Date> getMatchDisabledPlanedDeliveryDates() {
        return matchDisabledPlanedDeliveryDates;
    }

    public void setMatchDisabledPlanedDeliveryDates(Set<Date> matchDisabledPlanedDeliveryDates) {
        this.matchDisabledPlanedDeliveryDates = matchDisabledPlanedDeliveryDates;
    }

    public Date getPlanedDeliveryDateEnd() {
        return planedDeliveryDateEnd;
    }

    public void setPlanedDeliveryDateEnd(Date planedDeliveryDateEnd) {
        this.planedDeliveryDateEnd = planedDeliveryDateEnd;
    }

    public Date getPlanedDeliveryDateBegin() {
        return planedDeliveryDateBegin;
    }

    public void setPlanedDeliveryDateBegin(Date planedDeliveryDateBegin) {
        this.planedDeliveryDateBegin = planedDeliveryDateBegin;
    }

    public Set<String> getMatchChannelCodes() {
        return matchChannelCodes;
    }

    public void setMatchChannelCodes(Set<String> matchChannelCodes) {
        this.matchChannelCodes = matchChannelCodes;
    }

    public Set<Long> getMatchDistricts() {
        return matchDistricts;
    }

    public void setMatchDistricts(Set<Long> matchDistricts) {
        this.matchDistricts = matchDistricts;
    }

    public Set<String> getMatchSkuCodes() {
        return matchSkuCodes;
    }

    public void setMatchSkuCodes(Set<String> matchSkuCodes) {
        this.matchSkuCodes = matchSkuCodes;
    }

    public List<OpPackageWarehouseModifyRuleChannelVO> getRuleChannelCodeList() {
        return ruleChannelCodeList;
    }

    public void setRuleChannelCodeList(List<OpPackageWarehouseModifyRuleChannelVO> ruleChannelCodeList) {
        this.ruleChannelCodeList = ruleChannelCodeList;
    }

    public List<OpPackageWarehouseModifyRuleDistrictVO> getRuleDistrictList() {
        return ruleDistrictList;
    }

    public void setRuleDistrictList(List<OpPackageWarehouseModifyRuleDistrictVO> ruleDistrictList) {
        this.ruleDistrictList = ruleDistrictList;
    }

    public List<OpPackageWarehouseModifyRuleSkuVO> getRuleSkuList() {
        return ruleSkuList;
    }

    public void setRuleSkuList(List<OpPackageWarehouseModifyRuleSkuVO> ruleSkuList) {
        this.ruleSkuList = ruleSkuList;
    }

    public List<Date> getDisabledPlanedDeliveryDateList() {
        return disabledPlanedDeliveryDateList;
    }

    public void setDisabledPlanedDeliveryDateList(List<Date> disabledPlanedDeliveryDateList) {
        this.disabledPlanedDeliveryDateList = disabledPlanedDeliveryDateList;
    }
}
