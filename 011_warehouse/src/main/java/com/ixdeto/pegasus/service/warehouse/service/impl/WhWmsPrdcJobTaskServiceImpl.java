package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.common.lock.RedisDistributLock;
import com.ixdeto.pegasus.integration.email.EmailUtil;
import com.ixdeto.pegasus.integration.email.vo.EmailVO;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsHouseShelvesCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsPrdcJobTaskCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsPrdcMaterialDetailCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhPhysicalWarehouseMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWarehouseMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsPrdcJobTaskMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandSku;
import com.ixdeto.pegasus.service.warehouse.model.WhInvOccupy;
import com.ixdeto.pegasus.service.warehouse.model.WhWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsHouseShelves;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsPrdcJobTask;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsPrdcJobTaskExample;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsPrdcMaterialDetail;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuBarcode;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsWarehouseArea;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.service.WhInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhInvService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsHouseShelvesService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsMoveStockService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsOccupyService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsPrdcJobTaskDetailService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsPrdcJobTaskService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsPrdcMaterialDetailService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuBarcodeService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuStockService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsWaitPutawayService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsWarehouseAreaService;
import com.ixdeto.pegasus.service.warehouse.vo.WhQualityControlVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhReceiveShelvesVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhReleaseOccupationVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsHouseShelvesVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveSkuVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveStockVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsOccupyVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsPrdcJobTaskDetailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsPrdcJobTaskVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuBarcodeVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockRecordVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsStartPutawayVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsWaitPutawayVO;
import com.ixdeto.pegasus.util.PegasusUtilFacade;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.pegasus.util.comm.DateUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.comm.NullUtil;
import com.ixdeto.pegasus.util.comm.NumberUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.map.HashedMap;
import org.apache.commons.lang.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;

import page.Pagination;

@Controller("whWmsPrdcJobTaskService")
public class WhWmsPrdcJobTaskServiceImpl implements WhWmsPrdcJobTaskService {

    private static Logger log = LoggerFactory.getLogger(WhWmsPrdcJobTaskServiceImpl.class);

    @Autowired
    private WhWmsPrdcJobTaskMapper whWmsPrdcJobTaskMapper;
    @Autowired
    private WhWmsOccupyService whWmsOccupyService;
    @Autowired
    private WhWmsSkuStockService whWmsSkuStockService;
    @Autowired
    private WhWmsPrdcJobTaskDetailService whWmsPrdcJobTaskDetailService;
    @Autowired
    private WhWmsMoveStockService whWmsMoveStockService;
    /**
     * Used for the processing-area and receive-area shelves lookups by condition in
     * createJobTaskAndOccupyStock, moveSkuForTaskFinish and buildMoveSku; whWmsHouseShelvesService
     * below serves the by-code lookups and getWhWmsHouseShelvesVO.
     */
    @Autowired
    private WhWmsHouseShelvesService whWmsHouseShelves;
    @Autowired
    private WhWmsHouseShelvesService whWmsHouseShelvesService;
    @Autowired
    private WhWmsSkuBarcodeService whWmsSkuBarcodeService;
    @Autowired
    private WhWarehouseMapper whWarehouseMapper;
    @Autowired
    private WhPhysicalWarehouseMapper whPhysicalWarehouseMapper;
    @Autowired
    private WhCommandService whCommandService;
    @Autowired
    private WhInvService whInvService;
    /**
     * Only sortStockForJobTaskPickStock uses this reference, to fetch all candidate shelves in one
     * map before sorting.
     */
    @Autowired
    private WhWmsHouseShelvesService whHouseShelvesService;
    @Autowired
    private WhWmsWarehouseAreaService whWmsWarehouseAreaService;
    @Autowired
    private  WhWmsWaitPutawayService  whWmsWaitPutawayService;
    /**
     * Only finishTaskAndUpdateStock takes this lock, keyed by task code, so two finishes of the
     * same task never overlap.
     */
    @Autowired
    private  RedisDistributLock redisDistributLock;
    @Autowired
    private WhInfoService whInfoService;
    @Autowired
    private WhWmsPrdcMaterialDetailService whWmsPrdcMaterialDetailService;

    /**
     * Converts every matching task row to a VO and, when the condition asks for details, issues
     * one detail query per task keyed by task code, so a large result costs one extra query per
     * row.
     */
    @Override
    public List<WhWmsPrdcJobTaskVO> getPrdcJobTaskByCond(WhWmsPrdcJobTaskCond cond) {
        List<WhWmsPrdcJobTask> jobTaskList = whWmsPrdcJobTaskMapper.getPrdcJobTaskByCond(cond);
        if (CollectionUtils.isEmpty(jobTaskList)) {
            // The empty result is the shared immutable Collections.EMPTY_LIST, so callers must not
            // add to it.
            return Collections.EMPTY_LIST;
        }
        List<WhWmsPrdcJobTaskVO> prdcJobTaskVOs = BeanUtil.buildListFrom(jobTaskList, WhWmsPrdcJobTaskVO.class);
        if (cond.isFetchTaskDetail()) {
            for (WhWmsPrdcJobTaskVO taskVO : prdcJobTaskVOs) {
                taskVO.setJobTaskDetailList(whWmsPrdcJobTaskDetailService.getTaskDetailByTaskCode(taskVO.getCode()));
            }
        }
        return prdcJobTaskVOs;
    }

    /**
     * Returns null when no row has the id; otherwise the VO always carries its detail list, looked
     * up by the task code rather than the id.
     */
    @Override
    public WhWmsPrdcJobTaskVO getPrdcJobTaskById(Long id) {
        WhWmsPrdcJobTask jobTask = whWmsPrdcJobTaskMapper.selectByPrimaryKey(id);
        if (EmptyUtil.isEmpty(jobTask)) {
            return null;
        }
        WhWmsPrdcJobTaskVO jobTaskVO = BeanUtil.buildFrom(jobTask, WhWmsPrdcJobTaskVO.class);
        List<WhWmsPrdcJobTaskDetailVO> taskDetailVOs = whWmsPrdcJobTaskDetailService.getTaskDetailByTaskCode(jobTask.getCode());
        jobTaskVO.setJobTaskDetailList(taskDetailVOs);
        return jobTaskVO;
    }

    /**
     * Unlike getPrdcJobTaskById, no detail list is loaded here; createNewCode uses this lookup
     * only to test whether a generated code is already taken.
     */
    @Override
    public WhWmsPrdcJobTaskVO getPrdcJobTaskByTaskCode(String taskCode) {
        WhWmsPrdcJobTaskExample example = new WhWmsPrdcJobTaskExample();
        example.createCriteria().andCodeEqualTo(taskCode);
        List<WhWmsPrdcJobTask> jobTasks = whWmsPrdcJobTaskMapper.selectByExample(example);
        if (EmptyUtil.isEmpty(jobTasks)) {
            return null;
        }
        List<WhWmsPrdcJobTaskVO> jobTaskVOs = BeanUtil.buildListFrom(jobTasks, WhWmsPrdcJobTaskVO.class);
        // Task codes are expected to be unique; if several rows match, only the first one the
        // mapper returns is used.
        return jobTaskVOs.get(0);
    }

    /**
     * Returns all tasks of one production job, without their detail lists and with no empty-result
     * shortcut.
     */
    @Override
    public List<WhWmsPrdcJobTaskVO> getPrdcJobTaskByJobCode(String jobCode) {
        WhWmsPrdcJobTaskExample example = new WhWmsPrdcJobTaskExample();
        example.createCriteria()
                .andPrdcJobCodeEqualTo(jobCode);
        List<WhWmsPrdcJobTask> jobTasks = whWmsPrdcJobTaskMapper.selectByExample(example);
        List<WhWmsPrdcJobTaskVO> jobTaskVOs = BeanUtil.buildListFrom(jobTasks, WhWmsPrdcJobTaskVO.class);
        return jobTaskVOs;
    }

    /**
     * Returns true only when stock was occupied and the task plus details were inserted. It
     * returns false after sending a shortage mail, or after opening a move order whose code is set
     * on vo; in both cases no task row is written. Any exception rolls the whole call back.
     */
    @Override
    @Transactional
    public Boolean createJobTaskAndOccupyStock(WhWmsPrdcJobTaskVO vo) {
        // A production plan already in finished status cannot start a new task; the error carries
        // the job code.
        if (WhWmsPrdcJobTaskVO.WMS_PLAN_STATUS_FINISHED.equals(vo.getJobPlanStatus())) {
            throw new WarehouseException("WH0001", "[" + vo.getPrdcJobCode() + "]加工单已完成！");
        }
        // Demand is keyed by SKU: each detail line's amount for assembly, or the task amount of
        // the split SKU for splitting.
        Map<String, Integer> skuQuantiyMap = computeTaskMaterial(vo);
        List<WhWmsSkuStockVO> pickStockList = new ArrayList<>();

        // check if have enough stock
        Map<String, Integer> shortageSkuMap = findTaskPickStock(vo.getPhysicalWarehouseCode(), vo.getSkuStatus(), skuQuantiyMap, pickStockList);
        // The mail lists each SKU's shortfall; nothing is written, so a caller can retry once
        // stock arrives.
        if (!shortageSkuMap.isEmpty()) {
            sendOutOfStockEmil(vo.getAmount(), vo.getPhysicalWarehouseCode(), vo.getPrdcJobCode(), shortageSkuMap);
            return false;
        }

        // find wmsHouse details
        WhWmsHouseShelvesCond cond = new WhWmsHouseShelvesCond();
        cond.setPhysicalWarehouseCode(vo.getPhysicalWarehouseCode());
        cond.setHouseType("HOUSE_TYPE_PROCESSING");
        // All moves target the first processing shelves the query returns; their house type
        // becomes the move target house type.
        List<WhWmsHouseShelvesVO> targetShelves = whWmsHouseShelves.getHouseShelvesByCond(cond);
        if (CollectionUtils.isEmpty(targetShelves)) {
            throw new WarehouseException("WH0001", "加工区无库位！");
        }

        // An empty list already threw above, so get(0) is safe here.
        WhWmsHouseShelvesVO processingShelves = targetShelves.get(0);

        // stock outside the processing area has to be moved there first
        List<WhWmsMoveSkuVO> moveSkuList = filterMoveStock(pickStockList, processingShelves);
        // When any picked line sits outside the processing area, a single production move order
        // covers all of them and the task is not created in this call; processing-area lines
        // picked alongside them are not occupied either.
        if (EmptyUtil.isNotEmpty(moveSkuList)) {
            WhWmsMoveStockVO moveStockVO = new WhWmsMoveStockVO();
            moveStockVO.setPhysicalWarehouseCode(vo.getPhysicalWarehouseCode());
            moveStockVO.setCreateUserId(vo.getCreateUserId());
            moveStockVO.setMoveType(WhWmsMoveStockVO.MOVE_TYPE_PRODUCTION);
            moveStockVO.setReferenceCode(vo.getPrdcJobCode());
            moveStockVO.setMoveSkuList(moveSkuList);
            whWmsMoveStockService.newMoveStock(moveStockVO);
            vo.setMoveStockCode(moveStockVO.getCode());
            return false;
        }
        // Starts with zero finished goods and zero defective units; finishTaskAndUpdateStock later
        // overwrites both from the caller's figures.
        vo.setCreateTime(DateUtil.getNow());
        vo.setFinishedDefectiveAmount(0);
        vo.setFinishedGoodsAmount(0);
        vo.setStatus(WhWmsPrdcJobTaskVO.STATUS_PROCESSING);
        // Task codes are "TK" plus the current millisecond; createNewCode retries while an
        // existing task already uses the code.
        vo.setCode(createNewCode("TK"));
        List<String> detailCodes = new ArrayList<String>();
        // Every detail is linked to the new task code before insert, and finishTaskAndUpdateStock
        // later uses each detail code as a receipt number on stock records.
        for (WhWmsPrdcJobTaskDetailVO taskDetailVO : vo.getJobTaskDetailList()) {
            taskDetailVO.setTaskCode(vo.getCode());
            String detailCode = createNewCode("TKD");
            // createNewCode only checks the task table, so two details generated in the same
            // millisecond would get equal codes; this loop regenerates until the code differs from
            // every detail code already given out in this task.
            while (detailCodes.contains(detailCode)) {
                detailCode = createNewCode("TKD");
            }
            detailCodes.add(detailCode);
            taskDetailVO.setCode(detailCode);
        }
        // Occupations are built only after the task code exists, because each one carries that
        // code as its receipt number.
        List<WhWmsOccupyVO> occupyList=buildJobTaskOccupy(pickStockList, vo);

        // Occupations, the task row and the detail rows are written in that order inside one
        // transaction, so a failure in any step leaves none of them.
        whWmsOccupyService.wmsBatchOccupy(occupyList);
        whWmsPrdcJobTaskMapper.insert(vo);
        whWmsPrdcJobTaskDetailService.newTaskDetail(vo.getJobTaskDetailList());
        return true;
    }

    /**
     * Turns each picked stock slice into a production occupation. The amount is negative, so
     * picking 5 units gives an occupation of -5. The receipt number is the task code, which is how
     * finishTaskAndUpdateStock finds these rows again.
     */
    private List<WhWmsOccupyVO> buildJobTaskOccupy(List<WhWmsSkuStockVO> pickStockList, WhWmsPrdcJobTaskVO JobTask) {
        List<WhWmsOccupyVO> occupyList=new ArrayList<WhWmsOccupyVO>();
        for (WhWmsSkuStockVO pickStock : pickStockList) {
            WhWmsOccupyVO occupyVO = BeanUtil.buildFrom(pickStock, WhWmsOccupyVO.class);
            occupyVO.setType(WhWmsOccupyVO.TYPE_PRODUCTION);
            occupyVO.setStatus(WhWmsOccupyVO.OCCUPIED);
            occupyVO.setReceiptsNo(JobTask.getCode());
            occupyVO.setHouseType(pickStock.getHouseType());
            occupyVO.setOriShelvesCode(pickStock.getShelvesCode());
            // availableAccount on a picked slice holds the quantity taken by computeTaskStock, not
            // the shelf's full stock.
            occupyVO.setAmount(-pickStock.getAvailableAccount());
            occupyList.add(occupyVO);
        }
        return occupyList;
    }

    /**
     * Builds one move line per picked slice outside the processing area, moving exactly the picked
     * quantity to the given processing shelves. For example, 3 units picked from a picking shelf
     * become a move of 3 from that shelf to the processing shelves. Processing-area slices are
     * left out.
     */
    private List<WhWmsMoveSkuVO> filterMoveStock(List<WhWmsSkuStockVO> pickStockList, WhWmsHouseShelvesVO processingShelves) {
        List<WhWmsMoveSkuVO> moveSkus = new ArrayList<WhWmsMoveSkuVO>();
        if (EmptyUtil.isNotEmpty(pickStockList)) {
            for (WhWmsSkuStockVO pickStock : pickStockList) {
                // The house type string is compared exactly; slices already in the processing area
                // need no move.
                if (!"HOUSE_TYPE_PROCESSING".equals(pickStock.getHouseType())) {
                    WhWmsMoveSkuVO moveSkuVO = BeanUtil.buildFrom(pickStock, WhWmsMoveSkuVO.class);
                    moveSkuVO.setCreateTime(DateUtil.getNow());
                    moveSkuVO.setOriginalHouseType(pickStock.getHouseType());
                    moveSkuVO.setTargetHouseType(processingShelves.getHouseType());
                    moveSkuVO.setAmount(pickStock.getAvailableAccount());
                    moveSkuVO.setOriginalShelvesCode(pickStock.getShelvesCode());
                    moveSkuVO.setTargetShelvesCode(processingShelves.getCode());
                    moveSkus.add(moveSkuVO);
                }
            }
        }
        return moveSkus;
    }

    /**
     * Returns the per-SKU shortfall and fills pickStockList only when there is none. Stock is
     * searched in two passes, first the processing area and then NORMAL-area picking and holding
     * shelves. For example, a need of A=10 with 4 in processing leaves A=6; if NORMAL shelves hold
     * 8, the shortfall empties and 10 units are picked across both passes.
     */
    private Map<String, Integer> findTaskPickStock(String physicalWarehouseCode, Integer skuStatus, Map<String, Integer> skuQuantityMap, List<WhWmsSkuStockVO> pickStockList) {
        // The SKU keys become the list of SKUs whose barcodes may be picked; an empty demand skips
        // the barcode query entirely.
        List<String> skuCodes = Arrays.asList(skuQuantityMap.keySet().toArray(new String[skuQuantityMap.size()]));
        List<WhWmsSkuBarcode> skuBarcodeList = null;
        if (EmptyUtil.isNotEmpty(skuCodes)) {
            skuBarcodeList = whWmsSkuBarcodeService.findBarCodesForPickSkuStock(skuCodes);
        }
        if (NullUtil.isNull(skuBarcodeList)) {
            skuBarcodeList = new ArrayList<>();
        }
        // trand extent data to hashMap and list,only use list for sql exec
        Map<String, WhWmsSkuBarcode> barcodeMap = new HashMap<>();
        List<String> barCodes = new ArrayList<>();
        for (WhWmsSkuBarcode barcode : skuBarcodeList) {
            barCodes.add(barcode.getBarCode());
            barcodeMap.put(barcode.getBarCode(), barcode);
        }

        // diffMap starts as the demand map itself, so if no barcode or no stock is found the full
        // demand is returned as the shortfall. coumputeDiffMap always returns a new map, so the
        // caller's demand map is never modified.
        Map<String, Integer> diffMap = skuQuantityMap;
        List<WhWmsSkuStockVO> canUseShelvesStockList = new ArrayList<>();
        if (EmptyUtil.isNotEmpty(barCodes)) {
            WhWmsSkuStockVO stockCond = new WhWmsSkuStockVO();
            stockCond.setPhysicalWarehouseCode(physicalWarehouseCode);
            stockCond.setSkuStatus(skuStatus);
            stockCond.setBarCodeList(barCodes);
            stockCond.setHouseTypes(Collections.singletonList("HOUSE_TYPE_PROCESSING"));
            // Restricted to the processing area and to the barcodes found above, with the job's
            // SKU status and physical warehouse.
            List<WhWmsSkuStockVO> shelvesStockList = whWmsSkuStockService.findWmsSkuAvailableAccount(stockCond, true);
            if (EmptyUtil.isNotEmpty(shelvesStockList)) {
                canUseShelvesStockList.addAll(shelvesStockList);
                Map<String, Integer> stockSkuQuantityMap = groupStockBySku(shelvesStockList);
                // Shortfall after counting processing stock; for example, a need of A=10 against 4
                // in processing gives {A=6}.
                diffMap = coumputeDiffMap(skuQuantityMap, stockSkuQuantityMap);
            }
            // The second query still uses every barcode, not only those of short SKUs, so its rows
            // are added to the candidates even for SKUs already covered.
            if (!diffMap.isEmpty()) {
                // The keys of this map are the house types of NORMAL areas, which replace the
                // processing-only filter for the second query.
                Map<String, WhWmsWarehouseArea> areaMap = whWmsWarehouseAreaService.getAreaHouseMapByType("NORMAL");
                List<String> houseTypes = Arrays.asList(areaMap.keySet().toArray(new String[areaMap.size()]));
                // Only picking and holding shelves inside NORMAL areas count as a source of
                // material.
                stockCond.setHouseTypes(houseTypes);
                List<Integer> shelvesTypeList = new ArrayList<>();
                shelvesTypeList.add(WhWmsHouseShelvesVO.SHELVES_TYPE_PICKING);
                shelvesTypeList.add(WhWmsHouseShelvesVO.SHELVES_TYPE_HOLDING);
                stockCond.setShelvesTypeList(shelvesTypeList);
                shelvesStockList = whWmsSkuStockService.findWmsSkuAvailableAccount(stockCond, true);
                if (EmptyUtil.isNotEmpty(shelvesStockList)) {
                    canUseShelvesStockList.addAll(shelvesStockList);
                    Map<String, Integer> stockSkuQuantityMap = groupStockBySku(shelvesStockList);
                    diffMap = coumputeDiffMap(diffMap, stockSkuQuantityMap);
                }
            }
        }
        // Any remaining shortfall stops the method before sorting or picking, leaving
        // pickStockList untouched.
        if (!diffMap.isEmpty()) {
            return diffMap;
        }
        // The sort order decides which shelves give up stock first, so it must run before
        // computeTaskStock's greedy pass.
        sortStockForJobTaskPickStock(canUseShelvesStockList, barcodeMap);
        // Picks against the original demand, not the shortfall, because the shortfall is empty at
        // this point.
        List<WhWmsSkuStockVO> pickedStockList= computeTaskStock(canUseShelvesStockList,skuQuantityMap);
        pickStockList.addAll(pickedStockList);
        return diffMap;
    }

