/*
 * Drives the order services against rows each test writes itself, either as raw SQL through
 * ComponentFixtures or through the member facade and cart service. The tests then read, confirm,
 * pay, create and price orders through beans from ComponentServiceLoader. The helpers order and
 * parcel build the minimum order, package, SKU-line and delivery rows, with fresh codes from
 * unique. Every test makes new members, so per-owner counts see only that test's orders.
 */
package com.ixdeto.pegasus.component;

import static com.ixdeto.pegasus.component.ComponentFixtures.insert;
import static com.ixdeto.pegasus.component.ComponentFixtures.jdbc;
import static com.ixdeto.pegasus.component.ComponentFixtures.product;
import static com.ixdeto.pegasus.component.ComponentFixtures.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.component.adaptor.logistics.domain.fedex.FedexResponse;
import com.ixdeto.pegasus.component.adaptor.logistics.service.FedexService;
import com.ixdeto.pegasus.component.cart.support.CartProductPack;
import com.ixdeto.pegasus.component.member.PegasusMemberServiceFacade;
import com.ixdeto.pegasus.component.member.domain.Member;
import com.ixdeto.pegasus.component.member.domain.MemberAddress;
import com.ixdeto.pegasus.component.order.Order;
import com.ixdeto.pegasus.component.order.OrderConfirmation;
import com.ixdeto.pegasus.component.order.OrderFlowState;
import com.ixdeto.pegasus.component.order.OrderProductPack;
import com.ixdeto.pegasus.component.order.enums.CardType;
import com.ixdeto.pegasus.component.order.parcel.OrderPackage;
import com.ixdeto.pegasus.component.order.parcel.OrderParcel;
import com.ixdeto.pegasus.component.order.parcel.OrderParcelState;
import com.ixdeto.pegasus.component.order.parcel.logistic.Logistic;
import com.ixdeto.pegasus.component.order.parcel.logistic.service.LogisticService;
import com.ixdeto.pegasus.component.order.parcel.service.OrderParcelDeliveryService;
import com.ixdeto.pegasus.component.order.parcel.service.OrderParcelService;
import com.ixdeto.pegasus.component.order.price.OrderPrice;
import com.ixdeto.pegasus.component.order.price.OrderPriceProduct;
import com.ixdeto.pegasus.component.order.price.service.OrderPriceProductService;
import com.ixdeto.pegasus.component.order.price.service.OrderPriceService;
import com.ixdeto.pegasus.component.order.service.OrderAddressDateService;
import com.ixdeto.pegasus.component.order.service.OrderPackageService;
import com.ixdeto.pegasus.component.order.service.OrderProductPackService;
import com.ixdeto.pegasus.component.order.service.OrderService;
import com.ixdeto.pegasus.component.order.support.OrderAddressDateDTO;
import com.ixdeto.pegasus.component.postage.domain.Deliverable;
import com.ixdeto.pegasus.component.postage.service.DeliverableService;
import com.ixdeto.pegasus.component.product.Sku;
import com.ixdeto.pegasus.component.product.pack.ProductPack;
import com.ixdeto.pegasus.component.product.pack.service.CartPackService;
import com.ixdeto.pegasus.component.product.pack.support.DefaultProductPackImpl;
import com.ixdeto.pegasus.component.product.support.DefaultSkuImpl;
import com.ixdeto.pegasus.component.support.ComponentServiceLoader;
import com.ixdeto.pegasus.component.support.CreateOrderVO;
import com.ixdeto.pegasus.component.util.AccessWay;
import com.ixdeto.pegasus.host.PegasusHost;
import com.ixdeto.standin.StandInServers;
import com.ixdeto.support.enums.CartPackSource;
import com.ixdeto.support.enums.LogisticsType;
import com.ixdeto.support.enums.PriceType;
import com.ixdeto.support.enums.RegisterSource;
import com.ixdeto.support.enums.Title;
import com.ixdeto.support.exception.ForbiddenException;
import com.ixdeto.support.exception.WrongArgException;
import com.ixdeto.support.exception.WrongStateException;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Orders, their packs, packages, parcels and prices, as spring.xml wires the order services, against MariaDB.
 */
