/*
 * Records manual review of ID-card photos and pushes the verdict to the member service. An audit
 * call first updates the identity rows that match the given member code, ID number and name. Only
 * if rows changed does it write one review record per listed order through addIdCardPicCheckRecord
 * and send the photos and a mapped status through IdCardService. Review history is read back by
 * order code. The second audit method differs only in also storing a failure-reason code on the
 * identity rows.
 */
package com.ixdeto.pegasus.service.operation.idcardservice.impl;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.member.dto.UpdateIdCardImgDTO;
import com.ixdeto.member.enums.IdCardImgStatusEnum;
import com.ixdeto.member.service.IdCardService;
import com.ixdeto.pegasus.service.operation.dao.OpIdCardPicCheckRecordMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderIdentityMapper;
import com.ixdeto.pegasus.service.operation.idcardservice.OpIdCardPicCheckService;
import com.ixdeto.pegasus.service.operation.model.OpIdCardPicCheckRecord;
import com.ixdeto.pegasus.service.operation.vo.IdCardPicCheckRecordVO;
import com.ixdeto.pegasus.service.operation.vo.OpSaleIdCardPicVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 身份证照片上传审核记录
 */
@Service("OpIdCardPicCheckService")
public class OpIdCardPicCheckServiceImpl implements OpIdCardPicCheckService {
    private static final Logger logger = LoggerFactory.getLogger(OpIdCardPicCheckServiceImpl.class);

    /**
     * Writes and reads the per-order review history rows.
     */
    @Autowired
    private OpIdCardPicCheckRecordMapper opIdCardPicCheckRecordMapper;

    /**
     * Updates audit columns on identity rows matched by member code, ID number and name.
     */
    @Autowired
    private OpSalesOrderIdentityMapper opSalesOrderIdentityMapper;

    /**
     * Receives the synced photos and image status on the member side.
     */
    @Autowired
    private IdCardService idCardService;

    /**
     * 图片审核记录保存
     * @param orderCode 订单号
     * @param operationId 操作者id
     * @param operationName 操作者名称
     * @param record 操作记录
     * @param checkStatus 审核状态
     * @return
     */
    @Override
    public Boolean addIdCardPicCheckRecord(String orderCode, Long operationId, String operationName, String record, Boolean checkStatus) {
        logger.info("保存图片审核记录  orderCode={},operationId={},operationName={},checkStatus={}",orderCode,operationId,operationName,checkStatus);
        Boolean result = false;
        OpIdCardPicCheckRecord opIdCardPicCheckRecord = new OpIdCardPicCheckRecord();
        opIdCardPicCheckRecord.setOrderCode(orderCode);
        opIdCardPicCheckRecord.setCreateUserId(operationId);
        opIdCardPicCheckRecord.setCreateUserName(operationName);
        opIdCardPicCheckRecord.setCheckRecord(record);
        // checkStatus true is stored as 2 and false as 3, the same codes the audit methods use as
        // type for approved and rejected; a null checkStatus throws NullPointerException when
        // unboxed.
        opIdCardPicCheckRecord.setCheckStatus(checkStatus ? 2 : 3);
        // Success means the insert reported at least one row.
        result = opIdCardPicCheckRecordMapper.insertSelective(opIdCardPicCheckRecord) > 0;
        return result;
    }

    /**
     * 图片审核记录查询
     * @param orderCode 订单号
     * @return
     */
    @Override
    public List<IdCardPicCheckRecordVO> searchIdCardPicCheckRecord(String orderCode) {
        logger.info("图片审核记录查询 orderCode={}",orderCode);
        List<IdCardPicCheckRecordVO> idCardPicCheckRecordVOs = new ArrayList<>();
        // A blank order code returns an empty list without querying, and callers always get the
        // new list built here, never null.
        if(StringUtils.isNotBlank(orderCode)){
            idCardPicCheckRecordVOs.addAll(opIdCardPicCheckRecordMapper.searchPicRecord(orderCode));
        }
        return idCardPicCheckRecordVOs;
    }

