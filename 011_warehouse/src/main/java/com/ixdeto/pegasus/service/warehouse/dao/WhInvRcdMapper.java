/*
 * MyBatis mapper for WhInvRcd rows. It adds to the generic CRUD calls a set of lookups by sku
 * code, warehouse code, warehouse code list or physical warehouse code, plus a WhInvRcdCond
 * search. Several lookups return the same VO types as the matching WhInvOccupyMapper lookups, such
 * as WhWarehouseInvQttVO per sku code and WhSkuInvQttVO per warehouse code.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.WhInvRcdCond;
import com.ixdeto.pegasus.service.warehouse.model.WhInvRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhInvRcdExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvQttVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvRcdVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhSkuInvQttVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseInvQttVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface WhInvRcdMapper {
    int countByExample(WhInvRcdExample example);

    int deleteByExample(WhInvRcdExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhInvRcd record);

    int insertSelective(WhInvRcd record);

    List<WhInvRcd> selectByExample(WhInvRcdExample example);

    WhInvRcd selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhInvRcd record, @Param("example") WhInvRcdExample example);

    int updateByExample(@Param("record") WhInvRcd record, @Param("example") WhInvRcdExample example);

    int updateByPrimaryKeySelective(WhInvRcd record);

    int updateByPrimaryKey(WhInvRcd record);

    List<WhWarehouseInvQttVO> findInvQttBySkuCode(String skuCode);

    /**
     * This method and findQttBySkuCode return primitive int, so a statement that yields no value
     * causes a MyBatis exception rather than a 0.
     */
    int findInvQttBySkuCodeAndWarehouseCode(Map<String, String> params);

    int findQttBySkuCode(Map<String, String> params);

    List<WhSkuInvQttVO> findSkuInvQttByWarehouseCode(String warehouseCode);

    List<WhSkuInvQttVO> findSkuInvQttByWarehouseCodes(List<String> warehouseCodeList);

    List<WhSkuInvQttVO> findSkuInvQttByPhysicalWarehouseCode(String physicalWarehouseCode);

    /**
     * Takes no arguments, so any filtering is fixed in the statement itself.
     */
    List<WhInvVO> calCanUseQtt();

    List<WhSkuInvQttVO>  findInvQttBySkuCodesAndWarehouseCode(Map<String, Object> params);

    List<WhInvRcdVO>  getInvRcdByCond(@Param("cond")WhInvRcdCond cond);


    /**
     * Returns a List of WhInvQttVO, whereas the WhInvOccupyMapper counterpart returns a map keyed
     * by channelCode.
     */
    List<WhInvQttVO> findInvQttBySkuCode_IPOS(Map<String, Object> params);

}
