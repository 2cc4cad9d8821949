/*
 * Integration tests that seed rows straight into the database with JdbcTemplate, drive the
 * warehouse services taken from the operation facade's Spring context, and then check the outcome
 * both through SQL and through the services' own lookups. Every shelf, SKU and bar code is
 * prefixed with a per-instance code, so each run works only on its own rows, and the sums and
 * counts ignore what earlier runs left behind. The move test checks stock on both shelves after a
 * quick move. The replenish test runs the replenish service twice and reads the move lines it
 * booked.
 */
package com.ixdeto.pegasus.service.warehouse;

import com.ixdeto.pegasus.service.operation.PegasusOperationServiceFacade;
import com.ixdeto.pegasus.service.operation.SpringUtil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsMoveSkuService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsMoveStockService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsReplenishService;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsHouseShelvesVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveSkuVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveStockVO;

import java.util.ArrayList;
import java.util.Arrays;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Moves: a quick move order merges its like lines, moves the stock between the shelves at once
 * and is found again by its code; a move onto the shelf it starts from is refused; a picking
 * shelf below its safe amount gets move orders from holding shelves up to its most.
 */
public class WhMoveStockJobTest {

    /**
     * The nanoTime in base 36 with a letter in front. JUnit 4 makes a new instance for each test
     * method, so each test gets its own prefix.
     */
    private final String phy = "M" + Long.toString(System.nanoTime(), 36).toUpperCase();

    private final WhWmsMoveStockService whWmsMoveStockService;

    private final WhWmsMoveSkuService whWmsMoveSkuService;

    private final DataSource dataSource;

    /** The beans of the operation context as its facade builds it. */
    public WhMoveStockJobTest() {
        // The result is dropped; the call comes first so the facade is set up before the getBean
        // lookups below.
        PegasusOperationServiceFacade.getInstance();
        whWmsMoveStockService = SpringUtil.getBean(WhWmsMoveStockService.class);
        whWmsMoveSkuService = SpringUtil.getBean(WhWmsMoveSkuService.class);
        dataSource = SpringUtil.getBean(DataSource.class);
    }

    /**
     * Both ends are normal-house shelves and the status is 1, the same values the seeded stock
     * rows use. The bar code is the SKU plus "_1", so the line names exactly the seeded stock row.
     */
    private WhWmsMoveSkuVO line(String sku, String from, String to, int amount) {
        WhWmsMoveSkuVO line = new WhWmsMoveSkuVO();
        line.setPhysicalWarehouseCode(phy);
        line.setSkuCode(phy + sku);
        line.setBarCode(phy + sku + "_1");
        line.setSkuStatus(1);
        line.setOriginalHouseType("HOUSE_TYPE_NORMAL");
        line.setTargetHouseType("HOUSE_TYPE_NORMAL");
        line.setOriginalShelvesCode(phy + from);
        line.setTargetShelvesCode(phy + to);
        line.setAmount(amount);
        return line;
    }

    /**
     * COALESCE turns a shelf with no row for the SKU into 0 instead of null, which would otherwise
     * fail when unboxed to int.
     */
    private int stock(JdbcTemplate jdbc, String shelves, String sku) {
        return jdbc.queryForObject("SELECT COALESCE(SUM(amount), 0) FROM wh_wms_sku_stock WHERE shelves_code = ? AND sku_code = ?", Integer.class, phy + shelves, phy + sku);
    }

