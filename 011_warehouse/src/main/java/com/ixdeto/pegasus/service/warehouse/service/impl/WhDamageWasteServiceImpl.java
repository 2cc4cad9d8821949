/*
 * Writes damage and waste records stamped with the current time, and reads them back by SKU,
 * either grouped by warehouse code or for one warehouse. Damage records are also consumed.
 * dealDamaged walks a SKU's records in one warehouse and lowers their quantities until the
 * requested amount is covered. That walk relies on the id ordering set in
 * findDamagedRcdBySkuCodeAndWarehouseCode, and it issues each record's update as it goes rather
 * than all at the end.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.cond.WhDamagedRcdCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhDamagedRcdMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWastedRcdMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhDamagedRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhDamagedRcdExample;
import com.ixdeto.pegasus.service.warehouse.model.WhWastedRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhWastedRcdExample;
import com.ixdeto.pegasus.service.warehouse.service.WhDamageWasteService;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Records of damaged and wasted goods per warehouse and SKU.
 */
@Service("whDamageWasteService")
public class WhDamageWasteServiceImpl implements WhDamageWasteService {

    @Autowired
    private WhDamagedRcdMapper whDamagedRcdMapper;

    @Autowired
    private WhWastedRcdMapper whWastedRcdMapper;

    @Override
    @Transactional
    public Long recordDamage(WhDamagedRcd whDamagedRcd) throws Exception {
        // The create time is set here and replaces any time the caller supplied. The returned id
        // is read from the same object after the insert.
        whDamagedRcd.setCreateTime(new Date());
        whDamagedRcdMapper.insertSelective(whDamagedRcd);
        return whDamagedRcd.getId();
    }

    @Override
    @Transactional
    public Long recordWaste(WhWastedRcd wastedRcd) throws Exception {
        // Works the same way as recordDamage: the time is stamped here and the id is read back
        // from the object after the insert.
        wastedRcd.setCreateTime(new Date());
        whWastedRcdMapper.insertSelective(wastedRcd);
        return wastedRcd.getId();
    }

    /**
     * Keyed by warehouse code.
     */
    @Override
    public Map<String, List<WhDamagedRcd>> findDamagedRcdBySkuCode(String skuCode) {
        WhDamagedRcdExample example = new WhDamagedRcdExample();
        example.createCriteria().andSkuCodeEqualTo(skuCode);
        // A LinkedHashMap keeps warehouse codes in the order they first appear in the query
        // result. When no record matches, the map is empty.
        Map<String, List<WhDamagedRcd>> map = new LinkedHashMap<String, List<WhDamagedRcd>>();
        for (WhDamagedRcd rcd : whDamagedRcdMapper.selectByExample(example)) {
            map.computeIfAbsent(rcd.getWarehouseCode(), k -> new ArrayList<WhDamagedRcd>()).add(rcd);
        }
        return map;
    }

    @Override
    public List<WhDamagedRcd> findDamagedRcdBySkuCodeAndWarehouseCode(String skuCode, String warehouseCode) {
        WhDamagedRcdExample example = new WhDamagedRcdExample();
        example.createCriteria().andSkuCodeEqualTo(skuCode).andWarehouseCodeEqualTo(warehouseCode);
        // Ordering by id is what makes dealDamaged consume records from the lowest id upward.
        example.setOrderByClause("id");
        return whDamagedRcdMapper.selectByExample(example);
    }

    @Override
    public List<WhDamagedRcd> findDamagedRcdByCond(WhDamagedRcdCond cond) {
        return whDamagedRcdMapper.findDamagedRcdByCond(cond);
    }

    /**
     * Keyed by warehouse code.
     */
    @Override
    public Map<String, List<WhWastedRcd>> findWastedRcdBySkuCode(String skuCode) {
        WhWastedRcdExample example = new WhWastedRcdExample();
        example.createCriteria().andSkuCodeEqualTo(skuCode);
        Map<String, List<WhWastedRcd>> map = new LinkedHashMap<String, List<WhWastedRcd>>();
        for (WhWastedRcd rcd : whWastedRcdMapper.selectByExample(example)) {
            map.computeIfAbsent(rcd.getWarehouseCode(), k -> new ArrayList<WhWastedRcd>()).add(rcd);
        }
        return map;
    }

    @Override
    public List<WhWastedRcd> findWastedRcdBySkuCodeAndWarehouseCode(String skuCode, String warehouseCode) {
        // Unlike the damaged lookup, no order clause is set, so rows come back in whatever order
        // the query yields them.
        WhWastedRcdExample example = new WhWastedRcdExample();
        example.createCriteria().andSkuCodeEqualTo(skuCode).andWarehouseCodeEqualTo(warehouseCode);
        return whWastedRcdMapper.selectByExample(example);
    }

    /**
     * Takes the quantity out of the damaged records of the SKU in the warehouse, oldest first,
     * and fails when they hold less.
     */
    @Override
    @Transactional
    public boolean dealDamaged(String skuCode, String warehouseCode, Integer quantities, String commandCode) throws Exception {
        int left = quantities;
        for (WhDamagedRcd rcd : findDamagedRcdBySkuCodeAndWarehouseCode(skuCode, warehouseCode)) {
            if (left == 0) {
                break;
            }
            // Example: asking for 5 against records holding 3, 0 and 4 takes 3 from the first. It
            // skips the second because taken is 0, takes 2 from the third (leaving it at 2), and
            // then stops with left at 0.
            int taken = Math.min(left, rcd.getQuantity());
            if (taken <= 0) {
                continue;
            }
            // A fresh object carries only the id, the new quantity and the command code. The
            // selective update therefore leaves the record's other columns as they are and stamps
            // the given command code on it.
            WhDamagedRcd update = new WhDamagedRcd();
            update.setId(rcd.getId());
            update.setQuantity(rcd.getQuantity() - taken);
            update.setCommandCode(commandCode);
            whDamagedRcdMapper.updateByPrimaryKeySelective(update);
            left -= taken;
        }
        // This is reached when the records together hold less than was asked. For example, asking
        // for 5 from records totalling 3 leaves 2 and throws WH0001, naming the warehouse and SKU.
        // The updates made in the loop have already been issued by this point.
        if (left > 0) {
            throw new WarehouseException("WH0001", String.format("[%s][%s]不良品数量不足", warehouseCode, skuCode));
        }
        return true;
    }
}
