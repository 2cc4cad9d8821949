package com.ixdeto.tms.vo;

import java.io.Serializable;

/** Stand-in for the logistics (TMS) system's area an express company delivers to. */
public class TmsLogisticsDeliveryRegionVO implements Serializable {

    private Long logisticsCompanyId;
    private String area;

    public Long getLogisticsCompanyId() {
        return logisticsCompanyId;
    }

    public void setLogisticsCompanyId(Long logisticsCompanyId) {
        this.logisticsCompanyId = logisticsCompanyId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
