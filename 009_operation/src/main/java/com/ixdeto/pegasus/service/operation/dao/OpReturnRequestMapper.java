/*
 * Declares the MyBatis operations on return requests. Alongside example- and key-based row access,
 * it offers searches driven by two condition types, an export listing, per-sales-order quantity
 * and refund totals, and lookups by outer refund id. Paged list queries are paired with count
 * queries that take the same cond object. Give a search and its total identical conditions, or the
 * page and the count will disagree.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.cond.OpReturnRequestCond;
import com.ixdeto.pegasus.service.operation.cond.OpReturnRequestNewCond;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestExample;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestExport;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSku;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnSkuVO;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OpReturnRequestMapper {
    int countByExample(OpReturnRequestExample example);

    int deleteByExample(OpReturnRequestExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpReturnRequest record);

    int insertSelective(OpReturnRequest record);

    List<OpReturnRequest> selectByExample(OpReturnRequestExample example);

    OpReturnRequest selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpReturnRequest record, @Param("example") OpReturnRequestExample example);

    int updateByExample(@Param("record") OpReturnRequest record, @Param("example") OpReturnRequestExample example);

    int updateByPrimaryKeySelective(OpReturnRequest record);

    int updateByPrimaryKey(OpReturnRequest record);

    List<OpReturnRequestVO> findReturnRequestVOByCond(@Param("cond") OpReturnRequestCond cond);

	BigDecimal totalRefundByOrderId(@Param("orderId") Long orderId);
	
	int findReturnRequestVOCountByCond(@Param("cond") OpReturnRequestCond cond);

    List<OpReturnRequestExport> listByCondition(@Param("cond") OpReturnRequestNewCond cond);

    /**
     * Takes a raw Map instead of named parameters. The caller sets the keys the mapped statement
     * reads, and they are not checked at compile time.
     */
    Integer sumSkuQuantityBySoId(Map<String, Object> params);

	List<ReturnSkuVO> findSkuReturnOrExchangeCountBySoId(Map<String, Object> params);

	List<OpReturnRequest> findWaitInStockReturnRequest();

	/**
	 * Both values bind under the exact names OuterRefundId and refundStatus, case included.
	 * Because the return is a single object, more than one matching row makes MyBatis throw rather
	 * than pick one.
	 */
	OpReturnRequest selectByOuterRefundId(@Param("OuterRefundId")String OuterRefundId, @Param("refundStatus")String refundStatus);

	List<OpReturnRequestVO> findReturnRequestList(@Param("cond")OpReturnRequestNewCond cond);

    int findReturnRequestListCountByCond(@Param("cond") OpReturnRequestNewCond cond);

    int countWithStatus(@Param("cond") OpReturnRequestNewCond cond);
    
	int updateRemarkBySoId(@Param("soId")Long soId,@Param("remark") String remark);

    List<OpReturnRequestSku> countSkuTotalByPkgSkuIdList(@Param("pkgSkuIdList") List<Long> pkgSkuIdList);

    List<OpReturnRequest> countCutTotalBySoIdList(@Param("soIdList") List<Long> soIdList);
}
