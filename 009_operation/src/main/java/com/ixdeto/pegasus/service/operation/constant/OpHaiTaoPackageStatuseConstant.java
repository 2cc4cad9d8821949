package com.ixdeto.pegasus.service.operation.constant;

/**
 * Status values of a bonded (E-wharf) package.
 */
public class OpHaiTaoPackageStatuseConstant {

    /** Customs status. */
    public static class CusStateus {
        public static final Integer PASSED = 1;
        public static final Integer ABNORMAL = 2;
    }

    /** Result of the package data check. */
    public static class DataCheckStatus {
        public static final Integer PASSED = 1;
        public static final Integer NO_PASS = 2;
    }
}
