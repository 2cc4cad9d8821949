/*
 * MyBatis mapper for red envelope rows, addressed either by primary key or by the criteria built
 * into a RedEnvelopeExample. RedEnvelopeServiceImpl reads through selectByPrimaryKey and
 * selectByExample, guards its stock counter with updateByExampleSelective, and adds rows with
 * insert.
 */
package com.ixdeto.pegasus.component.redenvelope.dao.mapper;

import com.ixdeto.pegasus.component.redenvelope.model.RedEnvelope;
import com.ixdeto.pegasus.component.redenvelope.model.RedEnvelopeExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface RedEnvelopeMapper {
    int countByExample(RedEnvelopeExample example);

    int deleteByExample(RedEnvelopeExample example);

    int deleteByPrimaryKey(Long id);

    int insert(RedEnvelope record);

    int insertSelective(RedEnvelope record);

    List<RedEnvelope> selectByExampleWithRowbounds(RedEnvelopeExample example, RowBounds rowBounds);

    List<RedEnvelope> selectByExample(RedEnvelopeExample example);

    RedEnvelope selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") RedEnvelope record, @Param("example") RedEnvelopeExample example);

    int updateByExample(@Param("record") RedEnvelope record, @Param("example") RedEnvelopeExample example);

    int updateByPrimaryKeySelective(RedEnvelope record);

    int updateByPrimaryKey(RedEnvelope record);
}
