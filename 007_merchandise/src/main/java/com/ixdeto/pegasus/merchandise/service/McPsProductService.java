package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.cond.ProdSearchCond;
import com.ixdeto.pegasus.merchandise.cond.PsCampaignSearchCond;
import com.ixdeto.pegasus.merchandise.cond.PsMatchCampaignCond;
import com.ixdeto.pegasus.merchandise.cond.PsProductCond;
import com.ixdeto.pegasus.merchandise.vo.OpChannelVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCategoryBrandLabelVO;
import com.ixdeto.pegasus.merchandise.vo.PriceCalResultVO;
import com.ixdeto.pegasus.merchandise.vo.PsCampaignVO;
import com.ixdeto.pegasus.merchandise.vo.PsPresaleSaleStockVO;
import com.ixdeto.pegasus.merchandise.vo.PsProductVO;
import com.ixdeto.pegasus.merchandise.vo.PsSkuVO;
import com.ixdeto.pegasus.merchandise.vo.PsSpvVO;
import com.ixdeto.pegasus.merchandise.vo.PsStockVO;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * ProductService服务类
 */
public interface McPsProductService {

    /**
     * 添加产品信息
     * @param product 商品信息
     */
    boolean create(PsProductVO product);

    /**
     * 批量添加
     * @param productList 待添加产品列表
     */
    boolean create(List<PsProductVO> productList);

    /**
     * 更新产品信息
     * @param product 待更新产品
     */
    boolean update(PsProductVO product);

    /**
     * 批量更新产品
     * @param productList 批量产品信息
     */
    boolean update(List<PsProductVO> productList);

    /**
     * 创建或更新产品
     * @param product 产品信息
     */
    boolean createOrUpdate(PsProductVO product);

    /**
     * 批量更新或创建
     * @param productList 产品列表
     */
    boolean createOrUpdate(List<PsProductVO> productList);

    /**
     * 根据ID删除
     * @param id 产品ID
     */
    boolean deleteById(String id);

    /**
     * 根据ID批量删除
     * @param ids 产品IDS
     */
    boolean deleteByIds(List<String> ids);

    /**
     * 查询全部门户商品
     */
    List<PsProductVO> findAll();

    /**
     * 根据商品名称搜索且正常销售的商品
     * @param prodname 商品名称
     */
    List<PsProductVO> findByProdName(String prodname);

    /**
     * 根据编码查询
     * @param prodcode 产品编码
     */
    List<PsProductVO> findByProdCode(String prodcode);

    /**
     * 根据产品ID查询产品信息
     * @param prodId 产品ID
     **/
    PsProductVO findByProdId(Long prodId);

    /**
     * 根据条件查询
     * @param cond 查询条件
     **/
    List<PsProductVO> findByCond(PsProductCond cond);

    /**
     * 根据条件查询
     * @param cond         查询条件
     * @param isContainSku 是否包含 sku信息
     */
    List<PsProductVO> findByCond(PsProductCond cond, boolean isContainSku);

    /**
     * 根据PS商品查询活动信息
     * @param cond 查询活动
     */
    Map<String, List<PsCampaignVO>> findCampaignByCond(PsProductCond cond);

    /**
     * 查询全局
     * @param cond 查询活动列表
     */
    List<PsCampaignVO> getGlobalCampaignList(PsMatchCampaignCond cond);

    /**
     * 根据字段名模糊查询
     * @param fieldMap 查询字段
     */
    List<PsProductVO> findByFields(Map<String, Object> fieldMap);

    /**
     * 根据sku列表更新产品多语言内容
     * @param skuCodes Sku列表
     */
    boolean updateBySkuCodes(List<String> skuCodes);

    /**
     * 根据渠道和sku查询唯一产品
     * @param chnCode 渠道编码
     * @param skuCode sku
     */
    PsProductVO findProdByChnCodeSkuCode(String chnCode, String skuCode);

    /**
     * 根据渠道和sku集合查询产品集合
     * @param chnCode 渠道编码
     * @param skuCode sku编码
     */
    List<PsProductVO> findProdsByChnCodeSkuCode(String chnCode, String skuCode);

