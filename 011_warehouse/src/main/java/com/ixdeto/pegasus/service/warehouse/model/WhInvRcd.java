/*
 * Carries one stock movement entry: a quantity of one SKU in one warehouse, an in/out type code,
 * the command and reference codes, the submitter and time, a memo, and an optional list of stock
 * records for rollback. The TYPE_ constants re-export the matching WhCommand codes, so callers can
 * set inOutType through this class. The class holds data only and performs no validation.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.stock.vo.SStockRecordVO;
import java.util.Date;
import java.util.List;

public class WhInvRcd {

    /**
     * Each constant is read from WhCommand when this class is initialized, so both classes hold
     * the same Integer objects; change a code in WhCommand, not here. They are Integer, not int,
     * so compare them with equals.
     */
    public static final Integer TYPE_ALLOT_IN = WhCommand.TYPE_ALLOT_IN;

    public static final Integer TYPE_PURCHASE_IN = WhCommand.TYPE_PURCHASE_IN;

    public static final Integer TYPE_RETURN_IN = WhCommand.TYPE_RETURN_IN;

    public static final Integer TYPE_SAMPLE_IN = WhCommand.TYPE_SAMPLE_IN;

    public static final Integer TYPE_PRODUCE_IN = WhCommand.TYPE_PRODUCE_IN;

    public static final Integer TYPE_CROSSGOODS_IN = WhCommand.TYPE_CROSSGOODS_IN;

    public static final Integer TYPE_MOVE_IN = WhCommand.TYPE_MOVE_IN;

    public static final Integer TYPE_GRADE_ADJUST_IN = WhCommand.TYPE_GRADE_ADJUST_IN;

    public static final Integer TYPE_BARCODE_CONVERT_IN = WhCommand.TYPE_BARCODE_CONVERT_IN;

    public static final Integer TYPE_ALLOT_OUT = WhCommand.TYPE_ALLOT_OUT;

    public static final Integer TYPE_PURCHASE_OUT = WhCommand.TYPE_PURCHASE_OUT;

    public static final Integer TYPE_SALES_OUT = WhCommand.TYPE_SALES_OUT;

    public static final Integer TYPE_GIFT_OUT = WhCommand.TYPE_GIFT_OUT;

    public static final Integer TYPE_SAMPLE_OUT = WhCommand.TYPE_SAMPLE_OUT;

    public static final Integer TYPE_CHANGE_OUT = WhCommand.TYPE_CHANGE_OUT;

    public static final Integer TYPE_PRODUCE_OUT = WhCommand.TYPE_PRODUCE_OUT;

    public static final Integer TYPE_MOVE_OUT = WhCommand.TYPE_MOVE_OUT;

    public static final Integer TYPE_GRADE_ADJUST_OUT = WhCommand.TYPE_GRADE_ADJUST_OUT;

    public static final Integer TYPE_RECEIVE_WASTE_OUT = WhCommand.TYPE_RECEIVE_WASTE_OUT;

    public static final Integer TYPE_CROSSGOODS_OUT = WhCommand.TYPE_CROSSGOODS_OUT;

    public static final Integer TYPE_BARCODE_CONVERT_OUT = WhCommand.TYPE_BARCODE_CONVERT_OUT;

    /**
     * The profit, loss and purchase-return constants have names that differ from their WhCommand
     * sources; each still takes the value of the WhCommand field named on its right.
     */
    public static final Integer TYPE_PROFIT_IN = WhCommand.TYPE_INVENTROY_PROFIT_IN;

    public static final Integer TYPE_LOSS_OUT = WhCommand.TYPE_INVENTROY_LOSS_OUT;

    public static final Integer TYPE_PURCHASE_RTNOUT = WhCommand.TYPE_PURCHASE_RETURN_OUT;

    private String commandCode;

    /**
     * Expected to hold one of the TYPE_ codes above, but the setter accepts any Integer, including
     * null.
     */
    private Integer inOutType;

    private String memo;

    /**
     * Boxed, so it reads as null when it has not been set.
     */
    private Integer quantity;

    private String skuCode;

    private Long submitUserId;

    /**
     * An Integer, unlike the Long ids on this bean, so values above Integer.MAX_VALUE cannot be
     * stored.
     */
    private Integer takeStockRcdId;

    private String warehouseCode;

    /**
     * SStockRecordVO items from the stock library. The setter stores the caller's list reference,
     * so changes made to that list after setting show through the getter.
     */
    private List<SStockRecordVO> rollbackRecordList;

    /**
     * java.util.Date is mutable and is stored by reference; a caller that changes the Date after
     * setting it changes this entry's time too.
     */
    private Date submitTime;

    private String referenceCode;

    public String getCommandCode() {
        return commandCode;
    }

    public void setCommandCode(String commandCode) {
        this.commandCode = commandCode;
    }

    public Integer getInOutType() {
        return inOutType;
    }

    public void setInOutType(Integer inOutType) {
        this.inOutType = inOutType;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Long getSubmitUserId() {
        return submitUserId;
    }

    public void setSubmitUserId(Long submitUserId) {
        this.submitUserId = submitUserId;
    }

    public Integer getTakeStockRcdId() {
        return takeStockRcdId;
    }

    public void setTakeStockRcdId(Integer takeStockRcdId) {
        this.takeStockRcdId = takeStockRcdId;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public List<SStockRecordVO> getRollbackRecordList() {
        return rollbackRecordList;
    }

    public void setRollbackRecordList(List<SStockRecordVO> rollbackRecordList) {
        this.rollbackRecordList = rollbackRecordList;
    }

    public Date getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(Date submitTime) {
        this.submitTime = submitTime;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }
}