    /**
     * Walks the sorted stock once and takes min(available, still needed) from each row of a needed
     * SKU. For example, a need of A=7 over rows of 5 and 4 yields slices of 5 and 2. Each slice is
     * a copy, so the query rows stay unchanged.
     */
    private List<WhWmsSkuStockVO> computeTaskStock(List<WhWmsSkuStockVO> canUseShelvesStockListSorted,
                                                   Map<String, Integer> skuQuantityMap) {
        // Copying the demand lets the loop count down and remove SKUs without touching the
        // caller's map.
        Map<String,Integer> needMap=new HashMap<String,Integer>(skuQuantityMap);
        List<WhWmsSkuStockVO> stockList = new ArrayList<WhWmsSkuStockVO>();
        for(WhWmsSkuStockVO stock : canUseShelvesStockListSorted){
            if(needMap.isEmpty()) break;
            Integer needQuantity= needMap.get(stock.getSkuCode());
            if(NullUtil.isNull(needQuantity))continue;
            if(stock.getAvailableAccount()<=0)continue;
            // Rows with zero or negative stock are skipped just above, so every slice taken is
            // positive.
            int canuseQuantity=Math.min(stock.getAvailableAccount(), needQuantity);
            WhWmsSkuStockVO pickStock = BeanUtil.buildFrom(stock, WhWmsSkuStockVO.class);
            pickStock.setAvailableAccount(canuseQuantity);
            needQuantity = needQuantity-canuseQuantity;
            needMap.put(stock.getSkuCode(),needQuantity);
            // A SKU leaves the map once covered, and the loop ends early when the map is empty.
            if(needQuantity==0){needMap.remove(stock.getSkuCode());}
            stockList.add(pickStock);
        }
        return stockList;
    }

    /**
     * Orders candidate stock for picking. Processing-area rows come first, then the order given by
     * compareBarCode on the barcode records, then the higher shelves type first, then the smaller
     * available quantity first.
     */
    private void sortStockForJobTaskPickStock(final List<WhWmsSkuStockVO> canUseShelvesStockList,
                                              final Map<String, WhWmsSkuBarcode> barcodeMap) {
        if(EmptyUtil.isEmpty(canUseShelvesStockList))return;
        List<String> shelvesCodes = new ArrayList<String>();
        for (WhWmsSkuStockVO skuStock : canUseShelvesStockList) {
            shelvesCodes.add(skuStock.getShelvesCode());
        }
        // All shelves are loaded in one call before sorting; the comparator depends on every row's
        // shelves code being present in this map, since it reads the shelves without a null check.
        final Map<String, WhWmsHouseShelves> shelvesMap = whHouseShelvesService.getHouseShelvesMapByCode(shelvesCodes);
        Collections.sort(canUseShelvesStockList, new Comparator<WhWmsSkuStockVO>() {
            @Override
            public int compare(WhWmsSkuStockVO o1, WhWmsSkuStockVO o2) {
                WhWmsHouseShelves s1 = shelvesMap.get(o1.getShelvesCode());
                WhWmsHouseShelves s2 = shelvesMap.get(o2.getShelvesCode());
                // MAX_VALUE and MIN_VALUE act as two ranks, so processing rows always sort ahead
                // of any other house type.
                Integer houseTypeSort1 = Integer.MAX_VALUE;
                Integer houseTypeSort2 = Integer.MAX_VALUE;
                if ("HOUSE_TYPE_PROCESSING".equals(s1.getHouseType())) {
                    houseTypeSort1 = Integer.MIN_VALUE;
                }
                if ("HOUSE_TYPE_PROCESSING".equals(s2.getHouseType())) {
                    houseTypeSort2 = Integer.MIN_VALUE;
                }
                // Integer.compareTo is used rather than subtracting the ranks, since MAX_VALUE
                // minus MIN_VALUE would overflow.
                int result = houseTypeSort1.compareTo(houseTypeSort2);
                if (result == 0) {
                    // Barcode records come from the map built in findTaskPickStock; the ordering
                    // within a SKU is whatever compareBarCode defines.
                    result = whWmsSkuBarcodeService.compareBarCode(barcodeMap.get(o1.getBarCode()), barcodeMap.get(o2.getBarCode()));
                    if (result == 0) {
                        // Negating the comparison puts the larger shelves type value first.
                        result = -s1.getShelvesType().compareTo(s2.getShelvesType());
                        if (result == 0) {
                            Integer stock1 = o1.getAvailableAccount();
                            Integer stock2 = o2.getAvailableAccount();
                            // Ascending quantity makes small remainders drain before large piles.
                            result = stock1.compareTo(stock2);
                        }
                    }
                }
                return result;
            }
        });
    }


    /**
     * Sums availableAccount per SKU, for example rows A:4 and A:3 give A=7; null or empty input
     * gives an empty map.
     */
    private Map<String, Integer> groupStockBySku(List<WhWmsSkuStockVO> stockList) {
        Map<String, Integer> map = new HashMap<String, Integer>();
        if (EmptyUtil.isNotEmpty(stockList)) {
            for (WhWmsSkuStockVO stock : stockList) {
                Integer total = map.get(stock.getSkuCode());
                if (NullUtil.isNull(total)) {
                    total = 0;
                }
                map.put(stock.getSkuCode(), total+stock.getAvailableAccount());
            }
        }
        return map;
    }

    /**
     * Keeps only SKUs whose need exceeds stock, with the positive gap. For example, need {A=10,
     * B=3} against stock {A=4, B=5} gives {A=6}. SKUs missing from stock count as zero.
     */
    private Map<String, Integer> coumputeDiffMap(Map<String, Integer> needMap, Map<String, Integer> stockMap) {
        Map<String, Integer> diffMap = new HashMap<String, Integer>();
        for (Map.Entry<String, Integer> needEntry : needMap.entrySet()) {
            String skuCode = needEntry.getKey();
            Integer needQuantity = needEntry.getValue();
            Integer stockQuantity = stockMap.get(skuCode);
            if (NullUtil.isNull(stockQuantity)) {
                stockQuantity = 0;
            }
            // Equal need and stock produce no entry, so an empty result means every SKU is
            // covered.
            if (needQuantity > stockQuantity) {
                diffMap.put(skuCode, needQuantity - stockQuantity);
            }
        }
        return diffMap;
    }

    /**
     * For assembly each detail's amount is taken, and a SKU listed twice keeps its last amount.
     * For splitting only the task SKU and task amount are taken. Any other job type yields an
     * empty map.
     */
    private Map<String, Integer> computeTaskMaterial(WhWmsPrdcJobTaskVO vo) {
        Map<String, Integer> skuQuantiyMap = new HashMap<String, Integer>();
        if (WhWmsPrdcJobTaskVO.JOB_TYPE_ASSEMBLE.equals(vo.getJobType())) {
            for (WhWmsPrdcJobTaskDetailVO taskDetailVO : vo.getJobTaskDetailList()) {
                skuQuantiyMap.put(taskDetailVO.getSkuCode(), taskDetailVO.getAmount());
            }
        } else if (WhWmsPrdcJobTaskVO.JOB_TYPE_SPLIT.equals(vo.getJobType())) {
            // Splitting consumes the finished item itself, so the task amount is the quantity to
            // reserve.
            skuQuantiyMap.put(vo.getSkuCode(), vo.getAmount());
        }
        return skuQuantiyMap;
    }
    /**
     * Per-unit consumption used by getPrdcJobMaxTask: each detail's recipe amount for assembly, or
     * 1 for splitting, because one source unit is split per task unit.
     */
    private Map<String, Float> buildTaskConsumeRecipeMaterial(WhWmsPrdcJobTaskVO vo) {
        Map<String, Float> skuQuantiyMap = new HashMap<String, Float>();
        if (WhWmsPrdcJobTaskVO.JOB_TYPE_ASSEMBLE.equals(vo.getJobType())) {
            for (WhWmsPrdcJobTaskDetailVO taskDetailVO : vo.getJobTaskDetailList()) {
                skuQuantiyMap.put(taskDetailVO.getSkuCode(), taskDetailVO.getRecipeAmount());
            }
        } else if (WhWmsPrdcJobTaskVO.JOB_TYPE_SPLIT.equals(vo.getJobType())) {
            // With 1 per unit, the maximum for splitting equals the available stock of the split
            // SKU.
            skuQuantiyMap.put(vo.getSkuCode(), 1f);
        }
        return skuQuantiyMap;
    }

    /**
     * Earlier creation flow, kept deprecated. It checks stock per detail with
     * checkStockBeforeOccupy and carries earlier occupations in vo's history list. It either
     * occupies, records a move order while merging this round's processing occupations into the
     * history, or mails a shortage.
     */
    @Deprecated
    public Boolean createJobTaskAndOccupyStock_old(WhWmsPrdcJobTaskVO vo) {
        // The history list holds occupations from earlier rounds of this job and is deducted from
        // shelf stock before stock is counted again.
        List<WhWmsOccupyVO> kOccupyList=vo.getHistorykOccupyList();

        if (EmptyUtil.isEmpty(vo.getPrdcJobCode())) {
            throw new WarehouseException("", "the jobCode isnot can be null");
        }
        // The status check uses ==, so the boxed values must be the same object for the exception
        // to fire.
        if (vo.getJobPlanStatus() == WhWmsPrdcJobTaskVO.WMS_PLAN_STATUS_FINISHED) {
            throw new WarehouseException("", "[" + vo.getPrdcJobCode() + "]the status of the job has been finished!");
        }
        if (EmptyUtil.isEmpty(vo.getAmount())) {
            throw new WarehouseException("", "the production of quantity cannot be null!");
        }
        if (vo.getAmount() <= 0) {
            throw new WarehouseException("", "the production of quantity must be >0");
        }
        vo.setCreateTime(DateUtil.getNow());
        vo.setFinishedDefectiveAmount(0);
        vo.setFinishedGoodsAmount(0);
        vo.setStatus(WhWmsPrdcJobTaskVO.STATUS_PROCESSING);
        vo.setCode(createNewCode("TK"));
        // occupyList and stockList collect across all details so one batch occupy call covers the
        // whole task.
        List<WhWmsOccupyVO> occupyList = new ArrayList<WhWmsOccupyVO>();
        List<WhWmsSkuStockVO> stockList=new ArrayList<WhWmsSkuStockVO>();
        WhWmsMoveStockVO moveStockVO = new WhWmsMoveStockVO();
        moveStockVO.setPhysicalWarehouseCode(vo.getPhysicalWarehouseCode());
        moveStockVO.setCreateUserId(vo.getCreateUserId());
        moveStockVO.setMoveType(WhWmsMoveStockVO.MOVE_TYPE_PRODUCTION);
        moveStockVO.setReferenceCode(vo.getPrdcJobCode());
        boolean canStart=true;
        boolean ifMoveStock=false;
        // One shortage map is shared across details, so once any detail records a shortfall, every
        // later detail takes the blocked branch.
        HashedMap map = new HashedMap();
        List<WhWmsMoveSkuVO> moveSkus = new ArrayList<WhWmsMoveSkuVO>();
        // Each assembly detail gets a task code and its own detail code before its stock is
        // checked.
        if (WhWmsPrdcJobTaskVO.JOB_TYPE_ASSEMBLE.equals(vo.getJobType())) {

            for (WhWmsPrdcJobTaskDetailVO taskDetailVO : vo.getJobTaskDetailList()) {
                taskDetailVO.setTaskCode(vo.getCode());
                taskDetailVO.setCode(createNewCode("TKD"));
                List<WhWmsSkuStockVO> skuStockList=checkStockBeforeOccupy(vo, taskDetailVO, map,moveSkus,kOccupyList);
                if(EmptyUtil.isNotEmpty(skuStockList)){
                    stockList.addAll(skuStockList);
                }
                // Occupations are built only while no shortfall exists and no move is pending for
                // this detail; a pending move blocks starting.
                if (map.size() == 0) {
                    if (CollectionUtils.isNotEmpty(skuStockList) && moveSkus.size() == 0) {
                        for (WhWmsSkuStockVO skuStock : skuStockList) {
                            // Rows with no occupied quantity carry nothing to reserve.
                            if(NumberUtil.isNullOrZero(skuStock.getOccupiedAccount()))
                                continue;
                            WhWmsOccupyVO occupyVO = new WhWmsOccupyVO();
                            occupyVO.setSkuCode(skuStock.getSkuCode());
                            occupyVO.setBarCode(skuStock.getBarCode());
                            occupyVO.setSkuStatus(skuStock.getSkuStatus());
                            occupyVO.setAmount(-(int) Math.ceil(skuStock.getOccupiedAccount()));
                            occupyVO.setStatus(WhWmsOccupyVO.OCCUPIED);
                            occupyVO.setReceiptsNo(vo.getCode());
                            occupyVO.setPhysicalWarehouseCode(vo.getPhysicalWarehouseCode());
                            occupyVO.setType(WhWmsOccupyVO.TYPE_PRODUCTION);
                            occupyVO.setHouseType("HOUSE_TYPE_PROCESSING");
                            occupyVO.setOriShelvesCode(skuStock.getShelvesCode());
                            occupyList.add(occupyVO);
                        }
                    } else if (CollectionUtils.isNotEmpty(skuStockList) && CollectionUtils.isNotEmpty(moveSkus)) {
                        ifMoveStock=true;
                        canStart=false;
                    } else {
                        continue;
                    }
                } else if (map.size() != 0) {
                    ifMoveStock=false;
                    canStart=false;
                }else{
                    canStart=false;
                    ifMoveStock=false;
                }
            }
        } else if (WhWmsPrdcJobTaskVO.JOB_TYPE_SPLIT.equals(vo.getJobType())) {

            // Splitting checks stock once for the task SKU; the details only receive codes here.
            for (WhWmsPrdcJobTaskDetailVO taskDetailVO : vo.getJobTaskDetailList()) {
                taskDetailVO.setTaskCode(vo.getCode());
                taskDetailVO.setCode(createNewCode("TKD"));
            }
            // A null detail is passed because the split branch of checkStockBeforeOccupy reads the
            // SKU and amount from the task.
            List<WhWmsSkuStockVO> skuStockList=checkStockBeforeOccupy(vo, null, map, moveSkus,kOccupyList);
            if(EmptyUtil.isNotEmpty(skuStockList)){
                stockList.addAll(skuStockList);
            }
            // Occupations are built only when stock was returned, no move lines exist and no
            // shortfall was recorded.
            if (CollectionUtils.isNotEmpty(skuStockList) && moveSkus.size() == 0 && map.size()==0) {
                for (WhWmsSkuStockVO skuStock : skuStockList) {

                    WhWmsOccupyVO occupyVO = new WhWmsOccupyVO();
                    occupyVO.setSkuCode(vo.getSkuCode());
                    occupyVO.setBarCode(skuStock.getBarCode());
                    occupyVO.setSkuStatus(skuStock.getSkuStatus());
                    occupyVO.setAmount(-(int) Math.ceil(skuStock.getOccupiedAccount()));
                    occupyVO.setStatus(WhWmsOccupyVO.OCCUPIED);
                    occupyVO.setReceiptsNo(vo.getCode());
                    occupyVO.setPhysicalWarehouseCode(vo.getPhysicalWarehouseCode());
                    occupyVO.setType(WhWmsOccupyVO.TYPE_PRODUCTION);
                    occupyVO.setHouseType("HOUSE_TYPE_PROCESSING");
                    occupyVO.setOriShelvesCode(skuStock.getShelvesCode());
                    occupyList.add(occupyVO);
                    canStart=true;
                    ifMoveStock=false;
                }
            }else if (CollectionUtils.isNotEmpty(skuStockList) && CollectionUtils.isNotEmpty(moveSkus)) {
                ifMoveStock=true;
                canStart=false;
            }else{
                ifMoveStock=false;
                canStart=false;
            }

        }
        // The two flags pick the outcome: start and occupy, open a move order and keep history, or
        // send a shortage mail.
        if(canStart&&!ifMoveStock){
            whWmsOccupyService.wmsBatchOccupy(occupyList);
            //更新单据
            int insertTask = whWmsPrdcJobTaskMapper.insert(vo);

            if (insertTask <= 0)
                throw new WarehouseException("", "insert data failed!");

            whWmsPrdcJobTaskDetailService.newTaskDetail(vo.getJobTaskDetailList());
            return true;
        }else if(canStart&&ifMoveStock){
            if(EmptyUtil.isNotEmpty(moveSkus)) {
                moveStockVO.setMoveSkuList(moveSkus);
                whWmsMoveStockService.newMoveStock(moveStockVO);
                vo.setMoveStockCode(moveStockVO.getCode());
                boolean start = createJobTaskAndOccupyStock(vo) ;
                return start;
            }

        }else if(!canStart&&ifMoveStock){
            // The history list is updated only when move lines exist; processing-area stock picked
            // now is kept as negative history so the next round does not count it again.
            if(EmptyUtil.isNotEmpty(moveSkus)) {
                // merge this round's processing-area occupation into the history list
                occupyList=computeOccupyList(stockList,vo);
                // reComputeOccupyList only merges into a list it is given, so a non-null list must
                // exist before the call.
                if(NullUtil.isNull(kOccupyList))kOccupyList=new ArrayList<WhWmsOccupyVO>();
                reComputeOccupyList(occupyList,kOccupyList);
                vo.setHistorykOccupyList(kOccupyList);
                moveStockVO.setMoveSkuList(moveSkus);
                whWmsMoveStockService.newMoveStock(moveStockVO);
                vo.setMoveStockCode(moveStockVO.getCode());
            }
        }else if(!canStart&&!ifMoveStock){
            // The mail reports every SKU shortfall collected across all details.
            sendOutOfStockEmil(vo.getAmount(),vo.getPhysicalWarehouseCode(),vo.getPrdcJobCode(),map);
        }

        return false;
    }

