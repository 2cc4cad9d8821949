package com.ixdeto.stock.service.impl;

import com.ixdeto.common.PageCond;
import com.ixdeto.common.PageQueryResp;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.pegasus.service.warehouse.service.WhJitPackageSkuReferenceService;
import com.ixdeto.pegasus.service.warehouse.vo.WhJitPackageSkuReferenceVO;
import com.ixdeto.stock.dto.SSkuStockQueryDTO;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.dto.SStockPrepareQuantityChangeDTO;
import com.ixdeto.stock.dto.SStockRecordConditionDTO;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.stock.enums.SStockErrorCodeEnum;
import com.ixdeto.stock.enums.SStockOperationTypeEnum;
import com.ixdeto.stock.exception.SNoStockItem;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SOccupyAfterReleaseResultVO;
import com.ixdeto.stock.vo.SOccupyResultVO;
import com.ixdeto.stock.vo.SReleaseResultVO;
import com.ixdeto.stock.vo.SSkuStockQuantityVO;
import com.ixdeto.stock.vo.SSkuStockVO;
import com.ixdeto.stock.vo.SStockOccupyRecordVO;
import com.ixdeto.stock.vo.SStockRecordVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the shop's stock system, in memory: real stock per warehouse and sku moved by
 * records; occupations per reference code that hold stock back (will-in types 1-4 hold none);
 * stock prepared per business code; presale occupations counted against their presale, and the
 * stock occupations that convert a presale's line counted as converted. A package's JIT
 * occupations are those its JIT references (jit_package_sku_reference) hold.
 */
@Service("sStockService")
public class SStockServiceImpl implements SStockService {

    static final String FAIL_PREFIX = "SS";

    private final Map<String, Integer> real = new HashMap<>();
    private final Map<Long, SStockOccupyRecordVO> occupations = new LinkedHashMap<>();
    private final List<SStockRecordVO> records = new ArrayList<>();
    private final Map<String, Integer> prepared = new HashMap<>();
    private final AtomicLong ids = new AtomicLong();

    @Autowired
    private SPresaleServiceImpl presales;

    @Lazy
    @Autowired
    private WhJitPackageSkuReferenceService jitReferences;

    private static String key(String warehouseCode, String skuCode) {
        return warehouseCode + "|" + skuCode;
    }

    private static int n(Integer value) {
        return value == null ? 0 : value;
    }

    private static boolean willIn(SStockOccupyRecordVO o) {
        return o.getOccupyType() != null && o.getOccupyType() >= 1 && o.getOccupyType() <= 4;
    }

    /** A presale's sale, held against the presale and not against the warehouse's stock. */
    private static boolean presale(SStockOccupyRecordVO o) {
        return SStockOperationTypeEnum.PRESALE.getCode().equals(o.getOperationType());
    }

    /** A presale's sale counts in its sold quantity; a presale line's converted stock, in its converted quantity. */
    private void count(SStockOccupyRecordVO o, int quantity) {
        if (o.getPresaleId() != null) {
            presales.add(presale(o) ? "saled_quantity" : "converted_quantity", o.getPresaleId(), quantity);
        }
    }

    static <T> ServiceResp<T> fail(SStockErrorCodeEnum error, String detail) {
        return ServiceResp.newInstanceFail(FAIL_PREFIX + error.getErrorCode(), error.getMessage() + (detail == null ? "" : ": " + detail));
    }

    @Override
    public synchronized ServiceResp<SStockRecordVO> record(SStockRecordVO record) {
        record.setId(ids.incrementAndGet());
        if (record.getSubmitTime() == null) {
            record.setSubmitTime(new Date());
        }
        real.merge(key(record.getWarehouseCode(), record.getSkuCode()), n(record.getQuantity()), Integer::sum);
        records.add(record);
        return ServiceResp.newInstanceSuccess(record);
    }

    @Override
    public synchronized ServiceResp<List<SStockRecordVO>> batchRecord(List<SStockRecordVO> list) {
        List<SStockRecordVO> done = new ArrayList<>();
        for (SStockRecordVO record : list) {
            done.add(record(record).getBean());
        }
        return ServiceResp.newInstanceSuccess(done);
    }

