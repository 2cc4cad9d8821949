/*
 * Exercises PegasusOperationServiceFacade's transfers between channels from start to end: creation
 * with SKU lines, lookup, line edits, rejection, deletion and a refused instant transfer. It opens
 * its own JdbcTemplate from PegasusHost settings, not a Spring bean, and seeds two channels whose
 * sales warehouses exist in wh_warehouse, under one warehouse group and one physical warehouse.
 * The random code r keeps the source code unique, so the lookup by source channel finds exactly
 * the one transfer.
 */
package com.ixdeto.pegasus.service.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.host.PegasusHost;
import com.ixdeto.pegasus.merchandise.vo.OpChannelVO;
import com.ixdeto.pegasus.service.operation.cond.OpTransBtChannelCond;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpTransBtChannel;
import com.ixdeto.pegasus.service.operation.model.OpTransBtChnSku;
import com.ixdeto.pegasus.service.operation.vo.OpTransBtChannelVO;
import com.ixdeto.pegasus.service.operation.vo.OpTransBtChnSkuVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * CHANNEL: a stock transfer between two channels with its SKUs, from application to rejection,
 * and the static channel list.
 */
public class ChannelTransferTest {

    @Test
    public void transferBetweenChannels() throws Exception {
        // Taking nanoTime modulo 100000000000 keeps r to at most eight base-36 characters, since
        // that value is below 36^8.
        String r = Long.toString(System.nanoTime() % 100000000000L, 36).toUpperCase();
        Properties settings = PegasusHost.settings();
        // DriverManagerDataSource opens a new connection for each request; there is no pool.
        JdbcTemplate jdbc = new JdbcTemplate(new DriverManagerDataSource(settings.getProperty("jdbc.url"),
                settings.getProperty("jdbc.username"), settings.getProperty("jdbc.password")));
        // Each channel's warehouse_for_sales matches a wh_warehouse code inserted below.
        jdbc.update("INSERT INTO op_channel (code, name, warehouse_for_sales) VALUES (?, ?, ?), (?, ?, ?)",
                "CS" + r, "Source " + r, "WS" + r, "CT" + r, "Target " + r, "WT" + r);
        jdbc.update("INSERT INTO wh_warehouse_group (code, name, type) VALUES (?, ?, 1)", "WG" + r, "Group " + r);
        // The generated id is read back by code to serve as the foreign key of the next inserts.
        Long group = jdbc.queryForObject("SELECT id FROM wh_warehouse_group WHERE code = ?", Long.class, "WG" + r);
        jdbc.update("INSERT INTO wh_physical_warehouse (code, warehouse_group_id, warehouse_status) VALUES (?, ?, 1)", "PW" + r, group);
        Long physical = jdbc.queryForObject("SELECT id FROM wh_physical_warehouse WHERE code = ?", Long.class, "PW" + r);
        jdbc.update("INSERT INTO wh_warehouse (code, name, commodity_status, physical_warehouse_id, warehouse_group_id, warehouse_status) "
                + "VALUES (?, ?, 1, ?, ?, 1), (?, ?, 1, ?, ?, 1)", "WS" + r, "Source " + r, physical, group, "WT" + r, "Target " + r, physical, group);
        PegasusOperationServiceFacade facade = PegasusOperationServiceFacade.getInstance();

        List<String> channels = new ArrayList<>();
        for (OpChannelVO channel : facade.findAllStaticChannel()) {
            channels.add(channel.getCode());
        }
        // containsAll, not equality, because the static list also holds every other channel in the
        // database.
        assertTrue(channels.containsAll(Arrays.asList("CS" + r, "CT" + r)));

        OpTransBtChannelVO transfer = new OpTransBtChannelVO();
        transfer.setSourceChannelCode("CS" + r);
        transfer.setTargetChannelCode("CT" + r);
        transfer.setApplyOperatorName("op" + r);
        transfer.setTransStatus(OpTransBtChannel.STATUS_PROCESSING);
        // With isSelf 0 the transfer is created without checking stock; the later create with
        // isSelf 1 is refused.
        transfer.setIsSelf(0);
        transfer.setTransBtChnSkuVOs(Arrays.asList(sku("SA" + r, 3), sku("SB" + r, 5)));
        assertTrue(facade.createTransBtChannel(transfer));

        OpTransBtChannelCond cond = new OpTransBtChannelCond();
        cond.setSourceChannelCode("CS" + r);
        List<OpTransBtChannelVO> found = facade.findTransBtChannelByCond(cond);
        assertEquals(1, found.size());
        OpTransBtChannelVO created = facade.findTransBtChannelByCode(found.get(0).getCode());
        assertEquals("CT" + r, created.getTargetChannelCode());
        // The generated code must end with the id zero-padded to eight digits, e.g. id 42 gives a
        // code ending "00000042".
        assertTrue(created.getCode().endsWith(String.format("%08d", created.getId())));

        List<OpTransBtChnSkuVO> skus = facade.findBtTransChnSkuByParentId(created.getId());
        assertEquals(2, skus.size());
        // Only id and quantity are set, so the update is expected to change the quantity and keep
        // the SKU code.
        OpTransBtChnSku change = new OpTransBtChnSku();
        change.setId(skus.get(0).getId());
        change.setQuantity(9);
        facade.updateBtTransChnSku(Collections.singletonList(change));
        // After the SB line is deleted, the SA line remains with its quantity changed from 3 to 9.
        facade.deleteBtTransChnSkuByIds(Collections.singletonList(skus.get(1).getId()));
        skus = facade.findBtTransChnSkuByParentId(created.getId());
        assertEquals(1, skus.size());
        assertEquals(Integer.valueOf(9), skus.get(0).getQuantity());
        assertEquals("SA" + r, skus.get(0).getSkuCode());

        // Approving with 0 must reject the transfer, so a search for processing transfers from
        // this source then finds none.
        assertTrue(facade.approveTransBtChannel(created.getId(), 0));
        assertEquals(OpTransBtChannel.STATUS_REJECT, facade.findTransBtChannelById(created.getId()).getTransStatus());
        cond.setTransStatus(OpTransBtChannel.STATUS_PROCESSING);
        assertTrue(facade.findTransBtChannelByCond(cond).isEmpty());

        // Deleting the transfer must also remove its SKU lines.
        assertTrue(facade.deleteTransBtChannelById(created.getId()));
        assertTrue(facade.findBtTransChnSkuByParentId(created.getId()).isEmpty());
        assertNull(facade.findTransBtChannelById(created.getId()));

        // Id and code are cleared so the create inserts a new transfer rather than reusing the
        // deleted one.
        transfer.setId(null);
        transfer.setCode(null);
        transfer.setIsSelf(1);
        try {
            facade.createTransBtChannel(transfer);
            fail("a transfer approved at once, out of a warehouse without the stock, is refused");
        } catch (OperationException e) {
            // No stock was recorded for either SKU, so the message must name both SA and SB.
            assertTrue(e.getMessage(), e.getMessage().contains("SA" + r) && e.getMessage().contains("SB" + r));
        }
    }

    /**
     * Builds a transfer line with only the SKU code and quantity set.
     */
    private static OpTransBtChnSkuVO sku(String code, int quantity) {
        OpTransBtChnSkuVO sku = new OpTransBtChnSkuVO();
        sku.setSkuCode(code);
        sku.setQuantity(quantity);
        return sku;
    }
}
