/*
 * Extends the stock in/out record model with three display names: operator, creator and physical
 * warehouse. It also has a static lookup that pairs each record type constant with a Chinese
 * label. The names are plain fields with getters and setters, and nothing here derives them from
 * the inherited fields. invTypeList needs no instance. A caller can find the label for a record's
 * type by comparing the type's string form with each pair's key.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhInvRcd;
import com.ixdeto.pegasus.util.vo.KeyValueVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 出入库记录VO
 */
public class WhInvRcdVO extends WhInvRcd implements Serializable{
    /**
     * 操作人姓名
     */
    private String operatorName;

    /**
     * 创建人姓名
     */
    private String createUserName;

    /**
     * Name of the physical warehouse, kept as text beside the inherited record fields; only its
     * own getter and setter read or write it in this class.
     */
    private String physicalWarehouseName;

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getPhysicalWarehouseName() {
        return physicalWarehouseName;
    }

    public void setPhysicalWarehouseName(String physicalWarehouseName) {
        this.physicalWarehouseName = physicalWarehouseName;
    }

    /**
     * Builds a fresh list on each call through an anonymous ArrayList subclass whose initializer
     * block adds 22 pairs, so a caller may edit the result without affecting later calls. Each key
     * is the toString form of a WhInvRcd type constant, so a null constant would raise
     * NullPointerException here. Pairs keep insertion order: eight inbound types, then ten
     * outbound, then the grade adjustment pair, then two more outbound types.
     */
    public static List<KeyValueVO> invTypeList() {
        return new ArrayList<KeyValueVO>() {
            {
                add(new KeyValueVO(WhInvRcd.TYPE_ALLOT_IN.toString(), "调拨入库"));
                add(new KeyValueVO(WhInvRcd.TYPE_PURCHASE_IN.toString(), "采购入库"));
                add(new KeyValueVO(WhInvRcd.TYPE_RETURN_IN.toString(), "退货入库"));
                add(new KeyValueVO(WhInvRcd.TYPE_SAMPLE_IN.toString(), "样品入库"));
                add(new KeyValueVO(WhInvRcd.TYPE_PROFIT_IN.toString(), "盘盈"));
                add(new KeyValueVO(WhInvRcd.TYPE_PRODUCE_IN.toString(), "生产加工入库"));
                add(new KeyValueVO(WhInvRcd.TYPE_CROSSGOODS_IN.toString(), "串货入库"));
                add(new KeyValueVO(WhInvRcd.TYPE_MOVE_IN.toString(), "库间移入"));
                add(new KeyValueVO(WhInvRcd.TYPE_ALLOT_OUT.toString(), "调拨出库"));
                add(new KeyValueVO(WhInvRcd.TYPE_PURCHASE_OUT.toString(), " 采购出库"));
                add(new KeyValueVO(WhInvRcd.TYPE_SALES_OUT.toString(), "销售出库"));
                add(new KeyValueVO(WhInvRcd.TYPE_GIFT_OUT.toString(), "礼品出库"));
                add(new KeyValueVO(WhInvRcd.TYPE_SAMPLE_OUT.toString(), "样品出库"));
                add(new KeyValueVO(WhInvRcd.TYPE_CHANGE_OUT.toString(), "换货出库"));
                add(new KeyValueVO(WhInvRcd.TYPE_LOSS_OUT.toString(), "盘亏"));
                add(new KeyValueVO(WhInvRcd.TYPE_PRODUCE_OUT.toString(), "生产加工出库"));
                add(new KeyValueVO(WhInvRcd.TYPE_PURCHASE_RTNOUT.toString(), "采退出库"));
                add(new KeyValueVO(WhInvRcd.TYPE_MOVE_OUT.toString(), "库间移出"));
                add(new KeyValueVO(WhInvRcd.TYPE_GRADE_ADJUST_IN.toString(), "品级调整入库"));
                add(new KeyValueVO(WhInvRcd.TYPE_GRADE_ADJUST_OUT.toString(), "品级调整出库"));
                add(new KeyValueVO(WhInvRcd.TYPE_RECEIVE_WASTE_OUT.toString(), "报废出库"));
                add(new KeyValueVO(WhInvRcd.TYPE_CROSSGOODS_OUT.toString(), "串货出库"));
            }
        };
    }
}
