package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsHouseShelvesCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhCommandMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsShelvesSkuInfoMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhInvRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhPhysicalWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsShelvesSkuInfo;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.service.WhInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhInvService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsHouseShelvesService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsShelvesSkuInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuBarcodeService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuStockService;
import com.ixdeto.pegasus.service.warehouse.vo.WhQualityControlVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhReceiveShelvesVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsHouseShelvesVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuBarcodeVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockVO;
import com.ixdeto.pegasus.util.PegasusUtilFacade;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.comm.NullUtil;
import com.ixdeto.pegasus.util.model.CommGlobalConfig;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("whCommandService")
public class WhCommandServiceImpl implements WhCommandService {

    @Autowired
    private WhCommandMapper whCommandMapper;
    @Autowired
    private WhInvService whInvService;
    @Autowired
    private WhInfoService whInfoService;
    @Autowired
    private WhWmsSkuStockService whWmsSkuStockService;
    @Autowired
    private WhWmsSkuBarcodeService whWmsSkuBarcodeService;
    @Autowired
    private WhWmsHouseShelvesService whWmsHouseShelvesService;

    private PegasusUtilFacade pegasusUtilFacade =  PegasusUtilFacade.getInstance();

    @Autowired
    private WhWmsShelvesSkuInfoMapper whWmsShelvesSkuInfoMapper;
    @Autowired
    private WhWmsShelvesSkuInfoService whWmsShelvesSkuInfoService;

