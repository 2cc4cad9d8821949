/*
 * Connects the warehouse module to the stock service. It turns warehouse-side ledger records,
 * occupations and releases into stock DTOs, sends them on, and turns each failed ServiceResp into
 * a WarehouseException, so the surrounding @Transactional methods end with a rollback. Query
 * methods combine stock-service quantities with will-in and allot will-in quantities from
 * WhCommandMapper, warehouse names from WhWarehouseMapper or WhInfoService, and SKU names from
 * McPcsSkuService, keyed by warehouse code or SKU code. Composite flows run in a fixed order: JIT
 * package-SKU references are finished, or deleted and recreated, before stock is occupied, and
 * interest or campaign holds are released before the same quantities are occupied again. Warehouse
 * stock is read in pages of PAGE_NUM rows and SKU names in chunks of 500.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.google.common.collect.Lists;
import com.ixdeto.commdata.service.ChannelQueryService;
import com.ixdeto.commdata.vo.ChannelWarehouseVO;
import com.ixdeto.common.PageCond;
import com.ixdeto.common.PageQueryResp;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.pegasus.merchandise.service.McOpChannelService;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuService;
import com.ixdeto.pegasus.merchandise.vo.OpChannelVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuDTO;
import com.ixdeto.pegasus.service.warehouse.cond.WhInvRcdCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWarehouseCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhCommandMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhInvRcdExtendMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhInvRcdMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWarehouseMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhInvOccupy;
import com.ixdeto.pegasus.service.warehouse.model.WhInvRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhInvRcdExtend;
import com.ixdeto.pegasus.service.warehouse.model.WhInvRcdExtendExample;
import com.ixdeto.pegasus.service.warehouse.model.WhWarehouse;
import com.ixdeto.pegasus.service.warehouse.service.WhInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhInvService;
import com.ixdeto.pegasus.service.warehouse.service.WhJitPackageSkuReferenceService;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvQttVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvRcdVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhJitPackageSkuReferenceVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhReleaseOccupationVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhSkuInvQttVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseInvQttVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseSkuInvVO;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.pegasus.util.comm.DateUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.comm.NullUtil;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.dto.SStockRecordConditionDTO;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.stock.enums.SStockInOutTypeEnum;
import com.ixdeto.stock.enums.SStockOccupyTypeEnum;
import com.ixdeto.stock.enums.SStockOperationTypeEnum;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SOccupyResultVO;
import com.ixdeto.stock.vo.SReleaseResultVO;
import com.ixdeto.stock.vo.SSkuStockQuantityVO;
import com.ixdeto.stock.vo.SSkuStockVO;
import com.ixdeto.stock.vo.SStockOccupyRecordVO;
import com.ixdeto.stock.vo.SStockRecordVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("whInvService")
public class WhInvServiceImpl implements WhInvService {

    private final Logger log = LoggerFactory.getLogger(WhInvServiceImpl.class);

    /**
     * Supplies the will-in and allot will-in quantities, looked up per SKU or per warehouse. These
     * quantities are kept apart from the real and occupied stock that comes from sStockService.
     */
    @Autowired
    private WhCommandMapper           whCommandMapper;

    /**
     * Looks up warehouses by code for display names, by physical warehouse code in
     * findSkuInvQttByPhysicalWarehouseCode, and by an empty condition in calCanUseQtt.
     */
    @Autowired
    private WhWarehouseMapper         whWarehouseMapper;

    /**
     * Used only by findWhInvRcdExtendListByIdList.
     */
    @Autowired
    private WhInvRcdExtendMapper      whInvRcdExtendMapper;

    @Autowired
    private WhJitPackageSkuReferenceService whJitPackageSkuReferenceService;

    /**
     * Every ledger record, occupation, release and stock quantity query goes through this service.
     * Its ServiceResp success flag decides whether a WarehouseException is thrown.
     */
    @Autowired
    private SStockService             sStockService;

    /**
     * Used only in findInvQttBySkuCode_IPOS, to list the IPOS channels and their for-sales
     * warehouses.
     */
    @Autowired
    private McOpChannelService        mcOpChannelService;

    /**
     * Resolves SKU codes to PcsSkuDTO name data. getSkuNameMapBySkuCodes calls it at most 500
     * codes at a time.
     */
    @Autowired
    private McPcsSkuService           mcPcsSkuService;

    /**
     * Used by findQttBySkuCode, which reads physical quantity from the local ledger table instead
     * of the stock service.
     */
    @Autowired
    private WhInvRcdMapper            whInvRcdMapper;

    @Autowired
    private ChannelQueryService       channelQueryService;

    /**
     * Backs getWarehouseMap, which turns a list of warehouse codes into warehouse objects keyed by
     * code.
     */
    @Autowired
    private WhInfoService    whInfoService;

    /**
     * Page size for getSkuStockInAllWarehouses. A page shorter than this ends paging. For example,
     * 1,200 rows come back as pages of 500, 500 and 200, so three calls are made; exactly 1,000
     * rows take a third call that returns 0 rows before the loop stops.
     */
    private static final int PAGE_NUM   = 500;


    /**
     * @desc 记录库存变化的台账
     * @param whInvRcd
     * @return
     */
    @Override
    @Transactional
    public Boolean record(WhInvRcd whInvRcd) {
        // Spring BeanUtils copies only properties whose getter type can be assigned to the setter
        // type. Fields whose types differ between the two classes must therefore be set by hand
        // below.
        SStockRecordVO sStockRecordVO = new SStockRecordVO();
        BeanUtils.copyProperties(whInvRcd, sStockRecordVO);

        if (NullUtil.isNotNull(whInvRcd.getTakeStockRcdId())) {
            sStockRecordVO.setTakeStockRcdId(whInvRcd.getTakeStockRcdId());
        }

        // The warehouse side holds the submitting user as a wider number than the stock record. It
        // is narrowed with intValue() and widened again with longValue() in getInvRcdByCond.
        if (NullUtil.isNotNull(whInvRcd.getSubmitUserId())) {
            sStockRecordVO.setSubmitUserId(whInvRcd.getSubmitUserId().intValue());
        }

        List<SStockRecordVO> rollbackRecordList = new ArrayList<>();

        // If the call fails, the stock service's own code and message are carried into the
        // exception. Leaving this @Transactional method by an unchecked exception rolls the local
        // transaction back.
        ServiceResp<SStockRecordVO> serviceResp = sStockService.record(sStockRecordVO);

        if (!serviceResp.isSuccess()) {
            throw new WarehouseException(serviceResp.getRespCode(), serviceResp.getRespMsg());
        }

        // The stock-side record returned by the service is attached to the caller's WhInvRcd as a
        // one-element rollback list. Whoever holds that object can read back what was written.
        rollbackRecordList.add(serviceResp.getBean());

        whInvRcd.setRollbackRecordList(rollbackRecordList);

        // Failure has already thrown above, so this value is true whenever the method returns.
        return serviceResp.isSuccess();
    }

    /**
     * @desc 批量记录库存变化的台账
     * @param whInvRcdList
     * @return
     */
    @Override
    public Boolean batchRecord(List<WhInvRcd> whInvRcdList) {
        // Each record is converted the same way as in convertWhInv2DTO. The whole list then goes
        // to the stock service in one batch call. This method is not @Transactional and does not
        // return early on an empty list, unlike batchRecords. It returns true on success and
        // throws with the service's code and message otherwise.
        List<SStockRecordVO> sStockRecordVOArrayList = Lists.newArrayList();
        for (WhInvRcd whInvRcd : whInvRcdList) {
            SStockRecordVO sStockRecordVO = new SStockRecordVO();
            BeanUtils.copyProperties(whInvRcd, sStockRecordVO);

            if (NullUtil.isNotNull(whInvRcd.getTakeStockRcdId())) {
                sStockRecordVO.setTakeStockRcdId(whInvRcd.getTakeStockRcdId());
            }

            if (NullUtil.isNotNull(whInvRcd.getSubmitUserId())) {
                sStockRecordVO.setSubmitUserId(whInvRcd.getSubmitUserId().intValue());
            }
            sStockRecordVOArrayList.add(sStockRecordVO);
        }
        List<SStockRecordVO> rollbackRecordList = new ArrayList<>();
        ServiceResp<List<SStockRecordVO>> serviceResp = sStockService.batchRecord(sStockRecordVOArrayList);
        if (serviceResp.isSuccess()) {
            rollbackRecordList.addAll(serviceResp.getBean());
            return serviceResp.isSuccess();
        }
        throw new WarehouseException(serviceResp.getRespCode(), serviceResp.getRespMsg());
    }

    /**
     * @desc 占用库存
     * @param whInvOccupy
     * @return
     */
    @Override
    @Transactional
    public Long occupy(WhInvOccupy whInvOccupy) {
        // Converts the single occupation, which stamps the current time and maps the occupy type
        // code to its enum. It then returns the id of the occupation record the stock service
        // created. A failed response throws before the result bean is read.
        ServiceResp<SOccupyResultVO> resp = sStockService.occupy(convertWhInvOccupy2DTO(whInvOccupy));
        if (!resp.isSuccess()) {
            throw new WarehouseException(resp.getRespCode(), resp.getRespMsg());
        }
        SOccupyResultVO resultVO = resp.getBean();
        return resultVO.getId();
    }

    /**
     * @desc 批量记录库存变化追踪
     */
    @Override
    @Transactional
    public boolean batchRecords(List<WhInvRcd> whInvRcdList) {
        // An empty list returns true without calling the stock service.
        if (EmptyUtil.isEmpty(whInvRcdList)) {
            return true;
        }
        List<SStockRecordVO> rollbackRecordList = new ArrayList<>();
        List<SStockRecordVO> stockRcdList = new ArrayList<>();

        for (WhInvRcd invRcd : whInvRcdList) {
            stockRcdList.add(this.convertWhInv2DTO(invRcd));
        }
        // All records go to the stock service in one call, so the service sees the batch as a
        // whole rather than item by item. On failure the code and message are rethrown as a
        // WarehouseException.
        ServiceResp<List<SStockRecordVO>> serviceResp = sStockService.batchRecord(stockRcdList);
        if (serviceResp.isSuccess()) {
            rollbackRecordList.addAll(serviceResp.getBean());
            return true;
        }

        throw new WarehouseException(serviceResp.getRespCode(), serviceResp.getRespMsg());
    }

    /**
     * 把WhInvRcd 对象转换成录库存台帐的 Dto 对象
     * 
     * @param whInvRcd
     * @return
     */
    private SStockRecordVO convertWhInv2DTO(WhInvRcd whInvRcd) {
        // Shared per-record conversion, used by batchRecords and by the public list overload of
        // convertWhInv2DTO. takeStockRcdId and submitUserId are copied only when present, and the
        // user id is narrowed to int.
        SStockRecordVO sStockRecordVO = new SStockRecordVO();
        BeanUtils.copyProperties(whInvRcd, sStockRecordVO);

        if (NullUtil.isNotNull(whInvRcd.getTakeStockRcdId())) {
            sStockRecordVO.setTakeStockRcdId(whInvRcd.getTakeStockRcdId());
        }

        if (NullUtil.isNotNull(whInvRcd.getSubmitUserId())) {
            sStockRecordVO.setSubmitUserId(whInvRcd.getSubmitUserId().intValue());
        }

        return sStockRecordVO;
    }

    /**
     * @desc 批量占用库存
     */
    @Override
    @Transactional
    public List<Long> occupy(List<WhInvOccupy> whInvOccupyList) {
        // Returns the occupation ids in the order the stock service lists its results. An empty or
        // missing result list gives an empty list, not an exception.
        List<Long> result = new ArrayList<Long>();
        ServiceResp<List<SOccupyResultVO>> serviceResp = sStockService.occupy(convertWhInvOccupy2DTO(whInvOccupyList));
        if (!serviceResp.isSuccess()) {
            throw new WarehouseException(serviceResp.getRespCode(), serviceResp.getRespMsg());
        }
        List<SOccupyResultVO> occupyResultVOs = serviceResp.getBean();
        if (EmptyUtil.isNotEmpty(occupyResultVOs)) {
            for (SOccupyResultVO occupyResultVO : occupyResultVOs) {
                result.add(occupyResultVO.getId());
            }
        }
        return result;
    }

    /**
     * 批量占用库存，noNeedCheckStock为true时不校验库存
     *
     * @param whInvOccupyList
     * @return
     */
    @Override
    public List<Long> occupyAndNoNeedCheckStock(List<WhInvOccupy> whInvOccupyList, boolean noNeedCheckStock) {
        // Not @Transactional. The flag is inverted onto every DTO. For example,
        // noNeedCheckStock=true sets needToCheckStock=false, so the stock service is asked to
        // occupy without checking available stock. Apart from that, the flow matches the batch
        // occupy: one stock call, throw on failure, and collect ids in result order.
        List<Long> result = new ArrayList<Long>();
        List<SStockOccupyDTO> stockOccupyDTOs = convertWhInvOccupy2DTO(whInvOccupyList);
        for (SStockOccupyDTO occupyDTO : stockOccupyDTOs) {
            occupyDTO.setNeedToCheckStock(!noNeedCheckStock);
        }
        ServiceResp<List<SOccupyResultVO>> serviceResp = sStockService.occupy(stockOccupyDTOs);
        if (!serviceResp.isSuccess()) {
            throw new WarehouseException(serviceResp.getRespCode(), serviceResp.getRespMsg());
        }
        List<SOccupyResultVO> occupyResultVOs = serviceResp.getBean();
        if (EmptyUtil.isNotEmpty(occupyResultVOs)) {
            for (SOccupyResultVO occupyResultVO : occupyResultVOs) {
                result.add(occupyResultVO.getId());
            }
        }
        return result;
    }

    @Override
    @Transactional
    public List<Long> occupy(List<WhInvOccupy> whInvOccupyList,
            List<WhJitPackageSkuReferenceVO> whJitPackageSkuReferenceVOList) {
        // The package-SKU references are written before the stock occupation. If occupy throws,
        // the exception leaves this @Transactional method after the references were requested. An
        // empty or null reference list skips the reference step entirely.
        this.createWhJitPackageSkuReference(whJitPackageSkuReferenceVOList);
        return this.occupy(whInvOccupyList);
    }

    @Override
    @Transactional
    public List<Long> occupy(List<WhInvOccupy> whInvOccupyList,
            List<WhJitPackageSkuReferenceVO> whJitPackageSkuReferenceVOList, String allotCode) {
        //先把JIT调拨单对应For Sales的占用中的包裹完成
        whJitPackageSkuReferenceService.finishByReferenceCode(allotCode);
        //再生成JIT预约包裹对应的skuCode和包裹的对应关系
        return this.occupy(whInvOccupyList, whJitPackageSkuReferenceVOList);
    }

    /**
     * Calls the reference service only when there is something to create, so empty lists never
     * reach it.
     */
    private void createWhJitPackageSkuReference(List<WhJitPackageSkuReferenceVO> whJitPackageSkuReferenceVOList) {
        if (EmptyUtil.isNotEmpty(whJitPackageSkuReferenceVOList)) {
            whJitPackageSkuReferenceService.createWhJitPackageSkuReference(whJitPackageSkuReferenceVOList);
        }
    }

    private static List<String> lockSkuCodes() {
        List<String> skuCodes = new ArrayList<>();
        skuCodes.add("781161392");
        skuCodes.add("605161182");
        skuCodes.add("692160022");
        return skuCodes;
    }


    @Override
    @Transactional
    public Map<String, List<Long>> interestOccupy(Map<String, List<WhInvOccupy>> params) {
        // For each interest id with a non-empty list, each SKU's quantity is first released from
        // that interest's hold and then occupied as a normal occupation. For example, {"I1": [skuA
        // x3]} releases 3 of skuA held under I1, occupies 3, and maps "I1" to the new id list. Ids
        // with empty lists are skipped and do not appear in the result.
        Map<String, List<Long>> result = new HashMap<String, List<Long>>();

        Set<String> interestIds = params.keySet();
        if (CollectionUtils.isNotEmpty(interestIds)) {
            for (String interestId : interestIds) {
                List<WhInvOccupy> whInvOccupies = params.get(interestId);
                if (CollectionUtils.isNotEmpty(whInvOccupies)) {
                    //释放利益点占用库存
                    for (WhInvOccupy whInvOccupy : whInvOccupies) {
                        String skuCode = whInvOccupy.getSkuCode();
                        Integer quantity = whInvOccupy.getQuantity();

                        // releaseInterestOccupy throws on a failed release with the service's own
                        // code and message. Any failure therefore stops the whole map at this
                        // item.
                        Boolean releaseResult = releaseInterestOccupy(interestId, skuCode, quantity);
                        if (!releaseResult) {
                            throw new WarehouseException("库存不足");
                        }
                    }

                    // The occupation is made only after every item of this interest id has been
                    // released. The freed quantity is then available when the stock service checks
                    // it.
                    List<Long> occupyIds = occupy(whInvOccupies);
                    result.put(interestId, occupyIds);
                }
            }
        }

        return result;
    }


    @Override
    @Transactional
    public Map<String, List<Long>> campaignOccupy(Map<String, List<WhInvOccupy>> params) {
        // Same flow as interestOccupy, but keyed by campaign code. releaseCampaignOccupy sends the
        // campaign code as the business code, whereas the interest id is sent as the reference
        // code. The result maps each campaign code with a non-empty list to its new occupation
        // ids.
        Map<String, List<Long>> result = new HashMap<String, List<Long>>();

        Set<String> campaignCodes = params.keySet();
        if (CollectionUtils.isNotEmpty(campaignCodes)) {
            for (String campaignCode : campaignCodes) {
                List<WhInvOccupy> whInvOccupies = params.get(campaignCode);
                if (CollectionUtils.isNotEmpty(whInvOccupies)) {
                    //释放活动占用库存
                    for (WhInvOccupy whInvOccupy : whInvOccupies) {
                        String skuCode = whInvOccupy.getSkuCode();
                        Integer quantity = whInvOccupy.getQuantity();
                        Boolean releaseResult = releaseCampaignOccupy(campaignCode, skuCode, quantity);
                        if (!releaseResult) {
                            throw new WarehouseException("库存不足");
                        }
                    }
                    List<Long> occupyIds = occupy(whInvOccupies);
                    result.put(campaignCode, occupyIds);
                }
            }
        }

        return result;
    }


    @Override
    @Transactional
    public List<Long> occupyAfterRelease(List<WhInvOccupy> whInvOccupyList,
            List<WhReleaseOccupationVO> whReleaseOccupationVOList) {
        // Releases the listed occupations first, using the batch converter (DEFAULT operation,
        // backToPrepared false), so the freed stock can be occupied again in the next step.
        ServiceResp<List<SReleaseResultVO>> serviceResp = sStockService
                .release(convertWhRelease2DTO(whReleaseOccupationVOList));
        if (!serviceResp.isSuccess()) {
            throw new WarehouseException(serviceResp.getRespCode(), serviceResp.getRespMsg());
        }
        // The release has already been applied by the stock service. If the occupation throws
        // anything, the release is undone explicitly with rollbackRelease and the original
        // exception is rethrown. Rolling back the local transaction alone would leave the remote
        // release in place.
        try {
            List<Long> result = this.occupy(whInvOccupyList);
            return result;
        } catch (Exception e) {
            log.info("调用释放库存回滚接口");
            this.sStockService.rollbackRelease(serviceResp);
            throw e;
        }
    }

    @Override
    @Transactional
    public List<Long> occupyAfterRelease(List<WhInvOccupy> whInvOccupyList,
            List<WhReleaseOccupationVO> whReleaseOccupationVOList, String referenceCode,
            List<WhJitPackageSkuReferenceVO> whJitPackageSkuReferenceVOList) {
        // Old references for referenceCode are deleted before the new ones are created. Any new
        // reference carrying the same code is therefore not removed by the delete. The release and
        // occupy then follow, with the rollbackRelease safeguard.
        this.whJitPackageSkuReferenceService.deleteByReferenceCode(referenceCode);
        this.createWhJitPackageSkuReference(whJitPackageSkuReferenceVOList);
        return this.occupyAfterRelease(whInvOccupyList, whReleaseOccupationVOList);
    }

    @Override
    @Transactional
    public void releaseJitPackageOccupy(String packageCode) {
        // Releases by package code with the JIT operation type. No occupy type or reference code
        // is set here.
        SStockReleaseDTO stockReleaseDTO = new SStockReleaseDTO();
        stockReleaseDTO.setPackageCode(packageCode);
        stockReleaseDTO.setOperationType(SStockOperationTypeEnum.JIT);
        ServiceResp<SReleaseResultVO> serviceResp = sStockService.release(stockReleaseDTO);
        if (serviceResp.isFailure()) {
            throw new WarehouseException(serviceResp.getRespCode(), serviceResp.getRespMsg());
        }
    }

    /**
     * @desc 根据id释放占用
     * @param id
     */
    @Override
    @Transactional
    public void releaseOccupationById(Long id) {
        // Releases exactly one occupation record by its id. A failure throws with the stock
        // service's code and message.
        ServiceResp<SReleaseResultVO> serviceResp = sStockService.releaseById(id);
        if (!serviceResp.isSuccess()) {
            throw new WarehouseException(serviceResp.getRespCode(), serviceResp.getRespMsg());
        }
    }

    /**
     * @desc 根据条件释放占用
     * @param whReleaseOccupationVO
     */
    @Override
    @Transactional
    public void releaseOccupation(WhReleaseOccupationVO whReleaseOccupationVO) {
        // Uses the private single-item converter. Unlike the list converter, it does not set
        // backToPrepared, so that field keeps whatever value the copied properties or the DTO
        // default give it.
        ServiceResp<SReleaseResultVO> serviceResp = sStockService
                .release(convertWhRelease2DTO(whReleaseOccupationVO));
        if (!serviceResp.isSuccess()) {
            throw new WarehouseException(serviceResp.getRespCode(), serviceResp.getRespMsg());
        }
    }

    /**
     * @desc 批量释放占用
     * @param whReleaseOccupationVOList
     */
    @Override
    @Transactional
    public void releaseOccupation(List<WhReleaseOccupationVO> whReleaseOccupationVOList) {
        ServiceResp<List<SReleaseResultVO>> serviceResp = sStockService
                .release(convertWhRelease2DTO(whReleaseOccupationVOList));
        if (!serviceResp.isSuccess()) {
            throw new WarehouseException(serviceResp.getRespCode(), serviceResp.getRespMsg());
        }
    }

    @Override
    @Transactional
    public void releaseOccupation(List<WhReleaseOccupationVO> whReleaseOccupationVOList,
            List<WhJitPackageSkuReferenceVO> whJitPackageSkuReferenceVOList) {
        // Reference codes are deduplicated before finishing. For example, three references with
        // codes A, A and B lead to two finishByReferenceCode calls. All of this happens before any
        // stock is released.
        if (EmptyUtil.isNotEmpty(whJitPackageSkuReferenceVOList)) {
            Set<String> referenceCodes = new HashSet<>();
            for (WhJitPackageSkuReferenceVO referenceVO : whJitPackageSkuReferenceVOList) {
                referenceCodes.add(referenceVO.getReferenceCode());
            }
            for (String referenceCode : referenceCodes) {
                whJitPackageSkuReferenceService.finishByReferenceCode(referenceCode);
            }
        }
        this.releaseOccupation(whReleaseOccupationVOList);
    }

    /**
     * @desc 根据多个referenceCode获取占用记录
     * @param referenceCodes
     * @return
     */
    @Override
    public List<WhInvOccupy> getWhInvOccupy(List<String> referenceCodes) {
        // Looks up occupation records for all the given reference codes in one call and copies
        // each into a WhInvOccupy by property name.
        return BeanUtil.buildListFrom(sStockService.getOccupyRecordsByReferenceCodes(referenceCodes), WhInvOccupy.class);
    }

    /**
     * @desc 查询所有仓库中某个sku库存数量
     * @param skuCode
     * @return
     */
    @Override
    public List<WhWarehouseInvQttVO> findInvQttBySkuCode(String skuCode) {
        // The stock service returns a map keyed by warehouse code. Only the value's properties are
        // copied, so the warehouse code in each row comes from the stock VO itself, not from the
        // map key.
        Map<String, SSkuStockVO> whStockMap = sStockService.getSkuStocksInAllWarehouses(skuCode);
        List<WhWarehouseInvQttVO> whWarehouseInvQttVOs = new ArrayList<>();
        for (Map.Entry<String, SSkuStockVO> entry : whStockMap.entrySet()) {
            WhWarehouseInvQttVO whWarehouseInvQttVO = new WhWarehouseInvQttVO();
            BeanUtils.copyProperties(entry.getValue(), whWarehouseInvQttVO);
            whWarehouseInvQttVOs.add(whWarehouseInvQttVO);
        }
        return whWarehouseInvQttVOs;
    }

    /**
     * @desc 查询所有仓库中某个sku即将入库数量
     * @param skuCode
     * @return
     */
    @Override
    public List<WhWarehouseInvQttVO> findWillInQttBySkuCode(String skuCode) {
        // Will-in quantities per warehouse for one SKU, straight from the command mapper.
        // findCanUseQttBySkuCode uses the findNewWillInQttBySkuCode variant instead.
        return whCommandMapper.findWillInQttBySkuCode(skuCode);
    }

    @Override
    public List<WhWarehouseInvQttVO> findNewWillInQttBySkuCode(String skuCode) {
        return whCommandMapper.findNewWillInQttBySkuCode(skuCode);
    }

    /**
     * @desc 查询某个仓库中某个sku库存数量
     * @param skuCode
     * @return
     */
    @Override
    public int findInvQttBySkuCodeAndWarehouseCode(String skuCode, String warehouseCode) {
        // Asks for the real stock of a single SKU by wrapping it in a one-element list. An empty
        // answer map gives 0.
        List<String> skuCodeList = new ArrayList<String>();
        skuCodeList.add(skuCode);
        Map<String, SSkuStockQuantityVO> map = sStockService.getSkuRealStocks(skuCodeList, warehouseCode);
        if (EmptyUtil.isEmpty(map)) {
            return 0;
        }
        return map.get(skuCode).getQuantity();
    }

    /**
     * 查询sku所有仓库的物理库存
     * 
     * @param skuCode
     * @return
     */
    @Override
    public int findQttBySkuCode(String skuCode) {
        // The map key "skuCode" is the parameter name the mapper statement reads. This total comes
        // from the local ledger table, across all warehouses.
        Map<String, String> params = new HashMap<String, String>();
        params.put("skuCode", skuCode);
        return whInvRcdMapper.findQttBySkuCode(params);
    }

    @Override
    public List<WhSkuInvQttVO> findInvQttBySkuCodesAndWarehouseCode(List<String> skuCodes, String warehouseCode) {
        // One row per entry the stock service returns. SKUs it has no entry for are simply absent
        // from the result list.
        Map<String, SSkuStockQuantityVO> map = sStockService.getSkuRealStocks(skuCodes, warehouseCode);
        List<WhSkuInvQttVO> resultList = new ArrayList<WhSkuInvQttVO>();

        for (Map.Entry<String, SSkuStockQuantityVO> entry : map.entrySet()) {
            resultList.add(BeanUtil.buildFrom(entry.getValue(), WhSkuInvQttVO.class));
        }
        return resultList;
    }

    /**
     * @desc 查询指定仓库所有sku以及可售库存
     * @param warehouseCode
     * @return
     */
    @Override
    public List<WhSkuInvQttVO> findSkuInvQttByWarehouseCode(String warehouseCode) {
        // Pages through every SKU stock row in the warehouse and resolves all their names in
        // chunks of 500. The warehouse itself is looked up once, outside the loop. Each row
        // reports the real quantity. The name is "" when the SKU has no PcsSkuDTO, and the
        // warehouse name is "" when the warehouse code is unknown.
        List<SSkuStockVO> skuStockVOList = getSkuStockInAllWarehouses(warehouseCode);
        Map<String, PcsSkuDTO> skuNameMap = getSkuNameMap(skuStockVOList);

        List<WhSkuInvQttVO> whSkuInvQttVOList = new ArrayList<>();

        if (skuStockVOList != null) {
            WhWarehouse whWarehouse = whWarehouseMapper.findWarehouseByCode(warehouseCode);

            for (SSkuStockVO sSkuStockVO : skuStockVOList) {
                WhSkuInvQttVO whSkuInvQttVO = new WhSkuInvQttVO();
                whSkuInvQttVO.setSkuCode(sSkuStockVO.getSkuCode());
                whSkuInvQttVO.setWarehouseName(whWarehouse != null ? whWarehouse.getName() : "");
                whSkuInvQttVO.setQuantity(sSkuStockVO.getRealQuantity());
                PcsSkuDTO pcsSkuDTO = skuNameMap.get(sSkuStockVO.getSkuCode());
                if (pcsSkuDTO == null) {
                    System.out.print(11);
                }
                whSkuInvQttVO.setNameCn(pcsSkuDTO == null ? "" : pcsSkuDTO.getNameCn());
                whSkuInvQttVOList.add(whSkuInvQttVO);
            }
        }

        return whSkuInvQttVOList;
    }

    /**
     * @desc 查询物理仓下所有仓库的sku库存
     * @param physicalWarehouseCode
     * @return
     */
    @Override
    public List<WhSkuInvQttVO> findSkuInvQttByPhysicalWarehouseCode(String physicalWarehouseCode) {
        // Finds every warehouse under the physical warehouse, with both filters left null. It then
        // concatenates the per-warehouse lists, so a SKU stocked in two of those warehouses
        // appears as two rows.
        List<WhWarehouse> whWarehouseList = whWarehouseMapper.findWarehouseByPhysicalCodeAndStatus(physicalWarehouseCode,
                null, null);
        List<WhSkuInvQttVO> whSkuInvQttVOList = new ArrayList<>();

        if (EmptyUtil.isNotEmpty(whWarehouseList)) {

            for (WhWarehouse whWarehouse : whWarehouseList) {
                whSkuInvQttVOList.addAll(findSkuInvQttByWarehouseCode(whWarehouse.getCode()));
            }
        }

        return whSkuInvQttVOList;
    }

    @Override
    public List<WhSkuInvQttVO> findSkuInvQttByWarehouseCodes(List<String> warehouseCodeList) {
        // Calls findSkuInvQttByWarehouseCode for each code in order and concatenates the results.
        // A code listed twice produces its rows twice.
        List<WhSkuInvQttVO> whSkuInvQttVOList = new ArrayList<>();

        if (EmptyUtil.isNotEmpty(warehouseCodeList)) {

            for (String warehouseCode : warehouseCodeList) {
                whSkuInvQttVOList.addAll(findSkuInvQttByWarehouseCode(warehouseCode));
            }
        }

        return whSkuInvQttVOList;
    }

    /**
     * @desc 查询某个仓库中占用库存中所有sku
     * @param warehouseCode
     * @return
     */
    @Override
    public List<WhSkuInvQttVO> findOccupyQttByWarehouseCode(String warehouseCode) {

        // Same paging as findSkuInvQttByWarehouseCode, but each row carries the occupied quantity
        // instead of the real one, and SKU names are not resolved.
        List<SSkuStockVO> skuStockVOList = getSkuStockInAllWarehouses(warehouseCode);

        List<WhSkuInvQttVO> whSkuInvQttVOList = new ArrayList<>();

        if (skuStockVOList != null) {
            WhWarehouse whWarehouse = whWarehouseMapper.findWarehouseByCode(warehouseCode);

            for (SSkuStockVO sSkuStockVO : skuStockVOList) {
                WhSkuInvQttVO whSkuInvQttVO = new WhSkuInvQttVO();
                whSkuInvQttVO.setSkuCode(sSkuStockVO.getSkuCode());
                whSkuInvQttVO.setWarehouseName(whWarehouse != null ? whWarehouse.getName() : "");
                whSkuInvQttVO.setQuantity(sSkuStockVO.getOccupyQuantity());
                whSkuInvQttVOList.add(whSkuInvQttVO);
            }
        }

        return whSkuInvQttVOList;
    }

    /**
     * @desc 查询某仓库中即将入库sku
     * @param warehouseCode
     * @return
     */
    @Override
    public List<WhSkuInvQttVO> findWillInQttByWarehouseCode(String warehouseCode) {
        return whCommandMapper.findWillInQttByWarehouseCode(warehouseCode);
    }

    /**
     * @desc 查询所有仓库中某个sku占用的数量
     * @param skuCode
     * @return
     */
    @Override
    public List<WhWarehouseInvQttVO> findOccupyQttBySkuCode(String skuCode) {
        // Occupied quantity of one SKU in every warehouse, one row per map entry. An empty map
        // returns an empty list.
        Map<String, SSkuStockQuantityVO> map = sStockService.getSkuOccupyStocksInAllWarehouses(skuCode);
        List<WhWarehouseInvQttVO> resultList = new ArrayList<WhWarehouseInvQttVO>();
        if (EmptyUtil.isEmpty(map)) {
            return resultList;
        }
        for (Map.Entry<String, SSkuStockQuantityVO> entry : map.entrySet()) {
            resultList.add(BeanUtil.buildFrom(entry.getValue(), WhWarehouseInvQttVO.class));
        }
        return resultList;
    }

    /**
     * @desc 查询某个仓库中某个sku占用的数量
     * @param skuCode
     * @param warehouseCode
     * @return
     */
    @Override
    public int findOccupyQttBySkuCodeAndWarehouseCode(String skuCode, String warehouseCode) {
        // Returns 0 both when the stock service returns nothing and when the SKU has no entry in
        // the returned map.
        List<String> skuCodeList = new ArrayList<>();
        skuCodeList.add(skuCode);
        Map<String, SSkuStockQuantityVO> map = sStockService.getSkuOccupyStocks(skuCodeList, warehouseCode);
        if (EmptyUtil.isEmpty(map)) {
            return 0;
        }
        SSkuStockQuantityVO skuStockQuantityVO = map.get(skuCode);
        return skuStockQuantityVO == null ? 0 : skuStockQuantityVO.getQuantity();
    }

    @Override
    public List<WhSkuInvQttVO> findOccupyQttBySkuCodesAndWarehouseCode(List<String> skuCodes, String warehouseCode) {
        // An empty SKU list returns an empty list without calling the stock service.
        if (EmptyUtil.isEmpty(skuCodes)) {
            return new ArrayList<>();
        }
        List<WhSkuInvQttVO> resultList = new ArrayList<>();
        Map<String, SSkuStockQuantityVO> map = sStockService.getSkuOccupyStocks(skuCodes, warehouseCode);
        if (EmptyUtil.isEmpty(map)) {
            return resultList;
        }
        for (Map.Entry<String, SSkuStockQuantityVO> entry : map.entrySet()) {
            resultList.add(BeanUtil.buildFrom(entry.getValue(), WhSkuInvQttVO.class));
        }
        return resultList;
    }

    /**
     * @desc 查询所有仓库某个sku可用数量
     * @param skuCode
     * @return
     */
    @Override
    public Map<String, WhInvVO> findCanUseQttBySkuCode(String skuCode) {
        // Builds a map from warehouse code to WhInvVO from three sources: stock rows, will-in rows
        // and allot will-in rows. A warehouse found only in the second or third source gets zero
        // record and occupy quantities and no canUseInv. For example, stock in W1 (real 10,
        // occupied 2, usable 8), will-in 5 in W2 and allot 3 in W1 give W1 {10, 2, 8, allot 3} and
        // W2 {0, 0, allot 0, will-in 5}.
        Map<String, WhInvVO> resultMap = new HashMap<>();
        Map<String, SSkuStockVO> map = sStockService.getSkuStocksInAllWarehouses(skuCode);
        List<WhSkuInvQttVO> quantityAllotWillIn = whCommandMapper.findAllotWillInQttBySkuCode(skuCode);

        if (EmptyUtil.isNotEmpty(map)) {
            for (Map.Entry<String, SSkuStockVO> entry : map.entrySet()) {
                resultMap.put(entry.getKey(), convertSkuStockVO2WhInvVO(entry.getValue()));
            }
        }

        List<WhWarehouseInvQttVO> quantityWillIn = findNewWillInQttBySkuCode(skuCode);

        for (WhWarehouseInvQttVO e : quantityWillIn) {
            String warehouseCode = e.getWarehouseCode();
            Integer quantity = e.getQuantity();
            WhInvVO whInvVO = resultMap.get(warehouseCode);

            if (whInvVO == null) {
                whInvVO = new WhInvVO();
                whInvVO.setSkuCode(skuCode);
                whInvVO.setWarehouseCode(warehouseCode);
                whInvVO.setQuantityInRcd(0);
                whInvVO.setQuantityInOccupy(0);
                whInvVO.setQuantityAllotWillIn(0);
                resultMap.put(warehouseCode, whInvVO);
            }

            // A null will-in quantity is stored as 0. Warehouses that come only from stock never
            // reach this loop, so their quantityWillIn stays unset.
            whInvVO.setQuantityWillIn(quantity == null ? 0 : quantity);
        }

        for (WhSkuInvQttVO e : quantityAllotWillIn) {
            WhInvVO whInvVO = resultMap.get(e.getWarehouseCode());
            if (whInvVO == null) {
                whInvVO = new WhInvVO();
                whInvVO.setSkuCode(skuCode);
                whInvVO.setWarehouseCode(e.getWarehouseCode());
                whInvVO.setQuantityInRcd(0);
                whInvVO.setQuantityInOccupy(0);
                whInvVO.setQuantityAllotWillIn(0);
                resultMap.put(e.getWarehouseCode(), whInvVO);
            }
            // The allot quantity is copied as given, including null. This overwrites the 0 placed
            // by the will-in loop for the same warehouse.
            whInvVO.setQuantityAllotWillIn(e.getQuantity());
        }

        return resultMap;
    }

    /**
     * @desc 查询指定仓库中某个sku的库存
     * @param warehouseCodeList
     * @param skuCode
     * @return
     */
    @Override
    public List<WhWarehouseSkuInvVO> findWarehousesSkuInvByCond(List<String> warehouseCodeList,
            String skuCode) {
        // Reuses the full per-warehouse map from findCanUseQttBySkuCode and keeps only the entries
        // whose key is in warehouseCodeList. The map key overrides any copied warehouse code, and
        // the name is filled only when the warehouse was found by code.
        Map<String, WhWarehouse> warehouseMap = getWarehouseMap(warehouseCodeList);
        Map<String, WhInvVO> skuInvMap = this.findCanUseQttBySkuCode(skuCode);
        List<WhWarehouseSkuInvVO> whWarehouseSkuInvVOList = new ArrayList<>();

        for (Map.Entry<String, WhInvVO> whSkuInvEntry : skuInvMap.entrySet()) {
            String warehouseCode = whSkuInvEntry.getKey();
            if (warehouseCodeList.contains(warehouseCode)) {
                WhWarehouseSkuInvVO whWarehouseSkuInvVO = new WhWarehouseSkuInvVO();
                BeanUtils.copyProperties(whSkuInvEntry.getValue(), whWarehouseSkuInvVO);
                whWarehouseSkuInvVO.setWarehouseCode(warehouseCode);
                whWarehouseSkuInvVOList.add(whWarehouseSkuInvVO);

                WhWarehouse warehouse = warehouseMap.get(warehouseCode);
                if (NullUtil.isNotNull(warehouse)) {
                    whWarehouseSkuInvVO.setWarehouseName(warehouse.getName());
                }
            }
        }

        return whWarehouseSkuInvVOList;
    }

    /**
     * @desc 返回：<warehouseCode, <skuCode, WhInv>>
     * @param skuCodes
     * @param warhouseCodes
     * @return
     */
    @Override
    public Map<String, Map<String, WhInvVO>> findSkuStocks(List<String> skuCodes, List<String> warhouseCodes) {
        // The result is keyed first by warehouse code and then by SKU code, mirroring the stock
        // service's nested map. An empty warehouse list, or a null or empty answer, returns an
        // empty map. The SKU list is passed through without a check.
        Map<String, Map<String, WhInvVO>> map = new HashMap<String, Map<String, WhInvVO>>();
        if (EmptyUtil.isEmpty(warhouseCodes)) {
            return map;
        }

        Map<String, Map<String, SSkuStockVO>> whStockMap = sStockService.getSkuStocks(skuCodes, warhouseCodes);
        if (NullUtil.isNull(whStockMap) || whStockMap.isEmpty()) {
            return map;
        }

        for (Map.Entry<String, Map<String, SSkuStockVO>> whEntry : whStockMap.entrySet()) {
            Map<String, WhInvVO> whSkuStockMap = new HashMap<String, WhInvVO>();
            map.put(whEntry.getKey(), whSkuStockMap);
            for (Map.Entry<String, SSkuStockVO> stockEntry : whEntry.getValue().entrySet()) {
                whSkuStockMap.put(stockEntry.getKey(), convertSkuStockVO2WhInvVO(stockEntry.getValue()));
            }
        }

        return map;
    }


    /**
     * @desc 返回：<warehouseCode, WhWarehouse>
     * @param warehouseCodeList
     * @return
     */
    @Override
    public Map<String, WhWarehouse> getWarehouseMap(List<String> warehouseCodeList) {

        // If two warehouses share a code, the later one wins in the map.
        Map<String, WhWarehouse> warehouseMap = new HashMap<String, WhWarehouse>();
        for (WhWarehouse warehouse : whInfoService.findWarehouseByCodes(warehouseCodeList)) {
            warehouseMap.put(warehouse.getCode(), warehouse);
        }

        return warehouseMap;
    }


    /**
     * @desc 查询某个仓库中库存可用数量
     * @param warehouseCode
     * @return
     */
    @Override
    public Map<String, WhInvVO> findCanUseQttByWarehouseCode(String warehouseCode) {
        // Builds a map from SKU code to WhInvVO for one warehouse. Stock rows come first, with
        // names. Will-in rows then add missing SKUs and set quantityWillIn on every matching SKU,
        // including null. Allot will-in rows come last. Names are looked up only for stock and
        // will-in SKUs, so a SKU that appears only in allot rows has no name fields. Stock rows
        // keep their canUseInv, and rows added later have none.
        List<WhSkuInvQttVO> quantityWillIn = findWillInQttByWarehouseCode(warehouseCode);
        List<WhSkuInvQttVO> quantityAllotWillIn = findAllotWillInQttByWarehouseCode(warehouseCode);
        List<SSkuStockVO> skuStockVOList = getSkuStockInAllWarehouses(warehouseCode);
        List<WhInvVO> whInvVOList = new ArrayList<>();
        if (skuStockVOList != null) {
            whInvVOList = convertSkuStockVO2WhInvVO(skuStockVOList);
        }

        Map<String, WhInvVO> result = new HashMap<>();

        WhWarehouse whWarehouse = whWarehouseMapper.findWarehouseByCode(warehouseCode);
        String warehouseName = whWarehouse != null ? whWarehouse.getName() : "";

        Set<String> skuCodes = new HashSet<String>();

        if (EmptyUtil.isNotEmpty(skuStockVOList)){
            for (SSkuStockVO sSkuStockVO : skuStockVOList) {
                skuCodes.add(sSkuStockVO.getSkuCode());
            }
        }

        for (WhSkuInvQttVO e : quantityWillIn) {
            skuCodes.add(e.getSkuCode());
        }

        Map<String, PcsSkuDTO> skuNameMap = getSkuNameMapBySkuCodes(skuCodes);

        // Stock rows carry no warehouse code or name from the converter's input here, so both are
        // set for each row from the method's argument.
        for (WhInvVO e : whInvVOList) {
            e.setWarehouseCode(warehouseCode);
            e.setWarehouseName(warehouseName);
            if (EmptyUtil.isNotEmpty(skuNameMap) && EmptyUtil.isNotEmpty(e)) {
                PcsSkuDTO pcsSkuDTO = skuNameMap.get(e.getSkuCode());
                if (EmptyUtil.isNotEmpty(pcsSkuDTO)){
                e.setSkuNameCn(pcsSkuDTO.getNameCn());
                e.setSkuTypeStr(pcsSkuDTO.getSkuTypeStr());
                e.setNameCn(pcsSkuDTO.getNameCn());}
            }
            result.put(e.getSkuCode(), e);
        }

        for (WhSkuInvQttVO e : quantityWillIn) {
            String skuCode = e.getSkuCode();
            Integer quantity = e.getQuantity();
            PcsSkuDTO pcsSkuDTO = skuNameMap.get(skuCode);
            WhInvVO whInvVO = result.get(skuCode);

            // For a SKU that is only in transit, skuName comes from the product data, while
            // skuNameCn and nameCn come from the will-in row itself.
            if (whInvVO == null) {
                whInvVO = new WhInvVO();
                whInvVO.setSkuCode(skuCode);
                whInvVO.setWarehouseCode(warehouseCode);
                whInvVO.setWarehouseName(warehouseName);
                whInvVO.setQuantityInRcd(0);
                whInvVO.setQuantityInOccupy(0);
                if (pcsSkuDTO != null) {
                    whInvVO.setSkuName(pcsSkuDTO.getNameCn());
                    whInvVO.setSkuTypeStr(pcsSkuDTO.getSkuTypeStr());
                }
                whInvVO.setSkuNameCn(e.getNameCn());
                whInvVO.setNameCn(e.getNameCn());
                result.put(skuCode, whInvVO);
            }
            whInvVO.setQuantityWillIn(quantity);
        }

        for (WhSkuInvQttVO e : quantityAllotWillIn) {
            WhInvVO whInvVO = result.get(e.getSkuCode());
            // 仅有调拨在途的sku也需要返回
            if (whInvVO == null) {
                whInvVO = new WhInvVO();
                whInvVO.setSkuCode(e.getSkuCode());
                whInvVO.setWarehouseCode(warehouseCode);
                whInvVO.setWarehouseName(warehouseName);
                whInvVO.setQuantityInRcd(0);
                whInvVO.setQuantityInOccupy(0);
                result.put(e.getSkuCode(), whInvVO);
            }
            whInvVO.setQuantityAllotWillIn(e.getQuantity());
        }

        return result;
    }

    /**
     * @desc 查询某个仓库中库存可用数量
     * @param skuCode
     * @param warehouseCode
     * @return
     */
    @Override
    public WhInvVO findCanUseQttBySkuCodeAndWarehouseCode(String skuCode, String warehouseCode) {

        // The warehouse code is written onto the returned stock VO before conversion, so the
        // converter copies it into the result.
        SSkuStockVO sSkuStockVO = sStockService.getSkuStock(skuCode, warehouseCode);
        sSkuStockVO.setWarehouseCode(warehouseCode);

        return convertSkuStockVO2WhInvVO(sSkuStockVO);
    }

    /**
     * @desc 查询某个仓库中库存可用数量
     * @param skuCodes
     * @param warehouseCode
     * @return
     */
    @Override
    public Map<String, WhInvVO> findCanUseQttBySkuCodesAndWarehouseCode(List<String> skuCodes, String warehouseCode) {
        // One WhInvVO per SKU the stock service returns, keyed by SKU code. Will-in quantities are
        // not merged here, unlike the single-warehouse map.
        Map<String, WhInvVO> result = new HashMap<String, WhInvVO>();
        Map<String, SSkuStockVO> map = sStockService.getSkuStocks(skuCodes, warehouseCode);

        if (EmptyUtil.isNotEmpty(map)) {
            for (Map.Entry<String, SSkuStockVO> entry : map.entrySet()) {
                result.put(entry.getKey(), convertSkuStockVO2WhInvVO(entry.getValue()));
            }
        }

        return result;
    }

    /**
     * @desc 计算所有仓库的可用库存
     * @return
     */
    @Override
    public List<WhInvVO> calCanUseQtt() {
        // An empty condition selects warehouses without filtering. Each selected warehouse then
        // runs the full findCanUseQttByWarehouseCode: paged stock, chunked name lookups and two
        // mapper queries. The cost grows with both the number of warehouses and the number of
        // SKUs.
        List<WhWarehouse> whWarehouseList = whWarehouseMapper.findWarehouseByCond(new WhWarehouseCond());
        List<WhInvVO> resultList = new ArrayList<>();
        if (resultList != null) {

            for (WhWarehouse whWarehouse : whWarehouseList) {
                Map<String, WhInvVO> map = findCanUseQttByWarehouseCode(whWarehouse.getCode());
                if (map != null) {
                    for (Map.Entry<String, WhInvVO> entry : map.entrySet()) {
                        resultList.add(entry.getValue());
                    }
                }

            }
        }

        return resultList;
    }

    /**
     * @desc 库存台账
     * @param cond
     * @return
     */
    @Override
    public List<WhInvRcdVO> getInvRcdByCond(WhInvRcdCond cond) {
        // Defaults the page to 1 on the caller's own condition object, which therefore changes as
        // a side effect.
        cond.setCurrpage(cond.getCurrpage() == null ? 1 : cond.getCurrpage());

        SStockRecordConditionDTO sStockRecordConditionDTO = BeanUtil.buildFrom(cond, SStockRecordConditionDTO.class);
        sStockRecordConditionDTO.setInOutType(SStockInOutTypeEnum.getEnumByCode(cond.getInOutType()));
        // Dates arrive as yyyy-MM-dd text. The start is widened to the start of its day and the
        // end to the end of its day, so equal start and end dates cover that whole day. Empty text
        // leaves the bound null.
        sStockRecordConditionDTO
                .setSubmitTimeStart(EmptyUtil.isNotEmpty(cond.getSubmitTimeStart())
                        ? DateUtil.dayStart(DateUtil.parse(cond.getSubmitTimeStart(), "yyyy-MM-dd"))
                        : null);
        sStockRecordConditionDTO
                .setSubmitTimeEnd(EmptyUtil.isNotEmpty(cond.getSubmitTimeEnd())
                        ? DateUtil.dayEnd(DateUtil.parse(cond.getSubmitTimeEnd(), "yyyy-MM-dd"))
                        : null);

        List<SStockRecordVO> recordVOList = sStockService.findStockRecordByCond(sStockRecordConditionDTO);

        List<WhInvRcdVO> rcdList = new ArrayList<>();
        if (EmptyUtil.isNotEmpty(recordVOList)) {
            for (SStockRecordVO sStockRecord : recordVOList) {
                WhInvRcdVO rcd = BeanUtil.buildFrom(sStockRecord, WhInvRcdVO.class);
                if (NullUtil.isNotNull(rcd) && NullUtil.isNotNull(sStockRecord.getSubmitUserId())) {
                    // Widens the stock service's int user id back to the long used on the
                    // warehouse side.
                    rcd.setSubmitUserId(sStockRecord.getSubmitUserId().longValue());
                }
                rcdList.add(rcd);
            }
        }

        return rcdList;
    }

    @Override
    public List<WhInvRcdExtend> findWhInvRcdExtendListByIdList(List<Long> idList) {
        // Selects extend rows whose rcdId is in the given id list, using the generated example
        // criteria.
        WhInvRcdExtendExample extendExample = new WhInvRcdExtendExample();
        extendExample.createCriteria().andRcdIdIn(idList);
        return whInvRcdExtendMapper.selectByExample(extendExample);
    }

    /**
     * @desc 占用台账
     * @param cond
     * @return
     */
    @Override
    public List<WhInvOccupy> getInvOccupyByCond(WhInvRcdCond cond) {
        cond.setCurrpage(cond.getCurrpage() == null ? 1 : cond.getCurrpage());

        SStockOccupyDTO sStockOccupyDTO = BeanUtil.buildFrom(cond, SStockOccupyDTO.class);
        sStockOccupyDTO.setSkuCode(cond.getSkuCode());

        // A single warehouse code takes precedence. The code list is used only when no single code
        // is given.
        if(EmptyUtil.isNotEmpty(cond.getWarehouseCode())){
            sStockOccupyDTO.setWarehouseCode(cond.getWarehouseCode());
        }else if(CollectionUtils.isNotEmpty(cond.getWarehouseCodes())){
            sStockOccupyDTO.setWarehouseCodes(cond.getWarehouseCodes());
        }

        // The single inOutType code is used as the occupy type. The list of types is sent only
        // when that single code is empty.
        if(EmptyUtil.isNotEmpty(cond.getInOutType())) {
            sStockOccupyDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(cond.getInOutType()));
        }else if(CollectionUtils.isNotEmpty(cond.getInOutTypes())){
            sStockOccupyDTO.setOccupyTypes(cond.getInOutTypes());
        }

        // Same day-bound widening as getInvRcdByCond: the start goes to the start of its day and
        // the end to the end of its day.
        sStockOccupyDTO
                .setOccupyTimeStart(EmptyUtil.isNotEmpty(cond.getSubmitTimeStart())
                        ? DateUtil.dayStart(DateUtil.parse(cond.getSubmitTimeStart(), "yyyy-MM-dd"))
                        : null);
        sStockOccupyDTO
                .setOccupyTimeEnd(EmptyUtil.isNotEmpty(cond.getSubmitTimeEnd())
                        ? DateUtil.dayEnd(DateUtil.parse(cond.getSubmitTimeEnd(), "yyyy-MM-dd"))
                        : null);

        List<SStockOccupyRecordVO> recordVOList = sStockService.findStockRecordInvOccupyByCond(sStockOccupyDTO);

        List<WhInvOccupy> occupyList = new ArrayList<>();
        if (EmptyUtil.isNotEmpty(recordVOList)) {
            for (SStockOccupyRecordVO sStockOccupyRecordVO : recordVOList) {
                WhInvOccupy rcd = BeanUtil.buildFrom(sStockOccupyRecordVO, WhInvOccupy.class);
                occupyList.add(rcd);
            }
        }

        return occupyList;
    }


    /**
     * @desc 统计即将入库占用记录
     * @param cond
     * @return
     */
    @Override
    public WhInvOccupy getCountInvRcdWillInByCond(WhInvRcdCond cond){
        // Will-in queries take their time bounds as digit strings. Hyphens are stripped, turning
        // yyyy-MM-dd text into yyyyMMdd, with no parsing or day widening. The in-out type is
        // passed as the plain code string in invOccupyType rather than as an enum.
        cond.setCurrpage(cond.getCurrpage() == null ? 1 : cond.getCurrpage());

        SStockOccupyDTO sStockOccupyDTO = BeanUtil.buildFrom(cond, SStockOccupyDTO.class);
        sStockOccupyDTO.setSkuCode(cond.getSkuCode());
        sStockOccupyDTO.setWarehouseCode(cond.getWarehouseCode());
        if(EmptyUtil.isNotEmpty(cond.getInOutType()))
        {
            sStockOccupyDTO.setInvOccupyType(cond.getInOutType());
        }

        sStockOccupyDTO
                .setWillInTimeStart(EmptyUtil.isNotEmpty(cond.getSubmitTimeStart())
                        ? cond.getSubmitTimeStart().replace("-","") : null);
        sStockOccupyDTO
                .setWillInTimeEnd(EmptyUtil.isNotEmpty(cond.getSubmitTimeEnd())
                        ? cond.getSubmitTimeEnd().replace("-","") : null);

        // Returns a single aggregate occupation record holding the counts for the condition,
        // copied into a WhInvOccupy.
        SStockOccupyRecordVO recordVO = sStockService.findCountStockRecordInvRcdWillInByCond(sStockOccupyDTO);
        WhInvOccupy rcd = BeanUtil.buildFrom(recordVO, WhInvOccupy.class);
        return rcd;
    }

    @Override
    public List<WhInvOccupy> getInvRcdWillInByCond(WhInvRcdCond cond) {

        // Prepares the same condition as getCountInvRcdWillInByCond, but returns the matching
        // will-in occupation rows instead of their count.
        cond.setCurrpage(cond.getCurrpage() == null ? 1 : cond.getCurrpage());

        SStockOccupyDTO sStockOccupyDTO = BeanUtil.buildFrom(cond, SStockOccupyDTO.class);
        sStockOccupyDTO.setSkuCode(cond.getSkuCode());
        sStockOccupyDTO.setWarehouseCode(cond.getWarehouseCode());
        if(EmptyUtil.isNotEmpty(cond.getInOutType()))
        {
            sStockOccupyDTO.setInvOccupyType(cond.getInOutType());
        }

        /**
         * 修改即将入库占用凭证时间格式
         */
        sStockOccupyDTO
                .setWillInTimeStart(EmptyUtil.isNotEmpty(cond.getSubmitTimeStart())
                        ? cond.getSubmitTimeStart().replace("-","") : null);
        sStockOccupyDTO
                .setWillInTimeEnd(EmptyUtil.isNotEmpty(cond.getSubmitTimeEnd())
                        ? cond.getSubmitTimeEnd().replace("-","") : null);

        List<SStockOccupyRecordVO> recordVOList = sStockService.findStockRecordInvRcdWillInByCond(sStockOccupyDTO);

        List<WhInvOccupy> occupyList = new ArrayList<>();
        if (EmptyUtil.isNotEmpty(recordVOList)) {
            for (SStockOccupyRecordVO sStockOccupyRecordVO : recordVOList) {
                WhInvOccupy rcd = BeanUtil.buildFrom(sStockOccupyRecordVO, WhInvOccupy.class);
                occupyList.add(rcd);
            }
        }

        return occupyList;
    }


    @Override
    public WhInvOccupy findOccupyQttByReferenceCode(String referenceCode) {
        // Exact reference-code match, giving one record. The Like variant below returns every
        // record whose reference code matches the pattern.
        return BeanUtil.buildFrom(sStockService.getOccupyRecordsByReferenceCode(referenceCode), WhInvOccupy.class);
    }

    @Override
    public List<WhInvOccupy> findOccupyQttByReferenceCodeLike(String referenceCode) {
        return BeanUtil.buildListFrom(sStockService.getOccupyRecordsByReferenceCodeLike(referenceCode),
                WhInvOccupy.class);
    }

    @Override
    public List<WhInvQttVO> findInvQttBySkuCode_IPOS(String channelCode, String skuCode) {
        /*
         * 指定渠道实体仓库库存
         * 其他渠道仓库库存
         */
        List<WhInvQttVO> list = Lists.newArrayList();
        // A blank channel code or an empty SKU code returns an empty list at once. So do an empty
        // IPOS channel list and a SKU with no stock anywhere.
        if(StringUtils.isBlank(channelCode)||StringUtils.isEmpty(skuCode)){
            return list;
        }

        /*获取渠道ChannelVO*/
        List<OpChannelVO> channelVOs = mcOpChannelService.getIPOSChannels();

        if(CollectionUtils.isEmpty(channelVOs)){
            return list;
        }
        Map<String, SSkuStockVO> stockMap = sStockService.getSkuStocksInAllWarehouses(skuCode);

        if(MapUtils.isEmpty(stockMap)){
            return list;
        }

        List<ChannelWarehouseVO> channelWarehouseList = channelQueryService.getWarehouseByCode(channelCode);

        // First adds the requested channel's own warehouses that hold stock for the SKU, named
        // after the warehouse. Warehouses without a stock entry are skipped.
        for(ChannelWarehouseVO warehouse : channelWarehouseList){
            SSkuStockVO sSkuStockVO = stockMap.get(warehouse.getCode());
            if(sSkuStockVO==null){
                continue;
            }
            WhWarehouse whWarehouse = whWarehouseMapper.findWarehouseByCode(warehouse.getCode());
            WhInvQttVO whInvQttVO = new WhInvQttVO();
            whInvQttVO.setChannelCode(channelCode);
            whInvQttVO.setQuantity(sSkuStockVO.getCanUseQuantity());
            whInvQttVO.setSkuCode(skuCode);
            whInvQttVO.setName(whWarehouse != null ? whWarehouse.getName() : "");
            list.add(whInvQttVO);
        }

        // Then adds each IPOS channel whose for-sales warehouse holds the SKU, named after the
        // channel. The requested channel's row is inserted at index 0. For example, channel C with
        // stocked warehouses W1 and W2 plus IPOS channels C and D gives [C, W1, W2, D].
        for(OpChannelVO opChannelVO : channelVOs){
            SSkuStockVO sSkuStockVO = stockMap.get(opChannelVO.getWarehouseForSales());
            if(sSkuStockVO==null){
                continue;
            }
            WhInvQttVO whInvQttVO = new WhInvQttVO();
            whInvQttVO.setChannelCode(opChannelVO.getCode());
            whInvQttVO.setQuantity(sSkuStockVO.getCanUseQuantity());
            whInvQttVO.setSkuCode(skuCode);
            whInvQttVO.setName(opChannelVO.getName());
            if(opChannelVO.getCode().equals(channelCode)){
                list.add(0, whInvQttVO);
            }else {
                list.add(whInvQttVO);
            }
        }
        return list;
    }

    @Override
    public int updateOccupyType(WhInvOccupy record) {
        // Logs the reference code and new occupy type at warn level. It returns 1 when the stock
        // service's boolean bean is true and 0 otherwise.
        log.warn("-------------record.getReferenceCode():" + record.getReferenceCode() + ";record.getOccupyType():"
                + record.getOccupyType());
        ServiceResp<Boolean> serviceResp = sStockService.updateOccupyType(record.getReferenceCode(),
                record.getOccupyType());
        boolean resultStatus = serviceResp.getBean();
        return resultStatus ? 1 : 0;
    }

    /**
     * 释放利益点占用库存
     *
     * @param interestId
     */
    @Override
    public Boolean releaseInterestOccupy(String interestId, String skuCode, Integer quantity) {
        // Releases only the given quantity of one SKU from the hold recorded under the interest
        // id, which is sent as the reference code. A failure throws, so a returned value is always
        // true.
        SStockReleaseDTO stockReleaseDTO = new SStockReleaseDTO();
        stockReleaseDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(SStockOccupyTypeEnum.INTEREST.getCode()));
        stockReleaseDTO.setPreparedSkuCode(skuCode);
        stockReleaseDTO.setReferenceCode(interestId);
        stockReleaseDTO.setPreparedReleaseQuantity(quantity);
        ServiceResp<SReleaseResultVO> serviceResp = sStockService.release(stockReleaseDTO);
        if (!serviceResp.isSuccess()) {
            throw new WarehouseException(serviceResp.getRespCode(), serviceResp.getRespMsg());
        }
        return serviceResp.isSuccess();
    }

    /**
     * 释放活动占用库存
     *
     * @param campaignCode
     */
    @Override
    public Boolean releaseCampaignOccupy(String campaignCode, String skuCode, Integer quantity) {
        // Same partial release as releaseInterestOccupy, but with the CAMPAIGN_OUT occupy type.
        // The campaign code goes in the business code rather than the reference code.
        SStockReleaseDTO stockReleaseDTO = new SStockReleaseDTO();
        stockReleaseDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(SStockOccupyTypeEnum.CAMPAIGN_OUT.getCode()));
        stockReleaseDTO.setPreparedSkuCode(skuCode);
        stockReleaseDTO.setBusinessCode(campaignCode);
        stockReleaseDTO.setPreparedReleaseQuantity(quantity);
        ServiceResp<SReleaseResultVO> serviceResp = sStockService.release(stockReleaseDTO);
        if (!serviceResp.isSuccess()) {
            throw new WarehouseException(serviceResp.getRespCode(), serviceResp.getRespMsg());
        }
        return serviceResp.isSuccess();
    }

    @Override
    public Integer findOccupyByCampaignCodeAndSkuCode(String warehouseCode, String campaignCode, String skuCode) {
        return 0;
    }

    @Override
    @Transactional
    public void deleteCampaignOccupation(List<WhReleaseOccupationVO> releaseList) {
        // The campaign holds, found by occupy type and reference code; one never made frees nothing.
        this.releaseOccupation(releaseList);
    }

    @Override
    @Transactional
    public int releaseOccupy(List<WhInvOccupy> whInvOccupyList){
        // Copies each WhInvOccupy straight into a release DTO by property name. No operation type
        // is set and no code is mapped to an enum here. A failure throws, so the method returns 1.
        ServiceResp<List<SReleaseResultVO>> serviceResp = sStockService.release(BeanUtil
                .buildListFrom(whInvOccupyList, SStockReleaseDTO.class));
        if (!serviceResp.isSuccess()) {
            throw new WarehouseException(serviceResp.getRespCode(), serviceResp.getRespMsg());
        }
        boolean resultStatus = serviceResp.isSuccess();
        return resultStatus ? 1 : 0;
    }


    @Override
    public int updateReferenceCode(String oldReferenceCode,String newReferenceCode){
        // A failed call throws. Otherwise the stock service's boolean becomes 1 or 0.
        ServiceResp<Boolean> serviceResp = sStockService.updateReferenceCode(oldReferenceCode,newReferenceCode);
        if (!serviceResp.isSuccess()) {
            throw new WarehouseException(serviceResp.getRespCode(), serviceResp.getRespMsg());
        }
        boolean resultStatus = serviceResp.getBean();
        return resultStatus ? 1 : 0;
    }


    /**
     * Maps occupied stock to quantityInOccupy, real stock to quantityInRcd and usable stock to
     * canUseInv. Will-in and allot fields are left unset, for the callers to fill.
     */
    private WhInvVO convertSkuStockVO2WhInvVO(SSkuStockVO sSkuStockVO) {
        WhInvVO whInvVO = new WhInvVO();
        whInvVO.setSkuCode(sSkuStockVO.getSkuCode());
        whInvVO.setQuantityInOccupy(sSkuStockVO.getOccupyQuantity());
        whInvVO.setQuantityInRcd(sSkuStockVO.getRealQuantity());
        whInvVO.setCanUseInv(sSkuStockVO.getCanUseQuantity());
        whInvVO.setWarehouseCode(sSkuStockVO.getWarehouseCode());

        return whInvVO;
    }

    /**
     * 将List<SSkuStockVO> 转换成List<WhInvVO>
     *
     * @param sSkuStockVOList
     * @return
     */
    private List<WhInvVO> convertSkuStockVO2WhInvVO(List<SSkuStockVO> sSkuStockVOList) {
        // One WhInvVO per stock VO, in the same order.
        List<WhInvVO> whInvVOList = new ArrayList<>();
        if (whInvVOList != null) {

            for (SSkuStockVO sSkuStockVO : sSkuStockVOList) {
                whInvVOList.add(convertSkuStockVO2WhInvVO(sSkuStockVO));
            }
        }

        return whInvVOList;
    }

    private SStockOccupyDTO convertWhInvOccupy2DTO(WhInvOccupy whInvOccupy) {
        // The occupy time is always the current time, replacing any value that was copied. The
        // occupy type code is mapped to the stock service's enum separately, because
        // copyProperties does not convert it.
        SStockOccupyDTO sStockOccupyDTO = new SStockOccupyDTO();
        BeanUtils.copyProperties(whInvOccupy, sStockOccupyDTO);
        sStockOccupyDTO.setOccupyTime(new Date());

        /**
         * 由码表枚举值获取相应的Enum
         */
        sStockOccupyDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(whInvOccupy.getOccupyType()));
        return sStockOccupyDTO;
    }

    private List<SStockOccupyDTO> convertWhInvOccupy2DTO(List<WhInvOccupy> whInvOccupyList) {
        // An empty input gives an empty DTO list. The occupy methods still send that list to the
        // stock service.
        List<SStockOccupyDTO> dtoList = new ArrayList<SStockOccupyDTO>();
        if (EmptyUtil.isNotEmpty(whInvOccupyList)) {
            for (WhInvOccupy whInvOccupy : whInvOccupyList) {
                dtoList.add(convertWhInvOccupy2DTO(whInvOccupy));
            }
        }

        return dtoList;
    }

    @Override
    public List<SStockReleaseDTO> convertWhRelease2DTO(List<WhReleaseOccupationVO> whReleaseOccupationVOList) {
        // Each release uses the DEFAULT operation type, the occupy type code mapped to its enum,
        // and backToPrepared explicitly set to false.
        List<SStockReleaseDTO> dtoList = new ArrayList<>();

        if (EmptyUtil.isNotEmpty(whReleaseOccupationVOList)) {
            for (WhReleaseOccupationVO whReleaseOccupationVO : whReleaseOccupationVOList) {
                SStockReleaseDTO dto = new SStockReleaseDTO();
                BeanUtils.copyProperties(whReleaseOccupationVO, dto);
                dto.setOperationType(SStockOperationTypeEnum.DEFAULT);
                dto.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(whReleaseOccupationVO.getOccupyType()));
                dto.setBackToPrepared(false);
                dtoList.add(dto);
            }
        }

        return dtoList;
    }

    @Override
    public List<SStockRecordVO> convertWhInv2DTO(List<WhInvRcd> whInvRcdList) {
        // Public list form of the per-record conversion, applied item by item in order. An empty
        // input gives an empty list.
        List<SStockRecordVO> dtoList = new ArrayList<>();

        if (EmptyUtil.isNotEmpty(whInvRcdList)) {
            for (WhInvRcd invRcd : whInvRcdList) {
                dtoList.add(convertWhInv2DTO(invRcd));
            }
        }

        return dtoList;
    }

    @Override
    public List<WhSkuInvQttVO> findAllotWillInQttByWarehouseCode(String warehouseCode) {
        return whCommandMapper.findAllotWillInQttByWarehouseCode(warehouseCode);
    }


    private SStockReleaseDTO convertWhRelease2DTO(WhReleaseOccupationVO whReleaseOccupationVO) {
        // Single-item release conversion. Unlike the list version, it leaves backToPrepared
        // untouched.
        SStockReleaseDTO dto = new SStockReleaseDTO();
        BeanUtils.copyProperties(whReleaseOccupationVO, dto);
        dto.setOperationType(SStockOperationTypeEnum.DEFAULT);
        dto.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(whReleaseOccupationVO.getOccupyType()));

        return dto;
    }

    private List<WhSkuInvQttVO> convertDTO2WhSkuInvQttVO(List<SSkuStockVO> sSkuStockVOList) {
        List<WhSkuInvQttVO> whSkuInvQttVOList = new ArrayList<>();
        if (sSkuStockVOList != null) {
            for (SSkuStockVO vo : sSkuStockVOList) {

            }
        }

        return null;
    }

    /**
     * 分页查询指定仓库中所有sku库存
     *
     * @param warehouseCode
     * @return
     */
    public List<SSkuStockVO> getSkuStockInAllWarehouses(String warehouseCode) {

        // Despite its name, this lists all SKU stock rows in the one warehouse it is given,
        // reading page after page until a page comes back shorter than PAGE_NUM.
        PageCond page = new PageCond();
        int currentPage = 1;
        page.setPagenum(PAGE_NUM);
        int currentPageNum = PAGE_NUM;
        List<SSkuStockVO> resultList = new ArrayList<>();
        while (currentPageNum == PAGE_NUM) {

            page.setCurrpage(currentPage);
            PageQueryResp<SSkuStockVO> pageQueryResp = sStockService.getAllSkuStocksInWarehouse(warehouseCode, page);
            if (EmptyUtil.isNotEmpty(warehouseCode)) {
                pageQueryResp = sStockService.getAllSkuStocksInWarehouse(warehouseCode, page);
            }
            List<SSkuStockVO> skuStockVOList = pageQueryResp.getBeanList();

            resultList.addAll(skuStockVOList);

            // The size of the latest page drives the loop. Any count below PAGE_NUM, including 0,
            // ends the loop after its rows have been added.
            currentPageNum = skuStockVOList.size();
            currentPage++;
        }

        return resultList;
    }

    /**
     * Collects the distinct SKU codes of the stock rows, so each name is requested once.
     */
    private Map<String, PcsSkuDTO> getSkuNameMap(List<SSkuStockVO> skuStockVOList) {
        Set<String> skuCodes = new HashSet<String>();
        if (EmptyUtil.isNotEmpty(skuStockVOList)){
            for (SSkuStockVO sSkuStockVO : skuStockVOList) {
                skuCodes.add(sSkuStockVO.getSkuCode());
            }
        }

        return getSkuNameMapBySkuCodes(skuCodes);
    }

    private Map<String, PcsSkuDTO> getSkuNameMapBySkuCodes(Set<String> skuCodes) {

        // More than 500 codes are split into consecutive sublists of at most 500, one lookup each,
        // and the results are merged. For example, 1,201 codes go as [0,500), [500,1000) and
        // [1000,1201). Exactly 500 or fewer codes go in a single call with the original set.
        List<String> skuCodeList = new ArrayList<>();
        skuCodeList.addAll(skuCodes);
        int skuCodeNum = skuCodeList.size();
        int maxSearchNum = 500;
        int index = 0;
        Map<String, PcsSkuDTO> resultMap = new HashMap<>();
        if (maxSearchNum < skuCodeNum) {
            while (index < skuCodeNum) {
                List<String> subList = skuCodeList.subList(index,
                        index + maxSearchNum < skuCodeNum ? index + maxSearchNum : skuCodeNum);
                index += maxSearchNum;
                Set<String> subSkuCodes = new HashSet<>();
                subSkuCodes.addAll(subList);
                resultMap.putAll(mcPcsSkuService.getSkuNameByCodes(subSkuCodes));
            }

            return resultMap;
        }

        return mcPcsSkuService.getSkuNameByCodes(skuCodes);
    }

    public static void main(String[] args) {
        int skuCodeNum = 501;
        int maxSearchNum = 500;
        int totalPage = skuCodeNum / maxSearchNum;

        List<String> skuCodeList = new ArrayList<>();
        skuCodeList.add("1");
        skuCodeList.add("2");
        skuCodeList.add("3");
        skuCodeList.add("4");
        skuCodeList.add("5");

        skuCodeList.subList(1, 4);

        System.out.print(totalPage);
    }

}
