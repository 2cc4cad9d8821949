/*
 * Serves dispatch bills that group sales-order packages for shipment: it reads bills with their
 * package reference rows, cards and SKUs, and creates, updates, cancels and ships them. Create and
 * update pass the submitted rows through rebuildOpDispatchBillVO, which sorts them into a per-call
 * waitOptMap of rows to add, cancel, restore or detach from other bills, and then apply that map
 * in a fixed order. The add, cancel and restore paths also insert or delete entries in a
 * package-unique table. Afterwards processAfterUpdated resets bill status, cancels warehouse
 * commands and moves package statuses.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.google.common.base.Joiner;
import com.jd.open.api.sdk.domain.etms.WaybillJosService.response.receive.PreSortResult;
import com.jd.open.api.sdk.domain.etms.WaybillJosService.response.receive.WaybillResultInfoDTO;
import com.ixdeto.pegasus.util.model.CommEntityOpRcd;
import com.ixdeto.common.Pagination;
import com.ixdeto.common.enums.YesOrNoEnum;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.common.utils.NumberUtil;
import com.ixdeto.common.utils.SQLUtils;
import com.ixdeto.kit.codetemplate.utils.CodeGenerator;
import com.ixdeto.kit.redis.lock.RedisDistributLock;
import com.ixdeto.pegasus.service.operation.cond.OpDispatchBillCond;
import com.ixdeto.pegasus.service.operation.cond.OpDispatchBillPackRefCond;
import com.ixdeto.pegasus.service.operation.cond.OpSoPackageSkuCond;
import com.ixdeto.pegasus.service.operation.dao.OpDispatchBillMapper;
import com.ixdeto.pegasus.service.operation.dao.OpDispatchBillPackRefMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageCardMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageInnerMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpDispatchBill;
import com.ixdeto.pegasus.service.operation.model.OpDispatchBillExample;
import com.ixdeto.pegasus.service.operation.model.OpDispatchBillPackRef;
import com.ixdeto.pegasus.service.operation.model.OpDispatchBillPackRefExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCard;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCardExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.service.OpDispatchBillService;
import com.ixdeto.pegasus.service.operation.service.OpMakeOrderService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageService;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillPackRefVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillVO;
import com.ixdeto.pegasus.service.operation.vo.OpPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.warehouse.cond.WhCommandCond;
import com.ixdeto.pegasus.service.warehouse.WMSConstants;
import com.ixdeto.pegasus.integration.express.PackageInfo;
import com.ixdeto.pegasus.service.warehouse.service.WhWarehouseGroupService;
import com.ixdeto.wms.sservice.WWhCommandService;
import com.ixdeto.wms.vo.WhCommandVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvRcdVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhReleaseOccupationVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean registered as opDispatchBillService. Apart from the injected collaborators and
 * constants it keeps no fields, so state passed between the steps of one call travels in a local
 * waitOptMap rather than on the instance.
 */
@Service(value="opDispatchBillService")
public class OpDispatchBillServiceImpl implements OpDispatchBillService {
	
	private static final Logger logger = LoggerFactory.getLogger(OpDispatchBillServiceImpl.class);
	
	@Autowired
	private OpDispatchBillMapper opDispatchBillMapper;
	
	@Autowired
	private OpDispatchBillPackRefMapper opDispatchBillPackRefMapper;
	
	@Autowired
	private OpSoPackageCardMapper opSoPackageCardMapper;
	
	@Autowired
	private OpSoPackageSkuMapper opSoPackageSkuMapper;
	
	@Autowired
	private OpSoPackageService opSoPackageService;
	
	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;
	
	@Autowired
	private OpMakeOrderService opMakeOrderService;
	
	/**
	 * Warehouse command service. Commands are found by a reference code equal to the dispatch bill
	 * code, and this class reads them to guard delivery edits and writes express type, planned
	 * delivery date and express numbers back onto them.
	 */
	@Autowired
	private WWhCommandService sWhCommandService;

    @Autowired
    private WhWarehouseGroupService sWhWarehouseGroupService;
    
    @Autowired
    private OpSoPackageInnerMapper opSoPackageInnerMapper;
    
    /**
     * Distributed lock taken only by update, keyed by bill code, so two updates of the same bill
     * cannot interleave their read, diff and write of reference rows.
     */
    @Autowired
    private RedisDistributLock redisDistributLock;
	
	/**
	 * Keys of the waitOptMap filled by buildWaitOptRefPackCode. WAIT_ADD_MAP holds the list of ref
	 * VOs to insert, WAIT_CANCEL_MAP a cond selecting this bill's rows to cancel, WAIT_UPDATE_MAP
	 * a cond selecting this bill's cancelled rows to restore, and ORIGIN_REF_PACK_MAP the codes
	 * already on the bill. WAIT_CANCEL_OTHER_MAP holds ref VOs whose dispatchBillCode names
	 * another bill.
	 */
	private static final String WAIT_ADD_MAP="WAIT_ADD_MAP";
	private static final String WAIT_CANCEL_MAP="WAIT_CANCEL_MAP";
	private static final String WAIT_CANCEL_OTHER_MAP="WAIT_CANCEL_OTHER_MAP";	//待取消其他发货单上到该发货单的包裹关联
	private static final String WAIT_UPDATE_MAP="WAIT_UPDATE_MAP";
	private static final String ORIGIN_REF_PACK_MAP="ORIGIN_REF_PACK_MAP";
	
    /**
     * 基于<code>OpDispatchBillCond</code> 分页VO
     *  
     * @param cond  查询条件vo
     * @return
     */
	@Override
	public Pagination<OpDispatchBillVO> pageOpDispatchBillVOByCond(OpDispatchBillCond cond) {
		// The page is built from the caller's current page and page size. The total is counted
		// first, so an empty result skips the list query and returns a page whose record count is
		// zero and whose result list is left unset.
		Pagination<OpDispatchBillVO> page = new Pagination<OpDispatchBillVO>(cond.getCurrpage(), cond.getPagenum());
	    int count = countWhDispatchBillByCond(cond);
	    page.setRecord(count);
	    if(NumberUtil.isNullOrZero(count)){
	    	return page;
	    }
	    List<OpDispatchBillVO> whDispatchBillVOs= opDispatchBillMapper.listOpDispatchBillVOByCond(cond);
	    // Reference rows for all listed bills come from one query and are then grouped back by
	    // bill code. The cond's inner-card flag, not its pack-card flag, decides whether cards are
	    // attached to each row.
	    if(CollectionUtils.isNotEmpty(whDispatchBillVOs) && cond.isFetchPackRef()){
	    	List<String> dispatchBillCodes = new ArrayList<String>();
	    	for(OpDispatchBillVO dispatchBillVO : whDispatchBillVOs){
	    		dispatchBillCodes.add(dispatchBillVO.getCode());
	    	}
	    	List<OpDispatchBillPackRefVO> dispatchBillPackRefVOs = listOpDispatchBillPackRefVOsByDBCode(dispatchBillCodes,
	    			cond.isFetchInnerPackCard(),cond.isFetchPackSku());
	    	buildOpDispatchBillAndPacks(whDispatchBillVOs,dispatchBillPackRefVOs);
	    }
	    page.setResultList(whDispatchBillVOs);
		return page;
	}
	
	/**
	 * Single-code form of the list overload below, which wraps the code in a one-element list.
	 */
	private List<OpDispatchBillPackRefVO> listOpDispatchBillPackRefVOsByDBCode(String dispatchBillCode,boolean fetchPackCard,boolean fetchPackSku){
		return listOpDispatchBillPackRefVOsByDBCode(Arrays.asList(dispatchBillCode), fetchPackCard, fetchPackSku);
	}
	
	/**
	 * Passes the codes and fetch flags to listOpDispatchBillPackRefVOsByCond, which issues one
	 * reference query plus at most one card query and one SKU query covering all rows.
	 */
	private List<OpDispatchBillPackRefVO> listOpDispatchBillPackRefVOsByDBCode(List<String> dispatchBillCodes,boolean fetchPackCard,boolean fetchPackSku){
		OpDispatchBillPackRefCond packRefcond = new OpDispatchBillPackRefCond();
		packRefcond.setDispatchBillCodes(dispatchBillCodes);
		packRefcond.setFetchPackCard(fetchPackCard);
		packRefcond.setFetchPackSku(fetchPackSku);
		return listOpDispatchBillPackRefVOsByCond(packRefcond);
	}
	/**
	 * 基于条件计算数量
	 * @param cond 查询条件
	 * @return
	 */
	private int countWhDispatchBillByCond(OpDispatchBillCond cond){
		return opDispatchBillMapper.countOpDispatchBillByCond(cond);
	}

	/**
	 *  基于id查询VO
	 * @param id not null
	 * @return
	 */
	public OpDispatchBillVO findOpDispatchBillVOById(Long id,boolean fetchPackRef,boolean fetchPackSku,boolean fetchPackCard,boolean fetchInnerPackCard){
		OpDispatchBillCond cond = new OpDispatchBillCond();
		cond.setFetchPackRef(fetchPackRef);
		cond.setFetchPackSku(fetchPackSku);
		cond.setFetchPackCard(fetchPackCard);
		cond.setFetchInnerPackCard(fetchInnerPackCard);
		return findOpDispatchBillVOById(id,cond);
	}

	/**
	 *  基于id查询VO
	 * @param id not null
	 * @return
	 */
	@Override
	public OpDispatchBillVO findOpDispatchBillVOById(Long id, OpDispatchBillCond cond){
		// The bill itself is always read. Reference rows and cards are added only when cond asks
		// for them, and a missing bill is returned as null.
		OpDispatchBillVO vo = opDispatchBillMapper.findVOById(id);
		if(EmptyUtil.isNotEmpty(vo) && cond.isFetchPackRef()){
		    List<OpDispatchBillPackRefVO> dispatchBillPackRefVOs = listOpDispatchBillPackRefVOsByDBCode(vo.getCode(),cond.isFetchInnerPackCard(),cond.isFetchPackSku());
            if(CollectionUtils.isNotEmpty(dispatchBillPackRefVOs)){
                vo.setOpDispatchBillPackRefVOs(dispatchBillPackRefVOs);
                // Warehouse group and commodity status are not read from the bill row but copied
                // from the first reference row. When checkRefPackInfoConsistency runs, it refuses
                // to merge packages whose channel, group or commodity status differ, so the first
                // row is taken to stand for all rows.
                vo.setWarehouseGroupId(dispatchBillPackRefVOs.get(0).getWarehouseGroupId());
                vo.setCommodityStatus(dispatchBillPackRefVOs.get(0).getCommodityStatus());
                // Cards are attached at bill level here, fetched for all referenced packages in
                // one query. This is in addition to any per-row cards loaded above.
                if(cond.isFetchPackCard()){
                    List<Long> packageIds = new ArrayList<Long>();
                    for(OpDispatchBillPackRefVO packRefVO : dispatchBillPackRefVOs){
                        packageIds.add(packRefVO.getPackageId());
                    }
                    List<OpSoPackageCard> packageCards = listOpSoPackageCardsByPackageIds(packageIds);
                    if(CollectionUtils.isNotEmpty(packageCards)){
                        vo.setOpSoPackageCards(packageCards);
                    }
                }
            }
        }
		return vo;
	}
	
    /**
     *     根据发货单CODE搜索发货单
     * @param dispatchBillCode    发货单code
     * @param fetchRow            是否查询行
     * @param fetchCard           是否查询包裹下的卡
     * @return
     */
    @Override
    public OpDispatchBillVO findOpDispatchBill(String dispatchBillCode, boolean fetchRow, boolean fetchCard){
        // A blank code returns null without touching the database. Otherwise the first bill
        // matching the code is used.
        if(EmptyUtil.isEmpty(dispatchBillCode)){
            return null;
        }
        OpDispatchBillCond cond = new OpDispatchBillCond();
        cond.setCode(dispatchBillCode);
        List<OpDispatchBillVO>  list = this.opDispatchBillMapper.listOpDispatchBillVOByCond(cond);
        if(EmptyUtil.isEmpty(list)) {
            return null;
        }
        OpDispatchBillVO dispatchBill = list.get(0);
        // Either flag loads the reference rows, without per-row cards or SKUs. Package codes are
        // always collected from those rows, and cards for all packages are loaded only when
        // fetchCard is set. With no rows, packageCodes stays unset.
        if(fetchRow || fetchCard) {
           List<OpDispatchBillPackRefVO> packRefList = this.listOpDispatchBillPackRefVOsByDBCode(dispatchBill.getCode(), false, false);
           dispatchBill.setOpDispatchBillPackRefVOs(packRefList);
           if(EmptyUtil.isNotEmpty(packRefList)){
               List<String> packageCodes = new ArrayList<String>();
               List<Long> packageIds = new ArrayList<Long>();
               for(OpDispatchBillPackRefVO ref : packRefList){
                   packageCodes.add(ref.getPackageCode());
                   packageIds.add(ref.getPackageId());
               }
               dispatchBill.setPackageCodes(packageCodes);
               if(fetchCard){
                   List<OpSoPackageCard> packageCards = this.listOpSoPackageCardsByPackageIds(packageIds);
                   dispatchBill.setOpSoPackageCards(packageCards);
               }
           }
        }
        return dispatchBill;
    }

    /**
     * 根据发货单CODE批量搜索发货单
     *
     * @param dispatchBillCodes    发货单codes
     * @param fetchPackageCode     是否获取 packageCode
     * @return
     */
    @Override
    public List<OpDispatchBillVO> findOpDispatchBillList(List<String> dispatchBillCodes, boolean fetchPackageCode) {
        // An empty input returns an immutable empty list, so callers must not add to the result.
        if(EmptyUtil.isEmpty(dispatchBillCodes)){
            return Collections.emptyList();
        }
        OpDispatchBillExample example = new OpDispatchBillExample();
        example.createCriteria().andCodeIn(dispatchBillCodes);
        List<OpDispatchBill> list = this.opDispatchBillMapper.selectByExample(example);
        // Rows are converted to VOs without reference data. Package codes are attached only when
        // asked for, through one grouped query over all requested codes, and a bill with no active
        // rows gets a null packageCodes.
        List<OpDispatchBillVO> rtList = BeanUtil.buildListFrom(list, OpDispatchBillVO.class);
        if(fetchPackageCode && EmptyUtil.isNotEmpty(rtList)){
            Map<String, List<String>> billPackageCodesMap = this.findDispatchBillPackageCodes(dispatchBillCodes);
            for(OpDispatchBillVO dispatchBill : rtList){
                List<String> packageCodes = billPackageCodesMap.get(dispatchBill.getCode());
                dispatchBill.setPackageCodes(packageCodes);
            }
        }
        return rtList;
    }

    // 获取发货单ref 包裹code
    private Map<String, List<String>> findDispatchBillPackageCodes(List<String> dispatchBillCodes){
        // Only active rows (cancel flag 0) are grouped. For example, rows (D1,P1), (D1,P2) and
        // (D2,P3) give D1 → [P1, P2] and D2 → [P3]; a bill with no active rows gets no key at all.
        Map<String, List<String>> map = new HashMap<String, List<String>>();
        if(EmptyUtil.isNotEmpty(dispatchBillCodes)){
            OpDispatchBillPackRefExample refExample = new OpDispatchBillPackRefExample();
            refExample.createCriteria().andCancelFlagEqualTo(0)
                    .andDispatchBillCodeIn(dispatchBillCodes);
            List<OpDispatchBillPackRef> refList = this.opDispatchBillPackRefMapper.selectByExample(refExample);
            if (EmptyUtil.isNotEmpty(refList)) {
                for(OpDispatchBillPackRef ref: refList) {
                    List<String> packageCodes = map.get(ref.getDispatchBillCode());
                    if(NullUtil.isNull(packageCodes)){
                        packageCodes = new ArrayList<String>();
                        map.put(ref.getDispatchBillCode(), packageCodes);
                    }
                    packageCodes.add(ref.getPackageCode());
                }
            }
        }
        return map;
    }

    /**
     * Unlike the public three-argument findOpDispatchBill, this overload fills packageCodes from
     * active reference rows only, through findOpDispatchBillList. It returns null when no bill has
     * the code.
     */
    private OpDispatchBillVO findOpDispatchBill(String dispatchBillCode, boolean fetchPackageCode){
        List<OpDispatchBillVO> list = this.findOpDispatchBillList(Collections.singletonList(dispatchBillCode), fetchPackageCode);
        if(EmptyUtil.isNotEmpty(list)){
            return list.get(0);
        }
        return null;
    }
	
