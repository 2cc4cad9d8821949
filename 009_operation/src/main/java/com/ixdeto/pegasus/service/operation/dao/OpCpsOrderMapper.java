/*
 * Reads and updates CPS order data through MyBatis. It offers Integer-keyed CRUD on OpCpsOrder,
 * paged listings and counts of push and report orders for one channel name, and a date-bounded
 * order query per channel. It also reads an order's SKUs and updates push status in bulk.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpCpsOrder;
import com.ixdeto.pegasus.service.operation.vo.cps.CpsOrderSkuVO;
import com.ixdeto.pegasus.service.operation.vo.cps.CpsOrderVO;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpCpsOrderMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(OpCpsOrder record);

    int insertSelective(OpCpsOrder record);

    OpCpsOrder selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(OpCpsOrder record);

    int updateByPrimaryKey(OpCpsOrder record);

    int countPushOrdersByChannel(@Param("cpsChannelName")String cpsChannelName);

    /**
     * Paged with currentPage and pageSize exactly as passed in. countPushOrdersByChannel with the
     * same channel name gives the total.
     */
    List<CpsOrderVO> selectPushOrdersByChannel(@Param("cpsChannelName")String cpsChannelName,@Param("currentPage")Integer currentPage,@Param("pageSize")Integer pageSize);
    
    int countReportOrdersByChannel(@Param("cpsChannelName")String cpsChannelName,@Param("startTime")Date startTime,@Param("endTime")Date endTime);
    
    /**
     * Takes the same paging arguments plus a startTime to endTime window. Use
     * countReportOrdersByChannel with the same name and window for the total.
     */
    List<CpsOrderVO> selectReportOrdersByChannel(@Param("cpsChannelName")String cpsChannelName,
    		@Param("currentPage")Integer currentPage,@Param("pageSize")Integer pageSize,
    		@Param("startTime")Date startTime,@Param("endTime")Date endTime);
    
    List<CpsOrderVO> selectOrderByChannel(@Param("cpsChannelName")String cpsChannelName,@Param("startTime")Date startTime,
			@Param("endTime")Date endTime,@Param("cid")String cid);

	List<CpsOrderSkuVO> selectCpsOrderSkusByOrderId(Long channelOrderId);

	/**
	 * Takes a list of order ids and one status, bound as orderIds and status, and returns how many
	 * rows changed.
	 */
	int updateOrderPushStatus(@Param("orderIds")List<Long> orderIds, @Param("status")Integer status);
}
