package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.vo.OpProdCanSelfDeliveryVO;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 产品自取区域
 */
public interface McOpProdCanSelfDeliveryService {
    /**
     * 创建产品自取区域
     *
     * @param opProdCanSelfDeliveryVO 产品自取区域实体
     * @return 数据库自增长ID
     */
    @Transactional
    Long create(OpProdCanSelfDeliveryVO opProdCanSelfDeliveryVO);

    /**
     * 根据数据库ID修改产品自取区域
     *
     * @param opProdCanSelfDeliveryVO
     * @return
     */
    @Transactional
    boolean update(OpProdCanSelfDeliveryVO opProdCanSelfDeliveryVO);

    /**
     * 根据ID删除产品自取区域
     *
     * @param id
     * @return
     */
    @Transactional
    boolean deleteById(Long id);

    /**
     * 获取产品自取区域列表
     *
     * @param prodId
     * @return
     */
    List<OpProdCanSelfDeliveryVO> findByProdId(Long prodId);

    /**
     * 根据产品id删除产品自取区域
     *
     * @param prodId
     * @return
     */
    @Transactional
    boolean deleteByProdId(Long prodId);
}
