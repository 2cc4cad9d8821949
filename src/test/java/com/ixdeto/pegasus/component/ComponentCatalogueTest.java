/*
 * Exercises the catalogue services and several smaller component services through beans taken from
 * ComponentServiceLoader, one test per service area. Each test writes its own rows, either through
 * a service or as raw SQL through ComponentFixtures, then asserts what the services read back.
 * Codes and names get per-run suffixes from ComponentFixtures.unique, so tests share one database
 * without cleanup. Some tests still count rows or page by id and expect no other writer to touch
 * those tables meanwhile. The id 999_999_999 is used throughout as one the tests expect to have no
 * row.
 */
package com.ixdeto.pegasus.component;

import static com.ixdeto.pegasus.component.ComponentFixtures.insert;
import static com.ixdeto.pegasus.component.ComponentFixtures.product;
import static com.ixdeto.pegasus.component.ComponentFixtures.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.component.brand.domain.DefaultBrandImpl;
import com.ixdeto.pegasus.component.brand.service.BrandService;
import com.ixdeto.pegasus.component.campaign.CampaignResult;
import com.ixdeto.pegasus.component.campaign.ProductScope;
import com.ixdeto.pegasus.component.campaign.support.DefaultCampaignImpl;
import com.ixdeto.pegasus.component.category.support.DefaultCategoryImpl;
import com.ixdeto.pegasus.component.channel.product.ChannelProduct;
import com.ixdeto.pegasus.component.channel.product.service.ChannelProductService;
import com.ixdeto.pegasus.component.channel.support.DefaultChannelImpl;
import com.ixdeto.pegasus.component.compatible.ResourceWithCode;
import com.ixdeto.pegasus.component.compatible.service.CodeService;
import com.ixdeto.pegasus.component.delivery.service.PostageService;
import com.ixdeto.pegasus.component.discount.DiscountType;
import com.ixdeto.pegasus.component.idcard.condition.IdCardCondition;
import com.ixdeto.pegasus.component.idcard.dao.IdCardDao;
import com.ixdeto.pegasus.component.idcard.domain.DefaultIdCardImpl;
import com.ixdeto.pegasus.component.idcard.domain.IdCard;
import com.ixdeto.pegasus.component.idcard.enums.IdCardState;
import com.ixdeto.pegasus.component.index.domain.IndexVo;
import com.ixdeto.pegasus.component.label.service.LabelService;
import com.ixdeto.pegasus.component.member.PegasusMemberServiceFacade;
import com.ixdeto.pegasus.component.member.domain.Member;
import com.ixdeto.pegasus.component.product.Product;
import com.ixdeto.pegasus.component.product.brand.service.ProductBrandService;
import com.ixdeto.pegasus.component.product.pack.ProductPack;
import com.ixdeto.pegasus.component.product.pack.support.DefaultProductPackImpl;
import com.ixdeto.pegasus.component.product.service.ProductService;
import com.ixdeto.pegasus.component.product.tag.service.ProductTagService;
import com.ixdeto.pegasus.component.redenvelope.model.RedEnvelope;
import com.ixdeto.pegasus.component.redenvelope.service.RedEnvelopeService;
import com.ixdeto.pegasus.component.support.ComponentServiceLoader;
import com.ixdeto.pegasus.component.support.Label;
import com.ixdeto.pegasus.component.tag.Tag;
import com.ixdeto.pegasus.component.tag.service.TagService;
import com.ixdeto.pegasus.component.time.TimeSlotType;
import com.ixdeto.pegasus.component.time.service.TimeSlotService;
import com.ixdeto.pegasus.component.wechat.domain.WxIndex;
import com.ixdeto.pegasus.component.wechat.service.WxIndexEntryService;
import com.ixdeto.support.enums.RegisterSource;
import com.ixdeto.support.exception.WrongArgException;
import com.ixdeto.support.page.Page;
import com.ixdeto.support.page.Sort;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The catalogue and the smaller component services, as spring.xml wires them, against MariaDB.
 */
public class ComponentCatalogueTest {

    /**
     * Looks each service up by type from the context ComponentServiceLoader holds; the tests never
     * construct a service themselves.
     */
    private static <T> T bean(Class<T> type) {
        return ComponentServiceLoader.getBean(type);
    }

