/*
 * Declares the product service, which works with OpProductVO view objects rather than the raw
 * OpProduct records the mapper returns. Writes are marked @Transactional, and updateProdAndSku
 * takes a single product object for an update that also involves SKUs. Reads find products by
 * condition, id, id list, code, name or code, and SKU code, and can include watermarks or tags.
 * Other lookups return only product ids, for example by campaign ids or codes, or build export
 * rows.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.cond.OpProductCond;
import com.ixdeto.pegasus.service.operation.vo.OpProductExcelVO;
import com.ixdeto.pegasus.service.operation.vo.OpProductVO;
import com.ixdeto.pegasus.service.operation.vo.OpTagVO;
import com.ixdeto.pegasus.service.operation.vo.OpWatermarkVO;

import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

public interface OpProductService {

    /**
     * 创建商品
     *
     * @param record
     * @return
     */
    @Transactional
    boolean create(OpProductVO record);

    @Transactional
    boolean update(OpProductVO record);

    @Transactional
    boolean updateProdAndSku(OpProductVO product);

    /**
     * 根据商品ID删除商品
     *
     * @param id
     * @return
     */
    @Transactional
    boolean deleteById(Long id);

    List<OpProductVO> findByCond(OpProductCond cond);

    List<OpProductVO> findBySkuCode(String skuCode);

    /**
     * 获取要导出的商品
     *
     * @param cond
     * @return
     */
    List<OpProductExcelVO> findExportListByCond(OpProductCond cond);

    List<OpProductVO> findByNameOrCode(String code);

    OpProductVO findById(Long id);

    /**
     * 根据ID集合查询商品集合
     *
     * @param ids
     * @return
     */
    List<OpProductVO> findByIds(List<Long> ids);

    List<OpProductVO> findProdWithWatermarkByIds(List<Long> ids);

    List<OpProductVO> findProdWithTagByIds(List<Long> ids);

    List<Long> findProdWatermarkProdIdsByParams(Map<String, Object> params);

    List<Long> findProdTagProdIdsByParams(Map<String, Object> params);


    /**
     * 查询商品信息
     *
     * @param ids
     * @param containTag
     * @return
     */
    List<OpProductVO> findByIds(List<Long> ids, boolean containTag);


    List<Long> findProductIdsByCampaignIds(List<Long> campaignIds);

    List<Long> findProductIdsByCodes(List<String> codes);

    @Transactional
    int updateByExampleSelective(OpProductVO prod);

    OpProductVO findProductByCode(String code);

    /**
     * The map carries the query parameters rather than a single product id, so its keys must be
     * the ones the watermark query reads.
     */
    List<OpWatermarkVO> queryWatermarksByProdId(Map<String, Object> params);

    List<OpTagVO> queryTagsByProdId(Map<String, Object> params);
}
