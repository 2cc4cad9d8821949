/*
 * Appends the code to the FedEx Chinese endpoint, fetches the XML, unmarshals it into
 * FedexResponse and sorts its activities by datetime, latest first. The first read of FedexConfig
 * runs its static block, which loads the endpoint settings. A failure after argument validation is
 * logged and results in null.
 */
package com.ixdeto.pegasus.component.adaptor.logistics.service.impl;

import com.ixdeto.pegasus.component.adaptor.BaseService;
import com.ixdeto.pegasus.component.adaptor.logistics.config.FedexConfig;
import com.ixdeto.pegasus.component.adaptor.logistics.domain.fedex.FedexResponse;
import com.ixdeto.pegasus.component.adaptor.logistics.service.FedexService;
import com.ixdeto.support.exception.WrongArgException;
import com.ixdeto.support.util.HttpUtil;
import com.ixdeto.support.util.XmlUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class FedexServiceImpl extends BaseService implements FedexService {

	private final String CHARSET = "UTF-8";
	
	@Override
	public FedexResponse queryByCode(String logisticCode) {
		// A blank code (null, empty or whitespace only) is rejected before the try block, so this
		// exception reaches the caller.
		if(StringUtils.isBlank(logisticCode)) {
			throw new WrongArgException("物流单号不能为空", "LogisticCode", logisticCode);
		}
		try {
			logger.info("查询联邦快递物流信息 orderNo = {}", logisticCode);
			//包装请求参数
			String url = FedexConfig.FEDEX_URL_CN + logisticCode;
			//获取返回结果
			String dataStr = HttpUtil.doGet(url, null, CHARSET);
			logger.info("联邦快递返回信息: {}", dataStr);
			FedexResponse response = new FedexResponse();
			//对联邦快递返回的XML结果集进行解析
			response = (FedexResponse) XmlUtil.toObject(dataStr, FedexResponse.class);
			// If the tracking, detail or activities level is missing, the method returns null
			// rather than an empty response.
			if(response.getTracking() == null || response.getTracking().getDetail() == null || response.getTracking().getDetail().getActivities() == null) {
				return null;
			}
			List<FedexResponse.FedexActivity> activities = response.getTracking().getDetail().getActivities().getActivity();
			// Sorts in place inside the response, so the returned object carries the reordered
			// list; datetimes A<B<C come back as C, B, A.
			Collections.sort(activities, new Comparator<FedexResponse.FedexActivity>(){
				@Override
				public int compare(FedexResponse.FedexActivity o1, FedexResponse.FedexActivity o2) {
					return o2.getDatetime().compareTo(o1.getDatetime());
				}
			});
			return response;
		} catch (Exception e) {
			// Every exception from the request, parsing or sorting is logged here, and the method
			// then returns null, the same result as when no data is found.
			logger.info("查询联邦物流异常 e={}", e);
		}
		
		return null;
	}

}
