/*
 * Manages ebay out-region and return-region apply orders: it stores the header and its SKU lines,
 * sends them to an external supplement interface, and updates order status by id or by reference
 * code. For an out order submitted for review, addOrEditEbayOutRegionApply first checks WMS stock
 * and pre-builds transfer records before anything is written. preBuildAllotRcd does this by
 * walking the source warehouses in sort order and feeding one shared remaining-quantity map
 * through buildAllotRcdsByEBayOutApplyLine. After a successful post it creates those transfer
 * records and stores their codes, comma-joined, as the reference code. The paged query later
 * splits that string to attach the transfer records. Every change writes an operation record
 * through the common log service.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.ixdeto.pegasus.util.service.CommEntityOperationRcdService;
import com.ixdeto.pegasus.util.model.CommEntityOpRcd;
import com.ixdeto.common.Pagination;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.common.utils.NumberUtil;
import com.ixdeto.kit.codetemplate.utils.CodeGenerator;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuCustomsRecordInfoService;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuService;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCustomsRecordInfoVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.operation.cond.EbayOutRegionApplyCond;
import com.ixdeto.pegasus.service.operation.dao.OpBeastEbayOutApplyLineMapper;
import com.ixdeto.pegasus.service.operation.dao.OpBeastEbayOutApplyMapper;
import com.ixdeto.pegasus.service.operation.ebay.vo.EbaySupplementInGoodsItemVO;
import com.ixdeto.pegasus.service.operation.ebay.vo.EbaySupplementReturnGoodsItemVO;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpBeastEbayOutApply;
import com.ixdeto.pegasus.service.operation.model.OpBeastEbayOutApplyExample;
import com.ixdeto.pegasus.service.operation.model.OpBeastEbayOutApplyLine;
import com.ixdeto.pegasus.service.operation.model.OpBeastEbayOutApplyLineExample;
import com.ixdeto.pegasus.service.operation.service.OpBeastEbayOutApplyService;
import com.ixdeto.pegasus.service.operation.service.OpEbaySupplementOrderService;
import com.ixdeto.pegasus.service.operation.vo.MktReceiveOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpBeastEbayOutApplyVO;
import com.ixdeto.pegasus.service.operation.vo.PostResultVO;
import com.ixdeto.pegasus.service.warehouse.cond.WhAllotCond;
import com.ixdeto.wms.sservice.SWhAllotService;
import com.ixdeto.wms.sservice.SWhInfoService;
import com.ixdeto.wms.sservice.SWhInvService;
import com.ixdeto.wms.sservice.SWhWmsSkuStockService;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcdSku;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotRcdVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean whose only fields are injected collaborators; no field changes after injection, so
 * calls share no per-request state.
 */
@Service
public class OpBeastEbayOutApplyServiceImpl implements OpBeastEbayOutApplyService {

    @Autowired
    private OpBeastEbayOutApplyMapper opBeastEbayOutApplyMapper;
    @Autowired
    private OpBeastEbayOutApplyLineMapper outApplyLineMapper;
    /**
     * Posts out-order and return-order lines to the external supplement interface and returns its
     * result.
     */
    @Autowired
    private OpEbaySupplementOrderService opEbaySupplementOrderService;
    @Autowired
    private McPcsSkuService mcPcsSkuService;
    @Autowired
    private SWhInfoService sWhInfoService;
    @Autowired
    private CommEntityOperationRcdService commEntityOperationRcdService;
    @Autowired
    private McPcsSkuCustomsRecordInfoService mcPcsSkuCustomsRecordInfoService;
    /**
     * Queries existing transfer records by code and batch-creates new ones.
     */
    @Autowired
    private SWhAllotService sWhAllotService;
    /**
     * Reports available WMS stock per SKU, used for the up-front shortage check.
     */
    @Autowired
    private SWhWmsSkuStockService sWhWmsSkuStockService;
    /**
     * Reports usable inventory per SKU for one logical warehouse, used when splitting quantities
     * across source warehouses.
     */
    @Autowired
    private SWhInvService sWhInvService;


    /**
     * Counts before fetching. It returns null, not an empty page, when the count is zero or the
     * list comes back empty, so callers must handle null.
     */
    @Override
    public Pagination<OpBeastEbayOutApplyVO> findEbayOutReginApplyByCond(EbayOutRegionApplyCond cond) {
        Pagination<OpBeastEbayOutApplyVO> page = new Pagination<>(cond.getCurrpage(), cond.getPagenum());
        int count = opBeastEbayOutApplyMapper.countEbayOutReginApplyByCond(cond);
        page.setRecord(count);
        if (NumberUtil.isNullOrZero(count)) return null;

        List<OpBeastEbayOutApplyVO> applyVOList = opBeastEbayOutApplyMapper.findEbayOutReginApplyByCond(cond);
        if (CollectionUtils.isEmpty(applyVOList)) return null;

        // Attaches transfer records to each row in one batch query, not one query per row.
        buildWhAllotRcdsBySplitRefCode(applyVOList);

        page.setResultList(applyVOList);
        return page;
    }

