/*
 * Reads third-party order details and enriches them with package data. Lookups by outer order code
 * add, for each order, the SKU codes found in its packages; lookups by sales order ids return the
 * rows as is or reduce them to a sales-order-id to buyer-nick map. getBuyerNick reuses that map
 * for one id, and the repeat-order count turns a missing total into zero.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.google.common.collect.Lists;
import com.ixdeto.pegasus.service.operation.cond.OpSoPackageCond;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoThirdpartyOrderInfoMapper;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartyOrderInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartyOrderInfoExample;
import com.ixdeto.pegasus.service.operation.service.OpSoThirdpartyOrderInfoService;
import com.ixdeto.pegasus.service.operation.vo.thirdparty.OpSoThirdpartyOrderInfoVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opSoThirdpartyOrderInfoService")
public class OpSoThirdpartyOrderInfoServiceImpl implements OpSoThirdpartyOrderInfoService {

	@Autowired
	private OpSoThirdpartyOrderInfoMapper opSoThirdpartyOrderInfoMapper;
	
	@Autowired
	private OpSoPackageSkuMapper opSoPackageSkuMapper;
	
	@Override
	public List<OpSoThirdpartyOrderInfoVO> findOrderByOuterOrderCode(String salesOrderCode) {
		// The mapper result is cast to the VO list type; each element is then filled in place and
		// the same list returned.
		List<OpSoThirdpartyOrderInfoVO> list = (List<OpSoThirdpartyOrderInfoVO>)opSoThirdpartyOrderInfoMapper.findOrderByOuterOrderCode(salesOrderCode);
		
		for(OpSoThirdpartyOrderInfoVO thirdpartyOrderInfoVO:list){
			OpSoPackageCond cond = new OpSoPackageCond();
			cond.setSoCode(thirdpartyOrderInfoVO.getSalesOrderCode());
			// SKUs are fetched by sales order id with null as the second argument, one query per
			// order, so N orders cost N extra queries.
			List<OpSoPackageSku> packageVOList = opSoPackageSkuMapper.findSkuByOrderId(thirdpartyOrderInfoVO.getSalesOrderId(), null);
			List<String> skuList = Lists.newArrayList();
			// SKU codes are collected in the order the mapper returns them; an order with no
			// package SKUs gets an empty list.
			for(OpSoPackageSku opSoPackageSku:packageVOList){
				skuList.add(opSoPackageSku.getSkuCode());
			}
			thirdpartyOrderInfoVO.setSkuList(skuList);
		}
		
		return list;
	}

	@Override
	public List<OpSoThirdpartyOrderInfo> findOpSoThirdpartOrderListByExample(
			OpSoThirdpartyOrderInfoExample example) {
		return opSoThirdpartyOrderInfoMapper.selectByExample(example);
	}
	
	@Override
	public List<OpSoThirdpartyOrderInfoVO> findBySalesOrderIds(List<Long> salesOrderIds) {
		return opSoThirdpartyOrderInfoMapper.selectBySalesOrderIds(salesOrderIds);
	}

	@Override
	public Map<Long, String> mapBuyerNick(List<Long> salesOrderIds) {
		Map<Long, String> buyerNickMap = new HashMap<Long, String>();
		// Null or empty input returns an empty map without querying.
		if (null == salesOrderIds || salesOrderIds.size() == 0) {
			return buyerNickMap;
		}
		List<OpSoThirdpartyOrderInfoVO> orderInfos = opSoThirdpartyOrderInfoMapper.selectBySalesOrderIds(salesOrderIds);
		if (null != orderInfos && orderInfos.size() != 0) {
			for (OpSoThirdpartyOrderInfoVO opSoThirdpartyOrderInfoVO : orderInfos) {
				// If two rows share a sales order id, HashMap.put keeps the later row's nick.
				buyerNickMap.put(opSoThirdpartyOrderInfoVO.getSalesOrderId(), opSoThirdpartyOrderInfoVO.getBuyerNick());
			}
			return buyerNickMap;
		}else {
			return buyerNickMap;
		}
		
	}

	@Override
	public String getBuyerNick(Long salesOrderid) {
		List<Long> salesOrderIds = new ArrayList<Long>();
		salesOrderIds.add(salesOrderid);
		// Returns null when no row matches the id or the row's nick is null.
		return mapBuyerNick(salesOrderIds).get(salesOrderid);
	}
	
	@Override
    public int countEcpRepeatOrder() {
    	Integer total = opSoThirdpartyOrderInfoMapper.selectEcpRepeatOrder();
    	// A null total from the mapper becomes 0, which avoids the unboxing NullPointerException
    	// when returning int.
    	return total==null?0:total;
    }
}
