package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.cond.OpLabelCond;
import com.ixdeto.pegasus.merchandise.vo.OpLabelVO;

import java.util.List;

/**
 * <p>标签/标签分组</p>
 *
 */
public interface McOpLabelService {
	
	/**
	 * 查询标签分组
	 * @return
	 */
	List<OpLabelVO> findByCondCategory(OpLabelCond cond);
	
	/**
	 * 查询该分类下的标签
	 * @param cond
	 * @return
	 */
	List<OpLabelVO> findByIds(OpLabelCond cond);
	
	/**
	 * 根据标签ids获取标签及其父标签
	 * @param labelIds
	 * @return
	 */
	List<String> findParentIdAndSelfByLabelId(List<String> labelIds);
}