    //将下单成功的referenceCode，取出调拨单code，批量查询调拨单，构建至OpBeastEbayOutApplyVO
    private void buildWhAllotRcdsBySplitRefCode(List<OpBeastEbayOutApplyVO> applyVOList) {
        if (CollectionUtils.isEmpty(applyVOList)) return;
        // Collects distinct transfer codes across all rows; for example, reference codes "A1,A2"
        // and "A2" give {A1, A2}, so each record is queried only once.
        Set<String> allotCodes = applyVOList.stream().filter(v -> EmptyUtil.isNotEmpty(v.getReferenceCode()))
                .flatMap(v -> Arrays.asList(v.getReferenceCode().split(",")).stream())
                .collect(Collectors.toSet());

        if (CollectionUtils.isNotEmpty(allotCodes)) {
            WhAllotCond whAllotCond = new WhAllotCond();
            whAllotCond.setCodes(new ArrayList<>(allotCodes));
            List<WhAllotRcdVO> whAllotRcdVOs = sWhAllotService.findAllotRcdByCond(whAllotCond);

            // If the service returns duplicate codes, the first record is kept, so toMap does not
            // throw.
            Map<String, WhAllotRcdVO> whAllotRcdVOMap = whAllotRcdVOs.stream().collect(Collectors.toMap(WhAllotRcdVO::getCode, v -> v, (k1, k2) -> k1));

            for (OpBeastEbayOutApplyVO vo : applyVOList) {
                if (EmptyUtil.isNotEmpty(vo.getReferenceCode())) {
                    // A new list is created only when the row's list is null or empty, so records
                    // already present are kept and new ones are appended.
                    if (CollectionUtils.isEmpty(vo.getWhAllotRcdVOs())) vo.setWhAllotRcdVOs(new ArrayList<>());
                    for (String code : vo.getReferenceCode().split(",")) {
                        // Codes with no matching transfer record are skipped, so a row may end up
                        // with fewer records than codes.
                        if (EmptyUtil.isNotEmpty(whAllotRcdVOMap.get(code))) {
                            vo.getWhAllotRcdVOs().add(whAllotRcdVOMap.get(code));
                        }
                    }
                }
            }
        }

    }

    /**
     * Sums requested quantities per SKU into stock requirements for one fixed physical warehouse
     * and the nondefective status. For example, lines A×3, A×2, B×1 give A=5 and B=1. Because
     * warehouse and status are constant here, the map key varies only by SKU code.
     */
    private MktReceiveOrderVO buildCheckStockData(List<OpBeastEbayOutApplyLine> lines) {
        String phyCode = "WH02840060";
        //默认落到良品
        Integer skuStatus = WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE;
        // Rejects a null or empty line list before anything is queried;
        // checkWmsStockAvailableCount relies on this to read element 0.
        if (CollectionUtils.isEmpty(lines)) throw new OperationException("添加行数据不能为空!");
        Map<String, WhWmsSkuStockVO> keyStockMap = new HashMap<>();
        for (OpBeastEbayOutApplyLine applyLine : lines) {
            String key = phyCode + skuStatus + applyLine.getSkuCode();
            WhWmsSkuStockVO skuStock = keyStockMap.get(key);
            if (skuStock == null) {
                skuStock = new WhWmsSkuStockVO();
                skuStock.setPhysicalWarehouseCode(phyCode);
                skuStock.setSkuStatus(skuStatus);
                skuStock.setSkuCode(applyLine.getSkuCode());
                skuStock.setAmount(applyLine.getApplyNum());
                keyStockMap.put(key, skuStock);
            } else {
                skuStock.setAmount(skuStock.getAmount() + applyLine.getApplyNum());
            }
        }

        MktReceiveOrderVO receiveOrderVO = new MktReceiveOrderVO();
        List<WhWmsSkuStockVO> skuStocks = new ArrayList<>(keyStockMap.values());
        receiveOrderVO.setWmsSkuStocks(skuStocks);
        return receiveOrderVO;
    }

