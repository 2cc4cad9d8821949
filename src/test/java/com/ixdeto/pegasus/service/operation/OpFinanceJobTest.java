/*
 * Runs the finance calls of the operation facade against the database from PegasusHost settings,
 * with a base-36 nanoTime suffix keeping currencies, cost centers and invoice titles unique per
 * run. Rates are written and read through the facade, then one batch call updates one and deletes
 * the other. Purchase-order rows are seeded by JDBC, a budget is saved for their category, and the
 * summed row the plan step writes to bi_po_pop is read back. An invoice row is seeded to test the
 * finance remark and, once linked to an order id, the invoice lookup and count by order.
 */
package com.ixdeto.pegasus.service.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.invoice.dto.OpSoInvoiceInfoCond;
import com.ixdeto.invoice.vo.OpSoInvoiceInfoVO;
import com.ixdeto.pegasus.host.PegasusHost;
import com.ixdeto.pegasus.service.operation.cond.OpFinanceBudgetCond;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpFinanceBudget;
import com.ixdeto.pegasus.service.operation.model.OpFinanceRate;
import com.ixdeto.pegasus.service.operation.model.OpGathering;
import com.ixdeto.pegasus.service.operation.vo.OpFinanceRateVO;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * FIN: exchange rates kept and looked up, a gathering recorded, a budget kept, the PO plan summed
 * from its purchase orders, an invoice's finance remark, and an order's invoices listed and
 * counted, through the operation facade.
 */
public class OpFinanceJobTest {

    /**
     * Taken from getInstance; the test and its checks all call through this field.
     */
    private final PegasusOperationServiceFacade facade = PegasusOperationServiceFacade.getInstance();

