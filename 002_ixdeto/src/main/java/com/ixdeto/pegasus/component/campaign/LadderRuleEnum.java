/*
 * Two ladder rules for sections: the highest tier reached (id 1), or once per threshold reached
 * (id 2), each with a fixed id and display name.
 */
package com.ixdeto.pegasus.component.campaign;

import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;

/**
 * 优惠区间的阶梯规则：只取达到的最高一档，或每达到一次优惠一次。
 */
public enum LadderRuleEnum implements HasIdGetter.HasIntIdGetter, HasName {
	HIGHEST(1, "最高档"),
	EACH(2, "每满");

	private final Integer id;
	private final String name;

	LadderRuleEnum(Integer id, String name) {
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
