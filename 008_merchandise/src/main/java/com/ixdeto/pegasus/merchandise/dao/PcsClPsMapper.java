/*
 * Rows of changed SKU codes with a change source, added singly or in batch: selectMaxId supplies
 * the bound that selectUpToId and deleteUpToId take.
 */
package com.ixdeto.pegasus.merchandise.dao;

import com.ixdeto.pegasus.merchandise.model.PcsClPs;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PcsClPsMapper {

	Long selectMaxId();

	int insert(PcsClPs record);

	int insertSkuCodes(@Param("skuCodes") List<String> skuCodes, @Param("changeSource") Integer changeSource);

	List<PcsClPs> selectUpToId(Long maxId);

	int deleteUpToId(Long maxId);
}
