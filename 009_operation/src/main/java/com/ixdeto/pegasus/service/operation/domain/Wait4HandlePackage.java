/*
 * Read-only view of a package waiting to be handled, carrying its id, code, expected receive date,
 * detail text, channels, price, remarks, card type, delivery district and delivery time limit
 * text.
 */
package com.ixdeto.pegasus.service.operation.domain;

import java.math.BigDecimal;
import java.util.Date;

public interface Wait4HandlePackage {

    public Long getId();

    public String getCode();

    public Date getExpectReceiveDate();

    public String getPackageDetail();

    public String getSrcChannelName();

    public String getDesChannelName();

    public BigDecimal getTotalPrice();

    /**
     * The source channel is exposed both by name and by id.
     */
    public Long getSrcChannelId();

    public String getRemark();

    public String getPackageRemark();

    public Integer getPackageCardType();

    public String getDeliveryDistrict();

    public String getLimitDeliveryTimeDesc();
}
