package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.commdata.service.CommAddressService;
import com.ixdeto.commdata.service.CommQianHaiDistrictService;
import com.ixdeto.commdata.vo.CommDistrictVO;
import com.ixdeto.commdata.vo.CommQianHaiDistrictVO;
import com.ixdeto.common.Pagination;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.common.utils.NumberUtil;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.operation.cond.OpSalesOrderCond;
import com.ixdeto.pegasus.service.operation.cond.OpSoPackageSkuCond;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageCardMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageDeliveryInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageInnerMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCard;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCardExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfoExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageInner;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageInnerExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuExample;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.wms.sservice.SWhInfoService;
import com.ixdeto.wms.vo.WhWmsExpressInfoVO;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {

    @Autowired
    private SWhInfoService sWhInfoService;
    @Autowired
    private OpSoPackageMapper opSoPackageMapper;
    @Autowired
    private OpSoPackageSkuMapper opSoPackageSkuMapper;
    @Autowired
    private OpSoPackageDeliveryInfoMapper opSoPackageDeliveryInfoMapper;
    @Autowired
    private CommQianHaiDistrictService commQianHaiDistrictService;
    @Autowired
    private OpSoPackageInnerMapper opSoPackageInnerMapper;
    @Autowired
    private OpSoPackageCardMapper opSoPackageCardMapper;
    @Autowired
    private CommAddressService commAddressService;

    /****** OP_SO_PACKAGE Service *****/
    /**
     * 根据包裹id获取内单信息
     */
    private Map<Long, OpSoPackageInner> findSoPackageInnerMap(List<Long> packageIds) {

        if (packageIds != null && !packageIds.isEmpty()) {
            OpSoPackageInnerExample example = new OpSoPackageInnerExample();
            example.createCriteria().andPackageIdIn(packageIds);
            List<OpSoPackageInner> list = opSoPackageInnerMapper.selectByExample(example);
            // Collectors.toMap throws IllegalStateException if two inner rows share a packageId,
            // so this relies on at most one inner row per package.
            return list.stream().collect(Collectors.toMap(OpSoPackageInner::getPackageId, o -> o));
        }
        // Null or empty input returns an empty map without querying.
        return new HashMap();
    }

    @Override
    public List<OpSoPackageCard> listOpSoPackageCardsByCond(OpSoPackageCard cond) {
        OpSoPackageCardExample example = new OpSoPackageCardExample();
        OpSoPackageCardExample.Criteria criteria = example.createCriteria();
        // packageId takes precedence over packageIds. If neither is set, cards are not filtered by
        // package at all.
        if (EmptyUtil.isNotEmpty(cond.getPackageId()))
            criteria.andPackageIdEqualTo(cond.getPackageId());
        else if (CollectionUtils.isNotEmpty(cond.getPackageIds()))
            criteria.andPackageIdIn(cond.getPackageIds());

        if (EmptyUtil.isNotEmpty(cond.getSalesOrderId()))
            criteria.andSalesOrderIdEqualTo(cond.getSalesOrderId());

        // cardType takes precedence over noCardType. noCardType excludes just that one type.
        if (EmptyUtil.isNotEmpty(cond.getCardType()))
            criteria.andCardTypeEqualTo(cond.getCardType());
        else if (EmptyUtil.isNotEmpty(cond.getNoCardType()))
            criteria.andCardTypeNotEqualTo(cond.getNoCardType());
        return opSoPackageCardMapper.selectByExample(example);
    }

    @Override
    public List<OpSoPackage> findSoPackageBySoId(long soId) {
        OpSoPackageExample example = new OpSoPackageExample();
        example.createCriteria().andSalesOrderIdEqualTo(soId);
        List<OpSoPackage> opSoPackageList = opSoPackageMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(opSoPackageList)) {
            // The empty result is the immutable Collections.emptyList, so callers cannot add to
            // it.
            return Collections.emptyList();
        }
        return opSoPackageList;
    }

    @Override
    public List<OpSoPackage> findSoPackageBySoIdAndFlag(long soId, Integer crossBorderFlag) {
        OpSoPackageExample example = new OpSoPackageExample();
        example.createCriteria().andSalesOrderIdEqualTo(soId)
                               .andCrossBorderFlagEqualTo(crossBorderFlag);
        List<OpSoPackage> opSoPackageList = opSoPackageMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(opSoPackageList)) {
            // The empty result is immutable, the same as in findSoPackageBySoId.
            return Collections.emptyList();
        }
        return opSoPackageList;
    }

    @Override
    public OpSoPackageVO findSoPackageVOByPackageId(long packageId, Boolean cascade) {

        OpSoPackage opSoPackage = opSoPackageMapper.selectByPrimaryKey(packageId);
        // An unknown packageId returns null before any cascade lookups run.
        if (NullUtil.isNull(opSoPackage)) {
            return null;
        }
        OpSoPackageVO opSoPackageVO = new OpSoPackageVO();
        BeanUtils.copyProperties(opSoPackage, opSoPackageVO);
        // cascade is unboxed, so a null value throws NullPointerException.
        if (cascade) {
            opSoPackageVO.setOpSalesOrderVO(findSalesOrderVOById(opSoPackageVO.getSalesOrderId(), false));
            opSoPackageVO.setOpSoPackageSkuVOList(findSoPackageSkuVOByPackageId(opSoPackageVO.getId()));
            opSoPackageVO.setOpSoPackageDeliveryInfo(findPackageDeliveryInfoVOByPackageId(opSoPackageVO.getId()));
            opSoPackageVO.setOpSoPackageCardList(listSoPackageCardsByPackageId(opSoPackageVO.getId()));

        }
        return opSoPackageVO;
    }

    @Override
    public List<OpSoPackageVO> findSoPackageVOByPackageIds(List<Long> packageIds, Boolean cascade) {
        OpSoPackageExample example = new OpSoPackageExample();
        OpSoPackageExample.Criteria criteria = example.createCriteria();
        criteria.andIdIn(packageIds);
        List<OpSoPackage> opSoPackages = opSoPackageMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(opSoPackages)) {
            // Returns null, not an empty list, when no package matches.
            return null;
        }
        List<Long> salesOrderIds = new ArrayList<>();
        for(OpSoPackage opSoPackage : opSoPackages) {
            salesOrderIds.add(opSoPackage.getSalesOrderId());
        }

        List<OpSoPackageVO> opSoPackageVOs = new ArrayList<>();
        // The cascade path runs one query each for orders, SKUs and delivery info across all
        // packages instead of one per package. Cards are not attached here, unlike
        // findSoPackageVOByPackageId.
        if (cascade) {
            OpSalesOrderCond cond = new OpSalesOrderCond();
            cond.setIdList(salesOrderIds);
            List<OpSalesOrderVO> orderList = findSalesOrderVOByCond(cond,false);
            Map<Long,OpSalesOrderVO> salesOrderVOMap = new HashMap<>();
            // salesOrderIds may repeat when several packages share an order. The map keeps one
            // entry per order id.
            for(OpSalesOrderVO vo : orderList) {
                salesOrderVOMap.put(vo.getId(), vo);
            }

            OpSoPackageSkuCond packageSkuCond = new OpSoPackageSkuCond();
            packageSkuCond.setPackageIds(packageIds);
            List<OpSoPackageSku> opSoPackageSkus = findSoPackageSkuByCond(packageSkuCond);
            List<OpSoPackageSkuVO> opSoPackageSkuVOs = BeanUtil.buildListFrom(opSoPackageSkus,OpSoPackageSkuVO.class);
            Map<Long,List<OpSoPackageSkuVO>> opSoPackageSkuMap = new HashMap<>();
            // Groups SKU rows by packageId, creating each package's list on its first row.
            for(OpSoPackageSkuVO packageSkuVO : opSoPackageSkuVOs) {
                List<OpSoPackageSkuVO> soPackageSkus = opSoPackageSkuMap.get(packageSkuVO.getPackageId());
                if (CollectionUtils.isEmpty(soPackageSkus)) {
                    soPackageSkus = new ArrayList<>();
                    opSoPackageSkuMap.put(packageSkuVO.getPackageId(), soPackageSkus);
                }
                soPackageSkus.add(packageSkuVO);
            }

            OpSoPackageDeliveryInfoVO packageDeliveryCond = new OpSoPackageDeliveryInfoVO();
            packageDeliveryCond.setPackageIds(packageIds);
            List<OpSoPackageDeliveryInfo> opSoPackageDeliveryInfos = findSoPackageDeliveryInfoByCond(packageDeliveryCond);
            List<OpSoPackageDeliveryInfoVO> opSoPackageDeliveryInfoVOs = BeanUtil.buildListFrom(opSoPackageDeliveryInfos,OpSoPackageDeliveryInfoVO.class);
            Map<Long,OpSoPackageDeliveryInfoVO> packageDeliveryInfoMap = new HashMap<>();
            for(OpSoPackageDeliveryInfoVO packageDeliveryInfoVO : opSoPackageDeliveryInfoVOs) {
                // Unlike the single-package lookup, this map keeps the last delivery row per
                // package and does not reject duplicates.
                packageDeliveryInfoMap.put(packageDeliveryInfoVO.getPackageId(), packageDeliveryInfoVO);
            }

            // Base fields are copied for every package before the related data is attached by id.
            opSoPackageVOs = BeanUtil.buildListFrom(opSoPackages,OpSoPackageVO.class);
            for(OpSoPackageVO opSoPackageVO: opSoPackageVOs) {
                opSoPackageVO.setOpSalesOrderVO(salesOrderVOMap.get(opSoPackageVO.getSalesOrderId()));
                // A package with no SKU rows gets null here, not an empty list, because the
                // grouping map only has keys for packages that have SKUs.
                opSoPackageVO.setOpSoPackageSkuVOList(opSoPackageSkuMap.get(opSoPackageVO.getId()));
                opSoPackageVO.setOpSoPackageDeliveryInfo(packageDeliveryInfoMap.get(opSoPackageVO.getId()));
            }
        }else {
            opSoPackageVOs = BeanUtil.buildListFrom(opSoPackages,OpSoPackageVO.class);
        }
        return opSoPackageVOs;
    }

    @Override
    public List<OpSoPackageSkuVO> findSoPackageSkuVOByPackageId(long packageId) {

        List<OpSoPackageSku> opSoPackageSkuList = findSoPackageSkuByPackageId(packageId);
        List<OpSoPackageSkuVO> opSoPackageSkuVOList;
        // The list is sized to the row count. An empty source gives an empty result.
        if (CollectionUtils.isEmpty(opSoPackageSkuList)) {
            opSoPackageSkuVOList = new ArrayList<>(0);
        } else {
            opSoPackageSkuVOList = new ArrayList<>(opSoPackageSkuList.size());
        }
        List<String> skuCodes = new ArrayList<>();
        for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList) {
            skuCodes.add(opSoPackageSku.getSkuCode());
        }
        Map<String, PcsSkuVO> pcsSkuVOMap = findSkuMapByCodes(skuCodes, false);
        for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList) {
            OpSoPackageSkuVO opSoPackageSkuVO = new OpSoPackageSkuVO();
            BeanUtils.copyProperties(opSoPackageSku, opSoPackageSkuVO);
            // The Chinese name is filled only for SKU codes found in the lookup map. Other rows
            // keep the copied fields only.
            if (EmptyUtil.isNotEmpty(pcsSkuVOMap.get(opSoPackageSku.getSkuCode())))
                opSoPackageSkuVO.setSkuNameCn(pcsSkuVOMap.get(opSoPackageSku.getSkuCode()).getNameCn());
            opSoPackageSkuVOList.add(opSoPackageSkuVO);
        }
        return opSoPackageSkuVOList;
    }

	@Override
	public List<OpSoPackageSkuVO> findSoPackageSkuVOByCond(OpSoPackageSkuCond cond) {
		return opSoPackageSkuMapper.findSoPackageSkuVOByCond(cond);
	}
	
	private List<OpSoPackageSkuVO> findSoPackageSkuVOByPackageIds(List<Long> packageIds) {
    	OpSoPackageSkuCond cond = new OpSoPackageSkuCond();
    	cond.setPackageIds(packageIds);
		return findSoPackageSkuVOByCond(cond);
	}

	@Override
	public Pagination<OpSoPackageSkuVO> findSoPackageSkuVOByCondPage(OpSoPackageSkuCond cond) {
		Pagination<OpSoPackageSkuVO> page = new Pagination<>(cond.getCurrpage(),cond.getPagenum());
		// Count first. The row query runs only when the count is non-zero, otherwise the result
		// list stays unset.
		int size = opSoPackageSkuMapper.countSoPackageSkuVOByCond(cond);
		page.setRecord(size);
		if(!NumberUtil.isNullOrZero(size)){
			List<OpSoPackageSkuVO> list = findSoPackageSkuVOByCond(cond);
			page.setResultList(list);
		}
		return page;
	}

	@Override
    public List<OpSoPackageSku> findSoPackageSkuByPackageId(long packageId) {
        OpSoPackageSkuExample example = new OpSoPackageSkuExample();
        example.createCriteria().andPackageIdEqualTo(packageId);
        // Sorting by PRODUCT_ID then SPV_ID keeps the SKU order stable across calls.
        example.setOrderByClause("PRODUCT_ID,SPV_ID");
        List<OpSoPackageSku> opSoPackageSkuList = opSoPackageSkuMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(opSoPackageSkuList)) {
            // The empty result is immutable, so the callers' loops over it do nothing.
            return Collections.emptyList();
        }
        return opSoPackageSkuList;
    }
    
    public List<OpSoPackageSku> findSoPackageSkuByPackageIds(List<Long> packageIds) {
    	OpSoPackageSkuCond cond = new OpSoPackageSkuCond();
    	cond.setPackageIds(packageIds);
		return findSoPackageSkuByCond(cond);
	}

	@Override
	public List<OpSoPackageSku> findSoPackageSkuByCond(OpSoPackageSkuCond cond) {
		OpSoPackageSkuExample example = new OpSoPackageSkuExample();
        example.createCriteria().andPackageIdIn(cond.getPackageIds());
        // Same ordering as the single-package lookup, so batched and single results list SKUs
        // alike.
        example.setOrderByClause("PRODUCT_ID,SPV_ID");
        List<OpSoPackageSku> opSoPackageSkuList = opSoPackageSkuMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(opSoPackageSkuList)) {
            return Collections.emptyList();
        }
        return opSoPackageSkuList;
	}

	@Override
    public OpSoPackageDeliveryInfoVO findSoPackageDeliveryInfoVOByPackageId(long packageId) {

        OpSoPackageDeliveryInfo opSoPackageDeliveryInfo = findSoPackageDeliveryInfoByPackageId(packageId);

        // No delivery row means no VO at all, not one with empty fields.
        if (NullUtil.isNull(opSoPackageDeliveryInfo)) {
            return null;
        }

        OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoVO = new OpSoPackageDeliveryInfoVO();
        BeanUtils.copyProperties(opSoPackageDeliveryInfo, opSoPackageDeliveryInfoVO);
        if (EmptyUtil.isNotEmpty(opSoPackageDeliveryInfo.getExpressType())) {
            // expressType is an Integer and is passed to the warehouse service as a Long id.
            WhWmsExpressInfoVO expressInfoVO = sWhInfoService.findExpressInfoById(Long.parseLong(opSoPackageDeliveryInfo.getExpressType().toString()));
            if (expressInfoVO != null) {
                /** 用于短信发送的物流公司名称 */
                opSoPackageDeliveryInfoVO.setExpressTypeNameForSms(expressInfoVO.getFullName());
                /** 物流公司名称 */
                opSoPackageDeliveryInfoVO.setExpressTypeName(expressInfoVO.getName());
            }
        }
        // The district name is filled only when a districtId is present.
        if(EmptyUtil.isNotEmpty(opSoPackageDeliveryInfo.getDistrictId())){
        	opSoPackageDeliveryInfoVO.setDistrictName(commAddressService.findDistrictById(opSoPackageDeliveryInfo.getDistrictId().intValue()).getFullName());
        }
        return opSoPackageDeliveryInfoVO;
    }

	@Override
	public Map<Long, OpSoPackageDeliveryInfoVO> findSoPackageDeliveryInfoVOByPackageIds(List<Long> packageIds) {
		Map<Long, OpSoPackageDeliveryInfoVO> map = new HashMap<>();
		if (CollectionUtils.isNotEmpty(packageIds)) {
			List<OpSoPackageDeliveryInfoVO> list = opSoPackageDeliveryInfoMapper.findPackageDeliveryInfoByPackageIds(packageIds);
			if (CollectionUtils.isNotEmpty(list)) {
				// 按物流类型缓存物流公司信息，避免重复查询
				Map<Integer, WhWmsExpressInfoVO> expressMap = new HashMap<>();

				list.forEach(vo->{
					WhWmsExpressInfoVO expressInfoVO = expressMap.get(vo.getExpressType());
					// A null or empty expressType skips the lookup, and the names are left unset.
					if(expressInfoVO == null && EmptyUtil.isNotEmpty(vo.getExpressType())) {
						expressInfoVO = sWhInfoService.findExpressInfoById(Long.parseLong(vo.getExpressType().toString()));
						if (expressInfoVO != null) {
							expressMap.put(vo.getExpressType(), expressInfoVO);
						}
					}

					if (expressInfoVO != null) {
						/** 用于短信发送的物流公司名称 */
						vo.setExpressTypeNameForSms(expressInfoVO.getFullName());
						/** 物流公司名称 */
						vo.setExpressTypeName(expressInfoVO.getName());
					}
					// The district name is set only when the district lookup returns a value.
					if(EmptyUtil.isNotEmpty(vo.getDistrictId())){
						CommDistrictVO commDistrictVO = commAddressService.findDistrictById(vo.getDistrictId().intValue());
						if(EmptyUtil.isNotEmpty(commDistrictVO)){
							vo.setDistrictName(commDistrictVO.getFullName());
						}
					}
				});
				// Keyed by packageId, so a later row for the same package overwrites an earlier
				// one.
				for (OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoVO : list) {
					map.put(opSoPackageDeliveryInfoVO.getPackageId(), opSoPackageDeliveryInfoVO);
				}
			}
		}
		return map;
	}

	@Override
	public Map<Long, CommQianHaiDistrictVO> findQianHaiCommAreaCodeByPackageDistrictIds(List<Long> districtIds) {
		return commQianHaiDistrictService.findCommQianHaiDistrictInfoByBeastIds(districtIds);
	}

	public List<OpSoPackageDeliveryInfoVO> findSoPackageDeliveryInfoVOByPackageIdList(List<Long> packageIdList) {
        // Null or empty input and an empty result both give null, not an empty list.
        if (CollectionUtils.isEmpty(packageIdList)) {
            return null;
        }
        List<OpSoPackageDeliveryInfoVO> deliveryInfoVOs = findPackageDeliveryInfoByPackageId(packageIdList);

        if (CollectionUtils.isEmpty(deliveryInfoVOs)) {
            return null;
        }

        // Same per-call express cache as the map variant: a type is looked up once only if the
        // lookup succeeds.
        Map<Integer, WhWmsExpressInfoVO> expressMap = new HashMap<>();
        deliveryInfoVOs.forEach(vo->{
			WhWmsExpressInfoVO expressInfoVO = expressMap.get(vo.getExpressType());
			if(expressInfoVO == null) {
				if (EmptyUtil.isNotEmpty(vo.getExpressType())) {
					expressInfoVO = sWhInfoService.findExpressInfoById(Long.parseLong(vo.getExpressType().toString()));
					if (expressInfoVO != null) {
						expressMap.put(vo.getExpressType(), expressInfoVO);
					}
				}
			}

			if (expressInfoVO != null) {
				/** 用于短信发送的物流公司名称 */
				vo.setExpressTypeNameForSms(expressInfoVO.getFullName());
				/** 物流公司名称 */
				vo.setExpressTypeName(expressInfoVO.getName());
			}
			if(EmptyUtil.isNotEmpty(vo.getDistrictId())){
				CommDistrictVO commDistrictVO = commAddressService.findDistrictById(vo.getDistrictId().intValue());
				vo.setDistrictName(commDistrictVO.getFullName());
			}
        });
        return deliveryInfoVOs;
    }


    @Override
    public OpSoPackageDeliveryInfo findSoPackageDeliveryInfoByPackageId(long packageId) {
        OpSoPackageDeliveryInfoExample example = new OpSoPackageDeliveryInfoExample();
        example.createCriteria().andPackageIdEqualTo(packageId);
        List<OpSoPackageDeliveryInfo> opSoPackageDeliveryInfoList = opSoPackageDeliveryInfoMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(opSoPackageDeliveryInfoList)) {
            return null;
        }
        // A package may have at most one delivery row; two or more rows fail with OP0004 rather
        // than picking one.
        if (opSoPackageDeliveryInfoList.size() > 1) {
            throw new OperationException("OP0004", "根据packageId[" + packageId + "]查询到两条以上记录(含两条记录)");
        }

        return opSoPackageDeliveryInfoList.get(0);
    }

	@Override
	public List<OpSoPackageCard> listSoPackageCardsByPackageId(long packageId) {
        OpSoPackageCard cond = new OpSoPackageCard();
        // With only packageId set, cards of every type for this package are returned.
        cond.setPackageId(packageId);
        return listOpSoPackageCardsByCond(cond);
	}
	
	/**
	 * Only packageIds is set, so the IN branch of the package filter applies.
	 */
	private List<OpSoPackageCard> listSoPackageCardsByPackageIds(List<Long> packageIds) {
        OpSoPackageCard cond = new OpSoPackageCard();
        cond.setPackageIds(packageIds);
        return listOpSoPackageCardsByCond(cond);
	}

}
