/*
 * Reads receive-and-shelve details as one VO by Long id or as VO lists by condition, and
 * bulk-creates them from model rows. The same mapper also lists QC process detail VOs, which use
 * their own condition type.
 */
package com.ixdeto.pegasus.service.warehouse.dao.custom;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsQcProcessDetailCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsReceiveShelvesDetailCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsReceiveShelvesDetail;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsQcProcessDetailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsReceiveShelvesDetailVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * The id, list and condition parameters are bound as id, list and cond, and the statements must
 * use those names.
 */
public interface WhWmsReceiveShelvesDetailCustomMapper {
	/**
	 * 根据主键id查询
	 * 
	 * @param id
	 * @return
	 */
	WhWmsReceiveShelvesDetailVO findVOById(@Param("id") Long id);

	/**
	 * 根据条件查询
	 * 
	 * @param cond
	 * @return
	 */
	List<WhWmsReceiveShelvesDetailVO> listWhWmsReceiveShelvesDetailVOByCond(@Param("cond") WhWmsReceiveShelvesDetailCond cond);
	
	/**
	 * 批量保存
	 * 
	 * @param list
	 */
	int batchCreateReceiveShelvesDetail(@Param("list") List<WhWmsReceiveShelvesDetail> list);
	
	/**
	 * 根据条件查询
	 * 
	 * @param cond
	 */
	List<WhWmsQcProcessDetailVO> listWhWmsQcProcessDetailVOByCond(@Param("cond") WhWmsQcProcessDetailCond cond);
}
