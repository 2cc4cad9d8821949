/*
 * Loads purchase-center suppliers by id through MyBatis; the id list is bound as parameter ids.
 */
package com.ixdeto.pegasus.service.purchase.dao;

import com.ixdeto.pegasus.service.purchase.model.PcsSupplier;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PcsSupplierMapper {

	List<PcsSupplier> selectByIds(@Param("ids") List<Long> ids);
}
