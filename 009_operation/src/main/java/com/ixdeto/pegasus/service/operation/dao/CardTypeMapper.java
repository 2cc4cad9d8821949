/*
 * Provides CRUD by key for CardType records and a single-record lookup through
 * selectValidCardType.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.CardType;

import org.springframework.stereotype.Repository;

/**
 * 正式用卡的表
 */
@Repository
public interface CardTypeMapper {
    int deleteByPrimaryKey(Long id);

    int insert(CardType record);

    int insertSelective(CardType record);

    CardType selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(CardType record);

    int updateByPrimaryKey(CardType record);

    /**
     * Takes the same Long id as selectByPrimaryKey but runs its own mapped statement.
     */
    CardType selectValidCardType(Long id);
}
