/*
 * Checks group-customer work through the operation facade in two tests that share one database,
 * each making its own suffixed codes. The first builds a customer with an agent and two contracts
 * whose codes derive from the customer code. It adds gatherings that cap what a group order may
 * cost, activates one contract through a backdated start date, and sets SKU and category discounts
 * and a blank SKU. It then saves an invoice template and an order draft before disabling the
 * customer, which forbids its contracts. The second seeds an order and a two-level department tree
 * by SQL, records a receive order and consumables against that order, lists a group-contract
 * order, and reads a staff member's department path.
 */
package com.ixdeto.pegasus.service.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.host.PegasusHost;
import com.ixdeto.pegasus.service.operation.cond.MktCustomerInvoiceTemplateCond;
import com.ixdeto.pegasus.service.operation.cond.MktGroupCustomerCond;
import com.ixdeto.pegasus.service.operation.cond.MktGroupCustomerProxyCond;
import com.ixdeto.pegasus.service.operation.cond.MktGroupOrderCond;
import com.ixdeto.pegasus.service.operation.cond.OpGroupCustomerContractCond;
import com.ixdeto.pegasus.service.operation.cond.OpSalesOrderCond;
import com.ixdeto.pegasus.service.operation.cond.WhWmsConsumableDetailCond;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.InvoiceTemplate;
import com.ixdeto.pegasus.service.operation.model.MktGroupContractCategory;
import com.ixdeto.pegasus.service.operation.model.MktGroupContractGathering;
import com.ixdeto.pegasus.service.operation.model.MktGroupCustomerContract;
import com.ixdeto.pegasus.service.operation.model.MktGroupCustomerProxy;
import com.ixdeto.pegasus.service.operation.model.MktGroupOrderAddDraftSku;
import com.ixdeto.pegasus.service.operation.model.MktReceiveOrder;
import com.ixdeto.pegasus.service.operation.model.WhWmsConsumableDetail;
import com.ixdeto.pegasus.service.operation.model.VvipBlankSku;
import com.ixdeto.pegasus.service.operation.vo.MktGroupCustomerContractVO;
import com.ixdeto.pegasus.service.operation.vo.MktGroupCustomerVO;
import com.ixdeto.pegasus.service.operation.vo.MktGroupOrderAddDraftVO;
import com.ixdeto.pegasus.service.operation.vo.MktGroupOrderVO;
import com.ixdeto.pegasus.service.operation.vo.MktGroupSoVO;
import com.ixdeto.pegasus.service.operation.vo.WhWmsConsumableDetailVO;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Properties;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * GRP and F8: a group customer with its agent, contracts, gatherings, categories, discount
 * ratios, invoice template and order draft, until the customer is disabled; receive orders and their consumables;
 * the orders made under a group contract, listed with their fields.
 */
public class GroupCustomerTest {

