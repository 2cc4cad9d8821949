/*
 * Exercises warehouse grouping, the command reports and sales-return exceptions through the Wh*
 * service beans, with fixtures inserted by JdbcTemplate. Each instance builds a key from nanoTime
 * that prefixes every code and name it writes. Because of that prefix, report queries filtered by
 * the key's warehouse codes or SKUs count only this run's rows. The command helper writes a
 * command and its SKU lines, and the report test relies on its fixed quantities when it checks
 * totals.
 */
package com.ixdeto.pegasus.service.warehouse;

import com.ixdeto.pegasus.service.operation.PegasusOperationServiceFacade;
import com.ixdeto.pegasus.service.operation.SpringUtil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixdeto.pegasus.service.warehouse.cond.OffSpotGoodsCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhCommandCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhSalesReturnExceptionCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWarehouseGroupCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsCommandInfoCond;
import com.ixdeto.pegasus.service.warehouse.model.OffSpotGood;
import com.ixdeto.pegasus.service.warehouse.model.WhPhysicalWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhSalesReturnExceptionSku;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.service.OffSpotGoodsService;
import com.ixdeto.pegasus.service.warehouse.service.WhInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhWarehouseGroupService;
import com.ixdeto.pegasus.service.warehouse.vo.WhReceiveShelvesVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhSalesReturnExceptionVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseGroupVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandInfoVO;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Warehouse admin (groups of physical and logical warehouses), the command reports (outbound
 * command info, receiving and shelving) and the sales-return exceptions, through the Wh* beans of
 * the operation context.
 */
public class WhReportsAndAdminJobTest {

    /**
     * Prefixes all codes and names, keeping rows from other runs out of the counts asserted below.
     */
    private final String key = "R" + Long.toString(System.nanoTime(), 36).toUpperCase();

    private final WhInfoService whInfoService;

    private final WhWarehouseGroupService whWarehouseGroupService;

    private final WhCommandService whCommandService;

    private final JdbcTemplate jdbc;

    /**
     * Building the facade first creates the Spring context that the getBean calls read.
     */
    public WhReportsAndAdminJobTest() {
        PegasusOperationServiceFacade.getInstance();
        whInfoService = SpringUtil.getBean(WhInfoService.class);
        whWarehouseGroupService = SpringUtil.getBean(WhWarehouseGroupService.class);
        whCommandService = SpringUtil.getBean(WhCommandService.class);
        jdbc = new JdbcTemplate(SpringUtil.getBean(DataSource.class));
    }

    @Test
    public void warehousesJoinAndLeaveAGroup() {
        // Two physical warehouses are inserted in one multi-row statement; their names also
        // contain the key, so a name-or-code search for the key finds both.
        jdbc.update("INSERT INTO wh_physical_warehouse (code, name) VALUES (?, ?), (?, ?)", key + "P1", key + " east", key + "P2", key + " west");
        // INSERT ... SELECT links each logical warehouse to the generated id of its physical
        // warehouse, W1 to P1 and W2 to P2.
        jdbc.update("INSERT INTO wh_warehouse (code, name, commodity_status, physical_warehouse_id)"
                + " SELECT ?, 'w1', 1, id FROM wh_physical_warehouse WHERE code = ? UNION ALL SELECT ?, 'w2', 1, id FROM wh_physical_warehouse WHERE code = ?",
                key + "W1", key + "P1", key + "W2", key + "P2");
        WhWarehouseGroupVO group = new WhWarehouseGroupVO();
        group.setName(key);
        // saveOrUpdate is expected to set the group id that the relate calls below use.
        assertTrue(whWarehouseGroupService.saveOrUpdate(group));

        // A list that repeats P1 is still expected to return true, while the next call, which has
        // one code that matches nothing, is expected to return false.
        assertTrue(whInfoService.physicalWarehouseRelateWarehouseGroup(Arrays.asList(key + "P1", key + "P2", key + "P1"), group.getId()));
        assertFalse("an unknown code is not counted", whInfoService.physicalWarehouseRelateWarehouseGroup(Arrays.asList(key + "P1", key + "NO"), group.getId()));
        assertTrue(whInfoService.warehouseRelateWarehouseGroup(Arrays.asList(key + "W1", key + "W2"), group.getId()));
        List<WhPhysicalWarehouse> found = whInfoService.findPhysicalWarehouseByNameCode(key);
        assertEquals(2, found.size());
        // Index 1 is read after both warehouses were related, so either row should carry the group
        // id.
        assertEquals(group.getId(), found.get(1).getWarehouseGroupId());
        // Two rows are expected here; after both relieve calls the same query must return none.
        assertEquals(2, whInfoService.findGroupWarehouseByNameCode(null, key + "P1", true).size());

        WhWarehouseGroupCond cond = new WhWarehouseGroupCond();
        // The group is found through its member P2, so the page count drops to 0 once the physical
        // warehouses are relieved.
        cond.setRelatePhyWhCodes(Collections.singletonList(key + "P2"));
        assertEquals(1, whWarehouseGroupService.findByCondPage(cond).getRecord());
        assertEquals(key, whWarehouseGroupService.findByCodeOrName(key).get(0).getName());

        whInfoService.physicalWarehouseRelieveWarehouseGroup(group.getId());
        whInfoService.warehouseRelieveWarehouseGroup(group.getId());
        assertEquals(0, whWarehouseGroupService.findByCondPage(cond).getRecord());
        assertTrue(whInfoService.findGroupWarehouseByNameCode(null, key + "P1", true).isEmpty());
    }

