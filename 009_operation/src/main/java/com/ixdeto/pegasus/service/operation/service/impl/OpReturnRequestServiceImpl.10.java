package com.ixdeto.pegasus.service.operation.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.ixdeto.card.dto.GiftCardConsumeDTO;
import com.ixdeto.card.dto.GiftCardConsumeInfoDTO;
import com.ixdeto.card.service.GiftCardService;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.member.service.MemberQueryService;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuService;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.operation.cond.OpReturnRequestNewCond;
import com.ixdeto.pegasus.service.operation.dao.OpReturnReasonMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpReturnReason;
import com.ixdeto.pegasus.service.operation.model.OpReturnReasonExample;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestExport;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestExportVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnSkuVO;
import com.ixdeto.support.enums.PaymentType;
import com.ixdeto.support.util.EnumUtil;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opReturnRequestService")
public class OpReturnRequestServiceImpl implements OpReturnRequestService {

	private static final Logger log = LoggerFactory.getLogger(OpReturnRequestServiceImpl.class);

	@Autowired
	private OpReturnRequestMapper opReturnRequestMapper;
	
	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;
	@Autowired
	private MemberQueryService memberQueryService;
	@Autowired
	private OpReturnReasonMapper opReturnReasonMapper;
	
	
	@Autowired
	private McPcsSkuService mcPcsSkuService;
	
	
	@Autowired
	private GiftCardService giftCardService;
	
	

	/**
	 * The status change and the per-SKU received and damaged quantities commit or roll back
	 * together.
	 */
	@Override
	@Transactional
	public void processReturnInStock(String returnCode, Map<String, Integer> liangpinMap, Map<String, Integer> canciMap) {
		
		OpReturnRequest opReturnRequest = findReturnRequestByCode(returnCode);
		opReturnRequest.setReturnStatus(OpReturnRequest.STATUS_WAITING_CHECK_AFTER_RECEIVE);
		if(opReturnRequest!=null){
			updateReturnRequest(opReturnRequest);
		}
		
		List<OpReturnRequestSku> opReturnRequestSkuList = findOpReturnRequestSkuByRequestId(opReturnRequest.getId());
		
		for(OpReturnRequestSku opReturnRequestSku:opReturnRequestSkuList){
			// A SKU code missing from either map sets that quantity to null.
			opReturnRequestSku.setReceivedQuantity(liangpinMap.get(opReturnRequestSku.getSkuCode()));
			opReturnRequestSku.setDamagedQuantity(canciMap.get(opReturnRequestSku.getSkuCode()));
			opReturnRequestSku.setReceiptTime(Calendar.getInstance().getTime());
			updateReturnRequestSku(opReturnRequestSku);
		}
		
	}
	
	@Override
	public void returnGift(String soCode,Map<String, BigDecimal> cardNum_Amount,String memberCode) {		
		// An empty or null map makes no remote call.
		if(EmptyUtil.isNotEmpty(cardNum_Amount)) {
			GiftCardConsumeDTO cardConsumeDTO = new GiftCardConsumeDTO();
			List<GiftCardConsumeInfoDTO> consumeInfoList = new ArrayList<GiftCardConsumeInfoDTO>();
			for (Map.Entry<String, BigDecimal> entry : cardNum_Amount.entrySet()) {
				GiftCardConsumeInfoDTO dto = new GiftCardConsumeInfoDTO();
				dto.setCardNo(entry.getKey());
				dto.setConsumeAmount(entry.getValue());
				consumeInfoList.add(dto);
			}
			//获取memberId
			MemberVO memberVO = memberQueryService.getByCode(memberCode);
			// If no member matches the code, memberId stays unset and the card return is still
			// sent.
			if(memberVO != null) {
				// The id goes through its string form into an int, so a value outside int range
				// throws NumberFormatException.
				cardConsumeDTO.setMemberId(Integer.parseInt(memberVO.getId().toString()));
			}
			cardConsumeDTO.setBusinessNo(soCode);
			cardConsumeDTO.setConsumeInfoList(consumeInfoList);
			try {
				giftCardService.reBackCard(cardConsumeDTO);
			}catch (Exception e) {
				// Any failure from the card service is rethrown as OP0004 carrying only its
				// message.
				throw new OperationException("OP0004", e.getMessage());
			}
		}
	}

