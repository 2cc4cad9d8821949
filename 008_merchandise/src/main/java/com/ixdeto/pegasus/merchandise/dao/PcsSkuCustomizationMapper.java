/*
 * Declares the MyBatis data-access operations for SKU customization rows: count, delete, insert,
 * select and update, either by primary key or by a PcsSkuCustomizationExample criteria object,
 * plus a lookup by code that returns a view object directly. PcsSkuCustomizationDomainImpl uses
 * insertSelective, updateByPrimaryKeySelective and findByCode.
 */
package com.ixdeto.pegasus.merchandise.dao;

import com.ixdeto.pegasus.merchandise.model.PcsSkuCustomization;
import com.ixdeto.pegasus.merchandise.model.PcsSkuCustomizationExample;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCustomizationVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PcsSkuCustomizationMapper {
    int countByExample(PcsSkuCustomizationExample example);

    int deleteByExample(PcsSkuCustomizationExample example);

    int deleteByPrimaryKey(Long id);

    int insert(PcsSkuCustomization record);

    int insertSelective(PcsSkuCustomization record);

    List<PcsSkuCustomization> selectByExample(PcsSkuCustomizationExample example);

    PcsSkuCustomization selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") PcsSkuCustomization record, @Param("example") PcsSkuCustomizationExample example);

    int updateByExample(@Param("record") PcsSkuCustomization record, @Param("example") PcsSkuCustomizationExample example);

    int updateByPrimaryKeySelective(PcsSkuCustomization record);

    int updateByPrimaryKey(PcsSkuCustomization record);

    PcsSkuCustomizationVO findByCode(String code);
}
