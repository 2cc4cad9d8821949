package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.common.Pagination;
import com.ixdeto.common.enums.YesOrNoEnum;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NumberUtil;
import com.ixdeto.member.service.MemberAddressService;
import com.ixdeto.member.vo.MemberAddressVO;
import com.ixdeto.pegasus.service.operation.cond.OpDispatchWhPkgCond;
import com.ixdeto.pegasus.service.operation.cond.OpSaleOrderIdCardCond;
import com.ixdeto.pegasus.service.operation.cond.OpSalesOrderCond;
import com.ixdeto.pegasus.service.operation.cond.OpSoPackageCond;
import com.ixdeto.pegasus.service.operation.dao.OpOrderSendMessageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageInnerMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpOrderSendMessage;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCard;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageInner;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.IdCardPicRecordCountVO;
import com.ixdeto.pegasus.service.operation.vo.OpChannelSoVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchWhPkgVO;
import com.ixdeto.pegasus.service.operation.vo.OpSaleIdCardPicVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.wms.sservice.SWhInfoService;
import com.ixdeto.wms.vo.WhWarehouseVO;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.collections.CollectionUtils;
import org.apache.ibatis.annotations.Param;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {

    @Autowired
    private SWhInfoService sWhInfoService;

    @Autowired
    private OpSalesOrderMapper opSalesOrderMapper;
    @Autowired
    private OpSoPackageMapper opSoPackageMapper;
    @Autowired
    private OpSoPackageInnerMapper opSoPackageInnerMapper;
    @Autowired
    private OpOrderSendMessageMapper opOrderSendMessageMapper;
    @Autowired
    private MemberAddressService memberAddressService;
    
    public static Map<String,String> onLineChannelMap = new HashMap<String,String>(); 
    public static Map<String,String> jitSkuExcludeMap = new HashMap<String,String>();
    
    
    /**
     * Fills the shared static maps once this bean is constructed. Each key maps to itself, so the
     * maps act as lookup sets, and repeating a put with the same pair leaves the contents
     * unchanged.
     */
    @PostConstruct 
    private void init(){
    	onLineChannelMap.put("CHN2002", "CHN2002");
    	onLineChannelMap.put("CHN2003", "CHN2003");
    	onLineChannelMap.put("CHN2013", "CHN2013");
    	onLineChannelMap.put("CHN2018", "CHN2018");
    	onLineChannelMap.put("CHN1031", "CHN1031");
    	onLineChannelMap.put("CHN1032", "CHN1032");
    	onLineChannelMap.put("CHN2040", "CHN2040");
    	onLineChannelMap.put("CHN2042", "CHN2042");
    	onLineChannelMap.put("CHN2046", "CHN2046");
    	onLineChannelMap.put("CHN2049", "CHN2049");
    	onLineChannelMap.put("CHN2051", "CHN2051");
    	onLineChannelMap.put("CHN2052", "CHN2052");
    	onLineChannelMap.put("CHN2053", "CHN2053");
    	//JIT排除发货商品
    	jitSkuExcludeMap.put("102170741", "102170741");
    	jitSkuExcludeMap.put("102170751", "102170751");
    	jitSkuExcludeMap.put("102170761", "102170761");
    	jitSkuExcludeMap.put("102170771", "102170771");
    	jitSkuExcludeMap.put("102170781", "102170781");
    	jitSkuExcludeMap.put("102170791", "102170791");
    	jitSkuExcludeMap.put("102170801", "102170801");
    	jitSkuExcludeMap.put("102170811", "102170811");
    	jitSkuExcludeMap.put("102200482", "102200482");
    	jitSkuExcludeMap.put("102170821", "102170821");
    	jitSkuExcludeMap.put("102182012", "102182012");
    	jitSkuExcludeMap.put("10131813", "10131813");
    	
    }
    
    @Override
    public List<OpSalesOrder> findOpSalesOrderByExample(OpSalesOrderExample example) {
        return opSalesOrderMapper.selectByExample(example);
    }

    @Override
    public List<OpSalesOrder> findTimeOutGroupBuySalesOrder(Date timeOut) {
        return opSalesOrderMapper.selectTimeOutGroupBuySalesOrder(timeOut);
    }

    @Override
    public OpSaleIdCardPicVO findOpIdCardMemberByOrderId(Long orderId) {
        return opSalesOrderMapper.searchIdCardMemeberPhoneByOrderId(orderId);
    }

    @Override
    public List<OpSaleIdCardPicVO> findOpSaleOrderIdCardCheckPicByParam(OpSaleOrderIdCardCond opSaleOrderIdCardCond) {
        // A null condition yields an empty list instead of a query; the count method below returns
        // 0 in the same case.
        List<OpSaleIdCardPicVO> opSaleIdCardPicVOs = new ArrayList<OpSaleIdCardPicVO>();
        if (opSaleOrderIdCardCond != null)
            opSaleIdCardPicVOs.addAll(opSalesOrderMapper.searchSaleOrderPicBy(opSaleOrderIdCardCond));
        return opSaleIdCardPicVOs;
    }

    @Override
    public List<OpSaleIdCardPicVO> findOrderSaleByMember(String memberCode, String idNumber, String name) {
        return opSalesOrderMapper.findOrderSaleByMember(memberCode, idNumber, name);
    }

    @Override
    public int findOpSaleOrderIdCardCheckPicCountByParam(OpSaleOrderIdCardCond opSaleOrderIdCardCond) {
        int count = 0;
        if (opSaleOrderIdCardCond != null)
            count = opSalesOrderMapper.searchSaleOrderPicByCount(opSaleOrderIdCardCond);
        return count;
    }

    @Override
    public IdCardPicRecordCountVO findSearchIdCardPicCountByParam(OpSaleOrderIdCardCond opSaleOrderIdCardCond) {
        // Unlike the two methods above, this passes a null condition straight to the mapper.
        return opSalesOrderMapper.searchSaleOrderPicCountByParam(opSaleOrderIdCardCond);
    }

    @Override
    public List<OpSalesOrderVO> findSalesOrderVOByCond(OpSalesOrderCond cond) {
        // Refuses a condition with nothing set, which would otherwise select sales orders with no
        // filter at all.
        if(isAllNull(cond))
            throw new RuntimeException("请输入订单查询条件！");
        return opSalesOrderMapper.findSalesOrderVOByCond(cond);
    }

    /**
     * Reports whether every field declared directly on cond's own class is unset; inherited fields
     * are not inspected. A field counts as set only when EmptyUtil sees it as non-empty and it is
     * not a boxed zero, false or '\0'. serialVersionUID is skipped. A field that cannot be read is
     * printed and treated as unset.
     */
    private boolean isAllNull(OpSalesOrderCond cond) {
        Field[] fields = cond.getClass().getDeclaredFields();
        boolean nullFlag = true;
        for (Field field : fields) {
            boolean accessFlag = field.isAccessible();
            try {
                field.setAccessible(true);
                if(EmptyUtil.isNotEmpty(field.get(cond))){
                    if(field.getName().equals("serialVersionUID"))
                        continue;
                    if(!isBaseDefaultValue(field.get(cond)))
                        nullFlag = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Restores each field's original accessibility, so the reflective read leaves the
            // Field object as it found it.
            field.setAccessible(accessFlag);
        }
        return nullFlag;
    }

    /**
     * Boxed primitives at their default value count as unset, so a condition holding only 0 or
     * false still fails the isAllNull check. Any other type, such as a String, list or Date,
     * returns false and so counts as set.
     */
    private boolean isBaseDefaultValue(Object object) {
        Class className = object.getClass() ;
        String strClassName = className + "";
        if(className.equals(Integer.class)){
            return (Integer)object == 0;
        }else if(className.equals(Byte.class)){
            return (Byte)object == 0;
        }else if(className.equals(Long.class)){
            return (Long)object == 0;
        }else if(className.equals(Double.class)){
            return (Double)object == 0.0;
        }else if(className.equals(Float.class)){
            return (Float)object == 0;
        }else if(className.equals(Character.class)){
            return (Character)object == '\0';
        }else if(className.equals(Short.class)){
            return (Short)object == 0;
        }else if(className.equals(Boolean.class)){
            return !(Boolean)object;
        }
        return false;
    }

    /**
     * An empty or null id list returns an empty list without querying, so it never reaches the
     * all-null check.
     */
    @Override
    public List<OpSalesOrderVO> findSalesOrderVOByIdList(List<Long> idList) {
        if(EmptyUtil.isNotEmpty(idList)){
            OpSalesOrderCond cond = new OpSalesOrderCond();
            cond.setIdList(idList);
            return findSalesOrderVOByCond(cond);
        }
        return new ArrayList<OpSalesOrderVO>();
    }

    @Override
    public List<OpSalesOrder> findWaitTimeOutOrder(Integer timeOut) {
        return opSalesOrderMapper.findWaitTimeOutOrder(timeOut);
    }

    @Override
    public void insertOpOrderSendMessage(OpOrderSendMessage opOrderSendMessage) {
        opOrderSendMessageMapper.insertSelective(opOrderSendMessage);
    }

    /**
     * Returns null, not an empty page, when the count is zero or the page query comes back empty,
     * so callers must check for null.
     */
    @Override
    public Pagination<OpSalesOrderVO> findSalesOrderIdByCondPage(OpSalesOrderCond cond) {
        Pagination<OpSalesOrderVO> page = new Pagination<OpSalesOrderVO>(cond.getCurrpage(), cond.getPagenum());
        int count = findSalesOrderVOCount(cond);
        page.setRecord(count);
        if (NumberUtil.isNullOrZero(count)) {
            return null;
        }
        List<OpSalesOrderVO> salesOrderVOList = opSalesOrderMapper.findSalesOrderIdByCondPage(cond);
        if (CollectionUtils.isEmpty(salesOrderVOList)) {
            return null;
        }
        page.setResultList(salesOrderVOList);
        return page;
    }

    /**
     * Follows the same null rules as findSalesOrderIdByCondPage, and cond must carry at least one
     * filter or findSalesOrderVOByCond throws. cascade is unboxed, so it must not be null. With
     * cascade, a failure loading invoices is printed and leaves that order's invoice list unset,
     * while package loading errors still propagate.
     */
    @Override
    public Pagination<OpSalesOrderVO> findSalesOrderVOByCondPage(OpSalesOrderCond cond, Boolean cascade) {
        Pagination<OpSalesOrderVO> page = new Pagination<OpSalesOrderVO>(cond.getCurrpage(), cond.getPagenum());
        int count = findSalesOrderVOCount(cond);
        page.setRecord(count);
        if (NumberUtil.isNullOrZero(count)) {
            return null;
        }
        List<OpSalesOrderVO> salesOrderVOList = findSalesOrderVOByCond(cond);
        if (CollectionUtils.isEmpty(salesOrderVOList)) {
            return null;
        }
        if (cascade) {
            for (OpSalesOrderVO opSalesOrderVO : salesOrderVOList) {
                opSalesOrderVO.setOpSoPackageVOList(findSoPackageVOBySoId(opSalesOrderVO.getId(), true));
                try {
                    opSalesOrderVO.setOpSoInvoiceInfoVOList(findSoInvoiceInfoVOListBySoId(opSalesOrderVO.getId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        page.setResultList(salesOrderVOList);
        return page;
    }

    @Override
    public Pagination<OpSoPackageVO> pageOpSoPackageVOByCond(OpSoPackageCond cond) {
        Pagination<OpSoPackageVO> page = new Pagination<OpSoPackageVO>(cond.getCurrpage(), cond.getPagenum());
        int count = countOpSoPackageVOByCond(cond);
        page.setRecord(count);
        if (NumberUtil.isNullOrZero(count)) {
            return null;
        }
        List<OpSoPackageVO> opSoPackageVOs =  opSoPackageMapper.listOpSoPackageVOByCond(cond);
        if (CollectionUtils.isEmpty(opSoPackageVOs)) {
            return null;
        }
        page.setResultList(opSoPackageVOs);
        return page;
    }
    
    
    @Override
    public Integer countOpSoPackageVOByCond(OpSoPackageCond cond) {
    	// Turns a date-only end bound into the last second of that day, so packages planned for
    	// the end date are included. For example, "yyyy-MM-dd" becomes "yyyy-MM-dd 23:59:59". The
    	// value is written back into cond, so pageOpSoPackageVOByCond, which counts first, lists
    	// with the same widened bound.
    	if(EmptyUtil.isNotEmpty(cond.getPlanedDeliveryTimeEnd())) cond.setPlanedDeliveryTimeEnd(cond.getPlanedDeliveryTimeEnd().trim().concat(" 23:59:59"));
        return opSoPackageMapper.countOpSoPackageVOByCond(cond);
    }

    @Override
    public List<OpSalesOrderVO> findSalesOrderVOByExample(OpSalesOrderExample example) {
        List<OpSalesOrder> list = opSalesOrderMapper.selectByExample(example);
        // Returns null rather than an empty list when nothing matches.
        if (list != null && list.size() > 0) {
            return BeanUtil.buildListFrom(list, OpSalesOrderVO.class);
        }
        return null;
    }

    @Override
    public List<OpSalesOrderVO> findSalesOrderVOByCond(OpSalesOrderCond cond, Boolean cascade) {
        List<OpSalesOrderVO> salesOrderVOList = findSalesOrderVOByCond(cond);
        if (CollectionUtils.isEmpty(salesOrderVOList)) {
            // Empty results become an immutable empty list, so callers must not add to the
            // returned list.
            salesOrderVOList = Collections.emptyList();
        }
        if (cascade) {
            for (OpSalesOrderVO opSalesOrderVO : salesOrderVOList) {
                opSalesOrderVO.setOpSoPackageVOList(findSoPackageVOBySoId(opSalesOrderVO.getId(), true));
                try {
                    opSalesOrderVO.setOpSoInvoiceInfoVOList(findSoInvoiceInfoVOListBySoId(opSalesOrderVO.getId())); }
                catch (Exception e) { e.printStackTrace(); }
            }
        }
        return salesOrderVOList;
    }




    @Override
    public List<OpChannelSoVO> findOpChannelSoSummaryByCond(@Param("cond")OpSalesOrderCond cond) {
        List<OpChannelSoVO> list = opSalesOrderMapper.findOpChannelSoSummaryByCond(cond);
        // Both null and empty mapper results become an immutable empty list.
        if (CollectionUtils.isEmpty(list)) { return Collections.emptyList(); }
        return list;
    }

    @Override
    public Map<String, List<MemberAddressVO>> findMemeberAddressForPackageCustom(List<String> memberCodes, boolean fullDefault) {
        if (EmptyUtil.isEmpty(memberCodes)) { return new HashMap<>(); }
        Map<String, List<MemberAddressVO>> map = memberAddressService.batchList(memberCodes);
        if (fullDefault) {
            for (String memberCode : memberCodes) {
                List<MemberAddressVO> tmpList = map.get(memberCode);
                if (EmptyUtil.isEmpty(tmpList)) {
                    tmpList = new ArrayList<>();
                    map.put(memberCode, tmpList);
                    MemberAddressVO defaultAddress = new MemberAddressVO();
                    defaultAddress.setReceiver("示例收件人");
                    defaultAddress.setReceiverPhone("13000000000");
                    defaultAddress.setDistrictId(284L);
                    defaultAddress.setAddress("示例路1号");
                    defaultAddress.setProvince("广东省");
                    defaultAddress.setCity("深圳市");
                    MemberAddressVO.District district = new MemberAddressVO.District();
                    district.setName("南山区");
                    defaultAddress.setDistrict(district);
                    tmpList.add(defaultAddress);
                }
            }
        }
        return map;
    }

    @Override
    public List<OpDispatchWhPkgVO> findOpDispatchWarehouseSummaryByCond(OpDispatchWhPkgCond pkgCond, OpSoPackageCond cond) {
        List<OpDispatchWhPkgVO> list = opSoPackageMapper.findOpDispatchWarehouseSummaryByCond(pkgCond, cond);
        if (CollectionUtils.isEmpty(list)) { return Collections.emptyList(); }
        return list;
    }

    /**
     * Builds package VOs for a sales order, merged with their package_inner rows and dispatch
     * warehouse names. With cascade, each package also gets its SKUs, delivery info and cards,
     * which costs several extra queries per package.
     */
    @Override
    public List<OpSoPackageVO> findSoPackageVOBySoId(long soId, Boolean cascade) {
        List<OpSoPackage> opSoPackageList = findSoPackageBySoId(soId);
        List<OpSoPackageVO> opSoPackageVOList; if (CollectionUtils.isEmpty(opSoPackageList)) { opSoPackageVOList = new ArrayList<>(0); } else { opSoPackageVOList = new ArrayList<>(opSoPackageList.size()); }
        List<Long> packageIds = opSoPackageList.stream().map(OpSoPackage::getId).collect(Collectors.toList());
        Map<Long, OpSoPackageInner> packageInnerMap = findSoPackageInnerMap(packageIds);
        String[] innerIgnoreProperties = new String[] { "id" };
        Set<String> warehouseCodeSet = new HashSet<>();
        for (OpSoPackage opSoPackage : opSoPackageList) {
            OpSoPackageVO opSoPackageVO = new OpSoPackageVO();
            BeanUtils.copyProperties(opSoPackage, opSoPackageVO);
            // Clearance fields are only filled for cross-border packages (flag 1): 1 is BC, 2 is
            // personal, and any other value gets an empty label.
            if (null != opSoPackage.getClearanceWay() && opSoPackage.getCrossBorderFlag() != null && opSoPackage.getCrossBorderFlag().equals(1)) {
                opSoPackageVO.setClearanWayId(opSoPackage.getClearanceWay());
                if (1 == opSoPackage.getClearanceWay().shortValue()) {
                    opSoPackageVO.setClearanWay("(海淘BC)");
                } else if (2 == opSoPackage.getClearanceWay().shortValue()) {
                    opSoPackageVO.setClearanWay("(海淘个人)");
                } else {
                    opSoPackageVO.setClearanWay("");
                }
            }
            OpSoPackageInner packageInner = packageInnerMap.get(opSoPackage.getId());
            // The inner row's id is excluded so it does not overwrite the package id copied above.
            // Every other matching inner property overrides the package's value.
            if (packageInner != null) { BeanUtils.copyProperties(packageInner, opSoPackageVO,
                    innerIgnoreProperties); }
            opSoPackageVOList.add(opSoPackageVO);
            warehouseCodeSet.add(opSoPackage.getDispatchWarehouseCode());
        }
        // Warehouse names are fetched in one batch for all distinct dispatch codes rather than
        // with one call per package.
        List<WhWarehouseVO> whWarehouses = sWhInfoService.findWarehouseByCodes(new ArrayList<>(warehouseCodeSet));
        // The merge function keeps the first name when the warehouse service returns the same code
        // twice; without it, toMap throws IllegalStateException. A code with no match leaves that
        // package's warehouse name null.
        Map<String, String> whCodeNameMap = whWarehouses.stream().collect(Collectors.toMap(WhWarehouseVO::getCode, WhWarehouseVO::getName, (oldV, newV) -> oldV));
        opSoPackageVOList.forEach(p -> p.setDispatchWarehouseName(whCodeNameMap.get(p.getDispatchWarehouseCode())));
        if (cascade) {
            for (OpSoPackageVO opSoPackageVO : opSoPackageVOList) {
                // Status 11 marks the package as a valid record; other statuses leave the flag
                // untouched.
                if (opSoPackageVO.getPackageStatus().equals(Integer.valueOf(11))) { opSoPackageVO.setValidRecord(true); }
                List<OpSoPackageSkuVO> opSoPackageSkuVOList = findSoPackageSkuVOByPackageId(opSoPackageVO.getId());
                if (CollectionUtils.isNotEmpty(opSoPackageSkuVOList)) { for (OpSoPackageSkuVO item : opSoPackageSkuVOList){
                    Short clearanWayId = opSoPackageVO.getClearanWayId();
                    // clearanWayId is set from clearanceWay above only for packages whose
                    // crossBorderFlag equals 1. Every SKU gets a label: 1 is BC, 2 personal, other
                    // ids "not set", and packages without an id or not cross-border get the
                    // non-cross-border label.
                    if (null != clearanWayId && opSoPackageVO.getCrossBorderFlag().equals(1) ){
                        Integer id = (int)clearanWayId.shortValue();
                        if(id.equals(1)){
                            item.setClearanWay("BC");
                        } else if(id.equals(2)){
                            item.setClearanWay("个人");
                        }else{
                            item.setClearanWay("未设置");
                        }
                    }else{
                        item.setClearanWay("非海淘");
                    }
                } }
                List<OpSoPackageCard> cardList = listSoPackageCardsByPackageId(opSoPackageVO.getId());
                opSoPackageVO.setOpSoPackageSkuVOList(opSoPackageSkuVOList);
                opSoPackageVO.setOpSoPackageDeliveryInfo(findSoPackageDeliveryInfoVOByPackageId(opSoPackageVO.getId()));
                opSoPackageVO.setOpSoPackageCardList(cardList);
            }
        }
        return opSoPackageVOList;
    }

    /**
     * Marks the package so it is not merged, creating the package_inner row if absent. The read
     * and the insert or update share one transaction. The method always returns true; a refusal is
     * signalled by the exception.
     */
    @Override
    @Transactional
    public boolean forceNoMergePackage(Long packageId) {
        OpSoPackage soPackage = findSoPackageById(packageId);
        // Only these four statuses may be changed. Any other status aborts with OP0004 and the
        // status name before anything is written.
        if (!OpSoPackage.PACKAGE_STATUS_DEFAULT.equals(soPackage.getPackageStatus())
                && !OpSoPackage.PACKAGE_STATUS_WAITING_MAKE.equals(soPackage.getPackageStatus())
                && !OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND.equals(soPackage.getPackageStatus())
                && !OpSoPackage.PACKAGE_STATUS_MAKE_HAND.equals(soPackage.getPackageStatus())) {
            throw new OperationException("OP0004", String.format("包裹当前状态[%s],不可操作！", OpSoPackageVO.getPackageStatusName(soPackage.getPackageStatus())));
        }
        Map<Long, OpSoPackageInner> innerMap = findSoPackageInnerMap(Collections.singletonList(packageId));
        OpSoPackageInner packageInner = innerMap.get(packageId);

        if (packageInner == null) {
            // 未找到 package_inner 信息，则需要新增
            packageInner = new OpSoPackageInner();
            packageInner.setPackageId(packageId);
            packageInner.setCanMergePackage(YesOrNoEnum.NO.getCode());
            opSoPackageInnerMapper.insertSelective(packageInner);
        } else {
            // 找到了 package_inner 信息，则按其主键更新
            OpSoPackageInner updateInfo = new OpSoPackageInner();
            updateInfo.setId(packageInner.getId());
            updateInfo.setCanMergePackage(YesOrNoEnum.NO.getCode());
            opSoPackageInnerMapper.updateByPrimaryKeySelective(updateInfo);
        }
        return true;
    }

}
