package com.ixdeto.scm.dao;

import com.ixdeto.scm.po.InterestFreeProduct;

import java.util.List;

import org.springframework.stereotype.Repository;

/** Stand-in for the shop's supply-chain system (SCM): the products (type 1) and categories (type 2) bound to free-postage rights. */
@Repository
public class InterestFreeProductDao extends ScmJdbc {

    public List<Long> selectProductCategory(Integer interestFreeId) {
        return jdbc.queryForList("SELECT bingding_id FROM interest_free_product WHERE interest_free_id = :free AND bingding_type = 2 ORDER BY id",
                p("free", interestFreeId), Long.class);
    }

    public List<InterestFreeProduct> selectProduct(Integer interestFreeId) {
        return list("SELECT * FROM interest_free_product WHERE interest_free_id = :free AND bingding_type = 1 ORDER BY id",
                p("free", interestFreeId), InterestFreeProduct.class);
    }

    public int batchDelete(Integer interestFreeId, Integer bingdingType) {
        return jdbc.update("DELETE FROM interest_free_product WHERE interest_free_id = :free AND bingding_type = :type",
                p("free", interestFreeId).addValue("type", bingdingType));
    }

    public int batchInsert(List<InterestFreeProduct> products) {
        for (InterestFreeProduct product : products) {
            product.setId(insert("INSERT INTO interest_free_product (interest_free_id, is_exclusion, bingding_type, bingding_id, create_user, create_time)"
                    + " VALUES (:interestFreeId, :isExclusion, :bingdingType, :bingdingId, :createUser, NOW())", product));
        }
        return products.size();
    }
}
