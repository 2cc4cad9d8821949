/*
 * Handles wait-putaway rows in MyBatis: generated access, lookups by receipt number, and
 * list/count pairs that take the same WhWmsWaitPutawayVO bound as cond. It also carries a status
 * change over a set of ids and a SKU info lookup by code list.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsWaitPutaway;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsWaitPutawayExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsPutawaySearchVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsWaitPutawayVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsWaitPutawayMapper {
    int countByExample(WhWmsWaitPutawayExample example);

    int deleteByExample(WhWmsWaitPutawayExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsWaitPutaway record);

    int insertSelective(WhWmsWaitPutaway record);

    List<WhWmsWaitPutaway> selectByExample(WhWmsWaitPutawayExample example);

    WhWmsWaitPutaway selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsWaitPutaway record, @Param("example") WhWmsWaitPutawayExample example);

    int updateByExample(@Param("record") WhWmsWaitPutaway record, @Param("example") WhWmsWaitPutawayExample example);

    int updateByPrimaryKeySelective(WhWmsWaitPutaway record);

    int updateByPrimaryKey(WhWmsWaitPutaway record);

    List<WhWmsWaitPutawayVO> findWmsWaitPutawayByReceiptsNo(@Param("receiptsNo")String receiptsNo);

    List<WhWmsWaitPutawayVO> findWaitPutawayWasteByCond(@Param("cond") WhWmsWaitPutawayVO cond);

    List<WhWmsWaitPutawayVO> findWaitPutawayListByCond(@Param("cond") WhWmsWaitPutawayVO cond);

    /**
     * Pairs with findWaitPutawayListByCond, as the SKU and task pairs below do; the primitive int
     * return turns a null query result into a binding error.
     */
    int findWaitPutawayCountByCond(@Param("cond") WhWmsWaitPutawayVO cond);

    List<WhWmsWaitPutawayVO> findSKUWaitPutawayListByCond(@Param("cond") WhWmsWaitPutawayVO cond);

    int findSKUWaitPutawayCountByCond(@Param("cond") WhWmsWaitPutawayVO cond);

    List<WhWmsWaitPutawayVO> findPrintPutawayOrderList(@Param("vo") WhWmsPutawaySearchVO searchVO);

    List<String> isReceiveOver(@Param("cmdCode") String cmdCode);

    List<WhWmsWaitPutawayVO> findPutawayTaskListByCond(@Param("cond") WhWmsWaitPutawayVO cond);

    int findPutawayTaskCountByCond(@Param("cond") WhWmsWaitPutawayVO cond);

    List<WhWmsWaitPutawayVO> findSameBatch(@Param("cond") WhWmsWaitPutawayVO whWmsWaitPutawayCond);

    /**
     * The single String is unannotated, so the statement may name it freely; the mapped statement
     * id must match this method name exactly as spelled.
     */
    List<WhWmsWaitPutaway> getAllRemearkByReceiptsNo(String receiptsNo);

    /**
     * receiptNoList and wmsReceiptsInOutType reach the statement as receiptsNos and inOutType.
     */
    List<WhWmsWaitPutawayVO> countQcQuantityByCond(@Param("receiptsNos")List<String> receiptNoList, @Param("inOutType")Integer wmsReceiptsInOutType);

    List<WhWmsWaitPutaway> getAllRemearkByCond(@Param("cond")WhWmsWaitPutawayVO vo);

    /**
     * Both the old and the new status are passed along with batchNo and the id list; a caller can
     * compare the returned changed-row count with ids.size().
     */
    int putawayInfoUpdate(@Param("batchNo") String batchNo, @Param("newStatus") Integer newStatus, @Param("oldStatus") Integer oldStatus, @Param("ids") List<Long> ids);

    List<WhWmsSkuInfoVO> findWmsSkuInfoBySkuCodes(@Param("skuCodes") List<String> skuCodes);
}
