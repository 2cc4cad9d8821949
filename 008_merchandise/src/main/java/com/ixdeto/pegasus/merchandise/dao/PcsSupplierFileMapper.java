/*
 * Declares MyBatis mapper operations on supplier file rows: count, delete, insert, select and
 * update, by primary key or by an example criteria object, plus a per-supplier lookup that returns
 * view objects. No SQL is attached here, so each call runs the statement MyBatis binds to its
 * method name.
 */
package com.ixdeto.pegasus.merchandise.dao;

import com.ixdeto.pegasus.merchandise.model.PcsSupplierFile;
import com.ixdeto.pegasus.merchandise.model.PcsSupplierFileExample;
import com.ixdeto.pegasus.merchandise.vo.PcsSupplierFileVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PcsSupplierFileMapper {
    int countByExample(PcsSupplierFileExample example);

    int deleteByExample(PcsSupplierFileExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(PcsSupplierFile record);

    int insertSelective(PcsSupplierFile record);

    List<PcsSupplierFile> selectByExample(PcsSupplierFileExample example);

    PcsSupplierFile selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") PcsSupplierFile record, @Param("example") PcsSupplierFileExample example);

    int updateByExample(@Param("record") PcsSupplierFile record, @Param("example") PcsSupplierFileExample example);

    int updateByPrimaryKeySelective(PcsSupplierFile record);

    int updateByPrimaryKey(PcsSupplierFile record);

    List<PcsSupplierFileVO> selectBySupplierId(@Param("supplierId") Integer supplierId);
}
