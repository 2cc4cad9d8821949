/*
 * Gives row access to flower limit records keyed by Long id. Beside the generated CRUD and Example
 * methods it offers lookups by memberId, a no-argument list query and a status update by member.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpFlowerMDLimit;
import com.ixdeto.pegasus.service.operation.model.OpFlowerMDLimitExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpFlowerMDLimitMapper {
    int countByExample(OpFlowerMDLimitExample example);

    int deleteByExample(OpFlowerMDLimitExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpFlowerMDLimit record);

    int insertSelective(OpFlowerMDLimit record);

    List<OpFlowerMDLimit> selectByExample(OpFlowerMDLimitExample example);

    OpFlowerMDLimit selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpFlowerMDLimit record, @Param("example") OpFlowerMDLimitExample example);

    int updateByExample(@Param("record") OpFlowerMDLimit record, @Param("example") OpFlowerMDLimitExample example);

    int updateByPrimaryKeySelective(OpFlowerMDLimit record);

    int updateByPrimaryKey(OpFlowerMDLimit record);

	List<OpFlowerMDLimit> selectAllPermMembers();

	OpFlowerMDLimit selectHasGetGiftsMember(@Param("memberId") Long memberId);

	/**
	 * Each member lookup returns a single record, so MyBatis returns null when no row matches and
	 * throws if more than one does.
	 */
	OpFlowerMDLimit selectByMemberId(@Param("memberId") Long memberId);

	/**
	 * Both values are bound by name, as memberId and type. The int result is the number of rows
	 * updated, and zero means nothing matched.
	 */
	int updateGetGiftsStatusByMemberId(@Param("memberId") Long memberId,@Param("type") Integer type);
}
