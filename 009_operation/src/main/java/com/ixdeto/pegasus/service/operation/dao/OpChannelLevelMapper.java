/*
 * MyBatis mapper for OpChannelLevel rows. It offers Integer-keyed and Example-based CRUD, plus a
 * cond search that returns OpChannelLevelVO with a separate count.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.cond.OpChannelLevelCond;
import com.ixdeto.pegasus.service.operation.model.OpChannelLevel;
import com.ixdeto.pegasus.service.operation.model.OpChannelLevelExample;
import com.ixdeto.pegasus.service.operation.vo.OpChannelLevelVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpChannelLevelMapper {
    int countByExample(OpChannelLevelExample example);

    int deleteByExample(OpChannelLevelExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(OpChannelLevel record);

    int insertSelective(OpChannelLevel record);

    List<OpChannelLevel> selectByExample(OpChannelLevelExample example);

    OpChannelLevel selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") OpChannelLevel record, @Param("example") OpChannelLevelExample example);

    int updateByExample(@Param("record") OpChannelLevel record, @Param("example") OpChannelLevelExample example);

    int updateByPrimaryKeySelective(OpChannelLevel record);

    int updateByPrimaryKey(OpChannelLevel record);

    /**
     * Both findByCond and countByCond bind an OpChannelLevelCond as cond, the same condition type
     * the achievement mapper searches with.
     */
    List<OpChannelLevelVO> findByCond(@Param("cond") OpChannelLevelCond cond);

    Integer countByCond(@Param("cond") OpChannelLevelCond cond);

    /**
     * Despite the name, this looks up by the String channelCode, not the Integer id. The
     * single-object return means MyBatis gives null when nothing matches and throws if more than
     * one row comes back.
     */
    OpChannelLevelVO findById(@Param("channelCode") String channelCode);
}
