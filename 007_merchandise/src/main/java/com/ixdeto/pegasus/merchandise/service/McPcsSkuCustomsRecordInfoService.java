package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.pegasus.merchandise.cond.PcsSkuCustomsRecordInfoCond;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCustomsRecordInfoVO;

import java.util.List;
import java.util.Map;

import page.Pagination;

/**
 * <p>
 * sku备案信息(可以有多条的信息如：广州备案信息、DH备案信息、申报品牌等) 服务类
 * </p>
 *
 */
public interface McPcsSkuCustomsRecordInfoService {

    /**
     * 条件查询
     */
    boolean findCustomsInfoNumByCodeAndType(PcsSkuCustomsRecordInfoVO infoVO);

    /**
     * @param infoVO 根据skuItemCode判断是否字段已经填写完整
     * @return boolean
     */
    boolean isRecordCompletionByCodeAndType(PcsSkuCustomsRecordInfoVO infoVO);

    /**
     *
     * @param infoVO 判断是否包含了skuItemCode
     * @return boolean
     */
    boolean isExistSkuItemCode(PcsSkuCustomsRecordInfoVO infoVO);

    /**
     * 插入
     */
    boolean batchInsertCustomsRecordInfo(List<PcsSkuCustomsRecordInfoVO> vos);


    /**
     * 条件更新
     */
    boolean batchUpdateCustomsRecordInfo(List<PcsSkuCustomsRecordInfoVO> vos);

    /**
     * skuCode查询
     */
    List<PcsSkuCustomsRecordInfoVO> findCustomsRecordInfoByCode(String skuCode);

    /**
     * skuCode 和 type查询
     * @param skuCode type
     * @return PcsSkuCustomsRecordInfoVO
     */
    PcsSkuCustomsRecordInfoVO findCustomsRecordInfoByCodeAndType(String skuCode,Integer type);

    /**
     * skuCode集合查询
     */
    Map<String, PcsSkuCustomsRecordInfoVO> findCustomsRecordInfoBySkucodes(List<String> skuCodes);

    /**
     *  动态条件查询
     */
    List<PcsSkuCustomsRecordInfoVO> findCustomsRecordInfoByCond(PcsSkuCustomsRecordInfoCond example);

    /**
     * Varargs lookup: callers may pass one code, several codes or a String array. It returns a
     * list rather than a map keyed by code, so it can hold more than one record for the same SKU,
     * unlike findCustomsRecordInfoBySkucodes.
     */
    List<PcsSkuCustomsRecordInfoVO> findByCodes(String... skuCodes);

    /**
     *  动态条件查询 分页
     */
    Pagination<PcsSkuCustomsRecordInfoVO> findCustomsRecordInfoVOByCondPage(PcsSkuCustomsRecordInfoCond example);


    /**
     * 不同类型状态的备案信息统计
     */
    Map<String, Integer> countForList(PcsSkuCustomsRecordInfoCond cond);

    /**
     * 编辑备案信息
     */
    ServiceResp<PcsSkuCustomsRecordInfoVO> updateSkuCustomsRecordInfo(PcsSkuCustomsRecordInfoVO vo);

    /**
     * 根据 cond vo 更新备案信息 备案状态 Type
     * @param recordInfoVO cond vo
     * @return 是否更新成功
     */
    boolean updateSkuCustomsRecordTypeByCondVO(PcsSkuCustomsRecordInfoVO recordInfoVO);

}
