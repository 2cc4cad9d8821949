/*
 * Covers flower delivery through the operation facade on data from PackageTestData. Designers are
 * made, paged, renamed and disabled, and then a florist and a designer are bound to one order. A
 * store warehouse is grouped with its physical warehouse, and a country-to-district address chain
 * is seeded, after which the address cache is refreshed. processflowerDeliveryAssign runs first on
 * a hand-built store order. It runs again on the list from
 * findFlowerDeliveryAutoAssignSalesOrderInfo once a recipe, a capacity, channels and a
 * store-to-city link exist. Each run writes marks to op_flower_delivery_assign_rcd, and the
 * assigned online order gets a produce task for the store channel. Produce tasks of cancelled
 * packages and an order whose SKU matches no package close the test.
 */
package com.ixdeto.pegasus.service.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.common.PageQueryResp;
import com.ixdeto.pegasus.service.operation.domain.impl.OpProduceTaskImpl;
import com.ixdeto.pegasus.service.operation.enums.ProduceTaskStatusEnum;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpDesignerManage;
import com.ixdeto.pegasus.service.operation.model.OpProduceTaskEntity;
import com.ixdeto.pegasus.service.operation.vo.OpDesignerCondVO;
import com.ixdeto.pegasus.service.operation.vo.OpFlowerDeliveryAutoAssignSalesOrderInfo;
import com.ixdeto.pegasus.service.operation.vo.OpProduceTaskCondVO;
import com.ixdeto.pegasus.util.service.CommAddressService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * Flower delivery through the operation facade: designers kept, paged and disabled, florists and
 * designers bound to an order, a store's flower order without a delivery rule recorded as such
 * and, with one, the orders waiting for a shop listed once each, the store's kept within its
 * warehouse's capacity and an online one given to a store of its city, a store's task of a
 * cancelled package cancelled, and an order without a flower package refused.
 */
public class FlowerDeliveryAssignTest {

