/*
 * Looks up warehouse areas through example criteria on the mapper. The single-area lookups, by
 * type and code, by code, by name or by house type, return the first match or null through first.
 * getAreaHouseByType lists the areas of one type in sort_order, and both getHouseTypesByType and
 * getAreaHouseMapByType build their results from that ordered list.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.dao.WhWmsWarehouseAreaMapper;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsWarehouseArea;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsWarehouseAreaExample;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsWarehouseAreaService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Warehouse areas: each area has a type, a code, a name and the house type it stands for.
 */
@Service("whWmsWarehouseAreaService")
public class WhWmsWarehouseAreaServiceImpl implements WhWmsWarehouseAreaService {

    @Autowired
    private WhWmsWarehouseAreaMapper whWmsWarehouseAreaMapper;

    @Override
    public WhWmsWarehouseArea getAreaByType(String type, String code) {
        WhWmsWarehouseAreaExample example = new WhWmsWarehouseAreaExample();
        example.createCriteria().andTypeEqualTo(type).andCodeEqualTo(code);
        // When several areas match, only the first row is returned; this query sets no order
        // clause.
        return first(whWmsWarehouseAreaMapper.selectByExample(example));
    }

    @Override
    public List<WhWmsWarehouseArea> getAllArea() {
        return whWmsWarehouseAreaMapper.getAll();
    }

    @Override
    public WhWmsWarehouseArea getAreaByCode(String code) {
        WhWmsWarehouseAreaExample example = new WhWmsWarehouseAreaExample();
        example.createCriteria().andCodeEqualTo(code);
        return first(whWmsWarehouseAreaMapper.selectByExample(example));
    }

    @Override
    public List<String> getHouseTypesByType(String type) {
        List<String> houseTypes = new ArrayList<String>();
        for (WhWmsWarehouseArea area : getAreaHouseByType(type)) {
            // One entry per area in sort order, with repeated house types kept.
            houseTypes.add(area.getHouseType());
        }
        return houseTypes;
    }

    @Override
    public List<WhWmsWarehouseArea> getAreaHouseByType(String type) {
        WhWmsWarehouseAreaExample example = new WhWmsWarehouseAreaExample();
        example.createCriteria().andTypeEqualTo(type);
        // The order clause is passed as raw column text, sorting areas by their sort_order value.
        example.setOrderByClause("sort_order");
        return whWmsWarehouseAreaMapper.selectByExample(example);
    }

    /**
     * Keyed by house type, in sort order.
     */
    @Override
    public Map<String, WhWmsWarehouseArea> getAreaHouseMapByType(String type) {
        Map<String, WhWmsWarehouseArea> map = new LinkedHashMap<String, WhWmsWarehouseArea>();
        for (WhWmsWarehouseArea area : getAreaHouseByType(type)) {
            // A repeated house type replaces the earlier area but keeps the key's first position,
            // as a LinkedHashMap does on a repeated put.
            map.put(area.getHouseType(), area);
        }
        return map;
    }

    @Override
    public WhWmsWarehouseArea getAreaByName(String name) {
        WhWmsWarehouseAreaExample example = new WhWmsWarehouseAreaExample();
        example.createCriteria().andNameEqualTo(name);
        return first(whWmsWarehouseAreaMapper.selectByExample(example));
    }

    @Override
    public WhWmsWarehouseArea getAreaByHouseType(String houseType) {
        WhWmsWarehouseAreaExample example = new WhWmsWarehouseAreaExample();
        example.createCriteria().andHouseTypeEqualTo(houseType);
        return first(whWmsWarehouseAreaMapper.selectByExample(example));
    }

    private static <T> T first(List<T> list) {
        // A null or empty list gives null instead of throwing.
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
