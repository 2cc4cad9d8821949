/*
 * Carries a whole sales order between steps: receiver and address, identity card, channel, member
 * and shop codes, payment and invoice data, BigDecimal amounts and discounts, packages and SKUs,
 * gift cards, group-buy occupation, untyped object lists and linked warehouse and exchange
 * records. Each getter and setter only returns or stores its field, with no computing, checks or
 * copies. Paired fields, such as an amount and its deduction or a code and its list, are not kept
 * in step here. Lists, maps, dates and nested objects are shared by reference, so every holder of
 * the instance sees changes made through any accessor.
 */
package com.ixdeto.pegasus.service.operation.channelvo;

import com.ixdeto.exchange.vo.ExchgRecordVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCategoryVO;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderCombination;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartyOrderInfo;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotRcdVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhPackageInvVO;
import com.ixdeto.stock.dto.SGroupbuyOccupyDTO;
import com.ixdeto.support.vo.cps.CpsInfo;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class OpSalesOrderVO {
    /**
     * The nested OpIdCardVO is held by reference, so edits made to the object returned by
     * getOpIdCardVO change this order's card data too.
     */
    private OpIdCardVO opIdCardVO;
    /**
     * Region names are plain text with no matching ids in this class; addressId further down is a
     * separate value that nothing here links to these names.
     */
    private String province;
    private String city;
    private String district;
    /**
     * Every money field here is a BigDecimal: compare with compareTo, not equals, because new
     * BigDecimal("5.0").equals(new BigDecimal("5.00")) is false while compareTo returns 0. An
     * unset amount is null, not zero, so adding to it throws NullPointerException.
     */
    private BigDecimal crossFree;
    /**
     * This package list and the opSoPackageSkuVOs list further down are independent fields;
     * nothing here relates an entry in one to an entry in the other.
     */
    private List<OpSoPackageVO> opSoPackageVOs;
    private String groupContractCode;
    /**
     * The enum orderTypeEnum and the Integer salesOrderType are two separate fields; setting one
     * does not set or check the other.
     */
    private OrderTypeEnum orderTypeEnum;
    private String outerOrderCode;
    private Integer salesOrderType;
    private String channelCode;
    private String memberCode;
    /**
     * Flag-like fields come in two forms: Integer ones such as this, isAnonymous, needInvoice,
     * isInvoiceInSamePackage and crossBorderFlag, whose values are not range-checked, and Boolean
     * ones such as automaticReview and groupbuy. Both start as null, so unboxing an unset one
     * throws NullPointerException.
     */
    private Integer isForceAudit;
    private BigDecimal discountOnHead;
    private BigDecimal serviceFeeAmount;
    private BigDecimal carriage;
    private BigDecimal limitFee;
    /**
     * A single third-party order code is kept here apart from thirdpartyOrderInfoList; the class
     * does not require the code to match any entry in that list.
     */
    private String thirdpartyOrderCode;
    private String sourceSoCode;
    private Integer paymentType;
    /**
     * Stored by reference: if a caller sets payTime and later calls setTime on the same Date,
     * getPayTime returns the changed time.
     */
    private Date payTime;
    private Integer crossBorderFlag;
    /**
     * Operator id and name are independent fields; setting the id does not look up or fill the
     * name.
     */
    private Long createOperatorId;
    private String createOperatorName;
    private String buyerNick;
    private String remark;
    /**
     * The amount and its deduction are stored as two values; this class does not derive one from
     * the other, and the same holds for the pointOnLine pair.
     */
    private BigDecimal pointOnHead;
    private BigDecimal pointOnHeadDeduction;
    private Integer isAnonymous;
    private Integer needInvoice;
    private Integer isInvoiceInSamePackage;
    /**
     * The coupon code is text only; couponDiscountAmount and couponFee are held separately and are
     * not computed from it.
     */
    private String couponCode;
    /**
     * giftCardAmount and giftCardDesc sit beside the opSalesOrderGiftCardVOs list; nothing here
     * sums the list into the amount or checks that they agree.
     */
    private BigDecimal giftCardAmount;
    private String giftCardDesc;
    private String innerRemark;
    private String foodSpecific;
    /**
     * The list is stored and returned as the same object, so adding to the list from
     * getWhAllotList changes this order's list.
     */
    private List<WhAllotRcdVO> whAllotList;
    /**
     * needToPayAmount and actualPayFee are two separate fields; neither is worked out from the
     * carriage, fees or discounts held in this class.
     */
    private BigDecimal needToPayAmount;
    private List<OpSoThirdpartyOrderInfo> thirdpartyOrderInfoList;
    /**
     * Typed with OpSoInvoiceInfoVO1 and set independently of the needInvoice flag; a null invoice
     * object and a set flag can coexist.
     */
    private OpSoInvoiceInfoVO1 soInvoiceInfoVO;
    private List<WhPackageInvVO> customizeInvList;
    /**
     * Boolean wrapper: if (vo.isAutomaticReview()) throws NullPointerException when unset, while
     * Boolean.TRUE.equals(vo.isAutomaticReview()) treats null as false.
     */
    private Boolean automaticReview;
    private Long shopId;
    /**
     * Member id as a Long: compare with equals, since == compares references and only matches for
     * cached values from -128 to 127.
     */
    private List<OpSoPackageSkuVO> opSoPackageSkuVOs;
    private Long memberId;
    private List<OpSalesOrderGiftCardVO> opSalesOrderGiftCardVOs;
    /**
     * categoryIds is a list of strings and categoryIdMap is keyed by strings; the class does not
     * check that each string in the list is a key in the map.
     */
    private List<String> categoryIds;
    /**
     * deviceId, interestsId, downloadSource and utmSource are stored as given, with no lookup or
     * validation.
     */
    private Long deviceId;
    private String interestsId;
    private Integer downloadSource;
    /**
     * The customization amount and discount, like the coupon and birthday pairs below, are
     * independent values; no field holds a net result computed from a pair.
     */
    private BigDecimal customizationAmount;
    private BigDecimal customizationDiscount;
    private Integer utmSource;
    private BigDecimal pointOnLine;
    private BigDecimal pointOnLineDeduction;
    private BigDecimal couponDiscountAmount;
    private BigDecimal couponFee;
    private BigDecimal birthdayDiscountAmount;
    private BigDecimal birthdayDiscount;
    /**
     * actualPayFee is set by callers; it does not change when any of the discounts or deductions
     * above are updated.
     */
    private BigDecimal actualPayFee;
    private String code;
    /**
     * The groupbuy flag and the two SGroupbuyOccupyDTO fields are not linked: a true flag does not
     * require either object to be set, and the objects can be set while the flag is null.
     */
    private Boolean groupbuy;
    private String tradeNo;
    /**
     * Accessor names keep the field's lowercase s, as in getsGroupbuyParterOccupyDTO, so stripping
     * get or set from the method name gives exactly the field name.
     */
    private SGroupbuyOccupyDTO sGroupbuyParterOccupyDTO;
    private SGroupbuyOccupyDTO sGroupbuyOwnerOccupyDTO;
    /**
     * Both maps are stored and returned as the caller's own objects; a put on the map from
     * getCategoryIdMap or getRedisOpLimitSkuVOMaps changes this order's data.
     */
    private Map<String, PcsSkuCategoryVO> categoryIdMap;
    private Map<String, OpLimitSkuVO> redisOpLimitSkuVOMaps;
    private String receiver;
    private String receiverPhone;
    /**
     * These three lists hold Object, so readers must cast each element; a wrong cast fails with
     * ClassCastException when read, not when the list is set.
     */
    private List<Object> panicVos;
    private List<Object> priceDiscountVos;
    private List<Object> vos;
    /**
     * Boolean flags here and in useBdayDiscount use is-named getters that return the wrapper, so
     * an unset value comes back as null.
     */
    private Boolean birthFlowerUse;
    private Long activityId;
    /**
     * vipCardNo, tbsClient, tbsUSource and platForm are plain strings passed through without
     * format checks.
     */
    private String vipCardNo;
    private String tbsClient;
    private String tbsUSource;
    private String platForm;
    private Boolean useBdayDiscount;
    /**
     * The CpsInfo object is held by reference like the other nested values.
     */
    private CpsInfo cpsInfo;
    /**
     * The combination list is independent of the package and SKU lists; nothing here cross-checks
     * them.
     */
    private List<OpSalesOrderCombination> salesOrderCombinations;
    private String limitDeliveryTimeDesc;
    /**
     * expectReceiveDate is a mutable Date held by reference, while limitDeliveryTimeDesc is free
     * text; neither is derived from the other.
     */
    private Date expectReceiveDate;
    /**
     * address, addressId, circuitDesc and zipCode are set separately; setting addressId does not
     * fill the text fields, and zipCode as a String keeps any leading zero.
     */
    private String address;
    private Long addressId;
    private String circuitDesc;
    private String zipCode;
    private String shopName;
    /**
     * The order's own id stays null until a caller sets it; compare it with equals rather than ==.
     */
    private Long id;
    /**
     * Linked exchange records of type ExchgRecordVO, stored and returned as the same list object.
     */
    private List<ExchgRecordVO> exchgRecordVOs;

    public OpIdCardVO getOpIdCardVO() {
        return opIdCardVO;
    }

    public void setOpIdCardVO(OpIdCardVO opIdCardVO) {
        this.opIdCardVO = opIdCardVO;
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

    public BigDecimal getCrossFree() {
        return crossFree;
    }

    public void setCrossFree(BigDecimal crossFree) {
        this.crossFree = crossFree;
    }

    /**
     * Returns the stored list itself, or null if none was set; callers that need an empty list
     * must check for null.
     */
    public List<OpSoPackageVO> getOpSoPackageVOs() {
        return opSoPackageVOs;
    }

    public void setOpSoPackageVOs(List<OpSoPackageVO> opSoPackageVOs) {
        this.opSoPackageVOs = opSoPackageVOs;
    }

    public String getGroupContractCode() {
        return groupContractCode;
    }

    public void setGroupContractCode(String groupContractCode) {
        this.groupContractCode = groupContractCode;
    }

    public OrderTypeEnum getOrderTypeEnum() {
        return orderTypeEnum;
    }

    public void setOrderTypeEnum(OrderTypeEnum orderTypeEnum) {
        this.orderTypeEnum = orderTypeEnum;
    }

    public String getOuterOrderCode() {
        return outerOrderCode;
    }

    public void setOuterOrderCode(String outerOrderCode) {
        this.outerOrderCode = outerOrderCode;
    }

    public Integer getSalesOrderType() {
        return salesOrderType;
    }

    public void setSalesOrderType(Integer salesOrderType) {
        this.salesOrderType = salesOrderType;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public Integer getIsForceAudit() {
        return isForceAudit;
    }

    public void setIsForceAudit(Integer isForceAudit) {
        this.isForceAudit = isForceAudit;
    }

    public BigDecimal getDiscountOnHead() {
        return discountOnHead;
    }

    public void setDiscountOnHead(BigDecimal discountOnHead) {
        this.discountOnHead = discountOnHead;
    }

    public BigDecimal getServiceFeeAmount() {
        return serviceFeeAmount;
    }

    public void setServiceFeeAmount(BigDecimal serviceFeeAmount) {
        this.serviceFeeAmount = serviceFeeAmount;
    }

    public BigDecimal getCarriage() {
        return carriage;
    }

    public void setCarriage(BigDecimal carriage) {
        this.carriage = carriage;
    }

    public BigDecimal getLimitFee() {
        return limitFee;
    }

    public void setLimitFee(BigDecimal limitFee) {
        this.limitFee = limitFee;
    }

    public String getThirdpartyOrderCode() {
        return thirdpartyOrderCode;
    }

    public void setThirdpartyOrderCode(String thirdpartyOrderCode) {
        this.thirdpartyOrderCode = thirdpartyOrderCode;
    }

    public String getSourceSoCode() {
        return sourceSoCode;
    }

    public void setSourceSoCode(String sourceSoCode) {
        this.sourceSoCode = sourceSoCode;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public Date getPayTime() {
        return payTime;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    public Integer getCrossBorderFlag() {
        return crossBorderFlag;
    }

    public void setCrossBorderFlag(Integer crossBorderFlag) {
        this.crossBorderFlag = crossBorderFlag;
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

    public String getBuyerNick() {
        return buyerNick;
    }

    public void setBuyerNick(String buyerNick) {
        this.buyerNick = buyerNick;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public BigDecimal getPointOnHead() {
        return pointOnHead;
    }

    public void setPointOnHead(BigDecimal pointOnHead) {
        this.pointOnHead = pointOnHead;
    }

    public BigDecimal getPointOnHeadDeduction() {
        return pointOnHeadDeduction;
    }

    public void setPointOnHeadDeduction(BigDecimal pointOnHeadDeduction) {
        this.pointOnHeadDeduction = pointOnHeadDeduction;
    }

    public Integer getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(Integer isAnonymous) {
        this.isAnonymous = isAnonymous;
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

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public BigDecimal getGiftCardAmount() {
        return giftCardAmount;
    }

    public void setGiftCardAmount(BigDecimal giftCardAmount) {
        this.giftCardAmount = giftCardAmount;
    }

    public String getGiftCardDesc() {
        return giftCardDesc;
    }

    public void setGiftCardDesc(String giftCardDesc) {
        this.giftCardDesc = giftCardDesc;
    }

    public String getInnerRemark() {
        return innerRemark;
    }

    public void setInnerRemark(String innerRemark) {
        this.innerRemark = innerRemark;
    }

    public String getFoodSpecific() {
        return foodSpecific;
    }

    public void setFoodSpecific(String foodSpecific) {
        this.foodSpecific = foodSpecific;
    }

    public List<WhAllotRcdVO> getWhAllotList() {
        return whAllotList;
    }

    public void setWhAllotList(List<WhAllotRcdVO> whAllotList) {
        this.whAllotList = whAllotList;
    }

    public BigDecimal getNeedToPayAmount() {
        return needToPayAmount;
    }

    public void setNeedToPayAmount(BigDecimal needToPayAmount) {
        this.needToPayAmount = needToPayAmount;
    }

    public List<OpSoThirdpartyOrderInfo> getThirdpartyOrderInfoList() {
        return thirdpartyOrderInfoList;
    }

    public void setThirdpartyOrderInfoList(List<OpSoThirdpartyOrderInfo> thirdpartyOrderInfoList) {
        this.thirdpartyOrderInfoList = thirdpartyOrderInfoList;
    }

    public OpSoInvoiceInfoVO1 getSoInvoiceInfoVO() {
        return soInvoiceInfoVO;
    }

    public void setSoInvoiceInfoVO(OpSoInvoiceInfoVO1 soInvoiceInfoVO) {
        this.soInvoiceInfoVO = soInvoiceInfoVO;
    }

    public List<WhPackageInvVO> getCustomizeInvList() {
        return customizeInvList;
    }

    public void setCustomizeInvList(List<WhPackageInvVO> customizeInvList) {
        this.customizeInvList = customizeInvList;
    }

    public Boolean isAutomaticReview() {
        return automaticReview;
    }

    public void setAutomaticReview(Boolean automaticReview) {
        this.automaticReview = automaticReview;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public List<OpSoPackageSkuVO> getOpSoPackageSkuVOs() {
        return opSoPackageSkuVOs;
    }

    public void setOpSoPackageSkuVOs(List<OpSoPackageSkuVO> opSoPackageSkuVOs) {
        this.opSoPackageSkuVOs = opSoPackageSkuVOs;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public List<OpSalesOrderGiftCardVO> getOpSalesOrderGiftCardVOs() {
        return opSalesOrderGiftCardVOs;
    }

    public void setOpSalesOrderGiftCardVOs(List<OpSalesOrderGiftCardVO> opSalesOrderGiftCardVOs) {
        this.opSalesOrderGiftCardVOs = opSalesOrderGiftCardVOs;
    }

    public List<String> getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(List<String> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public String getInterestsId() {
        return interestsId;
    }

    public void setInterestsId(String interestsId) {
        this.interestsId = interestsId;
    }

    public Integer getDownloadSource() {
        return downloadSource;
    }

    public void setDownloadSource(Integer downloadSource) {
        this.downloadSource = downloadSource;
    }

    public BigDecimal getCustomizationAmount() {
        return customizationAmount;
    }

    public void setCustomizationAmount(BigDecimal customizationAmount) {
        this.customizationAmount = customizationAmount;
    }

    public BigDecimal getCustomizationDiscount() {
        return customizationDiscount;
    }

    public void setCustomizationDiscount(BigDecimal customizationDiscount) {
        this.customizationDiscount = customizationDiscount;
    }

    public Integer getUtmSource() {
        return utmSource;
    }

    public void setUtmSource(Integer utmSource) {
        this.utmSource = utmSource;
    }

    public BigDecimal getPointOnLine() {
        return pointOnLine;
    }

    public void setPointOnLine(BigDecimal pointOnLine) {
        this.pointOnLine = pointOnLine;
    }

    public BigDecimal getPointOnLineDeduction() {
        return pointOnLineDeduction;
    }

    public void setPointOnLineDeduction(BigDecimal pointOnLineDeduction) {
        this.pointOnLineDeduction = pointOnLineDeduction;
    }

    public BigDecimal getCouponDiscountAmount() {
        return couponDiscountAmount;
    }

    public void setCouponDiscountAmount(BigDecimal couponDiscountAmount) {
        this.couponDiscountAmount = couponDiscountAmount;
    }

    public BigDecimal getCouponFee() {
        return couponFee;
    }

    public void setCouponFee(BigDecimal couponFee) {
        this.couponFee = couponFee;
    }

    public BigDecimal getBirthdayDiscountAmount() {
        return birthdayDiscountAmount;
    }

    public void setBirthdayDiscountAmount(BigDecimal birthdayDiscountAmount) {
        this.birthdayDiscountAmount = birthdayDiscountAmount;
    }

    public BigDecimal getBirthdayDiscount() {
        return birthdayDiscount;
    }

    public void setBirthdayDiscount(BigDecimal birthdayDiscount) {
        this.birthdayDiscount = birthdayDiscount;
    }

    public BigDecimal getActualPayFee() {
        return actualPayFee;
    }

    public void setActualPayFee(BigDecimal actualPayFee) {
        this.actualPayFee = actualPayFee;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns null when setGroupbuy was never called; callers that branch on this should test
     * Boolean.TRUE.equals(isGroupbuy()).
     */
    public Boolean isGroupbuy() {
        return groupbuy;
    }

    public void setGroupbuy(Boolean groupbuy) {
        this.groupbuy = groupbuy;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public SGroupbuyOccupyDTO getsGroupbuyParterOccupyDTO() {
        return sGroupbuyParterOccupyDTO;
    }

    public void setsGroupbuyParterOccupyDTO(SGroupbuyOccupyDTO sGroupbuyParterOccupyDTO) {
        this.sGroupbuyParterOccupyDTO = sGroupbuyParterOccupyDTO;
    }

    public SGroupbuyOccupyDTO getsGroupbuyOwnerOccupyDTO() {
        return sGroupbuyOwnerOccupyDTO;
    }

    public void setsGroupbuyOwnerOccupyDTO(SGroupbuyOccupyDTO sGroupbuyOwnerOccupyDTO) {
        this.sGroupbuyOwnerOccupyDTO = sGroupbuyOwnerOccupyDTO;
    }

    public Map<String, PcsSkuCategoryVO> getCategoryIdMap() {
        return categoryIdMap;
    }

    public void setCategoryIdMap(Map<String, PcsSkuCategoryVO> categoryIdMap) {
        this.categoryIdMap = categoryIdMap;
    }

    public Map<String, OpLimitSkuVO> getRedisOpLimitSkuVOMaps() {
        return redisOpLimitSkuVOMaps;
    }

    public void setRedisOpLimitSkuVOMaps(Map<String, OpLimitSkuVO> redisOpLimitSkuVOMaps) {
        this.redisOpLimitSkuVOMaps = redisOpLimitSkuVOMaps;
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

    /**
     * Returns the raw List<Object>; setPanicVos accepts any list, so element types are whatever
     * the caller put in.
     */
    public List<Object> getPanicVos() {
        return panicVos;
    }

    public void setPanicVos(List<Object> panicVos) {
        this.panicVos = panicVos;
    }

    public List<Object> getPriceDiscountVos() {
        return priceDiscountVos;
    }

    public void setPriceDiscountVos(List<Object> priceDiscountVos) {
        this.priceDiscountVos = priceDiscountVos;
    }

    public List<Object> getVos() {
        return vos;
    }

    public void setVos(List<Object> vos) {
        this.vos = vos;
    }

    public Boolean isBirthFlowerUse() {
        return birthFlowerUse;
    }

    public void setBirthFlowerUse(Boolean birthFlowerUse) {
        this.birthFlowerUse = birthFlowerUse;
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public String getVipCardNo() {
        return vipCardNo;
    }

    public void setVipCardNo(String vipCardNo) {
        this.vipCardNo = vipCardNo;
    }

    public String getTbsClient() {
        return tbsClient;
    }

    public void setTbsClient(String tbsClient) {
        this.tbsClient = tbsClient;
    }

    public String getTbsUSource() {
        return tbsUSource;
    }

    public void setTbsUSource(String tbsUSource) {
        this.tbsUSource = tbsUSource;
    }

    public String getPlatForm() {
        return platForm;
    }

    public void setPlatForm(String platForm) {
        this.platForm = platForm;
    }

    /**
     * useBdayDiscount and birthFlowerUse sit beside the birthdayDiscount amounts; no accessor sets
     * an amount from either flag.
     */
    public Boolean isUseBdayDiscount() {
        return useBdayDiscount;
    }

    public void setUseBdayDiscount(Boolean useBdayDiscount) {
        this.useBdayDiscount = useBdayDiscount;
    }

    public CpsInfo getCpsInfo() {
        return cpsInfo;
    }

    public void setCpsInfo(CpsInfo cpsInfo) {
        this.cpsInfo = cpsInfo;
    }

    public List<OpSalesOrderCombination> getSalesOrderCombinations() {
        return salesOrderCombinations;
    }

    public void setSalesOrderCombinations(List<OpSalesOrderCombination> salesOrderCombinations) {
        this.salesOrderCombinations = salesOrderCombinations;
    }

    public String getLimitDeliveryTimeDesc() {
        return limitDeliveryTimeDesc;
    }

    public void setLimitDeliveryTimeDesc(String limitDeliveryTimeDesc) {
        this.limitDeliveryTimeDesc = limitDeliveryTimeDesc;
    }

    public Date getExpectReceiveDate() {
        return expectReceiveDate;
    }

    public void setExpectReceiveDate(Date expectReceiveDate) {
        this.expectReceiveDate = expectReceiveDate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public String getCircuitDesc() {
        return circuitDesc;
    }

    public void setCircuitDesc(String circuitDesc) {
        this.circuitDesc = circuitDesc;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the list given to setExchgRecordVOs, or null; the class does not copy or wrap it.
     */
    public List<ExchgRecordVO> getExchgRecordVOs() {
        return exchgRecordVOs;
    }

    public void setExchgRecordVOs(List<ExchgRecordVO> exchgRecordVOs) {
        this.exchgRecordVOs = exchgRecordVOs;
    }
}