    @Test
    public void designersBindingsAndStoreAssignment() throws Exception {
        PackageTestData data = new PackageTestData();
        PegasusOperationServiceFacade facade = data.facade;

        for (String name : new String[] {"Rose" + data.r, "Lily" + data.r}) {
            OpDesignerManage designer = new OpDesignerManage();
            designer.setDesignerName(name);
            assertTrue(facade.createDesigner(designer).isSuccess());
        }
        OpDesignerCondVO cond = new OpDesignerCondVO();
        cond.setCurrpage(1);
        cond.setPagenum(1);
        PageQueryResp<OpDesignerManage> page = facade.queryDesignerManage(cond);
        // Page size 1 returns one designer while the total counts both. Lily, saved second, is
        // expected on that page, so the listing puts newer designers first.
        assertEquals(1, page.getBeanList().size());
        assertTrue(page.getTotalCnt() >= 2);
        OpDesignerManage lily = page.getBeanList().get(0);
        assertEquals("Lily" + data.r, lily.getDesignerName());
        lily.setDesignerName("Iris" + data.r);
        facade.updateDesigner(lily);
        assertEquals("Iris" + data.r, facade.queryDesignerManageById(lily.getId()).getDesignerName());
        assertEquals(1, facade.findAllDesigners("Iris" + data.r).size());
        // Status 0 takes the designer out of findAllDesigners, which no longer finds it by name.
        facade.processStatus(lily.getId(), 0);
        assertEquals(0, facade.findAllDesigners("Iris" + data.r).size());

        long orderId = data.order("D", 10);
        assertTrue(facade.bindSalesOrderFloristBySalesOrderId(orderId, "Anna"));
        assertTrue(facade.bindSalesOrderDesignerBySalesOrderId(orderId, lily.getId().intValue()));
        // Both bindings land on the order's op_sales_order_inner row. It is read back as the
        // florist and the designer id joined by a colon, e.g. Anna:12.
        assertEquals("Anna:" + lily.getId(), data.jdbc.queryForObject(
                "SELECT CONCAT(florist_name, ':', designer_id) FROM op_sales_order_inner WHERE sales_order_id = ?", String.class, orderId));

        String sku = "WF" + data.r, store = data.warehouse("WD", sku, 5);
        // A group id made from nanoTime modulo 10^9 is set on both the store warehouse and its
        // physical warehouse (the store code prefixed with P) to tie the two together.
        long group = System.nanoTime() % 1000000000L;
        data.jdbc.update("UPDATE wh_warehouse SET warehouse_group_id = ? WHERE code = ?", group, store);
        data.jdbc.update("UPDATE wh_physical_warehouse SET warehouse_group_id = ? WHERE code = ?", group, "P" + store);
        long packageId = data.pack(orderId, "PD" + data.r, 11, store, sku, 1);
        data.jdbc.update("INSERT INTO comm_country (name) VALUES (?)", "C" + data.r);
        data.jdbc.update("INSERT INTO comm_province (country_id, name) SELECT id, ? FROM comm_country WHERE name = ?", "P" + data.r, "C" + data.r);
        data.jdbc.update("INSERT INTO comm_city (province_id, name) SELECT id, ? FROM comm_province WHERE name = ?", "T" + data.r, "P" + data.r);
        data.jdbc.update("INSERT INTO comm_district (city_id, name, full_name) SELECT id, ?, ? FROM comm_city WHERE name = ?", "D" + data.r, "District " + data.r, "T" + data.r);
        // The refresh runs after the address rows are inserted, so that the facade's address
        // lookups see the new district.
        SpringUtil.getBean(CommAddressService.class).refreshCache();
        data.jdbc.update("UPDATE op_so_package_delivery_info SET district_id = (SELECT id FROM comm_district WHERE name = ?) WHERE package_id = ?", "D" + data.r, packageId);
        long lineId = data.jdbc.queryForObject("SELECT id FROM op_so_package_sku WHERE package_id = ?", Long.class, packageId);
        // The customization row on the package line is what findCustomizationContent returns for
        // that line id.
        data.jdbc.update("INSERT INTO op_so_package_sku_customize (package_sku_id, custom_dimension_value) VALUES (?, 'Happy birthday')", lineId);
        assertEquals("Happy birthday", facade.findCustomizationContent(lineId));

        OpFlowerDeliveryAutoAssignSalesOrderInfo storeOrder = new OpFlowerDeliveryAutoAssignSalesOrderInfo();
        storeOrder.setSalesOrderId(orderId);
        storeOrder.setSalesOrderCode("SO" + data.r + "D");
        storeOrder.setFlowerDeliverySkuCode(sku);
        storeOrder.setChannelType(1);
        storeOrder.setDispatchWarehouseCode(store);
        storeOrder.setPayTime(new Date());
        // The package has no recipe yet, so the single record carries the mark for a store
        // handling the order without a delivery rule.
        facade.processflowerDeliveryAssign(new ArrayList<>(Arrays.asList(storeOrder)));
        List<String> marks = data.jdbc.queryForList("SELECT mark FROM op_flower_delivery_assign_rcd WHERE sales_order_code = ?", String.class, "SO" + data.r + "D");
        assertEquals(Arrays.asList("当前门店处理-无配送规则"), marks);

        // with a delivery rule, the store keeps its orders while its warehouse can still make the SKU;
        // an online order goes to a store of its district's city that can still make it
        data.jdbc.update("UPDATE op_so_package SET recipe_id = 7 WHERE id = ?", packageId);
        data.jdbc.update("INSERT INTO op_phy_wh_capacity (physical_warehouse_code, sku_code, capacity_quantity) VALUES (?, ?, 3)", "P" + store, sku);
        // The capacity is 3 and the store already holds one recipe-7 package of one unit, so 2 can
        // still be assigned.
        assertEquals(2, facade.findPhyWhCanAssigneQuantity("P" + store, sku, 7L).getCanAssigneQuantity());
        // Two channels are added: a store channel selling from the store warehouse, and an online
        // one with no warehouse. The online order is then switched to the online channel.
        data.jdbc.update("INSERT INTO op_channel (code, name, channel_type, warehouse_for_sales) VALUES (?, 'Store', 1, ?), (?, 'Online', 2, NULL)", "CH" + data.r, store, "ON" + data.r);
        long storePackage = data.pack(data.order("E", 11), "PE" + data.r, 10, store, sku, 1, "VA" + data.r, 1);
        long online = data.order("O", 10);
        data.jdbc.update("UPDATE op_sales_order SET channel_code = ? WHERE id = ?", "ON" + data.r, online);
        long onlinePackage = data.pack(online, "PO" + data.r, 11, data.warehouse("WO", sku, 5), sku, 1);
        // Both new packages also get recipe 7, and the online package gets the same district as
        // the store package.
        data.jdbc.update("UPDATE op_so_package SET recipe_id = 7 WHERE id IN (?, ?)", storePackage, onlinePackage);
        data.jdbc.update("UPDATE op_so_package_delivery_info SET district_id = (SELECT id FROM comm_district WHERE name = ?) WHERE package_id = ?", "D" + data.r, onlinePackage);
        data.jdbc.update("UPDATE wh_physical_warehouse SET city_id = (SELECT id FROM comm_district WHERE name = ?) WHERE code = ?", "D" + data.r, "P" + store);
        data.jdbc.update("INSERT INTO wh_physical_warehouse_relate_warehouse (physical_warehouse_code, warehouse_code, type, sku_status) VALUES (?, ?, 2, 1)", "P" + store, store);
        List<OpFlowerDeliveryAutoAssignSalesOrderInfo> listed = new ArrayList<>();
        for (OpFlowerDeliveryAutoAssignSalesOrderInfo info : facade.findFlowerDeliveryAutoAssignSalesOrderInfo()) {
            // The list includes other runs' orders, so only this run's, whose codes start with SO
            // plus the suffix, are kept.
            if (info.getSalesOrderCode().startsWith("SO" + data.r)) {
                listed.add(info);
            }
        }
        List<String> items = new ArrayList<>();
        for (OpFlowerDeliveryAutoAssignSalesOrderInfo info : listed) {
            // Cuts off SO and the suffix, so the order ending in E becomes E and gives an item
            // such as E:1:[PE plus the suffix].
            items.add(info.getSalesOrderCode().substring(2 + data.r.length()) + ":" + info.getChannelType() + ":" + info.getPackageCodes());
        }
        // Each waiting order appears once, in code order, with its channel type and package codes;
        // order D is listed again despite its earlier record.
        assertEquals(Arrays.asList("D:1:[PD" + data.r + "]", "E:1:[PE" + data.r + "]", "O:2:[PO" + data.r + "]"), items);
        facade.processflowerDeliveryAssign(listed);
        // SQL SUBSTRING is 1-based, so starting at 3 plus the suffix length cuts the same prefix
        // the Java substring cut at 2 plus that length. Order D keeps its earlier record, so it
        // has two marks, ordered by id.
        assertEquals(Arrays.asList("D:当前门店处理-无配送规则", "D:当前门店处理", "E:当前门店处理", "O:成功"), data.jdbc.queryForList(
                "SELECT CONCAT(SUBSTRING(sales_order_code, ?), ':', mark) FROM op_flower_delivery_assign_rcd WHERE sales_order_code LIKE ? ORDER BY sales_order_code, id",
                String.class, 3 + data.r.length(), "SO" + data.r + "%"));
        // The online order's produce task names the store channel as its destination.
        assertEquals("CH" + data.r, data.jdbc.queryForObject("SELECT des_channel_code FROM op_produce_task_entity WHERE package_code = ?", String.class, "PO" + data.r));

        // a store's task whose package is then cancelled waits to be cancelled too
        OpProduceTaskImpl task = new OpProduceTaskImpl();
        task.setPackageCode("PD" + data.r);
        task.setDesChannelCode("ST" + data.r);
        task.setProduceTaskStatus(ProduceTaskStatusEnum.WAIT_FOR_CONFIRM);
        assertTrue(facade.createProduceTask(task));
        // Once the package is set to status -1, its still-waiting task is listed among cancelled
        // packages' tasks not yet cancelled.
        data.jdbc.update("UPDATE op_so_package SET package_status = -1 WHERE id = ?", packageId);
        assertTrue(facade.findCanceledPackageTaskNotCanceled().stream().anyMatch(t -> ("PD" + data.r).equals(t.getPackageCode())));
        OpProduceTaskEntity cancel = new OpProduceTaskEntity();
        cancel.setPackageCode("PD" + data.r);
        cancel.setStatus(ProduceTaskStatusEnum.ALREADY_CANCEL.getId());
        // Updating by package code to ALREADY_CANCEL takes the task off that list. The cancelled
        // task can then be fetched by package code and status.
        assertTrue(facade.updateByPackageCodeSelective(cancel));
        assertTrue(facade.findCanceledPackageTaskNotCanceled().stream().noneMatch(t -> ("PD" + data.r).equals(t.getPackageCode())));
        OpProduceTaskCondVO taskCond = new OpProduceTaskCondVO();
        taskCond.setPackageCode("PD" + data.r);
        taskCond.setStatus(ProduceTaskStatusEnum.ALREADY_CANCEL.getId());
        assertEquals("ST" + data.r, facade.getProduceTaskByStatus(taskCond).getDesChannelCode());

        // A SKU code that matches none of the order's packages makes the single-order call fail
        // with OP0004.
        storeOrder.setFlowerDeliverySkuCode("NONE" + data.r);
        try {
            facade.processflowerDeliveryAssign(storeOrder);
            fail("an order without a flower package");
        } catch (OperationException e) {
            assertEquals("OP0004", e.getErrorCode());
        }
    }
}
