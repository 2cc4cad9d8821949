package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.vo.WeiXinUtilVO;

/**
 * No parameter carries template fields other than firstContent and remarkContent.
 */
public interface WeiXinTemplateMessageService {
	
	/**
	 * 发送微信模板消息，注意微信模板里第一个字段和最后一个字段是固定的
	 * @param openId：微信openId
	 * @param templateID：微信模板ID
	 * @param url：点击打开的URL
	 * @param firstContent：页面显示的标题
	 * @param remarkContent：页面显示的备注
	 * @return
	 */
	WeiXinUtilVO sendTemplateMessage(String openId,String templateID, String url, String firstContent,String remarkContent);
	
}
