/*
 * MyBatis mapper for WhInvOccupy rows. Besides the example-based CRUD set, it offers occupancy
 * lookups by sku code, by warehouse code or by both, releases of occupancy tied to reference
 * codes, and updates of occupancy type and reference code. Map-typed parameters pass named values
 * that the statements read by key, so callers must use the keys those statements expect.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhInvOccupy;
import com.ixdeto.pegasus.service.warehouse.model.WhInvOccupyExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvQttVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhSkuInvQttVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseInvQttVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface WhInvOccupyMapper {
    int countByExample(WhInvOccupyExample example);

    int deleteByExample(WhInvOccupyExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhInvOccupy record);

    int insertSelective(WhInvOccupy record);

    List<WhInvOccupy> selectByExample(WhInvOccupyExample example);

    WhInvOccupy selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhInvOccupy record, @Param("example") WhInvOccupyExample example);

    int updateByExample(@Param("record") WhInvOccupy record, @Param("example") WhInvOccupyExample example);

    int updateByPrimaryKeySelective(WhInvOccupy record);

    int updateByPrimaryKey(WhInvOccupy record);


    /**
     * 通过skuCode查询占用数量
     */
    List<WhWarehouseInvQttVO> findOccupyQttBySkuCode(String skuCode);

    /**
     * The return type is primitive int, so if the statement yields no value MyBatis throws instead
     * of returning 0.
     */
    int findOccupyQttBySkuCodeAndWarehouseCode(Map<String, String> params);

    List<WhSkuInvQttVO> findOccupyQttByWarehouseCode(String warehouseCode);

    int releaseOccupation(@Param("occupyType") Integer occupyType, @Param("referenceCode") String referenceCode);

    List<WhSkuInvQttVO> findOccupyQttBySkuCodesAndWarehouseCode(Map<String, Object> params);

    /**
     * MyBatis builds the map from the result rows, keyed by each row's channelCode. If two rows
     * share a channelCode, say both are "A", only one entry remains under "A".
     */
    @MapKey("channelCode")
    Map<String, WhInvQttVO> findOccupyQttBySkuCode_IPOS(Map<String, Object> params);

    int updateOccupyType(WhInvOccupy whInvOccupy);

    /**
     * The reference codes reach the statement as referenceCodes, and the Integer result is the row
     * count reported for that one statement.
     */
    Integer releaseJitPackageOccupy(@Param("referenceCodes") List<String> referenceCodes);

    /*
    * 查询预占单关联单据的状态
    * */
    Integer findReferenceCodeStatus(@Param("referenceCode")String referenceCode);

    /*
    * 单独库存释放的方法
    * */
    int releaseOccupy(WhInvOccupy record);

    /**
     * The statement reads the values in this String map by their keys, so the caller must use the
     * key names the statement expects.
     */
    int updateReferenceCode(Map<String,String> params);

    List<String> findPackageSkuCodeByPackageCode(@Param("packageCode")String packageCode);

}