    private synchronized int occupied(String warehouseCode, String skuCode) {
        int sum = 0;
        for (SStockOccupyRecordVO o : occupations.values()) {
            if (!willIn(o) && !presale(o) && o.getPreparedBusinessCode() == null
                    && skuCode.equals(o.getSkuCode()) && warehouseCode.equals(o.getWarehouseCode())) {
                sum += n(o.getQuantity());
            }
        }
        return sum;
    }

    /** Why the occupation cannot be made, or null. */
    private SNoStockItem shortage(SStockOccupyDTO dto, Map<String, Integer> alreadyWanted) {
        int wanted = n(dto.getQuantity());
        if (Boolean.FALSE.equals(dto.getNeedToCheckStock()) || dto.getOccupyType() != null && dto.getOccupyType().getCode() <= 4) {
            return null;
        }
        if (dto.getOperationType() == SStockOperationTypeEnum.PRESALE && dto.getPresaleId() != null) {
            int left = presales.presaleLeft(dto.getPresaleId());
            return left >= wanted ? null : new SNoStockItem(dto.getSkuCode(), dto.getWarehouseCode(), wanted, left);
        }
        if (dto.getOperationType() == SStockOperationTypeEnum.PREPARED) {
            int left = n(prepared.get(key(dto.getBusinessCode(), dto.getSkuCode())));
            return left >= wanted ? null : new SNoStockItem(dto.getSkuCode(), dto.getWarehouseCode(), wanted, left);
        }
        String k = key(dto.getWarehouseCode(), dto.getSkuCode());
        int canUse = n(real.get(k)) - occupied(dto.getWarehouseCode(), dto.getSkuCode()) - n(alreadyWanted.get(k));
        alreadyWanted.merge(k, wanted, Integer::sum);
        return canUse >= wanted ? null : new SNoStockItem(dto.getSkuCode(), dto.getWarehouseCode(), wanted, Math.max(canUse, 0));
    }

    private SOccupyResultVO take(SStockOccupyDTO dto) {
        SStockOccupyRecordVO o = new SStockOccupyRecordVO();
        o.setId(ids.incrementAndGet());
        o.setWarehouseCode(dto.getWarehouseCode());
        o.setSkuCode(dto.getSkuCode());
        o.setQuantity(n(dto.getQuantity()));
        o.setReferenceCode(dto.getReferenceCode());
        o.setOccupyTime(dto.getOccupyTime() == null ? new Date() : dto.getOccupyTime());
        o.setOccupyType(dto.getOccupyType() == null ? null : dto.getOccupyType().getCode());
        o.setOperationType(dto.getOperationType() == null ? null : dto.getOperationType().getCode());
        o.setSourceId(dto.getSourceId());
        if (dto.getOperationType() == SStockOperationTypeEnum.PREPARED) {
            o.setPreparedBusinessCode(dto.getBusinessCode());
            prepared.merge(key(dto.getBusinessCode(), dto.getSkuCode()), -n(dto.getQuantity()), Integer::sum);
        } else {
            o.setPresaleId(dto.getPresaleId());
            count(o, n(dto.getQuantity()));
        }
        occupations.put(o.getId(), o);
        SOccupyResultVO result = new SOccupyResultVO();
        result.setId(o.getId());
        result.setReferenceCode(o.getReferenceCode());
        result.setWarehouseCode(o.getWarehouseCode());
        result.setSkuCode(o.getSkuCode());
        result.setQuantity(o.getQuantity());
        return result;
    }

    @Override
    public ServiceResp<SOccupyResultVO> occupy(SStockOccupyDTO dto) {
        ServiceResp<List<SOccupyResultVO>> resp = occupy(Collections.singletonList(dto));
        if (resp.isFailure()) {
            ServiceResp<SOccupyResultVO> failed = ServiceResp.newInstanceFail(resp.getRespCode(), resp.getRespMsg());
            failed.setErrorData(resp.getErrorData());
            return failed;
        }
        return ServiceResp.newInstanceSuccess(resp.getBean().get(0));
    }

    /** All or none: when any sku is short, nothing is occupied and errorData.noStockList names the short ones. */
    @Override
    public synchronized ServiceResp<List<SOccupyResultVO>> occupy(List<SStockOccupyDTO> list) {
        Map<String, Integer> wanted = new HashMap<>();
        List<SNoStockItem> noStock = new ArrayList<>();
        for (SStockOccupyDTO dto : list) {
            SNoStockItem item = shortage(dto, wanted);
            if (item != null) {
                noStock.add(item);
            }
        }
        if (!noStock.isEmpty()) {
            ServiceResp<List<SOccupyResultVO>> resp = fail(SStockErrorCodeEnum.STOCK_NOT_ENOUGH,
                    noStock.stream().map(SNoStockItem::getSkuCode).collect(Collectors.joining(",")));
            Map<String, Object> errorData = new HashMap<>();
            errorData.put("noStockList", noStock);
            resp.setErrorData(errorData);
            return resp;
        }
        return ServiceResp.newInstanceSuccess(list.stream().map(this::take).collect(Collectors.toList()));
    }

