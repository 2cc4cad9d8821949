/*
 * Runs warehouse commands end to end against the operation context's database. Each test fetches
 * the WMS command service and the warehouse command service from that context, writes through one
 * and reads the result back through the other. Rows the services read but that are not created
 * here, such as purchase returns, dispatch bills and packages, are first inserted with JDBC. Every
 * code, reference and SKU ends in a per-instance suffix, so rows left by earlier runs cannot
 * match. In the first test the purchase-in is finished first, so the later outs have stock to draw
 * on.
 */
package com.ixdeto.pegasus.service.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.ixdeto.pegasus.host.PegasusHost;
import com.ixdeto.pegasus.service.operation.PegasusOperationServiceFacade;
import com.ixdeto.pegasus.service.operation.SpringUtil;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandSku;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.standin.StandInServers;
import com.ixdeto.wms.sservice.WWhCommandService;
import com.ixdeto.wms.vo.WhCommandSkuVO;
import com.ixdeto.wms.vo.WhCommandVO;
import com.jd.open.api.sdk.domain.etms.WaybillJosService.response.receive.WaybillResultInfoDTO;

/**
 * Warehouse commands through the WMS command service that the operation part calls, and the
 * warehouse's own command service, as the operation context wires them: what the stock system
 * creates is the command that the warehouse finds, finishes, cancels and updates; a dispatch bill
 * bound to its express number through the operation facade binds its command too.
 */
public class WhCommandJobTest {

    /**
     * Base-36 text of System.nanoTime(); JUnit 4 builds a new instance for each test method, so
     * each test gets its own suffix.
     */
    private final String suffix = Long.toString(System.nanoTime(), 36);
    private final String warehouse = "WHC" + suffix;
    private final String skuA = "SKA" + suffix;
    private final String skuB = "SKB" + suffix;

    /**
     * Always builds exactly two lines, skuA then skuB, with the given planned quantities; the
     * warehouse code and commodity status 1 are the same for every command.
     */
    private WhCommandVO command(int inOutType, String reference, int quantityA, int quantityB) {
        WhCommandVO vo = new WhCommandVO();
        vo.setInOutType(inOutType);
        vo.setWarehouseCode(warehouse);
        vo.setCommodityStatus(1);
        vo.setReferenceCode(reference);
        List<WhCommandSkuVO> lines = new ArrayList<>();
        // Each pair is SKU code and quantity, with the int autoboxed to Integer, which is why the
        // casts below are safe.
        for (Object[] line : new Object[][] {{skuA, quantityA}, {skuB, quantityB}}) {
            WhCommandSkuVO sku = new WhCommandSkuVO();
            sku.setSkuCode((String) line[0]);
            sku.setPlanedQuantity((Integer) line[1]);
            lines.add(sku);
        }
        vo.setWhCommandSkuList(lines);
        return vo;
    }

