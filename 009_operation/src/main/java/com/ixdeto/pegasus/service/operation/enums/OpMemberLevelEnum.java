/*
 * Member tiers numbered from -1 for registered members up to 3, each with a Chinese name.
 * getEnumByCode scans for a matching id and returns null for a miss or a null input. toString
 * prints the id, for example "1" for CAT.
 */
package com.ixdeto.pegasus.service.operation.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum OpMemberLevelEnum {
	REGISTER(-1, "注册会员"),
	SQUIRREL(0, "松鼠会员"),
	CAT(1, "小猫会员"),
	TIGER(2, "老虎会员"),
	ELEPHANT(3, "大象会员");



	private Integer id;
	private String name;


	public static final List<OpMemberLevelEnum> ALL = Collections.unmodifiableList(Arrays.asList(values()));

	OpMemberLevelEnum(Integer id, String name) {
		this.id = id;
		this.name = name;
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public static OpMemberLevelEnum getEnumByCode(Integer code) {
		for (OpMemberLevelEnum e : OpMemberLevelEnum.values()) {
			if (e.getId().equals(code))
				return e;
		}
		return null;
	}

	@Override
	public String toString() {
		return getId().toString();
	}
}
