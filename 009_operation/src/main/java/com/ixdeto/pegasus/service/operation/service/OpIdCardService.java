package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.common.Pagination;
import com.ixdeto.pegasus.service.operation.cond.OpIdCardSearchCond;
import com.ixdeto.pegasus.service.operation.vo.IdCardVO;
import com.ixdeto.pegasus.service.operation.vo.OpSaleIdCardPicVO;

import java.util.List;
import java.util.Map;

/**
 * 身份证信息操作服务接口
 * 提供身份证查询、统计、审核等功能
 */
public interface OpIdCardService {
    /**
     * 按条件查找身份证信息（分页）
     *
     * @param cond 搜索条件
     * @return 分页的身份证信息
     */
    Pagination<IdCardVO> findByCond(OpIdCardSearchCond cond);

    /**
     * 按条件统计身份证信息状态（各状态的数量）
     *
     * @param cond 搜索条件
     * @return 状态统计信息
     */
    Map<String, Integer> countAllStatusByCond(OpIdCardSearchCond cond);

    /**
     * 审核身份证有效性
     *
     * @param id 身份证ID
     * @param idCardStatus 身份证状态
     * @param auditType 审核类型
     * @param userId 用户ID
     * @param remark 附加信息
     * @return 处理结果
     */
    Boolean auditIdCard(Long id, Integer idCardStatus, Integer auditType, Long userId, String remark);

    /**
     * 根据身份证ID查找相关的销售订单信息
     *
     * @param idCardId 身份证ID
     * @return 相关销售订单信息列表
     */
    List<OpSaleIdCardPicVO> findSalesOrderByCardId(Long idCardId);
}
