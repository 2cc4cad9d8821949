/*
 * Declares handling for cancelled outbound commands: listing unhandled cancel records, storing new
 * ones, cancelling during checkout or handover, and building stock-move SKU lines between a source
 * shelf and a target shelf. Both builders return WhWmsMoveSkuVO lists, and the checkout cancel
 * takes a prepared WhWmsMoveStockVO together with the command.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandOutCancel;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandSku;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandCheckPara;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectPickSkuVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsHouseShelvesVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveSkuVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveStockVO;

import java.util.List;

public interface WhCommandOutCancelService {
	
	/**
	 * 全部未确认的单
	 */
	List<WhCommandOutCancel> findUnHandleCommand();
	
	/**
	 * Reports success as a boolean instead of returning the stored record or its key.
	 */
	boolean insert(WhCommandOutCancel commandOutCancel);
	
	/**
	 * 出库确认时取消拍单
	 * @param moveStock
	 * @param command
	 */
	String cancelMakeCommandOnCheckOut(WhWmsMoveStockVO moveStock,WhCommand command);

	/**
	 * 按照特定参数执行出库口确认出库
	 */
	String commandCheckOutByParam(WhWmsCommandCheckPara para);

	/**
	 * 取消拍单交接
	 * @param command
	 */
	boolean cancelMakeCommandHandover(WhCommand command, Long userId);

	/**
	 * 生成库存调流SKU数据
	 * @param commandSkus
	 * @param connectPickSkus
	 * @return
	 */
	List<WhWmsMoveSkuVO> buildMoveStockSku(List<WhCommandSku> commandSkus, List<WhWmsConnectPickSkuVO> connectPickSkus, WhWmsHouseShelvesVO fromNormalShelve, WhWmsHouseShelvesVO toCancelMakeShelve);

	/**
	 * Builds move lines from a whole command rather than from explicit SKU and pick lists, with
	 * the caller choosing the source and target shelves.
	 */
	List<WhWmsMoveSkuVO> buildMoveStockSkuFormDistribution(WhCommand command, WhWmsHouseShelvesVO fromShelves, WhWmsHouseShelvesVO toShelves);

}
