package com.ixdeto.pegasus.service.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.common.PageQueryResp;
import com.ixdeto.pegasus.host.PegasusHost;
import com.ixdeto.pegasus.service.operation.cond.EbayOutRegionApplyCond;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpBeastEbayOutApply;
import com.ixdeto.pegasus.service.operation.model.OpBeastEbayOutApplyLine;
import com.ixdeto.pegasus.service.operation.model.OpEbayPurchaseMsg;
import com.ixdeto.pegasus.service.operation.vo.OpBeastEbayOutApplyVO;
import com.ixdeto.pegasus.service.operation.vo.OpGjStockCondVO;
import com.ixdeto.pegasus.service.operation.vo.OpGjStockVO;
import com.ixdeto.standin.StandInServers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * F12: an eBay out-region apply from draft through the e-wharf's review message to its end, and
 * a message for an apply that the shop does not know; the bonded stock list.
 */
public class EbayStockTest {

    @Test
    public void outRegionApplyAndPurchaseMessages() throws Exception {
        // A run suffix: nanoTime modulo 10^11, written in base 36 and upper-cased, so codes from
        // separate runs do not collide in the shared database.
        String r = Long.toString(System.nanoTime() % 100000000000L, 36).toUpperCase();
        StandInServers.startAll(PegasusHost.settings());
        PegasusOperationServiceFacade facade = PegasusOperationServiceFacade.getInstance();

        OpBeastEbayOutApply apply = new OpBeastEbayOutApply();
        apply.setApplyType(OpBeastEbayOutApply.APPLY_TYPE_OUT_ORDER);
        apply.setStatus(OpBeastEbayOutApply.DRAFT);
        apply.setPhysicalWarehouseCode("PW" + r);
        apply.setApplyOperatorId(7L);
        apply.setApplyOperatorName("op" + r);
        // An empty string is the success result here.
        assertEquals("", facade.addOrEditEbayOutRegionApply(apply, Arrays.asList(line("SA" + r, 3), line("SB" + r, 4))));

        EbayOutRegionApplyCond cond = new EbayOutRegionApplyCond();
        cond.setCurrpage(1);
        cond.setPagenum(1);
        OpBeastEbayOutApplyVO listed = facade.findEbayOutReginApplyByCond(cond).getResultList().get(0);
        assertEquals(apply.getId(), listed.getId());
        String code = listed.getOutApplyCode();
        // The apply code ends in the id padded to eight digits, so an id of 42 gives a code ending
        // in 00000042.
        assertEquals(String.format("%08d", apply.getId()), code.substring(code.length() - 8));
        // The physical warehouse row is added only after the apply exists, yet the name still
        // comes through on the next read. So the name is joined at read time, not copied at save.
        jdbc().update("INSERT INTO wh_physical_warehouse (code, name) VALUES (?, ?)", "PW" + r, "Wharf " + r);
        OpBeastEbayOutApplyVO found = facade.findEbayOutRegionApplyById(apply.getId());
        assertEquals("Wharf " + r, found.getWareHouseName());
        assertEquals(2, found.getSkuLines().size());

        OpBeastEbayOutApply edit = new OpBeastEbayOutApply();
        edit.setId(apply.getId());
        edit.setStatus(OpBeastEbayOutApply.WAIT_REVIEW);
        edit.setReferenceCode("AL" + r);
        assertEquals(Boolean.TRUE, facade.editOutApply(edit));

        // The first message names this apply's code. The second names a code no apply has, and its
        // save still reports TRUE.
        facade.ebayPurchaseMsgSave(message(code, "00", "2"));
        OpEbayPurchaseMsg stranger = message("XX" + r, "10", "2");
        assertEquals(Boolean.TRUE, facade.prossEbayPurchaseMsgSave(stranger));
        facade.ebayPurchaseMsgDeal();
        // A second deal call finds nothing left to process and must not change the apply's status.
        facade.ebayPurchaseMsgDeal(); // nothing left to process
        listed = facade.findEbayOutReginApplyByCond(cond).getResultList().get(0);
        assertEquals(OpBeastEbayOutApply.REVIEW_PASSED, listed.getStatus());

        assertEquals(Boolean.TRUE, facade.updateEbayOutApplyWhenFinishCommand("AL" + r));
        // The first finish call leaves the apply at status 8. Only the check-and-update call that
        // follows brings it to HAVE_DELIVERIED.
        assertEquals(Integer.valueOf(8), facade.findEbayOutReginApplyByCond(cond).getResultList().get(0).getStatus());
        assertEquals(Boolean.TRUE, facade.checkAndUpdateEbayOutApplyWhenFinishCommand("AL" + r));
        assertEquals(OpBeastEbayOutApply.HAVE_DELIVERIED, facade.findEbayOutReginApplyByCond(cond).getResultList().get(0).getStatus());
        // A reference code that no apply carries returns FALSE rather than throwing.
        assertEquals(Boolean.FALSE, facade.updateEbayOutApplyWhenFinishCommand("NONE" + r));

        OpBeastEbayOutApply submitted = new OpBeastEbayOutApply();
        submitted.setApplyType(OpBeastEbayOutApply.APPLY_TYPE_OUT_ORDER);
        submitted.setStatus(OpBeastEbayOutApply.WAIT_REVIEW);
        try {
            facade.addOrEditEbayOutRegionApply(submitted, new ArrayList<>());
            fail("an apply submitted without lines is refused");
        } catch (OperationException e) {
            // The refused submission adds no apply, so the first listed row is still the one made
            // above.
            assertEquals(apply.getId(), facade.findEbayOutReginApplyByCond(cond).getResultList().get(0).getId());
        }

        jdbc().update("INSERT INTO op_gj_stock (sku_code, physical_warehouse_code, barcode, brand_name_cn, quantity, diff_quantity) "
                + "VALUES (?, ?, ?, ?, 5, 0), (?, ?, ?, ?, 2, 2)", "SA" + r, "PW" + r, "BA" + r, "Brand" + r, "SB" + r, "PW" + r, "BB" + r, "Brand" + r);
        OpGjStockCondVO stockCond = new OpGjStockCondVO();
        stockCond.setPhysicalWarehouseCode("PW" + r);
        stockCond.setBrand("Brand" + r);
        stockCond.setCurrpage(1);
        stockCond.setPagenum(10);
        PageQueryResp<OpGjStockVO> stock = facade.queryOpGjStockByCondVO(stockCond);
        assertEquals(2, stock.getTotalCnt());
        assertEquals("SA" + r, stock.getBeanList().get(0).getSkuCode());
        // The row was stored with quantity 5 and diff 0, yet the listing reports a diff of 5. So
        // the listed value is worked out from the row, not read from that column.
        assertEquals(Integer.valueOf(5), stock.getBeanList().get(0).getDiffQuantity());
        jdbc().update("INSERT INTO op_gj_stock (sku_code, physical_warehouse_code, barcode, quantity, diff_quantity) "
                + "VALUES (?, 'WH10730079', ?, 6, 6)", "SH" + r, "BS" + r);
        // Each sync is keyed by barcode and is expected to bring that row's diff_quantity from 6
        // to 0.
        assertTrue(facade.synShStock("BS" + r).isSuccess());
        assertEquals(Integer.valueOf(0), jdbc().queryForObject("SELECT diff_quantity FROM op_gj_stock WHERE barcode = ?", Integer.class, "BS" + r));
        jdbc().update("INSERT INTO op_gj_stock (sku_code, physical_warehouse_code, barcode, quantity, diff_quantity) "
                + "VALUES (?, 'WH00610084', ?, 6, 6)", "BJ" + r, "BJ" + r);
        assertTrue(facade.synBjStock("BJ" + r).isSuccess());
        assertEquals(Integer.valueOf(0), jdbc().queryForObject("SELECT diff_quantity FROM op_gj_stock WHERE barcode = ?", Integer.class, "BJ" + r));
        stockCond.setDifference(1);
        // With the difference filter set to 1, the row stored with diff 2 (barcode BB) comes first
        // among the matching rows.
        assertEquals("BB" + r, facade.queryOpGjStockByCondVO(stockCond).getBeanList().get(0).getBarcode());
    }

    /**
     * Opens a new JdbcTemplate on each call from the jdbc.url, jdbc.username and jdbc.password
     * settings. Tests use it to write rows for which the facade has no call.
     */
    private static JdbcTemplate jdbc() throws Exception {
        Properties settings = PegasusHost.settings();
        return new JdbcTemplate(new DriverManagerDataSource(settings.getProperty("jdbc.url"),
                settings.getProperty("jdbc.username"), settings.getProperty("jdbc.password")));
    }

    private static OpBeastEbayOutApplyLine line(String sku, int quantity) {
        OpBeastEbayOutApplyLine line = new OpBeastEbayOutApplyLine();
        line.setSkuCode(sku);
        line.setApplyNum(quantity);
        return line;
    }

    /**
     * Builds a purchase message with the given document code, notice type and status. The info
     * text is made from the code and the operate status is 0.
     */
    private static OpEbayPurchaseMsg message(String docSn, String type, String status) {
        OpEbayPurchaseMsg msg = new OpEbayPurchaseMsg();
        msg.setSinGoodsDocSn(docSn);
        msg.setShopNotiType(type);
        msg.setShopNotiStatus(status);
        msg.setShopNotiInfo("info " + docSn);
        msg.setOperatStatus(0);
        return msg;
    }
}
