package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.member.service.MemberQueryService;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuService;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.service.OpAutoMakeOrderConfigService;
import com.ixdeto.pegasus.service.operation.service.OpMakeOrderService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpAutoMakeOrderConfigVO;
import com.ixdeto.pegasus.service.operation.vo.OpAutoMakeOrderTimeQuantumConfigVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.wms.sservice.SWhWarehouseGroupService;
import com.ixdeto.wms.vo.WhPhysicalWarehouseVO;
import com.ixdeto.wms.vo.WhWarehouseGroupVO;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.collections4.ListUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opMakeOrderService")
public class OpMakeOrderServiceImpl implements OpMakeOrderService {
    @Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;
    @Autowired
    private OpAutoMakeOrderConfigService opAutoMakeOrderConfigService;

    @Autowired
    private McPcsSkuService mcPcsSkuService;

    @Autowired
    private MemberQueryService memberQueryService;

    @Autowired
    private SWhWarehouseGroupService sWhWarehouseGroupService;

    private WhPhysicalWarehouseVO computeAllStockMatchPhyWh(Map<String, Integer> skuQuantityMap,
            Map<String, Map<Integer, Map<String, Integer>>> phySkuStockMap, List<WhPhysicalWarehouseVO> dispatchPhyWhList,
            Integer commodityStatus) {
        // Warehouses are tried in list order and the first one that covers every SKU wins, so the
        // order of dispatchPhyWhList sets the priority. Returns null when no single warehouse can
        // ship the whole package.
        for (WhPhysicalWarehouseVO dispatchPhyWh : dispatchPhyWhList) {
            Map<String, Integer> skuStockMap = this.getPhyWhSkuStockMap(phySkuStockMap, dispatchPhyWh.getCode(), commodityStatus);
            if (skuStockMap.isEmpty()) {
                continue;
            }
            if (this.isAllStockEnough(skuQuantityMap, skuStockMap)) {
                // Stock is deducted in the shared map, so later packages checked against the same
                // map see what is left. Without this, two packages could both be assigned the same
                // units.
                this.decreasePhyWhSkuStock(phySkuStockMap, dispatchPhyWh.getCode(), commodityStatus, skuQuantityMap);
                return dispatchPhyWh;
            }
        }
        return null;
    }

    /**
     * A SKU with no stock entry counts as not enough. An empty need map passes, because nothing is
     * required.
     */
    private boolean isAllStockEnough(Map<String, Integer> skuQuantityMap, Map<String, Integer> skuStockMap) {
        for (Map.Entry<String, Integer> needEntry : skuQuantityMap.entrySet()) {
            Integer needQuantity = needEntry.getValue();
            Integer canUse = skuStockMap.get(needEntry.getKey());
            if (NullUtil.isNull(canUse) || canUse < needQuantity) {
                return false;
            }
        }
        return true;
    }

    /**
     * The warehouse and status entries are expected to exist, since the caller only calls this
     * after isAllStockEnough passed on the same map. Example: stock 5 and use 2 leaves 3.
     */
    private void decreasePhyWhSkuStock(Map<String, Map<Integer, Map<String, Integer>>> phySkuStockMap, String phyWhCode,
            Integer skuStatus, Map<String, Integer> usedQuantityMap) {
        Map<Integer, Map<String, Integer>> phyWhStockMap = phySkuStockMap.get(phyWhCode);
        Map<String, Integer> quantityMap = phyWhStockMap.get(skuStatus);
        for (Map.Entry<String, Integer> usedEntry : usedQuantityMap.entrySet()) {
            String skuCode = usedEntry.getKey();
            Integer usedQuantity = usedEntry.getValue();
            Integer canUseQuantity = quantityMap.get(skuCode);
            // Non-positive amounts are skipped so that stock is never raised.
            if (usedQuantity <= 0) {
                continue;
            }
            quantityMap.put(skuCode, canUseQuantity - usedQuantity);
        }
    }

    /**
     * When the warehouse or status is absent, a new empty map is returned that is not put back
     * into phySkuStockMap. Writes to it are lost, which is why the caller skips empty results.
     */
    private Map<String, Integer> getPhyWhSkuStockMap(Map<String, Map<Integer, Map<String, Integer>>> phySkuStockMap,
            String phyWhCode, Integer commodityStatus) {
        Map<Integer, Map<String, Integer>> stockMap = phySkuStockMap.get(phyWhCode);
        if (NullUtil.isNull(stockMap)) {
            stockMap = new HashMap<Integer, Map<String, Integer>>();
        }
        Map<String, Integer> skuStockMap = stockMap.get(commodityStatus);
        if (NullUtil.isNull(skuStockMap)) {
            skuStockMap = new HashMap<String, Integer>();
        }
        return skuStockMap;
    }

