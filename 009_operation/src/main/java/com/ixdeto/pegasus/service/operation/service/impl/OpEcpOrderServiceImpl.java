/*
 * Passes sales push log requests to one mapper: condition lookups return view objects straight
 * from it, an update first copies the view object into the entity type and then updates
 * selectively by primary key, and remarks are written by store name and SKU code.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.pegasus.service.operation.cond.OpEcpPushErrorCond;
import com.ixdeto.pegasus.service.operation.dao.EcpSalesPushLogMapper;
import com.ixdeto.pegasus.service.operation.model.EcpSalesPushLog;
import com.ixdeto.pegasus.service.operation.service.OpEcpOrderService;
import com.ixdeto.pegasus.service.operation.vo.thirdparty.EcpSalesPushLogVO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opEcpOrderService")
public class OpEcpOrderServiceImpl implements OpEcpOrderService {

    @Autowired private EcpSalesPushLogMapper ecpSalesPushLogMapper;

    @Override public List<EcpSalesPushLogVO> findByCond(OpEcpPushErrorCond cond) {
        return ecpSalesPushLogMapper.findByCond(cond);
    }

    @Override public int updateEcpSalesPushLog(EcpSalesPushLogVO ecpSalesPushLogVO) {
        // The returned int is the mapper's affected-row count, so zero means no record matched the
        // key.
        return ecpSalesPushLogMapper.updateByPrimaryKeySelective((EcpSalesPushLog) BeanUtil
            .buildFrom(ecpSalesPushLogVO, EcpSalesPushLog.class));
    }

    @Override
    public int addEcpSalesPushLogRemark(String storeName, String skuCode, String remark) {
        return ecpSalesPushLogMapper.addEcpSalesPushLogRemark(storeName,skuCode,remark);
    }
}
