package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.commdata.service.CommFileRefService;
import com.ixdeto.commdata.vo.CommFileRefVO;
import com.ixdeto.pegasus.service.operation.dao.OpCutRequestMapper;
import com.ixdeto.pegasus.service.operation.dao.OpPaymentTypeMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestSkuMapper;
import com.ixdeto.pegasus.service.operation.model.OpCutRequest;
import com.ixdeto.pegasus.service.operation.model.OpCutRequestExample;
import com.ixdeto.pegasus.service.operation.model.OpPaymentType;
import com.ixdeto.pegasus.service.operation.model.OpPaymentTypeExample;
import com.ixdeto.pegasus.service.operation.model.OpReturnRefund;
import com.ixdeto.pegasus.service.operation.model.OpReturnRefundExample;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestExample;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSku;
import com.ixdeto.pegasus.service.operation.service.OpReturnRefundService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpScmSoOrderPayVO;
import com.ixdeto.salesorder.enums.SoPaymentTypeEnum;
import com.ixdeto.salesorder.service.SoPsOrderPayService;
import com.ixdeto.salesorder.vo.pub.SoOrderPayItemVO;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opReturnRequestService")
public class OpReturnRequestServiceImpl  implements OpReturnRequestService {

	@Autowired
	private OpReturnRequestMapper opReturnRequestMapper;
	
	@Autowired
	private OpReturnRefundService opReturnRefundService;
	
	@Autowired
	private OpReturnRequestSkuMapper opReturnRequestSkuMapper;

	@Autowired
	private OpCutRequestMapper opCutRequestMapper;

	@Autowired
	private CommFileRefService commFileRefService;

	@Autowired
	private SoPsOrderPayService soPsOrderPayService;

	@Autowired
	private OpPaymentTypeMapper opPaymentTypeMapper;

