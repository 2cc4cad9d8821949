package com.ixdeto.pegasus.service.operation.channelservice.impl;
import com.ixdeto.account.dto.MemberAccountDto;
import com.ixdeto.commdata.service.ChannelQueryService;
import com.ixdeto.commdata.service.CommAddressService;
import com.ixdeto.commdata.vo.ChannelVO;
import com.ixdeto.commdata.vo.CommDistrictVO;
import com.ixdeto.pegasus.service.operation.PegasusOperationServiceFacade;
import com.ixdeto.pegasus.service.operation.channelservice.OpSalesOrderService;
import com.ixdeto.pegasus.service.operation.channelvo.OpIdCardVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSoInvoiceInfoVO1;
import com.ixdeto.pegasus.service.operation.channelvo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageDeliveryInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderExample;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderIdentity;
import com.ixdeto.pegasus.service.operation.model.OpSoInvoiceInfo1;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfoExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuExample;
import com.ixdeto.pegasus.service.operation.vo.CouponPromRtnVO;
import com.ixdeto.pegasus.service.operation.vo.CouponPromSkuVO;
import com.ixdeto.wms.vo.WhCommandVO;
import com.ixdeto.wms.vo.WhReleaseOccupationVO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opSalesOrderService")
public class OpSalesOrderServiceImpl implements OpSalesOrderService {
    private final Logger logger = LoggerFactory.getLogger(OpSalesOrderServiceImpl.class);


    @Autowired
    private OpSalesOrderMapper opSalesOrderMapper;

    @Autowired
    private OpSoPackageMapper opSoPackageMapper;

    @Autowired
    private OpSoPackageDeliveryInfoMapper opSoPackageDeliveryInfoMapper;

    @Autowired
    private OpSoPackageSkuMapper opSoPackageSkuMapper;

    @Autowired
    private ChannelQueryService channelQueryService;

    @Autowired
    private CommAddressService commAddressService;

    /**
     * Returns null for null input. Only the fields listed below are copied onto the invoice
     * record.
     */
    public OpSoInvoiceInfo1 getOpSoInvoiceInfoBySale(OpSoInvoiceInfoVO1 soInvoiceInfoVO) {
        if (soInvoiceInfoVO != null) {
            OpSoInvoiceInfo1 opSoInvoiceInfo = new OpSoInvoiceInfo1();
            logger.info("设置发票 ");
            opSoInvoiceInfo.setInnerRemark(soInvoiceInfoVO.getInnerRemark());
            opSoInvoiceInfo.setAddress(soInvoiceInfoVO.getAddress());
            opSoInvoiceInfo.setInvoiceType(soInvoiceInfoVO.getInvoiceType());
            opSoInvoiceInfo.setInvoiceTitle(soInvoiceInfoVO.getInvoiceTitle());
            opSoInvoiceInfo.setInvoiceAmount(soInvoiceInfoVO.getInvoiceAmount());
            opSoInvoiceInfo.setReceiver(soInvoiceInfoVO.getReceiver());
            opSoInvoiceInfo.setDistrictId(soInvoiceInfoVO.getDistrictId());
            opSoInvoiceInfo.setReceiverPhone(soInvoiceInfoVO.getReceiverPhone());
            opSoInvoiceInfo.setInvoiceStatus(soInvoiceInfoVO.getInvoiceStatus());
            opSoInvoiceInfo.setApplyTime(soInvoiceInfoVO.getApplyTime());
            opSoInvoiceInfo.setApplyOperatorId(soInvoiceInfoVO.getApplyOperatorId());
            opSoInvoiceInfo.setApplyOperatorName(soInvoiceInfoVO.getApplyOperatorName());
            opSoInvoiceInfo.setIsEmergency(soInvoiceInfoVO.getIsEmergency());

            return opSoInvoiceInfo;
        }
        return null;
    }

