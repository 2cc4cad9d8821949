/*
 * Manages designer records: a paged query, lookup by id, create, update, status change and a name
 * search. Each write runs one mapper call inside a transaction. Every write method returns a
 * success response whatever the row count. New designers get status 1, the same value that
 * findAllDesigners filters on when it is given a search term.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.alibaba.dubbo.common.utils.StringUtils;
import com.ixdeto.common.PageQueryResp;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.SQLUtils;
import com.ixdeto.pegasus.service.operation.dao.OpDesignerManageMapper;
import com.ixdeto.pegasus.service.operation.model.OpDesignerManage;
import com.ixdeto.pegasus.service.operation.model.OpDesignerManageExample;
import com.ixdeto.pegasus.service.operation.service.OpDesignerManageService;
import com.ixdeto.pegasus.service.operation.vo.OpDesignerCondVO;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opDesignerManageService")
public class OpDesignerManageServiceImpl implements OpDesignerManageService{
    @Autowired
    private OpDesignerManageMapper opDesignerManageMapper;

    @Override
    public PageQueryResp<OpDesignerManage> queryDesignerManage(OpDesignerCondVO cond) {
        PageQueryResp<OpDesignerManage> page = new PageQueryResp<>();
        // The page number and size are echoed from cond. The paging itself happens in the mapper
        // query, which receives the same cond.
        page.setPageNo(cond.getCurrpage());
        page.setPageSize(cond.getPagenum());
        List<OpDesignerManage> list = opDesignerManageMapper.queryDesignerManage(cond);
        // An empty page returns without running the count, so totalCnt and beanList keep their
        // PageQueryResp defaults.
        if(CollectionUtils.isEmpty(list)) {
            return page;
        }
        int count = opDesignerManageMapper.countDesignerManage(cond);
        page.setTotalCnt(count);
        page.setBeanList(list);

        return page;
    }

    @Override
    public OpDesignerManage queryDesignerManageById(Long id) {
        return opDesignerManageMapper.selectByPrimaryKey(id);
    }

    @Override
    @Transactional
    public ServiceResp<Boolean> createDesigner(OpDesignerManage opDesignerManage) {
        // Status and create time are set here, overwriting any values the caller supplied.
        opDesignerManage.setStatus(1);
        opDesignerManage.setCreateTime(new Date());
        opDesignerManageMapper.insertSelective(opDesignerManage);
        return ServiceResp.newInstanceSuccess();
    }

    @Override
    @Transactional
    public ServiceResp<Boolean> updateDesigner(OpDesignerManage opDesignerManage) {
        // The affected-row count is ignored, so an unknown id still yields success.
        opDesignerManageMapper.updateByPrimaryKeySelective(opDesignerManage);
        return ServiceResp.newInstanceSuccess();
    }

    @Override
    @Transactional
    public ServiceResp<Boolean> processStatus(Long id, Integer status) {
        // Only id and status are set, so the selective update changes just the status column.
        OpDesignerManage opDesignerManage = new OpDesignerManage();
        opDesignerManage.setId(id);
        opDesignerManage.setStatus(status);
        opDesignerManageMapper.updateByPrimaryKeySelective(opDesignerManage);
        return ServiceResp.newInstanceSuccess();
    }

    @Override
    public List<OpDesignerManage> findAllDesigners(String term) {
        OpDesignerManageExample example = new OpDesignerManageExample();
        // A null or empty term adds no criteria and returns every designer of any status. A term
        // restricts results to status 1 and a name matching the SQLUtils.allLike pattern.
        if( StringUtils.isNotEmpty(term)){
            example.createCriteria().andDesignerNameLike(SQLUtils.allLike(term))
                    .andStatusEqualTo(1);
        }
        return opDesignerManageMapper.selectByExample(example);
    }
}
