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

    private final PegasusOperationServiceFacade facade = PegasusOperationServiceFacade.getInstance();

    @Test
    public void taxCodingsReportsDepartmentsAndApprovalDocuments() throws Exception {
        Properties settings = PegasusHost.settings();
        JdbcTemplate jdbc = new JdbcTemplate(new DriverManagerDataSource(settings.getProperty("jdbc.url"),
                settings.getProperty("jdbc.username"), settings.getProperty("jdbc.password")));
        String run = Long.toString(System.nanoTime(), 36);

        OpFinanceTaxCodingVO coding = new OpFinanceTaxCodingVO();
        coding.setCode("T" + run);
        coding.setStatus(1);
        assertTrue(facade.createOrUpdateTaxCoding(coding));
        OpFinanceTaxCodingVO again = new OpFinanceTaxCodingVO();
        again.setCode("T" + run);
        try {
            facade.createOrUpdateTaxCoding(again);
            fail("a tax coding's code is stored once");
        } catch (OperationException expected) {
        }
        OpFinanceTaxCodingVO sku = new OpFinanceTaxCodingVO();
        sku.setSkuCode("K" + run);
        sku.setTaxCodingId(coding.getTaxCodingId());
        assertTrue(facade.createOrUpdateSkuTaxCoding(sku));
        assertTrue(sku.getSkuTaxCodingId() != null);
        assertTrue(skuCodes().contains("T" + run + "/K" + run));
        assertTrue(facade.deleteTaxCoding(coding.getTaxCodingId()));
        assertFalse(skuCodes().contains("T" + run + "/K" + run));

        OpFinanceChannelProperty property = new OpFinanceChannelProperty();
        property.setChannelCode("C" + run);
        OpFinanceReportVO report = new OpFinanceReportVO();
        report.setChannelPropertyList(Collections.singletonList(property));
        assertTrue(facade.saveOpFinanceReportVO(report, 1));
        OpFinanceReportCond cond = new OpFinanceReportCond();
        cond.setType(1);
        List<OpFinanceChannelProperty> properties = facade.findOpFinanceReportVO(cond).getChannelPropertyList();
        assertEquals("C" + run, properties.get(properties.size() - 1).getChannelCode());
        try {
            facade.saveOpFinanceReportVO(null, 1);
            fail("an empty report is refused");
        } catch (OperationException expected) {
        }

        jdbc.update("INSERT INTO op_channel (code, name) VALUES (?, ?)", "C" + run, "Channel " + run);
        assertTrue(facade.jobSynchronizeChannelToDepartment() >= 1);
        List<OpFinanceDepartmentConfig> departments = facade.findAllFinanceDepartment("Channel " + run);
        assertEquals(1, departments.size());
        assertEquals("C" + run, departments.get(0).getDepartmentId());

        long soId = System.nanoTime();
        jdbc.update("INSERT INTO op_discount_order (sales_order_id, approval_document) VALUES (?, 0)", soId);
        assertTrue(facade.updateApprovalDocument(Collections.singletonList(soId), 3));
        assertEquals(3, jdbc.queryForObject("SELECT approval_document FROM op_discount_order WHERE sales_order_id = ?", Integer.class, soId).intValue());

        jdbc.update("INSERT INTO op_so_invoice_info (sales_order_id, invoice_status, invoice_amount) VALUES (?, 1, 30)", soId);
        facade.reBuildInvoiceAfterCompleteOrder(soId);
        assertEquals(2, jdbc.queryForObject("SELECT invoice_status FROM op_so_invoice_info WHERE sales_order_id = ?", Integer.class, soId).intValue());
    }

    @Test
    public void rejectedDiscountOrderIsCancelled() throws Exception {
        PackageTestData data = new PackageTestData();
        String warehouse = data.warehouse("WDS", "DA" + data.r, 5, "DB" + data.r, 5);
        long soId = data.order("DS", 3);
        long pack = data.pack(soId, "PDS" + data.r, 10, warehouse, "DA" + data.r, 1, "DB" + data.r, 2);
        data.occupy(pack);
        data.jdbc.update("UPDATE op_sales_order SET need_to_pay_amount = 30 WHERE id = ?", soId);
        data.jdbc.update("INSERT INTO op_discount_order (sales_order_id, audit_status) VALUES (?, 0)", soId);

        assertTrue(facade.auditDiscountSo(soId, 2, "too low"));

        assertEquals(0, data.jdbc.queryForObject("SELECT sales_order_status FROM op_sales_order WHERE id = ?", Integer.class, soId).intValue());
        assertEquals(-1, data.jdbc.queryForObject("SELECT package_status FROM op_so_package WHERE id = ?", Integer.class, pack).intValue());
        assertEquals(2, data.jdbc.queryForObject("SELECT audit_status FROM op_discount_order WHERE sales_order_id = ?", Integer.class, soId).intValue());
    }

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
