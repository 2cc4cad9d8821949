/*
 * MyBatis mapper for RedEnvelopeRecord rows. It counts, deletes, inserts, selects and updates rows
 * matched by Long id or by a RedEnvelopeRecordExample's criteria, and it has a RowBounds variant
 * for paging.
 */
package com.ixdeto.pegasus.component.redenvelope.dao.mapper;

import com.ixdeto.pegasus.component.redenvelope.model.RedEnvelopeRecord;
import com.ixdeto.pegasus.component.redenvelope.model.RedEnvelopeRecordExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface RedEnvelopeRecordMapper {
    int countByExample(RedEnvelopeRecordExample example);

    int deleteByExample(RedEnvelopeRecordExample example);

    int deleteByPrimaryKey(Long id);

    int insert(RedEnvelopeRecord record);

    int insertSelective(RedEnvelopeRecord record);

    List<RedEnvelopeRecord> selectByExampleWithRowbounds(RedEnvelopeRecordExample example, RowBounds rowBounds);

    List<RedEnvelopeRecord> selectByExample(RedEnvelopeRecordExample example);

    RedEnvelopeRecord selectByPrimaryKey(Long id);

    /**
     * The Selective forms write only the fields the record has set, and the example decides which
     * rows are touched.
     */
    int updateByExampleSelective(@Param("record") RedEnvelopeRecord record, @Param("example") RedEnvelopeRecordExample example);

    int updateByExample(@Param("record") RedEnvelopeRecord record, @Param("example") RedEnvelopeRecordExample example);

    int updateByPrimaryKeySelective(RedEnvelopeRecord record);

    int updateByPrimaryKey(RedEnvelopeRecord record);
}
