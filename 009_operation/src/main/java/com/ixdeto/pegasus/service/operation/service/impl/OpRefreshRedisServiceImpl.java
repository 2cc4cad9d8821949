/*
 * Rebuilds cached flower-delivery data in Redis. It first writes a map from member id to that
 * member's JSON record. It then copies two global config values into the cache under keys that
 * match their config keys.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.alibaba.fastjson.JSON;
import com.ixdeto.commdata.service.CommGlobalConfigService;
import com.ixdeto.commdata.vo.CommGlobalConfigVO;
import com.ixdeto.kit.redis.util.RedisClient;
import com.ixdeto.pegasus.service.operation.dao.OpFlowerMDLimitMapper;
import com.ixdeto.pegasus.service.operation.model.OpFlowerMDLimit;
import com.ixdeto.pegasus.service.operation.service.OpFlowerDeliveryService;
import com.ixdeto.pegasus.service.operation.service.OpRefreshRedisService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opRefreshRedisService")
public class OpRefreshRedisServiceImpl implements OpRefreshRedisService {
	
	@Autowired
	private RedisClient redisClient;
	
	@Autowired
	private OpFlowerMDLimitMapper opFlowerMDLimitMapper;
	
	@Autowired
    private OpFlowerDeliveryService opFlowerDeliveryService;
	
	@Autowired
    private CommGlobalConfigService commGlobalConfigService;
	
	
	@Override
	public void refreshMDData() throws Exception {
		List<OpFlowerMDLimit> limitList = opFlowerMDLimitMapper.selectAllPermMembers();
		Map<String,String> limitMap = new HashMap<>();
		// A null member list still leads to an empty map being cached.
		if(limitList!=null) {
			for (OpFlowerMDLimit opFlowerMDLimit : limitList) {
				// The member id becomes the string key, so a later record with the same id
				// overwrites the earlier one.
				limitMap.put(opFlowerMDLimit.getMemberId()+"", JSON.toJSONString(opFlowerMDLimit));	
			}
		}
        redisClient.putCache("flower.delivery.member", limitMap);
        // The config value is copied unchanged under the same key name.
        CommGlobalConfigVO commGlobalConfig = commGlobalConfigService.findConfigByKey("flower.delivery.limitToBuy.quantity");
        redisClient.putCache("flower.delivery.limitToBuy.quantity", commGlobalConfig.getConfigValue());
        commGlobalConfig = commGlobalConfigService.findConfigByKey("flower.delivery.gifts");
        redisClient.putCache("flower.delivery.gifts", commGlobalConfig.getConfigValue());
	}
	
}
