/*
 * Drives the channel facade end to end against the database named in the host settings, setting up
 * rows through its own JdbcTemplate rather than a Spring context. One test walks through
 * sales-staff login and lookup, the upload of identity-card pictures for an order's buyer, then
 * the points and pay password of a member. Every code carries a base-36 run suffix so repeated
 * runs don't collide.
 */
package com.ixdeto.pegasus.service.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.host.PegasusHost;
import com.ixdeto.pegasus.service.operation.channelvo.OpSalesVO;
import com.ixdeto.pegasus.service.operation.param.UploadPictureParam;
import com.ixdeto.pegasus.service.operation.vo.OpSaleOrderIdentityVO;

import java.math.BigDecimal;
import java.util.Properties;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * C4: a channel's sales staff log in and are found, a buyer sends the pictures of his identity
 * card, and a member's points and pay password change, through the channel facade.
 */
public class ChannelMemberJobTest {

    /**
     * Obtained through getInstance, so the facade is shared rather than built for this test.
     */
    private final PegasusChannelServiceFacade facade = PegasusChannelServiceFacade.getInstance();

    @Test
    public void salesStaffIdentityPicturesAndMemberPoints() throws Exception {
        Properties settings = PegasusHost.settings();
        // A plain DriverManagerDataSource opens a new connection on each use, enough for setup and
        // checks within one test.
        JdbcTemplate jdbc = new JdbcTemplate(new DriverManagerDataSource(settings.getProperty("jdbc.url"),
                settings.getProperty("jdbc.username"), settings.getProperty("jdbc.password")));
        String run = Long.toString(System.nanoTime(), 36), channel = "CH" + run;

        // A seller with status 1, level 1 and password pw in a fresh channel; login with the right
        // password returns the seller, a wrong one returns null.
        jdbc.update("INSERT INTO op_sales (channel_code, login_name, login_pwd, sales_level, sales_name, sales_status) VALUES (?, ?, 'pw', 1, ?, 1)",
                channel, "L" + run, "Seller " + run);
        OpSalesVO seller = facade.salesLogin("L" + run, "pw");
        assertEquals("Seller " + run, seller.getSalesName());
        assertNull(facade.salesLogin("L" + run, "wrong"));
        assertEquals("L" + run, facade.findSaleById(seller.getId()).getLoginName());
        assertEquals(1, facade.findSalesByChannelCode(channel).size());
        assertEquals("Seller " + run, facade.findSalesAllByParam(channel, "Seller", 1, 10).get(0).getSalesName());
        // A null level is expected to match as well, so the level filter is optional.
        assertEquals("Seller " + run, facade.findSalesAllByParam(channel, "Seller", null, 10).get(0).getSalesName());

        String memberCode = "M" + run, orderCode = "S" + run;
        jdbc.update("INSERT INTO member (code, member_status, member_level) VALUES (?, 1, 0)", memberCode);
        long memberId = jdbc.queryForObject("SELECT id FROM member WHERE code = ?", Long.class, memberCode);
        // The order belongs to the member by code, and the identity row starts at audit status 0
        // so the upload below can be seen raising it.
        jdbc.update("INSERT INTO op_sales_order (code, member_code) VALUES (?, ?)", orderCode, memberCode);
        long orderId = jdbc.queryForObject("SELECT id FROM op_sales_order WHERE code = ?", Long.class, orderCode);
        jdbc.update("INSERT INTO op_sales_order_identity (sales_order_id, name, identity_no, audit_status) VALUES (?, 'Buyer', ?, 0)", orderId, "ID" + run);

        UploadPictureParam pictures = new UploadPictureParam();
        pictures.setUserCode(memberCode);
        pictures.setName("Buyer");
        pictures.setIdNumber("ID" + run);
        pictures.setFrontCardPhoto("front.jpg");
        pictures.setBackCardPhoto("back.jpg");
        // The upload carries the member code, name and card number of the identity row; afterwards
        // the front picture is stored and the audit status is 1.
        assertTrue(facade.updateSalesOrderIdentityAuditStatus(pictures));
        OpSaleOrderIdentityVO identity = facade.getOpSaleOrderIdenByOrderNo(orderCode);
        assertEquals("front.jpg", identity.getImgFront());
        assertEquals(1, identity.getAuditStatus().intValue());
        assertEquals(1, facade.findOrderIdentityByMember(memberCode, "Buyer", "ID" + run).size());
        // Without the card number the facade is expected to throw rather than return false.
        pictures.setIdNumber(null);
        try {
            facade.updateSalesOrderIdentityAuditStatus(pictures);
            fail("pictures without the card's number are refused");
        } catch (RuntimeException expected) {
        }

        assertTrue(facade.addPoint(memberCode, orderCode, new BigDecimal("8")));
        // compareTo is used because SUM may return a scale other than that of 16, which equals
        // would reject; adding 8 is expected to leave 16 recorded.
        assertEquals(0, new BigDecimal("16").compareTo(jdbc.queryForObject(
                "SELECT SUM(point) FROM member_integral WHERE member_code = ?", BigDecimal.class, memberCode)));
        assertEquals(1, facade.updatePayPassByMemberId(memberId, "secret").intValue());
        // A negated id matches no member, and the facade reports that with -1.
        assertEquals(-1, facade.updatePayPassByMemberId(-memberId, "secret").intValue());
    }
}
