/*
 * Walks one package through a chain of edits, each relying on the state the one before left. The
 * package moves from w1 to w2, gives part of its lines to a second package, merges back, gets new
 * delivery info and stores a customization. After each step that touches stock, d.occupations
 * lists the occupations of the given line codes as "warehouse:sku:quantity". The expected lists
 * therefore check both where and how much is occupied.
 */
package com.ixdeto.pegasus.service.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.service.operation.cond.OpSoPackageCond;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.vo.OpPackageSkuCustomizationInfo;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.OpSplitPackageVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * PKG: a package changes warehouse, is split and merged again, gets new delivery info and a
 * customization; the stock system holds its lines' occupations in the new warehouse.
 */
public class PackageEditJobTest {

    @Test
    public void changeWarehouseSplitMergeDeliveryInfoAndCustomization() {
        PackageTestData d = new PackageTestData();
        PegasusOperationServiceFacade facade = d.facade;
        // Both warehouses hold the same two SKUs, so either can take the package's lines.
        String w1 = d.warehouse("WA", "A" + d.r, 10, "B" + d.r, 10);
        String w2 = d.warehouse("WB", "A" + d.r, 10, "B" + d.r, 10);
        long orderId = d.order("", 10);
        // The split further down is expected to create the package ending in "02".
        String code = "SO" + d.r + "01";
        // The package has status 11 in w1, with 3 of A and 2 of B.
        long packageId = d.pack(orderId, code, 11, w1, "A" + d.r, 3, "B" + d.r, 2);

        // After the move, both lines are occupied in w2 with their quantities unchanged.
        assertTrue(facade.modifyPackageDispatchWarehouse(packageId, w2));
        assertEquals(w2, facade.findPackageById(packageId).getDispatchWarehouseCode());
        assertEquals(Arrays.asList(w2 + ":A" + d.r + ":3", w2 + ":B" + d.r + ":2"), d.occupations(d.lineCodes(packageId)));
        try {
            // Moving the package to the warehouse it already uses is refused with OP0004.
            facade.modifyPackageDispatchWarehouse(packageId, w2);
            fail("the same warehouse again");
        } catch (OperationException e) {
            assertEquals("OP0004", e.getErrorCode());
        }

        // one A and both B go to a new package
        List<OpSoPackageSkuVO> lines = facade.findSoPackageSkuVOByPackageId(packageId);
        OpSplitPackageVO split = new OpSplitPackageVO();
        split.setPackageId(packageId);
        split.setSplitPackageSkuVOList(new ArrayList<>());
        for (OpSoPackageSkuVO line : lines) {
            OpSoPackageSkuVO take = new OpSoPackageSkuVO();
            take.setId(line.getId());
            // A gives 1 of its 3 and B gives both of its 2. A is therefore split 2 and 1, and B
            // moves whole.
            take.setQuantity(line.getSkuCode().startsWith("A") ? 1 : 2);
            split.getSplitPackageSkuVOList().add(take);
        }
        assertTrue(facade.splitPackage(split));
        OpSoPackageVO second = facade.findSoPackageVOByCode("SO" + d.r + "02");
        assertEquals(Long.valueOf(orderId), second.getSalesOrderId());
        List<String> all = new ArrayList<>(d.lineCodes(packageId));
        all.addAll(d.lineCodes(second.getId()));
        // The first package's lines come first, with A at 2, followed by the new package's A at 1
        // and B at 2.
        assertEquals(Arrays.asList(w2 + ":A" + d.r + ":2", w2 + ":A" + d.r + ":1", w2 + ":B" + d.r + ":2"), d.occupations(all));

        // Merging adds the quantities back onto the first package's lines: A returns to 3 and B to
        // 2.
        assertTrue(facade.mergePackage(second.getId(), code));
        assertEquals(Arrays.asList(w2 + ":A" + d.r + ":3", w2 + ":B" + d.r + ":2"), d.occupations(d.lineCodes(packageId)));

        OpSoPackageCond cond = new OpSoPackageCond();
        cond.setSoCode("SO" + d.r);
        cond.setCurrpage(1);
        cond.setPagenum(10);
        // After the merge, only one package is counted for the order code.
        assertEquals(Integer.valueOf(1), facade.countSoPackageVOByCond(cond));

        OpSoPackageDeliveryInfo info = facade.findPackageDeliveryInfoByPackageId(packageId);
        OpSoPackageDeliveryInfoVO change = new OpSoPackageDeliveryInfoVO();
        // All stored fields are copied, so the update by key changes only the receiver.
        org.springframework.beans.BeanUtils.copyProperties(info, change);
        change.setReceiver("New " + d.r);
        assertTrue(facade.updateOpSoPackageDeliveryByKey(change));
        assertEquals("New " + d.r, facade.findPackageDeliveryInfoByPackageId(packageId).getReceiver());

        OpSoPackageSkuVO line = facade.findSoPackageSkuVOByPackageId(packageId).get(0);
        // customize_type is set by SQL before the save. The save is then expected to also write a
        // prdc_job row for the package code, whose content is the fixed prefix followed by the
        // text.
        d.jdbc.update("UPDATE op_so_package_sku SET customize_type = '4' WHERE id = ?", line.getId());
        OpPackageSkuCustomizationInfo custom = new OpPackageSkuCustomizationInfo();
        custom.setPackageId(packageId);
        custom.setPackageSkuId(line.getId());
        custom.setContent("Hello " + d.r);
        assertTrue(facade.savePackageSkuCustomizationContent(custom));
        assertEquals("Hello " + d.r, facade.findCustomizationContent(line.getId()));
        assertEquals("For定制内容:Hello " + d.r, d.jdbc.queryForObject("SELECT content FROM prdc_job WHERE package_code = ?", String.class, code));
    }
}