    /**
     * Finds stock for one detail, or the split SKU, across the processing area and NORMAL areas.
     * Shelf stock is first reduced by the history occupations. Shelves are paged 100 rows at a
     * time, picking and holding stock outside processing is marked for a move, and any remaining
     * gap goes into the shortage map. The collected list is returned only when one shelf closes
     * the remaining gap; every other path returns the immutable empty list.
     */
    public List<WhWmsSkuStockVO> checkStockBeforeOccupy(WhWmsPrdcJobTaskVO task, WhWmsPrdcJobTaskDetailVO taskDetail,
                                           Map<String, Integer> taskDetailDifferenceMap,
                                           List<WhWmsMoveSkuVO> moveSkus,List<WhWmsOccupyVO> kOccupyList) {
        int taskDetailNeedAmount = 0;
        List<WhWmsSkuStockVO> skuStockList=new ArrayList<WhWmsSkuStockVO>();
        WhWmsSkuStockVO skuStockVOCond = new WhWmsSkuStockVO();
        skuStockVOCond.setPhysicalWarehouseCode(task.getPhysicalWarehouseCode());
        skuStockVOCond.setSkuStatus(task.getSkuStatus());
        if(task.getJobType() == WhWmsPrdcJobTaskVO.JOB_TYPE_ASSEMBLE){
            taskDetailNeedAmount = taskDetail.getAmount();
            skuStockVOCond.setSkuCode(taskDetail.getSkuCode());
            skuStockVOCond.setSkuCodeLike(taskDetail.getSkuCode());
        }else if(task.getJobType() == WhWmsPrdcJobTaskVO.JOB_TYPE_SPLIT){
            taskDetailNeedAmount = task.getAmount();
            skuStockVOCond.setSkuCode(task.getSkuCode());
            skuStockVOCond.setSkuCodeLike(task.getSkuCode());
        }
        int difference = taskDetailNeedAmount;
        List<String> houseTypeList = new ArrayList<String>();
        houseTypeList.add("HOUSE_TYPE_PROCESSING");
        // The processing area comes first in this list, so its stock is counted and taken before
        // any NORMAL area.
        houseTypeList.addAll(whWmsWarehouseAreaService.getHouseTypesByType("NORMAL"));
        skuStockVOCond.setHouseTypes(houseTypeList);
        //核查是否足够,区一一查询
        List<WhWmsSkuStockVO> totalAreaStocks = whWmsSkuStockService.getWmsSkuStocksByCond(skuStockVOCond);
        // With no stock at all the whole required amount is recorded as the shortfall.
        if (CollectionUtils.isEmpty(totalAreaStocks)) {
            if(task.getJobType() == WhWmsPrdcJobTaskVO.JOB_TYPE_ASSEMBLE){
                taskDetailDifferenceMap.put(taskDetail.getSkuCode(), difference);
            }if(task.getJobType() == WhWmsPrdcJobTaskVO.JOB_TYPE_SPLIT){
                taskDetailDifferenceMap.put(task.getSkuCode(), difference);
            }
            return Collections.EMPTY_LIST;
        }

        //先拿去总库存
        Integer totalAvailStock = 0;
        // The running total stops once it reaches the need. For example, a need of 10 over areas
        // of 6 and 5 stops at 11.
        for (WhWmsSkuStockVO skuStock : totalAreaStocks) {
        	Integer areaAvailStock = skuStock.getAvailableAmount();
            totalAvailStock += areaAvailStock;
            if (totalAvailStock.compareTo(taskDetailNeedAmount) >= 0) {
                break;
            }
        }
        // A total below the need records the gap, for example need 10 against 7 gives a shortfall
        // of 3, and returns before anything is taken.
        if (totalAvailStock.compareTo(taskDetailNeedAmount) < 0) {
            difference=taskDetailNeedAmount-totalAvailStock;
            if(task.getJobType() == WhWmsPrdcJobTaskVO.JOB_TYPE_ASSEMBLE){
                taskDetailDifferenceMap.put(taskDetail.getSkuCode(), difference);
            }else if(task.getJobType() == WhWmsPrdcJobTaskVO.JOB_TYPE_SPLIT){
                taskDetailDifferenceMap.put(task.getSkuCode(), difference);
            }
            return Collections.EMPTY_LIST;
        }
        // Clearing the list lets the single house type set per loop turn filter each area query
        // instead.
        skuStockVOCond.setHouseTypes(null);
        //分区处理,分区循环,分库位循环

        for (String houseType: houseTypeList) {
            // Page size and page number restart at 100 and 1 for every area.
            int pagenum=100;
            int currpage=1;
            skuStockVOCond.setPagenum(pagenum);
            skuStockVOCond.setCurrpage(currpage);
            if (difference == 0) {
                break;
            }
            skuStockVOCond.setHouseType(houseType);
            List<WhWmsSkuStockVO> areaStocks = whWmsSkuStockService.getWmsSkuStocksByCond(skuStockVOCond);
            if (CollectionUtils.isEmpty(areaStocks)){
                continue;
            }
            // The per-area query must return exactly one aggregate row; any other count aborts
            // with an exception.
            if(areaStocks.size()!=1){
                throw new WarehouseException("","error,the result isnot unique!");
            }
            WhWmsSkuStockVO areaStock=areaStocks.get(0);
            // Empty NORMAL areas are skipped, but the processing area is paged even when its
            // aggregate is not positive.
            if (!houseType.equals("HOUSE_TYPE_PROCESSING")&&areaStock.getAvailableAmount() <= 0) {
                continue;
            }
            //分页查询，分批占用
            do{
                //查出这个区所有的库位占用
                skuStockVOCond.setCurrpage(currpage);//设置页码
                // Each page lists shelves of the current area; only the history deduction below
                // changes their available amounts.
                areaStocks = whWmsSkuStockService.getWmsSkuStocksByShelvesCond(skuStockVOCond);
                //扣除本次任务前占用的，重新计算库存
                reComputeSkuStockList(areaStocks,kOccupyList);

                if (CollectionUtils.isEmpty(areaStocks)){
                    break ;
                }
                // areaStock is the aggregate read before paging and is not refreshed per page, so
                // this test and the branch choice below use the area total, not the page contents.
                if(areaStock.getAvailableAmount() <= 0){
                    break ;
                }

                // The area total is below the remaining gap, so every eligible shelf on the page
                // is taken whole. For example, a remaining 10 against an area of 6 takes each
                // shelf fully and leaves 4.
                if (areaStock.getAvailableAmount().compareTo(difference) < 0 && difference > 0&&areaStock.getAvailableAmount()>0) {
                    //取区全部库存，部分占用，差值依然大于0
                    if (CollectionUtils.isEmpty(areaStocks)){
                        break;
                    }
                    // The shelves record is fetched per row so its house type can be stamped on
                    // the stock row, which computeOccupyList later reads.
                    for (WhWmsSkuStockVO skuStock : areaStocks) {
                        WhWmsHouseShelvesVO houseShelves = whWmsHouseShelvesService.getHouseShelvesByCode(skuStock.getShelvesCode());
                        skuStock.setHouseType(houseShelves.getHouseType());
                        //暂定 将所有区的拣货、悬挂位占满。多余的移到加工区。最坏的情况。即：所有库存都在加工区
                        if(!WhWmsHouseShelvesVO.SHELVES_TYPE_PICKING.equals(houseShelves.getShelvesType()) && !WhWmsHouseShelvesVO.SHELVES_TYPE_HOLDING.equals(houseShelves.getShelvesType())&& !houseType.equals("HOUSE_TYPE_PROCESSING")){
                            continue;
                        }
                        // Shelves with no stock after the history deduction are skipped.
                        Integer areaAvailableAmount = skuStock.getAvailableAmount();//本货位可用库存
                        if(areaAvailableAmount<=0)continue;
                        skuStock.setOccupiedAccount(areaAvailableAmount);
                        skuStockList.add(skuStock);
                        difference = difference - areaAvailableAmount;
                        // Stock taken outside the processing area becomes a move line of the
                        // occupied amount toward the processing shelves.
                        if (!houseType.equals("HOUSE_TYPE_PROCESSING")) {
                            if(skuStock.getOccupiedAccount()!=0){
                                WhWmsHouseShelvesVO houseShelvesVO = whWmsHouseShelvesService.getHouseShelvesByCode(skuStock.getShelvesCode());
                                if(EmptyUtil.isEmpty(houseShelvesVO))continue;
                                if(!WhWmsHouseShelvesVO.SHELVES_TYPE_PICKING.equals(houseShelvesVO.getShelvesType()) && !WhWmsHouseShelvesVO.SHELVES_TYPE_HOLDING.equals(houseShelvesVO.getShelvesType())) continue;
                                moveSkus.add(buildMoveSku(houseType, task, skuStock));
                            }
                        }
                    }
                } else if (areaStock.getAvailableAmount().compareTo(difference) >= 0&&difference>0) {
                    // The area can cover the gap, so shelves are sorted by ascending stock;
                    // smaller shelves are drained first until one can cover what remains.
                    Collections.sort(areaStocks, new Comparator<WhWmsSkuStockVO>() {
                            @Override
                            public int compare(WhWmsSkuStockVO vo1, WhWmsSkuStockVO vo2) {
                                return vo1.getAvailableAmount().compareTo(vo2.getAvailableAmount());
                            }
                        });
                        for (WhWmsSkuStockVO skuStock : areaStocks) {
                            WhWmsHouseShelvesVO houseShelves = whWmsHouseShelvesService.getHouseShelvesByCode(skuStock.getShelvesCode());
                            skuStock.setHouseType(houseShelves.getHouseType());
                            //暂定 将所有区的拣货、悬挂位占满。多余的移到加工区。最坏的情况。即：所有库存都在加工区
                            if(!WhWmsHouseShelvesVO.SHELVES_TYPE_PICKING.equals(houseShelves.getShelvesType()) && !WhWmsHouseShelvesVO.SHELVES_TYPE_HOLDING.equals(houseShelves.getShelvesType()) && !houseType.equals("HOUSE_TYPE_PROCESSING")){
                                continue;
                            }
                            Integer areaAvailableAmount = skuStock.getAvailableAmount();//本货位可用库存
                            // The first shelf whose stock reaches the remaining gap takes exactly
                            // that gap and ends the search with the collected list.
                            if(areaAvailableAmount.compareTo(difference) >= 0){
                                //找到一个库位，可用库存不小于所需占用库存，占用，结束,否继续循环
                                skuStock.setOccupiedAccount(difference);
                                skuStockList.add(skuStock);
                                difference = 0;
                                if (!houseType.equals("HOUSE_TYPE_PROCESSING")) {
                                    if(skuStock.getOccupiedAccount()!=0){
                                        WhWmsHouseShelvesVO houseShelvesVO = whWmsHouseShelvesService.getHouseShelvesByCode(skuStock.getShelvesCode());
                                        if (EmptyUtil.isEmpty(houseShelvesVO)) continue;
                                        if (WhWmsHouseShelvesVO.SHELVES_TYPE_PICKING.equals(houseShelvesVO.getShelvesType()) || WhWmsHouseShelvesVO.SHELVES_TYPE_HOLDING.equals(houseShelvesVO.getShelvesType()))
                                            moveSkus.add(buildMoveSku(houseType, task, skuStock));
                                    }
                                }
                                return skuStockList;
                            }else {
                                //所有库存占满
                                if (areaAvailableAmount <= 0){
                                    continue ;
                                }
                                skuStock.setOccupiedAccount(areaAvailableAmount);
                                skuStockList.add(skuStock);
                                difference = difference - areaAvailableAmount;
                                if (!houseType.equals("HOUSE_TYPE_PROCESSING")) {
                                    if(skuStock.getOccupiedAccount()!=0){
                                        WhWmsHouseShelvesVO houseShelvesVO = whWmsHouseShelvesService.getHouseShelvesByCode(skuStock.getShelvesCode());
                                        if(EmptyUtil.isEmpty(houseShelvesVO))continue;
                                        if(!WhWmsHouseShelvesVO.SHELVES_TYPE_PICKING.equals(houseShelvesVO.getShelvesType()) && !WhWmsHouseShelvesVO.SHELVES_TYPE_HOLDING.equals(houseShelvesVO.getShelvesType())) continue;
                                        moveSkus.add(buildMoveSku(houseType, task, skuStock));
                                    }
                                }
                            }
                        }

                } else {
                    throw new WarehouseException("", "error,the difference is abnormal");
                }
                // Paging continues while a full page of 100 rows came back; a shorter page ends
                // this area.
                currpage++;
            }while(areaStocks.size()==pagenum);

        }
        // Any gap left after all areas is recorded against the split SKU or the detail SKU,
        // depending on job type.
        if (difference > 0) {
            taskDetailDifferenceMap.put(task.getJobType() == WhWmsPrdcJobTaskVO.JOB_TYPE_SPLIT ? task.getSkuCode() : taskDetail.getSkuCode(), difference);
        }
        return Collections.EMPTY_LIST;
    }


    /**
     * Turns picked rows in the processing area into negative occupations without a receipt number;
     * rows elsewhere are skipped because they still need a move. For example, 4 occupied units
     * become an amount of -4.
     */
    private List<WhWmsOccupyVO> computeOccupyList(List<WhWmsSkuStockVO> skuStockList, WhWmsPrdcJobTaskVO vo) {
        List<WhWmsOccupyVO> occupyList=new ArrayList<WhWmsOccupyVO>();
        if(EmptyUtil.isEmpty(skuStockList))return occupyList;//empty occupylist
        for(WhWmsSkuStockVO skuStock: skuStockList){
            // Relies on the house type set on each row by checkStockBeforeOccupy; a row without
            // one would fail here.
            if(!skuStock.getHouseType().equals("HOUSE_TYPE_PROCESSING"))continue;
            WhWmsOccupyVO occupyVO = new WhWmsOccupyVO();
            occupyVO.setSkuCode(skuStock.getSkuCode());
            occupyVO.setBarCode(skuStock.getBarCode());
            occupyVO.setSkuStatus(skuStock.getSkuStatus());
            occupyVO.setAmount(-(int) Math.ceil(skuStock.getOccupiedAccount()));
            occupyVO.setStatus(WhWmsOccupyVO.OCCUPIED);
            // No receipt number is set; these entries serve only as history that
            // checkStockBeforeOccupy deducts in later rounds.
            occupyVO.setReceiptsNo(null);
            occupyVO.setPhysicalWarehouseCode(vo.getPhysicalWarehouseCode());
            occupyVO.setType(WhWmsOccupyVO.TYPE_PRODUCTION);
            occupyVO.setHouseType("HOUSE_TYPE_PROCESSING");
            occupyVO.setOriShelvesCode(skuStock.getShelvesCode());
            occupyList.add(occupyVO);
        }
        return occupyList;
    }

    /**
     * Merges this round's occupations into the history list in place. Entries match on SKU,
     * barcode, status, original shelves and physical warehouse, and their negative amounts add up.
     * For example, -3 merged with -2 gives -5. Unmatched entries are appended.
     */
    private void reComputeOccupyList(List<WhWmsOccupyVO> nowkOccupyList, List<WhWmsOccupyVO> oldkOccupyList) {
        if(EmptyUtil.isEmpty(nowkOccupyList))return;
        // The replacement list stays local, so only a non-null history list passed by the caller
        // receives the merge.
        if(NullUtil.isNull(oldkOccupyList))oldkOccupyList=new ArrayList<WhWmsOccupyVO>();
        for(WhWmsOccupyVO n:nowkOccupyList){
            boolean exist=false;
            for(WhWmsOccupyVO o:oldkOccupyList){
                // All five keys are dereferenced, so every entry needs them set.
                if(o.getSkuCode().equals(n.getSkuCode()) && o.getBarCode().equals(n.getBarCode())
                        && o.getSkuStatus().equals(n.getSkuStatus()) && o.getOriShelvesCode().equals(n.getOriShelvesCode())
                        && o.getPhysicalWarehouseCode().equals(n.getPhysicalWarehouseCode())){
                    exist=true;
                    o.setAmount(o.getAmount()+n.getAmount());
                    break;
                }
            }
            if(!exist){
                oldkOccupyList.add(n);
            }
        }
    }
    /**
     * Applies the history occupations to each shelf row of a page; with no rows or no history
     * nothing changes.
     */
    private void reComputeSkuStockList(List<WhWmsSkuStockVO> areaStockList,List<WhWmsOccupyVO> kOccupyList) {
        if(EmptyUtil.isEmpty(areaStockList)||EmptyUtil.isEmpty(kOccupyList))return;
        for(WhWmsSkuStockVO areaStock :areaStockList){
            reComputeSkuStock(areaStock,kOccupyList);
        }
    }
    /**
     * Adds the first matching history amount to the row's available amount. A row with 8 available
     * and history -3 ends at 5. Matching ignores the physical warehouse code.
     */
    private void reComputeSkuStock(WhWmsSkuStockVO areaStock,List<WhWmsOccupyVO> kOccupyList) {
        if(EmptyUtil.isEmpty(kOccupyList)||NullUtil.isNull(areaStock))return ;
        for(WhWmsOccupyVO occupy: kOccupyList){
            if(occupy.getSkuCode().equals(areaStock.getSkuCode()) && occupy.getBarCode().equals(areaStock.getBarCode())
                    && occupy.getSkuStatus().equals(areaStock.getSkuStatus()) && occupy.getOriShelvesCode().equals(areaStock.getShelvesCode())){
                // The history amount is negative, so adding it lowers availability; only the first
                // matching entry is applied.
                areaStock.setAvailableAmount(areaStock.getAvailableAmount()+occupy.getAmount()) ;
                break;
            }
        }
    }

