/*
 * Sub-SKU rows of combined spvs, inserted one at a time and read or deleted per spv.
 */
package com.ixdeto.pegasus.merchandise.dao;

import com.ixdeto.pegasus.merchandise.vo.PcsSkuCombinationVO;

import java.util.List;

public interface PcsSkuCombinationMapper {

	int insert(PcsSkuCombinationVO combination);

	List<PcsSkuCombinationVO> selectBySpvId(Long spvId);

	int deleteBySpvId(Long spvId);
}