    /**
     * Builds the order identity record from the ID card: photos, number and name are copied as
     * given, and the card id is kept as cardId.
     */
    private static OpSalesOrderIdentity setOpIdCard(OpIdCardVO opIdCardVO) {

        OpSalesOrderIdentity opSalesOrderIdentity = new OpSalesOrderIdentity();

        opSalesOrderIdentity.setImgBack(opIdCardVO.getBackCardPhoto());
        opSalesOrderIdentity.setImgFront(opIdCardVO.getFrontCardPhoto());
        opSalesOrderIdentity.setIdentityNo(opIdCardVO.getIdNumber());
        opSalesOrderIdentity.setName(opIdCardVO.getName());
        // The incoming image status is kept only when both photos are non-blank. Otherwise the
        // audit status is forced to 2.
        if (StringUtils.isNotBlank(opIdCardVO.getBackCardPhoto()) && StringUtils.isNotBlank(opIdCardVO.getFrontCardPhoto())) {
            opSalesOrderIdentity.setAuditStatus(opIdCardVO.getImgStatus());
        } else {
            opSalesOrderIdentity.setAuditStatus(2);
        }
        opSalesOrderIdentity.setCardId(opIdCardVO.getId());

        return opSalesOrderIdentity;
    }

    @Override
    public OpSalesOrderVO detail(Long orderId) {
        OpSalesOrderExample example = new OpSalesOrderExample();
        example.createCriteria().andIdEqualTo(orderId);
        OpSalesOrder opSalesOrder = opSalesOrderMapper.selectByPrimaryKey(orderId);
        OpSalesOrderVO opSalesOrderVO = new OpSalesOrderVO();
        BeanUtils.copyProperties(opSalesOrder, opSalesOrderVO);
        // Shop id and name come from the channel looked up by the order's channel code; with no
        // channel they stay as copied from the order.
        ChannelVO opChannel = channelQueryService.getByCode(opSalesOrder.getChannelCode());
        if(opChannel != null){
        	// The channel id is narrowed to int before being widened to long.
        	opSalesOrderVO.setShopId((long) opChannel.getId().intValue());
			opSalesOrderVO.setShopName(opChannel.getName());
		}
        OpSoPackageExample packageExample = new OpSoPackageExample();
        packageExample.createCriteria().andSalesOrderIdEqualTo(opSalesOrder.getId());
        List<OpSoPackage> opSoPackages = opSoPackageMapper.selectByExample(packageExample);

        // SKUs from all packages are flattened into one list in package order, so the package each
        // SKU came from is not kept.
        List<OpSoPackageSkuVO> opSoPackageSkuVOs = new ArrayList<OpSoPackageSkuVO>();
        if (opSoPackages != null && !opSoPackages.isEmpty()) {
            for (int i = 0; i < opSoPackages.size(); i++) {
                OpSoPackage opSoPackage = opSoPackages.get(i);
                OpSoPackageSkuExample skuExample = new OpSoPackageSkuExample();
                skuExample.createCriteria().andPackageIdEqualTo(opSoPackage.getId());
                List<OpSoPackageSku> skus = opSoPackageSkuMapper.selectByExample(skuExample);
                if (!CollectionUtils.isEmpty(skus)) {
                    for(OpSoPackageSku sku : skus){

                        OpSoPackageSkuVO opSoPackageSkuVO = new OpSoPackageSkuVO();
                        opSoPackageSkuVO.setIsGift(sku.getIsGift());
                        opSoPackageSkuVO.setQuantity(sku.getQuantity());
                        opSoPackageSkuVO.setRemark(sku.getRemark());
                        opSoPackageSkuVO.setSkuCode(sku.getSkuCode());
                        opSoPackageSkuVO.setUnitDiscount(sku.getUnitDiscount());
                        opSoPackageSkuVO.setUnitPrice(sku.getUnitPrice());
                        opSoPackageSkuVO.setUnitPointDeduction(sku.getUnitPointDeduction());
                        opSoPackageSkuVOs.add(opSoPackageSkuVO);
                    }
                }

                // Delivery time, expected date and the address fields come only from the first
                // package; later packages add only their SKUs.
                if (i == 0) {
                    opSalesOrderVO.setLimitDeliveryTimeDesc(opSoPackage.getLimitDeliveryTimeDesc());
                    opSalesOrderVO.setExpectReceiveDate(opSoPackage.getExpectReceiveDate());

                    OpSoPackageDeliveryInfoExample deliveryInfoExample = new OpSoPackageDeliveryInfoExample();
                    deliveryInfoExample.createCriteria().andPackageIdEqualTo(opSoPackage.getId());
                    List<OpSoPackageDeliveryInfo> opSoPackageDeliveryInfos = opSoPackageDeliveryInfoMapper.selectByExample(deliveryInfoExample);
                    if (opSoPackageDeliveryInfos != null && !opSoPackageDeliveryInfos.isEmpty()) {
                        // Only the first delivery info row of that package is used.
                        OpSoPackageDeliveryInfo opSoPackageDeliveryInfo = opSoPackageDeliveryInfos.get(0);
                        opSalesOrderVO.setAddress(opSoPackageDeliveryInfo.getAddress());
                        opSalesOrderVO.setAddressId(opSoPackageDeliveryInfo.getId());
                        opSalesOrderVO.setCircuitDesc(opSoPackageDeliveryInfo.getCircuitDesc());
                        opSalesOrderVO.setZipCode(opSoPackageDeliveryInfo.getZipCode());
                        opSalesOrderVO.setReceiverPhone(opSoPackageDeliveryInfo.getReceiverPhone());
                        opSalesOrderVO.setReceiver(opSoPackageDeliveryInfo.getReceiver());
                        CommDistrictVO commonDistrict = commAddressService.findDistrictById(opSoPackageDeliveryInfo.getDistrictId().intValue());
                        if (commonDistrict != null) {
                            String fullName = commonDistrict.getFullName();
                            if (StringUtils.isNotBlank(fullName)) {
                                // Only a full name with exactly four "-" parts fills the fields,
                                // and the first part is skipped. For example, "A-B-C-D" gives
                                // province B, city C and district D; any other count leaves all
                                // three unset.
                                String[] names = fullName.split("-");
                                if (names.length == 4) {
                                    opSalesOrderVO.setProvince(names[1]);
                                    opSalesOrderVO.setCity(names[2]);
                                    opSalesOrderVO.setDistrict(names[3]);

                                }
                            }
                        }
                    }
                }
            }
        }
        opSalesOrderVO.setOpSoPackageSkuVOs(opSoPackageSkuVOs);
        return opSalesOrderVO;
    }