    /** A release naming only a package frees what its JIT references hold: each one's open quantity of its SKU under its reference code. */
    private SReleaseResultVO freePackage(String packageCode) {
        SReleaseResultVO result = new SReleaseResultVO();
        result.setReleasedRecords(new ArrayList<>());
        for (WhJitPackageSkuReferenceVO ref : jitReferences.findJitPackageSkuByPackageCode(Collections.singletonList(packageCode))) {
            int open = n(ref.getQuantity()) - n(ref.getCancleQuantity());
            for (SStockOccupyRecordVO o : new ArrayList<>(occupations.values())) {
                if (open <= 0 || ref.getReferenceCode() == null || !ref.getReferenceCode().equals(o.getReferenceCode())
                        || !o.getSkuCode().equals(ref.getSkuCode())) {
                    continue;
                }
                SStockOccupyRecordVO freed = BeanUtil.buildFrom(o, SStockOccupyRecordVO.class);
                freed.setQuantity(Math.min(open, n(o.getQuantity())));
                o.setQuantity(n(o.getQuantity()) - freed.getQuantity());
                if (o.getQuantity() == 0) {
                    occupations.remove(o.getId());
                }
                count(o, -freed.getQuantity());
                open -= freed.getQuantity();
                result.getReleasedRecords().add(freed);
                result.setReleasedQuantity(result.getReleasedQuantity() + freed.getQuantity());
            }
        }
        return result;
    }

    private SReleaseResultVO free(SStockReleaseDTO dto) {
        if (dto.getReferenceCode() == null && dto.getPackageCode() != null) {
            return freePackage(dto.getPackageCode());
        }
        SReleaseResultVO result = new SReleaseResultVO();
        result.setReferenceCode(dto.getReferenceCode());
        result.setReleasedRecords(new ArrayList<>());
        int partial = n(dto.getPreparedReleaseQuantity());
        for (SStockOccupyRecordVO o : new ArrayList<>(occupations.values())) {
            if (dto.getReferenceCode() == null || !dto.getReferenceCode().equals(o.getReferenceCode())
                    || dto.getOccupyType() != null && !dto.getOccupyType().getCode().equals(o.getOccupyType())
                    || dto.getOperationType() == SStockOperationTypeEnum.DEFAULT && presale(o)) {
                continue;
            }
            SStockOccupyRecordVO freed = BeanUtil.buildFrom(o, SStockOccupyRecordVO.class);
            if (partial > 0 && partial < n(o.getQuantity())) {
                o.setQuantity(n(o.getQuantity()) - partial);
                freed.setQuantity(partial);
            } else {
                occupations.remove(o.getId());
            }
            count(o, -n(freed.getQuantity()));
            String business = o.getPreparedBusinessCode() != null ? o.getPreparedBusinessCode() : dto.getBusinessCode();
            if (dto.isBackToPrepared() && business != null) {
                prepared.merge(key(business, o.getSkuCode()), n(freed.getQuantity()), Integer::sum);
            }
            result.getReleasedRecords().add(freed);
            result.setReleasedQuantity(result.getReleasedQuantity() + n(freed.getQuantity()));
        }
        return result;
    }

    @Override
    public synchronized ServiceResp<SReleaseResultVO> release(SStockReleaseDTO dto) {
        return ServiceResp.newInstanceSuccess(free(dto));
    }

    @Override
    public synchronized ServiceResp<List<SReleaseResultVO>> release(List<SStockReleaseDTO> list) {
        return ServiceResp.newInstanceSuccess(list.stream().map(this::free).collect(Collectors.toList()));
    }

