/*
 * Sends SMS messages through one of several configured platforms, picked by a weighted random
 * draw, and writes every send result to the send log. getInstance starts a Spring context from the
 * classpath config once, then takes the facade bean and fills its platform map and list from all
 * SmsPlatform beans. Each public sendSms overload checks the request, picks a platform, builds the
 * final text, gets a new client from SmsClientFactory and sends. The text is either
 * signature-prefixed content or a rendered signature-and-template. Phone and code details are then
 * copied onto the result before it is logged.
 */
package com.ixdeto.pegasus.sms;

import com.ixdeto.pegasus.sms.client.SmsClient;
import com.ixdeto.pegasus.sms.client.SmsClientFactory;
import com.ixdeto.pegasus.sms.cond.SmsSendLogCond;
import com.ixdeto.pegasus.sms.model.SmsContentRequest;
import com.ixdeto.pegasus.sms.model.SmsPlatform;
import com.ixdeto.pegasus.sms.model.SmsRequest;
import com.ixdeto.pegasus.sms.model.SmsResult;
import com.ixdeto.pegasus.sms.model.SmsSendLog;
import com.ixdeto.pegasus.sms.model.SmsSignature;
import com.ixdeto.pegasus.sms.model.SmsTemplate;
import com.ixdeto.pegasus.sms.service.SmsSendLogService;
import com.ixdeto.pegasus.sms.service.SmsSignatureService;
import com.ixdeto.pegasus.sms.service.SmsTemplateService;
import com.ixdeto.pegasus.sms.utils.SmsUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.util.StringUtils;

public class PegasusSmsFacade {
	
	private final static Logger log = LoggerFactory.getLogger(PegasusSmsFacade.class);
	
	/**
	 * Volatile so that a thread taking the unlocked fast path in getInstance sees the facade only
	 * after it has been fully assigned.
	 */
	private static volatile PegasusSmsFacade instance;
	
	@Autowired
	private SmsSignatureService smsSignatureService;
	@Autowired
	private SmsTemplateService smsTemplateService;
	@Autowired
	private SmsSendLogService smsSendLogService;
	
	@Autowired
	private SmsPlatform chuanglanPlatform;
	
	@Autowired
	private SmsPlatform yunpianPlatform;
	
	/**
	 * Every SmsPlatform bean as returned by SpringUtil, filled in by getInstance.
	 */
	private Map<String, SmsPlatform> platformMap;
	
	/**
	 * The same platforms as platformMap, in the map's key order; this order decides the weighting
	 * in nextRandomPlatform.
	 */
	private List<SmsPlatform> platformList;
	
	public SmsPlatform getChuanglanPlatform() {
		return chuanglanPlatform;
	}


	public SmsPlatform getYunpianPlatform() {
		return yunpianPlatform;
	}


	public List<SmsPlatform> getPlatformList() {
		return platformList;
	}
	
	
	public void setPlatformList(List<SmsPlatform> platformList) {
		this.platformList = platformList;
	}


	public Map<String, SmsPlatform> getPlatformMap() {
		return platformMap;
	}


	public void setPlatformMap(Map<String, SmsPlatform> platformMap) {
		this.platformMap = platformMap;
	}

	
	public static PegasusSmsFacade getInstance() {
		
		// Fast path with no locking once the singleton has been published.
		if (instance != null) {
			return instance;
		}
		
		synchronized (PegasusSmsFacade.class) {
			
			// Only the first caller builds the context; constructing
			// ClassPathXmlApplicationContext loads and wires the beans from
			// pegasus-sms/spring.xml.
			if (instance == null) {
				log.info("[fasade init start] PegasusPublicServiceFacade");
				new ClassPathXmlApplicationContext("pegasus-sms/spring.xml");
				log.info("[fasade init finish] PegasusPublicServiceFacade");
			} 

			// The facade is the Spring-managed bean, so its @Autowired services and platforms are
			// already injected here.
			PegasusSmsFacade facade = (PegasusSmsFacade) SpringUtil.getBean("pegasusSmsFacade");
			Map<String, SmsPlatform> map = SpringUtil.getBean(SmsPlatform.class);
			facade.setPlatformMap(map);
			// Copies the map values into a list so platforms can be reached by index during random
			// selection.
			List<SmsPlatform> list = new ArrayList<>();
			Iterator<String> it = map.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				SmsPlatform platform = map.get(key);
				list.add(platform);
			}
			facade.setPlatformList(list);
			// Assigned only after the map and list are set, so readers of the volatile field never
			// see a half-filled facade.
			instance = facade;
		}
		