    /**
     * Writes the whole row by primary key, so fields left null on vo become null in the table.
     */
    @Override
    @Transactional
    public Boolean updateJobTask(WhWmsPrdcJobTaskVO vo) {
        // Only a negative count raises an error; an update that touched no row passes silently.
        int update = whWmsPrdcJobTaskMapper.updateByPrimaryKey(vo);
        if (update < 0) {
            throw new WarehouseException("", "update data failed");
        }

        // Every call returns null, so callers cannot read success from the result.
        return null;
    }

    /**
     * Counts first so the page carries the total record count, then loads the requested page.
     */
    @Override
    public Pagination<WhWmsPrdcJobTaskVO> getPrdcTaskByCondPage(WhWmsPrdcJobTaskCond cond) {
        Pagination<WhWmsPrdcJobTaskVO> page = new Pagination(cond.getCurrpage(), cond.getPagenum());
        int count = whWmsPrdcJobTaskMapper.getCountByCond(cond);
        page.setRecord(count);
        // A zero or null count returns null rather than an empty page.
        if (NumberUtil.isNullOrZero(count)) {
            return null;
        }
        page.setResultList(BeanUtil.buildListFrom(whWmsPrdcJobTaskMapper.getPrdcJobTaskByCondPage(cond), WhWmsPrdcJobTaskVO.class));
        return page;
    }


    /**
     * The maximum number of units is the minimum over materials of floor(stock / per-unit amount).
     * Stock counts from the processing area and from NORMAL picking and holding shelves. For
     * example, 10 in stock at 2.5 per unit gives 4.
     */
    @Override
    public int getPrdcJobMaxTask(WhWmsPrdcJobTaskVO vo) {
        // Float per-unit amounts allow fractional recipes.
        Map<String ,Float> skuQuantityConsumeMap = buildTaskConsumeRecipeMaterial(vo);
        List<String> skuCodes = Arrays.asList(skuQuantityConsumeMap.keySet().toArray(new String[skuQuantityConsumeMap.size()]));
        List<WhWmsSkuBarcode> skuBarcodeList = null;
        if (EmptyUtil.isNotEmpty(skuCodes)) {
            skuBarcodeList = whWmsSkuBarcodeService.findBarCodesForPickSkuStock(skuCodes);
        }
        if (NullUtil.isNull(skuBarcodeList)) {
            skuBarcodeList = new ArrayList<>();
        }
        // trand extent data to hashMap and list,only use list for sql exec
        Map<String, WhWmsSkuBarcode> barcodeMap = new HashMap<>();
        List<String> barCodes = new ArrayList<>();
        for (WhWmsSkuBarcode barcode : skuBarcodeList) {
            barCodes.add(barcode.getBarCode());
            barcodeMap.put(barcode.getBarCode(), barcode);
        }

        List<WhWmsSkuStockVO> canUseShelvesStockList = new ArrayList<>();
        // Without any barcode no stock is read, so every SKU totals 0 and the result is 0 when the
        // map has entries. If the consumption map is empty, the loop below never runs and
        // Integer.MAX_VALUE is returned.
        if(EmptyUtil.isNotEmpty(barCodes)) {
            WhWmsSkuStockVO stockCond = new WhWmsSkuStockVO();
            stockCond.setPhysicalWarehouseCode(vo.getPhysicalWarehouseCode());
            stockCond.setSkuStatus(vo.getSkuStatus());
            stockCond.setBarCodeList(barCodes);
            stockCond.setHouseTypes(Collections.singletonList("HOUSE_TYPE_PROCESSING"));
            List<WhWmsSkuStockVO> shelvesStockList = whWmsSkuStockService.findWmsSkuAvailableAccount(stockCond,true);
            if (EmptyUtil.isNotEmpty(shelvesStockList)) {
                canUseShelvesStockList.addAll(shelvesStockList);
            }
            // The second query widens the filter to NORMAL-area picking and holding shelves,
            // matching the pool that findTaskPickStock picks from.
            Map<String, WhWmsWarehouseArea> areaMap = whWmsWarehouseAreaService.getAreaHouseMapByType("NORMAL");
            List<String> houseTypes = Arrays.asList(areaMap.keySet().toArray(new String[areaMap.size()]));
            stockCond.setHouseTypes(houseTypes);
            List<Integer> shelvesTypeList=new ArrayList<Integer>();
            shelvesTypeList.add(WhWmsHouseShelvesVO.SHELVES_TYPE_PICKING);
            shelvesTypeList.add(WhWmsHouseShelvesVO.SHELVES_TYPE_HOLDING);
            stockCond.setShelvesTypeList(shelvesTypeList);
            shelvesStockList = whWmsSkuStockService.findWmsSkuAvailableAccount(stockCond,true);
            if (EmptyUtil.isNotEmpty(shelvesStockList)) {
                canUseShelvesStockList.addAll(shelvesStockList);
            }
        }
        Map<String, Integer> stockSkuQuantityMap=groupStockBySku(canUseShelvesStockList);

        // The running minimum starts at MAX_VALUE so the first material always sets it.
        Integer min=Integer.MAX_VALUE;
        for (Map.Entry<String, Float> entry : skuQuantityConsumeMap.entrySet()) {
            String skuCode=entry.getKey();
            Float materialAmount= entry.getValue();
            Integer totalStockAmount=stockSkuQuantityMap.get(skuCode);
            // A missing or negative total counts as zero, which makes the result 0.
            if( NullUtil.isNull(totalStockAmount)||totalStockAmount<0){
                totalStockAmount=0;
            }
            log.error("------skuCode:"+skuCode+";totalStockAmount:"+totalStockAmount+";materialAmount:"+materialAmount+";Math.ceil(totalStockAmount/materialAmount):"+Math.ceil(totalStockAmount/materialAmount));
            // Float division and then floor, so 7 in stock at 2 per unit gives 3. A recipe amount
            // of zero makes the division infinite, which the int cast turns into
            // Integer.MAX_VALUE, while 0/0 gives NaN, which casts to 0.
            min = Math.min(min, (int)Math.floor(totalStockAmount/materialAmount));
        }
        return min;
    }

    /**
     * Earlier maximum calculation, kept deprecated. For assembly it sums, per detail, the
     * available stock on processing or picking and holding shelves and returns the minimum of
     * floor(total / recipe amount). For splitting it returns the split SKU's total.
     */
    @Deprecated
    public int getPrdcJobMaxTask_old(WhWmsPrdcJobTaskVO vo) {
        List<Integer> maxInts = new ArrayList<Integer>();
        List<WhWmsPrdcJobTaskDetailVO> taskDetails = vo.getJobTaskDetailList();
        // Uses == on the job type values, so it only matches when both refer to the same object.
        if (vo.getJobType() == WhWmsPrdcJobTaskVO.JOB_TYPE_ASSEMBLE) {
            for (WhWmsPrdcJobTaskDetailVO taskDetail : taskDetails) {
                WhWmsSkuStockVO skuStockVOCond = new WhWmsSkuStockVO();
                skuStockVOCond.setPhysicalWarehouseCode(vo.getPhysicalWarehouseCode());
                skuStockVOCond.setSkuCode(taskDetail.getSkuCode());
                skuStockVOCond.setSkuCodeLike(taskDetail.getSkuCode());
                skuStockVOCond.setSkuStatus(vo.getSkuStatus());
                List<String> houseTypeList = new ArrayList<String>();
                houseTypeList.add("HOUSE_TYPE_PROCESSING");
                houseTypeList.addAll(whWmsWarehouseAreaService.getHouseTypesByType("NORMAL"));
                skuStockVOCond.setHouseTypes(houseTypeList);
                List<WhWmsSkuStockVO> totalStocks = whWmsSkuStockService.getWmsSkuStocksByCond(skuStockVOCond);
                if (CollectionUtils.isEmpty(totalStocks)) {
                    return NumberUtils.INTEGER_ZERO;
                }
                // The per-shelves query lists rows whose shelves are then filtered one at a time
                // with a lookup each.
                List<WhWmsSkuStockVO> totalAreaStocks = whWmsSkuStockService.getWmsSkuStocksByShelvesCond(skuStockVOCond);
                if (CollectionUtils.isEmpty(totalAreaStocks)) {
                    return NumberUtils.INTEGER_ZERO;
                }
                int totalAvailableAmount=0;
                for(WhWmsSkuStockVO skustock:totalAreaStocks){
                    WhWmsHouseShelvesVO houseShelvesVO=whWmsHouseShelvesService.getHouseShelvesByCode(skustock.getShelvesCode());
                    if(EmptyUtil.isEmpty(houseShelvesVO))continue;
                    // A row counts if its shelves are in the processing area or are picking or
                    // holding shelves.
                    if(!"HOUSE_TYPE_PROCESSING".equals(houseShelvesVO.getHouseType()) && !WhWmsHouseShelvesVO.SHELVES_TYPE_PICKING.equals(houseShelvesVO.getShelvesType()) && !WhWmsHouseShelvesVO.SHELVES_TYPE_HOLDING.equals(houseShelvesVO.getShelvesType()))continue;
                    if(skustock.getAvailableAmount()==0)continue;
                    totalAvailableAmount+=skustock.getAvailableAmount();
                }
                // For example, 9 in stock at a recipe amount of 2 gives 4.
                int max= (int) Math.floor(totalAvailableAmount/taskDetail.getRecipeAmount());
                maxInts.add(max);
            }
            // The maximum is computed but only the minimum is returned; a negative minimum becomes
            // 0.
            int min = maxInts.get(0);
            int max = maxInts.get(0);
            for (int j = 0; j < maxInts.size(); j++) {
                if (maxInts.get(j) > max)
                    max = maxInts.get(j);
                if (maxInts.get(j) < min)
                    min = maxInts.get(j);
            }
            if (min < 0)
                return NumberUtils.INTEGER_ZERO;
            else
                return min;
        } else if (vo.getJobType() == WhWmsPrdcJobTaskVO.JOB_TYPE_SPLIT) {
            // Splitting uses one unit of stock per task unit, so the summed stock is returned as
            // is.
            WhWmsSkuStockVO skuStockVOCond = new WhWmsSkuStockVO();
            skuStockVOCond.setPhysicalWarehouseCode(vo.getPhysicalWarehouseCode());
            skuStockVOCond.setSkuCode(vo.getSkuCode());
            skuStockVOCond.setSkuCodeLike(vo.getSkuCode());
            skuStockVOCond.setSkuStatus(vo.getSkuStatus());
            List<String> houseTypeList = new ArrayList<String>();
            houseTypeList.add("HOUSE_TYPE_PROCESSING");
            houseTypeList.addAll(whWmsWarehouseAreaService.getHouseTypesByType("NORMAL"));
            skuStockVOCond.setHouseTypes(houseTypeList);
            List<WhWmsSkuStockVO> totalStocks = whWmsSkuStockService.getWmsSkuStocksByCond(skuStockVOCond);
            if (CollectionUtils.isEmpty(totalStocks)) {
                return NumberUtils.INTEGER_ZERO;
            }
            List<WhWmsSkuStockVO> totalAreaStocks = whWmsSkuStockService.getWmsSkuStocksByShelvesCond(skuStockVOCond);
            // When the per-shelves query finds nothing, control falls through to the final zero.
            if (CollectionUtils.isNotEmpty(totalAreaStocks)) {
                int totalAvailableAmount=0;
                for(WhWmsSkuStockVO skustock:totalAreaStocks){
                    WhWmsHouseShelvesVO houseShelvesVO=whWmsHouseShelvesService.getHouseShelvesByCode(skustock.getShelvesCode());
                    if(EmptyUtil.isEmpty(houseShelvesVO))continue;
                    if(!"HOUSE_TYPE_PROCESSING".equals(houseShelvesVO.getHouseType()) && !WhWmsHouseShelvesVO.SHELVES_TYPE_PICKING.equals(houseShelvesVO.getShelvesType()) && !WhWmsHouseShelvesVO.SHELVES_TYPE_HOLDING.equals(houseShelvesVO.getShelvesType()))continue;
                    if(skustock.getAvailableAmount()==0)continue;
                    totalAvailableAmount+=skustock.getAvailableAmount();
                }
                if(totalAvailableAmount<0){
                    return NumberUtils.INTEGER_ZERO;
                }else{
                    return totalAvailableAmount;
                }

            }

        }
        return NumberUtils.INTEGER_ZERO;
    }

    /**
     * Transactional finish: stock, task, inventory occupation, command, move and barcode changes
     * commit or roll back together. The Redis lock sits outside the database transaction and is
     * released in finally.
     */
    @Transactional
    @Override
    public Boolean finishTaskAndUpdateStock(WhWmsPrdcJobTaskVO vo, Long userId) throws Exception {
        String commandCode = null;
        // A missing job code or an already finished plan is rejected before any lock is taken.
        if (EmptyUtil.isEmpty(vo.getPrdcJobCode())) {
            throw new WarehouseException("", "the jobCode isnot can be null");
        }
        if (vo.getJobPlanStatus() == WhWmsPrdcJobTaskVO.WMS_PLAN_STATUS_FINISHED) {
            throw new WarehouseException("", "[" + vo.getPrdcJobCode() + "]the status of the job has been finished!");
        }

        // 查询所有的占用
        WhWmsOccupyVO occupyCond = new WhWmsOccupyVO();
        // These filters match the occupations written by buildJobTaskOccupy: production type, task
        // code as receipt number, processing area and OCCUPIED status.
        occupyCond.setType(WhWmsOccupyVO.TYPE_PRODUCTION);
        occupyCond.setReceiptsNo(vo.getCode());
        occupyCond.setHouseType("HOUSE_TYPE_PROCESSING");
        occupyCond.setStatus(WhWmsOccupyVO.OCCUPIED);
        occupyCond.setSkuStatus(vo.getSkuStatus());
        occupyCond.setPhysicalWarehouseCode(vo.getPhysicalWarehouseCode());
        // The lock is keyed per task code. Two finishes of the same task cannot read and release
        // the occupations or run the stock updates at the same time, while different tasks still
        // proceed in parallel. A failed acquire surfaces as a WH0001 retry-later error.
        String lockKey = "lock:wms:finishTaskAndUpdateStock" + vo.getCode();
        // The flag ensures finally unlocks only a lock this call actually holds.
        boolean locked = false;
        try {
            // tryLock gets a three-minute argument; if it does not grant the lock the call fails
            // with WH0001.
            Boolean getLock = redisDistributLock.tryLock(lockKey, 3L, TimeUnit.MINUTES);
            if (!getLock) {
                log.info("获取锁失败  " + lockKey);
                throw new WarehouseException("WH0001", "请稍后重试!");
            }
            // Set only after the lock is held, so an exception thrown while acquiring it never
            // triggers an unlock.
            locked = true;
            // Occupations are read before they are released, because their barcodes, shelves and
            // amounts determine which stock is deducted.
            List<WhWmsOccupyVO> occupyList = whWmsOccupyService.getWmsOccupyByCond(occupyCond);
            // 释放所有占用
            releaseWmsOccupy(occupyCond);
            // 所有现有库存(负的是出库，正的是入库存)
            List<WhWmsSkuStockRecordVO> updateSkuStockList = buildUpdateStockDatas(vo, userId, occupyList);

            // 所有入库存
            List<WhWmsSkuStockRecordVO> typeInSkuStocks = filterSkuStocks(updateSkuStockList, WhCommand.TYPE_PRODUCE_IN);
            // 所有出库存
            List<WhWmsSkuStockRecordVO> typeOutSkuStocks = filterSkuStocks(updateSkuStockList, WhCommand.TYPE_PRODUCE_OUT);
            // 更新所有出库存
            updateWmsStocks(typeOutSkuStocks);
            // 状态为已完成,该加工任务已完成
            updateWmsPrdcJobTask(vo, userId);
            // 恢复scm库存
            vo.setCreateUserId(userId);
            // The creating user on vo is replaced by the finishing user, so the inventory commands
            // carry the finisher as operator. The step runs after the task row is marked finished.
            updateScmStock(vo);
            // 入库在一个commmand中
            commandCode = createCommandThenRecordWaitPutAway(vo, userId, typeInSkuStocks);
            // The inbound command code is the receipt number that startPutAway later uses to find
            // waiting-putaway rows.
            vo.setCommandCode(commandCode);
            // 在一个moveStock中
            String moveCode = moveSkuForTaskFinish(vo, userId, typeInSkuStocks);
            vo.setMoveStockCode(moveCode);
            // Putaway only runs when a move to the receive area was created, which requires at
            // least one non-zero inbound record.
            if(EmptyUtil.isNotEmpty(moveCode)){
                whWmsMoveStockService.doMoveStockAndReleaseOccupyAndFinish(moveCode, userId);
                //智能上架
                String batchNo=startPutAway(commandCode,vo.getPhysicalWarehouseCode());
                vo.setBatchNo(batchNo);
            }
            // The flag is set by getBarCodeByCond in the assembly path when the quality-control
            // barcode lookup asked for a new barcode; material traceability is recorded only then.
            if (vo.isMakeNewBarcode()) {
                recordPrdcMaterialDetail(vo, typeInSkuStocks, typeOutSkuStocks);
            }
            // A barcode record is stamped with the job code, and with the current time as first-in
            // date, only when its reference code is still empty, so an existing reference is never
            // overwritten.
            if(EmptyUtil.isNotEmpty(vo.getBcId())){
                WhWmsSkuBarcodeVO skuBarcodeVO=whWmsSkuBarcodeService.findById(vo.getBcId());
                if(EmptyUtil.isNotEmpty(skuBarcodeVO)&&EmptyUtil.isEmpty(skuBarcodeVO.getRefCode())){
                    skuBarcodeVO.setRefCode(vo.getPrdcJobCode());
                    if(EmptyUtil.isEmpty(skuBarcodeVO.getFirstInDate())){
                        skuBarcodeVO.setFirstInDate(DateUtil.getNow());
                    }
                    whWmsSkuBarcodeService.update(skuBarcodeVO);
                }
            }
        } finally {
            if (locked) {
                redisDistributLock.unLock(lockKey);
            }
        }

        return true;
    }