    /**
     * Adds up quantities per SKU across package lines. Example: two lines of the same SKU with 2
     * and 3 give 5.
     */
    private Map<String, Integer> findNeedComputeSkuQuantityMap(List<OpSoPackageSkuVO> packageSkuList,
            Map<String, PcsSkuVO> skuMap, WhWarehouseGroupVO whGroup) {
        Map<String, Integer> skuQuantityMap = new HashMap<String, Integer>();
        // A group counts as online only when its type equals WAREHOUSE_YES. This changes which JIT
        // lines are left out in isNoOccupy.
        boolean isOnlineWh = WhWarehouseGroupVO.WAREHOUSE_YES.equals(whGroup.getType());
        for (OpSoPackageSkuVO opSoPackageSku : packageSkuList) {
            // Lines with zero or negative quantity are dropped before the SKU lookup, so they
            // never raise OP0004.
            if (opSoPackageSku.getQuantity() <= 0) {
                continue;
            }
            PcsSkuVO skuVO = skuMap.get(opSoPackageSku.getSkuCode());
            if (NullUtil.isNull(skuVO)) {
                throw new OperationException("OP0004", String.format("SKU[%s]不存在！", opSoPackageSku.getSkuCode()));
            }
            if (this.isNoOccupy(opSoPackageSku, skuVO, isOnlineWh)) {
                continue;
            }
            Integer total = skuQuantityMap.get(opSoPackageSku.getSkuCode());
            if (NullUtil.isNull(total)) {
                total = 0;
            }
            skuQuantityMap.put(opSoPackageSku.getSkuCode(), total + opSoPackageSku.getQuantity());
        }
        return skuQuantityMap;
    }

