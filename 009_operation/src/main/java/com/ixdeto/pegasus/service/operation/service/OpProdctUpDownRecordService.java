package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.model.OpProdctUpDownRecord;

import java.util.List;

/**
 * Product up/down-shelf inspection records, looked up by product ID and saved one bean at a time.
 */
public interface OpProdctUpDownRecordService {
	
	
	/**
	 * 
	 * @Title:byProdId
	 * @Description: 根据商品ID查询上下架验货记录
	 * @param prodId
	 * @return
	 * List<OpProdctUpDownRecord>    
	 */
    public List<OpProdctUpDownRecord> byProdId(int prodId);
	
	
	/**
	 * 
	 * @Title:save
	 * @Description: 保存上下架验货记录
	 * @param bean
	 * @return
	 * int    
	 */
    public int save(OpProdctUpDownRecord bean);
	
}
