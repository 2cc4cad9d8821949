package com.ixdeto.pegasus.merchandise.dao;

import com.ixdeto.pegasus.merchandise.cond.PsMatchCampaignCond;
import com.ixdeto.pegasus.merchandise.vo.PsCampaignVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PsCampaignMapper {

	/**
	 * Filters by the condition's campaign ids, states and product scopes when given; running only
	 * when running is true; with a product code or spv id, only campaigns bound to it.
	 */
	List<PsCampaignVO> selectCampaigns(@Param("cond") PsMatchCampaignCond cond, @Param("running") boolean running,
			@Param("productCode") String productCode, @Param("spvId") Long spvId);
}
