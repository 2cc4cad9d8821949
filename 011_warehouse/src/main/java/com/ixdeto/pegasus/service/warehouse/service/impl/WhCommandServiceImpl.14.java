package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.taobao.api.response.ItemQuantityUpdateResponse;
import com.ixdeto.pegasus.service.warehouse.cond.WhCommandCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhCommandMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhCommandOutFinishMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhCommandSkuMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsSkuStockMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsSkuStockRecordMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsSubmitHandRecordMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.TmallStockLog;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandOutFinish;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandOutFinishExample;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandSku;
import com.ixdeto.pegasus.service.warehouse.model.WhPhysicalWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsPrdcJobTaskDetail;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuStock;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuStockRecord;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSubmitHandRecord;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSubmitHandRecordExample;
import com.ixdeto.pegasus.service.warehouse.service.WhAllotService;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.service.WhInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhInvService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsPrdcJobTaskDetailService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsPrdcJobTaskService;
import com.ixdeto.pegasus.service.warehouse.vo.WhCommandCountVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhPackageInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhReleaseOccupationVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsPrdcJobTaskVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockVO;
import com.ixdeto.pegasus.util.PegasusUtilFacade;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.comm.NullUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("whCommandService")
public class WhCommandServiceImpl implements WhCommandService {
	private final Logger log = LoggerFactory.getLogger(WhCommandServiceImpl.class);
	@Autowired
	private WhCommandMapper whCommandMapper;
	
	@Autowired
	private WhCommandSkuMapper whCommandSkuMapper;
	
	@Autowired
	private WhInvService whInvService;
	
	@Autowired
	private WhInfoService whInfoService;
	
	@Autowired
	private WhAllotService whAllotService;
	
	@Autowired
	private WhCommandOutFinishMapper whCommandOutFinishMapper;
	private PegasusUtilFacade pegasusUtilFacade = PegasusUtilFacade.getInstance();
	
	@Autowired
	private WhWmsSubmitHandRecordMapper whWmsSubmitHandRecordMapper;
	
	@Autowired
	private WhWmsSkuStockRecordMapper whWmsSkuStockRecordMapper;
	
	@Autowired
	private WhWmsSkuStockMapper whWmsSkuStockMapper;
	
	@Autowired
	private WhWmsPrdcJobTaskDetailService whWmsPrdcJobTaskDetailService;
	
	@Autowired
	private WhWmsPrdcJobTaskService whWmsPrdcJobTaskService;
	
