/*
 * Manages received goods waiting for put-away. Plain create, update, lookup and paged queries go
 * straight to the mapper, and newPage builds each page from the VO's page text and size.
 * startPutaway turns the chosen lines into put-away tasks: for each line it picks a shelf with
 * recommendShelves, inserts a task, and numbers the task and the whole batch from the first task's
 * id. It then marks the source rows as in put-away under that batch. recommendShelves reads usable
 * shelves and current stock through two other services and ranks the candidates;
 * recommendWmsHouseShelves reuses that ranking to suggest targets for moving stock.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsHouseShelvesCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsWaitPutawayMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsWaitPutawayTaskMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuStock;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsWaitPutaway;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsWaitPutawayTask;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsHouseShelvesService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuStockService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsWaitPutawayService;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsHouseShelvesVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhReceiveShelvesVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveSkuVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsPutawaySearchVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsStartPutawayVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsWaitPutawayVO;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import page.Pagination;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Received goods waiting to be put away on shelves.
 */
@Service("whWmsWaitPutawayService")
public class WhWmsWaitPutawayServiceImpl implements WhWmsWaitPutawayService {

    @Autowired
    private WhWmsWaitPutawayMapper whWmsWaitPutawayMapper;

    @Autowired
    private WhWmsWaitPutawayTaskMapper whWmsWaitPutawayTaskMapper;

    @Autowired
    private WhWmsHouseShelvesService whWmsHouseShelvesService;

    @Autowired
    private WhWmsSkuStockService whWmsSkuStockService;

    @Transactional
    @Override
    public WhWmsWaitPutawayVO create(WhWmsWaitPutawayVO whWmsWaitPutawayVO) {
        // The create time is stamped here and replaces any value the caller set.
        whWmsWaitPutawayVO.setCreateTime(new Date());
        whWmsWaitPutawayMapper.insertSelective(whWmsWaitPutawayVO);
        return whWmsWaitPutawayVO;
    }

    @Transactional
    @Override
    public Boolean update(WhWmsWaitPutawayVO whWmsWaitPutawayVO) {
        return whWmsWaitPutawayMapper.updateByPrimaryKeySelective(whWmsWaitPutawayVO) > 0;
    }

    @Override
    public WhWmsWaitPutawayVO findById(Long id) {
        WhWmsWaitPutaway waitPutaway = whWmsWaitPutawayMapper.selectByPrimaryKey(id);
        return waitPutaway == null ? null : BeanUtil.buildFrom(waitPutaway, WhWmsWaitPutawayVO.class);
    }

    @Override
    public List<WhWmsWaitPutawayVO> findWmsWaitPutawayByReceiptsNo(String receiptsNo) {
        return whWmsWaitPutawayMapper.findWmsWaitPutawayByReceiptsNo(receiptsNo);
    }

    @Override
    public Pagination<WhWmsWaitPutawayVO> findPutawayList(WhWmsWaitPutawayVO whWmsWaitPutawayVO) {
        // Count and list are two separate queries on the same condition VO; the count fills the
        // page's total record number.
        Pagination<WhWmsWaitPutawayVO> page = newPage(whWmsWaitPutawayVO);
        page.setRecord(whWmsWaitPutawayMapper.findWaitPutawayCountByCond(whWmsWaitPutawayVO));
        page.setResultList(whWmsWaitPutawayMapper.findWaitPutawayListByCond(whWmsWaitPutawayVO));
        return page;
    }

    @Override
    public Pagination<WhWmsWaitPutawayVO> getPutawayListBySkuCode(WhWmsWaitPutawayVO whWmsWaitPutawayVO) {
        Pagination<WhWmsWaitPutawayVO> page = newPage(whWmsWaitPutawayVO);
        page.setRecord(whWmsWaitPutawayMapper.findSKUWaitPutawayCountByCond(whWmsWaitPutawayVO));
        page.setResultList(whWmsWaitPutawayMapper.findSKUWaitPutawayListByCond(whWmsWaitPutawayVO));
        return page;
    }

