/*
 * Maps six-digit string return codes of returned messages to constants with display names. A
 * received code can be resolved to its constant or to its name.
 */
package com.ixdeto.pegasus.service.operation.enums;

/**
 * VIA报文返回码
 */
public enum ViaMessageRtnCodeEnum {
	NORMAL_RESULT("000000","正常结果"),
	FORMAT_ERROR("000001","内容格式有误"),
	DATA_SAVING_FAILURE("000002","数据保存失败"),
	REPEAT_ORDERS("100001","订单号重复"),
	VIA_EXPRESS_NUMBER_FAULT("100002","威盛运单号错误"),
	LOGISTICS_EXPRESS_NUMBER_FAULT("100003","物流运单号错误"),
	ORDER_AMOUNT_OF_OVERRUN("100004","订单金额超限"),
	OTHER_ERROR("999999","其它异常");

    private String code;
    private String name;

    ViaMessageRtnCodeEnum(String code, String name ){
        this.code=code;
        this.name=name;

    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Matches with equals on the stored code, so a null or unmatched code yields null, and
     * getNameByCode then returns an empty string.
     */
    public static ViaMessageRtnCodeEnum getEnumByCode(String code) {
        for(ViaMessageRtnCodeEnum e : values()){
            if(e.getCode().equals(code)){
                return e;
            }
        }
        return null;
    }

    public static String getNameByCode(String code){
        ViaMessageRtnCodeEnum curEnum = getEnumByCode(code);
        if(curEnum == null){ return ""; }
        return curEnum.getName();
    }

    /**
     * Printing or concatenating a constant gives its code, for example "000000" for NORMAL_RESULT,
     * while name() still returns the constant name.
     */
    @Override
    public String toString(){
        return this.getCode();
    }

}
