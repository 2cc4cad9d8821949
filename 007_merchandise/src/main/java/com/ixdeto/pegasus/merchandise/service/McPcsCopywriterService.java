package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.cond.PcsCopywriterCond;
import com.ixdeto.pegasus.merchandise.vo.PcsCopywriterVO;
import com.ixdeto.pegasus.merchandise.vo.ProdSkuVO;
import com.ixdeto.pegasus.merchandise.vo.ProductCopywriterVO;

import java.util.List;
import java.util.Map;

/**
 * 产品文案接口
 * 
 */
public interface McPcsCopywriterService {

    /**
     * 创建产品文案
     * @param pcsCopywriterVO
     * @return 自增长ID
     */
    public Long addCopywriter (PcsCopywriterVO pcsCopywriterVO);

    /**
     * 根据数据库ID更新产品文案,相关属性
     * @param pcsCopywriterVO
     * @return 返回是否成功
     */
    public int updateCopywriter (PcsCopywriterVO pcsCopywriterVO);

    /**
     * 批量关联/取消关联 产品的文案
     * @param pcsCopywriterVO
     * @return 返回成功失败数量
     */
    public int updateProdCopywriterByCodeList (ProdSkuVO pcsCopywriterVO, List<String> prodCodeList, boolean patternFlag);

    /**
     * 根据文案ID查询文案
     * @param id
     * @return
     */
    public PcsCopywriterVO findCopywriterById (Long id);

    /**
     * 根据条件(文案ID/文案类型/文案内容)搜索产品，列表
     * @param pcsCopywriterCond
     * @return 产品列表
     */
    public List<ProdSkuVO> queryProdCopywriterList (PcsCopywriterCond pcsCopywriterCond);

    /**
     * 批量删除关联关系 IDs
     * @param prodIds
     * @return
     */
    public int deleteProdCopywriterByIds (List<String> prodIds);

    /**
     * 根据条件查询文案列表
     * @param cond
     * @return
     */
    List<PcsCopywriterVO> queryPcsCopywriterVOListByCond(PcsCopywriterCond cond);

    /**
     * 查询产品是否已经存在有效文案
     * @param cond
     * @return
     */
    List<PcsCopywriterVO> checkProductIsExistValidCopyWriter(PcsCopywriterCond cond);

    /**
     * 根据productCode查询产品信息
     * @param productCode
     * @return
     */
    ProdSkuVO queryProductByProdCode(String productCode);

    /**
     * 判断文案有效性并更新状态
     */
    void updateCopywriterValidStatus();

    /**
     * Returns a map keyed by product code String. updateCopywriter reports its result as an int,
     * not a boolean, and the three status-update methods here return nothing.
     */
    Map<String,ProductCopywriterVO> selectProductCopywriterByProdCodes(List<String> prodCodes);

    /**
     * 判断文案有效性并且对文案的内容进行处理
     */
    void updateActiveCopywriter();

    /**
     * 处理文案的状态
     */
    void updateValidStatus();
}
