package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsOperationCountCond;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsOperationCountVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsOperationRcdVO;

import java.util.List;

/**
 * Service for operation records. insert is overloaded on one VO and on a List, so a bare null
 * argument will not compile without a cast. The List form of insert and batchInsert both take a
 * list of VOs.
 */
public interface WhWmsOperationRcdService {

	/**
	 * 插入一条<br/>
	 * @param vo	操作记录任务提示信息
	 */
	boolean insert(WhWmsOperationRcdVO vo);
	
	/**
	 * 批量插入<br/>
	 * @param vos	操作记录任务提示信息集合
	 */
	boolean batchInsert(List<WhWmsOperationRcdVO> vos);
	
	/**
	 * 批量插入<br/>
	 * 如果列表为空则插入失败
	 * @param vos	待插入的操作记录数据
	 * @return		布尔值
	 */
	boolean insert(List<WhWmsOperationRcdVO> vos);

	/**
	 * 根据关联id插入对应M2操作清单<br/>
	 * @param connectId	关联数值:对应Pegasus中的单据,如:出库单id
	 * @param operatorId	操作人id
	 */
	boolean insertRcdByConnectId(Long connectId, Long operatorId);
	
	/**
	 * 根据oms的单据编码插入对应M2操作清单<br/>
	 * @param commandCode	oms单据编码(内部单据)
	 * @param orderId	单据类型:出库;入库;...
	 * @param type	单据来源：出入库、盘点；订单号/入库单编号/盘点计划编号
	 */
	boolean insertRcdByCommandCode(String commandCode, Long orderId, Integer type);
	
	/**
	 * 根据条件记录仓库操作统计信息
	 */
	List<WhWmsOperationCountVO> getCountInfoByCond(WhWmsOperationCountCond cond);
}
