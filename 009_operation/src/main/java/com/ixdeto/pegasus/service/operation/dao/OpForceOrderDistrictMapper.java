/*
 * Gives row access to district records keyed by Long id. Beside the generated CRUD and Example
 * methods it offers a batch insert and a lookup that returns OpForceOrderDistrictVO rows for a
 * configId.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpForceOrderDistrict;
import com.ixdeto.pegasus.service.operation.model.OpForceOrderDistrictExample;
import com.ixdeto.pegasus.service.operation.vo.OpForceOrderDistrictVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpForceOrderDistrictMapper {
    int countByExample(OpForceOrderDistrictExample example);

    int deleteByExample(OpForceOrderDistrictExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpForceOrderDistrict record);

    int insertSelective(OpForceOrderDistrict record);

    List<OpForceOrderDistrict> selectByExample(OpForceOrderDistrictExample example);

    OpForceOrderDistrict selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpForceOrderDistrict record, @Param("example") OpForceOrderDistrictExample example);

    int updateByExample(@Param("record") OpForceOrderDistrict record, @Param("example") OpForceOrderDistrictExample example);

    int updateByPrimaryKeySelective(OpForceOrderDistrict record);

    int updateByPrimaryKey(OpForceOrderDistrict record);

    /**
     * The list is bound explicitly as list, which is the name MyBatis would give a lone List
     * anyway. The int is the row count the batch statement reports.
     */
    int batchInsertOpForceOrderDistrict(@Param("list")List<OpForceOrderDistrict> list);
    
    /**
     * The configId is bound by name. The call returns an empty list, not null, when nothing
     * matches.
     */
    List<OpForceOrderDistrictVO> findDistrictVOByConfigId(@Param("configId") Long configId);

}
