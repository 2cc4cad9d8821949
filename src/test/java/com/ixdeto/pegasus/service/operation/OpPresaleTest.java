/*
 * Drives presales through the operation facade (create, update, audit settings, closing and
 * conversion) and checks what the channel facade sees for the same SKU. presale() builds each
 * OpPresaleVO with open and close times given as day offsets from now, and cond() finds the stored
 * presale again by SKU. An overlap with an enabled presale of the same SKU and channel type is
 * expected to fail with OP4101. The last test also uses PackageTestData and a stock occupation, so
 * convertPresaleSkus has sold lines to match against arriving stock.
 */
package com.ixdeto.pegasus.service.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpPresaleInstall;
import com.ixdeto.pegasus.service.operation.vo.OpPresaleSaleInvVO;
import com.ixdeto.pegasus.service.operation.vo.OpPresaleVO;
import com.ixdeto.stock.dto.SPresaleInstallQueryDTO;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.enums.SStockOccupyTypeEnum;
import com.ixdeto.stock.enums.SStockOperationTypeEnum;
import com.ixdeto.stock.vo.SStockRecordVO;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Presales through the operation and channel facades: the stock system's stand-in keeps them in
 * op_presale, where the operation part's overlap check reads them too, and the per-channel
 * settings in op_presale_install; their sold lines converted to stock as it comes in.
 */
public class OpPresaleTest {