    @Test
    public void groupCustomerAndContracts() throws Exception {
        // The suffix is nanoTime modulo 10^11 in base 36, upper-cased, so each run's names and
        // codes are its own.
        String r = Long.toString(System.nanoTime() % 100000000000L, 36).toUpperCase();
        PegasusOperationServiceFacade facade = PegasusOperationServiceFacade.getInstance();

        MktGroupCustomerVO customer = new MktGroupCustomerVO();
        customer.setName("Group" + r);
        customer.setNameCn("集团" + r);
        customer.setCustomerOwner(3);
        customer.setStatus(1);
        // The new id is returned. The code assigned on save ends in that id padded to eight
        // digits, e.g. 00000042 for id 42.
        Long customerId = facade.addMktGroupCustomer(customer);
        String customerCode = facade.getGroupCustomerVOById(customerId).getCode();
        assertTrue(customerCode.endsWith(String.format("%08d", customerId)));
        MktGroupCustomerCond customerCond = new MktGroupCustomerCond();
        customerCond.setCodeOrNameLike(r);
        customerCond.setCustomerOwnerList(Arrays.asList(3, 4));
        // The name filter and an owner list that includes 3 together match exactly this customer.
        assertEquals(1, facade.countCustomerByCond(customerCond));
        assertEquals("集团" + r, facade.findAllCustomerByCodeName(r, null).get(0).getNameCn());

        MktGroupCustomerProxy proxy = new MktGroupCustomerProxy();
        proxy.setCustomerId(customerId);
        proxy.setName("Agent" + r);
        assertTrue(facade.createOrUpdateCustomerProxy(proxy));
        MktGroupCustomerProxyCond proxyCond = new MktGroupCustomerProxyCond();
        proxyCond.setCustomerId(customerId);
        // A new agent is stored with status 1, though none was set.
        assertEquals(Integer.valueOf(1), facade.findCustomerProxyByCond(proxyCond).get(0).getStatus());

        Integer first = facade.createOrEditContract(contract(customerId));
        Integer second = facade.createOrEditContract(contract(customerId));
        // Contract codes are the customer code plus a three-digit sequence per customer: the first
        // is 001 and the second 002.
        assertEquals(customerCode + "001", facade.findContractDetailById(first.longValue(), false).getCode());
        String code = customerCode + "002";
        assertEquals(Long.valueOf(second), facade.findContractDetailByCode(code).getId());

        MktGroupContractGathering gathering = new MktGroupContractGathering();
        gathering.setContractId(first.longValue());
        gathering.setGatheringType(1);
        gathering.setAmount(new BigDecimal("100"));
        facade.createOrUpdateContractGathering(gathering);
        // Clearing the id makes the next call a create rather than an update of the 100 gathering.
        gathering.setId(null);
        gathering.setAmount(new BigDecimal("-5"));
        try {
            facade.createOrUpdateContractGathering(gathering);
            fail("a negative gathering is refused");
        } catch (OperationException e) {
            assertEquals("OP0004", e.getErrorCode());
        }
        MktGroupCustomerContractVO detail = facade.findContractDetailById(first.longValue(), true);
        assertEquals(1, detail.getGatheringList().size());
        // Only the 100 gathering was kept, so both the detail's total and the gatherAmount in the
        // contract money map equal 100.
        assertEquals(0, new BigDecimal("100").compareTo(detail.getGatheringAmount()));
        assertEquals(0, new BigDecimal("100").compareTo(facade.calculateContractOrderMoney(customerCode + "001").get("gatherAmount")));

        MktGroupOrderVO unpaid = new MktGroupOrderVO();
        unpaid.setCreateType(1);
        unpaid.setSalesOrderType(3);
        unpaid.setDeliveryType(0);
        unpaid.setGroupContractCode(customerCode + "001");
        unpaid.setNeedToPayAmount(new BigDecimal("150"));
        try {
            // An order of 150 against a contract with 100 gathered goes beyond what was paid in
            // advance. The refusal message carries the advance-payment wording.
            facade.newGroupSO(unpaid);
            fail("an order beyond what the contract's customer has paid in advance is refused");
        } catch (OperationException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("预付款"));
        }

        assertEquals(Integer.valueOf(1), facade.approveContract(first.longValue(), MktGroupCustomerContract.STATUS_NOT_AVALIABLE));
        MktGroupCustomerContract begun = new MktGroupCustomerContract();
        begun.setId(first.longValue());
        // A start date one day (86,400,000 ms) in the past lets contractActivationAndInvalid make
        // the approved contract available.
        begun.setAvailableDate(new Date(System.currentTimeMillis() - 86400000L));
        facade.createOrEditContract(begun);
        assertTrue(facade.contractActivationAndInvalid() >= 1);
        OpGroupCustomerContractCond contractCond = new OpGroupCustomerContractCond();
        contractCond.setCodeOrNameLike("Group" + r);
        contractCond.setStatus(MktGroupCustomerContract.STATUS_AVALIABLE);
        // Only the first contract is available, while both contracts are found by the customer
        // code.
        assertEquals(Integer.valueOf(1), facade.countGroupCustomerContractByCond(contractCond));
        assertEquals(2, facade.findAllContractByCodeName(customerCode, null, null).size());

