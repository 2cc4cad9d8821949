package com.ixdeto.scm.vo.interest;

import com.ixdeto.scm.po.InterestFree;
import com.ixdeto.scm.po.InterestFreeProduct;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/** Stand-in for the shop's supply-chain system (SCM): a free-postage right with its products and, from a grant, the grant's member and use. */
public class InterestFreeVO implements Serializable {

    private Integer id;
    private String name;
    private Integer productScope;
    private Integer useTimeType;
    private Date useBeginDate;
    private Date useEndDate;
    private Integer provideAfterDay;
    private Integer freePostNum;
    private Integer receiveNum;
    private Integer signReceiveNum;
    private Integer receivedTotal;
    private Integer crossBorderFlag;
    private String accessWay;
    private String createUser;
    private Date createTime;
    private String productScopeName;
    private List<Long> categories;
    private List<InterestFreeProduct> interestFreeProduct;
    private Integer provideId;
    private Integer memberId;
    private Date provideTime;
    private Integer useTotal;
    private String validateDateStr;
    private Integer freeStatus;

    public InterestFreeVO() {
    }

    /** The right's own columns. */
    public InterestFreeVO(InterestFree free) {
        org.springframework.beans.BeanUtils.copyProperties(free, this);
    }

    /** The right's own columns of the VO. */
    public static InterestFree toInterstFree(InterestFreeVO vo) {
        InterestFree free = new InterestFree();
        org.springframework.beans.BeanUtils.copyProperties(vo, free);
        return free;
    }

    @Override
    public String toString() {
        return com.alibaba.fastjson.JSON.toJSONString(this);
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getProductScope() {
        return productScope;
    }

    public void setProductScope(Integer productScope) {
        this.productScope = productScope;
    }

    public Integer getUseTimeType() {
        return useTimeType;
    }

    public void setUseTimeType(Integer useTimeType) {
        this.useTimeType = useTimeType;
    }

    public Date getUseBeginDate() {
        return useBeginDate;
    }

    public void setUseBeginDate(Date useBeginDate) {
        this.useBeginDate = useBeginDate;
    }

    public Date getUseEndDate() {
        return useEndDate;
    }

    public void setUseEndDate(Date useEndDate) {
        this.useEndDate = useEndDate;
    }

    public Integer getProvideAfterDay() {
        return provideAfterDay;
    }

    public void setProvideAfterDay(Integer provideAfterDay) {
        this.provideAfterDay = provideAfterDay;
    }

    public Integer getFreePostNum() {
        return freePostNum;
    }

    public void setFreePostNum(Integer freePostNum) {
        this.freePostNum = freePostNum;
    }

    public Integer getReceiveNum() {
        return receiveNum;
    }

    public void setReceiveNum(Integer receiveNum) {
        this.receiveNum = receiveNum;
    }

    public Integer getSignReceiveNum() {
        return signReceiveNum;
    }

    public void setSignReceiveNum(Integer signReceiveNum) {
        this.signReceiveNum = signReceiveNum;
    }

    public Integer getReceivedTotal() {
        return receivedTotal;
    }

    public void setReceivedTotal(Integer receivedTotal) {
        this.receivedTotal = receivedTotal;
    }

    public Integer getCrossBorderFlag() {
        return crossBorderFlag;
    }

    public void setCrossBorderFlag(Integer crossBorderFlag) {
        this.crossBorderFlag = crossBorderFlag;
    }

    public String getAccessWay() {
        return accessWay;
    }

    public void setAccessWay(String accessWay) {
        this.accessWay = accessWay;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getProductScopeName() {
        return productScopeName;
    }

    public void setProductScopeName(String productScopeName) {
        this.productScopeName = productScopeName;
    }

    public List<Long> getCategories() {
        return categories;
    }

    public void setCategories(List<Long> categories) {
        this.categories = categories;
    }

    public List<InterestFreeProduct> getInterestFreeProduct() {
        return interestFreeProduct;
    }

    public void setInterestFreeProduct(List<InterestFreeProduct> interestFreeProduct) {
        this.interestFreeProduct = interestFreeProduct;
    }

    public Integer getProvideId() {
        return provideId;
    }

    public void setProvideId(Integer provideId) {
        this.provideId = provideId;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public Date getProvideTime() {
        return provideTime;
    }

    public void setProvideTime(Date provideTime) {
        this.provideTime = provideTime;
    }

    public Integer getUseTotal() {
        return useTotal;
    }

    public void setUseTotal(Integer useTotal) {
        this.useTotal = useTotal;
    }

    public String getValidateDateStr() {
        return validateDateStr;
    }

    public void setValidateDateStr(String validateDateStr) {
        this.validateDateStr = validateDateStr;
    }

    public Integer getFreeStatus() {
        return freeStatus;
    }

    public void setFreeStatus(Integer freeStatus) {
        this.freeStatus = freeStatus;
    }
}
