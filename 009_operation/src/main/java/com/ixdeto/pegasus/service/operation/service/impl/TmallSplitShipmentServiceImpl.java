/*
 * Saves and reads split-shipment rules as a three-level tree. The tree is a rule row, its detail
 * rows keyed by rule id, and SKU rows keyed by both the rule id and their detail row's id
 * (tsdrId). saveOrUpdate checks the channel and writes the rule. On an update it first deletes the
 * old SKUs and details, then inserts the given ones, all in one transaction. getDetail rebuilds
 * the tree by reading the details of the rule, then the SKUs of each detail. pageList leaves
 * paging to PageHelper through PageRowBounds, which holds the total once the query has run.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.github.pagehelper.PageRowBounds;
import com.ixdeto.common.Pagination;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.pegasus.service.operation.cond.TmallSplitShipmentCond;
import com.ixdeto.pegasus.service.operation.dao.TmallDouble11PresaleRuleDetailMapper;
import com.ixdeto.pegasus.service.operation.dao.TmallDouble11PresaleRuleMapper;
import com.ixdeto.pegasus.service.operation.dao.TmallDouble11PresaleSkuMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.TmallDouble11PresaleRule;
import com.ixdeto.pegasus.service.operation.model.TmallDouble11PresaleRuleDetail;
import com.ixdeto.pegasus.service.operation.model.TmallDouble11PresaleRuleDetailExample;
import com.ixdeto.pegasus.service.operation.model.TmallDouble11PresaleSku;
import com.ixdeto.pegasus.service.operation.model.TmallDouble11PresaleSkuExample;
import com.ixdeto.pegasus.service.operation.service.TmallSplitShipmentService;
import com.ixdeto.pegasus.service.operation.vo.thirdparty.TmallDouble11PresaleRuleDetailVO;
import com.ixdeto.pegasus.service.operation.vo.thirdparty.TmallSplitShipmentRuleSkuVO;
import com.ixdeto.pegasus.service.operation.vo.thirdparty.TmallSplitShipmentRuleVO;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Split-shipment rules of Tmall shops: a rule of a channel holds detail lines, each with its SKUs
 * (the tmall_double11_presale_* tables).
 */
@Service("tmallSplitShipmentService")
public class TmallSplitShipmentServiceImpl implements TmallSplitShipmentService {

    @Autowired
    private TmallDouble11PresaleRuleMapper ruleMapper;

    @Autowired
    private TmallDouble11PresaleRuleDetailMapper detailMapper;

    @Autowired
    private TmallDouble11PresaleSkuMapper skuMapper;

    /**
     * Saves the rule, then replaces its detail lines and their SKUs with the ones given.
     */
    @Override
    @Transactional
    public int saveOrUpdate(TmallSplitShipmentRuleVO vo) {
        // The check runs first, so a rule without a channel throws before anything is written.
        checkSplitShipmentRule(vo);
        TmallDouble11PresaleRule rule = BeanUtil.buildFrom(vo, TmallDouble11PresaleRule.class);
        int rows;
        // A null id means a new rule. The detail and SKU rows below take rule.getId() as their
        // ruleId, so they rely on the insert setting the generated key on rule.
        if (rule.getId() == null) {
            rule.setCreateTime(new Date());
            rows = ruleMapper.insertSelective(rule);
        } else {
            rule.setUpdateTime(new Date());
            rows = ruleMapper.updateByPrimaryKeySelective(rule);
            // SKUs are deleted before details because each SKU points at a detail through tsdrId.
            // With the inserts below, this makes the given lines replace the old ones instead of
            // adding to them. A runtime exception part-way rolls the whole save back under
            // @Transactional.
            skuMapper.deleteByRuleId(rule.getId());
            detailMapper.deleteByRuleId(rule.getId());
        }
        if (vo.getDetailLines() != null) {
            for (TmallDouble11PresaleRuleDetailVO line : vo.getDetailLines()) {
                TmallDouble11PresaleRuleDetail detail = BeanUtil.buildFrom(line, TmallDouble11PresaleRuleDetail.class);
                // The id copied from the VO is cleared so each line is inserted as a new row. This
                // matters even for a line taken from getDetail, whose old row has just been
                // deleted.
                detail.setId(null);
                detail.setRuleId(rule.getId());
                detailMapper.insertSelective(detail);
                if (line.getSkus() != null) {
                    for (TmallSplitShipmentRuleSkuVO skuVO : line.getSkus()) {
                        TmallDouble11PresaleSku sku = BeanUtil.buildFrom(skuVO, TmallDouble11PresaleSku.class);
                        sku.setId(null);
                        sku.setRuleId(rule.getId());
                        // This links the SKU to the detail inserted just above, which relies on
                        // insertSelective putting the generated id into detail.
                        sku.setTsdrId(detail.getId());
                        skuMapper.insertSelective(sku);
                    }
                }
            }
        }
        // Only the rule's own affected-row count is returned, not the detail and SKU inserts.
        // Example: saving rule 5 with two lines of three SKUs each deletes the old rows, inserts 2
        // details and 6 SKUs, and returns the rule update's count.
        return rows;
    }

