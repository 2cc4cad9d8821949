package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.model.WhCrossGoods;
import com.ixdeto.pegasus.service.warehouse.vo.WhCrossGoodsCondVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhCrossGoodsVO;

import java.util.List;

import page.Pagination;

/**
 * Cross-warehouse transfer apply, approve and list operations. The add and approve methods return
 * a boxed Boolean.
 */
public interface WhCrossGoodsService {
	/**
	 * 新增/修改转仓申请单
	 * @param whCrossGoods 参数
	 * @return 是否成功
	 */
	Boolean addOrEditCrossGoodsApply(WhCrossGoods whCrossGoods);
	
	/**
	 * 审核转仓申请单
	 * @param whCrossGoods 审核参数
	 * @return 是否成功
	 */
	Boolean approveCrossGoodsApply(WhCrossGoods whCrossGoods) throws Exception;
	
	/**
	 * 分页查询转仓列表
	 * @param condVO 参数
	 * @return 转仓列表
	 */
	Pagination<WhCrossGoodsVO> listCrossGoods(WhCrossGoodsCondVO condVO);
	
	/**
	 * 查询转仓明细
	 * @param id 转仓ID
	 * @return 转仓明细
	 */
	WhCrossGoodsVO detailCrossGoods(Long id);

	/**
	 * 批量更新
	 * @param ids
	 * @param status
	 * @return
	 */
	Integer batchUpdate(List<Long> ids, Integer status, Long operationId,String referenceCode) throws Exception;
}
