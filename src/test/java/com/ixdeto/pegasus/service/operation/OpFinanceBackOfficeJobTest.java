/*
 * Exercises the finance back-office calls of the operation facade against the database named in
 * the PegasusHost settings, with a base-36 nanoTime suffix so codes from repeated runs do not
 * collide. The first test drives tax codings, report tables, channel-to-department sync, approval
 * documents and invoice rebuild, then checks results through facade queries and by reading tables
 * with its own JdbcTemplate. The second builds warehouse, channel and sku rows through
 * PackageTestData, creates a discount order and audits it as rejected. It then reads the order,
 * package, package-sku, refund and discount rows to confirm the cancellation.
 */
package com.ixdeto.pegasus.service.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.common.Pagination;
import com.ixdeto.pegasus.host.PegasusHost;
import com.ixdeto.pegasus.service.operation.cond.OpFinanceReportCond;
import com.ixdeto.pegasus.service.operation.cond.OpFinanceTaxCodingCond;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpFinanceChannelProperty;
import com.ixdeto.pegasus.service.operation.model.OpFinanceDepartmentConfig;
import com.ixdeto.pegasus.service.operation.vo.OpFinanceReportVO;
import com.ixdeto.pegasus.service.operation.vo.OpFinanceTaxCodingVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * F13: tax codings and the skus that use them, a finance report table saved and read, channels
 * made finance departments, discount orders' approval documents and an order's invoice made ready
 * once the order is complete, through the facade; a rejected discount order is cancelled.
 */
public class OpFinanceBackOfficeJobTest {

    /**
     * Taken from getInstance rather than constructed; both tests and the skuCodes helper call
     * through this one field.
     */
    private final PegasusOperationServiceFacade facade = PegasusOperationServiceFacade.getInstance();

    @Test
    public void taxCodingsReportsDepartmentsAndApprovalDocuments() throws Exception {
        Properties settings = PegasusHost.settings();
        // A JdbcTemplate on the same URL and credentials lets the test seed rows the steps depend
        // on and read columns back directly.
        JdbcTemplate jdbc = new JdbcTemplate(new DriverManagerDataSource(settings.getProperty("jdbc.url"),
                settings.getProperty("jdbc.username"), settings.getProperty("jdbc.password")));
        // System.nanoTime written in base 36, e.g. 1000 becomes "rs"; every code below is prefixed
        // with a letter and this suffix.
        String run = Long.toString(System.nanoTime(), 36);

        OpFinanceTaxCodingVO coding = new OpFinanceTaxCodingVO();
        coding.setCode("T" + run);
        coding.setStatus(1);
        // The single create takes a coding with status 1, and this object's generated id is later
        // read back through getTaxCodingId.
        assertTrue(facade.createOrUpdateTaxCoding(coding));
        OpFinanceTaxCodingVO again = new OpFinanceTaxCodingVO();
        again.setCode("T" + run);
        // A second create with the same code must throw OperationException; if it returns
        // normally, fail ends the test.
        try {
            facade.createOrUpdateTaxCoding(again);
            fail("a tax coding's code is stored once");
        } catch (OperationException expected) {
        }
        // The batch import accepts the very object the single create refused.
        assertTrue(facade.batchAddTaxCoding(Collections.singletonList(again))); // an import row without a status
        OpFinanceTaxCodingVO sku = new OpFinanceTaxCodingVO();
        sku.setSkuCode("K" + run);
        // The link refers to the coding by the id read from coding after createOrUpdateTaxCoding
        // returned.
        sku.setTaxCodingId(coding.getTaxCodingId());
        assertTrue(facade.createOrUpdateSkuTaxCoding(sku));
        assertTrue(sku.getSkuTaxCodingId() != null);
        // skuCodes joins code and sku code with a slash, so for run "rs" the link shows as
        // "Trs/Krs".
        assertTrue(skuCodes().contains("T" + run + "/K" + run));
        // Deleting the coding must also remove its sku link from the type-2 listing, which the
        // next assertion checks.
        assertTrue(facade.deleteTaxCoding(coding.getTaxCodingId()));
        assertFalse(skuCodes().contains("T" + run + "/K" + run));

        OpFinanceChannelProperty property = new OpFinanceChannelProperty();
        property.setChannelCode("C" + run);
        OpFinanceReportVO report = new OpFinanceReportVO();
        report.setChannelPropertyList(Collections.singletonList(property));
        // The save uses type 1, the same type the lookup condition below is given.
        assertTrue(facade.saveOpFinanceReportVO(report, 1));
        OpFinanceReportCond cond = new OpFinanceReportCond();
        cond.setType(1);
        List<OpFinanceChannelProperty> properties = facade.findOpFinanceReportVO(cond).getChannelPropertyList();
        // Only the last property of the returned list is compared, so the newest saved channel is
        // expected at the end.
        assertEquals("C" + run, properties.get(properties.size() - 1).getChannelCode());
        try {
            // A null report must be refused with OperationException.
            facade.saveOpFinanceReportVO(null, 1);
            fail("an empty report is refused");
        } catch (OperationException expected) {
        }

        // The channel row is inserted straight into op_channel so the synchronize job has a new
        // channel to turn into a department.
        jdbc.update("INSERT INTO op_channel (code, name) VALUES (?, ?)", "C" + run, "Channel " + run);
        // At least one, not exactly one, since any other channel rows in the same database may be
        // synchronized too.
        assertTrue(facade.jobSynchronizeChannelToDepartment() >= 1);
        // Looked up by the channel's name; exactly one department must come back, with the channel
        // code as its department id.
        List<OpFinanceDepartmentConfig> departments = facade.findAllFinanceDepartment("Channel " + run);
        assertEquals(1, departments.size());
        assertEquals("C" + run, departments.get(0).getDepartmentId());

        // A nanoTime value serves as the sales order id; this test inserts no op_sales_order row
        // for it, only discount-order and invoice rows.
        long soId = System.nanoTime();
        jdbc.update("INSERT INTO op_discount_order (sales_order_id, approval_document) VALUES (?, 0)", soId);
        // approval_document starts at 0 in the row above and must read 3 after this update.
        assertTrue(facade.updateApprovalDocument(Collections.singletonList(soId), 3));
        assertEquals(3, jdbc.queryForObject("SELECT approval_document FROM op_discount_order WHERE sales_order_id = ?", Integer.class, soId).intValue());

        // The invoice starts at status 1 with amount 30 and must read status 2 after the rebuild
        // for this order.
        jdbc.update("INSERT INTO op_so_invoice_info (sales_order_id, invoice_status, invoice_amount) VALUES (?, 1, 30)", soId);
        facade.reBuildInvoiceAfterCompleteOrder(soId);
        assertEquals(2, jdbc.queryForObject("SELECT invoice_status FROM op_so_invoice_info WHERE sales_order_id = ?", Integer.class, soId).intValue());
    }

