package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.vo.OpProdDynmContVO;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 商品提示操作
 */
public interface McOpProdDynmContService {
    /**
     * 创建商品提示
     *
     * @param opProdDynmContVO 产品提示实体
     * @return
     */
    @Transactional
    boolean create(OpProdDynmContVO opProdDynmContVO);

    /**
     * 根据数据库ID对产品提示相关属性进行修改
     *
     * @param opProdDynmContVO
     * @return
     */
    @Transactional
    boolean update(OpProdDynmContVO opProdDynmContVO);


    /**
     * 批量创建或更新产品提示数据
     *
     * @param opProdDynmContVOList
     * @return
     */
    @Transactional
    boolean createOrUpdate(List<OpProdDynmContVO> opProdDynmContVOList);

    /**
     * 根据ID删除产品提示
     *
     * @param id
     * @return
     */
    @Transactional
    boolean deleteById(Long id);

    /**
     * 查询产品提示通过产品ID获取产品提示列表
     *
     * @param prodId
     * @return
     */
    List<OpProdDynmContVO> findByProdId(Long prodId);

    /**
     * 根据产品ID删除产品提示
     *
     * @param prodId
     * @return
     */
    @Transactional
    boolean deleteByProdId(Long prodId);

    /**
     * Matches by a product code string and a type string. It returns an int, unlike the boolean
     * results of the other writes in this interface, and, unlike them, it carries no transactional
     * annotation.
     */
    int updateContentByProdIdAndType(String showContent, String prodCode, String type);
}