    /**
     * Queries available stock for all required SKUs in one call, using the warehouse and status of
     * the first entry, which buildCheckStockData makes the same for every entry. An empty result
     * throws OP0004. Otherwise every returned row whose available count is below the required
     * amount adds a message, and one OP0006 carries all of them. Only SKUs in the returned list
     * are compared.
     */
    private void checkWmsStockAvailableCount(MktReceiveOrderVO groupOrderVO) {
        WhWmsSkuStockVO cond = new WhWmsSkuStockVO();
        List<WhWmsSkuStockVO> wmsSkuStockVOs = groupOrderVO.getWmsSkuStocks();
        cond.setPhysicalWarehouseCode(wmsSkuStockVOs.get(0).getPhysicalWarehouseCode());
        cond.setSkuCodeList(wmsSkuStockVOs.stream().map(WhWmsSkuStockVO::getSkuCode).collect(Collectors.toList()));
        cond.setSkuStatus(wmsSkuStockVOs.get(0).getSkuStatus());
        List<WhWmsSkuStockVO> list = sWhWmsSkuStockService.findWmsSkuAvailableAccount(cond);
        if (CollectionUtils.isNotEmpty(list)) {
            Map<String, WhWmsSkuStockVO> wmsSkuStockVOMap = wmsSkuStockVOs.stream().collect(Collectors.toMap(WhWmsSkuStockVO::getSkuCode, v -> v, (k1, k2) -> k1));

            StringBuilder warnMsg = new StringBuilder();
            list.forEach(v -> {
                WhWmsSkuStockVO skuStockVO = wmsSkuStockVOMap.get(v.getSkuCode());
                // Example: available 4 against a required 5 appends a message; the loop keeps
                // going so every short SKU is reported in one exception.
                if (skuStockVO == null || v.getAvailableAccount() < skuStockVO.getAmount()) {
                    warnMsg.append(String.format("[%s],[%s],[%s],库存不足[%s]<[%s]", cond.getPhysicalWarehouseCode(),
                            v.getSkuCode(), "良品", v.getAvailableAccount(), skuStockVO.getAmount()));
                }
            });
            if (warnMsg.length() > 0) throw new OperationException("OP0006", warnMsg.toString());

        } else {
            throw new OperationException("OP0004", "[" + cond.getPhysicalWarehouseCode() + "]," +
                    "[" + StringUtils.join(cond.getSkuCodeList(), ",") + "],[" + "良品" + "],库存都不存在");

        }
    }


    /**
     * Handles one source warehouse. It allocates min(usable, remaining) per SKU and lowers the
     * shared remaining map in place, so later warehouses only cover what is left. For example,
     * remaining A=10 and usable 6 give a line of 6 and leave A=4; a next warehouse with usable 8
     * gives a line of 4 and removes A. At most one transfer record is added per call, and only if
     * it has at least one line.
     */
    private void buildAllotRcdsByEBayOutApplyLine(String sourceWareCode,
                                                  String targetPhyCode, WhWarehouseVO targetWhWarehouse,
                                                  List<String> skuCodes, Map<String, Integer> skuSurplusAmountMap,
                                                  List<WhAllotRcdVO> allotRcdVOs) {
        Map<String, WhInvVO> whInvVOMap = sWhInvService.findCanUseQttBySkuCodesAndWarehouseCode(skuCodes, sourceWareCode);
        if (EmptyUtil.isNotEmpty(whInvVOMap)) {
            WhAllotRcdVO whAllotRcd = new WhAllotRcdVO();
            // The source physical code is the same fixed literal that preBuildAllotRcd uses to
            // list the source warehouses, so the record matches the inventory it was built from.
            whAllotRcd.setSourcePhysicalWarehouseCode("WH02840060");
            whAllotRcd.setTargetPhysicalWarehouseCode(targetPhyCode);
            if (NullUtil.isNotNull(targetWhWarehouse)) {
                whAllotRcd.setTargetWarehouseCode(targetWhWarehouse.getCode());
            }
            //调拨类型：普通调拨
            whAllotRcd.setAllotType(WhAllotRcdVO.TYPE_NORMAL);
            // The estimated allocation date is set to the moment of building.
            whAllotRcd.setEstimatedAllocationDate(Calendar.getInstance().getTime());

            List<WhAllotRcdSku> whAllotRcdSkuList = Lists.newArrayList();
            for (Map.Entry<String, WhInvVO> entry : whInvVOMap.entrySet()) {
                WhInvVO skuInv = entry.getValue();
                Integer applyNum = skuSurplusAmountMap.get(skuInv.getSkuCode());
                // Skips SKUs that are already fully covered (removed from the map) or were never
                // requested; the inventory map may hold other SKUs too.
                if (applyNum == null || applyNum < 1) continue;
                int amount = Math.min(skuInv.getCanUseInv(), applyNum);
                // Zero or negative usable stock produces no line and leaves the remaining amount
                // untouched.
                if (amount < 1) continue;
                // A partial cover stores the shortfall for the next warehouse; a full cover
                // removes the key, which lets preBuildAllotRcd stop early once the map is empty.
                if (amount < applyNum) {
                    skuSurplusAmountMap.put(skuInv.getSkuCode(), applyNum - amount);
                } else {
                    skuSurplusAmountMap.remove(skuInv.getSkuCode());
                }
                WhAllotRcdSku allotRcdSku = new WhAllotRcdSku();
                allotRcdSku.setSkuCode(skuInv.getSkuCode());
                allotRcdSku.setQuantity(amount);
                whAllotRcdSkuList.add(allotRcdSku);
            }

            // A warehouse that contributes nothing adds no record, so the caller never receives a
            // record without lines.
            if (whAllotRcdSkuList.size() > 0) {
                whAllotRcd.setWhAllotRcdSkuList(whAllotRcdSkuList);
                whAllotRcd.setSourceWarehouseCode(sourceWareCode);
                whAllotRcd.setRemark("出区申请单创建调拨单");
                allotRcdVOs.add(whAllotRcd);
            }
        }
    }