    @Test
    public void rejectedDiscountOrderIsCancelled() throws Exception {
        // PackageTestData supplies the JdbcTemplate and run suffix r; the value warehouse returns
        // is stored as the channel's warehouse_for_sales.
        PackageTestData data = new PackageTestData();
        String warehouse = data.warehouse("WDS", "DA" + data.r, 5, "DB" + data.r, 5);
        data.jdbc.update("INSERT INTO op_channel (code, name, warehouse_for_sales) VALUES (?, ?, ?)", "CH" + data.r, "Channel " + data.r, warehouse);
        OpSalesOrderVO vo = new OpSalesOrderVO();
        vo.setChannelCode("CH" + data.r);
        // A total of 30 fully covered by the head discount leaves 0 to pay; the lines below also
        // add up to 30, 1 x 10 plus 2 x 10.
        vo.setTotalAmount(new BigDecimal("30"));
        vo.setDiscountOnHead(new BigDecimal("30"));
        vo.setNeedToPayAmount(BigDecimal.ZERO);
        vo.setPaymentType(1);
        vo.setOpSoPackageSkuVOList(new ArrayList<>());
        // Each pair is a sku code and its quantity; the sku row is inserted with is_jit 0 and
        // status 1 before its line joins the order.
        for (Object[] line : new Object[][] {{"DA" + data.r, 1}, {"DB" + data.r, 2}}) {
            data.jdbc.update("INSERT INTO pcs_sku (code, name_cn, is_jit, status) VALUES (?, ?, 0, 1)", line[0], "Sku " + line[0]);
            OpSoPackageSkuVO sku = new OpSoPackageSkuVO();
            sku.setSkuCode((String) line[0]);
            sku.setQuantity((Integer) line[1]);
            sku.setUnitPrice(BigDecimal.TEN);
            vo.getOpSoPackageSkuVOList().add(sku);
        }
        // the tests insert orders under the table's own ids; the order-id sequence goes on past them
        data.jdbc.update("INSERT INTO op_sales_order_id (id, create_time) SELECT GREATEST(IFNULL(MAX(so.id), 0), "
                + "(SELECT IFNULL(MAX(id), 0) FROM op_sales_order_id)) + 1, NOW() FROM op_sales_order so");
        // createDiscountSO is expected to set the new order's id on vo, which every later query
        // uses.
        assertTrue(facade.createDiscountSO(vo));
        long soId = vo.getId();

        // Audit status 2 with reason "too low" is the rejection; the queries below read what it
        // left behind.
        assertTrue(facade.auditDiscountSo(soId, 2, "too low"));

        // Expected after rejection: order status 0, package status -1, each line's cancel quantity
        // equal to what was ordered (1 and 2 in id order), a refund with status 2 and a zero
        // amount printed to four decimals, and the discount row holding status 2 and the reason.
        assertEquals(0, data.jdbc.queryForObject("SELECT sales_order_status FROM op_sales_order WHERE id = ?", Integer.class, soId).intValue());
        assertEquals(-1, data.jdbc.queryForObject("SELECT package_status FROM op_so_package WHERE sales_order_id = ?", Integer.class, soId).intValue());
        assertEquals(Arrays.asList(1, 2), data.jdbc.queryForList("SELECT cancle_quantity FROM op_so_package_sku WHERE sales_order_id = ? ORDER BY id", Integer.class, soId));
        assertEquals("2:0.0000", data.jdbc.queryForObject("SELECT CONCAT(refund_status, ':', refund_amount) FROM op_return_refund WHERE sales_order_id = ?", String.class, soId));
        assertEquals("2:too low", data.jdbc.queryForObject("SELECT CONCAT(audit_status, ':', reject_reason) FROM op_discount_order WHERE sales_order_id = ?", String.class, soId));
    }

    /**
     * Fetches type 2 rows as a single page of a million and returns them as "code/skuCode"
     * strings, so a membership check needs no paging; a null page yields an empty set.
     */
    private Set<String> skuCodes() {
        OpFinanceTaxCodingCond cond = new OpFinanceTaxCodingCond();
        cond.setType(2);
        cond.setCurrpage(1);
        cond.setPagenum(1000000);
        Set<String> codes = new HashSet<>();
        Pagination<OpFinanceTaxCodingVO> page = facade.findOpFinanceTaxCodingByCondPage(cond);
        if (page != null) {
            for (OpFinanceTaxCodingVO vo : page.getResultList()) {
                codes.add(vo.getCode() + "/" + vo.getSkuCode());
            }
        }
        return codes;
    }
}
