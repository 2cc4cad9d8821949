/*
 * Enum of package declaration states in four groups, marked by type 1 to 4. Each constant carries
 * an index within its group and a display name. An index alone can repeat across groups: index 2
 * belongs to SEND_WARAHOUSE in group 1, PUSH_GAOJIE_SUCCESS in group 2, and one constant each in
 * groups 3 and 4. Within a group every index is distinct, so index and type together name one
 * constant, as getKey combines them.
 */
package com.ixdeto.pegasus.util.enums;

public enum PackageDeclarationStateEnum implements EnumPackageMessage{
	
	/**
	 * Type 1 group, with indexes 1 to 5 in order.
	 */
	NOT_SEND_WARAHOUSE(1,"未下发仓库",1), 
	SEND_WARAHOUSE(2,"已下发仓库",1), 
	NOT_OUT_WARAHOUSE(3,"未出库",1), 
	IDENTITY_REPREAT(4,"身份证重复",1), 
	FINISH_WARAHOUSE_OPRATION(5,"仓库完成操作",1),
	
	/**
	 * Type 2 group; indexes here are -1, 2, 6, 7, 10, 1, 11, 12 and 21, not in sorted order.
	 */
	PUSH_GAOJIE_FAIL(-1,"推送失败",2),
	PUSH_GAOJIE_SUCCESS(2,"推送成功",2), 
	ORDER_NOT_CONFIRM(6,"订单未确认",2),
	ORDER_CANCEL(7,"订单已取消",2),
	WAITING_DECLEAR(10,"订单待报关",2), 
	CUSTOM_PENDING(1,"报关审核中",2), 
	CLEAR_PASS(11,"清单通过",2),
	CLEAR_NOT_PASS(12,"清单不通过",2),
	DECLARATION_PASS(21,"报关通过",2),


	
	/**
	 * Type 3 group; it uses the same indexes as group 4: -2 to 4, then 100 and 120.
	 */
	QUERY_ALIPAY_FAIL(-2,"支付宝报关失败",3), 
	PUSH_ALIPAY_FAIL(-1,"推送失败",3), 
	PUSH_ALIPAY_SUCCESS(1,"推送成功",3),
	ALIPAY_IN_DECLARATION(2,"电子口岸申报中",3), 
	ALIPAY_SEND_CUSTIOM_SUCCESS(3,"发送海关成功",3), 
	ALIPAY_SEND_CUSTOM_FAIL(4,"发送海关失败",3),
	ALIPA_CUSTOM_CHARGEBACK(100,"海关退单",3),
	ALIPAY_CUSTOM_CONCLUDE(120,"海关入库",3),
	
	
	
	/**
	 * Type 4 group, whose indexes mirror group 3, so a lookup must also check the type.
	 */
	CUSTOM_RECEIPT_FAIL(-2,"回执异常",4),
	PUSH_CUSTOM_FAIL(-1,"推送失败",4),
	PUSH_CUSTOM_SUCCESS(1,"推送成功",4),
	IN_DECLARATION(2,"订单新增申报成功",4), 
	SEND_CUSTOM_SUCCESS(3,"发送海关成功",4), 
	SEND_CUSTOM_FAIL(4,"发送海关失败",4),
	CUSTOM_CHARGEBACK(100,"海关退单",4),
	CUSTOM_IN_STORAGE(120,"海关入库",4);
	
	
	private int index;
	private String name;
	private int type;
	
	private PackageDeclarationStateEnum(int index,String name,int type){
		this.index=index;
		this.name=name;
		this.type=type;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * Joins index and type with a hyphen, e.g. PUSH_GAOJIE_FAIL gives "-1-2" and PUSH_ALIPAY_FAIL
	 * gives "-1-3". A negative index adds a leading hyphen, so the key does not split into two
	 * parts on "-".
	 */
	public String getKey(){
		return index+"-"+type;
	}
	
	
}
