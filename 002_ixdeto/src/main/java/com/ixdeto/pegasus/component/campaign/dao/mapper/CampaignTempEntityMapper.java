/*
 * A MyBatis mapper over CampaignTempEntity rows: the same CRUD set as the campaign mapper, plus
 * two single-record lookups, one by code and one by id.
 */
package com.ixdeto.pegasus.component.campaign.dao.mapper;

import com.ixdeto.pegasus.component.campaign.model.CampaignTempEntity;
import com.ixdeto.pegasus.component.campaign.model.CampaignTempEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface CampaignTempEntityMapper {
    int countByExample(CampaignTempEntityExample example);

    int deleteByExample(CampaignTempEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(CampaignTempEntity record);

    int insertSelective(CampaignTempEntity record);

    List<CampaignTempEntity> selectByExampleWithRowbounds(CampaignTempEntityExample example, RowBounds rowBounds);

    List<CampaignTempEntity> selectByExample(CampaignTempEntityExample example);

    CampaignTempEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") CampaignTempEntity record, @Param("example") CampaignTempEntityExample example);

    int updateByExample(@Param("record") CampaignTempEntity record, @Param("example") CampaignTempEntityExample example);

    int updateByPrimaryKeySelective(CampaignTempEntity record);

    int updateByPrimaryKey(CampaignTempEntity record);

    /**
     * Returns one entity, so MyBatis gives null when nothing matches and throws
     * TooManyResultsException if the code matches several rows.
     */
    CampaignTempEntity getCampaignDetailByCode (String code);
    
    /**
     * Same single-row rule as the code lookup, keyed by the Long id.
     */
    CampaignTempEntity getCampaignDetailById(Long id);
}
