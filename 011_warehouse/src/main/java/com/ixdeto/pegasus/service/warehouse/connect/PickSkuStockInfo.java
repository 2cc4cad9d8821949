/*
 * Bundles one waiting-out command with the warehouse stock rows it could be picked from, plus a
 * flag saying whether that stock covers it. The flag starts false and changes only through
 * setEnough.
 */
package com.ixdeto.pegasus.service.warehouse.connect;

import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsWaitOutStockVO;

import java.util.List;

/**
 * 挑拣库存信息
 */
public class PickSkuStockInfo {

	//商品挑拣
	private WhWmsWaitOutStockVO waitOutCommand;
	//商品实体仓库存
	private List<WhWmsSkuStockVO> pickStockList;
	//库存是否足够
	private boolean enough = false;
	
	
	public WhWmsWaitOutStockVO getWaitOutCommand() {
		return waitOutCommand;
	}
	public void setWaitOutCommand(WhWmsWaitOutStockVO waitOutCommand) {
		this.waitOutCommand = waitOutCommand;
	}
	public List<WhWmsSkuStockVO> getPickStockList() {
		return pickStockList;
	}
	/**
	 * Stores the list reference as passed, without copying it.
	 */
	public void setPickStockList(List<WhWmsSkuStockVO> pickStockList) {
		this.pickStockList = pickStockList;
	}
	public boolean isEnough() {
		return enough;
	}
	public void setEnough(boolean enough) {
		this.enough = enough;
	}
	
}
