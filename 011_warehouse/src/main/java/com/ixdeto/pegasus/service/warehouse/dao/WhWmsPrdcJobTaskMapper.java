/*
 * MyBatis mapper for production job task rows. It offers the usual CRUD, either by primary key or
 * by an Example criteria object, plus custom queries driven by a condition object. Some queries
 * take lists of job codes and return per-job aggregates as column maps, and some lookups return
 * raw column maps for a job, its lines or a SKU.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsPrdcJobTaskCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsPrdcJobTask;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsPrdcJobTaskExample;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface WhWmsPrdcJobTaskMapper {
    int countByExample(WhWmsPrdcJobTaskExample example);

    int deleteByExample(WhWmsPrdcJobTaskExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsPrdcJobTask record);

    int insertSelective(WhWmsPrdcJobTask record);

    List<WhWmsPrdcJobTask> selectByExample(WhWmsPrdcJobTaskExample example);

    WhWmsPrdcJobTask selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsPrdcJobTask record, @Param("example") WhWmsPrdcJobTaskExample example);

    int updateByExample(@Param("record") WhWmsPrdcJobTask record, @Param("example") WhWmsPrdcJobTaskExample example);

    int updateByPrimaryKeySelective(WhWmsPrdcJobTask record);

    int updateByPrimaryKey(WhWmsPrdcJobTask record);
    
    /**
     * Both condition queries bind the condition under the name cond; the Page variant returns
     * entities the same way as the plain one.
     */
    List<WhWmsPrdcJobTask> getPrdcJobTaskByCond(@Param("cond") WhWmsPrdcJobTaskCond cond);
    
    List<WhWmsPrdcJobTask> getPrdcJobTaskByCondPage(@Param("cond") WhWmsPrdcJobTaskCond cond);

	/** 获取生产单获取生产单加工中或加工失败执行次数等 */
    List<Map<String, Object>> getWmsPrdcJobTaskProcessingInfo(@Param("prdcJobCodes") List<String> prdcJobCodes);
    
	/** 获取生产单完成状态加工总次数 */
    List<Map<String, Object>> getWmsPrdcJobTaskFinishedInfo(@Param("prdcJobCodes") List<String> prdcJobCodes);

    /**
     * Returns one row as a map keyed by column name or alias; MyBatis returns null when the query
     * finds no row.
     */
    Map<String, Object> getPrdcJobInfo(@Param("prdcJobCode") String prdcJobCode);

    List<Map<String, Object>> getPrdcJobLineInfos(@Param("prdcJobCode") String prdcJobCode);

    /**
     * With a primitive int return, the statement must yield a value: a null result makes MyBatis
     * throw rather than give zero.
     */
    int getCountByCond(@Param("cond") WhWmsPrdcJobTaskCond cond);
    
    /** 根据sku代码获取pcs内部条码、长宽高等 */
    Map<String, Object> getPcsSkuInfoBySkuCode(@Param("skuCode") String skuCode);
    
    /** 获得生产商品实际数量 */
    List<Map<String, Object>> getWmsPrdcJobTaskFinishedRealAmount(@Param("prdcJobCodes") List<String> prdcJobCodes);
}
