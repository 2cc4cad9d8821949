package com.ixdeto.pegasus.service.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.integration.express.PackageInfo;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.warehouse.WMSConstants;
import com.ixdeto.wms.vo.WhCommandVO;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * FUL: packages of an order are made into dispatch bills and warehouse commands; one's making is
 * cancelled, one is stocked
 * out and received; the warehouse is short for the other, which is held, freed and held again.
 */
public class PackageFulfilmentJobTest {

    @Test
    public void makeStockOutHandOverAndReceive() throws Exception {
        PackageTestData d = new PackageTestData();
        PegasusOperationServiceFacade facade = d.facade;
        String w = d.warehouse("WF", "A" + d.r, 10, "B" + d.r, 10);
        long orderId = d.order("", 11);
        String first = "SO" + d.r + "01", second = "SO" + d.r + "02";
        long firstId = d.pack(orderId, first, 11, w, "A" + d.r, 3);
        long secondId = d.pack(orderId, second, 11, w, "B" + d.r, 2);
        long thirdId = d.pack(orderId, "SO" + d.r + "03", 11, w, "A" + d.r, 1);

        d.occupy(firstId);
        d.occupy(secondId);
        d.occupy(thirdId);
        List<OpDispatchBillVO> bills = facade.buildDispatchBillList(Arrays.asList(first, second, "SO" + d.r + "03"));
        // the three packages go to three bills, each with its warehouse command
        assertEquals(3, bills.size());
        for (OpDispatchBillVO bill : bills) {
            assertTrue(bill.getMakeWarning(), bill.isCanMake());
            assertTrue(facade.processMakeOrder(bill));
        }
        assertEquals(Integer.valueOf(12), facade.findPackageById(firstId).getPackageStatus());
        String firstBill = facade.findOpDispatchBillVOByPackageCode(first).getCode();
        String secondBill = facade.findOpDispatchBillVOByPackageCode(second).getCode();
        Map<String, Object> command = d.jdbc.queryForMap("SELECT code, command_status FROM wh_command WHERE reference_code = ?", firstBill);
        assertEquals(WhCommandVO.STATUS_IN_PROCESSING, command.get("command_status"));
        assertEquals(Integer.valueOf(3), d.jdbc.queryForObject("SELECT SUM(k.planed_quantity) FROM wh_command_sku k JOIN wh_command c ON c.id = k.command_id WHERE c.reference_code = ?",
                Integer.class, firstBill));

        // the third's making is cancelled: its bill and command are cancelled and it is held
        String thirdBill = facade.findOpDispatchBillVOByPackageCode("SO" + d.r + "03").getCode();
        assertTrue(facade.cancelMakePackage(thirdId, 1L, OpSoPackageVO.CANCEL_MAKE_PACK_DEFAULT));
        assertEquals(Integer.valueOf(2), facade.findPackageById(thirdId).getPackageStatus());
        assertEquals(OpDispatchBillVO.STATUS_CANCEL, facade.findOpDispatchBill(thirdBill, false, false).getStatus());
        assertEquals(WhCommandVO.STATUS_CANCELED, d.jdbc.queryForObject("SELECT command_status FROM wh_command WHERE reference_code LIKE ?", Integer.class, thirdBill + "_%"));

        // a package without an express number is not stocked out; the first, once its bill has one, is, and
        // its command finishes and the stock leaves the warehouse
        try {
            facade.packageStockOut(secondId);
            fail("stocked out without an express number");
        } catch (OperationException e) {
            assertEquals("OP0004", e.getErrorCode());
        }
        PackageInfo pi = new PackageInfo();
        pi.setDispatchBillCode(firstBill);
        pi.setDeliveryCode("SF" + d.r);
        assertTrue(facade.dispathBillAssociateExpress(pi, WMSConstants.ExpressType.SF_LAND));
        assertTrue(facade.stockOutByPackageCode(first));
        assertEquals(Integer.valueOf(13), facade.findPackageById(firstId).getPackageStatus());
        assertEquals(WhCommandVO.STATUS_FINISHED, d.jdbc.queryForObject("SELECT command_status FROM wh_command WHERE reference_code = ?", Integer.class, firstBill));
        assertEquals(Integer.valueOf(7), d.stock.getSkuStock("A" + d.r, w).getRealQuantity());
        assertEquals(0, facade.tryUpdatePackageStatus(Arrays.asList(first), 12, 13));
        assertTrue(facade.packageReceived(firstId));
        assertEquals(Integer.valueOf(14), facade.findPackageById(firstId).getPackageStatus());
        try {
            facade.packageReceived(firstId);
            fail("received twice");
        } catch (OperationException e) {
            assertEquals("OP0004", e.getErrorCode());
        }

        // the warehouse is short for the second: its command is cancelled and the package is held, then freed and held again
        String secondCommand = d.jdbc.queryForObject("SELECT code FROM wh_command WHERE reference_code = ?", String.class, secondBill);
        assertTrue(facade.packageShortageFromWms(secondCommand, 1L));
        OpSoPackage shortPackage = facade.findPackageById(secondId);
        assertEquals(Integer.valueOf(2), shortPackage.getPackageStatus());
        assertEquals(Integer.valueOf(1), shortPackage.getWmsCmdShortage());
        assertEquals(WhCommandVO.STATUS_CANCELED, d.jdbc.queryForObject("SELECT command_status FROM wh_command WHERE code = ?", Integer.class, secondCommand));
        assertTrue(facade.cancelHandPackage(secondId));
        assertEquals(Integer.valueOf(11), facade.findPackageById(secondId).getPackageStatus());
        assertTrue(facade.handPackage(secondId));
        assertEquals(Integer.valueOf(2), facade.findPackageById(secondId).getPackageStatus());
    }
}
