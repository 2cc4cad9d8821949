/*
 * Declares one boolean check, taking a province string and a member id.
 */
package com.ixdeto.pegasus.service.operation.service;

/**
 * 通用service
 * 一些常用的消息判断和校验由本Service提供,该Service中的方法应是无状态的,可用于各种应用层
 *
 */
public interface OpCommonService {
	
	boolean needTanabataBeijingShip(String province,Long memberId);
}
