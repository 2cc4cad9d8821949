/*
 * Declares the MyBatis mapper operations for CampaignStateEntity rows: counting, deleting,
 * inserting, selecting and updating, either by a Long primary key or by a
 * CampaignStateEntityExample criteria object. The int results of insert, update and delete calls
 * are affected-row counts.
 */
package com.ixdeto.pegasus.component.campaign.dao.mapper;

import com.ixdeto.pegasus.component.campaign.model.CampaignStateEntity;
import com.ixdeto.pegasus.component.campaign.model.CampaignStateEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface CampaignStateEntityMapper {
    int countByExample(CampaignStateEntityExample example);

    int deleteByExample(CampaignStateEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(CampaignStateEntity record);

    int insertSelective(CampaignStateEntity record);

    /**
     * MyBatis applies the RowBounds offset and limit to the rows this query returns.
     */
    List<CampaignStateEntity> selectByExampleWithRowbounds(CampaignStateEntityExample example, RowBounds rowBounds);

    List<CampaignStateEntity> selectByExample(CampaignStateEntityExample example);

    CampaignStateEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") CampaignStateEntity record, @Param("example") CampaignStateEntityExample example);

    int updateByExample(@Param("record") CampaignStateEntity record, @Param("example") CampaignStateEntityExample example);

    int updateByPrimaryKeySelective(CampaignStateEntity record);

    int updateByPrimaryKey(CampaignStateEntity record);
}
