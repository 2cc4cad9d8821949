package com.ixdeto.pegasus.service.operation.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Channels whose finished refunds are queued for printing on the store's IPOS
 * (setting ipos.print.channelCodes, comma separated).
 */
public class ConstUtils {

    public static final List<String> iposPrintChannelCode;

    static {
        String codes = PropertyConfigurer.getProperty("ipos.print.channelCodes");
        iposPrintChannelCode = codes == null || codes.trim().isEmpty() ? Collections.<String>emptyList()
                : Collections.unmodifiableList(Arrays.asList(codes.trim().split("\\s*,\\s*")));
    }
}
