package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.commdata.service.CommEntityOperationRcdService;
import com.ixdeto.commdata.service.CommGlobalConfigService;
import com.ixdeto.commdata.vo.CommEntityOpRcdVO;
import com.ixdeto.commdata.vo.CommGlobalConfigVO;
import com.ixdeto.common.Pagination;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NumberUtil;
import com.ixdeto.pegasus.service.operation.cond.OpSalesOrderCond;
import com.ixdeto.pegasus.service.operation.cond.OpSoPackageCond;
import com.ixdeto.pegasus.service.operation.cond.WhWmsConsumableDetailCond;
import com.ixdeto.pegasus.service.operation.dao.MktReceiveOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpExpressTraceMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageDeliveryInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.WhWmsConsumableDetailMapper;
import com.ixdeto.pegasus.service.operation.model.MktReceiveOrder;
import com.ixdeto.pegasus.service.operation.model.OpExpressTrace;
import com.ixdeto.pegasus.service.operation.model.OpExpressTraceExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.WhWmsConsumableDetail;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageService;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.WhWmsConsumableDetailVO;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService{
	private static final Logger log = LoggerFactory.getLogger(OpSalesOrderInnerServiceImpl.class);

	@Autowired
	private OpSalesOrderMapper opSalesOrderMapper;
	@Autowired
	private OpSoPackageMapper opSoPackageMapper;
	@Autowired
	private OpSoPackageSkuMapper opSoPackageSkuMapper;
	@Autowired
	private OpSoPackageDeliveryInfoMapper opSoPackageDeliveryInfoMapper;
	@Autowired
	private CommEntityOperationRcdService commEntityOperationRcdService;
	@Autowired
	private OpExpressTraceMapper opExpressTraceMapper;
	@Autowired
	private MktReceiveOrderMapper mktReceiveOrderMapper;
	@Autowired
	private WhWmsConsumableDetailMapper whWmsConsumableDetailMapper;
	@Autowired
	private OpSoPackageService opSoPackageService;
	@Autowired
	private CommGlobalConfigService commGlobalConfigService;
/********************************************查询物流信息START**********************************************/	
	//物流状态
	@Override
	public List<OpExpressTrace> findLogisticsExpressTraceByCond(String expressNo) {
		OpExpressTraceExample example = new OpExpressTraceExample();
		OpExpressTraceExample.Criteria criteria = example.createCriteria();
		criteria.andExpressNoEqualTo(expressNo);
		// Raw SQL order clause, so the newest trace comes first.
		String order = "DATE_TIME DESC";
		example.setOrderByClause(order);
		List<OpExpressTrace> list = opExpressTraceMapper.selectByExample(example);
		return list;
	}

	@Override
	public List<OpSoPackageVO> listSoPackageLogisticsByCond(OpSoPackageCond cond){
		List<OpSoPackageVO> list = opSoPackageMapper.findSoPackageLogisticsByCond(cond);
		return list;
	}
/********************************************查询物流信息END**********************************************/	

/********************************************查询WMS通知生成营销赠品订单START**********************************************/
	@Override
	public Pagination<OpSalesOrderVO> findWmsConsumableReceiveByCondPage(OpSalesOrderCond cond)
	{
		Pagination<OpSalesOrderVO> page = new Pagination<OpSalesOrderVO>(cond.getCurrpage(), cond.getPagenum());
		int count = findWmsConsumableReceiveCount(cond);
		page.setRecord(count);
		// With no matching rows the page query is skipped, and the result list keeps the
		// Pagination default.
		if (NumberUtil.isNullOrZero(count))
		{
			return page;
		}
		List<OpSalesOrderVO> salesOrderVOList  = opSalesOrderMapper.findWmsConsumableReceiveByCondPage(cond);
		page.setResultList(salesOrderVOList);
		return page;
	}
	
	public int findWmsConsumableReceiveCount(OpSalesOrderCond cond){
		return opSalesOrderMapper.findWmsConsumableReceiveCount(cond);
	}
	
	
	@Override
	public int addConsumableReceiveDetail(WhWmsConsumableDetail consumableDetail){
		return whWmsConsumableDetailMapper.insert(consumableDetail);
	}
	
	@Override
	public int addMktReceiveOrder(MktReceiveOrder mktReceiveOrder){
		return mktReceiveOrderMapper.insert(mktReceiveOrder);
	}
	
	@Override
	public List<WhWmsConsumableDetailVO> findConsumableReceiveDetailByCond(
			WhWmsConsumableDetailCond consumableCond) {
		return whWmsConsumableDetailMapper.findConsumableReceiveDetailByCond(consumableCond);
	}
	
	@Override
	public List<OpSoPackageSku> findMonthSendSkuByPId(Long packageId) {
		return opSoPackageSkuMapper.selectMonthSendSkuByPId(packageId);
	}
	
	@Override
	public List<OpSoPackageSku> selectMonthGiftSkuBySId(Long salesOrderId, List<String> skuCodeList) {
		return opSoPackageSkuMapper.selectMonthGiftSkuBySId(salesOrderId, skuCodeList);
	}

	@Override
	public boolean ifPaidOrder(String memberCode, String channelCode) {
		// Blank input answers false without querying.
		if(StringUtils.isBlank(memberCode) || StringUtils.isBlank(channelCode)){
			return false;
		}
		// The mapper takes the channel first and the member second, the reverse of this method's
		// parameters.
		int count = opSalesOrderMapper.ifPaidOrder(channelCode, memberCode);
		return count > 0 ? true : false;
	}

		
/********************************************查询WMS通知生成营销赠品订单END**********************************************/
	
	/**
	 * 自动取件
	 */
	@Override
	public void autoPickUpPackage() {
		// A missing key or a non-numeric value throws here and aborts the whole run before any
		// package is processed. Failures for single packages below are caught and logged instead.
		CommGlobalConfigVO commGlobalConfig = commGlobalConfigService.findConfigByKey("cron.pickUpPackage.compareTime");
		Integer compareTime = Integer.parseInt(commGlobalConfig.getConfigValue());
		List<OpSoPackageVO> list = opSoPackageService.findPickUpPackage(compareTime);
		// Every branch inside the delivery-time check reassigns this before it is read, so a
		// previous package's result never reaches the record below.
		Boolean dealResult = false;
		if(list.size() > 0 ){
			for(OpSoPackageVO soPackageVO : list){
				try{
					if(null != soPackageVO.getDeliveryTime()){
						// A null delivery type throws here and is caught per package. Type 1
						// passes false for the second flag and every other type passes true.
						if(soPackageVO.getDeliveryType().intValue() == 1){
							//手动自提
							dealResult = packageStockOutForPickUpCron(soPackageVO.getId(), false, false);
						}else{
							//闪电送货
							Calendar calendar = Calendar.getInstance ();long todayTime = 0;
							long deliveryTime = 0;//取毫秒
							calendar.setTime(new Date());  
							todayTime = calendar.getTimeInMillis();
							calendar.setTime(soPackageVO.getDeliveryTime());
							deliveryTime = calendar.getTimeInMillis();
							// Integer division truncates elapsed milliseconds to whole 24-hour
							// spans, not calendar days. A delivery 30 hours ago gives 1, one 20
							// hours ago gives 0, and a future delivery time gives 0 or a negative
							// value.
							long between_days=(todayTime-deliveryTime)/(1000*3600*24);
							//dididay方便判断到底是否本包裹待配送,小于0﹤=0为当日配送
							Integer betweenDay = Integer.parseInt(String.valueOf(between_days));
							// Only a full 24 hours or more past the delivery time passes false as
							// the last flag. The same day or a future time passes true for both
							// flags.
							if(betweenDay.intValue() > 0){
								dealResult = packageStockOutForPickUpCron(soPackageVO.getId(), true, false);
							}else{
								dealResult = packageStockOutForPickUpCron(soPackageVO.getId(), true, true);
							}
						}
						// The record write sits in the same try as the stock-out. If the write
						// fails, the package has already been handled but the failure is still
						// logged as a failed pick-up.
						if(dealResult){
							CommEntityOpRcdVO commEntityOpRcd = new CommEntityOpRcdVO();
							// Operator id 0 with the name "Admin" marks the scheduled job as the
							// operator. The entity id is stored as text.
							commEntityOpRcd.setOperatorId(0L);
							commEntityOpRcd.setOperatorName("Admin");
							commEntityOpRcd.setOperationType(2);
							commEntityOpRcd.setOperationDesc("定时任务包裹揽件操作");
							commEntityOpRcd.setEntityName("OpSoPackage");
							commEntityOpRcd.setEntityId(soPackageVO.getId()+"");
							commEntityOpRcd.setOperationTime(new Date());
							commEntityOperationRcdService.insertRcd(commEntityOpRcd);
						}
					}
				}catch(Exception e){
					log.error("自动揽件失败:"+soPackageVO.getCode());
				}
			}
		}
	}

	/**
	 * 自动签收
	 */
	@Override
	public void autoSignPackage() {
		
		// Both values must parse as integers. Either one failing stops the run before the package
		// list is fetched.
		CommGlobalConfigVO commGlobalConfigNotHaiTao = commGlobalConfigService.findConfigByKey("cron.signPackage.notHaiTao.compareTime");
		CommGlobalConfigVO commGlobalConfigHaiTao = commGlobalConfigService.findConfigByKey("cron.signPackage.haiTao.compareTime");
		Integer dayDiff = Integer.parseInt(commGlobalConfigNotHaiTao.getConfigValue());
		Integer dayDiffHaiTao = Integer.parseInt(commGlobalConfigHaiTao.getConfigValue());
		List<OpSoPackageVO> list = opSoPackageService.findSignPackage(dayDiff,dayDiffHaiTao);
		if(list.size() > 0 ){
			for(OpSoPackageVO soPackageVO : list){
			    try{
			    	Boolean dealResult = false;
			    	// A null cross-border flag throws and is caught below, so that package is
			    	// skipped in this run.
			    	if(1 == soPackageVO.getCrossBorderFlag().intValue()){
						dealResult = opSoPackageService.changePackageStatus(soPackageVO.getCode(), OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);
					}else{
						dealResult = opSoPackageService.changePackageStatus(soPackageVO.getCode(), OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);
					}
					//签收成功记录
					if(dealResult){
						CommEntityOpRcdVO commEntityOpRcd = new CommEntityOpRcdVO();
						commEntityOpRcd.setOperatorId(0L);
						commEntityOpRcd.setOperatorName("Admin");
						commEntityOpRcd.setOperationType(2);
						commEntityOpRcd.setOperationDesc("定时任务签收包裹操作");
						commEntityOpRcd.setEntityName("OpSoPackage");
						commEntityOpRcd.setEntityId(soPackageVO.getId()+"");
						commEntityOpRcd.setOperationTime(new Date());
						commEntityOperationRcdService.insertRcd(commEntityOpRcd);
					}
			    }catch(Exception e){
			    	log.error("包裹自动签收失败"+soPackageVO.getCode());
			    }
			}
		}
		
	}

	@Override
	public OpSoPackageDeliveryInfo findPackageDeliveryInfoByPackageId(Long packageId) {
		return opSoPackageDeliveryInfoMapper.findPackageDeliveryInfoByPackageId(packageId);
	}
	
	@Override
	public List<OpSoPackageDeliveryInfoVO> findPackageDeliveryInfoByPackageId(List<Long> packageIds) {
	    // Empty or null input returns null, not an empty list, so callers must check for null.
	    if (EmptyUtil.isEmpty(packageIds)) return null;
		
		return opSoPackageDeliveryInfoMapper.findPackageDeliveryInfoByPackageIds(packageIds);
	}
	
	/**
	 * 查询包裹配送信息
	 * @return
	 */
	private OpSoPackageDeliveryInfoVO findPackageDeliveryInfoVOByPackageId(Long packageId) {
	    // An empty id returns null without querying.
	    if (EmptyUtil.isEmpty(packageId))  return null;
	    
	    List<OpSoPackageDeliveryInfoVO> deliveryInfoVOs = findPackageDeliveryInfoByPackageId(Collections.singletonList(packageId));
	    
	    // If several rows share the package id, only the first is returned.
	    if (CollectionUtils.isNotEmpty(deliveryInfoVOs)) return deliveryInfoVOs.get(0);

	    return null;
	}

}
