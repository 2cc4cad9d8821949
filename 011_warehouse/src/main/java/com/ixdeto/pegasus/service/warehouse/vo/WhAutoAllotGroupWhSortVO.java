/*
 * Holds one warehouse entry within an auto-allot group: its code, its usable and planned
 * quantities, allotOnTheWayQunatity, a priority within the group, and a list of
 * WhAutoAllotCalculateWhVO entries. Its natural ordering sorts entries by priorityInGroup, so a
 * list of them can be ordered with List.sort or Collections.sort without passing a comparator.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import java.util.List;

public class WhAutoAllotGroupWhSortVO implements Comparable<WhAutoAllotGroupWhSortVO> {

    private Integer canUseQuantity;

    private Integer planAllotQuantity;

    private String warehouseCode;

    private Integer allotOnTheWayQunatity;

    private List<WhAutoAllotCalculateWhVO> calculateWhList;

    private Integer priorityInGroup;

    public Integer getCanUseQuantity() {
        return canUseQuantity;
    }

    public void setCanUseQuantity(Integer canUseQuantity) {
        this.canUseQuantity = canUseQuantity;
    }

    public Integer getPlanAllotQuantity() {
        return planAllotQuantity;
    }

    public void setPlanAllotQuantity(Integer planAllotQuantity) {
        this.planAllotQuantity = planAllotQuantity;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public Integer getAllotOnTheWayQunatity() {
        return allotOnTheWayQunatity;
    }

    public void setAllotOnTheWayQunatity(Integer allotOnTheWayQunatity) {
        this.allotOnTheWayQunatity = allotOnTheWayQunatity;
    }

    public List<WhAutoAllotCalculateWhVO> getCalculateWhList() {
        return calculateWhList;
    }

    public void setCalculateWhList(List<WhAutoAllotCalculateWhVO> calculateWhList) {
        this.calculateWhList = calculateWhList;
    }

    public Integer getPriorityInGroup() {
        return priorityInGroup;
    }

    public void setPriorityInGroup(Integer priorityInGroup) {
        this.priorityInGroup = priorityInGroup;
    }

    /**
     * Higher priority first: a lower priorityInGroup sorts earlier, and a missing one last.
     */
    @Override
    public int compareTo(WhAutoAllotGroupWhSortVO other) {
        // other must not be null, because its field is read directly. Example: priorities 2, null,
        // 1 sort to 1, 2, null. Equal priorities return 0, so a stable list sort keeps those
        // entries in their input order, while a TreeSet would keep only one of them.
        if (priorityInGroup == null || other.priorityInGroup == null) {
            return priorityInGroup == null ? (other.priorityInGroup == null ? 0 : 1) : -1;
        }
        return priorityInGroup.compareTo(other.priorityInGroup);
    }
}
