/*
 * Declares the MyBatis operations on identity records attached to sales orders. It has example and
 * Long-key access, and audit-status updates keyed by member code, id number and name or by card
 * id. It also has picture updates, and lookups by sales order, identity code, member and card.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpSalesOrderIdentity;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderIdentityExample;
import com.ixdeto.pegasus.service.operation.vo.OpSaleIdCardPicVO;
import com.ixdeto.pegasus.service.operation.vo.OpSaleOrderIdentityVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpSalesOrderIdentityMapper {
    int countByExample(OpSalesOrderIdentityExample example);

    int deleteByExample(OpSalesOrderIdentityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpSalesOrderIdentity record);

    int insertSelective(OpSalesOrderIdentity record);

    List<OpSalesOrderIdentity> selectByExample(OpSalesOrderIdentityExample example);

    OpSalesOrderIdentity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpSalesOrderIdentity record, @Param("example") OpSalesOrderIdentityExample example);

    int updateByExample(@Param("record") OpSalesOrderIdentity record, @Param("example") OpSalesOrderIdentityExample example);

    int updateByPrimaryKeySelective(OpSalesOrderIdentity record);

    int updateByPrimaryKey(OpSalesOrderIdentity record);

	/**
	 * Sets the audit state on the records matched by memberCode, idNumber and name together. The
	 * int tells how many rows were changed.
	 */
	int updateAuditStatusByParam(@Param("type")Integer type, @Param("memberCode")String memberCode, 
								@Param("idNumber")String idNumber , @Param("name")String name);
	
	/**
	 * 身份证审核未通过原因相关操作
	 */
	int updateAuditStatusAndFailResonByParam(@Param("type")Integer type, 
								@Param("failReson")Integer failReson, @Param("memberCode")String memberCode, 
								@Param("idNumber")String idNumber , @Param("name")String name);

	/**
	 * Some parameter names differ from their Java names: toName and toIdNumber bind as name and
	 * idNumber, and the mapped statement must use those bound names.
	 */
	int updatePictureBySaleOrderId(@Param("userCode")String userCode, @Param("imgBack")String imgBack, 
			 					   @Param("imgFront")String imgFront, @Param("auditStatus")Integer auditStatus, 
			 					   @Param("name")String toName, @Param("idNumber")String toIdNumber);

	/**
	 * The Java argument iopSalesId binds as salesOrderId. Because the return is a single object,
	 * more than one matching row makes MyBatis throw.
	 */
	OpSaleOrderIdentityVO selectBySalesOrderId(@Param("salesOrderId")Long iopSalesId);

	OpSaleOrderIdentityVO selectOpSaleOrI(String identityCode);
	
	/**
	 * 根据会员id、身份证号码和姓名查询身份证信息
	 */
	List<OpSaleOrderIdentityVO> selectIdentityByMemberCodeAndIdNumber(@Param("memberCode")String memberCode, 
			@Param("idNumber")String idNumber , @Param("name")String name);

	
	/**
	 * 审核身份证
	 */
	int updateAuditStatusByCardId(@Param("type")Integer type, @Param("failReson")Integer failReson, @Param("cardId")Long cardId);

	/**
	 * Binds cardId by name and returns a list, which is empty when no order matches.
	 */
	List<OpSaleIdCardPicVO> findSalesOrderByCardId(@Param("cardId")Long cardId);

}
