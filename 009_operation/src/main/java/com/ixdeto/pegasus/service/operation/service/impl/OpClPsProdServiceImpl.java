/*
 * Wraps OpClPsProdMapper for a read-then-delete cycle. findMaxId gives the top id, and findByMaxId
 * reads rows for that bound. deleteByMaxId then removes every row whose id is at or below it, so
 * rows with larger ids survive. add fills in a missing creation time before the insert.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.pegasus.service.operation.dao.OpClPsProdMapper;
import com.ixdeto.pegasus.service.operation.model.OpClPsProd;
import com.ixdeto.pegasus.service.operation.model.OpClPsProdExample;
import com.ixdeto.pegasus.service.operation.service.OpClPsProdService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The change log of products that the storefront index picks up: rows are read and then removed
 * up to the largest id read.
 */
@Service("opClPsProdService")
public class OpClPsProdServiceImpl implements OpClPsProdService {

    @Autowired
    private OpClPsProdMapper opClPsProdMapper;

    @Override
    public Long findMaxId() {
        return opClPsProdMapper.findMaxId();
    }

    @Override
    public Integer add(OpClPsProd prod) {
        // A creation time set by the caller is kept; only null is replaced by the current time.
        if (prod.getCreateTime() == null) {
            prod.setCreateTime(new Date());
        }
        return opClPsProdMapper.insertSelective(prod);
    }

    @Override
    public List<OpClPsProd> findByMaxId(Long maxId) {
        return opClPsProdMapper.findByMaxId(maxId);
    }

    @Override
    public boolean deleteByMaxId(Long maxId) {
        OpClPsProdExample example = new OpClPsProdExample();
        example.createCriteria().andIdLessThanOrEqualTo(maxId);
        // For example, with maxId 5 and rows 3, 6 and 9, only row 3 is deleted and the result is
        // true. With no id at or below maxId, the result is false.
        return opClPsProdMapper.deleteByExample(example) > 0;
    }
}
