/*
 * Mutable holder that carries a pricing request's member, access way, channel, original price per
 * product pack, and valid cart packs into PriceCalculateContext consumers. Callers fill it through
 * the setters. Every field stays null until its setter runs, and the getters hand back the stored
 * references directly.
 */
package com.ixdeto.pegasus.component.price;

import com.ixdeto.pegasus.component.cart.support.CartProductPack;
import com.ixdeto.pegasus.component.channel.Channel;
import com.ixdeto.pegasus.component.member.domain.Member;
import com.ixdeto.pegasus.component.product.pack.ProductPack;
import com.ixdeto.pegasus.component.util.AccessWay;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class PriceCalculateContextForCartProduct implements PriceCalculateContext {

    private Member member;

    private AccessWay accessWay;

    private Channel channel;

    /**
     * 打包商品的原始价格
     */
    private Map<ProductPack, BigDecimal> packAndOriginalPrice;

    private List<CartProductPack> validPacks;

    public List<CartProductPack> getValidPacks() {
        return validPacks;
    }

    public void setValidPacks(List<CartProductPack> validPacks) {
        this.validPacks = validPacks;
    }

    @Override
    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    @Override
    public AccessWay getAccessWay() {
        return accessWay;
    }

    public void setAccessWay(AccessWay accessWay) {
        this.accessWay = accessWay;
    }

    @Override
    public Map<ProductPack, BigDecimal> getPackAndOriginalPrice() {
        return packAndOriginalPrice;
    }

    public void setPackAndOriginalPrice(Map<ProductPack, BigDecimal> packAndOriginalPrice) {
        this.packAndOriginalPrice = packAndOriginalPrice;
    }

    @Override
    public Channel getChannel() {
        return this.channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }
}