    @Override
    @Transactional
    public boolean pay(String orderCode, Integer paymentType, BigDecimal totalAmount, String payAccount) throws Exception {
        // The trade number is passed as an empty string and the member account and operator as
        // null, unlike payAccount, which passes them through.
        return updateOrderPayStatus(orderCode, paymentType, totalAmount, payAccount, "", null, null, "");
    }

    @Override
    public boolean thirdpartyOrderPay(String orderCode, Integer paymentType, BigDecimal totalAmount, String payAccount, Date payTime) throws Exception {
        // This path takes the payment time from the caller and runs without the @Transactional
        // that pay and payAccount carry.
        return updateThridPartyOrderPayStatus(orderCode, paymentType, totalAmount, payAccount, "", payTime);
    }

    @Override
    @Transactional
    public boolean payAccount(String orderCode, Integer paymentType, BigDecimal totalAmount, String payAccount,
                              MemberAccountDto opMemberAccount, Long operatorId, String operatorName) throws Exception {
        return updateOrderPayStatus(orderCode, paymentType, totalAmount, payAccount, "", opMemberAccount, operatorId, operatorName);
    }

    private static BigDecimal getTotalAmount(List<OpSoPackageVO> opSoPackageVOs) {
        BigDecimal totalAmount = BigDecimal.ZERO;
        for (OpSoPackageVO packageVO : opSoPackageVOs) {
            List<OpSoPackageSkuVO> packageSkuVOs = packageVO.getOpSoPackageSkuVOs();
            // If any package has an empty or null SKU list, the whole order totals zero, and sums
            // from earlier packages are dropped.
            if (CollectionUtils.isEmpty(packageSkuVOs)) {
                return BigDecimal.ZERO;
            }
            for (OpSoPackageSkuVO packageSkuVO : packageSkuVOs) {
                // Each line is rounded to 2 places HALF_UP before it is added, so the total is a
                // sum of rounded lines. For example, 1.005 × 3 = 3.015 becomes 3.02.
                totalAmount = totalAmount.add(packageSkuVO.getUnitPrice().multiply(BigDecimal.valueOf(packageSkuVO.getQuantity())).setScale(2, RoundingMode.HALF_UP));
            }
        }
        return totalAmount;
    }

