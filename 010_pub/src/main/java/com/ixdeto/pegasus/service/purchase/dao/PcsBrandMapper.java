/*
 * Loads purchase-center brands by id through MyBatis, binding the list as ids.
 */
package com.ixdeto.pegasus.service.purchase.dao;

import com.ixdeto.pegasus.service.purchase.model.PcsBrand;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PcsBrandMapper {

	List<PcsBrand> selectByIds(@Param("ids") List<Long> ids);
}
