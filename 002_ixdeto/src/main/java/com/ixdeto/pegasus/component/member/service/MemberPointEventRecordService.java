/*
 * Declares counting one member's records of a given PointEventEnum and saving a new record. A new
 * record is identified by both the int member id and the member code.
 */
package com.ixdeto.pegasus.component.member.service;

import com.ixdeto.pegasus.component.member.domain.MemberPointEventRecord;
import com.ixdeto.support.enums.PointEventEnum;

public interface MemberPointEventRecordService {

	int getPointEventRecordCount(int memberId, PointEventEnum event);

	MemberPointEventRecord savePointEventRecord(int memberId, String memberCode, PointEventEnum event);
}
