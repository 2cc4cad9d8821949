/*
 * Integration tests for express configs and traces, run against the live database and the servers
 * that StandInServers starts. Registering a new express number for a package cancels its earlier
 * config and logs each change. A pull of traces completes asynchronously, so one test polls the
 * config until it is subscribed. A pushed result stores each trace event once and finishes the
 * config. Packages at one status need a subscription until a record for them exists. Every config
 * is read back through the config helper, which takes the first match for a code.
 */
package com.ixdeto.pegasus.service.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixdeto.pegasus.host.PegasusHost;
import com.ixdeto.pegasus.service.operation.cond.OpExpressBusinessRelationCond;
import com.ixdeto.pegasus.service.operation.cond.OpExpressConfigCond;
import com.ixdeto.pegasus.service.operation.constant.CodeEnum;
import com.ixdeto.pegasus.service.operation.model.OpExpressBusinessRelation;
import com.ixdeto.pegasus.service.operation.model.OpExpressConfig;
import com.ixdeto.pegasus.service.operation.model.OpExpressTrace;
import com.ixdeto.pegasus.service.operation.vo.OpExpressBusinessRelationVO;
import com.ixdeto.pegasus.service.operation.vo.OpExpressCommonVO;
import com.ixdeto.pegasus.service.operation.vo.OpExpressConfigVO;
import com.ixdeto.pegasus.service.operation.vo.OpExpressSubscribeData;
import com.ixdeto.pegasus.service.operation.vo.OpExpressSubscribeLastResult;
import com.ixdeto.pegasus.service.operation.vo.OpSoExpressSubscribeRcdVO;
import com.ixdeto.pegasus.service.warehouse.WMSConstants;
import com.ixdeto.standin.StandInServers;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * Express configs through the operation facade: registering a package's express number (which
 * replaces the one it had), pulling its traces from the express company (the stand-in server) on
 * the facade's pool, and the pushed trace messages.
 */
public class OpExpressTraceTest {

    /**
     * Run suffix, as in the other tests: nanoTime modulo 10^11, in upper-case base 36.
     */
    private static final String R = Long.toString(System.nanoTime() % 100000000000L, 36).toUpperCase();

    private static PegasusOperationServiceFacade facade;
    private static JdbcTemplate jdbc;

    @BeforeClass
    public static void start() throws Exception {
        Properties settings = PegasusHost.settings();
        // The servers are started from the same settings before the facade is obtained.
        StandInServers.startAll(settings);
        jdbc = new JdbcTemplate(new DriverManagerDataSource(settings.getProperty("jdbc.url"),
                settings.getProperty("jdbc.username"), settings.getProperty("jdbc.password")));
        facade = PegasusOperationServiceFacade.getInstance();
    }

    @Test
    public void newExpressNumberOfAPackageReplacesTheOldOneAndIsLogged() throws Exception {
        facade.renewExpressConfigAndBusinessRelation(express("SF1" + R, "PK1" + R));
        // The same package gets a second express number, which replaces the first.
        facade.renewExpressConfigAndBusinessRelation(express("SF2" + R, "PK1" + R));

        OpExpressBusinessRelationCond cond = new OpExpressBusinessRelationCond();
        cond.setReferenceCode("PK1" + R);
        // Only the newest number stays bound. The first config is cancelled, and the new one
        // starts at init status with the SF subscribe type.
        List<OpExpressBusinessRelation> inUse = facade.listOpExpressBusinessRelationByCond(cond);
        assertEquals(1, inUse.size());
        assertEquals("SF2" + R, inUse.get(0).getExpressNo());
        assertEquals(OpExpressConfigVO.STATUS_CANCEL, config("SF1" + R).getStatus());
        OpExpressConfig current = config("SF2" + R);
        assertEquals(OpExpressConfigVO.STATUS_INIT, current.getStatus());
        assertEquals(OpExpressConfigVO.SUBSCRIBE_TYPE_SF, current.getSubscribeType());
        // One log row per renewal, keyed by the package code, so two renewals give a count of two.
        assertEquals(Integer.valueOf(2), jdbc.queryForObject(
                "select count(*) from comm_entity_op_rcd where entity_name = 'OpExpressConfig' and entity_id = ?", Integer.class, "PK1" + R));

        // a config without an express number adds nothing
        OpExpressConfigVO empty = facade.buildOpExpressConfigCond(express(null, "PK2" + R));
        // With no express code, the insert still returns true, but nothing is bound to the
        // package.
        assertTrue(facade.insertOrUpdateExpressConfig(empty));
        cond.setReferenceCode("PK2" + R);
        assertTrue(facade.listOpExpressBusinessRelationByCond(cond).isEmpty());
    }

