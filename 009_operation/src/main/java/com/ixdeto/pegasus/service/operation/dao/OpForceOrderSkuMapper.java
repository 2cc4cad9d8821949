/*
 * Gives row access to SKU records keyed by Long id. Beside the generated CRUD and Example methods
 * it batch-inserts rows, lists strings, lists OpForceOrderSkuVO rows per configId, and reads
 * OpChannelSoVO and WhWmsExpressInfoVO single results from a code, id or name.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpForceOrderSku;
import com.ixdeto.pegasus.service.operation.model.OpForceOrderSkuExample;
import com.ixdeto.pegasus.service.operation.vo.OpChannelSoVO;
import com.ixdeto.pegasus.service.operation.vo.OpForceOrderSkuVO;
import com.ixdeto.wms.vo.WhWmsExpressInfoVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpForceOrderSkuMapper {
    int countByExample(OpForceOrderSkuExample example);

    int deleteByExample(OpForceOrderSkuExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpForceOrderSku record);

    int insertSelective(OpForceOrderSku record);

    List<OpForceOrderSku> selectByExample(OpForceOrderSkuExample example);

    int batchInsertOpForceOrderSku(@Param("list")List<OpForceOrderSku> list);
    
    OpForceOrderSku selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpForceOrderSku record, @Param("example") OpForceOrderSkuExample example);

    int updateByExample(@Param("record") OpForceOrderSku record, @Param("example") OpForceOrderSkuExample example);

    int updateByPrimaryKeySelective(OpForceOrderSku record);

    int updateByPrimaryKey(OpForceOrderSku record);
    
	List<String> selectOpForceOrderSku();
	
	OpChannelSoVO findOpChannelSoVOByCode (@Param("code")String code);
	
	/**
	 * The id is passed as a String, not a Long. Like the name lookup below, it returns null when
	 * no row matches and throws if more than one row does.
	 */
	WhWmsExpressInfoVO findwhWmsExpressInfoById (@Param("id")String id);
	
	WhWmsExpressInfoVO findwhWmsExpressInfoByName (@Param("name")String name);
	
	/**
	 * The configId is bound by name, and an empty list comes back when nothing matches, as with
	 * the district mapper's findDistrictVOByConfigId.
	 */
	List<OpForceOrderSkuVO> findSkuVOByConfigId(@Param("configId") Long configId);

}
