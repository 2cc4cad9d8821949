package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.commdata.cond.CommDictionaryCond;
import com.ixdeto.commdata.service.CommDictionaryService;
import com.ixdeto.commdata.service.CommFileRefService;
import com.ixdeto.commdata.vo.CommDictionaryVO;
import com.ixdeto.commdata.vo.CommFileRefVO;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnSkuFundBackMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSku;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSkuExample;
import com.ixdeto.pegasus.service.operation.model.OpReturnSkuFundBack;
import com.ixdeto.pegasus.service.operation.model.OpReturnSkuFundBackExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuExample;
import com.ixdeto.pegasus.service.operation.service.OpReturnRefundService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnSkuVO;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Builds return-request views for the operation service, joining each return line to its package
 * sku, fund backs, refunds and attached images.
 */
@Service("opReturnRequestService")
public class OpReturnRequestServiceImpl implements OpReturnRequestService {

	@Autowired
	private OpReturnRequestMapper opReturnRequestMapper;
	
	@Autowired
	private OpReturnRefundService opReturnRefundService;

	@Autowired
	private OpReturnRequestSkuMapper opReturnRequestSkuMapper;
	
	@Autowired
	private OpSoPackageSkuMapper opSoPackageSkuMapper;
	
	@Autowired
	private CommFileRefService commFileRefService;

	@Autowired
	private CommDictionaryService commDictionaryService;

	@Autowired
	private OpReturnSkuFundBackMapper opReturnSkuFundBackMapper;

