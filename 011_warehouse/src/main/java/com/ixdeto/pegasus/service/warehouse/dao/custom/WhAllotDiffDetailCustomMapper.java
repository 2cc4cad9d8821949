/*
 * Bulk-inserts and reads allot difference details as VO objects; @Param binds the list as list and
 * the filter VO as cond, so statements reach filter fields with the cond. prefix.
 */
package com.ixdeto.pegasus.service.warehouse.dao.custom;

import com.ixdeto.pegasus.service.warehouse.vo.WhAllotDiffDetailVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhAllotDiffDetailCustomMapper {
    
    /**
     * 批量插入
     * @param list
     * @return
     */
    int batchInsert(@Param("list") List<WhAllotDiffDetailVO> list);
    
    /**
     * 根据条件查询
     * @param cond
     * @return
     */
    List<WhAllotDiffDetailVO> listAllotDiffDetailByCond(@Param("cond") WhAllotDiffDetailVO cond);

}
