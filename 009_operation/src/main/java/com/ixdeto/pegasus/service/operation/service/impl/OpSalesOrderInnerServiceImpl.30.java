package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.common.utils.NumberUtil;
import com.ixdeto.kit.codetemplate.utils.CodeGenerator;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderInnerMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageDeliveryInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuInnerMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoThirdpartyOrderInfoMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderInner;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderInnerExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuInner;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuInnerExample;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartyOrderInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartyOrderInfoExample;
import com.ixdeto.pegasus.service.operation.service.CommOrderAdapterService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.util.OpSoPackageUtil;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnOrExchangeParamsVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnSkuVO;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.wms.vo.WhInvOccupyVO;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {

    @Autowired
    private OpSalesOrderMapper opSalesOrderMapper;

    @Autowired
    private OpSoPackageMapper opSoPackageMapper;

    @Autowired
    private OpSoPackageSkuMapper opSoPackageSkuMapper;

    @Autowired
    private OpSoPackageDeliveryInfoMapper opSoPackageDeliveryInfoMapper;

    @Autowired
    private OpReturnRequestService opReturnRequestService;

    @Autowired
    private CommOrderAdapterService commOrderAdapterService;

    @Autowired
    private OpSalesOrderInnerMapper opSalesOrderInnerMapper;

    @Autowired
    private OpSoThirdpartyOrderInfoMapper opSoThirdpartyOrderInfoMapper;

    @Autowired
    private OpSoPackageSkuInnerMapper opSoPackageSkuInnrerMapper;

    @Override
    @Transactional
    public List<SStockOccupyDTO> createExchangeOrder(ReturnOrExchangeParamsVO roeParams, OpReturnRequest opReturnRequest, Integer salesOrderStatus, OpSoPackageVO opSoPackageVO) {
        //原来的订单
        OpSalesOrderVO oldSo = findSalesOrderVOById(roeParams.getReturnRequest().getSalesOrderId(),true);
        if (NullUtil.isNull(oldSo)) throw new OperationException("OP0004", "匹配不到订单");

        opReturnRequestService.findReturnOrExchangeSkuVOBySOId(oldSo.getId());

        List<SStockOccupyDTO> newstockOccupyDTOS = new ArrayList<SStockOccupyDTO>();

        //创建换货订单
        OpSalesOrder salesOrder = new OpSalesOrder();
        salesOrder.setSourceSoCode(oldSo.getCode());
        salesOrder.setThirdpartyOrderCode(oldSo.getThirdpartyOrderCode());
        salesOrder.setOuterOrderCode(oldSo.getOuterOrderCode());
        salesOrder.setCode("");
        salesOrder.setSalesOrderStatus(salesOrderStatus);
        // Type 2 marks an exchange order. The same value is checked on the old order below.
        salesOrder.setSalesOrderType(2);
        salesOrder.setIsForceAudit(1);
        salesOrder.setChannelCode(oldSo.getChannelCode());
        salesOrder.setMemberCode(oldSo.getMemberCode());
        salesOrder.setCreateTime(DateUtil.getNow());
        salesOrder.setIsAnonymous(oldSo.getIsAnonymous());
        salesOrder.setNeedInvoice(0);
        salesOrder.setIsInvoiceInSamePackage(0);
        salesOrder.setCouponDiscountAmount(BigDecimal.ZERO);
        salesOrder.setDiscountOnHead(BigDecimal.ZERO);
        salesOrder.setDiscountOnLine(BigDecimal.ZERO);
        salesOrder.setPointOnHead(BigDecimal.ZERO);
        salesOrder.setPointOnLine(BigDecimal.ZERO);
        salesOrder.setPointOnHeadDeduction(BigDecimal.ZERO);
        salesOrder.setPointOnLineDeduction(BigDecimal.ZERO);
        salesOrder.setServiceFeeAmount(BigDecimal.ZERO);
        salesOrder.setGiftCardAmount(BigDecimal.ZERO);
        // The amounts start at zero and are replaced by the line sums before the second update.
        salesOrder.setNeedToPayAmount(BigDecimal.ZERO);
        salesOrder.setTotalAmount(BigDecimal.ZERO);
        salesOrder.setTotalAmountAfterDiscount(BigDecimal.ZERO);
        salesOrder.setCrossBorderFlag(0);
        salesOrder.setPaymentType(oldSo.getPaymentType());
        //创建人用换货工单的操作人,不用老单子的
        salesOrder.setCreateOperatorId(opReturnRequest.getOperatorId());
        salesOrder.setCreateOperatorName(opReturnRequest.getOperatorName());
        // codeSeed用主表主键
        Long soId = commOrderAdapterService.getOpSalesOrderId();
        salesOrder.setCodeSeed(String.valueOf(soId));
        // The order is inserted with an empty code first. The code is built from the order's
        // codeSeed, type and channel, then written by the update below. The package code and the
        // return request's change order code both read the final code, so they must come after
        // that update.
        if (opSalesOrderMapper.insert(salesOrder) == 0)
            throw new OperationException("OP0004", "换货订单创建失败");
        Map<String, Object> params = new HashMap<String, Object>();
        // The code id comes from codeSeed, the id taken from the adapter before the insert, not
        // from salesOrder.getId().
        params.put("id", Long.valueOf(salesOrder.getCodeSeed()));
        params.put("salesOrderType", salesOrder.getSalesOrderType());
        params.put("channelCode", salesOrder.getChannelCode());

        String code = CodeGenerator.getInstance().generate("OP_SO", params);

        salesOrder.setCode(code);
        if (opSalesOrderMapper.updateByPrimaryKey(salesOrder) == 0)
            throw new OperationException("OP0004", "换货订单更新失败");

        //天猫渠道换货时复制原单的第三方订单号
        if (isTmallChannel(oldSo.getChannelCode())) {
            OpSoThirdpartyOrderInfoExample orderInfoExample = new OpSoThirdpartyOrderInfoExample();
            orderInfoExample.createCriteria().andSalesOrderIdEqualTo(oldSo.getId());
            List<OpSoThirdpartyOrderInfo> infoList = opSoThirdpartyOrderInfoMapper.selectByExample(orderInfoExample);
            if (CollectionUtils.isNotEmpty(infoList)) {
                for (OpSoThirdpartyOrderInfo info : infoList) {
                    OpSoThirdpartyOrderInfo orderInfo = new OpSoThirdpartyOrderInfo();
                    // This reads the id set on salesOrder by the insert above, so it must stay
                    // after that insert. Every third-party order code of the old order is copied.
                    orderInfo.setSalesOrderId(salesOrder.getId());
                    orderInfo.setThirdpartyOrderCode(info.getThirdpartyOrderCode());
                    opSoThirdpartyOrderInfoMapper.insert(orderInfo);
                }
            }
        }

        // The new code is set on the return request object here. Together with the change order id
        // below, it is only set in memory by this method.
        opReturnRequest.setChangeOrderCode(salesOrder.getCode());

        //创建换货包裹,一个换货订单只生成一个包裹,不跨境,按dispatchcode发货
        OpSoPackage opSoPkg = new OpSoPackage();
        opSoPkg.setSalesOrderId(salesOrder.getId());
        opSoPkg.setCode(OpSoPackageUtil.getPackageCode(salesOrder.getCode(), 1));
        //按订单状态设置包裹状态
        opSoPkg.setPackageStatus(salesOrderStatus.equals(Integer.valueOf(5)) ? OpSoPackage.PACKAGE_STATUS_DEFAULT : OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
        //未传包裹信息时默认快递配送
        opSoPackageVO =  roeParams.getSoPkg();
        if(NullUtil.isNull(opSoPackageVO)){
            opSoPkg.setDeliveryType(OpSoPackage.DELIVERY_TYPE_EXPRESS);
        }else{
            //表单传来的是快递自提的话，按是否需要快递勾上标记后封装
            if(NumberUtil.isNullOrZero(opSoPackageVO.getDeliveryType())){
                opSoPkg.setDeliveryType(OpSoPackage.DELIVERY_TYPE_NOT_EXPRESS);
            }else{
                opSoPkg.setDeliveryType(OpSoPackage.DELIVERY_TYPE_EXPRESS);
                opSoPkg.setPlanedDeliveryDate(opSoPackageVO.getPlanedDeliveryDate());
                opSoPkg.setExpectReceiveDate(opSoPackageVO.getExpectReceiveDate());
            }
        }
        opSoPkg.setDispatchWarehouseCode(roeParams.getExchange().getDispatchWarehouseCode());
        opSoPkg.setCardType(OpSoPackage.CARD_TYPE_NULL);
        opSoPkg.setCrossBorderFlag(0);
        if (opSoPackageMapper.insert(opSoPkg) == 0)
            throw new OperationException("OP0004", "换货订单包裹创建失败");

        if (opSoPackageVO != null) {
            // The caller's package VO gets the new package code, but only when one was passed in.
            opSoPackageVO.setCode(opSoPkg.getCode());
        }
        //记录换货订单id
        roeParams.getReturnRequest().setChangeOrderId(salesOrder.getId());
        //创建换货包裹配送信息,未传时用旧单第一个包裹的收货信息
        OpSoPackageDeliveryInfoVO oldDeliveryInfo = roeParams.getDeliveryInfo();
        if (oldDeliveryInfo == null) {
            // Without delivery info in the parameters, the first package of the old order is used.
            // An old order with no packages fails here.
            oldDeliveryInfo = oldSo.getOpSoPackageVOList().get(0).getOpSoPackageDeliveryInfo();
        }
        if (oldDeliveryInfo != null) {
            OpSoPackageDeliveryInfo opSoPackageDeliveryInfo = new OpSoPackageDeliveryInfo();
            BeanUtils.copyProperties(oldDeliveryInfo, opSoPackageDeliveryInfo);
            opSoPackageDeliveryInfo.setPackageId(opSoPkg.getId());
            // Every other field is copied from the source delivery info. The delivery code and
            // ext1 to ext5 start empty on the new package.
            opSoPackageDeliveryInfo.setDeliveryCode(null);
            opSoPackageDeliveryInfo.setExt1(null);
            opSoPackageDeliveryInfo.setExt2(null);
            opSoPackageDeliveryInfo.setExt3(null);
            opSoPackageDeliveryInfo.setExt4(null);
            opSoPackageDeliveryInfo.setExt5(null);
            if (opSoPackageDeliveryInfoMapper.insert(opSoPackageDeliveryInfo) == 0)      throw new OperationException("OP0004", "换货订单包裹配送信息创建失败");
            }
        //创建换货包裹skus
        BigDecimal totalAmount = new BigDecimal("0.00");
        BigDecimal discountOnLine = new BigDecimal("0.00");
        BigDecimal totalAmountAfterDiscount = new BigDecimal("0.00");
        BigDecimal needToPayAmount = new BigDecimal("0.00");
        List<OpSoPackageSku> opSoPackageSkuList = new ArrayList<OpSoPackageSku>();
        //退货退款过来的数据:返回数量
        Integer i_quantity = null;
        BigDecimal b_quantity = null;
        List<ReturnSkuVO> roeList = roeParams.getRoeList();
        Map<Long,Long> skuId_sourceSkuId = new HashMap<>();
        // The source-line map is filled only when the old order is an exchange order. For any
        // other order the line's own packageSkuId is used as the source.
        if(oldSo.getSalesOrderType().intValue() == 2){
            List<Long> poackageSkuIds = new ArrayList<>();
            List<OpSoPackageSkuInner> skuInners = null;
            for(ReturnSkuVO roeVO : roeList){
                if(roeVO.getPackageSkuId() != null){
                    poackageSkuIds.add(roeVO.getPackageSkuId());
                }
            }
            if(CollectionUtils.isNotEmpty(poackageSkuIds)){
                OpSoPackageSkuInnerExample example = new OpSoPackageSkuInnerExample();
                example.createCriteria().andPackageSkuIdIn(poackageSkuIds);
                skuInners = opSoPackageSkuInnrerMapper.selectByExample(example);
                if(CollectionUtils.isNotEmpty(skuInners)){
                    for(OpSoPackageSkuInner skuInner : skuInners){
                        if(skuInner.getSourcePackageSkuId() != null){
                            skuId_sourceSkuId.put(skuInner.getPackageSkuId(),skuInner.getSourcePackageSkuId());
                        }
                    }
                }
            }

        }
        for (int i = 0; i < roeParams.getRoeList().size(); i++) {
            ReturnSkuVO rSkuVO = roeParams.getRoeList().get(i);
            i_quantity = rSkuVO.getQuantity();
            //数量为0的行跳过
            if (!(i_quantity.intValue() > 0))
                continue;
            b_quantity = new BigDecimal(i_quantity.intValue());
            OpSoPackageSku nSkuVO = new OpSoPackageSku();
            // The line number comes from the list index, not from a count of inserted lines. If
            // rows 1 and 3 have quantity and row 2 has zero, the codes end in 1 and 3, and there
            // is no 2.
            nSkuVO.setCode(OpSoPackageUtil.getPackageSkuCode(opSoPkg.getCode(), i+1));
            nSkuVO.setSalesOrderId(opSoPkg.getSalesOrderId());
            nSkuVO.setPackageId(opSoPkg.getId());
            //用户录入时选择了skucode
            nSkuVO.setSkuCode(rSkuVO.getSelExchangeSkuCode());
            nSkuVO.setAddBy(OpSoPackageSku.ADDBY_CUSTOMERSERVICEWORKERS);//换货单只会客服能创建出来
            nSkuVO.setQuantity(i_quantity);
            nSkuVO.setCancleQuantity(0);
            nSkuVO.setIsGift(0);
            //自定义文字
            nSkuVO.setCustomizationContent(rSkuVO.getCustomizationContent());
            //是否jit取所选换货sku
            nSkuVO.setIsJit(rSkuVO.getSelExchangeSkuIsJit());
            //预售
            nSkuVO.setPresaleId(null);
            nSkuVO.setPresaleStatus(null);

            //金额按退货行的单价和实退金额映射
            nSkuVO.setUnitPrice(rSkuVO.getUnitPrice());
            // The price fields come from the return line. With unitPrice 100, unitRefundAmount 80
            // and quantity 2: unitDiscount is 20, totalDiscount 40, unitPriceAfterDiscount 80,
            // totalPrice 200 and totalPriceAfterDiscount 160.
            nSkuVO.setTotalPrice(b_quantity.multiply(nSkuVO.getUnitPrice()));
            nSkuVO.setUnitDiscount(rSkuVO.getUnitPrice().subtract(rSkuVO.getUnitRefundAmount()));
            nSkuVO.setTotalDiscount(b_quantity.multiply(nSkuVO.getUnitDiscount()));
            nSkuVO.setUnitPriceAfterDiscount(nSkuVO.getUnitPrice().subtract(nSkuVO.getUnitDiscount()));
            nSkuVO.setTotalPriceAfterDiscount(b_quantity.multiply(nSkuVO.getUnitPriceAfterDiscount()));
            nSkuVO.setUnitPoint(BigDecimal.ZERO);
            nSkuVO.setTotalPoint(BigDecimal.ZERO);
            nSkuVO.setUnitPointDeduction(BigDecimal.ZERO);
            nSkuVO.setTotalPointDeduction(BigDecimal.ZERO);
            nSkuVO.setUnitPriceAfterDeduction(nSkuVO.getUnitPriceAfterDiscount().subtract(nSkuVO.getUnitPointDeduction()));
            nSkuVO.setTotalPriceAfterDeduction(b_quantity.multiply(nSkuVO.getUnitPriceAfterDeduction()));
            // The amount after apportioning is the refunded unit amount, so the order's
            // need-to-pay equals what was refunded for these lines (160 in the example above).
            // Points are zero, so the after-deduction prices equal the after-discount prices.
            nSkuVO.setUnitPriceAfterApt(rSkuVO.getUnitRefundAmount());
            nSkuVO.setTotalPriceAfterApt(b_quantity.multiply(nSkuVO.getUnitPriceAfterApt()));
            nSkuVO.setAptUDiscountOnHead(BigDecimal.ZERO);
            nSkuVO.setAptUPointOnHead(BigDecimal.ZERO);
            nSkuVO.setAptUPointOnHeadDeduction(BigDecimal.ZERO);
            nSkuVO.setAptUGiftCardAmount(BigDecimal.ZERO);
            nSkuVO.setAptUAccountPayAmount(BigDecimal.ZERO);
            nSkuVO.setAptDiscountOnHead(BigDecimal.ZERO);
            nSkuVO.setAptPointOnHead(BigDecimal.ZERO);
            nSkuVO.setAptPointOnHeadDeduction(BigDecimal.ZERO);
            nSkuVO.setAptGiftCardAmount(BigDecimal.ZERO);
            nSkuVO.setAptAccountPayAmount(BigDecimal.ZERO);
            nSkuVO.setAptServiceFeeAmount(BigDecimal.ZERO);
            nSkuVO.setAptUServiceFeeAmount(BigDecimal.ZERO);
            nSkuVO.setCrossBorderFlag(0);

            totalAmount = totalAmount.add(nSkuVO.getTotalPrice());
            discountOnLine = discountOnLine.add(nSkuVO.getTotalDiscount());
            totalAmountAfterDiscount = totalAmountAfterDiscount.add(nSkuVO.getTotalPriceAfterDiscount());
            needToPayAmount = needToPayAmount.add(nSkuVO.getTotalPriceAfterApt());

            //换货订单新包裹明细上保存一份定制金额，这份金额与原订单相同skuCode上的定制金额是同一份
            if (nSkuVO.getCustomizationContent() != null) {
                // The first old line with the same skuCode and a non-null customization price
                // supplies the price. The search stops at that match across all packages.
                for (OpSoPackageVO packageVO : oldSo.getOpSoPackageVOList()) {
                    boolean isBreak = false;
                    for (OpSoPackageSkuVO skuVO : packageVO.getOpSoPackageSkuVOList()) {
                        if (skuVO.getSkuCode().equals(nSkuVO.getSkuCode())) {
                            if (skuVO.getCustomizationPrice() != null) {
                                nSkuVO.setCustomizationPrice(skuVO.getCustomizationPrice());
                                isBreak = true;
                                break;
                            }
                        }
                    }
                    if (isBreak)
                        break;
                }
            }

            if (opSoPackageSkuMapper.insert(nSkuVO) == 0)    throw new OperationException("OP0004", "换货订单包裹sku创建失败");
            if(rSkuVO.getPackageSkuId() != null){
                Long pSkuId = rSkuVO.getPackageSkuId();
                // When the old order is itself an exchange order (type 2), the link skips back to
                // that line's own source, so every exchange points at the first order in the
                // chain. A line with no recorded source gets a null source id.
                Long sourceId = rSkuVO.getPackageSkuId();
                if(oldSo.getSalesOrderType().intValue() == 2){
                    sourceId = skuId_sourceSkuId.get(pSkuId);
                }
                OpSoPackageSkuInner inner = new OpSoPackageSkuInner();
                inner.setPackageSkuId(nSkuVO.getId());
                inner.setSourcePackageSkuId(sourceId);
                inner.setCreateTime(new Date());
                opSoPackageSkuInnrerMapper.insertSelective(inner);
            }
            opSoPackageSkuList.add(nSkuVO);

            //客服工单生成换货新订单时,复制原行定制文字数据
            if (nSkuVO.getCustomizationContent() != null) {
                // This is called with the old order's id and the new line's id, after the line
                // insert, so the new id exists.
                insertExchangeSkuCustomizationContent(roeParams.getReturnRequest().getSalesOrderId(), nSkuVO.getSkuCode(), nSkuVO.getId());
            }
        }// end skus
        // All rows skipped means no lines. This check runs only after the order, package and
        // delivery rows have already been written.
        if (CollectionUtils.isEmpty(opSoPackageSkuList)) {
            throw new OperationException("OP0004", "sku退货总数不正确,至少需要退1件");
        }
        //更新订单各total字段
        salesOrder.setTotalAmount(totalAmount);
        salesOrder.setDiscountOnLine(discountOnLine);
        salesOrder.setTotalAmountAfterDiscount(totalAmountAfterDiscount);
        salesOrder.setNeedToPayAmount(needToPayAmount);
        if (opSalesOrderMapper.updateByPrimaryKey(salesOrder) == 0)    throw new OperationException("OP0004", "换货订单更新汇总金额失败");

        //复制原来单子的会员code
        if(StringUtils.isNotBlank(oldSo.getMemberCode())){
            OpSalesOrderInnerExample example = new OpSalesOrderInnerExample();
            example.createCriteria().andSalesOrderIdEqualTo(oldSo.getId().intValue());
            List<OpSalesOrderInner> salesOrderInnerList = opSalesOrderInnerMapper.selectByExample(example);
            if(CollectionUtils.isNotEmpty(salesOrderInnerList)){
                OpSalesOrderInner innerVo = new OpSalesOrderInner();
                innerVo.setSalesOrderId(salesOrder.getId().intValue());
                // Only the first inner row of the old order is used. Nothing is copied when the
                // old order has no inner row, even if it has a member code.
                innerVo.setBeastMemberCode(salesOrderInnerList.get(0).getBeastMemberCode());
                opSalesOrderInnerMapper.insertSelective(innerVo);
            }
        }

        //wh stock occupy
        buildWhOccupy(newstockOccupyDTOS, opSoPackageSkuList, opSoPkg.getDispatchWarehouseCode(), WhInvOccupyVO.TYPE_CHANGE_OUT, null);

        return newstockOccupyDTOS;
    }

}
