package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NumberUtil;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuService;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRefundMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestSkuMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.exception.OperationExceptionAssert;
import com.ixdeto.pegasus.service.operation.model.OpReturnRefund;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSku;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.service.OpMakeOrderService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.WhStockService;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnOrExchangeParamsVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnSkuVO;
import com.ixdeto.stock.dto.SPresaleReleaseDTO;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.stock.enums.SStockOccupyTypeEnum;
import com.ixdeto.stock.enums.SStockOperationTypeEnum;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SOccupyResultVO;
import com.ixdeto.stock.vo.SSkuStockVO;
import com.ixdeto.stock.vo.SStockOccupyRecordVO;
import com.ixdeto.wms.sservice.SWhAllotService;
import com.ixdeto.wms.sservice.SWhInfoService;
import com.ixdeto.wms.sservice.WWhCommandService;
import com.ixdeto.wms.vo.WhAllotRcdSkuVO;
import com.ixdeto.wms.vo.WhAllotRcdVO;
import com.ixdeto.wms.vo.WhCommandVO;
import com.ixdeto.wms.vo.WhInvOccupyVO;
import com.ixdeto.wms.vo.WhPhysicalWarehouseRelateWarehouseVO;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opReturnRequestService")
public class OpReturnRequestServiceImpl  implements OpReturnRequestService {
    private static final Logger log = LoggerFactory.getLogger(OpReturnRequestServiceImpl.class);

    @Autowired
    private OpReturnRequestMapper opReturnRequestMapper;

    @Autowired
    private OpReturnRefundMapper opReturnRefundMapper;

    @Autowired
    private OpReturnRequestSkuMapper opReturnRequestSkuMapper;

    @Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;

    @Autowired
    private WhStockService whStockService;

    @Autowired
    private SWhAllotService sWhAllotService;

    @Autowired
    private WWhCommandService wWhCommandService;

    @Autowired
    private McPcsSkuService mcPcsSkuService;

    @Autowired
    private SStockService sStockService;

    @Autowired
    private SWhInfoService sWhInfoService;

    @Autowired
    private OpMakeOrderService opMakeOrderService;


