/*
 * Models one warehouse command: its status and in/out type codes, SKU lines, weighing and express
 * data, and lists of stock occupy results and stock records. Status codes map to display names
 * through a private static table that is filled once when the class loads. getCommandStatusStr
 * reads that table and falls back to an empty string. In types form the range 10 to 19, so isIn
 * tests a range. Out types are an explicit list that mixes local numbers with codes taken from
 * WhInvOccupy, so isOut tests membership in that list. Type names come from WhInvRcdVO's type
 * list, matched by string key.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.service.warehouse.WMSConstants;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvRcdVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;
import com.ixdeto.pegasus.util.vo.KeyValueVO;
import com.ixdeto.stock.vo.SOccupyResultVO;
import com.ixdeto.stock.vo.SStockRecordVO;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WhCommand {

    /**
     * Status codes 1 to 9 are local literals. The two quality-check statuses below take their
     * values from WMSConstants, and the finished-receiving status is 14.
     */
    public static final Integer STATUS_IN_PROCESSING = 1;//处理中(待收货)

    public static final Integer STATUS_FINISHED = 2;//已完成

    public static final Integer STATUS_CANCELED = 3;//已取消

    public static final Integer STATUS_SHORTAGES = 4;//缺货

    public static final Integer STATUS_PICKING = 5;//拣货中

    public static final Integer STATUS_DISTRIBUTION = 6;//分拨中

    public static final Integer STATUS_PACKING = 7;//打包中

    public static final Integer STATUS_HANDOVER = 8;//已交接

    public static final Integer STATUS_DELIVERYCOMPLETION = 9;//已发货

    /**
     * Its value comes from WMSConstants, so its name in the status table depends on that value
     * staying distinct from the other status codes.
     */
    public static final Integer STATUS_WAITING_QUALITY_CONTROL = WMSConstants.WMS_WAREHOUSING_ENTRY_STATUS_BEFORE_QC;//待质检

    public static final Integer STATUS_QUALITY_PROCESSING = WMSConstants.WMS_WAREHOUSING_ENTRY_STATUS_IN_QC;//质检中

    /**
     * 14 is also the value of TYPE_INVENTROY_PROFIT_IN. Status and type are separate code spaces
     * held in separate fields, so the two never clash.
     */
    public static final Integer STATUS_QUALITY_FINISHED = 14;//收货完成

    public static final Integer SINGLE_YES = 1;

    public static final Integer SINGLE_NO = 0;

    /**
     * In types run without gaps from 10 to 19, and isIn depends on that range. An in type added
     * outside 10–19 would not count as in.
     */
    public static final Integer TYPE_ALLOT_IN = 10;//调拨入库

    public static final Integer TYPE_PURCHASE_IN = 11;//采购入库

    public static final Integer TYPE_RETURN_IN = 12;//退货入库

    public static final Integer TYPE_SAMPLE_IN = 13;//样品入库

    public static final Integer TYPE_INVENTROY_PROFIT_IN = 14;//盘盈

    public static final Integer TYPE_PRODUCE_IN = 15;//生产加工入库

    public static final Integer TYPE_CROSSGOODS_IN = 16;//串货入库

    public static final Integer TYPE_MOVE_IN = 17;//库间移入

    public static final Integer TYPE_GRADE_ADJUST_IN = 18;//品级调整入库

    public static final Integer TYPE_BARCODE_CONVERT_IN = 19;//条码转换入库

    /**
     * Several out types reuse WhInvOccupy's codes, so the values depend on that class. The others
     * are the local literals 26, 29 and 40 to 43.
     */
    public static final Integer TYPE_ALLOT_OUT = WhInvOccupy.TYPE_ALLOT_OUT;//调拨出库

    public static final Integer TYPE_PURCHASE_OUT = WhInvOccupy.TYPE_PURCHASE_OUT;//采购出库

    public static final Integer TYPE_SALES_OUT = WhInvOccupy.TYPE_SALES_OUT;//销售出库

    public static final Integer TYPE_GIFT_OUT = WhInvOccupy.TYPE_GIFT_OUT;//礼品出库

    public static final Integer TYPE_SAMPLE_OUT = WhInvOccupy.TYPE_SAMPLE_OUT;//样品出库

    public static final Integer TYPE_CHANGE_OUT = WhInvOccupy.TYPE_CHANGE_OUT;//换货出库

    /**
     * Each out type must also be listed in getAllOutType, or isOut returns false for it.
     */
    public static final Integer TYPE_INVENTROY_LOSS_OUT = 26;//盘亏

    public static final Integer TYPE_PRODUCE_OUT = WhInvOccupy.TYPE_PRODUCE_OUT;//生产加工出库

    public static final Integer TYPE_PURCHASE_RETURN_OUT = WhInvOccupy.TYPE_PURCHASE_RETURN_OUT;//采退出库

    public static final Integer TYPE_MOVE_OUT = 29;//库间移出

    public static final Integer TYPE_GRADE_ADJUST_OUT = 40;//品级调整出库

    public static final Integer TYPE_RECEIVE_WASTE_OUT = 41;//报废出库

    public static final Integer TYPE_CROSSGOODS_OUT = 42;//串货出库

    public static final Integer TYPE_BARCODE_CONVERT_OUT = 43;//条码转换出库

    /**
     * This code is not in getAllOutType, so isOut is false for it unless its value equals one of
     * the listed out codes.
     */
    public static final Integer TYPE_ALLOT_OCCUPY = WhInvOccupy.TYPE_ALLOT_OCCUPY;//调拨占用

    /**
     * Private and written only in the static block below. It is read only by the two
     * getCommandStatusStr methods.
     */
    private static final Map<Integer, String> COMMAND_STATUS_NAMES = new HashMap<>();

    static {
        // Puts run in order, so if two status constants ever share a value, the later name
        // overwrites the earlier one.
        COMMAND_STATUS_NAMES.put(STATUS_IN_PROCESSING, "处理中(待收货)");
        COMMAND_STATUS_NAMES.put(STATUS_FINISHED, "已完成");
        COMMAND_STATUS_NAMES.put(STATUS_CANCELED, "已取消");
        COMMAND_STATUS_NAMES.put(STATUS_SHORTAGES, "缺货");
        COMMAND_STATUS_NAMES.put(STATUS_PICKING, "拣货中");
        COMMAND_STATUS_NAMES.put(STATUS_DISTRIBUTION, "分拨中");
        COMMAND_STATUS_NAMES.put(STATUS_PACKING, "打包中");
        COMMAND_STATUS_NAMES.put(STATUS_HANDOVER, "已交接");
        COMMAND_STATUS_NAMES.put(STATUS_DELIVERYCOMPLETION, "已发货");
        COMMAND_STATUS_NAMES.put(STATUS_WAITING_QUALITY_CONTROL, "待质检");
        COMMAND_STATUS_NAMES.put(STATUS_QUALITY_PROCESSING, "质检中");
        COMMAND_STATUS_NAMES.put(STATUS_QUALITY_FINISHED, "收货完成");
    }

    private Integer cancelFlag;

    private String code;

    /**
     * Expected to hold one of the STATUS_ codes. Any other value, or null, shows as an empty
     * status name.
     */
    private Integer commandStatus;

    private Integer commodityStatus;

    private Date createTime;

    private String expressNo;

    private Integer expressType;

    private Integer failureStartConnect;

    private Long id;

    /**
     * Holds one of the TYPE_ codes. A null value makes both isIn and isOut return false.
     */
    private Integer inOutType;

    private Long operatorId;

    private String physicalWarehouseCode;

    private Date processTime;

    private String referenceCode;

    private String warehouseCode;

    private Float weight;

    private Date weightDate;

    private Long weightUserId;

    /**
     * The setter stores the given list reference as-is and the getter returns that same reference.
     * The field is null until it is set.
     */
    private List<WhCommandSku> whCommandSkuList;

    /**
     * Primitive flags, so each one starts as false rather than null.
     */
    private boolean needConfirm;

    private boolean noCreateMoveStock;

    private boolean noUpdateAllot;

    /**
     * Typed with VO classes from the stock package. Like the record list below, it stays null
     * until a setter is called.
     */
    private List<SOccupyResultVO> rollbackOccupyList;

    private List<SStockRecordVO> rollbackRecordList;

    private Date planedDeliveryDate;

    private String singlePerson;

    private String connectType;

    private String physicalWarehouseName;

    public Integer getCancelFlag() {
        return cancelFlag;
    }

    public void setCancelFlag(Integer cancelFlag) {
        this.cancelFlag = cancelFlag;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getCommandStatus() {
        return commandStatus;
    }

    public void setCommandStatus(Integer commandStatus) {
        this.commandStatus = commandStatus;
    }

    public Integer getCommodityStatus() {
        return commodityStatus;
    }

    public void setCommodityStatus(Integer commodityStatus) {
        this.commodityStatus = commodityStatus;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public Integer getExpressType() {
        return expressType;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }

    public Integer getFailureStartConnect() {
        return failureStartConnect;
    }

    public void setFailureStartConnect(Integer failureStartConnect) {
        this.failureStartConnect = failureStartConnect;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getInOutType() {
        return inOutType;
    }

    public void setInOutType(Integer inOutType) {
        this.inOutType = inOutType;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public Date getProcessTime() {
        return processTime;
    }

    public void setProcessTime(Date processTime) {
        this.processTime = processTime;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public Float getWeight() {
        return weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public Date getWeightDate() {
        return weightDate;
    }

    public void setWeightDate(Date weightDate) {
        this.weightDate = weightDate;
    }

    public Long getWeightUserId() {
        return weightUserId;
    }

    public void setWeightUserId(Long weightUserId) {
        this.weightUserId = weightUserId;
    }

    public List<WhCommandSku> getWhCommandSkuList() {
        return whCommandSkuList;
    }

    public void setWhCommandSkuList(List<WhCommandSku> whCommandSkuList) {
        this.whCommandSkuList = whCommandSkuList;
    }

    public boolean isNeedConfirm() {
        return needConfirm;
    }

    public void setNeedConfirm(boolean needConfirm) {
        this.needConfirm = needConfirm;
    }

    public boolean isNoCreateMoveStock() {
        return noCreateMoveStock;
    }

    public void setNoCreateMoveStock(boolean noCreateMoveStock) {
        this.noCreateMoveStock = noCreateMoveStock;
    }

    public boolean isNoUpdateAllot() {
        return noUpdateAllot;
    }

    public void setNoUpdateAllot(boolean noUpdateAllot) {
        this.noUpdateAllot = noUpdateAllot;
    }

    public List<SOccupyResultVO> getRollbackOccupyList() {
        return rollbackOccupyList;
    }

    public void setRollbackOccupyList(List<SOccupyResultVO> rollbackOccupyList) {
        this.rollbackOccupyList = rollbackOccupyList;
    }

    public List<SStockRecordVO> getRollbackRecordList() {
        return rollbackRecordList;
    }

    public void setRollbackRecordList(List<SStockRecordVO> rollbackRecordList) {
        this.rollbackRecordList = rollbackRecordList;
    }

    public Date getPlanedDeliveryDate() {
        return planedDeliveryDate;
    }

    public void setPlanedDeliveryDate(Date planedDeliveryDate) {
        this.planedDeliveryDate = planedDeliveryDate;
    }

    public String getSinglePerson() {
        return singlePerson;
    }

    public void setSinglePerson(String singlePerson) {
        this.singlePerson = singlePerson;
    }

    public String getConnectType() {
        return connectType;
    }

    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }

    public String getPhysicalWarehouseName() {
        return physicalWarehouseName;
    }

    public void setPhysicalWarehouseName(String physicalWarehouseName) {
        this.physicalWarehouseName = physicalWarehouseName;
    }

    public static List<Integer> getAllOutType() {
        // Builds a new fixed-size list of 14 codes on every call. Calling add or remove on it
        // throws UnsupportedOperationException.
        return Arrays.asList(TYPE_ALLOT_OUT, TYPE_PURCHASE_OUT, TYPE_SALES_OUT, TYPE_GIFT_OUT, TYPE_SAMPLE_OUT,
                TYPE_CHANGE_OUT, TYPE_INVENTROY_LOSS_OUT, TYPE_PRODUCE_OUT, TYPE_PURCHASE_RETURN_OUT, TYPE_MOVE_OUT,
                TYPE_GRADE_ADJUST_OUT, TYPE_RECEIVE_WASTE_OUT, TYPE_CROSSGOODS_OUT, TYPE_BARCODE_CONVERT_OUT);
    }

    /**
     * In types run from 10 to 19.
     */
    public boolean isIn() {
        // The >= and <= checks unbox inOutType, so the null check must come first or a null type
        // would throw NullPointerException. For example, 15 gives true and 26 gives false.
        return inOutType != null && inOutType >= TYPE_ALLOT_IN && inOutType <= TYPE_BARCODE_CONVERT_IN;
    }

    public boolean isOut() {
        // contains uses Integer.equals, so boxed codes compare by value. For example, 26 gives
        // true and 15 gives false. A null type returns false before the list is built.
        return inOutType != null && getAllOutType().contains(inOutType);
    }

    public static String getSkuStatusName(Integer skuStatus) {
        // Delegates to WhWarehouseVO, so SKU status names share one source with that class.
        return WhWarehouseVO.getSkuStatusName(skuStatus);
    }

    public static String getInOutTypeName(Integer inOutType) {
        // Scans WhInvRcdVO's type list in order and returns the value of the first entry whose key
        // equals the decimal string of the code. For example, 11 is compared as "11". A null code
        // becomes "null" through String.valueOf.
        for (KeyValueVO type : WhInvRcdVO.invTypeList()) {
            if (type.getKey().equals(String.valueOf(inOutType))) {
                return type.getValue();
            }
        }
        // With no matching key the result is an empty string rather than null.
        return "";
    }

    public String getCommandStatusStr() {
        // Unknown codes and null both give an empty string. For example, 2 gives the finished name
        // and 99 gives an empty string.
        return getCommandStatus() == null ? "" : COMMAND_STATUS_NAMES.getOrDefault(getCommandStatus(), "");
    }

    public static String getCommandStatusStr(Integer commandStatus) {
        // The same lookup as the instance method, but for a bare code when no command object is at
        // hand.
        return commandStatus == null ? "" : COMMAND_STATUS_NAMES.getOrDefault(commandStatus, "");
    }
}
