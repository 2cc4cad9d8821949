/*
 * Groups string constants in nested interfaces: a charset name and three local HTTP endpoint URLs
 * for address distribution, address send date and postage fee lookups.
 */
package com.ixdeto.pegasus.component.order.old;

public interface OrderAddressConstant {
    /**
     * Fields declared in an interface are implicitly public, static and final.
     */
    public interface SET_CHARCODE{
        String chartSet = "UTF-8";
    }

    public interface ADDRESS_IF_DISTRIBUTION{
        String URL_DEV = "";
        String URL_TEST = "http://localhost:8080/appAddressDateInterface/addressIFDistribution.htm";
    }

    public interface ADDRESS_SEND_DATE{
        String URL_DEV = "";
        String URL_TEST = "http://localhost:8080/appAddressDateInterface/getAddressSendDate.htm";
    }

    public interface POST_FEE{
        String URL_DEV = "";
        String URL_TEST = "http://localhost:8080/appAddressDateInterface/getPostFee.htm";
    }

}