	/**
	 * @param numIid 天猫商品数字ID
	 * @param outerId 子SKU
	 * @param quantity 变更数量
	 * @param channelCode 渠道缩写
	 * @param syncType 同步类型
	 * @param referenceCode 调拨单号
	 * @return TmallStockLog 天猫库存同步日志
	 * */
	@Override
	public TmallStockLog synCommodityStocksAllot(Long numIid, String outerId, long quantity, String channelCode, int syncType, String referenceCode) throws Exception {
		TmallStockLog tmallStockLog = new TmallStockLog();
		tmallStockLog.setGoodsId(numIid);
		// The long quantity is narrowed to int here, so values outside int range wrap.
		tmallStockLog.setQuantity((int)quantity);
		tmallStockLog.setSkuCode(outerId);
		tmallStockLog.setReferenceCode(referenceCode);
		tmallStockLog.setSyncType(syncType);
		tmallStockLog.setCreateTime(new Date());
		tmallStockLog.setChannelCode(channelCode);
		
		if (numIid == null) {//数据校验
			tmallStockLog.setRemark("天猫后台商品异常【不存在商品或者非活动链接】");
			tmallStockLog.setSyncStatus((short)0);
			// With syncType 1, a failed sync is still marked as dealt with (dealStatus 1). Other
			// types leave dealStatus unset on failure.
			if (syncType == 1) {
				tmallStockLog.setDealStatus((short)1);
			}
			this.log.error("SKU【" + outerId + "】天猫后台商品异常【不存在商品或者非活动链接】");
			return tmallStockLog;
		}
		if (quantity < 0L) {//数据校验
			int tmallQuantity = this.pegasusUtilFacade.getSkuQuantity(outerId, channelCode, numIid);
			// A decrease is refused when it would take the current Tmall stock below zero. For
			// example, stock 3 and quantity -5 give -2.
			if ((tmallQuantity + quantity) < 0L) {
				tmallStockLog.setRemark("天猫后台库存不足");
				tmallStockLog.setSyncStatus((short)0);
				if (syncType == 1) {
					tmallStockLog.setDealStatus((short)1);
				}
				this.log.error("SKU【" + outerId + "】天猫后台库存不足,当前库存" + tmallQuantity);
				return tmallStockLog;
			}
		}
		// A zero change returns the log without calling Tmall and without setting any status.
		if ((quantity == 0L) || (numIid == null)) {
			return tmallStockLog;
		}
		
		ItemQuantityUpdateResponse rsp = this.pegasusUtilFacade.synCommodityStocks(channelCode, numIid, outerId, quantity);
		if (EmptyUtil.isNotEmpty(rsp.getErrorCode())) {
			tmallStockLog.setRemark("["+rsp.getErrorCode()+"]"+rsp.getMsg());
			tmallStockLog.setSyncStatus((short)0);
			if (syncType == 1) {
				tmallStockLog.setDealStatus((short)1);
			}
			return tmallStockLog;
		}
		this.log.info("天猫库存同步:商品数字ID(" + numIid + ") SKU(" + outerId + ") 变更数量" + quantity);
		// An empty error code does not guarantee success, so the response body is still checked
		// for an error_response object.
		JSONObject error = JSONObject.parseObject(rsp.getBody()).getJSONObject("error_response");
		if (JSONObject.parseObject(rsp.getBody()).getString("error_response") != null) {
			tmallStockLog.setRemark(error.getString("sub_msg"));
			tmallStockLog.setSyncStatus((short)0);
			if (syncType == 1) {
				tmallStockLog.setDealStatus((short)1);
			}
			String errorMsg = error.getString("sub_msg");
			// This known sub_msg is reworded only for the log line. The remark keeps Tmall's
			// original text.
			if ("保存库存信息失败, 实际库存数不能小于已分配的渠道库存数".equals(errorMsg)) {
				errorMsg = "天猫后台商品正在参加活动库存锁定，不能调拨！";
			}
			this.log.error("SKU【" + outerId + "】" + errorMsg);
			return tmallStockLog;
		}
		tmallStockLog.setRemark("同步成功");
		tmallStockLog.setSyncStatus((short)1);
		tmallStockLog.setDealStatus((short)1);
		
		return tmallStockLog;
	}

	/** 调用方法开启事务 */
	@Override
	@Transactional
	public void insertWhCommandOutFinish(WhCommandOutFinish whCommandOutFinish) {
		this.whCommandOutFinishMapper.insert(whCommandOutFinish);
	}

	@Override
	public List<WhCommandOutFinish> findWhCommandOutFinishNoFinish() {
		WhCommandOutFinishExample example = new WhCommandOutFinishExample();
		// Status 0 selects out-finish rows that are not finished yet.
		example.createCriteria().andStatusEqualTo(0);
		return  this.whCommandOutFinishMapper.selectByExample(example);
	}