    /**
     * Offline return in one transaction: validate, store request and lines, create refunds, deduct
     * points, receive goods, then push purchased counts.
     */
    @Transactional
    @Override
    public Boolean newReturnSOByOffLine(ReturnOrExchangeParamsVO roeParams) throws Exception {

        OpSalesOrderVO soVO = opSalesOrderInnerService.findSalesOrderVOById(roeParams.getReturnRequest().getSalesOrderId(), false);
        validateContainReturning(soVO);

        // Mode 0 here; the exchange path passes 1.
        validReturnRequest(roeParams, 0);

        //1.1 生成退货申请
        OpReturnRequest opReturnRequest = new OpReturnRequest();
        List<OpReturnRequestSku> opReturnRequestSkuList = new ArrayList<>();
        BeanUtils.copyProperties(roeParams.getReturnRequest(), opReturnRequest);
        createReturnRequestByOffLine(opReturnRequest);

        //1.2生成退货申请商品列表
        createReturnRequestSkuByOffLine(opReturnRequest, roeParams.getRoeList(), opReturnRequestSkuList);

        //1.3 退货入仓
        WhCommandVO whCommand = bulidWhCommandForReturnOffLine(opReturnRequest, opReturnRequestSkuList);

        //1.4生成退款单
        String content = "";
        try{
            OpReturnRequestVO reqVO = roeParams.getReturnRequest();
            // The refund rows need the saved request's id and code, so the request must be created
            // before this step.
            reqVO.setId(opReturnRequest.getId());
            reqVO.setCode(opReturnRequest.getCode());
            content = createRefundList(soVO,reqVO,OpReturnRefund.REFUND_STATUS_WAIT_FOR_REFUND,2);

        }catch(Exception e){
            e.printStackTrace();
            throw new OperationException("批量生成财务退款单失败！");
        }

        //1.5账户扣减积分
        OpSalesOrder so = opSalesOrderInnerService.findSalesOrderById(opReturnRequest.getSalesOrderId());

        // Points are deducted only for orders with a member code and sales order type 1 or 2; the
        // amount passed is refund carriage plus limit fee.
        if(EmptyUtil.isNotEmpty(so.getMemberCode()) &&
                (so.getSalesOrderType().equals(1) ||
                 so.getSalesOrderType().equals(2))){
            this.substractPoint(so,opReturnRequestSkuList,opReturnRequest.getRefundCarriageAmount().add(opReturnRequest.getRefundLimitFeeAmount()));
        }

        //1.6仓库退货入仓
        if (CollectionUtils.isNotEmpty(whCommand.getWhCommandSkuList())) {

            whCommand.setOperatorId(opReturnRequest.getOperatorId());
            wWhCommandService.createCommandThenFinish(whCommand);

            //是否为海淘订单，如果是，退回物理仓的入样品仓
            if (soVO.getCrossBorderFlag()!=null && soVO.getCrossBorderFlag() > 0 ) {
                String physicalWarehouseCode = opReturnRequest.getReturnPhysicalWarehouseCode();
                //找样品仓
                WhPhysicalWarehouseRelateWarehouseVO vo = sWhInfoService.findDefaultInSampleWarehouseByPyCode(physicalWarehouseCode);
                if (vo != null) {
                    WhAllotRcdVO whAllotRcd = new WhAllotRcdVO();
                    whAllotRcd.setSourceWarehouseCode(opReturnRequest.getReturnWarehouseCode());
                    whAllotRcd.setSourcePhysicalWarehouseCode(physicalWarehouseCode);
                    whAllotRcd.setTargetWarehouseCode(vo.getWarehouseCode());
                    whAllotRcd.setTargetPhysicalWarehouseCode(physicalWarehouseCode);
                    whAllotRcd.setAllotType(WhAllotRcdVO.TYPE_SAMPLE);
                    whAllotRcd.setRemark("海淘订单退货自动调拨");
                    //调拨单商品
                    List<WhAllotRcdSkuVO>  whAllotRcdSkuList = new ArrayList<WhAllotRcdSkuVO>();
                    for(OpReturnRequestSku sku : opReturnRequestSkuList) {
                        // Only lines with a positive received quantity are allotted; if none
                        // qualify, no allot record is created.
                        if (sku.getReceivedQuantity()!=null && sku.getReceivedQuantity()>0) {
                            WhAllotRcdSkuVO rsku = new WhAllotRcdSkuVO();
                            rsku.setSkuCode(sku.getSkuCode());
                            rsku.setQuantity(sku.getReceivedQuantity());
                            whAllotRcdSkuList.add(rsku);
                        }
                    }
                    if (CollectionUtils.isNotEmpty(whAllotRcdSkuList)) {
                        whAllotRcd.setWhAllotRcdSkuList(whAllotRcdSkuList);

                        //组装商品sku信息
                        List<String> skuCodes = new ArrayList<String>();
                        for(WhAllotRcdSkuVO allotRcdSku: whAllotRcd.getWhAllotRcdSkuList()) {
                            skuCodes.add(allotRcdSku.getSkuCode());
                        }
                        whAllotRcd.setPcsSkus(mcPcsSkuService.findSkuByCodes(skuCodes, false));
                        //得到用户信息
                        whAllotRcd.setCreateUserId(opReturnRequest.getOperatorId().intValue());

                        // An allot failure is only logged, so the return still completes and this
                        // step does not abort it.
                        try {
                            //保存新建调拨单
                            sWhAllotService.createAllotRcd(whAllotRcd);
                        } catch (Exception e) {
                            log.error("海淘订单退货调入样品仓失败，失败原因："+e.getMessage());
                        }
                    }

                }
            }


        }


        //3. push商品的已购数量
        this.incrementPrepared(opReturnRequestSkuList);
        //4.data init
        roeParams.getReturnRequest().setId(opReturnRequest.getId());
        roeParams.getReturnRequest().setResponseContent(content);
        return Boolean.TRUE;
    }

