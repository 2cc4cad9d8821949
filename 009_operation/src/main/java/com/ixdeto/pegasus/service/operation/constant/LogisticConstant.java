package com.ixdeto.pegasus.service.operation.constant;

import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;

/**
 * Which carrier's trace query serves an express type.
 */
public class LogisticConstant {

    public static final Integer SEARCH_TYPE_FEDEX = 1;
    public static final Integer SEARCH_TYPE_SF = 2;
    public static final Integer SEARCH_TYPE_JD = 5;

    /**
     * The search type (1 Fedex, 2 SF, 5 JD) of an express type, or null when no query serves it.
     */
    public static Integer classifyExpressTypeByET(Integer expressType) {
        if (expressType == null) {
            return null;
        }
        if (expressType.equals(OpSoPackageDeliveryInfo.EXPRESS_TYPE_FEDEX)) {
            return SEARCH_TYPE_FEDEX;
        }
        if (expressType.equals(OpSoPackageDeliveryInfo.EXPRESS_TYPE_SF_AIR)
                || expressType.equals(OpSoPackageDeliveryInfo.EXPRESS_TYPE_SF_LAND)
                || expressType.equals(OpSoPackageDeliveryInfo.EXPRESS_TYPE_SF_COLD_CHAIN)) {
            return SEARCH_TYPE_SF;
        }
        if (expressType.equals(OpSoPackageDeliveryInfo.EXPRESS_TYPE_JDTIMELY)) {
            return SEARCH_TYPE_JD;
        }
        return null;
    }
}