	@Override
	public List<WhCommandCountVO> getCommandOutCountByCond(WhCommandCond cond) {
		//物理仓id不为空时,先获取物理仓编号code,再跟进物理仓编号查询出库通知单
		if(NullUtil.isNotNull(cond.getPhysicalWarehouseId())){
			//查询出当前物理仓
			WhPhysicalWarehouse phyWh = whInfoService.findPhysicalWarehouseById(cond.getPhysicalWarehouseId());
			// An unknown warehouse id gives an empty list rather than counting across all
			// warehouses.
			if(NullUtil.isNull(phyWh)){//判断物理仓是否为空
				return Collections.emptyList();
			}else{
				//当前物理仓code
				cond.setPhysicalWarehouseCode(phyWh.getCode());
			}
		}
		
		if (EmptyUtil.isEmpty(cond.getGroupBy())) {
			return this.whCommandMapper.getCommandOutCountByCond(cond);
		}
		// groupBy is compared with the string form of the type constants. Any other non-empty
		// value gives an empty list.
		if (WhCommand.TYPE_ALLOT_OUT.toString().equals(cond.getGroupBy())) {
			return this.whCommandMapper.getAltOutCommandCountByCond(cond);
		}
		if (WhCommand.TYPE_SALES_OUT.toString().equals(cond.getGroupBy())) {
			return this.whCommandMapper.getSaleOutCommandCountByCond(cond);
		}
		if (WhCommand.TYPE_CHANGE_OUT.toString().equals(cond.getGroupBy())) {
			return this.whCommandMapper.getChangeOutCommandCountByCond(cond);
		}
		if (WhCommand.TYPE_PURCHASE_RETURN_OUT.toString().equals(cond.getGroupBy())) {
			return this.whCommandMapper.getPurchaseRtnOutCommandCountByCond(cond);
		}
		return new ArrayList<>();
	}
	
	@Override
	public List<WhPackageInfoVO> findCHN2053PackageInfo(){
		return this.whCommandMapper.findCHN2053PackageInfo();
	}
	
	@Override
	public List<WhWmsSubmitHandRecord> autoProcessSubmitHandData(){
		WhWmsSubmitHandRecordExample example = new WhWmsSubmitHandRecordExample();
		example.createCriteria().andStatusEqualTo(0);
		// Pending hand records are returned in SKU_CODE order for processSubmitData.
		example.setOrderByClause("SKU_CODE");
		return whWmsSubmitHandRecordMapper.selectByExample(example);
	}
	
	
	
