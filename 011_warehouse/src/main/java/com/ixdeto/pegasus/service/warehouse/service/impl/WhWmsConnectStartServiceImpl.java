/*
 * Turns outbound sales and exchange commands into pick-stock pre-occupations, then groups those
 * commands into pick waves ("connects") and starts them. The pre-occupy path runs under a Redis
 * lock per warehouse and SKU status: it loads the waiting commands and hands out sorted shelf
 * stock to each one in order with computePickStock. Commands that come up short are recorded and
 * can trigger an asynchronous replenishment, and the rest are saved as pre-occupy rows in batches
 * of 100. The wave path takes pick-stock infos, usually rebuilt from those rows by
 * convertPickStockInfoFromPreOccupy, and runs a fixed chain of grouping strategies over one shared
 * pool list that each strategy empties in place and sometimes refills with leftovers. Each started
 * wave goes through buildThenCreateConnectInfo, which updates the shared result object, and the
 * chain stops once that result reports enough. Some strategies temporarily overwrite countConfig's
 * start type and restore it afterwards.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.common.exception.BusinessException;
import com.ixdeto.common.lock.RedisDistributLock;
import com.ixdeto.pegasus.integration.email.EmailUtil;
import com.ixdeto.pegasus.integration.email.vo.EmailVO;
import com.ixdeto.pegasus.service.warehouse.WMSConstants;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsCommandPreOccupyCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsReplenishInfoCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsReplenishRuleCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsShelvesSkuInfoCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsWaitOutStockCond;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandSku;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsCommandShortRecord;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsHouseShelves;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuBarcode;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsWarehouseArea;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsCommandPreOccupyService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsConnectInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsConnectStartService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsHouseShelvesService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsReplenishRuleService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsShelvesSkuInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuBarcodeService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuStockService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsWarehouseAreaService;
import com.ixdeto.pegasus.service.warehouse.vo.WhCommandPickStockInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhCommandSkuPickStockInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandPreOccupyVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectPickSkuVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectStartActiveConditionVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectStartChannelConditionVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectStartConditionsVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectStartCountConfigVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectStartResultVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectStartRuleDetailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectStartRuleVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectStartShelvesAreaConditionVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsHouseShelvesVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsPreOccupyBlackListInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsReplenishRuleBlacklistVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsReplenishRuleHousetypeVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsReplenishRuleVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsShelvesSkuInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsWaitOutStockVO;
import com.ixdeto.pegasus.util.PegasusUtilFacade;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.pegasus.util.comm.DateUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.comm.NullUtil;
import com.ixdeto.pegasus.util.comm.NumberUtil;
import com.ixdeto.pegasus.util.model.CommGlobalConfig;
import com.ixdeto.pegasus.util.model.CommTypeValue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.ListUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Service;

/**
 * Registered under the bean name whWmsConnectStartService; apart from the static keys every field
 * is an injected collaborator, so the per-call state (pool list, count config, result) travels
 * through method arguments.
 */
@Service("whWmsConnectStartService")
public class WhWmsConnectStartServiceImpl implements WhWmsConnectStartService {
	/**
	 * Bucket keys used only by groupCommandByConnectStartShelvesAreaRule: one bucket for commands
	 * with a stock shortage, one for commands whose pick house types all belong to the rule, one
	 * for the rest.
	 */
	private static final String shortKey = "short";
	private static final String shelvesAreaRuleKey = "shelvesAreaRule";
	private static final String noShelvesAreaRuleKey = "noShelvesAreaRuleKey";
	/**
	 * Joins the parts of group keys, house-type keys, activity keys and pick-sku keys;
	 * buildConnectInfo splits its keys on it again, so a code that itself contained a colon would
	 * shift the parts read back.
	 */
	private static final String splitFlag = ":";
	/**
	 * Separates the group key from the second key in computeMixKey; the escaped form below is
	 * needed because String.split takes a regex, where a bare pipe would match the empty string
	 * and split between every character.
	 */
	private static final String splitAreaFlag = "|";
	private static final String splitAreaFlagRegx = "\\|";
	
	/**
	 * Bucket dimension for filterAndStartMultiProductSinglePieceShelveSkuBarcode: single-piece
	 * commands are bucketed by shelf code, by house type, or all into one bucket literally named
	 * NONE.
	 */
	private static final String GROUP_SHELVE = "SHELVE";
	private static final String GROUP_HOUSETYPE = "HOUSETYPE";
	private static final String GROUP_NONE = "NONE";

	@Autowired
	private WhWmsSkuBarcodeService whWmsSkuBarcodeService;
	@Autowired
	private WhWmsWarehouseAreaService whWmsWarehouseAreaService;
	@Autowired
	private WhWmsSkuStockService whWmsSkuStockService;
	@Autowired
	private WhWmsHouseShelvesService whWmsHouseShelvesService;
	@Autowired
	private WhWmsConnectInfoService whWmsConnectInfoService;
	@Autowired
	private WhWmsCommandPreOccupyService whWmsCommandPreOccupyService;
	@Autowired
	private WhCommandService whCommandService;
	@Autowired
	private WhWmsShelvesSkuInfoService whWmsShelvesSkuInfoService;
	@Autowired
	private WhWmsReplenishRuleService whWmsReplenishRuleService;

	/**
	 * Runs ReplenishTask off the calling thread, so the replenishment triggered by a shortage does
	 * not hold the pre-occupy lock or delay the caller.
	 */
	@Autowired
	private TaskExecutor taskScheduler;
	/**
	 * Serializes pre-occupy and release per warehouse and SKU status across service instances.
	 */
	@Autowired
	private RedisDistributLock redisDistributLock;

	/**
	 * Pre-occupies stock for every waiting command whose planned delivery falls up to today, under
	 * a lock shared with the overload below and, for non-defective stock, with releasePreOccupy.
	 */
	@Override
	public void commandPreOccupy(String physicalWarehouseCode, Integer skuStatus) {
		// The key contains warehouse and SKU status, so pre-occupy runs for different statuses of
		// the same warehouse do not block each other.
		String lockKey = "lock:preOccupy:" + physicalWarehouseCode + ":" + skuStatus;
		boolean locked = false;
		try {
			// A failed tryLock ends the call with the retry exception; nothing is loaded or
			// written.
			Boolean getLock = redisDistributLock.tryLock(lockKey, 3L, TimeUnit.MINUTES);
			if(!getLock) {
				throw new WarehouseException("WH0001", "请稍后重试!");
			}
			// Set only after the lock is held, so the finally block never unlocks a key that
			// another caller holds.
			locked = true;
			// The true argument is passed through as the fetch flag of the wait-out-stock query.
			List<WhWmsWaitOutStockVO> waitOutStockList = getWaitOutStockToday(physicalWarehouseCode, skuStatus, true);
			createCommandPreOccupy(physicalWarehouseCode,skuStatus,waitOutStockList);
		}finally {
			if (locked) {
				redisDistributLock.unLock(lockKey);
			}
		}
		
	}

	/**
	 * Same flow as the date-based overload, but limited to the given command codes and with no
	 * planned-delivery cut-off, page size or SKU exclusion.
	 */
	@Override
	public void commandPreOccupy(String physicalWarehouseCode, Integer skuStatus, List<String> commandCodes) {
		String lockKey = "lock:preOccupy:" + physicalWarehouseCode + ":" + skuStatus;
		boolean locked = false;
		try {
			Boolean getLock = redisDistributLock.tryLock(lockKey, 3L, TimeUnit.MINUTES);
			if(!getLock) {
				throw new WarehouseException("WH0001", "请稍后重试!");
			}
			locked = true;
			
			List<WhWmsWaitOutStockVO> waitOutStockList = getWaitOutStock(physicalWarehouseCode, skuStatus, commandCodes, true);
			createCommandPreOccupy(physicalWarehouseCode,skuStatus,waitOutStockList);
			
		}finally {
			if (locked) {
				redisDistributLock.unLock(lockKey);
			}
		}
		
	}
	
	/**
	 * Releases pre-occupations using the non-defective status in its lock key, so it waits out a
	 * running non-defective pre-occupy of the same warehouse but not runs for other statuses.
	 */
	@Override
	public boolean releasePreOccupy(String physicalWarehouseCode) {
		String lockKey = "lock:preOccupy:" + physicalWarehouseCode + ":" + WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE;
		boolean locked = false;
		try {
			Boolean getLock = redisDistributLock.tryLock(lockKey, 3L, TimeUnit.MINUTES);
			if(!getLock) {
				throw new WarehouseException("WH0001", "请稍后重试!");
			}
			locked = true;
			// The return value is evaluated before the finally block releases the lock.
			return whWmsCommandPreOccupyService.releasePreOccupy(physicalWarehouseCode);
		}finally {
			if (locked) {
				redisDistributLock.unLock(lockKey);
			}
		}
		
	}

	/**
	 * Order matters: stock is first handed out to all commands in one pass, shortages are then
	 * recorded (which may start replenishment), and only afterwards are rows saved; buildPreOccupy
	 * skips short commands, so they get no rows.
	 */
	private void createCommandPreOccupy(String physicalWarehouseCode, Integer skuStatus, List<WhWmsWaitOutStockVO> waitOutStockList){
		List<WhCommandPickStockInfoVO> pickStockInfoList = computePickStock(physicalWarehouseCode,skuStatus,waitOutStockList);
		
		commandShortRecordThenReplenish(physicalWarehouseCode, pickStockInfoList);
		// Saves in chunks of 100 commands per createPreOccupy call, e.g. 250 commands give chunks
		// of 100, 100 and 50.
		List<List<WhCommandPickStockInfoVO>> allList = ListUtils.partition(pickStockInfoList, 100);
		for (List<WhCommandPickStockInfoVO> partList : allList) {
			List<WhWmsCommandPreOccupyVO> preOccupyList = buildPreOccupy(partList);
			whWmsCommandPreOccupyService.createPreOccupy(preOccupyList);
		}
	}
	
	/**
	 * 记录缺货的订单缺货商品，出库单取消波次失败, 然后立即触发商品一键补货
	 * @param physicalWarehouseCode：实体仓编码
	 * @param pickStockInfoList：该实体仓的所有订单
	 */
	private void commandShortRecordThenReplenish(String physicalWarehouseCode, List<WhCommandPickStockInfoVO> pickStockInfoList) {
		if(EmptyUtil.isEmpty(pickStockInfoList)) {
			return;
		}
		List<String> shortCommands = new ArrayList<>();
		List<WhWmsCommandShortRecord> shortRecordList = new ArrayList<>();
		// Reassigned for each short command; it is the command's own map of SKU code to missing
		// quantity filled by distribteStock.
		Map<String, Integer> shortSkuMap = null;
		List<String> skuCodes = new ArrayList<>();
		for (WhCommandPickStockInfoVO pickStockInfo : pickStockInfoList) {
			// Commands with enough stock are neither marked failed nor recorded.
			if(pickStockInfo.isEnough()) {
				continue;
			}
			shortCommands.add(pickStockInfo.getCommandCode());
			shortSkuMap = pickStockInfo.getShortSkuMap();
			for (Entry<String, Integer> entry : shortSkuMap.entrySet()) {
				WhWmsCommandShortRecord shortRecord = new WhWmsCommandShortRecord();
				
				shortRecord.setCommandCode(pickStockInfo.getCommandCode());
				shortRecord.setSkuCode(entry.getKey());
				shortRecord.setShortAmount(entry.getValue());
				
				shortRecordList.add(shortRecord);
				// SKU codes are collected once per short line, so a SKU missing in several
				// commands appears several times in the replenish request.
				skuCodes.add(entry.getKey());
			}
		}
		if(EmptyUtil.isNotEmpty(shortCommands)) {
			// The short commands are marked as failed to start a wave before their shortage lines
			// are stored.
			whCommandService.failureStartConnect(shortCommands);
			whCommandService.recordCommandShortSku(shortRecordList);
			
			// Replenishment is only requested when the warehouse has a replenish rule whose state
			// is 1, which is what isOn reports.
			WhWmsPreOccupyBlackListInfoVO blackListInfo = findPreOccupyBlackListInfo(physicalWarehouseCode);
			if(NullUtil.isNotNull(blackListInfo) && blackListInfo.isOn()) {
				Runnable replenishTask = new ReplenishTask(physicalWarehouseCode,skuCodes);
				// Fire and forget: the caller does not wait, and errors from replenishment reach
				// the mail helper in the task instead of this method.
				taskScheduler.execute(replenishTask);
			}
		}
	}
	
	/**
	 * Runnable carrying one warehouse and its missing SKU codes; as an inner class it calls the
	 * outer service's replenish rule service.
	 */
	private class ReplenishTask implements Runnable {
		
		private String physicalWarehouseCode;
		private List<String> skuCodes;
		
		private ReplenishTask(String physicalWarehouseCode, List<String> skuCodes) {
			this.physicalWarehouseCode = physicalWarehouseCode;
			this.skuCodes = skuCodes;
		}

		@Override
		public void run() {
			// Nothing is sent when either input is empty, so an empty task ends silently.
			if(EmptyUtil.isEmpty(this.physicalWarehouseCode) || EmptyUtil.isEmpty(this.skuCodes)) {
				return;
			}
			WhWmsReplenishInfoCond cond = new WhWmsReplenishInfoCond();
			cond.setPhysicalWarehouseCode(this.physicalWarehouseCode);
			cond.setSkuCodes(this.skuCodes);
			// The request is stamped with user id 1 and flags that mark it as an automatic
			// replenishment raised by wave start.
			cond.setCreateUserId(1L);
			cond.setAutoReplenish(true);
			cond.setSourceConnectStart(true);
			try {
				// A non-empty returned message is treated as a warning and mailed; a
				// BusinessException has its message mailed the same way, while other exceptions
				// leave run and go to the executor.
				String warnMsg = whWmsReplenishRuleService.replenishInfoGenerateByCond(cond);
				sendMailAfterMakeReplenishFailed(warnMsg);
			}catch (BusinessException e) {
				sendMailAfterMakeReplenishFailed(e.getMessage());
			}
		}
		
		/**
		 * Mails only when the message is non-empty and the config key holds recipients; recipients
		 * are split on commas and each "</br>"-separated part becomes its own div, e.g. "a</br>b"
		 * becomes "<div>a</div><div>b</div>".
		 */
		private void sendMailAfterMakeReplenishFailed(String warnMsg) {
			if(EmptyUtil.isNotEmpty(warnMsg)) {
				CommGlobalConfig commGlobalConfig = PegasusUtilFacade.getInstance()
						.findConfigByKey("mail.sendMailAfterMakeReplenishFailed");
				if(EmptyUtil.isNotEmpty(commGlobalConfig) && EmptyUtil.isNotEmpty(commGlobalConfig.getConfigValue())) {
					String[] msgArr = warnMsg.split("</br>");
					StringBuilder emailContent = new StringBuilder();
					for(String msg : msgArr) {
						emailContent.append("<div>" + msg + "</div>");
					}
					EmailVO emailVO = new EmailVO();
					emailVO.setToAddressList(Arrays.asList(commGlobalConfig.getConfigValue().split(",")));
					emailVO.setSubject("波次启动缺货，生成补货单失败");
					emailVO.setContent(emailContent.toString());
					EmailUtil.getInstance().send(emailVO);
				}
			}
		}
		
	}

	/**
	 * Runs every strategy in a fixed priority order over the shared pool; each one removes the
	 * commands it places in waves, some put unplaced ones back, and the method returns as soon as
	 * the result reports enough.
	 */
	@Override
	public WhWmsConnectStartResultVO connectStart(List<WhCommandPickStockInfoVO> pickStockInfoList,
	        WhWmsConnectStartConditionsVO conditions, WhWmsConnectStartCountConfigVO countConfig) {
		// A missing target or an intercept run sets the target to 9999999, which in practice lets
		// the chain start every command; the value is written back into the caller's countConfig.
		if (NullUtil.isNull(countConfig.getNeedAmount()) || countConfig.isIntercept()) {
			countConfig.setNeedAmount(9999999);
		}
		
		WhWmsConnectStartResultVO resultVO = WhWmsConnectStartResultVO.newInstance();
		resultVO.setNeedAmount(countConfig.getNeedAmount());
		resultVO.setPlanedAmount(countConfig.getNeedAmount());
		resultVO.setOperaterId(countConfig.getOperaterId());
		resultVO.setAutoDistribute(conditions.isAutoDistribute());
		
		// Oversized items go first, each in its own wave, so they never end up mixed into later
		// grouped waves.
		startLargeSizedPackage(pickStockInfoList, countConfig, resultVO);
		if (resultVO.isEnough()) {
			return resultVO;
		}
		// Next, commands that reach the SKU-count or SKU-quantity thresholds become single-command
		// bulk waves.
		startGeSkuMinCountOrGeSkuQanitlyMinCount(pickStockInfoList, countConfig, resultVO);
		if (resultVO.isEnough()) {
			return resultVO;
		}
		startSingleProductSinglePiece(pickStockInfoList, conditions, countConfig, resultVO);
		if (resultVO.isEnough()) {
			return resultVO;
		}
		startMultiPieceActivity(pickStockInfoList, conditions, countConfig, resultVO);
		if (resultVO.isEnough()) {
			return resultVO;
		}
		// First multi-product pass: unless the start type is multi_product_multi_piece,
		// single-piece commands are skipped here and left for the single-piece strategy that
		// follows.
		startMultiProductMultiPiece(pickStockInfoList, conditions, countConfig, resultVO, false);
		if (resultVO.isEnough()) {
			return resultVO;
		}
		startMultiProductSinglePieceV2(pickStockInfoList, conditions, countConfig, resultVO);
		if (resultVO.isEnough()) {
			return resultVO;
		}
		// Second pass with ignoreConnectType set takes whatever is left, including single-piece
		// commands the earlier steps put back.
		startMultiProductMultiPiece(pickStockInfoList, conditions, countConfig, resultVO, true);
		if (resultVO.isEnough()) {
			return resultVO;
		}
		// Last resort that only acts for intercept runs, where it empties the whole pool into
		// waves.
		startForInterceptOrManual(pickStockInfoList, conditions, countConfig, resultVO);
		
		return resultVO;
	}
	
