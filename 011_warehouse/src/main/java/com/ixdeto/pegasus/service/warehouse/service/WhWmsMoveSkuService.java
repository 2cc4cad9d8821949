package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsMoveSkuCond;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveSkuVO;

import java.util.List;

import page.Pagination;

/**
 * Service for move-stock sku rows. Single creation returns a Boolean wrapper, while batch creation
 * returns a primitive boolean.
 */
public interface WhWmsMoveSkuService {

	/**
	 * 通过移位单编号查询关联的商品信息
	 * @param moveCode 移位单编号
	 * @return
	 */
	public List<WhWmsMoveSkuVO> getMoveSkuByMoveCode(String moveCode);
	
	/**
	 * 新增移位Sku
	 * @param moveSku
	 * @return
	 */
	public Boolean newMoveSkuVO(WhWmsMoveSkuVO moveSku);
	
	/**
	 * 批量新增
	 */
	public boolean batchCreateMoveSku(List<WhWmsMoveSkuVO> list);
	
	/**
	 * 根据移位单Id获取移位Sku
	 * @param id
	 * @return
	 */
	public WhWmsMoveSkuVO getMoveSkuById(Long id);
	
	/**
	 * 获得移位管理信息
	 * @return
	 */
	public Pagination<WhWmsMoveSkuVO> getMoveSkuByMoveByCondPage(WhWmsMoveSkuCond cond);
	
	/**
	 * 根据条件获取移位Sku
	 * @param cond
	 * @return
	 */
	public List<WhWmsMoveSkuVO> getMoveSkuByMoveByCond(WhWmsMoveSkuCond cond);
}
