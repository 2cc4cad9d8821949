package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.taobao.api.response.ItemQuantityUpdateResponse;
import com.ixdeto.pegasus.integration.express.PackageInfo;
import com.ixdeto.pegasus.integration.express.zt.ZTOrderSubmitKeys;
import com.ixdeto.pegasus.integration.express.zt.ZTOrderSubmitResponse;
import com.ixdeto.pegasus.service.warehouse.dao.TmallStockLogMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhCommandMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsCommandShortRecordMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.TmallStockLog;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandExample;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsCommandShortRecord;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsCommandShortRecordExample;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.vo.WhCommandAssoExpressVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectInfoVO;
import com.ixdeto.pegasus.util.PegasusUtilFacade;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.pegasus.util.comm.DateUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.comm.NullUtil;
import com.ixdeto.pegasus.util.vo.JdStockSyncResult;
import com.ixdeto.stock.service.SWhCommandService;
import com.ixdeto.stock.vo.SWhCommandVO;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("whCommandService")
public class WhCommandServiceImpl implements WhCommandService {
	private final Logger log = LoggerFactory.getLogger(WhCommandServiceImpl.class);
	@Autowired
	private WhCommandMapper whCommandMapper;
	@Autowired
	private WhWmsCommandShortRecordMapper whWmsCommandShortRecordMapper;
	@Autowired
	private TmallStockLogMapper tmallStockLogMapper;
	private PegasusUtilFacade pegasusUtilFacade = PegasusUtilFacade.getInstance();;
	@Autowired
	private TaskExecutor myScheduler;
	
	@Autowired
	private SWhCommandService sWhCommandService;

	@Override
	@Transactional
	public boolean commandAssociateExpress(WhCommandAssoExpressVO vo) {
		String expressCode = vo.getExpressCode();
		String commandCode = vo.getCommandCode();
		if (EmptyUtil.isNotEmpty(expressCode)) {
			WhCommand commandByExpressCode = this.findCommandByExpressCode(expressCode);
			// Binding the same express number again to the same command is allowed; it fails only
			// when the number belongs to another command.
			if (commandByExpressCode != null && !commandByExpressCode.getCode().equals(commandCode)) {
				throw new WarehouseException("WH0001", "该快递单号已被绑定");
			}
		}

		WhCommand cmd = this.findCommandByCode(commandCode, false);
		if (cmd != null) {
			// Only commands in handover or delivery-completion status may take an express binding.
			if (cmd.getCommandStatus().equals(WhCommand.STATUS_HANDOVER) || cmd.getCommandStatus().equals(WhCommand.STATUS_DELIVERYCOMPLETION)) {
				WhCommand update = new WhCommand();
				update.setId(cmd.getId());
				update.setExpressType(vo.getDeliveryType());
				if (NullUtil.isNotNull(vo.getExpressCode())) {
					update.setExpressNo(expressCode);
				}
				// The selective update writes only expressType and, when given, expressNo. It
				// returns false when no row was updated.
				return whCommandMapper.updateByPrimaryKeySelective(update) == 0 ? false : true;
				
			} else {
				throw new WarehouseException("WH0001", "必须是待交接或发货完成的指令");
			}
		} else {
			throw new WarehouseException("WH0002", "找不到仓库指令");
		}
	}

	@Override
	public WhCommand findCommandByExpressCode(String expressCode) {
		WhCommandExample example = new WhCommandExample();
		example.createCriteria().andExpressNoEqualTo(expressCode);
		List<WhCommand> whCommands = whCommandMapper.selectByExample(example);
		if(CollectionUtils.isNotEmpty(whCommands)) {
			// An express number must map to at most one command, and duplicates are rejected
			// rather than choosing one.
			if(whCommands.size() > 1) {
				throw new WarehouseException("WH0001", "一个快递单号对应多条仓库指令");
			}
			whCommands.get(0).setWhCommandSkuList(findCommandSkuByCommandId(whCommands.get(0).getId()));
			return whCommands.get(0);
		}else {
			return null;
		}
	}
	
