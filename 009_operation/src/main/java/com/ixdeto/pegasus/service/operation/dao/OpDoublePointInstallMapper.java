/*
 * Declares the MyBatis mapper for OpDoublePointInstall rows, with generic example and Integer
 * primary-key CRUD plus one filtered lookup.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpDoublePointInstall;
import com.ixdeto.pegasus.service.operation.model.OpDoublePointInstallExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpDoublePointInstallMapper {
	
    int countByExample(OpDoublePointInstallExample example);

    int deleteByExample(OpDoublePointInstallExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(OpDoublePointInstall record);

    int insertSelective(OpDoublePointInstall record);

    List<OpDoublePointInstall> selectByExample(OpDoublePointInstallExample example);

    /**
     * Returns null when no row has the id.
     */
    OpDoublePointInstall selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") OpDoublePointInstall record, @Param("example") OpDoublePointInstallExample example);

    int updateByExample(@Param("record") OpDoublePointInstall record, @Param("example") OpDoublePointInstallExample example);

    int updateByPrimaryKeySelective(OpDoublePointInstall record);

    int updateByPrimaryKey(OpDoublePointInstall record);

    /**
     * The filter reuses the entity type itself, exposed to the statement as cond, so any criterion
     * the statement reads comes from a model instance rather than from a separate condition class.
     */
    List<OpDoublePointInstall> findByCond( @Param("cond") OpDoublePointInstall opDoublePointInstall);
}
