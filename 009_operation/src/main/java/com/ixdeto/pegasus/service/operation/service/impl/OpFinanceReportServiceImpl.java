/*
 * Reads and writes a set of finance report and reference tables through example-criteria mappers,
 * and looks up shop tax for a channel and period. findOpFinanceReportVO uses a numeric type to
 * choose one table and puts its rows into one list of a fresh OpFinanceReportVO.
 * saveOpFinanceReportVO takes lists from a VO and, for most tables, loads the stored rows that
 * share the incoming codes. It keys those rows by a composite string, then updates the matches by
 * primary key and inserts the rest. Saving certificate details writes subject and department names
 * into Redis under "subject_" and "department_" keys, and later saves of subjects and cost-center
 * classifications read those keys back. getCurrentPeriodShopTax reuses getShopTax with the current
 * year and month.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.kit.redis.util.RedisClient;
import com.ixdeto.pegasus.service.operation.cond.OpFinanceReportCond;
import com.ixdeto.pegasus.service.operation.dao.OpFinanceCertificateDetailsMapper;
import com.ixdeto.pegasus.service.operation.dao.OpFinanceChannelPropertyMapper;
import com.ixdeto.pegasus.service.operation.dao.OpFinanceCostcenterClassificationMapper;
import com.ixdeto.pegasus.service.operation.dao.OpFinanceDepartmentConfigMapper;
import com.ixdeto.pegasus.service.operation.dao.OpFinanceEarningReportMapper;
import com.ixdeto.pegasus.service.operation.dao.OpFinanceIndependentAccountingMapper;
import com.ixdeto.pegasus.service.operation.dao.OpFinanceProfitLossMapper;
import com.ixdeto.pegasus.service.operation.dao.OpFinanceShopTaxMapper;
import com.ixdeto.pegasus.service.operation.dao.OpFinanceSubjectMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpFinanceCertificateDetails;
import com.ixdeto.pegasus.service.operation.model.OpFinanceCertificateDetailsExample;
import com.ixdeto.pegasus.service.operation.model.OpFinanceChannelProperty;
import com.ixdeto.pegasus.service.operation.model.OpFinanceCostcenterClassification;
import com.ixdeto.pegasus.service.operation.model.OpFinanceCostcenterClassificationExample;
import com.ixdeto.pegasus.service.operation.model.OpFinanceDepartmentConfig;
import com.ixdeto.pegasus.service.operation.model.OpFinanceDepartmentConfigExample;
import com.ixdeto.pegasus.service.operation.model.OpFinanceEarningReport;
import com.ixdeto.pegasus.service.operation.model.OpFinanceEarningReportExample;
import com.ixdeto.pegasus.service.operation.model.OpFinanceIndependentAccounting;
import com.ixdeto.pegasus.service.operation.model.OpFinanceIndependentAccountingExample;
import com.ixdeto.pegasus.service.operation.model.OpFinanceProfitLoss;
import com.ixdeto.pegasus.service.operation.model.OpFinanceProfitLossExample;
import com.ixdeto.pegasus.service.operation.model.OpFinanceShopTax;
import com.ixdeto.pegasus.service.operation.model.OpFinanceShopTaxExample;
import com.ixdeto.pegasus.service.operation.model.OpFinanceSubject;
import com.ixdeto.pegasus.service.operation.model.OpFinanceSubjectExample;
import com.ixdeto.pegasus.service.operation.service.OpFinanceReportService;
import com.ixdeto.pegasus.service.operation.vo.OpFinanceReportVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opFinanceReportService")
public class OpFinanceReportServiceImpl implements OpFinanceReportService {
	@Autowired
	private OpFinanceChannelPropertyMapper opFinanceChannelPropertyMapper;
	@Autowired
	private OpFinanceEarningReportMapper opFinanceEarningReportMapper;
	@Autowired
	private OpFinanceSubjectMapper opFinanceSubjectMapper;
	@Autowired
	private OpFinanceCostcenterClassificationMapper opFinanceCostcenterClassificationMapper;
	@Autowired
	private OpFinanceShopTaxMapper opFinanceShopTaxMapper;
	@Autowired
	private OpFinanceCertificateDetailsMapper opFinanceCertificateDetailsMapper;
	@Autowired
	private OpFinanceIndependentAccountingMapper opFinanceIndependentAccountingMapper;
	@Autowired
	private OpFinanceProfitLossMapper opFinanceProfitLossMapper;
	@Autowired
	private OpFinanceDepartmentConfigMapper opFinanceDepartmentConfigMapper;
	/**
	 * Shared cache that carries subject and department names from one save of certificate details
	 * to later saves of subjects and classifications. The key is the prefix plus the code, with no
	 * year or month, so the latest name written for a code applies to every period.
	 */
	@Autowired
	private RedisClient redisClient;
	
	
	
	
	/**
	 * Only one list in the returned VO is filled, chosen by cond.getType() from 1 to 9. Any other
	 * type returns a VO with no list set, not an error. The type numbers here do not line up with
	 * the type numbers used by saveOpFinanceReportVO.
	 */
	@Override
	public OpFinanceReportVO findOpFinanceReportVO(OpFinanceReportCond cond) {
		int type = cond.getType();
		OpFinanceReportVO returnVO = new OpFinanceReportVO();
		if(type == 1){
			// Type 1 returns every channel property row, with no filter and no ordering clause.
			List<OpFinanceChannelProperty> channelPropertyList = opFinanceChannelPropertyMapper.findAll();
			returnVO.setChannelPropertyList(channelPropertyList);
		}else if(type == 2){
			List<OpFinanceEarningReport> earningReportList = new ArrayList<>();
			OpFinanceEarningReportExample example = new OpFinanceEarningReportExample();
			example.setOrderByClause("EARNING_DATE,CHANNEL_CODE");
			earningReportList = opFinanceEarningReportMapper.selectByExample(example);
			returnVO.setEarningReportList(earningReportList);
		}else if(type == 3){
			List<OpFinanceSubject> subjectList = new ArrayList<>();
			OpFinanceSubjectExample example = new OpFinanceSubjectExample();
			// "YEAR desc" lists the latest year first. Within a year, rows are ordered by month
			// and then by code, in the database's own ordering of those columns.
			example.setOrderByClause("YEAR desc,MONTH,CODE");
			subjectList = opFinanceSubjectMapper.selectByExample(example);
			returnVO.setSubjectList(subjectList);
		}else if(type == 4){
			List<OpFinanceCostcenterClassification> classificationList = new ArrayList<>();
			OpFinanceCostcenterClassificationExample example = new OpFinanceCostcenterClassificationExample();
			OpFinanceCostcenterClassificationExample.Criteria criteria = example.createCriteria();
			// Each filter is added only when its list has entries. A null or empty BU or property
			// list means no restriction on that column, so with both empty every classification
			// row comes back.
			if(CollectionUtils.isNotEmpty(cond.getBuList())){
				criteria.andBuIn(cond.getBuList());
			}
			if(CollectionUtils.isNotEmpty(cond.getPropertyList())){
				criteria.andPropertyIn(cond.getPropertyList());
			}
			example.setOrderByClause("YEAR desc,MONTH,DEPARTMENT_CODE");
			classificationList = opFinanceCostcenterClassificationMapper.selectByExample(example);
			returnVO.setClassificationList(classificationList);
		}else if(type == 5){
			List<OpFinanceShopTax> shopTaxList = new ArrayList<>();
			OpFinanceShopTaxExample example = new OpFinanceShopTaxExample();
			example.setOrderByClause("YEAR desc,MONTH,CHANNEL_CODE");
			shopTaxList = opFinanceShopTaxMapper.selectByExample(example);
			returnVO.setShopTaxList(shopTaxList);
		}else if(type == 6){
			List<OpFinanceCertificateDetails> detailsList = new ArrayList<>();
			OpFinanceCertificateDetailsExample example = new OpFinanceCertificateDetailsExample();
			OpFinanceCertificateDetailsExample.Criteria criteria = example.createCriteria();
			// Year and month are optional filters and are skipped when blank. Giving only a month
			// returns that month across all years.
			if(StringUtils.isNotBlank(cond.getYear())){
				criteria.andYearEqualTo(cond.getYear());
			}
			if(StringUtils.isNotBlank(cond.getMonth())){
				criteria.andMonthEqualTo(cond.getMonth());
			}
			example.setOrderByClause("YEAR desc,MONTH,MANUAL_VOUCHER,SUBJECT_CODE,DEPARTMENT_NAME");
			detailsList = opFinanceCertificateDetailsMapper.selectByExample(example);
			returnVO.setDetailsList(detailsList);
		}else if(type == 7){
			List<OpFinanceIndependentAccounting> accountingList = new ArrayList<>();
			OpFinanceIndependentAccountingExample example = new OpFinanceIndependentAccountingExample();
			example.setOrderByClause("YEAR desc,MONTH,CHANNEL_CODE");
			accountingList = opFinanceIndependentAccountingMapper.selectByExample(example);
			returnVO.setAccountingList(accountingList);
		}else if(type == 8){
			List<OpFinanceProfitLoss> profitAndLossList = new ArrayList<>();
			OpFinanceProfitLossExample example = new OpFinanceProfitLossExample();
			example.setOrderByClause("BU,PROPERTY,GROUPING,CHANNEL_CODE");
			profitAndLossList = opFinanceProfitLossMapper.selectByExample(example);
			returnVO.setProfitAndLossList(profitAndLossList);
		}else if(type == 9){
			List<OpFinanceDepartmentConfig> departmentConfigs = new ArrayList<>();
			OpFinanceDepartmentConfigExample example = new OpFinanceDepartmentConfigExample();
			example.setOrderByClause("DEPARTMENT_ID");
			departmentConfigs = opFinanceDepartmentConfigMapper.selectByExample(example);
			returnVO.setOpFinanceDepartmentConfigList(departmentConfigs);
		}
		return returnVO;
	}
	
	
	@Override
	public Boolean saveOpFinanceReportVO(OpFinanceReportVO vo,int type){
		// A null VO is rejected with error code OP0004. A VO whose lists are all null or empty
		// passes and simply writes nothing.
		if(vo == null ){
			throw new OperationException("OP0004","新增表数据为空");
		}
		if(type == 1){
			List<OpFinanceChannelProperty> channelPropertyList = vo.getChannelPropertyList();
			List<OpFinanceEarningReport> earningReportList = vo.getEarningReportList();
			if(CollectionUtils.isNotEmpty(channelPropertyList)){
				// Passing null as the example loads every stored channel property. When two stored
				// rows share a channel code, the later one overwrites the earlier in the map, so
				// its id is the one reused.
				List<OpFinanceChannelProperty> oldList = opFinanceChannelPropertyMapper.selectByExample(null);
				Map<String,OpFinanceChannelProperty> channel_map = new HashMap<>();
				if(CollectionUtils.isNotEmpty(oldList)){
					for (OpFinanceChannelProperty old : oldList) {
						channel_map.put(old.getChannelCode(), old);
					}
				}
				for (OpFinanceChannelProperty p : channelPropertyList) {
					// A channel code already stored makes the incoming row take that stored id and
					// be updated. Any other code is inserted as a new row.
					if(channel_map.get(p.getChannelCode()) != null){
						p.setId(channel_map.get(p.getChannelCode()).getId());
						opFinanceChannelPropertyMapper.updateByPrimaryKey(p);
					}else{
						opFinanceChannelPropertyMapper.insert(p);
					}
				}
			}
			if(CollectionUtils.isNotEmpty(earningReportList)){
				// Codes are collected only to narrow the select. Matching is then done on channel
				// code plus earning date joined by "_", so code C with date D is keyed "C_D". A
				// known channel with a new date is therefore inserted, not updated.
				List<String> channelCodeList = new ArrayList<>();
				for (OpFinanceEarningReport r : earningReportList) {
					channelCodeList.add(r.getChannelCode());
				}
				OpFinanceEarningReportExample example = new OpFinanceEarningReportExample();
				example.createCriteria().andChannelCodeIn(channelCodeList);
				List<OpFinanceEarningReport> old = opFinanceEarningReportMapper.selectByExample(example);
				Map<String, OpFinanceEarningReport> report_map = new HashMap<>();
				if(CollectionUtils.isNotEmpty(old)){
					for (OpFinanceEarningReport r : old) {
						report_map.put(r.getChannelCode()+"_"+r.getEarningDate(), r);
					}
				}
				for (OpFinanceEarningReport r : earningReportList) {
					if(report_map.get(r.getChannelCode()+"_"+r.getEarningDate()) != null){
						r.setId(report_map.get(r.getChannelCode()+"_"+r.getEarningDate()).getId());
						opFinanceEarningReportMapper.updateByPrimaryKey(r);
					}else{
						opFinanceEarningReportMapper.insert(r);
					}
				}
			}
		}else if(type == 2){
			List<OpFinanceSubject> subjectList = vo.getSubjectList();
			List<OpFinanceCostcenterClassification> classificationList  = vo.getClassificationList();
			List<OpFinanceShopTax> shopTaxList = vo.getShopTaxList();
			List<OpFinanceCertificateDetails> detailsList = vo.getDetailsList();
			List<OpFinanceIndependentAccounting> accountingList = vo.getAccountingList();
			List<OpFinanceProfitLoss> profitAndLossList = vo.getProfitAndLossList();
			if(CollectionUtils.isNotEmpty(subjectList)){
				List<String> codeList = new ArrayList<>(); 
				for (OpFinanceSubject s : subjectList) {
					codeList.add(s.getCode());
				}
				OpFinanceSubjectExample example = new OpFinanceSubjectExample();
				example.createCriteria().andCodeIn(codeList);
				// The select covers every period of the incoming codes. The map then narrows
				// matching to the exact year, month and code.
				List<OpFinanceSubject> old = opFinanceSubjectMapper.selectByExample(example);
				Map<String, OpFinanceSubject> subject_map = new HashMap<>();
				if(CollectionUtils.isNotEmpty(old)){
					for (OpFinanceSubject s : old) {
						subject_map.put(s.getYear()+"_"+s.getMonth()+"_"+s.getCode(), s);
					}
				}
				// The name comes from the cache written by the certificate-detail block further
				// down. Subjects run first, so a subject saved in the same call as its certificate
				// details keeps its given or stored name unless an earlier save already cached one.
				for (OpFinanceSubject s : subjectList) {
					// For year Y, month M and code C the key is "Y_M_C". The same code in another
					// month finds no match and is inserted as a separate row.
					String key = s.getYear()+"_"+s.getMonth()+"_"+s.getCode();
					// Name precedence is: a cached name wins even over a name supplied in the
					// input. Otherwise a null incoming name falls back to the stored row's name.
					// Otherwise the incoming name is kept.
					String name = (String) redisClient.getCache("subject_"+s.getCode());
					if(name != null){
						s.setName(name);
					}else if(s.getName() == null && subject_map.get(key) != null){
						s.setName(subject_map.get(key).getName());
					}
					if(subject_map.get(key) != null){
						s.setId(subject_map.get(key).getId());
						opFinanceSubjectMapper.updateByPrimaryKey(s);
					}else{
						opFinanceSubjectMapper.insert(s);
					}
				}
			}
			
			if(CollectionUtils.isNotEmpty(classificationList)){
				List<String> codeList = new ArrayList<>(); 
				for (OpFinanceCostcenterClassification c : classificationList) {
					codeList.add(c.getDepartmentCode());
				}
				OpFinanceCostcenterClassificationExample example = new OpFinanceCostcenterClassificationExample();
				example.createCriteria().andDepartmentCodeIn(codeList);
				// Stored rows are fetched by department code across all periods. They are then
				// matched on year, month and department code in the same "Y_M_C" form used for
				// subjects.
				List<OpFinanceCostcenterClassification> old = opFinanceCostcenterClassificationMapper.selectByExample(example);
				Map<String, OpFinanceCostcenterClassification> classification_map = new HashMap<>();
				if(CollectionUtils.isNotEmpty(old)){
					for (OpFinanceCostcenterClassification c : old) {
						classification_map.put(c.getYear()+"_"+c.getMonth()+"_"+c.getDepartmentCode(), c);
					}
				}
				for (OpFinanceCostcenterClassification c : classificationList) {
					String key = c.getYear()+"_"+c.getMonth()+"_"+c.getDepartmentCode();
					// Department names follow the same precedence as subject names: the cached
					// value from certificate details first, then the stored name if none was
					// given, then the incoming name.
					String departmentName = (String) redisClient.getCache("department_"+c.getDepartmentCode());
					if(departmentName != null){
						c.setDepartmentName(departmentName);
					}else if(c.getDepartmentName() == null && classification_map.get(key) != null){
						c.setDepartmentName(classification_map.get(key).getDepartmentName());
					}
					if(classification_map.get(key) != null){
						c.setId(classification_map.get(key).getId());
						opFinanceCostcenterClassificationMapper.updateByPrimaryKey(c);
					}else{
						opFinanceCostcenterClassificationMapper.insert(c);
					}
				}
			}
			
			if(CollectionUtils.isNotEmpty(shopTaxList)){
				List<String> codeList = new ArrayList<>(); 
				for (OpFinanceShopTax s : shopTaxList) {
					codeList.add(s.getChannelCode());
				}
				OpFinanceShopTaxExample example = new OpFinanceShopTaxExample();
				example.createCriteria().andChannelCodeIn(codeList);
				List<OpFinanceShopTax> old = opFinanceShopTaxMapper.selectByExample(example);
				Map<String, OpFinanceShopTax> shop_map = new HashMap<>();
				if(CollectionUtils.isNotEmpty(old)){
					for (OpFinanceShopTax s : old) {
						shop_map.put(s.getYear()+"_"+s.getMonth()+"_"+s.getChannelCode(), s);
					}
				}
				for (OpFinanceShopTax s : shopTaxList) {
					// Shop tax is matched per channel and period with no name lookup. Re-sending a
					// channel for the same year and month updates its stored row in place.
					String key = s.getYear()+"_"+s.getMonth()+"_"+s.getChannelCode();
					if(shop_map.get(key) != null){
						s.setId(shop_map.get(key).getId());
						opFinanceShopTaxMapper.updateByPrimaryKey(s);
					}else{
						opFinanceShopTaxMapper.insert(s);
					}
				}
			}
			
			if(CollectionUtils.isNotEmpty(detailsList)){
				// Only the map's keys are used: one "year_month" string per distinct period in the
				// input. Three rows for one month therefore cause one delete, not three.
				Map<String, OpFinanceCertificateDetails> detail_map = new HashMap<>();
				for (OpFinanceCertificateDetails d : detailsList) {
					detail_map.put(d.getYear()+"_"+d.getMonth(), d);
				}
				for (String key : detail_map.keySet()) {
					// The key is split back into year and month to build the delete criteria for
					// that period.
					String[] arr = key.split("_");
					String year = arr[0];
					String month = arr[1];
					OpFinanceCertificateDetailsExample example = new OpFinanceCertificateDetailsExample();
					example.createCriteria().andYearEqualTo(year).andMonthEqualTo(month);
					// Every stored detail row for the period is deleted before inserting. Saving
					// details replaces the whole month, and stored rows for that period that are
					// absent from the input are gone afterwards.
					opFinanceCertificateDetailsMapper.deleteByExample(example);
				}
				for (OpFinanceCertificateDetails d : detailsList) {
					// Names are cached before each insert. When several rows share a subject or
					// department code, the last row's name is the one left in the cache for later
					// subject and classification saves.
					redisClient.putCache("subject_"+d.getSubjectCode(),d.getSubjectName());
					redisClient.putCache("department_"+d.getDepartmentCode(),d.getDepartmentName());
					opFinanceCertificateDetailsMapper.insert(d);
				}
				
			}
			if(CollectionUtils.isNotEmpty(accountingList)){
				List<String> codeList = new ArrayList<>(); 
				for (OpFinanceIndependentAccounting a : accountingList) {
					codeList.add(a.getChannelCode());
				}
				OpFinanceIndependentAccountingExample example = new OpFinanceIndependentAccountingExample();
				example.createCriteria().andChannelCodeIn(codeList);
				List<OpFinanceIndependentAccounting> old = opFinanceIndependentAccountingMapper.selectByExample(example);
				Map<String, OpFinanceIndependentAccounting> accounting_map = new HashMap<>();
				if(CollectionUtils.isNotEmpty(old)){
					for (OpFinanceIndependentAccounting a : old) {
						// Independent accounting uses the same year, month and channel-code key as
						// shop tax, so each channel has at most one matched row per period.
						accounting_map.put(a.getYear()+"_"+a.getMonth()+"_"+a.getChannelCode(), a);
					}
				}
				for (OpFinanceIndependentAccounting s : accountingList) {
					String key = s.getYear()+"_"+s.getMonth()+"_"+s.getChannelCode();
					if(accounting_map.get(key) != null){
						s.setId(accounting_map.get(key).getId());
						opFinanceIndependentAccountingMapper.updateByPrimaryKey(s);
					}else{
						opFinanceIndependentAccountingMapper.insert(s);
					}
				}
			}
			
			if(CollectionUtils.isNotEmpty(profitAndLossList)){
				List<String> codeList = new ArrayList<>(); 
				for (OpFinanceProfitLoss p : profitAndLossList) {
					codeList.add(p.getChannelCode());
				}
				OpFinanceProfitLossExample example = new OpFinanceProfitLossExample();
				example.createCriteria().andChannelCodeIn(codeList);
				List<OpFinanceProfitLoss> old = opFinanceProfitLossMapper.selectByExample(example);
				Map<String, OpFinanceProfitLoss> subject_map = new HashMap<>();
				if(CollectionUtils.isNotEmpty(old)){
					for (OpFinanceProfitLoss p : old) {
						// Profit-and-loss rows are matched on channel code alone, with no year or
						// month. Each incoming row for a known channel overwrites that channel's
						// stored row, and two incoming rows for one channel both update the same
						// stored id.
						subject_map.put(p.getChannelCode(), p);
					}
				}
				for (OpFinanceProfitLoss p : profitAndLossList) {
					if(subject_map.get(p.getChannelCode()) != null){
						p.setId(subject_map.get(p.getChannelCode()).getId());
						opFinanceProfitLossMapper.updateByPrimaryKey(p);
					}else{
						opFinanceProfitLossMapper.insert(p);
					}
				}
			}
			
		}else if(type == 3){
			List<OpFinanceDepartmentConfig> departmentConfigs = vo.getOpFinanceDepartmentConfigList();
			if(CollectionUtils.isNotEmpty(departmentConfigs)){
				List<String> idList = new ArrayList<>();
				for(OpFinanceDepartmentConfig s : departmentConfigs){
					// Department configs are matched only on department id.
					idList.add(s.getDepartmentId());
				}
				OpFinanceDepartmentConfigExample example = new OpFinanceDepartmentConfigExample();
				example.createCriteria().andDepartmentIdIn(idList);
				List<OpFinanceDepartmentConfig> old = opFinanceDepartmentConfigMapper.selectByExample(example);
				Map<String, OpFinanceDepartmentConfig> department_map = new HashMap<>();
				if(CollectionUtils.isNotEmpty(old)){
					for(OpFinanceDepartmentConfig s : old){
						department_map.put(s.getDepartmentId(), s);
					}
				}
				for(OpFinanceDepartmentConfig s : departmentConfigs){
					String key = s.getDepartmentId();
					if(department_map.get(key) != null){
						s.setId(department_map.get(key).getId());
						// On a match the stored id and departmentSource are copied onto the
						// incoming row before the update. The stored source is therefore kept
						// whatever the caller sent. Unlike the other blocks, this one uses the
						// selective update.
						s.setDepartmentSource(department_map.get(key).getDepartmentSource());
						opFinanceDepartmentConfigMapper.updateByPrimaryKeySelective(s);
					}else{
						opFinanceDepartmentConfigMapper.insert(s);
					}
				}
			}
		}
		return true;
	}



	@Override
	public List<OpFinanceShopTax> getShopTax(String channelCode, String year, String month) {
		OpFinanceShopTaxExample example = new OpFinanceShopTaxExample();
		example.createCriteria().andChannelCodeEqualTo(channelCode).andYearEqualTo(year).andMonthEqualTo(month);
		return opFinanceShopTaxMapper.selectByExample(example);
	}


	@Override
	public BigDecimal getCurrentPeriodShopTax(String channelCode) {
		List<OpFinanceShopTax> shopTaxes = getShopTax(channelCode, String.valueOf(DateUtil.getCurrYear()),
				String.valueOf(DateUtil.getCurrMonth()));
		// Returns null, not zero, when no tax row exists for the current period. Callers must
		// handle a missing tax separately from a zero tax.
		if (shopTaxes == null || shopTaxes.size() == 0) {
			return null;
		}
		// With several rows for the period, the first one returned is used. No ordering clause is
		// set, so which row comes first is up to the database.
		return shopTaxes.get(0).getTax();
	}
}
