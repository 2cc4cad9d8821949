/*
 * Integration test of production job tasks, run against the database and the beans of the
 * operation facade's Spring context. It seeds processing-area stock for two materials, then checks
 * how many units that stock allows. It creates an assemble task that occupies the materials and
 * finds the task again by job, id and a paged status query. It then finishes the task: stock is
 * taken from the shelf, the product is booked in, and the stock service's figures drop. Finally a
 * task short of material and a task of a finished job must both start nothing.
 */
package com.ixdeto.pegasus.service.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.service.operation.PegasusOperationServiceFacade;
import com.ixdeto.pegasus.service.operation.SpringUtil;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsPrdcJobTaskCond;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsPrdcJobTaskService;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsPrdcJobTaskDetailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsPrdcJobTaskVO;

import java.util.ArrayList;
import java.util.List;

import com.ixdeto.stock.enums.SStockOccupyTypeEnum;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.vo.SStockRecordVO;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Production job tasks: an assemble task takes its materials from the processing area, occupies
 * them under its code and is found again by its job; a task whose materials are short is not
 * started, and a task of a finished job is refused.
 */
public class WhPrdcJobTaskJobTest {

    /**
     * A run-unique prefix for every code the test creates.
     */
    private final String phy = "PJ" + Long.toString(System.nanoTime(), 36).toUpperCase();

