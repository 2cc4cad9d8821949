/*
 * Maps WhPhysicalWarehouse rows through MyBatis and links them to warehouse groups and warehouse
 * codes. Beyond the example-driven CRUD, one call attaches a set of physical codes to a group, and
 * another call takes only the group id. A series of lookups resolves physical warehouses from
 * warehouse codes, a single code, a name-or-code text, or a list of types. Most collection lookups
 * hand the collection to the SQL under a @Param name. findPhysicalWarehouseByType and
 * findPhysicalWhByWarehouseCodes take an unnamed List, which MyBatis exposes to the SQL as list.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhPhysicalWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhPhysicalWarehouseExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhPhysicalWarehouseVO;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * Spring stereotype marking the interface as a data-access component.
 */
@Repository
public interface WhPhysicalWarehouseMapper {
    int countByExample(WhPhysicalWarehouseExample example);

    int deleteByExample(WhPhysicalWarehouseExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhPhysicalWarehouse record);

    int insertSelective(WhPhysicalWarehouse record);

    List<WhPhysicalWarehouse> selectByExample(WhPhysicalWarehouseExample example);

    WhPhysicalWarehouse selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhPhysicalWarehouse record, @Param("example") WhPhysicalWarehouseExample example);

    int updateByExample(@Param("record") WhPhysicalWarehouse record, @Param("example") WhPhysicalWarehouseExample example);

    int updateByPrimaryKeySelective(WhPhysicalWarehouse record);

    int updateByPrimaryKey(WhPhysicalWarehouse record);

    /**
     * Takes a Set, so each physical code reaches the SQL only once even if the caller gathered
     * duplicates. The int is the update count.
     */
    int physicalWarehouseRelateWarehouseGroup(@Param("physicalWarehouseCodes") Set<String> physicalWarehouseCodes, @Param("warehouseGroupId")Long warehouseGroupId);

    /**
     * Takes no physical codes, so its scope is set by warehouseGroupId alone. The int is the
     * number of rows it changed.
     */
    int physicalWarehouseRelieveWarehouseGroup(@Param("warehouseGroupId")Long warehouseGroupId);

    @Deprecated
    WhPhysicalWarehouse findPhysicalWarehouseByWarehouse(String warehouse);

    WhPhysicalWarehouse findPhysicalWarehouseByCode(@Param("code") String code);

    /**
     * 根据逻辑仓库编码查出物理仓库
     * @param set
     * @return
     */
    List<WhPhysicalWarehouse> findPhysicalWarehouseByWarehouseCodes(@Param("set") Set<String> set);

    /**
     * 根据逻辑仓库编码查出关联的物理仓库
     * @param warehouseCode
     * @return
     */
    List<WhPhysicalWarehouseVO> findPhysicalWarehouseByWarehouseCode(@Param("warehouseCode") String warehouseCode);

    /**
     * 根据物理仓库编码查出其所属逻辑仓库
     * @param code
     * @return
     */
    List<WhPhysicalWarehouseVO> findPhysicalWarehouseVOAndWarehouseGroupByPhyCode(@Param("code") String code);

    /**
     *根据逻辑仓库编码查出能执行该逻辑仓库中品相(入/出库)的所有物理仓库
     * @param warehouseCode
     * @param inOrOut
     * @param skuStatus
     * @return
     */
    List<WhPhysicalWarehouseVO> findRelatePhysicalWarehouseByWarehousCode(@Param("warehouseCode") String warehouseCode,@Param("InOrOut") Integer inOrOut,@Param("skuStatus") Integer skuStatus);

    /**
     * 根据物理仓库名称或编码查询,但不包括UKKY...(dev,Test业务仓库)因为防止错误数据混入生产业务
     * @param nameOrCode
     * @return
     */
    List<WhPhysicalWarehouse> findPhysicalWarehouseByNameCode(@Param("nameOrCode") String nameOrCode);

    /**
     * 查询所有仓库
     * @param nameOrCode
     * @return
     */
    List<WhPhysicalWarehouse> findNewPhysicalWarehouseByNameOrCode(@Param("nameOrCode") String nameOrCode);

    /**
     * 根据逻辑仓库编码查出物理仓库
     * @param set
     * @return
     */
    List<WhPhysicalWarehouse> findPhysicalWarehouseByWarehouseCodesNew(@Param("set") Set<String> set);
    /**
     * 根据物理仓库的类型查询物理仓库
     */
    List<WhPhysicalWarehouse> findPhysicalWarehouseByType(List<Integer> types);
    /**
     * 根据逻辑仓库编码查询
     */
    List<WhPhysicalWarehouse> findPhysicalWhByWarehouseCodes(List<String> list);

    /**
     * 查询所有仓库分页
     * @param cond
     * @return
     */
    List<WhPhysicalWarehouseVO> listOffLinePhysicalWarehouse(@Param("cond")WhPhysicalWarehouseVO cond);
}
