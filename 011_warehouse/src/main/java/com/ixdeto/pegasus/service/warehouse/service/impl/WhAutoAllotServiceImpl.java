/*
 * Plans and records automatic stock distribution: it turns the active rule of a channel into
 * transfer records (WhAllotRcd) and logs one detail row per SKU line with its outcome. On channel
 * 0, executeAutoAllot works out each target's need from safe stock, stock at calculate warehouses
 * and in-transit quantity. It then pulls stock back from callback warehouses into the source,
 * scales needs to what the source holds, filters lines, creates transfers and writes a record left
 * to confirm or cancel. On channel 1, executeAutoAllotOnline rebalances stock among the online
 * warehouses, writes the record first and then marks details whose lines the transfer service did
 * not return; details and transfer lines are tied by a shared refIndex and then by the generated
 * line code stored as preOccupyRefCode. Rule saving writes a new rule version that copies children
 * of the previous one per optType, and a separate path makes one transfer per dated LB limit row.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.PageInfo;
import com.github.pagehelper.PageRowBounds;
import com.google.common.collect.Lists;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuService;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuDTO;
import com.ixdeto.pegasus.service.warehouse.cond.WhAutoAllotCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhAutoAllotCallbackExcludeCategoryMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhAutoAllotCallbackWhMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhAutoAllotExcludeCategoryMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhAutoAllotGroupSortMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhAutoAllotRecordDetailMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhAutoAllotRecordMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhAutoAllotRuleMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhAutoAllotSkuMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhCommandMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhLbLimitAllotSkuMapper;
import com.ixdeto.pegasus.service.warehouse.enums.WhAllotTypeEnum;
import com.ixdeto.pegasus.service.warehouse.enums.WhAutoAllotDifferenceEnum;
import com.ixdeto.pegasus.service.warehouse.enums.WhAutoAllotStatusEnum;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcdSku;
import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotCallbackExcludeCategory;
import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotCallbackWh;
import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotExcludeCategory;
import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotGroupSort;
import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotRecord;
import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotRecordDetail;
import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotRule;
import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotSku;
import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotSkuExample;
import com.ixdeto.pegasus.service.warehouse.model.WhLbLimitAllotSku;
import com.ixdeto.pegasus.service.warehouse.model.WhLbLimitAllotSkuExample;
import com.ixdeto.pegasus.service.warehouse.model.WhPhysicalWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhWarehouse;
import com.ixdeto.pegasus.service.warehouse.service.WhAllotService;
import com.ixdeto.pegasus.service.warehouse.service.WhAutoAllotService;
import com.ixdeto.pegasus.service.warehouse.service.WhInfoService;
import com.ixdeto.pegasus.service.warehouse.vo.WhAutoAllotCalculateWhVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhAutoAllotGroupVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhAutoAllotGroupWhSortVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhAutoAllotOnlineSkuVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhAutoAllotRecordDetailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhAutoAllotRecordVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhAutoAllotRuleVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhAutoAllotSkuVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhAutoAllotVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseInvQttVO;
import com.ixdeto.pegasus.util.PegasusUtilFacade;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.pegasus.util.comm.CodeGenerator;
import com.ixdeto.pegasus.util.comm.Constants;
import com.ixdeto.pegasus.util.comm.DateUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.comm.ListUtil;
import com.ixdeto.pegasus.util.model.CommDictionary;
import com.ixdeto.stock.dto.SSkuStockQueryDTO;
import com.ixdeto.stock.service.SPresaleService;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SPresaleVO;
import com.ixdeto.stock.vo.SSkuStockVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.commons.collections4.ListUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Keeps no mutable fields of its own; every computation works on local maps and on the rule object
 * passed down, so the only state shared between calls is the database and the injected services.
 */
@Service("whAutoAllotService")
public class WhAutoAllotServiceImpl implements WhAutoAllotService{
	
	private static final Logger logger = LoggerFactory.getLogger(WhAutoAllotServiceImpl.class);
	
	@Autowired
	private WhAutoAllotRuleMapper whAutoAllotRuleMapper;
	@Autowired
	private WhAutoAllotSkuMapper whAutoAllotSkuMapper;
	@Autowired
	private WhAutoAllotExcludeCategoryMapper whAutoAllotExcludeCategoryMapper;
	@Autowired
	private WhAutoAllotGroupSortMapper whAutoAllotGroupSortMapper;
	@Autowired
	private WhAutoAllotCallbackWhMapper whAutoAllotCallbackWhMapper;
	@Autowired
	private WhAutoAllotRecordMapper whAutoAllotRecordMapper;
	@Autowired
	private WhAutoAllotRecordDetailMapper whAutoAllotRecordDetailMapper;
	/**
	 * Supplies in-transit quantities per warehouse and SKU, which reduce a target's need in the
	 * offline path.
	 */
	@Autowired
	private WhCommandMapper whCommandMapper;
	/**
	 * Holds the dated per-warehouse limit rows read by autoAllotForLbLimitSale.
	 */
	@Autowired
	private WhLbLimitAllotSkuMapper whLbLimitAllotSkuMapper;
	@Autowired
	private WhAllotService whAllotService;
	@Autowired
	private WhInfoService whInfoService;
	@Autowired
	private SPresaleService sPresaleService;
	@Autowired
	private SStockService sStockService;
	@Autowired
	private McPcsSkuService mcPcsSkuService;
	@Autowired
	private WhAutoAllotCallbackExcludeCategoryMapper whAutoAllotCallbackExcludeCategoryMapper;
	
	/**
	 * Alias of Constants.onlineWhArray; the online computation reads the constant directly, and
	 * the order of that array decides which per-warehouse field each position fills.
	 */
	private static final String[] onlineWhArray = Constants.onlineWhArray;
	/**
	 * Source warehouse of offline distribution: bulidCanUseQuantity reads each SKU's available
	 * stock here, and the same code appears as a literal for the source of offline transfers and
	 * the target of callback transfers.
	 */
	private static final String WAREHOUSECODE = "WH020600010096";
	
	/** 保存自动分货规则配置*/
	@Override
	@Transactional
	public int saveAutoAllotRule(WhAutoAllotRuleVO whAutoAllotRule) throws Exception {
		// Writes a new rule version instead of editing one: the active rule for the same BU and
		// channel is invalidated, the submitted rule is inserted, and each child list is inserted
		// under the new id. When optType is 2, the exclude categories (and for channel 0 the
		// callback exclude categories) come from the previous rule. When optType is 1, the SKU
		// list (and for channel 0 the group sort and callback warehouses) come from it. The return
		// value is always 0.
		short allotChannel = whAutoAllotRule.getAllotChannel();
		// Read before invalidAvailableRule runs so the id still names the rule being replaced;
		// channel 0 looks it up by BU, any other value uses the online lookup, which ignores the
		// BU.
		WhAutoAllotRuleVO currentRule = allotChannel == 0 ? this.findCurrentRule(whAutoAllotRule.getBu(), false) : this.findCurrentRuleOnline(false);
		whAutoAllotRuleMapper.invalidAvailableRule(whAutoAllotRule.getBu(),allotChannel);
		WhAutoAllotRule po = (WhAutoAllotRule)BeanUtil.buildFrom(whAutoAllotRule,WhAutoAllotRule.class);
		whAutoAllotRuleMapper.insertSelective(po);
		
		// Every save helper below reads the id from the VO and throws WarehouseException when it
		// is null, so it must be copied back from the inserted row first.
		whAutoAllotRule.setId(po.getId());
		
		// Null when no rule was active, which makes each helper fall back to the submitted lists
		// even when optType asks for a copy.
		Integer currentRuleId = EmptyUtil.isNotEmpty(currentRule) ? currentRule.getId() : null ;
	
		this.saveExcludeCategory(whAutoAllotRule,currentRuleId);
		// Group sort, callback warehouses and callback exclude categories are not loaded by
		// findCurrentRuleOnline, so the online channel stores none of them.
		if(allotChannel == 0){
			this.saveCallbackExcludeCategory(whAutoAllotRule,currentRuleId);
			this.saveGroupSort(whAutoAllotRule,currentRuleId);
			this.saveCallbackWh(whAutoAllotRule,currentRuleId);
		}
		this.saveAllotSku(whAutoAllotRule,currentRuleId);
		return 0;
	}

	/** 查询历史规则*/
	@Override
	public List<WhAutoAllotRuleVO> findHisRules(String bu, short allotChannel) {
		return whAutoAllotRuleMapper.selectHisRules(bu,allotChannel);
	}
	
	/** 查询规则排除品类列表*/
	@Override
	public List<WhAutoAllotExcludeCategory> findExcludeCategorysByRuleId(Integer ruleId) {
		return whAutoAllotExcludeCategoryMapper.selectByRuleId(ruleId);
	}
	
	/** 查询回调排除品类列表*/
	@Override
	public List<WhAutoAllotCallbackExcludeCategory> findCallbackExcludeCategorysByRuleId(Integer ruleId){
		return whAutoAllotCallbackExcludeCategoryMapper.selectByRuleId(ruleId);
	}
	
	/** 执行自动分货*/
	@Override
	@Transactional
	public void executeAutoAllot(Long operatorId,String bu, boolean isAuto) throws Exception{
		// Loads the channel 0 rule of this BU with all child lists, which createAutoAllotRcd and
		// the exclusion step need.
		WhAutoAllotRuleVO currentRule = this.findCurrentRule(bu,true);
		if(EmptyUtil.isEmpty(currentRule)){
			throw new WarehouseException("WH0002","不存在可用分货规则");
		}
		
		// A manual run (isAuto false) goes ahead even when the rule switch is off; only scheduled
		// runs are refused.
		if(!currentRule.getRuleSwitch() && isAuto){
			throw new WarehouseException("WH0002","分货规则关闭");
		}
		
		// Null when the rule has no SKUs, in which case nothing is created or recorded. Building
		// the list may already have created callback transfers into the source warehouse.
		List<WhAllotRcd> rcdList = this.createAutoAllotRcd(currentRule);
		if(EmptyUtil.isNotEmpty(rcdList)){
			// Filters rcdList in place, dropping lines and whole records that must not be
			// transferred, and returns a detail row with the reason for each dropped line.
			List<WhAutoAllotRecordDetail> notNeedAutoAllotList = this.excludeNotNeedAutoAllotData(rcdList, currentRule);
			
			// The filter can leave rcdList empty; the null code list is then never read, because
			// generateAutoAllotRecords only indexes it while iterating records. Otherwise the
			// codes are matched to rcdList by position, so they must come back in the same order.
			List<String> rcdCodeList = EmptyUtil.isNotEmpty(rcdList) ? whAllotService.createAllotRcds(rcdList) : null;
			// A record is still written when every line was dropped, so the skipped reasons are
			// kept.
			this.generateAutoAllotRecords(rcdList,rcdCodeList,currentRule,operatorId,notNeedAutoAllotList);
		}
	}
	
	@Override
	public void cronExecuteAutoAllot(Long operatorId) throws Exception {
		// Runs the offline distribution once per BU from the dictionary with isAuto true, so BUs
		// whose rule switch is off are refused.
		List<CommDictionary> bus = PegasusUtilFacade.getInstance().findDictionaryByType("BU");
		for(CommDictionary bu : bus){
			// Each BU is caught on its own, so a missing or closed rule or any failure for one BU
			// is logged and the remaining BUs still run.
			try{
				this.executeAutoAllot(operatorId,bu.getDictValue(),true);
			}catch(Exception e){
				logger.error("BU：{}自动分货失败", bu.getDictValue());
				e.printStackTrace();
			}
		}
	}
	
