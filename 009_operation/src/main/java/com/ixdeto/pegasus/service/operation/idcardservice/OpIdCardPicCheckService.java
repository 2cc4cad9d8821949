package com.ixdeto.pegasus.service.operation.idcardservice;

import com.ixdeto.pegasus.service.operation.vo.IdCardPicCheckRecordVO;
import com.ixdeto.pegasus.service.operation.vo.OpSaleIdCardPicVO;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 身份证照片上传审核记录
 */
public interface OpIdCardPicCheckService {



    /**
     * 图片审核记录保存
     * @param orderCode 订单号
     * @param operationId 操作者id
     * @param operationName 操作者名称
     * @param record 操作记录
     * @param checkStatus 审核状态
     * @return
     */
    Boolean addIdCardPicCheckRecord(String orderCode, Long operationId, String operationName, String record, Boolean checkStatus);

    /**
     * 图片审核记录查询
     * @param orderCode 订单号
     * @return
     */
    List<IdCardPicCheckRecordVO> searchIdCardPicCheckRecord(String orderCode);

    /**
     * Sets audit status on identity rows matching param's member code, ID number and name, and
     * logs one check record per listed order. A type of 2 means passed and 3 means failed.
     */
    @Transactional
    Boolean updateIdCardAuditStatus(List<OpSaleIdCardPicVO> opSaleIdCardPicVOs, Long userId, String userName, Integer type, OpSaleIdCardPicVO param);

    /**
     * Same flow, but also stores the fail reason code.
     */
    @Transactional
    Boolean updateIdCardAuditStatusAndFailReson(List<OpSaleIdCardPicVO> opSaleIdCardPicVOs, Long userId, String userName, Integer type, Integer failReson, OpSaleIdCardPicVO param);
}
