/*
 * Decides whether an order has been paid by querying WeChat Pay and Alipay through WeiXinPayUtil
 * and AliPayUtil, returning either a bare flag or a filled PayStatusVO. The lookups that try
 * WeChat first fall back to an Alipay account only when WeChat reports no success, so a paid
 * WeChat order never triggers the Alipay call. convertPayStatusVO writes into one shared
 * PayStatusVO in place, so a fallback call overwrites the success flag and payType left by the
 * earlier one. ifWeiXinPayStatus and ifPayStatus hold the paid-or-not rules for each gateway.
 */
package com.ixdeto.pegasus.service.operation.pay;

import com.ixdeto.member.util.DateTool;
import com.ixdeto.pegasus.service.operation.pay.PayThirdConstants.CHANNEL_TYPE;
import com.ixdeto.pegasus.service.operation.pay.PayThirdConstants.PAYMENT_TYPE;
import com.ixdeto.pegasus.service.operation.pay.vo.AliPayResponseVO;
import com.ixdeto.pegasus.service.operation.pay.vo.AliPayVO;
import com.ixdeto.pegasus.service.operation.pay.vo.PayStatusVO;
import com.ixdeto.pegasus.service.operation.pay.vo.WeiXinVO;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PayStatusQueryUtil {
	
	private final Logger log = LoggerFactory.getLogger(PayStatusQueryUtil.class);
	
	/**
	 * Eager singleton; the instance holds only the logger, so concurrent callers share no mutable
	 * state.
	 */
	private static final PayStatusQueryUtil instance = new PayStatusQueryUtil();
	
	public static PayStatusQueryUtil getInstance(){
		return instance;
	}
	
	public static void main(String[] args) {
		PayStatusQueryUtil payStatusQueryUtil = PayStatusQueryUtil.getInstance();
		// Runs one live lookup on channel 3 (IPOS) off the overseas path and prints the resulting
		// PayStatusVO.
		PayStatusVO payStatusVO = payStatusQueryUtil.findThirdPayStatusVO("SO0110540003286982", 3,false);
		System.out.println(payStatusVO.toString());
	}
	
	/**
	 * 根据渠道和订单状态
	 * @param orderCode
	 * @param channelType
	 * @return
	 */
	public PayStatusVO findThirdPayStatusVO(String orderCode ,int channelType,Boolean isOverSea){
		// A blank orderCode returns this empty PayStatusVO without any query. isOverSea is
		// unboxed, so a null value throws NullPointerException.
		PayStatusVO payStatusVO = new PayStatusVO();
		Boolean b  = false;
		if (StringUtils.isNotBlank(orderCode)) {
			if(isOverSea){
				//国际支付订单
				AliPayVO aliPayVO = AliPayUtil.findPayMementByOrder(orderCode, 3);
				// The overseas path queries only the overseas Alipay account (payment type 3) and
				// records payType 3.
				this.convertPayStatusVO(3, aliPayVO, null, payStatusVO);
			}else{
				//先去查询微信 如果微信是已完成的 就不要在查询支付宝
				WeiXinVO weiXinVO = WeiXinPayUtil.findPayMementByOrder(orderCode, channelType);
				// Type 1 selects the WeChat branch of convertPayStatusVO; getIsSuccess below reads
				// the flag it just set.
				this.convertPayStatusVO(1, null, weiXinVO, payStatusVO);
				// IPOS falls back to the BLA Alipay account (type 4); every other channel falls
				// back to the regular account (type 2). payType ends up as the code of the last
				// gateway queried.
				if(channelType == CHANNEL_TYPE.IPOS){
					if (!payStatusVO.getIsSuccess()) {
						//微信未查到支付的状态，在去查支付宝的支付状态
						AliPayVO aliPayVO = AliPayUtil.findPayMementByOrder(orderCode, PAYMENT_TYPE.BLA_ALI_PAY);
						this.convertPayStatusVO(4, aliPayVO, null, payStatusVO);
					}
				}else{
					if (!payStatusVO.getIsSuccess()) {
						//微信未查到支付的状态，在去查支付宝的支付状态
						AliPayVO aliPayVO = AliPayUtil.findPayMementByOrder(orderCode, PAYMENT_TYPE.ALI_PAY);
						this.convertPayStatusVO(2, aliPayVO, null, payStatusVO);
					}
				}
			}
		}
		return payStatusVO;
	}
	/**
	 * Type 1 reads weiXinVO and any other type reads aliPayVO. isSuccess and payType are always
	 * set, while price, trade number and pay time are set only on success.
	 */
	private void convertPayStatusVO(int type, AliPayVO aliPayVO, WeiXinVO weiXinVO, PayStatusVO payStatusVO ){
		if(type == 1){
			Boolean f = this.ifWeiXinPayStatus(weiXinVO);
			payStatusVO.setIsSuccess(f);
			payStatusVO.setPayType(type);
			if(f){
				// WeChat's total fee is already an integer in fen, so it is stored as is.
				payStatusVO.setPayPrice(weiXinVO.getTotalFee()+"");
				payStatusVO.setTradeOrderCode(weiXinVO.getTransactionId());
				if(StringUtils.isNotBlank(weiXinVO.getTimeEnd())){
					// A blank timeEnd leaves payTime unset rather than failing the parse.
					payStatusVO.setPayTime(DateTool.string2Date(weiXinVO.getTimeEnd(), "yyyyMMddHHmmss"));
				}
			}
		}else{
			Boolean f = this.ifPayStatus(aliPayVO);
			payStatusVO.setIsSuccess(f);
			payStatusVO.setPayType(type);
			if(f){
				// Alipay reports yuan as a decimal string; multiplying by 100 and rounding gives
				// fen, e.g. "0.29" becomes 28.999999999999996 and then "29".
				Double to = Double.valueOf(aliPayVO.getResponseVO().get(0).getTrade().getTotalFee())*100;
				payStatusVO.setPayPrice(Math.round(to)+"");
				// Only the first response's trade is read; ifPayStatus has already required that
				// list to be non-empty and that trade to be non-null.
				payStatusVO.setTradeOrderCode(aliPayVO.getResponseVO().get(0).getTrade().getTradeNo());
				if(StringUtils.isNotBlank(aliPayVO.getResponseVO().get(0).getTrade().getGmtPayment())){
					payStatusVO.setPayTime(DateTool.string2Date(aliPayVO.getResponseVO().get(0).getTrade().getGmtPayment(), "yyyy-MM-dd HH:mm:ss"));
				}
			}
		}
	}
	/**
	 * @param orderCode 订单编号
	 * @param payFlg 渠道类型
	 * @return
	 */
	public Boolean findThirdPayStatus(String orderCode ,int payFlg,int payType){
		// payType is compared with CHANNEL_TYPE: APP queries WeChat with payFlg, PC and IPOS query
		// Alipay, and any other value returns false with no query. The constants differ, so at
		// most one branch runs.
		Boolean res = false;
		if (StringUtils.isNotBlank(orderCode)) {
			if(payType == CHANNEL_TYPE.APP){
				WeiXinVO weiXinVO  = WeiXinPayUtil.findPayMementByOrder(orderCode, payFlg);
				res = this.ifWeiXinPayStatus(weiXinVO);
			}
			if(payType == CHANNEL_TYPE.PC){
				AliPayVO aliPayVO = AliPayUtil.findPayMementByOrder(orderCode, payType);
				res = this.ifPayStatus(aliPayVO);
			}
			if(payType == CHANNEL_TYPE.IPOS){
				AliPayVO aliPayVO = AliPayUtil.findPayMementByOrder(orderCode, PAYMENT_TYPE.BLA_ALI_PAY);
				res = this.ifPayStatus(aliPayVO);
			}
		}
		return res;
	}
	/**
	 * 
	 * @param orderCode 订单号 
	 * @param payFlg 渠道类型（大陆用）
	 * @param isOverSea 是国内大陆的还是国外
	 * @return
	 */
	public Boolean findThirdPayStatus(String orderCode ,int payFlg,Boolean isOverSea){
		// Overseas orders use only the overseas Alipay account. Otherwise WeChat is queried with
		// payFlg, then on failure the BLA account for payFlg 3 or the regular account for any
		// other value.
		Boolean res = false;
		if (StringUtils.isNotBlank(orderCode)) {
			if(isOverSea){
				//国际支付订单
				AliPayVO aliPayVO = AliPayUtil.findPayMementByOrder(orderCode, 3);
				res = this.ifPayStatus(aliPayVO);
			}else{
				if(payFlg==1){
					//先去查询微信 如果微信是已完成的 就不要在查询支付宝
					WeiXinVO weiXinVO  = WeiXinPayUtil.findPayMementByOrder(orderCode, payFlg);
					res = this.ifWeiXinPayStatus(weiXinVO);
					if(!res){
						//微信未查到支付的状态，在去查支付宝的支付状态
						AliPayVO aliPayVO = AliPayUtil.findPayMementByOrder(orderCode, PAYMENT_TYPE.ALI_PAY);
						res = this.ifPayStatus(aliPayVO);
					}
				}else if(payFlg==3){//iPos
                    //先去查询微信 如果微信是已完成的 就不要在查询支付宝
                    WeiXinVO weiXinVO  = WeiXinPayUtil.findPayMementByOrder(orderCode, payFlg);
                    res = this.ifWeiXinPayStatus(weiXinVO);
                    if(!res){
                        //微信未查到支付的状态，在去查支付宝的支付状态
                        AliPayVO aliPayVO = AliPayUtil.findPayMementByOrder(orderCode, PAYMENT_TYPE.BLA_ALI_PAY);
                        res = this.ifPayStatus(aliPayVO);
                    }
                }else{
					//先去查询微信 如果微信是已完成的 就不要在查询支付宝
					WeiXinVO weiXinVO  = WeiXinPayUtil.findPayMementByOrder(orderCode, payFlg);
					res = this.ifWeiXinPayStatus(weiXinVO);
					if(!res){
						//微信未查到支付的状态，在去查支付宝的支付状态
						AliPayVO aliPayVO = AliPayUtil.findPayMementByOrder(orderCode, PAYMENT_TYPE.ALI_PAY);
						res = this.ifPayStatus(aliPayVO);
					}
				}
			}
		}
		return res;
	}
	
	/*******私有**********/
	
	/**
	 * 判断微信返回差询结果
	 * @return
	 */
	private Boolean ifWeiXinPayStatus(WeiXinVO weiXinVO){
		// Paid only when both result code and trade state are "SUCCESS"; a null response or
		// another trade state yields false and is logged.
		Boolean re = false;
		if(null != weiXinVO && "SUCCESS".equals(weiXinVO.getResultCode())){
			if ("SUCCESS".equals(weiXinVO.getTradeState())) {
				re = true;
			}else {
				log.info("查询微信tradeStat ={}",weiXinVO.getTradeState());
			}
		}else {
			System.out.println("查询微信返回异常e={}"+weiXinVO);
			log.info("查询微信返回异常e={}",weiXinVO);
		}
		return re;
	}
	/**
	 * 判断支付宝付款状态接口
	 * @return
	 */
	private Boolean ifPayStatus(AliPayVO aliPayVO){
		Boolean re = false;
		// Paid only when is_success is "T", the response list is non-empty, the first trade
		// exists, it has no refund status and its trade status is TRADE_FINISHED or TRADE_SUCCESS.
		if(null != aliPayVO && "T".equals(aliPayVO.getIsSuccess())){
			if(CollectionUtils.isNotEmpty(aliPayVO.getResponseVO())){
				if (aliPayVO.getResponseVO().get(0).getTrade()!=null) {
					System.out.println(aliPayVO.getResponseVO().get(0).getTrade().getRefundStatus()+"|"+aliPayVO.getResponseVO().get(0).getTrade().getTradeStatus());
					// Any non-null refund status makes the order count as unpaid, even with a
					// successful trade status.
					if(aliPayVO.getResponseVO().get(0).getTrade().getRefundStatus()==null){
						if("TRADE_FINISHED".equals(aliPayVO.getResponseVO().get(0).getTrade().getTradeStatus())||"TRADE_SUCCESS".equals(aliPayVO.getResponseVO().get(0).getTrade().getTradeStatus())){
							//回传渠道单号
							System.out.println(aliPayVO.getResponseVO().get(0).getTrade().getOutTradeNo()+"|"+aliPayVO.getResponseVO().get(0).getTrade().getTradeNo()+"|"+aliPayVO.getResponseVO().get(0).getTrade().getGmtPayment()+"|"+aliPayVO.getResponseVO().get(0).getTrade().getTotalFee());
							re = true;
						}
					}
				}
			}
		}else {
			System.out.println("查询支付宝返回异常e={}"+aliPayVO);
			log.info("查询支付宝返回异常e={}", aliPayVO);
		}
		return re;
	}
}
