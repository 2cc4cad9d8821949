package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.commdata.service.CommEntityOperationRcdService;
import com.ixdeto.commdata.vo.CommEntityOpRcdVO;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.pegasus.service.operation.cond.OpSalesOrderCond;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageDeliveryInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.wms.sservice.WWhCommandService;
import com.ixdeto.wms.vo.WhCommandVO;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {

	@Autowired
	private OpSalesOrderMapper opSalesOrderMapper;

	@Autowired
	private OpSoPackageMapper opSoPackageMapper;

	@Autowired
	private OpSoPackageDeliveryInfoMapper opSoPackageDeliveryInfoMapper;

	@Autowired
	private CommEntityOperationRcdService commEntityOperationRcdService;

	@Autowired
	private WWhCommandService sWhCommandService;

	/**
	 * Auto-audits one order. Each rule that matches throws OP0004, and reaching the end means
	 * every package and SKU passed.
	 */
	@Override
	@Transactional
	public Boolean auditNewSalesOrder(long soId, Boolean isOnline, OpSalesOrderCond opSalesOrderCond) {
		OpSalesOrder oldSo = findSalesOrderById(soId);
		if (NullUtil.isNull(oldSo)) {
			throw new OperationException("OP0004", "无效的soId:" + soId);
		}
		// 订单状态类型判断
		if (EmptyUtil.isNotEmpty(oldSo.getSalesOrderStatus())
				&& !oldSo.getSalesOrderStatus().equals(10)) {
			// Reached only when a status is present and is not 10. An order with no status passes
			// this check.
			throw new OperationException("OP0002", "只有待审单的订单可以提交");
		}
		// 订单备注校验
		if (opSalesOrderCond.getOrderRemark().intValue() == 1 && EmptyUtil.isNotEmpty(oldSo.getRemark())) {
			throw new OperationException("OP0004", "订单备注不为空，不需要自动审单:" + soId);
		}
		// 内部备注校验
		if (opSalesOrderCond.getInnerRemark().intValue() == 1 && EmptyUtil.isNotEmpty(oldSo.getInnerRemark())) {
			throw new OperationException("OP0004", "内部备注不为空，不需要自动审单:" + soId);
		}

		// 订单实付款校验
		if (EmptyUtil.isNotEmpty(opSalesOrderCond.getNeedToPayAmount())
				&& (oldSo.getNeedToPayAmount().compareTo(new BigDecimal(opSalesOrderCond.getNeedToPayAmount())) == 1
				|| oldSo.getNeedToPayAmount()
						.compareTo(new BigDecimal(opSalesOrderCond.getNeedToPayAmount())) == 0)) {
			// compareTo of 1 or 0 means "at least", and it ignores scale. With a threshold of
			// "100", an amount of 100.00 is rejected and 99.99 passes.
			throw new OperationException("OP0004", "订单实付金额大于等于规则设置金额，不需要自动审单:" + soId);
		}

		OpSalesOrder updateSo = new OpSalesOrder();
		updateSo.setId(soId);
		// 去掉强制审单标志
		updateSo.setIsForceAudit(0);
		updateSo.setSalesOrderStatus(11);
		updateSo.setAuditTime(DateUtil.getNow());
		// The order row is set to status 11 before any package or SKU rule runs, so every later
		// throw in this method happens after that write within the same transaction.
		Boolean result = opSalesOrderMapper.updateByPrimaryKeySelective(updateSo) != 0;
		if (result) {
			// 获取所有包裹
			OpSoPackageExample example = new OpSoPackageExample();
			example.createCriteria().andSalesOrderIdEqualTo(soId);
			List<OpSoPackage> opSoPackageList = opSoPackageMapper.selectByExample(example);
			// 总价
			BigDecimal allPay = new BigDecimal("0.00");
			// 订单物流类型数
			Set<Integer> expressTypeSet = new HashSet<Integer>();
			for (OpSoPackage opSoPackage : opSoPackageList) {
				// 大家居包裹标签识别
				if (opSalesOrderCond.getBigHome().intValue() == 1
						&& opSoPackage.getPackageType().equals(OpSoPackage.PACKAGE_TYPE_7)) {
					throw new OperationException("OP0004", "包裹包含大家居商品，不需要自动审单,code:" + opSoPackage.getCode());
				}
				if (opSalesOrderCond.getLimitDeliveryTimeDesc().intValue() == 1
						&& EmptyUtil.isNotEmpty(opSoPackage.getLimitDeliveryTimeDesc())) {
					throw new OperationException("OP0004", "限时送达不为空，不需要自动审单,code:" + opSoPackage.getCode());
				}
				if (opSalesOrderCond.getCrossBorderFlag().equals(OpSoPackage.PACKAGE_TYPE_1)
						&& opSoPackage.getCrossBorderFlag().equals(OpSoPackage.PACKAGE_TYPE_1)) {
					throw new OperationException("OP0004", "海淘包裹不需要自动审单,code:" + opSoPackage.getCode());
				}

				// Only packages in a default status get the delivery checks and the status change.
				// Packages in any other status skip both but still go through the SKU checks.
				if (opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT)
						|| opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND)) {
					// 包裹配送信息校验
					OpSoPackageDeliveryInfo soPackageDeliveryInfo = findSoPackageDeliveryInfoByPackageId(
							opSoPackage.getId());
					if (NullUtil.isNull(soPackageDeliveryInfo)) {
						throw new OperationException("OP0004", "匹配不到包裹配送信息,code:" + opSoPackage.getCode());
					}
					// 快递类型
					if (EmptyUtil.isNotEmpty(opSalesOrderCond.getExpressTypeList())
							&& opSalesOrderCond.getExpressTypeList()
									.contains(soPackageDeliveryInfo.getExpressType().toString())) {
						throw new OperationException("OP0004",
								"包含强制审单包裹快递类型,不需要自动审单,code:" + opSoPackage.getCode());
					}
					// 配送地址
					if (EmptyUtil.isNotEmpty(opSalesOrderCond.getDistrictIdListNot())
							&& !(soPackageDeliveryInfo.getDistrictId() == null)
							&& opSalesOrderCond.getDistrictIdListNot().contains(soPackageDeliveryInfo.getDistrictId())) {
						throw new OperationException("OP0004",
								"包含强制审单地区,不需要自动审单,包裹code:" + opSoPackage.getCode());
					}
					if (isOnline && EmptyUtil.isEmpty(soPackageDeliveryInfo.getExpressType())) {
						throw new OperationException("OP0004", "包裹配送信息快递类型不能为空,code:" + opSoPackage.getCode());
					}
					// HashSet accepts null, so when not online a package with no express type
					// counts as its own type. One null plus one real type gives size 2 and trips
					// the rule below.
					expressTypeSet.add(soPackageDeliveryInfo.getExpressType());
					if (EmptyUtil.isEmpty(soPackageDeliveryInfo.getAddress())) {
						throw new OperationException("OP0004", "包裹配送信息详细地址不能为空,code:" + opSoPackage.getCode());
					}
					if (EmptyUtil.isEmpty(soPackageDeliveryInfo.getReceiver())) {
						throw new OperationException("OP0004", "包裹配送信息收货人不能为空,code:" + opSoPackage.getCode());
					}
					if (EmptyUtil.isEmpty(soPackageDeliveryInfo.getReceiverPhone())) {
						throw new OperationException("OP0004", "包裹配送信息收货人联系电话不能为空,code:" + opSoPackage.getCode());
					}
					OpSoPackage updateSoPackage = new OpSoPackage();
					updateSoPackage.setId(opSoPackage.getId());
					updateSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
					// 手动下单不执行自动制单
					if (opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND)) {
						// Hand-placed packages go to MAKE_HAND instead of WAITING_MAKE.
						updateSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_MAKE_HAND);
					}
					// 修改待配包裹为待制单
					result = opSoPackageMapper.updateByPrimaryKeySelective(updateSoPackage) != 0;
					if (!result) {
						throw new OperationException("OP0004", "更新包裹失败,code:" + opSoPackage.getCode());
					}
				}
				List<OpSoPackageSku> opSoPackageSkuList = findSoPackageSkuByPackageId(opSoPackage.getId());
				for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList) {
					// 商品单价校验
					if (EmptyUtil.isNotEmpty(opSalesOrderCond.getUnitPriceAfterApt())
							&& (opSoPackageSku.getUnitPriceAfterApt()
									.compareTo(new BigDecimal(opSalesOrderCond.getUnitPriceAfterApt())) == 1
							|| opSoPackageSku.getUnitPriceAfterApt()
									.compareTo(new BigDecimal(opSalesOrderCond.getUnitPriceAfterApt())) == 0)) {
						throw new OperationException("OP0004",
								"商品单价大于等于规则设置金额，不需要自动审单,skuCode:" + opSoPackageSku.getSkuCode());
					}
					if (EmptyUtil.isNotEmpty(opSalesOrderCond.getSkuListNotIn())
							&& opSalesOrderCond.getSkuListNotIn().contains(opSoPackageSku.getSkuCode())) {
						throw new OperationException("OP0004",
								"包含强制审单SKU的订单，不需要自动审单,skuCode:" + opSoPackageSku.getSkuCode());
					}
					allPay = allPay.add(opSoPackageSku.getTotalPriceAfterApt());
				}
			}
			// With orderExpressType 1, two default-status packages using express types 1 and 2
			// make the set size 2, so the order is rejected.
			if (opSalesOrderCond.getOrderExpressType().intValue() == 1 && expressTypeSet.size() > 1) {
				throw new OperationException("OP0004", "同一订单的包裹包含多种快递类型无法自动审单,soId:" + soId);
			}

			if(oldSo.getSalesOrderType().equals(1)) {
				// The payment-versus-fee tolerance applies only to sales order type 1. Missing
				// fees and payments count as zero, except the gift card amount, which is used as
				// is.
				BigDecimal actualNeedToPay = null == oldSo.getCrossBorderFee()? oldSo.getNeedToPayAmount() : oldSo.getNeedToPayAmount().subtract(BigDecimal.valueOf(oldSo.getCrossBorderFee().floatValue()));
				// 订单总支付金额=订单实付金额 + 优惠卡金额 + 账户支付金额 + 第三方支付金额
				BigDecimal payAmount = oldSo.getNeedToPayAmount().add(oldSo.getGiftCardAmount())
										.add((oldSo.getAccountPayAmount() == null? BigDecimal.valueOf(0.0):oldSo.getAccountPayAmount()))
										.add(getBigDecimal(oldSo.getFundPayAmount()));
				// 总费用 = 折后金额 + 跨境费用 + 服务费(默认为0) + 运费(默认为0) + 限时/承诺运费(默认为0) + 定制费用(默认为0)
				BigDecimal payFee = oldSo.getTotalAmountAfterDiscount()
										.add((null == oldSo.getCrossBorderFee() ?
												new BigDecimal(0) :
												BigDecimal.valueOf(oldSo.getCrossBorderFee().floatValue())))
										.add((null == oldSo.getServiceFeeAmount()?
												new BigDecimal(0) :
													oldSo.getServiceFeeAmount()))
										.add(oldSo.getCarriageAmount() == null? BigDecimal.valueOf(0.0):oldSo.getCarriageAmount())
										.add(oldSo.getLimitFeeAmount() == null? BigDecimal.ZERO:oldSo.getLimitFeeAmount())
										.add(oldSo.getCustomizationAmount() == null? BigDecimal.ZERO:oldSo.getCustomizationAmount());
				// Passes only when the gap is at most 1.0. For example, payAmount 100.00 against
				// payFee 98.50 gives a gap of 1.50 and throws, while a gap of exactly 1.00 passes.
				if(payAmount.subtract(payFee).abs().compareTo(new BigDecimal("1.0")) == 1) {
					// 如果总支付费用 - 总费用 的绝对值超过1块,则抛出异常
					throw new OperationException("OP0004","订单总支付金额和所有包裹商品总金额误差超过1.0元,无法制单");
				}
			}
			
			// Always true here, since every failed update above throws instead of returning false.
			return result;
		}
		throw new OperationException("OP0004", "更新订单失败,soId:" + soId);
	}

	

	/**
	 * salesOrderType must be non-null, because unboxing throws otherwise. Type 2 maps to a
	 * change-out command and every other value maps to a sales-out command.
	 */
	private Integer convertOccupyType(Integer salesOrderType) {
		return salesOrderType.intValue() == 2 ? WhCommandVO.TYPE_CHANGE_OUT
				: WhCommandVO.TYPE_SALES_OUT;
	}

	/**
	 * Only WAITING_SEND and UNSENT_CANCEL packages can be cancelled. The package is reset, its
	 * delivery info is cleared, the WMS command is cancelled and the operation is logged.
	 */
	@Override
	@Transactional
	@Deprecated
	public Boolean cancleMakePackage(String packageCode, boolean isSetShortage, Integer inoutType, Long operatorId) {
		if (EmptyUtil.isEmpty(packageCode)) {
			throw new OperationException("OP0001", "包裹编号不能为空");
		}
		OpSoPackage opSoPackage = findSoPackageByPackageCode(packageCode);
		if (NullUtil.isNull(opSoPackage)) {
			throw new OperationException("OP0001", "根据CODE匹配不到包裹");
		}
		if (!opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_SEND)
				&& !opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL)) {
			throw new OperationException("OP0004", "只有待发货状态的包裹可以取消制单");
		}
		OpSoPackageDeliveryInfo opSoPackageDeliveryInfo = findSoPackageDeliveryInfoByPackageId(opSoPackage.getId());
		if (NullUtil.isNull(opSoPackageDeliveryInfo)) {
			throw new OperationException("OP0004", "该包裹没有配送信息无法关联快递单");
		}
		// 非未发货取消状态的包裹还原为制单挂起状态
		if (!opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL)) {
			// UNSENT_CANCEL packages keep their status. All others go back to make-suspended.
			opSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_MAKE_HAND);
		}
		opSoPackage.setOrderMakeTime(null);
		opSoPackage.setPhysicalWarehouseCode(null);
		if (isSetShortage) {
			opSoPackage.setWmsCmdShortage(1);
		}
		// updateByPrimaryKey writes every column, so the nulls set above really clear the make
		// time and warehouse code. The selective update would skip them.
		if (opSoPackageMapper.updateByPrimaryKey(opSoPackage) == 0) {
			throw new OperationException("OP0004", "包裹更新失败");
		}
		// 包裹取消制单日志
		packageCancelRcd(opSoPackage, opSoPackageDeliveryInfo);
		// Cleared only after packageCancelRcd, so the cancel log still sees the old delivery code.
		opSoPackageDeliveryInfo.setDeliveryCode(null);
		opSoPackageDeliveryInfo.setIsEbill(null);
		opSoPackageDeliveryInfo.setExt1(null);
		opSoPackageDeliveryInfo.setExt2(null);
		opSoPackageDeliveryInfo.setExt3(null);
		opSoPackageDeliveryInfo.setExt4(null);
		opSoPackageDeliveryInfo.setExt5(null);
		if (opSoPackageDeliveryInfoMapper.updateByPrimaryKey(opSoPackageDeliveryInfo) == 0) {
			throw new OperationException("OP0004", "包裹配送信息更新失败");
		}

		// 根据包裹中占用的商品数量取消WMS占用
		List<SStockOccupyDTO> occupyList = new ArrayList<SStockOccupyDTO>();
		OpSalesOrderVO opSalesOrderVO = findSalesOrderVOById(opSoPackage.getSalesOrderId(), false);
		// An UNSENT_CANCEL package builds no occupy entries, so the WMS cancel below receives an
		// empty list for it.
		if (!opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL)) {
			buildWhOccupy(occupyList, findSoPackageSkuByPackageId(opSoPackage.getId()),
					opSoPackage.getDispatchWarehouseCode(), convertOccupyType(opSalesOrderVO.getSalesOrderType()),
					null);
		}

		// 取消 WMS Occupy
		sWhCommandService.cancelCommandByTypeAndReferenceCodeBeforeOccupy(inoutType, opSoPackage.getCode(),
				// 将occupyList转为WhInvOccupyList
				convertDTO2WhInvOccupy(occupyList));

		// 记录取消制单操作日志
		CommEntityOpRcdVO commEntityOpRcd = new CommEntityOpRcdVO();
		// operatorId is unboxed here, so null throws. Zero goes through recordCancelMakePackage,
		// and any other id is logged under the fixed system-administrator name.
		if (operatorId == 0L) {
			recordCancelMakePackage(opSoPackage.getId(), operatorId);
		} else {
			commEntityOpRcd.setOperatorId(operatorId);
			commEntityOpRcd.setOperatorName("系统管理员");
			commEntityOpRcd.setOperationType(2);
			commEntityOpRcd.setOperationDesc("取消制单，包裹变为制单挂起状态");
			commEntityOpRcd.setEntityName(OpSoPackage.class.getSimpleName());
			commEntityOpRcd.setEntityId(opSoPackage.getId() + "");
			commEntityOperationRcdService.insertRcd(commEntityOpRcd);
		}
		return true;
	}

}
