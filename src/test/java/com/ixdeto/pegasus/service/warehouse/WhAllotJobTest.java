/*
 * Exercises allotments end to end against the database and the services that SpringUtil hands out
 * once PegasusOperationServiceFacade.getInstance() has run, which is why every test calls it
 * before any lookup. Each test builds its own rows: warehouses() inserts two groups, two physical
 * warehouses and three logical warehouses through JdbcTemplate, stock() books inbound stock for
 * the two SKUs through WhInvService, and allot() builds a two-line allotment request. The tests
 * pass these to the WMS allotment service, the operation facade or the JIT reference services,
 * then read back statuses, commands, line counts and reference quantities. Nothing is deleted
 * afterwards, so every code carries the per-instance suffix to stay unique across tests and
 * repeated runs.
 */
package com.ixdeto.pegasus.service.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.ixdeto.pegasus.service.operation.PegasusOperationServiceFacade;
import com.ixdeto.pegasus.service.operation.cond.OpTransBtChannelCond;
import com.ixdeto.pegasus.service.operation.model.OpTransBtChannel;
import com.ixdeto.pegasus.service.operation.vo.OpTransBtChannelVO;
import com.ixdeto.pegasus.service.operation.vo.OpTransBtChnSkuVO;
import com.ixdeto.pegasus.service.operation.SpringUtil;
import com.ixdeto.pegasus.service.warehouse.cond.WhAllotCond;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcdSku;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhInvRcd;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.service.WhInvService;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotRcdVO;
import com.ixdeto.pegasus.service.warehouse.model.WhJitPackageSkuReference;
import com.ixdeto.pegasus.service.warehouse.service.WhJitPackageSkuReferenceService;
import com.ixdeto.pegasus.service.warehouse.vo.WhJitPackageSkuReferenceVO;
import com.ixdeto.wms.sservice.SWhAllotService;
import com.ixdeto.wms.sservice.SWhJitPackageSkuReferenceService;

/**
 * Allotments through the WMS allotment service that the operation part calls, as the operation
 * context wires it: created, found, finished and reverted between logical warehouses; a channel
 * transfer approved through the operation facade; and the JIT package-SKU references that an
 * allotment closes.
 */
public class WhAllotJobTest {

    /**
     * JUnit 4 creates a new instance for each test method, so each test gets its own base-36
     * upper-case nanoTime suffix, and the codes of its warehouses, SKUs, channels and references
     * cannot clash with rows left behind by earlier tests or runs.
     */
    private final String suffix = Long.toString(System.nanoTime(), 36).toUpperCase();
    private final String skuA = "ASA" + suffix;
    private final String skuB = "ASB" + suffix;

    /**
     * Always yields exactly two lines, skuA then skuB, on a normal allotment created by user 1;
     * for example allot(wh[0], wh[1], 2, 1) asks to move 2 of skuA and 1 of skuB from WA to WB.
     */
    private WhAllotRcdVO allot(String source, String target, int quantityA, int quantityB) {
        WhAllotRcdVO vo = new WhAllotRcdVO();
        vo.setAllotType(WhAllotRcd.TYPE_NORMAL);
        vo.setSourceWarehouseCode(source);
        vo.setTargetWarehouseCode(target);
        vo.setCreateUserId(1);
        List<WhAllotRcdSku> lines = new ArrayList<>();
        // Each pair is an untyped {sku, quantity} row; the int literals autobox to Integer, so the
        // (Integer) cast below succeeds.
        for (Object[] line : new Object[][] {{skuA, quantityA}, {skuB, quantityB}}) {
            WhAllotRcdSku sku = new WhAllotRcdSku();
            sku.setSkuCode((String) line[0]);
            sku.setQuantity((Integer) line[1]);
            lines.add(sku);
        }
        vo.setWhAllotRcdSkuList(lines);
        return vo;
    }