    /**
     * Only JIT lines can be left out of stock occupation. Virtual JIT lines are always left out;
     * the category and exclude-list rules apply only to non-online groups.
     */
    private boolean isNoOccupy(OpSoPackageSkuVO packageSku, PcsSkuVO skuVO, boolean isOnlineWh) {
        if (NullUtil.isNotNull(packageSku.getIsJit()) && 1 == packageSku.getIsJit()) {
            // categoryId must be non-null when the category checks run, because longValue() is
            // called on it.
            Long categoryId = skuVO.getCategoryId();
            String prodType = packageSku.getProdType();
            if ("virtual".equals(prodType))
                return true;
            if (!isOnlineWh) {
                if (this.isSpecialJitSkuCategory(categoryId)) {
                    return true;
                }
                if (this.isCategory119(categoryId) || this.isJitSkuExclude(packageSku.getSkuCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fixed category ids. Adding or removing one changes which JIT lines skip stock occupation in
     * non-online groups.
     */
    private boolean isSpecialJitSkuCategory(Long categoryId) {
        return categoryId.longValue() == 280L || categoryId.longValue() == 281L || categoryId.longValue() == 235L
                || categoryId.longValue() == 333L || categoryId.longValue() == 334L || categoryId.longValue() == 335L
                || categoryId.longValue() == 336L || categoryId.longValue() == 337L || categoryId.longValue() == 338L
                || categoryId.longValue() == 339L || categoryId.longValue() == 340L || categoryId.longValue() == 307L;
    }

    private boolean isCategory119(Long categoryId) {
        return categoryId.longValue() == 119L;
    }

    private boolean isJitSkuExclude(String skuCode) {
        return OpSalesOrderInnerServiceImpl.jitSkuExcludeMap.containsKey(skuCode);
    }

    /**
     * Warehouse codes that have no group are skipped. The set removes physical warehouses shared
     * by several groups, and the result order is not defined.
     */
    private List<String> findWhGroupAvaliableDispatchPhyWhCodes(Map<String, WhWarehouseGroupVO> whGroupMap, List<String> warehouseCodes) {
        Set<String> codeSet = new HashSet<String>();
        for (String whCode : warehouseCodes) {
            WhWarehouseGroupVO group = whGroupMap.get(whCode);
            if (NullUtil.isNotNull(group)) {
                List<WhPhysicalWarehouseVO> phyWhList = group.getRelatePhysicalWarehouses();
                for (WhPhysicalWarehouseVO phyWh : phyWhList) {
                    codeSet.add(phyWh.getCode());
                }
            }
        }
        return new ArrayList<String>(codeSet);
    }

    /**
     * Only flags 1, 3, 4, 5 and 6 count; null, 2 and any other value do not.
     */
    private boolean isCrossBoardPackage(OpSalesOrderVO opSalesOrderVO) {
        return NullUtil.isNotNull(opSalesOrderVO.getCrossBorderFlag())
                && (1 == opSalesOrderVO.getCrossBorderFlag() ||
                3 == opSalesOrderVO.getCrossBorderFlag() ||
                4 == opSalesOrderVO.getCrossBorderFlag() ||
                5 == opSalesOrderVO.getCrossBorderFlag() ||
                6 == opSalesOrderVO.getCrossBorderFlag());
    }

    /**
     * SKUs missing from skuMap are ignored rather than treated as an error.
     */
    private boolean isCustomPackage(OpSoPackageVO soPackage, Map<String, PcsSkuVO> skuMap) {
        List<OpSoPackageSkuVO> packageSkuList = soPackage.getOpSoPackageSkuVOList();
        for (OpSoPackageSkuVO packageSku : packageSkuList) {
            PcsSkuVO pcsSkuVO = skuMap.get(packageSku.getSkuCode());
            if (NullUtil.isNotNull(pcsSkuVO) &&
                    NullUtil.isNotNull(pcsSkuVO.getCanCustomize()) &&
                    1 == pcsSkuVO.getCanCustomize()) {
                return true;
            }
        }
        return false;
    }

    private boolean isJitPackage(OpSoPackageVO soPackage) {
        List<OpSoPackageSkuVO> packageSkuList = soPackage.getOpSoPackageSkuVOList();
        for (OpSoPackageSkuVO packageSku : packageSkuList) {
            if (NullUtil.isNotNull(packageSku.getIsJit()) && 1 == packageSku.getIsJit()) {
                return true;
            }
        }
        return false;
    }

    private Map<Long, OpSalesOrderVO> findSalesOrderMap(List<OpSoPackageVO> packageList) {
        List<Long> salesOrderIdList = new ArrayList<Long>();
        if (EmptyUtil.isNotEmpty(packageList)) {
            for (OpSoPackageVO packageVO : packageList) {
                salesOrderIdList.add(packageVO.getSalesOrderId());
            }
        }
        return findSalesOrderMapByIds(salesOrderIdList);
    }

    private Map<Long, OpSalesOrderVO> findSalesOrderMapByIds(List<Long> salesOrderIdList) {
        Map<Long, OpSalesOrderVO> map = new HashMap<Long, OpSalesOrderVO>();
        if (EmptyUtil.isEmpty(salesOrderIdList)) {
            return map;
        }
        List<OpSalesOrderVO> list = findSalesOrderVOByIdList(salesOrderIdList);
        if (EmptyUtil.isNotEmpty(list)) {
            for (OpSalesOrderVO order : list) {
                map.put(order.getId(), order);
            }
        }
        return map;
    }

    private List<OpSalesOrderVO> findSalesOrderVOByIdList(List<Long> idList) {
        return opSalesOrderInnerService.findSalesOrderVOByIdList(idList);
    }

    private Map<String, MemberVO> findOrderMemberMap(List<OpSoPackageVO> packageList) {
        Set<String> memberCodes = new HashSet<String>();
        if (EmptyUtil.isNotEmpty(packageList)) {
            for (OpSoPackageVO packageVO : packageList) {
                if (EmptyUtil.isNotEmpty(packageVO.getMemberCode())) {
                    memberCodes.add(packageVO.getMemberCode());
                }
            }
        }
        List<String> codes = new ArrayList<String>(memberCodes);
        return findOrderMemberMapByCodes(codes);
    }

    private Map<String, MemberVO> findOrderMemberMapByCodes(List<String> memberCodes) {
        Map<String, MemberVO> map = new HashMap<String, MemberVO>();
        if (EmptyUtil.isEmpty(memberCodes)) {
            return map;
        }
        // Members are fetched in batches of 500. Example: 1201 codes make three calls of 500, 500
        // and 201. Later batches overwrite earlier entries with the same code.
        List<List<String>> partList = ListUtils.partition(memberCodes, 500);
        partList.forEach(codes -> {
            List<MemberVO> list = this.memberQueryService.getByCodes(codes);
            if (EmptyUtil.isNotEmpty(list)) {
                for (MemberVO member : list) {
                    map.put(member.getCode(), member);
                }
            }
        });
        return map;
    }

    private Map<String, PcsSkuVO> findPcsSkuMap(List<String> skuCodes) {
        List<PcsSkuVO> list = this.findPcsSku(skuCodes);
        Map<String, PcsSkuVO> pcsSkuMap = new HashMap<String, PcsSkuVO>();
        for (PcsSkuVO sku : list) {
            pcsSkuMap.put(sku.getCode(), sku);
        }
        return pcsSkuMap;
    }

    private List<PcsSkuVO> findPcsSku(List<String> skuCodes) {
        List<PcsSkuVO> rtList = new ArrayList<PcsSkuVO>();
        if (EmptyUtil.isNotEmpty(skuCodes)) {
            // SKUs are fetched in batches of 50. Example: 120 codes make calls of 50, 50 and 20.
            List<List<String>> partitionList = ListUtils.partition(skuCodes, 50);
            for (List<String> codes : partitionList) {
                List<PcsSkuVO> list = mcPcsSkuService.findSkuByCodes(codes);
                rtList.addAll(list);
            }
        }
        return rtList;
    }

    private WhWarehouseGroupVO findWhWarehouseGroupByPhyWhCode(String phyWhCode) {
        return sWhWarehouseGroupService.findWarehouseGroupByPhyWhCode(phyWhCode, false);
    }

    private WhWarehouseGroupVO findWhWarehouseGroupByWhCode(String WhCode) {
        return sWhWarehouseGroupService.findWarehouseGroupByWhCode(WhCode, false);
    }

    private Integer getDispatchBillMaxPackageSize() {
        OpAutoMakeOrderConfigVO config = findAutoMakeConfig();
        if (NullUtil.isNotNull(config) && NullUtil.isNotNull(config.getPackMaxCount())) {
            return config.getPackMaxCount();
        }
        // With no config or no packMaxCount, each dispatch bill holds one package.
        return 1;
    }

    /**
     * Never returns null. A missing config becomes a default with auto merge off.
     */
    private OpAutoMakeOrderConfigVO findAutoMakeConfig() {
        OpAutoMakeOrderConfigVO config = opAutoMakeOrderConfigService.findOpAutoMakeOrderConfigVO();
        if (NullUtil.isNull(config)) {
            config = new OpAutoMakeOrderConfigVO();
            config.setAutoMergeOrder(0);
        }
        return config;
    }

    /**
     * No time windows means auto making is off. Any single matching window is enough.
     */
    private boolean canAutoMakeOrder(OpAutoMakeOrderConfigVO makeOrderConfig) {
        if (EmptyUtil.isEmpty(makeOrderConfig.getTimeQuantumList())) {
            return false;
        }
        Date now = DateUtil.getNow();
        for (OpAutoMakeOrderTimeQuantumConfigVO timeQuantum : makeOrderConfig.getTimeQuantumList()) {
            Date beginTime = now;
            Date endTime = now;
            // A blank start or end falls back to the current time, so that end of the window
            // always matches now.
            if (EmptyUtil.isNotEmpty(timeQuantum.getStartTime())) {
                beginTime = DateUtil.parse(timeQuantum.getStartTime(), "HH:mm:ss");
            }
            if (EmptyUtil.isNotEmpty(timeQuantum.getEndTime())) {
                endTime = DateUtil.parse(timeQuantum.getEndTime(), "HH:mm:ss");
            }
            if (startDurationDateTimeBetween(beginTime, endTime, now)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both ends are inclusive. The check only works when start is not later than end, so a window
     * such as 22:00:00 to 02:00:00 never matches.
     */
    private boolean startDurationDateTimeBetween(Date begin, Date end, Date testDate) {
        Date s = rebuildDate(begin, "HH:mm:ss"), e = rebuildDate(end, "HH:mm:ss"), t = rebuildDate(testDate, "HH:mm:ss");
        return s.compareTo(t) <= 0 && t.compareTo(e) <= 0;
    }

    /**
     * Formatting to HH:mm:ss and parsing back drops the date. All three values then share the same
     * base day, so only the time of day is compared.
     */
    private Date rebuildDate(Date begin, String format) {
        return DateUtil.parse(DateUtil.format(begin, format), format);
    }
}
