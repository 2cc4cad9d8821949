/*
 * Holds one group order as a mutable bean: header codes, operator, pricing, invoice, greeting
 * card, delivery, items and flags, read and written only through plain getters and setters. No
 * field is checked, derived from another or kept in step with another, so amounts, addresses and
 * lists agree only if callers set them that way. Each getter returns the stored reference itself,
 * so a list or Date read from it is the same object held inside. MktReceiveOrderVO extends it and
 * redirects some accessors to fields of its own.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.MktGroupOrderAddDraftSku;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * The class does not implement Serializable and gets the compiler's public no-arg constructor.
 * Java serialization of a Serializable subclass such as MktReceiveOrderVO therefore writes none of
 * the fields declared here. On reading, it runs that constructor, so these fields come back at
 * their initial values: forceSubmit true, the primitive booleans false and the rest null.
 */
public class MktGroupOrderVO {
	// 订单header信息
	private Integer salesOrderStatus;		//状态
	private Integer salesOrderType;			//类型
	private Integer packageStatus;			//打包状态
	private String channelCode;				//渠道来源
	private String remark;        			//订单备注
	/**
	 * MktReceiveOrderVO declares its own physicalWarehouseCode and overrides this pair of
	 * accessors, so on those objects this field is never written through the setter.
	 */
	private String physicalWarehouseCode;	//发货实体仓库
	private Integer paymentType;			//支付类型
	private String secondOrderSource;		//二次订单号
	
	/**
	 * The operator id and name are separate fields; setting one does not fill the other.
	 */
	private Long createOperatorId;				//创建人Id
	private String createOperatorName;			//创建人
	
	// 组合商品		
	private String dispatchWarehouseCode;  //派发仓
	private Integer commodityStatus;		// 组合商品总仓 ；别名
	private String innerRemark;       //内部备注
	
	/**
	 * Nothing here links discountType to discountOnHead or discountOnLine; any such rule lives
	 * with the callers.
	 */
	private Integer discountType;			//优惠方式
	
	// 团购信息
	private String groupContractCode;	//团购合同编码
	
	//订单优惠信息
	private BigDecimal  totalAmount;			//原始总额
	/**
	 * Nothing here derives one amount from another: setting totalAmount to 100 leaves
	 * needToPayAmount null until it is set as well.
	 */
	private BigDecimal  realTotalAmount;		//商品售价
	/**
	 * BigDecimal.equals also compares scale, so 10.0 and 10.00 are unequal; compareTo compares by
	 * value alone.
	 */
	private BigDecimal  discountOnHead;			//表头优惠金额
	private BigDecimal  discountOnLine;			//行优惠金额
	private BigDecimal  needToPayAmount;		//实付金额
	private BigDecimal  serviceFeeAmount;		//服务费金额

	// 发票信息
	private Integer needInvoice;
	/**
	 * This is an Integer flag rather than a boolean, and its getter is named
	 * getIsInvoiceInSamePackage, so JavaBeans tools see a property called isInvoiceInSamePackage.
	 */
	private Integer isInvoiceInSamePackage;
	private Integer invoiceType;
	private String invoiceTitle;
	/**
	 * invoiceAmount is not tied to needToPayAmount or any other amount; nothing checks that they
	 * match.
	 */
	private BigDecimal  invoiceAmount;
	/**
	 * The invoice address fields are independent of the del* delivery fields; nothing here copies
	 * one set into the other.
	 */
	private Long invoiceDistrictId;
	private String invoiceAddress;
	private String invoiceZipCode;
	private String invoiceReceiver;
	private String invoiceReceiverPhone;
	private String invoiceInnerRemark;
	private String invoiceFinanceRemark;        //发票开票说明
	
	
	
	//贺卡信息
	private String pkgCardContent;			//贺卡内容
	private Integer pkgCardType;			//贺卡类型
	
	// 收货人信息
	private Integer delExpressType;//快递方式
	/**
	 * deliveryType is a plain Integer; nothing here limits it to the listed codes.
	 */
	private Integer deliveryType; // 快递配送标识1节假日收货/2工作日收货/3周末收货
	/**
	 * delDistrictId and delDistrict are both kept and nothing keeps them in step, so callers must
	 * set the two together.
	 */
	private Long delDistrictId;
	private String delZipCode;	//邮政编码
	private String delAddress;
	private String delDistrict;
	private String delReceiver;
	private String delReceiverPhone;
	/**
	 * java.util.Date is mutable and the getters return the stored instance, so changing a Date
	 * read from here changes this object's value too.
	 */
	private Date delPlanedDeliveryDate;
	private Date delExpectReceiveDate;//期望收货日期
	/**
	 * Because this is a primitive boolean it is never null and starts false; its getter follows
	 * the isXxx form.
	 */
	private boolean directlyCompleted;			//是否直接完成
	
