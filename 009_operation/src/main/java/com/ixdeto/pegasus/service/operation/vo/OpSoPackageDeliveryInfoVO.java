/*
 * Extends the package delivery model with names held for display, a list of package ids and two
 * flags. Every field is set and read as stored; nothing here looks names up or keeps the id list
 * in step with the parent's data.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import java.util.List;

public class OpSoPackageDeliveryInfoVO extends OpSoPackageDeliveryInfo {
    private String expressName;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * here.
     */
    private List<Long> packageIds;
    /**
     * A separate value from expressTypeName; setting one never fills the other.
     */
    private String expressTypeNameForSms;
    private String expressTypeName;
    /**
     * Both flags are Boolean objects read through isNoNeedUpdate and isPackageReceived; each
     * returns null when unset, and unboxing that in a condition throws NullPointerException.
     */
    private Boolean noNeedUpdate;
    private Boolean packageReceived;
    private String districtName;
    private String titleName;

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public List<Long> getPackageIds() {
        return packageIds;
    }

    public void setPackageIds(List<Long> packageIds) {
        this.packageIds = packageIds;
    }

    public String getExpressTypeNameForSms() {
        return expressTypeNameForSms;
    }

    public void setExpressTypeNameForSms(String expressTypeNameForSms) {
        this.expressTypeNameForSms = expressTypeNameForSms;
    }

    public String getExpressTypeName() {
        return expressTypeName;
    }

    public void setExpressTypeName(String expressTypeName) {
        this.expressTypeName = expressTypeName;
    }

    public Boolean isNoNeedUpdate() {
        return noNeedUpdate;
    }

    public void setNoNeedUpdate(Boolean noNeedUpdate) {
        this.noNeedUpdate = noNeedUpdate;
    }

    public Boolean isPackageReceived() {
        return packageReceived;
    }

    public void setPackageReceived(Boolean packageReceived) {
        this.packageReceived = packageReceived;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
