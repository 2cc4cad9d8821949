/*
 * Groups the conditions for starting a connect: activity and channel condition lists, channel and
 * express group maps, an in/out condition string, a planned delivery date, a shelves-area
 * condition, a SKU status list and an auto-distribute flag. Nested conditions use
 * WhWmsConnectStartActiveConditionVO, WhWmsConnectStartChannelConditionVO and
 * WhWmsConnectStartShelvesAreaConditionVO. Each reference field starts null, the flag starts
 * false, and everything is stored by reference.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class WhWmsConnectStartConditionsVO {

    private List<WhWmsConnectStartActiveConditionVO> activeConditions;

    private List<WhWmsConnectStartChannelConditionVO> channelConditions;

    /**
     * Channel groups are keyed by String and express groups by Long, so lookups in the express map
     * must use Long keys, since an Integer key never equals a Long.
     */
    private Map<String, String> channelGroupMap;

    private Map<Long, String> expressGroupMap;

    private String inOutCondition;

    /**
     * Date is mutable and is stored as given, so changing it after setting also changes this
     * object's condition.
     */
    private Date planedDeliveryDate;

    private WhWmsConnectStartShelvesAreaConditionVO shelvesAreaCondition;

    private List<Integer> skuStatusList;

    /**
     * Primitive, so an unset flag reads as false.
     */
    private boolean autoDistribute;

    public List<WhWmsConnectStartActiveConditionVO> getActiveConditions() {
        return activeConditions;
    }

    public void setActiveConditions(List<WhWmsConnectStartActiveConditionVO> activeConditions) {
        this.activeConditions = activeConditions;
    }

    public List<WhWmsConnectStartChannelConditionVO> getChannelConditions() {
        return channelConditions;
    }

    public void setChannelConditions(List<WhWmsConnectStartChannelConditionVO> channelConditions) {
        this.channelConditions = channelConditions;
    }

    public Map<String, String> getChannelGroupMap() {
        return channelGroupMap;
    }

    public void setChannelGroupMap(Map<String, String> channelGroupMap) {
        this.channelGroupMap = channelGroupMap;
    }

    public Map<Long, String> getExpressGroupMap() {
        return expressGroupMap;
    }

    public void setExpressGroupMap(Map<Long, String> expressGroupMap) {
        this.expressGroupMap = expressGroupMap;
    }

    public String getInOutCondition() {
        return inOutCondition;
    }

    public void setInOutCondition(String inOutCondition) {
        this.inOutCondition = inOutCondition;
    }

    public Date getPlanedDeliveryDate() {
        return planedDeliveryDate;
    }

    public void setPlanedDeliveryDate(Date planedDeliveryDate) {
        this.planedDeliveryDate = planedDeliveryDate;
    }

    public WhWmsConnectStartShelvesAreaConditionVO getShelvesAreaCondition() {
        return shelvesAreaCondition;
    }

    public void setShelvesAreaCondition(WhWmsConnectStartShelvesAreaConditionVO shelvesAreaCondition) {
        this.shelvesAreaCondition = shelvesAreaCondition;
    }

    public List<Integer> getSkuStatusList() {
        return skuStatusList;
    }

    public void setSkuStatusList(List<Integer> skuStatusList) {
        this.skuStatusList = skuStatusList;
    }

    public boolean isAutoDistribute() {
        return autoDistribute;
    }

    public void setAutoDistribute(boolean autoDistribute) {
        this.autoDistribute = autoDistribute;
    }
}
