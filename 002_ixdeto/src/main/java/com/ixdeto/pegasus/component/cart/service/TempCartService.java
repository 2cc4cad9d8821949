/*
 * Declares the operations on a temporary cart, which is found by a string owner together with a
 * tbsId rather than by a member. Most methods take both keys. Bulk removal takes only one of them:
 * removeByBinding takes the owner and removeByTbsId takes the tbsId. separateInvalid returns a map
 * from each pack to its spv and also fills two collections that the caller supplies.
 */
package com.ixdeto.pegasus.component.cart.service;

import com.ixdeto.pegasus.component.cart.TempCart;
import com.ixdeto.pegasus.component.cart.condition.TempCartPackCondition;
import com.ixdeto.pegasus.component.cart.support.TempCartProductPack;
import com.ixdeto.pegasus.component.channel.Channel;
import com.ixdeto.pegasus.merchandise.vo.PsSpvVO;
import com.ixdeto.pegasus.component.util.AccessWay;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface TempCartService {

    /**
     * Looks up the temporary cart for one owner and tbsId pair, with the same access way that the
     * other read and write methods take.
     */
    TempCart getByBinding(String owner, String tbsId, AccessWay accessWay);

    /**
     * 根据tempCart的packId获取其对应的tempCartProductPack。
     * @param tbsId 假名ID。
     */
    List<TempCartProductPack> getPacksByIds(String owner, String tbsId, List<Long> packIds, AccessWay accessWay);

    /**
     * Unlike the member cart version, this takes no member, so no member-specific pricing can come
     * in through the arguments.
     */
    List<TempCartProductPack> findByCondition(TempCartPackCondition cond, AccessWay accessWay);

    /**
     * Adds one pack under the owner and tbsId pair and returns a single pack.
     */
    TempCartProductPack addPack(String owner, String tbsId, TempCartProductPack pack, AccessWay accessWay);

    /**
     * The list form of addPack, taking the same owner and tbsId pair for every pack.
     */
    List<TempCartProductPack> addPacks(String owner, String tbsId, List<TempCartProductPack> packs, AccessWay accessWay);

    /**
     * 从购物车中删除商品包。
     */
    void removePacks(String owner, String tbsId, Collection<TempCartProductPack> packs);

    /**
     * 从临时购物车中删除商品。
     */
    void removePacksById(String owner, String tbsId, Collection<Long> packIds);

    /**
     * 根据拥有者删除购物车中的所有商品。
     */
    void removeByBinding(String owner);

    /**
     * 根据假名ID删除购物车中的所有商品。
     */
    void removeByTbsId(String tbsId);

    /**
     * 清除失效商品。
     */
    void clearInvalidPacks(String owner, String tbsId, AccessWay accessWay);

    /**
     * 更新临时购物车中的商品。
     */
    public List<TempCartProductPack> modifyPack(String owner, String tbsId, Collection<TempCartProductPack> packs, AccessWay accessWay);

    /**
     * 将商品包划分，成为有效的和失效的。
     * @param sourcePacks 不分类的源商品包，必须具有id和spv信息。
     * @param validPacks 当入后，只有id和spv信息。
     * @param invalidPacks 当入后，只有id和spv信息。
     */
    Map<TempCartProductPack, PsSpvVO> separateInvalid(Collection<TempCartProductPack> sourcePacks,
                                                      Collection<TempCartProductPack> validPacks,
                                                      Collection<TempCartProductPack> invalidPacks, Channel channel);
}
