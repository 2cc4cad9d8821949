/*
 * Declares the MyBatis calls on connect turnover box rows: the usual id- and Example-based
 * operations, plus an update driven only by a turnover box number and a count query taken for a
 * single connect id.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectTurnoverBox;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectTurnoverBoxExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsConnectTurnoverBoxMapper {
    int countByExample(WhWmsConnectTurnoverBoxExample example);

    int deleteByExample(WhWmsConnectTurnoverBoxExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsConnectTurnoverBox record);

    int insertSelective(WhWmsConnectTurnoverBox record);

    List<WhWmsConnectTurnoverBox> selectByExample(WhWmsConnectTurnoverBoxExample example);

    WhWmsConnectTurnoverBox selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsConnectTurnoverBox record, @Param("example") WhWmsConnectTurnoverBoxExample example);

    int updateByExample(@Param("record") WhWmsConnectTurnoverBox record, @Param("example") WhWmsConnectTurnoverBoxExample example);

    int updateByPrimaryKeySelective(WhWmsConnectTurnoverBox record);

    int updateByPrimaryKey(WhWmsConnectTurnoverBox record);

    /**
     * Takes only the turnover box number, bound as turnoverBoxNo for the mapped statement; the int
     * is the affected row count.
     */
    int updateByPhysicalWarehouseCodeAndBoxNo(@Param("turnoverBoxNo") String turnoverBoxNo);

    /**
     * 查询连板下单箱任务数量
     * @param connectId
     * @return
     */
    int findPickCommandCount(@Param("connectId") Long connectId);

}
