/*
 * Declares the sales-channel service. Create, update and delete are marked @Transactional, so each
 * runs in one transaction when called through a Spring proxy. The remaining methods are lookups by
 * id, code, type, condition object or a parameter string.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.cond.OpChannelCond;
import com.ixdeto.pegasus.service.operation.domain.ChannelSelector;
import com.ixdeto.pegasus.merchandise.model.OpChannel;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * @see 销售渠道Service
 *
 */
public interface OpChannelService {

    /**
     * 创建销售渠道
     * @param record
     * @return
     */
    @Transactional
    public boolean create(OpChannel record);

    /**
     * 更新销售渠道
     * @param record
     * @return
     */
    @Transactional
    public boolean update(OpChannel record);

    /**
     * 删除销售渠道
     * @param id
     * @return
     */
    @Transactional
    public boolean deleteById(Long id);

    /**
     * ID查找渠道
     * @param id
     * @return
     */
    public OpChannel findById(Long id);

    public List<OpChannel> findChannelByCond(String params);

    List<OpChannel> findByCriteria(OpChannelCond cond);

    /**
     * 渠道Code查找渠道
     * @param channelCode
     * @return
     */
    OpChannel findByCode(String channelCode);


    List<OpChannel> findAll();


    public List<OpChannel> selectAllFlowerShops();

    public List<OpChannel> findChannelByType(int channelType);

    /**
     * Returns ChannelSelector entries rather than full OpChannel records, and takes a boxed
     * Integer, unlike the int taken by findChannelByType.
     */
    public List<ChannelSelector> findByChannelType(Integer channelType);
}
