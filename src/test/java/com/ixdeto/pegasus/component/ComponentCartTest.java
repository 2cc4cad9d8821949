/*
 * Checks the cart services' guards against a live database. Packs are stored straight through the
 * DAOs. TempCartService and CartService are then asked to change or remove them for the wrong
 * cart, for the wrong owner or with a non-positive count, and each of these calls must throw
 * WrongArgException. Finally the allowed removals are checked row by row through the DAOs.
 */
package com.ixdeto.pegasus.component;

import static com.ixdeto.pegasus.component.ComponentFixtures.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.pegasus.component.cart.dao.CartPackDao;
import com.ixdeto.pegasus.component.cart.dao.TempCartPackDao;
import com.ixdeto.pegasus.component.cart.service.CartService;
import com.ixdeto.pegasus.component.cart.service.TempCartService;
import com.ixdeto.pegasus.component.cart.support.CartProductPack;
import com.ixdeto.pegasus.component.cart.support.TempCartProductPack;
import com.ixdeto.pegasus.component.support.ComponentServiceLoader;
import com.ixdeto.pegasus.component.util.AccessWay;
import com.ixdeto.support.enums.CartPackSource;
import com.ixdeto.support.exception.WrongArgException;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;

/**
 * The carts' own rules: who may change or remove a pack, and how many pieces it may hold, as spring.xml wires the
 * cart services, against MariaDB. Packs are written through the carts' daos: adding through the services prices
 * the packs by the storefront product index, which cannot run here.
 */
public class ComponentCartTest {

    private static <T> T bean(Class<T> type) {
        return ComponentServiceLoader.getBean(type);
    }

    /**
     * Stores one valid temp-cart pack of count 1 at price 10, using the spv id as its product id
     * too. It returns the DAO's stored copy, which carries the generated id.
     */
    private static TempCartProductPack tempPack(String binding, String tbsId, long spvId) {
        TempCartProductPack pack = new TempCartProductPack();
        pack.setBinding(binding);
        pack.setTbsId(tbsId);
        pack.setSpvId(spvId);
        pack.setProductId(spvId);
        pack.setCount(1);
        pack.setFactProductPrice(BigDecimal.TEN);
        pack.setSource(CartPackSource.RAW);
        pack.setValid(true);
        pack.setCreateTime(new Date());
        return bean(TempCartPackDao.class).add(Collections.singletonList(pack)).get(0);
    }

    @Test
    public void aTempCartChangesAndRemovesOnlyItsOwnPacks() {
        String binding = unique("B");
        String tbsId = unique("T");
        TempCartProductPack mine = tempPack(binding, tbsId, 11L);
        // A pack under another binding and another tbsId, used as the foreign pack in the checks
        // below.
        TempCartProductPack other = tempPack(unique("B"), unique("T"), 12L);
        TempCartService carts = bean(TempCartService.class);

        // A count of 0 must be rejected, with no piece left to keep.
        mine.setCount(0);
        try {
            carts.modifyPack(binding, tbsId, Collections.singletonList(mine), AccessWay.APP);
            fail("no piece left");
        } catch (WrongArgException expected) {
        }
        try {
            carts.modifyPack(binding, tbsId, Collections.singletonList(other), AccessWay.APP);
            fail("not in this cart");
        } catch (WrongArgException expected) {
        }
        // Mixing an own id with a foreign one rejects the whole call, so mine is still there for
        // the removal below.
        try {
            carts.removePacksById(binding, tbsId, Arrays.asList(mine.getId(), other.getId()));
            fail("not in this cart");
        } catch (WrongArgException expected) {
        }

        carts.removePacksById(binding, tbsId, Collections.singletonList(mine.getId()));
        assertNull(bean(TempCartPackDao.class).getById(mine.getId()));
        TempCartProductPack second = tempPack(binding, tbsId, 13L);
        tempPack(binding, tbsId, 14L);
        // Clears both packs under this tbsId, while other, held under a different tbsId, keeps its
        // spv id 12.
        carts.removeByTbsId(tbsId);
        assertTrue(bean(TempCartPackDao.class).getByTbsId(tbsId).isEmpty());
        assertNull(bean(TempCartPackDao.class).getById(second.getId()));
        assertEquals(12L, bean(TempCartPackDao.class).getById(other.getId()).getSpvId().longValue());
    }

    @Test
    public void aCartChangesAndRemovesOnlyTheOwnersPacks() {
        MemberVO owner = new MemberVO();
        // The member id comes from the clock, so this owner has no rows from earlier runs.
        owner.setId(System.nanoTime() % 1_000_000_000L);
        CartProductPack pack = new CartProductPack();
        pack.setOwnerId(owner.getId());
        pack.setSpvId(21L);
        pack.setProductId(21L);
        pack.setCount(1);
        pack.setFactProductPrice(BigDecimal.TEN);
        pack.setSource(CartPackSource.RAW);
        pack.setValid(true);
        pack.setCreateTime(new Date());
        CartProductPack mine = bean(CartPackDao.class).add(Collections.singletonList(pack)).get(0);
        MemberVO stranger = new MemberVO();
        // stranger takes the next id, so it owns none of these packs.
        stranger.setId(owner.getId() + 1);
        CartService carts = bean(CartService.class);

        try {
            carts.modifyPack(Collections.singletonList(mine), stranger, AccessWay.APP);
            fail("not the owner's pack");
        } catch (WrongArgException expected) {
        }
        // A count of −1 is rejected, just as 0 is in the temp cart.
        mine.setCount(-1);
        try {
            carts.modifyPack(Collections.singletonList(mine), owner, AccessWay.APP);
            fail("no piece left");
        } catch (WrongArgException expected) {
        }
        // Removing another member's pack id does not throw; the row stays in place.
        carts.removePacksById(stranger, Collections.singletonList(mine.getId()));
        assertEquals(mine.getId(), bean(CartPackDao.class).getById(mine.getId()).getId());
        // The owner's own removal deletes the row.
        carts.removePacksById(owner, Collections.singletonList(mine.getId()));
        assertNull(bean(CartPackDao.class).getById(mine.getId()));
    }
}