    @Test
    public void commandsAreCreatedFoundFinishedCancelledAndUpdated() throws Exception {
        // Called first and its result ignored, so the operation context is built before any bean
        // is looked up.
        PegasusOperationServiceFacade.getInstance();
        WWhCommandService wms = SpringUtil.getBean(WWhCommandService.class);
        WhCommandService commands = SpringUtil.getBean(WhCommandService.class);

        // Purchase in, created without occupation, then finished: the stock arrives.
        String inCode = wms.createCommandWithoutOccupy(command(WhCommand.TYPE_PURCHASE_IN, "PI" + suffix, 5, 3));
        // The line count is only checked on this lookup, which passes true; the status-only
        // lookups below pass false.
        WhCommandVO in = wms.findCommandByCode(inCode, true);
        assertEquals(WhCommand.STATUS_IN_PROCESSING, in.getCommandStatus());
        assertEquals(2, in.getWhCommandSkuList().size());
        assertTrue(wms.finishCommand(in));
        // The WMS service finishes the command and the warehouse service reads the new status, so
        // both see the same stored command.
        assertEquals(WhCommand.STATUS_FINISHED, commands.findCommandByCode(inCode, false).getCommandStatus());

        // Sales out with occupation, found by type and reference, its line and express updated, then cancelled.
        String outCode = wms.createCommand(command(WhCommand.TYPE_SALES_OUT, "SO" + suffix, 2, 1));
        // Looked up by type and reference rather than by code; the assertion ties it to the code
        // createCommand returned.
        WhCommand out = commands.findCommandByTypeAndReferenceCode(WhCommand.TYPE_SALES_OUT, "SO" + suffix, true);
        assertEquals(outCode, out.getCode());
        WhCommandSku line = out.getWhCommandSkuList().get(0);
        line.setQuantity(2);
        // toVO carries only the id and new quantity, and the read back by command id shows that
        // the first line now holds 2.
        wms.updateCommandSku(toVO(line));
        assertEquals(Integer.valueOf(2), commands.findCommandSkuByCommandId(out.getId()).get(0).getQuantity());
        assertTrue(commands.commandAssociateExpress(outCode, "EX" + suffix));
        assertEquals("EX" + suffix, commands.findCommandByCode(outCode, false).getExpressNo());
        assertTrue(wms.cancelCommand(wms.findCommandByCode(outCode, false)));
        assertEquals(WhCommand.STATUS_CANCELED, commands.findCommandByCode(outCode, false).getCommandStatus());
        // Once cancelled, the command is still found by code with the cancelled status, but the
        // lookup by reference returns null.
        assertNull(wms.findCommandByReferenceCode("SO" + suffix));

        // Through the proxy: a sales out created with its occupation and finished at once.
        wms.firstMethodCreateCommandThenFinishAnotherMethodOccupy(Collections.singletonList(command(WhCommand.TYPE_SALES_OUT, "SP" + suffix, 1, 1)), Collections.emptyList());
        assertEquals(WhCommand.STATUS_FINISHED, wms.findCommandByReferenceCode("SP" + suffix).getCommandStatus());

        // A purchase return out, finished with 1 damaged each: the good line refunds its good
        // quantity, the mild-damaged line its damaged quantity as waste.
        JdbcTemplate jdbc = new JdbcTemplate((DataSource) SpringUtil.getBean("dataSource"));
        // The return header starts with status 0; its two SKU rows give skuA type 1 and skuB type
        // 0.
        jdbc.update("INSERT INTO wms_purchase_return (code, return_status) VALUES (?, 0)", "PR" + suffix);
        Long returnId = jdbc.queryForObject("SELECT id FROM wms_purchase_return WHERE code = ?", Long.class, "PR" + suffix);
        jdbc.update("INSERT INTO wms_purchase_return_sku (purchase_return_id, sku_code, sku_type) VALUES (?, ?, 1), (?, ?, 0)", returnId, skuA, returnId, skuB);
        // The return command plans 3 of skuA and 2 of skuB, and every line is then marked with 1
        // damaged before finishing.
        WhCommand rtn = commands.findCommandByCode(wms.createCommand(command(WhCommand.TYPE_PURCHASE_RETURN_OUT, "PR" + suffix, 3, 2)), true);
        rtn.getWhCommandSkuList().forEach(sku -> sku.setDamagedQuantity(1));
        assertTrue(commands.finishCommand(rtn));
        // Rows come back by id, skuA first: skuA (type 1) expects 3 good and no waste, while skuB
        // (type 0) expects no good and 1 waste.
        assertEquals(Arrays.asList(Arrays.asList(3, null), Arrays.asList(null, 1)), jdbc.query("SELECT refunded_good_quantity, refunded_waste_quantity FROM wms_purchase_return_sku WHERE purchase_return_id = ? ORDER BY id",
                (rs, i) -> Arrays.asList((Integer) rs.getObject(1), (Integer) rs.getObject(2)), returnId));

        // More than the stock holds: rejected, and nothing is kept.
        try {
            // 6 of skuA exceeds even the 5 units the purchase-in received, so creation must throw.
            wms.createCommand(command(WhCommand.TYPE_SALES_OUT, "SX" + suffix, 6, 1));
            fail("created beyond the stock");
        } catch (RuntimeException expected) {
            // The failed create leaves no command findable by its reference.
            assertNull(wms.findCommandByReferenceCode("SX" + suffix));
        }
    }

