package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.vo.OpProdDynmDetailsInsertVO;
import com.ixdeto.pegasus.merchandise.vo.OpProdDynmDetailsSaveVO;
import com.ixdeto.pegasus.merchandise.vo.OpProdDynmDetailsVO;
import com.ixdeto.pegasus.merchandise.vo.ProdSkuVO;
import com.ixdeto.pegasus.merchandise.vo.PsDynmContentVO;

import java.util.List;

/**
 * Dynamic product details, addressed either by product code or by numeric product id. None of the
 * writes here is declared transactional. batchDeleteByProdId takes only a user id and clears
 * logically, per its own comment. batchUpdateProd takes both the per-item list and one shared save
 * object.
 */
public interface McOpProdDynmcontDetailsService {

    /**
     * 获取产品动态详情
     *
     * @param productCode
     * @return
     */
    OpProdDynmDetailsSaveVO getByProductCode(String productCode);

    /**
     * 获取产品动态详情
     *
     * @param prodId
     * @return
     */
    List<OpProdDynmDetailsVO> findByProdId(Long prodId);


    /**
     * 根据产品编码查询动态详情
     *
     * @param prodCode
     * @return
     */
    List<OpProdDynmDetailsVO> findByProdCode(String prodCode);

    /**
     * 查询到所有商品编码
     *
     * @return 返回产品编码
     */
    List<OpProdDynmDetailsVO> findDistinctProductCode();

    /**
     * 查询到所有数据
     *
     * @return 返回产品动态内容、备注、商品状态
     */
    List<PsDynmContentVO> findOldDyncByProdId(Long prodId);

    /**
     * 根据产品id查询商品skucode
     *
     * @param prodId
     * @return 返回skucode
     */
    List<ProdSkuVO> findProdSkuByProdId(Long prodId);

    /**
     * 保存动态编辑数据
     *
     * @param prodCode
     * @param dynmContDetTypeId
     * @param dynmContDetContent
     * @param userId
     */
    void saveByProdCodeAndTypeNew(String prodCode, Integer dynmContDetTypeId, String dynmContDetContent, Integer userId);

    /**
     * 判断动态详情是否已编辑
     *
     * @param prodCode
     * @return
     */
    boolean IsEditByProdCode(String prodCode);

    /**
     * 批量修改动态详情
     *
     * @param listVO       修改类
     * @param prodDynmVO   动态详情批量更新数据类
     * @return
     */
    Integer batchUpdateProd(List<OpProdDynmDetailsInsertVO> listVO, OpProdDynmDetailsSaveVO prodDynmVO);

    /**
     * 批量逻辑清除动态详情
     *
     * @param userId
     * @return
     */
    Integer batchDeleteByProdId(Integer userId);

    /**
     * 批量新增动态详情数据
     *
     * @param opProdDynmDetails 批量新增的数据
     * @return
     */

    Integer batchUpdateDynamicContent(List<OpProdDynmDetailsInsertVO> opProdDynmDetails);
}
