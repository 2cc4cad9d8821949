/*
 * MyBatis access to spv price-change records: inserted one at a time, read newest per spv, and
 * given a new status for a whole product at once.
 */
package com.ixdeto.pegasus.merchandise.dao;

import com.ixdeto.pegasus.merchandise.model.OpSpvPriceChange;

import org.apache.ibatis.annotations.Param;

public interface OpSpvPriceChangeMapper {

	int insert(OpSpvPriceChange record);

	OpSpvPriceChange selectLatestBySpvId(Long spvId);

	int updateStatusByProductId(@Param("productId") Long productId, @Param("changeStatus") Integer changeStatus);
}
