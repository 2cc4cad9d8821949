/*
 * Gives MyBatis access to WhWmsMoveStorehouseBarcode records, with CRUD by primary key or by a
 * WhWmsMoveStorehouseBarcodeExample. One finder returns WhWmsMoveStorehouseBarcodeVO rows for a
 * WhWmsMoveStorehouseBarcodeCond, and write methods return affected row counts.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsMoveStorehouseBarcodeCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsMoveStorehouseBarcode;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsMoveStorehouseBarcodeExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveStorehouseBarcodeVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsMoveStorehouseBarcodeMapper {
    int countByExample(WhWmsMoveStorehouseBarcodeExample example);

    int deleteByExample(WhWmsMoveStorehouseBarcodeExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsMoveStorehouseBarcode record);

    int insertSelective(WhWmsMoveStorehouseBarcode record);

    List<WhWmsMoveStorehouseBarcode> selectByExample(WhWmsMoveStorehouseBarcodeExample example);

    WhWmsMoveStorehouseBarcode selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsMoveStorehouseBarcode record, @Param("example") WhWmsMoveStorehouseBarcodeExample example);

    int updateByExample(@Param("record") WhWmsMoveStorehouseBarcode record, @Param("example") WhWmsMoveStorehouseBarcodeExample example);

    int updateByPrimaryKeySelective(WhWmsMoveStorehouseBarcode record);

    int updateByPrimaryKey(WhWmsMoveStorehouseBarcode record);

    List<WhWmsMoveStorehouseBarcodeVO> listWhWmsMoveStorehouseBarcodeVOsByCond(@Param(value="cond") WhWmsMoveStorehouseBarcodeCond cond);
}
