/*
 * Plain data carrier for one storefront spv: ids, BigDecimal prices, and lists that other code
 * fills in, such as skuCombinationList from OpProdSkuMapper.selectPsSkuCombinations and
 * campaignList from CampaignDomain.matchCampaigns. Each field starts null and has one getter and
 * one setter with no logic, so a getter returns exactly what its setter received, null included.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.math.BigDecimal;
import java.util.List;

/**
 * A spv as the storefront shows it, with its prices after campaigns.
 */
public class PsSpvVO extends PsBaseVO {

	/**
	 * Fixed at 1, so Java serialization does not derive an id from the class shape, and adding a
	 * field keeps older serialized forms readable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Key of the spv: findPsSpvs can select by a list of these, and selectPsSkuCombinations takes
	 * one to load the sub-SKUs.
	 */
	private Long spvId;
	private Long productId;
	private String productCode;
	private String skuCode;
	private Integer minAmount;
	/**
	 * Boxed, so it may be null as well as true or false; combined spvs are the ones expected to
	 * carry skuCombinationList.
	 */
	private Boolean combined;
	/**
	 * Prices are BigDecimal, so compare them with compareTo: equals also checks scale, so 9.9 and
	 * 9.90 are not equal but compareTo gives 0.
	 */
	private BigDecimal salesPrice;
	private BigDecimal costPrice;
	private BigDecimal discountPrice;
	private BigDecimal bdDiscountPrice;
	private BigDecimal advancePrice;
	private PsSkuVO skuVO;
	private List<PsSkuCombinationVO> skuCombinationList;
	/**
	 * CampaignDomain.matchCampaigns(spv, cond, crossBorderFlag) replaces this whole list.
	 */
	private List<PsCampaignVO> campaignList;
	private List<PsCampaignVO> advanceCampaignList;
	private List<PriceCalResultVO> priceCalResults;
	private List<PriceCalResultVO> bdPriceCalResults;
	private List<PsAttributeValuePairVO> attributeValuePairList;

	public Long getSpvId() {
		return spvId;
	}

	public void setSpvId(Long spvId) {
		this.spvId = spvId;
	}

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public Integer getMinAmount() {
		return minAmount;
	}

	public void setMinAmount(Integer minAmount) {
		this.minAmount = minAmount;
	}

	public Boolean getCombined() {
		return combined;
	}

	public void setCombined(Boolean combined) {
		this.combined = combined;
	}

	public BigDecimal getSalesPrice() {
		return salesPrice;
	}

	public void setSalesPrice(BigDecimal salesPrice) {
		this.salesPrice = salesPrice;
	}

	public BigDecimal getCostPrice() {
		return costPrice;
	}

	public void setCostPrice(BigDecimal costPrice) {
		this.costPrice = costPrice;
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

	public BigDecimal getAdvancePrice() {
		return advancePrice;
	}

	public void setAdvancePrice(BigDecimal advancePrice) {
		this.advancePrice = advancePrice;
	}

	public PsSkuVO getSkuVO() {
		return skuVO;
	}

	public void setSkuVO(PsSkuVO skuVO) {
		this.skuVO = skuVO;
	}

	public List<PsSkuCombinationVO> getSkuCombinationList() {
		return skuCombinationList;
	}

	public void setSkuCombinationList(List<PsSkuCombinationVO> skuCombinationList) {
		this.skuCombinationList = skuCombinationList;
	}

	public List<PsCampaignVO> getCampaignList() {
		return campaignList;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show through
	 * getCampaignList; the other list setters work the same way.
	 */
	public void setCampaignList(List<PsCampaignVO> campaignList) {
		this.campaignList = campaignList;
	}

	public List<PsCampaignVO> getAdvanceCampaignList() {
		return advanceCampaignList;
	}

	public void setAdvanceCampaignList(List<PsCampaignVO> advanceCampaignList) {
		this.advanceCampaignList = advanceCampaignList;
	}

	public List<PriceCalResultVO> getPriceCalResults() {
		return priceCalResults;
	}

	public void setPriceCalResults(List<PriceCalResultVO> priceCalResults) {
		this.priceCalResults = priceCalResults;
	}

	public List<PriceCalResultVO> getBdPriceCalResults() {
		return bdPriceCalResults;
	}

	public void setBdPriceCalResults(List<PriceCalResultVO> bdPriceCalResults) {
		this.bdPriceCalResults = bdPriceCalResults;
	}

	public List<PsAttributeValuePairVO> getAttributeValuePairList() {
		return attributeValuePairList;
	}

	public void setAttributeValuePairList(List<PsAttributeValuePairVO> attributeValuePairList) {
		this.attributeValuePairList = attributeValuePairList;
	}
}
