/*
 * Provides insert, read, update and delete by primary key for CardMember records keyed by Long id,
 * exposed as a Spring repository bean.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.CardMember;

import org.springframework.stereotype.Repository;

/**
 * 用户卡关联表
 */
@Repository
public interface CardMemberMapper {
    int deleteByPrimaryKey(Long id);

    int insert(CardMember record);

    int insertSelective(CardMember record);

    CardMember selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(CardMember record);

    int updateByPrimaryKey(CardMember record);
}
