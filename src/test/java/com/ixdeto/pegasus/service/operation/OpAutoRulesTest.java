/*
 * Exercises the automatic-job settings of the operation facade against a live database, using a
 * shared JDBC template to seed rows and read back what the facade stored. The facade and template
 * are created once before all tests. Each test works on rows tagged with the class-wide suffix R,
 * so tests do not rely on each other and can sit beside rows from earlier runs. The cases cover
 * saving, editing and running auto-audit strategies, mailing failed package making, the auto-make
 * settings, express company lookups, and package-warehouse modify rules with their paging, edits
 * and scheduled check.
 */
package com.ixdeto.pegasus.service.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixdeto.common.Pagination;
import com.ixdeto.pegasus.host.PegasusHost;
import com.ixdeto.pegasus.service.operation.cond.OpPackageWarehouseModifyRuleCond;
import com.ixdeto.pegasus.service.operation.model.OpAutoOrderConfiguration;
import com.ixdeto.pegasus.service.operation.vo.OpAutoMakeOrderConfigVO;
import com.ixdeto.pegasus.service.operation.vo.OpAutoMakeOrderTimeQuantumConfigVO;
import com.ixdeto.pegasus.service.operation.vo.OpAutoOrderConfigurationVO;
import com.ixdeto.pegasus.service.operation.vo.OpPackageWarehouseModifyRuleChannelVO;
import com.ixdeto.pegasus.service.operation.vo.OpPackageWarehouseModifyRuleDistrictVO;
import com.ixdeto.pegasus.service.operation.vo.OpPackageWarehouseModifyRuleSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpPackageWarehouseModifyRuleVO;

import java.util.Arrays;
import java.util.Date;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * The settings of the automatic jobs through the operation facade: the auto-audit strategies with
 * their forced SKUs and districts, and the package-warehouse modify rules with their channels,
 * districts, SKU limits and disabled delivery dates; the lines of packages whose making failed
 * mailed.
 */
public class OpAutoRulesTest {

    /**
     * The nanosecond clock modulo 10^11 in upper-case base 36 is fixed once when the class loads,
     * so every test in a run shares one suffix. Lookups by name or by a LIKE on R then see only
     * this run's rows.
     */
    private static final String R = Long.toString(System.nanoTime() % 100000000000L, 36).toUpperCase();

    private static PegasusOperationServiceFacade facade;
    private static JdbcTemplate jdbc;

    /**
     * Runs once before any test. The facade singleton and the direct JDBC access are kept in
     * static fields shared by all test methods.
     */
    @BeforeClass
    public static void start() throws Exception {
        Properties settings = PegasusHost.settings();
        jdbc = new JdbcTemplate(new DriverManagerDataSource(settings.getProperty("jdbc.url"),
                settings.getProperty("jdbc.username"), settings.getProperty("jdbc.password")));
        facade = PegasusOperationServiceFacade.getInstance();
    }

    @Test
    public void autoAuditStrategyIsSavedWithItsSkusAndDistrictsThenEdited() {
        OpAutoOrderConfigurationVO vo = strategy("Rule " + R);
        // The strategy is given comma-terminated lists, and the stored row holds them without the
        // trailing comma. For example, channels CH1,CH2, become CH1,CH2 and types 1,2, become 1,2.
        assertTrue(facade.saveAutoOrderConfiguration(vo));
        // The save returns only a boolean, so the new id is looked up by the unique rule name.
        Long id = jdbc.queryForObject("select id from op_auto_order_configuration where rule_name = ?", Long.class, "Rule " + R);

        OpAutoOrderConfiguration saved = facade.findOpAutoOrderConfiguration(id);
        assertEquals("CH1,CH2", saved.getChannelCode());
        assertEquals("1,2", saved.getSalesOrderType());
        // Passing true loads the forced SKU list with the strategy; the template gave two SKUs and
        // one district.
        OpAutoOrderConfigurationVO full = facade.getAutoTrialOrderVObyId(id, true);
        assertEquals(2, full.getForceSkuVOList().size());
        assertEquals(1, facade.findDistrictVOListByConfigId(id).size());
        assertTrue(facade.findOpForceOrderSku(id).stream().anyMatch(s -> ("FA" + R).equals(s.getSkuCode())));
        assertTrue(facade.selectAutoTrialOrderList().stream().anyMatch(c -> id.equals(c.getId())));

        // an edit replaces the strategy's forced SKUs and districts
        vo.setId(id);
        // Setting the id turns the second save into an edit of the same row. The creation time
        // must stay as first saved, the forced SKUs must become exactly FC<r>, and a null district
        // list must leave no districts.
        vo.setIsAuto(0);
        vo.setForceSkuCodeList(Arrays.asList("FC" + R));
        vo.setDistrictIdList(null);
        assertTrue(facade.saveAutoOrderConfiguration(strategyEdit(vo)));
        assertEquals(Integer.valueOf(0), facade.selectAutoTrialOrder(id).getIsAuto());
        assertEquals(saved.getCreateTime(), facade.selectAutoTrialOrder(id).getCreateTime());
        assertEquals(Arrays.asList("FC" + R), facade.findOpForceOrderSku(id).stream().map(s -> s.getSkuCode()).collect(java.util.stream.Collectors.toList()));
        assertTrue(facade.findDistrictVOListByConfigId(id).isEmpty());
    }

