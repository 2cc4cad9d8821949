package com.ixdeto.pegasus.service.warehouse.service.impl;
import com.ixdeto.pegasus.service.warehouse.cond.WhCommandCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsCommandInfoCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsHouseShelvesCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhCommandMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhCommandSkuMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhPhysicalWarehouseMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandSku;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandSkuExample;
import com.ixdeto.pegasus.service.warehouse.model.WhPhysicalWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsReceiveShelvesDetail;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsWaitPutaway;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsHouseShelvesService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsReceiveShelvesDetailService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuStockRecordService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuStockService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsWaitPutawayService;
import com.ixdeto.pegasus.service.warehouse.vo.WhQualityControlVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhReceiveShelvesVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandSkuVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsHouseShelvesVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockRecordVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsWaitPutawayVO;
import com.ixdeto.pegasus.util.PegasusUtilFacade;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.model.CommFileRef;
import com.ixdeto.pegasus.util.model.CommFileRefExample;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import page.Pagination;

@Service("whCommandService")
public class WhCommandServiceImpl implements WhCommandService {

    @Autowired
    private WhCommandMapper whCommandMapper;

    @Autowired
    private WhCommandSkuMapper whCommandSkuMapper;

    @Autowired
    private WhPhysicalWarehouseMapper whPhysicalWarehouseMapper;

    @Autowired
    private WhWmsSkuStockService whWmsSkuStockService;

    @Autowired
    private WhWmsSkuStockRecordService whWmsSkuStockRecordService;

    @Autowired
    private WhWmsWaitPutawayService whWmsWaitPutawayService;

    @Autowired
    private WhWmsHouseShelvesService whWmsHouseShelvesService;

    @Autowired
    private WhWmsReceiveShelvesDetailService whWmsReceiveShelvesDetailService;