public class ComponentOrderTest {

    /**
     * Runs once before any test in the class, starting every server StandInServers manages with
     * the settings PegasusHost provides.
     */
    @BeforeClass
    public static void startStandIns() throws Exception {
        StandInServers.startAll(PegasusHost.settings());
    }

    private static <T> T bean(Class<T> type) {
        return ComponentServiceLoader.getBean(type);
    }

    private static Member member() {
        // A new member per call, so each test owns its orders and addresses.
        return PegasusMemberServiceFacade.getInstance().createMember(RegisterSource.APP, unique("138"), "86", "买家", "1");
    }

    private static long order(Member owner, OrderFlowState state) {
        // Writes an order with a fixed total of 100 and the given state's id, owned by the member
        // and carrying its code.
        return insert("insert into `order` (code, owner_id, member_code, state, total_price, create_time) values (?, ?, ?, ?, 100, now())",
                unique("SO"), owner.getId(), owner.getCode(), state.getId());
    }

    /** A parcel of the order with one SKU line and its delivery row; answers the parcel id. */
    private static long parcel(long orderId, String skuCode) {
        // The package starts in WAITING_SEND with card type NULL. Its one SKU line has quantity 2
        // at unit price 30, or 25 after discount.
        long parcel = insert("insert into order_package (sales_order_id, package_status, card_type) values (?, ?, ?)",
                orderId, OrderParcelState.WAITING_SEND.getId(), CardType.NULL.getId());
        insert("insert into order_package_sku (sales_order_id, package_id, sku_code, quantity, unit_price, unit_price_after_discount, is_gift) values (?, ?, ?, 2, 30, 25, 0)",
                orderId, parcel, skuCode);
        // The delivery row has a fixed receiver that confirm is expected to replace, a fresh
        // delivery code, express type FEDEX and the first Title value.
        insert("insert into order_package_delivery (package_id, receiver, delivery_code, express_type, title) values (?, '待定', ?, ?, ?)",
                parcel, unique("FX"), LogisticsType.FEDEX.getId(), Title.values()[0].getId());
        return parcel;
    }

    @Test
    public void readsTheOrdersOfAnOwnerByStateThenConfirmsAndPaysOne() {
        Member owner = member();
        // One order per state, so each per-state query below is expected to count exactly one.
        long created = order(owner, OrderFlowState.CREATED);
        order(owner, OrderFlowState.PAID);
        long done = order(owner, OrderFlowState.DONE);
        parcel(created, "SKU-A");
        // A cancelled quantity of 1 is set on the line, yet the quantity column is still expected
        // to read 2 after confirm.
        jdbc().update("update order_package_sku set cancle_quantity = 1 where sales_order_id = ?", created);
        MemberAddress address = new MemberAddress();
        address.setOwnerId(owner.getId());
        address.setReceiver("李四");
        address.setAddress("上海市徐汇区一号");
        address = PegasusMemberServiceFacade.getInstance().addAddress(address);
        OrderService orders = bean(OrderService.class);

        // getPayingByOwner is expected to count the CREATED order, getDeliveringByOwner the PAID
        // one and getDoneByOwner the DONE one.
        assertEquals(3, orders.getByOwner(owner).size());
        assertEquals(1, orders.getPayingByOwner(owner, 0, 10).getTotal());
        assertEquals(1, orders.getDeliveringByOwner(owner, 0, 10).getTotal());
        assertEquals(1, orders.getDoneByOwner(owner, 0, 10).getTotal());
        // A page of one holds the done order, the last one inserted, so the test expects owner
        // listings newest first.
        assertEquals(Long.valueOf(done), orders.getByOwner(owner, 0, 1).getItems().iterator().next().getId());

        OrderConfirmation confirmation = new OrderConfirmation();
        confirmation.setAddressId(address.getId());
        confirmation.setCard("生日快乐");
        confirmation.setDeliveryDate(new Date());
        // Slot 2 is read back below as 12:00-17:00.
        confirmation.setDeliveryTimeSlotId(2);
        try {
            // A member who does not own the order is refused with ForbiddenException.
            orders.confirm(created, member(), confirmation);
            fail("not the owner");
        } catch (ForbiddenException expected) {
        }
        // An address owned by another member is refused too, even when the confirming member owns
        // the order.
        confirmation.setAddressId(address(member().getId(), "北京市朝阳区三号"));
        try {
            orders.confirm(created, owner, confirmation);
            fail("another member's address");
        } catch (ForbiddenException expected) {
        }
        confirmation.setAddressId(address.getId());
        orders.confirm(created, owner, confirmation);

        // After confirm, the order is CONFIRMED and the parcel is updated. Its card type is WRITE
        // because card text was given, and its slot description comes from slot 2. Its raw price
        // is 30 from unit_price, and the owner's receiver is copied into the delivery row.
        assertEquals(OrderFlowState.CONFIRMED, orders.getById(created).getState());
        OrderParcel parcel = bean(OrderParcelService.class).findByOrderId(created).get(0);
        assertEquals(CardType.WRITE, parcel.getCardType());
        assertEquals("12:00-17:00", parcel.getDeliveryTimeSlotDesc());
        assertEquals(0, new BigDecimal("30").compareTo(parcel.getSkus().get(0).getRawPrice()));
        assertEquals(2, jdbc().queryForObject("select quantity from order_package_sku where sales_order_id = ?", Integer.class, created).intValue());
        assertEquals("李四", bean(OrderParcelDeliveryService.class).getFirstByOrderId(created).getReceiver());
        // Paying moves the confirmed order to PAID, while paying a DONE order raises
        // WrongStateException.
        orders.pay(created, null);
        assertEquals(OrderFlowState.PAID, orders.getById(created).getState());
        try {
            orders.pay(done, null);
            fail("a done order is not paid again");
        } catch (WrongStateException expected) {
        }
    }

