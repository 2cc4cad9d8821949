package com.ixdeto.pegasus.service.operation.channelservice.impl;

import com.alibaba.fastjson.JSON;
import com.ixdeto.account.dto.MemberAccountDto;
import com.ixdeto.cart.enums.CartPackSourceEnum;
import com.ixdeto.cart.resp.CartProductPack;
import com.ixdeto.cart.service.CartService;
import com.ixdeto.commdata.service.ChannelQueryService;
import com.ixdeto.commdata.service.CommEntityOperationRcdService;
import com.ixdeto.commdata.vo.ChannelVO;
import com.ixdeto.commdata.vo.CommEntityOpRcdVO;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.cooperation.enums.DepositStatus;
import com.ixdeto.cooperation.service.deposit.DepositMapService;
import com.ixdeto.cooperation.service.deposit.DepositService;
import com.ixdeto.cooperation.vo.deposit.DepositInfoVO;
import com.ixdeto.kit.kafka.producer.KafkaProducerClient;
import com.ixdeto.member.constant.MemberPointConstant;
import com.ixdeto.member.service.MemberQueryService;
import com.ixdeto.member.util.DateTool;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.message.enums.MsgTypeEnum;
import com.ixdeto.message.enums.PublishTypeEnum;
import com.ixdeto.message.service.EmailSendService;
import com.ixdeto.message.service.MsgSendService;
import com.ixdeto.message.vo.EmailVO;
import com.ixdeto.message.vo.MsgSingleVo;
import com.ixdeto.pegasus.merchandise.service.McPsProductService;
import com.ixdeto.pegasus.merchandise.vo.PsProductVO;
import com.ixdeto.pegasus.merchandise.vo.PsSpvVO;
import com.ixdeto.pegasus.service.operation.PegasusChannelServiceFacade;
import com.ixdeto.pegasus.service.operation.channelservice.OpSalesOrderService;
import com.ixdeto.pegasus.service.operation.channelvo.OrderTypeEnum;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderIdentityMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPayLogMapper;
import com.ixdeto.pegasus.service.operation.exception.ChannelException;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPayLog;
import com.ixdeto.pegasus.service.operation.service.CommOrderAdapterService;
import com.ixdeto.pegasus.service.operation.service.OpMakeOrderService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSendPromotionService;
import com.ixdeto.pegasus.service.operation.vo.OpSaleOrderIdentityVO;
import com.ixdeto.privilege.exception.PrivilegeBusinessException;
import com.ixdeto.privilege.service.InterestGoodsService;
import com.ixdeto.privilege.vo.InterestGoodsGiveVO;
import com.ixdeto.wms.constant.PegasusConstants;
import com.ixdeto.wms.vo.WhCommandSkuVO;
import com.ixdeto.wms.vo.WhCommandVO;
import com.ixdeto.wms.vo.WhInvOccupyVO;
import com.ixdeto.wms.vo.WhReleaseOccupationVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opSalesOrderService")
public class OpSalesOrderServiceImpl implements OpSalesOrderService {
    private final Logger logger = LoggerFactory.getLogger(OpSalesOrderServiceImpl.class);

    @Autowired
    private OpSalesOrderMapper opSalesOrderMapper;
    @Autowired
    private MemberQueryService memberQueryService;
    @Autowired
    private OpSoPackageMapper opSoPackageMapper;
    @Autowired
    private OpSoPackageSkuMapper opSoPackageSkuMapper;
    @Autowired
    private OpSoPayLogMapper opSoPayLogMapper;
    @Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;
    @Autowired
    private OpSendPromotionService opSendPromotionService;
    @Autowired
    private OpSalesOrderIdentityMapper opSalesOrderIdentityMapper;
    @Autowired
    private ChannelQueryService channelQueryService;
    @Autowired
    private InterestGoodsService interestGoodsServiceNew;
    @Autowired
    private MsgSendService msgSendService;
    @Autowired
    private EmailSendService emailSendService;
    @Autowired
    private CommOrderAdapterService commOrderAdapterService;
    @Autowired
    private OpMakeOrderService opMakeOrderService;

    @Autowired
    private KafkaProducerClient kafkaProducerClient;
    @Autowired
    private CartService cartService;
    @Autowired
    private McPsProductService mcPsProductService;
    @Autowired
    private DepositService depositService;
    @Autowired
    private CommEntityOperationRcdService commEntityOperationRcdService;
    @Autowired
    private DepositMapService depositMapService;