	/**
     *  根据包裹code搜索发货单
     * @param packageCode
     * @return
     */
    @Override
    public OpDispatchBillVO getOpDispatchBillByPackageCode(String packageCode){
        // Looks up active reference rows for the package. None means the package is on no bill,
        // and null is returned.
        if(EmptyUtil.isEmpty(packageCode)) {
            return null;
        }
        OpDispatchBillPackRefExample refExample = new OpDispatchBillPackRefExample();
        refExample.createCriteria().andCancelFlagEqualTo(0)
            .andPackageCodeEqualTo(packageCode);
        List<OpDispatchBillPackRef> refList = this.opDispatchBillPackRefMapper.selectByExample(refExample);
        if(EmptyUtil.isEmpty(refList)) {
            return null;
        }
        // More than one active row for one package breaks the rule that a package sits on at most
        // one bill at a time. The lookup therefore fails with OP0004 instead of picking one.
        if(refList.size() > 1) {
            throw new OperationException("OP0004", "发货单数据异常");
        }
        String dispatchBillCode = refList.get(0).getDispatchBillCode();
        return this.findOpDispatchBill(dispatchBillCode, true);
    }
    
    /**
     * 根据子母件快递查询发货单
     * @param childrenExpressCode
     * @return
     */
    @Override
    public OpDispatchBillVO findOpDispatchBillByChildrenExpressCode(String childrenExpressCode) {
    	// The given code is passed to the LIKE match unchanged, so any wildcards must come from
    	// the caller; buildWhDispatchBillExampleByCond, by contrast, wraps ext5 in percent signs.
    	// Only the first matching bill is converted and returned.
    	OpDispatchBillExample example = new OpDispatchBillExample();
    	example.createCriteria().andExt5Like(childrenExpressCode);
    	List<OpDispatchBill> list= this.opDispatchBillMapper.selectByExample(example);
    	if(EmptyUtil.isNotEmpty(list)){
            return (OpDispatchBillVO)BeanUtil.buildFrom(list.get(0), OpDispatchBillVO.class);
    	}
    	return null;
    }
    
    
    /**
     *     根据条件查询发货单关联
     * @param cond    查询条件
     * @return
     */
    @Override
    public List<OpDispatchBillPackRef> listOpDispatchBillByCond(OpDispatchBillPackRefCond cond){
        // The example builder restricts the query to active rows whenever cond leaves cancelFlag
        // empty. Cancelled rows therefore appear only if the caller sets a flag explicitly.
        OpDispatchBillPackRefExample example = buildWhDispatchBillPackRefExampleByCond(cond);
        return opDispatchBillPackRefMapper.selectByExample(example);
    }
    
    /**
     * Fills the entity list opDispatchBillPackRefs, not the VO list used by the page and detail
     * queries. The rows come from the example builder with its default active-only filter.
     */
    private void fetchWhDispatchPackRefs(OpDispatchBillVO vo,boolean fetchPackRefs){
        if(fetchPackRefs){
            OpDispatchBillPackRefCond cond = new OpDispatchBillPackRefCond();
            cond.setDispatchBillCode(vo.getCode());
            List<OpDispatchBillPackRef> whDispatchPackRefs = this.listOpDispatchBillByCond(cond);
            vo.setOpDispatchBillPackRefs(whDispatchPackRefs);
        }
    }
    /**
     * 基于id修改发货单状态
     * @param id	not null
     * @param newStatus		not null
     * @param oldStatus		not null
     * @return
     */
    @Override
	public boolean updateOpDispatchBillStatusById(Long id, Integer newStatus, Integer oldStatus) {
		// Both the new status and the expected old status go to the mapper, which decides how they
		// constrain the update. Its boolean is returned as is.
		return opDispatchBillMapper.updateOpDispatchBillStatusById(id, newStatus, oldStatus);
	}
    /**
     *     根据条件查询唯一发货单
     * @param cond    查询条件
     * @return
     */
    @Override
    public OpDispatchBillVO findOpDispatchBillVOByCond(OpDispatchBillCond cond) {
    	// Only the first listed bill is returned. When requested, its reference rows are loaded as
    	// entities through fetchWhDispatchPackRefs.
    	List<OpDispatchBillVO> whDispatchBillVOs= opDispatchBillMapper.listOpDispatchBillVOByCond(cond);
    	if(CollectionUtils.isNotEmpty(whDispatchBillVOs)){
    		OpDispatchBillVO vo=whDispatchBillVOs.get(0);
    		//获取明细
    	    if(cond.isFetchPackRef()){
    	    	this.fetchWhDispatchPackRefs(vo, cond.isFetchPackRef());
    	    }
    		return vo;
    	}
    	return null;
    }
    /**
     * 根据条件查列表
     * @param cond    查询条件
     * @return
     */
    @Override
    public List<OpDispatchBillVO> listOpDispatchBillVOByCond(OpDispatchBillCond cond) {
    	// Rows are loaded with a separate query for each bill, so a list of n bills issues n extra
    	// queries when fetchPackRef is set.
    	List<OpDispatchBillVO> whDispatchBillVOs= opDispatchBillMapper.listOpDispatchBillVOByCond(cond);
    	if(CollectionUtils.isNotEmpty(whDispatchBillVOs) && cond.isFetchPackRef()){
    		for(OpDispatchBillVO vo : whDispatchBillVOs){
    			this.fetchWhDispatchPackRefs(vo, cond.isFetchPackRef());
    		}
    	}
    	return whDispatchBillVOs;
    }

    /**
     * 根据OpDispatchBillCond构建example查询条件
     * @param cond
     * @return
     */
    private OpDispatchBillExample buildWhDispatchBillExampleByCond(OpDispatchBillCond cond){
        // Each filter is added only when its cond field is non-empty, so an empty cond selects
        // every bill. A single id or express number takes precedence over the corresponding list.
        OpDispatchBillExample example = new OpDispatchBillExample();
        OpDispatchBillExample.Criteria criteria = example.createCriteria();

        if(EmptyUtil.isNotEmpty(cond.getId())){
            criteria.andIdEqualTo(cond.getId());
        }else if(CollectionUtils.isNotEmpty(cond.getIds())){
            criteria.andIdIn(cond.getIds());
        }

        if(EmptyUtil.isNotEmpty(cond.getCode())){
            criteria.andCodeEqualTo(cond.getCode());
        }
        if(EmptyUtil.isNotEmpty(cond.getChannelCode())){
            criteria.andChannelCodeEqualTo(cond.getChannelCode());
        }
        if(EmptyUtil.isNotEmpty(cond.getInOutType())){
            criteria.andInOutTypeEqualTo(cond.getInOutType());
        }
        if(EmptyUtil.isNotEmpty(cond.getDeliveryType())){
            criteria.andDeliveryTypeEqualTo(cond.getDeliveryType());
        }
        if(EmptyUtil.isNotEmpty(cond.getExpressType())){
            criteria.andExpressTypeEqualTo(cond.getExpressType());
        }
        if(EmptyUtil.isNotEmpty(cond.getExpressNo())){
            criteria.andExpressNoEqualTo(cond.getExpressNo());
        }else if(CollectionUtils.isNotEmpty(cond.getExpressNos())){
            criteria.andExpressNoIn(cond.getExpressNos());
        }
        if(EmptyUtil.isNotEmpty(cond.getPhysicalWarehouseCode())){
            criteria.andPhysicalWarehouseCodeEqualTo(cond.getPhysicalWarehouseCode());
        }
        if(EmptyUtil.isNotEmpty(cond.getStatus())){
            criteria.andStatusEqualTo(cond.getStatus());
        }
        if(EmptyUtil.isNotEmpty(cond.getPlanedDeliveryDateStart())){
            // Date bounds arrive as strings and are parsed with the yyyy-MM-dd pattern. Every
            // range below follows the same inclusive start-and-end form.
            criteria.andPlanedDeliveryDateGreaterThanOrEqualTo(DateUtil.parse(cond.getPlanedDeliveryDateStart(), "yyyy-MM-dd"));
        }
        if(EmptyUtil.isNotEmpty(cond.getPlanedDeliveryDateEnd())){
        	criteria.andPlanedDeliveryDateLessThanOrEqualTo(DateUtil.parse(cond.getPlanedDeliveryDateEnd(), "yyyy-MM-dd"));
        }
        if(EmptyUtil.isNotEmpty(cond.getExpectReceiveDateStart())){
        	criteria.andExpectReceiveDateGreaterThanOrEqualTo(DateUtil.parse(cond.getExpectReceiveDateStart(), "yyyy-MM-dd"));
        }
        if(EmptyUtil.isNotEmpty(cond.getExpectReceiveDateEnd())){
        	criteria.andExpectReceiveDateLessThanOrEqualTo(DateUtil.parse(cond.getExpectReceiveDateEnd(), "yyyy-MM-dd"));
        }
        if(EmptyUtil.isNotEmpty(cond.getDeliveryTimeStart())){
        	criteria.andDeliveryTimeGreaterThanOrEqualTo(DateUtil.parse(cond.getDeliveryTimeStart(), "yyyy-MM-dd"));
        }
        if(EmptyUtil.isNotEmpty(cond.getDeliveryTimeEnd())){
        	criteria.andDeliveryTimeLessThanOrEqualTo(DateUtil.parse(cond.getDeliveryTimeEnd(), "yyyy-MM-dd"));
        }
        if(EmptyUtil.isNotEmpty(cond.getReceiveTimeStart())){
        	criteria.andReceiveTimeGreaterThanOrEqualTo(DateUtil.parse(cond.getReceiveTimeStart(), "yyyy-MM-dd"));
        }
        if(EmptyUtil.isNotEmpty(cond.getReceiveTimeEnd())){
        	criteria.andReceiveTimeLessThanOrEqualTo(DateUtil.parse(cond.getReceiveTimeEnd(), "yyyy-MM-dd"));
        }
        if(EmptyUtil.isNotEmpty(cond.getCreateTimeStart())){
        	criteria.andCreateTimeGreaterThanOrEqualTo(DateUtil.parse(cond.getCreateTimeStart(), "yyyy-MM-dd"));
        }
        if(EmptyUtil.isNotEmpty(cond.getCreateTimeEnd())){
        	criteria.andCreateTimeLessThanOrEqualTo(DateUtil.parse(cond.getCreateTimeEnd(), "yyyy-MM-dd"));
        }
        if(EmptyUtil.isNotEmpty(cond.getMakeOrderTimeStart())){
        	criteria.andMakeOrderTimeGreaterThanOrEqualTo(DateUtil.parse(cond.getMakeOrderTimeStart(), "yyyy-MM-dd"));
        }
        if(EmptyUtil.isNotEmpty(cond.getMakeOrderTimeEnd())){
        	criteria.andMakeOrderTimeLessThanOrEqualTo(DateUtil.parse(cond.getMakeOrderTimeEnd(), "yyyy-MM-dd"));
        }
        if(EmptyUtil.isNotEmpty(cond.getCreateUserId())){
        	criteria.andCreateUserIdEqualTo(cond.getCreateUserId());
        }
        if(EmptyUtil.isNotEmpty(cond.getMakeOrderUser())){
        	criteria.andMakeOrderUserIdEqualTo(cond.getMakeOrderUser());
        }
        if(EmptyUtil.isNotEmpty(cond.getOrderOrigin())){
        	criteria.andOrderOriginEqualTo(cond.getOrderOrigin());
        }
        if(EmptyUtil.isNotEmpty(cond.getMemberCode())){
        	criteria.andMemberCodeEqualTo(cond.getMemberCode());
        }
        if(EmptyUtil.isNotEmpty(cond.getExt5())){
        	// ext5 is matched as a substring by surrounding it with percent signs on both sides.
        	criteria.andExt5Like("%"+cond.getExt5()+"%");
        }
        if(EmptyUtil.isNotEmpty(cond.getReceiver())){
        	criteria.andReceiverLike(SQLUtils.allLike(cond.getReceiver()));
        }
        return example;
    }

    /**
     * OpDispatchBillPackRefCond构建example查询条件
     * @param cond
     * @return
     */
    private OpDispatchBillPackRefExample buildWhDispatchBillPackRefExampleByCond(OpDispatchBillPackRefCond cond){
        // As with bills, a single id, bill code, package code or sales-order code takes precedence
        // over the matching list.
        OpDispatchBillPackRefExample example = new OpDispatchBillPackRefExample();
        OpDispatchBillPackRefExample.Criteria criteria = example.createCriteria();
        
        if(EmptyUtil.isNotEmpty(cond.getId())){
            criteria.andIdEqualTo(cond.getId());
        }else if(CollectionUtils.isNotEmpty(cond.getIds())) {
            criteria.andIdIn(cond.getIds());
        }
        
        if(EmptyUtil.isNotEmpty(cond.getDispatchBillCode())){
            criteria.andDispatchBillCodeEqualTo(cond.getDispatchBillCode());
        }else if(CollectionUtils.isNotEmpty(cond.getDispatchBillCodes())){
            criteria.andDispatchBillCodeIn(cond.getDispatchBillCodes());
        }
        
        if(EmptyUtil.isNotEmpty(cond.getPackageCode())){
            criteria.andPackageCodeEqualTo(cond.getPackageCode());
        }else if(CollectionUtils.isNotEmpty(cond.getPackageCodes())){
            criteria.andPackageCodeIn(cond.getPackageCodes());
        }
        
        if(EmptyUtil.isNotEmpty(cond.getSalesOrderCode())){
            criteria.andSalesOrderCodeEqualTo(cond.getSalesOrderCode());
        }else if(CollectionUtils.isNotEmpty(cond.getSalesOrderCodes())){
            criteria.andSalesOrderCodeIn(cond.getSalesOrderCodes());
        }
        
        // When cond gives no cancel flag, the query is limited to active rows. Every update,
        // delete and select built here inherits that default, which is why callers that must reach
        // cancelled rows set the flag themselves.
        if(EmptyUtil.isNotEmpty(cond.getCancelFlag())){
            criteria.andCancelFlagEqualTo(cond.getCancelFlag());
        }else{
            criteria.andCancelFlagEqualTo(OpDispatchBillPackRefVO.CANCEL_FLAG_NO);
        }
        return example;
    }

    /**
     * 根据条件查询发货单
     * @param cond    查询条件
     * @return
     */
    @Override
    public List<OpDispatchBill> listOpDispatchBillByCond(OpDispatchBillCond cond){
        // Returns plain entities with no reference rows. An empty cond returns every bill.
        OpDispatchBillExample example = buildWhDispatchBillExampleByCond(cond);
        return this.opDispatchBillMapper.selectByExample(example);
    }
    
    
    /**
     * 根据快递单号查找发货单信息
     * @param
     * @return
     */
    @Override
    public OpDispatchBill findOpDispatchBillByExpressNo(String expressNo){
    	// Several bills may share an express number, and only the first one returned by the query
    	// is kept. Null means none matched.
    	OpDispatchBillCond cond=new OpDispatchBillCond();
    	cond.setExpressNo(expressNo);
    	List<OpDispatchBill> dispatchBills=this.listOpDispatchBillByCond(cond);
    	if(CollectionUtils.isNotEmpty(dispatchBills)){
    		return dispatchBills.get(0);
    	}else{
    		return null;
    	}
    }
    
