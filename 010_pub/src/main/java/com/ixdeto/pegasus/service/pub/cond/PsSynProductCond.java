/*
 * Carries the options for a product sync run: three on/off switches for category, stock and
 * campaign data, plus a campaign category id.
 */
package com.ixdeto.pegasus.service.pub.cond;

/**
 * 商品同步的可选条件
 */
public class PsSynProductCond {

	/**是否同步类目的价值标签信息*/
	private boolean synCategory;
	/**是否同步库存*/
	private boolean synStock;
	/**是否同步活动*/
	private boolean synCampaign;
	/**按活动分类同步活动的分类Id*/
	private Long camaignCategoryId;
	
	/**
	 * There is no no-argument constructor, so every instance is given all four values up front;
	 * camaignCategoryId is a Long and may be null, while the setters allow later changes.
	 */
	public PsSynProductCond(boolean synCategory, boolean synStock,boolean synCampaign,Long camaignCategoryId) {
		super();
		this.synCategory = synCategory;
		this.synStock = synStock;
		this.synCampaign = synCampaign;
		this.camaignCategoryId = camaignCategoryId;
	}

	public boolean isSynCategory() {
		return synCategory;
	}

	public void setSynCategory(boolean synCategory) {
		this.synCategory = synCategory;
	}

	public boolean isSynStock() {
		return synStock;
	}

	public void setSynStock(boolean synStock) {
		this.synStock = synStock;
	}

	public boolean isSynCampaign() {
		return synCampaign;
	}

	public void setSynCampaign(boolean synCampaign) {
		this.synCampaign = synCampaign;
	}

	public Long getCamaignCategoryId() {
		return camaignCategoryId;
	}

	public void setCamaignCategoryId(Long camaignCategoryId) {
		this.camaignCategoryId = camaignCategoryId;
	}
	
}
