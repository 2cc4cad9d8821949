/*
 * Lists four factor kinds, each with a fixed integer id from 1 to 4 and a Chinese display name,
 * both exposed through the id and name interfaces.
 */
package com.ixdeto.pegasus.component.campaign;

import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;

/**
 * 优惠因子的类型：统一折扣、统一金额、各自金额、各自折扣。
 */
public enum FactorTypeEnum implements HasIdGetter.HasIntIdGetter, HasName {
	DISCOUNT(1, "折扣"),
	FIXED_AMOUNT(2, "固定金额"),
	DIFFERENT_AMOUNT(3, "不同金额"),
	DIFFERENT_DISCOUNT(4, "不同折扣");

	private final Integer id;
	private final String name;

	FactorTypeEnum(Integer id, String name) {
		this.id = id;
		this.name = name;
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}
}
