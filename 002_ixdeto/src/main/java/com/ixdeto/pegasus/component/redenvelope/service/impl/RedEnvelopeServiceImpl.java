/*
 * Spring service behind RedEnvelopeService, built on RedEnvelopeMapper. updateStock reads a row
 * and then raises its releasedCount by one through an update that also checks the value just read.
 * The two lookups turn the selected entity into a RedEnvelopeDTO through BeanUtil.buildFrom.
 * newRedEnvelopeByOrder passes the record straight to insert.
 */
package com.ixdeto.pegasus.component.redenvelope.service.impl;

import com.alibaba.fastjson.JSON;
import com.ixdeto.pegasus.component.redenvelope.dao.mapper.RedEnvelopeMapper;
import com.ixdeto.pegasus.component.redenvelope.domain.RedEnvelopeDTO;
import com.ixdeto.pegasus.component.redenvelope.model.RedEnvelope;
import com.ixdeto.pegasus.component.redenvelope.model.RedEnvelopeExample;
import com.ixdeto.pegasus.component.redenvelope.service.RedEnvelopeService;
import com.ixdeto.pegasus.component.support.service.RedisService;
import com.ixdeto.pegasus.util.comm.BeanUtil;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class RedEnvelopeServiceImpl implements RedEnvelopeService{

    private Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private RedEnvelopeMapper mapper;

    @Autowired
    private RedisService redisService;

    private String RED_ENVELOPE_ACTIVITY_KEY = "RE_ACTIVITY_";

    /**
     * Returns true only when the row exists, releasedCount is below reAmount, and the guarded
     * update changes exactly one row. For example, with releasedCount 4 and reAmount 5, the update
     * sets 5. A second caller that also read 4 matches no row and gets false.
     */
    @Override
    @Transactional
    public boolean updateStock(Long id) {
        logger.info("更新分享活动id[{}]的红包库存", id);

        RedEnvelope old = mapper.selectByPrimaryKey(id);

        // A missing row and a row whose releasedCount has reached reAmount both go to the else
        // branch. Both log the same warning and return false.
        if (old != null && old.getReleasedCount() < old.getReAmount()) {
            logger.info("id[{}]库存记录：{}", id, JSON.toJSONString(old));
            RedEnvelope upd = new RedEnvelope();
            upd.setReleasedCount(old.getReleasedCount() + 1);
            upd.setModifyTime(new Date());
            // only succeeds while the count has not been changed concurrently
            RedEnvelopeExample redEnvelopeExample = new RedEnvelopeExample();
            redEnvelopeExample.createCriteria().andIdEqualTo(id).andReleasedCountEqualTo(old.getReleasedCount())
                    .andReleasedCountLessThan(old.getReAmount());
            // Only releasedCount and modifyTime are set. The result is 0 when releasedCount has
            // changed since it was read, and the method then returns false.
            int num = mapper.updateByExampleSelective(upd, redEnvelopeExample);
            logger.info("更新id[{}]的红包库存，结果：{}", id, num == 1);
            if (num == 1) {
                return true;
            }
        } else {
            logger.warn("id[{}]库存记录为空", id);
        }

        return false;
    }

    /**
     * result is null on entry, so the branch always runs and each call reads from the mapper. The
     * value returned is whatever buildFrom produces from the selected row.
     */
    @Override
    public RedEnvelopeDTO getRedEnveloper(Long id) {
        logger.info("获取id[{}]的活动详情", id);

        RedEnvelopeDTO result = null;
        if (result == null) {
            RedEnvelope old = mapper.selectByPrimaryKey(id);
            result = BeanUtil.buildFrom(old, RedEnvelopeDTO.class);
        }

        logger.info("id[{}]的活动记录信息：{}", id, JSON.toJSONString(result));

        return result;
    }

    /**
     * Appends the share id to the RE_ACTIVITY_ prefix. For example, share id 42 gives
     * RE_ACTIVITY_42.
     */
    private String getRedEnveloperRedisKey(String shareId) {
        return RED_ENVELOPE_ACTIVITY_KEY + shareId;
    }

    @Override
    public RedEnvelopeDTO getRedEnvelopeByOrder(String orderId, String memberCode) {
        logger.info(" 根据订单号orderId[{}]查询红包记录", orderId);

        // The DTO created here is replaced in both branches below.
        RedEnvelopeDTO result = new RedEnvelopeDTO();

        RedEnvelopeExample example = new RedEnvelopeExample();
        example.createCriteria().andBindIdEqualTo(orderId).andMemberCodeEqualTo(memberCode);
        List<RedEnvelope> reds = mapper.selectByExample(example);
        // When several rows share the order and member code, only the first row in the order
        // selectByExample returns is converted. No match gives null.
        if (null != reds && reds.size() > 0) {
            result = BeanUtil.buildFrom(reds.get(0), RedEnvelopeDTO.class);
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Inserts the record exactly as given and returns the mapper's insert result.
     */
    @Override
    public int newRedEnvelopeByOrder(RedEnvelope record) {
        return mapper.insert(record);
    }
}