    /**
     * Links each consumed material barcode to the product barcode for this task. The first inbound
     * record is taken as the product, and each outbound record adds one row with the absolute
     * quantity, so -4 is stored as 4. At least one inbound record must exist.
     */
    private void recordPrdcMaterialDetail(WhWmsPrdcJobTaskVO taskVO, List<WhWmsSkuStockRecordVO> typeInSkuStocks,
                                          List<WhWmsSkuStockRecordVO> typeOutSkuStocks) {
        List<WhWmsPrdcMaterialDetail> prdcMaterialDetails = new ArrayList<>();
        // Only the first inbound record is used, so for assembly the good-goods record stands for
        // both the good and defective output.
        WhWmsSkuStockRecordVO prodSkuInfo = typeInSkuStocks.get(0);
        for (WhWmsSkuStockRecordVO materialVO : typeOutSkuStocks) {
            WhWmsPrdcMaterialDetail prdcMaterialDetail = new WhWmsPrdcMaterialDetail();
            prdcMaterialDetail.setMaterialSku(materialVO.getSkuCode());
            prdcMaterialDetail.setProdSku(prodSkuInfo.getSkuCode());
            prdcMaterialDetail.setMaterialBarcode(materialVO.getBarCode());
            prdcMaterialDetail.setProdBarcode(prodSkuInfo.getBarCode());
            prdcMaterialDetail.setSkuStatus(materialVO.getSkuStatus());
            prdcMaterialDetail.setRealAmount(Math.abs(materialVO.getQuantity()));
            prdcMaterialDetail.setPrdcTaskCode(taskVO.getCode());
            prdcMaterialDetails.add(prdcMaterialDetail);
        }
        whWmsPrdcMaterialDetailService.batchCreate(prdcMaterialDetails);
    }

    /**
     * Starts putaway for everything the inbound command left waiting, and returns the batch number
     * from the putaway service or null when nothing is waiting.
     */
    private String startPutAway(String commandCode,String physicalWarehouseCode) {
        List<WhWmsWaitPutawayVO> waitPutawayVOs=whWmsWaitPutawayService.findWmsWaitPutawayByReceiptsNo(commandCode);
        if(EmptyUtil.isEmpty(waitPutawayVOs))return null;
        WhWmsWaitPutawayVO waitPutawayVO=new WhWmsWaitPutawayVO();
        waitPutawayVO.setPhysicalWarehouseCode(physicalWarehouseCode);
        List<WhWmsStartPutawayVO> startPutList=new ArrayList<>();
        for(WhWmsWaitPutawayVO vo:waitPutawayVOs){
            WhWmsStartPutawayVO tmp=new WhWmsStartPutawayVO();
            tmp.setId(vo.getId());
            tmp.setReceiptsNo(vo.getReceiptsNo());
            tmp.setBarCode(vo.getBarCode());
            tmp.setSkuCode(vo.getSkuCode());
            tmp.setSkuStatus(vo.getSkuStatus());
            tmp.setReceiveAmount(vo.getReceiveAmount());
            // 取商品的存储类型，取不到时默认为1
            Map<String,Object> skuInfo = whWmsPrdcJobTaskMapper.getPcsSkuInfoBySkuCode(vo.getSkuCode());
            if(skuInfo==null){
                throw new WarehouseException("WH0001",vo.getSkuCode()+"不存在");
            }
            // A SKU whose storage type is empty gets type 1; a non-numeric value makes parseInt
            // throw.
            Integer storageType = EmptyUtil.isEmpty(skuInfo.get("storageType")) ? 1 :  Integer.parseInt(skuInfo.get("storageType").toString());
            tmp.setStorageType(storageType);
            startPutList.add(tmp);
        }
        waitPutawayVO.setStartPutList(startPutList);
        // All waiting rows go in one start request, so putaway of this command either starts as
        // one batch or not at all.
        return whWmsWaitPutawayService.startPutaway(waitPutawayVO) ;
    }

    /**
     * Creates one PRODUCE_IN command for the inbound records in the physical warehouse's default
     * good-goods warehouse, then runs quality control into the processing area with the existing
     * barcodes. Returns the command code, or null when there are no SKUs.
     */
    private String createCommandThenRecordWaitPutAway(WhWmsPrdcJobTaskVO vo, Long userId
            , List<WhWmsSkuStockRecordVO> inUpdateStocks) throws Exception {
        String commandCode = null;
        Map<String, String> skuAndBarcodeMap = new HashMap<String, String>();
        // Records of the same SKU collapse into one command line, and the map keeps the last
        // barcode seen for each SKU.
        List<WhCommandSku> commandSkus = buildSkuCommandList(inUpdateStocks, skuAndBarcodeMap);
        // The task's own barcode, set by buildUpdateStockDatas, overrides any barcode gathered for
        // the product SKU.
        skuAndBarcodeMap.put(vo.getSkuCode(), vo.getBarcode());

        // The warehouse lookup comes first, so a missing default warehouse fails the call even
        // when there are no SKUs to book.
        WhWarehouse whWarehouse = whInfoService.findDefaultInNondefectiveWarehouseByPhyWhCode(vo.getPhysicalWarehouseCode());
        if (EmptyUtil.isNotEmpty(whWarehouse)) {
            // With nothing to book no command is created and null is returned, which
            // moveSkuForTaskFinish and startPutAway then skip.
            if (commandSkus == null || commandSkus.isEmpty()) {
                return commandCode;
            }
            WhCommand whCommand = new WhCommand();
            whCommand.setReferenceCode(vo.getCode());
            whCommand.setWarehouseCode(whWarehouse.getCode());
            whCommand.setPhysicalWarehouseCode(vo.getPhysicalWarehouseCode());
            whCommand.setInOutType(WhCommand.TYPE_PRODUCE_IN);
            whCommand.setWhCommandSkuList(commandSkus);
            whCommandService.createCommand(whCommand);
            commandCode = whCommand.getCode();
            WhReceiveShelvesVO receiveShelvesVO = new WhReceiveShelvesVO();
            // The command id and user id are narrowed to int for the receive VO.
            receiveShelvesVO.setWhCommandId(whCommand.getId().intValue());
            receiveShelvesVO.setWhCmdCode(whCommand.getCode());
            receiveShelvesVO.setOperatorId(userId.intValue());
            receiveShelvesVO.setReferenceCode(vo.getCode());
            receiveShelvesVO.setWhInType(WhCommand.TYPE_PRODUCE_IN);
            List<WhQualityControlVO> qcVoList = buildQualityControlDatas(vo, skuAndBarcodeMap);

            receiveShelvesVO.setQcList(qcVoList);
            receiveShelvesVO.setExistsBarcode(true);

            // Quality control posts the goods into the processing area.
            whCommandService.qualityControl(receiveShelvesVO, "HOUSE_TYPE_PROCESSING");
        } else {
            throw new WarehouseException("WH0001", "上架失败，找不到[" + vo.getPhysicalWarehouseCode() + "]对应的默认入库良品仓");
        }
        return commandCode;

    }

    /**
     * Builds the quality-control lines. Assembly gets one line for the product with the finished
     * good and defective amounts. Splitting gets one line per MAIN-material detail with its real
     * amount as good and the expected minus real amount as defective.
     */
    private List<WhQualityControlVO> buildQualityControlDatas(WhWmsPrdcJobTaskVO vo,
                                                              Map<String, String> skuAndBarcodeMap) {
        List<WhQualityControlVO> qcVoList = new ArrayList<WhQualityControlVO>();
        // Uses == on the job type values, so matching depends on both referring to the same
        // object.
        if (WhWmsPrdcJobTaskVO.JOB_TYPE_ASSEMBLE == vo.getJobType()) {
            WhQualityControlVO qc = new WhQualityControlVO();
            qc.setQcSku(vo.getSkuCode());
            qc.setQcProdDate(vo.getProductDate());
            qc.setQcExpirationDate(vo.getExpirationDate());
            qc.setNondefectiveQuantity(0);
            qc.setDefectiveQuantity(0);
            qc.setSampleQuantity(0);

            // Null or non-positive amounts leave the quantities at zero.
            if (vo.getFinishedGoodsAmount() != null && vo.getFinishedGoodsAmount() > 0) {
                qc.setNondefectiveQuantity(vo.getFinishedGoodsAmount());
            }
            if (vo.getFinishedDefectiveAmount() != null && vo.getFinishedDefectiveAmount() > 0) {
                qc.setDefectiveQuantity(vo.getFinishedDefectiveAmount());
            }
            qc.setBarCode(skuAndBarcodeMap.get(vo.getSkuCode()));
            qcVoList.add(qc);
        } else if (WhWmsPrdcJobTaskVO.JOB_TYPE_SPLIT == vo.getJobType()) {
            // For splitting the finished goods amount must be non-null; the amount > 0 test
            // unboxes it.
            Integer amount = vo.getFinishedGoodsAmount();
            List<WhWmsPrdcJobTaskDetailVO> jobTaskDetailList = vo.getJobTaskDetailList();
            // With no details, or zero units produced, no line is built.
            if (EmptyUtil.isNotEmpty(jobTaskDetailList) && amount > 0) {
                for (WhWmsPrdcJobTaskDetailVO taskDetailVO : jobTaskDetailList) {
                    if (taskDetailVO.getMaterialType() == null)
                        continue;
                    // Only MAIN-material details produce quality-control lines; other material
                    // types are skipped.
                    if (!WhWmsPrdcJobTaskDetailVO.MATERIALTYPE_MAIN
                            .equals(taskDetailVO.getMaterialType()))
                        continue;
                    WhQualityControlVO qc = new WhQualityControlVO();
                    qc.setQcSku(taskDetailVO.getSkuCode());
                    qc.setQcProdDate(taskDetailVO.getProductDate());
                    qc.setQcExpirationDate(taskDetailVO.getExpirationDate());
                    qc.setNondefectiveQuantity(0);
                    qc.setDefectiveQuantity(0);
                    qc.setSampleQuantity(0);
                    // 预计的商品数量
                    Integer totalAmount = amount * taskDetailVO.getRecipeAmount().intValue();
                    // intValue truncates the recipe amount, so 3 units at 2.5 give an expected 6,
                    // not 7.5. With 5 real units this gives 5 good and 1 defective.
                    if (taskDetailVO.getRealAmount() > 0) {
                        qc.setNondefectiveQuantity(taskDetailVO.getRealAmount());
                    }
                    // 预计的商品数量 - 实际的商品数量 = 报损数量
                    Integer defectiveQuantity = totalAmount - taskDetailVO.getRealAmount();
                    // 报损数量 > 0
                    if (defectiveQuantity > 0) {
                        qc.setDefectiveQuantity(defectiveQuantity);
                    }
                    qc.setBarCode(skuAndBarcodeMap.get(taskDetailVO.getSkuCode()));
                    qcVoList.add(qc);
                }
            }
        }
        return qcVoList;
    }

    /**
     * Builds one production move that takes each non-zero inbound record from its processing
     * shelves to the first receive-area shelves. Returns the move code, or null when there is
     * nothing to move.
     */
    private String moveSkuForTaskFinish(WhWmsPrdcJobTaskVO vo, Long userId
            , List<WhWmsSkuStockRecordVO> updateStocks)
    {
        String moveCode = null;
        List<WhWmsSkuStockRecordVO> inStocks = updateStocks;
        // The input list is the filtered inbound list, which already excludes zero quantities.
        if (inStocks.isEmpty()) {
            return moveCode;
        }
        List<WhWmsMoveSkuVO> moveSkus = new ArrayList<WhWmsMoveSkuVO>();
        for (WhWmsSkuStockRecordVO stock : inStocks) {
            // Zero-quantity records are skipped again, so a move line always carries a non-zero
            // amount.
            if (stock.getQuantity() == 0)
                continue;
            WhWmsMoveSkuVO moveSkuVO = new WhWmsMoveSkuVO();
            moveSkuVO.setPhysicalWarehouseCode(stock.getPhysicalWarehouseCode());
            moveSkuVO.setCreateTime(new Date());
            moveSkuVO.setOriginalHouseType(stock.getHouseType());
            moveSkuVO.setTargetHouseType("HOUSE_TYPE_RECEIVE");
            moveSkuVO.setSkuStatus(stock.getSkuStatus());
            moveSkuVO.setAmount(stock.getQuantity());
            moveSkuVO.setSkuCode(stock.getSkuCode());
            moveSkuVO.setBarCode(stock.getBarCode());
            moveSkuVO.setOriginalShelvesCode(stock.getShelvesCode());

            WhWmsHouseShelvesCond cond = new WhWmsHouseShelvesCond();
            cond.setPhysicalWarehouseCode(stock.getPhysicalWarehouseCode());
            cond.setHouseType("HOUSE_TYPE_RECEIVE");
            // The receive shelves are looked up once per record rather than once per call; a
            // missing receive area fails the whole finish.
            List<WhWmsHouseShelvesVO> targetShelves = whWmsHouseShelves.getHouseShelvesByCond(cond);
            if (CollectionUtils.isEmpty(targetShelves)) {
                throw new WarehouseException("", stock.getPhysicalWarehouseCode()+":收货暂存区库位不存在!");
            }
            moveSkuVO.setTargetShelvesCode(targetShelves.get(0).getCode());
            moveSkus.add(moveSkuVO);
        }
        if (moveSkus == null || moveSkus.isEmpty()) {
            return moveCode;
        }
        WhWmsMoveStockVO moveStockVO = new WhWmsMoveStockVO();
        moveStockVO.setPhysicalWarehouseCode(vo.getPhysicalWarehouseCode());
        moveStockVO.setCreateUserId(vo.getCreateUserId());
        // No reference code is set on this move, unlike the move opened during task creation.
        moveStockVO.setMoveType(WhWmsMoveStockVO.MOVE_TYPE_PRODUCTION);

        moveStockVO.setMoveSkuList(moveSkus);
        whWmsMoveStockService.newMoveStock(moveStockVO);

        moveCode = moveStockVO.getCode();
        return moveCode;
    }

    /**
     * Selective update, so only the finished amounts, status, finisher, finish time and a
     * non-empty memo change on the task row.
     */
    private void updateWmsPrdcJobTask(WhWmsPrdcJobTaskVO vo, Long userId) {
        WhWmsPrdcJobTaskVO updateJobTaskVO = new WhWmsPrdcJobTaskVO();
        updateJobTaskVO.setId(vo.getId());
        updateJobTaskVO.setFinishedGoodsAmount(vo.getFinishedGoodsAmount());
        updateJobTaskVO.setFinishedDefectiveAmount(vo.getFinishedDefectiveAmount());
        updateJobTaskVO.setStatus(WhWmsPrdcJobTaskVO.STATUS_FINISHED);
        updateJobTaskVO.setFinishedUserId(userId);
        updateJobTaskVO.setFinishedTime(DateUtil.getNow());
        if (EmptyUtil.isNotEmpty(vo.getMemo())) {
            updateJobTaskVO.setMemo(vo.getMemo());
        }

        // Runs before updateScmStock in finishTaskAndUpdateStock, so the task is already finished
        // when job totals are read there.
        whWmsPrdcJobTaskMapper.updateByPrimaryKeySelective(updateJobTaskVO);

        // Each detail is updated selectively, carrying the real amounts the caller filled in.
        if (vo.getJobTaskDetailList() != null) {
            for (WhWmsPrdcJobTaskDetailVO taskDetailVO : vo.getJobTaskDetailList()) {
                whWmsPrdcJobTaskDetailService.updateTaskDetailPrimaryKeySelective(taskDetailVO);
            }
        }
    }

    /**
     * Applies each signed record to shelf stock. Negative quantities take stock out, positive ones
     * put it in. Null or empty input does nothing.
     */
    private void updateWmsStocks( List<WhWmsSkuStockRecordVO> updateStocks) {
        if (updateStocks == null || updateStocks.isEmpty()) {
            return;
        }
        for (WhWmsSkuStockRecordVO skuStock : updateStocks) {
            // Each record is applied with its own receipt number, which is the task code for split
            // deductions and the detail code for assembly deductions.
            whWmsSkuStockService.updateStockByCond(skuStock.getQuantity(), skuStock.getPhysicalWarehouseCode(), skuStock.getHouseType(),
                    skuStock.getBarCode(), skuStock.getShelvesCode(), skuStock.getSkuCode(), skuStock.getSkuStatus(), skuStock.getInOutType(), skuStock.getReceiptNo(), skuStock.getCreateUserId(), null , 1);
        }
    }

