/*
 * Reads, inserts and updates production job task material lines through one generated mapper.
 * Lines are looked up by id, by their own code or by the task code they belong to, and rows are
 * copied into VOs where a VO list is returned.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.dao.WhWmsPrdcJobTaskDetailMapper;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsPrdcJobTaskDetail;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsPrdcJobTaskDetailExample;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsPrdcJobTaskDetailService;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsPrdcJobTaskDetailVO;
import com.ixdeto.pegasus.util.comm.BeanUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Material lines of production job tasks.
 */
@Service("whWmsPrdcJobTaskDetailService")
public class WhWmsPrdcJobTaskDetailServiceImpl implements WhWmsPrdcJobTaskDetailService {

    @Autowired
    private WhWmsPrdcJobTaskDetailMapper whWmsPrdcJobTaskDetailMapper;

    /**
     * There is no condition to query by.
     */
    @Override
    public WhWmsPrdcJobTaskDetailVO getTaskTetailByCond() {
        throw new UnsupportedOperationException("getTaskTetailByCond takes no condition");
    }

    @Override
    public WhWmsPrdcJobTaskDetail getTaskDetailById(Long id) {
        return whWmsPrdcJobTaskDetailMapper.selectByPrimaryKey(id);
    }

    @Override
    public WhWmsPrdcJobTaskDetail getTaskDetailBycode(String code) {
        WhWmsPrdcJobTaskDetailExample example = new WhWmsPrdcJobTaskDetailExample();
        example.createCriteria().andCodeEqualTo(code);
        List<WhWmsPrdcJobTaskDetail> list = whWmsPrdcJobTaskDetailMapper.selectByExample(example);
        // With several rows of the same code the first returned is used; no order is set, so which
        // one that is depends on the database. No match gives null.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<WhWmsPrdcJobTaskDetailVO> getTaskDetailByTaskCode(String taskCode) {
        WhWmsPrdcJobTaskDetailExample example = new WhWmsPrdcJobTaskDetailExample();
        example.createCriteria().andTaskCodeEqualTo(taskCode);
        return BeanUtil.buildListFrom(whWmsPrdcJobTaskDetailMapper.selectByExample(example), WhWmsPrdcJobTaskDetailVO.class);
    }

    @Override
    public Boolean newTaskDetail(WhWmsPrdcJobTaskDetailVO taskDetailVO) {
        // Selective insert: null fields are left out of the statement, and the result is true when
        // a row was written.
        return whWmsPrdcJobTaskDetailMapper.insertSelective(taskDetailVO) > 0;
    }

    @Override
    @Transactional
    public Boolean newTaskDetail(List<WhWmsPrdcJobTaskDetailVO> taskDetailVO) {
        // Inserts one by one in list order inside a single transaction, so a runtime failure on
        // any row rolls back those already written.
        for (WhWmsPrdcJobTaskDetailVO detail : taskDetailVO) {
            whWmsPrdcJobTaskDetailMapper.insertSelective(detail);
        }
        return true;
    }

    @Override
    public Boolean updateTaskDetail(WhWmsPrdcJobTaskDetailVO taskDetail) {
        // Full update by key: every column is written, null fields included, unlike
        // updateTaskDetailPrimaryKeySelective below, which skips nulls.
        return whWmsPrdcJobTaskDetailMapper.updateByPrimaryKey(taskDetail) > 0;
    }

    @Override
    @Transactional
    public Boolean updateTaskDetailPrimaryKeySelective(WhWmsPrdcJobTaskDetailVO taskDetail) {
        return whWmsPrdcJobTaskDetailMapper.updateByPrimaryKeySelective(taskDetail) > 0;
    }
}
