package com.ixdeto.pegasus.component.campaign;

import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;

import java.util.Date;
import java.util.List;

/**
 * A campaign as it is filed for approval: the enum values come as their ids, the bound products,
 * categories, sections and section products as lists.
 */
public interface AddCampaign extends HasIdGetter.HasLongIdGetter, HasName {

	Integer getDiscountType();

	String getTitle();

	Date getStartTime();

	Date getExpireTime();

	List<Integer> getAccessWays();

	List<Integer> getMemberLevels();

	Integer getProductScope();

	List<Long> getCategories();

	Boolean getCumulative();

	List<CampaignSection> getSectionList();

	List<CampaignSectionProduct> getSectionProductList();

	List<CampaignProduct> getProductList();

	Long getCreatorId();

	String getCode();

	Integer getVersion();

	Boolean getTemp();

	Integer getCrossBorderFlag();

	Integer getFactorType();

	Integer getAdvance();

	String getAdvanceName();

	String getAdvanceTitle();

	Date getAdvanceStartTime();

	Date getAdvanceEndTime();

	String getAdvancePriceTitle();

	Integer getLimitAmount();

	Integer getPanicBuyAmount();

	Integer getOptionFlag();
}
