package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.commdata.common.Constants;
import com.ixdeto.common.ecp.EcpDeliveryReceipt;
import com.ixdeto.common.ecp.EcpUtils;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageDeliveryInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfoExample;
import com.ixdeto.pegasus.service.operation.service.OpDispatchBillService;
import com.ixdeto.pegasus.service.operation.service.OpExpressConfigService;
import com.ixdeto.pegasus.service.operation.service.OpMakeOrderService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageService;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillVO;
import com.ixdeto.pegasus.service.operation.vo.OpExpressBusinessRelationVO;
import com.ixdeto.pegasus.service.operation.vo.OpExpressCommonVO;
import com.ixdeto.pegasus.service.operation.vo.OpExpressConfigVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.wms.sservice.SWhInfoService;
import com.ixdeto.wms.sservice.SWhWarehouseGroupService;
import com.ixdeto.wms.sservice.WWhCommandService;
import com.ixdeto.wms.vo.WhCommandVO;
import com.ixdeto.wms.vo.WhInvRcdVO;
import com.ixdeto.wms.vo.WhPhysicalWarehouseVO;
import com.ixdeto.wms.vo.WhReleaseOccupationVO;
import com.ixdeto.wms.vo.WhWarehouseGroupVO;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {
	private static final Logger log = LoggerFactory.getLogger(OpSalesOrderInnerServiceImpl.class);
	@Autowired
	private SWhInfoService sWhInfoService;
	@Autowired
	private OpSalesOrderMapper opSalesOrderMapper;
	@Autowired
	private OpSoPackageMapper opSoPackageMapper;
	@Autowired
	private OpSoPackageDeliveryInfoMapper opSoPackageDeliveryInfoMapper;
	@Autowired
	private OpSoPackageService opSoPackageService;
	@Autowired
	private OpMakeOrderService opMakeOrderService;
	@Autowired
	private WWhCommandService sWhCommandService;
	@Autowired
	private SWhWarehouseGroupService sWhWarehouseGroupService;
	@Autowired
	private TaskExecutor outStockScheduler;
	@Autowired
	private OpDispatchBillService opDispatchBillService;
	@Autowired
	private OpExpressConfigService opExpressConfigService;
	
	@Override
	@Transactional
	public Boolean packageStockOutForFlowerList(String deliveryCode, OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoUpdate, Long operatorId) throws Exception {
		if(EmptyUtil.isEmpty(deliveryCode)){
			throw new OperationException("OP0001", "参数异常");
		}
			OpSoPackageVO soPackageVO = findSoPackageVOByPackageId(opSoPackageDeliveryInfoUpdate.getPackageId(), true);
			if(NullUtil.isNull(soPackageVO)){
				throw new OperationException("OP0004", "包裹不存在 packagaeId="+opSoPackageDeliveryInfoUpdate.getPackageId());
			}
			WhPhysicalWarehouseVO phyWh = sWhInfoService.findPhysicalWarehouseByCode(soPackageVO.getPhysicalWarehouseCode());
			// An unknown physical warehouse (null) is let through; only a WMS-type warehouse is
			// rejected, since stocking it out here would leave stock out of step with WMS.
			if(phyWh != null && WhPhysicalWarehouseVO.WAREHOUSE_TYPE_WH_WMS.equals(phyWh.getWarehouseType())){
				throw new OperationException("OP0004", "该单据需要在WMS中处理，继续提交将会造成库存差异!");
			}
			//单独制单
			singleMakePackage(opSoPackageDeliveryInfoUpdate);
			//普通出库
			if(packageStockOutForFlowerList(soPackageVO.getId(), true, opSoPackageDeliveryInfoUpdate, operatorId)){
				return finishCommond(soPackageVO, operatorId, opSoPackageDeliveryInfoUpdate);
			}else{
				throw new OperationException("OP0004", "出库失败");
			}
	}
	
	/**
	 * Calls the single-make step only while the package is still waiting to be made; any other
	 * status counts as already made and returns true.
	 */
	public Boolean singleMakePackage(OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoUpdate) throws Exception{
		OpSoPackage old = opSoPackageService.findPackageById(opSoPackageDeliveryInfoUpdate.getPackageId());
		if(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE.equals(old.getPackageStatus())){
			return opMakeOrderService.singleMakerOrder(old.getCode());
		}
		return true;
	}
	private Boolean finishCommond(OpSoPackageVO soPackageVO, Long operatorId, OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoUpdate) throws Exception{
		String packageCode = soPackageVO.getCode();
		// Re-reads the package by code after the stock-out, so the later steps see its current
		// state. The code is taken before the reload and used for the dispatch-bill and express
		// lookups.
		soPackageVO = findSoPackageVOByCode(soPackageVO.getCode(), true, true);
		OpDispatchBillVO dispatchBill = opDispatchBillService.getOpDispatchBillByPackageCode(packageCode);
		 if (dispatchBill == null ) {
			throw new OperationException("OP0004", String.format("包裹[%s]对应的发货单不存在", packageCode));
        } else {
            // 更新发货单和物流信息
            dispatchBill.setStatus(OpDispatchBillVO.STATUS_DELIVERED);
            // The delivery type on the dispatch bill comes from the e-bill flag of the update.
            dispatchBill.setDeliveryType(opSoPackageDeliveryInfoUpdate.getIsEbill());
            dispatchBill.setExpressType(opSoPackageDeliveryInfoUpdate.getExpressType());
            dispatchBill.setExpressNo(opSoPackageDeliveryInfoUpdate.getDeliveryCode());
            opDispatchBillService.updateDispatchBillInfoById(dispatchBill);
            OpExpressCommonVO expressCommonVO = new OpExpressCommonVO();
            expressCommonVO.setExpressCode(dispatchBill.getExpressNo());
            expressCommonVO.setExpressType(dispatchBill.getExpressType());
            expressCommonVO.setRefCode(packageCode);
            expressCommonVO.setRefType(OpExpressBusinessRelationVO.REFERENCE_TYPE_PACK);
            // For a package already received, the express record is saved as subscribed and
            // finished, with package time and finish time set to the same moment.
            if(opSoPackageDeliveryInfoUpdate.isPackageReceived()){
                expressCommonVO.setSubscribeStatus(OpExpressConfigVO.SUBSCRIBE_STATUS_SUBSCRIBED);
                expressCommonVO.setPackageTime(Calendar.getInstance().getTime());
                expressCommonVO.setFinishTime(expressCommonVO.getPackageTime());
                expressCommonVO.setExpressConfigStatus(OpExpressConfigVO.STATUS_FINISH);
            }
            // A null or non-positive cross-border flag leaves the express record as domestic.
            if (soPackageVO.getCrossBorderFlag() != null && soPackageVO.getCrossBorderFlag() > 0) {
                expressCommonVO.setCrossBorder(true);
            }
            expressCommonVO.setOptOrigin(2);
            opExpressConfigService.renewExpressConfigAndBusinessRelation(expressCommonVO);
            // 结束出库单 出库单WMS出实货
            WhCommandVO whCommand = sWhCommandService.findCommandByReferenceCode(dispatchBill.getCode());
            // Stock is only released and recorded when a WMS command exists for this dispatch
            // bill's code; without one the bill is still marked delivered.
            if(NullUtil.isNotNull(whCommand)){
            	Long salesOrderId = soPackageVO.getSalesOrderId();
            	OpSalesOrderVO opSalesOrderVO = findSalesOrderVOById(salesOrderId, false);
            	WhWarehouseGroupVO whGroup = sWhWarehouseGroupService.findWarehouseGroupByWhCode(soPackageVO.getDispatchWarehouseCode(), false);
        		boolean isOnlineWh = WhWarehouseGroupVO.WAREHOUSE_YES.equals(whGroup.getType());
        		List<OpSoPackageVO> singleList = Collections.singletonList(soPackageVO);
        		// The inventory records are built from the release list, so the release list must
        		// be built first.
        		List<WhReleaseOccupationVO> releaseList = opMakeOrderService.buildPackageOccupyRelease(singleList, isOnlineWh);
        		List<WhInvRcdVO> invRcdList = opMakeOrderService.buildInvRcd(singleList, releaseList);
        		whCommand.setOperatorId(operatorId);
        		sWhCommandService.finishOutCommandForSales(whCommand, releaseList, invRcdList);
                // 第三方渠道异步发送物流回执
                whCommand.setOuterOrderCode(opSalesOrderVO.getOuterOrderCode());
                String channelCode = opSalesOrderVO.getChannelCode();
                if(Constants.thirdpartyChannelCodeList.contains(channelCode)){
                	// The receipt is final so the anonymous task can read it. It is sent on the
                	// outStockScheduler thread. Exceptions from sending are caught and printed, so
                	// a failed receipt never undoes the stock-out.
                	final EcpDeliveryReceipt ecpDeliveryReceipt = new EcpDeliveryReceipt();
                	// String concatenation turns the express type into text; a null type becomes
                	// "null".
                	ecpDeliveryReceipt.setExpresscode(opSoPackageDeliveryInfoUpdate.getExpressType() + "");
                	ecpDeliveryReceipt.setExpressname(whCommand.getExpressTypeStr());
                	ecpDeliveryReceipt.setExpressno(opSoPackageDeliveryInfoUpdate.getDeliveryCode());
                	ecpDeliveryReceipt.setOrderno(opSalesOrderVO.getOuterOrderCode());
                	ecpDeliveryReceipt.setWmsorderid(whCommand.getCode());
                	log.info("物流开始回执：【发货单号:" + ecpDeliveryReceipt.getOrderno() + "物流方式：" + ecpDeliveryReceipt.getExpresscode() + "物流单号：" + ecpDeliveryReceipt.getExpressno() + "】");
                	outStockScheduler.execute(new Runnable() {
						@Override
						public void run() {
							try {
								log.info("物流开始回执：【发货单号:" + ecpDeliveryReceipt.getOrderno() + "物流方式：" + ecpDeliveryReceipt.getExpresscode() + "物流单号：" + ecpDeliveryReceipt.getExpressno() + "】");
								EcpUtils.ecpDeliveryReceipt(ecpDeliveryReceipt);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
                }
            	if(channelCode.equals("CHN2052")){
            	}
            }
        }
		return true;
	}
	
	@Override
	@Transactional
	public boolean stockOutByPackageCode(String packageCode) {
		// Resolves the whole dispatch bill from one package code, so every package on that bill is
		// stocked out, not just the given one.
		OpDispatchBillVO dispatchBill = opDispatchBillService.getOpDispatchBillByPackageCode(packageCode);
		return stockOutForDispatchBill(dispatchBill);
	}

	/**
	 * Marks the bill delivered and its packages waiting for receipt before finishing any WMS
	 * command. A null bill, or one with no package codes, throws before anything is changed.
	 */
	private boolean stockOutForDispatchBill(OpDispatchBillVO dispatchBill) {
		if(NullUtil.isNull(dispatchBill) || EmptyUtil.isEmpty(dispatchBill.getPackageCodes())){
			throw new OperationException("OP0004", "发货单数据异常");
		}
		log.info("stockOutForDispatchBill 通过发货单出库:code={}, packageCodes={}", dispatchBill.getCode(), dispatchBill.getPackageCodes());
		opDispatchBillService.updateDispatchBillToDelivered(dispatchBill.getCode());
		updatePackageWaitingReceive(dispatchBill.getPackageCodes());
		WhCommandVO command = sWhCommandService.findCommandByReferenceCode(dispatchBill.getCode());
		if(NullUtil.isNotNull(command)){
			// The warehouse group is looked up by the bill's physical warehouse code here.
			// finishCommond looks it up by the package's dispatch warehouse code instead.
			WhWarehouseGroupVO whGroup = sWhWarehouseGroupService.findWarehouseGroupByPhyWhCode(dispatchBill.getPhysicalWarehouseCode(), false);
			boolean isOnlineWh = WhWarehouseGroupVO.WAREHOUSE_YES.equals(whGroup.getType());
			List<OpSoPackageVO> packageList = findSoPackageVOByCodes(dispatchBill.getPackageCodes(), true, false);
			List<WhReleaseOccupationVO> releaseList = opMakeOrderService.buildPackageOccupyRelease(packageList, isOnlineWh);
			List<WhInvRcdVO> invRcdList = opMakeOrderService.buildInvRcd(packageList, releaseList);
			command.setCommandStatus(WhCommandVO.STATUS_FINISHED);
			sWhCommandService.finishOutCommandForSales(command, releaseList, invRcdList);
		}
		return true;
	}

	@Override
	@Transactional
	public Boolean haiTaoPackageStockOut(String deliveryCode) {

		if(EmptyUtil.isEmpty(deliveryCode)){
			throw new OperationException("OP0001", "参数异常");
		}
		// The delivery code must match exactly one package. No match or several matches both
		// throw.
		List<OpSoPackageVO> soPackageList = findSoPackageListByDeliveryCode(deliveryCode);
		if(EmptyUtil.isEmpty(soPackageList)){
			throw new OperationException("OP0004", "一个快递单号匹配不到任何包裹配送信息");
		}else if(soPackageList.size() > 1){
			throw new OperationException("OP0004", String.format("%s匹配到多个包裹", deliveryCode));
		}
		return haiTaoPackageStockOut(soPackageList.get(0).getId(), true);
	}
	
	private boolean packageStockOutWithNoticeCheck(String packageCode) {
		if(EmptyUtil.isEmpty(packageCode)){
			throw new OperationException("OP0001", "参数异常");
		}
		OpSoPackageVO soPackageVO = findSoPackageVOByCode(packageCode, false, true);
		if(NullUtil.isNull(soPackageVO)){
			throw new OperationException("OP0004", "一个快递单号匹配不到任何包裹配送信息");
		}
		// Notice is needed for any express type other than self-delivery. For self-delivery, it is
		// needed only when the physical warehouse has delivery notice set to yes.
		boolean isNotice = isPackageNeedNotice(soPackageVO);
		return packageStockOut(soPackageVO.getId(), true, isNotice, false);
	}
	private boolean isPackageNeedNotice(OpSoPackageVO soPackageVO){
		OpSoPackageDeliveryInfoVO deliveryInfoVO = soPackageVO.getOpSoPackageDeliveryInfo();
		if(!OpSoPackageDeliveryInfo.EXPRESS_TYPE_SELF.equals(deliveryInfoVO.getExpressType())){
			return true;
		}else{
			WhPhysicalWarehouseVO physicalWarehouse = sWhInfoService.findPhysicalWarehouseByCode(soPackageVO.getPhysicalWarehouseCode());
			if(NullUtil.isNotNull(physicalWarehouse.getDeliveryNotice()) && WhPhysicalWarehouseVO.DELIVERYNOTICE_YES.equals(physicalWarehouse.getDeliveryNotice())){
				return true;
			}
		}
		return false;
	}
	
	@Override
	@Transactional
	public Boolean packageStockOutByPackageCode(String packageCode) {
		if(EmptyUtil.isEmpty(packageCode)){
			throw new OperationException("OP0001", "参数异常");
		}
		OpSoPackage soPackage = findSoPackageByPackageCode(packageCode);
		if(NullUtil.isNull(soPackage)){
			throw new OperationException("OP0004", "包裹编号匹配不到包裹");
		}
		// Stocks out with the flag false. The delivery-code path for haitao packages passes true.
		return packageStockOut(soPackage.getId(), false);
	}
	
	@Override
	public OpSoPackage findSoPackageById(long id) {
		return opSoPackageMapper.selectByPrimaryKey(id);
	}

	@Override
	public Boolean existsDeliveryCode(String deliveryCode, long packageId) {
		// Returns true only when the delivery code already belongs to a different package. An
		// unused code, or one held by this same package, gives false. More than one match throws.
		// An empty code throws as a parameter error.
		if(!EmptyUtil.isEmpty(deliveryCode) && !EmptyUtil.isEmpty(packageId)){
			OpSoPackageDeliveryInfoExample example = new OpSoPackageDeliveryInfoExample();
			example.createCriteria().andDeliveryCodeEqualTo(deliveryCode);
			List<OpSoPackageDeliveryInfo> opSoPackageDeliveryInfoList = opSoPackageDeliveryInfoMapper.selectByExample(example);
			if(CollectionUtils.isNotEmpty(opSoPackageDeliveryInfoList)){
				if(opSoPackageDeliveryInfoList.size() > 1){
					throw new OperationException("OP0004", "一个快递单号匹配多个包裹配送信息");
				}
				if(opSoPackageDeliveryInfoList.get(0).getPackageId() != packageId){
					return true;
				}
			}
			return false;
		}
		throw new OperationException("OP0001", "参数异常");
	}

	@Override
	@Transactional
	public Boolean modifySoInnerRemark(long id,String innerRemark) {
		if(EmptyUtil.isEmpty(id)){
			throw new OperationException("OP0004", "id不能为空");
		}
		// An empty remark is stored as "", which clears the existing remark.
		if(EmptyUtil.isEmpty(innerRemark)){
			innerRemark = "";
		}
		OpSalesOrder  salesOrder = findSalesOrderById(id);
		if(NullUtil.isNull(salesOrder)){
			throw new OperationException("OP0004", "根据ID匹配不到订单");
		}
		// A selective update with only id and remark set leaves every other order column as it is.
		OpSalesOrder update = new OpSalesOrder();
		update.setId(id);
		update.setInnerRemark(innerRemark);
		// Zero updated rows throws, so the transaction rolls back.
		if(opSalesOrderMapper.updateByPrimaryKeySelective(update) == 0){
			throw new OperationException("OP0004", "订单更新失败");
		}
		return true;
	}
}
