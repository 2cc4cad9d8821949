/*
 * Declares four statements, each taking a main member and a sub member and returning an affected
 * row count. Login and address take Long member ids, while order and point take String member
 * codes, so a caller needs both keys for a member.
 */
package com.ixdeto.pegasus.component.member.dao;

import org.apache.ibatis.annotations.Param;

public interface MemberMergeMapper {

	int mergeLogin(@Param("mainMemberId") Long mainMemberId, @Param("subMemberId") Long subMemberId);

	int mergeAddress(@Param("mainMemberId") Long mainMemberId, @Param("subMemberId") Long subMemberId);

	int mergeOrder(@Param("mainMemberCode") String mainMemberCode, @Param("subMemberCode") String subMemberCode);

	int mergePoint(@Param("mainMemberCode") String mainMemberCode, @Param("subMemberCode") String subMemberCode);
	
}
