/*
 * A mutable bean of six independent string fields. Each field is null until its setter runs, and
 * its getter returns exactly what was stored. No field is derived from or checked against another,
 * so they may be set in any order.
 */
package com.ixdeto.pegasus.service.operation.vo.bc;

public class BcSHWSPackageResultMsg {
    /**
     * The fields are spelled in capitals, so by JavaBeans rules the property read through
     * getORDERNO is named ORDERNO, not orderno. Any binding by property name must use the capital
     * spelling.
     */
    private String ORDERNO;
    private String ASSBILLNO;
    private String EXPRESSCODE;
    private String EXPRESSNO;
    private String CODE;
    private String MESSAGE;

    public String getORDERNO() {
        return ORDERNO;
    }

    public void setORDERNO(String ORDERNO) {
        this.ORDERNO = ORDERNO;
    }

    public String getASSBILLNO() {
        return ASSBILLNO;
    }

    public void setASSBILLNO(String ASSBILLNO) {
        this.ASSBILLNO = ASSBILLNO;
    }

    public String getEXPRESSCODE() {
        return EXPRESSCODE;
    }

    public void setEXPRESSCODE(String EXPRESSCODE) {
        this.EXPRESSCODE = EXPRESSCODE;
    }

    public String getEXPRESSNO() {
        return EXPRESSNO;
    }

    public void setEXPRESSNO(String EXPRESSNO) {
        this.EXPRESSNO = EXPRESSNO;
    }

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public String getMESSAGE() {
        return MESSAGE;
    }

    public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
    }
}
