/*
 * Pairs each product category with a numeric category code and the commission tier that applies to
 * it. The rate itself lives on the linked CpsCommissionType, so several categories share one tier:
 * the five categories coded 3, 4, 5, 6 and 8 all point at TYPE_3.
 */
package com.ixdeto.pegasus.service.operation.constant.cps;

public enum CpsCategoryType {

    /* 鲜花：5% */
    FLOWER(1, CpsCommissionType.TYPE_5),
    /* 热销珠宝：1% */
    JEWELRY(2, CpsCommissionType.TYPE_1),
    /* 个人护理：3% */
    PERSONAL_CARE(3, CpsCommissionType.TYPE_3),
    /* 家居&装饰：3% */
    HOME_DECORATION(4, CpsCommissionType.TYPE_3),
    /* 客厅&办公：3% */
    LIVING_ROOM_AND_WORK(5, CpsCommissionType.TYPE_3),
    /* 厨房&餐饮：3% */
    KITCHEN_AND_FOOD(6, CpsCommissionType.TYPE_3),
    /* 儿童&宠物：3% */
    CHILDREN_AND_PET(8, CpsCommissionType.TYPE_3),
    /* 此分类下的商品均没有佣金 */
    PACKAGE_AND_ACCESSORY(9, CpsCommissionType.TYPE_0);

    /**
     * Codes are not contiguous, since no constant uses 7.
     */
    private int categoryCode;

    private CpsCommissionType commissionType;

    CpsCategoryType(int categoryCode, CpsCommissionType commissionType) {
        this.categoryCode = categoryCode;
        this.commissionType = commissionType;
    }

    public int getCategoryCode() {
        return categoryCode;
    }

    public CpsCommissionType getCommissionType() {
        return commissionType;
    }
}