	/**
	 * 汇总<仓位+skucode+状态>后处理-保存一条新的hsr<br>
	 * 然后查找库存,如果有唯一一条,则修改库存记录,否则新增库存记录
	 */
	@Override
	@Transactional
	public void processSubmitData(List<WhWmsSubmitHandRecord> submitList){
		Map<String,WhWmsSubmitHandRecord> map = new HashMap<String, WhWmsSubmitHandRecord>();
		for(WhWmsSubmitHandRecord record:submitList){
			WhWmsSkuStockRecord whWmsSkuStockRecord = new WhWmsSkuStockRecord();
			whWmsSkuStockRecord.setPhysicalWarehouseCode(record.getPhysicalWarehouseCode());
			whWmsSkuStockRecord.setHouseType(record.getHouseType());
			whWmsSkuStockRecord.setSkuCode(record.getSkuCode());
			whWmsSkuStockRecord.setBarCode(record.getBarCode());
			whWmsSkuStockRecord.setCreateTime(Calendar.getInstance().getTime());
			// A missing submitter becomes user 1. Otherwise the value goes through its string form
			// into a long.
			whWmsSkuStockRecord.setCreateUserId(record.getSubmitUserId() == null ? 1L : Long.parseLong(record.getSubmitUserId().toString()));
			whWmsSkuStockRecord.setInOutType(record.getInoutType());
			whWmsSkuStockRecord.setQuantity(record.getAmount());
			whWmsSkuStockRecord.setReceiptNo(record.getReceiptNo());
			whWmsSkuStockRecord.setSkuStatus(record.getSkuStatus());
			whWmsSkuStockRecord.setShelvesCode(record.getShelvesCode());
			whWmsSkuStockRecord.setMemo(record.getMemo());
			whWmsSkuStockRecord.setIsUpdateScm(record.getIsUpdateScm());
			whWmsSkuStockRecord.setOldQuantity(0);
			whWmsSkuStockRecordMapper.insert(whWmsSkuStockRecord);
			
			// Marking the record as status 1 keeps it out of the status-0 list, so each hand
			// record is booked once.
			record.setStatus(1);
			whWmsSubmitHandRecordMapper.updateByPrimaryKey(record);
			
			StringBuffer key = new StringBuffer();
			key.append(record.getPhysicalWarehouseCode()); // 仓库编码
			key.append("_");
			key.append(record.getHouseType()); // 仓类别
			key.append("_");
			key.append(record.getBarCode()); // 条形码
			key.append("_");
			key.append(record.getShelvesCode()); // 货位编码
			key.append("_");
			key.append(record.getSkuCode()); // 商品编码
			key.append("_");
			key.append(record.getSkuStatus()); // 商品状态
			// Records with the same six-part key are merged by summing their amounts into the
			// first record seen. For example, -5 and +3 on one key give a single stock change of
			// -2. Each record was already saved with its own amount above, so the sum lives only
			// in memory.
			WhWmsSubmitHandRecord value = map.get(key.toString());
			if(value == null){
				map.put(key.toString(), record);
			}else{
				value.setAmount(value.getAmount()+record.getAmount());
			}	
		}
		
		for(String key:map.keySet()){
			WhWmsSubmitHandRecord value = map.get(key);
			WhWmsSkuStockVO cond = new WhWmsSkuStockVO();
			cond.setPhysicalWarehouseCode(value.getPhysicalWarehouseCode());
			cond.setHouseType(value.getHouseType());
			cond.setBarCode(value.getBarCode());
			cond.setShelvesCode(value.getShelvesCode());
			cond.setSkuCode(value.getSkuCode());
			cond.setSkuStatus(value.getSkuStatus());
			List<WhWmsSkuStock> list = whWmsSkuStockMapper.getByCond(cond);
			WhWmsSkuStock sk = null;
			// The existing row is updated only when exactly one stock row matches the key. No
			// match, or more than one, falls through to inserting a new row.
			if(null!=list && list.size() == 1){
				sk = list.get(0);
				//更新库存数量 前去判断有没有那么多库存可以提交
				if(sk.getAmount()+value.getAmount()<0){
					throw new WarehouseException("WH0001","["+value.getShelvesCode()+"]["+value.getBarCode()+"]["+WhCommand.getSkuStatusName(value.getSkuStatus())+"]["+sk.getAmount()+"<"+-value.getAmount()+"]库存不足，不可以出库");
				}
				int i = 0;//尝试一次修改数据库存
				//因为考虑用乐观锁的方式修改库存,可能说修改过程会出现并发问题,造成修改失败
				//所以尝试机制是先尝试修改3次,如果真的修改失败,则需要手动处理掉这条数据库存信息
				//这里有种情况需要特别注意,因为不是每次都能同步的百分百是正确的,会不会有可能有负库存出现
				//这种问题到时出现的时候再度想解决办法
				boolean isTurn = true;
				// Up to four update attempts run. The update matches on the version read last, and
				// each of the first three misses re-reads the row to pick up its current version
				// before trying again.
				do{
					int updateCount = whWmsSkuStockMapper.updateStockByPrimaryKey(value.getAmount(), sk.getVersion(), sk.getId());
					//如果采用乐观锁的方式修改库存失败,说明其他的地方同时多操作了数据库了
					//重新读取库存记录后再尝试,最多三次
					if(updateCount <= 0 && i < 3){
						List<WhWmsSkuStock> skList = whWmsSkuStockMapper.getByCond(cond);
						if(skList!=null && skList.size() > 0){
							WhWmsSkuStock wss = skList.get(0);
							sk = wss;
						}
					}else{
						isTurn = false;
					}
					i++;
				}while(isTurn);
				
				// Only a fourth attempt leaves i at 4, and that is treated as failure. Throwing
				// rolls back the whole batch, including the stock records and status changes
				// already written.
				if(i > 3){//尝试修改了3次以上--修改失败
					throw new WarehouseException("WH0001","["+value.getShelvesCode()+"]["+value.getBarCode()+"]["+WhCommand.getSkuStatusName(value.getSkuStatus())+"]["+value.getAmount()+"]库存修改失败");
				}
				
			}else{
				//给出库提示负数
				if(value.getAmount()<0){
					throw new WarehouseException("WH0001","["+value.getShelvesCode()+"]["+value.getBarCode()+"]["+WhCommand.getSkuStatusName(value.getSkuStatus())+"]["+-value.getAmount()+"]还没有库存记录不可以出库");
				}
				WhWmsSkuStockVO stockVO = new WhWmsSkuStockVO();
				stockVO.setBarCode(value.getBarCode());
				stockVO.setSkuCode(value.getSkuCode());
				// New stock rows start at version 1 so that the optimistic update above has a
				// version to match.
				stockVO.setVersion(1);
				stockVO.setAmount(value.getAmount());
				stockVO.setSkuStatus(value.getSkuStatus());
				stockVO.setPhysicalWarehouseCode(value.getPhysicalWarehouseCode());
				stockVO.setHouseType(value.getHouseType());
				stockVO.setShelvesCode(value.getShelvesCode());
				whWmsSkuStockMapper.insert(stockVO);
			}
		}
	}

