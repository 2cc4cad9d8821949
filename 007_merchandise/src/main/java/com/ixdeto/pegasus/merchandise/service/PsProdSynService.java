/*
 * Starts product syncs for all products, for given SKU codes only, or as the timed watermark and
 * tag sync; every method returns void.
 */
package com.ixdeto.pegasus.merchandise.service;

import java.util.List;

public interface PsProdSynService {
	
	public void synOpProduct();
	
	public void synProduct(List<String> skuCodes);
	
	public void synProdWatermarkTagTiming();

}
