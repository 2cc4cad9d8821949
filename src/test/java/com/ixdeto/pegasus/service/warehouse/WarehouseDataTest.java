/*
 * Uses the operation facade's Spring context both for its DataSource, through which the tests
 * insert warehouse rows directly, and for the warehouse services whose lookups they check. The
 * first test builds a warehouse group with one physical warehouse, three logical warehouses, their
 * relations, a district mapping and two express companies, then checks each lookup against them.
 * The second saves shelf info and customization parameters through one service and reads them back
 * through the S-prefixed services. Every code carries a per-test suffix, so rows from earlier runs
 * do not interfere.
 */
package com.ixdeto.pegasus.service.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.service.operation.PegasusOperationServiceFacade;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsShelvesSkuInfoCond;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhCustomizatonParam;
import com.ixdeto.pegasus.service.warehouse.service.WhCustomizatonParamService;
import com.ixdeto.pegasus.service.warehouse.service.WhWarehouseGroupService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsShelvesSkuInfoService;
import com.ixdeto.pegasus.service.warehouse.vo.WhPhysicalWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsShelvesSkuInfoVO;
import com.ixdeto.wms.sservice.SWhCustomizatonParamService;
import com.ixdeto.wms.sservice.SWhInfoService;
import com.ixdeto.wms.sservice.SWhWmsShelvesSkuInfoService;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;

/**
 * Warehouse data: physical warehouses, their group's logical warehouses, the default in, out and sample
 * warehouses, districts, express companies, customization parameters and the skus' shelf info, as the operation context wires
 * the warehouse services for the operation part, against MariaDB.
 */