    /**
     * 根据sku查询唯一产品
     * @param skuCode Sku编码
     */
    PsProductVO findProdBySkuCode(String skuCode);

    /**
     * 根据sku列表查询产品列表
     * @param skuCodes Sku列表
     */
    List<PsProductVO> findProdBySkuCodes(List<String> skuCodes);

    /**
     * 根据sku查询唯一产品且匹配促销活动
     * @param skuCode Sku编码
     * @param cond    促销条件
     */
    PsProductVO findProdBySkuCode(String skuCode, PsMatchCampaignCond cond);

    /**
     * 根据sku列表查询产品列表且匹配促销活动
     * @param skuCodes Sku列表
     * @param cond     促销活动
     */
    List<PsProductVO> findProdBySkuCodes(List<String> skuCodes, PsMatchCampaignCond cond);


    /**
     * 根据sku列表查询产品列表且匹配促销活动以及库存信息
     * @param skuCodes Sku列表
     * @param cond     促销活动
     */
    List<PsProductVO> findProdBySkuCodesWithStock(List<String> skuCodes, PsMatchCampaignCond cond);

    /**
     * 根据sku查询唯一产品,且返回firstProductSpv
     * @param skuCode   sku
     * @param isFurnitureProd 是否为家具
     */
    PsProductVO findProdBySkuCode(String skuCode, Boolean isFurnitureProd);

    /**
     * 根据商品编码查询唯一商品
     * @param prodCode 商品编码
     */
    PsProductVO findProdByCode(String prodCode);

    /**
     * 根据sku列表查询产品列表
     * @param skuCodes sku
     * @param isFurnitureProd 是否为家具
     */
    List<PsProductVO> findProdBySkuCodes(List<String> skuCodes, Boolean isFurnitureProd);

    /**
     * 根据spv查询产品
     * @param spvId spv ID
     */
    PsProductVO findProdBySpvId(Long spvId);

    /**
     * 根据spv列表查询产品
     * @param spvIds 规格ID
     */
    List<PsProductVO> findProdBySpvIds(List<Long> spvIds);

    /**
     * 根据spv查询产品,且包含sku集合
     * @param spvIds spv列表
     */
    List<PsProductVO> findProdWithSkuBySpvIds(List<Long> spvIds);

    /**
     * 根据渠道编码和分类编码查询产品列表
     * @param chnCode 渠道编码
     * @param cateCode 分类编码
     */
    List<PsProductVO> findByChnCodeCateCode(String chnCode, String cateCode);

    /**
     * 根据渠道和类目列表查询产品列表(类目开关对应的商品)
     * @param chnCode   渠道编码
     * @param cateCodes 分类编码
     * @param pageNo    页码
     * @param pageSize  分页数
     * @param cond 折扣价计算
     */
    List<PsProductVO> findRecommondProdByCodes(String chnCode, List<String> cateCodes, PsMatchCampaignCond cond, int pageNo, int pageSize);

    /**
     * 根据渠道和类目列表查询产品列表(类目开关对应的商品),小程序使用
     * @param chnCode   渠道编码
     * @param cateCodes 分类编码
     * @param pageNo    页码
     * @param pageSize  分页数
     * @param cond 折扣价计算
     */
    List<PsProductVO> findRecommondByCodesForApplet(String chnCode, List<String> cateCodes, PsMatchCampaignCond cond, int pageNo, int pageSize);

    /**
     * 根据渠道和类目列表查询产品列表(页面使用)
     * @param chnCode   渠道编码
     * @param cateCodes 分类编码
     * @param pageNo    页码
     * @param pageSize  分页数
     * @param cond 折扣价计算
     */
    List<PsProductVO> findListPageByCodes(String chnCode, List<String> cateCodes, PsMatchCampaignCond cond, int pageNo, int pageSize);

    /**
     * 根据渠道和类目列表查询产品列表(专题使用)
     * @param chnCode   渠道编码
     * @param cateCodes 分类编码
     * @param pageNo    页码
     * @param pageSize  分页数
     * @param cond 折扣价计算
     */
    List<PsProductVO> findTopicByCodes(String chnCode, List<String> cateCodes, PsMatchCampaignCond cond, int pageNo, int pageSize);

