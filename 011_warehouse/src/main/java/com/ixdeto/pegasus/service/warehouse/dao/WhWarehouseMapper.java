/*
 * Declares the MyBatis mapper for WhWarehouse rows keyed by Long ids. It has example and
 * primary-key operations, linking and unlinking of warehouses to a warehouse group, and lookups by
 * code, name, physical warehouse code, sku status and type. Linking binds the code Set as
 * warehouseCodes and the group as warehouseGroupId. Lookups return WhWarehouse entities, except
 * that the two AndGroup methods return WhWarehouseVO and findGoodWarehouseCode returns plain code
 * strings. findWarehouseByNameCodeAndTypeFilter is marked @Deprecated, so the compiler warns its
 * callers.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.WhWarehouseCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhWarehouseExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface WhWarehouseMapper {
    int countByExample(WhWarehouseExample example);

    int deleteByExample(WhWarehouseExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWarehouse record);

    int insertSelective(WhWarehouse record);

    List<WhWarehouse> selectByExample(WhWarehouseExample example);

    WhWarehouse selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWarehouse record, @Param("example") WhWarehouseExample example);

    int updateByExample(@Param("record") WhWarehouse record, @Param("example") WhWarehouseExample example);

    int updateByPrimaryKeySelective(WhWarehouse record);

    int updateByPrimaryKey(WhWarehouse record);
    /**
     * 仓库关联仓库组
     * @param codeSet           仓库编码的集合
     * @param warehouseGroupId  仓库组id
     * @return
     */
    int warehouseRelateWarehouseGroup(@Param("warehouseCodes") Set<String> codeSet, @Param("warehouseGroupId")Long warehouseGroupId);

    /**
     * 解除仓库关联
     * @param warehouseGroupId  仓库组id
     * @return
     */
    int warehouseRelieveWarehouseGroup(@Param("warehouseGroupId")Long warehouseGroupId);

    List<WhWarehouse>  findWarehouseByCond(WhWarehouseCond condVo);

    List<WhWarehouseVO> findWarehouseAndGroupByWarehouseCode(@Param("warehouseCode") String warehouseCode);

    /**
     * Plural form of the lookup above; the List is bound as warehouseCodes so the statement can
     * refer to it by that name.
     */
    List<WhWarehouseVO> findWarehouseAndGroupByWarehouseCodes(@Param("warehouseCodes") List<String> warehouseCodes);

    List<WhWarehouse> findWarehouseByNameCodeAndType(@Param("nameOrCode") String nameOrCode, @Param("warehouseType") Integer warehouseType);


    /**
     * 根据名称或者code作为查询条件 模糊查询，支持排序  用于转换vo
     *
     * @param nameOrCode       名称或code
     * @param filterRuleType 需要过滤手动出库的数据，默认0 不过滤 1过滤 2过滤其他
     * @return 查询结果
     */
    @Deprecated
    List<WhWarehouse> findWarehouseByNameCodeAndTypeFilter(@Param("nameOrCode") String nameOrCode,
                                                           @Param("filterRuleType") Integer filterRuleType);

    List<WhWarehouse> findWarehouseByNameCode(@Param("nameOrCode") String nameOrCode);


    /**
     * noPage is a boxed Boolean, so a caller may pass null as well as true or false.
     */
    List<WhWarehouse> findGroupWarehouseByNameCode(@Param("nameOrCode") String nameOrCode, @Param("physicalWarehouseCode") String physicalWarehouseCode, @Param("noPage") Boolean noPage);

    List<WhWarehouse> findWarehouseByPhysicalCodeAndStatus(@Param("physicalCode") String physicalCode,
                                                           @Param("skuStatus") Integer skuStatus,@Param("relateType") Integer relateType);

    List<WhWarehouse> findGroupWarehouseSorted(@Param("phyWhCode") String phyWhCode, @Param("skuStatus") Integer skuStatus);

    List<WhWarehouse> listWarehousesByPhyCodeAndStatusFromGroup(@Param("physicalCode") String physicalCode, @Param("skuStatus") Integer skuStatus);

    /**
     * Returns a single warehouse, so MyBatis throws TooManyResultsException if more than one row
     * matches and returns null if none does.
     */
    WhWarehouse findDefaultInOrOutWarehouseByPhyWhCode(@Param("physicalWarehouseCode") String physicalWarehouseCode,
                                                       @Param("inOrOut") Integer inOrOut,
                                                       @Param("skuStatus") Integer skuStatus);

    WhWarehouse findWarehouseByCode(String warehouseCode);
    
    List<WhWarehouse> findWarehouseByCodes(List<String> warehouseCodes);
    
    List<String> findGoodWarehouseCode();
    

}
