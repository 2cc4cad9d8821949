package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.delivery.dto.RuleLimitDTO;
import com.ixdeto.delivery.service.RuleLimitService;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuService;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.operation.cond.OpSoPackageSkuCond;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpCutRequest;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnSkuVO;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opReturnRequestService")
public class OpReturnRequestServiceImpl implements OpReturnRequestService {

	private static final Logger log = LoggerFactory.getLogger(OpReturnRequestServiceImpl.class);

    @Autowired
    private OpReturnRequestMapper opReturnRequestMapper;
    @Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;
    @Autowired
	private OpSoPackageSkuMapper opSoPackageSkuMapper;
	@Autowired
	private RuleLimitService ruleLimitService;
	@Autowired
	private McPcsSkuService mcPcsSkuService;

    @Override
    public List<ReturnSkuVO> findCutSkuVOBySOId(long soId){
        if (EmptyUtil.isEmpty(soId)) {
            throw new OperationException("OP0004","soId为空");
        }

        OpSalesOrderVO soVO = opSalesOrderInnerService.findSalesOrderVOById(soId, true);
        if (EmptyUtil.isEmpty(soVO)) {
            throw new OperationException("OP0004","so为空");
        }
        // Only status 10 or 11 allows cancelling goods.
        if (!soVO.getSalesOrderStatus().equals(11) && !soVO.getSalesOrderStatus().equals(10)) {
            throw new OperationException("OP0004","必须是待审单或者已审单的订单才能取消商品");
        }
        // Entries are keyed by SKU code plus "_" plus comId. The same SKU in several packages
        // merges into one entry. For example, SKU "A" without productId in two packages with
        // quantities 2 and 3 gives one entry "A_" with alreadySendQuantity 5.
        Map<String, ReturnSkuVO> roeMap = new HashMap<String, ReturnSkuVO>();
        for (OpSoPackageVO packageVO : soVO.getOpSoPackageVOList()) {
            if (packageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE)
                    || packageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT)
                    || packageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_MAKE_HAND)
                    || packageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND)) {
                for (OpSoPackageSkuVO skuVO : packageVO.getOpSoPackageSkuVOList()) {
                    String comId = skuVO.getProductId() != null ? skuVO.getSpvId().toString() : "";
                	ReturnSkuVO roeVO = roeMap.get(skuVO.getSkuCode() + "_" + comId);
                	if (NullUtil.isNull(roeVO)) {
                        // Carriage and limit fee may be null and then count as zero. The unit
                        // service fee is added to without such a check.
                        BigDecimal serviceFee = skuVO.getAptUServiceFeeAmount().add(skuVO.getAptUCarriageAmount() == null ? BigDecimal.ZERO : skuVO.getAptUCarriageAmount()).
                                add(skuVO.getAptULimitFeeAmount() == null ? BigDecimal.ZERO : skuVO.getAptULimitFeeAmount());

                        // Unit refund starts as the apportioned unit price less fees, then adds
                        // positive account, gift card and point deductions. For example, 100 - (5
                        // + 10) + 20 gift card = 105.
                        BigDecimal unitRefundAmount = skuVO.getUnitPriceAfterApt().subtract(serviceFee);

                        if (skuVO.getAptUAccountPayAmount() != null && skuVO.getAptUAccountPayAmount().compareTo(BigDecimal.ZERO) > 0) {
                            unitRefundAmount = unitRefundAmount.add(skuVO.getAptUAccountPayAmount());
                        }
                        if (skuVO.getAptUGiftCardAmount() != null && skuVO.getAptUGiftCardAmount().compareTo(BigDecimal.ZERO) > 0) {
                            unitRefundAmount = unitRefundAmount.add(skuVO.getAptUGiftCardAmount());
                        }
                        if (skuVO.getUnitPointDeduction() != null && skuVO.getUnitPointDeduction().compareTo(BigDecimal.ZERO) > 0) {
                            unitRefundAmount = unitRefundAmount.add(skuVO.getUnitPointDeduction());
                        }
		                // Amounts come from the first package line seen for a key. Later lines for
		                // that key only add to the quantity.
		                roeVO = new ReturnSkuVO();
		                roeVO.setSkuCode(skuVO.getSkuCode());
		                roeVO.setUnitPrice(skuVO.getUnitPrice());
		                roeVO.setUnitRefundAmount(unitRefundAmount);
		                roeVO.setSkuNameCn("");
		                roeVO.setSkuName("");
		                roeVO.setQuantity(0);
		                roeVO.setAlreadyReturnQuantity(0);
		                roeVO.setAlreadySendQuantity(0);
		                roeVO.setNeedToReturnQuantity(0);
		                roeVO.setPresaleId(skuVO.getPresaleId());
		                roeVO.setIsGift(skuVO.getIsGift());
		                roeVO.setClearanWay(skuVO.getClearanWay());
		                roeVO.setCustomizationContent(skuVO.getCustomizationContent());
		                roeVO.setAptUGiftCardAmount(skuVO.getAptUGiftCardAmount());
		                roeVO.setProductId(skuVO.getProductId());
		                roeVO.setSpvId(skuVO.getSpvId());
		                roeVO.setComId(skuVO.getProductId() != null ? skuVO.getSpvId().toString() : "");
		                roeMap.put(roeVO.getSkuCode() + "_" + roeVO.getComId(), roeVO);
                    }
	                int returnQuantity = roeVO.getAlreadySendQuantity() == null ? 0 : roeVO.getAlreadySendQuantity();
	                roeVO.setAlreadySendQuantity(returnQuantity + skuVO.getQuantity());
                }
            }
        }
        // The order follows HashMap iteration, so callers get no fixed order.
        List<ReturnSkuVO> roeList = new ArrayList<ReturnSkuVO>();
        for (Map.Entry<String, ReturnSkuVO> entry : roeMap.entrySet()) {
            ReturnSkuVO roeVO = entry.getValue();
            roeList.add(roeVO);
        }
        
        List<OpCutRequest> cutRequestVOList = this.findCutRequestVOBySoId(soId, true);
        for (OpCutRequest returnRequestVO : cutRequestVOList) {
        	List<OpReturnRequestSkuVO> opReturnRequestSkuVOList = this.findOpCutRequestSkuVOByRequestId(returnRequestVO.getId());
			for (OpReturnRequestSkuVO returnRequestSkuVO : opReturnRequestSkuVOList) {
				// Cut lines match on SKU code and productId only, with a null productId treated as
				// 0. spvId is not compared.
				long reProductId = returnRequestSkuVO.getProductId() == null ? 0 : returnRequestSkuVO.getProductId();
				for (ReturnSkuVO roeVO : roeList) {
					long myReProductId = roeVO.getProductId() == null ? 0 : roeVO.getProductId();
					if (roeVO.getSkuCode().equals(returnRequestSkuVO.getSkuCode()) && (reProductId == myReProductId)) {
						roeVO.setAlreadyReturnQuantity(roeVO.getAlreadyReturnQuantity() + returnRequestSkuVO.getQuantity());
					}
				}
			}
        }
        
        return roeList;
    }

    @Override
    public List<OpSoPackageVO> findCutPackageSkuVOBySOId(long soId, int type) {
        // 1:取消商品 ,2 :取消金额
        if (EmptyUtil.isEmpty(soId)) {
            throw new OperationException("OP0004","soId为空");
        }

        OpSalesOrderVO soVO = opSalesOrderInnerService.findSalesOrderVOById(soId, true);
        if (EmptyUtil.isEmpty(soVO)) {
            throw new OperationException("OP0004","so为空");
        }
        // Type 2 also accepts status 0. A type other than 1 or 2 passes whatever the status.
        if (!soVO.getSalesOrderStatus().equals(11) && !soVO.getSalesOrderStatus().equals(10)) {
            if (type == 1) {
                throw new OperationException("OP0004","必须是待审单或者已审单的订单才能取消商品");
            }
            if(type == 2 ){
                if(!soVO.getSalesOrderStatus().equals(0)) {
                    throw new OperationException("OP0004","必须是待审单或者已审单，已取消状态的订单才能取消金额");
                }
            }

        }
        Map<String, PcsSkuVO> skuCode_skuVO = new HashMap<String, PcsSkuVO>();
        List<OpSoPackageVO> packageVoList = new ArrayList<OpSoPackageVO>();
        List<String> skuCodes = new ArrayList<>();
        for (OpSoPackageVO packageVO : soVO.getOpSoPackageVOList()) {
            for (OpSoPackageSkuVO skuVO : packageVO.getOpSoPackageSkuVOList()) {
                skuCodes.add(skuVO.getSkuCode());
            }
        }
        // Names are fetched in one batch for every SKU of the order. A code with no match keeps
        // the empty names set below.
        List<PcsSkuVO> pcsSkuVOList = mcPcsSkuService.findSkuByCodes(skuCodes);
        for (PcsSkuVO skuVO : pcsSkuVOList) {
            skuCode_skuVO.put(skuVO.getCode(), skuVO);
        }
        Map<String, BigDecimal> skuId_returnFundAmount = new HashMap<>();

        //退款中的
        Map<String, BigDecimal> skuId_progressReturnAmount = new HashMap<String, BigDecimal>();
        //已完成的
        Map<String, BigDecimal> skuId_alreadyReturnAmount = new HashMap<String, BigDecimal>();

        // Refund amounts are only gathered for cancelling amounts. Otherwise both maps stay empty
        // and every lookup below falls back to zero.
        if (type == 2){
            skuId_progressReturnAmount = getAlreadyReturnAmount(soId,skuId_returnFundAmount, 1,1);
            skuId_alreadyReturnAmount = getAlreadyReturnAmount(soId,skuId_returnFundAmount, 1,2);
        }
        // Fund deductions are read for every type, split into in-progress and finished.
        Map<String, BigDecimal> skuId_progressDeductFund = getAlreadyDeductFund(soId, 1,1);
        Map<String, BigDecimal> skuId_alreadyDeductFund = getAlreadyDeductFund(soId, 1,2);
        for (OpSoPackageVO packageVO : soVO.getOpSoPackageVOList()) {
            if (packageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE)
                    || packageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT)
                    || packageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_MAKE_HAND)
                    || packageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND)
                    || (type != 1 && (type != 2 || packageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL)))) {
                List<ReturnSkuVO> roeList = new ArrayList<ReturnSkuVO>();
                for (OpSoPackageSkuVO skuVO : packageVO.getOpSoPackageSkuVOList()) {
                    //如果是取消金额并且是已经有了出货数量的sku直接跳过
                    if(type ==2 && skuVO.getQuantity() > 0){
                        continue;
                    }
                    // All per-SKU amount maps are keyed by the package-sku id as text.
                    String key = skuVO.getId().toString();
                    BigDecimal alreadyDeductFund = skuId_alreadyDeductFund.get(key);
                    BigDecimal progressDeductFund = skuId_progressDeductFund.get(key);
                    BigDecimal alreadyReturnAmount = skuId_alreadyReturnAmount.get(key);;
                    BigDecimal progressReturnAmount = skuId_progressReturnAmount.get(key);
                    // The fund map uses the package-sku id plus "_fund" as its key, unlike the
                    // other maps, which use the bare id.
                    BigDecimal returnFundAmount = skuId_returnFundAmount.get(key+"_fund");
                    if(alreadyDeductFund == null)
                        alreadyDeductFund = BigDecimal.ZERO;
                    if(progressDeductFund == null)
                        progressDeductFund = BigDecimal.ZERO;
                    if(alreadyReturnAmount == null)
                        alreadyReturnAmount = BigDecimal.ZERO;
                    if(progressReturnAmount == null)
                        progressReturnAmount = BigDecimal.ZERO;
                    if(returnFundAmount == null)
                        returnFundAmount = BigDecimal.ZERO;
                    // Unlike the goods-cancel list, this unit amount subtracts no service,
                    // carriage or limit fee, and it adds the fund payment.
                    BigDecimal unitRefundAmount  = getBigDecimal(skuVO.getUnitPriceAfterApt())
                            .add(getBigDecimal(skuVO.getAptUAccountPayAmount()))
                            .add(getBigDecimal(skuVO.getAptUGiftCardAmount()))
                            .add(getBigDecimal(skuVO.getUnitPointDeduction()))
                            .add(getBigDecimal(skuVO.getAptUFundPayAmount()));
                    BigDecimal totalRefundAmount = getBigDecimal(skuVO.getTotalPriceAfterApt())
                            .add(getBigDecimal(skuVO.getAptAccountPayAmount()))
                            .add(getBigDecimal(skuVO.getAptGiftCardAmount()))
                            .add(getBigDecimal(skuVO.getTotalPointDeduction()).add(getBigDecimal(skuVO.getAptFundPayAmount())));
                    
                    ReturnSkuVO roeVO = new ReturnSkuVO();
                    roeVO = new ReturnSkuVO();
                    roeVO.setPackageSkuId(skuVO.getId());
                    roeVO.setSkuCode(skuVO.getSkuCode());
                    roeVO.setUnitPrice(skuVO.getUnitPrice());
                    roeVO.setUnitRefundAmount(unitRefundAmount);
                    roeVO.setTotalRefundAmount(totalRefundAmount);
                    roeVO.setSkuNameCn("");
                    roeVO.setSkuName("");
                    // The returned quantity here is the line's cancelled quantity, while the sent
                    // quantity is the line's own quantity.
                    roeVO.setAlreadyReturnQuantity(skuVO.getCancleQuantity());
                    roeVO.setIsGift(skuVO.getIsGift());
                    roeVO.setClearanWay(skuVO.getClearanWay());
                    roeVO.setCustomizationContent(skuVO.getCustomizationContent());
                    roeVO.setCustomizeType(skuVO.getCustomizeType());
                    roeVO.setIsJit(skuVO.getIsJit());
                    roeVO.setAptUGiftCardAmount(skuVO.getAptUGiftCardAmount());
                    roeVO.setProductId(skuVO.getProductId());
                    roeVO.setSpvId(skuVO.getSpvId());
                    roeVO.setComId(skuVO.getProductId() != null ? skuVO.getSpvId().toString() : "");
                    roeVO.setAlreadySendQuantity(skuVO.getQuantity());
                    roeVO.setUnitRefundPoint(skuVO.getUnitPoint());
                    roeVO.setTotalRefundPoint(skuVO.getTotalPoint());
                    roeVO.setUnitRefundPointDeduction(skuVO.getUnitPointDeduction());
                    roeVO.setTotalRefundPointDeduction(skuVO.getTotalPointDeduction());

                    BigDecimal cancelQuantity = new BigDecimal(skuVO.getCancleQuantity() == null ? 0 :
                            skuVO.getCancleQuantity());
                    // For cancelling goods, this is the paid total minus cancelled units at the
                    // unit amount. For example, a total of 300, a unit amount of 100 and 1
                    // cancelled unit leave 200.
                    BigDecimal remainAmount = totalRefundAmount.subtract(unitRefundAmount.multiply(cancelQuantity));

                    if(type ==2){
                        // For cancelling amounts, the remainder instead subtracts both finished
                        // and in-progress refunds from the total. For example, 300 - 50 - 30 =
                        // 220.
                        remainAmount = totalRefundAmount.subtract(alreadyReturnAmount).subtract(progressReturnAmount);
                        roeVO.setAlreadyReturnAmount(alreadyReturnAmount);
                        roeVO.setProgressReturnAmount(progressReturnAmount);
                    }
                    roeVO.setRemainAmount(remainAmount);
                    roeVO.setAptFundPayAmount(getBigDecimal(skuVO.getAptFundPayAmount()));
                    roeVO.setAptUFundPayAmount(getBigDecimal(skuVO.getAptUFundPayAmount()));
                    roeVO.setAptFundReturnAmount(getBigDecimal(skuVO.getAptFundReturnAmount()));
                    roeVO.setAptUFundReturnAmount(getBigDecimal(skuVO.getAptUFundReturnAmount()));
                    roeVO.setAlreadyDeductFund(alreadyDeductFund);
                    roeVO.setProgressDeductFund(progressDeductFund);
                    // This is what can still be deducted from the fund return. For example, a
                    // return of 50 with 20 deducted and 10 in progress leaves 20.
                    roeVO.setRemainDeductFund(roeVO.getAptFundReturnAmount().subtract(alreadyDeductFund).subtract(progressDeductFund));
                    // returnFundAmount is only filled when type is 2. For other types it stays
                    // zero, so the whole fund payment counts as refundable.
                    roeVO.setRemainRefundFund(roeVO.getAptFundPayAmount().subtract(returnFundAmount));
                    PcsSkuVO pcsSkuVO = skuCode_skuVO.get(roeVO.getSkuCode());
                    if(pcsSkuVO != null){
                        roeVO.setSkuName(pcsSkuVO.getName());
                        roeVO.setSkuNameCn(pcsSkuVO.getNameCn());
                    }
                    roeList.add(roeVO);
                }
                // A package that has no qualifying SKU lines is left out of the result. Under type
                // 2 this happens when every line has shipped quantity.
                if (CollectionUtils.isNotEmpty(roeList)) {
                    packageVO.setReturnSkuVoList(roeList);
                    packageVoList.add(packageVO);
                }
            }
        }
        return packageVoList;
    }

    @Override
    public BigDecimal totalRefundByOrderId(Long orderId) {
        BigDecimal totalRefund = opReturnRequestMapper.totalRefundByOrderId(orderId);
        // A missing sum, for example when there are no refunds, is returned as zero rather than
        // null.
        return totalRefund == null ? new BigDecimal(0) : totalRefund;
    }
    
	/**
	 * Releases sold counts held by delivery rule limits for cancelled lines. It only does this
	 * when the order has a codeSeed, which is sent as the order id.
	 */
	private void delLimitOrderAfterCancelOrder(List<ReturnSkuVO> roeList, OpSalesOrderVO soVO) {
		if (CollectionUtils.isNotEmpty(roeList) && EmptyUtil.isNotEmpty(soVO.getCodeSeed())) {
			try {
				List<Long> packageSkuIds = roeList.stream().map(r -> r.getPackageSkuId()).distinct()
						.collect(Collectors.toList());
				OpSoPackageSkuCond packageSkuCond = new OpSoPackageSkuCond();
				packageSkuCond.setIds(packageSkuIds);
				List<OpSoPackageSkuVO> packageSkus = opSoPackageSkuMapper.findSoPackageSkuVOByCond(packageSkuCond);
				// When package-sku ids repeat, the first SKU code wins, while quantities are
				// summed per package-sku id.
				Map<Long, String> packageIdSkuMap = roeList.stream().collect(Collectors.toMap(ReturnSkuVO::getPackageSkuId, ReturnSkuVO::getSkuCode, (v1, v2) -> v1));
				Map<Long, Integer> skuQuantityMap = roeList.stream().collect(Collectors.groupingBy(ReturnSkuVO::getPackageSkuId, Collectors.summingInt(ReturnSkuVO::getQuantity)));
				if (CollectionUtils.isNotEmpty(packageSkus)) {
					String key = "";
					Date expectReceiveDate = null;
					Map<String, RuleLimitDTO> ruleLimitDTOMap = new HashMap<>();
					for (OpSoPackageSkuVO skuVO : packageSkus) {
						if (StringUtils.isNotBlank(skuVO.getLimitType())) {
							String[] limits = skuVO.getLimitType().split("_");
							List<String> limitList = Arrays.asList(limits);
							// Only lines whose "_"-separated limit type contains 101 take part.
							if (limitList.contains("101")) {
								expectReceiveDate = skuVO.getExpectReceiveDate();
								if(expectReceiveDate==null) {
									// Groups are keyed by district, plus the expected receive time
									// in milliseconds when one is set. For example, district 12
									// and time 1000 give "121000".
									key = skuVO.getDistrictId().toString();
								}else {
									key = skuVO.getDistrictId().toString() + expectReceiveDate.getTime();
								}
								RuleLimitDTO ruleLimitDTO = ruleLimitDTOMap.get(key);
								if (EmptyUtil.isEmpty(ruleLimitDTO)) {
									ruleLimitDTO = new RuleLimitDTO();
									ruleLimitDTO.setDeliveryDate(expectReceiveDate);
									ruleLimitDTO.setDistrictId(skuVO.getDistrictId().intValue());
									ruleLimitDTO.setOrderId(Long.valueOf(soVO.getCodeSeed()));
									ruleLimitDTOMap.put(key, ruleLimitDTO);
								}
								// One RuleLimitDTO per group collects the SKU code and cancelled
								// quantity of each qualifying line.
								Map<String, Integer> skuCountMap = ruleLimitDTO.getSkuCountMap();
								if (EmptyUtil.isEmpty(skuCountMap)) {
									skuCountMap = new HashMap<>();
									ruleLimitDTO.setSkuCountMap(skuCountMap);
								}
								Long packageSkuId = skuVO.getId();
								log.info("packageIdSkuMap.get(packageSkuId)={},packageSkuId={}",
										packageIdSkuMap.get(packageSkuId), packageSkuId);
								skuCountMap.put(packageIdSkuMap.get(packageSkuId), skuQuantityMap.get(packageSkuId));
							}
						}
					}
					if (EmptyUtil.isNotEmpty(ruleLimitDTOMap)) {
						// A failed release is only logged as a warning and does not stop the other
						// groups.
						ruleLimitDTOMap.values().forEach(r -> {
							log.info("部分商品取消=" + r);
							ServiceResp<Boolean> resp = ruleLimitService.delLimitOrderStream(r);
							if (resp.isFailure()) {
								log.warn("[部分商品取消，释放已售数量失败！]" + resp.getRespMsg());
							}
						});
					}
				}
			} catch (Exception e) {
			}
		}
	}
	
}
