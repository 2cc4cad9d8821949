/*
 * Links warehouse commands to a connect record and reserves stock for them. Each create variant
 * builds a strategy context whose filter sums planned quantities per SKU, loads available stock
 * per barcode and area and, in the default and RecWaste paths, drops commands the stock cannot
 * cover. If no codes remain, the connect record is deleted; otherwise occupy reserves stock under
 * the connect id and one link row is inserted per remaining command. SkuQtt, BarcodeQtt and
 * WarehouseArea form a SKU, barcode, area and stock tree that is rebuilt per call; filter fills it
 * and occupy consumes it. The other methods read, update and cancel link rows, where cancelFlag 0
 * means live and 1 means cancelled.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.common.lock.RedisDistributLock;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsCommandConnectCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsHouseShelvesCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsCommandConnectMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandSku;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsCommandConnect;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsCommandConnectExample;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuBarcode;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsCommandConnectService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsConnectInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsHouseShelvesService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsMoveStockService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsOccupyService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuBarcodeService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuStockService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsWarehouseAreaService;
import com.ixdeto.pegasus.service.warehouse.vo.WhCountVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandConnectVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsHouseShelvesVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveSkuVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveStockVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsOccupyVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuPickStockVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockVO;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.comm.NullUtil;
import com.ixdeto.pegasus.util.comm.NumberUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service("whWmsCommandConnectService")
public class WhWmsCommandConnectServiceImpl implements WhWmsCommandConnectService {

    private static Logger log = LoggerFactory.getLogger(WhWmsCommandConnectServiceImpl.class);

    /**
     * Generated mapper for link rows. Every query below builds a WhWmsCommandConnectExample, whose
     * criteria are joined with AND.
     */
    @Autowired
    private WhWmsCommandConnectMapper mapper;

    /**
     * Deletes the connect record when filtering leaves no command codes. It is also asked by
     * validateBeforeCreate whether the connect exists before each link row is inserted.
     */
    @Autowired
    private WhWmsConnectInfoService whWmsConnectInfoService;

    /**
     * Loads a command by code and moves it to picking status. During shortage filtering it also
     * records each short SKU line and marks the dropped command with failureStartConnect.
     */
    @Autowired
    private WhCommandService whCommandService;

    /**
     * Receives every stock reservation made by the occupy strategies. Each reservation carries the
     * connect id as its receipt number and TYPE_CONNECT as its type, which tie it to one connect.
     */
    @Autowired
    private WhWmsOccupyService whWmsOccupyService;

    /**
     * Returns available stock rows matching barcode, SKU, SKU status, physical warehouse and a set
     * of house types. The filters put these rows into area nodes, and the occupy loops read
     * availableAccount from them.
     */
    @Autowired
    private WhWmsSkuStockService whWmsSkuStockService;

    /**
     * Supplies the barcodes examined for each SKU and their order. The order of barcodes decides
     * which barcode's stock occupy takes first.
     */
    @Autowired
    private WhWmsSkuBarcodeService whWmsSkuBarcodeService;


    /**
     * Resolves a stock row's shelf code to its shelf type, house type and sort order. It also
     * finds candidate target shelves for replenishment moves.
     */
    @Autowired
    private WhWmsHouseShelvesService whWmsHouseShelvesService;

    /**
     * Creates the supplement moves issued before a reservation is redirected from the source shelf
     * to a target shelf.
     */
    @Autowired
    private WhWmsMoveStockService whWmsMoveStockService;

    /**
     * Turns the area labels NORMAL and ACTIVE into the house type lists used as stock query
     * conditions.
     */
    @Autowired
    private WhWmsWarehouseAreaService whWmsWarehouseAreaService;

    @Autowired
    private RedisDistributLock redisDistributLock;


    @Transactional
    private WhWmsCommandConnectVO create(WhWmsCommandConnectVO vo) {
        // 数据校验
        validateBeforeCreate(vo);

        // 创建信息
        vo.setCancelFlag(0);
        // The VO is validated and flagged live before it is converted to the persistent entity.
        WhWmsCommandConnect whWmsCommandConnect = BeanUtil.buildFrom(vo, WhWmsCommandConnect.class);
        mapper.insert(whWmsCommandConnect);
        // The generated key is read back from the inserted entity, so the returned VO carries the
        // new row id.
        vo.setId(whWmsCommandConnect.getId());

        WhCommand cmd = whCommandService.findCommandByCode(vo.getCommandCode(), false);
        cmd.setCommandStatus(WhCommand.STATUS_PICKING);
        // The command object from findCommandByCode is changed in place to picking and passed as
        // the update; oldCmd is what the check below inspects.
        WhCommand oldCmd = whCommandService.updateCommandV2(cmd);
        if (!WhCommand.STATUS_IN_PROCESSING.equals(oldCmd.getCommandStatus())) {
            throw new WarehouseException("WH0001", String.format("当前指令状态[%s]", oldCmd.getCommandStatusStr()));
        }
        return vo;
    }

    /**
     * Default wave start. Filter must run before occupy, for two reasons. Filter creates
     * context.skus, which occupy reads. Filter also removes short commands from the connect's
     * index-aligned whCommands and whCommandsCodes lists and lowers the SKU totals, so occupy
     * reserves only for commands that stay. The empty check between the two calls also ensures
     * that occupy's get(0) on the command list finds an element. Example: three commands, one of
     * them short after filtering, give two link rows, and both commands go to picking.
     */
    @Override
    @Transactional
    public List<WhWmsCommandConnectVO> create(WhWmsConnectInfoVO connect) {
        List<WhWmsCommandConnectVO> vos = new ArrayList<WhWmsCommandConnectVO>();

        // The constructor picks the strategy from the connect's SKU status and connect type. It
        // throws WH0002 when neither matches, before any stock is read.
        FilterStragetyContext context = new FilterStragetyContext(connect);

        context.filter();
        // Every command was dropped for shortage, or none were supplied. The connect record itself
        // is deleted, and nothing is reserved or linked.
        if(CollectionUtils.isEmpty(connect.getWhCommandsCodes())){
            whWmsConnectInfoService.deleteById(connect.getId());
            return Collections.emptyList();
        }
        // Reserves stock against connect.getId() for the SKU totals that remain after filtering.
        // In this path, a need left over for a non allot-out connect raises WMS0002.
        context.occupy();

        // Walks the codes that survived filtering. The private create validates the connect,
        // inserts the link and moves the command to picking, so one command in the wrong status
        // aborts the whole call.
        for (int i = 0; i < connect.getWhCommandsCodes().size(); i++) {
            WhWmsCommandConnectVO whWmsCommandConnectVO = create(new WhWmsCommandConnectVO(connect.getWhCommandsCodes().get(i), connect.getId(), connect.getSkuCode()));
            if(whWmsCommandConnectVO != null){
                vos.add(whWmsCommandConnectVO);
            }
        }

        if(CollectionUtils.isEmpty(vos)){
            return Collections.emptyList();
        }

        return vos;
    }

    /**
     * Batch insert of ready-made link rows. It does no connect validation and changes no command
     * status. A list that EmptyUtil reports as empty raises WH0001 instead of silently inserting
     * nothing. The method returns true whenever it returns normally.
     */
    @Override
    public boolean create(List<WhWmsCommandConnectVO> voList) {
        if (EmptyUtil.isEmpty(voList))
            throw new WarehouseException("WH0001", "波次指令创建失败");
        mapper.batchCreate(voList);
        return true;
    }

    /**
     * Same filter, delete-if-empty, occupy and link sequence as create(connect), but with the Alt
     * strategy. Its filter never drops commands for shortage, so the empty branch fires only when
     * the connect arrived without codes. Its occupy reserves what stock allows and raises nothing
     * if need remains. Link rows are therefore created even for commands whose stock was only
     * partly reserved.
     */
    @Override
    @Transactional
    public List<WhWmsCommandConnectVO> createConnectInfoAlt(WhWmsConnectInfoVO connect) {
        List<WhWmsCommandConnectVO> vos = new ArrayList<WhWmsCommandConnectVO>();

        // Uses the connect's own SKU status when that status is a key of
        // COMMODITY_STATUS_DETAIL_MAP. Otherwise it accepts only multi_product_multi_piece, with
        // non-defective stock, and throws WH0002 for anything else.
        FilterStragetyContextAlt context = new FilterStragetyContextAlt(connect);

        context.filter();

        if (CollectionUtils.isEmpty(connect.getWhCommandsCodes())) {
            whWmsConnectInfoService.deleteById(connect.getId());
            return Collections.emptyList();
        }
        context.occupy();

        for (int i = 0; i < connect.getWhCommandsCodes().size(); i++) {
            // A command found in a status other than in-processing aborts the call with WH0001
            // after the reservations above were made. The reservations are then undone only as far
            // as the surrounding transaction covers them.
            WhWmsCommandConnectVO whWmsCommandConnectVO = create(new WhWmsCommandConnectVO(connect.getWhCommandsCodes().get(i), connect.getId(), connect.getSkuCode()));
            if (whWmsCommandConnectVO != null) {
                vos.add(whWmsCommandConnectVO);
            }
        }

        if (CollectionUtils.isEmpty(vos)) {
            return Collections.emptyList();
        }

        return vos;
    }

    /**
     * Same sequence as the Alt variant, but with the PcsRtn strategy. Filtering keeps every
     * command, occupy reserves up to the available stock without failing, and barcodes are fetched
     * with expired ones allowed for every SKU status.
     */
    @Override
    @Transactional
    public List<WhWmsCommandConnectVO> createConnectInfoPcsRtn(WhWmsConnectInfoVO connect) {
        List<WhWmsCommandConnectVO> vos = new ArrayList<WhWmsCommandConnectVO>();

        // Strategy selection follows the Alt rules: a status from COMMODITY_STATUS_DETAIL_MAP is
        // used as is, otherwise only multi_product_multi_piece is accepted.
        FilterStragetyContextPcsRtn context = new FilterStragetyContextPcsRtn(connect);
        context.filter();

        if (CollectionUtils.isEmpty(connect.getWhCommandsCodes())) {
            whWmsConnectInfoService.deleteById(connect.getId());
            return Collections.emptyList();
        }
        // Runs only once at least one command code is left, using the SKU map built by filter on
        // this same context.
        context.occupy();
        // 创建指令关联关系
        for (int i = 0; i < connect.getWhCommandsCodes().size(); i++) {
            WhWmsCommandConnectVO whWmsCommandConnectVO = create(new WhWmsCommandConnectVO(connect.getWhCommandsCodes().get(i), connect.getId(), connect.getSkuCode()));
            if (whWmsCommandConnectVO != null) {
                vos.add(whWmsCommandConnectVO);
            }
        }

        if (CollectionUtils.isEmpty(vos)) {
            return Collections.emptyList();
        }

        return vos;
    }


    /**
     * The strategy is built straight from the connect's SKU status, with no check of status or
     * connect type. Unlike Alt and PcsRtn, this filter drops commands the stock cannot cover, so
     * the connect may be deleted here. The occupy step still raises nothing for a leftover
     * shortfall. The links are returned without the empty-list shortcut the other variants use.
     */
    @Override
    @Transactional
    public List<WhWmsCommandConnectVO> createConnectInfoRecWaste(WhWmsConnectInfoVO vo) {
        List<WhWmsCommandConnectVO> vos = new ArrayList<WhWmsCommandConnectVO>();

        FilterStragetyContextRecWaste context = new FilterStragetyContextRecWaste(vo);
        context.filter();

        // 如果全部缺货的话,会把connect删掉
        if (CollectionUtils.isEmpty(vo.getWhCommandsCodes())) {
            whWmsConnectInfoService.deleteById(vo.getId());
            return Collections.emptyList();
        }
        // Reserves against the SKU totals as reduced by the shortage filtering above.
        context.occupy();

        // 创建指令关联关系
        for (int i = 0; i < vo.getWhCommandsCodes().size(); i++) {
            WhWmsCommandConnectVO whWmsCommandConnectVO = create(new WhWmsCommandConnectVO(vo.getWhCommandsCodes().get(i), vo.getId(), vo.getSkuCode()));
            if (whWmsCommandConnectVO != null) {
                vos.add(whWmsCommandConnectVO);
            }
        }
        return vos;
    }

    /**
     * Plans picks without reserving anything. Needs are summed per SKU, and barcodes are fetched
     * in one batch with allowExpire false. NORMAL-area stock with the given status and warehouse
     * is loaded per barcode, and each SKU's total is taken greedily from sorted picking rows, then
     * sorted holding rows. Example: two rows of one SKU needing 3 and 4 give a need of 7. A
     * picking row holding 5 and a holding row holding 10 then yield takes of 5 and 2.
     */
    @Override
    public List<WhWmsSkuPickStockVO> generalPickSkuStockStragety(List<WhWmsSkuPickStockVO> pickStockList, Integer skuStatus, String physicalWarehouseCode) {

        // Keyed by SKU code, so duplicate input rows for one SKU merge into a single planned
        // total.
        Map<String, SkuQtt> skus = new HashMap<String, SkuQtt>();
        for (WhWmsSkuPickStockVO pickStockVO : pickStockList) {
            SkuQtt quanlity = skus.get(pickStockVO.getSkuCode());
            if (NullUtil.isNull(quanlity)) {
                quanlity = new SkuQtt(pickStockVO.getSkuCode());
                skus.put(pickStockVO.getSkuCode(), quanlity);
            }
            SkuQtt qtt = quanlity;

            qtt.planedQuantity = qtt.planedQuantity + pickStockVO.getNeedQuanlity();
        }


        boolean allowExpire = false;
        // One batch call covers every SKU. A SKU with no barcode has no map key and is skipped
        // below, ending with disposeQuantity 0.
        Map<String, List<String>> skuBarcodeMap = findBarcodesForAltOrPcsRtnConnect(Arrays.asList(skus.keySet().toArray(new String[skus.size()])), allowExpire);


        for (String skuCode : skus.keySet()) {

            List<String> barCodesBySku = skuBarcodeMap.get(skuCode);

            // With no barcodes the SKU keeps an empty barcode list, so nothing is planned for it.
            if (CollectionUtils.isEmpty(barCodesBySku)) {
                continue;
            }
            SkuQtt skuQtt = skus.get(skuCode);
            for (String barCode : barCodesBySku) {
                BarcodeQtt barcodeQtt = new BarcodeQtt(barCode);
                skuQtt.barcodes.add(barcodeQtt);

                // A new condition is built per barcode, so one barcode's settings never leak into
                // the next query.
                WhWmsSkuStockVO cond = new WhWmsSkuStockVO();
                cond.setBarCode(barCode);
                cond.setSkuCode(skuCode);
                cond.setSkuStatus(skuStatus);
                cond.setPhysicalWarehouseCode(physicalWarehouseCode);
                List<WhWmsSkuStockVO> wmsSkuAvailableAccount = null;
                WarehouseArea area = null;

                // Only the NORMAL area is loaded here, so every barcode node created in this loop
                // gets exactly one NORMAL area for the lookup below. The house types are fetched
                // again for each barcode.
                cond.setHouseTypes(whWmsWarehouseAreaService.getHouseTypesByType("NORMAL"));
                wmsSkuAvailableAccount = whWmsSkuStockService.findWmsSkuAvailableAccount(cond);
                area = new WarehouseArea("NORMAL");
                barcodeQtt.areas.add(area);
                area.stocks.addAll(wmsSkuAvailableAccount);
            }
        }

        for (String skuCode : skus.keySet()) {
            SkuQtt skuQtt = skus.get(skuCode);

            // Remaining need. disposeQuantity starts at 0, so at first this equals the summed
            // need.
            int occupyQuantity = skuQtt.planedQuantity - skuQtt.disposeQuantity;

            for (BarcodeQtt b : skuQtt.barcodes) {


                WarehouseArea areaNormal = null;
                for (WarehouseArea area : b.areas) {
                   if(area.type.equals("NORMAL")){
                        areaNormal = area;
                    break;
                   }
                }

                List<WhWmsSkuStockVO> pickingStocks = new ArrayList<WhWmsSkuStockVO>();
                List<WhWmsSkuStockVO> holdingStocks = new ArrayList<WhWmsSkuStockVO>();

                // Each row's shelf is looked up to stamp its sort order and to split rows by shelf
                // type. Rows on shelves that are neither picking nor holding are left out of
                // planning.
                for (WhWmsSkuStockVO stock : areaNormal.stocks) {
                    WhWmsHouseShelvesVO hs = whWmsHouseShelvesService.getHouseShelvesByCode(stock.getShelvesCode());
                    stock.setShelvesSortOrder(hs.getSortOrder());
                    if (hs.getShelvesType().equals(WhWmsHouseShelvesVO.SHELVES_TYPE_PICKING)) {
                        pickingStocks.add(stock);
                    } else if (hs.getShelvesType().equals(WhWmsHouseShelvesVO.SHELVES_TYPE_HOLDING)) {
                        holdingStocks.add(stock);
                    }
                }

                // sortSkuStock orders rows by ascending available amount, so smaller lots are
                // planned before larger ones within each shelf type.
                sortSkuStock(pickingStocks);
                sortSkuStock(holdingStocks);


                // Picking-shelf rows come before holding-shelf rows, so holding stock is planned
                // only for need that picking rows could not meet.
                List<WhWmsSkuStockVO> stockList = new ArrayList<WhWmsSkuStockVO>();
                stockList.addAll(pickingStocks);
                stockList.addAll(holdingStocks);

                for (WhWmsSkuStockVO stock : stockList) {
                    if (occupyQuantity <=0) { continue;}
                    // Takes the smaller of remaining need and this row's availability. For
                    // example, need 7 with 5 available takes 5 and leaves 2 for the next row.
                    int availableOccupyQuantity = occupyQuantity <= stock.getAvailableAccount() ? occupyQuantity : stock.getAvailableAccount();
                    if (availableOccupyQuantity <= 0) {continue;}
                    // The plan entry is built from the stock row by BeanUtil.buildFrom, and its
                    // amount is set to the planned take rather than the row's full availability.
                    WhWmsSkuStockVO pickStock = BeanUtil.buildFrom(stock, WhWmsSkuStockVO.class);
                    pickStock.setAmount(availableOccupyQuantity);
                    skuQtt.addPickStock(pickStock);

                    // disposeQuantity grows by exactly the take, which is at most the remaining
                    // need, so it never exceeds planedQuantity.
                    skuQtt.disposeQuantity = skuQtt.disposeQuantity + availableOccupyQuantity;
                    occupyQuantity = skuQtt.planedQuantity - skuQtt.disposeQuantity;

                    // Leaves the row loop as soon as the need reaches zero. The check below then
                    // also leaves the barcode loop for this SKU.
                    if(occupyQuantity == 0){
                        break;
                    }
                }

                if(occupyQuantity == 0){
                    break;
                }
            }
        }



        // Every input row receives its SKU's shared results. Rows of the same SKU all get the same
        // pickedStock list and the combined disposeQuantity rather than a per-row split. A
        // shortfall shows up as disposeQuantity below the summed need, not as an exception.
        for (WhWmsSkuPickStockVO pickStockVO : pickStockList) {
            SkuQtt quanlity = skus.get(pickStockVO.getSkuCode());
            if (NullUtil.isNotNull(quanlity)) {
                pickStockVO.setPickedStock(quanlity.getPickedStock());
                pickStockVO.setDisposeQuantity(quanlity.disposeQuantity);
            }
        }
        return pickStockList;
    }

    /**
     * Stock rows of one barcode under one area label. The strategies locate areas by comparing
     * this label with string literals such as NORMAL and ACTIVE.
     */
    private static class WarehouseArea {
        private String type;
        private List<WhWmsSkuStockVO> stocks = new ArrayList<WhWmsSkuStockVO>();

        public WarehouseArea(String type) {
            this.type = type;
        }

        /**
         * Sums availableAccount over the rows. The result feeds the SkuQtt total that shortage
         * filtering compares against planedQuantity.
         */
        public int getAvailableQuantity() {
            int sum = 0;
            for (WhWmsSkuStockVO stock : stocks) {
                sum += stock.getAvailableAccount();
            }
            return sum;
        }

    }


    /**
     * One barcode of a SKU and the areas loaded for it, in insertion order. Strategies that load
     * two areas add both under the same barcode, so the barcode's available total counts stock
     * from both.
     */
    private static class BarcodeQtt {
        private String barcode;
        private List<WarehouseArea> areas = new ArrayList<WarehouseArea>();

        public BarcodeQtt(String barcode) {
            this.barcode = barcode;
        }

        public int getAvailableQuantity() {
            int sum = 0;
            for (WarehouseArea area : areas) {
                sum += area.getAvailableQuantity();
            }
            return sum;
        }

    }


    /**
     * Per-SKU ledger for one call. planedQuantity is the demand summed from command lines or pick
     * rows, and it is lowered when filtering drops commands. disposeQuantity counts what has been
     * reserved or planned so far. Every occupy loop recomputes the remaining need as their
     * difference after each successful take.
     */
    private static class SkuQtt {
        private String skuCode;
        private int planedQuantity = 0;

        private int disposeQuantity = 0;
        /**
         * Filled only by generalPickSkuStockStragety. The occupy strategies record their
         * reservations through the occupy service instead of this list.
         */
        private List<WhWmsSkuStockVO> pickedStock = new ArrayList<WhWmsSkuStockVO>();

        /**
         * Barcodes in the order the filter added them, which is the order occupy consumes them.
         */
        private List<BarcodeQtt> barcodes = new ArrayList<BarcodeQtt>();

        public SkuQtt(String skuCode) {
            this.skuCode = skuCode;
        }

        /**
         * Total across every barcode and area, recomputed on each call. Shortage filtering calls
         * it repeatedly while totals change, and the availability side itself does not change
         * between calls.
         */
        public int getAvailableQuantity() {
            int sum = 0;
            for (BarcodeQtt b : barcodes) {
                sum += b.getAvailableQuantity();
            }
            return sum;
        }

        public List<WhWmsSkuStockVO> getPickedStock() {
            return pickedStock;
        }

        public void addPickStock(WhWmsSkuStockVO skuStockVO) {
            pickedStock.add(skuStockVO);
        }

    }

    /**
     * Holds the connect, the chosen strategy and the SKU map that filter creates and occupy reads,
     * so both calls must go to the same context, filter first. Every branch that does not throw
     * chooses FilterStragetyB; the branches differ only in the SKU status handed to it.
     */
    private class FilterStragetyContext {
        private WhWmsConnectInfoVO whWmsConnectInfoVO;
        private AbstractFilterStragety strategy;

        private Map<String, SkuQtt> skus;

        public FilterStragetyContext(WhWmsConnectInfoVO whWmsConnectInfoVO) {
            this.whWmsConnectInfoVO = whWmsConnectInfoVO;
            // SKU status decides first: each of the four listed statuses is passed through
            // regardless of connect type.
            if (whWmsConnectInfoVO.getSkuStatus().equals(WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED)){
                strategy = new FilterStragetyB(WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED);
            }
            else if (whWmsConnectInfoVO.getSkuStatus().equals(WhWarehouseVO.COMMODITY_STATUS_FOR_MODERATE_DAMAGED)){
                strategy = new FilterStragetyB(WhWarehouseVO.COMMODITY_STATUS_FOR_MODERATE_DAMAGED);
            }
            else if (whWmsConnectInfoVO.getSkuStatus().equals(WhWarehouseVO.COMMODITY_STATUS_FOR_SEVERE_DAMAGED)){
                strategy = new FilterStragetyB(WhWarehouseVO.COMMODITY_STATUS_FOR_SEVERE_DAMAGED);
            }
            else if (whWmsConnectInfoVO.getSkuStatus().equals(WhWarehouseVO.COMMODITY_STATUS_FOR_SAMPLE)){
                strategy = new FilterStragetyB(WhWarehouseVO.COMMODITY_STATUS_FOR_SAMPLE);
            }
            else {
                // For other statuses, the three connect type strings each map to non-defective
                // stock, and any other type raises WH0002.
                if (whWmsConnectInfoVO.getConnectType().equals("single_product_single_piece")){
                    strategy = new FilterStragetyB(WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE);
                }else
                if (whWmsConnectInfoVO.getConnectType().equals("multi_product_single_piece")){
                    strategy = new FilterStragetyB(WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE);
                }else
                if (whWmsConnectInfoVO.getConnectType().equals("multi_product_multi_piece")){
                    strategy = new FilterStragetyB(WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE);
                }else{
                    throw new WarehouseException("WH0002", "not found strategy");
                }
            }
        }

        public void filter() {
            strategy.filter(this);
        }

        public void occupy() {
            strategy.occupy(this);
        }

    }

    /**
     * Context for createConnectInfoPcsRtn, with the same rule that filter runs before occupy. The
     * strategy's status is taken from the connect when it is a key of COMMODITY_STATUS_DETAIL_MAP.
     */
    private class FilterStragetyContextPcsRtn {
        private WhWmsConnectInfoVO whWmsConnectInfoVO;
        private AbstractFilterStragetyPcsRtn strategy;

        private Map<String, SkuQtt> skus;

        public FilterStragetyContextPcsRtn(WhWmsConnectInfoVO whWmsConnectInfoVO) {
            this.whWmsConnectInfoVO = whWmsConnectInfoVO;
            if (WhWarehouseVO.COMMODITY_STATUS_DETAIL_MAP.keySet().contains(whWmsConnectInfoVO.getSkuStatus())) {
                strategy = new FilterStragetyPcsRtn(whWmsConnectInfoVO.getSkuStatus());
            }
            else {
                // With a status outside that map, only multi_product_multi_piece is accepted,
                // using non-defective stock; anything else raises WH0002 with this variant's
                // message.
                if (whWmsConnectInfoVO.getConnectType().equals("multi_product_multi_piece")){
                    strategy = new FilterStragetyPcsRtn(WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE);
                }else{
                    throw new WarehouseException("WH0002", "采退波次启动出错");
                }
            }
        }

        public void filter() {
            strategy.filter(this);
        }

        public void occupy() {
            strategy.occupy(this);
        }

    }

    /**
     * Context for createConnectInfoAlt. It follows the same selection rules as the PcsRtn context
     * but builds FilterStragetyAlt, whose filter keeps every command.
     */
    private class FilterStragetyContextAlt {
        private WhWmsConnectInfoVO whWmsConnectInfoVO;
        private AbstractFilterStragetyAlt strategy;

        private Map<String, SkuQtt> skus;

        public FilterStragetyContextAlt(WhWmsConnectInfoVO whWmsConnectInfoVO) {
            this.whWmsConnectInfoVO = whWmsConnectInfoVO;
            if (WhWarehouseVO.COMMODITY_STATUS_DETAIL_MAP.keySet().contains(whWmsConnectInfoVO.getSkuStatus())) {
                strategy = new FilterStragetyAlt(whWmsConnectInfoVO.getSkuStatus());
            }
            else {
                if (whWmsConnectInfoVO.getConnectType().equals("multi_product_multi_piece")){
                    strategy = new FilterStragetyAlt(WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE);
                }else{
                    throw new WarehouseException("WH0002", "调拨波次启动出错");
                }
            }
        }

        public void filter() {
            strategy.filter(this);
        }

        public void occupy() {
            strategy.occupy(this);
        }

    }



    /**
     * Always builds FilterStragetyRecWaste from the connect's SKU status as given, so no connect
     * type is rejected here.
     */
    private class FilterStragetyContextRecWaste {
        private WhWmsConnectInfoVO whWmsConnectInfoVO;
        private AbstractFilterStragetyRecWaste strategy;

        private Map<String, SkuQtt> skus;

        public FilterStragetyContextRecWaste(WhWmsConnectInfoVO whWmsConnectInfoVO) {
            this.whWmsConnectInfoVO = whWmsConnectInfoVO;
            strategy = new FilterStragetyRecWaste(whWmsConnectInfoVO.getSkuStatus());
        }

        public void filter() {
            strategy.filter(this);
        }

        public void occupy() {
            strategy.occupy(this);
        }

    }


    /**
     * Strategy contract: filter fills context.skus and may shrink the connect's command lists,
     * then occupy reserves against context.skus. The four abstract bases differ only in the
     * context type they accept.
     */
    private abstract class AbstractFilterStragety {
        abstract public void filter(FilterStragetyContext context);

        abstract public void occupy(FilterStragetyContext context);
    }

    private abstract class AbstractFilterStragetyPcsRtn {
        abstract public void filter(FilterStragetyContextPcsRtn context);

        abstract public void occupy(FilterStragetyContextPcsRtn context);
    }

    private abstract class AbstractFilterStragetyAlt {
        abstract public void filter(FilterStragetyContextAlt context);

        abstract public void occupy(FilterStragetyContextAlt context);
    }

    private abstract class AbstractFilterStragetyRecWaste {
        abstract public void filter(FilterStragetyContextRecWaste context);

        abstract public void occupy(FilterStragetyContextRecWaste context);
    }

    /**
     * Adds every SKU line of one command to the map, creating an entry the first time a SKU
     * appears. Totals accumulate across calls: command 1 with 2 of X and command 2 with 3 of X
     * leave X planned at 5. A command listing X on two lines contributes both lines.
     */
    private void _setSkuQttMap(Map<String, SkuQtt> skus, WhCommand whCommand) {
        for (WhCommandSku cmdSku : whCommand.getWhCommandSkuList()) {
            if (!skus.containsKey(cmdSku.getSkuCode())) {
                skus.put(cmdSku.getSkuCode(), new SkuQtt(cmdSku.getSkuCode()));
            }
            SkuQtt qtt = skus.get(cmdSku.getSkuCode());

            qtt.planedQuantity = qtt.planedQuantity + cmdSku.getPlanedQuantity();
        }
    }

    /**
     * Drops commands whose SKUs the loaded stock cannot cover. For each short SKU, one backwards
     * pass visits every remaining command and removes each one that lists that SKU. For each line
     * of a removed command, a shortage of min(current deficit, line quantity) is recorded and
     * appended to failureShortageCommandCodes, and the line's quantity leaves its SKU total. The
     * command is then marked with failureStartConnect and removed at index i from both lists.
     * Because the pass removes every command naming the SKU, that SKU's total falls to zero and
     * the while loop ends.
     */
    private void _filterConnectCommand(Map<String, SkuQtt> skus, WhWmsConnectInfoVO connect) {
        // The connect is classed by its first command alone, so the command list must not be
        // empty. Allot-out connects keep every command here; their shortfalls are handled in
        // occupy.
        if(!connect.getWhCommands().get(0).getInOutType().equals(WhCommand.TYPE_ALLOT_OUT)){
            for (String skuCode : skus.keySet()) {
                SkuQtt skuQtt = skus.get(skuCode);

                // The planedQuantity > 0 guard ends the loop once the SKU's demand has been
                // removed, even when its available stock is zero.
                while (skuQtt.planedQuantity > skuQtt.getAvailableQuantity() && skuQtt.planedQuantity > 0) {

                    // Walking from the end keeps the indexes of commands not yet visited valid
                    // after remove(i) shifts the later elements.
                    for (int i = connect.getWhCommands().size() - 1; i >= 0; i--) {
                        WhCommand whCommand = connect.getWhCommands().get(i);
                        boolean isEquals = false;
                        for (WhCommandSku cmdSku : whCommand.getWhCommandSkuList()) {
                            if (cmdSku.getSkuCode().equals(skuQtt.skuCode)) {
                                isEquals = true;break;
                            }
                        }
                        if (isEquals) {
                            for (WhCommandSku cmdSku : whCommand.getWhCommandSkuList()) {
                                // The deficit is recomputed for each line before that line's
                                // quantity is subtracted. Example: X is planned at 10 with 6
                                // available. The last command needs 3, giving a shortage of 3 and
                                // a new total of 7. The next command needs 7, giving diff 1, a
                                // shortage of 1 and a total of 0. The recorded shortages add up to
                                // the deficit of 4.
                                int diff = skus.get(cmdSku.getSkuCode()).planedQuantity - skus.get(cmdSku.getSkuCode()).getAvailableQuantity();
                                if (diff > 0) {
                                    //记录指令缺货信息
                                    int shortAmount = 0;
                                    // A line is never charged more shortage than its own planned
                                    // quantity.
                                    if (diff >= cmdSku.getPlanedQuantity()) {
                                        shortAmount = cmdSku.getPlanedQuantity();
                                    } else {
                                        shortAmount = diff;
                                    }
                                    whCommandService.recordCommandShortSku(whCommand.getCode(), cmdSku.getSkuCode(), shortAmount);
                                    connect.getFailureShortageCommandCodes().add("出库指令：" + whCommand.getCode() + " 缺货SKU:" + cmdSku.getSkuCode() + " 缺货数量：" + shortAmount);
                                }
                                SkuQtt qtt = skus.get(cmdSku.getSkuCode());

                                // Every line of the dropped command leaves its SKU total,
                                // including SKUs that were not short, so stock counted for those
                                // SKUs stays available to the remaining commands.
                                qtt.planedQuantity = qtt.planedQuantity - cmdSku.getPlanedQuantity();

                            }
                            whCommandService.failureStartConnect(whCommand.getCode());
                            // whCommands and whCommandsCodes must stay index-aligned. The filters
                            // index the command list by the code list's size, and the link rows
                            // are created by code.
                            connect.getWhCommands().remove(i);
                            connect.getWhCommandsCodes().remove(i);
                        }
                    }
                }

            }
        }

    }

    /**
     * Loads an ACTIVE and a NORMAL area for each barcode of non-defective stock. In occupy it
     * drains ACTIVE rows before NORMAL holding rows and then NORMAL picking rows.
     */
    private class FilterStragetyA extends AbstractFilterStragety {

        @Override
        public void filter(FilterStragetyContext context) {
            WhWmsConnectInfoVO connect = context.whWmsConnectInfoVO;

            Map<String, SkuQtt> skus = new HashMap<String, SkuQtt>();
            // The map is put on the context before it is filled, so occupy later reads the same
            // instance that filter built.
            context.skus = skus;
            // Reads whCommands by the indexes of the codes list, so both lists must line up one to
            // one.
            for (int i = 0; i < connect.getWhCommandsCodes().size(); i++) {
                WhCommand whCommand = connect.getWhCommands().get(i);
                _setSkuQttMap(skus, whCommand);
            }



            for (String skuCode : skus.keySet()) {

                // Barcodes from the unexpired lookup come first and null-expiry barcodes are
                // appended after them, so occupy reaches the second group only after the first.
                List<String> barCodesBySku = new ArrayList<String>(whWmsSkuBarcodeService.findBarCodesConditionBySkuCodeAndUnexpiredSortByExpiredAsc(skuCode));
                List<String> _barCodesBySku = new ArrayList<String>(whWmsSkuBarcodeService.findBarCodesConditionBySkuCodeAndNullExpired(skuCode));
                barCodesBySku.addAll(_barCodesBySku);

                if (CollectionUtils.isEmpty(barCodesBySku)) {
                    continue;
                }
                SkuQtt skuQtt = skus.get(skuCode);
                for (String barCode : barCodesBySku) {
                    BarcodeQtt barcodeQtt = new BarcodeQtt(barCode);
                    skuQtt.barcodes.add(barcodeQtt);

                    WhWmsSkuStockVO cond = new WhWmsSkuStockVO();
                    cond.setBarCode(barCode);
                    cond.setSkuCode(skuCode);
                    cond.setSkuStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE);
                    cond.setPhysicalWarehouseCode(connect.getPhysicalWarehouseCode());
                    List<WhWmsSkuStockVO> wmsSkuAvailableAccount = null;
                    WarehouseArea area = null;

                    // ACTIVE is loaded before NORMAL, and the same condition object is reused with
                    // only the house types changed between the two queries.
                    cond.setHouseTypes(whWmsWarehouseAreaService.getHouseTypesByType("ACTIVE"));
                    wmsSkuAvailableAccount = whWmsSkuStockService.findWmsSkuAvailableAccount(cond);
                    area = new WarehouseArea("ACTIVE");
                    barcodeQtt.areas.add(area);
                    area.stocks.addAll(wmsSkuAvailableAccount);


                    cond.setHouseTypes(whWmsWarehouseAreaService.getHouseTypesByType("NORMAL"));
                    wmsSkuAvailableAccount = whWmsSkuStockService.findWmsSkuAvailableAccount(cond);
                    area = new WarehouseArea("NORMAL");
                    barcodeQtt.areas.add(area);
                    area.stocks.addAll(wmsSkuAvailableAccount);
                }
            }

            // Shortage filtering uses the combined ACTIVE and NORMAL availability of every
            // barcode.
            _filterConnectCommand(skus, connect);
        }

        /**
         * Two branches, chosen by the first command's type. In the allot-out branch each
         * reservation is wrapped, so an exception from wmsOccupy is discarded and that row's
         * quantity is not counted; a remaining need raises nothing. In the other branch exceptions
         * propagate, holding and picking rows may first be moved to a target shelf, and a leftover
         * need raises WMS0002.
         */
        @Override
        public void occupy(FilterStragetyContext context) {
            WhWmsConnectInfoVO connect = context.whWmsConnectInfoVO;

            if(connect.getWhCommands().get(0).getInOutType().equals(WhCommand.TYPE_ALLOT_OUT)){
                Map<String, SkuQtt> skus = context.skus;
                for (String skuCode : skus.keySet()) {
                    SkuQtt skuQtt = skus.get(skuCode);

                    int occupyQuantity = skuQtt.planedQuantity - skuQtt.disposeQuantity;

                    for (BarcodeQtt b : skuQtt.barcodes) {

                        // Area nodes are found by label, and this filter adds exactly one ACTIVE
                        // and one NORMAL area per barcode.
                        WarehouseArea areaActive = null, areaNormal = null;
                        for (WarehouseArea area : b.areas) {
                            if (area.type.equals("ACTIVE")) areaActive = area;
                            if (area.type.equals("NORMAL")) areaNormal = area;
                        }


                        // ACTIVE rows are used in the order the stock query returned them, because
                        // this strategy applies no sort.
                        for (WhWmsSkuStockVO stock : areaActive.stocks) {

                            if (occupyQuantity <= 0) { continue; }
                            int availableOccupyQuantity = occupyQuantity <= stock.getAvailableAccount() ? occupyQuantity : stock.getAvailableAccount();
                            if (availableOccupyQuantity <=0) {continue;}

                            try {

                                // The reservation is built from the stock row and then tagged with
                                // a negated amount, the connect id as receipt number and the
                                // connect type.
                                WhWmsOccupyVO occupyVO = WhWmsOccupyVO.buildOccupyVOFromStock(stock);
                                // Sign convention of the occupy service: reserving 5 units sends
                                // -5.
                                occupyVO.setAmount(0 - availableOccupyQuantity);
                                occupyVO.setReceiptsNo(connect.getId().toString());
                                occupyVO.setType(WhWmsOccupyVO.TYPE_CONNECT);

                                whWmsOccupyService.wmsOccupy(occupyVO);

                                // Counted only after wmsOccupy returns. If it throws, the empty
                                // catch leaves both counters unchanged and the next row is tried.
                                skuQtt.disposeQuantity = skuQtt.disposeQuantity + availableOccupyQuantity;
                                occupyQuantity = skuQtt.planedQuantity - skuQtt.disposeQuantity;
                            } catch (Exception e) {}
                        }

                        if (occupyQuantity == 0) {
                            break;
                        }



                        List<WhWmsSkuStockVO> pickingStocks = new ArrayList<WhWmsSkuStockVO>();
                        List<WhWmsSkuStockVO> holdingStocks = new ArrayList<WhWmsSkuStockVO>();

                        for (WhWmsSkuStockVO stock : areaNormal.stocks) {
                            // One shelf lookup per NORMAL row decides picking or holding; rows on
                            // other shelf types are skipped.
                            WhWmsHouseShelvesVO hs = whWmsHouseShelvesService.getHouseShelvesByCode(stock.getShelvesCode());
                            if (hs.getShelvesType().equals(WhWmsHouseShelvesVO.SHELVES_TYPE_PICKING)) {
                                pickingStocks.add(stock);
                            } else if (hs.getShelvesType().equals(WhWmsHouseShelvesVO.SHELVES_TYPE_HOLDING)) {
                                holdingStocks.add(stock);
                            }
                        }


                        // In this strategy, holding-shelf rows are taken before picking-shelf
                        // rows.
                        for (WhWmsSkuStockVO stock : holdingStocks) {
                            if (occupyQuantity <= 0) { continue; }
                            int availableOccupyQuantity = occupyQuantity <= stock.getAvailableAccount() ? occupyQuantity : stock.getAvailableAccount();
                            if (availableOccupyQuantity <=0) {continue;}

                            try {
                                WhWmsOccupyVO occupyVO = WhWmsOccupyVO.buildOccupyVOFromStock(stock);
                                occupyVO.setAmount(0 - availableOccupyQuantity);
                                occupyVO.setReceiptsNo(connect.getId().toString());
                                occupyVO.setType(WhWmsOccupyVO.TYPE_CONNECT);

                                whWmsOccupyService.wmsOccupy(occupyVO);

                                skuQtt.disposeQuantity = skuQtt.disposeQuantity + availableOccupyQuantity;
                                occupyQuantity = skuQtt.planedQuantity - skuQtt.disposeQuantity;
                            } catch (Exception e) {}
                        }


                        if (occupyQuantity == 0) {
                            break;
                        }

                        for (WhWmsSkuStockVO stock : pickingStocks) {
                            if (occupyQuantity <= 0) { continue; }
                            int availableOccupyQuantity = occupyQuantity <= stock.getAvailableAccount() ? occupyQuantity : stock.getAvailableAccount();
                            if (availableOccupyQuantity <=0) {continue;}

                            try {

                                WhWmsOccupyVO occupyVO = WhWmsOccupyVO.buildOccupyVOFromStock(stock);
                                occupyVO.setAmount(0 - availableOccupyQuantity);
                                occupyVO.setReceiptsNo(connect.getId().toString());
                                occupyVO.setType(WhWmsOccupyVO.TYPE_CONNECT);
                                whWmsOccupyService.wmsOccupy(occupyVO);
                                skuQtt.disposeQuantity = skuQtt.disposeQuantity + availableOccupyQuantity;
                                occupyQuantity = skuQtt.planedQuantity - skuQtt.disposeQuantity;
                            } catch (Exception e) {

                            }
                        }


                        if (occupyQuantity == 0) {
                            break;
                        }
                    }

                }
            }else{
                Map<String, SkuQtt> skus = context.skus;
                for (String skuCode : skus.keySet()) {
                    SkuQtt skuQtt = skus.get(skuCode);

                    int occupyQuantity = skuQtt.planedQuantity - skuQtt.disposeQuantity;

                    for (BarcodeQtt b : skuQtt.barcodes) {

                        WarehouseArea areaActive = null, areaNormal = null;
                        for (WarehouseArea area : b.areas) {
                            if (area.type.equals("ACTIVE")) areaActive = area;
                            if (area.type.equals("NORMAL")) areaNormal = area;
                        }


                        // Non allot-out path: ACTIVE rows are reserved in place, and exceptions
                        // from the occupy service propagate.
                        for (WhWmsSkuStockVO stock : areaActive.stocks) {

                            if (occupyQuantity <= 0) { continue; }
                            int availableOccupyQuantity = occupyQuantity <= stock.getAvailableAccount() ? occupyQuantity : stock.getAvailableAccount();
                            if (availableOccupyQuantity <=0) {continue;}

                            WhWmsOccupyVO occupyVO = WhWmsOccupyVO.buildOccupyVOFromStock(stock);
                            occupyVO.setAmount(0 - availableOccupyQuantity);
                            occupyVO.setReceiptsNo(connect.getId().toString());
                            occupyVO.setType(WhWmsOccupyVO.TYPE_CONNECT);

                            whWmsOccupyService.wmsOccupy(occupyVO);

                            skuQtt.disposeQuantity = skuQtt.disposeQuantity + availableOccupyQuantity;
                            occupyQuantity = skuQtt.planedQuantity - skuQtt.disposeQuantity;
                        }

                        if (occupyQuantity == 0) {
                            break;
                        }



                        List<WhWmsSkuStockVO> pickingStocks = new ArrayList<WhWmsSkuStockVO>();
                        List<WhWmsSkuStockVO> holdingStocks = new ArrayList<WhWmsSkuStockVO>();

                        for (WhWmsSkuStockVO stock : areaNormal.stocks) {
                            WhWmsHouseShelvesVO hs = whWmsHouseShelvesService.getHouseShelvesByCode(stock.getShelvesCode());
                            if (hs.getShelvesType().equals(WhWmsHouseShelvesVO.SHELVES_TYPE_PICKING)) {
                                pickingStocks.add(stock);
                            } else if (hs.getShelvesType().equals(WhWmsHouseShelvesVO.SHELVES_TYPE_HOLDING)) {
                                holdingStocks.add(stock);
                            }
                        }


                        for (WhWmsSkuStockVO stock : holdingStocks) {
                            if (occupyQuantity <= 0) { continue; }
                            int availableOccupyQuantity = occupyQuantity <= stock.getAvailableAccount() ? occupyQuantity : stock.getAvailableAccount();
                            if (availableOccupyQuantity <=0) {continue;}

                            //占有时注意 如果被预约的货架 先移货优先级最高
                            WhWmsHouseShelvesCond whWmsHouseShelvesCond = new WhWmsHouseShelvesCond();
                            whWmsHouseShelvesCond.setPhysicalWarehouseCode(stock.getPhysicalWarehouseCode());
                            whWmsHouseShelvesCond.setType("ACTIVE");
                            whWmsHouseShelvesCond.setShelvesUsableStatus(WhWmsHouseShelvesVO.SHELVES_USABLE_SUATUS_AVAILABLE);
                            whWmsHouseShelvesCond.setSkuCode(stock.getSkuCode());
                            // Finds available ACTIVE-type shelves bound to this SKU. When there is
                            // one, the stock is first moved there and the reservation is made on
                            // the first returned shelf instead of the source shelf.
                            List<WhWmsHouseShelvesVO> hs = whWmsHouseShelvesService.getHouseShelvesByCond(whWmsHouseShelvesCond);
                            // No target shelf: the row is reserved where it stands.
                            if (CollectionUtils.isEmpty(hs)) {

                                WhWmsOccupyVO occupyVO = WhWmsOccupyVO.buildOccupyVOFromStock(stock);
                                occupyVO.setAmount(0 - availableOccupyQuantity);
                                occupyVO.setReceiptsNo(connect.getId().toString());
                                occupyVO.setType(WhWmsOccupyVO.TYPE_CONNECT);
                                whWmsOccupyService.wmsOccupy(occupyVO);

                            } else {

                                //移库
                                WhWmsHouseShelvesVO targetShelvesVO = hs.get(0);

                                // A supplement move of exactly the reserved amount, from the
                                // source shelf to hs.get(0), attributed to the connect user.
                                WhWmsMoveStockVO moveStockVO = new WhWmsMoveStockVO();
                                moveStockVO.setPhysicalWarehouseCode(stock.getPhysicalWarehouseCode());
                                moveStockVO.setCreateUserId(connect.getConnectUserId());

                                moveStockVO.setMoveType(WhWmsMoveStockVO.MOVE_TYPE_SUPPLEMENT);
                                List<WhWmsMoveSkuVO> moveStockList = new ArrayList<WhWmsMoveSkuVO>();
                                WhWmsMoveSkuVO moveSkuVO = new WhWmsMoveSkuVO();
                                moveSkuVO.setPhysicalWarehouseCode(stock.getPhysicalWarehouseCode());
                                moveSkuVO.setSkuCode(stock.getSkuCode());
                                moveSkuVO.setSkuStatus(stock.getSkuStatus());//良品
                                moveSkuVO.setBarCode(stock.getBarCode());
                                moveSkuVO.setOriginalHouseType(stock.getHouseType());
                                moveSkuVO.setOriginalShelvesCode(stock.getShelvesCode());
                                moveSkuVO.setTargetHouseType(targetShelvesVO.getHouseType());
                                moveSkuVO.setTargetShelvesCode(targetShelvesVO.getCode());
                                moveSkuVO.setAmount(availableOccupyQuantity);


                                moveStockList.add(moveSkuVO);


                                moveStockVO.setMoveSkuList(moveStockList);//库存变动


                                // The move is created before the reservation that names the target
                                // shelf as its location.
                                whWmsMoveStockService.newMoveStock(moveStockVO);


                                //占库存
                                WhWmsOccupyVO occupyVO = WhWmsOccupyVO.buildOccupyVOFromStock(stock);
                                occupyVO.setAmount(0 - availableOccupyQuantity);
                                occupyVO.setReceiptsNo(connect.getId().toString());
                                occupyVO.setType(WhWmsOccupyVO.TYPE_CONNECT);
                                // House type and shelf are overridden with the target's, so the
                                // reservation points to where the move puts the goods.
                                occupyVO.setHouseType(targetShelvesVO.getHouseType());
                                occupyVO.setOriShelvesCode(targetShelvesVO.getCode());


                                whWmsOccupyService.wmsOccupy(occupyVO);
                            }

                            // Counted once per row whichever path was taken; an exception from the
                            // move or occupy call stops the loop instead.
                            skuQtt.disposeQuantity = skuQtt.disposeQuantity + availableOccupyQuantity;
                            occupyQuantity = skuQtt.planedQuantity - skuQtt.disposeQuantity;
                        }


                        if (occupyQuantity == 0) {
                            break;
                        }

                        // Picking-shelf rows follow the same target-shelf rule as the holding rows
                        // above.
                        for (WhWmsSkuStockVO stock : pickingStocks) {
                            if (occupyQuantity <= 0) { continue; }
                            int availableOccupyQuantity = occupyQuantity <= stock.getAvailableAccount() ? occupyQuantity : stock.getAvailableAccount();
                            if (availableOccupyQuantity <=0) {continue;}

                            //占有时注意 如果被预约的货架 先移货优先级最高
                            WhWmsHouseShelvesCond whWmsHouseShelvesCond = new WhWmsHouseShelvesCond();
                            whWmsHouseShelvesCond.setPhysicalWarehouseCode(stock.getPhysicalWarehouseCode());
                            whWmsHouseShelvesCond.setType("ACTIVE");
                            whWmsHouseShelvesCond.setShelvesUsableStatus(WhWmsHouseShelvesVO.SHELVES_USABLE_SUATUS_AVAILABLE);
                            whWmsHouseShelvesCond.setSkuCode(stock.getSkuCode());
                            List<WhWmsHouseShelvesVO> hs = whWmsHouseShelvesService.getHouseShelvesByCond(whWmsHouseShelvesCond);
                            if (CollectionUtils.isEmpty(hs)) {

                                WhWmsOccupyVO occupyVO = WhWmsOccupyVO.buildOccupyVOFromStock(stock);
                                occupyVO.setAmount(0 - availableOccupyQuantity);
                                occupyVO.setReceiptsNo(connect.getId().toString());
                                occupyVO.setType(WhWmsOccupyVO.TYPE_CONNECT);
                                whWmsOccupyService.wmsOccupy(occupyVO);

                            } else {

                                //移库
                                WhWmsHouseShelvesVO targetShelvesVO = hs.get(0);

                                WhWmsMoveStockVO moveStockVO = new WhWmsMoveStockVO();
                                moveStockVO.setPhysicalWarehouseCode(stock.getPhysicalWarehouseCode());
                                moveStockVO.setCreateUserId(connect.getConnectUserId());

                                moveStockVO.setMoveType(WhWmsMoveStockVO.MOVE_TYPE_SUPPLEMENT);
                                List<WhWmsMoveSkuVO> moveStockList = new ArrayList<WhWmsMoveSkuVO>();
                                WhWmsMoveSkuVO moveSkuVO = new WhWmsMoveSkuVO();
                                moveSkuVO.setPhysicalWarehouseCode(stock.getPhysicalWarehouseCode());
                                moveSkuVO.setSkuCode(stock.getSkuCode());
                                moveSkuVO.setSkuStatus(stock.getSkuStatus());//良品
                                moveSkuVO.setBarCode(stock.getBarCode());
                                moveSkuVO.setOriginalHouseType(stock.getHouseType());
                                moveSkuVO.setOriginalShelvesCode(stock.getShelvesCode());
                                moveSkuVO.setTargetHouseType(targetShelvesVO.getHouseType());
                                moveSkuVO.setTargetShelvesCode(targetShelvesVO.getCode());
                                moveSkuVO.setAmount(availableOccupyQuantity);


                                moveStockList.add(moveSkuVO);


                                moveStockVO.setMoveSkuList(moveStockList);//库存变动


                                whWmsMoveStockService.newMoveStock(moveStockVO);


                                //占库存
                                WhWmsOccupyVO occupyVO = WhWmsOccupyVO.buildOccupyVOFromStock(stock);
                                occupyVO.setAmount(0 - availableOccupyQuantity);
                                occupyVO.setReceiptsNo(connect.getId().toString());
                                occupyVO.setType(WhWmsOccupyVO.TYPE_CONNECT);
                                occupyVO.setHouseType(targetShelvesVO.getHouseType());
                                occupyVO.setOriShelvesCode(targetShelvesVO.getCode());


                                whWmsOccupyService.wmsOccupy(occupyVO);
                            }

                            skuQtt.disposeQuantity = skuQtt.disposeQuantity + availableOccupyQuantity;
                            occupyQuantity = skuQtt.planedQuantity - skuQtt.disposeQuantity;
                        }


                        if (occupyQuantity == 0) {
                            break;
                        }
                    }
                    // Leftover need after every barcode raises WMS0002. The exception propagates
                    // out of the public create call and aborts the wave start.
                    if(occupyQuantity > 0){
                        throw new WarehouseException("WMS0002", "库存占用失败");
                    }
                }
            }

        }
    }


    /**
     * Strategy that the default context uses for every accepted case, parameterised by SKU status.
     * Filter loads a NORMAL area and then an ACTIVE area per barcode. In occupy, allot-out
     * connects draw only from NORMAL picking rows and then holding rows. Other connects draw from
     * ACTIVE rows, then NORMAL picking rows, then NORMAL holding rows, and may replenish a picking
     * shelf first.
     */
    private class FilterStragetyB extends AbstractFilterStragety {

        /**
         * Stock status for every query in this strategy, fixed by the context from the connect's
         * status or connect type.
         */
        private Integer skuStatus;

        public FilterStragetyB(Integer skuStatus) {
            this.skuStatus = skuStatus;
        }

        @Override
        public void filter(FilterStragetyContext context) {
            WhWmsConnectInfoVO connect = context.whWmsConnectInfoVO;

            Map<String, SkuQtt> skus = new HashMap<String, SkuQtt>();
            context.skus = skus;
            for (int i = 0; i < connect.getWhCommandsCodes().size(); i++) {
                WhCommand whCommand = connect.getWhCommands().get(i);
                _setSkuQttMap(skus, whCommand);
            }

            // Caches house types per area label for this filter call only. An empty result is not
            // cached, so it is queried again for the next barcode.
            Map<String, List<String>> houseTypeMap = new HashMap<String, List<String>>();

            for (String skuCode : skus.keySet()) {

                List<String> barCodesBySku = new ArrayList<String>(whWmsSkuBarcodeService.findBarCodesConditionBySkuCodeAndUnexpiredSortByExpiredAsc(skuCode));
                List<String> _barCodesBySku = new ArrayList<String>(whWmsSkuBarcodeService.findBarCodesConditionBySkuCodeAndNullExpired(skuCode));
                barCodesBySku.addAll(_barCodesBySku);


                if (CollectionUtils.isEmpty(barCodesBySku)) {
                    continue;
                }
                SkuQtt skuQtt = skus.get(skuCode);
                for (String barCode : barCodesBySku) {
                    BarcodeQtt barcodeQtt = new BarcodeQtt(barCode);
                    skuQtt.barcodes.add(barcodeQtt);

                    WhWmsSkuStockVO cond = new WhWmsSkuStockVO();
                    cond.setBarCode(barCode);
                    cond.setSkuCode(skuCode);
                    // The status comes from the constructor, so one class serves the damaged,
                    // sample and non-defective cases.
                    cond.setSkuStatus(skuStatus);
                    cond.setPhysicalWarehouseCode(connect.getPhysicalWarehouseCode());
                    List<WhWmsSkuStockVO> wmsSkuAvailableAccount = null;
                    WarehouseArea area = null;



                    List<String> houseTypes = houseTypeMap.get("NORMAL");
                    if(NullUtil.isNull(houseTypes)){
                        houseTypes = whWmsWarehouseAreaService.getHouseTypesByType("NORMAL");
                        if(EmptyUtil.isNotEmpty(houseTypes)){
                            houseTypeMap.put("NORMAL", houseTypes);
                        }
                    }
                    cond.setHouseTypes(houseTypes);
                    wmsSkuAvailableAccount = whWmsSkuStockService.findWmsSkuAvailableAccount(cond);
                    area = new WarehouseArea("NORMAL");
                    barcodeQtt.areas.add(area);
                    area.stocks.addAll(wmsSkuAvailableAccount);


                    houseTypes = houseTypeMap.get("ACTIVE");
                    if(NullUtil.isNull(houseTypes)){
                        houseTypes = whWmsWarehouseAreaService.getHouseTypesByType("ACTIVE");
                        if(EmptyUtil.isNotEmpty(houseTypes)){
                            houseTypeMap.put("ACTIVE", houseTypes);
                        }
                    }
                    cond.setHouseTypes(houseTypes);
                    wmsSkuAvailableAccount = whWmsSkuStockService.findWmsSkuAvailableAccount(cond);
                    area = new WarehouseArea("ACTIVE");
                    barcodeQtt.areas.add(area);
                    area.stocks.addAll(wmsSkuAvailableAccount);
                }
            }

            // Shortage filtering counts every NORMAL and ACTIVE row, while occupy later reserves
            // only subsets of them.
            _filterConnectCommand(skus, connect);
        }

        @Override
        public void occupy(FilterStragetyContext context) {
            WhWmsConnectInfoVO connect = context.whWmsConnectInfoVO;
            // Allot-out path: only the NORMAL area is used, with sorted picking rows before sorted
            // holding rows. Failed reservations are discarded, and a remaining need raises
            // nothing.
            if(connect.getWhCommands().get(0).getInOutType().equals(WhCommand.TYPE_ALLOT_OUT)){
                Map<String, SkuQtt> skus = context.skus;
                for (String skuCode : skus.keySet()) {
                    SkuQtt skuQtt = skus.get(skuCode);

                    int occupyQuantity = skuQtt.planedQuantity - skuQtt.disposeQuantity ;

                    for (BarcodeQtt b : skuQtt.barcodes) {

                         WarehouseArea areaNormal = null;
                        for (WarehouseArea area : b.areas) {
                            if ("NORMAL".equals(area.type)) areaNormal = area;
                        }

                        List<WhWmsSkuStockVO> pickingStocks = new ArrayList<WhWmsSkuStockVO>();
                        List<WhWmsSkuStockVO> holdingStocks = new ArrayList<WhWmsSkuStockVO>();

                        for (WhWmsSkuStockVO stock : areaNormal.stocks) {
                            WhWmsHouseShelvesVO hs = whWmsHouseShelvesService.getHouseShelvesByCode(stock.getShelvesCode());
                            // The sort order is stamped on the row so that sortSkuStock can break
                            // ties on shelf position.
                            stock.setShelvesSortOrder(hs.getSortOrder());
                            if (hs.getShelvesType().equals(WhWmsHouseShelvesVO.SHELVES_TYPE_PICKING)) {
                                pickingStocks.add(stock);
                            } else if (hs.getShelvesType().equals(WhWmsHouseShelvesVO.SHELVES_TYPE_HOLDING)) {
                                holdingStocks.add(stock);
                            }
                        }

                        // Stops before touching this barcode's rows once the SKU's need is met.
                        if(occupyQuantity == 0){ break; }

                        // Ascending available amount. For example, rows with 8, 2 and 5 available
                        // are tried as 2, 5, 8, so a need of 6 takes 2 and then 4 from the 5-row.
                        sortSkuStock(pickingStocks);

                        for (WhWmsSkuStockVO stock : pickingStocks) {
                            if (occupyQuantity <= 0) { continue; }
                            int availableOccupyQuantity = occupyQuantity <= stock.getAvailableAccount() ? occupyQuantity : stock.getAvailableAccount();
                            if (availableOccupyQuantity <=0) {continue;}

                            try {

                                WhWmsOccupyVO occupyVO = WhWmsOccupyVO.buildOccupyVOFromStock(stock);
                                occupyVO.setAmount(0 - availableOccupyQuantity);
                                occupyVO.setReceiptsNo(connect.getId().toString());
                                occupyVO.setType(WhWmsOccupyVO.TYPE_CONNECT);

                                whWmsOccupyService.wmsOccupy(occupyVO);

                                skuQtt.disposeQuantity = skuQtt.disposeQuantity + availableOccupyQuantity;
                                occupyQuantity = skuQtt.planedQuantity - skuQtt.disposeQuantity;
                            } catch (Exception e) {

                            }
                        }

                        if (occupyQuantity == 0) {
                            break;
                        }


                        // Holding rows are sorted only when the picking rows left some need.
                        sortSkuStock(holdingStocks);
                        for (WhWmsSkuStockVO stock : holdingStocks) {
                            if (occupyQuantity <= 0) { continue; }
                            int availableOccupyQuantity = occupyQuantity <= stock.getAvailableAccount() ? occupyQuantity : stock.getAvailableAccount();
                            if (availableOccupyQuantity <=0) {continue;}

                            try {
                                WhWmsOccupyVO occupyVO = WhWmsOccupyVO.buildOccupyVOFromStock(stock);
                                occupyVO.setAmount(0 - availableOccupyQuantity);
                                occupyVO.setReceiptsNo(connect.getId().toString());
                                occupyVO.setType(WhWmsOccupyVO.TYPE_CONNECT);

                                whWmsOccupyService.wmsOccupy(occupyVO);

                                skuQtt.disposeQuantity = skuQtt.disposeQuantity + availableOccupyQuantity;
                                occupyQuantity = skuQtt.planedQuantity - skuQtt.disposeQuantity;
                            } catch (Exception e) {}
                        }

                        if (occupyQuantity == 0) {
                            break;
                        }



                    }
                }
            }else{
                // Non allot-out path: ACTIVE rows, then NORMAL picking rows, then NORMAL holding
                // rows, each sorted. Only the ACTIVE step discards failed reservations; the NORMAL
                // steps let exceptions propagate.
                Map<String, SkuQtt> skus = context.skus;
                for (String skuCode : skus.keySet()) {
                    SkuQtt skuQtt = skus.get(skuCode);

                    int occupyQuantity = skuQtt.planedQuantity - skuQtt.disposeQuantity;

                    for (BarcodeQtt b : skuQtt.barcodes) {
                        WarehouseArea areaActive = null;
                        for (WarehouseArea area : b.areas) {
                            if ("ACTIVE".equals(area.type)) areaActive = area;
                        }

                        List<WhWmsSkuStockVO> activeStocks = new ArrayList<WhWmsSkuStockVO>();

                        // Each ACTIVE-area row's shelf is resolved to stamp its sort order before
                        // the house type check.
                        for (WhWmsSkuStockVO stock : areaActive.stocks) {
                            WhWmsHouseShelvesVO hs = whWmsHouseShelvesService.getHouseShelvesByCode(stock.getShelvesCode());
                            stock.setShelvesSortOrder(hs.getSortOrder());
                            // Only rows whose shelf house type equals the literal
                            // HOUSE_TYPE_ACTIVE are kept. Other rows count toward filter
                            // availability but are not reserved here.
                            if("HOUSE_TYPE_ACTIVE".equals(hs.getHouseType())){
                                activeStocks.add(stock);
                            }
                        }

                        sortSkuStock(activeStocks);

                        for (WhWmsSkuStockVO stock : activeStocks) {
                            if (occupyQuantity <= 0) { continue; }
                            int availableOccupyQuantity = occupyQuantity <= stock.getAvailableAccount() ? occupyQuantity : stock.getAvailableAccount();
                            if (availableOccupyQuantity <=0) {continue;}
                            try {

                                WhWmsOccupyVO occupyVO = WhWmsOccupyVO.buildOccupyVOFromStock(stock);
                                occupyVO.setAmount(0 - availableOccupyQuantity);
                                occupyVO.setReceiptsNo(connect.getId().toString());
                                occupyVO.setType(WhWmsOccupyVO.TYPE_CONNECT);

                                whWmsOccupyService.wmsOccupy(occupyVO);

                                skuQtt.disposeQuantity = skuQtt.disposeQuantity + availableOccupyQuantity;
                                occupyQuantity = skuQtt.planedQuantity - skuQtt.disposeQuantity;
                            } catch (Exception e) {}
                        }

                        if (occupyQuantity == 0) {
                            break;
                        }
                        // NORMAL rows of this barcode are examined only if its ACTIVE rows did not
                        // meet the need.
                        WarehouseArea areaNormal = null;
                        for (WarehouseArea area : b.areas) {
                            if (area.type.equals("NORMAL")) areaNormal = area;
                        }


                        List<WhWmsSkuStockVO> pickingStocks = new ArrayList<WhWmsSkuStockVO>();
                        List<WhWmsSkuStockVO> holdingStocks = new ArrayList<WhWmsSkuStockVO>();

                        for (WhWmsSkuStockVO stock : areaNormal.stocks) {
                            WhWmsHouseShelvesVO hs = whWmsHouseShelvesService.getHouseShelvesByCode(stock.getShelvesCode());
                            stock.setShelvesSortOrder(hs.getSortOrder());
                            if (hs.getShelvesType().equals(WhWmsHouseShelvesVO.SHELVES_TYPE_PICKING)) {
                                pickingStocks.add(stock);
                            } else if (hs.getShelvesType().equals(WhWmsHouseShelvesVO.SHELVES_TYPE_HOLDING)) {
                                holdingStocks.add(stock);
                            }
                        }

                        sortSkuStock(pickingStocks);

                        for (WhWmsSkuStockVO stock : pickingStocks) {
                            if (occupyQuantity <= 0) { continue; }
                            int availableOccupyQuantity = occupyQuantity <= stock.getAvailableAccount() ? occupyQuantity : stock.getAvailableAccount();
                            if (availableOccupyQuantity <=0) {continue;}
                            // Picking rows are reserved in place, with no move.
                            WhWmsOccupyVO occupyVO = WhWmsOccupyVO.buildOccupyVOFromStock(stock);
                            occupyVO.setAmount(0 - availableOccupyQuantity);
                            occupyVO.setReceiptsNo(connect.getId().toString());
                            occupyVO.setType(WhWmsOccupyVO.TYPE_CONNECT);

                            whWmsOccupyService.wmsOccupy(occupyVO);

                            skuQtt.disposeQuantity = skuQtt.disposeQuantity + availableOccupyQuantity;
                            occupyQuantity = skuQtt.planedQuantity - skuQtt.disposeQuantity;
                        }

                        if (occupyQuantity == 0) {
                            break;
                        }


                        sortSkuStock(holdingStocks);
                        for (WhWmsSkuStockVO stock : holdingStocks) {
                            if (occupyQuantity <= 0) { continue; }
                            int availableOccupyQuantity = occupyQuantity <= stock.getAvailableAccount() ? occupyQuantity : stock.getAvailableAccount();
                            if (availableOccupyQuantity <=0) {continue;}

                            //占库存
                            //占有时注意 如果被预约的货架 先移货优先级最高
                            WhWmsHouseShelvesCond whWmsHouseShelvesCond = new WhWmsHouseShelvesCond();
                            whWmsHouseShelvesCond.setPhysicalWarehouseCode(stock.getPhysicalWarehouseCode());
                            whWmsHouseShelvesCond.setType("NORMAL");
                            whWmsHouseShelvesCond.setShelvesUsableStatus(WhWmsHouseShelvesVO.SHELVES_USABLE_SUATUS_AVAILABLE);
                            whWmsHouseShelvesCond.setSkuCode(stock.getSkuCode());
                            // The target must be an available NORMAL picking shelf for this SKU.
                            // When one exists, the holding row is moved to the first one found and
                            // reserved there; otherwise it is reserved on its holding shelf.
                            whWmsHouseShelvesCond.setShelvesType(WhWmsHouseShelvesVO.SHELVES_TYPE_PICKING);
                            List<WhWmsHouseShelvesVO> hs = whWmsHouseShelvesService.getHouseShelvesByCond(whWmsHouseShelvesCond);
                            if (CollectionUtils.isEmpty(hs)) {

                                WhWmsOccupyVO occupyVO = WhWmsOccupyVO.buildOccupyVOFromStock(stock);
                                occupyVO.setAmount(0 - availableOccupyQuantity);
                                occupyVO.setReceiptsNo(connect.getId().toString());
                                occupyVO.setType(WhWmsOccupyVO.TYPE_CONNECT);
                                whWmsOccupyService.wmsOccupy(occupyVO);

                            } else {

                                //移库
                                WhWmsHouseShelvesVO targetShelvesVO = hs.get(0);

                                WhWmsMoveStockVO moveStockVO = new WhWmsMoveStockVO();
                                moveStockVO.setPhysicalWarehouseCode(stock.getPhysicalWarehouseCode());
                                moveStockVO.setCreateUserId(connect.getConnectUserId());

                                moveStockVO.setMoveType(WhWmsMoveStockVO.MOVE_TYPE_SUPPLEMENT);
                                List<WhWmsMoveSkuVO> moveStockList = new ArrayList<WhWmsMoveSkuVO>();
                                WhWmsMoveSkuVO moveSkuVO = new WhWmsMoveSkuVO();
                                moveSkuVO.setPhysicalWarehouseCode(stock.getPhysicalWarehouseCode());
                                moveSkuVO.setSkuCode(stock.getSkuCode());
                                moveSkuVO.setSkuStatus(stock.getSkuStatus());
                                moveSkuVO.setBarCode(stock.getBarCode());
                                moveSkuVO.setOriginalHouseType(stock.getHouseType());
                                moveSkuVO.setOriginalShelvesCode(stock.getShelvesCode());
                                moveSkuVO.setTargetHouseType(targetShelvesVO.getHouseType());
                                moveSkuVO.setTargetShelvesCode(targetShelvesVO.getCode());
                                moveSkuVO.setAmount(availableOccupyQuantity);

                                moveStockList.add(moveSkuVO);
                                moveStockVO.setMoveSkuList(moveStockList);//库存变动

                                // The move is created first, so the goods are on the picking shelf
                                // named by the reservation that follows.
                                whWmsMoveStockService.newMoveStock(moveStockVO);


                                //占库存
                                WhWmsOccupyVO occupyVO = WhWmsOccupyVO.buildOccupyVOFromStock(stock);
                                occupyVO.setAmount(0 - availableOccupyQuantity);
                                occupyVO.setReceiptsNo(connect.getId().toString());
                                occupyVO.setType(WhWmsOccupyVO.TYPE_CONNECT);
                                occupyVO.setHouseType(targetShelvesVO.getHouseType());
                                occupyVO.setOriShelvesCode(targetShelvesVO.getCode());

                                whWmsOccupyService.wmsOccupy(occupyVO);
                            }

                            // Counted for either path once the calls have returned without an
                            // exception.
                            skuQtt.disposeQuantity = skuQtt.disposeQuantity + availableOccupyQuantity;
                            occupyQuantity = skuQtt.planedQuantity - skuQtt.disposeQuantity;
                        }
                        if (occupyQuantity == 0) {
                            break;
                        }
                    }
                    // Checked after all barcodes. A remaining need raises WMS0002, for example one
                    // caused by rows that the filter counted but the shelf type or house type
                    // checks excluded here.
                    if(occupyQuantity > 0){
                        throw new WarehouseException("WMS0002", "库存占用失败");
                    }
                }
            }

        }



    }

    /**
     * Loads only a NORMAL area per barcode, queried with the mild-damaged status, before shortage
     * filtering.
     */
    private class FilterStragetyC extends AbstractFilterStragety {

        @Override
        public void filter(FilterStragetyContext context) {
            WhWmsConnectInfoVO connect = context.whWmsConnectInfoVO;

            Map<String, SkuQtt> skus = new HashMap<String, SkuQtt>();
            context.skus = skus;
            for (int i = 0; i < connect.getWhCommandsCodes().size(); i++) {
                WhCommand whCommand = connect.getWhCommands().get(i);
                _setSkuQttMap(skus, whCommand);
            }



            for (String skuCode : skus.keySet()) {

                List<String> barCodesBySku = new ArrayList<String>(whWmsSkuBarcodeService.findBarCodesConditionBySkuCodeAndUnexpiredSortByExpiredAsc(skuCode));
                List<String> _barCodesBySku = new ArrayList<String>(whWmsSkuBarcodeService.findBarCodesConditionBySkuCodeAndNullExpired(skuCode));
                barCodesBySku.addAll(_barCodesBySku);

                if (CollectionUtils.isEmpty(barCodesBySku)) {
                    continue;
                }
                SkuQtt skuQtt = skus.get(skuCode);
                for (String barCode : barCodesBySku) {
                    BarcodeQtt barcodeQtt = new BarcodeQtt(barCode);
                    skuQtt.barcodes.add(barcodeQtt);

                    WhWmsSkuStockVO cond = new WhWmsSkuStockVO();
                    cond.setBarCode(barCode);
                    cond.setSkuCode(skuCode);
                    cond.setSkuStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED);
                    cond.setPhysicalWarehouseCode(connect.getPhysicalWarehouseCode());
                    List<WhWmsSkuStockVO> wmsSkuAvailableAccount = null;
                    WarehouseArea area = null;

                    cond.setHouseTypes(whWmsWarehouseAreaService.getHouseTypesByType("NORMAL"));
                    wmsSkuAvailableAccount = whWmsSkuStockService.findWmsSkuAvailableAccount(cond);


                    area = new WarehouseArea("NORMAL");
                    barcodeQtt.areas.add(area);
                    area.stocks.addAll(wmsSkuAvailableAccount);
                }
            }

            // Shortage filtering here counts only NORMAL mild-damaged rows.
            _filterConnectCommand(skus, connect);
        }

        @Override
        public void occupy(FilterStragetyContext context) {
            WhWmsConnectInfoVO connect = context.whWmsConnectInfoVO;

            if(connect.getWhCommands().get(0).getInOutType().equals(WhCommand.TYPE_ALLOT_OUT)){
                Map<String, SkuQtt> skus = context.skus;
                for (String skuCode : skus.keySet()) {
                    SkuQtt skuQtt = skus.get(skuCode);

                    int occupyQuantity = skuQtt.planedQuantity - skuQtt.disposeQuantity;

                    for (BarcodeQtt b : skuQtt.barcodes) {
                        
                        WarehouseArea areaDefective = null;
                        for (WarehouseArea area : b.areas) {
                            if(area.type.equals("HOUSE_TYPE_DEFECTIVE")) areaDefective = area;
                        }

                        for (WhWmsSkuStockVO stock : areaDefective.stocks) {
                            if (occupyQuantity <= 0) { continue; }
                            int availableOccupyQuantity = occupyQuantity <= stock.getAvailableAccount() ? occupyQuantity : stock.getAvailableAccount();
                            if (availableOccupyQuantity <=0) {continue;}

                            try {
                                WhWmsOccupyVO occupyVO = WhWmsOccupyVO.buildOccupyVOFromStock(stock);
                                occupyVO.setAmount(0 - availableOccupyQuantity);
                                occupyVO.setReceiptsNo(connect.getId().toString());
                                occupyVO.setType(WhWmsOccupyVO.TYPE_CONNECT);

                                whWmsOccupyService.wmsOccupy(occupyVO);

                                skuQtt.disposeQuantity = skuQtt.disposeQuantity + availableOccupyQuantity;
                                occupyQuantity = skuQtt.planedQuantity - skuQtt.disposeQuantity;
                            } catch (Exception e) {}
                        }

                        if (occupyQuantity == 0) {
                            break;
                        }
                    }
                }
            }else{
                Map<String, SkuQtt> skus = context.skus;
                for (String skuCode : skus.keySet()) {
                    SkuQtt skuQtt = skus.get(skuCode);

                    int occupyQuantity = skuQtt.planedQuantity - skuQtt.disposeQuantity;

                    for (BarcodeQtt b : skuQtt.barcodes) {
                        
                        WarehouseArea areaDefective = null;
                        for (WarehouseArea area : b.areas) {
                            if(area.type.equals("HOUSE_TYPE_DEFECTIVE")) areaDefective = area;
                        }

                        for (WhWmsSkuStockVO stock : areaDefective.stocks) {
                            if (occupyQuantity <= 0) { continue; }
                            int availableOccupyQuantity = occupyQuantity <= stock.getAvailableAccount() ? occupyQuantity : stock.getAvailableAccount();
                            if (availableOccupyQuantity <=0) {continue;}

                            WhWmsOccupyVO occupyVO = WhWmsOccupyVO.buildOccupyVOFromStock(stock);
                            occupyVO.setAmount(0 - availableOccupyQuantity);
                            occupyVO.setReceiptsNo(connect.getId().toString());
                            occupyVO.setType(WhWmsOccupyVO.TYPE_CONNECT);

                            whWmsOccupyService.wmsOccupy(occupyVO);

                            skuQtt.disposeQuantity = skuQtt.disposeQuantity + availableOccupyQuantity;
                            occupyQuantity = skuQtt.planedQuantity - skuQtt.disposeQuantity;
                        }

                        if (occupyQuantity == 0) {
                            break;
                        }
                    }
                    if(occupyQuantity > 0){
                        throw new WarehouseException("WMS0002", "库存占用失败");
                    }
                }
            }

        }
    }

    /**
     * Loads only a NORMAL area per barcode, queried with the sample status, before shortage
     * filtering.
     */
    private class FilterStragetyD extends AbstractFilterStragety {

        @Override
        public void filter(FilterStragetyContext context) {
            WhWmsConnectInfoVO connect = context.whWmsConnectInfoVO;

            Map<String, SkuQtt> skus = new HashMap<String, SkuQtt>();
            context.skus = skus;
            for (int i = 0; i < connect.getWhCommandsCodes().size(); i++) {
                WhCommand whCommand = connect.getWhCommands().get(i);
                _setSkuQttMap(skus, whCommand);
            }



            for (String skuCode : skus.keySet()) {

                List<String> barCodesBySku = new ArrayList<String>(whWmsSkuBarcodeService.findBarCodesConditionBySkuCodeAndUnexpiredSortByExpiredAsc(skuCode));
                List<String> _barCodesBySku = new ArrayList<String>(whWmsSkuBarcodeService.findBarCodesConditionBySkuCodeAndNullExpired(skuCode));
                barCodesBySku.addAll(_barCodesBySku);

                if (CollectionUtils.isEmpty(barCodesBySku)) {
                    continue;
                }
                SkuQtt skuQtt = skus.get(skuCode);
                for (String barCode : barCodesBySku) {
                    BarcodeQtt barcodeQtt = new BarcodeQtt(barCode);
                    skuQtt.barcodes.add(barcodeQtt);

                    WhWmsSkuStockVO cond = new WhWmsSkuStockVO();
                    cond.setBarCode(barCode);
                    cond.setSkuCode(skuCode);
                    cond.setSkuStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_SAMPLE);
                    cond.setPhysicalWarehouseCode(connect.getPhysicalWarehouseCode());
                    List<WhWmsSkuStockVO> wmsSkuAvailableAccount = null;
                    WarehouseArea area = null;

                    cond.setHouseTypes(whWmsWarehouseAreaService.getHouseTypesByType("NORMAL"));
                    wmsSkuAvailableAccount = whWmsSkuStockService.findWmsSkuAvailableAccount(cond);


                    area = new WarehouseArea("NORMAL");
                    barcodeQtt.areas.add(area);
                    area.stocks.addAll(wmsSkuAvailableAccount);
                }
            }

            // Shortage filtering here counts only NORMAL sample rows.
            _filterConnectCommand(skus, connect);
        }

        @Override
        public void occupy(FilterStragetyContext context) {
            WhWmsConnectInfoVO connect = context.whWmsConnectInfoVO;
            if(connect.getWhCommands().get(0).getInOutType().equals(WhCommand.TYPE_ALLOT_OUT)){
                Map<String, SkuQtt> skus = context.skus;
                for (String skuCode : skus.keySet()) {
                    SkuQtt skuQtt = skus.get(skuCode);

                    int occupyQuantity = skuQtt.planedQuantity - skuQtt.disposeQuantity;

                    for (BarcodeQtt b : skuQtt.barcodes) {
                        
                        WarehouseArea areaSample = null;
                        for (WarehouseArea area : b.areas) {
                            if (area.type.equals("HOUSE_TYPE_SAMPLE")) areaSample = area;
                        }

                        for (WhWmsSkuStockVO stock : areaSample.stocks) {
                            if (occupyQuantity <= 0) { continue; }
                            int availableOccupyQuantity = occupyQuantity <= stock.getAvailableAccount() ? occupyQuantity : stock.getAvailableAccount();
                            if (availableOccupyQuantity <=0) {continue;}

                            try {

                                WhWmsOccupyVO occupyVO = WhWmsOccupyVO.buildOccupyVOFromStock(stock);
                                occupyVO.setAmount(0 - availableOccupyQuantity);
                                occupyVO.setReceiptsNo(connect.getId().toString());
                                occupyVO.setType(WhWmsOccupyVO.TYPE_CONNECT);

                                whWmsOccupyService.wmsOccupy(occupyVO);

                                skuQtt.disposeQuantity = skuQtt.disposeQuantity + availableOccupyQuantity;
                                occupyQuantity = skuQtt.planedQuantity - skuQtt.disposeQuantity;
                            } catch (Exception e) {

                            }
                        }
                        if (occupyQuantity == 0) {
                            break;
                        }
                    }

                }
            }else{
                Map<String, SkuQtt> skus = context.skus;
                for (String skuCode : skus.keySet()) {
                    SkuQtt skuQtt = skus.get(skuCode);

                    int occupyQuantity = skuQtt.planedQuantity - skuQtt.disposeQuantity;

                    for (BarcodeQtt b : skuQtt.barcodes) {
                        
                        WarehouseArea areaSample = null;
                        for (WarehouseArea area : b.areas) {
                            if (area.type.equals("HOUSE_TYPE_SAMPLE")) areaSample = area;
                        }

                        for (WhWmsSkuStockVO stock : areaSample.stocks) {
                            if (occupyQuantity <= 0) { continue; }
                            int availableOccupyQuantity = occupyQuantity <= stock.getAvailableAccount() ? occupyQuantity : stock.getAvailableAccount();
                            if (availableOccupyQuantity <=0) {continue;}

                            WhWmsOccupyVO occupyVO = WhWmsOccupyVO.buildOccupyVOFromStock(stock);
                            occupyVO.setAmount(0 - availableOccupyQuantity);
                            occupyVO.setReceiptsNo(connect.getId().toString());
                            occupyVO.setType(WhWmsOccupyVO.TYPE_CONNECT);

                            whWmsOccupyService.wmsOccupy(occupyVO);

                            skuQtt.disposeQuantity = skuQtt.disposeQuantity + availableOccupyQuantity;
                            occupyQuantity = skuQtt.planedQuantity - skuQtt.disposeQuantity;
                        }

                        if (occupyQuantity == 0) {
                            break;
                        }
                    }
                    if(occupyQuantity > 0){
                        throw new WarehouseException("WMS0002", "库存占用失败");
                    }
                }
            }

        }
    }


    /**
     * Groups the rows of one batch barcode lookup by SKU code, keeping the service's order within
     * each SKU. A SKU with no rows gets no key, so callers read null and skip it. An empty result
     * gives an empty map.
     */
    private Map<String,List<String>> findBarcodesForAltOrPcsRtnConnect(List<String> skuCodes,  boolean allowExpire){
        Map<String,List<String>> map = new HashMap<>();

        List<WhWmsSkuBarcode> barcodeList = whWmsSkuBarcodeService.findBarcodesForAltOrPcsRtnConnect(skuCodes, allowExpire);
        if(EmptyUtil.isNotEmpty(barcodeList)){
            for(WhWmsSkuBarcode barcode : barcodeList){
                List<String> tmpList =  map.get(barcode.getSkuCode());
                if(NullUtil.isNull(tmpList)){
                    tmpList = new ArrayList<>();
                    map.put(barcode.getSkuCode(), tmpList);
                }
                tmpList.add(barcode.getBarCode());
            }
        }
        return map;
    }

    /**
     * Loads only NORMAL stock and does no shortage filtering, so every command stays in the
     * connect. Occupy takes sorted picking rows, then sorted holding rows, and discards failed
     * reservations.
     */
    private class FilterStragetyAlt extends AbstractFilterStragetyAlt {

        /**
         * Stock status for every query. It also decides in filter whether expired barcodes may be
         * used.
         */
        private Integer skuStatus;

        public FilterStragetyAlt(Integer skuStatus) {
            this.skuStatus = skuStatus;
        }

        @Override
        public void filter(FilterStragetyContextAlt context) {
            WhWmsConnectInfoVO connect = context.whWmsConnectInfoVO;

            Map<String, SkuQtt> skus = new HashMap<String, SkuQtt>();
            context.skus = skus;
            for (int i = 0; i < connect.getWhCommandsCodes().size(); i++) {
                WhCommand whCommand = connect.getWhCommands().get(i);
                _setSkuQttMap(skus, whCommand);
            }

            // 是否允许过期 除了良品以外可以有过期
            boolean allowExpire = false;
            // Expired barcodes are allowed for any set status other than non-defective; a
            // non-defective or empty status keeps allowExpire false.
            if (EmptyUtil.isNotEmpty(skuStatus) && !WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE.equals(skuStatus)) {
                allowExpire = true;
            }
            Map<String, List<String>> skuBarcodeMap = findBarcodesForAltOrPcsRtnConnect(Arrays.asList(skus.keySet().toArray(new String[skus.size()])), allowExpire);

            for (String skuCode : skus.keySet()) {

                List<String> barCodesBySku = skuBarcodeMap.get(skuCode);

                if (CollectionUtils.isEmpty(barCodesBySku)) {
                    continue;
                }
                SkuQtt skuQtt = skus.get(skuCode);
                for (String barCode : barCodesBySku) {
                    BarcodeQtt barcodeQtt = new BarcodeQtt(barCode);
                    skuQtt.barcodes.add(barcodeQtt);

                    WhWmsSkuStockVO cond = new WhWmsSkuStockVO();
                    cond.setBarCode(barCode);
                    cond.setSkuCode(skuCode);
                    cond.setSkuStatus(skuStatus);
                    cond.setPhysicalWarehouseCode(connect.getPhysicalWarehouseCode());
                    List<WhWmsSkuStockVO> wmsSkuAvailableAccount = null;
                    WarehouseArea area = null;

                    cond.setHouseTypes(whWmsWarehouseAreaService.getHouseTypesByType("NORMAL"));
                    wmsSkuAvailableAccount = whWmsSkuStockService.findWmsSkuAvailableAccount(cond);
                    area = new WarehouseArea("NORMAL");
                    barcodeQtt.areas.add(area);
                    area.stocks.addAll(wmsSkuAvailableAccount);
                }
            }

        }

        /**
         * Nothing is thrown when stock runs short. disposeQuantity simply ends below
         * planedQuantity, and the caller still creates the links.
         */
        @Override
        public void occupy(FilterStragetyContextAlt context) {
            WhWmsConnectInfoVO connect = context.whWmsConnectInfoVO;
            Map<String, SkuQtt> skus = context.skus;
            for (String skuCode : skus.keySet()) {
                SkuQtt skuQtt = skus.get(skuCode);

                int occupyQuantity = skuQtt.planedQuantity - skuQtt.disposeQuantity;

                for (BarcodeQtt b : skuQtt.barcodes) {

                    WarehouseArea areaNormal = null;

                    for (WarehouseArea area : b.areas) {
                        if (area.type.equals("NORMAL")) areaNormal = area;
                    }

                    List<WhWmsSkuStockVO> pickingStocks = new ArrayList<WhWmsSkuStockVO>();
                    List<WhWmsSkuStockVO> holdingStocks = new ArrayList<WhWmsSkuStockVO>();

                    // Rows on shelves that are neither picking nor holding are not reserved.
                    for (WhWmsSkuStockVO stock : areaNormal.stocks) {
                        WhWmsHouseShelvesVO hs = whWmsHouseShelvesService.getHouseShelvesByCode(stock.getShelvesCode());
                        stock.setShelvesSortOrder(hs.getSortOrder());
                        if (hs.getShelvesType().equals(WhWmsHouseShelvesVO.SHELVES_TYPE_PICKING)) {
                            pickingStocks.add(stock);
                        } else if (hs.getShelvesType().equals(WhWmsHouseShelvesVO.SHELVES_TYPE_HOLDING)) {
                            holdingStocks.add(stock);
                        }
                    }

                    sortSkuStock(pickingStocks);
                    for (WhWmsSkuStockVO stock : pickingStocks) {
                        if (occupyQuantity <= 0) { continue; }
                        int availableOccupyQuantity = occupyQuantity <= stock.getAvailableAccount() ? occupyQuantity : stock.getAvailableAccount();
                        if (availableOccupyQuantity <=0) {continue;}

                        try {

                            WhWmsOccupyVO occupyVO = WhWmsOccupyVO.buildOccupyVOFromStock(stock);
                            occupyVO.setAmount(0 - availableOccupyQuantity);
                            occupyVO.setReceiptsNo(connect.getId().toString());
                            occupyVO.setType(WhWmsOccupyVO.TYPE_CONNECT);

                            whWmsOccupyService.wmsOccupy(occupyVO);

                            skuQtt.disposeQuantity = skuQtt.disposeQuantity + availableOccupyQuantity;
                            occupyQuantity = skuQtt.planedQuantity - skuQtt.disposeQuantity;
                        } catch (Exception e) {

                        }
                    }

                    if (occupyQuantity == 0) {
                        break;
                    }


                    sortSkuStock(holdingStocks);
                    for (WhWmsSkuStockVO stock : holdingStocks) {
                        if (occupyQuantity <= 0) { continue; }
                        int availableOccupyQuantity = occupyQuantity <= stock.getAvailableAccount() ? occupyQuantity : stock.getAvailableAccount();
                        if (availableOccupyQuantity <=0) {continue;}

                        try {
                            WhWmsOccupyVO occupyVO = WhWmsOccupyVO.buildOccupyVOFromStock(stock);
                            occupyVO.setAmount(0 - availableOccupyQuantity);
                            occupyVO.setReceiptsNo(connect.getId().toString());
                            occupyVO.setType(WhWmsOccupyVO.TYPE_CONNECT);

                            whWmsOccupyService.wmsOccupy(occupyVO);

                            skuQtt.disposeQuantity = skuQtt.disposeQuantity + availableOccupyQuantity;
                            occupyQuantity = skuQtt.planedQuantity - skuQtt.disposeQuantity;
                        } catch (Exception e) {

                        }
                    }

                    if (occupyQuantity == 0) {
                        break;
                    }
                }

            }

        }
    }

    /**
     * Loads NORMAL stock with expired barcodes always allowed. Unlike Alt and PcsRtn, it runs
     * shortage filtering before occupy.
     */
    private class FilterStragetyRecWaste extends AbstractFilterStragetyRecWaste {

        private Integer skuStatus;

        public FilterStragetyRecWaste(Integer skuStatus) {
            this.skuStatus = skuStatus;
        }

        @Override
        public void filter(FilterStragetyContextRecWaste context) {
            WhWmsConnectInfoVO connect = context.whWmsConnectInfoVO;

            Map<String, SkuQtt> skus = new HashMap<String, SkuQtt>();
            context.skus = skus;
            for (int i = 0; i < connect.getWhCommandsCodes().size(); i++) {
                WhCommand whCommand = connect.getWhCommands().get(i);
                _setSkuQttMap(skus, whCommand);
            }

            // 允许过期
            Map<String, List<String>> skuBarcodeMap = findBarcodesForAltOrPcsRtnConnect(Arrays.asList(skus.keySet().toArray(new String[skus.size()])), true);

            for (String skuCode : skus.keySet()) {

                List<String> barCodesBySku = skuBarcodeMap.get(skuCode);

                if (CollectionUtils.isEmpty(barCodesBySku)) {
                    continue;
                }
                SkuQtt skuQtt = skus.get(skuCode);
                for (String barCode : barCodesBySku) {
                    BarcodeQtt barcodeQtt = new BarcodeQtt(barCode);
                    skuQtt.barcodes.add(barcodeQtt);

                    WhWmsSkuStockVO cond = new WhWmsSkuStockVO();
                    cond.setBarCode(barCode);
                    cond.setSkuCode(skuCode);
                    cond.setSkuStatus(skuStatus);
                    cond.setPhysicalWarehouseCode(connect.getPhysicalWarehouseCode());
                    List<WhWmsSkuStockVO> wmsSkuAvailableAccount = null;
                    WarehouseArea area = null;

                    cond.setHouseTypes(whWmsWarehouseAreaService.getHouseTypesByType("NORMAL"));
                    wmsSkuAvailableAccount = whWmsSkuStockService.findWmsSkuAvailableAccount(cond);
                    area = new WarehouseArea("NORMAL");
                    barcodeQtt.areas.add(area);
                    area.stocks.addAll(wmsSkuAvailableAccount);

                }
            }

            // Commands are dropped against NORMAL availability only, because that is the only area
            // loaded here.
            _filterConnectCommand(skus,connect);
        }

        /**
         * Same picking-then-holding order and failure handling as the Alt occupy, plus a null
         * check on the shelf lookup. A leftover need is not reported.
         */
        @Override
        public void occupy(FilterStragetyContextRecWaste context) {
            WhWmsConnectInfoVO connect = context.whWmsConnectInfoVO;
            Map<String, SkuQtt> skus = context.skus;
            for (String skuCode : skus.keySet()) {
                SkuQtt skuQtt = skus.get(skuCode);

                int occupyQuantity = skuQtt.planedQuantity - skuQtt.disposeQuantity;

                for (BarcodeQtt b : skuQtt.barcodes) {

                    WarehouseArea areaNormal = null;

                    for (WarehouseArea area : b.areas) {
                        if (area.type.equals("NORMAL")) areaNormal = area;
                    }

                    List<WhWmsSkuStockVO> pickingStocks = new ArrayList<WhWmsSkuStockVO>();
                    List<WhWmsSkuStockVO> holdingStocks = new ArrayList<WhWmsSkuStockVO>();

                    for (WhWmsSkuStockVO stock : areaNormal.stocks) {
                        WhWmsHouseShelvesVO hs = whWmsHouseShelvesService.getHouseShelvesByCode(stock.getShelvesCode());
                        // Rows whose shelf cannot be resolved are neither sorted nor reserved.
                        if(NullUtil.isNull(hs)){
                            continue;
                        }
                        stock.setShelvesSortOrder(hs.getSortOrder());
                        if (hs.getShelvesType().equals(WhWmsHouseShelvesVO.SHELVES_TYPE_PICKING)) {
                            pickingStocks.add(stock);
                        } else if (hs.getShelvesType().equals(WhWmsHouseShelvesVO.SHELVES_TYPE_HOLDING)) {
                            holdingStocks.add(stock);
                        }
                    }

                    sortSkuStock(pickingStocks);

                    for (WhWmsSkuStockVO stock : pickingStocks) {
                        if (occupyQuantity <= 0) { continue; }
                        int availableOccupyQuantity = occupyQuantity <= stock.getAvailableAccount() ? occupyQuantity : stock.getAvailableAccount();
                        if (availableOccupyQuantity <=0) {continue;}

                        try {

                            WhWmsOccupyVO occupyVO = WhWmsOccupyVO.buildOccupyVOFromStock(stock);
                            occupyVO.setAmount(0 - availableOccupyQuantity);
                            occupyVO.setReceiptsNo(connect.getId().toString());
                            occupyVO.setType(WhWmsOccupyVO.TYPE_CONNECT);

                            whWmsOccupyService.wmsOccupy(occupyVO);

                            skuQtt.disposeQuantity = skuQtt.disposeQuantity + availableOccupyQuantity;
                            occupyQuantity = skuQtt.planedQuantity - skuQtt.disposeQuantity;
                        } catch (Exception e) {

                        }
                    }

                    if (occupyQuantity == 0) {
                        break;
                    }


                    sortSkuStock(holdingStocks);
                    for (WhWmsSkuStockVO stock : holdingStocks) {
                        if (occupyQuantity <= 0) { continue; }
                        int availableOccupyQuantity = occupyQuantity <= stock.getAvailableAccount() ? occupyQuantity : stock.getAvailableAccount();
                        if (availableOccupyQuantity <=0) {continue;}

                        try {
                            WhWmsOccupyVO occupyVO = WhWmsOccupyVO.buildOccupyVOFromStock(stock);
                            occupyVO.setAmount(0 - availableOccupyQuantity);
                            occupyVO.setReceiptsNo(connect.getId().toString());
                            occupyVO.setType(WhWmsOccupyVO.TYPE_CONNECT);

                            whWmsOccupyService.wmsOccupy(occupyVO);

                            skuQtt.disposeQuantity = skuQtt.disposeQuantity + availableOccupyQuantity;
                            occupyQuantity = skuQtt.planedQuantity - skuQtt.disposeQuantity;
                        } catch (Exception e) {

                        }
                    }

                    if (occupyQuantity == 0) {
                        break;
                    }
                }

            }

        }
    }


    /**
     * Sorts the list in place using compareStock; an empty list is left as it is. Collections.sort
     * is stable, so rows equal on all three keys keep their query order.
     */
    @Override
    public void sortSkuStock(List<WhWmsSkuStockVO> stocks) {

        if (EmptyUtil.isEmpty(stocks)) return;

        Collections.sort(stocks, new Comparator<WhWmsSkuStockVO>() {

            @Override
            public int compare(WhWmsSkuStockVO o1, WhWmsSkuStockVO o2) {
                return compareStock(o1, o2);
            }
        });
    }

    /**
     * Orders rows by ascending available amount, treating null as 0, then by shelf sort order,
     * then by shelf code. Example: rows (5 available, order 2), (5, order 1) and (3, order 7) sort
     * as the 3-row first, then the order-1 row, then the order-2 row.
     */
    private int compareStock(WhWmsSkuStockVO o1, WhWmsSkuStockVO o2) {
        Integer o1Account = o1.getAvailableAccount();
        Integer o2Account = o2.getAvailableAccount();
        if (NullUtil.isNull(o1Account)) {
            o1Account = new Integer(0);
        }

        if (NullUtil.isNull(o2Account)) {
            o2Account = new Integer(0);
        }

        int result = o1Account.compareTo(o2Account);

        if (result == 0) {

            result = compareShelveSortOrder(o1.getShelvesSortOrder(), o2.getShelvesSortOrder());

            if (result == 0) {
                result = o1.getShelvesCode().compareTo(o2.getShelvesCode());
            }
        }
        return result;
    }

    /**
     * A missing sort order counts as 9999999, which places such rows after rows with smaller sort
     * orders when amounts tie.
     */
    private int compareShelveSortOrder(Integer so1, Integer so2) {
        if (NullUtil.isNull(so1)) {
            so1 = 9999999;
        }
        if (NullUtil.isNull(so2)) {
            so2 = 9999999;
        }

        return so1.compareTo(so2);
    }

    /**
     * Loads and occupies like the Alt strategy, except that expired barcodes are allowed for every
     * status. It does no shortage filtering and raises no error on a shortfall.
     */
    private class FilterStragetyPcsRtn extends AbstractFilterStragetyPcsRtn {

        private Integer skuStatus;

        public FilterStragetyPcsRtn(Integer skuStatus) {
            this.skuStatus = skuStatus;
        }

        @Override
        public void filter(FilterStragetyContextPcsRtn context) {
            WhWmsConnectInfoVO connect = context.whWmsConnectInfoVO;

            Map<String, SkuQtt> skus = new HashMap<String, SkuQtt>();
            context.skus = skus;
            for (int i = 0; i < connect.getWhCommandsCodes().size(); i++) {
                WhCommand whCommand = connect.getWhCommands().get(i);
                _setSkuQttMap(skus, whCommand);
            }

            // 允许过期
            Map<String, List<String>> skuBarcodeMap = findBarcodesForAltOrPcsRtnConnect(Arrays.asList(skus.keySet().toArray(new String[skus.size()])), true);

            for (String skuCode : skus.keySet()) {

                List<String> barCodesBySku = skuBarcodeMap.get(skuCode);

                if (CollectionUtils.isEmpty(barCodesBySku)) {
                    continue;
                }
                SkuQtt skuQtt = skus.get(skuCode);
                for (String barCode : barCodesBySku) {
                    BarcodeQtt barcodeQtt = new BarcodeQtt(barCode);
                    skuQtt.barcodes.add(barcodeQtt);

                    WhWmsSkuStockVO cond = new WhWmsSkuStockVO();
                    cond.setBarCode(barCode);
                    cond.setSkuCode(skuCode);
                    cond.setSkuStatus(skuStatus);
                    cond.setPhysicalWarehouseCode(connect.getPhysicalWarehouseCode());
                    List<WhWmsSkuStockVO> wmsSkuAvailableAccount = null;
                    WarehouseArea area = null;

                    cond.setHouseTypes(whWmsWarehouseAreaService.getHouseTypesByType("NORMAL"));
                    wmsSkuAvailableAccount = whWmsSkuStockService.findWmsSkuAvailableAccount(cond);
                    area = new WarehouseArea("NORMAL");
                    barcodeQtt.areas.add(area);
                    area.stocks.addAll(wmsSkuAvailableAccount);
                }
            }
        }

        @Override
        public void occupy(FilterStragetyContextPcsRtn context) {
            WhWmsConnectInfoVO connect = context.whWmsConnectInfoVO;
            // Occupies in the same order and with the same failure handling as the Alt occupy:
            // sorted picking rows, then sorted holding rows, with failures discarded.
            Map<String, SkuQtt> skus = context.skus;
            for (String skuCode : skus.keySet()) {
                SkuQtt skuQtt = skus.get(skuCode);

                int occupyQuantity = skuQtt.planedQuantity - skuQtt.disposeQuantity;

                for (BarcodeQtt b : skuQtt.barcodes) {

                    WarehouseArea areaNormal = null;

                    for (WarehouseArea area : b.areas) {
                        if (area.type.equals("NORMAL")) areaNormal = area;
                    }

                    List<WhWmsSkuStockVO> pickingStocks = new ArrayList<WhWmsSkuStockVO>();
                    List<WhWmsSkuStockVO> holdingStocks = new ArrayList<WhWmsSkuStockVO>();

                    for (WhWmsSkuStockVO stock : areaNormal.stocks) {
                        WhWmsHouseShelvesVO hs = whWmsHouseShelvesService.getHouseShelvesByCode(stock.getShelvesCode());
                        stock.setShelvesSortOrder(hs.getSortOrder());
                        if (hs.getShelvesType().equals(WhWmsHouseShelvesVO.SHELVES_TYPE_PICKING)) {
                            pickingStocks.add(stock);
                        } else if (hs.getShelvesType().equals(WhWmsHouseShelvesVO.SHELVES_TYPE_HOLDING)) {
                            holdingStocks.add(stock);
                        }
                    }

                    sortSkuStock(pickingStocks);
                    for (WhWmsSkuStockVO stock : pickingStocks) {
                        if (occupyQuantity <= 0) { continue; }
                        int availableOccupyQuantity = occupyQuantity <= stock.getAvailableAccount() ? occupyQuantity : stock.getAvailableAccount();
                        if (availableOccupyQuantity <=0) {continue;}

                        try {

                            WhWmsOccupyVO occupyVO = WhWmsOccupyVO.buildOccupyVOFromStock(stock);
                            occupyVO.setAmount(0 - availableOccupyQuantity);
                            occupyVO.setReceiptsNo(connect.getId().toString());
                            occupyVO.setType(WhWmsOccupyVO.TYPE_CONNECT);

                            whWmsOccupyService.wmsOccupy(occupyVO);

                            skuQtt.disposeQuantity = skuQtt.disposeQuantity + availableOccupyQuantity;
                            occupyQuantity = skuQtt.planedQuantity - skuQtt.disposeQuantity;
                        } catch (Exception e) {

                        }
                    }

                    if (occupyQuantity == 0) {
                        break;
                    }


                    sortSkuStock(holdingStocks);
                    for (WhWmsSkuStockVO stock : holdingStocks) {
                        if (occupyQuantity <= 0) { continue; }
                        int availableOccupyQuantity = occupyQuantity <= stock.getAvailableAccount() ? occupyQuantity : stock.getAvailableAccount();
                        if (availableOccupyQuantity <=0) {continue;}

                        try {
                            WhWmsOccupyVO occupyVO = WhWmsOccupyVO.buildOccupyVOFromStock(stock);
                            occupyVO.setAmount(0 - availableOccupyQuantity);
                            occupyVO.setReceiptsNo(connect.getId().toString());
                            occupyVO.setType(WhWmsOccupyVO.TYPE_CONNECT);

                            whWmsOccupyService.wmsOccupy(occupyVO);

                            skuQtt.disposeQuantity = skuQtt.disposeQuantity + availableOccupyQuantity;
                            occupyQuantity = skuQtt.planedQuantity - skuQtt.disposeQuantity;
                        } catch (Exception e) {

                        }
                    }

                    if (occupyQuantity == 0) {
                        break;
                    }
                }

            }

        }
    }
    /**
     * Updates one row by primary key from the VO's fields through the mapper's selective update.
     * Returns true when the mapper reports a nonzero count.
     */
    @Override
    public Boolean update(WhWmsCommandConnectVO vo) {
        return mapper.updateByPrimaryKeySelective(BeanUtil.buildFrom(vo, WhWmsCommandConnect.class)) != 0;
    }

    /**
     * Applies the record selectively to rows whose id is in cond.getIds(); when that list is
     * empty, no id criterion is added. Other fields of cond are not read. Returns true if any row
     * changed.
     */
    @Override
    public Boolean batchUpdate(WhWmsCommandConnect record, WhWmsCommandConnectCond cond) {
        WhWmsCommandConnectExample example = new WhWmsCommandConnectExample();
        WhWmsCommandConnectExample.Criteria criteria = example.createCriteria();
        if(CollectionUtils.isNotEmpty(cond.getIds())) {
            criteria.andIdIn(cond.getIds());
        }
        return mapper.updateByExampleSelective(record, example) > 0;
    }

    /**
     * Sets cancelFlag to 1 on the still-live links of the given commands within one connect,
     * leaving already-cancelled rows untouched. Returns false only for an empty list, and true
     * otherwise even if no row matched.
     */
    @Override
    @Transactional
    public Boolean batchCancel(List<String> commandCodes, Long connectId) {
        if(EmptyUtil.isEmpty(commandCodes)) {
            return false;
        }
        WhWmsCommandConnectExample example = new WhWmsCommandConnectExample();
        WhWmsCommandConnectExample.Criteria criteria = example.createCriteria();
        criteria.andCommandCodeIn(commandCodes).andConnectIdEqualTo(connectId).andCancelFlagEqualTo(0);
        WhWmsCommandConnect update = new WhWmsCommandConnect();
        update.setCancelFlag(1);
        mapper.updateByExampleSelective(update, example);
        return true;
    }

    /**
     * Cancels every still-live link of the given connects. Returns false only for an empty id
     * list, whatever the number of rows changed.
     */
    @Override
    public Boolean batchCancelByConnectId(List<Long> connectIds) {
        if(EmptyUtil.isEmpty(connectIds)) {
            return false;
        }
        WhWmsCommandConnectExample example = new WhWmsCommandConnectExample();
        WhWmsCommandConnectExample.Criteria criteria = example.createCriteria();
        criteria.andConnectIdIn(connectIds).andCancelFlagEqualTo(0);
        WhWmsCommandConnect update = new WhWmsCommandConnect();
        update.setCancelFlag(1);
        mapper.updateByExampleSelective(update, example);
        return true;
    }

    /**
     * Returns null rather than throwing when no row has the id.
     */
    @Override
    public WhWmsCommandConnectVO findById(Long id) {
        WhWmsCommandConnect whWmsCommandConnect = mapper.selectByPrimaryKey(id);
        if(whWmsCommandConnect != null) {
            return BeanUtil.buildFrom(whWmsCommandConnect, WhWmsCommandConnectVO.class);
        }
        return null;
    }

    /**
     * Returns the first live link in findByCond's order, or null when the command has none.
     */
    @Override
    public WhWmsCommandConnectVO findNotCanceledByWhCommandCode(String whCommandCode) {
        WhWmsCommandConnectCond cond = new WhWmsCommandConnectCond();
        cond.setCommandCode(whCommandCode);
        cond.setCancelFlag(0);
        List<WhWmsCommandConnectVO> vos = findByCond(cond);
        if(CollectionUtils.isEmpty(vos)) {
            return null;
        }
        return vos.get(0);
    }

    /**
     * When isCanceled is true, the search is limited to links with cancelFlag 0; when false, links
     * of either flag are searched. Returns the first match or null.
     */
    @Override
    public WhWmsCommandConnectVO findByWhCommandCode(String whCommandCode, boolean isCanceled) {
        WhWmsCommandConnectCond cond = new WhWmsCommandConnectCond();
        cond.setCommandCode(whCommandCode);
        if(isCanceled) {
            cond.setCancelFlag(0);
        }
        List<WhWmsCommandConnectVO> vos = findByCond(cond);
        if(CollectionUtils.isEmpty(vos)) {
            return null;
        }
        return vos.get(0);
    }

    /**
     * Unlike findByCond, an empty result comes back as null, so callers must check for null rather
     * than for emptiness.
     */
    @Override
    public List<WhWmsCommandConnectVO> findNotCanceledByConnectId(Long connectId) {
        WhWmsCommandConnectCond cond = new WhWmsCommandConnectCond();
        cond.setConnectId(connectId);
        cond.setCancelFlag(0);
        List<WhWmsCommandConnectVO> vos = findByCond(cond);
        if(CollectionUtils.isEmpty(vos)) {
            return null;
        }
        return vos;
    }

    /**
     * Counts every link of the connect, cancelled ones included, because no cancelFlag criterion
     * is added.
     */
    @Override
    public Integer findCountByConnectId(Long connectId) {
        WhWmsCommandConnectExample example = new WhWmsCommandConnectExample();
        example.createCriteria().andConnectIdEqualTo(connectId);
        Integer count = mapper.countByExample(example);
        return count;
    }

    @Override
    public List<WhCountVO> countConnectCommandByConnectId(List<Long> connectIds) {
        return mapper.countConnectCommandByConnectId(connectIds);
    }

    /**
     * Builds AND-ed criteria from whichever cond fields are set. A single commandCode takes
     * precedence over commandCodes, commandCodeList adds a further IN clause, and connectIds adds
     * another. connectId is applied only when it is neither null nor zero, and cancelFlag only
     * when non-null. Results are ordered by ID followed by cond.getCriteriaStr() and converted to
     * VOs; no match returns Collections.emptyList().
     */
    @Override
    public List<WhWmsCommandConnectVO> findByCond(WhWmsCommandConnectCond cond) {
        WhWmsCommandConnectExample example = new WhWmsCommandConnectExample();
        WhWmsCommandConnectExample.Criteria criteria = example.createCriteria();
        if (!StringUtils.isEmpty(cond.getCommandCode())) {
            criteria.andCommandCodeEqualTo(cond.getCommandCode());
        } else if (CollectionUtils.isNotEmpty(cond.getCommandCodes())) {
            criteria.andCommandCodeIn(cond.getCommandCodes());
        }
        if(!NumberUtil.isNullOrZero(cond.getConnectId())) {
            criteria.andConnectIdEqualTo(cond.getConnectId());
        }
        if (EmptyUtil.isNotEmpty(cond.getConnectIds())) {
            criteria.andConnectIdIn(cond.getConnectIds());
        }
        if(cond.getCancelFlag() != null) {
            criteria.andCancelFlagEqualTo(cond.getCancelFlag());
        }
        if(cond.getCommandCodeList()!=null && cond.getCommandCodeList().size()>0){
        	criteria.andCommandCodeIn(cond.getCommandCodeList());
        }
        example.setOrderByClause(" ID "+cond.getCriteriaStr());
        List<WhWmsCommandConnect> whWmsCommandConnects = mapper.selectByExample(example);
        if(CollectionUtils.isEmpty(whWmsCommandConnects)) {
            return Collections.emptyList();
        }
        List<WhWmsCommandConnectVO> vos = new ArrayList<WhWmsCommandConnectVO>(whWmsCommandConnects.size());
        for(WhWmsCommandConnect whWmsCommandConnect : whWmsCommandConnects) {
            vos.add(BeanUtil.buildFrom(whWmsCommandConnect, WhWmsCommandConnectVO.class));
        }
        return vos;
    }

    /**
     * Requires a connect id and an existing connect record. Either failure raises WH0002 before
     * any link row is inserted.
     */
    private void validateBeforeCreate(WhWmsCommandConnectVO vo) {
        if(vo.getConnectId() == null) {
            throw new WarehouseException("WH0002", "connectId为空");
        }
        WhWmsConnectInfoVO whWmsConnectInfoVO = whWmsConnectInfoService.findById(vo.getConnectId());
        if(whWmsConnectInfoVO == null) {
            throw new WarehouseException("WH0002", "connect["+ vo.getConnectId() + "] 实体为空");
        }
    }

}
