/*
 * Holds one shopping receipt as a flat set of fields: order and related-order codes, type, member,
 * time, quantity and money totals, bonus point figures, an item details object and a data-origin
 * number. Values are stored exactly as set. Nothing here computes one total from another or checks
 * them against each other.
 */
package com.ixdeto.pegasus.service.operation.vo;

/**
 * 购物小票实体
 * 
 */
public class ShoppingTickets {
	private String shopCode;        // 渠道编码
	private String saleNo;          // 订单编码
	private String refSaleNo;       // 关联订单编码
	private String saleType;        // 订单类型
	private String vipOffCode;      // 会员ID
	/**
	 * The sale time is a string, and no format is enforced here.
	 */
	private String saleDate;        // 下单时间
	/**
	 * Primitive int counts default to 0, so a receipt that was never given a count cannot be told
	 * apart from one with zero items.
	 */
	private int saleQty;            // sku数量
	/**
	 * Amounts are binary doubles, so a value such as 0.1 is held only approximately, and sums of
	 * many amounts can differ slightly from decimal arithmetic.
	 */
	private double saleMoney;       // 销售额
	private int saleProdQty;        // 商品数量
	private double saleOrigMoney;   // 原价
	private double salePayMoney;    // 实付
	private int useBonus;           //  使用积分
	private int calcBonus;               //  奖券
	/**
	 * The details sit in a single Dtls object, not a list, and stay null until setDtls is called.
	 */
	private Dtls dtls;              //  商品明细
	private int dataOrigin;

	public String getShopCode() {
		return shopCode;
	}
	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}
	public String getSaleNo() {
		return saleNo;
	}
	public void setSaleNo(String saleNo) {
		this.saleNo = saleNo;
	}
	public String getRefSaleNo() {
		return refSaleNo;
	}
	public void setRefSaleNo(String refSaleNo) {
		this.refSaleNo = refSaleNo;
	}
	public String getSaleType() {
		return saleType;
	}
	public void setSaleType(String saleType) {
		this.saleType = saleType;
	}
	public String getVipOffCode() {
		return vipOffCode;
	}
	public void setVipOffCode(String vipOffCode) {
		this.vipOffCode = vipOffCode;
	}
	public String getSaleDate() {
		return saleDate;
	}
	public void setSaleDate(String saleDate) {
		this.saleDate = saleDate;
	}
	public int getSaleQty() {
		return saleQty;
	}
	public void setSaleQty(int saleQty) {
		this.saleQty = saleQty;
	}
	public double getSaleMoney() {
		return saleMoney;
	}
	public void setSaleMoney(double saleMoney) {
		this.saleMoney = saleMoney;
	}
	public int getSaleProdQty() {
		return saleProdQty;
	}
	public void setSaleProdQty(int saleProdQty) {
		this.saleProdQty = saleProdQty;
	}
	public double getSaleOrigMoney() {
		return saleOrigMoney;
	}
	public void setSaleOrigMoney(double saleOrigMoney) {
		this.saleOrigMoney = saleOrigMoney;
	}
	public double getSalePayMoney() {
		return salePayMoney;
	}
	public void setSalePayMoney(double salePayMoney) {
		this.salePayMoney = salePayMoney;
	}
	public int getUseBonus() {
		return useBonus;
	}
	public void setUseBonus(int useBonus) {
		this.useBonus = useBonus;
	}
	public int getCalcBonus() {
		return calcBonus;
	}
	public void setCalcBonus(int calcBonus) {
		this.calcBonus = calcBonus;
	}
	public Dtls getDtls() {
		return dtls;
	}
	public void setDtls(Dtls dtls) {
		this.dtls = dtls;
	}
	public int getDataOrigin() {
		return dataOrigin;
	}
	public void setDataOrigin(int dataOrigin) {
		this.dataOrigin = dataOrigin;
	}
}