    @Test
    public void createsTheProductPacksOfAnOrderFromTheCartAndNewPacks() {
        Member owner = member();
        // cup is the spv kept in the cart, one item at a price of 30.
        long[] cup = product("茶杯", new BigDecimal("30.00"), false, 1L);
        CartProductPack inCart = new CartProductPack();
        inCart.setOwnerId(owner.getId());
        inCart.setSpvId(cup[1]);
        inCart.setCount(1);
        inCart.setFactProductPrice(new BigDecimal("30.00"));
        inCart.setSource(CartPackSource.RAW);
        inCart.setValid(true);
        inCart.setCreateTime(new Date());
        // save answers the stored packs with their generated ids; the first is the cart pack the
        // order will reference.
        long cartPackId = bean(CartPackService.class).save(Collections.singletonList(inCart)).get(0).getId();
        // pot has two SKUs. Its product and spv price is 50, and both SKU prices are then set to
        // 20.
        long pot = product("茶壶", new BigDecimal("50.00"), false, 1L, 1L)[1];
        jdbc().update("update sku set price = 20 where spv_id = ?", pot);
        DefaultProductPackImpl fresh = new DefaultProductPackImpl();
        fresh.setSpvId(pot);
        fresh.setCount(2);
        CreateOrderVO vo = new CreateOrderVO();
        vo.setPackIds(Collections.singletonList(cartPackId));
        vo.setPacks(Collections.<ProductPack>singletonList(fresh));

        Order order = bean(OrderService.class).create(owner, AccessWay.APP, vo, null);

        assertEquals(order.getCode(), bean(OrderService.class).getById(order.getId()).getCode());
        // The expected total is 130 = 30 for the cart pack + 2 × 50 for the new pack at its spv
        // price. The SKU prices of 20 would give 30 + 2 × 40 = 110, so the total does not come
        // from them.
        assertEquals(0, new BigDecimal("130").compareTo(bean(OrderService.class).getById(order.getId()).getTotalPrice()));
        // The cart pack is stored against the order under its own pack id and keeps its spv.
        OrderProductPack saved = bean(OrderProductPackService.class).getByPackId(cartPackId);
        assertEquals(Long.valueOf(cup[1]), saved.getSpvId());
        assertEquals(order.getId(), saved.getOrderId());
        // Two pack rows are expected, one per pack, along with a snapshot row recording the owner.
        assertEquals(2, jdbc().queryForObject("select count(*) from order_product_pack where order_id = ?", Integer.class, order.getId()).intValue());
        assertEquals(owner.getId(), jdbc().queryForObject("select owner_id from order_context_snapshot where order_id = ?", Long.class, order.getId()));
        vo.setPacks(null);
        // An unknown pack id beside a known one makes create fail with WrongStateException instead
        // of building an order from the known pack alone.
        vo.setPackIds(Arrays.asList(cartPackId, 999_999_999L));
        try {
            bean(OrderService.class).create(owner, AccessWay.APP, vo, null);
            fail("no such pack");
        } catch (WrongStateException expected) {
        }
    }

