/*
 * Reads and saves warehouse groups, attaching related physical and logical warehouses looked up
 * through WhInfoService when detail is asked for. findByCond is the base for findAll, findAllMap
 * and the lookup by physical warehouse code. findById serves the lookup by warehouse code and,
 * through it, findWhGroupMap. Detail costs two extra WhInfoService calls per group, made one group
 * at a time. findById and findByCond attach physical warehouses under different rules, so the same
 * group can come back with different relations filled.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.cond.WhWarehouseGroupCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhWarehouseGroupMapper;
import com.ixdeto.pegasus.service.warehouse.model.WhWarehouse;
import com.ixdeto.pegasus.service.warehouse.service.WhInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhWarehouseGroupService;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseGroupVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import page.Pagination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Warehouse groups and the logical warehouses in them.
 */
@Service("whWarehouseGroupService")
public class WhWarehouseGroupServiceImpl implements WhWarehouseGroupService {

    @Autowired
    private WhWarehouseGroupMapper whWarehouseGroupMapper;

    @Autowired
    private WhInfoService whInfoService;

    @Override
    public List<WhWarehouseGroupVO> findByCond(WhWarehouseGroupCond cond, boolean isDetail) {
        List<WhWarehouseGroupVO> list = whWarehouseGroupMapper.findByCond(cond);
        // Without detail, neither relation is set on the groups. With detail, each group gets its
        // physical warehouses and then its logical warehouses.
        if (isDetail) {
            for (WhWarehouseGroupVO group : list) {
                group.setRelatePhysicalWarehouses(whInfoService.findPhysicalWarehouseByGroupId(Collections.singletonList(group.getId())));
                fillWarehouses(group);
            }
        }
        return list;
    }

    @Override
    public List<WhWarehouseGroupVO> findWarehouseGroupByWhCodes(WhWarehouseGroupCond cond) {
        return whWarehouseGroupMapper.findWarehouseGroupByWhCodes(cond);
    }

    @Override
    public WhWarehouseGroupVO findWarehouseGroupByWhCode(String warehouseCode, boolean isDetail) {
        WhWarehouse warehouse = whInfoService.findWarehouseByCode(warehouseCode);
        // An unknown warehouse code gives null. Otherwise the group is loaded by the warehouse's
        // group id with the same detail flag.
        return warehouse == null ? null : findById(warehouse.getWarehouseGroupId(), isDetail);
    }

    @Override
    public WhWarehouseGroupVO findWarehouseGroupByPhyWhCode(String phyWhCode, boolean isDetail) {
        WhWarehouseGroupCond cond = new WhWarehouseGroupCond();
        cond.setRelatePhyWhCodes(Collections.singletonList(phyWhCode));
        // When several groups relate to the physical warehouse, only the first one the query
        // returns is used; none gives null.
        List<WhWarehouseGroupVO> list = findByCond(cond, isDetail);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<WhWarehouseGroupVO> findByCodeOrName(String whGroupNameOrCode) {
        return whWarehouseGroupMapper.findByCodeOrName(whGroupNameOrCode);
    }

    @Override
    public Pagination<WhWarehouseGroupVO> findByCondPage(WhWarehouseGroupCond cond) {
        Pagination<WhWarehouseGroupVO> page = new Pagination<WhWarehouseGroupVO>(cond.getCurrpage(), cond.getPagenum());
        // The total comes from a count with the same condition, while the rows come from
        // findByCond. No detail is filled on these rows.
        page.setRecord(whWarehouseGroupMapper.countByCond(cond));
        page.setResultList(whWarehouseGroupMapper.findByCond(cond));
        return page;
    }

    @Override
    public Map<Long,WhWarehouseGroupVO> findAllMap(boolean isDetail) {
        Map<Long, WhWarehouseGroupVO> map = new LinkedHashMap<Long, WhWarehouseGroupVO>();
        for (WhWarehouseGroupVO group : findAll(isDetail)) {
            // Keyed by group id in the order findAll returns the groups; a repeated id would keep
            // the later group.
            map.put(group.getId(), group);
        }
        return map;
    }

    @Override
    public Map<String,WhWarehouseGroupVO> findWhGroupMap(List<String> whCodeList) {
        Map<String, WhWarehouseGroupVO> map = new HashMap<String, WhWarehouseGroupVO>();
        for (String whCode : whCodeList) {
            // One lookup per code, without detail. A code with no warehouse maps to null, and a
            // repeated code overwrites its own entry.
            map.put(whCode, findWarehouseGroupByWhCode(whCode, false));
        }
        return map;
    }

    @Override
    public List<WhWarehouseGroupVO> findAll(boolean isDetail) {
        // An empty condition object is used to fetch all groups, so the mapper's query for an
        // unset condition decides which groups count as all.
        return findByCond(new WhWarehouseGroupCond(), isDetail);
    }

    @Override
    public WhWarehouseGroupVO findById(Long id, boolean isDetail) {
        WhWarehouseGroupVO group = whWarehouseGroupMapper.findById(id);
        if (group != null) {
            // Physical warehouses are attached whenever the group exists, even without detail.
            // Logical warehouses are attached only with detail.
            group.setRelatePhysicalWarehouses(whInfoService.findPhysicalWarehouseByGroupId(Collections.singletonList(id)));
        }
        if (group != null && isDetail) {
            fillWarehouses(group);
        }
        return group;
    }

    @Override
    public List<WhWarehouseGroupVO> findByIds(List<Long> ids) {
        List<WhWarehouseGroupVO> list = new ArrayList<WhWarehouseGroupVO>();
        for (Long id : ids) {
            WhWarehouseGroupVO group = whWarehouseGroupMapper.findById(id);
            // Ids with no group are dropped, so the result can be shorter than the input. Order
            // follows the input, and no relations are filled.
            if (group != null) {
                list.add(group);
            }
        }
        return list;
    }

    @Override
    public boolean saveOrUpdate(WhWarehouseGroupVO warehouseGroup) {
        // A null id means insert. Any other id means a selective update of that row, which returns
        // false when no row has the id.
        if (warehouseGroup.getId() == null) {
            return whWarehouseGroupMapper.insertSelective(warehouseGroup) > 0;
        }
        return whWarehouseGroupMapper.updateByPrimaryKeySelective(warehouseGroup) > 0;
    }

    /**
     * Sets the group's logical warehouses from its id. The callers decide when detail is wanted.
     */
    private void fillWarehouses(WhWarehouseGroupVO group) {
        group.setRelateWarehouses(whInfoService.findWarehouseByGroupId(group.getId()));
    }
}
