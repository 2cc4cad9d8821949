/*
 * Reads the pay time of a single Tmall trade from the Taobao open API. The endpoint URL, app key,
 * app secret and session key all come from tmall.* properties injected into public fields.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.taobao.api.ApiException;
import com.taobao.api.DefaultTaobaoClient;
import com.taobao.api.TaobaoClient;
import com.taobao.api.domain.Trade;
import com.taobao.api.request.TradeGetRequest;
import com.taobao.api.response.TradeGetResponse;
import com.ixdeto.pegasus.service.operation.service.OpThirdpartyOrderService;

import java.util.Date;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("opThirdpartyOrderService")
public class OpThirdpartyOrderServiceImpl implements OpThirdpartyOrderService {
	
	@Value("${tmall.appKey}")
	public  String appKey;
	@Value("${tmall.appSecret}")
	public  String appSecret;
	@Value("${tmall.sessionKey}")
	public  String sessionKey;
	
	@Value("${tmall.url}")
	public  String url;

	@Override
	public Date getTmallOrderPayTimeByTid(Long tid) {
		// The client is built anew on every call from the injected URL and app credentials, while
		// the session key is supplied separately when the request is executed.
		TaobaoClient client = new DefaultTaobaoClient(url, appKey, appSecret);
		TradeGetRequest req = new TradeGetRequest();
		// Only these trade fields are requested, and of them only pay_time is read back.
		req.setFields("tid,type,status,payment,pay_time");
		req.setTid(tid);
		try {
			TradeGetResponse rsp = client.execute(req, sessionKey);
			Trade trade = rsp.getTrade();
			Date payTime = trade.getPayTime();
			return payTime;
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return null;
	}
}
