/*
 * Returns physical-warehouse relation VOs that match a filter VO, which statements reach under the
 * name cond.
 */
package com.ixdeto.pegasus.service.warehouse.dao.custom;

import com.ixdeto.pegasus.service.warehouse.vo.WhPhysicalWarehouseRelateWarehouseVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhPhysicalWarehouseRelateWarehouseCustomMapper {
	List<WhPhysicalWarehouseRelateWarehouseVO> findPhysicalWarehouseRelateByCond(@Param("cond") WhPhysicalWarehouseRelateWarehouseVO cond);
}
