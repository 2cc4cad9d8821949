/*
 * Drives the automatic allotment rules and the jobs around allotments through the warehouse
 * services that SpringUtil returns once the constructor has called
 * PegasusOperationServiceFacade.getInstance(). Each test inserts the rows it needs with
 * JdbcTemplate and books stock through WhInvService.record, tagging every code with a per-instance
 * suffix. Several tests share one group and physical warehouse, created by onlineGroup() with
 * inserts that skip existing rows, so that repeated runs reuse them. The tests then run a service
 * step, such as saving or executing a rule, creating an allotment or pre-allotment, approving
 * cross goods, or saving parameters or cancels. After each step they check the stored records, the
 * planned and allotted quantities, the statuses and the stock a warehouse can use.
 */
package com.ixdeto.pegasus.service.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.ixdeto.commdata.common.Constants;
import com.ixdeto.common.utils.DateUtil;

import com.ixdeto.pegasus.service.operation.PegasusOperationServiceFacade;
import com.ixdeto.pegasus.service.operation.SpringUtil;
import com.ixdeto.pegasus.service.warehouse.cond.WhAllotCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhAutoAllotCond;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcdSku;
import com.ixdeto.pegasus.service.warehouse.model.WhApplicatParaSku;
import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotCallbackWh;
import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotExcludeCategory;
import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotGroupSort;
import com.ixdeto.pegasus.service.warehouse.model.WhAutoAllotSku;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandOutCancel;
import com.ixdeto.pegasus.service.warehouse.model.WhCrossGoods;
import com.ixdeto.pegasus.service.warehouse.model.WhInvRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhPreAllotRcdSku;
import com.ixdeto.pegasus.service.warehouse.service.WhAllotService;
import com.ixdeto.pegasus.service.warehouse.service.WhAutoAllotService;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandOutCancelService;
import com.ixdeto.pegasus.service.warehouse.service.WhCrossGoodsService;
import com.ixdeto.pegasus.service.warehouse.service.WhInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhInvService;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotDiffDetailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhAutoAllotRecordDetailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhAutoAllotRecordVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhAutoAllotRuleVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhCrossGoodsCondVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhCrossGoodsVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhPreAllotRcdVO;

/**
 * Allotment rules and the side jobs beside allotments, through the warehouse services as the
 * operation context wires them: automatic allotment rules, pre-allotments, cross goods,
 * requisition parameters and outbound command cancels.
 */
public class WhAutoAllotJobTest {

    /**
     * A fixed online warehouse code that the online test gives a safe stock of 5 and no stock, so
     * it is the only warehouse short. The test's single detail expects it to be among
     * Constants.onlineWhArray.
     */
    private static final String ONLINE_SHORT = "WH020600010102";

    /**
     * The fixed online warehouse that receives the 20 units the online run plans from.
     */
    private static final String ONLINE_SURPLUS = "WH020600010121";

    /**
     * Fresh for each test, because JUnit 4 builds a new instance per test method; it keeps the
     * inserted codes apart from rows left by earlier tests and runs.
     */
    private final String suffix = Long.toString(System.nanoTime(), 36).toUpperCase();

    /**
     * Runs before every test method, so the SpringUtil lookups inside the tests find their beans;
     * the returned facade is not kept.
     */
    public WhAutoAllotJobTest() {
        PegasusOperationServiceFacade.getInstance();
    }

    /**
     * Builds a rule with one line per SKU given, each targeting WT, calculated on WS with safe
     * stock 2. The rule also gets one excluded category (7), one group sort for WT and one
     * callback warehouse WC. Called without SKUs, it returns an empty SKU list that tests can
     * fill.
     */
    private WhAutoAllotRuleVO rule(String bu, int optType, boolean on, String... skus) {
        WhAutoAllotRuleVO rule = new WhAutoAllotRuleVO();
        rule.setBu(bu);
        // Channel 0 is the BU channel that findHisRules is queried with; the online test switches
        // the rule to channel 1.
        rule.setAllotChannel((short) 0);
        rule.setOptType(optType);
        rule.setRuleSwitch(on);
        rule.setCreator(1);
        List<WhAutoAllotSku> skuList = new ArrayList<>();
        for (String sku : skus) {
            WhAutoAllotSku allotSku = new WhAutoAllotSku();
            allotSku.setSkuCode(sku);
            allotSku.setTargetWarehouseCode("WT" + suffix);
            allotSku.setCalculateWarehouseCode("WS" + suffix);
            allotSku.setSafeStock(2);
            skuList.add(allotSku);
        }
        rule.setSkuList(skuList);
        WhAutoAllotExcludeCategory category = new WhAutoAllotExcludeCategory();
        category.setCategoryId(7);
        // The Arrays.asList result is copied into an ArrayList because the fixed-size list would
        // throw UnsupportedOperationException when tests later call clear() or add().
        rule.setExcludeCategoryList(new ArrayList<>(Arrays.asList(category)));
        WhAutoAllotGroupSort sort = new WhAutoAllotGroupSort();
        sort.setOwnGroup("G" + suffix);
        sort.setPriorityInGroup(1);
        sort.setWarehouseCode("WT" + suffix);
        rule.setGroupSortList(new ArrayList<>(Arrays.asList(sort)));
        WhAutoAllotCallbackWh callback = new WhAutoAllotCallbackWh();
        callback.setWarehouseCode("WC" + suffix);
        rule.setCallbackWhList(new ArrayList<>(Arrays.asList(callback)));
        return rule;
    }

