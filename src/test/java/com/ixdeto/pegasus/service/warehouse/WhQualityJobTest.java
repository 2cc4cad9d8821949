/*
 * Exercises the quality services of the warehouse operation context against its database:
 * grade-of-quality adjustments, cancelling a WMS grade line, and handling damaged-goods records.
 * The constructor builds the context through the facade, then looks up the service beans and the
 * DataSource. Each test writes rows tagged with the run's unique warehouse code, so queries
 * filtered by that code see only this run's rows. Some tests insert rows directly with
 * JdbcTemplate, call one service method, and read the result back either through the service or
 * with SQL.
 */
package com.ixdeto.pegasus.service.warehouse;

import com.ixdeto.pegasus.service.operation.PegasusOperationServiceFacade;
import com.ixdeto.pegasus.service.operation.SpringUtil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.service.warehouse.cond.WhGradeOfQualityCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsGradeOfQualityCond;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhDamagedRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhGradeOfQualityDetail;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsGradeOfQualitySku;
import com.ixdeto.pegasus.service.warehouse.service.WhDamageWasteService;
import com.ixdeto.pegasus.service.warehouse.service.WhGradeOfQualityService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsGradeOfQualityService;
import com.ixdeto.pegasus.service.warehouse.vo.WhGradeOfQualityVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Quality: a grade adjustment keeps its warehouse, SKU and lines and is audited only while it
 * waits; damaged goods are dealt with from the oldest records of the SKU in the warehouse, and
 * more than they hold is refused.
 */
public class WhQualityJobTest {

    /**
     * Base-36 nanoTime gives each instance its own warehouse code, so runs against the same
     * database don't see each other's rows; nothing is deleted afterwards.
     */
    private final String wh = "D" + Long.toString(System.nanoTime(), 36).toUpperCase();

    private final WhDamageWasteService whDamageWasteService;

    private final WhGradeOfQualityService whGradeOfQualityService;

    private final DataSource dataSource;

    /** The beans of the operation context as its facade builds it. */
    public WhQualityJobTest() {
        // Called only for its side effect of building the Spring context; SpringUtil.getBean below
        // depends on that context already existing.
        PegasusOperationServiceFacade.getInstance();
        whDamageWasteService = SpringUtil.getBean(WhDamageWasteService.class);
        whGradeOfQualityService = SpringUtil.getBean(WhGradeOfQualityService.class);
        dataSource = SpringUtil.getBean(DataSource.class);
    }

