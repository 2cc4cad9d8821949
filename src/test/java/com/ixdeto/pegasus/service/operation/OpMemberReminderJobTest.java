/*
 * Seeds a member with a unique mobile and two coupons expiring in two days, then checks that the
 * coupon reminder job sends that mobile exactly one message. Double-point periods are then created
 * from a far-future start that varies per run, and one overlapping the first must be refused.
 */
package com.ixdeto.pegasus.service.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.host.PegasusHost;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpDoublePointInstall;

import java.util.Date;
import java.util.Properties;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * F4: a member whose coupons run out in two days is reminded, and double-point periods are set
 * without overlapping, through the operation facade.
 */
public class OpMemberReminderJobTest {

    /**
     * Milliseconds in a day, 86,400,000.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * Taken from getInstance; every facade call here goes through this field.
     */
    private final PegasusOperationServiceFacade facade = PegasusOperationServiceFacade.getInstance();

    @Test
    public void couponExpiryIsRemindedAndDoublePointPeriodsDoNotOverlap() throws Exception {
        Properties settings = PegasusHost.settings();
        JdbcTemplate jdbc = new JdbcTemplate(new DriverManagerDataSource(settings.getProperty("jdbc.url"),
                settings.getProperty("jdbc.username"), settings.getProperty("jdbc.password")));
        // "139" followed by up to eight digits of nanoTime, used as both the message target and
        // part of the member code.
        String mobile = "139" + (System.nanoTime() % 100000000L);
        jdbc.update("INSERT INTO member (code, member_status, member_level, mobile) VALUES (?, 1, 0, ?)", "R" + mobile, mobile);
        long memberId = jdbc.queryForObject("SELECT id FROM member WHERE code = ?", Long.class, "R" + mobile);
        Date soon = new Date(System.currentTimeMillis() + 2 * DAY);
        for (int i = 0; i < 2; i++) {
            jdbc.update("INSERT INTO COUPON (owner_id, is_valid, is_used, expire_time) VALUES (?, 1, 0, ?)", memberId, soon);
        }

        assertTrue(facade.remindCouponExpiration() >= 1);
        // Two coupons expiring, yet only one message to this mobile is expected.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM message_record WHERE msg_to = ?", Integer.class, mobile).intValue());

        // Start moves forward by an even number of days, up to about two million, taken from
        // nanoTime mod one million, so separate runs rarely land on the same period.
        long start = System.currentTimeMillis() + (System.nanoTime() % 1000000L) * 2 * DAY;
        OpDoublePointInstall install = period(start, start + DAY);
        assertTrue(facade.createOpDoublePointInstall(install));
        try {
            // Begins half a day inside the first period, so it overlaps and must throw
            // OperationException.
            facade.createOpDoublePointInstall(period(start + DAY / 2, start + 3 * DAY));
            fail("a period that overlaps another is refused");
        } catch (OperationException expected) {
        }
        // A query with the first period's own dates must find only that period.
        assertEquals(1, facade.findOpDoublePointInstallList(period(start, start + DAY)).size());
    }

    /**
     * Both dates are cut to whole seconds, e.g. 1234567 ms becomes 1234000, and the created and
     * the queried periods both pass through this cut.
     */
    private static OpDoublePointInstall period(long from, long to) {
        OpDoublePointInstall install = new OpDoublePointInstall();
        install.setAvailableDate(new Date(from / 1000 * 1000));
        install.setExpiredDate(new Date(to / 1000 * 1000));
        return install;
    }
}
