/*
 * Extends the package mail model with seven integer mail type codes, numbered 1 to 7, and a static
 * factory, and marks it Serializable.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhJitPackageSendMail;

import java.io.Serializable;

public class WhJitPackageSendMailVO extends WhJitPackageSendMail implements Serializable {

    public static final Integer TYPE_PRDC_JOB_CLOSE = 1;
    public static final Integer TYPE_PRDC_JOB_FINISHED_EXCEPTION = 2;
    public static final Integer TYPE_CUSTOMIZATION_CANCELED = 3;
    public static final Integer TYPE_CUSTOMIZATION_ALLOT_OUT = 4;
    public static final Integer TYPE_CUSTOMIZATION_ALLOT_IN = 5;
    public static final Integer TYPE_CUSTOMIZATION_ALLOT_NO_EXISTS_PACK = 6;
    public static final Integer TYPE_PRDC_JOB_SHORT_AFTER_ALLOT = 7;

    /**
     * Returns a new instance on every call with only default field values, the same as calling the
     * public no-argument constructor.
     */
    public static WhJitPackageSendMailVO newInstance() {
        return new WhJitPackageSendMailVO();
    }

}
