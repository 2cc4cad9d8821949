/*
 * Declares reads of OpExpressTrace records, either by a parameter map or by a list of express
 * codes (one variant named for descending order), and an insert of one record that returns an int.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.model.OpExpressTrace;

import java.util.List;
import java.util.Map;

public interface OpExpressTraceService {

	List<OpExpressTrace> queryOpExpressTraceByParams(Map<String,Object> params);

	List<OpExpressTrace> findOpExpressTrace(List<String> expressCodes);

	List<OpExpressTrace> findOpExpressTraceByDesc(List<String> expressCodes);

	int insertIntoOpExpressTrace(OpExpressTrace model);

}
