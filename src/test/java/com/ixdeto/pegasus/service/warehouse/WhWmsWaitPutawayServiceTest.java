/*
 * Checks that startPutaway assigns each waiting line to a shelf: a bar code already stocked on a
 * shelf goes to that shelf, and otherwise the line takes an empty shelf that no earlier line of
 * the batch has claimed. Fixture helpers insert shelves, stock and waiting lines for one unique
 * physical warehouse code. After each test, rows carrying that code are deleted from the four
 * tables used.
 */
package com.ixdeto.pegasus.service.warehouse;

import static org.junit.Assert.assertEquals;

import com.ixdeto.pegasus.service.warehouse.service.WhWmsWaitPutawayService;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsStartPutawayVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsWaitPutawayVO;

import java.util.ArrayList;
import java.util.Map;

import javax.sql.DataSource;

import com.ixdeto.pegasus.service.operation.PegasusOperationServiceFacade;
import com.ixdeto.pegasus.service.operation.SpringUtil;

import org.junit.After;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Starting putaway puts each received line on the shelf that the putaway rules allow.
 */
public class WhWmsWaitPutawayServiceTest {

    /**
     * Every row carries this code, so cleanUp can delete exactly this run's rows.
     */
    private final String phy = "T" + Long.toString(System.nanoTime(), 36).toUpperCase();

    private final WhWmsWaitPutawayService whWmsWaitPutawayService;

    private final DataSource dataSource;

    /** The services of the operation context as its facade builds it. */
    public WhWmsWaitPutawayServiceTest() {
        PegasusOperationServiceFacade.getInstance();
        whWmsWaitPutawayService = SpringUtil.getBean(WhWmsWaitPutawayService.class);
        dataSource = SpringUtil.getBean(DataSource.class);
    }

    /**
     * Runs after each test, whether it passed or failed, and removes the rows for this warehouse
     * from all four tables.
     */
    @After
    public void cleanUp() {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        for (String table : new String[] {"wh_wms_house_shelves", "wh_wms_sku_stock", "wh_wms_wait_putaway", "wh_wms_wait_putaway_task"}) {
            jdbc.update("DELETE FROM " + table + " WHERE physical_warehouse_code = ?", phy);
        }
    }

    @Test
    public void linesGoToTheShelfOfTheirBatchElseToAnEmptyOne() {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // shelf type 1 regular, 3 holding; mixed type 1 single goods
        shelves(jdbc, "A", 3, 1, 1);
        // B is the only shelf with shelf type 1, and none of the three lines is expected to land
        // on it.
        shelves(jdbc, "B", 1, 0, 2);
        shelves(jdbc, "C", 3, 0, 3);
        shelves(jdbc, "D", 3, 0, 4);
        shelves(jdbc, "E", 3, 0, 5);
        // A holds another SKU and D holds bar code X_1, so D is the target expected for the X_1
        // line.
        stock(jdbc, "A", "Y", "Y_1");
        stock(jdbc, "D", "X", "X_1");
        WhWmsWaitPutawayVO vo = new WhWmsWaitPutawayVO();
        vo.setPhysicalWarehouseCode(phy);
        vo.setStartPutList(new ArrayList<WhWmsStartPutawayVO>());
        // X_1 has 5 received and is expected to go to D with amount 5.
        vo.getStartPutList().add(line(jdbc, "X_1", 5));
        // X_2 matches no stock, so it is expected to take C, the empty shelf with the lowest sort
        // order.
        vo.getStartPutList().add(line(jdbc, "X_2", 3));
        vo.getStartPutList().add(line(jdbc, "X_3", 2));

        // Returns the batch number that the task rows and the waiting rows are then expected to
        // carry.
        String batchNo = whWmsWaitPutawayService.startPutaway(vo);

        Map<String, Object> first = jdbc.queryForMap("SELECT * FROM wh_wms_wait_putaway_task WHERE physical_warehouse_code = ? AND bar_code = 'X_1'", phy);
        Map<String, Object> second = jdbc.queryForMap("SELECT * FROM wh_wms_wait_putaway_task WHERE physical_warehouse_code = ? AND bar_code = 'X_2'", phy);
        assertEquals(phy + "D", first.get("shelves_code"));
        assertEquals(5, ((Number) first.get("amount")).intValue());
        assertEquals(phy + "C", second.get("shelves_code"));
        assertEquals(batchNo, String.valueOf(second.get("batch_no")));
        // C now waits for X_2, so the next batch takes another empty shelf
        assertEquals(phy + "E", jdbc.queryForObject("SELECT shelves_code FROM wh_wms_wait_putaway_task WHERE physical_warehouse_code = ? AND bar_code = 'X_3'", String.class, phy));
        // A task's code is "SJ" followed by its own id, so the id exists before the code is
        // written.
        assertEquals("SJ" + second.get("id"), second.get("code"));
        // All three waiting lines are expected to move from status 1 to 2 under the returned batch
        // number.
        assertEquals(Integer.valueOf(3), jdbc.queryForObject("SELECT COUNT(*) FROM wh_wms_wait_putaway WHERE physical_warehouse_code = ? AND putaway_status = 2 AND batch_no = ?", Integer.class, phy, batchNo));
    }

    /**
     * Each shelf is in the normal house type and marked usable; sort order sets which empty shelf
     * is tried first.
     */
    private void shelves(JdbcTemplate jdbc, String code, int shelvesType, int mixedType, int sortOrder) {
        jdbc.update("INSERT INTO wh_wms_house_shelves (code, physical_warehouse_code, house_type, shelves_type, mixed_type, sku_status, shelves_usable_status, sort_order) VALUES (?, ?, 'HOUSE_TYPE_NORMAL', ?, ?, 1, 1, ?)",
                phy + code, phy, shelvesType, mixedType, sortOrder);
    }

    /**
     * Puts 4 units of one bar code on a shelf; this is what ties a bar code to its shelf.
     */
    private void stock(JdbcTemplate jdbc, String shelves, String sku, String barCode) {
        jdbc.update("INSERT INTO wh_wms_sku_stock (physical_warehouse_code, house_type, shelves_code, sku_code, bar_code, sku_status, amount) VALUES (?, 'HOUSE_TYPE_NORMAL', ?, ?, ?, 1, 4)",
                phy, phy + shelves, sku, barCode);
    }

    /**
     * Inserts a waiting line with status 1 and builds the matching start-putaway VO with the
     * generated id, so the service can find the row.
     */
    private WhWmsStartPutawayVO line(JdbcTemplate jdbc, String barCode, int amount) {
        jdbc.update("INSERT INTO wh_wms_wait_putaway (receipts_no, physical_warehouse_code, sku_code, bar_code, sku_status, receive_amount, putaway_status) VALUES (?, ?, 'X', ?, 1, ?, 1)",
                phy, phy, barCode, amount);
        WhWmsStartPutawayVO line = new WhWmsStartPutawayVO();
        line.setId(jdbc.queryForObject("SELECT id FROM wh_wms_wait_putaway WHERE physical_warehouse_code = ? AND bar_code = ?", Long.class, phy, barCode));
        line.setSkuCode("X");
        line.setBarCode(barCode);
        line.setSkuStatus(1);
        line.setReceiveAmount(amount);
        return line;
    }
}