	/** 执行线上自动分货*/	
	@Override
	public void executeAutoAllotOnline(Long operatorId, boolean isAuto) throws Exception {
		// Runs the online rebalance; unlike the offline path it writes the record before creating
		// transfers and then corrects it from what the transfer service returns.
		WhAutoAllotRuleVO currentRule = this.findCurrentRuleOnline(true);
		if(EmptyUtil.isEmpty(currentRule)){
			throw new WarehouseException("WH0002","不存在可用分货规则");
		}
		// Forces channel 1 onto the loaded rule because the exclusion and recording steps branch
		// on it: cross-border and presale delivery checks apply, record lines get no transfer code
		// and the record is written as COMPLETED.
		currentRule.setAllotChannel((short) 1);
		
		if(!currentRule.getRuleSwitch() && isAuto){
			throw new WarehouseException("WH0002","分货规则关闭");
		}
		
		List<WhAllotRcd> rcdList = this.createAutoAllotRcdOnline(currentRule,operatorId);
		if(EmptyUtil.isNotEmpty(rcdList)){
			List<WhAutoAllotRecordDetail> notNeedAutoAllotList = this.excludeNotNeedAutoAllotData(rcdList, currentRule);
			// Deep copy, so refIndex and preOccupyRefCode are set on preRcds, the list handed to
			// the transfer service, while rcdList keeps the filtered originals. The next call sets
			// to 0 the quantity of any copied line whose SKU does not appear in the original
			// record at the same position.
			List<WhAllotRcd> preRcds = ListUtil.deepCopyList(rcdList);
			
			//准备先记录
			this.buildRealAllotQuantity(preRcds, rcdList);
			// Record and details are stored first; this call also gives every line of preRcds a
			// refIndex and then the generated record line code as its preOccupyRefCode.
			Integer recordId = this.generateAutoAllotRecords(preRcds, null,currentRule,operatorId,notNeedAutoAllotList);
			// Returns the records actually created; their lines carry preOccupyRefCode, which is
			// how each detail is found again.
			List<WhAllotRcd> newAllotRcds = whAllotService.autoAllotCreateRcds(preRcds);
			
			// Details are only revisited when there were records to send; each detail with no
			// returned line gets quantity 0 and the third-party goods error result.
			if(preRcds != null && preRcds.size() > 0){
				this.updateAllotFailRecordData(recordId, newAllotRcds);
			}
		}
	}
	
	/**
	 * Reloads the record's details and, for each, looks through the returned records for a line
	 * whose preOccupyRefCode equals the detail's line code. A match keeps the detail's quantity
	 * and result; no match sets quantity 0 and THIRDPARTY__GOODS_ERROR. All details are written
	 * back in slices of 500.
	 */
	private void updateAllotFailRecordData(Integer recordId, List<WhAllotRcd> rcds) {
		List<WhAutoAllotRecordDetail> details  = whAutoAllotRecordDetailMapper.listDetailByRecordId(recordId);
		if(details != null){
			int listSize = details.size();
			for(int i = 0; i < listSize; i ++){
				WhAutoAllotRecordDetail detail = details.get(i);
				String recordLineCode = detail.getRecordLineCode();
				boolean isAllotSuccess = false;
				
				if(rcds != null && rcds.size() > 0){
					for(WhAllotRcd rcd : rcds){
						// Stops at the first record holding a match, so the code set just before
						// stays the matching record's.
						if(isAllotSuccess) {
							break;
						}
						// Set before the match test, so a detail that never matches ends with the
						// code of the last record checked.
						detail.setAllotRcdCode(rcd.getCode());
						List<WhAllotRcdSku> whAllotRcdSkuList = rcd.getWhAllotRcdSkuList();
						if(whAllotRcdSkuList != null){
							for(WhAllotRcdSku rcdSku : whAllotRcdSkuList){
								if(recordLineCode.equals(rcdSku.getPreOccupyRefCode())){
									isAllotSuccess = true;
									break;
								}
							}
						}
					}
				}
				
				if(!isAllotSuccess){
					detail.setAllotQuantity(0);
					detail.setAllotResult((short) WhAutoAllotDifferenceEnum.THIRDPARTY__GOODS_ERROR.getVal());
				}
			}
			this.batchUpdateRecordLine(details);
		}
	}
	
	/**
	 * Decides per transfer line whether it may go ahead. Checks run in a fixed order and the first
	 * that applies wins: JIT SKU, unfinished presale, excluded category, planned quantity 0 or
	 * less, quantity 0 or less, and on channel 1 only cross-border and presale not yet shipped.
	 * Each rejected line becomes a detail with quantity 0 and that reason. For example, planned 5
	 * with quantity 0 gives LOW_STOCK, while planned 0 gives NO_DIFFERENCE whatever the quantity.
	 */
	private List<WhAutoAllotRecordDetail> excludeNotNeedAutoAllotData(List<WhAllotRcd> rcdList,WhAutoAllotRuleVO currentRule) {
		// SKU data and presale state are fetched once for all SKUs of the rule, not only those
		// that reached a transfer line, so each line is answered from maps.
		List<WhAutoAllotSku> skuList = currentRule.getSkuList();
		Set<String> skuCodes = new HashSet<String>();
		if(EmptyUtil.isNotEmpty(skuList)){
			for(WhAutoAllotSku allotSku : skuList){
				skuCodes.add(allotSku.getSkuCode());
			}
		}
		//不允许调拨的预售单
		Map<String, Boolean> skuMap = this.checkPresaleSku(skuCodes);
		
		Map<String, PcsSkuDTO> skuDTOMap = this.pagingQuerySku(skuCodes);
		//调拨单总数
		int rcdTotal = rcdList.size();
		//排除不需要补分货的SKU
		List<WhAutoAllotRecordDetail> recordDetails = new ArrayList<WhAutoAllotRecordDetail>();
		
		List<WhAutoAllotExcludeCategory> excludeCategories = currentRule.getExcludeCategoryList();
		short allotChannel = currentRule.getAllotChannel();
		// Only channel 1 asks for presales by delivery date; offline gets an empty map, and its
		// check is skipped anyway.
		Map<String, Boolean> skuPresalePlanedDeliveryDateMap = allotChannel == 1 ? this.checkPresaleSkuPlanedDeliveryDate(skuCodes) : new HashMap<String, Boolean>();
		List<WhAllotRcd> newRcdList = new ArrayList<WhAllotRcd>();
		for(int i = 0 ; i < rcdTotal; i ++ ){
			WhAllotRcd whAllotRcd = rcdList.get(i);
			//目标库存code
			String targetWarehouseCode = whAllotRcd.getTargetWarehouseCode();
			List<WhAllotRcdSku> newRcdSkuList = new ArrayList<WhAllotRcdSku>();
			List<WhAllotRcdSku> rcdSkuList = whAllotRcd.getWhAllotRcdSkuList();
			if(EmptyUtil.isNotEmpty(rcdSkuList)){
				for(WhAllotRcdSku whAllotRcdSku : rcdSkuList){
					
					Integer planedQuantity = whAllotRcdSku.getPlanedQuantity();
					Integer quantity = whAllotRcdSku.getQuantity();
					
					WhAutoAllotRecordDetail recordDetail = new WhAutoAllotRecordDetail();
					String skuCode = whAllotRcdSku.getSkuCode();
					
					// Dereferenced without a null check below, so every SKU on a line must be
					// returned by the merchandise lookup.
					PcsSkuDTO pcsSkuDTO = skuDTOMap.get(skuCode);
					recordDetail.setSkuCode(skuCode);
					recordDetail.setPlanAllotQuantity(planedQuantity);
					recordDetail.setAllotQuantity(quantity);
					recordDetail.setTargetWarehouseCode(targetWarehouseCode);
					if(pcsSkuDTO.getIsJit().intValue() == 1){
						recordDetail.setAllotResult((short) WhAutoAllotDifferenceEnum.IS_JIT.getVal());
						recordDetail.setAllotQuantity(0);
						recordDetails.add(recordDetail);
						continue;
					}
					
					if(skuMap.containsKey(skuCode)){
						recordDetail.setAllotResult((short) WhAutoAllotDifferenceEnum.PRESALE_NOT_COMPLETE_ALLOT.getVal());
						recordDetail.setAllotQuantity(0);
						recordDetails.add(recordDetail);
						continue;
					}
					
					if(this.isExcludeCategory(excludeCategories,pcsSkuDTO.getCategoryId().intValue())){
						recordDetail.setAllotResult((short) WhAutoAllotDifferenceEnum.EXCLUDE_CATEGORY.getVal());
						recordDetail.setAllotQuantity(0);
						recordDetails.add(recordDetail);
						continue;
					}
					
					if(planedQuantity.intValue() <= 0){
						recordDetail.setAllotResult((short) WhAutoAllotDifferenceEnum.NO_DIFFERENCE.getVal());
						recordDetail.setAllotQuantity(0);
						recordDetails.add(recordDetail);
						continue;						
					}
					
					if(quantity.intValue() <= 0){
						recordDetail.setAllotResult((short) WhAutoAllotDifferenceEnum.LOW_STOCK.getVal());
						recordDetail.setAllotQuantity(0);
						recordDetails.add(recordDetail);
						continue;
					}
					
					// Cross-border SKUs are only held back online; offline they pass this test.
					if(pcsSkuDTO.getCrossBorderFlag().intValue() == 1 && allotChannel == 1){
						recordDetail.setAllotResult((short) WhAutoAllotDifferenceEnum.CROSS_BORDER.getVal());
						recordDetail.setAllotQuantity(0);
						recordDetails.add(recordDetail);
						continue;
					}
					
					// The null test is needed because the map only holds SKUs with a matching
					// presale; a missing key means no hold.
					if(allotChannel == 1 && (skuPresalePlanedDeliveryDateMap.get(skuCode)) != null && skuPresalePlanedDeliveryDateMap.get(skuCode)){
						recordDetail.setAllotResult((short) WhAutoAllotDifferenceEnum.PRESALE_NOT_SHIPPED.getVal());
						recordDetail.setAllotQuantity(0);
						recordDetails.add(recordDetail);
						continue;
					}
					
					// Kept lines are the same objects, so their planned quantity and quantity
					// travel on unchanged.
					newRcdSkuList.add(whAllotRcdSku);
				}
			}
			// A record left without lines is dropped entirely, so rcdList may shrink or become
			// empty.
			if(EmptyUtil.isNotEmpty(newRcdSkuList)){
				whAllotRcd.setWhAllotRcdSkuList(newRcdSkuList);
				newRcdList.add(whAllotRcd);
			}
		}
		
		// Replaced in place because callers keep using their own reference to rcdList after this
		// returns.
		rcdList.clear();
		rcdList.addAll(newRcdList);
		return recordDetails;
	}
	
	/**
	 * Looks up SKU data in slices of 1000 codes per call and merges the maps; for example, 2500
	 * codes make three calls of 1000, 1000 and 500. Codes the service does not return are simply
	 * absent from the result.
	 */
	private Map<String,PcsSkuDTO> pagingQuerySku(Set<String> skuSet){
		List<String> list = new ArrayList<String>(skuSet);
		List<List<String> > temps = Lists.partition(list, 1000);
		Map<String,PcsSkuDTO> skuDTOMap = new HashMap<String, PcsSkuDTO>(); 
		for(List<String> subList : temps){
			Map<String,PcsSkuDTO> skuMap = mcPcsSkuService.getSkuNameByCodes(new HashSet<String>(subList));
			if(EmptyUtil.isNotEmpty(skuMap)){
				skuDTOMap.putAll(skuMap);
			}
		}
		return skuDTOMap;
	}
	
	/*
	 * 判断分货单的sku为指定品类不调拨
	 * */
	private boolean isExcludeCategory(List<WhAutoAllotExcludeCategory> excludeCategories,Integer categoryId){
		// True when any configured category id equals the given one; all entries are visited even
		// after a match, and an empty or null list means no exclusion.
		boolean isExclude = false;
		if(EmptyUtil.isNotEmpty(excludeCategories)){
			for(WhAutoAllotExcludeCategory excludeCategory : excludeCategories){
				if(excludeCategory.getCategoryId().equals(categoryId)){
					isExclude = true;
				}
			}
		}
		return isExclude;
	}

