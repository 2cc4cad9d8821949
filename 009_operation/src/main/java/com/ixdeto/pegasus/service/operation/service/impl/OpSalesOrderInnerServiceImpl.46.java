package com.ixdeto.pegasus.service.operation.service.impl;
import com.alibaba.fastjson.JSONObject;
import com.ixdeto.card.enums.GiftFundConsumeTypeEnum;
import com.ixdeto.card.service.FrontGiftFundService;
import com.ixdeto.card.vo.GiftFundRecordVO;
import com.ixdeto.card.vo.GiftFundVO;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.invoice.dto.OpSoInvoiceInfoCond;
import com.ixdeto.invoice.service.FinanceInvoiceInfoService;
import com.ixdeto.invoice.vo.OpSoInvoiceInfoExportVO;
import com.ixdeto.member.service.MemberQueryService;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.payment.enums.PPaymentChannelEnum;
import com.ixdeto.pegasus.service.operation.dao.OpBcWmsMessageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpEBondenMessageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderInnerMapper;
import com.ixdeto.pegasus.service.operation.dao.OpWsPackageResultMsgMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpBcWmsMessage;
import com.ixdeto.pegasus.service.operation.model.OpBcWmsMessageExample;
import com.ixdeto.pegasus.service.operation.model.OpEBondenMessage;
import com.ixdeto.pegasus.service.operation.model.OpHaitaoDeclarationTrace;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderInner;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderInnerExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpWsPackageResultMsg;
import com.ixdeto.pegasus.service.operation.model.OpWsPackageResultMsgExample;
import com.ixdeto.pegasus.service.operation.service.OpEBondedOrderService;
import com.ixdeto.pegasus.service.operation.service.OpHaitaoDeclarationTraceService;
import com.ixdeto.pegasus.service.operation.service.OpMakeOrderService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.bc.BcSHWSPackageFailData;
import com.ixdeto.pegasus.service.operation.vo.bc.BcSHWSPackageResultMsg;
import com.ixdeto.pegasus.service.operation.vo.bc.BcWmsMsg;
import com.ixdeto.pegasus.service.operation.vo.eBonded.EBondedMsg;
import com.ixdeto.wms.constant.PegasusConstants;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {   

    @Autowired
    private OpMakeOrderService opMakeOrderService;
    
    @Autowired
    private OpEBondedOrderService opEBondedOrderService;

    @Autowired
    private OpSalesOrderInnerMapper opSalesOrderInnerMapper;
    
    @Autowired
    private OpEBondenMessageMapper opEBondenMessageMapper;
    
    @Autowired
    private OpWsPackageResultMsgMapper opWsPackageResultMsgMapper;
    
    @Autowired
    private OpBcWmsMessageMapper opBcWmsMessageMapper;
    
    @Autowired
    private OpHaitaoDeclarationTraceService opHaitaoDeclarationTraceService;

	@Autowired
    private FinanceInvoiceInfoService financeInvoiceInfoService;
	
	@Autowired
	private FrontGiftFundService frontGiftFundService;
	
	@Autowired
	private MemberQueryService memberQueryService;


	/**
	 * Delegates directly to the invoice service.
	 */
	@Override
	public List<OpSoInvoiceInfoExportVO> findSoInvoiceInfoVOExportByCond(OpSoInvoiceInfoCond cond){
		List<OpSoInvoiceInfoExportVO> list = financeInvoiceInfoService.findSoInvoiceInfoVOExportByCond(cond);
		return list;
	}
	
	/**
	 * 
	 * @param soId
	 * @param amount
	 * @return
	 */
	@Override
	public Boolean updateSoRealCarriageAount(Integer soId,BigDecimal amount) {
		// Upserts the carriage amount for a sales order. A new row starts with processStatus 1.
		OpSalesOrderInnerExample opSalesOrderInnerExample = new OpSalesOrderInnerExample();
		opSalesOrderInnerExample.createCriteria().andSalesOrderIdEqualTo(soId);
		List<OpSalesOrderInner> soList = opSalesOrderInnerMapper.selectByExample(opSalesOrderInnerExample);
		OpSalesOrderInner innner = new OpSalesOrderInner();
		if(CollectionUtils.isEmpty(soList)){
		 	innner.setSalesOrderId(soId);
		 	innner.setRealCarriageAmount(amount);
		 	innner.setProcessStatus(1);
			opSalesOrderInnerMapper.insert(innner);
		}else{
			// Two or more rows for one sales order are treated as an error, not resolved.
			if (soList.size() > 1) {
				throw new OperationException("OP0004", "根据soId[" + soId
						+ "]查询到 （t_op_sales_order_inner）两条以上记录(含两条记录)");
			}
			// The selective update writes only the id and amount, so processStatus and the other
			// columns keep their values.
			innner.setId(soList.get(0).getId());
			innner.setRealCarriageAmount(amount);
			opSalesOrderInnerMapper.updateByPrimaryKeySelective(innner);
		}
		return true;
	}


	/**
	 * Returns null when the order has no extension row, and throws when it has two or more.
	 */
	@Override
	public OpSalesOrderInner getSoExtendBySoId(Integer soId) {
		OpSalesOrderInner inner = null;
		OpSalesOrderInnerExample example = new OpSalesOrderInnerExample();
		example.createCriteria().andSalesOrderIdEqualTo(soId);
		List<OpSalesOrderInner> innerList = opSalesOrderInnerMapper.selectByExample(example);
		if (CollectionUtils.isNotEmpty(innerList)) {
			if (innerList.size() > 1) {
				throw new OperationException("OP0004", "根据soId[" + soId
						+ "]查询到 （t_op_sales_order_inner）两条以上记录(含两条记录)");
			}
			inner = innerList.get(0);
		}
		return inner;
	}
	
	/**
	 * 用户手机端取消支付后订单, 先判断是否使用基金
	 * @param soId
	 * @param cancelReason
	 * @return
	 * @throws Exception 
	 */
	@Override
	@Transactional
	public synchronized Boolean cancelSalesOrderByBuyer(long soId, String cancelReason) throws Exception {
		// This method is synchronized, so cancels through this service instance run one at a time.
		Boolean success = false;
		OpSalesOrderVO so = findSalesOrderVOById(soId, false);
		// Status 1 is an order not yet paid. It is cancelled without the payment or fund checks
		// below.
		if (so.getSalesOrderStatus().equals(1)) { // 如果没有支付成功(线上支付未付款或者现金方式已确认下单)
	        success = cancleSalesOrder(soId, true, false);
		} else {
			// 辅助基金
			BigDecimal fundReturnAmount = so.getFundReturnAmount();
			// The fund check applies only to a positive return amount on an order with a member
			// code. If the member is not found, the order is cancelled without the check.
			if (fundReturnAmount != null && fundReturnAmount.compareTo(BigDecimal.ZERO) > 0 && StringUtils.isNotBlank(so.getMemberCode())) {
				MemberVO memberVO = memberQueryService.getByCode(so.getMemberCode());
				if (memberVO != null) {
					
					String activityCode = "";
					// The activity code comes from the CONSUME_ADD fund record for this order. If
					// that lookup fails, the cancel stops before the balance is read.
					ServiceResp<GiftFundRecordVO> resp_vos = frontGiftFundService.queryFundRecord(so.getCode(), GiftFundConsumeTypeEnum.CONSUME_ADD);
					if (resp_vos.isSuccess() && resp_vos.getBean() != null) {
						activityCode = resp_vos.getBean().getActivityCode();
					} else {
						throw new OperationException("OP0004", "获取基金activityCode失败，请稍后重试！");
					}
					
					ServiceResp<GiftFundVO> resp = frontGiftFundService.queryFundBalance(memberVO.getId(),activityCode);
					if (resp.isSuccess() && resp.getBean() != null) {
						BigDecimal balance = resp.getBean().getBalance();
						// The cancel is refused only when a non-null balance is below the amount
						// to return. For example, a balance of 30 against a return of 50 throws. A
						// null balance lets the cancel go ahead.
						if (balance != null && balance.compareTo(fundReturnAmount) < 0) {
							throw new OperationException("OP0004","基金余额不足，如需取消请联系客服！");
						}
					} else {
						throw new OperationException("OP0004","获取基金账户余额失败，请稍后重试！");
					}
				}
			}
			success = cancelSalesOrderWithPay(soId, cancelReason, 0L, "用户客户端操作");
		}
		return success;
	}
    
    
    @Deprecated
	@Override
	public boolean createAndProssEBondedMsg(EBondedMsg eBondedMsg) throws Exception {
		OpEBondenMessage record = createEbondenMsg(eBondedMsg);
		if(EmptyUtil.isNotEmpty(record)){
			// The record already holds the package code after the 20-character cut.
			OpSoPackage opSoPackage = findSoPackageByPackageCode(record.getMerchOrderSn());
			if(EmptyUtil.isNotEmpty(opSoPackage)){
					// Only packages with cross-border flag 5 are passed on for sync. Any failure
					// there is rethrown as OP0004 carrying the package code.
					if(opSoPackage.getCrossBorderFlag() == 5){
						try{
							opEBondedOrderService.synNewEBondedUpdateScmSalesOrder(record);
						}catch(Exception e){
							e.printStackTrace();
							throw new OperationException("OP0004", "E码头消息处理失败:"+eBondedMsg.getMerchOrderSn());
						}
					}
			}
		}
		return true;
	}

    @Transactional
    public OpEBondenMessage createEbondenMsg(EBondedMsg eBondedMsg) {
    	// The package code is cut to its first 20 characters before the lookup. The cut is written
    	// back into the caller's message, so the stored record and any later lookup on it use the
    	// shortened code.
    	if (eBondedMsg.getMerchOrderSn().length() > 20) {
			eBondedMsg.setMerchOrderSn(eBondedMsg.getMerchOrderSn().substring(0,20));
		}
		OpSoPackage opSoPackage = findSoPackageByPackageCode(eBondedMsg.getMerchOrderSn());
    	// When no package matches, the message is still stored, with unusual=0, operatStatus=1 and
    	// a reason. When a package matches, unusual=1 and operatStatus=0.
    	if(EmptyUtil.isEmpty(opSoPackage)){
			eBondedMsg.setUnusual(0);
    		eBondedMsg.setOperatStatus(1);
    		eBondedMsg.setUnusualReason("包裹在SCM中不存在");
    	}else{
    		 eBondedMsg.setUnusual(1);
    		 eBondedMsg.setOperatStatus(0);
    		 //关务状态 1，已申报；2，已理货；3，已放行
    		 if(eBondedMsg.getNotiType().equals("40") && String.valueOf(eBondedMsg.getNotiStatus()).equals("2")){
    			 eBondedMsg.setCusStatus(3);
    		 }else if(eBondedMsg.getNotiType().equals("20") && (String.valueOf(eBondedMsg.getNotiStatus()).equals("2") || String.valueOf(eBondedMsg.getNotiStatus()).equals("3"))){
    			 eBondedMsg.setCusStatus(2);
    		 }else{
    			 eBondedMsg.setCusStatus(1); 
    		 }
    	}
		OpEBondenMessage record = BeanUtil.buildFrom(eBondedMsg,OpEBondenMessage.class);
		record.setCerateTime(new Date());
		// The notice time is always parsed as "yyyy-MM-dd HH:mm:ss". The waybill and clearance
		// times below are parsed only when present, so theirs stay unset when the message omits
		// them.
		record.setNotiTime(DateUtil.parse(eBondedMsg.getNotiTime(), "yyyy-MM-dd HH:mm:ss"));
		if(EmptyUtil.isNotEmpty(eBondedMsg.getWaybillStartTime())){
			record.setWaybillStartTime(DateUtil.parse(eBondedMsg.getWaybillStartTime(), "yyyy-MM-dd HH:mm:ss"));
		}
		if(EmptyUtil.isNotEmpty(eBondedMsg.getWaybillEndTime())){
			record.setWaybillEndTime(DateUtil.parse(eBondedMsg.getWaybillEndTime(), "yyyy-MM-dd HH:mm:ss"));
		}
		
		if(EmptyUtil.isNotEmpty(eBondedMsg.getClearStartTime())){
			record.setClearStartTime(DateUtil.parse(eBondedMsg.getClearStartTime(), "yyyy-MM-dd HH:mm:ss"));
		}
		
		if(EmptyUtil.isNotEmpty(eBondedMsg.getClearEndTime())){
			record.setClearEndTime(DateUtil.parse(eBondedMsg.getClearEndTime(), "yyyy-MM-dd HH:mm:ss"));
		}
		opEBondenMessageMapper.insertSelective(record);
		return record;
    }

	@Override
	public boolean createPackageResultMsg(BcSHWSPackageResultMsg bcSHWSPackageResultMsg) throws Exception  {
		
		OpSoPackage opSoPackage = findSoPackageByPackageCode(bcSHWSPackageResultMsg.getORDERNO());
		
		OpWsPackageResultMsg opWsPackageResultMsg = new OpWsPackageResultMsg();
    	if(EmptyUtil.isEmpty(opSoPackage)){
    		opWsPackageResultMsg.setUnusual(0);
    		opWsPackageResultMsg.setOperatStatus(1);
    	}else{
    		opWsPackageResultMsg.setUnusual(1);
    		opWsPackageResultMsg.setOperatStatus(0);
    	}
    	opWsPackageResultMsg.setOrderno(bcSHWSPackageResultMsg.getORDERNO());
    	opWsPackageResultMsg.setAssbillno(bcSHWSPackageResultMsg.getASSBILLNO());
    	opWsPackageResultMsg.setExpresscode(bcSHWSPackageResultMsg.getEXPRESSCODE());
    	if(EmptyUtil.isNotEmpty(bcSHWSPackageResultMsg.getEXPRESSNO())){
    		opWsPackageResultMsg.setExpressno(bcSHWSPackageResultMsg.getEXPRESSNO());
    	}
    	// lableno takes the same value as assbillno.
    	opWsPackageResultMsg.setLableno(bcSHWSPackageResultMsg.getASSBILLNO());
    	opWsPackageResultMsg.setCode(bcSHWSPackageResultMsg.getCODE());
    	if(EmptyUtil.isNotEmpty(bcSHWSPackageResultMsg.getMESSAGE())){
    		opWsPackageResultMsg.setMessage(bcSHWSPackageResultMsg.getMESSAGE());
    	}
    	opWsPackageResultMsg.setCreatetime(new Date());
    	OpWsPackageResultMsgExample example = new OpWsPackageResultMsgExample();
    	example.createCriteria().andOrdernoEqualTo(bcSHWSPackageResultMsg.getORDERNO()).
    	andAssbillnoEqualTo(bcSHWSPackageResultMsg.getASSBILLNO());
    	// A result row is inserted only if no row has the same orderno and assbillno. The trace
    	// below is still considered on a repeated message.
    	List<OpWsPackageResultMsg> list = opWsPackageResultMsgMapper.selectByExample(example);
    	if(CollectionUtils.isEmpty(list)){
    		opWsPackageResultMsgMapper.insertSelective(opWsPackageResultMsg);
    	} 
		
    	OpHaitaoDeclarationTrace opHaitaoDeclarationTrace = new OpHaitaoDeclarationTrace();
    	opHaitaoDeclarationTrace.setStatus(2);
    	opHaitaoDeclarationTrace.setPackageId(opSoPackage.getId());
    	// Packages with cross-border flag 6 get trace type 6; every other package gets type 4. The
    	// type is also part of the check below.
    	if (opSoPackage.getCrossBorderFlag() == 6) {
			opHaitaoDeclarationTrace.setType(6);
		} else {
			opHaitaoDeclarationTrace.setType(4);
		}
    	
    	opHaitaoDeclarationTrace.setResponseTime(new Date());
    	opHaitaoDeclarationTrace.setCreateTime(new Date());
    	opHaitaoDeclarationTrace.setResponseMessage(bcSHWSPackageResultMsg.getMESSAGE());
		
		// 去重
		if (opHaitaoDeclarationTraceService.isOpHaitaoDeclarationTrace(opSoPackage.getId(),2,opHaitaoDeclarationTrace.getType())) {
			return opHaitaoDeclarationTraceService.insertOpHaitaoDeclarationTrace(opHaitaoDeclarationTrace);
		}
		return true;
	}
	
	@Override
	public boolean processWsFailPackage(BcSHWSPackageFailData bcSHWSPackageFailData) throws Exception {
		// A blank assbillno leaves everything untouched and returns false. A non-blank one with no
		// matching package throws.
		if (EmptyUtil.isNotEmpty(bcSHWSPackageFailData.getAssbillno())) {
			OpSoPackageVO opSoPackageVO = findSoPackageVOByDeliveryCode(bcSHWSPackageFailData.getAssbillno());
			if(NullUtil.isNull(opSoPackageVO)){
				throw new OperationException("OP0004", "一个快递单号匹配不到任何包裹配送信息");
			}
			return opMakeOrderService.cancelMakePackage(opSoPackageVO.getId(), 1L, 1);
		}
		return false;
	}
	
	@Override
	public boolean createBcWmsMsg(BcWmsMsg bcWmsMsg) throws Exception {
		OpBcWmsMessageExample example = new OpBcWmsMessageExample();
		example.createCriteria().andInboundNumEqualTo(bcWmsMsg.getInboundNum());
		List<OpBcWmsMessage> list = opBcWmsMessageMapper.selectByExample(example);
		
		OpBcWmsMessage record = BeanUtil.buildFrom(bcWmsMsg,OpBcWmsMessage.class);
		// The first message for an inbound number is stored with unusual=1 and operatStatus=0.
		// Later ones are still stored, with unusual=0, operatStatus=1 and a reason.
		if(CollectionUtils.isEmpty(list)){
			record.setUnusual(1);
			record.setOperatStatus(0);
			
		}else{
			record.setUnusual(0);
			record.setOperatStatus(1);
			record.setUnusualReason("同一个inbound_num只允许有一条消息!");
		}
		record.setMessageDetails(JSONObject.toJSONString(bcWmsMsg.getDetails()));
		record.setCreateTime(new Date());
		record.setReponseTtme(DateUtil.parse(bcWmsMsg.getReponseTime(), "yyyy-MM-dd HH:mm:ss"));
		// Returns true only when a row was inserted.
		return opBcWmsMessageMapper.insertSelective(record)>0;
	}
	
	/**
	 * Maps a payment channel to a payment type. Several channels share one type; for example, all
	 * Alipay and WeChat variants collapse to TYPE_ALIPAY and TYPE_WEIXIN. An unmatched or null
	 * channel gives 0.
	 */
	private Integer paymentType(Integer paymentChannel) {
		int paymentType = 0;
		if (PPaymentChannelEnum.CASH.getCode().equals(paymentChannel)) {
			// 现金
            paymentType = PegasusConstants.Payment.TYPE_CASH;
        } else if (PPaymentChannelEnum.DEBIT_CARD.getCode().equals(paymentChannel)) {
			// 借记卡
        	paymentType = PegasusConstants.Payment.TYPE_DEBIT_CARD;
        } else if (PPaymentChannelEnum.CREDIT_CARD.getCode().equals(paymentChannel)) {
			// 信用卡
        	paymentType = PegasusConstants.Payment.TYPE_CREDIT_CARD;
        } else if (PPaymentChannelEnum.WEIXIN_MOBILE.getCode().equals(paymentChannel)) {
			// 微信
        	paymentType = PegasusConstants.Payment.TYPE_WEIXIN;
        } else if (PPaymentChannelEnum.WEIXIN_MINI_PROGRAM.getCode().equals(paymentChannel)) {
			// 微信
        	paymentType = PegasusConstants.Payment.TYPE_WEIXIN;
        } else if (PPaymentChannelEnum.ALIPAY_MOBILE.getCode().equals(paymentChannel)) {
			// 阿里支付宝
        	paymentType = PegasusConstants.Payment.TYPE_ALIPAY;
        } else if (PPaymentChannelEnum.ALI_CROSS_BORDER_MOBILE.getCode().equals(paymentChannel)) {
			// 阿里支付宝 跨境
        	paymentType = PegasusConstants.Payment.TYPE_ALIPAY;
        } else if (PPaymentChannelEnum.ALIPAY_DIRECT.getCode().equals(paymentChannel)) {
			// 阿里支付宝 直接支付
        	paymentType = PegasusConstants.Payment.TYPE_ALIPAY;
        } else if (PPaymentChannelEnum.TRANSFER.getCode().equals(paymentChannel)) {
			// 转账
        	paymentType = PegasusConstants.Payment.TYPE_TRANSFER;
        } else if (PPaymentChannelEnum.YCK.getCode().equals(paymentChannel)) {
			// 预存款
        	paymentType = PegasusConstants.Payment.PRE_DEPOSIT;
        } else if (PPaymentChannelEnum.YEZHU.getCode().equals(paymentChannel)) {
			// 业主介入
        	paymentType = PegasusConstants.Payment.TYPE_PROPRIETOR;
        } else if (PPaymentChannelEnum.ALI_BANK.getCode().equals(paymentChannel)) {
			// 阿里支付
        	paymentType = PegasusConstants.Payment.TYPE_ALIPAY;
        } else if (PPaymentChannelEnum.WEIXIN_SCAN.getCode().equals(paymentChannel)) {
			// 微信扫码支付
        	paymentType = PegasusConstants.Payment.TYPE_WEIXIN;
        } else if (PPaymentChannelEnum.ALIPAY_SCAN.getCode().equals(paymentChannel)) {
			// 支付宝扫码支付
        	paymentType = PegasusConstants.Payment.TYPE_ALIPAY;
        } else if (PPaymentChannelEnum.WEIXIN_OFFICIAL_ACCOUNT.getCode().equals(paymentChannel)) {
			// 微信公众账号
        	paymentType = PegasusConstants.Payment.TYPE_WEIXIN;
        } else if (PPaymentChannelEnum.GIFT_CARD.getCode().equals(paymentChannel)) {
            // 礼品卡支付
            paymentType = PegasusConstants.Payment.TYPE_GIFT_CARD;
        } else if (PPaymentChannelEnum.ALI_CROSS_BORDER_DIRECT.getCode().equals(paymentChannel)) {
            // 支付宝网页支付
            paymentType = PegasusConstants.Payment.TYPE_ALIPAY;
        } else if (PPaymentChannelEnum.ALIPAY_WAP_DIRECT.getCode().equals(paymentChannel)) {
            paymentType = PegasusConstants.Payment.TYPE_ALIPAY;
        } else if (PPaymentChannelEnum.ALI_WAP_CROSS_BORDER_DIRECT.getCode().equals(paymentChannel)) {
            paymentType = PegasusConstants.Payment.TYPE_ALIPAY;
        } else if (PPaymentChannelEnum.INTEGRAL.getCode().equals(paymentChannel)) {
            paymentType = PegasusConstants.Payment.TYPE_EXCHANGE;
        }
		return paymentType;
	}

	

}