    @Test
    public void autoAuditAuditsTheOrdersOfAStrategySwitchedOnAndLeavesTheOthers() {
        OpAutoOrderConfigurationVO vo = strategy("Audit " + R);
        // Channel CA<r> exists only in this run, so only this run's orders fall under the
        // strategy.
        vo.setChannelCodes("CA" + R + ",");
        vo.setChannelCodeName("Shop,");
        vo.setForceSkuCodeList(null);
        vo.setDistrictIdList(null);
        // no rule on order or inner remarks, time-limited delivery, large appliances, cross-border parcels or orders with several carriers
        vo.setOrderRemark(0);
        vo.setInnerRemark(0);
        vo.setLimitDeliveryTimeDesc(0);
        vo.setBigHome(0);
        vo.setCrossBorderFlag(0);
        vo.setOrderExpressType(0);
        // an earlier strategy without channels fails alone
        jdbc.update("insert into op_auto_order_configuration (rule_name, is_auto, sales_order_type) values (?, 1, '1')", "Broken " + R);
        assertTrue(facade.saveAutoOrderConfiguration(vo));
        // The two orders are built with the same amount and arguments and differ only in channel
        // code, so the channel alone decides which one is audited.
        long inStrategy = SalesOrderQueryTest.order(jdbc, "AA" + R, "CA" + R, 1, "30.00", 1);
        long otherChannel = SalesOrderQueryTest.order(jdbc, "AB" + R, "CB" + R, 1, "30.00", 1);

        facade.autoTrialOrder();

        // The order in the strategy's channel moves to status 11 and gets exactly one operation
        // record with the given description, while the other order stays at 10.
        assertEquals(Integer.valueOf(11), orderStatus(inStrategy));
        assertEquals(Integer.valueOf(10), orderStatus(otherChannel));
        // The record's entity id is compared as text, so the numeric order id is passed through
        // String.valueOf.
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("select count(*) from comm_entity_op_rcd where entity_name = 'OpSalesOrder' "
                + "and entity_id = ? and operation_desc = '系统自动审单'", Integer.class, String.valueOf(inStrategy)));
    }

    private static Integer orderStatus(long id) {
        return jdbc.queryForObject("select sales_order_status from op_sales_order where id = ?", Integer.class, id);
    }

    @Test
    public void packagesWhoseMakingFailedAreMailedLineByLine() {
        // Builds a status-11 order with one package in its own warehouse, holding SKU codes MFA
        // and MFB paired with 2 and 1.
        PackageTestData data = new PackageTestData();
        long order = data.order("MF", 11);
        data.pack(order, "PMF" + data.r, 11, data.warehouse("WMF"), "MFA" + data.r, 2, "MFB" + data.r, 1);
        // replace into overwrites any earlier value under both cron keys, so the mails of this run
        // go to an address unique to R.
        for (String key : new String[] {"cron.autoMakePackage", "cron.autoMakePackageTmall"}) {
            jdbc.update("replace into comm_global_config (config_key, config_value) values (?, ?)", key, "make" + R + "@shop.example");
        }

        facade.autoSendMakeFailedPackage();

        // Only at least one mail to that address is required, not an exact count.
        assertTrue(jdbc.queryForObject("select count(*) from message_record where msg_to = ?", Integer.class, "make" + R + "@shop.example") >= 1);
    }

    @Test
    public void autoMakeSettingsAreKeptAndReadBackWithTheirChannels() {
        OpAutoMakeOrderConfigVO none = new OpAutoMakeOrderConfigVO();
        // A config with no channels, time quanta or limits must be rejected with false.
        assertTrue(!facade.addOrEditOpAutoMakeOrderConfig(none));

        OpAutoMakeOrderConfigVO config = new OpAutoMakeOrderConfigVO();
        config.setChannelCodes(Arrays.asList("MA" + R, "MB" + R));
        // One time quantum is given with no fields set.
        config.setTimeQuantumList(Arrays.asList(new OpAutoMakeOrderTimeQuantumConfigVO()));
        config.setPackMaxCount(50);
        config.setDayBeforePlanedTime(2);
        assertTrue(facade.addOrEditOpAutoMakeOrderConfig(config));

        // The read takes no key, so it returns the single stored config, including the channel
        // list in the order it was saved.
        OpAutoMakeOrderConfigVO read = facade.findOpAutoMakeOrderConfigVO();
        assertEquals(Arrays.asList("MA" + R, "MB" + R), read.getChannelCodes());
        assertEquals(Integer.valueOf(50), read.getPackMaxCount());
        assertEquals(Integer.valueOf(2), read.getDayBeforePlanedTime());
    }

    @Test
    public void warehouseExpressCompaniesAreFoundByIdAndName() {
        // The express row is inserted by SQL. Lookups by name and by the id as a string must both
        // find it, and an unknown name gives null.
        jdbc.update("insert into wh_wms_express_info (name, full_name) values (?, ?)", "EX" + R, "Express " + R);
        Long id = jdbc.queryForObject("select id from wh_wms_express_info where name = ?", Long.class, "EX" + R);
        assertEquals("Express " + R, facade.findwhWmsExpressInfoByName("EX" + R).getFullName());
        assertEquals("EX" + R, facade.findwhWmsExpressInfoById(id.toString()).getName());
        assertNull(facade.findwhWmsExpressInfoByName("NONE" + R));
    }

    @Test
    public void packageWarehouseModifyRuleIsSavedFoundPagedAndEdited() {
        OpPackageWarehouseModifyRuleVO rule = new OpPackageWarehouseModifyRuleVO();
        rule.setRuleName("Move " + R);
        rule.setWarehouseCode("WH" + R);
        rule.setStatus(1);
        rule.setPriority(1);
        // The effective window runs from one hour before now to one hour after.
        rule.setEffectiveTimeBegin(new Date(System.currentTimeMillis() - 3600000));
        rule.setEffectiveTimeEnd(new Date(System.currentTimeMillis() + 3600000));
        rule.setRuleChannelCodeList(Arrays.asList(channel("CA" + R), channel("CB" + R)));
        OpPackageWarehouseModifyRuleDistrictVO district = new OpPackageWarehouseModifyRuleDistrictVO();
        district.setDistrictId(310101L);
        rule.setRuleDistrictList(Arrays.asList(district));
        rule.setRuleSkuList(Arrays.asList(sku("SA" + R, 5), sku("SB" + R, 8)));
        // Dividing and then multiplying the millis by 86400000 truncates to midnight UTC of today.
        // The disabled date therefore has no time part and must come back equal after storage.
        Date disabled = new Date(System.currentTimeMillis() / 86400000 * 86400000);
        rule.setDisabledPlanedDeliveryDateList(Arrays.asList(disabled));
        // The save returns the rule id, both here on insert and below on edit.
        Long id = facade.savePackageWarehouseModifyRule(rule);

        OpPackageWarehouseModifyRuleVO found = facade.findPackageWarehouseModifyRuleById(id);
        assertEquals("WH" + R, found.getWarehouseCode());
        assertEquals(2, found.getRuleChannelCodeList().size());
        assertEquals(Long.valueOf(310101L), found.getRuleDistrictList().get(0).getDistrictId());
        assertEquals(2, found.getRuleSkuList().size());
        assertEquals(Arrays.asList(disabled), found.getDisabledPlanedDeliveryDateList());

        OpPackageWarehouseModifyRuleCond cond = new OpPackageWarehouseModifyRuleCond();
        // Matching names on R with cascade on must give exactly this run's rule, with its SKU list
        // loaded.
        cond.setRuleNameLike(R);
        cond.setCascade(true);
        Pagination<OpPackageWarehouseModifyRuleVO> page = facade.findPackageWarehouseModifyRuleByCondPage(cond);
        assertEquals(1, page.getRecord());
        assertEquals(2, page.getResultList().get(0).getRuleSkuList().size());

        // an edit keeps the used amount of a SKU that stays, drops the one that goes, adds the new one
        jdbc.update("update op_package_warehouse_modify_rule_sku set used_amount = 3 where rule_id = ? and sku_code = ?", id, "SA" + R);
        found.setRuleSkuList(Arrays.asList(sku("SA" + R, 9), sku("SC" + R, 2)));
        found.setRuleChannelCodeList(Arrays.asList(channel("CA" + R)));
        assertEquals(id, facade.savePackageWarehouseModifyRule(found));
        OpPackageWarehouseModifyRuleVO edited = facade.findPackageWarehouseModifyRuleById(id);
        assertEquals(1, edited.getRuleChannelCodeList().size());
        assertEquals(2, edited.getRuleSkuList().size());
        OpPackageWarehouseModifyRuleSkuVO kept = edited.getRuleSkuList().stream().filter(s -> ("SA" + R).equals(s.getSkuCode())).findFirst().get();
        assertEquals(Integer.valueOf(3), kept.getUsedAmount());
        assertEquals(Integer.valueOf(9), kept.getLimitAmount());

        // a rule whose window has not begun stays on when the rules are checked
        long now = System.currentTimeMillis();
        // Moving the window to one to two hours ahead puts the rule before its start. After the
        // rules are processed, its status must still be 1.
        jdbc.update("update op_package_warehouse_modify_rule set effective_time_begin = ?, effective_time_end = ? where id = ?",
                new Date(now + 3600000), new Date(now + 7200000), id);
        facade.processPackageWarehouseModifyRule();
        assertEquals(Integer.valueOf(1), facade.findPackageWarehouseModifyRuleById(id).getStatus());

        // The same search limited to status 0 must then find nothing, since the rule is still on.
        cond.setStatus(0);
        assertEquals(0, facade.findPackageWarehouseModifyRuleByCondPage(cond).getRecord());
    }

    /**
     * Builds a strategy template: switched on, with two sales order types and two channels as
     * comma-terminated strings with matching names, two forced SKUs and one district id.
     */
    private static OpAutoOrderConfigurationVO strategy(String name) {
        OpAutoOrderConfigurationVO vo = new OpAutoOrderConfigurationVO();
        vo.setRuleName(name);
        vo.setIsAuto(1);
        vo.setSalesOrderTypes("1,2,");
        vo.setSalesOrderTypeName("Normal,Gift,");
        vo.setChannelCodes("CH1,CH2,");
        vo.setChannelCodeName("Web,App,");
        vo.setForceSkuCodeList(Arrays.asList("FA" + R, "FB" + R));
        vo.setDistrictIdList(Arrays.asList(310101));
        return vo;
    }

    /**
     * Narrows the given strategy to one type and one channel, each still comma-terminated, and
     * returns the same object.
     */
    private static OpAutoOrderConfigurationVO strategyEdit(OpAutoOrderConfigurationVO vo) {
        vo.setSalesOrderTypes("1,");
        vo.setSalesOrderTypeName("Normal,");
        vo.setChannelCodes("CH1,");
        vo.setChannelCodeName("Web,");
        return vo;
    }

    private static OpPackageWarehouseModifyRuleChannelVO channel(String code) {
        OpPackageWarehouseModifyRuleChannelVO channel = new OpPackageWarehouseModifyRuleChannelVO();
        channel.setChannelCode(code);
        return channel;
    }

    /**
     * Builds a SKU limit line with only code and limit set, leaving used amount to the rule's
     * storage.
     */
    private static OpPackageWarehouseModifyRuleSkuVO sku(String code, int limit) {
        OpPackageWarehouseModifyRuleSkuVO sku = new OpPackageWarehouseModifyRuleSkuVO();
        sku.setSkuCode(code);
        sku.setLimitAmount(limit);
        return sku;
    }
}
