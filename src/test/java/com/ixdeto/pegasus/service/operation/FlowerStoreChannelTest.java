/*
 * Exercises flower stores through the channel facade, with PackageTestData supplying the operation
 * facade and a SKU stocked in three warehouses. Each of three channels sells from one of these
 * warehouses and sits in one of two cities, and the per-city stock at the end sums over them. A
 * produce task addressed to one store is counted, refused, and counted again under REFUSE. Member
 * gifts, buy permission and buy limits are then toggled. The config and limit rows are read
 * through the operation facade's cache, so refreshMDData runs after each change before the channel
 * facade reads it.
 */
package com.ixdeto.pegasus.service.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.service.operation.domain.impl.OpProduceTaskImpl;
import com.ixdeto.pegasus.service.operation.enums.ProduceTaskStatusEnum;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.vo.OpProduceTaskCondVO;
import com.ixdeto.stock.dto.SFlowerMonthlyCityDTO;
import com.ixdeto.stock.enums.SFlowerProductionTypeEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Flower stores through the channel facade: a store's tasks counted and refused, the monthly
 * flowers' member limits and gifts from the settings that the operation facade caches, and a
 * sku's store stock by city.
 */
public class FlowerStoreChannelTest {

    @Test
    public void storeTasksMemberLimitsAndCityStock() throws Exception {
        PegasusChannelServiceFacade channel = PegasusChannelServiceFacade.getInstance();
        PackageTestData data = new PackageTestData();
        String sku = "FS" + data.r, store = "SA" + data.r;
        String w1 = data.warehouse("W1", sku, 3), w2 = data.warehouse("W2", sku, 4), w3 = data.warehouse("W3", sku, 5);
        long[] cities = new long[2];
        for (int i = 0; i < 2; i++) {
            data.jdbc.update("INSERT INTO comm_city (name) VALUES (?)", "City" + i + data.r);
            cities[i] = data.jdbc.queryForObject("SELECT id FROM comm_city WHERE name = ?", Long.class, "City" + i + data.r);
        }
        // Each entry is a channel code, its sales warehouse and an index into cities. The first
        // two stores share City0 and the third is in City1.
        String[][] stores = {{store, w1, "0"}, {"SB" + data.r, w2, "0"}, {"SC" + data.r, w3, "1"}};
        for (String[] s : stores) {
            data.jdbc.update("INSERT INTO op_channel (code, name, warehouse_for_sales, city_id) VALUES (?, ?, ?, ?)", s[0], s[0], s[1], cities[Integer.parseInt(s[2])]);
        }

        long orderId = data.order("F", 2);
        data.pack(orderId, "PF" + data.r, 11, w3, sku, 1);
        OpProduceTaskImpl task = new OpProduceTaskImpl();
        task.setPackageCode("PF" + data.r);
        task.setDesChannelCode(store);
        task.setProduceTaskStatus(ProduceTaskStatusEnum.WAIT_FOR_CONFIRM);
        assertTrue(data.facade.createProduceTask(task));
        OpProduceTaskCondVO cond = new OpProduceTaskCondVO();
        cond.setTargetChannelCodeList(Arrays.asList(store));
        cond.setStatus(ProduceTaskStatusEnum.WAIT_FOR_CONFIRM.getId());
        // The count is filtered by target channel and status, so the refusal below moves the task
        // from the WAIT_FOR_CONFIRM count to the REFUSE count.
        assertEquals(Integer.valueOf(1), channel.getWait4HandlePackageCountByCond(cond));
        Long taskId = channel.getWait4HandlePackageByCond(cond).getResultList().get(0).getId();
        assertTrue(channel.refuseTask(taskId, "closed"));
        assertEquals(Integer.valueOf(0), channel.getWait4HandlePackageCountByCond(cond));
        cond.setStatus(ProduceTaskStatusEnum.REFUSE.getId());
        assertEquals(Integer.valueOf(1), channel.getWait4HandlePackageCountByCond(cond));

        Long member = System.nanoTime();
        assertFalse(channel.memberHasGetGifts(member));
        // Each update reports one row changed and flips the gift flag that memberHasGetGifts
        // reads.
        assertEquals(1, channel.updateGetGiftsStatusByMemberId(member, 1));
        assertTrue(channel.memberHasGetGifts(member));
        assertEquals(1, channel.updateGetGiftsStatusByMemberId(member, 0));
        assertFalse(channel.memberHasGetGifts(member));
        // the monthly flowers' settings reach the cache: each member may buy twice; this week's gifts
        data.jdbc.update("REPLACE INTO comm_global_config (config_key, config_value) VALUES ('flower.delivery.limitToBuy.quantity', '2')");
        data.jdbc.update("REPLACE INTO comm_global_config (config_key, config_value) VALUES ('flower.delivery.gifts', ?)", "G1" + data.r + ",G2" + data.r);
        data.facade.refreshMDData();
        assertEquals(Arrays.asList("G1" + data.r, "G2" + data.r), channel.getWeekFlowerGifts());
        // only members whose row grants buying are on the cached list
        assertFalse(channel.memberHasPermission(member));
        data.jdbc.update("UPDATE op_flower_md_limit SET buy_permission = 1 WHERE member_id = ?", member);
        data.facade.refreshMDData();
        assertTrue(channel.memberHasPermission(member));
        channel.updateBuyQuantityByMemberId(member, 1);
        // With a limit of 2, one recorded buy leaves the member under it, and a second buy reaches
        // it.
        assertFalse(channel.limitToBuyByMemberId(member));
        channel.updateBuyQuantityByMemberId(member, 1);
        assertTrue(channel.limitToBuyByMemberId(member));
        try {
            // A null member id is refused with an OperationException.
            channel.memberHasGetGifts(null);
            fail("no member");
        } catch (OperationException expected) {
        }

        List<String> byCity = new ArrayList<>();
        for (SFlowerMonthlyCityDTO city : channel.getIposFlowerMonSkuInfoBySkuCode(sku, SFlowerProductionTypeEnum.STORE)) {
            byCity.add(city.getCityName() + ":" + city.getCanUseQuantity());
        }
        // Store stock sums the sales warehouses of each city's channels: City0 has 3 + 4 = 7 and
        // City1 has 5.
        assertEquals(Arrays.asList("City0" + data.r + ":7", "City1" + data.r + ":5"), byCity);
        data.jdbc.update("INSERT INTO op_product (code) VALUES (?)", "PR" + data.r);
        data.jdbc.update("INSERT INTO op_prod_sku (product_id, sku_code) SELECT id, ? FROM op_product WHERE code = ?", sku, "PR" + data.r);
        data.jdbc.update("INSERT IGNORE INTO pcs_sku (code) VALUES (?)", sku);
        // The lookup by product code needs the op_product, op_prod_sku and pcs_sku rows and gives
        // the same two cities. Their order is not relied on, so each city is checked by its id.
        List<SFlowerMonthlyCityDTO> productCities = channel.getFlowerMonSkuInfoByProdCode("PR" + data.r, SFlowerProductionTypeEnum.STORE);
        assertEquals(2, productCities.size());
        for (SFlowerMonthlyCityDTO city : productCities) {
            assertEquals(city.getCityId().longValue() == cities[0] ? 7 : 5, city.getCanUseQuantity());
        }
        // WAREHOUSE production puts all three warehouses in one entry: 3 + 4 + 5 = 12.
        assertEquals(12, channel.getIposFlowerMonSkuInfoBySkuCode(sku, SFlowerProductionTypeEnum.WAREHOUSE).get(0).getCanUseQuantity());
    }
}
