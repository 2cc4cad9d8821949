package com.ixdeto.pegasus.component.cart.service;

import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.pegasus.component.cart.Cart;
import com.ixdeto.pegasus.component.cart.condition.CartPackCondition;
import com.ixdeto.pegasus.component.cart.support.CartProductPack;
import com.ixdeto.pegasus.component.channel.Channel;
import com.ixdeto.pegasus.merchandise.vo.PsSpvVO;
import com.ixdeto.pegasus.component.util.AccessWay;
import com.ixdeto.pegasus.component.product.pack.transfer.CartPacksTransfer;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 用户购物车服务。
 */
public interface CartService {

    /**
     * 根据拥有者获取其购物车内容。
     */
    public Cart getByOwner(MemberVO owner, AccessWay accessWay);

    /**
     * 根据购物车内容标识获取购物车内容。
     */
    public CartProductPack getPacksById(MemberVO owner, Long id, AccessWay accessWay);

    /**
     * 根据购物车内容条件获取购物车内容。
     */
    public List<CartProductPack> findByCondition(CartPackCondition cond, AccessWay accessWay, MemberVO memberVO);

    /**
     * 获取所有指定购物车内容标识的购物车内容。
     */
    public List<CartProductPack> getPacksByIds(MemberVO owner, List<Long> ids, AccessWay accessWay);

    /**
     * 将商品添加至购物车中。
     */
    public CartProductPack addPack(MemberVO owner, CartProductPack pack, AccessWay accessWay);

    /**
     * 添加多个商品至购物车中。
     */
    public List<CartProductPack> addPacks(MemberVO owner, List<CartProductPack> packs, AccessWay accessWay);
    /**
     * 更新购物车中的商品。
     */
    public List<CartProductPack> modifyPack(Collection<CartProductPack> packs, MemberVO owner, AccessWay accessWay);
    
    /**
     * 从购物车中删除商品包。
     */
    public void removePacks(MemberVO owner, Collection<CartProductPack> packs);

    /**
     * 从购物车中删除商品。
     */
    public void removePacksById(MemberVO owner, Collection<Long> packIds);

    /**
     * 根据描述移动购物车内容。
     */
    public void transfer(CartPacksTransfer transfer);

    /**
     * 清除失效商品包。
     */
    public void clearInvalidPacks(MemberVO owner, AccessWay accessWay);

    /**
     * 将商品包划分，成为有效的和失效的。
     * @param sourcePacks 不分类的源商品包，必须具有id和spv信息。
     * @param validPacks 当入后，只有id和spv信息。
     * @param invalidPacks 当入后，只有id和spv信息。
     */
    public Map<CartProductPack, PsSpvVO> separateInvalid(Collection<CartProductPack> sourcePacks,
                                                         Collection<CartProductPack> validPacks,
                                                         Collection<CartProductPack> invalidPacks, Channel channel);
    
    
    /**
     * 保存收藏的商品包.
     */
	public CartProductPack saveInterestPack(CartProductPack pack);
}
