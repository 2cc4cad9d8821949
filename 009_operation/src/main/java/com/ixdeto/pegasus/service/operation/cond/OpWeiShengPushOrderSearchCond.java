/*
 * Holds search filters for push orders. Unlike the classes beside it, it extends no base condition
 * class and does not declare Serializable, so it carries only the eight fields it declares. Every
 * field starts as null, and the accessors do no checking.
 */
package com.ixdeto.pegasus.service.operation.cond;

import java.util.List;

public class OpWeiShengPushOrderSearchCond {
    private String packageCode;// 发货单号
    /**
     * The class does not apply the default described beside this field: the list stays null until
     * set, and an empty list is stored as empty rather than turned into null.
     */
    private List<Integer> crossBorderFlags;// 不传默认查已下单和未下单,0：未下单，1：已下单，2：未付款，3：下单失败 4：屏蔽下单
    /**
     * This is a not-equal filter, unlike packageStatus and pushAliPayStatus, which are plain
     * values.
     */
    private Integer noEqualPushGaoJetOrderStatus;// -1 不等 高捷实时校验返回code, 0 订单异常, 1 签署异常商品
    /**
     * Here -2 is an explicit no-limit value, while null is a separate unset state.
     */
    private Integer pushAliPayStatus;// 推送支付状态 0 未上传 1 成功 -1 失败 -2 不做限制
    private Integer packageStatus;// 发货单状态 -1 未配货 0已配货 1已发货 2被拦截，3已出库'
    private Integer stateCode;// 与订单表stateCode关联
    private Integer stateType; // 订单分类 state_type
    /**
     * List counterpart of stateType; the two are stored independently and neither fills in the
     * other.
     */
    private List<Integer> stateTypes;

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public List<Integer> getCrossBorderFlags() {
        return crossBorderFlags;
    }

    public void setCrossBorderFlags(List<Integer> crossBorderFlags) {
        this.crossBorderFlags = crossBorderFlags;
    }

    public Integer getNoEqualPushGaoJetOrderStatus() {
        return noEqualPushGaoJetOrderStatus;
    }

    public void setNoEqualPushGaoJetOrderStatus(Integer noEqualPushGaoJetOrderStatus) {
        this.noEqualPushGaoJetOrderStatus = noEqualPushGaoJetOrderStatus;
    }

    public Integer getPushAliPayStatus() {
        return pushAliPayStatus;
    }

    public void setPushAliPayStatus(Integer pushAliPayStatus) {
        this.pushAliPayStatus = pushAliPayStatus;
    }

    public Integer getPackageStatus() {
        return packageStatus;
    }

    public void setPackageStatus(Integer packageStatus) {
        this.packageStatus = packageStatus;
    }

    public Integer getStateCode() {
        return stateCode;
    }

    public void setStateCode(Integer stateCode) {
        this.stateCode = stateCode;
    }

    public Integer getStateType() {
        return stateType;
    }

    public void setStateType(Integer stateType) {
        this.stateType = stateType;
    }

    public List<Integer> getStateTypes() {
        return stateTypes;
    }

    public void setStateTypes(List<Integer> stateTypes) {
        this.stateTypes = stateTypes;
    }
}