	@Override
	public List<WhCommand> findCommandByConnectIdAndBarCode(String barCode, Long connectId) {
		return whCommandMapper.findCommandByConnectIdAndBarCode(barCode,connectId);
	}
	
	@Override
	public boolean colseCommandByReferenceCode(int inoutType,String referenceCode) {
		WhCommandExample example = new WhCommandExample();
		WhCommandExample.Criteria criteria = example.createCriteria();
		criteria.andInOutTypeEqualTo(inoutType);
		criteria.andReferenceCodeEqualTo(referenceCode);
		List<WhCommand> whCommandList = whCommandMapper.selectByExample(example);
		// Only the first match is canceled. The full-row update writes back every field read from
		// that row.
		if(null != whCommandList && whCommandList.size() > 0) {
			WhCommand whCommand = whCommandList.get(0);
			whCommand.setCommandStatus(WhCommand.STATUS_CANCELED);
			return whCommandMapper.updateByPrimaryKey(whCommand) > 0;
		}else {
			return false;
		}
	}

	@Override
	public WhWmsConnectInfoVO findWhWmsConnectInfoVOByCommandCode(String commandCode) {
		return whCommandMapper.findWhWmsConnectInfoVOByCommandCode(commandCode);
	}
	
	@Override
	@Transactional
	public void packageAssoExpressFED(PackageInfo pi) {
		whCommandMapper.packageAssoExpressFED(pi);
	}
	
	@Override
	@Transactional
	public void packageAssoExpressFEDAndCommand(PackageInfo pi) {
		// The three updates share one transaction, so the express, command and dispatch-bill links
		// commit or roll back together.
		whCommandMapper.packageAssoExpressFED(pi);
		whCommandMapper.packageAssoExpressCommand(pi);
		whCommandMapper.packageAssoExpressDispatchBill(pi);
	}
	
	@Override
	@Transactional
	public void packageAssoExpressExFreshAndCommand(PackageInfo pi) {
		whCommandMapper.packageAssoExpressExFresh(pi);
		whCommandMapper.packageAssoExpressCommand(pi);
	}
	
	@Override
	@Transactional
	public void packageAssoExpressSF(PackageInfo pi) {
		whCommandMapper.packageAssoExpressSF(pi);
	}
	
	@Override
	@Transactional
	public void packageAssoExpressSFAndPackage(PackageInfo pi) {
		whCommandMapper.packageAssoExpressSF(pi);
		whCommandMapper.packageAssoExpressCommand(pi);
		whCommandMapper.packageAssoExpressDispatchBill(pi);
	}

    @Override
    @Transactional
    public void packageAssoExpressZTAndPackage(ZTOrderSubmitResponse ztOrderSubmitResponse) {
        ZTOrderSubmitKeys keys = ztOrderSubmitResponse.getKeys();
        whCommandMapper.packageAssoExpressZT(keys);
        whCommandMapper.packageAssoExpressCommandZT(keys);
        whCommandMapper.packageAssoExpressDispatchBillZT(keys);
    }
	
	/**
	 * This method has no transaction of its own, so each of the three updates commits separately
	 * unless the caller has a transaction.
	 */
	@Override
	public void packageAssoExpressTmsAndCommand(PackageInfo pi) {
		whCommandMapper.packageAssoTms(pi);
		whCommandMapper.packageAssoExpressCommand(pi);
		whCommandMapper.packageAssoExpressDispatchBill(pi);
	}

	@Override
	@Transactional
	public void updateCommand(WhCommand whCommand) {
		whCommandMapper.updateByPrimaryKey(whCommand);
	}
	
	@Override
	@Transactional
	public WhCommand updateCommandV2(WhCommand whCommand) {
		SWhCommandVO sWhCmd = sWhCommandService.updateWhCommandByKey((SWhCommandVO) BeanUtil.buildFrom(whCommand, SWhCommandVO.class));
		return convertDtoToCommand(sWhCmd);
	}

	@Override
	@Transactional
	public void batchUpdateCommand(WhCommand whCommand, WhCommandExample example) {
        whCommandMapper.updateByExampleSelective(whCommand, example);
	}

