package com.ixdeto.stock.service;

import com.ixdeto.common.PageCond;
import com.ixdeto.common.PageQueryResp;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.stock.dto.SSkuStockQueryDTO;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.dto.SStockPrepareQuantityChangeDTO;
import com.ixdeto.stock.dto.SStockRecordConditionDTO;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.stock.vo.SOccupyAfterReleaseResultVO;
import com.ixdeto.stock.vo.SOccupyResultVO;
import com.ixdeto.stock.vo.SReleaseResultVO;
import com.ixdeto.stock.vo.SSkuStockQuantityVO;
import com.ixdeto.stock.vo.SSkuStockVO;
import com.ixdeto.stock.vo.SStockOccupyRecordVO;
import com.ixdeto.stock.vo.SStockRecordVO;

import java.util.List;
import java.util.Map;

/** Stand-in for the shop's stock system: the stock of each sku per warehouse, its movements and its occupations. */
public interface SStockService {

    ServiceResp<SStockRecordVO> record(SStockRecordVO record);

    ServiceResp<List<SStockRecordVO>> batchRecord(List<SStockRecordVO> records);

    ServiceResp<SOccupyResultVO> occupy(SStockOccupyDTO occupy);

    ServiceResp<List<SOccupyResultVO>> occupy(List<SStockOccupyDTO> occupies);

    ServiceResp<SReleaseResultVO> release(SStockReleaseDTO release);

    ServiceResp<List<SReleaseResultVO>> release(List<SStockReleaseDTO> releases);

    ServiceResp<SReleaseResultVO> releaseById(Long id);

    ServiceResp<Boolean> rollbackRelease(ServiceResp<List<SReleaseResultVO>> released);

    ServiceResp<SOccupyAfterReleaseResultVO> occupyAfterRelease(List<SStockOccupyDTO> occupies, List<SStockReleaseDTO> releases);

    ServiceResp<Boolean> updateOccupyType(String referenceCode, Integer occupyType);

    ServiceResp<Boolean> updateReferenceCode(String oldReferenceCode, String newReferenceCode);

    ServiceResp<SStockPrepareQuantityChangeDTO> incrementPreparedQuantity(SStockPrepareQuantityChangeDTO change);

    SStockOccupyRecordVO getOccupyRecordsByReferenceCode(String referenceCode);

    List<SStockOccupyRecordVO> getOccupyRecordsByReferenceCodes(List<String> referenceCodes);

    List<SStockOccupyRecordVO> getOccupyRecordsByReferenceCodeLike(String referenceCode);

    SSkuStockVO getSkuStock(String skuCode, String warehouseCode);

    List<SSkuStockVO> getSkuStocks(List<SSkuStockQueryDTO> queries);

    Map<String, SSkuStockVO> getSkuStocks(List<String> skuCodes, String warehouseCode);

    Map<String, Map<String, SSkuStockVO>> getSkuStocks(List<String> skuCodes, List<String> warehouseCodes);

    Map<String, SSkuStockVO> getSkuStocksInAllWarehouses(String skuCode);

    PageQueryResp<SSkuStockVO> getAllSkuStocksInWarehouse(String warehouseCode, PageCond page);

    Map<String, SSkuStockQuantityVO> getSkuRealStocks(List<String> skuCodes, String warehouseCode);

    Map<String, SSkuStockQuantityVO> getSkuOccupyStocks(List<String> skuCodes, String warehouseCode);

    Map<String, SSkuStockQuantityVO> getSkuOccupyStocksInAllWarehouses(String skuCode);

    List<SStockRecordVO> findStockRecordByCond(SStockRecordConditionDTO cond);

    List<SStockOccupyRecordVO> findStockRecordInvOccupyByCond(SStockOccupyDTO cond);

    List<SStockOccupyRecordVO> findStockRecordInvRcdWillInByCond(SStockOccupyDTO cond);

    SStockOccupyRecordVO findCountStockRecordInvRcdWillInByCond(SStockOccupyDTO cond);
}
