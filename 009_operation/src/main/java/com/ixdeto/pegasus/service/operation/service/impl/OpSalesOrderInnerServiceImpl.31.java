package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.message.service.EmailSendService;
import com.ixdeto.message.vo.EmailVO;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuService;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageCardMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageDeliveryInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuCustomizeMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCard;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCardExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuCustomize;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuCustomizeExample;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.WhStockService;
import com.ixdeto.pegasus.service.operation.util.OpSoPackageUtil;
import com.ixdeto.stock.dto.SPresaleReleaseDTO;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.stock.enums.SStockOccupyTypeEnum;
import com.ixdeto.stock.enums.SStockOperationTypeEnum;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SStockOccupyRecordVO;
import com.ixdeto.support.enums.CartPackSource;
import com.ixdeto.wms.vo.WhInvOccupyVO;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {

	private static final Logger log = LoggerFactory.getLogger(OpSalesOrderInnerServiceImpl.class);

	@Autowired
	private OpSoPackageMapper opSoPackageMapper;
	@Autowired
	private OpSoPackageSkuMapper opSoPackageSkuMapper;
	@Autowired
	private OpSoPackageDeliveryInfoMapper opSoPackageDeliveryInfoMapper;
	@Autowired
	private McPcsSkuService mcPcsSkuService;
	@Autowired
	private OpSoPackageSkuCustomizeMapper opSoPackageSkuCustomizeMapper;
	@Autowired
	private SStockService sStockService;
	@Autowired
	private WhStockService whStockService;
	@Autowired
	private OpSoPackageCardMapper opSoPackageCardMapper;

	@Autowired
	private EmailSendService emailSendService;

	private void sendShortdEmail(Map<String, Integer> list, List<String> mail, String houseName) {
		// Nothing is sent for a null or empty map.
		if (list != null && list.size() > 0) {
			String subjectStr = "定制商品缺货-" + houseName;
			EmailVO emailVO = new EmailVO();
			emailVO.setToAddressList(mail);
			emailVO.setSubject(subjectStr);
			
			StringBuilder sb = new StringBuilder();
			sb.append("<table border='1'><tr><th>SKU</th><th>SKU中文名</th><th>数量</th></tr> ");
			for (String key : list.keySet()) {
				PcsSkuVO pcsSkuVO = mcPcsSkuService.findByCode(key);
				if (pcsSkuVO != null) {
					// JIT SKUs are left out of the table. If all are JIT, the mail still goes out
					// with only the header row.
					if (pcsSkuVO.getIsJit() != null && pcsSkuVO.getIsJit() == 1) {
						continue;
					}
				}
				sb.append("<tr><td>");
				sb.append(key);
				sb.append("</td><td>");
				sb.append(mcPcsSkuService.findByCode(key).getNameCn());
				sb.append("</td><td>");
				sb.append(list.get(key));
				sb.append("</td></tr>");
			}
			sb.append("</table>");
			emailVO.setContent(sb.toString());
			boolean tf = emailSendService.send(emailVO);
			log.info(subjectStr + "发送: " + tf);
		}
	}

	/**
	 * 合并商品信息 1 如果目标订单中有目标商品->更新数量, 如果没有, 则新增
	 * 注意:合并是把源订单数据合并到目标上面 2 商品合并后, 把来源的商品删除
	 */
	private Boolean mergeSoPackageSku(List<OpSoPackageSku> sourceSoPackageSkuList, OpSoPackage targetPackage,
			List<OpSoPackageSku> targetSoPackageSkuList) {

		for (OpSoPackageSku sourceSoPackageSku : sourceSoPackageSkuList) {
			// 目标商品
			OpSoPackageSku _targetSoPackageSku = null;
			for (OpSoPackageSku targetSoPackageSku : targetSoPackageSkuList) {
				// There is no break here, so if the target holds several lines with this SKU code,
				// the last one receives the merged quantity.
				if (sourceSoPackageSku.getSkuCode().equals(targetSoPackageSku.getSkuCode())) {
					// 合并时暂不考虑商品状态, 都作为一般商品处理即可
					_targetSoPackageSku = targetSoPackageSku;
				}
			}

			// 如果没有目标商品, 则复制源商品为目标商品
			if (NullUtil.isNull(_targetSoPackageSku)) {
				_targetSoPackageSku = new OpSoPackageSku();
				BeanUtils.copyProperties(sourceSoPackageSku, _targetSoPackageSku);
				// Id and code are cleared so the copy becomes a new row of the target package
				// instead of overwriting the source line.
				_targetSoPackageSku.setId(null);
				_targetSoPackageSku.setCode(null);
				_targetSoPackageSku.setPackageId(targetPackage.getId());
				if (opSoPackageSkuMapper.insert(_targetSoPackageSku) == 0)
					throw new OperationException("OP0004", "新增目标包裹商品信息失败");
				
				// The row is inserted first with a null code. Its code is then built from the
				// highest existing line code under the target package code and written back by the
				// update below.
				_targetSoPackageSku.setCode(
						OpSoPackageUtil.generatePackageSkuCode(targetPackage.getCode(), opSoPackageSkuMapper.findMaxSoPackageSkuCode(targetPackage.getCode())));
				reCalculateSkuAmount(_targetSoPackageSku);	
				if (opSoPackageSkuMapper.updateByPrimaryKey(_targetSoPackageSku) == 0)
					throw new OperationException("OP0004", "更新新商品失败");
				else
					targetSoPackageSkuList.add(_targetSoPackageSku);
			}
			// 如果有目标商品, 则增加数量
			else {
				// The quantities are summed, e.g. target 2 plus source 3 gives 5, and the amount
				// is recalculated from the new quantity.
				_targetSoPackageSku
						.setQuantity(_targetSoPackageSku.getQuantity().intValue() + sourceSoPackageSku.getQuantity().intValue());
				reCalculateSkuAmount(_targetSoPackageSku);
				if (opSoPackageSkuMapper.updateByPrimaryKey(_targetSoPackageSku) == 0)
					throw new OperationException("OP0004", "更新目标包裹商品信息失败");
			}
			
			// These two are set only on the in-memory object after its update. Callers holding
			// targetSoPackageSkuList see the source line code on each merged line.
			_targetSoPackageSku.setOriginOccupyRefCode(sourceSoPackageSku.getCode());
			_targetSoPackageSku.setSourceCode(sourceSoPackageSku.getCode());
			
			// 迁移OpSoPackageSkuCustomize表
			if(sourceSoPackageSku.getCustomizationPrice()!=null) {
				OpSoPackageSkuCustomizeExample example = new OpSoPackageSkuCustomizeExample();
				example.createCriteria().andPackageSkuIdEqualTo(sourceSoPackageSku.getId());
				List<OpSoPackageSkuCustomize> packageSkuCustomizeList = opSoPackageSkuCustomizeMapper.selectByExample(example);
				for(OpSoPackageSkuCustomize opSoPackageSkuCustomize : packageSkuCustomizeList) {
					// Customization rows are pointed at the target line before the source line is
					// deleted, so they are kept rather than left pointing at a removed id.
					opSoPackageSkuCustomize.setPackageSkuId(_targetSoPackageSku.getId());
					opSoPackageSkuCustomizeMapper.updateByPrimaryKey(opSoPackageSkuCustomize);
				}
			}
			// 删除源包裹商品
			if (opSoPackageSkuMapper.deleteByPrimaryKey(sourceSoPackageSku.getId()) == 0)
				throw new OperationException("OP0004", "删除源包裹商品信息失败");
		}
		// This empties the caller's list, so the source lines cannot be reused after the merge.
		sourceSoPackageSkuList.clear();
		return true;
	}

	/**
	 * 合并配送信息 合并配送信息:删除源配送信息
	 */
	private Boolean mergeSoPackageDeliveryInfo(long sourcePackageId, long targetPackageId) {
		OpSoPackageDeliveryInfo sourceSoPackageDeliveryInfo = findSoPackageDeliveryInfoByPackageId(sourcePackageId);
		if (EmptyUtil.isEmpty(sourceSoPackageDeliveryInfo))
			throw new OperationException("OP0004", "源包裹没有配送信息");
		OpSoPackageDeliveryInfo targetSoPackageDeliveryInfo = findSoPackageDeliveryInfoByPackageId(targetPackageId);
		if (EmptyUtil.isEmpty(targetSoPackageDeliveryInfo))
			throw new OperationException("OP0004", "目标包裹没有配送信息");
		// The target delivery info is only checked for existence and is kept unchanged. The
		// source's info is dropped.
		if (opSoPackageDeliveryInfoMapper.deleteByPrimaryKey(sourceSoPackageDeliveryInfo.getId()) == 0)
			throw new OperationException("OP0004", "删除源包裹配送信息失败");
		return true;
	}

	/**
	 * 合并卡片
	 */
	private Boolean mergeSoPackageCard(long sourcePackageId, long targetPackageId) {
		// 非空白贺卡移到目标包裹; 空白贺卡数量合并到目标包裹的空白贺卡, 目标包裹没有则新建
		OpSoPackageCardExample example = new OpSoPackageCardExample();
		example.createCriteria().andPackageIdEqualTo(sourcePackageId);
		List<OpSoPackageCard> cardList = opSoPackageCardMapper.selectByExample(example);

		if (CollectionUtils.isNotEmpty(cardList)) {
			// count and deleteId end up holding the last blank card seen in the source package.
			Long deleteId = 0l;
			int count = 0;
			for (OpSoPackageCard card : cardList) {
				if (card.getCardType() == (OpSoPackage.CARD_TYPE_BLANK_)) {
					count = card.getQuantity();
					deleteId = card.getId();

				} else {
					card.setPackageId(targetPackageId);
					opSoPackageCardMapper.updateByPrimaryKeySelective(card);
				}
			}
			if (count > 0) {
				OpSoPackageCard card = new OpSoPackageCard();
				example = new OpSoPackageCardExample();
				example.createCriteria().andPackageIdEqualTo(targetPackageId)
						.andCardTypeEqualTo(OpSoPackage.CARD_TYPE_BLANK_);
				List<OpSoPackageCard> target_cardList = opSoPackageCardMapper.selectByExample(example);
				if (CollectionUtils.isNotEmpty(target_cardList)) {
					// The new object carries only the id and quantity, so the selective update
					// changes just the quantity. For example, target 2 plus source 3 gives 5.
					card.setId(target_cardList.get(0).getId());
					card.setQuantity(target_cardList.get(0).getQuantity().intValue() + count);
					opSoPackageCardMapper.updateByPrimaryKeySelective(card);
				} else {
					card.setCardType(OpSoPackage.CARD_TYPE_BLANK_);
					card.setQuantity(count);
					card.setPackageId(targetPackageId);
					// The sales order id is taken from the first source card.
					card.setSalesOrderId(cardList.get(0).getSalesOrderId());
					card.setCreateTime(new Date());
					opSoPackageCardMapper.insertSelective(card);

				}
				// The source blank card is removed only after its quantity has been moved to the
				// target.
				opSoPackageCardMapper.deleteByPrimaryKey(deleteId);
			}
		}
		return true;
	}

	/**
	 * 删除源包裹
	 */
	private Boolean mergeSoPackage(long sourcePackageId) {
		// A missing source package row aborts the merge with OP0004.
		if (opSoPackageMapper.deleteByPrimaryKey(sourcePackageId) == 0)
			throw new OperationException("OP0004", "删除源包裹失败");
		return true;
	}

	private void buildWhOccupy(List<SStockOccupyDTO> occupyList, List<OpSoPackageSku> opSoPackageSkuList,
			String warehouseCode, Integer occupyType, Map<String, Integer> occupyDTOMap) {
		if (CollectionUtils.isEmpty(opSoPackageSkuList)) {
			// An empty list is rejected rather than producing an empty occupy list.
			throw new OperationException("OP0004", "构造占用库存的LIST失败,opSoPackageSkuList不能为空");
		}
		for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList) {
			Integer quantity = opSoPackageSku.getQuantity();
			// Lines with a quantity below 1 produce no occupy entry.
			if (opSoPackageSku.getQuantity() < 1) {
				continue;
			}
			log.error("构造占用：customizationContent --" + opSoPackageSku.getCustomizationContent());
			// 定制商品跳过
			if (StringUtils.isNotBlank(opSoPackageSku.getCustomizationContent())) {
				continue;
			}
			// For JIT lines, occupyDTOMap holds the quantity still available per
			// warehouseCode+skuCode, and it shrinks as lines consume it. With 3 available and a
			// line of 5, 3 is occupied and the entry drops to 0, so later lines with the same key
			// are skipped. A null map skips every JIT line. A missing key occupies the full
			// quantity.
			if (opSoPackageSku.getIsJit().equals(1)) {
				if (occupyDTOMap == null) {
					continue;
				}
				String wareSkuCode=warehouseCode+opSoPackageSku.getSkuCode();
				if (EmptyUtil.isNotEmpty(occupyDTOMap.get(wareSkuCode))) {
					Integer canUseOccupyQuantity = occupyDTOMap.getOrDefault(wareSkuCode, 0);
					if (canUseOccupyQuantity < 1) {
						continue;
					} else if (canUseOccupyQuantity < opSoPackageSku.getQuantity()) {
						quantity = canUseOccupyQuantity;
					}
					// subtractExact throws on int overflow rather than wrapping.
					occupyDTOMap.put(wareSkuCode, Math.subtractExact(canUseOccupyQuantity, quantity));
				}
			}
			SStockOccupyDTO whInvOccupy = new SStockOccupyDTO();
			whInvOccupy.setWarehouseCode(warehouseCode);
			whInvOccupy.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(occupyType));
			whInvOccupy.setReferenceCode(opSoPackageSku.getCode());
			whInvOccupy.setSkuCode(opSoPackageSku.getSkuCode());
			whInvOccupy.setQuantity(quantity);
			if (NullUtil.isNotNull(opSoPackageSku.getPresaleStatus())) {
				whInvOccupy.setOperationType(SStockOperationTypeEnum.PRESALE);
				// The transfer flag is true only when the presale status is finished.
				whInvOccupy.setPresaleTransfered(
						opSoPackageSku.getPresaleStatus().equals(OpSoPackageSku.PRESALES_STATUS_FINISHED) ? true
								: false);
				whInvOccupy.setPresaleDispatchWarehouseCode(warehouseCode);
				whInvOccupy.setPresaleQuantityAfterTransfer(quantity);
				whInvOccupy.setPresaleId(opSoPackageSku.getPresaleId());
			}else {
				whInvOccupy.setOperationType(SStockOperationTypeEnum.DEFAULT);
			}
			// The occupy record is looked up by the source line code when there is one, so a
			// merged line finds the record of the line it came from.
			String sourceCode = opSoPackageSku.getSourceCode();//源单号
			if (StringUtils.isBlank(sourceCode)) {
				sourceCode = opSoPackageSku.getCode();
			}
			SStockOccupyRecordVO vo = sStockService.getOccupyRecordsByReferenceCode(sourceCode);
			if (vo != null) {
				if(vo.getPreparedId() !=null) {
					whInvOccupy.setBusinessCode(vo.getPreparedBusinessCode());
					whInvOccupy.setPreparedReferenceCode(vo.getPreparedBusinessCode()+"_"+opSoPackageSku.getSkuCode());
					// Benefit-sourced lines with an interests id switch to a prepared occupy of
					// type INTEREST, replacing the PRESALE or DEFAULT type set above.
					if(StringUtils.isNotBlank(opSoPackageSku.getInterestsId()) && opSoPackageSku.getSourceId() == CartPackSource.BENEFIT.id.intValue()) {
						whInvOccupy.setOperationType(SStockOperationTypeEnum.PREPARED);
						whInvOccupy.setPreparedOccupyType(SStockOccupyTypeEnum.INTEREST);
					}
				}
			
				log.info("----------------------------SStockOccupyRecordVO---------------------------------------------");
				log.info("vo.getPreparedId():" + vo.getPreparedId() + ",vo.getPreparedBusinessCode():"
						+ vo.getPreparedBusinessCode());
			}
			
			occupyList.add(whInvOccupy);
		}
	}

	@Override
	public void buildWhRelease(List<SStockReleaseDTO> releaseList, List<OpSoPackageSku> opSoPackageSkuList,
			Integer occupyType) {
		if (CollectionUtils.isEmpty(opSoPackageSkuList)) {
			throw new OperationException("OP0004", "构造释放库存的LIST失败,opSoPackageSkuList不能为空");
		}
		// These are the reference codes that already have a warehouse occupy. They decide below
		// which presale lines are released as presale quantity.
		Map<String, WhInvOccupyVO> occupyMap = listOccupyRefCodes(opSoPackageSkuList);
		for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList) {
			if (opSoPackageSku.getQuantity() < 1) {
				continue;
			}
			SStockOperationTypeEnum operationTypeEnum = SStockOperationTypeEnum.DEFAULT;
			// JIT 释放
			if (opSoPackageSku.getIsJit().equals(1)) {
				// A JIT line with no occupy record under its code has nothing to release and is
				// skipped.
				WhInvOccupyVO occupy = whStockService.findOccupyQttByReferenceCode(opSoPackageSku.getCode());
				if (occupy == null) {
					continue;
				}
			}
			SStockReleaseDTO stockReleaseDTO = new SStockReleaseDTO();
			boolean backToPrepared = whetherBackToPrepared(opSoPackageSku);//退还备货
			stockReleaseDTO.setBackToPrepared(backToPrepared);
			Integer presaleStatus = opSoPackageSku.getPresaleStatus();
			if (NullUtil.isNotNull(presaleStatus)) {
				// A waiting presale line without an existing occupy is released from the presale
				// quantity. All other presale lines release their stock occupy.
				if (presaleStatus.equals(OpSoPackageSku.PRESALES_STATUS_WAIT)
						&& !occupyMap.keySet().contains(opSoPackageSku.getCode())) {
					SPresaleReleaseDTO presaleReleaseDTO = new SPresaleReleaseDTO();
					presaleReleaseDTO.setPresaleReleaseQuantity(opSoPackageSku.getQuantity());
					presaleReleaseDTO.setOperationType(SStockOperationTypeEnum.PRESALE);
					presaleReleaseDTO.setReferenceCode(opSoPackageSku.getCode());
					presaleReleaseDTO.setPresaleSkuCode(opSoPackageSku.getSkuCode());
					presaleReleaseDTO.setPresaleId(opSoPackageSku.getPresaleId());
					presaleReleaseDTO.setPresaleWarehouseCode("WH020600010188");
					presaleReleaseDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(occupyType));
					presaleReleaseDTO
							.setPresaleTransfered(presaleStatus.equals(OpSoPackageSku.PRESALES_STATUS_FINISHED));
					releaseList.add(presaleReleaseDTO);
				} else {
					stockReleaseDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(occupyType));
					stockReleaseDTO.setReferenceCode(opSoPackageSku.getCode());
					stockReleaseDTO.setOperationType(SStockOperationTypeEnum.PRESALE);
					stockReleaseDTO.setPresaleTransfered(presaleStatus.equals(OpSoPackageSku.PRESALES_STATUS_FINISHED));
					stockReleaseDTO.setPresaleId(opSoPackageSku.getPresaleId());
					releaseList.add(stockReleaseDTO);
				}
			} else {
				stockReleaseDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(occupyType));
				stockReleaseDTO.setReferenceCode(opSoPackageSku.getCode());
				stockReleaseDTO.setOperationType(operationTypeEnum);
				releaseList.add(stockReleaseDTO);
			}
		}
	}



}
