package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.model.OpSales;
import com.ixdeto.pegasus.service.operation.vo.OpSalesAllVO;

import java.util.List;

/**
 * findSalesAllByParam takes pageSize before pageNo. Both are Integer, so swapping them still
 * compiles.
 */
public interface OpSalesService {

	
	/**
	 * 查询可用的销售码
	 * @param intentCode 订单意向码
	 * @param userCode
	 * @return
	 */
    OpSales findAvailableSales(String intentCode, String userCode);
    
    /**
	 * 根据渠道码查询销售码
	 * @param outerChannelCode
	 * @return
	 */
    List<OpSales> findSalesByChannelCode(String outerChannelCode);
    
    /**
   	 * 根据渠道码分页查询销售码
   	 * @param channelCode
   	 * @param name
   	 * @param pageSize
   	 * @param pageNo
   	 * @return
   	 */
    List<OpSalesAllVO> findSalesAllByParam(String channelCode, String name , Integer pageSize, Integer pageNo);
    
    OpSales findSaleById(Long id);
}
