/*
 * Maps a carrier type code to one of the per-carrier queries on the injected LogisticService, then
 * turns that carrier's raw trace payload into a common LogisticVO holding an order number and a
 * list of activities. searchLogistic checks its input and dispatches by code. When the inner
 * response's errno is 0, it casts the result data to the carrier's payload type and passes it to
 * the matching convert method; any other errno is copied into a failure response. The converters
 * share no state, and only the JD path treats an empty trace as a failure rather than an empty
 * success.
 */
package com.ixdeto.pegasus.service.operation.logisticservice.impl;

import com.jd.open.api.sdk.domain.etms.TraceQueryJsf.response.get.TraceDTO;
import com.jd.open.api.sdk.domain.etms.TraceQueryJsf.response.get.TraceQueryResultDTO;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.pegasus.service.operation.SFLogisticCommon.SfResponse;
import com.ixdeto.pegasus.service.operation.SFLogisticCommon.SfRoute;
import com.ixdeto.pegasus.service.operation.constant.CodeEnum;
import com.ixdeto.pegasus.service.operation.fedexcommon.FedexActivityVO;
import com.ixdeto.pegasus.service.operation.fedexcommon.FedexDetailVO;
import com.ixdeto.pegasus.service.operation.logisticservice.LogisticAllService;
import com.ixdeto.pegasus.service.operation.logisticservice.LogisticService;
import com.ixdeto.pegasus.service.operation.vo.LogisticActivityVO;
import com.ixdeto.pegasus.service.operation.vo.LogisticVO;
import com.ixdeto.pegasus.service.operation.vo.ResponseVO;
import com.ixdeto.wms.vo.Traces;
import com.ixdeto.wms.vo.ZTData;
import com.ixdeto.wms.vo.ZTResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("logisticAllService")
public class LogisticAllServiceImpl implements LogisticAllService {

    private Logger logger = LoggerFactory.getLogger(LogisticAllServiceImpl.class);

    @Autowired
    private LogisticService logisticService;

    @Override
    public ResponseVO searchLogistic(String orderNo, Integer type) {
        logger.info("searchLogistic条件 orderNo={}, type={}", orderNo, type);

        // Blank means null, empty or whitespace only, so an orderNo of "  " fails with ERROR_PARAM
        // before any carrier is called.
        if (StringUtils.isBlank(orderNo) || type == null) {
            return ResponseVO.failure(CodeEnum.ERROR_PARAM.getActionCode(), CodeEnum.ERROR_PARAM.getMessage());
        }
        // Codes are 1 Fedex, 2 SF, 3 ZT and 5 JD, and orderNo is passed on as the express number.
        // A null type is rejected above as a parameter error before these comparisons.
        if (type == 1) {
            ResponseVO responseVO = logisticService.searchFedexLogisticInfo(orderNo);
            // Errno 0 marks success; the data is then cast to FedexDetailVO, so a payload of
            // another type would throw ClassCastException here.
            if (responseVO.getMeta().getErrno() == 0) {
                LogisticVO logisticVO = this.convertFedexVo((FedexDetailVO) responseVO.getResult().getData());

                return ResponseVO.success(logisticVO);
            } else {
                // The failure keeps the inner errno and message, so the caller sees the
                // carrier-side reason.
                return ResponseVO.failure(responseVO.getMeta().getErrno(), responseVO.getMeta().getMsg());
            }
        } else if (type == 2) {
            ResponseVO responseVO = logisticService.searchSFLogisticInfo(orderNo);
            if (responseVO.getMeta().getErrno() == 0) {
                LogisticVO logisticVO = this.convertSFVO((SfResponse) responseVO.getResult().getData());

                return ResponseVO.success(logisticVO);
            } else {
                return ResponseVO.failure(responseVO.getMeta().getErrno(), responseVO.getMeta().getMsg());
            }
        } else if (type == 3) {
            ResponseVO responseVO = logisticService.searchZTLogisticInfo(orderNo);
            if (responseVO.getMeta().getErrno() == 0) {
                LogisticVO logisticVO = this.convertZTVO((ZTResponse) responseVO.getResult().getData());

                return ResponseVO.success(logisticVO);
            } else {
                return ResponseVO.failure(responseVO.getMeta().getErrno(), responseVO.getMeta().getMsg());
            }
        } else if(type == 5) {
            // Delegates whole, so type 5 can also return the NO_TRACE failure when no trace
            // records come back.
            return this.fetchJDLogisticInfoByExpressNo(orderNo);
        }

        // Any code not handled above, for example 4 or 0, reaches this point, and the caller gets
        // null rather than a ResponseVO.
        return null;
    }

    @Override
    public ResponseVO fetchJDLogisticInfoByExpressNo(String expressNo) {
        ResponseVO responseVO = logisticService.searchJDLogisticInfo(expressNo);
        if (responseVO.getMeta().getErrno() == 0) {
            // Unlike the other carriers, this converter returns null on an empty result, and that
            // null becomes the NO_TRACE failure below.
            LogisticVO logisticVO = this.convertJDVO((TraceQueryResultDTO) responseVO.getResult().getData());
            if (logisticVO != null) {
                return ResponseVO.success(logisticVO);
            } else {
                return ResponseVO.failure(CodeEnum.NO_TRACE.getActionCode(), "京东没有物流轨迹数据...");
            }
        } else {
            return ResponseVO.failure(responseVO.getMeta().getErrno(), responseVO.getMeta().getMsg());
        }
    }


