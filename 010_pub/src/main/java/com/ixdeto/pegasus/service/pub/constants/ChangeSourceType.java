/*
 * Holds int codes that name where a change came from, in two groups each numbered from 1: PCS
 * codes 1 to 8 and OP codes 1 to 8. Values repeat across groups, so PCS_SKU and OP_PROD are both 1
 * and PCS_STOCK and OP_CAMPAIGN are both 8. A code alone does not tell the groups apart; the
 * reader must know the group from context.
 */
package com.ixdeto.pegasus.service.pub.constants;

public class ChangeSourceType {
	
	
	//===============变动来源 task(PCS)===============
	
	/**
	 * 商品所关联的SKU
	 */
	public static final int PCS_SKU = 1;
	
	/**
	 * 品牌变化
	 */
	public static final int PCS_BRAND = 2;
	
	/**
	 * 品类数据表变化
	 */
	public static final int PCS_CATEGORY = 3;
	
	/**
	 * 供应商数据表变化
	 */
	public static final int PCS_SUPPLIER = 4;
	
	/**
	 * sku关联品类变化
	 */
	public static final int PCS_CATEGORY_RELATION = 5;
	
	/**
	 * 添加关联关系
	 */
	public static final int PCS_ADD_BACK_CATEGORY_RELATION = 6;
	
	/**
	 * 删除关联关系
	 */
	public static final int PCS_DELETE_BACK_CATEGORY_RELATION = 7;
	
	/**
	 * 库存同步
	 */
	public static final int PCS_STOCK = 8;

	//===============变动来源 OP===============
	
	/**
	 * 商品表
	 */
	public static final int  OP_PROD = 1;
	
	/**
	 * 销售渠道商品关联表变更
	 */
	public static final int OP_CAL_SALE_PROD = 2;
	
	/**
	 * 商品物流信息变更
	 */
	public static final int OP_PROD_DELIVERY = 3;
	
	/**
	 * 商品属性变更
	 */
	public static final int OP_PROD_DYMN_CONTENT =4;
	
	
	/**
	 * 商品sku关联关系变更
	 */
	public static final int OP_PROD_SKU = 5;
	
	/**
	 * 商品自发货物流信息变更
	 */
	public static final int OP_PROD_DELIVERY_SELF = 6;
	
	/**
	 * 商品的分类关系变化
	 */
	public static final int OP_CATEGORY_REALATION = 7;
	
	/**
	 * 活动表
	 */
	public static final int OP_CAMPAIGN = 8;
	
}
