/*
 * Declares the MyBatis calls on grade-of-quality barcode rows, addressed by Long id or filtered
 * with the matching Example criteria, each method running the statement mapped under its name.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsGradeOfQualityBarcode;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsGradeOfQualityBarcodeExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsGradeOfQualityBarcodeMapper {
    int countByExample(WhWmsGradeOfQualityBarcodeExample example);

    int deleteByExample(WhWmsGradeOfQualityBarcodeExample example);

    int deleteByPrimaryKey(Long id);

    /**
     * insert and insertSelective both take a whole record; the mapped statement for each decides
     * which fields become columns, and the int is the inserted row count.
     */
    int insert(WhWmsGradeOfQualityBarcode record);

    int insertSelective(WhWmsGradeOfQualityBarcode record);

    List<WhWmsGradeOfQualityBarcode> selectByExample(WhWmsGradeOfQualityBarcodeExample example);

    WhWmsGradeOfQualityBarcode selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsGradeOfQualityBarcode record, @Param("example") WhWmsGradeOfQualityBarcodeExample example);

    int updateByExample(@Param("record") WhWmsGradeOfQualityBarcode record, @Param("example") WhWmsGradeOfQualityBarcodeExample example);

    int updateByPrimaryKeySelective(WhWmsGradeOfQualityBarcode record);

    int updateByPrimaryKey(WhWmsGradeOfQualityBarcode record);
}