        MktGroupContractCategory bySku = new MktGroupContractCategory();
        bySku.setContractId(first.longValue());
        bySku.setSkuCode("SA" + r);
        bySku.setDiscountPrice(new BigDecimal("0.70"));
        MktGroupContractCategory byCategory = new MktGroupContractCategory();
        byCategory.setContractId(first.longValue());
        byCategory.setCategoryId(99L);
        byCategory.setDiscountPrice(new BigDecimal("0.85"));
        assertEquals(Integer.valueOf(2), facade.batchSaveContractCategroy(Arrays.asList(bySku, byCategory)));
        assertEquals(2, facade.findContractCategoryByContractId(first.longValue()).size());
        // The SKU's own entry gives 0.70; the category entry's 0.85 is not used for it.
        assertEquals(0, new BigDecimal("0.70").compareTo(facade.findGroupDiscountRatioBySkuCode("SA" + r, 4, first.longValue())));

        VvipBlankSku blank = new VvipBlankSku();
        blank.setSkuCode("SA" + r);
        facade.createVvipBlankSku(Collections.singletonList(blank));
        // SA, put on the blank-SKU list above, gets 0.8 while SB gets 0.9. The group lookup with 6
        // and no contract gives SB 0.8.
        assertEquals(new BigDecimal("0.8"), facade.findDiscountRatioBySkuCode("SA" + r, 0));
        assertEquals(new BigDecimal("0.9"), facade.findDiscountRatioBySkuCode("SB" + r, 0));
        assertEquals(new BigDecimal("0.8"), facade.findGroupDiscountRatioBySkuCode("SB" + r, 6, null));
        VvipBlankSku listed = facade.findVvipBlankSkuList(Collections.singletonMap("skuCode", "SA" + r)).get(0);
        // The blank SKU is found through a skuCode map key and removed by its id.
        assertTrue(facade.deleteVvipBlankSkuById(listed.getId()));

        InvoiceTemplate template = new InvoiceTemplate();
        template.setCustomerId(customerId);
        assertEquals(Integer.valueOf(1), facade.addOrEditInvoiceTemplate(template));
        MktCustomerInvoiceTemplateCond templateCond = new MktCustomerInvoiceTemplateCond();
        templateCond.setCustomerId(customerId);
        templateCond.setCurrpage(1);
        templateCond.setPagenum(10);
        InvoiceTemplate found = facade.findInvoiceTemplateByCustomerId(templateCond).getResultList().get(0);
        assertEquals(customerId, facade.findInvoiceTemplateById(found.getId().intValue()).getCustomerId());
        assertEquals(Integer.valueOf(1), facade.deleteInvoiceTemplateById(found.getId().intValue()));

        MktGroupOrderVO draft = new MktGroupOrderVO();
        draft.setGroupContractCode(code);
        draft.setCreateOperatorId(7L);
        draft.setRemark("first");
        MktGroupOrderAddDraftSku line = new MktGroupOrderAddDraftSku();
        line.setSkuCode("SA" + r);
        line.setQuantity(2);
        draft.setAddDraftSkuList(Collections.singletonList(line));
        facade.saveGroupOrderAddDraft(draft);
        draft.setRemark("second");
        // Saving again for the same contract and operator replaces the draft. The later remark is
        // kept and the one SKU line is not duplicated.
        facade.saveGroupOrderAddDraft(draft);
        MktGroupOrderAddDraftVO saved = facade.getGroupOrderAddDraftByContractCode(code, 7L);
        assertEquals("second", saved.getOrderRemark());
        assertEquals(1, saved.getMktGroupOrderAddDraftSkuList().size());

