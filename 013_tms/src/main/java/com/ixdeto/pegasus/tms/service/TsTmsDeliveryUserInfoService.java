package com.ixdeto.pegasus.tms.service;

import com.ixdeto.pegasus.tms.cond.TmsDeliveryUserInfoCond;
import com.ixdeto.pegasus.tms.vo.TmsDeliveryUserInfoVO;

import java.util.List;

import page.Pagination;

/**
 * 运营配送人员信息相关服务
 *
 */
public interface TsTmsDeliveryUserInfoService {

	/**
	 * 根据id查找配送人员信息
	 * @param id
	 * @return
	 */
	public TmsDeliveryUserInfoVO findDeliveryUserInfoById(Long id);
	/**
	 * 根据条件分页 查找配送人员信息
	 * @param cond
	 * @return
	 */
	public Pagination<TmsDeliveryUserInfoVO> findTmsDeliveryUserInfoPageByCond(TmsDeliveryUserInfoCond cond);
	
	/**
	 * 根据条件 查找配送人员信息列表
	 * @param cond
	 * @return
	 */
	public List<TmsDeliveryUserInfoVO> findTmsDeliveryUserInfoVOByCond(TmsDeliveryUserInfoCond cond);
	
    /**
     * 插入配送人员信息
     * @param deliveryUserInfoVO
     * @return
     */
	public Long addTmsDeliveryUserInfo(TmsDeliveryUserInfoVO deliveryUserInfoVO);
	
	/**
	 * 更新配送人员信息
	 * @param deliveryUserInfoVO
	 * @return
	 */
	public boolean updateTmsDeliveryUserInfo(TmsDeliveryUserInfoVO deliveryUserInfoVO);

	/**
	 * 更新配送人员有效性
	 * @param userId
	 * @param status
	 * @return
	 */
	public boolean updateTmsDeliveryUserStatus(Long userId, Integer status);
	

}
