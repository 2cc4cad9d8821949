/*
 * Three sync entry points: a no-argument OP product sync, a sync for given SKU codes, and a
 * no-argument watermark and tag sync.
 */
package com.ixdeto.pegasus.service.pub.service;

import java.util.List;

/**
 * 同步销售商品中心的商品数据
 */
public interface PsProdSynService {
	
	public void synOpProduct();
	
	public void synProduct(List<String> skuCodes);

	public void synProdWatermarkTagTiming();
}
