package com.ixdeto.pegasus.service.operation.enums;

/**
 * 各子类枚举通用接口
 */
public interface EnumMessage {
	/**
	 * 枚举值编码
	 */
	int getCode();

	/**
	 * 枚举值名称
	 */
	String getName();
}
