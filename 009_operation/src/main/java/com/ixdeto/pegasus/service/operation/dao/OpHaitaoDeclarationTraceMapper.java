/*
 * Gives row access to declaration trace records keyed by Long id, with the generated CRUD and
 * Example methods and two packageId queries. The lookup takes packageId as a Long, while the check
 * takes it as an Integer together with status and type, all bound by name. Both return lists, so
 * callers test for emptiness rather than null.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpHaitaoDeclarationTrace;
import com.ixdeto.pegasus.service.operation.model.OpHaitaoDeclarationTraceExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpHaitaoDeclarationTraceMapper {
    int countByExample(OpHaitaoDeclarationTraceExample example);

    int deleteByExample(OpHaitaoDeclarationTraceExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpHaitaoDeclarationTrace record);

    int insertSelective(OpHaitaoDeclarationTrace record);

    List<OpHaitaoDeclarationTrace> selectByExample(OpHaitaoDeclarationTraceExample example);

    /**
     * Returns null when no row has the id. If more than one row matches, MyBatis throws.
     */
    OpHaitaoDeclarationTrace selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpHaitaoDeclarationTrace record, @Param("example") OpHaitaoDeclarationTraceExample example);

    int updateByExample(@Param("record") OpHaitaoDeclarationTrace record, @Param("example") OpHaitaoDeclarationTraceExample example);

    int updateByPrimaryKeySelective(OpHaitaoDeclarationTrace record);

    int updateByPrimaryKey(OpHaitaoDeclarationTrace record);
    
    //通过业务id查询
	List<OpHaitaoDeclarationTrace> selectByPackageId(@Param("packageId") Long packageId);
	
	//检查业务id和业务类型
	List<OpHaitaoDeclarationTrace> isOpHaitaoDeclarationTrace(@Param("packageId") Integer packageId,@Param("status") Integer status,@Param("type") Integer type);
}
