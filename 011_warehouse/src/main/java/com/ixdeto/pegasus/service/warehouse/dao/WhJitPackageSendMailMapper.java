/*
 * Persists WhJitPackageSendMail records through MyBatis, with single-row operations keyed by a
 * Long id alongside bulk count, delete, select and update calls filtered by a
 * WhJitPackageSendMailExample.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhJitPackageSendMail;
import com.ixdeto.pegasus.service.warehouse.model.WhJitPackageSendMailExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhJitPackageSendMailMapper {
    int countByExample(WhJitPackageSendMailExample example);

    int deleteByExample(WhJitPackageSendMailExample example);

    /**
     * Returns the deleted-row count, so 0 means no row had the id, which callers can tell apart
     * from a removal.
     */
    int deleteByPrimaryKey(Long id);

    int insert(WhJitPackageSendMail record);

    int insertSelective(WhJitPackageSendMail record);

    List<WhJitPackageSendMail> selectByExample(WhJitPackageSendMailExample example);

    WhJitPackageSendMail selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhJitPackageSendMail record, @Param("example") WhJitPackageSendMailExample example);

    int updateByExample(@Param("record") WhJitPackageSendMail record, @Param("example") WhJitPackageSendMailExample example);

    int updateByPrimaryKeySelective(WhJitPackageSendMail record);

    int updateByPrimaryKey(WhJitPackageSendMail record);
}
