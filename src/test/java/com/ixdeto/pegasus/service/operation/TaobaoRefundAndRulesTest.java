/*
 * Drives the facade's Taobao refund-message store and unusual-refund records through saves,
 * repeats, status changes and the taking-up of a refund, using refund ids made from SUFFIX. It
 * then reads a refund's detail and messages through the Tmall relay of the servers started before
 * the class. Finally it saves and pages a shop's live-delivery and split-shipment rules. message
 * and unusual build the records with the plain starting states that the cases alter, and sku
 * builds split-rule SKUs.
 */
package com.ixdeto.pegasus.service.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSONArray;
import com.github.pagehelper.PageInfo;
import com.ixdeto.common.Pagination;
import com.ixdeto.common.exception.BusinessException;
import com.ixdeto.pegasus.host.PegasusHost;
import com.ixdeto.pegasus.service.operation.cond.TmallExceptionOrderQueryCond;
import com.ixdeto.pegasus.service.operation.cond.TmallLiveDeliveryRuleCond;
import com.ixdeto.pegasus.service.operation.cond.TmallSplitShipmentCond;
import com.ixdeto.pegasus.service.operation.model.OpReturnSynchronization;
import com.ixdeto.pegasus.service.operation.model.OpReturnUnusual;
import com.ixdeto.pegasus.service.operation.model.OpReturnUnusualExample;
import com.ixdeto.pegasus.service.operation.vo.OpReturnUnusualVO;
import com.ixdeto.pegasus.service.operation.vo.TmallLiveDeliveryRuleVO;
import com.ixdeto.pegasus.service.operation.vo.thirdparty.TmallDouble11PresaleRuleDetailVO;
import com.ixdeto.pegasus.service.operation.vo.thirdparty.TmallSplitShipmentRuleSkuVO;
import com.ixdeto.pegasus.service.operation.vo.thirdparty.TmallSplitShipmentRuleVO;
import com.ixdeto.standin.StandInServers;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * F9: Taobao refund messages kept once per refund, unusual refunds listed, finished and taken up
 * again (their messages made normal, their record dropped), the refund relay of the Tmall
 * stand-in, and the live-delivery and split-shipment rules of a shop; a repeated live-delivery
 * rule and a split-shipment rule without a shop are refused.
 */
public class TaobaoRefundAndRulesTest {

    /**
     * Modulo one billion keeps "8" + SUFFIX within ten digits, so Long.parseLong of the refund id
     * later cannot overflow.
     */
    static final long SUFFIX = System.nanoTime() % 1000000000L;

    @BeforeClass
    public static void standIns() throws Exception {
        StandInServers.startAll(PegasusHost.settings());
    }

    @Test
    public void refundMessagesUnusualRefundsAndShopRules() throws Exception {
        PegasusOperationServiceFacade facade = PegasusOperationServiceFacade.getInstance();
        String channel = "TBC" + SUFFIX;
        String refundA = "8" + SUFFIX;
        String refundB = "9" + SUFFIX;

        // The same refund and type 13 is saved twice, and a type 2 is saved once. Two messages
        // must be kept, one per type.
        assertTrue(facade.taobaoRefundMessageSave(message(refundA, 13), refundA));
        assertTrue(facade.taobaoRefundMessageSave(message(refundA, 13), refundA));
        assertTrue(facade.taobaoRefundMessageSave(message(refundA, 2), refundA));
        assertEquals(2, facade.findUnusualRefundMsg(refundA).size());

        // Refund B is saved twice as unusual, and each save must still succeed.
        assertTrue(facade.saveUnusualRefund(unusual(refundA, channel)));
        assertTrue(facade.saveUnusualRefund(unusual(refundB, channel)));
        assertTrue(facade.saveUnusualRefund(unusual(refundB, channel)));
        OpReturnUnusual finished = new OpReturnUnusual();
        finished.setOuterOrderCode(refundA);
        finished.setUnusualStatus(2);
        // Setting status 2 by the outer code must touch exactly one row, A's.
        assertEquals(1, facade.updateSelectiveByOutOrderCode(finished));
        // Finished refund A counts 0, while B counts 1 despite its two saves.
        assertEquals(Integer.valueOf(0), facade.findNotDeliveryExceptionOrder(refundA));
        assertEquals(Integer.valueOf(1), facade.findNotDeliveryExceptionOrder(refundB));
        TmallExceptionOrderQueryCond cond = new TmallExceptionOrderQueryCond();
        cond.setChannelCode(channel);
        cond.setCurrpage(1);
        cond.setPagenum(10);
        Pagination<OpReturnUnusualVO> page = facade.findUnusualRefundByCond(cond);
        // With no status set, both A and B of the channel are counted. Filtering on status 1 then
        // leaves only B, because A was moved to 2.
        assertEquals(2, page.getRecord());
        cond.setUnusualStatus(1);
        assertEquals(refundB, facade.findUnusualRefundByCond(cond).getResultList().get(0).getOuterOrderCode());

        String refundC = "7" + SUFFIX;
        OpReturnSynchronization held = message(refundC, 2);
        held.setUnusual(0);
        held.setOperatStatus(1);
        held.setOperatData("{\"tid\":\"" + (5000000000L + SUFFIX) + "\",\"refundId\":\"" + refundC + "\",\"oid\":\"1\"}");
        assertTrue(facade.taobaoRefundMessageSave(held, refundC));
        assertTrue(facade.saveUnusualRefund(unusual(refundC, channel)));
        // Taking the refund up again must delete its unusual record and set its message's unusual
        // flag to 1. A second call, with no record left, must return false.
        assertTrue(facade.reCompleteUnusualOrder(refundC, channel));
        OpReturnUnusualExample unusualExample = new OpReturnUnusualExample();
        unusualExample.createCriteria().andOuterOrderCodeEqualTo(refundC);
        assertEquals(Integer.valueOf(0), facade.countByExample(unusualExample));
        assertEquals(Integer.valueOf(1), facade.findUnusualRefundMsg(refundC).get(0).getUnusual());
        assertFalse(facade.reCompleteUnusualOrder(refundC, channel));

        long refundId = Long.parseLong(refundA);
        // The relay is expected to report status WAIT_SELLER_AGREE for the refund and an empty
        // list of messages.
        assertEquals("WAIT_SELLER_AGREE", facade.getRefundDetail(refundId, channel).get("status"));
        JSONArray messages = facade.taobaoRefundMessageGet(refundId, channel);
        assertEquals(0, messages.size());

        TmallLiveDeliveryRuleVO rule = new TmallLiveDeliveryRuleVO();
        rule.setChannelCode(channel);
        rule.setChannelName("Shop " + SUFFIX);
        // The item id is the numeric SUFFIX itself, and the same value is used to look up and page
        // the rule.
        rule.setNumIid(SUFFIX);
        rule.setIsUsable(true);
        rule.setLatestDeliveryDate(new Date());
        // The first save reports 1. Saving the same shop and item again must throw a
        // BusinessException whose message carries the expected text.
        assertEquals(1, facade.saveOrUpdateTmallLiveDeliveryRule(rule));
        try {
            facade.saveOrUpdateTmallLiveDeliveryRule(rule);
            fail("a second rule of the same shop and item is refused");
        } catch (BusinessException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("已存在相同规则"));
        }
        assertEquals(1, facade.getTmallLiveDeliveryRule(Collections.singletonList(SUFFIX), channel).size());
        TmallLiveDeliveryRuleCond ruleCond = new TmallLiveDeliveryRuleCond();
        ruleCond.setNumIid(SUFFIX);
        ruleCond.setCurrpage(1);
        ruleCond.setPagenum(10);
        PageInfo<TmallLiveDeliveryRuleVO> rules = facade.pageListTmallLiveDeliveryRule(ruleCond);
        assertEquals(1, rules.getTotal());
        assertEquals(channel, rules.getList().get(0).getChannelCode());