    /**
     * Writes a command with status 1 and one line per SKU, each planned 3 and done 1, so the
     * report totals asserted later follow from these fixed numbers.
     */
    private long command(String code, int inOutType, String... skus) {
        jdbc.update("INSERT INTO wh_command (code, command_status, in_out_type, physical_warehouse_code, warehouse_code, reference_code, create_time)"
                + " VALUES (?, 1, ?, ?, ?, ?, NOW())", code, inOutType, key + "P", key + "W", code + "REF");
        // The command code is unique per run, so the lookup returns exactly the row just inserted.
        long id = jdbc.queryForObject("SELECT id FROM wh_command WHERE code = ?", Long.class, code);
        for (String sku : skus) {
            jdbc.update("INSERT INTO wh_command_sku (command_id, sku_code, sku_name, planed_quantity, quantity) VALUES (?, ?, ?, 3, 1)", id, sku, sku + " name");
        }
        return id;
    }

    @Test
    public void commandReportsListAndCountTheWarehouseCommands() {
        // Two commands of type 22 and one of type 11, sharing SKUs A and B, let the reports below
        // tell the two types apart.
        command(key + "O1", 22, key + "A", key + "B");
        command(key + "O2", 22, key + "A");
        long in = command(key + "I1", 11, key + "A", key + "B");

        WhWmsCommandInfoCond cond = new WhWmsCommandInfoCond();
        cond.setPhysicalWarehouseCode(key + "P");
        // With this filter only the two type-22 commands are expected; O2, the later insert, comes
        // first and has one SKU line.
        cond.setInAndOutType(2);
        List<WhWmsCommandInfoVO> out = whCommandService.findCommandInfoByCond(cond);
        assertEquals(2, out.size());
        assertEquals(key + "O2", out.get(0).getCode());
        assertEquals(1, out.get(0).getCommandSkuInfos().size());
        // O1 has two lines planned 3 each, giving 3 + 3 = 6.
        assertEquals(Integer.valueOf(6), out.get(1).getPlanedQuantity());
        Map<String, Object> counts = whCommandService.countCommandInfoByCond(cond);
        assertEquals(2L, ((Number) counts.get("total")).longValue());

        WhReceiveShelvesVO shelves = new WhReceiveShelvesVO();
        shelves.setPhysicalWhCode(key + "P");
        // Only the type-11 command is expected from this query; for its two SKU lines the report
        // gives the literal "more" in place of a SKU code.
        List<WhReceiveShelvesVO> received = whCommandService.findReceiveShelvesByCon(shelves);
        assertEquals(1, received.size());
        assertEquals(Integer.valueOf((int) in), received.get(0).getWhCommandId());
        assertEquals("more", received.get(0).getSkuCode());

        OffSpotGoodsService offSpot = SpringUtil.getBean(OffSpotGoodsService.class);
        // SKU A has a line in both type-22 commands; the first entry carries O1's reference code.
        List<OffSpotGood> short_ = offSpot.findDetailOffSpotGoodsList(key + "A");
        assertEquals(2, short_.size());
        assertEquals(key + "O1REF", short_.get(0).getPackageCode());
        assertEquals(Integer.valueOf(2), offSpot.findDetailOnTheWayOffSpotGoodsList(key + "A").get(0).getSkuQuantity());
        int seen = 0;
        // An empty condition reads every row, so rows from other runs are skipped by SKU, and seen
        // must end at 1, meaning A's lines form a single row.
        for (OffSpotGood good : offSpot.findOffSpotGoodsListByCond(new OffSpotGoodsCond())) {
            if (good.getSku().equals(key + "A")) {
                seen++;
                // A's two lines were each inserted with planned 3 and done 1; the expected values
                // are 4 and 2.
                assertEquals(Integer.valueOf(4), good.getWfhzl());
                assertEquals(Integer.valueOf(2), good.getZtzl());
            }
        }
        assertEquals(1, seen);

        WhCommandCond unknown = new WhCommandCond();
        unknown.setPhysicalWarehouseId(-1L);
        // No physical warehouse has id -1, so an empty result is expected rather than null.
        assertTrue("an unknown warehouse counts nothing", whCommandService.getCommandOutCountByCond(unknown).isEmpty());
    }

