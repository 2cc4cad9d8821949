/*
 * Customs record rows of one SKU code for a customs type; the list may hold several rows or none.
 */
package com.ixdeto.pegasus.merchandise.dao;

import com.ixdeto.pegasus.merchandise.vo.PcsSkuCustomsRecordInfoVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PcsSkuCustomsRecordInfoMapper {

	List<PcsSkuCustomsRecordInfoVO> selectBySkuCode(@Param("skuCode") String skuCode, @Param("customsType") Integer customsType);
}
