package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.invoice.service.FinanceInvoiceInfoService;
import com.ixdeto.invoice.vo.OpSoInvoiceInfoVO;
import com.ixdeto.pegasus.service.operation.cond.OpSalesOrderCond;
import com.ixdeto.pegasus.service.operation.cond.OpSoPackageCond;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageDeliveryInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoThirdpartyOrderInfoMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfoExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageExample;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartyOrderInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartyOrderInfoExample;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Read-side lookups for sales orders and their packages, plus cancelling third-party orders.
 */
@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {
    
    @Autowired
    private OpSalesOrderMapper opSalesOrderMapper;
    
    @Autowired
    private OpSoPackageMapper opSoPackageMapper;
    
    @Autowired
    private OpSoPackageDeliveryInfoMapper opSoPackageDeliveryInfoMapper;
    
    @Autowired
    private OpSoThirdpartyOrderInfoMapper opSoThirdpartyOrderInfoMapper;
    
    @Autowired
    private FinanceInvoiceInfoService financeInvoiceInfoService;



    /**
     * Matches the code exactly and asks for the first page. It returns null when nothing matches
     * and throws OP0004 when two or more orders match.
     */
    @Override
	public OpSalesOrderVO findSalesOrderVOByCodeEqu(String code, Boolean cascade) {
		OpSalesOrderCond cond = new OpSalesOrderCond();
		cond.setCurrpage(1);
		cond.setCodeEqu(code);
		List<OpSalesOrderVO> list = findSalesOrderVOByCond(cond, cascade);
		if (CollectionUtils.isEmpty(list)) {
			return null;
		}
		if (list.size() > 1) throw new OperationException("OP0004","根据code["+code+"]查询到两条以上记录(含两条记录)");
		return list.get(0);
	}

	@Override
	public OpSalesOrder findSalesOrderById(long salesOrderId) {
		return opSalesOrderMapper.selectByPrimaryKey(salesOrderId);
	}

	/**
	 * Null when no order has this code. It throws OP0004 when the code is not unique.
	 */
	@Override
	public OpSalesOrder findSalesOrderByCode(String code) {
		OpSalesOrderExample example = new OpSalesOrderExample();
        example.createCriteria().andCodeEqualTo(code);
        List<OpSalesOrder> opSalesOrderList = opSalesOrderMapper.selectByExample(example);
        if(CollectionUtils.isEmpty(opSalesOrderList)) {
        	return null;
        }else if(opSalesOrderList.size() > 1) {
        	throw new OperationException("OP0004","根据code查找订单能查出多条记录:" + code);
        }
        return opSalesOrderList.get(0);
	}


    /**
     * The SCM order id is matched against the salesOrderId column. The result may hold several
     * rows.
     */
    @Override
    public List<OpSoThirdpartyOrderInfo> findThirdPartyOrderInfoByScmOrderId(Long scmOrderId){

        OpSoThirdpartyOrderInfoExample example = new OpSoThirdpartyOrderInfoExample();
        example.createCriteria().andSalesOrderIdEqualTo(scmOrderId);

        return opSoThirdpartyOrderInfoMapper.selectByExample(example);
    }

	/**
	 * Null when no package has this code. It throws OP0004 when the code is not unique.
	 */
	@Override
	public OpSoPackage findSoPackageByPackageCode(String packageCode) {
		OpSoPackageExample example = new OpSoPackageExample();
        example.createCriteria().andCodeEqualTo(packageCode);
        List<OpSoPackage> opSoPackageList = opSoPackageMapper.selectByExample(example);
        if(CollectionUtils.isEmpty(opSoPackageList)) {
        	return null;
        }else if(opSoPackageList.size() > 1) {
        	throw new OperationException("OP0004","根据code查找包裹能查出多条记录:" + packageCode);
        }
        return opSoPackageList.get(0);
	}
	
	/**
	 * An empty batch gives an immutable empty list, so callers must not add to it.
	 */
	@Override
	public List<Long> findSoPackageIdByBatchNo(String batchNo) {
		OpSoPackageExample example = new OpSoPackageExample();
        example.createCriteria().andBatchNoEqualTo(batchNo);
        List<OpSoPackage> opSoPackageList = opSoPackageMapper.selectByExample(example);

		List<Long> ids = new ArrayList<>();
        if(CollectionUtils.isEmpty(opSoPackageList)) {
        	return Collections.emptyList();
        }else {
			for (OpSoPackage pkg : opSoPackageList) {
				ids.add(pkg.getId());
			}
        	return ids;
        }
	}
	
	/**
	 * Only copies the package's own properties into the VO. No related data is loaded.
	 */
	@Override
	public OpSoPackageVO findSoPackageVOByPackageCode(String packageCode) {
		OpSoPackage soPackage = findSoPackageByPackageCode(packageCode);
		if(NullUtil.isNull(soPackage)){
			return null;
		}
		OpSoPackageVO soPackageVO = new OpSoPackageVO();
        BeanUtils.copyProperties(soPackage,soPackageVO);
		return soPackageVO;
	}

	/**
	 * True only when the cross-border flag is one of 1 to 6. A null or any other value gives
	 * false.
	 */
	@Override
	public boolean isCrossBoardPackage(OpSoPackageVO soPackage) {
		Set<Integer> sets = new HashSet<Integer>();
		sets.add(1);
		sets.add(2);
		sets.add(3);
		sets.add(4);
		sets.add(5);
		sets.add(6);
		return sets.contains(soPackage.getCrossBorderFlag());
	}
	
	/**
	 * Looks up by code first, then reloads by id so the fetch flag controls which related data is
	 * filled in.
	 */
	@Override
	public OpSoPackageVO findSoPackageVOByPackageCode(String packageCode,boolean fetch) {
		OpSoPackage soPackage = findSoPackageByPackageCode(packageCode);
		if(EmptyUtil.isNotEmpty(soPackage)){
			return findSoPackageVOByPackageId(soPackage.getId(),fetch);
		}
		return null;
	}

	/**
	 * Each fetch flag set on the condition adds one more query. The sales order is loaded without
	 * cascade.
	 */
	@Override
	public OpSoPackageVO findSoPackageVOByPackageCode(OpSoPackageCond cond) {
		OpSoPackageVO opSoPackageVO = findSoPackageVOByPackageCode(cond.getPackageCode());
		if(NullUtil.isNull(opSoPackageVO)){
			return null;
		}
		if (cond.isFetchSalesOrder()) {
			opSoPackageVO.setOpSalesOrderVO(findSalesOrderVOById(opSoPackageVO.getSalesOrderId(), false));
		}
		if (cond.isFetchPackageSku()) {
			opSoPackageVO.setOpSoPackageSkuVOList(findSoPackageSkuVOByPackageId(opSoPackageVO.getId()));
		}
		if (cond.isFetchPackageDeliveryInfo()) {
			opSoPackageVO.setOpSoPackageDeliveryInfo(findSoPackageDeliveryInfoVOByPackageId(opSoPackageVO.getId()));
		}
		if (cond.isFetchPackageCard()) {
			opSoPackageVO.setOpSoPackageCardList(listSoPackageCardsByPackageId(opSoPackageVO.getId()));
		}
		return opSoPackageVO;
	}


	/**
	 * Loads the package with its related data by delivery code. It returns null when nothing
	 * matches and throws OP0004 when the code matches more than one delivery record.
	 */
	@Override
	@Deprecated
	public OpSoPackageVO findSoPackageVOByDeliveryCodeNew(String deliveryCode) {
		OpSoPackageDeliveryInfoExample deliveryExample = new OpSoPackageDeliveryInfoExample();
		deliveryExample.createCriteria().andDeliveryCodeEqualTo(deliveryCode);
		List<OpSoPackageDeliveryInfo> opSoPackageDeliveryInfoList = opSoPackageDeliveryInfoMapper
				.selectByExample(deliveryExample);
		if (CollectionUtils.isNotEmpty(opSoPackageDeliveryInfoList)) {
			if (opSoPackageDeliveryInfoList.size() > 1) {
				throw new OperationException("OP0004", "一个快递单号匹配多个包裹配送信息");
			} else {
				OpSoPackageVO soPackageVO = findSoPackageVOByPackageId(opSoPackageDeliveryInfoList.get(0).getPackageId(),
						true);
				return soPackageVO;
			}

		} else {
			return null;
		}

	}
	
    
    
    /**
     * Same lookup as findSoPackageVOByDeliveryCodeNew, except that no match throws OP0004 here
     * instead of returning null.
     */
    @Override
	@Deprecated
	public OpSoPackageVO findSoPackageVOByDeliveryCode(String deliveryCode) {
		OpSoPackageDeliveryInfoExample deliveryExample = new OpSoPackageDeliveryInfoExample();
		deliveryExample.createCriteria().andDeliveryCodeEqualTo(deliveryCode);
		List<OpSoPackageDeliveryInfo> opSoPackageDeliveryInfoList = opSoPackageDeliveryInfoMapper
				.selectByExample(deliveryExample);
		if (CollectionUtils.isNotEmpty(opSoPackageDeliveryInfoList)) {
			if (opSoPackageDeliveryInfoList.size() > 1) {
				throw new OperationException("OP0004", "一个快递单号匹配多个包裹配送信息");
			} else {
				OpSoPackageVO soPackageVO = findSoPackageVOByPackageId(opSoPackageDeliveryInfoList.get(0).getPackageId(),
						true);
				return soPackageVO;
			}

		} else {
			throw new OperationException("OP0004", "一个快递单号匹配不到任何包裹配送信息");
		}

	}
	
	/**
	 * Unlike the single-package lookups, this allows several packages per delivery code. It
	 * returns null, not an empty list, when nothing matches.
	 */
	private List<OpSoPackageVO> findSoPackageListByDeliveryCode(String deliveryCode) {
		OpSoPackageDeliveryInfoExample deliveryExample = new OpSoPackageDeliveryInfoExample();
		deliveryExample.createCriteria().andDeliveryCodeEqualTo(deliveryCode);
		List<OpSoPackageDeliveryInfo> opSoPackageDeliveryInfoList = opSoPackageDeliveryInfoMapper
				.selectByExample(deliveryExample);
		List<Long> packageIdList = new ArrayList<Long>();
		if (EmptyUtil.isNotEmpty(opSoPackageDeliveryInfoList)) {
			for (OpSoPackageDeliveryInfo deliveryInfo : opSoPackageDeliveryInfoList) {
				packageIdList.add(deliveryInfo.getPackageId());
			}
		}
		if (EmptyUtil.isNotEmpty(packageIdList)) {
			return findSoPackageVOByPackageIds(packageIdList,false);
		}
		return null;
		
	}
	
	/**
	 * Runs in one transaction so the cancellation and the invoice change commit together. The
	 * order is cancelled first, then only the first invoice record for the order is checked. If
	 * that invoice has not been opened, the order's needInvoice flag is cleared and the invoice
	 * info is updated. With no invoice record, only the cancellation happens.
	 */
	@Transactional
	@Override
	public Boolean cancleThirdPartyOrder(long soId, Boolean autoRelease) throws Exception {
		cancleSalesOrder(soId, autoRelease, false);
		List<OpSoInvoiceInfoVO> vos = financeInvoiceInfoService.findSoInvoiceInfoVOListBySoId(soId);
		if (EmptyUtil.isNotEmpty(vos)) {
			OpSoInvoiceInfoVO vo = vos.get(0);
			if (vo.getInvoiceStatus() != OpSoInvoiceInfoVO.STATUS_OPEN_SUCCESS) {
				// The order is read again after cancelSalesOrder so the invoice update starts from
				// the current row.
				OpSalesOrder old = findSalesOrderById(soId);
				old.setNeedInvoice(0);
				modifyInvoiceInfo(old, vo);
			}
		}
		return true;
	}
}
