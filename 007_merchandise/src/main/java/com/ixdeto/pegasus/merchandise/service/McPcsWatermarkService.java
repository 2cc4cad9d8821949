package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.cond.PcsWatermarkCond;
import com.ixdeto.pegasus.merchandise.vo.PcsWatermarkVO;
import com.ixdeto.pegasus.merchandise.vo.ProdSkuVO;
import com.ixdeto.pegasus.merchandise.vo.ProductWatermarkVO;

import java.util.List;
import java.util.Map;

/**
 * 水印 Service服务类
 */
public interface McPcsWatermarkService {

    /**
     * 添加水印
     * @param pcsWatermarkVO 水印信息
     */
    Long addWatermark(PcsWatermarkVO pcsWatermarkVO);

    /**
     * 更新水印
     * @param pcsWatermarkVO 水印信息
     */
    int updateWatermark(PcsWatermarkVO pcsWatermarkVO);

    /**
     * 根据Sku编码，设置水印信息
     * @param code 水印编码
     * @param skuCodes 商品编码
     */
    int updateSkuWatrmarkByCodeList(String code, List<String> skuCodes);

    /**
     * 更新或激活商品水印
     * @param asyncTagInfo 管理后台推送信息
     * @param codes 水印编码
     * @param isDelete 是否删除
     */
    int updateProdWatrmarkByCodeList(ProdSkuVO asyncTagInfo, List<String> codes, boolean isDelete);

    /**
     * 防伪编码查询水印信息
     * @param id 防伪编码id
     */
    PcsWatermarkVO findWatermarkById(Long id);

    /**
     * 根据查询条件查询水印列表
     * @param queryCond 查询条件
     */
    List<PcsWatermarkVO> queryWatermarkList(PcsWatermarkCond queryCond);

    /**
     * 根据条件查询商品水印
     * @param queryCond 查询条件
     */
    List<ProdSkuVO> queryProdWatermarkList(PcsWatermarkCond queryCond);

    /**
     * 根据商品查询商品SKU
     * @param prodId 商品ID
     */
    List<ProdSkuVO> querySkuListByProd(Long prodId);

    /**
     * 根据SKU编号查询关联商品
     * @param skuCode sku编码
     */
    List<ProdSkuVO> queryProdListBySkuCode(String skuCode);

    /**
     * 根据ID列表删除商品水印
     * @param id 商品ID
     */
    int deleteProdWatermarkByIds(List<String> id);

    /**
     * 根据POP编号查询商品声明
     * @param pop
     */
    List<ProdSkuVO> queryProdWatermarkListByParams(List<String> pop);

    /**
     * 根据商品ID查询商品水印信息
     * @param prodId
     */
    ProdSkuVO queryProductByProdId(Long prodId);

    /**
     * 根据商品编码查询水印信息
     * @param prodCode
     */
    Map<String, ProductWatermarkVO> seleckWatermarkByProductCodes(List<String> prodCode);

    /**
     * 更新商品防伪编码是否生效
     * @param paramsMap
     */
    int setProdWatermarkValidityByIds(Map<String, Object> paramsMap);

    /**
     * 根据商品编码及水印编码校验是否与绑定，返回绑定与该水印的编码数
     * @param prodId
     * @param toString
     */
    int checkProdWatermarkHasValid(String prodId, String toString);

    /**
     * 根据当前时间更新水印状态
     */
    void updateActiveWatermark();
}