    //定义内部类，存放包裹的所有奖励的积分信息
    class AddPointBean {
        String packageCode;
        BigDecimal point;

        public String getPackageCode() {
            return packageCode;
        }

        public void setPackageCode(String packageCode) {
            this.packageCode = packageCode;
        }

        public BigDecimal getPoint() {
            return point;
        }

        public void setPoint(BigDecimal point) {
            this.point = point;
        }
    }

    /**
     * Moves an order at status 1 to paid. It requires the paid total to match needToPayAmount,
     * then sets package and order statuses, credits points, dispatches outbound stock, logs the
     * payment, and notifies. It returns false when no order at status 1 exists or the update
     * touches no row.
     */
    @Transactional
    @Override
    public boolean updateOrderPayStatus(String orderCode,Integer paymentType, BigDecimal totalAmount,String payAccount,String tradeNo,MemberAccountDto opMemberAccount,
                                        Long operatorId, String operatorName) throws Exception {
        logger.info("updateOrderPayStatus订单支付状态修改开始");
        logger.info("orderCode:"+orderCode);
        logger.info("paymentType:"+paymentType);
        logger.info("totalAmount:"+totalAmount);
        List<String> toAddressList=new ArrayList<String>();
        toAddressList.add("ops.alert@company.example");
        List<String> packageCrossBorder5=new ArrayList<String>();
        //修改订单状态
        OpSalesOrderExample example = new OpSalesOrderExample();
        // Only orders at status 1 are picked up, so a second call for an already-paid order
        // returns false.
        example.createCriteria().andCodeEqualTo(orderCode).andSalesOrderStatusEqualTo(1);//code状态为1时
        List<OpSalesOrder> list = opSalesOrderMapper.selectByExample(example);
        if (list == null || list.isEmpty()) {
            return false;
        }
        Date now = new Date();
        OpSoList opSoList = new OpSoList();
        // Only the first match is processed.
        OpSalesOrder opSalesOrder = list.get(0);
        if (opSalesOrder.getSalesOrderStatus() != 1 &&
        		opSalesOrder.getSalesOrderStatus() != 2&&opSalesOrder.getSalesOrderStatus() != 0) {
            return true;
        }
        // compareTo ignores scale, so 10.0 and 10.00 match. Exchange payments skip the amount
        // check entirely.
        if (opSalesOrder.getNeedToPayAmount().compareTo(totalAmount) != 0 && !PegasusConstants.Payment.TYPE_EXCHANGE.equals(paymentType)) {
            throw new ChannelException("CH2001", "支付金额有误!");
        }
        OpSoPackageExample example2 = new OpSoPackageExample();
        example2.createCriteria().andSalesOrderIdEqualTo(opSalesOrder.getId());
        List<OpSoPackage> opSoPackages = opSoPackageMapper.selectByExample(example2);
        // bool stays true only while no package needs express delivery. zitibool stays true only
        // while every pickup package can be closed at once. Both true means status 12 with audit
        // time set.
        boolean zitibool = true, bool = true;
        int auditPackCount = 0;
        boolean auditBool = false; //true：第三方所有包裹都审核
        // Ends up holding the first SKU of the last package that has SKUs, whatever its delivery
        // type. The ORDERTYPE_11 benefit step below reads its SKU code and quantity from it.
        OpSoPackageSku opSoPackageSku=null;//保税权益商品(单一商品)
        // Everything inside this try is caught at the end, logged and emailed, and the method then
        // returns true. Only the amount check above and the lookups before it propagate to the
        // caller.
        try {
            ChannelVO opChannel = channelQueryService.getByCode(opSalesOrder.getChannelCode());
            List<AddPointBean> addPointBeanList = new ArrayList<AddPointBean>();          
            if (opSoPackages != null && !opSoPackages.isEmpty()) {
                
                for (OpSoPackage opSoPackage : opSoPackages) {
                    WhCommandVO whCommand = new WhCommandVO();
                    OpSoPackage soPackage = opSoPackage;
                    OpSoPackageSkuExample example3 = new OpSoPackageSkuExample();
                    example3.createCriteria().andPackageIdEqualTo(soPackage.getId());
                    List<OpSoPackageSku> opSoPackageSkus = opSoPackageSkuMapper.selectByExample(example3);
                    if(CollectionUtils.isNotEmpty(opSoPackageSkus)){
                        opSoPackageSku = opSoPackageSkus.get(0);
                    }
                    if (soPackage.getDeliveryType().equals(OpSoPackage.DELIVERY_TYPE_NOT_EXPRESS)) {
                        whCommand.setWarehouseCode(soPackage.getDispatchWarehouseCode());
                        whCommand.setInOutType(WhCommandVO.TYPE_SALES_OUT);
                        whCommand.setReferenceCode(soPackage.getCode());
                        whCommand.setPhysicalWarehouseCode(opSoPackage.getPhysicalWarehouseCode());
                        List<WhReleaseOccupationVO> whReleaseOccupationVOList = new ArrayList<WhReleaseOccupationVO>();
                        if (opSoPackageSkus != null && !opSoPackageSkus.isEmpty()) {
                            //组装出库信息
                            List<WhCommandSkuVO> whCommandSkuList = new ArrayList<WhCommandSkuVO>();
                            // Sums totalPriceAfterApt over every SKU in the package, before the
                            // skip below, so skipped CHN1075 SKUs still count. Example: SKUs at
                            // 30.00 and 20.50 give a point of 50.50.
                            BigDecimal point = BigDecimal.ZERO;
                            for (OpSoPackageSku entity : opSoPackageSkus) {
                            	point = point.add(entity.getTotalPriceAfterApt());
                            	// Outbound lines are built only for packages with a known type
                            	// other than 6, no expected receive date, and a non-JIT SKU. isJit
                            	// is unboxed here, so it must not be null.
                            	if(soPackage.getPackageType()!= null && soPackage.getPackageType() != OpSoPackage.PACKAGE_TYPE_6 && soPackage.getExpectReceiveDate()==null && 1!=entity.getIsJit()){
                            	if(null!=entity.getCrossBorderFlag()&&entity.getCrossBorderFlag().intValue()>0&&"CHN1075".equals(opChannel.getCode())){//保税商品渠道来源是海淘不立即出库
                            		logger.info("CHN1075 海淘不立即出库"+entity.getSkuCode());
                            		continue;
                            	}
                                    WhCommandSkuVO whCommandSku = new WhCommandSkuVO();
                                    WhReleaseOccupationVO whReleaseOccupationVO=new WhReleaseOccupationVO();
                                    whCommandSku.setSkuCode(entity.getSkuCode());
                                    whCommandSku.setPlanedQuantity(entity.getQuantity());
                                    whCommandSkuList.add(whCommandSku);
                                    whReleaseOccupationVO.setOccupyType(WhInvOccupyVO.TYPE_SALES_OUT);
                                    whReleaseOccupationVO.setReferenceCode(entity.getCode());
                                    whReleaseOccupationVOList.add(whReleaseOccupationVO);
                                }
                            }
                            // Defaulted only after the SKU loop. That loop checks for null itself,
                            // but the comparisons below rely on a non-null type.
                            if(soPackage.getPackageType()==null){
                            	soPackage.setPackageType(0);//PackageType为空时默认为0
                            }
                            //有expectReceiveDate或包裹类型为5、6时不加积分
                            if (soPackage.getExpectReceiveDate() != null || soPackage.getPackageType() == OpSoPackage.PACKAGE_TYPE_6 || soPackage.getPackageType() == OpSoPackage.PACKAGE_TYPE_5) {
                            	if(null!=soPackage.getPackageType() && soPackage.getPackageType()==OpSoPackage.PACKAGE_TYPE_8){
                            		soPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);
                            		auditPackCount++;
                            	}
                            }
                            else if(null!=soPackage.getCrossBorderFlag()&&soPackage.getCrossBorderFlag().intValue()>0&&"CHN1075".equals(opChannel.getCode())){//保税商品渠道来源是海淘，自动不加积分
                            	logger.info("CHN1075 海淘不加积分"+soPackage.getCode());
                            }
                            else {
                                if (soPackage.getExpectReceiveDate() == null) {//会员无需等待提货
                                	AddPointBean addPointBean = new AddPointBean();
                                	addPointBean.setPackageCode(soPackage.getCode());
                                	addPointBean.setPoint(point);
                                	addPointBeanList.add(addPointBean);
                                }
                            }
                            opSoList.getReferenceCodes().add(soPackage.getCode());
                            opSoList.getTotalPoints().add(point);
                            // A package whose SKUs were all skipped gets no warehouse command. Its
                            // code and point are still recorded in referenceCodes and totalPoints.
                            if (!whCommandSkuList.isEmpty()) {
                                whCommand.setWhCommandSkuList(whCommandSkuList);
                                opSoList.getWhCommands().add(whCommand);
                                opSoList.getWhReleaseOccupationVOs().add(whReleaseOccupationVOList);
                            }
                        }
                        //自提时间为null代表不限自提，状态设置为已收货，否则为待制作
                        if (soPackage.getExpectReceiveDate() == null) {
                            soPackage.setOrderMakeTime(now);
                            soPackage.setDeliveryTime(now);
                            soPackage.setReceiveTime(now);
                            soPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);
                        } else {
                            soPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
                            soPackage.setPhysicalWarehouseCode("");
                            zitibool = false;
                        }
                        //渠道类型为1且包裹类型为6时，包裹待制作
                        if (opChannel != null && opChannel.getChannelType() == 1 && soPackage.getPackageType() != null && soPackage.getPackageType() == OpSoPackage.PACKAGE_TYPE_6) {
                            soPackage.setOrderMakeTime(null);
                            soPackage.setDeliveryTime(null);
                            soPackage.setReceiveTime(null);
                            soPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
                            soPackage.setPhysicalWarehouseCode("");
                            zitibool = false;
                        }
                        // Last override for cross-border packages on channel CHN1075. The flag
                        // becomes 5 and the code is collected for the Kafka topic sent after
                        // payment.
                        if(null!=soPackage.getCrossBorderFlag()&&soPackage.getCrossBorderFlag().intValue()>0&&"CHN1075".equals(opChannel.getCode())){//保税商品渠道来源是海淘
                        	soPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
                        	soPackage.setCrossBorderFlag(5);
                        	packageCrossBorder5.add(soPackage.getCode());
                        	zitibool = false;
                        }
                        // This is a full-row update, so the nulled times and the empty warehouse
                        // code are written as they are.
                        opSoPackageMapper.updateByPrimaryKey(soPackage);
                    }
                    else{
                    	bool = false;//存在需快递的包裹
                    	// Express packages are written only for channel type 1. Otherwise they
                    	// stay untouched.
                    	if (opChannel != null && opChannel.getChannelType() == 1) {
                            soPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
                            soPackage.setPhysicalWarehouseCode("");
                            opSoPackageMapper.updateByPrimaryKey(soPackage);
                        }
                    }
                    // Checked after every package, so auditBool turns true only once every package
                    // has been counted. Only pickup packages of PACKAGE_TYPE_8 that reach the
                    // no-points branch are counted. With no packages the loop never runs and
                    // auditBool stays false.
                    if(auditPackCount == opSoPackages.size()){//所有包裹已收货
                        auditBool = true;
                    }
                }
            }
            // Status 12 when nothing is left to ship or make. Otherwise channel type 1 is
            // force-audited at status 11, and any other channel goes to status 10.
            if (bool && zitibool){
                opSalesOrder.setSalesOrderStatus(12);
                opSalesOrder.setAuditTime(now);
            }else{
                if (opChannel != null && opChannel.getChannelType() == 1) {
                    opSalesOrder.setIsForceAudit(1);
                    opSalesOrder.setAuditTime(DateUtil.getNow());
                    opSalesOrder.setSalesOrderStatus(11);
                } else {
                    opSalesOrder.setSalesOrderStatus(10);
                }
            }
            opSalesOrder.setPaymentType(paymentType);
            opSalesOrder.setPayTime(now);
            opSalesOrder.setTradeNo(tradeNo);

