package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.integration.express.PackageInfo;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.vo.WhCommandAssoExpressVO;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public interface WhCommandAssociateExpressService {
	
	/**
	 * 出库码批量关联快递单号(无需发货完成)
	 * @param commandCode 出库编号
	 * @param packageCode 包裹编号
	 *  @return
	 */
	@Transactional
	Boolean commandAssociateExpress(String commandCode,String packageCode);
	/**
	 * 出库码批量关联快递单号(无需发货完成)
	 * @param commands
	 * @return
	 */
	@Transactional
	Boolean batchCommandAssociateExpress(List<WhCommand> commands);
	
	/**
	 * 出库关联快递单号(无需发货完成)
	 * @param commandCode
	 * @param packageCode
	 * @param trackingNo
	 * @return
	 */
	@Transactional
	Boolean commandAssociateExpress(String commandCode,String packageCode,String trackingNo);
	
	/**
	 * 出库关联快递单号(无需发货完成)
	 * @param vo
	 * @return
	 */
	@Transactional
	Boolean commandAssociateExpress(WhCommandAssoExpressVO vo);
	
	/**
	 * 出库码批量关联顺丰快递单号(无需发货完成)
	 * @param commandCode
	 * @param packageInfo
	 * @return
	 */
	@Transactional
	Boolean commandAssociateExpressSF(String commandCode, PackageInfo packageInfo);
	
	/**
	 * 出库码批量关联联邦快递单号(无需发货完成)
	 * @param commandCode
	 * @param packageInfo
	 * @return
	 */
	@Transactional
	Boolean commandAssociateExpressFED(String commandCode, PackageInfo packageInfo);
	
}