    private static BigDecimal validByCouponCodeAndSkus(OpSalesOrderVO orderVO) {
        List<OpSoPackageVO> soPackages = orderVO.getOpSoPackageVOs();

        if (CollectionUtils.isNotEmpty(soPackages)) {
            List<CouponPromSkuVO> couponSkuList = new ArrayList<>();
            for (OpSoPackageVO soPackage : soPackages) {
                for (OpSoPackageSkuVO soPackageSku : soPackage.getOpSoPackageSkuVOs()) {
                    CouponPromSkuVO promSku = new CouponPromSkuVO();
                    promSku.setBrandId(soPackageSku.getBrandId());
                    promSku.setCategroyId(soPackageSku.getCategroyId());
                    promSku.setSkuCode(soPackageSku.getSkuCode());
                    // Coupon base per line is (unit price − unit discount) × quantity, unrounded.
                    // For example, (100 − 10) × 2 = 180.
                    promSku.setPrice(soPackageSku.getUnitPrice().subtract(soPackageSku.getUnitDiscount()).multiply(BigDecimal.valueOf(soPackageSku.getQuantity())));
                    couponSkuList.add(promSku);
                }
            }
            CouponPromRtnVO couponRtnVO = PegasusOperationServiceFacade.getInstance().validByCouponCodeAndSkus(couponSkuList,
                    orderVO.getCouponCode(), orderVO.getMemberId());
            // The coupon discount is whatever promSum the facade returns for these lines, code and
            // member.
            return couponRtnVO.getPromSum();
        } else {
            // With no packages the facade is not called and the coupon discount is zero.
            BigDecimal couponDiscount = BigDecimal.ZERO;
            return couponDiscount;
        }
    }

    private static void promotByCouponCodeAndSkus(OpSalesOrderVO orderVO) {
        List<OpSoPackageVO> soPackages = orderVO.getOpSoPackageVOs();

        if (CollectionUtils.isNotEmpty(soPackages)) {
            List<CouponPromSkuVO> couponSkuList = new ArrayList<>();
            for (OpSoPackageVO soPackage : soPackages) {
                for (OpSoPackageSkuVO soPackageSku : soPackage.getOpSoPackageSkuVOs()) {
                    CouponPromSkuVO promSku = new CouponPromSkuVO();
                    promSku.setBrandId(soPackageSku.getBrandId());
                    promSku.setCategroyId(soPackageSku.getCategroyId());
                    promSku.setSkuCode(soPackageSku.getSkuCode());
                    // A discount price above zero replaces the unit price minus unit discount as
                    // the line base. For example, discount price 80 × 2 = 160 instead of (100 −
                    // 10) × 2 = 180.
                    if (soPackageSku.getDiscountPrice().doubleValue() > 0) {//如果存在活动价格
                        promSku.setPrice(soPackageSku.getDiscountPrice().multiply(BigDecimal.valueOf(soPackageSku.getQuantity())));
                    } else {
                        promSku.setPrice(soPackageSku.getUnitPrice().subtract(soPackageSku.getUnitDiscount()).multiply(BigDecimal.valueOf(soPackageSku.getQuantity())));
                    }
                    couponSkuList.add(promSku);
                }
            }
            // The third argument is passed as null, and nothing from the call is returned to the
            // caller.
            PegasusOperationServiceFacade.getInstance().promotByCouponCodeAndSkus(couponSkuList, orderVO.getMemberId(), null, orderVO.getCouponCode());
        }
    }