		return instance;
	}
	
	/**
	 * 随机获取短信发送的某个平台
	 * @return
	 */
	private SmsPlatform nextRandomPlatform() {
		
		// rNum falls in 0..99 and is compared against cumulative percentages built from each
		// platform's priority. With priorities 0.3 and 0.7, rNum 0..29 selects the first platform.
		// Any other value reaches the last index and selects the second. The last platform always
		// takes whatever share remains, and its own priority is never read. Expects platformList
		// to hold at least one platform.
		int rNum = new Random().nextInt(100);
		Integer rate = 0;
		
		int len = platformList.size();
		for (int i=0;i<len;i++) {
			SmsPlatform platform = platformList.get(i);
			if (i == len-1) {
				return platform;
			}
			
			rate = rate + Math.round(platform.getPriority() * 100); 
			if (rNum < rate) {
				return platform;
			}
			
		}
		
		return platformList.get(platformList.size()-1);
	}

	/**
	 * 自动选择短信平台 发送短信(文本内容方式)
	 * @param smsRequest
	 * @return
	 */
	public SmsResult sendSms(SmsContentRequest smsRequest) {
		// A null request still produces an error result here, and that result is logged below like
		// any other.
		SmsResult result = sendSmsRequest(smsRequest);
		if (smsRequest != null) {
			// Joins the recipient numbers with ";" into a single string for the log record.
			result.setPhone(SmsUtils.makePhoneAddress(smsRequest.getPhoneList(),";"));
		}
		smsSendLogService.addSmsResult(result);
		return result;
	}
	
	/**
	 * 自动选择短信平台 发送短信(签名、模板方式)
	 * @param smsRequest
	 * @return
	 */
	public SmsResult sendSms(SmsRequest smsRequest) {
		SmsResult result = sendSmsRequest(smsRequest);
		if (smsRequest != null) {
			result.setPhone(smsRequest.getPhone());
			result.setSignatureCode(smsRequest.getSignatureCode());
			result.setTemplateCode(smsRequest.getTemplateCode());
		}
		smsSendLogService.addSmsResult(result);
		return result;
	}
	
	/**
	 * 自动选择短信平台发送短信（文本内容方式）
	 * @param smsRequest
	 * @return
	 */
	private SmsResult sendSmsRequest(SmsContentRequest smsRequest) {
		if (smsRequest == null) {
			return SmsResult.errorResult(log, null, null, "短信发送请求为空");
		}
		
		SmsPlatform platform = nextRandomPlatform();
		
		// Both private overloads differ only in request type; validation and sending happen in the
		// two-argument overloads.
		return sendSmsRequest(platform, smsRequest);
	}
	
	/**
	 * 自动选择短信平台发送短信（签名、模板方式）
	 * @param smsRequest
	 * @return
	 */
	private SmsResult sendSmsRequest(SmsRequest smsRequest) {
		if (smsRequest == null) {
			return SmsResult.errorResult(log, null, null, "短信发送请求为空");
		}
		
		SmsPlatform platform = nextRandomPlatform();
		
		return sendSmsRequest(platform, smsRequest);
	}

	/**
	 * 使用短信平台发送短信（文本内容方式）
	 * @param platform
	 * @param smsRequest
	 * @return
	 */
	public SmsResult sendSmsRequest(SmsPlatform platform, SmsContentRequest smsRequest) {
		
		if (platform == null) {
			return SmsResult.errorResult(log, platform, null, "短信发送平台为空");
		}
		
		// Content and recipient checks run before any signature lookup or client creation, so bad
		// input fails without contacting a platform.
		if (StringUtils.isEmpty(smsRequest.getContent())) {
			return SmsResult.errorResult(log, platform, null, "短信内容为空");
		}
		
		if (smsRequest.getPhoneList() == null || smsRequest.getPhoneList().isEmpty()) {
			return SmsResult.errorResult(log, platform, null, "短信发送电话列表为空");
		}
		
		String countryNumber = smsRequest.getCountryNumber();
		String content = smsRequest.getContent();
		
		// Only sends without a country number get the fixed signature prefix; when a country
		// number is given, the content is sent unchanged. For example, signature " ABC " is
		// trimmed and "Hello" becomes "【ABC】Hello". A missing signature only logs a warning and
		// sends the bare content.
		if (StringUtils.isEmpty(countryNumber)) {
			
			String signatureCode = "S0001";
			SmsSignature smsSignature = getSmsSignatureByCode(signatureCode);
			String signature = null;
			if (smsSignature == null) {
				log.warn("【SMS】找不到签名，CODE: " + signatureCode);
			} else {
				signature = smsSignature.getSignature();
				if (signature != null) {
					signature = signature.trim();
				}
				
			}
			
			if (!StringUtils.isEmpty(signature)) {
				content = "【" + signature + "】"  + content;
			}
		}
		
		log.info("【SMS】开始发送短信");
		log.info("【SMS】发送平台：" + platform.getName());
		log.info("【SMS】内容：" + content);
		
		// A new factory and client are created for every send; no client is cached between calls.
		SmsClientFactory smsClientFactory = new SmsClientFactory();
		SmsClient smsClient = smsClientFactory.createSmsClient(platform);
		if (smsClient == null) {
			return SmsResult.errorResult(log, platform, null, "短信发送客户端创建失败");
		}
		SmsResult sendResult = null;
		// Passes the whole phone list along with the country number and request type to the
		// platform client.
		sendResult = smsClient.sendMessage(smsRequest.getPhoneList(), content, countryNumber, smsRequest.getType());
		
		log.info("【SMS】短信发送完毕");
		return sendResult;
	}
	
	/**
	 * 使用短信平台发送短信（签名、模板方式）
	 * @param platform
	 * @param smsRequest
	 * @return
	 */
	private SmsResult sendSmsRequest(SmsPlatform platform, SmsRequest smsRequest) {
		if (platform == null) {
			return SmsResult.errorResult(log, platform, null, "短信发送平台为空");
		}
		
		// The codes and phone are checked before the lookups, so the services are never queried
		// with an empty code.
		if (StringUtils.isEmpty(smsRequest.getSignatureCode())) {
			return SmsResult.errorResult(log, platform, null, "未找到短信签名编号");
		}
		
		if (StringUtils.isEmpty(smsRequest.getTemplateCode())) {
			return SmsResult.errorResult(log, platform, null, "未找到短信模板编号");
		}
		
		if (StringUtils.isEmpty(smsRequest.getPhone())) {
			return SmsResult.errorResult(log, platform, null, "未找到要发送的电话号码");
		}
		
		SmsSignature smsSignature = getSmsSignatureByCode(smsRequest.getSignatureCode());
		SmsTemplate smsTemplate = getSmsTemplateByCode(smsRequest.getTemplateCode());
		
		// Spring's StringUtils.isEmpty(Object) is true for null, so this rejects a signature or
		// template that the lookup did not find.
		if (StringUtils.isEmpty(smsSignature)) {
			return SmsResult.errorResult(log, platform, null, "未找到该短信签名【" + smsRequest.getSignatureCode() + "】");
		}
		
		if (StringUtils.isEmpty(smsTemplate)) {
			return SmsResult.errorResult(log, platform, null, "未找到该短信模板【" + smsRequest.getTemplateCode() + "】");
		}
		
		// Combines the stored signature, the template and the request parameters into the final
		// message text.
		String content = SmsUtils.renderSmsContent(smsSignature, smsTemplate, smsRequest.getParameters());
		
		log.info("【SMS】开始发送短信");
		log.info("【SMS】发送平台：" + platform.getName());
		log.info("【SMS】内容：" + content);
		
		SmsClientFactory smsClientFactory = new SmsClientFactory();
		SmsClient smsClient = smsClientFactory.createSmsClient(platform);
		if (smsClient == null) {
			return SmsResult.errorResult(log, platform, null, "短信发送客户端创建失败");
		}
		// This path sends to one phone only and passes no country number or type.
		SmsResult sendResult = smsClient.sendMessage(smsRequest.getPhone(), content);
		
		log.info("【SMS】短信发送完毕");
		return sendResult;
	}
	
	
	public SmsSignature getSmsSignatureByCode(String code) {
		return smsSignatureService.getSmsSignatureByCode(code);
	}
	
	
	public SmsTemplate getSmsTemplateByCode(String code) {
		return smsTemplateService.getSmsTemplateByCode(code);
	}
	
	
	public List<SmsSendLog> findSmsLogByParams(SmsSendLogCond cond) {
		return smsSendLogService.findSmsLogByParams(cond);
	}
}
