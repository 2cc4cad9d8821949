/*
 * Contract for managing sales channels. The three writes are marked with Spring's @Transactional,
 * so when called through a transaction proxy each runs in its own transaction and a runtime
 * exception rolls it back. The rest are reads by id, code, free-text condition, criteria object or
 * channel type.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.vo.ChannelSelectorVO;
import com.ixdeto.pegasus.merchandise.vo.OpChannelCondVO;
import com.ixdeto.pegasus.merchandise.vo.OpChannelVO;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public interface OpChannelService {
    @Transactional
    boolean create(OpChannelVO channel);

    @Transactional
    boolean update(OpChannelVO channel);

    @Transactional
    boolean deleteById(Long channelId);

    OpChannelVO findById(Long channelId);

    List<OpChannelVO> findChannelByCond(String cond);

    List<OpChannelVO> findByCriteria(OpChannelCondVO vo);

    OpChannelVO findByCode(String code);

    List<OpChannelVO> findAll();

    List<OpChannelVO> selectAllFlowerShops();

    /**
     * Takes a primitive int, so null cannot be passed here, unlike findByChannelType below, which
     * takes an Integer and returns selector items instead of full channels.
     */
    List<OpChannelVO> findChannelByType(int type);

    /** 根据渠道类型获取渠道选择项 */
    List<ChannelSelectorVO> findByChannelType(Integer type);
}