	/** 记录自动分货记录*/
	private Integer generateAutoAllotRecords(List<WhAllotRcd> rcdList,List<String> rcdCodeList,WhAutoAllotRuleVO currentRule,Long operatorId,List<WhAutoAllotRecordDetail> notNeedAutoAllotList) {
		// Writes one record and its details. Details start from the skipped lines passed in, which
		// is the same list object, so the caller's list grows too. Each remaining transfer line
		// gets a detail and a running refIndex counted across all records from 0; two records of 2
		// and 3 lines give indexes 0 to 4. The record result is 1 only when no line is short and
		// nothing was skipped. Returns the new record id.
		boolean difference = false;
		WhAutoAllotRecord autoAllotRecord = new WhAutoAllotRecord();
		boolean notNeedAllot =EmptyUtil.isNotEmpty(notNeedAutoAllotList);
		List<WhAutoAllotRecordDetail> recordDetails = notNeedAutoAllotList;
		short allotChannel = currentRule.getAllotChannel();
		autoAllotRecord.setAllotChannel(currentRule.getAllotChannel());
		
		if(EmptyUtil.isNotEmpty(rcdList)){
			int rcdTotal = rcdList.size();
			int refIndex = 0;
			for(int i = 0 ; i < rcdTotal; i ++ ){
				WhAllotRcd whAllotRcd = rcdList.get(i);
				
				// Channel 1 has no codes yet; channel 0 reads the code created for the record at
				// the same position, so rcdCodeList must be aligned with rcdList.
				String allotRcdCode = allotChannel == 1 ? null : rcdCodeList.get(i);
				
				// Only codes containing ALT are kept, cut to their first 21 characters; any other
				// value is stored as null. A kept code shorter than 21 characters would make
				// substring throw.
				if(allotRcdCode != null && allotRcdCode.contains("ALT")){
					allotRcdCode = allotRcdCode.substring(0,21);
				}else{
					allotRcdCode = null;
				}
				String targetWarehouseCode = whAllotRcd.getTargetWarehouseCode();
				List<WhAllotRcdSku> rcdSkuList = whAllotRcd.getWhAllotRcdSkuList();
				if(EmptyUtil.isNotEmpty(rcdSkuList)){
					//若有一个需补货分货调拨不成功，则该指定库存分货失败
					for(WhAllotRcdSku whAllotRcdSku : rcdSkuList){
						
						Integer planedQuantity = whAllotRcdSku.getPlanedQuantity();
						Integer quantity = whAllotRcdSku.getQuantity();
						
						WhAutoAllotRecordDetail recordDetail = new WhAutoAllotRecordDetail();
						recordDetail.setRefIndex(refIndex);
						// The same index is written to the transfer line so buildRcdSkuPreRefCode
						// can pair line and detail once the details have line codes.
						whAllotRcdSku.setRefIndex(refIndex);
						// A line planned above what it will get, say planned 10 and quantity 6, is
						// LOW_STOCK and marks the whole record as having a difference; equal or
						// more is NO_DIFFERENCE.
						if(planedQuantity.intValue() > quantity.intValue()){
							if(!difference){
								difference = true;
							}
							recordDetail.setAllotResult((short) WhAutoAllotDifferenceEnum.LOW_STOCK.getVal());
						}else{
							recordDetail.setAllotResult((short) WhAutoAllotDifferenceEnum.NO_DIFFERENCE.getVal());
						}
						recordDetail.setSkuCode(whAllotRcdSku.getSkuCode());
						recordDetail.setPlanAllotQuantity(planedQuantity);
						recordDetail.setAllotQuantity(quantity);
						recordDetail.setAllotRcdCode(allotRcdCode);
						recordDetail.setTargetWarehouseCode(targetWarehouseCode);
						recordDetails.add(recordDetail);
						refIndex++;
					}
				}
			}
		}
		
		autoAllotRecord.setAllotTime(new Date());
		// Offline records wait as TO_BE_CONFIRMED for confirmExecuteAutoAllot or
		// cancleExecuteAutoAllot; online ones are COMPLETED at once.
		autoAllotRecord.setAllotStatus(allotChannel == 0 ? (short) WhAutoAllotStatusEnum.TO_BE_CONFIRMED.getVal() : (short) WhAutoAllotStatusEnum.COMPLETED.getVal());
		autoAllotRecord.setRuleId(currentRule.getId());
		autoAllotRecord.setAllotResult(difference ? (short)0 : (short)1);
		if(notNeedAllot){
			autoAllotRecord.setAllotResult((short)0);
		}
		// operatorId is unboxed here, so it must not be null.
		autoAllotRecord.setCreator(operatorId.intValue());
		whAutoAllotRecordMapper.insertSelective(autoAllotRecord);
		// This id is set on every detail before the batch insert.
		Integer recordId = autoAllotRecord.getId();
		
		if(EmptyUtil.isNotEmpty(recordDetails)){
			for(WhAutoAllotRecordDetail recordDetail : recordDetails){
				recordDetail.setRecordId(recordId);
			}
			// Line codes are built from the ids the detail objects carry after the insert, so they
			// are generated only once batchInsert has run.
			whAutoAllotRecordDetailMapper.batchInsert(recordDetails);
			this.batchUpdateRecordLineCode(recordDetails);
		}
		
		// Runs after the line codes exist, copying each line code onto the transfer line with the
		// same refIndex.
		this.buildRcdSkuPreRefCode(recordDetails, rcdList);
		return autoAllotRecord.getId();
	}
	
	
	/**
	 * Assigns each detail a line code made from its id and then updates all details in slices.
	 */
	private void batchUpdateRecordLineCode(List<WhAutoAllotRecordDetail> recordDetails) {
		if(recordDetails == null || recordDetails.size() == 0){
			return;
		}
		
		int lineSize = recordDetails.size();
		for(int i = 0; i < lineSize; i ++){
			WhAutoAllotRecordDetail allotRecordDetail = recordDetails.get(i);
			allotRecordDetail.setRecordLineCode(this.generatorRecordLineCode(allotRecordDetail.getId()));
		}
		this.batchUpdateRecordLine(recordDetails);
	}
	
	/**
	 * Updates details in slices of 500, each logged as JSON first; 1200 details give updates of
	 * 500, 500 and 200.
	 */
	private void batchUpdateRecordLine(List<WhAutoAllotRecordDetail> recordDetails){
		List<List<WhAutoAllotRecordDetail>> allList = ListUtils.partition(recordDetails, 500);
		for(List<WhAutoAllotRecordDetail> list : allList){
			logger.info("自动分货分片更新记录数{}, 明细{}", list == null ? 0 : list.size(), JSON.toJSONString(list));
			whAutoAllotRecordDetailMapper.batchUpdateRecordLine(list);
		}
	}
	
	/**
	 * For every transfer line, scans the details for the one with the same refIndex and copies its
	 * line code to preOccupyRefCode. Every line must already have a refIndex from
	 * generateAutoAllotRecords. Cost grows with lines times details.
	 */
	private void buildRcdSkuPreRefCode(List<WhAutoAllotRecordDetail> recordDetails, List<WhAllotRcd> rcdList) {
		if(recordDetails == null || recordDetails.size() == 0 || rcdList == null || rcdList.size() == 0){
			return;
		}
		for(WhAllotRcd rcd : rcdList){
			List<WhAllotRcdSku> whAllotRcdSkuList = rcd.getWhAllotRcdSkuList();
			for(WhAllotRcdSku rcdSku : whAllotRcdSkuList){
				for(WhAutoAllotRecordDetail recordDetail : recordDetails){
					if(rcdSku.getRefIndex().equals(recordDetail.getRefIndex())){
						rcdSku.setPreOccupyRefCode(recordDetail.getRecordLineCode());
						break;
					}
				}
			}
		}
	}

	/** 检查sku是否有未调拨完全的预售 */
	private Map<String,Boolean> checkPresaleSku(Set<String> skuCodes) {
		// Marks every SKU that has a presale whose transfers are not finished; absence from the
		// map means no hold.
		Map<String, Boolean> skuMap = new HashMap<String, Boolean>();
		List<SPresaleVO> sPresaleVOList = sPresaleService.findUnfinishedAllotPreSale(new ArrayList<String>(skuCodes));
		if(EmptyUtil.isNotEmpty(sPresaleVOList)){
			for(SPresaleVO sPresaleVO : sPresaleVOList){
				skuMap.put(sPresaleVO.getSkuCode(), true);
			}
		}
		return skuMap;
	}
	
	/**
	 * Marks SKUs with a presale returned for today's date; the date is formatted and reparsed as
	 * yyyy-MM-dd to drop the time of day.
	 */
	private Map<String,Boolean> checkPresaleSkuPlanedDeliveryDate(Set<String> skuCodes){
		Map<String, Boolean> skuMap = new HashMap<String, Boolean>();
		List<SPresaleVO> sPresaleVOList = sPresaleService.findByCond(new ArrayList<String>(skuCodes), DateUtil.parse(DateUtil.format(new Date(), "yyyy-MM-dd"), "yyyy-MM-dd"));
		if(EmptyUtil.isNotEmpty(sPresaleVOList)){
			for(SPresaleVO sPresaleVO : sPresaleVOList){
				skuMap.put(sPresaleVO.getSkuCode(), true);
			}
		}
		return skuMap;
	}
	
	/**创建自动分货调拨单*/
	private List<WhAllotRcd> createAutoAllotRcd(WhAutoAllotRuleVO currentRule) throws Exception{
		// Builds offline transfers from the source to every target. A target's need starts from
		// the safe stock per calculate warehouse less the stock available there, summed over its
		// calculate warehouses, less what is already on the way. Needs are grouped by the target's
		// own group, scaled to the source's available stock after callback, and turned into one
		// record per target. Returns null when the rule has no SKUs.
		List<WhAutoAllotSku> skuList = currentRule.getSkuList();
		List<WhAutoAllotGroupSort> groupSortList = currentRule.getGroupSortList();
		Map<String,WhAutoAllotGroupSort> groupSortMap = this.buildGroupSortMap(groupSortList);
		if(EmptyUtil.isNotEmpty(skuList)){
			// SKU to the set of groups its targets belong to; each group later becomes one node
			// under the SKU.
			Map<String,Set<String>> skuGroupMap = new HashMap<String, Set<String>>();
			List<SSkuStockQueryDTO> skuStockQueryDTOList = new ArrayList<SSkuStockQueryDTO>();
			//sku维度目标计算库存自动调拨完成的map<sku,List<Map<目标库存code,List<计算库存code>>>> 
			Map<String,List<Map<String,List<String>>>> skuMap = new HashMap<String, List<Map<String,List<String>>>>();
			List<String> skuCodes = new ArrayList<String>();
			List<String> warehouseCodes = new ArrayList<String>();
			//目标计算库存需求数量（目标库存存在的sku的安全库存-目标库存sku实占库存数量）
			Map<String,Integer> planMap = new HashMap<String, Integer>();
			
			//目标库存在途量map
			Map<String, Integer> invQttMap = new HashMap<String, Integer>();
			
			for(WhAutoAllotSku autoAllotSku : skuList){
				// One stock query per rule row, against its calculate warehouse, not its target.
				SSkuStockQueryDTO skuStockQueryDTO = new SSkuStockQueryDTO();
				String skuCode = autoAllotSku.getSkuCode();
				String warehouseCode = autoAllotSku.getTargetWarehouseCode();
				String calculateWarehouseCode = autoAllotSku.getCalculateWarehouseCode();
				skuStockQueryDTO.setSkuCode(skuCode);
				skuStockQueryDTO.setWarehouseCode(calculateWarehouseCode);
				skuStockQueryDTOList.add(skuStockQueryDTO);
				
				// Once a SKU has an entry, its list holds the single map created on first sight,
				// and later rows add their calculate warehouse under their target. For example,
				// rows (T1,C1), (T1,C2) and (T2,C3) give T1 to [C1, C2] and T2 to [C3].
				List<Map<String,List<String>>> targetWhList = skuMap.get(skuCode);
				if(EmptyUtil.isNotEmpty(targetWhList)){
					for(Map<String,List<String>> targetWhMap : targetWhList){
						List<String> calculateWhList = targetWhMap.get(warehouseCode);
						if(EmptyUtil.isEmpty(calculateWhList)){
							calculateWhList = new ArrayList<String>();
						}
						calculateWhList.add(calculateWarehouseCode);
						targetWhMap.put(warehouseCode, calculateWhList);
					}
				}else{
					targetWhList = new ArrayList<Map<String,List<String>>>();
					Map<String,List<String>> targetWhMap = new HashMap<String, List<String>>();
					List<String> calculateWhList = new ArrayList<String>();
					calculateWhList.add(calculateWarehouseCode);
					targetWhMap.put(warehouseCode, calculateWhList);
					targetWhList.add(targetWhMap);
				}
				skuMap.put(skuCode, targetWhList);
				
				// Need keyed as calculate:sku starts at the row's safe stock; a later row with the
				// same calculate warehouse and SKU replaces the value.
				String key = new StringBuffer().append(calculateWarehouseCode).append(":").append(skuCode).toString();
				planMap.put(key, autoAllotSku.getSafeStock());
				
				skuCodes.add(skuCode);
				warehouseCodes.add(warehouseCode);
				
				Set<String> groupSet = skuGroupMap.get(skuCode);
				if(EmptyUtil.isEmpty(groupSet)){
					groupSet = new HashSet<String>();
				}
				// Every target must have a group sort entry in the rule, or this lookup throws.
				groupSet.add(groupSortMap.get(warehouseCode).getOwnGroup());
				skuGroupMap.put(skuCode, groupSet);
			}
			
			//按计算库存查询可用库存，扣减需求数量
			List<SSkuStockVO> sSkuStockVOList = this.pagingQueryStock(skuStockQueryDTOList);
			if(EmptyUtil.isNotEmpty(sSkuStockVOList)){
				for(SSkuStockVO skuStockVO : sSkuStockVOList){
					String key = new StringBuffer().append(skuStockVO.getWarehouseCode()).append(":").append(skuStockVO.getSkuCode()).toString();
					if(planMap.containsKey(key)){
						planMap.put(key, planMap.get(key) - skuStockVO.getCanUseQuantity());
					}
				}
			}
			
			// In-transit quantity per target:sku; if the query returns several rows for one key,
			// only the first is kept.
			List<WhWarehouseInvQttVO> invQttVOList = whCommandMapper.findAutoAllotWillInQttBySkuCode(skuCodes,warehouseCodes);
			if(EmptyUtil.isNotEmpty(invQttVOList)){
				for(WhWarehouseInvQttVO invQttVO : invQttVOList){
					String key = new StringBuffer().append(invQttVO.getWarehouseCode()).append(":").append(invQttVO.getSkuCode()).toString();
					if(!invQttMap.containsKey(key)){
						invQttMap.put(key, invQttVO.getQuantity());
					}
				}
			}
			
			// Order matters: needs are built first, then the source's available stock is read
			// after pulling callback stock in, then needs are scaled to it, and only then are
			// records built.
			List<WhAutoAllotSkuVO> autoAllotSkuVOList = this.buildSkuPlanQuantityVO(groupSortMap, skuMap, planMap, skuGroupMap,invQttMap);
			this.bulidCanUseQuantity(skuCodes, autoAllotSkuVOList, currentRule.getCallbackExcludeCategoryList(),currentRule.getCallbackWhList(), false);
			this.buildCanAllotQunatity(autoAllotSkuVOList);
			
			return this.buildAllotRcd(autoAllotSkuVOList);
		}
		return null;
	}
	
