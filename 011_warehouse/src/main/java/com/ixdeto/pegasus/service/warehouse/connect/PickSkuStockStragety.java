/*
 * Contract for picking strategies, each run through calculate with a shared context.
 */
package com.ixdeto.pegasus.service.warehouse.connect;

/**
 * 挑拣策略
 */
public interface PickSkuStockStragety {
	
	public void calculate(PickSkuStockStragetyContext context);

}
