/*
 * A plain mutable bean for a product row. Its setters store values unchanged and its getters
 * return them, with no validation, defaults or links between fields, so every field is null until
 * it is set. Keeping related fields consistent is left to the code that fills the object.
 */
package com.ixdeto.pegasus.merchandise.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A row of op_product.
 */
public class OpProduct implements Serializable {

	/**
	 * The value is fixed, so objects serialized before a field is added or removed still
	 * deserialize; a field missing from the stream is left null.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;
	private String code;
	private String name;
	private String nameCn;
	private String description;
	/**
	 * The category id and its name are separate fields, and setting one never updates the other.
	 * Callers must keep them in step; the same holds for category2Id and category2Name.
	 */
	private Long category1Id;
	private String category1Name;
	private Long category2Id;
	private String category2Name;
	private Date firstOnSaleTime;
	/**
	 * Compare this price with compareTo, because BigDecimal.equals also compares scale: 99.0 and
	 * 99.00 are not equal.
	 */
	private BigDecimal listPrice;
	/**
	 * These Integer fields may be null, and unboxing a null into an int throws
	 * NullPointerException, so check for null before reading them as numbers.
	 */
	private Integer allowVipDiscount;
	private Integer allowNoteCard;
	/**
	 * Day counts are stored as given; nothing here rejects a negative or null value.
	 */
	private Integer prepareDays;
	private Integer selectDeliveryDays;
	/**
	 * The picture fields are plain strings, and this class neither parses nor checks their format.
	 */
	private String picList;
	private String picDetail;
	private String picDetailMul;
	private String picThumb;
	private String skuCategoryDesc;
	private Integer expressType;
	private Date saleStartDate;
	/**
	 * The sort and sequence values may be null, so code that orders products by them must decide
	 * where nulls go.
	 */
	private Integer sort1;
	private Integer sort2;
	private Integer seq;
	private Integer prodStatus;
	private Integer isLuckybag;
	/**
	 * This is a Boolean, not a boolean, so it can be null, and using it directly in an if throws
	 * NullPointerException.
	 */
	private Boolean combined;
	private Integer crossBorderFlag;
	/**
	 * The getters return the stored Date instances themselves, so a caller that changes a returned
	 * Date changes this object too.
	 */
	private Date lastAuditTime;
	private Date createTime;
	private Date updateTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNameCn() {
		return nameCn;
	}

	public void setNameCn(String nameCn) {
		this.nameCn = nameCn;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Long getCategory1Id() {
		return category1Id;
	}

	public void setCategory1Id(Long category1Id) {
		this.category1Id = category1Id;
	}

	public String getCategory1Name() {
		return category1Name;
	}

	public void setCategory1Name(String category1Name) {
		this.category1Name = category1Name;
	}

	public Long getCategory2Id() {
		return category2Id;
	}

	public void setCategory2Id(Long category2Id) {
		this.category2Id = category2Id;
	}

	public String getCategory2Name() {
		return category2Name;
	}

	public void setCategory2Name(String category2Name) {
		this.category2Name = category2Name;
	}

	public Date getFirstOnSaleTime() {
		return firstOnSaleTime;
	}

	public void setFirstOnSaleTime(Date firstOnSaleTime) {
		this.firstOnSaleTime = firstOnSaleTime;
	}

	public BigDecimal getListPrice() {
		return listPrice;
	}

	public void setListPrice(BigDecimal listPrice) {
		this.listPrice = listPrice;
	}

	public Integer getAllowVipDiscount() {
		return allowVipDiscount;
	}

	public void setAllowVipDiscount(Integer allowVipDiscount) {
		this.allowVipDiscount = allowVipDiscount;
	}

	public Integer getAllowNoteCard() {
		return allowNoteCard;
	}

	public void setAllowNoteCard(Integer allowNoteCard) {
		this.allowNoteCard = allowNoteCard;
	}

	public Integer getPrepareDays() {
		return prepareDays;
	}

	public void setPrepareDays(Integer prepareDays) {
		this.prepareDays = prepareDays;
	}

	public Integer getSelectDeliveryDays() {
		return selectDeliveryDays;
	}

	public void setSelectDeliveryDays(Integer selectDeliveryDays) {
		this.selectDeliveryDays = selectDeliveryDays;
	}

	public String getPicList() {
		return picList;
	}

	public void setPicList(String picList) {
		this.picList = picList;
	}

	public String getPicDetail() {
		return picDetail;
	}

	public void setPicDetail(String picDetail) {
		this.picDetail = picDetail;
	}

	public String getPicDetailMul() {
		return picDetailMul;
	}

	public void setPicDetailMul(String picDetailMul) {
		this.picDetailMul = picDetailMul;
	}

	public String getPicThumb() {
		return picThumb;
	}

	public void setPicThumb(String picThumb) {
		this.picThumb = picThumb;
	}

	public String getSkuCategoryDesc() {
		return skuCategoryDesc;
	}

	public void setSkuCategoryDesc(String skuCategoryDesc) {
		this.skuCategoryDesc = skuCategoryDesc;
	}

	public Integer getExpressType() {
		return expressType;
	}

	public void setExpressType(Integer expressType) {
		this.expressType = expressType;
	}

	public Date getSaleStartDate() {
		return saleStartDate;
	}

	public void setSaleStartDate(Date saleStartDate) {
		this.saleStartDate = saleStartDate;
	}

	public Integer getSort1() {
		return sort1;
	}

	public void setSort1(Integer sort1) {
		this.sort1 = sort1;
	}

	public Integer getSort2() {
		return sort2;
	}

	public void setSort2(Integer sort2) {
		this.sort2 = sort2;
	}

	public Integer getSeq() {
		return seq;
	}

	public void setSeq(Integer seq) {
		this.seq = seq;
	}

	public Integer getProdStatus() {
		return prodStatus;
	}

	public void setProdStatus(Integer prodStatus) {
		this.prodStatus = prodStatus;
	}

	public Integer getIsLuckybag() {
		return isLuckybag;
	}

	public void setIsLuckybag(Integer isLuckybag) {
		this.isLuckybag = isLuckybag;
	}

	public Boolean getCombined() {
		return combined;
	}

	public void setCombined(Boolean combined) {
		this.combined = combined;
	}

	public Integer getCrossBorderFlag() {
		return crossBorderFlag;
	}

	public void setCrossBorderFlag(Integer crossBorderFlag) {
		this.crossBorderFlag = crossBorderFlag;
	}

	public Date getLastAuditTime() {
		return lastAuditTime;
	}

	public void setLastAuditTime(Date lastAuditTime) {
		this.lastAuditTime = lastAuditTime;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
