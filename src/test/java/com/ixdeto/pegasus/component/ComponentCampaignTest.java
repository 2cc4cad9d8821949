/*
 * Runs the campaign services from the component Spring context against a live database. The tests
 * store campaigns with their sections, gifts and product bindings, match carts of product packs
 * against them, keep edited temp copies, and approve campaigns in two levels until a copy is
 * published over its online campaign. campaign() builds an unsaved campaign, fill() stores a
 * section, a gift and a product binding under a campaign id, and pack() builds an in-memory cart
 * line. Codes come from unique() and product ids from System.nanoTime(), so rows from earlier runs
 * do not collide.
 */
package com.ixdeto.pegasus.component;

import static com.ixdeto.pegasus.component.ComponentFixtures.product;
import static com.ixdeto.pegasus.component.ComponentFixtures.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.component.campaign.ApprovalState;
import com.ixdeto.pegasus.component.campaign.Campaign;
import com.ixdeto.pegasus.component.campaign.CampaignProduct;
import com.ixdeto.pegasus.component.campaign.CampaignResult;
import com.ixdeto.pegasus.component.campaign.CampaignSection;
import com.ixdeto.pegasus.component.campaign.CampaignSectionProduct;
import com.ixdeto.pegasus.component.campaign.CampaignState;
import com.ixdeto.pegasus.component.campaign.ConditionType;
import com.ixdeto.pegasus.component.campaign.ProductScope;
import com.ixdeto.pegasus.component.campaign.dao.CampaignDao;
import com.ixdeto.pegasus.component.campaign.service.CampaignApprovalService;
import com.ixdeto.pegasus.component.campaign.service.CampaignProductService;
import com.ixdeto.pegasus.component.campaign.service.CampaignSectionProductService;
import com.ixdeto.pegasus.component.campaign.service.CampaignSectionService;
import com.ixdeto.pegasus.component.campaign.service.CampaignService;
import com.ixdeto.pegasus.component.campaign.service.CampaignTempService;
import com.ixdeto.pegasus.component.campaign.support.DefaultCampaignImpl;
import com.ixdeto.pegasus.component.campaign.support.DefaultCampaignSectionImpl;
import com.ixdeto.pegasus.component.campaign.support.DefaultCampaignSectionProductImpl;
import com.ixdeto.pegasus.component.coupon.domain.impl.DefaultApprovalRecordImpl;
import com.ixdeto.pegasus.component.coupon.enums.CouponApprovalLevel;
import com.ixdeto.pegasus.component.discount.DiscountType;
import com.ixdeto.pegasus.component.label.service.LabelService;
import com.ixdeto.pegasus.component.product.pack.support.DefaultProductPackImpl;
import com.ixdeto.pegasus.component.support.ComponentServiceLoader;
import com.ixdeto.support.enums.CartPackSource;
import com.ixdeto.support.exception.BusinessLogicNotExpectedException;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.Test;

/**
 * Campaigns, their temp copies under approval, sections, section products and products, and the matching of a
 * cart against them, as spring.xml wires the campaign services, against MariaDB.
 */
public class ComponentCampaignTest {

    /**
     * Fetches each service from ComponentServiceLoader rather than by injection, since the class
     * has no test runner of its own.
     */
    private static <T> T bean(Class<T> type) {
        return ComponentServiceLoader.getBean(type);
    }

    /**
     * Builds an unsaved version-1 CHEAPEN campaign over multiple products, valid from a day ago to
     * ten days ahead, so it is running whenever a test matches against it. State and approval are
     * supplied by the caller.
     */
    private static DefaultCampaignImpl campaign(String code, CampaignState state, ApprovalState approval) {
        DefaultCampaignImpl campaign = new DefaultCampaignImpl();
        campaign.setCode(code);
        campaign.setVersion(1);
        campaign.setName("满100减20");
        campaign.setDescription("满100减20");
        campaign.setDiscountType(DiscountType.CHEAPEN);
        campaign.setProductScope(ProductScope.MULTI);
        campaign.setCumulative(false);
        campaign.setStartTime(DateUtils.addDays(new Date(), -1));
        campaign.setExpireTime(DateUtils.addDays(new Date(), 10));
        campaign.setState(state);
        campaign.setApprovalState(approval);
        campaign.setPanicBuyAmount(0);
        return campaign;
    }

