/*
 * Maps returned message status codes 1 to 9 to constants with display names. The codes follow a
 * shipment from pending, through the overseas and domestic warehouses and customs clearance, to
 * delivery and completion.
 */
package com.ixdeto.pegasus.service.operation.enums;

/**
 * via返回消息状态
 */
public enum ViaMessageRtnStatusEnum {
	WAIT_PROCESS(1,"待处理"),
	OVERSEA_RECEIVED(2,"海外仓已收货"),
	OVERSEA_DELIVERED(3,"海外仓已发货"),
	DOMESTIC_DELIVERED(4,"国内仓已收货"),
	CUSTOMS_CLEARANCE(5,"清关中"),
	FINISH_CUSTOMS_CLEARANCE(6, "清关完成"),
	DOMESTIC_OUTBOUND(7, "国内仓已出库"),
	IN_THE_DISTRIBUTION(8, "配送中"),
	FINISHED(9, "已完成");
    private Integer code;
    private String name;

    ViaMessageRtnStatusEnum(Integer code, String name ){
        this.code=code;
        this.name=name;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Calls equals on each stored Integer code, so a null or unknown code such as 10 returns null
     * instead of throwing.
     */
    public static ViaMessageRtnStatusEnum getEnumByCode(Integer code) {
        for(ViaMessageRtnStatusEnum e : values()){
            if(e.getCode().equals(code)){
                return e;
            }
        }
        return null;
    }

    public static String getNameByCode(Integer code){
        ViaMessageRtnStatusEnum curEnum = getEnumByCode(code);
        if(curEnum == null){ return ""; }
        return curEnum.getName();
    }

    /**
     * The string form is the numeric code, for example "5" for CUSTOMS_CLEARANCE.
     */
    @Override
    public String toString(){
        return this.getCode().toString();
    }

}
