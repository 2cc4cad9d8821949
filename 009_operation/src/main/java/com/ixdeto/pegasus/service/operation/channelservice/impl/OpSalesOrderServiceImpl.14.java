package com.ixdeto.pegasus.service.operation.channelservice.impl;
import com.ixdeto.commdata.service.CommEntityOperationRcdService;
import com.ixdeto.commdata.vo.CommEntityOpRcdVO;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.pegasus.service.operation.channelservice.OpSalesOrderService;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageReceiptMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPayLogMapper;
import com.ixdeto.pegasus.service.operation.dao.OpWsPackageProssStatusMapper;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageReceipt;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPayLog;
import com.ixdeto.pegasus.service.operation.model.OpWsPackageProssStatus;
import com.ixdeto.pegasus.service.operation.model.OpWsPackageProssStatusExample;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestVO;
import com.ixdeto.stock.dto.SPresaleReleaseDTO;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.stock.enums.SStockOccupyTypeEnum;
import com.ixdeto.stock.enums.SStockOperationTypeEnum;
import com.ixdeto.stock.service.SGroupbuyStockService;
import com.ixdeto.support.enums.CartPackSource;
import com.ixdeto.wms.vo.WhInvOccupyVO;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opSalesOrderService")
public class OpSalesOrderServiceImpl implements OpSalesOrderService {

    private final Logger logger = LoggerFactory.getLogger(OpSalesOrderServiceImpl.class);
    
    @Autowired
    private OpSalesOrderMapper opSalesOrderMapper;

    @Autowired
    private OpSoPackageMapper opSoPackageMapper;
    
    @Autowired
    private OpSoPackageSkuMapper opSoPackageSkuMapper;
    
    @Autowired
    private OpSoPayLogMapper opSoPayLogMapper;
    

    
    @Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;
    
    @Autowired
	private OpWsPackageProssStatusMapper opWsPackageProssStatusMapper;
    
    @Autowired
    private SGroupbuyStockService sGroupbuyStockService;
    
    @Autowired
    private OpSoPackageReceiptMapper opSoPackageReceiptMapper;
    
    @Autowired
	private CommEntityOperationRcdService commEntityOperationRcdService;