        customer.setStatus(-1);
        assertTrue(facade.updateMktGroupCustomer(customer));
        // Setting the customer to -1 and updating it forbids its contracts, as checked here on the
        // second one.
        assertEquals(MktGroupCustomerContract.STATUS_FORBIDDEN, facade.findContractDetailByCode(code).getStatus());
    }

    @Test
    public void receiveOrders() throws Exception {
        String r = Long.toString(System.nanoTime() % 100000000000L, 36).toUpperCase();
        Properties settings = PegasusHost.settings();
        JdbcTemplate jdbc = new JdbcTemplate(new DriverManagerDataSource(settings.getProperty("jdbc.url"),
                settings.getProperty("jdbc.username"), settings.getProperty("jdbc.password")));
        // The order is inserted straight into op_sales_order with status 0, so the receive order
        // has an order to attach to.
        jdbc.update("INSERT INTO op_sales_order (code, sales_order_status) VALUES (?, 0)", "RO" + r);
        Long orderId = jdbc.queryForObject("SELECT id FROM op_sales_order WHERE code = ?", Long.class, "RO" + r);
        long staff = System.nanoTime();
        // Builds HQ (super_id 0) with Sales beneath it, then puts the staff id, taken from
        // nanoTime, in Sales.
        jdbc.update("INSERT INTO hrm_department (department_name, super_id) VALUES (?, 0)", "HQ" + r);
        Integer top = jdbc.queryForObject("SELECT id FROM hrm_department WHERE department_name = ?", Integer.class, "HQ" + r);
        jdbc.update("INSERT INTO hrm_department (department_name, super_id) VALUES (?, ?)", "Sales" + r, top);
        Integer sales = jdbc.queryForObject("SELECT id FROM hrm_department WHERE department_name = ?", Integer.class, "Sales" + r);
        jdbc.update("INSERT INTO hrm_resource (id, department_id) VALUES (?, ?)", staff, sales);
        PegasusOperationServiceFacade facade = PegasusOperationServiceFacade.getInstance();

        MktReceiveOrder receive = new MktReceiveOrder();
        receive.setSalesOrderId(orderId);
        receive.setReceiveReason("samples " + r);
        assertEquals(1, facade.addMktReceiveOrder(receive));
        MktReceiveOrder change = new MktReceiveOrder();
        change.setSalesOrderId(orderId);
        change.setReceiveOrderStatus((short) 11);
        // This update is keyed by sales order id, not by the receive order's own id.
        assertEquals(1, facade.updateMktReceiveOrderBySalesOrderId(change));
        assertEquals(Short.valueOf((short) 11), facade.findBySalesOrderId(orderId).getReceiveOrderStatus());
        OpSalesOrderCond cond = new OpSalesOrderCond();
        cond.setCodeEqu("RO" + r);
        assertEquals("RO" + r, facade.findReceiveOrderVOByCond(cond).getResultList().get(0).getCode());
        assertEquals(Integer.valueOf(1), facade.countSalesOrderByStatus(cond).get(0).getAmount());
        WhWmsConsumableDetail consumable = new WhWmsConsumableDetail();
        consumable.setSalesOrderId(orderId);
        consumable.setSkuCode("CS" + r);
        consumable.setReceiveCount(4);
        assertEquals(1, facade.addConsumableReceiveDetail(consumable));
        boolean listed = false;
        for (WhWmsConsumableDetailVO detail : facade.findConsumableReceiveDetailByCond(new WhWmsConsumableDetailCond())) {
            // The consumable listing is unfiltered, so all rows are scanned for one that carries
            // this run's order code and the receive reason of its receive order.
            listed |= ("RO" + r).equals(detail.getSalesOrderCode()) && ("samples " + r).equals(detail.getReceiveReason());
        }
        assertTrue(listed);
        jdbc.update("INSERT INTO op_sales_order (code, sales_order_status, group_contract_code) VALUES (?, 0, ?)", "GO" + r, "GC" + r);
        MktGroupOrderCond groupOrders = new MktGroupOrderCond();
        groupOrders.setCurrpage(1);
        groupOrders.setPagenum(1);
        // With page size 1, the group-contract order inserted just above is expected to come
        // first.
        MktGroupSoVO groupOrder = facade.findMktGroupSoVOByCondPage(groupOrders).getResultList().get(0);
        assertEquals("GO" + r + "/GC" + r, groupOrder.getCode() + "/" + groupOrder.getGroupContractCode());
        // The department name is the path from the top department down, joined with a slash.
        assertEquals("HQ" + r + "/Sales" + r, facade.findOADepartmentName(staff).getDepartmentName());
        // An unknown staff id still returns an object, but its department name is null.
        assertEquals(null, facade.findOADepartmentName(staff + 1).getDepartmentName());
    }

    /**
     * Builds a contract for the customer with balance type 1; these are the only fields the create
     * calls in this test are given.
     */
    private static MktGroupCustomerContract contract(Long customerId) {
        MktGroupCustomerContract contract = new MktGroupCustomerContract();
        contract.setCustomerId(customerId);
        contract.setBalanceType(1);
        return contract;
    }
}