    @Test
    public void findsTheBrandOfAProductThroughItsFirstKnownSku() {
        DefaultBrandImpl brand = new DefaultBrandImpl();
        brand.setName(unique("品牌"));
        brand.setCreateTime(new Date());
        bean(BrandService.class).insert(brand);
        // Two SKUs: the first names brand id 999_999_999, which has no brand row, and the second
        // names the brand just inserted. The lookup must therefore pass over the first SKU to find
        // a brand.
        long[] product = product("茶杯", new BigDecimal("10.00"), false, 999_999_999L, brand.getId());

        assertEquals(brand.getName(), bean(ProductBrandService.class).getBrandByProductId(product[0]).getName());
        assertEquals(brand.getName(), bean(BrandService.class).selectByPrimaryKey(brand.getId().intValue()).getName());
        // With no brand ids the fixture writes no SKU at all, and the lookup is expected to answer
        // null rather than throw.
        assertNull(bean(ProductBrandService.class).getBrandByProductId(product("无货号", BigDecimal.ONE, false)[0]));
        // A SKU with a null brand id ahead of the real one is skipped the same way as an unknown
        // brand id.
        assertEquals(brand.getName(), bean(ProductBrandService.class).getBrandByProductId(product("无品牌", BigDecimal.ONE, false, null, brand.getId())[0]).getName());
    }

    @Test
    public void listsTheTagsOfAProductByItsSkusAndAPageOfTagsAndRefusesAnUnknownTag() {
        long[] product = product("花瓶", new BigDecimal("20.00"), false, 1L);
        // Tags attach to SKU codes, not product ids, so the code of the product's first SKU is
        // read back to link both tags to it.
        String skuCode = ComponentFixtures.jdbc().queryForObject("select code from sku where id = ?", String.class, product[2]);
        String hot = unique("HOT");
        String fresh = unique("NEW");
        long hotId = insert("insert into tag (code, name, text, create_time) values (?, '热卖', '热卖', now())", hot);
        long freshId = insert("insert into tag (code, name, text, create_time) values (?, '新品', '新品', now())", fresh);
        insert("insert into product_tag (tag_code, sku_code, create_time) values (?, ?, now())", hot, skuCode);
        insert("insert into product_tag (tag_code, sku_code, create_time) values (?, ?, now())", fresh, skuCode);

        // The assertions below expect the hot tag before the fresh one, the order both were linked
        // in.
        List<Tag> tags = bean(ProductTagService.class).getTagsByProductId(product[0]);

        assertEquals(2, tags.size());
        assertEquals("热卖", tags.get(0).getText());
        assertEquals("新品", tags.get(1).getText());
        assertEquals("热卖", bean(TagService.class).getById(hotId).getText());
        // TagService.list takes an offset and a count. Counting the tags with smaller ids gives
        // the offset of hotId, so with ids in ascending order the page of two is exactly hotId and
        // freshId. With 40 older tags, for example, the call is list(40, 2). A tag inserted by
        // another writer between the two ids would shift the page.
        int before = ComponentFixtures.jdbc().queryForObject("select count(*) from tag where id < ?", Integer.class, hotId);
        List<Long> page = new ArrayList<>();
        bean(TagService.class).list(before, 2).forEach(tag -> page.add(tag.getId()));
        assertEquals(Arrays.asList(hotId, freshId), page);
        // An unknown tag id is expected to raise WrongArgException rather than answer null.
        try {
            bean(TagService.class).getById(999_999_999L);
            fail("no such tag");
        } catch (WrongArgException expected) {
        }
    }

    @Test
    public void labelsOverseaProductsAndTheCampaignsThatWereReached() {
        // Both products use brand id 1; only the oversea flag on their SKUs differs.
        long oversea = product("奶粉", new BigDecimal("200.00"), true, 1L)[0];
        long home = product("毛巾", new BigDecimal("15.00"), false, 1L)[0];
        ProductService products = bean(ProductService.class);
        Map<Product, List<Label>> labels = bean(LabelService.class).getProductLabels(Arrays.asList(products.getById(oversea), products.getById(home)));
        // Reading values by position assumes the returned map keeps the order of the products
        // passed in: oversea first, home second.
        List<List<Label>> byProduct = new ArrayList<>(labels.values());
        assertEquals("海外直邮", byProduct.get(0).get(0).getType());
        // A product with nothing to flag still gets an entry, holding an empty list.
        assertTrue(byProduct.get(1).isEmpty());

        // All three results below carry this same pack, id 7.
        DefaultProductPackImpl pack = new DefaultProductPackImpl();
        pack.setId(7L);
        CampaignResult multi = result("满100减20", ProductScope.MULTI, DiscountType.CHEAPEN, true, pack);
        CampaignResult missed = result("满300减50", ProductScope.MULTI, DiscountType.CHEAPEN, false, pack);
        CampaignResult single = result("满2件9折", ProductScope.SINGLE, DiscountType.DIC, true, pack);
        // Of the three results, only the reached MULTI-scope one yields a cart label. The
        // unreached one and the SINGLE-scope one give none, and the label's summary is the
        // campaign description.
        List<Label> cart = bean(LabelService.class).getCartLabels(Arrays.asList(multi, missed, single), null, null);
        assertEquals(1, cart.size());
        assertEquals("满减", cart.get(0).getType());
        assertEquals("满100减20", cart.get(0).getSummary());
        // On a pack, the two reached results give a single label, and its type differs from the
        // one the cart label had.
        List<Label> onPack = bean(LabelService.class).getLabels(pack, Arrays.asList(multi, single), null, null);
        assertEquals(1, onPack.size());
        assertEquals("满折", onPack.get(0).getType());
    }

