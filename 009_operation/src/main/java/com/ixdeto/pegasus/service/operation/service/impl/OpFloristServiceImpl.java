/*
 * Replaces and searches florist records: an import empties the table and batch-inserts the given
 * list, and a search lists florists, optionally filtered by name.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.utils.SQLUtils;
import com.ixdeto.pegasus.service.operation.dao.OpFloristMapper;
import com.ixdeto.pegasus.service.operation.model.OpFlorist;
import com.ixdeto.pegasus.service.operation.model.OpFloristExample;
import com.ixdeto.pegasus.service.operation.service.OpFloristService;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opFloristService")
public class OpFloristServiceImpl implements OpFloristService {
    
    @Autowired
    private OpFloristMapper opFloristMapper;

    @Override
    public int batchImportFlorists(List<OpFlorist> florists) {
        // 先清空原表中的数据，再批量导入
        opFloristMapper.truncateFlorists();
        // The truncate must come first so the imported list replaces the existing rows rather than
        // adding to them; the number returned is what batchInsert reports.
        return opFloristMapper.batchInsert(florists);
    }

    @Override
    public List<OpFlorist> findAllFlorists(String term) {
        OpFloristExample example = new OpFloristExample();
        // A null or empty term leaves the example without criteria, so no name filter applies;
        // otherwise the name must match the pattern built by SQLUtils.allLike.
        if (StringUtils.isNotEmpty(term)) {
            example.createCriteria().andNameLike(SQLUtils.allLike(term));
        }
        return opFloristMapper.selectByExample(example);
    }

}