    /** Two groups: A holds warehouses A and C on one physical warehouse, B holds warehouse B. */
    private String[] warehouses(JdbcTemplate jdbc) {
        // The three codes come back in the order WA, WB, WC, and the tests index them as wh[0],
        // wh[1] and wh[2].
        String[] codes = {"WA" + suffix, "WB" + suffix, "WC" + suffix};
        long[] groups = new long[2];
        long[] physical = new long[2];
        for (int i = 0; i < 2; i++) {
            // The id is read back by code right after the insert; queryForObject requires exactly
            // one matching row, which the suffixed code ensures on every call.
            jdbc.update("INSERT INTO wh_warehouse_group (code, name, type) VALUES (?, ?, 0)", "G" + i + suffix, "G" + i + suffix);
            groups[i] = jdbc.queryForObject("SELECT id FROM wh_warehouse_group WHERE code = ?", Long.class, "G" + i + suffix);
            jdbc.update("INSERT INTO wh_physical_warehouse (code, warehouse_group_id, warehouse_type, is_online, warehouse_status) VALUES (?, ?, 1, 1, 1)", "P" + i + suffix, groups[i]);
            physical[i] = jdbc.queryForObject("SELECT id FROM wh_physical_warehouse WHERE code = ?", Long.class, "P" + i + suffix);
        }
        // Maps each logical warehouse to the group and physical index it uses: WA goes to 0, WB to
        // 1 and WC to 0. WA and WC therefore share G0 and P0, while WB sits alone on G1 and P1.
        int[] of = {0, 1, 0};
        for (int i = 0; i < 3; i++) {
            jdbc.update("INSERT INTO wh_warehouse (code, name, commodity_status, physical_warehouse_id, warehouse_group_id, warehouse_status) VALUES (?, ?, 1, ?, ?, 1)",
                    codes[i], codes[i], physical[of[i]], groups[of[i]]);
        }
        return codes;
    }

    @Test
    public void allotmentsAreCreatedFoundFinishedAndReverted() throws Exception {
        // The returned facade is not used here; the call only has to run before the first
        // SpringUtil lookup.
        PegasusOperationServiceFacade.getInstance();
        SWhAllotService allots = SpringUtil.getBean(SWhAllotService.class);
        WhCommandService commands = SpringUtil.getBean(WhCommandService.class);
        // The DataSource bean is looked up by its name and wrapped in a JdbcTemplate only to
        // insert the warehouse rows.
        String[] wh = warehouses(new JdbcTemplate((DataSource) SpringUtil.getBean("dataSource")));
        // 10 of each SKU in WA covers every allotment in this test: skuA needs 2 + 1 + 3 = 6 and
        // skuB needs 1 + 1 + 2 = 4 before the revert brings the last move back.
        stock(wh[0], 10);

        // Between groups: waits for its out command, which holds the stock.
        String code = allots.createAllotRcd(allot(wh[0], wh[1], 2, 1));
        // Looked up with true here, where the two lines are counted; later lookups pass false and
        // read only the status.
        WhAllotRcdVO created = allots.findAllotRcdByCode(code, true);
        assertEquals(WhAllotRcd.STATUS_WAIT_FOR_OUTBOUND, created.getAllotStatus());
        assertEquals(2, created.getWhAllotRcdSkuList().size());
        WhAllotCond cond = new WhAllotCond();
        cond.setSourceWarehouseCode(wh[0]);
        // Exactly one, because the second allotment from wh[0] has not been created yet.
        assertEquals(1, allots.findAllotRcdByCond(cond).size());
        // The out command is found by its type plus the allotment code as reference, and it is
        // still in processing while the allotment waits for outbound.
        assertEquals(WhCommand.STATUS_IN_PROCESSING, commands.findCommandByTypeAndReferenceCode(WhCommand.TYPE_ALLOT_OUT, code, false).getCommandStatus());

        // Created with its out command finished.
        String finished = allots.createAllotRcdAndFinishCommand(allot(wh[0], wh[1], 1, 1), WhCommand.TYPE_ALLOT_OUT, false);
        assertEquals(WhCommand.STATUS_FINISHED, commands.findCommandByTypeAndReferenceCode(WhCommand.TYPE_ALLOT_OUT, finished, false).getCommandStatus());
        assertEquals(WhAllotRcd.STATUS_WAIT_FOR_INBOUND, allots.findAllotRcdByCode(finished, false).getAllotStatus());

        // Within a group: moved and finished at once; reverted by the opposite move.
        String moved = allots.createAllotRcd(allot(wh[0], wh[2], 3, 2));
        assertEquals(WhAllotRcd.STATUS_FINISHED, allots.findAllotRcdByCode(moved, false).getAllotStatus());
        // The revert shows up as a new allotment running the other way, WC to WA. Exactly one
        // allotment then leaves wh[2], because nothing else in this test uses WC as its source.
        allots.revertAllotRcd(moved);
        cond = new WhAllotCond();
        cond.setSourceWarehouseCode(wh[2]);
        List<WhAllotRcdVO> reverted = allots.findAllotRcdByCond(cond);
        assertEquals(1, reverted.size());
        assertEquals(wh[0], reverted.get(0).getTargetWarehouseCode());
        assertEquals(WhAllotRcd.STATUS_FINISHED, reverted.get(0).getAllotStatus());

        // The same warehouse on both sides is refused.
        try {
            allots.createAllotRcd(allot(wh[0], wh[0], 1, 1));
            fail("allotted a warehouse to itself");
        } catch (WarehouseException expected) {
            // The refusal arrives as a WarehouseException carrying error code CO0001; fail is
            // reached only if no exception is thrown.
            assertEquals("CO0001", expected.getErrorCode());
        }
    }

