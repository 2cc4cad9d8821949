/*
 * Declares access to the identity records attached to sales orders. It covers single-record
 * lookups by order code or order id, a list lookup by member code, holder name and ID number, and
 * updates that either replace ID-card photos or write records by example or by primary key. Only
 * the photo update carries @Transactional.
 */
package com.ixdeto.pegasus.service.operation.idcardservice;

import com.ixdeto.pegasus.service.operation.model.OpSalesOrderIdentity;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderIdentityExample;
import com.ixdeto.pegasus.service.operation.param.UploadPictureParam;
import com.ixdeto.pegasus.service.operation.vo.OpSaleOrderIdentityVO;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public interface OpSalesOrderIdentityService {

    /**
     * 修改用户身份证图片
     * @param uploadPictureParam
     * @return
     */
    @Transactional
    Boolean updateSalesOrderIdentityAuditStatus(UploadPictureParam uploadPictureParam);


    /**
     * 根据订单号获取身份证信息
     * @param orderCode
     * @return
     */
    OpSaleOrderIdentityVO getOpSaleOrderIdenByOrderNo(String orderCode);

    /**
     * 根据订单id获取身份证信息
     * @param orderId
     * @return
     */
    OpSaleOrderIdentityVO getOpSaleOrderIdenByOrderId(Long orderId);


    /**
     * 根据会员和身份证查询
     * @param memberCode
     * @param name
     * @param idNumber
     * @return
     */
    List<OpSaleOrderIdentityVO> selectIdentityByMemberCodeAndIdNumber(String memberCode, String name, String idNumber);


    /**
     * Returns true when at least one record matching the example was changed.
     */
    Boolean updateIdentityInfoBySalesOrder(OpSalesOrderIdentity opSalesOrderIdentity,OpSalesOrderIdentityExample example);


    boolean updateOpSalesOrderIdentityById(OpSalesOrderIdentity opSalesOrderIdentity);
}