    @Test
    public void platformStockSyncIsLogged() throws Exception {
        PegasusOperationServiceFacade.getInstance();
        // Starts the servers named in the host settings before the platform sync is called.
        StandInServers.startAll(PegasusHost.settings());
        WWhCommandService wms = SpringUtil.getBean(WWhCommandService.class);
        JdbcTemplate jdbc = new JdbcTemplate((DataSource) SpringUtil.getBean("dataSource"));

        // The first argument is a number below 1000000000 taken from nanoTime; the exact reply
        // string returned on success is asserted.
        assertEquals("成功", wms.synCommodityStocks(Long.valueOf(System.nanoTime() % 1000000000L), skuA, 7, "TMALL", 2, "SY" + suffix, 1L));
        try {
            // A null first argument and skuB make the sync fail with error code WH0101.
            wms.synCommodityStocks(null, skuB, 7, "TMALL", 1, "SN" + suffix, 1L);
            fail("synced an item the platform lacks");
        } catch (WarehouseException expected) {
            assertEquals("WH0101", expected.getErrorCode());
        }
        String sql = "SELECT sync_status FROM tmall_stock_log WHERE reference_code = ?";
        // Polls up to 50 times at 100 ms, about 5 seconds, until the failed sync's log row
        // appears; the success row is expected to exist by then.
        for (int i = 0; i < 50 && jdbc.queryForList(sql, Integer.class, "SN" + suffix).isEmpty(); i++) {
            Thread.sleep(100);
        }
        // Each sync leaves exactly one log row: status 1 for the success, 0 for the failure.
        assertEquals(Collections.singletonList(1), jdbc.queryForList(sql, Integer.class, "SY" + suffix));
        assertEquals(Collections.singletonList(0), jdbc.queryForList(sql, Integer.class, "SN" + suffix));
    }

    @Test
    public void aDispatchBillsExpressNumberReachesItsCommandThroughTheFacade() throws Exception {
        PegasusOperationServiceFacade facade = PegasusOperationServiceFacade.getInstance();
        WWhCommandService wms = SpringUtil.getBean(WWhCommandService.class);
        WhCommandService commands = SpringUtil.getBean(WhCommandService.class);
        JdbcTemplate jdbc = new JdbcTemplate((DataSource) SpringUtil.getBean("dataSource"));
        String bill = "DB" + suffix;
        // The package, the dispatch bill with status 1 and an uncancelled link between them are
        // inserted before the bill is bound.
        jdbc.update("INSERT INTO op_so_package (code) VALUES (?)", "PK" + suffix);
        jdbc.update("INSERT INTO op_dispatch_bill (code, status) VALUES (?, 1)", bill);
        jdbc.update("INSERT INTO op_dispatch_bill_pack_ref (dispatch_bill_code, package_code, cancel_flag) VALUES (?, ?, 0)", bill, "PK" + suffix);
        // The command's reference code is the bill code, which is how binding the bill reaches
        // this command.
        String code = wms.createCommandWithoutOccupy(command(WhCommand.TYPE_SALES_OUT, bill, 1, 1));

        WaybillResultInfoDTO waybill = new WaybillResultInfoDTO();
        waybill.setOrderId(bill);
        waybill.setDeliveryId("JD" + suffix);
        // The waybill's order id names the bill and its delivery id is the express number.
        assertTrue(facade.dispathBillAssociateExpressForJd(waybill, 1));
        assertEquals("JD" + suffix, commands.findCommandByCode(code, false).getExpressNo());

        // The number is bound already: another command may not take it.
        String other = wms.createCommandWithoutOccupy(command(WhCommand.TYPE_SALES_OUT, "DX" + suffix, 1, 1));
        try {
            // The express number already bound above makes this second binding throw WH0001.
            commands.commandAssociateExpress(other, "JD" + suffix);
            fail("bound one express number to two commands");
        } catch (WarehouseException expected) {
            assertEquals("WH0001", expected.getErrorCode());
        }
    }

    /**
     * Copies only the id and quantity; the other fields stay unset, which is all updateCommandSku
     * is given here.
     */
    private static WhCommandSkuVO toVO(WhCommandSku line) {
        WhCommandSkuVO vo = new WhCommandSkuVO();
        vo.setId(line.getId());
        vo.setQuantity(line.getQuantity());
        return vo;
    }
}
