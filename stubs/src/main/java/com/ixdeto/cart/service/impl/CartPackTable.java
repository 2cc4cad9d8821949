package com.ixdeto.cart.service.impl;

import com.ixdeto.cart.resp.CartProductPack;
import com.ixdeto.cart.service.CartService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;
import org.springframework.stereotype.Service;

import javax.sql.DataSource;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the cart service: a benefit pack goes into the member's cart as a valid row of the
 * shop's cart table (cart_pack); a pack without SKU (spv) cannot be put in the cart (null).
 */
@Service
public class CartPackTable implements CartService {

    private SimpleJdbcInsert insert;

    @Autowired
    public void setDataSource(DataSource dataSource) {
        this.insert = new SimpleJdbcInsert(dataSource).withTableName("cart_pack").usingGeneratedKeyColumns("id");
    }

    @Override
    public CartProductPack saveInterestPack(CartProductPack pack) {
        if (pack.getSpvId() == null || pack.getOwnerId() == null) {
            return null;
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("owner_id", pack.getOwnerId());
        row.put("spv_id", pack.getSpvId());
        row.put("product_id", pack.getProductId());
        row.put("count", pack.getCount());
        row.put("fact_spv_price", pack.getFactProductPrice());
        row.put("source", pack.getSource() == null ? null : pack.getSource().getId());
        row.put("valid", 1);
        row.put("source_bind_val", pack.getSourceBindVal());
        row.put("create_time", new Date());
        pack.setId(insert.executeAndReturnKey(row).longValue());
        return pack;
    }
}
