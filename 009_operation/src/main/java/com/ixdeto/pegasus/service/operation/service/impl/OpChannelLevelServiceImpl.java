/*
 * Manages channel levels and their bound florists, one logical record per channel code, through
 * OpChannelLevelMapper. addOrEditChannelLevel inserts or selectively updates by channel code.
 * findByCond pages results with a count query first. findById expands the stored id and name lists
 * into one object per operator.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.google.common.collect.Lists;
import com.ixdeto.common.Pagination;
import com.ixdeto.common.utils.NumberUtil;
import com.ixdeto.pegasus.service.operation.cond.OpChannelLevelCond;
import com.ixdeto.pegasus.service.operation.dao.OpChannelLevelMapper;
import com.ixdeto.pegasus.service.operation.model.OpChannelLevel;
import com.ixdeto.pegasus.service.operation.model.OpChannelLevelExample;
import com.ixdeto.pegasus.service.operation.service.OpChannelLevelService;
import com.ixdeto.pegasus.service.operation.vo.OpChannelLevelVO;
import com.ixdeto.pegasus.service.operation.vo.OperatorSimpleVO;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opChannelLevelService")
public class OpChannelLevelServiceImpl implements OpChannelLevelService {

	@Autowired
	private OpChannelLevelMapper opChannelLevelMapper;
	
	/**
	 * Inserts the whole object when no row has its channel code; otherwise only level and
	 * bindedFlorist can change, each only when non-null, in every row with that code. Other fields
	 * of the input are ignored on update, and the mapper's row count is returned.
	 */
	@Override
	public Integer addOrEditChannelLevel(OpChannelLevel opChannelLevel) {
		OpChannelLevelExample example = new OpChannelLevelExample();
		example.createCriteria().andChannelCodeEqualTo(opChannelLevel.getChannelCode());
		List<OpChannelLevel> channelLevels = opChannelLevelMapper.selectByExample(example);
		if(CollectionUtils.isEmpty(channelLevels)){
			return opChannelLevelMapper.insert(opChannelLevel);
		} else {
			OpChannelLevelExample exampleUpdate = new OpChannelLevelExample();
			exampleUpdate.createCriteria().andChannelCodeEqualTo(opChannelLevel.getChannelCode());
			// A new empty object is used so the selective update writes only the fields set here;
			// for example, a level of 2 with a null florist changes the level column alone.
			OpChannelLevel updateLevel = new OpChannelLevel();
			if(null != opChannelLevel.getLevel())
				updateLevel.setLevel(opChannelLevel.getLevel());
			if(null != opChannelLevel.getBindedFlorist())
				updateLevel.setBindedFlorist(opChannelLevel.getBindedFlorist());
			
			return opChannelLevelMapper.updateByExampleSelective(updateLevel, exampleUpdate);
		}
	}

	@Override
    public Pagination<OpChannelLevelVO> findByCond(OpChannelLevelCond cond){
    	// The total is set before any rows are fetched, and a count of zero skips the list query.
    	Pagination<OpChannelLevelVO> page = new Pagination<OpChannelLevelVO>(cond.getCurrpage(), cond.getPagenum());
    	int count = opChannelLevelMapper.countByCond(cond);
    	page.setRecord(count);
        if (!NumberUtil.isNullOrZero(count)){ 
        	List<OpChannelLevelVO> flowerVOList = opChannelLevelMapper.findByCond(cond);
	        page.setResultList(flowerVOList);
        }
        return page;
    }
	
	@Override
	public OpChannelLevelVO findById(String channelCode) {
		OpChannelLevelVO opChannelLevelVO = opChannelLevelMapper.findById(channelCode);
		// bindedFlorist and operatorNamesStr are read as comma-separated lists in the same order,
		// so the i-th id is paired with the i-th name; "3,7" with "a,b" gives (3,a) and (7,b).
		if (StringUtils.isNotEmpty(opChannelLevelVO.getBindedFlorist())) {
			List<OperatorSimpleVO> operatorSimpleVOS = Lists.newArrayList();
			String[] opIdArray = opChannelLevelVO.getBindedFlorist().split(",");
			String[] opNameArray = opChannelLevelVO.getOperatorNamesStr().split(",");
			for (int i=0;i<opIdArray.length;i++) {
				OperatorSimpleVO operatorSimpleVO = new OperatorSimpleVO();
				// Integer.parseInt throws NumberFormatException when an id in the list is not a
				// whole number.
				operatorSimpleVO.setOperatorId(Integer.parseInt(opIdArray[i]));
				operatorSimpleVO.setOperatorName(opNameArray[i]);
				operatorSimpleVOS.add(operatorSimpleVO);
			}
			opChannelLevelVO.setOperatorSimpleVOS(operatorSimpleVOS);
		}
		// When bindedFlorist is empty, operatorSimpleVOS is not set and keeps the value the mapper
		// result already had.
		return opChannelLevelVO;
	}

	
	

}
