/*
 * Carries the inputs and outcome of a quality check on received goods. It holds the SKU, counts
 * split into good, defective, sample, gift, waste and prop buckets, batch and date data, inbound
 * type and document codes, and flags that change how the check is handled. It has no logic of its
 * own: callers fill it, and returnMsg carries a message back. Being Serializable, its instance
 * fields, including the detail list, travel with it, while the static constant does not.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsReceiveShelvesDetail;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class WhQualityControlVO implements Serializable{
	
	private String qcSku;     //商品条码
	
	/**
	 * The quantity buckets are boxed Integers that start null, so code summing them must treat
	 * null as zero or hit NullPointerException on unboxing.
	 */
	private Integer nondefectiveQuantity;//完好品
	
	private Integer defectiveQuantity;//残次品

	private Integer sampleQuantity;//样品

	private Integer displayQuantity;//赠品

	private Integer wasteQuantity;//待报废

	private Integer propQuantity;//道具

	private Date qcProdDate; //生产日期

	private Date qcExpirationDate; //过期日期
	
	private String barCode; //批次
	
	private String remark; //备注
	
	private Integer whInType; //入库类型
	
	private String whCmdCode; //通知单号
	
	private String referenceCode; //入库单号
	
	/**
	 * Primitive, so it starts false rather than null; the same holds for manualCalculate,
	 * isPutawayQc and makeNewBarcode.
	 */
	private boolean fetchEmptyRefCode; //参考单号是否为空
	
	private Integer shelfLife; //保质期
	
	/**
	 * Integer rather than boolean, so it can be null as well as hold a code; this class applies no
	 * meaning to its value.
	 */
	private Integer certNeedProdDate;

	private boolean manualCalculate; //质检手工减记(针对虚拟仓)
	
	/**
	 * The getter returns the stored list itself, and it is null until set.
	 */
	private List<Long> defectivePicIds; //残次品图片
	
	private String returnMsg; //返回消息
	
	/**
	 * Separate from warehouseCommodityStatus below; nothing in this class copies or compares one
	 * with the other.
	 */
	private Integer commodityStatus;
	
	//针对WMS质检，内部调用(不同物理仓库的质检数量不同状态)
	private Integer warehouseCommodityStatus;

	private String physicalWarehouseCode;

	private Long operatorId;

	/**
	 * The is prefix sits on the field, but the accessors are isPutawayQc and setPutawayQc, so bean
	 * tools see a property named putawayQc.
	 */
	private boolean isPutawayQc = false;

	private boolean makeNewBarcode = false;

	/**
	 * Static, so it is shared and not serialized with an instance; 99 is the code for the other
	 * print type.
	 */
	public static final Integer PRINT_TYPE_OTHER = 99; //其它

	//入库时间
	private Date firstInDate;

    /**
     * Integer that can be null, stored beside supplierCode; this class does not check one against
     * the other.
     */
    private Integer supplierCodeUsed;

    private String supplierCode;
	
	/**
	 * 入库上架明细
	 */
	private List<WhWmsReceiveShelvesDetail> receiveShelvesDetails;

	public String getBarCode() {
		return barCode;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	public Date getQcProdDate() {
		return qcProdDate;
	}

	public void setQcProdDate(Date qcProdDate) {
		this.qcProdDate = qcProdDate;
	}

	public Date getQcExpirationDate() {
		return qcExpirationDate;
	}

	public void setQcExpirationDate(Date qcExpirationDate) {
		this.qcExpirationDate = qcExpirationDate;
	}

	public Integer getSampleQuantity() {
		return sampleQuantity;
	}

	public void setSampleQuantity(Integer sampleQuantity) {
		this.sampleQuantity = sampleQuantity;
	}

	public Integer getDisplayQuantity() {
		return displayQuantity;
	}

	public void setDisplayQuantity(Integer displayQuantity) {
		this.displayQuantity = displayQuantity;
	}

	public Integer getWasteQuantity() {
		return wasteQuantity;
	}

	public void setWasteQuantity(Integer wasteQuantity) {
		this.wasteQuantity = wasteQuantity;
	}

	public Integer getDefectiveQuantity() {
		return defectiveQuantity;
	}

	public void setDefectiveQuantity(Integer defectiveQuantity) {
		this.defectiveQuantity = defectiveQuantity;
	}

	public Integer getNondefectiveQuantity() {
		return nondefectiveQuantity;
	}

	public void setNondefectiveQuantity(Integer nondefectiveQuantity) {
		this.nondefectiveQuantity = nondefectiveQuantity;
	}

	public String getQcSku() {
		return qcSku;
	}

	public void setQcSku(String qcSku) {
		this.qcSku = qcSku;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getWhInType() {
		return whInType;
	}

	public void setWhInType(Integer whInType) {
		this.whInType = whInType;
	}

	public String getReferenceCode() {
		return referenceCode;
	}

	public void setReferenceCode(String referenceCode) {
		this.referenceCode = referenceCode;
	}

	public boolean isFetchEmptyRefCode() {
		return fetchEmptyRefCode;
	}

	public void setFetchEmptyRefCode(boolean fetchEmptyRefCode) {
		this.fetchEmptyRefCode = fetchEmptyRefCode;
	}

	public Integer getShelfLife() {
		return shelfLife;
	}

	public void setShelfLife(Integer shelfLife) {
		this.shelfLife = shelfLife;
	}

	public Integer getPropQuantity() {
		return propQuantity;
	}

	public void setPropQuantity(Integer propQuantity) {
		this.propQuantity = propQuantity;
	}

	public Integer getCertNeedProdDate() {
		return certNeedProdDate;
	}

	public void setCertNeedProdDate(Integer certNeedProdDate) {
		this.certNeedProdDate = certNeedProdDate;
	}

	public String getWhCmdCode() {
		return whCmdCode;
	}

	public void setWhCmdCode(String whCmdCode) {
		this.whCmdCode = whCmdCode;
	}

	public boolean isManualCalculate() {
		return manualCalculate;
	}

	public void setManualCalculate(boolean manualCalculate) {
		this.manualCalculate = manualCalculate;
	}

	public List<Long> getDefectivePicIds() {
		return defectivePicIds;
	}

	public void setDefectivePicIds(List<Long> defectivePicIds) {
		this.defectivePicIds = defectivePicIds;
	}

	public String getReturnMsg() {
		return returnMsg;
	}

	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}

	public Integer getCommodityStatus() {
		return commodityStatus;
	}

	public void setCommodityStatus(Integer commodityStatus) {
		this.commodityStatus = commodityStatus;
	}

	public Integer getWarehouseCommodityStatus() {
		return warehouseCommodityStatus;
	}

	public void setWarehouseCommodityStatus(Integer warehouseCommodityStatus) {
		this.warehouseCommodityStatus = warehouseCommodityStatus;
	}

	public String getPhysicalWarehouseCode() {
		return physicalWarehouseCode;
	}

	public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
		this.physicalWarehouseCode = physicalWarehouseCode;
	}

	public Long getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(Long operatorId) {
		this.operatorId = operatorId;
	}

	public boolean isPutawayQc() {
		return isPutawayQc;
	}

	/**
	 * The parameter name differs from the field, so the assignment needs no this prefix.
	 */
	public void setPutawayQc(boolean putawayQc) {
		isPutawayQc = putawayQc;
	}

	public boolean isMakeNewBarcode() {
		return makeNewBarcode;
	}

	public void setMakeNewBarcode(boolean makeNewBarcode) {
		this.makeNewBarcode = makeNewBarcode;
	}

	/**
	 * Returns the stored Date itself, so changing that object changes this one's inbound time.
	 */
	public Date getFirstInDate() {
		return firstInDate;
	}

	public void setFirstInDate(Date firstInDate) {
		this.firstInDate = firstInDate;
	}

    public Integer getSupplierCodeUsed() {
        return supplierCodeUsed;
    }

    public void setSupplierCodeUsed(Integer supplierCodeUsed) {
        this.supplierCodeUsed = supplierCodeUsed;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

	public List<WhWmsReceiveShelvesDetail> getReceiveShelvesDetails() {
		return receiveShelvesDetails;
	}

	/**
	 * Stores the caller's list itself; serializing this object succeeds only if that list and each
	 * WhWmsReceiveShelvesDetail in it are serializable.
	 */
	public void setReceiveShelvesDetails(
			List<WhWmsReceiveShelvesDetail> receiveShelvesDetails) {
		this.receiveShelvesDetails = receiveShelvesDetails;
	}
	
}
