/*
 * Extends the task assignment model with a code prefix, the numeric task type and task status
 * codes, and two extra fields: the operator's display name and whether this is the operator's
 * first claim.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsTaskAssign;

public class WhWmsTaskAssignVO extends WhWmsTaskAssign {
	public static final String CODE_PREFIX = "TA";
	
	public static final Integer TASK_TYPE_CONNPICKSKU = 1;  // 对接(分拨)
	public static final Integer TASK_TYPE_MOVESHELVES = 2;  // 上架
	public static final Integer TASK_TYPE_INVENTORY = 3;  // 盘点
	
	public static final Integer TASK_STATUS_CANCELED = 0; // 已取消
	public static final Integer TASK_STATUS_PENDING = 1; // 待生成任务
	public static final Integer TASK_STATUS_FINISHED = 2; // 已结束(完结)
	
	private String operatorName;// 操作人名称
	/**
	 * Primitive flag defaulting to false; because the setter is named setFirstGetTask, bean tools
	 * see the property as firstGetTask.
	 */
	private boolean isFirstGetTask=false;//是否是首次领取

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public boolean isFirstGetTask() {
		return isFirstGetTask;
	}

	public void setFirstGetTask(boolean isFirstGetTask) {
		this.isFirstGetTask = isFirstGetTask;
	}
}
