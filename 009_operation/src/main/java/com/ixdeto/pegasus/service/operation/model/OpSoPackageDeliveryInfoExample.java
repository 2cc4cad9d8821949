/*
 * Builds query conditions on package delivery rows. The base class obtains each Criteria through
 * the hook below. Every condition method here hands three things to addCriterion: a
 * column-and-operator fragment, the value, and the camelCase name of that column. It then returns
 * the same Criteria, so calls can be chained.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class OpSoPackageDeliveryInfoExample extends BaseExample<OpSoPackageDeliveryInfoExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        // Returns a new Criteria on each call, so conditions added to one criteria object never
        // appear in another.
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andDeliveryCodeEqualTo(String value) {
            addCriterion("delivery_code =", value, "deliveryCode");
            return this;
        }

        public Criteria andDeliveryCodeIn(List<String> value) {
            // The list goes through unchanged; how a null or empty list is treated rests with
            // addCriterion, not with this method.
            addCriterion("delivery_code in", value, "deliveryCode");
            return this;
        }

        public Criteria andPackageIdEqualTo(Long value) {
            addCriterion("package_id =", value, "packageId");
            return this;
        }

        public Criteria andPackageIdIn(List<Long> value) {
            addCriterion("package_id in", value, "packageId");
            return this;
        }

        public Criteria andReceiverEqualTo(String value) {
            // An exact match on receiver, so a value differing only in spacing or case is compared
            // as given.
            addCriterion("receiver =", value, "receiver");
            return this;
        }

        public Criteria andReceiverPhoneEqualTo(String value) {
            addCriterion("receiver_phone =", value, "receiverPhone");
            return this;
        }
    }
}
