package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.cond.PsMatchCampaignCond;
import com.ixdeto.pegasus.merchandise.cond.PsSkuCond;
import com.ixdeto.pegasus.merchandise.vo.PsSkuVO;

import java.util.List;
import java.util.Map;

/**
 * SkuService服务类
 */
public interface McPsSkuService {

    /**
     * 添加新的SKU
     * @param sku sku信息
     */
    boolean create(PsSkuVO sku);

    /**
     * 批量创建sku
     * @param skuList sku列表
     */
    boolean create(List<PsSkuVO> skuList);

    /**
     * 更新SKU
     * @param sku sku信息
     */
    boolean update(PsSkuVO sku);

    /**
     * 批量更新
     * @param skuList sku列表信息
     */
    boolean update(List<PsSkuVO> skuList);


    /**
     * 根据skuCode 删除SKU信息
     * @param skuCode sku编码
     */
    boolean deleteBySkuCode(String skuCode);

    /**
     * 查询全部Sku信息
     */
    List<PsSkuVO> findAll();

    /**
     * 根据商品名搜索
     * @param skuname sku 名称
     */
    List<PsSkuVO> findBySkuName(String skuname);

    /**
     * 根据编码查询
     * @param code sku 编码
     */
    PsSkuVO findBySkuCode(String code);

    /**
     * 根据skucode查询
     * @param skuCode sku编码
     */
    PsSkuVO findBySkuCodeExist(String skuCode);

    /**
     * 根据sku编码批量查询
     * @param skuCodes sku编码列表
     */
    List<PsSkuVO> findBySkuCodes(List<String> skuCodes);

    /**
     * 根据供应商查询
     * @param suppIds 供应商ID
     */
    List<PsSkuVO> findBySuppIds(List<Long> suppIds);

    /**
     * 根据品牌批量查询
     * @param brandIds 品牌列表
     */
    List<PsSkuVO> findByBrandIds(List<Long> brandIds);

    /**
     * 根据分类查询
     * @param cateIds 分类列表
     */
    List<PsSkuVO> findByCateIds(List<Long> cateIds);

    /**
     * 条件查询
     * @param cond 查询条件
     */
    List<PsSkuVO> findByCond(PsSkuCond cond);

    /**
     * 根据sku编码和名称搜索
     **/
    List<PsSkuVO> findByCodeName(String codeName);

    /**
     * 根据sku编码名称搜索
     * @param codeName 搜索条件
     * @param pageNo   页数
     * @param pageSize 页码
     */
    List<PsSkuVO> findByCodeName(String codeName, Integer pageNo, Integer pageSize);

    /**
     * 根据名称模糊搜索
     * @param codeName Sku编码名称
     * @param pageNo 页数
     * @param pageSize 页码
     */
    List<PsSkuVO> findSkuByCodeName(String codeName, Integer pageNo, Integer pageSize);


    /**
     * 根据sku查询PS商品
     * @param skuCode sku编码
     * @param cond    查询商品匹配活动条件
     */
    PsSkuVO findBySkuCode(String skuCode, PsMatchCampaignCond cond);

    /**
     * 根据SKU名称模糊查询-----后台PS商品弹窗使用
     * @param skuName   Sku名称
     * @param pageNo    页码
     * @param pageSize  分页
     * @param condition 查询商品匹配活动条件
     */
    List<PsSkuVO> findBySkuName(String skuName, Integer pageNo, Integer pageSize, PsMatchCampaignCond condition);

    /**
     * 查询sku信息
     * @param skuCodes sku编码
     */
    Map<String, PsSkuVO> getBySkuCodes(List<String> skuCodes);
}