	@Override
	public void commandWithPackageExpress() {
		whCommandMapper.commandWithPackageExpress();
	}
	
	@Override
	@Transactional
	public void recordCommandShortSku(String commandCode, String skuCode, int shortAmount) {
		WhWmsCommandShortRecordExample example = new WhWmsCommandShortRecordExample();
		WhWmsCommandShortRecordExample.Criteria criteria = example.createCriteria();
		criteria.andCommandCodeEqualTo(commandCode);
		criteria.andSkuCodeEqualTo(skuCode);
		List<WhWmsCommandShortRecord> records = whWmsCommandShortRecordMapper.selectByExample(example);
		// Upsert keyed by command and SKU: an existing record gets the new amount and time,
		// otherwise a new one is inserted. Only the first match is updated.
		if(records != null && records.size() > 0) {
			WhWmsCommandShortRecord record = records.get(0);
			record.setShortAmount(shortAmount);
			record.setSubmitTime(Calendar.getInstance().getTime());
			whWmsCommandShortRecordMapper.updateByPrimaryKey(record);
		}else {
			WhWmsCommandShortRecord record = new WhWmsCommandShortRecord();
			record.setCommandCode(commandCode);
			record.setSubmitTime(Calendar.getInstance().getTime());
			record.setSkuCode(skuCode);
			record.setShortAmount(shortAmount);
			whWmsCommandShortRecordMapper.insert(record);
		}
	}

	@Override
	@Transactional
	public boolean recordCommandShortSku(List<WhWmsCommandShortRecord> shortRecordList) {
		// An empty or null list changes nothing, yet the method still returns true.
		if(EmptyUtil.isNotEmpty(shortRecordList)) {
			Set<String> commandCodes = new HashSet<String>();
			for(WhWmsCommandShortRecord shortRecord : shortRecordList){
				commandCodes.add(shortRecord.getCommandCode());
			}
			//清除原有短缺记录
			WhWmsCommandShortRecordExample example = new WhWmsCommandShortRecordExample();
			WhWmsCommandShortRecordExample.Criteria criteria = example.createCriteria();
			criteria.andCommandCodeIn(Arrays.asList(commandCodes.toArray(new String[commandCodes.size()])));
			whWmsCommandShortRecordMapper.deleteByExample(example);

			whWmsCommandShortRecordMapper.batchCreate(shortRecordList);
		}
		return true;
	}

	@Override
	public List<WhWmsCommandShortRecord> findWhWmsCommandShortRecordByCommandCode(String commandCode) {
		WhWmsCommandShortRecordExample example = new WhWmsCommandShortRecordExample();
		example.createCriteria().andCommandCodeEqualTo(commandCode);
		return whWmsCommandShortRecordMapper.selectByExample(example);
	}

