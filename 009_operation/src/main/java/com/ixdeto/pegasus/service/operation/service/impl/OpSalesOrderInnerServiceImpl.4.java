package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.invoice.dto.InvoiceSalesOrderRelationCond;
import com.ixdeto.invoice.dto.OpSoInvoiceInfoCond;
import com.ixdeto.invoice.service.FinanceInvoiceInfoService;
import com.ixdeto.invoice.vo.InvoiceSalesOrderRelationVO;
import com.ixdeto.invoice.vo.OpInvoiceSoVO;
import com.ixdeto.invoice.vo.OpSoInvoiceInfoVO;
import com.ixdeto.pegasus.service.operation.cond.OpSalesOrderCond;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderIdentityMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderInnerMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageCardMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageDeliveryInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSplitSourceMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderExample;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderIdentity;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderIdentityExample;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderInner;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderInnerExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCard;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCardExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfoExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.OpSplitOrderProcessInfoVO;
import com.ixdeto.wms.sservice.SWhInvService;
import com.ixdeto.wms.vo.WhStockReleaseOccupyVO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {

    @Autowired
    private SWhInvService sWhInvService;

    @Autowired
    private OpSalesOrderMapper opSalesOrderMapper;
    @Autowired
    private OpSoPackageMapper opSoPackageMapper;
    @Autowired
    private OpSoPackageSkuMapper opSoPackageSkuMapper;
    @Autowired
    private OpSoPackageDeliveryInfoMapper opSoPackageDeliveryInfoMapper;
    @Autowired
    private OpSalesOrderIdentityMapper opSalesOrderIdentityMapper;
    @Autowired
    private OpSalesOrderInnerMapper opSalesOrderInnerMapper;
    @Autowired
    private OpSoPackageCardMapper opSoPackageCardMapper;
    @Autowired
    private OpSoPackageSplitSourceMapper opSoPackageSplitSourceMapper;

    @Autowired
    private FinanceInvoiceInfoService financeInvoiceInfoService;

    /**
     * Returns null when there is no row and throws OP0004 when there are two or more.
     */
    @Override
    public OpSalesOrderIdentity findSoPackageIdentityBysalesOrderID(long salesOrderID){
        OpSalesOrderIdentityExample example = new OpSalesOrderIdentityExample();
        example.createCriteria().andSalesOrderIdEqualTo(salesOrderID);

        List<OpSalesOrderIdentity> opSalesOrderIdentityList = opSalesOrderIdentityMapper.selectByExample(example);

        if (CollectionUtils.isEmpty(opSalesOrderIdentityList)) {
            return null;
        }

        if(opSalesOrderIdentityList.size()>1){
            throw new OperationException("OP0004", "根据salesOrderID["+salesOrderID+"]查询到两条以上记录(含两条记录)");
        }
        return opSalesOrderIdentityList.get(0);

    }

    @Override
    public List<OpSoPackageDeliveryInfo> findSoPackageDeliveryInfoByCond(OpSoPackageDeliveryInfoVO packageDeliveryInfoVO) {

        OpSoPackageDeliveryInfoExample example = new OpSoPackageDeliveryInfoExample();
        OpSoPackageDeliveryInfoExample.Criteria criteria = example.createCriteria();

        // With null or empty package ids no filter is applied, and every delivery info row is
        // selected.
        if(CollectionUtils.isNotEmpty(packageDeliveryInfoVO.getPackageIds())){
            criteria.andPackageIdIn(packageDeliveryInfoVO.getPackageIds());
        }

        List<OpSoPackageDeliveryInfo> opSoPackageDeliveryInfoList = opSoPackageDeliveryInfoMapper.selectByExample(example);
        // Returns null, not an empty list, when nothing matches.
        if(CollectionUtils.isEmpty(opSoPackageDeliveryInfoList)){
            return null;
        }
        return opSoPackageDeliveryInfoList;
    }

    @Override
    public List<OpSoPackageDeliveryInfo> findSoPackageDeliveryInfoByPackageIds(List<Long> packageIds) {
        OpSoPackageDeliveryInfoExample example = new OpSoPackageDeliveryInfoExample();
        example.createCriteria().andPackageIdIn(packageIds);
        return opSoPackageDeliveryInfoMapper.selectByExample(example);
    }

    @Override
    public List<OpSoInvoiceInfoVO> findSoInvoiceInfoVOListBySoId(long soId) throws Exception {
        return financeInvoiceInfoService.findSoInvoiceInfoVOListBySoId(soId);
    }

    @Override
    public List<OpSoInvoiceInfoVO> findSoInvoiceInfoVOByCond(OpSoInvoiceInfoCond cond) {
        return financeInvoiceInfoService.findSoInvoiceInfoVOByCond(cond);
    }

    @Override
    public Integer countSoInvoiceInfoVOByCond(OpSoInvoiceInfoCond cond) {
        return financeInvoiceInfoService.countSoInvoiceInfoVOByCond(cond);
    }

    /**
     * A null sales order id marks a multi-order invoice that is linked through relation rows.
     * Otherwise the invoice belongs to a single order.
     */
    @Override
    public OpSoInvoiceInfoVO findSoInvoiceInfoVOByInvoiceId(Long id) {
        OpSoInvoiceInfoVO vo = financeInvoiceInfoService.findSoInvoiceInfoVOByInvoiceId(id);
        if (vo != null) {
            if (vo.getSalesOrderId() == null) { // 联采多订单逻辑
                InvoiceSalesOrderRelationCond cond = new InvoiceSalesOrderRelationCond();
                cond.setInvoiceId(id);
                List<InvoiceSalesOrderRelationVO> relation = financeInvoiceInfoService.findInvoiceSalesOrderRelationByParams(cond);
                if (CollectionUtils.isNotEmpty(relation)) {
                    OpSalesOrderExample example3 = new OpSalesOrderExample();
                    List<Long> soIdList = new ArrayList<>();
                    for(InvoiceSalesOrderRelationVO re : relation) {
                        soIdList.add(re.getSalesOrderId());
                    }
                    example3.createCriteria().andIdIn(soIdList);
                    List<OpSalesOrder> soList = opSalesOrderMapper.selectByExample(example3);
                    // The contract code is taken from the first relation row only.
                    vo.setContractCode(relation.get(0).getContractCode());
                    vo.setSalesOrders(BeanUtil.buildListFrom(soList, OpInvoiceSoVO.class));
                }
            } else {
                OpSalesOrder so = opSalesOrderMapper.selectByPrimaryKey(vo.getSalesOrderId());
                if (so != null) {
                    vo.setSalesOrderCode(so.getCode());
                    // 单订单：给主体参数
                    String channelCode = so.getChannelCode();
                    if (StringUtils.isNotBlank(channelCode)) {
                        // 根据渠道设置开票信息
                        String enterpriseName = financeInvoiceInfoService.getentEnterpriseNameByChannelCode(channelCode);
                        // A blank enterprise name leaves the value already returned with the
                        // invoice unchanged.
                        if (StringUtils.isNotBlank(enterpriseName)) {
                            vo.setEnterpriseName(enterpriseName);
                        }
                    }
                }
            }

        }
        return vo;
    }

    /**
     * Only the success flag of the finance response reaches the caller.
     */
    @Override
    public Boolean updateSoInvoice(OpSoInvoiceInfoVO invoiceInfoVO) {
        ServiceResp<Boolean> res = financeInvoiceInfoService.updateSoInvoice(invoiceInfoVO);
        return res.isSuccess();
    }


    /**
     * Returns null when nothing matches and throws OP0004 when the id matches two or more orders.
     */
    @Override
    public OpSalesOrderVO findSalesOrderVOById(long id , Boolean cascade) {
        OpSalesOrderCond cond = new OpSalesOrderCond();
        cond.setCurrpage(1);
        cond.setId(id);
        List<OpSalesOrderVO> list = this.findSalesOrderVOByCond(cond, cascade);
        if(CollectionUtils.isEmpty(list)){
            return null;
        }
        if(list.size()>1){
            throw new OperationException("OP0004", "根据主键ID["+id+"]查询到两条以上记录(含两条记录)");
        }
        return list.get(0);
    }

    @Override
    public OpSalesOrderVO findSalesOrderInfoByCode(String code) {
        OpSalesOrder opSalesOrder = this.findSalesOrderByCode(code);
        OpSalesOrderInner salesOrderInner = this.findSalesOrderInnerInfo(opSalesOrder.getId());
        List<OpSoPackage> soPackageList = this.findSoPackageBySoId(opSalesOrder.getId());
        List<Long> packageIdList = soPackageList.
                stream().map(OpSoPackage::getId).collect(Collectors.toList());
        Map<Long, OpSoPackageDeliveryInfoVO> deliveryInfoMap = new HashMap<>();
        List<OpSoPackageDeliveryInfoVO> packageDeliveryInfoList = this.findPackageDeliveryInfoByPackageId(packageIdList);
        if(EmptyUtil.isNotEmpty(packageDeliveryInfoList)){
            Map<Long, OpSoPackageDeliveryInfoVO> map = packageDeliveryInfoList.
                    stream().collect(Collectors.toMap(OpSoPackageDeliveryInfoVO::getPackageId, o -> o));
            deliveryInfoMap.putAll(map);
        }
        List<OpSoPackageSkuVO> packageSkuList = this.findSoPackageSkuVOByPackageIds(packageIdList);
        Map<Long,List<OpSoPackageSkuVO>> packageSkuGroupMap = packageSkuList.
                stream().collect(Collectors.groupingBy(OpSoPackageSkuVO::getPackageId));

        List<OpSoPackageCard> packageCardList = this.listSoPackageCardsByPackageIds(packageIdList);
        Map<Long,List<OpSoPackageCard>> packageCardGroupMap = new HashMap<>();
        if(EmptyUtil.isNotEmpty(packageCardList)){
            Map<Long,List<OpSoPackageCard>> map = packageCardList.stream().collect(Collectors.groupingBy(OpSoPackageCard::getPackageId));
            packageCardGroupMap.putAll(map);

        }

        Long soId = opSalesOrder.getId();
        OpSalesOrderVO opSalesOrderVO = (OpSalesOrderVO) BeanUtil.buildFrom(opSalesOrder,OpSalesOrderVO.class);
        if(salesOrderInner != null){
            // Inner fields overwrite same-named order fields. The id is then restored so the VO
            // keeps the sales order id rather than the inner record's id.
            BeanUtils.copyProperties(salesOrderInner,opSalesOrderVO);
            opSalesOrderVO.setId(soId );
        }

        List<OpSoPackageVO> packageVOList = new ArrayList<>();
        // Packages with no SKUs, cards or delivery info get null for those fields, not empty
        // lists.
        soPackageList.forEach(soPackage -> {
            OpSoPackageVO soPackageVO = (OpSoPackageVO)BeanUtil.buildFrom(soPackage, OpSoPackageVO.class);
            List<OpSoPackageSkuVO> packageSkuVOList = packageSkuGroupMap.get(soPackage.getId());
            soPackageVO.setOpSoPackageSkuVOList(packageSkuVOList);
            OpSoPackageDeliveryInfoVO deliveryInfoVO = deliveryInfoMap.get(soPackage.getId());
            soPackageVO.setOpSoPackageDeliveryInfo(deliveryInfoVO);
            List<OpSoPackageCard> cardList = packageCardGroupMap.get(soPackage.getId());
            soPackageVO.setOpSoPackageCardList(cardList);
            packageVOList.add(soPackageVO);
        });
        opSalesOrderVO.setOpSoPackageVOList(packageVOList);
        return opSalesOrderVO;
    }

    @Override
    public List<String> findWaitModifyDispatchWarehoucePackage() {
        return opSoPackageMapper.findWaitModifyDispatchWarehoucePackage();
    }

    /**
     * The step order matters. The processed flag is set first, so a repeat call fails before
     * packages change. The stock call to the warehouse service comes last, so it never runs if any
     * earlier step throws. Failures are reported only as exceptions; the return value is always
     * true.
     */
    @Override
    @Transactional
    public boolean salesOrderSplitInfoPersistent(OpSplitOrderProcessInfoVO orderProcessInfo) {
        //更新订单拆单信息
        this.updateSalesOrderSplitInfo(orderProcessInfo);

        //订单包裹信息处理
        this.processPackageInfo(orderProcessInfo);

        //订单审核处理
        if(orderProcessInfo.isTrigerAuditOrder()){
            this.auditSalesOrderForSplit(orderProcessInfo.getSalesOrderId());
        }

        //订单库存占用 内部调拨 sku占用释放处理
        this.processStockReleaseOccupy(orderProcessInfo);
        return true;
    }

    /**
     * 内部调拨 sku占用释放处理
     */
    private void processStockReleaseOccupy(OpSplitOrderProcessInfoVO orderProcessInfo) {
        // The warehouse call is skipped only when all four lists are empty.
        if(
                EmptyUtil.isEmpty(orderProcessInfo.getInnerMoveAllotRcdList())
                        && EmptyUtil.isEmpty(orderProcessInfo.getReleaseOccupationList())
                        && EmptyUtil.isEmpty(orderProcessInfo.getNewPackageOccupyList())
                        && EmptyUtil.isEmpty(orderProcessInfo.getJitPackageSkuRefList())
        ){
            return;
        }
        WhStockReleaseOccupyVO stockReleaseOccupyVO = new WhStockReleaseOccupyVO();
        stockReleaseOccupyVO.setWhAllotRcdList(orderProcessInfo.getInnerMoveAllotRcdList());
        stockReleaseOccupyVO.setReleaseList(orderProcessInfo.getReleaseOccupationList());
        stockReleaseOccupyVO.setOccupyVOList(orderProcessInfo.getNewPackageOccupyList());
        stockReleaseOccupyVO.setJitPackageSkuRefList(orderProcessInfo.getJitPackageSkuRefList());
        sWhInvService.processStockReleaseOccupy(stockReleaseOccupyVO);
    }
    /**
     * 拆单，订单审核
     */
    private void auditSalesOrderForSplit(Long salesOrderId){
        this.auditSalesOrder(salesOrderId,false,true);
    }

    /**
     * 订单包裹信息处理
     */
    private void processPackageInfo(OpSplitOrderProcessInfoVO orderProcessInfo) {
        this.cleanSourcePackageInfo(orderProcessInfo);
        this.recordSourceSalesOrderInfo(orderProcessInfo);
        // Each new package must carry a non-null SKU list; its delivery info and card list may be
        // null. The id generated on insert is copied back onto the VO and used to link the SKUs,
        // the delivery info and the cards.
        orderProcessInfo.getNewSoPackageList().forEach(soPackageVO->{
            OpSoPackage soPackage = (OpSoPackage)BeanUtil.buildFrom(soPackageVO, OpSoPackage.class);
            opSoPackageMapper.insert(soPackage);
            soPackageVO.setId(soPackage.getId());
            soPackageVO.getOpSoPackageSkuVOList().forEach(opSoPackageSkuVO -> {
                this.changePackageSkuBelongTo(opSoPackageSkuVO,soPackage.getId());
            });
            OpSoPackageDeliveryInfoVO deliveryInfoVO = soPackageVO.getOpSoPackageDeliveryInfo();
            if(deliveryInfoVO != null){
                deliveryInfoVO.setPackageId(soPackage.getId());
                OpSoPackageDeliveryInfo deliveryInfo = (OpSoPackageDeliveryInfo)BeanUtil.buildFrom(deliveryInfoVO, OpSoPackageDeliveryInfo.class);
                opSoPackageDeliveryInfoMapper.insert(deliveryInfo);
            }

            List<OpSoPackageCard> cardList = soPackageVO.getOpSoPackageCardList();
            if(cardList != null){
                cardList.forEach(packageCard->{
                    packageCard.setPackageId(soPackage.getId());
                    opSoPackageCardMapper.insert(packageCard);
                });
            }

        });

    }

    /**
     * 记录原订单信息
     */
    private void recordSourceSalesOrderInfo(OpSplitOrderProcessInfoVO orderProcessInfo){
        if(EmptyUtil.isNotEmpty(orderProcessInfo.getSourceRecordList())){
            opSoPackageSplitSourceMapper.batchInsert(orderProcessInfo.getSourceRecordList());
        }

    }

    private void changePackageSkuBelongTo(OpSoPackageSkuVO soPackageSkuVO,Long newPackageId){
        OpSoPackageSku update = new OpSoPackageSku();
        update.setPackageId(newPackageId);
        // This is a selective update, so only the new package id and the code are written. Other
        // SKU columns keep their stored values.
        update.setCode(soPackageSkuVO.getCode());
        update.setId(soPackageSkuVO.getId());
        opSoPackageSkuMapper.updateByPrimaryKeySelective(update);
    }

    /**
     * Runs before any new package is inserted and before SKU rows are moved to the new packages.
     */
    private void cleanSourcePackageInfo(OpSplitOrderProcessInfoVO orderProcessInfo) {
        // A split with no source packages is treated as bad data and aborts the transaction.
        if(orderProcessInfo.getProcessPackageIds() == null || orderProcessInfo.getProcessPackageIds().isEmpty()){
            throw new OperationException("OP0004", String.format("订单[%s]数据异常！",orderProcessInfo.getSalesOrderCode()));
        }
        // The row count below is compared with this list's size, so a duplicate id would count
        // twice and trigger the "data changed" exception.
        List<Long> idList = new ArrayList<>(orderProcessInfo.getProcessPackageIds());
        int rows = opSoPackageMapper.cleanSalesOrderPackage(idList);
        // Fewer cleaned rows than ids means some source package changed since the split was
        // planned. The whole split is rolled back for manual handling.
        if(rows != idList.size()){
            throw new OperationException("OP0004",String.format("订单[%s]数据有变动，请手动处理！",orderProcessInfo.getSalesOrderCode()));
        }

        opSoPackageSkuMapper.cleanOrderPackageSkuInfo(orderProcessInfo.getSalesOrderId());

        // Cards of the source packages are detached by setting their sales order id to -1, not
        // deleted. Cards carried by the new packages are inserted again later.
        OpSoPackageCard cardUpdateInfo = new OpSoPackageCard();
        cardUpdateInfo.setSalesOrderId(-1L);
        OpSoPackageCardExample cardExample = new OpSoPackageCardExample();
        cardExample.createCriteria().andPackageIdIn(idList);
        opSoPackageCardMapper.updateByExampleSelective(cardUpdateInfo,cardExample);

    }

    private void updateSalesOrderSplitInfo(OpSplitOrderProcessInfoVO orderProcessInfo){
        markSalesOrderSplitProcessed(orderProcessInfo);
        // The status is written only when it actually changes. The update also matches on the
        // original status, so a row that has already moved on is left alone. The affected row
        // count is not checked, and the split continues either way.
        if(! orderProcessInfo.getExpectSalesOrderStatus().equals(orderProcessInfo.getOriginalSalesOrderStatus())){
            OpSalesOrder updateInfo = new OpSalesOrder();
            updateInfo.setSalesOrderStatus(orderProcessInfo.getExpectSalesOrderStatus());
            OpSalesOrderExample example = new OpSalesOrderExample();
            example.createCriteria().andIdEqualTo(orderProcessInfo.getSalesOrderId())
                    .andSalesOrderStatusEqualTo(orderProcessInfo.getOriginalSalesOrderStatus());
            opSalesOrderMapper.updateByExampleSelective(updateInfo,example);
        }

    }

    /**
     * Moves the inner record from process status 0 to 1 in one conditional update. Any result
     * other than exactly one row means the order was already split or merged, or is being handled
     * elsewhere. The exception then rolls back the whole transaction before any package is
     * touched.
     */
    private void markSalesOrderSplitProcessed(OpSplitOrderProcessInfoVO orderProcessInfo) {
        OpSalesOrderInner update = new OpSalesOrderInner();
        update.setProcessStatus(1);
        OpSalesOrderInnerExample example = new OpSalesOrderInnerExample();
        example.createCriteria()
                .andSalesOrderIdEqualTo(orderProcessInfo.getSalesOrderId().intValue())
                .andProcessStatusEqualTo(0);
        int row = opSalesOrderInnerMapper.updateByExampleSelective(update,example);
        if(row != 1){
            throw new OperationException("OP6001",String.format("[%s]订单已拆合处理!",orderProcessInfo.getSalesOrderCode()));
        }
    }

    /**
     * If several inner rows exist, the first one is returned without an error, unlike the identity
     * lookup.
     */
    private OpSalesOrderInner findSalesOrderInnerInfo(Long salesOrderId){
        OpSalesOrderInnerExample example = new OpSalesOrderInnerExample();
        example.createCriteria().andSalesOrderIdEqualTo(salesOrderId.intValue());
        List<OpSalesOrderInner> innerList = opSalesOrderInnerMapper.selectByExample(example);
        if(EmptyUtil.isNotEmpty(innerList)){
            return innerList.get(0);
        }
        return null;
    }


    /**
     * Returns null when nothing matches and throws OP0004 when the code matches two or more
     * orders.
     */
    @Override
    public OpSalesOrderVO findSalesOrderVOByCode(String code, Boolean cascade) {
        OpSalesOrderCond cond = new OpSalesOrderCond();
        cond.setCurrpage(1);
        cond.setCode(code);
        List<OpSalesOrderVO> list = this.findSalesOrderVOByCond(cond, cascade);
        if(CollectionUtils.isEmpty(list)){
            return null;
        }
        if(list.size()>1){
            throw new OperationException("OP0004", "根据code["+code+"]查询到两条以上记录(含两条记录)");
        }
        return list.get(0);
    }

}
