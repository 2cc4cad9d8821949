/*
 * Reads and writes OpChannelAchievement rows through MyBatis. It offers Example-based and
 * Integer-keyed CRUD, a cond search with a count, list-based batch insert and update, and lookups
 * of a channel's warehouses and sales. The batch methods take a bare List, which MyBatis exposes
 * to the statement under the name list.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.cond.OpChannelLevelCond;
import com.ixdeto.pegasus.service.operation.model.OpChannelAchievement;
import com.ixdeto.pegasus.service.operation.model.OpChannelAchievementExample;
import com.ixdeto.pegasus.service.operation.model.OpSales;
import com.ixdeto.pegasus.service.operation.vo.OpChannelAchievementVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpChannelAchievementMapper {
    int countByExample(OpChannelAchievementExample example);

    int deleteByExample(OpChannelAchievementExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(OpChannelAchievement record);

    int insertSelective(OpChannelAchievement record);

    List<OpChannelAchievement> selectByExample(OpChannelAchievementExample example);

    OpChannelAchievement selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") OpChannelAchievement record, @Param("example") OpChannelAchievementExample example);

    int updateByExample(@Param("record") OpChannelAchievement record, @Param("example") OpChannelAchievementExample example);

    int updateByPrimaryKeySelective(OpChannelAchievement record);

    int updateByPrimaryKey(OpChannelAchievement record);

    List<OpChannelAchievementVO> findByCond(@Param("cond") OpChannelLevelCond cond);

    Integer countByCond(@Param("cond") OpChannelLevelCond cond);

    Integer batchInsert(List<OpChannelAchievement> recordList);

    Integer batchUpdate(List<OpChannelAchievement> recordList);

    /**
     * Takes the date as a String next to channelCode. The Integer result can be null, so callers
     * should not unbox it without a check.
     */
    Integer checkIfExist(@Param("channelCode") String channelCode, @Param("date") String date);

    /**
     * Keyed by a Long channel id, unlike the other channel lookups here, which take the String
     * channelCode.
     */
    List<String> findWarehoseByChannelId(@Param("channelId") Long channelId);

    /**
     * Returns an empty list rather than null when no sales match, as MyBatis does for List
     * results.
     */
    List<OpSales> findChannelSalesByChannelCode(@Param("channelCode") String channelCode);
}
