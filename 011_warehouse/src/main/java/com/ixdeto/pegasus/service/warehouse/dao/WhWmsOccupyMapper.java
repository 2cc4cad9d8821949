/*
 * Gives MyBatis access to WhWmsOccupy records, with CRUD by key or Example, plus one read and one
 * write that both take a WhWmsOccupyVO as their condition.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsOccupy;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsOccupyExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsOccupyVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsOccupyMapper {
    int countByExample(WhWmsOccupyExample example);

    int deleteByExample(WhWmsOccupyExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsOccupy record);

    int insertSelective(WhWmsOccupy record);

    List<WhWmsOccupy> selectByExample(WhWmsOccupyExample example);

    WhWmsOccupy selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsOccupy record, @Param("example") WhWmsOccupyExample example);

    int updateByExample(@Param("record") WhWmsOccupy record, @Param("example") WhWmsOccupyExample example);

    int updateByPrimaryKeySelective(WhWmsOccupy record);

    int updateByPrimaryKey(WhWmsOccupy record);

    /**
     * The VO serves only as the filter, bound as cond; getByCond returns entity rows, and
     * releaseOccupy takes the same kind of cond and returns the number of rows it affects.
     */
    List<WhWmsOccupy> getByCond(@Param("cond") WhWmsOccupyVO cond);

    int releaseOccupy(@Param("cond") WhWmsOccupyVO cond);
}
