/*
 * Integration tests for same-city deliveries, run through the facade against the live database,
 * with packages, deliveries, configs and relations seeded by JDBC. The first test finds a seeded
 * flash delivery by its package, is refused a second delivery for that package, then pushes the
 * same completion message twice and checks it is processed once. The second test creates a JD
 * delivery and a flash delivery for packages of a seeded warehouse, then adds an extra fee. The
 * third test adds statements of account, marks one checked and pages them by month. Codes carry
 * the run suffix R, so the lookups match only this run's rows.
 */
package com.ixdeto.pegasus.service.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.common.Pagination;
import com.ixdeto.pegasus.host.PegasusHost;
import com.ixdeto.pegasus.service.operation.cond.OpJdExpressDeliveryCond;
import com.ixdeto.pegasus.service.operation.cond.OpStatementOfAccountCond;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpJDExpressMessage;
import com.ixdeto.pegasus.service.operation.vo.fts.OpFtsReceiveMessageVO;
import com.ixdeto.pegasus.service.operation.vo.OpJdExpressCityDeliveryVO;
import com.ixdeto.pegasus.service.operation.vo.OpStatementOfAccountVO;
import com.ixdeto.pegasus.service.warehouse.WMSConstants;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * Same-city deliveries through the operation facade: new packages sent by JD and by flash delivery
 * from their warehouse's coordinates and store, the courier's pushed trace messages move the
 * delivery and its package along, a package already bound to a delivery can't get another, and
 * the companies' statements of account are kept and checked.
 */
public class OpCityDeliveryTest {

    /**
     * Run suffix, as in the other tests: nanoTime modulo 10^11, in upper-case base 36.
     */
    private static final String R = Long.toString(System.nanoTime() % 100000000000L, 36).toUpperCase();

    private static PegasusOperationServiceFacade facade;
    private static JdbcTemplate jdbc;

    /**
     * The database comes from the host settings. The facade singleton is shared by all the tests.
     */
    @BeforeClass
    public static void start() throws Exception {
        Properties settings = PegasusHost.settings();
        jdbc = new JdbcTemplate(new DriverManagerDataSource(settings.getProperty("jdbc.url"),
                settings.getProperty("jdbc.username"), settings.getProperty("jdbc.password")));
        facade = PegasusOperationServiceFacade.getInstance();
    }

