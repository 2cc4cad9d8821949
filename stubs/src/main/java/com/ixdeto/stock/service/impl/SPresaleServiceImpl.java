package com.ixdeto.stock.service.impl;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.stock.dto.SPresaleInstallQueryDTO;
import com.ixdeto.stock.dto.SStockPresaleQueryDTO;
import com.ixdeto.stock.enums.SStockErrorCodeEnum;
import com.ixdeto.stock.enums.SStockOperationTypeEnum;
import com.ixdeto.stock.service.SPresaleService;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SPresaleInstallVO;
import com.ixdeto.stock.vo.SPresaleVO;
import com.ixdeto.stock.vo.SStockOccupyRecordVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.JdbcUtils;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the shop's stock system: the presales, kept in the tables op_presale and
 * op_presale_install that the operation part's mappers read too; their sold quantity rises and
 * falls with the presale occupations of SStockService, their converted quantity with the stock
 * occupations that convert their lines. A presale is available while it is enabled,
 * open (between open and close time) and not sold out.
 */
@Service("sPresaleService")
public class SPresaleServiceImpl implements SPresaleService {

    private static final String COLUMNS = "sku_code, spv_id, channel_type, presale_status, total_quantity, alloted_quantity, "
            + "saled_quantity, deliveried_quantity, converted_quantity, planed_delivery_date, open_time, close_time, effective_time, "
            + "create_time, dispatch_warehouse_code, presale_desc, syn_third_party, third_party_sku_id, third_party_goods_id";

    private NamedParameterJdbcTemplate jdbc;

    @Lazy
    @Autowired
    private SStockService stockService;

    @Autowired
    public void setDataSource(DataSource dataSource) {
        this.jdbc = new NamedParameterJdbcTemplate(dataSource);
    }

    private List<SPresaleVO> all() {
        return jdbc.query("select * from op_presale order by id", BeanPropertyRowMapper.newInstance(SPresaleVO.class));
    }

    private SPresaleVO get(Long id) {
        List<SPresaleVO> list = jdbc.query("select * from op_presale where id = :id", Collections.singletonMap("id", id),
                BeanPropertyRowMapper.newInstance(SPresaleVO.class));
        return list.isEmpty() ? null : list.get(0);
    }

    private void save(SPresaleVO p) {
        String set = Arrays.stream(COLUMNS.split(", ")).map(c -> c + " = :" + JdbcUtils.convertUnderscoreNameToPropertyName(c))
                .collect(Collectors.joining(", "));
        jdbc.update("update op_presale set " + set + " where id = :id", new BeanPropertySqlParameterSource(p));
    }

    private static int n(Integer value) {
        return value == null ? 0 : value;
    }

    private static SPresaleVO copy(SPresaleVO p) {
        return p == null ? null : BeanUtil.buildFrom(p, SPresaleVO.class);
    }

    private synchronized List<SPresaleVO> find(Predicate<SPresaleVO> filter) {
        return all().stream().filter(filter).collect(Collectors.toList());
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
        SPresaleVO p = get(presaleId);
        return p == null || !available(p) ? 0 : p.getCanUseInv();
    }

    /** Adds to the presale's saled_quantity or converted_quantity. */
    synchronized void add(String column, Long presaleId, int quantity) {
        Map<String, Object> args = new HashMap<>();
        args.put("id", presaleId);
        args.put("quantity", quantity);
        jdbc.update("update op_presale set " + column + " = greatest(coalesce(" + column + ", 0) + :quantity, 0) where id = :id", args);
    }

