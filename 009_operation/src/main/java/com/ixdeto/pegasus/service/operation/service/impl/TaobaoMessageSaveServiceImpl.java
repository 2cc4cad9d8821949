/*
 * Handles Taobao/Tmall refund and trade-close messages. Return requests are saved through the
 * return-synchronization service. Refund records flagged as unusual are rebuilt from two remote
 * lookups made through PegasusOperationServiceFacade: the refund detail map and the trade detail.
 * convertToRefundRequest turns that data into per-order refund rows. For a closed trade, the sales
 * order's packages are cancelled or suspended, depending on their status.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.taobao.api.ApiException;
import com.taobao.api.response.TradeGetResponse;
import com.ixdeto.pegasus.util.service.CommEntityOperationRcdService;
import com.ixdeto.pegasus.util.model.CommEntityOpRcd;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.pegasus.service.operation.PegasusOperationServiceFacade;
import com.ixdeto.pegasus.service.operation.model.OpReturnSynchronization;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpTaobaoBeastSkuRelation;
import com.ixdeto.pegasus.service.operation.service.OpMakeOrderService;
import com.ixdeto.pegasus.service.operation.service.OpReturnSynchronizationService;
import com.ixdeto.pegasus.service.operation.service.OpReturnUnusualService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSoThirdpartyOrderInfoService;
import com.ixdeto.pegasus.service.operation.service.TaobaoMessageSaveService;
import com.ixdeto.pegasus.service.operation.vo.OpReturnSynchronizationUpdateVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.OpTmallRefundVO;
import com.ixdeto.pegasus.service.operation.vo.thirdparty.OpSoThirdpartyOrderInfoVO;
import com.ixdeto.pegasus.service.operation.vo.thirdparty.TaobaoRefundVO;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("taobaoMessageSaveService")
public class TaobaoMessageSaveServiceImpl implements TaobaoMessageSaveService {

	@Value("${tmall.appKey}")
	public String appKey;
	
	@Value("${tmall.appSecret}")
	public String appSecret;
	
	@Value("${tmall.sessionKey}")
	public String sessionKey;
	
	@Value("${tmall.url}")
	public String url;
	
	@Autowired
	private OpReturnSynchronizationService returnSynchronizationService;
	@Autowired
	private OpSoThirdpartyOrderInfoService opSoThirdpartyOrderInfoService;
	@Autowired
    private OpMakeOrderService            opMakeOrderService;
	@Autowired
    private CommEntityOperationRcdService commEntityOperationRcdService;
	@Autowired
    private OpReturnUnusualService opReturnUnusualService;
	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;
	
	/**
	 * Pure delegation: the result is whatever saveReturnRequest returns for this record and refund
	 * id.
	 */
	@Override
	public Boolean saveTaobaoMessage(OpReturnSynchronization returnSynchronization, String refundId) {
		return returnSynchronizationService.saveReturnRequest(returnSynchronization, refundId);
	}

	@Override
	@Transactional
	public Boolean reCompleteUnusualOrder(String outerRefundId, String channelCode) throws ApiException {
		Boolean result = true;
		// outerRefundId must be numeric or parseLong throws before any database read; the refund
		// map is fetched once and shared by every record below.
		Map<String, Object> objectMap = getRefundMoneyByRefundId(Long.parseLong(outerRefundId), channelCode);//获取天猫退款单参数
		List<OpReturnSynchronizationUpdateVO> updateVOS = Lists.newArrayList();
		List<OpReturnSynchronization> list = returnSynchronizationService.findUnusualRefundMessageByRefundId(outerRefundId);
		if(CollectionUtils.isNotEmpty(list)){
			// Only the first record's stored JSON is parsed to get the trade id and refund id, and
			// the single trade response fetched from it is reused for every record in the loop.
			JSONObject jsonObject = (JSONObject)JSONObject.parseObject(list.get(0).getOperatData());
			TaobaoRefundVO taobaoRefundVO = jsonObject.toJavaObject(TaobaoRefundVO.class);
			TradeGetResponse rsp = getTmallOrderDetail(taobaoRefundVO.getTid(),channelCode);//获取天猫订单信息
			for (OpReturnSynchronization opReturnSynchronization : list) {
				String tmallData = opReturnSynchronization.getOperatData();
				// Each record's own stored message is combined with the shared refund map and
				// trade response, then serialized as the new refund-order detail.
				String refundOrderDetail = JSONObject.toJSONString(convertToRefundRequest(tmallData,objectMap,rsp));
				OpReturnSynchronizationUpdateVO opReturnSynchronizationUpdateVO = new OpReturnSynchronizationUpdateVO();
				opReturnSynchronizationUpdateVO.setId(opReturnSynchronization.getId());
				// Each record is reset to operatStatus 0 with unusual set to 1, carrying the
				// rebuilt detail.
				opReturnSynchronizationUpdateVO.setOperatStatus(0);
				opReturnSynchronizationUpdateVO.setUnusual(1);
				opReturnSynchronizationUpdateVO.setRefundOrderDetail(refundOrderDetail);
				updateVOS.add(opReturnSynchronizationUpdateVO);
			}
			// Runs inside the method's transaction, so removing the unusual-order entry and the
			// record updates below are committed together.
			opReturnUnusualService.deleteByRefundId(taobaoRefundVO.getRefundId()); //删除异常单中的这条记录
			if(CollectionUtils.isNotEmpty(updateVOS)){
				for (OpReturnSynchronizationUpdateVO updateVO : updateVOS) {
					OpReturnSynchronization returnSynchronization = new OpReturnSynchronization();
					returnSynchronization.setId(updateVO.getId());
					returnSynchronization.setUnusual(updateVO.getUnusual());
					returnSynchronization.setOperatStatus(updateVO.getOperatStatus());
					returnSynchronization.setRefundOrderDetail(updateVO.getRefundOrderDetail());
					// A selective update by primary key, so only id, unusual, operatStatus and
					// refundOrderDetail are written.
					returnSynchronizationService.updateByPrimaryKeySelective(returnSynchronization);
				}
			}
			result =  true;
		}else{
			// No unusual records for this refund id means nothing is changed, though the remote
			// refund lookup above has already run.
			result = false;
		}
		return result;
	}

	@Override
	public Boolean prossTmallCloseMessage(Long tid) throws Exception {
		Boolean flag = true;
		// Acts only when exactly one third-party order matches the trade id; zero or several
		// matches return true with no change.
		List<OpSoThirdpartyOrderInfoVO> list = opSoThirdpartyOrderInfoService.findOrderByOuterOrderCode(tid.toString());
		if (CollectionUtils.isNotEmpty(list) && list.size() == 1) {
			Long soId = list.get(0).getSalesOrderId();
			OpSalesOrder opSalesOrder = opSalesOrderInnerService.findSalesOrderById(soId);
			if(EmptyUtil.isNotEmpty(opSalesOrder)){
				OpSalesOrderVO opSalesOrderVO = opSalesOrderInnerService.findSalesOrderVOByCode(opSalesOrder.getCode(),true);
				List<OpSoPackageVO> opSoPackageVOList = opSalesOrderVO.getOpSoPackageVOList();
				if (CollectionUtils.isNotEmpty(opSoPackageVOList)) {
					for (OpSoPackageVO opSoPackageVO : opSoPackageVOList) {
						if (opSoPackageVO.getPackageStatus() == OpSoPackage.PACKAGE_STATUS_WAITING_SEND) {
							// The result of cancelling a package waiting to be sent is combined into
							// the return value, so one failed cancel keeps it false.
							flag = opMakeOrderService.cancelMakePackage(opSoPackageVO.getId(), 0L, OpSoPackageVO.CANCEL_MAKE_PACK_DEFAULT) && flag;
						} else if (opSoPackageVO.getPackageStatus() == OpSoPackage.PACKAGE_STATUS_WAITING_MAKE) {
							// Packages still waiting to be made are switched to
							// PACKAGE_STATUS_MAKE_HAND rather than cancelled, and this branch
							// never changes flag; packages in any other status are left untouched.
							OpSoPackage opSoPackage = new OpSoPackage();
							opSoPackage.setId(opSoPackageVO.getId());
							opSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_MAKE_HAND);
							int count = opSalesOrderInnerService.updateOpSoPackage(opSoPackage);
							// 将取消的操作记录下来
							if (count > 0) {
								// The operation record is written only when the status update
								// touched a row, and any exception from insertRcd is caught and
								// ignored, so it never affects the returned flag.
								CommEntityOpRcd commEntityOpRcd = new CommEntityOpRcd();
								commEntityOpRcd.setOperatorId(1L);
								commEntityOpRcd.setOperatorName("系统管理员");
								commEntityOpRcd.setOperationType(2);
								commEntityOpRcd.setOperationDesc("天猫/京东用户发货前取消，系统自动挂起");
								commEntityOpRcd.setEntityName("OpSoPackage");
								commEntityOpRcd.setEntityId(opSoPackageVO.getId().toString());
								try {
									commEntityOperationRcdService.insertRcd(commEntityOpRcd);
								} catch (Exception e) {
								}
							}
						}
					}
				}
			}
		} 
		return flag;
	}

	/**
	 * Returns one refund row per third-party order found for the message's trade id, or null when
	 * none is found. Each row takes the refund map's values plus the payment of the trade line
	 * whose oid matches the message. If no line matches, the row keeps refund 0.00, payment 0.00
	 * and empty strings.
	 */
	private List<OpTmallRefundVO> convertToRefundRequest(String tmallData,Map<String,Object> map,TradeGetResponse rsp) throws ApiException {
		JSONObject jsonObject = (JSONObject)JSONObject.parseObject(tmallData);
		TaobaoRefundVO taobaoRefundVO = jsonObject.toJavaObject(TaobaoRefundVO.class);
		List<OpTmallRefundVO> list = Lists.newArrayList();
		List<OpSoThirdpartyOrderInfoVO> opSalesOrderVOList = opSoThirdpartyOrderInfoService.findOrderByOuterOrderCode(taobaoRefundVO.getTid());
		if(opSalesOrderVOList==null||opSalesOrderVOList.size()==0){
			return null;
		}
		for (OpSoThirdpartyOrderInfoVO opSalesOrderVO : opSalesOrderVOList) {
			OpTmallRefundVO opTmallRefundVO = new OpTmallRefundVO();
			// The trade body is parsed again for every sales order; a body without
			// trade_get_response.trade.orders.order causes a NullPointerException here or below.
			JSONObject res = JSON.parseObject(rsp.getBody());
		    JSONObject tradeGetResponse = res.getJSONObject("trade_get_response");
		    JSONObject trade = tradeGetResponse.getJSONObject("trade");
		    JSONObject orders = trade.getJSONObject("orders");
		    String oid = taobaoRefundVO.getOid();
		    JSONArray areas =  orders.getJSONArray("order");
		    BigDecimal refundMoney = new BigDecimal("0.00");
		    String skuRefundReason = "";
		    String skuCode = "";
		    String expressType = "";
		    String deliveryCode = "";
		    String timeout = "";
		    BigDecimal payment = new BigDecimal("0.00");
		    for(int i=0;i<areas.size();i++){
		      JSONObject job = areas.getJSONObject(i);
		      // A trade line without an oid key throws here. Example: lines with oids A and B and
		      // a message oid of B fill the row only from line B.
		      if(job.get("oid").equals(oid)){
		    	  opTmallRefundVO.setOrderCode(opSalesOrderVO.getSalesOrderCode());
		    	  // refundMoney and refundReason must be present in the refund map, otherwise
		    	  // toString throws.
		    	  refundMoney = new BigDecimal(map.get("refundMoney").toString());
		    	  skuRefundReason = map.get("refundReason").toString();
		    	  // The SKU is filled in only if this sales order's SKU list holds the line's
		    	  // outer_sku_id, so other sales orders of the same trade get an empty skuCode.
		    	  if(opSalesOrderVO.getSkuList().contains(job.getString("outer_sku_id"))){
		    		  skuCode = job.getString("outer_sku_id");
		    	  }
		    	  if(map.get("companyName")!=null){
		    		  expressType = map.get("companyName").toString();
		    	  }
		    	  if(map.get("sid")!=null){
		    		  deliveryCode = map.get("sid").toString();
		    	  }
		    	  payment = job.getBigDecimal("payment");
		    	  if(map.get("timeOut")!=null){
		    		  timeout = map.get("timeOut").toString();
		    	  }
		    	  OpTaobaoBeastSkuRelation opTaobaoBeastSkuRelation = new OpTaobaoBeastSkuRelation();
		    	  opTaobaoBeastSkuRelation.setBeastSkucode(job.getString("outer_sku_id"));
		    	  opTaobaoBeastSkuRelation.setTmallSkucode(job.getString("num_iid"));
		      }
		    }
		    //给opTmallRefundVO赋值
		    opTmallRefundVO.setRefundMoney(refundMoney);
		    opTmallRefundVO.setSkuRefundReason(skuRefundReason);
		    opTmallRefundVO.setSkuCode(skuCode);
		    opTmallRefundVO.setDeliveryCode(deliveryCode);
		    opTmallRefundVO.setExpressType(expressType);
		    opTmallRefundVO.setPayment(payment);
		    opTmallRefundVO.setTimeOut(timeout);
		    list.add(opTmallRefundVO);
		}
		
	    return list;
	}
	
	/**
	 * 查询订单详情
	 * @param tid
	 * @return
	 * @throws ApiException
	 */
	private TradeGetResponse getTmallOrderDetail(String tid, String channelCode) throws ApiException {
        // The trade id must parse as a long; the facade singleton performs the remote trade lookup
        // for the given channel.
        TradeGetResponse tradeGetResponse = PegasusOperationServiceFacade.getInstance().taoBaoTradeDetailGet(Long.parseLong(tid),channelCode);
		return tradeGetResponse;
	}
	
	/**
	 * 根据退货单查询实际的退还钱
	 * @param refundId
	 * @return
	 * @throws ApiException
	 */
	private Map<String,Object> getRefundMoneyByRefundId(Long refundId, String channelCode) throws ApiException {
		// convertToRefundRequest reads refundMoney, refundReason, companyName, sid and timeOut
		// from the map this returns.
		return PegasusOperationServiceFacade.getInstance().getRefundDetail(refundId,channelCode);
	}
}
