/*
 * Reads department configuration rows and triggers a channel-to-department synchronization through
 * OpFinanceDepartmentConfigMapper. The lookup builds one criteria set: an optional name-contains
 * filter plus a fixed usage flag of 1.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.pegasus.service.operation.dao.OpFinanceDepartmentConfigMapper;
import com.ixdeto.pegasus.service.operation.model.OpFinanceDepartmentConfig;
import com.ixdeto.pegasus.service.operation.model.OpFinanceDepartmentConfigExample;
import com.ixdeto.pegasus.service.operation.service.OpFinanceDepartmentConfigService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opFinanceDepartmentConfigService")
public class OpFinanceDepartmentConfigServiceImpl implements OpFinanceDepartmentConfigService{

    @Autowired
    OpFinanceDepartmentConfigMapper opFinanceDepartmentConfigMapper;

    @Override
    public List<OpFinanceDepartmentConfig> findAllReciveDepartment(String nameLike) {
        OpFinanceDepartmentConfigExample example=new OpFinanceDepartmentConfigExample();
        OpFinanceDepartmentConfigExample.Criteria c=example.createCriteria();
        // A blank name adds no name filter; otherwise the text is wrapped in percent signs for a
        // contains match, so "ab" matches "xaby".
        if (StringUtils.isNotBlank(nameLike))c.andDepartmentNameLike("%"+nameLike+"%");
        // Every lookup restricts to rows whose usage flag equals 1.
        c.andIsUesedEqualTo(1);
        return opFinanceDepartmentConfigMapper.selectByExample(example);
    }

    @Override
    public int jobSynchronizeChannelToDepartment() {
        // Returns whatever count the mapper's synchronization statement reports.
        return opFinanceDepartmentConfigMapper.synchronizeChannelToDepartment();
    }

}