	@Override
	public List<OpReturnRequestExportVO> listByCondition(OpReturnRequestNewCond cond) {
		List<OpReturnRequestExport> domains = opReturnRequestMapper.listByCondition(cond);
		List<OpReturnRequestExportVO> result = Lists.newArrayList();
		if(CollectionUtils.isNotEmpty(domains)) {
			for(OpReturnRequestExport domain : domains) {
				OpReturnRequestExportVO vo = convert2ExportVO(domain);
				result.add(vo);
			}
		}
		return result;
	}

	private OpReturnRequestExportVO convert2ExportVO(OpReturnRequestExport domain) {
		OpReturnRequestExportVO vo = new OpReturnRequestExportVO();
		vo.setChannelName(domain.getChannelName());
		vo.setReturnRequestCode(domain.getReturnRequestCode());
		vo.setSalesOrderCode(domain.getSalesOrderCode());
		vo.setPayTime(domain.getPayTime());
		
		Integer payType = domain.getPayType();
		if(payType != null) {
			PaymentType paymentType = EnumUtil.valueOf(payType, PaymentType.class);
			if(paymentType != null) {
				vo.setPayWay(paymentType.getName());
			}
		}
		
		vo.setReturnTime(domain.getReturnTime());
		
		Integer isChange = domain.getIsChange();
		if(isChange != null) {
			// Values other than 0 or 1 leave the field unset.
			if(isChange.equals(1)) {
				vo.setChange("是");
			} else if (isChange.equals(0)) {
				vo.setChange("否");	
			}
		}
		
		vo.setSkuCode(domain.getSkuCode());
		vo.setProductName(domain.getProductName());
		
		String categoryName = domain.getCategoryName();
		if(categoryName != null && categoryName.length() > 0) {
			// Only the first two "/"-separated levels are kept; deeper levels are ignored.
			String[] categories = categoryName.split("/");
			if(categories.length > 0) {
				vo.setFirstCategory(categories[0]);
			}
			if(categories.length > 1) {
				vo.setSecondCategory(categories[1]);	
			}
		}
		
		vo.setSalePrice(domain.getSalePrice());
		vo.setAmount(domain.getAmount());
		vo.setReturnAmount(domain.getReturnAmount());
		vo.setTotalReturnAmount(domain.getTotalAmount());
		
		Integer isCrossBorder = domain.getIsCrossBorder();
		if(isCrossBorder != null) {
			if(isCrossBorder.equals(1)) {
				vo.setCrossBorder("是");
			} else if(isCrossBorder.equals(0)) {
				vo.setCrossBorder("否");	
			}
		}
		
		Integer refundStatus = domain.getRefundStatus();
		if(refundStatus != null) {
			// Refund status values other than 1 or 2 leave the text unset.
			if(refundStatus.equals(1)) {
				vo.setRefundStatus("待退款");
			} else if(refundStatus.equals(2)) {
				vo.setRefundStatus("已退款");
			}
		}
		
		vo.setRefundReason(domain.getRefundReason());
		vo.setRemark(domain.getRemark());
		// A missing gift card amount is exported as zero.
		vo.setReturnGiftCardAmount(domain.getReturnGiftCardAmount() == null ? BigDecimal.ZERO : domain.getReturnGiftCardAmount());
		vo.setReturnStatus(domain.getReturnStatusName());
		vo.setAftersaleType(domain.getAftersaleType());
		vo.setRefundCarriageAmount(this.getBigDecimal(domain.getRefundCarriageAmount()));
		vo.setRefundLimitFeeAmount(this.getBigDecimal(domain.getRefundLimitFeeAmount()));
		vo.setRefundPredeposit(this.getBigDecimal(domain.getRefundPredeposit()));
		vo.setAllAmount(this.getBigDecimal(domain.getAllAmount()));
		vo.setSkuName(domain.getSkuName());
		
		vo.setDeliveryCode(domain.getDeliveryCode());
		vo.setOuterRefundId(domain.getOuterRefundId());
		vo.setOuterRefundReason(domain.getOuterRefundReason());
		vo.setMemberCode(domain.getMemberCode());
		vo.setUnitPriceAfterApt(domain.getUnitPriceAfterApt());
		vo.setReceivedQuantity(domain.getReceivedQuantity());
		vo.setDamagedQuantity(domain.getDamagedQuantity());
		return vo;
	}

