package com.ixdeto.pegasus.service.operation.channelservice;

import com.ixdeto.pegasus.service.operation.channelvo.OpMemberAddressVO;

import java.util.List;

public interface OpMemberAddressService{
	/**
	 * 地址集合
	 * @param memberId
	 * @return
	 */
	List<OpMemberAddressVO> list(Long memberId);
	
	/**
	 * 添加地址
	 * @param vo
	 * @return
	 */
	OpMemberAddressVO add(OpMemberAddressVO vo);
	
	/**
	 * 修改地址
	 * @param vo
	 * @return
	 */
	public boolean update(OpMemberAddressVO vo);
	
	/**
	 * 删除地址
	 * @param id
	 * @return
	 */
	boolean delete(Long id);
	
	/**
	 * 地址详情
	 */
	OpMemberAddressVO info(Long id);

}