	/**
	 * 给天猫同步库存
	 */
	@Override
	public String synCommodityStocks(Long numIid, String outerId, long quantity, String channelCode, int syncType, String referenceCode, Long operatorId) throws Exception {
		TmallStockLog tmallStockLog = new TmallStockLog();
			tmallStockLog.setGoodsId(numIid);
		// The long quantity is narrowed to int for the log only; the remote call still uses the
		// long value.
		tmallStockLog.setQuantity((int)quantity);
		tmallStockLog.setSkuCode(outerId);
		tmallStockLog.setReferenceCode(referenceCode);
		tmallStockLog.setSyncType(syncType);
		tmallStockLog.setCreateTime(new Date());
		tmallStockLog.setChannelCode(channelCode);
		if(numIid == null){
			tmallStockLog.setRemark("天猫后台商品异常【不存在商品或者非活动链接】");
			tmallStockLog.setSyncStatus((short) 0);
			// On failure, dealStatus is set only for syncType 1; other types leave it unset.
			if(syncType == 1){
				tmallStockLog.setDealStatus((short) 1);
			}
			// The log insert runs on the executor thread, so it is queued before the exception
			// below. It is also outside any transaction of the calling thread, so the failure
			// record is kept.
			myScheduler.execute(new Runnable() {
				@Override
				public void run() {
					tmallStockLogMapper.insertSelective(tmallStockLog);
				}
			});
			throw new WarehouseException("WH0101", "SKU【"+outerId+"】天猫后台商品异常【不存在商品或者非活动链接】");
		}
		//同步商品库存
		if(quantity<0){
			//实时查询天猫库存
			int tmallQuantity = pegasusUtilFacade.getSkuQuantity(outerId, channelCode, numIid);
			// A negative quantity is a decrement, so live stock is read first. For example, stock
			// 5 with quantity -8 gives -3, which is rejected before any update is sent.
			if(tmallQuantity + quantity < 0){
				tmallStockLog.setRemark("天猫后台库存不足");
				tmallStockLog.setSyncStatus((short) 0);
				if(syncType == 1){
					tmallStockLog.setDealStatus((short) 1);
				}
				myScheduler.execute(new Runnable() {
					@Override
					public void run() {
						tmallStockLogMapper.insertSelective(tmallStockLog);
					}
				});
				throw new WarehouseException("WH0101", "SKU【"+outerId+"】天猫后台库存不足,当前库存"+tmallQuantity);
			}
		}
		// Only a non-zero quantity calls the platform and writes a log. A zero quantity makes no
		// remote call, writes no log and still returns "成功". numIid is always non-null here,
		// because a null value threw above.
		if(quantity != 0 && numIid != null){
			ItemQuantityUpdateResponse rsp = pegasusUtilFacade.synCommodityStocks(channelCode, numIid, outerId, quantity);
			if(EmptyUtil.isNotEmpty(rsp.getErrorCode())){
				throw new WarehouseException(rsp.getErrorCode(), rsp.getSubMsg());
			}
			log.info("天猫库存同步:商品数字ID("+numIid+") SKU("+outerId+") 变更数量"+quantity);
			JSONObject error = JSONObject.parseObject(rsp.getBody()).getJSONObject("error_response");
			// The body is treated as failed whenever it holds an "error_response" object, even
			// when getErrorCode above was empty.
			if(JSONObject.parseObject(rsp.getBody()).getString("error_response")!=null){
				tmallStockLog.setRemark(error.getString("sub_msg"));
				tmallStockLog.setSyncStatus((short) 0);
				if(syncType == 1){
					tmallStockLog.setDealStatus((short) 1);
				}
				myScheduler.execute(new Runnable() {
					@Override
					public void run() {
						tmallStockLogMapper.insertSelective(tmallStockLog);
					}
				});
				String errorMsg = error.getString("sub_msg");
				// This exact platform message is replaced with a clearer one. The string must
				// match character for character, or the raw message is shown.
				if("保存库存信息失败, 实际库存数不能小于已分配的渠道库存数".equals(errorMsg) ){
					errorMsg = "天猫后台商品正在参加活动库存锁定，不能调拨！";
				}
				throw new WarehouseException("WH0101", "SKU【"+outerId+"】"+errorMsg);
			}
			tmallStockLog.setRemark("同步成功");
			tmallStockLog.setSyncStatus((short) 1);
			tmallStockLog.setDealStatus((short) 1);
			myScheduler.execute(new Runnable() {
				@Override
				public void run() {
					tmallStockLogMapper.insertSelective(tmallStockLog);
				}
			});
		}
		return "成功";
	}

	/**
	 * 给京东同步库存
	 */
	@Override
	public Map<String, JdStockSyncResult> syncJdSkuStock(String warehouseCode, Map<String, Integer> skuQuantityMap, Integer syncType, List<String> referenceCodes, Long operatorId) {
		return syncJdSkuStock(warehouseCode, skuQuantityMap, syncType, referenceCodes, operatorId, false);
	}

