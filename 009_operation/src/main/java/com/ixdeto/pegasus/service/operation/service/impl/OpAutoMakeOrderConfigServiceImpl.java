/*
 * Stores and loads the auto-make-order settings as at most two rows of type "AUTO_MAKE_ORDER"
 * through CommTypeValueService, each holding a JSON string. The row named
 * "AUTO_MAKE_ORDER_CHANNEL" holds only the channel codes, and the row named
 * "AUTO_MAKE_ORDER_OTHER" holds every other field with the channel codes cleared. addOrEdit builds
 * these rows through makeOpAutoMakeOrderConfig and saves them in one service call.
 * findOpAutoMakeOrderConfigVO reads every row of the type, rebuilds the VO from the other row,
 * then lays the channel codes over it. The two row names are the keys that both the write path and
 * the read path depend on.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdeto.commdata.service.CommTypeValueService;
import com.ixdeto.commdata.vo.CommTypeValueVO;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.pegasus.service.operation.service.OpAutoMakeOrderConfigService;
import com.ixdeto.pegasus.service.operation.vo.OpAutoMakeOrderConfig;
import com.ixdeto.pegasus.service.operation.vo.OpAutoMakeOrderConfigVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opAutoMakeOrderConfigService")
public class OpAutoMakeOrderConfigServiceImpl implements OpAutoMakeOrderConfigService {
	
	@Autowired
	private CommTypeValueService commTypeValueService;

	/**
	 * Returns false without calling the service when neither the channel list nor the time quantum
	 * list is non-empty, since then no row is built; otherwise it returns whatever
	 * addOrUpdateCommTypeValue reports.
	 */
	@Override
	public boolean addOrEdit(OpAutoMakeOrderConfigVO vo) {
		List<CommTypeValueVO> commTypeValues = new ArrayList<CommTypeValueVO>();
		makeOpAutoMakeOrderConfig(vo, commTypeValues);
		if(CollectionUtils.isNotEmpty(commTypeValues)) {
			return commTypeValueService.addOrUpdateCommTypeValue(commTypeValues);
		}
		return false;
	}

	/**
	 * Each row is appended only when its own list is non-empty, so the other row depends on
	 * timeQuantumList alone: a VO with other fields set but an empty time list produces no other
	 * row.
	 */
	private void makeOpAutoMakeOrderConfig(OpAutoMakeOrderConfigVO vo, List<CommTypeValueVO> commTypeValues) {
		if(CollectionUtils.isNotEmpty(vo.getChannelCodes())) {
			// Only the channel codes are copied, so the JSON of the channel row carries just that
			// list.
			OpAutoMakeOrderConfig voTmp = new OpAutoMakeOrderConfig();
			voTmp.setChannelCodes(vo.getChannelCodes());
			
			CommTypeValueVO commTypeValue = new CommTypeValueVO();
			commTypeValue.setType("AUTO_MAKE_ORDER");
			commTypeValue.setName("AUTO_MAKE_ORDER_CHANNEL");
			commTypeValue.setValue(JSONObject.toJSONString(voTmp));
			commTypeValue.setDescription("自动制单条件——>渠道列表");
			commTypeValues.add(commTypeValue);
		}
		if(CollectionUtils.isNotEmpty(vo.getTimeQuantumList())) {
			// Copies all matching properties from the VO and then nulls the channel codes, so the
			// list lives only in the channel row and is not stored twice.
			OpAutoMakeOrderConfig orderConfig = (OpAutoMakeOrderConfig) BeanUtil.buildFrom(vo, OpAutoMakeOrderConfig.class);
			orderConfig.setChannelCodes(null);
			
			CommTypeValueVO commTypeValue = new CommTypeValueVO();
			commTypeValue.setType("AUTO_MAKE_ORDER");
			commTypeValue.setName("AUTO_MAKE_ORDER_OTHER");
			commTypeValue.setValue(JSONObject.toJSONString(orderConfig));
			commTypeValue.setDescription("自动制单条件——>其它参数");
			commTypeValues.add(commTypeValue);
		}
	}
	
	/**
	 * get the configuration of auto-makeOrder from commTypeValue;
	 */
	@Override
	public OpAutoMakeOrderConfigVO findOpAutoMakeOrderConfigVO() {
		OpAutoMakeOrderConfigVO opAutoMakeOrderConfigVO = null;
		// Rows are keyed by name below; if two rows share a name, the later one in the returned
		// list replaces the earlier in the map.
		List<CommTypeValueVO> commTypeValues = commTypeValueService.getCommTypeValuesByType("AUTO_MAKE_ORDER");
		if(CollectionUtils.isNotEmpty(commTypeValues)) {
			Map<String, CommTypeValueVO> commTypeValueMap = new HashMap<String, CommTypeValueVO>();
			for(CommTypeValueVO commTypeValue : commTypeValues) {
				commTypeValueMap.put(commTypeValue.getName(), commTypeValue);
			}
			
			// The other row is read first so that the channel row, read second, can add its codes
			// to the VO it produces.
			CommTypeValueVO commTypeValueTmp = commTypeValueMap.get("AUTO_MAKE_ORDER_OTHER");
			if(EmptyUtil.isNotEmpty(commTypeValueTmp) && EmptyUtil.isNotEmpty(commTypeValueTmp.getValue())) {
				JSONObject otherJson = JSON.parseObject(commTypeValueTmp.getValue());
				OpAutoMakeOrderConfigVO autoMakeOrderParamTmp = JSONObject.toJavaObject(otherJson, OpAutoMakeOrderConfigVO.class);
                
				if(EmptyUtil.isNotEmpty(autoMakeOrderParamTmp)) {
					// The VO parsed from JSON is copied once more through BeanUtil.buildFrom
					// before it is kept as the result.
					opAutoMakeOrderConfigVO = (OpAutoMakeOrderConfigVO) BeanUtil.buildFrom(autoMakeOrderParamTmp, OpAutoMakeOrderConfigVO.class);
				}
			}
			
			commTypeValueTmp = commTypeValueMap.get("AUTO_MAKE_ORDER_CHANNEL");
			if(EmptyUtil.isNotEmpty(commTypeValueTmp) && EmptyUtil.isNotEmpty(commTypeValueTmp.getValue())) {
				JSONObject channelJson = JSON.parseObject(commTypeValueTmp.getValue());
				
				OpAutoMakeOrderConfigVO opAutoMakeOrderParam = JSONObject.toJavaObject(channelJson, OpAutoMakeOrderConfigVO.class);
				if(EmptyUtil.isNotEmpty(opAutoMakeOrderParam) && CollectionUtils.isNotEmpty(opAutoMakeOrderParam.getChannelCodes())) {
					List<String> channelCodes = new ArrayList<String>();
					for(String channelCode : opAutoMakeOrderParam.getChannelCodes()) {
						channelCodes.add(channelCode);
					}
					// When the other row is missing or empty, a fresh VO is created so the channel
					// codes can still be returned alone.
					if(opAutoMakeOrderConfigVO == null) {
						opAutoMakeOrderConfigVO = new OpAutoMakeOrderConfigVO();
					}
					// The id parsed from the other row's JSON wins; only when it is empty is the
					// channel row's own id used.
					if(EmptyUtil.isEmpty(opAutoMakeOrderConfigVO.getId())) {
						opAutoMakeOrderConfigVO.setId(commTypeValueTmp.getId());
					}
					opAutoMakeOrderConfigVO.setChannelCodes(channelCodes);
				}
			}
		}
		
		// Null when no row of the type exists, or when neither row yields a parsed value (and, for
		// the channel row, a non-empty code list).
		return opAutoMakeOrderConfigVO;
	}
}