    @Test
    public void readsThePackagesOfAnOrderWithTheirSkusAndDelivery() {
        long orderId = order(member(), OrderFlowState.PAID);
        long first = parcel(orderId, "SKU-A");
        long second = parcel(orderId, "SKU-B");

        // Packages come back in the order their rows were inserted. With true each carries its SKU
        // lines; with false its skus are null.
        List<OrderPackage> packages = bean(OrderPackageService.class).findByOrderId(orderId, true);
        assertEquals(2, packages.size());
        assertEquals("SKU-B", packages.get(1).getSkus().get(0).getSkuCode());
        assertEquals("待定", packages.get(0).getDelivery().getReceiver());
        assertNull(bean(OrderPackageService.class).findByOrderId(orderId, false).get(0).getSkus());
        // Both new parcels are still in their starting state.
        assertEquals(Arrays.asList(OrderParcelState.WAITING_SEND, OrderParcelState.WAITING_SEND),
                bean(OrderParcelService.class).findParcelStateByOrderId(orderId));
        assertEquals(2, bean(OrderParcelDeliveryService.class).findByOrderId(orderId).size());
        // One logistic entry per parcel in parcel id order, and an order without parcels gives an
        // empty list.
        List<Logistic> logistics = bean(LogisticService.class).listByOrder(bean(OrderService.class).getById(orderId));
        assertEquals(Arrays.asList(first, second), Arrays.asList(logistics.get(0).getParcelId(), logistics.get(1).getParcelId()));
        assertTrue(bean(LogisticService.class).listByOrder(bean(OrderService.class).getById(order(member(), OrderFlowState.PAID))).isEmpty());
    }

    @Test
    public void savesTheOrderPricesAndSharesAProductsPricesOverItsSkus() {
        long orderId = order(member(), OrderFlowState.CREATED);
        OrderPrice price = new OrderPrice();
        price.setType(PriceType.CAMPAIGN);
        price.setOrderId(orderId);
        price.setSavedPrice(new BigDecimal("8.00"));
        // save answers the stored prices with ids. Saving the changed one again alongside a new
        // price updates it in place, as the stored 9 and the single row counted at the end show.
        price = bean(OrderPriceService.class).save(Collections.singletonList(price)).get(0);
        price.setSavedPrice(new BigDecimal("9.00"));
        OrderPrice other = new OrderPrice();
        other.setType(PriceType.CAMPAIGN);
        other.setOrderId(order(member(), OrderFlowState.CREATED));
        // Two prices in and two out, across two different orders.
        assertEquals(2, bean(OrderPriceService.class).save(Arrays.asList(price, other)).size());
        assertEquals(0, new BigDecimal("9").compareTo(jdbc().queryForObject("select saved_price from order_price where id = ?", BigDecimal.class, price.getId())));

        long spv = product("对杯", new BigDecimal("30.00"), false, 1L, 1L)[1];
        // Sets the lower-id SKU of the spv to 30 and the other to 10. The inner select is wrapped
        // in a derived table because MariaDB refuses a subquery that reads the table being
        // updated.
        jdbc().update("update sku set price = case when id = (select min(id) from (select id from sku where spv_id = ?) s) then 30 else 10 end where spv_id = ?", spv, spv);
        OrderPriceProduct product = new OrderPriceProduct();
        product.setType(PriceType.CAMPAIGN);
        product.setOrderId(orderId);
        product.setSpvId(spv);
        product.setSpvPrice(new BigDecimal("40.00"));
        product.setSavedPrice(new BigDecimal("8.00"));
        product.setCount(1);
        product = bean(OrderPriceProductService.class).save(Collections.singletonList(product)).get(0);
        product.setCount(3);
        // Saving again with count 3 updates the same row.
        bean(OrderPriceProductService.class).save(Collections.singletonList(product));
        assertEquals(3, jdbc().queryForObject("select count from order_price_product where id = ?", Integer.class, product.getId()).intValue());

        // The 8 saved on the spv is split over its SKUs by SKU price: 30 of 40 gives 6 and 10 of
        // 40 gives 2.
        List<BigDecimal> shares = jdbc().queryForList("select saved_price from order_price_sku where order_id = ? order by sku_price desc", BigDecimal.class, orderId);
        assertEquals(0, new BigDecimal("6").compareTo(shares.get(0)));
        assertEquals(0, new BigDecimal("2").compareTo(shares.get(1)));
        // Saving product prices writes per-SKU shares but adds no order_price row, so the order
        // keeps the single price saved above.
        assertEquals(1, jdbc().queryForObject("select count(*) from order_price where order_id = ?", Integer.class, orderId).intValue());
    }

