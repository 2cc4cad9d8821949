/*
 * Checks the member calls of the operation facade against the database from PegasusHost settings.
 * The member, order, identity, card, package and package-sku rows it needs are inserted by JDBC,
 * their generated ids taken through the insert helper. Later steps build on them: points
 * compensated twice, status toggled back and forth, the order's identity card reviewed, a
 * free-postage card found, and points granted for a package. Results are read through facade
 * queries and straight from member_integral.
 */
package com.ixdeto.pegasus.service.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.host.PegasusHost;
import com.ixdeto.pegasus.service.operation.cond.OpMemberIntegralCompensateCond;
import com.ixdeto.pegasus.service.operation.cond.OpSaleOrderIdCardCond;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.vo.OpMemberIntegralCompensateRcdVO;
import com.ixdeto.pegasus.service.operation.vo.OpSaleIdCardPicVO;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Collections;
import java.util.Properties;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.support.GeneratedKeyHolder;

/**
 * MEMBER: a member's points compensated, his status toggled, the identity card of his order
 * reviewed, his free-postage card found and the points of its package added, through the
 * operation facade.
 */
public class OpMemberJobTest {

    /**
     * Taken from getInstance; every facade call in the test goes through this field.
     */
    private final PegasusOperationServiceFacade facade = PegasusOperationServiceFacade.getInstance();

    @Test
    public void memberPointsStatusAndIdentityCardReview() throws Exception {
        Properties settings = PegasusHost.settings();
        JdbcTemplate jdbc = new JdbcTemplate(new DriverManagerDataSource(settings.getProperty("jdbc.url"),
                settings.getProperty("jdbc.username"), settings.getProperty("jdbc.password")));
        // One nanoTime value keys the member, its order code and its identity number, so the three
        // stay tied together within a run.
        String memberCode = "M" + System.nanoTime(), orderCode = "S" + memberCode, idNumber = "ID" + memberCode;
        long memberId = insert(jdbc, "INSERT INTO member (code, member_status, member_level) VALUES (?, 1, 0)", memberCode);

        // Together with the complaint compensation of 7, this leaves the member_integral sum of 17
        // asserted below.
        assertTrue(facade.compensatePoint(memberCode, new BigDecimal("5")));
        OpMemberIntegralCompensateRcdVO rcd = new OpMemberIntegralCompensateRcdVO();
        rcd.setMemberCode(memberCode);
        rcd.setType(OpMemberIntegralCompensateRcdVO.TYPE_CUSTOMER_COMPLAINT);
        rcd.setPoint(new BigDecimal("7"));
        assertTrue(facade.compensatePoint(rcd));
        assertEquals(0, new BigDecimal("17").compareTo(jdbc.queryForObject(
                "SELECT SUM(point) FROM member_integral WHERE member_code = ?", BigDecimal.class, memberCode)));
        OpMemberIntegralCompensateCond cond = new OpMemberIntegralCompensateCond();
        cond.setCurrpage(1);
        cond.setPagenum(10);
        // Only the first row of page 1 is checked, so the latest compensation is expected first.
        assertEquals(memberCode, facade.findMemberIntegralCompensate(cond).getResultList().get(0).getMemberCode());
        rcd.setPoint(new BigDecimal("-1"));
        // Compensating a complaint with -1 points must throw OperationException.
        try {
            facade.compensatePoint(rcd);
            fail("a complaint compensation takes a positive point");
        } catch (OperationException expected) {
        }

        // The member starts at status 1; the first toggle gives 2 and the second returns 1.
        assertEquals(2, facade.toggleStatus(memberId).intValue());
        assertEquals(1, facade.toggleStatus(memberId).intValue());

        long orderId = insert(jdbc, "INSERT INTO op_sales_order (code, member_code, create_time) VALUES (?, ?, NOW())", orderCode, memberCode);
        jdbc.update("INSERT INTO op_sales_order_identity (sales_order_id, name, identity_no, audit_status) VALUES (?, 'Buyer', ?, 1)", orderId, idNumber);
        assertEquals(1, facade.findOrderIdentification(Collections.singletonList(orderId)).size());
        // Looked up by member, identity number and the name "Buyer" from the identity row, and
        // must resolve to this order's code.
        OpSaleIdCardPicVO card = facade.findOrderSaleByMember(memberCode, idNumber, "Buyer").get(0);
        assertEquals(orderCode, card.getCode());

        // Records a "blurred" check; the audit update below adds the second record counted later,
        // with "blurred" first.
        assertTrue(facade.insertIdCardCheckRecord(orderCode, 1L, "auditor", "blurred", false));
        assertTrue(facade.updateIdCardAuditStatus(Collections.singletonList(card), 1L, "auditor", 2, card));
        OpSaleIdCardPicVO nobody = new OpSaleIdCardPicVO();
        nobody.setMemberCode("N" + memberCode);
        // A member code with no orders and an empty list must yield false.
        assertFalse(facade.updateIdCardAuditStatus(Collections.emptyList(), 1L, "auditor", 2, nobody));
        assertEquals(2, facade.findOpSalesOrderIdentityBySalesOrderId(orderId).getAuditStatus().intValue());
        assertEquals(2, facade.searchIdCheckRecord(orderCode).size());
        assertEquals("blurred", facade.searchIdCheckRecord(orderCode).get(0).getCheckRecord());
        assertTrue(facade.findSearchIdCardPicCountByParam(new OpSaleOrderIdCardCond()).getTotalCount() >= 1);
        // A card of type 1 ending a day from now is what the free-postage lookup must find for
        // this member.
        jdbc.update("INSERT INTO card (member_code, card_type, end_time) VALUES (?, 1, NOW() + INTERVAL 1 DAY)", memberCode);
        assertEquals(memberCode, facade.ifMemberOwnFreePostage(memberCode).getMemberCode());

        // Order type 1, carriage 10 and no limit fee feed the package points: 60 matches one
        // uncancelled unit at 50 (2 ordered, 1 cancelled) plus carriage 10.
        jdbc.update("UPDATE op_sales_order SET sales_order_type = 1, carriage_amount = 10, limit_fee_amount = 0 WHERE id = ?", orderId);
        OpSoPackage pack = new OpSoPackage();
        pack.setCode("P" + orderCode);
        pack.setSalesOrderId(orderId);
        // The package starts at status 13, and its generated id links the sku row inserted next.
        pack.setId(insert(jdbc, "INSERT INTO op_so_package (sales_order_id, code, package_status) VALUES (?, ?, 13)", orderId, pack.getCode()));
        jdbc.update("INSERT INTO op_so_package_sku (package_id, quantity, total_price_after_apt, unit_price_after_apt, cancle_quantity)"
                + " VALUES (?, 2, 100, 50, 1)", pack.getId());
        assertTrue(facade.addPointByPackage(pack));
        assertEquals(0, new BigDecimal("60").compareTo(jdbc.queryForObject(
                "SELECT MAX(point) FROM member_integral WHERE member_code = ? AND reference_code = ?", BigDecimal.class, memberCode, pack.getCode())));
    }

    /**
     * Runs one insert with RETURN_GENERATED_KEYS, binding args in order from parameter 1, and
     * returns the single generated key as a long.
     */
    private static long insert(JdbcTemplate jdbc, String sql, Object... args) {
        GeneratedKeyHolder keys = new GeneratedKeyHolder();
        jdbc.update(connection -> {
            PreparedStatement statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            for (int i = 0; i < args.length; i++) {
                statement.setObject(i + 1, args[i]);
            }
            return statement;
        }, keys);
        return keys.getKey().longValue();
    }
}
