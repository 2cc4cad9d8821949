package com.ixdeto.stock.service;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.stock.dto.SPresaleInstallQueryDTO;
import com.ixdeto.stock.dto.SStockPresaleQueryDTO;
import com.ixdeto.stock.vo.SPresaleInstallVO;
import com.ixdeto.stock.vo.SPresaleVO;
import com.ixdeto.stock.vo.SStockOccupyRecordVO;

import java.util.Date;
import java.util.List;
import java.util.Map;

/** Stand-in for the shop's stock system: presales, quantities of a sku sold before they are in stock. */
public interface SPresaleService {

    ServiceResp<SPresaleVO> create(SPresaleVO presale);

    ServiceResp<List<SPresaleVO>> create(List<SPresaleVO> presales);

    ServiceResp<SPresaleVO> update(SPresaleVO presale);

    ServiceResp<List<SPresaleVO>> update(List<SPresaleVO> presales);

    ServiceResp<Boolean> deleteById(Long id);

    SPresaleVO findById(Long id);

    List<SPresaleVO> findPreSalesByChannelTypesAndIds(List<Integer> channelTypes, List<Long> ids);

    List<SPresaleVO> findByCond(SStockPresaleQueryDTO cond);

    List<SPresaleVO> findByCondOrderByCreateTimeDesc(SStockPresaleQueryDTO cond);

    List<SPresaleVO> findByCondForCorn(SStockPresaleQueryDTO cond);

    List<SPresaleVO> findByCond(List<String> skuCodes, Date planedDeliveryDateFrom);

    List<SPresaleVO> findUnfinishedAllotPreSale(List<String> skuCodes);

    List<SPresaleVO> findWaitAuditPreSales();

    List<SPresaleVO> findToConvergence();

    List<SPresaleVO> findPreSaleInfoOnLine();

    List<SPresaleVO> findPreSaleInfoLine();

    List<SPresaleVO> calAvaliableQuantityAndSaledQuantity();

    List<Long> findWaitConvertPresaleId();

    List<Long> findWaitAllotPresaleId();

    List<Long> closeOutDatePresale();

    SPresaleVO findCanUseQttBySkuCode(String skuCode, Integer channelType);

    SPresaleVO findAvaliableBySkuCode(String skuCode, Integer channelType);

    SPresaleVO findAvaliableBySkuCode(String skuCode, Boolean isOffline);

    Map<String, SPresaleVO> findAvaliableBySkuCodes(List<String> skuCodes, Boolean isOffline);

    Map<Long, Date> findPlanedDeliveryDateBySpvIds(List<Long> spvIds);

    Integer calPreConvertedQuantity(Long presaleId);

    Integer calTotalPreSaledQuantity(String skuCode);

    Integer calTotalPreConvertedQuantity(String skuCode, Integer channelType);

    int calDeliveriedQuantity(Long presaleId);

    Integer calPreSaledQuantityByDB(Long presaleId);

    int updateAllotedQuantity(long presaleId, int addNumber);

    void refreshPresaleCache(List<Long> presaleIds);

    List<SPresaleInstallVO> findOpPresaleInstallByParams(SPresaleInstallQueryDTO cond);

    SStockOccupyRecordVO findPresaleOccupyByReferenceCode(String referenceCode);
}