    @Test
    public void aGradeAdjustmentIsAuditedOnlyWhileItWaits() throws Exception {
        WhGradeOfQualityVO grade = new WhGradeOfQualityVO();
        grade.setPhysicalWarehouseCode(wh);
        grade.setSkuCode("S");
        grade.setSourceGrade(1);
        grade.setTargetGrade(2);
        // This approve status is what makes the audit at the end of the method expected to throw,
        // since the assertion message says the adjustment is not waiting.
        grade.setApproveStatus(2);
        grade.setWhGradeDetails(new ArrayList<WhGradeOfQualityDetail>());
        for (int amount : new int[] {1, 2}) {
            WhGradeOfQualityDetail line = new WhGradeOfQualityDetail();
            line.setSkuCode("S");
            line.setAdjustAmount(amount);
            grade.getWhGradeDetails().add(line);
        }
        // create is expected to assign the id that the lookup below reads from the same object.
        whGradeOfQualityService.create(grade);

        WhGradeOfQualityCond withLines = new WhGradeOfQualityCond();
        // Without this flag the detail lines are not requested, and the size check on the lines
        // would have nothing to count.
        withLines.setFetchGradeDetail(true);
        WhGradeOfQualityVO found = whGradeOfQualityService.findWhGradeOfQualityVOById(grade.getId(), withLines);
        assertEquals(wh, found.getPhysicalWarehouseCode());
        assertEquals(Integer.valueOf(2), found.getTargetGrade());
        assertEquals(2, found.getWhGradeDetailVOs().size());
        // A search that ends today finds what was made today, by either query.
        WhGradeOfQualityCond upToToday = new WhGradeOfQualityCond();
        upToToday.setPhysicalWarehouseCode(wh);
        // The end bound is a date-only string for today, yet a row created moments ago must match,
        // so the end is expected to include the whole day.
        upToToday.setCreateTimeEnd(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        // Both query methods are checked because they are separate paths; exactly one row is
        // expected because the bare adjustment for this warehouse is created only after these
        // checks.
        assertEquals(1, whGradeOfQualityService.listWhGradeOfQualityVOByCond(upToToday).size());
        assertEquals(1, whGradeOfQualityService.listWhGradeOfQualityVOsByCond(upToToday).size());
        // Lines given to an adjustment that has none yet are stored.
        WhGradeOfQualityVO bare = new WhGradeOfQualityVO();
        bare.setPhysicalWarehouseCode(wh);
        bare.setSkuCode("S");
        // Created with no lines at all, so the update below is what must store the first line.
        whGradeOfQualityService.create(bare);
        WhGradeOfQualityDetail line = new WhGradeOfQualityDetail();
        line.setSkuCode("S");
        line.setAdjustAmount(3);
        bare.setWhGradeDetails(new ArrayList<WhGradeOfQualityDetail>(Arrays.asList(line)));
        whGradeOfQualityService.update(bare);
        assertEquals(1, whGradeOfQualityService.findWhGradeOfQualityVOById(bare.getId(), withLines).getWhGradeDetailVOs().size());
        // Only the id and the pass flag are set, so the audit must load the stored adjustment to
        // see its status.
        WhGradeOfQualityVO audit = new WhGradeOfQualityVO();
        audit.setId(grade.getId());
        audit.setOptPass(true);
        try {
            whGradeOfQualityService.auditWhGradeOfQuality(audit);
            fail("an adjustment that does not wait is not audited");
        } catch (WarehouseException expected) {
        }
    }

    @Test
    public void cancellingAWmsGradeLineKeepsItsSkuAndAmount() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // The SKU column holds the unique warehouse code, so the id lookup below finds only this
        // row; grade id 7 and amount 3 are checked again after the cancel.
        jdbc.update("INSERT INTO wh_wms_grade_of_quality_sku (wms_grade_id, sku_code, adjust_amount, status) VALUES (7, ?, 3, 0)", wh);
        WhWmsGradeOfQualitySku line = new WhWmsGradeOfQualitySku();
        line.setId(jdbc.queryForObject("SELECT id FROM wh_wms_grade_of_quality_sku WHERE sku_code = ?", Long.class, wh));

        // Only the id is passed, so the columns asserted below must keep their stored values
        // instead of being overwritten with nulls.
        SpringUtil.getBean(WhWmsGradeOfQualityService.class).cancelWhWmsGradeOfQualitySku(line);

        // The row is found only if status became -2 while grade id, SKU and amount stayed as
        // inserted.
        assertEquals(Integer.valueOf(3), jdbc.queryForObject("SELECT adjust_amount FROM wh_wms_grade_of_quality_sku WHERE id = ? AND status = -2 AND wms_grade_id = 7 AND sku_code = ?", Integer.class, line.getId(), wh));

        // A search that ends today finds what was made and submitted today, by either query.
        jdbc.update("INSERT INTO wh_wms_grade_of_quality (physical_warehouse_code, create_time, submit_time) VALUES (?, ?, ?)", wh, new Date(), new Date());
        WhWmsGradeOfQualityCond upToToday = new WhWmsGradeOfQualityCond();
        upToToday.setPhysicalWarehouseCode(wh);
        upToToday.setCreateTimeEnd(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        // The same day string bounds the submit time, and the row was inserted with both times set
        // to now.
        upToToday.setSubmitTimeEnd(upToToday.getCreateTimeEnd());
        // getRecord is the count on the paged result, while the next line takes the size of the
        // plain list.
        assertEquals(1, SpringUtil.getBean(WhWmsGradeOfQualityService.class).listWhWmsGradeOfQualityVOByCond(upToToday).getRecord());
        assertEquals(1, SpringUtil.getBean(WhWmsGradeOfQualityService.class).findWhWmsGradeOfQualityByCond(upToToday).size());
    }

    @Test
    public void damagedGoodsAreDealtWithOldestFirst() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        WhDamagedRcd recorded = new WhDamagedRcd();
        recorded.setWarehouseCode(wh);
        recorded.setQuantity(9);
        // This record has no SKU, so it is not among the 'S' rows that dealDamaged works through
        // below.
        Long id = whDamageWasteService.recordDamage(recorded);
        assertEquals(Integer.valueOf(9), jdbc.queryForObject("SELECT quantity FROM wh_damaged_rcd WHERE id = ?", Integer.class, id));
        // Inserted in the order 2 then 4, so the 2-unit row is the older one.
        for (int quantity : new int[] {2, 4}) {
            jdbc.update("INSERT INTO wh_damaged_rcd (warehouse_code, sku_code, quantity) VALUES (?, 'S', ?)", wh, quantity);
        }

        // Dealing 3 units oldest first: the 2-unit row drops to 0 and the remaining 1 comes from
        // the 4-unit row, leaving 3, which the assertions below check in list order.
        whDamageWasteService.dealDamaged("S", wh, 3, "CMD" + wh);

        List<WhDamagedRcd> left = whDamageWasteService.findDamagedRcdBySkuCodeAndWarehouseCode("S", wh);
        assertEquals(Integer.valueOf(0), left.get(0).getQuantity());
        assertEquals(Integer.valueOf(3), left.get(1).getQuantity());
        assertEquals("CMD" + wh, left.get(1).getCommandCode());
        // The result maps warehouse codes to records; this warehouse has the two 'S' rows, and the
        // SKU-less record is not among them.
        assertEquals(2, whDamageWasteService.findDamagedRcdBySkuCode("S").get(wh).size());
        try {
            // Only 3 units remain across the rows, so asking for 4 must throw.
            whDamageWasteService.dealDamaged("S", wh, 4, "CMD" + wh);
            fail("more than the records hold is refused");
        } catch (WarehouseException expected) {
        }
        // A sum still equal to 3 shows the refused call changed no row.
        assertEquals(Integer.valueOf(3), jdbc.queryForObject("SELECT SUM(quantity) FROM wh_damaged_rcd WHERE warehouse_code = ? AND sku_code = 'S'", Integer.class, wh));
    }
}