    /**
     * Builds a reached or unreached result for a campaign with only description, scope and
     * discount type set. The amounts and empty collections fill the remaining constructor
     * arguments, and the assertions read none of them directly.
     */
    private static CampaignResult result(String title, ProductScope scope, DiscountType type, boolean reach, ProductPack pack) {
        DefaultCampaignImpl campaign = new DefaultCampaignImpl();
        campaign.setDescription(title);
        campaign.setProductScope(scope);
        campaign.setDiscountType(type);
        return new CampaignResult.DefaultCampaignResultImpl(campaign, reach, Collections.singletonList(pack), BigDecimal.TEN,
                Collections.emptyMap(), Collections.emptyList(), BigDecimal.TEN, Collections.emptyList());
    }

    @Test
    public void pagesTheProductsOnShelfOfAChannelByCategoryTreeAndBrand() {
        // A fresh channel code keeps the four shelf rows below apart from rows of earlier runs.
        String code = unique("CHN");
        insert("insert into channel (code, name) values (?, '商城')", code);
        long food = insert("insert into category (code, name) values (?, '食品')", unique("C"));
        // snack is a child of food, so a search under food is expected to cover both.
        long snack = insert("insert into category (code, name, parent_id) values (?, '零食', ?)", unique("C"), food);
        String shelf = "insert into channel_product (channel_code, product_id, product_name, brand_id, category_id, sales_price, on_shelf, create_time)"
                + " values (?, ?, ?, ?, ?, ?, ?, now())";
        // Products 1 and 3 are brand 5 in snack at 30 and 20, product 2 is brand 6 in food at 10,
        // and product 4 is off shelf (on_shelf 0) at 1.
        insert(shelf, code, 1L, "饼干", 5L, snack, new BigDecimal("30.00"), 1);
        insert(shelf, code, 2L, "牛奶", 6L, food, new BigDecimal("10.00"), 1);
        insert(shelf, code, 3L, "蛋糕", 5L, snack, new BigDecimal("20.00"), 1);
        insert(shelf, code, 4L, "下架饼干", 5L, snack, new BigDecimal("1.00"), 0);
        DefaultChannelImpl channel = new DefaultChannelImpl();
        channel.setCode(code);
        Sort byPrice = new Sort();
        byPrice.setSortField("price");
        ChannelProductService service = bean(ChannelProductService.class);

        // Only the three on-shelf rows count, so the off-shelf row at price 1 never comes first.
        // Sorted by price ascending, page 0 of size 2 holds product 2 at 10 and product 3 at 20,
        // which leaves product 1 at 30 for the next page.
        Page<ChannelProduct> page = service.findOnShelfByChannel(channel, null, null, 0, 2, byPrice);
        assertEquals(3, page.getTotal());
        List<ChannelProduct> items = new ArrayList<>(page.getItems());
        assertEquals(2L, items.get(0).getProductId());
        assertEquals(3L, items.get(1).getProductId());

        DefaultCategoryImpl parent = new DefaultCategoryImpl();
        parent.setId(food);
        // Passing only the parent category still finds all three, so the search descends into
        // child categories.
        assertEquals(3, service.findOnShelfByChannelAndCategorys(channel, null, null, Collections.singletonList(parent), 0, 10, null).getTotal());
        // The name filter matches two names, but the matching off-shelf row is left out, leaving
        // one.
        assertEquals(1, service.findOnShelfByChannel(channel, "饼", null, 0, 10, null).getTotal());
        DefaultBrandImpl brand = new DefaultBrandImpl();
        brand.setId(6L);
        // Only product 2 carries brand 6.
        assertEquals(1, service.findOnShelfByChannelAndBrands(channel, Collections.singletonList(brand), 0, 10, null).getTotal());
    }

