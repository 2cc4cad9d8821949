/*
 * Walks the produce-task life cycle end to end in one test, on rows that PackageTestData builds.
 * Three tasks are created for one store. The test then checks listing, paging, statistics and
 * refusal, and that withdrawal clears a task. Accepting a task moves its package to the store's
 * warehouse for sales, and sending it closes the package. The steps depend on each other's state,
 * so their order matters.
 */
package com.ixdeto.pegasus.service.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.common.Pagination;
import com.ixdeto.pegasus.service.operation.domain.DeliveryInfo;
import com.ixdeto.pegasus.service.operation.domain.OpProduceTask;
import com.ixdeto.pegasus.service.operation.domain.ProduceTaskStatisticsCond;
import com.ixdeto.pegasus.service.operation.domain.Wait4HandlePackage;
import com.ixdeto.pegasus.service.operation.domain.impl.OpProduceTaskImpl;
import com.ixdeto.pegasus.service.operation.enums.ProduceTaskStatusEnum;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.vo.OpProduceTaskCondVO;
import com.ixdeto.pegasus.service.operation.vo.OpProduceTaskVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.TaskStatisticsDataVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Florist produce tasks through the operation facade: packages handed to a store as tasks, listed
 * and counted by status and store, refused once (a second refusal is rejected) and withdrawn,
 * accepted (the package then ships from the store's warehouse) and sent. A member's package stocked
 * out from the flower list sends its SMS to the member's mobile login.
 */
public class ProduceTaskTest {

    /**
     * Each task starts waiting for confirmation, not refused, with creator 7, the same operator id
     * that later accepts and sends.
     */
    private OpProduceTask task(String packageCode, String store) {
        OpProduceTaskImpl task = new OpProduceTaskImpl();
        task.setPackageCode(packageCode);
        task.setDesChannelCode(store);
        task.setProduceTaskStatus(ProduceTaskStatusEnum.WAIT_FOR_CONFIRM);
        task.setCreatorId(7L);
        task.setIsRefused(0);
        return task;
    }

    @Test
    public void tasksAreListedRefusedOnceAcceptedAndWithdrawn() throws Exception {
        PackageTestData data = new PackageTestData();
        PegasusOperationServiceFacade facade = data.facade;
        String sku = "FL" + data.r, store = "ST" + data.r;
        // Both warehouses hold 5 of the flower SKU, so accepting a task can move the package to
        // the store's warehouse and stock out later from the origin warehouse.
        String origin = data.warehouse("WO", sku, 5), storeWarehouse = data.warehouse("WS", sku, 5);
        // The channel's warehouse_for_sales is what the accept step later writes as the package's
        // dispatch warehouse.
        data.jdbc.update("INSERT INTO op_channel (code, name, warehouse_for_sales) VALUES (?, ?, ?)", store, "Store " + data.r, storeWarehouse);
        long orderId = data.order("T", 2);
        String[] codes = {"PA" + data.r, "PB" + data.r, "PC" + data.r};
        for (String code : codes) {
            // Each of the three packages carries one unit at unit price 10, which gives the totals
            // checked below.
            data.pack(orderId, code, 11, origin, sku, 1);
        }

        assertTrue(facade.createProduceTask(task(codes[0], store)));
        assertTrue(facade.createProduceTaskBatch(Arrays.asList(task(codes[1], store), task(codes[2], store))));
        // An empty batch must throw OperationException rather than return false.
        try {
            facade.createProduceTaskBatch(new ArrayList<OpProduceTask>());
            fail("an empty batch of tasks");
        } catch (OperationException expected) {
        }

        // The count is 1 here and drops to 0 once the task is withdrawn.
        assertEquals(Integer.valueOf(1), facade.getTaskByPackageCode(codes[0]));
        OpProduceTaskVO channels = facade.getPackageDesAndSrcChannel(codes[0]);
        // The source channel is the order's channel, set by PackageTestData.order.
        assertEquals("CH" + data.r, channels.getSrcChannelCode());
        assertEquals("Store " + data.r, channels.getDesChannelName());

        OpProduceTaskCondVO cond = new OpProduceTaskCondVO();
        cond.setStatus(ProduceTaskStatusEnum.WAIT_FOR_CONFIRM.getId());
        cond.setTargetChannelCodeList(Arrays.asList(store));
        cond.setCurrpage(1);
        // Three tasks with a page size of 2 give a total record count of 3 but only 2 rows on page
        // 1.
        cond.setPagenum(2);
        Pagination<OpProduceTaskVO> page = facade.getWait4HandlePackageByCond(cond);
        assertEquals(3, page.getRecord());
        assertEquals(2, page.getResultList().size());
        // Each package has a single line, so its detail is exactly one paragraph holding that
        // line.
        assertEquals("<p>" + page.getResultList().get(0).getWait4HandleSkus().get(0) + "</p>", page.getResultList().get(0).getPackageDetail());

        // a made package that no producing warehouse has yet is listed, with its lines, as waiting to be assigned
        data.pack(orderId, "PD" + data.r, 11, origin, sku, 1);
        // Clearing the physical warehouse is what leaves this package without a producing
        // warehouse.
        data.jdbc.update("UPDATE op_so_package SET physical_warehouse_code = NULL WHERE code = ?", "PD" + data.r);
        OpProduceTaskCondVO waiting = new OpProduceTaskCondVO();
        waiting.setStatus(-100);
        // Filtering by the package code makes the first row of the result this package.
        waiting.setPackageCode("PD" + data.r);
        OpProduceTaskVO assignable = facade.getWait4HandlePackageByCond(waiting).getResultList().get(0);
        assertEquals("PD" + data.r, assignable.getPackageCode());
        assertEquals("<p>" + assignable.getWait4HandleSkus().get(0) + "</p>", assignable.getPackageDetail());
        // so does a condition without a status, as its count does
        waiting.setStatus(null);
        assertEquals("PD" + data.r, facade.getWait4HandlePackageByCond(waiting).getResultList().get(0).getPackageCode());

        ProduceTaskStatisticsCond statisticsCond = new ProduceTaskStatisticsCond();
        statisticsCond.setDesChannelList(Arrays.asList(store));
        List<TaskStatisticsDataVO> statistics = facade.getStatisticsDataByCond(statisticsCond);
        // Three packages of one unit at 10 each give a package count of 3 and a total price of 30.
        assertEquals(Integer.valueOf(3), statistics.get(0).getPackageCount());
        assertEquals(0, statistics.get(0).getTotalPrice().compareTo(new java.math.BigDecimal(30)));
        List<Wait4HandlePackage> detail = facade.getStatisticsDetailByCond(statisticsCond);
        assertEquals(3, detail.size());

        assertEquals(sku, facade.findSoPackageFlowerDetail(codes[1]).get(0).getSkuCode());
        // The dictionary row is keyed by a value unique to this run, so the check below finds this
        // reason among any others.
        data.jdbc.update("INSERT INTO comm_dictionary (dict_type, dict_value, dict_name) VALUES ('REFUSE_REASON', ?, 'no roses')", "R" + data.r);
        assertTrue(facade.getRefuseReasons().stream().anyMatch(reason -> ("R" + data.r).equals(reason.get("value"))));
        Long refused = facade.getTaskDetailByPackageCode(codes[1]).get(0).getId();
        assertTrue(facade.refuseTask(refused, "no roses"));
        try {
            // A task that has already been refused must make the facade throw on a second refusal.
            facade.refuseTask(refused, "again");
            fail("a refused task refused again");
        } catch (RuntimeException expected) {
        }
        // The reason from the first refusal is kept as the remark; the rejected second call does
        // not replace it.
        assertEquals("no roses", facade.getTaskDetailByPackageCode(codes[1]).get(0).getRemark());
        assertTrue(facade.withdrawnTask(refused));
        assertEquals(Integer.valueOf(0), facade.getTaskByPackageCode(codes[1]));

        Long accepted = facade.getTaskDetailByPackageCode(codes[2]).get(0).getId();
        assertTrue(facade.acceptTask(accepted, 7L));
        // Acceptance repoints the package's dispatch warehouse to the store channel's
        // warehouse_for_sales.
        assertEquals(storeWarehouse, data.jdbc.queryForObject("SELECT dispatch_warehouse_code FROM op_so_package WHERE code = ?", String.class, codes[2]));
        assertEquals(Integer.valueOf(ProduceTaskStatusEnum.WAIT_FOR_SEND.getId()), facade.getTaskDetailByPackageCode(codes[2]).get(0).getStatus());
        cond.setStatus(ProduceTaskStatusEnum.WAIT_FOR_CONFIRM.getId());
        // Of the three tasks, one was withdrawn and one accepted, so only codes[0] is still
        // waiting for confirmation.
        assertEquals(Integer.valueOf(1), facade.countProduceTaskByStatus(cond));

        // the store has made the package of a guest order: it waits to be sent
        data.jdbc.update("UPDATE op_so_package SET package_status = 12 WHERE code = ?", codes[2]);
        // With no member code, the order has no member to notify when it is sent.
        data.jdbc.update("UPDATE op_sales_order SET member_code = NULL WHERE id = ?", orderId);
        DeliveryInfo delivery = new DeliveryInfo();
        delivery.setTaskId(accepted);
        delivery.setPackageCode(codes[2]);
        delivery.setExpressType(4);
        delivery.setDeliveryCode("EX" + data.r);
        delivery.setExpressFee(java.math.BigDecimal.TEN);
        delivery.setOperatorId(7L);
        assertTrue(facade.send(delivery));
        assertEquals(Integer.valueOf(ProduceTaskStatusEnum.ALREADY_SENT.getId()), facade.getTaskDetailByPackageCode(codes[2]).get(0).getStatus());
        // Sending moves the package from status 12 to status 13 as well as marking the task as
        // sent.
        assertEquals(Integer.valueOf(13), data.jdbc.queryForObject("SELECT package_status FROM op_so_package WHERE code = ?", Integer.class, codes[2]));

        // a member's flower package is stocked out from the list: the SMS goes to the member's mobile login
        String mobile = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        // The member code matches the "M" + r that PackageTestData.order writes on every order of
        // this instance.
        data.jdbc.update("INSERT INTO member (code, nick_name) VALUES (?, ?)", "M" + data.r, "Nick" + data.r);
        data.jdbc.update("INSERT INTO member_login (member_id, login_type, login_id) SELECT id, 1, ? FROM member WHERE code = ?", mobile, "M" + data.r);
        // REPLACE sets the flag whether or not a row already exists; the finally block removes it
        // so later tests run without it.
        data.jdbc.update("REPLACE INTO comm_global_config (config_key, config_value) VALUES ('notify.sms.packageStockOut', '1')");
        long listed = data.pack(data.order("L", 11), "PL" + data.r, 11, origin, sku, 1);
        // The stock is occupied first, as the order's audit would leave it, before the stock-out.
        data.occupy(listed);
        data.jdbc.update("UPDATE op_so_package_delivery_info SET delivery_code = ? WHERE package_id = ?", "EL" + data.r, listed);
        OpSoPackageDeliveryInfoVO out = new OpSoPackageDeliveryInfoVO();
        out.setPackageId(listed);
        out.setNoNeedUpdate(true);
        out.setPackageReceived(false);
        try {
            assertTrue(facade.packageStockOutForFlowerList("PL" + data.r, out, 7L));
        } finally {
            data.jdbc.update("DELETE FROM comm_global_config WHERE config_key = 'notify.sms.packageStockOut'");
        }
        // Exactly one message to this mobile proves the SMS went to the member's login.
        assertEquals(Integer.valueOf(1), data.jdbc.queryForObject("SELECT COUNT(*) FROM message_record WHERE msg_to = ?", Integer.class, mobile));
    }
}