	/**
	 * 给京东同步库存
	 */
	@Override
	public Map<String, JdStockSyncResult> syncJdSkuStock(String warehouseCode, Map<String, Integer> skuQuantityMap, Integer syncType, List<String> referenceCodes, Long operatorId, boolean failThenThrowException) {
		//同步商品库存
		if (!failThenThrowException) {
			// In the default path, failures come back only inside the result map, and nothing is
			// thrown.
			return this.syncJdSkuStockBatch(warehouseCode, skuQuantityMap, syncType, referenceCodes, operatorId);
		}

		Map<String, JdStockSyncResult> resultMap = new HashMap<>();
		//逐个SKU同步, 同步失败时抛出异常
		for (Map.Entry<String, Integer> entry : skuQuantityMap.entrySet()) {
			// Each SKU is synced in its own call, so a failure stops the loop at that SKU. SKUs
			// synced before it keep their remote update and their log.
			Map<String, JdStockSyncResult> tmpResultMap = this.syncJdSkuStockBatch(warehouseCode, Collections.singletonMap(entry.getKey(), entry.getValue()), syncType, referenceCodes, operatorId);
			resultMap.putAll(tmpResultMap);

			for (JdStockSyncResult syncResult : tmpResultMap.values()) {
				// A missing JD SKU id counts as a failure even when isSuccess is true.
				if (NullUtil.isNull(syncResult.getJdSkuId()) || !syncResult.isSuccess()) {
					throw new WarehouseException("WH0001", String.format("[%s]同步失败:%s", entry.getKey(), syncResult.getErrorMsg()));
				}
			}
		}

		return resultMap;
	}

	/**
	 * 给京东同步库存并记录同步日志
	 */
	private Map<String, JdStockSyncResult> syncJdSkuStockBatch(String warehouseCode, Map<String, Integer> skuQuantityMap, Integer syncType, List<String> referenceCodes, Long operatorId) {
		Map<String, JdStockSyncResult> resultMap = pegasusUtilFacade.syncJdSkuStock(warehouseCode, skuQuantityMap);
		// Rules for reference codes: a single code is shared by every log entry. Several codes are
		// handed out in the map's iteration order, and entries past the end reuse the last code.
		// For example, 2 codes and 3 results give codes[0], codes[1], codes[1]. With no codes, the
		// field stays unset.
		int refSize = referenceCodes == null ? 0 : referenceCodes.size();
		int refIndex = 0;
		//只有一个单据号时所有日志共用
		String publicReferenceCode = null;
		if (refSize==1){
			publicReferenceCode = referenceCodes.get(0);
		}

		for (JdStockSyncResult syncResult : resultMap.values()) {
			TmallStockLog syncStockLog = new TmallStockLog();
			syncStockLog.setGoodsId(syncResult.getJdSkuId());
			syncStockLog.setQuantity(syncResult.getQuantity());
			syncStockLog.setSkuCode(syncResult.getSkuCode());
			if (publicReferenceCode!=null){
				syncStockLog.setReferenceCode(publicReferenceCode);
			} else if (refSize > 0) {
				if (refIndex < refSize) {
					syncStockLog.setReferenceCode(referenceCodes.get(refIndex));
				} else {
					syncStockLog.setReferenceCode(referenceCodes.get(refSize - 1));
				}
				refIndex++;
			}
			syncStockLog.setSyncType(syncType);
			syncStockLog.setCreateTime(DateUtil.getNow());
			syncStockLog.setChannelCode(syncResult.getChannelCode());
			syncStockLog.setRemark(syncResult.getErrorMsg());
			syncStockLog.setCreateOperatorId(operatorId);
			// On success, the remark replaces any error message copied from the result.
			if(!NullUtil.isNull(syncResult.getJdSkuId()) && syncResult.isSuccess()){
				syncStockLog.setRemark("同步成功");
				syncStockLog.setSyncStatus((short) 1);
				syncStockLog.setDealStatus((short) 1);
			}else{
				syncStockLog.setSyncStatus((short) 0);
				// syncType is unboxed here, so it must not be null when a sync fails.
				if(syncType == 1){
					syncStockLog.setDealStatus((short) 1);
				}
			}

			myScheduler.execute(new Runnable() {
				@Override
				public void run() {
					tmallStockLogMapper.insertSelective(syncStockLog);
				}
			});
		}

		return resultMap;
	}
}
