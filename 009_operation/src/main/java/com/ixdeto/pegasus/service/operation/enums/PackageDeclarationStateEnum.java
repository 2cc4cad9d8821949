/*
 * Enumerates package declaration states for several channels. Each constant carries a numeric
 * index, a display name and a type that marks its group: 1 for warehouse states, 2 for package
 * customs declaration, 3 and 6 for the two payment-declaration channels, 4 for direct customs push
 * and 5 for a marketplace push. Indexes repeat across groups, so a state is identified only by
 * index and type together, and getKey joins the two into one string.
 */
package com.ixdeto.pegasus.service.operation.enums;

public enum PackageDeclarationStateEnum {
    NOT_SEND_WARAHOUSE(1,"未下发仓库",1),
    SEND_WARAHOUSE(2, "已下发仓库",1),
    NOT_OUT_WARAHOUSE(3, "未出库",1),
    IDENTITY_REPREAT(4,"身份证重复",1),
    FINISH_WARAHOUSE_OPRATION(5,"仓库完成操作",1),

    //包裹报关
    PUSH_GAOJIE_FAIL(-1,"野兽派推送高捷失败",2),
    /**
     * Indexes are unique only within a type. Index 2 here also belongs to SEND_WARAHOUSE in type
     * 1, and the -1 failure index recurs in types 3 to 6.
     */
    PUSH_GAOJIE_SUCCESS(2,"野兽派推送高捷成功",2),
    ORDER_NOT_CONFIRM(6,"订单未确认",2),
    ORDER_CANCEL(7,"订单已取消",2),
    WAITING_DECLEAR(10,"订单待报关",2),
    CUSTOM_PENDING(1,"报关审核中",2),
    CLEAR_PASS(11,"清单通过",2),
    CLEAR_NOT_PASS(12,"清单不通过",2),
    DECLARATION_PASS(21,"报关通过",2),
    //支付宝报关
    QUERY_ALIPAY_FAIL(-2,"查询支付宝报关失败",3),
    PUSH_ALIPAY_FAIL(-1,"野兽派推送支付宝失败",3),
    PUSH_ALIPAY_SUCCESS(1,"野兽派推送支付宝成功",3),
    ALIPAY_IN_DECLARATION(2,"电子口岸申报中",3),
    ALIPAY_SEND_CUSTIOM_SUCCESS(3,"发送海关成功",3),
    ALIPAY_SEND_CUSTOM_FAIL(4,"发送海关失败",3),
    ALIPA_CUSTOM_CHARGEBACK(100,"海关退单",3),
    ALIPAY_CUSTOM_CONCLUDE(120,"海关入库",3),


    //推送海关报关
    CUSTOM_RECEIPT_FAIL(-2,"野兽派推送海关回执异常",4),
    PUSH_CUSTOM_FAIL(-1,"野兽派推送海关失败",4),
    PUSH_CUSTOM_SUCCESS(1,"野兽派推送海关成功",4),
    IN_DECLARATION(2,"订单新增申报成功",4),
    SEND_CUSTOM_SUCCESS(3,"发送海关成功",4),
    SEND_CUSTOM_FAIL(4,"发送海关失败",4),
    CUSTOM_CHARGEBACK(100,"海关退单",4),
    CUSTOM_IN_STORAGE(120,"海关入库",4),

    //ebay 推送
    PUSH_EBAY_FAIL(-1,"野兽派推送ebay失败",5),
    PUSH_EBAY_SUCCESS(1,"野兽派推送ebay成功",5),
    //微信报关
    QUERY_WXPAY_FAIL(-2,"查询微信报关失败",6),
    PUSH_WXPAY_FAIL(-1,"野兽派推送微信失败",6),
    PUSH_WXPAY_SUCCESS(1,"野兽派推送微信成功",6),
    WXPAY_IN_DECLARATION(2,"电子口岸申报中",6),
    WXPAY_SEND_CUSTIOM_SUCCESS(3,"发送海关成功",6),
    WXPAY_SEND_CUSTOM_FAIL(4,"发送海关失败",6),
    WXPAY_CUSTOM_CHARGEBACK(100,"海关退单",6),
    WXPAY_CUSTOM_CONCLUDE(120,"海关入库",6);

    private int index;
    private String name;
    private int type;

    PackageDeclarationStateEnum(int index, String name,int type){
        this.index = index;
        this.name = name;
        this.type=type;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Setters change the single shared constant, so every caller sees the new value, and changing
     * index or type also changes getKey.
     */
    public void setIndex(int index) {
        this.index =index;
    }


    public String getName() {
        return name;
    }

    public void setName(String name){
        this.name=name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Joins index and type with a hyphen. For example, SEND_WARAHOUSE gives "2-1" while
     * PUSH_GAOJIE_SUCCESS gives "2-2", which keeps two constants with the same index distinct.
     */
    public String getKey(){
        return this.index + "-" + this.type;
    }

}
