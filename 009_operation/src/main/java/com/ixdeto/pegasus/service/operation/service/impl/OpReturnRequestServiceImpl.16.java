package com.ixdeto.pegasus.service.operation.service.impl;
import com.taobao.api.ApiException;
import com.ixdeto.commdata.service.CommFileRefService;
import com.ixdeto.commdata.vo.CommFileRefVO;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.member.constant.MemberPointConstant;
import com.ixdeto.member.cron.PackagesPoints;
import com.ixdeto.member.service.TmallMemberService;
import com.ixdeto.member.vo.TmallMemberVO;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnUnusualMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuInnerMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestExample;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSku;
import com.ixdeto.pegasus.service.operation.model.OpReturnUnusual;
import com.ixdeto.pegasus.service.operation.model.OpReturnUnusualExample;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuInner;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuInnerExample;
import com.ixdeto.pegasus.service.operation.service.CommOrderAdapterService;
import com.ixdeto.pegasus.service.operation.service.OpMemberManageService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSoThirdpartyOrderInfoService;
import com.ixdeto.pegasus.service.operation.util.TaobaoRefundInterfaceInvokeUtil;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnOrExchangeParamsVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnSkuVO;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.multipart.MultipartFile;

@Service("opReturnRequestService")
public class OpReturnRequestServiceImpl implements OpReturnRequestService {

	private static final Logger log = LoggerFactory.getLogger(OpReturnRequestServiceImpl.class);

	@Autowired
	private OpReturnRequestMapper opReturnRequestMapper;
	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;
	@Autowired
	private OpMemberManageService opMemberManageService;
	@Autowired
	private OpSoPackageMapper opSoPackageMapper;
	@Autowired
	private OpSoPackageSkuMapper opSoPackageSkuMapper;
	@Autowired
	private OpSoPackageSkuInnerMapper opSoPackageSkuInnerMapper;
	@Autowired
	private OpReturnUnusualMapper opReturnUnusualMapper;
	@Autowired
	private TaobaoRefundInterfaceInvokeUtil taobaoRefundInterfaceInvokeUtil;
	@Autowired
	private CommFileRefService commFileRefService;
	@Autowired
	private CommOrderAdapterService commOrderAdapterService;
	@Value("${tmall.jushita.url}")
	private String tmallJushitaUrl;
	@Autowired
	private RestTemplate restTemplate;
	@Autowired
	private TmallMemberService tmallMemberService;
	@Autowired
	private OpSoThirdpartyOrderInfoService opSoThirdpartyOrderInfoService;


	@Override
	@Transactional
	public Boolean batchFinishReturn (List<Long> reqIdList,Long operatorId, String operatorName, Integer type, Integer operateSourceType, String messageCode) throws Exception {
		OpReturnRequestExample example = new OpReturnRequestExample();
		example.createCriteria().andIdIn(reqIdList);
		List<OpReturnRequest> reqList = opReturnRequestMapper.selectByExample(example);
		Boolean tmall=false;
		if (CollectionUtils.isNotEmpty(reqList)) {
			for (OpReturnRequest req : reqList) {
				// Type 1 only accepts requests waiting for the check after receipt. Any other type
				// accepts waiting-check or seller-refused requests. One bad request throws before
				// any of them is finished.
				if(type==1) {//退换货审核入库
					if(!OpReturnRequest.STATUS_WAITING_CHECK_AFTER_RECEIVE.equals(req.getReturnStatus())){
						throw new OperationException("OP0004",req.getCode()+"不是待审核入库状态");
					}
				} else {
					if(!OpReturnRequest.STATUS_WAITING_CHECK.equals(req.getReturnStatus())&&!OpReturnRequest.STATUS_SELLEL_REFUSE.equals(req.getReturnStatus())) {
						throw  new OperationException("OP0004",req.getCode()+"不是待处理或卖家拒绝状态");
					}
				}
				if(req.getSourceType()==2){
					tmall=true;
				}
			}
			// A verification code is required as soon as any request in the batch has source type
			// 2.
			if(tmall&&StringUtils.isBlank(messageCode)){
				throw  new OperationException("OP0004","请填写短信验证码");
			}
		}
		// This is reached even when no request matched the ids, so the checks above are skipped in
		// that case.
		return finishReturn(reqIdList,operatorId,operatorName,operateSourceType,messageCode);
	}