	/**
	 * Rebalances each SKU among the online warehouses, and only SKUs where some warehouse is short
	 * get moves; need per warehouse is safe stock less available stock. If the total need is below
	 * 0, surpluses exceed shortages and each shortfall is filled from surpluses, largest first.
	 * Otherwise total available stock is split in proportion to safe stock, the rounding remainder
	 * goes to the warehouse with the largest safe stock, and moves are paired from warehouses
	 * above their share to those below. Returns null when the rule has no SKUs.
	 */
	private List<WhAllotRcd> createAutoAllotRcdOnline(WhAutoAllotRuleVO currentRule, Long operatorId) throws Exception {
		List<WhAutoAllotSku> skuList = currentRule.getSkuList();
		if(EmptyUtil.isNotEmpty(skuList)){
			List<SSkuStockQueryDTO> skuStockQueryDTOList = new ArrayList<SSkuStockQueryDTO>();
			Set<String> skuCodes = new HashSet<String>();
			List<String> warehouseCodes = Arrays.asList(Constants.onlineWhArray);
			
			Map<String,Integer> planMap = new HashMap<String, Integer>();
			Map<String,Integer> safeStockMap = new TreeMap<String, Integer>();
			// Sum of available stock over all queried warehouses per SKU; the proportional split
			// divides this total.
			Map<String,Integer> skuCanUseStockMap = new HashMap<String, Integer>();
			Map<String,Integer> stockMap = new HashMap<String, Integer>();
			
			Map<String, Integer> invQttMap = new HashMap<String, Integer>();
			
			for(WhAutoAllotSku autoAllotSku : skuList){
				SSkuStockQueryDTO skuStockQueryDTO = new SSkuStockQueryDTO();
				String skuCode = autoAllotSku.getSkuCode();
				String warehouseCode = autoAllotSku.getTargetWarehouseCode();
				skuStockQueryDTO.setSkuCode(skuCode);
				skuStockQueryDTO.setWarehouseCode(warehouseCode);
				skuStockQueryDTOList.add(skuStockQueryDTO);
				
				// Online rows target the warehouse itself, so need and safe stock are keyed by
				// target:sku.
				String key = new StringBuffer().append(warehouseCode).append(":").append(skuCode).toString();
				planMap.put(key, autoAllotSku.getSafeStock());
				safeStockMap.put(key, autoAllotSku.getSafeStock());
				
				skuCodes.add(skuCode);
			}
			
			List<SSkuStockVO> sSkuStockVOList = this.pagingQueryStock(skuStockQueryDTOList);
			if(EmptyUtil.isNotEmpty(sSkuStockVOList)){
				for(SSkuStockVO skuStockVO : sSkuStockVOList){
					String key = new StringBuffer().append(skuStockVO.getWarehouseCode()).append(":").append(skuStockVO.getSkuCode()).toString();
					String skuCode = skuStockVO.getSkuCode();
					if(skuCanUseStockMap.containsKey(skuCode)){
						skuCanUseStockMap.put(skuCode, skuCanUseStockMap.get(skuCode).intValue() + skuStockVO.getCanUseQuantity().intValue());
					}else{
						skuCanUseStockMap.put(skuCode, skuStockVO.getCanUseQuantity());
					}
					stockMap.put(key, skuStockVO.getCanUseQuantity());
					if(planMap.containsKey(key)){
						planMap.put(key, planMap.get(key) - skuStockVO.getCanUseQuantity());
					}
				}
			}
			
			List<WhWarehouseInvQttVO> invQttVOList = whCommandMapper.findAutoAllotWillInQttBySkuCode(new ArrayList<String>(skuCodes),warehouseCodes);
			if(EmptyUtil.isNotEmpty(invQttVOList)){
				for(WhWarehouseInvQttVO invQttVO : invQttVOList){
					String key = new StringBuffer().append(invQttVO.getWarehouseCode()).append(":").append(invQttVO.getSkuCode()).toString();
					if(!invQttMap.containsKey(key)){
						invQttMap.put(key, invQttVO.getQuantity());
					}
				}
			}
			
			List<WhAutoAllotVO> autoAllotList = new ArrayList<WhAutoAllotVO>();
			for(String skuCode : skuCodes){
				WhAutoAllotOnlineSkuVO onlineSku = new WhAutoAllotOnlineSkuVO();
				onlineSku.setSkuCode(skuCode);
				
				Integer totalSafeStock = 0;
				int totalNeedAllotQuantity = 0;
				boolean needAllot = false;
				
				//用于超发部分分货进行排序
				Map<String,Integer> overStockMap = new TreeMap<String, Integer>();
				//待补货库存的需求数量
				Map<String,Integer> needStockMap = new HashMap<String, Integer>();
				// Safe stock of this SKU per online warehouse, in warehouse code order until it is
				// sorted below.
				Map<String,Integer> skuSafeStockMap = new TreeMap<String, Integer>();
				
				for(int i = 0 ;i < Constants.onlineWhArray.length; i ++){
					String warehouseCode = Constants.onlineWhArray[i];
					String key = warehouseCode + ":" + skuCode;
					// Unboxed from the rule maps, so the rule must hold a row for this SKU in
					// every online warehouse.
					int safeStock = safeStockMap.get(key);
					skuSafeStockMap.put(warehouseCode, safeStock);
					totalSafeStock = totalSafeStock + safeStock;
					int needAllotQuantity = planMap.get(key);
					// needAllot turns true when any warehouse is short, and once true it stays
					// true.
					needAllot = needAllotQuantity > 0 ? true : needAllot;
					totalNeedAllotQuantity += needAllotQuantity;
					// A negative need is a surplus: a warehouse with safe stock 5 and 8 available
					// has need -3 and offers 3.
					if(needAllotQuantity < 0){
						overStockMap.put(warehouseCode, -needAllotQuantity);
					}else{
						needStockMap.put(warehouseCode, needAllotQuantity);
					}
					// Array positions 0 to 4 fill the per-warehouse fields of the VO; any further
					// position fills nothing.
					switch(i){
						case 0:
							onlineSku.setWH020600010102(safeStock);
							onlineSku.setWH020600010102NeedAllotQunatity(needAllotQuantity);
							break;
						case 1:
							onlineSku.setWH020600010121(safeStock);
							onlineSku.setWH020600010121NeedAllotQunatity(needAllotQuantity);
							break;
						case 2:
							onlineSku.setWH000275910275(safeStock);
							onlineSku.setWH000275910275NeedAllotQunatity(needAllotQuantity);
							break;
						case 3:
							onlineSku.setWH020600010195(safeStock);
							onlineSku.setWH020600010195NeedAllotQunatity(needAllotQuantity);
							break;
						case 4:
							onlineSku.setWH000332910332(safeStock);
							onlineSku.setWH000332910332NeedAllotQunatity(needAllotQuantity);
							break;
					}
				}
				
				if(needAllot){
					// Example: A needs 5, B offers 8 and C offers 3, so the total is -6. Surpluses
					// are visited largest first, B gives A 5 and keeps 3, and C is not used.
					if(totalNeedAllotQuantity < 0){
						// Ties keep the warehouse code order of the TreeMap, since the sort is
						// stable.
						overStockMap = this.sortMapByValue(overStockMap, false);
						for(Map.Entry<String, Integer> overStockEntry : overStockMap.entrySet()){
							Integer canAllotQuantity = overStockEntry.getValue();
							for(Map.Entry<String, Integer> needStockEntry : needStockMap.entrySet()){
								Integer needAllotQuantity = needStockEntry.getValue();
								if(canAllotQuantity > 0 && needAllotQuantity > 0){
									WhAutoAllotVO whAutoAllotVO = new WhAutoAllotVO();
									whAutoAllotVO.setSourceWarehouseCode(overStockEntry.getKey());
									whAutoAllotVO.setTargetWarehouseCode(needStockEntry.getKey());
									whAutoAllotVO.setPlanedQuantity(needAllotQuantity);
									whAutoAllotVO.setSkuCode(skuCode);
									// Either the need is met in full and the surplus shrinks, or
									// the surplus is used up and the rest of the need waits for
									// the next surplus.
									if((canAllotQuantity - needAllotQuantity) >= 0){
										whAutoAllotVO.setAllotQuantity(needAllotQuantity);
										canAllotQuantity = canAllotQuantity - needAllotQuantity;
										needStockEntry.setValue(0);
									}else{
										whAutoAllotVO.setAllotQuantity(canAllotQuantity);
										needStockEntry.setValue(needAllotQuantity - canAllotQuantity);
										canAllotQuantity = 0;
									}
									autoAllotList.add(whAutoAllotVO);
								}
							}
						}
					}else{
						// Example: 7 available in total with safe stocks A 5, B 3 and C 2 (total
						// 10) give shares 3, 2 and 1 by integer division, so 6 are placed and the
						// remainder 1 goes to A. A warehouse holding more than its share must send
						// out the excess; one holding less must receive the gap.
						int canUseQuantity = skuCanUseStockMap.get(skuCode);
						Map<String,Integer> needAllotOutMap = new HashMap<String, Integer>();
						Map<String,Integer> needAllotInMap = new HashMap<String, Integer>();
						
						// Sorted by safe stock, largest first, so the first entry is the warehouse
						// that takes the remainder; ties keep warehouse code order.
						skuSafeStockMap = this.sortMapByValue(skuSafeStockMap, false);
						Integer alreadyAllotQuantity = 0;
						for(Entry<String, Integer> safeStockEntry : skuSafeStockMap.entrySet()){
							// Integer division with the product taken in int, so each share rounds
							// down.
							int canAllotQuantity = canUseQuantity * safeStockEntry.getValue() / totalSafeStock;
							alreadyAllotQuantity = alreadyAllotQuantity + canAllotQuantity;
							String warehouseCode = safeStockEntry.getKey();
							// Unboxed, so every online warehouse must have been returned by the
							// stock query for this SKU.
							int alreadyQuantity = stockMap.get(warehouseCode + ":" + skuCode);
							if(canAllotQuantity == alreadyQuantity){
								continue;
							}else if(canAllotQuantity < alreadyQuantity){
								needAllotOutMap.put(warehouseCode, alreadyQuantity - canAllotQuantity);
							}else{
								needAllotInMap.put(warehouseCode, canAllotQuantity - alreadyQuantity);
							}
						}
						
						// Stock left over after rounding every share down.
						Integer scaleAllotOverQuantity = canUseQuantity - alreadyAllotQuantity;
						//按比例分配后剩余的数量计入安全库存最大的库存
						boolean firstElm = true;
						// Only the first entry is handled: that warehouse's receive and send
						// amounts are netted, with the remainder added to what it receives. With A
						// to receive 2, send 0 and remainder 1, A ends with receive 3 and send -3;
						// the side at 0 or below is ignored by the pairing below.
						for(Entry<String, Integer> safeStockEntry : skuSafeStockMap.entrySet()){
							if(firstElm){
								Integer needAllotOutQuantity = needAllotOutMap.get(safeStockEntry.getKey());
								Integer needAllotInQuantity = (EmptyUtil.isNotEmpty(needAllotInMap.get(safeStockEntry.getKey())) ? needAllotInMap.get(safeStockEntry.getKey()) : 0) + scaleAllotOverQuantity;
								needAllotOutQuantity = needAllotOutQuantity == null ? 0 : needAllotOutQuantity;
								needAllotInMap.put(safeStockEntry.getKey(), needAllotInQuantity - needAllotOutQuantity);
								needAllotOutMap.put(safeStockEntry.getKey(), needAllotOutQuantity - needAllotInQuantity);
								firstElm = false;
								break;
							}
						}
						
						// Pairs each receiving warehouse with sending warehouses in map order,
						// skipping itself. An equal or larger sender covers the rest of the need
						// and ends the search; a smaller one is emptied and the search goes on
						// with the need reduced. Example: A needs 3, B sends 2 and C sends 4 give
						// B to A 2, then C to A 1, leaving C 3.
						for(Map.Entry<String, Integer> allotIn : needAllotInMap.entrySet()){
							int needAllotQuantity = allotIn.getValue();
							String targetWarehouseCode = allotIn.getKey();
							for (Map.Entry<String, Integer> allotOut : needAllotOutMap.entrySet()) {
								int allotOutQuantity = allotOut.getValue();
								String sourceWarehouseCode = allotOut.getKey();
								if (targetWarehouseCode.equals(sourceWarehouseCode)) {
									continue;
								}
								if(allotOutQuantity > 0 && needAllotQuantity > 0){
									WhAutoAllotVO whAutoAllotVO = new WhAutoAllotVO();
									whAutoAllotVO.setSourceWarehouseCode(sourceWarehouseCode);
									whAutoAllotVO.setTargetWarehouseCode(targetWarehouseCode);
									whAutoAllotVO.setSkuCode(skuCode);
									whAutoAllotVO.setPlanedQuantity(needStockMap.get(targetWarehouseCode));
									if(allotOutQuantity == needAllotQuantity){
										whAutoAllotVO.setAllotQuantity(needAllotQuantity);
										autoAllotList.add(whAutoAllotVO);
										needAllotQuantity = 0;
										allotIn.setValue(0);
										allotOut.setValue(0);
										break;
									}else if(allotOutQuantity > needAllotQuantity){
										whAutoAllotVO.setAllotQuantity(needAllotQuantity);
										autoAllotList.add(whAutoAllotVO);
										allotIn.setValue(0);
										allotOut.setValue(allotOutQuantity - needAllotQuantity);
										break;
									}else{
										whAutoAllotVO.setAllotQuantity(allotOutQuantity);
										needAllotQuantity = needAllotQuantity - allotOutQuantity;
										autoAllotList.add(whAutoAllotVO);
										allotIn.setValue(needAllotQuantity);
										allotOut.setValue(0);
									}
								}
							}
						}
					}
				}
			}
			
			// One record per distinct source and target pair.
			return this.buildAllotRcdOnLine(autoAllotList,operatorId);
		}
		
		return null;
	}

