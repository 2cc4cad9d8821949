/*
 * Declares the service for links between channels and the products they may sell. Writes are
 * marked @Transactional, including bulk removal by channel code. Lookups by channel code, or by
 * channel code plus product id, return raw OpChnCanSaleProd records. Lookups by condition, by
 * product id list or by id return OpChnCanSaleProdVO view objects.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.cond.OpChnCanSaleProdCond;
import com.ixdeto.pegasus.merchandise.model.OpChnCanSaleProd;
import com.ixdeto.pegasus.service.operation.vo.OpChnCanSaleProdVO;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public interface OpChnCanSaleProdService {
    /**
     * 创建渠道可售商品关系
     * @param record
     * @return
     */
    @Transactional
    boolean create(OpChnCanSaleProd record);

    /**
     * 修改渠道可售商品关系
     * @param record
     * @return
     */
    @Transactional
    boolean update(OpChnCanSaleProd record);

    /**
     * 根据渠道渠道标识获取渠道可售商品关系
     * @param channelCode 渠道标识
     * @return
     */
    List<OpChnCanSaleProd> findByChannelCode(String channelCode);

    /**
     * 根据ID删除渠道可售商品关系
     * @param id
     * @return
     */
    @Transactional
    boolean deleteById(Long id);

    /**
     * 根据渠道标识将渠道可售商品关系删除
     * @param channelCode
     */
    @Transactional
    void deleteByChannelCode(String channelCode);

    /**
     * 根据渠道标识和商品ID获取渠道可售商品关系
     * @param channelCode
     * @param prodId
     * @return
     */
    List<OpChnCanSaleProd> findByChannelCodeProdId(String channelCode, Long prodId);

    List<OpChnCanSaleProdVO> findByCond(OpChnCanSaleProdCond cond);

    /**
     * Takes a whole list of product ids at once and returns view objects for the channel links of
     * those products.
     */
    List<OpChnCanSaleProdVO> findByProdIds(List<Long> prodIdList);

    OpChnCanSaleProdVO findById(Long id);

    void deleteByProdId(Long prodId);
}
