package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.StringUtil;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageCardMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuInnerMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCard;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuInner;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuInnerExample;
import com.ixdeto.pegasus.service.operation.service.OpDispatchBillService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillPackRefVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.wms.vo.WhCommandVO;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {


    @Autowired
    private OpSoPackageMapper opSoPackageMapper;

    @Autowired
    private OpSoPackageSkuMapper opSoPackageSkuMapper;

    @Autowired
    private OpSoPackageSkuInnerMapper opSoPackageSkuInnrerMapper;


    @Autowired
    private OpSoPackageCardMapper opSoPackageCardMapper;

    @Autowired
    private OpDispatchBillService opDispatchBillService;


    @Override
    public List<OpSoPackageSkuInner> listOpSoPackageSkuInnerByPackageSkuIds(List<Long> packageSkuIds){
        OpSoPackageSkuInnerExample skuInnerExample = new OpSoPackageSkuInnerExample();
        skuInnerExample.createCriteria().andPackageSkuIdIn(packageSkuIds);
        return opSoPackageSkuInnrerMapper.selectByExample(skuInnerExample);
    }


    private Map<Long,String> mapPackageSkuLimit(List<OpSoPackageSkuVO> packageSkuVOs){
        List<Long> packageSkuIds = packageSkuVOs.stream().map(OpSoPackageSkuVO::getId).collect(Collectors.toList());
        List<OpSoPackageSkuInner> skuInners = listOpSoPackageSkuInnerByPackageSkuIds(packageSkuIds);

        Map<Long,String> skuLimitTypeMap = new HashMap<Long, String>();
        if(CollectionUtils.isNotEmpty(skuInners)){
            // For a repeated package sku id the first limit type is kept. No inner rows gives an
            // empty map.
            skuLimitTypeMap = skuInners.stream().collect(Collectors.toMap(OpSoPackageSkuInner::getPackageSkuId, OpSoPackageSkuInner::getLimitType, (v1,v2)->v1));
        }
        return skuLimitTypeMap;
    }

    /**
     * Id, code and memo are set after the bean copy, so they win over any same-named fields copied
     * from the delivery info.
     */
    private OpDispatchBillVO buildDispatchBillVO(OpDispatchBillPackRefVO packRefVO,OpSoPackage soPackage,OpSoPackageDeliveryInfo soPackageDeliveryInfo){
        OpDispatchBillVO opDispatchBillVO = BeanUtil.buildFrom(soPackageDeliveryInfo,OpDispatchBillVO.class);
        opDispatchBillVO.setId(packRefVO.getDispatchBillId());
        opDispatchBillVO.setCode(packRefVO.getDispatchBillCode());
        opDispatchBillVO.setMemo(soPackage.getRemark());
        return opDispatchBillVO;
    }


    /**
     * The caller must pass a snapshot taken before the change, including its delivery info. The
     * current state is reloaded here, so this must run after the change is saved. The result has
     * the form "修改包裹配送信息:old-->>new".
     */
    private String getLogForPackageDeliveryInfoChange(OpSoPackageVO oldPackageVO){
        OpSoPackageVO newPackageVO = findSoPackageVOByPackageId(oldPackageVO.getId(),false);
        // A package deleted since the snapshot aborts the logging with OP0004.
        if(EmptyUtil.isEmpty(newPackageVO)){
            throw new OperationException("OP0004","包裹ID:" + oldPackageVO.getId() + ",匹配不到包裹");
        }
        newPackageVO.setOpSoPackageDeliveryInfo(findSoPackageDeliveryInfoVOByPackageId(newPackageVO.getId()));

        StringBuilder oldInfo = new StringBuilder();
        StringBuilder newInfo = new StringBuilder();
        //拼见包裹老数据
        OpSoPackageDeliveryInfoVO oldDeliveryInfo = oldPackageVO.getOpSoPackageDeliveryInfo();
        oldInfo.append("快递类型:");
        oldInfo.append(StringUtil.get(oldDeliveryInfo.getExpressTypeName()));
        oldInfo.append("快递单号:");
        oldInfo.append(StringUtil.get(oldDeliveryInfo.getDeliveryCode()));
        oldInfo.append(",期望送达日期:");
        oldInfo.append(DateUtil.format(oldPackageVO.getExpectReceiveDate(),"yyyy-MM-dd"));
        oldInfo.append(",预计发货日期:");
        oldInfo.append(DateUtil.format(oldPackageVO.getPlanedDeliveryDate(),"yyyy-MM-dd"));
        oldInfo.append(",区域:");
        // The area is written as "[id]name", or left empty when there is no district id.
        oldInfo.append(oldDeliveryInfo.getDistrictId() == null?"":"["+oldDeliveryInfo.getDistrictId()+"]" + StringUtil.get(oldDeliveryInfo.getDistrictName()));
        oldInfo.append(",邮编:");
        oldInfo.append(StringUtil.get(oldDeliveryInfo.getZipCode()));
        oldInfo.append(",详细地址:");
        oldInfo.append(StringUtil.get(oldDeliveryInfo.getAddress()));
        oldInfo.append(",收货人:");
        oldInfo.append(StringUtil.get(oldDeliveryInfo.getReceiver()));
        oldInfo.append(",联系电话:");
        oldInfo.append(StringUtil.get(oldDeliveryInfo.getReceiverPhone()));
        oldInfo.append(",备注:");
        oldInfo.append(StringUtil.get(oldPackageVO.getRemark()));

        //拼见包裹新数据
        OpSoPackageDeliveryInfoVO newDeliveryInfo = newPackageVO.getOpSoPackageDeliveryInfo();
        newInfo.append("快递类型:");
        newInfo.append(StringUtil.get(newDeliveryInfo.getExpressTypeName()));
        newInfo.append("快递单号:");
        newInfo.append(StringUtil.get(newDeliveryInfo.getDeliveryCode()));
        newInfo.append(",期望送达日期:");
        newInfo.append(DateUtil.format(newPackageVO.getExpectReceiveDate(),"yyyy-MM-dd"));
        newInfo.append(",预计发货日期:");
        newInfo.append(DateUtil.format(newPackageVO.getPlanedDeliveryDate(),"yyyy-MM-dd"));
        newInfo.append(",区域:");
        newInfo.append(newDeliveryInfo.getDistrictId() == null?"":"["+newDeliveryInfo.getDistrictId()+"]" + StringUtil.get(newDeliveryInfo.getDistrictName()));
        newInfo.append(",邮编:");
        newInfo.append(StringUtil.get(newDeliveryInfo.getZipCode()));
        newInfo.append(",详细地址:");
        newInfo.append(StringUtil.get(newDeliveryInfo.getAddress()));
        newInfo.append(",收货人:");
        newInfo.append(StringUtil.get(newDeliveryInfo.getReceiver()));
        newInfo.append(",联系电话:");
        newInfo.append(StringUtil.get(newDeliveryInfo.getReceiverPhone()));
        newInfo.append(",备注:");
        newInfo.append(StringUtil.get(newPackageVO.getRemark()));



        return "修改包裹配送信息:"+oldInfo.toString()+"-->>"+newInfo.toString();
    }

    //修改包裹卡片内容前检查包裹状态
    private boolean checkPackStatusBeforeModifyPackageCard(Integer packageStatus){
        // These five statuses are the only ones in which cards may be changed. Keep the error
        // message in modifyPackageCard in step with this list.
        if(OpSoPackage.PACKAGE_STATUS_DEFAULT.equals(packageStatus) || OpSoPackage.PACKAGE_STATUS_WAITING_MAKE.equals(packageStatus)
                || OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND.equals(packageStatus) || OpSoPackage.PACKAGE_STATUS_MAKE_HAND.equals(packageStatus)
                || OpSoPackage.PACKAGE_STATUS_WAITING_SEND.equals(packageStatus)){
            return true;
        }
        return false;
    }
    @Override
    @Transactional
    public Boolean modifyPackageCard(OpSoPackageCard soPackageCard, Integer type){
        if(EmptyUtil.isEmpty(soPackageCard.getPackageId())){
            throw new OperationException("OP0004","packageId 为空");
        }
        OpSoPackage oldPackage = findSoPackageById(soPackageCard.getPackageId());
        if(EmptyUtil.isEmpty(oldPackage)){
            throw new OperationException("OP0004","匹配不到包裹");
        }
        if(!checkPackStatusBeforeModifyPackageCard(oldPackage.getPackageStatus())){
            throw new OperationException("OP0004","只有初始0、待制单11、初始挂起1、制单挂起2、待发送12 状态的包裹可以修改卡片内容");
        }
        // The order id always comes from the stored package and overrides whatever the caller
        // sent.
        soPackageCard.setSalesOrderId(oldPackage.getSalesOrderId());
        //根据当前包裹Code获取发货单
        OpDispatchBillVO dispatchBillVO = opDispatchBillService.findOpDispatchBillVOByPackageCode(oldPackage.getCode());
        // A null dispatch bill passes this check, and the card count check below then has no
        // fallback.
        checkDispatchStatusBeforeModifyCard(dispatchBillVO);

        //查询订单下所有包裹sku
        OpSoPackageSkuExample example = new OpSoPackageSkuExample();
        example.createCriteria().andSalesOrderIdEqualTo(oldPackage.getSalesOrderId());
        List<OpSoPackageSku> skuList = opSoPackageSkuMapper.selectByExample(example);
        if(CollectionUtils.isEmpty(skuList)){
            throw new OperationException("OP0004","订单sku为空");
        }
        // This total covers every package sku in the order, not just this package.
        Integer skuCount = countPackageSkuQuantityByList(skuList);
        if(skuCount<=0){
            throw new OperationException("OP0004","订单sku实际总数量为0");
        }

        //type 1:新增、2:修改、3:删除
        //如果是新增或者修改小卡，需要考虑卡片总数量不能大于sku件数
        if(type == 1 || (type ==2 && soPackageCard.getCardType() == 1) ){
            OpSoPackageCard cond = new OpSoPackageCard();
            cond.setSalesOrderId(oldPackage.getSalesOrderId());
            List<OpSoPackageCard> cardList = listOpSoPackageCardsByCond(cond);

            Integer cardCount = 0;
            if(CollectionUtils.isNotEmpty(cardList)){
                for(OpSoPackageCard card :cardList){
                    //如果是修改，计算时,将当前修改的小卡排除在外
                    if(type == 2 && card.getId().equals(soPackageCard.getId())){
                        continue;
                    }
                    cardCount = cardCount + card.getQuantity();
                }
            }
            cardCount = cardCount + soPackageCard.getQuantity();
           // When the order-wide limit is exceeded, an existing dispatch bill gives a second
           // chance: the card may be moved to another package on that bill. Without a bill the
           // change is rejected outright.
           if(cardCount>skuCount){
                //配货单是否存在
               if(EmptyUtil.isNotEmpty(dispatchBillVO)){
                   //检查包裹下面卡片是否sku数量相等
                   OpDispatchBillPackRefVO packRefVO = checkDispatchRefPackCardCount(dispatchBillVO,soPackageCard,type);
                   if(packRefVO == null){
                       throw new OperationException("OP0004","卡片总数超过sku数量");
                   }
                   // The card is re-pointed to the package and order returned by the check, so the
                   // insert or update below writes it there rather than to the requested package.
                   soPackageCard.setSalesOrderId(packRefVO.getSalesOrderId());
                   soPackageCard.setPackageId(packRefVO.getPackageId());
               }else{
                   throw new OperationException("OP0004","卡片总数超过订单sku总数量，sku总数量："+skuCount);
               }
           }
        }

        //type 1:新增、2:修改、3:删除
        if(type == 1) {
            Integer quantity = soPackageCard.getQuantity();
            List<OpSoPackageCard> cardList = new ArrayList<>();
            // Adding a type 1 card to a package that already has one merges into the first stored
            // card instead of creating a second. Example: stored 2 plus new 3 updates that card to
            // 5. The other fields of the incoming card are dropped in that case.
            if(soPackageCard.getCardType()==1){
                OpSoPackageCard cond = new OpSoPackageCard();
                cond.setPackageId(soPackageCard.getPackageId());
                cond.setCardType(1);
                cardList = listOpSoPackageCardsByCond(cond);
                if(CollectionUtils.isNotEmpty(cardList)){
                    soPackageCard = cardList.get(0);
                    soPackageCard.setQuantity(quantity + soPackageCard.getQuantity());
                }
            }

            if(CollectionUtils.isNotEmpty(cardList)){
                opSoPackageCardMapper.updateByPrimaryKeySelective(soPackageCard);
            }else{
                // The create time is set only on insert. Merged and modified cards keep their
                // stored value.
                soPackageCard.setCreateTime(new Date());
                opSoPackageCardMapper.insertSelective(soPackageCard);
            }

        } else if(type == 2){
            opSoPackageCardMapper.updateByPrimaryKeySelective(soPackageCard);
        } else if(type == 3){
            opSoPackageCardMapper.deleteByPrimaryKey(soPackageCard.getId());
        }
        return true;
    }

    private void checkDispatchStatusBeforeModifyCard(OpDispatchBillVO dispatchBillVO){
        if(EmptyUtil.isNotEmpty(dispatchBillVO)){
            if(OpDispatchBillVO.STATUS_CANCEL.equals(dispatchBillVO.getStatus()) || OpDispatchBillVO.STATUS_DELIVERED.equals(dispatchBillVO.getStatus())){
                throw new OperationException("OP0004","当前卡片关联的发货单，状态为:"+OpDispatchBillVO.STATUS_MAP.get(dispatchBillVO.getStatus()) + ",不能修改卡片信息！");
            }

            //如果发货单状态是发货中，指令状态是已取消、包装、已交接、配送完成，就不能修改卡片信息
            List<Integer> permitCommandStatus = new ArrayList(){{
                add(WhCommandVO.STATUS_CANCELED);
                add(WhCommandVO.STATUS_PACKING);
                add(WhCommandVO.STATUS_HANDOVER);
                add(WhCommandVO.STATUS_DELIVERYCOMPLETION);
            }};
            // The listed command statuses block the change only while the bill is delivering.
            // Cancelled or delivered bills are already blocked above.
            if(OpDispatchBillVO.STATUS_DELIVERING.equals(dispatchBillVO.getStatus()) && permitCommandStatus.contains(dispatchBillVO.getCommandStatus())){
                throw new OperationException("OP0004","当前卡片关联的发货单的指令状态，状态为:"+ WhCommandVO.getCommandStatusStr(dispatchBillVO.getCommandStatus()) + ",不能修改卡片信息！");
            }

        }
    }


    /**
     * Returns the package ref the card may be placed on, or null when no package on the bill can
     * take it.
     */
    private OpDispatchBillPackRefVO checkDispatchRefPackCardCount(OpDispatchBillVO dispatchBillVO,OpSoPackageCard soPackageCard,Integer type){
        if(EmptyUtil.isNotEmpty(dispatchBillVO)){
            // The bill is reloaded by code so its package refs are present. The caller's object is
            // not changed.
            dispatchBillVO = opDispatchBillService.findOpDispatchBill(dispatchBillVO.getCode(),true,false);
            if(CollectionUtils.isNotEmpty(dispatchBillVO.getOpDispatchBillPackRefVOs())){
                //查询所有包裹下的sku数量
                List<Long> packageIds = new ArrayList<>();
                Map<Long,OpDispatchBillPackRefVO> packRefVOMap = new HashMap<>();
                if (CollectionUtils.isNotEmpty(dispatchBillVO.getOpDispatchBillPackRefVOs())) {
                     //先检查当前换包后的包裹(有没有sku,有没有卡片或者所有卡片之和有没有超过sku数量)
                    if(type == 2){
                        //判断包裹下是否有卡片
                        List<OpSoPackageCard> packageCards = listSoPackageCardsByPackageId(soPackageCard.getPackageId());
                        List<OpSoPackageSku> packageSkus = findSoPackageSkuByPackageId(soPackageCard.getPackageId());
                        int skuQuantity = countPackageSkuQuantityByList(packageSkus);
                        // For a modify, only the card's own package is checked. If that package
                        // has no cards, the method falls through to null.
                        if (CollectionUtils.isNotEmpty(packageCards)) {
                            int singlePackCardCount = 0;
                            for (OpSoPackageCard card : packageCards) {
                                if(!card.getId().equals(soPackageCard.getId())){
                                    singlePackCardCount = singlePackCardCount + card.getQuantity();
                                }
                            }
                            singlePackCardCount = singlePackCardCount + soPackageCard.getQuantity();

                            // Equal counts are allowed. Example: 3 skus, other cards totalling 1,
                            // and a new quantity of 2 gives 3, which is accepted.
                            if (skuQuantity >= singlePackCardCount) {
                                OpDispatchBillPackRefVO packRefVO = new OpDispatchBillPackRefVO();
                                packRefVO.setPackageId(soPackageCard.getPackageId());
                                packRefVO.setSalesOrderId(soPackageCard.getSalesOrderId());
                                return packRefVO;
                            } else {
                                return null;
                            }
                        }
                    }else {
                        for (OpDispatchBillPackRefVO packRefVO : dispatchBillVO.getOpDispatchBillPackRefVOs()) {
                            //剔除当前包裹以及状态不允许修改卡片的包裹
                            if (!packRefVO.getPackageId().equals(soPackageCard.getPackageId()) && checkPackStatusBeforeModifyPackageCard(packRefVO.getPackageStatus())) {
                                packageIds.add(packRefVO.getPackageId());
                                packRefVOMap.put(packRefVO.getPackageId(), packRefVO);
                            }
                        }
                        if (packageIds.size() > 0) {
                            List<OpSoPackageCard> packageCards = listSoPackageCardsByPackageIds(packageIds);
                            Map<Long, List<OpSoPackageCard>> packageCardsMap = buildPackageCardsMapByList(packageCards);

                            List<OpSoPackageSku> packageSkus = findSoPackageSkuByPackageIds(packageIds);
                            Map<Long, List<OpSoPackageSku>> packageSkusMap = buildPackageSkusMapByList(packageSkus);

                            int skuQuantity = 0;
                            //找出第一个卡片数量不超过sku数量的包裹
                            for (Map.Entry<Long, List<OpSoPackageSku>> entry : packageSkusMap.entrySet()) {
                                skuQuantity = countPackageSkuQuantityByList(entry.getValue());

                                int cardCount = 0;
                                if (packageCardsMap != null && EmptyUtil.isNotEmpty(packageCardsMap.get(entry.getKey()))) {
                                    for (OpSoPackageCard card : packageCardsMap.get(entry.getKey())) {
                                        cardCount = cardCount + card.getQuantity();
                                    }
                                    cardCount = cardCount + soPackageCard.getQuantity();
                                } else {
                                    cardCount = 0;
                                }

                                // The first package that fits wins, in the iteration order of the
                                // map built above.
                                if (skuQuantity >= cardCount) {
                                    return packRefVOMap.get(entry.getKey());
                                }
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    private Integer countPackageSkuQuantityByList(List<OpSoPackageSku> packageSkus){
        // Null or empty input counts as zero.
        if(CollectionUtils.isEmpty(packageSkus)){
            return 0;
        }
        Integer skuCount = 0;
        for(OpSoPackageSku sku : packageSkus){
            skuCount = skuCount + sku.getQuantity();
        }
        return skuCount;
    }

    @Override
    public Boolean modifyPackageHint(OpSoPackage soPackage){
        if(EmptyUtil.isEmpty(soPackage.getId())){
            throw new OperationException("OP0004","packageId 为空");
        }
        OpSoPackage oldPackage = findSoPackageById(soPackage.getId());
        if(EmptyUtil.isEmpty(oldPackage)){
            throw new OperationException("OP0004","匹配不到包裹");
        }
        // Only packages waiting to be sent may have their hint changed.
        if(!oldPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_SEND)){
            throw new OperationException("OP0004","只有待发送状态的包裹可以修改包裹通知");
        }

        // Only the hint is copied onto the stored row. updateByPrimaryKey then writes every column
        // from that stored row.
        oldPackage.setCsHint(soPackage.getCsHint());
        int updateSuccessCount = opSoPackageMapper.updateByPrimaryKey(oldPackage);
        // Zero rows updated means the package vanished or the write failed, and this is reported
        // as OP0004.
        if(updateSuccessCount == 0){
            throw new OperationException("OP0004","包裹更新失败");
        }

        return true;
    }
}
