/*
 * Batch repair job that reruns the physical-warehouse stock flow for received packages that still
 * lack a physical warehouse code. process asks the split-source mapper for the sales order ids
 * that need repair, resolves each id to its order code, and passes the code to packageOutStockFix.
 * That method loads the order with its packages, copies channel data onto them, and runs the
 * storePhyWhStockFixChain chain for each qualifying package.
 */
package com.ixdeto.pegasus.service.operation.flow;

import com.ixdeto.commdata.service.ChannelQueryService;
import com.ixdeto.commdata.vo.ChannelVO;
import com.ixdeto.liteflow.core.FlowExecutor;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSplitSourceMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.exception.OperationExceptionErrorCode;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("packageOutStockFixSerivce")
public class PackageOutStockFixSerivce {

	@Autowired
    private FlowExecutor flowExecutor;
	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;
	@Autowired
	private ChannelQueryService channelQueryService;
	@Autowired
    private OpSoPackageSplitSourceMapper soPackageSplitSourceMapper;

	
	public void process(){
		List<Long> salesOrderIdList = soPackageSplitSourceMapper.findNeedFixSalesOrderId();
		 
		// Any exception from one order, including one rethrown by packageOutStockFix, is printed
		// and swallowed, so the remaining ids still run.
		salesOrderIdList.forEach(salesOrderId->{
			try {
				OpSalesOrder salesOrder = opSalesOrderInnerService.findSalesOrderById(salesOrderId);
				packageOutStockFix(salesOrder.getCode());
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
	}
	
	private  void packageOutStockFix(String salesOrderCode) throws Exception{
		OpSalesOrderVO salesOrder = opSalesOrderInnerService.findSalesOrderInfoByCode(salesOrderCode);
		// Only orders with process status 1 are repaired; any other status throws
		// RESULT_NOT_EXPECTED, which process then prints.
		if (1 !=salesOrder.getProcessStatus()){
			throw new OperationException(OperationExceptionErrorCode.RESULT_NOT_EXPECTED,String.format("订单[%s]未处理，无法出库！",salesOrderCode));
		}
		
		ChannelVO channelVO = channelQueryService.getByCode(salesOrder.getChannelCode());
		salesOrder.setChannelType(channelVO.getChannelType());
		// The channel's sales warehouse, code and type are copied onto every package because the
		// chain receives each package on its own, without the order.
		salesOrder.getOpSoPackageVOList().forEach(soPackageVO->{
			soPackageVO.setChannelDispatchWarehouseCode(channelVO.getWarehouseForSales());
			soPackageVO.setChannelCode(channelVO.getCode());
			soPackageVO.setChannelType(channelVO.getChannelType());
		});
		
		List<OpSoPackageVO> soPackageList = salesOrder.getOpSoPackageVOList();
		Exception outStockException = null;
		
		for(OpSoPackageVO soPackage:soPackageList){
			if(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE.equals(soPackage.getPackageStatus())&&soPackage.getPhysicalWarehouseCode()==null){
				try{
					flowExecutor.execute("storePhyWhStockFixChain", soPackage);
				}catch(Exception e){
					// Only the last failure is kept, and the loop goes on, so later packages still
					// run; if packages 2 and 3 both fail, package 3's exception is the one
					// rethrown.
					outStockException = e;
					e.printStackTrace();
				}
			}
		};
		if(outStockException!=null){
			throw outStockException;
		}
		 
	}
}
