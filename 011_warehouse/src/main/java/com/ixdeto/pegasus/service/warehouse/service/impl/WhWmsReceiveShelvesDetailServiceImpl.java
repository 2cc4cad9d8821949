/*
 * Reads, writes and deletes receive-shelves detail rows and QC process detail rows, turning
 * condition objects into mapper example criteria or passing them to a custom mapper. Single-item
 * lookups take the first row of a list query. VO lookups can also attach SKU image file
 * references, parsed from a comma-separated id string. purchaseDefectiveProcess runs in one
 * transaction: it stamps each incoming VO with the user and time, deletes matching stored rows,
 * batch inserts the new ones, then records one QC process detail per distinct QC id, ref code and
 * SKU. createOrUpdate chooses update or insert depending on whether the id already exists.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.cond.WhGradeOfQualityCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsQcProcessDetailCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsReceiveShelvesDetailCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsQcProcessDetailMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsReceiveShelvesDetailMapper;
import com.ixdeto.pegasus.service.warehouse.dao.custom.WhGradeOfQualityCustomMapper;
import com.ixdeto.pegasus.service.warehouse.dao.custom.WhWmsReceiveShelvesDetailCustomMapper;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsGradeOfQualityBarcode;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsHouseShelves;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsQcProcessDetail;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsQcProcessDetailExample;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsReceiveShelvesDetail;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsReceiveShelvesDetailExample;
import com.ixdeto.pegasus.service.warehouse.service.WhGradeOfQualityService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsHouseShelvesService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsReceiveShelvesDetailService;
import com.ixdeto.pegasus.service.warehouse.vo.WhGradeOfQualityVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsGradeOfQualityVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsQcProcessDetailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsReceiveShelvesDetailVO;
import com.ixdeto.pegasus.util.PegasusUtilFacade;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.pegasus.util.comm.DateUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.model.CommFileRef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("whWmsReceiveShelvesDetailService")
public class WhWmsReceiveShelvesDetailServiceImpl implements WhWmsReceiveShelvesDetailService {
	private static final Logger log = LoggerFactory.getLogger(WhWmsReceiveShelvesDetailServiceImpl.class);
	
	@Autowired
	private WhWmsReceiveShelvesDetailMapper whWmsReceiveShelvesDetailMapper;
	
	@Autowired
	private WhWmsReceiveShelvesDetailCustomMapper whWmsReceiveShelvesDetailCustomMapper;
	
	@Autowired
	private WhWmsHouseShelvesService whWmsHouseShelvesService;
	
	@Autowired
	private WhGradeOfQualityService whGradeOfQualityService;
	
	@Autowired
	private WhGradeOfQualityCustomMapper whGradeOfQualityCustomMapper;
	
	@Autowired
	private WhWmsQcProcessDetailMapper whWmsQcProcessDetailMapper;

	@Override
	public WhWmsReceiveShelvesDetail findWhWmsReceiveShelvesDetailById(Long id) {
		return whWmsReceiveShelvesDetailMapper.selectByPrimaryKey(id);
	}

	@Override
	public WhWmsReceiveShelvesDetailVO findWhWmsReceiveShelvesDetailVOById(Long id, boolean fetchSkuImg) {
		// The custom mapper returns a VO directly; images are only looked up when a row was found.
		WhWmsReceiveShelvesDetailVO vo = whWmsReceiveShelvesDetailCustomMapper.findVOById(id);
		if(EmptyUtil.isNotEmpty(vo)){
			fetchSkuImg(vo, fetchSkuImg);
		}
		return vo;
	}

	/**
	 * Loads the file references for the comma-separated image ids of the SKU.
	 */
	private void fetchSkuImg(WhWmsReceiveShelvesDetailVO vo, boolean fetchSkuImg) {
		// Does nothing when the flag is false or the VO has no image ids, so commFileRefs keeps
		// whatever value it already had.
		if(fetchSkuImg && EmptyUtil.isNotEmpty(vo.getSkuImage())){
			String[] skuImageIds = vo.getSkuImage().split(",");
			// ConvertUtils converts the string array element by element, so "12,34" splits into
			// {"12","34"} and becomes {12L, 34L}.
			Long[] skuImageArr = (Long[])ConvertUtils.convert(skuImageIds, Long.class);
			List<CommFileRef> commFileRefs = PegasusUtilFacade.getInstance().findCommFileRefByIds(Arrays.asList(skuImageArr));
			vo.setCommFileRefs(commFileRefs);
		}
	}

	@Override
	public WhWmsReceiveShelvesDetailVO findWhWmsReceiveShelvesDetailVOByCond(WhWmsReceiveShelvesDetailCond cond) {
		// No ordering is set on the example, so which row counts as first is whatever order the
		// database returns.
		WhWmsReceiveShelvesDetailExample example = buildWhWmsReceiveShelvesDetailExampleByCond(cond);
		List<WhWmsReceiveShelvesDetail> shelvesDetails = whWmsReceiveShelvesDetailMapper.selectByExample(example);
		if(CollectionUtils.isNotEmpty(shelvesDetails)){
			WhWmsReceiveShelvesDetailVO vo = (WhWmsReceiveShelvesDetailVO) BeanUtil.buildFrom(shelvesDetails.get(0), WhWmsReceiveShelvesDetailVO.class);
			fetchSkuImg(vo, cond.isFetchSkuImg());
			return vo;
		}
		return null;
	}
	
	/**
	 * For each field pair the single value wins over the list: with both id and ids set, only id
	 * is used. A condition with nothing set adds no criteria, so the example matches every row;
	 * deleteByCond relies on this same builder.
	 */
	private WhWmsReceiveShelvesDetailExample buildWhWmsReceiveShelvesDetailExampleByCond(
			WhWmsReceiveShelvesDetailCond cond) {
		WhWmsReceiveShelvesDetailExample example =new WhWmsReceiveShelvesDetailExample();
		WhWmsReceiveShelvesDetailExample.Criteria criteria = example.createCriteria();
		if(EmptyUtil.isNotEmpty(cond.getId())){
			criteria.andIdEqualTo(cond.getId());
		}else if(CollectionUtils.isNotEmpty(cond.getIds())){
			criteria.andIdIn(cond.getIds());
		}
		if(EmptyUtil.isNotEmpty(cond.getRefCode())){
			criteria.andRefCodeEqualTo(cond.getRefCode());
		}else if(CollectionUtils.isNotEmpty(cond.getRefCodes())){
			criteria.andRefCodeIn(cond.getRefCodes());
		}
		if(EmptyUtil.isNotEmpty(cond.getRefType())){
			criteria.andRefTypeEqualTo(cond.getRefType());
		}else if(CollectionUtils.isNotEmpty(cond.getRefTypes())){
			criteria.andRefTypeIn(cond.getRefTypes());
		}
		if(EmptyUtil.isNotEmpty(cond.getQcId())){
			criteria.andQcIdEqualTo(cond.getQcId());
		}else if(CollectionUtils.isNotEmpty(cond.getQcIds())){
			criteria.andQcIdIn(cond.getQcIds());
		}
		if(EmptyUtil.isNotEmpty(cond.getSkuStatus())){
			criteria.andSkuStatusEqualTo(cond.getSkuStatus());
		}
		if(EmptyUtil.isNotEmpty(cond.getSkuCode())){
			criteria.andSkuCodeEqualTo(cond.getSkuCode());
		}else if(CollectionUtils.isNotEmpty(cond.getSkuCodes())){
			criteria.andSkuCodeIn(cond.getSkuCodes());
		}
		if(EmptyUtil.isNotEmpty(cond.getOriginType())){
			criteria.andOriginTypeEqualTo(cond.getOriginType());
		}
		// Both bounds are parsed from date-only strings in yyyy-MM-dd form and compared
		// inclusively against createTime.
		if(EmptyUtil.isNotEmpty(cond.getCreateTimeStart())){
			criteria.andCreateTimeGreaterThanOrEqualTo(DateUtil.parse(cond.getCreateTimeStart(), "yyyy-MM-dd"));
		}
		if(EmptyUtil.isNotEmpty(cond.getCreateTimeEnd())){
			criteria.andCreateTimeLessThanOrEqualTo(DateUtil.parse(cond.getCreateTimeEnd(), "yyyy-MM-dd"));
		}
		if(EmptyUtil.isNotEmpty(cond.getCreateUserId())){
			criteria.andCreateUserIdEqualTo(cond.getCreateUserId());
		}
		return example;
	}

	@Override
	public List<WhWmsReceiveShelvesDetail> findWhWmsReceiveShelvesDetailByCond(
			WhWmsReceiveShelvesDetailCond cond) {
		WhWmsReceiveShelvesDetailExample example =buildWhWmsReceiveShelvesDetailExampleByCond(cond);
		return whWmsReceiveShelvesDetailMapper.selectByExample(example);
	}

	@Override
	public List<WhWmsReceiveShelvesDetailVO> listWhWmsReceiveShelvesDetailVOByCond(
			WhWmsReceiveShelvesDetailCond cond) {
		// This path hands the condition to the custom mapper as is, so the example builder's rules
		// do not apply here.
		List<WhWmsReceiveShelvesDetailVO> receiveShelvesDetailVOs = whWmsReceiveShelvesDetailCustomMapper.listWhWmsReceiveShelvesDetailVOByCond(cond);
		// The flag is checked once for the whole list, so each VO is passed true.
		if(cond.isFetchSkuImg() && CollectionUtils.isNotEmpty(receiveShelvesDetailVOs)){
			for(WhWmsReceiveShelvesDetailVO shelvesDetailVO : receiveShelvesDetailVOs){
				fetchSkuImg(shelvesDetailVO, true);
			}
		}
		return receiveShelvesDetailVOs;
	}

	@Override
	public WhWmsQcProcessDetailVO findWhWmsQcProcessDetailVOByCond(WhWmsQcProcessDetailCond cond) {
		// Returns null when nothing matches.
		List<WhWmsQcProcessDetailVO> whWmsQcProcessDetailVOs = listWhWmsQcProcessDetailVOByCond(cond);
		if(CollectionUtils.isNotEmpty(whWmsQcProcessDetailVOs)){
			return whWmsQcProcessDetailVOs.get(0);
		}
		return null;
	}

	@Override
	public List<WhWmsQcProcessDetailVO> listWhWmsQcProcessDetailVOByCond(WhWmsQcProcessDetailCond cond) {
		return whWmsReceiveShelvesDetailCustomMapper.listWhWmsQcProcessDetailVOByCond(cond);
	}

	@Override
	public WhWmsQcProcessDetail findWhWmsQcProcessDetailByCond(WhWmsQcProcessDetailCond cond) {
		List<WhWmsQcProcessDetail> whWmsQcProcessDetails = listWhWmsQcProcessDetailsByCond(cond);
		if(CollectionUtils.isNotEmpty(whWmsQcProcessDetails)){
			return whWmsQcProcessDetails.get(0);
		}
		return null;
	}
	
	@Override
	public List<WhWmsQcProcessDetail> listWhWmsQcProcessDetailsByCond(WhWmsQcProcessDetailCond cond) {
		WhWmsQcProcessDetailExample example = buildWhWmsQcProcessDetailExampleByCond(cond);
		return whWmsQcProcessDetailMapper.selectByExample(example);
	}

	/**
	 * Unlike the shelves builder, this one supports only single-value filters; a null field adds
	 * no criterion.
	 */
	private WhWmsQcProcessDetailExample buildWhWmsQcProcessDetailExampleByCond(WhWmsQcProcessDetailCond cond) {
		WhWmsQcProcessDetailExample example = new WhWmsQcProcessDetailExample();
		WhWmsQcProcessDetailExample.Criteria criteria = example.createCriteria();
		if(EmptyUtil.isNotEmpty(cond.getQcId())){
			criteria.andQcIdEqualTo(cond.getQcId());
		}
		if(EmptyUtil.isNotEmpty(cond.getRefCode())){
			criteria.andRefCodeEqualTo(cond.getRefCode());
		}
		if(EmptyUtil.isNotEmpty(cond.getSkuCode())){
			criteria.andSkuCodeEqualTo(cond.getSkuCode());
		}
		if(EmptyUtil.isNotEmpty(cond.getInOutType())){
			criteria.andInOutTypeEqualTo(cond.getInOutType());
		}
		if(EmptyUtil.isNotEmpty(cond.getProcessStatus())){
			criteria.andProcessStatusEqualTo(cond.getProcessStatus());
		}
		return example;
	}
	
	/**
	 * Replaces the existing detail rows for the given QC ids, ref codes and SKUs,
	 * then records one process detail per distinct QC id / ref code / SKU.
	 */
	@Transactional
	@Override
	public void purchaseDefectiveProcess(List<WhWmsReceiveShelvesDetailVO> receiveShelvesDetailVOs, Long processUserId) throws Exception {
		// Sets drop repeated values; they become the IN lists of the delete below.
		Set<Long> qcIds = new HashSet<Long>();
		Set<String> refCodes = new HashSet<String>();
		Set<String> skuCodes = new HashSet<String>();
		for(WhWmsReceiveShelvesDetailVO shelvesDetailVO : receiveShelvesDetailVOs){
			qcIds.add(shelvesDetailVO.getQcId());
			refCodes.add(shelvesDetailVO.getRefCode());
			skuCodes.add(shelvesDetailVO.getSkuCode());
			// The caller's VOs are changed in place, and this must happen before they are copied
			// for the batch insert so the stored rows carry the user and time.
			shelvesDetailVO.setCreateUserId(processUserId);
			shelvesDetailVO.setProcessUserId(processUserId);
			shelvesDetailVO.setCreateTime(new Date());
		}
		WhWmsReceiveShelvesDetailCond shelvesDetailCond = new WhWmsReceiveShelvesDetailCond();
		shelvesDetailCond.setRefCodes(Arrays.asList(refCodes.toArray(new String[refCodes.size()])));
		shelvesDetailCond.setQcIds(Arrays.asList(qcIds.toArray(new Long[qcIds.size()])));
		shelvesDetailCond.setSkuCodes(Arrays.asList(skuCodes.toArray(new String[skuCodes.size()])));
		// The delete combines the three IN lists with this ref type and origin type 2, so it
		// matches any combination of the collected values. For input rows (1,R1,S1) and (2,R2,S2),
		// a stored row (1,R2,S2) is deleted as well. With an empty input list, the sets add no
		// criteria and every row of this ref type and origin type matches.
		shelvesDetailCond.setRefType(WhCommand.TYPE_PURCHASE_IN);
		shelvesDetailCond.setOriginType(2);
		// Deleting before inserting means a repeated call replaces the earlier rows instead of
		// adding duplicates.
		this.deleteByCond(shelvesDetailCond);
		this.batchCreate(BeanUtil.buildListFrom(receiveShelvesDetailVOs, WhWmsReceiveShelvesDetail.class));
		List<String> keyList = new ArrayList<String>();
		String key = "";
		for(WhWmsReceiveShelvesDetailVO shelvesDetailVO : receiveShelvesDetailVOs){
			// Plain string concatenation: qcId 5, ref code "R1", SKU "S1" give "5R1S1"; a null
			// part appears as "null".
			key = shelvesDetailVO.getQcId() + shelvesDetailVO.getRefCode() + shelvesDetailVO.getSkuCode();
			if(!keyList.contains(key)){
				WhWmsQcProcessDetail whWmsQcProcessDetail = buildWhWmsQcProcessDetailByReceiveShelvesDetail(shelvesDetailVO);
				// Only the first VO with a given key produces a process detail; later VOs with the
				// same key are skipped.
				this.createWhWmsQcProcessDetail(whWmsQcProcessDetail);
				keyList.add(key);
			}
		}
		
	}

	@Override
	public boolean createWhWmsQcProcessDetail(WhWmsQcProcessDetail whWmsQcProcessDetail) {
		// True when the insert reports at least one affected row.
		return whWmsQcProcessDetailMapper.insert(whWmsQcProcessDetail) > 0;
	}

	/**
	 * The in/out type is copied from the ref type, the status is fixed at 1 and the process time
	 * is the current time; the VO's own createTime is not used.
	 */
	public WhWmsQcProcessDetail buildWhWmsQcProcessDetailByReceiveShelvesDetail(WhWmsReceiveShelvesDetailVO shelvesDetailVO) {
		WhWmsQcProcessDetail whWmsQcProcessDetail = new WhWmsQcProcessDetail();
		whWmsQcProcessDetail.setQcId(shelvesDetailVO.getQcId());
		whWmsQcProcessDetail.setRefCode(shelvesDetailVO.getRefCode());
		whWmsQcProcessDetail.setSkuCode(shelvesDetailVO.getSkuCode());
		whWmsQcProcessDetail.setInOutType(shelvesDetailVO.getRefType());
		whWmsQcProcessDetail.setProcessStatus(1);
		whWmsQcProcessDetail.setProcessUserId(shelvesDetailVO.getProcessUserId());
		whWmsQcProcessDetail.setProcessTime(DateUtil.getNow());
		return whWmsQcProcessDetail;
	}

	@Transactional
	@Override
	public boolean create(WhWmsReceiveShelvesDetailVO vo) throws Exception {
		WhWmsReceiveShelvesDetail receiveShelvesDetail = (WhWmsReceiveShelvesDetail) BeanUtil.buildFrom(vo, WhWmsReceiveShelvesDetail.class);
		// The VO's createTime is overwritten with the current time before insert.
		receiveShelvesDetail.setCreateTime(DateUtil.getNow());
		int result = whWmsReceiveShelvesDetailMapper.insert(receiveShelvesDetail);
		// Copies the id from the inserted entity back to the caller's VO, so it is set only if the
		// insert filled it in on the entity.
		vo.setId(receiveShelvesDetail.getId());
		return result > 0;
	}

	@Transactional
	@Override
	public boolean batchCreate(List<WhWmsReceiveShelvesDetail> receiveShelvesDetails) {
		// True when the custom batch insert reports at least one affected row.
		return whWmsReceiveShelvesDetailCustomMapper.batchCreateReceiveShelvesDetail(receiveShelvesDetails) > 0;
	}
	
	@Transactional
	@Override
	public boolean deleteByCond(WhWmsReceiveShelvesDetailCond cond) {
		WhWmsReceiveShelvesDetailExample example = buildWhWmsReceiveShelvesDetailExampleByCond(cond);
		// The deleted row count is not checked, so the method returns true even when nothing
		// matched.
		whWmsReceiveShelvesDetailMapper.deleteByExample(example);
		return true;
	}

	@Transactional
	@Override
	public boolean createOrUpdate(WhWmsReceiveShelvesDetailVO vo) throws Exception {
		boolean result = false;
		// An update needs both a non-empty id and an existing row with it; an id that matches no
		// row falls through to create.
		if(EmptyUtil.isNotEmpty(vo.getId()) && EmptyUtil.isNotEmpty(whWmsReceiveShelvesDetailMapper.selectByPrimaryKey(vo.getId()))){
			result =update(vo);
		}else{
			result =create(vo);
		}
		return result;
	}

	@Transactional
	@Override
	public boolean update(WhWmsReceiveShelvesDetailVO vo) throws Exception {
		WhWmsReceiveShelvesDetail receiveShelvesDetail = (WhWmsReceiveShelvesDetail) BeanUtil.buildFrom(vo, WhWmsReceiveShelvesDetail.class);
		// The selective update leaves columns unchanged where the VO field is null.
		int result = whWmsReceiveShelvesDetailMapper.updateByPrimaryKeySelective(receiveShelvesDetail);
		return result>0;
	}
	
	/**
	 * Loads the grade records whose refId equals the VO's id and passes the whole list to the
	 * grade service's mail method.
	 */
	private void sendGradeAdjustApplyMail(WhWmsGradeOfQualityVO vo){
		WhGradeOfQualityCond whGradeCond = new WhGradeOfQualityCond();
		whGradeCond.setRefId(vo.getId());
		List<WhGradeOfQualityVO> gradeOfQualityVOs = whGradeOfQualityCustomMapper.listWhGradeOfQualityVOByCond(whGradeCond);
		whGradeOfQualityService.gradeAdjustApplySendMail(gradeOfQualityVOs);
		
	}

	/**
	 * Duplicate shelves codes are dropped by the set before the lookup; if the service returns two
	 * shelves with one code, the later one replaces the earlier in the map.
	 */
	private Map<String, WhWmsHouseShelves> getHouseTypeMapByBarcodes(List<WhWmsGradeOfQualityBarcode> gradeBarcodes) {
		Set<String> shelvesCodes = new HashSet<String>();
		for(WhWmsGradeOfQualityBarcode barcode : gradeBarcodes){
			shelvesCodes.add(barcode.getShelvesCode());
		}
		List<WhWmsHouseShelves> whWmsHouseShelves =whWmsHouseShelvesService.getHouseShelvesByCode(new ArrayList<String>(shelvesCodes));
		Map<String, WhWmsHouseShelves> shelvesMap = new HashMap<String, WhWmsHouseShelves>();
		for(WhWmsHouseShelves houseShelves : whWmsHouseShelves){
			shelvesMap.put(houseShelves.getCode(), houseShelves);
		}
		return shelvesMap;
	}
}