    @Override
    public List<WhWmsWaitPutawayVO> listPutawayListBySkuCode(WhWmsWaitPutawayVO whWmsWaitPutawayVO) {
        // Runs the same list query as getPutawayListBySkuCode, but without the count query or the
        // page wrapper.
        return whWmsWaitPutawayMapper.findSKUWaitPutawayListByCond(whWmsWaitPutawayVO);
    }

    @Override
    public Pagination<WhWmsWaitPutawayVO> findPutawayTaskList(WhWmsWaitPutawayVO whWmsWaitPutawayVO) {
        Pagination<WhWmsWaitPutawayVO> page = newPage(whWmsWaitPutawayVO);
        page.setRecord(whWmsWaitPutawayMapper.findPutawayTaskCountByCond(whWmsWaitPutawayVO));
        page.setResultList(whWmsWaitPutawayMapper.findPutawayTaskListByCond(whWmsWaitPutawayVO));
        return page;
    }

    @Transactional
    @Override
    public String startPutaway(WhWmsWaitPutawayVO whWmsWaitPutawayVO) {
        List<WhWmsStartPutawayVO> startPutList = whWmsWaitPutawayVO.getStartPutList();
        if (EmptyUtil.isEmpty(startPutList)) {
            // A null or empty list gives null: no batch is made and no row is updated.
            return null;
        }
        // One putaway task a line, on the recommended shelf; the first task's id numbers the batch.
        Integer batchNo = null;
        List<Long> waitPutawayIds = new ArrayList<Long>();
        // Shelf code -> SKU -> barcodes already placed earlier in this call, so that later lines
        // see those shelves as taken by those barcodes.
        Map<String, Map<String, Set<String>>> planned = new HashMap<String, Map<String, Set<String>>>();
        for (WhWmsStartPutawayVO line : startPutList) {
            if (EmptyUtil.isEmpty(line.getPhysicalWarehouseCode())) {
                // A line with no physical warehouse inherits the request's warehouse before its
                // shelf is looked up.
                line.setPhysicalWarehouseCode(whWmsWaitPutawayVO.getPhysicalWarehouseCode());
            }
            WhWmsHouseShelvesVO shelves = recommendShelves(line, planned);
            if (shelves == null) {
                // One line without a usable shelf throws WH0001 naming its barcode, which stops
                // the whole batch.
                throw new WarehouseException("WH0001", String.format("[%s]没有可上架的库位！", line.getBarCode()));
            }
            // Recording the choice before the next line is ranked keeps, for example, two lines of
            // one SKU with different barcodes off the same shelf, since the barcode rule in
            // recommendShelves would then skip that shelf.
            addBarCode(planned, shelves.getCode(), line.getSkuCode(), line.getBarCode());
            WhWmsWaitPutawayTask task = new WhWmsWaitPutawayTask();
            // Received minus already put away, for example 10 received and 4 put away gives a task
            // of 6.
            task.setAmount(amountToPut(line));
            task.setBarCode(line.getBarCode());
            task.setSkuCode(line.getSkuCode());
            task.setSkuStatus(line.getSkuStatus());
            task.setPhysicalWarehouseCode(line.getPhysicalWarehouseCode());
            task.setShelvesCode(shelves.getCode());
            task.setHouseType(shelves.getHouseType());
            task.setPutawayAmount(0);
            task.setShortAmount(0);
            task.setStatus(1);
            // The task code and batch number both come from the id set by this insert, so the row
            // is written a second time below.
            whWmsWaitPutawayTaskMapper.insert(task);
            if (batchNo == null) {
                // The first task's id numbers the batch; for example, ids 501, 502 and 503 give
                // batch 501 and codes SJ501, SJ502 and SJ503.
                batchNo = task.getId().intValue();
            }
            task.setCode("SJ" + task.getId());
            task.setBatchNo(batchNo);
            whWmsWaitPutawayTaskMapper.updateByPrimaryKey(task);
            // The line id is the id of the waiting row, which is collected for the status update
            // after the loop.
            waitPutawayIds.add(line.getId());
        }
        // The batch number is passed as text together with the in-put-away and wait-put-away
        // statuses and every collected row id.
        whWmsWaitPutawayMapper.putawayInfoUpdate(String.valueOf(batchNo), WhWmsWaitPutaway.STATUS_IN_PUTAWAY,
                WhWmsWaitPutaway.STATUS_WAIT_PUTAWAY, waitPutawayIds);
        return String.valueOf(batchNo);
    }

