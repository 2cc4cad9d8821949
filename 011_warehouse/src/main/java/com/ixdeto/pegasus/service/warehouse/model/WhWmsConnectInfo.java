/*
 * Holds one connect record: its connect status and distribute status codes, a connect type, an
 * in/out type, the connecting user, the physical warehouse and channel codes, the channel rule id
 * and the connect date. No field is checked or derived, and every getter returns, and every setter
 * stores, its value exactly as given.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import java.util.Date;

public class WhWmsConnectInfo {

    /**
     * Boxed Integer status code; this class does not define its values, and null means not set.
     */
    private Integer connectStatus;

    private Long id;

    /**
     * Kept apart from connectStatus: setting one never changes the other.
     */
    private Integer distributeStatus;

    private String connectType;

    /**
     * Boxed Long user id, null until assigned.
     */
    private Long connectUserId;

    /**
     * Boxed Integer code; null when unset, and its values are not listed here.
     */
    private Integer inOutType;

    private String physicalWarehouseCode;

    private String channelCode;

    /**
     * Holds only the id of the channel rule, not the rule object itself.
     */
    private Long connectChannelRuleId;

    /**
     * getConnectDate returns this Date by reference, so changing the returned object changes the
     * record.
     */
    private Date connectDate;

    public Integer getConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(Integer connectStatus) {
        this.connectStatus = connectStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getDistributeStatus() {
        return distributeStatus;
    }

    public void setDistributeStatus(Integer distributeStatus) {
        this.distributeStatus = distributeStatus;
    }

    public String getConnectType() {
        return connectType;
    }

    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }

    public Long getConnectUserId() {
        return connectUserId;
    }

    public void setConnectUserId(Long connectUserId) {
        this.connectUserId = connectUserId;
    }

    public Integer getInOutType() {
        return inOutType;
    }

    public void setInOutType(Integer inOutType) {
        this.inOutType = inOutType;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public Long getConnectChannelRuleId() {
        return connectChannelRuleId;
    }

    public void setConnectChannelRuleId(Long connectChannelRuleId) {
        this.connectChannelRuleId = connectChannelRuleId;
    }

    public Date getConnectDate() {
        return connectDate;
    }

    public void setConnectDate(Date connectDate) {
        this.connectDate = connectDate;
    }
}
