/*
 * Extends the express business-relation model with reference-type and status code constants, plus
 * two extra properties, expressType and kd100Subscribe, that live only on this object and are set
 * and read through plain accessors.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpExpressBusinessRelation;

public class OpExpressBusinessRelationVO extends OpExpressBusinessRelation {
    /**
     * Reference types run from 1 to 4 and statuses from 0 to 1; they are boxed Integers, so
     * compare them with equals rather than ==.
     */
    public static final Integer REFERENCE_TYPE_ALLOT = 3;
    public static final Integer REFERENCE_TYPE_OTHER = 4;
    public static final Integer REFERENCE_TYPE_PACK = 2;
    public static final Integer REFERENCE_TYPE_SO = 1;
    public static final Integer STATUS_NONUSE = 0;
    public static final Integer STATUS_USE = 1;

    private Integer expressType;
    private Boolean kd100Subscribe;

    public Integer getExpressType() {
        return expressType;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }

    /**
     * This returns the Boolean wrapper, which stays null until the setter is called, so unboxing
     * it to boolean before then throws NullPointerException.
     */
    public Boolean isKd100Subscribe() {
        return kd100Subscribe;
    }

    public void setKd100Subscribe(Boolean kd100Subscribe) {
        this.kd100Subscribe = kd100Subscribe;
    }
}
