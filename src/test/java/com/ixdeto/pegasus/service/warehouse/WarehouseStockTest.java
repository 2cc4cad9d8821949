/*
 * Adds stock through WhInvService.record and checks occupations in three ways. A panic-buy
 * campaign is built through the campaign component and approved, which holds the stock its skus
 * have in CAMPAIGN_WAREHOUSE until the inner warehouse facade releases it. Direct occupations in a
 * logical warehouse are tested with a reference rename, an over-occupation and a JIT package
 * release. Shelf stock of a physical warehouse is changed per shelf, reduced by a WMS occupation,
 * and read back per shelf and in total. Beans come from the operation context, except the campaign
 * beans and the sku table's DataSource, which come from ComponentServiceLoader.
 */
package com.ixdeto.pegasus.service.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.component.campaign.ApprovalState;
import com.ixdeto.pegasus.component.campaign.CampaignProduct;
import com.ixdeto.pegasus.component.campaign.CampaignState;
import com.ixdeto.pegasus.component.campaign.ConditionType;
import com.ixdeto.pegasus.component.campaign.FactorTypeEnum;
import com.ixdeto.pegasus.component.campaign.ProductScope;
import com.ixdeto.pegasus.component.campaign.dao.CampaignDao;
import com.ixdeto.pegasus.component.campaign.service.CampaignApprovalService;
import com.ixdeto.pegasus.component.campaign.service.CampaignProductService;
import com.ixdeto.pegasus.component.campaign.service.CampaignSectionService;
import com.ixdeto.pegasus.component.campaign.support.DefaultCampaignImpl;
import com.ixdeto.pegasus.component.campaign.support.DefaultCampaignSectionImpl;
import com.ixdeto.pegasus.component.coupon.domain.impl.DefaultApprovalRecordImpl;
import com.ixdeto.pegasus.component.coupon.enums.CouponApprovalLevel;
import com.ixdeto.pegasus.component.discount.DiscountType;
import com.ixdeto.pegasus.component.support.ComponentServiceLoader;
import com.ixdeto.pegasus.service.operation.PegasusOperationServiceFacade;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhInvOccupy;
import com.ixdeto.pegasus.service.warehouse.model.WhInvRcd;
import com.ixdeto.pegasus.service.warehouse.service.WhInvService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsOccupyService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuStockService;
import com.ixdeto.pegasus.service.warehouse.vo.PhyWhStockVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhGjStockVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhJitPackageSkuReferenceVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhReleaseOccupationVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsOccupyVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockVO;
import com.ixdeto.wms.sservice.SWhWmsSkuStockService;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stock: the logical warehouses' occupations (the campaign hold through the approval and the inner facade, and
 * the stock service itself, a JIT package's among them), and the physical warehouses' shelf stock with what its occupations leave, against
 * MariaDB, as the operation context wires the warehouse services.
 */
public class WarehouseStockTest {

    /**
     * The logical warehouse where the campaign test stocks its sku and then checks the hold; the
     * campaign itself names no warehouse.
     */
    private static final String CAMPAIGN_WAREHOUSE = "WH020600010102";

    /**
     * Set anew for each test instance, so each test's codes differ from those of other runs.
     */
    private final String suffix = Long.toString(System.nanoTime(), 36).toUpperCase();

    /**
     * Starts the operation context if needed before looking up the bean.
     */
    private static <T> T bean(Class<T> type) {
        PegasusOperationServiceFacade.getInstance();
        return PegasusOperationServiceFacade.getBean(type);
    }

    /**
     * Records a movement with inOutType 1; the tests rely on it adding that quantity to usable
     * stock.
     */
    private static void stock(String warehouseCode, String skuCode, int quantity) {
        WhInvRcd rcd = new WhInvRcd();
        rcd.setWarehouseCode(warehouseCode);
        rcd.setSkuCode(skuCode);
        rcd.setQuantity(quantity);
        rcd.setInOutType(1);
        bean(WhInvService.class).record(rcd);
    }

