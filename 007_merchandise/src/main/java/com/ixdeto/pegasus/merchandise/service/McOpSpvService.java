package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.cond.OpSpvCond;
import com.ixdeto.pegasus.merchandise.vo.OpSpvVO;

import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

/**
 * getProductIdByskuCode returns an Integer product id, while the other product id inputs and
 * outputs here are Long.
 */
public interface McOpSpvService{
    /**
     * 创建SPV
     * @param opSpvVO
     * @return
     */
    @Transactional
    Long create(OpSpvVO opSpvVO);

    /**
     * 根据数据库ID修改SPV
     * @param opSpvVO
     * @return
     */
    @Transactional
    boolean update(OpSpvVO opSpvVO);

    /**
     * 创建或更新SPV
     * @param opSpvVO
     * @return
     */
    @Transactional
    Long createOrUpdate(OpSpvVO opSpvVO);

    /**
     * 根据id删除SPV
     * @param id 关系id
     * @return
     */
    @Transactional
    boolean deleteById(Long id);

    /**
     * 根据商品ID删除SPV
     * @param prodId
     * @return
     */
    @Transactional
    boolean deleteByProdId(Long prodId);

    /**
     * 根据商品ID查询SPV
     * @param prodId
     * @return
     */
    List<OpSpvVO> findByProdId(Long prodId);

    /**
     * 根据商品ID列表批量查询SPV
     * @param ids
     * @return
     */
    List<OpSpvVO> findByProdIds(List<Long> ids);

    /**
     * 根据SKUCODE查询SPV
     * @param code
     * @return
     */
    List<OpSpvVO> findBySkuCode(String code);

    /**
     * 根据SKUCODE查询产品ID
     * @param code skuCode
     * @return
     */
    Integer getProductIdByskuCode(String code);

    /**
     * 查询所有的SPV
     * @return
     */
    List<OpSpvVO> findAll();

    /**
     * 查询所有的skuCode
     * @return
     */
    List<String> getALLSkuCode();

    /**
     * 根据条件搜索SPV
     * @param cond
     * @return
     */
    List<OpSpvVO> findByPcsProdSkuCond(OpSpvCond cond);

    /**
     * 根据sku列表获取skuCode与SPV对应关系的Map
     * @param skuList
     * @return
     */
    Map<String, List<OpSpvVO>> mapBySkuCodes(List<String> skuList);

    /**
     * Takes an id but returns a boxed Boolean, not an SPV value object.
     */
    Boolean getSpvById(Long id);

    /**
     * Batch form of getProductIdByskuCode, returning Long ids instead of Integer.
     */
    List<Long> getProductIdsBySkucodes(List<String> skucodes);
}
