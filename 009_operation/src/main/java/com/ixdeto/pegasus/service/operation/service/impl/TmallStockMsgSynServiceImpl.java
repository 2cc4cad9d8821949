/*
 * Writes and pages the log rows of stock messages. A save fills in the create time only when the
 * caller gave none. The page query counts all rows first and fetches a page only when there is
 * something to show. A single row is read by id and converted into a VO. From the condition
 * object, only the page number and page size reach the queries.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.github.pagehelper.PageHelper;
import com.ixdeto.common.Pagination;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.pegasus.service.operation.cond.TmallStockMsgSynCond;
import com.ixdeto.pegasus.service.operation.dao.TmallStockMsgSynMapper;
import com.ixdeto.pegasus.service.operation.model.TmallStockMsgSyn;
import com.ixdeto.pegasus.service.operation.model.TmallStockMsgSynExample;
import com.ixdeto.pegasus.service.operation.service.TmallStockMsgSynService;
import com.ixdeto.pegasus.service.operation.vo.TmallStockMsgSynVO;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The log of stock messages synchronised to Tmall.
 */
@Service("tmallStockMsgSynService")
public class TmallStockMsgSynServiceImpl implements TmallStockMsgSynService {

    @Autowired
    private TmallStockMsgSynMapper tmallStockMsgSynMapper;

    @Override
    public Boolean saveTmallStockMsgSyn(TmallStockMsgSyn param) {
        // A create time supplied by the caller is kept, so a row can carry a time earlier than its
        // insert.
        if (param.getCreateTime() == null) {
            param.setCreateTime(new Date());
        }
        return tmallStockMsgSynMapper.insertSelective(param) > 0;
    }

    /**
     * One page of the log, newest first.
     */
    @Override
    public Pagination<TmallStockMsgSynVO> findTmallStockMsgSynByCond(TmallStockMsgSynCond param) {
        Pagination<TmallStockMsgSynVO> page = new Pagination<>(param.getCurrpage(), param.getPagenum());
        TmallStockMsgSynExample example = new TmallStockMsgSynExample();
        example.setOrderByClause("id desc");
        // The count runs before startPage and the example has no criteria, so it covers the whole
        // table.
        int total = tmallStockMsgSynMapper.countByExample(example);
        page.setRecord(total);
        if (total > 0) {
            // startPage applies only to the next query on this thread, so it must sit directly
            // before selectByExample. Its count is off because the total is already known.
            // Example: page 3 with size 20 fetches the 41st to 60th rows by descending id.
            PageHelper.startPage(param.getCurrpage(), param.getPagenum(), false);
            page.setResultList(BeanUtil.buildListFrom(tmallStockMsgSynMapper.selectByExample(example), TmallStockMsgSynVO.class));
        }
        return page;
    }

    @Override
    public TmallStockMsgSynVO findDetailById(Long param) {
        TmallStockMsgSyn row = tmallStockMsgSynMapper.selectByPrimaryKey(param);
        // A missing id gives null.
        return row == null ? null : BeanUtil.buildFrom(row, TmallStockMsgSynVO.class);
    }
}
