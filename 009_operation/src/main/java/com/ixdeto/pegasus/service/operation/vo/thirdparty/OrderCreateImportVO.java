/*
 * Describes one row of an order import sheet, annotated as an Excel template with sheet Sheet1 and
 * with each field tagged by its Chinese column header. A row combines order-level data (outer
 * order code, channel, delivery type, payment, buyer, shipping address, invoice details,
 * warehouse, pay type) with a single SKU line (gift flag, unit price, quantity). Seventeen fields
 * are marked @NotNull for Bean Validation and the rest are optional. Accessors store and return
 * values unchanged, with no parsing or defaulting.
 */
package com.ixdeto.pegasus.service.operation.vo.thirdparty;

import com.ixdeto.common.utils.ExcelColumn;
import com.ixdeto.common.utils.ExcelSheet;
import com.ixdeto.common.utils.ExcelTemplate;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.validation.constraints.NotNull;

@ExcelTemplate
@ExcelSheet("Sheet1")
public class OrderCreateImportVO implements Serializable {
    /**
     * Fixed serialization ID; changing it makes previously serialized rows fail to deserialize.
     */
    private static final long serialVersionUID = -7372644319855588625L;

    @ExcelColumn(name = "外部订单号")
    @NotNull
    private String outerOrderCode;

    @ExcelColumn(name = "渠道")
    @NotNull
    private String channelCode;

    @ExcelColumn(name = "预计发货日期")
    private Date preDeliveryDate;

    @ExcelColumn(name = "快递类型")
    @NotNull
    private String deliveryTypeName;

    @ExcelColumn(name = "订单备注")
    private String note;

    /**
     * Required even though the card content column below is optional, so a row with a card type
     * but no message passes validation.
     */
    @ExcelColumn(name = "卡片类型")
    @NotNull
    private Integer noteCardType;

    @ExcelColumn(name = "卡片内容")
    private String noteCardMessage;

    /**
     * The header 运费 means freight, so this holds the shipping fee despite the field name; like
     * needToPay and price it is a Double, while invoiceAmount is a BigDecimal.
     */
    @ExcelColumn(name = "运费")
    private Double serviceFee;

    @ExcelColumn(name = "订单支付金额")
    @NotNull
    private Double needToPay;

    @ExcelColumn(name = "会员昵称")
    private String buyerNick;

    /**
     * Despite the shared CN suffix, needInvoiceCN is text while isInvoiceInSamePackageCN is an
     * Integer; this class converts neither.
     */
    @ExcelColumn(name = "是否需要发票")
    private String needInvoiceCN;

    @ExcelColumn(name = "随同货物发出")
    private Integer isInvoiceInSamePackageCN;

    /**
     * Optional payment time; the Date object is stored by reference, so a caller mutating it
     * afterwards changes this row too.
     */
    @ExcelColumn(name = "支付时间")
    private Date payTime;

    /**
     * Header 收货人 (consignee) names the goods receiver, distinct from the receiver field further
     * down, which belongs to the invoice.
     */
    @ExcelColumn(name = "收货人")
    @NotNull
    private String name;

    @ExcelColumn(name = "省")
    @NotNull
    private String province;

    @ExcelColumn(name = "市")
    @NotNull
    private String city;

    @ExcelColumn(name = "区/县")
    @NotNull
    private String district;

    /**
     * Header 详细地址 (detailed address) is the shipping street line; the address field further down
     * is the invoice address, not this one.
     */
    @ExcelColumn(name = "详细地址")
    @NotNull
    private String street;

    @ExcelColumn(name = "联系电话")
    @NotNull
    private String phone;

    @ExcelColumn(name = "发票类型")
    private String invoiceTypeCN;

    @ExcelColumn(name = "发票抬头")
    private String invoiceTitle;

    @ExcelColumn(name = "发票金额")
    private BigDecimal invoiceAmount;

    /**
     * Header 发票地址 (invoice address), kept apart from the shipping columns above along with its own
     * province, city and district columns.
     */
    @ExcelColumn(name = "发票地址")
    private String address;
    
    @ExcelColumn(name = "发票省")
    private String invoiceProvince;
    
    @ExcelColumn(name = "发票市")
    private String invoiceCity;
    
    @ExcelColumn(name = "发票区")
    private String invoiceDistrict;

	/**
	 * Header 发票收货人 names whoever receives the invoice and pairs with receiverPhone; no invoice
	 * column is required, and nothing here makes them depend on needInvoiceCN.
	 */
	@ExcelColumn(name = "发票收货人")
    private String receiver;

    @ExcelColumn(name = "发票收货人电话")
    private String receiverPhone;

    /**
     * Gift flag as text under header 是否赠品; OrderCreateDetailVO tags an Integer isGift with the
     * same header.
     */
    @ExcelColumn(name = "是否赠品")
    @NotNull
    private String isGiftCN;

    /**
     * Per-line columns start here: each row holds exactly one SKU with its unit price and
     * quantity, all three required.
     */
    @ExcelColumn(name = "商品单价")
    @NotNull
    private Double price;