    @Override
    public synchronized ServiceResp<SReleaseResultVO> releaseById(Long id) {
        SStockOccupyRecordVO o = occupations.get(id);
        if (o == null) {
            return fail(SStockErrorCodeEnum.OCCUPATION_NOT_FOUND, String.valueOf(id));
        }
        SStockReleaseDTO dto = new SStockReleaseDTO();
        dto.setReferenceCode(o.getReferenceCode());
        occupations.remove(id);
        SReleaseResultVO result = new SReleaseResultVO();
        result.setReferenceCode(o.getReferenceCode());
        result.setReleasedQuantity(n(o.getQuantity()));
        result.setReleasedRecords(new ArrayList<>(Collections.singletonList(o)));
        count(o, -n(o.getQuantity()));
        return ServiceResp.newInstanceSuccess(result);
    }

    /** Puts back the occupations that the release freed. */
    @Override
    public synchronized ServiceResp<Boolean> rollbackRelease(ServiceResp<List<SReleaseResultVO>> released) {
        if (released != null && released.getBean() != null) {
            for (SReleaseResultVO result : released.getBean()) {
                for (SStockOccupyRecordVO freed : result.getReleasedRecords()) {
                    SStockOccupyRecordVO still = occupations.get(freed.getId());
                    if (still != null) {
                        still.setQuantity(n(still.getQuantity()) + n(freed.getQuantity()));
                    } else {
                        occupations.put(freed.getId(), freed);
                    }
                    count(freed, n(freed.getQuantity()));
                }
            }
        }
        return ServiceResp.newInstanceSuccess(true);
    }

    /** Releases, then occupies; when the occupation fails the releases are put back. */
    @Override
    public synchronized ServiceResp<SOccupyAfterReleaseResultVO> occupyAfterRelease(List<SStockOccupyDTO> occupies, List<SStockReleaseDTO> releases) {
        ServiceResp<List<SReleaseResultVO>> released = release(releases == null ? new ArrayList<>() : releases);
        ServiceResp<List<SOccupyResultVO>> occupied = occupy(occupies == null ? new ArrayList<>() : occupies);
        if (occupied.isFailure()) {
            rollbackRelease(released);
            ServiceResp<SOccupyAfterReleaseResultVO> failed = ServiceResp.newInstanceFail(occupied.getRespCode(), occupied.getRespMsg());
            failed.setErrorData(occupied.getErrorData());
            return failed;
        }
        SOccupyAfterReleaseResultVO result = new SOccupyAfterReleaseResultVO();
        result.setReleaseResultList(released.getBean());
        result.setOccupyResultList(occupied.getBean());
        return ServiceResp.newInstanceSuccess(result);
    }

    @Override
    public synchronized ServiceResp<Boolean> updateOccupyType(String referenceCode, Integer occupyType) {
        boolean found = false;
        for (SStockOccupyRecordVO o : occupations.values()) {
            if (referenceCode.equals(o.getReferenceCode())) {
                o.setOccupyType(occupyType);
                found = true;
            }
        }
        return ServiceResp.newInstanceSuccess(found);
    }

    @Override
    public synchronized ServiceResp<Boolean> updateReferenceCode(String oldReferenceCode, String newReferenceCode) {
        boolean found = false;
        for (SStockOccupyRecordVO o : occupations.values()) {
            if (oldReferenceCode.equals(o.getReferenceCode())) {
                o.setReferenceCode(newReferenceCode);
                found = true;
            }
        }
        return ServiceResp.newInstanceSuccess(found);
    }

    @Override
    public synchronized ServiceResp<SStockPrepareQuantityChangeDTO> incrementPreparedQuantity(SStockPrepareQuantityChangeDTO change) {
        prepared.merge(key(change.getBusinessCode(), change.getSkuCode()), n(change.getQuantity()), Integer::sum);
        return ServiceResp.newInstanceSuccess(change);
    }

    private synchronized List<SStockOccupyRecordVO> occupations(Predicate<SStockOccupyRecordVO> filter) {
        return occupations.values().stream().filter(filter).map(o -> BeanUtil.buildFrom(o, SStockOccupyRecordVO.class)).collect(Collectors.toList());
    }

