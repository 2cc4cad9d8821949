package com.ixdeto.pegasus.service.operation.service.impl;

import com.alibaba.fastjson.JSON;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.kit.codetemplate.utils.CodeGenerator;
import com.ixdeto.kit.redis.lock.RedisDistributLock;
import com.ixdeto.pack.split.service.CustomizeTypeInfoService;
import com.ixdeto.pegasus.service.operation.dao.OpCutRequestMapper;
import com.ixdeto.pegasus.service.operation.dao.OpCutRequestSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnSkuFundBackMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpCutRequest;
import com.ixdeto.pegasus.service.operation.model.OpCutRequestExample;
import com.ixdeto.pegasus.service.operation.model.OpCutRequestSku;
import com.ixdeto.pegasus.service.operation.model.OpReturnRefund;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSku;
import com.ixdeto.pegasus.service.operation.model.OpReturnSkuFundBack;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSoInvoiceInfoService;
import com.ixdeto.pegasus.service.operation.service.WhStockService;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRefundVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnOrExchangeParamsVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnSkuVO;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.stock.service.SPresaleService;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SStockOccupyRecordVO;
import com.ixdeto.wms.sservice.SWhAllotService;
import com.ixdeto.wms.vo.WhAllotRcdSkuVO;
import com.ixdeto.wms.vo.WhAllotRcdVO;
import com.ixdeto.wms.vo.WhInvOccupyVO;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opReturnRequestService")
public class OpReturnRequestServiceImpl implements OpReturnRequestService {
	
    private static final Logger log = LoggerFactory.getLogger(OpReturnRequestServiceImpl.class);
	
	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;
	@Autowired
	private OpSoPackageSkuMapper opSoPackageSkuMapper;
	@Autowired
	private OpCutRequestMapper opCutRequestMapper;
	@Autowired
	private OpCutRequestSkuMapper opCutRequestSkuMapper;
	@Autowired
	private RedisDistributLock redisDistributLock;
	
	@Autowired
	private WhStockService whStockService;
	
	@Autowired
	private CustomizeTypeInfoService customizeTypeInfoService;
	@Autowired
	private SPresaleService sPresaleService;
	@Autowired
	private OpReturnSkuFundBackMapper opReturnSkuFundBackMapper;