    @ExcelColumn(name = "数量")
    @NotNull
    private Integer quantity;

    @ExcelColumn(name = "SKU")
    @NotNull
    private String sku;

    /**
     * Required shipping warehouse code for the row, header 发货仓.
     */
    @ExcelColumn(name = "发货仓")
    @NotNull
    private String warehouseCode;
    
	@ExcelColumn(name="支付方式")
    @NotNull
    private String payTypeName;
	
	@ExcelColumn(name="内部备注")
	private String innerRemark;
	
	/**
	 * Header 原始单号, stored separately from outerOrderCode, which has its own header 外部订单号.
	 */
	@ExcelColumn(name="原始单号")
	private String thirdpartyOrderCode;
	
	/**
	 * Header 订单直接完成 (complete order directly), held as text rather than a Boolean; this class does
	 * not interpret it.
	 */
	@ExcelColumn(name="订单直接完成")
	private String completed;

	public String getOuterOrderCode() {
		return outerOrderCode;
	}

	public void setOuterOrderCode(String outerOrderCode) {
		this.outerOrderCode = outerOrderCode;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public Date getPreDeliveryDate() {
		return preDeliveryDate;
	}

	public void setPreDeliveryDate(Date preDeliveryDate) {
		this.preDeliveryDate = preDeliveryDate;
	}

	public String getDeliveryTypeName() {
		return deliveryTypeName;
	}

	public void setDeliveryTypeName(String deliveryTypeName) {
		this.deliveryTypeName = deliveryTypeName;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public Integer getNoteCardType() {
		return noteCardType;
	}

	public void setNoteCardType(Integer noteCardType) {
		this.noteCardType = noteCardType;
	}

	public String getNoteCardMessage() {
		return noteCardMessage;
	}

	public void setNoteCardMessage(String noteCardMessage) {
		this.noteCardMessage = noteCardMessage;
	}

	public Double getServiceFee() {
		return serviceFee;
	}

	public void setServiceFee(Double serviceFee) {
		this.serviceFee = serviceFee;
	}

	public String getBuyerNick() {
		return buyerNick;
	}

	public void setBuyerNick(String buyerNick) {
		this.buyerNick = buyerNick;
	}

	public String getNeedInvoiceCN() {
		return needInvoiceCN;
	}

	public void setNeedInvoiceCN(String needInvoiceCN) {
		this.needInvoiceCN = needInvoiceCN;
	}

	public Integer getIsInvoiceInSamePackageCN() {
		return isInvoiceInSamePackageCN;
	}

	public void setIsInvoiceInSamePackageCN(Integer isInvoiceInSamePackageCN) {
		this.isInvoiceInSamePackageCN = isInvoiceInSamePackageCN;
	}

	public Date getPayTime() {
		return payTime;
	}

	public void setPayTime(Date payTime) {
		this.payTime = payTime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getInvoiceTypeCN() {
		return invoiceTypeCN;
	}

	public void setInvoiceTypeCN(String invoiceTypeCN) {
		this.invoiceTypeCN = invoiceTypeCN;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getReceiverPhone() {
		return receiverPhone;
	}

	public void setReceiverPhone(String receiverPhone) {
		this.receiverPhone = receiverPhone;
	}

	public String getIsGiftCN() {
		return isGiftCN;
	}

	public void setIsGiftCN(String isGiftCN) {
		this.isGiftCN = isGiftCN;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	/**
	 * Required paid amount for the order, as a Double; nothing here compares it with price,
	 * quantity or serviceFee.
	 */
	public Double getNeedToPay() {
		return needToPay;
	}

	public void setNeedToPay(Double needToPay) {
		this.needToPay = needToPay;
	}

	public String getInvoiceProvince() {
		return invoiceProvince;
	}

	public void setInvoiceProvince(String invoiceProvince) {
		this.invoiceProvince = invoiceProvince;
	}

	public String getInvoiceCity() {
		return invoiceCity;
	}

	public void setInvoiceCity(String invoiceCity) {
		this.invoiceCity = invoiceCity;
	}

	public String getInvoiceDistrict() {
		return invoiceDistrict;
	}

	public void setInvoiceDistrict(String invoiceDistrict) {
		this.invoiceDistrict = invoiceDistrict;
	}

	public String getWarehouseCode() {
		return warehouseCode;
	}

	public void setWarehouseCode(String warehouseCode) {
		this.warehouseCode = warehouseCode;
	}

	public String getPayTypeName() {
		return payTypeName;
	}

	public void setPayTypeName(String payTypeName) {
		this.payTypeName = payTypeName;
	}

	public String getInnerRemark() {
		return innerRemark;
	}

	public void setInnerRemark(String innerRemark) {
		this.innerRemark = innerRemark;
	}

	public String getThirdpartyOrderCode() {
		return thirdpartyOrderCode;
	}

	public void setThirdpartyOrderCode(String thirdpartyOrderCode) {
		this.thirdpartyOrderCode = thirdpartyOrderCode;
	}

	public String getCompleted() {
		return completed;
	}

	public void setCompleted(String completed) {
		this.completed = completed;
	}

}
