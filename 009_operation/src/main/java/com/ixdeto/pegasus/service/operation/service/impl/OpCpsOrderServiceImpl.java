/*
 * Records CPS order rows and queries them through OpCpsOrderMapper. The three-argument save builds
 * an OpCpsOrder from a CpsInfo and a sales order, then hands it to the one-argument save, which
 * does the insert. Each count method is paired with a select method that shares its filter, so a
 * caller can get a total and then fetch pages at offset (currentPage - 1) * pageSize. Guard
 * clauses return false, 0 or an empty list without calling the mapper when input is missing.
 * updateOrderPushStatus then writes a push status onto a batch of order ids.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.pegasus.service.operation.dao.OpCpsOrderMapper;
import com.ixdeto.pegasus.service.operation.model.OpCpsOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.service.OpCpsOrderService;
import com.ixdeto.pegasus.service.operation.vo.cps.CpsOrderVO;
import com.ixdeto.support.vo.cps.CpsInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opCpsOrderServiceImpl")
public class OpCpsOrderServiceImpl implements OpCpsOrderService {
    private static final Logger log = LoggerFactory.getLogger(OpCpsOrderServiceImpl.class);

    @Autowired
    private OpCpsOrderMapper opCpsOrderMapper;

    @Override
    public Boolean saveCpsOrder(OpCpsOrder opCpsOrder) {
        log.info("保存第三方订单渠道 opCpsOrder={}", opCpsOrder);

        // This stays false for null input, so callers get false both for a null order and for an
        // insert that changed no rows.
        Boolean retu = false;

        if(opCpsOrder != null){
            // Success means the mapper reported at least one affected row.
            retu = opCpsOrderMapper.insertSelective(opCpsOrder) > 0;
        }

        return retu;
    }

    @Override
    public Boolean saveCpsOrder(OpSalesOrder order, CpsInfo cpsInfo, String cpsChannelCode) {
        // Both order and cpsInfo are dereferenced without a null check. The row is linked to the
        // sales order by its id and keeps the order's create time next to the click time.
        OpCpsOrder opCpsOrder = new OpCpsOrder();
        opCpsOrder.setThirdIdent(cpsInfo.getEuid());
        opCpsOrder.setThirdMid(cpsInfo.getMid());
        opCpsOrder.setChannel(cpsInfo.getChannel());
        opCpsOrder.setThirdRefere(cpsInfo.getReferer());
        opCpsOrder.setClickAt(cpsInfo.getClickTime());
        opCpsOrder.setCpsData(cpsInfo.getCpsData());
        opCpsOrder.setOrderCreateAt(order.getCreateTime());
        opCpsOrder.setSalesOrderId(order.getId());
        opCpsOrder.setCpsChannelCode(cpsChannelCode);

        // Delegating here routes this insert through the same logging and null guard as a direct
        // save.
        return this.saveCpsOrder(opCpsOrder);
    }

    @Override
    public Integer countPushOrdersByChannel(String cpsChannelName) {
        // A blank or null channel name returns 0 without a query.
        Integer count = 0;

        if(StringUtils.isNotBlank(cpsChannelName)){
            count = opCpsOrderMapper.countPushOrdersByChannel(cpsChannelName);
        }

        return count;
    }

    @Override
    public List<CpsOrderVO> selectPushOrdersByChannel(String cpsChannelName, Integer currentPage, Integer pageSize) {
        List<CpsOrderVO> cpsOrderVOS = new ArrayList<>();

        // Pages are 1-based: a null, zero or negative page, or a null size, returns an empty list
        // instead of querying.
        if(StringUtils.isNotBlank(cpsChannelName) && currentPage != null && currentPage > 0 && pageSize != null){
            // For example, currentPage 3 and pageSize 20 give offset 40, so rows 41 to 60 are
            // requested.
            int offert = (currentPage - 1) * pageSize;
            cpsOrderVOS = opCpsOrderMapper.selectPushOrdersByChannel(cpsChannelName, offert, pageSize);
        }

        return cpsOrderVOS;
    }

    /**
     * 统计cps订单
     * @param cpsChannelName
     * @param startTime
     * @param endTime
     * @return
     */
    @Override
    public Integer countReportOrdersByChannel(String cpsChannelName, Date startTime, Date endTime) {
        Integer count = 0;

        if(StringUtils.isNotBlank(cpsChannelName)){
            // The start and end times go to the mapper unchecked, including when either is null.
            count = opCpsOrderMapper.countReportOrdersByChannel(cpsChannelName, startTime, endTime);
        }

        return count;
    }

    /**
     * 分页查询需上报到第三方的订单
     * @param cpsChannelName
     * @param currentPage
     * @param pageSize
     * @param startTime
     * @param endTime
     * @return
     */
    @Override
    public List<CpsOrderVO> selectReportOrdersByChannel(String cpsChannelName, Integer currentPage, Integer pageSize, Date startTime, Date endTime) {
        List<CpsOrderVO> cpsOrderVOS = new ArrayList<>();

        if(StringUtils.isNotBlank(cpsChannelName) && currentPage != null && currentPage > 0 && pageSize != null){
            // The offset uses the same 1-based arithmetic as selectPushOrdersByChannel, so both
            // paging methods agree on page boundaries.
            int offert = (currentPage - 1) * pageSize;
            cpsOrderVOS = opCpsOrderMapper.selectReportOrdersByChannel(cpsChannelName, offert, pageSize, startTime, endTime);
        }

        return cpsOrderVOS;
    }

    /**
     * 更新订单是否已推送至第三方
     * @param orderIds
     * @param status
     * @return
     */
    @Override
    public int updateOrderPushStatus(List<Long> orderIds, Integer status) {
        int res = 0;
        // A null or empty id list skips the update and returns 0. The status is passed through as
        // given.
        if(CollectionUtils.isNotEmpty(orderIds)){
            res = opCpsOrderMapper.updateOrderPushStatus(orderIds, status);
        }

        return res;
    }

    @Override
    public List<CpsOrderVO> selectOrderByChannel(String cpsChannelName, Date startTime, Date endTime, String cid) {
        // This method has no guard, so null or blank arguments go straight to the mapper.
        return opCpsOrderMapper.selectOrderByChannel(cpsChannelName, startTime, endTime, cid);
    }
}