	/**
	 * Stock lookups in slices of 1000 queries; the results of all slices are concatenated.
	 */
	private List<SSkuStockVO> pagingQueryStock(List<SSkuStockQueryDTO> skuStockQueryDTOList){
		List<List<SSkuStockQueryDTO>> temps = Lists.partition(skuStockQueryDTOList, 1000);
		List<SSkuStockVO> allStockList = new ArrayList<SSkuStockVO>();
		for(List<SSkuStockQueryDTO> subList : temps){
			List<SSkuStockVO> stockList = sStockService.getSkuStocks(subList);
			if(EmptyUtil.isNotEmpty(stockList)){
				allStockList.addAll(stockList);
			}
		}
		return allStockList;
	}
	
	/**	生成调拨单对象*/
	private List<WhAllotRcd> buildAllotRcd(List<WhAutoAllotSkuVO> autoAllotSkuVOList) throws Exception{
		// Groups the scaled target lines by target warehouse into one record each, with planned
		// being the target's need and quantity the share the source can cover. The source is fixed
		// to the offline source, and the target's physical warehouse comes from the lookup, else
		// the source physical code. Returns null when there are no SKUs or no lines.
		if(EmptyUtil.isNotEmpty(autoAllotSkuVOList)){
			//调拨单sku map key为目标库存code
			Map<String,List<WhAllotRcdSku>> allotRcdMap = new HashMap<String, List<WhAllotRcdSku>>();
			for(WhAutoAllotSkuVO autoAllotSkuVO : autoAllotSkuVOList){
				String skuCode = autoAllotSkuVO.getSkuCode();
				List<WhAutoAllotGroupVO> groupList = autoAllotSkuVO.getGroupList();
				if(EmptyUtil.isNotEmpty(groupList)){
					for(WhAutoAllotGroupVO whAutoAllotGroupVO : groupList){
						List<WhAutoAllotGroupWhSortVO> groupWhList = whAutoAllotGroupVO.getGroupWhList();
						if(EmptyUtil.isNotEmpty(groupWhList)){
							for(WhAutoAllotGroupWhSortVO autoAllotGroupWhSortVO : groupWhList){
								int targetCanUseQuantity = autoAllotGroupWhSortVO.getCanUseQuantity();
								String targetWarehouseCode = autoAllotGroupWhSortVO.getWarehouseCode();
								
								WhAllotRcdSku whAllotRcdSku = new WhAllotRcdSku();
								whAllotRcdSku.setSkuCode(skuCode);
								whAllotRcdSku.setPlanedQuantity(autoAllotGroupWhSortVO.getPlanAllotQuantity());
								whAllotRcdSku.setQuantity(targetCanUseQuantity);
								List<WhAllotRcdSku> allotRcdSkuList = allotRcdMap.get(targetWarehouseCode);
								if(allotRcdSkuList == null){
									allotRcdSkuList = new ArrayList<WhAllotRcdSku>();
								}
								allotRcdSkuList.add(whAllotRcdSku);
								allotRcdMap.put(targetWarehouseCode, allotRcdSkuList);
							}
						}
					}
				}
			}
			
			if(EmptyUtil.isNotEmpty(allotRcdMap)){
				List<WhAllotRcd> rcdList = new ArrayList<WhAllotRcd>();
				// Warehouses in the default group are left out of the lookup, so their records
				// keep the fallback physical code below.
				List<String> warehouseCodeList = this.removeSameGroupWh(new ArrayList<String>(allotRcdMap.keySet()));
				// An empty list skips the lookup instead of querying with no codes.
				Map<String, WhPhysicalWarehouse> whPhysicalWarehouseMap = warehouseCodeList.size() == 0? new HashMap<>() : whInfoService.findPhyWhMapByWarehouseCodes(new LinkedList<>(warehouseCodeList));
				for(Entry<String, List<WhAllotRcdSku>> entry : allotRcdMap.entrySet()){
					String targetWarehouseCode = entry.getKey();
					List<WhAllotRcdSku> allotRcdSkuList = entry.getValue();
					WhAllotRcd whAllotRcd = new WhAllotRcd();
					whAllotRcd.setSourcePhysicalWarehouseCode("WH02060001");
					whAllotRcd.setSourceWarehouseCode("WH020600010096");
					WhPhysicalWarehouse whPhysicalWarehouse = whPhysicalWarehouseMap.get(targetWarehouseCode);
					whAllotRcd.setTargetPhysicalWarehouseCode(EmptyUtil.isNotEmpty(whPhysicalWarehouse)? whPhysicalWarehouse.getCode():"WH02060001");
					whAllotRcd.setTargetWarehouseCode(targetWarehouseCode);
					whAllotRcd.setAllotType(WhAllotTypeEnum.AUTO_ALLOT.getVal());
					whAllotRcd.setRemark("自动分货调拨");
					whAllotRcd.setWhAllotRcdSkuList(allotRcdSkuList);
					rcdList.add(whAllotRcd);
				}
				return rcdList;
			}
		}
		return null;
	}
	
	/**
	 * Keeps the codes of warehouses whose group id differs from the default group id; codes the
	 * warehouse lookup does not return are dropped too.
	 */
	private List<String> removeSameGroupWh(List<String> warehouseCodeList) {
		List<String> whCodeList = new ArrayList<>();
		
		List<WhWarehouse> whWarehouseList = whInfoService.findWarehouseByCodes(warehouseCodeList);
		if(EmptyUtil.isNotEmpty(whWarehouseList)){
			int listSize = whWarehouseList.size();
			for(int i = 0; i < listSize; i++){
				WhWarehouse whWarehouse = whWarehouseList.get(i);
				if(whWarehouse.getWarehouseGroupId().equals(Constants.PHYSICAL_WAREHOUSE_DEFAULT_GROUP_ID)){
					continue;
				}
				whCodeList.add(whWarehouse.getCode());
			}
		}
		
		return whCodeList;
	}

	/**	生成调拨单对象*/
	private List<WhAllotRcd> buildAllotRcdOnLine(List<WhAutoAllotVO> autoAllotList,Long operatorId) {
		// Makes one record per distinct source:target pair of the moves, each holding a line per
		// move with both planned and quantity set to the moved amount. For example, moves A to B
		// of sku1, A to B of sku2 and C to B of sku1 give two records: A to B with two lines and C
		// to B with one. Record order follows the HashSet and is not fixed.
		List<WhAllotRcd> rcdList = new ArrayList<WhAllotRcd>();
		//创建调拨单的key
		Set<String> rcdKeyList = new HashSet<String>();
		for(WhAutoAllotVO whAutoAllotVO : autoAllotList){
			rcdKeyList.add(new StringBuilder(whAutoAllotVO.getSourceWarehouseCode()).append(":").append(whAutoAllotVO.getTargetWarehouseCode()).toString());
		}
		
		for(String rcdKey : rcdKeyList){
			WhAllotRcd whAllotRcd = new WhAllotRcd();
			// Splitting on the colon relies on warehouse codes not containing one.
			String[] rcdWarehouseCodeArray = rcdKey.split(":");
			whAllotRcd.setSourcePhysicalWarehouseCode("WH02060001");
			whAllotRcd.setSourceWarehouseCode(rcdWarehouseCodeArray[0]);
			whAllotRcd.setTargetWarehouseCode(rcdWarehouseCodeArray[1]);
			whAllotRcd.setTargetPhysicalWarehouseCode("WH02060001");
			whAllotRcd.setAllotType(WhAllotTypeEnum.AUTO_ALLOT_ONLINE.getVal());
			// A null operator leaves the creator empty instead of failing.
			whAllotRcd.setCreateUserId(operatorId == null ? null : operatorId.intValue());
			whAllotRcd.setRemark("线上自动分货调拨");
			List<WhAllotRcdSku> whAllotRcdSkuList = new ArrayList<WhAllotRcdSku>();
			for(WhAutoAllotVO whAutoAllotVO : autoAllotList){
				if(rcdKey.equals(new StringBuilder(whAutoAllotVO.getSourceWarehouseCode()).append(":").append(whAutoAllotVO.getTargetWarehouseCode()).toString())){
					WhAllotRcdSku whAllotRcdSku = new WhAllotRcdSku();
					whAllotRcdSku.setQuantity(whAutoAllotVO.getAllotQuantity());
					whAllotRcdSku.setSkuCode(whAutoAllotVO.getSkuCode());
					whAllotRcdSku.setPlanedQuantity(whAutoAllotVO.getAllotQuantity());
					whAllotRcdSkuList.add(whAllotRcdSku);
				}
			}
			whAllotRcd.setWhAllotRcdSkuList(whAllotRcdSkuList);
			rcdList.add(whAllotRcd);
		}
		
		return rcdList;
	}
	
