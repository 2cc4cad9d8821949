/*
 * Models one parcel in an order: a local express code, a weight kept as a String, and the goods
 * packed in it. Nothing here checks that the weight matches the goods.
 */
package com.ixdeto.pegasus.service.operation.weiSheng.vo;

import java.util.List;

/**
 * 包裹
 */
public   class Packages {
	private String LocalExpressCode; //个人物品快递邮运编码
		private String Weight;  //包裹重量
		private List<Goods> Goods;//商品
		public void setWeight(String Weight) {
			this.Weight = Weight;
		}
		public String getWeight() {
			return this.Weight;
		}
		public void setGoods(List<Goods> Goods) {
			this.Goods = Goods;
		}
		public List<Goods> getGoods() {
			return this.Goods;
		}
		public String getLocalExpressCode() {
			return LocalExpressCode;
		}
		public void setLocalExpressCode(String localExpressCode) {
			LocalExpressCode = localExpressCode;
		}
		
		
	}