    @Test
    public void aNewRuleReplacesTheCurrentOneAndCanTakeItsSkus() throws Exception {
        WhAutoAllotService service = SpringUtil.getBean(WhAutoAllotService.class);
        String bu = "BU" + suffix;
        // The first rule for this BU has two SKUs and is switched on.
        service.saveAutoAllotRule(rule(bu, 0, true, "SA" + suffix, "SB" + suffix));
        WhAutoAllotRuleVO first = service.findCurrentRule(bu, true);
        assertEquals(2, first.getSkuList().size());
        assertEquals(1, first.getGroupSortList().size());
        assertEquals(1, first.getCallbackWhList().size());
        assertEquals(1, service.findExcludeCategorysByRuleId(first.getId()).size());
        assertEquals(1, first.getExcludeCategoryList().size());

        // optType 1 takes SKUs, group order and callback warehouses from the rule it replaces.
        service.saveAutoAllotRule(rule(bu, 1, false));
        WhAutoAllotRuleVO second = service.findCurrentRule(bu, true);
        // Saving makes a new row rather than updating the old one, so the replacement has a larger
        // id and both rows appear in the history.
        assertTrue(second.getId() > first.getId());
        assertEquals(Arrays.asList("SA" + suffix, "SB" + suffix),
                second.getSkuList().stream().map(WhAutoAllotSku::getSkuCode).collect(Collectors.toList()));
        // Both saves are kept in the BU's history for channel 0.
        assertEquals(2, service.findHisRules(bu, (short) 0).size());

        // A switched-off rule is not run by the scheduler, and a BU without a rule has nothing to run.
        for (String runBu : new String[] {bu, "NO" + suffix}) {
            // Both cases end the same way: a WarehouseException with error code WH0002. In the
            // first, the current rule is the switched-off second rule; in the second, the
            // NO-prefixed BU never had a rule.
            try {
                service.executeAutoAllot(1L, runBu, true);
                fail("ran " + runBu);
            } catch (WarehouseException expected) {
                assertEquals("WH0002", expected.getErrorCode());
            }
        }
    }

    /** A BU's run plans from the allotment source what its stores lack of their safe stock, and waits for confirmation. */
    @Test
    public void aBuRunAllotsWhatItsStoresLackOnceConfirmed() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate((DataSource) SpringUtil.getBean("dataSource"));
        Long physical = onlineGroup(jdbc);
        // onlineGroup returns only the physical id, so the group id is read separately by its
        // fixed code.
        Long group = jdbc.queryForObject("SELECT id FROM wh_warehouse_group WHERE code = 'GONLINE'", Long.class);
        String bu = "BR" + suffix;
        String[] stores = {"RA" + suffix, "RB" + suffix};
        // The fixed source warehouse is created once in GONLINE on physical WH02060001; INSERT
        // IGNORE lets later tests and runs reuse the existing row.
        jdbc.update("INSERT IGNORE INTO wh_warehouse (code, name, commodity_status, physical_warehouse_id, warehouse_group_id, warehouse_status) VALUES (?, ?, 1, ?, ?, 1)",
                "WH020600010096", "WH020600010096", physical, group);
        // each store is a group of its own with its own physical warehouse
        for (String store : stores) {
            // Each store gets its own group, an offline physical warehouse and one logical
            // warehouse, so it sits in a different group from the source.
            jdbc.update("INSERT INTO wh_warehouse_group (code, name, type) VALUES (?, ?, 0)", "G" + store, "G" + store);
            Long storeGroup = jdbc.queryForObject("SELECT id FROM wh_warehouse_group WHERE code = ?", Long.class, "G" + store);
            jdbc.update("INSERT INTO wh_physical_warehouse (code, warehouse_group_id, warehouse_type, is_online, warehouse_status) VALUES (?, ?, 1, 0, 1)", "P" + store, storeGroup);
            Long storePhysical = jdbc.queryForObject("SELECT id FROM wh_physical_warehouse WHERE code = ?", Long.class, "P" + store);
            jdbc.update("INSERT INTO wh_warehouse (code, name, commodity_status, physical_warehouse_id, warehouse_group_id, warehouse_status) VALUES (?, ?, 1, ?, ?, 1)",
                    store, store, storePhysical, storeGroup);
        }
        String sku = "SR" + suffix;
        // Category 5 differs from the category 7 that the rule excludes, so this SKU stays in the
        // run.
        jdbc.update("INSERT INTO pcs_sku (code, name_cn, category_id, is_jit, cross_border_flag) VALUES (?, ?, 5, 0, 0)", sku, sku);
        WhInvService inv = SpringUtil.getBean(WhInvService.class);
        WhInvRcd stock = new WhInvRcd();
        stock.setWarehouseCode("WH020600010096");
        stock.setSkuCode(sku);
        stock.setQuantity(6);
        // Crossgoods-in is used as the inbound type that books the 6 units into the source.
        stock.setInOutType(WhCommand.TYPE_CROSSGOODS_IN);
        stock.setCommandCode("BR" + suffix);
        stock.setSubmitTime(new Date());
        stock.setSubmitUserId(1L);
        inv.record(stock);
        // the same 6 on a shelf of the source's physical warehouse
        jdbc.update("INSERT INTO wh_wms_sku_stock (physical_warehouse_code, shelves_code, sku_code, sku_status, amount) VALUES ('WH02060001', ?, ?, 1, 6)",
                "SH" + suffix, sku);