	/**
	 * Builds refundable amounts for an order: carriage and limit fee totals, plus one row per pay
	 * type with paid, already refunded, in-progress and remaining figures. An exchange order is
	 * swapped for its source order, so the returned object may not be the one passed in.
	 */
	@Override
	public OpSalesOrderVO findTotalReturnAmountBySoId(OpSalesOrderVO so){
		Integer soType = so.getSalesOrderType();
		if(soType.equals(2)){//换货单
			so = this.getSourceSalesOrder(so.getSourceSoCode());
		}
		
		List<String> codes = new ArrayList<String>();
		codes.add(so.getCode());
		//原订单及其所有换货订单的ID集合
		List<Long> soIdList = this.getAllReturnSoIdList(codes,new ArrayList<Long>());
		// The list covers this order and the ids gathered from its exchange orders, so returns,
		// cuts and refunds filed anywhere in that chain count against what is left.
		soIdList.add(so.getId());
		
		
		//可退金额
		BigDecimal carriageAmount = this.getBigDecimal(so.getCarriageAmount());
		BigDecimal limitFeeAmount = this.getBigDecimal(so.getLimitFeeAmount());

		BigDecimal allAmount = BigDecimal.ZERO ;
		BigDecimal alreadyReturnSum =  BigDecimal.ZERO ;
		BigDecimal alreadyReturnCarriageAmount = BigDecimal.ZERO;
		BigDecimal alreadyReturnLimitFeeAmount = BigDecimal.ZERO;

		BigDecimal progressSum =  BigDecimal.ZERO ;
		BigDecimal progressCarriageAmount = BigDecimal.ZERO ;
		BigDecimal progressLimitFeeAmount = BigDecimal.ZERO ;

		BigDecimal remainSum =  BigDecimal.ZERO ;
		// These start at the full amounts and are reduced only when there is at least one return
		// that is neither cancelled nor an exchange.
		BigDecimal remainCarriageAmount = carriageAmount ;
		BigDecimal remainLimitFeeAmount = limitFeeAmount ;

		//已退组合,在途组合，搜索所有未取消的非换货退货单
		Map<Long, OpReturnRequest> reqId_req = new HashMap<Long, OpReturnRequest>();
		OpReturnRequestExample req_example = new OpReturnRequestExample();
		req_example.createCriteria().andReturnStatusNotEqualTo(OpReturnRequest.STATUS_CANCLE).andIsChangeEqualTo(0).andSalesOrderIdIn(soIdList);
		List<OpReturnRequest> allReturn = opReturnRequestMapper.selectByExample(req_example);
		if(CollectionUtils.isNotEmpty(allReturn)) {
			for(OpReturnRequest req : allReturn) {
				if(OpReturnRequest.STATUS_FINISHED == req.getReturnStatus()) { //是否完成，完成加到 已退，没完成加到 在途
					alreadyReturnCarriageAmount = alreadyReturnCarriageAmount.add(req.getRefundCarriageAmount() == null ? BigDecimal.ZERO : req.getRefundCarriageAmount());
					alreadyReturnLimitFeeAmount = alreadyReturnLimitFeeAmount.add(req.getRefundLimitFeeAmount() == null ? BigDecimal.ZERO :  req.getRefundLimitFeeAmount());
				}else {
					progressCarriageAmount = progressCarriageAmount.add(req.getRefundCarriageAmount() == null ? BigDecimal.ZERO : req.getRefundCarriageAmount());
					progressLimitFeeAmount = progressLimitFeeAmount.add(req.getRefundLimitFeeAmount() == null ? BigDecimal.ZERO : req.getRefundLimitFeeAmount());
				}
				reqId_req.put(req.getId(), req);
			}
			//计算剩余运费和剩余限额费
			remainCarriageAmount = carriageAmount.subtract(alreadyReturnCarriageAmount).subtract(progressCarriageAmount);
			remainLimitFeeAmount = limitFeeAmount.subtract(alreadyReturnLimitFeeAmount).subtract(progressLimitFeeAmount);
		}
		
		// 取消组合
		Map<Long, OpCutRequest> cutId_cut = new HashMap<Long, OpCutRequest>();
		OpCutRequestExample cut_example = new OpCutRequestExample();
		cut_example.createCriteria().andSalesOrderIdIn(soIdList);
		List<OpCutRequest> allCut = opCutRequestMapper.selectByExample(cut_example);
		if(CollectionUtils.isNotEmpty(allCut)) {//整理获取所有取消
			for(OpCutRequest cut : allCut) {
				cutId_cut.put(cut.getId(), cut);
			}
		}
		
		// 保存订单的支付方式及支付方式的所有退货金额
		Map<Integer, String> soPayTypeList   = new LinkedHashMap<Integer, String>(); // 订单的支付方式及支付方式的支付金额 1_0.00(支付金额_支付折扣)
		Map<Integer, String> alreadyReturnPayType = new HashMap<Integer, String>(); // 已退积分和所有付款方式的退货金额 (支付方式、退货金额)
		Map<Integer, String> progressReturnPayType = new HashMap<Integer, String>(); // 在途积分和所有付款方式的退货金额 (支付方式、退货金额)
		List<OpScmSoOrderPayVO>  soOrderPayVOList = new ArrayList<OpScmSoOrderPayVO>();		
		// Pay items are read for this order's id alone, while refunds below are gathered for every
		// id in soIdList.
		List<SoOrderPayItemVO> payItemlist = soPsOrderPayService.findByOrderId(so.getId().intValue(),1);
		if (CollectionUtils.isNotEmpty(payItemlist)) {
			// 查询支付方式
			List<Integer> orderPayTypeList = new ArrayList<Integer>(payItemlist.size());
			for(SoOrderPayItemVO item : payItemlist) {
				orderPayTypeList.add(item.getPayType());
			}
			OpPaymentTypeExample example_payType = new OpPaymentTypeExample();
			example_payType.createCriteria().andPayTypeIn(orderPayTypeList);
			example_payType.setOrderByClause("RETURN_ORDER"); // 按退款顺序排序
			List<OpPaymentType> payTypeList = opPaymentTypeMapper.selectByExample(example_payType);
			Map<Integer, String> paytype_map = new HashMap<Integer, String>();
			for(OpPaymentType payType : payTypeList) {
				paytype_map.put(payType.getPayType(), payType.getPayTypeName());
			}
			/** 订单的支付方式及支付方式的支付金额 **/
			Integer point_amount_type = 999;
			for(OpPaymentType payType : payTypeList) {
				for(SoOrderPayItemVO vo : payItemlist) {
					if((vo.getPayStatus().intValue() == 1) && (vo.getPayType() == payType.getPayType())) {
						BigDecimal amount = getBigDecimal(vo.getPaymentAmount());
						BigDecimal discount_amount = getBigDecimal(vo.getPayDiscountAmount());
						BigDecimal point_amount = getBigDecimal(vo.getDeductionAmount());
						
						// Every match writes both its pay type and key 999, so when a pay type
						// repeats, the point entry already exists for the lookup below.
						if(soPayTypeList.containsKey(vo.getPayType())) { // 支付方式相同，金额叠加
							String amount_discount = soPayTypeList.get(vo.getPayType());
							String[] arr = amount_discount.split("_");
							amount = amount.add(new BigDecimal(arr[0]));
							discount_amount = discount_amount.add(new BigDecimal(arr[1]));
							
							// 积分支付累计
							String point_amount_discount = soPayTypeList.get(point_amount_type);
							String[] arr_point = point_amount_discount.split("_");
							point_amount = point_amount.add(new BigDecimal(arr_point[0]));
						}
						// Two items of one type, 30.00/2.00 and 20.00/0.00, end up stored as
						// "50.00_2.00".
						soPayTypeList.put(vo.getPayType(), amount + "_" + discount_amount);
						soPayTypeList.put(point_amount_type, point_amount + "_" + "0.00");
					}
				}
			}
			// The point entry is kept only when the order was paid with TYPE_EXCHANGE. Otherwise
			// it is dropped and shows in neither the rows nor the totals.
			if(!soPayTypeList.containsKey(SoPaymentTypeEnum.TYPE_EXCHANGE.getId())) {
				soPayTypeList.remove(point_amount_type);
			}

			/** 查询所有退款单 **/
			OpReturnRefundExample refund_example = new OpReturnRefundExample();
			refund_example.createCriteria().andSalesOrderIdIn(soIdList).andRefundStatusNotEqualTo(OpReturnRefund.REFUND_STATUS_CANCEL);
			List<OpReturnRefund> refundList = opReturnRefundService.findReturnRefundByExample(refund_example);
			if(CollectionUtils.isNotEmpty(refundList)) {
				for(OpReturnRefund refund : refundList) {
					// A refund counts as in progress unless its cut request has status 9 or its
					// return request is finished.
					Integer status = 1;// 1: 在途, 2: 已退
					if(refund.getCutRequestId() != null) {// 取消单 cutRequestId
						OpCutRequest cut = cutId_cut.get(refund.getCutRequestId());
						if(cut.getCutStatus().intValue() == 9) {// 订单取消单关闭 已退
							status = 2;
						}
					}else {// 退货的金额按照退货单的状态判断
						// Refunds tied to neither a cut nor a return request are left out of both
						// maps.
						if(refund.getReturnRequestId() == null) {
							continue;
						}
						OpReturnRequest req = reqId_req.get(refund.getReturnRequestId());
						// Returns that are cancelled or are exchanges were not loaded into
						// reqId_req, so their refunds stay in progress.
						if(req != null && req.getReturnStatus() == OpReturnRequest.STATUS_FINISHED) { // 退货入库 已退 STATUS_FINISHED
							status = 2;
						}
					}
					BigDecimal amount = refund.getRefundAmount();
					BigDecimal discountAmount = getBigDecimal(refund.getRefundDiscountAmount());
					BigDecimal point_amount = refund.getRefundPointDeduction();
					if(status.intValue() == 2) {// 已退
						// Amounts of the same refund type add up into one "amount_discount" entry.
						if(alreadyReturnPayType.get(refund.getRefundType()) != null) {
							String[] arr = alreadyReturnPayType.get(refund.getRefundType()).split("_");
							amount = amount.add(new BigDecimal(arr[0]));
							discountAmount = discountAmount.add(new BigDecimal(arr[1]));
						}
						// 积分
						if(point_amount != null && point_amount.compareTo(BigDecimal.ZERO) > 0) {
							alreadyReturnPayType.put(point_amount_type, point_amount + "_0.00");
						}
						
						alreadyReturnPayType.put(refund.getRefundType(), amount + "_" + discountAmount);
					}else if(status.intValue() == 1) {// 在途
						if(progressReturnPayType.get(refund.getRefundType()) != null) {
							String[] arr = progressReturnPayType.get(refund.getRefundType()).split("_");
							amount = amount.add(new BigDecimal(arr[0]));
							discountAmount = discountAmount.add(new BigDecimal(arr[1]));
						}
						// 积分
						if(point_amount != null && point_amount.compareTo(BigDecimal.ZERO) > 0) {
							progressReturnPayType.put(point_amount_type, point_amount + "_0.00");
						}
						progressReturnPayType.put(refund.getRefundType(), amount + "_" + discountAmount);
					}
				}
			}
			// Builds one row per pay type that has a paid item. Refund types the order never paid
			// with produce no row.
			for(Integer key : soPayTypeList.keySet()) {
				OpScmSoOrderPayVO vo = new OpScmSoOrderPayVO();
				String amount_discount = soPayTypeList.get(key);
				String[] arr = amount_discount.split("_");
				BigDecimal payAmount = this.getBigDecimal(new BigDecimal(arr[0]));
				BigDecimal discount_amount = this.getBigDecimal(new BigDecimal(arr[1]));

				String already = alreadyReturnPayType.get(key);
				BigDecimal alreadyReturn = BigDecimal.ZERO;
				BigDecimal alreadyReturn_discount = BigDecimal.ZERO;
				if(StringUtils.isNotBlank(already)) {
					String[] already_arr = already.split("_");
					alreadyReturn = this.getBigDecimal(new BigDecimal(already_arr[0]));
					alreadyReturn_discount = this.getBigDecimal(new BigDecimal(already_arr[1]));
				}
				
				String progress = progressReturnPayType.get(key);
				BigDecimal progressReturn = BigDecimal.ZERO;
				BigDecimal progressReturn_discount = BigDecimal.ZERO;
				if(StringUtils.isNotBlank(progress)) {
					String[] progress_arr = progress.split("_");
					progressReturn = this.getBigDecimal(new BigDecimal(progress_arr[0]));
					progressReturn_discount = this.getBigDecimal(new BigDecimal(progress_arr[1]));
				}
				// Every key except TYPE_EXCHANGE, including the point entry, adds into the order
				// totals.
				if(key != SoPaymentTypeEnum.TYPE_EXCHANGE.getId()) { // 换货积分不计入合计
					allAmount = allAmount.add(payAmount);
					alreadyReturnSum = alreadyReturnSum.add(alreadyReturn);
					progressSum = progressSum.add(progressReturn);
				}
				// 积分独立出来
				if(key == point_amount_type) {
					continue;
				}
				
				vo.setPayType(key);
				vo.setPayName(paytype_map.get(key));
				
				vo.setPayAmount(payAmount);
				vo.setPayDiscountAmount(discount_amount);
				vo.setActualPayAmount(payAmount.subtract(discount_amount)); // 实付 = 支付金额 - 支付折扣
				
				vo.setAlreadyReturn(alreadyReturn);
				vo.setAlreadyReturnPayDiscount(alreadyReturn_discount);
				vo.setAlreadyReturnActualPayAmount(alreadyReturn.subtract(alreadyReturn_discount));
				
				vo.setProgressReturn(progressReturn);
				vo.setProgressReturnPayDiscount(progressReturn_discount);
				vo.setProgressReturnActualPayAmount(progressReturn.subtract(progressReturn_discount));
				
				// For example, 100.00 paid, 30.00 refunded and 20.00 in progress leaves 50.00.
				vo.setRemainReturn(payAmount.subtract(alreadyReturn).subtract(progressReturn));
				vo.setRemainReturnPayDiscount(discount_amount.subtract(alreadyReturn_discount).subtract(progressReturn_discount));
				vo.setRemainReturnActualPayAmount(vo.getActualPayAmount().subtract(vo.getAlreadyReturnActualPayAmount()).subtract(vo.getProgressReturnActualPayAmount()));
				
				// 换货积分
				if(key == SoPaymentTypeEnum.TYPE_EXCHANGE.getId()) {
					BigDecimal deductionAmount = BigDecimal.ZERO;
					if(soPayTypeList.get(point_amount_type) != null) {
						arr = soPayTypeList.get(point_amount_type).split("_");
						deductionAmount = new BigDecimal(arr[0]);
					}
					BigDecimal alreadyReturnDeduction = BigDecimal.ZERO;
					if(alreadyReturnPayType.get(point_amount_type) != null) {
						arr = alreadyReturnPayType.get(point_amount_type).split("_");
						alreadyReturnDeduction =new BigDecimal(arr[0]);
					}
					BigDecimal progressReturnDeduction = BigDecimal.ZERO;
					if(progressReturnPayType.get(point_amount_type) != null) {
						arr = progressReturnPayType.get(point_amount_type).split("_");
						progressReturnDeduction =new BigDecimal(arr[0]);
					}
					
					vo.setDeductionAmount(deductionAmount);
					vo.setAlreadyReturnDeduction(alreadyReturnDeduction);
					vo.setProgressReturnDeduction(progressReturnDeduction);
					vo.setRemainReturnDeduction(deductionAmount.subtract(alreadyReturnDeduction).subtract(progressReturnDeduction));
				}
				soOrderPayVOList.add(vo);
			}
		}
		
		// remainSum starts at zero, so it equals allAmount minus refunded minus in progress. It
		// stays zero when the order has no pay items.
		remainSum = remainSum.add(allAmount.subtract(alreadyReturnSum).subtract(progressSum));
		
		so.setAllAmount(allAmount);
		so.setAlreadyReturnCarriageAmount(alreadyReturnCarriageAmount);
		so.setAlreadyReturnLimitFeeAmount(alreadyReturnLimitFeeAmount);
		so.setAlreadyReturnSum(alreadyReturnSum);

		so.setProgressCarriageAmount(progressCarriageAmount);
		so.setProgressLimitFeeAmount(progressLimitFeeAmount);
		so.setProgressSum(progressSum);

		so.setRemainCarriageAmount(remainCarriageAmount);
		so.setRemainLimitFeeAmount(remainLimitFeeAmount);
		so.setRemainSum(remainSum);
		
		so.setSoOrderPayVOList(soOrderPayVOList);
		
		return so;
	}

