package com.ixdeto.support.util.label;

import com.ixdeto.pegasus.component.util.AccessWay;

/** Stand-in for the shop's support library: the link of a product page for the way the shop is used. */
public class LabelLinkUtil {

    /** "/product/{code}" on PC, "/m/product/{code}" on the other ways. */
    public static String getProductLink(String productCode, AccessWay accessWay) {
        return (accessWay == AccessWay.PC ? "/product/" : "/m/product/") + productCode;
    }
}
