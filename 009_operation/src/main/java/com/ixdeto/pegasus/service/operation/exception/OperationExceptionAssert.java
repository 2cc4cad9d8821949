/*
 * Guard helpers that throw OperationException when a check fails, so a caller can replace an
 * if-throw block with one call. Each shorter overload fills in a default code or message and
 * delegates to a fuller form. Emptiness is judged by EmptyUtil, integer results by NumberUtil, and
 * status checks compare Integer values with equals.
 */
package com.ixdeto.pegasus.service.operation.exception;

import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NumberUtil;

public class OperationExceptionAssert {

    /**
     * Asserts emptiness: it throws when the object is not empty. The default code "OP0001" is the
     * same string as ILLEGAL_PARAM.
     */
    public static void isEmpty (Object object, String errorMsg) {
        isEmpty(object, "OP0001", errorMsg);
    }

    public static void isEmpty (Object object, String errorCode, String errorMsg) {
        if (EmptyUtil.isNotEmpty(object)) {
            throw new OperationException(errorCode, errorMsg);
        }
    }

    public static void isNotEmpty (Object object, String errorMsg) {
        isNotEmpty(object, "OP0001", errorMsg);
    }

    public static void isNotEmpty (Object object, String errorCode, String errorMsg) {
        if (EmptyUtil.isEmpty(object)) {
            throw new OperationException(errorCode, errorMsg);
        }
    }

    /**
     * Every isTrue overload ends here, so failures always carry RESULT_NOT_EXPECTED (OP0004),
     * whatever the message says.
     */
    public static void isTrue (boolean result, String errorMsg) {
        if (!result) {
            throw new OperationException(OperationExceptionErrorCode.RESULT_NOT_EXPECTED, errorMsg);
        }
    }

    public static void isTrue (boolean result) {
        isTrue(result, "结果不符合预期");
    }

    /**
     * Negates NumberUtil.isNullOrZero, so the assertion passes only when that check reports false
     * for the value.
     */
    public static void isTrue (Integer result) {
        isTrue(!NumberUtil.isNullOrZero(result));
    }

    public static void isTrue (Integer result, String errorMsg) {
        isTrue(!NumberUtil.isNullOrZero(result), errorMsg);
    }

    public static void equalsStatus (String errorMsg, Integer status, Integer... anotherStatus) {
        if (anotherStatus.length == 0) {
            if (!anotherStatus.equals(status)) {
                throw new OperationException(OperationExceptionErrorCode.STATUS_NOT_EXPECTED, errorMsg);
            }
        } else {
            // Passes if status equals any listed value: status 3 with candidates 1, 3 passes,
            // while with 1, 2 it throws STATUS_NOT_EXPECTED. All candidates are scanned even after
            // a match.
            Boolean flag = false;
            for(Integer another : anotherStatus){
                if(another.equals(status)) flag = true;
            }
            if (!flag) {
                throw new OperationException(OperationExceptionErrorCode.STATUS_NOT_EXPECTED, errorMsg);
            }
        }
    }

    public static void equalsStatus (Integer status, Integer... anotherStatus) {
        equalsStatus("状态不符合预期", status, anotherStatus);
    }
    
    /**
     * Inverse check: throws STATUS_NOT_EXPECTED at the first candidate equal to status. With no
     * candidates it never throws.
     */
    public static void notEqualsStatus (String errorMsg, Integer status, Integer... anotherStatus) {
        for(Integer another : anotherStatus){
            if(another.equals(status)) 
                throw new OperationException(OperationExceptionErrorCode.STATUS_NOT_EXPECTED, errorMsg);
        }
    }
    
    public static void notEqualsStatus (Integer status, Integer... anotherStatus) {
        notEqualsStatus("状态不符合预期", status, anotherStatus);
    }


}
