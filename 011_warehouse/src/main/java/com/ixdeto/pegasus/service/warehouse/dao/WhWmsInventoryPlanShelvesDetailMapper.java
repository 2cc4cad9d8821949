/*
 * Gives MyBatis access to WhWmsInventoryPlanShelvesDetail rows, with CRUD by primary key or by a
 * WhWmsInventoryPlanShelvesDetailExample. One batch lookup takes a list of plan-shelves ids, bound
 * under the name planShelvesIds, and returns detail VOs for all of them in one call.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsInventoryPlanShelvesDetail;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsInventoryPlanShelvesDetailExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsInventoryPlanShelvesDetailVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsInventoryPlanShelvesDetailMapper {
    int countByExample(WhWmsInventoryPlanShelvesDetailExample example);

    int deleteByExample(WhWmsInventoryPlanShelvesDetailExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsInventoryPlanShelvesDetail record);

    int insertSelective(WhWmsInventoryPlanShelvesDetail record);

    List<WhWmsInventoryPlanShelvesDetail> selectByExample(WhWmsInventoryPlanShelvesDetailExample example);

    /**
     * MyBatis returns null when no row matches the id and throws when the statement yields more
     * than one row, so callers must allow for a null result for an unknown id.
     */
    WhWmsInventoryPlanShelvesDetail selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsInventoryPlanShelvesDetail record,
            @Param("example") WhWmsInventoryPlanShelvesDetailExample example);

    int updateByExample(@Param("record") WhWmsInventoryPlanShelvesDetail record,
            @Param("example") WhWmsInventoryPlanShelvesDetailExample example);

    int updateByPrimaryKeySelective(WhWmsInventoryPlanShelvesDetail record);

    int updateByPrimaryKey(WhWmsInventoryPlanShelvesDetail record);
    
    //通过WhWmsInventoryPlanShelvesId 查 WhWmsInventoryPlanShelvesDetailVO列表 
    List<WhWmsInventoryPlanShelvesDetailVO> findInventoryPlanShelvesDetailByPlanShelvesId(@Param("planShelvesIds")List<Long> planShelvesIds);
    
}