    /**
     * Produces signed stock records: negative outbound records for material drawn from the
     * occupations, and positive inbound records for output placed on the first available
     * processing shelves. Side effects on vo: barcode and material barcodes are set, and
     * getBarCodeByCond may set makeNewBarcode.
     */
    private List<WhWmsSkuStockRecordVO> buildUpdateStockDatas(WhWmsPrdcJobTaskVO vo, Long userId, List<WhWmsOccupyVO> occupyList) {
        List<WhWmsSkuStockRecordVO> updateSkuStockList = new ArrayList<WhWmsSkuStockRecordVO>();
        List<WhWmsPrdcJobTaskDetailVO> jobTaskDetailList = vo.getJobTaskDetailList();
        // The product goes to the first available processing shelves; none available throws before
        // any record is built.
        WhWmsHouseShelvesVO shelvesVO = getWhWmsHouseShelvesVO(vo);
        if (WhWmsPrdcJobTaskVO.JOB_TYPE_ASSEMBLE.equals(vo.getJobType())) {
            List<String> materialBarcodes = new ArrayList<String>();
            // Without occupations or details, assembly builds no outbound records, but inbound
            // records are still built.
            if (CollectionUtils.isNotEmpty(occupyList) && CollectionUtils.isNotEmpty(jobTaskDetailList)) {
                Map<String, String> skuBarcodeMap = new HashMap<String, String>();
                for (WhWmsOccupyVO occupyVO : occupyList) {
                    // Only the last occupation per SKU is kept, so a SKU occupied on several
                    // barcodes contributes one barcode.
                    skuBarcodeMap.put(occupyVO.getSkuCode(), occupyVO.getBarCode());
                }
                for (WhWmsPrdcJobTaskDetailVO taskDetailVO : jobTaskDetailList) {
                    List<WhWmsSkuStockRecordVO> list = getAssembleStockUpdate(taskDetailVO, occupyList, userId);
                    updateSkuStockList.addAll(list);
                    // Barcodes of MAIN materials are collected so the product's dates can be
                    // derived from them.
                    if (WhWmsPrdcJobTaskDetailVO.MATERIALTYPE_MAIN.equals(taskDetailVO.getMaterialType())) {
                        materialBarcodes.add(skuBarcodeMap.get(taskDetailVO.getSkuCode()));
                    }
                }
            }
            String barCode = vo.getBarcode();
            // The material barcodes must be on vo before getBarCodeByCond runs, because it reads
            // them to pick the earliest-dated material.
            vo.setMaterialBarcodes(materialBarcodes);
            // Good and defective output share one barcode, resolved at most once.
            if (vo.getFinishedGoodsAmount() != null && vo.getFinishedGoodsAmount() > 0) {
                if (EmptyUtil.isEmpty(barCode)) {
                    barCode = getBarCodeByCond(WhWmsPrdcJobTaskVO.JOB_TYPE_ASSEMBLE, vo, null, WhCommand.TYPE_PRODUCE_IN);
                }
                WhWmsSkuStockRecordVO skuStockGoods = buildSkuStock(vo.getFinishedGoodsAmount(), vo.getPhysicalWarehouseCode(), shelvesVO.getHouseType(),
                        vo.getSkuCode(), barCode, shelvesVO.getCode(), WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE, WhCommand.TYPE_PRODUCE_IN,
                        vo.getCode(), userId);
                updateSkuStockList.add(skuStockGoods);
            }
            if (vo.getFinishedDefectiveAmount() != null && vo.getFinishedDefectiveAmount() > 0) {
                if (EmptyUtil.isEmpty(barCode)) {
                    barCode = getBarCodeByCond(WhWmsPrdcJobTaskVO.JOB_TYPE_ASSEMBLE, vo, null, WhCommand.TYPE_PRODUCE_IN);
                }
                WhWmsSkuStockRecordVO skuStockDefective = buildSkuStock(vo.getFinishedDefectiveAmount(), vo.getPhysicalWarehouseCode(), shelvesVO.getHouseType(),
                        vo.getSkuCode(), barCode, shelvesVO.getCode(), WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED, WhCommand.TYPE_PRODUCE_IN, vo.getCode(), userId);
                updateSkuStockList.add(skuStockDefective);
            }
            // The resolved barcode is stored on vo for the inbound command and the quality-control
            // data.
            vo.setBarcode(barCode);
        } else if (WhWmsPrdcJobTaskVO.JOB_TYPE_SPLIT.equals(vo.getJobType())) {
            // Filled by getSplitStockUpdate with the last occupation per SKU after sorting by
            // expiry.
            Map<String, WhWmsOccupyVO> skuOccupyMap = new HashMap<>();
            List<WhWmsSkuStockRecordVO> updateStocks = getSplitStockUpdate(vo, occupyList, userId, skuOccupyMap);
            // Without a given barcode, the split item's own occupied barcode becomes the task
            // barcode, which getBarCodeByCond later uses to find material details.
            if (EmptyUtil.isEmpty(vo.getBarcode()) && EmptyUtil.isNotEmpty(skuOccupyMap.get(vo.getSkuCode()))) {
                vo.setBarcode(skuOccupyMap.get(vo.getSkuCode()).getBarCode());
            }
            updateSkuStockList.addAll(updateStocks);
            Integer amount = vo.getFinishedGoodsAmount();
            // The finished goods amount must be non-null here; zero produced units skip all
            // inbound records.
            if (jobTaskDetailList != null && amount > 0) {
                for (WhWmsPrdcJobTaskDetailVO taskDetailVO : jobTaskDetailList) {
                    if (taskDetailVO.getMaterialType() == null)
                        continue;
                    if (!WhWmsPrdcJobTaskDetailVO.MATERIALTYPE_MAIN.equals(taskDetailVO.getMaterialType()))
                        continue;
                    // Expected output truncates the recipe amount, as in buildQualityControlDatas,
                    // so the stock records and quality-control lines agree.
                    Integer totalAmount = amount * taskDetailVO.getRecipeAmount().intValue();
                    String materialBarCode = null;
                    if (taskDetailVO.getRealAmount() > 0) {
                        // A barcode is resolved only when real output exists; its record uses the
                        // detail code as receipt number.
                        materialBarCode = getBarCodeByCond(WhWmsPrdcJobTaskVO.JOB_TYPE_SPLIT, vo, taskDetailVO,WhCommand.TYPE_PRODUCE_IN);
                        WhWmsSkuStockRecordVO skuStockGood = buildSkuStock(taskDetailVO.getRealAmount(), vo.getPhysicalWarehouseCode(), shelvesVO.getHouseType(),
                                taskDetailVO.getSkuCode(), materialBarCode, shelvesVO.getCode(), WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE, WhCommand.TYPE_PRODUCE_IN,
                                taskDetailVO.getCode(), userId);
                        updateSkuStockList.add(skuStockGood);
                    }
                    // The shortfall between expected and real output is booked as mildly damaged
                    // stock.
                    if (totalAmount - taskDetailVO.getRealAmount() > 0) {
                        // The good-output barcode is reused when present; otherwise the product
                        // date, and failing that getBarCodeByCond, decides it.
                        if (EmptyUtil.isEmpty(materialBarCode)) {
                            if (EmptyUtil.isNotEmpty(taskDetailVO.getProductDate())) {
                                materialBarCode = whCommandService.getBarCode(taskDetailVO.getSkuCode() ,taskDetailVO.getProductDate());
                            } else {
                                materialBarCode = getBarCodeByCond(WhWmsPrdcJobTaskVO.JOB_TYPE_SPLIT, vo, taskDetailVO,WhCommand.TYPE_PRODUCE_IN);
                            }
                        }
                        WhWmsSkuStockRecordVO skuStockBad = buildSkuStock(totalAmount - taskDetailVO.getRealAmount(), vo.getPhysicalWarehouseCode(), shelvesVO.getHouseType(),
                                taskDetailVO.getSkuCode(), materialBarCode, shelvesVO.getCode(), WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED, WhCommand.TYPE_PRODUCE_IN,
                                taskDetailVO.getCode(), userId);
                        updateSkuStockList.add(skuStockBad);
                    }
                }
            }
        }
        return updateSkuStockList;

    }

    /**
     * Mirrors the task in the inventory occupations kept by WhInvService. It builds PRODUCE_OUT
     * commands, lists occupations to release and lists occupations to restore with their remaining
     * quantity while the job is unfinished. All of this happens in one service call.
     */
    private void updateScmStock(WhWmsPrdcJobTaskVO vo) throws Exception {
        List<WhCommand> commands = new ArrayList<>();
        List<WhReleaseOccupationVO> releaseOccupations = new ArrayList<WhReleaseOccupationVO>();
        List<Map<String, Object>> prdcJobLineInfos = whWmsPrdcJobTaskMapper.getPrdcJobLineInfos(vo.getPrdcJobCode());
        List<WhInvOccupy> whInvOccupyList = null;
        List<WhInvOccupy> afterWhInvOccupyList = new ArrayList<WhInvOccupy>();
        boolean jobFinished = false;
        List<String> prdcJobCodes = new ArrayList<>();
        prdcJobCodes.add(vo.getPrdcJobCode());
        List<Map<String, Object>> wmsPrdcJobTaskInfos = getWmsPrdcJobTaskFinishedInfo(prdcJobCodes);
        Map<String, Object> prdcJob = whWmsPrdcJobTaskMapper.getPrdcJobInfo(vo.getPrdcJobCode());
        // At least one finished-info row must come back for the job, and estQuantity and amount
        // must be present.
        Map<String, Object> prdcTaskInfo = wmsPrdcJobTaskInfos.get(0);
        Integer estQuantity = Integer.parseInt(prdcJob.get("estQuantity").toString());
        Integer finishAmount = Integer.parseInt(prdcTaskInfo.get("amount").toString());
        // The job counts as finished when the finished total equals the estimated quantity; only
        // then does no occupation get restored.
        if (finishAmount.equals(estQuantity)) {
            jobFinished = true;
        }
        // The job's physical warehouse is required; the error names the job code.
        if (EmptyUtil.isEmpty(prdcJob.get("physicalWarehouseCode")))
            throw new WarehouseException("", prdcJob.get("code").toString() + "[没有物理仓]");
        String physicalWarehouseCode = prdcJob.get("physicalWarehouseCode").toString();
        // Splitting books the finished goods of the split SKU out against the job-level
        // occupation. For example, an occupation of 10 after 3 good and 1 defective is restored as
        // 6 while the job stays open.
        if (vo.getJobType() == WhWmsPrdcJobTaskVO.JOB_TYPE_SPLIT
                && vo.getFinishedGoodsAmount() > 0) {
            List<String> referenceCodes = new ArrayList<>();
            referenceCodes.add(prdcJob.get("code").toString());
            // Splitting reserves under the job code, while assembly reserves under each job line
            // code.
            whInvOccupyList = whInvService.getWhInvOccupy(referenceCodes);
            //半成品
            String jobCode = prdcJob.get("code").toString();
            WhInvOccupy whInvOccupy = getwhInvOccupy(whInvOccupyList, jobCode);
            if (EmptyUtil.isEmpty(whInvOccupy))
                throw new WarehouseException("", jobCode + "[没有scm占用信息]");

            // Both command types set the planned delivery date to now and the operator to the
            // finishing user.
            WhCommand whCommandJob = new WhCommand();
            List<WhCommandSku> commandSkus = new ArrayList<>();
            whCommandJob.setWarehouseCode(whInvOccupy.getWarehouseCode());
            whCommandJob.setPhysicalWarehouseCode(physicalWarehouseCode);
            whCommandJob.setReferenceCode(vo.getCode());
            whCommandJob.setPlanedDeliveryDate(DateUtil.getNow());
            whCommandJob.setInOutType(WhCommand.TYPE_PRODUCE_OUT);
            WhCommandSku jobLineSku = new WhCommandSku();
            jobLineSku.setSkuCode(vo.getSkuCode());
            jobLineSku.setPlanedQuantity(vo.getFinishedGoodsAmount());
            jobLineSku.setQuantity(vo.getFinishedGoodsAmount());
            jobLineSku.setDamagedQuantity(0);
            commandSkus.add(jobLineSku);
            whCommandJob.setWhCommandSkuList(commandSkus);
            whCommandJob.setOperatorId(vo.getCreateUserId());
            commands.add(whCommandJob);

            // 解锁占用
            WhReleaseOccupationVO whReleaseOccupationVO = new WhReleaseOccupationVO();
            whReleaseOccupationVO.setOccupyType(WhInvOccupy.TYPE_PRODUCE_OUT);
            whReleaseOccupationVO.setReferenceCode(jobCode);
            releaseOccupations.add(whReleaseOccupationVO);
            // Only an occupation larger than the used amount is restored; an equal or smaller one
            // is simply released.
            if (!jobFinished) {
                Integer amount = vo.getFinishedGoodsAmount() + vo.getFinishedDefectiveAmount();
                if (whInvOccupy.getQuantity() > amount) {
                    whInvOccupy.setQuantity(whInvOccupy.getQuantity() - amount);
                    afterWhInvOccupyList.add(whInvOccupy);
                }
            }
        } else if (WhWmsPrdcJobTaskVO.JOB_TYPE_ASSEMBLE == vo.getJobType()) {
            // Assembly reserves per job line, so the occupations are fetched for every line code
            // of the job.
            whInvOccupyList = whInvService.getWhInvOccupy(getReferenceCodes(prdcJobLineInfos));
            List<WhWmsPrdcJobTaskDetailVO> jobTaskDetailList = vo.getJobTaskDetailList();
            if (CollectionUtils.isEmpty(whInvOccupyList))
                throw new WarehouseException("", "没有占用库存");
            // The first occupation's warehouse is used for every line command.
            String warehouseCode = whInvOccupyList.get(0).getWarehouseCode();
            if (jobTaskDetailList != null && !jobTaskDetailList.isEmpty()) {
                for (WhWmsPrdcJobTaskDetailVO jobTaskDetail : jobTaskDetailList) {
                    List<WhCommandSku> commandSkus = new ArrayList<>();
                    if (jobTaskDetail.getRealAmount() > 0) {
                        WhCommandSku jobLineSku = new WhCommandSku();
                        jobLineSku.setSkuCode(jobTaskDetail.getSkuCode());
                        jobLineSku.setPlanedQuantity(jobTaskDetail.getRealAmount());
                        // When the task runs on mildly damaged stock the real amount counts as
                        // damaged quantity instead of good quantity.
                        if (WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED.equals(vo.getSkuStatus())) {
                            jobLineSku.setQuantity(0);
                            jobLineSku.setDamagedQuantity(jobTaskDetail.getRealAmount());
                        }else{
                            jobLineSku.setQuantity(jobTaskDetail.getRealAmount());
                            jobLineSku.setDamagedQuantity(0);
                        }
                        commandSkus.add(jobLineSku);
                    }
                    if (commandSkus != null && !commandSkus.isEmpty()) {
                        WhCommand whCommandJobLine = new WhCommand();
                        whCommandJobLine.setWarehouseCode(warehouseCode);
                        whCommandJobLine.setPhysicalWarehouseCode(physicalWarehouseCode);
                        whCommandJobLine.setReferenceCode(jobTaskDetail.getCode());
                        whCommandJobLine.setInOutType(WhCommand.TYPE_PRODUCE_OUT);
                        whCommandJobLine.setPlanedDeliveryDate(DateUtil.getNow());
                        whCommandJobLine.setWhCommandSkuList(commandSkus);
                        whCommandJobLine.setOperatorId(vo.getCreateUserId());
                        commands.add(whCommandJobLine);
                    }

                    // Every detail SKU must match a job line; a missing line leaves null here and
                    // fails on the next statement.
                    Map<String, Object> prdcJobLineInfo = this
                            .getPrdcJobLineInfoBySkuCode(prdcJobLineInfos,
                                    jobTaskDetail.getSkuCode());
                    String jobLineCode = prdcJobLineInfo.get("code").toString();
                    // 解锁占用

                    WhInvOccupy whInvOccupy = this.getwhInvOccupy(whInvOccupyList,
                            jobLineCode);
                    // Only a line with an occupation is released.
                    if (whInvOccupy != null && whInvOccupy != null) {
                        WhReleaseOccupationVO whReleaseOccupationVO = new WhReleaseOccupationVO();
                        whReleaseOccupationVO.setOccupyType(WhInvOccupy.TYPE_PRODUCE_OUT);
                        whReleaseOccupationVO.setReferenceCode(jobLineCode);
                        releaseOccupations.add(whReleaseOccupationVO);
                    }

                    // For an unfinished job the occupation is restored as the occupation minus the
                    // real amount, floored at zero. For example, 8 minus 3 gives 5, and 8 minus 9
                    // gives 0.
                    if (!jobFinished && whInvOccupy != null) {
                        if (whInvOccupy.getQuantity() > jobTaskDetail.getRealAmount()) {
                            // 占用数量减去实际用量
                            whInvOccupy.setQuantity(whInvOccupy.getQuantity() - jobTaskDetail.getRealAmount());
                            afterWhInvOccupyList.add(whInvOccupy);
                        } else {
                            // 实际用量不少于占用，占用清零
                            whInvOccupy.setQuantity(0);
                            afterWhInvOccupyList.add(whInvOccupy);
                        }

                    }
                }
            }
        }
        // Releases and restores are applied only when at least one command exists.
        if (commands != null && !commands.isEmpty()) {
            whCommandService.createCommandsAfterReleaseThenFinishThenOccupy(commands, releaseOccupations, afterWhInvOccupyList);
        }
    }

    /**
     * Fills each occupation's expiration date from its barcode record, looked up by SKU, barcode
     * and receipt number, and sorts the list in place. Deductions then take the earliest-expiring
     * occupations first. Every call repeats one lookup per occupation.
     */
    private void fullExpirationDateThenSort(List<WhWmsOccupyVO> occupyList) {
        if (occupyList != null && !occupyList.isEmpty()) {
            for (WhWmsOccupyVO occupy : occupyList) {
                WhWmsSkuBarcodeVO cond = new WhWmsSkuBarcodeVO();
                cond.setSkuCode(occupy.getSkuCode());
                cond.setBarCode(occupy.getBarCode());
                cond.setRefCode(occupy.getReceiptsNo());
                List<WhWmsSkuBarcodeVO> list = whWmsSkuBarcodeService.getWmsSkuBarcodeByCond(cond);
                // Occupations without a barcode record get no date and sort after dated ones.
                if (list == null || list.isEmpty()) {
                    occupy.setExpirationDate(null);
                    continue;
                }
                occupy.setExpirationDate(list.get(0).getExpirationDate());
            }
            sortOccupyListByExpirationDate(occupyList);
        }
    }

    /**
     * 相同sku，相同状态，优先有明确timExpirationDate的，先降在前的,其他的无序
     *
     * @param occupyList
     */
    private void sortOccupyListByExpirationDate(List<WhWmsOccupyVO> occupyList) {
        // Orders by SKU, then SKU status, then dated before undated, then earlier expiration
        // first.
        Collections.sort(occupyList, new Comparator<WhWmsOccupyVO>() {
            @Override
            public int compare(WhWmsOccupyVO o1, WhWmsOccupyVO o2) {
                int skuCodeCmp = o1.getSkuCode().compareTo(o2.getSkuCode());
                if (skuCodeCmp == 0) {
                    int skuStatusCmp = o1.getSkuStatus().compareTo(o2.getSkuStatus());
                    if (skuStatusCmp == 0) {
                        Date d1 = o1.getExpirationDate();
                        Date d2 = o2.getExpirationDate();
                        // Two undated occupations compare equal, so their relative order is left
                        // to the sort.
                        if (d1 == null && d2 == null) {
                            return 0;
                        } else if (d1 == null && d2 != null) {
                            return 1;
                        } else if (d1 != null && d2 == null) {
                            return -1;
                        } else if (d1 != null && d2 != null) {
                            return d1.compareTo(d2);
                        }
                    }
                    return skuStatusCmp;
                }
                return skuCodeCmp;
            }
        });
    }

    /**
     * Keeps records of one in/out type with a non-zero quantity; null input or type gives an empty
     * list.
     */
    private List<WhWmsSkuStockRecordVO> filterSkuStocks(List<WhWmsSkuStockRecordVO> skuStocks, Integer inOutType) {
        List<WhWmsSkuStockRecordVO> rtList = new ArrayList<WhWmsSkuStockRecordVO>();
        if (skuStocks == null || inOutType == null) {
            return rtList;
        }
        for (WhWmsSkuStockRecordVO vo : skuStocks) {
            // Dropping zero quantities removes the zero records getSplitStockUpdate produces after
            // the need is covered.
            if (vo.getInOutType().equals(inOutType) && vo.getQuantity()!=0) {
                rtList.add(vo);
            }
        }
        return rtList;
    }

