/*
 * Manages quality-grade adjustment requests in the physical warehouse, each made of a header row,
 * SKU lines and per-shelf barcode lines. create, update and modifyStatus save the header, then
 * delete and reinsert its lines; when approveStatus is 1, submitWmsApprove occupies source-grade
 * stock per barcode line (receipt number header code, underscore, SKU line id), creates the linked
 * SCM grade documents through WhGradeOfQualityService, and then either mails for manual approval
 * or audits them automatically. passWmsGradeOfQuality and rejectWmsGradeOfQuality then settle one
 * SKU line at a time. Pass moves stock from the source grade to the target grade, and both release
 * the line's occupancy. Both recompute the header status from its lines under a Redis lock keyed
 * by header id, and may create a move-stock order for the passed barcodes. Separate Redis locks
 * guard occupying, releasing and stock updates.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.ixdeto.common.exception.BusinessException;
import com.ixdeto.common.lock.RedisDistributLock;
import com.ixdeto.pegasus.service.warehouse.cond.WhGradeOfQualityCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhInvRcdCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsGradeOfQualityBarcodeCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsGradeOfQualityCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsGradeOfQualitySkuCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsGradeOfQualityBarcodeMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsGradeOfQualityMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsGradeOfQualitySkuMapper;
import com.ixdeto.pegasus.service.warehouse.dao.custom.WhGradeOfQualityCustomMapper;
import com.ixdeto.pegasus.service.warehouse.dao.custom.WhWmsGradeOfQualityCustomMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhGradeOfQualityDetail;
import com.ixdeto.pegasus.service.warehouse.model.WhInvOccupy;
import com.ixdeto.pegasus.service.warehouse.model.WhInvRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsGradeOfQuality;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsGradeOfQualityBarcode;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsGradeOfQualityBarcodeExample;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsGradeOfQualityExample;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsGradeOfQualitySku;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsGradeOfQualitySkuExample;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsHouseShelves;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsMoveSku;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsWarehouseArea;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.service.WhGradeOfQualityService;
import com.ixdeto.pegasus.service.warehouse.service.WhInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhInvService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsGradeOfQualityService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsHouseShelvesService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsMoveStockService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsOccupyService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuStockService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsWaitPutawayService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsWarehouseAreaService;
import com.ixdeto.pegasus.service.warehouse.vo.WhGradeOfQualityVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhGradeSalesOrderVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseSkuInvVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsGradeOfQualityBarcodeVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsGradeOfQualitySkuVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsGradeOfQualityVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsHouseShelvesVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveSkuVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveStockVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsOccupyVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsStartPutawayVO;
import com.ixdeto.pegasus.util.PegasusUtilFacade;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.pegasus.util.comm.CodeGenerator;
import com.ixdeto.pegasus.util.comm.DateUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.comm.NumberUtil;
import com.ixdeto.pegasus.util.model.CommGlobalConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import page.Pagination;

@Service("whWmsGradeOfQualityService")
public class WhWmsGradeOfQualityServiceImpl implements WhWmsGradeOfQualityService
{
	private static final Logger log = LoggerFactory.getLogger(WhWmsGradeOfQualityServiceImpl.class);
	@Autowired
	private WhWmsGradeOfQualityMapper whWmsGradeOfQualityMapper;

	@Autowired
	private WhWmsGradeOfQualitySkuMapper whWmsGradeOfQualitySkuMapper;

	@Autowired
	private WhWmsGradeOfQualityBarcodeMapper whWmsGradeOfQualityBarcodeMapper;

	@Autowired
	private WhWmsGradeOfQualityCustomMapper whWmsGradeOfQualityCustomMapper;

	/**
	 * Occupancy records written here carry type TYPE_GRADE_ADJUST and the receipt number
	 * code_skuLineId. Occupying, releasing and stock updating all find them by that number.
	 */
	@Autowired
	private WhWmsOccupyService whWmsOccupyService;

	@Autowired
	private WhWmsHouseShelvesService whWmsHouseShelvesService;

	@Autowired
	private WhWmsWaitPutawayService whWmsWaitPutawayService;

	/**
	 * Creates, lists, audits and mails the SCM-level grade documents; those documents point back
	 * to a header here through refId.
	 */
	@Autowired
	private WhGradeOfQualityService whGradeOfQualityService;

	@Autowired
	private WhGradeOfQualityCustomMapper whGradeOfQualityCustomMapper;

	@Autowired
	private WhInfoService whInfoService;

	@Autowired
	private WhInvService whInvService;

	@Autowired
	private WhCommandService whCommandService;

	@Autowired
	private WhWmsSkuStockService whWmsSkuStockService;

	@Autowired
	private WhWmsMoveStockService whWmsMoveStockService;

	@Autowired
	private WhWmsWarehouseAreaService whWmsWarehouseAreaService;

	/**
	 * Lock keys use the prefix lock:whWmsGrade:. The wmsOccupy key is per header id,
	 * wmsReleaseOccupy and updateSkuStockByCond keys are per receipt number, and
	 * passWmsGradeOfQuality and rejectWmsGradeOfQuality share one key per header id, so their
	 * status recomputations never overlap.
	 */
	@Autowired
	private RedisDistributLock redisDistributLock;

	/**
	 * Runs the count query first and the row query only when the count is non-zero. The row query
	 * receives the same cond as the count, so any paging it applies comes from cond.
	 */
	@Override
	public Pagination<WhWmsGradeOfQualityVO> listWhWmsGradeOfQualityVOByCond(
			WhWmsGradeOfQualityCond cond) {
		Pagination<WhWmsGradeOfQualityVO> page = new Pagination<WhWmsGradeOfQualityVO>(
				cond.getCurrpage(), cond.getPagenum());
		int count = countWhWmsGradeOfQuality(cond);
		page.setRecord(count);
		// With no matching rows the page carries the record count 0 and no result list, and the
		// second query is skipped.
		if (NumberUtil.isNullOrZero(count)) {
			return page;
		}
		List<WhWmsGradeOfQualityVO> gradeOfQualityVOs = whWmsGradeOfQualityCustomMapper
				.listWhWmsGradeOfQualityVOByCond(cond);
		page.setResultList(gradeOfQualityVOs);
		return page;
	}

	private int countWhWmsGradeOfQuality(WhWmsGradeOfQualityCond cond) {
		return whWmsGradeOfQualityCustomMapper
				.countWhWmsGradeOfQualityByCond(cond);
	}

	@Override
	public WhWmsGradeOfQuality findWhWmsGradeOfQualityById(Long id) {
		return whWmsGradeOfQualityMapper.selectByPrimaryKey(id);
	}

	/**
	 * Returns null when no header has this id. Line details are loaded only when the header exists
	 * and at least one of the two flags is set.
	 */
	@Override
	public WhWmsGradeOfQualityVO findWhWmsGradeOfQualityVOById(Long id,
															   boolean fetchGradeSku, boolean fetchGradeBarcode) {
		WhWmsGradeOfQualityVO vo = whWmsGradeOfQualityCustomMapper
				.findVOById(id);
		// Each flag is honoured separately inside fetchGradeDetail, so asking for barcodes alone
		// leaves gradeSkuVOs unset.
		if (EmptyUtil.isNotEmpty(vo)&&(fetchGradeSku||fetchGradeBarcode))
		{
			fetchGradeDetail(vo, fetchGradeSku, fetchGradeBarcode);
		}
		return vo;
	}

	/**
	 * The cond is turned into a generated Example; only the fields set on it restrict the select.
	 */
	@Override
	public List<WhWmsGradeOfQualitySku> listWhWmsGradeOfQualitySkuByCond(
			WhWmsGradeOfQualitySkuCond skuCond) {
		WhWmsGradeOfQualitySkuExample example = buildWhWmsGradeOfQualitySkuExampleByCond(skuCond);
		return whWmsGradeOfQualitySkuMapper.selectByExample(example);
	}

	@Override
	public List<WhWmsGradeOfQualityBarcode> listWhWmsGradeOfQualityBarcodeByCond(
			WhWmsGradeOfQualityBarcodeCond barcodeCond) {
		WhWmsGradeOfQualityBarcodeExample example = buildWhWmsGradeOfQualityBarcodeExampleByCond(barcodeCond);
		return whWmsGradeOfQualityBarcodeMapper.selectByExample(example);
	}

	/**
	 * Barcode rows of one SKU line; the cond carries only wmsGradeSkuId, so no other filter
	 * applies.
	 */
	@Override
	public List<WhWmsGradeOfQualityBarcode> listWhWmsGradeOfQualityBarcodeByWmsGradeSkuId(
			Long wmsGradeSkuId) {
		WhWmsGradeOfQualityBarcodeCond barcodeCond = new WhWmsGradeOfQualityBarcodeCond();
		barcodeCond.setWmsGradeSkuId(wmsGradeSkuId);
		return listWhWmsGradeOfQualityBarcodeByCond(barcodeCond);
	}

	/**
	 * Barcode rows of a whole header across all its SKU lines. wmsOccupy reads the lines it
	 * occupies through this method, so they must already be stored.
	 */
	@Override
	public List<WhWmsGradeOfQualityBarcode> listWhWmsGradeOfQualityBarcodesByWmsGradeId(
			Long wmsGradeId) {
		WhWmsGradeOfQualityBarcodeCond barcodeCond = new WhWmsGradeOfQualityBarcodeCond();
		barcodeCond.setWmsGradeId(wmsGradeId);
		return listWhWmsGradeOfQualityBarcodeByCond(barcodeCond);
	}

	/**
	 * SKU rows are copied into VOs with BeanUtil. When skuCond asks for barcodes, each SKU VO gets
	 * its own barcode query, so a header with 20 lines costs 21 queries.
	 */
	@Override
	public List<WhWmsGradeOfQualitySkuVO> listWhWmsGradeOfQualitySkuVOsByCond(
			WhWmsGradeOfQualitySkuCond skuCond) {
		List<WhWmsGradeOfQualitySkuVO> wmsGradeSkuVOs = BeanUtil.buildListFrom(listWhWmsGradeOfQualitySkuByCond(skuCond), WhWmsGradeOfQualitySkuVO.class);
		if(CollectionUtils.isNotEmpty(wmsGradeSkuVOs)&&skuCond.isFetchGradeBarcode())
		{
			for (WhWmsGradeOfQualitySkuVO skuVO:wmsGradeSkuVOs) {
				skuVO.setGradeBarcodes(listWhWmsGradeOfQualityBarcodeByWmsGradeSkuId(skuVO.getId()));
			}
		}
		return wmsGradeSkuVOs;
	}

	@Override
	public List<WhWmsGradeOfQualitySkuVO> listWhWmsGradeOfQualitySkuVOsByWmsGradeId(
			Long wmsGradeId, boolean fetchGradeBarcode) {
		WhWmsGradeOfQualitySkuCond skuCond = new WhWmsGradeOfQualitySkuCond();
		skuCond.setWmsGradeId(wmsGradeId);
		skuCond.setFetchGradeBarcode(fetchGradeBarcode);
		return listWhWmsGradeOfQualitySkuVOsByCond(skuCond);
	}

	/**
	 * Both lists come from the custom mapper, filtered only by the header id. The barcode list is
	 * flat on the header and is not nested under the SKU VOs.
	 */
	private void fetchGradeDetail(WhWmsGradeOfQualityVO vo, boolean fetchGradeSku,
			boolean fetchGradeBarcode)
	{
		if(fetchGradeSku)
		{
			WhWmsGradeOfQualitySkuCond skuCond = new WhWmsGradeOfQualitySkuCond();
			skuCond.setWmsGradeId(vo.getId());
			List<WhWmsGradeOfQualitySkuVO> gradeSkuVOs = whWmsGradeOfQualityCustomMapper
				.listWhWmsGradeOfQualitySkuVOByCond(skuCond);
			vo.setGradeSkuVOs(gradeSkuVOs);
		}
		if(fetchGradeBarcode)
		{
			WhWmsGradeOfQualityBarcodeCond barcodeCond = new WhWmsGradeOfQualityBarcodeCond();
			barcodeCond.setWmsGradeId(vo.getId());
			List<WhWmsGradeOfQualityBarcodeVO> gradeBarcodeVOs= whWmsGradeOfQualityCustomMapper
				.listWhWmsGradeOfQualityBarcodeVOByCond(barcodeCond);
			vo.setGradeBarcodeVOs(gradeBarcodeVOs);
		}
	}

	/**
	 * Unlike fetchGradeDetail, this nests each SKU line's barcode rows under that SKU VO. The SKU
	 * list is attached to vo only when it is non-empty and fetchGradeBarcode is true;
	 * buildAndCreateMoveStock calls it with true.
	 */
	private void fetchGradeSku(WhWmsGradeOfQualityVO vo,
			boolean fetchGradeBarcode) {
		WhWmsGradeOfQualitySkuCond skuCond = new WhWmsGradeOfQualitySkuCond();
		skuCond.setWmsGradeId(vo.getId());
		List<WhWmsGradeOfQualitySkuVO> gradeSkuVOs = whWmsGradeOfQualityCustomMapper
				.listWhWmsGradeOfQualitySkuVOByCond(skuCond);
		if(CollectionUtils.isNotEmpty(gradeSkuVOs)&&fetchGradeBarcode)
		{
			for (WhWmsGradeOfQualitySkuVO skuVO:gradeSkuVOs) {
				List<WhWmsGradeOfQualityBarcode> gradeBarcodes =
				listWhWmsGradeOfQualityBarcodeByWmsGradeSkuId(skuVO.getId());
				skuVO.setGradeBarcodes(gradeBarcodes);
			}
			vo.setGradeSkuVOs(gradeSkuVOs);
		}
		
	}

	/**
	 * Takes the first row the select returns. The example sets no ordering, so with several
	 * matches which one is returned depends on the database. Returns null when nothing matches.
	 */
	@Override
	public WhWmsGradeOfQualityVO findWhWmsGradeOfQualityVOByCond(
			WhWmsGradeOfQualityCond cond) {
		WhWmsGradeOfQualityExample example = buildWhWmsGradeOfQualityExampleByCond(cond);
		List<WhWmsGradeOfQuality> gradeOfQualities = whWmsGradeOfQualityMapper
				.selectByExample(example);
		if(CollectionUtils.isNotEmpty(gradeOfQualities))
		{
			WhWmsGradeOfQualityVO vo = BeanUtil.buildFrom(gradeOfQualities.get(0), WhWmsGradeOfQualityVO.class);
			fetchGradeDetail(vo, cond.isFetchGradeSku(), cond.isFetchGradeBarcode());
			return vo;
		}
		return null;
	}

	/**
	 * Every filter present in cond is ANDed into one Criteria, and an empty cond adds none. A
	 * single id takes precedence over the id list, and a single whGradeId over the whGradeIds
	 * list.
	 */
	private WhWmsGradeOfQualityExample buildWhWmsGradeOfQualityExampleByCond(
			WhWmsGradeOfQualityCond cond) {
		WhWmsGradeOfQualityExample example = new WhWmsGradeOfQualityExample();
		WhWmsGradeOfQualityExample.Criteria criteria = example.createCriteria();
		if (EmptyUtil.isNotEmpty(cond.getId())) {
			criteria.andIdEqualTo(cond.getId());
		} else if (CollectionUtils.isNotEmpty(cond.getIds())) {
			criteria.andIdIn(cond.getIds());
		}
		
		if (EmptyUtil.isNotEmpty(cond.getCode())) {
			criteria.andCodeEqualTo(cond.getCode());
		} 
		if (EmptyUtil.isNotEmpty(cond.getWhGradeId())) {
			criteria.andWhGradeIdEqualTo(cond.getWhGradeId());
		} else if (CollectionUtils.isNotEmpty(cond.getWhGradeIds())) {
			criteria.andWhGradeIdIn(cond.getWhGradeIds());
		}
		if (EmptyUtil.isNotEmpty(cond.getPhysicalWarehouseCode())) {
			criteria.andPhysicalWarehouseCodeEqualTo(cond
					.getPhysicalWarehouseCode());
		}
		if (EmptyUtil.isNotEmpty(cond.getSourceGrade())) {
			criteria.andSourceGradeEqualTo(cond.getSourceGrade());
		}
		if (EmptyUtil.isNotEmpty(cond.getTargetGrade())) {
			criteria.andTargetGradeEqualTo(cond.getTargetGrade());
		}
		if (EmptyUtil.isNotEmpty(cond.getApproveStatus())) {
			criteria.andApproveStatusEqualTo(cond.getApproveStatus());
		}
		// Start dates are parsed as yyyy-MM-dd, which gives the start of that day, so the bound is
		// inclusive from midnight.
		if (EmptyUtil.isNotEmpty(cond.getCreateTimeStart())) {
			criteria.andCreateTimeGreaterThanOrEqualTo(DateUtil.parse(
					cond.getCreateTimeStart(), "yyyy-MM-dd"));
		}
		// DateUtil.dayEnd moves the parsed end date to the end of that day, so records created
		// later on the end day still match.
		if (EmptyUtil.isNotEmpty(cond.getCreateTimeEnd())) {
			criteria.andCreateTimeLessThanOrEqualTo(DateUtil.dayEnd(DateUtil.parse(
					cond.getCreateTimeEnd(), "yyyy-MM-dd")));
		}
		if (EmptyUtil.isNotEmpty(cond.getSubmitTimeStart())) {
			criteria.andSubmitTimeGreaterThanOrEqualTo(DateUtil.parse(
					cond.getSubmitTimeStart(), "yyyy-MM-dd"));
		}
		if (EmptyUtil.isNotEmpty(cond.getSubmitTimeEnd())) {
			criteria.andSubmitTimeLessThanOrEqualTo(DateUtil.dayEnd(DateUtil.parse(
					cond.getSubmitTimeEnd(), "yyyy-MM-dd")));
		}
		if (EmptyUtil.isNotEmpty(cond.getCreateUserId())) {
			criteria.andCreateUserIdEqualTo(cond.getCreateUserId());
		}
		if (EmptyUtil.isNotEmpty(cond.getSubmitUserId())) {
			criteria.andSubmitUserIdEqualTo(cond.getSubmitUserId());
		}
		return example;
	}

	private WhWmsGradeOfQualitySkuExample buildWhWmsGradeOfQualitySkuExampleByCond(
			WhWmsGradeOfQualitySkuCond cond) {
		WhWmsGradeOfQualitySkuExample example = new WhWmsGradeOfQualitySkuExample();
		WhWmsGradeOfQualitySkuExample.Criteria criteria = example.createCriteria();
		if (EmptyUtil.isNotEmpty(cond.getId())) {
			criteria.andIdEqualTo(cond.getId());
		} else if (CollectionUtils.isNotEmpty(cond.getIds())) {
			criteria.andIdIn(cond.getIds());
		}
		if (EmptyUtil.isNotEmpty(cond.getWmsGradeId())) {
			criteria.andWmsGradeIdEqualTo(cond.getWmsGradeId());
		} else if (CollectionUtils.isNotEmpty(cond.getWmsGradeIds())) {
			criteria.andWmsGradeIdIn(cond.getWmsGradeIds());
		}
		if (EmptyUtil.isNotEmpty(cond.getSkuCode())) {
			criteria.andSkuCodeEqualTo(cond.getSkuCode());
		}
		if (EmptyUtil.isNotEmpty(cond.getAdjustType())) {
			criteria.andAdjustTypeEqualTo(cond.getAdjustType());
		}
		return example;
	}

	private WhWmsGradeOfQualityBarcodeExample buildWhWmsGradeOfQualityBarcodeExampleByCond(
			WhWmsGradeOfQualityBarcodeCond cond){
		WhWmsGradeOfQualityBarcodeExample example = new WhWmsGradeOfQualityBarcodeExample();
		WhWmsGradeOfQualityBarcodeExample.Criteria criteria = example.createCriteria();
		if (EmptyUtil.isNotEmpty(cond.getId())) {
			criteria.andIdEqualTo(cond.getId());
		} else if (CollectionUtils.isNotEmpty(cond.getIds())) {
			criteria.andIdIn(cond.getIds());
		}
		if (EmptyUtil.isNotEmpty(cond.getWmsGradeId())) {
			criteria.andWmsGradeIdEqualTo(cond.getWmsGradeId());
		} else if (CollectionUtils.isNotEmpty(cond.getWmsGradeIds())) {
			criteria.andWmsGradeIdIn(cond.getWmsGradeIds());
		}
		if (EmptyUtil.isNotEmpty(cond.getWmsGradeSkuId())) {
			criteria.andWmsGradeSkuIdEqualTo(cond.getWmsGradeSkuId());
		} else if (CollectionUtils.isNotEmpty(cond.getWmsGradeSkuIds())) {
			criteria.andWmsGradeSkuIdIn(cond.getWmsGradeSkuIds());
		}
		if (EmptyUtil.isNotEmpty(cond.getSkuCode())) {
			criteria.andSkuCodeEqualTo(cond.getSkuCode());
		}
		if (EmptyUtil.isNotEmpty(cond.getBarcode())) {
			criteria.andBarcodeEqualTo(cond.getBarcode());
		}
		if (EmptyUtil.isNotEmpty(cond.getShelvesCode())) {
			criteria.andShelvesCodeEqualTo(cond.getShelvesCode());
		}
		return example;
	}

	@Override
	public List<WhWmsGradeOfQuality> findWhWmsGradeOfQualityByCond(
			WhWmsGradeOfQualityCond cond) {
		WhWmsGradeOfQualityExample example = buildWhWmsGradeOfQualityExampleByCond(cond);
		return whWmsGradeOfQualityMapper.selectByExample(example);
	}

	/**
	 * Runs in one transaction. The insert comes first because the code generator needs the
	 * generated id and createTime. approveStatus must be non-null, as intValue() is called on it.
	 */
	@Transactional
	@Override
	public boolean create(WhWmsGradeOfQualityVO vo) throws Exception {
		WhWmsGradeOfQuality gradeOfQuality = BeanUtil.buildFrom(vo, WhWmsGradeOfQuality.class);
		// createTime is set here, not taken from the caller, and the same value feeds the code
		// generator below.
		gradeOfQuality.setCreateTime(DateUtil.getNow());
		int result = whWmsGradeOfQualityMapper.insert(gradeOfQuality);
		// The id read back from the inserted entity is copied onto the VO so that the line
		// inserts, the code generator and the approval steps can all use it.
		vo.setId(gradeOfQuality.getId());
		if (result > 0) {
			insertGradeSkuAndBarcodes(vo);//插入品级明细信息
			Map<String,Object> params = new HashMap<String,Object>();
			params.put("createTime", gradeOfQuality.getCreateTime());
			params.put("sourceGrade", gradeOfQuality.getSourceGrade());
			params.put("id", gradeOfQuality.getId());
			// The code is built from createTime, sourceGrade and the new id under the WMS_GA_CODE
			// rule. It is written back in a second selective update because the id exists only
			// after the insert.
			String code = CodeGenerator.getInstance().generate("WMS_GA_CODE",params);
			gradeOfQuality.setCode(code);
			vo.setCode(code);
			whWmsGradeOfQualityMapper.updateByPrimaryKeySelective(gradeOfQuality);
			// Submitting must come after the code is stored: wmsOccupy builds receipt numbers from
			// vo.getCode() and createWhGrades copies it into refCode.
			if(1==vo.getApproveStatus().intValue())
			{
				submitWmsApprove(vo);
			}
		}
		return result > 0;
	}

	/**
	 * Order matters: occupancy first, then the SCM documents, then the manual-or-automatic choice,
	 * so an exception from occupancy stops the whole submission. The submitter is set to the
	 * creator, and doAutoApprove uses the submitter as approver.
	 */
	private void submitWmsApprove(WhWmsGradeOfQualityVO vo) throws Exception
	{
		vo.setSubmitUserId(vo.getCreateUserId());
		//物理仓库级别占用
		wmsOccupy(vo);
		//生成SCM品级调整单
		createWhGrade(vo);
		// manualApprovalFlag returns false when systemAutoPass is set or when the target grade is
		// not in the configured set, and those cases take the automatic branch.
		boolean manualApprove = manualApprovalFlag(vo);
		if (manualApprove)
		{
			sendGradeAdjustApplyMail(vo);// manual approve
		} else
		{
			doAutoApprove(vo);
		}
	}

	/**
	 * Looks up the SCM grade documents through refId equal to this header's id, so createWhGrades
	 * must have created them first.
	 */
	private void sendGradeAdjustApplyMail(WhWmsGradeOfQualityVO vo)
	{
		WhGradeOfQualityCond whGradeCond = new WhGradeOfQualityCond();
		whGradeCond.setRefId(vo.getId());
		List<WhGradeOfQualityVO> gradeOfQualityVOs = whGradeOfQualityCustomMapper
				.listWhGradeOfQualityVOByCond(whGradeCond);
		whGradeOfQualityService.gradeAdjustApplySendMail(gradeOfQualityVOs);
	}

	/**
	 * Loads the SCM documents linked by refId and audits each with optPass true.
	 * autoApproveSuccess becomes true if any audit returns true. The method returns true whatever
	 * the audit results, so the per-document outcome is visible only through that flag.
	 */
	public boolean doAutoApprove(WhWmsGradeOfQualityVO vo) throws Exception {
		WhGradeOfQualityCond cond = new WhGradeOfQualityCond();
		cond.setRefId(vo.getId());
		List<WhGradeOfQualityVO> whGradeOfQualityVOs = whGradeOfQualityService
				.listWhGradeOfQualityVOByCond(cond);
		if (CollectionUtils.isNotEmpty(whGradeOfQualityVOs)) {
			for (WhGradeOfQualityVO whGradeVO : whGradeOfQualityVOs) {
				whGradeVO.setOptPass(true);
				// The approver is the header's submitter when present, otherwise the creator of
				// that SCM document.
				if (EmptyUtil.isNotEmpty(vo.getSubmitUserId())) {
					whGradeVO.setApproveUserId(vo.getSubmitUserId());
				} else {
					whGradeVO.setApproveUserId(whGradeVO.getCreateUserId());
				}
				boolean result = whGradeOfQualityService
						.auditWhGradeOfQuality(whGradeVO);
				if (result) {
					vo.setAutoApproveSuccess(true);
				}
			}
		}
		return true;
	}

	/**
	 * 根据配置判断是否需要手动审批
	 * 
	 * @param vo
	 * @return
	 */
	@Override
	public boolean manualApprovalFlag(WhWmsGradeOfQualityVO vo) {
		// A system-marked automatic pass skips the configuration lookup entirely and never needs
		// manual approval.
		if (vo.isSystemAutoPass())
		{
			return false;
		}
		// The config value is a comma-separated list of target grades that need manual approval. A
		// missing config or an empty value means no grade does.
		CommGlobalConfig config = PegasusUtilFacade.getInstance().findConfigByKey("grade.needManualApproveTargetGradeStatus");
		if (EmptyUtil.isNotEmpty(config)) {
			String configValue = config.getConfigValue();
			if (EmptyUtil.isNotEmpty(configValue)) {
				Set<Integer> statusSet = new HashSet<Integer>();
				// Integer.parseInt accepts no spaces or empty items, so a value such as "3, 5"
				// raises NumberFormatException.
				for (String status : configValue.split(",")) {
					statusSet.add(Integer.parseInt(status));
				}
				// Example: with config "3,5", target grade 5 returns true and target grade 2
				// returns false; a null target grade is never contained, so it returns false.
				return statusSet.contains(vo.getTargetGrade());
			}
		}
		return false;
	}

	/**
	 * Approves an existing header: occupies stock, creates the SCM documents, then sets the
	 * header's approveStatus to 1 with submit time and user. createWhGrades needs
	 * vo.getGradeSkuVOs() to be filled by the caller, each line carrying its id and a prepared
	 * whGradeVO.
	 */
	@Transactional
	@Override
	public boolean approveWhWmsGradeOfQuality(WhWmsGradeOfQualityVO vo) throws Exception {
		//物理仓库级别占用
		wmsOccupy(vo);
		//生成SCM品级调整单
		createWhGrade(vo);
		
		// Only the id and the fields set here are written, because the update is selective and
		// leaves all other columns alone.
		WhWmsGradeOfQuality gradeOfQuality = new WhWmsGradeOfQuality();
		gradeOfQuality.setId(vo.getId());
		gradeOfQuality.setApproveStatus(1);
		gradeOfQuality.setSubmitTime(DateUtil.getNow());
		gradeOfQuality.setSubmitUserId(vo.getSubmitUserId());
		boolean result = whWmsGradeOfQualityMapper
				.updateByPrimaryKeySelective(gradeOfQuality)>0;
		// Mail or automatic audit runs only when the header update touched a row; the automatic
		// path's true then becomes the result.
		boolean manualApprove = manualApprovalFlag(vo);
		if (result) {
			if (manualApprove)
			{
				sendGradeAdjustApplyMail(vo);// manual approve
			} else
			{
				result = doAutoApprove(vo);
			}
		}
		return result;
	}

	@Override
	public List<WhGradeSalesOrderVO> listSalesOrderByWmsOccupyRefCodes(
			WhWmsGradeOfQualityCond cond) throws Exception {
		return whWmsGradeOfQualityCustomMapper
				.listSalesOrderByWmsOccupyRefCodes(cond);
	}

	@Transactional
	@Override
	public void createWhGrade(WhWmsGradeOfQualityVO vo) throws Exception {
		createWhGrades(vo);
	}

	/**
	 * A VO without an id is created. A VO whose id has no stored row is also sent to create.
	 * Otherwise update replaces the lines and may submit.
	 */
	@Transactional
	@Override
	public boolean createOrUpdate(WhWmsGradeOfQualityVO vo) throws Exception {
		boolean result = false;
		if (EmptyUtil.isEmpty(vo.getId())) {
			result = create(vo);
		} else {
			if (EmptyUtil.isEmpty(whWmsGradeOfQualityMapper.selectByPrimaryKey(vo.getId()))) {
				result = create(vo);
			} else {
				result = update(vo);
			}
		}
		return result;
	}

	/**
	 * Cancels only when the stored row still has the approveStatus given in record. The status is
	 * checked and set in one conditional update, so a header whose status changed in the meantime
	 * is left alone and false is returned. On success any SKU lines are set to status -2 as well.
	 */
	@Override
	public boolean cancelWhWmsGradeOfQuality(WhWmsGradeOfQuality record)
			throws Exception {
		WhWmsGradeOfQualityExample example = new WhWmsGradeOfQualityExample();
		WhWmsGradeOfQualityExample.Criteria criteria = example.createCriteria();
		criteria.andIdEqualTo(record.getId());
		// record.getApproveStatus() is the expected current status, not the new one; the new
		// status -2 comes from waitUpdateGrade.
		criteria.andApproveStatusEqualTo(record.getApproveStatus());
		WhWmsGradeOfQuality waitUpdateGrade = new WhWmsGradeOfQuality();
		waitUpdateGrade.setApproveStatus(-2);
		boolean result = whWmsGradeOfQualityMapper.updateByExampleSelective(waitUpdateGrade, example)>0;
		WhWmsGradeOfQualitySkuCond gradeSkuCond = new WhWmsGradeOfQualitySkuCond();
		gradeSkuCond.setWmsGradeId(record.getId());
		// When the header has no SKU lines the result stays true from the header update; otherwise
		// the result of the line update replaces it.
		if(result&&CollectionUtils.isNotEmpty(
				whWmsGradeOfQualityCustomMapper
				.listWhWmsGradeOfQualitySkuVOByCond(gradeSkuCond))
				)
		{
			result = cancelWhWmsGradeOfQualitySkuByCond(gradeSkuCond);
		}
		return result; 
	}

	/**
	 * Writes only the status column of the one SKU line, because the update is selective.
	 */
	@Override
	public boolean cancelWhWmsGradeOfQualitySku(WhWmsGradeOfQualitySku record)
			throws Exception {
		WhWmsGradeOfQualitySku waitUpdate = new WhWmsGradeOfQualitySku();
		waitUpdate.setId(record.getId());
		waitUpdate.setStatus(-2);
		return whWmsGradeOfQualitySkuMapper.updateByPrimaryKeySelective(waitUpdate)>0;
	}

	/**
	 * The restriction comes from the ids list and from the header id, or the header id list when
	 * no single header id is given; all present filters are ANDed.
	 */
	@Override
	public boolean cancelWhWmsGradeOfQualitySkuByCond(
			WhWmsGradeOfQualitySkuCond cond) throws Exception {
		WhWmsGradeOfQualitySkuExample example = new WhWmsGradeOfQualitySkuExample();
		WhWmsGradeOfQualitySkuExample.Criteria criteria = example.createCriteria();
		if (CollectionUtils.isNotEmpty(cond.getIds())) {
			criteria.andIdIn(cond.getIds());
		}
		if (EmptyUtil.isNotEmpty(cond.getWmsGradeId())) {
			criteria.andWmsGradeIdEqualTo(cond.getWmsGradeId());
		} else if (CollectionUtils.isNotEmpty(cond.getWmsGradeIds())) {
			criteria.andWmsGradeIdIn(cond.getWmsGradeIds());
		}
		WhWmsGradeOfQualitySku waitUpdate = new WhWmsGradeOfQualitySku();
		waitUpdate.setStatus(-2);
		return whWmsGradeOfQualitySkuMapper.updateByExampleSelective(waitUpdate, example)>0;
	}

	/**
	 * Requires at least one SKU VO, otherwise WarehouseException WH0001 is thrown. Each SKU VO
	 * that carries a prepared whGradeVO has it linked to the header id, header code and SKU line
	 * id; lines without one are skipped. The collected list is stored on vo and created in one
	 * batch.
	 */
	private void createWhGrades(WhWmsGradeOfQualityVO vo) throws Exception
	{
		if (CollectionUtils.isEmpty(vo.getGradeSkuVOs()))
		{
			throw new WarehouseException("WH0001", "品级调整审批信息不能为空，无法构建SCM调整单!");
		}
		List<WhGradeOfQualityVO> whGradeVOs = new ArrayList<WhGradeOfQualityVO>();
		for (WhWmsGradeOfQualitySkuVO gradeSkuVO : vo.getGradeSkuVOs())
		{
			// The SKU VO id used below must already be set; in the create path
			// insertGradeSkuAndBarcodes writes it back after inserting each line.
			if(EmptyUtil.isNotEmpty(gradeSkuVO.getWhGradeVO()))
			{
				WhGradeOfQualityVO whGradeVO = gradeSkuVO.getWhGradeVO();
				whGradeVO.setRefId(vo.getId());
				whGradeVO.setRefCode(vo.getCode());
				whGradeVO.setWmsGradeSkuId(gradeSkuVO.getId());
				whGradeVOs.add(whGradeVO);
			}
			 
		}
		// The list is kept on vo so that callers can read the batch that was created.
		vo.setWhGradeVOS(whGradeVOs);
		whGradeOfQualityService.batchCreateWhGradeAndFetch(vo
				.getWhGradeVOS());
		
	}
	
	/**
	 * 构建品级和品级detail
	 * 
	 * @param vo
	 * @throws Exception
	 */
	@Deprecated
	private void buildeWhGradeAndCreate(WhWmsGradeOfQualityVO vo, List<WhGradeOfQualityVO> whGradeVOS) throws Exception {
		// Builds one SCM grade VO per SKU line from the header's grades and warehouse, with
		// approveStatus 1 and originType 1. Source stock is spread over the outbound logical
		// warehouses of the source grade in sort order, and all VOs are created in one batch at
		// the end.
		if (CollectionUtils.isEmpty(vo.getGradeSkuVOs()))
		{
			throw new WarehouseException("WH0001", "品级调整单 行SKU不能为空，无法构建SCM调整单!");
		}
		for (WhWmsGradeOfQualitySku gradeSku : vo.getGradeSkuVOs())
		{
			WhGradeOfQualityVO whGradeVO = new WhGradeOfQualityVO();
			whGradeVO.setRefId(vo.getId());
			whGradeVO.setRefCode(vo.getCode());
			whGradeVO.setSkuCode(gradeSku.getSkuCode());
			whGradeVO.setAdjustAmount(gradeSku.getAdjustAmount());// 品级调整数量
			whGradeVO.setSourceGrade(vo.getSourceGrade());
			whGradeVO.setTargetGrade(vo.getTargetGrade());
			whGradeVO.setPhysicalWarehouseCode(vo.getPhysicalWarehouseCode());// 物理仓Code
			whGradeVO.setApproveStatus(1);
			whGradeVO.setCreateUserId(vo.getCreateUserId());
			whGradeVO.setAdjustReason(gradeSku.getAdjustReason());
			whGradeVO.setSkuImage(gradeSku.getSkuImage());
			whGradeVO.setOriginType(1);
			// The default inbound logical warehouse for the target grade; findGradeWarehouseByCond
			// throws when none exists or when it is disabled.
			WhWarehouse targetWhWarehouse = findGradeWarehouseByCond(
					vo.getPhysicalWarehouseCode(), WhWarehouseVO.RELATE_IN,
					vo.getTargetGrade());

			// Every outbound logical warehouse of the source grade in this physical warehouse is a
			// candidate source, and their codes drive both the inventory query and the sort.
			List<WhWarehouse> whWarehouses = whInfoService
					.findAllWarehousesByPhyCodeAndStatus(
							vo.getPhysicalWarehouseCode(),
							vo.getSourceGrade(), WhWarehouseVO.RELATE_OUT);
			List<String> warehouseCodes = new ArrayList<String>();
			for (WhWarehouse warehouse : whWarehouses)
			{
				warehouseCodes.add(warehouse.getCode());
			}
			// 取源品级逻辑仓库的商品库存信息
			List<WhWarehouseSkuInvVO> whWarehouseSkuInvVOs = whInvService
					.findWarehousesSkuInvByCond(warehouseCodes,
							gradeSku.getSkuCode());

			Map<String, WhWarehouse> warehouseMap = whInvService
					.getWarehouseMap(warehouseCodes);
			// Sorting puts warehouses with a sort value first, in ascending order, so stock is
			// taken from them before warehouses without one.
			sortWhSkuInvList(whWarehouseSkuInvVOs, warehouseMap);
			int adjustAmount = gradeSku.getAdjustAmount();
			int canUseInv = 0;
			for (WhWarehouseSkuInvVO skuInvVO : whWarehouseSkuInvVOs)
			{
				canUseInv += skuInvVO.getCanUseInv();
			}
			List<WhGradeOfQualityDetail> whGradeDetails = new ArrayList<WhGradeOfQualityDetail>();
			// Warehouses whose usable stock is below the remaining amount each get a detail for
			// their full usable stock and reduce the remainder. The first warehouse whose stock
			// covers the remainder ends the loop with the remainder at 0. Example: need 10 with
			// usable 4, 3, 8 gives details for 4 and 3, and the third warehouse ends the loop.
			for (WhWarehouseSkuInvVO skuInvVO : whWarehouseSkuInvVOs)
			{
				if (skuInvVO.getCanUseInv() >= adjustAmount)
				{
					adjustAmount = 0;
					buildWhGradeOfQualityDetails(vo, gradeSku, adjustAmount,
							skuInvVO.getWarehouseCode(),
							targetWhWarehouse.getCode(), whGradeDetails);
					break;
				} else
				{
					adjustAmount -= skuInvVO.getCanUseInv();
					buildWhGradeOfQualityDetails(vo, gradeSku,
							skuInvVO.getCanUseInv(), skuInvVO.getWarehouseCode(),
							targetWhWarehouse.getCode(), whGradeDetails);
				}
			}

			// A remainder above 0 means the candidate warehouses together lacked usable stock. The
			// code then reads the sales-out and change-out occupancies for this SKU in those
			// warehouses.
			if (adjustAmount > 0)
			{
				WhInvRcdCond cond = new WhInvRcdCond();
				cond.setWarehouseCodes(warehouseCodes);
				cond.setSkuCode(gradeSku.getSkuCode());
				// Double-brace initialisation creates an anonymous ArrayList subclass holding the
				// two in-out types.
				List<Integer> inOutTypes = new ArrayList<Integer>()
				{
					{
						add(WhInvRcd.TYPE_SALES_OUT);
						add(WhInvRcd.TYPE_CHANGE_OUT);
					}
				};
				cond.setInOutTypes(inOutTypes);
				List<WhInvOccupy> invOccupyList = whInvService
						.getInvOccupyByCond(cond);

				List<WhInvOccupy> soInvOccupyList = new ArrayList<WhInvOccupy>();
				List<WhInvOccupy> cmdInvOccupyList = new ArrayList<WhInvOccupy>();
				List<String> commandSkuCodes = new ArrayList<String>();

				// Occupancies are split by reference code prefix: SO codes go to one list, while
				// CMD codes go to another and are also collected for the command-SKU lookup.
				for (WhInvOccupy occupy : invOccupyList)
				{
					if (occupy.getReferenceCode().startsWith("SO"))
					{
						soInvOccupyList.add(occupy);
					} else if (occupy.getReferenceCode().startsWith("CMD"))
					{
						cmdInvOccupyList.add(occupy);
						commandSkuCodes.add(occupy.getReferenceCode());
					}
				}

				whCommandService
						.findCommandSkuByCommandSkuCodes(commandSkuCodes);
			}

			whGradeVO.setWhGradeDetails(whGradeDetails);
			whGradeVOS.add(whGradeVO);
		}
		whGradeOfQualityService.batchCreateWhGradeAndFetch(whGradeVOS);
	}

	/**
	 * Appends one detail linking the header id and SKU line id, with the given amount, source and
	 * target warehouse codes, and approveStatus 0.
	 */
	private void buildWhGradeOfQualityDetails(WhWmsGradeOfQualityVO vo, WhWmsGradeOfQualitySku gradeSku, Integer adjustAmount,
			String sourceWarehouseCode, String targetWarehouseCode, List<WhGradeOfQualityDetail> whGradeDetails) {
		WhGradeOfQualityDetail gradeDetail = new WhGradeOfQualityDetail();
		gradeDetail.setWmsGradeId(vo.getId());
		gradeDetail.setWmsGradeSkuId(gradeSku.getId());
		gradeDetail.setSkuCode(gradeSku.getSkuCode());
		gradeDetail.setAdjustAmount(adjustAmount);
		gradeDetail.setSourceWarehouseCode(sourceWarehouseCode);
		gradeDetail.setApproveStatus(0);
		gradeDetail.setTargetWarehouseCode(targetWarehouseCode);
		whGradeDetails.add(gradeDetail);
	}

	/**
	 * @param whSkuInvList
	 * @param warehouseMap
	 *            按逻辑仓的sort字段对库存进行排序，无sort的排在后面
	 */
	private void sortWhSkuInvList(List<WhWarehouseSkuInvVO> whSkuInvList,
			final Map<String, WhWarehouse> warehouseMap) {
		// Empty or single-element lists are already in order. warehouseMap must hold every
		// inventory row's warehouse code, since the comparator dereferences the looked-up
		// warehouse.
		if (EmptyUtil.isEmpty(whSkuInvList) || whSkuInvList.size() == 1) {
			return;
		}
		// Orders by the warehouse sort value ascending, and a row whose warehouse has no sort
		// value goes after one that has. Example: sorts 2, none, 1 become 1, 2, none.
		Collections.sort(whSkuInvList, new Comparator<WhWarehouseSkuInvVO>() {
			public int compare(WhWarehouseSkuInvVO o1, WhWarehouseSkuInvVO o2) {

				WhWarehouse warehouse1 = warehouseMap.get(o1
						.getWarehouseCode());
				WhWarehouse warehouse2 = warehouseMap.get(o2
						.getWarehouseCode());

				if (EmptyUtil.isEmpty(warehouse1.getSort())
						&& EmptyUtil.isEmpty(warehouse2.getSort())) {
					return -2;
				}
				if (EmptyUtil.isEmpty(warehouse1.getSort())) {
					return 1;
				}
				if (EmptyUtil.isEmpty(warehouse2.getSort())) {
					return -1;
				}
				return warehouse1.getSort().compareTo(warehouse2.getSort());
			}
		});
	}
	
	/**
	 * Releases the OCCUPIED grade-adjust occupancies of one SKU line, found by the same receipt
	 * number wmsOccupy wrote. A lock per receipt number keeps two releases of the same line from
	 * running at once.
	 */
	@Override
	public boolean wmsReleaseOccupy(WhWmsGradeOfQualityVO vo, Long wmsGradeSkuId) {
		String receiptNo = vo.getCode()+"_"+wmsGradeSkuId;
		String lockKey = "lock:whWmsGrade:wmsReleaseOccupy:"+receiptNo;
		boolean locked = false;
		try{
			// If the lock is not obtained within the tryLock call, WarehouseException WH0001 asks
			// the caller to retry, and locked stays false so finally does not unlock a lock held
			// by someone else.
			Boolean getLock = redisDistributLock.tryLock(lockKey, 3, TimeUnit.SECONDS);
			if(!getLock)
			{
				log.error("获取锁失败   false  lockKey="+lockKey);
				throw new WarehouseException("WH0001","请稍后重试!");
			}
			locked = true;
			WhWmsOccupyVO cond = new WhWmsOccupyVO();
			cond.setReceiptsNo(receiptNo);
			cond.setType(WhWmsOccupyVO.TYPE_GRADE_ADJUST);
			cond.setStatus(WhWmsOccupyVO.OCCUPIED);
			log.info("wmsReleaseOccupy start ["+receiptNo+"] Thread="+Thread.currentThread().getName()+"  time="+System.currentTimeMillis());
			return whWmsOccupyService.releaseWmsOccupyById(cond);
		}finally{
			if(locked){
				redisDistributLock.unLock(lockKey);
			}
		}
	}
	
	/**
	 * The SKU line must exist, otherwise WarehouseException WH0001. The order is: move the stock,
	 * release the occupancy, mark the line status 1, then recompute the header status under the
	 * per-header lock. Because the recompute reads the lines back, it must run after the line's
	 * own status write.
	 */
	@Transactional
	@Override
	public boolean passWmsGradeOfQuality(WhWmsGradeOfQualityVO vo, Long wmsGradeSkuId)
	{
		WhWmsGradeOfQualitySku gradeSku = whWmsGradeOfQualitySkuMapper.selectByPrimaryKey(wmsGradeSkuId);
		if (EmptyUtil.isEmpty(gradeSku)) {
			throw new WarehouseException("WH0001", "wmsGradeSkuId[" + wmsGradeSkuId + "]不存在!");
		}
		
		// updateSkuStockByCond returns true whenever it does not throw, so the else branch with
		// its exception is reached only if that method changes.
		boolean flag = updateSkuStockByCond(vo,gradeSku.getSkuCode(),wmsGradeSkuId);
		if(flag)
		{
			// The stock is moved first because updateSkuStockByCond finds its occupancies by
			// OCCUPIED status, and releasing them first would leave nothing to move.
			wmsReleaseOccupy(vo, wmsGradeSkuId);
			
			WhWmsGradeOfQualitySku gradeOfQualitySku = new WhWmsGradeOfQualitySku();
			gradeOfQualitySku.setId(wmsGradeSkuId);
			gradeOfQualitySku.setStatus(1);
			whWmsGradeOfQualitySkuMapper.updateByPrimaryKeySelective(gradeOfQualitySku);
			// The same key as in rejectWmsGradeOfQuality, so a pass and a reject on lines of one
			// header recompute the header one after the other.
			String lockKey = "lock:whWmsGrade:passWmsGradeOfQuality:"+vo.getId();
			boolean locked = false;
			try
			{
				{
					
					Boolean getLock = redisDistributLock.tryLock(lockKey,2,TimeUnit.MINUTES);
					log.info("tryGetLock start passWmsGradeOfQuality [wmsGradeId]="+vo.getId()+ "  [wmsGradeSkuId]="+wmsGradeSkuId+"  == "+System.currentTimeMillis());
					if(!getLock)
					{
						log.error("获取锁失败   false  lockKey="+lockKey);
						throw new WarehouseException("WH0001","请稍后重试!");
					}
					locked = true;
					log.info("tryGetLock end passWmsGradeOfQuality [wmsGradeId]="+vo.getId()+ "  [wmsGradeSkuId]="+wmsGradeSkuId+"  == "+System.currentTimeMillis());
					// Reloads the header with its SKU lines from the database, within this
					// transaction, so it sees the status 1 just written for this line and the
					// stored statuses of the other lines.
					WhWmsGradeOfQualityVO wmsGradeOfQualityVO = findWhWmsGradeOfQualityVOById(vo.getId(), true, false);
					Set<Integer> statusSet = new HashSet<Integer>();
					for(WhWmsGradeOfQualitySkuVO skuVO : wmsGradeOfQualityVO.getGradeSkuVOs())
					{
						statusSet.add(skuVO.getStatus());
					}
					// The header status comes from the set of line statuses. With 0 and also 1 or
					// -1 it is 2. With neither 0 nor -1, including no lines, it is 4. With no 0
					// but both 1 and -1 it is 3. Anything else, for example only 0s, keeps 0.
					// Example: {1,0} gives 2, {1} gives 4, {1,-1} gives 3.
					int approveStatus = 0;
					
					if(statusSet.contains(0) && (statusSet.contains(1) || statusSet.contains(-1)))
					{
						approveStatus = 2;
					}
					else if(!statusSet.contains(0) && !statusSet.contains(-1))
					{
						approveStatus = 4;
					}
					else if(!statusSet.contains(0) && statusSet.contains(1) && statusSet.contains(-1))
					{
						approveStatus = 3;
					}
					// Unlike the reject path, the pass path also stamps submit user and time on
					// the header.
					WhWmsGradeOfQuality gradeOfQuality = new WhWmsGradeOfQuality();
					gradeOfQuality.setId(vo.getId());
					gradeOfQuality.setApproveStatus(approveStatus);
					gradeOfQuality.setSubmitUserId(vo.getSubmitUserId());
					gradeOfQuality.setSubmitTime(DateUtil.getNow());
					int result = whWmsGradeOfQualityMapper.updateByPrimaryKeySelective(gradeOfQuality);
					// The header move order is created only after a successful header update, and
					// only for statuses 3 and 4, as buildAndCreateMoveStock checks.
					if(result>0)
					{
						buildAndCreateMoveStock(gradeOfQuality);
					}
					boolean updated = result>0;
					return updated;
				}
			}finally{
				if(locked){
					redisDistributLock.unLock(lockKey);
				}
			}
					
		}else{
			throw new WarehouseException("WH0001", "WMS品级申请通过时,更新物理仓库存失败!");
		}
		
	}

	private String getHouseTypeByShelvesCode(Map<String, String> shelvesMap, String shelvesCode) {
		return EmptyUtil.isNotEmpty(shelvesMap.get(shelvesCode)) ? shelvesMap.get(shelvesCode) : "";
	}
	
	/**
	 * 根据物理仓、源库位和目标品级确定目标库位编码，无匹配规则时返回空串
	 * @param whWmsHouseShelves
	 * @param skuStatus
	 * @param phyCode 
	 * @return
	 */
	private String generateTargetByRule(WhWmsHouseShelves whWmsHouseShelves, Integer skuStatus, String phyCode) {
		// One physical warehouse code has its own fixed pair of target shelves: one for the
		// non-defective target grade and one for every other grade.
		if(("WH00650041").equals(phyCode)){
			if(WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE.equals(skuStatus)){
				return "02-B-01-01-01-01";
			}
			return "02-D-01-01-01-01";
		}else{
			// Elsewhere the source shelf code is tested with contains, so the letter may appear
			// anywhere in it. H is tested before G, so a code holding both follows the H rule
			// whatever the target grade.
			if(whWmsHouseShelves.getCode().contains("H")){
				return "01-H-10-02-01-01";
			}else if(whWmsHouseShelves.getCode().contains("G")){
				return "01-G-98-04-04-04";
			}else{
				// Otherwise the target grade decides: damaged, non-defective, sample or display,
				// and wasted each map to one shelf.
				if(WhWarehouseVO.isDamagedCommodity(skuStatus)){
					return "01-D-06-02-01-04";
				}else if(WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE.equals(skuStatus)){
					return "01-L-01-01-01-01";
				}else if(WhWarehouseVO.COMMODITY_STATUS_FOR_SAMPLE.equals(skuStatus)||WhWarehouseVO.COMMODITY_STATUS_FOR_DISPLAY.equals(skuStatus)){
					return "01-R-01-01-01-01";
				}else if(WhWarehouseVO.COMMODITY_STATUS_FOR_WASTED.equals(skuStatus)){
					return "01-P-01-01-01-01";
				}
			}
		}
		
		// No rule matched. The empty code makes getHouseTypeByCode return an empty house type, and
		// buildAndCreateMoveStock then drops the move line.
		return "";
	}
	
	/**
	 * Acts only when the new header status is 3 or 4. It gathers barcode rows from SKU lines with
	 * status 1 only, merges them per barcode and shelf, and for each one with a known source shelf
	 * and a resolvable target shelf adds a move line to the target grade. At most one move order
	 * of type MOVE_TYPE_SKU_TRANSLATE is created, referencing the header code.
	 */
	private void buildAndCreateMoveStock(WhWmsGradeOfQuality gradeOfQuality)
	{
		// gradeOfQuality here is the update object just written, so its approveStatus is the
		// freshly computed value, not a stored one.
		if(gradeOfQuality.getApproveStatus().intValue()==3||
				gradeOfQuality.getApproveStatus().intValue()==4)
		{
			WhWmsGradeOfQualityVO wmsGradeVO = whWmsGradeOfQualityCustomMapper.findVOById(gradeOfQuality.getId());
			if(EmptyUtil.isNotEmpty(wmsGradeVO))
			{
				// Passing true makes fetchGradeSku nest each line's barcode rows, which the loop
				// below needs.
				fetchGradeSku(wmsGradeVO,true);
				List<WhWmsGradeOfQualityBarcode> gradeBarcodes = new ArrayList<WhWmsGradeOfQualityBarcode>();
				if(CollectionUtils.isNotEmpty(wmsGradeVO.getGradeSkuVOs()))
				{
					for(WhWmsGradeOfQualitySkuVO gradeSkuVO : wmsGradeVO.getGradeSkuVOs())
					{
						// Rejected (-1) and pending (0) lines contribute nothing, so with status 3
						// only the passed part of the request is moved.
						if(1==gradeSkuVO.getStatus().intValue()&&
								CollectionUtils.isNotEmpty(gradeSkuVO.getGradeBarcodes()))
						{
							gradeBarcodes.addAll(gradeSkuVO.getGradeBarcodes());
						}
					}
				}
				
				// Merging first gives one move line per barcode and shelf even when several SKU
				// lines hit the same pair.
				gradeBarcodes = aggregateAdjustAmountByBarcodes(gradeBarcodes);
				if(CollectionUtils.isNotEmpty(gradeBarcodes))
				{
					// Shelves missing from this map are skipped below, so barcode rows on unknown
					// shelves produce no move.
					Map<String,WhWmsHouseShelves> shelvesMap = getHouseTypeMapByBarcodes(gradeBarcodes); 
					List<WhWmsMoveSkuVO> moveSkuList = new ArrayList<WhWmsMoveSkuVO>();
					
					for (WhWmsGradeOfQualityBarcode barcode : gradeBarcodes)
					{
						if(EmptyUtil.isNotEmpty(shelvesMap.get(barcode.getShelvesCode())))
						{
							WhWmsMoveSkuVO moveSkuVO = new WhWmsMoveSkuVO();
							moveSkuVO.setPhysicalWarehouseCode(wmsGradeVO.getPhysicalWarehouseCode());
							moveSkuVO.setCreateTime(DateUtil.getNow());
							moveSkuVO.setOriginalHouseType(shelvesMap.get(barcode.getShelvesCode()).getHouseType());
							moveSkuVO.setAmount(barcode.getAdjustAmount());
							moveSkuVO.setOriginalShelvesCode(barcode.getShelvesCode());
							// The target shelf is derived from the source shelf record, the
							// header's target grade and the physical warehouse by
							// generateTargetByRule.
							moveSkuVO.setTargetShelvesCode(generateTargetByRule(shelvesMap.get(barcode.getShelvesCode()), wmsGradeVO.getTargetGrade(), wmsGradeVO.getPhysicalWarehouseCode()));
							moveSkuVO.setTargetHouseType(getHouseTypeByCode(moveSkuVO.getTargetShelvesCode()));
							moveSkuVO.setBarCode(barcode.getBarcode());
							moveSkuVO.setSkuCode(barcode.getSkuCode());
							moveSkuVO.setSkuStatus(wmsGradeVO.getTargetGrade());
							moveSkuVO.setStatus(WhWmsMoveSku.MOVE_SKU_STATUS_WAIT_MOVE);
							// Only lines whose target shelf resolved to a house type are kept; if
							// none remain, no move order is created.
							if(EmptyUtil.isNotEmpty(moveSkuVO.getTargetHouseType()))
							{
								moveSkuList.add(moveSkuVO);
							}
						}
					}

					if (EmptyUtil.isNotEmpty(moveSkuList))
					{
						WhWmsMoveStockVO moveStockVO = new WhWmsMoveStockVO();
						moveStockVO.setPhysicalWarehouseCode(wmsGradeVO.getPhysicalWarehouseCode());
						moveStockVO.setCreateUserId(wmsGradeVO.getSubmitUserId());
						moveStockVO.setMoveType(WhWmsMoveStockVO.MOVE_TYPE_SKU_TRANSLATE);
						moveStockVO.setReferenceCode(wmsGradeVO.getCode());
						moveStockVO.setMoveSkuList(moveSkuList);
						whWmsMoveStockService.newMoveStock(moveStockVO);
					}
				}
			}
		}
		
	}
	
	/**
	 * 获取库位编码对应的houseType
	 * @param shelvesCode
	 * @return
	 */
	private String getHouseTypeByCode(String shelvesCode) {
		if(EmptyUtil.isEmpty(shelvesCode)){//库位编码可能为空
			return "";
		}
		// Looks up the shelf record; an unknown code also gives an empty house type.
		WhWmsHouseShelvesVO houseShelvesVO = whWmsHouseShelvesService.getHouseShelvesByCode(shelvesCode);
		if(EmptyUtil.isNotEmpty(houseShelvesVO)){
			return houseShelvesVO.getHouseType();
		}
		return "";
	}
	
	/**
	 * 获取配置的目标库位编码
	 * @return
	 */
	private Map<String,String> getTargetShelvesCodeByConfig(){
		// Reads the config as a JSON object keyed by warehouse area code and returns house type to
		// configured shelf code. When two areas share a house type, the later area in the list
		// overwrites the earlier one; a missing or empty config gives an empty map.
		List<WhWmsWarehouseArea> whWmsWarehouseAreas = whWmsWarehouseAreaService.getAllArea();
		CommGlobalConfig config = PegasusUtilFacade.getInstance().findConfigByKey("grade.gradeAdjustMoveTargetShelvesCode");
		Map<String,String> targetShelvesMap = new HashMap<String, String>();
		if(EmptyUtil.isNotEmpty(config) && EmptyUtil.isNotEmpty(config.getConfigValue())){
			JSONObject json = JSONObject.parseObject(config.getConfigValue());
			for(WhWmsWarehouseArea whWmsWarehouseArea : whWmsWarehouseAreas){
				json.get(whWmsWarehouseArea.getCode());
				if(EmptyUtil.isNotEmpty(json.get(whWmsWarehouseArea.getCode()))){
					targetShelvesMap.put(whWmsWarehouseArea.getHouseType(), json.get(whWmsWarehouseArea.getCode()).toString());
				}
			}
		}
		return targetShelvesMap;
	}
	
	/**
	 * Builds one start-putaway request per barcode row on its source shelf, with the adjusted
	 * amount as the received amount in the target grade. It lets the putaway service recommend
	 * target shelves and creates a common-type move order from them. Returns false when there are
	 * no rows or no recommendation. Each row's shelf code must resolve, since the shelf record is
	 * dereferenced.
	 */
	private boolean createMoveByPutawayLogic(WhWmsGradeOfQuality wmsGrade, List<WhWmsGradeOfQualityBarcode>  gradeBarcodes)
	{//创建移库单
		List<WhWmsStartPutawayVO> pvoList = new ArrayList<WhWmsStartPutawayVO>();
		if(EmptyUtil.isNotEmpty(wmsGrade) && CollectionUtils.isNotEmpty(gradeBarcodes))
		{
			for (WhWmsGradeOfQualityBarcode item : gradeBarcodes)
			{
				WhWmsStartPutawayVO pt = new WhWmsStartPutawayVO();
				WhWmsHouseShelvesVO shelvesVO = whWmsHouseShelvesService.getHouseShelvesByCode(item.getShelvesCode());
				pt.setSourceShelvesVO(shelvesVO);
				pt.setPhysicalWarehouseCode(shelvesVO.getPhysicalWarehouseCode());
				// Nothing is counted as put away yet; the whole adjusted amount goes in as
				// received so that recommendWmsHouseShelves places all of it.
				pt.setPutawayAmount(0);
				pt.setSkuCode(item.getSkuCode());
				pt.setBarCode(item.getBarcode());
				pt.setSkuStatus(wmsGrade.getTargetGrade());
				pt.setReceiveAmount(item.getAdjustAmount());
				pt.setStorageType(0);
				pvoList.add(pt);
			}
		}
		if(EmptyUtil.isNotEmpty(pvoList)){
			List<WhWmsMoveSkuVO> moveskuList = whWmsWaitPutawayService.recommendWmsHouseShelves(pvoList);
			if(CollectionUtils.isNotEmpty(moveskuList))
			{
				WhWmsMoveStockVO moveStockVO = new WhWmsMoveStockVO();
				moveStockVO.setPhysicalWarehouseCode(wmsGrade.getPhysicalWarehouseCode());
				moveStockVO.setCreateUserId(wmsGrade.getSubmitUserId());
				moveStockVO.setMoveType(WhWmsMoveStockVO.MOVE_TYPE_COMMON);
				moveStockVO.setReferenceCode(wmsGrade.getCode());
				moveStockVO.setMoveSkuList(moveskuList);
				return whWmsMoveStockService.newMoveStock(moveStockVO);
			}

		}
		return false;

	}
	
	@Transactional
	@Override
	public boolean rejectWmsGradeOfQuality(WhWmsGradeOfQualityVO vo, Long wmsGradeSkuId)
	{
		// Occupancy is released first. If the release returns false, the SKU row and the header
		// are left untouched and false is returned. The header is recomputed under the same
		// per-grade lock as the pass path.
		if(wmsReleaseOccupy(vo, wmsGradeSkuId))
		{
			// The line is marked -1 before the lock is taken, so the recompute below sees the
			// rejection.
			WhWmsGradeOfQualitySku gradeOfQualitySku = new WhWmsGradeOfQualitySku();
			gradeOfQualitySku.setId(wmsGradeSkuId);
			gradeOfQualitySku.setStatus(-1);
			whWmsGradeOfQualitySkuMapper.updateByPrimaryKeySelective(gradeOfQualitySku);
			// The same key as in the pass path, so the two recomputations of one header never
			// interleave.
			String lockKey = "lock:whWmsGrade:passWmsGradeOfQuality:"+vo.getId();
			boolean locked = false;
			try
			{
				Boolean getLock = redisDistributLock.tryLock(lockKey,2,TimeUnit.MINUTES);
				if(!getLock)
				{
					log.error("获取锁失败   false  lockKey="+lockKey);
					throw new WarehouseException("WH0001","请稍后重试!");
				}
				locked = true;
				
				// The reload sees this line's -1 together with the stored statuses of the other
				// lines.
				WhWmsGradeOfQualityVO wmsGradeOfQualityVO = findWhWmsGradeOfQualityVOById(vo.getId(), true, false);
				Set<Integer> statusSet = new HashSet<Integer>();
				for(WhWmsGradeOfQualitySkuVO skuVO : wmsGradeOfQualityVO.getGradeSkuVOs())
				{
					statusSet.add(skuVO.getStatus());
				}
				// Reject mapping: with 0 and also 1 or -1 it is 2. With neither 0 nor 1, including
				// no lines, it is -1. With no 0 and some 1 it is 3. Only 0s keep 0. Example: {-1}
				// gives -1 and {1,-1} gives 3. Unlike the pass path, all-passed also gives 3 here.
				int approveStatus = 0;
				if(statusSet.contains(0) && (statusSet.contains(1) || statusSet.contains(-1)))
				{
					approveStatus = 2;
				}
				else if(!statusSet.contains(0) && !statusSet.contains(1))
				{
					approveStatus = -1;
				}
				else if(!statusSet.contains(0) && statusSet.contains(1))
				{
					approveStatus = 3;
				}
				// Only the status is written; submit user and time stay as stored.
				WhWmsGradeOfQuality gradeOfQuality = new WhWmsGradeOfQuality();
				gradeOfQuality.setId(vo.getId());
				gradeOfQuality.setApproveStatus(approveStatus);
				int result = whWmsGradeOfQualityMapper.updateByPrimaryKeySelective(gradeOfQuality);
				if(result>0)
				{
					buildAndCreateMoveStock(gradeOfQuality);
				}
				return result>0;
			}finally{
				if(locked){
					redisDistributLock.unLock(lockKey);
				}
			}
		}
		return false;
	}
	
	/**
	 * Collects the distinct shelf codes, fetches them in one batched lookup and keys the records
	 * by code. Codes that are not found are simply absent, and callers skip those barcodes.
	 */
	private Map<String,WhWmsHouseShelves> getHouseTypeMapByBarcodes(List<WhWmsGradeOfQualityBarcode> gradeBarcodes)
	{
		Set<String> shelvesCodes = new HashSet<String>();
		for (WhWmsGradeOfQualityBarcode barcode : gradeBarcodes)
		{
			shelvesCodes.add(barcode.getShelvesCode());
		}
		List<WhWmsHouseShelves> whWmsHouseShelves = whWmsHouseShelvesService.getHouseShelvesByCode(new ArrayList<String>(shelvesCodes));
		Map<String,WhWmsHouseShelves> shelvesMap = new HashMap<String, WhWmsHouseShelves>();
		for(WhWmsHouseShelves houseShelves:whWmsHouseShelves)
		{
			shelvesMap.put(houseShelves.getCode(), houseShelves);
		}
		return shelvesMap;
	}
	
	/**
	 * Merges rows with the same barcode and shelf by adding their adjustAmount into the first row
	 * seen, which changes that input object in place. Example: two rows for barcode X on shelf S
	 * with 2 and 3 become one row with 5. The result follows HashMap iteration order, not input
	 * order.
	 */
	private List<WhWmsGradeOfQualityBarcode> aggregateAdjustAmountByBarcodes(List<WhWmsGradeOfQualityBarcode> gradeBarcodes)
	{
		Map<String,WhWmsGradeOfQualityBarcode> gradeBarcodeMap = new HashMap<String, WhWmsGradeOfQualityBarcode>();
		for (WhWmsGradeOfQualityBarcode barcode : gradeBarcodes)
		{
			// The key is the barcode and the shelf code joined with no separator.
			String key = barcode.getBarcode()+barcode.getShelvesCode();
			WhWmsGradeOfQualityBarcode gradeBc = gradeBarcodeMap.get(key);
			if(EmptyUtil.isEmpty(gradeBc))
			{
				gradeBarcodeMap.put(key, barcode);
			}else{
				gradeBc.setAdjustAmount(gradeBc.getAdjustAmount()+barcode.getAdjustAmount());
			}
		}
		List<WhWmsGradeOfQualityBarcode> newGradeBarcodes = new ArrayList<WhWmsGradeOfQualityBarcode>();
		for(String key : gradeBarcodeMap.keySet() )
		{
			newGradeBarcodes.add(gradeBarcodeMap.get(key));
		}
		return newGradeBarcodes;
	}

	/**
	 * 按品级调整单的条码明细在源库位上占用库存，单据号为 品级申请单号_sku明细Id
	 * @param vo
	 */
	@Override
	public void wmsOccupy(WhWmsGradeOfQualityVO vo) {

		// The lock per header id stops two submissions of the same header from occupying its stock
		// twice at the same time.
		String lockKey = "lock:whWmsGrade:wmsOccupy:"+vo.getId();
		boolean locked = false;
		try
		{
			Boolean getLock = redisDistributLock.tryLock(lockKey, 3, TimeUnit.SECONDS);
			if(!getLock)
			{
				log.error("获取锁失败   false  lockKey="+lockKey);
				throw new WarehouseException("WH0001","请稍后重试!");
			}
			locked = true;
			// Reads the stored barcode rows, so the lines must have been inserted before
			// submitting. vo.getCode() must already be set, since it builds the receipt numbers.
			List<WhWmsGradeOfQualityBarcode> gradeBarcodes = listWhWmsGradeOfQualityBarcodesByWmsGradeId(vo.getId());

			// A header without barcode rows cannot be occupied, and WarehouseException WH0001
			// stops the submission.
			if (CollectionUtils.isEmpty(gradeBarcodes))
			{
				throw new WarehouseException("WH0001", "品级调整单详情信息为空，无法占用!");
			}
			Map<String, WhWmsHouseShelves> shelvesMap = getHouseTypeMapByBarcodes(gradeBarcodes);
			List<WhWmsOccupyVO> occupyList = new ArrayList<WhWmsOccupyVO>();

			for (WhWmsGradeOfQualityBarcode bc : gradeBarcodes)
			{
				// Barcodes whose shelf is not found are skipped without error, so only rows on
				// known shelves get occupied.
				if(EmptyUtil.isNotEmpty(shelvesMap.get(bc.getShelvesCode())))
				{
					WhWmsOccupyVO occupyVO = new WhWmsOccupyVO();
					occupyVO.setSkuCode(bc.getSkuCode());
					occupyVO.setBarCode(bc.getBarcode());
					occupyVO.setSkuStatus(vo.getSourceGrade());
					// The amount is stored negative, as minus the adjusted amount.
					// updateSkuStockByCond later applies it as the source-grade decrease and its
					// absolute value as the target-grade increase.
					occupyVO.setAmount(-bc.getAdjustAmount());
					occupyVO.setHouseType(shelvesMap.get(bc.getShelvesCode()).getHouseType());// 库位对应的库区类型
					occupyVO.setPhysicalWarehouseCode(vo.getPhysicalWarehouseCode());
					// The receipt number ties each occupancy to one SKU line, so pass, reject and
					// release can each act on a single line.
					occupyVO.setReceiptsNo(vo.getCode()+"_"+bc.getWmsGradeSkuId());//品级申请单号+_+sku明细Id
					occupyVO.setOriShelvesCode(bc.getShelvesCode());
					occupyVO.setType(WhWmsOccupyVO.TYPE_GRADE_ADJUST);
					occupyVO.setStatus(WhWmsOccupyVO.OCCUPIED);
					occupyList.add(occupyVO);
				}
				
			}
			// All collected occupancies go to the occupy service in one batch call.
			whWmsOccupyService.wmsBatchOccupy(occupyList);
		}finally{
			if(locked){
				redisDistributLock.unLock(lockKey);
			}
		}
     
	}
	
	/**
	 * 按品级调整占用记录，源品级出库、目标品级入库
	 * 
	 * @param whWmsGradeVO
	 * @param skuCode
	 *            sku编码
	 * @param wmsGradeSkuId
	 *            sku明细Id
	 * @return
	 */
	@Override
	public boolean updateSkuStockByCond(WhWmsGradeOfQualityVO whWmsGradeVO,String skuCode, Long wmsGradeSkuId) {
		
		// The lock per receipt number stops the same line's stock from being moved twice at the
		// same time.
		String lockKey = "lock:whWmsGrade:updateSkuStockByCond:"+whWmsGradeVO.getCode()+"_"+wmsGradeSkuId;
		boolean locked = false;
		try
		{
			
			// The wait argument is 2 minutes here, against 3 seconds in wmsOccupy and
			// wmsReleaseOccupy.
			Boolean getLock = redisDistributLock.tryLock(lockKey,2,TimeUnit.MINUTES);
			if(!getLock)
			{
				log.error("获取锁失败   false  lockKey="+lockKey);
				throw new WarehouseException("WH0001","请稍后重试!");
			}
			locked = true;
			// Matches only the OCCUPIED grade-adjust occupancies of this line and SKU, so once
			// released they are no longer found.
			WhWmsOccupyVO cond = new WhWmsOccupyVO();
			cond.setReceiptsNo(whWmsGradeVO.getCode()+"_"+wmsGradeSkuId);
			cond.setType(WhWmsOccupyVO.TYPE_GRADE_ADJUST);
			cond.setStatus(WhWmsOccupyVO.OCCUPIED);
			cond.setSkuCode(skuCode);
			List<WhWmsOccupyVO> whWmsOccupyVOs = whWmsOccupyService.getWmsOccupyByCond(cond);
			
			// 更新stock 和 新增invRcd
			for (WhWmsOccupyVO occupyVO : whWmsOccupyVOs)
			{
				// 占用数量为负数：出库直接使用，入库取绝对值
				whWmsSkuStockService.updateStockByCond(
						occupyVO.getAmount(), 
						occupyVO.getPhysicalWarehouseCode(), 
						occupyVO.getHouseType(), 
						occupyVO.getBarCode(), 
						occupyVO.getOriShelvesCode(),
						skuCode,
						whWmsGradeVO.getSourceGrade(), 
						WhInvRcd.TYPE_GRADE_ADJUST_OUT, 
						whWmsGradeVO.getCode()+"_"+skuCode, 
						whWmsGradeVO.getSubmitUserId(),
						"品级调整出库:" + whWmsGradeVO.getMemo(),2);

				// The second call adds the same quantity back on the same shelf, house type and
				// barcode, now under the target grade with type TYPE_GRADE_ADJUST_IN. Example: an
				// occupancy of -5 gives -5 for the source grade and +5 for the target grade. Both
				// records use header code and SKU code as reference.
				whWmsSkuStockService.updateStockByCond(
						Math.abs(occupyVO.getAmount()), 
						occupyVO.getPhysicalWarehouseCode(), 
						occupyVO.getHouseType(), 
						occupyVO.getBarCode(), 
						occupyVO.getOriShelvesCode(), 
						skuCode, 
						whWmsGradeVO.getTargetGrade(),
						WhInvRcd.TYPE_GRADE_ADJUST_IN, 
						whWmsGradeVO.getCode()+"_"+skuCode,
						whWmsGradeVO.getSubmitUserId(), 
						"品级调整入库:" + whWmsGradeVO.getMemo(),2);

			}
			// True is returned whenever no exception occurs, including when no occupancy matched
			// and no stock moved.
			return true;
		}finally{
			if(locked){
				redisDistributLock.unLock(lockKey);
			}
		}
		
	}

	/**
	 * Writes the header fields present in vo. If a row was updated, it sets every SKU line of the
	 * header to vo's approveStatus and then replaces the lines with those in vo.
	 */
	@Override
	public boolean modifyStatus(WhWmsGradeOfQualityVO vo) {

		WhWmsGradeOfQuality gradeOfQuality = BeanUtil.buildFrom(vo,
				WhWmsGradeOfQuality.class);
		int result = whWmsGradeOfQualityMapper
				.updateByPrimaryKeySelective(gradeOfQuality);
		// Nothing else happens when the header id matched no row, and false is returned.
		if (result > 0) {
			// 修改品级单即代表关联的 品级检验明细状态均需变更
			WhWmsGradeOfQualitySkuCond skuCond = new WhWmsGradeOfQualitySkuCond();
			skuCond.setWmsGradeId(vo.getId());
			WhWmsGradeOfQualitySkuExample skuExample = buildWhWmsGradeOfQualitySkuExampleByCond(skuCond);
			WhWmsGradeOfQualitySku record = new WhWmsGradeOfQualitySku();
			record.setStatus(vo.getApproveStatus());
			whWmsGradeOfQualitySkuMapper.updateByExampleSelective(record,
					skuExample);// 更改品级申请明细表SKU状态
			// Reinsertion happens only when at least one barcode row and then at least one SKU row
			// were deleted; a header with no barcode rows keeps its old SKU rows and gets no new
			// ones.
			if (deleteGradeSkuAndBarcodes(vo.getId())) {
				insertGradeSkuAndBarcodes(vo);// 插入品级明细信息(最新的)
			}
		}
		return result>0;
	}

	/**
	 * Same replace rule as modifyStatus, then a submit when approveStatus is 1. approveStatus must
	 * be non-null. The line ids written back by the reinsert are the ones submitWmsApprove and
	 * createWhGrades use.
	 */
	@Transactional
	@Override
	public boolean update(WhWmsGradeOfQualityVO vo) throws Exception {
		WhWmsGradeOfQuality gradeOfQuality = BeanUtil.buildFrom(vo,
				WhWmsGradeOfQuality.class);
		int result = whWmsGradeOfQualityMapper
				.updateByPrimaryKeySelective(gradeOfQuality);
		if (result > 0) {
			if (deleteGradeSkuAndBarcodes(vo.getId())) {
				insertGradeSkuAndBarcodes(vo);// 插入品级明细信息
			}
			if(1==vo.getApproveStatus().intValue())
			{
				submitWmsApprove(vo);
			}
		}
		return result > 0;
	}

	/**
	 * Deletes barcode rows before SKU rows, and deletes SKU rows only when at least one barcode
	 * row was removed. The result is true only when both deletes removed rows.
	 */
	public boolean deleteGradeSkuAndBarcodes(Long gradeId) {
		WhWmsGradeOfQualityBarcodeCond barcodeCond = new WhWmsGradeOfQualityBarcodeCond();
		barcodeCond.setWmsGradeId(gradeId);
		boolean result = deleteGradeBarcode(barcodeCond);
		if(result){
			WhWmsGradeOfQualitySkuCond skuCond = new WhWmsGradeOfQualitySkuCond();
			skuCond.setWmsGradeId(gradeId);
			result = deleteGradeSku(skuCond);
		}
		return result;
	}

	/**
	 * Deletes the SKU rows matching the cond; true means at least one row was removed.
	 */
	public boolean deleteGradeSku(WhWmsGradeOfQualitySkuCond skuCond) {
		WhWmsGradeOfQualitySkuExample example = buildWhWmsGradeOfQualitySkuExampleByCond(skuCond);
		return whWmsGradeOfQualitySkuMapper.deleteByExample(example) > 0;
	}

	/**
	 * Deletes the barcode rows matching the cond; true means at least one row was removed.
	 */
	public boolean deleteGradeBarcode(WhWmsGradeOfQualityBarcodeCond barcodeCond) {
		WhWmsGradeOfQualityBarcodeExample example = buildWhWmsGradeOfQualityBarcodeExampleByCond(barcodeCond);
		return whWmsGradeOfQualityBarcodeMapper.deleteByExample(example) > 0;
	}
	
	public List<WhWmsGradeOfQualityBarcode> selectGradeBarcodeByCond(WhWmsGradeOfQualityBarcodeCond barcodeCond){
		WhWmsGradeOfQualityBarcodeExample example = buildWhWmsGradeOfQualityBarcodeExampleByCond(barcodeCond);
		return whWmsGradeOfQualityBarcodeMapper.selectByExample(example);
	}

	/**
	 * Each SKU VO is inserted as a new line of header vo.getId() with status 0, whatever status
	 * the VO carried. Its barcode rows follow, linked to the header and the new line id.
	 */
	private void insertGradeSkuAndBarcodes(WhWmsGradeOfQualityVO vo) {
		if (CollectionUtils.isNotEmpty(vo.getGradeSkuVOs())) {
			for (WhWmsGradeOfQualitySkuVO skuVO : vo.getGradeSkuVOs()) {
				WhWmsGradeOfQualitySku gradeSku = BeanUtil.buildFrom(skuVO,WhWmsGradeOfQualitySku.class);
				gradeSku.setWmsGradeId(vo.getId());// 品级申请ID
				gradeSku.setStatus(0);// 默认
				// Strips one trailing comma from the image list, so "a.jpg,b.jpg," is stored as
				// "a.jpg,b.jpg".
				if(EmptyUtil.isNotEmpty(gradeSku.getSkuImage()) && gradeSku.getSkuImage().endsWith(",")){
					gradeSku.setSkuImage(gradeSku.getSkuImage().substring(0, gradeSku.getSkuImage().length()-1));
				}
				whWmsGradeOfQualitySkuMapper.insert(gradeSku);
				// The generated id is copied back onto the VO, which createWhGrades later reads to
				// link SCM documents to their lines.
				skuVO.setId(gradeSku.getId());// 获取刚插入数据表的id给条码使用
				if (CollectionUtils.isNotEmpty(skuVO.getGradeBarcodes())) {
					for (WhWmsGradeOfQualityBarcode barcode : skuVO
							.getGradeBarcodes()) {
						barcode.setWmsGradeId(vo.getId());// 品级申请ID
						barcode.setWmsGradeSkuId(gradeSku.getId());
						// The caller's barcode objects get their header and line ids set in place
						// and are inserted as given.
						whWmsGradeOfQualityBarcodeMapper.insert(barcode);
					}
				}
			}
		}
	}
	

	@Transactional
	@Override
	public boolean updateWhWmsGradeOfQualitySku(WhWmsGradeOfQualityVO vo) {
		return false;
	}

	@Transactional
	@Override
	public boolean updateWhWmsGradeOfQualityBarcode(WhWmsGradeOfQualityVO vo) {
		return false;
	}

	@Transactional
	@Override
	public boolean batchCreateWhWmsGradeOfQualitySku(
			List<WhWmsGradeOfQualitySku> gradeOfQualitySkus) {
		return false;
	}

	@Transactional
	@Override
	public boolean batchCreateWhWmsGradeOfQualityBarcode(
			List<WhWmsGradeOfQualityBarcode> gradeOfQualityBarcodes) {
		return false;
	}

	@Override
	public boolean batchDeleteWhWmsGradeOfQualitySkuByCond(
			WhWmsGradeOfQualitySkuCond cond) {
		return false;
	}

	@Override
	public boolean batchDeleteWhWmsGradeOfQualityBarcodeByCond(
			WhWmsGradeOfQualityBarcodeCond cond) {
		return false;
	}

	/**
	 * Returns the default inbound or outbound logical warehouse, chosen by relateType, for a
	 * physical warehouse and SKU status. It throws BusinessException when none is found or when
	 * the warehouse status is not WAREHOUSE_STATUS_CAN_USE.
	 */
	@Override
	public WhWarehouse findGradeWarehouseByCond(String phyCode,
			Integer relateType, Integer skuStatus) throws Exception
	{
		WhWarehouse whWarehouse = whInfoService
				.findDefaultInOrOutWarehouseByPhyWhCode(phyCode, relateType,
						skuStatus);
		if (EmptyUtil.isEmpty(whWarehouse))
		{
			throw new BusinessException("创建失败，物理仓[" + phyCode + "],商品状态["
					+ WhWarehouseVO.getSkuStatusName(skuStatus) + "]找不到出库逻辑仓");
		}
		if (!WhWarehouseVO.WAREHOUSE_STATUS_CAN_USE.equals(
				whWarehouse.getWarehouseStatus()))
		{
			throw new BusinessException("创建失败，逻辑仓[" + whWarehouse.getCode()
					+ "],为禁用状态");
		}
		return whWarehouse;
	}
	
}
