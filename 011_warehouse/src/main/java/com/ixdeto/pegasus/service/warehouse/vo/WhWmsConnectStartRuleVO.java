/*
 * Extends the start-rule model with the warehouse name, detail VOs and assigned-operator VOs. Its
 * identity rests on the inherited id alone.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectStartRule;

import java.io.Serializable;
import java.util.List;

public class WhWmsConnectStartRuleVO extends WhWmsConnectStartRule implements Serializable{

    public static final Integer TYPE_CHANNEL = 1;
    public static final Integer TYPE_WAREHOUSE_AREA = 2;

    private String physicalWarehouseName;

    private List<WhWmsConnectStartRuleDetailVO> details;

    private List<WhWmsConnectStartRuleAssignVO> assignedOperaters;

    public List<WhWmsConnectStartRuleDetailVO> getDetails() {
        return details;
    }
    public void setDetails(List<WhWmsConnectStartRuleDetailVO> details) {
        this.details = details;
    }

    public List<WhWmsConnectStartRuleAssignVO> getAssignedOperaters() {
        return assignedOperaters;
    }
    public void setAssignedOperaters(List<WhWmsConnectStartRuleAssignVO> assignedOperaters) {
        this.assignedOperaters = assignedOperaters;
    }

    public String getPhysicalWarehouseName() {
        return physicalWarehouseName;
    }
    public void setPhysicalWarehouseName(String physicalWarehouseName) {
        this.physicalWarehouseName = physicalWarehouseName;
    }

    /**
     * Compares only getId(), so two rules with the same id are equal whatever their details or
     * names, and two rules that both have null ids are also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WhWmsConnectStartRuleVO)) return false;

        WhWmsConnectStartRuleVO ruleVO = (WhWmsConnectStartRuleVO)o;

        return getId() != null ? getId().equals(ruleVO.getId()) : ruleVO.getId() == null ;
    }
    /**
     * Hashes only the id, with 0 for null, to stay consistent with equals. For example, two VOs
     * with id 5 collapse to one entry in a HashSet.
     */
    @Override
    public int hashCode() {
        return getId() != null ? getId().hashCode() : 0;
    }
}