    /**
     * Collapses stock records into one command line per SKU and records a SKU-to-barcode map, with
     * the last barcode seen per SKU.
     */
    private List<WhCommandSku> buildSkuCommandList(List<WhWmsSkuStockRecordVO> stocks, Map<String, String> skuAndBarcodeMap) {
        List<WhCommandSku> commandSkus = new ArrayList<WhCommandSku>();
        if (stocks != null) {
            for (WhWmsSkuStockRecordVO stock : stocks) {
                buildWhCommandSku(commandSkus, stock);
                skuAndBarcodeMap.put(stock.getSkuCode(),stock.getBarCode());
            }
        }
        return commandSkus;
    }

    /**
     * Adds a record's quantity to its SKU's command line, creating the line on first sight. Mildly
     * damaged stock adds to damaged quantity, good stock to quantity, and other statuses add
     * nothing. Planned quantity is then the sum, so 5 good and 2 damaged give 7.
     */
    private void buildWhCommandSku(List<WhCommandSku> commandSkus, WhWmsSkuStockRecordVO stock) {
        WhCommandSku cmdSku = null;
        for (WhCommandSku commandSku : commandSkus) {
            if (stock.getSkuCode().equals(commandSku.getSkuCode())) {
                cmdSku = commandSku;
                break;
            }
        }
        // The physical warehouse and receipt number come from the first record of each SKU.
        if (cmdSku == null) {
            cmdSku = new WhCommandSku();
            cmdSku.setSkuCode(stock.getSkuCode());
            cmdSku.setPlanedQuantity(0);
            cmdSku.setQuantity(0);
            cmdSku.setDamagedQuantity(0);
            cmdSku.setPhysicalWarehouseCode(stock.getPhysicalWarehouseCode());
            cmdSku.setReceiptNo(stock.getReceiptNo());
            commandSkus.add(cmdSku);
        }
        // Integer equals compares values, so boxed statuses match regardless of object identity.
        if (WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED.equals(stock.getSkuStatus())) {
            cmdSku.setDamagedQuantity(cmdSku.getDamagedQuantity() + stock.getQuantity());
        } else if (WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE.equals(stock.getSkuStatus())) {
            cmdSku.setQuantity(cmdSku.getQuantity() + stock.getQuantity());
        }
        //合计
        cmdSku.setPlanedQuantity(cmdSku.getQuantity()+cmdSku.getDamagedQuantity());
    }

    /**
     * Variant without occupation history. Each area query is narrowed to one house type, the
     * shortfall branch reads the shelves page twice, and the final shortfall is always keyed by
     * the detail SKU. Apart from that it takes and returns stock the same way as the history
     * variant above.
     */
    public List<WhWmsSkuStockVO> checkStockBeforeOccupy(WhWmsPrdcJobTaskVO task, WhWmsPrdcJobTaskDetailVO taskDetail, Map<String, Integer> taskDetailDifferenceMap, List<WhWmsMoveSkuVO> moveSkus) {
        int taskDetailNeedAmount = 0;
        List<WhWmsSkuStockVO> skuStockList=new ArrayList<WhWmsSkuStockVO>();
        WhWmsSkuStockVO skuStockVOCond = new WhWmsSkuStockVO();
        skuStockVOCond.setPhysicalWarehouseCode(task.getPhysicalWarehouseCode());
        skuStockVOCond.setSkuStatus(task.getSkuStatus());
        if(task.getJobType() == WhWmsPrdcJobTaskVO.JOB_TYPE_ASSEMBLE){
            taskDetailNeedAmount = taskDetail.getAmount();
            skuStockVOCond.setSkuCode(taskDetail.getSkuCode());
            skuStockVOCond.setSkuCodeLike(taskDetail.getSkuCode());
        }else if(task.getJobType() == WhWmsPrdcJobTaskVO.JOB_TYPE_SPLIT){
            taskDetailNeedAmount = task.getAmount();
            skuStockVOCond.setSkuCode(task.getSkuCode());
            skuStockVOCond.setSkuCodeLike(task.getSkuCode());
        }
        int difference = taskDetailNeedAmount;
        List<String> houseTypeList = new ArrayList<String>();
        houseTypeList.add("HOUSE_TYPE_PROCESSING");
        houseTypeList.addAll(whWmsWarehouseAreaService.getHouseTypesByType("NORMAL"));
        skuStockVOCond.setHouseTypes(houseTypeList);
        //核查是否足够,区一一查询
        List<WhWmsSkuStockVO> totalAreaStocks = whWmsSkuStockService.getWmsSkuStocksByCond(skuStockVOCond);
        if (CollectionUtils.isEmpty(totalAreaStocks)) {
            if(task.getJobType() == WhWmsPrdcJobTaskVO.JOB_TYPE_ASSEMBLE){
                taskDetailDifferenceMap.put(taskDetail.getSkuCode(), difference);
            }if(task.getJobType() == WhWmsPrdcJobTaskVO.JOB_TYPE_SPLIT){
                taskDetailDifferenceMap.put(task.getSkuCode(), difference);
            }
            return Collections.EMPTY_LIST;
        }
        Integer totalAvailStock = 0;
        for (WhWmsSkuStockVO skuStock : totalAreaStocks) {
            totalAvailStock += skuStock.getAvailableAmount();
            if (totalAvailStock.compareTo(taskDetailNeedAmount) >= 0) {
                break;
            }
        }
        if (totalAvailStock.compareTo(taskDetailNeedAmount) < 0) {
            difference=taskDetailNeedAmount-totalAvailStock;
            if(task.getJobType() == WhWmsPrdcJobTaskVO.JOB_TYPE_ASSEMBLE){
                taskDetailDifferenceMap.put(taskDetail.getSkuCode(), difference);
            }else if(task.getJobType() == WhWmsPrdcJobTaskVO.JOB_TYPE_SPLIT){
                taskDetailDifferenceMap.put(task.getSkuCode(), difference);
            }
            return Collections.EMPTY_LIST;
        }
        //分区处理,分区循环
        for (String houseType: houseTypeList) {
            int pagenum=100;
            int currpage=1;
            skuStockVOCond.setPagenum(pagenum);
            skuStockVOCond.setCurrpage(currpage);
            if (difference == 0) {
                break;
            }
            // The double-brace initializer creates an anonymous ArrayList subclass holding only
            // the current house type.
            skuStockVOCond.setHouseTypes(new ArrayList<String>(){{add(houseType);}});
            skuStockVOCond.setHouseType(houseType);
            List<WhWmsSkuStockVO> areaStocks = whWmsSkuStockService.getWmsSkuStocksByCond(skuStockVOCond);
            if (CollectionUtils.isEmpty(areaStocks)){
                continue;
            }
            if(areaStocks.size()!=1){
                throw new WarehouseException("","error,the result isnot unique!");
            }
            WhWmsSkuStockVO areaStock=areaStocks.get(0);
            if (!houseType.equals("HOUSE_TYPE_PROCESSING")&&areaStock.getAvailableAmount() <= 0) {
                continue;
            }
            //分页查询，分批占用
            do{
                //查出这个区所有的库位占用
                skuStockVOCond.setCurrpage(currpage);//设置页码
                // No history deduction is applied here, so shelf amounts are taken as the stock
                // service reports them.
                areaStocks = whWmsSkuStockService.getWmsSkuStocksByShelvesCond(skuStockVOCond);
                if (CollectionUtils.isEmpty(areaStocks)){
                    break;
                }
                if(areaStock.getAvailableAmount() <= 0){
                    continue;
                }
                // Same branch rule as the history variant: an area total below the gap takes whole
                // shelves, otherwise shelves are taken in ascending order until one covers the
                // rest.
                if (areaStock.getAvailableAmount().compareTo(difference) < 0 && difference > 0&&areaStock.getAvailableAmount()>0) {
                    //取区全部库存，部分占用，差值依然大于0
                    areaStocks = whWmsSkuStockService.getWmsSkuStocksByShelvesCond(skuStockVOCond);
                    if (CollectionUtils.isEmpty(areaStocks)){
                        break;
                    }
                    for (WhWmsSkuStockVO skuStock : areaStocks) {
                        WhWmsHouseShelvesVO houseShelves = whWmsHouseShelvesService.getHouseShelvesByCode(skuStock.getShelvesCode());
                        //暂定 将所有区的拣货、悬挂位占满。多余的移到加工区。最坏的情况。即：所有库存都在加工区
                        if((!WhWmsHouseShelvesVO.SHELVES_TYPE_PICKING.equals(houseShelves.getShelvesType()) && !WhWmsHouseShelvesVO.SHELVES_TYPE_HOLDING.equals(houseShelves.getShelvesType()))&& !houseType.equals("HOUSE_TYPE_PROCESSING")){
                            continue;
                        }
                        Integer areaAvailableAmount = skuStock.getAvailableAmount();//本货位可用库存
                        if(areaAvailableAmount<=0)continue;
                        skuStock.setOccupiedAccount(areaAvailableAmount);
                        skuStockList.add(skuStock);
                        difference = difference - areaAvailableAmount;
                        if (!houseType.equals("HOUSE_TYPE_PROCESSING")) {
                            if(skuStock.getOccupiedAccount()!=0){
                                WhWmsHouseShelvesVO houseShelvesVO = whWmsHouseShelvesService.getHouseShelvesByCode(skuStock.getShelvesCode());
                                if(EmptyUtil.isEmpty(houseShelvesVO))continue;
                                if(!WhWmsHouseShelvesVO.SHELVES_TYPE_PICKING.equals(houseShelvesVO.getShelvesType()) && !WhWmsHouseShelvesVO.SHELVES_TYPE_HOLDING.equals(houseShelvesVO.getShelvesType())) continue;
                                moveSkus.add(buildMoveSku(houseType, task, skuStock));
                            }
                        }
                    }
                } else if (areaStock.getAvailableAmount().compareTo(difference) >= 0&&difference>0) {
                    Collections.sort(areaStocks, new Comparator<WhWmsSkuStockVO>() {
                            @Override
                            public int compare(WhWmsSkuStockVO vo1, WhWmsSkuStockVO vo2) {
                                return vo1.getAvailableAmount().compareTo(vo2.getAvailableAmount());
                            }
                        });
                        for (WhWmsSkuStockVO skuStock : areaStocks) {
                            WhWmsHouseShelvesVO houseShelves = whWmsHouseShelvesService.getHouseShelvesByCode(skuStock.getShelvesCode());
                            //暂定 将所有区的拣货、悬挂位占满。多余的移到加工区。最坏的情况。即：所有库存都在加工区
                            if((!WhWmsHouseShelvesVO.SHELVES_TYPE_PICKING.equals(houseShelves.getShelvesType()) && !WhWmsHouseShelvesVO.SHELVES_TYPE_HOLDING.equals(houseShelves.getShelvesType())) && !houseType.equals("HOUSE_TYPE_PROCESSING")){
                                continue;
                            }
                            Integer areaAvailableAmount = skuStock.getAvailableAmount();//本货位可用库存
                            if(areaAvailableAmount.compareTo(difference) >= 0){
                                //找到一个库位，可用库存不小于所需占用库存，占用，结束,否继续循环
                                skuStock.setOccupiedAccount(difference);
                                skuStockList.add(skuStock);
                                difference = 0;
                                if (!houseType.equals("HOUSE_TYPE_PROCESSING")) {
                                    if(skuStock.getOccupiedAccount()!=0){
                                        WhWmsHouseShelvesVO houseShelvesVO = whWmsHouseShelvesService.getHouseShelvesByCode(skuStock.getShelvesCode());
                                        if (EmptyUtil.isEmpty(houseShelvesVO)) continue;
                                        if (WhWmsHouseShelvesVO.SHELVES_TYPE_PICKING.equals(houseShelvesVO.getShelvesType()) || WhWmsHouseShelvesVO.SHELVES_TYPE_HOLDING.equals(houseShelvesVO.getShelvesType()))
                                            moveSkus.add(buildMoveSku(houseType, task, skuStock));
                                    }
                                }
                                return skuStockList;
                            }else {
                                //所有库存占满
                                if (areaAvailableAmount <= 0) continue;
                                skuStock.setOccupiedAccount(areaAvailableAmount);
                                skuStockList.add(skuStock);
                                difference = difference - areaAvailableAmount;
                                if (!houseType.equals("HOUSE_TYPE_PROCESSING")) {
                                    if(skuStock.getOccupiedAccount()!=0){
                                        WhWmsHouseShelvesVO houseShelvesVO = whWmsHouseShelvesService.getHouseShelvesByCode(skuStock.getShelvesCode());
                                        if(EmptyUtil.isEmpty(houseShelvesVO))continue;
                                        if(!WhWmsHouseShelvesVO.SHELVES_TYPE_PICKING.equals(houseShelvesVO.getShelvesType()) && !WhWmsHouseShelvesVO.SHELVES_TYPE_HOLDING.equals(houseShelvesVO.getShelvesType())) continue;
                                        moveSkus.add(buildMoveSku(houseType, task, skuStock));
                                    }
                                }
                            }
                        }

                } else {
                    throw new WarehouseException("", "error,the difference is abnormal");
                }
                currpage++;
            }while(areaStocks.size()==pagenum);

        }
        // The shortfall is read from taskDetail, so a split call with a null detail must not reach
        // this point with a gap left.
        if (difference > 0) {
            taskDetailDifferenceMap.put(taskDetail.getSkuCode(), difference);
        }
        return Collections.EMPTY_LIST;
    }

    /**
     * Sums available amounts of rows in the given house type; a null house type or null list gives
     * 0.
     */
    private Integer getAreaAvailableStockAmount(List<WhWmsSkuStockVO> areaStocks,String houseType) {
        int total = 0;
        if (areaStocks != null) {
            for (WhWmsSkuStockVO stock : areaStocks) {
                if(houseType!=null&&houseType.equals(stock.getHouseType())){
                    total += stock.getAvailableAmount();
                }
            }
        }
        return total;
    }

    /**
     * Returns the prefix plus the current millisecond. It recurses until no task already has that
     * code, so it keeps looping within the same millisecond until the clock advances. Only the
     * task table is checked, whatever the prefix.
     */
    public String createNewCode(String head) {
        String taskCode = head + System.currentTimeMillis();
        if (EmptyUtil.isNotEmpty(getPrdcJobTaskByTaskCode(taskCode))) {
            return createNewCode(head);
        }
        return taskCode;

    }