	@Override
	public Boolean reUploadSkuImg(Integer packageSkuId, String urlImgs) {
		// A null id returns false and writes nothing.
		if(packageSkuId != null) {//退货SKU存在时,根据地址维护图片
			List<OpReturnRequestSku> opReturnRequestSkuList = new ArrayList<OpReturnRequestSku>(1);
			// urlImgs is set on the loaded object only. No update of the sku row is issued here,
			// and the paths are stored as file references.
			OpReturnRequestSku sku = opReturnRequestSkuMapper.selectByPrimaryKey(Long.parseLong(packageSkuId.toString()));
			if(sku != null) {
				sku.setUrlImgs(urlImgs);
				opReturnRequestSkuList.add(sku);
				this.addImgUrls(opReturnRequestSkuList);
				return true;
			}
		}
		return false;
	}
	
	@Override
	public List<OpReturnRequest> findWaitInStockReturnRequest() {
		return opReturnRequestMapper.findWaitInStockReturnRequest();
	}
	//图片地址维护
	private void addImgUrls(List<OpReturnRequestSku> opReturnRequestSkuList){
		if(CollectionUtils.isNotEmpty(opReturnRequestSkuList)){
			for(OpReturnRequestSku sku : opReturnRequestSkuList){
				String url = sku.getUrlImgs();
				if(StringUtils.isNotBlank(url)){
					// Each comma-separated path becomes one file reference named "<skuId>_图片_<n>"
					// with n starting at 1. For example, sku 8 with "a,b" gives 8_图片_1 and 8_图片_2.
					// A blank url creates none.
					String[] arr = url.split(",");
					if(arr != null && arr.length > 0) {
						int i=0;
						for(String str : arr) {
							i++;
							CommFileRefVO commFileRef = new CommFileRefVO();
							commFileRef.setReferenceCode(sku.getId().toString());
							commFileRef.setFilePath(str);
							commFileRef.setFileName(sku.getId()+"_图片_"+i);
							commFileRef.setRefType(CommFileRefVO.REF_TYPE_RR);
							commFileRef.setStorageType(CommFileRefVO.STORAGE_OSS);
							commFileRefService.createFile(commFileRef);
						}
					}
				}
			}
		}
	}
	
	//更新退货SKU的退款金额
	@Transactional
	public Boolean updateRetunrAmount(OpReturnRequestVO opReturnRequestVO) {
		// Only id and totalRefundAmount are set, so the selective update writes just that column.
		// All rows change in one transaction, and an empty list still returns true.
		List<OpReturnRequestSkuVO> skuList = opReturnRequestVO.getOpReturnRequestSkuVOList();
		if(CollectionUtils.isNotEmpty(skuList)){
			for(OpReturnRequestSkuVO vo : skuList){
				OpReturnRequestSku sku = new OpReturnRequestSku();
				sku.setId(vo.getId());
				sku.setTotalRefundAmount(vo.getTotalRefundAmount());
				opReturnRequestSkuMapper.updateByPrimaryKeySelective(sku);
			}
		}
		return true;
	}
	
	/**
	 * A null becomes 0.00, so the "amount_discount" strings built from it always parse back into
	 * BigDecimal.
	 */
	private BigDecimal getBigDecimal(BigDecimal big) {
		if (big != null) {
			return big;
		}
		return new BigDecimal("0.00");
	}
}
