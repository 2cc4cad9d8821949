/*
 * A MyBatis mapper over campaign section rows, with CRUD on CampaignSectionEntity plus bulk insert
 * and lookups keyed by campaign id. selectSectionProduct takes a plain map whose entries become
 * named statement parameters, and it returns CampaignSectionProductEntity rows. The per-campaign
 * lookups pair campaignId with a temp Integer.
 */
package com.ixdeto.pegasus.component.campaign.dao.mapper;

import com.ixdeto.pegasus.component.campaign.model.CampaignSectionEntity;
import com.ixdeto.pegasus.component.campaign.model.CampaignSectionEntityExample;
import com.ixdeto.pegasus.component.campaign.model.CampaignSectionProductEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface CampaignSectionEntityMapper {
    int countByExample(CampaignSectionEntityExample example);

    int deleteByExample(CampaignSectionEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(CampaignSectionEntity record);

    int insertSelective(CampaignSectionEntity record);

    List<CampaignSectionEntity> selectByExampleWithRowbounds(CampaignSectionEntityExample example, RowBounds rowBounds);

    List<CampaignSectionEntity> selectByExample(CampaignSectionEntityExample example);

    CampaignSectionEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") CampaignSectionEntity record, @Param("example") CampaignSectionEntityExample example);

    int updateByExample(@Param("record") CampaignSectionEntity record, @Param("example") CampaignSectionEntityExample example);

    int updateByPrimaryKeySelective(CampaignSectionEntity record);

    int updateByPrimaryKey(CampaignSectionEntity record);
    
    /**
	 * 批量插入
	 */
	Integer batchCreate(List<CampaignSectionEntity> list);
	
	/**
	 * @description 根据选中的分区id、价格区间获取活动与商品
	 * @param subSectionIdsMap 查询参数，包含子分区id
	 * @return List<CampaignSectionProductEntity>
	 */
	List<CampaignSectionProductEntity> selectSectionProduct(Map<String,Object> subSectionIdsMap);
	
	/**
	 * Returns only ids, while getCampaignSectionById below returns full entities for the same
	 * campaignId and temp pair.
	 */
	List<Long> getIdsByCampaignId(@Param("campaignId") Long campaignId,@Param("temp") Integer temp);
	
	/**
	 * Although it takes campaignId, it returns a list, so zero or many sections come back without
	 * error.
	 */
	List<CampaignSectionEntity> getCampaignSectionById(@Param("campaignId") Long campaignId,@Param("temp") Integer temp);
}