	@Override
	public Integer findSkuQuantityBySoId(Long soId, Integer isChange){
		// A null order id returns 0 without querying.
		if(soId == null){
			return 0;
		}
		Map<String,Object> params = new HashMap<>();
		params.put("soId", soId);
		params.put("isChange", isChange);
		return opReturnRequestMapper.sumSkuQuantityBySoId(params);
	}

	@Override
	public List<OpReturnReason> findOpReturnReason(Map<String, Object> params) {
		OpReturnReasonExample example =new OpReturnReasonExample();
		OpReturnReasonExample.Criteria criteria = example.createCriteria();
		
		// The orderBy value is used as the ORDER BY clause exactly as passed.
		if(params.get("orderBy")!=null){
			example.setOrderByClause(String.valueOf(params.get("orderBy")));
		}
		
		// Level 1 selects rows with pid 0 and level 2 rows with pid above 0; other levels add no
		// condition. A non-numeric value throws NumberFormatException.
		if(params.get("level")!=null){
			Integer level=Integer.parseInt(String.valueOf(params.get("level")));
			if(level==1){ 
				criteria.andPidEqualTo(0);
				
			}else if(level==2){
				criteria.andPidGreaterThan(0);
					
			}
		}
		
		// All conditions join with AND on one criteria, so combining level 1 with a nonzero pid
		// matches nothing.
		if(params.get("pid")!=null){
			Integer pid=Integer.parseInt(String.valueOf(params.get("pid")));
				criteria.andPidEqualTo(pid);
		}
		if(params.get("pids")!=null){
			// The caller must put a List of Integer under "pids".
			@SuppressWarnings("unchecked")
			List<Integer> pids=(List<Integer>)params.get("pids");
			criteria.andPidIn(pids);
		}
		
		return opReturnReasonMapper.selectByExample(example);
	}	

