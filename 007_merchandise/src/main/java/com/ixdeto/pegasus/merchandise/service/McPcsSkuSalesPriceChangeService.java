/*
 * Declares an empty service contract with no methods.
 */
package com.ixdeto.pegasus.merchandise.service;

public interface McPcsSkuSalesPriceChangeService {

}
