package com.ixdeto.pegasus.service.operation.service.impl;
import com.google.common.collect.Lists;
import com.ixdeto.commdata.common.Constants;
import com.ixdeto.commdata.service.CommGlobalConfigService;
import com.ixdeto.commdata.service.CommJdService;
import com.ixdeto.commdata.service.CommTmallService;
import com.ixdeto.commdata.vo.CommGlobalConfigVO;
import com.ixdeto.commdata.vo.JdStockSyncResult;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.enums.TmallStockSyncTypeEnum;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.message.service.EmailSendService;
import com.ixdeto.message.vo.EmailVO;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuService;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpReturnRefund;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnOrExchangeParamsVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnSkuVO;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SOccupyResultVO;
import com.ixdeto.wms.sservice.SWhInfoService;
import com.ixdeto.wms.sservice.WWhCommandService;
import com.ixdeto.wms.vo.WhCommandVO;
import com.ixdeto.wms.vo.WhPhysicalWarehouseVO;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds the sellable and returned quantities of an order and creates return, exchange and cancel
 * requests along with their refunds, warehouse commands and channel stock syncs.
 */
@Service("opReturnRequestService")
public class OpReturnRequestServiceImpl implements OpReturnRequestService {

    @Autowired private OpReturnRequestMapper opReturnRequestMapper;
    @Autowired private OpSalesOrderInnerService opSalesOrderInnerService;
    @Autowired private CommJdService commJdService;
    @Autowired private CommTmallService commTmallService;
    @Autowired private WWhCommandService wWhCommandService;
    @Autowired private EmailSendService emailSendService;
    @Autowired private McPcsSkuService mcPcsSkuService;
    @Autowired private SStockService sStockService;

    @Autowired private SWhInfoService sWhInfoService;

    @Autowired private CommGlobalConfigService commGlobalConfigService;