    @Test
    public void aQuickMoveMergesLikeLinesAndMovesTheStock() {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        for (String shelves : new String[] {"A", "B"}) {
            // Shelves A and B start empty; only A gets stock below.
            jdbc.update("INSERT INTO wh_wms_house_shelves (code, physical_warehouse_code, house_type, shelves_type) VALUES (?, ?, 'HOUSE_TYPE_NORMAL', 1)", phy + shelves, phy);
        }
        for (String sku : new String[] {"X", "Y"}) {
            // Ten of X and ten of Y on shelf A, nothing on B.
            jdbc.update("INSERT INTO wh_wms_sku_stock (physical_warehouse_code, house_type, shelves_code, sku_code, bar_code, sku_status, amount) VALUES (?, 'HOUSE_TYPE_NORMAL', ?, ?, ?, 1, 10)",
                    phy, phy + "A", phy + sku, phy + sku + "_1");
        }
        WhWmsMoveStockVO order = new WhWmsMoveStockVO();
        order.setPhysicalWarehouseCode(phy);
        order.setCreateUserId(3L);
        order.setMoveSkuList(new ArrayList<WhWmsMoveSkuVO>());
        // Two X lines with the same shelves, 2 and 3, which the order should merge into one line
        // of 5.
        order.getMoveSkuList().add(line("X", "A", "B", 2));
        order.getMoveSkuList().add(line("X", "A", "B", 3));
        order.getMoveSkuList().add(line("Y", "A", "B", 4));

        String code = whWmsMoveStockService.quickMoveStock(order);

        // X: A keeps 10 - (2 + 3) = 5 and B gets 5. Y: A keeps 10 - 4 = 6 and B gets 4.
        assertEquals(5, stock(jdbc, "A", "X"));
        assertEquals(5, stock(jdbc, "B", "X"));
        assertEquals(6, stock(jdbc, "A", "Y"));
        assertEquals(4, stock(jdbc, "B", "Y"));
        WhWmsMoveStockVO found = whWmsMoveStockService.getMoveStockByCode(code);
        assertEquals(phy, found.getPhysicalWarehouseCode());
        assertEquals(WhWmsMoveStockVO.STATUS_FINISHED, found.getStatus());
        // Three lines went in and two are stored, because the two X lines were merged.
        assertEquals(2, whWmsMoveSkuService.getMoveSkuByMoveCode(code).size());

        WhWmsMoveStockVO sameShelf = new WhWmsMoveStockVO();
        sameShelf.setPhysicalWarehouseCode(phy);
        sameShelf.setMoveSkuList(new ArrayList<WhWmsMoveSkuVO>());
        // Source and target are both shelf A.
        sameShelf.getMoveSkuList().add(line("X", "A", "A", 1));
        try {
            whWmsMoveStockService.quickMoveStock(sameShelf);
            fail("a move onto its own shelf is refused");
        } catch (WarehouseException expected) {
        }
        // Shelf A still holds 5 of X, so the refused order moved nothing.
        assertEquals(5, stock(jdbc, "A", "X"));
    }

    @Test
    public void aPickingShelfIsReplenishedFromHoldingShelvesUpToItsMost() {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // The area type NORMAL matches the first argument given to findNeedToReplenishShelves
        // below.
        jdbc.update("INSERT INTO wh_wms_warehouse_area (code, physical_warehouse_code, house_type, type) VALUES (?, ?, 'HOUSE_TYPE_NORMAL', 'NORMAL')", phy, phy);
        jdbc.update("INSERT INTO wh_wms_sku_barcode (bar_code, batch_no, sku_code) VALUES (?, 1, ?)", phy + "R_1", phy + "R");
        // Shelf P is the picking place for R, with a safe amount of 4 and a most of 10.
        jdbc.update("INSERT INTO wh_wms_sku_pick_shelves (shelves_code, sku_code, safe_amount, max_amount) VALUES (?, ?, 4, 10)", phy + "P", phy + "R");
        // The picking shelf holds 2, the holding shelves 3 and 9.
        for (Object[] shelves : new Object[][] {{"P", 2, 2}, {"H1", 3, 3}, {"H2", 3, 9}}) {
            // Each row gives the code suffix, then the shelves_type, then the amount of R put on
            // that shelf.
            jdbc.update("INSERT INTO wh_wms_house_shelves (code, physical_warehouse_code, house_type, shelves_type, sku_status, storage_type, shelves_usable_status) VALUES (?, ?, 'HOUSE_TYPE_NORMAL', ?, 1, 0, 1)",
                    phy + shelves[0], phy, shelves[1]);
            jdbc.update("INSERT INTO wh_wms_sku_stock (physical_warehouse_code, house_type, shelves_code, sku_code, bar_code, sku_status, amount) VALUES (?, 'HOUSE_TYPE_NORMAL', ?, ?, ?, 1, ?)",
                    phy, phy + shelves[0], phy + "R", phy + "R_1", shelves[2]);
        }
        WhWmsReplenishService replenish = SpringUtil.getBean(WhWmsReplenishService.class);
        // Run twice: the second run finds the shelf filled by the moves the first booked.
        for (int run = 0; run < 2; run++) {
            // The search is not scoped to this run's warehouse, so it can return other shelves;
            // only shelf P is processed.
            for (WhWmsHouseShelvesVO shelves : replenish.findNeedToReplenishShelves("NORMAL", WhWmsHouseShelvesVO.SHELVES_TYPE_PICKING)) {
                if (shelves.getCode().equals(phy + "P")) {
                    replenish.processReplenish(shelves);
                }
            }
        }
        // P holds 2, below its safe 4, so it is filled up to its most of 10, a gap of 8. The two
        // booked lines, 3 then 5 in id order, add up to exactly that gap.
        assertEquals(Arrays.asList(3, 5), jdbc.queryForList("SELECT amount FROM wh_wms_move_sku WHERE target_shelves_code = ? ORDER BY id", Integer.class, phy + "P"));
    }
}
