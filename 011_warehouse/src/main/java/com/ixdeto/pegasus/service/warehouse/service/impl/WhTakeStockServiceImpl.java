/*
 * Saves stock-take headers with their profit and loss lines, and books each line as an inventory
 * record through the inventory service as part of creating the header. createTakeStock stamps the
 * time, assigns the next batch number when none is given, inserts the header and then calls
 * recordScmStock, which reads the header's id and create time. Reads cover the physical warehouse
 * behind a warehouse code, and paged or unpaged take-stock listings built from a condition object.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.github.pagehelper.PageInfo;
import com.github.pagehelper.PageRowBounds;
import com.ixdeto.pegasus.service.warehouse.cond.WhTakeStockCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhTakeStockMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhTakeStockRcdMapper;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhInvRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhTakeStock;
import com.ixdeto.pegasus.service.warehouse.model.WhTakeStockRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhWarehouse;
import com.ixdeto.pegasus.service.warehouse.service.WhInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhInvService;
import com.ixdeto.pegasus.service.warehouse.service.WhTakeStockService;
import com.ixdeto.pegasus.service.warehouse.vo.WhPhysicalWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhTakeStockRcdVO;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Stock takes: a header per warehouse and its profit and loss lines. Each line is booked as an
 * inventory record of type inventory profit (in) or inventory loss (out).
 */
@Service("whTakeStockService")
public class WhTakeStockServiceImpl implements WhTakeStockService {

    @Autowired
    private WhTakeStockMapper whTakeStockMapper;

    @Autowired
    private WhTakeStockRcdMapper whTakeStockRcdMapper;

    @Autowired
    private WhInvService whInvService;

    @Autowired
    private WhInfoService whInfoService;

    @Override
    @Transactional
    public Long createTakeStock(WhTakeStock whTakeStockQuery) throws Exception {
        whTakeStockQuery.setCreateTime(new Date());
        // Example: if the highest stored batch number is 7, the new take gets 8. With no takes
        // stored, findMaxBatchNumber gives 0, so the first take gets 1. A caller-supplied batch
        // number is kept.
        if (whTakeStockQuery.getBatchNumber() == null) {
            whTakeStockQuery.setBatchNumber(findMaxBatchNumber() + 1);
        }
        whTakeStockMapper.insertSelective(whTakeStockQuery);
        // This call must follow the insert. The lines are tied to the header by its id, and the
        // booked inventory records use that id as their command code and the create time set above
        // as their submit time.
        recordScmStock(whTakeStockQuery);
        return whTakeStockQuery.getId();
    }

    @Override
    @Transactional
    public List<Long> batchCreateTakeStock(List<WhTakeStock> whTakeStockList) throws Exception {
        List<Long> ids = new ArrayList<Long>();
        // createTakeStock is called on this instance, not through the Spring proxy, so its own
        // @Transactional adds nothing and every header is created within this method's
        // transaction. Ids come back in input order.
        for (WhTakeStock whTakeStock : whTakeStockList) {
            ids.add(createTakeStock(whTakeStock));
        }
        return ids;
    }

    @Override
    public WhPhysicalWarehouseVO findPhysicalByWarehouseCode(String warehouseCode) {
        WhWarehouse warehouse = whInfoService.findWarehouseByCode(warehouseCode);
        // Resolves the code to a warehouse, then the warehouse's physical warehouse id to the
        // physical warehouse, and copies that into a VO. An unknown warehouse code gives null.
        return warehouse == null ? null
                : BeanUtil.buildFrom(whInfoService.findPhysicalWarehouseById(warehouse.getPhysicalWarehouseId()), WhPhysicalWarehouseVO.class);
    }

    /**
     * Saves the lines of the take and books each as an inventory record of the take's warehouse.
     */
    @Override
    @Transactional
    public void recordScmStock(WhTakeStock whTakeStockQuery) throws Exception {
        // A take with no lines books nothing, and the header stays as inserted.
        if (EmptyUtil.isEmpty(whTakeStockQuery.getWhTakeStockRcdList())) {
            return;
        }
        List<WhInvRcd> invRcdList = new ArrayList<WhInvRcd>();
        for (WhTakeStockRcd rcd : whTakeStockQuery.getWhTakeStockRcdList()) {
            rcd.setTakeStockId(whTakeStockQuery.getId());
            whTakeStockRcdMapper.insertSelective(rcd);
            WhInvRcd invRcd = new WhInvRcd();
            invRcd.setWarehouseCode(whTakeStockQuery.getWarehouseCode());
            invRcd.setSkuCode(rcd.getSkuCode());
            invRcd.setQuantity(rcd.getQuantity());
            // Only a result type equal to TYPE_PROFIT books an inbound profit record. Any other
            // value, null included, books an outbound loss.
            invRcd.setInOutType(WhTakeStockRcd.TYPE_PROFIT.equals(rcd.getResultType())
                    ? WhCommand.TYPE_INVENTROY_PROFIT_IN : WhCommand.TYPE_INVENTROY_LOSS_OUT);
            invRcd.setCommandCode(String.valueOf(whTakeStockQuery.getId()));
            invRcd.setMemo(rcd.getMemo());
            invRcd.setSubmitUserId(whTakeStockQuery.getCreateUserId());
            invRcd.setSubmitTime(whTakeStockQuery.getCreateTime());
            invRcdList.add(invRcd);
        }
        // All inventory records are handed over in one batch, after every line has been inserted.
        whInvService.batchRecord(invRcdList);
    }

    @Override
    public List<WhTakeStockRcdVO> findTakeStockByWarehouseCode(String whGroupCode, boolean isDetail) {
        WhTakeStockCond cond = new WhTakeStockCond();
        // The group code parameter is set as the condition's warehouse code. Row bounds from 0 to
        // Integer.MAX_VALUE return every matching row.
        cond.setWarehouseCode(whGroupCode);
        cond.setDetail(isDetail);
        return whTakeStockMapper.findTakeStockByCond(cond, new PageRowBounds(0, Integer.MAX_VALUE));
    }

    @Override
    public PageInfo<WhTakeStockRcdVO> findTakeStockByCond(WhTakeStockCond cond) {
        // Example: pagenum 20 and currpage 3 give offset 40 and 20 rows. A currpage of 0 or below
        // is treated as page 1, and a pagenum of 0 or below makes the page size Integer.MAX_VALUE.
        int pageSize = cond.getPagenum() > 0 ? cond.getPagenum() : Integer.MAX_VALUE;
        PageRowBounds rowBounds = new PageRowBounds((Math.max(cond.getCurrpage(), 1) - 1) * pageSize, pageSize);
        return new PageInfo<WhTakeStockRcdVO>(whTakeStockMapper.findTakeStockByCond(cond, rowBounds));
    }

    @Override
    public Long findMaxBatchNumber() {
        // Passes null as the query parameter. A null result, as when no takes exist, becomes 0.
        Long max = whTakeStockMapper.selectMaxBatchNumber(null);
        return max == null ? 0L : max;
    }
}
