/*
 * Gives row access to florist records keyed by Long id. Beside the generated CRUD and Example
 * methods it offers batchInsert and truncateFlorists, each running its same-named statement.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpFlorist;
import com.ixdeto.pegasus.service.operation.model.OpFloristExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpFloristMapper {
    int countByExample(OpFloristExample example);

    int deleteByExample(OpFloristExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpFlorist record);

    int insertSelective(OpFlorist record);

    List<OpFlorist> selectByExample(OpFloristExample example);

    OpFlorist selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpFlorist record, @Param("example") OpFloristExample example);

    int updateByExample(@Param("record") OpFlorist record, @Param("example") OpFloristExample example);

    int updateByPrimaryKeySelective(OpFlorist record);

    int updateByPrimaryKey(OpFlorist record);
    
    Integer batchInsert(List<OpFlorist> florists);
    
    Integer truncateFlorists();
}