	@Override
	public OpReturnRequestVO findReturnRequestVOByRequestId(long requestId, Boolean cascade) {
		if (EmptyUtil.isEmpty(requestId)) {
			throw new OperationException("OP0004", "参数为空");
		}
		
		OpReturnRequest opReturnRequest = findReturnRequestByRequestId(requestId);
		
		// A missing request gives null rather than an exception.
		if(NullUtil.isNull(opReturnRequest)){
			return null;
		}
		
		OpReturnRequestVO opReturnRequestVO = new OpReturnRequestVO();
		BeanUtils.copyProperties(opReturnRequest, opReturnRequestVO);
		
		// Without cascade, only the copied header is returned, with no sku list, refund list or
		// refund type name.
		if (cascade) {
			List<OpReturnRequestSkuVO> skuVoList = this.findOpReturnRequestSkuVOByRequestId(requestId);
			Integer status = opReturnRequest.getReturnStatus();
			Integer sourceType=opReturnRequest.getSourceType();
			
			//待审核的天猫售后单或审核拒绝的售后单:重新计算可退数量和金额
			if ((OpReturnRequest.SOURCE_TYPE_TMALL.equals(sourceType) && status.equals(OpReturnRequest.STATUS_WAITING_CHECK))
					|| status.equals(OpReturnRequest.STATUS_SELLEL_REFUSE)
			) {

				//已完结
				Map<String,Object> params =  new HashMap<>();
				params.put("soId", opReturnRequestVO.getSalesOrderId());
				params.put("status", 9);
				// Both queries run on the same sales order. The first takes status 9; the second
				// takes every other status with cancelStatus 0.
				List<ReturnSkuVO> ReturnSkuVOList = opReturnRequestMapper.findSkuReturnOrExchangeCountBySoId(params);
				
				Map<String, ReturnSkuVO> skuId_finish = new HashMap<>();
				if(CollectionUtils.isNotEmpty(ReturnSkuVOList)){
					for(ReturnSkuVO sku : ReturnSkuVOList){
						if(sku.getPackageSkuId()!=null){
							// Keyed by the string form of the package sku id, so a later row with
							// the same id replaces an earlier one.
							skuId_finish.put(sku.getPackageSkuId().toString(), sku);
						}
					}
				}
				
				//进行中
				params = new HashMap<>();
				params.put("soId", opReturnRequestVO.getSalesOrderId());
				params.put("statusNot", 9);
				params.put("cancelStatus", 0);
				ReturnSkuVOList = opReturnRequestMapper.findSkuReturnOrExchangeCountBySoId(params);
				Map<String, ReturnSkuVO> skuId_progress = new HashMap<>();
				if(CollectionUtils.isNotEmpty(ReturnSkuVOList)){
					for(ReturnSkuVO sku : ReturnSkuVOList){
						if(sku.getPackageSkuId()!=null){
							skuId_progress.put(sku.getPackageSkuId().toString(), sku);
						}
					}
				}
				List<Long> skuIds=new ArrayList<>();
				for (OpReturnRequestSkuVO skuVO : skuVoList) {
				       if(skuVO.getPackageSkuId()!=null) {
				    	   skuIds.add(Long.parseLong(skuVO.getPackageSkuId().toString()));
				       }
				  }
				Map<String, OpSoPackageSku> pkgSkuMap = new HashMap<>();
				// Querying is skipped when no ids were collected, so an empty IN list is never
				// sent.
				if(CollectionUtils.isNotEmpty(skuIds)) {
					OpSoPackageSkuExample example=new OpSoPackageSkuExample();
					example.createCriteria().andIdIn(skuIds);
					List<OpSoPackageSku> packageSkuList = opSoPackageSkuMapper.selectByExample(example);
					if(CollectionUtils.isNotEmpty(packageSkuList)){
						for(OpSoPackageSku sku : packageSkuList){
							pkgSkuMap.put(sku.getId().toString(), sku);
						}
					}
				}
				
				
				for (OpReturnRequestSkuVO skuVO : skuVoList) {
					if(skuVO.getPackageSkuId()!=null) {
						String key = skuVO.getPackageSkuId().toString();
						OpSoPackageSku packageSku = pkgSkuMap.get(key);
						// Lines with no matching package sku keep the values copied from the
						// stored request sku.
						if(packageSku!=null){
							BigDecimal progressReturnAmount = BigDecimal.ZERO;
							BigDecimal alreadyReturnAmount = BigDecimal.ZERO;
							BigDecimal remainAmount = BigDecimal.ZERO;
							// Per-unit refundable value is the unit price after apportioning plus
							// the per-unit gift card and account-pay shares.
							BigDecimal unitRefundAmount = packageSku.getUnitPriceAfterApt().add(getBigDecimal(packageSku.getAptUGiftCardAmount())).add(getBigDecimal(packageSku.getAptUAccountPayAmount()));
							BigDecimal allAmount = packageSku.getTotalPriceAfterApt().add(getBigDecimal(packageSku.getAptAccountPayAmount())).add(getBigDecimal(packageSku.getAptGiftCardAmount()));
							Integer canReturnQuantity = packageSku.getQuantity();
							
							ReturnSkuVO finishSku = skuId_finish.get(key);
							if(finishSku!=null){
								// Amounts are worked out only when isChange is 0; exchanges only
								// have their quantity recomputed.
								if(opReturnRequestVO.getIsChange().equals(0)) {
									// A null aftersale type selects the total refund amount; any
									// other value selects the all-amount.
									if(opReturnRequestVO.getAftersaleType() == null) {
										alreadyReturnAmount = getBigDecimal(finishSku.getTotalRefundAmount());
									} else {
										alreadyReturnAmount = getBigDecimal(finishSku.getAllAmount());
									}	
								}
								canReturnQuantity = canReturnQuantity - finishSku.getAlreadyReturnQuantity();
							}
							ReturnSkuVO progressSku = skuId_progress.get(key);
							if(progressSku!=null){
								if(opReturnRequestVO.getIsChange().equals(0)) {
									if(opReturnRequestVO.getAftersaleType() == null) {
										progressReturnAmount = getBigDecimal(progressSku.getTotalRefundAmount());
									} else {
										progressReturnAmount = getBigDecimal(progressSku.getAllAmount());
									}
								}
								canReturnQuantity = canReturnQuantity - progressSku.getAlreadyReturnQuantity();
							}
							if (opReturnRequestVO.getIsChange().equals(0)) {
								BigDecimal oldRefundAmount = skuVO.getAllAmount();
								if(opReturnRequestVO.getAftersaleType() == null) {
									// With no aftersale type, this line's own amount is its total
									// refund plus per-unit gift card times quantity; otherwise it
									// is the stored all-amount.
									oldRefundAmount = skuVO.getTotalRefundAmount().add(skuVO.getAptUGiftCardAmount().multiply(new BigDecimal(skuVO.getQuantity())));
								}
								// Removes this request's own amount from the in-progress total so
								// the remainder is not reduced by itself. Example: all 100,
								// already 30, in progress 50 of which 20 is this line, giving
								// progress 30 and remain 100 - 30 - 30 = 40.
								progressReturnAmount = progressReturnAmount.subtract(oldRefundAmount);
								remainAmount = allAmount.subtract(alreadyReturnAmount).subtract(progressReturnAmount);
							}
							
							// Adds this line's own quantity back, since the in-progress count
							// above is taken off first. Example: sent 5, finished 1, in progress 3
							// with this line holding 2, giving 5 - 1 - 3 + 2 = 3.
							canReturnQuantity = canReturnQuantity + skuVO.getQuantity();
							
							if (opReturnRequestVO.getIsChange().equals(0)) {
								skuVO.setRemainAmount(remainAmount);
								skuVO.setProgressReturnAmount(progressReturnAmount);
								skuVO.setAlreadyReturnAmount(alreadyReturnAmount);
								skuVO.setUnitRefundAmount(unitRefundAmount);
								skuVO.setTotalRefundAmount(allAmount);
							}

							skuVO.setAlreadySendQuantity(packageSku.getQuantity());
							skuVO.setCanReturnQuantity(canReturnQuantity);
							skuVO.setIsGift(packageSku.getIsGift());
							skuVO.setIsJit(packageSku.getIsJit());
							skuVO.setCustomizeType(packageSku.getCustomizeType());
						}	
					}
				}
			}

			if(opReturnRequest.getRefundType()!=null) {
				CommDictionaryCond cond = new CommDictionaryCond();
				cond.setDictType("PAY_TYPE");
				cond.setDictValue(opReturnRequest.getRefundType().toString());

				List<CommDictionaryVO> list = commDictionaryService.findDictionaryByCond(cond);
				if(CollectionUtils.isNotEmpty(list)){
					// Only the first dictionary match supplies the refund type name.
					opReturnRequestVO.setRefundTypeName(list.get(0).getDictName());
				}
			}

			opReturnRequestVO.setReturnRefundList(opReturnRefundService.findReturnRefundVOByRequestId(requestId));

			opReturnRequestVO.setOpReturnRequestSkuVOList(skuVoList);
		}
		
		return opReturnRequestVO;
	}