	/**
	 * Chooses one of three reduced chains by the configured start type; an empty type and any
	 * other value both raise an exception.
	 */
	@Override
	public WhWmsConnectStartResultVO connectStartWithConnectType(List<WhCommandPickStockInfoVO> pickStockInfoList,
			WhWmsConnectStartConditionsVO conditions, WhWmsConnectStartCountConfigVO countConfig) {
		if (EmptyUtil.isEmpty(countConfig.getStartConnectType())) {
			throw new WarehouseException("WH0001", "波次类型未设置");
		}
		if ("single_product_single_piece".equals(countConfig.getStartConnectType())) {
			return connectStartSingleProductSinglePiece(pickStockInfoList, conditions, countConfig);
		}else if ("multi_product_single_piece".equals(countConfig.getStartConnectType())) {
			return connectStartMultiProductSinglePiece(pickStockInfoList, conditions, countConfig);
		}else if ("multi_product_multi_piece".equals(countConfig.getStartConnectType())) {
			return connectStartMultiProductMultiPiece(pickStockInfoList, conditions, countConfig);
		}else {
			throw new WarehouseException("WH0001", "波次类型异常");
		}
	}
	
	/** 一件一件商 */
	private WhWmsConnectStartResultVO connectStartSingleProductSinglePiece(
			List<WhCommandPickStockInfoVO> pickStockInfoList, WhWmsConnectStartConditionsVO conditions,
			WhWmsConnectStartCountConfigVO countConfig) {
		// Same target default as connectStart; an empty pool returns a result with no waves
		// started.
		if (NullUtil.isNull(countConfig.getNeedAmount()) || countConfig.isIntercept()) {
			countConfig.setNeedAmount(9999999);
		}
		
		WhWmsConnectStartResultVO resultVO = WhWmsConnectStartResultVO.newInstance();
		resultVO.setNeedAmount(countConfig.getNeedAmount());
		resultVO.setPlanedAmount(countConfig.getNeedAmount());
		resultVO.setOperaterId(countConfig.getOperaterId());
		resultVO.setAutoDistribute(conditions.isAutoDistribute());
		if (EmptyUtil.isEmpty(pickStockInfoList)) {
			return resultVO;
		}
		
		startLargeSizedPackage(pickStockInfoList, countConfig, resultVO);
		if (resultVO.isEnough()) {
			return resultVO;
		}
		// Only large packages and single-product single-piece waves are tried; whatever is not
		// placed stays in the pool.
		startSingleProductSinglePiece(pickStockInfoList, conditions, countConfig, resultVO);
		if (resultVO.isEnough()) {
			return resultVO;
		}
		return resultVO;
	}
	/** 多件一件商 */
	private WhWmsConnectStartResultVO connectStartMultiProductSinglePiece(
			List<WhCommandPickStockInfoVO> pickStockInfoList, WhWmsConnectStartConditionsVO conditions,
			WhWmsConnectStartCountConfigVO countConfig) {
		if (NullUtil.isNull(countConfig.getNeedAmount()) || countConfig.isIntercept()) {
			countConfig.setNeedAmount(9999999);
		}
		
		WhWmsConnectStartResultVO resultVO = WhWmsConnectStartResultVO.newInstance();
		resultVO.setNeedAmount(countConfig.getNeedAmount());
		resultVO.setPlanedAmount(countConfig.getNeedAmount());
		resultVO.setOperaterId(countConfig.getOperaterId());
		resultVO.setAutoDistribute(conditions.isAutoDistribute());
		if (EmptyUtil.isEmpty(pickStockInfoList)) {
			return resultVO;
		}
		
		startLargeSizedPackage(pickStockInfoList, countConfig, resultVO);
		if (resultVO.isEnough()) {
			return resultVO;
		}
		startMultiProductSinglePieceV2(pickStockInfoList, conditions, countConfig, resultVO);
		if (resultVO.isEnough()) {
			return resultVO;
		}
		
		// Activity grouping runs after the single-piece grouping here, so activity waves are built
		// from the commands that grouping returned to the pool.
		startMultiPieceActivity(pickStockInfoList, conditions, countConfig, resultVO);
		if (resultVO.isEnough()) {
			return resultVO;
		}
		return resultVO;
	}
	/** 多件多商 */
	public WhWmsConnectStartResultVO connectStartMultiProductMultiPiece(
			List<WhCommandPickStockInfoVO> pickStockInfoList, WhWmsConnectStartConditionsVO conditions,
			WhWmsConnectStartCountConfigVO countConfig) {
		if (NullUtil.isNull(countConfig.getNeedAmount()) || countConfig.isIntercept()) {
			countConfig.setNeedAmount(9999999);
		}
		
		WhWmsConnectStartResultVO resultVO = WhWmsConnectStartResultVO.newInstance();
		resultVO.setNeedAmount(countConfig.getNeedAmount());
		resultVO.setPlanedAmount(countConfig.getNeedAmount());
		resultVO.setOperaterId(countConfig.getOperaterId());
		resultVO.setAutoDistribute(conditions.isAutoDistribute());
		
		startLargeSizedPackage(pickStockInfoList, countConfig, resultVO);
		if (resultVO.isEnough()) {
			return resultVO;
		}
		startGeSkuMinCountOrGeSkuQanitlyMinCount(pickStockInfoList, countConfig, resultVO);
		if (resultVO.isEnough()) {
			return resultVO;
		}
		String startConnectType = countConfig.getStartConnectType();
		// With auto flow the start type is cleared during the pass, so the type check in
		// startMultiProductMultiPiece fails and single-piece commands stay in the pool; the
		// original value is put back right after.
		if(countConfig.isUseAutoFlow()){
			countConfig.setStartConnectType(null);
		}
		startMultiProductMultiPiece(pickStockInfoList, conditions, countConfig, resultVO, false);
		countConfig.setStartConnectType(startConnectType);
		if(resultVO.isEnough()){
			return resultVO;
		}
		
		return resultVO;
	}
	
	/**
	 * 拦截状态时，将剩余的所有单据按分组拆成多件多商波次启动
	 */
	private void startForInterceptOrManual(List<WhCommandPickStockInfoVO> pickStockInfoList, 
			WhWmsConnectStartConditionsVO conditions, WhWmsConnectStartCountConfigVO countConfig, WhWmsConnectStartResultVO resultVO) {
		// Does nothing outside intercept runs.
		if(!countConfig.isIntercept()) {
			return;
		}
		
		Map<String, List<WhCommandPickStockInfoVO>> groupMultiProductMultiPieceMap = new HashMap<>();
		
		String groupKey = null;

		// Drains the entire pool into group-key buckets without regard to single or multi piece,
		// then cuts each bucket into waves of the maximum size.
		for (Iterator<WhCommandPickStockInfoVO> iterator = pickStockInfoList.iterator(); iterator.hasNext();) {
			WhCommandPickStockInfoVO pickStockInfo = iterator.next();

			groupKey = computeGroupKey(pickStockInfo,conditions);

			List<WhCommandPickStockInfoVO> multiPieceMultiPieceList = groupMultiProductMultiPieceMap.get(groupKey);
			if (EmptyUtil.isEmpty(multiPieceMultiPieceList)) {
				// The maximum count is only the initial capacity; buckets grow past it.
				multiPieceMultiPieceList = new ArrayList<>(countConfig.getMultiProductMultiPieceMaxCount());
				groupMultiProductMultiPieceMap.put(groupKey, multiPieceMultiPieceList);
			}
			multiPieceMultiPieceList.add(pickStockInfo);
			iterator.remove();
		}
		for (List<WhCommandPickStockInfoVO> mixList : groupMultiProductMultiPieceMap.values()) {
			while(!EmptyUtil.isEmpty(mixList)) {
				// Example: a bucket of 25 with a maximum of 10 yields waves of 10, 10 and 5; there
				// is no enough check, since intercept runs use the large default target.
				int size = Math.min(mixList.size(), countConfig.getMultiProductMultiPieceMaxCount());
				List<WhCommandPickStockInfoVO> needStartList = removeRange(mixList, 0, size);
				buildThenCreateConnectInfo(needStartList,"multi_product_multi_piece",resultVO);
			}
		}
		
		
	}
	
	/**
	 * 按分组归集，达到最大数量的直接启动多件多商波次；剩余的达到最小数量也启动，否则放回池子
	 */
	@SuppressWarnings("unused")
	private void step4(List<WhCommandPickStockInfoVO> pickStockInfoList, 
			WhWmsConnectStartConditionsVO conditions, WhWmsConnectStartCountConfigVO countConfig, WhWmsConnectStartResultVO resultVO) {
		Map<String, List<WhCommandPickStockInfoVO>> groupMultiProductMultiPieceMap = new HashMap<>();
		
		String groupKey = null;

		for (Iterator<WhCommandPickStockInfoVO> iterator = pickStockInfoList.iterator(); iterator.hasNext();) {
			WhCommandPickStockInfoVO pickStockInfo = iterator.next();

			groupKey = computeGroupKey(pickStockInfo,conditions);

			List<WhCommandPickStockInfoVO> multiPieceMultiPieceList = groupMultiProductMultiPieceMap.get(groupKey);
			if (EmptyUtil.isEmpty(multiPieceMultiPieceList)) {
				multiPieceMultiPieceList = new ArrayList<>(countConfig.getMultiProductMultiPieceMaxCount());
				groupMultiProductMultiPieceMap.put(groupKey, multiPieceMultiPieceList);
			}
			multiPieceMultiPieceList.add(pickStockInfo);
			iterator.remove();
			// The bucket is removed only after its wave started and enough was not reached, so the
			// next command of this group starts a fresh list.
			if (multiPieceMultiPieceList.size() == countConfig.getMultiProductMultiPieceMaxCount()) {
				buildThenCreateConnectInfo(multiPieceMultiPieceList,"multi_product_multi_piece",resultVO);
				if(resultVO.isEnough()){
					return;
				}
				groupMultiProductMultiPieceMap.remove(groupKey);
			}
		}
		
		for (List<WhCommandPickStockInfoVO> mixList : groupMultiProductMultiPieceMap.values()) {
			if(mixList.size()>=countConfig.getMultiProductMultiPieceMinCount()){
				buildThenCreateConnectInfo(mixList,"multi_product_multi_piece",resultVO);
				if(resultVO.isEnough()){
					return;
				}
			}else {
				if(EmptyUtil.isNotEmpty(mixList)){
					// Adding back is done after the pool iteration has finished, so no iterator
					// over the pool is live.
					pickStockInfoList.addAll(mixList);
				}
			}
			
		}
		
	}
	
	@SuppressWarnings("unused")
	private void startMultiProductSinglePiece(List<WhCommandPickStockInfoVO> pickStockInfoList,
			WhWmsConnectStartConditionsVO conditions, WhWmsConnectStartCountConfigVO countConfig,
			WhWmsConnectStartResultVO resultVO) {
		
		Map<String, Map<String, List<WhCommandPickStockInfoVO>>> groupMultiProductSinglePieceMap = filterAndStartMaxMultiProductSinglePiece(pickStockInfoList,conditions,countConfig,resultVO);
		if(resultVO.isEnough() || groupMultiProductSinglePieceMap.isEmpty()){
			return;
		}
		
		String groupKey = null;
		
		Map<String, Map<String, List<WhCommandPickStockInfoVO>>> groupMultiProductSinglePieceAreaMap = new HashMap<>();

		for (Entry<String, Map<String, List<WhCommandPickStockInfoVO>>> multiProductSinglePieceAreaShelvesMapEntry :groupMultiProductSinglePieceMap.entrySet()) {
			groupKey = multiProductSinglePieceAreaShelvesMapEntry.getKey();
			
			Map<String, List<WhCommandPickStockInfoVO>> areaMap = groupMultiProductSinglePieceAreaMap.get(groupKey);
			if(NullUtil.isNull(areaMap)){
				areaMap = new HashMap<>();
				groupMultiProductSinglePieceAreaMap.put(groupKey, areaMap);	
			}
			
			Map<String, List<WhCommandPickStockInfoVO>> shelvesMap = multiProductSinglePieceAreaShelvesMapEntry.getValue();
			for (List<WhCommandPickStockInfoVO> shelvesPickList : shelvesMap.values()) {
				// The house type of a whole shelf bucket is read from its first command.
				WhCommandPickStockInfoVO oneShelvesPickInfo = shelvesPickList.get(0);
				String singleHouseType = oneShelvesPickInfo.getSingleHouseType();
				List<WhCommandPickStockInfoVO> areaPickList = getGroupPickList(areaMap, singleHouseType, countConfig.getMultiProductSinglePieceMaxCount());
				areaPickList.addAll(shelvesPickList);
				// Only one maximum-sized chunk is cut per merge, e.g. maximum 20, 15 already held
				// plus 12 added gives 27, starting 20 and keeping 7 for the later passes.
				if(areaPickList.size()>=countConfig.getMultiProductSinglePieceMaxCount()){
					List<WhCommandPickStockInfoVO> needStartList = removeRange(areaPickList, 0, countConfig.getMultiProductSinglePieceMaxCount());
					buildThenCreateConnectInfo(needStartList,"multi_product_single_piece",resultVO);
					if(resultVO.isEnough()) {
						return;
					}
				}
			}
		}
		/**各库房数量达到最小值的直接启动*/
		for (Entry<String, Map<String, List<WhCommandPickStockInfoVO>>> multiProductSinglePieceAreaMapEntry :groupMultiProductSinglePieceAreaMap.entrySet()) {
			Map<String, List<WhCommandPickStockInfoVO>> multiProductSinglePieceAreaMap = multiProductSinglePieceAreaMapEntry.getValue();
			for (Iterator<Entry<String, List<WhCommandPickStockInfoVO>>>it = multiProductSinglePieceAreaMap.entrySet().iterator();it.hasNext();) {
				Entry<String, List<WhCommandPickStockInfoVO>> entry = it.next();
				List<WhCommandPickStockInfoVO> areaList = entry.getValue();
				
				// Any house-type bucket at or above the minimum starts here as one wave, even if
				// it is larger than the maximum.
				if(areaList.size()>=countConfig.getMultiProductSinglePieceMinCount()){
					buildThenCreateConnectInfo(areaList,"multi_product_single_piece",resultVO);
					if(resultVO.isEnough()) {
						return;
					}
					// Removing the started bucket keeps it out of the final pass below; on enough
					// the method returns before the removal.
					it.remove();
				}
				
			}
		}
		
		for (Entry<String, Map<String, List<WhCommandPickStockInfoVO>>> multiProductSinglePieceAreaMapEntry :groupMultiProductSinglePieceAreaMap.entrySet()) {
			Map<String, List<WhCommandPickStockInfoVO>> multiProductSinglePieceAreaMap = multiProductSinglePieceAreaMapEntry.getValue();
			Collection<List<WhCommandPickStockInfoVO>> areaLists = multiProductSinglePieceAreaMap.values();
			// With merging enabled, small house-type buckets are first topped up from the largest
			// ones by sortThenFull.
			if(Boolean.TRUE.equals(countConfig.getMultiProductSinglePieceMergeShelvesArea())){
				areaLists = sortThenFull(multiProductSinglePieceAreaMap.values(),countConfig.getMultiProductSinglePieceMaxCount());
			}
			for (List<WhCommandPickStockInfoVO> areaList : areaLists) {
				int size = areaList.size();
				// A list that is neither exactly full nor at the minimum starts only for an
				// explicit multi_product_single_piece start without auto flow; otherwise it goes
				// back to the pool.
				if(size!=countConfig.getMultiProductSinglePieceMaxCount() && size<countConfig.getMultiProductSinglePieceMinCount()){
					if("multi_product_single_piece".equals(countConfig.getStartConnectType()) && !countConfig.isUseAutoFlow()){
						buildThenCreateConnectInfo(areaList,"multi_product_single_piece",resultVO);
						if(resultVO.isEnough()) {
							return;
						}
					}else{
						pickStockInfoList.addAll(areaList);
					}
				}else{	
					buildThenCreateConnectInfo(areaList,"multi_product_single_piece",resultVO);
					if(resultVO.isEnough()) {
						return;
					}
				}
				
			}
		}
	}
	
	/**
	 * 按分组和库位归集单件订单，达到最大数量的直接启动多件一件商波次
	 * @param pickStockInfoList
	 * @param conditions
	 * @param countConfig
	 * @param resultVO
	 * @return
	 */
	private Map<String, Map<String, List<WhCommandPickStockInfoVO>>> filterAndStartMaxMultiProductSinglePiece(
			List<WhCommandPickStockInfoVO> pickStockInfoList, WhWmsConnectStartConditionsVO conditions,
			WhWmsConnectStartCountConfigVO countConfig, WhWmsConnectStartResultVO resultVO) {

		// Takes only single-piece commands out of the pool, bucketed by group key and then by the
		// shelf of their first pre-occupy row; a shelf bucket that reaches the maximum starts and
		// is removed, and the remaining buckets are returned.
		Map<String, Map<String, List<WhCommandPickStockInfoVO>>> groupMultiProductSinglePieceMap = new HashMap<>();

		String groupKey = null;
		for (Iterator<WhCommandPickStockInfoVO> iterator = pickStockInfoList.iterator(); iterator.hasNext();) {
			WhCommandPickStockInfoVO pickStockInfo = iterator.next();

			groupKey = computeGroupKey(pickStockInfo,conditions);

			if (pickStockInfo.isSingle()) {
				Map<String, List<WhCommandPickStockInfoVO>> multiProductSinglePieceAreaShelvesMap = groupMultiProductSinglePieceMap
						.get(groupKey);
				if (NullUtil.isNull(multiProductSinglePieceAreaShelvesMap)) {
					multiProductSinglePieceAreaShelvesMap = new HashMap<>();
					groupMultiProductSinglePieceMap.put(groupKey, multiProductSinglePieceAreaShelvesMap);
				}

				// A single-piece command is expected to carry one pre-occupy row, whose shelf
				// decides its bucket.
				WhWmsCommandPreOccupyVO preOccupy = pickStockInfo.getPreOccupyList().get(0);
				String singlePickShelvesCode = preOccupy.getShelvesCode();

				List<WhCommandPickStockInfoVO> areaShelvesList = getGroupPickList(multiProductSinglePieceAreaShelvesMap,
						singlePickShelvesCode, countConfig.getMultiProductSinglePieceMaxCount());
				areaShelvesList.add(pickStockInfo);
				iterator.remove();
				if (areaShelvesList.size() == countConfig.getMultiProductSinglePieceMaxCount()) {
					buildThenCreateConnectInfo(areaShelvesList, "multi_product_single_piece",
							resultVO);
					// Removing the started shelf key makes the next command of that shelf open a
					// new list.
					multiProductSinglePieceAreaShelvesMap.remove(singlePickShelvesCode);
					if (resultVO.isEnough()) {
						return groupMultiProductSinglePieceMap;
					}
				}
			}

		}
		return groupMultiProductSinglePieceMap;
	}
	