    @Test
    public void pushedFinishedMessageDeliversThePackageOnceAndABoundPackageGetsNoSecondDelivery() throws Exception {
        // The fixed package prefix plus the suffix keeps the package code unique per run.
        String expressNo = "FT" + R, packageCode = "SO2026121700000001" + R;
        // The package starts at status 13. The processed message is expected to move it to 14.
        jdbc.update("insert into op_so_package (code, package_status) values (?, 13)", packageCode);
        // The delivery starts at express status 1, with the flash express type that the later
        // lookups pass.
        jdbc.update("insert into op_jd_express_city_delivery (express_no, express_type, express_status, physical_warehouse_code) values (?, ?, 1, 'PW1')",
                expressNo, WMSConstants.ExpressType.FLASH_TO_SEND);
        jdbc.update("insert into op_express_config (code, express_type, status) values (?, ?, 0)", expressNo, WMSConstants.ExpressType.FLASH_TO_SEND);
        // The relation row, with status 1, binds the express number to the package. The searches
        // by package code and the refused second creation depend on it.
        jdbc.update("insert into op_express_business_relation (express_no, reference_code, reference_type, status) values (?, ?, 2, 1)", expressNo, packageCode);

        // The condition searches by package code and asks for the bound package codes and the
        // latest trace to be filled in on each result.
        OpJdExpressDeliveryCond cond = new OpJdExpressDeliveryCond();
        cond.setRelationCode(packageCode);
        cond.setFetchRefCodes(true);
        cond.setFetchLatestTrack(true);
        cond.setCurrpage(1);
        cond.setPagenum(10);
        Pagination<OpJdExpressCityDeliveryVO> page = facade.findOpJdExpressCityDeliveryByCondPage(cond);
        assertEquals(1, page.getRecord());
        assertEquals(WMSConstants.ExpressType.FLASH_TO_SEND, page.getResultList().get(0).getExpressType());
        assertEquals(Arrays.asList(packageCode), page.getResultList().get(0).getRefCodes());
        // Lookup by express number and type. A later lookup passes a null type and still finds the
        // delivery.
        assertEquals(expressNo, facade.findOpJdExpressCityDeliveryByExpressInfo(expressNo, WMSConstants.ExpressType.FLASH_TO_SEND).getExpressNo());
        assertEquals(Arrays.asList(packageCode), facade.findOpJdExpressCityDeliveryByRefCodes(Arrays.asList(packageCode)).get(0).getRefCodes());

        // Creating a delivery for a package that is already bound must throw OperationException
        // with error code OP0004. fail is reached only if nothing is thrown.
        try {
            OpJdExpressCityDeliveryVO again = new OpJdExpressCityDeliveryVO();
            again.setRefCodes(Arrays.asList(packageCode));
            again.setExpressType(WMSConstants.ExpressType.FLASH_TO_SEND);
            facade.createCityDeliveryOrder(again);
            fail("a package already bound to a same-city delivery");
        } catch (OperationException e) {
            assertEquals("OP0004", e.getErrorCode());
        }

        // The pushed message carries the delivery's express number, the package code, status 50
        // and a status description.
        OpFtsReceiveMessageVO message = new OpFtsReceiveMessageVO();
        message.setIssOrderNo(expressNo);
        message.setOrderNo(packageCode);
        message.setStatus(50);
        message.setStatusDesc("已完成");
        assertTrue(facade.ftsExpressTraceSubscribeMessage(message));
        // The identical message is pushed twice and both calls return true, yet only one message
        // row is kept, with process status 1.
        assertTrue(facade.ftsExpressTraceSubscribeMessage(message));

        List<OpJDExpressMessage> messages = facade.listOpJDExpressMessageByExpressNos(Arrays.asList(expressNo));
        assertEquals(1, messages.size());
        assertEquals(Integer.valueOf(1), messages.get(0).getProcessStatus());
        // After processing, the delivery's express status is 9, its latest track is the message's
        // description, and the package status is 14.
        assertEquals(Integer.valueOf(9), facade.findOpJdExpressCityDeliveryByExpressInfo(expressNo, null).getExpressStatus());
        assertEquals("已完成", facade.findOpJdExpressCityDeliveryByCondPage(cond).getResultList().get(0).getLatestTrack());
        assertEquals(Integer.valueOf(14), jdbc.queryForObject("select package_status from op_so_package where code = ?", Integer.class, packageCode));
        // Each map's expressStatus value is read through Number, so any integral type the query
        // returns compares with 9.
        assertTrue(facade.countExpressStatusByCond(cond).stream().anyMatch(m -> Integer.valueOf(9).equals(((Number) m.get("expressStatus")).intValue())));
    }

