/*
 * Creates double-point settings and rejects any whose validity period overlaps an existing record.
 * Settings are also listed by a condition object.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.pegasus.service.operation.dao.OpDoublePointInstallMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpDoublePointInstall;
import com.ixdeto.pegasus.service.operation.model.OpDoublePointInstallExample;
import com.ixdeto.pegasus.service.operation.service.OpDoublePointInstallService;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opDoublePointInstallService")
public class OpDoublePointInstallServiceImpl implements OpDoublePointInstallService {

    @Autowired
    OpDoublePointInstallMapper opDoublePointInstallMapper;

    @Override
    public Boolean create(OpDoublePointInstall install) {
        // 查找有效期与新设置重叠的已有记录
        OpDoublePointInstallExample example = new OpDoublePointInstallExample();
        // An existing record overlaps when it expires on or after the new start and becomes
        // available on or before the new end. Both bounds are inclusive, so an existing period of
        // days 1–10 blocks a new period of days 10–20.
        example.createCriteria().andExpiredDateGreaterThanOrEqualTo(install.getAvailableDate())
                .andAvailableDateLessThanOrEqualTo(install.getExpiredDate());
        List<OpDoublePointInstall> list = opDoublePointInstallMapper.selectByExample(example);
        if(CollectionUtils.isNotEmpty(list)){
            // The conflict is raised as an OperationException with code OP0004 rather than
            // returned as false, and nothing is inserted.
            throw new OperationException("OP0004", "有效期内存在重复数据，无法创建");
        }

        // The create time is set only after the overlap check passes. The result is true when the
        // insert affected at least one row.
        install.setCreateTime(new Date());
        return opDoublePointInstallMapper.insertSelective(install)>0;
    }

    @Override
    public List<OpDoublePointInstall> findByCond(OpDoublePointInstall cond) {
        return opDoublePointInstallMapper.findByCond(cond);
    }

}
