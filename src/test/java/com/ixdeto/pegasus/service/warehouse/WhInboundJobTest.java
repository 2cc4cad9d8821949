/*
 * Exercises the inbound steps of the warehouse against the operation context's database. The
 * constructor takes the putaway, putaway-task and receive-shelves-detail services from that
 * context. All codes derive from one fresh prefix per instance, so each test sees only its own
 * rows. Where the services read tables that are not created here, the rows are inserted first with
 * JDBC and read back the same way to check what the services wrote.
 */
package com.ixdeto.pegasus.service.warehouse;

import com.ixdeto.pegasus.service.operation.PegasusOperationServiceFacade;
import com.ixdeto.pegasus.service.operation.SpringUtil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsQcProcessDetailCond;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsReceiveShelvesDetailService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsWaitPutawayService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsWaitPutawayTaskService;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsPutawayExcuVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsReceiveShelvesDetailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsWaitPutawayTaskVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsWaitPutawayVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Inbound: received lines wait for putaway until the receipt is over, defective goods found by
 * the quality check are recorded once per check, and putaway refuses a shelf that is not there
 * and two batches of a dated SKU on one shelf.
 */
public class WhInboundJobTest {

    /**
     * "I" plus upper-case base-36 nanoTime; it serves as the physical warehouse code and as the
     * prefix of every receipt, SKU, shelf and reference.
     */
    private final String phy = "I" + Long.toString(System.nanoTime(), 36).toUpperCase();

    private final WhWmsWaitPutawayService whWmsWaitPutawayService;

    private final WhWmsWaitPutawayTaskService whWmsWaitPutawayTaskService;

    private final WhWmsReceiveShelvesDetailService whWmsReceiveShelvesDetailService;

    private final DataSource dataSource;

    /** The beans of the operation context as its facade builds it. */
    public WhInboundJobTest() {
        // Builds the operation context before the beans are taken from it.
        PegasusOperationServiceFacade.getInstance();
        whWmsWaitPutawayService = SpringUtil.getBean(WhWmsWaitPutawayService.class);
        whWmsWaitPutawayTaskService = SpringUtil.getBean(WhWmsWaitPutawayTaskService.class);
        whWmsReceiveShelvesDetailService = SpringUtil.getBean(WhWmsReceiveShelvesDetailService.class);
        dataSource = SpringUtil.getBean(DataSource.class);
    }

    @Test
    public void aReceiptIsOverWhenItsLinesAreOnTheirWayToTheShelves() {
        String receipt = phy + "R";
        List<Long> ids = new ArrayList<>();
        for (String sku : new String[] {"A", "B"}) {
            WhWmsWaitPutawayVO line = new WhWmsWaitPutawayVO();
            line.setReceiptsNo(receipt);
            line.setPhysicalWarehouseCode(phy);
            line.setSkuCode(phy + sku);
            line.setBarCode(phy + sku + "_1");
            line.setSkuStatus(1);
            // Both lines receive 3 with putaway status 1, and while either is still at 1 the
            // receipt is not over.
            line.setReceiveAmount(3);
            line.setPutawayStatus(1);
            ids.add(whWmsWaitPutawayService.create(line).getId());
        }
        assertEquals(2, whWmsWaitPutawayService.findWmsWaitPutawayByReceiptsNo(receipt).size());
        assertFalse(whWmsWaitPutawayService.isReceiveOver(receipt));

        for (Long id : ids) {
            // Only the id and status are set; the later findById check shows the SKU code survives
            // this partial update.
            WhWmsWaitPutawayVO update = new WhWmsWaitPutawayVO();
            update.setId(id);
            update.setPutawayStatus(2);
            whWmsWaitPutawayService.update(update);
        }
        assertTrue(whWmsWaitPutawayService.isReceiveOver(receipt));
        assertEquals(phy + "A", whWmsWaitPutawayService.findById(ids.get(0)).getSkuCode());
    }

