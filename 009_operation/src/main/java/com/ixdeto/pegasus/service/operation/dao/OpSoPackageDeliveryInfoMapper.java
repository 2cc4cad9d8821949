/*
 * Declares MyBatis access to package delivery information. It offers criteria and primary-key
 * CRUD, an update driven by a DeliveryInfo domain object, a contraband SKU listing, and lookups
 * and cleanup keyed by package id lists.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.domain.DeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfoExample;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OpSoPackageDeliveryInfoMapper {
	int countByExample(OpSoPackageDeliveryInfoExample example);

	int deleteByExample(OpSoPackageDeliveryInfoExample example);

	int deleteByPrimaryKey(Long id);

	int insert(OpSoPackageDeliveryInfo record);

	int insertSelective(OpSoPackageDeliveryInfo record);

	List<OpSoPackageDeliveryInfo> selectByExample(OpSoPackageDeliveryInfoExample example);

	OpSoPackageDeliveryInfo selectByPrimaryKey(Long id);

	int updateByExampleSelective(@Param("record") OpSoPackageDeliveryInfo record, @Param("example") OpSoPackageDeliveryInfoExample example);

	int updateByExample(@Param("record") OpSoPackageDeliveryInfo record, @Param("example") OpSoPackageDeliveryInfoExample example);

	int updateByPrimaryKeySelective(OpSoPackageDeliveryInfo record);

	int updateByPrimaryKey(OpSoPackageDeliveryInfo record);

	/**
	 * The boxed Integer row count may be null, unlike the primitive counts of the generated
	 * updates.
	 */
	Integer updateDeliveryInfo(DeliveryInfo deliveryInfo);

	List<String> findAllContrabandSku();
	
	OpSoPackageDeliveryInfo findPackageDeliveryInfoByPackageId(@Param("packageId")Long packageId);

	/**
	 * The id list is bound as packageIds, and the int result reports how many rows were changed.
	 */
	int cleanPackageDeliveryInfo(@Param("packageIds")List<Long> packageIds);

	/**
	 * Batch counterpart of findPackageDeliveryInfoByPackageId, which returns at most one row for a
	 * single package id.
	 */
	List<OpSoPackageDeliveryInfoVO> findPackageDeliveryInfoByPackageIds(@Param("packageIds")List<Long> packageIds);
}
