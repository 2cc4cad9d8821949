/*
 * Creates, lists, distributes, cancels and finishes picking waves ("connects") that bundle
 * outbound commands, and keeps box number records. The create entry points first run
 * validateCommandConnect, which loads, sorts and strategy-checks the commands. They then group the
 * commands by a key that depends on the flow, cut the groups into chunks with divideConnectInfo,
 * and insert each wave under a Redis lock key owned by that flow. The create helpers insert the
 * wave row, link its commands, and build pick SKUs from the occupancy rows whose receipts number
 * equals the new wave id. Every wave VO carries parallel whCommandsCodes and whCommands lists, and
 * their indexes must stay aligned. Allot-out waves finish through submitConnectAltCheck, which
 * checks packing against picks, back-fills command quantities and deducts handover-area stock.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.common.lock.RedisDistributLock;
import com.ixdeto.pegasus.service.warehouse.WMSConstants;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsBoxNumberCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsCommandConnectCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsConnectInfoCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsHouseShelvesCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsTaskAssignCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsWaitOutStockCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsWaitOutStockCondAlt;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsWaitOutStockCondPcsRtn;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsWaitOutStockCondRecWaste;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsBoxNumberMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsCommandPreOccupyIdxMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsConnectInfoMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsConnectTurnoverBoxMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandSku;
import com.ixdeto.pegasus.service.warehouse.model.WhPhysicalWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsBoxNumber;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsBoxNumberExample;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectInfo;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectTurnoverBox;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectTurnoverBoxExample;
import com.ixdeto.pegasus.service.warehouse.service.WhAllotService;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.service.WhInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsCommandConnectService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsCommandPreOccupyService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsConnectAllotPackageService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsConnectInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsConnectPickSkuService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsHouseShelvesService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsOccupyService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuStockService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsTaskAssignService;
import com.ixdeto.pegasus.service.warehouse.vo.WhCountVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhSkuInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsBoxNumberVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandConnectVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectAllotPackageDetailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectAllotPackageVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectCountInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectCountVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectDistributVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectPickSkuVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsHouseShelvesVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsOccupyVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsTaskAssignVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsWaitOutStockVO;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.pegasus.util.comm.DateUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.comm.NullUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import page.Pagination;

@Service("whWmsConnectInfoService")
public class WhWmsConnectInfoServiceImpl implements WhWmsConnectInfoService {
    private final Logger log = LoggerFactory.getLogger(WhWmsConnectInfoServiceImpl.class);
    @Autowired
    private WhWmsConnectInfoMapper mapper;
    @Autowired
    private WhWmsConnectTurnoverBoxMapper boxMapper;
    @Autowired
    private WhWmsCommandConnectService whWmsCommandConnectService;
    @Autowired
    private WhCommandService whCommandService;
    @Autowired
    private WhInfoService whInfoService;
    @Autowired
    private WhWmsConnectPickSkuService whWmsConnectPickSkuService;
    @Autowired
    private WhWmsOccupyService whWmsOccupyService;
    @Autowired
    private WhAllotService whAllotService;
    @Autowired
    private WhWmsConnectAllotPackageService whWmsConnectAllotPackageService;
    @Autowired
    private WhWmsSkuStockService whWmsSkuStockService;
    @Autowired
    private WhWmsHouseShelvesService whWmsHouseShelvesService;
    @Autowired
    private WhWmsBoxNumberMapper whWmsBoxNumberMapper;

    @Autowired
    private WhWmsCommandPreOccupyService whWmsCommandPreOccupyService;

    @Autowired
    private WhWmsCommandPreOccupyIdxMapper whWmsCommandPreOccupyIdxMapper;

    @Autowired
    private WhWmsTaskAssignService whWmsTaskAssignService;

    @Autowired
    private RedisDistributLock redisDistributLock;

    /**
     * 创建波次
     *
     * @param count --每波的指令数量
     */

    @Override
    public List<WhWmsConnectInfoVO> createWhWmsConnectInfo(WhWmsConnectInfoVO vo, int count) throws Exception {
        // Splits the chosen outbound commands into waves and inserts them. Allot-out commands are
        // grouped by target physical warehouse. Sales and exchange outs, except
        // single-product-single-piece, are grouped by channel. Single-product-single-piece is
        // grouped by card need, express type and channel. Anything else is cut by count in sorted
        // order. Every group is then split again into commands needing confirmation and the rest.
        if (CollectionUtils.isEmpty(vo.getWhCommandsCodes()))
            throw new WarehouseException("WH0002", "whCommandCodes为空");
        // The head command is read from the caller's first code before validation reorders the
        // list, and its type alone picks the branch for all commands. Its warehouse decides the
        // SKU status that every group copy inherits from vo.
        WhCommand headCommand = whCommandService.findCommandByCode(vo.getWhCommandsCodes().get(0), false);
        WhWarehouse headWh = whInfoService.findWarehouseByCode(headCommand.getWarehouseCode());
        vo.setSkuStatus(WhWarehouseVO.convertSkuStatusByCommodityStatus(headWh.getCommodityStatus()));

        // count is the most commands one wave may hold. Zero would be a division by zero in the
        // modulo splitting of divideConnectInfo, so it is rejected before any lookup of the
        // commands.
        if (count <= 0) {
            throw new WarehouseException("WH0002", "count<1");
        }
        // Fills vo.getWhCommands from the codes and sorts both lists by command create time. It
        // throws if any command is already in a live wave, is not in-processing, is not an
        // outbound type, or fails the strategy for the connect type.
        this.validateCommandConnect(vo);
        //按照count数量划分，因为这里有多种波次类型混合的可能，所以先不按照策略划分
        List<WhWmsConnectInfoVO> result = new ArrayList<>();
        //特殊处理调拨出库和组合单
        Map<String, Boolean> cmdCombineMap = vo.getCmdCombinedMap();
        // cmdCombineMap maps a command code to its needs-confirmation flag. It is applied only in
        // the two query-based branches, where the query rows replace the validated commands.
        if (headCommand.getInOutType().equals(WhCommand.TYPE_ALLOT_OUT)) {
            // Keyed by the allot record's target physical warehouse code, so one wave never mixes
            // destinations. Inside each group, commands keep the create-time order set by
            // validation.
            Map<String, WhWmsConnectInfoVO> groupByPhysicalWhCode = new HashMap<>();
            for (WhCommand cmd : vo.getWhCommands()) {
                WhAllotRcd allotRcd = whAllotService.findAllotRcdByCode(cmd.getReferenceCode(), false);
                if (allotRcd == null)
                    throw new WarehouseException("", "根据相关单据号找不到调拨单");
                WhPhysicalWarehouse physicalWh = whInfoService.findPhysicalWarehouseByCode(allotRcd.getTargetPhysicalWarehouseCode());
                if (!groupByPhysicalWhCode.containsKey(physicalWh.getCode())) {
                    WhWmsConnectInfoVO another = new WhWmsConnectInfoVO();
                    // Spring's copyProperties copies references, so the fresh lists set next are
                    // what stop each group from appending into the caller's own lists.
                    BeanUtils.copyProperties(vo, another);
                    List<String> whCommandCodes = new ArrayList<>();
                    List<WhCommand> whCommands = new ArrayList<>();
                    List<String> failureShortageCommandCodes = new ArrayList<>();
                    another.setWhCommandsCodes(whCommandCodes);
                    another.setWhCommands(whCommands);
                    another.setFailureShortageCommandCodes(failureShortageCommandCodes);
                    another.setInOutType(WhCommand.TYPE_ALLOT_OUT);
                    groupByPhysicalWhCode.put(physicalWh.getCode(), another);
                }
                WhWmsConnectInfoVO another = groupByPhysicalWhCode.get(physicalWh.getCode());
                another.getWhCommandsCodes().add(cmd.getCode());
                another.getWhCommands().add(cmd);
            }
            for (WhWmsConnectInfoVO whWmsConnectInfoVO : groupByPhysicalWhCode.values()) {
                // Each destination group is cut into consecutive chunks of at most count commands,
                // so one destination may yield several waves.
                List<WhWmsConnectInfoVO> others = this.divideConnectInfo(whWmsConnectInfoVO, count);
                if (EmptyUtil.isNotEmpty(others)) {
                    result.addAll(others);
                }
            }
        } else if (!"single_product_single_piece".equals(vo.getConnectType()) && (headCommand.getInOutType().equals(WhCommand.TYPE_SALES_OUT) || headCommand.getInOutType().equals(WhCommand.TYPE_CHANGE_OUT))) {
            //除单品单件外，销售出库和换货出库按渠道分组生成波次
            WhPhysicalWarehouse physicalWh = whInfoService.findPhysicalWarehouseByCode(headCommand.getPhysicalWarehouseCode());

            // Wait-out-stock rows are re-queried for exactly the chosen codes, limited to the head
            // command's in/out type and physical warehouse. The returned rows become the wave
            // commands in place of the validated ones, so a code the query does not return ends up
            // in no wave.
            WhWmsWaitOutStockCond cond = new WhWmsWaitOutStockCond();
            cond.setCommandCodes(vo.getWhCommandsCodes());
            cond.setPhysicalWarehouseCode(physicalWh.getCode());
            List<Integer> inOutTypeList = new ArrayList<>();
            inOutTypeList.add(headCommand.getInOutType());
            cond.setInOutTypeList(inOutTypeList);

            List<WhWmsWaitOutStockVO> commandList = this.findWaitOutStockCommandByCond(cond);
            // One group per channel code. HashMap accepts a null key, so rows without a channel
            // form a group of their own.
            Map<String, WhWmsConnectInfoVO> groupByChannelCode = new HashMap<>();
            for (WhWmsWaitOutStockVO command : commandList) {
                String channelCode = command.getChannelCode();
                if (!groupByChannelCode.containsKey(channelCode)) {
                    WhWmsConnectInfoVO another = new WhWmsConnectInfoVO();
                    BeanUtils.copyProperties(vo, another);
                    List<String> whCommandCodes = new ArrayList<>();
                    List<WhCommand> whCommands = new ArrayList<>();
                    List<String> failureShortageCommandCodes = new ArrayList<>();
                    another.setWhCommandsCodes(whCommandCodes);
                    another.setWhCommands(whCommands);
                    another.setFailureShortageCommandCodes(failureShortageCommandCodes);
                    another.setInOutType(command.getInOutType());
                    another.setChannelCode(channelCode);
                    groupByChannelCode.put(channelCode, another);
                }
                WhWmsConnectInfoVO another = groupByChannelCode.get(channelCode);
                another.getWhCommandsCodes().add(command.getCode());
                if(EmptyUtil.isNotEmpty(cmdCombineMap)) {
                    // Codes absent from the map get false. When the map has no entries, each row
                    // keeps whatever flag the query gave it.
                    command.setNeedConfirm(cmdCombineMap.get(command.getCode()) == null ? false : cmdCombineMap.get(command.getCode()));
                }
                another.getWhCommands().add(command);
            }
            for (WhWmsConnectInfoVO whWmsConnectInfoVO : groupByChannelCode.values()) {
                List<WhWmsConnectInfoVO> others = this.divideConnectInfo(whWmsConnectInfoVO, count);
                if (EmptyUtil.isNotEmpty(others)) {
                    result.addAll(others);
                }
            }

        } else {
            //计算有多少拨
            BigDecimal loops;
            if("single_product_single_piece".equals(vo.getConnectType())){
                WhPhysicalWarehouse physicalWh = whInfoService.findPhysicalWarehouseByCode(headCommand.getPhysicalWarehouseCode());

                WhWmsWaitOutStockCond cond = new WhWmsWaitOutStockCond();
                cond.setCommandCodes(vo.getWhCommandsCodes());
                cond.setPhysicalWarehouseCode(physicalWh.getCode());
                List<Integer> inOutTypeList = new ArrayList<>();
                inOutTypeList.add(headCommand.getInOutType());
                cond.setInOutTypeList(inOutTypeList);

                List<WhWmsWaitOutStockVO> commandList = this.findWaitOutStockCommandByCond(cond);
                Map<String, WhWmsConnectInfoVO> group = new HashMap<>();
                for (WhWmsWaitOutStockVO command : commandList) {
                    String channelCode = command.getChannelCode();
                    // Group key example: a row needing a card with express type E1 in channel C1
                    // gives "1|E1|C1". A row without a card in the same channel gives "2|E1|C1",
                    // so card and non-card orders never share a wave.
                    StringBuilder s = new StringBuilder();
                    if(command.needCard()) {
                        s.append("1|");
                    } else {
                        s.append("2|");
                    }
                    s.append(command.getExpressType()).append("|");
                    s.append(channelCode);
                    String key = s.toString();
                    if (!group.containsKey(key)) {
                        WhWmsConnectInfoVO another = new WhWmsConnectInfoVO();
                        BeanUtils.copyProperties(vo, another);
                        List<String> whCommandCodes = new ArrayList<>();
                        List<WhCommand> whCommands = new ArrayList<>();
                        List<String> failureShortageCommandCodes = new ArrayList<>();
                        another.setWhCommandsCodes(whCommandCodes);
                        another.setWhCommands(whCommands);
                        another.setFailureShortageCommandCodes(failureShortageCommandCodes);
                        another.setInOutType(command.getInOutType());
                        another.setChannelCode(channelCode);
                        group.put(key, another);
                    }
                    WhWmsConnectInfoVO another = group.get(key);
                    another.getWhCommandsCodes().add(command.getCode());
                    if(EmptyUtil.isNotEmpty(cmdCombineMap)) {
                        command.setNeedConfirm(cmdCombineMap.get(command.getCode()) == null ? false : cmdCombineMap.get(command.getCode()));
                    }
                    another.getWhCommands().add(command);
                }

                for (WhWmsConnectInfoVO whWmsConnectInfoVO : group.values()) {
                    List<WhWmsConnectInfoVO> others = this.divideConnectInfo(whWmsConnectInfoVO, count);
                    if (EmptyUtil.isNotEmpty(others)) {
                        result.addAll(others);
                    }
                }
            }else {
                // Divides with scale 0 and rounding mode 0, which is BigDecimal.ROUND_UP, so loops
                // is the ceiling of size over count. For example, 7 codes with count 3 give 3
                // loops.
                loops = new BigDecimal(vo.getWhCommandsCodes().size()).divide(new BigDecimal(count), 0, 0);
                // i is a cursor shared across loops and only j restarts. With 7 codes and count 3,
                // the waves take indexes 0-2, 3-5 and 6. This relies on codes and commands being
                // index-aligned, which validateCommandConnect ensures.
                for (int i = 0, j; loops.intValue() > 0; loops = loops.subtract(new BigDecimal(1))) {
                    WhWmsConnectInfoVO another = new WhWmsConnectInfoVO();
                    BeanUtils.copyProperties(vo, another);
                    List<String> whCommandCodes = new ArrayList<>();
                    List<WhCommand> whCommands = new ArrayList<>();
                    List<String> failureShortageCommandCodes = new ArrayList<>();
                    another.setWhCommandsCodes(whCommandCodes);
                    another.setWhCommands(whCommands);
                    another.setFailureShortageCommandCodes(failureShortageCommandCodes);
                    for (j = 1; j <= count; j++) {
                        if (i < vo.getWhCommandsCodes().size()) {
                            int cursor = i++;
                            whCommandCodes.add(vo.getWhCommandsCodes().get(cursor));
                            whCommands.add(vo.getWhCommands().get(cursor));
                        }
                    }
                    // Stops as soon as the cursor has passed the end, so no empty wave is ever
                    // added.
                    if (CollectionUtils.isEmpty(whCommandCodes)) {
                        break;
                    }
                    result.add(another);
                }
            }

        }

        // Also covers groups that all came out empty, such as a query that matched none of the
        // codes.
        if (CollectionUtils.isEmpty(result)) {
            return Collections.emptyList();
        }

        //如果波次类型为空，则将出货单类型设置到波次里
        if (EmptyUtil.isEmpty(vo.getInOutType())) {
            // Only the caller's vo receives the head command's type. The group copies made above
            // keep the inOutType they were built with.
            vo.setInOutType(headCommand.getInOutType());
        }

        // Each group becomes up to two waves: the commands flagged needConfirm and the rest. For
        // example, a group of 5 with 2 flagged yields waves of 2 and 3, and an unflagged group
        // yields a single wave.
        List<WhWmsConnectInfoVO> newResult = new ArrayList<>();
        for (WhWmsConnectInfoVO whWmsConnectInfoVO : result) {

            List<String> whCommandCodes = new ArrayList<>();
            List<WhCommand> whCommands = new ArrayList<>();
            WhWmsConnectInfoVO assambleProd = new WhWmsConnectInfoVO();
            BeanUtils.copyProperties(whWmsConnectInfoVO, assambleProd);
            assambleProd.setWhCommandsCodes(whCommandCodes);
            assambleProd.setWhCommands(whCommands);

            WhWmsConnectInfoVO noAssambleProd = new WhWmsConnectInfoVO();
            BeanUtils.copyProperties(whWmsConnectInfoVO, noAssambleProd);
            List<String> whCommandCodes2 = new ArrayList<>();
            List<WhCommand> whCommands2 = new ArrayList<>();
            noAssambleProd.setWhCommandsCodes(whCommandCodes2);
            noAssambleProd.setWhCommands(whCommands2);

            for(WhCommand whCommand : whWmsConnectInfoVO.getWhCommands()){
                if(whCommand.isNeedConfirm()){
                    assambleProd.getWhCommands().add(whCommand);
                    assambleProd.getWhCommandsCodes().add(whCommand.getCode());
                } else {
                    noAssambleProd.getWhCommands().add(whCommand);
                    noAssambleProd.getWhCommandsCodes().add(whCommand.getCode());
                }
            }

            if (CollectionUtils.isNotEmpty(assambleProd.getWhCommands()) && assambleProd.getWhCommands().size() > 0) {
                newResult.add(assambleProd);
            }

            if (CollectionUtils.isNotEmpty(noAssambleProd.getWhCommands()) && noAssambleProd.getWhCommands().size() > 0) {
                newResult.add(noAssambleProd);
            }
        }

        // Only the re-check and the inserts run under the lock. The grouping above ran unlocked,
        // so another request may have started a wave for one of these commands in the meantime.
        String lockKey = "lock:wmsWh:create:connect_info";
        boolean locked = false;
        try {
            // A false result means another creation with the same key holds the lock. The request
            // fails with a retry message instead of queueing.
            Boolean getLock = redisDistributLock.tryLock(lockKey, 3, TimeUnit.MINUTES);
            if (!getLock) {
                log.info("获取锁失败 " + lockKey);
                throw new WarehouseException("WH0001", "请稍后重试!");
            }
            // Set only after the lock is acquired, so the finally block never releases a lock this
            // call did not obtain.
            locked = true;
            for (WhWmsConnectInfoVO whWmsConnectInfoVO : newResult) {
                for (String cmdCode : whWmsConnectInfoVO.getWhCommandsCodes()) {
                    // Every command of every wave is checked before the first insert. A conflict
                    // found here therefore leaves no wave created by this call.
                    if (whWmsCommandConnectService.findNotCanceledByWhCommandCode(cmdCode) != null)
                        throw new WarehouseException("WH0002", "command[" + cmdCode + "] 已经启动波次");
                }
            }
            for (WhWmsConnectInfoVO whWmsConnectInfoVO : newResult) {
                // create inserts the wave, links its commands and builds pick SKUs. An allot-out
                // wave that got no occupancy is also finished inside it.
                this.create(whWmsConnectInfoVO);
            }
        } finally {
            if (locked) {
                redisDistributLock.unLock(lockKey);
            }
        }

        // The returned waves carry their new ids and command links. A grouping that yields nothing
        // returns an immutable empty list earlier, without touching the lock.
        return newResult;
    }

    @Override
    public List<WhWmsConnectCountVO> connectCount(String physicalWarehouseCode) {
        // Per-type counts for one physical warehouse, exactly as the mapper computes them.
        return mapper.connectCount(physicalWarehouseCode);
    }

    @Override
    @Transactional
    public boolean connectDistribute(WhWmsConnectDistributVO connectDistribut) {
        // Each wave type with a positive amount gets one mapper call, and null or non-positive
        // amounts skip that type. Only the single-piece and multi-piece-activity types pass a SKU
        // filter. Under @Transactional, a failure in a later call undoes the earlier ones.
        if (gtZero(connectDistribut.getSingleProductSinglePieceAmount())) {
            mapper.connectDistribute(connectDistribut.getPhysicalWarehouseCode(), "single_product_single_piece", connectDistribut.getSingleProductSinglePieceAmount(), connectDistribut.getSingleProductSinglePieceIncludeSkuCode());
        }
        if (gtZero(connectDistribut.getMultiPieceActivityAmount())) {
            mapper.connectDistribute(connectDistribut.getPhysicalWarehouseCode(), "multi_piece_activity", connectDistribut.getMultiPieceActivityAmount(), connectDistribut.getMultiPieceActivityIncludeSkuCode());
        }
        if (gtZero(connectDistribut.getMultiProductSinglePieceAmount())) {
            mapper.connectDistribute(connectDistribut.getPhysicalWarehouseCode(), "multi_product_single_piece", connectDistribut.getMultiProductSinglePieceAmount(), null);
        }
        if (gtZero(connectDistribut.getMultiProductMultiPieceAmount())) {
            mapper.connectDistribute(connectDistribut.getPhysicalWarehouseCode(), "multi_product_multi_piece", connectDistribut.getMultiProductMultiPieceAmount(), null);
        }
        if (gtZero(connectDistribut.getBulkOrderAmount())) {
            mapper.connectDistribute(connectDistribut.getPhysicalWarehouseCode(), "bulk_order", connectDistribut.getBulkOrderAmount(), null);
        }
        if(gtZero(connectDistribut.getLargeSizedPackageAmount())) {
            mapper.connectDistribute(connectDistribut.getPhysicalWarehouseCode(), "large_sized_package", connectDistribut.getLargeSizedPackageAmount(), null);
        }
        // Always true; failures surface only as exceptions.
        return true;
    }

    @Override
    @Transactional
    public boolean connectDistribute(Long connectId){
        // Marks a single wave as distributed with status 1. A missing wave or one already at 1
        // throws; any other status, including null, is overwritten.
        WhWmsConnectInfoVO connectInfo = this.findById(connectId);
        if(NullUtil.isNull(connectInfo)){
            throw new WarehouseException("WH0001",String.format("[%s]波次不存在！",connectId));
        }
        if(NullUtil.isNotNull(connectInfo.getDistributeStatus()) && 1 == connectInfo.getDistributeStatus().intValue()){
            throw new WarehouseException("WH0001","波次已分发");
        }
        WhWmsConnectInfo update = new WhWmsConnectInfo();
        update.setId(connectId);
        update.setDistributeStatus(1);
        // Only the id and distribute status are set, so the selective update leaves every other
        // column untouched.
        this.mapper.updateByPrimaryKeySelective(update);
        return true;
    }

    private boolean gtZero(Integer num) {
        // Null-safe positive check; for example null, 0 and -3 all count as nothing to distribute.
        return NullUtil.isNotNull(num) && num.intValue() > 0;
    }

    /**
     * 1.开始拣货
     * 2.预占主生命期
     * 3.设置拣货sku
     * 4.设置相关单据
     */
    @Transactional
    @Override
    public boolean startConnect(WhWmsConnectInfoVO connectInfo) throws Exception {
        // The wave row is inserted first because its id is needed as the occupancy receipts
        // number, the pick SKU owner and the command link owner below. Any later failure rolls the
        // insert back.
        this.createConnectInfo(connectInfo);
        List<WhWmsOccupyVO> occupyList = this.buildOccupyFormPickStock(connectInfo);
        // Stock is occupied for every pick SKU before the pick SKUs are stored, so a failing
        // occupancy leaves no pick rows.
        whWmsOccupyService.wmsBatchOccupy(occupyList);
        List<WhWmsConnectPickSkuVO> pickSkuList = connectInfo.getWhWmsConnectPickSkuVOs();
        if (EmptyUtil.isNotEmpty(pickSkuList)) {
            // Ties each pick SKU to the new wave before the batch insert.
            for (WhWmsConnectPickSkuVO pickSku : pickSkuList) {
                pickSku.setConnectId(connectInfo.getId());
            }
        }
        whWmsConnectPickSkuService.batchCreate(pickSkuList);
        List<WhWmsCommandConnectVO> commandConnectList = new ArrayList<>();
        for (String commandCode : connectInfo.getWhCommandsCodes()) {
            WhWmsCommandConnectVO commandConnect = new WhWmsCommandConnectVO();
            commandConnect.setConnectId(connectInfo.getId());
            commandConnect.setCommandCode(commandCode);
            // New links start uncancelled (flag 0). cancelConnect later cancels them by wave id.
            commandConnect.setCancelFlag(0);
            commandConnectList.add(commandConnect);
        }
        whWmsCommandConnectService.create(commandConnectList);
        // Switches the commands into picking status. cancelConnect calls the same method with the
        // two statuses swapped to return them to in-processing.
        whCommandService.batchUpdateCommandStatus(connectInfo.getWhCommandsCodes(), WhCommand.STATUS_PICKING, WhCommand.STATUS_IN_PROCESSING);
        // Runs last, once the wave's own occupancy, pick SKUs and links exist for these commands.
        whWmsCommandPreOccupyService.releasePreOccupyForConnectStart(connectInfo.getWhCommandsCodes());
        return true;
    }

    /**
     * Turns each pick SKU into a negative occupancy row. needAmount 5 becomes amount -5, the
     * receipts number is the wave id as text, and the original shelf is the pick shelf.
     * createConnectPickSkuByOccupy reverses the sign with Math.abs.
     */
    private List<WhWmsOccupyVO> buildOccupyFormPickStock(WhWmsConnectInfoVO connectInfo) {
        List<WhWmsOccupyVO> occupyList = new ArrayList<>();
        for (WhWmsConnectPickSkuVO pickSku : connectInfo.getWhWmsConnectPickSkuVOs()) {
            WhWmsOccupyVO occupy = BeanUtil.buildFrom(pickSku, WhWmsOccupyVO.class);
            occupy.setPhysicalWarehouseCode(connectInfo.getPhysicalWarehouseCode());
            occupy.setReceiptsNo(connectInfo.getId().toString());

            occupy.setOriShelvesCode(pickSku.getShelvesCode());
            //负值
            occupy.setAmount(0 - pickSku.getNeedAmount());
            occupy.setType(WhWmsOccupyVO.TYPE_CONNECT);
            occupyList.add(occupy);
        }
        return occupyList;
    }

    /**
     * Minimal insert used by startConnect. It stamps the current time and waiting-process status
     * but applies no distribute status default.
     */
    private boolean createConnectInfo(WhWmsConnectInfoVO vo) {
        vo.setConnectDate(DateUtil.getNow());
        vo.setConnectStatus(WMSConstants.ConnectStatus.WAITING_PROCESS);
        this.mapper.insert(vo);
        return true;
    }

    @Override
    @Transactional
    public List<WhWmsConnectInfoVO> createWhWmsConnectInfoAlt(WhWmsConnectInfoVO vo, int count) throws Exception {
        // count is only checked to be positive here; waves in this flow are never split by size.
        if (count <= 0) {
            throw new WarehouseException("WH0002", "count<1");
        }
        // focusCreate skips the receive-area stock check that otherwise runs after creation.
        boolean focusCreate = vo.isFocusCreate();
        this.validateCommandConnect(vo);
        List<WhWmsConnectInfoVO> result = new ArrayList<>();
        // The key is the allot record code. All commands of one allot record therefore land in a
        // single wave, whatever their number.
        Map<String, WhWmsConnectInfoVO> groupByPhysicalWhCode = new HashMap<>();
        for (WhCommand cmd : vo.getWhCommands()) {
            WhAllotRcd allotRcd = whAllotService.findAllotRcdByCode(cmd.getReferenceCode(), false);
            if (allotRcd == null)
                throw new WarehouseException("", "根据相关单据号找不到调拨单");

            WhWmsConnectInfoVO connectInfoVO = groupByPhysicalWhCode.get(allotRcd.getCode());
            if (connectInfoVO == null) {
                // wrapConnectInfo gives each new group fresh lists and forces the allot-out type.
                connectInfoVO = wrapConnectInfo(new WhWmsConnectInfoVO(), vo);
            }
            connectInfoVO.getWhCommandsCodes().add(cmd.getCode());
            connectInfoVO.getWhCommands().add(cmd);
            // Re-putting the same object changes nothing for an existing key and stores the group
            // on first sight.
            groupByPhysicalWhCode.put(allotRcd.getCode(), connectInfoVO);
        }
        result.addAll(groupByPhysicalWhCode.values());
        if (CollectionUtils.isEmpty(result)) {
            return Collections.emptyList();
        }
        // This flow's own key, so it serialises only against other allot-flow creations.
        String lockKey = "lock:wmsWh:create:createWhWmsConnectInfoAlt";
        boolean locked = false;
        try {
            Boolean getLock = redisDistributLock.tryLock(lockKey, 3, TimeUnit.MINUTES);
            if (!getLock) {
                log.info("获取锁失败 " + lockKey);
                throw new WarehouseException("WH0001", "请稍后重试!");
            }
            locked = true;
            for (WhWmsConnectInfoVO whWmsConnectInfoVO : result) {
                this.createConnectInfoAlt(whWmsConnectInfoVO);//创建波次并预占主生命期
            }
        } finally {
            if (locked) {
                redisDistributLock.unLock(lockKey);
            }
        }
        // Runs after the waves exist, because it compares against the pick SKUs that
        // afterCreateAltConnectInfo attached to each VO. If it throws, the transaction rolls the
        // new waves back, since WarehouseException is unchecked (methods without a throws clause
        // raise it).
        if (!focusCreate) {
            checkReceiveAreaStockForAlt(result);
        }
        return result;

    }

    /**
     * 单拨齐作业
     */
    @Override
    @Transactional
    public List<WhWmsConnectInfoVO> createWhWmsConnectInfoRecWaste(WhWmsConnectInfoVO vo, int count) throws Exception {
        // Receive-waste flow. Each command becomes its own wave, count only has to be positive,
        // and the waves get the wasted SKU status and distributed status by default.
        if (count <= 0) {
            throw new WarehouseException("WH0002", "count<1");
        }

        this.validateCommandConnect(vo);
        List<WhWmsConnectInfoVO> startList = new ArrayList<>();
        //波次汇总
        Map<String, WhWmsConnectInfoVO> groupBy = new HashMap<>();

        for (WhCommand cmd : vo.getWhCommands()) {
            List<String> whCommandCodes = new ArrayList<>();
            List<WhCommand> whCommands = new ArrayList<>();
            List<String> failureShortageCommandCodes = new ArrayList<>();
            // Builds a WhWmsConnectInfoVO from vo, then replaces its lists right away so that
            // per-command waves do not share lists with vo.
            WhWmsConnectInfoVO connectInfoVO = BeanUtil.buildFrom(vo, WhWmsConnectInfoVO.class);
            connectInfoVO.setWhCommandsCodes(whCommandCodes);
            connectInfoVO.setWhCommands(whCommands);
            connectInfoVO.setFailureShortageCommandCodes(failureShortageCommandCodes);
            connectInfoVO.setInOutType(cmd.getInOutType());
            connectInfoVO.getWhCommandsCodes().add(cmd.getCode());
            connectInfoVO.getWhCommands().add(cmd);
            // Keyed by command code, so a code listed twice still yields only one wave.
            groupBy.put(cmd.getCode(), connectInfoVO);
        }
        startList.addAll(groupBy.values());
        if (EmptyUtil.isEmpty(startList)) {
            return Collections.emptyList();
        }
        List<WhWmsConnectInfoVO> retList = new ArrayList<>();
        String lockKey = "lock:wmsWh:create:createWhWmsConnectInfoRecWaste";
        boolean locked = false;
        try {
            Boolean getLock = redisDistributLock.tryLock(lockKey, 3, TimeUnit.MINUTES);
            if (!getLock) {
                log.info("获取锁失败 " + lockKey);
                throw new WarehouseException("WH0001", "请稍后重试!");
            }
            locked = true;
            for (WhWmsConnectInfoVO whWmsConnectInfoVO : startList) {
                //创建波次
                WhWmsConnectInfoVO startedConnect = this.createConnectInfoRecWaste(whWmsConnectInfoVO);
                // A null return means the VO had no codes and nothing was inserted, so it is left
                // out of the result.
                if (NullUtil.isNotNull(startedConnect)) {
                    retList.add(startedConnect);
                }
            }
        } finally {
            if (locked) {
                redisDistributLock.unLock(lockKey);
            }
        }

        return retList;
    }

    /**
     * Compares the planned quantities of all commands in the waves with the quantities the waves
     * could occupy. It returns quietly when nothing is short. Otherwise it always throws WH0202,
     * with a message listing each short SKU and, after "--", the positive receive-area stock of
     * those SKUs.
     */
    private void checkReceiveAreaStockForAlt(List<WhWmsConnectInfoVO> connectInfos) {
        if (EmptyUtil.isEmpty(connectInfos)) {
            return;
        }
        Map<String, Integer> cmdSkuQuantityMap = new HashMap<>();
        Map<String, Integer> connectSkuQuantityMap = new HashMap<>();
        for (WhWmsConnectInfoVO connectInfo : connectInfos) {
            List<WhCommand> commandList = connectInfo.getWhCommands();
            if (EmptyUtil.isNotEmpty(commandList)) {
                for (WhCommand command : commandList) {
                    List<WhCommandSku> commandSkuList = command.getWhCommandSkuList();
                    if (EmptyUtil.isNotEmpty(commandSkuList)) {
                        String key = null;
                        for (WhCommandSku commandSku : commandSkuList) {
                            key = commandSku.getSkuCode();
                            Integer quantity = cmdSkuQuantityMap.get(key);
                            if (NullUtil.isNull(quantity)) {
                                // Planned quantities are summed per SKU over every command of
                                // every wave.
                                cmdSkuQuantityMap.put(key, commandSku.getPlanedQuantity());
                            } else {
                                cmdSkuQuantityMap.put(key, quantity.intValue() + commandSku.getPlanedQuantity());
                            }
                        }
                    }


                }
            }

            List<WhWmsConnectPickSkuVO> pickSkuVOList = connectInfo.getWhWmsConnectPickSkuVOs();
            if (EmptyUtil.isNotEmpty(pickSkuVOList)) {
                for (WhWmsConnectPickSkuVO pickSkuVO : pickSkuVOList) {
                    // Pick SKU need amounts are summed per SKU, which also covers one SKU spread
                    // over several shelves or bar codes.
                    Integer pickSkuAmount = connectSkuQuantityMap.get(pickSkuVO.getSkuCode());
                    if (NullUtil.isNull(pickSkuAmount)) {
                        connectSkuQuantityMap.put(pickSkuVO.getSkuCode(), pickSkuVO.getNeedAmount());
                    } else {
                        connectSkuQuantityMap.put(pickSkuVO.getSkuCode(), pickSkuAmount + pickSkuVO.getNeedAmount());
                    }

                }
            }

        }
        // The keys are copied first because the loop below removes entries from the same map,
        // which would break iteration over its live key set.
        List<String> cmdSkuList = new ArrayList<>();
        for (String skuCode : cmdSkuQuantityMap.keySet()) {
            cmdSkuList.add(skuCode);
        }
        for (String skuCode : cmdSkuList) {
            Integer commandSkuQuantity = cmdSkuQuantityMap.get(skuCode);
            Integer connectSkuQuantity = connectSkuQuantityMap.get(skuCode);
            if (NullUtil.isNull(connectSkuQuantity)) {
                connectSkuQuantity = 0;
            }
            // Example: planned A=10 with picks of 6 leaves A=4, while planned B=3 with picks of 5
            // removes B. A SKU with no pick rows counts as 0 picked, so its whole plan is short.
            if (connectSkuQuantity.intValue() < commandSkuQuantity.intValue()) {
                cmdSkuQuantityMap.put(skuCode, commandSkuQuantity.intValue() - connectSkuQuantity.intValue());
            } else {
                cmdSkuQuantityMap.remove(skuCode);
            }
        }
        if (EmptyUtil.isEmpty(cmdSkuQuantityMap)) {
            return;
        }
        StringBuilder buffer = new StringBuilder();
        for (Map.Entry<String, Integer> entry : cmdSkuQuantityMap.entrySet()) {
            Integer diffQuantity = entry.getValue();
            if (diffQuantity.intValue() > 0) {
                // Each short SKU adds a part such as "A;4," to the message.
                buffer.append(entry.getKey()).append(";").append(entry.getValue()).append(",");
            }
        }

        //判断接货区够不够
        WhWmsConnectInfoVO connectInfo = connectInfos.get(0);
        WhWmsSkuStockVO cond = new WhWmsSkuStockVO();
        cond.setSkuCodeList(Arrays.asList(cmdSkuQuantityMap.keySet().toArray(new String[cmdSkuQuantityMap.keySet().size()])));
        cond.setSkuStatus(connectInfo.getSkuStatus());
        cond.setHouseType("HOUSE_TYPE_RECEIVE");
        cond.setPhysicalWarehouseCode(connectInfo.getPhysicalWarehouseCode());
        List<WhWmsSkuStockVO> skuStockVOList = whWmsSkuStockService.getWmsSkuStockByVO(cond);
        StringBuilder sb = new StringBuilder();
        if (EmptyUtil.isNotEmpty(skuStockVOList)) {
            Map<String, Integer> receiveSkuQuantityMap = new HashMap<>();
            String key = null;
            for (WhWmsSkuStockVO skuStockVO : skuStockVOList) {
                // Null or non-positive stock rows are skipped, and the amounts of one SKU across
                // shelves are summed.
                if (NullUtil.isNull(skuStockVO.getAmount()) || skuStockVO.getAmount().intValue() <= 0) {
                    continue;
                }
                key = skuStockVO.getSkuCode();

                Integer quantity = receiveSkuQuantityMap.get(key);
                if (NullUtil.isNull(quantity)) {
                    receiveSkuQuantityMap.put(key, skuStockVO.getAmount());
                } else {
                    receiveSkuQuantityMap.put(key, skuStockVO.getAmount().intValue() + quantity.intValue());
                }
            }

            for (Map.Entry<String, Integer> entry : receiveSkuQuantityMap.entrySet()) {
                Integer diffQuantity = entry.getValue();
                if (diffQuantity.intValue() > 0) {
                    sb.append(entry.getKey()).append(";").append(entry.getValue()).append(",");
                }
            }
        }
        String receiveStr = sb.toString();
        if (EmptyUtil.isNotEmpty(receiveStr)) {
            // Example of a full message: "A;4,--A;7,", meaning A is 4 short and 7 sit in the
            // receive area. Without receive stock, only "A;4," is sent.
            buffer.append("--").append(receiveStr);
        }

        // Reached whenever any SKU is short, whether or not receive-area stock exists.
        throw new WarehouseException("WH0202", buffer.toString());

    }

    /**
     * Uses the same shortage calculation as the allot variant, but throws WH0202 only when some
     * short SKU has positive receive-area stock. The message then holds just those SKU codes.
     * Example: planned A=10 and picked 6; with 3 of A in the receive area it throws "A,", with
     * none it returns.
     */
    private void checkReceiveAreaStock(List<WhWmsConnectInfoVO> connectInfos) {
        if (EmptyUtil.isEmpty(connectInfos)) {
            return;
        }
        Map<String, Integer> cmdSkuQuantityMap = new HashMap<>();
        Map<String, Integer> connectSkuQuantityMap = new HashMap<>();
        for (WhWmsConnectInfoVO connectInfo : connectInfos) {
            List<WhCommand> commandList = connectInfo.getWhCommands();
            if (EmptyUtil.isNotEmpty(commandList)) {
                for (WhCommand command : commandList) {
                    List<WhCommandSku> commandSkuList = command.getWhCommandSkuList();
                    if (EmptyUtil.isNotEmpty(commandSkuList)) {
                        String key = null;
                        for (WhCommandSku commandSku : commandSkuList) {
                            key = commandSku.getSkuCode();
                            Integer quantity = cmdSkuQuantityMap.get(key);
                            if (NullUtil.isNull(quantity)) {
                                cmdSkuQuantityMap.put(key, commandSku.getPlanedQuantity());
                            } else {
                                cmdSkuQuantityMap.put(key, quantity.intValue() + commandSku.getPlanedQuantity());
                            }
                        }
                    }
                }
            }

            List<WhWmsConnectPickSkuVO> pickSkuVOList = connectInfo.getWhWmsConnectPickSkuVOs();
            if (EmptyUtil.isNotEmpty(pickSkuVOList)) {
                for (WhWmsConnectPickSkuVO pickSkuVO : pickSkuVOList) {
                    Integer pickSkuAmount = connectSkuQuantityMap.get(pickSkuVO.getSkuCode());
                    if (NullUtil.isNull(pickSkuAmount)) {
                        connectSkuQuantityMap.put(pickSkuVO.getSkuCode(), pickSkuVO.getNeedAmount());
                    } else {
                        connectSkuQuantityMap.put(pickSkuVO.getSkuCode(), pickSkuAmount + pickSkuVO.getNeedAmount());
                    }

                }
            }

        }
        List<String> cmdSkuList = new ArrayList<>();
        for (String skuCode : cmdSkuQuantityMap.keySet()) {
            cmdSkuList.add(skuCode);
        }
        for (String skuCode : cmdSkuList) {
            Integer commandSkuQuantity = cmdSkuQuantityMap.get(skuCode);
            Integer connectSkuQuantity = connectSkuQuantityMap.get(skuCode);
            if (NullUtil.isNull(connectSkuQuantity)) {
                connectSkuQuantity = 0;
            }
            if (connectSkuQuantity.intValue() < commandSkuQuantity.intValue()) {
                cmdSkuQuantityMap.put(skuCode, commandSkuQuantity.intValue() - connectSkuQuantity.intValue());
            } else {
                cmdSkuQuantityMap.remove(skuCode);
            }
        }
        if (EmptyUtil.isEmpty(cmdSkuQuantityMap)) {
            return;
        }
        //判断接货区够不够
        WhWmsConnectInfoVO connectInfo = connectInfos.get(0);
        WhWmsSkuStockVO cond = new WhWmsSkuStockVO();
        cond.setSkuCodeList(Arrays.asList(cmdSkuQuantityMap.keySet().toArray(new String[cmdSkuQuantityMap.keySet().size()])));
        cond.setSkuStatus(connectInfo.getSkuStatus());
        cond.setHouseType("HOUSE_TYPE_RECEIVE");
        cond.setPhysicalWarehouseCode(connectInfo.getPhysicalWarehouseCode());
        List<WhWmsSkuStockVO> skuStockVOList = whWmsSkuStockService.getWmsSkuStockByVO(cond);
        if (EmptyUtil.isNotEmpty(skuStockVOList)) {
            Map<String, Integer> receiveSkuQuantityMap = new HashMap<>();
            String key = null;
            for (WhWmsSkuStockVO skuStockVO : skuStockVOList) {
                if (NullUtil.isNull(skuStockVO.getAmount()) || skuStockVO.getAmount().intValue() <= 0) {
                    continue;
                }
                key = skuStockVO.getSkuCode();

                Integer quantity = receiveSkuQuantityMap.get(key);
                if (NullUtil.isNull(quantity)) {
                    receiveSkuQuantityMap.put(key, skuStockVO.getAmount());
                } else {
                    receiveSkuQuantityMap.put(key, skuStockVO.getAmount().intValue() + quantity.intValue());
                }
            }
            StringBuilder sb = new StringBuilder();
            for (String skuCode : receiveSkuQuantityMap.keySet()) {
                sb.append(skuCode).append(",");
            }
            String skuCodes = sb.toString();
            if (EmptyUtil.isNotEmpty(skuCodes)) {
                throw new WarehouseException("WH0202", skuCodes);
            }
        }

    }

    /**
     * Fills another from vo, then replaces all three lists so the copy shares none of vo's lists.
     * It also fixes the type to allot-out and returns the same object it was given.
     */
    private WhWmsConnectInfoVO wrapConnectInfo(WhWmsConnectInfoVO another, WhWmsConnectInfoVO vo) {
        BeanUtils.copyProperties(vo, another);
        List<String> whCommandCodes = new ArrayList<>();
        List<WhCommand> whCommands = new ArrayList<>();
        List<String> failureShortageCommandCodes = new ArrayList<>();
        another.setWhCommandsCodes(whCommandCodes);
        another.setWhCommands(whCommands);
        another.setFailureShortageCommandCodes(failureShortageCommandCodes);
        another.setInOutType(WhCommand.TYPE_ALLOT_OUT);
        return another;
    }

    /**
     * Same as checkReceiveAreaStock, except that pick need amounts are not summed. A later pick
     * row of the same SKU replaces the earlier one, so rows A=4 then A=3 count as 3.
     */
    private void checkAltStock(List<WhWmsConnectInfoVO> connectInfos) {
        if (EmptyUtil.isEmpty(connectInfos)) {
            return;
        }
        Map<String, Integer> cmdSkuQuantityMap = new HashMap<>();
        Map<String, Integer> connectSkuQuantityMap = new HashMap<>();
        for (WhWmsConnectInfoVO connectInfo : connectInfos) {
            List<WhCommand> commandList = connectInfo.getWhCommands();
            if (EmptyUtil.isNotEmpty(commandList)) {
                for (WhCommand command : commandList) {
                    List<WhCommandSku> commandSkuList = command.getWhCommandSkuList();
                    if (EmptyUtil.isNotEmpty(commandSkuList)) {
                        String key = null;
                        for (WhCommandSku commandSku : commandSkuList) {
                            key = commandSku.getSkuCode();
                            Integer quantity = cmdSkuQuantityMap.get(key);
                            if (NullUtil.isNull(quantity)) {
                                cmdSkuQuantityMap.put(key, commandSku.getPlanedQuantity());
                            } else {
                                cmdSkuQuantityMap.put(key, quantity.intValue() + commandSku.getPlanedQuantity());
                            }
                        }
                    }
                }
            }

            List<WhWmsConnectPickSkuVO> pickSkuVOList = connectInfo.getWhWmsConnectPickSkuVOs();
            if (EmptyUtil.isNotEmpty(pickSkuVOList)) {
                for (WhWmsConnectPickSkuVO pickSkuVO : pickSkuVOList) {
                    connectSkuQuantityMap.put(pickSkuVO.getSkuCode(), pickSkuVO.getNeedAmount());
                }
            }

        }
        List<String> cmdSkuList = new ArrayList<>();
        for (String skuCode : cmdSkuQuantityMap.keySet()) {
            cmdSkuList.add(skuCode);
        }
        for (String skuCode : cmdSkuList) {
            Integer commandSkuQuantity = cmdSkuQuantityMap.get(skuCode);
            Integer connectSkuQuantity = connectSkuQuantityMap.get(skuCode);
            if (NullUtil.isNull(connectSkuQuantity)) {
                connectSkuQuantity = 0;
            }
            if (connectSkuQuantity.intValue() < commandSkuQuantity.intValue()) {
                cmdSkuQuantityMap.put(skuCode, commandSkuQuantity.intValue() - connectSkuQuantity.intValue());
            } else {
                cmdSkuQuantityMap.remove(skuCode);
            }
        }
        if (EmptyUtil.isEmpty(cmdSkuQuantityMap)) {
            return;
        }
        //判断接货区够不够
        WhWmsConnectInfoVO connectInfo = connectInfos.get(0);
        WhWmsSkuStockVO cond = new WhWmsSkuStockVO();
        cond.setSkuCodeList(Arrays.asList(cmdSkuQuantityMap.keySet().toArray(new String[cmdSkuQuantityMap.keySet().size()])));
        cond.setSkuStatus(connectInfo.getSkuStatus());
        cond.setHouseType("HOUSE_TYPE_RECEIVE");
        cond.setPhysicalWarehouseCode(connectInfo.getPhysicalWarehouseCode());
        List<WhWmsSkuStockVO> skuStockVOList = whWmsSkuStockService.getWmsSkuStockByVO(cond);
        if (EmptyUtil.isNotEmpty(skuStockVOList)) {
            Map<String, Integer> receiveSkuQuantityMap = new HashMap<>();
            String key = null;
            for (WhWmsSkuStockVO skuStockVO : skuStockVOList) {
                if (NullUtil.isNull(skuStockVO.getAmount()) || skuStockVO.getAmount().intValue() <= 0) {
                    continue;
                }
                key = skuStockVO.getSkuCode();

                Integer quantity = receiveSkuQuantityMap.get(key);
                if (NullUtil.isNull(quantity)) {
                    receiveSkuQuantityMap.put(key, skuStockVO.getAmount());
                } else {
                    receiveSkuQuantityMap.put(key, skuStockVO.getAmount().intValue() + quantity.intValue());
                }
            }
            StringBuilder sb = new StringBuilder();
            for (String skuCode : receiveSkuQuantityMap.keySet()) {
                sb.append(skuCode).append(",");
            }
            String skuCodes = sb.toString();
            if (EmptyUtil.isNotEmpty(skuCodes)) {
                throw new WarehouseException("WH0202", skuCodes);
            }
        }

    }


    @Override
    @Transactional
    public List<WhWmsConnectInfoVO> createWhWmsConnectInfoPcsRtn(WhWmsConnectInfoVO vo, int count) throws Exception {
        // Purchase-return flow. Commands are grouped by reference code and each group is split by
        // count. The waves are then inserted under this flow's lock and, unless focusCreate is
        // set, checked with checkReceiveAreaStock.
        if (count <= 0) {
            throw new WarehouseException("WH0002", "count<1");
        }
        this.validateCommandConnect(vo);
        //按照count数量划分
        List<WhWmsConnectInfoVO> result = new ArrayList<>();
        //特殊处理采退出库
        Map<String, WhWmsConnectInfoVO> groupByPurchaseReturnCode = new HashMap<>();
        for (WhCommand cmd : vo.getWhCommands()) {
            String purchaseReturnCode = cmd.getReferenceCode();
            // A command without a reference code aborts the whole request before anything is
            // inserted.
            if (NullUtil.isNull(purchaseReturnCode)) {
                throw new WarehouseException("", "采购单号不存在");
            }
            if (!groupByPurchaseReturnCode.containsKey(purchaseReturnCode)) {
                WhWmsConnectInfoVO another = new WhWmsConnectInfoVO();
                BeanUtils.copyProperties(vo, another);
                List<String> whCommandCodes = new ArrayList<>();
                List<WhCommand> whCommands = new ArrayList<>();
                List<String> failureShortageCommandCodes = new ArrayList<>();
                another.setWhCommandsCodes(whCommandCodes);
                another.setWhCommands(whCommands);
                another.setFailureShortageCommandCodes(failureShortageCommandCodes);
                another.setInOutType(WhCommand.TYPE_PURCHASE_RETURN_OUT);
                groupByPurchaseReturnCode.put(purchaseReturnCode, another);
            }
            WhWmsConnectInfoVO another = groupByPurchaseReturnCode.get(purchaseReturnCode);
            another.getWhCommandsCodes().add(cmd.getCode());
            another.getWhCommands().add(cmd);
        }

        for (WhWmsConnectInfoVO whWmsConnectInfoVO : groupByPurchaseReturnCode.values()) {
            List<WhWmsConnectInfoVO> others = this.divideConnectInfo(whWmsConnectInfoVO, count);
            if (EmptyUtil.isNotEmpty(others)) {
                result.addAll(others);
            }
        }
        if (CollectionUtils.isEmpty(result)) {
            return Collections.emptyList();
        }
        String lockKey = "lock:wmsWh:create:createWhWmsConnectInfoPcsRtn";
        boolean locked = false;
        try {
            Boolean getLock = redisDistributLock.tryLock(lockKey, 3, TimeUnit.MINUTES);
            if (!getLock) {
                log.info("获取锁失败 " + lockKey);
                throw new WarehouseException("WH0001", "请稍后重试!");
            }
            locked = true;
            for (WhWmsConnectInfoVO whWmsConnectInfoVO : result) {
                this.createConnectInfoPcsRtn(whWmsConnectInfoVO);
            }
        } finally {
            if (locked) {
                redisDistributLock.unLock(lockKey);
            }
        }

        // Runs after the waves exist so it can compare against their pick SKUs. A throw here rolls
        // them back because the method is transactional.
        boolean focusCreate = vo.isFocusCreate();
        if (!focusCreate) {
            checkReceiveAreaStock(result);
        }
        return result;
    }

    /**
     * 将一波次划分为多个波次
     *
     * @param connectInfo
     * @param count
     * @return
     */
    private List<WhWmsConnectInfoVO> divideConnectInfo(WhWmsConnectInfoVO connectInfo, int count) {
        // Cuts one group into consecutive chunks of count commands in list order. For example, 5
        // commands with count 2 give [0,1], [2,3] and [4]. Commands are read by the same index as
        // codes, so both lists must be aligned.
        List<WhWmsConnectInfoVO> list = new ArrayList<>();
        List<String> commandCodes = connectInfo.getWhCommandsCodes();
        List<WhCommand> commands = connectInfo.getWhCommands();
        if (EmptyUtil.isEmpty(commandCodes)) {
            return list;
        }
        int size = commandCodes.size();
        WhWmsConnectInfoVO another = null;
        for (int i = 0; i < size; i++) {
            // A new chunk starts at every multiple of count. i=0 always starts one, so another is
            // set before its first use.
            if (i % count == 0) {
                another = new WhWmsConnectInfoVO();
                // The chunk inherits the group's fields, such as type and channel, and then gets
                // its own lists.
                BeanUtils.copyProperties(connectInfo, another);
                List<String> whCommandCodes = new ArrayList<>();
                List<WhCommand> whCommands = new ArrayList<>();
                List<String> failureShortageCommandCodes = new ArrayList<>();
                another.setWhCommandsCodes(whCommandCodes);
                another.setWhCommands(whCommands);
                another.setFailureShortageCommandCodes(failureShortageCommandCodes);
                list.add(another);
            }
            another.getWhCommandsCodes().add(commandCodes.get(i));
            another.getWhCommands().add(commands.get(i));
        }
        return list;
    }

    /**
     * 创建拣货单
     * 1.创建波次
     * 2.创建波次相关单据
     * 3.创建拣货SKU
     *
     * @param vo
     * @throws Exception
     */
    private WhWmsConnectInfoVO createConnectInfoRecWaste(WhWmsConnectInfoVO vo) throws Exception {
        // Validates the creator and connect type, then returns null without inserting when the VO
        // has no codes.
        this.validateBeforeCreate(vo);
        if (EmptyUtil.isEmpty(vo.getWhCommandsCodes())) {
            return null;
        }
        vo.setConnectDate(DateUtil.getNow());
        vo.setConnectStatus(WMSConstants.ConnectStatus.WAITING_PROCESS);
        // Receive-waste waves always use the wasted commodity status, overriding whatever vo
        // carried.
        vo.setSkuStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_WASTED);

        //设置默认分发状态
        if(NullUtil.isNull(vo.getDistributeStatus())) {
            // Status 1, the value connectDistribute(Long) treats as already distributed, is the
            // default when the caller set none.
            vo.setDistributeStatus(1);
        }
        WhWmsConnectInfo whWmsConnectInfo = BeanUtil.buildFrom(vo, WhWmsConnectInfo.class);
        // Inserted through an entity copy. The generated id is read back from that entity, because
        // the VO itself was not inserted.
        this.mapper.insert(whWmsConnectInfo);
        vo.setId(whWmsConnectInfo.getId());
        List<WhWmsCommandConnectVO> connectInfoList = whWmsCommandConnectService.createConnectInfoRecWaste(vo);
        // Pick SKUs are built only when links were created, from the occupancy rows whose receipts
        // number is this wave's id.
        if (EmptyUtil.isNotEmpty(connectInfoList)) {
            vo.getWhWmsCommandConnectVOs().addAll(connectInfoList);
            //针对单拨齐
            WhWmsOccupyVO cond = new WhWmsOccupyVO();
            cond.setReceiptsNo(vo.getId().toString());
            List<WhWmsOccupyVO> occupyVOList = whWmsOccupyService.getWmsOccupyByCond(cond);
            //设置拣货SKU
            createConnectPickSkuByOccupy(vo, occupyVOList);
        }
        return vo;
    }

    /**
     * 创建拣货单
     * 1.创建波次
     * 2.创建波次相关单据
     * 3.创建拣货SKU
     *
     * @param vo
     * @throws Exception
     */
    private WhWmsConnectInfoVO createConnectInfoPcsRtn(WhWmsConnectInfoVO vo) throws Exception {
        // Follows the receive-waste steps without the SKU status override.
        // afterCreatePcsRtnConnectInfo then builds pick SKUs and may finish the wave at once.
        this.validateBeforeCreate(vo);
        if (CollectionUtils.isEmpty(vo.getWhCommandsCodes())) {
            return null;
        }
        vo.setConnectDate(DateUtil.getNow());
        vo.setConnectStatus(WMSConstants.ConnectStatus.WAITING_PROCESS);

        //设置默认分发状态
        if(NullUtil.isNull(vo.getDistributeStatus())) {
            vo.setDistributeStatus(1);
        }
        WhWmsConnectInfo whWmsConnectInfo = BeanUtil.buildFrom(vo, WhWmsConnectInfo.class);
        this.mapper.insert(whWmsConnectInfo);
        vo.setId(whWmsConnectInfo.getId());
        List<WhWmsCommandConnectVO> connectInfoList = whWmsCommandConnectService.createConnectInfoPcsRtn(vo);
        // The link list is appended to the VO's own list, which has to exist already.
        vo.getWhWmsCommandConnectVOs().addAll(connectInfoList);
        //针对采退使用
        this.afterCreatePcsRtnConnectInfo(vo);
        return vo;
    }


    /**
     * 创建交接单
     * 1.创建波次
     * 2.创建波次相关单据
     * 3.创建拣货SKU
     *
     * @param vo
     * @throws Exception
     */
    private WhWmsConnectInfoVO createConnectInfoAlt(WhWmsConnectInfoVO vo) throws Exception {
        // Same as the purchase-return path, except that afterCreateAltConnectInfo only builds and
        // attaches pick SKUs.
        this.validateBeforeCreate(vo);
        if (CollectionUtils.isEmpty(vo.getWhCommandsCodes())) {
            return null;
        }
        vo.setConnectDate(DateUtil.getNow());
        vo.setConnectStatus(WMSConstants.ConnectStatus.WAITING_PROCESS);

        //设置默认分发状态
        if(NullUtil.isNull(vo.getDistributeStatus())) {
            vo.setDistributeStatus(1);
        }
        WhWmsConnectInfo whWmsConnectInfo = BeanUtil.buildFrom(vo, WhWmsConnectInfo.class);
        this.mapper.insert(whWmsConnectInfo);
        vo.setId(whWmsConnectInfo.getId());
        List<WhWmsCommandConnectVO> connectInfoList = whWmsCommandConnectService.createConnectInfoAlt(vo);
        vo.getWhWmsCommandConnectVOs().addAll(connectInfoList);
        //针对交接单使用
        this.afterCreateAltConnectInfo(vo);
        return vo;
    }

    /**
     * 创建拣货单
     * 1.创建波次
     * 2.创建波次相关单据
     * 3.创建拣货SKU
     *
     * @param vo
     * @throws Exception
     */
    @Override
    public WhWmsConnectInfoVO create(WhWmsConnectInfoVO vo) throws Exception {
        // General creation used by createWhWmsConnectInfo. Unlike the flow-specific variants, it
        // applies no distribute status default and no SKU status override.
        this.validateBeforeCreate(vo);
        if (CollectionUtils.isEmpty(vo.getWhCommandsCodes())) {
            return null;
        }
        vo.setConnectDate(DateUtil.getNow());
        vo.setConnectStatus(WMSConstants.ConnectStatus.WAITING_PROCESS);
        WhWmsConnectInfo whWmsConnectInfo = BeanUtil.buildFrom(vo, WhWmsConnectInfo.class);
        this.mapper.insert(whWmsConnectInfo);
        vo.setId(whWmsConnectInfo.getId());
        // Links are attached before afterCreate runs. afterCreate builds pick SKUs and, for an
        // allot-out wave with no occupancy, finishes it through submitConnectAltCheck.
        vo.getWhWmsCommandConnectVOs().addAll(whWmsCommandConnectService.create(vo));

        //后续逻辑
        this.afterCreate(vo);
        return vo;
    }


    @Override
    public Boolean update(WhWmsConnectInfoVO vo) {
        // Writes only non-null fields; true when at least one row changed.
        return this.mapper.updateByPrimaryKeySelective(BeanUtil.buildFrom(vo, WhWmsConnectInfo.class)) != 0;
    }

    @Override
    public Boolean connectStatusTransform(Long connectId, Integer beforeStatus, Integer afterStatus) {
        return this.connectStatusTransform(Collections.singleton(connectId), beforeStatus, afterStatus);
    }

    private boolean connectStatusTransform(Set<Long> connectIds, Integer beforeStatus, Integer afterStatus) {
        // Conditional status change. It returns true only when every id was in beforeStatus; for
        // example, 3 ids of which 2 match give a count of 2 and false. Callers decide whether to
        // throw.
        int count = mapper.connectStatusTransform(connectIds, beforeStatus, afterStatus);
        return count == connectIds.size();
    }

    @Override
    public boolean deleteById(Long id) {
        return mapper.deleteByPrimaryKey(id) != 0;
    }

    @Override
    @Transactional
    public boolean cancelConnect(List<Long> idList) {
        // Cancels waiting waves in one transaction, so any check that throws undoes the steps
        // already done.
        WhWmsConnectInfoCond cond = new WhWmsConnectInfoCond();
        cond.setConnectIds(idList);
        List<WhWmsConnectInfo> connectList = this.mapper.findByCond(cond);
        if (EmptyUtil.isEmpty(connectList)) {
            throw new WarehouseException("WH0001", "无波次数据！");
        }
        // Throws unless every found wave is waiting-process and none has been claimed as a pick
        // task. Ids with no row are simply not in connectList, so they are ignored.
        List<Long> connectIdList = connectCancelCheck(connectList);
        Set<Long> ids = new HashSet<>();
        ids.addAll(connectIdList);
        // The conditional transform also fails if a wave's status changed between the check above
        // and this update.
        boolean result = connectStatusTransform(ids, WMSConstants.ConnectStatus.WAITING_PROCESS, WMSConstants.ConnectStatus.CANCELED);
        if (!result) {
            throw new WarehouseException("WH0001", "波次状态不是待拣货");
        }
        //【重要】先取消拣货单，有拣货人正在拣货，导致拣货sku不可取消
        result = whWmsConnectPickSkuService.cancelConnectPickSku(connectIdList);
        // Getting past this check means the pick SKUs are cancelled. Only then are the occupancy
        // release, box cancel and link cancel run, so stock of a wave being picked is never freed.
        if (!result) {
            throw new WarehouseException("WH0001", "已开始拣货不可取消！");
        }
        //释放预占
        whWmsOccupyService.releaseWmsOccupyByConnectId(connectIdList);
        //释放周转筐
        this.deleteConnectTurnoverBox(connectIdList);
        // Links are cancelled before being read back. The query that follows sets only the wave
        // ids as its condition.
        whWmsCommandConnectService.batchCancelByConnectId(connectIdList);
        WhWmsCommandConnectCond cmdConnectCond = new WhWmsCommandConnectCond();
        cmdConnectCond.setConnectIds(connectIdList);
        List<WhWmsCommandConnectVO> commandConnectList = whWmsCommandConnectService.findByCond(cmdConnectCond);
        if(EmptyUtil.isNotEmpty(commandConnectList)){
            List<String> commandCodes = new ArrayList<>();
            for (WhWmsCommandConnectVO commandConnect : commandConnectList) {
                commandCodes.add(commandConnect.getCommandCode());
            }
            // The reverse of the status change made in startConnect.
            whCommandService.batchUpdateCommandStatus(commandCodes, WhCommand.STATUS_IN_PROCESSING, WhCommand.STATUS_PICKING);
            //针对取消波次,需要删除指令的预占系数索引
            whWmsCommandPreOccupyIdxMapper.batchDelete(commandCodes);
        }

        return true;
    }

    private boolean deleteConnectTurnoverBox(List<Long> connectIds) {
        // Soft release: every box row of the given waves gets cancelFlag 1 instead of being
        // deleted. The method always returns true.
        WhWmsConnectTurnoverBoxExample boxExample = new WhWmsConnectTurnoverBoxExample();
        boxExample.createCriteria().andConnectIdIn(connectIds);
        WhWmsConnectTurnoverBox whWmsConnectTurnoverBox = new WhWmsConnectTurnoverBox();
        whWmsConnectTurnoverBox.setCancelFlag(1);
        boxMapper.updateByExampleSelective(whWmsConnectTurnoverBox,boxExample);
        return true;
    }


    /**
     * 判断能否取消连接，不能取消抛出异常
     *
     * @param connectList
     * @return
     */
    private List<Long> connectCancelCheck(List<WhWmsConnectInfo> connectList) {
        // Pick tasks are matched with the wave id as text for their reference code.
        List<String> referenceCodes = new ArrayList<>();
        List<Long> connectIdList = new ArrayList<>();
        for (WhWmsConnectInfo connectInfo : connectList) {
            connectIdList.add(connectInfo.getId());
            referenceCodes.add(connectInfo.getId().toString());
            // The first wave that is not waiting-process aborts, and the message gives its id and
            // readable status.
            if (!WMSConstants.ConnectStatus.WAITING_PROCESS.equals(connectInfo.getConnectStatus())) {
                throw new WarehouseException("WH0001", String.format("波次[%s]当前状态为%s,不可取消", connectInfo.getId(), WhWmsConnectInfoVO.getConnectStatusStr(connectInfo.getConnectStatus())));
            }
        }

        WhWmsTaskAssignCond taskCond = new WhWmsTaskAssignCond();
        taskCond.setType(WhWmsTaskAssignVO.TASK_TYPE_CONNPICKSKU);
        taskCond.setReferenceCodeList(referenceCodes);
        List<WhWmsTaskAssignVO> taskList = whWmsTaskAssignService.findWhWmsTaskAssignByCond(taskCond);
        // Any pick task on any of the waves aborts. One message lists all claimed waves, separated
        // by HTML line breaks.
        if (EmptyUtil.isNotEmpty(taskList)) {
            StringBuilder buff = new StringBuilder();
            for (WhWmsTaskAssignVO taskAssign : taskList) {
                buff.append(String.format("波次[%s]已领取无法取消!<br/>", taskAssign.getReferenceCode()));
            }
            throw new WarehouseException("WH0001", buff.toString());
        }
        return connectIdList;
    }

    @Override
    public WhWmsConnectInfoVO findById(Long id) {
        // Returns null when the id has no row.
        WhWmsConnectInfo whWmsConnectInfo = mapper.selectByPrimaryKey(id);
        if (whWmsConnectInfo != null) {
            return BeanUtil.buildFrom(whWmsConnectInfo, WhWmsConnectInfoVO.class);
        }
        return null;
    }

    @Override
    public List<WhWmsConnectInfoVO> findNeedHandleConnect() {
        List<WhWmsConnectInfo> list = mapper.findNeedHandleConnect();
        if (EmptyUtil.isEmpty(list)) {
            return Collections.emptyList();
        }
        return BeanUtil.buildListFrom(list, WhWmsConnectInfoVO.class);
    }

    @Override
    public List<WhWmsConnectInfo> findConnectInfoByCond(WhWmsConnectInfoCond cond) {
        return mapper.findByCond(cond);
    }

    @Override
    public Pagination<WhWmsConnectInfoVO> findByCond(WhWmsConnectInfoCond cond) {
        // The page is set up from the cond's current page and page size. Rows and total come from
        // two separate mapper queries.
        Pagination<WhWmsConnectInfoVO> page1 = new Pagination<WhWmsConnectInfoVO>(cond.getCurrpage(), cond.getPagenum());
        List<WhWmsConnectInfo> whWmsConnectInfos = this.mapper.findByCond(cond);
        Integer counts = this.mapper.countFindByCond(cond);
        // An empty page is returned without a result list or record count.
        if (CollectionUtils.isEmpty(whWmsConnectInfos))
            return page1;
        List<WhWmsConnectInfoVO> vos = new ArrayList<>(whWmsConnectInfos.size());
        List<Long> connectIds = new ArrayList<>();
        for (WhWmsConnectInfo whWmsConnectInfo : whWmsConnectInfos) {
            connectIds.add(whWmsConnectInfo.getId());
            WhWmsConnectInfoVO whWmsConnectInfoVO = BeanUtil.buildFrom(whWmsConnectInfo, WhWmsConnectInfoVO.class);
            vos.add(whWmsConnectInfoVO);
        }

        // Adds link counts per wave, matched by wave id as text. A wave with no count entry keeps
        // cmdConnectCount unset.
        List<WhCountVO> countList = whWmsCommandConnectService.countConnectCommandByConnectId(connectIds);
        if (EmptyUtil.isNotEmpty(countList)) {
            Map<String, WhCountVO> countMap = new HashMap<>();
            for (WhCountVO count : countList) {
                countMap.put(count.getCode(), count);
            }
            for (WhWmsConnectInfoVO vo : vos) {
                WhCountVO count = countMap.get(vo.getId().toString());
                if (NullUtil.isNotNull(count)) {
                    vo.setCmdConnectCount(count.getAmount());
                }
            }
        }
        page1.setResultList(vos);
        page1.setRecord(counts);
        return page1;
    }

    @Override
    public List<WhWmsWaitOutStockVO> findWaitOutStockCommandByCond(WhWmsWaitOutStockCond cond) {
        // Requires a physical warehouse and forces fetch and in-processing status, overwriting
        // those fields on the caller's cond. An empty in/out type list becomes every outbound
        // type.
        if (EmptyUtil.isEmpty(cond.getPhysicalWarehouseCode())) {
            throw new WarehouseException("WH0002", "物理仓编码必填");
        }
        cond.setFetch(true);
        cond.setCommandStatus(WhCommand.STATUS_IN_PROCESSING);
        if(CollectionUtils.isEmpty(cond.getInOutTypeList())){
            cond.setInOutTypeList(WhCommand.getAllOutType());
        }
        List<WhWmsWaitOutStockVO> vos = whCommandService.findWaitOutStockCommandByCond(cond);
        if (CollectionUtils.isEmpty(vos)) {
            return Collections.emptyList();
        }
        return vos;
    }

    @Override
    public List<WhWmsWaitOutStockVO> findWaitOutStockCommandSaleOutByCond(WhWmsWaitOutStockCond cond) {
        // Same preparation as findWaitOutStockCommandByCond, but the service result is returned as
        // it is.
        if (EmptyUtil.isEmpty(cond.getPhysicalWarehouseCode())) {
            throw new WarehouseException("WH0002", "物理仓编码必填");
        }
        cond.setFetch(true);
        cond.setCommandStatus(WhCommand.STATUS_IN_PROCESSING);
        if(CollectionUtils.isEmpty(cond.getInOutTypeList())){
            cond.setInOutTypeList(WhCommand.getAllOutType());
        }

        return whCommandService.findWaitOutStockCommandSaleOutByCond(cond);
    }

    @Override
    public List<WhWmsWaitOutStockVO> findWaitOutStockCommandAltByCond(WhWmsWaitOutStockCondAlt cond) {
        // Same preparation for the allot query; no rows give an immutable empty list.
        if (EmptyUtil.isEmpty(cond.getPhysicalWarehouseCode())) {
            throw new WarehouseException("WH0002", "物理仓编码必填");
        }
        cond.setFetch(true);
        cond.setCommandStatus(WhCommand.STATUS_IN_PROCESSING);
        if(CollectionUtils.isEmpty(cond.getInOutTypeList())){
            cond.setInOutTypeList(WhCommand.getAllOutType());
        }
        List<WhWmsWaitOutStockVO> vos = whCommandService.findWaitOutStockCommandAltByCond(cond);
        if (CollectionUtils.isEmpty(vos)) {
            return Collections.emptyList();
        }
        return vos;
    }

    @Override
    public List<WhWmsWaitOutStockVO> findWaitOutStockCommandPcsRtnByCond(WhWmsWaitOutStockCondPcsRtn cond) {
        // Same preparation for the purchase-return query.
        if (EmptyUtil.isEmpty(cond.getPhysicalWarehouseCode())) {
            throw new WarehouseException("WH0002", "物理仓编码必填");
        }
        cond.setFetch(true);
        cond.setCommandStatus(WhCommand.STATUS_IN_PROCESSING);
        if(CollectionUtils.isEmpty(cond.getInOutTypeList())){
            cond.setInOutTypeList(WhCommand.getAllOutType());
        }
        List<WhWmsWaitOutStockVO> vos = whCommandService.findWaitOutStockCommandPcsRtnByCond(cond);
        if (CollectionUtils.isEmpty(vos)) {
            return Collections.emptyList();
        }
        return vos;
    }

    @Override
    public Pagination<WhWmsWaitOutStockVO> findWaitOutStockCommandRecWasteByCond(WhWmsWaitOutStockCondRecWaste cond) {
        // Unlike the other lookups, this one keeps the caller's in/out type list as it is and
        // returns the service's page directly.
        if (EmptyUtil.isEmpty(cond.getPhysicalWarehouseCode())) {
            throw new WarehouseException("WH0002", "物理仓编码必填");
        }
        cond.setFetch(true);
        cond.setCommandStatus(WhCommand.STATUS_IN_PROCESSING);
        return whCommandService.findWaitOutStockCommandRecWasteByCond(cond);
    }

    @Override
    @Transactional
    public boolean submitConnectAltCheck(WhWmsConnectAllotPackageVO packageVO) throws Exception {
        // Records one package of an allot-out wave. The wave is finished once everything picked
        // has been packed, or at once when focusFinish is set.
        Long connectId = packageVO.getConnectId();
        if(EmptyUtil.isNotEmpty(packageVO.getDetails())) {
            //check Pack Data
            this.checkAltPackageInfo(packageVO);
            // Checked before the save, so the earlier packages the check subtracts do not include
            // this one.
            whWmsConnectAllotPackageService.add(packageVO);
        }

        List<WhWmsConnectPickSkuVO> pickSkuList = whWmsConnectPickSkuService.findByConnectId(connectId);
        // Read after the save, so the new package's lines count toward completion.
        List<WhWmsConnectAllotPackageDetailVO> packedDetailList = whWmsConnectAllotPackageService.findConnectAltPackageDetailsByConnectId(connectId);
        if (NullUtil.isNull(packedDetailList)) {
            packedDetailList = new ArrayList<>();
        }
        // focusFinish skips the bar code comparison entirely and finishes with whatever has been
        // packed.
        boolean finished = packageVO.isFocusFinish();
        if (!finished) {
            finished = this.checkConnectAltFinished(pickSkuList, packedDetailList);
        }

        if (finished) {
            // Tells the caller that the wave was finished during this call.
            packageVO.setConnectAltDone(true);
            return this.finishConnectAlt(connectId, pickSkuList, packedDetailList, packageVO.getOperatorId());
        }
        return true;
    }

    private boolean checkAltPackageInfo(WhWmsConnectAllotPackageVO packageVO) {
        // Checks a new package against the remaining picked quantities. Per SKU, the summed actual
        // picks minus every earlier package line must cover each new line. Example: picked A=10
        // and earlier packages A=6 leave 4, so a new line A=5 throws.
        List<WhWmsConnectPickSkuVO> picSkuList = whWmsConnectPickSkuService.findByConnectId(packageVO.getConnectId());
        //无打包明细直接通过
        if(EmptyUtil.isEmpty(packageVO.getDetails())) {
            return true;
        }
        //判断拣货数据
        if(EmptyUtil.isEmpty(picSkuList)) {
            throw new WarehouseException("WH0001", "无拣货数据");
        }
        Map<String, Integer> skuQuantityMap = new HashMap<>();
        for(WhWmsConnectPickSkuVO pickSku : picSkuList) {
            Integer pickSkuQuantity = skuQuantityMap.get(pickSku.getSkuCode());
            if(NullUtil.isNull(pickSkuQuantity)) {
                pickSkuQuantity = pickSku.getActualAmount();
            } else {
                pickSkuQuantity += pickSku.getActualAmount();
            }

            skuQuantityMap.put(pickSku.getSkuCode(), pickSkuQuantity);
        }

        List<WhWmsConnectAllotPackageVO> allotPackageList = whWmsConnectAllotPackageService.findByConnectId(packageVO.getConnectId());
        if(EmptyUtil.isNotEmpty(allotPackageList)) {
            for(WhWmsConnectAllotPackageVO allotPackage : allotPackageList) {
                List<WhWmsConnectAllotPackageDetailVO> packageDetailList = allotPackage.getDetails();
                if(EmptyUtil.isNotEmpty(packageDetailList)) {
                    for(WhWmsConnectAllotPackageDetailVO detail : packageDetailList) {
                        Integer pickSkuQuantity = skuQuantityMap.get(detail.getSkuCode());
                        if(NullUtil.isNull(pickSkuQuantity)) {
                            throw new WarehouseException("WH0001", String.format("[%s]无拣货记录", detail.getSkuCode()));
                        }
                        // Earlier lines may push the remainder negative, which only makes any new
                        // line of that SKU fail below.
                        skuQuantityMap.put(detail.getSkuCode(), pickSkuQuantity - detail.getQuantity());
                    }
                }
            }
        }

        for(WhWmsConnectAllotPackageDetailVO detail : packageVO.getDetails()) {
            Integer pickSkuQuantity = skuQuantityMap.get(detail.getSkuCode());
            if(NullUtil.isNull(pickSkuQuantity)) {
                throw new WarehouseException("WH0001", String.format("[%s]无拣货记录", detail.getSkuCode()));
            }
            if(pickSkuQuantity < detail.getQuantity()) {
                throw new WarehouseException("WH0001", String.format("[%s]打包数量过多[%d<%d]", detail.getSkuCode(), pickSkuQuantity, detail.getQuantity()));
            }
            // Decrementing after each line makes two new lines of the same SKU share one remaining
            // amount.
            skuQuantityMap.put(detail.getSkuCode(), pickSkuQuantity - detail.getQuantity());
        }

        return true;
    }

    private boolean finishConnectAlt(Long connectId, List<WhWmsConnectPickSkuVO> pickSkuList, List<WhWmsConnectAllotPackageDetailVO> packedDetailList, Long operatorId) throws Exception {
        // Finishes an allot-out wave. It requires waiting-pack status, drops the turnover boxes,
        // marks the wave finished, fills command quantities from packed lines, finishes each
        // command and deducts handover-area stock.
        WhWmsConnectInfoVO connect = this.findById(connectId);
        if (!WMSConstants.ConnectStatus.WAITING_PACK.equals(connect.getConnectStatus()))
            throw new WarehouseException("波次状态不是待打包");
        this.delConnectBox(connectId);
        connect.setConnectStatus(WMSConstants.ConnectStatus.FINISHED);
        // The finished status is written before updateWmsStockWhenConnectAltFinished, which reads
        // the wave again and requires it.
        this.update(connect);
        List<WhWmsCommandConnectVO> commandConnectList = whWmsCommandConnectService.findNotCanceledByConnectId(connectId);
        // Throwing here, after the status update, relies on the surrounding transaction to undo
        // that update.
        if(EmptyUtil.isEmpty(commandConnectList)) {
            throw new WarehouseException("波次状态下指令已全部取消");
        }
        List<String> commandCodes = new ArrayList<>();
        for(WhWmsCommandConnectVO cmdConn : commandConnectList) {
            commandCodes.add(cmdConn.getCommandCode());
        }
        List<WhCommand> commandList = whCommandService.findCommandByCodes(commandCodes, true);
        this.fullAltCommand(connect, commandList, packedDetailList);

        // Each command is set to in-processing in memory, finished with the operator id, then
        // moved to delivery-completion by id.
        for (WhCommand whCommand : commandList) {
            whCommand.setCommandStatus(WhCommand.STATUS_IN_PROCESSING);
            whCommand.setOperatorId(operatorId);
            whCommandService.finishCommand(whCommand);
            whCommandService.updateCommandStatusById(whCommand.getId().intValue(), WhCommand.STATUS_DELIVERYCOMPLETION);
        }
        updateWmsStockWhenConnectAltFinished(connectId, operatorId);
        return true;
    }

    private void updateWmsStockWhenConnectAltFinished(Long connectId, Long operatorId) {
        // Deducts packed quantities from the single handover-area shelf of the wave's physical
        // warehouse. No packed lines means no stock change.
        WhWmsConnectInfoVO connect = this.findById(connectId);
        if (!WMSConstants.ConnectStatus.FINISHED.equals(connect.getConnectStatus()))
            throw new WarehouseException("波次状态不是已完成");
        List<WhWmsConnectAllotPackageDetailVO> packedDetailList = whWmsConnectAllotPackageService.findConnectAltPackageDetailsByConnectId(connectId);
        if (EmptyUtil.isEmpty(packedDetailList)) {
            return;
        }

        Map<String, Integer> packedSkuQMap = new HashMap<>();
        for (WhWmsConnectAllotPackageDetailVO detail : packedDetailList) {
            // The key joins SKU and bar code with a colon. For example, "S1:B7" totals all lines
            // of SKU S1 with bar code B7.
            String key = detail.getSkuCode() + ":" + detail.getBarCode();
            Integer quantity = packedSkuQMap.get(key);
            if (NullUtil.isNull(quantity)) {
                packedSkuQMap.put(key, detail.getQuantity());
            } else {
                packedSkuQMap.put(key, detail.getQuantity() + quantity);
            }
        }

        //更新库存
        WhWmsHouseShelvesCond whWmsHouseShelvesCond = new WhWmsHouseShelvesCond();
        whWmsHouseShelvesCond.setPhysicalWarehouseCode(connect.getPhysicalWarehouseCode());
        whWmsHouseShelvesCond.setHouseType("HOUSE_TYPE_HANDOVER");
        List<WhWmsHouseShelvesVO> hs = whWmsHouseShelvesService.getHouseShelvesByCond(whWmsHouseShelvesCond);
        // Exactly one handover shelf must exist; zero or several throw.
        if (!CollectionUtils.isEmpty(hs) && hs.size() <= 1) {
            WhWmsHouseShelvesVO updateShelvesVO = hs.get(0);
            for (String key : packedSkuQMap.keySet()) {
                String[] parts = key.split(":");
                // String.split drops trailing empty parts, so the key yields two parts only when
                // neither code holds a colon and the bar code is not empty.
                if (parts.length != 2) {
                    throw new WarehouseException("打包数据异常");
                }
                String skuCode = parts[0];
                String barCode = parts[1];
                Integer quantity = packedSkuQMap.get(key);
                if (!NullUtil.isNull(quantity) && quantity > 0) {
                    // The negated total deducts stock, recorded with the wave id as the document
                    // number and allot-out as the business type.
                    whWmsSkuStockService.updateStockByCond(0 - quantity, updateShelvesVO.getPhysicalWarehouseCode(), updateShelvesVO.getHouseType(), barCode, updateShelvesVO.getCode(),
                            skuCode, connect.getSkuStatus(), WhCommand.TYPE_ALLOT_OUT, connectId.toString(), operatorId, null, 1);
                }
            }
        } else {
            throw new WarehouseException("WMS0001", "没有合适的目标库位,交接区");
        }
    }

    /**
     * 过滤缺货单
     *
     * @param commandList
     * @return
     */
    List<WhCommand> filterShortageCommand(List<WhCommand> commandList) {
        // Returns the commands where no SKU line has a positive quantity or damaged quantity. A
        // command with no SKU lines counts as short.
        List<WhCommand> shortageList = new ArrayList<>();
        for (WhCommand command : commandList) {
            boolean shortage = true;//缺货
            for (WhCommandSku commandSku : command.getWhCommandSkuList()) {
                if (commandSku.getQuantity() > 0 || commandSku.getDamagedQuantity() > 0) {
                    shortage = false;
                    break;
                }
            }
            if (shortage) {
                shortageList.add(command);
            }
        }
        return shortageList;

    }

    /***
     * 按打包明细回填指令SKU数量
     */
    private void fullAltCommand(WhWmsConnectInfoVO connect, List<WhCommand> commandList, List<WhWmsConnectAllotPackageDetailVO> packedDetailList) {
        //初始化
        for (WhCommand command : commandList) {
            // Counts are reset so that only packed quantities end up on the commands.
            for (WhCommandSku commandSku : command.getWhCommandSkuList()) {
                commandSku.setQuantity(0);
                commandSku.setDamagedQuantity(0);
            }
        }
        //创建时间排序
        Collections.sort(commandList, new Comparator<WhCommand>() {
            @Override
            public int compare(WhCommand o1, WhCommand o2) {
                if (NullUtil.isNull(o1) || NullUtil.isNull(o2)) {
                    return -1;
                }
                // Negating compareTo sorts newest first, so newer commands receive packed
                // quantities before older ones.
                return 0 - o1.getCreateTime().compareTo(o2.getCreateTime());
            }
        });
        //创建SKU需求
        Map<String, Integer> packedSkuQMap = new HashMap<>();
        // Packed quantities are summed per SKU across all bar codes.
        for (WhWmsConnectAllotPackageDetailVO detail : packedDetailList) {
            String key = detail.getSkuCode();
            Integer quantity = packedSkuQMap.get(key);
            if (NullUtil.isNull(quantity)) {
                packedSkuQMap.put(key, detail.getQuantity());
            } else {
                packedSkuQMap.put(key, detail.getQuantity() + quantity);
            }
        }
        connect.getSkuStatus();
        for (WhCommand command : commandList) {
            for (WhCommandSku commandSku : command.getWhCommandSkuList()) {
                String skuCode = commandSku.getSkuCode();
                Integer packedQuantity = packedSkuQMap.get(skuCode);
                if (NullUtil.isNull(packedQuantity)) {
                    continue;
                }
                Integer usedQuantity = 0;
                // Example: packed A=5, with commands planning A=3 then A=4 newest first. The first
                // gets 3, leaving 2; the second gets 2, leaving 0; any further command gets 0. A
                // SKU never packed keeps quantity 0.
                if (packedQuantity > 0 && packedQuantity > commandSku.getPlanedQuantity()) {
                    usedQuantity = commandSku.getPlanedQuantity();
                    packedSkuQMap.put(skuCode, packedQuantity - usedQuantity);
                } else {
                    usedQuantity = packedQuantity;
                    packedSkuQMap.put(skuCode, 0);
                }
                commandSku.setQuantity(usedQuantity);
            }


        }
    }

    //检查指令数量是否完成
    private boolean checkConnectAltFinished(List<WhWmsConnectPickSkuVO> pickSkuList, List<WhWmsConnectAllotPackageDetailVO> detailList) {
        // Decides completion by bar code: actual picked totals minus packed totals must be exactly
        // zero for every bar code. No pick rows throws, and no packed lines means not finished.
        if (EmptyUtil.isEmpty(pickSkuList)) {
            throw new WarehouseException("拣货信息不存在");
        }
        if (EmptyUtil.isEmpty(detailList)) {
            return false;
        }
        Map<String, Integer> barCodeQMap = new HashMap<>();
        for (WhWmsConnectPickSkuVO pickSku : pickSkuList) {
            String key = pickSku.getBarCode();
            Integer pickQuantity = barCodeQMap.get(key);
            if (NullUtil.isNull(pickQuantity)) {
                barCodeQMap.put(key, pickSku.getActualAmount());
            } else {
                barCodeQMap.put(key, pickQuantity + pickSku.getActualAmount());
            }
        }

        for (WhWmsConnectAllotPackageDetailVO pDetail : detailList) {
            String key = pDetail.getBarCode();
            Integer quantity = barCodeQMap.get(key);
            if (NullUtil.isNull(quantity)) {
                // A packed bar code that was never picked aborts.
                throw new WarehouseException("批次不在拣货单中:" + key);
            } else {
                barCodeQMap.put(key, quantity - pDetail.getQuantity());
            }
        }
        for (String barCode : barCodeQMap.keySet()) {
            //任意剩余,未完成
            Integer quantity = barCodeQMap.get(barCode);
            // Example: picked B1=4 and packed 3 leaves 1, so it returns false; packed 5 leaves -1
            // and throws with an excess of 1. With several bar codes, HashMap iteration order
            // decides which outcome is reached first.
            if (quantity > 0) {
                return false;
            } else if (quantity < 0) {
                throw new WarehouseException("WH0001", String.format("[%s]数量超了[%d]", barCode, -quantity));
            }
        }
        return true;
    }

    private Boolean delConnectBox(Long connectId) {
        // Deletes the wave's turnover box rows; false when there were none.
        WhWmsConnectTurnoverBoxExample e = new WhWmsConnectTurnoverBoxExample();
        e.createCriteria().andConnectIdEqualTo(connectId);
        return this.boxMapper.deleteByExample(e) != 0;
    }

    @Override
    public List<WhSkuInfoVO> findWaitOutStockCommandSkuByCond(WhWmsWaitOutStockCond cond) {
        // The status is set before the null check, so the caller's cond is changed even when null
        // is returned for a cond without a physical warehouse.
        cond.setCommandStatus(WhCommand.STATUS_IN_PROCESSING);
        if (NullUtil.isNull(cond.getPhysicalWarehouseCode())) {
            return null;
        }
        return whCommandService.findWaitOutStockCommandSkuByCond(cond);
    }

    private void validateBeforeCreate(WhWmsConnectInfoVO vo) {
        // A creator, a non-blank type and membership in WMSConstants.ConnectType.ALL are required
        // before any insert.
        if (vo.getConnectUserId() == null)
            throw new WarehouseException("WH0002", "创建人为空");
        if (StringUtils.isBlank(vo.getConnectType()))
            throw new WarehouseException("WH0002", "波次类型为空");
        if (!WMSConstants.ConnectType.ALL.contains(vo.getConnectType()))
            throw new WarehouseException("WH0002", "波次类型不在可选范围内");
    }

    private void validateCommandConnect(WhWmsConnectInfoVO vo) {
        // Loads each code's command and appends it to vo.getWhCommands. That list must start empty
        // for the index alignment set below to hold.
        if (CollectionUtils.isEmpty(vo.getWhCommandsCodes()))
            throw new WarehouseException("WH0002", "whCommandCodes为空");
        for (int i = 0; i < vo.getWhCommandsCodes().size(); i++) {
            String cmdCode = vo.getWhCommandsCodes().get(i);
            if (cmdCode == null) {
                throw new WarehouseException("WH0002", "commandCode为空");
            }
            // Checked per code before loading, so one code already in a live wave aborts the whole
            // request.
            if (whWmsCommandConnectService.findNotCanceledByWhCommandCode(cmdCode) != null)
                throw new WarehouseException("WH0002", "command[" + cmdCode + "] 已经启动波次");
            WhCommand cmd = whCommandService.findCommandByCode(cmdCode, true);
            if (cmd == null) {
                throw new WarehouseException("WH0002", "command[" + cmdCode + "] 实体为空");
            }
            if (!cmd.getCommandStatus().equals(WhCommand.STATUS_IN_PROCESSING)) {
                throw new WarehouseException("WH0002", "command[" + cmdCode + "] status 必须是执行中");
            }
            if (!WhCommand.getAllOutType().contains(cmd.getInOutType())) {
                throw new WarehouseException("WH0002", "command[" + cmdCode + "] type 必须是出库类型");
            }
            vo.getWhCommands().add(cmd);
        }
        //对输出的指令进行时间排序
        Collections.sort(vo.getWhCommands(), new Comparator<WhCommand>() {
            @Override
            public int compare(WhCommand o1, WhCommand o2) {
                // Sorts oldest first. Commands without a create time go last, and two missing
                // times compare equal.
                if (o1.getCreateTime() == null && o2.getCreateTime() == null) {
                    return 0;
                }
                if (o1.getCreateTime() == null) {
                    return 1;
                }
                if (o2.getCreateTime() == null) {
                    return -1;
                }
                return o1.getCreateTime().compareTo(o2.getCreateTime());
            }
        });

        // Rewrites the codes in sorted order so both lists share indexes, which divideConnectInfo
        // and the count-based split depend on.
        for (int i = 0; i < vo.getWhCommands().size(); i++) {
            vo.getWhCommandsCodes().set(i, vo.getWhCommands().get(i).getCode());
        }
        // The strategy runs on the sorted, fully loaded commands and throws on the first
        // violation.
        CommandConnectStrategyContext context = new CommandConnectStrategyContext(vo);
        context.validate();
    }

    /**
     * Chooses a validation strategy from the connect type. receive_waste reuses the
     * multi-product-multi-piece strategy. Any other type, including bulk_order,
     * multi_piece_activity and large_sized_package, makes creation fail.
     */
    private class CommandConnectStrategyContext {
        private WhWmsConnectInfoVO whWmsConnectInfoVO;
        private AbstractCommandConnectStrategy strategy;

        public CommandConnectStrategyContext(WhWmsConnectInfoVO whWmsConnectInfoVO) {
            this.whWmsConnectInfoVO = whWmsConnectInfoVO;
            if (whWmsConnectInfoVO.getConnectType().equals("single_product_single_piece")) {
                strategy = new SingleProductSinglePieceCommandConnectStrategy();
            } else if (whWmsConnectInfoVO.getConnectType().equals("multi_product_single_piece")) {
                strategy = new MultiProductSinglePieceCommandConnectStrategy();
            } else if (whWmsConnectInfoVO.getConnectType().equals("multi_product_multi_piece")) {
                strategy = new MultiProductMultiPieceCommandConnectStrategy();
            } else if (whWmsConnectInfoVO.getConnectType().equals("receive_waste")) {
                strategy = new MultiProductMultiPieceCommandConnectStrategy();
            } else {
                throw new WarehouseException("WH0002", "not found strategy");
            }
        }

        public void validate() {
            strategy.validate(this);
        }
    }

    /**
     * 指令连接策略接口
     */
    private abstract class AbstractCommandConnectStrategy {

        /**
         * Implementations throw on failure; the boolean result is ignored by the context.
         */
        public abstract boolean validate(CommandConnectStrategyContext context);
    }

    /**
     * 单品单件生产连接策略
     */
    private class SingleProductSinglePieceCommandConnectStrategy extends AbstractCommandConnectStrategy {
        @Override
        public boolean validate(CommandConnectStrategyContext context) {
            // Every command line must plan at most 1, and all lines across commands must be one
            // SKU equal to vo's skuCode. Example: three commands each with one X line and skuCode
            // X pass, with X totalling 3. A command holding both X and Y fails as not
            // single-product.
            if (StringUtils.isEmpty(context.whWmsConnectInfoVO.getSkuCode())) {
                throw new WarehouseException("WH0201", "单品单件验证不通过,skuCode 为空");
            }
            Map<String, Integer> skus = new HashMap<>();
            for (WhCommand whCommand : context.whWmsConnectInfoVO.getWhCommands()) {
                for (WhCommandSku whCommandSku : whCommand.getWhCommandSkuList()) {
                    if (whCommandSku.getPlanedQuantity() > 1) {
                        throw new WarehouseException("WH0201", "单品单件验证不通过,command[" + whCommand.getCode() + "] sku 数量超过一个");
                    }
                    if (skus.containsKey(whCommandSku.getSkuCode())) {
                        skus.put(whCommandSku.getSkuCode(), whCommandSku.getPlanedQuantity() + skus.get(whCommandSku.getSkuCode()));
                    } else {
                        skus.put(whCommandSku.getSkuCode(), whCommandSku.getPlanedQuantity());
                    }
                }
            }
            // Zero SKUs, as with commands that have no lines, also fails, since exactly one is
            // required.
            if (skus.values().size() != 1) {
                throw new WarehouseException("WH0201", "单品单件验证不通过,commandSku 不是单品");
            } else {
                Set<String> skuCodes = skus.keySet();
                for (String skuCode : skuCodes) {
                    if (!skuCode.equals(context.whWmsConnectInfoVO.getSkuCode())) {
                        throw new WarehouseException("WH0201", "单品单件验证不通过,commandSku[" + skuCode + "] 不匹配");
                    }
                }
            }
            return true;
        }
    }

    /**
     * 多品单件生产指令连接策略
     */
    private class MultiProductSinglePieceCommandConnectStrategy extends AbstractCommandConnectStrategy {
        @Override
        public boolean validate(CommandConnectStrategyContext context) {
            // Each command may hold at most one SKU line planned at 1 or less. Different commands
            // may hold different SKUs.
            for (WhCommand whCommand : context.whWmsConnectInfoVO.getWhCommands()) {
                if (whCommand.getWhCommandSkuList().size() > 1) {
                    throw new WarehouseException("WH0201", "多品单件验证不通过,command[" + whCommand.getCode() + "] sku 种数超过一个");
                }
                for (WhCommandSku whCommandSku : whCommand.getWhCommandSkuList()) {
                    if (whCommandSku.getPlanedQuantity() > 1) {
                        throw new WarehouseException("WH0201", "多品单件验证不通过,command[" + whCommand.getCode() + "] sku 数量超过一个");
                    }
                }
            }
            return true;
        }
    }

    /**
     * 多品多件生产指令连接策略
     */
    private class MultiProductMultiPieceCommandConnectStrategy extends AbstractCommandConnectStrategy {
        @Override
        public boolean validate(CommandConnectStrategyContext context) {
            // Imposes no constraint on multi-piece or receive-waste waves.
            return true;
        }
    }


    private void afterCreate(WhWmsConnectInfoVO vo) throws Exception {
        //设置拣货SKU
        WhWmsOccupyVO cond = new WhWmsOccupyVO();
        // Pick SKUs come from the occupancy rows whose receipts number is this wave's id.
        cond.setReceiptsNo(vo.getId().toString());
        List<WhWmsOccupyVO> occupyVOList = whWmsOccupyService.getWmsOccupyByCond(cond);
        this.createConnectPickSkuByOccupy(vo, occupyVOList);
        // An allot-out wave with no occupancy is moved to waiting-pack first, because
        // finishConnectAlt requires that status. It is then finished through submitConnectAltCheck
        // with focusFinish; with no packed lines, no stock is deducted.
        if (EmptyUtil.isNotEmpty(vo.getWhCommandsCodes()) && vo.getWhCommands().get(0).getInOutType().equals(WhCommand.TYPE_ALLOT_OUT) && EmptyUtil.isEmpty(occupyVOList)) {
            WhWmsConnectAllotPackageVO packageVO = new WhWmsConnectAllotPackageVO();
            packageVO.setConnectId(vo.getId());
            packageVO.setOperatorId(vo.getConnectUserId());
            packageVO.setFocusFinish(true);
            this.connectStatusTransform(vo.getId(), WMSConstants.ConnectStatus.WAITING_PROCESS, WMSConstants.ConnectStatus.WAITING_PACK);
            this.submitConnectAltCheck(packageVO);
        }
    }

    private void createConnectPickSkuByOccupy(WhWmsConnectInfoVO vo, List<WhWmsOccupyVO> occupyVOList) {
        // One pick SKU per occupancy row. Math.abs turns the stored amount into a positive need
        // (for example, -5 gives 5), and the actual amount starts at 0.
        List<WhWmsConnectPickSkuVO> pickSkuVOList = new ArrayList<>();
        for (WhWmsOccupyVO occupyVO : occupyVOList) {
            WhWmsConnectPickSkuVO connectPickSkuVO = new WhWmsConnectPickSkuVO();
            connectPickSkuVO.setConnectId(vo.getId());
            connectPickSkuVO.setSkuStatus(occupyVO.getSkuStatus());
            connectPickSkuVO.setSkuCode(occupyVO.getSkuCode());
            connectPickSkuVO.setBarCode(occupyVO.getBarCode());
            connectPickSkuVO.setShelvesCode(occupyVO.getOriShelvesCode());
            connectPickSkuVO.setNeedAmount(Math.abs(occupyVO.getAmount()));
            connectPickSkuVO.setActualAmount(0);
            pickSkuVOList.add(connectPickSkuVO);
        }
        // Called even when the list is empty.
        whWmsConnectPickSkuService.batchCreate(pickSkuVOList);
    }

    private void afterCreatePcsRtnConnectInfo(WhWmsConnectInfoVO vo) throws Exception{
        //设置拣货SKU
        WhWmsOccupyVO cond = new WhWmsOccupyVO();
        cond.setReceiptsNo(vo.getId().toString());
        List<WhWmsOccupyVO> occupyVOList = whWmsOccupyService.getWmsOccupyByCond(cond);
        this.createConnectPickSkuByOccupy(vo, occupyVOList);
        // The stored pick SKUs are loaded back onto the VO, where checkReceiveAreaStock later
        // reads them.
        List<WhWmsConnectPickSkuVO> whWmsConnectPickSkuVOs = whWmsConnectPickSkuService.findByConnectId(vo.getId());
        vo.setWhWmsConnectPickSkuVOs(whWmsConnectPickSkuVOs);

        // A purchase-return wave with no occupancy is finished immediately. The wave is set to
        // finished, every command line is zeroed, and each command is finished, set to
        // delivery-completion and its purchase return cancelled.
        if (EmptyUtil.isNotEmpty(vo.getWhCommandsCodes()) && EmptyUtil.isEmpty(occupyVOList)) {
            //采退特针对为预占的特殊逻辑--start
            //波次完成
            if (NullUtil.isNotNull(vo.getId())) {
                // The transform result is not checked; the commands are processed even if the wave
                // status did not match.
                this.connectStatusTransform(vo.getId(), WMSConstants.ConnectStatus.WAITING_PROCESS,
                        WMSConstants.ConnectStatus.FINISHED);
            }
            //处理指令
            List<WhWmsCommandConnectVO> whWmsCommandConnectVOList = whWmsCommandConnectService.findNotCanceledByConnectId(vo.getId());

            List<String> commandCodes = new ArrayList<>();
            for(WhWmsCommandConnectVO cmdConn : whWmsCommandConnectVOList) {
                commandCodes.add(cmdConn.getCommandCode());
            }
            List<WhCommand> commandList = whCommandService.findCommandByCodes(commandCodes, true);

            for (WhCommand command : commandList) {
                for (WhCommandSku commandSku : command.getWhCommandSkuList()) {
                    commandSku.setQuantity(0);
                    commandSku.setDamagedQuantity(0);
                }
            }
            for (WhCommand whCommand : commandList) {
                whCommand.setCommandStatus(WhCommand.STATUS_IN_PROCESSING);
                whCommandService.finishCommand(whCommand);
                whCommandService.updateCommandStatusById(whCommand.getId().intValue(), WhCommand.STATUS_DELIVERYCOMPLETION);
                whCommandService.cancelPurchaseRtnByWhCommand(whCommand);
            }
            //采退特针对为预占的特殊逻辑--end
        }
    }

    /**
     * Builds the pick SKUs and attaches the stored rows to the VO for checkReceiveAreaStockForAlt.
     */
    private void afterCreateAltConnectInfo(WhWmsConnectInfoVO vo) throws Exception{
        //设置拣货SKU
        WhWmsOccupyVO cond = new WhWmsOccupyVO();
        cond.setReceiptsNo(vo.getId().toString());
        List<WhWmsOccupyVO> occupyVOList = whWmsOccupyService.getWmsOccupyByCond(cond);
        this.createConnectPickSkuByOccupy(vo, occupyVOList);
        List<WhWmsConnectPickSkuVO> whWmsConnectPickSkuVOs = whWmsConnectPickSkuService.findByConnectId(vo.getId());
        vo.setWhWmsConnectPickSkuVOs(whWmsConnectPickSkuVOs);
    }

    /**
     * 根据物理仓编码,和箱码类型查询
     *
     * @param cond
     * @return
     */
    @Override
    public List<WhWmsBoxNumber> findWmsBoxNumberByCond(WhWmsBoxNumberCond cond) {
        // An empty result becomes an immutable empty list.
        List<WhWmsBoxNumber> whWmsBoxNumbers = whWmsBoxNumberMapper.listBoxNumber(cond);
        if (CollectionUtils.isEmpty(whWmsBoxNumbers)) {
            return Collections.emptyList();
        }
        return whWmsBoxNumbers;
    }

    @Override
    public List<WhWmsBoxNumberVO> findSingleBoxNumberByCond(WhWmsBoxNumberCond cond) {
        WhWmsBoxNumberExample example = new WhWmsBoxNumberExample();
        WhWmsBoxNumberExample.Criteria criteria = example.createCriteria();
        if (cond.getPhysicalWarehouseCode() != null) {
            criteria.andPhysicalWarehouseCodeEqualTo(cond.getPhysicalWarehouseCode());
        }
        if (EmptyUtil.isNotEmpty(cond.getBoxNumber())) {
            criteria.andBoxNumberLike(cond.getBoxNumber());
        }
        // A box type of 0 or an empty type means no type filter. The box number above goes to a
        // LIKE criterion exactly as given.
        if (EmptyUtil.isNotEmpty(cond.getBoxType()) && cond.getBoxType() != 0) {
            criteria.andBoxTypeEqualTo(cond.getBoxType());
        }
        // Sorts newest id first, followed by whatever ordering text the cond adds.
        example.setOrderByClause(" ID DESC " + cond.getCriteriaStr());
        List<WhWmsBoxNumber> whWmsBoxNumbers = whWmsBoxNumberMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(whWmsBoxNumbers)) {
            return Collections.emptyList();
        }
        List<WhWmsBoxNumberVO> vos = new ArrayList<>(whWmsBoxNumbers.size());
        for (WhWmsBoxNumber whWmsBoxNumber : whWmsBoxNumbers) {
            WhWmsBoxNumberVO whWmsConnectInfoVO = BeanUtil.buildFrom(whWmsBoxNumber, WhWmsBoxNumberVO.class);
            vos.add(whWmsConnectInfoVO);
        }
        return vos;
    }

    /**
     * 获取未完成的波次统计信息
     *
     * @param physicalWarehouseCode 物理仓编码
     * @return 按类型分组的统计信息
     */
    @Override
    public Map<Integer, WhWmsConnectCountInfoVO> countUnfinishedConnect(String physicalWarehouseCode){
        // Keyed by type; if two rows share a type, the later one wins. An empty map means no
        // unfinished waves.
        Map<Integer,WhWmsConnectCountInfoVO> map = new HashMap<>();
        List<WhWmsConnectCountInfoVO> countInfoList = this.mapper.countUnfinishedConnect(physicalWarehouseCode);
        if(EmptyUtil.isNotEmpty(countInfoList)){
            for(WhWmsConnectCountInfoVO countInfo : countInfoList){
                map.put(countInfo.getType(),countInfo);
            }
        }
        return map;
    }

    /**
     * 修改周转箱对象
     * @param whWmsBoxNumberVO
     * @return
     */
    @Override
    public boolean updateBoxNumber(WhWmsBoxNumberVO whWmsBoxNumberVO) {
        // Only non-null fields are written; true when a row changed.
        WhWmsBoxNumber whWmsBoxNumber = BeanUtil.buildFrom(whWmsBoxNumberVO, WhWmsBoxNumber.class);
        if(whWmsBoxNumberMapper.updateByPrimaryKeySelective(whWmsBoxNumber) > 0) {
            return true;
        }
        return false;
    }



    @Override
    public WhWmsBoxNumberVO createBoxNumber(WhWmsBoxNumberVO whWmsBoxNumberVO) {
        // Any number the caller supplied is discarded, because the number embeds the generated id
        // and can only be written after the insert.
        WhWmsBoxNumber whWmsBoxNumber = BeanUtil.buildFrom(whWmsBoxNumberVO, WhWmsBoxNumber.class);
        whWmsBoxNumber.setCreateTime(DateUtil.getNow());
        if(EmptyUtil.isNotEmpty(whWmsBoxNumber.getBoxNumber())) {
            whWmsBoxNumber.setBoxNumber(null);
        }
        if(whWmsBoxNumberMapper.insert(whWmsBoxNumber) > 0) {
            WhPhysicalWarehouse whPhysicalWarehouse = whInfoService.findPhysicalWarehouseByCode(whWmsBoxNumber.getPhysicalWarehouseCode());
            //箱码 = 仓库编号 + 箱类型 + 自增ID
            if(NullUtil.isNull(whPhysicalWarehouse) || EmptyUtil.isEmpty(whPhysicalWarehouse.getHouseNo())) {
                // Thrown after the insert, so the row already exists without a number at this
                // point.
                throw new WarehouseException("WH0001", String.format("[%s]仓库编号为空", whWmsBoxNumber.getPhysicalWarehouseCode()));
            }
            // Example: house number W01, box type 2 and id 57 give "W01257". The parts are joined
            // without separators.
            WhWmsBoxNumber newBoxNumber = new WhWmsBoxNumber(whWmsBoxNumber.getId(), whPhysicalWarehouse.getHouseNo() + whWmsBoxNumber.getBoxType() + whWmsBoxNumber.getId());
            if(whWmsBoxNumberMapper.updateByPrimaryKeySelective(newBoxNumber) > 0) {
                whWmsBoxNumber.setBoxNumber(newBoxNumber.getBoxNumber());
                return BeanUtil.buildFrom(whWmsBoxNumber, WhWmsBoxNumberVO.class);
            }
            // Null when the number update changed no row; the insert above is not undone here.
            return null;
        }else{
            return null;
        }
    }

    @Override
    public boolean createBoxNumber(WhWmsBoxNumber boxNumber) {
        // Inserts the record as given, without generating a number; true when a row was inserted.
        if(whWmsBoxNumberMapper.insert(boxNumber) > 0) {
            return true;
        } else {
            return false;
        }
    }
}