    @Override
    @Transactional
    public boolean qualityControl(WhReceiveShelvesVO vo){
        //更新单据状态
        this.updateCommandStatusById(vo.getWhCommandId(),WhCommand.STATUS_QUALITY_PROCESSING );
        List<WhQualityControlVO> qcVoList = vo.getQcList();
        for (WhQualityControlVO qc:qcVoList) {
            int amount = 0;
            if(this.checkNotEmpty(qc.getNondefectiveQuantity())) {
                amount += qc.getNondefectiveQuantity();
            }
            if(this.checkNotEmpty(qc.getDefectiveQuantity())) {
                amount += qc.getDefectiveQuantity();
            }
            if(this.checkNotEmpty(qc.getSampleQuantity())) {
                amount += qc.getSampleQuantity();
            }
            if(this.checkNotEmpty(qc.getWasteQuantity())) {
                amount += qc.getWasteQuantity();
            }
            if(this.checkNotEmpty(qc.getDisplayQuantity())){
                amount += qc.getDisplayQuantity();
            }
            if(this.checkNotEmpty(qc.getPropQuantity())){
                amount += qc.getPropQuantity();
            }
            // Rows whose counted quantities add up to 0 are skipped entirely, with no stock
            // records and no supplier code update. Quantities that fail checkNotEmpty are not
            // counted.
            if(amount > 0){
                //remark 为不良原因
                String remark = qc.getRemark();
                //记录之前设置一些默认值
                qc.setWhInType(vo.getWhInType());
                qc.setWhCmdCode(vo.getWhCmdCode());
                //关联单号
                qc.setReferenceCode(vo.getReferenceCode());
                qc.setShelfLife(vo.getShelfLife());

                // The barcode must be set on qc before the expiry check, because
                // checkExpiryDataForBarcode reads qc.getBarCode().
                String barcode = this.getBarCodeByInOutType(vo, qc);
                qc.setBarCode(barcode);
                //采购入库时查询该商品有效期
                if (WhCommand.TYPE_PURCHASE_IN.equals(vo.getWhInType())) {
                    Integer shelfLife = whWmsSkuBarcodeService.findSkuShelfLifeBySkuCode(qc.getQcSku());
                    if (EmptyUtil.isNotEmpty(shelfLife) && shelfLife > 0 && !vo.isSpecialReceive()){

                        // The guard above already requires isSpecialReceive() to be false, so the
                        // food rule inside is always applied when called from here.
                        this.checkExpiryDataForBarcode(qc, vo.isSpecialReceive());
                    }
                }
                // The command is loaded again for every row that has a quantity.
                WhCommand whCommand = whCommandMapper.selectByPrimaryKey(Long.parseLong(vo.getWhCommandId().toString()));
                WhPhysicalWarehouse whPhysicalWarehouse = whInfoService.findPhysicalWarehouseByCode(whCommand.getPhysicalWarehouseCode());

                //查询收货暂存区库位
                vo.setWhCmdCode(whCommand.getCode());
                WhWmsHouseShelvesCond cond = new WhWmsHouseShelvesCond();
                cond.setHouseType("HOUSE_TYPE_RECEIVE");
                cond.setPhysicalWarehouseCode(whPhysicalWarehouse.getCode());

                // Only the first receive-area shelf returned for the physical warehouse is used
                // for every bucket.
                List<WhWmsHouseShelvesVO> shelvesList = whWmsHouseShelvesService.getHouseShelvesByCond(cond);
                String shelves = null;
                if (shelvesList != null && shelvesList.size() > 0) {
                    shelves = shelvesList.get(0).getCode();
                    Long operatorId = Long.parseLong(vo.getOperatorId().toString());

                    qc.setPhysicalWarehouseCode(whPhysicalWarehouse.getCode());
                    qc.setOperatorId(operatorId);
                    // This flag lets updateScmStock send an allot-in bucket to the command's own
                    // warehouse when its status matches the requested one.
                    qc.setPutawayQc(true);
                    qc.setWarehouseCommodityStatus(vo.getCommodityStatus());
                    if (qc.getNondefectiveQuantity() != null && qc.getNondefectiveQuantity() > 0){
                        //良品
                        this.recordWaitPutaway(vo, barcode, qc.getNondefectiveQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE,
                                whPhysicalWarehouse.getCode(), qc.getQcSku(), "", qc);
                        this.recordSkuStock(qc, barcode, qc.getNondefectiveQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE,
                                whPhysicalWarehouse.getCode(), "HOUSE_TYPE_RECEIVE", shelves, whCommand, operatorId, "",1);
                        // The status and remark must be set on qc before updateScmStock, which
                        // reads both to choose the logical warehouse and fill the memo. Every
                        // bucket below keeps this order.
                        qc.setCommodityStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE);
                        // Good items are recorded with an empty remark. The other buckets reuse
                        // the remark saved before this point.
                        qc.setRemark("");
                        this.updateScmStock(qc, whCommand, qc.getNondefectiveQuantity());
                    }

                    // Defective goods become hold-pending on purchase receipts and mild-damaged on
                    // every other inbound type.
                    if(WhCommand.TYPE_PURCHASE_IN.equals(vo.getWhInType())) {
                        // The defective count is only recorded when it is present and positive.
                        // Each bucket below follows the same rule, so zero or null buckets write
                        // nothing.
                        if (qc.getDefectiveQuantity() != null && qc.getDefectiveQuantity() > 0) {
                            //待处理
                            this.recordWaitPutaway(vo, barcode, qc.getDefectiveQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_HOLD_PENDING,
                                    whPhysicalWarehouse.getCode(), qc.getQcSku(), remark, qc);
                            this.recordSkuStock(qc, barcode, qc.getDefectiveQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_HOLD_PENDING,
                                    whPhysicalWarehouse.getCode(), "HOUSE_TYPE_RECEIVE", shelves, whCommand, operatorId, remark,1);
                            qc.setCommodityStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_HOLD_PENDING);
                            qc.setRemark(remark);
                            this.updateScmStock(qc, whCommand, qc.getDefectiveQuantity());
                        }

                    }else{
                        //不良品
                        if (qc.getDefectiveQuantity() != null && qc.getDefectiveQuantity() > 0) {
                            //轻微破损
                            this.recordWaitPutaway(vo, barcode, qc.getDefectiveQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED,
                                    whPhysicalWarehouse.getCode(), qc.getQcSku(), remark, qc);
                            this.recordSkuStock(qc, barcode, qc.getDefectiveQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED,
                                    whPhysicalWarehouse.getCode(), "HOUSE_TYPE_RECEIVE", shelves, whCommand, operatorId,remark,1);
                            qc.setCommodityStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED);
                            qc.setRemark(remark);
                            this.updateScmStock(qc, whCommand, qc.getDefectiveQuantity());
                        }
                    }

                    //采样
                    if(qc.getSampleQuantity() != null && qc.getSampleQuantity() > 0){
                        this.recordWaitPutaway(vo, barcode, qc.getSampleQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_SAMPLE,
                                whPhysicalWarehouse.getCode(), qc.getQcSku(), remark, qc);
                        this.recordSkuStock(qc, barcode, qc.getSampleQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_SAMPLE,
                                whPhysicalWarehouse.getCode(), "HOUSE_TYPE_RECEIVE", shelves, whCommand, operatorId,remark,1);
                        qc.setCommodityStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_SAMPLE);
                        qc.setRemark(remark);
                        this.updateScmStock(qc, whCommand, qc.getSampleQuantity());
                    }
                    //报废
                    if(qc.getWasteQuantity() != null && qc.getWasteQuantity() > 0){
                        this.recordWaitPutaway(vo, barcode, qc.getWasteQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_WASTED,
                                whPhysicalWarehouse.getCode(), qc.getQcSku(), remark, qc);
                        this.recordSkuStock(qc, barcode, qc.getWasteQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_WASTED,
                                whPhysicalWarehouse.getCode(), "HOUSE_TYPE_RECEIVE", shelves, whCommand, operatorId,remark,1);
                        qc.setCommodityStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_WASTED);
                        qc.setRemark(remark);
                        this.updateScmStock(qc, whCommand, qc.getWasteQuantity());
                    }
                    //展示品
                    if(NullUtil.isNotNull(qc.getDisplayQuantity())&&qc.getDisplayQuantity() > 0){
                        this.recordWaitPutaway(vo, barcode, qc.getDisplayQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_DISPLAY,
                                whPhysicalWarehouse.getCode(), qc.getQcSku(), remark, qc);
                        this.recordSkuStock(qc, barcode, qc.getDisplayQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_DISPLAY,
                                whPhysicalWarehouse.getCode(), "HOUSE_TYPE_RECEIVE", shelves, whCommand, operatorId,remark,1);
                        qc.setCommodityStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_DISPLAY);
                        qc.setRemark(remark);
                        this.updateScmStock(qc, whCommand, qc.getDisplayQuantity());
                    }
                    //道具
                    if(NullUtil.isNotNull(qc.getPropQuantity())&&qc.getPropQuantity() > 0){
                        this.recordWaitPutaway(vo, barcode, qc.getPropQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_PROP,
                                whPhysicalWarehouse.getCode(), qc.getQcSku(), remark, qc);
                        this.recordSkuStock(qc, barcode, qc.getPropQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_PROP,
                                whPhysicalWarehouse.getCode(), "HOUSE_TYPE_RECEIVE", shelves, whCommand, operatorId,remark,1);
                        qc.setCommodityStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_PROP);
                        qc.setRemark(remark);
                        this.updateScmStock(qc, whCommand, qc.getPropQuantity());
                    }
                    // The supplier code is only filled in when the SKU info exists and has none.
                    // An existing supplier code is never overwritten.
                    if(EmptyUtil.isNotEmpty(qc.getSupplierCode())){
                        WhWmsShelvesSkuInfo whWmsShelvesSkuInfo = whWmsShelvesSkuInfoService.getSkuInfoByCode(qc.getQcSku());
                        if(EmptyUtil.isNotEmpty(whWmsShelvesSkuInfo) && EmptyUtil.isEmpty(whWmsShelvesSkuInfo.getSupplierCode())){
                            WhWmsShelvesSkuInfo record = new WhWmsShelvesSkuInfo();
                            record.setId(whWmsShelvesSkuInfo.getId());
                            record.setSupplierCode(qc.getSupplierCode());
                            whWmsShelvesSkuInfoMapper.updateByPrimaryKeySelective(record);
                        }
                    }
                }else{
                    // This RuntimeException rolls back everything done so far in this transaction,
                    // including the status change and any earlier rows.
                    throw new RuntimeException("请先设置收货暂存区库位");
                }
            }
        }
        return true;
    }

    private void checkExpiryDataForBarcode(WhQualityControlVO qc, boolean specialReceive) {
        WhWmsSkuStockVO cond = new WhWmsSkuStockVO();
        cond.setBarCode(qc.getBarCode());
        cond.setSkuCode(qc.getQcSku());
        List<WhWmsSkuStockVO> skuStockVOs = whWmsSkuStockService.listExpiryDateSkuForCheckRule(cond);
        if(CollectionUtils.isNotEmpty(skuStockVOs)){
                // Only the first matching stock row is checked.
                WhWmsSkuStockVO skuStockVO = skuStockVOs.get(0);
                //判断化妆品
                Set<Long> beautySecondCategorySet = this.getGlobalConfigByKey(WhWmsSkuBarcodeVO.GLOBAL_CATEGORY_BEAUTY);
                // Beauty is checked before candle, so a category listed in both sets gets the
                // beauty rule.
                if(beautySecondCategorySet != null && beautySecondCategorySet.contains(skuStockVO.getSecondLevelCategoryID())){
                    //化妆品
                    this.checkReceiveRuleByExpiryDate(WhWmsSkuBarcodeVO.CATEGORY_TYPE_BEAUTY,skuStockVO);
                }else{
                    //判断蜡烛
                    Set<Long> candleSecondCategorySet = this.getGlobalConfigByKey(WhWmsSkuBarcodeVO.GLOBAL_CATEGORY_CANDLE);
                    if(candleSecondCategorySet != null && candleSecondCategorySet.contains(skuStockVO.getSecondLevelCategoryID())){
                        //蜡烛
                        this.checkReceiveRuleByExpiryDate(WhWmsSkuBarcodeVO.CATEGORY_TYPE_CANDLE,skuStockVO);
                    }else {
                        //非特殊收货时按食品进行保质期收货规则校验
                        if(!specialReceive){
                            this.checkReceiveRuleByExpiryDate(WhWmsSkuBarcodeVO.CATEGORY_TYPE_FOODSTUFF, skuStockVO);
                        }
                    }
                }
        }
    }

    /**
     * 根据收货规则校验商品剩余天数是否符合当前规则
     * @param categoryType
     * @param skuStockVO
     */
    private void checkReceiveRuleByExpiryDate(String categoryType,WhWmsSkuStockVO skuStockVO){
        String warnMsg = "商品[%s],剩余天数<[%s]天,不能质检收货!";
        int expiryDateDays = skuStockVO.getShelfLife();//当前商品保质期
        int surplusDays = skuStockVO.getSurplusDays();//当前商品剩余天数
        String skuCode = skuStockVO.getSkuCode();//当前商品goodNo
        boolean isImported = EmptyUtil.isNotEmpty(skuStockVO.getIsImported()) && skuStockVO.getIsImported() == 1;//是否进口商品
        if(WhWmsSkuBarcodeVO.CATEGORY_TYPE_BEAUTY.equals(categoryType)
                ||WhWmsSkuBarcodeVO.CATEGORY_TYPE_CANDLE.equals(categoryType)){//化妆品和蜡烛
            // Beauty and candle rule, where receiving needs more remaining days than the band's
            // limit. Shelf life in (0, 1080) needs more than 540 days left, [1080, 1800) more than
            // 720, and 1800 or more needs more than 1080. A shelf life of 0 or less matches no
            // band and passes.
            if(expiryDateDays > 0 && expiryDateDays < 1080 && surplusDays <= 540){
                throw new WarehouseException("WH0001", String.format(warnMsg, skuCode, "540"));//1080天以下质保期,18个月(540天)
            }else if(expiryDateDays >= 1080 && expiryDateDays < 1800 && surplusDays <= 720){
                throw new WarehouseException("WH0001", String.format(warnMsg, skuCode, "720"));//1080-1800天质保期,24个月(720天)
            }else if(expiryDateDays >= 1800 && surplusDays <= 1080){
                throw new WarehouseException("WH0001", String.format(warnMsg, skuCode, "1080"));//1800天以上质保期,36个月(1080天)
            }
        }else if(WhWmsSkuBarcodeVO.CATEGORY_TYPE_FOODSTUFF.equals(categoryType)){//食品
            if(isImported){//进口
                //有效期-有效期五折
                int shelfLife = (int) Math.floor(expiryDateDays * 0.5);//当前商品规则的拒绝入库剩余天数
                if(surplusDays <= shelfLife){
                    throw new WarehouseException("WH0001", String.format(warnMsg, skuCode, "["+shelfLife+"]50%"));
                }
            }else{
                //有效期-有效期七折
                int shelfLife = (int) Math.floor(expiryDateDays * 0.7);//当前商品规则的拒绝入库剩余天数
                if(surplusDays <= shelfLife){
                    throw new WarehouseException("WH0001", String.format(warnMsg, skuCode, "["+shelfLife+"]70%"));
                }
            }
        }
    }


    /**
     * 获取全局配置项的二级商品分类id集合
     * @param configKey
     * @return
     */
    @Override
    public Set<Long> getGlobalConfigByKey(String configKey){
        Set<Long> secondCategoryIds= null;
        CommGlobalConfig config = pegasusUtilFacade.findConfigByKey(configKey);
        if(EmptyUtil.isNotEmpty(config) && EmptyUtil.isNotEmpty(config.getConfigValue())){
            // The config value is a comma-separated list of category ids, for example "12,34"
            // gives {12, 34}. Any item that does not parse as a long, such as an empty item from
            // "12,,34", throws NumberFormatException.
            String[] configValues = config.getConfigValue().split(",");
            secondCategoryIds = new HashSet<>();
            for(String configValue:configValues){
                secondCategoryIds.add(Long.parseLong(configValue));
            }
        }
        // This returns null, not an empty set, when the config or its value is missing, so callers
        // must check for null.
        return secondCategoryIds;
    }

    private void updateScmStock(WhQualityControlVO qualityControlVO, WhCommand whCommand, Integer quantity) {
        WhWarehouse whWarehouse=null;
        // Only putaway QC for allot-in with a requested status can go to the command's own
        // warehouse.
        if(qualityControlVO.isPutawayQc()
                && EmptyUtil.isNotEmpty(qualityControlVO.getWarehouseCommodityStatus())
                && WhCommand.TYPE_ALLOT_IN.equals(qualityControlVO.getWhInType())){
            // getCommodityStatus() is non-null here, because every caller in this class sets it
            // just before the call.
            if(qualityControlVO.getCommodityStatus().equals(qualityControlVO.getWarehouseCommodityStatus())){
                whWarehouse = whInfoService.findWarehouseByCode(whCommand.getWarehouseCode());
            }
        }
        // Otherwise the default inbound logical warehouse for the physical warehouse and status is
        // used. If there is none, the call fails and the whole QC transaction rolls back.
        if(whWarehouse==null){
            whWarehouse=whInfoService.findDefaultInWarehouseByPhyWhCodeAndCommodityStatus(qualityControlVO.getPhysicalWarehouseCode(), qualityControlVO.getCommodityStatus());
        }
        if(NullUtil.isNotNull(whWarehouse)){
            WhInvRcd whInvRcd = new WhInvRcd();
            whInvRcd.setCommandCode(whCommand.getCode());
            whInvRcd.setWarehouseCode(whWarehouse.getCode());
            whInvRcd.setInOutType(whCommand.getInOutType());
            whInvRcd.setSkuCode(qualityControlVO.getQcSku());
            whInvRcd.setQuantity(quantity);
            whInvRcd.setSubmitUserId(qualityControlVO.getOperatorId());
            whInvRcd.setMemo(qualityControlVO.getRemark());
            whInvRcd.setSubmitTime(Calendar.getInstance().getTime());
            // One inventory record is written per status bucket, with the bucket's quantity and
            // the submit time taken at call time.
            whInvService.record(whInvRcd);
        }else{
            throw new RuntimeException("上架失败，["+qualityControlVO.getPhysicalWarehouseCode()+"],["+ WhWarehouseVO.getSkuStatusName(qualityControlVO.getCommodityStatus())+"]找不到默认的入库逻辑仓");
        }

    }

}
