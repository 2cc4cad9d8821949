/*
 * Pairs interest error codes, written as IT plus four digits, with messages, and offers a reverse
 * lookup from code to message. The first two digits group the codes: 00 for request and business
 * checks, 01 for inserts, 02 for updates, 03 for deletes and 04 for queries.
 */
package com.ixdeto.pegasus.merchandise.exception;

public enum InterestExceptionEnum {
    /*********************************brand_interest业务异常**********************************/
    //请求参数异常
    ERROR_PARAM_NULL("IT0001", "参数为空"),
    ERROR_PARAM_MISS("IT0002", "参数缺失"),
    ERROR_NOT_FOUND("IT0003", "未能找到权益商品"),
    ERROR_CASH_SPOCE("IT0004", "不在兑取时间范围内"),
    ERROR_CASH_EXCESS("IT0005", "兑取商品数量超额"),
    ERROR_CASH_EXCEED("IT0006", "请设置有效的兑取时间"),
    ERROR_RECEIVE_SPOCE("IT0007", "不在领取时间范围内"),
    ERROR_SKU_NO_STOCK("IT0008", "商品库存不足"),
    ERROR_BACK_EXCESS("IT0009", "返还权益数量超额"),
    ERROR_PUT_CART("IT0010", "商品权益加入购物车失败"),
    /*新增错误********************/
    ERROR_INSERT_DB("IT0100", "新增数据失败"),
    ERROR_SAVE_INTEREST("IT0101", "保存权益失败"),
    ERROR_SAVE_INTEREST_SKU("IT0102", "保存权益SKU失败"),
    ERROR_PROVIDE_INTEREST("IT0103", "权益发放失败"),
    /*修改错误*******************/
    ERROR_UPDATE_DB("IT0200", "更新数据失败"),
    ERROR_UPDATE_EXCESS("IT0201", "更新权益兑取数量失败"),
    ERROR_UPDATE_STATUS("IT0202", "更新用户兑取状态失败"),
    ERROR_UPDATE_RECEIVE("IT0203", "更新权益领取数量失败"),
    ERROR_UPDATE_CHANGE("IT0204", "商品权益互换SKU失败"),
    /*删除错误*******************/
    ERROR_DELETE_DB("IT0300", "删除数据失败"),
    ERROR_DELETE_INTEREST("IT0301", "删除权益失败"),
    ERROR_DELETE_INTEREST_SKU("IT0302", "删除权益SKU失败"),
    /*查询错误*******************/
    ERROR_SEARCH_DB("IT0400", "数据查询异常")
    ;

    /**
     * Each code appears on exactly one constant, so getErrMsg finds at most one match.
     */
    private String errCode;
    private String errMsg;

    private InterestExceptionEnum(String errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    /**
     * Calls equals on the constant's code rather than on the argument, so a null errCode matches
     * nothing and returns null instead of throwing. An unknown code such as IT0011 also returns
     * null.
     */
    public static String getErrMsg(String errCode) {

        for (InterestExceptionEnum e : InterestExceptionEnum.values()) {
            if (e.getErrCode().equals(errCode)) {
                return e.getErrMsg();
            }
        }

        return null;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