    @Override
    public synchronized ServiceResp<SPresaleVO> create(SPresaleVO presale) {
        SPresaleVO p = copy(presale);
        p.setId(null);
        p.setCreateTime(new Date());
        p.setSaledQuantity(n(p.getSaledQuantity()));
        p.setAllotedQuantity(n(p.getAllotedQuantity()));
        p.setConvertedQuantity(n(p.getConvertedQuantity()));
        p.setDeliveriedQuantity(n(p.getDeliveriedQuantity()));
        KeyHolder key = new GeneratedKeyHolder();
        jdbc.update("insert into op_presale (" + COLUMNS + ") values (" + Arrays.stream(COLUMNS.split(", "))
                .map(c -> ":" + JdbcUtils.convertUnderscoreNameToPropertyName(c)).collect(Collectors.joining(", ")) + ")",
                new BeanPropertySqlParameterSource(p), key, new String[] {"id"});
        p.setId(key.getKey().longValue());
        presale.setId(p.getId());
        return ServiceResp.newInstanceSuccess(p);
    }

    @Override
    public synchronized ServiceResp<List<SPresaleVO>> create(List<SPresaleVO> list) {
        return ServiceResp.newInstanceSuccess(list.stream().map(p -> create(p).getBean()).collect(Collectors.toList()));
    }

    /** Writes the presale's non-null values over the stored one. */
    @Override
    public synchronized ServiceResp<SPresaleVO> update(SPresaleVO presale) {
        SPresaleVO stored = get(presale.getId());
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
        save(stored);
        return ServiceResp.newInstanceSuccess(stored);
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
        return ServiceResp.newInstanceSuccess(jdbc.update("delete from op_presale where id = :id", Collections.singletonMap("id", id)) > 0);
    }

    @Override
    public synchronized SPresaleVO findById(Long id) {
        return get(id);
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
        for (SPresaleVO p : all()) {
            if (SPresaleVO.STATUS_ENABLE.equals(p.getPresaleStatus()) && p.getCloseTime() != null && p.getCloseTime().before(now)) {
                p.setPresaleStatus(SPresaleVO.STATUS_DISABLED);
                save(p);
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

    /** Sold and converted to warehouse stock. */
    @Override
    public synchronized Integer calPreConvertedQuantity(Long presaleId) {
        SPresaleVO p = get(presaleId);
        return p == null ? 0 : n(p.getConvertedQuantity());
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
                .stream().mapToInt(p -> n(p.getConvertedQuantity())).sum();
    }

    @Override
    public synchronized int calDeliveriedQuantity(Long presaleId) {
        SPresaleVO p = get(presaleId);
        return p == null ? 0 : n(p.getDeliveriedQuantity());
    }

    @Override
    public synchronized Integer calPreSaledQuantityByDB(Long presaleId) {
        SPresaleVO p = get(presaleId);
        return p == null ? 0 : n(p.getSaledQuantity());
    }

    /** Rows changed: 1, or 0 for an unknown presale. */
    @Override
    public synchronized int updateAllotedQuantity(long presaleId, int addNumber) {
        Map<String, Object> args = new HashMap<>();
        args.put("id", presaleId);
        args.put("quantity", addNumber);
        return jdbc.update("update op_presale set alloted_quantity = coalesce(alloted_quantity, 0) + :quantity where id = :id", args);
    }

    /** The presales are read from op_presale on every call, so there is no cache to refresh. */
    @Override
    public void refreshPresaleCache(List<Long> presaleIds) {
    }

    /** The presale settings (op_presale_install) of the channel type, or of every channel type when none is given. */
    @Override
    public List<SPresaleInstallVO> findOpPresaleInstallByParams(SPresaleInstallQueryDTO cond) {
        return jdbc.query("select id, channel_type, need_verify from op_presale_install"
                + " where :channelType is null or channel_type = :channelType order by id",
                new BeanPropertySqlParameterSource(cond), BeanPropertyRowMapper.newInstance(SPresaleInstallVO.class));
    }

    @Override
    public SStockOccupyRecordVO findPresaleOccupyByReferenceCode(String referenceCode) {
        return stockService.getOccupyRecordsByReferenceCodes(Collections.singletonList(referenceCode)).stream()
                .filter(o -> SStockOperationTypeEnum.PRESALE.getCode().equals(o.getOperationType())).findFirst().orElse(null);
    }
}