    @Override
    public boolean isReceiveOver(String receiptsNo) {
        // Receiving counts as over when the mapper's query returns no rows.
        return whWmsWaitPutawayMapper.isReceiveOver(receiptsNo).isEmpty();
    }

    @Override
    public List<WhWmsWaitPutawayVO> findPrintPutawayOrder(WhWmsPutawaySearchVO whWmsPutawaySearchVO) {
        return whWmsWaitPutawayMapper.findPrintPutawayOrderList(whWmsPutawaySearchVO);
    }

    @Override
    public List<WhWmsMoveSkuVO> recommendWmsHouseShelves(List<WhWmsStartPutawayVO> skuVOList) {
        List<WhWmsMoveSkuVO> moveSkuList = new ArrayList<WhWmsMoveSkuVO>();
        if (EmptyUtil.isEmpty(skuVOList)) {
            // Null or empty input gives an empty list, never null.
            return moveSkuList;
        }
        for (WhWmsStartPutawayVO line : skuVOList) {
            // Each line is ranked on its own with no planned barcodes, so two lines can be sent to
            // the same shelf here, unlike in startPutaway.
            WhWmsHouseShelvesVO shelves = recommendShelves(line);
            if (shelves == null) {
                // A line with no usable shelf is dropped, so the result can be shorter than the
                // input.
                continue;
            }
            WhWmsMoveSkuVO moveSku = new WhWmsMoveSkuVO();
            moveSku.setPhysicalWarehouseCode(line.getPhysicalWarehouseCode());
            moveSku.setSkuCode(line.getSkuCode());
            moveSku.setBarCode(line.getBarCode());
            moveSku.setSkuStatus(line.getSkuStatus());
            moveSku.setAmount(amountToPut(line));
            // Original shelf fields stay unset when the line has no source shelf.
            if (line.getSourceShelvesVO() != null) {
                moveSku.setOriginalShelvesCode(line.getSourceShelvesVO().getCode());
                moveSku.setOriginalHouseType(line.getSourceShelvesVO().getHouseType());
            }
            // The target starts equal to the recommendation, so the recommended and chosen shelves
            // match until the caller changes the target.
            moveSku.setRecommendTargetShelvesCode(shelves.getCode());
            moveSku.setRecommendTargetHouseType(shelves.getHouseType());
            moveSku.setTargetShelvesCode(shelves.getCode());
            moveSku.setTargetHouseType(shelves.getHouseType());
            moveSkuList.add(moveSku);
        }
        return moveSkuList;
    }

    /**
     * The received amount less what is already put away.
     */
    private static int amountToPut(WhWmsStartPutawayVO line) {
        // Null amounts count as zero; a put-away amount above the received amount gives a negative
        // result.
        return (line.getReceiveAmount() == null ? 0 : line.getReceiveAmount())
                - (line.getPutawayAmount() == null ? 0 : line.getPutawayAmount());
    }

    /**
     * The usable shelf of the line's physical warehouse and SKU status that takes the barcode
     * under the rules of the putaway check (no other batch of the SKU, a picking shelf bound to
     * no other SKU, a single-goods shelf holding nothing else), regular shelves and the source
     * shelf left out. A shelf already holding the batch comes first, then a picking shelf bound
     * to the SKU, then an empty shelf, then any other, each in the shelves' order.
     */
    private WhWmsHouseShelvesVO recommendShelves(WhWmsStartPutawayVO line) {
        // An empty planned map means only stock already on the shelves is considered.
        return recommendShelves(line, new HashMap<String, Map<String, Set<String>>>());
    }

