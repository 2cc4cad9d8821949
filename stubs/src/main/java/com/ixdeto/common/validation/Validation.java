package com.ixdeto.common.validation;

import com.ixdeto.common.exception.BusinessException;
import com.ixdeto.common.utils.EmptyUtil;

/** Stand-in for the shop's common library: argument checks that throw a BusinessException with the given message. */
public class Validation {

    /** Refuses null, empty text and empty collections. */
    public static void paramNotNull(Object param, String message) {
        if (EmptyUtil.isEmpty(param)) {
            throw new BusinessException(message);
        }
    }
}