    @Test
    public void answersTheCodesOfMembersProductsSkusAndOrdersById() {
        CodeService codes = bean(CodeService.class);
        // The member is made through the member facade, which generates its code; that code is
        // read back from the Member for comparison.
        Member member = PegasusMemberServiceFacade.getInstance().createMember(RegisterSource.APP, unique("137"), "86", "编码", "1");
        long[] first = product("茶壶", BigDecimal.TEN, false, 1L);
        long[] second = product("茶盘", BigDecimal.TEN, false, 1L);
        String orderCode = unique("SO");
        // order is a reserved word in SQL, hence the backquotes around the table name.
        long order = insert("insert into `order` (code, owner_id, state, create_time) values (?, ?, 1, now())", orderCode, member.getId());
        String firstCode = ComponentFixtures.jdbc().queryForObject("select code from product where id = ?", String.class, first[0]);
        String skuCode = ComponentFixtures.jdbc().queryForObject("select code from sku where id = ?", String.class, first[2]);

        assertEquals(member.getCode(), codes.getCode(ResourceWithCode.MEMBER, member.getId()));
        assertEquals(firstCode, codes.getCode(ResourceWithCode.PRODUCT, first[0]));
        assertEquals(skuCode, codes.getCode(ResourceWithCode.SKU, first[2]));
        assertEquals(orderCode, codes.getCode(ResourceWithCode.ORDER, order));
        // WAREHOUSE is a resource kind the service answers null for here, and an unknown product
        // id also answers null rather than throwing.
        assertNull(codes.getCode(ResourceWithCode.WAREHOUSE, 1L));
        assertNull(codes.getCode(ResourceWithCode.PRODUCT, 999_999_999L));
        // getCodes drops ids with no row instead of padding with nulls: three ids in, two codes
        // out.
        assertEquals(2, codes.getCodes(ResourceWithCode.PRODUCT, Arrays.asList(first[0], second[0], 999_999_999L)).size());
        assertEquals(Collections.singletonList(skuCode), codes.getCodes(ResourceWithCode.SKU, Arrays.asList(first[2], 999_999_999L)));
        assertTrue(codes.getCodes(ResourceWithCode.WAREHOUSE, Arrays.asList(1L)).isEmpty());
    }

    @Test
    public void offersThreeDeliverySlotsOfTheDay() {
        TimeSlotService slots = bean(TimeSlotService.class);
        Calendar start = Calendar.getInstance();
        // Slot ids are expected to run from 1 to 3: slot 2 starts at hour 12, there are three
        // delivery slots, and ids 0 and 4 find nothing.
        start.setTime(slots.getById(2).getStart());
        assertEquals(12, start.get(Calendar.HOUR_OF_DAY));
        assertEquals(3, slots.getByType(TimeSlotType.DELIVERY_TIME).size());
        assertNull(slots.getById(4));
        assertNull(slots.getById(0));
    }

    @Test
    public void chargesPostageBelowTheFreeShippingPriceAndFlatForOversea() {
        PostageService postage = bean(PostageService.class);
        // The boundary sits at 99. An amount of 98.99 pays 10 and exactly 99 pays nothing, so the
        // free-shipping check is inclusive.
        assertEquals(new BigDecimal("10"), postage.calculatePostage(false, new BigDecimal("98.99")));
        assertEquals(BigDecimal.ZERO, postage.calculatePostage(false, new BigDecimal("99")));
        DefaultProductPackImpl home = new DefaultProductPackImpl();
        // Each pack carries only the spv id of a fixture product; the oversea flag lives on that
        // product's SKU.
        home.setSpvId(product("毛巾", new BigDecimal("15.00"), false, 1L)[1]);
        DefaultProductPackImpl oversea = new DefaultProductPackImpl();
        oversea.setSpvId(product("奶粉", new BigDecimal("200.00"), true, 1L)[1]);
        // At the same amount of 500, adding the oversea pack turns a free delivery into a charge
        // of 30, while the home pack alone stays free.
        assertEquals(new BigDecimal("30"), postage.calculatePostage(Arrays.asList(home, oversea), new BigDecimal("500")));
        assertEquals(BigDecimal.ZERO, postage.calculatePostage(Collections.singletonList(home), new BigDecimal("500")));
    }

