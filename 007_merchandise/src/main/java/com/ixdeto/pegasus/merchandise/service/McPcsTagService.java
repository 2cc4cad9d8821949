package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.cond.PcsTagCond;
import com.ixdeto.pegasus.merchandise.vo.PcsTagVO;
import com.ixdeto.pegasus.merchandise.vo.ProdSkuVO;

import java.util.List;
import java.util.Map;

/**
 * 九宫格商品 Service服务类
 */
public interface McPcsTagService {

    /**
     * 添加九宫格标签
     * @param tag 标签信息
     */
    Long addTag(PcsTagVO tag);

    /**
     * 更新九宫格标签
     * @param tag 标签信息
     */
    int updateTag(PcsTagVO tag);

    /**
     * 根据ID查询标签
     * @param tagId 标签ID
     */
    PcsTagVO findTagById(Long tagId);

    /**
     * 根据商品查询因为九宫格标签
     * @param prodId 商品ID
     */
    List<PcsTagVO> queryTagListByProdId(Long prodId);

    /**
     * 根据查询条件查询九宫格标签
     * @param params 查询条件
     */
    List<PcsTagVO> queryTagList(Map<String, Object> params);

    /**
     * 根据条件查询标签商品列表
     * @param tag 标签查询条件
     */
    List<ProdSkuVO> queryProdTagListByTagCode(PcsTagCond tag);

    /**
     * 根据标签编码参数查询商品和标签
     * @param params 标签编码
     */
    List<ProdSkuVO> queryProdSkuListByTagParams(List<String> params);

    /**
     * 删除或激活九宫格标签·
     * @param asyncTagInfo 管理后台推送标签信息
     * @param codes 标签code
     * @param isDelete 是否删除
     */
    int updateProdTagByCodeList(ProdSkuVO asyncTagInfo, List<String> codes, boolean isDelete);

    /**
     * 删除九宫格商品
     * @param ids 商品标签编码
     */
    int deleteProdTagByIds(List<String> ids);

}