    /**
     * Transactional, so a thrown OperationException rolls back the header and line writes. A
     * failed external post does not throw: it writes status 0, logs, and returns a message string,
     * so that save commits. The method returns "" on success and when no post is needed, which
     * means callers must read the returned string to detect failure.
     */
    @Override
    @Transactional
    public String addOrEditEbayOutRegionApply(OpBeastEbayOutApply outApply, List<OpBeastEbayOutApplyLine> lines) {
        // 如果是出区单并且状态是待审批状态，需要预先检查是否有调拨单可以生成
        List<WhAllotRcdVO> allotRcdVOs = null;
        // Only an out order submitted in wait-review status is pre-checked. Drafts and return
        // orders go straight to the save step with no stock check.
        if (OpBeastEbayOutApplyVO.APPLY_TYPE_OUT_ORDER.equals(outApply.getApplyType()) && OpBeastEbayOutApplyVO.WAIT_REVIEW.equals(outApply.getStatus())) {
            allotRcdVOs = preBuildAllotRcd(outApply, lines);
            if (CollectionUtils.isEmpty(allotRcdVOs))
                throw new OperationException("OP0004", "没有相应的库存来构建调拨单，出区单提交失败!");
            // Totals the allocated quantity per SKU across all transfer records and compares it
            // with the totals requested. For example, lines A×3 and A×2 request 5; if only 4 was
            // allocated, the message shows [4] < [5]. This runs before any insert, so a shortfall
            // writes nothing.
            Map<String, Integer> allotRcdSkuMap = allotRcdVOs.stream().map(WhAllotRcdVO::getWhAllotRcdSkuList).flatMap(Collection::stream)
                    .collect(Collectors.groupingBy(WhAllotRcdSku::getSkuCode, Collectors.summingInt(WhAllotRcdSku::getQuantity)));
            Map<String, Integer> ebayOutApplyLineMap = lines.stream().collect(Collectors.groupingBy(OpBeastEbayOutApplyLine::getSkuCode, Collectors.summingInt(OpBeastEbayOutApplyLine::getApplyNum)));

            StringBuilder warnMsg = new StringBuilder();
            ebayOutApplyLineMap.forEach((k, v) -> {
                Integer quantity = allotRcdSkuMap.get(k);
                if (quantity == null || quantity < v) {
                    warnMsg.append(String.format("申请行SKU[%s],因库存原因,没有构建出足够数量的调拨单行[%s] < [%s]，出区单提交失败!<br/>", k, quantity, v));
                }
            });
            if (warnMsg.length() > 0) throw new OperationException("OP0004", warnMsg.toString());
        }

        OpBeastEbayOutApply newEbayOutApply;

        // A present id means edit, which replaces all lines. A null id means insert, which also
        // generates the apply code.
        if (outApply.getId() != null) { //编辑
            newEbayOutApply = editEbayOutApply(outApply, lines);
        } else {
            newEbayOutApply = addEbayOutApply(outApply, lines);
        }
        // The re-read saved record decides whether to post, so a record saved in any other status
        // is stored without contacting the external interface.
        if (newEbayOutApply != null && OpBeastEbayOutApplyVO.WAIT_REVIEW.equals(newEbayOutApply.getStatus())) {
            // Weight is added up only in the return branch. For out orders it stays 0, and 0 is
            // written as the gross weight on success.
            BigDecimal goodsWeight = new BigDecimal(0);
            PostResultVO postResultVO = new PostResultVO();
            if (OpBeastEbayOutApplyVO.APPLY_TYPE_OUT_ORDER.equals(newEbayOutApply.getApplyType())) {//出区单调用e码头接口
                List<EbaySupplementInGoodsItemVO> list = Lists.newArrayList();
                if (CollectionUtils.isNotEmpty(lines)) {
                    for (OpBeastEbayOutApplyLine line : lines) {
                        EbaySupplementInGoodsItemVO vo = new EbaySupplementInGoodsItemVO();
                        // The external item code comes from the SKU's customs record of type 2,
                        // not from the internal SKU code.
                        PcsSkuCustomsRecordInfoVO pcsSkuCustomsRecordInfoVO =
                                mcPcsSkuCustomsRecordInfoService.findCustomsRecordInfoByCodeAndType(line.getSkuCode(), 2);
                        vo.setSku(pcsSkuCustomsRecordInfoVO.getSkuItemCode());
                        vo.setGoodsNum(line.getApplyNum());
                        PcsSkuVO pcsSkuVO = mcPcsSkuService.findByCode(line.getSkuCode());
                        // The price is sent as the string form of the SKU's sales price.
                        vo.setGoodsPrice(pcsSkuVO.getSalesPrice().toString());
                        list.add(vo);
                    }
                }
                postResultVO = opEbaySupplementOrderService.supplementInGoods(newEbayOutApply.getOutApplyCode(), list, newEbayOutApply.getPhysicalWarehouseCode());
            } else if (OpBeastEbayOutApplyVO.APPLY_TYPE_RETURN_ORDER.equals(outApply.getApplyType())) {//返区单调用e码头接口
                List<EbaySupplementReturnGoodsItemVO> list = Lists.newArrayList();
                if (CollectionUtils.isNotEmpty(lines)) {
                    for (OpBeastEbayOutApplyLine line : lines) {
                        EbaySupplementReturnGoodsItemVO vo = new EbaySupplementReturnGoodsItemVO();
                        PcsSkuCustomsRecordInfoVO pcsSkuCustomsRecordInfoVO =
                                mcPcsSkuCustomsRecordInfoService.findCustomsRecordInfoByCodeAndType(line.getSkuCode(), 2);
                        vo.setSku(pcsSkuCustomsRecordInfoVO.getSkuItemCode());
                        vo.setGoodsNum(line.getApplyNum());
                        // The carton number is the case code on the caller's object; on insert,
                        // addEbayOutApply sets it on that same object before this runs.
                        vo.setCtnNo(outApply.getCaseCode());
                        PcsSkuVO pcsSkuVO = mcPcsSkuService.findByCode(line.getSkuCode());
                        if (pcsSkuVO != null && EmptyUtil.isNotEmpty(pcsSkuVO.getWeight())) {
                            BigDecimal num = new BigDecimal(line.getApplyNum());
                            BigDecimal skuWeight = new BigDecimal(pcsSkuVO.getWeight());
                            // Adds weight × quantity and rounds to 2 decimals after each addition.
                            // For example, weight 0.333 × 3 gives 0.999, stored as 1.00. SKUs with
                            // no weight add nothing.
                            goodsWeight = goodsWeight.add(skuWeight.multiply(num)).setScale(2, BigDecimal.ROUND_HALF_UP);
                        }
                        list.add(vo);
                    }
                }
                postResultVO = opEbaySupplementOrderService.supplementReturnGoods(newEbayOutApply.getOutApplyCode(), list, goodsWeight);
            }
            // The response's msg is used both in the failure message and in the success log.
            JSONObject result = JSONObject.parseObject(postResultVO.getResultInfo());
            String msg = result.get("msg").toString();
            // Writes status 0 through the caller's object, whose id is set by the insert or the
            // edit. It logs the failure and returns the formatted message instead of throwing.
            if (!postResultVO.isPostResult()) {//调用e码头出错，状态改为[待提交]状态
                outApply.setStatus(0);
                opBeastEbayOutApplyMapper.updateByPrimaryKeySelective(outApply);
                String errorMsg = "创建出区单成功，调用e码头接口报错，%s状态保存为【待提交】。ebay接口返回信息为：";
                String errorType = "";
                if (OpBeastEbayOutApplyVO.APPLY_TYPE_OUT_ORDER.equals(outApply.getApplyType())) {
                    errorType = "出区单";
                } else if (OpBeastEbayOutApplyVO.APPLY_TYPE_RETURN_ORDER.equals(outApply.getApplyType())) {
                    errorType = "返区单";
                }
                applyOrderAddSubmitLogNew(outApply.getId(), outApply.getApplyOperatorId(), outApply.getApplyOperatorName(),
                        msg, outApply.getApplyType());
                return String.format(errorMsg, errorType) + msg;
            }
            // On success, status 1 and the computed gross weight are written together.
            outApply.setStatus(1);
            outApply.setGrossWeight(goodsWeight);
            opBeastEbayOutApplyMapper.updateByPrimaryKeySelective(outApply);

            //构建并创建调拨单
            if (OpBeastEbayOutApplyVO.APPLY_TYPE_OUT_ORDER.equals(newEbayOutApply.getApplyType())) {
                // allotRcdVOs is filled only when the input was an out order awaiting review. If
                // the saved record is an out order without it, this throws and the transaction
                // rolls back the saved rows.
                if (!CollectionUtils.isNotEmpty(allotRcdVOs)) {
                    throw new OperationException("OP0001", "提交出区单时，调拨单构建失败!");
                }
                try {
                    // Codes are joined with commas, the format that buildWhAllotRcdsBySplitRefCode
                    // splits. Exact-match lookups by reference code must use this whole joined
                    // string.
                    List<String> allotCodes = sWhAllotService.batchCreateAllotRcd(allotRcdVOs);
                    outApply.setReferenceCode(StringUtils.join(allotCodes, ","));
                    opBeastEbayOutApplyMapper.updateByPrimaryKeySelective(outApply);
                } catch (Exception e) {
                    // Any failure during creation is wrapped as OP0001 with a fixed message; the
                    // original cause only reaches the printed stack trace.
                    e.printStackTrace();
                    throw new OperationException("OP0001", "提交出区单时，调拨单创建失败!");
                }
            }
            // Success is logged for both order types and includes the external msg.
            applyOrderAddSubmitLog(outApply.getId(), outApply.getApplyOperatorId(), outApply.getApplyOperatorName(),
                    msg, outApply.getApplyType());
        }
        return "";
    }

