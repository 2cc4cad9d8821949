/*
 * Maps TPicsBackUp rows through MyBatis by Integer primary key only, with insert, select, update
 * and delete statements.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.TPicsBackUp;

import org.springframework.stereotype.Repository;

@Repository
public interface TPicsBackUpMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TPicsBackUp record);

    int insertSelective(TPicsBackUp record);

    /**
     * Returns null when no row has this id.
     */
    TPicsBackUp selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TPicsBackUp record);

    int updateByPrimaryKey(TPicsBackUp record);
}