    /**
     * 根据快递单号批量查询
     */
    @Override
    public List<OpDispatchBill> listOpDispatchBillByExpressNos(List<String> expressNos){
    	// An empty input returns an immutable empty list without querying.
    	if(CollectionUtils.isEmpty(expressNos)) {
            return Collections.emptyList();
        }
    	OpDispatchBillCond cond=new OpDispatchBillCond();
    	cond.setExpressNos(expressNos);
    	return this.listOpDispatchBillByCond(cond);
    }

    
    /**
	 * 生成一个新的发货单;
	 * 			1)可能会覆盖包裹上的快递单号和快递类型
	 * 			2)所有节点的送货时间和指定快递标识传递给包裹
	 * @param vo	not null
	 * @return
	 */
	@Override
	@Transactional
	public boolean create(OpDispatchBillVO vo) throws OperationException {
        // create reads only the WAIT_CANCEL_OTHER_MAP entry from this map. The rows it inserts
        // come from vo itself, whose reference list rebuildOpDispatchBillVO has already narrowed
        // and filled in.
        Map<String, Object> waitOptMap = new HashMap<String, Object>();   // 保存待处理的列表
        // The rebuild also runs the consistency check, so an OP0002 or SM1005 exception stops
        // creation before any row is written.
        rebuildOpDispatchBillVO(vo,OpDispatchBillVO.OPT_FLAG_ADD,waitOptMap);
		OpDispatchBill whDispatchBill=(OpDispatchBill)BeanUtil.buildFrom(vo, OpDispatchBill.class);
		whDispatchBill.setCreateTime(DateUtil.getNow());
        // A bill submitted without a status starts as waiting for delivery.
        if(whDispatchBill.getStatus() == null){
            whDispatchBill.setStatus(OpDispatchBillVO.STATUS_WAIT_DELIVERY);
        }
		// The row is inserted before its code exists because the code generator needs the
		// generated id. The code is then written back with a selective update.
		int result=opDispatchBillMapper.insert(whDispatchBill);
		vo.setId(whDispatchBill.getId());
		if(result>0) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("createTime", whDispatchBill.getCreateTime());
			params.put("orderOrigin", whDispatchBill.getOrderOrigin());
			params.put("id", whDispatchBill.getId());
			// The DO_CODE template receives createTime, orderOrigin and id, all read from the row
			// just inserted.
			String code=CodeGenerator.getInstance().generate("DO_CODE",params);
			whDispatchBill.setCode(code);
			this.opDispatchBillMapper.updateByPrimaryKeySelective(whDispatchBill);
			vo.setCode(code);
			vo.setId(whDispatchBill.getId());
			//关联的发货单从原发货单去除
			List<OpDispatchBillPackRefVO> waitCancelOtherList = (List<OpDispatchBillPackRefVO>)waitOptMap.get(WAIT_CANCEL_OTHER_MAP);
			//取消关联
            if(CollectionUtils.isNotEmpty(waitCancelOtherList)){
                // Packages are detached from their former bills before the new rows are inserted.
                // Each cancellation that changes a row frees the package's unique entry; without
                // that, the unique insert in insertOpDispathPackRef would fail for any package
                // still held by another bill.
                for(OpDispatchBillPackRefVO packRefVO : waitCancelOtherList){
                    this.cancelOpDispatchBillPackRefByCond(packRefVO.getDispatchBillCode(), packRefVO.getPackageCode());
                }
                //处理原发货单
                OpDispatchBillVO otherOpDispatchBillVO = null;
                // Each former bill is reprocessed after losing the package. A bill left empty is
                // cancelled; otherwise it returns to waiting for delivery and its command is
                // cancelled. A bill losing several packages is processed once per package.
                for(OpDispatchBillPackRefVO packRefVO : waitCancelOtherList){
                    otherOpDispatchBillVO = new OpDispatchBillVO();
                    otherOpDispatchBillVO.setCode(packRefVO.getDispatchBillCode());
                    this.processAfterUpdated(otherOpDispatchBillVO, null);
                }
            }
			
			//批量插入相关
            this.insertOpDispathPackRef(vo);
            //如果不是已发货，则需要回写订单包裹的状态
            if(!OpDispatchBillVO.STATUS_DELIVERED.equals(vo.getStatus())){
            	OpDispatchBillVO dispatchBillVO = this.findOpDispatchBill(vo.getCode(), true, false);
            	this.updateBillRefPackStatusWaitingSendToMake(dispatchBillVO.getOpDispatchBillPackRefVOs());
            }
            // Once the user has confirmed an SM1005 warning, the new bill's delivery details are
            // pushed onto every package it now holds.
            if(vo.isSecondConfirmed()){
                this.modifyDispatchBillRefPackDeliveryInfo(vo, null, null);
            }
		}
		return result>0;
	}

    /**
     * 生成一个或多个新的发货单;
     * 1)可能会覆盖包裹上的快递单号和快递类型
     * 2)所有节点的送货时间和指定快递标识传递给包裹
     * @param vos	not null
     * @return
     */
    @Override
    @Transactional
    public boolean batchCreateOpDispatchBillAndFetch(List<OpDispatchBillVO> vos) throws OperationException {
        // Each bill goes through createOrUpdate in turn. The returned value reflects only the last
        // bill, and an empty list returns false.
        boolean result = false;
        for(OpDispatchBillVO vo :vos){
            result = this.createOrUpdate(vo);
        }
        return result;
    }
    
    /**
     * Bills already cancelled or delivered cannot be edited. The check reads the stored row by id,
     * so it applies only to updates.
     */
    private void checkBeforeCreateOrUpdate(OpDispatchBillVO vo){
    	if(EmptyUtil.isNotEmpty(vo.getId())){
    		OpDispatchBill opDispatchBill =this.opDispatchBillMapper.selectByPrimaryKey(vo.getId());
    		if(OpDispatchBillVO.STATUS_CANCEL.equals(opDispatchBill.getStatus())
    				||OpDispatchBillVO.STATUS_DELIVERED.equals(opDispatchBill.getStatus())){
    			throw new OperationException("9999", "发货单状态为:"+OpDispatchBillVO.STATUS_MAP.get(opDispatchBill.getStatus())+",不能操作!");
    		}
    	}
    	// The vo must carry a reference list. Any listed package whose status shows it was
    	// cancelled unsent, is already out, awaits receipt or was received is collected, and any
    	// such package rejects the whole request.
    	List<String> waitOptPackCodes=new ArrayList<>();
    	for(OpDispatchBillPackRefVO packRefVO:vo.getOpDispatchBillPackRefVOs()){
    		waitOptPackCodes.add(packRefVO.getPackageCode());
    	}
    	List<OpSoPackageVO> opSoPackageVOs=opSalesOrderInnerService.findSoPackageVOByCodes(waitOptPackCodes, false);
    	String warnMsg="";
    	for(OpSoPackageVO packageVO:opSoPackageVOs){
    		if(OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL.equals(packageVO.getPackageStatus())
    				||OpSoPackage.PACKAGE_STATUS_ALREADY_OUT.equals(packageVO.getPackageStatus())
    				||OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE.equals(packageVO.getPackageStatus())
    				||OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE.equals(packageVO.getPackageStatus())){
    			// Offending codes are bracketed and separated by an HTML break tag, the same
    			// separator used by every warning in this class.
    			warnMsg+="["+packageVO.getCode()+"]"+"</br>";
    		}
    	}
    	if(EmptyUtil.isNotEmpty(warnMsg)){
			throw new OperationException("9999", "以下包裹状态发生变化，请刷新页面重新处理:"+"</br>"+warnMsg);
    	}
    }

    /**
     * 生成或更新一个新的发货单;
     * 1)可能会覆盖包裹上的快递单号和快递类型
     * 2)所有节点的送货时间和指定快递标识传递给包裹
     * @param vo	not null
     * @return
     */
    @Override
    @Transactional
    public boolean createOrUpdate(OpDispatchBillVO vo) throws OperationException {
    	// The presence of an id alone chooses between update and create.
    	boolean result = false;
    	this.checkBeforeCreateOrUpdate(vo);
        if(EmptyUtil.isNotEmpty(vo.getId())){
            result = this.update(vo);
        }else{
            result = this.create(vo);
        }
        return result;
    }

    /**
     * 检查配送信息是否一致
     * @param dispatchBillPackRefVOs
     */
    private void checkRefPackInfoConsistencyByList(OpDispatchBillVO vo,List<OpDispatchBillPackRefVO> dispatchBillPackRefVOs){
        // Collects the package codes from the rows and hands them to checkRefPackInfoConsistency.
        List<String> packCodes = new ArrayList<String>();
        for(OpDispatchBillPackRefVO billPackRefVO : dispatchBillPackRefVOs){
            packCodes.add(billPackRefVO.getPackageCode());
        }
        this.checkRefPackInfoConsistency(vo,packCodes);
    }
    
    private void checkRefPackInfoConsistency(OpDispatchBillVO vo,List<String> waitRefPacks){
        // The check is skipped when there is nothing to check, when vo turns it off, or when the
        // user has already confirmed the SM1005 warning.
        if(CollectionUtils.isEmpty(waitRefPacks)) {
            return;
        }
        if(!vo.isNeedCheckFlag()){
            return;
        }
        if(vo.isSecondConfirmed()){
            return;
        }
        // Each package is turned into a one-package bill through
        // buildDispatchBillVOFromOpSoPackageVO. Packages and the reference bill are therefore
        // compared through the same key builder.
        List<OpSoPackageVO> opSoPackageVOs = opSalesOrderInnerService.findSoPackageVOByCodes(waitRefPacks, false, true);
        List<OpDispatchBillVO> opDispatchBillVOs = new ArrayList<OpDispatchBillVO>();
        for(OpSoPackageVO opSoPackageVO : opSoPackageVOs){
            opDispatchBillVOs.add(this.buildDispatchBillVOFromOpSoPackageVO(opSoPackageVO));
        }
        StringBuilder primaryKeyBuf = new StringBuilder();
        StringBuilder noPrimaryKeyMsgBuf = new StringBuilder();
        String primaryNeedKey = "";
        OpDispatchBillVO oldDispatchBillVO = null;
        // For an update, the reference is the stored bill, loaded with its rows so that warehouse
        // group and commodity status are filled from the first row. For a create, the reference is
        // the submitted vo.
        if(EmptyUtil.isNotEmpty(vo.getId())){
            OpDispatchBillCond cond = new OpDispatchBillCond();
            cond.setFetchPackRef(true);
            oldDispatchBillVO = this.findOpDispatchBillVOById(vo.getId(), cond);
            this.buildDispatchGroupKey(oldDispatchBillVO, primaryKeyBuf,noPrimaryKeyMsgBuf);
            primaryNeedKey = oldDispatchBillVO.getChannelCode()+oldDispatchBillVO.getWarehouseGroupId()+oldDispatchBillVO.getCommodityStatus();
        }else{
            this.buildDispatchGroupKey(vo, primaryKeyBuf,noPrimaryKeyMsgBuf);
            // The strict key is channel code, warehouse group id and commodity status joined
            // without separators. For example, channel C1, group 5 and status 1 give C151, while
            // the same package in group 6 gives C161 and counts as a mismatch.
            primaryNeedKey = vo.getChannelCode()+vo.getWarehouseGroupId()+vo.getCommodityStatus();
        }
        String primaryKey = primaryKeyBuf.toString();
        String noPrimaryKeyMsg = noPrimaryKeyMsgBuf.toString();

        StringBuilder warnMsg = new StringBuilder();
        StringBuilder needWarnMsg = new StringBuilder();
        String packNeedInfoKey = "";
        // Two levels are checked for each package. A difference in the full group key only adds a
        // warning line, while a difference in the strict key adds to needWarnMsg.
        for(OpDispatchBillVO dispatchBillVO : opDispatchBillVOs){
            primaryKeyBuf = new StringBuilder();
            noPrimaryKeyMsgBuf = new StringBuilder();;
            this.buildDispatchGroupKey(dispatchBillVO, primaryKeyBuf,noPrimaryKeyMsgBuf);
            String packInfoKey = primaryKeyBuf.toString();
            if(!primaryKey.equals(packInfoKey)){
                warnMsg.append(noPrimaryKeyMsgBuf);
            }
            packNeedInfoKey = dispatchBillVO.getChannelCode()+dispatchBillVO.getWarehouseGroupId()+dispatchBillVO.getCommodityStatus();
            if(!primaryNeedKey.equals(packNeedInfoKey)){
                needWarnMsg.append(packNeedInfoKey+"</br>");
            }
        }
        
        // Any strict-key mismatch is fatal: OP0002 rejects the merge outright and cannot be
        // overridden.
        if(EmptyUtil.isNotEmpty(needWarnMsg)){
            needWarnMsg.insert(0, primaryNeedKey+"</br>");
            throw new OperationException("OP0002", "以下信息不一致，不能合单！:"+"</br>"+warnMsg.toString());
        }
        
        // Other differences raise SM1005, which asks the user to confirm that all packages will
        // take the bill's delivery details. Resubmitting with secondConfirmed set skips this check
        // through the early return above.
        if(EmptyUtil.isNotEmpty(warnMsg) && !vo.isSecondConfirmed()){
            warnMsg.insert(0, noPrimaryKeyMsg);
            throw new OperationException("SM1005", "以下信息不一致，继续合并，则所有包裹发货信息将更新为和发货单一致，是否继续？:"+"</br>"+warnMsg.toString());
        }
    }

    /**
     * Builds both a comparison key and a readable message for one bill. Channel, warehouse group
     * and commodity status are always appended, with null appearing as the text null. The other
     * fields are appended only when present, so a package lacking a field that the reference has
     * produces a different key.
     */
    public void buildDispatchGroupKey(OpDispatchBillVO dispatchBillVO, StringBuilder buff, StringBuilder buffMsg){
        buff.append(dispatchBillVO.getChannelCode());
        buffMsg.append(String.format("%s:[%s]","渠道",dispatchBillVO.getChannelCode()));

        buff.append(dispatchBillVO.getWarehouseGroupId());
        buffMsg.append(String.format("%s:[%s]","逻辑仓分组",dispatchBillVO.getWarehouseGroupId()));

        buff.append(dispatchBillVO.getCommodityStatus());
        buffMsg.append(String.format("%s:[%s]","商品状态",dispatchBillVO.getCommodityStatus()));

        if(NullUtil.isNotNull(dispatchBillVO.getPlanedDeliveryDate())){
            // Dates are formatted to yyyy-MM-dd before they are appended, so a time of day never
            // causes a mismatch.
            String planedDeliveryDate = DateUtil.format(dispatchBillVO.getPlanedDeliveryDate(), "yyyy-MM-dd");
            buff.append(planedDeliveryDate);
            buffMsg.append(String.format("%s:[%s]","预发日期",planedDeliveryDate));
        }

        if(NullUtil.isNotNull(dispatchBillVO.getExpectReceiveDate())) {
            String expectReceiveDate = DateUtil.format(dispatchBillVO.getExpectReceiveDate(), "yyyy-MM-dd");
            buff.append(expectReceiveDate);
            buffMsg.append(String.format("%s:[%s]","期收日期",expectReceiveDate));
        }

        if (EmptyUtil.isNotEmpty(dispatchBillVO.getLimitDeliveryTimeDesc())){
            buff.append(dispatchBillVO.getLimitDeliveryTimeDesc());
            buffMsg.append(String.format("%s:[%s]","限时达",dispatchBillVO.getLimitDeliveryTimeDesc()));
        }

        if(NullUtil.isNotNull(dispatchBillVO.getExpressType())) {
            buff.append(dispatchBillVO.getExpressType());
            buffMsg.append(String.format("%s:[%s]","配送方式",dispatchBillVO.getExpressType()));
        }

        if(EmptyUtil.isNotEmpty(dispatchBillVO.getMemberCode())){
            buff.append(dispatchBillVO.getMemberCode());
            buffMsg.append(String.format("%s:[%s]","会员",dispatchBillVO.getMemberCode()));
        }

        if (NullUtil.isNotNull(dispatchBillVO.getDistrictId())){
            buff.append(dispatchBillVO.getDistrictId());
            buffMsg.append(String.format("%s:[%s]","收货区县",dispatchBillVO.getDistrictId()));
        }

        if (EmptyUtil.isNotEmpty(dispatchBillVO.getAddress())) {
            buff.append(dispatchBillVO.getAddress());
            buffMsg.append(String.format("%s:[%s]","收货地址",dispatchBillVO.getAddress()));
        }
        
        if (EmptyUtil.isNotEmpty(dispatchBillVO.getReceiver())) {
        	buff.append(dispatchBillVO.getReceiver());
        	buffMsg.append(String.format("%s:[%s]","收货人",dispatchBillVO.getReceiver()));
        }
        
        if (EmptyUtil.isNotEmpty(dispatchBillVO.getReceiverPhone())) {
        	buff.append(dispatchBillVO.getReceiverPhone());
        	buffMsg.append(String.format("%s:[%s]","联系方式",dispatchBillVO.getReceiverPhone()));
        }
        buffMsg.append("</br>");
    }
    
    /**
     * 创建，更新重复校验发货单
     * @param vo
     * @param optFlag 1-add 2-update
     */
    private void rebuildOpDispatchBillVO(OpDispatchBillVO vo,Integer optFlag,Map<String, Object> waitOptMap){
    	// Nothing happens when vo carries no reference rows. In particular, an update with an
    	// empty list leaves the bill's existing rows untouched.
    	if(CollectionUtils.isNotEmpty(vo.getOpDispatchBillPackRefVOs())){
    		List<OpDispatchBillPackRefVO> waitCancelBillPackRefVOs = new ArrayList<>();
            List<OpDispatchBillPackRefVO> needRefBillPacks = new ArrayList<>();
            List<String> needRefPackCodes = new ArrayList<>();
            // On add, every submitted row is kept. A row that already names a bill is also queued,
            // so that its old link can be cancelled.
            if(optFlag.intValue()==1){
                //创建 直接新增包裹至发货单即可
            	for(OpDispatchBillPackRefVO packRefVO:vo.getOpDispatchBillPackRefVOs()){
            		needRefBillPacks.add(packRefVO);
            		needRefPackCodes.add(packRefVO.getPackageCode());
            		if(EmptyUtil.isNotEmpty(packRefVO.getDispatchBillCode())){
            			waitCancelBillPackRefVOs.add(packRefVO);
            		}
            	}
            } else if(optFlag.intValue()==2){
                // On update, rows with no bill code or with this bill's code are kept as they are.
                // Rows naming another bill are kept and also queued for detaching from that bill.
                for(OpDispatchBillPackRefVO packRefVO : vo.getOpDispatchBillPackRefVOs()){
                    if(EmptyUtil.isEmpty(packRefVO.getDispatchBillCode())||packRefVO.getDispatchBillCode().equals(vo.getCode())){
                        // 包裹原始关联发货单为空 直接新增  包裹原始关联发货单和待关联发货单 一致 则直接加入关联
                        needRefBillPacks.add(packRefVO);
                        needRefPackCodes.add(packRefVO.getPackageCode());
                    }else{
                        if(!packRefVO.getDispatchBillCode().equals(vo.getCode())){
                            //包裹原始关联发货单和待关联发货单 不一致 则，直接取消关联，将包裹原始关联发货单关联到待关联发货单
                            waitCancelBillPackRefVOs.add(packRefVO);
                            needRefBillPacks.add(packRefVO);
                            needRefPackCodes.add(packRefVO.getPackageCode());
                        }
                    }
                }
            }
            
            // The kept packages are loaded once and indexed by code, and all their SKUs are
            // gathered so that bill-level flags can be derived below.
            List<OpSoPackageVO> opSoPackageVOs = this.opSalesOrderInnerService.findSoPackageVOByCodes(needRefPackCodes,true,false);
            Map<String, OpSoPackageVO> packageVOMap = new HashMap<String, OpSoPackageVO>();
            List<OpSoPackageSkuVO> packageSkuVOs = new ArrayList<OpSoPackageSkuVO>();
            for(OpSoPackageVO packageVO : opSoPackageVOs){
                packageVOMap.put(packageVO.getCode(), packageVO);
                packageSkuVOs.addAll(packageVO.getOpSoPackageSkuVOList());
            }
            OpSoPackageVO packageVOTmp = null;
            for(OpDispatchBillPackRefVO packRefVO : needRefBillPacks){
                packageVOTmp = packageVOMap.get(packRefVO.getPackageCode());	//构建包裹剩余信息
                // A code with no package found keeps whatever type and id the row already had.
                // Only blank values are filled from the package.
                if(packageVOTmp!=null){	//号码错填或其他原因导致的错误
                    if(EmptyUtil.isEmpty(packRefVO.getPackageType())){
                        packRefVO.setPackageType(packageVOTmp.getPackageType());
                    }
                    if(EmptyUtil.isEmpty(packRefVO.getPackageId())){
                        packRefVO.setPackageId(packageVOTmp.getId());
                    }
                }
            }
            
            //构建skuVOs 发货单行冗余信息
            buildOpDispatchBillPackAndSkus(vo,needRefBillPacks, packageSkuVOs);
            // The reference list is replaced by the kept rows before buildWaitOptRefPackCode diffs
            // it against the stored rows.
            vo.setOpDispatchBillPackRefVOs(needRefBillPacks);//设置真实需要关联的包裹
            vo.setWaitCancelBillPackRefVOs(waitCancelBillPackRefVOs); //设置默认原始需要取消的发货单与包裹关联
            this.buildWaitOptRefPackCode(vo, waitOptMap);
    	}
    }
    
    @SuppressWarnings("unchecked")
	private void buildWaitOptRefPackCode(OpDispatchBillVO vo,Map<String, Object> waitOptMap){
    	//更新待处理编号
    	if(EmptyUtil.isEmpty(vo.getCode())){
    		this.checkRefPackInfoConsistencyByList(vo,vo.getOpDispatchBillPackRefVOs());
    		waitOptMap.put(WAIT_ADD_MAP,vo.getOpDispatchBillPackRefVOs());
    	}else{
    		//查询旧包裹
    		OpDispatchBillPackRefExample example = new OpDispatchBillPackRefExample();
    		OpDispatchBillPackRefExample.Criteria criteria = example.createCriteria();
    		criteria.andDispatchBillCodeEqualTo(vo.getCode());
    		// The stored rows are read without a cancel-flag filter. Cancelled rows are therefore
    		// seen too and can be restored instead of inserted a second time.
    		List<OpDispatchBillPackRef> oldDispatchBillPackRefs = opDispatchBillPackRefMapper.selectByExample(example);
            // A stored bill with no rows at all is treated like a new one.
            if (CollectionUtils.isEmpty(oldDispatchBillPackRefs)){
            	this.checkRefPackInfoConsistencyByList(vo,vo.getOpDispatchBillPackRefVOs());
                waitOptMap.put(WAIT_ADD_MAP,vo.getOpDispatchBillPackRefVOs());
            }else{
            	//新包裹Map
            	Map<String, OpDispatchBillPackRef> newPackRefMap = new HashMap<String, OpDispatchBillPackRef>();
            	for(OpDispatchBillPackRef newPackRef:vo.getOpDispatchBillPackRefVOs()){
            		newPackRefMap.put(newPackRef.getPackageCode(), newPackRef);
            	}
            	//待取消包裹
            	List<String> waitCancelPackCodes = new ArrayList<String>();
            	Map<String,OpDispatchBillPackRef> oldPackRefMap = new HashMap<String,OpDispatchBillPackRef>();
            	// Stored codes missing from the submission go to waitCancelPackCodes. Worked case:
            	// stored P1 active, P2 cancelled and P3 active, with P1, P2 and P4 submitted,
            	// gives cancel [P3], restore [P2], origin [P1, P2] and add [P4].
            	for(OpDispatchBillPackRef oldPackRef : oldDispatchBillPackRefs){
            		oldPackRefMap.put(oldPackRef.getPackageCode(), oldPackRef);
            		if(EmptyUtil.isEmpty(newPackRefMap.get(oldPackRef.getPackageCode()))){
            			waitCancelPackCodes.add(oldPackRef.getPackageCode());
            		}
            	}
            	
            	List<String> waitRefPackCodes = new ArrayList<String>();
            	List<String> originRefPackCodes = new ArrayList<String>();
            	List<OpDispatchBillPackRefVO> waitAddPackRefVOs = new ArrayList<OpDispatchBillPackRefVO>();
            	List<String> waitAddPackCodeRefs = new ArrayList<String>();
            	OpDispatchBillPackRef oldPackRefTmp=null;
            	for(OpDispatchBillPackRefVO packRefVO : vo.getOpDispatchBillPackRefVOs()){
            		oldPackRefTmp = oldPackRefMap.get(packRefVO.getPackageCode());
            		if(EmptyUtil.isNotEmpty(oldPackRefTmp)){
            			//存在原始包裹
            			if(!waitCancelPackCodes.contains(oldPackRefTmp.getPackageCode())){
            				//不包含待取消包裹
            				if(OpDispatchBillPackRefVO.CANCEL_FLAG_YES.equals(oldPackRefTmp.getCancelFlag())){
	            				waitRefPackCodes.add(oldPackRefTmp.getPackageCode());
	            			}
            				originRefPackCodes.add(oldPackRefTmp.getPackageCode());
            			}
            		}else{
            			// Packages never stored on this bill become new rows.
            			waitAddPackRefVOs.add(packRefVO);
            			waitAddPackCodeRefs.add(packRefVO.getPackageCode());
            		}
            	}
            	
            	OpDispatchBillPackRefCond cond = new OpDispatchBillPackRefCond();
            	cond.setDispatchBillCode(vo.getCode());
            	if(CollectionUtils.isNotEmpty(waitCancelPackCodes)) {
            		cond.setPackageCodes(waitCancelPackCodes);
            		waitOptMap.put(WAIT_CANCEL_MAP, cond);
            	}
            	List<String> waitRefPacks = new ArrayList<String>();
            	waitRefPacks.addAll(originRefPackCodes);
            	waitRefPacks.addAll(waitAddPackCodeRefs);
            	// The consistency check covers kept and added packages only, not the ones being
            	// cancelled.
            	this.checkRefPackInfoConsistency(vo,waitRefPacks);
            	if(originRefPackCodes.size()>0){
            		waitOptMap.put(ORIGIN_REF_PACK_MAP, originRefPackCodes);
            	}
            	if(CollectionUtils.isNotEmpty(waitRefPackCodes)) {
            		OpDispatchBillPackRefCond cond2 = new OpDispatchBillPackRefCond();
                	cond2.setDispatchBillCode(vo.getCode());
                	cond2.setPackageCodes(waitRefPackCodes);
            		waitOptMap.put(WAIT_UPDATE_MAP, cond2);
            	}
            	if(CollectionUtils.isNotEmpty(waitAddPackRefVOs)){
            		waitOptMap.put(WAIT_ADD_MAP, waitAddPackRefVOs);
            	}
            }
            
    	}
    	// Links to other bills gathered by the rebuild are queued for both new and existing bills.
    	if(CollectionUtils.isNotEmpty(vo.getWaitCancelBillPackRefVOs())){
    		waitOptMap.put(WAIT_CANCEL_OTHER_MAP,vo.getWaitCancelBillPackRefVOs());
    	}
    }

	@Override
	public List<OpDispatchBillPackRefVO> listOpDispatchBillPackRefsVOByDispatchCode(String dispatchCode){
		// Uses the VO mapper directly, so no cards or SKUs are attached.
		OpDispatchBillPackRefCond packRefCond = new OpDispatchBillPackRefCond();
		packRefCond.setDispatchBillCode(dispatchCode);
		return  this.opDispatchBillPackRefMapper.listOpDispatchBillPackRefsVOByCond(packRefCond);
	}
    
    /**
	 * 修改导入创建的发货单
	 * @param vo	not null
	 * @return
	 */
	@Override
	@Transactional
	public boolean update(OpDispatchBillVO vo) {
        // ConcurrentHashMap rejects null values. Every put in buildWaitOptRefPackCode passes a
        // non-null list or cond, and any new put must keep doing so.
        Map<String, Object> waitOptMap = new ConcurrentHashMap<String, Object>();   // 保存待处理的列表

        // The lock key is the fixed prefix followed directly by the bill code. If tryLock returns
        // false, the call fails with OP0004.
        String lockKey = "lock:opDispatchBill:update"+vo.getCode();//加分布式锁，防止并发
        Boolean getLock = this.redisDistributLock.tryLock(lockKey, 3L,TimeUnit.MINUTES);
        if(!getLock){
            throw new OperationException("OP0004", "请稍后重试!");
        }
        try {

            // The rebuild and diff run inside the lock, so the stored rows they compare against
            // cannot be changed by another update of the same code.
            this.rebuildOpDispatchBillVO(vo,OpDispatchBillVO.OPT_FLAG_UPDATE,waitOptMap);
            OpDispatchBill whDispatchBill = (OpDispatchBill)BeanUtil.buildFrom(vo, OpDispatchBill.class);
            // The selective update writes only the bill's non-null fields. Reference rows change
            // only when the bill row was matched and rows were submitted.
            int result=opDispatchBillMapper.updateByPrimaryKeySelective(whDispatchBill);
            if(result>0 && CollectionUtils.isNotEmpty(vo.getOpDispatchBillPackRefVOs())) {
                this.relevanceOpDispathPackRefByDispatchBill(vo,waitOptMap);
            }
            // Returns true even when no bill row was matched; failures surface only as exceptions.
            return true;
        }finally {
            // The lock is released in finally, so an exception from the rebuild or the writes does
            // not leave it held.
            this.redisDistributLock.unLock(lockKey);
        }
	}
	
	@Override
	public String getModifyLogForDeliveryInfo(OpDispatchBillVO oldVO,OpDispatchBillVO newVO){
		// A missing old bill is logged as a creation. Otherwise the newVO flags pick which
		// sections are written.
		if(EmptyUtil.isEmpty(oldVO)){
		    return "生成发货单";
		}
		StringBuilder sbMsg = new StringBuilder();
		if(newVO.isLogDeliveryInfo()){
		    this.getLogDispatchBillDeliveryInfo(sbMsg, oldVO, newVO);
		}
		if(newVO.isLogRefPack()){
		    this.getLogDispatchBillRefPacks(sbMsg, oldVO, newVO);
		}
        return sbMsg.toString();
	}
	
	private void getLogDispatchBillRefPacks(StringBuilder sbMsg,OpDispatchBillVO oldVO,OpDispatchBillVO newVO){
	    // Package lists are compared as comma-joined codes in their given order. So [P1, P2]
	    // against [P2, P1] is logged as a change, although the set is the same.
	    String oldPackageRefs = "";
	    String newPackageRefs = "";
	    if(CollectionUtils.isNotEmpty(newVO.getOpDispatchBillPackRefVOs())){
	         newPackageRefs = this.fetchPackCodesStrByList(newVO.getOpDispatchBillPackRefVOs());
	    }
	    if(CollectionUtils.isNotEmpty(oldVO.getOpDispatchBillPackRefVOs())){
	         oldPackageRefs = this.fetchPackCodesStrByList(oldVO.getOpDispatchBillPackRefVOs());
	    }
	    if(!oldPackageRefs.equals(newPackageRefs)){
	        sbMsg.append(String.format("关联包裹变动：{%s}——>{%s}",oldPackageRefs,newPackageRefs));
	    }
	}
	
	private String fetchPackCodesStrByList(List<OpDispatchBillPackRefVO> billPackRefVOs){
	    List<String> codes = this.fetchPackCodesByList(billPackRefVOs);
	    if(CollectionUtils.isEmpty(codes)){
            return "";
        }
	    // Guava's Joiner joins the codes with commas.
	    return Joiner.on(",").join(codes);
	}

	private List<String> fetchPackCodesByList(List<OpDispatchBillPackRefVO> billPackRefVOs){
	    List<String> packCodes = new ArrayList<String>();
	    if(CollectionUtils.isNotEmpty(billPackRefVOs)){
    	    for(OpDispatchBillPackRefVO billPackRefVO : billPackRefVOs){
    	        packCodes.add(billPackRefVO.getPackageCode());
    	    }
	    }
	    return packCodes;
	}
	
	/**
	 * Turns null or empty into the empty string, so that the equals comparisons in
	 * getLogDispatchBillDeliveryInfo never hit a null.
	 */
	private String removeNullStr(String str){
	    if(EmptyUtil.isEmpty(str)){
	        return "";
	    }
	    return str;
	}
	
	private WhCommandVO checkBeforeModifyDelivery(OpDispatchBillVO oldVO,OpDispatchBillVO newVO){
		// Cancelled and delivered bills reject delivery edits outright.
		if(OpDispatchBillVO.STATUS_CANCEL.equals(oldVO.getStatus())
				||OpDispatchBillVO.STATUS_DELIVERED.equals(oldVO.getStatus())){
    			throw new OperationException("999999", "发货单状态为:"+oldVO.getStatusStr()+",不能修改配送信息!");
		}
		String commandRefCode= null;
		// Only a bill whose status is delivering has a command to check. For other statuses the
		// method returns null, and the caller updates no command.
		if(OpDispatchBillVO.STATUS_DELIVERING.equals(oldVO.getStatus())){
			commandRefCode = oldVO.getCode();
		}
		
		WhCommandVO whCommand= null;
		if(commandRefCode != null){
			WhCommandCond cond = new WhCommandCond();
			cond.setReferenceCode(commandRefCode);
			// The command is found by a reference code equal to the bill code, and the first one
			// returned is used.
			List<WhCommandVO> commandList = this.sWhCommandService.findCommandByCond(cond);
			if(CollectionUtils.isEmpty(commandList)){
				//没有指令?
				throw new OperationException("999999","关联的发货单["+commandRefCode+"]无有效指令");
			}
			whCommand = commandList.get(0);
			// While the command is picking, distributing or packing, a new planned delivery date,
			// expected receive date or time-limit text is refused if it is non-empty and differs
			// from the stored value. Other fields may still change.
			if(WhCommandVO.STATUS_PICKING.equals(whCommand.getCommandStatus())
					||WhCommandVO.STATUS_DISTRIBUTION.equals(whCommand.getCommandStatus())
					||WhCommandVO.STATUS_PACKING.equals(whCommand.getCommandStatus())){
				if((EmptyUtil.isNotEmpty(newVO.getPlanedDeliveryDate())
						&& ObjectUtils.notEqual(newVO.getPlanedDeliveryDate(), oldVO.getPlanedDeliveryDate()))
						|| (EmptyUtil.isNotEmpty(newVO.getExpectReceiveDate())
						&& ObjectUtils.notEqual(newVO.getExpectReceiveDate(), oldVO.getExpectReceiveDate()))
						|| (EmptyUtil.isNotEmpty(newVO.getLimitDeliveryTimeDesc())
						&& ObjectUtils.notEqual(newVO.getLimitDeliveryTimeDesc(), oldVO.getLimitDeliveryTimeDesc()))
						) {
				throw new OperationException("999999", "发货单状态为:"
						+OpDispatchBillVO.STATUS_MAP.get(OpDispatchBillVO.STATUS_DELIVERING)
						+",指令状态为:"
						+WhCommandVO.getCommandStatusStr(whCommand.getCommandStatus())
						+",不能修改预计发货日期、期望送达日期、限时达!");
				}
		}else if(OpDispatchBillVO.STATUS_DELIVERING.equals(oldVO.getStatus())){
			// For any other command status, a non-empty status other than in-processing blocks
			// every delivery edit on the bill.
			if(EmptyUtil.isNotEmpty(whCommand.getCommandStatus())
					&& !WhCommandVO.STATUS_IN_PROCESSING.equals(whCommand.getCommandStatus())){
				throw new OperationException("999999", "指令状态为:"
						+WhCommandVO.getCommandStatusStr(whCommand.getCommandStatus())
						+",不能修改配送信息!");
			}
			
		}
		
		}
		return whCommand;
	}

	@Override
	public void modifyDispatchBillFetchOtherPackByPack(OpSoPackage soPackage,
			OpSoPackageDeliveryInfo packageDeliveryInfo,
			List<CommEntityOpRcd> commEntityOpRcds) {
		// Updates one package's delivery details. If the package is on a bill, the change is
		// applied through the bill to all of the bill's packages.
		Long packageId = soPackage.getId();
    	if(EmptyUtil.isEmpty(packageId)){
    		throw new OperationException("OP0004","packageId 为空");
    	}
    	OpSoPackage oldPackage=opSalesOrderInnerService.findSoPackageById(packageId);
    	if(EmptyUtil.isNotEmpty(oldPackage)){
    		// The bill is found through listOpDispatchBillVOByCond with the package code, and the
    		// first match is used.
    		OpDispatchBillVO dispatchBillVO=this.findOpDispatchBillVOByPackageCode(oldPackage.getCode());
    		if(EmptyUtil.isNotEmpty(dispatchBillVO)){
    			Long id=dispatchBillVO.getId();
    			String code=dispatchBillVO.getCode();
    			// The bill VO is rebuilt from the delivery info with id and code named as
    			// excluded. It then gets back the stored id and code, takes the delivery code as
    			// its express number, and takes the package's date, time-limit, warehouse and
    			// remark fields.
    			dispatchBillVO=(OpDispatchBillVO)BeanUtil.buildFroms(packageDeliveryInfo, OpDispatchBillVO.class, new String[]{"id","code"});
    			dispatchBillVO.setId(id);
    			dispatchBillVO.setCode(code);
    			dispatchBillVO.setExpressNo(packageDeliveryInfo.getDeliveryCode());
    			buildDispatchBillDeliveryInfoByOpSoPackage(dispatchBillVO,
    					(OpSoPackageVO)BeanUtil.buildFrom(soPackage, OpSoPackageVO.class));
    			// Pushing to all packages runs checkBeforeModifyDelivery first, so a blocked bill
    			// throws before its own row or command is touched.
    			modifyDispatchBillRefPackDeliveryInfo(dispatchBillVO, null, commEntityOpRcds);
    			OpDispatchBill whDispatchBill=(OpDispatchBill)BeanUtil.buildFrom(dispatchBillVO, OpDispatchBill.class);
    			opDispatchBillMapper.updateByPrimaryKeySelective(whDispatchBill);
    			//update command 
    			WhCommandVO whCommand =this.sWhCommandService.findCommandByReferenceCode(dispatchBillVO.getCode());
    			if(whCommand!=null){
    				WhCommandVO sWhCommandVO = new WhCommandVO();
    				sWhCommandVO.setId(whCommand.getId());
    				sWhCommandVO.setExpressType(packageDeliveryInfo.getExpressType());
    				sWhCommandVO.setPlanedDeliveryDate(soPackage.getPlanedDeliveryDate());
    				sWhCommandService.updateByPrimaryKeySelective(sWhCommandVO);
    			}
    		}else{
	    		// A package on no bill is updated alone, and its change log is recorded when a
	    		// record list was given.
	    		String updateLog = opSalesOrderInnerService.modifyDeliveryInfo(soPackage, packageDeliveryInfo);
	    		if(commEntityOpRcds != null){
	    			commEntityOpRcds.add(new CommEntityOpRcd(soPackage.getId().toString(), "OpSoPackage", updateLog));
	    		}
    		}
    		// The assign-express flag is set in every case. A log line is added only when the call
    		// returns 1.
    		if(opSoPackageService.setIsAssignExpress(packageId,soPackage.getIsAssignExpress())==1){
				if (commEntityOpRcds != null){
					commEntityOpRcds.add(new CommEntityOpRcd(packageId.toString(), "OpSoPackage","指定快递"+ (soPackage.getIsAssignExpress() ? "(是)" : "(否)")));
				}
			}
    	}
	}

	/**
	 * 修改发货单关联包裹的信息
	 * @param vo
	 */
	@Override
	public void modifyDispatchBillRefPackDeliveryInfo(OpDispatchBillVO vo,StringBuilder logMsg,List<CommEntityOpRcd> commEntityOpRcds){
		OpDispatchBillCond cond = new OpDispatchBillCond();
		cond.setFetchPackRef(true);
		// The stored bill is reloaded with its rows. The checks and the log compare against it,
		// while the new values come from vo.
		OpDispatchBillVO oldVO = findOpDispatchBillVOById(vo.getId(), cond);
		if(EmptyUtil.isEmpty(oldVO)){
		    throw new OperationException("999999","发货单ID:"+vo.getId()+"，不存在!");
		}
		if(CollectionUtils.isNotEmpty(oldVO.getOpDispatchBillPackRefVOs())){
		    WhCommandVO whCommand = this.checkBeforeModifyDelivery(oldVO,vo);
		    String packChangeLog = "";
		    OpSoPackage soPackage = null;
		    OpSoPackageDeliveryInfo soPackageDeliveryInfo = null;
		    for(OpDispatchBillPackRefVO packRefVO : oldVO.getOpDispatchBillPackRefVOs()){
		        // For each package, values are copied from vo with id and code excluded, and id
		        // and code are then set from the row. One bill-level change thus fans out to every
		        // package, and the bill memo becomes each package's remark.
		        soPackage = (OpSoPackage)BeanUtil.buildFroms(vo, OpSoPackage.class, new String[]{"id","code"});
		        soPackage.setRemark(vo.getMemo());
		        soPackage.setId(packRefVO.getPackageId());
		        soPackage.setCode(packRefVO.getPackageCode());
		        soPackageDeliveryInfo = (OpSoPackageDeliveryInfo)BeanUtil.buildFroms(vo, OpSoPackageDeliveryInfo.class,new String[]{"id"});
		        soPackageDeliveryInfo.setDeliveryCode(vo.getExpressNo());
		        // Each package's change log is recorded only when it is non-empty and a record
		        // list was passed.
		        packChangeLog = opSalesOrderInnerService.modifyDeliveryInfo(soPackage, soPackageDeliveryInfo);
		        if(commEntityOpRcds!=null && EmptyUtil.isNotEmpty(packChangeLog)){
		            commEntityOpRcds.add(new CommEntityOpRcd(soPackage.getId().toString(), "OpSoPackage", packChangeLog));
                }
		    }
		    // whCommand is non-null only for a delivering bill. Planned date and express type are
		    // written to it only when vo supplies them.
		    if(whCommand!=null){
                if(NullUtil.isNotNull(vo.getPlanedDeliveryDate())){
                    whCommand.setPlanedDeliveryDate(vo.getPlanedDeliveryDate());
                }
                if(EmptyUtil.isNotEmpty(vo.getExpressType())){
                	whCommand.setExpressType(vo.getExpressType());
                }
				sWhCommandService.updateByPrimaryKeySelective(whCommand);
			}
            if(logMsg!=null){
                logMsg.append(this.getModifyLogForDeliveryInfo(oldVO, vo));
            }
		}else{
		    // A bill with no rows cannot have its delivery details edited, because there is
		    // nothing to push them to.
		    throw new OperationException("999999","发货单ID:"+vo.getId()+"，没有相关联的包裹配送信息，不能修改!");
		}
	}

	/**
	 * 依据发货单 修改.其关联的包裹配送信息
	 * @param vo	not null
	 */
    @Override
    @Transactional
    public List<CommEntityOpRcd> modifyDispatchBillDelivery(OpDispatchBillVO vo) {
	    List<CommEntityOpRcd> commEntityOpRcds = new ArrayList<CommEntityOpRcd>();
	    StringBuilder logMsg = new StringBuilder();
	    // Turning on logDeliveryInfo makes getModifyLogForDeliveryInfo record field changes.
	    // Packages are updated and checked before the bill row itself is written through update.
	    vo.setLogDeliveryInfo(true);
        this.modifyDispatchBillRefPackDeliveryInfo(vo,logMsg,commEntityOpRcds);
        this.update(vo);
        // A single record for the bill carries the whole collected log; vo must carry an id.
        commEntityOpRcds.add(new CommEntityOpRcd(vo.getId().toString(), "OpDispatchBill", logMsg.toString()));
        return commEntityOpRcds;
    }

	/**
	 * 根据发货单号 更新制单信息
	 * @param vo
	 * @return
	 */
	@Override
	@Transactional
	public boolean updateMakeOrderInfo(OpDispatchBillVO vo) {
		OpDispatchBill updateInfo = new OpDispatchBill();
		updateInfo.setMakeOrderTime(DateUtil.getNow());
		// Starts from user id 1 and takes the operator id instead when one is given. The status
		// changes only when vo carries one.
		updateInfo.setMakeOrderUserId(1l);	//系统
		if(NullUtil.isNotNull(vo.getOperatorId())) {
			updateInfo.setMakeOrderUserId(vo.getOperatorId());
		}
		if(NullUtil.isNotNull(vo.getStatus())) {
			updateInfo.setStatus(vo.getStatus());
		}
        OpDispatchBillExample example = new OpDispatchBillExample();
        example.createCriteria().andCodeEqualTo(vo.getCode());
		// The update matches by code, so every bill with that code is changed. The method returns
		// true regardless of how many rows matched.
		this.opDispatchBillMapper.updateByExampleSelective(updateInfo, example);
		return true;
	}

	/**
	 * 依据发货单 修改其明细
	 * @param vo	not null
	 * @return
	 */
	@Override
	@Transactional
	public boolean modifyAndFetch(OpDispatchBillVO vo) {
		OpDispatchBill  whDispatchBill =(OpDispatchBill)BeanUtil.buildFrom(vo, OpDispatchBill.class);
		int result=opDispatchBillMapper.updateByPrimaryKeySelective(whDispatchBill);
		// Reference rows are updated by primary key as given, with no change to the package-unique
		// table.
		if(result>0 && CollectionUtils.isNotEmpty(vo.getOpDispatchBillPackRefs())) {
			//再按主键更新
			for(OpDispatchBillPackRef whDispatchPackRef: vo.getOpDispatchBillPackRefs()) {
				opDispatchBillPackRefMapper.updateByPrimaryKeySelective(whDispatchPackRef);
			}
		}
		return result>0;
	}

    /**
     * 删除发货单对应的行
     *
     * @param disPatchBillCode 发货单code not null
     * @return
     */
    @Override
    @Transactional
    public boolean deleteWhDispathPackRef(String disPatchBillCode) {
        OpDispatchBillPackRefCond cond = new OpDispatchBillPackRefCond();
        cond.setDispatchBillCode(disPatchBillCode);
        return deleteWhDispathPackRef(cond);
    }
    
    /**
     * 删除发货单对应行
     * @param cond
     * @return
     */
    @Override
    @Transactional
    public boolean deleteWhDispathPackRef(OpDispatchBillPackRefCond cond){
    	// Physically deletes rows, under the builder's default only active ones. Their unique
    	// entries are left in place.
    	OpDispatchBillPackRefExample example = buildWhDispatchBillPackRefExampleByCond(cond);
		return  opDispatchBillPackRefMapper.deleteByExample(example)>0;
    }
	
	/**
	 * 插入发货单和包裹行关联关系
	 * @param vo
	 */
	@Override
	@Transactional
	public void insertOpDispathPackRef(OpDispatchBillVO vo) {
        batchAddOpDispathPackRefs(vo.getOpDispatchBillPackRefVOs(),vo.getCode());
	}

	@Override
	@Transactional
	public void batchAddOpDispathPackRefs(List<OpDispatchBillPackRefVO> dispatchBillPackRefVOs, String dispatchBillCode) {
	    // Does nothing unless both the rows and the bill code are present.
	    if(CollectionUtils.isNotEmpty(dispatchBillPackRefVOs) && EmptyUtil.isNotEmpty(dispatchBillCode)){
	        List<String> packageCodes = new ArrayList<String>();
	        List<OpDispatchBillPackRefVO> waitAddDispatchBillPackRefVOs = new ArrayList<OpDispatchBillPackRefVO>();
	        OpDispatchBillPackRefVO waitAddPackRefVO = null;
	        for(OpDispatchBillPackRefVO packRefVO : dispatchBillPackRefVOs){
	            // Each row is rebuilt through BeanUtil.buildFrom and then stamped with this bill's
	            // code and the active flag.
	            waitAddPackRefVO = (OpDispatchBillPackRefVO)BeanUtil.buildFrom(packRefVO, OpDispatchBillPackRefVO.class);
	            waitAddPackRefVO.setDispatchBillCode(dispatchBillCode);
	            waitAddPackRefVO.setCancelFlag(OpDispatchBillPackRefVO.CANCEL_FLAG_NO);
	            waitAddDispatchBillPackRefVOs.add(waitAddPackRefVO);
	            packageCodes.add(waitAddPackRefVO.getPackageCode());
	        }
	        // Unique entries are inserted before the reference rows. A package already held by a
	        // bill therefore fails the call before any reference row is written.
	        this.batchAddOpDispatchBillPackUnique(packageCodes);
	        this.opDispatchBillPackRefMapper.batchInsertOpDispatchPackRef(BeanUtil.buildListFrom(waitAddDispatchBillPackRefVOs, OpDispatchBillPackRef.class));
	    }
	}

	/**
     * 按待处理列表更新发货单与包裹的关联关系
     * @param vo
     */
	@Transactional
    public boolean relevanceOpDispathPackRefByDispatchBill(OpDispatchBillVO vo,Map<String, Object> waitOptMap) {
        // The map entries are applied in order: cancel this bill's dropped rows, detach packages
        // from other bills, insert new rows, restore cancelled rows, then post-process. Detaching
        // from other bills before the insert frees those packages' unique entries so that this
        // bill can claim them.
        if(EmptyUtil.isNotEmpty(vo.getCode())){
    	    @SuppressWarnings("unchecked")
    	    List<OpDispatchBillPackRefVO> waitAddList = (List<OpDispatchBillPackRefVO>)waitOptMap.get(WAIT_ADD_MAP);
    	    OpDispatchBillPackRefCond waitCancelCond = (OpDispatchBillPackRefCond)waitOptMap.get(WAIT_CANCEL_MAP);
    	    OpDispatchBillPackRefCond waitUpdateCond = (OpDispatchBillPackRefCond)waitOptMap.get(WAIT_UPDATE_MAP);
    	    @SuppressWarnings("unchecked")
    	    List<OpDispatchBillPackRefVO> waitCancelOtherList = (List<OpDispatchBillPackRefVO>)waitOptMap.get(WAIT_CANCEL_OTHER_MAP);
    	    boolean result = true;
    	    if (EmptyUtil.isNotEmpty(waitCancelCond)) {
    	    	// The cancel cond must name both the bill and at least one package, so it cannot
    	    	// widen into cancelling every row of the bill.
    	    	if(!EmptyUtil.isNotEmpty(waitCancelCond.getDispatchBillCode())
    	    			|| !CollectionUtils.isNotEmpty(waitCancelCond.getPackageCodes())){
					throw new OperationException("999999", "需要取消包裹关联的[发货单CODE或包裹号不能为空]!");
    	    	}else{
    	    		result = this.cancelOpDispatchBillPackRefByCond(waitCancelCond);
    	    	}
    	    }
    	    
    	    if(CollectionUtils.isNotEmpty(waitCancelOtherList)){
                for(OpDispatchBillPackRefVO packRefVO : waitCancelOtherList){
                   this.cancelOpDispatchBillPackRefByCond(packRefVO.getDispatchBillCode(), packRefVO.getPackageCode());
                }
            }
            if(result){
            	//新增
            	if(CollectionUtils.isNotEmpty(waitAddList)){
            		this.batchAddOpDispathPackRefs(waitAddList, vo.getCode());
            	}
            	//恢复已作废的关联
            	if(EmptyUtil.isNotEmpty(waitUpdateCond)){
            		// The restore cond must target cancelled rows. Without this flag the example
            		// builder would fall back to active rows only, so the restore would match only
            		// rows that are already active and leave the cancelled ones untouched.
            		waitUpdateCond.setCancelFlag(OpDispatchBillPackRefVO.CANCEL_FLAG_YES);
            		this.relevanceOpDispatchBillPackRefByCond(waitUpdateCond);
            	}
            	// Post-processing runs only when vo asks for it. The current bill gets the cancel
            	// cond, so its dropped packages can have their make-package step undone, while
            	// other bills are reprocessed with none.
            	if(vo.isProcessAfterFlag()){
            	    this.processAfterUpdated(vo, waitCancelCond);
            	    if(CollectionUtils.isNotEmpty(waitCancelOtherList)){
            	        OpDispatchBillVO otherOpDispatchBillVO = null;
            	        for(OpDispatchBillPackRefVO packRefVO : waitCancelOtherList){
            	            otherOpDispatchBillVO = new OpDispatchBillVO();
            	            otherOpDispatchBillVO.setCode(packRefVO.getDispatchBillCode());
            	            this.processAfterUpdated(otherOpDispatchBillVO, null);
            	        }
            	    }
            	}
            }
        }
        return true;
    }
    
    private void processAfterUpdated(OpDispatchBillVO vo,OpDispatchBillPackRefCond waitCancelCond){
        // Reloads the bill with its current rows. Only bills that are waiting for delivery or
        // delivering have their status and commands adjusted.
        OpDispatchBillVO dispatchBillVO = this.findOpDispatchBill(vo.getCode(), true, false);
        if(OpDispatchBillVO.STATUS_WAIT_DELIVERY.equals(dispatchBillVO.getStatus()) ||
                OpDispatchBillVO.STATUS_DELIVERING.equals(dispatchBillVO.getStatus())){
            // A bill left with no rows is cancelled through opMakeOrderService. Otherwise a
            // delivering bill falls back to waiting for delivery, and in both statuses the command
            // is cancelled, since the package set behind it has changed.
            if(CollectionUtils.isEmpty(dispatchBillVO.getOpDispatchBillPackRefVOs())){
                //当前发货单没有包裹，取消发货单
                this.opMakeOrderService.cancelDispatchBill(dispatchBillVO);
            }else{
            	if (!OpDispatchBillVO.STATUS_WAIT_DELIVERY.equals(dispatchBillVO.getStatus())) {
            		//作业中的发货单关联包裹有变动，重置为待发货
            		OpDispatchBill record = new OpDispatchBill();
                    record.setStatus(OpDispatchBillVO.STATUS_WAIT_DELIVERY);
                    record.setId(dispatchBillVO.getId());
                    this.opDispatchBillMapper.updateByPrimaryKeySelective(record);
            	}
            	//取消指令
                this.opMakeOrderService.cancelCommandByDispatchBillCode(dispatchBillVO.getCode());
            }
            
            // Packages just removed from this bill that are still waiting to be sent have their
            // make-package step cancelled with the dispatch reason.
            if (EmptyUtil.isNotEmpty(waitCancelCond) && CollectionUtils.isNotEmpty(waitCancelCond.getPackageCodes())) {
            	//当取消关联订单，尝试取消制包
            	List<OpSoPackageVO> opSoPackageVOs= this.opSalesOrderInnerService.findSoPackageVOByCodes(waitCancelCond.getPackageCodes(), false);
            	if (CollectionUtils.isNotEmpty(opSoPackageVOs)) {
            		for (OpSoPackageVO packageVO : opSoPackageVOs) {
            			if(OpSoPackage.PACKAGE_STATUS_WAITING_SEND.equals(packageVO.getPackageStatus())) {
            				this.opMakeOrderService.cancelMakePackage(packageVO.getId(), vo.getOperatorId(),OpSoPackageVO.CANCEL_MAKE_PACK_DISPATCH);
                        }
            		}
            	}
            }
            // The remaining packages' statuses are then moved through
            // updateBillRefPackStatusWaitingSendToMake.
            this.updateBillRefPackStatusWaitingSendToMake(dispatchBillVO.getOpDispatchBillPackRefVOs());
        }
        // After a confirmed SM1005 warning, the stored bill's delivery details are pushed to its
        // packages.
        if(vo.isSecondConfirmed()){
            this.modifyDispatchBillRefPackDeliveryInfo(dispatchBillVO, null, null);
        }
    }
	
	/**
	 * Collects the package codes of the given rows and passes them to updatePackageStatusByCode
	 * with the waiting-make and waiting-send statuses. Null or empty input does nothing.
	 */
	private void updateBillRefPackStatusWaitingSendToMake(List<OpDispatchBillPackRefVO> billPackRefVOs){
		if(CollectionUtils.isNotEmpty(billPackRefVOs)){
    		List<String> newRefPackageCodes = new ArrayList<>();
    		for(OpDispatchBillPackRefVO billPackRefVO : billPackRefVOs){
    			newRefPackageCodes.add(billPackRefVO.getPackageCode());
    		}
    		if (newRefPackageCodes.size() > 0) {
    			this.opSalesOrderInnerService.updatePackageStatusByCode(newRefPackageCodes, OpSoPackage.PACKAGE_STATUS_WAITING_MAKE,OpSoPackage.PACKAGE_STATUS_WAITING_SEND);
    		}
        }
	}
	
    /**
     *  根据条件状态批量更改发货单关联的包裹，将CancelFlag改为有效 表示有效关联
     * @param cond
     * @return
     */
    @Override
    @Transactional
    public boolean relevanceOpDispatchBillPackRefByCond(OpDispatchBillPackRefCond cond) {
        // Flips matching rows to active, then reclaims unique entries for the cond's package codes
        // or its single code. If no row changed, no unique entry is touched, and the method
        // returns true in every case.
        boolean result = this.updateOpDispatchBillPackRefCancelFlagByCond(cond, OpDispatchBillPackRefVO.CANCEL_FLAG_NO);
        if(result){
            if(CollectionUtils.isNotEmpty(cond.getPackageCodes())){
                this.batchAddOpDispatchBillPackUnique(cond.getPackageCodes());
            }else if(EmptyUtil.isNotEmpty(cond.getPackageCode())){
                this.addOpDispatchBillPackUnique(cond.getPackageCode());
            }
        }
        return true;
    }
    
    /**
     *  根据条件状态批量更改发货单关联的包裹，将CancelFlag改为无效 表示无效关联
     * @param cond
     * @return
     */
    @Override
    @Transactional
    public boolean cancelOpDispatchBillPackRefByCond(OpDispatchBillPackRefCond cond) {
        // Mirror of the restore: it flags matching rows as cancelled and releases their unique
        // entries, but only when some row actually changed. Without an explicit flag in cond, only
        // active rows match.
        boolean result = this.updateOpDispatchBillPackRefCancelFlagByCond(cond, OpDispatchBillPackRefVO.CANCEL_FLAG_YES);
        if(result){
            if(CollectionUtils.isNotEmpty(cond.getPackageCodes())){
                this.batchDeleteOpDispatchBillPackUnique(cond.getPackageCodes());
            }else if(EmptyUtil.isNotEmpty(cond.getPackageCode())){
                this.deleteOpDispatchBillPackUnique(cond.getPackageCode());
            }
        }
        return true;
    }
    
    private void cancelOpDispatchBillPackRefByCond(String dispatchBillCode,String packageCode){
        // Targets one package's active row on one bill.
        OpDispatchBillPackRefCond cond = new OpDispatchBillPackRefCond();
        cond.setDispatchBillCode(dispatchBillCode);
        cond.setPackageCode(packageCode);
        cond.setCancelFlag(OpDispatchBillPackRefVO.CANCEL_FLAG_NO);
        this.cancelOpDispatchBillPackRefByCond(cond);
    }
    
    /**
     * 根据条件状态批量更改发货单关联的包裹
     * @param cond
     * @param cancelFlag
     * @return
     */
    @Override
    @Transactional
    public boolean updateOpDispatchBillPackRefCancelFlagByCond(OpDispatchBillPackRefCond cond,Integer cancelFlag){
        // Only cancelFlag is set on the record, so the selective update changes no other column.
        // The result tells whether any row matched.
        OpDispatchBillPackRefExample example = this.buildWhDispatchBillPackRefExampleByCond(cond);
        OpDispatchBillPackRef record = new OpDispatchBillPackRef();
        record.setCancelFlag(cancelFlag);
        return this.opDispatchBillPackRefMapper.updateByExampleSelective(record, example)>0;
    }
    
	/**
	 * 依据发货单Code取消发货单
	 * @param vo		not null
	 * @return
	 */
	@Override
    @Transactional
	public boolean cancelOpDispatchBill(OpDispatchBillVO vo) { 
		// Package codes are read from active rows before those rows are cancelled. Read
		// afterwards, the list would be empty and no unique entry would be released.
		OpDispatchBillVO dispatchBill =findOpDispatchBill(vo.getCode(),true);
		//取消(待发货或指令作业中)
		if(NullUtil.isNull(dispatchBill)) {
			throw new OperationException("OP0004", String.format("[%s]发货单不存在！",vo.getCode()));
		} else if(OpDispatchBillVO.STATUS_CANCEL.equals(dispatchBill.getStatus()) || OpDispatchBillVO.STATUS_DELIVERED.equals(dispatchBill.getStatus())) {
			throw new OperationException("OP0004", String.format("[%s]发货单状态[%s]", dispatchBill.getCode(), dispatchBill.getStatusStr()));
		}
        OpDispatchBillVO update = new OpDispatchBillVO();
        update.setId(dispatchBill.getId());
        update.setStatus(OpDispatchBillVO.STATUS_CANCEL);
		this.opDispatchBillMapper.updateByPrimaryKeySelective(update);
		//作废快递行
        OpDispatchBillPackRef refUpdate = new OpDispatchBillPackRef();
        refUpdate.setCancelFlag(1);
        OpDispatchBillPackRefExample refExample= new OpDispatchBillPackRefExample();
        // Every row of the bill is flagged, active or not. Unique entries are released only when
        // the update touched a row.
        refExample.createCriteria().andDispatchBillCodeEqualTo(dispatchBill.getCode());
        boolean result = opDispatchBillPackRefMapper.updateByExampleSelective(refUpdate, refExample)>0;
        if(result){
            this.batchDeleteOpDispatchBillPackUnique(dispatchBill.getPackageCodes());
        }
		return  true;
	}
	
	/**
	 * 更新发货单明细
	 * @param whDispatchPackRef	not null
	 * @return
	 */
	@Override
	@Transactional
	public boolean updateOpDispatchPackRef(OpDispatchBillPackRef whDispatchPackRef) {
		// Updates one row by primary key, writing only its non-null fields.
		return opDispatchBillPackRefMapper.updateByPrimaryKeySelective(whDispatchPackRef)>0;
	}

	/**
	 * 批量生成发货单
	 * @param whDispatchBills not null
	 * @return
	 */
	@Override
	@Transactional
	public boolean batchCreateOpDispatchBill(List<OpDispatchBill> whDispatchBills) {
		// Inserts the bills as given, with no code generation and no reference rows.
		return opDispatchBillMapper.batchInsertOpDispatchBill(whDispatchBills)>0;
	}
	/**
	 * 批量生成出库单行
	 * @param whDispatchPackRefs	not null
	 * @return
	 */
	@Override
	@Transactional
	public boolean batchCreateWhDispatchPackRef(List<OpDispatchBillPackRef> whDispatchPackRefs) {
		// Inserts the rows as given. Unlike batchAddOpDispathPackRefs, it claims no unique
		// entries.
		return opDispatchBillPackRefMapper.batchInsertOpDispatchPackRef(whDispatchPackRefs)>0;
	}

	/**
	 * 批量删除发货单行
	 * @return
	 */
	@Override
	public boolean batchDeleteOpDispatchPackRefByCond(OpDispatchBillPackRefCond cond) {
		return deleteWhDispathPackRef(cond);
	}

    private String removeEmpty(String value){
        if(EmptyUtil.isNotEmpty(value)){
            return value;
        }
        return "";
    }
	/**
	 * 通过出库单号获取明细
	 * @param dispatchBillCode
	 * @return
	 */
	@Override
	public List<OpDispatchBillPackRef> listOpDispatchBillPackRefByDispatchBillCode(String dispatchBillCode) {
		// Returns active rows only, through the example builder's default.
		OpDispatchBillPackRefCond cond = new OpDispatchBillPackRefCond();
		cond.setDispatchBillCode(dispatchBillCode);
		return listOpDispatchBillPackRefByCond(cond);
	}
	/**
	 * 基于Cond获取明细
	 * @param cond
	 * @return
	 */
	@Override
	public List<OpDispatchBillPackRef> listOpDispatchBillPackRefByCond(OpDispatchBillPackRefCond cond) {
		OpDispatchBillPackRefExample example = this.buildWhDispatchBillPackRefExampleByCond(cond);
		return this.opDispatchBillPackRefMapper.selectByExample(example);
	}
    /**
     * 根据发货单编号， 查找对应的关联的包裹数量
     *
     * @param dispatchBillCodes
     * @return
     */
    @Override
    public List<OpDispatchBillPackRefVO> countPacksQuantityByDispatchBillCodes(List<String> dispatchBillCodes) {
        return opDispatchBillPackRefMapper.countPacksQuantityByDispatchBillCodes(dispatchBillCodes);
    }
    
	@Override
	public List<OpDispatchBillPackRefVO> listOpDispatchBillPackRefVOsByCond(OpDispatchBillPackRefCond cond) {
		// Reference rows come from one query. Cards and SKUs, when asked for, come from one query
		// each over all package ids and are matched back by package id.
		List<OpDispatchBillPackRefVO> dispatchBillPackRefVOs = this.opDispatchBillPackRefMapper.listOpDispatchBillPackRefsVOByCond(cond);
		if(CollectionUtils.isNotEmpty(dispatchBillPackRefVOs)){
			//批量赋值信封卡和填充sku信息
			List<Long> packageIds = new ArrayList<Long>();
	    	for(OpDispatchBillPackRefVO dispatchBillPackRefVO:dispatchBillPackRefVOs){
	    		packageIds.add(dispatchBillPackRefVO.getPackageId());
	    	}
	    	if(cond.isFetchPackCard()){
	    		this.buildOpDispatchBillPackAndCards(dispatchBillPackRefVOs,this.listOpSoPackageCardsByPackageIds(packageIds));
	    	}
            if(cond.isFetchPackSku()){
                // A null bill means only the SKU lists are attached to rows, and no flags are
                // computed.
                this.buildOpDispatchBillPackAndSkus(null, dispatchBillPackRefVOs,this.listOpSoPackageSkuVOsByPackageIds(packageIds));
            }
		}
		return dispatchBillPackRefVOs;
	}
	
	private void buildOpDispatchBillAndPacks(List<OpDispatchBillVO> dispatchBillVOs,List<OpDispatchBillPackRefVO> dispatchBillPackRefVOs){
		if(CollectionUtils.isNotEmpty(dispatchBillPackRefVOs)){
		    // Groups rows by bill code and hands each bill its list. Rows D1/P1, D1/P2 and D2/P3
		    // give bill D1 two rows and D2 one; a bill with no rows gets null.
		    Map<String, List<OpDispatchBillPackRefVO>> dispatchBillPackMap = new HashMap<String, List<OpDispatchBillPackRefVO>>();
            for(OpDispatchBillPackRefVO packRefVO : dispatchBillPackRefVOs){
                List<OpDispatchBillPackRefVO> dispatchBillPackRefVOTmps = dispatchBillPackMap.get(packRefVO.getDispatchBillCode());
                if(CollectionUtils.isEmpty(dispatchBillPackRefVOTmps)){
                    dispatchBillPackRefVOTmps = new ArrayList<OpDispatchBillPackRefVO>();
                    dispatchBillPackMap.put(packRefVO.getDispatchBillCode(), dispatchBillPackRefVOTmps);
                }
                dispatchBillPackRefVOTmps.add(packRefVO);
            }
            for(OpDispatchBillVO dispatchBillVO :dispatchBillVOs){
                dispatchBillVO.setOpDispatchBillPackRefVOs(dispatchBillPackMap.get(dispatchBillVO.getCode()));
            }
			
		}
	}
	
	private void buildOpDispatchBillPackAndCards(List<OpDispatchBillPackRefVO> dispatchBillPackRefVOs,List<OpSoPackageCard> packageCards){
		// With no cards at all, the rows are left unchanged. Otherwise a row whose package has no
		// card gets null.
		if(CollectionUtils.isNotEmpty(packageCards)){
			Map<Long,List<OpSoPackageCard>> packIdPackCardMap = new HashMap<Long,List<OpSoPackageCard>>();
			for(OpSoPackageCard packageCard : packageCards){
				List<OpSoPackageCard> packageCardTmps = packIdPackCardMap.get(packageCard.getPackageId());
				if(CollectionUtils.isEmpty(packageCardTmps)){
					packageCardTmps = new ArrayList<OpSoPackageCard>();
					packIdPackCardMap.put(packageCard.getPackageId(), packageCardTmps);
				}
				packageCardTmps.add(packageCard);
			}
			for(OpDispatchBillPackRefVO dispatchBillPackRefVO : dispatchBillPackRefVOs){
				dispatchBillPackRefVO.setOpSoPackageCards(packIdPackCardMap.get(dispatchBillPackRefVO.getPackageId()));
			}
		}
	}

	@Override
	public void buildOpDispatchBillPackAndSkus(OpDispatchBillVO dispatchBillVO,List<OpDispatchBillPackRefVO> dispatchBillPackRefVOs,List<OpSoPackageSkuVO> packageSkuVOs){
		// With no SKUs nothing is set, neither the row lists nor the bill flags.
		if(CollectionUtils.isNotEmpty(packageSkuVOs)){
			Map<Long,List<OpSoPackageSkuVO>> packIdPackSkuMap = new HashMap<Long,List<OpSoPackageSkuVO>>();
			Map<Long,Boolean> packIdHasJitMap = new HashMap<Long,Boolean>();
			Map<Long,Boolean> packIdHasCustomizeMap = new HashMap<Long,Boolean>();
			Map<Long,Boolean> packIdHasCrossBorderMap = new HashMap<Long,Boolean>();
			for(OpSoPackageSkuVO packageSkuVO : packageSkuVOs){
				List<OpSoPackageSkuVO> packageSkuTmps = packIdPackSkuMap.get(packageSkuVO.getPackageId());
				if(CollectionUtils.isEmpty(packageSkuTmps)){
					packageSkuTmps = new ArrayList<OpSoPackageSkuVO>();
					packIdPackSkuMap.put(packageSkuVO.getPackageId(), packageSkuTmps);
				}
				packageSkuTmps.add(packageSkuVO);
				// A package is marked when any of its SKUs has isJit equal to 1, canCustomize
				// equal to 1, or crossBorderFlag equal to 1 or 3. The maps store only true
				// entries.
				if(EmptyUtil.isNotEmpty(packageSkuVO.getIsJit())&&packageSkuVO.getIsJit()==1){
					packIdHasJitMap.put(packageSkuVO.getPackageId(), true);
				}
				if(EmptyUtil.isNotEmpty(packageSkuVO.getCanCustomize())&&packageSkuVO.getCanCustomize()==1){
					packIdHasCustomizeMap.put(packageSkuVO.getPackageId(), true);
				}
				if(EmptyUtil.isNotEmpty(packageSkuVO.getCrossBorderFlag())&&(packageSkuVO.getCrossBorderFlag()==1||packageSkuVO.getCrossBorderFlag()==3)){
					packIdHasCrossBorderMap.put(packageSkuVO.getPackageId(), true);
				}
			}
			if(EmptyUtil.isEmpty(dispatchBillVO)){
				for(OpDispatchBillPackRefVO dispatchBillPackRefVO : dispatchBillPackRefVOs){
					dispatchBillPackRefVO.setOpSoPackageSkuVOs(packIdPackSkuMap.get(dispatchBillPackRefVO.getPackageId()));
				}
			}else{
				// Each bill flag is true when any row has the matching flag. For example, row A
				// with a JIT SKU and row B without one give A true, B false and the bill isJit 1.
				boolean isJit = false;
				boolean isCustomize = false;
				boolean isCrossBorder = false;
				boolean isBigFurniture = false;
				for(OpDispatchBillPackRefVO dispatchBillPackRefVO : dispatchBillPackRefVOs){
					dispatchBillPackRefVO.setOpSoPackageSkuVOs(packIdPackSkuMap.get(dispatchBillPackRefVO.getPackageId()));
					dispatchBillPackRefVO.setContainsJit(this.emptyNullAsBoolean(packIdHasJitMap.get(dispatchBillPackRefVO.getPackageId())));
					dispatchBillPackRefVO.setContainsCustomize(this.emptyNullAsBoolean(packIdHasCustomizeMap.get(dispatchBillPackRefVO.getPackageId())));
					dispatchBillPackRefVO.setContainsCrossBorder(this.emptyNullAsBoolean(packIdHasCrossBorderMap.get(dispatchBillPackRefVO.getPackageId())));

					// The big-furniture flag depends on the row's package type and its
					// packageSkus, not on the SKU VOs gathered above.
					if(EmptyUtil.isNotEmpty(dispatchBillPackRefVO.getPackageSkus())
							&& OpSoPackage.PACKAGE_TYPE_7.equals(dispatchBillPackRefVO.getPackageType())){
						dispatchBillPackRefVO.setContainsBigFurniture(true);
					}

					if(!isJit && dispatchBillPackRefVO.isContainsJit()){
						isJit = true;
					}
					if(!isCustomize && dispatchBillPackRefVO.isContainsCustomize()){
						isCustomize = true;
					}
					if(!isCrossBorder && dispatchBillPackRefVO.isContainsCrossBorder()){
						isCrossBorder = true;
					}
					if(!isBigFurniture && dispatchBillPackRefVO.isContainsBigFurniture()) {
						isBigFurniture = true;
					}
				}
				dispatchBillVO.setIsJit(isJit?1:0);
				dispatchBillVO.setIsCustomize(isCustomize?1:0);
				dispatchBillVO.setIsCrossBorder(isCrossBorder?1:0);
				dispatchBillVO.setIsBigFurniture(isBigFurniture?1:0);
			}
		}
	}
	
	/**
	 * Missing map entries mean false, since the maps above hold only true values.
	 */
	private boolean emptyNullAsBoolean(Boolean result){
		if(EmptyUtil.isEmpty(result)){
			return false;
		}else{
			return result.booleanValue();
		}
	}

	/**
	 * 通过包裹ids 将包裹里的卡信息封装至VO
	 * @param packageIds
	 * @return
	 */
	@Override
	public List<OpSoPackageCard> listOpSoPackageCardsByPackageIds(List<Long> packageIds) {
		// Cards are ordered by package id, so each package's cards stay together.
		OpSoPackageCardExample example = new OpSoPackageCardExample();
		OpSoPackageCardExample.Criteria criteria= example.createCriteria();
		criteria.andPackageIdIn(packageIds);
		example.setOrderByClause("package_id");
		return opSoPackageCardMapper.selectByExample(example);
	}

	@Override
	public List<OpSoPackageSkuVO> listOpSoPackageSkuVOsByPackageIds(List<Long> packageIds) {
		OpSoPackageSkuCond cond = new OpSoPackageSkuCond();
    	cond.setPackageIds(packageIds);
		return opSoPackageSkuMapper.findSoPackageSkuVOByCond(cond);
	}
	
	@Override
	public OpDispatchBillVO findOpDispatchBillVOByPackageCode(String packageCode){
		// Delegates the package-code filter to the bill VO query and returns its first match, or
		// null.
		OpDispatchBillCond cond = new OpDispatchBillCond();
    	cond.setPackageCode(packageCode);
    	List<OpDispatchBillVO> dispatchBillVOs = this.listOpDispatchBillVOByCond(cond);
    	if(CollectionUtils.isNotEmpty(dispatchBillVOs)){
    	    return dispatchBillVOs.get(0);
    	}
    	return null;
	}

    @Override
    public OpDispatchBillVO buildDispatchBillVOFromOpSoPackageVO(OpSoPackageVO opSoPackageVO) {
        // Builds an unsaved one-package bill from a package, which the grouping checks use. When
        // delivery info exists, its properties are copied with Spring's BeanUtils.
        OpSoPackageDeliveryInfoVO deliveryInfoVO = opSoPackageVO.getOpSoPackageDeliveryInfo();
        OpDispatchBillVO opDispatchBillVO = new OpDispatchBillVO();
        if(NullUtil.isNotNull(deliveryInfoVO)){
        	BeanUtils.copyProperties(deliveryInfoVO, opDispatchBillVO);  
        }else{
        	deliveryInfoVO = new OpSoPackageDeliveryInfoVO();
        }
        // The copy can bring the delivery info's id across, so it is cleared to keep the bill
        // unsaved.
        opDispatchBillVO.setId(null);
        opDispatchBillVO.setFirstPackageId(opSoPackageVO.getId());
        OpSalesOrderVO opSalesOrderVO = opSoPackageVO.getOpSalesOrderVO();
        this.buildDispatchBillDeliveryInfo(opDispatchBillVO, opSoPackageVO, opSalesOrderVO, deliveryInfoVO);
        //组装订单包裹行信息
        OpDispatchBillPackRefVO packRefVO = (OpDispatchBillPackRefVO)BeanUtil.buildFrom(deliveryInfoVO, OpDispatchBillPackRefVO.class);
        packRefVO.setPackageCode(opSoPackageVO.getCode());
        packRefVO.setPackageId(opSoPackageVO.getId());
        // The package must carry its sales order, whose code and id fill the row.
        packRefVO.setSalesOrderCode(opSalesOrderVO.getCode());
        packRefVO.setSalesOrderId(opSalesOrderVO.getId());
        packRefVO.setPackageStatus(opSoPackageVO.getPackageStatus());
        packRefVO.setPlanedDeliveryDate(opSoPackageVO.getPlanedDeliveryDate());
        packRefVO.setExpectReceiveDate(opSoPackageVO.getExpectReceiveDate());
        packRefVO.setLimitDeliveryTimeDesc(opSoPackageVO.getLimitDeliveryTimeDesc());
        packRefVO.setPhysicalWarehouseCode(opSoPackageVO.getPhysicalWarehouseCode());
        packRefVO.setSalesOrderInnerRemark(opSalesOrderVO.getInnerRemark());
        packRefVO.setCancelFlag(OpDispatchBillPackRefVO.CANCEL_FLAG_NO);
        packRefVO.setExpressType(deliveryInfoVO.getExpressType());
        packRefVO.setExpressName(deliveryInfoVO.getExpressName());
        // A package without canMergePackage is treated as mergeable, through YesOrNoEnum.YES.
        packRefVO.setCanMergePackage(opSoPackageVO.getCanMergePackage() == null ? YesOrNoEnum.YES.getCode() : opSoPackageVO.getCanMergePackage());
        packRefVO.setOpSoPackageSkuVOs(opSoPackageVO.getOpSoPackageSkuVOList());
        opDispatchBillVO.setOpSoPackageCards(opSoPackageVO.getOpSoPackageCardList());
        opDispatchBillVO.setOpDispatchBillPackRefVOs(Arrays.asList(packRefVO));
        opDispatchBillVO.setPhysicalWarehouseCode(opSoPackageVO.getPhysicalWarehouseCode());
        opDispatchBillVO.setWarehouseCode(opSoPackageVO.getDispatchWarehouseCode());
        // When the package lacks a warehouse group or a commodity status, both values are read
        // from the package delivery info if that lookup finds anything, and they overwrite the
        // values set earlier.
        if(EmptyUtil.isEmpty(opSoPackageVO.getWarehouseGroupId()) || EmptyUtil.isEmpty(opSoPackageVO.getCommodityStatus())){
            OpPackageDeliveryInfoVO deliveryInfoVOTmp = this.opSoPackageService.findPackageDeliveryInfoByPackageCode(opSoPackageVO.getCode()) ;
            if(EmptyUtil.isNotEmpty(deliveryInfoVOTmp)){
                opDispatchBillVO.setWarehouseGroupId(deliveryInfoVOTmp.getWarehouseGroupId());
                opDispatchBillVO.setCommodityStatus(deliveryInfoVOTmp.getCommodityStatus());
            }
        }
        return opDispatchBillVO;
    }
    
    private void buildDispatchBillDeliveryInfo(OpDispatchBillVO opDispatchBillVO,OpSoPackageVO opSoPackageVO,
            OpSalesOrderVO opSalesOrderVO,OpSoPackageDeliveryInfoVO deliveryInfoVO){
        // Channel and member come from the sales order. Sales order type 1 maps to TYPE_SALES_OUT
        // and 2 to TYPE_CHANGE_OUT; any other value leaves inOutType unset.
        opDispatchBillVO.setChannelCode(opSalesOrderVO.getChannelCode());
        opDispatchBillVO.setChannelName(opSalesOrderVO.getChannelName());
        opDispatchBillVO.setMemberCode(opSalesOrderVO.getMemberCode());
        if(EmptyUtil.isNotEmpty(opSalesOrderVO.getSalesOrderType())){
            if(1 == opSalesOrderVO.getSalesOrderType()){
                opDispatchBillVO.setInOutType(WhCommandVO.TYPE_SALES_OUT);
            }else if(2 == opSalesOrderVO.getSalesOrderType()){
                opDispatchBillVO.setInOutType(WhCommandVO.TYPE_CHANGE_OUT);
            }
        }
        if(NullUtil.isNotNull(deliveryInfoVO)){
            opDispatchBillVO.setExpressNo(deliveryInfoVO.getDeliveryCode());
            opDispatchBillVO.setReceiverPhone(deliveryInfoVO.getReceiverPhone());
        }
        this.buildDispatchBillDeliveryInfoByOpSoPackage(opDispatchBillVO, opSoPackageVO);
    }
    
    private void buildDispatchBillDeliveryInfoByOpSoPackage(OpDispatchBillVO opDispatchBillVO,OpSoPackageVO opSoPackageVO){
        // Package values overwrite whatever the bill already holds for these fields, including
        // with null, and the package remark becomes the bill memo.
        opDispatchBillVO.setDeliveryType(opSoPackageVO.getDeliveryType());
        opDispatchBillVO.setPlanedDeliveryDate(opSoPackageVO.getPlanedDeliveryDate());
        opDispatchBillVO.setExpectReceiveDate(opSoPackageVO.getExpectReceiveDate());
        opDispatchBillVO.setDeliveryTime(opSoPackageVO.getDeliveryTime());
        opDispatchBillVO.setReceiveTime(opSoPackageVO.getReceiveTime());
        opDispatchBillVO.setLimitDeliveryTimeDesc(opSoPackageVO.getLimitDeliveryTimeDesc());
        opDispatchBillVO.setPhysicalWarehouseCode(opSoPackageVO.getPhysicalWarehouseCode());
        opDispatchBillVO.setMemo(opSoPackageVO.getRemark());
        opDispatchBillVO.setWarehouseGroupId(opSoPackageVO.getWarehouseGroupId());
        opDispatchBillVO.setCommodityStatus(opSoPackageVO.getCommodityStatus());
        opDispatchBillVO.setCurrPackageCode(opSoPackageVO.getCode());
    }

	@Override
	@Transactional
	public boolean associateExpress(PackageInfo pi, Integer expressType) {
		// The bill code on the package info is required. The bill's active package codes give the
		// package ids to update.
		String dispatchBillCode = pi.getDispatchBillCode();
		if(EmptyUtil.isEmpty(dispatchBillCode)) {
			throw new OperationException("OP0004", "发货单号为空！");
		}

		OpDispatchBillVO dispatchBill = this.findOpDispatchBill(dispatchBillCode, true);
		List<OpSoPackageVO> packageList = this.opSalesOrderInnerService.findSoPackageVOByCodes(dispatchBill.getPackageCodes(), false);
		List<Long> packageIdList = new ArrayList<Long>();
		for(OpSoPackageVO soPackage : packageList) {
			packageIdList.add(soPackage.getId());
		}
		// Express types SF_LAND, SF_AIR and SF_COLD_CHAIN share one handler, FEDEX and ZT each
		// have their own, and every other type uses the TMS handler.
		if (WMSConstants.ExpressType.SF_LAND.equals(expressType)
				|| WMSConstants.ExpressType.SF_AIR.equals(expressType)
				|| WMSConstants.ExpressType.SF_COLD_CHAIN.equals(expressType)) {
			this.associateExpressSF(pi, packageIdList);
		} else if (WMSConstants.ExpressType.FEDEX.equals(expressType)) {
			this.associateExpressFED(pi, packageIdList);
		} else if (WMSConstants.ExpressType.ZT.equals(expressType)) {
                        this.associateExpressZT(pi, packageIdList);
                } else {    //其他快递
			this.associateExpressTMS(pi, packageIdList);
		}
		return true;
	}

	@Override
	public boolean associateExpressForJd(WaybillResultInfoDTO jdResultDto,Integer expressType) {
		// The DTO's order id is used as the bill code.
		String dispatchBillCode = jdResultDto.getOrderId();
		if(EmptyUtil.isEmpty(dispatchBillCode)) {
			throw new OperationException("OP0004", "发货单号为空！");
		}

		OpDispatchBillVO dispatchBill = this.findOpDispatchBill(dispatchBillCode, true);
		List<OpSoPackageVO> packageList = this.opSalesOrderInnerService.findSoPackageVOByCodes(dispatchBill.getPackageCodes(), false);
		List<Long> packageIdList = new ArrayList<Long>();
		for(OpSoPackageVO soPackage : packageList) {
			packageIdList.add(soPackage.getId());
		}
		this.associateExpressJD(jdResultDto, packageIdList);
		return true;
	}


	/**
	 * 快递关联发货单-TMS
	 * @param pi
	 * @param packageIdList
	 */
	private void associateExpressTMS(PackageInfo pi, List<Long> packageIdList) {
		// Each handler writes in the same order: the bill row, then the packages, then the
		// warehouse command found by bill code.
		this.opDispatchBillMapper.associateExpressTMS(pi);
		this.opDispatchBillMapper.packageAssoExpressTMS(pi, packageIdList);
		this.sWhCommandService.commandAssociateExpressByReferenceCode(pi.getDispatchBillCode(), pi.getDeliveryCode(), packageIdList);
	}

	/**
	 * 快递关联发货单-ZT
	 * @param pi
	 * @param packageIdList
	 */
	private void associateExpressZT(PackageInfo pi, List<Long> packageIdList){
		this.opDispatchBillMapper.associateExpressZT(pi);
		this.opDispatchBillMapper.packageAssoExpressZT(pi, packageIdList);
		this.sWhCommandService.commandAssociateExpressByReferenceCode(pi.getDispatchBillCode(), pi.getDeliveryCode(), packageIdList);
	}


	/**
	 * 快递关联发货单-联邦
	 * @param pi
	 * @param packageIdList
	 */
	private void associateExpressFED(PackageInfo pi, List<Long> packageIdList) {
		this.opDispatchBillMapper.associateExpressFED(pi);
		this.opDispatchBillMapper.packageAssoExpressFED(pi, packageIdList);
		this.sWhCommandService.commandAssociateExpressByReferenceCode(pi.getDispatchBillCode(), pi.getDeliveryCode(), packageIdList);
	}
	
	/**
	 * 快递关联发货单-顺丰
	 * @param pi
	 * @param packageIdList
	 */
	private void associateExpressSF(PackageInfo pi, List<Long> packageIdList) {
		this.opDispatchBillMapper.associateExpressSF(pi);
		this.opDispatchBillMapper.packageAssoExpressSF(pi, packageIdList);
		this.sWhCommandService.commandAssociateExpressByReferenceCode(pi.getDispatchBillCode(), pi.getDeliveryCode(), packageIdList);
	}

	/**
	 * 快递关联发货单-京东
	 * @param jdResultDto
	 * @param packageIdList
	 */
	private void associateExpressJD(WaybillResultInfoDTO jdResultDto,List<Long> packageIdList) {
		// The DTO is first converted into a PackageInfo, so that the same kind of mapper and
		// command calls can be used.
		PackageInfo pi = this.buildPiByJdResultDTO(jdResultDto);	//转换
		this.opDispatchBillMapper.associateExpressJD(pi);
		this.opDispatchBillMapper.packageAssoExpressJD(pi, packageIdList);
		this.sWhCommandService.commandAssociateExpressByReferenceCode(pi.getDispatchBillCode(), pi.getDeliveryCode(), packageIdList);
	}

	@Override
	public PackageInfo buildPiByJdResultDTO(WaybillResultInfoDTO jdResultDto){
		PackageInfo pi = new PackageInfo();
		// The delivery id becomes the express number and the order id the bill code. Pre-sort
		// fields are copied only when the result has them.
		pi.setDeliveryCode(jdResultDto.getDeliveryId());
		pi.setDispatchBillCode(jdResultDto.getOrderId());
		
		PreSortResult preSortResult = jdResultDto.getPreSortResult();
		if(EmptyUtil.isNotEmpty(preSortResult)) {
			pi.setSourceSortCenterName(preSortResult.getSourceSortCenterName());
			pi.setSourceCrossCode(preSortResult.getSourceCrossCode());
			pi.setSourceTabletrolleyCode(preSortResult.getSourceTabletrolleyCode());
			pi.setTargetSortCenterName(preSortResult.getTargetSortCenterName());
			pi.setSlideNo(preSortResult.getSlideNo());
			pi.setTargetTabletrolleyCode(preSortResult.getTargetTabletrolleyCode());
			pi.setSitename(preSortResult.getSiteName());
			pi.setRoad(preSortResult.getRoad());
		}
		
		return pi;
	}

	@Override
	@Transactional
	public boolean dispatchBillStockOut(OpDispatchBillVO dispatchBill, WhCommandVO command,
			List<WhReleaseOccupationVO> releaseList, List<WhInvRcdVO> invRcdList) {
		// Order of steps: the bill goes to delivered with the command's process time, the packages
		// go to already-out, then the command is finished with the stock records and occupation
		// releases.
		this.updateDispatchBillToDelivered(dispatchBill.getId(),command.getProcessTime());	//发货单状态 置为出库
		opSalesOrderInnerService.updatePackageAlreadyOut(dispatchBill.getPackageCodes());	//更新包裹为已出库 和 packageDelivery时间
		sWhCommandService.processCommandOutFinish(command,invRcdList,releaseList); //输出库单信息
		return true;
	}

	@Override
	@Transactional
	public boolean dispatchBillStockOutFix(WhCommandVO command) {
		// Repeats the bill and package updates for a command, reading the bill by the command's
		// reference code. A false result from the command update is treated as already processed
		// and raises OP0004 after those writes, within the same transactional call.
		OpDispatchBillVO dispatchBill = this.findOpDispatchBill(command.getReferenceCode(), true);
		this.updateDispatchBillToDelivered(dispatchBill.getId(),command.getProcessTime());	//发货单状态 置为出库
		opSalesOrderInnerService.updatePackageAlreadyOut(dispatchBill.getPackageCodes());	//更新包裹为已出库 和 packageDelivery时间
		boolean succes =sWhCommandService.updateCommandOutFinishWhDone(command.getCode());
		if(!succes){
			throw new OperationException("OP0004", "标记重复处理!");
		}
		return true;
	}
	
	/**
	 * 将发货单标记为出货，并更新发货时间
	 * @param dispatchBillId
	 * @param deliveryTime
	 */
	private void updateDispatchBillToDelivered(Long dispatchBillId,Date deliveryTime){
	    // The delivery time defaults to now and is replaced by the given time when one is present.
	    OpDispatchBill updateInfo;
        updateInfo = new OpDispatchBill();
        updateInfo.setId(dispatchBillId);
        updateInfo.setStatus(OpDispatchBillVO.STATUS_DELIVERED);
        updateInfo.setDeliveryTime(DateUtil.getNow());
        //操作时间
        if(NullUtil.isNotNull(deliveryTime)) {
            updateInfo.setDeliveryTime(deliveryTime);
        }
        this.opDispatchBillMapper.updateByPrimaryKeySelective(updateInfo);
	}
	/**
     * 根据发货单号将状态置为已出库
     * @param dispatchBillCode
     */
    @Override
    @Transactional
	public void updateDispatchBillToDelivered(String dispatchBillCode){
        // Matches by code and always stamps the current time. The code set on the record equals
        // the code matched.
        OpDispatchBill updateInfo;
        updateInfo = new OpDispatchBill();
        updateInfo.setCode(dispatchBillCode);
        updateInfo.setDeliveryTime(DateUtil.getNow());
        updateInfo.setStatus(OpDispatchBillVO.STATUS_DELIVERED);
        OpDispatchBillExample example = new OpDispatchBillExample();
        example.createCriteria().andCodeEqualTo(dispatchBillCode);
        this.opDispatchBillMapper.updateByExampleSelective(updateInfo, example);
    }

	@Override
	@Transactional
	public void updateDispatchBillInfoById(OpDispatchBillVO dispatchBill) {
		// Writes the VO's non-null fields to the row with its id.
		this.opDispatchBillMapper.updateByPrimaryKeySelective(dispatchBill);
	}

	/**
	 * 查找需要追踪的发货单
	 * @return
	 */
	@Override
	public List<OpDispatchBillVO> findDispatchBillNeedToTrace() {
		return this.opDispatchBillMapper.findDispatchBillNeedToTrace();
	}

	@Override
	public List<OpDispatchBillVO> findEBillPkgAndNotYetOut(){
		return null;
	}

    /**
     * 检查发货单是否已经关联
     *
     * @param packageCode
     * @return
     */
    @Override
    public String findOpDispatchBillPackUnique(String packageCode) {
        // Returns what the mapper finds in the unique table for this package.
        return this.opDispatchBillMapper.findOpDispatchBillPackUnique(packageCode);
    }
    
    /**
     * 添加发货单关联
     *
     * @param packageCode
     * @return
     */
    @Override
    public boolean addOpDispatchBillPackUnique(String packageCode) {
        // A blank code is a no-op. Any exception from the insert, such as a duplicate entry, is
        // reported as the package already being on a bill.
        if(EmptyUtil.isEmpty(packageCode)){
            return true;
        }
        try {
            return this.opDispatchBillMapper.addOpDispatchBillPackUnique(packageCode) > 0;
        }catch (Exception e){
            throw new OperationException("999999","["+packageCode+"]包裹可能已经关联过发货单，请稍后重试!");
        }
    }

    /**
     * 批量添加发货单关联
     *
     * @param packageCodes
     * @return
     */
    @Override
    public boolean batchAddOpDispatchBillPackUnique(List<String> packageCodes) {
        // All codes go in one insert, and a failure names no package.
        if(CollectionUtils.isEmpty(packageCodes)){
            return true;
        }
        try {
            return this.opDispatchBillMapper.batchInsertOpDispatchBillPackUnique(packageCodes) > 0;
        }catch (Exception e){
            throw new OperationException("999999","包裹可能已经关联过发货单，请稍后重试!");
        }
    }

    /**
     * 批量删除关联关系
     *
     * @param packageCodes
     * @return
     */
    @Override
    public boolean batchDeleteOpDispatchBillPackUnique(List<String> packageCodes) {
        // Empty input is a no-op; otherwise the result tells whether any entry was deleted.
        if(CollectionUtils.isNotEmpty(packageCodes)){
            return this.opDispatchBillMapper.batchDeleteOpDispatchBillPackUnique(packageCodes) > 0;
        }
        return true;
    }
    
    /**
     * 删除关联关系
     * @param packageCode
     * @return
     */
    @Override
    public boolean deleteOpDispatchBillPackUnique(String packageCode) {
        // The delete count is ignored, and true is always returned.
        if(EmptyUtil.isNotEmpty(packageCode)){
            this.opDispatchBillMapper.deleteOpDispatchBillPackUnique(packageCode);
        }
        return true;
    }
    
    /**
     * 拼接配送信息修改日志
     * @param sbMsg
     * @param oldVO
     * @param newVO
     */
	public void getLogDispatchBillDeliveryInfo(StringBuilder sbMsg,OpDispatchBillVO oldVO,OpDispatchBillVO newVO){
	    // For these first fields, a change is logged only when the new value is non-empty and
	    // differs, so clearing one of them is never logged.
	    if(EmptyUtil.isNotEmpty(newVO.getDeliveryType()) && !newVO.getDeliveryType().equals(oldVO.getDeliveryType())){
            sbMsg.append(String.format("是否快递：{%s}——>{%s}",OpDispatchBillVO.DELIVERY_TYPE_MAP.get(oldVO.getDeliveryType()),OpDispatchBillVO.DELIVERY_TYPE_MAP.get(newVO.getDeliveryType()))).append(",");
        }
        if(EmptyUtil.isNotEmpty(newVO.getExpressTypeName()) && !newVO.getExpressTypeName().equals(oldVO.getExpressTypeName())){
            sbMsg.append(String.format("快递类型：{%s}——>{%s}", oldVO.getExpressTypeName(),newVO.getExpressTypeName())).append(",");
        }
        if(EmptyUtil.isNotEmpty(newVO.getExpressNo()) && !newVO.getExpressNo().equals(oldVO.getExpressNo())){
            sbMsg.append(String.format("快递单号：{%s}——>{%s}", oldVO.getExpressNo(),newVO.getExpressNo())).append(",");
        }
        if(EmptyUtil.isNotEmpty(newVO.getPlanedDeliveryDate()) && !newVO.getPlanedDeliveryDate().equals(oldVO.getPlanedDeliveryDate())){
            sbMsg.append(String.format("预计发货日期：{%s}——>{%s}",DateUtil.format(oldVO.getPlanedDeliveryDate(),"yyyy-MM-dd"),
                    DateUtil.format(newVO.getPlanedDeliveryDate(),"yyyy-MM-dd"))).append(",");
        }
        if(EmptyUtil.isNotEmpty(newVO.getExpectReceiveDate()) && !newVO.getExpectReceiveDate().equals(oldVO.getExpectReceiveDate())){
            sbMsg.append(String.format("期望送达日期：{%s}——>{%s}",DateUtil.format(oldVO.getExpectReceiveDate(),"yyyy-MM-dd"),
                    DateUtil.format(newVO.getExpectReceiveDate(),"yyyy-MM-dd"))).append(",");
        }
        // Text fields are normalized to empty strings on both VOs before comparing, so null
        // against empty is not a change, but clearing a value is. These writes change both
        // objects; in modifyDispatchBillDelivery, the same vo, now holding empty strings where it
        // had nulls, is then passed to update.
        newVO.setLimitDeliveryTimeDesc(this.removeNullStr(newVO.getLimitDeliveryTimeDesc()));
        oldVO.setLimitDeliveryTimeDesc(this.removeNullStr(oldVO.getLimitDeliveryTimeDesc()));
        if(!newVO.getLimitDeliveryTimeDesc().equals(oldVO.getLimitDeliveryTimeDesc())){
            sbMsg.append(String.format("限时达：{%s}——>{%s}",oldVO.getLimitDeliveryTimeDesc(),newVO.getLimitDeliveryTimeDesc())).append(",");
        }
        newVO.setZipCode(this.removeNullStr(newVO.getZipCode()));
        oldVO.setZipCode(this.removeNullStr(oldVO.getZipCode()));
        if(!newVO.getZipCode().equals(oldVO.getZipCode())){
            sbMsg.append(String.format("邮编：{%s}——>{%s}", oldVO.getZipCode(),newVO.getZipCode())).append(",");
        }
        newVO.setAddress(this.removeNullStr(newVO.getAddress()));
        oldVO.setAddress(this.removeNullStr(oldVO.getAddress()));
        if(!newVO.getAddress().equals(oldVO.getAddress())){
            sbMsg.append(String.format("详细地址：{%s}——>{%s}", oldVO.getAddress(),newVO.getAddress())).append(",");
        }
        newVO.setReceiver(this.removeNullStr(newVO.getReceiver()));
        oldVO.setReceiver(this.removeNullStr(oldVO.getReceiver()));
        if(!newVO.getReceiver().equals(oldVO.getReceiver())){
            sbMsg.append(String.format("收货人：{%s}——>{%s}", oldVO.getReceiver(),newVO.getReceiver())).append(",");
        }
        newVO.setReceiverPhone(this.removeNullStr(newVO.getReceiverPhone()));
        oldVO.setReceiverPhone(this.removeNullStr(oldVO.getReceiverPhone()));
        if(!newVO.getReceiverPhone().equals(oldVO.getReceiverPhone())){
            sbMsg.append(String.format("联系方式：{%s}——>{%s}", oldVO.getReceiverPhone(),newVO.getReceiverPhone())).append(",");
        }
        if(EmptyUtil.isNotEmpty(newVO.getDeliveryTime()) && !newVO.getDeliveryTime().equals(oldVO.getDeliveryTime())){
            sbMsg.append(String.format("实际发货日期：{%s}——>{%s}", DateUtil.format(oldVO.getDeliveryTime(),"yyyy-MM-dd"),DateUtil.format(newVO.getDeliveryTime(),"yyyy-MM-dd"))).append(",");
        }
        if(EmptyUtil.isNotEmpty(newVO.getReceiveTime()) && !newVO.getReceiveTime().equals(oldVO.getReceiveTime())){
            sbMsg.append(String.format("实际收货日期：{%s}——>{%s}", DateUtil.format(oldVO.getReceiveTime(),"yyyy-MM-dd"),DateUtil.format(newVO.getReceiveTime(),"yyyy-MM-dd"))).append(",");
        }
        if(EmptyUtil.isNotEmpty(newVO.getStatus()) && !newVO.getStatus().equals(oldVO.getStatus())){
            // Status changes are logged through the status display text.
            sbMsg.append(String.format("状态：{%s}——>{%s}", oldVO.getStatusStr(),newVO.getStatusStr())).append(",");
        }
        // The heading is added only when at least one change was written; each entry ends with a
        // comma.
        if(EmptyUtil.isNotEmpty(sbMsg)){
            sbMsg.insert(0, "修改配送信息：");
        }
	}
}