	@Override
	@Transactional
	public Boolean batchAuditExchangeStatusCheckAfterReceive (List<Long> reqIdList,Boolean agree) throws Exception {
		OpReturnRequestExample example = new OpReturnRequestExample();
		example.createCriteria().andIdIn(reqIdList);
		List<OpReturnRequest> reqList = opReturnRequestMapper.selectByExample(example);
		if (CollectionUtils.isNotEmpty(reqList)) {
			for (OpReturnRequest req : reqList) {
				if(!OpReturnRequest.STATUS_WAITING_CHECK_AFTER_RECEIVE.equals(req.getReturnStatus())){
					throw new OperationException("OP0004",req.getCode()+"不是待审核入库状态");
				}
			}
			// All requests are checked first, in a separate loop, so the batch is rejected before
			// any audit runs if one of them is in the wrong status.
			for (OpReturnRequest req : reqList) {
				auditExchangeStatusCheckAfterReceive(req.getId(),null,agree);
			}
		}
		// This returns true even when no request matched.
		return true;
	}


	@Override
	public Boolean uploadVoucher(Long reqId,String content,MultipartFile multipartRequest,String channelCode) throws IOException, ApiException {
		// The whole upload is read into memory as bytes.
		return taobaoRefundInterfaceInvokeUtil.taoBaoRefundMessageAdd(reqId,content,multipartRequest.getOriginalFilename(),multipartRequest.getBytes(),channelCode);
	}



	@Override
	public Boolean taobaoRefundMessageGet(List<Long> reqIdList) throws Exception {
        //按退款申请id升序排列
        Collections.sort(reqIdList);
        OpReturnRequestExample example = new OpReturnRequestExample();
		example.createCriteria().andIdIn(reqIdList);
		List<OpReturnRequest> returnRequestList = opReturnRequestMapper.selectByExample(example);
		if(CollectionUtils.isNotEmpty(returnRequestList)){
			String refundInfos = getTmallVersion(returnRequestList);
			return taobaoRefundInterfaceInvokeUtil.taoBaoRefundAgree("",refundInfos,returnRequestList.get(0).getRequestChannelCode());
		}
		return false;
	}

	@Override
	public OpReturnRequestVO findurlImgsListByRequestSkuId(
			long requestId, Integer type,String returnCode, String skuCode) throws Exception {
		OpReturnRequestVO opReturnRequestVO = new OpReturnRequestVO();
		opReturnRequestVO.setUrlImgsList(commFileRefService.find(String.valueOf(requestId), type));
		List<CommFileRefVO> commFileRefList = commFileRefService.findByCommFileRef(returnCode,skuCode);
		StringBuilder imperfectionsDesc = new StringBuilder();
		String returnDesc = new String();
		if(EmptyUtil.isNotEmpty(commFileRefList)){
			for(CommFileRefVO commFileRef : commFileRefList){
				imperfectionsDesc.append(commFileRef.getReferenceCode()).append("<br/>");
			}
			// This strips the trailing "<br/>", which is 5 characters. "a<br/>b<br/>" becomes
			// "a<br/>b". With no file refs the description stays an empty string.
			returnDesc = imperfectionsDesc.toString().substring(0,imperfectionsDesc.length()-5);
		}
		opReturnRequestVO.setImperfectionsDesc(returnDesc);
		return opReturnRequestVO;
	}

	/**
	 * 获取退货单的天猫版本
	 * @param returnRequestList
	 * @return
	 */
	private String getTmallVersion(List<OpReturnRequest> returnRequestList) {
		StringBuilder refundInfos = new StringBuilder("");
		for(int i = 0;i < returnRequestList.size();i++){
			OpReturnRequest returnRequest = returnRequestList.get(i);
			// Each request costs one remote call for its current refund version and phase. The
			// outer refund id must parse as a long.
			Map<String,Object> map = restTemplate.postForEntity(tmallJushitaUrl + "/getRefundVersion",Long.valueOf(returnRequest.getOuterRefundId()),Map.class).getBody();
			refundInfos.append(returnRequest.getOuterRefundId()).append("|");
			// The amount is sent in hundredths, and intValue drops anything beyond that: 12.345
			// becomes 1234.
			refundInfos.append(returnRequest.getAllAmount().multiply(new BigDecimal(100)).intValue()).append("|");
			refundInfos.append(map.get("refundVersion")).append("|");
			refundInfos.append(map.get("refundPhase"));
			// The comma goes only between entries, giving
			// "id|amount|version|phase,id|amount|version|phase". A single request gets no comma.
			if(returnRequestList.size() != 1){
				if(i != (returnRequestList.size() - 1)){
					refundInfos.append(",");
				}
			}
		}
		return refundInfos.toString();
	}