    @Override
    @Transactional
    public String qualityControl(WhReceiveShelvesVO vo, String targetHouseType) {
        // The status is set before any stock work, so it stays in the same transaction and is
        // rolled back with it.
        updateCommandStatusById(vo.getWhCommandId(), WhCommand.STATUS_QUALITY_PROCESSING);
        List<WhQualityControlVO> qcVoList = vo.getQcList();
        String shelves = null;// 货架号
        // 遍历质检信息列表，记录质检信息
        for (WhQualityControlVO qc : qcVoList) {
            // The remark is captured before the branches below overwrite it on qc, so the
            // defective and sample branches still get the caller's original remark after the
            // good-stock branch has cleared it.
            String remark = qc.getRemark();
            qc.setWhInType(vo.getWhInType());
            // A per-entry reference code takes precedence, and the document's code is only used as
            // a fallback.
            if (EmptyUtil.isEmpty(qc.getReferenceCode())) {
                qc.setReferenceCode(vo.getReferenceCode());
            }
            // 条码类型须值
            String barcode = "";
            // When the document has no barcode of its own, one is derived per entry by getBarCode.
            if (vo.isExistsBarcode()) {
                barcode = qc.getBarCode();
            } else {
                barcode = getBarCode(qc);
            }

            // 通过指令id获取质检指令
            WhCommand whCommand = whCommandMapper.selectByPrimaryKey(Long.parseLong(vo.getWhCommandId().toString()));
            // 通过质检指令获取指令号
            vo.setWhCmdCode(whCommand.getCode());
            // 获取实体仓库
            WhPhysicalWarehouse whPhysicalWarehouse = whPhysicalWarehouseMapper.findPhysicalWarehouseByCode(whCommand.getPhysicalWarehouseCode());

            // 根据条件获取对应货架
            WhWmsHouseShelvesCond cond = new WhWmsHouseShelvesCond();
            cond.setHouseType(targetHouseType);// 目标库位
            cond.setPhysicalWarehouseCode(whPhysicalWarehouse.getCode());// 实体仓库code
            List<WhWmsHouseShelvesVO> shelvesList = whWmsHouseShelvesService.getHouseShelvesByCond(cond);// 获得所有可用货架
            // 判断货架是否可用
            if (null != shelvesList && shelvesList.size() > 0) {
                // The first shelf of the target house type is used for every quantity of this
                // entry.
                shelves = shelvesList.get(0).getCode();
                Long operatorId = Long.parseLong(vo.getOperatorId().toString());
                qc.setPhysicalWarehouseCode(whPhysicalWarehouse.getCode());
                qc.setOperatorId(operatorId);
                // Each branch sets type to 1 before its only use, so every recordSkuStock call
                // here passes 1.
                int type = 0;// 0代表不更新 1代表更新
                if (qc.getNondefectiveQuantity() != null && qc.getNondefectiveQuantity() > 0) {// 质检正品前
                    // 记录待上架表
                    type = 1;
                    recordWaitPutaway(vo, barcode, qc.getNondefectiveQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE, whPhysicalWarehouse.getCode(),
                            qc.getQcSku(), remark, qc);
                    // 增加库存操作
                    recordSkuStock(qc, barcode, qc.getNondefectiveQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE, whPhysicalWarehouse.getCode(),
                            targetHouseType, shelves, whCommand, Long.parseLong(vo.getOperatorId().toString()), "", type);

                    // qc carries the status and remark that updateScmStock should see for this
                    // quantity. They are reset in every branch because one entry can hold good,
                    // defective and sample quantities together.
                    qc.setCommodityStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE);
                    qc.setRemark("");
                    updateScmStock(qc, whCommand, qc.getNondefectiveQuantity());
                }
                if (qc.getDefectiveQuantity() != null && qc.getDefectiveQuantity() > 0) {
                    type = 1;
                    recordWaitPutaway(vo, barcode, qc.getDefectiveQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED, whPhysicalWarehouse.getCode(),
                            qc.getQcSku(), remark, qc);
                    recordSkuStock(qc, barcode, qc.getDefectiveQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED, whPhysicalWarehouse.getCode(), targetHouseType, shelves,
                            whCommand, Long.parseLong(vo.getOperatorId().toString()), remark, type);

                    qc.setCommodityStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED);
                    qc.setRemark(remark);
                    updateScmStock(qc, whCommand, qc.getDefectiveQuantity());
                }
                if (qc.getSampleQuantity() != null && qc.getSampleQuantity() > 0) {// 质检样品前
                    type = 1;
                    recordWaitPutaway(vo, barcode, qc.getSampleQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_SAMPLE, whPhysicalWarehouse.getCode(), qc.getQcSku(), remark, qc);
                    recordSkuStock(qc, barcode, qc.getSampleQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_SAMPLE, whPhysicalWarehouse.getCode(), targetHouseType, shelves, whCommand,
                            Long.parseLong(vo.getOperatorId().toString()), remark, type);
                    qc.setCommodityStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_SAMPLE);
                    qc.setRemark(remark);
                    updateScmStock(qc, whCommand, qc.getSampleQuantity());
                }

            } else {
                // Spring rolls back a transaction on an unchecked exception by default, so one
                // entry with no shelf undoes the status change and every row already written for
                // earlier entries.
                throw new RuntimeException("请先设置目标库位:" + targetHouseType);
            }
        }
        // This is the shelf of the last entry processed. It stays null when the list is empty, and
        // a null list fails in the loop.
        return shelves;
    }

    private void recordWaitPutaway(WhReceiveShelvesVO vo, String barcode, Integer amount, Integer skuStatus, String whPhysicalWarehouseCode, String skuCode, String remark,
                                   WhQualityControlVO qc) {
        WhWmsWaitPutawayVO waitputVO = new WhWmsWaitPutawayVO();// 待上架Vo对象
        waitputVO.setReceiptsNo(vo.getReferenceCode());// 入库单号
        waitputVO.setBarCode(barcode);// 条码
        waitputVO.setCreateTime(new Date());// 设置创建时间
        waitputVO.setCreateUserId(vo.getOperatorId());// 创建人
        waitputVO.setReceiveAmount(amount);// 待上架数量
        waitputVO.setSkuStatus(skuStatus);// sku状态
        waitputVO.setPutawayStatus(WhWmsWaitPutaway.STATUS_WAIT_PUTAWAY);// 待上架状态
        waitputVO.setCancelFlag(0);// 取消标识
        waitputVO.setCommandCode(vo.getWhCmdCode());// 指令编号。
        waitputVO.setPhysicalWarehouseCode(whPhysicalWarehouseCode);
        waitputVO.setRemark(remark);
        waitputVO.setInOutType(vo.getWhInType());
        waitputVO.setProdDate(qc.getQcProdDate());
        waitputVO.setExpirationDate(qc.getQcExpirationDate());
        whWmsWaitPutawayService.create(waitputVO);

        WhCommandCond whCommandCond = new WhCommandCond();
        whCommandCond.setCode(vo.getWhCmdCode());
        List<WhCommand> whCommandList = whCommandMapper.findCommandByCond(whCommandCond);
        if (whCommandList != null && whCommandList.size() > 0) {
            WhCommandSkuExample example = new WhCommandSkuExample();
            WhCommandSkuExample.Criteria criteria = example.createCriteria();
            criteria.andCommandIdEqualTo(whCommandList.get(0).getId());
            criteria.andSkuCodeEqualTo(skuCode);
            List<WhCommandSku> whCommandSkuList = whCommandSkuMapper.selectByExample(example);
            // Only the first SKU row of the first command with this code is updated. If either
            // lookup is empty, the counters are silently left unchanged.
            if (whCommandSkuList != null && whCommandSkuList.size() > 0) {
                WhCommandSku whCommandSku = whCommandSkuList.get(0);
                // Mild-damaged and hold-pending amounts add to damagedQuantity, and every other
                // status adds to quantity. For example, damagedQuantity null plus amount 3 gives
                // 3.
                if (WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED.equals(skuStatus) || WhWarehouseVO.COMMODITY_STATUS_FOR_HOLD_PENDING.equals(skuStatus)) {
                    //若为次品或暂存 数量累加至damagedQuantity上
                    int damagedQuantity = whCommandSku.getDamagedQuantity() == null ? 0 : whCommandSku.getDamagedQuantity();
                    damagedQuantity = damagedQuantity + amount;
                    whCommandSku.setDamagedQuantity(damagedQuantity);
                    // The other counter is set to 0 when null, so the full-row update below never
                    // leaves either counter null.
                    if (whCommandSku.getQuantity() == null) {
                        whCommandSku.setQuantity(0);
                    }
                } else {
                    //若为其他sku状态 数量累加至quantity上
                    int quantity = whCommandSku.getQuantity() == null ? 0 : whCommandSku.getQuantity();
                    quantity = quantity + amount;
                    whCommandSku.setQuantity(quantity);
                    if (whCommandSku.getDamagedQuantity() == null) {
                        whCommandSku.setDamagedQuantity(0);
                    }
                }
                whCommandSkuMapper.updateByPrimaryKey(whCommandSku);
            }
        }
        //采购入库且为暂存的则更新上货架详细表
        if (WhCommand.TYPE_PURCHASE_IN.equals(vo.getWhInType())
                && WhWarehouseVO.COMMODITY_STATUS_FOR_HOLD_PENDING.equals(waitputVO.getSkuStatus())) {
            if (CollectionUtils.isNotEmpty(qc.getReceiveShelvesDetails())) {
                for (WhWmsReceiveShelvesDetail shelvesDetail : qc.getReceiveShelvesDetails()) {
                    // Each detail row is tied to the wait-putaway row just created through its id.
                    shelvesDetail.setQcId(waitputVO.getId());
                    shelvesDetail.setCreateUserId(vo.getCreateUserId());
                    shelvesDetail.setCreateTime(new Date());
                    shelvesDetail.setOriginType(1);
                }
                whWmsReceiveShelvesDetailService.batchCreate(qc.getReceiveShelvesDetails());
            }
        }
        //不良品解锁图片
        else if(CollectionUtils.isNotEmpty(qc.getDefectivePicIds())){
            CommFileRef record = new CommFileRef();
            CommFileRefExample example = new CommFileRefExample();
            // The wait-putaway id is read after create(), so this depends on create() having
            // filled the id in.
            record.setReferenceSecondCode(waitputVO.getId()+"");
            example.createCriteria().andIdIn(qc.getDefectivePicIds());
            PegasusUtilFacade.getInstance().updateByCond(record,example);
        }
    }

    /**
     * 增加库存操作
     *
     * @param qc                      质检信息
     * @param barcode                 条码
     * @param amount                  数量
     * @param skuStatus               sku质量状态
     * @param whPhysicalWarehouseCode 实体仓库代码
     * @param houseType               库位类型
     * @param shelvesCode             货架代码
     * @param whCommand               指令
     * @param operationId             操作人Id
     * @param memo                    备注
     * @param isUpdateScm             1代表更新     0代表不更新
     */
    private void recordSkuStock(WhQualityControlVO qc, String barcode, Integer amount, Integer skuStatus, String whPhysicalWarehouseCode, String houseType, String shelvesCode,
                                WhCommand whCommand, Long operationId, String memo, Integer isUpdateScm) {
        // 增加库存信息
        whWmsSkuStockService.updateStockByCond(amount, whPhysicalWarehouseCode, houseType, barcode, shelvesCode, qc.getQcSku(), skuStatus, whCommand.getInOutType(), whCommand.getCode(),
                operationId, memo, isUpdateScm);
    }

    /**
     * 记录skuStockRecord
     */
    private void recordSkuStockRecord(WhQualityControlVO qc, String barcode, Integer amount, Integer skuStatus) {
        // 新增记录库存变动表对象
        WhWmsSkuStockRecordVO recordVO = new WhWmsSkuStockRecordVO();
        recordVO.setSkuCode(qc.getQcSku());// SKU号
        recordVO.setBarCode(barcode);// 条码
        recordVO.setOldQuantity(amount);
        recordVO.setSkuStatus(skuStatus);
        whWmsSkuStockRecordService.create(recordVO);
    }

    /**
     * Treats null as 0.
     */
    public Integer parseInteger(Integer i) {
        return i == null ? 0 : i;
    }

    /**
     * 根据指令id更新指令状态
     */
    @Override
    @Transactional
    public boolean updateCommandStatusById(Integer id, Integer status) {
        // Only the id, status and, in some cases, process time are set, so the selective update
        // leaves every other column as it is.
        WhCommand cmd = new WhCommand();
        cmd.setId(id.longValue());
        cmd.setCommandStatus(status);

        // 质检完成或指令完成时记录处理时间
        if (status.equals(WhCommand.STATUS_QUALITY_FINISHED) || status.equals(WhCommand.STATUS_FINISHED)) {
            cmd.setProcessTime(Calendar.getInstance().getTime());
        }

        // Returns true only when a row with this id was changed. A null id or null status throws
        // before the update.
        return whCommandMapper.updateByPrimaryKeySelective(cmd) != 0;
    }

    /**
     * 根据条件获得指令汇总信息
     */
    @Override
    public List<WhWmsCommandInfoVO> findCommandInfoByCond(WhWmsCommandInfoCond cond) {
        List<WhWmsCommandInfoVO> commandInfoVOs = whCommandMapper.findCommandInfoByCond(cond);
        Set<Long> commandIds = new HashSet<Long>();
        if (commandInfoVOs != null && !commandInfoVOs.isEmpty()) {
            for (WhWmsCommandInfoVO commandInfoVO : commandInfoVOs) {
                commandIds.add(commandInfoVO.getId());
            }
        }
        List<WhWmsCommandSkuVO> commandSkuInfos = null;
        // All SKU rows are fetched in one query for all commands, and the query is skipped when
        // there are no commands so an empty id set is never sent.
        if (!commandIds.isEmpty()) {
            commandSkuInfos = whCommandMapper.findCommandSkuInfoByCond(commandIds);
        }
        if (commandInfoVOs != null && !commandInfoVOs.isEmpty()) {
            for (WhWmsCommandInfoVO commandInfoVO : commandInfoVOs) {
                // Each command gets its own list, which is empty rather than null when no SKU rows
                // match.
                List<WhWmsCommandSkuVO> comSkus = filterCommandSkuInfoByCommandId(commandSkuInfos, commandInfoVO.getId());
                commandInfoVO.setCommandSkuInfos(comSkus);
            }
        }
        return commandInfoVOs;
    }


    /**
     * 获得指令汇总信息分页
     */
    @Override
    public Pagination<WhWmsCommandInfoVO> findPaginationCommandInfoByCond(WhWmsCommandInfoCond cond) {
        Pagination<WhWmsCommandInfoVO> page = new Pagination<WhWmsCommandInfoVO>(cond.getCurrpage(), cond.getPagenum());
        // The warehouse id on cond is swapped for its code, and the id is cleared, so the count
        // and list queries filter by code. This changes the caller's cond object. If the id
        // matches no warehouse, the id is kept as given.
        WhPhysicalWarehouse whPhysicalWarehouse = whPhysicalWarehouseMapper.selectByPrimaryKey(cond.getPhysicalWarehouseId());
        if (whPhysicalWarehouse != null) {
            cond.setPhysicalWarehouseId(null);
            cond.setPhysicalWarehouseCode(whPhysicalWarehouse.getCode());
        }
        // The total count and the page list use the same cond, so the page total matches the
        // filter.
        Integer count = whCommandMapper.countFindByCond(cond);
        List<WhWmsCommandInfoVO> commandInfoVOs = whCommandMapper.findNewCommandInfoByCond(cond);
        Set<Long> commandIds = new HashSet<Long>();
        if (commandInfoVOs != null && !commandInfoVOs.isEmpty()) {
            for (WhWmsCommandInfoVO commandInfoVO : commandInfoVOs) {
                commandIds.add(commandInfoVO.getId());
            }
        }
        List<WhWmsCommandSkuVO> commandSkuInfos = null;
        if (!commandIds.isEmpty()) {
            commandSkuInfos = whCommandMapper.findCommandSkuInfoByCond(commandIds);
        }
        if (commandInfoVOs != null && !commandInfoVOs.isEmpty()) {
            for (WhWmsCommandInfoVO commandInfoVO : commandInfoVOs) {
                List<WhWmsCommandSkuVO> comSkus = filterCommandSkuInfoByCommandId(commandSkuInfos, commandInfoVO.getId());
                commandInfoVO.setCommandSkuInfos(comSkus);
            }
        }
        page.setResultList(commandInfoVOs);
        page.setRecord(count);

        return page;
    }

    /**
     * 根据条件获得指令汇总信息
     */
    @Override
    public List<WhWmsCommandInfoVO> findNewCommandInfoByCond(WhWmsCommandInfoCond cond) {
        List<WhWmsCommandInfoVO> commandInfoVOs = whCommandMapper.findNewCommandInfoByCond(cond);
        Set<Long> commandIds = new HashSet<Long>();
        if (commandInfoVOs != null && !commandInfoVOs.isEmpty()) {
            for (WhWmsCommandInfoVO commandInfoVO : commandInfoVOs) {
                commandIds.add(commandInfoVO.getId());
            }
        }
        List<WhWmsCommandSkuVO> commandSkuInfos = null;
        if (!commandIds.isEmpty()) {
            commandSkuInfos = whCommandMapper.findCommandSkuInfoByCond(commandIds);
        }
        if (commandInfoVOs != null && !commandInfoVOs.isEmpty()) {
            for (WhWmsCommandInfoVO commandInfoVO : commandInfoVOs) {
                List<WhWmsCommandSkuVO> comSkus = filterCommandSkuInfoByCommandId(commandSkuInfos, commandInfoVO.getId());
                commandInfoVO.setCommandSkuInfos(comSkus);
            }
        }
        return commandInfoVOs;
    }

    @Override
    public Map<String, Object> countCommandInfoByCond(WhWmsCommandInfoCond cond) {
        // The warehouse id on cond is replaced by its code in the same way as in the paged query.
        WhPhysicalWarehouse whPhysicalWarehouse = whPhysicalWarehouseMapper.selectByPrimaryKey(cond.getPhysicalWarehouseId());
        if (whPhysicalWarehouse != null) {
            cond.setPhysicalWarehouseId(null);
            cond.setPhysicalWarehouseCode(whPhysicalWarehouse.getCode());
        }
        return whCommandMapper.countCommandInfoByCond(cond);
    }

    @Override
    public List<Map<String, Object>> findAdditionalInfosByCond(WhWmsCommandInfoCond cond) {
        return whCommandMapper.findAdditionalInfosByCond(cond);
    }

    /**
     * This is a linear scan per command, so the cost grows with commands times SKU rows. A null or
     * empty input gives an empty list.
     */
    private List<WhWmsCommandSkuVO> filterCommandSkuInfoByCommandId(List<WhWmsCommandSkuVO> commandSkuInfos, Long commandId) {
        List<WhWmsCommandSkuVO> tmp = new ArrayList<WhWmsCommandSkuVO>();
        if (commandSkuInfos != null && !commandSkuInfos.isEmpty()) {
            for (WhWmsCommandSkuVO comSku : commandSkuInfos) {
                if (commandId.equals(comSku.getCommandId())) {
                    tmp.add(comSku);
                }
            }
        }
        return tmp;
    }

    /**
     * 指令关联快递
     * 提供一个指令增加一个指令的快递单号
     */
    @Override
    @Transactional
    public boolean commandAssociateExpress(String commandCode, String expressCode) {
        WhCommand commandByExpressCode = findCommandByExpressCode(expressCode);
        // An express number already bound to another command is rejected. Binding it again to the
        // same command is allowed.
        if (commandByExpressCode != null && !commandByExpressCode.getCode().equals(commandCode)) {
            throw new WarehouseException("WH0001", "该快递单号已被绑定");
        }
        WhCommand cmd = findCommandByCode(commandCode, false);
        if (cmd != null) {
            WhCommand update = new WhCommand();
            update.setId(cmd.getId());
            update.setExpressNo(expressCode);
            // Only expressNo is written, and any earlier express number on the command is
            // replaced.
            return whCommandMapper.updateByPrimaryKeySelective(update) != 0;
        } else {
            throw new WarehouseException("WH0002", "找不到仓库指令");
        }
    }

    /**
     * 指令关联快递
     * 提供一个指令增加一个指令的快递单号
     **/
    @Override
    @Transactional
    public boolean commandAssociateExpress(String commandCode, String expressCode,String operationSource) {
        WhCommand commandByExpressCode = findCommandByExpressCode(expressCode);
        // The same rule applies as in the two-argument form: the number may be bound to one
        // command only, and rebinding the same command is allowed.
        if (commandByExpressCode != null && !commandByExpressCode.getCode().equals(commandCode)) {
            throw new WarehouseException("WH0001", "该快递单号已被绑定");
        }
        WhCommand cmd = findCommandByCode(commandCode, false);
        if (cmd != null) {
            WhCommand update = new WhCommand();
            update.setId(cmd.getId());
            update.setExpressNo(expressCode);
            return whCommandMapper.updateByPrimaryKeySelective(update) != 0;
        } else {
            throw new WarehouseException("WH0002", "找不到仓库指令");
        }
    }

}
