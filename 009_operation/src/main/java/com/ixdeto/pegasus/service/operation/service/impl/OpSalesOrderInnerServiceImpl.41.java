package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.pegasus.service.operation.cond.OpSalesOrderCond;
import com.ixdeto.pegasus.service.operation.cond.OpSoPackageCond;
import com.ixdeto.pegasus.service.operation.cond.SalesSkuReportCond;
import com.ixdeto.pegasus.service.operation.dao.OpJitPackageOccupyMapper;
import com.ixdeto.pegasus.service.operation.dao.OpJitPackageReferenceMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReportOrderRecordMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderAllotMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageDeliveryInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.TmallDouble11PresaleOrderMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpJitPackageOccupy;
import com.ixdeto.pegasus.service.operation.model.OpJitPackageReference;
import com.ixdeto.pegasus.service.operation.model.OpReportOrderRecord;
import com.ixdeto.pegasus.service.operation.model.OpReturnRefund;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderAllot;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderAllotExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.TmallDouble11PresaleOrder;
import com.ixdeto.pegasus.service.operation.model.TmallDouble11PresaleOrderExample;
import com.ixdeto.pegasus.service.operation.service.OpDispatchBillService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRefundService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerTransactional;
import com.ixdeto.pegasus.service.operation.vo.OnlineMemberSalesReportVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRefundVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderExportVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageCustomSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.PkgLineVO;
import com.ixdeto.pegasus.service.operation.vo.SalesSkuChannelReportVO;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SReleaseResultVO;
import com.ixdeto.wms.sservice.SWhAllotService;
import com.ixdeto.wms.sservice.WWhCommandService;
import com.ixdeto.wms.vo.WhCommandVO;
import com.ixdeto.wms.vo.WhInvOccupyVO;
import com.ixdeto.wms.vo.WhWmsCommandInfoVO;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {
	
	@Autowired
	private OpSalesOrderMapper opSalesOrderMapper;
	
	@Autowired
	private OpSoPackageMapper opSoPackageMapper;
	
	@Autowired
	private OpSoPackageSkuMapper opSoPackageSkuMapper;
	
	@Autowired
	private OpSoPackageDeliveryInfoMapper opSoPackageDeliveryInfoMapper;
	
	@Autowired
	private OpReturnRefundService opReturnRefundService;
	
	@Autowired
    private OpSalesOrderAllotMapper opSalesOrderAllotMapper;
	
	@Autowired
	private OpReportOrderRecordMapper opReportOrderRecordMapper;
	
	@Autowired
	private OpJitPackageReferenceMapper opJitPackageReferenceMapper;
	
	@Autowired
	private OpJitPackageOccupyMapper opJitPackageOccupyMapper;
	
	@Autowired
	private TmallDouble11PresaleOrderMapper tmallDouble11PresaleOrderMapper;

	@Autowired
	private SStockService sStockService;
	
	@Autowired
	private WWhCommandService sWhCommandService;

    @Autowired
    private SWhAllotService sWhAllotService;
    
    @Autowired
    private OpSalesOrderInnerTransactional opSalesOrderInnerTransactional;
    
    @Autowired
    private OpDispatchBillService opDispatchBillService;
    
    @Override
    @Transactional
    public int insertOpReportOrderRecord(OpSalesOrderVO opSalesOrderVO){
    	OpReportOrderRecord reportOrderRecord = new OpReportOrderRecord();
    	
    	reportOrderRecord.setSubmitTime(Calendar.getInstance().getTime());
    	// needToPayAmount must be non-null. The amount is stored as a float, so it may be rounded.
    	reportOrderRecord.setAmount(opSalesOrderVO.getNeedToPayAmount().floatValue());
    	reportOrderRecord.setChannelCode(opSalesOrderVO.getChannelCode());
    	reportOrderRecord.setOrderCode(opSalesOrderVO.getCode());
    	reportOrderRecord.setOrderStatus(opSalesOrderVO.getSalesOrderStatus());
    	reportOrderRecord.setPayType(opSalesOrderVO.getPaymentType());
    	// Type 1 marks a sales-order record; the refund overload below writes type 2.
    	reportOrderRecord.setType(1);
		return opReportOrderRecordMapper.insert(reportOrderRecord);
	}
    
    @Override
    @Transactional
    public int insertOpReportOrderRecord(OpReturnRefundVO opReturnRefundVO) {
    	OpReportOrderRecord reportOrderRecord = new OpReportOrderRecord();
    	reportOrderRecord.setType(2);
    	// A refund record stores the refund id as its order code and leaves the channel, status
    	// and pay type unset. The id and refundAmount must be non-null.
    	reportOrderRecord.setOrderCode(opReturnRefundVO.getId().toString());
    	reportOrderRecord.setAmount(opReturnRefundVO.getRefundAmount().floatValue());
    	reportOrderRecord.setSubmitTime(Calendar.getInstance().getTime());
    	
		return opReportOrderRecordMapper.insert(reportOrderRecord);
	}
    
    @Override
	public List<OpSoPackageCustomSkuVO> findAutoSendCustomSkuEmail() {
        return opSoPackageSkuMapper.findAutoSendCustomSkuEmail();
	}

    @Override
    @Transactional
    public int insertOpJitPackageReference(OpJitPackageReference opJitPackageReference) {
        return opJitPackageReferenceMapper.insert(opJitPackageReference);
    }

    @Override
    @Transactional
    public int insertOpJitPackageOccupy(OpJitPackageOccupy opJitPackageOccupy) {
        return opJitPackageOccupyMapper.insert(opJitPackageOccupy);
    }

    @Override
	public boolean ifFirstOrder(String memberCode, String channelCode) {
		// A blank member or channel is reported as "not first order".
		if(StringUtils.isBlank(memberCode)
				|| StringUtils.isBlank(channelCode)){
			return false;
		}
		
		// The mapper takes the channel first and the member second, the reverse of this method's
		// parameters. A count of 0 means the member has no earlier order in that channel.
		int count = opSalesOrderMapper.ifFirstOrder(channelCode, memberCode);
		return count <= 0;
	}
    
    @Override
    public List<OpSoPackageVO> findEBillPkgAndNotYetOut() {
        OpSoPackageCond cond = new OpSoPackageCond();
        // Paging fields are left null. Only waiting-send e-bill packages are selected, with their
        // delivery info attached.
        cond.setCurrpage(null);
        cond.setPagenum(null);
        cond.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_SEND);
        cond.setIsEBill(1); // 电子面单
        cond.setFetchPackageDeliveryInfo(Boolean.TRUE);
        return this.findSoPackageVOByCond(cond);
    }

    @Override
	public List<OnlineMemberSalesReportVO> calOnlineMemberSalesReportByTimeRange(
			Date startTime, Date endTime) {
		return opSalesOrderMapper.calOnlineMemberSalesReportByTimeRange(startTime, endTime);
	}

	@Override
	@Transactional
	public Boolean modifySoDownloadStatus(Set<Long> salesOrderIds) {
		if(CollectionUtils.isNotEmpty(salesOrderIds))
			for(Long salesOrderId:salesOrderIds){
				// The order is re-read so that ids with no matching row are skipped silently. A
				// null or empty set is a no-op, and the result is always true.
				OpSalesOrder salesOrder = this.findSalesOrderById(salesOrderId);
				if(salesOrder != null) {
					OpSalesOrder update = new OpSalesOrder();
					update.setId(salesOrder.getId());
					update.setIsDownload(1);
					opSalesOrderMapper.updateByPrimaryKeySelective(update);
				}
			}
		return true;
	}

	@Override
	@Transactional
	public Boolean modifyDownloadStatusToIn(List<PkgLineVO> pkgLines) {
		if(CollectionUtils.isNotEmpty(pkgLines)){
			for (PkgLineVO vo : pkgLines) {
				OpSalesOrder so = findSalesOrderByCode(vo.getSoCode());
				// Orders whose isDownload is null are left as they are. The update is skipped when
				// the value is already 2.
				if (so!= null && so.getIsDownload() != null && !so.getIsDownload().equals(2)) {
					OpSalesOrder updateSo = new OpSalesOrder();
					updateSo.setId(so.getId());
					updateSo.setIsDownload(2);
					opSalesOrderMapper.updateByPrimaryKeySelective(updateSo);
				}
				OpSoPackage pkg = findSoPackageByPackageCode(vo.getPkgCode());
				// The zip code is rewritten only while the package is still at default or
				// waiting-make status, and only when the line carries a non-empty zip code.
				if(pkg != null && EmptyUtil.isNotEmpty(vo.getZipCode()) && (pkg.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT) || 
						pkg.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE))) {
					OpSoPackageDeliveryInfo di = this.findSoPackageDeliveryInfoByPackageId(pkg.getId());//修改邮编
					if(di != null){
						// The update object holds only the id and the changed field, so the
						// selective update leaves all other columns untouched.
						OpSoPackageDeliveryInfo updateDi = new OpSoPackageDeliveryInfo();
						updateDi.setId(di.getId());
						updateDi.setZipCode(vo.getZipCode());
						opSoPackageDeliveryInfoMapper.updateByPrimaryKeySelective(updateDi);
					}
				}
			}
		}
		return true;
	}
	
	@Override
	public List<Map<String, Object>> findShippedOrders(String channelCode) {
		return opSalesOrderMapper.findShippedOrders(channelCode);
	}

	@Override
	public void updateShippedReceiptStatus(Integer salesOrderId) {
		opSoPackageMapper.updateShippedReceiptStatus(salesOrderId);
	}

    @Override
    public int countOuterOrder(String outerOrderCode){
        return opSalesOrderMapper.countOuterOrder(outerOrderCode);
    }

    @Override
    public boolean revertAllot(String salesCode) throws Exception {
        // Every allot record of the order is reverted. When none is found, the result is still
        // true.
        OpSalesOrderAllotExample opSalesOrderAllotExample = new OpSalesOrderAllotExample();
        opSalesOrderAllotExample.createCriteria().andSalesOrderCodeEqualTo(salesCode);
        List<OpSalesOrderAllot> opSalesOrderAllotList = opSalesOrderAllotMapper.selectByExample(opSalesOrderAllotExample);
        // This method is not transactional. If one revert throws, the reverts earlier in the loop
        // have already been sent.
        if(opSalesOrderAllotList != null && !opSalesOrderAllotList.isEmpty()){
            for(OpSalesOrderAllot opSalesOrderAllot:opSalesOrderAllotList){
                this.sWhAllotService.revertAllotRcd(opSalesOrderAllot.getAllotCode());
            }
        }
        return true;
    }

    @Override
    public List<OpSoPackageSku> findCutSkuInOrder(Long orderId, String skuCode) {
        return opSoPackageSkuMapper.findCutSkuInOrder(orderId, skuCode);
    }


    @Override
    public List<SalesSkuChannelReportVO> calSoPackageSKuChannelReportByCategory(
            SalesSkuReportCond cond) {
        return opSalesOrderMapper.calSoPackageSKuChannelReportByCategory(cond);
    }
    
    @Override
    @Transactional
    public int cancelSaleOrder(String saleCode) {
        OpSalesOrderVO opSalesOrderVO = findSalesOrderVOByCode(saleCode,true);
        // Status 0 is the value the cancel path writes together with cancelTime, so an order
        // already at 0 is not cancelled again. Orders at 0 or 12 return 0 without touching any
        // package.
        if (opSalesOrderVO == null || opSalesOrderVO.getSalesOrderStatus().intValue() == 0 || opSalesOrderVO.getSalesOrderStatus().intValue() == 12)
            return 0;

        //如果包裹已在运输状态（已记录快递单号：opSoPackageDeliveryInfo）或已签收或已出库
        List<OpSoPackageVO> opSoPackageVOList = opSalesOrderVO.getOpSoPackageVOList();
        boolean packageStatus = true;
        for(OpSoPackageVO vo:opSoPackageVOList){
            // A package that is already unsent-cancelled, waiting to be received, received or out
            // of the warehouse blocks the cancellation.
            if(vo.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL) ||
                    vo.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE) ||
                    vo.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE) ||
                    vo.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_ALREADY_OUT)){
                packageStatus = false;
            }

            OpDispatchBillVO dispatchBill = opDispatchBillService.getOpDispatchBillByPackageCode(vo.getCode());

            if(dispatchBill != null){
                WhCommandVO whCommand = sWhCommandService.findCommandByReferenceCode(dispatchBill.getCode());
                if(whCommand != null) {
                    // A finished or delivery-completed warehouse command for the package's
                    // dispatch bill also means the goods have left, so cancellation is blocked.
                    if(whCommand.getCommandStatus().equals(WhCommandVO.STATUS_FINISHED) ||
                            whCommand.getCommandStatus().equals(WhCommandVO.STATUS_DELIVERYCOMPLETION)) {
                        packageStatus = false;
                    }
                }
            }else{
                packageStatus = true;
            }
        }
        // The reverse flow runs only when no package was flagged as already cancelled, in transit,
        // received, out, or covered by a finished warehouse command.
        if(packageStatus){	//做逆向
        	try {
				return processCancelSaleOrder(opSalesOrderVO,opSoPackageVOList);
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}

        }
        return 0;
    }
    
    @Override
	public int processCancelSaleOrder(OpSalesOrderVO opSalesOrderVO,List<OpSoPackageVO> opSoPackageVOList) {
		// Goes through a separate bean so that any transactional advice on it applies; a direct
		// self-call from cancelSaleOrder would not pass through the Spring proxy.
		return opSalesOrderInnerTransactional.processCancelSaleOrder(opSalesOrderVO,opSoPackageVOList);
	}

    @Override
    public Long createTmallRefund(OpSalesOrder opSalesOrder,
			Long cutId) {
		// The refund is created for the full needToPayAmount and is already in finished status.
		// Create time and refund time share one timestamp.
		OpReturnRefund opReturnRefund = new OpReturnRefund();
		opReturnRefund.setSalesOrderId(opSalesOrder.getId());
		// No return request exists for this refund; it is linked to the cut request through cutId
		// instead.
		opReturnRefund.setReturnRequestId(null);
		opReturnRefund.setRefundAmount(opSalesOrder.getNeedToPayAmount());
		opReturnRefund.setRefundType(5);
		Date now = DateUtil.getNow();
		opReturnRefund.setCreateTime(now);
		opReturnRefund.setRefundTime(now);
		opReturnRefund.setRefundStatus(OpReturnRefund.REFUND_STATUS_FINISHED);

		opReturnRefund.setRefundReason("ECP召回取消");
		// Operator id 0 with the name "ECP" marks the refund as created by the system rather than
		// by a user.
		opReturnRefund.setOperatorId(0L);
		opReturnRefund.setCutRequestId(cutId);
		opReturnRefund.setOperatorName("ECP");
		Long returnRefundId = opReturnRefundService.createReturnRefund(opReturnRefund);
		return returnRefundId;
	}

	@Transactional
	@Deprecated
    public int processCancelSaleOrder_old(OpSalesOrderVO opSalesOrderVO,List<OpSoPackageVO> opSoPackageVOList) {
        // Each package takes one of three paths. If its command already finished delivery, the
        // whole call throws. If the command is still in processing, it is cancelled. Any other
        // command is flagged and its occupancy is released. A package with no command has its
        // stock occupancy released directly.
        for(OpSoPackageVO vo:opSoPackageVOList){
            WhCommandVO whCommand = sWhCommandService.findCommandByReferenceCode(vo.getCode());
            if(whCommand != null) //生成了出库命令
            {
                if(whCommand.getCommandStatus().equals(WhWmsCommandInfoVO.STATUS_DELIVERYCOMPLETION)){
                    throw new RuntimeException("出库命令已完成");   //交易走售后
                } else if(whCommand.getCommandStatus().equals(WhWmsCommandInfoVO.STATUS_IN_PROCESSING)){
                    //可以走取消，回库存
                    sWhCommandService.cancelCommand(whCommand);
                    // The row is re-read before updateByPrimaryKey because that call writes every
                    // column, so the entity must be complete. The order row is rewritten to status
                    // 0 once per package.
                    OpSoPackage opSoPackage = opSoPackageMapper.selectByPrimaryKey(vo.getId());
                    opSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL);
                    opSoPackageMapper.updateByPrimaryKey(opSoPackage);
                    OpSalesOrder opSalesOrder = opSalesOrderMapper.selectByPrimaryKey(opSalesOrderVO.getId());
                    opSalesOrder.setSalesOrderStatus(0);
                    opSalesOrder.setCancelTime(Calendar.getInstance().getTime());
                    opSalesOrderMapper.updateByPrimaryKey(opSalesOrder);
                }
                else { //已经创建了命令，但是未出库
                    whCommand.setCancelFlag(1);
                    sWhCommandService.updateByPrimaryKeySelective(whCommand);
                    //回库存
                    sWhCommandService.releaseWhCommandOccupy(whCommand);
                    //改包裹状态
                    OpSoPackage opSoPackage = opSoPackageMapper.selectByPrimaryKey(vo.getId());
                    opSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL);
                    opSoPackageMapper.updateByPrimaryKey(opSoPackage);
                    //改订单状态
                    OpSalesOrder opSalesOrder = opSalesOrderMapper.selectByPrimaryKey(opSalesOrderVO.getId());
                    opSalesOrder.setSalesOrderStatus(0);
                    opSalesOrder.setCancelTime(Calendar.getInstance().getTime());
                    opSalesOrderMapper.updateByPrimaryKey(opSalesOrder);
                }
            } else {
                List<SStockReleaseDTO> releaseList = new ArrayList<>();
                buildWhRelease(releaseList,packageSkuVOListToModelList(vo.getOpSoPackageSkuVOList()), WhInvOccupyVO.TYPE_SALES_OUT);
                if (CollectionUtils.isNotEmpty(releaseList)) {
                    ServiceResp<List<SReleaseResultVO>> serviceResp = sStockService.release(releaseList);
                    // A failed stock release throws, so the package and order status changes for
                    // this package are never written.
                    if (serviceResp.isFailure()) {
                        throw new OperationException(serviceResp.getRespCode(),serviceResp.getRespMsg());
                    }
                }

                //包裹状态
                OpSoPackage opSoPackage = opSoPackageMapper.selectByPrimaryKey(vo.getId());
                opSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL);
                opSoPackageMapper.updateByPrimaryKey(opSoPackage);
                //订单状态
                OpSalesOrder opSalesOrder = opSalesOrderMapper.selectByPrimaryKey(opSalesOrderVO.getId());
                opSalesOrder.setSalesOrderStatus(0);
                opSalesOrder.setCancelTime(Calendar.getInstance().getTime());
                opSalesOrderMapper.updateByPrimaryKey(opSalesOrder);
            }
        }
        // Returns 1 whenever no package threw; an empty package list also returns 1.
        return 1;
    }

    @Override
    public List<OpSoPackage> findAutoMakeSalesPackage() {
    	return this.findAutoMakeSalesPackage(0);
    }

    @Override
    public List<OpSoPackage> findAutoMakeSalesPackage(Integer earlyDay) {
    	// A null earlyDay is treated as 0, the same value the no-argument overload passes.
    	if(NullUtil.isNull(earlyDay)) {
    		earlyDay = 0;
    	}
        return opSoPackageMapper.findAutoMakeSalesPackageV2(earlyDay);
    }

    @Override
    public List<String> findSpecialMakeSalesPackage(List<String> memberCodes) {
    	return opSoPackageMapper.findSpecialMakeSalesPackage(memberCodes);
    }
    
    @Override
    public List<TmallDouble11PresaleOrder> findTmallDouble11PresaleOrderByMemberCode(List<String> memberCodes) {
    	// An empty list returns early, because the generated IN criterion would otherwise produce
    	// an empty IN clause. Member codes are matched against the buyer nick.
    	if(memberCodes == null || memberCodes.isEmpty())
    		return new ArrayList<TmallDouble11PresaleOrder>();
    	TmallDouble11PresaleOrderExample example = new TmallDouble11PresaleOrderExample();
    	example.createCriteria().andBuyerNickIn(memberCodes);
    	return tmallDouble11PresaleOrderMapper.selectByExample(example);
    }
	@Override
	public List<OpSoPackage> findEbondenMakeSalesPackage(String packageCode) {
		return opSoPackageMapper.findEbondenMakeSalesPackage(packageCode);
	}
	@Override
	public List<OpSalesOrderVO> findAutoTrialOrder(OpSalesOrderCond vo) {
		return opSalesOrderMapper.findAutoTrialOrder(vo);
	}
	@Override
	public List<OpSoPackageVO> findSendMakeFailedPackage() {
		return opSoPackageMapper.findSendMakeFailedPackage();
	}
	@Override
	public List<OpSoPackageVO> findSendMakePackageStockEmail() {
		return opSoPackageMapper.findSendMakePackageStockEmail();
	}
	
	@Override
	public OpSalesOrder selectOuterOrder(String outerOrderCode) {
		return opSalesOrderMapper.selectOuterOrder(outerOrderCode);
	}
	
	@Override
	public List<OpSoPackageSku> findSkuByOrderId(Long orderId,Long oid) {
		return opSoPackageSkuMapper.findSkuByOrderId(orderId,oid);
	}
	
	@Override
	public int updateOpSalesOrder(OpSalesOrder opSalesOrder){
		// Only the non-null fields of opSalesOrder are written; the same holds for
		// updateOpSoPackageSku below.
		return opSalesOrderMapper.updateByPrimaryKeySelective(opSalesOrder);
	}
	
	@Override
	public int updateOpSoPackageSku(OpSoPackageSku opSoPackageSku){
		return opSoPackageSkuMapper.updateByPrimaryKeySelective(opSoPackageSku);
	}
	
	@Override
	public List<OpSalesOrderExportVO> getOpSalesOrderExportDataByCond(
			OpSalesOrderCond cond) {
		return opSalesOrderMapper.getOpSalesOrderExportDataByCond(cond);
	}
}