    /** A section "from line on, factor off", a gift in it, and the product bound to the campaign. */
    private static void fill(Long campaignId, boolean temp, String line, String factor, long productId) {
        // The same temp flag goes onto the section, the gift and the binding, so all three rows
        // sit on the same side, live or temp, as the campaign they are stored under.
        DefaultCampaignSectionImpl section = new DefaultCampaignSectionImpl();
        section.setCampaignId(campaignId);
        section.setConditionType(ConditionType.PRICE);
        section.setLine(new BigDecimal(line));
        section.setFactor(new BigDecimal(factor));
        section.setTemp(temp ? 1 : 0);
        // The section is saved first because its generated id is what links the gift row below.
        CampaignSection saved = bean(CampaignSectionService.class).create(section);
        DefaultCampaignSectionProductImpl gift = new DefaultCampaignSectionProductImpl();
        gift.setCampaignId(campaignId);
        gift.setCampaignSectionId(saved.getId());
        // The gift is always the product id right after the bound one, at count 1 and price zero;
        // the gift check in the first test relies on this.
        gift.setAdditionalProductId(productId + 1);
        gift.setAdditionalProductCount(1);
        gift.setAdditionalProductPrice(BigDecimal.ZERO);
        gift.setTemp(temp ? 1 : 0);
        // The section-product service returns one boolean for the whole list, and a false here
        // fails the setup at once.
        assertTrue(bean(CampaignSectionProductService.class).create(Collections.<CampaignSectionProduct>singletonList(gift)));
        CampaignProduct binding = new CampaignProduct();
        binding.setCampaignId(campaignId);
        binding.setBindingType(CampaignProduct.BindingType.PRODUCT);
        binding.setBindingId(productId);
        // The binding code is P followed by the id, e.g. P42 for product 42.
        binding.setBindingCode("P" + productId);
        binding.setBlacklist(false);
        binding.setTemp(temp ? 1 : 0);
        assertTrue(bean(CampaignProductService.class).create(Collections.singletonList(binding)));
    }

    /**
     * Builds a cart pack that is never stored, from an id, a product, a per-piece price and a
     * count, with RAW source and valid set.
     */
    private static DefaultProductPackImpl pack(long id, long productId, String price, int count) {
        DefaultProductPackImpl pack = new DefaultProductPackImpl();
        pack.setId(id);
        pack.setProductId(productId);
        pack.setFactProductPrice(new BigDecimal(price));
        pack.setCount(count);
        pack.setSource(CartPackSource.RAW);
        pack.setValid(true);
        return pack;
    }

