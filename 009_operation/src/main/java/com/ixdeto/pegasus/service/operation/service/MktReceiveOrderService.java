package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.common.Pagination;
import com.ixdeto.pegasus.service.operation.cond.OpSalesOrderCond;
import com.ixdeto.pegasus.service.operation.model.MktReceiveOrder;
import com.ixdeto.pegasus.service.operation.vo.HrmDepartmentVO;
import com.ixdeto.pegasus.service.operation.vo.MktReceiveOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhCountVO;

import java.util.List;

/**
 * auditReceiveOrder declares a checked Exception, so every caller must catch or rethrow it.
 * countReceiveOrderVOByCond returns a boxed Integer, and unboxing a null result throws
 * NullPointerException.
 */
public interface MktReceiveOrderService {
	
	/**
	 * 销售订单ID查询渠道表
	 * @param orderId
	 * @return
	 */
	MktReceiveOrder findBySalesOrderId(Long orderId);
	
	/**
	 * 条件查询渠道订单
	 * @param cond
	 * @return
	 */
	Pagination<OpSalesOrderVO> findReceiveOrderVOByCond(OpSalesOrderCond cond);
	
	/**
	 * 计算渠道订单数
	 * @param cond
	 * @return
	 */
	Integer countReceiveOrderVOByCond(OpSalesOrderCond cond);
	
	/**
	 * 根据订单id更新
	 * @param r
	 */
	int updateBySalesOrderId(MktReceiveOrder r);
	
	/**
	 * 审核通过
	 * @param orderVO
	 * @param isForReceipt
	 * @return
	 * @throws Exception
	 */
	int auditReceiveOrder(MktReceiveOrderVO orderVO,boolean isForReceipt) throws Exception;
	
	/**
	 * 按状态统计订单数
	 */
	List<WhCountVO> countSalesOrderByStatus(OpSalesOrderCond cond);
	
	/**
	 * 根据订单id列表查询渠道表
	 * @param ids
	 * @return
	 */
	List<MktReceiveOrder> findBySalesOrderIdList(List<Long> ids);
	
	/**
	 * OA根据部门ID查询部门名称和上级部门名称
	 * @param oaDepartmentId
	 * @return
	 */
	HrmDepartmentVO findOADepartmentName(Long oaDepartmentId);
}
