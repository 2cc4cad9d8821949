package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.common.PageQueryResp;
import com.ixdeto.pegasus.merchandise.cond.OpProductCond;
import com.ixdeto.pegasus.merchandise.vo.OpProductExcelVO;
import com.ixdeto.pegasus.merchandise.vo.OpProductVO;
import com.ixdeto.pegasus.merchandise.vo.OpTagVO;
import com.ixdeto.pegasus.merchandise.vo.OpWatermarkVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;

import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

/**
 * 产品信息表
 */
public interface McOpProductService {
    /**
     * 更新实体信息
     *
     * @param opProductVO
     * @return
     */
    @Transactional
    boolean update(OpProductVO opProductVO);

    /**
     * 根据主键ID查询实体信息
     *
     * @param id
     * @return
     */
    OpProductVO findById(Long id);

    /**
     * 根据id批量查找
     *
     * @param ids
     * @return
     */
    List<OpProductVO> findByIds(List<Long> ids);

    /**
     * 根据营销活动ID列表查找该活动ID对应产品的产品ID
     *
     * @param campaignIds
     * @return
     */
    List<Long> findProductIdsByCampaignIds(List<Long> campaignIds);

    /**
     * 根据产品ID 列表查询产品对应的水印信息
     *
     * @param ids
     * @return
     */
    List<OpProductVO> findProdWithWatermarkByIds(List<Long> ids);

    /**
     * 根据产品ID列表查询产品对应的标签信息
     *
     * @param ids
     * @return
     */
    List<OpProductVO> findProdWithTagByIds(List<Long> ids);

    /**
     * 查询符合水印搜索结果的所有产品ID 列表
     *
     * @param paramMap
     * @return
     */
    List<Long> findProdWatermarkProdIdsByParams(Map<String, Object> paramMap);

    /**
     * 查询符合标签搜索结果的产品ID 列表
     *
     * @param paramMap
     * @return
     */
    List<Long> findProdTagProdIdsByParams(Map<String, Object> paramMap);

    /**
     * 获取产品信息列表
     *
     * @param param
     * @return
     */
    List<OpProductVO> listProdMat(Map<String, Object> param);

    /**
     * 分页查询产品信息列表
     *
     * @param param
     * @return
     */
    PageQueryResp<OpProductVO> listProdMatByPage(Map<String, Object> param);

    /**
     * 创建产品
     *
     * @param opProductVO
     * @return
     */
    @Transactional
    Long create(OpProductVO opProductVO);

    /**
     * 组合商品
     *
     * @param opProductVO
     * @return
     */
    @Transactional
    Long createCombinedProduct(OpProductVO opProductVO);

    /**
     * 修改组合购
     *
     * @param opProductVO
     * @return
     */
    @Transactional
    Boolean updateCombinedProduct(OpProductVO opProductVO);

    /**
     * 更新产品和SKU信息
     *
     * @param opProductVO
     * @return
     */
    @Transactional
    boolean updateProdAndSku(OpProductVO opProductVO);

    /**
     * 删除产品
     *
     * @param id
     * @return
     */
    @Transactional
    boolean deleteById(Long id);

    /**
     * 根据条件查询实体信息
     *
     * @param opProductCond
     * @return
     */
    List<OpProductVO> findByCond(OpProductCond opProductCond);

    /**
     * 根据skuCode查询商品信息
     *
     * @param skuCode
     * @return 商品信息
     */
    List<OpProductVO> findBySkuCode(String skuCode);

    /**
     * 根据条件查询导出的产品信息列表
     *
     * @param cond
     * @return
     */
    List<OpProductExcelVO> findExportListByCond(OpProductCond cond);

    /**
     * 根据skuCode和ProductCode模糊搜索
     *
     * @param code
     * @return
     */
    List<OpProductVO> findByNameOrCode(String code);

    /**
     * 根据id批量查找，可选是否查询SKU
     *
     * @param ids
     * @param isQuerySku
     * @return
     */
    List<OpProductVO> findByIds(List<Long> ids, boolean isQuerySku);

    /**
     * 根据商品code查询商品ID
     *
     * @param codes
     * @return
     */
    List<Long> findProductIdsByCodes(List<String> codes);

    /**
     * 获取产品id列表
     *
     * @return
     */
    List<OpProductVO> findProductIds();

    /**
     * 根据selective 更新属性字段不为空的，
     *
     * @param product
     */
    @Transactional
    int updateByExampleSelective(OpProductVO product);