	@Override
	@Transactional
	public Boolean batchUpdateAudit(List<Long> reqIdList) throws Exception {
		OpReturnRequestExample example = new OpReturnRequestExample();
		example.createCriteria().andIdIn(reqIdList);
		List<OpReturnRequest> reqList = opReturnRequestMapper.selectByExample(example);

		if (CollectionUtils.isNotEmpty(reqList)) {
			List<String> outerOrderList = new ArrayList<>();
			// The map is keyed by outer order code. If two unusual records share a code, the later
			// one wins. Only presence in the map matters below.
			Map<String,OpReturnUnusual> unusual_map = new HashMap<>();
			for (OpReturnRequest req : reqList) {
				outerOrderList.add(req.getOuterRefundId());
			}
			if(CollectionUtils.isNotEmpty(outerOrderList)) {
				OpReturnUnusualExample unusualExample = new OpReturnUnusualExample();
				unusualExample.createCriteria().andOuterOrderCodeIn(outerOrderList);
				List<OpReturnUnusual> unusualList = opReturnUnusualMapper.selectByExample(unusualExample);
				if(CollectionUtils.isNotEmpty(unusualList)){
					for(OpReturnUnusual unusual:unusualList){
						unusual_map.put(unusual.getOuterOrderCode(),unusual);
					}
				}
			}

			for (OpReturnRequest req : reqList) {
				//只修改除已完成、待退款、已取消以外且天猫未审核的数据
				if(!OpReturnRequest.STATUS_FINISHED.equals(req.getReturnStatus())
						&&!OpReturnRequest.STATUS_WAITING_REFUND.equals(req.getReturnStatus())
						&&!OpReturnRequest.STATUS_CANCLE.equals(req.getReturnStatus())
						&&req.getTmallAuditStatus() == 0){
					OpReturnRequest record = new OpReturnRequest();
					record.setId(req.getId());
					record.setTmallAuditStatus(1);
					opReturnRequestMapper.updateByPrimaryKeySelective(record);
					//无异常记录的天猫退货单，同步天猫审核状态
					if(OpReturnRequest.SOURCE_TYPE_TMALL.equals(req.getSourceType())&&ObjectUtils.isEmpty(unusual_map.get(req.getOuterRefundId()))){//天猫订单才同步外部状态
						// This only runs for Tmall-sourced requests without an unusual record. The
						// outer refund id must parse as a long.
						Boolean success = taobaoRefundInterfaceInvokeUtil.taoBaoRefundReview(Long.parseLong(String.valueOf(req.getOuterRefundId())), "", true, "scm操作审核", req.getRequestChannelCode());
						if(!success){
							throw new OperationException("OP0004",req.getCode()+":同步天猫审核状态失败！");
						}
					}
				}
			}
		}
		return true;
	}
	
