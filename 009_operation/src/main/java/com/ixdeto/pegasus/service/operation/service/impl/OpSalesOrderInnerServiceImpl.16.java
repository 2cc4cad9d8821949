package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.kit.redis.lock.RedisDistributLock;
import com.ixdeto.pegasus.service.operation.cond.OpDispatchBillPackRefCond;
import com.ixdeto.pegasus.service.operation.dao.OpJitPackageOccupyMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpJitPackageOccupy;
import com.ixdeto.pegasus.service.operation.model.OpJitPackageOccupyExample;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.service.OpDispatchBillService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.WhStockService;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSplitPackageVO;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SOccupyAfterReleaseResultVO;
import com.ixdeto.wms.vo.WhInvOccupyVO;
import com.ixdeto.wms.vo.WhInvVO;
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

@Service(value = "OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {

    private static final Logger log = LoggerFactory.getLogger(OpSalesOrderInnerServiceImpl.class);

    private static WhStockService whStockServiceStatic;

    @Autowired
    private OpSoPackageMapper opSoPackageMapper;

    @Autowired
    private OpJitPackageOccupyMapper opJitPackageOccupyMapper;

    @Autowired
    private RedisDistributLock redisDistributLock;

    @Autowired
    private SStockService sStockService;

    @Autowired
    private WhStockService whStockService;

    @Autowired
    private OpDispatchBillService opDispatchBillService;

    @Override
    @Transactional
    public Boolean modifyPackageDispatchWarehouse(long packageId, String dispatchWarehouseCode) {
        if (EmptyUtil.isEmpty(packageId) || EmptyUtil.isEmpty(dispatchWarehouseCode)) {
            throw new OperationException("OP0001", "参数异常");
        }

        OpSoPackage opSoPackage = findSoPackageById(packageId);
        if (EmptyUtil.isEmpty(opSoPackage)) {
            throw new OperationException("OP0004", "匹配不到包裹信息");
        }

        // Only the four pre-making statuses may change warehouse. Any other status is rejected
        // before anything is written.
        if (!opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT) &&
                !opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE) &&
                !opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND) &&
                !opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_MAKE_HAND)) {
            throw new OperationException("OP0004", "只有初始状态或待制单状态的包裹可以修改配送仓库");
        }

        // The package must already have a dispatch warehouse, and the new code must differ from
        // it. An empty current code is refused with the same "duplicate" message.
        if (EmptyUtil.isEmpty(opSoPackage.getDispatchWarehouseCode()) || opSoPackage.getDispatchWarehouseCode().equals(dispatchWarehouseCode)) {
            throw new OperationException("OP0004", "配送仓库重复,无需修改");
        }

        OpSoPackage update = new OpSoPackage();
        update.setId(opSoPackage.getId());
        update.setDispatchWarehouseCode(dispatchWarehouseCode);

        // The selective update writes only the warehouse code. The other columns of the package
        // row are left untouched.
        Boolean result = opSoPackageMapper.updateByPrimaryKeySelective(update) != 0;
        if(result){
            //让拣货单信息失效
            OpDispatchBillPackRefCond cond = new OpDispatchBillPackRefCond();
            cond.setPackageCode(opSoPackage.getCode());
            // Pick-list references for this package are cancelled before the stock check below. A
            // later throw therefore comes after this call has already been made.
            opDispatchBillService.cancelOpDispatchBillPackRefByCond(cond);

            List<OpSoPackageSku> opSoPackageSkuList = findSoPackageSkuByPackageId(packageId);
            if(CollectionUtils.isEmpty(opSoPackageSkuList)){
                throw new OperationException("OP0004", "该包裹下没有商品信息");
            }

            //检查库存
            for (OpSoPackageSku sku : opSoPackageSkuList) {
                WhInvVO whInvVO = whStockService.findCanUseQttBySkuCodeAndWarehouseCode(sku.getSkuCode(), dispatchWarehouseCode);

                //JIT此处略过
                if(sku.getIsJit() != 1) {
                    // Stock is checked against the new warehouse per line, not summed per SKU. Two
                    // lines of the same SKU with 3 and 2 each pass against an available 4.
                    if (whInvVO.getCanUseInv() < sku.getQuantity()) {
                        throw new OperationException("OP0006", "库存不足（" + whInvVO.getCanUseInv() + "<" + sku.getQuantity() + "）。" + " SKU编码 : " + sku.getSkuCode() + " , 仓库编码 : " + dispatchWarehouseCode);
                    }
                }
            }

            List<SStockOccupyDTO> occupyList = new ArrayList<>();
            List<SStockReleaseDTO> releaseList = new ArrayList<>();
            OpSalesOrder salesOrder = findSalesOrderById(opSoPackage.getSalesOrderId());
            // The new warehouse is occupied and the old occupation released under the type derived
            // from the order. Passing null means no existing occupation totals are supplied.
            buildWhOccupy(occupyList, opSoPackageSkuList, dispatchWarehouseCode, convertOccupyType(salesOrder.getSalesOrderType()),null);
            buildWhRelease(releaseList, opSoPackageSkuList, convertOccupyType(salesOrder.getSalesOrderType()));
            preOccupyAfterRelease(occupyList, releaseList);
            // Release and occupy go to the stock service in one call. A failure response is
            // rethrown with the service's own code and message.
            ServiceResp<SOccupyAfterReleaseResultVO> serviceResp = sStockService.occupyAfterRelease(occupyList, releaseList);

            if (serviceResp.isFailure()) {
                throw new OperationException(serviceResp.getRespCode(),serviceResp.getRespMsg());
            }

            // A failing JIT release is only logged and does not abort the change. The local JIT
            // occupy rows below are deleted either way.
            try {
                whStockService.releaseJitPackageOccupy(opSoPackage.getCode());
            } catch (Exception e) {
                log.error("jit release cause error");
            }

            OpJitPackageOccupyExample example = new OpJitPackageOccupyExample();
            example.createCriteria().andPackageCodeEqualTo(opSoPackage.getCode());
            List<OpJitPackageOccupy> opJitPackageOccupyList = opJitPackageOccupyMapper.selectByExample(example);
            if(opJitPackageOccupyList != null && opJitPackageOccupyList.size() >0){
                for(OpJitPackageOccupy opJitPackageOccupy: opJitPackageOccupyList){
                    opJitPackageOccupyMapper.deleteByPrimaryKey(opJitPackageOccupy.getId());
                }
            }
            return result;
        }
        else{
            throw new OperationException("OP0004", "修改配送仓库失败");
        }
    }


    @Override
    @Transactional
    public Boolean splitPackage(OpSplitPackageVO opSplitPackageVO) {
        // The package id and a non-empty line list are required before any lookup.
        if(EmptyUtil.isEmpty(opSplitPackageVO.getPackageId())){
            throw new OperationException("OP0001", "packageId 参数为空");
        }
        if(CollectionUtils.isEmpty(opSplitPackageVO.getSplitPackageSkuVOList())){
            throw new OperationException("OP0001", "skuList 参数为空");
        }
        //数量为0不允许提交
        Boolean isQuantityZero=true;
        for(OpSoPackageSkuVO opSoPackageSkuVO :opSplitPackageVO.getSplitPackageSkuVOList()){
            // compareTo(0)==1 means quantity greater than 0. The split is refused only when every
            // line is 0, so some lines may still carry 0.
            if(opSoPackageSkuVO.getQuantity().compareTo(0)==1){
                isQuantityZero=false;
                break;
            }
        }
        if(isQuantityZero){
            throw new OperationException("OP0001", "新包裹至少一个sku的数量需要大于0");
        }
        OpSoPackage oldSoPackage =  findSoPackageById(opSplitPackageVO.getPackageId());
        if(EmptyUtil.isEmpty(oldSoPackage)){
            throw new OperationException("OP0004", "匹配不到包裹信息");
        }
        if(!oldSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT) &&
                !oldSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE) &&
                !oldSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND) &&
                !oldSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_MAKE_HAND)){
            throw new OperationException("OP0004", "只有初始状态或者待制单状态的包裹可以拆分");
        }
        OpSalesOrder salesOrder = findSalesOrderById(oldSoPackage.getSalesOrderId());
        if(EmptyUtil.isEmpty(salesOrder)){
            throw new OperationException("OP0004", "匹配不到订单");
        }
        // Only orders in status 10 or 11 may have packages split.
        if(!salesOrder.getSalesOrderStatus().equals(10) && !salesOrder.getSalesOrderStatus().equals(11)){
            throw new OperationException("OP0004", "只有待审单状态或已审单状态的订单包裹可以拆分");
        }
        List<OpSoPackageSku> oldSoPackageSkuList = findSoPackageSkuByPackageId(oldSoPackage.getId());

        if(CollectionUtils.isEmpty(oldSoPackageSkuList)){
            throw new OperationException("OP0004", "旧包裹下没有任何商品信息");
        }

        // The request must hold exactly one entry per line of the old package.
        if(oldSoPackageSkuList.size() != opSplitPackageVO.getSplitPackageSkuVOList().size()){
            throw new OperationException("OP0004", "旧包裹和新包裹的商品行总数不匹配");
        }

        // Old line codes are taken before the split. They are the reference codes under which the
        // current occupations are looked up.
        List<String> originOccupyRefCodes = oldSoPackageSkuList.stream().map(OpSoPackageSku::getCode).collect(Collectors.toList());


        // The lock is per package, so concurrent splits of different packages do not block each
        // other. A caller that misses the lock is asked to retry.
        String lockKey = "lock:wmsOp:splitPackage:" + opSplitPackageVO.getPackageId();
        try {
            Boolean getLock = redisDistributLock.tryLock(lockKey, 1L, TimeUnit.SECONDS);
            if (!getLock) {
                log.info("获取锁失败   false");
                throw new OperationException("OP0004", "请稍后重试!");
            }

            List<SStockReleaseDTO> releaseList = new ArrayList<>();
            List<SStockOccupyDTO> occupyList = new ArrayList<>();
            // The release is built from the old lines before they are split. Splitting always uses
            // TYPE_SALES_OUT, unlike the warehouse change, which derives the type from the order.
            buildWhRelease(releaseList, oldSoPackageSkuList, WhInvOccupyVO.TYPE_SALES_OUT);
            OpSoPackage newSoPackage = splitSoPackage(oldSoPackage);
            splitSoPackageDeliveryInfo(oldSoPackage.getId(), newSoPackage.getId());
            List<OpSoPackageSku> newSoPackageSkuList = splitSoPackageSku(oldSoPackageSkuList, newSoPackage, opSplitPackageVO.getSplitPackageSkuVOList());
            // Unless forced, a product key present in both the old and the new lines aborts with a
            // confirmation prompt. The key is spvId when set, otherwise productId, and lines
            // without productId are ignored.
            if (!opSplitPackageVO.getForceSplit()) {
                HashMap<Long,Long> map=new HashMap<>();
                for (OpSoPackageSku sku : oldSoPackageSkuList) {
                    if(sku.getProductId() != null) {
                        Long comId = sku.getSpvId() == null ? sku.getProductId() : sku.getSpvId();
                        map.put(comId, comId);
                    }
                }

                for (OpSoPackageSku sku : newSoPackageSkuList) {
                    if(sku.getProductId() != null) {
                        Long comId = sku.getSpvId() == null ? sku.getProductId() : sku.getSpvId();
                        if (map.get(comId) != null) {
                            throw new OperationException("OP0004", "组合商品，是否确定拆分？");
                        }
                    }
                }
            }

            // Existing occupation totals are keyed by warehouse code plus SKU code. The map is
            // null when nothing is recorded.
            Map<String, Integer> occupyDTOMap = getOccupyDTOMapByRefCodes(originOccupyRefCodes);

            // Both the remaining old lines and the new lines are occupied in the old package's
            // warehouse. The new package keeps that warehouse.
            buildWhOccupy(occupyList, oldSoPackageSkuList, oldSoPackage.getDispatchWarehouseCode(), WhInvOccupyVO.TYPE_SALES_OUT, occupyDTOMap);
            log.error("拆包裹 原sku日志：occupyList[{}], releaseList[{}]", occupyList.size(), releaseList.size());
            buildWhOccupy(occupyList, newSoPackageSkuList, oldSoPackage.getDispatchWarehouseCode(), WhInvOccupyVO.TYPE_SALES_OUT, occupyDTOMap);
            log.error("拆包裹 新sku日志：occupyList[{}], releaseList[{}]", occupyList.size(), releaseList.size());
            // Occupying with nothing to release is refused. When both lists are empty, no stock
            // call is made and the split still returns true.
            if (CollectionUtils.isNotEmpty(occupyList) && CollectionUtils.isEmpty(releaseList)) {
                throw new OperationException("OP0004", "占用列表不为空,释放列表为空");
            }

            if (CollectionUtils.isNotEmpty(occupyList) && CollectionUtils.isNotEmpty(releaseList)) {
                preOccupyAfterRelease(occupyList, releaseList);
                ServiceResp<SOccupyAfterReleaseResultVO> serviceResp = sStockService.occupyAfterRelease(occupyList, releaseList);

                if (serviceResp.isFailure()) {
                    throw new OperationException(serviceResp.getRespCode(), serviceResp.getRespMsg());
                }
            }

        }catch (Exception e){
            throw e;
        }finally {
            redisDistributLock.unLock(lockKey);
        }

        return true;
    }

    private Map<String,Integer> getOccupyDTOMapByPackSkus(List<OpSoPackageSku> oldSoPackageSkuList) {

        // Package line codes serve as the occupation reference codes.
        List<String> packageSkuCodes = oldSoPackageSkuList.stream().map(OpSoPackageSku::getCode).collect(Collectors.toList());

        return getOccupyDTOMapByRefCodes(packageSkuCodes);

    }

    private Map<String,Integer> getOccupyDTOMapByRefCodes(List<String> packageSkuCodes) {
        // Returns null rather than an empty map when no occupation exists.
        List<WhInvOccupyVO> occupyRecordVOs = whStockServiceStatic.getWhInvOccupy(packageSkuCodes);
        if (CollectionUtils.isEmpty(occupyRecordVOs)) {
            return null;
        }
        // Quantities are summed per warehouse+SKU key. Records for W1/S2 with 3 and 2 give "W1S2"
        // → 5.
        return occupyRecordVOs.stream().collect(Collectors.groupingBy(v->v.getWarehouseCode()+v.getSkuCode(),
                Collectors.summingInt(WhInvOccupyVO::getQuantity)));
    }

}
