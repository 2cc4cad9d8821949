/*
 * A MyBatis mapper over section product rows, with CRUD on CampaignSectionProductEntity, a bulk
 * insert, a count per section and two markup-duplicate queries. The duplicate queries read a
 * CampaignEntity and a list of CampaignSectionProduct domain objects and return matching strings.
 * One of them reads the temp rows and the other does not.
 */
package com.ixdeto.pegasus.component.campaign.dao.mapper;

import com.ixdeto.pegasus.component.campaign.CampaignSectionProduct;
import com.ixdeto.pegasus.component.campaign.model.CampaignEntity;
import com.ixdeto.pegasus.component.campaign.model.CampaignSectionProductEntity;
import com.ixdeto.pegasus.component.campaign.model.CampaignSectionProductEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface CampaignSectionProductEntityMapper {
    int countByExample(CampaignSectionProductEntityExample example);

    int deleteByExample(CampaignSectionProductEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(CampaignSectionProductEntity record);

    int insertSelective(CampaignSectionProductEntity record);

    List<CampaignSectionProductEntity> selectByExampleWithRowbounds(CampaignSectionProductEntityExample example, RowBounds rowBounds);

    List<CampaignSectionProductEntity> selectByExample(CampaignSectionProductEntityExample example);

    CampaignSectionProductEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") CampaignSectionProductEntity record, @Param("example") CampaignSectionProductEntityExample example);

    int updateByExample(@Param("record") CampaignSectionProductEntity record, @Param("example") CampaignSectionProductEntityExample example);

    int updateByPrimaryKeySelective(CampaignSectionProductEntity record);

    int updateByPrimaryKey(CampaignSectionProductEntity record);
    
    /**
     * A bare List argument is exposed to the statement as list and as collection, and the Integer
     * is the affected row count.
     */
    Integer bachCreate(List<CampaignSectionProductEntity> list);
    
    /**
     * The single Long argument is usable under any name, and the boxed result is null if the
     * statement yields no row.
     */
    Integer getAssignedCount(Long campaignSectionId);
    
    /**
	 * 判断是否存在相同的包含加价的活动
	 */
	List<String> getSameAdditionalProductCount(@Param("entity") CampaignEntity entity,@Param("list") List<CampaignSectionProduct> sectionProductList);
	
	/**
	 * 判断是否存在相同的包含加价的临时活动
	 */
	List<String> getSameTempAdditionalProductCount(@Param("entity") CampaignEntity entity,@Param("list") List<CampaignSectionProduct> sectionProductList);

}
