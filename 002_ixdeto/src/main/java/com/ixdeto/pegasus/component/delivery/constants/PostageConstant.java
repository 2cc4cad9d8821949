package com.ixdeto.pegasus.component.delivery.constants;

import com.ixdeto.pegasus.component.util.Constant;

import java.math.BigDecimal;

/**
 * Postage rules: overseas orders pay a flat overseas postage; domestic orders below MEET_PRICE pay
 * NORMAL_PRICE, and ship free from it on.
 */
public interface PostageConstant {

	BigDecimal OVER_SEA_POSTAGE = Constant.OVER_SEA_POSTAGE;

	BigDecimal MEET_PRICE = BigDecimal.valueOf(99);

	BigDecimal NORMAL_PRICE = BigDecimal.valueOf(10);
}
