/*
 * Holds one invoice record tied to a sales order: its type, title, amount, delivery and email
 * details, tax and bank data, and processing status. Integer codes for type, status, title type,
 * species, content and blue/red classification are defined as constants. Three of those groups are
 * also exposed as lazily built lists of "text" and "value" options for selection lists. Most
 * String setters trim surrounding whitespace and keep null as null. financeRemark and innerRemark
 * are the exceptions and store exactly what they are given. No setter checks that a code field
 * holds one of its constants.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpSoInvoiceInfo1 {

    /**
     * Codes for invoiceType; getAllInvoiceType turns them into option values "1", "2" and "3"
     * through Integer.toString.
     */
    public static final Integer TYPE_NORMAL = 1;
    public static final Integer TYPE_VAT = 2;
    public static final Integer TYPE_ABROAD = 3;

    /**
     * Codes for invoiceStatus, numbered 0 to 5. getAllInvoiceStatus lists all six in this order,
     * so a status added here needs a matching entry there before it shows up in the options.
     */
    public static final Integer STATUS_CANCEL = 0;
    public static final Integer STATUS_WAIT_PROCESS = 1;
    public static final Integer STATUS_STAY_OPEN = 2;
    public static final Integer STATUS_INVOICING = 3;
    public static final Integer STATUS_OPEN_SUCCESS = 4;
    public static final Integer STATUS_OPEN_FAIL = 5;
    
    /**
     * Codes for invoiceTitleType; getAllInvoiceTitleType offers both as options.
     */
    public static final Integer INVOICE_TITLE_TYPE_PERSONAL=1;//个人
    public static final Integer INVOICE_TITLE_TYPE_CORPORATE=2;//企业
    
    /**
     * Codes for invoiceSpecies; unlike type, status and title type, no option list is built for
     * these in this class.
     */
    public static final Integer INVOICE_SPECIES_PAPER = 1;//纸质
    public static final Integer INVOICE_SPECIES_ELECTRONICS = 2;//电子
    
    public static final Integer INVOICE_CONTENT_DETAIL = 1;//商品明细
    public static final Integer INVOICE_CONTENT_SKU_CATEGORY = 2;//商品类别
    
    public static final Integer INVOICE_IFICATION_BLUE = 1;//蓝字发票
    public static final Integer INVOICE_IFICATION_RED = 2;//红字发票

    private Long id;

    private Long salesOrderId;

    private Long parentId;

    /**
     * The TYPE_* constants are the codes getAllInvoiceType offers for this value; the setter
     * stores any Integer, null included.
     */
    private Integer invoiceType;

    private String invoiceTitle;

    /**
     * Kept as BigDecimal so the amount has no binary floating-point rounding; the setter stores
     * the value with its scale unchanged.
     */
    private BigDecimal invoiceAmount;

	private Integer invoiceSpecies;
	
	private Integer invoiceContent;
	
	private Integer invoiceIfication;

    private Long districtId;

    private String address;

    private String zipCode;

    private String receiver;

    private String receiverPhone;

    private String addresseeEmail;

    private String invoiceDetailAddress;

    private String invoicePdfAddress;

    private String invoiceFile;

    private String processingExplain;

    private String invoiceCode;

    /**
     * The STATUS_* constants give the codes listed for this value; setInvoiceStatus accepts any
     * Integer, including null, without checking it against them.
     */
    private Integer invoiceStatus;

    private Date applyTime;

    private Long applyOperatorId;

    private String applyOperatorName;

    private Date deliveryTime;

    private String deliveryCode;

    private Date makeTime;

	private String financeRemark;

    private String invoiceNumber;

    private Integer invoiceTitleType;

    private String taxpayerNumber;

    private String openingBank;

    private String account;

    /**
     * An Integer, not a boolean, with no constants for its values here; the setter stores whatever
     * it is given.
     */
    private Integer isEmergency;
    
    private String innerRemark;
    
    private String registerAddress;
    
    private String registerPhone;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSalesOrderId() {
        return salesOrderId;
    }

    public void setSalesOrderId(Long salesOrderId) {
        this.salesOrderId = salesOrderId;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Integer getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(Integer invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        // Trims surrounding whitespace, so "  ABC  " is stored as "ABC". A null argument is kept
        // as null instead of throwing. The other trimming String setters in this class follow the
        // same pattern.
        this.invoiceTitle = invoiceTitle == null ? null : invoiceTitle.trim();
    }

    public BigDecimal getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(BigDecimal invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public Integer getInvoiceSpecies() {
		return invoiceSpecies;
	}

	public void setInvoiceSpecies(Integer invoiceSpecies) {
		this.invoiceSpecies = invoiceSpecies;
	}

	public Integer getInvoiceContent() {
		return invoiceContent;
	}

	public void setInvoiceContent(Integer invoiceContent) {
		this.invoiceContent = invoiceContent;
	}

	public Integer getInvoiceIfication() {
		return invoiceIfication;
	}

	public void setInvoiceIfication(Integer invoiceIfication) {
		this.invoiceIfication = invoiceIfication;
	}

	public Long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Long districtId) {
        this.districtId = districtId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address == null ? null : address.trim();
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode == null ? null : zipCode.trim();
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver == null ? null : receiver.trim();
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone == null ? null : receiverPhone.trim();
    }

    public String getAddresseeEmail() {
        return addresseeEmail;
    }

    public void setAddresseeEmail(String addresseeEmail) {
        this.addresseeEmail = addresseeEmail == null ? null : addresseeEmail.trim();
    }

    public String getInvoiceDetailAddress() {
        return invoiceDetailAddress;
    }

    public void setInvoiceDetailAddress(String invoiceDetailAddress) {
        this.invoiceDetailAddress = invoiceDetailAddress == null ? null : invoiceDetailAddress.trim();
    }

    public String getInvoicePdfAddress() {
        return invoicePdfAddress;
    }

    public void setInvoicePdfAddress(String invoicePdfAddress) {
        this.invoicePdfAddress = invoicePdfAddress == null ? null : invoicePdfAddress.trim();
    }

    public String getInvoiceFile() {
        return invoiceFile;
    }

    public void setInvoiceFile(String invoiceFile) {
        this.invoiceFile = invoiceFile == null ? null : invoiceFile.trim();
    }

    public String getProcessingExplain() {
        return processingExplain;
    }

    public void setProcessingExplain(String processingExplain) {
        this.processingExplain = processingExplain == null ? null : processingExplain.trim();
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode == null ? null : invoiceCode.trim();
    }

    public Integer getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(Integer invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public Date getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(Date applyTime) {
        this.applyTime = applyTime;
    }

    public Long getApplyOperatorId() {
        return applyOperatorId;
    }

    public void setApplyOperatorId(Long applyOperatorId) {
        this.applyOperatorId = applyOperatorId;
    }

    public String getApplyOperatorName() {
        return applyOperatorName;
    }

    public void setApplyOperatorName(String applyOperatorName) {
        this.applyOperatorName = applyOperatorName == null ? null : applyOperatorName.trim();
    }

    public Date getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(Date deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode == null ? null : deliveryCode.trim();
    }

    public String getFinanceRemark() {
		return financeRemark;
	}

	public void setFinanceRemark(String financeRemark) {
		// Unlike most String setters here, this one stores the value untrimmed.
		// OpSoInvoiceInfoWithBLOBs overrides it with a trimming version that writes its own field.
		this.financeRemark = financeRemark;
	}

	public Date getMakeTime() {
        return makeTime;
    }

    public void setMakeTime(Date makeTime) {
        this.makeTime = makeTime;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber == null ? null : invoiceNumber.trim();
    }

    public Integer getInvoiceTitleType() {
        return invoiceTitleType;
    }

    public void setInvoiceTitleType(Integer invoiceTitleType) {
        this.invoiceTitleType = invoiceTitleType;
    }

    public String getTaxpayerNumber() {
        return taxpayerNumber;
    }

    public void setTaxpayerNumber(String taxpayerNumber) {
        this.taxpayerNumber = taxpayerNumber == null ? null : taxpayerNumber.trim();
    }

    public String getOpeningBank() {
        return openingBank;
    }

    public void setOpeningBank(String openingBank) {
        this.openingBank = openingBank == null ? null : openingBank.trim();
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account == null ? null : account.trim();
    }

    public Integer getIsEmergency() {
        return isEmergency;
    }

    public void setIsEmergency(Integer isEmergency) {
        this.isEmergency = isEmergency;
    }

	public String getInnerRemark() {
		return innerRemark;
	}

	public void setInnerRemark(String innerRemark) {
		// Also stores the value untrimmed; the subclass override trims it and keeps it in a
		// separate field.
		this.innerRemark = innerRemark;
	}

	public String getRegisterAddress() {
		return registerAddress;
	}

	public void setRegisterAddress(String registerAddress) {
		this.registerAddress = registerAddress == null ? null : registerAddress.trim();
	}

	public String getRegisterPhone() {
		return registerPhone;
	}

	public void setRegisterPhone(String registerPhone) {
		this.registerPhone = registerPhone == null ? null : registerPhone.trim();
	}
	
	/**
	 * Cache for getAllInvoiceType; it stays null until the first call builds it.
	 */
	private static List<Map<String, String>> allInvoiceType = null;
	
	/**
	 * Builds the list on the first call and returns that same instance on every later call. Being
	 * static synchronized, the null check and the build run under the class lock, so two threads
	 * cannot both build it. Each entry maps "text" to a display label and "value" to the code as a
	 * string; for example, TYPE_VAT becomes "2".
	 */
	public synchronized static List<Map<String, String>> getAllInvoiceType() {
		if(allInvoiceType != null) {
			return allInvoiceType;
		}
		// The field is assigned before it is filled. Other callers cannot see it half-built,
		// because each accessor that reads it must first take the same lock.
		allInvoiceType = new ArrayList<Map<String,String>>();
		
		// A fresh HashMap is made for each option so that entries never share one map.
		Map<String, String> option = new HashMap<String, String>();
		option.put("text", "普通发票");
		option.put("value", TYPE_NORMAL.toString());
		allInvoiceType.add(option);
		
		// Reassigning the variable does not disturb the previous entry, because the list already
		// holds a reference to the earlier map.
		option = new HashMap<String, String>();
		option.put("text", "增值税发票");
		option.put("value", TYPE_VAT.toString());
		allInvoiceType.add(option);
		
		option = new HashMap<String, String>();
		option.put("text", "国外invoice");
		option.put("value", TYPE_ABROAD.toString());
		allInvoiceType.add(option);
		
		// Returns the cached list itself, so a caller that changes it changes what every later
		// caller receives.
		return allInvoiceType;
	}
	
	private static List<Map<String, String>> allInvoiceStatus = null;
	
	/**
	 * Uses the same lazy, synchronized build as getAllInvoiceType. It yields six entries in code
	 * order, from "0" for STATUS_CANCEL to "5" for STATUS_OPEN_FAIL.
	 */
	public synchronized static List<Map<String, String>> getAllInvoiceStatus() {
		if(allInvoiceStatus != null) {
			return allInvoiceStatus;
		}
		allInvoiceStatus = new ArrayList<Map<String,String>>();
		
		Map<String, String> option = new HashMap<String, String>();
		option.put("text", "取消");
		option.put("value", STATUS_CANCEL.toString());
		allInvoiceStatus.add(option);
		
		option = new HashMap<String, String>();
		option.put("text", "待处理");
		option.put("value", STATUS_WAIT_PROCESS.toString());
		allInvoiceStatus.add(option);
		
		option = new HashMap<String, String>();
		option.put("text", "待开票");
		option.put("value", STATUS_STAY_OPEN.toString());
		allInvoiceStatus.add(option);
		
		option = new HashMap<String, String>();
		option.put("text", "开票中");
		option.put("value", STATUS_INVOICING.toString());
		allInvoiceStatus.add(option);
		
		option = new HashMap<String, String>();
		option.put("text", "开票成功");
		option.put("value", STATUS_OPEN_SUCCESS.toString());
		allInvoiceStatus.add(option);
		
		option = new HashMap<String, String>();
		option.put("text", "开票失败");
		option.put("value", STATUS_OPEN_FAIL.toString());
		allInvoiceStatus.add(option);
		
		return allInvoiceStatus;
	}
	
	/**
	 * Left at the default null, which getAllInvoiceTitleType treats as not yet built.
	 */
	private static List<Map<String,String>> allInvoiceTitleType;
	
	/**
	 * Uses the same pattern with two entries, whose values "1" and "2" come from the
	 * INVOICE_TITLE_TYPE_* codes.
	 */
	public synchronized static List<Map<String,String>> getAllInvoiceTitleType(){
		if(allInvoiceTitleType != null) {
			return allInvoiceTitleType;
		}
		allInvoiceTitleType = new ArrayList<Map<String,String>>();
		
		Map<String, String> option = new HashMap<String, String>();
		option.put("text", "个人");
		option.put("value", INVOICE_TITLE_TYPE_PERSONAL.toString());
		allInvoiceTitleType.add(option);
		
		option = new HashMap<String, String>();
		option.put("text", "企业");
		option.put("value", INVOICE_TITLE_TYPE_CORPORATE.toString());
		allInvoiceTitleType.add(option);
		
		return allInvoiceTitleType;
	}
}
