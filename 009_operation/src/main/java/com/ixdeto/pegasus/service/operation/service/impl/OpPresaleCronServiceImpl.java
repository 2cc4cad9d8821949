/*
 * Runs scheduled presale jobs. The first job converts the waiting package SKUs of one presale,
 * checking them against the usable stock of a warehouse chosen by channel. The second job emails
 * each buyer an HTML table of presale warnings for the online or offline channel. Both jobs read
 * stock through WhStockService. Conversion hands each package SKU to OpPresaleService, and the
 * email job reads its copy lists from global config and sends through EmailSendService.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.google.common.collect.Lists;
import com.ixdeto.commdata.service.CommGlobalConfigService;
import com.ixdeto.commdata.vo.CommGlobalConfigVO;
import com.ixdeto.message.service.EmailSendService;
import com.ixdeto.message.vo.EmailVO;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationExceptionAssert;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.service.OpPresaleCronService;
import com.ixdeto.pegasus.service.operation.service.OpPresaleService;
import com.ixdeto.pegasus.service.operation.service.WhStockService;
import com.ixdeto.pegasus.service.operation.vo.OpPresaleVO;
import com.ixdeto.pegasus.service.operation.vo.PreSaleEmailVO;
import com.ixdeto.stock.service.SPresaleService;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("OpPresaleCronService")
public class OpPresaleCronServiceImpl implements OpPresaleCronService {
	private final Logger log = LoggerFactory.getLogger(OpPresaleCronServiceImpl.class);

	@Autowired
	private OpSoPackageSkuMapper opSoPackageSkuMapper;

	@Autowired
	private OpPresaleService opPresaleService;

	@Autowired
	private SPresaleService sPresaleService;

	@Autowired
	private WhStockService whStockService;

	@Autowired
	private EmailSendService emailSendService;

	@Autowired
	private CommGlobalConfigService commGlobalConfigService;

	@Override
	public Boolean convertPresaleSku(Long presaleId) {
		log.info("【预售转换】开始转换预售: " + presaleId);
		WhInvVO canUseQuantityVO;
		OpPresaleVO opPresaleVO = opPresaleService.findById(presaleId);
		// The assertion fails when no presale exists for the id, so nothing below runs with a
		// missing presale.
		OperationExceptionAssert.isNotEmpty(opPresaleVO, "找不到预售信息");

		// Starts from the presale's own warehouse; the chain below replaces it for each listed
		// channel type, and any unlisted type keeps this value.
		String dispatchWarehouseCode = opPresaleVO.getDispatchWarehouseCode();

		if (opPresaleVO.getChannelType() == OpPresaleVO.CHANNEL_TYPE_THIRDPARTY) {
			dispatchWarehouseCode = "WH020600010121";
			log.info("【预售转换】预售渠道：第三方，发货仓：线上销售总仓 {}", dispatchWarehouseCode);
		} else if (opPresaleVO.getChannelType() == OpPresaleVO.CHANNEL_TYPE_TMALL) {
			log.info("【预售转换】预售渠道：天猫，发货仓：线上销售总仓 {}", dispatchWarehouseCode);
			dispatchWarehouseCode = "WH020600010121";
		} else if (opPresaleVO.getChannelType() == OpPresaleVO.CHANNEL_TYPE_JD) {
			log.info("【预售转换】预售渠道：京东，发货仓：京东渠道销售仓 {}", dispatchWarehouseCode);
			dispatchWarehouseCode = "WH020600010195";
		} else if (opPresaleVO.getChannelType() == OpPresaleVO.CHANNEL_TYPE_TMALL_JIAFANG) {
			log.info("【预售转换】预售渠道：天猫家纺，发货仓：天猫家纺店渠道销售仓 {}", dispatchWarehouseCode);
			dispatchWarehouseCode = "WH020600010106";
		} else if (opPresaleVO.getChannelType() == OpPresaleVO.CHANNEL_TYPE_OFFLINE) {
			log.info("【预售转换】预售渠道：线下，发货仓：线下销售总仓 {}", dispatchWarehouseCode);
			dispatchWarehouseCode = "WH020600010120";
		} else if (opPresaleVO.getChannelType() == OpPresaleVO.CHANNEL_TYPE_TMALL_HOME) {
			log.info("【预售转换】预售渠道：天猫Home，发货仓：天猫Home店渠道销售仓 {}", dispatchWarehouseCode);
			dispatchWarehouseCode = "WH000275910275";
		} else if (opPresaleVO.getChannelType() == OpPresaleVO.CHANNEL_TYPE_JD_HOME) {
			log.info("【预售转换】预售渠道：京东Home，发货仓：京东Home店渠道销售仓 {}", dispatchWarehouseCode);
			dispatchWarehouseCode = "WH000332910332";
		} else if (opPresaleVO.getChannelType() == OpPresaleVO.CHANNEL_TYPE_TMALL_NAKED) {
			log.info("【预售转换】预售渠道：天猫Naked，发货仓：天猫Naked店渠道销售仓 {}", dispatchWarehouseCode);
			dispatchWarehouseCode = "WH000680110680";
		} else if (opPresaleVO.getChannelType() == OpPresaleVO.CHANNEL_TYPE_TMALL_LITTLEB) {
			log.info("【预售转换】预售渠道：天猫LittleB，发货仓：天猫LittleB店渠道销售仓 {}", dispatchWarehouseCode);
			dispatchWarehouseCode = "WH000683910683";
		}


		// This is the usable stock of the presale SKU in the chosen warehouse, and the loop below
		// reads it again after every conversion.
		canUseQuantityVO = whStockService.findCanUseQttBySkuCodeAndWarehouseCode(opPresaleVO.getSkuCode(), dispatchWarehouseCode);

		Integer sums = opSoPackageSkuMapper.sumWaitConvertPackageSkuQuantityByPresaleId(presaleId);
		// Picks the query variant by whether stock covers the whole waiting quantity: with 50
		// usable and 30 waiting, type 1 is used; with 20 usable and 30 waiting, type 2.
		List<OpSoPackageSku> waitConvertList = canUseQuantityVO.getCanUseInv() >= sums ? findWaitConvertPackageSkuByPresaleId(presaleId, 1)
				: findWaitConvertPackageSkuByPresaleId(presaleId, 2);

		for (OpSoPackageSku pkgSku : waitConvertList) {
			// Each package SKU carries the usable stock as read just before its own conversion,
			// not the figure from the start.
			pkgSku.setCanUseStock(canUseQuantityVO.getCanUseInv());
			// A failed conversion is only logged, so the remaining package SKUs are still tried.
			try {
				opPresaleService.updatePresaleSkuConvertStatus(pkgSku, dispatchWarehouseCode);
			} catch (Exception e) {
				log.error("[预售转换] 转换失败：" + e.getMessage());
			}

			// Stock is re-read after each conversion so the next package SKU sees any change the
			// previous conversion made.
			canUseQuantityVO = whStockService.findCanUseQttBySkuCodeAndWarehouseCode(opPresaleVO.getSkuCode(), dispatchWarehouseCode);
		}
		return true;
	}

	@Override
	public Boolean sendPreSaleEmailToBuyer(String channel) {
		// 获取预售预警信息
		List<PreSaleEmailVO> list = new ArrayList<PreSaleEmailVO>();
		// 线上
		if ("1".equals(channel)) {
			// A channel other than "1" or "2" leaves the list empty, so no recipient is found and
			// no mail is sent.
			list = opPresaleService.findPreSaleInfoOnLine();
		} else if ("2".equals(channel)){
			// 线下
			list = opPresaleService.findPreSaleInfoLine();
		}
		StringBuffer content = new StringBuffer("");
		content.append("<html><style>#table-5 thead th {background-color: rgb(156, 186, 95);color: #fff;border-bottom-width: 0;}");
		content.append("#table-5 td {color: #000;}");
		content.append("#table-5 tr, #table-5 th {border-width: 1px;border-style: solid;border-color: rgb(156, 186, 95);}");
		content.append("#table-5 td, #table-5 th {padding: 5px 10px;font-size: 12px;font-family: Verdana;font-weight: bold;}</style>");
		content.append("</br>---------预售预警--------</br><table id='table-5'><thead><th>sku编号</th><th>sku中文名</th><th>预售渠道</th><th>预售描述</th><th>预售数量</th><th>预计发货日期</th><th>颛兴路良品仓可用库存</th><th>买手</th></thead>");

		// Snapshot of the style and header markup, used to reset the buffer between recipients.
		String tableBase = content.toString();

		List<String> recivePerson = Lists.newArrayList();

		// Empty addresses are skipped here and nulls are removed next, so every recipient below is
		// a non-empty string.
		for (PreSaleEmailVO vo : list) {
			String buyerEmail = vo.getBuyerEmail();
			if (!"".equals(buyerEmail)) {
				recivePerson.add(buyerEmail);
			}
		}
		recivePerson.removeAll(Collections.singleton(null));

		// Deduplicating through a set means each buyer gets one mail holding all their rows, in no
		// fixed recipient order.
		List<String> recivePersonUnion = removeDuplicate(recivePerson);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		EmailVO emailVO;
		for (String email : recivePersonUnion) {
			List<String> toAddressList = new ArrayList<>();
			content.append("<tbody>");
			// Rows are filtered by exact address match, so a buyer listed under several presales
			// sees all of them in one table.
			for (PreSaleEmailVO vo : list) {
				if(null != vo.getBuyerEmail() && email.equals(vo.getBuyerEmail())) {
					content.append("<tr>");
					content.append("<td>" + vo.getSkuCode() + "</td>");
					content.append("<td>" + vo.getNameCn() + "</td>");

					int type = vo.getChannelType();
					// Channel codes outside the listed ones leave the cell blank; a type of 16,
					// for example, prints an empty label.
					String chanelType = "";
					if (type == 0) {
						chanelType = "官网";
					}
					if (type == 1) {
						chanelType = "第三方";
					}
					if (type == 10) {
						chanelType = "天猫";
					}
					if (type == 11) {
						chanelType = "京东";
					}
					if (type == 12) {
						chanelType = "天猫家纺";
					}
					if (type == 13) {
						chanelType = "线下";
					}
					if (type == 14) {
						chanelType = "天猫Home";
					}
					if (type == 15) {
						chanelType = "京东Home";
					}

					content.append("<td>" + chanelType + "</td>");
					content.append("<td>" + vo.getPreSaleDescription() + "</td>");
					content.append("<td>" + vo.getPreSaleCount() + "</td>");
					content.append("<td>" + sdf.format(vo.getPlanedDeliveryDate()) + "</td>");

					// The stock column always comes from one fixed warehouse, whatever the presale
					// channel.
					WhInvVO canUseQttByWhDispathing = whStockService.findCanUseQttBySkuCodeAndWarehouseCode(vo.getSkuCode(), "WH020600010096");
					content.append("<td>" + canUseQttByWhDispathing.getCanUseInv() + "</td>");

					content.append("<td>" + vo.getBuyerName() + "</td>");

					content.append("</tr>");
				}
			}
			content.append("</tbody>");
			emailVO = new EmailVO();
			toAddressList.add(email);

			// Copy-to addresses come from a comma-separated config value whose key depends on the
			// channel; a value with two comma-separated entries yields two cc recipients.
			CommGlobalConfigVO commGlobalConfig = new CommGlobalConfigVO();
			if ("1".equals(channel)) {
				commGlobalConfig = commGlobalConfigService.findConfigByKey("cron.preSaleWaringEmail.addresses");
				emailVO.setSubject("预售提醒邮件(线上)");
			} else if ("2".equals(channel)) {
				commGlobalConfig = commGlobalConfigService.findConfigByKey("cron.preSaleWaringEmailLine.addresses");
				emailVO.setSubject("预售提醒邮件(线下)");
			}

			String[] copyToUsers = commGlobalConfig.getConfigValue().split(",");
			emailVO.setToCcList(Arrays.asList(copyToUsers));

			emailVO.setToAddressList(toAddressList);
			emailVO.setContent(content.toString());
			// The to list holds exactly the current buyer address at this point.
			if (CollectionUtils.isNotEmpty(emailVO.getToAddressList())) {
				emailSendService.send(emailVO);
			}

			// Resetting to the saved header keeps this buyer's rows out of the next buyer's mail.
			content.delete(0, content.length());
			content.append(tableBase);
		}
		return null;
	}

	/**
	 * A null or zero id returns an empty list without querying, and a null or empty query result
	 * is also turned into an empty list, so callers can always iterate.
	 */
	private List<OpSoPackageSku> findWaitConvertPackageSkuByPresaleId(Long presaleId, Integer orderType) {
		if (presaleId == null || presaleId == 0L) {
			return Collections.emptyList();
		}

		List<OpSoPackageSku> list = opSoPackageSkuMapper.findWaitConvertPackageSkuByPresaleId(presaleId, orderType);
		if (CollectionUtils.isEmpty(list)) {
			return Collections.emptyList();
		}

		return list;
	}

	/**
	 * 去除list中重复的元素
	 */
	private List removeDuplicate(List list) {
		// Mutates and returns the list passed in: its contents are replaced by the set's members,
		// which drops duplicates and the original order.
		HashSet uniqueSet = new HashSet(list);
		list.clear();
		list.addAll(uniqueSet);
		return list;
	}
}
