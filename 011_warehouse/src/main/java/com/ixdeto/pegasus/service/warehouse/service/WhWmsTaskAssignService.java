/*
 * Declares how warehouse task assignments are handled: finding them by condition, finding the
 * unfinished one for a task code and type, assigning a task automatically or on request, and
 * marking an assignment finished.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsTaskAssignCond;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsTaskAssignReqVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsTaskAssignVO;

import java.util.List;

public interface WhWmsTaskAssignService {

	List<WhWmsTaskAssignVO> findWhWmsTaskAssignByCond(WhWmsTaskAssignCond cond);
	
	WhWmsTaskAssignVO findNotFinishedTaskAssign(String taskCode,Integer taskType);
	
	WhWmsTaskAssignVO taskAssignAuto(WhWmsTaskAssignReqVO reqVO);
	
	WhWmsTaskAssignVO taskAssignAsked(WhWmsTaskAssignReqVO reqVO);
	
	/**
	 * Finishing has two overloads: one takes the assignment id and the other takes the task code
	 * and type pair. Both record the acting user id.
	 */
	void finishTaskAssigned(Long taskAssignId,Long userId);
	
	void finishTaskAssigned(String taskCode,Integer taskType,Long userId);

	Integer checkIfAnyMoveStockAssignEd(List<String> moveStockTaskCodes);
}