	/**
	 * Three-stage cascade for single-piece commands: first by shelf, then by house type, then
	 * either across the whole group (when shelf areas may be merged) or by house type again with
	 * joining allowed; each stage works on the previous stage's leftovers.
	 */
	private void startMultiProductSinglePieceV2(List<WhCommandPickStockInfoVO> pickStockInfoList,
			WhWmsConnectStartConditionsVO conditions, WhWmsConnectStartCountConfigVO countConfig,
			WhWmsConnectStartResultVO resultVO) {
		
		//先按库位维度组
		Map<String, Map<String, Map<String, Map<String, List<WhCommandPickStockInfoVO>>>>> groupMultiProductSinglePieceMap = filterAndStartMultiProductSinglePieceShelveSkuBarcode(pickStockInfoList, conditions, countConfig, resultVO, GROUP_SHELVE,false);
		// If enough is reached mid-cascade the method returns at once, and the single-piece
		// commands still held in the stage's maps are not copied back into pickStockInfoList.
		if(resultVO.isEnough() || groupMultiProductSinglePieceMap.isEmpty()){
			return;
		}
		//库位开
		List<WhCommandPickStockInfoVO> housePickList = resetPickStockInfo(groupMultiProductSinglePieceMap);
		
		//按库房组
		Map<String, Map<String, Map<String, Map<String, List<WhCommandPickStockInfoVO>>>>> houseGroupMultiProductSinglePieceMap = 
				filterAndStartMultiProductSinglePieceShelveSkuBarcode(housePickList, conditions, countConfig, resultVO, GROUP_HOUSETYPE,false);
		if(resultVO.isEnough() || houseGroupMultiProductSinglePieceMap.isEmpty()){
			return;
		}
		
		//库房开
		List<WhCommandPickStockInfoVO> nonehousePickList = resetPickStockInfo(houseGroupMultiProductSinglePieceMap);
		
		if(Boolean.TRUE.equals(countConfig.getMultiProductSinglePieceMergeShelvesArea())){
			//看有没有同仓库住
			Map<String, Map<String, Map<String, Map<String, List<WhCommandPickStockInfoVO>>>>> noneGroupMap = filterAndStartMultiProductSinglePieceShelveSkuBarcode(nonehousePickList, conditions, countConfig, resultVO, GROUP_NONE,true);
			if(resultVO.isEnough() || noneGroupMap.isEmpty()){
				return;
			}
			List<WhCommandPickStockInfoVO> restList = resetPickStockInfo(noneGroupMap);
			// Leftovers of the last stage go back into the shared pool for the multi-product steps
			// that follow.
			if(EmptyUtil.isNotEmpty(restList)){
				pickStockInfoList.addAll(restList);
			}
			
		}else{
			//看有没有同库房组住
			Map<String, Map<String, Map<String, Map<String, List<WhCommandPickStockInfoVO>>>>> houseTypeGroupMap = filterAndStartMultiProductSinglePieceShelveSkuBarcode(nonehousePickList, conditions, countConfig, resultVO, GROUP_HOUSETYPE,true);
			if(resultVO.isEnough() || houseTypeGroupMap.isEmpty()){
				return;
			}
			List<WhCommandPickStockInfoVO> restList = resetPickStockInfo(houseTypeGroupMap);
			if(EmptyUtil.isNotEmpty(restList)){
				pickStockInfoList.addAll(restList);
			}
		}
		
	}

	/**
	 * Flattens the four-level group, bucket, SKU, barcode map into one list, in the maps'
	 * iteration order.
	 */
	private List<WhCommandPickStockInfoVO> resetPickStockInfo(Map<String, Map<String, Map<String, Map<String, List<WhCommandPickStockInfoVO>>>>> groupShelveSkuBarcodeMap) {
		List<WhCommandPickStockInfoVO> pickStockInfoList = new ArrayList<>();
		for(Map<String, Map<String, Map<String, List<WhCommandPickStockInfoVO>>>> shelveSkuBarcodMap : groupShelveSkuBarcodeMap.values()){
			for(Map<String, Map<String, List<WhCommandPickStockInfoVO>>> skuBarcodeMap : shelveSkuBarcodMap.values()){
				for(Map<String, List<WhCommandPickStockInfoVO>> barcodeMap : skuBarcodeMap.values()){
					for(List<WhCommandPickStockInfoVO> barcodePickStockList : barcodeMap.values()){
						if(EmptyUtil.isNotEmpty(barcodePickStockList)) {
							pickStockInfoList.addAll(barcodePickStockList);
						}
					}
				}
			}
		}
		return pickStockInfoList;
	}
	
	/**
	 * 按 库位条码数量组，一个库位，
	 * 				先满足最大波次的(条码拆成不同的波次)
	 * 				尝试 合并库位组(根据配置)	</br>
	 * 				再同条码数量组<br/>
	 * 				再同一件商组<br/>
	 * <br/>
	 * 条码凑件
	 * @param pickStockInfoList
	 * @param conditions
	 * @param countConfig
	 * @param resultVO
	 * @return
	 */
	private Map<String, Map<String, Map<String, Map<String, List<WhCommandPickStockInfoVO>>>>> filterAndStartMultiProductSinglePieceShelveSkuBarcode(
			List<WhCommandPickStockInfoVO> pickStockInfoList, WhWmsConnectStartConditionsVO conditions,
			WhWmsConnectStartCountConfigVO countConfig, WhWmsConnectStartResultVO resultVO,String groupType,boolean needJoin) {
		//key1 库位组 <key2 库位>
		Map<String, Map<String, Map<String, Map<String, List<WhCommandPickStockInfoVO>>>>> groupMultiProductSinglePieceMap = new HashMap<>();
		// map levels are group key, then bucket key (shelf, house type or NONE), then SKU code,
		// then barcode; this first call fills them and starts any barcode list that already
		// reaches the maximum.
		buildAndStartMaxLimitSingleShelveMultSkuSingleBarcode(groupMultiProductSinglePieceMap,pickStockInfoList,conditions,countConfig,resultVO,groupType);
		if(resultVO.isEnough()){
			return groupMultiProductSinglePieceMap;
		}

		
		for (Map<String, Map<String, Map<String, List<WhCommandPickStockInfoVO>>>> groupShelveMap : groupMultiProductSinglePieceMap.values()) {
			//遍历 库位
			for (Entry<String, Map<String, Map<String, List<WhCommandPickStockInfoVO>>>> singleBarcodeMapEntry : groupShelveMap.entrySet()) {
				String shelveCode = singleBarcodeMapEntry.getKey();
				Map<String, Map<String, List<WhCommandPickStockInfoVO>>> shelveSkuMap = singleBarcodeMapEntry.getValue();

				List<WhCommandPickStockInfoVO> shelveBarcodePickList = new ArrayList<>();
				boolean nextShelve = false;
				// Walks one bucket's SKUs repeatedly, each time taking the SKU's largest barcode
				// list into the current wave; a started wave restarts the walk, and a full walk
				// that starts nothing moves on to the next bucket.
				while (!nextShelve){
					nextShelve = true; //next shelve
					for(Iterator<Entry<String, Map<String, List<WhCommandPickStockInfoVO>>>> entryIt = shelveSkuMap.entrySet().iterator();entryIt.hasNext();){
						Entry<String, Map<String, List<WhCommandPickStockInfoVO>>> entry = entryIt.next();
						
						String skuCode = entry.getKey();
						Map<String, List<WhCommandPickStockInfoVO>> skuBarcodeMap = entry.getValue();
						// Commands of one barcode are taken together, biggest barcode first, so a
						// wave picks as few barcodes per SKU as possible.
						List<WhCommandPickStockInfoVO> barCodePickList = getMaxBarCodePickStockList(skuBarcodeMap);
						if(EmptyUtil.isEmpty(barCodePickList)){
							continue;
						}
						WhCommandPickStockInfoVO pickInfo = barCodePickList.get(0);
						String barCode = pickInfo.getSingleBarcode();
						
						// The barcode entry is removed and only re-added with what tryFullToLimit
						// could not take, so a fully consumed barcode disappears, and a SKU with
						// no barcodes left is dropped.
						skuBarcodeMap.remove(barCode);
						tryFullToLimit(shelveBarcodePickList, barCodePickList,countConfig.getMultiProductSinglePieceMaxCount());
						if(EmptyUtil.isNotEmpty(barCodePickList)){
							skuBarcodeMap.put(pickInfo.getSingleBarcode(), barCodePickList);
						}
						if(skuBarcodeMap.isEmpty()){
							entryIt.remove();
						}
						
						//start
						if(EmptyUtil.isNotEmpty(shelveBarcodePickList)){
							// Starts when the wave is exactly full; for house-type and NONE
							// grouping also at the minimum on the last SKU; and, on the joining
							// pass of an explicit multi_product_single_piece start without auto
							// flow, on the last SKU whatever its size.
							if(
									shelveBarcodePickList.size()==countConfig.getMultiProductSinglePieceMaxCount()
									|| ((GROUP_HOUSETYPE.equals(groupType)|| GROUP_NONE.equals(groupType)) && shelveBarcodePickList.size()>=countConfig.getMultiProductSinglePieceMinCount() && !entryIt.hasNext())
									|| ((GROUP_HOUSETYPE.equals(groupType)|| GROUP_NONE.equals(groupType))&&needJoin && "multi_product_single_piece".equals(countConfig.getStartConnectType()) && !countConfig.isUseAutoFlow() && !entryIt.hasNext())
									
							){
								buildThenCreateConnectInfo(shelveBarcodePickList, "multi_product_single_piece", resultVO);
								shelveBarcodePickList.clear();
								// Clearing the flag and breaking out restarts the SKU walk over
								// what is left in this bucket.
								nextShelve = false;
								
								if(resultVO.isEnough()){
									return groupMultiProductSinglePieceMap;
								}
								break;
							}
						}
						
					} //分隔纵向和横向
					
					// A partial wave left after a full walk is put back into the map through the
					// same bucketing, which empties the list and ends the loop for this bucket.
					if(EmptyUtil.isNotEmpty(shelveBarcodePickList)){
						buildAndStartMaxLimitSingleShelveMultSkuSingleBarcode(groupMultiProductSinglePieceMap,shelveBarcodePickList,conditions,countConfig,resultVO,groupType);
					}
				}
				
			}
		}
		
		return groupMultiProductSinglePieceMap;
	}

	/**
	 * 将某种条件组的最大条数库位组一起
	 * @param groupMultiProductSinglePieceMap
	 * @param pickStockInfoList
	 * @param conditions
	 * @param countConfig
	 * @param resultVO
	 */
	private void buildAndStartMaxLimitSingleShelveMultSkuSingleBarcode(
			Map<String, Map<String, Map<String, Map<String, List<WhCommandPickStockInfoVO>>>>> groupMultiProductSinglePieceMap,
			List<WhCommandPickStockInfoVO> pickStockInfoList, WhWmsConnectStartConditionsVO conditions,
			WhWmsConnectStartCountConfigVO countConfig, WhWmsConnectStartResultVO resultVO,String groupType) {

		// Moves single-piece commands out of the given list into the map; non-single commands are
		// left in the list untouched.
		String groupKey = null;
		for (Iterator<WhCommandPickStockInfoVO> iterator = pickStockInfoList.iterator(); iterator.hasNext();) {
			WhCommandPickStockInfoVO pickStockInfo = iterator.next();

			groupKey = computeGroupKey(pickStockInfo, conditions);

			if (pickStockInfo.isSingle()) {
				Map<String, Map<String, Map<String, List<WhCommandPickStockInfoVO>>>> multiProductSinglePieceAreaShelvesMap = groupMultiProductSinglePieceMap
						.get(groupKey);
				if (NullUtil.isNull(multiProductSinglePieceAreaShelvesMap)) {
					multiProductSinglePieceAreaShelvesMap = new HashMap<>();
					groupMultiProductSinglePieceMap.put(groupKey, multiProductSinglePieceAreaShelvesMap);
				}
				
				WhWmsCommandPreOccupyVO preOccupy = pickStockInfo.getPreOccupyList().get(0);
				String singlePickShelvesCode = null;
				// The bucket key follows the grouping dimension, and every command lands in the
				// same NONE bucket when no dimension is used.
				if(GROUP_SHELVE.equals(groupType)){
					singlePickShelvesCode = preOccupy.getShelvesCode();
				}else if(GROUP_HOUSETYPE.equals(groupType)){
					singlePickShelvesCode = preOccupy.getHouseType();
				}else if(GROUP_NONE.equals(groupType)){
					singlePickShelvesCode = GROUP_NONE;
				}
				
				// SKU and barcode come from the first pre-occupy row, which is the only row of a
				// single-piece command.
				String skuCode = preOccupy.getSkuCode();
				String barCode = preOccupy.getBarCode();

				Map<String, Map<String, List<WhCommandPickStockInfoVO>>> shelveSkuMap = multiProductSinglePieceAreaShelvesMap.get(singlePickShelvesCode);
				if (NullUtil.isNull(shelveSkuMap)) {
					shelveSkuMap = new HashMap<>();
					multiProductSinglePieceAreaShelvesMap.put(singlePickShelvesCode, shelveSkuMap);
				}
				Map<String, List<WhCommandPickStockInfoVO>> barCodeMap = shelveSkuMap.get(skuCode);
				if (NullUtil.isNull(barCodeMap)) {
					barCodeMap = new HashMap<>();
					shelveSkuMap.put(skuCode, barCodeMap);
				}
				
				List<WhCommandPickStockInfoVO> barCodeShelvesList = getGroupPickList(barCodeMap,
						barCode, countConfig.getMultiProductSinglePieceMaxCount());
				barCodeShelvesList.add(pickStockInfo);
				iterator.remove();
				// A barcode list reaching the maximum starts as its own wave and its key is
				// removed so later commands start a new list.
				if (barCodeShelvesList.size() == countConfig.getMultiProductSinglePieceMaxCount()) {
					buildThenCreateConnectInfo(barCodeShelvesList, "multi_product_single_piece",resultVO);
					barCodeMap.remove(barCode);
					
					if (resultVO.isEnough()) {
						return ;
					}
				}
			}

		}
		
	}

	/**
	 * Moves commands from the barcode list into the wave up to the limit, e.g. limit 10, 7 in the
	 * wave and 5 offered moves the first 3 and leaves 2 in the barcode list.
	 */
	private void tryFullToLimit(List<WhCommandPickStockInfoVO> shelveBarcodePickList,
			List<WhCommandPickStockInfoVO> barCodePickList, int limit) {
		int pickAmount = shelveBarcodePickList.size();
		int comeAmount = barCodePickList.size();
		if(pickAmount+comeAmount>limit){
			List<WhCommandPickStockInfoVO> needStartList = removeRange(barCodePickList,0,limit-pickAmount);
			shelveBarcodePickList.addAll(needStartList);
		}else {
			shelveBarcodePickList.addAll(barCodePickList);
			barCodePickList.clear();
		}
	}

	/**
	 * Returns the longest barcode list of a SKU, the first one found on ties, and an immutable
	 * empty list when the map is empty.
	 */
	private List<WhCommandPickStockInfoVO> getMaxBarCodePickStockList(Map<String, List<WhCommandPickStockInfoVO>> skuBarcodeMap) {
		List<WhCommandPickStockInfoVO> maxList = Collections.emptyList();
		for (List<WhCommandPickStockInfoVO> skuBarcodePickList : skuBarcodeMap.values()) {
			if(maxList.size()<skuBarcodePickList.size()){
				maxList = skuBarcodePickList;
			}
		}
		return maxList;
	}
	

	/**
	 * Sorts the lists by ascending size, then fills the front list from the back one with two
	 * pointers: a back list that covers the need gives only the need and the front pointer
	 * advances, otherwise it is poured in whole and dropped.
	 */
	private List<List<WhCommandPickStockInfoVO>> sortThenFull(Collection<List<WhCommandPickStockInfoVO>> collection,int limit) {
		List<List<WhCommandPickStockInfoVO>> sortList = sortByHouseTypeDesc(collection);
		if(EmptyUtil.isNotEmpty(sortList)){
			int size = sortList.size();
			int beforeIndex = 0;
			int backIndex = size-1;
			
			List<WhCommandPickStockInfoVO> beforeList = sortList.get(beforeIndex);
			List<WhCommandPickStockInfoVO> backList = sortList.get(backIndex);
			// Example with limit 10 and sizes 2, 3, 8: the 2-list takes all 8 and the 8-list is
			// dropped, then the full 10-list takes 0 from the 3-list and the loop ends with lists
			// of 10 and 3.
			while(beforeIndex<backIndex){
				int needSize = limit - beforeList.size();
				int avaliableSize = backList.size();
				if(avaliableSize>needSize){
					List<WhCommandPickStockInfoVO> tmpList = backList.subList(0, needSize);
					beforeList.addAll(tmpList);
					backList.removeAll(tmpList);
					beforeIndex++;
					beforeList = sortList.get(beforeIndex);
				}else{
					beforeList.addAll(backList);
					sortList.remove(backIndex);
					backIndex--;
					backList = sortList.get(backIndex);
				}
			}
		}
		return sortList;
	}

	/**
	 * Reads the gift-card SKU codes from the shared type-value table on every call; an empty
	 * result means no command is treated as containing a gift card.
	 */
	private List<String> findAllGiftCardSkuCode() {
		List<String> skuCodes = new ArrayList<>();
		PegasusUtilFacade utilFacade = PegasusUtilFacade.getInstance();
		List<CommTypeValue> commTypeValues = utilFacade.getCommTypeValuesByType("giftCardSkuCode");
		if (EmptyUtil.isNotEmpty(commTypeValues)) {
			for (CommTypeValue value : commTypeValues) {
				skuCodes.add(value.getValue());
			}
		}
		return skuCodes;
	}
	
