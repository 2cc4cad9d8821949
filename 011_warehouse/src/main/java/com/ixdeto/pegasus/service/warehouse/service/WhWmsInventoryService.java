/*
 * Declares the inventory-count plan service, in which a plan holds shelf entries and each shelf
 * entry holds detail rows. Plans and shelf entries can each be read by id, as a list by condition
 * or as a page, and booleans decide whether SKU count details or shelf details are loaded with
 * them. Writes save a plan, change its status, cancel it by id, update or complete a single shelf
 * entry, and run a quick count over a list of plans. countInventoryPlan summarises the plans of
 * one warehouse and status as WhCountVO rows.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsInventoryPlanCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsInventoryPlanShelvesCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsInventoryPlanShelvesDetailCond;
import com.ixdeto.pegasus.service.warehouse.vo.WhCountVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsInventoryPlanShelvesVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsInventoryPlanVO;

import java.util.List;

import page.Pagination;

/**
 * findCanInventoryPlanShelvesByCond is the only method that takes a shelves-detail condition, and
 * its result reuses the plan-shelves VO type.
 */
public interface WhWmsInventoryService {
	
	/**
	 * 查询库存等于0的货架
	 * @return
	 */
	public List<WhWmsInventoryPlanShelvesVO> findCanInventoryPlanShelvesByCond(WhWmsInventoryPlanShelvesDetailCond planShelvesDetailCond);
	
	/**
	 * 查询盘点单<br/>
	 */
	public WhWmsInventoryPlanVO findInventoryPlan(Long id, boolean withSkuCountDetail);

	/**
	 * 查询盘点单列表<br/>
	 */
	public List<WhWmsInventoryPlanVO> findInventoryPlan(WhWmsInventoryPlanCond planCond);
	
	/**
	 * 分页查询
	 * @param planCond
	 * @return
	 */
	public Pagination<WhWmsInventoryPlanVO> findInventoryPlanPage(WhWmsInventoryPlanCond planCond);
	
	/**
	 * 保存盘点单<br/>
	 */
	public boolean saveInventoryPlan(WhWmsInventoryPlanVO plan);
	
	/**
	 * 生成盘点单修改状态<br/>
	 */
	public boolean updateInventoryPlanStatus(WhWmsInventoryPlanVO plan);
	
	/**
	 * 取消盘点单<br/>
	 */
	public boolean cancelInventoryPlan(Long planId);
	
	/**
	 * 查询盘点单-货架<br/>
	 */
	public WhWmsInventoryPlanShelvesVO findInventoryPlanShelves(Long planShelvesId, boolean withDetail);
	
	/**
	 * 查询盘点单-货架列表<br/>
	 */
	public List<WhWmsInventoryPlanShelvesVO> findInventoryPlanShelvesByCond(WhWmsInventoryPlanShelvesCond cond);
	
	/**
	 * 查询盘点单-货架分页<br/>
	 */
	public Pagination<WhWmsInventoryPlanShelvesVO> findInventoryPlanShelvesByCondPage(WhWmsInventoryPlanShelvesCond cond);
	
	/**
	 * 修改盘点单-货架<br/>
	 */
	public boolean updateInventoryPlanShelves(WhWmsInventoryPlanShelvesVO planShelvesVO);
	
	/**
	 * 完成盘点单-货架<br/>
	 */
	public boolean complateInventoryPlanShelves(WhWmsInventoryPlanShelvesVO shelves);
	
	/**
	 * 全盘快捷盘点<br/>
	 */
	public boolean inventoryQuick(List<WhWmsInventoryPlanVO> planList);
	
	/**
	 * 盘点单统计<br/>
	 * key:WhWmsInventoryPlanStatus.CREATE 新建单据
	 * key:WhWmsInventoryPlanStatus.PART_COUNTING 部分盘点
	 * @return
	 */
	List<WhCountVO> countInventoryPlan(Long warehouseId, String status);
}
