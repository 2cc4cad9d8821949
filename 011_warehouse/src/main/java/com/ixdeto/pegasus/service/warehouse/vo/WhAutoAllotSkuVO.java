/*
 * Extends the WhAutoAllotSku model with a usable quantity, a planned allot quantity and a list of
 * WhAutoAllotGroupVO groups, which places it at the top of the SKU, group and warehouse nesting.
 * Both quantities are stored as set and are not totalled from the groups.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotSku;
import java.util.List;

public class WhAutoAllotSkuVO extends WhAutoAllotSku {

    private Integer canUseQuantity;

    private List<WhAutoAllotGroupVO> groupList;

    private Integer planAllotQuantity;

    public Integer getCanUseQuantity() {
        return canUseQuantity;
    }

    public void setCanUseQuantity(Integer canUseQuantity) {
        this.canUseQuantity = canUseQuantity;
    }

    public List<WhAutoAllotGroupVO> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<WhAutoAllotGroupVO> groupList) {
        this.groupList = groupList;
    }

    public Integer getPlanAllotQuantity() {
        return planAllotQuantity;
    }

    public void setPlanAllotQuantity(Integer planAllotQuantity) {
        this.planAllotQuantity = planAllotQuantity;
    }
}