    @Test
    public void matchesACartAgainstAStoredCampaignOnlyWithItsOwnProducts() {
        // The product id comes from the clock and stays below one billion, so bindings left by
        // earlier runs are unlikely to share it.
        long productId = System.nanoTime() % 1_000_000_000L;
        Campaign stored = bean(CampaignDao.class).create(campaign(unique("CMP"), CampaignState.ONLINE, ApprovalState.APPROVAL_PASS));
        fill(stored.getId(), false, "100", "20", productId);
        // Reloads through the service, so the campaign passed to match carries the section stored
        // by fill().
        Campaign campaign = bean(CampaignService.class).getCampaignDetailById(stored.getId());
        assertEquals(1, campaign.getCampaignSections().size());
        assertEquals(stored.getCode(), bean(CampaignService.class).getCampaignByCode(stored.getCode()).getCode());

        // Pack 1 holds two pieces at 60 of the bound product, and pack 2 holds an unbound product.
        // Each campaign is passed as a lambda that returns it.
        List<CampaignResult> results = bean(CampaignService.class).match(Collections.singletonList(() -> campaign),
                Arrays.asList(pack(1, productId, "60", 2), pack(2, productId + 7, "50", 1)), null);

        CampaignResult result = results.get(0);
        assertTrue(result.isReach());
        assertEquals(1, result.getParticipatingPacks().size());
        // Only the bound pack counts: 2 × 60 = 120 reaches the 100 line, 20 comes off, and 100 is
        // left, while the 50 of pack 2 stays outside. compareTo is used so that BigDecimal scale
        // does not matter.
        assertEquals(0, new BigDecimal("100").compareTo(result.getFinalAmount()));
        assertEquals(1, result.getNonParticipatingPacks().size());
        // 2 × 40 = 80 stays below the 100 line, so the campaign is not reached.
        assertFalse(bean(CampaignService.class).match(Collections.singletonList(() -> campaign),
                Collections.singletonList(pack(3, productId, "40", 2)), null).get(0).isReach());
        ((DefaultCampaignImpl) campaign).setCumulative(true); // 20 off each whole 100 of 299.99
        // The lambda captures the same object, so the flag just set applies here. Two whole
        // hundreds give 2 × 20 = 40 off, and 299.99 − 40 = 259.99.
        assertEquals(0, new BigDecimal("259.99").compareTo(bean(CampaignService.class).match(Collections.singletonList(() -> campaign),
                Collections.singletonList(pack(5, productId, "299.99", 1)), null).get(0).getFinalAmount()));

        // gift[0] is used below as the gift's product id, and gift[1] is the id the additional
        // pack reports as its spv id.
        long[] gift = product("小样", new BigDecimal("5.00"), false, 1L);
        DefaultCampaignImpl giving = campaign(unique("CMP"), CampaignState.ONLINE, ApprovalState.APPROVAL_PASS);
        giving.setDiscountType(DiscountType.GIFT);
        // A GIFT campaign with the same dates, state and approval as the first one.
        Campaign gifts = bean(CampaignDao.class).create(giving);
        fill(gifts.getId(), false, "100", "0", gift[0] - 1); // fill() gives the product after the bound one
        Campaign detail = bean(CampaignService.class).getCampaignDetailById(gifts.getId());
        // One 120 pack of the bound product passes the 100 line, so the section's gift is added as
        // an additional pack.
        CampaignResult given = bean(CampaignService.class).match(Collections.singletonList(() -> detail),
                Collections.singletonList(pack(4, gift[0] - 1, "120", 1)), null).get(0);
        assertEquals(Long.valueOf(gift[1]), given.getAdditionalPacks().iterator().next().getSpvId());
        // The cart label built from this result shows the gift product's name as its summary.
        assertEquals("小样", bean(LabelService.class).getCartLabels(Collections.singletonList(given), null, null).get(0).getSummary());
    }

    @Test
    public void keepsATempCopyWithItsSectionsAndProductsAndMovesThemToAnotherCampaign() {
        long productId = System.nanoTime() % 1_000_000_000L;
        String code = unique("CMP");
        CampaignTempService temps = bean(CampaignTempService.class);
        // A temp copy that is waiting for approval, created through the temp service rather than
        // the DAO.
        Campaign temp = temps.create(campaign(code, CampaignState.ONLINE, ApprovalState.WAIT_FOR_APPROVE));
        // Passing true puts the section, gift and binding on the temp side, under the temp copy's
        // id.
        fill(temp.getId(), true, "100", "20", productId);

        // A lookup by code finds the temp copy together with its temp section.
        Campaign detail = temps.getTempCampaignDetailByCode(code);
        assertEquals(1, detail.getCampaignSections().size());
        // The true flag reads the temp bindings written above, and only the one bound product
        // comes back.
        assertEquals(Arrays.asList(productId), bean(CampaignProductService.class).getProductListByCampaignId(temp.getId(), true)
                .stream().map(CampaignProduct::getBindingId).collect(Collectors.toList()));
        // The approval state is changed on the temp copy by its code and read back the same way.
        assertTrue(temps.changeCampaignApprovalState(code, ApprovalState.APPROVING));
        assertEquals(ApprovalState.APPROVING, temps.getCampaignByCode(code).getApprovalState());

        CampaignSectionService sections = bean(CampaignSectionService.class);
        // Moving the temp sections to an id one million higher succeeds once. Read back with the
        // flag false, the new id holds the one section.
        assertTrue(sections.changeCampaignId(temp.getId(), temp.getId() + 1_000_000, true));
        assertEquals(1, sections.getIdsByCampaignId(temp.getId() + 1_000_000, false).size());
        // A second move finds nothing left under the old id and returns false.
        assertFalse(sections.changeCampaignId(temp.getId(), temp.getId() + 1_000_000, true));
        // revoke drops the temp copy: its code no longer resolves, and a second revoke returns
        // false.
        assertTrue(temps.revoke(code));
        assertNull(temps.getCampaignByCode(code));
        assertFalse(temps.revoke(code));
    }