	@Override
	public List<OpSoPackageVO>findReturnOrExchangePackageSkuVOBySOId(long soId) {
		if(EmptyUtil.isEmpty(soId))
			throw new OperationException("OP0004", "soId为空");
		
		Long q1=System.currentTimeMillis();
		OpSalesOrderVO soVO= opSalesOrderInnerService.findSalesOrderVOById(soId,true);
		if(EmptyUtil.isEmpty(soVO))
			throw new OperationException("OP0004", "so为空");
		// Only orders in status 11 or 12 pass; any other status throws.
		if(soVO.getSalesOrderStatus().equals(11) 
				|| soVO.getSalesOrderStatus().equals(12)){
			
		}else{
			throw new OperationException("OP0004", "必须是已审单或者已完成的订单才能退、换、补货");
		}
		
		Long q2=System.currentTimeMillis();
		// Each stage logs its elapsed milliseconds, tagged with the order code and a stage number
		// from 1 to 6.
		log.info(soVO.getCode()+"======== findReturnOrExchangePackageSkuVOBySOId："+1+" ====="+(q2-q1));
		
		List<OpSoPackageVO> packageVoList =new ArrayList<OpSoPackageVO>();
		
		//所有退货、换货退sku数量
		Map<String, Object> params = new HashMap<>();
		params.put("soId", soId);
		List<ReturnSkuVO> ReturnSkuVOList=opReturnRequestMapper.findSkuReturnOrExchangeCountBySoId(params);
		Map<String, Integer> skuId_quantity =new HashMap<String,Integer>();
		if(CollectionUtils.isNotEmpty(ReturnSkuVOList)){
			for(ReturnSkuVO sku:ReturnSkuVOList){
				// Rows without a package-sku id are dropped. Keys are the id as a string, matching
				// skuVO.getId().toString() in the loop below.
				if(sku.getPackageSkuId()!=null)
					skuId_quantity.put(sku.getPackageSkuId().toString(), sku.getAlreadyReturnQuantity());	
			}
		}
		
		log.info(JSON.toJSONString(params));
		Long q3=System.currentTimeMillis();
		log.info(soVO.getCode()+"======== findReturnOrExchangePackageSkuVOBySOId："+2+" ====="+(q3-q2));
		
		//所有退款环节退款金额、基金支付退款
		Map<String, BigDecimal> skuId_returnFundAmount =new HashMap<String,BigDecimal>();
		
		//流程中退款的
		Map<String, BigDecimal> skuId_progressReturnAmount =this.getAlreadyReturnAmount(soId,skuId_returnFundAmount,2,1);
		//完成退款
		Map<String, BigDecimal> skuId_alreadyReturnAmount =this.getAlreadyReturnAmount(soId,skuId_returnFundAmount,2,2);
		
		Long q4=System.currentTimeMillis();
		log.info(soVO.getCode()+"======== findReturnOrExchangePackageSkuVOBySOId："+3+" ====="+(q4-q3));
		
		//流程中基金扣回的
		Map<String, BigDecimal> skuId_progressDeductFund =this.getAlreadyDeductFund(soId,2,1);
		//完成基金扣回
		Map<String, BigDecimal> skuId_alreadyDeductFund =this.getAlreadyDeductFund(soId,2,2);
		
		Long q5=System.currentTimeMillis();
		log.info(soVO.getCode()+"======== findReturnOrExchangePackageSkuVOBySOId："+4+" ====="+(q5-q4));
		
		
		List<String> skuCodes = new ArrayList<String>();
		// Codes from every package are gathered, including ones filtered out later, so the SKU
		// lookup is one batch call. Duplicate codes may be sent.
		for(OpSoPackageVO packageVO : soVO.getOpSoPackageVOList()) {
			for(OpSoPackageSkuVO skuVO : packageVO.getOpSoPackageSkuVOList()) {
				skuCodes.add(skuVO.getSkuCode());
			}
		}
		List<PcsSkuVO> pcsSkuVOList = mcPcsSkuService.findSkuByCodes(skuCodes);
		Map<String, PcsSkuVO> skuCode_skuVO = new HashMap<String, PcsSkuVO>();
		// If two results share a code, the later one wins.
		for(PcsSkuVO skuVO : pcsSkuVOList) {
			skuCode_skuVO.put(skuVO.getCode(), skuVO);
		}
		
		Long q6=System.currentTimeMillis();
		log.info(soVO.getCode()+"======== findReturnOrExchangePackageSkuVOBySOId："+5+" ====="+(q6-q5));
		
		//计算某包裹中每个sku可退货数量和要换货数量
		for(OpSoPackageVO packageVO :soVO.getOpSoPackageVOList()){
			// Only packages in these three statuses are offered for return; other packages are
			// left out of the result entirely.
			if(packageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE)
				|| packageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE)
				|| packageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_ALREADY_OUT)){
				
				List<ReturnSkuVO> roeList=new ArrayList<ReturnSkuVO>();
				for(OpSoPackageSkuVO skuVO:packageVO.getOpSoPackageSkuVOList()){
					String key = skuVO.getId().toString();
					Integer alreadyReturnQuantity =skuId_quantity.get(key);
					BigDecimal alreadyReturnAmount=skuId_alreadyReturnAmount.get(key);
					BigDecimal progressReturnAmount=skuId_progressReturnAmount.get(key);
					BigDecimal alreadyDeductFund =skuId_alreadyDeductFund.get(key);
					BigDecimal progressDeductFund =skuId_progressDeductFund.get(key);
					// This map starts empty and is handed to both getAlreadyReturnAmount calls
					// before being read here, under the package-sku id plus "_fund".
					BigDecimal returnFundAmount =skuId_returnFundAmount.get(key+"_fund");
					// Missing map entries become zero so the amount arithmetic below never meets a
					// null.
					if(alreadyReturnQuantity==null)
						alreadyReturnQuantity=0;
					if(alreadyReturnAmount==null)
						alreadyReturnAmount=BigDecimal.ZERO;
					if(progressReturnAmount==null)
						progressReturnAmount=BigDecimal.ZERO;
					if(alreadyDeductFund==null)
						alreadyDeductFund=BigDecimal.ZERO;
					if(progressDeductFund==null)
						progressDeductFund=BigDecimal.ZERO;
					if(returnFundAmount==null)
						returnFundAmount=BigDecimal.ZERO;
					
		//计算金额时要加上以下5类金额
					BigDecimal unitRefundAmount=this.getBigDecimal(skuVO.getUnitPriceAfterApt())//调后单价
											.add(this.getBigDecimal(skuVO.getAptUAccountPayAmount()))//余额抵扣
											.add(this.getBigDecimal(skuVO.getAptUGiftCardAmount()))//礼品卡支付
											.add(this.getBigDecimal(skuVO.getUnitPointDeduction()))//积分抵扣
											.add(this.getBigDecimal(skuVO.getAptUFundPayAmount()));//调后基金抵扣
					
					BigDecimal cancelQuantity=new BigDecimal(skuVO.getCancleQuantity()==null?0:skuVO.getCancleQuantity());
					
					// Example: a unit refund value of 150 with 2 cancelled units gives 300; a null
					// cancel quantity counts as 0.
					BigDecimal cancelAmount=unitRefundAmount.multiply(cancelQuantity);
					
					BigDecimal allAmount=this.getBigDecimal(skuVO.getTotalPriceAfterApt())
							.add(this.getBigDecimal(skuVO.getAptAccountPayAmount()))
							.add(this.getBigDecimal(skuVO.getAptGiftCardAmount()))
							.add(this.getBigDecimal(skuVO.getTotalPointDeduction()).add(this.getBigDecimal(skuVO.getAptFundPayAmount())));
					
					
					ReturnSkuVO roeVO=new ReturnSkuVO();
					roeVO.setPackageSkuId(skuVO.getId());
					roeVO.setSkuCode(skuVO.getSkuCode());
					roeVO.setUnitPrice(skuVO.getUnitPrice());
					roeVO.setUnitRefundAmount(unitRefundAmount);
					// Names start empty and are filled below only when the SKU lookup found the
					// code.
					roeVO.setSkuNameCn("");
					roeVO.setSkuName("");
					roeVO.setQuantity(0);
					roeVO.setIsGift(skuVO.getIsGift());
					roeVO.setIsJit(skuVO.getIsJit());
					roeVO.setAlreadyReturnQuantity(alreadyReturnQuantity);
					roeVO.setAlreadySendQuantity(skuVO.getQuantity());
					roeVO.setNeedToReturnQuantity(0);
					roeVO.setAptUGiftCardAmount(skuVO.getAptUGiftCardAmount());
					roeVO.setProductId(skuVO.getProductId());
					roeVO.setCustomizeType(skuVO.getCustomizeType());
					roeVO.setSpvId(skuVO.getSpvId());
					roeVO.setComId(skuVO.getProductId()!=null?skuVO.getSpvId().toString():"");
					roeVO.setSelExchangeSkuIsJit(skuVO.getIsJit());
					roeVO.setAlreadyReturnAmount(alreadyReturnAmount);
					roeVO.setProgressReturnAmount(progressReturnAmount);
					// What is still refundable is the line total minus refunds already done,
					// refunds in progress and the value of cancelled units. Example: allAmount
					// 450, already 150, in progress 0, cancelAmount 150 gives 150.
					roeVO.setRemainAmount(allAmount.subtract(alreadyReturnAmount).subtract(progressReturnAmount).subtract(cancelAmount));
					roeVO.setAllAmount(allAmount);//商品应付总金额
					
					roeVO.setUnitRefundPoint(skuVO.getUnitPoint());
					roeVO.setTotalRefundPoint(skuVO.getTotalPoint());
					roeVO.setUnitRefundPointDeduction(skuVO.getUnitPointDeduction());
					roeVO.setTotalRefundPointDeduction(skuVO.getTotalPointDeduction());
					roeVO.setAptFundPayAmount(this.getBigDecimal(skuVO.getAptFundPayAmount()));//(总)基金支付
					roeVO.setAptUFundPayAmount(this.getBigDecimal(skuVO.getAptUFundPayAmount()));//(单)基金支付
					roeVO.setAptFundReturnAmount(this.getBigDecimal(skuVO.getAptFundReturnAmount()));//(总)基金退款
					roeVO.setAptUFundReturnAmount(this.getBigDecimal(skuVO.getAptUFundReturnAmount()));//(单)基金退款
					roeVO.setAlreadyDeductFund(alreadyDeductFund);
					roeVO.setProgressDeductFund(progressDeductFund);
					// Example: fund return total 30, already deducted 10, in progress 5 leaves 15.
					roeVO.setRemainDeductFund(roeVO.getAptFundReturnAmount().subtract(alreadyDeductFund).subtract(progressDeductFund));//总基金退款-已扣回-处理中
					// Example: fund paid 40 with 25 already refunded leaves 15 refundable.
					roeVO.setRemainRefundFund(roeVO.getAptFundPayAmount().subtract(returnFundAmount));//总基金支付-已退款
					
					//商品名字相关
					PcsSkuVO pcsSkuVO = skuCode_skuVO.get(roeVO.getSkuCode());
					if(pcsSkuVO!=null){
						roeVO.setSkuName(pcsSkuVO.getName());
						roeVO.setSkuNameCn(pcsSkuVO.getNameCn());
					}
					
					//报关方式  种类
					Short clearanWayId = packageVO.getClearanWayId();
					// When clearanWayId is set, crossBorderFlag must be non-null, or equals
					// throws. Way 1 gives "BC", 2 gives "个人", anything else "未设置". A null way or a
					// flag other than 1 gives "非海淘".
					if(null != clearanWayId &&  packageVO.getCrossBorderFlag().equals(1)){
						Integer id = (int) (clearanWayId.shortValue());
						if(id.equals(1)){
							roeVO.setClearanWay("BC");
						}else if(id.equals(2)){
							roeVO.setClearanWay("个人");
						}else{
							roeVO.setClearanWay("未设置");
						}
					}else{
						roeVO.setClearanWay("非海淘");
					}				
					
					
					roeList.add(roeVO);
				}
				// A package with no SKU lines is not returned.
				if(CollectionUtils.isNotEmpty(roeList)){
					packageVO.setReturnSkuVoList(roeList);
					packageVoList.add(packageVO);
				}
			}
			
			
		}
		
		Long q7=System.currentTimeMillis();
		log.info(soVO.getCode()+"======== findReturnOrExchangePackageSkuVOBySOId："+6+" ====="+(q7-q6));
		
		return packageVoList;
		
	}

}
