/*
 * Declares the brand data operations: count, delete, insert, select and update, either by primary
 * key or by a BrandExample filter, plus a condition search that returns BrandCond rows.
 */
package com.ixdeto.pegasus.component.brand.service;

import com.ixdeto.pegasus.component.brand.domain.Brand;
import com.ixdeto.pegasus.component.brand.domain.BrandCond;
import com.ixdeto.pegasus.component.brand.domain.BrandExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BrandService {

	int countByExample(BrandExample example);

	int deleteByExample(BrandExample example);

	int deleteByPrimaryKey(Integer id);

	int insert(Brand record);

	int insertSelective(Brand record);

	List<Brand> selectByExampleWithBLOBs(BrandExample example);

	List<Brand> selectByExample(BrandExample example);

	Brand selectByPrimaryKey(Integer id);

	int updateByExampleSelective(@Param("record") Brand record, @Param("example") BrandExample example);

	int updateByExampleWithBLOBs(@Param("record") Brand record, @Param("example") BrandExample example);

	int updateByExample(@Param("record") Brand record, @Param("example") BrandExample example);

	int updateByPrimaryKeySelective(Brand record);

	int updateByPrimaryKeyWithBLOBs(Brand record);

	int updateByPrimaryKey(Brand record);

	/**
	 * The BrandCond argument acts both as the filter and as the element type of the returned list.
	 */
	List<BrandCond> findBrandListByCond(@Param("cond") BrandCond brandCond);
}