	/**
	 * This list of receivers sits beside the single del* receiver fields, and nothing here
	 * reconciles the two.
	 */
	private List<MktGroupOrderDeliveryVo> deliveryInfos;	//保存收货人信息的list
	
	//商品信息
	List<OpSoPackageSkuVO> packageSkus; //打包订单的商品信息
	
	private Long orderId;
	private String orderCode;
	/**
	 * MktReceiveOrderVO overrides getReceiveType and setReceiveType to use its own field, so this
	 * one stays null on instances of that subclass.
	 */
	private Short receiveType; //工单类型（补发，退换货，其他赔偿）

	/**
	 * 根据订单种类不同, 将订单主体做出区分
	 */
	private Integer createType;

    /**
     * MktReceiveOrderVO defines RECEIVE_ORDER_SOURCE_SCM and RECEIVE_ORDER_SOURCE_WMS with these
     * two codes.
     */
    private Integer receiveOrderSource; //收货订单来源SCM：0  WMS:1

    private String skuRatio; //商品套装明细

    /**
     * This is a Boolean that starts true, but a caller may set it to null. Unboxing it in a
     * condition would then throw, while Boolean.TRUE.equals(getForceSubmit()) returns false.
     */
    private Boolean forceSubmit=true; //强制提交

    private Integer skuCompanyAttr;//报价金额归属方

    /**
     * Starts false, so an order counts as not flagged until setBututOrderFlag(true) is called.
     */
    private boolean bututOrderFlag;//区分补退单标识

    /**
     * Package-private like packageSkus, so same-package code can reach it without the accessors.
     */
    List<MktGroupOrderAddDraftSku> addDraftSkuList;//abtest 加购商品【预售】
    
    /**
     * Starts false, so a new instance is an ordinary order until this is set to true.
     */
    private boolean consumableReceive;//消耗品备货单:true,普通备货单：false

	public Short getReceiveType() {
		return receiveType;
	}

	public void setReceiveType(Short receiveType) {
		this.receiveType = receiveType;
	}

	public Integer getSalesOrderType() {
		return salesOrderType;
	}

	public void setSalesOrderType(Integer salesOrderType) {
		this.salesOrderType = salesOrderType;
	}

	public String getPkgCardContent() {
		return pkgCardContent;
	}

	public void setPkgCardContent(String pkgCardContent) {
		this.pkgCardContent = pkgCardContent;
	}

	public Integer getPkgCardType() {
		return pkgCardType;
	}

	public void setPkgCardType(Integer pkgCardType) {
		this.pkgCardType = pkgCardType;
	}

	public Date getDelPlanedDeliveryDate() {
		return delPlanedDeliveryDate;
	}

	public void setDelPlanedDeliveryDate(Date delPlanedDeliveryDate) {
		this.delPlanedDeliveryDate = delPlanedDeliveryDate;
	}
	
    
	public String getDispatchWarehouseCode() {
		return dispatchWarehouseCode;
	}

	public void setDispatchWarehouseCode(String dispatchWarehouseCode) {
		this.dispatchWarehouseCode = dispatchWarehouseCode;
	}

	public Integer getCommodityStatus() {
		return commodityStatus;
	}

	public void setCommodityStatus(Integer commodityStatus) {
		this.commodityStatus = commodityStatus;
	}

	/**
	 * Returns the stored list itself, or null if none was set, so adding to it changes this
	 * object.
	 */
	public List<MktGroupOrderDeliveryVo> getDeliveryInfos() {
		return deliveryInfos;
	}

	/**
	 * Keeps the caller's list reference as is, so later changes the caller makes to that list show
	 * up here.
	 */
	public void setDeliveryInfos(List<MktGroupOrderDeliveryVo> deliveryInfos) {
		this.deliveryInfos = deliveryInfos;
	}

	public Integer getDeliveryType() {
		return deliveryType;
	}

	public void setDeliveryType(Integer deliveryType) {
		this.deliveryType = deliveryType;
	}

	public Integer getInvoiceType() {
		return invoiceType;
	}

	public Long getCreateOperatorId() {
		return createOperatorId;
	}