    private static BigDecimal getLineDiscount(List<OpSoPackageVO> opSoPackageVOs) {
        BigDecimal lineDiscount = BigDecimal.ZERO;
        for (OpSoPackageVO packageVO : opSoPackageVOs) {
            List<OpSoPackageSkuVO> packageSkuVOs = packageVO.getOpSoPackageSkuVOs();
            // Same early-zero rule as getTotalAmount: one package without SKUs makes the whole
            // result zero. Lines are not rounded here.
            if (CollectionUtils.isEmpty(packageSkuVOs)) {
                return BigDecimal.ZERO;
            }
            for (OpSoPackageSkuVO packageSkuVO : packageSkuVOs) {
                lineDiscount = lineDiscount.add(packageSkuVO.getUnitDiscount().multiply(BigDecimal.valueOf(packageSkuVO.getQuantity())));
            }
        }
        return lineDiscount;
    }


    private static BigDecimal getLinePoint(List<OpSoPackageVO> opSoPackageVOs) {
        BigDecimal linePoint = BigDecimal.ZERO;
        for (OpSoPackageVO packageVO : opSoPackageVOs) {
            List<OpSoPackageSkuVO> packageSkuVOs = packageVO.getOpSoPackageSkuVOs();
            // One package without SKUs makes the point total zero; lines are summed unrounded as
            // unit point × quantity.
            if (CollectionUtils.isEmpty(packageSkuVOs)) {
                return BigDecimal.ZERO;
            }
            for (OpSoPackageSkuVO packageSkuVO : packageSkuVOs) {
                linePoint = linePoint.add(packageSkuVO.getUnitPoint().multiply(BigDecimal.valueOf(packageSkuVO.getQuantity())));
            }
        }
        return linePoint;
    }

    private static BigDecimal getLinePointDeduction(List<OpSoPackageVO> opSoPackageVOs) {
        BigDecimal linePointDeduction = BigDecimal.ZERO;
        for (OpSoPackageVO packageVO : opSoPackageVOs) {
            List<OpSoPackageSkuVO> packageSkuVOs = packageVO.getOpSoPackageSkuVOs();
            // One package without SKUs makes the deduction total zero; lines are summed unrounded
            // as unit point deduction × quantity.
            if (CollectionUtils.isEmpty(packageSkuVOs)) {
                return BigDecimal.ZERO;
            }
            for (OpSoPackageSkuVO packageSkuVO : packageSkuVOs) {
                linePointDeduction = linePointDeduction.add(packageSkuVO.getUnitPointDeduction().multiply(BigDecimal.valueOf(packageSkuVO.getQuantity())));
            }
        }
        return linePointDeduction;
    }

