/*
 * Reads and writes warehouse shelf rows through one mapper. Lookups by code all pass through the
 * list-by-codes method, which runs a single IN query. The single-code variant takes its first hit,
 * and the map variant keys the hits by code. The paged query pairs a count query with the list
 * query; the plain condition query reuses that list query, and the no-page variant uses a separate
 * one.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsHouseShelvesCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsHouseShelvesMapper;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsHouseShelves;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsHouseShelvesExample;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsHouseShelvesService;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsHouseShelvesVO;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import page.Pagination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shelves (storage locations) of the physical warehouses.
 */
@Service("whWmsHouseShelvesService")
public class WhWmsHouseShelvesServiceImpl implements WhWmsHouseShelvesService {

    @Autowired
    private WhWmsHouseShelvesMapper whWmsHouseShelvesMapper;

    @Override
    public List<WhWmsHouseShelvesVO> getHouseShelvesByCond(WhWmsHouseShelvesCond whWmsHouseShelvesCond) {
        // Runs the same mapper list query as the paged listing below, but without the total count.
        return whWmsHouseShelvesMapper.getByCondPage(whWmsHouseShelvesCond);
    }

    @Override
    public WhWmsHouseShelvesVO getHouseShelvesByCode(String code) {
        // Goes through the list-by-codes path; if several shelves share the code, only the first
        // one returned is converted to a VO.
        List<WhWmsHouseShelves> list = getHouseShelvesByCode(Collections.singletonList(code));
        return list.isEmpty() ? null : BeanUtil.buildFrom(list.get(0), WhWmsHouseShelvesVO.class);
    }

    @Override
    public List<WhWmsHouseShelves> getHouseShelvesByCode(List<String> code) {
        // Empty input returns a new empty list before any criteria are built, so the IN criterion
        // never gets an empty value list.
        if (EmptyUtil.isEmpty(code)) {
            return new ArrayList<WhWmsHouseShelves>();
        }
        WhWmsHouseShelvesExample example = new WhWmsHouseShelvesExample();
        example.createCriteria().andCodeIn(code);
        return whWmsHouseShelvesMapper.selectByExample(example);
    }

    @Override
    public Map<String,WhWmsHouseShelves> getHouseShelvesMapByCode(List<String> code) {
        Map<String, WhWmsHouseShelves> map = new HashMap<String, WhWmsHouseShelves>();
        for (WhWmsHouseShelves shelves : getHouseShelvesByCode(code)) {
            // A later row with the same code overwrites an earlier one, so each code maps to the
            // last shelf returned for it.
            map.put(shelves.getCode(), shelves);
        }
        return map;
    }

    @Override
    public WhWmsHouseShelvesVO getHouseShelvesById(Integer id) {
        // A null id returns null at once; otherwise the Integer id is widened to long for the
        // primary-key lookup, and a missing row also gives null.
        WhWmsHouseShelves shelves = id == null ? null : whWmsHouseShelvesMapper.selectByPrimaryKey(id.longValue());
        return shelves == null ? null : BeanUtil.buildFrom(shelves, WhWmsHouseShelvesVO.class);
    }

    @Override
    public Boolean newHouseShelves(WhWmsHouseShelves whWmsHouseShelves) {
        // True when the insert affected a row.
        return whWmsHouseShelvesMapper.insertSelective(whWmsHouseShelves) > 0;
    }

    @Override
    public Boolean updateHouseShelves(WhWmsHouseShelves whWmsHouseShelves) {
        return whWmsHouseShelvesMapper.updateByPrimaryKeySelective(whWmsHouseShelves) > 0;
    }

    @Override
    public Pagination<WhWmsHouseShelvesVO> getHouseShelvesByCondPage(WhWmsHouseShelvesCond whWmsHouseShelvesCond) {
        // The total count and the page rows come from two queries that get the same condition
        // object.
        Pagination<WhWmsHouseShelvesVO> page = new Pagination<WhWmsHouseShelvesVO>(whWmsHouseShelvesCond.getCurrpage(), whWmsHouseShelvesCond.getPagenum());
        page.setRecord(whWmsHouseShelvesMapper.getCountByCond(whWmsHouseShelvesCond));
        page.setResultList(whWmsHouseShelvesMapper.getByCondPage(whWmsHouseShelvesCond));
        return page;
    }

    @Override
    public List<WhWmsHouseShelves> getHouseShelvesByCondNoPage(WhWmsHouseShelvesCond whWmsHouseShelvesCond) {
        return whWmsHouseShelvesMapper.getByCondNoPage(whWmsHouseShelvesCond);
    }

    @Override
    public List<WhWmsHouseShelves> getHouseShelvesLikeCode(String code) {
        // The pattern match happens in the mapper's query; the code is passed on unchanged.
        return whWmsHouseShelvesMapper.getHouseShelvesLikeCode(code);
    }
}
