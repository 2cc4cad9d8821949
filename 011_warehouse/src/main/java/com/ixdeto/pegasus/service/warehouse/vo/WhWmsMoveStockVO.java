/*
 * Describes a stock move order through getters and setters over WhWmsMoveStock: the move type and
 * warehouse, the SKU lines being moved, occupation records and a reference code. Two constant
 * groups give the move-type codes 1 to 5 and the status codes 1 to 5. Because the groups reuse the
 * same numbers, a value only means something next to the field it belongs to.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsMoveStock;
import java.util.Date;
import java.util.List;

public class WhWmsMoveStockVO extends WhWmsMoveStock {

    /**
     * Stored in moveType; compare with equals because these are boxed Integer constants.
     */
    public static final Integer MOVE_TYPE_COMMON = 1;//普通移库

    public static final Integer MOVE_TYPE_SUPPLEMENT = 2;//补货

    public static final Integer MOVE_TYPE_PRODUCTION = 3;//生产加工

    public static final Integer MOVE_TYPE_SKU_TRANSLATE = 4;//商品转换

    public static final Integer MOVE_TYPE_CANCEL_MAKE = 5;//取消制作

    /**
     * Status codes also run 1 to 5, but no field declared in this class holds them.
     */
    public static final Integer STATUS_WAITTINT_OUT = 1;//待出库

    public static final Integer STATUS_WAITTING_IN = 2;//待入库

    public static final Integer STATUS_PROCESSING = 3;//处理中

    public static final Integer STATUS_FINISHED = 4;//已完成

    public static final Integer STATUS_CANCEL = 5;//已取消

    private String code;

    private Long createUserId;

    /**
     * moveSkuList and moveSkuVOs are two independent lists of the same element type. Setting one
     * leaves the other unchanged, and both setters keep the caller's list reference instead of
     * copying it.
     */
    private List<WhWmsMoveSkuVO> moveSkuList;

    private List<WhWmsMoveSkuVO> moveSkuVOs;

    private Integer moveType;

    private String physicalWarehouseCode;

    /**
     * Primitive boolean, so it defaults to false when never set.
     */
    private boolean autoFinish;

    private Date createTime;

    private List<WhWmsOccupyVO> occupyList;

    private String referenceCode;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public List<WhWmsMoveSkuVO> getMoveSkuList() {
        return moveSkuList;
    }

    public void setMoveSkuList(List<WhWmsMoveSkuVO> moveSkuList) {
        this.moveSkuList = moveSkuList;
    }

    public List<WhWmsMoveSkuVO> getMoveSkuVOs() {
        return moveSkuVOs;
    }

    public void setMoveSkuVOs(List<WhWmsMoveSkuVO> moveSkuVOs) {
        this.moveSkuVOs = moveSkuVOs;
    }

    public Integer getMoveType() {
        return moveType;
    }

    public void setMoveType(Integer moveType) {
        this.moveType = moveType;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public boolean isAutoFinish() {
        return autoFinish;
    }

    public void setAutoFinish(boolean autoFinish) {
        this.autoFinish = autoFinish;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public List<WhWmsOccupyVO> getOccupyList() {
        return occupyList;
    }

    public void setOccupyList(List<WhWmsOccupyVO> occupyList) {
        this.occupyList = occupyList;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }
}
