package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.pegasus.service.operation.cond.OpDispatchBillPackRefCond;
import com.ixdeto.pegasus.service.operation.dao.OpProduceTaskEntityMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageDeliveryInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuCustomizeMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.enums.ProduceTaskStatusEnum;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpProduceTaskEntity;
import com.ixdeto.pegasus.service.operation.model.OpProduceTaskEntityExample;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuCustomize;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuCustomizeExample;
import com.ixdeto.pegasus.service.operation.service.OpDispatchBillService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.util.OpSoPackageUtil;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillPackRefVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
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
	private OpSoPackageSkuMapper opSoPackageSkuMapper;
	
	@Autowired
	private OpSoPackageDeliveryInfoMapper opSoPackageDeliveryInfoMapper;
	
	@Autowired
	private OpSoPackageSkuCustomizeMapper opSoPackageSkuCustomizeMapper;
	
	@Autowired
	private OpProduceTaskEntityMapper opProduceTaskEntityMapper;

    @Autowired
    private OpDispatchBillService opDispatchBillService;
	

	/**
	 * Creates a copy of the given package under the same sales order and returns it with its new
	 * id and code. Throws if the order does not exist. When cancelFlag is set, the old package's
	 * active dispatch bill refs are cancelled.
	 */
	private OpSoPackage splitSoPackage(OpSoPackage oldSoPackage, boolean cancelFlag) {
		OpSalesOrder so = findSalesOrderById(oldSoPackage.getSalesOrderId());
		if (EmptyUtil.isEmpty(so)) {
			throw new OperationException("OP0004", "订单不存在");
		}
		//创建新包裹
		OpSoPackage newSoPackage = new OpSoPackage();
		BeanUtils.copyProperties(oldSoPackage, newSoPackage);

		newSoPackage.setId(null);
		newSoPackage.setCode(null);
		// The code is cleared before insert and assigned afterwards from the current max code
		// under the order code. updateByPrimaryKey below relies on insert having filled in the new
		// id.
		if (opSoPackageMapper.insert(newSoPackage) == 0) {
			throw new OperationException("OP0004", "插入新包裹失败");
		}
		newSoPackage.setCode(OpSoPackageUtil.generatePackageCode(so.getCode(), opSoPackageMapper.findMaxSoPackageCode(so.getCode())));

        // 新包裹自动生成的不需要的信息
		newSoPackage.setBatchNo(null);
		// Delivery and receive times copied from the old package must not carry over to the new
		// one.
		newSoPackage.setDeliveryTime(null);
		newSoPackage.setReceiveTime(null);

		if (opSoPackageMapper.updateByPrimaryKey(newSoPackage) == 0) {
			throw new OperationException("OP0004", "更新新包裹失败");
		}
		// 包裹拆分 调度单明细跟着取消
		if(cancelFlag) {
		    OpDispatchBillPackRefCond cond = new OpDispatchBillPackRefCond();
		    cond.setPackageCode(oldSoPackage.getCode());
		    // Only refs not yet cancelled are matched, by the old package code.
		    cond.setCancelFlag(OpDispatchBillPackRefVO.CANCEL_FLAG_NO);
		    opDispatchBillService.cancelOpDispatchBillPackRefByCond(cond);
		}
		
		return newSoPackage;
	}
	
	/**
	 * 拆分包裹配送信息
	 * @param oldPackageId
	 * @param newPackageId
	 * @return
	 */
	private OpSoPackageDeliveryInfo splitSoPackageDeliveryInfo(long oldPackageId, long newPackageId) {
		 // Throws if the old package has no delivery info. Otherwise the copy is bound to the new
		 // package id.
		 OpSoPackageDeliveryInfo oldSoPackageDeliveryInfo = findSoPackageDeliveryInfoByPackageId(oldPackageId);
		 if(EmptyUtil.isEmpty(oldSoPackageDeliveryInfo)) {
			 throw new OperationException("OP0004", "旧包裹没有配送信息");
		 }
		 OpSoPackageDeliveryInfo newSoPackageDeliveryInfo = new OpSoPackageDeliveryInfo();
		 BeanUtils.copyProperties(oldSoPackageDeliveryInfo, newSoPackageDeliveryInfo);
		 newSoPackageDeliveryInfo.setId(null);
		 newSoPackageDeliveryInfo.setPackageId(newPackageId);
		 if(opSoPackageDeliveryInfoMapper.insert(newSoPackageDeliveryInfo) == 0 ) {
			 throw new OperationException("OP0004", "插入新包裹配送信息失败");
		 }
		 
		return newSoPackageDeliveryInfo;
	}

	/**
	 * Moves the requested quantities from old package SKUs (matched by id) into new SKUs of the
	 * new package. Example: old quantity 5, requested 2 gives a new SKU of 2 and an old SKU of 3.
	 * Requested 5 deletes the old SKU. The caller's oldSoPackageSkuList is rewritten to the SKUs
	 * that remain.
	 */
	private List<OpSoPackageSku> splitSoPackageSku(List<OpSoPackageSku> oldSoPackageSkuList, OpSoPackage newSoPackage, List<OpSoPackageSkuVO> newPackageSkuParamsList) {
		List<OpSoPackageSku> newSoPackageSkuList = new ArrayList<>();
		// 注意 _ 开头的变量为不能对入参进行直接修改 影响用户
		List<OpSoPackageSku> _oldSoPackageSkuList = new ArrayList<>();
		List<Long> _oldSoPackageSkuIdList = new ArrayList<>();

		for (OpSoPackageSku oldSoPackageSku : oldSoPackageSkuList) {
			for (OpSoPackageSkuVO paramsSku : newPackageSkuParamsList) {
				if (!oldSoPackageSku.getId().equals(paramsSku.getId())) {
					continue;
				}
				// 数量等于零表示不用拆出新包裹 旧包裹并不做修改 相当于无操作
				if (paramsSku.getQuantity().compareTo(0) <= 0 ) {
					if(!_oldSoPackageSkuIdList.contains(oldSoPackageSku.getId())) {
						_oldSoPackageSkuList.add(oldSoPackageSku);
						_oldSoPackageSkuIdList.add(oldSoPackageSku.getId());
					}
					continue;
				}
				// 制造新包裹商品
				OpSoPackageSku newSoPackageSku = new OpSoPackageSku();
				BeanUtils.copyProperties(oldSoPackageSku, newSoPackageSku);

				newSoPackageSku.setId(null);
				newSoPackageSku.setCode(null);
				// Both references keep the old SKU code so the new SKU can be traced back to where
				// it came from.
				newSoPackageSku.setOriginOccupyRefCode(oldSoPackageSku.getCode());
				newSoPackageSku.setPackageId(newSoPackage.getId());
				newSoPackageSku.setQuantity(paramsSku.getQuantity());
				newSoPackageSku.setSourceCode(oldSoPackageSku.getCode());
				reCalculateSkuAmount(newSoPackageSku);
				if (opSoPackageSkuMapper.insert(newSoPackageSku) == 0) {
					throw new OperationException("OP0004", "新增新商品失败");
				}

				newSoPackageSku.setCode(OpSoPackageUtil.generatePackageSkuCode(newSoPackage.getCode(),
						opSoPackageSkuMapper.findMaxSoPackageSkuCode(newSoPackage.getCode())));
				if (opSoPackageSkuMapper.updateByPrimaryKey(newSoPackageSku) == 0) {
					throw new OperationException("OP0004", "更新新商品失败");
				}

				// 复制新包裹商品 数量相等则删除旧包裹商品 数量小于则扣除旧包裹商品数量
				// 最后留下来的是旧包裹的商品数据
				if (oldSoPackageSku.getQuantity().equals(paramsSku.getQuantity())) {
					// A fully moved SKU is not added to the kept list, so moving every SKU fully
					// leaves that list empty.
					if (opSoPackageSkuMapper.deleteByPrimaryKey(oldSoPackageSku.getId()) == 0) {
						throw new OperationException("OP0004", "删除旧商品失败");
					}
				} else {
					oldSoPackageSku.setQuantity(oldSoPackageSku.getQuantity() - paramsSku.getQuantity());
					reCalculateSkuAmount(oldSoPackageSku);
					if (opSoPackageSkuMapper.updateByPrimaryKey(oldSoPackageSku) == 0) {
						throw new OperationException("OP0004", "更新旧商品失败");
					}
					_oldSoPackageSkuList.add(oldSoPackageSku);
				}
				//更新带定制项的包裹商品 和商品做绑定
				if(oldSoPackageSku.getCustomizationPrice() != null ) {
					OpSoPackageSkuCustomizeExample example = new OpSoPackageSkuCustomizeExample();
					// Every customization row bound to the old SKU is rebound to the new SKU, even
					// when part of the old SKU stays behind.
					example.createCriteria().andPackageSkuIdEqualTo(oldSoPackageSku.getId());
					List<OpSoPackageSkuCustomize> opSoPackageSkuCustomizeList = opSoPackageSkuCustomizeMapper.selectByExample(example);
					for (OpSoPackageSkuCustomize opSoPackageSkuCustomize : opSoPackageSkuCustomizeList) {
						opSoPackageSkuCustomize.setPackageSkuId(newSoPackageSku.getId());
						opSoPackageSkuCustomizeMapper.updateByPrimaryKey(opSoPackageSkuCustomize);
					}
				}
				newSoPackageSkuList.add(newSoPackageSku);
			}
		}

		// At least one SKU must remain in the old package.
		if(_oldSoPackageSkuList.isEmpty()) {
			throw new OperationException("OP0004", "不能把旧包裹商品全部移动到新包裹");
		}
		
		// 老包裹的商品列表更新为缩减后的 用于后续老包裹金额更新
		oldSoPackageSkuList.clear();
		oldSoPackageSkuList.addAll(_oldSoPackageSkuList);

		_oldSoPackageSkuList.clear();
		return newSoPackageSkuList;
	}
	
	@Override
    @Transactional
    public Boolean handPackage(Long packageId) {
		OpSoPackage opSoPackage = opSoPackageMapper.selectByPrimaryKey(packageId);
		if (opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT)) {
			opSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND);
			//同时变更订单状态为强制审核
			OpSalesOrder opSalesOrder = opSalesOrderMapper.selectByPrimaryKey(opSoPackage.getSalesOrderId());
			opSalesOrder.setIsForceAudit(1);
			opSalesOrderMapper.updateByPrimaryKey(opSalesOrder);
		} else if ((opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE))) {
			opSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_MAKE_HAND);
		}else {
			throw new OperationException("99999","包裹状态不可挂起,请刷新页面");
		}
		return opSoPackageMapper.updateByPrimaryKey(opSoPackage) > 0;
	}

	@Override
    @Transactional
    public Boolean cancelHandPackage(Long packageId) {
		OpSoPackage opSoPackage = opSoPackageMapper.selectByPrimaryKey(packageId);
		if (opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND)) {
			opSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_DEFAULT);
			//将订单的强制审核状态取消--需要判断订单下所有包裹都不是待审核状态
			//获取订单下所有包裹
			OpSoPackageExample example = new OpSoPackageExample();
			example.createCriteria().andSalesOrderIdEqualTo(opSoPackage.getSalesOrderId());
			List<OpSoPackage> list = opSoPackageMapper.selectByExample(example);
			// Forced audit is cleared only when no other package of the same order is still in
			// DEFAULT_HAND.
			boolean update = true;
			for (OpSoPackage opSoPackage1 : list) {
				if (!opSoPackage.getId().equals(opSoPackage1.getId())) {
					if (opSoPackage1.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND)) {
						update = false;
					}
				}
			}
			//更新强制审核标识
			if (update) {
				OpSalesOrder opSalesOrder = opSalesOrderMapper.selectByPrimaryKey(opSoPackage.getSalesOrderId());
				opSalesOrder.setIsForceAudit(0);
				opSalesOrderMapper.updateByPrimaryKey(opSalesOrder);
			}
		} else if (opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_MAKE_HAND)) {
			opSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
		}
		OpProduceTaskEntityExample example = new OpProduceTaskEntityExample();
		example.createCriteria().andPackageCodeEqualTo(opSoPackage.getCode());
		List<OpProduceTaskEntity> list = opProduceTaskEntityMapper.selectByExample(example);
		if(CollectionUtils.isNotEmpty(list)){
			for(OpProduceTaskEntity entity : list){
				// Every produce task with this package code is set to ALREADY_CANCEL, whatever its
				// current status.
				changeStatus(entity.getId(), ProduceTaskStatusEnum.ALREADY_CANCEL);
			}
		}
		return opSoPackageMapper.updateByPrimaryKey(opSoPackage) > 0;
	}

	private Boolean changeStatus(Long taskId, ProduceTaskStatusEnum status){
		OpProduceTaskEntityExample example = new OpProduceTaskEntityExample();
		example.createCriteria()
				.andIdEqualTo(taskId);
		OpProduceTaskEntity entity = new OpProduceTaskEntity();
		entity.setStatus(status.getId());
		entity.setUpdateTime(new Date());
		// The selective update writes only the status and update time of the matched task.
		return opProduceTaskEntityMapper.updateByExampleSelective(entity,example) > 0;
	}

    @Transactional
	@Override
	public boolean packageReceived(Long packageId){
		OpSoPackageVO packageVO = this.findSoPackageVOByPackageId(packageId,false);
		// Only a package waiting for receipt can be marked received. Otherwise the error reports
		// its current status name.
		if(!OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE.equals(packageVO.getPackageStatus())){
			throw new OperationException("OP0004",String.format("包裹当前状态[%s]",packageVO.getPackageStatusName()));
		}

		updatePackageStatus(Collections.singletonList(packageId),
				OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE,
				OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE);

		return true;
	}

}
