package com.ixdeto.pegasus.merchandise.dao;

import com.ixdeto.scm.po.InterestGoods;
import com.ixdeto.scm.vo.interest.InterestGoodsGetVO;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface InterestGoodsMapper {

	InterestGoods selectById(Integer id);

	/**
	 * Adds delta to the cashed quantity of the gift SKU, only while the result stays within 0 and
	 * its quantity; returns the rows changed.
	 */
	int addSkuCashQuantity(@Param("interestGoodsId") Integer interestGoodsId, @Param("skuCode") String skuCode,
			@Param("delta") int delta);

	int addMemberCashQuantity(@Param("interestGoodsId") Integer interestGoodsId, @Param("memberId") Integer memberId,
			@Param("delta") int delta);

	/**
	 * Members' gifts not fully cashed whose cash time ends between now and before.
	 */
	List<InterestGoodsGetVO> selectEndingBefore(@Param("before") Date before);
}
