/*
 * Drives the coupon facade end to end: each test makes fresh members and coupon samples, sends,
 * uses, exchanges or counts coupons, then reads the stored state back to check it. All tests share
 * one facade, fetched once before the class runs. Helpers build a new member id per call and
 * online full-cut samples, so runs do not collide on stored rows. Some steps go past the facade to
 * CouponService and CouponCodeService beans from ComponentServiceLoader, to mark a coupon used or
 * to generate exchange codes.
 */
package com.ixdeto.pegasus.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.component.coupon.PegasusCouponServiceFacade;
import com.ixdeto.pegasus.component.coupon.domain.Coupon;
import com.ixdeto.pegasus.component.coupon.domain.CouponCode;
import com.ixdeto.pegasus.component.coupon.domain.CouponCodeExchange;
import com.ixdeto.pegasus.component.coupon.domain.CouponSample;
import com.ixdeto.pegasus.component.coupon.domain.impl.DefaultCouponSampleImpl;
import com.ixdeto.pegasus.component.coupon.enums.CouponSampleState;
import com.ixdeto.pegasus.component.coupon.enums.CouponType;
import com.ixdeto.pegasus.component.coupon.service.CouponCodeService;
import com.ixdeto.pegasus.component.coupon.service.CouponService;
import com.ixdeto.pegasus.component.support.ComponentServiceLoader;
import com.ixdeto.support.exception.WrongArgException;
import com.ixdeto.support.exception.WrongStateException;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The coupon jobs through PegasusCouponServiceFacade as spring.xml wires it, against MariaDB.
 */
public class PegasusCouponServiceFacadeTest {

    /**
     * Set once by start, before any test runs, and shared by every test of the class.
     */
    private static PegasusCouponServiceFacade facade;

    @BeforeClass
    public static void start() {
        facade = PegasusCouponServiceFacade.getInstance();
    }

    /**
     * Takes the nanosecond clock modulo 10^12; for example, a clock of 1_234_567_890_123_456 gives
     * 567_890_123_456. Distinct ids rely on the clock moving between calls.
     */
    private static long newMember() {
        return System.nanoTime() % 1_000_000_000_000L;
    }

    /**
     * Creates and stores an online full-cut sample whose start lies ten days back, so only expire
     * decides whether its coupons are usable. count is the total stock, perMember the cap per
     * member, and code an optional sample code, null in most tests. The returned sample carries
     * the id that the tests look up again.
     */
    private static CouponSample newSample(int count, int perMember, Date expire, String code) {
        DefaultCouponSampleImpl sample = new DefaultCouponSampleImpl();
        sample.setName("满100减20");
        sample.setCouponType(CouponType.FULL_CUT);
        sample.setCouponContentJSON("{\"fullPrice\":100,\"cutPrice\":20}");
        sample.setMaxCount(count);
        sample.setMaxPerMember(perMember);
        sample.setStateId(CouponSampleState.ONLINE.getId());
        sample.setStartTime(DateUtils.addDays(new Date(), -10));
        sample.setExpireTime(expire);
        sample.setCouponCode(code);
        return facade.createCouponSample(sample);
    }

