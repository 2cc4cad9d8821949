package com.ixdeto.pegasus.service.operation.util;

/**
 * Codes of packages and package lines: a package code is the order code plus a two-digit package
 * index, a package line code the package code plus a three-digit line index.
 */
public class OpSoPackageUtil {

    public static String getPackageCode(String orderCode, int packageIndex) {
        return orderCode + String.format("%02d", packageIndex);
    }

    public static String getPackageSkuCode(String packageCode, int packageSkuIndex) {
        return packageCode + String.format("%03d", packageSkuIndex);
    }

    /**
     * The package code after the largest one of the order (null when it has none).
     */
    public static String generatePackageCode(String orderCode, String maxPackageCode) {
        return getPackageCode(orderCode, nextIndex(orderCode, maxPackageCode));
    }

    /**
     * The line code after the largest one of the package (null when it has none).
     */
    public static String generatePackageSkuCode(String packageCode, String maxPackageSkuCode) {
        return getPackageSkuCode(packageCode, nextIndex(packageCode, maxPackageSkuCode));
    }

    private static int nextIndex(String prefix, String maxCode) {
        if (maxCode == null || !maxCode.startsWith(prefix) || maxCode.length() == prefix.length()) {
            return 1;
        }
        return Integer.parseInt(maxCode.substring(prefix.length())) + 1;
    }
}