	@Override
	public OpReturnRequest findReturnRequestByRequestId(long requestId) {
		if (EmptyUtil.isEmpty(requestId)) {
			throw new OperationException("OP0004", "参数为空");
		}
		
		OpReturnRequest opReturnRequest = opReturnRequestMapper.selectByPrimaryKey(requestId);
		
		if(NullUtil.isNull(opReturnRequest)){
			return null;
		}
		
		return opReturnRequest;
	}

	@Override
	public List<OpReturnRequestSkuVO> findOpReturnRequestSkuVOByRequestId(long requestId) {
		if (EmptyUtil.isEmpty(requestId)) {
			throw new OperationException("OP0004", "参数为空");
		}
		List<OpReturnRequestSku> opReturnRequestSkuList = findOpReturnRequestSkuByRequestId(requestId);
		if (CollectionUtils.isEmpty(opReturnRequestSkuList)) {
			return Collections.emptyList();
		}

		List<OpReturnRequestSkuVO> opReturnRequestSkuVOList = new ArrayList<>();
		
		List<Long> skuIds=new ArrayList<>(opReturnRequestSkuList.size());
		for(OpReturnRequestSku returnRequestSku:opReturnRequestSkuList) {
			if(returnRequestSku.getPackageSkuId()!=null) {
				skuIds.add(Long.parseLong(returnRequestSku.getPackageSkuId().toString()));
			}
		}
		
		Map<String, OpSoPackageSku> skuMap = new HashMap<>();
		if(CollectionUtils.isNotEmpty(skuIds)){
			OpSoPackageSkuExample example=new OpSoPackageSkuExample();
			example.createCriteria().andIdIn(skuIds);
			List<OpSoPackageSku> packageSkuList = opSoPackageSkuMapper.selectByExample(example);
			if(CollectionUtils.isNotEmpty(packageSkuList)){
				for(OpSoPackageSku sku : packageSkuList){
					skuMap.put(sku.getId().toString(), sku);
				}
			}
		}

		OpReturnSkuFundBackExample example = new OpReturnSkuFundBackExample();
		// Only fund backs of reference type 2 for this request are counted.
		example.createCriteria().andReturnRequestIdEqualTo(requestId).andReferenceTypeEqualTo(2);
		List<OpReturnSkuFundBack> skuFundBacks = opReturnSkuFundBackMapper.selectByExample(example);

		Map<Long,BigDecimal> skuFundBacks_map = new HashMap<>();
		if(CollectionUtils.isNotEmpty(skuFundBacks)){
			for(OpReturnSkuFundBack back : skuFundBacks){
				// One amount is kept per return request sku id; when several rows share an id, the
				// last one read wins and amounts are not added.
				skuFundBacks_map.put(back.getReturnRequestSkuId(),back.getAmount());
			}
		}

		for (OpReturnRequestSku returnRequestSku : opReturnRequestSkuList) {
			OpReturnRequestSkuVO returnRequestSkuVO = new OpReturnRequestSkuVO();
			BeanUtils.copyProperties(returnRequestSku, returnRequestSkuVO);
			returnRequestSkuVO.setUrlImgs(commFileRefService.find(String.valueOf(returnRequestSkuVO.getId()),
					2));
			
			String skuMap_key = returnRequestSku.getPackageSkuId() != null ? returnRequestSku.getPackageSkuId().toString() : null;
			// A null key finds no entry here, so lines without a package sku id skip the package
			// fields.
			if(skuMap.get(skuMap_key) != null) {
				OpSoPackageSku pkgSku = skuMap.get(skuMap_key);
				returnRequestSkuVO.setIsJit(pkgSku.getIsJit());
				returnRequestSkuVO.setIsGift(pkgSku.getIsGift());
				returnRequestSkuVO.setCustomizeType(pkgSku.getCustomizeType());
				returnRequestSkuVO.setAlreadySendQuantity(pkgSku.getQuantity());
			}

			// Lines with no fund back report a deduction of zero rather than null.
			BigDecimal totalDeductFund = BigDecimal.ZERO;
			if(skuFundBacks_map.get(returnRequestSku.getId()) != null){
				totalDeductFund = skuFundBacks_map.get(returnRequestSku.getId());
			}

			returnRequestSkuVO.setTotalDeductFund(totalDeductFund);

			opReturnRequestSkuVOList.add(returnRequestSkuVO);
		}
		
		return opReturnRequestSkuVOList;
	}
	