    @Test
    public void createsASampleSendsItsCouponsAndCountsThemByKind() {
        long member = newMember();
        // One sample expires in ten days and one expired yesterday, so the same member ends up
        // holding coupons of all three kinds.
        CouponSample usable = newSample(5, 2, DateUtils.addDays(new Date(), 10), null);
        CouponSample expired = newSample(5, 2, DateUtils.addDays(new Date(), -1), null);

        assertEquals(Integer.valueOf(5), facade.getCouponSampleById(usable.getId()).getBalanceCount());
        // Sending the usable sample twice to the same member stays within its cap of two and takes
        // two from the stock of five.
        Collection<Coupon> sent = facade.send(facade.getCouponSampleById(usable.getId()), Arrays.asList(member, member));
        Coupon old = facade.send(facade.getCouponSampleById(expired.getId()), member);
        // Marks the first sent coupon used through CouponService directly, leaving one usable and
        // one used coupon.
        ComponentServiceLoader.getBean(CouponService.class).use(sent.iterator().next());

        // Stock of 5 minus 2 sent leaves 3; using a coupon does not change the balance.
        assertEquals(Integer.valueOf(3), facade.getCouponSampleById(usable.getId()).getBalanceCount());
        // Counts by kind: the unused unexpired coupon, the used one, and the one from the expired
        // sample.
        assertEquals(1, facade.getUsableCouponsCount(member));
        assertEquals(1, facade.getUsedCouponsCount(member));
        assertEquals(1, facade.getExpiredCouponsCount(member));
        List<Coupon> expiredCoupons = facade.getExpiredCoupons(member);
        assertEquals(old.getId(), expiredCoupons.get(0).getId());
        assertTrue(facade.getUsedCoupons(member).get(0).isUsed());
        assertFalse(facade.getCouponById(old.getId()).isAvailable());
        assertTrue(facade.getUsableCoupons(member).get(0).isAvailable());
    }

    @Test
    public void sendRefusesOverTheMemberLimitAndWhenNoneAreLeft() {
        long member = newMember();
        // Stock of two with one per member. The first send succeeds, a second to the same member
        // hits the cap, a send to a new member takes the last one, and a further send finds none
        // left.
        CouponSample two = newSample(2, 1, DateUtils.addDays(new Date(), 10), null);
        facade.send(facade.getCouponSampleById(two.getId()), member);
        try {
            facade.send(facade.getCouponSampleById(two.getId()), member);
            fail("over the limit of one a member");
        } catch (WrongStateException expected) {
        }
        facade.send(facade.getCouponSampleById(two.getId()), newMember());
        try {
            // An empty stock is reported as WrongArgException, unlike the per-member cap above,
            // which is WrongStateException.
            facade.send(facade.getCouponSampleById(two.getId()), newMember());
            fail("none left");
        } catch (WrongArgException expected) {
        }
    }

    @Test
    public void exchangesACodeForACouponUpToTheMemberLimit() {
        long member = newMember();
        CouponSample sample = newSample(10, 1, DateUtils.addDays(new Date(), 10), null);
        // Generates codes for the sample through CouponCodeService, passing 1 and 1L after the
        // sample id, and takes the first code of the returned list.
        CouponCode code = ComponentServiceLoader.getBean(CouponCodeService.class).generate(sample.getId(), 1, 1L).get(0);
        CouponCodeExchange exchange = new CouponCodeExchange();
        exchange.setCode(code.getCode());
        exchange.setOwnerId(member);

        // The returned exchange carries the sample id and the id of the coupon it created, which
        // is read back below.
        CouponCodeExchange done = facade.addCouponCodeExchange(exchange);

        assertEquals(sample.getId(), done.getCouponSampleId());
        assertEquals(sample.getId(), facade.getCouponById(done.getCouponId()).getCouponSampleId());
        try {
            // Exchanging the same code again for the same member must fail, since the sample
            // allows one per member.
            facade.addCouponCodeExchange(exchange);
            fail("over the limit of one a member");
        } catch (WrongArgException expected) {
        }
        // A code built from the member id is not among the generated ones, so the exchange is
        // refused.
        exchange.setCode("NO-SUCH-" + member);
        try {
            facade.addCouponCodeExchange(exchange);
            fail("unknown code");
        } catch (WrongArgException expected) {
        }
    }

    @Test
    public void aSampleCodeMustBeUnique() {
        // Appends a fresh number so the first creation cannot clash with codes left by earlier
        // runs; only the second creation with the same code must fail.
        String code = "口令" + newMember();
        newSample(1, 1, null, code);
        try {
            newSample(1, 1, null, code);
            fail("the code is taken");
        } catch (WrongArgException expected) {
        }
    }
}