    /**
     * 根据渠道和类目列表查询产品列表
     * @param chnCode     渠道编码
     * @param cond        匹配活动
     * @param searchCondVO 搜索条件
     */
    List<PsProductVO> findByProdSearchCondVO(String chnCode, PsMatchCampaignCond cond, ProdSearchCond searchCondVO);

    /**
     * 根据类目渠道条件构造查询搜索词
     */
    List<PsProductVO> findByCampaignSearchCond(PsCampaignSearchCond cond);

    /**
     * 根据渠道和类目查询产品列表
     * @param chnCode  渠道编码
     * @param cateCode 分类编码
     * @param pageNo   页码
     * @param pageSize 分页数
     * @param cond     折扣计算
     */
    List<PsProductVO> findByChnCodeCateCode(String chnCode, String cateCode, PsMatchCampaignCond cond, int pageNo, int pageSize);

    /**
     * 查询渠道和类目
     * @param chnCode  渠道编码
     * @param cateCode 品类列表
     */
    List<PsProductVO> findByChnCodeCateCodeRightLike(String chnCode, String cateCode);

    /**
     * 根据名称模糊匹配
     * @param param 参数
     */
    List<PsProductVO> findByNameOrNameCN(Map<String, Object> param);

    /**
     * 折扣价计算
     * @param productVOList 产品列表
     * @param totalPrice    总价
     * @param cond          匹配活动
     */
    List<PsProductVO> calculateDiscountPrice(List<PsProductVO> productVOList, BigDecimal totalPrice, PsMatchCampaignCond cond);

    /**
     * 计算单个折扣价
     * @param product 计算商品
     * @param summary 总价
     * @param cond    匹配条件
     */
    PsProductVO calculateDiscountPrice(PsProductVO product, BigDecimal summary, PsMatchCampaignCond cond);

    /**
     * 计算折扣SPV信息
     * @param product 计算商品
     * @param spv     规格信息
     * @param cond    查询条件
     */
    PsSpvVO calculateDiscountPrice(PsProductVO product, PsSpvVO spv, PsMatchCampaignCond cond);

    /**
     * 根据正式、促销价 计算 规格限购信息
     * @param product         商品
     * @param spv             规格
     * @param cond            查询条件
     * @param priceCalResults
     */
    PsSpvVO calculateDiscountPrice(PsProductVO product, PsSpvVO spv, PsMatchCampaignCond cond, List<PriceCalResultVO> priceCalResults);

    /**
     * 根据正式、促销价 计算 sku限购信息
     * @param product         商品
     * @param sku             sku信息
     * @param cond            匹配活动条件
     */
    @Deprecated
    PsSkuVO calculateDiscountPrice(PsProductVO product, PsSkuVO sku, PsMatchCampaignCond cond);

    /**
     * 根据折扣规则计算当前商品的限购信息
     */
    PsSkuVO calculateDiscountPrice(PsSkuVO sku, PsMatchCampaignCond campaigns);

    /**
     * 根据渠道和类目和创建日期查询产品列表
     * @param chnCode  渠道编码
     * @param cateCode 创建时间条件
     * @param pageNo   页码
     * @param pageSize 分页数
     */
    List<PsProductVO> findByChnCodeCateCodeCreateTime(String chnCode, Map<String, Date> cateCode, PsMatchCampaignCond cond, int pageNo, int pageSize);

    /**
     * 根据ID列表获取sku信息
     * @param prodIds 商品ID
     */
    Map<String, PsProductVO> mapByProdIds(List<String> prodIds);

    /**
     * 获取产品编码对应的集合
     * @param prodCodes 商品编码
     */
    Map<String, PsProductVO> mapByProdCodes(List<String> prodCodes);

    /**
     * 根据商品编码和渠道查询详情
     * @param productCode 商品编码
     * @param chnCode     渠道编码
     * @param cond        匹配促销活动
     */
    PsProductVO getProductDetailByCode(String productCode, String chnCode, PsMatchCampaignCond cond);

