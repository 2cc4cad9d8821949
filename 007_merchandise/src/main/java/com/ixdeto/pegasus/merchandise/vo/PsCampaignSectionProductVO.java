/*
 * Bean describing one product's placement in a campaign section: ids linking campaign, section and
 * product, a price, two counts and a sort value. It adds only accessors to PsBaseVO.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.math.BigDecimal;

public class PsCampaignSectionProductVO extends PsBaseVO{

	private Long id;
    
    private Long campaignId;
    
    private Long campaignSectionId;
    
    private Long productId;
    
    /**
     * BigDecimal keeps the price as an exact decimal; equals also compares scale, so 2.0 and 2.00
     * differ, whereas compareTo treats them as equal.
     */
    private BigDecimal pricePrice;
    
    /**
     * Both counts are Integer wrappers, so an unset count is null, and nothing here checks their
     * range.
     */
    private Integer priceCount;
    
    private Integer limitCount;
    
    private Integer sort;
    
	public Long getId() {
		return id;
	}

	
	public void setId(Long id) {
		this.id = id;
	}

	
	public Long getCampaignId() {
		return campaignId;
	}

	
	public void setCampaignId(Long campaignId) {
		this.campaignId = campaignId;
	}

	public Long getCampaignSectionId() {
		return campaignSectionId;
	}

	
	public void setCampaignSectionId(Long campaignSectionId) {
		this.campaignSectionId = campaignSectionId;
	}

	public Long getProductId() {
		return productId;
	}

	
	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public BigDecimal getPricePrice() {
		return pricePrice;
	}

	
	public void setPricePrice(BigDecimal pricePrice) {
		this.pricePrice = pricePrice;
	}

	
	public Integer getPriceCount() {
		return priceCount;
	}

	
	public void setPriceCount(Integer priceCount) {
		this.priceCount = priceCount;
	}

	public Integer getLimitCount() {
		return limitCount;
	}

	public void setLimitCount(Integer limitCount) {
		this.limitCount = limitCount;
	}

	
	public Integer getSort() {
		return sort;
	}

	
	public void setSort(Integer sort) {
		this.sort = sort;
	}
	
    
}
