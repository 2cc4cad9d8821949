/*
 * Integration tests of the outbound path, run against the database and the beans of the operation
 * facade's Spring context. Each test seeds its own rows through JdbcTemplate under a per-instance
 * prefix, calls one service step, and checks the rows it leaves. The steps covered are handing
 * waves to pickers, building a wave from commands with stock, and handing over a checked package
 * and booking its stock out. They also cover computing pick stock across commands and filling and
 * emptying distribution boxes. The tests share no rows with one another, so they can run in any
 * order.
 */
package com.ixdeto.pegasus.service.warehouse;

import com.ixdeto.pegasus.service.operation.PegasusOperationServiceFacade;
import com.ixdeto.pegasus.service.operation.SpringUtil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandSku;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSubmitHandRecord;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsWaitOutStockCond;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsCommandHandoverService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsConnectDistributionService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsConnectInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsConnectStartService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsTaskAssignService;
import com.ixdeto.pegasus.service.warehouse.vo.WhCommandPickStockInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectDistributionVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsTaskAssignReqVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsTaskAssignVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsWaitOutStockVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Outbound: a wave is made of the commands that have stock, pickers take the waiting waves one
 * each, and a checked package is handed over and leaves the handover shelf.
 */
public class WhOutboundJobTest {

    /**
     * One timestamp serves three purposes here. It builds the code prefix, it offsets the operator
     * ids, and it is the wave id in the distribution test, so these differ between runs.
     */
    private final long now = System.nanoTime();

    private final String phy = "O" + Long.toString(now, 36).toUpperCase();

    private final WhWmsTaskAssignService whWmsTaskAssignService;

    private final WhWmsCommandHandoverService whWmsCommandHandoverService;

    private final WhWmsConnectInfoService whWmsConnectInfoService;

    private final WhCommandService whCommandService;

    private final WhWmsConnectDistributionService whWmsConnectDistributionService;

    private final DataSource dataSource;

    /** The beans of the operation context as its facade builds it. */
    public WhOutboundJobTest() {
        PegasusOperationServiceFacade.getInstance();
        whWmsTaskAssignService = SpringUtil.getBean(WhWmsTaskAssignService.class);
        whWmsCommandHandoverService = SpringUtil.getBean(WhWmsCommandHandoverService.class);
        whWmsConnectInfoService = SpringUtil.getBean(WhWmsConnectInfoService.class);
        whCommandService = SpringUtil.getBean(WhCommandService.class);
        whWmsConnectDistributionService = SpringUtil.getBean(WhWmsConnectDistributionService.class);
        dataSource = SpringUtil.getBean(DataSource.class);
    }

    /**
     * Operator ids 1, 2 and 3 become now + 1, now + 2 and now + 3, so pickers from earlier runs do
     * not hold any of this run's waves.
     */
    private WhWmsTaskAssignReqVO pick(long operatorId, int taskType) {
        WhWmsTaskAssignReqVO req = new WhWmsTaskAssignReqVO();
        req.setPhysicalWarehouseCode(phy);
        req.setOperatorId(now + operatorId);
        req.setTaskType(taskType);
        return req;
    }

    @Test
    public void eachPickerTakesTheNextFreeWave() {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        long[] waves = new long[2];
        for (int i = 0; i < 2; i++) {
            // Both waves are bulk_order waves with connect_status 0 in this run's warehouse.
            jdbc.update("INSERT INTO wh_wms_connect_info (physical_warehouse_code, connect_type, connect_status) VALUES (?, 'bulk_order', 0)", phy);
            // MAX(id) right after the insert reads back the new wave's id, since no other rows use
            // this run's warehouse code.
            waves[i] = jdbc.queryForObject("SELECT MAX(id) FROM wh_wms_connect_info WHERE physical_warehouse_code = ?", Long.class, phy);
        }
        Integer picking = WhWmsTaskAssignVO.TASK_TYPE_CONNPICKSKU;
        // The reference code is the wave id as a string. Picker 1 gets the first wave and picker 2
        // the second.
        assertEquals(String.valueOf(waves[0]), whWmsTaskAssignService.taskAssignAuto(pick(1, picking)).getReferenceCode());
        assertEquals(String.valueOf(waves[1]), whWmsTaskAssignService.taskAssignAuto(pick(2, picking)).getReferenceCode());
        // Asking again, picker 1 gets its own first wave back rather than another one.
        assertEquals(String.valueOf(waves[0]), whWmsTaskAssignService.taskAssignAuto(pick(1, picking)).getReferenceCode());
        // Picker 3 gets null because both waves are taken.
        assertEquals(null, whWmsTaskAssignService.taskAssignAuto(pick(3, picking)));
        try {
            // 99 is not a known task type, so the call must throw rather than return null.
            whWmsTaskAssignService.taskAssignAuto(pick(3, 99));
            fail("an unknown task type is refused");
        } catch (WarehouseException expected) {
        }
    }