    @Test
    public void aChannelTransferApprovedThroughTheFacadeMovesItsStock() throws Exception {
        PegasusOperationServiceFacade facade = PegasusOperationServiceFacade.getInstance();
        JdbcTemplate jdbc = new JdbcTemplate((DataSource) SpringUtil.getBean("dataSource"));
        String[] wh = warehouses(jdbc);
        stock(wh[0], 10);
        // One multi-row insert creates both channels: the source sells from WA and the target from
        // WC. Both warehouses are in G0, so the allotment made on approval is finished at once.
        jdbc.update("INSERT INTO op_channel (code, name, warehouse_for_sales) VALUES (?, ?, ?), (?, ?, ?)",
                "CS" + suffix, "CS" + suffix, wh[0], "CT" + suffix, "CT" + suffix, wh[2]);
        OpTransBtChannelVO transfer = new OpTransBtChannelVO();
        transfer.setSourceChannelCode("CS" + suffix);
        transfer.setTargetChannelCode("CT" + suffix);
        transfer.setTransStatus(OpTransBtChannel.STATUS_PROCESSING);
        transfer.setIsSelf(0);
        List<OpTransBtChnSkuVO> skus = new ArrayList<>();
        for (String sku : new String[] {skuA, skuB}) {
            OpTransBtChnSkuVO line = new OpTransBtChnSkuVO();
            line.setSkuCode(sku);
            // 4 of each SKU out of the 10 stocked in WA.
            line.setQuantity(4);
            skus.add(line);
        }
        transfer.setTransBtChnSkuVOs(skus);
        assertTrue(facade.createTransBtChannel(transfer));
        OpTransBtChannelCond cond = new OpTransBtChannelCond();
        cond.setSourceChannelCode("CS" + suffix);
        // get(0) is this test's transfer, because the source channel code is unique to it.
        Long id = facade.findTransBtChannelByCond(cond).get(0).getId();

        assertTrue(facade.approveTransBtChannel(id, 1));
        OpTransBtChannelVO approved = facade.findTransBtChannelById(id);
        // Approval leaves the transfer itself in PROCESSING; only the allotment it links to is
        // finished.
        assertEquals(OpTransBtChannel.STATUS_PROCESSING, approved.getTransStatus());
        // The link between the two is the allotment code that approval stores on the transfer.
        WhAllotRcdVO allot = SpringUtil.getBean(SWhAllotService.class).findAllotRcdByCode(approved.getWhAllotCode(), true);
        assertEquals(WhAllotRcd.STATUS_FINISHED, allot.getAllotStatus());
        assertEquals(wh[2], allot.getTargetWarehouseCode());
        assertEquals(2, allot.getWhAllotRcdSkuList().size());
    }

    /**
     * Books one inbound record of the given quantity for each of skuA and skuB, fetching
     * WhInvService from SpringUtil on every pass.
     */
    private void stock(String warehouse, int quantity) {
        for (String sku : new String[] {skuA, skuB}) {
            WhInvRcd rcd = new WhInvRcd();
            rcd.setWarehouseCode(warehouse);
            rcd.setSkuCode(sku);
            rcd.setQuantity(quantity);
            rcd.setInOutType(1);
            SpringUtil.getBean(WhInvService.class).record(rcd);
        }
    }