	/**
	 * True as soon as any pre-occupy row of the command is a gift-card SKU; a command without rows
	 * raises an exception instead of returning.
	 */
	private boolean containGiftCardSku(WhCommandPickStockInfoVO pickStockInfo, List<String> giftCardSkuCodes) {
		if (EmptyUtil.isEmpty(pickStockInfo.getPreOccupyList())) {
			throw new WarehouseException("WH0001", "预占用未空");
		}
		if (EmptyUtil.isNotEmpty(giftCardSkuCodes)) {
			for (WhWmsCommandPreOccupyVO preOccupy : pickStockInfo.getPreOccupyList()) {
				if (giftCardSkuCodes.contains(preOccupy.getSkuCode())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Groups single-piece commands that need no card and hold no gift-card SKU by group key plus
	 * barcode, starting each bucket as soon as it reaches the maximum; the leftovers go through
	 * handleRestPickStockInfo.
	 */
	private void startSingleProductSinglePiece(List<WhCommandPickStockInfoVO> pickStockInfoList, WhWmsConnectStartConditionsVO conditions, 
			WhWmsConnectStartCountConfigVO countConfig, WhWmsConnectStartResultVO resultVO) {
		Map<String, List<WhCommandPickStockInfoVO>> singleProductSinglePieceMap = new HashMap<>();

		String groupKey = null;
		String skuCodeKey = null;
		String mixKey = null;
		
		Iterator<WhCommandPickStockInfoVO> iterator = pickStockInfoList.iterator();
		List<String> giftCardSkuCodes = findAllGiftCardSkuCode();
		
		while (iterator.hasNext()) {
			WhCommandPickStockInfoVO pickStockInfo = iterator.next();
			
			if(pickStockInfo.isNeedCard()) {
				continue;
			}
			
			if (pickStockInfo.isSingle()) {
				// The gift-card check runs only for single-piece commands, which are the only ones
				// placed here.
				if(containGiftCardSku(pickStockInfo, giftCardSkuCodes)) {
					continue;
				}
				groupKey = computeGroupKey(pickStockInfo,conditions);
				
				mixKey = computeMixKey(groupKey, pickStockInfo.getSingleBarcode());

				List<WhCommandPickStockInfoVO> singleSkuList = getGroupPickList(singleProductSinglePieceMap,mixKey,
						countConfig.getSingleProductSinglePieceMaxCount());
				singleSkuList.add(pickStockInfo);
				iterator.remove();
				if (singleSkuList.size() == countConfig.getSingleProductSinglePieceMaxCount()) {
					buildThenCreateConnectInfo(singleSkuList,"single_product_single_piece",resultVO);
					if (resultVO.isEnough()) {
						return;
					}
					// The started list is cleared but stays in the map, so later commands of the
					// same key refill it.
					singleSkuList.clear();
				}
			}
		}
		handleRestPickStockInfo(singleProductSinglePieceMap, resultVO, countConfig,"single_product_single_piece",pickStockInfoList);
		
	}

	/**
	 * Groups commands whose SKU quantities match one of the configured activities, by group key
	 * plus the activity key, starting full buckets and then handling the rest by the activity
	 * minimum.
	 */
	private void startMultiPieceActivity(List<WhCommandPickStockInfoVO> pickStockInfoList, WhWmsConnectStartConditionsVO conditions, 
			WhWmsConnectStartCountConfigVO countConfig, WhWmsConnectStartResultVO resultVO) {
		
		// Without activity conditions nothing is removed from the pool.
		if (EmptyUtil.isEmpty(conditions.getActiveConditions())) {
			return;
		}
		
		Map<String, List<WhCommandPickStockInfoVO>> groupMultiProductActivityMap = new HashMap<>();
		String groupKey = null;
		String activityKey = null;
		String mixKey = null;
		
		Iterator<WhCommandPickStockInfoVO> iterator = pickStockInfoList.iterator();
		List<String> giftCardSkuCodes = findAllGiftCardSkuCode();
		
		while (iterator.hasNext()) {
			WhCommandPickStockInfoVO pickStockInfo = iterator.next();
			
			if(pickStockInfo.isNeedCard()) {
				continue;
			}
			
			if(containGiftCardSku(pickStockInfo, giftCardSkuCodes)) {
				continue;
			}
			
			activityKey = computeActivityKey(pickStockInfo, conditions);
			// Commands matching no activity, or using two barcodes for one SKU, stay in the pool.
			if (EmptyUtil.isEmpty(activityKey)) {
				continue;
			}
			
			groupKey = computeGroupKey(pickStockInfo,conditions);
			
			mixKey = computeMixKey(groupKey, activityKey);

			List<WhCommandPickStockInfoVO> multiProductActivityPickList = getGroupPickList(groupMultiProductActivityMap,mixKey,
					countConfig.getMultiPieceActivityMaxCount());
			multiProductActivityPickList.add(pickStockInfo);
			iterator.remove();
			
			if(multiProductActivityPickList.size() == countConfig.getMultiPieceActivityMaxCount()){
				buildThenCreateConnectInfo(multiProductActivityPickList,"multi_piece_activity",resultVO);
				if(resultVO.isEnough()) {
					return;
				}
				multiProductActivityPickList.clear();
			}
		}
		String needConnectType = countConfig.getStartConnectType();
		// For a multi_product_single_piece start the type is switched to multi_piece_activity
		// during the rest handling, so that under-minimum activity groups count as an explicit
		// start and are started instead of returned; the old value is restored afterwards.
		if("multi_product_single_piece".equals(countConfig.getStartConnectType())){
			countConfig.setStartConnectType("multi_piece_activity");
		}
		handleRestPickStockInfo(groupMultiProductActivityMap, resultVO, countConfig,"multi_piece_activity",pickStockInfoList);
		
		countConfig.setStartConnectType(needConnectType);
	}
	
	/**
	 * Get-or-create of a bucket; the size argument only sets the initial capacity.
	 */
	private List<WhCommandPickStockInfoVO> getGroupPickList(Map<String, List<WhCommandPickStockInfoVO>> groupListMap, String groupKey, Integer defaultSize) {
		List<WhCommandPickStockInfoVO> pickList = groupListMap.get(groupKey);
		if (NullUtil.isNull(pickList)) {
			if (NullUtil.isNull(defaultSize)) {
				pickList = new ArrayList<>();
			} else {
				pickList = new ArrayList<>(defaultSize);
			}
			groupListMap.put(groupKey, pickList);
		}
		return pickList;
	}

	/**
	 * Settles the leftover buckets of one strategy: at least the minimum starts a wave, a smaller
	 * one starts anyway only when this wave type is the explicitly requested start type without
	 * auto flow, and otherwise it goes back to the pool.
	 */
	private void handleRestPickStockInfo(Map<String, List<WhCommandPickStockInfoVO>> groupPickStockInfoMap, WhWmsConnectStartResultVO resultVO, WhWmsConnectStartCountConfigVO countConfig, String startConnectType, List<WhCommandPickStockInfoVO> pickStockInfoPool) {
		Integer minCount = getConnectMinCount(countConfig, startConnectType);
		for (List<WhCommandPickStockInfoVO> groupList : groupPickStockInfoMap.values()) {
			// When no minimum is configured, every bucket is skipped: it is neither started nor
			// put back into the pool.
			if (EmptyUtil.isEmpty(groupList) || NullUtil.isNull(minCount)) {
				continue;
			}
			if (groupList.size() >= minCount) {
				buildThenCreateConnectInfo(groupList, startConnectType, resultVO);
				if (resultVO.isEnough()) {
					return;
				}
			}else{
				// Example: minimum 5 and a bucket of 3 becomes a 3-command wave on a manual start
				// of this type, and returns to the pool in an automatic chain.
				if(startConnectType.equals(countConfig.getStartConnectType()) && !countConfig.isUseAutoFlow()){
					buildThenCreateConnectInfo(groupList, startConnectType,resultVO);
					if (resultVO.isEnough()) {
						return;
					}
				}else{
					if(EmptyUtil.isNotEmpty(groupList)){
						pickStockInfoPool.addAll(groupList);
					}
				}
			}
		}
	}

	/**
	 * bulk_order and multi_product_multi_piece share the multi-product minimum; any other type
	 * yields null.
	 */
	private Integer getConnectMinCount(WhWmsConnectStartCountConfigVO countConfig, String startConnectType) {
		Integer minCount = "single_product_single_piece".equals(startConnectType) ? countConfig.getSingleProductSinglePieceMinCount()
				: "multi_product_single_piece".equals(startConnectType) ? countConfig.getMultiProductSinglePieceMinCount()
				: "multi_piece_activity".equals(startConnectType) ? countConfig.getMultiPieceActivityMinCount()
						: "bulk_order".equals(startConnectType) ? countConfig.getMultiProductMultiPieceMinCount()
							: "multi_product_multi_piece".equals(startConnectType) ? countConfig.getMultiProductMultiPieceMinCount()
								: null;
		return minCount;
	}

	/**
	 * Builds a key of the command's barcodes with their quantities when the command matches an
	 * activity, else null; the first matching activity wins.
	 */
	private String computeActivityKey(WhCommandPickStockInfoVO pickStockInfo, WhWmsConnectStartConditionsVO conditions) {
		List<WhWmsCommandPreOccupyVO> preOccupyList = pickStockInfo.getPreOccupyList();
		Map<String, Integer> pickSkuQuantityMap = new HashMap<>();
		Map<String, Integer> pickBarCodeQuantityMap = new TreeMap<>();
		Map<String,String> barCodeMap = new HashMap<>();
		// Pre-occupy amounts are stored negative (buildPreOccupyFromPickStockInfo negates them),
		// so subtracting them from 0 accumulates the positive quantity per SKU.
		for (WhWmsCommandPreOccupyVO preOccupyVO : preOccupyList) {
			String barCode = barCodeMap.get(preOccupyVO.getSkuCode());
			if(NullUtil.isNull(barCode)){
				barCodeMap.put(preOccupyVO.getSkuCode(), preOccupyVO.getBarCode());
			} else if(!barCode.equals(preOccupyVO.getBarCode())){
				return null;
			}
			
			Integer total = pickSkuQuantityMap.get(preOccupyVO.getSkuCode());
			if (NullUtil.isNull(total)) {
				total = 0;
			}
			total = total - preOccupyVO.getAmount();
			// Because each SKU has one barcode here, the barcode entry ends up with the SKU's
			// running total.
			pickBarCodeQuantityMap.put(preOccupyVO.getBarCode(), total);
			pickSkuQuantityMap.put(preOccupyVO.getSkuCode(), total);
		}

		//过滤活动
		WhWmsConnectStartActiveConditionVO avaliableActivity = null;
		for (WhWmsConnectStartActiveConditionVO condition : conditions.getActiveConditions()) {
			Map<String, Integer> skuQuantityMap = condition.getSkuQuantiyMap();
			
			// The command may have the same number of SKUs as the activity or exactly one more; a
			// negative difference (fewer SKUs than the activity) is skipped too.
			int diffSize = pickSkuQuantityMap.size()-skuQuantityMap.size();//商品不完全相同，活动规则的商品必须包含在内，其余允许相差一件
			if(diffSize!=0 && diffSize!=1){
				continue;
			}
			
			boolean avaliable = true;
			for (Entry<String, Integer> activeEntry : skuQuantityMap.entrySet()) {
				String skuCode = activeEntry.getKey();
				Integer activeQuantity = activeEntry.getValue();
				Integer pickAmount = pickSkuQuantityMap.get(skuCode);
				// Every activity SKU must appear in the command with exactly the activity's
				// quantity; a missing SKU compares against null and fails.
				if (!activeQuantity.equals(pickAmount)) {
					avaliable = false;
					break;
				}
			}
			boolean diffSkuSingle = true;
			// With one extra SKU, that SKU must have quantity 1 for the activity to match.
			outer:if(avaliable && diffSize == 1){
				for(Entry<String, Integer> pickSkuEntry : pickSkuQuantityMap.entrySet()){
					if(NullUtil.isNull((skuQuantityMap.get(pickSkuEntry.getKey())))){
						diffSkuSingle = pickSkuEntry.getValue().equals(1);
						break outer;
					}
				}
			}
			
			if (avaliable && diffSkuSingle) {
				avaliableActivity = condition;
				break;
			}
		}
		
		if (NullUtil.isNotNull(avaliableActivity)) {
			StringBuilder buffer = new StringBuilder();
			// The TreeMap yields barcodes in sorted order, so equal contents give equal keys, e.g.
			// "B1:2:B2:1:"; the matched activity itself is not part of the key.
			for(Entry<String, Integer>  pickBarCodeEntry : pickBarCodeQuantityMap.entrySet()){
				buffer.append(pickBarCodeEntry.getKey()).append(splitFlag).append(pickBarCodeEntry.getValue()).append(splitFlag);
			}
			return buffer.toString();
		}
		
		return null;
	}
	
	
	/**
	 * Buckets commands by group key plus their sorted house-type key, starting each bucket that
	 * reaches the maximum, and then settles the rest either by house-type combinations (auto flow)
	 * or by merging per group.
	 */
	private void startMultiProductMultiPiece(List<WhCommandPickStockInfoVO> pickStockInfoList, WhWmsConnectStartConditionsVO conditions, 
			WhWmsConnectStartCountConfigVO countConfig, WhWmsConnectStartResultVO resultVO,boolean ignoreConnectType) {
		Map<String, List<WhCommandPickStockInfoVO>> groupMultiProductMultiPieceMap = new HashMap<>();
		// TreeMap from the number of picking areas to the bucket keys having it, so combination
		// processing goes from fewest areas to most.
		Map<Integer, Set<String>> keySizeMap = new TreeMap<>();
		String groupKey = null;
		String houseTypeKey = null;
		String mixKey = null;

		for (Iterator<WhCommandPickStockInfoVO> iterator = pickStockInfoList.iterator(); iterator.hasNext();) {
			WhCommandPickStockInfoVO pickStockInfo = iterator.next();
			
			//非多件多商启动且不忽略类型时，单件订单留给后续步骤
			if(pickStockInfo.isSingle() && !"multi_product_multi_piece".equals(countConfig.getStartConnectType()) && !ignoreConnectType){
				continue;
			}
			
			// getGroupKey caches the key on the command, so the first conditions seen decide its
			// group for the later passes too.
			groupKey = getGroupKey(pickStockInfo,conditions);

			houseTypeKey = getHouseTypeKey(pickStockInfo);
			
			mixKey = computeMixKey(groupKey,houseTypeKey);
			
			Set<String> keySizeSet = keySizeMap.get(pickStockInfo.getPickAreaSize());
			if(NullUtil.isNull(keySizeSet)){
				keySizeSet = new HashSet<>();
				keySizeMap.put(pickStockInfo.getPickAreaSize(), keySizeSet);
			}
			keySizeSet.add(mixKey);
			
			List<WhCommandPickStockInfoVO> multiPieceMultiPieceList = getGroupPickList(groupMultiProductMultiPieceMap,mixKey,
					countConfig.getMultiProductMultiPieceMaxCount());
			multiPieceMultiPieceList.add(pickStockInfo);
			if (multiPieceMultiPieceList.size() == countConfig.getMultiProductMultiPieceMaxCount()) {
				buildThenCreateConnectInfo(multiPieceMultiPieceList,"multi_product_multi_piece",resultVO);
				if(resultVO.isEnough()) {
					return;
				}
				multiPieceMultiPieceList.clear();
			}
			// The command leaves the pool only after the bucket check; a return on enough happens
			// before this removal.
			iterator.remove();
		}
		
		if(countConfig.isUseAutoFlow()){
			//根据groupKey分组
			combinationThenStartMultiProductMultiPiece(groupMultiProductMultiPieceMap, conditions, countConfig, resultVO,keySizeMap);
			//剩下的全部放回去
			for (List<WhCommandPickStockInfoVO> list: groupMultiProductMultiPieceMap.values()) {
				pickStockInfoList.addAll(list);
			}
		}else{
			mixThenStartMultiProductMultiPiece(groupMultiProductMultiPieceMap, conditions,countConfig,resultVO,pickStockInfoList);
		}
		
		
	}

	/**
	 * 传统方式不单独将同仓库多件一件商的启动波次，直接相同条件(多件一件商家在一起一起拼)
	 * <br/>大池子-》可以拼 多件多件
	 * @param groupMultiProductMultiPieceMap
	 * @param conditions
	 * @param countConfig
	 * @param resultVO
	 * @param poolList
	 */
	private void mixThenStartMultiProductMultiPiece(
			Map<String, List<WhCommandPickStockInfoVO>> groupMultiProductMultiPieceMap,
			WhWmsConnectStartConditionsVO conditions, WhWmsConnectStartCountConfigVO countConfig, WhWmsConnectStartResultVO resultVO, List<WhCommandPickStockInfoVO> poolList) {

		// Merges the house-type buckets per group key, cutting one maximum-sized wave whenever the
		// merged list reaches it, e.g. buckets of 6 and 7 with maximum 10 give one wave of 10 and
		// keep 3, and hands what remains to handleRestPickStockInfo.
		String groupKey = null;
		Map<String, List<WhCommandPickStockInfoVO>> groupMap = new HashMap<>();
		for (List<WhCommandPickStockInfoVO> houseTypePickList : groupMultiProductMultiPieceMap.values()) {
			if(EmptyUtil.isEmpty(houseTypePickList)){
				continue;
			}
			WhCommandPickStockInfoVO onePickInfo = houseTypePickList.get(0);
			groupKey = getGroupKey(onePickInfo,conditions);
			List<WhCommandPickStockInfoVO> mixList = getGroupPickList(groupMap,groupKey,countConfig.getMultiProductMultiPieceMaxCount());
			mixList.addAll(houseTypePickList);
			if(mixList.size()>=countConfig.getMultiProductMultiPieceMaxCount()){
				List<WhCommandPickStockInfoVO> needStartList = removeRange(mixList, 0, countConfig.getMultiProductMultiPieceMaxCount());
				buildThenCreateConnectInfo(needStartList,"multi_product_multi_piece",resultVO);
				if(resultVO.isEnough()) {
					return;
				}
			}
		}
		handleRestPickStockInfo(groupMap, resultVO, countConfig,"multi_product_multi_piece",poolList);
	}

	/**
	 * 根据库房key组合，优先启动同库房组合的多件多件波次
	 * @param groupMultiProductMultiPieceMap
	 * @param conditions
	 * @param countConfig
	 * @param resultVO
	 * @param keySizeMap
	 */
	private void combinationThenStartMultiProductMultiPiece(Map<String, List<WhCommandPickStockInfoVO>> groupMultiProductMultiPieceMap,
			WhWmsConnectStartConditionsVO conditions, WhWmsConnectStartCountConfigVO countConfig, WhWmsConnectStartResultVO resultVO, Map<Integer, Set<String>> keySizeMap) {
		List<WhCommandPickStockInfoVO> subMultiPieceMultiPieceList;
		String subMixKey = null;
		
		String groupKey = null; 
		String houseTypeKey = null; 
		
		// For each bucket key, collects the buckets of every subset of its house types, largest
		// subset first, and starts waves from the accumulated list.
		for (Entry<Integer, Set<String>> keySizeEntry : keySizeMap.entrySet()) {
			Set<String> keySet = keySizeEntry.getValue();
			for(String mixGroupKey : keySet){
				// The mix key is split back into group key and house-type key at the pipe, then
				// the house types at the colon, e.g. "A:B:" gives A and B and the subsets "A:B:",
				// "A:" and "B:".
				String[] keyParts = mixGroupKey.split(splitAreaFlagRegx);
				groupKey = keyParts[0];
				houseTypeKey = keyParts[1];
				List<String> houseTypeKeyCombination = computeKeyCombination(houseTypeKey.split(splitFlag));
				List<WhCommandPickStockInfoVO> multiPieceMultiPieceList = new ArrayList<>();
				
				int keyCombinationSize = houseTypeKeyCombination.size();
				String houseTypeKeyItem = null;
				for (int i = 0; i < keyCombinationSize ; i++) {
					houseTypeKeyItem = houseTypeKeyCombination.get(i);
					
					subMixKey = computeMixKey(groupKey, houseTypeKeyItem);
					// Removing the subset bucket means it is collected once; a key already taken
					// by an earlier combination returns null and adds nothing.
					subMultiPieceMultiPieceList = groupMultiProductMultiPieceMap.remove(subMixKey);
					if(EmptyUtil.isNotEmpty(subMultiPieceMultiPieceList)){
						multiPieceMultiPieceList.addAll(subMultiPieceMultiPieceList);
					}
					// Loops while a full wave is available, and on the last subset keeps going
					// until the list is empty or the remainder is too small.
					for (; multiPieceMultiPieceList.size() >= countConfig.getMultiProductMultiPieceMaxCount() || (i == keyCombinationSize -1);) {
						if(EmptyUtil.isEmpty(multiPieceMultiPieceList)){
							break;
						}
						
						int endIdx = Math.min(multiPieceMultiPieceList.size(), countConfig.getMultiProductMultiPieceMaxCount());
						// Since this path runs only with auto flow, a short remainder is cut only
						// on the last subset and only when it reaches the minimum, e.g. maximum
						// 10, minimum 3 and 15 gathered start waves of 10 and 5.
						if(endIdx<countConfig.getMultiProductMultiPieceMaxCount() 
								&& ( i != keyCombinationSize -1 || endIdx<countConfig.getMultiProductMultiPieceMinCount() ) 
								&& ( i != keyCombinationSize -1 || !"multi_product_multi_piece".equals(countConfig.getStartConnectType()) || countConfig.isUseAutoFlow()  )){
							break;
						}
						List<WhCommandPickStockInfoVO> needStartList = removeRange(multiPieceMultiPieceList,0, endIdx);
						buildThenCreateConnectInfo(needStartList,"multi_product_multi_piece",resultVO);
						if(resultVO.isEnough()){
							return;
						}
					}
					
				}
				//剩下未启动的放回原分组
				if(EmptyUtil.isNotEmpty(multiPieceMultiPieceList)){
					// Unstarted commands go back under their own bucket key, so a later key with
					// more house types can still collect them.
					giveUpPickInfo(multiPieceMultiPieceList,conditions,groupMultiProductMultiPieceMap);
				}
				
			}
		}
		
		
	}

	/**
	 * Puts each command back into the bucket of its own group and house-type key and empties the
	 * given list.
	 */
	private void giveUpPickInfo(List<WhCommandPickStockInfoVO> pickStockInfoList,
			WhWmsConnectStartConditionsVO conditions, Map<String, List<WhCommandPickStockInfoVO>> groupMultiProductMultiPieceMap) {
		String groupKey = null;
		String houseTypeKey = null;
		String mixKey = null;
		List<WhCommandPickStockInfoVO> tmpMultiPieceMultiPieceList;
		for (Iterator<WhCommandPickStockInfoVO> iterator = pickStockInfoList.iterator(); iterator.hasNext();) {
			WhCommandPickStockInfoVO pickStockInfo = iterator.next();

			groupKey = getGroupKey(pickStockInfo,conditions);
			houseTypeKey = getHouseTypeKey(pickStockInfo);
			
			mixKey = computeMixKey(groupKey,houseTypeKey);
			
			tmpMultiPieceMultiPieceList = groupMultiProductMultiPieceMap.get(mixKey);
			if(EmptyUtil.isEmpty(tmpMultiPieceMultiPieceList)){
				tmpMultiPieceMultiPieceList = new ArrayList<>();
				groupMultiProductMultiPieceMap.put(mixKey, tmpMultiPieceMultiPieceList);
			}
			tmpMultiPieceMultiPieceList.add(pickStockInfo);
			iterator.remove();
		}
		
	}
	
	/**
	 * Removes the elements from fromIndex up to but excluding toIndex and returns them in order,
	 * e.g. removing 0 to 3 from [a,b,c,d] returns [a,b,c] and leaves [d].
	 */
	private List<WhCommandPickStockInfoVO> removeRange(List<WhCommandPickStockInfoVO> list,int fromIndex, int toIndex){
		List<WhCommandPickStockInfoVO> removedList = new ArrayList<>();
		ListIterator<WhCommandPickStockInfoVO> it=list.listIterator(fromIndex);
		int n=toIndex-fromIndex;
		for(int i=0;i<n;i++){
		    removedList.add(it.next());
		    it.remove();
		}
		return removedList;
	}

	/**
	 * Each subset becomes a key in buildPickHouseTypeKey's format with a trailing colon; subsets
	 * keep the input order, so sorted house types give keys that match existing buckets.
	 */
	private List<String> computeKeyCombination(String[] dataList) {
		List<String> keys = new ArrayList<>();
		if(EmptyUtil.isNotEmpty(dataList)){
			List<String[]> collection = combination(dataList);
			for (String[] parts : collection) {
				String key = "";
				for (String part : parts) {
					key += part + splitFlag;
				}
				keys.add(key);
			}
		}
		
		return keys;
	}
	
    /**
     * Returns every non-empty subset, largest size first, 2^n - 1 arrays in all, e.g. 7 for three
     * elements.
     */
    public static List<String[]> combination(String[] dataList) {  
        List<String[]> collection = new ArrayList<String[]>();  
        for (int i = dataList.length; i > 0; i--) {  
            collection.addAll(combinationSelect(dataList, i));  
        }  
        return collection;  
    }  

	/**
	 * All subsets of exactly n elements, in index order, e.g. n 2 over A, B, C gives AB, AC, BC.
	 */
	public static List<String[]> combinationSelect(String[] dataList, int n) {
		List<String[]> collection = new ArrayList<>();
		combinationSelect(dataList, 0, new String[n], 0, collection);
		return collection;
	}

	private static void combinationSelect(String[] dataList, int dataIndex, String[] resultList, int resultIndex, List<String[]> collection) {
		int resultLen = resultList.length;
		int resultCount = resultIndex + 1;
		if (resultCount > resultLen) {
			collection.add(Arrays.copyOf(resultList, resultList.length));
			return;
		}
		// The bound leaves enough elements after i to fill the remaining result slots, so no
		// branch runs out of data.
		for (int i = dataIndex; i < dataList.length + resultCount - resultLen; i++) {
			resultList[resultIndex] = dataList[i];
			combinationSelect(dataList, i + 1, resultList, resultIndex + 1, collection);
		}
	}  

	@SuppressWarnings("unused")
	private static long factorial(int n) {
		return (n > 1) ? n * factorial(n - 1) : 1;
	}

	/**
	 * Computes the sorted house-type key once and caches it on the command.
	 */
	private String getHouseTypeKey(WhCommandPickStockInfoVO pickStockInfo) {
		String houseTypeKey = pickStockInfo.getHouseTypeKey();
		if (EmptyUtil.isEmpty(houseTypeKey)) {
			Set<String> pickHouseTypes = pickStockInfo.getPickHouseTypes();
			houseTypeKey = buildPickHouseTypeKey(pickHouseTypes);

			pickStockInfo.setHouseTypeKey(houseTypeKey);
		}
		return houseTypeKey;
	}

	/**
	 * Sorting makes the key independent of set order, e.g. {B, A} becomes "A:B:".
	 */
	private String buildPickHouseTypeKey(Set<String> pickHouseTypes) {
		List<String> sortList = new ArrayList<>();
		sortList.addAll(pickHouseTypes);
		Collections.sort(sortList, new Comparator<String>() {
			@Override
			public int compare(String o1, String o2) {
				return o1.compareTo(o2);
			}
		});

		StringBuilder buffer = new StringBuilder();
		for (String houseType : sortList) {
			buffer.append(houseType).append(splitFlag);
		}
		return buffer.toString();
	}

	@Deprecated
	private void step0ForAssemble(List<WhCommandPickStockInfoVO> pickStockInfoList, 
			WhWmsConnectStartConditionsVO conditions, WhWmsConnectStartCountConfigVO countConfig, WhWmsConnectStartResultVO resultVO) {
		// 组装订单按分组拆分成多件多商波次
		Map<String, List<WhCommandPickStockInfoVO>> groupMultiProductMultiPieceMap = new HashMap<>();
		String groupKey = null;
		for (Iterator<WhCommandPickStockInfoVO> iterator = pickStockInfoList.iterator(); iterator.hasNext();) {
			WhCommandPickStockInfoVO pickStockInfo = iterator.next();

			if (!pickStockInfo.isAssemble()) {
				continue;
			}

			groupKey = computeGroupKey(pickStockInfo,conditions);

			List<WhCommandPickStockInfoVO> multiPieceMultiPieceList = groupMultiProductMultiPieceMap.get(groupKey);
			if (EmptyUtil.isEmpty(multiPieceMultiPieceList)) {
				multiPieceMultiPieceList = new ArrayList<>();
				groupMultiProductMultiPieceMap.put(groupKey, multiPieceMultiPieceList);
			}
			multiPieceMultiPieceList.add(pickStockInfo);
			iterator.remove();
		}
		
		for (List<WhCommandPickStockInfoVO> assembleList : groupMultiProductMultiPieceMap.values()) {
			List<List<WhCommandPickStockInfoVO>> lists = splitList(assembleList, countConfig.getMultiProductMultiPieceMaxCount());
			for (List<WhCommandPickStockInfoVO> partAssembleList : lists) {
				buildThenCreateConnectInfo(partAssembleList,"multi_product_multi_piece",resultVO);
			}
		}
 
	}

	/**
	 * Each oversized command becomes its own large_sized_package wave; the loop does not check for
	 * enough.
	 */
	private void startLargeSizedPackage(List<WhCommandPickStockInfoVO> pickStockInfoList, WhWmsConnectStartCountConfigVO countConfig, WhWmsConnectStartResultVO resultVO) {
		List<List<WhCommandPickStockInfoVO>> geMinCountList = filterLargeSizedPackage(pickStockInfoList,countConfig);

		for (List<WhCommandPickStockInfoVO> groupList : geMinCountList) {
			buildThenCreateConnectInfo(groupList,"large_sized_package",resultVO);
		}
	}
    
    /**
     * Looks up dimensions for every SKU in the pool at once, including those of assemble commands,
     * which are then left in the pool.
     */
    private List<List<WhCommandPickStockInfoVO>> filterLargeSizedPackage(List<WhCommandPickStockInfoVO> commandPickStockInfoList, WhWmsConnectStartCountConfigVO countConfigVO) {
        Set<String> skuCodes = new HashSet<>();
        for (WhCommandPickStockInfoVO pickStockInfo : commandPickStockInfoList) {
            for (WhWmsCommandPreOccupyVO preOccupy : pickStockInfo.getPreOccupyList()) {
                skuCodes.add(preOccupy.getSkuCode());
            }
        }
        Map<String, WhWmsShelvesSkuInfoVO> shelvesSkuInfoMap = findWmShelvesSkuInfo(Arrays.asList(skuCodes.toArray(new String[skuCodes.size()])));

        List<List<WhCommandPickStockInfoVO>> groupList = new ArrayList<>();
        for (Iterator<WhCommandPickStockInfoVO> iterator = commandPickStockInfoList.iterator(); iterator.hasNext();) {
            WhCommandPickStockInfoVO pickStockInfoVO = iterator.next();

            if (pickStockInfoVO.isAssemble()){
                continue;
            }

            if (isLargeSizesPackage(pickStockInfoVO, countConfigVO, shelvesSkuInfoMap)) {
                List<WhCommandPickStockInfoVO> singleGroup = new ArrayList<>();
                singleGroup.add(pickStockInfoVO);
                groupList.add(singleGroup);
                iterator.remove();
            }

        }
        return groupList;
    }

    private boolean isLargeSizesPackage(WhCommandPickStockInfoVO pickStockInfo,
                                        WhWmsConnectStartCountConfigVO countConfigVO, Map<String, WhWmsShelvesSkuInfoVO> shelvesSkuInfoMap) {
        // Both thresholds must be configured, otherwise no command counts as oversized.
        if (NullUtil.isNull(countConfigVO.getSkuMinSingleLength()) || NullUtil.isNull(countConfigVO.getSkuMinVolume())) {
            return false;
        }
        BigDecimal minVolume = new BigDecimal(countConfigVO.getSkuMinVolume().doubleValue());
        minVolume = minVolume.setScale(3, BigDecimal.ROUND_HALF_UP);
        for(WhWmsCommandPreOccupyVO preOccupy : pickStockInfo.getPreOccupyList()) {
            WhWmsShelvesSkuInfoVO shelvesSkuInfo = shelvesSkuInfoMap.get(preOccupy.getSkuCode());
            if (NullUtil.isNull(shelvesSkuInfo)) {
                continue;
            }

            // Any single dimension reaching a positive length threshold is enough.
            if (countConfigVO.getSkuMinSingleLength() > 0 &&
                    (shelvesSkuInfo.getSkuLength() >= countConfigVO.getSkuMinSingleLength() ||
                            shelvesSkuInfo.getSkuWidth() >= countConfigVO.getSkuMinSingleLength() ||
                            shelvesSkuInfo.getSkuHeight() >= countConfigVO.getSkuMinSingleLength())) {
                return true;
            }

            if (minVolume.compareTo(BigDecimal.ZERO) > 0) {
                BigDecimal volumeDecimal = new BigDecimal(shelvesSkuInfo.getSkuLength());
                // Volume is length times width times height divided by 1,000,000,000 and rounded
                // to 3 decimals, e.g. 500, 400 and 300 give 0.060, which meets a threshold of
                // 0.05.
                volumeDecimal = volumeDecimal.multiply(new BigDecimal(shelvesSkuInfo.getSkuWidth()))
                        .multiply(new BigDecimal(shelvesSkuInfo.getSkuHeight()))
                        .divide(new BigDecimal(1000000000), 3, BigDecimal.ROUND_HALF_UP);

                if (volumeDecimal.compareTo(minVolume) >= 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Null dimensions become 0, so the comparisons never unbox null and a SKU with unknown
     * dimensions only counts when a threshold is not positive.
     */
    private Map<String,WhWmsShelvesSkuInfoVO> findWmShelvesSkuInfo(List<String> skuCodes) {
        Map<String,WhWmsShelvesSkuInfoVO> map = new HashMap<>();
        if(EmptyUtil.isEmpty(skuCodes)) {
            return map;
        }
        WhWmsShelvesSkuInfoCond cond = new WhWmsShelvesSkuInfoCond();
        cond.setSkuCodes(skuCodes);
        List<WhWmsShelvesSkuInfoVO> wmsSkuInfoList = whWmsShelvesSkuInfoService.getSkuInfoByCond(cond);
        if(EmptyUtil.isNotEmpty(wmsSkuInfoList)){
            for(WhWmsShelvesSkuInfoVO wmsSkuInfo :wmsSkuInfoList){
                if (NullUtil.isNull(wmsSkuInfo.getSkuWidth()))
                    wmsSkuInfo.setSkuWidth(0f);
                if (NullUtil.isNull(wmsSkuInfo.getSkuHeight()))
                    wmsSkuInfo.setSkuHeight(0f);
                if (NullUtil.isNull(wmsSkuInfo.getSkuLength()))
                    wmsSkuInfo.setSkuLength(0f);
                map.put(wmsSkuInfo.getSkuCode(), wmsSkuInfo);
            }
        }
        return map;
    }

    /**
     * Each command meeting a SKU-count or SKU-quantity threshold becomes its own bulk_order wave.
     */
    private void startGeSkuMinCountOrGeSkuQanitlyMinCount(List<WhCommandPickStockInfoVO> pickStockInfoList, WhWmsConnectStartCountConfigVO countConfig, WhWmsConnectStartResultVO resultVO) {
		List<List<WhCommandPickStockInfoVO>> geMinCountList = filterGeMinCount(pickStockInfoList,countConfig);

		for(List<WhCommandPickStockInfoVO> groupList : geMinCountList){
			buildThenCreateConnectInfo(groupList,"bulk_order",resultVO);
		}
		
	}

	/**
	 * Returns subList views backed by the given list, e.g. 25 elements and limit 10 give views 0
	 * to 10, 10 to 20 and 20 to 25.
	 */
	private List<List<WhCommandPickStockInfoVO>> splitList(List<WhCommandPickStockInfoVO> list,int limit) {
		List<List<WhCommandPickStockInfoVO>> lists = new ArrayList<>();
		int size = list.size();
		
		int split = size/limit + 1 ;
		
		for(int i=0;i<split;i++){
			int begin = i*limit;
			int end = begin+limit;
			if(end>size){
				end = size;
			}
			lists.add(list.subList(begin,end));
		}
		
		return lists;
	}

	/**
	 * E.g. "1:C1:0:2:E:false" and "A:B:" give "1:C1:0:2:E:false|A:B:".
	 */
	private String computeMixKey(String groupKey, String houseTypeKey) {
		return groupKey+splitAreaFlag+houseTypeKey;
	}

	/**
	 * Uses the key cached on the command and computes and stores it only when absent.
	 */
	private String getGroupKey(WhCommandPickStockInfoVO pickStockInfo,WhWmsConnectStartConditionsVO conditions) {
		String groupKey = pickStockInfo.getGroupKey();
		if(NullUtil.isNull(groupKey)){
			groupKey = computeGroupKey(pickStockInfo, conditions);
			pickStockInfo.setGroupKey(groupKey);
		}
		return groupKey;
	}
	
	/**
	 * Commands may share a wave only when this key matches: SKU status, channel group, whether a
	 * shelf-area rule applies, in-out type, express group and the assemble flag.
	 */
	private String computeGroupKey(WhCommandPickStockInfoVO pickStockInfo,WhWmsConnectStartConditionsVO conditions) {
		Map<String, String> channelGroupMap = conditions.getChannelGroupMap();
		Map<Long, String> expressGroupMap = conditions.getExpressGroupMap();
		
		// Unmapped channels and express types fall back to their own code, so they form groups of
		// their own.
		String channelGroupKey = channelGroupMap.get(pickStockInfo.getChannelCode());
		if(NullUtil.isNull(channelGroupKey)){
			channelGroupKey = pickStockInfo.getChannelCode();
		}
		String shelvesAreaKey = NullUtil.isNull(pickStockInfo.getConnectShelveAreaRuleId()) ? "0": "1";
		String expressGroupKey = expressGroupMap.get(pickStockInfo.getExpressType());
		if(NullUtil.isNull(expressGroupKey)){
			expressGroupKey = pickStockInfo.getExpressType().toString();
		}
		
		// Example: status 1, unmapped channel C1, no shelf-area rule, in-out type 2, express 5
		// mapped to E and not assembled give "1:C1:0:2:E:false".
		return pickStockInfo.getSkuStatus()+splitFlag+channelGroupKey+splitFlag+shelvesAreaKey+splitFlag+pickStockInfo.getInOutType()
				+splitFlag+expressGroupKey+splitFlag+pickStockInfo.isAssemble();
	}
	
	/**
	 * Returns "1" when any picked house type is among the shelf areas, else "0".
	 */
	private String computeShelvesAreaKey(Set<String> pickHouseTypes,List<String> shelvesAreas){
		for(String pickHouseType : pickHouseTypes){
			if(shelvesAreas.contains(pickHouseType)){
				return "1";
			}
		}
		return "0";
	}

	private void buildThenCreateConnectInfo(List<WhCommandPickStockInfoVO> pickStockInfoList,String connectType,
 			WhWmsConnectStartResultVO resultVO) {
		// The first command supplies SKU status and in-out type for the whole wave; grouping by
		// group key keeps these equal within a list.
		WhCommandPickStockInfoVO pickStockInfo = pickStockInfoList.get(0);
		WhWmsConnectInfoVO connectInfo = buildConnectInfo(pickStockInfoList, connectType,pickStockInfo.getSkuStatus(),pickStockInfo.getInOutType(),
				resultVO.getOperaterId(),resultVO.isAutoDistribute());
		
		boolean success = createConnectInfo(connectInfo);
		
		if(!success){
			resultVO.addFailure(pickStockInfoList);
		}else{
			// Only a successful start lowers the remaining need, raises the started count and
			// records the wave; a failed one stores its commands as failures.
			resultVO.needAmountAuotDec().startedAmountAuotInc().addStartConnectInfo(connectInfo);
		}
	}
	
	/**
	 * Any exception from starting releases the wave's pre-occupations and reports failure, so one
	 * failed wave does not stop the strategy chain.
	 */
	private boolean createConnectInfo(WhWmsConnectInfoVO connectInfo) {
		try {
			return whWmsConnectInfoService.startConnect(connectInfo);
		} catch (Exception e) {
			whWmsCommandPreOccupyService.releasePreOccupy(connectInfo.getWhCommandsCodes());
			return false;
		}
	}

	private WhWmsConnectInfoVO buildConnectInfo(List<WhCommandPickStockInfoVO> pickStockInfoList, String connectType, 
			Integer skuStatus, Integer inOutType, Long operaterId, boolean autoDistribute) {
		WhCommandPickStockInfoVO pickStockInfo = pickStockInfoList.get(0);
		WhWmsConnectInfoVO connectInfo = new WhWmsConnectInfoVO();
		connectInfo.setConnectDate(DateUtil.getNow());
		// A missing operator is recorded as user id 1.
		connectInfo.setConnectUserId(NullUtil.isNull(operaterId) ? 1l : operaterId);
		connectInfo.setConnectType(connectType);
		connectInfo.setConnectStatus(WMSConstants.ConnectStatus.WAITING_PROCESS);
		connectInfo.setPhysicalWarehouseCode(pickStockInfo.getPhysicalWarehouseCode());
		connectInfo.setSkuStatus(skuStatus);
		connectInfo.setInOutType(inOutType);
		connectInfo.setDistributeStatus(autoDistribute?1:0);
		// The channel is stored only for waves without a channel rule; with a rule the wave may
		// span several channels.
		if(NullUtil.isNull(pickStockInfo.getConnectChannelRuleId())){//记录单个渠道
			connectInfo.setChannelCode(pickStockInfo.getChannelCode());
		}
		connectInfo.setConnectChannelRuleId(pickStockInfo.getConnectChannelRuleId());
		connectInfo.setConnectShelveAreaRuleId(pickStockInfo.getConnectShelveAreaRuleId());
		
		Set<String> commandCodes = new HashSet<>();
		Map<String,Integer> barCodeShelvesAmountMap = new HashMap<>();
		String key = null;
		Integer total = null;
		for (WhCommandPickStockInfoVO stockInfo : pickStockInfoList) {
			commandCodes.add(stockInfo.getCommandCode());
			for (WhWmsCommandPreOccupyVO preOccupy : stockInfo.getPreOccupyList()) {
				// Sums the need per SKU, barcode, shelf and house type over all commands; stored
				// amounts are negative, so subtracting yields positive needs, e.g. two rows of -1
				// for one key need 2.
				key = preOccupy.getSkuCode()+splitFlag+preOccupy.getBarCode()+splitFlag+preOccupy.getShelvesCode()+splitFlag+preOccupy.getHouseType();
				total = barCodeShelvesAmountMap.get(key);
				if(NullUtil.isNull(total)){
					total = 0;
				}
				barCodeShelvesAmountMap.put(key, total-preOccupy.getAmount());
			}
			
		}
		// A set collects the command codes, so a command appears once however many rows it has.
		connectInfo.setWhCommandsCodes(Arrays.asList(commandCodes.toArray(new String[commandCodes.size()])));
		
		List<WhWmsConnectPickSkuVO> pickSkuList = new ArrayList<>();
		String[] arrs = null;
		for(Entry<String, Integer> entry : barCodeShelvesAmountMap.entrySet()){
			key = entry.getKey();
			// The key is split back into its four parts in the order it was built.
			arrs = key.split(splitFlag);
			WhWmsConnectPickSkuVO pickSku = new WhWmsConnectPickSkuVO();
			pickSku.setSkuStatus(skuStatus);
			pickSku.setSkuCode(arrs[0]);
			pickSku.setBarCode(arrs[1]);
			pickSku.setShelvesCode(arrs[2]);
			pickSku.setHouseType(arrs[3]);
			pickSku.setNeedAmount(entry.getValue());
			pickSku.setStatus(WhWmsConnectPickSkuVO.STATUS_PENDING);
			
			pickSkuList.add(pickSku);
		}
		
		connectInfo.setWhWmsConnectPickSkuVOs(pickSkuList);
		return connectInfo;
	}

	@Override
	public WhWmsCommandPreOccupyCond buildPreOccupyCond(WhWmsConnectStartConditionsVO conditions) {
		// Starts from the in-out condition and adds house-type, channel, SKU status and
		// delivery-date filters.
		WhWmsCommandPreOccupyCond preOccupyCond = (WhWmsCommandPreOccupyCond)BeanUtil.buildFrom(conditions.getInOutCondition(), WhWmsCommandPreOccupyCond.class);
		WhWmsConnectStartShelvesAreaConditionVO shelvesAreaCondition = conditions.getShelvesAreaCondition();
		if(NullUtil.isNotNull(shelvesAreaCondition)){
			// A true include flag restricts to the house types, false excludes them, and null adds
			// neither.
			if(Boolean.TRUE.equals(shelvesAreaCondition.getInclude())){
				preOccupyCond.setHouseTypes(shelvesAreaCondition.getHouseTypes());
			}else if(Boolean.FALSE.equals(shelvesAreaCondition.getInclude())){
				preOccupyCond.setExcludeHouseTypes(shelvesAreaCondition.getHouseTypes());
			}
		}
		List<WhWmsConnectStartChannelConditionVO> channelConditionList = conditions.getChannelConditions();
		if(EmptyUtil.isNotEmpty(channelConditionList)) {
			List<String> channelCodes = new ArrayList<>();
			for(WhWmsConnectStartChannelConditionVO channelCondition : channelConditionList) {
				if(EmptyUtil.isNotEmpty(channelCondition.getChannelCodes())) {
					for(String channelCode : channelCondition.getChannelCodes()) {
						channelCodes.add(channelCode);
					}
				}
			}
			preOccupyCond.setChannelCodes(channelCodes);
		}
		
		if(EmptyUtil.isNotEmpty(conditions.getSkuStatusList())) {
			preOccupyCond.setSkuStatusList(conditions.getSkuStatusList());
		}
		if(NullUtil.isNotNull(conditions.getPlanedDeliveryDate())) {
			// The end date is the start of the given day.
			preOccupyCond.setPlanedDeliveryDateEnd(DateUtil.dayStart(conditions.getPlanedDeliveryDate()));
		}
		
		return preOccupyCond;
	}

	/**
	 * Rebuilds one pick-stock info per command from its pre-occupy rows, marking it enough and
	 * deriving the SKU, house-type and single-piece data the wave strategies group by.
	 */
	@Override
	public List<WhCommandPickStockInfoVO> convertPickStockInfoFromPreOccupy(
			List<WhWmsCommandPreOccupyVO> preOccupyList, WhWmsConnectStartConditionsVO conditions) {
		
		List<WhWmsConnectStartChannelConditionVO> channelConditionList = conditions.getChannelConditions();
		
		WhWmsConnectStartShelvesAreaConditionVO shelvesAreaCondition = conditions.getShelvesAreaCondition();
		
		List<WhCommandPickStockInfoVO> pickStockInfoList = new ArrayList<>();
		if(EmptyUtil.isEmpty(preOccupyList)){
			return pickStockInfoList;
		}
		
		Map<String,List<WhWmsCommandPreOccupyVO>> commandPreOccupyMap = new HashMap<>();
		for(WhWmsCommandPreOccupyVO preOccupy : preOccupyList){
			List<WhWmsCommandPreOccupyVO> tmpList = commandPreOccupyMap.get(preOccupy.getCommandCode());
			if(NullUtil.isNull(tmpList)){
				tmpList = new ArrayList<>();
				commandPreOccupyMap.put(preOccupy.getCommandCode(), tmpList);
			}
			tmpList.add(preOccupy);
		}
		String commandCode = null;
		List<WhWmsCommandPreOccupyVO>cmdPreOccupyList = null;
		WhWmsCommandPreOccupyVO preOccupyVO = null;
		Map<String,Integer> skuQuantityMap = new HashMap<>();
		Set<String> houseTypes = null;
		String lastSkuCode = null;
		String lastBarcode = null;
		String lasthouseType = null;
		
		Map<String,Long>channelRuleMap = new HashMap<>();
		// Maps each channel code to its rule id; a code listed under several rules keeps the last
		// rule seen.
		for(WhWmsConnectStartChannelConditionVO condition : channelConditionList) {
			if(EmptyUtil.isNotEmpty(condition.getChannelCodes())) {
				for(String channelCode : condition.getChannelCodes()) {
					channelRuleMap.put(channelCode, condition.getChannelRuleId());
				}
			}
			
		}
		
		for(Entry<String,List<WhWmsCommandPreOccupyVO>> entry : commandPreOccupyMap.entrySet()){
			skuQuantityMap.clear();
			cmdPreOccupyList = entry.getValue();
			preOccupyVO = cmdPreOccupyList.get(0);
			
			// Command-level fields are copied from the command's first row.
			WhCommandPickStockInfoVO pickStockInfoVO = (WhCommandPickStockInfoVO)BeanUtil.buildFrom(preOccupyVO, WhCommandPickStockInfoVO.class);
			pickStockInfoVO.setPreOccupyList(cmdPreOccupyList);
			pickStockInfoVO.setEnough(true);
			pickStockInfoVO.setSingle(WhCommand.SINGLE_YES.equals(preOccupyVO.getSingle()));
			pickStockInfoVO.setConnectChannelRuleId(channelRuleMap.get(preOccupyVO.getChannelCode()));
			
			houseTypes = new HashSet<>();
			for(WhWmsCommandPreOccupyVO preOccupy : cmdPreOccupyList){
				lastSkuCode = preOccupy.getSkuCode();
				lasthouseType = preOccupy.getHouseType();
				lastBarcode = preOccupy.getBarCode();
				Integer total = skuQuantityMap.get(preOccupy.getSkuCode());
				houseTypes.add(preOccupy.getHouseType());
				if(NullUtil.isNull(total)){
					total = 0;
				}
				// Amounts are stored negative, so 0 minus the amount accumulates the positive
				// quantity per SKU.
				skuQuantityMap.put(preOccupy.getSkuCode(), total-preOccupy.getAmount());
			}
			
			if(pickStockInfoVO.isSingle() && !pickStockInfoVO.isNeedCard()){
				pickStockInfoVO.setSingleSkuCode(lastSkuCode);
				pickStockInfoVO.setSingleBarcode(lastBarcode);
			}
			// Single-piece commands get SKU, barcode and house type from their last row; for the
			// single row of a single-piece command that is the only row.
			if(pickStockInfoVO.isSingle()){
				pickStockInfoVO.setSingleSkuCode(lastSkuCode);
				pickStockInfoVO.setSingleBarcode(lastBarcode);
				pickStockInfoVO.setSingleHouseType(lasthouseType);
			}
			
			pickStockInfoVO.setPickHouseTypes(houseTypes);
			// Determines the "1" or "0" shelf-area part of computeGroupKey.
			pickStockInfoVO.setConnectShelveAreaRuleId(getShelvesAreaRuleId(houseTypes,shelvesAreaCondition));
			pickStockInfoVO.setSkuAmount(skuQuantityMap.size());
			pickStockInfoVO.setSkuMaxQuantity(getMaxValue(skuQuantityMap.values()));
			pickStockInfoList.add(pickStockInfoVO);
		}
		
		return pickStockInfoList;
	}
	
	/**获取对应货架组ID*/
	private Long getShelvesAreaRuleId(Set<String> houseTypes, WhWmsConnectStartShelvesAreaConditionVO shelvesAreaCondition) {
		if(NullUtil.isNotNull(houseTypes) && !houseTypes.isEmpty()){
			for(String houseType : houseTypes){
				if(EmptyUtil.isNotEmpty(shelvesAreaCondition.getHouseTypes()) && shelvesAreaCondition.getHouseTypes().contains(houseType)){
					return shelvesAreaCondition.getId();
				}
			}
		}
		return null;
	}

	/**
	 * 指定订单
	 * @param physicalWarehouseCode
	 * @param commandCodes
	 * @return
	 */
	private List<WhWmsWaitOutStockVO> getWaitOutStock(String physicalWarehouseCode, Integer skuStatus,
			List<String> commandCodes, boolean fetch) {
		
		List<Integer> inOutTypes = new ArrayList<>();
		inOutTypes.add(WhCommand.TYPE_SALES_OUT);
		inOutTypes.add(WhCommand.TYPE_CHANGE_OUT);
		
		WhWmsWaitOutStockCond waitOutStockCond = new WhWmsWaitOutStockCond();
		waitOutStockCond.setPhysicalWarehouseCode(physicalWarehouseCode);
		waitOutStockCond.setInOutTypeList(inOutTypes);
		waitOutStockCond.setSkuStatus(skuStatus);
		waitOutStockCond.setFetch(fetch);

		//传参的命令
		waitOutStockCond.setCommandCodes(commandCodes);

		waitOutStockCond.setAutoOccupy(true);

		return whWmsConnectInfoService.findWaitOutStockCommandSaleOutByCond(waitOutStockCond);
	}
	
	/**
	 * 只取计划发货日期截至今天的订单
	 * @param physicalWarehouseCode
	 * @param skuStatus
	 * @return
	 */
	private List<WhWmsWaitOutStockVO> getWaitOutStockToday(String physicalWarehouseCode, Integer skuStatus, boolean fetch) {
		// Asks for sales-out and exchange-out commands planned up to the start of today, minus
		// configured SKUs, as page 1 of size 1000.
		Date today = getToday();
		List<Integer> inOutTypes = new ArrayList<>();
		inOutTypes.add(WhCommand.TYPE_SALES_OUT);
		inOutTypes.add(WhCommand.TYPE_CHANGE_OUT);
		
		WhWmsWaitOutStockCond waitOutStockCond = new WhWmsWaitOutStockCond();
		waitOutStockCond.setPhysicalWarehouseCode(physicalWarehouseCode);
		waitOutStockCond.setInOutTypeList(inOutTypes);
		waitOutStockCond.setSkuStatus(skuStatus);
		waitOutStockCond.setFetch(fetch);
		
		waitOutStockCond.setPlanedDeliveryDateEnd(today);
		
		List<String> excludeSkuCodes = getExcludeSkuCodes();//剔除配置的sku
		if (EmptyUtil.isNotEmpty(excludeSkuCodes)) {
			waitOutStockCond.setExcludeSkuCodes(excludeSkuCodes);
		}
		
		waitOutStockCond.setAutoOccupy(true);
		waitOutStockCond.setCurrpage(1);
		waitOutStockCond.setPagenum(1000);

		return whWmsConnectInfoService.findWaitOutStockCommandSaleOutByCond(waitOutStockCond);
	}
	/**
	 * 获取配置中要排除的sku
	 * @return
	 */
	private List<String> getExcludeSkuCodes() {
		// Splits the config value on semicolons, e.g. "S1;S2" excludes two SKUs; an empty value
		// excludes none.
		List<String> skuCodes = new ArrayList<>();
		PegasusUtilFacade utilFacade = PegasusUtilFacade.getInstance();
		String configValue = utilFacade.findByConfigKey("wms.autoConnect.excludeSku");
		if (EmptyUtil.isNotEmpty(configValue)) {
			for (String skuCode : configValue.split(";")) {
				skuCodes.add(skuCode);
			}
		}

		return skuCodes;
	}

	/**
	 * Flattens the picks of all commands with enough stock into pre-occupy rows.
	 */
	private List<WhWmsCommandPreOccupyVO> buildPreOccupy(List<WhCommandPickStockInfoVO> pickStockInfoList) {
		List<WhWmsCommandPreOccupyVO> preOccupyList = new ArrayList<>();
		if(EmptyUtil.isNotEmpty(pickStockInfoList)){
			for(WhCommandPickStockInfoVO pickStockInfo : pickStockInfoList){
				buildPreOccupyFromPickStockInfo(pickStockInfo,preOccupyList);
			}
		}
		
		return preOccupyList;
	}

	private void buildPreOccupyFromPickStockInfo(
			WhCommandPickStockInfoVO pickStockInfo, List<WhWmsCommandPreOccupyVO> preOccupyList) {
		// Short commands and commands without picks produce no rows.
		if(!pickStockInfo.isEnough() || EmptyUtil.isEmpty(pickStockInfo.getPickSkuList())){
			return ;
		}
		
		for(WhCommandSkuPickStockInfoVO skuPickStockInfo : pickStockInfo.getPickSkuList()){
			if(EmptyUtil.isNotEmpty(skuPickStockInfo.getStockList())){
				for(WhWmsSkuStockVO skuStock : skuPickStockInfo.getStockList()){
					WhWmsCommandPreOccupyVO preOccupy =(WhWmsCommandPreOccupyVO)BeanUtil.buildFrom(skuStock,WhWmsCommandPreOccupyVO.class);
					preOccupy.setCommandCode(pickStockInfo.getCommandCode());
					preOccupy.setReceiptsNo(skuPickStockInfo.getCode());
					preOccupy.setCardType(pickStockInfo.getCardType());
					preOccupy.setPhysicalWarehouseCode(pickStockInfo.getPhysicalWarehouseCode());
					// The picked amount is stored negated, e.g. a pick of 3 is stored as -3; the
					// readers of these rows subtract it from 0 to get 3 back.
					preOccupy.setAmount(0-preOccupy.getAmount());
					preOccupy.setStatus(WMSConstants.WMS_OCCUPY_STATUS_IN_USE);
					preOccupy.setType(WhWmsCommandPreOccupyVO.TYPE_CONNECT);
					preOccupy.setCardType(pickStockInfo.getCardType());
					preOccupy.setSingle(pickStockInfo.isSingle()? WhCommand.SINGLE_YES : WhCommand.SINGLE_NO);
					preOccupyList.add(preOccupy);
				}
			}
			
		}
	}

	/**
	 * Hands out available stock to the commands in list order: loads barcodes and normal-area
	 * stock on picking and holding shelves, filters it by the replenish rule, sorts it by picking
	 * preference and distributes it greedily.
	 */
	@Override
	public List<WhCommandPickStockInfoVO> computePickStock(String physicalWarehouseCode, Integer skuStatus,
			List<WhWmsWaitOutStockVO> waitOutCommandList) {
		//sku维度，需求数量
		Map<String,Integer> skuPlanedQuantityMap = computePlanedQuantityMap(waitOutCommandList);
		
		// Only SKUs with a planned quantity are looked up; with none, no barcodes or stock are
		// loaded and every command with lines comes out short.
		List<String> skuCodes = Arrays.asList(skuPlanedQuantityMap.keySet().toArray(new String[skuPlanedQuantityMap.size()]));
		List<WhWmsSkuBarcode> skuBarcodeList = null;
		if(EmptyUtil.isNotEmpty(skuCodes)) {
			skuBarcodeList = whWmsSkuBarcodeService.findBarCodesForPickSkuStock(skuCodes);
		}
		if(NullUtil.isNull(skuBarcodeList)) {
			skuBarcodeList = new ArrayList<>();
		}
		Map<String,WhWmsSkuBarcode> barcodeMap = new HashMap<>();
		List<String> barCodes = new ArrayList<>();
		for(WhWmsSkuBarcode barcode : skuBarcodeList) {
			barCodes.add(barcode.getBarCode());
			barcodeMap.put(barcode.getBarCode(), barcode);
		}
		
		//condition
		Map<String, WhWmsWarehouseArea> areaMap = whWmsWarehouseAreaService.getAreaHouseMapByType("NORMAL");
		List<String> houseTypes = Arrays.asList(areaMap.keySet().toArray(new String[areaMap.size()]));
		
		List<WhWmsSkuStockVO> stockList = null;
		if(EmptyUtil.isNotEmpty(barCodes)) {
			WhWmsSkuStockVO stockCond = new WhWmsSkuStockVO();
			stockCond.setPhysicalWarehouseCode(physicalWarehouseCode);
			stockCond.setSkuStatus(skuStatus);
			stockCond.setBarCodeList(barCodes);
			stockCond.setHouseTypes(houseTypes);
			List<Integer> shelvesTypeList = new ArrayList<>();
			shelvesTypeList.add(WhWmsHouseShelvesVO.SHELVES_TYPE_PICKING);
			shelvesTypeList.add(WhWmsHouseShelvesVO.SHELVES_TYPE_HOLDING);
			stockCond.setShelvesTypeList(shelvesTypeList);
			
			stockList = whWmsSkuStockService.findWmsSkuAvailableAccountWithPreOccupy(stockCond,true);
		}
		if(NullUtil.isNull(stockList)) {
			stockList = new ArrayList<>();
		}
		Set<String> shelvesCodes = new HashSet<>();
		for(WhWmsSkuStockVO skuStock : stockList) {
			shelvesCodes.add(skuStock.getShelvesCode());
		}
		Map<String, WhWmsHouseShelves> shelvesMap = whWmsHouseShelvesService.getHouseShelvesMapByCode(Arrays.asList(shelvesCodes.toArray(new String[shelvesCodes.size()])));
		//按补货规则过滤不可预占的库存
		filterPickStock(stockList,physicalWarehouseCode,shelvesMap);
		
		sortStock(stockList,barcodeMap,areaMap,shelvesMap);
		return distribteStock(physicalWarehouseCode,waitOutCommandList,stockList);
	}
	
	/**
	 * Active only when the warehouse's replenish rule is on; then rows on unknown shelves are
	 * dropped, and rows on non-picking shelves of the rule's house types are kept only for SKUs in
	 * the rule's SKU list.
	 */
	private void filterPickStock(List<WhWmsSkuStockVO> stockList,
			String physicalWarehouseCode, Map<String, WhWmsHouseShelves> shelvesMap) {
		if(EmptyUtil.isEmpty(stockList)){
			return ;
		}
		
		WhWmsPreOccupyBlackListInfoVO blackListInfo = findPreOccupyBlackListInfo(physicalWarehouseCode);
		if(NullUtil.isNull(blackListInfo) || !blackListInfo.isOn()){
			return ;
		}
		WhWmsHouseShelves shelves;
		for(Iterator<WhWmsSkuStockVO> it = stockList.iterator();it.hasNext();){
			WhWmsSkuStockVO skuShelvesStock = it.next();
			shelves = shelvesMap.get(skuShelvesStock.getShelvesCode());
			if(NullUtil.isNull(shelves)){
				it.remove();
				continue;
			}
			
			if(! WhWmsHouseShelvesVO.SHELVES_TYPE_PICKING.equals(shelves.getShelvesType()) && blackListInfo.getHouseTypeList().contains(shelves.getHouseType())){
				if(!blackListInfo.getSkuCodes().contains(skuShelvesStock.getSkuCode())){
					it.remove();
				}
			}
		}
		
	}

	/**
	 * Returns null when the warehouse has no replenish rule; otherwise isOn reflects a rule state
	 * of 1.
	 */
	private WhWmsPreOccupyBlackListInfoVO findPreOccupyBlackListInfo(String physicalWarehouseCode){
		WhWmsReplenishRuleVO replenishRule = whWmsReplenishRuleService.findWhWmsReplenishRuleVOByPhyCode(physicalWarehouseCode, true, true);
		if(NullUtil.isNull(replenishRule)){
			return null;
		}
		WhWmsPreOccupyBlackListInfoVO blackListInfo = new WhWmsPreOccupyBlackListInfoVO();
		if(NullUtil.isNotNull(replenishRule.getRuleState()) && 1 == replenishRule.getRuleState()){
			blackListInfo.setOn(true);
		}
		blackListInfo.setPhysicalWarehouseCode(physicalWarehouseCode);
		
		List<String> houseTypeList = new ArrayList<>();
		blackListInfo.setHouseTypeList(houseTypeList);
		if(EmptyUtil.isNotEmpty(replenishRule.getRuleHousetypeVOs())){
			for(WhWmsReplenishRuleHousetypeVO ruleHousetype : replenishRule.getRuleHousetypeVOs()){
				houseTypeList.add(ruleHousetype.getHouseType());
			}
		}
		
		List<String> skuCodes = new ArrayList<>();
		blackListInfo.setSkuCodes(skuCodes);
		if(EmptyUtil.isNotEmpty(replenishRule.getRuleBlacklistVOs())){
			List<Long> skuSecondCategoryIds = new ArrayList<>();
			for(WhWmsReplenishRuleBlacklistVO blacklist : replenishRule.getRuleBlacklistVOs()){
				// The SKU list holds both SKUs listed directly and all SKUs of listed second
				// categories.
				if(EmptyUtil.isNotEmpty(blacklist.getSkuCode())){
					skuCodes.add(blacklist.getSkuCode());
				}
				
				if(NullUtil.isNotNull(blacklist.getSecondCategoryId())){
					skuSecondCategoryIds.add(blacklist.getSecondCategoryId());
				}
			}
			
			if(EmptyUtil.isNotEmpty(skuSecondCategoryIds)){
				//按二级分类查询PCS商品
				WhWmsReplenishRuleCond cond = new WhWmsReplenishRuleCond();
				cond.setSecondCategoryIds(skuSecondCategoryIds);
				List<WhWmsReplenishRuleVO> skuList = whWmsReplenishRuleService.listPcsSkuVOsByCond(cond);
				if(EmptyUtil.isNotEmpty(skuList)){
					for(WhWmsReplenishRuleVO sku : skuList){
						skuCodes.add(sku.getSkuCode());
					}
				}
			}
		}
		
		return blackListInfo;
	}

	/**
	 * Processes commands in list order, so earlier commands get stock first; a command short on
	 * any line gives all its picks back for the next command.
	 */
	private List<WhCommandPickStockInfoVO> distribteStock(String physicalWarehouseCode, List<WhWmsWaitOutStockVO> waitOutCommandList, 
			List<WhWmsSkuStockVO> stockList) {
		Map<String, List<WhWmsSkuStockVO>> skuStockMap = organizeStock(stockList);
		
		List<WhCommandPickStockInfoVO> commandPickStockInfoList = new ArrayList<>();
		Map<String,Integer> cmdSkuMap = new HashMap<>();
		for(WhWmsWaitOutStockVO waitOutStockVO : waitOutCommandList){
			boolean allEnough = true;
			cmdSkuMap.clear();
			Map<String,Integer> shortCmdSkuMap = new HashMap<>();
			
			WhCommandPickStockInfoVO commandPickStockInfo = new WhCommandPickStockInfoVO();
			commandPickStockInfo.setShortSkuMap(shortCmdSkuMap);
			commandPickStockInfo.setCommandCode(waitOutStockVO.getCode());
			commandPickStockInfo.setPhysicalWarehouseCode(physicalWarehouseCode);
			List<WhCommandSkuPickStockInfoVO> pickStockInfoList = new ArrayList<>();
			commandPickStockInfo.setPickSkuList(pickStockInfoList);
			
			String lastSkuCode = null;
			String lastHouseType = null;
			for(WhCommandSku commandSku : waitOutStockVO.getWhCommandSkuList()){
				lastSkuCode = commandSku.getSkuCode();
				Integer totalQuantity = cmdSkuMap.get(commandSku.getSkuCode());
				if(NullUtil.isNull(totalQuantity)){
					totalQuantity = 0;
				}
				cmdSkuMap.put(commandSku.getSkuCode(), commandSku.getPlanedQuantity()+totalQuantity);
				
				WhCommandSkuPickStockInfoVO pickStockInfoVO = new WhCommandSkuPickStockInfoVO();
				pickStockInfoList.add(pickStockInfoVO);
				pickStockInfoVO.setSkuCode(commandSku.getSkuCode());
				pickStockInfoVO.setCode(commandSku.getCode());
				
				List<WhWmsSkuStockVO> pickStockList = new ArrayList<>();
				pickStockInfoVO.setStockList(pickStockList);
				
				int needQuantity = commandSku.getPlanedQuantity();
				
				List<WhWmsSkuStockVO> skuStockList = skuStockMap.get(commandSku.getSkuCode());
				if(EmptyUtil.isNotEmpty(skuStockList)){
					// Walks the SKU's rows in sorted order until the line's need is 0, skipping
					// exhausted rows.
					for(Iterator<WhWmsSkuStockVO> it = skuStockList.iterator();it.hasNext() && needQuantity !=0;){
						WhWmsSkuStockVO stockVO = it.next();
						
						if(stockVO.getAvailableAccount()<=0){
							continue;
						}
						Set<String> pickHouseTyps = commandPickStockInfo.getPickHouseTypes();
						if(NullUtil.isNull(pickHouseTyps)){
							pickHouseTyps = new HashSet<>();
							commandPickStockInfo.setPickHouseTypes(pickHouseTyps);
						}
						lastHouseType = stockVO.getHouseType();
						pickHouseTyps.add(stockVO.getHouseType());
						
						WhWmsSkuStockVO pickStock = (WhWmsSkuStockVO)BeanUtil.buildFrom(stockVO, WhWmsSkuStockVO.class);
						pickStock.setReceiptNo(commandSku.getCode());
						// Example: need 5 with rows of 3 and 4 takes 3 (that row is removed) and
						// then 2, leaving 2 in the second row.
						if(stockVO.getAvailableAccount()>needQuantity){
							pickStock.setAmount(needQuantity);
							stockVO.setAvailableAccount(stockVO.getAvailableAccount()-needQuantity);
							needQuantity = 0;
						}else {
							pickStock.setAmount(stockVO.getAvailableAccount());
							needQuantity = needQuantity - stockVO.getAvailableAccount();
							stockVO.setAvailableAccount(0);
							it.remove();
						}
						pickStockList.add(pickStock);
					}
				}
				
				if(needQuantity==0){
					pickStockInfoVO.setEnough(true);
				}else {
					allEnough = false;
					shortCmdSkuMap.put(commandSku.getSkuCode(), needQuantity);
					
					//回吐已经分配的库存，给下一个订单分配
					giveUpPickStock(skuStockMap,pickStockList);
				}
			}
			if(!allEnough){
				for(WhCommandSkuPickStockInfoVO skuPickInfo : pickStockInfoList){
					giveUpPickStock(skuStockMap, skuPickInfo.getStockList());
				}
			}
			commandPickStockInfo.setEnough(allEnough);
			int skuAmount = cmdSkuMap.size();
			commandPickStockInfo.setSkuAmount(skuAmount);
			commandPickStockInfo.setSkuMaxQuantity(getMaxValue(cmdSkuMap.values()));
			commandPickStockInfo.setCardType(waitOutStockVO.getCardType());
			
			// Single means one distinct SKU with a total quantity of 1; single-SKU commands with
			// more pieces still record their SKU and house type.
			if(skuAmount==1){
				int singleSkuQuantity = cmdSkuMap.get(lastSkuCode);
				if(singleSkuQuantity==1){
					commandPickStockInfo.setSingle(true);
				}
				commandPickStockInfo.setSingleSkuCode(lastSkuCode);
				commandPickStockInfo.setSingleHouseType(lastHouseType);
			}
			
			commandPickStockInfoList.add(commandPickStockInfo);
		}
		return commandPickStockInfoList;
	}

	/**
	 * Returns picked quantities to the shared stock and empties the pick list.
	 */
	private void giveUpPickStock(Map<String, List<WhWmsSkuStockVO>> skuStockMap, List<WhWmsSkuStockVO> pickStockList) {
		if(EmptyUtil.isNotEmpty(pickStockList)){
			for(Iterator<WhWmsSkuStockVO> it = pickStockList.iterator();it.hasNext();){
				WhWmsSkuStockVO pickSkuStock = it.next();
				List<WhWmsSkuStockVO> skuStockList = skuStockMap.get(pickSkuStock.getSkuCode());
				if(EmptyUtil.isEmpty(skuStockList)){
					skuStockList = new ArrayList<>();
					skuStockMap.put(pickSkuStock.getSkuCode(), skuStockList);
				}
				boolean merged = false;
				// Merging into the matching row keeps its sorted place; a row that was exhausted
				// has left the list, so its quantity is appended at the end instead.
				for(WhWmsSkuStockVO skuStock : skuStockList){//合并归还，不用再排序了
					if(skuStock.getBarCode().equals(pickSkuStock.getBarCode()) && skuStock.getShelvesCode().equals(pickSkuStock.getShelvesCode())){
						skuStock.setAvailableAccount(skuStock.getAvailableAccount() + pickSkuStock.getAmount());
						merged = true;
						break;
					}
				}
				if(!merged){
					// When no stock row matches, the picked copy becomes the stock row, holding
					// the picked quantity as its available account.
					pickSkuStock.setAvailableAccount(pickSkuStock.getAmount());
					pickSkuStock.setAmount(null);
					skuStockList.add(pickSkuStock);
				}
				it.remove();
			}
		}
	}

	/**
	 * Largest value, or 0 for an empty collection.
	 */
	private int getMaxValue(Collection<Integer> values) {
		int max = 0;
		for(Integer v : values){
			max = Math.max(max, v);
		}
		return max;
	}

	/** 按sku归集库存，保持已排好的顺序 */
	private Map<String, List<WhWmsSkuStockVO>> organizeStock(List<WhWmsSkuStockVO> stockList) {
		Map<String, List<WhWmsSkuStockVO>> skuStockMap = new HashMap<>();
		for(WhWmsSkuStockVO skuStockVO : stockList) {
			List<WhWmsSkuStockVO> stockInfoList = skuStockMap.get(skuStockVO.getSkuCode());
			if(NullUtil.isNull(stockInfoList)) {
				stockInfoList = new ArrayList<>();
				skuStockMap.put(skuStockVO.getSkuCode(), stockInfoList);
			}
			stockInfoList.add(skuStockVO);
		}
		return skuStockMap;
	}

	private void sortStock(List<WhWmsSkuStockVO> stockList, final Map<String, WhWmsSkuBarcode> barcodeMap, 
			final Map<String, WhWmsWarehouseArea> areaMap, final Map<String, WhWmsHouseShelves> shelvesMap) {
		// Orders rows by barcode preference, then area sort order with missing orders last, then
		// shelf type with missing types last, then smaller available quantity first so small
		// remainders are used up early.
		Collections.sort(stockList, new Comparator<WhWmsSkuStockVO>() {

			@Override
			public int compare(WhWmsSkuStockVO s1, WhWmsSkuStockVO s2) {
				int result = 0;
				
				result = compareBarCode(barcodeMap.get(s1.getBarCode()),barcodeMap.get(s2.getBarCode()));
				if(result == 0) {
					result = compareShelvesArea(areaMap.get(s1.getHouseType()),areaMap.get(s2.getHouseType()));
					if(result == 0) {
						result = compareShelvesType(shelvesMap.get(s1.getShelvesCode()),shelvesMap.get(s2.getShelvesCode()));
						if(result == 0) {
							result = s1.getAvailableAccount() - s2.getAvailableAccount();
						}
					}
				}
				return result;
			}
		});
	}

	/**
	 * Shelf types ascend, with a missing type ordered after any set one.
	 */
	private int compareShelvesType(WhWmsHouseShelves s1, WhWmsHouseShelves s2) {
		if(NullUtil.isNull(s1.getShelvesType()) && NullUtil.isNull(s2.getShelvesType())) {
			return 0;
		}else if(NullUtil.isNull(s1.getShelvesType())) {
			return 1;
		}else if(NullUtil.isNull(s2.getShelvesType())) {
			return -1;
		}
		return s1.getShelvesType().compareTo(s2.getShelvesType());
	}

	private int compareShelvesSortOrder(WhWmsHouseShelves s1, WhWmsHouseShelves s2) {
		if(NullUtil.isNull(s1.getSortOrder()) && NullUtil.isNull(s1.getSortOrder())) {
			return 0;
		}else if(NullUtil.isNull(s1.getSortOrder())) {
			return 1;
		}else if(NullUtil.isNull(s1.getSortOrder())) {
			return -1;
		}
		return s1.getSortOrder().compareTo(s1.getSortOrder());
	}

	/**
	 * Area sort orders ascend, with a missing order after any set one.
	 */
	private int compareShelvesArea(WhWmsWarehouseArea a1, WhWmsWarehouseArea a2) {
		if(NullUtil.isNull(a1.getSortOrder()) && NullUtil.isNull(a2.getSortOrder())) {
			return 0;
		}else if(NullUtil.isNull(a1.getSortOrder())) {
			return 1;
		}else if(NullUtil.isNull(a2.getSortOrder())) {
			return -1;
		}
		return a1.getSortOrder().compareTo(a2.getSortOrder());
	}

	/**
	 * Barcode preference is defined entirely by the barcode service.
	 */
	public int compareBarCode(WhWmsSkuBarcode barcode1, WhWmsSkuBarcode barcode2) {
		return whWmsSkuBarcodeService.compareBarCode(barcode1, barcode2);
	}

	/**
	 * 汇总sku计划数量
	 * @param waitOutCommandList
	 * @return
	 */
	private Map<String, Integer> computePlanedQuantityMap(List<WhWmsWaitOutStockVO> waitOutCommandList) {
		Map<String, Integer> skuPlanedQuantityMap = new HashMap<>();
		for(WhWmsWaitOutStockVO waitOutStock : waitOutCommandList) {
			if(EmptyUtil.isEmpty(waitOutStock.getWhCommandSkuList())) {
				continue;
			}
			for(WhCommandSku commandSku : waitOutStock.getWhCommandSkuList()) {
				Integer quantity = skuPlanedQuantityMap.get(commandSku.getSkuCode());
				if(NullUtil.isNull(quantity)) {
					quantity = 0;
				}
				if(NullUtil.isNotNull(commandSku.getPlanedQuantity())) {
					skuPlanedQuantityMap.put(commandSku.getSkuCode(), quantity + commandSku.getPlanedQuantity());
				}
				
			}
		}
		return skuPlanedQuantityMap;
	}

	//满足最小sku数或者最小sku数量的，单独作为大单
	private List<List<WhCommandPickStockInfoVO>> filterGeMinCount(List<WhCommandPickStockInfoVO> commandPickStockInfoList, WhWmsConnectStartCountConfigVO countConfigVO) {
		List<List<WhCommandPickStockInfoVO>> groupList = new ArrayList<>();
		
		Iterator<WhCommandPickStockInfoVO> iterator = commandPickStockInfoList.iterator();
		WhCommandPickStockInfoVO pickStockInfoVO = null;
		while(iterator.hasNext()){
			pickStockInfoVO = iterator.next();
			if(pickStockInfoVO.isAssemble()){
				continue;
			}
			// Example: a threshold of 5 distinct SKUs takes a command with 6 SKUs.
			if(!NumberUtil.isNullOrZero(countConfigVO.getSkuMinCount()) && countConfigVO.getSkuMinCount()<=pickStockInfoVO.getSkuAmount()){
				List<WhCommandPickStockInfoVO> singleGroup = new ArrayList<>();
				singleGroup.add(pickStockInfoVO);
				groupList.add(singleGroup);
				iterator.remove();
			}else if(!NumberUtil.isNullOrZero(countConfigVO.getSkuQanitlyMinCount()) && countConfigVO.getSkuQanitlyMinCount()<=pickStockInfoVO.getSkuMaxQuantity()){
				List<WhCommandPickStockInfoVO> singleGroup = new ArrayList<>();
				singleGroup.add(pickStockInfoVO);
				groupList.add(singleGroup);
				iterator.remove();
			}
		}
		
		return groupList;
	}
	
	/**
	 * Sorts commands into local groups: bulk commands alone, single-SKU commands without card by
	 * SKU up to the single maximum, multi-SKU commands up to the multi maximum; single-SKU
	 * leftovers are regrouped by house type and combined, and the remainder tops up the multi-SKU
	 * list.
	 */
	private void groupPickStockInfoCommands(List<WhCommandPickStockInfoVO> commandPickStockInfoList, WhWmsConnectStartCountConfigVO countConfigVO) {
		List<List<WhCommandPickStockInfoVO>> groupList = new ArrayList<>();
		
		Map<String, List<WhCommandPickStockInfoVO>> singleProductSinglePieceMap = new HashMap<>();
		List<WhCommandPickStockInfoVO> waitMultiProductMultiPieceList = new ArrayList<>();
		
		List<WhCommandPickStockInfoVO> multiProductSinglePieceList = new ArrayList<>();
		
		for(WhCommandPickStockInfoVO pickStockInfoVO : commandPickStockInfoList){
			if(!NumberUtil.isNullOrZero(countConfigVO.getSkuMinCount()) && countConfigVO.getSkuMinCount()<=pickStockInfoVO.getSkuAmount()){
				List<WhCommandPickStockInfoVO> singleGroup = new ArrayList<>();
				singleGroup.add(pickStockInfoVO);
				groupList.add(singleGroup);
			}else if(!NumberUtil.isNullOrZero(countConfigVO.getSkuQanitlyMinCount()) && countConfigVO.getSkuQanitlyMinCount()<=pickStockInfoVO.getSkuMaxQuantity()){
				List<WhCommandPickStockInfoVO> singleGroup = new ArrayList<>();
				singleGroup.add(pickStockInfoVO);
				groupList.add(singleGroup);
			}else if(!pickStockInfoVO.isNeedCard() && pickStockInfoVO.getSkuAmount()==1){
				List<WhCommandPickStockInfoVO> skuGroupList = singleProductSinglePieceMap.get(pickStockInfoVO.getSingleSkuCode());
				if(EmptyUtil.isEmpty(skuGroupList)){
					skuGroupList = new ArrayList<>();
					singleProductSinglePieceMap.put(pickStockInfoVO.getSingleSkuCode(),skuGroupList);
				}
				skuGroupList.add(pickStockInfoVO);
				
				if(skuGroupList.size()==countConfigVO.getSingleProductSinglePieceMaxCount()){//单命令直接一个波次，如果剩下的不够就放入下一步的凑数
					groupList.add(skuGroupList);
					skuGroupList = new ArrayList<>();
					singleProductSinglePieceMap.put(pickStockInfoVO.getSingleSkuCode(),skuGroupList);
				}
			}else if(pickStockInfoVO.getSkuAmount()==1) {
				multiProductSinglePieceList.add(pickStockInfoVO);
			}else if(pickStockInfoVO.getSkuAmount()>1){
				waitMultiProductMultiPieceList.add(pickStockInfoVO);
				if(waitMultiProductMultiPieceList.size() == countConfigVO.getMultiProductMultiPieceMaxCount()){
					groupList.add(waitMultiProductMultiPieceList);
					waitMultiProductMultiPieceList = new ArrayList<>();
				}
			}
			
		}
		
		for(List<WhCommandPickStockInfoVO> waitingSingleProductSinglePieceList : singleProductSinglePieceMap.values()){
			multiProductSinglePieceList.addAll(waitingSingleProductSinglePieceList);
		}
		
		
		Map<String, List<WhCommandPickStockInfoVO>> multiProductSinglePieceMap = new HashMap<>();
		//按库房归组，达到最大条件直接剥离出来
		for(WhCommandPickStockInfoVO pickStockInfoVO : multiProductSinglePieceList){
			List<WhCommandPickStockInfoVO> tmpGroupList = multiProductSinglePieceMap.get(pickStockInfoVO.getSingleHouseType());
			if(NullUtil.isNull(tmpGroupList)){
				tmpGroupList = new ArrayList<>();
				multiProductSinglePieceMap.put(pickStockInfoVO.getSingleHouseType(),tmpGroupList);
			}
			tmpGroupList.add(pickStockInfoVO);
			
			if(tmpGroupList.size()==countConfigVO.getMultiProductSinglePieceMaxCount()){
				groupList.add(tmpGroupList);
				tmpGroupList = new ArrayList<>();
				multiProductSinglePieceMap.put(pickStockInfoVO.getSingleHouseType(), tmpGroupList);
			}
		}
		
		//按数量排序后首尾组合
		List<List<WhCommandPickStockInfoVO>> multiProductSinglePieceMultiAreaCanStarList = new ArrayList<>();
		List<WhCommandPickStockInfoVO> multiProductSinglePieceMultiAreaWaitingList = new ArrayList<>();
		
		List<List<WhCommandPickStockInfoVO>> multiProductSinglePieceSortList = sortByHouseTypeDesc(multiProductSinglePieceMap.values());
		multiProductSinglePieceGroupByHouseType(multiProductSinglePieceSortList,countConfigVO.getMultiProductSinglePieceMaxCount(), multiProductSinglePieceMultiAreaCanStarList,multiProductSinglePieceMultiAreaWaitingList);
		
		if(EmptyUtil.isNotEmpty(waitMultiProductMultiPieceList)){
			int needSize = countConfigVO.getMultiProductMultiPieceMaxCount() - waitMultiProductMultiPieceList.size();
			int avaliableSize = multiProductSinglePieceMultiAreaWaitingList.size();
			// The multi-SKU list takes all waiting single-SKU commands if they fit, otherwise only
			// as many as it needs.
			if(needSize>=avaliableSize){
				waitMultiProductMultiPieceList.addAll(multiProductSinglePieceMultiAreaWaitingList);
				multiProductSinglePieceMultiAreaWaitingList.clear();
			}else {
				waitMultiProductMultiPieceList.addAll(multiProductSinglePieceMultiAreaWaitingList.subList(0, needSize));
				multiProductSinglePieceMultiAreaWaitingList = multiProductSinglePieceMultiAreaWaitingList.subList(needSize, avaliableSize);
			}
		}
		
		List<WhCommandPickStockInfoVO> waittingList = new ArrayList<>();
 
		
		int waitMultiProductMultiPieceCount = waitMultiProductMultiPieceList.size();
		if(waitMultiProductMultiPieceCount>0 && waitMultiProductMultiPieceCount<countConfigVO.getMultiProductMultiPieceMaxCount()){
			waittingList.addAll(waitMultiProductMultiPieceList);
		}
		
		int waitMultiProductSinglePieceCount = multiProductSinglePieceMultiAreaWaitingList.size();
		if(waitMultiProductSinglePieceCount>0 && waitMultiProductSinglePieceCount<countConfigVO.getMultiProductMultiPieceMaxCount()){
			waittingList.addAll(multiProductSinglePieceMultiAreaWaitingList);
		}
		
	}

	/**
	 * Expects a non-empty sorted list; combines the smallest list with the largest, putting lists
	 * that reach the limit into canStartList and the last partly filled front list into waitList.
	 */
	private void multiProductSinglePieceGroupByHouseType(List<List<WhCommandPickStockInfoVO>> sortList, int limit, List<List<WhCommandPickStockInfoVO>> canStartList, List<WhCommandPickStockInfoVO> waitList) {
		int size = sortList.size();
		int beforIndex =0 ;
		int backIndex = size-1;
		
		List<WhCommandPickStockInfoVO> beforeList = sortList.get(beforIndex);
		List<WhCommandPickStockInfoVO> backList = sortList.get(backIndex);
		while(beforIndex<backIndex){
			int needSize = limit - beforeList.size();
			int avaliableSize = backList.size();
			// Example with limit 10 and sizes 2, 3, 8: the 2-list takes 8 and is ready to start,
			// the front moves to the 3-list, which then ends the loop and is put into waitList.
			if(avaliableSize>=needSize){
				beforeList.addAll(backList.subList(0, needSize));
				canStartList.add(beforeList);
				
				backList = backList.subList(needSize, avaliableSize);
				beforIndex++;
				beforeList = sortList.get(beforIndex);
			}else{
				beforeList.addAll(backList);
				sortList.remove(backIndex);
				backIndex--;
				backList = sortList.get(backIndex);
			}
		}	 
		
		if(EmptyUtil.isNotEmpty(beforeList)){
			waitList.addAll(beforeList);
		}
	}

	/**
	 * Drops empty lists and sorts the rest by ascending size, e.g. sizes 5, 2, 8 become 2, 5, 8.
	 */
	private List<List<WhCommandPickStockInfoVO>> sortByHouseTypeDesc(Collection<List<WhCommandPickStockInfoVO>> collections) {
		List<List<WhCommandPickStockInfoVO>> list = new ArrayList<>();
		for(List<WhCommandPickStockInfoVO> voList : collections){
			if(voList.isEmpty()){
				continue;
			}
			list.add(voList);
		}
		Collections.sort(list, new Comparator<List<WhCommandPickStockInfoVO>>(){

			@Override
			public int compare(List<WhCommandPickStockInfoVO> o1, List<WhCommandPickStockInfoVO> o2) {
				return o1.size()-o2.size();
			}
			
		});
		
		return list;
	}

	/**
	 * Puts short commands in the short bucket, commands whose pick house types all lie in the
	 * rule's detail values in the rule bucket, and the rest in the other bucket.
	 */
	private Map<String, List<WhCommandPickStockInfoVO>> groupCommandByConnectStartShelvesAreaRule(List<WhCommandPickStockInfoVO> commandPickStockInfoList, WhWmsConnectStartRuleVO shelvesAreaRule) {
		Map<String, List<WhCommandPickStockInfoVO>> shelvesAreaGroupMap = new HashMap<>();
		boolean shelvesAreaRuleExist = true;
		if(NullUtil.isNull(shelvesAreaRule) || EmptyUtil.isEmpty(shelvesAreaRule.getDetails())){
			shelvesAreaRuleExist = false;
		}
		Set<String> shelvesAreaSet = new HashSet<>();
		for(WhWmsConnectStartRuleDetailVO shelvesArea : shelvesAreaRule.getDetails()){
			shelvesAreaSet.add(shelvesArea.getValue());
		}
		for(WhCommandPickStockInfoVO pickStockInfoVO : commandPickStockInfoList){
			if(!pickStockInfoVO.isEnough()){
				List<WhCommandPickStockInfoVO> shortList = shelvesAreaGroupMap.get(shortKey);
				if(NullUtil.isNull(shortList)){
					shortList = new ArrayList<>();
					shelvesAreaGroupMap.put(shortKey,shortList);
				}
				shortList.add(pickStockInfoVO);
			}else{
				if(shelvesAreaRuleExist && shelvesAreaSet.containsAll(pickStockInfoVO.getPickHouseTypes())){
					List<WhCommandPickStockInfoVO> tmpList = shelvesAreaGroupMap.get(shelvesAreaRuleKey);
					if(NullUtil.isNull(tmpList)){
						tmpList = new ArrayList<>();
						shelvesAreaGroupMap.put(shelvesAreaRuleKey, tmpList);
					}
					tmpList.add(pickStockInfoVO);
				}else {
					List<WhCommandPickStockInfoVO> tmpList = shelvesAreaGroupMap.get(noShelvesAreaRuleKey);
					if(NullUtil.isNull(tmpList)){
						tmpList = new ArrayList<>();
						shelvesAreaGroupMap.put(noShelvesAreaRuleKey, tmpList);
					}
					tmpList.add(pickStockInfoVO);
				}
			}
		}
		return shelvesAreaGroupMap;
	}
	
	/**
	 * Start of the current day, used as the planned-delivery cut-off.
	 */
	private Date getToday(){
		Date now = DateUtil.getNow();
		return DateUtil.dayStart(now);
	}

}
