package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.merchandise.model.OpProdCanSelfDelivery;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public interface OpProdCanSelfDeliveryService {
    /**
     * 创建自提区域关系
     * @param record
     * @return
     */
    @Transactional
    boolean create(OpProdCanSelfDelivery record);

    /**
     * 修改自提区域关系
     * @param record
     * @return
     */
    @Transactional
    boolean update(OpProdCanSelfDelivery record);

    /**
     * 根据ID删除自提区域关系
     * @param id
     * @return
     */
    @Transactional
    boolean deleteById(Long id);

    /**
     * 根据商品获取商品自提区域关系
     * @param prodId 商品ID
     * @return
     */
    List<OpProdCanSelfDelivery> findByProdId(Long prodId);

    /**
     * 根据商品ID删除商品自提区域关系
     * @param prodId
     * @return
     */
    boolean deleteByProdId(Long prodId);
}
