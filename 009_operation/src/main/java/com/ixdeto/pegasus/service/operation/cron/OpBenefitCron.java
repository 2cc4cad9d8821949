/*
 * Sends in-site reminder messages to the members whose goods-claim benefits getPreExpiration
 * returns for a delta of 3. remindBenefitExpiration fetches those benefits, looks up each member's
 * code, builds a message through generateInternalMessage and sends the messages in batches. A
 * static lock shared by all instances lets only one run proceed at a time; an overlapping call
 * logs and returns without waiting.
 */
package com.ixdeto.pegasus.service.operation.cron;

import com.alibaba.fastjson.JSONObject;
import com.ixdeto.member.service.MemberQueryService;
import com.ixdeto.message.enums.DeepLinkEnum;
import com.ixdeto.message.enums.MsgTypeEnum;
import com.ixdeto.message.enums.PriorityEnum;
import com.ixdeto.message.enums.PublishTypeEnum;
import com.ixdeto.message.service.MsgSendService;
import com.ixdeto.message.vo.MsgSingleVo;
import com.ixdeto.pegasus.merchandise.IService.IInterestGoodsService;
import com.ixdeto.scm.vo.interest.InterestGoodsGetVO;
import com.ixdeto.support.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.PostConstruct;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OpBenefitCron {
    private final Logger logger = LoggerFactory.getLogger(OpBenefitCron.class);
    /**
     * Static, so the mutual exclusion spans every instance in the JVM; tryLock makes a second
     * caller skip the run instead of queuing behind it.
     */
    private static final Lock lock = new ReentrantLock();
    private int DELTA_DAYS = 3;
    @Autowired
    private IInterestGoodsService iInterestGoodsService;
    @Autowired
    private MsgSendService msgSendService;
    @Autowired
    private MemberQueryService memberQueryService;

    @PostConstruct
    private void init() {
        logger.info("Coupon related Cron job started!");
    }

    /**
     * Returns nothing and throws nothing, because every exception is logged, so a caller cannot
     * tell a failed run from a successful one.
     */
    public void remindBenefitExpiration() {
        final int deltaDays = 3;
        final int batchSize = 30;
        logger.info("InterestCron -- remindBenefitExpiration 商品权益到期提醒任务开始");
        if (lock.tryLock()) {
            try {
                List<InterestGoodsGetVO> interestGetVOs = iInterestGoodsService.getPreExpiration(deltaDays);
                // A null or empty result returns early, and the finally block still releases the
                // lock.
                if (CollectionUtils.isEmpty(interestGetVOs)) {
                    logger.info("[权益定时任务] 未发现过期权益");
                    return;
                }

                List<MsgSingleVo> msgSingleVoList = new ArrayList<>();
                for (InterestGoodsGetVO interestGetVO : interestGetVOs) {
                    try {
                        // The same end time feeds the message text, formatted as yyyy-MM-dd, and
                        // the message's invalid time.
                        Date expireTime = interestGetVO.getCashEndTime();
                        String title = "你的商品领取权益即将到期";
                        String content = "你的商品领取权益" + interestGetVO.getSkuNameCn() + "将于"
                                + DateUtil.format(expireTime, "yyyy-MM-dd")
                                + "到期，抓紧时间下单使用哦。";
                        // Any exception here, such as a null from getById, skips only this benefit.
                        // Batches already sent stay sent.
                        String memberCode = memberQueryService.getById((long) interestGetVO.getMemberId().intValue())
                                .getCode();
                        msgSingleVoList.add(generateInternalMessage(title, content, memberCode, expireTime));
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }

                    // 分批发送消息
                    if (msgSingleVoList.size() > batchSize) {
                        msgSendService.sendInterfaceVO(msgSingleVoList);
                        msgSingleVoList = new ArrayList<>();
                    }
                }
                // Sends the remainder, which can be an empty list, for instance with exactly 31
                // benefits (the loop already flushed them) or when every lookup failed.
                msgSendService.sendInterfaceVO(msgSingleVoList);
            } catch (Exception e) {
                logger.error(e.getMessage(), e);
            } finally {
                // Reached only after tryLock succeeded, so this thread holds the lock here.
                lock.unlock();
            }
        } else {
            logger.info("InterestCron -- remindBenefitExpiration 有线程在跑，被互斥");
        }
    }

    /**
     * 生成站内信实体
     *
     * @param title      信息标题
     * @param content    信息内容
     * @param memberCode 收信人
     * @param expireTime 信息过期时间
     * @return 根据传参实例化的网站信息实体
     */
    private MsgSingleVo generateInternalMessage(String title, String content, String memberCode, Date expireTime) {
        MsgSingleVo msgSingleVo = new MsgSingleVo();
        msgSingleVo.setMsgTo(memberCode);
        msgSingleVo.setTitle(title);
        msgSingleVo.setContent(content);
        msgSingleVo.setMsgType(MsgTypeEnum.ItnMsg);
        msgSingleVo.setPublishType(PublishTypeEnum.MEMBER_NOTIFY);
        msgSingleVo.setPriority(PriorityEnum.MIDDLE);
        msgSingleVo.setInvalidTime(expireTime);

        // The deep link is stored as a JSON string with a single deepLink key holding the
        // shopping-cart code from DeepLinkEnum.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deepLink", DeepLinkEnum.SHOPPING_CART_ENUM.getCode());
        msgSingleVo.setDeepLink(jsonObject.toString());
        return msgSingleVo;
    }
}