    /**
     * Fills the order number from tn and adds one activity per non-null source activity, copying
     * location, datetime, details and scan. A null input or a blank tn yields an empty LogisticVO,
     * which searchLogistic still returns as success.
     */
    public LogisticVO convertFedexVo(FedexDetailVO fedexDetailVO) {
        LogisticVO logisticVO = new LogisticVO();

        if (fedexDetailVO == null || StringUtils.isBlank(fedexDetailVO.getTn())) {
            return logisticVO;
        }
        logisticVO.setOrderNo(fedexDetailVO.getTn());
        // An empty or null activity list leaves activities unset and only logs, so the result
        // carries just the order number.
        if (CollectionUtils.isNotEmpty(fedexDetailVO.getActivities())) {
            List<LogisticActivityVO> logisticActivityVOs = new ArrayList<>();
            for (FedexActivityVO fedexActivityVO : fedexDetailVO.getActivities()) {
                LogisticActivityVO logisticActivityVO = new LogisticActivityVO();
                // Null entries are skipped, so three source entries with one null give two
                // activities; the object built just above is then discarded.
                if (fedexActivityVO != null) {
                    logisticActivityVO.setAddress(fedexActivityVO.getLocation());
                    logisticActivityVO.setDatetime(fedexActivityVO.getDatetime());
                    logisticActivityVO.setDetails(fedexActivityVO.getDetails());
                    logisticActivityVO.setScan(fedexActivityVO.getScan());
                    logisticActivityVOs.add(logisticActivityVO);
                }
            }
            logisticVO.setActivities(logisticActivityVOs);
        } else {
            logger.info("联邦没有集合对象");
        }
        return logisticVO;
    }

    /**
     * Only the first ZTData element is read, for both the bill code and the traces, and any later
     * elements are ignored. A null response, null data or an empty data list gives an empty
     * LogisticVO.
     */
    public LogisticVO convertZTVO(ZTResponse ztResponse) {
        LogisticVO logisticVO = new LogisticVO();

        if (ztResponse == null || ztResponse.getData() == null || ztResponse.getData().size() == 0) {
            return logisticVO;
        }
        logisticVO.setOrderNo(((ZTData) ztResponse.getData().get(0)).getBillCode());
        if (CollectionUtils.isNotEmpty(((ZTData) ztResponse.getData().get(0)).getTraces())) {

            List<LogisticActivityVO> logisticActivityVOs = new ArrayList<>();
            for (Traces traces : ((ZTData) ztResponse.getData().get(0)).getTraces()) {
                LogisticActivityVO logisticActivityVO = new LogisticActivityVO();
                if (traces != null) {
                    // The scan site becomes the address, the scan date becomes the datetime and
                    // the description goes into scan; details stays unset for this carrier.
                    logisticActivityVO.setAddress(traces.getScanSite());
                    logisticActivityVO.setDatetime(traces.getScanDate());
                    logisticActivityVO.setScan(traces.getDesc());
                    logisticActivityVOs.add(logisticActivityVO);
                }
            }
            logisticVO.setActivities(logisticActivityVOs);
        } else {
            logger.info("中通没有集合对象");
        }
        return logisticVO;
    }

    /**
     * Walks responseBody, then routeResponse, returning an empty LogisticVO if either link is
     * null, and takes the order number from mailno.
     */
    public LogisticVO convertSFVO(SfResponse sfResponse) {
        LogisticVO logisticVO = new LogisticVO();

        if (sfResponse == null || sfResponse.getResponseBody() == null || sfResponse.getResponseBody().getRouteResponse() == null) {
            return logisticVO;
        }

        logisticVO.setOrderNo(sfResponse.getResponseBody().getRouteResponse().getMailno());
        if (CollectionUtils.isNotEmpty(sfResponse.getResponseBody().getRouteResponse().getRoute())) {

            List<LogisticActivityVO> logisticActivityVOs = new ArrayList<>();
            for (SfRoute sfRoute : sfResponse.getResponseBody().getRouteResponse().getRoute()) {
                LogisticActivityVO logisticActivityVO = new LogisticActivityVO();
                if (sfRoute != null) {
                    // accept_address, accept_time and remark fill address, datetime and scan;
                    // details is not set.
                    logisticActivityVO.setAddress(sfRoute.getAccept_address());
                    logisticActivityVO.setDatetime(sfRoute.getAccept_time());
                    logisticActivityVO.setScan(sfRoute.getRemark());
                    logisticActivityVOs.add(logisticActivityVO);
                }
            }
            logisticVO.setActivities(logisticActivityVOs);
        } else {
            logger.info("顺丰没有集合对象");
        }
        return logisticVO;
    }

    /**
     * Returns null both when EmptyUtil reports the result empty and when its data list is null or
     * empty, which fetchJDLogisticInfoByExpressNo turns into NO_TRACE.
     */
    public LogisticVO convertJDVO(TraceQueryResultDTO resultDTO) {
        if (EmptyUtil.isEmpty(resultDTO)) {
            return null;
        }
        LogisticVO logisticVO = null;

        List<TraceDTO> traceDTOs = resultDTO.getData();
        if (CollectionUtils.isNotEmpty(traceDTOs)) {
            logisticVO = new LogisticVO();
            // The waybill code of the first trace stands for the whole list.
            logisticVO.setOrderNo(traceDTOs.get(0).getWaybillCode());

            List<LogisticActivityVO> logisticActivityVOs = new ArrayList<>();
            traceDTOs.forEach(traceDTO -> {
                // The middle argument joins remark and operator name, so remark A and name B give
                // "A,操作人:B"; a null name appears as the text null.
                logisticActivityVOs.add(new LogisticActivityVO(traceDTO.getOpeTime(),
                        traceDTO.getOpeRemark() + ",操作人:" + traceDTO.getOpeName(),
                        traceDTO.getOpeTitle()));
            });

            logisticVO.setActivities(logisticActivityVOs);
        } else {
            logger.info("京东没有物流轨迹数据");
        }
        return logisticVO;
    }
}
