/*
 * Maps TmallStockMsgSyn rows, keyed by Long id, through MyBatis. Besides criteria and key CRUD, it
 * splits reads and updates into variants with and without large-object columns. It also adds
 * condition-based counting, listing and single-record detail queries that return
 * TmallStockMsgSynVO.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.cond.TmallStockMsgSynCond;
import com.ixdeto.pegasus.service.operation.model.TmallStockMsgSyn;
import com.ixdeto.pegasus.service.operation.model.TmallStockMsgSynExample;
import com.ixdeto.pegasus.service.operation.vo.TmallStockMsgSynVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TmallStockMsgSynMapper {
    int countByExample(TmallStockMsgSynExample example);

    int deleteByExample(TmallStockMsgSynExample example);

    int deleteByPrimaryKey(Long id);

    int insert(TmallStockMsgSyn record);

    int insertSelective(TmallStockMsgSyn record);

    /**
     * Under MyBatis Generator's scheme this variant also reads the large-object columns that
     * selectByExample leaves out.
     */
    List<TmallStockMsgSyn> selectByExampleWithBLOBs(TmallStockMsgSynExample example);

    List<TmallStockMsgSyn> selectByExample(TmallStockMsgSynExample example);

    TmallStockMsgSyn selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") TmallStockMsgSyn record, @Param("example") TmallStockMsgSynExample example);

    int updateByExampleWithBLOBs(@Param("record") TmallStockMsgSyn record, @Param("example") TmallStockMsgSynExample example);

    int updateByExample(@Param("record") TmallStockMsgSyn record, @Param("example") TmallStockMsgSynExample example);

    int updateByPrimaryKeySelective(TmallStockMsgSyn record);

    int updateByPrimaryKeyWithBLOBs(TmallStockMsgSyn record);

    int updateByPrimaryKey(TmallStockMsgSyn record);

    Integer countTmallStockMsgSynByCond(@Param("cond") TmallStockMsgSynCond cond );

    List<TmallStockMsgSynVO> findTmallStockMsgSynByCond(@Param("cond") TmallStockMsgSynCond cond );

    TmallStockMsgSynVO findDetailById(@Param("id") Long id);
}