    @Test
    public void releasesRedEnvelopesUpToTheirAmount() {
        RedEnvelopeService service = bean(RedEnvelopeService.class);
        RedEnvelope envelope = new RedEnvelope();
        String order = unique("SO");
        envelope.setBindId(order);
        envelope.setMemberCode("M1");
        // reAmount 2 with nothing released yet allows exactly two releases.
        envelope.setReAmount(2);
        envelope.setReleasedCount(0);
        envelope.setCreateTime(new Date());
        // The insert answers the number of rows written.
        assertEquals(1, service.newRedEnvelopeByOrder(envelope));
        Long id = service.getRedEnvelopeByOrder(order, "M1").getId();

        // Each updateStock takes one release and answers whether one was left. Two succeed, and
        // the third finds releasedCount equal to reAmount and answers false, leaving the count at
        // 2.
        assertTrue(service.updateStock(id));
        assertTrue(service.updateStock(id));
        assertFalse(service.updateStock(id));
        assertEquals(Integer.valueOf(2), service.getRedEnveloper(id).getReleasedCount());
        // The lookup needs both bind id and member code to match.
        assertNull(service.getRedEnvelopeByOrder(order, "M2"));
        // An unknown id answers false rather than throwing.
        assertFalse(service.updateStock(999_999_999L));
    }

    @Test
    public void keepsWeixinIndexEntriesAndListsTheValidOnesInOrder() {
        WxIndexEntryService service = bean(WxIndexEntryService.class);
        // The list below filters on this type, so a value derived from nanoTime keeps this run's
        // entries apart from rows left by earlier runs.
        int type = (int) (System.nanoTime() % 1_000_000);
        WxIndex second = entry("第二", type, 2, true);
        WxIndex first = entry("第一", type, 1, true);
        // Inserted in reverse, so the order of the list below comes from sortNo rather than from
        // insertion.
        service.insert(second);
        service.insert(first);
        // An invalid entry with the lowest sortNo, which the list is expected to leave out.
        service.insert(entry("停用", type, 0, false));

        IndexVo cond = new IndexVo();
        cond.setIndexType(type);
        List<IndexVo> list = service.findIndexListByCond(cond);
        // Two valid entries ordered by ascending sortNo, so the entry with sortNo 1 comes first.
        assertEquals(2, list.size());
        assertEquals("第一", list.get(0).getTitle());

        second.setTitle("第二改");
        // insert is expected to have set the generated id on the entry, which update, select and
        // delete by primary key rely on. Each write answers one affected row.
        assertEquals(1, service.updateByPrimaryKeySelective(second));
        assertEquals("第二改", service.selectByPrimaryKey(second.getId()).getTitle());
        assertEquals(1, service.deleteByPrimaryKey(second.getId()));
        assertNull(service.selectByPrimaryKey(second.getId()));
    }

    /**
     * Sets the four fields the test reads or filters by.
     */
    private static WxIndex entry(String title, int type, int sortNo, boolean valid) {
        WxIndex entry = new WxIndex();
        entry.setTitle(title);
        entry.setIndexType(type);
        entry.setSortNo(sortNo);
        entry.setIsValid(valid);
        return entry;
    }

    @Test
    public void keepsTheIdCardsOfAMemberUnderItsCode() {
        Member member = PegasusMemberServiceFacade.getInstance().createMember(RegisterSource.APP, unique("139"), "86", "证件", "1");
        // IdCardDao is used directly rather than through a service.
        IdCardDao dao = bean(IdCardDao.class);
        DefaultIdCardImpl card = new DefaultIdCardImpl();
        card.setOwnerId(member.getId());
        card.setName("张三");
        card.setIdNumber(unique("31010119900101"));
        card.setState(IdCardState.UNCHECKED);
        // The card is given only an owner id. create is expected to fill the user_code column with
        // the owner's member code, which is checked directly in the table.
        IdCard created = dao.create(card);
        assertEquals(member.getCode(), ComponentFixtures.jdbc().queryForObject("select user_code from id_card where id = ?", String.class, created.getId()));

        // The cast relies on getById answering a DefaultIdCardImpl, so the state can be set on it.
        DefaultIdCardImpl checked = (DefaultIdCardImpl) dao.getById(created.getId());
        checked.setState(IdCardState.VALID);
        // update answers true when the row was written.
        assertTrue(dao.update(checked));
        IdCardCondition condition = new IdCardCondition();
        condition.setOwnerId(member.getId());
        // Searching by owner finds the one card, now in the state the update wrote.
        List<IdCard> cards = dao.getByCondition(condition);
        assertEquals(1, cards.size());
        assertEquals(IdCardState.VALID, cards.get(0).getState());
        assertEquals(member.getId(), cards.get(0).getOwnerId());
    }
}
