/*
 * Turns stored Tmall refund, trade-close and memo messages into changes on SCM return requests.
 * proMessage reads one OpReturnSynchronization row, parses its operatData JSON and picks a handler
 * by operatType. Most refund handlers first find the existing return request by Tmall refund id
 * with status filter "0", and throw OperationException OP0004 when none exists. proMessage catches
 * these failures and turns them into reason text. Any failure is stored as an OpReturnUnusual row,
 * and the sync row is then marked processed. proReturnObject builds the parameters for a brand-new
 * return request, reHandleReturnMessage replays only the trade-close calls, and the last four
 * methods pass straight through to the synchronization mapper.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdeto.commdata.service.CommDictionaryService;
import com.ixdeto.commdata.service.CommTmallService;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.kit.redis.lock.RedisDistributLock;
import com.ixdeto.pegasus.service.operation.dao.OpReturnSynchronizationMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnUnusualMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.model.OpReturnSynchronization;
import com.ixdeto.pegasus.service.operation.model.OpReturnSynchronizationExample;
import com.ixdeto.pegasus.service.operation.model.OpReturnUnusual;
import com.ixdeto.pegasus.service.operation.model.OpReturnUnusualExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpReturnSynchronizationService;
import com.ixdeto.pegasus.service.operation.service.OpReturnUnusualService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSoThirdpartyOrderInfoService;
import com.ixdeto.pegasus.service.operation.service.TaobaoMessageSaveService;
import com.ixdeto.pegasus.service.operation.service.TmallOrderService;
import com.ixdeto.pegasus.service.operation.vo.OpChannelSoVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRefundVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.OpTmallRefundVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnOrExchangeParamsVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnSkuVO;
import com.ixdeto.pegasus.service.operation.vo.thirdparty.OpSoThirdpartyOrderInfoVO;
import com.ixdeto.tmall.dto.TmallTbTradeDTO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jodd.util.StringUtil;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring bean under the name tmallOrderService. Besides the logger it keeps only injected
 * collaborators, so every piece of per-message state lives in the locals of each call.
 */
@Service("tmallOrderService")
public class TmallOrderServiceImpl implements TmallOrderService {


    private static final Logger LOGGER = LoggerFactory.getLogger(TmallOrderServiceImpl.class);

    /**
     * Used for the read-only queries on the synchronization table that back the delegating methods
     * at the end of the class.
     */
    @Autowired
    private OpReturnSynchronizationMapper opReturnSynchronizationMapper;

    /**
     * Queried directly in proMessage to see whether an unusual record already exists for a refund
     * id before any handling is attempted.
     */
    @Autowired
    private OpReturnUnusualMapper opReturnUnusualMapper;

    /**
     * Writes the processed and unusual markers back onto the sync row once a message has been
     * handled.
     */
    @Autowired
    private OpReturnSynchronizationService opReturnSynchronizationService;

    @Autowired
    private OpReturnUnusualService opReturnUnusualService;

    /**
     * Loads the SCM sales order, with its packages and package SKUs, for the order code carried on
     * each Tmall refund line.
     */
    @Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;

    /**
     * Owns every read and write of return requests: lookup by outer refund id, update, close,
     * finish, create, express code and seller actions.
     */
    @Autowired
    private OpReturnRequestService opReturnRequestService;

    /**
     * Applies a Tmall trade-close for a tid; the call is used by both operatType 16 and operatType
     * 13.
     */
    @Autowired
    private TaobaoMessageSaveService taobaoMessageSaveService;

    /**
     * Finds the SCM orders that belong to a Tmall tid, so that getScmSkuMatchFlag can compare
     * their SKU lists.
     */
    @Autowired
    private OpSoThirdpartyOrderInfoService opSoThirdpartyOrderInfoService;

    /**
     * Supplies the stored raw Tmall trade (JdpResponse JSON) that getScmSkuMatchFlag parses for
     * child-order SKU ids.
     */
    @Autowired
    private CommTmallService commTmallService;

    @Autowired
    private RedisDistributLock redisDistributLock;

    /**
     * Maps the express company name sent by Tmall to an SCM express code in
     * proRefundBuyerReturnGoods.
     */
    @Autowired
    private CommDictionaryService commDictionaryService;