    /** The stock occupation of the reference code; a presale's sale is found through SPresaleService. */
    @Override
    public SStockOccupyRecordVO getOccupyRecordsByReferenceCode(String referenceCode) {
        List<SStockOccupyRecordVO> list = occupations(o -> !presale(o) && referenceCode != null && referenceCode.equals(o.getReferenceCode()));
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<SStockOccupyRecordVO> getOccupyRecordsByReferenceCodes(List<String> referenceCodes) {
        return occupations(o -> referenceCodes.contains(o.getReferenceCode()));
    }

    @Override
    public List<SStockOccupyRecordVO> getOccupyRecordsByReferenceCodeLike(String referenceCode) {
        return occupations(o -> o.getReferenceCode() != null && o.getReferenceCode().contains(referenceCode));
    }

    @Override
    public synchronized SSkuStockVO getSkuStock(String skuCode, String warehouseCode) {
        SSkuStockVO vo = new SSkuStockVO();
        vo.setSkuCode(skuCode);
        vo.setWarehouseCode(warehouseCode);
        vo.setRealQuantity(n(real.get(key(warehouseCode, skuCode))));
        vo.setOccupyQuantity(occupied(warehouseCode, skuCode));
        vo.setCanUseQuantity(vo.getRealQuantity() - vo.getOccupyQuantity());
        return vo;
    }

    @Override
    public List<SSkuStockVO> getSkuStocks(List<SSkuStockQueryDTO> queries) {
        return queries.stream().map(q -> getSkuStock(q.getSkuCode(), q.getWarehouseCode())).collect(Collectors.toList());
    }

    @Override
    public Map<String, SSkuStockVO> getSkuStocks(List<String> skuCodes, String warehouseCode) {
        Map<String, SSkuStockVO> map = new LinkedHashMap<>();
        for (String skuCode : skuCodes) {
            map.put(skuCode, getSkuStock(skuCode, warehouseCode));
        }
        return map;
    }

    /** By warehouse code, then sku code. */
    @Override
    public Map<String, Map<String, SSkuStockVO>> getSkuStocks(List<String> skuCodes, List<String> warehouseCodes) {
        Map<String, Map<String, SSkuStockVO>> map = new LinkedHashMap<>();
        for (String warehouseCode : warehouseCodes) {
            map.put(warehouseCode, getSkuStocks(skuCodes, warehouseCode));
        }
        return map;
    }

    private synchronized TreeSet<String> warehousesOf(String skuCode) {
        TreeSet<String> warehouses = new TreeSet<>();
        for (String k : real.keySet()) {
            if (k.endsWith("|" + skuCode)) {
                warehouses.add(k.substring(0, k.length() - skuCode.length() - 1));
            }
        }
        occupations.values().stream().filter(o -> skuCode.equals(o.getSkuCode()) && o.getWarehouseCode() != null)
                .forEach(o -> warehouses.add(o.getWarehouseCode()));
        return warehouses;
    }

    @Override
    public Map<String, SSkuStockVO> getSkuStocksInAllWarehouses(String skuCode) {
        Map<String, SSkuStockVO> map = new LinkedHashMap<>();
        for (String warehouseCode : warehousesOf(skuCode)) {
            map.put(warehouseCode, getSkuStock(skuCode, warehouseCode));
        }
        return map;
    }

    @Override
    public PageQueryResp<SSkuStockVO> getAllSkuStocksInWarehouse(String warehouseCode, PageCond page) {
        List<String> skuCodes;
        synchronized (this) {
            skuCodes = real.keySet().stream().filter(k -> k.startsWith(warehouseCode + "|"))
                    .map(k -> k.substring(warehouseCode.length() + 1)).sorted().collect(Collectors.toList());
        }
        int size = page.getPagenum() <= 0 ? skuCodes.size() : page.getPagenum();
        int from = Math.min((Math.max(page.getCurrpage(), 1) - 1) * size, skuCodes.size());
        PageQueryResp<SSkuStockVO> resp = new PageQueryResp<>();
        resp.setPageNo(page.getCurrpage());
        resp.setPageSize(size);
        resp.setTotalCnt(skuCodes.size());
        resp.setBeanList(skuCodes.subList(from, Math.min(from + size, skuCodes.size())).stream()
                .map(s -> getSkuStock(s, warehouseCode)).collect(Collectors.toList()));
        return resp;
    }

    private static SSkuStockQuantityVO quantity(String skuCode, String warehouseCode, int quantity) {
        SSkuStockQuantityVO vo = new SSkuStockQuantityVO();
        vo.setSkuCode(skuCode);
        vo.setWarehouseCode(warehouseCode);
        vo.setQuantity(quantity);
        return vo;
    }

    @Override
    public Map<String, SSkuStockQuantityVO> getSkuRealStocks(List<String> skuCodes, String warehouseCode) {
        Map<String, SSkuStockQuantityVO> map = new LinkedHashMap<>();
        for (String skuCode : skuCodes) {
            map.put(skuCode, quantity(skuCode, warehouseCode, getSkuStock(skuCode, warehouseCode).getRealQuantity()));
        }
        return map;
    }

    @Override
    public Map<String, SSkuStockQuantityVO> getSkuOccupyStocks(List<String> skuCodes, String warehouseCode) {
        Map<String, SSkuStockQuantityVO> map = new LinkedHashMap<>();
        for (String skuCode : skuCodes) {
            map.put(skuCode, quantity(skuCode, warehouseCode, occupied(warehouseCode, skuCode)));
        }
        return map;
    }

    /** By warehouse code. */
    @Override
    public Map<String, SSkuStockQuantityVO> getSkuOccupyStocksInAllWarehouses(String skuCode) {
        Map<String, SSkuStockQuantityVO> map = new LinkedHashMap<>();
        for (String warehouseCode : warehousesOf(skuCode)) {
            map.put(warehouseCode, quantity(skuCode, warehouseCode, occupied(warehouseCode, skuCode)));
        }
        return map;
    }

    private static boolean within(Date time, Date start, Date end) {
        return (start == null || time != null && !time.before(start)) && (end == null || time != null && !time.after(end));
    }

    private static boolean matches(String value, String one, List<String> many) {
        return (one == null || one.equals(value)) && (many == null || many.isEmpty() || many.contains(value));
    }

    @Override
    public synchronized List<SStockRecordVO> findStockRecordByCond(SStockRecordConditionDTO cond) {
        return records.stream().filter(r -> matches(r.getSkuCode(), cond.getSkuCode(), null)
                && matches(r.getWarehouseCode(), cond.getWarehouseCode(), cond.getWarehouseCodes())
                && (cond.getInOutType() == null || cond.getInOutType().getCode().equals(r.getInOutType()))
                && (cond.getInOutTypes() == null || cond.getInOutTypes().isEmpty() || cond.getInOutTypes().contains(r.getInOutType()))
                && within(r.getSubmitTime(), cond.getSubmitTimeStart(), cond.getSubmitTimeEnd()))
                .map(r -> BeanUtil.buildFrom(r, SStockRecordVO.class)).collect(Collectors.toList());
    }

    private static boolean occupationMatches(SStockOccupyRecordVO o, SStockOccupyDTO cond, Date start, Date end) {
        return matches(o.getSkuCode(), cond.getSkuCode(), null)
                && matches(o.getWarehouseCode(), cond.getWarehouseCode(), cond.getWarehouseCodes())
                && matches(o.getReferenceCode(), cond.getReferenceCode(), null)
                && (cond.getInvOccupyType() == null || cond.getInvOccupyType().equals(o.getOccupyType()))
                && (cond.getOccupyTypes() == null || cond.getOccupyTypes().isEmpty() || cond.getOccupyTypes().contains(o.getOccupyType()))
                && within(o.getOccupyTime(), start, end);
    }

    @Override
    public List<SStockOccupyRecordVO> findStockRecordInvOccupyByCond(SStockOccupyDTO cond) {
        return occupations(o -> !willIn(o) && occupationMatches(o, cond, cond.getOccupyTimeStart(), cond.getOccupyTimeEnd()));
    }

    @Override
    public List<SStockOccupyRecordVO> findStockRecordInvRcdWillInByCond(SStockOccupyDTO cond) {
        Date start = cond.getWillInTimeStart() == null ? null : DateUtil.parse(cond.getWillInTimeStart(), "yyyyMMdd");
        Date end = cond.getWillInTimeEnd() == null ? null : DateUtil.dayEnd(DateUtil.parse(cond.getWillInTimeEnd(), "yyyyMMdd"));
        return occupations(o -> willIn(o) && occupationMatches(o, cond, start, end));
    }

    /** The will-in records of the query summed into one: its quantity is their total, its id their count. */
    @Override
    public SStockOccupyRecordVO findCountStockRecordInvRcdWillInByCond(SStockOccupyDTO cond) {
        List<SStockOccupyRecordVO> list = findStockRecordInvRcdWillInByCond(cond);
        SStockOccupyRecordVO sum = new SStockOccupyRecordVO();
        sum.setId((long) list.size());
        sum.setQuantity(list.stream().mapToInt(o -> n(o.getQuantity())).sum());
        return sum;
    }
}