    @Test
    public void jitPackageSkuReferencesAreFoundAndClosedByTheirAllotment() throws Exception {
        PegasusOperationServiceFacade.getInstance();
        SWhJitPackageSkuReferenceService jit = SpringUtil.getBean(SWhJitPackageSkuReferenceService.class);
        String[] wh = warehouses(new JdbcTemplate((DataSource) SpringUtil.getBean("dataSource")));
        String packageCode = "PK" + suffix;
        List<WhJitPackageSkuReferenceVO> references = new ArrayList<>();
        // Two references for skuA in one package: R1 wants 3 in WB and R2 wants 2 in WC.
        for (Object[] r : new Object[][] {{"R1" + suffix, wh[1], 3}, {"R2" + suffix, wh[2], 2}}) {
            WhJitPackageSkuReferenceVO vo = new WhJitPackageSkuReferenceVO();
            vo.setReferenceCode((String) r[0]);
            vo.setPackageCode(packageCode);
            vo.setSkuCode(skuA);
            vo.setWarehouseCode((String) r[1]);
            vo.setQuantity((Integer) r[2]);
            vo.setType(1);
            references.add(vo);
        }
        SpringUtil.getBean(WhJitPackageSkuReferenceService.class).createWhJitPackageSkuReference(references);

        assertEquals(2, jit.findJitPackageSkuByPackageCode(Collections.singletonList(packageCode)).size());
        // The assigned number sums the open references: 3 + 2 = 5.
        assertEquals(Integer.valueOf(5), jit.countAssigndNumber(packageCode, skuA));
        assertEquals(2, jit.findNeedAllotByReferenceCode(packageCode, skuA).size());
        // R1 points at WB, which warehouses() placed on physical warehouse P1.
        assertEquals("P1" + suffix, jit.findPopWarehouseByReferenceCode("R1" + suffix).getPhysicalWarehouseCode());

        // An allotment whose JD stock sync fails for every line is not made and leaves it open.
        stock(wh[0], 5);
        WhAllotRcdVO refused = allot(wh[0], wh[1], 3, 1);
        // Every line is flagged for third-party stock sync, and the allotment carries R1, so the
        // refusal below has to leave R1 open.
        refused.getWhAllotRcdSkuList().forEach(line -> line.setSyncThridParty(true));
        refused.setJitPackageSkuRefCode("R1" + suffix);
        // The system property maps WA to a sync channel only for this one call; clearing it in
        // finally keeps it from leaking into later calls or tests.
        System.setProperty("commdata.jdWarehouseChannels", wh[0] + ":JD" + suffix);
        try {
            // The failure comes back as the returned string, which is checked only for its leading
            // text; no exception is thrown.
            assertTrue(SpringUtil.getBean(SWhAllotService.class).createAllotRcd(refused).startsWith("创建调拨单失败"));
        } finally {
            System.clearProperty("commdata.jdWarehouseChannels");
        }
        // Both references are still returned as needing allotment after the refused creation.
        assertEquals(2, jit.findNeedAllotByPackageCodeAndSkuCode(packageCode, skuA, 1).size());

        // An allotment made for the first reference closes it.
        WhAllotRcdVO allot = allot(wh[0], wh[1], 3, 1);
        // The same request without the sync flags carries R1's reference code, so creating it
        // closes R1.
        allot.setJitPackageSkuRefCode("R1" + suffix);
        SpringUtil.getBean(SWhAllotService.class).createAllotRcd(allot);
        List<WhJitPackageSkuReferenceVO> open = jit.findNeedAllotByPackageCodeAndSkuCode(packageCode, skuA, 1);
        assertEquals(1, open.size());
        assertEquals("R2" + suffix, open.get(0).getReferenceCode());
        // With R1 closed, only R2's 2 remain assigned.
        assertEquals(Integer.valueOf(2), jit.countAssigndNumber(packageCode, skuA));

        // The second reference, cancelled by one through its key, holds one.
        WhJitPackageSkuReferenceService referenceService = SpringUtil.getBean(WhJitPackageSkuReferenceService.class);
        // Only the id and the cancel quantity are set on this object; the update is made through
        // the reference's primary key.
        WhJitPackageSkuReference cancel = new WhJitPackageSkuReference();
        cancel.setId(referenceService.findByReferenceCode("R2" + suffix).get(0).getId());
        cancel.setCancleQuantity(1);
        assertTrue(referenceService.updateByPrimaryKeySelective(cancel));
        // Cancelling 1 of R2's 2 leaves 2 - 1 = 1 assigned.
        assertEquals(Integer.valueOf(1), jit.countAssigndNumber(packageCode, skuA));
    }
}
