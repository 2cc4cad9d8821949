/*
 * MyBatis mapper for RedEnvelopePrizeGroup rows with the same operation set as the red envelope
 * mapper. It counts, deletes, inserts, selects and updates either by Long primary key or by the
 * criteria collected in a RedEnvelopePrizeGroupExample, and it offers a paged select.
 */
package com.ixdeto.pegasus.component.redenvelope.dao.mapper;

import com.ixdeto.pegasus.component.redenvelope.model.RedEnvelopePrizeGroup;
import com.ixdeto.pegasus.component.redenvelope.model.RedEnvelopePrizeGroupExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface RedEnvelopePrizeGroupMapper {
    int countByExample(RedEnvelopePrizeGroupExample example);

    int deleteByExample(RedEnvelopePrizeGroupExample example);

    int deleteByPrimaryKey(Long id);

    int insert(RedEnvelopePrizeGroup record);

    int insertSelective(RedEnvelopePrizeGroup record);

    /**
     * RowBounds gives an offset and a limit that MyBatis applies to the rows this example selects,
     * so a caller can page through a large match.
     */
    List<RedEnvelopePrizeGroup> selectByExampleWithRowbounds(RedEnvelopePrizeGroupExample example, RowBounds rowBounds);

    List<RedEnvelopePrizeGroup> selectByExample(RedEnvelopePrizeGroupExample example);

    RedEnvelopePrizeGroup selectByPrimaryKey(Long id);

    /**
     * The record and example names are the keys the mapping statement uses to reach each argument.
     */
    int updateByExampleSelective(@Param("record") RedEnvelopePrizeGroup record, @Param("example") RedEnvelopePrizeGroupExample example);

    int updateByExample(@Param("record") RedEnvelopePrizeGroup record, @Param("example") RedEnvelopePrizeGroupExample example);

    int updateByPrimaryKeySelective(RedEnvelopePrizeGroup record);

    int updateByPrimaryKey(RedEnvelopePrizeGroup record);
}
