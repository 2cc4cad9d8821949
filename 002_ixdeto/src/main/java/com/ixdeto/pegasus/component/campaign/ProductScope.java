/*
 * Three product scopes: whole store (1), several products (2) and a single product (3).
 * CampaignDaoImpl stores the integer id and turns it back into the enum on read.
 */
package com.ixdeto.pegasus.component.campaign;

import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;

/**
 * 活动或优惠券适用的商品范围：全场、多个商品、单个商品。
 */
public enum ProductScope implements HasIdGetter.HasIntIdGetter, HasName {
    GLOBAL(1, "全场"),
    MULTI(2, "多品"),
    SINGLE(3, "单品");

    private final Integer id;
    private final String name;

    ProductScope(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }
}
