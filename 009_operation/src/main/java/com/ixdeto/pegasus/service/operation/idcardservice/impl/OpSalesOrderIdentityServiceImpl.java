/*
 * Reads and updates the identity records of sales orders through OpSalesOrderIdentityMapper. The
 * photo update validates the holder's identity fields, derives a photo-completeness flag, and
 * writes photos only when a matching record exists. The lookups return null for a missing key
 * instead of querying. The remaining methods pass straight to the mapper and turn row counts into
 * booleans.
 */
package com.ixdeto.pegasus.service.operation.idcardservice.impl;

import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderIdentityMapper;
import com.ixdeto.pegasus.service.operation.idcardservice.OpSalesOrderIdentityService;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderIdentity;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderIdentityExample;
import com.ixdeto.pegasus.service.operation.param.UploadPictureParam;
import com.ixdeto.pegasus.service.operation.vo.OpSaleOrderIdentityVO;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("OpSalesOrderIdentityService")
public class OpSalesOrderIdentityServiceImpl implements OpSalesOrderIdentityService {


    private Logger logger= LoggerFactory.getLogger(OpSalesOrderIdentityServiceImpl.class);

    @Autowired
    private OpSalesOrderIdentityMapper opSalesOrderIdentityMapper;
    /**
     * 修改身份证图片
     * @param uploadPictureParam
     * @return
     */
    @Override
    public Boolean updateSalesOrderIdentityAuditStatus(UploadPictureParam uploadPictureParam) {
        logger.info("更新身份证 参数 uploadPictureParam={}",uploadPictureParam);
        Boolean result = false;
        Integer pictureStatus=0;
        // A null param, or a blank ID number, name or user code, aborts with RuntimeException
        // before any database access.
        if (uploadPictureParam == null || StringUtils.isBlank(uploadPictureParam.getIdNumber())
                || StringUtils.isBlank(uploadPictureParam.getName()) ||
                StringUtils.isBlank(uploadPictureParam.getUserCode())){
            logger.info("参数错误 必要更新图片接口没有传入");
            throw new RuntimeException("参数错误");
        }
        // The flag is 1 only when both photos are present; with the front set and the back blank
        // it is 0, and the blank photo values are still written below.
        if (StringUtils.isNotBlank(uploadPictureParam.getBackCardPhoto()) && StringUtils.isNotBlank(uploadPictureParam.getFrontCardPhoto())){
            pictureStatus = 1;
        }else{
            pictureStatus = 0;
        }
        // The mapper takes member code, ID number and name in that order. This existence check
        // gates the update, so no match returns false without writing.
        List<OpSaleOrderIdentityVO> opIdCardVOList = opSalesOrderIdentityMapper.selectIdentityByMemberCodeAndIdNumber(uploadPictureParam.getUserCode(),uploadPictureParam.getIdNumber(),uploadPictureParam.getName());
        if(CollectionUtils.isNotEmpty(opIdCardVOList)){
            int rs = opSalesOrderIdentityMapper.updatePictureBySaleOrderId(uploadPictureParam.getUserCode(),uploadPictureParam.getBackCardPhoto(),
                    uploadPictureParam.getFrontCardPhoto(),pictureStatus,uploadPictureParam.getName(),uploadPictureParam.getIdNumber());
            logger.info("修改订单的身份证图片 结果 rs ={}",rs);
            result = rs > 0;
        }
        return result;
    }

    /**
     * 根据订单号获取身份证信息
     * @param orderCode
     * @return
     */
    @Override
    public OpSaleOrderIdentityVO getOpSaleOrderIdenByOrderNo(String orderCode) {
        logger.info("通过订单好查询Ident表  参数  ==orderCode = {}",orderCode);
        if (StringUtils.isBlank(orderCode)){
            return null;
        }
        OpSaleOrderIdentityVO  opSaleOrderIdentityVO = opSalesOrderIdentityMapper.selectOpSaleOrI(orderCode);
        return opSaleOrderIdentityVO;
    }

    @Override
    public OpSaleOrderIdentityVO getOpSaleOrderIdenByOrderId(Long orderId) {
        logger.info("通过订单ID查询Ident表  参数  ==orderId = {}",orderId);
        // Only a null id short-circuits, since a Long's string form is never blank.
        if (orderId == null || StringUtils.isBlank(orderId.toString())){
            return null;
        }
        return opSalesOrderIdentityMapper.selectBySalesOrderId(orderId);
    }

    @Override
    public List<OpSaleOrderIdentityVO> selectIdentityByMemberCodeAndIdNumber(String memberCode, String name, String idNumber) {
        // Reorders the arguments: this method receives name before ID number, but the mapper
        // expects ID number before name, so swapping them here would query with the fields
        // crossed.
        return opSalesOrderIdentityMapper.selectIdentityByMemberCodeAndIdNumber( memberCode, idNumber,name);
    }

    @Override
    public  Boolean updateIdentityInfoBySalesOrder(OpSalesOrderIdentity opSalesOrderIdentity,OpSalesOrderIdentityExample example) {
        // True when the mapper reports at least one changed row; zero matches gives false rather
        // than an error.
        return opSalesOrderIdentityMapper.updateByExampleSelective( opSalesOrderIdentity,example) > 0 ;
    }

    @Override
    public boolean updateOpSalesOrderIdentityById(OpSalesOrderIdentity opSalesOrderIdentity) {

        return opSalesOrderIdentityMapper.updateByPrimaryKeySelective(opSalesOrderIdentity) > 0;
    }


}