    /**
     * Builds an occupation of type 22 without saving it; callers pass it to WhInvService.occupy.
     */
    private static WhInvOccupy occupy(String warehouseCode, String skuCode, int quantity, String referenceCode) {
        WhInvOccupy occupy = new WhInvOccupy();
        occupy.setWarehouseCode(warehouseCode);
        occupy.setSkuCode(skuCode);
        occupy.setQuantity(quantity);
        occupy.setOccupyType(22);
        occupy.setReferenceCode(referenceCode);
        return occupy;
    }

    /**
     * Each reference ties 2 units of the sku to the package.
     */
    private static WhJitPackageSkuReferenceVO jitReference(String referenceCode, String skuCode, String packageCode) {
        WhJitPackageSkuReferenceVO reference = new WhJitPackageSkuReferenceVO();
        reference.setReferenceCode(referenceCode);
        reference.setSkuCode(skuCode);
        reference.setPackageCode(packageCode);
        reference.setQuantity(2);
        return reference;
    }

    @Test
    public void approvingAPanicBuyHoldsWhatEachSkuHasAndTheFacadeReleasesIt() {
        String held = "CS" + suffix;
        String empty = "CE" + suffix;
        // The sku rows are written through the component's DataSource, the same one
        // ComponentServiceLoader hands to the campaign services.
        JdbcTemplate jdbc = new JdbcTemplate(ComponentServiceLoader.getBean(DataSource.class));
        for (String sku : Arrays.asList(held, empty)) {
            jdbc.update("insert into sku (code, name, price, is_valid, create_time) values (?, ?, 10, 1, now())", sku, sku);
        }
        // Only held gets stock, 3 units; empty gets none.
        stock(CAMPAIGN_WAREHOUSE, held, 3);

        DefaultCampaignImpl campaign = new DefaultCampaignImpl();
        campaign.setCode("CP" + suffix);
        campaign.setVersion(1);
        campaign.setName("抢购");
        campaign.setDescription("抢购");
        campaign.setDiscountType(DiscountType.PANIC_BUY);
        campaign.setProductScope(ProductScope.MULTI);
        campaign.setCumulative(false);
        campaign.setStartTime(DateUtils.addDays(new Date(), -1));
        campaign.setExpireTime(DateUtils.addDays(new Date(), 10));
        campaign.setState(CampaignState.WAIT_FOR_ONLINE);
        campaign.setApprovalState(ApprovalState.WAIT_FOR_APPROVE);
        // The panic-buy amount of 5 exceeds held's 3 units, and the hold is expected to be 3, so
        // approval holds what each sku has rather than the full amount.
        campaign.setPanicBuyAmount(5);
        campaign.setFactorType(FactorTypeEnum.DISCOUNT.getId());
        Long campaignId = ComponentServiceLoader.getBean(CampaignDao.class).create(campaign).getId();
        DefaultCampaignSectionImpl section = new DefaultCampaignSectionImpl();
        section.setCampaignId(campaignId);
        section.setConditionType(ConditionType.PRICE);
        section.setLine(BigDecimal.ONE);
        section.setFactor(new BigDecimal("8"));
        section.setTemp(0);
        ComponentServiceLoader.getBean(CampaignSectionService.class).create(section);
        // Both skus are bound to the campaign by sku code, and neither is blacklisted.
        for (String sku : Arrays.asList(held, empty)) {
            CampaignProduct binding = new CampaignProduct();
            binding.setCampaignId(campaignId);
            binding.setBindingType(CampaignProduct.BindingType.SKU);
            binding.setBindingCode(sku);
            binding.setSkuCode(sku);
            binding.setBlacklist(false);
            binding.setTemp(0);
            ComponentServiceLoader.getBean(CampaignProductService.class).create(binding);
        }

        DefaultApprovalRecordImpl record = new DefaultApprovalRecordImpl();
        // The approval record names the pending campaign by its code.
        record.setPendingCode(campaign.getCode());
        record.setCouponApprovalLevel(CouponApprovalLevel.SECOND_LEVEL);
        assertTrue(ComponentServiceLoader.getBean(CampaignApprovalService.class).agreePendingCampaign(record));

        WhInvService invService = bean(WhInvService.class);
        // Occupations are keyed by campaign code, an underscore and sku code. held has all 3 units
        // held and 0 usable, while empty has no occupation at all.
        assertEquals(Integer.valueOf(3), invService.findOccupyQttByReferenceCode(campaign.getCode() + "_" + held).getQuantity());
        assertNull(invService.findOccupyQttByReferenceCode(campaign.getCode() + "_" + empty));
        assertEquals(Integer.valueOf(0), invService.findCanUseQttBySkuCodeAndWarehouseCode(held, CAMPAIGN_WAREHOUSE).getCanUseInv());

        WhReleaseOccupationVO release = new WhReleaseOccupationVO();
        // Both references are released with occupy type 35. The one for empty has no occupation,
        // and this is expected not to stop held's release, which brings usable stock back to 3.
        release.setOccupyType(35);
        release.setReferenceCode(campaign.getCode() + "_" + held);
        WhReleaseOccupationVO never = new WhReleaseOccupationVO();
        never.setOccupyType(35);
        never.setReferenceCode(campaign.getCode() + "_" + empty);
        PegasusWarehouseInnerServiceFacade.getInstance().deleteCampaignOccupation(Arrays.asList(release, never));
        assertEquals(Integer.valueOf(3), invService.findCanUseQttBySkuCodeAndWarehouseCode(held, CAMPAIGN_WAREHOUSE).getCanUseInv());
    }

