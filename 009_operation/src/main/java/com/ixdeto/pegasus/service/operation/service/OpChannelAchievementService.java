/*
 * Declares channel achievement operations: a paged search by OpChannelLevelCond, batch import and
 * batch update of OpChannelAchievement lists that each return an Integer, an existence check by
 * channel code and year, and lookups of warehouses by channel id and of sales by channel code.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.common.Pagination;
import com.ixdeto.pegasus.service.operation.cond.OpChannelLevelCond;
import com.ixdeto.pegasus.service.operation.model.OpChannelAchievement;
import com.ixdeto.pegasus.service.operation.model.OpSales;
import com.ixdeto.pegasus.service.operation.vo.OpChannelAchievementVO;

import java.util.List;

public interface OpChannelAchievementService {

	Pagination<OpChannelAchievementVO> findByCond(OpChannelLevelCond cueryCriteriaCond);

	Integer batchImportAchievement(List<OpChannelAchievement> achievementList);

	Integer batchUpdate(List<OpChannelAchievement> achievementList);

	/**
	 * The year is passed as a String and the result is an Integer, not a boolean.
	 */
	Integer checkIfExist(String channelCode, String yearVal);

	List<String> findWarehoseByChannelId(Long channelId);

	List<OpSales> findChannelSalesByChannelCode(String channelCode);

}
