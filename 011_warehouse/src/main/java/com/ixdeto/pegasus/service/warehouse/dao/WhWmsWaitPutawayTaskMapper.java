/*
 * Maps wait-putaway task rows through MyBatis: generated access, a VO query bound as cond, a count
 * keyed by a String id, and a lookup returning PcsSkuVO rows for a list of SKU codes.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.PcsSkuVO;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsWaitPutawayTask;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsWaitPutawayTaskExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhCountVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsWaitPutawayTaskVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsWaitPutawayTaskMapper {
    int countByExample(WhWmsWaitPutawayTaskExample example);

    int deleteByExample(WhWmsWaitPutawayTaskExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsWaitPutawayTask record);

    int insertSelective(WhWmsWaitPutawayTask record);

    List<WhWmsWaitPutawayTask> selectByExample(WhWmsWaitPutawayTaskExample example);

    WhWmsWaitPutawayTask selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsWaitPutawayTask record, @Param("example") WhWmsWaitPutawayTaskExample example);

    int updateByExample(@Param("record") WhWmsWaitPutawayTask record, @Param("example") WhWmsWaitPutawayTaskExample example);

    int updateByPrimaryKeySelective(WhWmsWaitPutawayTask record);

    int updateByPrimaryKey(WhWmsWaitPutawayTask record);

    List<WhWmsWaitPutawayTaskVO> findWhWmsWaitPutawayTaskVOList(@Param("cond")WhWmsWaitPutawayTaskVO cond);

    /**
     * The single String is unannotated, so MyBatis binds it under any name the statement uses;
     * each returned row becomes one WhCountVO.
     */
    List<WhCountVO>  countPutawayTask(String id);

    /**
     * The code list is bound as list for iteration in the statement.
     */
    List<PcsSkuVO> listPcsSkuInfoBySkuCodes(@Param("list") List<String> skuCodes);

}