    /**
     * Same suffix scheme as the other tests: nanoTime modulo 10^11, in base 36.
     */
    private static final String R = Long.toString(System.nanoTime() % 100000000000L, 36).toUpperCase();
    /**
     * Milliseconds in a day, 86,400,000. Making it a long keeps products such as 25 * DAY from
     * overflowing: 2,160,000,000 is past Integer.MAX_VALUE.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private static PegasusOperationServiceFacade operation;
    private static PegasusChannelServiceFacade channel;

    @BeforeClass
    public static void start() {
        operation = PegasusOperationServiceFacade.getInstance();
        channel = PegasusChannelServiceFacade.getInstance();
    }

    @Test
    public void presaleIsCreatedFoundByTheChannelAndAnOverlappingOneIsRejected() {
        String sku = "PS" + R;
        // channel type 1: an online channel (0 is the offline one)
        assertTrue(operation.createPresale(presale(sku, 1, 1, -1, 10, 10)));

        OpPresaleVO available = channel.findAvaliableBySkuCode(sku);
        assertNotNull(available);
        assertEquals(Integer.valueOf(10), available.getTotalQuantity());
        // Looking up by SKU and by SKU plus channel 1 returns the same presale.
        assertEquals(available.getId(), channel.findBySkuAndChannel(sku, 1).getId());
        OpPresaleSaleInvVO quantities = channel.findCanUseQttBySkuCode(sku);
        assertEquals(Integer.valueOf(10), quantities.getTotalQuantity());
        // Nothing is sold yet, so the sold quantity starts at 0 against a total of 10.
        assertEquals(Integer.valueOf(0), quantities.getSaledQuantity());
        assertTrue(channel.calAvaliableQuantityAndSaledQuantity().stream().anyMatch(q -> sku.equals(q.getSkuCode())));

        try {
            // Days 5 to 20 overlap the first presale's days -1 to 10.
            operation.createPresale(presale(sku, 1, 1, 5, 20, 5));
            fail("a presale overlapping an enabled one of the same SKU and channel");
        } catch (OperationException e) {
            assertEquals("OP4101", e.getErrorCode());
        }
        // a later period of the same SKU does not overlap
        assertTrue(operation.createPresale(presale(sku, 1, 1, 10, 20, 5)));
        // There are two stored presales, not three, so the rejected one left no row.
        assertEquals(2, operation.findPresaleByCond(cond(sku)).size());

        // moving only the close time of the first into the later period overlaps it too
        OpPresaleVO first = new OpPresaleVO();
        first.setId(available.getId());
        // Status 1 is sent along with the new close time, so the updated presale is checked as an
        // enabled one.
        first.setPresaleStatus(1);
        // A close time 15 days out reaches into the second presale's days 10 to 20.
        first.setCloseTime(new Date(System.currentTimeMillis() + 15 * DAY));
        try {
            operation.updatePresale(first);
            fail("a presale whose new close time overlaps an enabled one");
        } catch (OperationException e) {
            assertEquals("OP4101", e.getErrorCode());
        }
    }

    @Test
    public void channelThatNeedsAnAuditGetsPresalesWaitingForIt() {
        // The channel type is picked from 7000 to 7999, so this test's install row is unlikely to
        // meet one from another run.
        int channelType = 7000 + (int) (System.nanoTime() % 1000);
        OpPresaleInstall install = new OpPresaleInstall();
        install.setChannelType(channelType);
        install.setNeedVerify((byte) 1);
        Integer id = operation.createOrUpdatePreInstall(install, 1L, "tester");
        assertNotNull(id);
        SPresaleInstallQueryDTO query = new SPresaleInstallQueryDTO();
        query.setChannelType(channelType);
        // Exactly one install row exists for that channel type.
        assertEquals(1, operation.findOpPresaleInstallByParams(query).size());

        String sku = "PA" + R;
        // The presale is requested with status 1.
        assertTrue(operation.createPresale(presale(sku, channelType, 1, -1, 10, 3)));
        OpPresaleVO waiting = operation.findPresaleByCond(cond(sku)).get(0);
        // The stored status is 2 instead of the requested 1, because the channel's install needs
        // an audit.
        assertEquals(Integer.valueOf(2), waiting.getPresaleStatus());
        assertTrue(operation.findWaitAuditPreSales().stream().anyMatch(p -> waiting.getId().equals(p.getId())));
        // The channel facade does not find a presale that is waiting for an audit.
        assertNull(channel.findBySkuAndChannel(sku, channelType));

        install.setNeedVerify((byte) 0);
        // A second call with needVerify 0 returns the same id, so the install is updated rather
        // than added.
        assertEquals(id, operation.createOrUpdatePreInstall(install, 1L, "tester"));
        assertEquals(Byte.valueOf((byte) 0), operation.findOpPresaleInstallByParams(query).get(0).getNeedVerify());
        assertTrue(operation.createPresale(presale("PB" + R, channelType, 1, -1, 10, 3)));
        // Without the audit, a new presale keeps the requested status 1.
        assertEquals(Integer.valueOf(1), operation.findPresaleByCond(cond("PB" + R)).get(0).getPresaleStatus());
    }

    @Test
    public void presalesPastTheirCloseTimeAreClosed() {
        String sku = "PC" + R;
        // This presale opened 10 days ago and closed yesterday.
        assertTrue(operation.createPresale(presale(sku, 1, 1, -10, -1, 4)));
        Long id = operation.findPresaleByCond(cond(sku)).get(0).getId();
        // closeOutDatePresale returns the ids it closed. This one must be among them, and its
        // status must become 0.
        assertTrue(operation.closeOutDatePresale().contains(id));
        assertEquals(Integer.valueOf(0), operation.findPresaleById(id).getPresaleStatus());
        assertNull(channel.findAvaliableBySkuCode(sku));
    }

    @Test
    public void soldLinesAreConvertedToTheDispatchWarehousesStock() {
        PackageTestData d = new PackageTestData();
        String sku = "PV" + R;
        // The warehouse gets 2 of the SKU, one short of the 3 sold below.
        String warehouse = d.warehouse("PV", sku, 2);
        OpPresaleVO vo = presale(sku, OpPresaleVO.CHANNEL_TYPE_BEAST, 1, -1, 10, 10);
        vo.setDispatchWarehouseCode(warehouse);
        assertTrue(operation.createPresale(vo));
        Long id = operation.findPresaleByCond(cond(sku)).get(0).getId();
        long orderId = d.order("PV", 3);
        // The order's order_type is set to 2 directly in SQL, as setup for the presale flow.
        d.jdbc.update("UPDATE op_sales_order SET order_type = 2 WHERE id = ?", orderId);
        long packageId = d.pack(orderId, "PV" + R, 10, warehouse, sku, 3);
        // The package line is linked to the presale with presale_status 0, so the converter has a
        // line to pick up.
        d.jdbc.update("UPDATE op_so_package_sku SET presale_id = ?, presale_status = 0 WHERE package_id = ?", id, packageId);
        SStockOccupyDTO sale = new SStockOccupyDTO();
        // The occupation's reference is the line's code, which ties the stock record to the sold
        // line.
        sale.setReferenceCode(d.lineCodes(packageId).get(0));
        sale.setSkuCode(sku);
        sale.setQuantity(3);
        sale.setWarehouseCode(warehouse);
        sale.setOccupyType(SStockOccupyTypeEnum.SALES_OUT);
        sale.setOperationType(SStockOperationTypeEnum.PRESALE);
        sale.setPresaleId(id);
        assertTrue(d.stock.occupy(sale).isSuccess());
        // alloted_quantity is set to 3 to match the 3 sold.
        d.jdbc.update("UPDATE op_presale SET alloted_quantity = 3 WHERE id = ?", id);

        // 2 of the 3 sold are in stock: they are converted, the line waits for the third
        operation.convertPresaleSkus();
        // Only 2 can be converted while the warehouse holds 2.
        assertEquals(Integer.valueOf(2), operation.calPreConvertedQuantity(id));
        SStockRecordVO arrival = new SStockRecordVO();
        arrival.setWarehouseCode(warehouse);
        arrival.setSkuCode(sku);
        arrival.setQuantity(1);
        // Recording 1 more arriving makes the third unit available.
        d.stock.record(arrival);
        operation.convertPresaleSkus();
        assertEquals(Integer.valueOf(3), operation.calPreConvertedQuantity(id));
        assertEquals(Integer.valueOf(3), channel.findCanUseQttByPresaleId(id).getSaledQuantity());
        // Once all 3 are converted, the line's presale_status becomes 1.
        assertEquals(Integer.valueOf(1), d.jdbc.queryForObject("SELECT presale_status FROM op_so_package_sku WHERE package_id = ?", Integer.class, packageId));
        // Both the first 2 and the arrival are taken, so nothing usable is left.
        assertEquals(Integer.valueOf(0), d.stock.getSkuStock(sku, warehouse).getCanUseQuantity());
    }

    /**
     * The condition filters only by SKU, and every test uses a fresh SKU code.
     */
    private static com.ixdeto.pegasus.service.operation.cond.OpPresaleCond cond(String sku) {
        com.ixdeto.pegasus.service.operation.cond.OpPresaleCond cond = new com.ixdeto.pegasus.service.operation.cond.OpPresaleCond();
        cond.setSkuCode(sku);
        return cond;
    }

    /**
     * The planned delivery is set 3 days after the close time. The day offsets are multiplied by
     * the long DAY, so the arithmetic is done in long.
     */
    private static OpPresaleVO presale(String sku, int channelType, int status, int openDays, int closeDays, int total) {
        OpPresaleVO vo = new OpPresaleVO();
        vo.setSkuCode(sku);
        vo.setChannelType(channelType);
        vo.setPresaleStatus(status);
        vo.setOpenTime(new Date(System.currentTimeMillis() + openDays * DAY));
        vo.setCloseTime(new Date(System.currentTimeMillis() + closeDays * DAY));
        vo.setPlanedDeliveryDate(new Date(System.currentTimeMillis() + (closeDays + 3) * DAY));
        vo.setTotalQuantity(total);
        return vo;
    }
}
