package com.ixdeto.member.cron;

import java.io.Serializable;
import java.math.BigDecimal;

/** Stand-in for the shop's member system: the points of a package. */
public class PackagesPoints implements Serializable {

    private String packageCode;
    private BigDecimal points;

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public BigDecimal getPoints() {
        return points;
    }

    public void setPoints(BigDecimal points) {
        this.points = points;
    }
}