    private WhSalesReturnExceptionSku sku(String skuCode) {
        WhSalesReturnExceptionSku sku = new WhSalesReturnExceptionSku();
        sku.setSkuCode(skuCode);
        return sku;
    }

    @Test
    public void salesReturnExceptionsKeepTheirSkus() throws Exception {
        WhSalesReturnExceptionVO vo = new WhSalesReturnExceptionVO();
        vo.setExpressNo("EX" + key);
        vo.setPackageCode("PK" + key);
        vo.setProcessStatus(0);
        vo.setFetch(true);
        vo.setSalesReturnExceptionSkus(Arrays.asList(sku("SA" + key), sku("SB" + key)));
        // The exception is inserted together with its two SKU lines; the insert is expected to set
        // the id used below.
        assertTrue(whCommandService.insertSalesReturnException(vo));

        WhSalesReturnExceptionCond cond = new WhSalesReturnExceptionCond();
        cond.setId(vo.getId());
        cond.setFetch(true);
        WhSalesReturnExceptionVO found = whCommandService.findSalesReturnExceptionByCond(cond);
        assertEquals(2, found.getSalesReturnExceptionSkus().size());
        // Each SKU line is expected to refer back to its exception's id, and the lines to come
        // back in insert order, SA then SB.
        assertEquals(vo.getId(), found.getSalesReturnExceptionSkus().get(0).getRefId());
        assertEquals("SB" + key, found.getSalesReturnExceptionSkus().get(1).getSkuCode());
        assertEquals("EX" + key, found.getExpressNo());
        assertEquals("PK" + key, found.getPackageCode());

        WhSalesReturnExceptionVO update = new WhSalesReturnExceptionVO();
        update.setId(vo.getId());
        update.setProcessStatus(1);
        update.setFetch(true);
        update.setSalesReturnExceptionSkus(Collections.singletonList(sku("SC" + key)));
        // After this update only SC remains, so the update replaces the stored SKU list instead of
        // adding to it.
        assertTrue(whCommandService.updateSalesReturnException(update));
        assertEquals(1, whCommandService.findSalesReturnExceptionByCond(cond).getSalesReturnExceptionSkus().size());
        WhSalesReturnExceptionVO byId = new WhSalesReturnExceptionVO();
        byId.setId(vo.getId());
        byId.setReceiveDate(new Date());
        byId.setFetch(true);
        // The stored line is read back so that it keeps its id when only its SKU code is changed
        // for the update by id.
        WhSalesReturnExceptionSku kept = whCommandService.findSalesReturnExceptionByCond(cond).getSalesReturnExceptionSkus().get(0);
        assertEquals("SC" + key, kept.getSkuCode());
        kept.setSkuCode("SD" + key);
        byId.setSalesReturnExceptionSkus(Collections.singletonList(kept));
        assertTrue(whCommandService.updateSalesReturnExceptionById(byId));
        found = whCommandService.findSalesReturnExceptionByCond(cond);
        // Process status 1 from the earlier update must survive the update by id, which sets a
        // receive date but no status.
        assertEquals(Integer.valueOf(1), found.getProcessStatus());
        assertNotNull(found.getReceiveDate());
        assertEquals("SD" + key, found.getSalesReturnExceptionSkus().get(0).getSkuCode());

        update.setId(-1L);
        // An update for an id that matches nothing is expected to return false and leave the
        // stored line untouched.
        assertFalse("no exception has that id", whCommandService.updateSalesReturnException(update));
        assertEquals(1, whCommandService.findSalesReturnExceptionByCond(cond).getSalesReturnExceptionSkus().size());
        cond.setId(-1L);
        // A lookup for an id that matches nothing is expected to return null rather than an empty
        // VO.
        assertNull(whCommandService.findSalesReturnExceptionByCond(cond));
    }
}