	/** 计算每个sku、商品组、备货库可用库存*/
	private void buildCanAllotQunatity(List<WhAutoAllotSkuVO> autoAllotSkuVOList) {
		// When the source cannot cover a SKU's positive plan, shrinks it top down. Each group gets
		// available times its plan divided by the SKU plan, rounded down, and each warehouse in a
		// group gets the group amount times its plan divided by the group plan, rounded down. What
		// rounding leaves in a group goes to warehouses still short of their plan. Stock lost to
		// rounding at group level stays with the source.
		if(EmptyUtil.isNotEmpty(autoAllotSkuVOList)){
			for(WhAutoAllotSkuVO autoAllotSkuVO : autoAllotSkuVOList){
				int planAllotQuantity = autoAllotSkuVO.getPlanAllotQuantity();
				int canUseQuantity = autoAllotSkuVO.getCanUseQuantity();
				if(canUseQuantity < planAllotQuantity && planAllotQuantity > 0){
					List<WhAutoAllotGroupVO> groupList = autoAllotSkuVO.getGroupList();
					for(WhAutoAllotGroupVO whAutoAllotGroupVO : groupList){
						// Example: 10 available against a plan of 15, with groups planned 9 and 6,
						// gives 6 and 4. Both factors are int, so the product must stay within int
						// range before dividing.
						Integer groupCanUseQuantity = (int) Math.floor(canUseQuantity * whAutoAllotGroupVO.getPlanAllotQuantity() / planAllotQuantity);
						int groupPlanAllotQunatity = whAutoAllotGroupVO.getPlanAllotQuantity();
						// A group planned 0 gets no computed amount and its warehouses are left as
						// they are.
						if(groupPlanAllotQunatity > 0){
							whAutoAllotGroupVO.setCanUseQuantity(groupCanUseQuantity);
							List<WhAutoAllotGroupWhSortVO> groupWhList = whAutoAllotGroupVO.getGroupWhList();
							    int overQuantity = groupCanUseQuantity;
							    for(WhAutoAllotGroupWhSortVO autoAllotGroupWhSortVO : groupWhList){
								    //备货库可用库存 = 本组可用库存 * 本备货库计划分货数量 ÷ 本组计划分货数量
							    	int targetWhPlanAllotQunatity = autoAllotGroupWhSortVO.getPlanAllotQuantity();
							    	// Continuing the example, a group holding 6 with warehouses
							    	// planned 5 and 4 gives them 3 and 2, leaving 1 over.
							    	int targetCanUseQuantity = (int)Math.floor(groupCanUseQuantity * targetWhPlanAllotQunatity / groupPlanAllotQunatity);
							    	autoAllotGroupWhSortVO.setCanUseQuantity(targetCanUseQuantity);
							    	overQuantity = overQuantity - targetCanUseQuantity;
							    }
							    // The ordering comes from WhAutoAllotGroupWhSortVO's own
							    // compareTo; the leftover is handed out in that order.
							    Collections.sort(groupWhList);
							    if(overQuantity > 0){
							    	for(WhAutoAllotGroupWhSortVO autoAllotGroupWhSortVO : groupWhList){
								    	int targetWhPlanAllotQunatity = autoAllotGroupWhSortVO.getPlanAllotQuantity();
								    	int targetCanUseQuantity = autoAllotGroupWhSortVO.getCanUseQuantity();
								    	int lessQuantity = targetWhPlanAllotQunatity - targetCanUseQuantity;
								    	// Each warehouse takes at most its shortfall, plan minus
								    	// amount; in the example the 1 left over goes to the first
								    	// warehouse in order that is still short.
								    	if(lessQuantity > 0){
								    		if(overQuantity <= lessQuantity){
								    			autoAllotGroupWhSortVO.setCanUseQuantity(targetCanUseQuantity + overQuantity);
								    			overQuantity = 0;
								    		}else{
								    			autoAllotGroupWhSortVO.setCanUseQuantity(targetCanUseQuantity + lessQuantity);
								    			overQuantity = overQuantity - lessQuantity;
								    		}
								    	}
							    	}
							    }
						}
					}
				}else{
					// Covers enough stock and also a plan of 0 or less; every node then gets its
					// own plan, which is 0 everywhere when the SKU plan is 0.
					List<WhAutoAllotGroupVO> groupList = autoAllotSkuVO.getGroupList();
					for(WhAutoAllotGroupVO whAutoAllotGroupVO : groupList){
						whAutoAllotGroupVO.setCanUseQuantity(whAutoAllotGroupVO.getPlanAllotQuantity());
						List<WhAutoAllotGroupWhSortVO> groupWhList = whAutoAllotGroupVO.getGroupWhList();
						for(WhAutoAllotGroupWhSortVO autoAllotGroupWhSortVO : groupWhList){
							autoAllotGroupWhSortVO.setCanUseQuantity(autoAllotGroupWhSortVO.getPlanAllotQuantity());
						}
					}
				}
			}
		}
	}

	/** 计算每个sku、商品组、备货库实时可用库存*/ 
	private void bulidCanUseQuantity(List<String> skuCodes,List<WhAutoAllotSkuVO> autoAllotSkuVOList,List<WhAutoAllotCallbackExcludeCategory> callbackExcludeCategoryList,List<WhAutoAllotCallbackWh> callbackWhList, boolean isCallback) throws Exception{
		// Sets each SKU's available stock at the source warehouse. The first pass (isCallback
		// false) moves callback stock into the source through callBackStock and then calls itself
		// once with isCallback true, which reads the source again and overwrites the values.
		// callBackStock returns true, so there is no further pass.
		Map<String,SSkuStockVO> stockMap = sStockService.getSkuStocks(skuCodes, WAREHOUSECODE);
		if(EmptyUtil.isNotEmpty(autoAllotSkuVOList)){
			for(WhAutoAllotSkuVO whAutoAllotSkuVO : autoAllotSkuVOList){
				String skuCode = whAutoAllotSkuVO.getSkuCode();
				// Dereferenced without a check, so the stock service must return every SKU.
				SSkuStockVO skuStockVO = stockMap.get(skuCode);
				whAutoAllotSkuVO.setCanUseQuantity(skuStockVO.getCanUseQuantity());
			}
			
			if(!isCallback){
				isCallback = this.callBackStock(skuCodes,callbackWhList,stockMap,callbackExcludeCategoryList);
				this.bulidCanUseQuantity(skuCodes, autoAllotSkuVOList, null,callbackWhList, isCallback);
			}
		}
	}
	
	/**	分货前把回调库存中待分货sku的库存调回分货源库存*/
	private boolean callBackStock(List<String> skuCodes,List<WhAutoAllotCallbackWh> callbackWhList,Map<String,SSkuStockVO> stockMap,List<WhAutoAllotCallbackExcludeCategory> callbackExcludeCategoryList) throws Exception{
		// Creates transfers that bring all available stock of the rule's SKUs from each callback
		// warehouse to the source, skipping SKUs in an excluded callback category, and adds the
		// moved amounts to stockMap. For example, 4 units of a SKU in a callback warehouse become
		// one line of 4 in a record from that warehouse. Nothing happens without callback
		// warehouses; either way it returns true.
		if(EmptyUtil.isNotEmpty(callbackWhList)){
			List<String> warehouseCodeList = new ArrayList<String>();
			for(WhAutoAllotCallbackWh autoAllotCallbackWh : callbackWhList){
				warehouseCodeList.add(autoAllotCallbackWh.getWarehouseCode());
			}
			
			Map<String, PcsSkuDTO> skuDTOMap = this.pagingQuerySku(new HashSet<String>(skuCodes));
			
			if(EmptyUtil.isNotEmpty(skuCodes)){
				List<Long> allbackExcludeCategoryIds = new ArrayList<Long>();
				if(EmptyUtil.isNotEmpty(callbackExcludeCategoryList)){
					for(WhAutoAllotCallbackExcludeCategory whAutoAllotCallbackExcludeCategory : callbackExcludeCategoryList){
						allbackExcludeCategoryIds.add(whAutoAllotCallbackExcludeCategory.getCategoryId().longValue());
					}
				}
				
				List<String> needCallbackSkuList = new ArrayList<String>();
				for(String skuCode : skuCodes){
					PcsSkuDTO pcsSkuDTO = skuDTOMap.get(skuCode);
					// SKUs unknown to the merchandise lookup are not excluded and are called back.
					if(!EmptyUtil.isEmpty(pcsSkuDTO) && allbackExcludeCategoryIds.contains(pcsSkuDTO.getCategoryId())){
						continue;
					}
					needCallbackSkuList.add(skuCode);
				}
				// Only the local variable is replaced; the caller's list is unchanged, and its
				// SKUs are still read from the source afterwards.
				skuCodes = needCallbackSkuList;
			}
			
			Map<String, Map<String, SSkuStockVO>> stockVOMap = sStockService.getSkuStocks(skuCodes, warehouseCodeList);
			if(EmptyUtil.isNotEmpty(stockVOMap)){
				List<WhAllotRcd> rcdList = new ArrayList<WhAllotRcd>();
				for(Entry<String, Map<String, SSkuStockVO>> entry : stockVOMap.entrySet()){
					String warehouseCode = entry.getKey();
					List<WhAllotRcdSku> whAllotRcdSkuList = new ArrayList<WhAllotRcdSku>();
					Map<String, SSkuStockVO> skuStockMap = entry.getValue();
					for(Entry<String, SSkuStockVO> skuStockEntry : skuStockMap.entrySet()){
						String skuCode = skuStockEntry.getKey();
						SSkuStockVO skuStockVO = skuStockEntry.getValue();
						int canUseQuantity = skuStockVO.getCanUseQuantity();
						// Only positive stock moves, and a record is made only for warehouses with
						// at least one such line.
						if(canUseQuantity > 0){
							WhAllotRcdSku whAllotRcdSku = new WhAllotRcdSku();
							whAllotRcdSku.setPlanedQuantity(skuStockVO.getCanUseQuantity());
							whAllotRcdSku.setQuantity(skuStockVO.getCanUseQuantity());
							whAllotRcdSku.setSkuCode(skuCode);
							whAllotRcdSkuList.add(whAllotRcdSku);
							
							SSkuStockVO canAllotStock = stockMap.get(skuCode);
							// Raises the source amount in stockMap; bulidCanUseQuantity rereads
							// the source afterwards, so its result does not rest on this value.
							canAllotStock.setCanUseQuantity(canAllotStock.getCanUseQuantity() + canUseQuantity);
						}	
					}
					
					if(EmptyUtil.isNotEmpty(whAllotRcdSkuList)){
						WhAllotRcd whAllotRcd = new WhAllotRcd();
						whAllotRcd.setSourcePhysicalWarehouseCode("WH02060001");
						whAllotRcd.setSourceWarehouseCode(warehouseCode);
						whAllotRcd.setTargetPhysicalWarehouseCode("WH02060001");
						whAllotRcd.setTargetWarehouseCode("WH020600010096");
						whAllotRcd.setAllotType(WhAllotTypeEnum.AUTO_ALLOT.getVal());
						whAllotRcd.setRemark("自动分货回调库存");
						whAllotRcd.setWhAllotRcdSkuList(whAllotRcdSkuList);
						rcdList.add(whAllotRcd);
					}
				}
				// These transfers are created right away, before the distribution transfers are
				// built.
				whAllotService.createAllotRcds(rcdList);
			}
		}
		return true;
	}
	