    @Test
    public void newPackagesAreSentByJdAndFlashDeliveryFromTheirWarehouse() throws Exception {
        // PackageTestData seeds the warehouse, order and packages. The group code is G plus the
        // returned warehouse code, and the physical warehouse code is P plus it.
        PackageTestData d = new PackageTestData();
        String warehouse = d.warehouse("CD", "CD" + R, 5);
        // Gives the group type 2 and the physical warehouse both coordinate pairs and a store id
        // before any delivery is created.
        jdbc.update("update wh_warehouse_group set type = 2 where code = ?", "G" + warehouse);
        jdbc.update("update wh_physical_warehouse set latitude = 31.2, longitude = 121.4, bmap_latitude = 31.21, bmap_longitude = 121.41, "
                + "fts_store_id = 88 where code = ?", "P" + warehouse);
        long orderId = d.order("CD", 3);
        // One new package per express type, so neither is already bound. The type is part of the
        // package code to keep the two apart.
        for (Integer type : Arrays.asList(WMSConstants.ExpressType.JD_JSD, WMSConstants.ExpressType.FLASH_TO_SEND)) {
            String packageCode = "SO2026121700000002" + type + R;
            d.pack(orderId, packageCode, 12, warehouse, "CD" + R, 1);
            OpJdExpressCityDeliveryVO vo = new OpJdExpressCityDeliveryVO();
            vo.setRefCodes(Arrays.asList(packageCode));
            vo.setExpressType(type);
            vo.setPhysicalWarehouseCode("P" + warehouse);
            vo.setReceiver("R" + R);
            vo.setReceiveAddress("Road 1");
            vo.setReceiveMobile("13800000000");
            vo.setLatitude("31.3");
            vo.setLongitude("121.5");
            vo.setWeight(java.math.BigDecimal.ONE);
            vo.setGoodsMoney(java.math.BigDecimal.TEN);
            vo.setGoodsType(1);
            // createCityDeliveryOrder returns the new express number, and the lookup by package
            // code must return the same one.
            String expressNo = facade.createCityDeliveryOrder(vo);
            assertEquals(expressNo, facade.findOpJdExpressCityDeliveryByRefCodes(Arrays.asList(packageCode)).get(0).getExpressNo());
        }
        // a first extra fee on a flash delivery created without one
        String flash = facade.findOpJdExpressCityDeliveryByRefCodes(Arrays.asList("SO2026121700000002" + WMSConstants.ExpressType.FLASH_TO_SEND + R)).get(0).getExpressNo();
        // ftsAddition puts a fee of 2 on the flash delivery, which reads back as the string "2".
        facade.ftsAddition(flash, 2);
        assertEquals("2", facade.findOpJdExpressCityDeliveryByExpressInfo(flash, null).getAdditionFee());
    }

    @Test
    public void statementsOfAccountAreAddedCheckedAndFoundByMonth() throws Exception {
        // A per-run month string makes the month filter match only this run's two statements.
        String month = "M" + R;
        assertTrue(facade.addOrUpdateStatementOfAccount(statement("jd-" + R + ".xlsx", month)));
        assertTrue(facade.addOrUpdateStatementOfAccount(statement("fts-" + R + ".xlsx", month)));

        OpStatementOfAccountCond cond = new OpStatementOfAccountCond();
        cond.setMonth(month);
        List<OpStatementOfAccountVO> list = facade.listOpStatementOfAccountVOByCond(cond);
        // The two statements share month and express type, yet they are kept as two rows.
        assertEquals(2, list.size());

        // new statements are being checked (1) until a check finishes them (2)
        assertTrue(list.stream().allMatch(v -> Integer.valueOf(1).equals(v.getAccountCheckStatus())));
        // One statement is marked checked by user 7 and saved back. Filtering by status 2 then
        // finds only that one.
        OpStatementOfAccountVO checked = list.get(0);
        checked.setAccountCheckStatus(2);
        checked.setAccountCheckUserId(7L);
        facade.batchUpdateOpStatementOfAccount(Arrays.asList(checked));
        cond.setAccountCheckStatus(2);
        cond.setCurrpage(1);
        cond.setPagenum(10);
        Pagination<OpStatementOfAccountVO> page = facade.findOpStatementOfAccountByCondPage(cond);
        assertEquals(1, page.getRecord());
        assertEquals(checked.getId(), page.getResultList().get(0).getId());

        // A month with no statements makes the page query return null instead of an empty page.
        cond.setMonth("none" + R);
        assertNull(facade.findOpStatementOfAccountByCondPage(cond));
    }

    /**
     * Every statement uses the flash express type; only the file name and month differ.
     */
    private static OpStatementOfAccountVO statement(String fileName, String month) {
        OpStatementOfAccountVO vo = new OpStatementOfAccountVO();
        vo.setFileName(fileName);
        vo.setMonth(month);
        vo.setExpressType(WMSConstants.ExpressType.FLASH_TO_SEND);
        return vo;
    }
}
