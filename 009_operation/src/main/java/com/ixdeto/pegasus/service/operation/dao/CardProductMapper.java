/*
 * Provides CRUD by key for CardProduct records, plus a list query by card type id, exposed as a
 * Spring repository bean.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.CardProduct;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 用户卡绑定的商品
 */
@Repository
public interface CardProductMapper {
    int deleteByPrimaryKey(Long id);

    int insert(CardProduct record);

    int insertSelective(CardProduct record);

    CardProduct selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(CardProduct record);

    int updateByPrimaryKey(CardProduct record);

    /**
     * Takes a single unannotated argument, so the mapped SQL can refer to it by any name; the
     * result is a list of CardProduct.
     */
    List<CardProduct> selectValidCardProducts(Long cardTypeId);
}