	/**
	 * Turns the flat rule rows into a tree per SKU: group, then target warehouse, then calculate
	 * warehouse. A group's plan sums its targets' plans, and the SKU plan sums its groups' plans.
	 */
	private List<WhAutoAllotSkuVO> buildSkuPlanQuantityVO(Map<String, WhAutoAllotGroupSort> groupSortMap,Map<String, List<Map<String,List<String>>>> skuMap,Map<String, Integer> planMap,Map<String,Set<String>> skuGroupMap,Map<String, Integer> invQttMap){
		List<WhAutoAllotSkuVO> autoAllotSkuVOList = new ArrayList<WhAutoAllotSkuVO>();
		if(EmptyUtil.isNotEmpty(skuMap)){
			for(Entry<String, List<Map<String,List<String>>>> skuEntry : skuMap.entrySet()){
				String skuCode = skuEntry.getKey();
				WhAutoAllotSkuVO autoAllotSkuVO = new WhAutoAllotSkuVO();
				autoAllotSkuVO.setSkuCode(skuCode);
				Set<String> groupSet = skuGroupMap.get(skuCode);
				List<WhAutoAllotGroupVO> groupList = new ArrayList<WhAutoAllotGroupVO>();
				List<Map<String,List<String>>> targetWhList = skuEntry.getValue();
				// Each group the SKU's targets belong to gets a node holding only the targets
				// whose own group matches it.
				for(String group : groupSet){
					WhAutoAllotGroupVO autoAllotGroupVO = new WhAutoAllotGroupVO();
					autoAllotGroupVO.setOwnGroup(group);
					//货品维度商品组下的包含备货库
					List<WhAutoAllotGroupWhSortVO> groupWhList = new ArrayList<WhAutoAllotGroupWhSortVO>();
					
					if(EmptyUtil.isNotEmpty(targetWhList)){
						for(Map<String,List<String>> targetWhMap : targetWhList){
							for(Map.Entry<String, List<String>> targetEntry : targetWhMap.entrySet()){
								String targetWhCode = targetEntry.getKey();								
								WhAutoAllotGroupSort whAutoAllotGroupSort = groupSortMap.get(targetWhCode);
								String ownGroup = whAutoAllotGroupSort.getOwnGroup();
								if(ownGroup.equals(group)){
									WhAutoAllotGroupWhSortVO whAutoAllotGroupWhSortVO = new WhAutoAllotGroupWhSortVO();
									whAutoAllotGroupWhSortVO.setWarehouseCode(targetWhCode);
									whAutoAllotGroupWhSortVO.setPriorityInGroup(whAutoAllotGroupSort.getPriorityInGroup());
									
									String allotOnTheWayKey = new StringBuffer().append(targetWhCode).append(":").append(skuCode).toString();
									// A target with nothing on the way counts 0.
									whAutoAllotGroupWhSortVO.setAllotOnTheWayQunatity(invQttMap.containsKey(allotOnTheWayKey) ? invQttMap.get(allotOnTheWayKey) : 0);
									
									List<WhAutoAllotCalculateWhVO> calculateWhList = new ArrayList<WhAutoAllotCalculateWhVO>();
									List<String> calculateWhCodeList = targetEntry.getValue();
									// The target's plan is its calculate warehouses' needs less what is already on the way, never below 0.
									int targetPlanQuantity = -whAutoAllotGroupWhSortVO.getAllotOnTheWayQunatity();
									for(String calculateCode : calculateWhCodeList){
										WhAutoAllotCalculateWhVO allotCalculateWhVO = new WhAutoAllotCalculateWhVO();
										allotCalculateWhVO.setCalculateWarehouseCode(calculateCode);
										String key = new StringBuffer().append(calculateCode).append(":").append(skuCode).toString();
										// A calculate warehouse without a need entry counts as 0.
										allotCalculateWhVO.setPlanAllotQuantity(planMap.get(key) == null ? 0 : planMap.get(key));
										targetPlanQuantity += allotCalculateWhVO.getPlanAllotQuantity();
										calculateWhList.add(allotCalculateWhVO);
									}
									// Example: calculate needs 18 and -5 with 4 on the way give a
									// target plan of 9; with 20 on the way the plan is 0.
									whAutoAllotGroupWhSortVO.setPlanAllotQuantity(Math.max(targetPlanQuantity, 0));
									
									whAutoAllotGroupWhSortVO.setCalculateWhList(calculateWhList);
									groupWhList.add(whAutoAllotGroupWhSortVO);
								}
							}
						}
					}
					autoAllotGroupVO.setGroupWhList(groupWhList);
					// A group with no matching target plans 0.
					autoAllotGroupVO.setPlanAllotQuantity(groupWhList.stream().mapToInt(WhAutoAllotGroupWhSortVO::getPlanAllotQuantity).sum());
					groupList.add(autoAllotGroupVO);
				}
				autoAllotSkuVO.setGroupList(groupList);
				autoAllotSkuVO.setPlanAllotQuantity(groupList.stream().mapToInt(WhAutoAllotGroupVO::getPlanAllotQuantity).sum());
				autoAllotSkuVOList.add(autoAllotSkuVO);
			}
		}
		return autoAllotSkuVOList;
	}

	/** 生成备货组、备货库map<备货库code,备货组实体> */
	private Map<String, WhAutoAllotGroupSort> buildGroupSortMap(List<WhAutoAllotGroupSort> groupSortList) {
		// Maps each target warehouse to its group sort row; if a warehouse appears twice, the
		// later row wins. The list must not be null.
		Map<String,WhAutoAllotGroupSort> groupSortMap = new HashMap<String, WhAutoAllotGroupSort>();
		for(WhAutoAllotGroupSort whAutoAllotGroupSort : groupSortList){
			groupSortMap.put(whAutoAllotGroupSort.getWarehouseCode(), whAutoAllotGroupSort) ;
		}
		return groupSortMap;
	}

	/**	查询当前可用规则*/
	@Override
	public WhAutoAllotRuleVO findCurrentRule(String bu, boolean cascade) {
		// Takes the first of the mapper's current rules for the BU on channel 0. With cascade set
		// it loads SKUs, callback warehouses, group sort, callback categories and exclude
		// categories.
		List<WhAutoAllotRuleVO> ruleList =  whAutoAllotRuleMapper.selectCurrentRules(bu, (short) 0);
		if(EmptyUtil.isNotEmpty(ruleList)){
			WhAutoAllotRuleVO currentRule = ruleList.get(0);
			if(cascade){
				Integer ruleId = currentRule.getId();
				currentRule.setSkuList(whAutoAllotSkuMapper.selectByRuleId(ruleId));
				currentRule.setCallbackWhList(whAutoAllotCallbackWhMapper.selectByRuleId(ruleId));
				currentRule.setGroupSortList(whAutoAllotGroupSortMapper.selectByRuleId(ruleId));
				currentRule.setCallbackExcludeCategoryList(whAutoAllotCallbackExcludeCategoryMapper.selectByRuleId(ruleId));
				currentRule.setExcludeCategoryList(whAutoAllotExcludeCategoryMapper.selectByRuleId(ruleId));
			}
			return currentRule;
		}
		return null;
	}
	
	@Override
	public WhAutoAllotRuleVO findCurrentRuleOnline(boolean cascade) {
		// The online rule has no BU and only needs its SKUs and exclude categories, so cascade
		// loads just those.
		List<WhAutoAllotRuleVO> ruleList =  whAutoAllotRuleMapper.selectCurrentRules(null, (short) 1);
		if(EmptyUtil.isNotEmpty(ruleList)){
			WhAutoAllotRuleVO currentRule = ruleList.get(0);
			if(cascade){
				Integer ruleId = currentRule.getId();
				currentRule.setSkuList(whAutoAllotSkuMapper.selectByRuleId(ruleId));
				currentRule.setExcludeCategoryList(whAutoAllotExcludeCategoryMapper.selectByRuleId(ruleId));
			}
			return currentRule;
		}
		return null;
	}

	/**	查询自动分货记录信息*/
	@Override
	public PageInfo<WhAutoAllotRecordVO> findAutoAllotRecords(WhAutoAllotCond whAutoAllotCond) {
		// currpage counts from 0: page 2 with 20 rows gives offset 40. The total is taken from the
		// row bounds after the query, not from the page list.
		int offset = whAutoAllotCond.getCurrpage() * whAutoAllotCond.getPagenum();
		PageRowBounds pageRowBounds = new PageRowBounds(offset, whAutoAllotCond.getPagenum());
		PageInfo<WhAutoAllotRecordVO> pageInfo = new PageInfo<>(whAutoAllotRecordMapper.selectAutoAllotRecords(whAutoAllotCond,pageRowBounds));
		pageInfo.setTotal(pageRowBounds.getTotal());
		return pageInfo;
	}

	/**查询自动分货记录明细*/
	@Override
	public List<WhAutoAllotRecordDetailVO> findDetailByRecordId(Integer recordId) {
		return whAutoAllotRecordDetailMapper.selectDetailByRecordId(recordId);
	}
	/**确认分货*/
	@Override
	@Transactional
	public Set<String> confirmExecuteAutoAllot(Integer recordId) throws Exception{
		// Marks the record COMPLETED and confirms each distinct transfer code found on its
		// details; details without a code, such as skipped lines, are ignored. The record must
		// exist, since it is updated without a null check.
		WhAutoAllotRecord whAutoAllotRecord = whAutoAllotRecordMapper.selectByPrimaryKey(recordId);
		whAutoAllotRecord.setAllotStatus((short) WhAutoAllotStatusEnum.COMPLETED.getVal());
		whAutoAllotRecordMapper.updateByPrimaryKeySelective(whAutoAllotRecord);
		Set<String> allotRcdCodeList = this.findAllotRcdCodeByRecordId(recordId);
		if(allotRcdCodeList != null){
			for(String allotRcdCode : allotRcdCodeList){
				whAllotService.confirmExecuteAutoAllot(allotRcdCode);
			}
			return allotRcdCodeList;
		}
		return null;
	}

	/**
	 * Distinct, non-empty transfer codes of a record's details; null only when the detail query
	 * returns null.
	 */
	private Set<String> findAllotRcdCodeByRecordId( Integer recordId) {
		List<WhAutoAllotRecordDetailVO> detailList = this.findDetailByRecordId(recordId);
		if(detailList != null){
			Set<String> allotRcdCodeList = new HashSet<String>();
			for(WhAutoAllotRecordDetailVO detailVO : detailList){
				if(EmptyUtil.isNotEmpty(detailVO.getAllotRcdCode())){
					allotRcdCodeList.add(detailVO.getAllotRcdCode());
				}
			}
			return allotRcdCodeList;
		}
		return null;
		
	}

	/**取消分货*/
	@Override
	@Transactional
	public Set<String> cancleExecuteAutoAllot(Integer recordId) throws Exception {
		// Works like confirming but sets CANCLE and cancels each transfer by code.
		WhAutoAllotRecord whAutoAllotRecord = whAutoAllotRecordMapper.selectByPrimaryKey(recordId);
		whAutoAllotRecord.setAllotStatus((short) WhAutoAllotStatusEnum.CANCLE.getVal());
		whAutoAllotRecordMapper.updateByPrimaryKeySelective(whAutoAllotRecord);
		Set<String> allotRcdCodeList = this.findAllotRcdCodeByRecordId(recordId);
		if(allotRcdCodeList != null){
			for(String allotRcdCode : allotRcdCodeList){
				whAllotService.cancelAllotRcdByCode(allotRcdCode);
			}
			return allotRcdCodeList;
		}
		return null;
	}
	
	/**检验列购是否需要自动分货*/
	@Override
	public List<String> checkWhetherNeedAutoAllot(List<String> skuCodes,String warehouseCode) {
		// Uses the channel 0 rule found with a null BU and returns the given SKUs that this rule
		// lists for the warehouse as target. A SKU listed once per calculate warehouse appears
		// once per row. Empty when there is no rule or no match.
		WhAutoAllotRuleVO whAutoAllotRuleVO = this.findCurrentRule(null, false);
		if(whAutoAllotRuleVO == null){
			return new ArrayList<String>();
		}
		
		WhAutoAllotSkuExample example = new WhAutoAllotSkuExample();
		example.createCriteria().andSkuCodeIn(skuCodes).andTargetWarehouseCodeEqualTo(warehouseCode).andRuleIdEqualTo(whAutoAllotRuleVO.getId());
		List<WhAutoAllotSku> list = whAutoAllotSkuMapper.selectByExample(example);
		if(EmptyUtil.isEmpty(list)){
			return new ArrayList<String>();
		}
		List<String> results = new ArrayList<>();
		int listSize = list.size();
		for(int i = 0; i < listSize; i++){
			results.add(list.get(i).getSkuCode());
		}
		return results;
	}
	