        TmallSplitShipmentRuleVO split = new TmallSplitShipmentRuleVO();
        split.setChannelCode(channel);
        split.setIsUsable(true);
        TmallDouble11PresaleRuleDetailVO line = new TmallDouble11PresaleRuleDetailVO();
        // One detail line holding two SKUs must come back as one line with two SKUs from
        // getTmallSplitShipmentRuleDetail.
        line.setSkus(Arrays.asList(sku("SKA" + SUFFIX), sku("SKB" + SUFFIX)));
        split.setDetailLines(Collections.singletonList(line));
        assertEquals(1, facade.saveOrUpdateTmallSplitShipmentRule(split));
        TmallSplitShipmentCond splitCond = new TmallSplitShipmentCond();
        splitCond.setChannelCode(channel);
        splitCond.setCurrpage(1);
        splitCond.setPagenum(10);
        Pagination<TmallSplitShipmentRuleVO> splits = facade.pageListTmallSplitShipmentRule(splitCond);
        assertEquals(1, splits.getRecord());
        TmallSplitShipmentRuleVO saved = facade.getTmallSplitShipmentRuleDetail(splits.getResultList().get(0).getId());
        assertEquals(1, saved.getDetailLines().size());
        assertEquals(2, saved.getDetailLines().get(0).getSkus().size());
        try {
            // A rule without a channel code must be refused before anything is saved.
            facade.saveOrUpdateTmallSplitShipmentRule(new TmallSplitShipmentRuleVO());
            fail("a rule without a shop is refused");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("缺少店铺"));
        }
    }

    /**
     * The refund id is used both as the outer order code and as the refund id. The message starts
     * unhandled (status 0) and normal (unusual 0).
     */
    private static OpReturnSynchronization message(String refundId, int type) {
        OpReturnSynchronization message = new OpReturnSynchronization();
        message.setOuterOrderCode(refundId);
        message.setRefundId(refundId);
        message.setOperatType(type);
        message.setOperatStatus(0);
        message.setUnusual(0);
        message.setCreateTime(new Date());
        return message;
    }

    /**
     * Status 1 is the state that the tests count as still open, and a finished record is moved to
     * 2.
     */
    private static OpReturnUnusual unusual(String refundId, String channel) {
        OpReturnUnusual unusual = new OpReturnUnusual();
        unusual.setOuterOrderCode(refundId);
        unusual.setChannelCode(channel);
        unusual.setUnusualStatus(1);
        unusual.setCreateTime(new Date());
        return unusual;
    }

    private static TmallSplitShipmentRuleSkuVO sku(String code) {
        TmallSplitShipmentRuleSkuVO sku = new TmallSplitShipmentRuleSkuVO();
        sku.setSkuCode(code);
        return sku;
    }
}
