/*
 * Declares MyBatis operations on WhWmsConnectInfo rows: generic CRUD by example or key, a status
 * change over a set of ids, per-warehouse counts, a parameterless lookup, a distribution update,
 * and a condition query with its count. The two cond methods take one unannotated object whose
 * properties MyBatis exposes directly.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsConnectInfoCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectInfo;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectInfoExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectCountInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectCountVO;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

public interface WhWmsConnectInfoMapper {
    int countByExample(WhWmsConnectInfoExample example);

    int deleteByExample(WhWmsConnectInfoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsConnectInfo record);

    int insertSelective(WhWmsConnectInfo record);

    List<WhWmsConnectInfo> selectByExample(WhWmsConnectInfoExample example);

    WhWmsConnectInfo selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsConnectInfo record, @Param("example") WhWmsConnectInfoExample example);

    int updateByExample(@Param("record") WhWmsConnectInfo record, @Param("example") WhWmsConnectInfoExample example);

    int updateByPrimaryKeySelective(WhWmsConnectInfo record);

    int updateByPrimaryKey(WhWmsConnectInfo record);

    /**
     * The ids come as a Set, so duplicates are gone before binding. The before and after status
     * values are bound alongside them, and the int is the changed row count.
     */
    int connectStatusTransform(@Param("connectIds") Set<Long> connectIds,@Param("beforeStatus")Integer beforeStatus,@Param("afterStatus")Integer afterStatus);

    List<WhWmsConnectCountInfoVO> countUnfinishedConnect(@Param("physicalWarehouseCode") String physicalWarehouseCode);

    List<WhWmsConnectInfo> findNeedHandleConnect();

    List<WhWmsConnectCountVO> connectCount(@Param("physicalWarehouseCode") String physicalWarehouseCode);

    int connectDistribute(@Param("physicalWarehouseCode") String physicalWarehouseCode,
                          @Param("connectType") String connectType,
                          @Param("amount") Integer per,
                          @Param("includeSkuCode") String includeSkuCode);

    List<WhWmsConnectInfo> findByCond(WhWmsConnectInfoCond cond);

    Integer countFindByCond(WhWmsConnectInfoCond cond);
}
