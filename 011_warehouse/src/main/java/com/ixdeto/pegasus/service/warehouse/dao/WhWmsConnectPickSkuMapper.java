/*
 * Declares MyBatis operations on WhWmsConnectPickSku rows: generic CRUD by example or key, a
 * finish update from a record, a batch insert of VOs, and a batch cancel by ids. It also covers a
 * count per operator and physical warehouse, and a VO lookup by connect ids.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectPickSku;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectPickSkuExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhCountVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectPickSkuVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsConnectPickSkuMapper {
    int countByExample(WhWmsConnectPickSkuExample example);

    int deleteByExample(WhWmsConnectPickSkuExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsConnectPickSku record);

    int insertSelective(WhWmsConnectPickSku record);

    List<WhWmsConnectPickSku> selectByExample(WhWmsConnectPickSkuExample example);

    WhWmsConnectPickSku selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsConnectPickSku record, @Param("example") WhWmsConnectPickSkuExample example);

    int updateByExample(@Param("record") WhWmsConnectPickSku record, @Param("example") WhWmsConnectPickSkuExample example);

    int updateByPrimaryKeySelective(WhWmsConnectPickSku record);

    int updateByPrimaryKey(WhWmsConnectPickSku record);

    int connectPickskuFinishById(WhWmsConnectPickSku record);

    int batchInsert(List<WhWmsConnectPickSkuVO> list);

    int batchCancel(@Param("ids") List<Long> ids);

    List<WhCountVO> countConnectPickSku(@Param("operatorId") Long operatorId,
                                               @Param("physicalWarehouseCode") String physicalWarehouseCode);

    List<WhWmsConnectPickSkuVO> findListConnectPickSku(@Param("connectIds") List<Long> connectIds);
}
