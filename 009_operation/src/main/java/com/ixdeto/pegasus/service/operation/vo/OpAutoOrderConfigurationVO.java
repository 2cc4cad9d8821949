/*
 * Extends the stored auto order configuration with text versions of its type and channel
 * selections, their display names, and lists of forced SKUs and districts in both raw and VO form.
 * getTypeStr maps the inherited isAuto code to an on/off label. The two overridden name accessors
 * keep their values in this class's own fields.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpAutoOrderConfiguration;

import java.util.List;

public class OpAutoOrderConfigurationVO extends OpAutoOrderConfiguration {

    /**
     * 1 means on and 0 means off. getTypeName compares with these constants.
     */
    public static final Integer AUTO_YES = 1;
    public static final Integer AUTO_NO = 0;

    /**
     * The selections are held as single Strings here, while the separate auto make-order config
     * uses lists.
     */
    private String salesOrderTypes;

    private String channelCodes;

    private String packageExpressTypes;

    private String salesOrderTypeName;

    private String channelCodeName;

    /**
     * The raw code and id lists sit beside the VO lists, and no code here keeps the two forms in
     * step.
     */
    private List<String> forceSkuCodeList;

    private List<Integer> districtIdList;

    private List<OpForceOrderSkuVO> forceSkuVOList;

    private List<OpForceOrderDistrictVO> districtVOList;

    /**
     * These override the inherited accessors, so a call made through a reference of the parent
     * type also reads and writes this class's field.
     */
    @Override
    public String getSalesOrderTypeName() {
        return salesOrderTypeName;
    }

    @Override
    public void setSalesOrderTypeName(String salesOrderTypeName) {
        this.salesOrderTypeName = salesOrderTypeName;
    }

    @Override
    public String getChannelCodeName() {
        return channelCodeName;
    }

    @Override
    public void setChannelCodeName(String channelCodeName) {
        this.channelCodeName = channelCodeName;
    }

    public String getSalesOrderTypes() {
        return salesOrderTypes;
    }

    public void setSalesOrderTypes(String salesOrderTypes) {
        this.salesOrderTypes = salesOrderTypes;
    }

    public String getChannelCodes() {
        return channelCodes;
    }

    public void setChannelCodes(String channelCodes) {
        this.channelCodes = channelCodes;
    }

    public String getPackageExpressTypes() {
        return packageExpressTypes;
    }

    public void setPackageExpressTypes(String packageExpressTypes) {
        this.packageExpressTypes = packageExpressTypes;
    }

    /**
     * An isAuto of 1 gives "开启" and 0 gives "关闭". Null or any other value gives "".
     */
    public String getTypeStr() {
        return getTypeName(getIsAuto());
    }

    /**
     * The call is made on the constant, so a null type just fails both equals checks and returns
     * "" without an exception.
     */
    public static String getTypeName(Integer type) {
        return AUTO_YES.equals(type) ? "开启" : AUTO_NO.equals(type) ? "关闭" : "";
    }

    public List<Integer> getDistrictIdList() {
        return districtIdList;
    }

    public void setDistrictIdList(List<Integer> districtIdList) {
        this.districtIdList = districtIdList;
    }

    public List<String> getForceSkuCodeList() {
        return forceSkuCodeList;
    }

    public void setForceSkuCodeList(List<String> forceSkuCodeList) {
        this.forceSkuCodeList = forceSkuCodeList;
    }

    public List<OpForceOrderSkuVO> getForceSkuVOList() {
        return forceSkuVOList;
    }

    public void setForceSkuVOList(List<OpForceOrderSkuVO> forceSkuVOList) {
        this.forceSkuVOList = forceSkuVOList;
    }

    public List<OpForceOrderDistrictVO> getDistrictVOList() {
        return districtVOList;
    }

    public void setDistrictVOList(List<OpForceOrderDistrictVO> districtVOList) {
        this.districtVOList = districtVOList;
    }
}