	@Override
	public Boolean checkTmallSku(Long numIid, String outerId, long quantity, String sessionKey) throws Exception {
		if (numIid == null) {
			throw new WarehouseException("WH0101","SKU【" + outerId + "】天猫后台商品异常【不存在商品或者非活动链接】");
		}
		if (quantity < 0L) {
			// Here the second argument is the session key, while synCommodityStocksAllot passes
			// the channel code in this position. Failures throw instead of being returned.
			int tmallQuantity = this.pegasusUtilFacade.getSkuQuantity(outerId, sessionKey, numIid);
			if ((tmallQuantity + quantity) < 0L) {
				throw new WarehouseException("WH0101","SKU【" + outerId + "】天猫后台库存不足，无法调出");
			}
		}
		return true;
	}

	/**
	 * 获取唯一的SO地址
	 */
	@Override
	public String findSalesOrderAddressByCond(String cond) {
		return this.whCommandMapper.findSalesOrderAddressByCond(cond);
	}

	/**
	 * 获取唯一的SO类型
	 */
	@Override
	public Integer findSalesOrderTypeByCond(String cond) {
		return this.whCommandMapper.findSalesOrderTypeByCond(cond);
	}

	/**
	 * 根据code查询待出库的调拨单所Sku的占用
	 * 并作废出库通知单
	 * @param type
	 * @param referenceCode
	 * @return
	 */
	@Override
	public boolean cancelAllotRcdCommandByTypeAndReferenceCode(Integer type,String referenceCode) {
		//根据移库出库类型和code查询通知单
		WhCommand whCommand = this.findCommandByTypeAndReferenceCode(WhCommand.TYPE_MOVE_OUT, referenceCode, true);
		if (whCommand != null && whCommand.getWhCommandSkuList() != null) {
			//释放占用
			List<WhReleaseOccupationVO> whReleaseOccupationVOList = new ArrayList<>();
			for (WhCommandSku whCommandSku:whCommand.getWhCommandSkuList()) {
				WhReleaseOccupationVO whReleaseOccupationVO = new WhReleaseOccupationVO();
				whReleaseOccupationVO.setReferenceCode(whCommandSku.getCode());
				whReleaseOccupationVO.setOccupyType(WhCommand.TYPE_MOVE_OUT);
				whReleaseOccupationVOList.add(whReleaseOccupationVO);
			}
			//作废通知单
			this.cancelCommand(whCommand);
			this.whInvService.releaseOccupation(whReleaseOccupationVOList);
		}
		return true;
	}

	/**
	 * 月底批量关闭出库通知单
	 */
	@Override
	public Integer autoCloseCommandInEndMonth(){
		return this.whCommandMapper.autoCloseCommandInEndMonth();
	}

	/**
	 * 更新通知单明细
	 */
	@Override
	public void updateCommandSku(WhCommandSku whCommandSku) {
	this.whCommandSkuMapper.updateByPrimaryKeySelective(whCommandSku);
		
	}

	@Override
	public List<WhCommandSku> findDiffCommandSkuByCommandReferenceCodes(
			List<String> allotCodeList) {
		return this.whCommandSkuMapper.findDiffCommandSkuByCommandReferenceCodes(allotCodeList);
	}

