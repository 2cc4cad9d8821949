/*
 * Drives a dispatch bill through the operation facade against seeded data. PackageTestData
 * supplies the facade, a warehouse stocked with one SKU, and three packages of one order; the
 * third package is occupied up front. Two packages go onto a bill, which is then paged back,
 * linked to an express number, cut to one package, and checked against a second bill that claims
 * the same package. The third package goes through buildDispatchBillList and processMakeOrder, and
 * a hand-over row is written for its command. The stock-out then moves the bill, package, stock
 * and occupation together, and the first bill is cancelled last.
 */
package com.ixdeto.pegasus.service.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.integration.express.PackageInfo;
import com.ixdeto.pegasus.service.operation.cond.OpDispatchBillCond;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillPackRefVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhReleaseOccupationVO;
import com.ixdeto.wms.vo.WhCommandVO;
import com.ixdeto.pegasus.service.warehouse.WMSConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * F3: a dispatch bill is built from two packages, found, linked to an express, edited down to one
 * package, refused a package that another bill holds, and cancelled; a made bill is stocked out.
 */
public class DispatchBillJobTest {

    @Test
    public void buildQueryLinkExpressEditAndCancel() throws Exception {
        PackageTestData d = new PackageTestData();
        PegasusOperationServiceFacade facade = d.facade;
        String w = d.warehouse("WD", "A" + d.r, 10);
        String third = "SO" + d.r + "03";
        long orderId = d.order("", 11);
        String first = "SO" + d.r + "01", second = "SO" + d.r + "02";
        long firstId = d.pack(orderId, first, 11, w, "A" + d.r, 1);
        d.pack(orderId, second, 11, w, "A" + d.r, 2);
        long thirdId = d.pack(orderId, third, 11, w, "A" + d.r, 4);
        // The third package holds an occupation so that the stock-out below has something to
        // release, and the check after the stock-out expects it gone.
        d.occupy(thirdId);

        // The bill takes its header from the first package's VO. The ref list set next replaces
        // whatever refs it was built with, so the bill covers first and second.
        OpDispatchBillVO bill = facade.buildDispatchBillVOFromOpSoPackageVO(facade.findSoPackageVOByCodes(Arrays.asList(first), true, true).get(0));
        bill.setOpDispatchBillPackRefVOs(new ArrayList<>(Arrays.asList(ref(first), ref(second))));
        assertTrue(facade.createOpDispatchBillVO(bill));
        // The code is read back from the VO after creation, and every later lookup of this bill
        // depends on it.
        String code = bill.getCode();

        OpDispatchBillCond cond = new OpDispatchBillCond();
        cond.setCode(code);
        cond.setCurrpage(1);
        cond.setPagenum(10);
        cond.setFetchPackRef(true);
        OpDispatchBillVO found = facade.pageOpDispatchBillVOByCond(cond).getResultList().get(0);
        assertEquals(2, found.getOpDispatchBillPackRefVOs().size());
        // With both packages on the bill, the first package id reported is the first package's own
        // id.
        assertEquals(Long.valueOf(firstId), found.getFirstPackageId());
        assertEquals("R" + d.r, found.getReceiver());

        PackageInfo pi = new PackageInfo();
        pi.setDispatchBillCode(code);
        pi.setDeliveryCode("SF" + d.r);
        assertTrue(facade.dispathBillAssociateExpress(pi, WMSConstants.ExpressType.SF_LAND));
        // The express number now resolves to the bill, and it is also copied onto the first
        // package's delivery info.
        assertEquals(code, facade.findOpDispatchBillByExpressNo("SF" + d.r).getCode());
        assertEquals("SF" + d.r, facade.findPackageDeliveryInfoByPackageId(firstId).getDeliveryCode());

        OpDispatchBillVO edit = facade.findOpDispatchBill(code, true, false);
        edit.setOpDispatchBillPackRefVOs(new ArrayList<>(Collections.singletonList(ref(first))));
        // Update takes the ref list as the full new set, so dropping second here leaves first as
        // the only package code.
        assertTrue(facade.updateOpDispatchBillVO(edit));
        assertEquals(Arrays.asList(first), facade.findOpDispatchBill(code, true, false).getPackageCodes());

        OpDispatchBillVO other = facade.buildDispatchBillVOFromOpSoPackageVO(facade.findSoPackageVOByCodes(Arrays.asList(first), true, true).get(0));
        other.setOpDispatchBillPackRefVOs(new ArrayList<>(Collections.singletonList(ref(first))));
        try {
            facade.createOpDispatchBillVO(other);
            fail("a package in two bills");
        } catch (OperationException e) {
            // The refused create leaves the first package on its original bill.
            assertEquals(code, facade.findOpDispatchBillVOByPackageCode(first).getCode());
        }

        // the third is made into a bill with its command; once the warehouse has handed it over, the bill is stocked out
        OpDispatchBillVO made = facade.buildDispatchBillList(Arrays.asList(third)).get(0);
        assertTrue(facade.processMakeOrder(made));
        // The command made by processMakeOrder is found through its reference_code, which is the
        // made bill's code. The finish row inserted next stands for the warehouse's hand-over that
        // the stock-out waits on.
        String commandCode = d.jdbc.queryForObject("SELECT code FROM wh_command WHERE reference_code = ?", String.class, made.getCode());
        d.jdbc.update("INSERT INTO wh_command_out_finish (command_code, status, wh_status) VALUES (?, 1, 0)", commandCode);
        WhCommandVO command = new WhCommandVO();
        command.setCode(commandCode);
        command.setInOutType(WhCommandVO.TYPE_SALES_OUT);
        List<OpSoPackageVO> packages = facade.findSoPackageVOByCodes(Arrays.asList(third), true, true);
        List<WhReleaseOccupationVO> releases = facade.buildPackageOccupyRelease(packages, true);
        assertTrue(facade.dispatchBillStockOut(facade.findOpDispatchBill(made.getCode(), true, false), command, releases, facade.buildPackageInvRcd(packages, releases)));
        assertEquals(OpDispatchBillVO.STATUS_DELIVERED, facade.findOpDispatchBill(made.getCode(), false, false).getStatus());
        assertEquals(Integer.valueOf(15), facade.findPackageById(thirdId).getPackageStatus());
        // The expected 6 is the 10 given to warehouse less the 4 given to the third pack.
        assertEquals(Integer.valueOf(6), d.stock.getSkuStock("A" + d.r, w).getRealQuantity());
        assertTrue(d.occupations(d.lineCodes(thirdId)).isEmpty());
        // With the reference code set, a second fix of the same hand-over after the stock-out
        // above is refused with error code OP0004.
        command.setReferenceCode(made.getCode());
        try {
            facade.dispatchBillStockOutFix(command);
            fail("a hand-over fixed twice");
        } catch (OperationException e) {
            assertEquals("OP0004", e.getErrorCode());
        }

        assertTrue(facade.cancelOpDispatchBill(facade.findOpDispatchBill(code, true, false)));
        assertEquals(OpDispatchBillVO.STATUS_CANCEL, facade.findOpDispatchBill(code, false, false).getStatus());
        // After cancelling, the first package belongs to no bill, so the lookup by its code
        // returns null.
        assertNull(facade.findOpDispatchBillVOByPackageCode(first));
    }

    /**
     * Builds a ref that carries only the package code, which is all this test gives the bill's
     * create and update calls.
     */
    private static OpDispatchBillPackRefVO ref(String packageCode) {
        OpDispatchBillPackRefVO ref = new OpDispatchBillPackRefVO();
        ref.setPackageCode(packageCode);
        return ref;
    }
}