    /**
     * 根据产品号搜索产品，不分页
     *
     * @param productCode
     * @return
     */
    OpProductVO findProductByCode(String productCode);

    /**
     * 查询产品的水印信息
     *
     * @param paramMap
     * @return
     */
    List<OpWatermarkVO> queryWatermarksByProdId(Map<String, Object> paramMap);

    /**
     * 查询产品的标签信息
     *
     * @param paramMap
     * @return
     */
    List<OpTagVO> queryTagsByProdId(Map<String, Object> paramMap);

    /**
     * 商品搜索
     *
     * @param params
     * @return
     */
    List<Map> listProdMat(OpProductCond params);

    /**
     * 判断产品是否属于指定的特殊分类
     *
     * @param prodId
     * @param categoryIds
     * @return
     */
    Boolean isExistsSpecialCategory(Long prodId, List<Integer> categoryIds);

    /**
     * 判断产品是否只属于指定的特殊分类
     *
     * @param prodId
     * @param categoryIds
     * @return
     */
    Boolean isOnlyExistsSpecialCategory(Long prodId, List<Integer> categoryIds);


    /**
     * 根据商品信息获取Map
     *
     * @param productCode
     * @return
     */
    Map getBatchUpdateMapByCode(String productCode);

    /**
     * 根据名称或编码查询产品及SPV信息
     *
     * @param param
     * @return
     */
    List<OpProductVO> findProdWithSpvByNameOrCode(String param);


    /**
     * 根据id获取组合商品
     *
     * @param prodId
     * @return
     */
    OpProductVO findCombinedProdbyProdId(Long prodId);

    /**
     * 组合商品审核列表
     *
     * @param cond
     * @return
     */
    List<OpProductVO> findCombinedProdAuditList(OpProductCond cond);

    /**
     * 组合商品审核列表数量
     *
     * @param cond
     * @return
     */
    Integer countCombinedProdAuditList(OpProductCond cond);

    /**
     * 组合商品审核
     *
     * @param cond
     * @return
     */
    Boolean auditCombinedProd(OpProductCond cond);

    /**
     * Looks up the numeric id for a product code; getCodeById does the reverse.
     */
    Long getIdByCode(String productCode);

    /**
     * Inverse of getIdByCode.
     */
    String getCodeById(Long productId);

    /**
     * Takes an extra Integer named negate beside the code; getNewCrossBorderFlagListByCode takes
     * the code alone.
     */
    Boolean getCrossBorderFlagListByCode(String productCode, Integer negate);

    /**
     * Code-only variant of the cross-border flag lookup above.
     */
    Boolean getNewCrossBorderFlagListByCode(String productCode);

    /**
     * The result is a boxed Boolean, so unboxing it directly throws a NullPointerException if null
     * is returned.
     */
    Boolean getIsPresaleByCode(String productCode);

    /**
     * Same by-code lookup pattern and boxed Boolean result as getIsPresaleByCode.
     */
    Boolean getIsCustomizeByCode(String productCode);

    /**
     * Returns full SKU value objects; listSkuCodeByProductCode returns only the codes.
     */
    List<PcsSkuVO> getSkuListByProductCode(String productCode);

    /**
     * tradeType is a primitive int, so null cannot be passed.
     */
    List<Long> findProductIdsByTradeType(int tradeType);

    /**
     * Category ids are Integer here, while the returned product ids are Long.
     */
    List<Long> findProdIdsByCategoryIds(List<Integer> categoryIdList);

    /**
     * Brand ids are Integer here, though McPcsBrandService.findByIds takes Long brand ids.
     */
    List<Long> findProdIdsByBrandIds(List<Integer> brandIds);

    /**
     * 根据产品编码获取商品sku code列表
     *
     * @param productCode
     * @return
     */
    List<String> listSkuCodeByProductCode(String productCode);

    /**
     * Keyed by product code String, with an Integer stock value per entry.
     */
    Map<String, Integer> mapProductStockByCodes(List<String> productCodes);

    /**
     * Same String SKU code input as findBySkuCode, but grouped with the combined-product methods.
     */
    List<OpProductVO> findCombinedProdBySkuCode(String skuCode);

    /**
     * Returns a map keyed by code String to the product value object.
     */
    Map<String, OpProductVO> mapProductByCodes(List<String> skuCodes);
}