	/**
	 * 通过通知单编号获取业务单号(code==REFERENCE_CODE)<br>
	 * 1，通过传进来的code,去查询对象的IN_OUT_TYPE值,然后去做判断 <br>
	 * 2, 如果是生产入库，或则退料出库，则依然传入的是TK 去生产单据中获取PRDC_JOB_CODE （生产单code）
	 * 
	 * @param commdCodeList
	 * @return  key:code;v:referenceCode
	 */
	@Override
	public Map<String,String> findReferenceCodesByCommdCodes( List<String> commdCodeList ) {
		Map<String, String> map =  new HashMap<>();
		List<Map> referenceCodeMaps = null;
		// A null or empty code list skips the query and yields an empty map.
		if(CollectionUtils.isNotEmpty(commdCodeList)){
			referenceCodeMaps = whCommandMapper.selectReferenceCodesByCommdCodes(commdCodeList);
		}
		if(EmptyUtil.isNotEmpty(referenceCodeMaps)){
			for (Map referenceCodeMap : referenceCodeMaps) {
				String referenceCode = referenceCodeMap.get("REFERENCE_CODE").toString();
				//生产入库
				if(referenceCodeMap.get("IN_OUT_TYPE").toString().equals("15")||referenceCodeMap.get("IN_OUT_TYPE").toString().equals("27"))
				{
					String taskCode=null;
					// "TKD" is tested before "TK" because any code containing TKD also contains
					// TK.
					if(referenceCodeMap.get("REFERENCE_CODE").toString().indexOf("TKD")>=0)
					{
						WhWmsPrdcJobTaskDetail whWmsPrdcJobTaskDetail=whWmsPrdcJobTaskDetailService.getTaskDetailBycode(referenceCodeMap.get("REFERENCE_CODE").toString());
						if(whWmsPrdcJobTaskDetail!=null){
							taskCode=whWmsPrdcJobTaskDetail.getTaskCode();
						}
					}else if(referenceCodeMap.get("REFERENCE_CODE").toString().indexOf("TK")>=0)
					{
						taskCode=referenceCodeMap.get("REFERENCE_CODE").toString();
					}
					// When no task or production job is found, the command keeps its own
					// REFERENCE_CODE.
					if(taskCode!=null&&!taskCode.equals(""))
					{
						WhWmsPrdcJobTaskVO whWmsPrdcJobTaskVO=whWmsPrdcJobTaskService.getPrdcJobTaskByTaskCode(taskCode);
						if(whWmsPrdcJobTaskVO!=null)
						{
							referenceCode=whWmsPrdcJobTaskVO.getPrdcJobCode();
						}
					}
				}
				map.put(referenceCodeMap.get("CODE").toString(),
						referenceCode);
			}
		}
		return map;
	}

	/**修改通知单
	 * @param whCommandList
	 * @return
	 */
	@Override
	public int updatePlanedDyDateByReCodes( List<WhCommand> whCommandList ) {
		return whCommandMapper.updatePlanedDyDateByReCodes(whCommandList);
	}
	 
	/**
	 * 创建调拨单及完成库存通知单<br>
	 * 方法传入一个WhAllotRcd对象,创建一个调拨单,并根据传入的type类型去查找完成一个出库通知单
	 * 此方法做事务处理
	 * 
	 * @param whAllotRcd
	 * @param type
	 * @return
	 * @throws Exception
	 */
	@Override
	@Transactional
	public String createAllotRcdAndFinishCommand(WhAllotRcd whAllotRcd, Integer type, boolean fetch) throws Exception {
		// The allot record and the finished command share one transaction. The command is looked
		// up by the newly created allot code.
		String allotCode = this.whAllotService.createAllotRcd(whAllotRcd);
		WhCommand whCommand = findCommandByTypeAndReferenceCode(type, allotCode, fetch);
		this.finishCommand(whCommand);
		return allotCode;
	}
	
	
	
}
