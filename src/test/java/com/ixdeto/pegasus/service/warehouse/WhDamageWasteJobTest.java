package com.ixdeto.pegasus.service.warehouse;

import com.ixdeto.pegasus.service.operation.PegasusOperationServiceFacade;
import com.ixdeto.pegasus.service.operation.SpringUtil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhDamagedRcd;
import com.ixdeto.pegasus.service.warehouse.service.WhDamageWasteService;

import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Damage: damaged goods are dealt with from the oldest records of the SKU in the warehouse, and
 * more than they hold is refused.
 */
public class WhDamageWasteJobTest {

    private final String wh = "D" + Long.toString(System.nanoTime(), 36).toUpperCase();

    private final WhDamageWasteService whDamageWasteService;

    private final DataSource dataSource;

    /** The beans of the operation context as its facade builds it. */
    public WhDamageWasteJobTest() {
        PegasusOperationServiceFacade.getInstance();
        whDamageWasteService = SpringUtil.getBean(WhDamageWasteService.class);
        dataSource = SpringUtil.getBean(DataSource.class);
    }

    @Test
    public void damagedGoodsAreDealtWithOldestFirst() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        WhDamagedRcd recorded = new WhDamagedRcd();
        recorded.setWarehouseCode(wh);
        recorded.setQuantity(9);
        Long id = whDamageWasteService.recordDamage(recorded);
        assertEquals(Integer.valueOf(9), jdbc.queryForObject("SELECT quantity FROM wh_damaged_rcd WHERE id = ?", Integer.class, id));
        for (int quantity : new int[] {2, 4}) {
            jdbc.update("INSERT INTO wh_damaged_rcd (warehouse_code, sku_code, quantity) VALUES (?, 'S', ?)", wh, quantity);
        }

        whDamageWasteService.dealDamaged("S", wh, 3, "CMD" + wh);

        List<WhDamagedRcd> left = whDamageWasteService.findDamagedRcdBySkuCodeAndWarehouseCode("S", wh);
        assertEquals(Integer.valueOf(0), left.get(0).getQuantity());
        assertEquals(Integer.valueOf(3), left.get(1).getQuantity());
        assertEquals("CMD" + wh, left.get(1).getCommandCode());
        assertEquals(2, whDamageWasteService.findDamagedRcdBySkuCode("S").get(wh).size());
        try {
            whDamageWasteService.dealDamaged("S", wh, 4, "CMD" + wh);
            fail("more than the records hold is refused");
        } catch (WarehouseException expected) {
        }
        assertEquals(Integer.valueOf(3), jdbc.queryForObject("SELECT SUM(quantity) FROM wh_damaged_rcd WHERE warehouse_code = ? AND sku_code = 'S'", Integer.class, wh));
    }
}
