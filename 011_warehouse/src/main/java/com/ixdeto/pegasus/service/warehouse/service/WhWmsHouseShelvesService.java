/*
 * Declares lookups and writes for warehouse shelves. Shelves can be found by one code, by a list
 * of codes, by Integer id or by a WhWmsHouseShelvesCond, and the new and update methods return a
 * Boolean result.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsHouseShelvesCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsHouseShelves;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsHouseShelvesVO;

import java.util.List;
import java.util.Map;

import page.Pagination;

public interface WhWmsHouseShelvesService {
	/**
	 * 一行返回所有数据
	 * @return
	 */
	public List<WhWmsHouseShelvesVO> getHouseShelvesByCond(WhWmsHouseShelvesCond whWmsHouseShelvesCond);
	
	/**
	 * 根据货架编号获取货架
	 * @param code
	 * @return
	 */
	public WhWmsHouseShelvesVO getHouseShelvesByCode(String code);
	
	/**
	 * 获取货架信息
	 * @param code
	 * @return
	 */
	public List<WhWmsHouseShelves> getHouseShelvesByCode(List<String> code);
	
	/**
	 * 根据参数，返回一个Map形式便于查询的数据
	 * @param code
	 * @return
	 */
	public Map<String,WhWmsHouseShelves> getHouseShelvesMapByCode(List<String> code);
	
	/**
	 * 查看货架具体信息
	 * @param id
	 * @return
	 */
	public WhWmsHouseShelvesVO getHouseShelvesById(Integer id);
	
	/**
	 * 新增货架
	 * @param whWmsHouseShelves
	 * @return
	 */
	public Boolean newHouseShelves(WhWmsHouseShelves whWmsHouseShelves);
	
	/**
	 * 修改货架
	 * @param whWmsHouseShelves
	 * @return
	 */
	public Boolean updateHouseShelves(WhWmsHouseShelves whWmsHouseShelves);

	/**
	 * Paged form of the condition query, which wraps VOs in a Pagination instead of returning a
	 * whole list.
	 */
	public Pagination<WhWmsHouseShelvesVO> getHouseShelvesByCondPage(WhWmsHouseShelvesCond whWmsHouseShelvesCond);
	
	/**
	 * Returns plain models rather than VOs for the same condition type, without paging.
	 */
	public List<WhWmsHouseShelves> getHouseShelvesByCondNoPage(WhWmsHouseShelvesCond whWmsHouseShelvesCond);
	
	/**
	 * Takes one code string but returns a list, so several shelves can come back for a single
	 * input.
	 */
	public List<WhWmsHouseShelves> getHouseShelvesLikeCode(String code);
}
