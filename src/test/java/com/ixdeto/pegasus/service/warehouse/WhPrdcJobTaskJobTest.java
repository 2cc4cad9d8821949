package com.ixdeto.pegasus.service.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.service.operation.PegasusOperationServiceFacade;
import com.ixdeto.pegasus.service.operation.SpringUtil;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsPrdcJobTaskService;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsPrdcJobTaskDetailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsPrdcJobTaskVO;

import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Production job tasks: an assemble task takes its materials from the processing area, occupies
 * them under its code and is found again by its job; a task whose materials are short is not
 * started, and a task of a finished job is refused.
 */
public class WhPrdcJobTaskJobTest {

    private final String phy = "PJ" + Long.toString(System.nanoTime(), 36).toUpperCase();

    private WhWmsPrdcJobTaskVO task(String job, int amountA, int amountB) {
        WhWmsPrdcJobTaskVO task = new WhWmsPrdcJobTaskVO();
        task.setPrdcJobCode(job);
        task.setPhysicalWarehouseCode(phy);
        task.setJobType(WhWmsPrdcJobTaskVO.JOB_TYPE_ASSEMBLE);
        task.setSkuCode(phy + "P");
        task.setSkuStatus(1);
        task.setAmount(1);
        task.setCreateUserId(7L);
        task.setJobTaskDetailList(new ArrayList<WhWmsPrdcJobTaskDetailVO>());
        String[] skus = {"A", "B"};
        int[] amounts = {amountA, amountB};
        for (int i = 0; i < 2; i++) {
            WhWmsPrdcJobTaskDetailVO detail = new WhWmsPrdcJobTaskDetailVO();
            detail.setSkuCode(phy + skus[i]);
            detail.setAmount(amounts[i]);
            detail.setRecipeAmount((float) amounts[i]);
            task.getJobTaskDetailList().add(detail);
        }
        return task;
    }

    @Test
    public void anAssembleTaskOccupiesItsMaterialsInTheProcessingArea() {
        PegasusOperationServiceFacade.getInstance();
        WhWmsPrdcJobTaskService service = SpringUtil.getBean(WhWmsPrdcJobTaskService.class);
        JdbcTemplate jdbc = new JdbcTemplate(SpringUtil.getBean(DataSource.class));
        jdbc.update("INSERT INTO wh_wms_house_shelves (code, physical_warehouse_code, house_type, shelves_type, shelves_usable_status) VALUES (?, ?, 'HOUSE_TYPE_PROCESSING', 1, 1)",
                phy + "S", phy);
        for (Object[] stock : new Object[][] {{"A", 10}, {"B", 4}}) {
            String sku = phy + stock[0];
            jdbc.update("INSERT INTO wh_wms_sku_barcode (bar_code, sku_code, batch_no) VALUES (?, ?, 1)", sku + "_1", sku);
            jdbc.update("INSERT INTO wh_wms_sku_stock (physical_warehouse_code, house_type, shelves_code, sku_code, bar_code, sku_status, amount) VALUES (?, 'HOUSE_TYPE_PROCESSING', ?, ?, ?, 1, ?)",
                    phy, phy + "S", sku, sku + "_1", stock[1]);
        }

        assertEquals(4, service.getPrdcJobMaxTask(task(phy + "J", 2, 1)));
        WhWmsPrdcJobTaskVO task = task(phy + "J", 6, 3);
        assertTrue(service.createJobTaskAndOccupyStock(task));

        List<WhWmsPrdcJobTaskVO> found = service.getPrdcJobTaskByJobCode(phy + "J");
        assertEquals(1, found.size());
        assertEquals(task.getCode(), found.get(0).getCode());
        assertEquals(WhWmsPrdcJobTaskVO.STATUS_PROCESSING, found.get(0).getStatus());
        assertEquals(2, service.getPrdcJobTaskById(found.get(0).getId()).getJobTaskDetailList().size());
        assertEquals(Integer.valueOf(-6), jdbc.queryForObject("SELECT SUM(amount) FROM wh_wms_occupy WHERE receipts_no = ? AND sku_code = ?", Integer.class, task.getCode(), phy + "A"));
        assertEquals(Integer.valueOf(-3), jdbc.queryForObject("SELECT SUM(amount) FROM wh_wms_occupy WHERE receipts_no = ? AND sku_code = ?", Integer.class, task.getCode(), phy + "B"));

        // 4 of A and 1 of B are left: a second task that needs 2 of B is not started
        assertFalse(service.createJobTaskAndOccupyStock(task(phy + "K", 1, 2)));
        assertTrue(service.getPrdcJobTaskByJobCode(phy + "K").isEmpty());

        WhWmsPrdcJobTaskVO finished = task(phy + "L", 1, 1);
        finished.setJobPlanStatus(WhWmsPrdcJobTaskVO.WMS_PLAN_STATUS_FINISHED);
        try {
            service.createJobTaskAndOccupyStock(finished);
            fail("a finished job starts no task");
        } catch (WarehouseException expected) {
        }
        assertTrue(service.getPrdcJobTaskByJobCode(phy + "L").isEmpty());
    }
}
