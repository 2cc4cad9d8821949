/*
 * Turns the current Dubbo call's Tomcat request into a typed object by decoding JSON embedded in
 * the request URI.
 */
package com.ixdeto.pegasus.merchandise.utils;

import com.alibaba.dubbo.rpc.RpcContext;
import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.catalina.connector.RequestFacade;

public class RestUtil {
	public static <T> T fetchParamObject(Class<T> clazz){
		RequestFacade request = (RequestFacade)RpcContext.getContext().getRequest();
		// 请求URI中第一个分号后的部分是URL编码的JSON参数
		String[] uris = request.getRequestURI().split(";");
		// With no semicolon the split gives one element and null is returned; segments after the
		// second are ignored.
		if(uris != null && uris.length > 1){
			String json = null;
			
			try {
			    json = URLDecoder.decode(uris[1], "UTF-8");
			} catch (UnsupportedEncodingException e) {
			    e.printStackTrace();
			}
			return JSON.parseObject(json, clazz);
		}
		return null;
	}
	
}