    /**
     * Exchange: checks stock, creates the exchange order, return request and lines, receives the
     * returned goods, then occupies stock. A null or zero delivery type takes the first branch,
     * which also ships the package.
     */
    @Transactional
    @Override
    public Boolean newExchangeSOByOffLine(ReturnOrExchangeParamsVO roeParams,OpSoPackageVO opSoPackageVO,OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoVO) throws Exception {

        //1.0 参数校验
        validReturnRequest(roeParams, 1);

        //2.0 校验库存
        List<String> skuCodes = new ArrayList<>();
        // Only lines with quantity above zero are stock-checked; quantity must not be null.
        for (int i = 0 ; i < roeParams.getRoeList().size(); i++){
            ReturnSkuVO returnSkuVO = roeParams.getRoeList().get(i);
            Integer i_quantity = returnSkuVO.getQuantity();
            if (i_quantity > 0){
                skuCodes.add(returnSkuVO.getSkuCode());
            }
        }
        Map<String, SSkuStockVO> res = sStockService.getSkuStocks(skuCodes, roeParams.getExchange().getDispatchWarehouseCode());
        if (EmptyUtil.isNotEmpty(res)){
            for (Map.Entry<String, SSkuStockVO> entry : res.entrySet()) {
                SSkuStockVO vo = entry.getValue();
                // A checked sku with no usable stock aborts before anything is written; skus
                // absent from the returned map are not checked.
                if (vo.getCanUseQuantity() <= 0) {
                    throw new OperationException("OP0004", vo.getSkuCode()+" 可用库存不足！");
                }
            }
        }

        //2.寄出仓生成订单
        if(NumberUtil.isNullOrZero(opSoPackageVO.getDeliveryType())){

            //2.1 生成新订单
            OpReturnRequest opReturnRequest = new OpReturnRequest();
            BeanUtils.copyProperties(roeParams.getReturnRequest(), opReturnRequest);
            List<OpReturnRequestSku> opReturnRequestSkuList = new ArrayList<>();

            // Returns the stock occupations for the new order; they are applied only after the
            // returned goods are received below.
            List<SStockOccupyDTO> occupyList = opSalesOrderInnerService.createExchangeOrder(roeParams, opReturnRequest, 10, null);

            //2.3生成退货单
            createReturnRequestByOffLine(opReturnRequest);
            createReturnRequestSkuByOffLine(opReturnRequest, roeParams.getRoeList(), opReturnRequestSkuList);

            //2.4 构建退货单
            WhCommandVO cmdReturn = bulidWhCommandForReturnOffLine(opReturnRequest, opReturnRequestSkuList);

            List<WhCommandVO> cmds = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(cmdReturn.getWhCommandSkuList())){
                cmds.add(cmdReturn);
            }

            //2.5 仓库入仓
            if(CollectionUtils.isNotEmpty(cmds)){
                //2.4 开始发送仓库指令
                wWhCommandService.createCommandsThenFinish(cmds);
            }

            try{

                // Occupation runs after the warehouse receipt. Any failure, including the
                // OperationException thrown inside, is caught and rethrown with its message
                // appended.
                ServiceResp<List<SOccupyResultVO>> serviceResp = sStockService.occupy(occupyList);

                if(serviceResp.isFailure()){
                    throw new OperationException("换货单下单占用库存失败:", serviceResp.getRespMsg());
                }

            } catch (Exception e) {
                e.printStackTrace();
                throw new OperationException("换货单下单占用库存失败" + e.getMessage());
            }

            //2.6  发货仓出仓
            String pcode = roeParams.getSoPkg().getCode();

            // Shipping runs only for a non-blank package code; a false result or any exception
            // becomes one OperationException.
            if(StringUtils.isNoneBlank(pcode)){
                try {

                    boolean success = opMakeOrderService.singleMakerOrder(pcode,StringUtils.EMPTY,true,null);

                    if(!success){
                        throw new OperationException("换货订单出库失败");
                    }

                } catch (Exception e){
                    e.printStackTrace();
                    throw new OperationException("换货订单出库失败" + e.getMessage());
                }
            }

            Long changeId = roeParams.getReturnRequest().getChangeOrderId();
            // With a change order id, that order is set to status 12 and the shipped package is
            // marked received.
            if(changeId != null){
                opSalesOrderInnerService.updateOrderStatus(changeId, 12);
                //设置包裹状态为已收货
                List<String> packageCodes = new ArrayList<>(1);
                packageCodes.add(pcode);
                opSalesOrderInnerService.updatePackageStatusByCodes(packageCodes, OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);
            }

        } else {
            OpReturnRequest opReturnRequest = new OpReturnRequest();
            BeanUtils.copyProperties(roeParams.getReturnRequest(), opReturnRequest);
            List<OpReturnRequestSku> opReturnRequestSkuList = new ArrayList<>();

            opSoPackageVO.setOpSoPackageDeliveryInfo(opSoPackageDeliveryInfoVO);
            List<SStockOccupyDTO> occupyList = opSalesOrderInnerService.createExchangeOrder(roeParams, opReturnRequest, 10, opSoPackageVO);

            createReturnRequestByOffLine(opReturnRequest);
            createReturnRequestSkuByOffLine(opReturnRequest, roeParams.getRoeList(), opReturnRequestSkuList);

            WhCommandVO whCommand = bulidWhCommandForReturnOffLine(opReturnRequest, opReturnRequestSkuList);
            // Without return command lines, stock is occupied directly and a failure keeps the
            // stock service's own code and message.
            if (CollectionUtils.isEmpty(whCommand.getWhCommandSkuList())){
                if (CollectionUtils.isNotEmpty(occupyList)) {
                    ServiceResp<List<SOccupyResultVO>> serviceResp = sStockService.occupy(occupyList);
                    if(serviceResp.isFailure()){
                        throw new OperationException(serviceResp.getRespCode(), serviceResp.getRespMsg());
                    }
                }
            } else {
                // With command lines, the warehouse command and the converted occupations go in
                // one call; without occupations the command alone is created and finished.
                if (CollectionUtils.isNotEmpty(occupyList)) {
                    //MEMO: occupyList 锁单
                    wWhCommandService.createCommandAfterOccupyThenFinish(whCommand, convertDTO2WhInvOccupy(occupyList));
                } else {
                    wWhCommandService.createCommandThenFinish(whCommand);
                }
            }
        }
        return Boolean.TRUE;
    }


    @Transactional
    @Override
    public Boolean modifyReturnRequestDeliveryCode(Long returnRequestId,
        String deliveryCode) {
        OpReturnRequest returnRequest = this.findReturnRequestByRequestId(returnRequestId);

        OperationExceptionAssert.isNotEmpty(returnRequest, "根据ID找不到退换货信息");
        // The delivery code may change only while the request waits to receive goods.
        OperationExceptionAssert.equalsStatus(OpReturnRequest.STATUS_WAITING_RECEIVE, returnRequest.getReturnStatus());

        returnRequest.setDeliveryCode(deliveryCode);
        // Zero updated rows is treated as failure.
        if(opReturnRequestMapper.updateByPrimaryKey(returnRequest) == 0)
            throw new OperationException("OP0004", "更新快递单号失败");

        return Boolean.TRUE;
    }

    /**
     * 构造release库存的入参LIST
     *
     * @param releaseList
     * @param opSoPackageSkuList
     */
    private void buildWhRelease(List<SStockReleaseDTO> releaseList, List<OpSoPackageSku> opSoPackageSkuList, Integer occupyType, String packageCode) {

        // An empty package line list throws instead of producing an empty release list.
        if (CollectionUtils.isEmpty(opSoPackageSkuList)) {
            throw new OperationException("OP0004", "构造释放库存的LIST失败,opSoPackageSkuList不能为空");
        }

        for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList) {
            // Any line with zero or negative quantity aborts the whole build, so releaseList may
            // already hold entries for earlier lines.
            if (opSoPackageSku.getQuantity().compareTo(0) <= 0) {
                throw new OperationException("OP0004", "构造释放库存的LIST失败,数量必须大于0");
            }
            if(EmptyUtil.isNotEmpty(opSoPackageSku.getPresaleId())){//预售品

                Integer presaleStatus = opSoPackageSku.getPresaleStatus();
                log.info("---------presaleStatus[{}], presaleReleaseQuantity[{}]", presaleStatus, opSoPackageSku.getNeedCutQuantity());
                if( presaleStatus.equals(OpSoPackageSku.PRESALES_STATUS_WAIT) && opSoPackageSku.getQuantity() > 0){//未转化前

                    SPresaleReleaseDTO presaleReleaseDTO = new SPresaleReleaseDTO();
                    presaleReleaseDTO.setPresaleReleaseQuantity(opSoPackageSku.getQuantity());
                    presaleReleaseDTO.setOperationType(SStockOperationTypeEnum.PRESALE);
                    presaleReleaseDTO.setPresaleSkuCode(opSoPackageSku.getSkuCode());
                    presaleReleaseDTO.setReferenceCode(opSoPackageSku.getCode());
                    presaleReleaseDTO.setPresaleId(opSoPackageSku.getPresaleId());
                    // Every presale release names this fixed warehouse code, whatever warehouse
                    // the package uses.
                    presaleReleaseDTO.setPresaleWarehouseCode("WH020600010188");
                    presaleReleaseDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(occupyType));
                    presaleReleaseDTO.setPresaleTransfered(presaleStatus.equals(OpSoPackageSku.PRESALES_STATUS_FINISHED));

                    releaseList.add(presaleReleaseDTO);
                }
                // Independently of the presale release above, any occupy record under this line's
                // code gets its own release, so a line still waiting for conversion can add two
                // entries to releaseList.
                SStockOccupyRecordVO occupyRecordVO = sStockService.getOccupyRecordsByReferenceCode(opSoPackageSku.getCode());
                if(EmptyUtil.isNotEmpty(occupyRecordVO)){
                    SStockReleaseDTO releaseDTO = new SStockReleaseDTO();
                    releaseDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(occupyType));
                    releaseDTO.setReferenceCode(opSoPackageSku.getCode());
                    releaseDTO.setOperationType(SStockOperationTypeEnum.PRESALE);
                    releaseDTO.setPresaleTransfered(presaleStatus.equals(OpSoPackageSku.PRESALES_STATUS_FINISHED));
                    releaseDTO.setPresaleId(opSoPackageSku.getPresaleId());

                    releaseList.add(releaseDTO);
                }
            }else{

                SStockReleaseDTO stockReleaseDTO = new SStockReleaseDTO();
                boolean backToPrepared = opSalesOrderInnerService.whetherBackToPrepared(opSoPackageSku);//拦截回退到已购数量
                stockReleaseDTO.setBackToPrepared(backToPrepared);

                // JIT lines are released only if an occupy exists for the line code; without one
                // the line is skipped and adds nothing.
                if (opSoPackageSku.getIsJit().equals(1)) {
                    WhInvOccupyVO occupy = whStockService.findOccupyQttByReferenceCode(opSoPackageSku.getCode());
                    if (occupy == null) {
                        continue;
                    }

                    stockReleaseDTO.setPackageCode(packageCode);
                }
                stockReleaseDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(occupyType));
                stockReleaseDTO.setReferenceCode(opSoPackageSku.getCode());
                stockReleaseDTO.setOperationType(SStockOperationTypeEnum.DEFAULT);
                releaseList.add(stockReleaseDTO);
            }

        }
    }

    @Transactional
    public Boolean cancleReturnRequest(OpReturnRequest returnRequest) {
        OperationExceptionAssert.isNotEmpty(returnRequest, "匹配不到returnRequest");
        // The status check applies only to source type 1, which may be cancelled only while
        // waiting for check or after seller refusal; other sources cancel from any status.
        if(returnRequest.getSourceType() == 1){
            Integer[] status = {
                OpReturnRequest.STATUS_WAITING_CHECK, OpReturnRequest.STATUS_SELLEL_REFUSE
            };
            OperationExceptionAssert.equalsStatus(returnRequest.getReturnStatus(), status);
        }



        // Only id and status are set, so the selective update leaves other columns as stored.
        OpReturnRequest update = new OpReturnRequest();
        update.setId(returnRequest.getId());
        update.setReturnStatus(OpReturnRequest.STATUS_CANCLE);

        OperationExceptionAssert.isTrue(opReturnRequestMapper.updateByPrimaryKeySelective(update), "更新returnRequest失败");

        // Refunds are cancelled after the request itself; the refund update result is not checked.
        opReturnRefundMapper.updateRefundStatusByReqId(returnRequest.getId(),OpReturnRefund.REFUND_STATUS_CANCEL);

        return Boolean.TRUE;
    }

    @Override
    public boolean updateReturnRequest(OpReturnRequest rtn) {
        // True when at least one row changed.
        return opReturnRequestMapper.updateByPrimaryKeySelective(rtn) == 0 ? false:true;
    }

    @Transactional
    @Override
    public boolean updateReturnRequestSku(OpReturnRequestSku rtnSku) {
        return opReturnRequestSkuMapper.updateByPrimaryKeySelective(rtnSku) == 0 ? false: true;
    }

}