    /**
     * 根据渠道和类目列表查询产品列表（以活动为基准）
     * @param chnCode     渠道编码
     * @param cond        匹配活动
     * @param searchCondVO 搜索条件
     */
    List<PsProductVO> findDiscountListByProdSearchCondVO(String chnCode, PsMatchCampaignCond cond, ProdSearchCond searchCondVO);

    /**
     * 根据渠道和类目列表查询产品列表（保税仓为基准）
     * @param chnCode     渠道编码
     * @param cond        匹配活动
     * @param searchCondVO 搜索条件
     */
    List<PsProductVO> findCrossBorderListByProdSearchCondVO(String chnCode, PsMatchCampaignCond cond, ProdSearchCond searchCondVO);

    /**
     * 根据t渠道和类目列表查询产品列表（品牌特卖为基准）
     * @param chnCode     渠道编码
     * @param cond        匹配活动
     * @param searchCondVO 搜索条件
     */
    List<PsProductVO> findBrandsListByProdSearchCondVO(String chnCode, PsMatchCampaignCond cond, ProdSearchCond searchCondVO);

    /**
     * Queries products by channel code, matched campaign condition and search condition. It takes
     * the same three arguments as the discount, cross-border and brand list queries above.
     */
    List<PsProductVO> findCustomzeListByProdSearchCondVO(String chnCode, PsMatchCampaignCond cond, ProdSearchCond searchCondVO);

    /**
     * 查询上新页面分类头定时任务
     */
    void queryNewProductCategoryListCron();

    /**
     * 查询折扣分类头定时任务
     */
    void queryDiscountProductCategoryListCron();

    /**
     * 查询上新分类列表
     * @param searchCondVO
     */
    PcsSkuCategoryBrandLabelVO queryNewtCategoryBrandLabel(ProdSearchCond searchCondVO);

    /**
     * 查询折扣商品分类集合
     * @param cond     搜索条件
     */
    PcsSkuCategoryBrandLabelVO queryDiscountCategoryBrandLabel(ProdSearchCond cond);

    /**
     * 查询折扣商品分类集合（按活动）
     * @param cond     搜索条件
     * @param campaign 促销活动
     */
    PcsSkuCategoryBrandLabelVO queryDiscountCategoryBrandLabel(ProdSearchCond cond, PsMatchCampaignCond campaign);

    /**
     * 查询保税仓商品分类集合（按买手仓）
     * @param cond 查询条件
     */
    PcsSkuCategoryBrandLabelVO queryCrossBorderCategoryBrandLabel(ProdSearchCond cond);

    /**
     * 查询品牌特卖商品分类集合（按买手仓）
     * @param cond 查询条件
     */
    PcsSkuCategoryBrandLabelVO queryBrandsCategoryBrandLabel(ProdSearchCond cond);

    /**
     * 查询品牌特卖商品分类集合（按活动）
     * @param cond 查询条件
     */
    PcsSkuCategoryBrandLabelVO queryCategoryBrandLabelByCodes(ProdSearchCond cond);

    /**
     * 查询品牌特卖商品棉麻分类集合（按活动）
     * @param cond 搜索条件
     */
    PcsSkuCategoryBrandLabelVO queryCategoryBrandLabelByBrandId(ProdSearchCond cond);

    /**
     * 查询特价商品
     * @param chnCode     渠道编码
     * @param cond        匹配活动
     * @param searchCondVO 搜索条件
     */
    List<PsProductVO> findSpecialDiscountListByProdSearchCondVO(String chnCode, PsMatchCampaignCond cond, ProdSearchCond searchCondVO);

    /**
     * 查询特价商品筛选分类
     * @param cond 搜索条件
     */
    PcsSkuCategoryBrandLabelVO querySpecialDiscountBrandLabel(ProdSearchCond cond);

    /**
     * 根据库存信息 查询spv信息
     * @param spv    商品信息
     * @param stocks 库存信息
     * @param preceipts
     */
    PsSpvVO getPsSpvVO(PsSpvVO spv, Map<String, PsStockVO> stocks, Map<String, PsPresaleSaleStockVO> preceipts);