            //拼团订单下单后需要等待拼团成功后才可继续推送到后端
            CommEntityOpRcdVO commEntityOpRcd = null;
            // Group-buy orders (type 10) are held at status 9. The operation record is inserted
            // only after the order update succeeds, once entityId is known. orderType must not be
            // null.
            if (opSalesOrder.getOrderType().intValue()==10){
                opSalesOrder.setRemark("拼团中，系统挂起");
                opSalesOrder.setSalesOrderStatus(9);

                commEntityOpRcd = new CommEntityOpRcdVO();
                commEntityOpRcd.setEntityName("OpSalesOrder");
                commEntityOpRcd.setOperationDesc("拼团中，系统挂起");
                commEntityOpRcd.setOperationTime(new Date());
                commEntityOpRcd.setOperationType(1);
                commEntityOpRcd.setOperatorId(1L);
                commEntityOpRcd.setOperatorName("system");
            }
            //跨境订单：身份证正反面照片都有且审核状态不为2时，订单系统挂起，等待照片审核
            if(opSalesOrder.getCrossBorderFlag()!=null && opSalesOrder.getCrossBorderFlag().intValue()==1){
                OpSaleOrderIdentityVO identityVO = opSalesOrderIdentityMapper.selectBySalesOrderId(opSalesOrder.getId());
                if(identityVO != null && StringUtils.isNotBlank(identityVO.getImgBack()) && StringUtils.isNotBlank(identityVO.getImgFront()) && identityVO.getAuditStatus()!=2){
                    opSalesOrder.setSalesOrderStatus(9);

                    commEntityOpRcd = new CommEntityOpRcdVO();
                    commEntityOpRcd.setEntityName("OpSalesOrder");
                    commEntityOpRcd.setOperationDesc("海淘个人订单需照片审核");
                    commEntityOpRcd.setOperationTime(new Date());
                    commEntityOpRcd.setOperationType(1);
                    commEntityOpRcd.setOperatorId(1L);
                    commEntityOpRcd.setOperatorName("system");
                    commEntityOpRcd.setEntityId(opSalesOrder.getId()+"");
                    commEntityOperationRcdService.insertRcd(commEntityOpRcd);
                }
            }

