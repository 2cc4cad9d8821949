/*
 * Exercises PegasusOperationServiceFacade's cross-border package operations on one seeded order
 * and package. It stores e-wharf messages for a known and an unknown package code, writes and
 * merges the package's bonded state, and takes an e-port push record from pending to pushed to
 * deleted. It then saves two declarations at different times and checks the per-package,
 * newest-state and overseas queries. Seeding goes through its own JdbcTemplate built from
 * PegasusHost settings. The package id read back after the insert ties the bonded-state and
 * declaration calls to that package.
 */
package com.ixdeto.pegasus.service.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixdeto.pegasus.host.PegasusHost;
import com.ixdeto.pegasus.service.operation.model.OpEBondenMessage;
import com.ixdeto.pegasus.service.operation.model.OpEBondenPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeclaration;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeclarationExample;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageEportCustomsRcdVO;
import com.ixdeto.pegasus.service.operation.vo.eBonded.EBondedMsg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * XB: a cross-border package's e-wharf messages, bonded-warehouse state, e-port push records and
 * declarations; a message for a package the shop does not know is kept as unusual.
 */
public class CrossBorderPackageTest {

    @Test
    public void crossBorderPackage() throws Exception {
        // Taking nanoTime modulo 100000000000 keeps r to at most eight base-36 characters, so the
        // codes stay short yet unlikely to repeat.
        String r = Long.toString(System.nanoTime() % 100000000000L, 36).toUpperCase();
        Properties settings = PegasusHost.settings();
        JdbcTemplate jdbc = new JdbcTemplate(new DriverManagerDataSource(settings.getProperty("jdbc.url"),
                settings.getProperty("jdbc.username"), settings.getProperty("jdbc.password")));
        jdbc.update("INSERT INTO op_sales_order (code, cross_border_flag) VALUES (?, 2)", "SO" + r);
        Long orderId = jdbc.queryForObject("SELECT id FROM op_sales_order WHERE code = ?", Long.class, "SO" + r);
        // Cross-border flag 2 matches the order's, and the package is seeded with status 12.
        jdbc.update("INSERT INTO op_so_package (code, sales_order_id, cross_border_flag, package_status) VALUES (?, ?, 2, 12)", "P" + r, orderId);
        int packageId = jdbc.queryForObject("SELECT id FROM op_so_package WHERE code = ?", Integer.class, "P" + r);
        PegasusOperationServiceFacade facade = PegasusOperationServiceFacade.getInstance();

        // The lookup returns rows as maps, with the code under the key "packageCode".
        assertEquals("P" + r, facade.getPackageCodeByOrderCode("SO" + r).get(0).get("packageCode"));
        assertTrue(facade.createEBondedMsg(eWharfMessage("P" + r)));
        // A message for a package code not in the database is still stored, and creation returns
        // true.
        assertTrue(facade.createEBondedMsg(eWharfMessage("X" + r)));
        OpEBondenMessage unknown = facade.listOpEBondenMessageByPackageCode("X" + r).get(0);
        // The unusual flag, operate status and reason are joined with "/" and checked against one
        // expected string; the unknown package's message must carry unusual 1 and status 1.
        assertEquals("1/1/包裹在SCM中不存在", unknown.getUnusual() + "/" + unknown.getOperatStatus() + "/" + unknown.getUnusualReason());
        List<OpEBondenMessage> messages = facade.listOpEBondenMessageByPackageCode("P" + r);
        assertEquals(1, messages.size());
        // The message for the known package is stored with operate status 0.
        assertEquals(Integer.valueOf(0), messages.get(0).getOperatStatus());

        OpEBondenPackage bonded = new OpEBondenPackage();
        bonded.setPackageId(packageId);
        bonded.setCusStateus(1);
        assertTrue(facade.insertOrUpdateOpEBondenPackage(bonded));
        OpEBondenPackage again = new OpEBondenPackage();
        again.setPackageId(packageId);
        again.setBondedWarehouseStatus(3);
        // A second write with the same package id must update the existing row: there stays one
        // row, cusStateus keeps 1 and bondedWarehouseStatus becomes 3.
        assertTrue(facade.insertOrUpdateOpEBondenPackage(again));
        List<OpEBondenPackage> stored = facade.listOpEBondenPackageByPackageIds(Collections.singletonList(packageId));
        assertEquals(1, stored.size());
        assertEquals(Integer.valueOf(1), stored.get(0).getCusStateus());
        assertEquals(Integer.valueOf(3), facade.findOpEBondenPackageByPackageId(packageId).getBondedWarehouseStatus());
        // Without a package id the write returns false.
        assertFalse(facade.insertOrUpdateOpEBondenPackage(new OpEBondenPackage()));

        OpSoPackageEportCustomsRcdVO rcd = new OpSoPackageEportCustomsRcdVO();
        rcd.setPackageCode("P" + r);
        rcd.setGuid("G" + r);
        rcd.setPushStatus(0);
        assertTrue(facade.insertPackagePushEportRcd(rcd));
        Long rcdId = facade.selectIdByCode("P" + r);
        // With push status 0 the record is listed as still to be pushed.
        assertEquals(Collections.singletonList("P" + r), facade.findNeedPushPackageCodesNoLimit("P" + r));
        assertEquals("P" + r, facade.getPackageCodeByGuid("G" + r));
        rcd.setId(rcdId);
        rcd.setPushStatus(1);
        assertTrue(facade.updatePackagePushEportRcd(rcd));
        // Once push status is 1, the package is no longer listed as needing a push.
        assertTrue(facade.findNeedPushPackageCodesByOrderSn("P" + r).isEmpty());
        assertTrue(facade.deletePackagePushEportRcd(rcdId));
        // After deletion, the id lookup by package code returns null.
        assertEquals(null, facade.selectIdByCode("P" + r));

        // DECLARED is stamped one hour ago and CLEARED two hours ago; the second argument is null.
        facade.savePackageDeclaration(declaration(packageId, "P" + r, "E" + r, "DECLARED", 1), null);
        facade.savePackageDeclaration(declaration(packageId, "P" + r, "E" + r, "CLEARED", 2), null);
        OpSoPackageDeclaration byPackage = new OpSoPackageDeclaration();
        byPackage.setPackageId((long) packageId);
        // The per-package query must return DECLARED first, the state with the later time.
        assertEquals("DECLARED", facade.selectNewestPackageTimeByPackageId(byPackage).get(0).getPackageState());
        assertEquals(2, facade.findOverseaPackageByCode("E" + r).size());
        List<String> newest = new ArrayList<>();
        // An empty example covers every package, so results are filtered to this package id.
        for (OpSoPackageDeclaration d : facade.selectNewestPackageStateByExample(new OpSoPackageDeclarationExample())) {
            // getPackageId returns a Long that is unboxed for the comparison with the int
            // packageId.
            if (d.getPackageId() == packageId) {
                newest.add(d.getPackageState());
            }
        }
        // The newest-state query must give exactly one row for this package, with state CLEARED.
        assertEquals(Collections.singletonList("CLEARED"), newest);
        int all = 0;
        for (OpSoPackageDeclaration d : facade.getPackageDeclarationByCondition(new OpSoPackageDeclarationExample())) {
            all += d.getPackageId() == packageId ? 1 : 0;
        }
        // The unfiltered condition query must return both declarations for this package.
        assertEquals(2, all);
    }

    /**
     * Builds a message for one package code with a fixed type, status and notice time.
     */
    private static EBondedMsg eWharfMessage(String packageCode) {
        EBondedMsg msg = new EBondedMsg();
        msg.setMerchOrderSn(packageCode);
        msg.setNotiType(20);
        msg.setNotiStatus(2);
        msg.setNotiTime("2026-01-02 03:04:05");
        return msg;
    }

    private static OpSoPackageDeclaration declaration(long packageId, String code, String expressNo, String state, int hoursAgo) {
        OpSoPackageDeclaration declaration = new OpSoPackageDeclaration();
        declaration.setPackageId(packageId);
        declaration.setPackageCode(code);
        declaration.setExpressNo(expressNo);
        declaration.setPackageState(state);
        // Subtracts hoursAgo × 3,600,000 ms from now; the long literal keeps the product in long
        // arithmetic, e.g. 2 gives 7,200,000 ms earlier.
        declaration.setStateTime(new Date(System.currentTimeMillis() - hoursAgo * 3600000L));
        return declaration;
    }
}
