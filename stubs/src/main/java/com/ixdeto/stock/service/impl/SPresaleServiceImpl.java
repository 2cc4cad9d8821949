package com.ixdeto.stock.service.impl;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.stock.dto.SPresaleInstallQueryDTO;
import com.ixdeto.stock.dto.SStockPresaleQueryDTO;
import com.ixdeto.stock.enums.SStockErrorCodeEnum;
import com.ixdeto.stock.service.SPresaleService;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SPresaleInstallVO;
import com.ixdeto.stock.vo.SPresaleVO;
import com.ixdeto.stock.vo.SStockOccupyRecordVO;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the shop's stock system, in memory: the presales; their sold quantity rises and
 * falls with the presale occupations of SStockService. A presale is available while it is enabled,
 * open (between open and close time) and not sold out.
 */
@Service("sPresaleService")
public class SPresaleServiceImpl implements SPresaleService {

    private final Map<Long, SPresaleVO> presales = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong();

    @Lazy
    @Autowired
    private SStockService stockService;

    private static int n(Integer value) {
        return value == null ? 0 : value;
    }

    private static SPresaleVO copy(SPresaleVO p) {
        return p == null ? null : BeanUtil.buildFrom(p, SPresaleVO.class);
    }

    private synchronized List<SPresaleVO> find(Predicate<SPresaleVO> filter) {
        return presales.values().stream().filter(filter).map(SPresaleServiceImpl::copy).collect(Collectors.toList());
    }

    private static boolean available(SPresaleVO p) {
        Date now = new Date();
        return SPresaleVO.STATUS_ENABLE.equals(p.getPresaleStatus()) && p.getCanUseInv() > 0
                && (p.getOpenTime() == null || !p.getOpenTime().after(now)) && (p.getCloseTime() == null || p.getCloseTime().after(now));
    }

    private static boolean offline(SPresaleVO p, Boolean isOffline) {
        return isOffline == null || isOffline == SPresaleVO.CHANNEL_TYPE_OFFLINE.equals(p.getChannelType());
    }

    synchronized int presaleLeft(Long presaleId) {
        SPresaleVO p = presales.get(presaleId);
        return p == null || !available(p) ? 0 : p.getCanUseInv();
    }

    synchronized void addSaled(Long presaleId, int quantity) {
        SPresaleVO p = presales.get(presaleId);
        if (p != null) {
            p.setSaledQuantity(Math.max(n(p.getSaledQuantity()) + quantity, 0));
        }
    }

    @Override
    public synchronized ServiceResp<SPresaleVO> create(SPresaleVO presale) {
        SPresaleVO p = copy(presale);
        p.setId(ids.incrementAndGet());
        p.setCreateTime(new Date());
        p.setSaledQuantity(n(p.getSaledQuantity()));
        p.setAllotedQuantity(n(p.getAllotedQuantity()));
        p.setConvertedQuantity(n(p.getConvertedQuantity()));
        p.setDeliveriedQuantity(n(p.getDeliveriedQuantity()));
        presales.put(p.getId(), p);
        presale.setId(p.getId());
        return ServiceResp.newInstanceSuccess(copy(p));
    }

    @Override
    public synchronized ServiceResp<List<SPresaleVO>> create(List<SPresaleVO> list) {
        return ServiceResp.newInstanceSuccess(list.stream().map(p -> create(p).getBean()).collect(Collectors.toList()));
    }

    /** Writes the presale's non-null values over the stored one. */
    @Override
    public synchronized ServiceResp<SPresaleVO> update(SPresaleVO presale) {
        SPresaleVO stored = presales.get(presale.getId());
        if (stored == null) {
            return SStockServiceImpl.fail(SStockErrorCodeEnum.PRESALE_NOT_FOUND, String.valueOf(presale.getId()));
        }
        BeanWrapperImpl source = new BeanWrapperImpl(presale);
        List<String> nulls = new ArrayList<>();
        for (java.beans.PropertyDescriptor pd : source.getPropertyDescriptors()) {
            if (source.isReadableProperty(pd.getName()) && source.getPropertyValue(pd.getName()) == null) {
                nulls.add(pd.getName());
            }
        }
        BeanUtils.copyProperties(presale, stored, nulls.toArray(new String[0]));
        return ServiceResp.newInstanceSuccess(copy(stored));
    }

    @Override
    public synchronized ServiceResp<List<SPresaleVO>> update(List<SPresaleVO> list) {
        List<SPresaleVO> done = new ArrayList<>();
        for (SPresaleVO p : list) {
            ServiceResp<SPresaleVO> resp = update(p);
            if (resp.isFailure()) {
                return ServiceResp.newInstanceFail(resp.getRespCode(), resp.getRespMsg());
            }
            done.add(resp.getBean());
        }
        return ServiceResp.newInstanceSuccess(done);
    }

    @Override
    public synchronized ServiceResp<Boolean> deleteById(Long id) {
        return ServiceResp.newInstanceSuccess(presales.remove(id) != null);
    }