    @Test
    public void aHandedOverPackageLeavesTheHandoverShelfOnce() {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        String code = phy + "C";
        jdbc.update("INSERT INTO wh_physical_warehouse (code) VALUES (?)", phy);
        // A shelf of the handover house type; the stock rows below sit on it.
        jdbc.update("INSERT INTO wh_wms_house_shelves (code, physical_warehouse_code, house_type) VALUES (?, ?, 'HOUSE_TYPE_HANDOVER')", phy + "H", phy);
        // The row the service reads is seeded with in_out_type 21 and command_status 7.
        jdbc.update("INSERT INTO wh_command (code, reference_code, physical_warehouse_code, in_out_type, command_status) VALUES (?, ?, ?, 21, 7)", code, phy + "P", phy);
        // Five each of S1 and S2 on the handover shelf.
        jdbc.update("INSERT INTO wh_wms_sku_stock (physical_warehouse_code, house_type, shelves_code, sku_code, bar_code, sku_status, amount) VALUES (?, 'HOUSE_TYPE_HANDOVER', ?, 'S1', 'B1', 1, 5), (?, 'HOUSE_TYPE_HANDOVER', ?, 'S2', 'B2', 1, 5)",
                phy, phy + "H", phy, phy + "H");
        // Checked amounts are 2 of S1 and 3 of S2. The 4 of S3 is marked cancelled and must be
        // left out of the handover.
        jdbc.update("INSERT INTO wh_wms_command_check (command_code, sku_code, bar_code, sku_status, check_amount, cancel_flag) VALUES (?, 'S1', 'B1', 1, 2, 0), (?, 'S2', 'B2', 1, 3, 0), (?, 'S3', 'B3', 1, 4, 1)", code, code, code);
        WhCommand cmd = new WhCommand();
        cmd.setId(jdbc.queryForObject("SELECT id FROM wh_command WHERE code = ?", Long.class, code));
        cmd.setCode(code);
        cmd.setReferenceCode(phy + "P");
        cmd.setPhysicalWarehouseCode(phy);
        cmd.setInOutType(21);
        cmd.setCommandStatus(WhCommand.STATUS_HANDOVER);
        try {
            // Before its express number is set, the handover is refused.
            whWmsCommandHandoverService.processSubmitCommandHandover(cmd);
            fail("a package without an express number is refused");
        } catch (WarehouseException expected) {
        }
        cmd.setExpressNo("E" + phy);

        assertTrue(whWmsCommandHandoverService.commandHandover(cmd));
        whWmsCommandHandoverService.processSubmitCommandHandover(cmd);

        // After the handover the stored command status reads 9.
        assertEquals(Integer.valueOf(9), jdbc.queryForObject("SELECT command_status FROM wh_command WHERE code = ?", Integer.class, code));
        // The records take -(2 + 3) = -5 from the handover shelf. The cancelled check line's 4
        // does not count.
        assertEquals(Integer.valueOf(-5), jdbc.queryForObject("SELECT SUM(amount) FROM wh_wms_submit_hand_record WHERE receipt_no = ? AND shelves_code = ?", Integer.class, code, phy + "H"));
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT status FROM wh_command_out_finish WHERE command_code = ?", Integer.class, code));
        try {
            // A second handover of the same command is refused.
            whWmsCommandHandoverService.processSubmitCommandHandover(cmd);
            fail("a package is handed over once");
        } catch (WarehouseException expected) {
        }

        List<WhWmsSubmitHandRecord> booked = new ArrayList<>();
        // The auto-processing query can return records of any command, so only this command's
        // records are kept.
        for (WhWmsSubmitHandRecord record : whCommandService.autoProcessSubmitHandData()) {
            if (code.equals(record.getReceiptNo())) {
                booked.add(record);
            }
        }
        // Two records, one per uncancelled check line.
        assertEquals(2, booked.size());
        whCommandService.processSubmitData(booked);
        // Processing sets both records to status 1.
        assertEquals(Integer.valueOf(2), jdbc.queryForObject("SELECT COUNT(*) FROM wh_wms_submit_hand_record WHERE receipt_no = ? AND status = 1", Integer.class, code));
        // The shelf's 10 minus the 5 handed over leaves 5.
        assertEquals(Integer.valueOf(5), jdbc.queryForObject("SELECT SUM(amount) FROM wh_wms_sku_stock WHERE shelves_code = ?", Integer.class, phy + "H"));
    }