    @Override
    public List<ReturnSkuVO> findReturnOrExchangeSkuVOBySOId(long soId) {

        if(EmptyUtil.isEmpty(soId)){
            throw new OperationException("OP0004", "soId为空");
        }
        //根据销售订单id查询相关信息
        OpSalesOrderVO soVO = opSalesOrderInnerService.findSalesOrderVOById(soId, true);
        if(EmptyUtil.isEmpty(soVO)){
            throw new OperationException("OP0004", "so为空");
        }
        //判断订单能否售后
        if(!soVO.getSalesOrderStatus().equals(11)&&!soVO.getSalesOrderStatus().equals(12)){
            throw new OperationException("OP0004", "必须是已审单或者已完成的订单才能退、换、补货");
        }
        //构造退换货商品列表
        Map<String,ReturnSkuVO> roeMap = new HashMap<>();
        for(OpSoPackageVO packageVO : soVO.getOpSoPackageVOList()){
            // Only packages waiting for receipt, received or already out count toward the sendable
            // quantities.
            if(packageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE)
                    ||packageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE)
                    ||packageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_ALREADY_OUT)){
                for(OpSoPackageSkuVO skuVO : packageVO.getOpSoPackageSkuVOList()){
                    // Lines merge into one entry by sku code plus comId; comId is the spv id text
                    // when a product id is present, otherwise empty, so a sku with and without a
                    // product id gives two entries.
                    String comId = skuVO.getProductId() != null ? skuVO.getSpvId().toString() : "";
                    ReturnSkuVO roeVO = roeMap.get(skuVO.getSkuCode()+"_"+comId);
                    //构造实际退款金额，如果用了积分，则加上；如果用了礼品卡，则加上
                    if(NullUtil.isNull(roeVO)){
                        // Only the service fee must be non-null; carriage and limit fee count as
                        // zero when null. For example, price after apt 100, service fee 5,
                        // carriage 10 and limit fee 0 give 85; adding account pay 20 and points 3
                        // gives 108.
                        BigDecimal serviceFee = skuVO.getAptUServiceFeeAmount()
                                .add(skuVO.getAptUCarriageAmount()==null?BigDecimal.ZERO:skuVO.getAptUCarriageAmount())
                                .add(skuVO.getAptULimitFeeAmount()==null?BigDecimal.ZERO:skuVO.getAptULimitFeeAmount());
                        BigDecimal unitRefundAmount = skuVO.getUnitPriceAfterApt().subtract(serviceFee);
                        if(skuVO.getAptUAccountPayAmount() != null&&skuVO.getAptUAccountPayAmount().compareTo(BigDecimal.ZERO) > 0){
                            unitRefundAmount = unitRefundAmount.add(skuVO.getAptUAccountPayAmount());
                        }
                        if(skuVO.getAptUGiftCardAmount() != null&& skuVO.getAptUGiftCardAmount().compareTo(BigDecimal.ZERO) > 0){
                            unitRefundAmount = unitRefundAmount.add(skuVO.getAptUGiftCardAmount());
                        }
                        if(skuVO.getUnitPointDeduction() != null && skuVO.getUnitPointDeduction().compareTo(BigDecimal.ZERO)>0){
                            unitRefundAmount = unitRefundAmount.add(skuVO.getUnitPointDeduction());
                        }
                        roeVO = new ReturnSkuVO();
                        roeVO.setSkuCode(skuVO.getSkuCode());
                        roeVO.setUnitPrice(skuVO.getUnitPrice());
                        roeVO.setUnitRefundAmount(unitRefundAmount);
                        roeVO.setSkuNameCn("");
                        roeVO.setSkuName("");
                        roeVO.setQuantity(0);
                        roeVO.setAlreadyReturnQuantity(0);
                        roeVO.setAlreadySendQuantity(0);
                        roeVO.setNeedToReturnQuantity(0);
                        roeVO.setAptUGiftCardAmount(skuVO.getAptUGiftCardAmount());
                        roeVO.setProductId(skuVO.getProductId());
                        roeVO.setCustomizationContent(skuVO.getCustomizationContent());
                        roeVO.setSpvId(skuVO.getSpvId());
                        roeVO.setComId(skuVO.getProductId() != null ? skuVO.getSpvId().toString() : "");

                        Short clearanWayId = packageVO.getClearanWayId();
                        // The clearance way is only read for cross-border packages: 1 is BC, 2 is
                        // personal, anything else is unset; all other packages are marked
                        // non-cross-border.
                        if(null != clearanWayId && packageVO.getCrossBorderFlag().equals(1)){
                            Integer id = (int)clearanWayId;
                            if(id.equals(1)){
                                roeVO.setClearanWay("BC");
                            }else if(id.equals(2)){
                                roeVO.setClearanWay("个人");
                            }else{
                                roeVO.setClearanWay("未设置");
                            }
                        }else{
                            roeVO.setClearanWay("非海淘");
                        }

                        roeMap.put(roeVO.getSkuCode()+"_"+roeVO.getComId(),roeVO);
                    }
                    // Runs for every package line, including the one that created the entry, so
                    // the sent quantity is the sum over all counted packages.
                    roeVO.setAlreadySendQuantity(roeVO.getAlreadySendQuantity()+skuVO.getQuantity());
                }
            }
        }
        List<ReturnSkuVO> roeList = new ArrayList<>();
        // Built from a HashMap, so the returned order is unspecified.
        for(Map.Entry<String, ReturnSkuVO> entry : roeMap.entrySet()){
            ReturnSkuVO roeVO = entry.getValue();
            roeList.add(roeVO);
        }
        //累加未取消的售后单中已退换的数量
        List<OpReturnRequestVO> returnRequestVOList = this.findReturnRequestVOBySoId(soId, true);
        for(OpReturnRequestVO returnRequestVO : returnRequestVOList){
            // Cancelled requests are skipped; every other status counts as already returned or
            // exchanged.
            if(returnRequestVO.getReturnStatus().equals(OpReturnRequest.STATUS_CANCLE)){
                continue;
            }

            List<OpReturnRequestSkuVO> opReturnRequestSkuVOList = returnRequestVO.getOpReturnRequestSkuVOList();
            for(OpReturnRequestSkuVO returnRequestSkuVO : opReturnRequestSkuVOList){
                String productId =  returnRequestSkuVO.getProductId()==null?"":returnRequestSkuVO.getProductId().toString();
                for(ReturnSkuVO roeVO : roeList){
                    // A return line counts toward an entry when sku codes match and its product id
                    // text equals the entry's comId; a null product id only matches entries whose
                    // comId is empty.
                    if(roeVO.getSkuCode().equals(returnRequestSkuVO.getSkuCode()) && productId.equals(roeVO.getComId())){
                        roeVO.setAlreadyReturnQuantity(roeVO.getAlreadyReturnQuantity()+returnRequestSkuVO.getQuantity());
                    }
                }
            }
        }
        return roeList;
    }

    @Override
    @Transactional
    public Boolean newReturnSO(ReturnOrExchangeParamsVO roeParams) throws Exception{
        OpReturnRequest opReturnRequest = new OpReturnRequest();
        BeanUtils.copyProperties(roeParams.getReturnRequest(), opReturnRequest);
        Integer aftersaleType = opReturnRequest.getAftersaleType();
        // Type 2 is a return, per the inline comment; a null type fails on unboxing.
        if(aftersaleType.intValue() == 2) {//退货
            //退货仓库
            String warehouseCode = opReturnRequest.getReturnPhysicalWarehouseCode();
            if(StringUtils.isEmpty(warehouseCode)) {
                throw new OperationException("OP0004", "退货仓不能为空");
            }
            WhPhysicalWarehouseVO warehouse = sWhInfoService.findPhysicalWarehouseByCode(warehouseCode);
            //特定类型的退货仓走线下退货流程
            if(warehouse != null && warehouse.getWarehouseType() != null && (warehouse.getWarehouseType().intValue() == 2
              || warehouse.getWarehouseType().intValue() == 4)) {
                return newReturnSOByOffLine(roeParams);
            }
        }
        Integer status = OpReturnRequest.STATUS_WAITING_CHECK;
        Integer sourceType = opReturnRequest.getSourceType();
        // Operator precedence makes this read as "no source type, or SCM source on a return", so a
        // null source type starts at buyer-deliver even for exchanges; every other case stays at
        // waiting-check.
        if(sourceType == null || sourceType.equals(OpReturnRequest.SOURCE_TYPE_SCM) && aftersaleType.intValue() == 2) {
            status = OpReturnRequest.STATUS_BUYER_DELIVER;
        }
        opReturnRequest.setReturnStatus(status);
        //参数校验
        validReturnRequest(roeParams,0);

        List<OpReturnRequestSku> opReturnRequestSkuList = new ArrayList<OpReturnRequestSku>();

        //1.创建退换货单
        createReturnRequest(opReturnRequest);
        //2.创建退换货商品
        createReturnRequestSku(opReturnRequest, roeParams.getRoeList(), opReturnRequestSkuList);
        //3.创建待处理的退款单
        OpSalesOrderVO soVO = opSalesOrderInnerService.findSalesOrderVOById(roeParams.getReturnRequest().getSalesOrderId(), false);
        try {
            OpReturnRequestVO reqVO = roeParams.getReturnRequest();
            // Id and code come from the inserted request so the refund rows created next point to
            // it.
            reqVO.setId(opReturnRequest.getId());
            reqVO.setCode(opReturnRequest.getCode());

            createRefundList(soVO,reqVO,OpReturnRefund.REFUND_STATUS_PROGRESS, 2);
        } catch (Exception e) {
            // Any refund failure is replaced by this exception, and the original cause is not
            // attached.
            throw new OperationException("批量生成待处理的退款单失败！");
        }
        //返回退换单id
        roeParams.getReturnRequest().setId(opReturnRequest.getId());
        //退货，创建仓储指令
        if(aftersaleType.intValue() == 2) {
            // Sku rows are read back by request id instead of reusing the in-memory list.
            WhCommandVO whCommand = bulidWhCommandForReturn(opReturnRequest, findOpReturnRequestSkuByRequestId(opReturnRequest.getId()));
            // A command is only created when it has sku lines.
            if(CollectionUtils.isNotEmpty(whCommand.getWhCommandSkuList())) {
                wWhCommandService.createCommand(whCommand);
            }
        }

        return true;
    }

    @Override
    @Transactional
    public Boolean newExchangeSO(final ReturnOrExchangeParamsVO roeParams) throws Exception {
        //参数校验
        validReturnRequest(roeParams,1);

        OpReturnRequest opReturnRequest = new OpReturnRequest();
        BeanUtils.copyProperties(roeParams.getReturnRequest(), opReturnRequest);
        String warehouseCode = opReturnRequest.getReturnPhysicalWarehouseCode();
        if(StringUtils.isEmpty(warehouseCode)) {
            throw new OperationException("OP0004", "退货仓不能为空");
        }
        WhPhysicalWarehouseVO warehouse = sWhInfoService.findPhysicalWarehouseByCode(warehouseCode);
        // Unlike returns, only type 2 goes offline here, and the warehouse is dereferenced without
        // a null check.
        if(warehouse.getWarehouseType().intValue() == 2) {
            // 线下退换货相关操作
            return newExchangeSOByOffLine(roeParams, roeParams.getSoPkg(), roeParams.getDeliveryInfo());
        }

        List<OpReturnRequestSku> opReturnRequestSkuList = new ArrayList<OpReturnRequestSku>();

        // The exchange order is built first, and the stock occupations it returns are applied
        // below, either directly or together with the warehouse command.
        List<SStockOccupyDTO> occupyList = opSalesOrderInnerService.createExchangeOrder(roeParams, opReturnRequest);
        //1.创建退换货单
        createReturnRequest(opReturnRequest);
        //2.创建退换货商品
        createReturnRequestSku(opReturnRequest, roeParams.getRoeList(), opReturnRequestSkuList);

        //判断是否生成指令
        WhCommandVO whCommand = bulidWhCommandForReturn(opReturnRequest, opReturnRequestSkuList);
        // With no command lines there is nothing to receive, so the request moves straight to the
        // after-receive status with a finish time, and stock is occupied here instead of through a
        // command.
        if(CollectionUtils.isEmpty(whCommand.getWhCommandSkuList())) {
            //如果无需创建指令，则更新售后单状态为完成
            opReturnRequest.setReturnStatus(OpReturnRequest.STATUS_WAITING_CHECK_AFTER_RECEIVE);
            opReturnRequest.setFinishTime(DateUtil.getNow());
            if(opReturnRequestMapper.updateByPrimaryKey(opReturnRequest)==0){
                throw new OperationException("OP0004", "换货更新失败");
            }
            if(CollectionUtils.isNotEmpty(occupyList)) {
                ServiceResp<List<SOccupyResultVO>> serviceResp = sStockService.occupy(occupyList);
                if(serviceResp.isFailure()) {
                    throw new OperationException(serviceResp.getRespCode(), serviceResp.getRespMsg());
                }
            }
        } else {
            if(CollectionUtils.isNotEmpty(occupyList)) {
                wWhCommandService.createCommandAfterOccupy(whCommand, this.convertDTO2WhInvOccupy(occupyList));
            } else {
                wWhCommandService.createCommand(whCommand);
            }
        }
        //同步天猫库存
        if(Constants.warehouseMap.containsKey(roeParams.getExchange().getDispatchWarehouseCode())) {
            // The Tmall sync runs on its own thread, so this method does not wait for it and its
            // failures neither reach the caller nor undo the exchange.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Passing false makes the sync deduct the exchanged quantities.
                    syncTmallStock(roeParams.getRoeList(),opReturnRequest.getCode(),(String) Constants.warehouseMap.get(roeParams.getExchange().getDispatchWarehouseCode()),roeParams.getReturnRequest().getOperatorId(),false);
                }
            }).start();
        }

        if(commJdService.needSyncStock(roeParams.getExchange().getDispatchWarehouseCode())) {
            syncJdStockJob(roeParams.getRoeList(), opReturnRequest.getCode(), roeParams.getExchange().getDispatchWarehouseCode(), roeParams.getReturnRequest().getOperatorId());
        }
        return true;
    }
    private void syncJdStockJob( List<ReturnSkuVO> opReturnRequestSkuList, String replacementCode,String warehouseCode,Long operatorId){
        new Thread(new Runnable() {
            @Override
            public void run() {
                syncJdStock(opReturnRequestSkuList, replacementCode, warehouseCode, operatorId, false);
            }
        }).start();
    }
    /**
     * Quantities are negated when addOrSubtract is false; a null flag fails on unboxing.
     */
    private void syncJdStock( List<ReturnSkuVO> opReturnRequestSkuList, String replacementCode,String warehouseCode,Long operatorId,Boolean addOrSubtract){
        Map<String, Integer> skuQuantityMap=new HashMap<String, Integer>();
        if (EmptyUtil.isNotEmpty(opReturnRequestSkuList)) {
            for(ReturnSkuVO returnRequestSku:opReturnRequestSkuList){
                Integer total=skuQuantityMap.get(returnRequestSku.getSkuCode());
                if(NullUtil.isNull(total)){
                    total=0;
                }
                int qty = returnRequestSku.getQuantity();
                if(!addOrSubtract){
                    qty = -qty;
                }
                // Quantities are summed per sku code and negated when subtracting; lines of 2 and
                // 3 for one sku send -5.
                skuQuantityMap.put(returnRequestSku.getSkuCode(), total+qty);
            }
            //同步京东库存
            Map<String,JdStockSyncResult> syncResultMap = wWhCommandService.syncJdSkuStock(warehouseCode,skuQuantityMap,Constants.STOCK_SYNC_TYPE_EXCHANGE_ORDER,Collections.singletonList(replacementCode),operatorId);
            List<ReturnSkuVO> syncErrorSkuList = new ArrayList<ReturnSkuVO>();
            // Walks the original lines, so a failed sku appears in the mail once per line that
            // carried it.
            for(ReturnSkuVO returnRequestSku:opReturnRequestSkuList){
                JdStockSyncResult syncResult = syncResultMap.get(returnRequestSku.getSkuCode());
                if(!syncResult.isSuccess()){
                    syncErrorSkuList.add(returnRequestSku);
                }
            }
            sendSyncStockErrorMail(syncErrorSkuList, false);
        }
    }
    private void syncTmallStock( List<ReturnSkuVO> opReturnRequestSkuList, String replacementCode,String channelCode,Long operatorId,Boolean addOrSubtract){
        List<ReturnSkuVO> syncErrorSkuList = new ArrayList<ReturnSkuVO>();
        if (EmptyUtil.isNotEmpty(opReturnRequestSkuList)) {
            for(ReturnSkuVO returnRequestSku:opReturnRequestSkuList){
                String skuCode = returnRequestSku.getSkuCode();
                Integer quality = returnRequestSku.getQuantity();
                if(!addOrSubtract){
                    quality = -quality;
                }
                // Each line is synced separately and a failure only marks that line, so the
                // remaining lines are still attempted.
                try {
                    wWhCommandService.synCommodityStocks(commTmallService.getSkuNumIid(skuCode,  channelCode), skuCode, quality.longValue(),channelCode,
                            TmallStockSyncTypeEnum.CHANGE_ORDER.getVal(),replacementCode,operatorId);
                } catch (Exception e) {
                    syncErrorSkuList.add(returnRequestSku);
                    e.printStackTrace();
                }
            }
        }
        // Called even when nothing failed; the mail method returns early on an empty list.
        sendSyncStockErrorMail(syncErrorSkuList, true);
    }

    private void sendSyncStockErrorMail(List<ReturnSkuVO> syncErrorSkuList, boolean isSyncTmall){
        if(EmptyUtil.isEmpty(syncErrorSkuList)){
            return;
        }
        Map<String,String> codeNameMap = new HashMap<String,String>();
        List<String> skuCodes = Lists.newArrayList();
        for (ReturnSkuVO returnSkuVO : syncErrorSkuList) {
            skuCodes.add(returnSkuVO.getSkuCode());
        }
        // Names are fetched in one batch; a code without a match prints as "null" in the mail
        // body.
        List<PcsSkuVO> pcsSkuVOS = mcPcsSkuService.findSkuByCodes(skuCodes,false);
        for (PcsSkuVO pcsSkuVO : pcsSkuVOS) {
            codeNameMap.put(pcsSkuVO.getCode(),pcsSkuVO.getNameCn());
        }
        StringBuilder content = new StringBuilder("");
        for (ReturnSkuVO returnSkuVO:syncErrorSkuList) {
            content.append(returnSkuVO.getSkuCode());
            content.append("[");
            content.append(codeNameMap.get(returnSkuVO.getSkuCode()));
            content.append("]");
            content.append("数量："+returnSkuVO.getQuantity());
            content.append("\r\n");
        }
        // Tmall and JD failures share this recipient list, a comma-separated config value.
        CommGlobalConfigVO commGlobalConfig = commGlobalConfigService.findConfigByKey("changeOrder.syncTmallStock.fail.notifyEmail");
        String[] toNotifyUsers = commGlobalConfig.getConfigValue().split(",");
        StringBuilder subject = new StringBuilder("");
        if(isSyncTmall) {
            subject.append("天猫后台扣减库存失败");
        } else {
            subject.append("京东后台扣减库存失败");
        }
        EmailVO emailVO = new EmailVO();
        emailVO.setToAddressList(Arrays.asList(toNotifyUsers));
        emailVO.setSubject(subject.toString());
        emailVO.setContent(content.toString());
        if(CollectionUtils.isNotEmpty(emailVO.getToAddressList())){
            emailSendService.send(emailVO);
        }
    }

    @Override
    @Transactional
    public synchronized Boolean newCountermandSO(OpReturnRequestVO opReturnRequestVO) throws Exception {

        // A missing operator id is passed as 0.
        return opSalesOrderInnerService.cancelSalesOrderWithPay(opReturnRequestVO.getSalesOrderId(),
                opReturnRequestVO.getRefundReason(),
                opReturnRequestVO.getOperatorId() == null ? 0L : opReturnRequestVO.getOperatorId().longValue(),
                opReturnRequestVO.getOperatorName());
    }
}
