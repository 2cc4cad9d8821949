package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.message.enums.MsgTypeEnum;
import com.ixdeto.message.enums.PublishTypeEnum;
import com.ixdeto.message.service.MsgSendService;
import com.ixdeto.message.vo.MsgSingleVo;
import com.ixdeto.pegasus.service.operation.dao.OpCutRequestMapper;
import com.ixdeto.pegasus.service.operation.dao.OpCutRequestSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnSkuFundBackMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpCutRequest;
import com.ixdeto.pegasus.service.operation.model.OpCutRequestSku;
import com.ixdeto.pegasus.service.operation.model.OpCutRequestSkuExample;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSku;
import com.ixdeto.pegasus.service.operation.model.OpReturnSkuFundBack;
import com.ixdeto.pegasus.service.operation.model.OpReturnSkuFundBackExample;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.service.OpReturnRefundService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.WhStockService;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnOrExchangeParamsVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnSkuVO;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.enums.SStockOccupyTypeEnum;
import com.ixdeto.stock.enums.SStockOperationTypeEnum;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SStockOccupyRecordVO;
import com.ixdeto.support.enums.CartPackSource;
import com.ixdeto.wms.vo.WhInvOccupyVO;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opReturnRequestService")
public class OpReturnRequestServiceImpl implements OpReturnRequestService{

	private static final Logger log = LoggerFactory
			.getLogger(OpReturnRequestServiceImpl.class);

	
	@Autowired
	private OpReturnRefundService opReturnRefundService;
	
	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;

	@Autowired
	private OpSalesOrderMapper opSalesOrderMapper;
	
	@Autowired
	private OpSoPackageMapper opSoPackageMapper;
	
	@Autowired
	private OpCutRequestMapper opCutRequestMapper;
	
	@Autowired
	private OpCutRequestSkuMapper opCutRequestSkuMapper;
	
	@Autowired
	private WhStockService whStockService;
	
	@Autowired
	private MsgSendService msgSendService;

	@Autowired
	private SStockService sStockService;

	@Autowired
	private OpReturnSkuFundBackMapper opReturnSkuFundBackMapper;
	
