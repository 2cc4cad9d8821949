/*
 * Declares a single operation that stores a MemberLoginHistory and returns it.
 */
package com.ixdeto.pegasus.component.member.service;

import com.ixdeto.pegasus.component.member.domain.MemberLoginHistory;

public interface MemberLoginHistoryService {

	MemberLoginHistory create(MemberLoginHistory history);
}