    public boolean sendOutOfStockEmil(int amount, String physicalWasrehouseCode, String PrdcJobCode, Map<String, Integer> taskDetailDifferenceMap) {
        try {
            EmailVO emailVO = new EmailVO();
            // Recipients come from a configuration value keyed by the physical warehouse code,
            // split on commas.
            emailVO.setToAddressList(Arrays.asList(PegasusUtilFacade.getInstance().findConfigByKey("wms-prdc-sendOutOfStockEmail_"+physicalWasrehouseCode).getConfigValue().split(",")));
            if(CollectionUtils.isEmpty(emailVO.getToAddressList())){
                return false;
            }
            emailVO.setSubject("[ERROR]WMS-Task of ProductionAndProcessing Starting failed [" + PrdcJobCode + "]");
            StringBuffer contentBuffer=new StringBuffer("生产加工任务启动失败,原因:库存不足");
            contentBuffer.append("</br>");
            contentBuffer.append("生产订单号:"+PrdcJobCode+",仓库:"+physicalWasrehouseCode);
            contentBuffer.append("</br>");
            contentBuffer.append("本次启动任务数:"+amount);
            contentBuffer.append("</br>");
            for(Map.Entry<String, Integer> entry : taskDetailDifferenceMap.entrySet()){
                contentBuffer.append("SKU:" + entry.getKey() + ",差额:" + entry.getValue());
                contentBuffer.append("</br>");
            }
            emailVO.setContent(contentBuffer.toString());
            // Returns whether the mail utility reported success; HTML line breaks separate the
            // lines of the body.
            boolean tf = EmailUtil.getInstance().send(emailVO);
            return tf;
        } catch (Exception e) {
            // Any exception, including a failed configuration lookup, is printed and turned into
            // false, so a mail problem never aborts the caller.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds a move of the occupied amount from the row's shelves to the first processing shelves.
     * The shelves lookup uses the stock row's physical warehouse, while the move line uses the
     * task's.
     */
    public WhWmsMoveSkuVO buildMoveSku(String houseType, WhWmsPrdcJobTaskVO task, WhWmsSkuStockVO skuStock) {
        WhWmsMoveSkuVO moveSkuVO = new WhWmsMoveSkuVO();
        moveSkuVO.setPhysicalWarehouseCode(task.getPhysicalWarehouseCode());
        moveSkuVO.setCreateTime(new Date());
        moveSkuVO.setOriginalHouseType(houseType);
        moveSkuVO.setTargetHouseType("HOUSE_TYPE_PROCESSING");
        moveSkuVO.setSkuStatus(task.getSkuStatus());
        moveSkuVO.setAmount(skuStock.getOccupiedAccount());
        moveSkuVO.setSkuCode(skuStock.getSkuCode());
        moveSkuVO.setBarCode(skuStock.getBarCode());
        moveSkuVO.setOriginalShelvesCode(skuStock.getShelvesCode());

        WhWmsHouseShelvesCond cond = new WhWmsHouseShelvesCond();
        cond.setPhysicalWarehouseCode(skuStock.getPhysicalWarehouseCode());
        cond.setHouseType("HOUSE_TYPE_PROCESSING");
        // A warehouse without processing shelves aborts with an exception.
        List<WhWmsHouseShelvesVO> targetShelves = whWmsHouseShelves.getHouseShelvesByCond(cond);
        if (CollectionUtils.isEmpty(targetShelves)) {
            throw new WarehouseException("", "Illegal Param!");
        }
        moveSkuVO.setTargetShelvesCode(targetShelves.get(0).getCode());
        return moveSkuVO;
    }

    /**
     * Plain builder; the sign of amount decides in or out, and callers pass negatives for
     * deductions.
     */
    private WhWmsSkuStockRecordVO buildSkuStock(Integer amount, String physicalWarehouseCode,
                                                String houseType, String skuCode, String barcode, String shelvesCode,
                                                Integer skuStatus, Integer inOutType, String receiptNo, Long userId) {
        WhWmsSkuStockRecordVO skuStock = new WhWmsSkuStockRecordVO();
        skuStock.setQuantity(amount);
        skuStock.setPhysicalWarehouseCode(physicalWarehouseCode);
        skuStock.setHouseType(houseType);
        skuStock.setBarCode(barcode);
        skuStock.setShelvesCode(shelvesCode);
        skuStock.setSkuCode(skuCode);
        skuStock.setSkuStatus(skuStatus);
        skuStock.setCreateUserId(userId);
        skuStock.setInOutType(inOutType);
        skuStock.setReceiptNo(receiptNo);
        return skuStock;
    }


    /**
     * Returns the barcode with the earliest production or expiry date among the task's
     * MAIN-material occupations. It returns null for a missing VO, no details, a non-assembly job,
     * no occupations or no MAIN material.
     */
    @Override
    public WhWmsSkuBarcode findMinExpiryDateByMaterialOccupy(WhWmsPrdcJobTaskVO vo) {
        if(EmptyUtil.isEmpty(vo) || CollectionUtils.isEmpty(vo.getJobTaskDetailList())
                || !WhWmsPrdcJobTaskVO.JOB_TYPE_ASSEMBLE.equals(vo.getJobType())){
            return null;
        }
        // 查询所有的占用
        WhWmsOccupyVO occupyCond = new WhWmsOccupyVO();
        occupyCond.setType(WhWmsOccupyVO.TYPE_PRODUCTION);
        occupyCond.setReceiptsNo(vo.getCode());
        occupyCond.setHouseType("HOUSE_TYPE_PROCESSING");
        // Without the flag the status filter is left off, so occupations in any status count.
        if(vo.isOccupyFlag()){
            occupyCond.setStatus(WhWmsOccupyVO.OCCUPIED);
        }
        occupyCond.setSkuStatus(vo.getSkuStatus());
        occupyCond.setPhysicalWarehouseCode(vo.getPhysicalWarehouseCode());
        List<WhWmsOccupyVO> occupyList = whWmsOccupyService.getWmsOccupyByCond(occupyCond);

        List<WhWmsPrdcJobTaskDetailVO> jobTaskDetailList = vo.getJobTaskDetailList();
        List<String> materialBarcodes = new ArrayList<String>();
        if (CollectionUtils.isNotEmpty(occupyList)) {
            Map<String, String> skuBarcodeMap = new HashMap<String, String>();
            for (WhWmsOccupyVO occupyVO : occupyList) {
                // The last occupation per SKU wins; a MAIN detail whose SKU has no occupation adds
                // null to the list.
                skuBarcodeMap.put(occupyVO.getSkuCode(), occupyVO.getBarCode());
            }
            for (WhWmsPrdcJobTaskDetailVO taskDetailVO : jobTaskDetailList) {
                if (WhWmsPrdcJobTaskDetailVO.MATERIALTYPE_MAIN.equals(taskDetailVO.getMaterialType())) {
                    materialBarcodes.add(skuBarcodeMap.get(taskDetailVO.getSkuCode()));
                }
            }
        }
        if(materialBarcodes.size() >0){
            WhWmsSkuBarcode whWmsSkuBarcode = whWmsSkuBarcodeService.findMinProdOrExpiryDateByBarCodes(materialBarcodes);
            return whWmsSkuBarcode;
        }else{
            return null;
        }


    }

    /**
     * A customizable SKU gets the fixed barcode skuCode_0001, created if missing. Other SKUs
     * return null so the caller resolves a barcode another way. An unknown SKU throws.
     */
    private String getBarcodeBySkuCanCustomize(String skuCode) {
        WhWmsSkuBarcodeVO wmsSkuBarcodeVO = whWmsSkuBarcodeService.findSkuInfoBySkuCode(skuCode);
        if (EmptyUtil.isEmpty(wmsSkuBarcodeVO)) {
            throw new RuntimeException("[" + skuCode + "],当前SKU不存在!");
        } else if (EmptyUtil.isNotEmpty(wmsSkuBarcodeVO.getCanCustomize()) && wmsSkuBarcodeVO.getCanCustomize() == 1) {
            //需要定制
            return whCommandService.createBarCodeWhenNotExists(skuCode, skuCode + "_0001", 1, null);
        }
        return null;
    }

    /**
     * Resolves the inbound barcode. For assembly it is the customizable barcode, or the
     * quality-control barcode dated from the earliest material or the task's product date. For
     * splitting it is a barcode matching the product date, or one derived from the material
     * records of the product barcode, or a generated skuCode_0001.
     */
    private String getBarCodeByCond(Integer jobType, WhWmsPrdcJobTaskVO vo, WhWmsPrdcJobTaskDetailVO taskDetailVO, Integer inOutType) {
        String barCode = "";
        if (WhWmsPrdcJobTaskVO.JOB_TYPE_ASSEMBLE.equals(jobType)) {
            String barcode = getBarcodeBySkuCanCustomize(vo.getSkuCode());
            if (barcode != null) {
                return barcode;
            }
            WhQualityControlVO qcCond =new WhQualityControlVO();
            qcCond.setQcSku(vo.getSkuCode());
            Integer shelfLife = whWmsSkuBarcodeService.findSkuShelfLifeBySkuCode(vo.getSkuCode());
            // Material dates are used only for SKUs with a positive shelf life and with known
            // material barcodes; manualCalculate marks dates supplied rather than derived.
            if (EmptyUtil.isNotEmpty(shelfLife) && shelfLife > 0
                    && CollectionUtils.isNotEmpty(vo.getMaterialBarcodes())) {
                WhWmsSkuBarcode whWmsSkuBarcode =
                        whWmsSkuBarcodeService.findMinProdOrExpiryDateByBarCodes(vo.getMaterialBarcodes());
                if(EmptyUtil.isNotEmpty(whWmsSkuBarcode)){
                    qcCond.setQcProdDate(whWmsSkuBarcode.getProdDate());
                    qcCond.setQcExpirationDate(whWmsSkuBarcode.getExpirationDate());
                    qcCond.setManualCalculate(true);
                }else if(EmptyUtil.isNotEmpty(vo.getProductDate())){
                    qcCond.setQcProdDate(vo.getProductDate());
                }
            }
            qcCond.setReferenceCode(vo.getPrdcJobCode());
            qcCond.setWhInType(inOutType);
            barCode = whCommandService.getBarCode(qcCond);
            // The flag read back from the quality-control VO tells finishTaskAndUpdateStock
            // whether to record material traceability.
            vo.setMakeNewBarcode(qcCond.isMakeNewBarcode());
        } else if (WhWmsPrdcJobTaskVO.JOB_TYPE_SPLIT.equals(jobType)) {
            Integer shelfLife = whWmsSkuBarcodeService.findSkuShelfLifeBySkuCode(taskDetailVO.getSkuCode());
            if (EmptyUtil.isNotEmpty(taskDetailVO.getProductDate())) {
                Date expirationDate = null;
                // Expiration is the product date plus the shelf life in days, so a 30-day shelf
                // life puts it 30 days after production.
                if (shelfLife != null && shelfLife > 0) {
                    expirationDate = DateUtil.addDay(taskDetailVO.getProductDate(), shelfLife);
                }
                WhWmsSkuBarcodeVO barcodeCond = new WhWmsSkuBarcodeVO();
                barcodeCond.setSkuCode(taskDetailVO.getSkuCode());
                barcodeCond.setProdDate(taskDetailVO.getProductDate());
                barcodeCond.setExpirationDate(expirationDate);
                // The first barcode matching SKU, product date and expiration is used; no match
                // aborts with WH0001.
                List<WhWmsSkuBarcodeVO> barCodeList = whWmsSkuBarcodeService.getWmsSkuBarcodeByCond(barcodeCond);
                if (CollectionUtils.isEmpty(barCodeList)) {
                    throw new WarehouseException("WH0001", "SKU[" + taskDetailVO.getSkuCode() + "],未找到生产日期对应的批次号");
                }
                barCode = barCodeList.get(0).getBarCode();
            } else {
                // 无生产日期时，按成品批次对应的物料明细取批次
                WhWmsPrdcMaterialDetailCond cond = new WhWmsPrdcMaterialDetailCond();
                cond.setMaterialSku(taskDetailVO.getSkuCode());
                // The task barcode is the product barcode whose recorded materials are searched.
                cond.setProdBarcode(vo.getBarcode());
                List<WhWmsPrdcMaterialDetail> prdcMaterialDetails = whWmsPrdcMaterialDetailService.listWhWmsPrdcMaterialDetailByCond(cond);
                if (CollectionUtils.isNotEmpty(prdcMaterialDetails)) {
                    // A single material record maps one-to-one. With several, a shelf-life SKU
                    // takes its earliest-expiring unexpired barcode, and other SKUs fall back to
                    // the generated barcode.
                    if (prdcMaterialDetails.size() == 1) {
                        //一一对应的拆分
                        barCode = prdcMaterialDetails.get(0).getMaterialBarcode();
                    } else if (EmptyUtil.isNotEmpty(shelfLife) && shelfLife > 0) {
                        //有效期管控的拆分
                        //判断是否有过有效期，默认按照最快过期的排序，取最快过期的
                        List<String> barcodes = whWmsSkuBarcodeService.findBarCodesConditionBySkuCodeAndUnexpiredSortByExpiredAsc(taskDetailVO.getSkuCode());
                        if(CollectionUtils.isEmpty(barcodes)){
                            throw new WarehouseException("WH0001", "拆分时,找不到有效期的耗材批次信息["+taskDetailVO.getSkuCode()+"]");
                        }
                        barCode = barcodes.get(0);
                    } else {
                        //系统生成
                        barCode = taskDetailVO.getSkuCode() + "_0001";
                        whCommandService.createBarCodeWhenNotExists(taskDetailVO.getSkuCode(), barCode, 1, null);
                    }
                } else {
                    //系统生成
                    barCode = taskDetailVO.getSkuCode() + "_0001";
                    whCommandService.createBarCodeWhenNotExists(taskDetailVO.getSkuCode(), barCode, 1, null);
                }
            }
        }
        return barCode;
    }

    /**
     * Releases all occupations matching the same condition that finishTaskAndUpdateStock used to
     * read them.
     */
    private void releaseWmsOccupy(WhWmsOccupyVO occupyCond) {
        whWmsOccupyService.releaseWmsOccupy(occupyCond);
    }

    /**
     * Picks the first available processing shelves of the task's warehouse as the place for
     * finished output; none available throws with job, warehouse and area in the message.
     */
    private WhWmsHouseShelvesVO getWhWmsHouseShelvesVO(WhWmsPrdcJobTaskVO vo) {
        WhWmsHouseShelvesCond cond = new WhWmsHouseShelvesCond();
        cond.setPhysicalWarehouseCode(vo.getPhysicalWarehouseCode());
        cond.setShelvesUsableStatus(WhWmsHouseShelvesVO.SHELVES_USABLE_SUATUS_AVAILABLE);
        cond.setHouseType("HOUSE_TYPE_PROCESSING");
        WhWmsHouseShelvesVO shelvesVO = null;
        List<WhWmsHouseShelvesVO> shelvesList = whWmsHouseShelvesService.getHouseShelvesByCond(cond);
        if (shelvesList == null || shelvesList.isEmpty()) {
            throw new WarehouseException("", "[" + vo.getPrdcJobCode() + "]，物理仓[" + cond.getPhysicalWarehouseCode() + "]，库区[" + cond.getHouseType() + "]没有库位存放成品!");
        }
        shelvesVO = shelvesList.get(0);
        return shelvesVO;
    }


    /**
     * Collects the non-null "code" value of each job line, in list order.
     */
    private List<String> getReferenceCodes(List<Map<String, Object>> prdcJobLineInfos) {
        List<String> codes = new ArrayList<String>();
        if (prdcJobLineInfos != null && !prdcJobLineInfos.isEmpty()) {
            for (Map<String, Object> prdcJobLineInfo : prdcJobLineInfos) {
                Object obj = prdcJobLineInfo.get("code");
                if (obj != null) {
                    codes.add(obj.toString());
                }
            }
        }
        return codes;
    }

    /**
     * Returns the first occupation with the given reference code, or null; referenceCode must be
     * non-null.
     */
    private WhInvOccupy getwhInvOccupy(List<WhInvOccupy> whInvOccupyList,
                                       String referenceCode) {
        if (whInvOccupyList != null && !whInvOccupyList.isEmpty()) {
            for (WhInvOccupy whInvOccupy : whInvOccupyList) {
                if (referenceCode.equals(whInvOccupy.getReferenceCode())) {
                    return whInvOccupy;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first job line whose "skuCode" equals the SKU, or null when none matches.
     */
    private Map<String, Object> getPrdcJobLineInfoBySkuCode(
            List<Map<String, Object>> prdcJobLineInfos, String skuCode) {
        if (prdcJobLineInfos != null && !prdcJobLineInfos.isEmpty()) {
            for (Map<String, Object> prdcJobLineInfo : prdcJobLineInfos) {
                Object obj = prdcJobLineInfo.get("skuCode");
                if (obj != null) {
                    if (skuCode.equals(obj)) {
                        return prdcJobLineInfo;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Deducts the split SKU from its occupations in expiry order. The need is good plus defective
     * units, and each occupation amount is negative. For example, a need of 7 over -5 and -4 gives
     * -5 then -2. A need left over throws WH0001.
     */
    private List<WhWmsSkuStockRecordVO> getSplitStockUpdate(WhWmsPrdcJobTaskVO vo,
                                                        List<WhWmsOccupyVO> occupyList, Long userId,
                                                        Map<String, WhWmsOccupyVO> skuOccupyMap) {
        fullExpirationDateThenSort(occupyList);
        List<WhWmsSkuStockRecordVO> updateSkuStockList = new ArrayList<WhWmsSkuStockRecordVO>();
        // Both amounts must be non-null; zero units skip deduction entirely.
        Integer needAmount = vo.getFinishedDefectiveAmount() + vo.getFinishedGoodsAmount();
        // 无需降库存
        if (needAmount == 0) {
            return updateSkuStockList;
        }
        // The loop does not stop when the need reaches zero, so later occupations of the SKU add
        // records of quantity 0, which filterSkuStocks drops.
        for (WhWmsOccupyVO occupyVO : occupyList) {
            if (vo.getSkuCode().equals(occupyVO.getSkuCode())) {
                // A positive sum means this occupation cannot cover the rest, so all of it is
                // deducted.
                if ((needAmount + occupyVO.getAmount()) > 0) {// 不够降
                    WhWmsSkuStockRecordVO skuStock = buildSkuStock(occupyVO.getAmount(), occupyVO.getPhysicalWarehouseCode(),
                            occupyVO.getHouseType(), occupyVO.getSkuCode(), occupyVO.getBarCode(), occupyVO.getOriShelvesCode(),
                            occupyVO.getSkuStatus(), WhCommand.TYPE_PRODUCE_OUT, vo.getCode(), userId);
                    updateSkuStockList.add(skuStock);
                    needAmount += occupyVO.getAmount();
                    // 需要继续扣减
                } else {
                    //占用够，恰好扣完
                    WhWmsSkuStockRecordVO skuStock = buildSkuStock(-needAmount, occupyVO.getPhysicalWarehouseCode(),
                            occupyVO.getHouseType(), occupyVO.getSkuCode(), occupyVO.getBarCode(), occupyVO.getOriShelvesCode(),
                            occupyVO.getSkuStatus(), WhCommand.TYPE_PRODUCE_OUT, vo.getCode(), userId);
                    updateSkuStockList.add(skuStock);
                    needAmount = 0;
                }
            }
            // Every occupation, of any SKU, updates the map; the last one per SKU remains.
            skuOccupyMap.put(occupyVO.getSkuCode(), occupyVO);
        }
        if (needAmount > 0) {
            throw new WarehouseException("WH0001", "待拆分的sku占用数量不对!");
        }
        return updateSkuStockList;
    }

    /**
     * Deducts one assembly detail's real amount from occupations of its SKU in expiry order. For
     * example, a need of 6 over -4 and -5 gives -4 then -2. If the occupations run out first, the
     * remaining need is dropped without an error.
     */
    private List<WhWmsSkuStockRecordVO> getAssembleStockUpdate(WhWmsPrdcJobTaskDetailVO taskDetailVO,
                                                           List<WhWmsOccupyVO> occupyList,
                                                           Long userId) {
        fullExpirationDateThenSort(occupyList);
        List<WhWmsSkuStockRecordVO> list = new ArrayList<WhWmsSkuStockRecordVO>();
        // The real amount must be set; zero means nothing of this material was consumed.
        int needAmount = taskDetailVO.getRealAmount();
        if (needAmount == 0) {
            return list;
        }
        for (WhWmsOccupyVO occupyVO : occupyList) {
            if (!occupyVO.getSkuCode().equals(taskDetailVO.getSkuCode())) continue;
            // A sum of zero or less means this occupation covers the rest, so exactly the
            // remaining need is deducted and the walk stops.
            if ((needAmount + occupyVO.getAmount()) <= 0) {
                WhWmsSkuStockRecordVO skuStock = buildSkuStock(-needAmount, occupyVO.getPhysicalWarehouseCode(),
                        occupyVO.getHouseType(), occupyVO.getSkuCode(), occupyVO.getBarCode(),occupyVO.getOriShelvesCode(),
                        occupyVO.getSkuStatus(), WhCommand.TYPE_PRODUCE_OUT, taskDetailVO.getCode(), userId);
                needAmount = 0;
                list.add(skuStock);
                break;
            } else {
                WhWmsSkuStockRecordVO skuStock = buildSkuStock(occupyVO.getAmount(), occupyVO.getPhysicalWarehouseCode(),
                        occupyVO.getHouseType(), occupyVO.getSkuCode(), occupyVO.getBarCode(), occupyVO.getOriShelvesCode(),
                        occupyVO.getSkuStatus(), WhCommand.TYPE_PRODUCE_OUT, taskDetailVO.getCode(), userId);
                list.add(skuStock);
                needAmount += occupyVO.getAmount();
            }
        }
        return list;
    }


    /**
     * Direct mapper query; updateScmStock reads the "amount" field of the first row as the job's
     * finished total.
     */
    @Override
    public List<Map<String, Object>> getWmsPrdcJobTaskFinishedInfo(
            List<String> prdcJobCodes) {
        return whWmsPrdcJobTaskMapper.getWmsPrdcJobTaskFinishedInfo(prdcJobCodes);
    }


    /**
     * Direct mapper query for the processing figures of the given jobs.
     */
    @Override
    public List<Map<String, Object>> getWmsPrdcJobTaskProcessingInfo(
            List<String> prdcJobCodes) {
        return whWmsPrdcJobTaskMapper.getWmsPrdcJobTaskProcessingInfo(prdcJobCodes);
    }


    /**
     * Direct mapper query for the finished real amounts of the given jobs.
     */
    @Override
    public List<Map<String, Object>> getWmsPrdcJobTaskFinishedRealAmount(
            List<String> prdcJobCodes) {
        return whWmsPrdcJobTaskMapper.getWmsPrdcJobTaskFinishedRealAmount(prdcJobCodes);
    }


}