    /**
     * 根据会员，身份证 修改审核状态
     * @param opSaleIdCardPicVOs
     * @param userId
     * @param userName
     * @param type
     * @param param
     * @return
     */
    @Override
    public Boolean updateIdCardAuditStatus(List<OpSaleIdCardPicVO> opSaleIdCardPicVOs, Long userId, String userName, Integer type, OpSaleIdCardPicVO param) {
        logger.info("修改身份证审核状态 参数 opSaleIdCardPicVOs={},userId={},userName={},type={}.param={}",opSaleIdCardPicVOs, userId, userName, type,param);
        // Updates every identity row matching the member code, ID number and name taken from
        // param, so param must be non-null; the listed VOs only supply order codes for the history
        // records.
        int count = opSalesOrderIdentityMapper.updateAuditStatusByParam(type, param.getMemberCode(), param.getIdentityNo(), param.getName());
        logger.warn("修改的数量为 count={}",count);
        Boolean r = false ;
        // The result becomes true only when identity rows were updated and the member-service
        // sync below succeeds.
        if(count > 0 ){
            // Each order gets its own history row, and a failed insert is only logged without
            // changing the return value. Example: type 1 stores check status 3 with text 审核不通过,
            // since anything but 2 counts as rejected; a null type throws when compared with 2.
            if(CollectionUtils.isNotEmpty(opSaleIdCardPicVOs)){
                for (OpSaleIdCardPicVO opSaleIdCardPicVO: opSaleIdCardPicVOs) {
                    //保存操作记录
                    Boolean f = addIdCardPicCheckRecord(opSaleIdCardPicVO.getCode(), userId, userName,type == 2 ? "审核通过" : "审核不通过",type == 2);
                    logger.info("保存审核记录操作 ={}",f);
                }
            }
            //同步会员身份证图片及审核状态
            UpdateIdCardImgDTO dto = new UpdateIdCardImgDTO();
            dto.setIdNumber(param.getIdentityNo());
            dto.setName( param.getName());
            dto.setBackCardPhoto(param.getImgBack());
            dto.setFrontCardPhoto(param.getImgFront());
            dto.setMemberCode(param.getMemberCode());
            // Maps type to the member image status: 2 to SUCCESS, 3 to FAIL, anything else to
            // UNKNOWN, so type 1 writes rejected history but syncs UNKNOWN.
            if (type == 2){
                dto.setImgStatus(IdCardImgStatusEnum.SUCCESS.getCode());
            }else if(type == 3){
                dto.setImgStatus(IdCardImgStatusEnum.FAIL.getCode());
            }else{
                dto.setImgStatus(IdCardImgStatusEnum.UNKNOWN.getCode());
            }
            // A null or unsuccessful response leaves the result false even though this method has
            // already written the identity rows and the history.
            ServiceResp<Boolean> resp = idCardService.updateIdCardImgAndImgStatus(dto);
            if(resp != null && resp.isSuccess()){
                r = true;
            }
        }
        return r;

    }

    /**
     * 根据会员，身份证 修改审核状态及失败原因
     * @param opSaleIdCardPicVOs
     * @param userId
     * @param userName
     * @param type
     * @param failReson
     * @param param
     * @return
     */
    @Override
    public Boolean updateIdCardAuditStatusAndFailReson(List<OpSaleIdCardPicVO> opSaleIdCardPicVOs, Long userId, String userName, Integer type, Integer failReson, OpSaleIdCardPicVO param) {
        logger.info("修改身份证审核状态 参数 opSaleIdCardPicVOs={},userId={},userName={},type={},failReson={},param={}",opSaleIdCardPicVOs, userId, userName, type,failReson,param);
        // Same flow as updateIdCardAuditStatus, except that the failure-reason code is also
        // written to the identity rows; it is not included in the history text or in the
        // member-service sync.
        int count = opSalesOrderIdentityMapper.updateAuditStatusAndFailResonByParam(type, failReson,param.getMemberCode(), param.getIdentityNo(), param.getName());
        logger.warn("修改的数量为 count={}",count);
        Boolean r = false ;
        // The result becomes true only when identity rows were updated and the member-service
        // sync below succeeds.
        if(count > 0 ){
            if(CollectionUtils.isNotEmpty(opSaleIdCardPicVOs)){
                for (OpSaleIdCardPicVO opSaleIdCardPicVO: opSaleIdCardPicVOs) {
                    //保存操作记录
                    Boolean f = addIdCardPicCheckRecord(opSaleIdCardPicVO.getCode(), userId, userName,type == 2 ? "审核通过" : "审核不通过",type == 2);
                    logger.info("保存审核记录操作 ={}",f);
                }
            }
            //同步会员身份证图片及审核状态
            UpdateIdCardImgDTO dto = new UpdateIdCardImgDTO();
            dto.setIdNumber(param.getIdentityNo());
            dto.setName( param.getName());
            dto.setBackCardPhoto(param.getImgBack());
            dto.setFrontCardPhoto(param.getImgFront());
            dto.setMemberCode(param.getMemberCode());
            // Keep this mapping in step with updateIdCardAuditStatus, since both feed the same
            // member-service status field.
            if (type == 2){
                dto.setImgStatus(IdCardImgStatusEnum.SUCCESS.getCode());
            }else if(type == 3){
                dto.setImgStatus(IdCardImgStatusEnum.FAIL.getCode());
            }else{
                dto.setImgStatus(IdCardImgStatusEnum.UNKNOWN.getCode());
            }
            ServiceResp<Boolean> resp = idCardService.updateIdCardImgAndImgStatus(dto);
            if(resp != null && resp.isSuccess()){
                r = true;
            }
        }
        return r;

    }

}