	@Override
	public void autoAllotForLbLimitSale() {
		// Creates one plain transfer per limit row dated today, from the offline source to the
		// row's warehouse. Physical codes are looked up once for all warehouses outside the
		// default group; the others use the source physical code. A failing row is logged and the
		// rest continue.
		List<WhLbLimitAllotSku> allotSkus = this.getTodayLbLimitAllotSkus();
		List<String> warehouseCodeList = allotSkus.stream().map(allotSku -> allotSku.getWarehouseCode()).collect(Collectors.toList());
		
		//排除默认分组的库存
		warehouseCodeList = this.removeSameGroupWh(warehouseCodeList);
		
		Map<String, WhPhysicalWarehouse> whPhysicalWarehouseMap = warehouseCodeList.size() == 0? new HashMap<>() : whInfoService.findPhyWhMapByWarehouseCodes(new LinkedList<>(warehouseCodeList));
		
		allotSkus.stream().forEach(allotSku -> this.buildAllotRcd(allotSku,whPhysicalWarehouseMap));
	}
	
	private List<WhLbLimitAllotSku> getTodayLbLimitAllotSkus(){
		// Today's key is the month, 月, the day and 日 as text, built from DateUtil; a row matches
		// only if its limitDate holds exactly that text.
		String today = new StringBuffer().append(DateUtil.getCurrMonth()).append("月").append(DateUtil.getCurrDayOfMonth()).append("日").toString();
		WhLbLimitAllotSkuExample example = new WhLbLimitAllotSkuExample();
		example.createCriteria().andLimitDateEqualTo(today);
		return whLbLimitAllotSkuMapper.selectByExample(example);
	} 
	
	/**
	 * Rows with no limit quantity or one of 0 or less are skipped. The line sets only quantity and
	 * leaves planned unset; the creator id is 1 and the estimated date is now.
	 */
	private void buildAllotRcd(WhLbLimitAllotSku allotSku,Map<String, WhPhysicalWarehouse> whPhysicalWarehouseMap) {
		try {
			if (allotSku == null || allotSku.getLimitQuantity() == null || allotSku.getLimitQuantity() <= 0) {
				return;
			}
			
			WhAllotRcd rcd = new WhAllotRcd();
			rcd.setSourceWarehouseCode("WH020600010096");
			rcd.setSourcePhysicalWarehouseCode("WH02060001");
			String targetWarehouseCode =  allotSku.getWarehouseCode();
			rcd.setTargetPhysicalWarehouseCode(whPhysicalWarehouseMap.containsKey(targetWarehouseCode) ? whPhysicalWarehouseMap.get(targetWarehouseCode).getCode() : "WH02060001");
			rcd.setTargetWarehouseCode(targetWarehouseCode);
			rcd.setAllotType(WhAllotTypeEnum.TYPE_NORMAL.getVal());
			rcd.setCreateUserId(1);
			rcd.setRemark("LB门店门店限量活动，系统自动调拨");
			rcd.setEstimatedAllocationDate(new Date());
			List<WhAllotRcdSku> whAllotRcdSkuList = new ArrayList<>();
			WhAllotRcdSku whAllotRcdSku = new WhAllotRcdSku();
			whAllotRcdSku.setQuantity(allotSku.getLimitQuantity());
			whAllotRcdSku.setSkuCode(allotSku.getSkuCode());
			whAllotRcdSkuList.add(whAllotRcdSku);
			rcd.setWhAllotRcdSkuList(whAllotRcdSkuList);
			whAllotService.createAllotRcd(rcd);
		} catch (Exception e) {
			// Any failure for this row, including from createAllotRcd, is logged with the row as
			// JSON and not rethrown.
			logger.error("LB商品限量销售分货失败：{}", JSON.toJSONString(allotSku), e);
		}
	}
	
	
	/**
	 * Prints the two DateUtil values that getTodayLbLimitAllotSkus joins into the date key.
	 */
	public static void main(String[] args) {
		System.out.println(DateUtil.getCurrMonth());
		System.out.println(DateUtil.getCurrDayOfMonth());
	}

	/**
	 * Exclude categories for the new rule are copied from the previous rule when optType is 2,
	 * else taken from the submitted list. Rows get the new rule id and are batch inserted; returns
	 * the insert result, or 1 when there is nothing to insert.
	 */
	private int saveExcludeCategory(WhAutoAllotRuleVO whAutoAllotRule,Integer currentRuleId) {
		Integer ruleId = whAutoAllotRule.getId();
		if(ruleId == null){
			throw new WarehouseException("ruleId不能为空！");
		}
		List<WhAutoAllotExcludeCategory> excludeCategoryList  = whAutoAllotRule.getExcludeCategoryList();
		if(whAutoAllotRule.getOptType().intValue() == 2 && currentRuleId != null){
			excludeCategoryList = whAutoAllotExcludeCategoryMapper.selectByRuleId(currentRuleId);
		}
		if(EmptyUtil.isNotEmpty(excludeCategoryList)){
			for(WhAutoAllotExcludeCategory excludeCategory : excludeCategoryList){
				excludeCategory.setRuleId(ruleId);
			}
			return whAutoAllotExcludeCategoryMapper.batchInsert(excludeCategoryList);
		}
		return 1;
	}
	
	/**
	 * Same as saveExcludeCategory for callback exclude categories, also copied when optType is 2.
	 */
	private int saveCallbackExcludeCategory(WhAutoAllotRuleVO whAutoAllotRule,Integer currentRuleId) {
		Integer ruleId = whAutoAllotRule.getId();
		if(ruleId == null){
			throw new WarehouseException("ruleId不能为空！");
		}
		List<WhAutoAllotCallbackExcludeCategory> excludeCategoryList = whAutoAllotRule.getCallbackExcludeCategoryList();
		if(whAutoAllotRule.getOptType().intValue() == 2 && currentRuleId != null){
			excludeCategoryList = whAutoAllotCallbackExcludeCategoryMapper.selectByRuleId(currentRuleId);
		}
		
		if(EmptyUtil.isNotEmpty(excludeCategoryList)){
			for(WhAutoAllotCallbackExcludeCategory excludeCategory : excludeCategoryList){
				excludeCategory.setRuleId(ruleId);
			}
			return whAutoAllotCallbackExcludeCategoryMapper.batchInsert(excludeCategoryList);
		}
		return 1;
	}

	/**
	 * Group sort rows follow optType 1 instead: copied from the previous rule, else the submitted
	 * list.
	 */
	private int saveGroupSort(WhAutoAllotRuleVO whAutoAllotRule,Integer currentRuleId) {
		Integer ruleId = whAutoAllotRule.getId();
		if(ruleId == null){
			throw new WarehouseException("ruleId不能为空！");
		}
		List<WhAutoAllotGroupSort> groupSortList  = whAutoAllotRule.getGroupSortList();
		if(whAutoAllotRule.getOptType().intValue() == 1 && currentRuleId != null){
			groupSortList = whAutoAllotGroupSortMapper.selectByRuleId(currentRuleId);
		}
		if(EmptyUtil.isNotEmpty(groupSortList)){
			for(WhAutoAllotGroupSort groupSort : groupSortList){
				groupSort.setRuleId(ruleId);
			}
			return whAutoAllotGroupSortMapper.batchInsert(groupSortList);
		}return 1;
	}

	/**
	 * Callback warehouses are copied from the previous rule when optType is 1, like group sort.
	 */
	private int saveCallbackWh(WhAutoAllotRuleVO whAutoAllotRule,Integer currentRuleId) {
		Integer ruleId = whAutoAllotRule.getId();
		if(ruleId == null){
			throw new WarehouseException("ruleId不能为空！");
		}
		List<WhAutoAllotCallbackWh> callbackWhList = whAutoAllotRule.getCallbackWhList();
		if(whAutoAllotRule.getOptType().intValue() == 1 && currentRuleId != null){
			callbackWhList = whAutoAllotCallbackWhMapper.selectByRuleId(currentRuleId);
		}
		if(EmptyUtil.isNotEmpty(callbackWhList)){
			for(WhAutoAllotCallbackWh callbackWh : callbackWhList){
				callbackWh.setRuleId(ruleId);
			}
			return whAutoAllotCallbackWhMapper.batchInsert(callbackWhList);
		}return 1;
	}

	/**
	 * SKU rows are copied from the previous rule when optType is 1; each gets the new rule id
	 * before the insert.
	 */
	private int saveAllotSku(WhAutoAllotRuleVO whAutoAllotRule,Integer currentRuleId) {
		Integer ruleId = whAutoAllotRule.getId();
		if(ruleId == null){
			throw new WarehouseException("ruleId不能为空！");
		}
		List<WhAutoAllotSku> skuList  = whAutoAllotRule.getSkuList();
		if(whAutoAllotRule.getOptType().intValue() == 1 && currentRuleId != null){
			skuList = whAutoAllotSkuMapper.selectByRuleId(currentRuleId);
		}
		if(EmptyUtil.isNotEmpty(skuList)){
			for(WhAutoAllotSku allotSku : skuList){
				allotSku.setRuleId(ruleId);
			}
			return whAutoAllotSkuMapper.batchInsert(skuList);
		}return 1;
	}
	
	/**
	 * Pairs preRcds and rcds by position, so rcds must have at least as many entries, and sets to
	 * 0 the quantity of a copied line whose SKU code is not among the original record's lines.
	 */
	private void buildRealAllotQuantity(List<WhAllotRcd> preRcds,List<WhAllotRcd> rcds){
		if(preRcds != null && preRcds.size() > 0){
			int preSize = preRcds.size();
			for(int i = 0; i < preSize; i ++){
				WhAllotRcd preRcd = preRcds.get(i);
				WhAllotRcd rcd = rcds.get(i);
				List<WhAllotRcdSku> preRcdSkuList = preRcd.getWhAllotRcdSkuList();
				if(preRcdSkuList != null && preRcdSkuList.size() > 0){
					List<WhAllotRcdSku> rcdSkuList  = rcd.getWhAllotRcdSkuList();
					for(WhAllotRcdSku prRcdSku : preRcdSkuList){
						boolean allotSuccess = false;
						if(rcdSkuList != null && rcdSkuList.size() != 0){
							for(WhAllotRcdSku rcdSku : rcdSkuList){
								if(prRcdSku.getSkuCode().equals(rcdSku.getSkuCode())){
									allotSuccess = true;
									break;
								}
							}
							if(!allotSuccess){
								prRcdSku.setQuantity(0);
							}
						}else{
							prRcdSku.setQuantity(0);
							break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * The line code comes from the generator rule AUTO_ALLOT_RECORD_LINE_CODE, fed with the
	 * current time and the detail id.
	 */
	private String generatorRecordLineCode(Integer recodeLineId) {
		Map<String, Object> params = new HashMap<>();
		params.put("createTime", DateUtil.getNow());
		params.put("id", recodeLineId);
		return CodeGenerator.getInstance().generate("AUTO_ALLOT_RECORD_LINE_CODE", params);
	}
	
	/**
	 * Returns a LinkedHashMap in value order, descending when asc is false; null or empty input
	 * returns null. The sort is stable, so equal values keep the input map's order, which for the
	 * TreeMaps passed here is warehouse code order.
	 */
	public Map<String, Integer> sortMapByValue(Map<String, Integer> oriMap, boolean asc) {
        if (oriMap == null || oriMap.isEmpty()) {
            return null;
        }
        Map<String, Integer> sortedMap = new LinkedHashMap<String, Integer>();
        List<Map.Entry<String, Integer> > entryList = new ArrayList<Map.Entry<String, Integer>>(oriMap.entrySet());

        Collections.sort(entryList,asc ? new MapValueComparator() : new MapValueComparatorDesc());

        Iterator<Map.Entry<String, Integer> > iter = entryList.iterator();
        Map.Entry<String, Integer> tmpEntry = null;
        while (iter.hasNext()) {
            tmpEntry = iter.next();
            sortedMap.put(tmpEntry.getKey(), tmpEntry.getValue());
        }
        return sortedMap;
    }
    
    /**
     * Ascending by value.
     */
    class MapValueComparator implements Comparator<Map.Entry<String, Integer>> {
        public int compare(Entry<String, Integer> me1, Entry<String, Integer> me2) {
            return me1.getValue().compareTo(me2.getValue());
        }
    }
    
    /**
     * Integer.compareTo gives -1, 0 or 1, so negating it gives descending order.
     */
    class MapValueComparatorDesc implements Comparator<Map.Entry<String, Integer>> {
        public int compare(Entry<String, Integer> me1, Entry<String, Integer> me2) {
            return - me1.getValue().compareTo(me2.getValue());
        }
    }
}
