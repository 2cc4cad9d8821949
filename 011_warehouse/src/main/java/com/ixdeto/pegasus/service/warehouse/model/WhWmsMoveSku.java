/*
 * Holds one SKU line of a stock move as a mutable bean. It records the source house type and
 * shelf, a recommended destination, the destination actually used, and the amount, barcode and
 * status. Every field has a plain getter and setter with no checks, so nothing keeps the target
 * fields consistent with the recommended ones. WhWmsMoveSkuExample finds these lines by moveCode.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhWmsMoveSku {

    /**
     * Both status constants are boxed Integers, so compare them with equals rather than ==, which
     * tests identity.
     */
    public static final Integer MOVE_SKU_STATUS_WAIT_MOVE = 1;//待出库

    /**
     * The class itself never assigns either constant, so status holds whatever value the caller
     * sets.
     */
    public static final Integer MOVE_SKU_STATUS_FINISH = 2;//已完成

    /**
     * Boxed quantity that is null until set, so arithmetic on it needs a null check to avoid an
     * unboxing NullPointerException.
     */
    private Integer amount;

    private String barCode;

    private Long id;

    /**
     * Groups lines under one move. It is the key used by the move_code filters in
     * WhWmsMoveSkuExample.
     */
    private String moveCode;

    private String originalHouseType;

    private String originalShelvesCode;

    private String skuCode;

    private Integer skuStatus;

    private Integer status;

    private String targetHouseType;

    /**
     * Suggested destination shelf, stored apart from targetShelvesCode so the suggestion and the
     * shelf actually used can differ.
     */
    private String recommendTargetShelvesCode;

    private String targetShelvesCode;

    private String recommendTargetHouseType;

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMoveCode() {
        return moveCode;
    }

    public void setMoveCode(String moveCode) {
        this.moveCode = moveCode;
    }

    public String getOriginalHouseType() {
        return originalHouseType;
    }

    public void setOriginalHouseType(String originalHouseType) {
        this.originalHouseType = originalHouseType;
    }

    public String getOriginalShelvesCode() {
        return originalShelvesCode;
    }

    public void setOriginalShelvesCode(String originalShelvesCode) {
        this.originalShelvesCode = originalShelvesCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Integer getSkuStatus() {
        return skuStatus;
    }

    public void setSkuStatus(Integer skuStatus) {
        this.skuStatus = skuStatus;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getTargetHouseType() {
        return targetHouseType;
    }

    public void setTargetHouseType(String targetHouseType) {
        this.targetHouseType = targetHouseType;
    }

    public String getRecommendTargetShelvesCode() {
        return recommendTargetShelvesCode;
    }

    public void setRecommendTargetShelvesCode(String recommendTargetShelvesCode) {
        this.recommendTargetShelvesCode = recommendTargetShelvesCode;
    }

    public String getTargetShelvesCode() {
        return targetShelvesCode;
    }

    public void setTargetShelvesCode(String targetShelvesCode) {
        this.targetShelvesCode = targetShelvesCode;
    }

    public String getRecommendTargetHouseType() {
        return recommendTargetHouseType;
    }

    public void setRecommendTargetHouseType(String recommendTargetHouseType) {
        this.recommendTargetHouseType = recommendTargetHouseType;
    }
}
