/*
 * Extends the warehouse command model with extra fields for display and transfer: linked-order
 * data, per-SKU lines, package codes, warehouse names, amounts and quantities. Each accessor just
 * reads or writes one field, with no checks or conversions. Three properties override the parent's
 * accessors and are backed by fields declared here: singlePerson, connectType and
 * physicalWarehouseName.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhCommand;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class WhWmsCommandInfoVO extends WhCommand  implements Serializable{

    private static final long serialVersionUID = 1L;
    
    /**
     * Held as Integer here, while WhWmsConnectCheckVO and WhWmsConnectDistributeInfoVO keep the
     * connect id as Long, so passing it between them needs an explicit conversion.
     */
    private Integer connectId;//联单ID
    private String refferenceCode;
    
    /**
     * Backs the overridden getSinglePerson and setSinglePerson, so a value set through this type
     * is stored here and not in whatever storage WhCommand's own accessors use; connectType and
     * physicalWarehouseName work the same way.
     */
    private String singlePerson;
    private List<WhWmsCommandSkuVO> commandSkuInfos;
    
    private String connectType;
    
    private String childrenExpressNo;
    
    /**
     * Origin and target warehouse names are kept apart from physicalWarehouseName below, and
     * nothing in this class keeps the three consistent.
     */
    private String oriPhysicalWarehouseName;
    private String tarPhysicalWarehouseName;
    
    private String physicalWarehouseName;
    
    private String limitDeliveryTimeDesc;
    private Date expectReceiveDate;
    
    /**
     * Compare amounts with compareTo rather than equals, since BigDecimal equals also checks
     * scale: 5.0 and 5.00 are not equal but compareTo returns 0.
     */
    private BigDecimal payAmount;
    /**
     * Both quantities are boxed and start as null, so unboxing one in arithmetic before it is set
     * throws a NullPointerException.
     */
    private Integer planedQuantity;
    private Integer realityQuantity;
    
    private Integer cardType;
    private String cityFullName;
    
    private Integer skuStatus;
    

    private List<String> packageCodeList;
    
	public BigDecimal getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(BigDecimal payAmount) {
		this.payAmount = payAmount;
	}

	public Integer getPlanedQuantity() {
		return planedQuantity;
	}

	public void setPlanedQuantity(Integer planedQuantity) {
		this.planedQuantity = planedQuantity;
	}

	public Integer getRealityQuantity() {
		return realityQuantity;
	}

	public void setRealityQuantity(Integer realityQuantity) {
		this.realityQuantity = realityQuantity;
	}

	public Integer getCardType() {
		return cardType;
	}

	public void setCardType(Integer cardType) {
		this.cardType = cardType;
	}

	public String getCityFullName() {
		return cityFullName;
	}

	public void setCityFullName(String cityFullName) {
		this.cityFullName = cityFullName;
	}

	public Integer getSkuStatus() {
		return skuStatus;
	}

	public void setSkuStatus(Integer skuStatus) {
		this.skuStatus = skuStatus;
	}

	/**
	 * Static, so it is called on the class; it only hands back the fixed serialization version
	 * declared above.
	 */
	public static long getSerialversionuid() {
        return serialVersionUID;
    }

    @Override
    public String getSinglePerson() {
        return singlePerson;
    }

    @Override
	public void setSinglePerson(String singlePerson) {
		this.singlePerson = singlePerson;
	}
    public Integer getConnectId() {
        return connectId;
    }
    public void setConnectId(Integer connectId) {
        this.connectId = connectId;
    }
    public String getRefferenceCode() {
        return refferenceCode;
    }
    public void setRefferenceCode(String refferenceCode) {
        this.refferenceCode = refferenceCode;
    }
    public List<WhWmsCommandSkuVO> getCommandSkuInfos() {
        return commandSkuInfos;
    }
    public void setCommandSkuInfos(List<WhWmsCommandSkuVO> commandSkuInfos) {
        this.commandSkuInfos = commandSkuInfos;
    }
	public String getOriPhysicalWarehouseName() {
		return oriPhysicalWarehouseName;
	}
	
	@Override
	public String getConnectType() {
		return connectType;
	}
	
	@Override
	public void setConnectType(String connectType) {
		this.connectType = connectType;
	}
	
    public void setOriPhysicalWarehouseName(String oriPhysicalWarehouseName) {
		this.oriPhysicalWarehouseName = oriPhysicalWarehouseName;
	}
	public String getChildrenExpressNo() {
		return childrenExpressNo;
	}
	public void setChildrenExpressNo(String childrenExpressNo) {
		this.childrenExpressNo = childrenExpressNo;
	}
	public String getTarPhysicalWarehouseName() {
		return tarPhysicalWarehouseName;
	}
	public void setTarPhysicalWarehouseName(String tarPhysicalWarehouseName) {
		this.tarPhysicalWarehouseName = tarPhysicalWarehouseName;
	}
    @Override
    public String getPhysicalWarehouseName() {
        return physicalWarehouseName;
    }
    @Override
    public void setPhysicalWarehouseName(String physicalWarehouseName) {
        this.physicalWarehouseName = physicalWarehouseName;
    }
    public String getLimitDeliveryTimeDesc() {
        return limitDeliveryTimeDesc;
    }
    public void setLimitDeliveryTimeDesc(String limitDeliveryTimeDesc) {
        this.limitDeliveryTimeDesc = limitDeliveryTimeDesc;
    }
    /**
     * Returns the stored Date object itself, which is mutable, so a caller changing it also
     * changes this object's value.
     */
    public Date getExpectReceiveDate() {
        return expectReceiveDate;
    }
    public void setExpectReceiveDate(Date expectReceiveDate) {
        this.expectReceiveDate = expectReceiveDate;
    }

	public List<String> getPackageCodeList() {
		return packageCodeList;
	}

	public void setPackageCodeList(List<String> packageCodeList) {
		this.packageCodeList = packageCodeList;
	}
}
