package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.vo.OpProdDynmContVO;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public interface OpProdDynmContService {
    /**
     * 创建商品下端动态文本
     * @param prodDynmCont
     * @return
     */
    @Transactional
    boolean create(OpProdDynmContVO prodDynmCont);

    /**
     * 更新商品下端动态文本
     * @param prodDynmCont
     * @return
     */
    @Transactional
    boolean update(OpProdDynmContVO prodDynmCont);

    /**
     * 更新或者新增商品下端动态文本
     * @param list
     * @return
     */
    @Transactional
    boolean createOrUpdate(List<OpProdDynmContVO> list);

    /**
     * 根据ID删除商品下端动态文本
     * @param id
     * @return
     */
    @Transactional
    boolean deleteById(Long id);

    /**
     * 根据商品ID获取商品下端动态文本
     * @param prodId 商品ID
     * @return
     */
    List<OpProdDynmContVO> findByProdId(Long prodId);

    /**
     * 根据商品ID删除该商品的所有下端动态文本
     * @param prodId
     * @return
     */
    @Transactional
    boolean deleteByProdId(Long prodId);

}