	/**
	 * Appends one occupy entry to occupyList for each package sku with a positive quantity. An
	 * empty or null sku list throws OP0004.
	 */
	private void buildWhOccupy(List<SStockOccupyDTO> occupyList,
			List<OpSoPackageSku> opSoPackageSkuList, String warehouseCode,
			Integer occupyType) {
		if (CollectionUtils.isEmpty(opSoPackageSkuList)) {
			throw new OperationException("OP0004", "构造占用库存的LIST失败,opSoPackageSkuList不能为空");
		}
		for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList) {
			if (opSoPackageSku.getQuantity().compareTo(0) <= 0) {
				continue;				
			} else {
				// JIT skus are skipped when no occupy record exists for their code, so no stock is
				// returned for them.
				if(opSoPackageSku.getIsJit().equals(1)) {
					//特供sku，没有占用记录时不返还库存
					WhInvOccupyVO occupy = whStockService.findOccupyQttByReferenceCode(opSoPackageSku.getCode());
					if(occupy == null) {
						continue;
					}
				}
				SStockOccupyDTO whInvOccupy = new SStockOccupyDTO();
				whInvOccupy.setWarehouseCode(warehouseCode);
				whInvOccupy.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(occupyType));
				whInvOccupy.setReferenceCode(opSoPackageSku.getCode());
				whInvOccupy.setSkuCode(opSoPackageSku.getSkuCode());
				whInvOccupy.setQuantity(opSoPackageSku.getQuantity());
				// DEFAULT is replaced by PRESALE when a presale status exists, and may later be
				// replaced by PREPARED for benefit gifts.
				whInvOccupy.setOperationType(SStockOperationTypeEnum.DEFAULT);
				if(NullUtil.isNotNull(opSoPackageSku.getPresaleStatus())){
					whInvOccupy.setOperationType(SStockOperationTypeEnum.PRESALE);
					// The presale is treated as transferred only when the status equals
					// PRESALES_STATUS_FINISHED.
					whInvOccupy.setPresaleTransfered(opSoPackageSku.getPresaleStatus().equals(OpSoPackageSku.PRESALES_STATUS_FINISHED));
					whInvOccupy.setPresaleDispatchWarehouseCode(warehouseCode);
					whInvOccupy.setPresaleQuantityAfterTransfer(opSoPackageSku.getQuantity());
					whInvOccupy.setPresaleId(opSoPackageSku.getPresaleId());
				}
				//如果订单类型是活动礼品，则需要查询SStockOccupyRecord表数据，来获取占用记录上记录的组单编码，来作为WH占用单的组单编码。
				if(StringUtils.isNotBlank( opSoPackageSku.getInterestsId())){
					SStockOccupyRecordVO vo = sStockService.getOccupyRecordsByReferenceCode( opSoPackageSku.getCode() );
					if(vo != null ){
						// Without a prepared id, the entry keeps its default business code and
						// operation type.
						if( vo.getPreparedId()!=null ){
							whInvOccupy.setBusinessCode( vo.getPreparedBusinessCode() );
							// Joins the business code and sku code with an underscore, e.g. "B100"
							// and "S7" give "B100_S7".
							whInvOccupy.setPreparedReferenceCode(vo.getPreparedBusinessCode()+"_"+opSoPackageSku.getSkuCode());
							//活动赠品商品取消后，按预占方式记录占用
							if(StringUtils.isNotBlank(opSoPackageSku.getInterestsId())
									&& opSoPackageSku.getSourceId() == CartPackSource.BENEFIT.id.intValue()){
								whInvOccupy.setOperationType(SStockOperationTypeEnum.PREPARED);
								whInvOccupy.setPreparedOccupyType(SStockOccupyTypeEnum.INTEREST);
							}
						}	
						log.info("----------------------------商品取消 buildWhOccupy -- SStockOccupyRecordVO---------------------------------------------");
						log.info("vo.getPreparedId():"+vo.getPreparedId()+",vo.getPreparedBusinessCode():"+vo.getPreparedBusinessCode());
					}
				} 
				occupyList.add(whInvOccupy);
			}
		}
	}

	/**
	 * 取消成功后，更新相应流程
	 * @param opCutRequest
	 * @param opCutRequestSkuList
	 * @throws Exception
	 */
	private void updateStatusAfterCut(OpCutRequest opCutRequest,
			List<OpReturnRequestSku> opCutRequestSkuList) throws Exception {
		if(CollectionUtils.isNotEmpty(opCutRequestSkuList)){
			OpSalesOrderVO soVO = opSalesOrderInnerService.findSalesOrderVOById(
					opCutRequest.getSalesOrderId(), true);
			List<OpSoPackageVO> opSoPackageList = soVO.getOpSoPackageVOList();

			for (OpReturnRequestSku opCutRequestSku : opCutRequestSkuList) {
				long productId = opCutRequestSku.getProductId() == null ? -1
						: opCutRequestSku.getProductId().longValue();//如果id是null，-1为无效id
				int needCutQuantity = opCutRequestSku.getQuantity();
				if (needCutQuantity <= 0) {
					continue;
				}
				
				for (OpSoPackageVO opSoPackageVO : opSoPackageList) {
					List<OpSoPackageSkuVO> opSoPackageSkuList = opSoPackageVO
							.getOpSoPackageSkuVOList();
					for (OpSoPackageSkuVO opSoPackageSkuVO : opSoPackageSkuList) {
						int packageSkuQuantity = opSoPackageSkuVO.getQuantity();
						// New quantity after the cut, clamped to 0 below. Cutting 2 from 5 leaves
						// 3. Cutting 5 from 3 gives -2, which is stored as 0, while the cancel
						// quantity still grows by the full 5.
						int cutAfterQuantity = packageSkuQuantity - needCutQuantity;
						
						// Ids are matched by their string form, so a Long and an Integer with the
						// same value still match.
						if (opSoPackageSkuVO.getId().toString().equals(opCutRequestSku.getPackageSkuId().toString())) {							
							
							long myProductId = opSoPackageSkuVO.getProductId() == null ? -1
									: opSoPackageSkuVO.getSpvId().longValue();//如果id是null，-1为无效id
							if(myProductId != productId){
								//与需要取消的sku的productId不一致
								continue;
							}
							
							OpSoPackageSku opSoPackageSku = new OpSoPackageSku();
							BeanUtils.copyProperties(opSoPackageSkuVO,
									opSoPackageSku);
							// The presale mark is reset only when the whole package sku quantity
							// is cancelled. A partial cut keeps it.
							if (opSoPackageSkuVO.getPresaleId() != null && opSoPackageSkuVO.getQuantity().equals(needCutQuantity)) {
								//预售数量全部被取消时，重置预售标识
								opSoPackageSku.setPresaleStatus(-1);
							}
							opSoPackageSku.setQuantity(
									cutAfterQuantity > 0 ? cutAfterQuantity
											: 0);
							int cancleQuantity = opSoPackageSku
									.getCancleQuantity() == null ? 0
									: opSoPackageSku.getCancleQuantity()
											.intValue();
							opSoPackageSku.setCancleQuantity(needCutQuantity
									+ cancleQuantity);
							if (opSoPackageSku.getQuantity().intValue() == 0) {
								opSoPackageSku
										.setCutStatus(0);
							}
							opSoPackageSku.setNeedCutQuantity(needCutQuantity);
							releaseOccupation(opSoPackageSku);
						}
					}
				}
			}
			
			//更新销售订单状态
			OpSalesOrderVO opSalesOrderVO = opSalesOrderInnerService.findSalesOrderVOById(opCutRequest.getSalesOrderId(), true);
			// The order gets status 0 and a cancel time only when no sku quantity is left.
			if(opSalesOrderVO.getSkuQuantity().intValue() == 0){
				OpSalesOrder opSalesOrder = new OpSalesOrder();
				BeanUtils.copyProperties(opSalesOrderVO, opSalesOrder);
				opSalesOrder.setSalesOrderStatus(0);
				opSalesOrder.setCancelTime(new Date());
				opSalesOrderMapper.updateByPrimaryKeySelective(opSalesOrder);
			}
			
			//更新包裹状态
			for(OpSoPackageVO opSoPackageVO : opSalesOrderVO.getOpSoPackageVOList()){
				// A package with no sku quantity left gets status -1. Other packages are left
				// unchanged.
				if(opSoPackageVO.getSkuQuantity().intValue() == 0){
					OpSoPackage opSoPackage = new OpSoPackage();
					BeanUtils.copyProperties(opSoPackageVO, opSoPackage);
					opSoPackage.setPackageStatus(-1);
					opSoPackageMapper.updateByPrimaryKeySelective(opSoPackage);
				}
			}
		}
	}
	
	@Override
	public OpReturnRequestVO findCutRequestVOByRequestId(long requestId,
			Boolean cascade) {
		if (EmptyUtil.isEmpty(requestId)) {
			throw new OperationException("OP0004", "参数为空");
		}
		
		OpCutRequest opCutRequest = findCutRequestByRequestId(requestId);
		if(NullUtil.isNull(opCutRequest)){
			return null;
		}
		
		OpReturnRequestVO opReturnRequestVO = new OpReturnRequestVO();
		BeanUtils.copyProperties(opCutRequest, opReturnRequestVO);
		// cascade must not be null, because unboxing a null Boolean throws NullPointerException.
		if (cascade) {
			// Refunds and skus are loaded only when cascade is true. Otherwise the VO holds just
			// the copied request fields.
			opReturnRequestVO.setReturnRefundList(opReturnRefundService.findReturnRefundVOByCutRequestId(requestId));
			opReturnRequestVO.setOpReturnRequestSkuVOList(findOpCutRequestSkuVOByRequestId(requestId));
		}
		return opReturnRequestVO;
	}

	@Override
	public OpCutRequest findCutRequestByRequestId(long requestId) {
		if (EmptyUtil.isEmpty(requestId)) {
			throw new OperationException("OP0004", "参数为空");
		}
		// Returns null when no request has this id. Callers must handle that case.
		OpCutRequest opCutRequest = opCutRequestMapper.selectByPrimaryKey(requestId);
		if(NullUtil.isNull(opCutRequest)){
			return null;
		}
		return opCutRequest;
	}

	@Override
	public List<OpReturnRequestSkuVO> findOpCutRequestSkuVOByRequestId(
			long requestId) {
		if (EmptyUtil.isEmpty(requestId)) {
			throw new OperationException("OP0004", "参数为空");
		}
		
		List<OpReturnRequestSku> opReturnRequestSkuList = findOpCutRequestSkuByRequestId(requestId);
		// An empty result is returned as an immutable empty list.
		if(CollectionUtils.isEmpty(opReturnRequestSkuList)){
			return Collections.emptyList();
		}
		
		List<OpReturnRequestSkuVO> opReturnRequestSkuVOList = new ArrayList<>();

		OpReturnSkuFundBackExample example = new OpReturnSkuFundBackExample();
		// Only fund-back rows with reference type 1 for this request are used.
		example.createCriteria().andReturnRequestIdEqualTo(requestId).andReferenceTypeEqualTo(1);
		List<OpReturnSkuFundBack> skuFundBacks = opReturnSkuFundBackMapper.selectByExample(example);
		Map<Long,BigDecimal> skuFundBacks_map = new HashMap<>();
		if(CollectionUtils.isNotEmpty(skuFundBacks)) {
			for (OpReturnSkuFundBack back : skuFundBacks) {
				// Keyed by return request sku id. If two rows share an id, the later row's amount
				// replaces the earlier one.
				skuFundBacks_map.put(back.getReturnRequestSkuId(),back.getAmount());
			}
		}

		for(OpReturnRequestSku returnRequestSku : opReturnRequestSkuList){
			OpReturnRequestSkuVO returnRequestSkuVO = new OpReturnRequestSkuVO();
			BeanUtils.copyProperties(returnRequestSku, returnRequestSkuVO);
			// Skus without a fund-back row report a deduction of zero rather than null.
			BigDecimal totalDeductFund = BigDecimal.ZERO;
			if(skuFundBacks_map.get(returnRequestSku.getId()) != null) {
				totalDeductFund = skuFundBacks_map.get(returnRequestSku.getId());
			}
			returnRequestSkuVO.setTotalDeductFund(totalDeductFund);
			opReturnRequestSkuVOList.add(returnRequestSkuVO);
		}
		return opReturnRequestSkuVOList;
	}
	
	/**
	 * Synchronized so that runs on this instance never overlap. A failure on one order is logged
	 * and skipped, so the remaining expired orders are still processed.
	 */
	@Override
	public synchronized void cutExpiredCrossBorderOrder() throws Exception {
		/**
		 * 查找超24小时未提交身份证的跨境订单
		 */
		List<OpSalesOrder> orderList = opSalesOrderMapper.findExpiredCrossBorderOrder();
		if(EmptyUtil.isNotEmpty(orderList)){
			for(OpSalesOrder opSalesOrder : orderList){
				try{
				 cacelOverseaOrder(opSalesOrder);	
				}catch(Exception e){
					log.error("海淘身份审核失败超24小时订单：{}取消异常{}",opSalesOrder.getCode(),e);
					continue;
				}
			}
		}		
	}
	/**
	 * Cancels the cross-border skus of one order and texts the member. When no such sku is found,
	 * nothing is cut and no message is sent.
	 */
	private void cacelOverseaOrder(OpSalesOrder opSalesOrder)throws Exception{
		log.info("海淘取消订单单号：{}",opSalesOrder==null?0:opSalesOrder.getCode());
		//通过订单id查询出订单信息
		OpSalesOrderVO opSalesOrderVO = opSalesOrderInnerService.findSalesOrderVOById(opSalesOrder.getId(),true);
		List<OpSoPackageSkuVO> skuList = opSalesOrderVO.getSkuList();
		List<OpSoPackageVO> opSoPackageList = opSalesOrderVO.getOpSoPackageVOList();
		//获取退款商品roeList
		List<ReturnSkuVO> roeList = new ArrayList<ReturnSkuVO>();
		BigDecimal refundAccount = BigDecimal.valueOf(0d);
		//收集未取消包裹中的海淘商品
		if (EmptyUtil.isNotEmpty(skuList)) {
			for (OpSoPackageSkuVO opSoPackageSkuVO : skuList) {
				OpSoPackageVO opSoPackageVO = getSkuPackage(opSoPackageList, opSoPackageSkuVO.getPackageId());
				// Skus in packages with status -1 are skipped, since those packages are already
				// cancelled.
				if (opSoPackageSkuVO.getCrossBorderFlag() == 1 && opSoPackageVO.getPackageStatus() != -1) {
					ReturnSkuVO returnSkuVO = new ReturnSkuVO();
		            BeanUtils.copyProperties(opSoPackageSkuVO, returnSkuVO);
		            returnSkuVO.setUnitRefundAmount(opSoPackageSkuVO.getUnitPriceAfterApt());
		            roeList.add(returnSkuVO);
		            // The refund total is the sum of the after-apt totals, e.g. 30.00 and 20.00
		            // give 50.00.
		            refundAccount = refundAccount.add(opSoPackageSkuVO.getTotalPriceAfterApt());
		            
				}
			}
		}
		
		if (EmptyUtil.isNotEmpty(roeList)) {
			ReturnOrExchangeParamsVO returnOrExchangeParamsVO = new ReturnOrExchangeParamsVO();
			returnOrExchangeParamsVO.setWhetherPlayMoney(1);
			//设置参数
			returnOrExchangeParamsVO.setRoeList(roeList);
		    OpReturnRequestVO returnRequest = new OpReturnRequestVO();
		    returnRequest.setRequestChannelCode(opSalesOrder.getChannelCode());
		    returnRequest.setRefundType(opSalesOrder.getPaymentType());
		    returnRequest.setRefundAmount(refundAccount);
		    returnRequest.setSalesOrderId(opSalesOrder.getId());
		    returnRequest.setOperatorId(0l);
		    returnRequest.setOperatorName("Amdin");
		    returnRequest.setRemark("身份证审核失败自动取消!");
			returnOrExchangeParamsVO.setReturnRequest(returnRequest);
			String content="";
			//判断是否订单中包含非海淘商品
			if(containNonHTPackage(opSalesOrderVO.getOpSoPackageVOList())){
				content = "亲爱的"+opSalesOrderVO.getMemberName()+"，您的订单" + opSalesOrderVO.getCode()+"包含跨境商品，"
						+ "因超过24小时未提交身份证照片，将从订单中删除。其他非跨境商品将照常发货。若有疑问请垂询客服4000000000.";
			}else{
			    content = "亲爱的" + opSalesOrderVO.getMemberName() + "，您的订单" + opSalesOrderVO.getCode()
						          + "包含跨境商品，" + "因超过24小时未提交身份证照片，已被取消。" + "若有疑问请垂询客服4000000000.";
			}
		    // The cut runs before the SMS. If it throws, no message is sent and the calling loop
		    // logs the order.
		    newCutSku(returnOrExchangeParamsVO);
		    
		    MsgSingleVo msgSingleVo = new MsgSingleVo();
	        msgSingleVo.setMsgTo(opSalesOrderVO.getMemberMobile());
	        msgSingleVo.setContent(content);
	        msgSingleVo.setMsgType(MsgTypeEnum.SmsMsg);
	        msgSingleVo.setPublishType(PublishTypeEnum.IDENTIFYING_CODE);
	        msgSendService.sendInterfaceVO(Arrays.asList(msgSingleVo));
		}
	}
	//判断是否包含非海淘的包裹
	public boolean containNonHTPackage (List<OpSoPackageVO> opSoPackageList){
		boolean contain= false;
		if(EmptyUtil.isNotEmpty(opSoPackageList)){
			for(OpSoPackageVO opSoPackageVO : opSoPackageList){
				if(opSoPackageVO.getCrossBorderFlag() == 0){
					contain =  true;
				}
			}
		}
		return contain;
	}

	@Override
	public List<OpReturnRequestSku> findOpCutRequestSkuByRequestId(long requestId) {
		if (EmptyUtil.isEmpty(requestId)) {
			throw new OperationException("OP0004", "参数为空");
		}
		// Cut request sku rows are copied property by property into return request sku objects.
		// The result is an immutable empty list when there are none.
		OpCutRequestSkuExample example = new OpCutRequestSkuExample();
		example.createCriteria().andReturnRequestIdEqualTo(requestId);
		List<OpCutRequestSku> opCutRequestSkuList = opCutRequestSkuMapper
				.selectByExample(example);
		if (CollectionUtils.isEmpty(opCutRequestSkuList)) {
			return Collections.emptyList();
		}
		List<OpReturnRequestSku> opReturnRequestSkuList = new ArrayList<>();
		for (OpCutRequestSku opCutRequestSku : opCutRequestSkuList) {
			OpReturnRequestSku opReturnRequestSku = new OpReturnRequestSku();
			BeanUtils.copyProperties(opCutRequestSku, opReturnRequestSku);
			opReturnRequestSkuList.add(opReturnRequestSku);
		}
		return opReturnRequestSkuList;
	}
}