    /**
     * A rule belongs to a channel.
     */
    @Override
    public void checkSplitShipmentRule(TmallSplitShipmentRuleVO vo) {
        if (vo == null || StringUtils.isBlank(vo.getChannelCode())) {
            // A null vo gets the same OP0001 error as a blank channel code. The message says the
            // split-shipment rule lacks a shop.
            throw new OperationException("OP0001", "拆单发货规则缺少店铺");
        }
    }

    @Override
    public TmallSplitShipmentRuleVO getDetail(Integer id) {
        TmallDouble11PresaleRule rule = ruleMapper.selectByPrimaryKey(id);
        // An unknown id gives null rather than an empty VO.
        if (rule == null) {
            return null;
        }
        TmallSplitShipmentRuleVO vo = BeanUtil.buildFrom(rule, TmallSplitShipmentRuleVO.class);
        List<TmallDouble11PresaleRuleDetailVO> lines = listDetailLine(id);
        for (TmallDouble11PresaleRuleDetailVO line : lines) {
            // This runs one SKU query per detail line, so a rule with n lines costs n+2 queries in
            // all.
            line.setSkus(listSku(line.getId()));
        }
        vo.setDetailLines(lines);
        return vo;
    }

    @Override
    public Pagination<TmallSplitShipmentRuleVO> pageList(TmallSplitShipmentCond cond) {
        Pagination<TmallSplitShipmentRuleVO> page = new Pagination<>(cond.getCurrpage(), cond.getPagenum());
        // PageRowBounds takes an offset and a page size. PageHelper applies it to selectPage and
        // stores the total count on rowBounds, so the total can only be read after the query.
        PageRowBounds rowBounds = new PageRowBounds(cond.getOffset(), cond.getPagenum());
        page.setResultList(ruleMapper.selectPage(cond, rowBounds));
        // The total is a Long and is narrowed to int here.
        page.setRecord(rowBounds.getTotal().intValue());
        return page;
    }

    @Override
    public List<TmallDouble11PresaleRuleDetailVO> listDetailLine(Integer ruleId) {
        TmallDouble11PresaleRuleDetailExample example = new TmallDouble11PresaleRuleDetailExample();
        example.createCriteria().andRuleIdEqualTo(ruleId);
        return BeanUtil.buildListFrom(detailMapper.selectByExample(example), TmallDouble11PresaleRuleDetailVO.class);
    }

    @Override
    public List<TmallSplitShipmentRuleSkuVO> listSku(Integer tsdrId) {
        TmallDouble11PresaleSkuExample example = new TmallDouble11PresaleSkuExample();
        // SKUs are found by their detail line, not by their rule id.
        example.createCriteria().andTsdrIdEqualTo(tsdrId);
        return BeanUtil.buildListFrom(skuMapper.selectByExample(example), TmallSplitShipmentRuleSkuVO.class);
    }
}
