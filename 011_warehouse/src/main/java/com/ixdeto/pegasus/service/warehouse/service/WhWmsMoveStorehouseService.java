/*
 * Declares the service for transfer documents, each of which has barcode rows. Queries by
 * WhWmsMoveStorehouseCond or WhWmsMoveStorehouseBarcodeCond return either model lists or VO lists.
 * findWhWmsMoveStorehouseById has two overloads, and the second takes retrieveDetailTable to
 * decide whether detail rows are loaded. addOrEditWhWmsMoveStorehouseVO stores a VO as a new or an
 * existing record, and moveStorehousePutAway puts a transfer away and returns a boolean.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsMoveStorehouseBarcodeCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsMoveStorehouseCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsMoveStorehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsMoveStorehouseBarcode;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsMoveStorehouseExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveStorehouseBarcodeVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveStorehouseVO;

import java.util.List;

/**
 * updateWhWmsMoveStorehouse takes a WhWmsMoveStorehouseExample beside the record, which is the
 * MyBatis Generator pattern for updating the rows that match criteria.
 */
public interface WhWmsMoveStorehouseService {
	
	/**
	 * 根据条件进行查询<br/>
	 */
	public List<WhWmsMoveStorehouseVO> listWhWmsMoveStorehouseVOsByCond(WhWmsMoveStorehouseCond cond);
	
	/**
	 * 根据条件进行查询<br/>
	 */
	public List<WhWmsMoveStorehouse> listWhWmsMoveStorehouseByCond(WhWmsMoveStorehouseCond cond);
	
	/**
	 * 修改<br/>
	 */
	public void updateWhWmsMoveStorehouse(WhWmsMoveStorehouse moveStorehouse, WhWmsMoveStorehouseExample example);
	
	/**
	 * 根据id查询<br/>
	 */
	public WhWmsMoveStorehouse findWhWmsMoveStorehouseById(Long id);
	
	/**
	 * 根据条件进行查询<br/>
	 */
	public List<WhWmsMoveStorehouseBarcodeVO> listWhWmsMoveStorehouseBarcodeVOsByCond(WhWmsMoveStorehouseBarcodeCond cond);
	
	/**
	 * 根据条件进行查询<br/>
	 */
	public List<WhWmsMoveStorehouseBarcode> listWhWmsMoveStorehouseBarcodeByCond(WhWmsMoveStorehouseBarcodeCond cond);

	/**
	 * 创建或编辑一条记录<br/>
	 */
	public void addOrEditWhWmsMoveStorehouseVO(WhWmsMoveStorehouseVO vo);
	
	/**
	 * 根据Id查询详细内容<br/>
	 */
	public WhWmsMoveStorehouseVO findWhWmsMoveStorehouseById(Long id, boolean retrieveDetailTable);
	
	/**
	 * 调拨单上架<br/>
	 */
	public boolean moveStorehousePutAway(WhWmsMoveStorehouseVO vo);
}