    /**
     * Checks WMS stock first, which throws on any shortage. It then resolves the target's default
     * nondefective warehouse and lists the nondefective source warehouses under the fixed physical
     * code. It fills the remaining-quantity map warehouse by warehouse. The returned list may be
     * empty or short of the request; the caller detects and rejects both cases.
     */
    private List<WhAllotRcdVO> preBuildAllotRcd(OpBeastEbayOutApply outApply, List<OpBeastEbayOutApplyLine> lines) {
        List<String> skuCodes = lines.stream().map(OpBeastEbayOutApplyLine::getSkuCode).collect(Collectors.toList());

        checkWmsStockAvailableCount(buildCheckStockData(lines));

        String targetPhyCode = outApply.getPhysicalWarehouseCode();
        // May resolve to null; the builder then leaves the target warehouse code unset and keeps
        // only the physical code.
        WhWarehouseVO targetWarehouse = sWhInfoService.findDefaultInNondefectiveWarehouseByPhyWhCode(targetPhyCode);
        List<WhWarehouseVO> sourceWhWarehouses = sWhInfoService.listWarehousesByPhyCodeAndStatusFromGroup("WH02840060", WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE);
        // Sorts ascending with null sort values last; for example, sorts [2, null, 1] are visited
        // as 1, 2, null.
        sourceWhWarehouses.sort(Comparator.comparing(WhWarehouseVO::getSort, Comparator.nullsLast(Integer::compareTo)));

        // Remaining quantity per SKU, summed over duplicate lines;
        // buildAllotRcdsByEBayOutApplyLine lowers and removes entries in this map.
        Map<String, Integer> skuSurplusAmountMap = lines.stream().collect(Collectors.groupingBy(OpBeastEbayOutApplyLine::getSkuCode, Collectors.summingInt(OpBeastEbayOutApplyLine::getApplyNum)));

        // 根据sort 顺序在有库存的仓库中，根据申请的数量分别构建调拨单
        List<WhAllotRcdVO> allotRcdVOs = new ArrayList<>();
        sourceWhWarehouses.forEach(whVO -> {
            // Once every SKU is covered the map is empty, and later warehouses are not queried.
            if (skuSurplusAmountMap.size() > 0) {
                buildAllotRcdsByEBayOutApplyLine(whVO.getCode(), targetPhyCode, targetWarehouse, skuCodes, skuSurplusAmountMap, allotRcdVOs);
            }
        });
        return allotRcdVOs;
    }

