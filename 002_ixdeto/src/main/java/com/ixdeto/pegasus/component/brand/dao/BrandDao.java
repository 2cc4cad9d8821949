/*
 * Declares the brand table operations that MyBatis binds to mapped statements: counts, deletes,
 * inserts, selects and updates either by an example filter or by primary key, plus a filtered list
 * query that returns BrandCond rows.
 */
package com.ixdeto.pegasus.component.brand.dao;

import com.ixdeto.pegasus.component.brand.domain.Brand;
import com.ixdeto.pegasus.component.brand.domain.BrandCond;
import com.ixdeto.pegasus.component.brand.domain.BrandExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * MyBatis mapper of brands as domain objects; description is the large column the WithBLOBs
 * statements carry.
 */
public interface BrandDao {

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
	 * cond is the name the mapped statement uses for the filter, just as record and example are in
	 * the update methods.
	 */
	List<BrandCond> findBrandListByCond(@Param("cond") BrandCond brandCond);
}
