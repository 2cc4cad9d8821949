/*
 * Gives callers outside the Spring context one shared entry point to the WeChat Pay and Alipay
 * services. Each call is forwarded unchanged to an injected service. getInstance fetches the bean
 * lazily from ComponentServiceLoader, using double-checked locking on PegasusFacadeLock.class. The
 * favorite facade uses the same lock, so the two facades never initialise at the same moment.
 */
package com.ixdeto.pegasus.component.adaptor.payment;

import com.ixdeto.pegasus.component.adaptor.payment.domain.alipay.api1.AlipayDirectPayParams;
import com.ixdeto.pegasus.component.adaptor.payment.domain.alipay.api1.AlipayMobilePayParams;
import com.ixdeto.pegasus.component.adaptor.payment.domain.alipay.api2.AlipayTradeQueryParams;
import com.ixdeto.pegasus.component.adaptor.payment.domain.alipay.api2.AlipayTradeQueryResponse;
import com.ixdeto.pegasus.component.adaptor.payment.domain.weixin.WXOrderQueryParams;
import com.ixdeto.pegasus.component.adaptor.payment.domain.weixin.WXOrderQueryResponse;
import com.ixdeto.pegasus.component.adaptor.payment.domain.weixin.WXUnifiedOrderParams;
import com.ixdeto.pegasus.component.adaptor.payment.domain.weixin.WXUnifiedOrderResponse;
import com.ixdeto.pegasus.component.adaptor.payment.service.AliPayService;
import com.ixdeto.pegasus.component.adaptor.payment.service.WeiXinPayService;
import com.ixdeto.pegasus.component.support.ComponentServiceLoader;
import com.ixdeto.pegasus.util.lock.PegasusFacadeLock;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public class PegasusPaymentServiceFacade {
	
	/**
	 * volatile makes a fully built instance visible to threads that read it on the unlocked fast
	 * path.
	 */
	private static volatile PegasusPaymentServiceFacade instance;
	
	@Autowired
	private WeiXinPayService weixinPayService;
	
	@Autowired
	private AliPayService aliPayService;
	
	/**
	 * The second null check inside the lock matters because a thread may have waited on the lock
	 * while another thread set the instance. Without it, the waiting thread would fetch the bean
	 * again.
	 */
	public static PegasusPaymentServiceFacade getInstance(){
		if(instance != null) return instance;
		
		synchronized (PegasusFacadeLock.class) {
			if(instance == null){
				instance = ComponentServiceLoader.getBean(PegasusPaymentServiceFacade.class);
			}
		}
		return instance;
	}
	
	public String wxSign(Map<String, String> map){
		return weixinPayService.sign(map);
	}
	public String wxSign(Object obj){
		return weixinPayService.sign(obj);
	}
	public WXUnifiedOrderResponse wxUnifiedOrder(WXUnifiedOrderParams params){
		return weixinPayService.unifiedOrder(params);
	}
	public WXOrderQueryResponse wxOrderQuery(WXOrderQueryParams params){
		return weixinPayService.orderQuery(params);
	}
	
	public String alipayMobilePay(AlipayMobilePayParams params){
		return aliPayService.mobilePay(params);
	}
	
	public String alipayDirectPay(AlipayDirectPayParams params){
		return aliPayService.directPay(params);
	}
	
	public AlipayTradeQueryResponse alipayTradeQuery(AlipayTradeQueryParams params){
		return aliPayService.tradeQuery(params);
	}
	
	/**
	 * A fixed false is passed as the third argument to AliPayService.sign, and its meaning is
	 * defined there.
	 */
	public String alipaySign(Object obj, String signType) {
		return aliPayService.sign(obj, signType, false);
	}

}