    @Test
    public void approvesACampaignInTwoLevelsAndPublishesTheEditedCopyOfAnOnlineOne() {
        String fresh = unique("CMP");
        // A new campaign, waiting to go online and waiting for approval, stored straight through
        // the DAO.
        bean(CampaignDao.class).create(campaign(fresh, CampaignState.WAIT_FOR_ONLINE, ApprovalState.WAIT_FOR_APPROVE));
        CampaignApprovalService approvals = bean(CampaignApprovalService.class);
        // The first-level agreement only moves approval to APPROVING.
        assertTrue(approvals.agreePendingCampaign(record(fresh, CouponApprovalLevel.FIRST_LEVEL)));
        assertEquals(ApprovalState.APPROVING, bean(CampaignService.class).getCampaignByCode(fresh).getApprovalState());
        // The second-level agreement passes the campaign and puts it online.
        assertTrue(approvals.agreePendingCampaign(record(fresh, CouponApprovalLevel.SECOND_LEVEL)));
        Campaign online = bean(CampaignService.class).getCampaignByCode(fresh);
        assertEquals(CampaignState.ONLINE, online.getState());
        assertEquals(ApprovalState.APPROVAL_PASS, online.getApprovalState());
        // A further agreement on a campaign already passed must throw
        // BusinessLogicNotExpectedException, and the empty catch is the path on which the test
        // passes.
        try {
            approvals.agreePendingCampaign(record(fresh, CouponApprovalLevel.SECOND_LEVEL));
            fail("approved already");
        } catch (BusinessLogicNotExpectedException expected) {
        }

        long productId = System.nanoTime() % 1_000_000_000L;
        String edited = unique("CMP");
        // An online campaign already under approval, plus a temp copy with the same code, a new
        // description and a 200/50 section.
        Campaign old = bean(CampaignDao.class).create(campaign(edited, CampaignState.ONLINE, ApprovalState.APPROVING));
        DefaultCampaignImpl copy = campaign(edited, CampaignState.ONLINE, ApprovalState.APPROVING);
        copy.setDescription("满200减50");
        Campaign temp = bean(CampaignTempService.class).create(copy);
        fill(temp.getId(), true, "200", "50", productId);

        // A single second-level agreement on the code publishes the temp copy over the online
        // campaign.
        assertTrue(approvals.agreePendingCampaign(record(edited, CouponApprovalLevel.SECOND_LEVEL)));

        Campaign published = bean(CampaignService.class).getCampaignByCode(edited);
        assertEquals("满200减50", published.getDescription());
        // Publishing raises the version from 1 to 2.
        assertEquals(Integer.valueOf(2), published.getVersion());
        assertEquals(0, new BigDecimal("50").compareTo(
                bean(CampaignService.class).getCampaignDetailById(published.getId()).getCampaignSections().get(0).getFactor()));
        // After publishing, the temp copy no longer resolves by its code.
        assertNull(bean(CampaignTempService.class).getCampaignByCode(edited));
        // Exactly one approval record is found against the old campaign's id.
        assertEquals(1, approvals.getApprovalCampaignBypendingId(old.getId()).size());
    }

    /**
     * Builds an approval record for a campaign code at the given level; the type 2, the opinion
     * text and the current time are the same for every call.
     */
    private static DefaultApprovalRecordImpl record(String code, CouponApprovalLevel level) {
        DefaultApprovalRecordImpl record = new DefaultApprovalRecordImpl();
        record.setPendingCode(code);
        record.setCouponApprovalLevel(level);
        record.setType(2);
        record.setOpinion("同意");
        record.setCreateTime(new Date());
        return record;
    }
}