    @Override
    public synchronized SPresaleVO findById(Long id) {
        return copy(presales.get(id));
    }

    @Override
    public List<SPresaleVO> findPreSalesByChannelTypesAndIds(List<Integer> channelTypes, List<Long> presaleIds) {
        return find(p -> (channelTypes == null || channelTypes.isEmpty() || channelTypes.contains(p.getChannelType()))
                && (presaleIds == null || presaleIds.isEmpty() || presaleIds.contains(p.getId())));
    }

    @Override
    public List<SPresaleVO> findByCond(SStockPresaleQueryDTO c) {
        return find(p -> (c.getId() == null || c.getId().equals(p.getId()))
                && (c.getSkuCode() == null || c.getSkuCode().equals(p.getSkuCode()))
                && (c.getChannelType() == null || c.getChannelType().equals(p.getChannelType()))
                && (c.getPresaleStatus() == null || c.getPresaleStatus().equals(p.getPresaleStatus()))
                && (c.getAllotedEqualsTotal() == null || c.getAllotedEqualsTotal() == (n(p.getAllotedQuantity()) == n(p.getTotalQuantity())))
                && (c.getPlanedDeliveryDateTo() == null || p.getPlanedDeliveryDate() != null && !p.getPlanedDeliveryDate().after(c.getPlanedDeliveryDateTo())));
    }

    @Override
    public List<SPresaleVO> findByCondOrderByCreateTimeDesc(SStockPresaleQueryDTO cond) {
        List<SPresaleVO> list = findByCond(cond);
        list.sort(Comparator.comparing(SPresaleVO::getCreateTime, Comparator.nullsLast(Comparator.reverseOrder())));
        return list;
    }

    @Override
    public List<SPresaleVO> findByCondForCorn(SStockPresaleQueryDTO cond) {
        return findByCond(cond);
    }

    /** Enabled presales of the skus whose planned delivery is on or after the date. */
    @Override
    public List<SPresaleVO> findByCond(List<String> skuCodes, Date planedDeliveryDateFrom) {
        return find(p -> skuCodes.contains(p.getSkuCode()) && SPresaleVO.STATUS_ENABLE.equals(p.getPresaleStatus())
                && p.getPlanedDeliveryDate() != null && !p.getPlanedDeliveryDate().before(planedDeliveryDateFrom));
    }

    /** Enabled presales of the skus whose sold quantity is not all allotted yet. */
    @Override
    public List<SPresaleVO> findUnfinishedAllotPreSale(List<String> skuCodes) {
        return find(p -> skuCodes.contains(p.getSkuCode()) && SPresaleVO.STATUS_ENABLE.equals(p.getPresaleStatus())
                && n(p.getAllotedQuantity()) < n(p.getSaledQuantity()));
    }

    @Override
    public List<SPresaleVO> findWaitAuditPreSales() {
        return find(p -> SPresaleVO.STATUS_WAIT_AUDIT.equals(p.getPresaleStatus()));
    }

    /** Enabled presales that are sold out. */
    @Override
    public List<SPresaleVO> findToConvergence() {
        return find(p -> SPresaleVO.STATUS_ENABLE.equals(p.getPresaleStatus()) && p.getCanUseInv() <= 0);
    }

    @Override
    public List<SPresaleVO> findPreSaleInfoOnLine() {
        return find(p -> available(p) && offline(p, false));
    }

    @Override
    public List<SPresaleVO> findPreSaleInfoLine() {
        return find(p -> available(p) && offline(p, true));
    }

    @Override
    public List<SPresaleVO> calAvaliableQuantityAndSaledQuantity() {
        return find(SPresaleServiceImpl::available);
    }

    @Override
    public List<Long> findWaitConvertPresaleId() {
        return find(p -> SPresaleVO.STATUS_ENABLE.equals(p.getPresaleStatus()) && n(p.getAllotedQuantity()) > n(p.getConvertedQuantity()))
                .stream().map(SPresaleVO::getId).collect(Collectors.toList());
    }

    @Override
    public List<Long> findWaitAllotPresaleId() {
        return find(p -> SPresaleVO.STATUS_ENABLE.equals(p.getPresaleStatus()) && n(p.getAllotedQuantity()) < n(p.getSaledQuantity()))
                .stream().map(SPresaleVO::getId).collect(Collectors.toList());
    }

    /** Disables the enabled presales whose close time has passed; their ids. */
    @Override
    public synchronized List<Long> closeOutDatePresale() {
        Date now = new Date();
        List<Long> closed = new ArrayList<>();
        for (SPresaleVO p : presales.values()) {
            if (SPresaleVO.STATUS_ENABLE.equals(p.getPresaleStatus()) && p.getCloseTime() != null && p.getCloseTime().before(now)) {
                p.setPresaleStatus(SPresaleVO.STATUS_DISABLED);
                closed.add(p.getId());
            }
        }
        return closed;
    }

