/*
 * Common stock recommendation strategy; its calculate leaves the context untouched.
 */
package com.ixdeto.pegasus.service.warehouse.connect;

/**
 * 常规推荐库存策略
 */
public class CommonPickSkuStockStragety implements PickSkuStockStragety {

	@Override
	public void calculate(PickSkuStockStragetyContext context) {
	}
	

}