    @Test
    public void ratesPoPlanAndInvoiceRemark() throws Exception {
        Properties settings = PegasusHost.settings();
        JdbcTemplate jdbc = new JdbcTemplate(new DriverManagerDataSource(settings.getProperty("jdbc.url"),
                settings.getProperty("jdbc.username"), settings.getProperty("jdbc.password")));
        String run = Long.toString(System.nanoTime(), 36);

        // The rate helper gives each currency code its first three letters, so "USDrs" has code
        // "USD".
        assertTrue(facade.addOrUpdateOpFinanceRate(rate("USD" + run, "7.1")));
        assertTrue(facade.addOrUpdateOpFinanceRate(rate("EUR" + run, "7.8")));
        assertEquals(7.1, facade.getRateByCurrency("USD" + run), 0.0001);
        // Rows are fetched by currency to get the stored ids and objects the batch call needs.
        OpFinanceRate euro = facade.getOpFinanceRateByParams(Collections.<String, Object>singletonMap("currency", "EUR" + run)).get(0);
        OpFinanceRate dollar = facade.getOpFinanceRateByParams(Collections.<String, Object>singletonMap("currency", "USD" + run)).get(0);
        dollar.setRate(new BigDecimal("7.2"));
        OpFinanceRateVO batch = new OpFinanceRateVO();
        batch.setFinanceRateList(Collections.singletonList(dollar));
        // The euro id goes into the delete list as an int while the dollar row is resent at 7.2,
        // so one call both updates and removes.
        batch.setWaitDelIds(Collections.singletonList(euro.getId().intValue()));
        assertTrue(facade.batchUpdateRate(batch));
        Map<String, BigDecimal> rates = facade.mapFinanceRate();
        // compareTo rather than equals, so a stored 7.2000 still matches 7.2.
        assertEquals(0, new BigDecimal("7.2").compareTo(rates.get("USD" + run)));
        assertTrue(!rates.containsKey("EUR" + run));

        OpGathering gathering = new OpGathering();
        gathering.setSalesOrderId(System.nanoTime());
        gathering.setAmount(new BigDecimal("12.50"));
        // insert must report one row written, and the amount must read back equal through the
        // query by salesOrderId.
        assertEquals(1, facade.insert(gathering));
        assertEquals(0, gathering.getAmount().compareTo(facade.queryOpGatheringByParams(
                Collections.<String, Object>singletonMap("salesOrderId", gathering.getSalesOrderId())).get(0).getAmount()));

        // A nanoTime remainder below one billion fits an int; it is the first po_id, po + 1 is the
        // second, it is the category id, and later the sales order id in the invoice link.
        int po = (int) (System.nanoTime() % 1000000000L);
        String center = "CC" + run, insertPo = "INSERT INTO op_finance_po (po_id, po_status, year, month, category_id, purchase_order_cost_center,"
                + " po_sales_amt, po_order_cost, po_expense_cost_1, po_expense_cost_2, po_expense_cost_3, pop_sales_amt, pop_order_cost,"
                + " pop_order_cost_4, pop_order_cost_5) VALUES (?, ?, '2024', '05', ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        // Both rows share category and cost center, so the plan sums them: sales 100 + 200 = 300,
        // and 300 minus order costs 60 + 100 minus expenses 1 + 2 + 3 + 10 gives the 124 asserted
        // below.
        jdbc.update(insertPo, po, 12, po, center, 100, 60, 1, 2, 3, 50, 20, 4, 5);
        jdbc.update(insertPo, po + 1, 1, po, center, 200, 100, 10, 0, 0, 0, 0, null, null);
        OpFinanceBudgetCond plan = new OpFinanceBudgetCond();
        plan.setCategoryId((long) po);
        plan.setBudgetYear(2024);
        plan.setBudgetMonth("05");
        OpFinanceBudget budget = new OpFinanceBudget();
        budget.setYear("2024");
        budget.setMonth("05");
        budget.setCategoryId((long) po);
        budget.setPurchase_order_cost_center(center);
        // The budget ties the category and month to the cost center, which the budget query must
        // return.
        assertEquals(1, facade.addOrUpdateFinanceBudget(budget));
        assertEquals(center, facade.queryFinanceBudgetVOListByParams(plan).get(0).getPurchase_order_cost_center());
        // The plan step is checked only through the bi_po_pop row it leaves for this cost center.
        facade.inseretPo_poPlan(plan);
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM bi_po_pop WHERE purchase_order_cost_center = ?", center);
        assertEquals(0, new BigDecimal("300").compareTo((BigDecimal) row.get("po_sales_amt")));
        assertEquals(0, new BigDecimal("124").compareTo((BigDecimal) row.get("po_gross_profit")));
        assertEquals(0, new BigDecimal("5").compareTo((BigDecimal) row.get("pop_gross_profit")));

        jdbc.update("INSERT INTO op_so_invoice_info (invoice_title, invoice_status) VALUES (?, 1)", "Title" + run);
        long invoiceId = jdbc.queryForObject("SELECT id FROM op_so_invoice_info WHERE invoice_title = ?", Long.class, "Title" + run);
        OpSoInvoiceInfoVO remark = new OpSoInvoiceInfoVO();
        remark.setFinanceRemark("checked " + run);
        // Without an invoice id the remark update must throw OperationException.
        try {
            facade.updateFinaceRemark(remark);
            fail("a remark without its invoice's id is refused");
        } catch (OperationException expected) {
        }
        remark.setId(invoiceId);
        // With the id set, the same remark is saved and read back through the lookup by invoice
        // id.
        assertTrue(facade.updateFinaceRemark(remark));
        assertEquals("checked " + run, facade.findSoInvoiceInfoVOByInvoiceId(invoiceId).getFinanceRemark());

        // Links the invoice to order id po; this test inserts no order row for that id.
        jdbc.update("INSERT INTO invoice_sales_order_relation (invoice_id, sales_order_id) VALUES (?, ?)", invoiceId, po);
        OpSoInvoiceInfoCond ofOrder = new OpSoInvoiceInfoCond();
        ofOrder.setSalesOrderId((long) po);
        // The lookup and the count by order must both see only this one invoice.
        assertEquals(Long.valueOf(invoiceId), facade.findSoInvoiceInfoVOByCond(ofOrder).get(0).getId());
        assertEquals(Integer.valueOf(1), facade.countSoInvoiceInfoVOByCond(ofOrder));
    }

    /**
     * Builds an unsaved rate whose currency code is the first three letters of the currency, e.g.
     * "EUR" from "EURrs".
     */
    private static OpFinanceRate rate(String currency, String rate) {
        OpFinanceRate value = new OpFinanceRate();
        value.setCurrency(currency);
        value.setRate(new BigDecimal(rate));
        value.setCurrencyCode(currency.substring(0, 3));
        return value;
    }
}
