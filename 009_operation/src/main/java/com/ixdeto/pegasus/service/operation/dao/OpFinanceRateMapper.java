/*
 * Stores finance rate records and looks them up. getOpFinanceRateByParams reads its filters from
 * the Map's keys, and getRateByCurrency returns null, not zero, when no row matches.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpFinanceRate;

import java.util.List;
import java.util.Map;

public interface OpFinanceRateMapper {
    
	int addOpFinanceRate(OpFinanceRate record);
   
	int deleteOpFinanceRateById(Integer id);
    
    int updateOpFinanceRate(OpFinanceRate record);
    
    List<OpFinanceRate> getOpFinanceRateByParams(Map<String,Object> params);
    
    Double getRateByCurrency(String currency);
}