    /**
     * 支持家具商品信息
     * @param spv             商品信息
     * @param stocks          库存信息
     * @param preceipts
     * @param furnitureStocks
     */
    PsSpvVO getPsSpvVO(PsSpvVO spv, Map<String, PsStockVO> stocks, Map<String, PsPresaleSaleStockVO> preceipts, Map<String, PsStockVO> furnitureStocks);

    /**
     * 重新构造SKUMap
     * @param skus     sku列表
     * @param stocks   库存map
     * @param preceipt 预售资格
     */
    Map<String, PsSkuVO> getPsSkuVOMap(List<PsSkuVO> skus, Map<String, PsStockVO> stocks, Map<String, PsPresaleSaleStockVO> preceipt);

    /**
     * 库存内容，查询预售资格数据，三个月内的数据
     * @param skuCodes
     */
    Map<String, PsPresaleSaleStockVO> getPsPresaleSaleStockVOMap(List<String> skuCodes, OpChannelVO channelByChnCode);

    /**
     * 库存信息，传递sku编码及渠道编码，查询拆分库存信息
     * @param skuCodes sku编码
     */
    Map<String, PsStockVO> getPsStockVOMap(List<String> skuCodes, OpChannelVO channel);

    /**
     * 库存信息，传递sku编码及渠道编码，查询拆分库存信息
     * @param furnitureCodes sku编码
     */
    Map<String, PsStockVO> getPsFurnitureStockVOMap(List<String> furnitureCodes, OpChannelVO channel);

    /**
     * 查询家具配件信息
     * @param furnitureCodes
     */
    Map<String, PsStockVO> getPsFurnitureStockVOMapByFurnitureCode(List<String> furnitureCodes, OpChannelVO channel, List<String> productFurnitureCodes);

    /**
     * 查询搜索筛选条件
     * @param cond 搜索条件
     */
    PcsSkuCategoryBrandLabelVO queryKeySearchBrandLabel(ProdSearchCond cond);

    /**
     * 批量查询商品
     * @param skuCodes 商品SKU编码
     */
    Map<String, PsProductVO> mapProductBySkuCodes(List<String> skuCodes);

    /**
     * 根据商品跟去获取商品信息
     * @param prodIds 商品ID
     */
    Map<String, PsProductVO> mapByProdIdsWithSkuInfo(List<String> prodIds);

    /**
     * 根据商品编码获取详细信息
     * @param prodCodes 商品编码
     */
    Map<String, PsProductVO> mapByProdCodesWithSkuInfo(List<String> prodCodes);

    /**
     * 根据SKU属性查询商品
     * @param attribute  sku属性
     * @param cond       匹配活动
     * @param searchCondVO 搜索条件
     */
    List<PsProductVO> findProdListBySkuAttribute(String attribute, PsMatchCampaignCond cond, ProdSearchCond searchCondVO);

    /**
     * 查询属性SKU属性筛选信息
     * @param cond 搜索条件
     */
    PcsSkuCategoryBrandLabelVO queryProdListCategoryBrandLabelBySkuAttribute(ProdSearchCond cond);

    /**
     * 根据品牌随机取品牌
     * @param brandId  品牌ID
     * @param cond     匹配活动
     * @param searchCondVO 搜索条件
     */
    List<PsProductVO> findProdListByLabel(String brandId, PsMatchCampaignCond cond, ProdSearchCond searchCondVO);

    /**
     * 根据品牌随机获取品牌
     * @param cond 搜索条件
     */
    PcsSkuCategoryBrandLabelVO queryProdListCategoryBrandLabelByLabel(ProdSearchCond cond);

    /**
     * 根据商品第一个SKU更新商品类目
     * @param updateProd 商品
     */
    PsProductVO updateCategory(PsProductVO updateProd);

    /**
     * 凑单商品列表
     */
    List<PsProductVO> addOnItemList(String chnCode, int pagenum, PsMatchCampaignCond matchCampaignCond);

    /**
     * 按品牌、类目和价格区间查询商品详情列表
     */
    List<PsProductVO> prodDetailsList(String chnCode, Long brandId, Long categoryId, Integer startListPrices, Integer endListPrice, int pagenum, PsMatchCampaignCond matchCampaignCond);

}
