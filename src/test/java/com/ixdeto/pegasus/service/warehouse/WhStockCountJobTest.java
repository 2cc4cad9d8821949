/*
 * Exercises stock counts and the checkers' operation report against the database of the operation
 * context. Creating a count fills the inventory id list on the VO that was passed in, and the
 * tests then look those ids up again through the service. A second count for a physical warehouse
 * is expected to fail while the first is still open, and to succeed once that one is cancelled.
 * Other tests insert inventory and check rows with JdbcTemplate before calling the service. Codes
 * derive from one nanoTime value, which also serves as the checker's operator id.
 */
package com.ixdeto.pegasus.service.warehouse;

import com.ixdeto.pegasus.service.operation.PegasusOperationServiceFacade;
import com.ixdeto.pegasus.service.operation.SpringUtil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsOperationCountCond;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.service.WhInventoryService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsOperationRcdService;
import com.ixdeto.pegasus.service.warehouse.vo.WhInventoryCreateVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInventoryDetailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInventoryVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsOperationCountVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsOperationRcdVO;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stock counts and reports: one count a physical warehouse, no second one while it runs; and
 * the checkers' report counts their commands and the pieces checked in them.
 */
public class WhStockCountJobTest {

    /**
     * A single value feeds both the warehouse code prefix and the checker id, so the report row
     * for this run can be picked out by operator id.
     */
    private final long now = System.nanoTime();

    private final String phy = "C" + Long.toString(now, 36).toUpperCase();

    private final WhInventoryService whInventoryService;

    private final WhWmsOperationRcdService whWmsOperationRcdService;

    private final DataSource dataSource;

    /** The beans of the operation context as its facade builds it. */
    public WhStockCountJobTest() {
        PegasusOperationServiceFacade.getInstance();
        whInventoryService = SpringUtil.getBean(WhInventoryService.class);
        whWmsOperationRcdService = SpringUtil.getBean(WhWmsOperationRcdService.class);
        dataSource = SpringUtil.getBean(DataSource.class);
    }

    /**
     * Both category ids are read back unchanged from the first stored count.
     */
    private WhInventoryCreateVO count(String... warehouses) {
        WhInventoryCreateVO create = new WhInventoryCreateVO();
        create.setPhysicalWarehouseCodeList(Arrays.asList(warehouses));
        create.setSkuCategoryList(Arrays.asList(11L, 12L));
        return create;
    }

    @Test
    public void aWarehouseHasOneCountUnderWayAtATime() {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("INSERT INTO wh_physical_warehouse (code) VALUES (?), (?)", phy + "A", phy + "B");
        WhInventoryCreateVO both = count(phy + "A", phy + "B");
        // One count is created per listed warehouse, and their ids come back in list order on the
        // same VO.
        whInventoryService.createWhInventory(both);

        WhInventoryVO first = whInventoryService.findWhInventory(both.getInventoryIdList().get(0), true);
        assertEquals(phy + "A", first.getPhysicalWarehouseCode());
        assertEquals(WhInventoryVO.STATUS_INIT, first.getStatus());
        assertEquals(Arrays.asList(11L, 12L), first.getSkuCategoryIdList());
        assertEquals(phy + "B", whInventoryService.findWhInventory(both.getInventoryIdList().get(1)).getPhysicalWarehouseCode());
        try {
            // A's count is still in its initial status, so a second count for A must throw.
            whInventoryService.createWhInventory(count(phy + "A"));
            fail("a second count of a warehouse is refused while the first runs");
        } catch (WarehouseException expected) {
        }

        whInventoryService.cancelWhInventory(first.getId());
        assertEquals(WhInventoryVO.STATUS_CANCEL, whInventoryService.findWhInventory(first.getId()).getStatus());
        WhInventoryCreateVO again = count(phy + "A");
        // Once the first count is cancelled, a new one for A is accepted and gets exactly one id.
        whInventoryService.createWhInventory(again);
        assertEquals(1, again.getInventoryIdList().size());
    }

    @Test
    public void aCountThatMatchesDropsTheEarlierReason() {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("INSERT INTO wh_inventory (physical_warehouse_code, status) VALUES (?, 1)", phy + "M");
        Long inventory = jdbc.queryForObject("SELECT id FROM wh_inventory WHERE physical_warehouse_code = ?", Long.class, phy + "M");
        // The detail starts with stored 5 and counted 3, plus a reason and a mark explaining the
        // gap.
        jdbc.update("INSERT INTO wh_inventory_detail (inventory_id, ori_amount, real_amount, diff_reasion_type, mark, audit_status) VALUES (?, 5, 3, 2, 'short', 0)", inventory);
        Long id = jdbc.queryForObject("SELECT id FROM wh_inventory_detail WHERE inventory_id = ?", Long.class, inventory);
        WhInventoryDetailVO recount = whInventoryService.findWhInventoryDetail(id);
        // Recounting to 5 makes the count equal the stored amount, and after the submit both
        // reason and mark are expected to be null.
        recount.setRealAmount(5);
        whInventoryService.submitWhInventoryDetail(recount);
        WhInventoryDetailVO stored = whInventoryService.findWhInventoryDetail(id);
        assertNull(stored.getDiffReasionType());
        assertNull(stored.getMark());
    }

    @Test
    public void theCheckersReportCountsCommandsAndPieces() {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        Long checker = now;
        for (String command : new String[] {phy + "1", phy + "2"}) {
            // Each command gets check rows of 2 and 1 pieces, so two commands add up to (2 + 1) ×
            // 2 = 6 pieces.
            jdbc.update("INSERT INTO wh_wms_command_check (command_code, sku_code, check_amount, cancel_flag) VALUES (?, 'S1', 2, 0), (?, 'S2', 1, 0)", command, command);
            // Records the checker against each command code; the report is expected to read the
            // pieces from the check rows inserted above.
            whWmsOperationRcdService.insertRcdByCommandCode(command, checker, WhWmsOperationRcdVO.OPERATOR_TYPE_CHECKOUT);
        }
        WhWmsOperationCountCond cond = new WhWmsOperationCountCond();
        cond.setOperateType(WhWmsOperationRcdVO.OPERATOR_TYPE_CHECKOUT);
        cond.setOperateDate(new Date());
        WhWmsOperationCountVO mine = null;
        // The report covers every checker active today, so the row for this run's operator id is
        // picked out; if it is missing, mine stays null and the assertions fail with an exception.
        for (WhWmsOperationCountVO row : whWmsOperationRcdService.getCountInfoByCond(cond)) {
            if (checker.equals(row.getOperatorId())) {
                mine = row;
            }
        }
        assertEquals(Integer.valueOf(2), mine.getCmdCount());
        assertEquals(Integer.valueOf(6), mine.getCmdSkuQuantityCount());
        // For type 99, with no date set, an empty list is expected rather than null.
        assertEquals(Collections.emptyList(), whWmsOperationRcdService.getCountInfoByCond(countOf(99)));
    }

    private WhWmsOperationCountCond countOf(int operateType) {
        WhWmsOperationCountCond cond = new WhWmsOperationCountCond();
        cond.setOperateType(operateType);
        return cond;
    }
}