	private void validCutRequest(ReturnOrExchangeParamsVO roeParams, OpSalesOrderVO soVO) {
		Map<String, ReturnSkuVO> cutSkuMap = new HashMap<String, ReturnSkuVO>();
		// Requested SKUs are keyed by package SKU id as a string. A duplicate id keeps the last
		// entry.
		for (ReturnSkuVO vo : roeParams.getRoeList()) {
			cutSkuMap.put(vo.getPackageSkuId().toString(), vo);
		}
		ReturnSkuVO cutsku = null;
		for (OpSoPackageVO packageVo : soVO.getOpSoPackageVOList()) {
			for (OpSoPackageSkuVO skuVo : packageVo.getOpSoPackageSkuVOList()) {
				cutsku = cutSkuMap.get(skuVo.getId().toString());
				if (cutsku != null) {
					// A cut is allowed only while the package is in one of these pre-make states.
					// An unsent-and-cancelled package is also allowed, but only when just the
					// amount is being cut.
					if (!packageVo.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE)
							&& !packageVo.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT)
							&& !packageVo.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_MAKE_HAND)
							&& !packageVo.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND)
							) {
						Boolean flag = false;
						// 仅取消金额时，未发货取消的包裹也可以
						if (roeParams.getOnlyCutMoney() && packageVo.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL)) {
 							flag = true;
						}
						if (!flag) {
							throw new OperationException("OP0004", packageVo.getCode() + ":包裹状态不正确！");
						}
					}
					if (cutsku.getQuantity().compareTo(cutsku.getQuantity()) > 0) {
						throw new OperationException("OP0004",
								"包裹：" + packageVo.getCode() + ",SKU:" + skuVo.getCode() + ":取消金额或数量改变，请重新申请！");
					}
				}
			}
		}

	}

	/**
	 * 扣减用户积分
	 * @param so
	 * @param skuList
	 */
	private void substractPoint(OpSalesOrder so,List<OpReturnRequestSku> skuList,BigDecimal carrigeAmount) {
		List<Long> skuIds = new ArrayList<>();

		//<出库单包裹id,积分>
		Map<Long, BigDecimal> packageId_point  = new HashMap<>();
		if (CollectionUtils.isNotEmpty(skuList)) {
			//sku包裹关系
			Map<Long, Long> skuId_packageId = new HashMap<Long, Long>();
			for (OpReturnRequestSku returnRequestSku : skuList) {
				if(returnRequestSku.getPackageSkuId() != null)
					skuIds.add(returnRequestSku.getPackageSkuId());
			}
			if (CollectionUtils.isNotEmpty(skuIds)) {
				// A split order (type 2) has no package link of its own. Its SKU is mapped through
				// the inner table to the source SKU, and the source SKU's package is used.
				if (so.getSalesOrderType() == 2) {// 拆单后的so，通过源头so的sku查找包裹
					OpSoPackageSkuInnerExample e = new OpSoPackageSkuInnerExample();
					e.createCriteria().andPackageSkuIdIn(skuIds);
					List<OpSoPackageSkuInner> skuInnerList = opSoPackageSkuInnerMapper.selectByExample(e);
					if (CollectionUtils.isNotEmpty(skuInnerList)) {
						List<Long> sourceSkuIds = new ArrayList<Long>();
						for (OpSoPackageSkuInner inner : skuInnerList) {
							sourceSkuIds.add(inner.getSourcePackageSkuId());
						}
						if (CollectionUtils.isNotEmpty(sourceSkuIds)) {
							OpSoPackageSkuExample example = new OpSoPackageSkuExample();
							example.createCriteria().andIdIn(sourceSkuIds);
							List<OpSoPackageSku> packageSkuList = opSoPackageSkuMapper.selectByExample(example);
							Map<Long, Long> sourceSkuId_packageId = new HashMap<Long, Long>();
							if (CollectionUtils.isNotEmpty(packageSkuList)) {
								for (OpSoPackageSku sku : packageSkuList) {
									sourceSkuId_packageId.put(sku.getId(), sku.getPackageId());
								}
								for (OpSoPackageSkuInner inner : skuInnerList) {
									Long packageId = sourceSkuId_packageId.get(inner.getSourcePackageSkuId());
									skuId_packageId.put(inner.getPackageSkuId(), packageId);
								}
							}
						}
					}
				} else {
					OpSoPackageSkuExample example = new OpSoPackageSkuExample();
					example.createCriteria().andIdIn(skuIds);
					List<OpSoPackageSku> packageSkuList = opSoPackageSkuMapper.selectByExample(example);
					for (OpSoPackageSku sku : packageSkuList) {
						skuId_packageId.put(sku.getId(), sku.getPackageId());
					}
				}
			}
			//汇总包裹扣减的积分
			for (OpReturnRequestSku returnRequestSku : skuList) {
				if(returnRequestSku.getPackageSkuId() != null){
					Long packageId = skuId_packageId.get(returnRequestSku.getPackageSkuId());
					if(packageId != null){
						BigDecimal point = BigDecimal.ZERO;
						if(packageId_point.containsKey(packageId))
							point = packageId_point.get(packageId);
						point = point.add(returnRequestSku.getAllAmount()); //扣减积分
						packageId_point.put(packageId,point);
					}
				}
			}

		}

		/*扣减运费*/
		// 如果需要扣除运费，则计入第一个发货包裹
		if(carrigeAmount.compareTo(BigDecimal.ZERO) > 0){
			OpSoPackage soPackage = opSoPackageMapper.findFirstDeliveryPackage(so.getId());
			if(soPackage != null) {
				BigDecimal point = carrigeAmount;
				// 该包裹已有商品积分则累加
				if (packageId_point.containsKey(soPackage.getId())) {
					point = point.add(packageId_point.get(soPackage.getId()));
				}
				packageId_point.put(soPackage.getId(), point);
			}
		}

		String memberCode = so.getMemberCode();
		// A Tmall order carries the shop-side member code, so the bound member is looked up, by
		// buyer nick or by memberCode when the nick is blank. If no binding is found, the original
		// code is kept.
		if (opSalesOrderInnerService.isTmallChannel(so.getChannelCode()) && StringUtils.isNotBlank(memberCode)) {//天猫订单需要查找绑定关系获取sco MemberCode退用户积分
			String buyerNick  = opSoThirdpartyOrderInfoService.getBuyerNick(so.getId());
			log.info("OpReturnRequestServiceImpl:substractPoint ,-------buyerNick:"+buyerNick+",---------memberCode:"+memberCode);
			TmallMemberVO tmallMember = tmallMemberService.queryBindByNick(so.getChannelCode(), StringUtils.isBlank(buyerNick)?memberCode:buyerNick);
			if (tmallMember != null) {
				memberCode = tmallMember.getMemberCode();
			}
		}
		List<Long> packageIds = new ArrayList<Long>();
		for (Map.Entry<Long, BigDecimal> entry : packageId_point.entrySet()) {
			packageIds.add(entry.getKey());
		}
		if (EmptyUtil.isNotEmpty(packageIds)) {
			OpSoPackageExample example2 = new OpSoPackageExample();
			example2.createCriteria().andIdIn(packageIds);
			List<OpSoPackage> packageList = opSoPackageMapper.selectByExample(example2);

			// 包装用户积分参数
			List<PackagesPoints> packagePoints = new ArrayList<>();
			if (CollectionUtils.isNotEmpty(packageList)) {
				for (OpSoPackage soPackage : packageList) {
					// 获取此包裹 实际扣除锁定积分
					BigDecimal point = packageId_point.get(soPackage.getId());
					if (point != null  && point.compareTo(BigDecimal.ZERO) > 0) {
						//获取包裹对应锁定积分
						BigDecimal remianPoint = opMemberManageService.getPointsByPackageIds(memberCode, soPackage.getCode());
						// 如果锁定积分 小于本次应扣 则扣除当前剩余
						if(remianPoint.compareTo(point) < 0){
							point = remianPoint;
						}
						// 锁定积分大于0 执行扣减
						if(point.compareTo(BigDecimal.ZERO) > 0){
							PackagesPoints packagesPoint = new PackagesPoints();
							packagesPoint.setPackageCode(soPackage.getCode());
							// 扣减积分 传负数
							packagesPoint.setPoints(point.negate());
							packagePoints.add(packagesPoint);
						}
					}
				}
			}

			//若存在扣减 去扣减
			if(CollectionUtils.isNotEmpty(packagePoints)) {
				if (!opMemberManageService.substractPoint(memberCode,
						packagePoints, MemberPointConstant.Pont_Type_Id.TYPE_SUBSTRACT_RETURN)) {
					throw new OperationException("OP0004", "扣除用户积分失败");
				}
				// 在活动期间，计算双倍扣除积分 防止漏加 双倍积分
				Date payTime = so.getPayTime();
				if (so.getSalesOrderType() == 2) {// 拆单从源头获取payTime
					OpSalesOrderVO sourceSo = getSourceSalesOrder(so.getCode());
					payTime = sourceSo.getPayTime();
				}
				if(commOrderAdapterService.isDoublePointOrder(payTime) && !opMemberManageService.subtractionMemberCommonPoint(memberCode, packagePoints, MemberPointConstant.Pont_Type_Id.TYPE_SUBSTRACT_ACTIVITY)){
					throw new OperationException("OP0004", "扣除用户双倍活动积分失败");
				}
			}
		}
	}



	@Override
	public boolean updateRemarkBySoId(Long soId, String remark) {
		if (soId == null) {
			throw new OperationException("OP0004", "订单 id 不能为空！");
		}
		// This returns true when at least one request row was updated for the order.
		return opReturnRequestMapper.updateRemarkBySoId(soId, remark) != 0;
	}

	@Override
	public OpSalesOrderVO getSourceSalesOrder(String code) {
		// This follows sourceSoCode upward until it reaches an order whose type is not 2.
		OpSalesOrderVO soVo = opSalesOrderInnerService.findSalesOrderVOByCode(code, false);
		if (soVo.getSalesOrderType().equals(2)) {
			return getSourceSalesOrder(soVo.getSourceSoCode());
		}
		return soVo;
	}

}