    /**
     * Inserts first and then reads outApply.getId(), so it relies on the insert filling in the
     * generated key. The code generator uses the creation time and that id. Return orders also get
     * a case code made of today's yyyyMMdd digits followed by the id, e.g. id 57 gives the date
     * digits then "57". The row is then re-read so the caller sees stored values.
     */
    private OpBeastEbayOutApply addEbayOutApply(OpBeastEbayOutApply outApply, List<OpBeastEbayOutApplyLine> lines) {
        opBeastEbayOutApplyMapper.insertSelective(outApply);
        // Only drafts are logged here; submitted orders are logged later by the submit path.
        if (OpBeastEbayOutApplyVO.DRAFT.equals(outApply.getStatus())) { //新建草稿状态时记录日志
            applyOrderAddLog(outApply.getId(), outApply.getApplyOperatorId(), outApply.getApplyOperatorName(),
                    outApply.getApplyType());
        }
        //编号规则：按当前创建时间和id生成
        Map<String, Object> params = new HashMap<>();
        params.put("createTime", DateUtil.getNow());
        params.put("id", outApply.getId());
        String applyCode = CodeGenerator.getInstance().generate("OP_EBAY_OUT_REGOIN_CODE", params);
        outApply.setOutApplyCode(applyCode);
        if (OpBeastEbayOutApplyVO.APPLY_TYPE_RETURN_ORDER.equals(outApply.getApplyType())) {
            String caseCode = DateUtil.getNowFormat("yyyyMMdd") + outApply.getId().toString();
            outApply.setCaseCode(caseCode);
        }
        Integer result = opBeastEbayOutApplyMapper.updateByPrimaryKeySelective(outApply);
        // If the update touches no row, no lines are inserted, but the header is still re-read and
        // returned.
        if (result > 0) {   //保存成功
            for (OpBeastEbayOutApplyLine line : lines) {
                line.setApplyId(outApply.getId());
            }
            outApplyLineMapper.batchInsert(lines);
        }
        return opBeastEbayOutApplyMapper.selectByPrimaryKey(outApply.getId());
    }

