/*
 * Gathers what is needed to process one sales order: order flags and channel data, its packages,
 * per-SKU occupy quantities, inventory occupy and release lists, warehouse inner moves and an
 * optional expected status. Callers fill it through setters. getPackageInfoGroupByWhGroup then
 * hands back the packages split by warehouse group. Inner moves live in a list that only this
 * object changes: addInnerMoveInfo appends to it, and the getter returns a copy.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.wms.vo.WhInvOccupyVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhReleaseOccupationVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class OpSalesOrderProcessInfo implements Serializable {
    // 普通信息部分
    private Long id;
    private String code;
    private Integer salesOrderStatus;
    private Integer orderType;
    private boolean identityPass;
    private String channelCode;
    private String channelType;
    private String channelWarehouseCode;
    private boolean iposOrder; // ipos订单：true，不是ipos订单：false
    private boolean crossBorderOrder; // 跨境订单：true， 不是跨境订单：false
    private boolean groupBuyOrder; // 拼团订单：true， 不是拼团订单：false
    private boolean groupBuySuccess;

    // package部分
    private List<OpSoPackageProcessInfo> packageInfoList;

    // sku部分
    private Map<String, Integer> skuOccupyQtMap;

    // 額外的操作部分
    private List<OpWhInnerMoveVO> innerMoveList = new ArrayList<OpWhInnerMoveVO>();

    // 額外的狀態轉移,可選
    private Integer expectSalesOrderStatus;

    /**
     * Unlike innerMoveList, this list and releaseOccupyList start as null, so check them before
     * iterating.
     */
    private List<WhInvOccupyVO> occupyList;

    private List<WhReleaseOccupationVO> releaseOccupyList;

    /**
     * Groups packageInfoList by each package's warehouse group id using Collectors.groupingBy,
     * which builds a HashMap. Packages keep their input order inside a group, but the groups come
     * out in hash order, not input order. For example, packages in groups 5, 7, 5 give two lists:
     * one holding the first and third package, and one holding the second. A null package list, or
     * a package with a null group id, throws NullPointerException.
     */
    public List<List<OpSoPackageProcessInfo>> getPackageInfoGroupByWhGroup() {
        // 外部需要按照仓库组依次处理包裹组
        Map<Long, List<OpSoPackageProcessInfo>> map = this.packageInfoList.stream()
                .collect(Collectors.groupingBy(packageInfo -> packageInfo.getWarehouseGroupId()));
        // Copies the map values into a new list, so the caller gets an indexable list that it can
        // change without touching the map.
        return new ArrayList<>(map.values());
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getSalesOrderStatus() {
        return salesOrderStatus;
    }

    public void setSalesOrderStatus(Integer salesOrderStatus) {
        this.salesOrderStatus = salesOrderStatus;
    }

    public Integer getExpectSalesOrderStatus() {
        return expectSalesOrderStatus;
    }

    public void setExpectSalesOrderStatus(Integer expectSalesOrderStatus) {
        this.expectSalesOrderStatus = expectSalesOrderStatus;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public boolean isIdentityPass() {
        return identityPass;
    }

    public void setIdentityPass(boolean identityPass) {
        this.identityPass = identityPass;
    }

    public boolean isGroupBuySuccess() {
        return groupBuySuccess;
    }

    public void setGroupBuySuccess(boolean groupBuySuccess) {
        this.groupBuySuccess = groupBuySuccess;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getChannelWarehouseCode() {
        return channelWarehouseCode;
    }

    public void setChannelWarehouseCode(String channelWarehouseCode) {
        this.channelWarehouseCode = channelWarehouseCode;
    }

    public boolean isIposOrder() {
        return iposOrder;
    }

    public void setIposOrder(boolean iposOrder) {
        this.iposOrder = iposOrder;
    }

    public boolean isCrossBorderOrder() {
        return crossBorderOrder;
    }

    public void setCrossBorderOrder(boolean crossBorderOrder) {
        this.crossBorderOrder = crossBorderOrder;
    }

    public boolean isGroupBuyOrder() {
        return groupBuyOrder;
    }

    public void setGroupBuyOrder(boolean groupBuyOrder) {
        this.groupBuyOrder = groupBuyOrder;
    }

    public List<OpSoPackageProcessInfo> getPackageInfoList() {
        return packageInfoList;
    }

    public void setPackageInfoList(List<OpSoPackageProcessInfo> packageInfoList) {
        this.packageInfoList = packageInfoList;
    }

    public List<WhInvOccupyVO> getOccupyList() {
        return occupyList;
    }

    public void setOccupyList(List<WhInvOccupyVO> occupyList) {
        this.occupyList = occupyList;
    }

    public List<WhReleaseOccupationVO> getReleaseOccupyList() {
        return releaseOccupyList;
    }

    public void setReleaseOccupyList(List<WhReleaseOccupationVO> releaseOccupyList) {
        this.releaseOccupyList = releaseOccupyList;
    }

    public Map<String, Integer> getSkuOccupyQtMap() {
        return skuOccupyQtMap;
    }

    public void setSkuOccupyQtMap(Map<String, Integer> skuOccupyQtMap) {
        this.skuOccupyQtMap = skuOccupyQtMap;
    }

    public List<OpWhInnerMoveVO> getInnerMoveList() {
        // Returns a copy, so callers cannot add or remove moves through it; the move objects
        // themselves are shared.
        return new ArrayList<OpWhInnerMoveVO>(innerMoveList);
    }

    /**
     * Appends the given moves in order after the existing ones and ignores null. There is no
     * de-duplication, so adding the same list twice stores each move twice. There is no setter, so
     * this is the only way to add moves.
     */
    public void addInnerMoveInfo(List<OpWhInnerMoveVO> innerMoveList) {
        if (innerMoveList != null) {
            this.innerMoveList.addAll(innerMoveList);
        }
    }

    @Override
    public String toString() {
        return "OpSalesOrderProcessInfo{" +
                "code='" + code + '\'' +
                ", channelCode='" + channelCode + '\'' +
                '}';
    }
}
