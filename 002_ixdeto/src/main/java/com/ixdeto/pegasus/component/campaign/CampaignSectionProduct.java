/*
 * Read-only view of one product entry inside a campaign section. It links the entry to its
 * campaign and section, and carries an optional add-on product that is sold at a special price in
 * a given count. Jackson deserializes it as DefaultCampaignSectionProductImpl.
 */
package com.ixdeto.pegasus.component.campaign;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.ixdeto.pegasus.component.campaign.support.DefaultCampaignSectionProductImpl;
import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasRanking;

import java.math.BigDecimal;

@JsonDeserialize(as = DefaultCampaignSectionProductImpl.class)
public interface CampaignSectionProduct extends HasIdGetter.HasLongIdGetter, HasRanking {


    /**
     * 返回对象所属的促销活动id
     */
    public Long getCampaignId();

    public Long getCampaignSectionId();

    public String getProductName();
    
    /**
     * @return 获取需要以某个折扣价才能买的商品id
     */
    public Long getAdditionalProductId();
    
    /**
     * @return 获取需要以某个折扣价才能买的商品数量
     */
    public int getAdditionalProductCount();
    
    /**
     * @return 获取商品的折扣价
     */
    public BigDecimal getAdditionalProductPrice();
    
    /**
     * The double ranking comes from the HasRanking contract and orders entries within a section.
     */
    public double getRanking();
    
    public Integer getTemp();
    
    public String getProductCode();

	/**
	 * The result is a boxed Integer, so a missing limit can surface as null.
	 */
	public Integer getLimitCount();

}
