package com.ixdeto.tms.vo;

import java.io.Serializable;
import java.util.List;

/** Stand-in for the logistics (TMS) system's express rule: type 1 basic, 2 special. */
public class TmsLogisticsBasicRuleVO implements Serializable {

    private Long id;
    private Long ruleType;
    private Integer priority;
    private Integer specialType;
    private Integer expressType;
    private String expressTypes;
    private List<Integer> originExpressTypes;
    private String applySalesOrderType;
    private String applyChannelCode;
    private List<TmsLogisticsRuleValueVO> tmsLogisticsRuleValueVOList;
    private List<TmsLogisticsRuleValueSpecialVO> tmsLogisticsRuleValueSpecialVOList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRuleType() {
        return ruleType;
    }

    public void setRuleType(Long ruleType) {
        this.ruleType = ruleType;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Integer getSpecialType() {
        return specialType;
    }

    public void setSpecialType(Integer specialType) {
        this.specialType = specialType;
    }

    public Integer getExpressType() {
        return expressType;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }

    public String getExpressTypes() {
        return expressTypes;
    }

    public void setExpressTypes(String expressTypes) {
        this.expressTypes = expressTypes;
    }

    public List<Integer> getOriginExpressTypes() {
        return originExpressTypes;
    }

    public void setOriginExpressTypes(List<Integer> originExpressTypes) {
        this.originExpressTypes = originExpressTypes;
    }

    public String getApplySalesOrderType() {
        return applySalesOrderType;
    }

    public void setApplySalesOrderType(String applySalesOrderType) {
        this.applySalesOrderType = applySalesOrderType;
    }

    public String getApplyChannelCode() {
        return applyChannelCode;
    }

    public void setApplyChannelCode(String applyChannelCode) {
        this.applyChannelCode = applyChannelCode;
    }

    public List<TmsLogisticsRuleValueVO> getTmsLogisticsRuleValueVOList() {
        return tmsLogisticsRuleValueVOList;
    }

    public void setTmsLogisticsRuleValueVOList(List<TmsLogisticsRuleValueVO> tmsLogisticsRuleValueVOList) {
        this.tmsLogisticsRuleValueVOList = tmsLogisticsRuleValueVOList;
    }

    public List<TmsLogisticsRuleValueSpecialVO> getTmsLogisticsRuleValueSpecialVOList() {
        return tmsLogisticsRuleValueSpecialVOList;
    }

    public void setTmsLogisticsRuleValueSpecialVOList(List<TmsLogisticsRuleValueSpecialVO> tmsLogisticsRuleValueSpecialVOList) {
        this.tmsLogisticsRuleValueSpecialVOList = tmsLogisticsRuleValueSpecialVOList;
    }
}
