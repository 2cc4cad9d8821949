/*
 * MyBatis mapper for OpJDExpressMessage rows that offers CRUD by Long key or by
 * OpJDExpressMessageExample criteria. Selects and updates come in plain and WithBLOBs forms, and a
 * batch method moves a list of ids from one process status to another.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpJDExpressMessage;
import com.ixdeto.pegasus.service.operation.model.OpJDExpressMessageExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpJDExpressMessageMapper {
    int countByExample(OpJDExpressMessageExample example);

    int deleteByExample(OpJDExpressMessageExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpJDExpressMessage record);

    int insertSelective(OpJDExpressMessage record);

    List<OpJDExpressMessage> selectByExampleWithBLOBs(OpJDExpressMessageExample example);

    List<OpJDExpressMessage> selectByExample(OpJDExpressMessageExample example);

    OpJDExpressMessage selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpJDExpressMessage record, @Param("example") OpJDExpressMessageExample example);

    int updateByExampleWithBLOBs(@Param("record") OpJDExpressMessage record, @Param("example") OpJDExpressMessageExample example);

    int updateByExample(@Param("record") OpJDExpressMessage record, @Param("example") OpJDExpressMessageExample example);

    int updateByPrimaryKeySelective(OpJDExpressMessage record);

    int updateByPrimaryKeyWithBLOBs(OpJDExpressMessage record);

    int updateByPrimaryKey(OpJDExpressMessage record);
    
    int batchUpdateProcessStatus(@Param("ids")List<Long> ids,@Param("oldStatus") Integer oldStatus,@Param("newStatus") Integer newStatus);
}