    @Test
    public void occupationsHoldStockUnderTheirReferenceAndNoMoreThanIsThere() {
        String warehouse = "WS" + suffix;
        String a = "SA" + suffix;
        String b = "SB" + suffix;
        // a gets 5 and b gets 2 in a warehouse with no earlier stock.
        stock(warehouse, a, 5);
        stock(warehouse, b, 2);
        WhInvService invService = bean(WhInvService.class);
        String reference = "PS" + suffix;
        // Both occupations succeed and come back: a holds 4 under reference, and b holds all 2
        // under reference + "B".
        assertEquals(2, invService.occupy(Arrays.asList(occupy(warehouse, a, 4, reference), occupy(warehouse, b, 2, reference + "B"))).size());

        Map<String, WhInvVO> canUse = invService.findCanUseQttBySkuCodesAndWarehouseCode(Arrays.asList(a, b), warehouse);
        // Usable stock is stock less what is occupied: a has 5 - 4 = 1 and b has 2 - 2 = 0.
        assertEquals(Integer.valueOf(1), canUse.get(a).getCanUseInv());
        assertEquals(Integer.valueOf(0), canUse.get(b).getCanUseInv());

        // The rename changes one row and moves a's 4 units under reference + "N".
        assertEquals(1, invService.updateReferenceCode(reference, reference + "N"));
        assertEquals(Integer.valueOf(4), invService.findOccupyQttByReferenceCode(reference + "N").getQuantity());
        List<WhInvOccupy> found = invService.getWhInvOccupy(Arrays.asList(reference + "N", reference + "B"));
        assertEquals(2, found.size());

        try {
            // Asking for 2 when only 1 is usable throws, and no occupation is left under PX, so
            // the failing call writes nothing.
            invService.occupy(Collections.singletonList(occupy(warehouse, a, 2, "PX" + suffix)));
            fail("only 1 of " + a + " is usable");
        } catch (WarehouseException expected) {
            assertNull(invService.findOccupyQttByReferenceCode("PX" + suffix));
        }

        // a JIT package holds 2 + 2 of what two references occupy; releasing the package frees those and no more
        String jit = "SJ" + suffix;
        // With 6 in stock, 2 held under JA and 3 under JB leave 1 usable. Releasing package PK
        // frees 2 from each reference, giving 1 + 4 = 5 usable, while JB keeps 3 - 2 = 1.
        stock(warehouse, jit, 6);
        invService.occupy(Arrays.asList(occupy(warehouse, jit, 2, "JA" + suffix), occupy(warehouse, jit, 3, "JB" + suffix)),
                Arrays.asList(jitReference("JA" + suffix, jit, "PK" + suffix), jitReference("JB" + suffix, jit, "PK" + suffix)));
        invService.releaseJitPackageOccupy("PK" + suffix);
        assertEquals(Integer.valueOf(5), invService.findCanUseQttBySkuCodeAndWarehouseCode(jit, warehouse).getCanUseInv());
        assertEquals(Integer.valueOf(1), invService.findOccupyQttByReferenceCode("JB" + suffix).getQuantity());
    }

