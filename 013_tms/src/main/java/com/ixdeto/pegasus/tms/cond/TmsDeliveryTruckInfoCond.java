package com.ixdeto.pegasus.tms.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

import java.io.Serializable;

/**
 * 车辆信息查询条件
 */
public class TmsDeliveryTruckInfoCond extends BaseQueryCond implements Serializable {
}
