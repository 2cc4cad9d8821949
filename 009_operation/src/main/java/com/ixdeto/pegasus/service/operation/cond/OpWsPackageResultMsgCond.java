/*
 * Holds criteria for querying package result messages. The identifiers expressno, orderno,
 * assbillno, expresscode, lableno, code and id each appear as a single value and as a list. Beside
 * them sit a Date range on creation time, unusual and operatStatus codes, and an order-by string.
 * Every accessor stores or returns its field as is. The single and list forms are separate fields,
 * so a caller may set either, both or neither, and the class does not reconcile them.
 */
package com.ixdeto.pegasus.service.operation.cond;

import java.util.Date;
import java.util.List;

public class OpWsPackageResultMsgCond {
    /**
     * Field names keep their lowercase spelling, such as expressno and lableno, and the accessors
     * follow it exactly (getExpressno, getLableno). Anything that binds by JavaBeans property name
     * must use these forms.
     */
    private String expressno;
    /**
     * Raw text returned unchanged; its content is not checked in this class.
     */
    private String orderBy;
    private Long id;
    private List<Long> ids;
    private String orderno;
    private List<String> ordernoList;
    private String assbillno;
    private List<String> assbillnoList;
    private String expresscode;
    private List<String> expresscodeList;
    /**
     * expressnoList is declared apart from expressno, after expresscodeList; it is the list form
     * of the single expressno field at the top.
     */
    private List<String> expressnoList;
    private String lableno;
    private List<String> lablenoList;
    private String code;
    private List<String> codes;
    /**
     * Both bounds are java.util.Date objects held by reference, so mutating a passed Date after
     * setting it changes what the getter returns. No ordering between start and end is enforced.
     */
    private Date createtimeStart;
    private Date createtimeEnd;
    /**
     * unusual and operatStatus are wrapper Integers, so null stays distinct from every code a
     * caller sets.
     */
    private Integer unusual;
    private Integer operatStatus;

    public String getExpressno() {
        return expressno;
    }

    public void setExpressno(String expressno) {
        this.expressno = expressno;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public List<String> getOrdernoList() {
        return ordernoList;
    }

    public void setOrdernoList(List<String> ordernoList) {
        this.ordernoList = ordernoList;
    }

    public String getAssbillno() {
        return assbillno;
    }

    public void setAssbillno(String assbillno) {
        this.assbillno = assbillno;
    }

    public List<String> getAssbillnoList() {
        return assbillnoList;
    }

    public void setAssbillnoList(List<String> assbillnoList) {
        this.assbillnoList = assbillnoList;
    }

    public String getExpresscode() {
        return expresscode;
    }

    public void setExpresscode(String expresscode) {
        this.expresscode = expresscode;
    }

    public List<String> getExpresscodeList() {
        return expresscodeList;
    }

    public void setExpresscodeList(List<String> expresscodeList) {
        this.expresscodeList = expresscodeList;
    }

    public List<String> getExpressnoList() {
        return expressnoList;
    }

    public void setExpressnoList(List<String> expressnoList) {
        this.expressnoList = expressnoList;
    }

    public String getLableno() {
        return lableno;
    }

    public void setLableno(String lableno) {
        this.lableno = lableno;
    }

    public List<String> getLablenoList() {
        return lablenoList;
    }

    public void setLablenoList(List<String> lablenoList) {
        this.lablenoList = lablenoList;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<String> getCodes() {
        return codes;
    }

    public void setCodes(List<String> codes) {
        this.codes = codes;
    }

    public Date getCreatetimeStart() {
        return createtimeStart;
    }

    public void setCreatetimeStart(Date createtimeStart) {
        this.createtimeStart = createtimeStart;
    }

    public Date getCreatetimeEnd() {
        return createtimeEnd;
    }

    public void setCreatetimeEnd(Date createtimeEnd) {
        this.createtimeEnd = createtimeEnd;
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
}