    @Test
    public void defectiveGoodsAreRecordedOncePerCheck() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        String ref = phy + "P";
        // The same three lines are sent twice with QC id 7 and user 5, and the count below shows
        // the second round adds no rows.
        for (int round = 0; round < 2; round++) {
            List<WhWmsReceiveShelvesDetailVO> lines = new ArrayList<>();
            for (String sku : new String[] {"A", "A", "B"}) {
                WhWmsReceiveShelvesDetailVO line = new WhWmsReceiveShelvesDetailVO();
                line.setQcId(7L);
                line.setRefCode(ref);
                line.setRefType(WhCommand.TYPE_PURCHASE_IN);
                line.setOriginType(2);
                line.setSkuCode(phy + sku);
                lines.add(line);
            }
            whWmsReceiveShelvesDetailService.purchaseDefectiveProcess(lines, 5L);
        }
        // 3 rows, one per line of a single round: two for SKU A and one for B.
        assertEquals(Integer.valueOf(3), jdbc.queryForObject("SELECT COUNT(*) FROM wh_wms_receive_shelves_detail WHERE ref_code = ?", Integer.class, ref));
        WhWmsQcProcessDetailCond cond = new WhWmsQcProcessDetailCond();
        cond.setRefCode(ref);
        cond.setSkuCode(phy + "A");
        // Both A lines are listed, and the single lookup reports the processing user id 5 passed
        // in.
        assertEquals(2, whWmsReceiveShelvesDetailService.listWhWmsQcProcessDetailVOByCond(cond).size());
        assertEquals(Long.valueOf(5), whWmsReceiveShelvesDetailService.findWhWmsQcProcessDetailVOByCond(cond).getProcessUserId());
    }

    @Test
    public void putawayRefusesAShelfThatIsNotThereAndTwoDatedBatchesOnOneShelf() throws Exception {
        try {
            // The third argument is true, and a shelf code that was never created throws.
            whWmsWaitPutawayTaskService.targetShelvesCodeCheck(phy + "NONE", phy + "A_1", true);
            fail("an unknown shelf is refused");
        } catch (WarehouseException expected) {
        }

        // A SKU kept 180 days: each production date is a batch of its own, expiring 180 days on.
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        String sku = phy + "D";
        // A 180-day shelf life makes getBarCode give a separate bar code per production date.
        jdbc.update("INSERT INTO pcs_sku (code, shelf_life) VALUES (?, 180)", sku);
        WhCommandService commands = SpringUtil.getBean(WhCommandService.class);
        Date made = new SimpleDateFormat("yyyy-MM-dd").parse("2024-01-01");
        String first = commands.getBarCode(sku, made);
        String second = commands.getBarCode(sku, new SimpleDateFormat("yyyy-MM-dd").parse("2024-02-01"));
        assertNotEquals(first, second);
        // The stored expiration lies exactly 180 days after the first production date, counting
        // the 29-day February of that leap year.
        assertEquals("2024-06-29", jdbc.queryForObject("SELECT DATE_FORMAT(expiration_date, '%Y-%m-%d') FROM wh_wms_sku_barcode WHERE bar_code = ?", String.class, first));

        // The execution holds four parallel lists, one entry per task at the same index: task id,
        // shelf, amount put away and short amount.
        WhWmsPutawayExcuVO excu = new WhWmsPutawayExcuVO();
        for (String barCode : new String[] {first, second}) {
            WhWmsWaitPutawayTaskVO task = new WhWmsWaitPutawayTaskVO();
            task.setSkuCode(sku);
            task.setBarCode(barCode);
            task.setAmount(1);
            task.setShelvesCode(phy + "S1");
            // Both tasks target the same shelf S1, with amount 1 and nothing short.
            excu.getTaskId().add(whWmsWaitPutawayTaskService.create(task).getId());
            excu.getShelvesCode().add(phy + "S1");
            excu.getPutawayAmount().add(1);
            excu.getShortAmount().add(0);
        }
        try {
            whWmsWaitPutawayTaskService.putawayTaskExcu(excu, 5L);
            fail("two batches of a dated SKU went onto one shelf");
        } catch (WarehouseException expected) {
            // The refusal names both bar codes, which shows that the two dated batches collided on
            // one shelf.
            assertTrue(expected.getMessage().contains(first) && expected.getMessage().contains(second));
        }
    }
}
