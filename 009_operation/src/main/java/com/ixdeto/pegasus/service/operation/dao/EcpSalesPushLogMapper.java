/*
 * MyBatis mapper for EcpSalesPushLog records addressed by a composite EcpSalesPushLogKey. Besides
 * the usual operations by example it has two custom statements: a condition search that returns
 * EcpSalesPushLogVO view objects, and a remark write keyed by store name and SKU code.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.cond.OpEcpPushErrorCond;
import com.ixdeto.pegasus.service.operation.model.EcpSalesPushLog;
import com.ixdeto.pegasus.service.operation.model.EcpSalesPushLogExample;
import com.ixdeto.pegasus.service.operation.model.EcpSalesPushLogKey;
import com.ixdeto.pegasus.service.operation.vo.thirdparty.EcpSalesPushLogVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface EcpSalesPushLogMapper {

    int countByExample(EcpSalesPushLogExample example);

    int deleteByExample(EcpSalesPushLogExample example);

    /**
     * Delete and select by key both take the whole EcpSalesPushLogKey object rather than a single
     * value.
     */
    int deleteByPrimaryKey(EcpSalesPushLogKey key);

    int insert(EcpSalesPushLog record);

    int insertSelective(EcpSalesPushLog record);

    List<EcpSalesPushLog> selectByExample(EcpSalesPushLogExample example);

    EcpSalesPushLog selectByPrimaryKey(EcpSalesPushLogKey key);

    int updateByExampleSelective(@Param("record") EcpSalesPushLog record, @Param("example") EcpSalesPushLogExample example);

    int updateByExample(@Param("record") EcpSalesPushLog record, @Param("example") EcpSalesPushLogExample example);

    int updateByPrimaryKeySelective(EcpSalesPushLog record);

    int updateByPrimaryKey(EcpSalesPushLog record);

    /**
     * The condition is bound under the name cond, so the SQL reads its fields through that prefix.
     */
    List<EcpSalesPushLogVO> findByCond(@Param("cond") OpEcpPushErrorCond cond);

    int addEcpSalesPushLogRemark(@Param("storeName") String storeName, @Param("skuCode") String skuCode, @Param("remark") String remark);
}