    @Test
    public void aWaveIsMadeOfTheCommandsNoWaveHolds() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Three sales-out commands in this run's warehouse, all with command_status 1.
        for (String code : new String[] {phy + "1", phy + "2", phy + "3"}) {
            jdbc.update("INSERT INTO wh_command (code, physical_warehouse_code, in_out_type, command_status) VALUES (?, ?, ?, 1)", code, phy, WhCommand.TYPE_SALES_OUT);
        }
        // Command 2 is already bound to a wave by an uncancelled link, so it is not waiting.
        jdbc.update("INSERT INTO wh_wms_command_connect (command_code, connect_id, cancel_flag) VALUES (?, 1, 0)", phy + "2");
        WhWmsWaitOutStockCond cond = new WhWmsWaitOutStockCond();
        cond.setPhysicalWarehouseCode(phy);
        // Only commands 1 and 3 are waiting.
        assertEquals(2, whWmsConnectInfoService.findWaitOutStockCommandByCond(cond).size());
        try {
            // A condition with no physical warehouse set is refused.
            whWmsConnectInfoService.findWaitOutStockCommandByCond(new WhWmsWaitOutStockCond());
            fail("a wave needs its physical warehouse");
        } catch (WarehouseException expected) {
        }

        // three new sales-out commands, the third short of stock: the wave takes the first two
        String pw = phy + "P", warehouse = phy + "W";
        jdbc.update("INSERT INTO wh_physical_warehouse (code) VALUES (?)", pw);
        // INSERT ... SELECT looks up the new physical warehouse's id, tying warehouse W to pw.
        jdbc.update("INSERT INTO wh_warehouse (code, physical_warehouse_id, commodity_status) SELECT ?, id, 1 FROM wh_physical_warehouse WHERE code = ?", warehouse, pw);
        jdbc.update("INSERT INTO wh_wms_house_shelves (code, physical_warehouse_code, house_type, shelves_type, sku_status, shelves_usable_status, sort_order) VALUES (?, ?, 'HOUSE_TYPE_NORMAL', 2, 1, 1, 1)", pw + "S", pw);
        jdbc.update("INSERT INTO wh_wms_sku_barcode (bar_code, sku_code, batch_no) VALUES (?, ?, 1)", phy + "A_1", phy + "A");
        // Two of A on the single shelf and no stock of B anywhere.
        jdbc.update("INSERT INTO wh_wms_sku_stock (physical_warehouse_code, house_type, shelves_code, sku_code, bar_code, sku_status, amount) VALUES (?, 'HOUSE_TYPE_NORMAL', ?, ?, ?, 1, 2)", pw, pw + "S", phy + "A", phy + "A_1");
        List<String> codes = new ArrayList<>();
        // The first two commands need one A each, which uses up the 2 in stock. The third needs a
        // B that is not there.
        for (String sku : new String[] {"A", "A", "B"}) {
            WhCommand command = new WhCommand();
            command.setInOutType(WhCommand.TYPE_SALES_OUT);
            command.setWarehouseCode(warehouse);
            command.setPhysicalWarehouseCode(pw);
            // codes.size() is read before the add, so the reference codes end in 0, 1 and 2.
            command.setReferenceCode(phy + "R" + codes.size());
            WhCommandSku line = new WhCommandSku();
            line.setSkuCode(phy + sku);
            line.setPlanedQuantity(1);
            command.setWhCommandSkuList(new ArrayList<>(Collections.singletonList(line)));
            codes.add(whCommandService.createCommandWithoutOccupy(command));
        }
        WhWmsConnectInfoVO wave = new WhWmsConnectInfoVO();
        wave.setPhysicalWarehouseCode(pw);
        wave.setConnectType("multi_product_multi_piece");
        wave.setConnectUserId(7L);
        wave.setWhCommandsCodes(new ArrayList<>(codes));
        wave.setWhCommands(new ArrayList<>());
        wave.setWhWmsCommandConnectVOs(new ArrayList<>());
        // All three command codes are offered and one wave comes back.
        List<WhWmsConnectInfoVO> made = whWmsConnectInfoService.createWhWmsConnectInfo(wave, 10);
        assertEquals(1, made.size());
        // The first command is linked to the new wave's id.
        assertEquals(made.get(0).getId(), jdbc.queryForObject("SELECT connect_id FROM wh_wms_command_connect WHERE command_code = ?", Long.class, codes.get(0)));
        // codes.toArray() fills the three placeholders. Only two of the three commands were
        // linked.
        assertEquals(Integer.valueOf(2), jdbc.queryForObject("SELECT COUNT(*) FROM wh_wms_command_connect WHERE command_code IN (?, ?, ?)", Integer.class, codes.toArray()));
        // The third command, short of B, is marked with failure_start_connect = 1.
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT failure_start_connect FROM wh_command WHERE code = ?", Integer.class, codes.get(2)));
    }

    @Test
    public void anAllotWaveShortOfStockNamesWhatTheReceiveAreaHolds() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        String pw = phy + "T", code = pw + "C", sku = pw + "A";
        jdbc.update("INSERT INTO wh_allot_rcd (code) VALUES (?)", pw + "R");
        jdbc.update("INSERT INTO wh_command (code, reference_code, physical_warehouse_code, in_out_type, command_status) VALUES (?, ?, ?, ?, ?)",
                code, pw + "R", pw, WhCommand.TYPE_ALLOT_OUT, WhCommand.STATUS_IN_PROCESSING);
        // INSERT ... SELECT finds the command's id. The command needs 2 of the SKU.
        jdbc.update("INSERT INTO wh_command_sku (command_id, sku_code, planed_quantity) SELECT id, ?, 2 FROM wh_command WHERE code = ?", sku, code);
        // Five of the SKU exist, but only on a receive-house shelf.
        jdbc.update("INSERT INTO wh_wms_sku_stock (physical_warehouse_code, house_type, shelves_code, sku_code, bar_code, sku_status, amount) VALUES (?, 'HOUSE_TYPE_RECEIVE', ?, ?, ?, 1, 5)", pw, pw + "S", sku, sku + "_1");
        WhWmsConnectInfoVO wave = new WhWmsConnectInfoVO();
        wave.setPhysicalWarehouseCode(pw);
        wave.setConnectType("multi_product_multi_piece");
        wave.setSkuStatus(1);
        wave.setConnectUserId(7L);
        wave.setWhCommandsCodes(new ArrayList<>(Collections.singletonList(code)));
        wave.setWhCommands(new ArrayList<>());
        wave.setWhWmsCommandConnectVOs(new ArrayList<>());
        try {
            whWmsConnectInfoService.createWhWmsConnectInfoAlt(wave, 1);
            fail("a wave short of stock is refused");
        } catch (WarehouseException expected) {
            // The message gives the amount needed, 2, as "code;amount,". After "--" it gives what
            // the receive area holds, 5, in the same form.
            assertEquals(sku + ";2,--" + sku + ";5,", expected.getMessage());
        }
    }

    @Test
    public void aCommandShortOfOneSkuLeavesItsOtherSkusToTheNext() {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        String pw = phy + "Q";
        // An area with the run's code; the area row has no physical warehouse.
        jdbc.update("INSERT INTO wh_wms_warehouse_area (code, house_type, type) VALUES (?, 'HOUSE_TYPE_NORMAL', 'NORMAL')", pw);
        jdbc.update("INSERT INTO wh_wms_house_shelves (code, physical_warehouse_code, house_type, shelves_type, sku_status, shelves_usable_status, sort_order) VALUES (?, ?, 'HOUSE_TYPE_NORMAL', 2, 1, 1, 1)", pw + "S", pw);
        jdbc.update("INSERT INTO wh_wms_sku_barcode (bar_code, sku_code, batch_no) VALUES (?, ?, 1)", pw + "A_1", pw + "A");
        // Exactly one A on the shelf.
        jdbc.update("INSERT INTO wh_wms_sku_stock (physical_warehouse_code, house_type, shelves_code, sku_code, bar_code, sku_status, amount) VALUES (?, 'HOUSE_TYPE_NORMAL', ?, ?, ?, 1, 1)", pw, pw + "S", pw + "A", pw + "A_1");
        // the first command needs the one A and a B that is not there; the second needs the A
        List<WhWmsWaitOutStockVO> commands = new ArrayList<>();
        for (String[] skus : new String[][] {{"A", "B"}, {"A"}}) {
            WhWmsWaitOutStockVO command = new WhWmsWaitOutStockVO();
            // Command codes end in 0 and 1 from commands.size() before each add.
            command.setCode(pw + commands.size());
            command.setWhCommandSkuList(new ArrayList<WhCommandSku>());
            for (String sku : skus) {
                WhCommandSku line = new WhCommandSku();
                line.setSkuCode(pw + sku);
                line.setPlanedQuantity(1);
                command.getWhCommandSkuList().add(line);
            }
            commands.add(command);
        }
        // The results come back in the same order as the commands given.
        List<WhCommandPickStockInfoVO> picked = SpringUtil.getBean(WhWmsConnectStartService.class).computePickStock(pw, 1, commands);
        // The first command lacks its B, so it is not enough even though the A was there.
        assertFalse(picked.get(0).isEnough());
        // The second command still gets the single A, so the first command's failure did not keep
        // the A for itself.
        assertTrue(picked.get(1).isEnough());
    }

    @Test
    public void aPickedWaveIsDistributedIntoBoxesAndABoxCanBeEmptied() {
        // The wave id is the per-instance timestamp, so no wave row is seeded and earlier runs'
        // lines are not found.
        long wave = now;
        List<WhWmsConnectDistributionVO> lines = new ArrayList<>();
        // Command C1 goes into box B1. Command C2 is split over boxes B1 and B2.
        for (String[] line : new String[][] {{"C1", "B1"}, {"C2", "B1"}, {"C2", "B2"}}) {
            WhWmsConnectDistributionVO distribution = new WhWmsConnectDistributionVO();
            distribution.setConnectId(wave);
            distribution.setCommandCode(phy + line[0]);
            distribution.setBoxNo(phy + line[1]);
            distribution.setSkuCode("S");
            distribution.setDistributAmount(1);
            lines.add(distribution);
        }
        // The test expects create to set an id on each given object, since lines.get(2).getId() is
        // read below.
        whWmsConnectDistributionService.create(lines, 7L);
        WhWmsConnectDistributionVO ofWave = new WhWmsConnectDistributionVO();
        ofWave.setConnectId(wave);
        List<WhWmsConnectDistributionVO> all = whWmsConnectDistributionService.findByCond(ofWave);
        assertEquals(3, all.size());
        // The 7L passed to create comes back as the line's pick SKU id.
        assertEquals(Long.valueOf(7), whWmsConnectDistributionService.findById(lines.get(2).getId()).getPickSkuId());

        // Emptying box B1 removes both of its lines, the one for C1 and one for C2.
        whWmsConnectDistributionService.batchDeleteConnectDistribution(wave, Collections.singletonList(phy + "B1"));
        List<WhWmsConnectDistributionVO> left = whWmsConnectDistributionService.findByCond(ofWave);
        assertEquals(1, left.size());
        // Only C2's line in box B2 is left.
        assertEquals(phy + "B2", left.get(0).getBoxNo());
    }
}
