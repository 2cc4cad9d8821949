package com.ixdeto.pegasus.service.operation.service.impl;

import com.alibaba.fastjson.JSON;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.kit.redis.lock.RedisDistributLock;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.OpSplitPackageVO;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SOccupyAfterReleaseResultVO;
import com.ixdeto.wms.vo.WhInvOccupyVO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Splits sales-order packages and moves stock occupation in one release-then-occupy call. All
 * public entry points are transactional.
 */
@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {
	private static final Logger log = LoggerFactory.getLogger(OpSalesOrderInnerServiceImpl.class);

	@Autowired
    private RedisDistributLock redisDistributLock;

	@Autowired
    private SStockService sStockService;

	/**
	 * 拆包裹
	 * 1.生成一个新包裹号
	 * 2.处理原包裹单下收货人信息到新的包裹收货人信息表
	 * 3.处理明细表
	 */
	@Override
	@Transactional
	public String splitPackageAndRecord(OpSplitPackageVO opSplitPackageVO){
		if(EmptyUtil.isEmpty(opSplitPackageVO.getPackageId())){
			throw new OperationException("OP0001", "packageId 参数为空");
		}
		if(CollectionUtils.isEmpty(opSplitPackageVO.getSplitPackageSkuVOList())){
			throw new OperationException("OP0001", "skuList 参数为空");
		}
		Boolean isQuantityZero = true;
		for( OpSoPackageSkuVO opSoPackageSkuVO : opSplitPackageVO.getSplitPackageSkuVOList()){
			// Integer.compareTo returns 1 only for a larger value, so this means quantity > 0.
			// Zero lines are allowed as long as at least one line is positive.
			if(opSoPackageSkuVO.getQuantity().compareTo(0) == 1) {
				isQuantityZero = false;
				break;
			}
		}
		if(isQuantityZero){
			throw new OperationException("OP0001","新包裹至少一个sku的数量需要大于0");
		}
		OpSoPackage oldSoPackage = this.findSoPackageById(opSplitPackageVO.getPackageId());
		if(EmptyUtil.isEmpty(oldSoPackage)){
			throw new OperationException("OP0004", "匹配不到包裹信息");
		}

		// Only the four default or waiting-to-make statuses, manual or not, can be split.
		// Everything else is rejected before any lock or stock call.
		if(!oldSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT)
				&& !oldSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE)
				&& !oldSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND)
				&& !oldSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_MAKE_HAND)){
			throw new OperationException("OP0004", "只有初始状态或者待制单状态的包裹可以拆分");
		}

		OpSalesOrder salesOrder = this.findSalesOrderById(oldSoPackage.getSalesOrderId());
		if(EmptyUtil.isEmpty(salesOrder)){
			throw new OperationException("OP0004", "匹配不到订单");
		}
		// Order status must be 10 or 11. Anything else is rejected before any data changes.
		if(!salesOrder.getSalesOrderStatus().equals(10)
				&& !salesOrder.getSalesOrderStatus().equals(11)){
			throw new OperationException("OP0004", "只有待审单状态或已审单状态的订单包裹可以拆分");
		}
		List<OpSoPackageSku> oldSoPackageSkuList = this.findSoPackageSkuByPackageId(oldSoPackage.getId());
		if(CollectionUtils.isEmpty(oldSoPackageSkuList)){
			throw new OperationException("OP0004", "旧包裹下没有任何商品信息");
		}
		// There must be exactly one requested line per existing line, including zero-quantity
		// ones. For example, 3 old lines and 2 requested lines is rejected.
		if(oldSoPackageSkuList.size()!= opSplitPackageVO.getSplitPackageSkuVOList().size()){
			throw new OperationException("OP0004", "旧包裹和新包裹的商品行总数不匹配");
		}

        // The codes are collected before the split rewrites any lines, so step 6 looks up the
        // occupied quantities under the original line codes.
        List<String> originOccupyRefCodes = oldSoPackageSkuList.stream()
                .map(OpSoPackageSku::getCode)
                .collect(Collectors.toList());

        // 按包裹加锁
        String lockKey = "lock:wmsOp:splitPackage:" + opSplitPackageVO.getPackageId();
        try {
            // 1. 获取锁
            Boolean getLock = redisDistributLock.tryLock(lockKey, 1L, TimeUnit.SECONDS);
            if(!getLock) {
                log.info("获取锁失败   false");
                throw new OperationException("OP0004", "请稍后重试!");
            }

            // The release is built from the old lines before the split changes them, so it frees
            // the full pre-split occupation.
            List<SStockReleaseDTO> releaseList = new ArrayList<>();
            List<SStockOccupyDTO> occupyList = new ArrayList<>();

            // 2.先释放占用
            buildWhRelease(releaseList, oldSoPackageSkuList, WhInvOccupyVO.TYPE_SALES_OUT);

            //3.	生成一个新包裹
            OpSoPackage newSoPackage = this.splitSoPackage(oldSoPackage);

            //4.	处理原包裹单下收货人信息到新的包裹收货人信息表
            this.splitSoPackageDeliveryInfo(oldSoPackage.getId(), newSoPackage.getId());

            //5.	处理原包裹单下明细到新的包裹明细表
            List<OpSoPackageSku> newSoPackageSkuList = this.splitSoPackageSku(oldSoPackageSkuList, newSoPackage, opSplitPackageVO.getSplitPackageSkuVOList());

            // 5.1 是否组合项判断
            if (!opSplitPackageVO.getForceSplit()) {
                // A combination key is spvId when present, otherwise productId. Lines without a
                // productId are ignored. If any key is in both the old and the new package, the
                // split stops unless forceSplit is set. The caller is expected to confirm and
                // resend with forceSplit true.
                HashMap<Long, Long> map = new HashMap<>();
                for (OpSoPackageSku sku : oldSoPackageSkuList) {
                    if (sku.getProductId() != null) {
                        Long comId = sku.getSpvId() == null ? sku.getProductId() : sku.getSpvId();
                        map.put(comId, comId);
                    }
                }
                for (OpSoPackageSku sku : newSoPackageSkuList) {
                    if (sku.getProductId() != null) {
                        Long comId = sku.getSpvId() == null ? sku.getProductId() : sku.getSpvId();
                        if (map.get(comId) != null) {
                            // OperationException is unchecked, so this throw rolls back the new
                            // package, delivery rows and detail rows already written in this
                            // transaction.
                            throw new OperationException("OP0004", "组合商品，是否确定拆分？");
                        }
                    }
                }
            }

            // 6.按原包裹明细编码取占用数量map
            Map<String, Integer> occupyDTOMap = this.getOccupyDTOMapByRefCodes(originOccupyRefCodes);

            // 7.原包裹的重新占用 组装source occupy 数据
            this.buildWhOccupy(occupyList, oldSoPackageSkuList, oldSoPackage.getDispatchWarehouseCode(), WhInvOccupyVO.TYPE_SALES_OUT, occupyDTOMap);

            log.error("拆包裹 原包裹释放占用 releaseList[{}]", JSON.toJSONString(releaseList));
            log.error("拆包裹 原包裹重新占用 occupyList[{}]", JSON.toJSONString(occupyList));

            // 8.新包裹的重新占用
            this.buildWhOccupy(occupyList, newSoPackageSkuList, oldSoPackage.getDispatchWarehouseCode(), WhInvOccupyVO.TYPE_SALES_OUT, occupyDTOMap);

            log.error("拆包裹报错日志：occupyList --" + occupyList.size());
            log.error("拆包裹报错日志：releaseList --" + releaseList.size());
            // 9.先释放后占用
            if(CollectionUtils.isNotEmpty(occupyList) && CollectionUtils.isEmpty(releaseList)){
                throw new OperationException("OP0004", "占用列表不为空,释放列表为空");
            }
            if(CollectionUtils.isNotEmpty(occupyList) && CollectionUtils.isNotEmpty(releaseList)){
                // Prepares both lists before they are sent to the stock service.
                this.preOccupyAfterRelease(occupyList, releaseList);
                ServiceResp<SOccupyAfterReleaseResultVO> serviceResp = sStockService.occupyAfterRelease(occupyList, releaseList);
                // A failed stock call is raised as an exception so the package rows roll back
                // together with the stock change.
                if (serviceResp.isFailure()) {
                    throw new OperationException(serviceResp.getRespCode(), serviceResp.getRespMsg());
                }
            }
            return newSoPackage.getCode();

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Runs on every exit, including validation or stock failures inside the try block.
            redisDistributLock.unLock(lockKey);
        }
    }


    @Override
    @Transactional
    public OpSoPackage splitPackageNew(OpSplitPackageVO opSplitPackageVO) {
        return this.splitPackageNew(opSplitPackageVO, true);
    }

    /**
     * cancelFlag is only passed on to splitSoPackage. The public overloads pass true.
     */
    private OpSoPackage splitPackageNew(OpSplitPackageVO opSplitPackageVO, boolean cancelFlag){
        if(EmptyUtil.isEmpty(opSplitPackageVO.getPackageId())){
            throw new OperationException("OP0001", "packageId 参数为空");
        }

        if(CollectionUtils.isEmpty(opSplitPackageVO.getSplitPackageSkuVOList())){
            throw new OperationException("OP0001", "skuList 参数为空");
        }
        Boolean isQuantityZero = true;
        for( OpSoPackageSkuVO opSoPackageSkuVO : opSplitPackageVO.getSplitPackageSkuVOList()){
            if(opSoPackageSkuVO.getQuantity().compareTo(0) == 1) {
                isQuantityZero = false;
                break;
            }
        }
        if(isQuantityZero){
            throw new OperationException("OP0001","新包裹至少一个sku的数量需要大于0");
        }
        OpSoPackage oldSoPackage = this.findSoPackageById(opSplitPackageVO.getPackageId());
        if(EmptyUtil.isEmpty(oldSoPackage)){
            throw new OperationException("OP0004", "匹配不到包裹信息");
        }

        if(!oldSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT)
                && !oldSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE)
                && !oldSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND)
                && !oldSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_MAKE_HAND)){
            throw new OperationException("OP0004", "只有初始状态或者待制单状态的包裹可以拆分");
        }

        OpSalesOrder salesOrder = this.findSalesOrderById(oldSoPackage.getSalesOrderId());
        if(EmptyUtil.isEmpty(salesOrder)){
            throw new OperationException("OP0004", "匹配不到订单");
        }
        if(!salesOrder.getSalesOrderStatus().equals(10)
                && !salesOrder.getSalesOrderStatus().equals(11)){
            throw new OperationException("OP0004", "只有待审单状态或已审单状态的订单包裹可以拆分");
        }
        List<OpSoPackageSku> oldSoPackageSkuList = this.findSoPackageSkuByPackageId(oldSoPackage.getId());
        if(CollectionUtils.isEmpty(oldSoPackageSkuList)){
            throw new OperationException("OP0004", "旧包裹下没有任何商品信息");
        }
        if(oldSoPackageSkuList.size()!= opSplitPackageVO.getSplitPackageSkuVOList().size()){
            throw new OperationException("OP0004", "旧包裹和新包裹的商品行总数不匹配");
        }

        List<String> originOccupyRefCodes = oldSoPackageSkuList.stream()
                .map(OpSoPackageSku::getCode)
                .collect(Collectors.toList());

        // 按包裹加锁
        String lockKey = "lock:wmsOp:splitPackage:" + opSplitPackageVO.getPackageId();
        log.info("拆包裹ockKey：{}", lockKey);
        try {
            // 1. 获取锁
            Boolean getLock = redisDistributLock.tryLock(lockKey, 1L, TimeUnit.SECONDS);
            if(!getLock) {
                log.info("获取锁失败   false");
                throw new OperationException("OP0004", "请稍后重试!");
            }

            List<SStockReleaseDTO> releaseList = new ArrayList<>();
            List<SStockOccupyDTO> occupyList = new ArrayList<>();

            // 2.先释放占用
            buildWhRelease(releaseList, oldSoPackageSkuList, WhInvOccupyVO.TYPE_SALES_OUT);

            //3.	生成一个新包裹
            OpSoPackage newSoPackage = this.splitSoPackage(oldSoPackage, cancelFlag);

            //4.	处理原包裹单下收货人信息到新的包裹收货人信息表
            this.splitSoPackageDeliveryInfo(oldSoPackage.getId(), newSoPackage.getId());

            //5.	处理原包裹单下明细到新的包裹明细表
            List<OpSoPackageSku> newSoPackageSkuList = this.splitSoPackageSku(oldSoPackageSkuList, newSoPackage, opSplitPackageVO.getSplitPackageSkuVOList());
            // 5.1 是否组合项判断
            if (!opSplitPackageVO.getForceSplit()) {
                HashMap<Long, Long> map = new HashMap<>();
                for (OpSoPackageSku sku : oldSoPackageSkuList) {
                    if (sku.getProductId() != null) {
                        Long comId = sku.getSpvId() == null ? sku.getProductId() : sku.getSpvId();
                        map.put(comId, comId);
                    }
                }
                for (OpSoPackageSku sku : newSoPackageSkuList) {
                    if (sku.getProductId() != null) {
                        Long comId = sku.getSpvId() == null ? sku.getProductId() : sku.getSpvId();
                        if (map.get(comId) != null) {
                            throw new OperationException("OP0004", "组合商品，是否确定拆分？");
                        }
                    }
                }
            }

            // 6.按原包裹明细编码取占用数量map
            Map<String, Integer> occupyDTOMap = this.getOccupyDTOMapByRefCodes(originOccupyRefCodes);

            // 7.原包裹的重新占用 组装source occupy 数据
            this.buildWhOccupy(occupyList, oldSoPackageSkuList, oldSoPackage.getDispatchWarehouseCode(), WhInvOccupyVO.TYPE_SALES_OUT, occupyDTOMap);

            log.error("拆包裹报错日志：occupyList --" + occupyList.size());
            log.error("拆包裹报错日志：releaseList --" + releaseList.size());
            // 8.新包裹的重新占用
            this.buildWhOccupy(occupyList, newSoPackageSkuList, oldSoPackage.getDispatchWarehouseCode(), WhInvOccupyVO.TYPE_SALES_OUT, occupyDTOMap);

            log.error("拆包裹报错日志：occupyList --" + occupyList.size());
            log.error("拆包裹报错日志：releaseList --" + releaseList.size());
            // 9.先释放后占用
            if(CollectionUtils.isNotEmpty(occupyList) && CollectionUtils.isEmpty(releaseList)){
                throw new OperationException("OP0004", "占用列表不为空,释放列表为空");
            }
            if(CollectionUtils.isNotEmpty(occupyList) && CollectionUtils.isNotEmpty(releaseList)){
                log.info("拆包裹占用list：{}， 释放list：{}", JSON.toJSONString(occupyList), JSON.toJSONString(releaseList));
                this.preOccupyAfterRelease(occupyList, releaseList);
                ServiceResp<SOccupyAfterReleaseResultVO> serviceResp = sStockService.occupyAfterRelease(occupyList, releaseList);
                if (serviceResp.isFailure()) {
                    throw new OperationException(serviceResp.getRespCode(), serviceResp.getRespMsg());
                }
            }
            return newSoPackage;

        } catch (Exception e) {
            throw e;
        } finally {
            redisDistributLock.unLock(lockKey);
        }
    }

    @Override
    @Transactional
    public List<OpSoPackageVO> splitPackageNew(List<OpSplitPackageVO> opSplitPackageList) {
        return this.splitPackageNew(opSplitPackageList, true);
    }

    @Override
    @Transactional
    public List<OpSoPackageVO> splitPackageNew(List<OpSplitPackageVO> opSplitPackageList, boolean cancelFlag) {
        List<OpSoPackageVO> list = new ArrayList<OpSoPackageVO>();
        // Packages are split one after another in the caller's single transaction. Each split
        // takes its own lock, but a failure in a later package rolls back the earlier ones.
        for (OpSplitPackageVO splitPackage : opSplitPackageList) {
            // 去掉原包裹中没有数量且传入数量为0的sku行
            this.fixOpSplitPackageList(splitPackage);
            OpSoPackage soPackage = this.splitPackageNew(splitPackage, cancelFlag);
            try {
                // Adds one second per package, so 5 packages take at least 5 seconds. An interrupt
                // is only printed, and the loop continues with the interrupt flag cleared.
                Thread.sleep(1000 * 1L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The VO combines the new package with the warehouses requested for it and the code of
            // the package it was split from.
            OpSoPackageVO vo = (OpSoPackageVO) BeanUtil.buildFrom(soPackage, OpSoPackageVO.class);
            vo.setPhysicalWarehouseCode(splitPackage.getExpectPhysicalWarehouseCode());
            vo.setExpectWarehouseCode(splitPackage.getExpectWarehouseCode());
            vo.setSplitFromPackageCode(splitPackage.getPackageCode());
            list.add(vo);
        }
        return list;
    }

    @Override
    @Transactional
    public List<OpSoPackageVO> splitPackageNewForShortage(List<OpSplitPackageVO> opSplitPackageList, boolean cancelFlag) {

        List<OpSoPackageVO> list = new ArrayList<OpSoPackageVO>();
        for (OpSplitPackageVO splitPackage : opSplitPackageList) {
            // 去掉原包裹中没有数量且传入数量为0的sku行
            this.fixOpSplitPackageList(splitPackage);

            // Same as the list overload, except the VO is built before the pause.
            OpSoPackage soPackage = this.splitPackageNew(splitPackage, cancelFlag);
            OpSoPackageVO vo = (OpSoPackageVO) BeanUtil.buildFrom(soPackage, OpSoPackageVO.class);
            vo.setPhysicalWarehouseCode(splitPackage.getExpectPhysicalWarehouseCode());
            vo.setExpectWarehouseCode(splitPackage.getExpectWarehouseCode());
            // 保留被拆分的包裹号
            vo.setSplitFromPackageCode(splitPackage.getPackageCode());
            list.add(vo);

            try {
                Thread.sleep(1000 * 1L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
        return list;
    }

    /**
     * 过滤拆分sku行：原包裹中有数量的sku保留，其余只保留传入数量大于0的行
     */
    private void fixOpSplitPackageList(OpSplitPackageVO opSplitPackageVO) {
        List<OpSoPackageSku> oldSoPackageSkuList = this.findSoPackageSkuByPackageId(opSplitPackageVO.getPackageId());
        // Sums positive quantities per skuCode, so SKUs whose lines are all zero have no entry.
        Map<String, Integer> skuQtMap = oldSoPackageSkuList.stream().filter(packageSku ->
                packageSku.getQuantity() > 0
        ).collect(Collectors.groupingBy(OpSoPackageSku::getSkuCode, Collectors.summingInt(OpSoPackageSku::getQuantity)));

        List<OpSoPackageSkuVO> splitPackageList = opSplitPackageVO.getSplitPackageSkuVOList();

        splitPackageList = splitPackageList.stream().filter(splitPackageSku -> {
            Integer souceQuantity = skuQtMap.get(splitPackageSku.getSkuCode());
            if (souceQuantity == null || souceQuantity == 0) {
                return splitPackageSku.getQuantity() > 0 ? true : false;
            }
            return true;
        }).collect(Collectors.toList());
        // The filtered list replaces the request's list, so the line-count check during the split
        // compares against this reduced list.
        opSplitPackageVO.setSplitPackageSkuVOList(splitPackageList);
    }

    /**
     * Uses cancelFlag true, the same default as the public single-package overload.
     */
    private OpSoPackage splitSoPackage(OpSoPackage oldSoPackage) {
        return this.splitSoPackage(oldSoPackage, true);
    }
}