    /**
     * An assemble task for one unit of product P. It has two detail lines, A and B, giving the
     * amount each unit needs; the recipe amount repeats it as a float.
     */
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
    public void anAssembleTaskOccupiesItsMaterialsInTheProcessingArea() throws Exception {
        // The facade is set up before the beans are looked up.
        PegasusOperationServiceFacade.getInstance();
        WhWmsPrdcJobTaskService service = SpringUtil.getBean(WhWmsPrdcJobTaskService.class);
        JdbcTemplate jdbc = new JdbcTemplate(SpringUtil.getBean(DataSource.class));
        // The processing shelf all material stock sits on.
        jdbc.update("INSERT INTO wh_wms_house_shelves (code, physical_warehouse_code, house_type, shelves_type, shelves_usable_status) VALUES (?, ?, 'HOUSE_TYPE_PROCESSING', 1, 1)",
                phy + "S", phy);
        // Ten of A and four of B.
        for (Object[] stock : new Object[][] {{"A", 10}, {"B", 4}}) {
            String sku = phy + stock[0];
            jdbc.update("INSERT INTO wh_wms_sku_barcode (bar_code, sku_code, batch_no) VALUES (?, ?, 1)", sku + "_1", sku);
            jdbc.update("INSERT INTO wh_wms_sku_stock (physical_warehouse_code, house_type, shelves_code, sku_code, bar_code, sku_status, amount) VALUES (?, 'HOUSE_TYPE_PROCESSING', ?, ?, ?, 1, ?)",
                    phy, phy + "S", sku, sku + "_1", stock[1]);
        }

        // With 2 of A and 1 of B per unit, the stock allows min(10 / 2, 4 / 1) = min(5, 4) = 4
        // units.
        assertEquals(4, service.getPrdcJobMaxTask(task(phy + "J", 2, 1)));
        // 4 of B at 3 a unit makes one unit, not two
        assertEquals(1, service.getPrdcJobMaxTask(task(phy + "J", 2, 3)));
        WhWmsPrdcJobTaskVO task = task(phy + "J", 6, 3);
        // The task gets its code during creation, because task.getCode() is read below.
        assertTrue(service.createJobTaskAndOccupyStock(task));

        List<WhWmsPrdcJobTaskVO> found = service.getPrdcJobTaskByJobCode(phy + "J");
        assertEquals(1, found.size());
        assertEquals(task.getCode(), found.get(0).getCode());
        assertEquals(WhWmsPrdcJobTaskVO.STATUS_PROCESSING, found.get(0).getStatus());
        assertEquals(2, service.getPrdcJobTaskById(found.get(0).getId()).getJobTaskDetailList().size());
        // Occupations are stored as negative amounts: -6 of A and -3 of B under the task's code.
        assertEquals(Integer.valueOf(-6), jdbc.queryForObject("SELECT SUM(amount) FROM wh_wms_occupy WHERE receipts_no = ? AND sku_code = ?", Integer.class, task.getCode(), phy + "A"));
        assertEquals(Integer.valueOf(-3), jdbc.queryForObject("SELECT SUM(amount) FROM wh_wms_occupy WHERE receipts_no = ? AND sku_code = ?", Integer.class, task.getCode(), phy + "B"));

        // finishing it uses the materials, books one product in and closes the job's material occupations
        jdbc.update("INSERT INTO wh_physical_warehouse (code, warehouse_type) VALUES (?, 1)", phy);
        // Warehouse W, tied to the physical warehouse by the relate row below.
        jdbc.update("INSERT INTO wh_warehouse (code, name, commodity_status) VALUES (?, ?, 1)", phy + "W", phy + "W");
        jdbc.update("INSERT INTO wh_physical_warehouse_relate_warehouse (physical_warehouse_code, warehouse_code, type, sku_status) VALUES (?, ?, 1, 1)", phy, phy + "W");
        // A receive shelf in the same physical warehouse, alongside the processing shelf.
        jdbc.update("INSERT INTO wh_wms_house_shelves (code, physical_warehouse_code, house_type, shelves_type, shelves_usable_status) VALUES (?, ?, 'HOUSE_TYPE_RECEIVE', 1, 1)",
                phy + "R", phy);
        jdbc.update("INSERT INTO pcs_sku (code, name, can_customize) VALUES (?, ?, 0)", phy + "P", phy + "P");
        // The job J that the task belongs to, for two units of P.
        jdbc.update("INSERT INTO prdc_job (code, sku_code, quantity, physical_warehouse_code) VALUES (?, ?, 2, ?)", phy + "J", phy + "P", phy);
        SStockService scm = SpringUtil.getBean(SStockService.class);
        for (String sku : new String[] {"A", "B"}) {
            // Each material gets a job line of 10. The stock service records 10 of it in W, then
            // occupies those 10 for production-out under the job line's code.
            jdbc.update("INSERT INTO prdc_job_line (code, prdc_job_code, sku_code, quantity) VALUES (?, ?, ?, 10)", phy + "JL" + sku, phy + "J", phy + sku);
            SStockRecordVO stock = new SStockRecordVO();
            stock.setWarehouseCode(phy + "W");
            stock.setSkuCode(phy + sku);
            stock.setQuantity(10);
            scm.record(stock);
            SStockOccupyDTO occupy = new SStockOccupyDTO();
            occupy.setWarehouseCode(phy + "W");
            occupy.setSkuCode(phy + sku);
            occupy.setQuantity(10);
            occupy.setReferenceCode(phy + "JL" + sku);
            occupy.setOccupyType(SStockOccupyTypeEnum.PRODUCE_OUT);
            scm.occupy(occupy);
        }
        WhWmsPrdcJobTaskVO finish = service.getPrdcJobTaskById(found.get(0).getId());
        // One good unit and no defective ones.
        finish.setFinishedGoodsAmount(1);
        finish.setFinishedDefectiveAmount(0);
        for (WhWmsPrdcJobTaskDetailVO detail : finish.getJobTaskDetailList()) {
            detail.setMaterialType(WhWmsPrdcJobTaskDetailVO.MATERIALTYPE_MAIN);
            // The used amount equals the planned one, so 6 of A and 3 of B are consumed.
            detail.setRealAmount(detail.getAmount());
        }
        assertTrue(service.finishTaskAndUpdateStock(finish, 7L));
        assertEquals(WhWmsPrdcJobTaskVO.STATUS_FINISHED, service.getPrdcJobTaskById(finish.getId()).getStatus());
        // The shelf keeps 10 - 6 = 4 of A and 4 - 3 = 1 of B.
        assertEquals(Integer.valueOf(4), jdbc.queryForObject("SELECT SUM(amount) FROM wh_wms_sku_stock WHERE shelves_code = ? AND sku_code = ?", Integer.class, phy + "S", phy + "A"));
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT SUM(amount) FROM wh_wms_sku_stock WHERE shelves_code = ? AND sku_code = ?", Integer.class, phy + "S", phy + "B"));
        // One unit of the product now stands somewhere in the physical warehouse.
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT SUM(amount) FROM wh_wms_sku_stock WHERE physical_warehouse_code = ? AND sku_code = ?", Integer.class, phy, phy + "P"));
        // One produce-in command refers to the task's code.
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM wh_command WHERE reference_code = ? AND in_out_type = ?", Integer.class, task.getCode(), WhCommand.TYPE_PRODUCE_IN));
        // The stock service's real quantity of A in W falls from 10 to 4.
        assertEquals(Integer.valueOf(4), scm.getSkuStock(phy + "A", phy + "W").getRealQuantity());
        WhWmsPrdcJobTaskCond finishedCond = new WhWmsPrdcJobTaskCond();
        finishedCond.setPhysicalWarehouseCode(phy);
        finishedCond.setStatus(WhWmsPrdcJobTaskVO.STATUS_FINISHED);
        // The task is this run's only finished task, so it comes first in the page.
        assertEquals(task.getCode(), service.getPrdcTaskByCondPage(finishedCond).getResultList().get(0).getCode());

        // 4 of A and 1 of B are left: a second task that needs 2 of B is not started
        assertFalse(service.createJobTaskAndOccupyStock(task(phy + "K", 1, 2)));
        // The failed start stored no task for job K.
        assertTrue(service.getPrdcJobTaskByJobCode(phy + "K").isEmpty());

        WhWmsPrdcJobTaskVO finished = task(phy + "L", 1, 1);
        // The job is marked finished, so creating a task for it must throw.
        finished.setJobPlanStatus(WhWmsPrdcJobTaskVO.WMS_PLAN_STATUS_FINISHED);
        try {
            service.createJobTaskAndOccupyStock(finished);
            fail("a finished job starts no task");
        } catch (WarehouseException expected) {
        }
        // The refused task left nothing under job L.
        assertTrue(service.getPrdcJobTaskByJobCode(phy + "L").isEmpty());
    }
}
