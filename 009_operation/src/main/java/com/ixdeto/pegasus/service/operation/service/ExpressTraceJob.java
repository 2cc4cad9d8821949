/*
 * Runnable that pulls the tracking history for one express config and records the outcome on that
 * config. It queries the logistics lookup, stocks out linked packages that are in the already-out
 * status, and stores each tracking event not yet saved. It also checks scan and address text for
 * signs of delivery; on delivery it marks linked packages received and stamps the dispatch bill.
 * The same config object is then updated in place and saved as in progress, finished, or failed
 * subscription.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.alibaba.fastjson.JSON;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.pegasus.service.operation.PegasusOperationServiceFacade;
import com.ixdeto.pegasus.service.operation.cond.OpExpressBusinessRelationCond;
import com.ixdeto.pegasus.service.operation.constant.LogisticConstant;
import com.ixdeto.pegasus.service.operation.model.OpDispatchBill;
import com.ixdeto.pegasus.service.operation.model.OpExpressBusinessRelation;
import com.ixdeto.pegasus.service.operation.model.OpExpressConfig;
import com.ixdeto.pegasus.service.operation.model.OpExpressTrace;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.vo.LogisticActivityVO;
import com.ixdeto.pegasus.service.operation.vo.LogisticVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillVO;
import com.ixdeto.pegasus.service.operation.vo.OpExpressBusinessRelationVO;
import com.ixdeto.pegasus.service.operation.vo.OpExpressConfigVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.ResponseVO;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExpressTraceJob implements Runnable {

    private static final Logger logger = LoggerFactory.getLogger(ExpressTraceJob.class);

    /**
     * This config is both the input and the object updated and saved at the end of run, so its
     * fields after a run reflect that run's result.
     */
    private OpExpressConfig opExpressConfig;
    /**
     * The facade is fetched once at construction and used for every lookup and write except the
     * initial searchLogistic call, which fetches the instance again.
     */
    private PegasusOperationServiceFacade opFacade = PegasusOperationServiceFacade.getInstance();

    public ExpressTraceJob(OpExpressConfig opExpressConfig){
        this.opExpressConfig = opExpressConfig;
    }

    @Override
    public void run() {
        logger.info("拉取快递轨迹 ExpressTraceJob.run 当前处理的快递单[{}]", JSON.toJSONString(opExpressConfig));
        // An express type the classifier cannot map yields null, and the search then falls back to
        // type 2.
        Integer type = LogisticConstant.classifyExpressTypeByET(opExpressConfig.getExpressType());
        if(type == null){
            type = 2;
        }
        ResponseVO responseVO = PegasusOperationServiceFacade.getInstance().searchLogistic(opExpressConfig.getCode(), type);
        // With no response at all the method returns before touching the config, so nothing is
        // saved and the config keeps its earlier status.
        if(responseVO == null){
            logger.info("拉取快递轨迹 ExpressTraceJob.run 响应信息responseVO为空 expressCode[{}], type[{}]", opExpressConfig.getCode(), type);
            return;
        }
        logger.info("拉取快递轨迹 ExpressTraceJob.run 响应信息responseVO[{}]", JSON.toJSONString(responseVO));
        // 0: 拉取失败, 1: 运输中, 2: 已签收
        int subscribeFlag = 0;
        List<OpSoPackageVO> packageList = null;
        // Only errno 0 with data counts as a successful pull. Otherwise subscribeFlag stays 0 and
        // the config is marked as a failed subscription below.
        if(responseVO.getMeta().getErrno() == 0 && responseVO.getResult().getData() != null){
            LogisticVO logisticVO = (LogisticVO) responseVO.getResult().getData();
            // A response with no activities is handled like a failed pull, because subscribeFlag
            // only leaves 0 inside this branch.
            if(logisticVO != null && logisticVO.getActivities() != null && logisticVO.getActivities().size()>0){
                // Find the packages bound to this express number through relations of the package
                // reference type that are in use.
                OpExpressBusinessRelationCond cond = new OpExpressBusinessRelationCond();
                cond.setExpressNo(opExpressConfig.getCode());
                cond.setReferenceType(OpExpressBusinessRelationVO.REFERENCE_TYPE_PACK);
                cond.setStatus(OpExpressBusinessRelationVO.STATUS_USE);
                List<OpExpressBusinessRelation> relations = opFacade.listOpExpressBusinessRelationByCond(cond);
                if(CollectionUtils.isNotEmpty(relations)){
                    logger.info("拉取快递轨迹 ExpressTraceJob.run relations.size[{}], cond[{}]", relations.size(), JSON.toJSONString(cond));
                    // Relations can point to the same package more than once, so codes are
                    // deduplicated before loading; for example, P1, P1, P2 become P1, P2.
                    List<String> packageCodes = relations.stream().map(OpExpressBusinessRelation::getReferenceCode).distinct().collect(Collectors.toList());
                    packageList = opFacade.findSoPackageVOByCodes(packageCodes,false);
                    processPackageStockOut(packageList);
                }
                // Each stored trace becomes a key of time, scan and address joined by underscores.
                // An activity whose key is already in the set is not inserted again, so repeated
                // pulls do not duplicate rows.
                List<OpExpressTrace> list = opFacade.findOpExpressTraceList(opExpressConfig.getExpressType(), opExpressConfig.getCode());
                HashSet<String> set = new HashSet<>();
                for (OpExpressTrace opExpressTrace : list) {
                    set.add(opExpressTrace.getDateTime()+"_"+opExpressTrace.getScan()+"_"+opExpressTrace.getAddress());
                }
                // A successful pull sets the flag to 1 even when no new trace gets inserted.
                subscribeFlag = 1;
                for (LogisticActivityVO vo : logisticVO.getActivities()) {
                    // Comparing the set size before and after the add shows whether the key was
                    // new, which also drops duplicates within the same response.
                    int setSize = set.size();
                    set.add(vo.getDatetime()+"_"+vo.getScan()+"_"+vo.getAddress());
                    if (set.size()>setSize){
                        OpExpressTrace opExpressTrace = new OpExpressTrace();
                        opExpressTrace.setAddress(vo.getAddress());
                        opExpressTrace.setDateTime(vo.getDatetime());
                        opExpressTrace.setDetails(vo.getDetails());
                        opExpressTrace.setExpressType(opExpressConfig.getExpressType());
                        opExpressTrace.setExpressNo(opExpressConfig.getCode());
                        opExpressTrace.setSubmitTime(Calendar.getInstance().getTime());
                        opExpressTrace.setScan(vo.getScan());
                        opFacade.insertOpExpressTrace(opExpressTrace);
                    }
                    // Any one activity whose scan mentions signing or delivery, or whose address
                    // mentions 妥投, sets the flag to 2; later activities never lower it.
                    if(vo.getScan() != null && (vo.getScan().contains("已签收") || vo.getScan().contains("已送达")
                            || vo.getScan().contains("签收人") || vo.getScan().contains("代签收"))){
                        subscribeFlag = 2;
                    }else if(vo.getAddress() != null && vo.getAddress().contains("妥投")){
                        subscribeFlag = 2;
                    }
                }
                //如果快递单已完结，别忘了更新箱单信息
                if(subscribeFlag == 2){
                    // The bill is looked up by the same express number and passed on even when
                    // null; it is only updated if at least one package update succeeded.
                    OpDispatchBill dispatchBill = opFacade.findOpDispatchBillByExpressNo(opExpressConfig.getCode());
                    // packageList is still null when no relations were found, and then no package
                    // or bill is updated. A package that could not be set received keeps the
                    // config in progress, so the next pull tries it again.
                    if(!processPackageAlreadyReceive(packageList, dispatchBill)){
                        subscribeFlag = 1;
                    }
                }
            }
        }
        // After a failed pull the status field keeps its old value; only the subscribe status and
        // the reason change.
        if(opExpressConfig != null){
            if(subscribeFlag > 0){
                opExpressConfig.setSubscribeStatus(OpExpressConfigVO.SUBSCRIBE_STATUS_SUBSCRIBED);
                opExpressConfig.setStatus(subscribeFlag == 1 ? OpExpressConfigVO.STATUS_IN_PROGRESS : OpExpressConfigVO.STATUS_FINISH);
                // The reason "ok-" plus the current time records when the last successful pull
                // happened.
                opExpressConfig.setUnusualReason("ok-" + DateUtil.getCurrDate_YYYY_MM_DD_HH_MM_SS());
            }else{
                opExpressConfig.setSubscribeStatus(OpExpressConfigVO.SUBSCRIBE_STATUS_SUBSCRIBE_FAILURE);
                // The failure reason is the response meta as JSON followed by the time; responseVO
                // cannot be null here because that case returned earlier.
                opExpressConfig.setUnusualReason(JSON.toJSONString(responseVO.getMeta()) + DateUtil.getCurrDate_YYYY_MM_DD_HH_MM_SS());
            }
            // The finish time is stamped on every run that leaves the status at FINISH, including
            // a config that was already finished before this run.
            if(OpExpressConfigVO.STATUS_FINISH.equals(opExpressConfig.getStatus())){
                opExpressConfig.setFinishTime(Calendar.getInstance().getTime());
            }
            opFacade.updateOpExpressConfig(opExpressConfig);
        }
    }


    /**
     * Calls packageStockOut for each package in the already-out status; an empty list returns at
     * once. A failure is logged and the loop moves on, so one failing package does not stop the
     * others.
     */
    private void processPackageStockOut(List<OpSoPackageVO> soPackageList){
        if(EmptyUtil.isEmpty(soPackageList)){
            return;
        }
        for(OpSoPackageVO soPackage : soPackageList){
            if(OpSoPackage.PACKAGE_STATUS_ALREADY_OUT.equals(soPackage.getPackageStatus())){
                try{
                    opFacade.packageStockOut(soPackage.getId());
                }catch (Exception e){
                    logger.error("拉取快递轨迹 ExpressTraceJob.processPackageStockOut 出库失败 packageId[{}]", soPackage.getId(), e);
                }
            }
        }
    }

    /**
     * Sets each package that is already out or waiting to receive to the received status, with the
     * current time as receive time. Packages in other statuses are skipped and do not affect the
     * result. Returns false if any of these updates threw, and true for an empty list.
     */
    private boolean processPackageAlreadyReceive(List<OpSoPackageVO> soPackageList, OpDispatchBill dispatchBill){
        if(EmptyUtil.isEmpty(soPackageList)){
            return true;
        }
        boolean dispatchBillReceived = false;
        boolean allReceived = true;
        for(OpSoPackageVO soPackage : soPackageList){
            if(OpSoPackage.PACKAGE_STATUS_ALREADY_OUT.equals(soPackage.getPackageStatus())
                    || OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE.equals(soPackage.getPackageStatus())){
                try{
                    OpSoPackage updateInfo = new OpSoPackage();
                    updateInfo.setId(soPackage.getId());
                    updateInfo.setPackageStatus(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);
                    updateInfo.setReceiveTime(Calendar.getInstance().getTime());//更新收货时间
                    opFacade.updateOpSoPackage(updateInfo);
                    dispatchBillReceived = true;
                }catch (Exception e){
                    logger.error("拉取快递轨迹 ExpressTraceJob.processPackageAlreadyReceive 更新收货失败 packageId[{}]", soPackage.getId(), e);
                    allReceived = false;
                }
            }
        }
        // The bill gets a receive time only when at least one package update succeeded and a bill
        // was found.
        if(dispatchBillReceived && EmptyUtil.isNotEmpty(dispatchBill)){
            // A fresh VO with only the id and receive time is sent as the bill update.
            OpDispatchBillVO updateBill = new OpDispatchBillVO();
            updateBill.setId(dispatchBill.getId());
            updateBill.setReceiveTime(Calendar.getInstance().getTime());
            opFacade.updateDispatchBillInfoById(updateBill);
        }
        return allReceived;
    }
}
