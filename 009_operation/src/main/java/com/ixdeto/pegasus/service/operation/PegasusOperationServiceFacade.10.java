package com.ixdeto.pegasus.service.operation;

import com.ixdeto.commdata.service.CommAddressService;
import com.ixdeto.commdata.service.CommGlobalConfigService;
import com.ixdeto.commdata.vo.CommCityVO;
import com.ixdeto.commdata.vo.CommDistrictVO;
import com.ixdeto.commdata.vo.CommGlobalConfigVO;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.message.service.EmailSendService;
import com.ixdeto.message.vo.EmailVO;
import com.ixdeto.pegasus.merchandise.service.McOpChannelService;
import com.ixdeto.pegasus.merchandise.vo.OpChannelVO;
import com.ixdeto.pegasus.service.operation.domain.OpProduceTask;
import com.ixdeto.pegasus.service.operation.domain.impl.OpProduceTaskImpl;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpFlowerDeliveryAssignRcd;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.service.OpFlowerDeliveryAssignRcdService;
import com.ixdeto.pegasus.service.operation.service.OpProduceTaskService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageService;
import com.ixdeto.pegasus.service.operation.util.GeocoderUtil;
import com.ixdeto.pegasus.service.operation.vo.GeocoderAddressInfo;
import com.ixdeto.pegasus.service.operation.vo.OpFlowerDeliveryAutoAssignSalesOrderInfo;
import com.ixdeto.pegasus.service.operation.vo.OpPhyWhCapacityVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.wms.sservice.SWhInfoService;
import com.ixdeto.wms.vo.WhPhysicalWarehouseVO;
import com.ixdeto.wms.vo.WhWarehouseVO;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class PegasusOperationServiceFacade {

    private static final Logger LOGGER = LoggerFactory.getLogger(PegasusOperationServiceFacade.class);


    @Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;

    @Autowired
    private SWhInfoService sWhInfoService;

    @Autowired
    private OpProduceTaskService opProduceTaskService;

    @Autowired
    private OpSoPackageService opSoPackageService;

    @Autowired
    private CommAddressService commAddressService;

    @Autowired
    private CommGlobalConfigService commGlobalConfigService;

    @Autowired
    private McOpChannelService mcOpChannelService;

    @Autowired
    private OpFlowerDeliveryAssignRcdService opFlowerDeliveryAssignRcdService;

    @Autowired
    private EmailSendService emailSendService;


    /**
     * Warehouses are tried in list order and the first successful assignment wins. Every code must
     * have a quantity in the map, since intValue() is called without a null check; filterPhyWh
     * drops codes that have none.
     */
    private boolean processflowerDeliveryPackageAssignStore(OpFlowerDeliveryAutoAssignSalesOrderInfo orderInfo, List<String> phyWhCodes, Map<String, Integer> phyWhCanAssigneQuantityMap) throws Exception {

        List<String> packageCodes = orderInfo.getPackageCodes();
        Map<String, String> whChannelMap = getWarehouseChannelMap();

        // Stays true only when no warehouse has a positive quantity. An empty phyWhCodes also
        // leaves it true, so the list must hold at least one code before the fallback below.
        boolean isAllBeyondLimit = true;
        boolean autoAssignResult = false;
        for(String phyWhCode : phyWhCodes){
            Integer canAssignQuantity = phyWhCanAssigneQuantityMap.get(phyWhCode);
            if(canAssignQuantity.intValue() <= 0){
                continue;
            }
            isAllBeyondLimit = false;
            try {
                autoAssignResult = flowerDeliveryPackageAutoAssignStore(packageCodes, phyWhCode, whChannelMap);
                // A warehouse with no default outbound warehouse or no matching channel returns
                // false here, and the next warehouse is tried. If every candidate fails this way,
                // the method returns false and saves no record.
                if(!autoAssignResult){
                    continue;
                }
                saveFlowerDeliveryAssignRcd(orderInfo.getSalesOrderCode(), "成功");
                return true;
            } catch (Exception e) {
                if(e instanceof OperationException){
                    OperationException oe = (OperationException) e;
                    // OP0006 stops the search: it is recorded, mailed and answered with false, and
                    // no further warehouse is tried. Any other exception is rethrown without
                    // saving a record.
                    if("OP0006".equals(oe.getErrorCode())){
                        saveFlowerDeliveryAssignRcd(orderInfo.getSalesOrderCode(), "包含非来单商品且门店没有库存导致分配失败");
                        sendFlowerDeliveryOutOfStockEmail(orderInfo);
                        return false;
                    }
                }
                throw e;
            }
        }

        /**
         * 所有实体仓均已超过可分配数量时,分配到第一个实体仓并发邮件通知
         */
        if(isAllBeyondLimit){
            // Fallback when every warehouse is at or below zero capacity: assign to the first code
            // regardless of its limit.
            String firstPhyWh = phyWhCodes.get(0);
            boolean result = false;
            try {
                result = flowerDeliveryPackageAutoAssignStore(packageCodes, firstPhyWh, whChannelMap);
                // The limit email is sent only after a successful assignment.
                if(result){
                    WhWarehouseVO wh = sWhInfoService.findDefaultOutNondefectiveWarehouseByPhyWhCode(firstPhyWh);
                    sendFlowerDeliveryBeyondLimitEmail(orderInfo, wh);
                }
                return result;
            } catch (Exception e) {
                throw e;
            } finally {
                // Runs even when the assignment throws, so a record marked as failed is still
                // saved before the exception propagates.
                saveFlowerDeliveryAssignRcd(orderInfo.getSalesOrderCode(), "随机选择门店分配：" + (result ? "成功" : "失败"));
            }
        }
        return false;
    }

    public boolean forceNoMergePackage(Long packageId){
        return opSalesOrderInnerService.forceNoMergePackage(packageId);
    }

    /**
     * Works on the caller's list in place. It drops packages cancelled before sending, and any
     * package whose flower SKU line has quantity 0. SKU codes and quantities on each line must be
     * non-null.
     */
    private void removeCanceledPackage(List<OpSoPackageVO> packageList, String flowerDeliverSkuCode) {
        if(EmptyUtil.isNotEmpty(packageList)) {
            Iterator<OpSoPackageVO> iterator = packageList.iterator();
            while (iterator.hasNext()) {
                OpSoPackageVO p = iterator.next();
                /**
                 * 取消后未发货状态
                 */
                if(OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL.equals(p.getPackageStatus())) {
                    iterator.remove();
                    continue;
                }
                for (OpSoPackageSkuVO ps : p.getOpSoPackageSkuVOList()) {
                    /**
                     * 鲜花商品数量为0的包裹
                     */
                    if(ps.getSkuCode().equals(flowerDeliverSkuCode) && ps.getQuantity().intValue() == 0) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
    }


    /**
     * Returns false, without calling the task service, when the warehouse has no default outbound
     * non-defective warehouse or no channel maps to that warehouse's code.
     */
    private boolean flowerDeliveryPackageAutoAssignStore(List<String> packageCodes, String phyWhCode, Map<String, String> whChannelMap) throws Exception {

        WhWarehouseVO wh = sWhInfoService.findDefaultOutNondefectiveWarehouseByPhyWhCode(phyWhCode);
        if(NullUtil.isNull(wh)){
            return false;
        }

        String distChannelCode = whChannelMap.get(wh.getCode());
        if(EmptyUtil.isEmpty(distChannelCode)){
            return false;
        }

        OpProduceTaskImpl opProduceTask = new OpProduceTaskImpl();
        List<OpProduceTask> taskList = opProduceTask.buildOpProduceTaskList(packageCodes, distChannelCode, 1l);
        return opProduceTaskService.flowerDeliveryPackageAutoAssignStore(taskList);
    }


    private void sendFlowerDeliveryBeyondLimitEmail(OpFlowerDeliveryAutoAssignSalesOrderInfo orderInfo, WhWarehouseVO wh){

        // All exceptions are caught so a mail failure never changes the assignment result.
        try {
            String subjectStr = "周送鲜花超过限售数量";
            List<String> addresss = buildEmaillAddress("flower.delivery.beyond_limit");
            // Nothing is sent when the config key is missing or has an empty value.
            if(EmptyUtil.isEmpty(addresss)){
                return;
            }

            EmailVO emailVO = new EmailVO();
            emailVO.setToAddressList(addresss);
            emailVO.setSubject(subjectStr);

            StringBuilder buff = new StringBuilder();
            buff.append(String.format("已分配逻辑仓:[%s]%s<br/>", wh.getCode(), wh.getName()));
            buff.append(String.format("订单号:%s<br/>", orderInfo.getSalesOrderCode()));
            for(String packageCode : orderInfo.getPackageCodes()){
                buff.append(String.format("包裹号:%s<br/>", packageCode));
            }

            emailVO.setContent(buff.toString());
            boolean b = emailSendService.send(emailVO);
            LOGGER.info(subjectStr+"发送: "+b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendFlowerDeliveryOutOfStockEmail(OpFlowerDeliveryAutoAssignSalesOrderInfo orderInfo){

        // All exceptions are caught so a mail failure never changes the assignment result.
        try {
            String subjectStr = "周送鲜花分配店送任务失败";
            List<String> addresss = buildEmaillAddress("flower.delivery.out_of_stock");
            if(EmptyUtil.isEmpty(addresss)){
                return;
            }

            EmailVO emailVO = new EmailVO();
            emailVO.setToAddressList(addresss);
            emailVO.setSubject(subjectStr);

            StringBuilder buff = new StringBuilder();
            buff.append("店送任务分配失败,请手动进行任务分配<br/>");
            buff.append(String.format("订单号:%s<br/>", orderInfo.getSalesOrderCode()));
            for(String packageCode : orderInfo.getPackageCodes()){
                buff.append(String.format("包裹号:%s<br/>", packageCode));
            }

            emailVO.setContent(buff.toString());
            boolean b = emailSendService.send(emailVO);
            LOGGER.info(subjectStr+"发送: "+b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits the config value on commas without trimming. For "a@x,b@x" the result is ["a@x",
     * "b@x"]. Returns null, not an empty list, when the config is absent or empty.
     */
    private List<String> buildEmaillAddress(String configKey){
        CommGlobalConfigVO addressConfig = commGlobalConfigService.findConfigByKey(configKey);
        if(!NullUtil.isNull(addressConfig) && !EmptyUtil.isEmpty(addressConfig.getConfigValue())){
            String value = addressConfig.getConfigValue();
            String[] parts = value.split(",");
            List<String> list = new ArrayList<String>();
            for (String part : parts) {
                list.add(part);
            }
            return list;
        }
        return null;
    }

    /**
     * Removes, in place, codes with no capacity entry. The list must be modifiable.
     */
    private void filterPhyWh(List<String> phyWhCodes, Map<String, Integer> phyWhCanAssigneQuantityMap) {
        Iterator<String> phyWhIterator = phyWhCodes.iterator();
        while (phyWhIterator.hasNext()) {
            String phyWhCode = phyWhIterator.next();
            Integer canAssignQuantity = phyWhCanAssigneQuantityMap.get(phyWhCode);
            if(NullUtil.isNull(canAssignQuantity)){
                phyWhIterator.remove();
            }
        }
    }

    /**
     * Orders with channel type 1 are moved out of the caller's list into the returned list. The
     * input keeps only the rest, and channelType must be non-null.
     */
    private List<OpFlowerDeliveryAutoAssignSalesOrderInfo> filterOffLineOrderInfo(List<OpFlowerDeliveryAutoAssignSalesOrderInfo> orderInfoList) {
        Iterator<OpFlowerDeliveryAutoAssignSalesOrderInfo> it = orderInfoList.iterator();
        List<OpFlowerDeliveryAutoAssignSalesOrderInfo> offLineList = new ArrayList<OpFlowerDeliveryAutoAssignSalesOrderInfo>();
        while (it.hasNext()){
            OpFlowerDeliveryAutoAssignSalesOrderInfo orderInfo = it.next();
            if(orderInfo.getChannelType().intValue() == 1){
                offLineList.add(orderInfo);
                it.remove();
            }
        }
        return offLineList;
    }


    /**
     * Keeps input order within each group. Orders with a null dispatch warehouse code are grouped
     * under the null key.
     */
    private Map<String, List<OpFlowerDeliveryAutoAssignSalesOrderInfo>> groupByWhCode(List<OpFlowerDeliveryAutoAssignSalesOrderInfo> orderInfoList) {
        Map<String, List<OpFlowerDeliveryAutoAssignSalesOrderInfo>> map = new HashMap<String, List<OpFlowerDeliveryAutoAssignSalesOrderInfo>>();
        for(OpFlowerDeliveryAutoAssignSalesOrderInfo orderInfo : orderInfoList){
            List<OpFlowerDeliveryAutoAssignSalesOrderInfo> tmpList =  map.get(orderInfo.getDispatchWarehouseCode());
            if(NullUtil.isNull(tmpList)){
                tmpList = new ArrayList<OpFlowerDeliveryAutoAssignSalesOrderInfo>();
                map.put(orderInfo.getDispatchWarehouseCode(), tmpList);
            }
            tmpList.add(orderInfo);
        }
        return map;
    }


    /**
     * Keyed by each channel's sales warehouse. When two channels share a warehouse, the one later
     * in findAll order replaces the earlier.
     */
    private Map<String, String> getWarehouseChannelMap() {
        List<OpChannelVO> channelList = mcOpChannelService.findAll();
        Map<String, String> channelWhMap = new HashMap<String, String>();
        if(EmptyUtil.isNotEmpty(channelList)){
            for(OpChannelVO channel : channelList){
                channelWhMap.put(channel.getWarehouseForSales(), channel.getCode());
            }
        }
        return channelWhMap;
    }


    /**
     * Returns the first package, in list order, that contains the SKU, or null when none does.
     */
    private OpSoPackageVO findOneFlowerPackage(List<OpSoPackageVO> packageList, String flowerDeliverySkuCode) {
        for(OpSoPackageVO p : packageList) {
            for (OpSoPackageSkuVO packageSku : p.getOpSoPackageSkuVOList()) {
                if(flowerDeliverySkuCode.equals(packageSku.getSkuCode())){
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * A warehouse missing from the capacity result is absent from the map, so filterPhyWh will
     * remove it. For duplicate codes, the last row wins.
     */
    private Map<String, Integer> findPhyWhCanAssigneQuantity(String skuCode, List<String> phyWhcodes, Long flowerDeliveryRecipeId) {
        Map<String, Integer> map = new HashMap<>();
        List<OpPhyWhCapacityVO> list = opSoPackageService.findPhyWhCapacity(skuCode, phyWhcodes, flowerDeliveryRecipeId);
        if(EmptyUtil.isNotEmpty(list)){
            for(OpPhyWhCapacityVO capacity : list){
                map.put(capacity.getPhysicalWarehouseCode(), capacity.getCanAssigneQuantity());
            }
        }
        return map;
    }

    /**
     * Requires exactly one capacity row. Both zero and several rows raise OP0004, with different
     * messages.
     */
    public OpPhyWhCapacityVO findPhyWhCanAssigneQuantity(String phyWhCode, String skuCode,
            Long flowerDeliveryRecipeId) {
        List<OpPhyWhCapacityVO> list = opSoPackageService.findPhyWhCapacity(skuCode,
                Collections.singletonList(phyWhCode), flowerDeliveryRecipeId);

        if (EmptyUtil.isEmpty(list)) {
            throw new OperationException("OP0004", "未设置产能上限");
        }

        if (list.size() > 1) {
            throw new OperationException("OP0004", "产能上限数据异常");
        }

        OpPhyWhCapacityVO capacity = list.get(0);
        return capacity;
    }

    /**
     * Candidates are all physical warehouses in every district of the order's city, not only the
     * order's own district.
     */
    private List<WhPhysicalWarehouseVO> computeCanDeliveryPhysicalWarehouse(OpFlowerDeliveryAutoAssignSalesOrderInfo orderInfo){
        CommDistrictVO orderDistrict = commAddressService.findDistrictById(orderInfo.getDistrictId().intValue());
        List<WhPhysicalWarehouseVO> phyWhList = findPhysicalWarehouseByCityId(orderDistrict.getCityId().longValue());
        return phyWhList;
    }


    /**
     * The returned codes follow the order produced by GeocoderUtil.computeDistanceThenSort.
     */
    private List<String> computeDistance(OpFlowerDeliveryAutoAssignSalesOrderInfo orderInfo, List<WhPhysicalWarehouseVO> phyWhList) {

        GeocoderAddressInfo orderAddress = new GeocoderAddressInfo();
        orderAddress.setAddress(getStructuredAddress(orderInfo.getDistrictId(), orderInfo.getDeliveryAddress()));

        List<GeocoderAddressInfo> phyWhAddressList = new ArrayList<>();
        for(WhPhysicalWarehouseVO phyWh : phyWhList){
            GeocoderAddressInfo phyWhAddress = new GeocoderAddressInfo();
            phyWhAddress.setCode(phyWh.getCode());
            phyWhAddress.setAddress(getStructuredAddress(phyWh.getCityId(), phyWh.getAddress()));
            phyWhAddressList.add(phyWhAddress);
        }

        List<GeocoderAddressInfo> sortList =  GeocoderUtil.computeDistanceThenSort(orderAddress, phyWhAddressList);
        List<String> phyWhCodeList = new ArrayList<String>();
        for(GeocoderAddressInfo addressInfo : sortList){
            phyWhCodeList.add(addressInfo.getCode());
        }
        return phyWhCodeList;
    }

    /**
     * Prefixes the district name when the district is found. Otherwise the raw address is used
     * unchanged.
     */
    private String getStructuredAddress(Long districtId, String address){
        CommDistrictVO orderDistrict = commAddressService.findDistrictById(districtId.intValue());
        if(NullUtil.isNotNull(orderDistrict)){
            return orderDistrict.getName()+address;
        }
        return address;
    }

    /**
     * The city is assumed to exist and to carry its district list; the result is looked up by all
     * of those district ids together.
     */
    private List<WhPhysicalWarehouseVO> findPhysicalWarehouseByCityId(Long cityId){
        CommCityVO city = commAddressService.findCityById(cityId.intValue(), true);
        List<Long> districtIds = new ArrayList<>();
        for(CommDistrictVO cityDistrict : city.getDistrictList()){
            districtIds.add(cityDistrict.getId().longValue());
        }
        return sWhInfoService.findPhysicalWarehouseByDistrict(districtIds);
    }

    private void saveFlowerDeliveryAssignRcd(String orderCode, String desc){
        OpFlowerDeliveryAssignRcd rcd = buildAssignRcd(orderCode, desc);
        opFlowerDeliveryAssignRcdService.insert(rcd);
    }

    /**
     * The assign time is taken when the record is built, just before insert.
     */
    private OpFlowerDeliveryAssignRcd buildAssignRcd(String orderCode, String desc){
        OpFlowerDeliveryAssignRcd rcd = new OpFlowerDeliveryAssignRcd();
        rcd.setSalesOrderCode(orderCode);
        rcd.setAssignTime(DateUtil.getNow());
        rcd.setMark(desc);
        return rcd;
    }


}