    @Test
    public void asksTheAddressDateServiceWhetherAndWhenAnAddressIsServed() {
        long owner = member().getId();
        DefaultSkuImpl sku = new DefaultSkuImpl();
        sku.setId(1L);
        // The first address is served, with distribution 1 and three dates; the second is not,
        // with distribution 0 and no dates.
        Deliverable served = bean(DeliverableService.class).getDeliverable(address(owner, "上海市徐汇区一号"), Collections.<Sku>singletonList(sku));
        assertEquals(Integer.valueOf(1), served.getDistribution());
        assertEquals(3, served.getDates().size());
        Deliverable far = bean(DeliverableService.class).getDeliverable(address(owner, "广州市天河区二号"), Collections.<Sku>singletonList(sku));
        assertEquals(Integer.valueOf(0), far.getDistribution());
        assertTrue(far.getDates().isEmpty());

        OrderAddressDateService dates = bean(OrderAddressDateService.class);
        OrderAddressDateDTO dto = new OrderAddressDateDTO();
        dto.setAddress("广州市天河区二号");
        dto.setSkuIds(Arrays.asList(1L, 2L));
        // OrderAddressDateService works from an address string and SKU ids. For the second address
        // the post fee is 10, and the city name is the leading part of the address up to the city.
        assertEquals(Double.valueOf(10), dates.getPostFee(dto));
        assertEquals("广州市", dates.getCityNameByAddress(dto));
        dto.setSkuIds(Collections.<Long>emptyList());
        // With no SKU ids, the distribution answer for the same address is 2, unlike either answer
        // from getDeliverable.
        assertEquals(Integer.valueOf(2), dates.addressIFDistribution(dto));
    }

    /**
     * Stores an address with only owner and street set and answers its id.
     */
    private static long address(long owner, String street) {
        MemberAddress address = new MemberAddress();
        address.setOwnerId(owner);
        address.setAddress(street);
        return PegasusMemberServiceFacade.getInstance().addAddress(address).getId();
    }

    @Test
    public void tracksAFedexParcelNewestEventFirst() {
        // The tracking number queried is expected back in the response, together with more than
        // one event.
        FedexResponse response = bean(FedexService.class).queryByCode("794612345678");
        assertEquals("794612345678", response.getTracking().getDetail().getTrackingNumber());
        List<FedexResponse.FedexActivity> events = response.getTracking().getDetail().getActivities().getActivity();
        assertTrue(events.size() > 1);
        // Comparing the first and last datetime checks that events run newest first; equal times
        // pass.
        assertTrue(events.get(0).getDatetime().compareTo(events.get(events.size() - 1).getDatetime()) >= 0);
        try {
            // A blank tracking number is refused with WrongArgException.
            bean(FedexService.class).queryByCode(" ");
            fail("no tracking number");
        } catch (WrongArgException expected) {
        }
    }
}