            // The selective update writes only the non-null fields of the order.
            int count = opSalesOrderMapper.updateByPrimaryKeySelective(opSalesOrder);
            // Promotion gifts are sent for status 12 before the row count is checked.
            if(opSalesOrder.getSalesOrderStatus() == 12){//状态为12时发送促销赠品
            	opSendPromotionService.sendPromotionService(opSalesOrder.getId());
            }
            logger.warn("pay debug info:before count");
            if (count > 0) {
                if(commEntityOpRcd!=null){
                    commEntityOpRcd.setEntityId(opSalesOrder.getId()+"");
                    commEntityOperationRcdService.insertRcd(commEntityOpRcd);
                }
                logger.warn("pay debug info:count > 0");

                try{
                    //判断是否是储值卡
                    if (!StringUtils.isBlank(opSalesOrder.getMemberCode()) && !PegasusConstants.Payment.PRE_DEPOSIT.equals(paymentType) && addPointBeanList.size()>0) {
                        //加积分
                    	for(int i=0;i<addPointBeanList.size();i++){
                    		// compareTo == 1 means strictly positive, so a zero point is skipped.
                    		// With double-point pay time, a second credit of the same amount is
                    		// added as activity points.
                    		if(addPointBeanList.get(i).getPoint().compareTo(BigDecimal.ZERO)==1){
                    			PegasusChannelServiceFacade.getInstance().addPoint(opSalesOrder.getMemberCode(), addPointBeanList.get(i).getPackageCode(),
                                        addPointBeanList.get(i).getPoint());
                    			if(commOrderAdapterService.isDoublePointOrder(opSalesOrder.getPayTime())){
                                    PegasusChannelServiceFacade.getInstance().addMemberCommonPoint(opSalesOrder.getMemberCode(), addPointBeanList.get(i).getPackageCode(),
                                            addPointBeanList.get(i).getPoint(), MemberPointConstant.Pont_Type_Id.TYPE_ADD_ACTIVITY);
                                }
                    			
                    		}else{
                    			logger.info("积分小于 不走 添加积分信息");
                    		}
                            
                    	} 
                    }
                }catch (Exception e){
                    logger.error(orderCode+",积分添加异常："+e.getMessage());
                    logger.error("积分兑换商品，通知兑换服务异常,message:"+e.getMessage());
                	EmailVO emailVO=new EmailVO();
                	emailVO.setSubject("积分添加异常");
                	emailVO.setToAddressList(toAddressList);
                	emailVO.setContent("订单号："+orderCode+","+e.getMessage());
                	emailSendService.send(emailVO);
                }

                // 出库操作
                try {
                    logger.info("出库操作前******************orderCode:"+orderCode+",opSoList.getWhCommands().size:"+opSoList.getWhCommands().size());
                    WhCommandVO command = null;
                    String packageCode = null;
                    List<WhReleaseOccupationVO> releaseList = null;
                    // Index i pairs whCommands with whReleaseOccupationVOs. Both lists are only
                    // ever appended together, so they stay the same length.
                    for (int i = 0; i < opSoList.getWhCommands().size(); i++) {
                        command = opSoList.getWhCommands().get(i);
                        packageCode = command.getReferenceCode();
                        releaseList = opSoList.getWhReleaseOccupationVOs().get(i);
                        boolean success = opMakeOrderService.dispatchBillCreateThenFinish(packageCode, command, releaseList);
                        if(success == true){
                        	logger.info("pay debug success commandCode:orderId="+opSalesOrder.getId());
                        }else{
                        	logger.error("pay debug commandCode:orderId="+opSalesOrder.getId()+"code="+opSalesOrder.getCode());
                        }
                    }
                    logger.info("**********************出库结束******************************************");
                } catch (Exception e) {
                    e.printStackTrace();
                    logger.error(orderCode+",出库操作异常："+e.getMessage());
                    // This adds a recipient to the shared list, so every later alert email in this
                    // call also goes to it.
                    toAddressList.add("stock.alert@company.example");
                	EmailVO emailVO=new EmailVO();
                	emailVO.setSubject("出库操作异常");
                	emailVO.setToAddressList(toAddressList);
                	emailVO.setContent("订单号："+orderCode+",异常信息"+e.getMessage());
                	emailSendService.send(emailVO);
                }

                //系统自动给第三方渠道订单审核
                if (!(bool && zitibool) && ((opChannel == null || opChannel.getChannelType() != 1)) && auditBool
                        && !"CHN1031".equals(opSalesOrder.getChannelCode()) && !"CHN2042".equals(opSalesOrder.getChannelCode())) {
                    opSalesOrderInnerService.auditSalesOrder(opSalesOrder.getId(), false);
                }
                OpSoPayLog log = new OpSoPayLog();
                log.setPayAmount(totalAmount);
                log.setPaymentType(paymentType);
                log.setPayTime(now);
                log.setSalesOrderId(opSalesOrder.getId());
                log.setPayAccount(payAccount);
                opSoPayLogMapper.insert(log);
                // Pre-deposit payment moves each SKU's after-apt amounts into the account-pay
                // fields, then zeroes them. Example: 99.00 becomes aptAccountPayAmount 99.00 and
                // totalPriceAfterApt 0. The order totals move the same way.
                if (PegasusConstants.Payment.PRE_DEPOSIT.equals(paymentType))
                {
                    logger.info("预存款支付，需要进行抵扣。订单号:" + opSalesOrder.getCode());
                    List<OpSoPackageSku> skus = opSoPackageSkuMapper.findSkuByOrderId(opSalesOrder.getId(), null);
                    for (OpSoPackageSku sku : skus)
                    {
                        sku.setAptAccountPayAmount(sku.getTotalPriceAfterApt());
                        sku.setAptUAccountPayAmount(sku.getUnitPriceAfterApt());
                        sku.setTotalPriceAfterApt(BigDecimal.ZERO);
                        sku.setUnitPriceAfterApt(BigDecimal.ZERO);
                        opSoPackageSkuMapper.updateByPrimaryKeySelective(sku);
                    }
                    // The amount must be copied before needToPayAmount is zeroed on the next line.
                    opSalesOrder.setAccountPayAmount(opSalesOrder.getNeedToPayAmount());
                    opSalesOrder.setNeedToPayAmount(BigDecimal.ZERO);
                    opSalesOrderMapper.updateByPrimaryKeySelective(opSalesOrder);
                }
                try {
                    // The same formatted pay time goes into both the Kafka message and the SMS
                    // text.
                    String payTime = DateTool.date2String(opSalesOrder.getPayTime(), "yyyy-MM-dd HH:mm:ss");
                    Map<String, String> maps = new HashMap<String, String>();
                    maps.put("orderCode", opSalesOrder.getCode());
                    maps.put("memberCode", opSalesOrder.getMemberCode());
                    maps.put("channelCode", opSalesOrder.getChannelCode());
                    maps.put("orderId", opSalesOrder.getId().toString());
                    maps.put("payTime", payTime);
                    // Published after the order and pay log are written inside this transaction.
                    kafkaProducerClient.send("order_pay_succeed", maps);
                    if(CollectionUtils.isNotEmpty(packageCrossBorder5)){
                    	logger.info("CHN1075海淘Kafka处理包裹号："+packageCrossBorder5.toString());
                    	kafkaProducerClient.send("package_CrossBorder_5", packageCrossBorder5);
                    }
                    
                    //调用短信方法
                    if (!StringUtils.isBlank(opSalesOrder.getMemberCode())) {
                    	MemberVO opMember = memberQueryService.getByCode(opSalesOrder.getMemberCode());
                        if (opMember != null && !StringUtils.isBlank(opMember.getVerifiedMobile())) {
                                // The text uses opChannel.getName(). A failure anywhere in this
                                // block skips the SMS and the benefit steps that follow, and is
                                // only logged.
                                String context = "亲爱的 " + opMember.getNickName() + "，感谢您于" + payTime + "惠顾野兽派" + opChannel.getName() + " 。您本次消费的订单号为：" +
                                        opSalesOrder.getCode() + "，如需查询订单详情，请打开野兽派APP或登录野兽派官网（www.shop.example)至\"个人中心-最近的订单\"查询。";

                                List<MsgSingleVo> msgSingleVoList = new ArrayList<MsgSingleVo>();
                                MsgSingleVo msgSingleVo = new MsgSingleVo();
                                msgSingleVo.setMsgTo(opMember.getVerifiedMobile());
                                msgSingleVo.setContent(context);
                                msgSingleVo.setMsgType(MsgTypeEnum.SmsMsg);
                                String countryNumber = opMember.getMobileCode();
                                // A blank code or "+86" after trimming counts as domestic, so "
                                // +86 " is domestic and "+852" is international.
                                Boolean isIntern = !StringUtils.isEmpty(countryNumber) && !countryNumber.trim().equals("+86");
                                if(isIntern){//非+86号码
                                    msgSingleVo.setPublishType(PublishTypeEnum.INTERNATIONAL);
                                    msgSingleVo.setCountryNumber(opMember.getMobileCode());
                                }else{//+86或者为空
                                    msgSingleVo.setPublishType(PublishTypeEnum.IDENTIFYING_CODE);
                                }
                                msgSingleVoList.add(msgSingleVo);
                                msgSendService.sendInterfaceVO(msgSingleVoList);
                        }
                        logger.info(opSalesOrder.getCode()+"查看订单类型 orderType:" + opSalesOrder.getOrderType());
                        // The benefit is granted only for ORDERTYPE_11 orders that have a SKU
                        // captured above. Its virtual SKU code selects the deposit record.
                        if (opSalesOrder.getOrderType().intValue() == OrderTypeEnum.ORDERTYPE_11.getCode() && opSoPackageSku != null){
                            InterestGoodsGiveVO interestGoodsGiveVO = null;
                        	// Kept at 1 unless the deposit lookup supplies an interest id, and
                        	// reported in the alert emails.
                        	Integer quanyiId = 1;//默认权益ID
                            ServiceResp<DepositInfoVO> resp = depositMapService.getDepositByVirtualSkuCode(opSoPackageSku.getSkuCode());//获取权益
                            // A missing deposit stops all remaining steps, but the method still
                            // returns true. Deposit status is left unchanged.
                            if(resp == null || resp.isFailure()){
                                logger.error(orderCode+",获取权益异常,skuCode:"+opSoPackageSku.getSkuCode());
                                EmailVO emailVO=new EmailVO();
                                emailVO.setSubject("获取权益异常");
                                emailVO.setToAddressList(toAddressList);
                                String context = "获取权益异常,订单号：" + opSalesOrder.getCode() + ",skuCode:" + opSoPackageSku.getSkuCode();
                                emailVO.setContent(context);
                                emailSendService.send(emailVO);
                                return true;
                            }
                            try {
                                quanyiId = resp.getBean().getInterestId().intValue();//获取权益ID
                                logger.info("发送权益：quanyiId=" + quanyiId + ",memberid=" + opMember.getId());
                                ServiceResp<InterestGoodsGiveVO> igresp = interestGoodsServiceNew.giveInterestGoods(opMember.getId().intValue(),quanyiId, opSoPackageSku.getQuantity());
                                // When giving the benefit fails, the deposit stays at PAY status,
                                // an alert is sent, and the method returns.
                                if(igresp==null||igresp.isFailure()){
                                	logger.info("giveInterestGoods权益发放失败：" + igresp.getRespMsg());
                                    depositService.update(opSalesOrder.getCode(), DepositStatus.PAY);
                    				logger.error(orderCode+",权益发放异常："+igresp.getRespMsg());
                    				EmailVO emailVO=new EmailVO();
                    				emailVO.setSubject("权益发放异常");
                    				emailVO.setToAddressList(toAddressList);
                                    String context = "订单号：" + opSalesOrder.getCode() + "," + "memberId:" + opMember.getId() + ",权益Id:" + quanyiId + "," + igresp.getRespMsg();
                                    emailVO.setContent(context);
                                    emailSendService.send(emailVO);
                                    return true;
                                }
                                interestGoodsGiveVO = igresp.getBean();
                            } catch (PrivilegeBusinessException e) {
                                logger.error(orderCode+",权益发放异常："+e.getMessage());
                                logger.info("权益加入购物车失败");
                                depositService.update(opSalesOrder.getCode(), DepositStatus.PAY);
                				EmailVO emailVO=new EmailVO();
                				emailVO.setSubject("权益发放异常");
                				emailVO.setToAddressList(toAddressList);
                                String context = "订单号：" + opSalesOrder.getCode() + "," + "memberId:" + opMember.getId() + ",权益Id:" + quanyiId + "," + e.getRetMsg();
                                emailVO.setContent(context);
                                emailSendService.send(emailVO);
                                return true;
                            } catch (Exception e) {
                                logger.info("权益加入购物车失败");
                                depositService.update(opSalesOrder.getCode(), DepositStatus.PAY);
                                logger.error(orderCode+",权益发放异常："+e.getMessage());
                				EmailVO emailVO=new EmailVO();
                				emailVO.setSubject("权益发放异常");
                				emailVO.setToAddressList(toAddressList);
                                String context = "订单号：" + opSalesOrder.getCode() + "," + "memberId:" + opMember.getId() + ",权益Id:" + quanyiId + "," + e.getMessage();
                                emailVO.setContent(context);
                                emailSendService.send(emailVO);
                                return true;
                            }
                            try {
                                logger.info("保存权益商品到购物车入参:memberId:{} interestGetVO:{}",
                                        opMember.getId(), JSON.toJSONString(interestGoodsGiveVO));
                                CartProductPack cartProductPack = new CartProductPack();
                                cartProductPack.setSource(CartPackSourceEnum.BENEFIT);
                                cartProductPack.setOwnerId(opMember.getId());
                                cartProductPack.setFactProductPrice(BigDecimal.ZERO);
                                cartProductPack.setCount(opSoPackageSku.getQuantity());
                                cartProductPack.setSourceBindVal(interestGoodsGiveVO.getInterestGoodsId().toString());
                                //按SKU匹配SPV，设置购物车参数
                                PsProductVO psProductVO = mcPsProductService.findProdByCode(interestGoodsGiveVO.getProductCode());
                                // SKU codes are matched ignoring case. If none match, spvId and
                                // productId stay unset on the cart pack.
                                for(PsSpvVO spv : psProductVO.getSpvList()){
                                    if(spv.getSkuCode().equalsIgnoreCase(interestGoodsGiveVO.getSkuCode())){
                                        cartProductPack.setSpvId(spv.getSpvId());
                                        cartProductPack.setProductId(spv.getProductId());
                                        break;
                                    }
                                }
                                logger.info("cartProductPack:"+cartProductPack.toString());
                                // A null result leaves the deposit at PAY status, and a saved pack
                                // moves it to SEND. An exception here only sends an email, and the
                                // deposit status is not touched.
                                CartProductPack result = cartService.saveInterestPack(cartProductPack);
                                if(result != null){
                                    logger.info("权益成功加入购物车");
                                    depositService.update(opSalesOrder.getCode(), DepositStatus.SEND);
                                }else{
                                    logger.info("权益加入购物车失败");
                                    depositService.update(opSalesOrder.getCode(), DepositStatus.PAY);
                                }
                            } catch (Exception e) {
                            	logger.error("保存权益商品到购物车异常：", e.getMessage());
                            	EmailVO emailVO=new EmailVO();
                            	emailVO.setSubject("保存权益商品到购物车异常");
                            	emailVO.setToAddressList(toAddressList);
                                String context = "订单号：" + opSalesOrder.getCode() + "," + "memberId:" + opMember.getId() + ",权益Id:" + quanyiId + "," + e.getMessage();
                                emailVO.setContent(context);
                                emailSendService.send(emailVO);
                            }
                        }else if (opSalesOrder.getOrderType().intValue() == OrderTypeEnum.ORDERTYPE_12.getCode()){
                            depositService.update(opSalesOrder.getCode(), DepositStatus.PAY);
                        }
                    }
                    }catch (Exception e){
                    logger.error("支付成功，短信异常");
                    logger.error("payErrorMessage"+e.getMessage());
                }
            } else {
                // A zero row count returns false. Package rows updated earlier in this transaction
                // are not reverted here.
                return false;
            }
        }catch (Exception e){
        	logger.error(orderCode+",修改订单状态异常："+e.getMessage());
        	EmailVO emailVO=new EmailVO();
        	emailVO.setSubject("修改订单状态异常");
        	emailVO.setToAddressList(toAddressList);
        	emailVO.setContent("订单号："+orderCode+","+e.getMessage());
        	emailSendService.send(emailVO);
        }
        logger.info("updateOrderPayStatus订单支付状态修改结束");
        return true;
    }

}
