/*
 * Holds member constants, three of which are mutable statics filled once when the class loads. The
 * static block asks ComponentServiceLoader for a PropertyConfigurer bean; when one is found,
 * configuration can override the coupon id and extend the stamp list. NEW_STAMPS is built last, so
 * it sees whatever coupon id configuration set.
 */
package com.ixdeto.pegasus.component.member.constants;

import com.ixdeto.pegasus.component.support.ComponentServiceLoader;
import com.ixdeto.pegasus.component.support.config.PropertyConfigurer;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MemberConstant {
	
	public static final Long DEFAULT_MEMBER_ID = 1L;
	
	public static final String DEFAULT_MEMBER_CODE = "默认会员";
	
	/**
	 * Stays 216 unless member.new_member_coupon_id is non-blank; a non-numeric value makes
	 * Long.valueOf throw NumberFormatException while the class initialises.
	 */
	public static Long NEW_MEMBER_COUPON_ID = 216L;
	public static List<Long> NEW_MEMBER_STAMPS = new ArrayList<Long>();
	
	public static List<Long> NEW_STAMPS = new ArrayList<Long>();
	
	static {
		PropertyConfigurer configurer = ComponentServiceLoader.getBean(PropertyConfigurer.class);
		if (configurer != null) {
			if (configurer != null) {
				String new_member_coupon_id = configurer.getProperty("member.new_member_coupon_id");
				if (StringUtils.isNotBlank(new_member_coupon_id)) {
					NEW_MEMBER_COUPON_ID = Long.valueOf(new_member_coupon_id);
				}
				
				// The entry 1 goes in only when a configurer exists, so without one this list
				// stays empty.
				NEW_MEMBER_STAMPS.add(1L);
				String new_member_stamps = configurer.getProperty("member.new_member_stamps");
				if (StringUtils.isNotBlank(new_member_stamps)) {
					// For example "5,,7" splits into "5", "" and "7"; the blank piece is skipped,
					// leaving the list as [1, 5, 7].
					String[] stamps = new_member_stamps.split(",");
					for (String s : stamps) {
						if (StringUtils.isNotBlank(s)) {
							NEW_MEMBER_STAMPS.add(Long.valueOf(s));
						}
					}
				}
			}
		}
		// Runs after the configuration step, so the list is the configured coupon id (or 216)
		// followed by 280 and 281.
		NEW_STAMPS.add(NEW_MEMBER_COUPON_ID);
		NEW_STAMPS.add(280L);
		NEW_STAMPS.add(281L);
	}
	
}
