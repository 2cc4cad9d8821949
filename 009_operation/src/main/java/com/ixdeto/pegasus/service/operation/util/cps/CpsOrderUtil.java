/*
 * Maps a category code string to a CpsCategoryType, picks a CpsCommissionType from that category
 * and the line price, and multiplies the price by that type's rate to get a commission. FLOWER and
 * HOME_DECORATION lines whose price per unit is at least 1500 are raised to TYPE_1, or to category
 * code 10 in linkTechConvertToCpsCategoryType. Other categories use the value stored on their enum
 * constant. All methods are static and keep no state.
 */
package com.ixdeto.pegasus.service.operation.util.cps;

import com.ixdeto.pegasus.service.operation.constant.cps.CpsCategoryType;
import com.ixdeto.pegasus.service.operation.constant.cps.CpsCommissionType;

import java.math.BigDecimal;

/**
 * 联盟订单的相关util
 */
public class CpsOrderUtil {

    /**
     * 佣金计算，根据品类费率
     */
    public static BigDecimal calculateCommission(BigDecimal totalPrice, CpsCommissionType commissionType) {

        // The product is floored to 2 decimals, e.g. 199.99 x 0.05 = 9.9995 becomes 9.99;
        // ROUND_FLOOR rounds toward negative infinity, so -9.9995 would become -10.00.
        return totalPrice.multiply(commissionType.getCommissionRate()).setScale(2, BigDecimal.ROUND_FLOOR);

    }

    /**
     * 获取商品品类的 佣金类型
     * 1、 花和家居的规则是根据客单价来判断是否是1类型
     * 2、其它品类的分类，直接根据品类进行设置
     * @param totalPrice   商品如果有多个的情况，总价传总价，如果只有一个，传单价同样可以
     */
    public static CpsCommissionType calculateCommissionRate(CpsCategoryType cpsCategoryType, BigDecimal totalPrice, int count) {

        boolean isType1 = false;

        // 花和家居的规则是根据总价，根据客单价来判断是否是一类型
        if (CpsCategoryType.FLOWER.equals(cpsCategoryType) || CpsCategoryType.HOME_DECORATION.equals(cpsCategoryType)) {
            // The per-unit average is floored to 2 decimals before the 1500 test: 3000 over 2
            // gives 1500.00 and qualifies, while 2999.99 over 2 gives 1499.99 and does not. The
            // count > 0 check short-circuits first, so a zero or negative count never reaches
            // divide, which would throw ArithmeticException on zero.
            if (count > 0 && totalPrice.divide(BigDecimal.valueOf(count), 2, BigDecimal.ROUND_FLOOR).compareTo(BigDecimal.valueOf(1500)) >= 0) {
                isType1 = true;
            }
        }

        if (isType1) {
            return CpsCommissionType.TYPE_1;
        } else {
            // A null category passes both equals checks above as false and then throws
            // NullPointerException here.
            return cpsCategoryType.getCommissionType();
        }

    }

    /**
     * 商品品类转换成 联盟的类型
     */
    public static CpsCategoryType convertToCpsCategoryType(String categoryCode) {
        CpsCategoryType categoryType = null;
        // A null code matches none of the literal equals calls and falls through to the default
        // branch, so the method never returns null.
        if ("1".equalsIgnoreCase(categoryCode)) {
            categoryType = CpsCategoryType.FLOWER;
        } else if ("fr".equalsIgnoreCase(categoryCode)) {
            categoryType = CpsCategoryType.FLOWER;
        } else if ("2".equalsIgnoreCase(categoryCode)) {
            categoryType = CpsCategoryType.JEWELRY;
        } else if ("jw".equalsIgnoreCase(categoryCode)) {
            categoryType = CpsCategoryType.JEWELRY;
        } else if ("lg".equalsIgnoreCase(categoryCode)) {
            categoryType = CpsCategoryType.JEWELRY;
        } else if ("3".equalsIgnoreCase(categoryCode)) {
            categoryType = CpsCategoryType.PERSONAL_CARE;
        } else if ("pc".equalsIgnoreCase(categoryCode)) {
            categoryType = CpsCategoryType.PERSONAL_CARE;
        } else if ("frag".equalsIgnoreCase(categoryCode)) {
            categoryType = CpsCategoryType.PERSONAL_CARE;
        } else if ("11".equals(categoryCode)) {
            categoryType = CpsCategoryType.PERSONAL_CARE;
        } else if ("4".equals(categoryCode)) {
            categoryType = CpsCategoryType.HOME_DECORATION;
        } else if ("ht".equalsIgnoreCase(categoryCode)) {
            categoryType = CpsCategoryType.HOME_DECORATION;
        } else if ("12".equals(categoryCode)) {
            categoryType = CpsCategoryType.HOME_DECORATION;
        } else if ("7".equalsIgnoreCase(categoryCode)) {
            categoryType = CpsCategoryType.HOME_DECORATION;
        } else if ("hd".equalsIgnoreCase(categoryCode)) {
            categoryType = CpsCategoryType.HOME_DECORATION;
        } else if ("5".equalsIgnoreCase(categoryCode)) {
            categoryType = CpsCategoryType.LIVING_ROOM_AND_WORK;
        } else if ("6".equalsIgnoreCase(categoryCode)) {
            categoryType = CpsCategoryType.KITCHEN_AND_FOOD;
        } else if ("tt".equalsIgnoreCase(categoryCode)) {
            categoryType = CpsCategoryType.KITCHEN_AND_FOOD;
        } else if ("8".equalsIgnoreCase(categoryCode)) {
            categoryType = CpsCategoryType.CHILDREN_AND_PET;
        } else if ("9".equalsIgnoreCase(categoryCode)) {
            categoryType = CpsCategoryType.PACKAGE_AND_ACCESSORY;
        } else {
            categoryType = CpsCategoryType.LIVING_ROOM_AND_WORK;
        }


        return categoryType;
    }

    /**
     * 转换成linktech的品类
     */
    public static int linkTechConvertToCpsCategoryType(BigDecimal actualUnitPrice, String categoryCode) {
        CpsCategoryType cpsCategoryType = convertToCpsCategoryType(categoryCode);

        // 花和家居品类是根据客单价判断的  1500是门槛价
        if (CpsCategoryType.FLOWER.equals(cpsCategoryType) || CpsCategoryType.HOME_DECORATION.equals(cpsCategoryType)) {
            // Unlike calculateCommissionRate, this tests the unit price directly with no count;
            // exactly 1500 qualifies.
            if (actualUnitPrice.compareTo(BigDecimal.valueOf(1500)) >= 0) {
                return 10;
            }
        }

        return cpsCategoryType.getCategoryCode();

    }

}
