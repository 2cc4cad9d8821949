/*
 * Serves paged queries and bulk writes for channel achievement rows, each delegating to
 * OpChannelAchievementMapper. findByCond runs a count first and fetches the page's rows only when
 * that count is non-zero. The other methods return the mapper results unchanged, including the
 * affected-row counts of the batch calls.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.Pagination;
import com.ixdeto.common.utils.NumberUtil;
import com.ixdeto.pegasus.service.operation.cond.OpChannelLevelCond;
import com.ixdeto.pegasus.service.operation.dao.OpChannelAchievementMapper;
import com.ixdeto.pegasus.service.operation.model.OpChannelAchievement;
import com.ixdeto.pegasus.service.operation.model.OpSales;
import com.ixdeto.pegasus.service.operation.service.OpChannelAchievementService;
import com.ixdeto.pegasus.service.operation.vo.OpChannelAchievementVO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opChannelAchievementService")
public class OpChannelAchievementImpl implements OpChannelAchievementService {

	@Autowired
	private OpChannelAchievementMapper opChannelAchievementMapper;
	
	/**
	 * 根据条件分页查询业绩表
	 */
	@Override
    public Pagination<OpChannelAchievementVO> findByCond(OpChannelLevelCond cond){
    	// The page is sized from the condition's current page and page size, and the total is set
    	// before any list is fetched.
    	Pagination<OpChannelAchievementVO> page = new Pagination<OpChannelAchievementVO>(cond.getCurrpage(), cond.getPagenum());
    	int count = opChannelAchievementMapper.countByCond(cond);
    	page.setRecord(count);
        // A count of zero skips the list query, so the result list keeps whatever default
        // Pagination gives it.
        if (!NumberUtil.isNullOrZero(count)){ 
        	List<OpChannelAchievementVO> flowerVOList = opChannelAchievementMapper.findByCond(cond);
	        page.setResultList(flowerVOList);
        }
        return page;
    }

	/**
	 * 批量导入
	 */
	@Override
	public Integer batchImportAchievement(
			List<OpChannelAchievement> opChannelAchievements) {
		// Returns the mapper's count of inserted rows.
		return opChannelAchievementMapper.batchInsert(opChannelAchievements);
	}

	/**
	 * 批量修改
	 */
	@Override
	public Integer batchUpdate(List<OpChannelAchievement> opChannelAchievements) {
		// Returns the mapper's count of updated rows.
		return opChannelAchievementMapper.batchUpdate(opChannelAchievements);
	}

	/**
	 * 校验是否存在
	 */
	@Override
	public Integer checkIfExist(String channelCode, String date) {
		return opChannelAchievementMapper.checkIfExist(channelCode, date);
	}

	@Override
	public List<String> findWarehoseByChannelId(Long channelId) {
		return opChannelAchievementMapper.findWarehoseByChannelId(channelId);
	}

	@Override
	public List<OpSales> findChannelSalesByChannelCode(String channelCode) {
		return opChannelAchievementMapper.findChannelSalesByChannelCode(channelCode);
	}


}
