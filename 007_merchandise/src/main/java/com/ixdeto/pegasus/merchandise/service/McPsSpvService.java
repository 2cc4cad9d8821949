package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.cond.PsMatchCampaignCond;
import com.ixdeto.pegasus.merchandise.cond.PsSpvCond;
import com.ixdeto.pegasus.merchandise.vo.PsSpvVO;

import java.util.List;
import java.util.Map;

/**
 * SpvService服务类
 */
public interface McPsSpvService {

    /**
     * 根据商品ID查询多个规格集合
     * @param prodId 商品id
     */
    List<PsSpvVO> findByProdId(Long prodId);

    /**
     * 根据商品sku和渠道编码查询规格
     * @param skuCode sku编码
     * @param chnCode 渠道编码
     */
    PsSpvVO findSpvBySkuCode(String skuCode, String chnCode);

    /**
     * 根据商品Sku类名、渠道编码和库存仓库code编码查询商品信息
     * @param skuCode sku编码
     * @param chnCode 渠道编码
     */
    PsSpvVO findSpvBySkuCodeWithStock(String skuCode, String chnCode, String stockCode);

    /**
     * 根据商品ID查询多个规格和包含sku
     * @param prodId 商品ID
     */
    List<PsSpvVO> findWithSkuByProdId(Long prodId);

    /**
     * 根据SPV查询商品spu信息
     * @param spvId
     */
    PsSpvVO findBySpvId(Long spvId);

    /**
     * 根据SPVID查询规格和SKU信息 返回单个
     * @param spvId
     */
    PsSpvVO findWithSkuBySpvId(Long spvId);

    /**
     * 根据SPVID查询规格和SKU信息
     * @param spvId 规格ID
     */
    List<PsSpvVO> findWithSkuBySpvIds(List<Long> spvId);

    /**
     * 根据SPVID查询规格、SKU信息、库存
     * @param spvId
     * @param stockCode
     */
    PsSpvVO findWithSkuAndStockBySpvId(Long spvId, String stockCode);

    /**
     * 根据SPVID列表查询SPV
     * @param spvId 规格ID
     */
    List<PsSpvVO> findBySpvIds(List<Long> spvId);

    /**
     * 根据SPVID列表和仓库编码查询规格及库存
     */
    List<PsSpvVO> findBySpvIdsWithStock(List<Long> spvIds, String stockCode);

    /**
     * 根据SPV列表查询信息
     * @param spvId 规格列表
     */
    Map<Long, PsSpvVO> mapBySpvIds(List<Long> spvId);

    /**
     * 根据库存编码查询规格
     * @param spvId     规格列表
     * @param stockCode 仓库编码
     */
    Map<Long, PsSpvVO> mapBySpvIdsWithStock(List<Long> spvId, String stockCode);

    /**
     * 根据条件查询SPV
     * @param cond 查询条件
     */
    List<PsSpvVO> findByCond(PsSpvCond cond);

    /**
     * 根据规格ID匹配活动
     * @param spvId 规格ID
     * @param cond  匹配条件
     */
    List<PsSpvVO> findBySpvIds(List<Long> spvId, PsMatchCampaignCond cond);

    /**
     * 根据规格ID和库存编码匹配活动
     * @param spvIds 规格列表
     * @param cond   匹配条件
     */
    List<PsSpvVO> findBySpvIdsWithStock(List<Long> spvIds, PsMatchCampaignCond cond, String stockCode);

    /**
     * 规格ID和活动构造map
     * @param spvId     规格ID
     * @param condition 匹配活动条件
     */
    Map<Long, PsSpvVO> mapBySpvIds(List<Long> spvId, PsMatchCampaignCond condition);
}
