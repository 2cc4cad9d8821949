package com.ixdeto.pegasus.service.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsWaitOutStockCond;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsCommandHandoverService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsConnectDistributionService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsConnectInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsTaskAssignService;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectDistributionVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsTaskAssignReqVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsTaskAssignVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Outbound: pickers take the waiting waves one each, and a checked package is handed over and
 * leaves the handover shelf.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:pegasus-service-operation/spring.xml")
public class WhOutboundJobTest {

    private final long now = System.nanoTime();

    private final String phy = "O" + Long.toString(now, 36).toUpperCase();

    @Autowired
    private WhWmsTaskAssignService whWmsTaskAssignService;

    @Autowired
    private WhWmsCommandHandoverService whWmsCommandHandoverService;

    @Autowired
    private WhWmsConnectInfoService whWmsConnectInfoService;

    @Autowired
    private WhWmsConnectDistributionService whWmsConnectDistributionService;

    @Autowired
    private DataSource dataSource;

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
            jdbc.update("INSERT INTO wh_wms_connect_info (physical_warehouse_code, connect_type, connect_status) VALUES (?, 'bulk_order', 0)", phy);
            waves[i] = jdbc.queryForObject("SELECT MAX(id) FROM wh_wms_connect_info WHERE physical_warehouse_code = ?", Long.class, phy);
        }
        Integer picking = WhWmsTaskAssignVO.TASK_TYPE_CONNPICKSKU;
        assertEquals(String.valueOf(waves[0]), whWmsTaskAssignService.taskAssignAuto(pick(1, picking)).getReferenceCode());
        assertEquals(String.valueOf(waves[1]), whWmsTaskAssignService.taskAssignAuto(pick(2, picking)).getReferenceCode());
        assertEquals(String.valueOf(waves[0]), whWmsTaskAssignService.taskAssignAuto(pick(1, picking)).getReferenceCode());
        assertEquals(null, whWmsTaskAssignService.taskAssignAuto(pick(3, picking)));
        try {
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
        jdbc.update("INSERT INTO wh_wms_house_shelves (code, physical_warehouse_code, house_type) VALUES (?, ?, 'HOUSE_TYPE_HANDOVER')", phy + "H", phy);
        jdbc.update("INSERT INTO wh_command (code, reference_code, physical_warehouse_code, in_out_type, command_status) VALUES (?, ?, ?, 21, 7)", code, phy + "P", phy);
        jdbc.update("INSERT INTO wh_wms_command_check (command_code, sku_code, bar_code, sku_status, check_amount, cancel_flag) VALUES (?, 'S1', 'B1', 1, 2, 0), (?, 'S2', 'B2', 1, 3, 0), (?, 'S3', 'B3', 1, 4, 1)", code, code, code);
        WhCommand cmd = new WhCommand();
        cmd.setId(jdbc.queryForObject("SELECT id FROM wh_command WHERE code = ?", Long.class, code));
        cmd.setCode(code);
        cmd.setReferenceCode(phy + "P");
        cmd.setPhysicalWarehouseCode(phy);
        cmd.setInOutType(21);
        cmd.setCommandStatus(WhCommand.STATUS_HANDOVER);
        try {
            whWmsCommandHandoverService.processSubmitCommandHandover(cmd);
            fail("a package without an express number is refused");
        } catch (WarehouseException expected) {
        }
        cmd.setExpressNo("E" + phy);

        assertTrue(whWmsCommandHandoverService.commandHandover(cmd));
        whWmsCommandHandoverService.processSubmitCommandHandover(cmd);

        assertEquals(Integer.valueOf(9), jdbc.queryForObject("SELECT command_status FROM wh_command WHERE code = ?", Integer.class, code));
        assertEquals(Integer.valueOf(-5), jdbc.queryForObject("SELECT SUM(amount) FROM wh_wms_submit_hand_record WHERE receipt_no = ? AND shelves_code = ?", Integer.class, code, phy + "H"));
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT status FROM wh_command_out_finish WHERE command_code = ?", Integer.class, code));
        try {
            whWmsCommandHandoverService.processSubmitCommandHandover(cmd);
            fail("a package is handed over once");
        } catch (WarehouseException expected) {
        }
    }

    @Test
    public void aWaveIsMadeOfTheCommandsNoWaveHolds() {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        for (String code : new String[] {phy + "1", phy + "2", phy + "3"}) {
            jdbc.update("INSERT INTO wh_command (code, physical_warehouse_code, in_out_type, command_status) VALUES (?, ?, ?, 1)", code, phy, WhCommand.TYPE_SALES_OUT);
        }
        jdbc.update("INSERT INTO wh_wms_command_connect (command_code, connect_id, cancel_flag) VALUES (?, 1, 0)", phy + "2");
        WhWmsWaitOutStockCond cond = new WhWmsWaitOutStockCond();
        cond.setPhysicalWarehouseCode(phy);
        assertEquals(2, whWmsConnectInfoService.findWaitOutStockCommandByCond(cond).size());
        try {
            whWmsConnectInfoService.findWaitOutStockCommandByCond(new WhWmsWaitOutStockCond());
            fail("a wave needs its physical warehouse");
        } catch (WarehouseException expected) {
        }
    }

    @Test
    public void aPickedWaveIsDistributedIntoBoxesAndABoxCanBeEmptied() {
        long wave = now;
        List<WhWmsConnectDistributionVO> lines = new ArrayList<>();
        for (String[] line : new String[][] {{"C1", "B1"}, {"C2", "B1"}, {"C2", "B2"}}) {
            WhWmsConnectDistributionVO distribution = new WhWmsConnectDistributionVO();
            distribution.setConnectId(wave);
            distribution.setCommandCode(phy + line[0]);
            distribution.setBoxNo(phy + line[1]);
            distribution.setSkuCode("S");
            distribution.setDistributAmount(1);
            lines.add(distribution);
        }
        whWmsConnectDistributionService.create(lines, 7L);
        WhWmsConnectDistributionVO ofWave = new WhWmsConnectDistributionVO();
        ofWave.setConnectId(wave);
        List<WhWmsConnectDistributionVO> all = whWmsConnectDistributionService.findByCond(ofWave);
        assertEquals(3, all.size());
        assertEquals(Long.valueOf(7), all.get(0).getPickSkuId());

        whWmsConnectDistributionService.batchDeleteConnectDistribution(wave, Collections.singletonList(phy + "B1"));
        List<WhWmsConnectDistributionVO> left = whWmsConnectDistributionService.findByCond(ofWave);
        assertEquals(1, left.size());
        assertEquals(phy + "B2", left.get(0).getBoxNo());
    }
}