    /**
     * Handles one message end to end. Three branches: 16 is a trade close, 14 is a seller memo
     * change, and everything else is a refund event. Each branch ends by writing operatStatus 1 to
     * the row. It also sets unusual 0 when an OpReturnUnusual record is written, or when one
     * already existed for the refund id.
     */
    @Override
    public void proMessage(OpReturnSynchronization opReturnSyn) {
        // Set true by any caught failure or unmatched case, and set back to false by a later
        // success in the same message. Only the final value decides whether an unusual record is
        // inserted.
        Boolean isUnusual = false;      //是否有异常
        // Once this is true, the refund-line loop skips all remaining lines, so at most one line
        // per message leads to a successful action.
        Boolean isCreateReturnRequest = false;  //是否新建或更新退货单
        // Each failure overwrites this text, so the stored reason is the last failure seen, not
        // the first.
        String reasonDetails = "";      //异常原因

        // Sparse update object. Only the id, operatStatus and sometimes unusual are set on it, so
        // the selective update leaves the row's other columns as they are.
        OpReturnSynchronization updateOpReturnSyn = new OpReturnSynchronization();
        Integer opertaType = opReturnSyn.getOperatType();
        // Parsed once here. Later code reads the keys status, tid, oid, refund_id, seller_nick,
        // seller_memo, bill_type and refund_phase from it.
        JSONObject operatDataJson = JSONObject.parseObject(opReturnSyn.getOperatData());        //转为JSON对象
        Integer opReturnIds=opReturnSyn.getId();

        LOGGER.info("-------开始处理退货ID："+opReturnIds);




        //确定订单业务
        if (opertaType == 16) {            //天猫确认关闭订单
            // Any status other than exactly TRADE_CLOSED changes neither flag, so the row is just
            // marked processed and no unusual record is written.
            if ("TRADE_CLOSED".equals(operatDataJson.getString("status"))) {      //确保为天猫关闭订单
                try {
                    LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤1");
                    // The tid is read as a Long here. When the service returns false, isUnusual
                    // stays false, so a close that did nothing is not recorded as unusual.
                    Boolean flag = taobaoMessageSaveService.prossTmallCloseMessage(operatDataJson.getLong("tid"));      //tid为淘宝订单号
                    if(flag){isUnusual = false;isCreateReturnRequest=true;}
                } catch (Exception e) {
                    LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤2");
                    e.printStackTrace();
                    isUnusual = true;
                    reasonDetails = "天猫关闭订单消息异常:" + e.getMessage();
                }
            }

            //异常处理
            if (isUnusual) {
                LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤3");
                OpReturnUnusual opReturnUnusual = new OpReturnUnusual();
                String refundId = operatDataJson.getString("refund_id");        //天猫退货单
                String tid = operatDataJson.getString("tid");                   //天猫订单号
                opReturnUnusual.setOuterOrderCode(refundId);                    //第三方退货单id
                opReturnUnusual.setTmallOrderCode(tid);                         //第三方订单号
                opReturnUnusual.setUnusualStatus(1);                            //异常单状态未处理
                opReturnUnusual.setCreateTime(new Date());                      //创建日期
                opReturnUnusual.setUnusualReason(reasonDetails);                //异常原因
                if (EmptyUtil.isNotEmpty(operatDataJson.getString("seller_nick"))) {              //获得天猫订单店铺名
                    opReturnUnusual.setChannelName(operatDataJson.getString("seller_nick"));
                }
                opReturnUnusualService.insert(opReturnUnusual);
                // The value 0 on the unusual column is what flags this sync row as having failed.
                updateOpReturnSyn.setUnusual(0);       //异常
            }

            // Reached whether or not handling failed. A failure survives only in the unusual
            // record and the unusual flag, never in operatStatus.
            updateOpReturnSyn.setId(opReturnSyn.getId());
            updateOpReturnSyn.setOperatStatus(1);       //消息已经处理
            opReturnSynchronizationService.updateByPrimaryKeySelective(updateOpReturnSyn);   //更改消息处理状态
            LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤4");

        } else if (opertaType == 14) {      //天猫修改订单备注消息
            // For memo messages each refund line names an SCM order code. The memo from the
            // payload is applied to the return requests of each of those orders.
            List<OpTmallRefundVO> opTmallRefundVOList = JSONObject.parseArray(opReturnSyn.getRefundOrderDetail(), OpTmallRefundVO.class);
            for (OpTmallRefundVO opTmallRefundVO : opTmallRefundVOList) {
                try {
                    LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤5");
                    // Loads the SCM order for this line; its id is the key that updateRemarkBySoId
                    // uses.
                    OpSalesOrderVO opSalesOrderVO = opSalesOrderInnerService.findSalesOrderVOByCode(opTmallRefundVO.getOrderCode(),true);        //获取订单
                    LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤5-1:"+operatDataJson.getString("seller_memo"));
                    // Counts as success only when seller_memo is non-empty and the update returns
                    // true. An empty memo changes no flag, so nothing is recorded as unusual.
                    if (EmptyUtil.isNotEmpty(operatDataJson.getString("seller_memo")) && opReturnRequestService.updateRemarkBySoId(opSalesOrderVO.getId(), operatDataJson.getString("seller_memo"))) {
                        isUnusual = false;
                        isCreateReturnRequest = true;
                        LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤5-2:"+opTmallRefundVO.getMemo());
                    }
                } catch (Exception e) {
                    // A failure on one line marks the message unusual, but a later line that
                    // succeeds clears isUnusual again.
                    e.printStackTrace();
                    isUnusual = true;
                    reasonDetails = "天猫修改订单备注消息异常:" + e.getMessage();
                    LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤6");
                }
            }

            //异常处理
            if (isUnusual) {
                // Builds the same unusual record as the trade-close branch, with refund_id, tid,
                // pending status 1 and an optional shop name.
                LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤7");
                OpReturnUnusual opReturnUnusual = new OpReturnUnusual();
                String refundId = operatDataJson.getString("refund_id");        //天猫退货单
                String tid = operatDataJson.getString("tid");                   //天猫订单号
                opReturnUnusual.setOuterOrderCode(refundId);                    //第三方退货单id
                opReturnUnusual.setTmallOrderCode(tid);                         //第三方订单号
                opReturnUnusual.setUnusualStatus(1);                            //异常单状态未处理
                opReturnUnusual.setCreateTime(new Date());                      //创建日期
                opReturnUnusual.setUnusualReason(reasonDetails);                //异常原因
                if (EmptyUtil.isNotEmpty(operatDataJson.getString("seller_nick"))) {              //获得天猫订单店铺名
                    opReturnUnusual.setChannelName(operatDataJson.getString("seller_nick"));
                }
                opReturnUnusualService.insert(opReturnUnusual);
                updateOpReturnSyn.setUnusual(0);       //异常
            }

            // Same marking as in the other branches: the row is processed, and flagged unusual
            // only if a record was inserted above.
            updateOpReturnSyn.setId(opReturnSyn.getId());
            updateOpReturnSyn.setOperatStatus(1);       //消息已经处理
            opReturnSynchronizationService.updateByPrimaryKeySelective(updateOpReturnSyn);   //更改消息处理状态
        }else{
            // Refund events all key on refund_id. tid and oid are needed by type 10, the SKU match
            // check and new-request creation. seller_nick picks the channel for any unusual
            // record.
            LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤8");
            String refundId = operatDataJson.getString("refund_id");        //天猫退货单
            String tid = operatDataJson.getString("tid");                   //天猫订单号
            String oid = operatDataJson.getString("oid");
            String channelName =  operatDataJson.getString("seller_nick");//天猫订单渠道
            // Guards against duplicates. If an unusual record already exists for this refund id,
            // the message is not applied at all (see the branch at the end). Later events for a
            // refund that already failed therefore pile up as flagged rows and are not replayed.
            OpReturnUnusualExample opReturnUnusualExample = new OpReturnUnusualExample();
            opReturnUnusualExample.createCriteria().andOuterOrderCodeEqualTo(refundId);
            List<OpReturnUnusual> opReturnUnusualList = opReturnUnusualMapper.selectByExample(opReturnUnusualExample);
            if (CollectionUtils.isEmpty(opReturnUnusualList)) {

                List<OpTmallRefundVO> opTmallRefundVOList = null;
                try {
                    // Parsed inside try so that malformed detail JSON becomes an unusual reason
                    // instead of escaping proMessage.
                    opTmallRefundVOList = JSONObject.parseArray(opReturnSyn.getRefundOrderDetail(), OpTmallRefundVO.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    isUnusual = true;
                    reasonDetails = "refundOrderDetail 解析异常，或匹配不到scm订单";
                }
                // Both a failed parse (null list) and an empty array land here. This reason text
                // replaces the one set by the catch above.
                if (CollectionUtils.isEmpty(opTmallRefundVOList)) {
                    isUnusual = true;
                    reasonDetails = "refundOrderDetail 解析为空，或匹配不到scm订单";
                } else {
                    // Each element is one Tmall refund line tied to an SCM order code. Lines are
                    // visited in order until one handler reports success.
                    for (OpTmallRefundVO opTmallRefundVO : opTmallRefundVOList) {
                        LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤9");
                        //标识确认该退货单
                        if (!isCreateReturnRequest) {
                            // The order is loaded before dispatch so that types 10 and 13 can use
                            // its packages and SKUs.
                            LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤10");
                            OpSalesOrderVO opSalesOrderVO = opSalesOrderInnerService.findSalesOrderVOByCode(opTmallRefundVO.getOrderCode(),true);        //获取订单
                            //确定消息业务
                            //退款标记,退款标记可取消,退款标记已取消
                            if (opertaType == 1 || opertaType == 2) {
                                // Types 1 and 2 only adjust the outer refund sign and the Tmall
                                // cutoff time on the existing request.
                                LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤11");
                                try {
                                    if (proRefundRefundableCanceledAndRefundableMarked(opTmallRefundVO, refundId, opertaType)) {
                                        LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤12");
                                        isUnusual = false;
                                        isCreateReturnRequest=true;
                                    }
                                } catch (Exception e) {
                                    LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤13");
                                    e.printStackTrace();
                                    isUnusual = true;
                                    reasonDetails = "退款标记操作同步scm异常:" + e.getMessage();
                                }
                            }
                            //退货商家或用户申请了小二介入,淘宝小二介入处理中
                            if (opertaType == 3 || opertaType == 4) {
                                // The boolean result is ignored here, so this type never sets
                                // isCreateReturnRequest. Every refund line is processed, and only
                                // an exception marks the message unusual.
                                try {
                                    LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤14");
                                    proRefundTaobaoIntervenedAndTaobaoInterApplied(opTmallRefundVO, refundId);
                                } catch (Exception e) {
                                    LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤15");
                                    e.printStackTrace();
                                    isUnusual = true;
                                    reasonDetails = "退商家或用户申请了小二介入同步scm异常:" + e.getMessage();
                                }
                            }
                            //退款成功
                            if (opertaType == 5) {
                                // Finishes the return with this line's refund money as the
                                // refunded amount.
                                try {
                                    LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤16");
                                    if (proRefundSuccess(refundId, opTmallRefundVO.getRefundMoney())) {
                                        isUnusual = false;
                                        isCreateReturnRequest=true;
                                    }
                                } catch (Exception e) {
                                    LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤17");
                                    e.printStackTrace();
                                    isUnusual = true;
                                    reasonDetails = "同意退款同步scm异常:" + e.getMessage();
                                }
                            }
                            //关闭退款
                            if (opertaType == 6) {
                                // Closes the matching active return request. See proReturnClosed
                                // for the case where only a non-active one exists.
                                try {
                                    LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤18");
                                    if (proReturnClosed(refundId)) {
                                        isUnusual = false;
                                        isCreateReturnRequest=true;
                                    }
                                } catch (Exception e) {
                                    LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤19");
                                    e.printStackTrace();
                                    isUnusual = true;
                                    reasonDetails = "退款关闭同步scm异常:" + e.getMessage();
                                }
                            }

                            //买家将货给卖家
                            if (opertaType == 9) {
                                // Copies the buyer's express company and tracking number onto the
                                // return request.
                                try {
                                    LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤20");
                                    if (proRefundBuyerReturnGoods(opTmallRefundVO, refundId)) {
                                        isUnusual = false;
                                        isCreateReturnRequest=true;
                                    }
                                } catch (Exception e) {
                                    LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤21");
                                    e.printStackTrace();
                                    isUnusual = true;
                                    reasonDetails = "回填快递单号同步scm异常:" + e.getMessage();
                                }
                            }

                            //买家修改协议
                            if (opertaType == 10) {

                                // Buyer changed the agreement. The stored aftersale type is
                                // compared with the one implied by bill_type to decide between
                                // editing the request and replacing it.
                                LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤22");
                                OpReturnRequestVO opReturnRequestVO =
                                        opReturnRequestService.findReturnRequestByOuterRefundId(refundId, "0");
                                // A missing request, or one without an id, goes to the else branch
                                // and is recorded as unusual with the refund id in the reason.
                                if (opReturnRequestVO != null && NullUtil.isNotNull(opReturnRequestVO.getId())) {
                                    Integer aftersaleTyp=0;
                                    // bill_type refund_bill maps to aftersale type 1, and any
                                    // other value maps to 2. The key must be present, because this
                                    // line sits outside the try blocks.
                                    if (operatDataJson.getString("bill_type").equals("refund_bill")) {aftersaleTyp=1;} else {aftersaleTyp=2;}
                                    // Example: the request was stored with type 1 and bill_type
                                    // now yields 2. The request is closed, and opertaType is
                                    // rewritten to 13 so that the type-13 block further down in
                                    // this same iteration creates a fresh request.
                                    if(aftersaleTyp!=opReturnRequestVO.getAftersaleType()){
                                            try {
                                                LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤23");
                                                // On a successful close, isCreateReturnRequest stays
                                                // false on purpose, so the creation block below
                                                // still runs for this line.
                                                if (opReturnRequestService.closeReturn(opReturnRequestVO.getId())) {isUnusual = false;opertaType=13;}
                                            } catch (Exception e) {
                                                LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤24");
                                                e.printStackTrace();isUnusual = true;reasonDetails = "退款关闭同步scm异常:" + e.getMessage();
                                            }
                                    }else{
                                            try {
                                                LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤25");
                                                // Same aftersale type: the existing request's SKU
                                                // lines, amounts and cutoff time are rewritten from
                                                // the Tmall data.
                                                if (proRefundBuyerModifyAgreement(opSalesOrderVO, opTmallRefundVO, opReturnRequestVO, operatDataJson, tid, oid)) {
                                                    isUnusual = false;
                                                    isCreateReturnRequest=true;
                                                }
                                            } catch (Exception e) {
                                                LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤26");
                                                e.printStackTrace();isUnusual = true; reasonDetails = "买家修改退款同步scm异常:" + e.getMessage();
                                            }
                                    }

                                } else {
                                    LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤27");
                                    isUnusual = true;
                                    reasonDetails = "买家修改退款同步scm异常:在SCM中没有找到对应的退货单,refundId:" + refundId;
                                }
                            }
                            //卖家拒绝退款协议
                            if (opertaType == 11) {
                                // Seller refused: the request moves to the refused state unless it
                                // is already there.
                                try {
                                    LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤28");
                                    if (proRefundSellerRefuseAgreement(opTmallRefundVO, refundId)) {
                                        isUnusual = false;
                                        isCreateReturnRequest=true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤29");
                                    isUnusual = true;
                                    reasonDetails = "卖家拒绝退款同步scm异常:" + e.getMessage();
                                }
                            }
                            //卖家同意退货协议
                            if (opertaType == 12) {
                                // Seller agreed: the request moves to goods-agreed unless the
                                // return is already in a delivery or post-receipt check state.
                                try {
                                    LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤30");
                                    if (proRefundSellerAgreeAgreement(opTmallRefundVO, refundId)) {
                                        isUnusual = false;
                                        isCreateReturnRequest=true;
                                    }
                                } catch (Exception e) {
                                    LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤31");
                                    e.printStackTrace();
                                    isUnusual = true;
                                    reasonDetails = "卖家同意退货同步scm异常:" + e.getMessage();
                                }
                            }

                            //退货退款升级等待天猫确认关闭
                            if (opertaType == 13) {
                                //判断是否与SCM中SKU匹配
                                boolean scmSkuMatchFlag = getScmSkuMatchFlag(Long.valueOf(tid), Long.valueOf(oid));

                                /* 退款阶段是onsale时表示已发货状态-当状态为已发货且SKU一致退款阶段为onsale时自动创建退货单 */
                                if (EmptyUtil.isNotEmpty(operatDataJson.getString("refund_phase")) && "onsale".equals(operatDataJson.getString("refund_phase")) && scmSkuMatchFlag) {
                                    // Type 13 (also reached from type 10 after a close). When
                                    // refund_phase is onsale and the refund SKU matches an SCM
                                    // order, the Tmall trade close is applied first. Setting
                                    // isCreateReturnRequest here does not skip the creation step
                                    // below, because that flag is only checked at the start of
                                    // each line.
                                    try {
                                        LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤32");
                                            // The tid is read again from the payload as a Long.
                                            // Long.valueOf(tid) and Long.valueOf(oid) just above
                                            // need numeric strings, and they are called outside
                                            // any try.
                                            Long tidNew = operatDataJson.getLong("tid");
                                            Boolean flag = taobaoMessageSaveService.prossTmallCloseMessage(tidNew);      //tid为淘宝订单号
                                            if(flag){isUnusual = false;isCreateReturnRequest=true;}
                                    } catch (Exception e) {
                                        LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤33");
                                        e.printStackTrace();
                                        isUnusual = true;
                                        reasonDetails = "天猫关闭订单消息异常:" + e.getMessage();
                                    }
                                }
                                //判断是否能新建退货单
                                OpReturnRequestVO opReturnRequest = opReturnRequestService.findReturnRequestByOuterRefundId(refundId, "0");
                                // A new request is created only when no request with filter "0"
                                // exists for this refund id. Otherwise the message is recorded as
                                // unusual, with a reason saying that one already exists.
                                if(opReturnRequest==null){
                                    try{
                                        LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤34");
                                        // Set by newReturnSO. It ends both the SKU loop and the
                                        // package loop, so at most one return request is created
                                        // per refund line.
                                        boolean isCreate = false;		//结束最外层循环
                                        for (OpSoPackageVO opSoPackageVO : opSalesOrderVO.getOpSoPackageVOList()) {
                                            // Only packages that are out, awaiting receipt or
                                            // received can be returned. Any other package sets the
                                            // no-matching-package reason, which a later success
                                            // clears.
                                            if(opSoPackageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_ALREADY_OUT) ||
                                                    opSoPackageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE) ||
                                                    opSoPackageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE)){		//如果包裹已发货可以退货
                                                for (OpSoPackageSkuVO opSoPackageSkuVO : opSoPackageVO.getOpSoPackageSkuVOList()) {
                                                    LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤35");
                                                    // Builds the return parameters for this one package
                                                    // SKU against the Tmall refund line. A SKU code
                                                    // mismatch, or an amount beyond the limit, comes
                                                    // back as not matching.
                                                    ReturnOrExchangeParamsVO roeParams = proReturnObject(opSalesOrderVO, opTmallRefundVO, opSoPackageSkuVO, tid, oid, operatDataJson, refundId);
                                                    // Every package SKU that does not match the refund
                                                    // SKU sets the no-matching-goods reason. A
                                                    // successful creation on a later SKU still resets
                                                    // isUnusual.
                                                    if (roeParams.getIsMatchingSkuCode()) {        //确定SCMSKU匹配
                                                        if (EmptyUtil.isNotEmpty(roeParams.getReturnRequest())) {
                                                            // A false result from newReturnSO is not treated as
                                                            // a failure. The loop simply moves on to the next
                                                            // package SKU.
                                                            isCreate = opReturnRequestService.newReturnSO(roeParams);
                                                            if(isCreate){isUnusual = false;isCreateReturnRequest=true;break;}       //跳出循环
                                                        }
                                                    }else{
                                                        isUnusual = true;
                                                        reasonDetails="scm没有符合的商品";
                                                    }
                                                }
                                            }else{
                                                isUnusual = true;
                                                reasonDetails="scm没有符合的包裹";
                                            }
                                            // Stops the outer package loop as well once a request
                                            // has been created.
                                            if(isCreate) break;
                                        }
                                    }catch(Exception e){
                                        e.printStackTrace();
                                            isUnusual = true; reasonDetails = "新建退货单同步scm异常:" + e.getMessage();
                                    }
                                }else{isUnusual = true;reasonDetails="新建退货单同步scm异常:SCM中已经存在退货单refundId："+refundId;}
                            }
                        }
                    }
                }

                //如果一个天猫退款单对应了多个无售后的订单
                if(opTmallRefundVOList != null && opTmallRefundVOList.size()>1){
                    // When the refund names several orders and none succeeded, the last specific
                    // failure text is replaced by a generic multi-order reason.
                    LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤36");
                    if(isUnusual&&!isCreateReturnRequest){
                        LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤37");
                        reasonDetails="没有符合条件的包裹(多个订单)";
                    }
                }

                //异常处理
                if(isUnusual){
                    // The unusual record uses tid and refund_id from the payload, status 1 (not
                    // yet handled) and the seller_nick shop name, which may be null here.
                    LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤38");
                    OpReturnUnusual opReturnUnusual = new OpReturnUnusual();
                    opReturnUnusual.setOuterOrderCode(refundId);
                    opReturnUnusual.setTmallOrderCode(tid);
                    opReturnUnusual.setUnusualStatus(1); 			//异常未处理
                    opReturnUnusual.setCreateTime(new Date());      //创建时间
                    opReturnUnusual.setUnusualReason(reasonDetails);//异常原因
                    opReturnUnusual.setChannelName(channelName);
                    // The channel code comes from substrings of the shop name, checked in this
                    // fixed order so the first hit wins. A name containing 官方 is tested first.
                    // Names that match none leave the channel code unset.
                    if(EmptyUtil.isNotEmpty(channelName)){
                        if(channelName.contains("官方")){
                            opReturnUnusual.setChannelCode("CHN1031");
                        }else if(channelName.contains("littleb旗舰店")){
                            opReturnUnusual.setChannelCode("CHN2103");
                        }else if(channelName.contains("nakedbeast内衣旗舰店")){
                            opReturnUnusual.setChannelCode("CHN2102");
                        }else if(channelName.contains("thebeast野兽派家居旗舰店")){
                            opReturnUnusual.setChannelCode("CHN2069");
                        }else if(channelName.contains("oke化妆品旗舰店")){
                            opReturnUnusual.setChannelCode("CHN2101");
                        }
                    }

                    // Only one unusual record is written per message, however many refund lines
                    // failed.
                    opReturnUnusualService.insert(opReturnUnusual);

                    int i = 0;
                    i++;

                    LOGGER.info("插入异常单次数："+i);

                    // Flags the sync row as unusual, in addition to the inserted record.
                    updateOpReturnSyn.setUnusual(0); 		//异常
                }
                //更新同步表信息
                LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤39");

                    // Reached on both success and failure of the refund handling, so the message
                    // is never left unprocessed.
                    updateOpReturnSyn.setId(opReturnSyn.getId());
                    updateOpReturnSyn.setOperatStatus(1);       //消息已经处理
                    opReturnSynchronizationService.updateByPrimaryKeySelective(updateOpReturnSyn);   //更改消息处理状态
            } else{
                // An unusual record already exists for this refund id, so the row is marked
                // processed and unusual without touching any return request.
                LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤40");

                    updateOpReturnSyn.setId(opReturnSyn.getId());
                    updateOpReturnSyn.setUnusual(0);
                    updateOpReturnSyn.setOperatStatus(1);
                    opReturnSynchronizationService.updateByPrimaryKeySelective(updateOpReturnSyn);
            }
        }
    }


    /**
     * Replays only the trade-close calls. For type 16 with TRADE_CLOSED, and for type 13 with the
     * onsale phase and an SKU match, it calls prossTmallCloseMessage. It neither updates the sync
     * row nor writes unusual records, and failures are only logged and printed. All other types do
     * nothing.
     */
    @Override
    public void reHandleReturnMessage(OpReturnSynchronization opReturnSyn) {
        String reasonDetails = "";      //异常原因

        // Built like in proMessage, but this method never writes it back.
        OpReturnSynchronization updateOpReturnSyn = new OpReturnSynchronization();
        Integer opertaType = opReturnSyn.getOperatType();
        JSONObject operatDataJson = JSONObject.parseObject(opReturnSyn.getOperatData());        //转为JSON对象
        Integer opReturnIds=opReturnSyn.getId();

        LOGGER.info("-------开始处理退货ID："+opReturnIds);

        // The type-16 path matches proMessage, except that the boolean result of the close is
        // ignored.
        if (opertaType == 16) {
            if ("TRADE_CLOSED".equals(operatDataJson.getString("status"))) {
                try {
                    LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤1");
                    taobaoMessageSaveService.prossTmallCloseMessage(operatDataJson.getLong("tid"));
                } catch (Exception e) {
                    LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤2");
                    e.printStackTrace();
                    reasonDetails = "天猫关闭订单消息异常:" + e.getMessage();
                }
            }
        }else {
            // Only type 13 does any work below. The other refund types only read the payload
            // fields.
            LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤8");
            String refundId = operatDataJson.getString("refund_id");
            String tid = operatDataJson.getString("tid");                   //天猫订单号
            String oid = operatDataJson.getString("oid");
            String channelName =  operatDataJson.getString("seller_nick");//天猫订单渠道
            // tid and oid must be numeric strings, because they are converted to Long here outside
            // the try.
            if (opertaType == 13) {
                //判断是否与SCM中SKU匹配
                boolean scmSkuMatchFlag = getScmSkuMatchFlag(Long.valueOf(tid), Long.valueOf(oid));

                /* 退款阶段是onsale时表示已发货状态-当状态为已发货且SKU一致退款阶段为onsale时自动创建退货单 */
                if (EmptyUtil.isNotEmpty(operatDataJson.getString("refund_phase")) && "onsale".equals(operatDataJson.getString("refund_phase")) && scmSkuMatchFlag) {
                    try {
                        LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤32");
                        Long tidNew = operatDataJson.getLong("tid");
                        // The close is applied only when refund_phase is exactly onsale and the
                        // SKU check above returned true.
                        taobaoMessageSaveService.prossTmallCloseMessage(tidNew);      //tid为淘宝订单号
                    } catch (Exception e) {
                        LOGGER.info("-------开始处理退货ID："+opReturnIds+":"+"执行步骤33");
                        e.printStackTrace();
                        reasonDetails = "天猫关闭订单消息异常:" + e.getMessage();
                    }
                }
            }
        }
    }


    /**
     * 判断SCM中SKU是否和天猫一致
     *
     * @param tid
     * @param oid
     * @return
     */
    @Override
    public boolean getScmSkuMatchFlag(Long tid, Long oid) {
        // Returns true if at least one SCM order recorded under this tid lists the refund SKU. The
        // refund SKU is the outer_sku_id of the Tmall child order whose oid matches, or outer_iid
        // when outer_sku_id is empty. With no SCM orders for the tid it returns false.
        String refundSkuCode = null;
        boolean scmSkuMatchFlag = false;
        // The stored raw trade for the tid. Its JdpResponse holds the JSON of the full trade info
        // response.
        TmallTbTradeDTO tbTrade = commTmallService.getTmallOrderByTid(tid);
        String rsp = tbTrade.getJdpResponse();
        //通过tid查询所有的第三方订单
        List<OpSoThirdpartyOrderInfoVO> opSalesOrderVOList = opSoThirdpartyOrderInfoService.findOrderByOuterOrderCode(tid.toString());
        // No SCM order recorded for this tid means nothing can match, so the method returns false
        // before parsing the trade.
        if (opSalesOrderVOList == null || opSalesOrderVOList.size() == 0) {
            return false;
        }
        // Every SCM order under the tid is checked, and one match is enough to return true.
        for (OpSoThirdpartyOrderInfoVO opSalesOrderVO : opSalesOrderVOList) {
            // The SKU codes that this SCM order carries; an empty list can never match.
            List<String> skuCodes = opSalesOrderVO.getSkuList();


            // The same response string is parsed again on every outer iteration. The path
            // trade_fullinfo_get_response, then trade, then orders, then order must exist, or the
            // chained calls fail.
            JSONObject trade =
                    JSON.parseObject(rsp).getJSONObject("trade_fullinfo_get_response").getJSONObject("trade");


            JSONObject orders = trade.getJSONObject("orders");

            JSONArray childOrders = orders.getJSONArray("order");

            String skuCode = "";
            // Walks every Tmall child order and keeps the SKU of the one whose oid equals the
            // refunded oid.
            for (int i = 0; i < childOrders.size(); i++) {
                JSONObject childOrder = childOrders.getJSONObject(i);

                // The oid from the JSON is compared as a Long with the Long parameter, so the
                // types line up for equals.
                if (childOrder.getLong("oid").equals(oid)) {
                    String outerSkuId = childOrder.getString("outer_sku_id");
                    String outerIid = childOrder.getString("outer_iid");
                    // Example: outer_sku_id "A1" and outer_iid "P9" give "A1". An empty
                    // outer_sku_id falls back to "P9".
                    skuCode = EmptyUtil.isNotEmpty(outerSkuId) ? outerSkuId : outerIid;
                    // When both ids are empty, the SKU found earlier is kept. refundSkuCode is
                    // declared outside the loop, so it also carries over from one SCM order to the
                    // next.
                    refundSkuCode = EmptyUtil.isNotEmpty(skuCode) ? skuCode : refundSkuCode;
                }
            }

            // With no matching child order, refundSkuCode stays null and contains(null) is false
            // for lists without nulls.
            if (EmptyUtil.isNotEmpty(skuCodes) && skuCodes.contains(refundSkuCode)) {
                scmSkuMatchFlag = true;
            }
        }

        return scmSkuMatchFlag;
    }


    /**
     * 处理退款标记允许，退款标记取消
     *
     * @param opTmallRefundVO
     * @param refundId
     * @throws Exception
     */
    public Boolean proRefundRefundableCanceledAndRefundableMarked(OpTmallRefundVO opTmallRefundVO, String refundId, Integer opertaType) throws Exception {
        // Works only on the active request (filter "0"). A missing request throws OP0004, which
        // proMessage turns into an unusual reason.
        OpReturnRequestVO opReturnRequestVO = opReturnRequestService.findReturnRequestByOuterRefundId(refundId, "0");
        boolean returnFlag = false;
        if (opReturnRequestVO != null) {
            OpReturnRequest opReturnRequest = new OpReturnRequest();
            opReturnRequest.setId(opReturnRequestVO.getId());
            // The Tmall timeOut string, when present, becomes the cutoff time in yyyy-MM-dd
            // HH:mm:ss form. A string in any other format makes DateUtil.parse the source of the
            // failure.
            if (StringUtil.isNotBlank(opTmallRefundVO.getTimeOut())) {
                opReturnRequest.setTmallCutoffTime(DateUtil.parse(opTmallRefundVO.getTimeOut(),
                        "yyyy-MM-dd HH:mm:ss"));
            }

            // operatType 1 writes outer refund sign 0 and operatType 2 writes 1.
            if (opertaType == 1) {
                opReturnRequest.setOuterRefundSign(0);
            } else {
                opReturnRequest.setOuterRefundSign(1);
            }
            // The caller counts this as success only when the update service returns true.
            returnFlag = opReturnRequestService.updateReturnRequest(opReturnRequest);
            return returnFlag;
        } else {
            throw new OperationException("OP0004", "在SCM中没有找到对应的退货单,refundId:" + refundId);
        }
    }

    /**
     * 退商家或用户申请了小二介入,淘宝小二介入处理中
     *
     * @param opTmallRefundVO
     * @param refundId
     * @throws Exception
     */
    public Boolean proRefundTaobaoIntervenedAndTaobaoInterApplied(OpTmallRefundVO opTmallRefundVO, String refundId)
            throws Exception {
        // Same lookup and OP0004 failure as the refund-mark handler.
        OpReturnRequestVO opReturnRequestVO = opReturnRequestService.findReturnRequestByOuterRefundId(refundId, "0");
        boolean returnFlag = false;
        if (opReturnRequestVO != null) {
            OpReturnRequest opReturnRequest = new OpReturnRequest();
            opReturnRequest.setId(opReturnRequestVO.getId());
            if (StringUtil.isNotBlank(opTmallRefundVO.getTimeOut())) {
                opReturnRequest.setTmallCutoffTime(DateUtil.parse(opTmallRefundVO.getTimeOut(),
                        "yyyy-MM-dd HH:mm:ss"));
            }
            // Sets the intervention sign to 1 together with the optional cutoff time in one
            // update.
            opReturnRequest.setTmallXiaoerSign(1);
            returnFlag = opReturnRequestService.updateReturnRequest(opReturnRequest);
            return returnFlag;
        } else {
            throw new OperationException("OP0004", "在SCM中没有找到对应的退货单,refundId:" + refundId);
        }
    }

    /**
     * 退款成功
     *
     * @param refundId
     * @throws Exception
     */
    public Boolean proRefundSuccess(String refundId, BigDecimal refundMoney) throws Exception {
        // Returns false without throwing when the request is already in STATUS_FINISHED. A
        // repeated success message is then neither a success nor a failure for proMessage.
        boolean returnFlag = false;
        // Active request for the refund id. The money passed in is this refund line's amount,
        // which may be null if the detail had none.
        OpReturnRequestVO opReturnRequest = opReturnRequestService.findReturnRequestByOuterRefundId(refundId, "0");
        if (opReturnRequest != null) {
            if (!OpReturnRequest.STATUS_FINISHED.equals(opReturnRequest.getReturnStatus())) {
                // finishReturn takes a list of ids, so the single request id is wrapped in a
                // one-element list.
                List<Long> reqIdList = new ArrayList<Long>(1);
                reqIdList.add(opReturnRequest.getId());
                OpReturnRequestVO vo = new OpReturnRequestVO();
                vo.setIdList(reqIdList);
                vo.setRefundAmount(refundMoney);
                // The argument 2 and the empty string are passed through to finishReturn
                // unchanged.
                returnFlag = opReturnRequestService.finishReturn(vo, 2, "");
            }
            return returnFlag;
        } else {
            throw new OperationException("OP0004", "在SCM中没有找到对应的退货单,refundId:" + refundId);
        }
    }

    /**
     * 退款关闭
     *
     * @param refundId
     * @throws Exception
     */
    public Boolean proReturnClosed(String refundId) throws Exception {
        // Closes the active request. If none is active, it checks whether any request exists under
        // a null filter, and throws OP0004 only when that also finds nothing.
        boolean returnFlag = false;
        OpReturnRequestVO opReturnRequest = opReturnRequestService.findReturnRequestByOuterRefundId(refundId, "0");
        if (opReturnRequest != null) {
            returnFlag = opReturnRequestService.closeReturn(opReturnRequest.getId());
        } else {
            // A request found only by this second lookup is left as it is and false is returned.
            // proMessage then records neither success nor failure for the line.
            opReturnRequest = opReturnRequestService.findReturnRequestByOuterRefundId(refundId, null);
            if (opReturnRequest == null) {
                throw new OperationException("OP0004", "在SCM中没有找到对应的退货单,refundId:" + refundId);
            }
        }
        return returnFlag;
    }


    /**
     * 买家将货给卖家，回填快递单号
     *
     * @param opTmallRefundVO
     * @param refundId
     * @throws Exception
     */
    public Boolean proRefundBuyerReturnGoods(OpTmallRefundVO opTmallRefundVO, String refundId) throws Exception {
        // The express code is written only once. When the request already has a delivery code or
        // an express code, the method returns false and changes nothing.
        boolean returnFlag = false;
        OpReturnRequestVO opReturnRequest = opReturnRequestService.findReturnRequestByOuterRefundId(refundId, "0");
        if (opReturnRequest != null) {
            // The lookup runs before the blank check, so it happens even when nothing is written
            // afterwards.
            String expressType=commDictionaryService.findExpressCodeByExpressName(opTmallRefundVO.getExpressType());
            if (StringUtils.isBlank(opReturnRequest.getDeliveryCode())&&StringUtils.isBlank(opReturnRequest.getExpressCode())) {

                // The cutoff time is updated first, in its own update call, and the express data
                // is written afterwards.
                if (StringUtil.isNotBlank(opTmallRefundVO.getTimeOut())) {
                    OpReturnRequest update = new OpReturnRequest();
                    update.setId(opReturnRequest.getId());
                    update.setTmallCutoffTime(DateUtil.parse(opTmallRefundVO.getTimeOut(),
                            "yyyy-MM-dd HH:mm:ss"));
                    opReturnRequestService.updateReturnRequest(update);
                }

                // The result of writing the express code is the method's result.
                returnFlag = opReturnRequestService.writeExpressCode(opReturnRequest.getId(),
                        expressType,
                        opTmallRefundVO.getDeliveryCode());
            }
            return returnFlag;
        } else {
            throw new OperationException("OP0004", "在SCM中没有找到对应的退货单,refundId:" + refundId);
        }
    }


    /**
     * 买家修改协议
     *
     * @param opSalesOrderVO
     * @param opTmallRefundVO
     * @param opReturnRequestVO
     * @param operatDataJson
     * @param tid
     * @param oid
     * @throws Exception
     */
    public Boolean proRefundBuyerModifyAgreement(OpSalesOrderVO opSalesOrderVO, OpTmallRefundVO opTmallRefundVO, OpReturnRequestVO opReturnRequestVO, JSONObject operatDataJson, String tid, String oid) throws Exception {
        // Rebuilds the request's SKU lines from the Tmall refund line for this SKU. Existing lines
        // for the SKU are edited in place, or new lines are built from the order's package SKUs
        // when the request has none. The new list replaces the old one, so existing lines for
        // other SKUs are dropped.
        List<OpReturnRequestSkuVO> opReturnSkuList = opReturnRequestVO.getOpReturnRequestSkuVOList();
        List<OpReturnRequestSkuVO> newOpReturnSkuList = new ArrayList<>();
        // Prices and quantity of the matching package SKU default to zero. When several package
        // SKUs share the code, the last one visited wins.
        BigDecimal totalPriceAfterApt = new BigDecimal(0);
        BigDecimal unitPriceAfterApt = new BigDecimal(0);
        Integer pskuQuantit = 0;
        for (OpSoPackageVO opSoPackageVO : opSalesOrderVO.getOpSoPackageVOList()) {
            for (OpSoPackageSkuVO opSoPackageSkuVO : opSoPackageVO.getOpSoPackageSkuVOList()) {
                if (opTmallRefundVO.getSkuCode().equals(opSoPackageSkuVO.getSkuCode())) {
                    totalPriceAfterApt = opSoPackageSkuVO.getTotalPriceAfterApt();
                    unitPriceAfterApt = opSoPackageSkuVO.getUnitPriceAfterApt();
                    pskuQuantit = opSoPackageSkuVO.getQuantity();
                }
            }
        }

        // Existing SKU lines exist: only the entries whose SKU equals the refund SKU are updated
        // and kept.
        if (CollectionUtils.isNotEmpty(opReturnSkuList)) {
            for (OpReturnRequestSkuVO skuVO : opReturnSkuList) {
                if (opTmallRefundVO.getSkuCode().equals(skuVO.getSkuCode())) {
                    // The header's all-amount and refund amount are set to the full Tmall refund
                    // money before any split between goods and carriage.
                    BigDecimal tmallTotalPrice = opTmallRefundVO.getRefundMoney();
                    String refundReason = opTmallRefundVO.getSkuRefundReason();
                    opReturnRequestVO.setAllAmount(tmallTotalPrice);
                    opReturnRequestVO.setRefundAmount(tmallTotalPrice);
                    // The quantity is derived from the unsplit refund money. Example: 150 at a
                    // unit price of 60 gives 2.5, which rounds up to 3. A refund of 0 gives 0,
                    // which is raised to 1.
                    Integer quantity = 1;
                    // A unit price of zero or below would make the division meaningless, so the
                    // package SKU quantity is used as is.
                    if (unitPriceAfterApt.compareTo(BigDecimal.ZERO) <= 0) {
                        quantity = pskuQuantit;
                    } else {
                        quantity = (tmallTotalPrice.divide(unitPriceAfterApt, 0, BigDecimal.ROUND_UP).intValue() == 0 ? 1 : tmallTotalPrice.divide(unitPriceAfterApt, 0, BigDecimal.ROUND_UP).intValue());
                    }
                    if (operatDataJson.getString("bill_type").equals("refund_bill")) {
                        opReturnRequestVO.setAftersaleType(1);
                    } else {
                        opReturnRequestVO.setAftersaleType(2);
                    }

                    // When tid equals oid, the remaining order carriage takes part in the split.
                    // Otherwise the refund is split only against this SKU's total.
                    if (tid.equals(oid)) {
                        // Loads the order with its refund totals. Only remainCarriageAmount is
                        // used, with null treated as zero.
                        OpSalesOrderVO soVO = opReturnRequestService.findTotalReturnAmountBySoId(opSalesOrderVO);
                        BigDecimal remainCarriageAmount = getBigDecimal(soVO.getRemainCarriageAmount());
                        // Freight-refund reason (退运费). Example: refund 10 with 15 carriage left
                        // gives carriage 10, SKU amount 0 and quantity 0. Refund 25 gives carriage
                        // 15 and SKU amount 10.
                        if (refundReason.equals("退运费")) {//设置运费
                            if (tmallTotalPrice.compareTo(remainCarriageAmount) == 0
                                    || tmallTotalPrice.compareTo(remainCarriageAmount) == -1) {
                                opReturnRequestVO.setRefundCarriageAmount(tmallTotalPrice);//设置实退运费
                                skuVO.setAllAmount(BigDecimal.ZERO);
                                quantity = 0;
                            } else {
                                opReturnRequestVO.setRefundCarriageAmount(remainCarriageAmount);//设置实退运费
                                tmallTotalPrice = tmallTotalPrice.subtract(remainCarriageAmount);
                                skuVO.setAllAmount(tmallTotalPrice);
                            }
                        } else {
                            // Any other reason. Example: refund 80 against a SKU total of 100
                            // gives SKU 80 and carriage 0. Refund 120 gives SKU 100, and the 20
                            // above the SKU total becomes carriage.
                            if (tmallTotalPrice.compareTo(totalPriceAfterApt) == 0
                                    || tmallTotalPrice.compareTo(totalPriceAfterApt) == -1) {
                                skuVO.setAllAmount(tmallTotalPrice);//设置实退运费以及退款金额
                                opReturnRequestVO.setRefundCarriageAmount(BigDecimal.ZERO);

                            } else {
                                skuVO.setAllAmount(totalPriceAfterApt);
                                tmallTotalPrice = tmallTotalPrice.subtract(totalPriceAfterApt);
                                opReturnRequestVO.setRefundCarriageAmount(tmallTotalPrice);//设置实退运费以及退款金额
                            }
                        }
                    } else {
                        // Same goods-first split as above, used when tid and oid differ.
                        if (tmallTotalPrice.compareTo(totalPriceAfterApt) == 0
                                || tmallTotalPrice.compareTo(totalPriceAfterApt) == -1) {
                            skuVO.setAllAmount(tmallTotalPrice);//设置实退运费以及退款金额
                            opReturnRequestVO.setRefundCarriageAmount(BigDecimal.ZERO);
                        } else {
                            skuVO.setAllAmount(totalPriceAfterApt);
                            tmallTotalPrice = tmallTotalPrice.subtract(totalPriceAfterApt);
                            opReturnRequestVO.setRefundCarriageAmount(tmallTotalPrice);//设置实退运费以及退款金额
                        }
                    }
                    // The quantity keeps the value from the rounding step, unless the freight-only
                    // case set it to 0.
                    skuVO.setQuantity(quantity);
                    skuVO.setUnitRefundAmount(unitPriceAfterApt);
                    skuVO.setOuterRefundReason(refundReason);
                    newOpReturnSkuList.add(skuVO);
                }
            }
        } else {
            //为没有退货信息的退货单添加退货数据并修改
            for (OpSoPackageVO opSoPackageVO : opSalesOrderVO.getOpSoPackageVOList()) {
                // The request has no SKU lines, so one line is created for each package SKU
                // matching the refund SKU, using the same amount and quantity rules as above.
                for (OpSoPackageSkuVO opSoPackageSkuVO : opSoPackageVO.getOpSoPackageSkuVOList()) {
                    if (opTmallRefundVO.getSkuCode().equals(opSoPackageSkuVO.getSkuCode())) {
                        OpReturnRequestSkuVO skuVO = new OpReturnRequestSkuVO();
                        BigDecimal tmallTotalPrice = opTmallRefundVO.getRefundMoney();      //获得退货金额
                        String refundReason = opTmallRefundVO.getSkuRefundReason();             //退货原因

                        opReturnRequestVO.setAllAmount(tmallTotalPrice);
                        opReturnRequestVO.setRefundAmount(tmallTotalPrice);

                        Integer quantity = 1;
                        if (unitPriceAfterApt.compareTo(BigDecimal.ZERO) <= 0) {
                            quantity = pskuQuantit;
                        } else {
                            quantity = (tmallTotalPrice.divide(unitPriceAfterApt, 0, BigDecimal.ROUND_UP).intValue() == 0 ? 1 : tmallTotalPrice.divide(unitPriceAfterApt, 0, BigDecimal.ROUND_UP).intValue());
                        }

                        if (operatDataJson.getString("bill_type").equals("refund_bill")) {
                            opReturnRequestVO.setAftersaleType(1);
                        } else {
                            opReturnRequestVO.setAftersaleType(2);
                        }

                        // Same tid-equals-oid carriage rule as for existing lines. The amounts are
                        // worked out exactly as in the branch above.
                        if (tid.equals(oid)) {//判断运费退货
                            OpSalesOrderVO soVO = opReturnRequestService.findTotalReturnAmountBySoId(opSalesOrderVO);
                            BigDecimal remainCarriageAmount = getBigDecimal(soVO.getRemainCarriageAmount());
                            if (refundReason.equals("退运费")) {//设置运费
                                if (tmallTotalPrice.compareTo(remainCarriageAmount) == 0
                                        || tmallTotalPrice.compareTo(remainCarriageAmount) == -1) {
                                    opReturnRequestVO.setRefundCarriageAmount(tmallTotalPrice);//设置实退运费
                                    skuVO.setAllAmount(BigDecimal.ZERO);
                                    quantity = 0;
                                } else {
                                    opReturnRequestVO.setRefundCarriageAmount(remainCarriageAmount);//设置实退运费
                                    tmallTotalPrice = tmallTotalPrice.subtract(remainCarriageAmount);
                                    skuVO.setAllAmount(tmallTotalPrice);
                                }
                            } else {
                                if (tmallTotalPrice.compareTo(totalPriceAfterApt) == 0
                                        || tmallTotalPrice.compareTo(totalPriceAfterApt) == -1) {
                                    skuVO.setAllAmount(tmallTotalPrice);//设置实退运费以及退款金额
                                    opReturnRequestVO.setRefundCarriageAmount(BigDecimal.ZERO);

                                } else {
                                    skuVO.setAllAmount(totalPriceAfterApt);
                                    tmallTotalPrice = tmallTotalPrice.subtract(totalPriceAfterApt);
                                    opReturnRequestVO.setRefundCarriageAmount(tmallTotalPrice);//设置实退运费以及退款金额
                                }
                            }
                        } else {
                            if (tmallTotalPrice.compareTo(totalPriceAfterApt) == 0
                                    || tmallTotalPrice.compareTo(totalPriceAfterApt) == -1) {
                                skuVO.setAllAmount(tmallTotalPrice);//设置实退运费以及退款金额
                                opReturnRequestVO.setRefundCarriageAmount(BigDecimal.ZERO);
                            } else {
                                skuVO.setAllAmount(totalPriceAfterApt);
                                tmallTotalPrice = tmallTotalPrice.subtract(totalPriceAfterApt);
                                opReturnRequestVO.setRefundCarriageAmount(tmallTotalPrice);//设置实退运费以及退款金额
                            }
                        }

                        skuVO.setQuantity(quantity);
                        // New lines also need the SKU code and package SKU id, which existing
                        // lines already carry.
                        skuVO.setSkuCode(opTmallRefundVO.getSkuCode());             //设置SKU
                        skuVO.setPackageSkuId(opSoPackageSkuVO.getId());
                        skuVO.setUnitRefundAmount(unitPriceAfterApt);
                        skuVO.setOuterRefundReason(refundReason);
                        // New lines start with zero received and zero damaged quantities.
                        skuVO.setReceivedQuantity(0);   //增加设置退货时的默认已收货和已损坏数据
                        skuVO.setDamagedQuantity(0);
                        newOpReturnSkuList.add(skuVO);
                    }
                }
            }

        }
        // Replaces the request's SKU list with only the lines built or kept above. An empty list
        // is written when no line matched.
        opReturnRequestVO.setOpReturnRequestSkuVOList(newOpReturnSkuList);
        // The cutoff time goes out in its own update, before the main Tmall update of the request.
        if (StringUtil.isNotBlank(opTmallRefundVO.getTimeOut())) {
            OpReturnRequest update = new OpReturnRequest();
            update.setId(opReturnRequestVO.getId());
            update.setTmallCutoffTime(DateUtil.parse(opTmallRefundVO.getTimeOut(),
                    "yyyy-MM-dd HH:mm:ss"));
            opReturnRequestService.updateReturnRequest(update);
        }
        // The method's result is whatever updateReturnSOByTmall returns for the rebuilt request.
        return opReturnRequestService.updateReturnSOByTmall(opReturnRequestVO);
    }


    /**
     * 卖家拒绝退款协议
     *
     * @param opTmallRefundVO
     * @param refundId
     * @throws Exception
     */
    public Boolean proRefundSellerRefuseAgreement(OpTmallRefundVO opTmallRefundVO, String refundId) throws Exception {
        // Does nothing and returns false when the request is already in the seller-refused state.
        boolean returnFalg = false;
        // The type passed to sellorRefuse is 2 when the request has no delivery code yet, and 1
        // otherwise.
        Integer type = 1;
        OpReturnRequestVO opReturnRequest = opReturnRequestService.findReturnRequestByOuterRefundId(refundId, "0");
        if (opReturnRequest != null) {
            if (!OpReturnRequest.STATUS_SELLEL_REFUSE.equals(opReturnRequest.getReturnStatus())) {
                if (StringUtils.isBlank(opReturnRequest.getDeliveryCode())) {
                    type = 2;
                }
                if (StringUtil.isNotBlank(opTmallRefundVO.getTimeOut())) {
                    OpReturnRequest update = new OpReturnRequest();
                    update.setId(opReturnRequest.getId());
                    update.setTmallCutoffTime(DateUtil.parse(opTmallRefundVO.getTimeOut(),
                            "yyyy-MM-dd HH:mm:ss"));
                    opReturnRequestService.updateReturnRequest(update);
                }
                // The value 2 and the null are passed to sellorRefuse unchanged; the result
                // decides success in proMessage.
                returnFalg = opReturnRequestService.sellorRefuse(opReturnRequest.getId(), type, 2, null);
            }
            return returnFalg;
        } else {
            throw new OperationException("OP0004", "在SCM中没有找到对应的退货单,refundId:" + refundId);
        }
    }


    /**
     * 卖家同意退货协议
     *
     * @param opTmallRefundVO
     * @param refundId
     * @throws Exception
     */
    public Boolean proRefundSellerAgreeAgreement(OpTmallRefundVO opTmallRefundVO, String refundId) throws Exception {
        // Returns false without acting once the return is already being delivered or is waiting
        // for the post-receipt check.
        boolean returnFalg = false;
        OpReturnRequestVO opReturnRequest = opReturnRequestService.findReturnRequestByOuterRefundId(refundId, "0");
        if (opReturnRequest != null) {
            if (!OpReturnRequest.STATUS_BUYER_DELIVER.equals(opReturnRequest.getReturnStatus())
                    && !OpReturnRequest.STATUS_SELLEL_DELIVERY.equals(opReturnRequest.getReturnStatus())
                    && !OpReturnRequest.STATUS_WAITING_CHECK_AFTER_RECEIVE.equals(opReturnRequest.getReturnStatus())) {
                if (StringUtil.isNotBlank(opTmallRefundVO.getTimeOut())) {
                    OpReturnRequest update = new OpReturnRequest();
                    update.setId(opReturnRequest.getId());
                    update.setTmallCutoffTime(DateUtil.parse(opTmallRefundVO.getTimeOut(),
                            "yyyy-MM-dd HH:mm:ss"));
                    opReturnRequestService.updateReturnRequest(update);
                }
                // Cutoff time first, then the agree call. The method's result is the agree call's
                // result.
                returnFalg = opReturnRequestService.sellorAgreeGoods(opReturnRequest.getId(), 2, null);
            }
            return returnFalg;
        } else {
            throw new OperationException("OP0004", "在SCM中没有找到对应的退货单,refundId:" + refundId);
        }
    }


    /**
     * 退货消息，生成新建退货单的参数实例
     *
     * @param opSalesOrderVO  原订单
     * @param opTmallRefundVO 天猫退货JSON
     * @param opSoPackageSkuVO  原订包裹SKUS
     * @param tid             天猫订单号
     * @param oid             天猫子订单号
     * @param operatDataJson
     * @param refundId
     */
    public ReturnOrExchangeParamsVO proReturnObject(OpSalesOrderVO opSalesOrderVO, OpTmallRefundVO opTmallRefundVO
            , OpSoPackageSkuVO opSoPackageSkuVO, String tid, String oid, JSONObject operatDataJson, String refundId) throws Exception {

        // Returns parameters with isMatchingSkuCode set false in three cases: the refund line has
        // no SKU code, the package SKU differs from it, or the refund money exceeds the SKU total
        // plus the remaining carriage. The caller treats all three alike and records that no goods
        // matched.
        ReturnOrExchangeParamsVO roeParams = new ReturnOrExchangeParamsVO();
        // Returnable packages of the order with their returnable SKUs. They are used to cap
        // quantities and to add gift lines, and are fetched before any SKU check.
        List<OpSoPackageVO> soPackageList = opReturnRequestService.findReturnOrExchangePackageSkuVOBySOId(opSalesOrderVO.getId());
        if(StringUtil.isBlank(opTmallRefundVO.getSkuCode())){
            roeParams.setIsMatchingSkuCode(false);
            return roeParams;
        }
        // This package SKU must carry exactly the refund SKU code. Otherwise this package SKU is
        // skipped by returning not-matching.
        if (opTmallRefundVO.getSkuCode().equals(opSoPackageSkuVO.getSkuCode())) {    //找出相同Sku的包裹

            List<ReturnSkuVO> roeList = new ArrayList<>();
            ReturnSkuVO returnSkuVO = new ReturnSkuVO();
            OpReturnRequestVO returnRequest = new OpReturnRequestVO();
            //退货单商品sku退货
            BigDecimal tmallTotalPrice = opTmallRefundVO.getRefundMoney();      //获得退货金额
            String returnReason = opTmallRefundVO.getSkuRefundReason();             //退货原因
            // Unit and total price after apportioning are taken from this package SKU. The
            // quantity divisions below need a non-zero unit price.
            BigDecimal unitPriceAfterApt = opSoPackageSkuVO.getUnitPriceAfterApt();
            BigDecimal totalPriceAfterApt = opSoPackageSkuVO.getTotalPriceAfterApt();
            // The header amounts are the full Tmall refund money. The split below only decides how
            // much of it counts as goods and how much as carriage.
            returnRequest.setRefundAmount(tmallTotalPrice);
            returnRequest.setAllAmount(tmallTotalPrice);
            OpSalesOrderVO soVO = opReturnRequestService.findTotalReturnAmountBySoId(opSalesOrderVO);
            // Null remaining carriage is treated as zero through getBigDecimal.
            BigDecimal remainCarriageAmount = getBigDecimal(soVO.getRemainCarriageAmount());
            // tid equal to oid allows a freight-only refund. When they differ, only the
            // goods-first split is possible.
            if (tid.equals(oid)) {//一对一关系
                // refund_bill maps to aftersale type 1, where no goods come back, so the SKU
                // quantity is 0. Any other bill_type maps to type 2, where the quantity is
                // computed.
                if (operatDataJson.getString("bill_type").equals("refund_bill")) {
                    returnRequest.setAftersaleType(1);
                    // Freight reason (退运费). Example: refund 10 with 15 carriage left gives
                    // carriage 10 and goods 0. Refund 25 gives carriage 15 and goods 10.
                    if (returnReason.equals("退运费")) {//设置运费
                        if (tmallTotalPrice.compareTo(remainCarriageAmount) == 0
                                || tmallTotalPrice.compareTo(remainCarriageAmount) == -1) {
                            returnRequest.setRefundCarriageAmount(tmallTotalPrice);//设置实退运费
                            returnSkuVO.setAllAmount(BigDecimal.ZERO);
                        } else {
                            returnRequest.setRefundCarriageAmount(remainCarriageAmount);//设置实退运费
                            tmallTotalPrice = tmallTotalPrice.subtract(remainCarriageAmount);
                            returnSkuVO.setAllAmount(tmallTotalPrice);
                        }
                    } else {
                        // Example: SKU total 100 and 15 carriage left. A refund of 80 gives goods
                        // 80 and carriage 0. A refund of 110 gives goods 100 and carriage 10. A
                        // refund of 120 exceeds 115, so the result is not-matching.
                        if (tmallTotalPrice.compareTo(totalPriceAfterApt) == 0
                                || tmallTotalPrice.compareTo(totalPriceAfterApt) == -1) {
                            returnSkuVO.setAllAmount(tmallTotalPrice);//设置实退运费以及退款金额
                            returnRequest.setRefundCarriageAmount(BigDecimal.ZERO);
                        } else if (totalPriceAfterApt.add(remainCarriageAmount)
                                .compareTo(tmallTotalPrice) == 0
                                || totalPriceAfterApt.add(remainCarriageAmount)
                                .compareTo(tmallTotalPrice) == 1) {
                            returnSkuVO.setAllAmount(totalPriceAfterApt);
                            tmallTotalPrice = tmallTotalPrice.subtract(totalPriceAfterApt);
                            returnRequest.setRefundCarriageAmount(tmallTotalPrice);
                        }else{
                            roeParams.setIsMatchingSkuCode(false);
                            return roeParams;
                        }
                    }
                    // A refund-only request returns no goods, so the SKU quantity is zero.
                    returnSkuVO.setQuantity(0);
                } else {
                    Integer returnGoods = 0;
                    returnRequest.setAftersaleType(2);
                    if (returnReason.equals("退运费")) {//设置运费
                        if (tmallTotalPrice.compareTo(remainCarriageAmount) == 0
                                || tmallTotalPrice.compareTo(remainCarriageAmount) == -1) {
                            returnRequest.setRefundCarriageAmount(tmallTotalPrice);//设置实退运费
                            returnSkuVO.setAllAmount(BigDecimal.ZERO);
                            // The quantity is the refund money after any carriage split, divided
                            // by the unit price and rounded up, with a minimum of 1. Example: 25
                            // at a unit price of 10 gives 3.
                            returnGoods = (tmallTotalPrice.divide(unitPriceAfterApt, 0, BigDecimal.ROUND_UP).intValue() == 0 ? 1 : tmallTotalPrice.divide(unitPriceAfterApt, 0, BigDecimal.ROUND_UP).intValue());
                        } else {
                            returnRequest.setRefundCarriageAmount(remainCarriageAmount);//设置实退运费
                            tmallTotalPrice = tmallTotalPrice.subtract(remainCarriageAmount);
                            returnSkuVO.setAllAmount(tmallTotalPrice);
                            returnGoods = (tmallTotalPrice.divide(unitPriceAfterApt, 0, BigDecimal.ROUND_UP).intValue() == 0 ? 1 : tmallTotalPrice.divide(unitPriceAfterApt, 0, BigDecimal.ROUND_UP).intValue());
                        }
                    } else {
                        // Goods-first split. When the refund fits within the SKU total, the
                        // quantity is derived from the money. When it spills into carriage, the
                        // whole package SKU quantity comes back.
                        if (tmallTotalPrice.compareTo(totalPriceAfterApt) == 0
                                || tmallTotalPrice.compareTo(totalPriceAfterApt) == -1) {
                            returnSkuVO.setAllAmount(tmallTotalPrice);//设置实退运费以及退款金额
                            returnRequest.setRefundCarriageAmount(BigDecimal.ZERO);

                            returnGoods = (tmallTotalPrice.divide(unitPriceAfterApt, 0, BigDecimal.ROUND_UP).intValue() == 0 ? 1 : tmallTotalPrice.divide(unitPriceAfterApt, 0, BigDecimal.ROUND_UP).intValue());
                        } else if (totalPriceAfterApt.add(remainCarriageAmount)
                                .compareTo(tmallTotalPrice) == 0
                                || totalPriceAfterApt.add(remainCarriageAmount)
                                .compareTo(tmallTotalPrice) == 1) {
                            returnSkuVO.setAllAmount(totalPriceAfterApt);
                            tmallTotalPrice = tmallTotalPrice.subtract(totalPriceAfterApt);
                            returnRequest.setRefundCarriageAmount(tmallTotalPrice);

                            returnGoods = opSoPackageSkuVO.getQuantity();
                        }else{
                            roeParams.setIsMatchingSkuCode(false);
                            return roeParams;
                        }
                    }
                    // Caps the quantity by the SKU's returnable quantity. Example: 3 wanted with 2
                    // returnable gives 2. A returnable quantity of 0 is treated as no cap.
                    for (OpSoPackageVO soPackageVO : soPackageList) {
                        for (ReturnSkuVO reSkuVO : soPackageVO.getReturnSkuVoList()) {
                            if (opTmallRefundVO.getSkuCode().equals(reSkuVO.getSkuCode())) {
                                //判断退货单的数量大于可退货的数量
                                if (reSkuVO.getCanReturnQuantity() != 0 && returnGoods > reSkuVO.getCanReturnQuantity()) {
                                    // Every returnable SKU entry with this code applies the cap in
                                    // turn, so the smallest non-zero limit wins.
                                    returnGoods = reSkuVO.getCanReturnQuantity();
                                }
                            }
                        }
                    }
                    returnSkuVO.setQuantity(returnGoods);

                }
            } else {//一对多关系
                // tid differs from oid. The goods-first split has the same limit as above but no
                // freight-only case.
                if (operatDataJson.getString("bill_type").equals("refund_bill")) {
                    returnRequest.setAftersaleType(1);
                    if (tmallTotalPrice.compareTo(totalPriceAfterApt) == 0
                            || tmallTotalPrice.compareTo(totalPriceAfterApt) == -1) {
                        returnSkuVO.setAllAmount(tmallTotalPrice);//设置实退运费以及退款金额
                        returnRequest.setRefundCarriageAmount(BigDecimal.ZERO);
                    } else if (totalPriceAfterApt.add(remainCarriageAmount)
                            .compareTo(tmallTotalPrice) == 0
                            || totalPriceAfterApt.add(remainCarriageAmount).compareTo(tmallTotalPrice) ==
                            1) {
                        returnSkuVO.setAllAmount(totalPriceAfterApt);
                        tmallTotalPrice = tmallTotalPrice.subtract(totalPriceAfterApt);
                        returnRequest.setRefundCarriageAmount(tmallTotalPrice);
                    }else{
                        roeParams.setIsMatchingSkuCode(false);
                        return roeParams;
                    }
                    returnSkuVO.setQuantity(0);
                } else {
                    // Same quantity rules as the exchange-capable branch above: money-derived,
                    // minimum 1, full package quantity on carriage spillover, then capped.
                    returnRequest.setAftersaleType(2);
                    Integer returnGoods = 0;
                    if (tmallTotalPrice.compareTo(totalPriceAfterApt) == 0
                            || tmallTotalPrice.compareTo(totalPriceAfterApt) == -1) {
                        returnSkuVO.setAllAmount(tmallTotalPrice);//设置实退运费以及退款金额
                        returnRequest.setRefundCarriageAmount(BigDecimal.ZERO);

                        returnGoods = (tmallTotalPrice.divide(unitPriceAfterApt, 0, BigDecimal.ROUND_UP).intValue() == 0 ? 1 : tmallTotalPrice.divide(unitPriceAfterApt, 0, BigDecimal.ROUND_UP).intValue());
                    } else if (totalPriceAfterApt.add(remainCarriageAmount).compareTo(tmallTotalPrice)
                            == 0 || totalPriceAfterApt.add(remainCarriageAmount).compareTo(tmallTotalPrice) ==
                            1) {
                        returnSkuVO.setAllAmount(totalPriceAfterApt);
                        tmallTotalPrice = tmallTotalPrice.subtract(totalPriceAfterApt);
                        returnRequest.setRefundCarriageAmount(tmallTotalPrice);

                        returnGoods = opSoPackageSkuVO.getQuantity();
                    }else{
                        roeParams.setIsMatchingSkuCode(false);
                        return roeParams;
                    }
                    for (OpSoPackageVO soPackageVO : soPackageList) {
                        for (ReturnSkuVO reSkuVO : soPackageVO.getReturnSkuVoList()) {
                            if (opTmallRefundVO.getSkuCode().equals(reSkuVO.getSkuCode())) {
                                //判断退货单的数量大于可退货的数量
                                if (reSkuVO.getCanReturnQuantity() != 0 && returnGoods > reSkuVO.getCanReturnQuantity()) {
                                    returnGoods = reSkuVO.getCanReturnQuantity();
                                }
                            }
                        }
                    }
                    returnSkuVO.setQuantity(returnGoods);
                }
            }


            // The header fields below are fixed for every Tmall-created request. Only the order
            // id, refund id, channel, payment type and cutoff time vary.
            returnRequest.setSalesOrderId(opSalesOrderVO.getId());
            returnRequest.setOuterRefundId(refundId);                   //退货单
            returnRequest.setIsChange(0);                               //是退货还是换货
            // The source type and the requester are fixed constants for all of these requests.
            returnRequest.setSourceType(OpReturnRequest.SOURCE_TYPE_TMALL);
            returnRequest.setForPaymentType(2);                         //财务返回类型
            returnRequest.setRequestBy(OpReturnRequest.BY_MEMBER);      //退货请求来源，如邮件，电话，用户申请
            // Every Tmall-created request goes to the same fixed return warehouse and physical
            // warehouse codes.
            returnRequest.setReturnWarehouseCode("WH020600010096");      //退货仓库
            returnRequest.setReturnPhysicalWarehouseCode("WH10580083");     //退货实体仓库code
            returnRequest.setRequestChannelCode(opSalesOrderVO.getChannelCode());   //退货请求渠道
            returnRequest.setNeedReturnInvoice(1);
            returnRequest.setRefundLimitFeeAmount(BigDecimal.ZERO);
            // The refund uses the sales order's own payment type.
            returnRequest.setRefundType(opSalesOrderVO.getPaymentType());            //退货支付方式
            if (StringUtil.isNotBlank(opTmallRefundVO.getTimeOut())) {
                returnRequest.setTmallCutoffTime(DateUtil.parse(opTmallRefundVO.getTimeOut(),
                        "yyyy-MM-dd HH:mm:ss"));
            }
            // A single refund entry carries the full Tmall refund money (allAmount) with the
            // order's payment type.
            List<OpReturnRefundVO> returnRefundList = new ArrayList<OpReturnRefundVO>(1);
            OpReturnRefundVO refvo = new OpReturnRefundVO();
            refvo.setRefundAmount(returnRequest.getAllAmount());
            refvo.setRefundType(returnRequest.getRefundType());
            returnRefundList.add(refvo);
            returnRequest.setReturnRefundList(returnRefundList);
            roeParams.setReturnRequest(returnRequest);


            // The main return line points at the package SKU passed in, with the unit price after
            // apportioning and the Tmall reason.
            returnSkuVO.setSkuCode(opSoPackageSkuVO.getSkuCode());        //退货SKUCODE
            returnSkuVO.setPackageSkuId(opSoPackageSkuVO.getId());        //退货包裹SKUID
            returnSkuVO.setUnitRefundAmount(unitPriceAfterApt);  //设置单个退款金额
            returnSkuVO.setOuterRefundReason(returnReason);             //设置退货原因
            roeList.add(returnSkuVO);
            // Every gift SKU of every returnable package is added at zero amount. Aftersale type 2
            // returns the gift's full returnable quantity, and type 1 returns none.
            for (OpSoPackageVO soPackageVO : soPackageList) {
                for (ReturnSkuVO reSkuVO : soPackageVO.getReturnSkuVoList()) {
                    if (reSkuVO.getIsGift() == 1) {
                        ReturnSkuVO newReturnSkuVO = new ReturnSkuVO();
                        newReturnSkuVO.setAllAmount(BigDecimal.ZERO);
                        if (returnRequest.getAftersaleType() == 2) {
                            newReturnSkuVO.setQuantity(reSkuVO.getCanReturnQuantity());
                        } else {
                            newReturnSkuVO.setQuantity(0);
                        }
                        newReturnSkuVO.setSkuCode(reSkuVO.getSkuCode());
                        newReturnSkuVO.setPackageSkuId(reSkuVO.getPackageSkuId());
                        newReturnSkuVO.setUnitRefundAmount(BigDecimal.ZERO);
                        newReturnSkuVO.setOuterRefundReason(returnReason);
                        roeList.add(newReturnSkuVO);
                    }
                }
            }
            // The list holds the main SKU line first, followed by any gift lines.
            // isMatchingSkuCode is never set on this path.
            roeParams.setRoeList(roeList);

        } else {
            roeParams.setIsMatchingSkuCode(false);
            return roeParams;
        }
        return roeParams;
    }

    /**
     * Null-safe guard for amounts read from services: null becomes BigDecimal.ZERO, so compareTo
     * and subtract never see null.
     */
    private BigDecimal getBigDecimal(BigDecimal big){
        if(big!=null){
            return big;
        }
        return BigDecimal.ZERO;
    }

    /**
     * Passes straight through to the mapper. The channel type is handed over unchanged.
     */
    @Override
    public List<OpChannelSoVO> findOpChannelSoVOByOnLine(Integer channelType) {
        return opReturnSynchronizationMapper.findOpChannelSoVOByOnLine(channelType);
    }

    /**
     * Passes straight through to the mapper, using the generated example criteria.
     */
    @Override
    public List<OpReturnSynchronization> selectByExample(OpReturnSynchronizationExample example) {
        return opReturnSynchronizationMapper.selectByExample(example);
    }

    /**
     * Returns the mapper's integer result for the given refund id unchanged.
     */
    @Override
    public int selectByOuterOrderCode(String refundId) {
        return opReturnSynchronizationMapper.selectByOuterOrderCode(refundId);
    }

    /**
     * Passes straight through to the mapper's parameterless query.
     */
    @Override
    public List<OpReturnSynchronization> selectByOrderCode() {
        return opReturnSynchronizationMapper.selectByOrderCode();
    }

}