    @Test
    public void tracesArePulledFromTheExpressCompanyForAConfigInProgress() throws Exception {
        facade.renewExpressConfigAndBusinessRelation(express("SF3" + R, "PK3" + R));
        // The empty number has no assertion. The test needs only that it does not throw before the
        // real number is processed.
        facade.processDispatchBillExpressTrace("");
        facade.processDispatchBillExpressTrace("SF3" + R);
        // The pull finishes on another thread, so the config is polled every 200 ms for up to 20
        // seconds. The assertions then fail only if it was never subscribed.
        long until = System.currentTimeMillis() + 20000;
        while (!OpExpressConfigVO.SUBSCRIBE_STATUS_SUBSCRIBED.equals(config("SF3" + R).getSubscribeStatus())
                && System.currentTimeMillis() < until) {
            Thread.sleep(200);
        }
        OpExpressConfig pulled = config("SF3" + R);
        assertEquals(OpExpressConfigVO.SUBSCRIBE_STATUS_SUBSCRIBED, pulled.getSubscribeStatus());
        assertEquals(OpExpressConfigVO.STATUS_IN_PROGRESS, pulled.getStatus());
        List<OpExpressTrace> traces = facade.findOpExpressTraceList(WMSConstants.ExpressType.SF_LAND, "SF3" + R);
        // Three traces come back for this number from the servers started before the tests.
        assertEquals(3, traces.size());
        // a search without the carrier type is a parameter error
        assertEquals(CodeEnum.ERROR_PARAM.getActionCode(), facade.searchLogistic("SF3" + R, null).getMeta().getErrno());
        // a JD lookup that finds no trace entries is a failure
        assertEquals(CodeEnum.NO_TRACE.getActionCode(), facade.fetchJDLogisticInfoByExpressNo("").getMeta().getErrno());
    }

    @Test
    public void pushedSignedTraceFinishesTheConfigAndKeepsEachEventOnce() throws Exception {
        facade.renewExpressConfigAndBusinessRelation(express("SF4" + R, "PK4" + R));
        // A pushed result with state 3 and two events. The second event's text becomes the
        // config's unusual reason, and the config finishes.
        OpExpressSubscribeLastResult result = new OpExpressSubscribeLastResult();
        result.setNu("SF4" + R);
        result.setState(3);
        result.setData(Arrays.asList(event("2026-12-01 10:00:00", "已揽收"), event("2026-12-02 10:00:00", "客户拒收")));
        assertTrue(facade.processPackageExpressSubscribeMessage(result));
        Timestamp firstReceived = Timestamp.valueOf("2026-12-01 10:00:00");
        // package_time is overwritten between the two pushes. The second push leaves it unchanged
        // and stores no event again, so two traces remain.
        jdbc.update("update op_express_config set package_time = ? where code = ?", firstReceived, "SF4" + R);
        assertTrue(facade.processPackageExpressSubscribeMessage(result));

        assertEquals(2, facade.findOpExpressTraceList(WMSConstants.ExpressType.SF_LAND, "SF4" + R).size());
        OpExpressConfig finished = config("SF4" + R);
        assertEquals(OpExpressConfigVO.STATUS_FINISH, finished.getStatus());
        assertEquals("客户拒收", finished.getUnusualReason());
        assertEquals(firstReceived.getTime(), finished.getPackageTime().getTime());
    }

    @Test
    public void packagesOutOfTheWarehouseNeedASubscriptionUntilOneIsRecorded() {
        // A package at status 15 with a delivery code needs a subscription; one at status 12 does
        // not. Each delivery code is SF plus the package code.
        jdbc.update("insert into op_so_package (code, package_status) values (?, 15), (?, 12)", "PK5" + R, "PK6" + R);
        jdbc.update("insert into op_so_package_delivery_info (package_id, delivery_code) select id, concat('SF', code) from op_so_package where code in (?, ?)",
                "PK5" + R, "PK6" + R);
        List<String> codes = facade.findNeedSubscribePackageCodes();
        assertTrue(codes.contains("PK5" + R));
        assertTrue(!codes.contains("PK6" + R));

        // A wait-upload subscription record for the package takes it off the list of packages
        // needing one.
        OpSoExpressSubscribeRcdVO rcd = new OpSoExpressSubscribeRcdVO();
        rcd.setCode("PK5" + R);
        rcd.setType(OpSoExpressSubscribeRcdVO.TYPE_PACKAGE);
        rcd.setExpressNo("SFPK5" + R);
        rcd.setStatus(OpSoExpressSubscribeRcdVO.STATUS_WAIT_UPLOAD);
        assertTrue(facade.insertExpressSubscribeRcd(rcd));
        assertTrue(!facade.findNeedSubscribePackageCodes().contains("PK5" + R));
    }

    /**
     * Returns the first config for the code. get(0) throws if none is found.
     */
    private static OpExpressConfig config(String code) {
        OpExpressConfigCond cond = new OpExpressConfigCond();
        cond.setCode(code);
        return facade.findNeedSubscribeExpressCode(cond).get(0);
    }

    /**
     * Every config uses SF land, no kd100 subscription, no cross-border, and a package reference.
     */
    private static OpExpressCommonVO express(String expressCode, String packageCode) {
        OpExpressCommonVO vo = new OpExpressCommonVO();
        vo.setExpressCode(expressCode);
        vo.setExpressType(WMSConstants.ExpressType.SF_LAND);
        vo.setKd100Subscribe(false);
        vo.setCrossBorder(false);
        vo.setRefCode(packageCode);
        vo.setRefType(OpExpressBusinessRelationVO.REFERENCE_TYPE_PACK);
        return vo;
    }

    /**
     * Builds one trace event from a time string and a text, with a fixed area name.
     */
    private static OpExpressSubscribeData event(String time, String context) {
        OpExpressSubscribeData data = new OpExpressSubscribeData();
        data.setTime(time);
        data.setContext(context);
        data.setAreaName("上海");
        return data;
    }
}
