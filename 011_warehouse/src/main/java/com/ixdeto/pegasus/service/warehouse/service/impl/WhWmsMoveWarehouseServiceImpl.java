/*
 * Moves the stock listed in a spreadsheet from shelves in one fixed physical warehouse to shelves
 * in another, building everything in memory before one hand-off for saving. moveStock upper-cases
 * the rows and checks that each source shelf exists in the old warehouse and each target shelf in
 * the new one. It then builds a move object whose stock lines feed two builders: one groups
 * quantities into finished transfer orders per goods status, the other writes paired outbound and
 * inbound stock records. The operator id must be set on the move object before both builders run,
 * and the process service receives the filled object last.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcdSku;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhPhysicalWarehouseRelateWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsHouseShelves;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuStock;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuStockRecord;
import com.ixdeto.pegasus.service.warehouse.service.WhInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsHouseShelvesService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsMoveWarehouseProcessService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsMoveWarehouseService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuStockService;
import com.ixdeto.pegasus.service.warehouse.vo.WhPhysicalWarehouseRelateWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveHouseShelvesExcelVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveHouseSkuStockVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveHouseStockVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockVO;
import com.ixdeto.pegasus.util.comm.DateUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.comm.NullUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("whWmsMoveWarehouseService")
public class WhWmsMoveWarehouseServiceImpl implements WhWmsMoveWarehouseService{

    @Autowired
    private WhWmsHouseShelvesService whWmsHouseShelvesService;

    @Autowired
    private WhWmsSkuStockService whWmsSkuStockService;

    @Autowired
    private WhInfoService whInfoService;

    @Autowired
    private WhWmsMoveWarehouseProcessService whWmsMoveWarehouseProcessService;

    /**
     * Fixed physical warehouse codes: only shelves of oldPhyWh pass as sources and only shelves of
     * newPhyWh pass as targets. The move object is stamped with this pair whatever the rows
     * contain.
     */
    private static final String newPhyWh = "WH10580083";
    private static final String oldPhyWh = "WH02060001";
    
    @Override
    public boolean moveStock(List<WhWmsMoveHouseShelvesExcelVO> excelList,Long operatorId){
        // 操作人
        if(NullUtil.isNull(operatorId)){
            // A missing operator falls back to id 1, so the later intValue call and the record
            // fields always get a value.
            operatorId = 1L;
        }

        // excel 字母大小写转换
        convertCode(excelList);
        
        // 原 库位
        List<String> sourceShelvesCodes = excelList.stream().map(WhWmsMoveHouseShelvesExcelVO::getSourceShelves).collect(Collectors.toList());
        // The lookup is keyed by shelf code. Codes absent from the result do not fail here;
        // phyWhShelvesCheck reports them.
        Map<String, WhWmsHouseShelves> sourceShelvesMap = whWmsHouseShelvesService.getHouseShelvesMapByCode(sourceShelvesCodes);

        // 原 库位 正确性检查
        String sourceMsg = phyWhShelvesCheck(sourceShelvesCodes, oldPhyWh, sourceShelvesMap);

        // 新 库位
        List<String> targetShelvesCodes = excelList.stream().map(WhWmsMoveHouseShelvesExcelVO::getTargetShelves).collect(Collectors.toList());
        Map<String, WhWmsHouseShelves> targetShelvesMap = whWmsHouseShelvesService.getHouseShelvesMapByCode(targetShelvesCodes);

        // 新 库位 正确性检查
        String targetMsg = phyWhShelvesCheck(targetShelvesCodes, newPhyWh, targetShelvesMap);


        // 有问题，则返回 错误信息
        if(EmptyUtil.isNotEmpty(sourceMsg) || EmptyUtil.isNotEmpty(targetMsg)){
            // Both checks run before throwing, so one error lists every bad row from both columns,
            // joined by an HTML line break. Nothing is built or saved in that case.
            throw new WarehouseException("WH0001",sourceMsg + "<br/>" + targetMsg);
        }

        // 合并 新、原 库位
        Map<String, WhWmsHouseShelves> shelvesMap = new HashMap<String, WhWmsHouseShelves>(sourceShelvesMap);
        // buildWhWmsMoveStoreStockInfo reads only target codes from this map; the source shelf
        // data comes from the stock rows themselves.
        shelvesMap.putAll(targetShelvesMap);

        // 封装数据
        WhWmsMoveHouseStockVO moveHouseStock = buildWhWmsMoveStoreStockInfo(excelList, shelvesMap);
        // Must come before the two builders: buildAllotRcd calls intValue on the operator id, and
        // buildPhyWhSkuStockRcd copies it into each record.
        moveHouseStock.setOperatorId(operatorId);
        // 生成 分配单
        buildAllotRcd(moveHouseStock);
        // 生成 库存记录
        buildPhyWhSkuStockRcd(moveHouseStock);

        // 保存 至数据库
        whWmsMoveWarehouseProcessService.process(moveHouseStock);

        return true;
    }

    /**
     * 按商品状态生成 调拨单 记录
     * @param moveHouseStock 转库对象封装
     */
    private void buildAllotRcd(WhWmsMoveHouseStockVO moveHouseStock){
        // Groups by status, then by SKU code, summing quantities. Example: SKU A with 3 on one
        // shelf and 4 on another, both status 1, becomes {1: {A: 7}}, which is one line in one
        // order.
        Map<Integer, Map<String, Integer>> skuStatusMap =
                moveHouseStock.getSkuStockList().stream().collect(Collectors.groupingBy(
                        WhWmsMoveHouseSkuStockVO::getSkuStatus, Collectors.groupingBy(
                                WhWmsMoveHouseSkuStockVO::getSkuCode, Collectors.summingInt(WhWmsMoveHouseSkuStockVO::getQuantity))));
        // 查找源物理仓的默认入库仓
        Map<Integer, String> defalutInWhMap = findPhyWhDefaultInWarehouseCode(moveHouseStock.getSourcePhyWhCode());

        List<WhAllotRcd> altRcdList = new ArrayList<WhAllotRcd>();
        // One finished transfer order per status. Source and target use the same default inbound
        // warehouse of the source physical warehouse; only the physical warehouse codes differ.
        skuStatusMap.forEach((skuStatus,skuMap) -> {
            String whCode = defalutInWhMap.get(skuStatus);
            if(NullUtil.isNull(whCode)){
                // A status with no default inbound warehouse aborts the whole move, and the
                // message names the status.
                throw new WarehouseException("WH0001",
                        String.format("商品状态[%s]无默认入库仓",skuStatus));
            }
            WhAllotRcd whAllotRcd = new WhAllotRcd();
            whAllotRcd.setSourcePhysicalWarehouseCode(moveHouseStock.getSourcePhyWhCode());
            whAllotRcd.setSourceWarehouseCode(whCode);
            whAllotRcd.setTargetPhysicalWarehouseCode(moveHouseStock.getTargetPhyWhCode());
            whAllotRcd.setTargetWarehouseCode(whCode);
            whAllotRcd.setCreateUserId(moveHouseStock.getOperatorId().intValue());
            // The order is created already finished, with its times set to now, because the stock
            // change is recorded in the same run.
            whAllotRcd.setCreateTime(DateUtil.getNow());
            whAllotRcd.setEstimatedAllocationDate(DateUtil.getNow());
            whAllotRcd.setFinishTime(DateUtil.getNow());
            whAllotRcd.setAllotType(WhAllotRcd.TYPE_NORMAL);
            whAllotRcd.setAllotStatus(WhAllotRcd.STATUS_FINISHED);
            whAllotRcd.setRemark("搬仓调拨单，系统自动生成");

            List<WhAllotRcdSku> rcdSkuList = new ArrayList<>();
            skuMap.forEach((skuCode,quantity) -> {
                WhAllotRcdSku rcdSku = new WhAllotRcdSku();
                rcdSku.setSkuCode(skuCode);
                rcdSku.setQuantity(quantity);
                rcdSkuList.add(rcdSku);
            });
            whAllotRcd.setWhAllotRcdSkuList(rcdSkuList);
            altRcdList.add(whAllotRcd);
        });
        moveHouseStock.setAltRcdList(altRcdList);
    }



    /**
     * 生成 库位库存操作记录
     * @param moveHouseStock 转库对象封装
     */
    private void buildPhyWhSkuStockRcd(WhWmsMoveHouseStockVO moveHouseStock){
        Date now = DateUtil.getNow();
        // One receipt number for every record of this run, built from the current time down to the
        // millisecond.
        String receiptNo = "MVWH_" + DateUtil.format(now,"yyyyMMddHHmmssSSS");
        List<WhWmsSkuStockRecord> skuStockRcdList = moveHouseStock.getSkuStockList().stream().map(stock ->{
            List<WhWmsSkuStockRecord> stockRcdList = new ArrayList<>();
            // 原仓出库记录
            WhWmsSkuStockRecord skuOutStockRcd = BeanUtil.buildFrom(stock, WhWmsSkuStockRecord.class);
            skuOutStockRcd.setPhysicalWarehouseCode(stock.getSourcePhyWhCode());
            skuOutStockRcd.setHouseType(stock.getSourceShelvesHouseType());
            skuOutStockRcd.setShelvesCode(stock.getSourceShelvesCode());
            // The outbound quantity is negative: a line of 5 gives -5 here and +5 in the inbound
            // record.
            skuOutStockRcd.setQuantity(-stock.getQuantity().intValue());
            skuOutStockRcd.setCreateUserId(moveHouseStock.getOperatorId());
            skuOutStockRcd.setCreateTime(now);
            skuOutStockRcd.setReceiptNo(receiptNo);
            skuOutStockRcd.setMemo("搬仓出库");
            skuOutStockRcd.setInOutType(WhCommand.TYPE_ALLOT_OUT);
            skuOutStockRcd.setIsUpdateScm(1);
            stockRcdList.add(skuOutStockRcd);

            // 新仓入库记录
            WhWmsSkuStockRecord skuInStockRcd = BeanUtil.buildFrom(skuOutStockRcd, WhWmsSkuStockRecord.class);
            skuInStockRcd.setPhysicalWarehouseCode(stock.getTargetPhyWhCode());
            skuInStockRcd.setHouseType(stock.getTargetShelvesHouseType());
            skuInStockRcd.setShelvesCode(stock.getTargetShelvesCode());
            skuInStockRcd.setQuantity(stock.getQuantity());
            skuInStockRcd.setInOutType(WhCommand.TYPE_ALLOT_IN);
            skuInStockRcd.setMemo("搬仓入库");
            stockRcdList.add(skuInStockRcd);
            return stockRcdList;
        }).flatMap(Collection::stream).collect(Collectors.toList());

        moveHouseStock.setSkuStockRcdList(skuStockRcdList);

    }

    /**
     * 根据物理仓编码，查找 该物理仓的 商品状态对应默认入库仓
     * @param phyWhCode 物理仓编码
     * @return map -> key 商品状态，value 默认入库仓编码
     */
    private Map<Integer, String> findPhyWhDefaultInWarehouseCode(String phyWhCode){
        WhPhysicalWarehouseRelateWarehouseVO cond = new WhPhysicalWarehouseRelateWarehouseVO();
        cond.setPhysicalWarehouseCode(phyWhCode);
        // Filtered by inbound relation in the query, and again on the result below.
        cond.setType(WhWarehouseVO.RELATE_IN);
        List<WhPhysicalWarehouseRelateWarehouseVO> list = whInfoService.findPhysicalWarehouseRelateWarehouseByCond(cond);
        // When two relations share a status, the first one returned wins.
        return list.stream().filter(relate -> WhWarehouseVO.RELATE_IN.equals(relate.getType()))
                .collect(Collectors.toMap(WhPhysicalWarehouseRelateWarehouse::getSkuStatus,
                        WhPhysicalWarehouseRelateWarehouse::getWarehouseCode,(r1,r2) -> r1));
    }



    /**
     * 封装搬仓记录（对象 WhWmsMoveHouseSkuStockVO，但信息更改记录在 分配单、库存记录中）
     * @param excelList  excel信息 （商品编码、原库位、目标库位）
     * @param shelvesMap 原、新 库位信息
     */
    private WhWmsMoveHouseStockVO buildWhWmsMoveStoreStockInfo(List<WhWmsMoveHouseShelvesExcelVO> excelList,
                                                               Map<String, WhWmsHouseShelves> shelvesMap){

        // 原 库位
        List<String> sourceShelvesCodes = excelList.stream().map(WhWmsMoveHouseShelvesExcelVO::getSourceShelves).collect(Collectors.toList());

        // 库存查询
        WhWmsSkuStockVO cond = new WhWmsSkuStockVO();
        // The query asks for the good-condition status on the source shelves only; target shelves
        // are not read.
        cond.setSkuStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE);
        cond.setShelvesCodeList(sourceShelvesCodes);
        // 只查原库位的 良品 库存
        List<WhWmsSkuStock> skuStockList = whWmsSkuStockService.getStockByCond(cond);
        // A null or empty result is replaced by an empty list, so the grouping yields an empty map
        // and no row produces stock lines.
        if(EmptyUtil.isEmpty(skuStockList)){
            skuStockList = new ArrayList<WhWmsSkuStock>();
        }

        // 以 库位号_商品编码 -> 封装成 HashMap<String,List<WhWmsSkuStock>>
        Map<String, List<WhWmsSkuStock>>  stockMap =
                skuStockList.stream().collect(Collectors.groupingBy(skuStock -> buildMapKey(skuStock.getShelvesCode(),skuStock.getSkuCode())));

        // 合并库存信息
        List<WhWmsMoveHouseSkuStockVO> moveSkuStockList = excelList.stream().map(excelVo -> {
            // key -> stockMap Key
            String key = buildMapKey(excelVo.getSourceShelves(), excelVo.getSkuCode());
            // Uses remove, not get, so the first row consumes a shelf-and-SKU pair. A duplicated
            // spreadsheet row then finds nothing and does not move the same stock twice.
            List<WhWmsSkuStock> stockList = stockMap.remove(key);
            if(NullUtil.isNull(stockList)){
                stockList = new ArrayList<WhWmsSkuStock>();
            }
            // 目标库位 信息
            WhWmsHouseShelves targetShelves = shelvesMap.get(excelVo.getTargetShelves());

            // 合并成 库存对象 数据
            return stockList.stream().filter(stock -> stock.getAmount() > 0).map(skuStock -> {
                WhWmsMoveHouseSkuStockVO moveSkuStock = BeanUtil.buildFrom(skuStock, WhWmsMoveHouseSkuStockVO.class);
                moveSkuStock.setSourcePhyWhCode(skuStock.getPhysicalWarehouseCode());
                moveSkuStock.setSourceShelvesCode(skuStock.getShelvesCode());
                moveSkuStock.setSourceShelvesHouseType(skuStock.getHouseType());
                moveSkuStock.setTargetPhyWhCode(targetShelves.getPhysicalWarehouseCode());
                moveSkuStock.setTargetShelvesCode(targetShelves.getCode());
                moveSkuStock.setTargetShelvesHouseType(targetShelves.getHouseType());
                moveSkuStock.setQuantity(skuStock.getAmount());
                return moveSkuStock;
            }).collect(Collectors.toList());
        }).flatMap(Collection::stream).collect(Collectors.toList());

        WhWmsMoveHouseStockVO moveHouseStock = new WhWmsMoveHouseStockVO();
        // 设置 物理仓（此处写死）
        moveHouseStock.setSourcePhyWhCode(oldPhyWh);
        moveHouseStock.setTargetPhyWhCode(newPhyWh);
        moveHouseStock.setSkuStockList(moveSkuStockList);
        return moveHouseStock;
    }


    /**
     * 设置库位、商品的唯一key
     */
    private String buildMapKey(String shelveCode, String skuCode){
        return shelveCode + "_" + skuCode;
    }

    /**
     * 编码中字符全部转化成大写
     * @param excelList excel信息
     */
    private void convertCode(List<WhWmsMoveHouseShelvesExcelVO> excelList){
        // 字母转大写处理（主要是商品、原库位、目标库位编码）
        excelList.forEach(vo -> {
            // Changes the rows in place, so the caller's list holds upper-case codes afterwards.
            vo.setSkuCode(vo.getSkuCode().toUpperCase());
            vo.setSourceShelves(vo.getSourceShelves().toUpperCase());
            vo.setTargetShelves(vo.getTargetShelves().toUpperCase());
        });
    }


    /**
     * 原、新 库位数据状态检查
     * @param sourceShelvesCodes 库位编码
     * @param phyWhCode 库位应属的物理仓编码
     * @param sourceShelvesMap 库位信息
     * @return 错误信息，无错误时为空串
     */
    private String phyWhShelvesCheck(List<String> sourceShelvesCodes,String phyWhCode, Map<String, WhWmsHouseShelves> sourceShelvesMap){
        StringBuilder errorBuffer = new StringBuilder();
        // The counter starts at 1 and is incremented before use, so the first code is reported as
        // row 2, the second as row 3.
        int rowNum = 1;
        for(String sourceShelvesCode : sourceShelvesCodes){
            ++rowNum;
            WhWmsHouseShelves shelves = sourceShelvesMap.get(sourceShelvesCode);
            // 查找库位是否存在
            if(NullUtil.isNull(shelves)){
                errorBuffer.append(String.format("行[%s]库位[%s]不存在！<br/>",rowNum,sourceShelvesCode));
                // A missing shelf skips the warehouse check for that row, so each bad row gets one
                // message.
                continue;
            }

            // 检查库位所在物理仓是否为指定物理仓
            if(!phyWhCode.equals(shelves.getPhysicalWarehouseCode())){
                errorBuffer.append(String.format("行[%s]库位[%s]物理仓非[%s]！<br/>",rowNum,sourceShelvesCode,phyWhCode));
            }
        }
        // An empty string means no errors; moveStock tests this with isNotEmpty.
        return errorBuffer.toString();
    }

}