	public void setCreateOperatorId(Long createOperatorId) {
		this.createOperatorId = createOperatorId;
	}

	public String getCreateOperatorName() {
		return createOperatorName;
	}

	public void setCreateOperatorName(String createOperatorName) {
		this.createOperatorName = createOperatorName;
	}

	public void setInvoiceType(Integer invoiceType) {
		this.invoiceType = invoiceType;
	}

	public String getInvoiceTitle() {
		return invoiceTitle;
	}

	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}

	public BigDecimal getInvoiceAmount() {
		return invoiceAmount;
	}

	public void setInvoiceAmount(BigDecimal invoiceAmount) {
		this.invoiceAmount = invoiceAmount;
	}

	public Long getInvoiceDistrictId() {
		return invoiceDistrictId;
	}

	public void setInvoiceDistrictId(Long invoiceDistrictId) {
		this.invoiceDistrictId = invoiceDistrictId;
	}

	public String getInvoiceAddress() {
		return invoiceAddress;
	}

	public void setInvoiceAddress(String invoiceAddress) {
		this.invoiceAddress = invoiceAddress;
	}

	public String getInvoiceZipCode() {
		return invoiceZipCode;
	}

	public void setInvoiceZipCode(String invoiceZipCode) {
		this.invoiceZipCode = invoiceZipCode;
	}

	public String getInvoiceReceiver() {
		return invoiceReceiver;
	}

	public void setInvoiceReceiver(String invoiceReceiver) {
		this.invoiceReceiver = invoiceReceiver;
	}

	public String getInvoiceReceiverPhone() {
		return invoiceReceiverPhone;
	}

	public void setInvoiceReceiverPhone(String invoiceReceiverPhone) {
		this.invoiceReceiverPhone = invoiceReceiverPhone;
	}
	
	public Integer getSalesOrderStatus() {
		return salesOrderStatus;
	}

	public void setSalesOrderStatus(Integer salesOrderStatus) {
		this.salesOrderStatus = salesOrderStatus;
	}

	public Long getDelDistrictId() {
		return delDistrictId;
	}

	public void setDelDistrictId(Long delDistrictId) {
		this.delDistrictId = delDistrictId;
	}

	public String getDelZipCode() {
		return delZipCode;
	}

	public void setDelZipCode(String delZipCode) {
		this.delZipCode = delZipCode;
	}

	public String getDelAddress() {
		return delAddress;
	}

	public void setDelAddress(String delAddress) {
		this.delAddress = delAddress;
	}

	public String getDelReceiver() {
		return delReceiver;
	}

	public void setDelReceiver(String delReceiver) {
		this.delReceiver = delReceiver;
	}

	public String getDelReceiverPhone() {
		return delReceiverPhone;
	}

	public void setDelReceiverPhone(String delReceiverPhone) {
		this.delReceiverPhone = delReceiverPhone;
	}

	public String getGroupContractCode() {
		return groupContractCode;
	}

	public void setGroupContractCode(String groupContractCode) {
		this.groupContractCode = groupContractCode;
	}

	public BigDecimal getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}

	public BigDecimal getDiscountOnHead() {
		return discountOnHead;
	}

	public void setDiscountOnHead(BigDecimal discountOnHead) {
		this.discountOnHead = discountOnHead;
	}

	public BigDecimal getNeedToPayAmount() {
		return needToPayAmount;
	}

	public void setNeedToPayAmount(BigDecimal needToPayAmount) {
		this.needToPayAmount = needToPayAmount;
	}

	public Integer getNeedInvoice() {
		return needInvoice;
	}

	public void setNeedInvoice(Integer needInvoice) {
		this.needInvoice = needInvoice;
	}

	public Integer getIsInvoiceInSamePackage() {
		return isInvoiceInSamePackage;
	}

	public void setIsInvoiceInSamePackage(Integer isInvoiceInSamePackage) {
		this.isInvoiceInSamePackage = isInvoiceInSamePackage;
	}

	/**
	 * Returns the live list, or null when unset.
	 */
	public List<OpSoPackageSkuVO> getPackageSkus() {
		return packageSkus;
	}

	public void setPackageSkus(List<OpSoPackageSkuVO> packageSkus) {
		this.packageSkus = packageSkus;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getPackageStatus() {
		return packageStatus;
	}

	public Integer getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(Integer paymentType) {
		this.paymentType = paymentType;
	}

	/**
	 * On a MktReceiveOrderVO this pair is overridden and reads that class's own field instead of
	 * this one.
	 */
	public String getPhysicalWarehouseCode() {
		return physicalWarehouseCode;
	}

	public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
		this.physicalWarehouseCode = physicalWarehouseCode;
	}
	
	public void setPackageStatus(Integer packageStatus) {
		this.packageStatus = packageStatus;
	}

	public Date getDelExpectReceiveDate() {
		return delExpectReceiveDate;
	}

	public void setDelExpectReceiveDate(Date delExpectReceiveDate) {
		this.delExpectReceiveDate = delExpectReceiveDate;
	}

	
	public boolean isDirectlyCompleted() {
		return directlyCompleted;
	}

	public void setDirectlyCompleted(boolean directlyCompleted) {
		this.directlyCompleted = directlyCompleted;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public BigDecimal getRealTotalAmount() {
		return realTotalAmount;
	}

	public void setRealTotalAmount(BigDecimal realTotalAmount) {
		this.realTotalAmount = realTotalAmount;
	}
	public Integer getDelExpressType() {
		return delExpressType;
	}

	public void setDelExpressType(Integer delExpressType) {
		this.delExpressType = delExpressType;
	}

	public String getInvoiceInnerRemark() {
		return invoiceInnerRemark;
	}

	public void setInvoiceInnerRemark(String invoiceInnerRemark) {
		this.invoiceInnerRemark = invoiceInnerRemark;
	}

	public Integer getCreateType() {
		return createType;
	}

	public void setCreateType(Integer createType) {
		this.createType = createType;
	}


	public String getInvoiceFinanceRemark() {
		return invoiceFinanceRemark;
	}

	public void setInvoiceFinanceRemark(String invoiceFinanceRemark) {
		this.invoiceFinanceRemark = invoiceFinanceRemark;
	}

	public Integer getReceiveOrderSource() {
		return receiveOrderSource;
	}

	public void setReceiveOrderSource(Integer receiveOrderSource) {
		this.receiveOrderSource = receiveOrderSource;
	}

	public BigDecimal getServiceFeeAmount() {
		return serviceFeeAmount;
	}

	public void setServiceFeeAmount(BigDecimal serviceFeeAmount) {
		this.serviceFeeAmount = serviceFeeAmount;
	}

	public BigDecimal getDiscountOnLine() {
		return discountOnLine;
	}

	public void setDiscountOnLine(BigDecimal discountOnLine) {
		this.discountOnLine = discountOnLine;
	}

	public Integer getDiscountType() {
		return discountType;
	}

	public void setDiscountType(Integer discountType) {
		this.discountType = discountType;
	}

	public String getSecondOrderSource() {
		return secondOrderSource;
	}

	public void setSecondOrderSource(String secondOrderSource) {
		this.secondOrderSource = secondOrderSource;
	}

	public String getSkuRatio() {
		return skuRatio;
	}

	public void setSkuRatio(String skuRatio) {
		this.skuRatio = skuRatio;
	}

	/**
	 * May return null if a caller set null, even though the field starts true.
	 */
	public Boolean getForceSubmit() {
		return forceSubmit;
	}

	public void setForceSubmit(Boolean forceSubmit) {
		this.forceSubmit = forceSubmit;
	}

	public String getInnerRemark() {
		return innerRemark;
	}

	public void setInnerRemark(String innerRemark) {
		this.innerRemark = innerRemark;
	}

	public Integer getSkuCompanyAttr() {
		return skuCompanyAttr;
	}

	public void setSkuCompanyAttr(Integer skuCompanyAttr) {
		this.skuCompanyAttr = skuCompanyAttr;
	}

	public boolean isBututOrderFlag() {
		return bututOrderFlag;
	}

	public void setBututOrderFlag(boolean bututOrderFlag) {
		this.bututOrderFlag = bututOrderFlag;
	}

	/**
	 * Returns the stored list itself, with no copy and no empty default.
	 */
	public List<MktGroupOrderAddDraftSku> getAddDraftSkuList() {
		return addDraftSkuList;
	}

	public void setAddDraftSkuList(List<MktGroupOrderAddDraftSku> addDraftSkuList) {
		this.addDraftSkuList = addDraftSkuList;
	}

	public String getDelDistrict() {
		return delDistrict;
	}

	public void setDelDistrict(String delDistrict) {
		this.delDistrict = delDistrict;
	}

	public boolean isConsumableReceive() {
		return consumableReceive;
	}

	public void setConsumableReceive(boolean consumableReceive) {
		this.consumableReceive = consumableReceive;
	}

}
