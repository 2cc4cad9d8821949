/*
 * MyBatis mapper for WhInventoryDetail rows. It keeps the example-based calls but has no update by
 * primary key. Instead it adds a bulk insert, a count and a search over the same
 * WhInventoryDetailCond, and statements that submit or process a detail given as a
 * WhInventoryDetailVO. The processing step comes in two variants, InSingle and InContinue, and
 * each takes the detail under the name detail.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.WhInventoryDetailCond;
import com.ixdeto.pegasus.service.warehouse.model.WhInventoryDetail;
import com.ixdeto.pegasus.service.warehouse.model.WhInventoryDetailExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhCountVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInventoryDetailVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhInventoryDetailMapper {
    int countByExample(WhInventoryDetailExample example);

    int deleteByExample(WhInventoryDetailExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhInventoryDetail record);

    int insertSelective(WhInventoryDetail record);

    List<WhInventoryDetail> selectByExample(WhInventoryDetailExample example);

    WhInventoryDetail selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhInventoryDetail record, @Param("example") WhInventoryDetailExample example);

    int updateByExample(@Param("record") WhInventoryDetail record, @Param("example") WhInventoryDetailExample example);

    int batchInsert(@Param("records") List<WhInventoryDetail> records);

    /**
     * Shares WhInventoryDetailCond with countWhInventoryDetail, so the count and the result list
     * can come from the same condition object.
     */
    List<WhInventoryDetailVO> findWhInventoryDetailByCond(WhInventoryDetailCond cond);

    int countWhInventoryDetail(WhInventoryDetailCond cond);

    int submitWhInventory(@Param("detail") WhInventoryDetailVO detail);

    /**
     * The code string is the only argument, so the statement may refer to it by any parameter
     * name.
     */
    List<WhCountVO> countProcessingInventoryDetail(String code);

    int processingWhInventoryDetailInSingle(@Param("detail") WhInventoryDetailVO detail);

    int processingWhInventoryDetailInContinue(@Param("detail") WhInventoryDetailVO detail);

}