    /**
     * As above, also counting the barcodes already planned onto shelves: shelf code -> barcodes of each SKU.
     */
    private WhWmsHouseShelvesVO recommendShelves(WhWmsStartPutawayVO line, Map<String, Map<String, Set<String>>> planned) {
        // Candidates are the usable shelves of the line's physical warehouse and SKU status.
        WhWmsHouseShelvesCond cond = new WhWmsHouseShelvesCond();
        cond.setPhysicalWarehouseCode(line.getPhysicalWarehouseCode());
        cond.setSkuStatus(line.getSkuStatus());
        cond.setShelvesUsableStatus(WhWmsHouseShelvesVO.SHELVES_USABLE_SUATUS_AVAILABLE);
        List<WhWmsHouseShelvesVO> candidates = whWmsHouseShelvesService.getHouseShelvesByCond(cond);
        if (EmptyUtil.isEmpty(candidates)) {
            return null;
        }
        WhWmsSkuStockVO stockCond = new WhWmsSkuStockVO();
        stockCond.setPhysicalWarehouseCode(line.getPhysicalWarehouseCode());
        // shelf code -> barcodes of each SKU on it
        Map<String, Map<String, Set<String>>> shelvesStock = new HashMap<String, Map<String, Set<String>>>();
        // Stock is read for the whole physical warehouse, not only for the candidate shelves.
        for (WhWmsSkuStock stock : whWmsSkuStockService.getStockByCond(stockCond)) {
            // Rows with a null, zero or negative amount do not count as occupying a shelf.
            if (stock.getAmount() == null || stock.getAmount() <= 0) {
                continue;
            }
            addBarCode(shelvesStock, stock.getShelvesCode(), stock.getSkuCode(), stock.getBarCode());
        }
        // Planned barcodes are merged into the stock map, so a shelf chosen earlier in the same
        // call counts as holding them.
        for (Map.Entry<String, Map<String, Set<String>>> plannedShelf : planned.entrySet()) {
            for (Map.Entry<String, Set<String>> plannedSku : plannedShelf.getValue().entrySet()) {
                for (String plannedBarCode : plannedSku.getValue()) {
                    addBarCode(shelvesStock, plannedShelf.getKey(), plannedSku.getKey(), plannedBarCode);
                }
            }
        }
        // With no source shelf this stays null, and because equals(null) is false no candidate is
        // left out.
        String sourceCode = line.getSourceShelvesVO() == null ? null : line.getSourceShelvesVO().getCode();
        // One slot per rank, 0 to 3; each slot keeps only the first candidate that qualifies for
        // it.
        WhWmsHouseShelvesVO[] best = new WhWmsHouseShelvesVO[4];
        for (WhWmsHouseShelvesVO shelves : candidates) {
            // Regular shelves and the line's own source shelf are never recommended.
            if (WhWmsHouseShelvesVO.SHELVES_TYPE_NORMAL.equals(shelves.getShelvesType()) || shelves.getCode().equals(sourceCode)) {
                continue;
            }
            Map<String, Set<String>> skuBarCodes = shelvesStock.get(shelves.getCode());
            if (skuBarCodes == null) {
                skuBarCodes = new HashMap<String, Set<String>>();
            }
            Set<String> barCodes = skuBarCodes.get(line.getSkuCode());
            boolean boundToSku = line.getSkuCode().equals(shelves.getSkuCode());
            // A shelf may hold this SKU only as exactly this one barcode: a shelf with {B1}
            // accepts line B1 at rank 0 and skips B2, and a shelf with {B1, B2} is skipped for
            // both.
            if (barCodes != null && (!barCodes.contains(line.getBarCode()) || barCodes.size() > 1)) {
                continue;
            }
            // A picking shelf bound to another SKU is skipped, while an unbound picking shelf
            // stays a candidate.
            if (WhWmsHouseShelvesVO.SHELVES_TYPE_PICKING.equals(shelves.getShelvesType())
                    && EmptyUtil.isNotEmpty(shelves.getSkuCode()) && !boundToSku) {
                continue;
            }
            // A single-goods shelf is skipped when it holds two or more SKUs, or when it holds
            // another SKU but not this one; for example, a shelf holding only SKU C is skipped for
            // a line of SKU A.
            if (WhWmsHouseShelvesVO.MIXED_TYPE_SINGLE.equals(shelves.getMixedType())
                    && (skuBarCodes.size() > 1 || (!skuBarCodes.isEmpty() && barCodes == null))) {
                continue;
            }
            // Rank 0 means the shelf holds this barcode, 1 means the shelf is bound to the SKU, 2
            // means the shelf is empty, and 3 covers anything else; for example, an empty picking
            // shelf bound to the SKU ranks 1.
            int rank = barCodes != null ? 0 : boundToSku ? 1 : skuBarCodes.isEmpty() ? 2 : 3;
            if (best[rank] == null) {
                best[rank] = shelves;
            }
        }
        // The lowest filled rank wins, so the candidate order only settles ties within a rank.
        for (WhWmsHouseShelvesVO shelves : best) {
            if (shelves != null) {
                return shelves;
            }
        }
        return null;
    }

