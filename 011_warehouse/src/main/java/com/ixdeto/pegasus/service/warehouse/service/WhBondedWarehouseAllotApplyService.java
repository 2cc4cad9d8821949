package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.WhTlBuyerApplyCondVO;
import com.ixdeto.pegasus.service.warehouse.model.WhTlBuyerApply;
import com.ixdeto.pegasus.service.warehouse.vo.BondedWarehouseAllotApplyVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhTlBuyerApplyVO;

import java.util.List;

import page.Pagination;

/**
 * Bonded-warehouse allot applications, stored as WhTlBuyerApply rows. Ids are Integer, and the
 * write methods return an Integer rather than a boolean.
 */
public interface WhBondedWarehouseAllotApplyService {

	/**
	 * 新增申请
	 * @param bondedWarehouseAllotApplyVO
	 * @return
	 */
	Integer addOrEditBondedWarehouseAllotApply(BondedWarehouseAllotApplyVO bondedWarehouseAllotApplyVO);

	/**
	 * Paged query that returns a Pagination wrapper of VOs, not a list.
	 */
	Pagination<WhTlBuyerApplyVO> findByCond(WhTlBuyerApplyCondVO cond);
	/**
	 * 根据主键查询
	 * @param id
	 * @return
	 */
	WhTlBuyerApplyVO findById(Integer id);
	
	/**
	 * 	查询申请
	 * @param ids
	 * @return
	 */
	List<WhTlBuyerApplyVO> findByIds(List<Integer> ids);
	
    /**
     * 全字段更新
     * @param apply
     * @return
     */
    Integer updateApply(WhTlBuyerApply apply);
    /**
     * 批准申请
     * @param vo
     * @return
     */
    Integer approveApply(BondedWarehouseAllotApplyVO vo);
    /**
     * 拒绝申请
     * @param buyerApplyId
     * @return
     */
	Integer cancelApply(Integer buyerApplyId);

	/**
	 * 批量打包操作
	 * @param applyIds
	 * @param taobaoNo
	 * @param userId
	 * @return
	 */
	Integer batchPackage(List<Integer> applyIds, String taobaoNo, Long userId)throws Exception;

	/**
	 * 缺货
	 * @param ids
	 * @param status
	 * @return
	 */
	Integer batchUpdate(List<Integer> ids, Integer status);

}
