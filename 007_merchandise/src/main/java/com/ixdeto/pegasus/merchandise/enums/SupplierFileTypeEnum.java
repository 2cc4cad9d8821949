/*
 * Lists supplier file categories as short type codes 1 to 4 with Chinese descriptions; no lookup
 * by code exists, so callers match getType themselves.
 */
package com.ixdeto.pegasus.merchandise.enums;

public enum SupplierFileTypeEnum {

    REVIEW_REPORT((short)1, "评审报告"),
    FACTORY_PHOTO((short)2, "工厂照片"),
    FACTORY_RELATED_DOCUMENTS((short)3, "工厂相关文件"),
    CONTRACT_DOCUMENTS((short)4, "合同文件"),
    ;

    private short type;
    private String typeDesc;

    private SupplierFileTypeEnum(short type,String typeDesc){
        this.type=type;
        this.typeDesc=typeDesc;
    }

    public short getType(){
        return this.type;
    }

    public String getTypeDesc() {
        return typeDesc;
    }
}
