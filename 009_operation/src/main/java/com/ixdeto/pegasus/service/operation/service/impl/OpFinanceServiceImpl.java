/*
 * Maintains finance exchange-rate rows through OpFinanceRateMapper and builds lookup maps from
 * them. A single save chooses insert or update by the id. The batch call applies all updates
 * before any deletions, inside one transaction. The two map builders each reload the rate list
 * through getOpFinanceRateByParams and key it by currency.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.pegasus.service.operation.dao.OpFinanceRateMapper;
import com.ixdeto.pegasus.service.operation.model.OpFinanceRate;
import com.ixdeto.pegasus.service.operation.service.OpFinanceRateService;
import com.ixdeto.pegasus.service.operation.vo.OpFinanceRateVO;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opFinanceRateService")
public class OpFinanceServiceImpl implements OpFinanceRateService{

	@Autowired
	private  OpFinanceRateMapper opFinanceRateMapper;
	
	@Override
	public int addOrUpdateOpFinanceRate(OpFinanceRate opFinanceRate) {
		// A null or zero id marks an unsaved row, so it is inserted; any other id is updated, and
		// the mapper's affected-row count is returned.
		if (opFinanceRate.getId() == null || opFinanceRate.getId() == 0) {
			return opFinanceRateMapper.addOpFinanceRate(opFinanceRate);
		} else {
			return opFinanceRateMapper.updateOpFinanceRate(opFinanceRate);
		}
	}

	@Override
	@Transactional
	public boolean batchUpdateRate(OpFinanceRateVO opFinanceRateVO) {
		if (CollectionUtils.isNotEmpty(opFinanceRateVO.getFinanceRateList())) {
			opFinanceRateVO.getFinanceRateList().forEach(v -> opFinanceRateMapper.updateOpFinanceRate(v));
		}

		if (CollectionUtils.isNotEmpty(opFinanceRateVO.getWaitDelIds())) {
			opFinanceRateVO.getWaitDelIds().forEach(id -> opFinanceRateMapper.deleteOpFinanceRateById(id));
		}

		return true;
	}

	@Override
	public int deleteOpFinanceRateById(Integer id) {
		return opFinanceRateMapper.deleteOpFinanceRateById(id);
	}
	
	@Override
	public List<OpFinanceRate> getOpFinanceRateByParams(Map<String, Object> params) {
		return opFinanceRateMapper.getOpFinanceRateByParams(params);
	}

	@Override
	public Double getRateByCurrency(String currency) {
		return opFinanceRateMapper.getRateByCurrency(currency);
	}
	
	@Override
	public Map<String, BigDecimal> mapFinanceRate() {
		// Passes null as the parameter map; which rows come back is decided by the mapper's query.
		List<OpFinanceRate> opFinanceRates = getOpFinanceRateByParams(null);
		Map< String, BigDecimal > map = new HashMap<>(); 
		for(int i = 0, listSize = opFinanceRates.size() ; i < listSize ; i++){
			OpFinanceRate opFinanceRate = opFinanceRates.get(i);
			// If two rows share a currency, the later row in the list overwrites the earlier one,
			// e.g. rates 6.5 then 6.9 for the same currency leave 6.9.
			map.put(opFinanceRate.getCurrency(), opFinanceRate.getRate());
		}
		
		return map;
		
	}
	@Override
	public Map<String, String> mapFinanceCurrencyCode() {
		List<OpFinanceRate> opFinanceRates = getOpFinanceRateByParams(null);
		Map< String, String > map = new HashMap<>(); 
		for(int i = 0, listSize = opFinanceRates.size() ; i < listSize ; i++){
			OpFinanceRate opFinanceRate = opFinanceRates.get(i);
			// Same keying as mapFinanceRate, but maps each currency to its currency code; a fresh
			// query runs on every call.
			map.put(opFinanceRate.getCurrency(), opFinanceRate.getCurrencyCode());
		}
		
		return map;		
	}	
}
