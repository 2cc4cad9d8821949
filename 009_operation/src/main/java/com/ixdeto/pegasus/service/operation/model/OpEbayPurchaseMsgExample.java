/*
 * Builds filters for purchase-message queries. It can match operation status, shop notice status
 * and type, and one or several sin_goods_doc_sn values. Each method adds one test and returns the
 * Criteria for chaining.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class OpEbayPurchaseMsgExample extends BaseExample<OpEbayPurchaseMsgExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andOperatStatusEqualTo(Integer value) {
            addCriterion("operat_status =", value, "operatStatus");
            return this;
        }

        /**
         * Shop notice status and type take String values, while operat_status takes an Integer, so
         * callers pass each value in its own type.
         */
        public Criteria andShopNotiStatusEqualTo(String value) {
            addCriterion("shop_noti_status =", value, "shopNotiStatus");
            return this;
        }

        public Criteria andShopNotiTypeEqualTo(String value) {
            addCriterion("shop_noti_type =", value, "shopNotiType");
            return this;
        }

        public Criteria andSinGoodsDocSnEqualTo(String value) {
            addCriterion("sin_goods_doc_sn =", value, "sinGoodsDocSn");
            return this;
        }

        public Criteria andSinGoodsDocSnIn(List<String> value) {
            addCriterion("sin_goods_doc_sn in", value, "sinGoodsDocSn");
            return this;
        }
    }
}
