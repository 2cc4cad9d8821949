package com.ixdeto.pegasus.service.operation;
import com.ixdeto.commdata.service.CommEntityOperationRcdService;
import com.ixdeto.commdata.service.CommGlobalConfigService;
import com.ixdeto.commdata.vo.CommEntityOpRcdVO;
import com.ixdeto.commdata.vo.CommGlobalConfigVO;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.ExcelUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.message.service.EmailSendService;
import com.ixdeto.message.vo.EmailAttachmentVO;
import com.ixdeto.message.vo.EmailVO;
import com.ixdeto.pegasus.service.operation.channelservice.OpSalesOrderService;
import com.ixdeto.pegasus.service.operation.cond.OpSalesOrderCond;
import com.ixdeto.pegasus.service.operation.model.OpAutoOrderConfiguration;
import com.ixdeto.pegasus.service.operation.model.OpForceOrderSku;
import com.ixdeto.pegasus.service.operation.model.OpJitPackageSendMail;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuCustomize;
import com.ixdeto.pegasus.service.operation.service.OpAutoTrialOrderService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSendPromotionService;
import com.ixdeto.pegasus.service.operation.service.OpTransBtChannelService;
import com.ixdeto.pegasus.service.operation.vo.OpForceOrderDistrictVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageCustomSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class PegasusOperationServiceFacade {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(PegasusOperationServiceFacade.class);
	
	@Autowired
	private OpTransBtChannelService opTransBtChannelService;
	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;
	@Autowired
	private OpAutoTrialOrderService opAutoTrialOrderService;
	@Autowired
	private OpSendPromotionService opSendPromotionService;
	@Autowired
	private OpSalesOrderService opSalesOrderService;
	@Autowired
	private CommGlobalConfigService commGlobalConfigService;
	@Autowired
	private CommEntityOperationRcdService commEntityOperationRcdService;
	@Autowired
	private EmailSendService emailSendService;

	
	/**
	 * Runs every enabled strategy in turn. A failure while building one strategy's conditions
	 * reaches the outer catch and ends the run for all later strategies. A failure while auditing
	 * one order is caught per order and does not.
	 */
	public void autoTrialOrder(){
		LOGGER.info("自动审单开始");
		//查询自动审单策略
		List<OpAutoOrderConfiguration> opAutoOrderConfigurationList  = opAutoTrialOrderService.selectAutoTrialOrderList();
		try {
			//判断策略有效
			if(EmptyUtil.isNotEmpty(opAutoOrderConfigurationList)){
				for (OpAutoOrderConfiguration opAutoOrderConfiguration : opAutoOrderConfigurationList) {
					// getIsAuto() is unboxed here, so a null value throws and lands in the outer
					// catch.
					if(opAutoOrderConfiguration.getIsAuto()==1){
				
						OpSalesOrderCond vo = new OpSalesOrderCond();
						if(EmptyUtil.isNotEmpty(opAutoOrderConfiguration.getSalesOrderMoney())){
							vo.setNeedToPayAmount(opAutoOrderConfiguration.getSalesOrderMoney());
						}
						if(EmptyUtil.isNotEmpty(opAutoOrderConfiguration.getCommodityPayment())){
							vo.setUnitPriceAfterApt(opAutoOrderConfiguration.getCommodityPayment());
						}
						// Sales order type and channel code must be non-null because they are
						// split without a check. Splitting "A,B" gives the list [A, B].
						List<String> salesOrderTypeList = Arrays.asList(opAutoOrderConfiguration.getSalesOrderType().split(","));
						vo.setSalesOrderTypeStrList(salesOrderTypeList);
						List<String> channelCodeList= Arrays.asList(opAutoOrderConfiguration.getChannelCode().split(","));
						vo.setChannelCodeList(channelCodeList);
						if(EmptyUtil.isNotEmpty(opAutoOrderConfiguration.getPackageExpressType())){
							List<String> expressTypeList= Arrays.asList(opAutoOrderConfiguration.getPackageExpressType().split(","));
							vo.setExpressTypeList(expressTypeList);
						}
						vo.setBigHome(opAutoOrderConfiguration.getBigHome());
						vo.setCrossBorderFlag(opAutoOrderConfiguration.getCrossBorderFlag());
						vo.setOrderExpressType(opAutoOrderConfiguration.getOrderExpressType());
						vo.setOrderRemark(opAutoOrderConfiguration.getOrderRemark());
						vo.setInnerRemark(opAutoOrderConfiguration.getInnerRemark());
						vo.setLimitDeliveryTimeDesc(opAutoOrderConfiguration.getLimitDeliveryTimeDesc());

						//排除的SKU和区域条件
						List<OpForceOrderSku> skuList = opAutoTrialOrderService.findOpForceOrderSku(opAutoOrderConfiguration.getId());
						// Only excluded SKUs and districts that exist are set as conditions. With
						// none configured, the query is not limited by them.
						if(EmptyUtil.isNotEmpty(skuList)){
							List<String> skuCodeList = new ArrayList<>();
							for (OpForceOrderSku opForceOrderSku : skuList) {
								skuCodeList.add(opForceOrderSku.getSkuCode());
							}
							vo.setSkuListNotIn(skuCodeList);
						}
						List<OpForceOrderDistrictVO> districtVOList = 
								opAutoTrialOrderService.findDistrictVOListByConfigId(opAutoOrderConfiguration.getId());
						if(EmptyUtil.isNotEmpty(districtVOList)){
							List<Long> districtIdList = new ArrayList<>();
							for (OpForceOrderDistrictVO opForceOrderDistrictVO : districtVOList) {
								districtIdList.add(opForceOrderDistrictVO.getDistrictId().longValue());
							}
							vo.setDistrictIdListNot(districtIdList);
						}
						
						//find orderList
						List<OpSalesOrderVO> list = opSalesOrderInnerService.findAutoTrialOrder(vo);
		
						//audit orders
						for (OpSalesOrderVO opSalesOrderVO : list) {
							try {
								// An audit record is written only when the audit returns true. A
								// false result leaves no trace.
								if(opSalesOrderInnerService.auditNewSalesOrder(opSalesOrderVO.getId(),vo)){
									CommEntityOpRcdVO commEntityOpRcd = new CommEntityOpRcdVO();
									// Operator id 0 with the name 系统 marks this record as made by
									// the scheduled job, not a user.
									commEntityOpRcd.setOperatorId(0L);
									commEntityOpRcd.setOperatorName("系统");
									commEntityOpRcd.setOperationType(2);
									commEntityOpRcd.setOperationDesc("系统自动审单");
									commEntityOpRcd.setEntityName("OpSalesOrder");
									commEntityOpRcd.setEntityId(opSalesOrderVO.getId()+"");
									commEntityOperationRcdService.insertRcd(commEntityOpRcd);
								}
								
							} catch (Exception e) {
								e.printStackTrace();
								// An order whose audit throws is flagged with force-audit value 1,
								// and the loop goes on to the next order.
								opSalesOrderService.updateOrderIsForceAudit(opSalesOrderVO.getId(),1);
							}
						}
	
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		LOGGER.info("自动审单结束");
	}

	public void autoSendMakeFailedPackage(){
		List<OpSoPackageVO> list = opSalesOrderInnerService.findSendMakeFailedPackage();
		List<OpSoPackageVO> tmallList = new ArrayList<OpSoPackageVO>();
		List<OpSoPackageVO> otherList = new ArrayList<OpSoPackageVO>();
		if(list!=null && list.size()>0){
			//两个list分开发邮件：一个存放渠道CHN1031、CHN2046、CHN2042的，一个存放其他渠道的
			for (OpSoPackageVO vo : list) {
				// getChannelCode() must be non-null. These three channels go in one mail and all
				// others go in a second mail, each with its own recipient config.
				if(vo.getChannelCode().equals("CHN1031")||vo.getChannelCode().equals("CHN2046") || vo.getChannelCode().equals("CHN2042")){
					tmallList.add(vo);
				}else{
					otherList.add(vo);
				}
			}
		}
		
		if(tmallList.size() >0){
			//发送给天猫渠道的
			this.sendMakeFailedEmail(tmallList,
					Arrays.asList(commGlobalConfigService.findConfigByKey("cron.autoMakePackageTmall").getConfigValue().split(",")));
		}
		if(otherList.size() >0){
			//发送给其他渠道
			this.sendMakeFailedEmail(otherList,
					Arrays.asList(commGlobalConfigService.findConfigByKey("cron.autoMakePackage").getConfigValue().split(",")));
		}
	}

	private void sendMakeFailedEmail(List<OpSoPackageVO> list,List<String> mail){
		if(list!=null && list.size()>0){
			String subjectStr = "包裹制单失败通知";
			EmailVO emailVO = new EmailVO();
			List<EmailAttachmentVO> eVO = new ArrayList<EmailAttachmentVO>();
			emailVO.setToAddressList(mail);
			emailVO.setSubject(subjectStr);
			List<List<String>> allLines = new ArrayList<List<String>>();

			// The header has ten columns in the same order as the cells built by
			// buildPrepaidExcel. Change both together.
			List<String> heads = buildHeads(list);
			allLines.add(heads);
			for (OpSoPackageVO vo : list) {
				allLines.add(buildPrepaidExcel(vo));
			}
			byte[] res = ExcelUtil.write("包裹制单失败记录", allLines, true);
			String fileName = "包裹制单失败记录.xls";
			EmailAttachmentVO emailAttachmentVO = new EmailAttachmentVO(fileName, res);
			eVO.add(emailAttachmentVO);
			emailVO.setAttachmentList(eVO);

			emailVO.setContent("详见附件~！");
			boolean tf = emailSendService.send(emailVO);
			LOGGER.info(subjectStr + "发送: " + tf);

		}
	}
	private List<String> buildHeads(List<OpSoPackageVO> opSoPackageVOList) {
		List<String> heads = new ArrayList<String>();
		heads.add("包裹号");
		heads.add("SKU");
		heads.add("SKU中文名");
		heads.add("数量");
		heads.add("是否代销");
		heads.add("是否来单");
		heads.add("是否预售");
		heads.add("包裹预计发货日期");
		heads.add("订单创建时间");
		heads.add("包裹发货仓");
		return heads;
	}
	private List<String> buildPrepaidExcel(OpSoPackageVO vo) {
		List<String> line = new ArrayList<String>();
		line.add(vo.getCode());
		line.add(vo.getSkuCode());
		line.add(vo.getNameCn());
		// getQuantity() must be non-null here.
		line.add(vo.getQuantity().toString());
		line.add(vo.getConsignment());
		line.add(vo.getJitFlag());
		line.add(vo.getPresaleFalg());
		line.add(DateUtil.format(vo.getPlanedDeliveryDate(), "yyyy-MM-dd"));
		line.add(DateUtil.format(vo.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
		line.add(vo.getName());
		return line;
	}

	public void sendMakePackageStockEmail(){
		List<OpSoPackageVO> list = opSalesOrderInnerService.findSendMakePackageStockEmail();
		List<OpSoPackageVO> tmallList = new ArrayList<OpSoPackageVO>();
		if(list!=null && list.size()>0){
			for (OpSoPackageVO vo : list) {
				tmallList.add(vo);
			}
		}
		if(tmallList.size() >0){
			this.sendMakePackageStockEmail(tmallList,
					Arrays.asList(commGlobalConfigService.findConfigByKey("cron.autoMakePackageStockEmail").getConfigValue().split(",")));
		}
	}

	private void sendMakePackageStockEmail(List<OpSoPackageVO> list,List<String> mail){
		String subjectStr = "包裹制单缺货邮件通知";
		StringBuffer content  = new StringBuffer("");
		content.append("<html><style>#table-5 thead th {background-color: rgb(156, 186, 95);color: #fff;border-bottom-width: 0;}");
		content.append("#table-5 td {color: #000;}");
		content.append("#table-5 tr, #table-5 th {border-width: 1px;border-style: solid;border-color: rgb(156, 186, 95);}");
		content.append("#table-5 td, #table-5 th {padding: 5px 10px;font-size: 12px;font-family: Verdana;font-weight: bold;}</style>");
		content.append("<table id='table-5'><thead><th>包裹号</th><th>缺货sku</th><th>缺货sku中文名</th></thead>");
		content.append("<tbody>");
		for (OpSoPackageVO vo : list) {
			content.append("<tr>");
			content.append("<td>"+htmlEscape(vo.getCode())+"</td>");
			content.append("<td>"+htmlEscape(vo.getSkuCode())+"</td>");
			content.append("<td>"+htmlEscape(vo.getNameCn())+"</td>");
			content.append("</tr>");
		}
		content.append("</tbody>");
		EmailVO emailVO = new EmailVO();
		emailVO.setSubject(subjectStr);
		emailVO.setToAddressList(mail);
		emailVO.setContent(content.toString());
		// Sending is skipped when the recipient list is empty.
		if(CollectionUtils.isNotEmpty(emailVO.getToAddressList())){
			boolean tf = emailSendService.send(emailVO);
			// Type 5 send records are written only after a successful send, one record per
			// package. The whole address list is stored as its toString form.
			if(tf){
				for (OpSoPackageVO vo : list) {
					OpJitPackageSendMail opJitPackageSendMail = new OpJitPackageSendMail();
					opJitPackageSendMail.setCreateTime(Calendar.getInstance().getTime());
					opJitPackageSendMail.setPackageCode(vo.getCode());
					opJitPackageSendMail.setSendEmail(mail.toString());
					opJitPackageSendMail.setType(5);
					opSalesOrderInnerService.persistOpJitPackageSendMail(opJitPackageSendMail);
				}
			}
			LOGGER.info(subjectStr + "发送: " + tf);
		}
	}

	public void autoSaleOrderFinish(){
		// The ids are read before the batch finish runs. A promotion is then sent for each order
		// in that earlier selection.
		List<Long> orderIdList = opSalesOrderInnerService.findAutoSaleOrderFinishId();
		opSalesOrderInnerService.autoSaleOrderFinish();

		if(EmptyUtil.isNotEmpty(orderIdList)){
			for (Long id : orderIdList) {
				opSendPromotionService.sendPromotionService(id);
			}
		}
	}

	public void sendPromotionService(Long id){
		opSendPromotionService.sendPromotionService(id);
	}

	/**
	 * 自动发送Git单提示邮件
	 */
	public void autoGitPackageSendEmail(){
		opSalesOrderInnerService.autoGitPackageSendEmail();
	}
	
	 public List<String> autoComeMakeOccupy(String packageCode){
		return opSalesOrderInnerService.autoComeMakeOccupy(packageCode);
	}


	/**
	 * 发送定制商品
	 */
	public void autoSendCustomSkuEmail(){
		List<OpSoPackageCustomSkuVO> list = opSalesOrderInnerService.findAutoSendCustomSkuEmail();
		if(EmptyUtil.isEmpty(list)){
			return;
		}
		//重新设置 包裹商品定制信息 以及发送邮箱
		rebuildPackageSkuCustomizationContent(list);

		// Packages are grouped by their merged address string. Each distinct string gets one mail,
		// and HashMap gives no fixed order between mails.
		Map<String,List<OpSoPackageCustomSkuVO>> map = new HashMap<String,List<OpSoPackageCustomSkuVO>>();
		for (OpSoPackageCustomSkuVO vo : list) {
			List<OpSoPackageCustomSkuVO> tmpList = map.get(vo.getEmail());
			if(NullUtil.isNull(tmpList)){
				tmpList = new ArrayList<OpSoPackageCustomSkuVO>();
				map.put(vo.getEmail(), tmpList);
			}
			tmpList.add(vo);
		}
		for (String key : map.keySet()) {
			// Each mail has its own try, so a failure for one recipient group does not stop the
			// rest.
			try{
				List<OpSoPackageCustomSkuVO> sendList = map.get(key);
				
				String subjectStr = "定制商品销售";
				EmailVO emailVO = new EmailVO();
				List<String> emailAddress = new ArrayList<String>();
				String[] emails = key.split(",");
				for (String email : emails) {
					emailAddress.add(email);
				}
				emailVO.setToAddressList(emailAddress);
				emailVO.setSubject(subjectStr);

				StringBuilder sb = new StringBuilder();
				sb.append("<span style='color:red;font-weight:bold;'>注意：因显示问题，以下信息中的一串字符[[love]]等于表情“爱心”。请绣字的时候注意。</span>");
				sb.append("<table border='1'><tr><th>包裹号</th><th>SKU</th><th>SKU中文名</th><th>数量</th><th>定制内容</th><th>备注</th></tr> ");
				for (OpSoPackageCustomSkuVO vo : sendList) {
					sb.append("<tr><td>");sb.append(htmlEscape(vo.getCode()));
					sb.append("</td><td>");sb.append(htmlEscape(vo.getSkuCode()));
					sb.append("</td><td>");sb.append(htmlEscape(vo.getNameCn()));
					sb.append("</td><td>");sb.append(vo.getQuantity());
					// Content is appended without escaping because it was already escaped when it
					// was built and holds </br> line breaks.
					sb.append("</td><td>");sb.append(vo.getContent());
					sb.append("</td><td>");sb.append(NullUtil.isNull(vo.getPackageRemarks())?"":htmlEscape(vo.getPackageRemarks()));
					sb.append("</td></tr>");
				}
				sb.append("</table>");
				emailVO.setContent(sb.toString());
				boolean tf = emailSendService.send(emailVO);
				//如果发送成功，则记录到已发送表里面
				if(tf){
					for (OpSoPackageCustomSkuVO vo : sendList) {
						OpJitPackageSendMail opJitPackageSendMail = new OpJitPackageSendMail();
						opJitPackageSendMail.setCreateTime(Calendar.getInstance().getTime());
						opJitPackageSendMail.setPackageCode(vo.getCode());
						opJitPackageSendMail.setSendEmail(key);
						opJitPackageSendMail.setType(2);
						opSalesOrderInnerService.persistOpJitPackageSendMail(opJitPackageSendMail);
					}
				}
				LOGGER.info(subjectStr + "发送: " + tf);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置 包裹商品的定制信息以及发送邮箱。如果包裹商品还没有设置定制信息，则设置为空字符串
	 * @param list
	 */
	private void rebuildPackageSkuCustomizationContent(List<OpSoPackageCustomSkuVO> list) {
		List<Long /* package sku id*/> packageSkuIdList = new ArrayList<Long>();
		for (OpSoPackageCustomSkuVO customSkuVO : list) {
			packageSkuIdList.add(customSkuVO.getId());
		}
		Map<Long /* package sku id*/, String> contentMap = getPackageSkuCustomizationContentMap(packageSkuIdList);

		// 公共的邮箱
		CommGlobalConfigVO config = commGlobalConfigService.findConfigByKey("orderNotice.autoSendCustomSkuEmail");
		// Without the config row, the common address stays empty and only package addresses are
		// used.
		String commonAddress = "";
		if (NullUtil.isNotNull(config)) {
			commonAddress = config.getConfigValue();
		}
		for (OpSoPackageCustomSkuVO customSkuVO : list) {
			String content = contentMap.get(customSkuVO.getId());
			// A package SKU with no customization rows gets an empty string, never null.
			customSkuVO.setContent(NullUtil.isNull(content) ? "" : content);

			// A package address and a common address are joined as "a@x,c@y". A package with no
			// address of its own uses the common address alone.
			if (EmptyUtil.isNotEmpty(customSkuVO.getEmail())) {
				if (EmptyUtil.isNotEmpty(commonAddress)) {
					customSkuVO.setEmail(customSkuVO.getEmail() + "," + commonAddress);
				}
			} else {
				customSkuVO.setEmail(commonAddress);
			}
		}
	}
	
	/**
	 * 获取 包裹商品的定制信息
	 * @param packageSkuIdList
	 * @return
	 */
	
	private Map<Long /* package sku id*/, String /* 包裹商品的定制信息 */> getPackageSkuCustomizationContentMap(List<Long> packageSkuIdList) {
		List<OpSoPackageSkuCustomize> customizeList = getInstance().findOpSoPackageSkuCustomizeList(packageSkuIdList);
		Map<Long /* package sku id*/, String /* 包裹商品的定制信息 */> contentMap = new HashMap<Long, String>();

		if (EmptyUtil.isNotEmpty(customizeList)) {
			// 合并包裹商品的定制信息
			Map<Long, List<OpSoPackageSkuCustomize>> packageCustomizationMap = new HashMap<Long, List<OpSoPackageSkuCustomize>>();
			// Rows are grouped by package SKU id, keeping the order in which the list returned
			// them.
			for (OpSoPackageSkuCustomize customize : customizeList) {
				List<OpSoPackageSkuCustomize> tmpList = packageCustomizationMap.get(customize.getPackageSkuId());
				if (NullUtil.isNull(tmpList)) {
					tmpList = new ArrayList<OpSoPackageSkuCustomize>();
					packageCustomizationMap.put(customize.getPackageSkuId(), tmpList);
				}
				tmpList.add(customize);
			}

			for (Map.Entry<Long, List<OpSoPackageSkuCustomize>> entry : packageCustomizationMap.entrySet()) {
				StringBuilder sb = new StringBuilder();
				for (OpSoPackageSkuCustomize customize : entry.getValue()) {
					// Each row becomes escaped name:value followed by </br>. For example, two rows
					// give "N1:V1</br>N2:V2</br>".
					sb.append(htmlEscape(customize.getCustomDimensionName())).append(":").append(htmlEscape(customize.getCustomDimensionValue())).append("</br>");
				}

				contentMap.put(entry.getKey(), sb.toString());
			}
		}

		return contentMap;
	}

	/**
	 * Escapes the five HTML-sensitive characters, e.g. a<b&c becomes a&lt;b&amp;c. A null value
	 * becomes the text "null", as String.valueOf gives.
	 */
	private static String htmlEscape(Object value) {
		String text = String.valueOf(value);
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '&': out.append("&amp;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}

	public void synChnStatus() throws Exception {
		LOGGER.info("渠道间调货单 同步开始");
		long start = System.nanoTime();
		opTransBtChannelService.synTransChn();
		// Integer division truncates to whole seconds, so 10.9 s counts as 10. The warning
		// therefore starts at 11 s.
		long estimatedTime = (System.nanoTime() - start) / (long)1000000000;
		if(estimatedTime > 10){
			LOGGER.warn("渠道间调货单 cost too long time ! cost: " + estimatedTime);
		}
		LOGGER.info("渠道间调货单 同步结束");
	}
}
