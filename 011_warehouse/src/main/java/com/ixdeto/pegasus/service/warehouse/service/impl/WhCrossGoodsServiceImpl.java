/*
 * Records and approves cross-goods applications, which move a quantity of stock from a source SKU
 * to a target SKU inside one logical warehouse. Saving uses one insert-or-update path, and
 * approval reuses it. Then, for a qualifying status change, approval checks usable inventory,
 * writes a paired out/in inventory record under one command code, and applies both quantities to
 * the physical warehouse's SKU stock. Batch approval runs each id through the single approval
 * inside the transaction that batchUpdate opens. Listing counts first and selects only when the
 * count is non-zero.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.google.common.collect.Lists;
import com.ixdeto.common.utils.NumberUtil;
import com.ixdeto.common.validation.Validation;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsHouseShelvesCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhCrossGoodsMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhCrossGoods;
import com.ixdeto.pegasus.service.warehouse.model.WhInvRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhPhysicalWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhWarehouse;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.service.WhCrossGoodsService;
import com.ixdeto.pegasus.service.warehouse.service.WhInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhInvService;
import com.ixdeto.pegasus.service.warehouse.service.WhTakeStockService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsHouseShelvesService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuStockService;
import com.ixdeto.pegasus.service.warehouse.vo.WhCrossGoodsCondVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhCrossGoodsVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhPhysicalWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsHouseShelvesVO;
import com.ixdeto.pegasus.util.comm.DateUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import page.Pagination;

@Service
public class WhCrossGoodsServiceImpl implements WhCrossGoodsService{
    
    @Autowired
    private WhCrossGoodsMapper whCrossGoodsMapper;
    
    @Autowired
    private WhInfoService whInfoService;
    
    @Autowired
    private WhInvService whInvService;
    
    @Autowired
    private WhCommandService whCommandService;
    
    @Autowired
    private WhWmsSkuStockService whWmsSkuStockService;
    @Autowired
    private WhWmsHouseShelvesService whWmsHouseShelvesService;
    
    @Autowired
    private WhTakeStockService whTakeStockService;
    
    /**
     * A null id means a new row, so it is inserted; otherwise the stored row is updated
     * selectively. The result is true when at least one row was affected.
     */
    @Override
    public Boolean addOrEditCrossGoodsApply(WhCrossGoods whCrossGoods) {
        if(null == whCrossGoods.getId()) {
            return whCrossGoodsMapper.insert(whCrossGoods) > 0;
        }
        // The selective update leaves unset fields as stored, which lets batchUpdate send an
        // object holding only id, status, remark and operator.
        return whCrossGoodsMapper.updateByPrimaryKeySelective(whCrossGoods) > 0;
    }
    
    @Transactional
    @Override
    public Boolean approveCrossGoodsApply(WhCrossGoods whCrossGoods) throws Exception {
        // Status must be non-null. Status 3 only saves the record; any other status also moves
        // stock from the source SKU to the target SKU, unless the stored record already had it.
        Integer priorStatus = null;
        // The stored status must be read before saving, because afterwards it would equal the new
        // status and the comparison below could never detect a repeat. Example: stored status 2
        // and requested status 2 means no second stock move.
        if(null != whCrossGoods.getId()) {
            WhCrossGoodsCondVO priorCond = new WhCrossGoodsCondVO();
            priorCond.setId(whCrossGoods.getId().longValue());
            List<WhCrossGoodsVO> priorList = whCrossGoodsMapper.selectByCond(priorCond);
            if(!CollectionUtils.isEmpty(priorList)) {
                priorStatus = priorList.get(0).getStatus();
            }
        }
        Boolean addOrEditFlag = addOrEditCrossGoodsApply(whCrossGoods);
        // A null priorStatus (new record or no stored row) never equals the new status, so any
        // status other than 3 then moves stock.
        if(addOrEditFlag && !whCrossGoods.getStatus().equals(3) && !whCrossGoods.getStatus().equals(priorStatus)) {
            // Reloads the full record, since the argument may carry only the fields set by
            // batchUpdate.
            WhCrossGoodsVO whCrossGoodsVO = detailCrossGoods(whCrossGoods.getId().longValue());
            // copyProperties overwrites every matching property with the stored values, including
            // the approver. The incoming approver id is therefore saved here and restored
            // afterwards, so both inventory records carry the current approver.
            Integer approveOpId = whCrossGoods.getApproveOperatorId();
            BeanUtils.copyProperties(whCrossGoodsVO, whCrossGoods);
            whCrossGoods.setApproveOperatorId(approveOpId);
            
            //校验逻辑仓 SKU数量
            WhInvVO whInvVO = this.whInvService.findCanUseQttBySkuCodeAndWarehouseCode(whCrossGoodsVO.getSourceSkuCode(),
                    whCrossGoodsVO.getWarehouseCode());
            // Compares usable inventory in the logical warehouse with the amount before anything
            // is written. Example: usable 5 and amount 8 throws CO0001, and no record is created.
            if(whInvVO.getCanUseInv() < whCrossGoodsVO.getAmount().intValue()) {
                throw new WarehouseException("CO0001","逻辑仓["+ whCrossGoodsVO.getWarehouseName() +"]中 SKU["+ whCrossGoodsVO.getSourceSkuCode() +"]数量不足,"+ whInvVO.getCanUseInv() + "<" + whCrossGoodsVO.getAmount());
            }
            //生成 逻辑仓 出库 流水
            WhInvRcd outWhInvRcd = new WhInvRcd();
            outWhInvRcd.setWarehouseCode(whCrossGoods.getWarehouseCode());
            // Outbound is stored as a negative quantity. With amount 8, the source SKU gets -8 and
            // the target SKU gets +8 in the same logical warehouse, so the warehouse total is
            // unchanged.
            outWhInvRcd.setQuantity(0-whCrossGoods.getAmount());
            outWhInvRcd.setInOutType(WhCommand.TYPE_CROSSGOODS_OUT);
            // Both records share this command code, which ties them to the application id.
            outWhInvRcd.setCommandCode("CROSSGOODS_ID_" + whCrossGoods.getId().toString());
            outWhInvRcd.setSkuCode(whCrossGoods.getSourceSkuCode());
            outWhInvRcd.setSubmitTime(DateUtil.getNow());
            outWhInvRcd.setMemo(whCrossGoodsVO.getApplyRemark());
            outWhInvRcd.setSubmitUserId(whCrossGoods.getApproveOperatorId().longValue());
            //生成 逻辑仓 进库 流水
            WhInvRcd inWhInvRcd = new WhInvRcd();
            inWhInvRcd.setWarehouseCode(whCrossGoods.getWarehouseCode());
            inWhInvRcd.setQuantity(whCrossGoods.getAmount());
            inWhInvRcd.setInOutType(WhCommand.TYPE_CROSSGOODS_IN);
            inWhInvRcd.setCommandCode("CROSSGOODS_ID_" + whCrossGoods.getId().toString());
            inWhInvRcd.setSkuCode(whCrossGoods.getTargetSkuCode());
            inWhInvRcd.setSubmitTime(DateUtil.getNow());
            inWhInvRcd.setMemo(whCrossGoodsVO.getApplyRemark());
            inWhInvRcd.setSubmitUserId(whCrossGoods.getApproveOperatorId().longValue());
            //批量插入
            List<WhInvRcd> lists = Lists.newArrayList();
            lists.add(outWhInvRcd);
            lists.add(inWhInvRcd);
            // Both records are written in one batch before the physical stock is touched.
            whInvService.batchRecord(lists);

            //更新 物理仓 进出库
            Map<String,WhWarehouse> whMap = new HashMap<String,WhWarehouse>();
            WhWarehouse whWarehouse = whInfoService.findWarehouseByCode(whCrossGoods.getWarehouseCode());
            whMap.put(whCrossGoods.getWarehouseCode(), whWarehouse);
            
            // Resolves the one non-WMS physical warehouse behind the logical warehouse, or throws
            // if there is none or more than one.
            WhPhysicalWarehouse physicalWarehouse = this.findPhysicalByWarehouseCode(whCrossGoods.getWarehouseCode());

            for (WhInvRcd invRcd : lists) {
                WhWarehouse wh = whMap.get(invRcd.getWarehouseCode());
                // The SKU status comes from the logical warehouse's commodity status, so both
                // records update stock under the same status.
                Integer skuStatus = whCommandService.getSkuStatusByWarehouseType(wh.getCommodityStatus());

                // Applies -amount to the source SKU and +amount to the target SKU in the physical
                // warehouse, passing the application id as the reference.
                whWmsSkuStockService.updatePhyWhSkuStock(physicalWarehouse.getCode(), invRcd.getSkuCode(),
                        skuStatus, invRcd.getQuantity(), invRcd.getInOutType(), whCrossGoodsVO.getId().toString(),
                        invRcd.getSubmitUserId(), invRcd.getMemo());
            }
        }
        // Reports only whether the save succeeded; it is true even when no stock was moved.
        return addOrEditFlag;
    }

    @Override
    public Pagination<WhCrossGoodsVO> listCrossGoods(WhCrossGoodsCondVO cond) {
        // Both the total count and the selection use the same condition, so the page's record
        // count matches the filtered rows.
        Pagination<WhCrossGoodsVO> page = new Pagination<WhCrossGoodsVO>(cond.getCurrpage(), cond.getPagenum());
        
        int count = whCrossGoodsMapper.countByCond(cond);
        page.setRecord(count);
        
        // A zero or null count returns null instead of an empty page, and so does an empty
        // selection below; callers must handle null.
        if (NumberUtil.isNullOrZero(count)) return null;
        
        List<WhCrossGoodsVO> applyVOList = whCrossGoodsMapper.selectByCond(cond);
        if (CollectionUtils.isEmpty(applyVOList)) {
            return null;
        }
        page.setResultList(applyVOList);
        
        return page;
    }

    @Override
    public WhCrossGoodsVO detailCrossGoods(Long id) {
        WhCrossGoodsCondVO crossGoodsCondVO = new WhCrossGoodsCondVO();
        crossGoodsCondVO.setId(id);
        // Throws IndexOutOfBoundsException when no record matches the id.
        return whCrossGoodsMapper.selectByCond(crossGoodsCondVO).get(0);
    }

    @Transactional
    @Override
    public Integer batchUpdate(List<Long> ids, Integer status, Long operatorId, String approveRemark) throws Exception {
        // Counts the ids whose save succeeded, whether or not stock moved.
        Integer res = 0;
        for (Long id : ids) {
            WhCrossGoods whCrossGoods = new WhCrossGoods();
            // Ids and operator ids are narrowed to int, so values above Integer.MAX_VALUE wrap.
            whCrossGoods.setId(id.intValue());
            whCrossGoods.setStatus(status);
            whCrossGoods.setApproveRemark(approveRemark);
            whCrossGoods.setApproveOperatorId(operatorId.intValue());
            // Called on this instance directly, so the approval runs inside batchUpdate's
            // transaction rather than opening its own.
            if (approveCrossGoodsApply(whCrossGoods)) {
                res++;
            }
        }
        return res;
    }
    
    /**
     * 通过物理仓编码，商品状态查找唯一库位信息
     * 
     * @param physicalWarehouseCode
     * @param skuStatus
     * @return
     */
    private WhWmsHouseShelvesVO getWhWmsHouseShelves(String physicalWarehouseCode, Integer skuStatus) {
        WhWmsHouseShelvesCond cond = new WhWmsHouseShelvesCond();
        cond.setPhysicalWarehouseCode(physicalWarehouseCode);
        cond.setSkuStatus(skuStatus);
        // Requires exactly one shelf for the physical warehouse and SKU status; none or several
        // throws WH0001.
        List<WhWmsHouseShelvesVO> whWmsHouseShelvesList = whWmsHouseShelvesService.getHouseShelvesByCond(cond);
        if (CollectionUtils.isEmpty(whWmsHouseShelvesList)) {
            throw new WarehouseException("WH0001", "物理仓[" + cond.getPhysicalWarehouseCode() + "],SKU["
                    + cond.getSkuCode() + "],SKU状态["
                    + WhWarehouseVO.COMMODITY_STATUS_DETAIL_MAP.get(cond.getSkuStatus()) + "],库位不存在!");
        }
        if (whWmsHouseShelvesList.size() > 1) {
            throw new WarehouseException("WH0001", "物理仓[" + cond.getPhysicalWarehouseCode() + "],SKU["
                    + cond.getSkuCode() + "],SKU状态["
                    + WhWarehouseVO.COMMODITY_STATUS_DETAIL_MAP.get(cond.getSkuStatus()) + "],查询有多个库位!");
        }

        return whWmsHouseShelvesList.get(0);
    }
    
    /**
     * 查找逻辑仓对应的物理仓
     * 
     * @param warehouseCode
     * @return
     */
    private WhPhysicalWarehouseVO findPhysicalByWarehouseCode(String warehouseCode) {
        Validation.paramNotNull(warehouseCode, "逻辑仓编码为空");
        List<WhPhysicalWarehouseVO> physicalWarehouseVOs = whInfoService
                .findPhysicalWarehouseByWarehouseCode(warehouseCode);
        // Removes WMS-type physical warehouses from the returned list in place, so the list must
        // support removal. Example: one WMS and one other entry leaves the other entry, which is
        // returned.
        Iterator<WhPhysicalWarehouseVO> iter = physicalWarehouseVOs.iterator();
        while(iter.hasNext()) {
            WhPhysicalWarehouseVO whPhysicalWarehouseVO = iter.next();
            if(whPhysicalWarehouseVO.getWarehouseType().equals(WhPhysicalWarehouseVO.WAREHOUSE_TYPE_WH_WMS)) {
                iter.remove();
            }
        }
        if (CollectionUtils.isEmpty(physicalWarehouseVOs)) {
            throw new WarehouseException("WH0103", "逻辑仓[" + warehouseCode + "]在逻辑仓分组中找不到对应的物理仓，操作失败");
        }
        if (physicalWarehouseVOs.size() > 1) {
            throw new WarehouseException("WH0001", "逻辑仓[" + warehouseCode + "]对应的物理仓有多个，操作失败");
        }

        return physicalWarehouseVOs.get(0);
    }

}
