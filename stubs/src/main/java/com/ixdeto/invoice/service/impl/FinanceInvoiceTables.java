package com.ixdeto.invoice.service.impl;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.invoice.dto.InvoiceSalesOrderRelationCond;
import com.ixdeto.invoice.dto.OpSoInvoiceInfoCond;
import com.ixdeto.invoice.service.FinanceInvoiceInfoService;
import com.ixdeto.invoice.vo.InvoiceSalesOrderRelationVO;
import com.ixdeto.invoice.vo.OpSoInvoiceInfoExportVO;
import com.ixdeto.invoice.vo.OpSoInvoiceInfoVO;
import com.ixdeto.pegasus.service.operation.model.OpSoInvoiceInfo1;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;
import org.springframework.stereotype.Service;

import javax.sql.DataSource;
import java.beans.PropertyDescriptor;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the finance system's invoices, on the shop's invoice tables op_so_invoice_info
 * (columns of OpSoInvoiceInfo1) and invoice_sales_order_relation, plus the invoice enterprise of
 * each channel (fin_channel_enterprise of stubs' schema). Cancelled items and refunds lower the
 * amount of an order's invoices that are not opened or cancelled; a completed order makes its
 * waiting invoices ready to open.
 */
@Service
public class FinanceInvoiceTables implements FinanceInvoiceInfoService {

    private static final String SELECT = "SELECT * FROM op_so_invoice_info";
    private static final String PENDING = " AND invoice_status NOT IN (" + OpSoInvoiceInfo1.STATUS_OPEN_SUCCESS + ", "
            + OpSoInvoiceInfo1.STATUS_CANCEL + ")";
    private static final String OF_ORDER = " WHERE (sales_order_id = ? OR id IN"
            + " (SELECT invoice_id FROM invoice_sales_order_relation WHERE sales_order_id = ?))";

    private JdbcTemplate jdbc;
    private SimpleJdbcInsert invoiceInsert;
    private SimpleJdbcInsert relationInsert;

    @Autowired
    public void setDataSource(DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
        this.invoiceInsert = new SimpleJdbcInsert(dataSource).withTableName("op_so_invoice_info").usingGeneratedKeyColumns("id");
        this.relationInsert = new SimpleJdbcInsert(dataSource).withTableName("invoice_sales_order_relation").usingGeneratedKeyColumns("id");
    }

    private List<OpSoInvoiceInfoVO> query(String where, Object... args) {
        return jdbc.query(SELECT + where + " ORDER BY id", new BeanPropertyRowMapper<>(OpSoInvoiceInfoVO.class), args);
    }

    @Override
    public ServiceResp<Long> createPaperInvoiceInfo(OpSoInvoiceInfoVO invoice) {
        if (invoice.getInvoiceStatus() == null) invoice.setInvoiceStatus(OpSoInvoiceInfo1.STATUS_WAIT_PROCESS);
        if (invoice.getApplyTime() == null) invoice.setApplyTime(new Date());
        invoice.setId(invoiceInsert.executeAndReturnKey(new BeanPropertySqlParameterSource(invoice)).longValue());
        return ServiceResp.newInstanceSuccess(invoice.getId());
    }

    /** Writes the invoice's set fields of OpSoInvoiceInfo1 onto its row. */
    @Override
    public ServiceResp<Boolean> updateSoInvoice(OpSoInvoiceInfoVO invoice) {
        BeanWrapper bean = PropertyAccessorFactory.forBeanPropertyAccess(invoice);
        StringBuilder set = new StringBuilder();
        List<Object> args = new ArrayList<>();
        for (PropertyDescriptor p : BeanUtils.getPropertyDescriptors(OpSoInvoiceInfo1.class)) {
            if (p.getWriteMethod() == null || "id".equals(p.getName())) continue;
            Object value = bean.getPropertyValue(p.getName());
            if (value == null) continue;
            set.append(set.length() == 0 ? "" : ", ").append(p.getName().replaceAll("([A-Z])", "_$1").toLowerCase()).append(" = ?");
            args.add(value);
        }
        if (set.length() == 0) return ServiceResp.newInstanceSuccess(Boolean.FALSE);
        args.add(invoice.getId());
        return ServiceResp.newInstanceSuccess(jdbc.update("UPDATE op_so_invoice_info SET " + set + " WHERE id = ?", args.toArray()) == 1);
    }

    @Override
    public ServiceResp<Boolean> operateInvoice(OpSoInvoiceInfoVO invoice) {
        if (OpSoInvoiceInfo1.STATUS_OPEN_SUCCESS.equals(invoice.getInvoiceStatus()) && invoice.getMakeTime() == null) {
            invoice.setMakeTime(new Date());
        }
        return updateSoInvoice(invoice);
    }

    @Override
    public ServiceResp<Boolean> canclenvoiceById(Long invoiceId) {
        return ServiceResp.newInstanceSuccess(jdbc.update("UPDATE op_so_invoice_info SET invoice_status = ? WHERE id = ?",
                OpSoInvoiceInfo1.STATUS_CANCEL, invoiceId) == 1);
    }

    @Override
    public Integer deleteInvoice(Long invoiceId) {
        jdbc.update("DELETE FROM invoice_sales_order_relation WHERE invoice_id = ?", invoiceId);
        return jdbc.update("DELETE FROM op_so_invoice_info WHERE id = ?", invoiceId);
    }

    @Override
    public OpSoInvoiceInfoVO findSoInvoiceInfoVOByInvoiceId(Long invoiceId) {
        List<OpSoInvoiceInfoVO> list = query(" WHERE id = ?", invoiceId);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<OpSoInvoiceInfoVO> findSoInvoiceInfoVOListBySoId(Long salesOrderId) {
        return query(OF_ORDER, salesOrderId, salesOrderId);
    }

    private String where(OpSoInvoiceInfoCond cond, List<Object> args) {
        StringBuilder where = new StringBuilder(" WHERE 1 = 1");
        if (cond.getSalesOrderId() != null) {
            where.append(OF_ORDER.replaceFirst(" WHERE", " AND"));
            args.add(cond.getSalesOrderId());
            args.add(cond.getSalesOrderId());
        }
        if (cond.getNotInvoiceStatus() != null) {
            where.append(" AND invoice_status <> ?");
            args.add(cond.getNotInvoiceStatus());
        }
        return where.toString();
    }

    @Override
    public List<OpSoInvoiceInfoVO> findSoInvoiceInfoVOByCond(OpSoInvoiceInfoCond cond) {
        List<Object> args = new ArrayList<>();
        return query(where(cond, args), args.toArray());
    }

    @Override
    public Integer countSoInvoiceInfoVOByCond(OpSoInvoiceInfoCond cond) {
        List<Object> args = new ArrayList<>();
        return jdbc.queryForObject("SELECT COUNT(*) FROM op_so_invoice_info" + where(cond, args), Integer.class, args.toArray());
    }

    @Override
    public List<OpSoInvoiceInfoExportVO> findSoInvoiceInfoVOExportByCond(OpSoInvoiceInfoCond cond) {
        List<Object> args = new ArrayList<>();
        return jdbc.query(SELECT + where(cond, args) + " ORDER BY id", new BeanPropertyRowMapper<>(OpSoInvoiceInfoExportVO.class), args.toArray());
    }

    @Override
    public void insertSalesOrderRelation(InvoiceSalesOrderRelationVO relation) {
        relation.setId(relationInsert.executeAndReturnKey(new BeanPropertySqlParameterSource(relation)).longValue());
    }

    @Override
    public Integer batchInsertSalesOrderRelation(List<InvoiceSalesOrderRelationVO> relations) {
        relations.forEach(this::insertSalesOrderRelation);
        return relations.size();
    }

    @Override
    public List<InvoiceSalesOrderRelationVO> findInvoiceSalesOrderRelationByParams(InvoiceSalesOrderRelationCond cond) {
        return jdbc.query("SELECT * FROM invoice_sales_order_relation WHERE (? IS NULL OR invoice_id = ?)"
                + " AND (? IS NULL OR sales_order_id = ?) ORDER BY id", new BeanPropertyRowMapper<>(InvoiceSalesOrderRelationVO.class),
                cond.getInvoiceId(), cond.getInvoiceId(), cond.getSalesOrderId(), cond.getSalesOrderId());
    }

    @Override
    public String getentEnterpriseNameByChannelCode(String channelCode) {
        List<String> names = jdbc.queryForList("SELECT enterprise_name FROM fin_channel_enterprise WHERE channel_code = ?",
                String.class, channelCode);
        return names.isEmpty() ? null : names.get(0);
    }

    private int lowerPendingAmount(Long salesOrderId, BigDecimal amount) {
        return jdbc.update("UPDATE op_so_invoice_info SET invoice_amount = GREATEST(invoice_amount - ?, 0)" + OF_ORDER + PENDING,
                amount == null ? BigDecimal.ZERO : amount, salesOrderId, salesOrderId);
    }

    @Override
    public ServiceResp<Boolean> reBuildInvoiceAfterCancelOrderItems(Long salesOrderId, BigDecimal amount) {
        return ServiceResp.newInstanceSuccess(lowerPendingAmount(salesOrderId, amount) > 0);
    }

    @Override
    public ServiceResp<Boolean> reBuildInvoiceAfterRefunds(Long salesOrderId, BigDecimal amount) {
        return ServiceResp.newInstanceSuccess(lowerPendingAmount(salesOrderId, amount) > 0);
    }

    @Override
    public void reBuildInvoiceAfterRefunds(Long salesOrderId, BigDecimal amount, Integer unusualInvoiceId) {
        lowerPendingAmount(salesOrderId, amount);
    }

    @Override
    public ServiceResp<Boolean> reBuildInvoiceAfterCompleteOrder(Long salesOrderId) {
        return ServiceResp.newInstanceSuccess(jdbc.update("UPDATE op_so_invoice_info SET invoice_status = ?" + OF_ORDER
                + " AND invoice_status = ?", OpSoInvoiceInfo1.STATUS_STAY_OPEN, salesOrderId, salesOrderId,
                OpSoInvoiceInfo1.STATUS_WAIT_PROCESS) > 0);
    }
}