    /**
     * Applies a selective header update, deletes every line of this apply id, and inserts the
     * given lines, so the stored lines always equal the input list.
     */
    private OpBeastEbayOutApply editEbayOutApply(OpBeastEbayOutApply outApply, List<OpBeastEbayOutApplyLine> lines) {
        opBeastEbayOutApplyMapper.updateByPrimaryKeySelective(outApply);
        OpBeastEbayOutApplyLineExample ebayOutApplyLineExample = new OpBeastEbayOutApplyLineExample();
        ebayOutApplyLineExample.createCriteria().andApplyIdEqualTo(outApply.getId());
        outApplyLineMapper.deleteByExample(ebayOutApplyLineExample);
        for (OpBeastEbayOutApplyLine line : lines) {
            line.setApplyId(outApply.getId());
        }
        outApplyLineMapper.batchInsert(lines);
        return opBeastEbayOutApplyMapper.selectByPrimaryKey(outApply.getId());
    }

    /**
     * Type 1 and type 2 each choose a creation description. Any other type leaves the description
     * unset, but the record is still inserted.
     */
    private void applyOrderAddLog(Long applyId, Long operatorId, String operatorName, Integer type) {
        CommEntityOpRcd commEntityOpRcd = new CommEntityOpRcd();
        commEntityOpRcd.setOperatorId(operatorId);
        commEntityOpRcd.setOperatorName(operatorName);
        commEntityOpRcd.setOperationType(1);
        if (type == 1) {
            commEntityOpRcd.setOperationDesc("新建进货单");
        } else if (type == 2) {
            commEntityOpRcd.setOperationDesc("新建申请单");
        }
        commEntityOpRcd.setEntityName("OpBeastEbayOutApply");
        commEntityOpRcd.setEntityId(applyId.toString());
        commEntityOperationRcdService.insertRcd(commEntityOpRcd);
    }

    /**
     * Same shape as the creation log, but the description reports a successful submit and appends
     * the external result.
     */
    private void applyOrderAddSubmitLog(Long applyId, Long operatorId, String operatorName, String desc, Integer type) {
        CommEntityOpRcd commEntityOpRcd = new CommEntityOpRcd();
        commEntityOpRcd.setOperatorId(operatorId);
        commEntityOpRcd.setOperatorName(operatorName);
        commEntityOpRcd.setOperationType(1);
        if (type == 1) {
            commEntityOpRcd.setOperationDesc("提交进货单成功，提交结果:" + desc);
        } else if (type == 2) {
            commEntityOpRcd.setOperationDesc("提交返区单成功，提交结果:" + desc);
        }
        commEntityOpRcd.setEntityName("OpBeastEbayOutApply");
        commEntityOpRcd.setEntityId(applyId.toString());
        commEntityOperationRcdService.insertRcd(commEntityOpRcd);
    }

    /**
     * Failure counterpart of applyOrderAddSubmitLog, used when the external post reports an error.
     */
    private void applyOrderAddSubmitLogNew(Long applyId, Long operatorId, String operatorName, String desc, Integer type) {
        CommEntityOpRcd commEntityOpRcd = new CommEntityOpRcd();
        commEntityOpRcd.setOperatorId(operatorId);
        commEntityOpRcd.setOperatorName(operatorName);
        commEntityOpRcd.setOperationType(1);
        if (type == 1) {
            commEntityOpRcd.setOperationDesc("提交进货单失败，提交结果:" + desc);
        } else if (type == 2) {
            commEntityOpRcd.setOperationDesc("提交返区单失败，提交结果:" + desc);
        }
        commEntityOpRcd.setEntityName("OpBeastEbayOutApply");
        commEntityOpRcd.setEntityId(applyId.toString());
        commEntityOperationRcdService.insertRcd(commEntityOpRcd);
    }

    /**
     * Selective update: null fields are left unchanged, and the result is true only if a row was
     * affected.
     */
    @Override
    public Boolean editOutApply(OpBeastEbayOutApply outApply) {
        return opBeastEbayOutApplyMapper.updateByPrimaryKeySelective(outApply) > 0;
    }

