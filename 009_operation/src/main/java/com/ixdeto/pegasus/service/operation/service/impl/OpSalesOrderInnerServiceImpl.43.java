package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.card.dto.GiftCardConsumeInfoDTO;
import com.ixdeto.card.dto.GiftCardDTO;
import com.ixdeto.card.service.GiftCardService;
import com.ixdeto.common.Pagination;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NumberUtil;
import com.ixdeto.message.service.EmailSendService;
import com.ixdeto.message.vo.EmailVO;
import com.ixdeto.pegasus.service.operation.cond.OpSoPackageCond;
import com.ixdeto.pegasus.service.operation.dao.MktReceiveOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpExpressTraceMapper;
import com.ixdeto.pegasus.service.operation.dao.OpJitPackageReferenceMapper;
import com.ixdeto.pegasus.service.operation.dao.OpJitPackageSendMailMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.ChengDuTaiGuSOCode;
import com.ixdeto.pegasus.service.operation.model.MktReceiveOrder;
import com.ixdeto.pegasus.service.operation.model.OpCutRequest;
import com.ixdeto.pegasus.service.operation.model.OpExpressTrace;
import com.ixdeto.pegasus.service.operation.model.OpJitPackageReference;
import com.ixdeto.pegasus.service.operation.model.OpJitPackageReferenceExample;
import com.ixdeto.pegasus.service.operation.model.OpJitPackageSendMail;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestExample;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.MktReceiveOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpExpressScanVO;
import com.ixdeto.pegasus.service.operation.vo.OpFlowerDeliveryAutoAssignSalesOrderInfo;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import java.math.BigDecimal;
import java.util.ArrayList;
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
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {
	
	private static final Logger log = LoggerFactory.getLogger(OpSalesOrderInnerServiceImpl.class);

	@Autowired
	private OpSalesOrderMapper opSalesOrderMapper;
	@Autowired
	private OpSoPackageMapper opSoPackageMapper;

	@Autowired
	private OpReturnRequestService opReturnRequestService;
	@Autowired
	private OpExpressTraceMapper opExpressTraceMapper;

	@Autowired
	private OpJitPackageSendMailMapper opJitPackageSendMailMapper;
	
	@Autowired
	private OpJitPackageReferenceMapper opJitPackageReferenceMapper;

	@Autowired
	private MktReceiveOrderMapper mktReceiveOrderMapper;
	@Autowired
	private GiftCardService giftCardService;
	
	@Autowired
	private EmailSendService emailSendService;

	@Override
	@Transactional
	public boolean processExpressSacn(OpExpressScanVO scanVO){
		List<OpExpressTrace> traceList = findOpExpressTraceList(OpSoPackageDeliveryInfo.EXPRESS_TYPE_SELF, scanVO.getExpressCode());
		
		List<OpSoPackageVO> soPackageList = findSoPackageListByDeliveryCode(scanVO.getExpressCode());
		// Throws before the duplicate check, so an unknown express code fails even if traces exist
		// for it.
		if(EmptyUtil.isEmpty(soPackageList)){
			throw new OperationException("OP0001", "快递单号不存在！");
		}
		Set<String> set = new HashSet<String>();
		if(EmptyUtil.isNotEmpty(traceList)){
			for(OpExpressTrace opExpressTrace : traceList){
				set.add(opExpressTrace.getDateTime() + "_"  + opExpressTrace.getScan() + "_" + opExpressTrace.getAddress());
			}
		}
		// Uses the same "yyyy-MM-dd HH:mm:ss" format that buildTraceFromSacnVO stores, so a
		// repeated scan matches its stored trace. A repeat returns true before any package update
		// or trace insert.
		String compareKey = DateUtil.format(scanVO.getDateTime(), "yyyy-MM-dd HH:mm:ss") + "_"  + scanVO.getScan() + "_" + scanVO.getAddress();
		if(set.contains(compareKey)){
			return  true;
		}
		
		// One express code can map to several packages, and each one gets the status handling.
		for(OpSoPackageVO opSoPackage : soPackageList){
			if(OpExpressScanVO.RECEIPT.equals(scanVO.getStatus()) || OpExpressScanVO.IN_TRANSIT.equals(scanVO.getStatus())){
				if(OpSoPackage.PACKAGE_STATUS_ALREADY_OUT.equals(opSoPackage.getPackageStatus())){
					//包裹已出库，进行出库通知检查
					packageStockOutWithNoticeCheck(opSoPackage.getCode());
				}
			}
			//签收后更新包裹状态为已签收
			if(OpExpressScanVO.SIGNED.equals(scanVO.getStatus())){
				// Selective update touches only status and receive time, so other package columns
				// stay as they are.
				OpSoPackage update = new OpSoPackage();
				update.setId(opSoPackage.getId());
				update.setPackageStatus(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);
				//签收时间
				update.setReceiveTime(DateUtil.getNow());
				updateOpSoPackage(update);
			}
		}

		OpExpressTrace trace = buildTraceFromSacnVO(scanVO);
		insertOpExpressTrace(trace);

		return true;
		
	}

	
	private OpExpressTrace buildTraceFromSacnVO(OpExpressScanVO vo){
		
		OpExpressTrace trace = new OpExpressTrace();
		trace.setAddress(vo.getAddress());
		trace.setExpressNo(vo.getExpressCode());
		trace.setScan(vo.getScan());
		trace.setDateTime(DateUtil.format(vo.getDateTime(),"yyyy-MM-dd HH:mm:ss"));
		trace.setExpressType(vo.getExpressType());
		trace.setSubmitTime(DateUtil.getNow());
		trace.setDetails(vo.getDetails());
		return trace;
	}
	
	@Override
	@Transactional
	public void processAutoJitPackageChangeWarehouse(OpSoPackageVO packageVO) {
		OpSoPackage updatePackage = new OpSoPackage();
		OpJitPackageReference updateReference = new OpJitPackageReference();
		// Acts only when a change warehouse is set and differs from the current dispatch
		// warehouse. Otherwise nothing is written.
		if (!EmptyUtil.isEmpty(packageVO.getChangeWarehouseCode()) && !packageVO.getChangeWarehouseCode().equals(packageVO.getDispatchWarehouseCode())) {
			// 更新包裹的dispatchWarehouseCode及Jit包裹引用表的changeWarehouse字段
			updateReference.setId(packageVO.getJitPackageReferenceId());
			// The reference records the warehouse the package is leaving. It must be read before
			// the package row below is switched to the change warehouse.
			updateReference.setChangeWarehouse(packageVO.getDispatchWarehouseCode());
			updateReference.setChangeTime(DateUtil.getNow());
			opJitPackageReferenceMapper.updateByPrimaryKeySelective(updateReference);
			
			// 这里要改包裹的dispatchWarehouseCode
			updatePackage.setId(packageVO.getId());
			updatePackage.setDispatchWarehouseCode(packageVO.getChangeWarehouseCode());
			opSoPackageMapper.updateByPrimaryKeySelective(updatePackage);
			
		}
		
	}

	@Override
	public void autoGitPackageSendEmail() {
		List<OpSoPackageVO> list = opSoPackageMapper.findAutoGitPackageSendEmail();
		// Groups by the raw email string. One key may hold several comma-separated addresses,
		// which are split only when sending.
		Map<String, List<OpSoPackageVO>> map = new HashMap<>();
		if(list != null && list.size() > 0){
			//首先按照email分组
			for(OpSoPackageVO vo : list){
				String email = vo.getEmail();
				List<OpSoPackageVO> opSoPackageVOList = map.get(email);
				if(opSoPackageVOList != null){
					opSoPackageVOList.add(vo);
				} else {
					opSoPackageVOList  = new ArrayList<>();
					opSoPackageVOList.add(vo);
					map.put(email, opSoPackageVOList);
				}
			}
			//按照email发送数据，一次性只给对应email的数据
			for(String key : map.keySet()){
				//发送邮件
				try {
					String subjectStr = "包裹来单制作SKU通知";
					EmailVO emailVO = new  EmailVO();
					emailVO.setToAddressList(Arrays.asList(key.split(",")));
					emailVO.setSubject(subjectStr);
					
					StringBuilder sb = new StringBuilder();
					List<OpSoPackageVO> opSoPackageVOList = map.get(key);
					sb.append("<table border='1'><tr><th>包裹号</th><th>渠道</th><th>SKU</th><th>SKU中文名</th><th>数量</th><th>采购员</th><th>包裹发货仓</th></tr> ");
					for(OpSoPackageVO vo : opSoPackageVOList){
						sb.append("<tr><td>").append(vo.getCode()).append("</td><td>")
						.append(vo.getChannelName()).append("</td><td>")
						.append(vo.getSkuCode()).append("</td><td>")
						.append(vo.getNameCn()).append("</td><td>")
						.append(vo.getQuantity()).append("</td><td>")
						.append(vo.getNickName()).append("</td><td>")
						.append(vo.getName()).append("</td></tr>");
					}
					sb.append("</table>");
					emailVO.setContent(sb.toString());
					boolean tf = emailSendService.send(emailVO);
					
					// Send records of type 1 are written only when the send reports success, so a
					// failed group is not marked as sent.
					if(tf){
						//逐条记录已发送的包裹
						for(OpSoPackageVO vo : opSoPackageVOList){
							OpJitPackageSendMail opJitPackageSendMail = new OpJitPackageSendMail();
							opJitPackageSendMail.setCreateTime(Calendar.getInstance().getTime());
							opJitPackageSendMail.setPackageCode(vo.getCode());
							opJitPackageSendMail.setSendEmail(key);
							opJitPackageSendMail.setType(1);
							persistOpJitPackageSendMail(opJitPackageSendMail);
						}
					}
					log.info(subjectStr + "发送: " + tf);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public List<OpSoPackageVO> findGitPackageCancelSendEmail(List<Long> packageSkuIds){
		// A null or empty id list returns a new empty list without querying.
		if(packageSkuIds != null && !packageSkuIds.isEmpty())
			return opSoPackageMapper.findGitPackageCancelSendEmail(packageSkuIds);
		return new ArrayList<>();
	}

	@Override
	@Transactional
	public void persistOpJitPackageSendMail(
			OpJitPackageSendMail opJitPackageSendMail) {
		opJitPackageSendMailMapper.insert(opJitPackageSendMail);
		
	}

	@Override
	public List<OpFlowerDeliveryAutoAssignSalesOrderInfo> findFlowerDeliveryAutoAssignSalesOrderInfo() {
		return opSalesOrderMapper.findFlowerDeliveryAutoAssignSalesOrderInfo();
	}
	
	@Override
	public List<OpSalesOrderVO> findSalesOrderForHzJiaLiReport() {
		List<OpSalesOrderVO> salesOrderVOList = opSalesOrderMapper.findSalesOrderForHzJiaLiReport();
		// A null or empty result becomes an immutable empty list, so the loop is safe and callers
		// must not add to it.
		if (CollectionUtils.isEmpty(salesOrderVOList)) {
			salesOrderVOList = Collections.emptyList();
		}
		for (OpSalesOrderVO opSalesOrderVO : salesOrderVOList) {
			// Each order triggers its own package query.
			opSalesOrderVO.setOpSoPackageVOList(findSoPackageVOBySoId(opSalesOrderVO.getId(), true));
		}
		return salesOrderVOList;
	}

	
	@Override
	public List<OpSalesOrderVO> findSalesOrderForHzJiaLiReportAfterTimeLine(Date time) {
		List<OpSalesOrderVO> salesOrderVOList = opSalesOrderMapper.findSalesOrderForHzJiaLiReportAfterTimeLine(time);
		if (CollectionUtils.isEmpty(salesOrderVOList)) {
			salesOrderVOList = Collections.emptyList();
		}
		for (OpSalesOrderVO opSalesOrderVO : salesOrderVOList) {
			opSalesOrderVO.setOpSoPackageVOList(findSoPackageVOBySoId(opSalesOrderVO.getId(), true));
		}
		return salesOrderVOList;
	}
	
	@Override
	public OpSalesOrder findOrderByPackageCode(String code) {
		return opSalesOrderMapper.findOrderByPackageCode(code);
	}
	
	/**
	 * 根据关联编码和类型查找JIT包裹关联
	 * @param referenceCode
	 * @param type
	 * @return
	 */
	@Override
	public List<OpJitPackageReference> findOpJitPackageReferenceListByTypeAndReferenceCode(String referenceCode,
			Integer type){
		OpJitPackageReferenceExample example = new OpJitPackageReferenceExample();
		OpJitPackageReferenceExample.Criteria criteria = example.createCriteria();
		criteria.andTypeEqualTo(type);
		criteria.andReferenceCodeEqualTo(referenceCode);
		return opJitPackageReferenceMapper.selectByExample(example);
	}
	
	/**
	 * 删除JIT包裹关联
	 * @param opJitPackageReference
	 * @return
	 */
	@Override
	@Transactional
	public int removeOpJitPackageReference(OpJitPackageReference opJitPackageReference){
		return opJitPackageReferenceMapper.deleteByPrimaryKey(opJitPackageReference.getId());
	}
	
	/**
	 * 更新聚合支付状态
	 */
	@Override
	public int updateGatheringStatus(Long id,int status){
		OpSalesOrder record = new OpSalesOrder();
		record.setId(id);
		// Selective update changes only the gathering status of the order with this id.
		record.setGatheringStatus(status);
		return opSalesOrderMapper.updateByPrimaryKeySelective(record);
	}
	
	@Override
	public List<Map<String, Object>> getGift(Long salesOrderId,String soCode,BigDecimal giftAmount){
		Boolean canTransfer = true;
		
		List<Map<String, Object>> list = new ArrayList<>();
		
        List<GiftCardConsumeInfoDTO> giftList =giftCardService.queryConsumeRecordByBusinessNo(soCode);
        
        if(CollectionUtils.isNotEmpty(giftList)) {
        	List<OpCutRequest> opCutRequestList = opReturnRequestService.findCutRequestVOBySoId(salesOrderId,false);
        	//状态不为0的退货单
        	OpReturnRequestExample example=new OpReturnRequestExample();
        	example.createCriteria().andSalesOrderIdEqualTo(salesOrderId).andReturnStatusNotEqualTo(0);
        	List<OpReturnRequest> opReturnRequestList = opReturnRequestService.findReturnRequestByExample(example);
        	// Maps card number to refunded amount. Fields hold "card_amount" pairs joined by ";",
        	// e.g. "C1_10.00;C2_5.50". Cut requests fill it first, and a later cut entry for the
        	// same card replaces an earlier one.
        	Map<String, BigDecimal> cardNum_AmountMap = new  HashMap<>();
        	if(CollectionUtils.isNotEmpty(opCutRequestList)) {
        		for(OpCutRequest cutRequset:opCutRequestList) {
        			//礼品卡号_退款金额
        		    String cardNum_Amount = cutRequset.getCardnumAmount();
        		    if(StringUtils.isNotBlank(cardNum_Amount)) {
        		    	String[] arr = cardNum_Amount.split(";");
        		    	if(arr != null && arr.length > 0) {
        		    		for(String str:arr) {
        		    			String[] arr2 = str.split("_");
        		    			if(arr2 != null && arr2.length > 0) {
        		    				cardNum_AmountMap.put(arr2[0], new BigDecimal(arr2[1]));
        		    			}
        		    		}
        		    	}
        		    }
        			
        		}
        	}
        	
        	if(CollectionUtils.isNotEmpty(opReturnRequestList)) {
        		for(OpReturnRequest returnRequset:opReturnRequestList) {
        			String cardNum_Amount = returnRequset.getCardnumAmount();
        		    if(StringUtils.isNotBlank(cardNum_Amount)) {
        		    	String[] arr = cardNum_Amount.split(";");
        		    	if(arr != null && arr.length > 0) {
        		    		for(String str:arr) {
        		    			String[] arr2 = str.split("_");
        		    			if(arr2 != null && arr2.length > 0) {
        		    				String no = arr2[0];
        		    				BigDecimal fee =  new BigDecimal(arr2[1]);
        		    				// Return-request refunds are added to any amount already
        		    				// recorded for the card, so cut and return refunds add up.
        		    				if(cardNum_AmountMap.get(no)!=null) {
        		    					 fee = fee.add(cardNum_AmountMap.get(no));
        		    				}
        		    				cardNum_AmountMap.put(no,fee);
        		    			}
        		    		}
        		    	}
        		    }
        			
        		}
        	}
        	
        	Map<String, BigDecimal> cardNumMap = new  HashMap<>();
        	List<String> cardNos=new ArrayList<>();
        	for(GiftCardConsumeInfoDTO dto : giftList) {
        		String no = dto.getCardNo();
        		BigDecimal fee = dto.getConsumeAmount();
        		if(cardNum_AmountMap.get(no) != null) {
        			//如果有退款,则金额为消费金额减去退款金额
        			fee = fee.subtract(cardNum_AmountMap.get(no));
        		}
        		// Cards with zero net spend get no share in calculateGift. They still go into
        		// cardNos so the expiry sort sees every consumed card.
        		if(fee.compareTo(BigDecimal.ZERO)!=0) {
        			cardNumMap.put(no, fee);
        		}
        		
        		cardNos.add(no);
        		
        	}
        	//根据礼品卡的到期日排序
        	List<GiftCardDTO> sortGift = giftCardService.sortCardByExpireDate(cardNos);
        	
        	list = calculateGift(cardNumMap,sortGift,giftAmount);
        }
		return list;
		
	}
	
	/**
	 * Walks the cards in the order given (expiry order from getGift) and splits giftAmount across
	 * them. Only cards whose par value exceeds their balance, and which have a net amount in
	 * cardNumMap, take a share. Example: 50 to split, card A nets 30 and card B nets 40 gives A 30
	 * and B 20, then the remainder reaches -20 and the walk stops.
	 */
	private List<Map<String, Object>> calculateGift(Map<String, BigDecimal> cardNumMap,List<GiftCardDTO> sortGift,BigDecimal giftAmount){
		List<Map<String, Object>> returnList = new ArrayList<>();
		
		if(CollectionUtils.isNotEmpty(sortGift)) {
			for(GiftCardDTO dto : sortGift) {
				String cardNum  = dto.getCardNo();
				//面值
				BigDecimal totalFee = dto.getParValue();
				//余额
				BigDecimal balance = dto.getBalance();
				if(totalFee.compareTo(balance) > 0) {
					//有消费
					BigDecimal amount = cardNumMap.get(cardNum);
					if(amount != null) {
						Map<String, Object> map = new HashMap<>();
						//差额为0.01或卡金额不超过剩余金额时直接扣光
						if(amount.subtract(giftAmount).doubleValue() == 0.01 || amount.subtract(giftAmount).doubleValue() == -0.01
								|| ((amount.compareTo(giftAmount) == 0) || amount.compareTo(giftAmount) == -1)) {
							map.put("cardNum", cardNum);
							map.put("amount", amount);
							returnList.add(map);
						}else  {
							map.put("cardNum", cardNum);
							map.put("amount", giftAmount);
							returnList.add(map);
						}
						// The full card amount is subtracted even when only the remainder was
						// taken, so the remainder goes zero or negative and ends the walk.
						giftAmount = giftAmount.subtract(amount);
						if(giftAmount.doubleValue() <= 0) {
								return returnList;
						}
					}
				}
			}
		}
		
		return returnList;
	}

	@Override
	public List<Long> getNeedShieldingSoIds(Long roleId) {
		List<Long> soIds = new ArrayList<>();
		if(roleId != null) {
			Map<String,Object> map = new HashMap<>();
			map.put("roleId", roleId);
			// Only role id 361 adds the soCodes list to the query map. Every other role filters by
			// roleId alone.
			if(roleId.longValue() == 361L) {
				map.put("soCodes", ChengDuTaiGuSOCode.getSoCode());
			}
			soIds = opSalesOrderMapper.getNeedShieldingSoIds(map);
		}
		return soIds;
	}

	@Override
	@Transactional
	public Boolean newReceiveSO(MktReceiveOrderVO groupOrderVO) {
		
		MktReceiveOrder mktReceiveOrder = new MktReceiveOrder();
		// Status 3 is set on the VO before newGroupSO. The receive-order row then reads getOrderId
		// from the VO as it stands after that call, so this order must stay.
		groupOrderVO.setSalesOrderStatus(3);
		newGroupSO(groupOrderVO);
		

		mktReceiveOrder.setApprovalDocument(groupOrderVO.getApprovalDocument());
        mktReceiveOrder.setReceiveType(groupOrderVO.getReceiveType());
        mktReceiveOrder.setReceiveDepartment(groupOrderVO.getReceiveDepartment());
        mktReceiveOrder.setSalesOrderId(groupOrderVO.getOrderId());
        mktReceiveOrder.setReceiveOrderSource(groupOrderVO.getReceiveOrderSource());
        mktReceiveOrder.setReceiveReason(groupOrderVO.getReceiveReason());
        mktReceiveOrder.setReceiveOrderDepartment(groupOrderVO.getReceiveOrderDepartment());
        mktReceiveOrder.setReceiveOrderOwner(groupOrderVO.getReceiveOrderOwner());
        mktReceiveOrder.setReceiveOrderDelivery(groupOrderVO.getReceiveOrderDelivery());
        mktReceiveOrder.setReceiveOrderOperateSource(groupOrderVO.getReceiveOrderOperateSource());
        mktReceiveOrderMapper.insertSelective(mktReceiveOrder);
		
		return true;
		
	}

	@Override
	public int findSoPackageLogisticsCount(OpSoPackageCond cond) {
		return opSoPackageMapper.findSoPackageLogisticsCount(cond);
	}

	@Override
	public Pagination<OpSoPackageVO> findSoPackageLogisticsByCond(
			OpSoPackageCond cond) {
		Pagination<OpSoPackageVO> page = new Pagination<OpSoPackageVO>(
				cond.getCurrpage(), cond.getPagenum());
		// The record count is set on the page first. A zero count returns null rather than an
		// empty page.
		int count = findSoPackageLogisticsCount(cond);
		page.setRecord(count);
		if (NumberUtil.isNullOrZero(count)) {
			return null;
		}
		List<OpSoPackageVO> list = opSoPackageMapper.findSoPackageLogisticsByCond(cond);
		if(list!=null && list.size()>0){
			List<String> expressNo=new ArrayList<>();
			for(OpSoPackageVO opSoPackageVO:list){
				expressNo.add(opSoPackageVO.getDeliveryCode());
			}
			if(expressNo.size()>0){
				List<OpExpressTrace> opExpressTraceList = opExpressTraceMapper.findLastTraceByExpessNoList(expressNo);
				Map<String, OpExpressTrace> expressTraceMap = new HashMap<String, OpExpressTrace>();
				if(opExpressTraceList!=null && opExpressTraceList.size()>0){
					for(OpExpressTrace opExpressTrace:opExpressTraceList){
						// Keyed by express number; if two traces share one, the later in the list
						// wins.
						expressTraceMap.put(opExpressTrace.getExpressNo(), opExpressTrace);
					}
				}
				for(OpSoPackageVO opSoPackageVO:list){
					OpExpressTrace expressTrace = expressTraceMap.get(opSoPackageVO.getDeliveryCode());
					if(expressTrace!=null){
						opSoPackageVO.setOetDateTime(expressTrace.getDateTime());
						opSoPackageVO.setDetail(expressTrace.getDetails());
						opSoPackageVO.setScan(expressTrace.getScan());
					}
				}
			}
			
		}
		// An empty list also returns null, not an empty page.
		if (CollectionUtils.isEmpty(list)) {
			return null;
		}
		page.setResultList(list);

		return page;
	}

}