    /**
     * For each group-buy id, the map holds its order codes. On success, orders at status 9 are
     * moved to 10. On failure, paid orders are cancelled with a refund and every order's SKUs are
     * queued for stock release per group. Per-order errors are only logged, and the loop always
     * goes on to the next order.
     */
    @Override
    public boolean updateGrouponOrderStatus(Map<String,List<String>> groupMap, Boolean isSuccess){
    	 logger.info("updateGrouponOrderStatus:start");
    	 boolean releaseUnpaidGroupBuyOccupation = false;
    	 for(String groupBuyId:groupMap.keySet()){
    		 List<String> orderCodes=groupMap.get(groupBuyId);
    		 List<SStockReleaseDTO> releaseList=new ArrayList<SStockReleaseDTO>();
    		 for(String orderCode:orderCodes){
    			 // An unknown order code adds nothing to the release list for its group.
    			 OpSalesOrder salesOrder = getOrderByCode(orderCode);
     	        if (salesOrder == null) {
     	            logger.info("updateGrouponOrderStatus:订单不存在，orderCode="+orderCode);
     	            continue;
     	        }
     	       if(isSuccess){
     	    	 	//拼团成功，修改订单状态
     	        	
     	 			logger.info("updateGrouponOrderStatus:拼团成功，修改订单状态");
	     	    	 // The order status must be non-null, because intValue() throws on null and
	     	    	 // this branch has no try block. Orders in any status other than 9 are left
	     	    	 // unchanged.
	     	    	 if((new Integer(9)).equals(salesOrder.getSalesOrderStatus().intValue())){
	     	    		salesOrder.setSalesOrderStatus(10);
	     	 			salesOrder.setRemark("拼团成功，系统取消挂起");
	     	    		int count = opSalesOrderMapper.updateByPrimaryKeySelective(salesOrder);
	    	 			if(count!=1){
	    	 				logger.info("updateGrouponOrderStatus:订单更新失败，count="+count);
	    	 				// The operation record is written only when exactly one row was
	    	 				// updated.
	    	 				continue;
	    	 			}else{
	    	 				CommEntityOpRcdVO commEntityOpRcd = new CommEntityOpRcdVO();
	    	 				commEntityOpRcd.setEntityName("OpSalesOrder");
	    	 				commEntityOpRcd.setOperationDesc("拼团成功，系统取消挂起");
	    	 				commEntityOpRcd.setOperationTime(new Date());
	    	 				commEntityOpRcd.setOperationType(1);
	    	 				commEntityOpRcd.setOperatorId(1L);
	    	 				commEntityOpRcd.setOperatorName("system");
	    	 				commEntityOpRcd.setEntityId(String.valueOf(salesOrder.getId()));
	    	 				commEntityOperationRcdService.insertRcd(commEntityOpRcd);
	    	 			}
	     	    	 }
     	       	}else{
     	      	   	logger.info("updateGrouponOrderStatus:拼团失败，开始生成退款单,orderCode:"+orderCode);
     	      	   	try {
     	       	   	   // A status 0 order gets no refund or cancel call. It only sets the flag
     	       	   	   // that later switches the group to releaseUnpaidGroupBuyOccupation, yet its
     	       	   	   // SKUs are still added to the release list below.
     	       	   	   if((new Integer(0)).equals(salesOrder.getSalesOrderStatus().intValue())){
     	       	   		 releaseUnpaidGroupBuyOccupation = true;
     	       	   	   }else{
	     	       		   OpReturnRequestVO opReturnRequestVO = new OpReturnRequestVO();
	     	   				opReturnRequestVO.setSalesOrderId(salesOrder.getId());
	     	   				opReturnRequestVO.setRefundType(salesOrder.getPaymentType());
	     	   				opReturnRequestVO.setRefundAmount(salesOrder.getNeedToPayAmount());
	     	   				opReturnRequestVO.setRefundReason("拼团失败！");
	     	   				opReturnRequestVO.setAutoRefund(true);
	     	   				// This VO only carries values into the call below. Its operator id is
	     	   				// never set, so 0 is passed as the operator id and the operator name
	     	   				// is null.
	     	   				opReturnRequestVO.setNeedReleaseStock(false);
	     	   				
	     	   			// A null result would throw when unboxed. The catch below handles that and
	     	   			// logs it.
	     	   			Boolean bool = opSalesOrderInnerService.cancelSalesOrderWithPay(opReturnRequestVO.getSalesOrderId(),opReturnRequestVO.getRefundReason(), opReturnRequestVO.getOperatorId() == null ? 0L:opReturnRequestVO.getOperatorId().longValue(),opReturnRequestVO.getOperatorName());
	     	   			if (bool) {
	     	   				logger.info("updateGrouponOrderStatus:拼团退款成功,orderCode:"+orderCode);
	     	   				//拼团失败，修改订单状态
	     	   				salesOrder.setSalesOrderStatus(0);
	     	   	 			salesOrder.setRemark("拼团失败，系统取消挂起");
	     	    	    	int count = opSalesOrderMapper.updateByPrimaryKeySelective(salesOrder);
	     	    	 		if(count!=1){
	     	    	 			logger.info("updateGrouponOrderStatus:订单更新失败，count="+count);
	     	    	 			// This continue skips the SKU release below, so an order whose
	     	    	 			// refund succeeded but whose status update failed releases no
	     	    	 			// stock.
	     	    	 			continue;
	     	    	 		}else{
	     	    	 			CommEntityOpRcdVO commEntityOpRcd = new CommEntityOpRcdVO();
	     	    	 			commEntityOpRcd.setEntityName("OpSalesOrder");
	     	    	 			commEntityOpRcd.setOperationDesc("拼团失败，系统取消挂起");
	     	    	 			commEntityOpRcd.setOperationTime(new Date());
	     	    	 			commEntityOpRcd.setOperationType(1);
	     	    	 			commEntityOpRcd.setOperatorId(1L);
	     	    	 			commEntityOpRcd.setOperatorName("system");
	     	    	 			commEntityOpRcd.setEntityId(String.valueOf(salesOrder.getId()));
	     	    	 			commEntityOperationRcdService.insertRcd(commEntityOpRcd);
	     	    	 		}
	     	   			}else{
	     	   				logger.info("updateGrouponOrderStatus:拼团退款失败orderCode:"+orderCode);
	     	   			}
     	       	   	   }
	 	   			} catch (Exception e) {
	 	   				// The exception is swallowed and the order's SKUs are still queued for
	 	   				// release. The same happens when the refund returned false.
	 	   				logger.info("updateGrouponOrderStatus:拼团失败，订单处理异常,orderCode:"+orderCode+",errorMessage======"+e.getMessage());
	 	   			}
     	      	   	
     	       		//订单明细
			   		List<OpSoPackageSku> skus = opSoPackageSkuMapper
							.findSkuByOrderId(salesOrder.getId(), null);
					for (OpSoPackageSku sku : skus) {
						Integer presaleStatus=sku.getPresaleStatus();
						 SStockReleaseDTO stockReleaseDTO=new SStockReleaseDTO();
			             // A null cancelled quantity counts as 0 so the sums below cannot fail.
			             // The released amount is ordered plus cancelled, so 3 ordered and 1
			             // cancelled releases 4.
			             if(sku.getCancleQuantity() == null){
			            	 sku.setCancleQuantity(0);
			             }
			             if(NullUtil.isNotNull(presaleStatus)){
			          		   // SKUs in presale wait status or status -1 are released as presale
			          		   // stock from a fixed warehouse. All other SKUs are released from
			          		   // prepared stock.
			          		   if(presaleStatus.equals(OpSoPackageSku.PRESALES_STATUS_WAIT)||presaleStatus.intValue()==-1){
			            			SPresaleReleaseDTO presaleReleaseDTO=new SPresaleReleaseDTO();
			            			presaleReleaseDTO.setPresaleReleaseQuantity(sku.getQuantity().intValue()+sku.getCancleQuantity().intValue());
			            			presaleReleaseDTO.setPreparedReleaseQuantity(sku.getQuantity().intValue()+sku.getCancleQuantity().intValue());
			            			presaleReleaseDTO.setOperationType(SStockOperationTypeEnum.PRESALE);
			            			presaleReleaseDTO.setReferenceCode(sku.getCode());
			            			presaleReleaseDTO.setPresaleSkuCode(sku.getSkuCode());
			            			presaleReleaseDTO.setPreparedSkuCode(sku.getSkuCode());
			            			presaleReleaseDTO.setPresaleId(sku.getPresaleId());
			            			presaleReleaseDTO.setPresaleWarehouseCode("WH020600010188");
			            			presaleReleaseDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(WhInvOccupyVO.TYPE_SALES_OUT));
			            			releaseList.add(presaleReleaseDTO);
			            		}else{
			            			stockReleaseDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(WhInvOccupyVO.TYPE_SALES_OUT));
					                stockReleaseDTO.setReferenceCode(sku.getCode());
					                stockReleaseDTO.setOperationType(SStockOperationTypeEnum.DEFAULT);
					                stockReleaseDTO.setPreparedReleaseQuantity(sku.getQuantity().intValue()+sku.getCancleQuantity().intValue());
					                stockReleaseDTO.setPreparedSkuCode(sku.getSkuCode());
					                // Only a SKU with an interests id that came from a BENEFIT
					                // cart source is returned to prepared stock.
					                if(StringUtils.isNotBlank(sku.getInterestsId()) && sku.getSourceId() == CartPackSource.BENEFIT.id.intValue()){
					                	stockReleaseDTO.setBackToPrepared(true);
					                }
				                    releaseList.add(stockReleaseDTO);
			            		}
			           		}else{
			           			stockReleaseDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(WhInvOccupyVO.TYPE_SALES_OUT));
				                stockReleaseDTO.setReferenceCode(sku.getCode());
				                stockReleaseDTO.setOperationType(SStockOperationTypeEnum.DEFAULT);
				                stockReleaseDTO.setPreparedReleaseQuantity(sku.getQuantity().intValue()+sku.getCancleQuantity().intValue());
				                stockReleaseDTO.setPreparedSkuCode(sku.getSkuCode());
			                    releaseList.add(stockReleaseDTO);
			           		} 
			  		}
     	       	}
    		 }
    		 // The stock service is called only when at least one SKU was queued. A successful
    		 // group never queues any, so it releases nothing.
    		 if(releaseList.size()>0) {
    			logger.info(releaseUnpaidGroupBuyOccupation+"=======updateGrouponOrderStatus:拼团失败订单需要释放占用,groupBuyId:"+groupBuyId);
    			logger.info("updateGrouponOrderStatus:拼团失败订单需要释放占用,releaseList:"+releaseList.toString());
				//释放预约库存
				 if(releaseUnpaidGroupBuyOccupation){
					logger.info("sGroupbuyStockService.releaseUnpaidGroupBuyOccupation:"+groupBuyId);
					try {
						ServiceResp<Boolean> resp = sGroupbuyStockService.releaseUnpaidGroupBuyOccupation(groupBuyId);
						// A null response would throw here, and the catch below only logs it.
						if (resp.isFailure() || resp.getBean() == null || (!resp.getBean().booleanValue()) ) {
							logger.info("releaseUnpaidGroupBuyOccupation:拼团失败订单占用释放失败,原因："+resp.getRespMsg());
						} else {
							logger.info("releaseUnpaidGroupBuyOccupation:拼团失败订单占用释放成功");
						}
					} catch (Exception e) {
						logger.info("releaseUnpaidGroupBuyOccupation:拼团失败订单释放占用异常");
					}
				}else{
					try {
						logger.info("sGroupbuyStockService.cancelGroupBuyOccupation:"+groupBuyId);
						ServiceResp<Boolean> resp = sGroupbuyStockService.cancelGroupBuyOccupation(groupBuyId,releaseList);
						if (resp.isFailure() || resp.getBean() == null || (!resp.getBean().booleanValue()) ) {
							logger.info("updateGrouponOrderStatus:拼团失败订单占用释放失败,原因："+resp.getRespMsg());
						} else {
							logger.info("updateGrouponOrderStatus:拼团失败订单占用释放成功");
						}
					} catch (Exception e){
						logger.info("updateGrouponOrderStatus:拼团失败订单释放占用异常,releaseList:"+releaseList.toString());
					} 
				}
    		 }
    	 }
    	 // This always returns true. Callers cannot tell from the result whether any order or
    	 // stock call failed.
    	 return true;
    }
    
    @Override
    public boolean inserOpSoPayLog(OpSoPayLog log) {       
       opSoPayLogMapper.insert(log);
       return true ;
    }

    /**
     * Holds a package code together with its point amount.
     */
    class AddPointBean{
    	String packageCode;
    	BigDecimal point;
		public String getPackageCode() {
			return packageCode;
		}
		public void setPackageCode(String packageCode) {
			this.packageCode = packageCode;
		}
		public BigDecimal getPoint() {
			return point;
		}
		public void setPoint(BigDecimal point) {
			this.point = point;
		}

    }
    
    /**
     * Returns the year the birthday discount counts against. It builds today's year with the
     * member's month and day. For levels 1 to 3, a birthday after 12-25 that has not yet come
     * round this year counts as last year. For example, a birthday on 12-28 checked on 2024-03-01
     * gives 2023. A parse error logs a stack trace and returns the current year. A null birthday
     * throws instead.
     */
    private int getBirthdayDiscountYear(MemberVO member){
    	Calendar cal = Calendar.getInstance();
		Date now = cal.getTime();
		Integer year = cal.get(Calendar.YEAR);
		Integer useYear = year;
		try {
			 SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
			 SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			 
			 // SimpleDateFormat is lenient by default, so a 02-29 birthday in a non-leap year
			 // parses as 03-01.
			 Date startDate = simpleDateFormat2.parse(year+"-"+simpleDateFormat.format(member.getBirthday()) + " 00:00:00");
			 Date endDate = simpleDateFormat2.parse(year+"-"+simpleDateFormat.format(member.getBirthday()) + " 23:59:59");
			 switch (member.getMemberLevel()) {
				 case 1:
				 case 2:
				 case 3:
					 cal.setTime(endDate);
					 cal.add(Calendar.DAY_OF_MONTH, 6);
					 endDate = cal.getTime();
					 // 生日在12-25之后且当前未过12-25时，按上一年计算
					 Date beyondDate = simpleDateFormat2.parse(year+"-12-25 23:59:59");
					 if (startDate.after(beyondDate) && now.before(beyondDate)) {
						 useYear--;
					 }
					 
					 break;
				 default:
					 break;
			 }
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return useYear;
    }

	@Override
	@Transactional
	public int insertOpSoPackageReceiptBySelective(OpSoPackageReceipt opSoPackageReceipt) {
		
		return opSoPackageReceiptMapper.insertSelective(opSoPackageReceipt);
	}

	@Override
	@Transactional
	public int updateOpSoPackageReceiptByPrimaryKey(OpSoPackageReceipt opSoPackageReceipt) {
		// Unlike the selective update, this writes every column, null fields included.
		return opSoPackageReceiptMapper.updateByPrimaryKey(opSoPackageReceipt);
	}

	@Override
	@Transactional
	public boolean updatePackageByCond(OpSoPackage opSoPackage) {
		// Returns true when at least one row changed. Null fields on the argument leave their
		// columns as they are.
		return opSoPackageMapper.updateByPrimaryKeySelective(opSoPackage) == 0 ? false : true;
	}
	
	@Override
	@Transactional
	public boolean updatePcakageProssStatus(Integer packageId,String prossStatus) {
		OpWsPackageProssStatus record = new OpWsPackageProssStatus();
		record.setProcessedStatus(prossStatus);
		OpWsPackageProssStatusExample example = new OpWsPackageProssStatusExample();
		example.createCriteria().andPackageIdEqualTo(packageId);
		// Updates every row for the package id. It returns false when none exist and does not
		// insert one, so a missing row must be created with insertPcakageProssStatus.
		return opWsPackageProssStatusMapper.updateByExampleSelective(record, example) > 0;
	}

	@Override
	@Transactional
	public boolean insertPcakageProssStatus(Integer packageId, String prossStatus) {
		OpWsPackageProssStatus record = new OpWsPackageProssStatus();
		record.setPackageId(packageId);
		record.setProcessedStatus(prossStatus);
		return opWsPackageProssStatusMapper.insertSelective(record) > 0;
	}
}
