package com.ixdeto.pegasus.service.purchase.dao;

import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PcsSkuMapper {

	List<PcsSkuVO> selectByCodes(@Param("codes") List<String> codes);

	/**
	 * The ids of the OP products that hold any of the SKUs.
	 */
	List<Long> selectProductIdsBySkuCodes(@Param("codes") List<String> codes);
}