    @Override
    public OpSalesOrder getOrderByCode(String orderCode, String channelCode) {
        OpSalesOrderExample example = new OpSalesOrderExample();
        OpSalesOrderExample.Criteria criteria = example.createCriteria().andCodeEqualTo(orderCode);
        // The channel filter is added only when channelCode is non-blank; otherwise this matches
        // on code alone.
        if (StringUtils.isNotBlank(channelCode)) {
            criteria.andChannelCodeEqualTo(channelCode);
        }
        List<OpSalesOrder> orders = opSalesOrderMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(orders)) {
            return null;
        }
        // When several orders share the code, the first row returned wins; with none the result is
        // null.
        return orders.get(0);
    }

    @Override
    public OpSalesOrder getOrderByCode(String orderCode) {
        OpSalesOrderExample example = new OpSalesOrderExample();
        example.createCriteria().andCodeEqualTo(orderCode);
        List<OpSalesOrder> orders = opSalesOrderMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(orders)) {
            return null;
        }
        return orders.get(0);
    }

    @Override
    public boolean orderSpecilIsCancel(String orderCode) {
        OpSalesOrderExample example = new OpSalesOrderExample();
        // True only when an order with this code has sales order status 0.
        example.createCriteria().andCodeEqualTo(orderCode).andSalesOrderStatusEqualTo(0);
        List<OpSalesOrder> orders = opSalesOrderMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(orders)) {
            return false;
        }
        return true;
    }

    /**
     * Holder whose list fields start empty and are public as well as exposed through getters and
     * setters.
     */
    static class OpSoList {
        public List<String> referenceCodes = new ArrayList<>();
        public List<BigDecimal> totalPoints = new ArrayList<>();
        public List<WhCommandVO> whCommands = new ArrayList<>();
        public List<List<WhReleaseOccupationVO>> whReleaseOccupationVOs = new ArrayList<>();

        public List<String> getReferenceCodes() {
            return referenceCodes;
        }

        public void setReferenceCodes(List<String> referenceCodes) {
            this.referenceCodes = referenceCodes;
        }

        public List<BigDecimal> getTotalPoints() {
            return totalPoints;
        }

        public void setTotalPoints(List<BigDecimal> totalPoints) {
            this.totalPoints = totalPoints;
        }

        public List<WhCommandVO> getWhCommands() {
            return whCommands;
        }

        public void setWhCommands(List<WhCommandVO> whCommands) {
            this.whCommands = whCommands;
        }

        public List<List<WhReleaseOccupationVO>> getWhReleaseOccupationVOs() {
            return whReleaseOccupationVOs;
        }

        public void setWhReleaseOccupationVOs(List<List<WhReleaseOccupationVO>> whReleaseOccupationVOs) {
            this.whReleaseOccupationVOs = whReleaseOccupationVOs;
        }
    }

    @Override
    public Integer orderStatus(String orderCode) {
        OpSalesOrderExample example = new OpSalesOrderExample();
        example.createCriteria().andCodeEqualTo(orderCode);
        List<OpSalesOrder> orders = opSalesOrderMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(orders)) {
            // -1 is returned when no order has this code; otherwise it is the first matching
            // order's status.
            return -1;
        }
        return orders.get(0).getSalesOrderStatus();
    }

    @Override
    @Transactional
    public Integer delete(Long orderId, String remark) throws OperationException {

        OpSalesOrderExample orderExample = new OpSalesOrderExample();

        orderExample.createCriteria().andIdEqualTo(orderId);

        List<OpSalesOrder> opSalesOrders = opSalesOrderMapper.selectByExample(orderExample);

        // This expects the id to match a row; the hide flag and status of that first row decide
        // the rest.
        OpSalesOrder opSalesOrder = opSalesOrders.get(0);

        Integer retStatus = 1;
        //未隐藏
        if (0 == opSalesOrder.getHideFlag().intValue()) {

            boolean flag = false;
            if (0 == opSalesOrder.getSalesOrderStatus().intValue()) {

                flag = true;
                retStatus = 1;
            } else if (12 == opSalesOrder.getSalesOrderStatus().intValue()) {

                flag = true;
                retStatus = 1;
            } else if (1 != opSalesOrder.getSalesOrderStatus().intValue() &&
                    2 != opSalesOrder.getSalesOrderStatus().intValue()) {

                flag = true;
                retStatus = 1;
            } else {
                flag = true;
                retStatus = 1;
            }
            if (flag) {
                OpSalesOrder updateRecord = new OpSalesOrder();
                updateRecord.setId(orderId);
                updateRecord.setHideFlag(1);
                if(StringUtils.isNotBlank(remark))
                	updateRecord.setRemark(remark);
                // This is a selective update, so only the id, the hide flag and, when it isn't
                // blank, the remark are written. The row stays in the table with its other columns
                // unchanged.
                int count = opSalesOrderMapper.updateByPrimaryKeySelective(updateRecord);
                // Any updated row count other than exactly one, zero included, ends in this
                // exception instead of a return value.
                if (count != 1) {
                    throw new OperationException("OP0004", "订单删除失败,记录多于一条");
                }
                retStatus = 1;
            }
        }
        return retStatus;
    }

    @Override
    public boolean orderPay(String orderCode, Integer paymentType, BigDecimal totalAmount, String payAccount,
                            String tradeNo) throws Exception {
        // Same as pay but passes the caller's trade number, and it is not marked @Transactional.
        return updateOrderPayStatus(orderCode, paymentType, totalAmount, payAccount, tradeNo, null, null, "");
    }
}