	@Override
	@Transactional
	public synchronized Boolean newCutSku(ReturnOrExchangeParamsVO roeParams) throws Exception {
		
		OpCutRequest opReturnRequest = new OpCutRequest();
		List<OpReturnRequestSku> opReturnRequestSkuList = new ArrayList<OpReturnRequestSku>();
		
		OpReturnRequestVO opReturnRequestVO = roeParams.getReturnRequest();
		
		BeanUtils.copyProperties(opReturnRequestVO, opReturnRequest);
		
		Long orderId = opReturnRequest.getSalesOrderId();
		OpSalesOrderVO soVO = opSalesOrderInnerService.findSalesOrderVOById(orderId, true);
		
		//校验取消单生成时的一系列校验
		validCutRequest(roeParams, soVO);
		
		//如果是换货单，必须能找到原始订单
		if (soVO.getSalesOrderType().equals(2)) {
			// For an exchange order the original order has to be found before anything is
			// inserted, so a missing source aborts without side effects.
			OpSalesOrderVO sourceOrder = getSourceSalesOrder(soVO.getCode());
			if (sourceOrder == null) {
				throw new OperationException("\u6362\u8d27\u5355\u627e\u4e0d\u5230\u5bf9\u5e94\u7684\u539f\u59cb\u8ba2\u5355\uff0c\u65e0\u6cd5\u5f00\u5177\u53d1\u7968");
			}
		}
		
		// Must run before the SKU rows are created, because it assigns the generated id and code
		// that every SKU row and refund references.
		createCutRequest(opReturnRequest);
		// 创建取消单sku
		createCutRequestSku(opReturnRequest, roeParams.getRoeList(), opReturnRequestSkuList);
		
		// Stays empty when no refund list is supplied, and is only written back to the request
		// when refunds are created.
		String auto_content = "";
		updateStatusAfterCut(opReturnRequest, opReturnRequestSkuList);
		
		//创建退款单
		List<OpReturnRefundVO> refundList = roeParams.getReturnRefundList();
		// The list on the params object takes precedence. The one carried on the request VO is
		// used only when the first is null or empty.
		if (CollectionUtils.isEmpty(refundList)) {
		    refundList = opReturnRequestVO.getReturnRefundList();
		}
		
		if (CollectionUtils.isNotEmpty(refundList)) {
			// The refund creator reads the new request's id and code from this VO, so both are
			// copied from the inserted entity first.
			opReturnRequestVO.setId(opReturnRequest.getId());
			opReturnRequestVO.setCode(opReturnRequest.getCode());
			opReturnRequestVO.setReturnRefundList(refundList);
			try {
				auto_content = createRefundList(soVO, opReturnRequestVO, OpReturnRefund.REFUND_STATUS_WAIT_FOR_REFUND, 1);
				roeParams.getReturnRequest().setResponseContent(auto_content);
			} catch (Exception e) {
				e.printStackTrace();
				// Rethrown rather than swallowed so that the whole cut, including the inserted SKU
				// rows, rolls back when refund creation fails.
				throw new OperationException("\u751f\u6210\u9000\u6b3e\u5355\u5931\u8d25\uff01");
			} 
		}
		// 取消后更新发票
		BigDecimal refundInvoiceAmount = sumCutReturnInvoiceAmountByReturnId(opReturnRequest.getId());
		// Runs after the refunds exist, since the amount is summed from records tied to this cut
		// request.
		opSoInvoiceInfoService.reBuildInvoiceAfterCancelOrderItems(orderId,refundInvoiceAmount);
		
		if (2 == soVO.getSalesOrderType()) {
			// Takes the warehouse from the first package only, so the order must have at least one
			// package.
			String dispatchWarehouseCode = soVO.getOpSoPackageVOList().get(0).getDispatchWarehouseCode();
			syncTmallOrJdStock(dispatchWarehouseCode, soVO.getChannelCode(), opReturnRequestVO.getCode(),roeParams.getRoeList(), opReturnRequestVO.getOperatorId());
		}
		
		// Maps package SKU id to the order's SKU line, so each cut line can be matched to its
		// customize type.
		Map<Long,OpSoPackageSkuVO> skuId_Map = new HashMap<>();
		for(OpSoPackageVO pvo : soVO.getOpSoPackageVOList()){
			for(OpSoPackageSkuVO sku : pvo.getOpSoPackageSkuVOList()){
				skuId_Map.put(sku.getId(), sku);
			}
		}
		
		//定制商品取消后，减少其已用的购买容量
		for(ReturnSkuVO sku:roeParams.getRoeList()){
			
			if(sku.getPackageSkuId() == null){
				continue;
			}
			
			OpSoPackageSkuVO skuVO = skuId_Map.get(sku.getPackageSkuId());
			if(skuVO == null || EmptyUtil.isEmpty(skuVO.getCustomizeType())){
				continue;
			}
			// A failure here is logged and ignored, so the cut still commits even if the purchase
			// capacity was not reduced.
			try {
				customizeTypeInfoService.reduceCustomizeTypeInfo(skuVO.getCustomizeType(), sku.getQuantity());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		//商品取消的限购
		delLimitOrderAfterCancelOrder(roeParams.getRoeList(),soVO);
		
		// Hands the generated id back to the caller through the params object.
		roeParams.getReturnRequest().setId(opReturnRequest.getId());
		
		// Sent last, once every write above has run.
		sendKafkaAchieve(orderId);
		return true;
	}
	/**
	 * Returns false when a presale line is cut only partly, or when its package holds more than
	 * one SKU. For example, a one-SKU package with a presale quantity of 3 passes for a cut of 3
	 * and fails for a cut of 2. A null list, or lines with quantity 0 or less, leave the result
	 * true.
	 */
	private boolean presaleCanCancel(OpCutRequest opCutRequest, List<OpReturnRequestSku> opCutRequestSkuList) {
	    //判断是不是预售单
	    
	    OpSalesOrderVO soVO = opSalesOrderInnerService.findSalesOrderVOById(opCutRequest.getSalesOrderId(), true);
	    //商品维度sku 一个包裹有多个商品时 取消其中一个
	    List<OpSoPackageVO> opSoPackageList = soVO.getOpSoPackageVOList();
	    boolean presale = true;
	    
	    if (opCutRequestSkuList != null) {
	        for(OpReturnRequestSku opCutRequestSku : opCutRequestSkuList){//取消的商品，多个
	            //取消商品的数量
	           int needCutQuantity = opCutRequestSku.getQuantity();
	           if (needCutQuantity > 0) {
	               
	               for (OpSoPackageVO opSoPackageVO : opSoPackageList) {//包裹  多个包裹
	                   List<OpSoPackageSkuVO> opSoPackageSkuList = opSoPackageVO.getOpSoPackageSkuVOList();
	                    for (OpSoPackageSkuVO opSoPackageSkuVO : opSoPackageSkuList) {//所有的商品  多个商品
	                       // Ids are compared as strings, so packageSkuId must be non-null on
	                       // every cut line.
	                       if (opSoPackageSkuVO.getId().toString().equals(opCutRequestSku.getPackageSkuId().toString()) && opSoPackageSkuVO.getPresaleId() != null) {
	                            //如果取消的是预售的商品  看该商品的购买数量和取消数量是不是一致  一致则可以取消
	                           if (opSoPackageSkuVO.getQuantity().equals(needCutQuantity) && opSoPackageSkuList.size() == 1) {
	                               presale = true;
	                               // This only leaves the SKU loop. The remaining packages are
	                               // still scanned and can change the flag again.
	                               break;
	                           } else {
	                               presale = false;
	                           }
	                        }
	                    }
	               }
	           }
	           if (!presale)
	               break;
	       }
	    }
	    
        return presale;
	}
	@Transactional
	public void createCutRequestSku(OpCutRequest opCutRequest, List<ReturnSkuVO> roeList, List<OpReturnRequestSku> opReturnRequestSkuList) {
		for (ReturnSkuVO roeVO : roeList) {
			// A line is skipped only when both the quantity and the total refund are zero or
			// negative. An amount-only line with quantity 0 is kept.
			if (roeVO.getQuantity().intValue() <= 0 && roeVO.getTotalRefundAmount().compareTo(BigDecimal.ZERO) <= 0) {
				continue;
			}
			OpCutRequestSku returnRequestSku = new OpCutRequestSku();
			// Total refund is the unit refund times the quantity, for example 12.50 × 3 = 37.50.
			BigDecimal totalRefundAmount = roeVO.getUnitRefundAmount().multiply(new BigDecimal(roeVO.getQuantity().intValue()));
			if (roeVO.getQuantity().intValue() == 0) {
				// With quantity 0 nothing can be multiplied, so the caller's total is taken as
				// given.
				totalRefundAmount = roeVO.getTotalRefundAmount();
			}
			BeanUtils.copyProperties(roeVO, returnRequestSku);
			returnRequestSku.setReturnRequestId(opCutRequest.getId());
			returnRequestSku.setTotalRefundAmount(totalRefundAmount);
			returnRequestSku.setPreAllAmount(returnRequestSku.getTotalRefundAmount());
			if(returnRequestSku.getProductId() != null){
				// The product id is replaced by the spv id only when a product id was copied from
				// the VO.
				returnRequestSku.setProductId(roeVO.getSpvId());
			}
			// The insert fills the row id, which the copy below and the fund-back record both rely
			// on.
			if (opCutRequestSkuMapper.insert(returnRequestSku) == 0) {
				throw new OperationException("OP0004", "insert returnRequestSku\u5931\u8d25");
			}
			OpReturnRequestSku opReturnRequestSku = new OpReturnRequestSku();
			BeanUtils.copyProperties(returnRequestSku, opReturnRequestSku);
			opReturnRequestSkuList.add(opReturnRequestSku);
			
			//创建sku返现
            if (roeVO.getApplyDeductFund() != null
                    && roeVO.getApplyDeductFund().compareTo(BigDecimal.ZERO) > 0) {
                // A fund-back row is written only for a positive applied deduction. Its pre-amount
                // and amount start out equal.
                OpReturnSkuFundBack record = new OpReturnSkuFundBack();
                record.setReturnRequestId(returnRequestSku.getReturnRequestId());
                record.setReturnRequestSkuId(returnRequestSku.getId());
                record.setPreAmount(roeVO.getApplyDeductFund());
                record.setAmount(roeVO.getApplyDeductFund());
                record.setPackageSkuId(returnRequestSku.getPackageSkuId());
                record.setReferenceType(1);
                record.setBackStatus(0);
                opReturnSkuFundBackMapper.insert(record);
            }
		}
	}
	
	@Override
	public List<OpCutRequest> findCutRequestVOBySoId(long soId, Boolean cascade) {
		// soId is a primitive, so the boxed value passed to the check is never null.
		if (EmptyUtil.isEmpty(Long.valueOf(soId))) {
			throw new OperationException("OP0004", "\u53c2\u6570\u4e3a\u7a7a");
		}
		
		OpCutRequestExample example = new OpCutRequestExample();
		example.createCriteria().andSalesOrderIdEqualTo(soId);
		List<OpCutRequest> opReturnRequestList = opCutRequestMapper.selectByExample(example);
		
		if (CollectionUtils.isEmpty(opReturnRequestList)) {
			// Returns an empty, unmodifiable list instead of null when the order has no cut
			// requests.
			return Collections.emptyList();
		}
		return opReturnRequestList;
	}

	@Override
	public Long createTmallCutRequest(OpSalesOrder opSalesOrder) {
		// Cuts the whole order: every SKU of every package is collected, and the refund equals the
		// full amount still to pay.
		List<OpSoPackage> soPackageList = opSalesOrderInnerService.findSoPackageBySoId(opSalesOrder.getId());
		List<OpSoPackageSku> soPackageSkuList = new ArrayList<OpSoPackageSku>();
		
		if (EmptyUtil.isNotEmpty(soPackageList)) {
			for (OpSoPackage soPackage : soPackageList) {
				soPackageSkuList.addAll(opSalesOrderInnerService.findSoPackageSkuByPackageId(soPackage.getId().longValue()));
			}
		}
		OpCutRequest opCutRequest = new OpCutRequest();
		opCutRequest.setAllAmount(opSalesOrder.getNeedToPayAmount());
		opCutRequest.setCutStatus(9);
		opCutRequest.setFinishTime(Calendar.getInstance().getTime());
		opCutRequest.setForPaymentType(2);
		opCutRequest.setOperatorId(1L);
		opCutRequest.setOperatorName("\u7cfb\u7edf\u7ba1\u7406\u5458");
		opCutRequest.setRefundAmount(opSalesOrder.getNeedToPayAmount());
		opCutRequest.setRefundReason("ECP\u53ec\u56de");
		opCutRequest.setRequestChannelCode(opSalesOrder.getChannelCode());
		opCutRequest.setSalesOrderId(opSalesOrder.getId());
		opCutRequest.setRefundType(opSalesOrder.getPaymentType());
		
		// 创建取消单
		createCutRequest(opCutRequest);
		
		List<ReturnSkuVO> roeList = new ArrayList<ReturnSkuVO>();
		List<OpReturnRequestSku> opReturnRequestSkuList = new ArrayList<OpReturnRequestSku>();
		// Each line is cut at its full quantity and its post-discount unit price, so its total is
		// quantity × unit price.
		for (OpSoPackageSku opSoPackageSku : soPackageSkuList) {
			ReturnSkuVO returnSkuVO = new ReturnSkuVO();
			returnSkuVO.setPackageSkuId(opSoPackageSku.getId());
			returnSkuVO.setSkuCode(opSoPackageSku.getSkuCode());
			returnSkuVO.setQuantity(opSoPackageSku.getQuantity());
			returnSkuVO.setUnitRefundAmount(opSoPackageSku.getUnitPriceAfterApt());
			returnSkuVO.setRefundReasonId(2);
			returnSkuVO.setRefundReason("\u591a\u62cd/\u62cd\u9519/\u4e0d\u60f3\u8981");
			returnSkuVO.setProductId(opSoPackageSku.getProductId());
			roeList.add(returnSkuVO);
		}
		
		createCutRequestSku(opCutRequest, roeList, opReturnRequestSkuList);
		
		sendKafkaAchieve(opSalesOrder.getId());
		return opCutRequest.getId();
	}

	@Transactional
	public void createCutRequest(OpCutRequest opReturnRequest) {
		// Inserted with an empty code first, because the code generator needs the database id.
		opReturnRequest.setCreateTime(DateUtil.getNow());
		opReturnRequest.setCode("");
		if(opReturnRequest.getCutStatus() == null){
			// Defaults to status 2 only when the caller left it unset. createTmallCutRequest sets
			// its own value.
			opReturnRequest.setCutStatus(2);
		}
		if (opCutRequestMapper.insert(opReturnRequest) == 0) {
			throw new OperationException("OP0004", "insert returnRequest\u5931\u8d25");
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", opReturnRequest.getId());
		params.put("isChange", 2);
		String code = CodeGenerator.getInstance().generate("CUT_REQUEST_CODE", params);
		opReturnRequest.setCode(code);
		// The second write stores the generated code. A failure throws and rolls back the insert
		// inside the transaction.
		if (opCutRequestMapper.updateByPrimaryKey(opReturnRequest) == 0) {
			throw new OperationException("OP0004", "update returnRequest\u5931\u8d25");
		}
	}

	@Autowired
	private OpSoInvoiceInfoService opSoInvoiceInfoService;
	
	@Autowired
	private SWhAllotService sWhAllotService;
	
	@Autowired
	private SStockService sStockService;
	
	/**
	 * 包裹状态恢复并释放商品
	 * @param opSoPackageSku
	 * @throws Exception 
	 */
	private void releaseOccupation(OpSoPackageSku opSoPackageSku) throws Exception {
		OpSalesOrderVO soVO = opSalesOrderInnerService.findSalesOrderVOById(opSoPackageSku.getSalesOrderId(), true);
		OpSoPackageVO opSoPackageVO = opSalesOrderInnerService.findSoPackageVOByPackageId(opSoPackageSku.getPackageId(), false);
		List<SStockReleaseDTO> whReleaseOccupationVOList = new ArrayList<SStockReleaseDTO>();
		List<OpSoPackageSku> opSkuList =  opSalesOrderInnerService.findSoPackageSkuByPackageId(opSoPackageSku.getPackageId());
		List<OpSoPackageSku> releaseSkuList = new ArrayList<OpSoPackageSku>();
		List<String> occyList = new ArrayList<String>();
		// The release list holds only the target SKU, carrying the cut quantity from the argument
		// and read before the update below.
		for(OpSoPackageSku pSku :opSkuList){
			//单独释放每一个sku的数量(注意)
			if(pSku.getQuantity().intValue() > 0 && pSku.getId().equals(opSoPackageSku.getId())){
				pSku.setNeedCutQuantity(opSoPackageSku.getNeedCutQuantity());
				releaseSkuList.add(pSku);
				occyList.add(pSku.getCode());
			}
		}
		
        String lockKey = "lock:wmsOp:releaseOccupation:" + opSoPackageSku.getPackageId();
        try {
            // Waits up to 3 seconds for the per-package lock. If it is not obtained, the call
            // fails and the caller is asked to retry.
            Boolean getLock = redisDistributLock.tryLock(lockKey, 3L, TimeUnit.SECONDS);
            if (!getLock) {
                log.info("\u83b7\u53d6\u9501\u5931\u8d25   false");
                throw new OperationException("OP0004", "\u8bf7\u7a0d\u540e\u91cd\u8bd5!");
            }
            List<WhAllotRcdVO> whAllotRcds = new ArrayList<>();
            if (EmptyUtil.isNotEmpty(releaseSkuList)) {
                //1.校验该商品是否需要释放
                Boolean needRelease = false;
                Integer occupyType = 0;
                // Presale SKUs are checked against presale occupation records, and others against
                // warehouse occupation by SKU code. The occupy type comes from the first record
                // found.
                if (opSoPackageSku.getPresaleId() != null) {
                    SStockOccupyRecordVO vo= sPresaleService.findPresaleOccupyByReferenceCode(opSoPackageSku.getCode());
                    if (vo != null) {
                        needRelease = true;
                        occupyType=vo.getOccupyType();
                        
                    }
                } else {
                    List<WhInvOccupyVO> list = whStockService.getWhInvOccupy(occyList);
                    if (list != null && list.size() > 0) {
                        needRelease = true;
                        occupyType=list.get(0).getOccupyType();
                    }
                    
                }
                if (needRelease) {
                    buildWhRelease(whReleaseOccupationVOList, releaseSkuList, occupyType, opSoPackageVO.getCode());
                }
                //第三方渠道的预售商品取消时库存调拨
                if("CHN2018".equals(soVO.getChannelCode()) || "CHN2049".equals(soVO.getChannelCode())){
                    for(OpSoPackageSku presaleOpSoPackageSku : releaseSkuList){
                       // Only lines with presale status 2 on the two listed channels produce a
                       // transfer, for the cut quantity.
                       if(presaleOpSoPackageSku.getPresaleStatus() !=null&&presaleOpSoPackageSku.getPresaleStatus() == 2){
                           WhAllotRcdVO whAllotRcd  = buildWhAllotRcd("WH020600010188", "WH020600010102", presaleOpSoPackageSku.getSkuCode(), presaleOpSoPackageSku.getNeedCutQuantity());
                           whAllotRcds.add(whAllotRcd);
                       }
                    }
                }
            }
            // 更新包裹商品
            opSoPackageSkuMapper.updateByPrimaryKeySelective(opSoPackageSku);
       
            //2.重新占用该商品
            List<SStockOccupyDTO> occupyList = new ArrayList<SStockOccupyDTO>();
            List<OpSoPackageSku> opSoPackageSkuList =  opSalesOrderInnerService.findSoPackageSkuByPackageId(opSoPackageSku.getPackageId());
            List<OpSoPackageSku> occupySkuList = new ArrayList<OpSoPackageSku>();
            for(OpSoPackageSku pSku :opSoPackageSkuList){
                //单独占用每一个sku的数量(注意)
                if(pSku.getQuantity().intValue() > 0 && opSoPackageSku.getId().equals(pSku.getId())){
                    occupySkuList.add(pSku);
                }
            }
            if(CollectionUtils.isNotEmpty(occupySkuList)){
                buildWhOccupy(occupyList, occupySkuList, opSoPackageVO.getDispatchWarehouseCode(), WhInvOccupyVO.TYPE_SALES_OUT);
            }
            log.info("\u90e8\u5206\u5546\u54c1\u53d6\u6d88 \u91cd\u65b0\u5360\u7528 \uff1aoccupyList\uff1a{}",JSON.toJSONString(occupyList));
            //3.重新释放该商品
            log.info("\u90e8\u5206\u5546\u54c1\u53d6\u6d88 \u91ca\u653e\u5360\u7528\uff1areleaseList\uff1a{}",JSON.toJSONString(whReleaseOccupationVOList));
            //4.执行占用和释放
            try{
                // Occupation and release go in one call. A failure is only logged, and the
                // transfer records below are still created.
                sStockService.occupyAfterRelease(occupyList, whReleaseOccupationVOList);
            }catch(Exception e){
                e.printStackTrace();
                log.debug("\u91ca\u653e\u5e93\u5b58\u5931\u8d25,\u5931\u8d25\u539f\u56e0:"+e.getMessage());
            }
            if (CollectionUtils.isNotEmpty(whAllotRcds)) {
                sWhAllotService.createAllotRcds(whAllotRcds);//创建调拨单
            }
        }catch(Exception e) {
            throw e;
        } finally {
            // Runs on every exit path so the package lock is always released.
            redisDistributLock.unLock(lockKey);
        }

		
	}
	
	/**
	 * Builds a transfer record that holds a single SKU line and has create user id 1.
	 */
	private WhAllotRcdVO buildWhAllotRcd(String sourceCode,String targetWhCode,String skuCode,Integer quantity){
	    WhAllotRcdVO whAllotRcd = new WhAllotRcdVO();
	    whAllotRcd.setAllotType(WhAllotRcdVO.TYPE_NORMAL);
        whAllotRcd.setSourceWarehouseCode(sourceCode);
        whAllotRcd.setTargetWarehouseCode(targetWhCode);
        whAllotRcd.setCreateUserId(1);
        whAllotRcd.setRemark("\u5546\u54c1\u53d6\u6d88\u9884\u552eSKU\u5e93\u95f4\u81ea\u52a8\u8c03\u62e8");
        List<WhAllotRcdSkuVO> whAllotRcdSkus = new ArrayList<>();
        WhAllotRcdSkuVO whAllotRcdSku = new WhAllotRcdSkuVO();
        whAllotRcdSku.setSkuCode(skuCode);
        whAllotRcdSku.setQuantity(quantity);
        whAllotRcdSkus.add(whAllotRcdSku);
        whAllotRcd.setWhAllotRcdSkuList(whAllotRcdSkus);
	    return whAllotRcd;
	}

	

}
