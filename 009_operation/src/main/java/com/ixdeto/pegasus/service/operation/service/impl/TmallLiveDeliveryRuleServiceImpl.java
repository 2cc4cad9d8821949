/*
 * Stores and queries live-delivery rules, each keyed by an item numIid and a channel code, through
 * the MyBatis mapper. BeanUtil copies between the VO and the model. saveOrUpdate uses the
 * single-item lookup to refuse creating a second rule for the same item and channel. The list
 * lookup returns only usable rules, latest delivery date first.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.github.pagehelper.PageInfo;
import com.github.pagehelper.PageRowBounds;
import com.ixdeto.common.exception.BusinessException;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.pegasus.service.operation.cond.TmallLiveDeliveryRuleCond;
import com.ixdeto.pegasus.service.operation.dao.TmallLiveDeliveryRuleMapper;
import com.ixdeto.pegasus.service.operation.model.TmallLiveDeliveryRule;
import com.ixdeto.pegasus.service.operation.model.TmallLiveDeliveryRuleExample;
import com.ixdeto.pegasus.service.operation.service.TmallLiveDeliveryRuleService;
import com.ixdeto.pegasus.service.operation.vo.TmallLiveDeliveryRuleVO;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TmallLiveDeliveryRuleServiceImpl implements TmallLiveDeliveryRuleService {

    @Autowired
    private TmallLiveDeliveryRuleMapper tmallLiveDeliveryRuleMapper;

    @Override
    public int saveOrUpdate(TmallLiveDeliveryRuleVO ruleVO) {
        // A null id means insert, with the duplicate check; any other id means a full update by
        // primary key, which skips the duplicate check.
        Integer id = ruleVO.getId();
        TmallLiveDeliveryRule tmallLiveDeliveryRule = BeanUtil.buildFrom(ruleVO, TmallLiveDeliveryRule.class);
        if (id == null) {
            // The single-item lookup ignores isUsable, so even a disabled rule blocks creating
            // another for the same numIid and channel.
            if (getTmallLiveDeliveryRule(tmallLiveDeliveryRule.getNumIid(), tmallLiveDeliveryRule.getChannelCode()) != null) {
                throw new BusinessException(String.format("店铺%s, 链接%s已存在相同规则", tmallLiveDeliveryRule.getChannelName(), tmallLiveDeliveryRule.getNumIid()));
            }
            // The creation time is set only on insert; the update path writes whatever gmtCreate
            // the VO carried.
            tmallLiveDeliveryRule.setGmtCreate(new Date());
            return tmallLiveDeliveryRuleMapper.insertSelective(tmallLiveDeliveryRule);
        }
        return tmallLiveDeliveryRuleMapper.updateByPrimaryKey(tmallLiveDeliveryRule);
    }

    @Override
    public TmallLiveDeliveryRuleVO getDetail(Integer id) {
        return BeanUtil.buildFrom(tmallLiveDeliveryRuleMapper.selectByPrimaryKey(id), TmallLiveDeliveryRuleVO.class);
    }

    @Override
    public PageInfo<TmallLiveDeliveryRuleVO> pageList(TmallLiveDeliveryRuleCond cond) {
        // PageHelper fills the total count into rowBounds while selectPage runs, so getTotal is
        // read only after the query.
        PageRowBounds rowBounds = new PageRowBounds(cond.getOffset(), cond.getPagenum());
        List<TmallLiveDeliveryRule> resultList = tmallLiveDeliveryRuleMapper.selectPage(cond, rowBounds);
        PageInfo<TmallLiveDeliveryRuleVO> pageInfo = new PageInfo<TmallLiveDeliveryRuleVO>();
        pageInfo.setTotal(rowBounds.getTotal());
        pageInfo.setList(BeanUtil.buildListFrom(resultList, TmallLiveDeliveryRuleVO.class));
        return pageInfo;
    }

    @Override
    public List<TmallLiveDeliveryRuleVO> getTmallLiveDeliveryRule(List<Long> numIidList, String channelCode) {
        TmallLiveDeliveryRuleExample example = new TmallLiveDeliveryRuleExample();
        // Only usable rules for the given channel and item ids are returned, newest
        // latest_delivery_date first.
        example.createCriteria().andChannelCodeEqualTo(channelCode).andNumIidIn(numIidList).andIsUsableEqualTo(true);
        example.setOrderByClause("latest_delivery_date desc");
        List<TmallLiveDeliveryRule> ruleList = tmallLiveDeliveryRuleMapper.selectByExample(example);
        // A null result from the mapper is passed on as null; an empty result stays an empty list.
        return ruleList == null ? null : BeanUtil.buildListFrom(ruleList, TmallLiveDeliveryRuleVO.class);
    }

    @Override
    public TmallLiveDeliveryRuleVO getTmallLiveDeliveryRule(Long numIid, String channelCode) {
        TmallLiveDeliveryRuleExample example = new TmallLiveDeliveryRuleExample();
        example.createCriteria().andChannelCodeEqualTo(channelCode).andNumIidEqualTo(numIid);
        List<TmallLiveDeliveryRule> ruleList = tmallLiveDeliveryRuleMapper.selectByExample(example);
        // When several rules match, the first row returned is used; no match gives null.
        return EmptyUtil.isEmpty(ruleList) ? null : BeanUtil.buildFrom(ruleList.get(0), TmallLiveDeliveryRuleVO.class);
    }
}
