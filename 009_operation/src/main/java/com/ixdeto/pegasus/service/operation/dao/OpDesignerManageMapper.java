/*
 * MyBatis mapper for OpDesignerManage rows. It offers Example and Long-key CRUD plus a condition
 * search and a count that both take an OpDesignerCondVO.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpDesignerManage;
import com.ixdeto.pegasus.service.operation.model.OpDesignerManageExample;
import com.ixdeto.pegasus.service.operation.vo.OpDesignerCondVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpDesignerManageMapper {
    int countByExample(OpDesignerManageExample example);

    int deleteByExample(OpDesignerManageExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpDesignerManage record);

    int insertSelective(OpDesignerManage record);

    List<OpDesignerManage> selectByExample(OpDesignerManageExample example);

    OpDesignerManage selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpDesignerManage record, @Param("example") OpDesignerManageExample example);

    int updateByExample(@Param("record") OpDesignerManage record, @Param("example") OpDesignerManageExample example);

    int updateByPrimaryKeySelective(OpDesignerManage record);

    int updateByPrimaryKey(OpDesignerManage record);

    /**
     * Returns full OpDesignerManage models, not VOs, and reads its filter fields through the cond
     * prefix.
     */
    List<OpDesignerManage> queryDesignerManage(@Param("cond") OpDesignerCondVO cond);

    /**
     * Pass the same cond as queryDesignerManage so the count matches that list. The return is a
     * primitive int, so a null result would make MyBatis throw.
     */
    int countDesignerManage(@Param("cond") OpDesignerCondVO cond);

}
