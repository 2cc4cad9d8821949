/*
 * MyBatis mapper for Card records keyed by Long id, plus one lookup that returns a CardVO for a
 * member code and a card type.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.Card;
import com.ixdeto.pegasus.service.operation.vo.CardVO;

import org.apache.ibatis.annotations.Param;

public interface CardMapper {
    int deleteByPrimaryKey(Long id);

    int insert(Card record);

    int insertSelective(Card record);

    Card selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(Card record);

    int updateByPrimaryKey(Card record);

    /**
     * The type argument reaches the SQL under the name cardType, not type.
     */
    CardVO ifUserWithFreePostageCard(@Param("memberCode") String memberCode, @Param("cardType") Integer type);
}
