package com.ixdeto.pegasus.service.operation.util;

/**
 * Contract codes of a group customer: the customer code followed by a three-digit sequence.
 */
public class GroupCustomerContractUtil {

    /**
     * The code after the customer's most recent contract code: sequence 001 when there is none,
     * else that contract's sequence plus one.
     */
    public static String generateContractCode(String customerCode, String recentContractCode) {
        int seq = 1;
        if (recentContractCode != null && customerCode != null && recentContractCode.startsWith(customerCode)
                && recentContractCode.length() > customerCode.length()) {
            String suffix = recentContractCode.substring(customerCode.length());
            if (suffix.matches("\\d+")) {
                seq = Integer.parseInt(suffix) + 1;
            }
        }
        return customerCode + String.format("%03d", seq);
    }
}