    /** The sku's available presales of the channel type summed: total, sold and what may still be sold. */
    @Override
    public SPresaleVO findCanUseQttBySkuCode(String skuCode, Integer channelType) {
        SPresaleVO sum = new SPresaleVO();
        sum.setSkuCode(skuCode);
        sum.setChannelType(channelType);
        for (SPresaleVO p : find(p -> skuCode.equals(p.getSkuCode()) && (channelType == null || channelType.equals(p.getChannelType())) && available(p))) {
            sum.setTotalQuantity(n(sum.getTotalQuantity()) + n(p.getTotalQuantity()));
            sum.setSaledQuantity(n(sum.getSaledQuantity()) + n(p.getSaledQuantity()));
        }
        return sum;
    }

    @Override
    public SPresaleVO findAvaliableBySkuCode(String skuCode, Integer channelType) {
        return find(p -> skuCode.equals(p.getSkuCode()) && (channelType == null || channelType.equals(p.getChannelType())) && available(p))
                .stream().findFirst().orElse(null);
    }

    @Override
    public SPresaleVO findAvaliableBySkuCode(String skuCode, Boolean isOffline) {
        return find(p -> skuCode.equals(p.getSkuCode()) && offline(p, isOffline) && available(p)).stream().findFirst().orElse(null);
    }

    @Override
    public Map<String, SPresaleVO> findAvaliableBySkuCodes(List<String> skuCodes, Boolean isOffline) {
        Map<String, SPresaleVO> map = new LinkedHashMap<>();
        for (SPresaleVO p : find(p -> skuCodes.contains(p.getSkuCode()) && offline(p, isOffline) && available(p))) {
            map.putIfAbsent(p.getSkuCode(), p);
        }
        return map;
    }

    /** For each spv with an available presale, its earliest planned delivery date. */
    @Override
    public Map<Long, Date> findPlanedDeliveryDateBySpvIds(List<Long> spvIds) {
        Map<Long, Date> map = new LinkedHashMap<>();
        for (SPresaleVO p : find(p -> spvIds.contains(p.getSpvId()) && available(p) && p.getPlanedDeliveryDate() != null)) {
            map.merge(p.getSpvId(), p.getPlanedDeliveryDate(), (a, b) -> a.before(b) ? a : b);
        }
        return map;
    }

    /** Sold but not yet converted to warehouse stock. */
    @Override
    public synchronized Integer calPreConvertedQuantity(Long presaleId) {
        SPresaleVO p = presales.get(presaleId);
        return p == null ? 0 : n(p.getSaledQuantity()) - n(p.getConvertedQuantity());
    }

    @Override
    public Integer calTotalPreSaledQuantity(String skuCode) {
        return find(p -> skuCode.equals(p.getSkuCode()) && SPresaleVO.STATUS_ENABLE.equals(p.getPresaleStatus()))
                .stream().mapToInt(p -> n(p.getSaledQuantity())).sum();
    }

    @Override
    public Integer calTotalPreConvertedQuantity(String skuCode, Integer channelType) {
        return find(p -> skuCode.equals(p.getSkuCode()) && (channelType == null || channelType.equals(p.getChannelType()))
                && SPresaleVO.STATUS_ENABLE.equals(p.getPresaleStatus()))
                .stream().mapToInt(p -> n(p.getSaledQuantity()) - n(p.getConvertedQuantity())).sum();
    }

    @Override
    public synchronized int calDeliveriedQuantity(Long presaleId) {
        SPresaleVO p = presales.get(presaleId);
        return p == null ? 0 : n(p.getDeliveriedQuantity());
    }

    @Override
    public synchronized Integer calPreSaledQuantityByDB(Long presaleId) {
        SPresaleVO p = presales.get(presaleId);
        return p == null ? 0 : n(p.getSaledQuantity());
    }

    /** Rows changed: 1, or 0 for an unknown presale. */
    @Override
    public synchronized int updateAllotedQuantity(long presaleId, int addNumber) {
        SPresaleVO p = presales.get(presaleId);
        if (p == null) {
            return 0;
        }
        p.setAllotedQuantity(n(p.getAllotedQuantity()) + addNumber);
        return 1;
    }

    /** The presales are kept here directly, so there is no cache to refresh. */
    @Override
    public void refreshPresaleCache(List<Long> presaleIds) {
    }

    /** No presale settings are kept per channel type here: every channel takes presales without an audit. */
    @Override
    public List<SPresaleInstallVO> findOpPresaleInstallByParams(SPresaleInstallQueryDTO cond) {
        return new ArrayList<>();
    }

    @Override
    public SStockOccupyRecordVO findPresaleOccupyByReferenceCode(String referenceCode) {
        SStockOccupyRecordVO o = stockService.getOccupyRecordsByReferenceCode(referenceCode);
        return o != null && o.getPresaleId() != null ? o : null;
    }
}
