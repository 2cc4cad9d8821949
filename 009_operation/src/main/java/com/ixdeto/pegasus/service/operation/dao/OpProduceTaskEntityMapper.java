/*
 * Declares the MyBatis mapper for produce tasks, with Long-keyed and Example-based CRUD and list
 * and count queries that share a request object. It also has lookups keyed by package code, a list
 * insert, two statistics queries that share one condition type, and an argument-free listing. A
 * method with a single object argument and no @Param lets the statement read that object's
 * properties directly. Integer results can come back null, where a primitive int would throw
 * instead.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.domain.OpProduceTaskCond;
import com.ixdeto.pegasus.service.operation.domain.ProduceTaskStatisticsCond;
import com.ixdeto.pegasus.service.operation.model.OpProduceTaskEntity;
import com.ixdeto.pegasus.service.operation.model.OpProduceTaskEntityExample;
import com.ixdeto.pegasus.service.operation.vo.OpProduceTaskCondVO;
import com.ixdeto.pegasus.service.operation.vo.OpProduceTaskVO;
import com.ixdeto.pegasus.service.operation.vo.TaskStatisticsDataVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpProduceTaskEntityMapper {
    int countByExample(OpProduceTaskEntityExample example);

    int deleteByExample(OpProduceTaskEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpProduceTaskEntity record);

    int insertSelective(OpProduceTaskEntity record);

    List<OpProduceTaskEntity> selectByExample(OpProduceTaskEntityExample example);

    OpProduceTaskEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpProduceTaskEntity record, @Param("example") OpProduceTaskEntityExample example);

    int updateByExample(@Param("record") OpProduceTaskEntity record, @Param("example") OpProduceTaskEntityExample example);

    int updateByPrimaryKeySelective(OpProduceTaskEntity record);

    int updateByPrimaryKey(OpProduceTaskEntity record);
    
    /**
     * Takes the same request type as countProduceTaskByStatus. The two are separate statements, so
     * their filters must match for the count to describe this list.
     */
    List<OpProduceTaskVO> getProduceTaskByStatus(OpProduceTaskCondVO req);
    
    /**
     * Returns Integer rather than int, so a null from the statement reaches the caller instead of
     * throwing.
     */
    Integer countProduceTaskByStatus(OpProduceTaskCondVO req);

    /**
     * Takes a single String argument, which the statement can reference under any placeholder
     * name.
     */
    Integer getTaskByPackageCode(String packageCode);
    
    OpProduceTaskVO getPackageDesAndSrcChannel(String packageCode);
    
    /**
     * The codes are bound as packageCodes for iteration in the statement.
     */
    List<OpProduceTaskEntity> getProduceTaskByPackageCodes(@Param("packageCodes") List<String> packageCodes);

    /**
     * The list is bound explicitly as list. The Integer is the count MyBatis reports.
     */
    Integer batchInsert(@Param("list") List<OpProduceTaskEntity> list);
    
    Integer getProduceTaskCountByStatus(OpProduceTaskCond cond);
    
    /**
     * Returns TaskStatisticsDataVO rows. getStatisticsDetailByCond takes the same condition but
     * returns entity rows.
     */
    List<TaskStatisticsDataVO> getStatisticsDataByCond(ProduceTaskStatisticsCond cond);
    
    List<OpProduceTaskEntity> getStatisticsDetailByCond(ProduceTaskStatisticsCond cond);
    
    List<OpProduceTaskEntity> getTaskInfoForCancelPackage(String packageCode);

    List<OpProduceTaskVO> getTaskDetailByPackageCode(String packageCode);
    
    /**
     * Takes only a record, so every value the statement matches on or writes comes from that
     * record's properties.
     */
    Integer updateByPackageCodeSelective(OpProduceTaskEntity record);
    
    /**
     * Returns one entity for the id, or null when no row matches.
     */
    OpProduceTaskEntity selectByTaskIdWithSkus(Long id);
    
    /**
     * Takes no arguments and returns an empty list when nothing matches.
     */
    List<OpProduceTaskVO> findCanceledPackageTaskNotCanceled();
    
}
