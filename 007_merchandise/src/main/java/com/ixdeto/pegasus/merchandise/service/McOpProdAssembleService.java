package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.vo.OpProdAssembleVO;

import java.util.List;
import java.util.Map;

/**
 * 商品组合
 */
public interface McOpProdAssembleService {
    /**
     * 创建实体
     *
     * @param opProdAssembleVO
     * @return
     */
    Long create(OpProdAssembleVO opProdAssembleVO);

    /**
     * 根据数据库ID对实体的各个字段进行修改
     *
     * @param opProdAssembleVO
     * @return
     */
    boolean update(OpProdAssembleVO opProdAssembleVO);

    /**
     * 获取产品的组合列表
     *
     * @param prodId
     * @return
     */
    List<OpProdAssembleVO> findByProId(Long prodId);

    /**
     * 批量查询组合商品类型
     *
     * @param ids
     * @return
     */
    List<OpProdAssembleVO> findByProIds(List<Long> ids);

    /**
     * 获取组合商品ids
     *
     * @param ids
     * @return
     */
    Map<Long, Boolean> findMapByProIds(List<Long> ids);
}