        // No SKUs are passed, so the SKU list starts empty. The helper's group sort and callback
        // warehouse are cleared and replaced below with one entry per store.
        WhAutoAllotRuleVO rule = rule(bu, 0, true);
        // This clear() works because rule() wrapped the list in an ArrayList.
        rule.getGroupSortList().clear();
        rule.getCallbackWhList().clear();
        for (int i = 0; i < 2; i++) {
            WhAutoAllotSku allotSku = new WhAutoAllotSku();
            allotSku.setSkuCode(sku);
            allotSku.setTargetWarehouseCode(stores[i]);
            allotSku.setCalculateWarehouseCode(stores[i]);
            allotSku.setSafeStock(4);
            rule.getSkuList().add(allotSku);
            WhAutoAllotGroupSort sort = new WhAutoAllotGroupSort();
            sort.setOwnGroup("G" + suffix);
            sort.setPriorityInGroup(i);
            sort.setWarehouseCode(stores[i]);
            rule.getGroupSortList().add(sort);
        }
        WhAutoAllotService service = SpringUtil.getBean(WhAutoAllotService.class);
        service.saveAutoAllotRule(rule);
        // The run is made with the BU that was just saved; the rule id is read afterwards because
        // the record is looked up by it.
        service.executeAutoAllot(1L, bu, true);
        Integer ruleId = service.findCurrentRule(bu, false).getId();
        WhAutoAllotCond cond = new WhAutoAllotCond();
        // Only the first page of 50 records is searched; get() throws NoSuchElementException if
        // this rule's record is not on it.
        cond.setCurrpage(0);
        cond.setPagenum(50);
        WhAutoAllotRecordVO record = service.findAutoAllotRecords(cond).getList().stream()
                .filter(r -> ruleId.equals(r.getRuleId())).findFirst().get();
        assertEquals(Short.valueOf((short) 0), record.getAllotStatus());
        // Each store lacks 4; the 6 in the source are shared in proportion.
        List<WhAutoAllotRecordDetailVO> details = service.findDetailByRecordId(record.getId());
        // One detail per store line.
        assertEquals(2, details.size());
        for (WhAutoAllotRecordDetailVO detail : details) {
            // Each store has safe stock 4 and holds nothing, so 4 + 4 = 8 are planned against 6 in
            // the source; shared in proportion, each store gets 6 × 4 / 8 = 3.
            assertEquals(Integer.valueOf(4), detail.getPlanAllotQuantity());
            assertEquals(Integer.valueOf(3), detail.getAllotQuantity());
        }
    }

    /** The group of the online warehouses and of the allotment source's physical warehouse. */
    private Long onlineGroup(JdbcTemplate jdbc) {
        // The NOT EXISTS guard creates GONLINE only on the first call; afterwards the existing row
        // is reused, and queryForObject relies on a single row with that code.
        jdbc.update("INSERT INTO wh_warehouse_group (code, name, type) SELECT 'GONLINE', 'GONLINE', 0 FROM DUAL"
                + " WHERE NOT EXISTS (SELECT 1 FROM wh_warehouse_group WHERE code = 'GONLINE')");
        Long group = jdbc.queryForObject("SELECT id FROM wh_warehouse_group WHERE code = 'GONLINE'", Long.class);
        // INSERT IGNORE skips the physical warehouse when it already exists, so every caller gets
        // the same WH02060001 id back.
        jdbc.update("INSERT IGNORE INTO wh_physical_warehouse (code, warehouse_group_id, warehouse_type, is_online, warehouse_status) VALUES ('WH02060001', ?, 1, 1, 1)", group);
        return jdbc.queryForObject("SELECT id FROM wh_physical_warehouse WHERE code = 'WH02060001'", Long.class);
    }

    /** An online run plans, from the warehouse holding a surplus, what the others lack of their safe stock, and records it. */
    @Test
    public void anOnlineRunRecordsWhatTheWarehousesBelowTheirSafeStockLack() throws Exception {
        String sku = "SO" + suffix;
        JdbcTemplate jdbc = new JdbcTemplate((DataSource) SpringUtil.getBean("dataSource"));
        jdbc.update("INSERT INTO pcs_sku (code, name_cn, category_id, is_jit, cross_border_flag) VALUES (?, ?, 5, 0, 0)", sku, sku);
        Long physical = onlineGroup(jdbc);
        Long group = jdbc.queryForObject("SELECT id FROM wh_warehouse_group WHERE code = 'GONLINE'", Long.class);
        // A rule with a null BU and channel 1 is looked up afterwards through
        // findCurrentRuleOnline rather than by BU.
        WhAutoAllotRuleVO rule = rule(null, 0, true);
        rule.setAllotChannel((short) 1);
        rule.getSkuList().clear();
        // Every online warehouse code is put into GONLINE (skipped if present) and gets one line
        // for the SKU.
        for (String warehouse : Constants.onlineWhArray) {
            jdbc.update("INSERT IGNORE INTO wh_warehouse (code, name, commodity_status, physical_warehouse_id, warehouse_group_id, warehouse_status) VALUES (?, ?, 1, ?, ?, 1)",
                    warehouse, warehouse, physical, group);
            WhAutoAllotSku allotSku = new WhAutoAllotSku();
            allotSku.setSkuCode(sku);
            allotSku.setTargetWarehouseCode(warehouse);
            // Only ONLINE_SHORT has a safe stock above 0 (5), so it is the one warehouse below its
            // safe stock.
            allotSku.setSafeStock(warehouse.equals(ONLINE_SHORT) ? 5 : 0);
            rule.getSkuList().add(allotSku);
        }
        WhInvService inv = SpringUtil.getBean(WhInvService.class);
        WhInvRcd stock = new WhInvRcd();
        stock.setWarehouseCode(ONLINE_SURPLUS);
        stock.setSkuCode(sku);
        // 20 units in the surplus warehouse, more than the 5 that are lacking.
        stock.setQuantity(20);
        stock.setInOutType(WhCommand.TYPE_CROSSGOODS_IN);
        stock.setCommandCode("AO" + suffix);
        stock.setSubmitTime(new Date());
        stock.setSubmitUserId(1L);
        inv.record(stock);

        WhAutoAllotService service = SpringUtil.getBean(WhAutoAllotService.class);
        service.saveAutoAllotRule(rule);
        // The rule id is read before the run, which is then started through the online entry
        // point.
        Integer ruleId = service.findCurrentRuleOnline(false).getId();
        service.executeAutoAllotOnline(1L, false);

        WhAutoAllotCond cond = new WhAutoAllotCond();
        cond.setCurrpage(0);
        cond.setPagenum(50);
        WhAutoAllotRecordVO record = service.findAutoAllotRecords(cond).getList().stream()
                .filter(r -> ruleId.equals(r.getRuleId())).findFirst().get();
        List<WhAutoAllotRecordDetailVO> details = service.findDetailByRecordId(record.getId());
        // A single detail, because every other warehouse has a safe stock of 0 and so lacks
        // nothing.
        assertEquals(1, details.size());
        assertEquals(ONLINE_SHORT, details.get(0).getTargetWarehouseCode());
        // The full 5 that ONLINE_SHORT lacks, since the surplus of 20 covers it.
        assertEquals(Integer.valueOf(5), details.get(0).getAllotQuantity());

        // No allotment was made for the line, so cancelling the run cancels no allotment.
        assertTrue(service.cancleExecuteAutoAllot(record.getId()).isEmpty());
        // The run's record is found again by its id after cancelling, and its status now reads -1.
        assertEquals(Short.valueOf((short) -1), service.findAutoAllotRecords(cond).getList().stream()
                .filter(r -> record.getId().equals(r.getId())).findFirst().get().getAllotStatus());
    }

    /** Today's limited-sale SKUs are allotted from the allotment source to their stores. */
    @Test
    public void limitedSaleSkusAreAllottedToTheirStoresToday() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate((DataSource) SpringUtil.getBean("dataSource"));
        Long physical = onlineGroup(jdbc);
        Long group = jdbc.queryForObject("SELECT id FROM wh_warehouse_group WHERE code = 'GONLINE'", Long.class);
        String store = "LS" + suffix;
        // Both the fixed source and the store go into GONLINE, so the allotment between them stays
        // within one group.
        for (String warehouse : new String[] {"WH020600010096", store}) {
            jdbc.update("INSERT IGNORE INTO wh_warehouse (code, name, commodity_status, physical_warehouse_id, warehouse_group_id, warehouse_status) VALUES (?, ?, 1, ?, ?, 1)",
                    warehouse, warehouse, physical, group);
        }
        // limit_date is stored as text built from the current month and day with their unit
        // characters, which is what lets these rows count as today's.
        String today = DateUtil.getCurrMonth() + "月" + DateUtil.getCurrDayOfMonth() + "日";
        // LA has a limit of 3 and LB a limit of 0; only LA gets stock in the source.
        for (Object[] row : new Object[][] {{"LA", 3}, {"LB", 0}}) {
            jdbc.update("INSERT INTO wh_lb_limit_allot_sku (sku_code, warehouse_code, limit_quantity, limit_date) VALUES (?, ?, ?, ?)",
                    row[0] + suffix, store, row[1], today);
        }
        WhInvService inv = SpringUtil.getBean(WhInvService.class);
        WhInvRcd stock = new WhInvRcd();
        stock.setWarehouseCode("WH020600010096");
        stock.setSkuCode("LA" + suffix);
        stock.setQuantity(10);
        stock.setInOutType(WhCommand.TYPE_CROSSGOODS_IN);
        stock.setCommandCode("LS" + suffix);
        stock.setSubmitTime(new Date());
        stock.setSubmitUserId(1L);
        inv.record(stock);

        // One call handles every limited-sale row for today.
        SpringUtil.getBean(WhAutoAllotService.class).autoAllotForLbLimitSale();
        WhAllotCond cond = new WhAllotCond();
        cond.setTargetWarehouseCode(store);
        // The line without a quantity is skipped; the other moves within the group at once.
        List<WhAllotRcd> allots = SpringUtil.getBean(WhAllotService.class).findAllotRcdByCond(cond);
        // Only LA's line becomes an allotment, and it is finished at once because source and store
        // share a group.
        assertEquals(1, allots.size());
        assertEquals(WhAllotRcd.STATUS_FINISHED, allots.get(0).getAllotStatus());
        // The store can now use exactly the 3 that LA's limit allowed out of the 10 in the source.
        assertEquals(Integer.valueOf(3), inv.findCanUseQttBySkuCodeAndWarehouseCode("LA" + suffix, store).getCanUseInv());
    }

    /** An allotment that settles a difference records each line against the original allotment. */
    @Test
    public void anAllotmentDifferenceIsRecordedAgainstTheOriginal() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate((DataSource) SpringUtil.getBean("dataSource"));
        Long physical = onlineGroup(jdbc);
        Long group = jdbc.queryForObject("SELECT id FROM wh_warehouse_group WHERE code = 'GONLINE'", Long.class);
        String source = "DS" + suffix;
        String target = "DT" + suffix;
        for (String warehouse : new String[] {source, target}) {
            jdbc.update("INSERT INTO wh_warehouse (code, name, commodity_status, physical_warehouse_id, warehouse_group_id, warehouse_status) VALUES (?, ?, 1, ?, ?, 1)",
                    warehouse, warehouse, physical, group);
        }
        WhInvService inv = SpringUtil.getBean(WhInvService.class);
        WhAllotRcd allot = new WhAllotRcd();
        allot.setAllotType(WhAllotRcd.TYPE_NORMAL);
        allot.setSourceWarehouseCode(source);
        allot.setTargetWarehouseCode(target);
        allot.setCreateUserId(1);
        // The allotment is flagged as settling a difference. Its old allotment id is a
        // nanoTime-based number that no row created here carries, and the diff details are looked
        // up by it as their reference id.
        allot.setDiffProcess(true);
        long original = System.nanoTime() % 1000000000L;
        allot.setOldAllotId(original);
        List<WhAllotRcdSku> lines = new ArrayList<>();
        for (String sku : new String[] {"DA" + suffix, "DB" + suffix}) {
            WhInvRcd stock = new WhInvRcd();
            stock.setWarehouseCode(source);
            stock.setSkuCode(sku);
            // 5 of each SKU in the source, of which each line moves 2.
            stock.setQuantity(5);
            stock.setInOutType(WhCommand.TYPE_CROSSGOODS_IN);
            stock.setCommandCode("DS" + suffix);
            stock.setSubmitTime(new Date());
            stock.setSubmitUserId(1L);
            inv.record(stock);
            WhAllotRcdSku line = new WhAllotRcdSku();
            line.setSkuCode(sku);
            line.setQuantity(2);
            lines.add(line);
        }
        allot.setWhAllotRcdSkuList(lines);
        WhAllotService service = SpringUtil.getBean(WhAllotService.class);
        // Created directly on WhAllotService with the model object, not through the WMS service
        // VO.
        service.createAllotRcd(allot);

        WhAllotDiffDetailVO cond = new WhAllotDiffDetailVO();
        cond.setRefId(original);
        // One diff detail per allotment line, both filed under the original id.
        assertEquals(2, service.findAllotDiffDetailByExample(cond).size());
        // Adding the SKU to the same condition narrows the lookup to DB's line.
        cond.setSkuCode("DB" + suffix);
        List<WhAllotDiffDetailVO> details = service.listAllotDiffDetailByCode(cond);
        assertEquals(1, details.size());
        // The detail is recorded against the target warehouse with the line's quantity of 2.
        assertEquals(target, details.get(0).getWarehouseCode());
        assertEquals(Integer.valueOf(2), details.get(0).getQuantity());
    }

    @Test
    public void aPreAllotmentKeepsItsLinesAndSumsThemBySku() throws Exception {
        WhAllotService service = SpringUtil.getBean(WhAllotService.class);
        WhPreAllotRcdVO pre = new WhPreAllotRcdVO();
        pre.setCode("PA" + suffix);
        pre.setSourceWarehouseCode("WS" + suffix);
        pre.setTargetWarehouseCode("WT" + suffix);
        pre.setAllotStatus(1);
        pre.setRemark("pre " + suffix);
        List<WhPreAllotRcdSku> lines = new ArrayList<>();
        // SA appears twice (3 and 2) and SB once (4): the three lines are stored as given, and the
        // per-SKU sums collapse them to SA 5 and SB 4.
        for (Object[] line : new Object[][] {{"SA", 3}, {"SA", 2}, {"SB", 4}}) {
            WhPreAllotRcdSku sku = new WhPreAllotRcdSku();
            sku.setSkuCode(line[0] + suffix);
            sku.setQuantity((Integer) line[1]);
            sku.setFinishQuantity(0);
            lines.add(sku);
        }
        pre.setWhPreAllotRcdSkuList(lines);
        // Creation returns the code that was set on the pre-allotment.
        assertEquals("PA" + suffix, service.createPreAllotRcd(pre));

        WhAllotCond cond = new WhAllotCond();
        cond.setCode("PA" + suffix);
        List<WhPreAllotRcdVO> found = service.findPreAllotRcdByCond(cond, true, true);
        assertEquals(1, found.size());
        assertEquals("pre " + suffix, found.get(0).getRemark());
        // All three raw lines are kept, including both SA lines.
        assertEquals(3, found.get(0).getWhPreAllotRcdSkuList().size());
        List<WhPreAllotRcdSku> sums = found.get(0).getWhPreAllotRcdSkuCountQuantityList();
        assertEquals(2, sums.size());
        // The first sum is SA's, 3 + 2 = 5.
        assertEquals(Integer.valueOf(5), sums.get(0).getQuantity());

        // Before its finish date a run allots what the source can give: all of SA, 2 of the 4 SB.
        JdbcTemplate jdbc = new JdbcTemplate((DataSource) SpringUtil.getBean("dataSource"));
        // The warehouses are only created now, after the pre-allotment was already saved with
        // their codes.
        Long physical = onlineGroup(jdbc);
        Long group = jdbc.queryForObject("SELECT id FROM wh_warehouse_group WHERE code = 'GONLINE'", Long.class);
        WhInvService inv = SpringUtil.getBean(WhInvService.class);
        // Both warehouses share GONLINE, so the allotment made by the run stays within one group.
        for (String warehouse : new String[] {"WS" + suffix, "WT" + suffix}) {
            jdbc.update("INSERT INTO wh_warehouse (code, name, commodity_status, physical_warehouse_id, warehouse_group_id, warehouse_status) VALUES (?, ?, 1, ?, ?, 1)",
                    warehouse, warehouse, physical, group);
        }
        // SA 10 covers its 5, while SB's 2 covers only half of its 4.
        for (Object[] line : new Object[][] {{"SA", 10}, {"SB", 2}}) {
            WhInvRcd stock = new WhInvRcd();
            stock.setWarehouseCode("WS" + suffix);
            stock.setSkuCode(line[0] + suffix);
            stock.setQuantity((Integer) line[1]);
            stock.setInOutType(WhCommand.TYPE_CROSSGOODS_IN);
            stock.setCommandCode("PS" + suffix);
            stock.setSubmitTime(new Date());
            stock.setSubmitUserId(1L);
            inv.record(stock);
        }
        // The run works on the VO returned by the lookup, with the minimum amount set to 1.
        found.get(0).setMinAmount(1);
        // A run before the finish date moves SA 5 and SB 2 and returns a non-null result.
        assertTrue(service.autoCreateAllotRcd(found.get(0)) != null);
        // The status read back afterwards is 2.
        assertEquals(Integer.valueOf(2), service.findPreAllotRcdByCond(cond).get(0).getAllotStatus());
        // Index 2 is SB's line, the third in the order the lines were given.
        WhPreAllotRcdSku sb = service.findPreAllotRcdSkuByPreId(found.get(0).getId()).get(2);
        assertEquals(Integer.valueOf(2), sb.getFinishQuantity());
        // The 2 SB moved by the run are now usable in WT.
        assertEquals(Integer.valueOf(2), inv.findCanUseQttBySkuCodeAndWarehouseCode("SB" + suffix, "WT" + suffix).getCanUseInv());

        // Past its finish date a pre-allotment is closed without an allotment.
        found.get(0).setEstimatedFinishedDate(new Date(System.currentTimeMillis() - 3L * 86400000));
        // With the finish date three days back (3 × 86400000 ms), the run returns the
        // pre-allotment's own code and makes no allotment.
        assertEquals("PA" + suffix, service.autoCreateAllotRcd(found.get(0)));
        // Status 3 marks the closed pre-allotment.
        assertEquals(Integer.valueOf(3), service.findPreAllotRcdByCond(cond).get(0).getAllotStatus());

        // An empty line list makes creation throw a WarehouseException.
        WhPreAllotRcdVO empty = new WhPreAllotRcdVO();
        empty.setCode("PB" + suffix);
        empty.setSourceWarehouseCode("WS" + suffix);
        empty.setTargetWarehouseCode("WT" + suffix);
        empty.setWhPreAllotRcdSkuList(new ArrayList<>());
        try {
            service.createPreAllotRcd(empty);
            fail("a pre-allotment without lines was made");
        } catch (WarehouseException expected) {
            // The condition is reused with the new code, and the lookup shows that nothing was
            // stored under PB.
            cond.setCode("PB" + suffix);
            assertTrue(service.findPreAllotRcdByCond(cond).isEmpty());
        }
    }

    @Test
    public void crossGoodsAreRefusedWithoutStockAndMovedWithIt() throws Exception {
        WhCrossGoodsService service = SpringUtil.getBean(WhCrossGoodsService.class);
        WhCrossGoods apply = new WhCrossGoods();
        apply.setWarehouseCode("WX" + suffix);
        apply.setSourceSkuCode("SA" + suffix);
        apply.setTargetSkuCode("SB" + suffix);
        apply.setAmount(5);
        apply.setStatus(1);
        apply.setApplyRemark("swap " + suffix);
        // The apply names WX before that warehouse exists. Saving fills in the apply's id, which
        // every later step uses.
        assertTrue(service.addOrEditCrossGoodsApply(apply));
        WhCrossGoodsVO detail = service.detailCrossGoods(apply.getId().longValue());
        assertEquals("SB" + suffix, detail.getTargetSkuCode());

        WhCrossGoodsCondVO cond = new WhCrossGoodsCondVO();
        cond.setId(apply.getId().longValue());
        cond.setCurrpage(1);
        cond.setPagenum(10);
        // The id filter on page 1 of size 10 finds this one apply.
        assertEquals(1, service.listCrossGoods(cond).getResultList().size());

        WhCrossGoods approve = new WhCrossGoods();
        approve.setId(apply.getId());
        approve.setStatus(2);
        approve.setApproveOperatorId(9);
        // The approval object carries only the id, status 2 and the approver.
        try {
            service.approveCrossGoodsApply(approve);
            fail("approved without stock");
        } catch (WarehouseException expected) {
            // A failed approval leaves the apply at status 1.
            assertEquals(Integer.valueOf(1), service.detailCrossGoods(apply.getId().longValue()).getStatus());
        }

        // With the stock there, approval moves the amount from the source SKU to the target SKU.
        JdbcTemplate jdbc = new JdbcTemplate((DataSource) SpringUtil.getBean("dataSource"));
        // The warehouse gets its own group and a physical warehouse of type 2, then a normal shelf
        // holding 8 SA and a matching inventory record of 8.
        jdbc.update("INSERT INTO wh_warehouse_group (code, name, type) VALUES (?, ?, 0)", "GX" + suffix, "GX" + suffix);
        Long group = jdbc.queryForObject("SELECT id FROM wh_warehouse_group WHERE code = ?", Long.class, "GX" + suffix);
        jdbc.update("INSERT INTO wh_physical_warehouse (code, warehouse_group_id, warehouse_type, warehouse_status) VALUES (?, ?, 2, 1)", "PX" + suffix, group);
        Long physical = jdbc.queryForObject("SELECT id FROM wh_physical_warehouse WHERE code = ?", Long.class, "PX" + suffix);
        jdbc.update("INSERT INTO wh_warehouse (code, name, commodity_status, physical_warehouse_id, warehouse_group_id, warehouse_status) VALUES (?, ?, 1, ?, ?, 1)",
                "WX" + suffix, "WX" + suffix, physical, group);
        jdbc.update("INSERT INTO wh_wms_house_shelves (code, physical_warehouse_code, house_type, sku_status) VALUES (?, ?, 'HOUSE_TYPE_NORMAL', 1)", "X1" + suffix, "PX" + suffix);
        // The shelf row and the recorded inventory below both hold 8 SA, so the two stock views
        // agree.
        jdbc.update("INSERT INTO wh_wms_sku_stock (physical_warehouse_code, house_type, shelves_code, sku_code, bar_code, sku_status, amount) VALUES (?, 'HOUSE_TYPE_NORMAL', ?, ?, ?, 1, 8)",
                "PX" + suffix, "X1" + suffix, "SA" + suffix, "SA" + suffix);
        WhInvService inv = SpringUtil.getBean(WhInvService.class);
        WhInvRcd stock = new WhInvRcd();
        stock.setWarehouseCode("WX" + suffix);
        stock.setSkuCode("SA" + suffix);
        stock.setQuantity(8);
        stock.setInOutType(WhCommand.TYPE_CROSSGOODS_IN);
        stock.setCommandCode("CX" + suffix);
        stock.setSubmitTime(new Date());
        stock.setSubmitUserId(1L);
        inv.record(stock);
        // Approval moves the 5 applied for: SA drops from 8 to 8 - 5 = 3 and SB rises to 5.
        assertTrue(service.approveCrossGoodsApply(approve));
        assertEquals(Integer.valueOf(3), inv.findCanUseQttBySkuCodeAndWarehouseCode("SA" + suffix, "WX" + suffix).getCanUseInv());
        assertEquals(Integer.valueOf(5), inv.findCanUseQttBySkuCodeAndWarehouseCode("SB" + suffix, "WX" + suffix).getCanUseInv());
        // Approving it again moves nothing more.
        assertTrue(service.approveCrossGoodsApply(approve));
        // A second approval still returns true, but SA stays at 3.
        assertEquals(Integer.valueOf(3), inv.findCanUseQttBySkuCodeAndWarehouseCode("SA" + suffix, "WX" + suffix).getCanUseInv());
        // The shelf-level SB amount is 5 as well; queryForObject expects a single SB row in PX.
        assertEquals(Integer.valueOf(5), jdbc.queryForObject("SELECT amount FROM wh_wms_sku_stock WHERE physical_warehouse_code = ? AND sku_code = ?",
                Integer.class, "PX" + suffix, "SB" + suffix));
    }

    @Test
    public void requisitionParametersAreKeptOnePerBu() {
        WhInfoService service = SpringUtil.getBean(WhInfoService.class);
        String bu = "BU" + suffix;
        // Saved twice for the same BU, first true and then false; the second call updates the one
        // row rather than adding another.
        service.saveOrUpdateApplicationPara(bu, true);
        // After the false save, autoAudit reads 0.
        service.saveOrUpdateApplicationPara(bu, false);
        assertEquals(Integer.valueOf(0), service.findWhApplicationParaByBu(bu).getAutoAudit());
        // Exactly one parameter row for this BU among all rows.
        assertEquals(1, service.findAllWhApplicationPara().stream().filter(p -> bu.equals(p.getBu())).count());

        // Each parameter SKU row carries only its SKU code.
        for (String sku : new String[] {"SA" + suffix, "SB" + suffix}) {
            WhApplicatParaSku paraSku = new WhApplicatParaSku();
            paraSku.setSkuCode(sku);
            service.insertApplicationParaSku(paraSku);
        }
        assertEquals(1, service.findWhApplicationParaSkuBySkuCode("SA" + suffix).size());
        // Deleting by SA's code removes only SA's row and leaves SB's in place.
        service.deleteApplicationParaSku("SA" + suffix);
        assertTrue(service.findWhApplicationParaSkuBySkuCode("SA" + suffix).isEmpty());
        assertEquals(1, service.findWhApplicationParaSkuBySkuCode("SB" + suffix).size());
    }

    @Test
    public void outboundCancelsWaitUntilHandled() {
        WhCommandOutCancelService service = SpringUtil.getBean(WhCommandOutCancelService.class);
        // Two pending cancels with suffixed command codes.
        for (String code : new String[] {"CA" + suffix, "CB" + suffix}) {
            WhCommandOutCancel cancel = new WhCommandOutCancel();
            cancel.setCommandCode(code);
            cancel.setStatus(WhCommandOutCancel.STATUS_PENDING);
            assertTrue(service.insert(cancel));
        }
        // containsAll is used because the unhandled list can also hold pending cancels from other
        // tests and runs.
        List<String> pending = service.findUnHandleCommand().stream().map(WhCommandOutCancel::getCommandCode)
                .collect(Collectors.toList());
        assertTrue(pending.containsAll(Arrays.asList("CA" + suffix, "CB" + suffix)));

        // The command has only a code and no lines; handing it back throws a WarehouseException.
        WhCommand command = new WhCommand();
        command.setCode("CA" + suffix);
        try {
            // After the refusal, the unhandled list is still non-empty.
            service.cancelMakeCommandHandover(command, 1L);
            fail("a command without lines was handed back");
        } catch (WarehouseException expected) {
            assertFalse(service.findUnHandleCommand().isEmpty());
        }
    }
}
