/*
 * Creates one order with SalesOrderQueryTest.order, then reads and writes its records through the
 * operation facade. The records covered are the package, SKU line, delivery info, card, receipt,
 * package remark, price line and real carriage, and each write is checked by reading it back. The
 * package is found by the order code plus "-1", and the carriage update is run against one and
 * then two op_sales_order_inner rows.
 */
package com.ixdeto.pegasus.service.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCard;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCardExample;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageReceiptVO;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * F15: the plain order and package records that other parts read and write through the facade:
 * the order and its package, SKU lines, cards, receipts, price lines and the real carriage, which
 * is refused when the order has two inner records.
 */
public class OrderRecordAccessTest {

    /**
     * The whole nanoTime is encoded in base 36, with no modulo, unlike R in the other tests.
     */
    static final String SUFFIX = Long.toString(System.nanoTime(), 36).toUpperCase();

    @Test
    public void orderAndPackageRecordsAreReadAndWritten() {
        PegasusOperationServiceFacade facade = PegasusOperationServiceFacade.getInstance();
        JdbcTemplate jdbc = new JdbcTemplate(SpringUtil.getBean(DataSource.class));
        // The 3 passed here is the line quantity asserted below.
        long soId = SalesOrderQueryTest.order(jdbc, "SOR" + SUFFIX, "CHR" + SUFFIX, 1, "90.00", 3);
        OpSoPackage pack = facade.findSoPackageByPackageCode("SOR" + SUFFIX + "-1");

        assertEquals("SOR" + SUFFIX, facade.findSalesOrderById(soId).getCode());
        assertEquals(Long.valueOf(soId), facade.findSoPackageBySoIdList(Collections.singletonList(soId)).get(0).getSalesOrderId());
        assertEquals(Integer.valueOf(3), facade.findSoPackageSkuByPackageId(pack.getId()).get(0).getQuantity());
        // The result is a map keyed by package id. "R" is the receiver expected from the order
        // helper's delivery row.
        assertEquals("R", facade.findSoPackageDeliveryInfoVOByPackageIds(Collections.singletonList(pack.getId())).get(pack.getId()).getReceiver());

        OpSoPackageCard card = new OpSoPackageCard();
        card.setPackageId(pack.getId());
        card.setSalesOrderId(soId);
        card.setCardContent("Happy birthday");
        card.setQuantity(1);
        // The returned id must match the card found by package id.
        Long cardId = facade.createOpSoPackageCard(card);
        OpSoPackageCardExample cards = new OpSoPackageCardExample();
        cards.createCriteria().andPackageIdEqualTo(pack.getId());
        List<OpSoPackageCard> found = facade.findSoPackageCardByExample(cards);
        assertEquals(cardId, found.get(0).getId());
        assertEquals("Happy birthday", found.get(0).getCardContent());

        OpSoPackageReceiptVO receipt = new OpSoPackageReceiptVO();
        receipt.setPackageId(pack.getId());
        receipt.setRecpiptType(1);
        receipt.setPushThirdRecpipt("sent");
        // Each receipt call returns an affected-row count of 1.
        assertEquals(1, facade.insertOpSoPackageReceiptBySelective(receipt));
        OpSoPackageReceiptVO stored = facade.selectOpSoPackageReceiptByExample(pack.getId()).get(0);
        // The stored row carries its primary key, so the update goes by key.
        stored.setPushThirdRecpipt("received");
        assertEquals(1, facade.updateOpSoPackageReceiptByPrimaryKey(stored));
        assertEquals("received", facade.selectOpSoPackageReceiptByExample(pack.getId()).get(0).getPushThirdRecpipt());

        OpSoPackage change = new OpSoPackage();
        change.setId(pack.getId());
        change.setRemark("leave at door");
        // Only the id and remark are set, and reading the package back shows the new remark.
        assertEquals(true, facade.updatePackageByCond(change));
        assertEquals("leave at door", facade.findSoPackageById(pack.getId()).getRemark());

        jdbc.update("INSERT INTO order_price (type, order_id, saved_price, sort) VALUES (1, ?, 5.00, 1)", soId);
        // compareTo is used because BigDecimal.equals also compares scale, so 5.00 does not equal
        // 5.
        assertEquals(0, new BigDecimal("5").compareTo(facade.findOrderPriceByOrderId(soId).get(0).getSavedPrice()));

        facade.updateSoRealCarriageAount((int) soId, new BigDecimal("12.00"));
        // Reading back 15 shows that the second call overwrote the first. A second row would also
        // make queryForObject throw.
        facade.updateSoRealCarriageAount((int) soId, new BigDecimal("15.00"));
        assertEquals(0, new BigDecimal("15").compareTo(jdbc.queryForObject(
                "SELECT real_carriage_amount FROM op_sales_order_inner WHERE sales_order_id = ?", BigDecimal.class, soId)));
        // A second inner row for the same order makes the next update fail.
        jdbc.update("INSERT INTO op_sales_order_inner (sales_order_id, process_status) VALUES (?, 1)", soId);
        try {
            facade.updateSoRealCarriageAount((int) soId, new BigDecimal("16.00"));
            fail("two inner records of one order are refused");
        } catch (OperationException e) {
            assertEquals("OP0004", e.getErrorCode());
        }
    }
}