    @Test
    public void shelfStockLessItsOccupationsIsWhatTheWarehouseOffers() {
        String phy = "WP" + suffix;
        String sku = "SK" + suffix;
        WhWmsSkuStockService stockService = bean(WhWmsSkuStockService.class);
        // Shelf A-01 gets 5 and A-02 gets 4 under receipt RC. The -1 under receipt OC lowers A-02
        // to 3, so the warehouse holds 8 in all.
        stockService.updateStockByCond(5, phy, "HOUSE_TYPE_NORMAL", sku + "_1", "A-01", sku, 1, 1, "RC" + suffix, 1L);
        stockService.updateStockByCond(4, phy, "HOUSE_TYPE_NORMAL", sku + "_1", "A-02", sku, 1, 1, "RC" + suffix, 1L);
        stockService.updateStockByCond(-1, phy, "HOUSE_TYPE_NORMAL", sku + "_1", "A-02", sku, 1, 2, "OC" + suffix, 1L);
        WhWmsOccupyVO occupy = new WhWmsOccupyVO();
        occupy.setPhysicalWarehouseCode(phy);
        occupy.setHouseType("HOUSE_TYPE_NORMAL");
        occupy.setShelvesCode("A-01");
        occupy.setBarCode(sku + "_1");
        occupy.setSkuCode(sku);
        occupy.setSkuStatus(1);
        // A move occupation of -2 on A-01 is expected to reserve 2 there without lowering its
        // stock.
        occupy.setAmount(-2);
        occupy.setType(WhWmsOccupyVO.TYPE_MOVE);
        occupy.setReceiptsNo("MV" + suffix);
        bean(WhWmsOccupyService.class).wmsOccupy(occupy);

        WhWmsSkuStockVO cond = new WhWmsSkuStockVO();
        cond.setPhysicalWarehouseCode(phy);
        cond.setSkuCodeList(Collections.singletonList(sku));
        cond.setSkuStatus(1);
        // Per shelf, available is stock less occupation: A-01 has 5 - 2 = 3 and A-02 has 3 - 0 =
        // 3, with A-01 listed first.
        List<WhWmsSkuStockVO> shelves = bean(SWhWmsSkuStockService.class).findWmsSkuAvailableAccount(cond);
        assertEquals(2, shelves.size());
        assertEquals("A-01", shelves.get(0).getShelvesCode());
        assertEquals(Integer.valueOf(3), shelves.get(0).getAvailableAccount());
        assertEquals(Integer.valueOf(3), shelves.get(1).getAvailableAccount());

        // For the physical warehouse the total is 8 and usable is 8 - 2 = 6; the Gj stock views
        // also report 8 as the total.
        List<PhyWhStockVO> phyStock = PegasusOperationServiceFacade.getInstance().fetchEBayPhyWhSkuStock(phy, Collections.singletonList(sku));
        assertEquals(1, phyStock.size());
        assertEquals(8, phyStock.get(0).getQuantityTotal());
        assertEquals(6, phyStock.get(0).getCanUseQuantity());
        List<WhGjStockVO> gj = bean(SWhWmsSkuStockService.class).findWhStockByPhyCode(phy);
        assertEquals(8, gj.get(0).getQuantityTotal());
        assertTrue(bean(SWhWmsSkuStockService.class).findWhGjStock().stream().anyMatch(s -> sku.equals(s.getSkuCode()) && s.getQuantityTotal() == 8));

        try {
            // Taking 4 from A-02, which holds 3, is expected to throw WarehouseException WH0001,
            // while taking exactly 3 succeeds.
            stockService.outSkuStockByCond(-4, phy, "HOUSE_TYPE_NORMAL", sku + "_1", "A-02", sku, 1);
            fail("A-02 holds 3");
        } catch (WarehouseException expected) {
            assertEquals("WH0001", expected.getErrorCode());
        }
        assertTrue(stockService.outSkuStockByCond(-3, phy, "HOUSE_TYPE_NORMAL", sku + "_1", "A-02", sku, 1));
        // Called with true, the listing no longer includes the emptied A-02 and leaves only A-01.
        List<WhWmsSkuStockVO> left = stockService.findWmsSkuAvailableAccount(cond, true);
        assertEquals(1, left.size());
        assertEquals("A-01", left.get(0).getShelvesCode());
    }
}