    public static void main(String[] args) {
        //编号规则：按当前创建时间和id生成
        Map<String, Object> params = new HashMap<>();
        params.put("createTime", DateUtil.getNow());
        params.put("id", 20);
        String applyCode = CodeGenerator.getInstance().generate("OP_EBAY_OUT_REGOIN_CODE", params);
        System.err.println(applyCode);
    }

    /**
     * Copies the header into a view object, adds the physical warehouse name, and loads the
     * detailed lines by apply id.
     */
    @Override
    public OpBeastEbayOutApplyVO findEbayOutRegionApplyById(Long id) {
        OpBeastEbayOutApply opBeastEbayOutApply = opBeastEbayOutApplyMapper.selectByPrimaryKey(id);
        OpBeastEbayOutApplyVO opBeastEbayOutApplyVO = new OpBeastEbayOutApplyVO();
        BeanUtils.copyProperties(opBeastEbayOutApply, opBeastEbayOutApplyVO);
        opBeastEbayOutApplyVO.setWareHouseName(sWhInfoService.findPhysicalWarehouseByCode(opBeastEbayOutApply.getPhysicalWarehouseCode()).getName());
        OpBeastEbayOutApplyLineExample ebayOutApplyLineExample = new OpBeastEbayOutApplyLineExample();
        ebayOutApplyLineExample.createCriteria().andApplyIdEqualTo(id);
        List<OpBeastEbayOutApplyLine> list = outApplyLineMapper.selectDetailByExample(id);
        opBeastEbayOutApplyVO.setSkuLines(list);
        return opBeastEbayOutApplyVO;
    }

    /**
     * Sets status 5 on every record whose reference code equals the argument exactly. The result
     * reflects only the last update and is false when nothing matches.
     */
    @Override
    public Boolean checkAndUpdateEbayOutApplyWhenFinishCommand(String referenceCode) {
        OpBeastEbayOutApplyExample example = new OpBeastEbayOutApplyExample();
        example.createCriteria().andReferenceCodeEqualTo(referenceCode);
        List<OpBeastEbayOutApply> list = opBeastEbayOutApplyMapper.selectByExample(example);
        Boolean flag = false;
        if (CollectionUtils.isNotEmpty(list)) {
            for (OpBeastEbayOutApply opBeastEbayOutApply : list) {
                opBeastEbayOutApply.setStatus(5);
                flag = opBeastEbayOutApplyMapper.updateByPrimaryKeySelective(opBeastEbayOutApply) > 0;
            }
        }
        return flag;
    }

    /**
     * Same matching as checkAndUpdateEbayOutApplyWhenFinishCommand, but it writes status 8.
     */
    @Override
    public Boolean updateEbayOutApplyWhenFinishCommand(String referenceCode) {
        OpBeastEbayOutApplyExample example = new OpBeastEbayOutApplyExample();
        example.createCriteria().andReferenceCodeEqualTo(referenceCode);
        List<OpBeastEbayOutApply> list = opBeastEbayOutApplyMapper.selectByExample(example);
        Boolean flag = false;
        if (CollectionUtils.isNotEmpty(list)) {
            for (OpBeastEbayOutApply opBeastEbayOutApply : list) {
                opBeastEbayOutApply.setStatus(8);
                flag = opBeastEbayOutApplyMapper.updateByPrimaryKeySelective(opBeastEbayOutApply) > 0;
            }
        }
        return flag;
    }

    /**
     * Writes only id and status through a selective update, so other fields stay unchanged. The
     * cancel log is written only when a row was updated.
     */
    @Override
    public Boolean cancleApplyById(Long id, Long operatorId, String operatorName) {
        OpBeastEbayOutApply record = new OpBeastEbayOutApply();
        record.setId(id);
        record.setStatus(OpBeastEbayOutApply.CANCLED);
        boolean flag = opBeastEbayOutApplyMapper.updateByPrimaryKeySelective(record) > 0;
        if (flag) {
            applyOrderCannelLog(id, operatorId, operatorName);
        }
        return flag;
    }

    /**
     * Cancel log entry with a fixed description, written against the same entity name as the other
     * logs.
     */
    private void applyOrderCannelLog(Long applyId, Long operatorId, String operatorName) {
        CommEntityOpRcd commEntityOpRcd = new CommEntityOpRcd();
        commEntityOpRcd.setOperatorId(operatorId);
        commEntityOpRcd.setOperatorName(operatorName);
        commEntityOpRcd.setOperationType(1);
        commEntityOpRcd.setOperationDesc("取消进货单");
        commEntityOpRcd.setEntityName("OpBeastEbayOutApply");
        commEntityOpRcd.setEntityId(applyId.toString());
        commEntityOperationRcdService.insertRcd(commEntityOpRcd);
    }
}
