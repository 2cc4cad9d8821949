/*
 * Reads and writes express trace rows through OpExpressTraceMapper, building an example criteria
 * object for each read. queryOpExpressTraceByParams turns optional map keys into ANDed criteria
 * plus an optional order clause. The two list finders both filter by a set of express numbers: one
 * lets the database order rows newest first, the other sorts in memory ascending by the parsed
 * trace time. The insert runs inside a transaction and shares no state with the reads beyond the
 * mapper.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.pegasus.service.operation.dao.OpExpressTraceMapper;
import com.ixdeto.pegasus.service.operation.model.OpExpressTrace;
import com.ixdeto.pegasus.service.operation.model.OpExpressTraceExample;
import com.ixdeto.pegasus.service.operation.service.OpExpressTraceService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opExpressTraceService")
public class OpExpressTraceServiceImpl implements OpExpressTraceService {
	@Autowired
	private OpExpressTraceMapper opExpressTraceMapper;

	@Override
	public List<OpExpressTrace> queryOpExpressTraceByParams(Map<String, Object> params) {
		// A null or empty map returns null rather than an empty list, unlike the list finders
		// below, so callers must null-check.
		if(params == null || params.size() == 0) {
			return null;
		}
		OpExpressTraceExample example = new OpExpressTraceExample();
		OpExpressTraceExample.Criteria criteria = example.createCriteria();
		// deliveryCode filters on express number equality; String.valueOf lets a numeric value
		// such as 123 match "123".
		if(params.get("deliveryCode")!=null){
			criteria.andExpressNoEqualTo(String.valueOf(params.get("deliveryCode")));
		}
		// The unchecked cast assumes a List of String; this IN filter is ANDed with any equality
		// filter above.
		if(params.get("deliveryCodeList")!=null){
			List<String>  deliveryCodeList=(List<String>) params.get("deliveryCodeList");
			criteria.andExpressNoIn(deliveryCodeList);
		}
		// Only an Integer value is applied; a String such as "2" is skipped without error.
		if(params.get("expressType")!=null && params.get("expressType") instanceof Integer){
			criteria.andExpressTypeEqualTo(Integer.parseInt(String.valueOf(params.get("expressType"))));
		}
		// The text becomes the ORDER BY clause verbatim, so it must be a valid column expression
		// such as "DATE_TIME DESC".
		if(EmptyUtil.isNotEmpty(params.get("orderBy"))) {
			String orderBy = params.get("orderBy").toString();
			example.setOrderByClause(orderBy);
		}
		return opExpressTraceMapper.selectByExample(example);
	}

	@Override
	public List<OpExpressTrace> findOpExpressTraceByDesc(List<String> expressCodes) {
		// Empty or null input returns a new empty list without touching the database.
		if(expressCodes==null || expressCodes.isEmpty()) return new ArrayList<OpExpressTrace>();
		OpExpressTraceExample expressTraceExample = new OpExpressTraceExample();
		OpExpressTraceExample.Criteria criteria = expressTraceExample.createCriteria();
		criteria.andExpressNoIn(expressCodes);
		// Ordering is done by the database, latest trace first.
		expressTraceExample.setOrderByClause("DATE_TIME DESC");
		List<OpExpressTrace> list = opExpressTraceMapper.selectByExample(expressTraceExample);
		if(list==null||list.isEmpty()) return list;
		return list;
	}

	@Override
	public List<OpExpressTrace> findOpExpressTrace(List<String> expressCodes) {
		// Same guard as above; an empty query result is returned unchanged before sorting.
		if(expressCodes==null || expressCodes.isEmpty()) return new ArrayList<OpExpressTrace>();
		OpExpressTraceExample expressTraceExample = new OpExpressTraceExample();
		OpExpressTraceExample.Criteria criteria = expressTraceExample.createCriteria();
		criteria.andExpressNoIn(expressCodes);
		List<OpExpressTrace> list = opExpressTraceMapper.selectByExample(expressTraceExample);
		if(list==null||list.isEmpty()) return list;
		// Sort ascending by trace time; missing or unparsable times count as now
		list.sort(Comparator.comparing((OpExpressTrace t)-> {
			// A missing time maps to the current time, so such rows sort after every earlier
			// trace.
			if(t.getDateTime() == null || "".equals(t.getDateTime())){
				return new Date();
			}
			try {
				// A slash in the value selects the slash pattern; anything else is parsed with the
				// dash pattern.
				if(t.getDateTime().contains("/")){
					return DateUtil.parseDate(t.getDateTime(), "yyyy/MM/dd HH:mm:ss");
				}else{
					return DateUtil.parseDate(t.getDateTime(), "yyyy-MM-dd HH:mm:ss");
				}
			} catch (Exception e) {
				// A parse failure falls back to the current time, so one bad row does not abort
				// the sort.
				e.printStackTrace();
				return new Date();
			}
		}));
		return list;
	}

	@Override
	@Transactional
	public int insertIntoOpExpressTrace(OpExpressTrace record) {
		// Only non-null fields are written; the mapper's affected-row count is returned.
		return opExpressTraceMapper.insertSelective(record);

	}

}
