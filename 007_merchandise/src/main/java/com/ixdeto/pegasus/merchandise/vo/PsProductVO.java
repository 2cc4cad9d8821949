/*
 * Carries one product's identity, category, list and discount prices, flags, SKU codes, on-shelf
 * channel codes, spvs, campaigns, presale campaigns and brands. It also holds per-channel lists of
 * the SKU codes the product may sell or show. getCanSaleSku looks up the sellable SKU codes for
 * one channel in chnCanSaleSKu. Every other method only stores or returns a field.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.ArrayList;
import java.util.List;

/**
 * A product document of the storefront index.
 */
public class PsProductVO extends PsUpdateVO {

	private static final long serialVersionUID = 1L;

	/**
	 * id is a String, unlike the Long ids in the other beans of this package, so it cannot be
	 * compared with them without conversion.
	 */
	private String id;
	private String code;
	private String name;
	private String nameCn;
	private Long categoryId;
	private String categoryCode;
	private BigDecimal listPrice;
	/**
	 * listPrice and listPriceSpvId are stored separately. Nothing here checks that the id names an
	 * spv in spvList or that listPrice matches it.
	 */
	private Long listPriceSpvId;
	/**
	 * Prices are BigDecimal, so compare them with compareTo; equals treats 9.9 and 9.90 as
	 * different.
	 */
	private BigDecimal discountPrice;
	private BigDecimal bdDiscountPrice;
	private Integer allowVipDiscount;
	private Integer allowBdDiscount;
	/**
	 * combined is a Boolean that stays null until set, so if (getCombined()) throws
	 * NullPointerException; test Boolean.TRUE.equals(getCombined()) instead.
	 */
	private Boolean combined;
	private Integer crossBorderFlag;
	private String skuCategoryDesc;
	private Integer seq;
	private Date saleStartDate;

	private Date createTime;
	private Long totalHits;
	private List<String> skuCodes;
	private List<String> onShelfChnCodes;
	private List<PsSpvVO> spvList;
	private List<PsCampaignVO> campaignList;
	private PsAdvanceCampaignVO psAdvanceCampaignVO;
	private List<PsBrandVO> brands;
	/**
	 * Each entry pairs a channel code with SKU codes. Entries keep caller order, and nothing stops
	 * two entries for the same channel, which matters for the lookup in getCanSaleSku.
	 */
	private List<PsChnProdSaleSkuVO> chnCanSaleSKu;
	private List<PsChnProdSaleSkuVO> chnCanSeeSKu;

	public String getId() {
		return id;
	}

	public void setId(String id) {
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

	public Long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Long categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public BigDecimal getListPrice() {
		return listPrice;
	}

	public void setListPrice(BigDecimal listPrice) {
		this.listPrice = listPrice;
	}

	public Long getListPriceSpvId() {
		return listPriceSpvId;
	}

	public void setListPriceSpvId(Long listPriceSpvId) {
		this.listPriceSpvId = listPriceSpvId;
	}

	public BigDecimal getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(BigDecimal discountPrice) {
		this.discountPrice = discountPrice;
	}

	public BigDecimal getBdDiscountPrice() {
		return bdDiscountPrice;
	}

	public void setBdDiscountPrice(BigDecimal bdDiscountPrice) {
		this.bdDiscountPrice = bdDiscountPrice;
	}

	public Integer getAllowVipDiscount() {
		return allowVipDiscount;
	}

	public void setAllowVipDiscount(Integer allowVipDiscount) {
		this.allowVipDiscount = allowVipDiscount;
	}

	public Integer getAllowBdDiscount() {
		return allowBdDiscount;
	}

	public void setAllowBdDiscount(Integer allowBdDiscount) {
		this.allowBdDiscount = allowBdDiscount;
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

	public String getSkuCategoryDesc() {
		return skuCategoryDesc;
	}

	public void setSkuCategoryDesc(String skuCategoryDesc) {
		this.skuCategoryDesc = skuCategoryDesc;
	}

	public Integer getSeq() {
		return seq;
	}

	public void setSeq(Integer seq) {
		this.seq = seq;
	}

	public Date getSaleStartDate() {
		return saleStartDate;
	}

	public void setSaleStartDate(Date saleStartDate) {
		this.saleStartDate = saleStartDate;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Long getTotalHits() {
		return totalHits;
	}

	public void setTotalHits(Long totalHits) {
		this.totalHits = totalHits;
	}

	public List<String> getSkuCodes() {
		return skuCodes;
	}

	public void setSkuCodes(List<String> skuCodes) {
		this.skuCodes = skuCodes;
	}

	public List<String> getOnShelfChnCodes() {
		return onShelfChnCodes;
	}

	public void setOnShelfChnCodes(List<String> onShelfChnCodes) {
		this.onShelfChnCodes = onShelfChnCodes;
	}

	public List<PsSpvVO> getSpvList() {
		return spvList;
	}

	public void setSpvList(List<PsSpvVO> spvList) {
		this.spvList = spvList;
	}

	public List<PsCampaignVO> getCampaignList() {
		return campaignList;
	}

	public void setCampaignList(List<PsCampaignVO> campaignList) {
		this.campaignList = campaignList;
	}

	public PsAdvanceCampaignVO getPsAdvanceCampaignVO() {
		return psAdvanceCampaignVO;
	}

	public void setPsAdvanceCampaignVO(PsAdvanceCampaignVO psAdvanceCampaignVO) {
		this.psAdvanceCampaignVO = psAdvanceCampaignVO;
	}

	public List<PsBrandVO> getBrands() {
		return brands;
	}

	public void setBrands(List<PsBrandVO> brands) {
		this.brands = brands;
	}

	/**
	 * Returns the stored list itself, so changes made through it also change what getCanSaleSku
	 * searches.
	 */
	public List<PsChnProdSaleSkuVO> getChnCanSaleSKu() {
		return chnCanSaleSKu;
	}

	public void setChnCanSaleSKu(List<PsChnProdSaleSkuVO> chnCanSaleSKu) {
		this.chnCanSaleSKu = chnCanSaleSKu;
	}

	public List<PsChnProdSaleSkuVO> getChnCanSeeSKu() {
		return chnCanSeeSKu;
	}

	public void setChnCanSeeSKu(List<PsChnProdSaleSkuVO> chnCanSeeSKu) {
		this.chnCanSeeSKu = chnCanSeeSKu;
	}

	/**
	 * The SKU codes that the channel may sell, empty when the channel has none.
	 */
	public List<String> getCanSaleSku(String chnCode) {
		// A null chnCanSaleSKu skips the search and falls through to the empty result.
		if (chnCanSaleSKu != null) {
			for (PsChnProdSaleSkuVO canSale : chnCanSaleSKu) {
				// chnCode is tested first so a null channel never matches. Entries with another
				// code, or with the matching code but null canSkus, are skipped and the loop goes
				// on: for [{A, null}, {A, [S1]}] and chnCode A the result is [S1]. An entry that
				// is itself null throws NullPointerException here when chnCode is non-null.
				if (chnCode != null && chnCode.equals(canSale.getChnCode()) && canSale.getCanSkus() != null) {
					// Returns the entry's own list, not a copy, so a caller that adds to it
					// changes this product.
					return canSale.getCanSkus();
				}
			}
		}
		// A new ArrayList is created on each miss, so a caller may add to it without touching this
		// product.
		return new ArrayList<String>();
	}
}
