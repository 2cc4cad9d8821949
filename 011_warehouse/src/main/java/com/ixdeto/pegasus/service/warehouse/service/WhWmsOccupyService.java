/*
 * Declares stock occupation for the warehouse. wmsOccupy returns a Long, and wmsBatchOccupy
 * returns a List of Long for a list of requests. The release methods undo occupations selected by
 * VO, by id, by one connect id or a list of them, by move document, or by condition. Most mutating
 * methods carry Spring's @Transactional, so each runs inside a transaction and joins the caller's
 * transaction when one is already open.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.vo.WhWmsOccupyVO;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * The list overload of releaseWmsOccupyByConnectId and releaseWmsOccupyByCond lack the annotation,
 * so they run in a transaction only if the implementation or the caller provides one.
 */
public interface WhWmsOccupyService {
	
	/**
	 * 专用于修改占用信息的接口,允许辅助条件
	 */
	@Transactional
	public Boolean update(WhWmsOccupyVO occup);
	
	/**
	 * 根据id查询占用信息
	 */
	public WhWmsOccupyVO findById(Long id);
	
	/**
	 * 占用
	 * 执行占用动作时候的输入参数是否有库存状态？是否直接表示占用的库存状态,然后根据waresId，以及waresStockStatus，执行库存的修改？
	 * 对于该问题，进行仔细斟酌，可以如此替代，一旦涉及修改库存信息的操作，就抽离支持传入量，warehouseId
	 * 相比，将库存修改独立出来，虽然增加了一次通信成本，但是实际接口调用状况并没有明显的提升负荷
	 * 
	 * 1.查询库存状态，查询实际可用库存，进行加锁，并将实际可用库存除去锁定库存，等于实际可用库存
	 */
	@Transactional
	public Long wmsOccupy(WhWmsOccupyVO wmsOccupyVO);
	
	/**
	 * 批量占用
	 * 执行占用动作时候的输入参数是否有库存状态？是否直接表示占用的库存状态,然后根据waresId，以及waresStockStatus，执行库存的修改？
	 * 对于该问题，进行仔细斟酌，可以如此替代，一旦涉及修改库存信息的操作，就抽离支持传入量，warehouseId
	 * 相比，将库存修改独立出来，虽然增加了一次通信成本，但是实际接口调用状况并没有明显的提升负荷
	 * 
	 * 1.查询库存状态，查询实际可用库存，进行加锁，并将实际可用库存除去锁定库存，等于实际可用库存
	 */
	@Transactional
	public List<Long> wmsBatchOccupy(List<WhWmsOccupyVO> wmsOccupyVOs);
	
	/**
	 * 单个条目释放、虽然释放不用经过wms系统，因为只是删除占用释放记录，不进行占用动作
	 */
	@Transactional
	public boolean releaseWmsOccupy(WhWmsOccupyVO wmsOccupyVO);
	
	/**
	 * 根据id释放<br/>
	 */
	@Transactional
	public boolean releaseWmsOccupyById(WhWmsOccupyVO wmsOccupyVO);
	
	/**
	 * 根据关联外键进行批量释放<br/>
	 */
	@Transactional
	public boolean releaseWmsOccupyByConnectId(Long connectId);

	/**
	 * 根据关联外键list进行批量释放<br/>
	 */
	public boolean releaseWmsOccupyByConnectId(List<Long> connectId);
	
	/**
	 * 移位单释放占用<br/>
	 * 通过移位sku对象去释放占用<br/>
	 */
	@Transactional
	public boolean releaseWmsOccupyByMove (WhWmsOccupyVO vo);
	
	/**
	 * 释放占用<br/>
	 */
	public boolean releaseWmsOccupyByCond(WhWmsOccupyVO vo);
	
	/**
	 * 获取占用数据<br/>
	 */
	public List<WhWmsOccupyVO> getWmsOccupyByCond(WhWmsOccupyVO vo);
	
}
