package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.vo.OpProdDynmcontColumnVO;

import java.util.List;

/**
 * 产品互动文本项配置
 */
public interface McOpProdDynmcontColumnService {

    /**
     * 根据产品ID获取产品互动文本项列表
     *
     * @param prodId
     * @return
     */
    List<OpProdDynmcontColumnVO> findNewDynmByProdId(Long prodId);


    /**
     * 查询所有产品提示列，列表
     *
     * @return
     */
    List<OpProdDynmcontColumnVO> findDynmByProdId();


    /**
     * 根据产品提示ids查询产品提示项目
     *
     * @param columnIds
     * @return
     */
    List<OpProdDynmcontColumnVO> findDynmByColumnIds(List<Integer> columnIds);

    /**
     * 查询所有产品互动提示项
     *
     * @return
     */
    List<OpProdDynmcontColumnVO> listAllAvailableColumns();
}