public class WarehouseDataTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets its own base-36 suffix
     * from nanoTime.
     */
    private final String suffix = Long.toString(System.nanoTime(), 36).toUpperCase();

    /**
     * getInstance runs first so that the operation context exists before getBean looks the bean
     * up.
     */
    private static <T> T bean(Class<T> type) {
        PegasusOperationServiceFacade.getInstance();
        return PegasusOperationServiceFacade.getBean(type);
    }

    /**
     * Inserts through the context's own DataSource and returns the generated key; each statement
     * here is expected to produce one.
     */
    private static long insert(String sql, Object... args) {
        GeneratedKeyHolder keys = new GeneratedKeyHolder();
        new JdbcTemplate(bean(DataSource.class)).update(connection -> {
            PreparedStatement statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            for (int i = 0; i < args.length; i++) {
                statement.setObject(i + 1, args[i]);
            }
            return statement;
        }, keys);
        return keys.getKey().longValue();
    }

    @Test
    public void aPhysicalWarehouseKnowsItsGroupsWarehousesAndWhereItsStockGoesInAndOut() {
        String phy = "WP" + suffix;
        String in = "WI" + suffix;
        String out = "WO" + suffix;
        String sample = "WS" + suffix;
        // A district id taken from the clock and kept below 1,000,000,000; the same value serves
        // as the physical warehouse's city_id.
        long districtId = System.nanoTime() % 1_000_000_000L;
        long group = insert("insert into wh_warehouse_group (code, name, type) values (?, ?, 1)", "G" + suffix, "G" + suffix);
        long phyId = insert("insert into wh_physical_warehouse (code, city_id, warehouse_group_id, warehouse_status) values (?, ?, ?, 1)",
                phy, districtId, group);
        int sort = 0;
        // in and out get commodity status 1 and sample gets 2, with sort 0, 1 and 2, so the
        // status-1 listing below returns in before out.
        for (String[] warehouse : new String[][] {{in, "1"}, {out, "1"}, {sample, "2"}}) {
            insert("insert into wh_warehouse (code, name, commodity_status, physical_warehouse_id, sort, warehouse_group_id) values (?, ?, ?, ?, ?, ?)",
                    warehouse[0], warehouse[0], Integer.valueOf(warehouse[1]), phyId, sort++, group);
        }
        // in is related as type 1 with sku status 1, out as type 2 with sku status 1, and sample
        // as type 1 with sku status 2; the default lookups below are expected to pick exactly
        // these.
        insert("insert into wh_physical_warehouse_relate_warehouse (physical_warehouse_code, warehouse_code, type, sku_status) values (?, ?, 1, 1)", phy, in);
        insert("insert into wh_physical_warehouse_relate_warehouse (physical_warehouse_code, warehouse_code, type, sku_status) values (?, ?, 2, 1)", phy, out);
        insert("insert into wh_physical_warehouse_relate_warehouse (physical_warehouse_code, warehouse_code, type, sku_status) values (?, ?, 1, 2)", phy, sample);
        insert("insert into wh_district_physical_warehouse (district_id, physical_warehouse_code, sort) values (?, ?, 1)", districtId, phy);

        SWhInfoService info = bean(SWhInfoService.class);
        assertEquals(Long.valueOf(group), info.findPhysicalWarehouseByCode(phy).getWarehouseGroupId());
        assertEquals(phy, info.findPhysicalWarehouseById(phyId).getCode());
        // out is related to this physical warehouse only, so there is a single result.
        List<WhPhysicalWarehouseVO> ofWarehouse = info.findPhysicalWarehouseByWarehouseCode(out);
        assertEquals(1, ofWarehouse.size());
        assertEquals(phy, ofWarehouse.get(0).getCode());
        assertEquals(phy, info.findPhysicalWarehouseByDistrict(Collections.singletonList(districtId)).get(0).getCode());
        assertTrue(info.findAllPhysicalWarehouse().stream().anyMatch(p -> phy.equals(p.getCode())));
        assertEquals(1, info.findDistrictPyWarehouseByCodeAndDistrictId(Collections.singletonList(phy), districtId).size());

        // The inbound nondefective default resolves to in and the outbound one to out. The sample
        // lookup returns a relation, which is why it reads getWarehouseCode.
        assertEquals(in, info.findDefaultInNondefectiveWarehouseByPhyWhCode(phy).getCode());
        assertEquals(out, info.findDefaultOutNondefectiveWarehouseByPhyWhCode(phy).getCode());
        assertEquals(sample, info.findDefaultInSampleWarehouseByPyCode(phy).getWarehouseCode());
        assertEquals(Integer.valueOf(1), info.findWarehouseAndGroupByWarehouseCode(in).getWarehouseGroupType());
        // Only in and out have status 1, and they come in sort order; sample's status 2 leaves it
        // out.
        assertEquals(Arrays.asList(in, out), info.listWarehousesByPhyCodeAndStatusFromGroup(phy, 1).stream()
                .map(WhWarehouseVO::getCode).collect(Collectors.toList()));
        assertEquals(Long.valueOf(group), bean(WhWarehouseGroupService.class).findWarehouseGroupByPhyWhCode(phy, false).getId());

        // One active and one cancelled express company; findAllExpressInfo is expected to list the
        // first and not the second.
        long express = insert("insert into wh_wms_express_info (name, full_name, cancel_flag) values (?, ?, 0)", "E" + suffix, "E" + suffix);
        long cancelled = insert("insert into wh_wms_express_info (name, full_name, cancel_flag) values (?, ?, 1)", "C" + suffix, "C" + suffix);
        assertEquals("E" + suffix, info.findExpressInfoById(express).getName());
        assertTrue(info.findAllExpressInfo().stream().anyMatch(e -> e.getId() == express));
        assertTrue(info.findAllExpressInfo().stream().noneMatch(e -> e.getId() == cancelled));
        // No warehouse of the group has commodity status 3, so the listing is expected to throw
        // WarehouseException with code WH0103 rather than return empty.
        try {
            info.listWarehousesByPhyCodeAndStatusFromGroup(phy, 3);
            fail("the group has no warehouse of status 3");
        } catch (WarehouseException expected) {
            assertEquals("WH0103", expected.getErrorCode());
        }
    }

    @Test
    public void shelfInfoAndCustomizationParametersAreKeptPerSkuAndType() {
        String embargoed = "SE" + suffix;
        String free = "SF" + suffix;
        WhWmsShelvesSkuInfoService shelvesSkuInfo = bean(WhWmsShelvesSkuInfoService.class);
        for (String sku : Arrays.asList(embargoed, free)) {
            WhWmsShelvesSkuInfoVO skuInfo = new WhWmsShelvesSkuInfoVO();
            skuInfo.setSkuCode(sku);
            // Only the first sku gets air embargo 1, so the lookup below can tell the two apart.
            skuInfo.setAirEmbargo(sku.equals(embargoed) ? 1 : 0);
            assertTrue(shelvesSkuInfo.newWhShelvesSkuInfoVO(skuInfo));
        }
        WhWmsShelvesSkuInfoCond cond = new WhWmsShelvesSkuInfoCond();
        // A third code that was never saved is asked for as well, so a size of 2 shows that
        // unknown codes are skipped.
        cond.setSkuCodes(Arrays.asList(embargoed, free, "SN" + suffix));
        List<WhWmsShelvesSkuInfoVO> found = bean(SWhWmsShelvesSkuInfoService.class).getSkuInfoByCond(cond);
        assertEquals(2, found.size());
        assertEquals(Integer.valueOf(1), found.stream().filter(s -> embargoed.equals(s.getSkuCode())).findFirst().get().getAirEmbargo());
        assertTrue(bean(SWhWmsShelvesSkuInfoService.class).getSkuInfoByCode(free) != null);
        assertNull(bean(SWhWmsShelvesSkuInfoService.class).getSkuInfoByCode("SN" + suffix));

        // nanoTime modulo 1,000,000,000 is below Integer.MAX_VALUE, so the cast keeps the value,
        // giving a type that other runs are unlikely to share.
        int type = (int) (System.nanoTime() % 1_000_000_000L);
        WhCustomizatonParam param = new WhCustomizatonParam();
        param.setType(type);
        param.setWorkingDays("1,2,3,4,5");
        param.setPiecePerDay(20);
        assertTrue(bean(WhCustomizatonParamService.class).saveOrUpdateCustomizationParam(param));
        // The second save with the same type sets only piecePerDay. The reads expect 30 from it
        // and the working days from the first save, so the save is expected to update the existing
        // row and keep fields the second object leaves unset.
        WhCustomizatonParam changed = new WhCustomizatonParam();
        changed.setType(type);
        changed.setPiecePerDay(30);
        assertTrue(bean(WhCustomizatonParamService.class).saveOrUpdateCustomizationParam(changed));
        assertEquals(Integer.valueOf(30), bean(SWhCustomizatonParamService.class).findCustomizatonParamByType(type).getPiecePerDay());
        assertEquals("1,2,3,4,5", bean(SWhCustomizatonParamService.class).findCustomizatonParamByType(type).getWorkingDays());
    }
}
