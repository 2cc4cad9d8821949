/*
 * Looks up warehouse groups by condition, by warehouse code, by physical warehouse code, by
 * code-or-name text, or by id or list of ids. It can also save or update one group. Several
 * lookups take an isDetail flag. findAllMap keys groups by Long, while findWhGroupMap keys them by
 * String for a given list of warehouse codes.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.WhWarehouseGroupCond;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseGroupVO;

import java.util.List;
import java.util.Map;

import page.Pagination;

/**
 * 仓库组服务接口
 */
public interface WhWarehouseGroupService {

    List<WhWarehouseGroupVO> findByCond(WhWarehouseGroupCond cond, boolean isDetail);

    /**
     * Takes a whole condition object despite the plural WhCodes name; the singular form takes one
     * code and returns one group.
     */
    List<WhWarehouseGroupVO> findWarehouseGroupByWhCodes(WhWarehouseGroupCond cond);

    WhWarehouseGroupVO findWarehouseGroupByWhCode(String warehouseCode, boolean isDetail);

    WhWarehouseGroupVO findWarehouseGroupByPhyWhCode(String phyWhCode, boolean isDetail);

    List<WhWarehouseGroupVO> findByCodeOrName(String whGroupNameOrCode);

    /**
     * Paged counterpart of findByCond, but it has no isDetail flag.
     */
    Pagination<WhWarehouseGroupVO> findByCondPage(WhWarehouseGroupCond cond);

    Map<Long,WhWarehouseGroupVO> findAllMap(boolean isDetail);

    Map<String,WhWarehouseGroupVO> findWhGroupMap(List<String> whCodeList);

    List<WhWarehouseGroupVO> findAll(boolean isDetail);

    WhWarehouseGroupVO findById(Long id, boolean isDetail);

    List<WhWarehouseGroupVO> findByIds(List<Long> ids);

    /**
     * One call covers both insert and update, returning a boolean outcome.
     */
    boolean saveOrUpdate(WhWarehouseGroupVO warehouseGroup);
}
