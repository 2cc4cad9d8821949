package com.ixdeto.pegasus.tms.service;

import com.ixdeto.pegasus.tms.cond.TmsDeliveryTruckInfoCond;
import com.ixdeto.pegasus.tms.vo.TmsDeliveryTruckInfoVO;

import java.util.List;

import page.Pagination;

/**
 * 物流车辆信息相关对外提供服务
 *
 */
public interface TsTmsDeliveryTruckInfoService {

	/**
	 * 查询车辆信息
	 * @param tmsDeliveryTruckInfoCond
	 * @return
	 */
	public List<TmsDeliveryTruckInfoVO> findTmsDeliveryTruckInfoVOByCond(TmsDeliveryTruckInfoCond tmsDeliveryTruckInfoCond);
	
	/**
	 * 分页查询车辆信息
	 * @param tmsDeliveryTruckInfoCond
	 * @return
	 */
	public Pagination<TmsDeliveryTruckInfoVO> findTmsDeliveryTruckInfoVOPageByCond(TmsDeliveryTruckInfoCond tmsDeliveryTruckInfoCond);

	/**
	 * 根据车辆信息ID查询车辆信息
	 * @param tmsDeliveryTruckInfoId
	 * @return
	 */
	public TmsDeliveryTruckInfoVO findTmsDeliveryTruckInfoById(Long tmsDeliveryTruckInfoId);
	
	/**
	 * 保存车辆信息
	 * @param tmsDeliveryTruckInfoVO
	 */
	public Long addTmsDeliveryTruckInfo(TmsDeliveryTruckInfoVO tmsDeliveryTruckInfoVO);

	/**
	 * 更新车辆信息
	 * @param tmsDeliveryTruckInfoVO
	 * @return
	 */
	public boolean updateTmsDeliveryTruckInfo(TmsDeliveryTruckInfoVO tmsDeliveryTruckInfoVO);
	
	/**
	 * 更新车辆配送状态
	 * @param tmsDeliveryTruckInfoId
	 * @param deliveryStatus
	 * @return
	 */
	public boolean updateTmsDeliveryTruckDeliveryStatus(Long tmsDeliveryTruckInfoId, Integer deliveryStatus);
	
	/**
	 * 更新车辆状态
	 * @param tmsDeliveryTruckInfoId
	 * @param status
	 * @return
	 */
	public boolean updateTmsDeliveryTruckStatus(Long tmsDeliveryTruckInfoId, Integer status);
}
