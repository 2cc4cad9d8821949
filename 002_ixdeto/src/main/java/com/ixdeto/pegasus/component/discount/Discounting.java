package com.ixdeto.pegasus.component.discount;

import java.math.BigDecimal;

/**
 * Something priced at a discount that still knows its price before the discount.
 */
public interface Discounting {

	BigDecimal getRawPrice();
}
