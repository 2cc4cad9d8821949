/*
 * Runs coupon rules through the facade against its database. A fixed-code rule is validated
 * against order amounts and used once by a member, and a second use is refused. A prefix rule gets
 * generated codes, one of which is invalidated for the member. The member's used codes are then
 * merged into the next member id. The member id is the current nanoTime, so the codes and prefixes
 * built from it are unique to the run.
 */
package com.ixdeto.pegasus.service.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.service.operation.cond.OpCouponRuleCond;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpCouponCode;
import com.ixdeto.pegasus.service.operation.vo.OpCouponCodeVO;
import com.ixdeto.pegasus.service.operation.vo.OpCouponRuleVO;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * CPN: coupon rules with a fixed code and with generated codes, checked and used through the
 * facade, their use records, a member's used codes and their merge into another member.
 */
public class OpCouponJobTest {

    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private final PegasusOperationServiceFacade facade = PegasusOperationServiceFacade.getInstance();

    @Test
    public void couponCodesAreCheckedUsedAndRecorded() {
        // nanoTime serves as the member id and as the unique part of each code. memberId + 1 is
        // the merge target later on.
        long memberId = System.nanoTime();
        String fixedCode = "F" + memberId;
        OpCouponRuleVO fixed = rule(1);
        fixed.setOneCouponCode(fixedCode);
        assertTrue(facade.createOpCouponRule(fixed));

        // An order of 200 gives a discount of 20.00, which is 200 × 10 / 100 with the rule's
        // calculation parameter of 10, returned at scale two.
        assertEquals(new BigDecimal("20.00"), facade.validByCouponCode(new BigDecimal("200"), fixedCode, memberId));
        try {
            // 50 is below the rule's minimum order amount of 100, so validation throws.
            facade.validByCouponCode(new BigDecimal("50"), fixedCode, memberId);
            fail("an order below the rule's minimum is refused");
        } catch (OperationException expected) {
        }
        // After one use, the code's use count is 1 and one use remains of the rule's total of two.
        facade.promotByCouponCode(new BigDecimal("200"), memberId, "member", fixedCode);
        assertEquals(1, facade.couponUseTimesByCode(fixedCode));
        assertEquals(1, facade.opCouponCodeCanUseTimes(fixedCode));
        try {
            facade.opCouponCodeCanUseTimes("NONE" + memberId);
            fail("an unknown code");
        } catch (OperationException expected) {
        }
        try {
            // allowReuse is 0, so the same member's second use throws even though one use is left.
            facade.promotByCouponCode(new BigDecimal("200"), memberId, "member", fixedCode);
            fail("a member uses a code that allows no reuse once");
        } catch (OperationException expected) {
        }

        // Rule type 2 takes a code prefix instead of a single code.
        OpCouponRuleVO generated = rule(2);
        generated.setCodePrefix("G" + memberId);
        assertTrue(facade.createOpCouponRule(generated));
        // The stored rule is found by type and exact start time, which works because the helper
        // cut the time to whole seconds.
        OpCouponRuleCond cond = new OpCouponRuleCond();
        cond.setRuleType(2);
        cond.setStartTime(generated.getStartTime());
        OpCouponRuleVO stored = facade.findOpCouponRuleByCond(cond).get(0);
        assertEquals("G" + memberId, stored.getCodePrefix());
        // Generates three codes for the rule, each beginning with its prefix.
        facade.genCouponCode(stored.getId(), 3);
        List<OpCouponCodeVO> codes = facade.findOpCouponCodeByRuleId(stored.getId());
        assertEquals(3, codes.size());
        assertTrue(codes.get(0).getCode().startsWith("G" + memberId));

        OpCouponCode code = codes.get(0);
        code.setMemberId(memberId);
        // updateInvalid ties the code to the member, after which the member lookup returns it.
        assertTrue(facade.updateInvalid(Collections.singletonList(code)));
        assertEquals(code.getCode(), facade.selectCouponCodeByMemberId(memberId, 2L).get(0).getCode());
        // Two used codes: the fixed code used earlier and the invalidated generated one.
        assertEquals(2, facade.selectUsedCodeByMemberId(memberId).size());

        // The merge moves every used code from memberId to memberId + 1 and leaves none on the old
        // member.
        assertTrue(facade.mergeOpCouponSeq(memberId + 1, memberId, 1L));
        assertEquals(2, facade.selectUsedCodeByMemberId(memberId + 1).size());
        assertTrue(facade.selectUsedCodeByMemberId(memberId).isEmpty());
    }

    private static OpCouponRuleVO rule(int ruleType) {
        OpCouponRuleVO rule = new OpCouponRuleVO();
        rule.setRuleType(ruleType);
        rule.setRuleStatus(1);
        // Cuts the time to whole seconds (1234567 ms becomes 1234000), so the start time read back
        // equals the one set.
        long now = System.currentTimeMillis() / 1000 * 1000;
        rule.setStartTime(new Date(now - DAY));
        rule.setEndTime(new Date(now + DAY));
        // Two uses in total, no reuse by one member, a minimum order of 100, and calculation type
        // 1 with parameter 10.
        rule.setTotalUseTimeRestriction(2);
        rule.setAllowReuse(0);
        rule.setMinOrderAmount(new BigDecimal("100"));
        rule.setRuleCalType(1);
        rule.setRuleCalParam(new BigDecimal("10"));
        return rule;
    }
}
