/*
 * Extends the express-config model with status, subscription-status and subscription-type code
 * constants, and adds a nested business-relation object, a reference code and type, a list of
 * express codes and an operation origin. All added fields are plain properties with no validation,
 * and each getter returns the stored reference unchanged. referenceType and the inherited status
 * values are ordinary Integers, so nothing here restricts them to the declared codes.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpExpressConfig;
import java.util.List;

public class OpExpressConfigVO extends OpExpressConfig {
    /**
     * Status codes cover 0 to 4 but are declared out of numeric order; read by value they run INIT
     * 0, IN_PROGRESS 1, FINISH 2, CANCEL 3, EXCEPTION 4.
     */
    public static final Integer STATUS_CANCEL = 3;
    public static final Integer STATUS_EXCEPTION = 4;
    public static final Integer STATUS_FINISH = 2;
    public static final Integer STATUS_INIT = 0;
    public static final Integer STATUS_IN_PROGRESS = 1;
    /**
     * Subscription statuses take 0 to 2 and subscription types 0 to 5, and 0 marks the
     * not-subscribed case in both groups; as boxed Integers they should be compared with equals.
     */
    public static final Integer SUBSCRIBE_STATUS_NOT_SUBSCRIBE = 0;
    public static final Integer SUBSCRIBE_STATUS_SUBSCRIBED = 1;
    public static final Integer SUBSCRIBE_STATUS_SUBSCRIBE_FAILURE = 2;
    public static final Integer SUBSCRIBE_TYPE_FEDEX = 2;
    public static final Integer SUBSCRIBE_TYPE_JD = 5;
    public static final Integer SUBSCRIBE_TYPE_KD100 = 1;
    public static final Integer SUBSCRIBE_TYPE_NO_SUBSCRIBE = 0;
    public static final Integer SUBSCRIBE_TYPE_SF = 3;
    public static final Integer SUBSCRIBE_TYPE_ZT = 4;

    /**
     * This holds a reference to a separate relation object, so edits made through the object
     * returned by the getter show up in this config too.
     */
    private OpExpressBusinessRelationVO opExpressBusinessRelationVO;
    private String referenceCode;
    private Integer referenceType;
    /**
     * The list is stored and returned as given, so null, empty and duplicate entries all pass
     * through untouched.
     */
    private List<String> cancelExpressCodes;
    private Integer optOrigin;

    public OpExpressBusinessRelationVO getOpExpressBusinessRelationVO() {
        return opExpressBusinessRelationVO;
    }

    public void setOpExpressBusinessRelationVO(OpExpressBusinessRelationVO opExpressBusinessRelationVO) {
        this.opExpressBusinessRelationVO = opExpressBusinessRelationVO;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public Integer getReferenceType() {
        return referenceType;
    }

    public void setReferenceType(Integer referenceType) {
        this.referenceType = referenceType;
    }

    public List<String> getCancelExpressCodes() {
        return cancelExpressCodes;
    }

    public void setCancelExpressCodes(List<String> cancelExpressCodes) {
        this.cancelExpressCodes = cancelExpressCodes;
    }

    public Integer getOptOrigin() {
        return optOrigin;
    }

    public void setOptOrigin(Integer optOrigin) {
        this.optOrigin = optOrigin;
    }
}
