package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsMoveStockCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsMoveStock;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveSkuVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveStockVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsTaskAssignVO;

import java.util.List;

import page.Pagination;

/**
 * Service for move-stock documents. createMoveStock, quickMoveStock and executeMoveStock return a
 * String rather than a flag. moveStockFinishByMoveSku has three overloads: by code and sku id, the
 * same plus a task assignment, or a sku VO plus a task assignment.
 */
public interface WhWmsMoveStockService {
	
	/**
	 * 通过条件获得数据
	 * @return
	 */
	public Pagination<WhWmsMoveStockVO> getMoveStockByCond(WhWmsMoveStockCond cond);
	
	/**
	 * 获取移位单信息
	 * @param codes
	 * @param lookupMoveSku
	 * @return List<WhWmsMoveStockVO>
	 */
	public List<WhWmsMoveStockVO> getMoveStockByCodes(List<String> codes, boolean lookupMoveSku);
	
	/**
	 * 通过移位单编号获得需要的信息
	 * @return
	 */
	public List<WhWmsMoveSkuVO> findMoveStockSkuRf(String moveStockCode);
	
	/**
	 * 根据移位单id获取移位单
	 * @param moveId
	 * @return
	 */
	public WhWmsMoveStock getMoveStockById(Long moveId);
	
	/**
	 * 根据移位单编号查询移位单vo
	 * @param moveCode
	 * @return
	 */
	public WhWmsMoveStockVO getMoveStockByCode(String moveCode);
	
	/**
	 * 新建实体
	 * @param wmsMoveStock
	 * @return
	 */
	public Boolean newMoveStock(WhWmsMoveStockVO wmsMoveStock);
	
	/**
	 * 创建移位单
	 * @param vo
	 * @return
	 */
	public boolean buildMoveStock (WhWmsMoveStockVO vo);
	
	/**
	 * 创建移位建议
	 * @param vo
	 * @return
	 */
	public String createMoveStock (WhWmsMoveStockVO vo);
	
    /**
     * 快捷移库,根据传入的信息,生成移位建议
     * @param vo
     * @return
     */
	public String quickMoveStock (WhWmsMoveStockVO vo);
    
    /**
     * 移库计划执行,通过关联的移位sku,将库存从原来的货架移动到新的货架<br/>
     * @param vo
     * @return
     */
	public String executeMoveStock(WhWmsMoveStockVO vo);
	
	/**
	 * 移位检查<br/>
	 * @param vo
	 */
	public void moveStockCheck (WhWmsMoveStockVO vo);
	
	/**
	 * 重新计算移位单<br/>
	 * @param vo
	 */
	public void rebuildMoveStock (WhWmsMoveStockVO vo);
	
	/**
	 * 生成移位单并完成移库操作<br/>
	 * 1.生成移位单<br/>
	 * 2.执行移位<br/>
	 * 3.释放占用即返回占用信息<br/>
	 */
	public Boolean createMoveStockThenFinish(WhWmsMoveStockVO vo);
	
	/**
	 * 执行移位操作<br/>
	 * 1.执行移位<br/>
	 * 2.释放占用即返回占用信息<br/>
	 */
	public Boolean doMoveStockAndReleaseOccupyAndFinish(String moveCode,Long operatorId);
	
	/**
	 * 只取消移位单<br/>
	 */
	public void cancelMoveStock(List<WhWmsMoveStockVO> moveStockVOs,Long operatorId);
	
	/**
	 * 以sku为单位完成移库<br/>
	 */
	public Boolean moveStockFinishByMoveSku(String moveCode,Long moveSkuId,Long operatorId);
	
	/**
	 * 以sku为单位完成移库<br/>
	 */
	public Boolean moveStockFinishByMoveSku(String moveCode,Long moveSkuId,Long operatorId,WhWmsTaskAssignVO vo);
	
	/**
	 * 以sku为单位完成移库<br/>
	 */
	public Boolean moveStockFinishByMoveSku (WhWmsMoveSkuVO vo, WhWmsTaskAssignVO whWmsTaskAssignVO);
	
	/**
	 * 根据prdCode查询
	 *
	 * @param prdCode
	 * @return
	 */
	public List<WhWmsMoveStock> findWmsMoveStockByPrdCode(String prdCode);


	/**
	 * Interface methods are public whether or not the keyword is written, so this method is as
	 * visible as the rest. It returns an Integer, not a flag.
	 */
	Integer cancelWmsMoveStockByIdList(List<Long> moveStockIdList);
}