	@Override
	public List<OpReturnRequestSku> findOpReturnRequestSkuByRequestId(long requestId) {
		if (EmptyUtil.isEmpty(requestId)) {
			throw new OperationException("OP0004", "参数为空");
		}

		OpReturnRequestSkuExample example = new OpReturnRequestSkuExample();
		example.createCriteria().andReturnRequestIdEqualTo(requestId);
		// Lines come grouped by sku code, with the highest unit refund first within each code.
		example.setOrderByClause(" RETURN_REQUEST_ID asc,SKU_CODE asc,UNIT_REFUND_AMOUNT desc");

		List<OpReturnRequestSku> opReturnRequestSkuList = opReturnRequestSkuMapper.selectByExample(example);
		if (CollectionUtils.isEmpty(opReturnRequestSkuList)) {
			return Collections.emptyList();
		}
		
		for(OpReturnRequestSku sku : opReturnRequestSkuList){
			List<CommFileRefVO> commFileRef = commFileRefService.find(String.valueOf(sku.getId()), 2);
			if(CollectionUtils.isNotEmpty(commFileRef)){
				String urlImgs = "";
				for(CommFileRefVO com : commFileRef){
					// Each path is put in front, so the list ends up in reverse order with a
					// trailing comma. Example: paths a then b give "b,a,".
					urlImgs = com.getFilePath()+","+urlImgs;
				}
				if(StringUtils.isNotBlank(urlImgs)){
					// Drops the trailing comma, so "b,a," becomes "b,a".
					urlImgs = urlImgs.substring(0, urlImgs.length()-1);
					sku.setUrlImgs(urlImgs);
				}
			}
		}

		return opReturnRequestSkuList;
	}
}
