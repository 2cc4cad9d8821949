/*
 * Groups a list of WhAutoAllotGroupWhSortVO warehouse entries under an ownGroup code, together
 * with the group's planAllotQuantity and canUseQuantity. WhAutoAllotSkuVO holds a list of these
 * groups, and each warehouse entry carries the same two quantity names, which gives SKU, group and
 * warehouse levels. Nothing here sums one level from another.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import java.util.List;

public class WhAutoAllotGroupVO {

    private List<WhAutoAllotGroupWhSortVO> groupWhList;

    private Integer planAllotQuantity;

    private Integer canUseQuantity;

    private String ownGroup;

    public List<WhAutoAllotGroupWhSortVO> getGroupWhList() {
        return groupWhList;
    }

    public void setGroupWhList(List<WhAutoAllotGroupWhSortVO> groupWhList) {
        this.groupWhList = groupWhList;
    }

    public Integer getPlanAllotQuantity() {
        return planAllotQuantity;
    }

    public void setPlanAllotQuantity(Integer planAllotQuantity) {
        this.planAllotQuantity = planAllotQuantity;
    }

    public Integer getCanUseQuantity() {
        return canUseQuantity;
    }

    public void setCanUseQuantity(Integer canUseQuantity) {
        this.canUseQuantity = canUseQuantity;
    }

    public String getOwnGroup() {
        return ownGroup;
    }

    public void setOwnGroup(String ownGroup) {
        this.ownGroup = ownGroup;
    }
}
