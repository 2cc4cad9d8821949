/*
 * Declares a read of OpFinanceDepartmentConfig records filtered by a channel string, and a
 * no-argument sync job that returns an int.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.model.OpFinanceDepartmentConfig;

import java.util.List;

public interface OpFinanceDepartmentConfigService {

	/**
	 * 查询所有营销情况
	 * @param channel：渠道
	 * @return
	 */
	List<OpFinanceDepartmentConfig> findAllReciveDepartment(String channel);

	/**
	 * 将配置表中的供货组织和渠道信息同步到渠道和部门的配置表中
	 * @return
	 */
	int jobSynchronizeChannelToDepartment();

}
