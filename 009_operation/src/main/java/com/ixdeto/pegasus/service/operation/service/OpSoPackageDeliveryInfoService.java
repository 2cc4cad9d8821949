/*
 * Declares reading and writing of package delivery info: an insert returning an Integer, an update
 * by id, and an update from a DeliveryInfo domain object. Lookups work by package id, a package id
 * list, a delivery code list or a condition.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.cond.OpSoPackageDeliveryInfoCond;
import com.ixdeto.pegasus.service.operation.domain.DeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;

import java.util.List;

public interface OpSoPackageDeliveryInfoService {
	
	Integer insertDeliveryInfo(OpSoPackageDeliveryInfo opSoPackageDeliveryInfo);
	
	boolean updateOpSoPackageDeliveryInfoById(OpSoPackageDeliveryInfo opSoPackageDeliveryInfo);
	
	/**
	 * 根据包裹号修改物流信息
	 * @param deliveryInfo
	 * @return
	 */
	Boolean updateDeliveryInfo(DeliveryInfo deliveryInfo);
	
	/**
	 * Returns a single record for one package, while the next method batches several package ids
	 * into one call.
	 */
	OpSoPackageDeliveryInfo findPackageDeliveryInfoByPackageId(Long packageId);
	
	List<OpSoPackageDeliveryInfo> listOpSoPackageDeliveryInfoByPackageIds(List<Long> packageIds);
	
	/**
	 * 根据快递单号列表获取发货信息列表
	 * */
	List<OpSoPackageDeliveryInfo> listOpSoPackageDeliveryInfoByDeliveryCodes(List<String> codeList);
	
	List<OpSoPackageDeliveryInfo> findOpSoPackageDeliveryInfoListByDevliveryCode(OpSoPackageDeliveryInfoCond cond);

}