    /**
     * Creates the inner map and set only when they are first needed; the set drops a barcode that
     * is added twice.
     */
    private static void addBarCode(Map<String, Map<String, Set<String>>> shelvesStock, String shelvesCode,
                                   String skuCode, String barCode) {
        Map<String, Set<String>> skuBarCodes = shelvesStock.get(shelvesCode);
        if (skuBarCodes == null) {
            skuBarCodes = new HashMap<String, Set<String>>();
            shelvesStock.put(shelvesCode, skuBarCodes);
        }
        Set<String> barCodes = skuBarCodes.get(skuCode);
        if (barCodes == null) {
            barCodes = new HashSet<String>();
            skuBarCodes.put(skuCode, barCodes);
        }
        barCodes.add(barCode);
    }

    @Override
    public boolean checkQuInfo(WhReceiveShelvesVO vo) {
        // Always throws, whatever the input.
        throw new UnsupportedOperationException("checkQuInfo is not used by the warehouse jobs yet");
    }

    @Override
    public List<WhWmsWaitPutaway> getAllRemearkByReceiptsNo(String receiptsNo) {
        return whWmsWaitPutawayMapper.getAllRemearkByReceiptsNo(receiptsNo);
    }

    @Override
    public List<WhWmsWaitPutawayVO> countQcQuantityByCond(List<String> list, Integer qcType) {
        return whWmsWaitPutawayMapper.countQcQuantityByCond(list, qcType);
    }

    @Override
    public List<WhWmsWaitPutawayVO> findWaitPutawayWasteByCond(WhWmsWaitPutawayVO whWmsClearVO) {
        return whWmsWaitPutawayMapper.findWaitPutawayWasteByCond(whWmsClearVO);
    }

    @Override
    public List<WhWmsWaitPutaway> getAllRemearkByCond(WhWmsWaitPutawayVO condition) {
        return whWmsWaitPutawayMapper.getAllRemearkByCond(condition);
    }

    @Override
    public List<WhWmsWaitPutaway> listWaitPutawayByCond(WhWmsWaitPutawayVO whWmsWaitPutaway) {
        // Copies the mapper's result into a new list typed to the model class.
        return new ArrayList<WhWmsWaitPutaway>(whWmsWaitPutawayMapper.findWaitPutawayListByCond(whWmsWaitPutaway));
    }

    /**
     * The VO carries the page number as text.
     */
    private static Pagination<WhWmsWaitPutawayVO> newPage(WhWmsWaitPutawayVO vo) {
        // A null page number means page 1 and a null page size means 0; page text that is not a
        // number makes parseInt throw NumberFormatException.
        int currpage = vo.getCurrpage() == null ? 1 : Integer.parseInt(vo.getCurrpage());
        return new Pagination<WhWmsWaitPutawayVO>(currpage, vo.getPagenum() == null ? 0 : vo.getPagenum());
    }
}
