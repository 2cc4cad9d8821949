/*
 * Holds one result-message row keyed by id: the Integer codes unusual and operatStatus, a message,
 * and several string identifiers (orderno, code, expresscode, assbillno, expressno, lableno), plus
 * createtime. The class only stores values. OpWsPackageResultMsgExample can look rows up by any of
 * the identifiers, singly or in lists.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpWsPackageResultMsg {
    private Long id;
    /**
     * unusual and operatStatus are independent Integer codes, and nothing here relates one to the
     * other.
     */
    private Integer unusual;
    private Integer operatStatus;
    private String message;
    /**
     * The identifier fields are plain Strings with no format checks, and lookups on them in
     * OpWsPackageResultMsgExample are exact.
     */
    private String orderno;
    private String code;
    private String expresscode;
    private String assbillno;
    /**
     * createtime is the one Date field, and the example class filters it only with strict bounds.
     */
    private Date createtime;
    private String expressno;
    private String lableno;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getUnusual() {
        return unusual;
    }

    public void setUnusual(Integer unusual) {
        this.unusual = unusual;
    }

    public Integer getOperatStatus() {
        return operatStatus;
    }

    public void setOperatStatus(Integer operatStatus) {
        this.operatStatus = operatStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getExpresscode() {
        return expresscode;
    }

    public void setExpresscode(String expresscode) {
        this.expresscode = expresscode;
    }

    public String getAssbillno() {
        return assbillno;
    }

    public void setAssbillno(String assbillno) {
        this.assbillno = assbillno;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public String getExpressno() {
        return expressno;
    }

    public void setExpressno(String expressno) {
        this.expressno = expressno;
    }

    public String getLableno() {
        return lableno;
    }

    public void setLableno(String lableno) {
        this.lableno = lableno;
    }
}
