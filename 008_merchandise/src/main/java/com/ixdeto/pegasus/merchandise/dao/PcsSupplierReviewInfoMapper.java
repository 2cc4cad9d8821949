/*
 * Declares MyBatis mapper operations on supplier review info rows: example-based and primary-key
 * count, delete, insert, select and update, plus a lookup of one review record by supplier. Each
 * call runs the statement MyBatis binds to its method name.
 */
package com.ixdeto.pegasus.merchandise.dao;

import com.ixdeto.pegasus.merchandise.model.PcsSupplierReviewInfo;
import com.ixdeto.pegasus.merchandise.model.PcsSupplierReviewInfoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PcsSupplierReviewInfoMapper {
    int countByExample(PcsSupplierReviewInfoExample example);

    int deleteByExample(PcsSupplierReviewInfoExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(PcsSupplierReviewInfo record);

    int insertSelective(PcsSupplierReviewInfo record);

    List<PcsSupplierReviewInfo> selectByExample(PcsSupplierReviewInfoExample example);

    PcsSupplierReviewInfo selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") PcsSupplierReviewInfo record, @Param("example") PcsSupplierReviewInfoExample example);

    int updateByExample(@Param("record") PcsSupplierReviewInfo record, @Param("example") PcsSupplierReviewInfoExample example);

    int updateByPrimaryKeySelective(PcsSupplierReviewInfo record);

    int updateByPrimaryKey(PcsSupplierReviewInfo record);

    /**
     * Returns a single record, so MyBatis yields null when no row matches and throws if the
     * statement returns more than one row.
     */
    PcsSupplierReviewInfo selectBySupplierId(@Param("supplierId") Long supplierId);
}
