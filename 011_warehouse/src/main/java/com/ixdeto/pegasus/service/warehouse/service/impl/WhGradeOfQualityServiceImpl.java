/*
 * Manages quality-grade adjustment documents, each made of a header row, detail lines that name
 * source and target warehouses, and affect-info rows linked to the header. Saving through
 * createOrUpdate with approveStatus 1 stores header and details and then occupies source stock for
 * each detail through the stock service. Auditing releases those occupations, keyed by document
 * code plus detail id. On approval it also posts out and in inventory records, pushes channel
 * stock changes and passes the linked WMS document; on rejection it marks everything -1 and
 * rejects that document. Query methods turn condition objects into generated Example criteria or
 * call a custom mapper for joined VOs. The mail methods build HTML tables and either send them on
 * the gradeAdjustScheduler executor, send them at once, or add them to a caller-supplied map for
 * later sending.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.pegasus.integration.email.EmailUtil;
import com.ixdeto.pegasus.integration.email.vo.EmailVO;
import com.ixdeto.pegasus.service.warehouse.cond.WhGradeAffectInfoCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhGradeOfQualityCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhGradeOfQualityDetailCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWarehouseGroupCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhGradeAffectInfoMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhGradeOfQualityDetailMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhGradeOfQualityMapper;
import com.ixdeto.pegasus.service.warehouse.dao.custom.WhGradeOfQualityCustomMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhGradeAffectInfo;
import com.ixdeto.pegasus.service.warehouse.model.WhGradeAffectInfoExample;
import com.ixdeto.pegasus.service.warehouse.model.WhGradeOfQuality;
import com.ixdeto.pegasus.service.warehouse.model.WhGradeOfQualityDetail;
import com.ixdeto.pegasus.service.warehouse.model.WhGradeOfQualityDetailExample;
import com.ixdeto.pegasus.service.warehouse.model.WhGradeOfQualityExample;
import com.ixdeto.pegasus.service.warehouse.model.WhInvOccupy;
import com.ixdeto.pegasus.service.warehouse.model.WhInvRcd;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.service.WhGradeOfQualityService;
import com.ixdeto.pegasus.service.warehouse.service.WhInvService;
import com.ixdeto.pegasus.service.warehouse.service.WhWarehouseGroupService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsGradeOfQualityService;
import com.ixdeto.pegasus.service.warehouse.vo.WhGradeAffectInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhGradeOfQualityDetailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhGradeOfQualityVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhGradeTmallInfo;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhReleaseOccupationVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseGroupVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsGradeOfQualityVO;
import com.ixdeto.pegasus.util.PegasusUtilFacade;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.pegasus.util.comm.CodeGenerator;
import com.ixdeto.pegasus.util.comm.Constants;
import com.ixdeto.pegasus.util.comm.DateUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.comm.NullUtil;
import com.ixdeto.pegasus.util.comm.NumberUtil;
import com.ixdeto.pegasus.util.model.CommGlobalConfig;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.enums.SStockOccupyTypeEnum;
import com.ixdeto.stock.enums.SStockOperationTypeEnum;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SOccupyResultVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import page.Pagination;

@Service("whGradeOfQualityService")
public class WhGradeOfQualityServiceImpl implements WhGradeOfQualityService {

	private static final Logger log = LoggerFactory.getLogger(WhGradeOfQualityServiceImpl.class);
	
	/**
	 * Generated mapper for the grade header table, used for reads and writes by primary key and by
	 * Example.
	 */
	@Autowired
	private WhGradeOfQualityMapper whGradeOfQualityMapper;
	
	/**
	 * Generated mapper for detail lines, whose refId holds the header id.
	 */
	@Autowired
	private WhGradeOfQualityDetailMapper whGradeOfQualityDetailMapper;
	
	/**
	 * Generated mapper for affect-info rows, which point at a header through whGradeId.
	 */
	@Autowired
	private WhGradeAffectInfoMapper whGradeAffectInfoMapper;
	
	/**
	 * Custom mapper for joined VO queries, counts, batch inserts and the optFlag update that takes
	 * both new and old flag values.
	 */
	@Autowired
	private WhGradeOfQualityCustomMapper whGradeOfQualityCustomMapper;
	
	/**
	 * Stock service that scmOccupy calls to place one grade-adjust occupation per detail line.
	 */
	@Autowired
	private SStockService sStockService;
	
	/**
	 * Inventory service: writes the out and in records on approval, releases occupations, and
	 * reports usable quantity per warehouse for the stock-out mail.
	 */
	@Autowired
	private WhInvService whInvService;
	
	/**
	 * Issues the channel stock sync calls made after an approval.
	 */
	@Autowired
	private WhCommandService whCommandService;
	
	/**
	 * Handles the WMS document that the header's refId points at, passing or rejecting it as the
	 * last step of an audit.
	 */
	@Autowired
	private WhWmsGradeOfQualityService whWmsGradeOfQualityService;
	
	/**
	 * Executor on which the *SendMail entry points build and send their mails, so callers return
	 * before any mail goes out and never see its exceptions.
	 */
	@Autowired
    private TaskExecutor gradeAdjustScheduler;

	/**
	 * Looks up warehouse groups for the group-name column of the stock-out mail.
	 */
	@Autowired
	private WhWarehouseGroupService whWarehouseGroupService;
	
	/**
	 * Builds a page from cond's current page and page size, takes the total from
	 * countWhGradeOfQuality and the rows from the custom mapper's VO list query.
	 */
	@Override
	public Pagination<WhGradeOfQualityVO> pageWhGradeOfQualityVOByCond(WhGradeOfQualityCond cond) {
		
		Pagination<WhGradeOfQualityVO> page=new Pagination<WhGradeOfQualityVO>(cond.getCurrpage(),cond.getPagenum());
		int count = this.countWhGradeOfQuality(cond);
		page.setRecord(count);
		// A zero count returns the page with its record set and no result list, so the list query
		// is skipped.
		if (NumberUtil.isNullOrZero(count)) {
			return page;
		}
		
		List<WhGradeOfQualityVO> gradeOfQualityVOs = whGradeOfQualityCustomMapper.listWhGradeOfQualityVOByCond(cond);
		page.setResultList(gradeOfQualityVOs);
		return page;
	}

	private int countWhGradeOfQuality(WhGradeOfQualityCond cond) {
		return whGradeOfQualityCustomMapper.countWhGradeOfQualityByCond(cond);
	}

	/**
	 * Loads the joined VO by id and, only when it exists, attaches detail VOs and affect infos
	 * according to the two flags on cond; an unknown id yields null and no further queries run.
	 */
	@Override
	public WhGradeOfQualityVO findWhGradeOfQualityVOById(Long id, WhGradeOfQualityCond cond) {
		WhGradeOfQualityVO vo =whGradeOfQualityCustomMapper.findVOById(id);
		if(EmptyUtil.isNotEmpty(vo)){
			fetchGradeDetailVO(vo, cond.isFetchGradeDetail());
			fetchGradeAppectInfo(vo, cond.isFetchGradeAppectInfo());
		}
		return vo;
	}

	/**
	 * Unlike the cond overload, this fills whGradeDetails with plain detail entities rather than
	 * detail VOs. That is the list auditWhGradeOfQuality, updateScmStock and scmReleaseOccupy
	 * iterate over.
	 */
	public WhGradeOfQualityVO findWhGradeOfQualityVOById(Long id,
			boolean fetchDetail, boolean fetchAffect) {
		WhGradeOfQualityVO vo =whGradeOfQualityCustomMapper.findVOById(id);
		if(EmptyUtil.isNotEmpty(vo)){
			if(fetchDetail){
				WhGradeOfQualityDetailCond  cond=new WhGradeOfQualityDetailCond();
				cond.setRefId(id);
				vo.setWhGradeDetails(this.listWhGradeOfQualityDetailByCond(cond));
			}
			if(fetchAffect){
				vo.setWhGradeAffectInfos(this.listWhGradeAffectInfoByWhGradeId(id));
			}
		}
		return vo;
	}

	/**
	 * Wraps the id in a condition so that the Example builder matches on whGradeId.
	 */
	@Override
	public List<WhGradeAffectInfo> listWhGradeAffectInfoByWhGradeId(Long whGradeId) {
		WhGradeAffectInfoCond cond=new WhGradeAffectInfoCond();
		cond.setWhGradeId(whGradeId);
		return this.listWhGradeAffectInfoByCond(cond);
	}

	/**
	 * Translates cond into Example criteria and selects the matching detail entities.
	 */
	@Override
	public List<WhGradeOfQualityDetail> listWhGradeOfQualityDetailByCond(WhGradeOfQualityDetailCond cond) {
		WhGradeOfQualityDetailExample example = buildWhGradeOfQualityDetailExampleByCond(cond);
		return whGradeOfQualityDetailMapper.selectByExample(example);
	}

	@Override
	public List<WhGradeAffectInfo> listWhGradeAffectInfoByCond(WhGradeAffectInfoCond cond) {
		WhGradeAffectInfoExample example = buildWhGradeAffectInfoExampleByCond(cond);
		return whGradeAffectInfoMapper.selectByExample(example);
	}

	/**
	 * Returns joined affect-info VOs straight from the custom mapper, without the Example builder.
	 */
	@Override
	public List<WhGradeAffectInfoVO> listWhGradeAffectInfoVOByCond(WhGradeAffectInfoCond cond) {
		return whGradeOfQualityCustomMapper.listWhGradeAffectInfoVOByCond(cond);
	}
	
	/**
	 * When the flag is set, fills whGradeDetailVOs (the VO list, separate from whGradeDetails) for
	 * vo's id, so vo must already carry its id.
	 */
	private void fetchGradeDetailVO(WhGradeOfQualityVO vo, boolean fetchGradeDetail) {
		if(fetchGradeDetail){
			WhGradeOfQualityDetailCond detailCond=new WhGradeOfQualityDetailCond();
			detailCond.setRefId(vo.getId());
			List<WhGradeOfQualityDetailVO> gradeDetailVOs=whGradeOfQualityCustomMapper.listWhGradeOfQualityDetailVOByCond(detailCond);
			vo.setWhGradeDetailVOs(gradeDetailVOs);
		}
	}

	/**
	 * Selective update by primary key; true when at least one row changed.
	 */
	@Override
	public boolean updateWhGradeAffectInfo(WhGradeAffectInfo affectInfo) {
		return this.whGradeAffectInfoMapper.updateByPrimaryKeySelective(affectInfo)>0;
	}

	/**
	 * Passes the ids together with the new and old flag values to the custom mapper and returns
	 * its result.
	 */
	@Override
	public boolean updateWhGradeAffectInfoOptFlag(List<Long> ids, Integer newOptFlag, Integer oldOptFlag) {
		return whGradeOfQualityCustomMapper.updateWhGradeAffectInfoOptFlag(ids,newOptFlag,oldOptFlag);
	}

	/**
	 * Moves sendMailFlag from the old value to the new one. The condition matches both the ids and
	 * the current old flag, so rows that hold another flag are left alone. For example, with ids
	 * [5, 6], new 1 and old 0, row 6 already at 1 is not touched, and the call still returns true
	 * if row 5 changed.
	 */
	@Override
	public boolean updateWhGradeAffectInfoSendMailFlag(List<Long> affectIds, Integer newSendMailFlag,
			Integer oldSendMailFlag) {
		WhGradeAffectInfo affectInfo = new WhGradeAffectInfo();
		affectInfo.setSendMailFlag(newSendMailFlag);
		WhGradeAffectInfoCond affectCond = new WhGradeAffectInfoCond();
		affectCond.setIds(affectIds);
		affectCond.setSendMailFlag(oldSendMailFlag);
		return this.updateWhGradeAffectInfoByExampleSelective(affectInfo, affectCond);
	}
	
	/**
	 * Builds the Example from affectCond and writes only the non-null fields of affectInfo onto
	 * every matching row; true when any row changed.
	 */
	@Override
	public boolean updateWhGradeAffectInfoByExampleSelective(WhGradeAffectInfo affectInfo, WhGradeAffectInfoCond affectCond) {
		WhGradeAffectInfoExample example = buildWhGradeAffectInfoExampleByCond(affectCond);
		return whGradeAffectInfoMapper.updateByExampleSelective(affectInfo, example)>0;
	}

	/**
	 * Non-selective update: every column of affectInfo, nulls included, is written onto each row
	 * the example matches.
	 */
	public boolean updateWhGradeAffectInfoByExample(WhGradeAffectInfo affectInfo, WhGradeAffectInfoExample example) {
		return whGradeAffectInfoMapper.updateByExample(affectInfo, example)>0;
	}

	/**
	 * When the flag is set, reads the affect infos for vo's id through the generated mapper.
	 */
	private void fetchGradeAppectInfo(WhGradeOfQualityVO vo,boolean fetchGradeAppectInfo) {
		if(fetchGradeAppectInfo){
			WhGradeAffectInfoCond cond=new WhGradeAffectInfoCond();
			cond.setWhGradeId(vo.getId());
			WhGradeAffectInfoExample example =buildWhGradeAffectInfoExampleByCond(cond);
			List<WhGradeAffectInfo> whGradeAffectInfos=whGradeAffectInfoMapper.selectByExample(example);
			vo.setWhGradeAffectInfos(whGradeAffectInfos);
		}

	}

	/**
	 * Returns the first row the Example selects, converted to a VO and enriched per the cond
	 * flags, or null when nothing matches. With several matches, only the first in the mapper's
	 * result order is used.
	 */
	@Override
	public WhGradeOfQualityVO findWhGradeOfQualityVOByCond(WhGradeOfQualityCond cond) {
		WhGradeOfQualityExample example = buildWhGradeOfQualityExampleByCond(cond);
		List<WhGradeOfQuality>  gradeOfQualities=this.whGradeOfQualityMapper.selectByExample(example);
		if(CollectionUtils.isNotEmpty(gradeOfQualities)){
			WhGradeOfQualityVO vo = BeanUtil.buildFrom(gradeOfQualities.get(0),WhGradeOfQualityVO.class);
			
			fetchGradeDetailVO(vo, cond.isFetchGradeDetail());
			
			fetchGradeAppectInfo(vo, cond.isFetchGradeAppectInfo());
			
			return vo;
		}
		return null;
	}

	/**
	 * Converts every selected row like findWhGradeOfQualityVOByCond does; with both fetch flags
	 * set, each row costs two extra queries. Returns an immutable empty list when nothing matches.
	 */
	@Override
	public List<WhGradeOfQualityVO> listWhGradeOfQualityVOByCond(WhGradeOfQualityCond cond) {
		WhGradeOfQualityExample example = buildWhGradeOfQualityExampleByCond(cond);
		List<WhGradeOfQuality>  gradeOfQualities=this.whGradeOfQualityMapper.selectByExample(example);
		if(CollectionUtils.isNotEmpty(gradeOfQualities)){
			
			List<WhGradeOfQualityVO> whGradeOfQualityVOs = new ArrayList<WhGradeOfQualityVO>();
			for (WhGradeOfQuality whGrade : gradeOfQualities) {
				WhGradeOfQualityVO vo = BeanUtil.buildFrom(whGrade,WhGradeOfQualityVO.class);
				
				fetchGradeDetailVO(vo,cond.isFetchGradeDetail());		
				fetchGradeAppectInfo(vo,cond.isFetchGradeAppectInfo());
				whGradeOfQualityVOs.add(vo);
			}
			return whGradeOfQualityVOs;
		}
		return Collections.emptyList();
	}
	
	/**
	 * Custom-mapper VO list, distinct from listWhGradeOfQualityVOByCond, which goes through the
	 * generated mapper and then fetches details row by row.
	 */
	@Override
	public List<WhGradeOfQualityVO> listWhGradeOfQualityVOsByCond(WhGradeOfQualityCond cond) {
		return whGradeOfQualityCustomMapper.listWhGradeOfQualityVOByCond(cond);
	}
	
	/**
	 * Each non-empty field of cond adds an AND criterion. For id, refId and refCode, the single
	 * value wins and the plural list is used only when the single value is empty. A cond with
	 * nothing set adds no criterion.
	 */
	private WhGradeOfQualityExample buildWhGradeOfQualityExampleByCond(WhGradeOfQualityCond cond) {
		WhGradeOfQualityExample example = new WhGradeOfQualityExample();
		WhGradeOfQualityExample.Criteria criteria = example.createCriteria();
		if (EmptyUtil.isNotEmpty(cond.getId())) {
			criteria.andIdEqualTo(cond.getId());
		} else if (CollectionUtils.isNotEmpty(cond.getIds())) {
			criteria.andIdIn(cond.getIds());
		}
		
		if (EmptyUtil.isNotEmpty(cond.getRefId())) {
			criteria.andRefIdEqualTo(cond.getRefId());
		} else if (CollectionUtils.isNotEmpty(cond.getRefIds())) {
			criteria.andRefIdIn(cond.getRefIds());
		}
		
		if (EmptyUtil.isNotEmpty(cond.getRefCode())) {
			criteria.andRefCodeEqualTo(cond.getRefCode());
		} else if (CollectionUtils.isNotEmpty(cond.getRefCodes())) {
			criteria.andRefCodeIn(cond.getRefCodes());
		}
		
		if (EmptyUtil.isNotEmpty(cond.getSkuCode())) {
			criteria.andSkuCodeEqualTo(cond.getSkuCode());
		}
		
		if (EmptyUtil.isNotEmpty(cond.getSourceGrade())) {
			criteria.andSourceGradeEqualTo(cond.getSourceGrade());
		}
		
		if (EmptyUtil.isNotEmpty(cond.getTargetGrade())) {
			criteria.andTargetGradeEqualTo(cond.getTargetGrade());
		}
		
		if (EmptyUtil.isNotEmpty(cond.getPhysicalWarehouseCode())) {
			criteria.andPhysicalWarehouseCodeEqualTo(cond.getPhysicalWarehouseCode());
		}
		
		if (EmptyUtil.isNotEmpty(cond.getApproveStatus())) {
			criteria.andApproveStatusEqualTo(cond.getApproveStatus());
		}

		// Date bounds arrive as strings and are parsed with the yyyy-MM-dd pattern; the start
		// bound is inclusive.
		if (EmptyUtil.isNotEmpty(cond.getCreateTimeStart())) {
			criteria.andCreateTimeGreaterThanOrEqualTo(DateUtil.parse(cond.getCreateTimeStart(), "yyyy-MM-dd"));
		}
		
		// The end bound is widened with dayEnd so that rows created at any time on the end day
		// still match.
		if (EmptyUtil.isNotEmpty(cond.getCreateTimeEnd())) {
			criteria.andCreateTimeLessThanOrEqualTo(DateUtil.dayEnd(DateUtil.parse(cond.getCreateTimeEnd(), "yyyy-MM-dd")));
		}
		
		if (EmptyUtil.isNotEmpty(cond.getApproveTimeStart())) {
			criteria.andApproveTimeGreaterThanOrEqualTo(DateUtil.parse(cond.getApproveTimeStart(), "yyyy-MM-dd"));
		}
		
		if (EmptyUtil.isNotEmpty(cond.getApproveTimeEnd())) {
			criteria.andApproveTimeLessThanOrEqualTo(DateUtil.dayEnd(DateUtil.parse(cond.getApproveTimeEnd(), "yyyy-MM-dd")));
		}
		
		
		if (EmptyUtil.isNotEmpty(cond.getCreateUserId())) {
			criteria.andCreateUserIdEqualTo(cond.getCreateUserId());
		}
		
		if (EmptyUtil.isNotEmpty(cond.getApproveUserId())) {
			criteria.andApproveUserIdEqualTo(cond.getApproveUserId());
		}
		
		if (EmptyUtil.isNotEmpty(cond.getOriginType())) {
			criteria.andOriginTypeEqualTo(cond.getOriginType());
		}
		
		return example;
	}
	
	/**
	 * Follows the same single-over-plural rule as the header builder, for id, refId, wmsGradeId
	 * and wmsGradeSkuId.
	 */
	private WhGradeOfQualityDetailExample buildWhGradeOfQualityDetailExampleByCond(WhGradeOfQualityDetailCond cond) {
		
		WhGradeOfQualityDetailExample example = new WhGradeOfQualityDetailExample();
		WhGradeOfQualityDetailExample.Criteria criteria = example.createCriteria();
		if (EmptyUtil.isNotEmpty(cond.getId())) {
			criteria.andIdEqualTo(cond.getId());
		} else if (CollectionUtils.isNotEmpty(cond.getIds())) {
			criteria.andIdIn(cond.getIds());
		}
		
		if (EmptyUtil.isNotEmpty(cond.getRefId())) {
			criteria.andRefIdEqualTo(cond.getRefId());
		} else if (CollectionUtils.isNotEmpty(cond.getRefIds())) {
			criteria.andRefIdIn(cond.getRefIds());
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
		
		if (EmptyUtil.isNotEmpty(cond.getApproveStatus())) {
			criteria.andApproveStatusEqualTo(cond.getApproveStatus());
		}
		
		if (EmptyUtil.isNotEmpty(cond.getSourceWarehouseCode())) {
			criteria.andSourceWarehouseCodeEqualTo(cond.getSourceWarehouseCode());
		}
		
		if (EmptyUtil.isNotEmpty(cond.getTargetWarehouseCode())) {
			criteria.andTargetWarehouseCodeEqualTo(cond.getTargetWarehouseCode());
		}
		
		return example;
	}
	
	/**
	 * Follows the same single-over-plural rule for id, whGradeId and type. This builder has no
	 * criterion for syncResult, so a syncResult set on the cond does not narrow the match.
	 */
	private WhGradeAffectInfoExample buildWhGradeAffectInfoExampleByCond(WhGradeAffectInfoCond cond) {
		
		WhGradeAffectInfoExample example = new WhGradeAffectInfoExample();
		WhGradeAffectInfoExample.Criteria criteria = example.createCriteria();
		if (EmptyUtil.isNotEmpty(cond.getId())) {
			criteria.andIdEqualTo(cond.getId());
		} else if (CollectionUtils.isNotEmpty(cond.getIds())) {
			criteria.andIdIn(cond.getIds());
		}
		
		if (EmptyUtil.isNotEmpty(cond.getWhGradeId())) {
			criteria.andWhGradeIdEqualTo(cond.getWhGradeId());
		} else if (CollectionUtils.isNotEmpty(cond.getWhGradeIds())) {
			criteria.andWhGradeIdIn(cond.getWhGradeIds());
		}
		
		
		
		if (EmptyUtil.isNotEmpty(cond.getType())) {
			criteria.andTypeEqualTo(cond.getType());
		} else if (CollectionUtils.isNotEmpty(cond.getTypes())) {
			criteria.andTypeIn(cond.getTypes());
		}
		
		if (EmptyUtil.isNotEmpty(cond.getAffectCode())) {
			criteria.andAffectCodeEqualTo(cond.getAffectCode());
		}
		
		if (EmptyUtil.isNotEmpty(cond.getWarehouseCode())) {
			criteria.andWarehouseCodeEqualTo(cond.getWarehouseCode());
		}
		
		if (EmptyUtil.isNotEmpty(cond.getOptFlag())) {
			criteria.andOptFlagEqualTo(cond.getOptFlag());
		}
		
		if (EmptyUtil.isNotEmpty(cond.getWhGradeStatus())) {
			criteria.andWhGradeStatusEqualTo(cond.getWhGradeStatus());
		}
		
		if (EmptyUtil.isNotEmpty(cond.getSendMailFlag())) {
			criteria.andSendMailFlagEqualTo(cond.getSendMailFlag());
		}
		
		return example;
	}

	/**
	 * Plain entity list for cond, without details or affect infos.
	 */
	@Override
	public List<WhGradeOfQuality> listWhGradeOfQualityByCond(WhGradeOfQualityCond cond) {
		WhGradeOfQualityExample example = buildWhGradeOfQualityExampleByCond(cond);
		List<WhGradeOfQuality>  gradeOfQualities=this.whGradeOfQualityMapper.selectByExample(example);
		return gradeOfQualities;
	}

	/**
	 * 创建品级调整单及明细,并生成单据编号
	 * 
	 */
	@Override
	@Transactional
	public boolean create(WhGradeOfQualityVO vo)
			throws Exception {
		
		// The header is inserted first so that its id exists; details then use it as refId, and
		// the code generator receives it together with createTime and sourceGrade.
		WhGradeOfQuality gradeOfQuality = BeanUtil.buildFrom(vo, WhGradeOfQuality.class);
		gradeOfQuality.setCreateTime(DateUtil.getNow());
        int result = whGradeOfQualityMapper.insert(gradeOfQuality);
        // The id is copied back onto vo because insertGradeDetails and, later in createOrUpdate,
        // insertGradeAffectInfos read it from vo.
        vo.setId(gradeOfQuality.getId());
        if(result>0){
        	this.insertGradeDetails(vo);
        	
        	Map<String, Object> params = new HashMap<String, Object>();
        	params.put("createTime", gradeOfQuality.getCreateTime());
        	params.put("sourceGrade", gradeOfQuality.getSourceGrade());
        	params.put("id", gradeOfQuality.getId());
        	
        	// The code can only be generated after the insert, because the id is one of its
        	// inputs. It is then stored by a second, selective update and copied onto vo, where
        	// scmOccupy builds its reference codes from it.
        	String code = CodeGenerator.getInstance().generate("GA_CODE", params);
        	gradeOfQuality.setCode(code);
        	
        	whGradeOfQualityMapper.updateByPrimaryKeySelective(gradeOfQuality);
        	vo.setCode(code);
        }
		// True when the header insert affected a row; the detail inserts and the code update do
		// not change the result.
		return result > 0;
	}

	/**
	 * Runs createOrUpdate for each VO in order and returns the result of the last one; an
	 * exception from any call stops the loop, and an empty list returns false.
	 */
	@Override
	public boolean batchCreateWhGradeAndFetch(List<WhGradeOfQualityVO> vos) throws Exception {
		boolean result=false;
		for (WhGradeOfQualityVO vo : vos) {
			result = this.createOrUpdate(vo);
		}
		return result;
	}
	
	@Override
	@Transactional
	public boolean createOrUpdate(WhGradeOfQualityVO vo) throws Exception{
		boolean result=false;
		// Updates when vo carries an id whose row still exists; otherwise it inserts, so an id
		// whose row is gone falls through to create.
		if(EmptyUtil.isNotEmpty(vo.getId()) && EmptyUtil.isNotEmpty(whGradeOfQualityMapper.selectByPrimaryKey(vo.getId()))){
			result=this.update(vo);
		}else {
			result=this.create(vo);
		}
		// Only documents saved with approveStatus 1 take stock. Occupation and the affect-info
		// insert run after header and details are stored, so the code and detail ids used in
		// reference codes exist. On the update path the code must already be on vo, because update
		// does not generate one. approveStatus must be non-null, since intValue is called on it.
		if (result && 1 == vo.getApproveStatus().intValue()) {
			this.scmOccupy(vo);
			insertGradeAffectInfos(vo);
		}
		return result;
	}

	@Override
	@Transactional
	public boolean auditWhGradeOfQuality(WhGradeOfQualityVO vo) throws Exception {
		// State is checked on the stored header, not on vo. Only a document still at status 1 can
		// be audited, so a second audit of the same id fails with WH0001.
		WhGradeOfQuality whGradeOfQuality=this.whGradeOfQualityMapper.selectByPrimaryKey(vo.getId());
		if (EmptyUtil.isEmpty(whGradeOfQuality)) {
			throw new WarehouseException("WH0001", "品级调整单不存在,请刷新后重新处理!");
		}
		
		if (1 != whGradeOfQuality.getApproveStatus().intValue()) {
			throw new WarehouseException("WH0001", "品级调整状态不是[待审批],请确认状态后重新处理!");
		}
		
		
		// Fetched before any change so that the WMS pass or reject at the end acts on the document
		// the header's refId names.
		WhWmsGradeOfQualityVO whWmsGradeOfQualityVO = whWmsGradeOfQualityService.findWhWmsGradeOfQualityVOById(whGradeOfQuality.getRefId(), false, false);
		
		boolean optPass = vo.getOptPass();
		
		// Reloads the document with plain details, which both branches iterate over. An approver
		// already stored on the document is kept, and vo's approver is used only when none is set.
		WhGradeOfQualityVO whGradeVo = findWhGradeOfQualityVOById(vo.getId(), true, false);
		if (EmptyUtil.isEmpty(whGradeVo.getApproveUserId())) {
			whGradeVo.setApproveUserId(vo.getApproveUserId());
		}
		
		
		// Memo, reject reason and approval time come from the request for both outcomes.
		whGradeVo.setMemo(vo.getMemo());
		whGradeVo.setRejectReason(vo.getRejectReason());
		
		whGradeVo.setApproveTime(DateUtil.getNow());
		
		// Approval path. Inventory records and channel sync come first, then the occupation made
		// at save time is released; both are keyed to the same document code.
		if(optPass){
			
			this.updateScmStock(whGradeVo);
			
			this.scmReleaseOccupy(whGradeVo);
			
			// The header goes to 2 and each detail to 1. These values live only on whGradeVo until
			// modifyAndFetch persists them.
			whGradeVo.setApproveStatus(2);
			
			for(WhGradeOfQualityDetail whGradeDetail:whGradeVo.getWhGradeDetails()){
				whGradeDetail.setApproveStatus(1);
			}
			
			// Affect infos are reloaded by grade id, because the VO was loaded without them. They
			// are marked whGradeStatus 2 so that modifyAndFetch writes them back by primary key.
			whGradeVo.setWhGradeAffectInfos(this.listWhGradeAffectInfoByWhGradeId(vo.getId()));
			for (WhGradeAffectInfo whGradeAffectInfo : whGradeVo.getWhGradeAffectInfos()) {
				whGradeAffectInfo.setWhGradeStatus(2);
			}
			
			this.modifyAndFetch(whGradeVo);
			
			// The approver becomes the WMS document's submitter before it is passed, scoped to the
			// header's wmsGradeSkuId.
			whWmsGradeOfQualityVO.setSubmitUserId(whGradeVo.getApproveUserId());
			
			//WMS品级调整单审核通过
			whWmsGradeOfQualityService.passWmsGradeOfQuality(whWmsGradeOfQualityVO,whGradeVo.getWmsGradeSkuId());
		}else{
			// Rejection path: the occupation is released without writing any stock records. Header
			// and details go to -1 and affect infos get optFlag -1, then the WMS document is
			// rejected.
			this.scmReleaseOccupy(whGradeVo);
			whGradeVo.setApproveStatus(-1);
			for(WhGradeOfQualityDetail whGradeDetail:whGradeVo.getWhGradeDetails()){
				whGradeDetail.setApproveStatus(-1);
			}
			whGradeVo.setWhGradeAffectInfos(this.listWhGradeAffectInfoByWhGradeId(vo.getId()));
			for (WhGradeAffectInfo affectInfo : whGradeVo.getWhGradeAffectInfos()) {
				affectInfo.setOptFlag(-1);
			}
			this.modifyAndFetch(whGradeVo);
			//WMS单据状态修改  审核不通过
			whWmsGradeOfQualityService.rejectWmsGradeOfQuality(whWmsGradeOfQualityVO,whGradeVo.getWmsGradeSkuId());
		}
		
		// Every run that does not throw returns true.
		return true;
	}

	/**
	 * Audits each VO as an approval inside one transaction, with a fixed reason text copied into
	 * memo and the shared approver id. Any exception stops the batch; the processed ids are
	 * returned in input order.
	 */
	@Override
	@Transactional
	public List<Long> batchAuditWhGradeOfQuality(List<WhGradeOfQualityVO> gradeOfQualityVOs, Long approveUserId) throws Exception {
		boolean result = false;
		List<Long> whGradeIds = new ArrayList<Long>();
		for (WhGradeOfQualityVO whGradeVO : gradeOfQualityVOs) {
			whGradeVO.setRejectReason("审批单批量审核");
			whGradeVO.setMemo(whGradeVO.getRejectReason());
			whGradeVO.setOptPass(true);
			whGradeVO.setApproveUserId(approveUserId);
			
			result = this.auditWhGradeOfQuality(whGradeVO);
			if(!result){
				throw new WarehouseException("WH0001", "批量品级调整失败,请刷新后重新处理!");
			}
			whGradeIds.add(whGradeVO.getId());
		}
		return whGradeIds;
	}
	
	/**
	 * Posts an approved adjustment to inventory. It writes one out record per detail in that
	 * detail's source warehouse with the negated amount, then one in record for the header's SKU
	 * and amount. Returns the in record's result only; with no details it writes and syncs nothing
	 * and returns false.
	 */
	public boolean updateScmStock(WhGradeOfQualityVO vo){
		// 生成库存日志
		boolean result = false;
		List<WhGradeTmallInfo> tmallInfos = new ArrayList<WhGradeTmallInfo>();
		if (CollectionUtils.isNotEmpty(vo.getWhGradeDetails())) {
			for (WhGradeOfQualityDetail gradeDetail : vo.getWhGradeDetails()) {
				WhInvRcd whInvRcd = new WhInvRcd();
				whInvRcd.setCommandCode(vo.getCode());
				whInvRcd.setWarehouseCode(gradeDetail.getSourceWarehouseCode());
				whInvRcd.setInOutType(WhInvRcd.TYPE_GRADE_ADJUST_OUT);
				whInvRcd.setSkuCode(gradeDetail.getSkuCode());
				// Out quantities are negative: a detail adjusting 3 units writes -3.
				whInvRcd.setQuantity(-gradeDetail.getAdjustAmount());
				whInvRcd.setSubmitUserId(vo.getApproveUserId());
				// Plain string concatenation, so a null reason or memo appears as the text null.
				whInvRcd.setMemo(vo.getAdjustReason() + vo.getMemo());
				whInvRcd.setSubmitTime(Calendar.getInstance().getTime());
				whInvService.record(whInvRcd);
				//对应天猫渠道的仓库,需同步减少天猫库存

				if(WhGradeOfQualityVO.WAREHOUSE_CHANNEL_TMALL_MAP.containsKey(gradeDetail.getSourceWarehouseCode())){
					// Source warehouses listed in WAREHOUSE_CHANNEL_TMALL_MAP are collected with
					// their channel code and negated amount, and pushed together after the in
					// record is written.
					WhGradeTmallInfo tmallInfo = new WhGradeTmallInfo();
					tmallInfo.setSkuCode(gradeDetail.getSkuCode());
					tmallInfo.setChannelCode(WhGradeOfQualityVO.WAREHOUSE_CHANNEL_TMALL_MAP.get(gradeDetail.getSourceWarehouseCode()));
					tmallInfo.setRefCode(vo.getCode());
					tmallInfo.setQuality(-gradeDetail.getAdjustAmount());
					tmallInfo.setWarehoseCode(gradeDetail.getSourceWarehouseCode());
					tmallInfos.add(tmallInfo);
				}
			}
			WhInvRcd whInvRcd = new WhInvRcd();
			whInvRcd.setCommandCode(vo.getCode());
			// The in record uses only the first detail's target warehouse, plus the header's SKU
			// and adjustAmount. With details of 3 and 2 units and a header amount of 5, the
			// records are -3, -2 and +5.
			whInvRcd.setWarehouseCode(vo.getWhGradeDetails().get(0).getTargetWarehouseCode());
			whInvRcd.setInOutType(WhInvRcd.TYPE_GRADE_ADJUST_IN);
			whInvRcd.setSkuCode(vo.getSkuCode());
			whInvRcd.setQuantity(vo.getAdjustAmount());
			whInvRcd.setSubmitUserId(vo.getApproveUserId());
			whInvRcd.setMemo(vo.getAdjustReason() + vo.getMemo());
			whInvRcd.setSubmitTime(Calendar.getInstance().getTime());
			
			result = whInvService.record(whInvRcd);
			
			// The target-side push passes a null grade id, so syncTmallStocks records no
			// affect-info sync result for it. The source-side batch below passes the grade id and
			// does record results.
			if(WhGradeOfQualityVO.WAREHOUSE_CHANNEL_TMALL_MAP.containsKey(whInvRcd.getWarehouseCode())){
				WhGradeTmallInfo tmallInfo = new WhGradeTmallInfo();
				tmallInfo.setSkuCode(whInvRcd.getSkuCode());
				tmallInfo.setChannelCode(WhGradeOfQualityVO.WAREHOUSE_CHANNEL_TMALL_MAP.get(whInvRcd.getWarehouseCode()));
				tmallInfo.setRefCode(vo.getCode());
				tmallInfo.setQuality(whInvRcd.getQuantity());
				tmallInfo.setWarehoseCode(whInvRcd.getWarehouseCode());
				this.syncTmallStocks(Collections.singletonList(tmallInfo),null,vo.getApproveUserId());
			}
			if(CollectionUtils.isNotEmpty(tmallInfos)){
				this.syncTmallStocks(tmallInfos,vo.getId(),vo.getApproveUserId());
			}
			
			//京东库存同步
			this.trySyncJdStock(vo);
		}
		
		return result;
	}

	/**
	 * Collects signed quantities for each source warehouse, and for the target warehouse, that
	 * needSyncJdStock accepts. It sums them per warehouse and SKU and makes one syncJdSkuStock
	 * call per warehouse, with the document code as the only reference. Nothing is sent when no
	 * warehouse qualifies.
	 */
	private void trySyncJdStock(WhGradeOfQualityVO vo) {
		List<WhGradeTmallInfo> tmallInfos = new ArrayList<WhGradeTmallInfo>();
		PegasusUtilFacade utilFacade =  PegasusUtilFacade.getInstance();
		
		if(EmptyUtil.isNotEmpty(vo.getWhGradeDetails())){
			for (WhGradeOfQualityDetail gradeDetail : vo.getWhGradeDetails()) {
				if(utilFacade.needSyncJdStock(gradeDetail.getSourceWarehouseCode())){
					WhGradeTmallInfo tmallInfo = new WhGradeTmallInfo();
					tmallInfo.setSkuCode(gradeDetail.getSkuCode());
					tmallInfo.setRefCode(vo.getCode());
					tmallInfo.setQuality(-gradeDetail.getAdjustAmount());
					tmallInfo.setWarehoseCode(gradeDetail.getSourceWarehouseCode());
					tmallInfos.add(tmallInfo);
				}
				
			}
			if(utilFacade.needSyncJdStock(vo.getWhGradeDetails().get(0).getTargetWarehouseCode())){
				WhGradeTmallInfo tmallInfo = new WhGradeTmallInfo();
				tmallInfo.setSkuCode(vo.getSkuCode());
				tmallInfo.setRefCode(vo.getCode());
				tmallInfo.setQuality(vo.getAdjustAmount());
				tmallInfo.setWarehoseCode(vo.getWhGradeDetails().get(0).getTargetWarehouseCode());
				tmallInfos.add(tmallInfo);
			}
		}
		
		if(EmptyUtil.isEmpty(tmallInfos)){
			return;
		}
		
		// Groups as warehouse, then SKU, then summed quantity. Details of 3 and 2 units of SKU S
		// from warehouse W, plus target T receiving 5 of S, give W:{S:-5} and T:{S:5}. If W and T
		// were the same warehouse, the sum would be 0 and would still be sent.
		Map<String, Map<String,Integer>> whSkuQuantityMap = new HashMap<String, Map<String,Integer>>();
		for(WhGradeTmallInfo tmallInfo : tmallInfos){
			Map<String,Integer> skuQuantityMap = whSkuQuantityMap.get(tmallInfo.getWarehoseCode());
			if(NullUtil.isNull(skuQuantityMap)){
				skuQuantityMap = new HashMap<String, Integer>();
				whSkuQuantityMap.put(tmallInfo.getWarehoseCode(),skuQuantityMap);
			}
			Integer total = skuQuantityMap.get(tmallInfo.getSkuCode());
			if (NullUtil.isNull(total)) {
				total = 0;
			}
			total += tmallInfo.getQuality();
			skuQuantityMap.put(tmallInfo.getSkuCode(), total);
		}
		
		// Each call gets a fresh reference list that holds only the document code.
		for(Map.Entry<String, Map<String,Integer>> entry : whSkuQuantityMap.entrySet()){
			List<String> referenceCodes = new LinkedList<String>();
			referenceCodes.add(vo.getCode());
			whCommandService.syncJdSkuStock(entry.getKey(), entry.getValue(), Constants.STOCK_SYNC_TYPE_GRADE, referenceCodes, vo.getApproveUserId());
		}
	}

	/**
	 * SCM释放占用库存
	 * @param vo
	 */
	private void scmReleaseOccupy(WhGradeOfQualityVO vo) {
		// Reloads the document with plain details when the given VO has none, so callers may pass
		// a VO without details.
		if(CollectionUtils.isEmpty(vo.getWhGradeDetails())){
			vo = this.findWhGradeOfQualityVOById(vo.getId(), true, false);
		}
		
		for (WhGradeOfQualityDetail gradeDetail : vo.getWhGradeDetails()) {
			WhReleaseOccupationVO whReleaseOccupationVO = new WhReleaseOccupationVO();
			whReleaseOccupationVO.setOccupyType(WhInvOccupy.TYPE_GRADE_ADJUST_OCCUPY);
			//单据编号_明细编号
			whReleaseOccupationVO.setReferenceCode(vo.getCode()+"_"+gradeDetail.getId());
			// The reference code is built exactly as in scmOccupy: document code C and detail id
			// 42 give C_42 on both sides.
			whInvService.releaseOccupation(whReleaseOccupationVO);
		}
	}
	
	
	/**
	 * SCM品级调整占用库存
	 * @param vo
	 * @throws WarehouseException
	 */
	private void scmOccupy(WhGradeOfQualityVO vo)
			throws WarehouseException {
		// Successful occupation results are collected and attached to vo only after every detail
		// succeeds. The first failed response throws with the stock service's response code and
		// message, and later details are not processed.
		List<SOccupyResultVO> rollbackOccupyList = new ArrayList<SOccupyResultVO>();
		for (WhGradeOfQualityDetail gradeDetail : vo.getWhGradeDetails()) {
			
			SStockOccupyDTO occupyDTO = new SStockOccupyDTO();
			occupyDTO.setWarehouseCode(gradeDetail.getSourceWarehouseCode());
			occupyDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(SStockOccupyTypeEnum.GRADE_ADJUST_OUT.getCode()));
			occupyDTO.setOperationType(SStockOperationTypeEnum.DEFAULT);
			//单据编号_明细编号
			occupyDTO.setReferenceCode(vo.getCode()+"_"+gradeDetail.getId());
			occupyDTO.setSkuCode(gradeDetail.getSkuCode());
			occupyDTO.setQuantity(gradeDetail.getAdjustAmount());
			// needToCheckStock is set to FALSE for every occupation placed here.
			occupyDTO.setNeedToCheckStock(Boolean.FALSE);
			
			ServiceResp<SOccupyResultVO> serviceResp = sStockService.occupy(occupyDTO);
			if (serviceResp.isSuccess()) {
				rollbackOccupyList.add(serviceResp.getBean());
			} else {
				throw new WarehouseException(serviceResp.getRespCode(), serviceResp.getRespMsg());
			}
		}
		
		vo.setRollbackOccupyList(rollbackOccupyList);
	}
	
	@Override
	@Transactional
	public boolean update(WhGradeOfQualityVO vo) {
		// Selective update of the header, so null fields on vo keep their stored values. When a
		// row matched, every detail row of the document is deleted and vo's details are inserted
		// again, so vo's list fully replaces the stored one; an empty list leaves the document
		// with no details.
		WhGradeOfQuality gradeOfQuality = BeanUtil.buildFrom(vo, WhGradeOfQuality.class);
		int result = whGradeOfQualityMapper.updateByPrimaryKeySelective(gradeOfQuality);
        if(result>0){
        	// 先删除原品级调整详情数据
        	this.deleteGradeDetails(vo.getId());
        	this.insertGradeDetails(vo);
        }
        return result > 0;
	}
	
	@Override
	@Transactional
	public boolean modifyAndFetch(WhGradeOfQualityVO vo) {
		WhGradeOfQuality gradeOfQuality = BeanUtil.buildFrom(vo, WhGradeOfQuality.class);
		int result = whGradeOfQualityMapper.updateByPrimaryKeySelective(gradeOfQuality);
		if (result > 0) {

			// 修改品级详情
			if (CollectionUtils.isNotEmpty(vo.getWhGradeDetails())) {
				for (WhGradeOfQualityDetail whGradeDetail : vo.getWhGradeDetails()) {
					whGradeOfQualityDetailMapper.updateByPrimaryKeySelective(whGradeDetail);
				}
			}

			// 修改品级影响单据
			if (CollectionUtils.isNotEmpty(vo.getWhGradeAffectInfos())) {
				for (WhGradeAffectInfo affectInfo : vo.getWhGradeAffectInfos()) {
					whGradeAffectInfoMapper.updateByPrimaryKeySelective(affectInfo);
				}
			}

		}
		return result > 0;
		
	}
	
	/**
	 * Deletes every detail whose refId equals gradeId.
	 */
	public boolean deleteGradeDetails(Long gradeId) {
		WhGradeOfQualityDetailCond detailCond=new WhGradeOfQualityDetailCond();
		detailCond.setRefId(gradeId);
		return this.deleteGradeDetail(detailCond);
	}
	
	/**
	 * Deletes the rows the condition matches; true when at least one row was removed.
	 */
	public boolean deleteGradeDetail(WhGradeOfQualityDetailCond detailCond){
		WhGradeOfQualityDetailExample example=buildWhGradeOfQualityDetailExampleByCond(detailCond);
		return whGradeOfQualityDetailMapper.deleteByExample(example)>0;
	}
	
	/**
	 * Sets refId on each detail object in place before inserting it, so vo's detail objects carry
	 * the header id afterwards.
	 */
	private void insertGradeDetails(WhGradeOfQualityVO vo) {
		if (CollectionUtils.isNotEmpty(vo.getWhGradeDetails())) {
			for(WhGradeOfQualityDetail gradeDetail : vo.getWhGradeDetails()){
				gradeDetail.setRefId(vo.getId());
				whGradeOfQualityDetailMapper.insert(gradeDetail);
			}
		}
	}
	
	/**
	 * Links each affect info to vo's id in place and inserts it; createOrUpdate calls this only
	 * after a save with approveStatus 1.
	 */
	private void insertGradeAffectInfos(WhGradeOfQualityVO vo) {
		if (CollectionUtils.isNotEmpty(vo.getWhGradeAffectInfos())) {
			for(WhGradeAffectInfo affectInfo : vo.getWhGradeAffectInfos()){
				affectInfo.setWhGradeId(vo.getId());
				whGradeAffectInfoMapper.insert(affectInfo);
			}
		}
	}

	/**
	 * Selective update of one detail by primary key.
	 */
	@Override
	@Transactional
	public boolean updateWhGradeOfQualityDetail(WhGradeOfQualityDetail whGradeDetail) {
		int result=this.whGradeOfQualityDetailMapper.updateByPrimaryKeySelective(whGradeDetail);
        return result > 0;
	}
	
	/**
	 * Batch header insert through the custom mapper; true when the reported count is positive. No
	 * codes are generated and no details are inserted here.
	 */
	@Override
	@Transactional
	public boolean batchCreateWhGradeOfQuality(
			List<WhGradeOfQuality> gradeOfQualitys) {
		
		int result = whGradeOfQualityCustomMapper.batchInsertWhGradeOfQuality(gradeOfQualitys);
		
		return  result > 0;
	}

	/**
	 * Batch detail insert through the custom mapper; refId is not set here, unlike in
	 * insertGradeDetails.
	 */
	@Override
	@Transactional
	public boolean batchCreateWhGradeOfQualityDetail(
			List<WhGradeOfQualityDetail> gradeOfQualityDetails) {
		
		int result = whGradeOfQualityCustomMapper.batchInsertWhGradeOfQualityDetail(gradeOfQualityDetails);
		
		return  result > 0;
	}
	
	/**
	 * Deletes the detail rows that cond matches, through the shared Example builder.
	 */
	@Override
	public boolean batchDeleteWhGradeOfQualityDetailByCond(
			WhGradeOfQualityDetailCond cond) {
		return this.deleteGradeDetail(cond);
		
	}
	
	
	/**
	 * Pushes each channel stock change separately, calling synCommodityStocks with the channel's
	 * numeric SKU id. When whGradeId is given, each outcome is recorded on the grade's affect rows
	 * for that warehouse. An exception from one item marks that warehouse as failed, and the loop
	 * continues with the next item.
	 */
	public void syncTmallStocks(List<WhGradeTmallInfo> tmallInfos,Long whGradeId,Long operatorId){
		String result = "";
		for (WhGradeTmallInfo tmallInfo : tmallInfos) {
			try {
				// The numeric SKU id is looked up per item; a failed lookup is caught like any
				// other sync failure.
				Long skuNumId=PegasusUtilFacade.getInstance().getSkuNumIid(tmallInfo.getSkuCode(), tmallInfo.getChannelCode());
				result= whCommandService.synCommodityStocks(skuNumId,
						tmallInfo.getSkuCode(), tmallInfo.getQuality(),
						tmallInfo.getChannelCode() , 8, tmallInfo.getRefCode(),operatorId);
				if(NullUtil.isNotNull(whGradeId)){
					// A non-empty returned string counts as success; null or empty marks the
					// warehouse as failed.
					updateWhGradeAffectInfoAfterSyncTmall(EmptyUtil.isNotEmpty(result), whGradeId, tmallInfo.getWarehoseCode());
				}
			} catch (Exception e) {
				if(NullUtil.isNotNull(whGradeId)){
					updateWhGradeAffectInfoAfterSyncTmall(false, whGradeId, tmallInfo.getWarehoseCode());
				}
				e.printStackTrace();
				log.error(e.getMessage());
			}

		}
	}
	
	/**
	 * Writes syncResult 1 or -1 onto the affect rows of this grade and warehouse. The builder
	 * ignores syncResult, so the 0 on the condition does not filter, and with several items from
	 * one warehouse the last outcome is the one that remains.
	 */
	private void updateWhGradeAffectInfoAfterSyncTmall(boolean success,Long whGradeId,String warehouseCode){
		WhGradeAffectInfo affectInfo = new WhGradeAffectInfo();
		if(success){
			affectInfo.setSyncResult(1);//同步成功
		}else{
			affectInfo.setSyncResult(-1);//同步失败
		}
		WhGradeAffectInfoCond affectCond = new WhGradeAffectInfoCond();
		affectCond.setWhGradeId(whGradeId);
		affectCond.setWarehouseCode(warehouseCode);
		affectCond.setSyncResult(0);
		boolean result = updateWhGradeAffectInfoByExampleSelective(affectInfo, affectCond);
		log.info("更新结果:"+result);
	}

	/**
	 * Schedules sendMailGradeAdjustApply on the executor and returns at once. The list is read
	 * later on the executor's thread, so changes made to it after the call can show up in the
	 * mail.
	 */
	@Override
	public void gradeAdjustApplySendMail(final List<WhGradeOfQualityVO> whGradeVOs) {
		//启用线程处理邮件
		gradeAdjustScheduler.execute(new Runnable() {			
			@Override
			public void run() {
				sendMailGradeAdjustApply(whGradeVOs);
			}
		});
	}
	
	/**
	 * Mails one table row per document to the recipients in config key
	 * grade.sendMailGradeAdjustApply. An empty list, or a missing or empty config value, sends
	 * nothing.
	 */
	private void sendMailGradeAdjustApply(List<WhGradeOfQualityVO> whGradeVOs) {
		if(EmptyUtil.isEmpty(whGradeVOs)){
			return;
		}
		CommGlobalConfig config = PegasusUtilFacade.getInstance().findConfigByKey("grade.sendMailGradeAdjustApply");
		if (EmptyUtil.isEmpty(config) || EmptyUtil.isEmpty(config.getConfigValue())) {
			return;
		}
		String configValue = config.getConfigValue();
		StringBuffer emailContent = new StringBuffer();
		
		//定义表格样式
		emailContent.append("<html><style>#table-5 thead th {background-color: rgb(156, 186, 95);color: #fff;border-bottom-width: 0;}");
		emailContent.append("#table-5 td {color: #000;}");
		emailContent.append("#table-5 tr, #table-5 th {border-width: 1px;border-style: solid;border-color: rgb(156, 186, 95);}");
		emailContent.append("#table-5 td, #table-5 th {padding: 5px 10px;font-size: 12px;font-family: Verdana;font-weight: bold;}</style>");
		
		
		emailContent.append("<table id='table-5'><thead><th>品级调整CODE</th><th>源品级</th><th>目标品级</th><th>SKU</th><th>调整数量</th><th>调整原因</th></thead>");
		emailContent.append("<tbody>");
		
		for (WhGradeOfQualityVO whGradeVO : whGradeVOs) {
			emailContent.append("<tr>");
			// Values are concatenated as they are, so null fields show as the text null.
			emailContent.append("<td>"+whGradeVO.getCode()+"</td>");
			emailContent.append("<td>"+whGradeVO.getSourceGradeStr()+"</td>");
			emailContent.append("<td>"+whGradeVO.getTargetGradeStr()+"</td>");
			emailContent.append("<td>["+ whGradeVO.getSkuCode()+"]"+whGradeVO.getSkuName()+"</td>");
			emailContent.append("<td>"+whGradeVO.getAdjustAmount()+"</td>");
			emailContent.append("<td>"+whGradeVO.getAdjustReason()+"</td>");
			emailContent.append("</tr>");
		}
		emailContent.append("</tbody></table></html>");
		
		
		EmailVO emailVO=new EmailVO();
		// The config value is split on commas without trimming: two comma-separated entries give
		// two recipients, and any spaces stay part of them.
		emailVO.setToAddressList(Arrays.asList(configValue.split(",")));
		emailVO.setSubject("商品品级调整申请");
		emailVO.setContent(emailContent.toString());
		
		if(CollectionUtils.isNotEmpty(emailVO.getToAddressList())){
			EmailUtil.getInstance().send(emailVO);
		}
	}

	
	
	/**
	 * Logs the calling thread and grade id, then builds and sends the stock-out mail on the
	 * executor. No deferred map is passed, so the mail is sent there at once.
	 */
	@Override
	public void stockOutByGradeAdjustSendMail(final WhGradeOfQualityVO whGradeVO ,final List<WhGradeAffectInfoVO> affectInfoVOs) {
		//启用线程处理邮件
		log.info("stockOutByGradeAdjustSendMail Thread="+Thread.currentThread().getName()+"  whGradeId="+whGradeVO.getId());
		gradeAdjustScheduler.execute(new Runnable() {			
			@Override
			public void run() {
				sendMailStockOutByGradeAdjust(whGradeVO, affectInfoVOs, null);
			}
		});
	}
	
	
	/**
	 * Builds one overall table of affected orders and one table per distinct channelNoticeEmails
	 * value. The overall table goes to the addresses in grade.sendMailStockOutByGradeAdjust and is
	 * skipped when that config is missing; channel tables are still built and sent. For
	 * system-grade VOs with a waitSendEmailMap, tables are stored in the map instead of being
	 * sent.
	 */
	@Override
	public void sendMailStockOutByGradeAdjust(final WhGradeOfQualityVO whGradeVO, final List<WhGradeAffectInfoVO> affectInfoVOs, Map<String, WhGradeAffectInfoVO> waitSendEmailMap) {
		if(EmptyUtil.isEmpty(whGradeVO) || CollectionUtils.isEmpty(affectInfoVOs)){
			return;
		}
		CommGlobalConfig config = PegasusUtilFacade.getInstance().findConfigByKey("grade.sendMailStockOutByGradeAdjust");
		
		StringBuilder emailContent = new StringBuilder();
		
		//定义表格样式
		emailContent.append("<html><style>#table-5 thead th {background-color: rgb(156, 186, 95);color: #fff;border-bottom-width: 0;}");
		emailContent.append("#table-5 td {color: #000;}");
		emailContent.append("#table-5 tr, #table-5 th {border-width: 1px;border-style: solid;border-color: rgb(156, 186, 95);}");
		emailContent.append("#table-5 td, #table-5 th {padding: 5px 10px;font-size: 12px;font-family: Verdana;font-weight: bold;}</style>");
		
		emailContent.append("<table id='table-5'><thead><th>订单号</th><th>包裹号</th><th>SKU</th><th>采购员</th><th>缺货数量</th><th>变动原因</th><th>省市区</th><th>逻辑仓所属分组名</th></thead>");
		emailContent.append("<tbody>");
		
		List<Long> gradeAffectIds = new ArrayList<Long>();
		StringBuffer allEmailContent = new StringBuffer();
		Map<String,List<WhGradeAffectInfoVO>> gradeAffectMap = new HashMap<String,List<WhGradeAffectInfoVO>>();
		
		// Warehouse group names for the header's SKU are computed once and reused by every row of
		// both table kinds.
		Map<String,String> skuWhGroupName = buildAvailableStockWarehouseGroupBySku(whGradeVO.getSkuCode());//根据sku获取有可用库存的仓库分组名
		// The first pass fills the overall rows, collects affect ids and groups affect infos by
		// their channel recipient string. The per-channel pass below passes nulls, so it neither
		// regroups nor collects ids.
		buildStockOutGradeAdjust(allEmailContent, affectInfoVOs, gradeAffectIds,gradeAffectMap, whGradeVO,skuWhGroupName);
		
		Map<String,StringBuffer> channelEmailContentMap = new HashMap<String,StringBuffer>();
		if(gradeAffectMap.size()>0){
			StringBuffer emailContentBuffer;
			for(Map.Entry<String, List<WhGradeAffectInfoVO>> entry : gradeAffectMap.entrySet()){
				emailContentBuffer = channelEmailContentMap.get(entry.getKey());
				if(EmptyUtil.isEmpty(emailContentBuffer)){
					emailContentBuffer = new StringBuffer();
					channelEmailContentMap.put(entry.getKey(), emailContentBuffer);
				}
				buildStockOutGradeAdjust(emailContentBuffer, entry.getValue(), null, null, whGradeVO, skuWhGroupName);
			}
		}
		
		// emailContent holds only the style and table head. The closing tags are appended just
		// before sending, or kept as waitSendBottom when the mail is deferred.
		String tableBottom = "</tbody></table></html>";
		if(EmptyUtil.isNotEmpty(config) && EmptyUtil.isNotEmpty(config.getConfigValue())){
			List<String> toAddressList = Arrays.asList(config.getConfigValue().split(","));
			// Deferred entries use the key SEND_EMAIL_ALL, or SEND_EMAIL_CHANNEL- plus the
			// recipient string. The order-exception and stock-change builders also use
			// SEND_EMAIL_ALL, so one shared map merges their overall rows under whichever entry
			// was created first.
			if(whGradeVO.isSystemGradeEmail() && waitSendEmailMap!=null){
				buildWaitSendGradeEmailObj(waitSendEmailMap, "SEND_EMAIL_ALL", toAddressList, config.getConfigValue(), emailContent.toString(), allEmailContent.toString(), gradeAffectIds);
			}else{
				allEmailContent.append(tableBottom);
				log.info("All Thread="+Thread.currentThread().getName()+"  gradeAffectIds="+gradeAffectIds.toString());
				sendStockOutEmailForGradeAdjust(toAddressList, emailContent.toString()+allEmailContent.toString(), null);
			}
		}
		
		if(channelEmailContentMap.size()>0){
			if(whGradeVO.isSystemGradeEmail() && waitSendEmailMap!=null){
				for(Map.Entry<String,StringBuffer> entry : channelEmailContentMap.entrySet()){
					// The recipient string serves both as the key suffix and, split on commas, as
					// the address list. Channel entries carry no affect ids.
					buildWaitSendGradeEmailObj(waitSendEmailMap, "SEND_EMAIL_CHANNEL-"+entry.getKey(), Arrays.asList(entry.getKey().split(",")), entry.getKey(), emailContent.toString(), entry.getValue().toString(), null);
				}
			}else{
				for(Map.Entry<String,StringBuffer> entry : channelEmailContentMap.entrySet()){
					entry.getValue().append(tableBottom);
					log.info("Channel Thread="+Thread.currentThread().getName()+"  emailAddressList="+entry.getKey().toString());
					sendStockOutEmailForGradeAdjust(Arrays.asList(entry.getKey().split(",")), emailContent.toString()+entry.getValue().toString(), null);
				}
			}
		}
	}
	
	/**
	 * The first call for a key creates an entry holding recipients, head, content, closing tags
	 * and affect ids. Later calls for the same key only append content, so head, recipients and
	 * ids stay those of the first call.
	 */
	private void buildWaitSendGradeEmailObj(Map<String, WhGradeAffectInfoVO> waitSendEmailMap, String keyFlag, List<String> toAddressList, 
			String emailAddressKey, String emailHead, String emailContent, List<Long> affectIds){
		WhGradeAffectInfoVO emailObj = waitSendEmailMap.get(keyFlag);
		if(EmptyUtil.isNotEmpty(emailObj)){
			emailObj.setWaitSendContent(emailObj.getWaitSendContent().append(emailContent));
		}else{
			emailObj = new WhGradeAffectInfoVO();
			emailObj.setToAddressList(toAddressList);
			emailObj.setEmailAddressKey(emailAddressKey);
			emailObj.setWaitSendHead(emailHead);
			emailObj.setWaitSendContent(new StringBuilder(emailContent));
			emailObj.setWaitSendBottom("</tbody></table></html>");
			emailObj.setWaitUpdateAffectIds(affectIds);
			waitSendEmailMap.put(keyFlag, emailObj);
		}
	}
	
	
	/**
	 * Sends the stock-out mail when the address list is non-empty; an exception from sending is
	 * printed and swallowed, so callers never see it.
	 */
	@Override
	public void sendStockOutEmailForGradeAdjust(List<String> toAddressList, String emailContent, final List<Long> affectIds) {
		EmailVO emailVO=new EmailVO();
		emailVO.setToAddressList(toAddressList);
		emailVO.setSubject("商品品级调整导致订单缺货");
		emailVO.setContent(emailContent);
		if(CollectionUtils.isNotEmpty(emailVO.getToAddressList())){
			try {
				log.info("开始发送 商品品级调整导致订单缺货 邮件："+emailVO.getToAddressList());
				EmailUtil.getInstance().send(emailVO);
				log.info("成功发送 商品品级调整导致订单缺货 邮件："+emailVO.getToAddressList());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Appends one row per affect info, taking SKU, buyer and reason from the header VO and
	 * blanking empty address and group-name cells. When affectIds is non-null each id is
	 * collected. When gradeAffectMap is non-null, rows with a channelNoticeEmails value are
	 * grouped under that exact string.
	 */
	private void buildStockOutGradeAdjust(StringBuffer emailContent, List<WhGradeAffectInfoVO> affectInfoVOs,List<Long> affectIds,Map<String,List<WhGradeAffectInfoVO>> gradeAffectMap,
			WhGradeOfQualityVO whGradeVO,Map<String,String> skuWhGroupName){
		for(WhGradeAffectInfoVO affectInfoVO : affectInfoVOs){
			emailContent.append("<tr>");
			emailContent.append("<td>"+affectInfoVO.getSalesOrderCode()+"</td>");
			emailContent.append("<td>"+affectInfoVO.getAffectCode()+"</td>");
			emailContent.append("<td>["+ whGradeVO.getSkuCode()+"]"+whGradeVO.getSkuName()+"</td>");
			emailContent.append("<td>"+whGradeVO.getBuyerName()+"</td>");
			emailContent.append("<td>"+affectInfoVO.getAmount()+"</td>");
			emailContent.append("<td>"+whGradeVO.getAdjustReason()+"</td>");
			emailContent.append("<td>"+removeEmpty(affectInfoVO.getFullAddress())+"</td>");
			emailContent.append("<td>"+removeEmpty(skuWhGroupName.get(whGradeVO.getSkuCode()))+"</td>");
			emailContent.append("</tr>");
			if(affectIds!=null)
				affectIds.add(affectInfoVO.getId());
			if(gradeAffectMap!=null && EmptyUtil.isNotEmpty(affectInfoVO.getChannelNoticeEmails())){
				List<WhGradeAffectInfoVO> gradeAffectVOList = gradeAffectMap.get(affectInfoVO.getChannelNoticeEmails());
				if(CollectionUtils.isEmpty(gradeAffectVOList)){
					gradeAffectVOList = new ArrayList<WhGradeAffectInfoVO>();
					gradeAffectMap.put(affectInfoVO.getChannelNoticeEmails(), gradeAffectVOList);
				}
				gradeAffectVOList.add(affectInfoVO);
			}
		}
	}
	
	/**
	 * Turns null or empty into an empty string, so table cells never show the text null.
	 */
	private String removeEmpty(String value){
		if(EmptyUtil.isNotEmpty(value))
			return value;
		return "";
	}
	
	
	/**
	 * Finds warehouses whose usable stock for the SKU is above 0 and asks for their groups,
	 * excluding type WAREHOUSE_YES and keeping only the nondefective commodity status. Maps the
	 * SKU to the comma-joined group names; the map stays empty when no inventory or no group is
	 * found.
	 */
	private Map<String,String> buildAvailableStockWarehouseGroupBySku(String skuCode){
		Map<String,String> skuWarehouseGroupNameMap = new HashMap<String,String>();
		Map<String, WhInvVO> skuInvMap = whInvService.findCanUseQttBySkuCode(skuCode);
		if(EmptyUtil.isNotEmpty(skuInvMap)){
			Set<String> warehouseSet = new HashSet<String>();
			for(Map.Entry<String,WhInvVO> whSkuInvEntry : skuInvMap.entrySet()){
				if(whSkuInvEntry.getValue().getCanUseInv()>0){
					warehouseSet.add(whSkuInvEntry.getKey());
				}
			}
			WhWarehouseGroupCond groupCond = new WhWarehouseGroupCond();
			groupCond.setRelateWhCodes(new ArrayList<String>(warehouseSet));
			groupCond.setNotType(WhWarehouseGroupVO.WAREHOUSE_YES);
			groupCond.setCommodityStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE);	//只查非残次品逻辑仓所属分组
			List<WhWarehouseGroupVO> groupVOs = whWarehouseGroupService.findWarehouseGroupByWhCodes(groupCond);
			if(CollectionUtils.isNotEmpty(groupVOs)){
				String groupName = "";
				for(WhWarehouseGroupVO groupVO : groupVOs){
					groupName += groupVO.getName()+",";
				}
				// Drops the trailing comma: groups A and B build A,B, and end as A,B.
				groupName = groupName.substring(0, groupName.lastIndexOf(","));
				skuWarehouseGroupNameMap.put(skuCode, groupName);
			}
		}
		return skuWarehouseGroupNameMap;
	}
	
	
	@SuppressWarnings("unused")
	private List<Map<String, WhInvVO>> getSkuWhInvBySkuCodes(List<String> skuCodes){
		List<Map<String, WhInvVO>> invMapList = new ArrayList<Map<String,WhInvVO>>();
		for(String skuCode : skuCodes){
			Map<String, WhInvVO> skuInvMap = whInvService.findCanUseQttBySkuCode(skuCode);
			if(EmptyUtil.isNotEmpty(skuInvMap)){
				invMapList.add(skuInvMap);
			}
		}
		return invMapList;
	}
	

	
	/**
	 * Runs sendMailOrderExceptionByGradeAdjust on the executor with no deferred map.
	 */
	@Override
	public void orderExceptionByGradeAdjustSendMail(final WhGradeOfQualityVO whGradeVO ,final List<WhGradeAffectInfoVO> affectInfoVOs) {
		//启用线程处理邮件
		gradeAdjustScheduler.execute(new Runnable() {	
			
			@Override
			public void run() {
				sendMailOrderExceptionByGradeAdjust(whGradeVO, affectInfoVOs, null);
			}
		});
		
	}
	
	/**
	 * Unlike the stock-out mail, this returns before building anything when
	 * grade.sendMailOrderExceptionByGradeAdjust is missing or empty, and it builds no per-channel
	 * tables. Each affect info becomes one row with its code, the SKU, the buyer and the amount.
	 */
	@Override
	public void sendMailOrderExceptionByGradeAdjust(final WhGradeOfQualityVO whGradeVO ,final List<WhGradeAffectInfoVO> affectInfoVOs, Map<String, WhGradeAffectInfoVO> waitSendEmailMap) {
		if(EmptyUtil.isEmpty(whGradeVO) || CollectionUtils.isEmpty(affectInfoVOs)){
			return;
		}
		CommGlobalConfig config = PegasusUtilFacade.getInstance().findConfigByKey("grade.sendMailOrderExceptionByGradeAdjust");
		if (EmptyUtil.isEmpty(config) || EmptyUtil.isEmpty(config.getConfigValue())) {
			return;
		}
		String configValue = config.getConfigValue();
		StringBuffer emailContent = new StringBuffer();
		
		//定义表格样式
		emailContent.append("<html><style>#table-5 thead th {background-color: rgb(156, 186, 95);color: #fff;border-bottom-width: 0;}");
		emailContent.append("#table-5 td {color: #000;}");
		emailContent.append("#table-5 tr, #table-5 th {border-width: 1px;border-style: solid;border-color: rgb(156, 186, 95);}");
		emailContent.append("#table-5 td, #table-5 th {padding: 5px 10px;font-size: 12px;font-family: Verdana;font-weight: bold;}</style>");
		
		emailContent.append("<table id='table-5'><thead><th>单据号</th><th>SKU</th><th>采购员</th><th>缺货数量</th></thead>");
		emailContent.append("<tbody>");
		
		StringBuffer allEmailContent = new StringBuffer();
		List<Long> ids = new ArrayList<Long>();
		for (WhGradeAffectInfoVO affectInfoVO : affectInfoVOs) {
			allEmailContent.append("<tr>");
			allEmailContent.append("<td>"+affectInfoVO.getAffectCode()+"</td>");
			allEmailContent.append("<td>["+ whGradeVO.getSkuCode()+"]"+whGradeVO.getSkuName()+"</td>");
			allEmailContent.append("<td>"+whGradeVO.getBuyerName()+"</td>");
			allEmailContent.append("<td>"+affectInfoVO.getAmount()+"</td>");
			allEmailContent.append("</tr>");
			ids.add(affectInfoVO.getId());
		}
		
		// System-grade VOs with a map are deferred into SEND_EMAIL_ALL together with the collected
		// ids; otherwise the table is closed and sent now without ids.
		if(whGradeVO.isSystemGradeEmail() && waitSendEmailMap!=null){
			buildWaitSendGradeEmailObj(waitSendEmailMap, "SEND_EMAIL_ALL", Arrays.asList(configValue.split(",")), configValue, emailContent.toString(), allEmailContent.toString(), ids);
		}else{
			allEmailContent.append("</tbody></table></html>");
			sendOrderExceptionEmailForGradeAdjust(Arrays.asList(configValue.split(",")), emailContent.toString()+allEmailContent.toString(), null);
		}
	}
	
	/**
	 * Sends the order-exception mail when recipients are present. Unlike the other two senders, an
	 * exception from the mail call is not caught here.
	 */
	@Override
	public void sendOrderExceptionEmailForGradeAdjust(List<String> toAddressList, String emailContent, List<Long> affectIds) {
		EmailVO emailVO=new EmailVO();
		emailVO.setToAddressList(toAddressList);
		emailVO.setSubject("商品品级调整导致单据异常");
		emailVO.setContent(emailContent);
		
		if(CollectionUtils.isNotEmpty(emailVO.getToAddressList())){
			boolean result = EmailUtil.getInstance().send(emailVO);
			if(result && CollectionUtils.isNotEmpty(affectIds)){
			}
		}
	}
	
	/**
	 * Runs sendMailStockChangeByGradeAdjust on the executor with no deferred map.
	 */
	@Override
	public void stockChangeByGradeAdjustSendMail(final WhGradeOfQualityVO whGradeVO ,final List<WhGradeAffectInfoVO> affectInfoVOs) {
		//启用线程处理邮件
		gradeAdjustScheduler.execute(new Runnable() {			
			@Override
			public void run() {
				sendMailStockChangeByGradeAdjust(whGradeVO, affectInfoVOs, null);
			}
		});
		
	}

	/**
	 * Builds one overall table of warehouse stock changes and one per distinct
	 * warehouseContactEmails value. The overall table needs
	 * grade.sendMailStockChangeByGradeAdjust, while per-warehouse tables are built and sent
	 * without it. Deferral follows the stock-out rule, with the keys SEND_EMAIL_ALL and
	 * SEND_EMAIL_WAREHOUSE- plus the recipient string.
	 */
	@Override
	public void sendMailStockChangeByGradeAdjust(final WhGradeOfQualityVO whGradeVO ,final List<WhGradeAffectInfoVO> affectInfoVOs, Map<String, WhGradeAffectInfoVO> waitSendEmailMap) {
		if(EmptyUtil.isEmpty(whGradeVO) || CollectionUtils.isEmpty(affectInfoVOs)){
			return;
		}
		CommGlobalConfig config = PegasusUtilFacade.getInstance().findConfigByKey("grade.sendMailStockChangeByGradeAdjust");
		StringBuilder emailContent = new StringBuilder();
		
		//定义表格样式
		emailContent.append("<html><style>#table-5 thead th {background-color: rgb(156, 186, 95);color: #fff;border-bottom-width: 0;}");
		emailContent.append("#table-5 td {color: #000;}");
		emailContent.append("#table-5 tr, #table-5 th {border-width: 1px;border-style: solid;border-color: rgb(156, 186, 95);}");
		emailContent.append("#table-5 td, #table-5 th {padding: 5px 10px;font-size: 12px;font-family: Verdana;font-weight: bold;}</style>");
		
		emailContent.append("<table id='table-5'><thead><th>逻辑仓</th><th>SKU</th><th>变动数量</th><th>变动原因</th><th>天猫库存同步结果</th></thead>");
		emailContent.append("<tbody>");
		
		StringBuffer allEmailContent = new StringBuffer();
		
		Map<String,List<WhGradeAffectInfoVO>> gradeAffectMap = new HashMap<String,List<WhGradeAffectInfoVO>>();
		
		// These ids come from the header VO, not from the rows, and reach only a deferred
		// SEND_EMAIL_ALL entry. The immediate send passes null, so sendMailFlag is not updated on
		// that path.
		List<Long> affectIds = whGradeVO.getWhAffectGradeIds();
		
		// This first pass sorts affectInfoVOs in place by warehouse code and groups them by
		// contact emails. Each group list is therefore already in warehouse order for the second
		// pass.
		buildStockChangeGradeAdjust(allEmailContent, affectInfoVOs, gradeAffectMap, whGradeVO);
		
		Map<String,StringBuffer> warehouseEmailContentMap = new HashMap<String,StringBuffer>();
		if(gradeAffectMap.size()>0){
			StringBuffer emailContentBuffer;
			for(Map.Entry<String, List<WhGradeAffectInfoVO>> entry : gradeAffectMap.entrySet()){
				emailContentBuffer = warehouseEmailContentMap.get(entry.getKey());
				if(EmptyUtil.isEmpty(emailContentBuffer)){
					emailContentBuffer = new StringBuffer();
					warehouseEmailContentMap.put(entry.getKey(), emailContentBuffer);
				}
				buildStockChangeGradeAdjust(emailContentBuffer, entry.getValue(), null, whGradeVO);
			}
		}
		
		String tableBottom = "</tbody></table></html>";
		if(EmptyUtil.isNotEmpty(config) && EmptyUtil.isNotEmpty(config.getConfigValue())){
			List<String> toAddressList = Arrays.asList(config.getConfigValue().split(","));
			if(whGradeVO.isSystemGradeEmail() && waitSendEmailMap!=null){
				buildWaitSendGradeEmailObj(waitSendEmailMap, "SEND_EMAIL_ALL", toAddressList, config.getConfigValue(), emailContent.toString(), allEmailContent.toString(), affectIds);
			}else{
				allEmailContent.append(tableBottom);
				sendStockChangeEmailForGradeAdjust(toAddressList, emailContent.toString()+allEmailContent.toString(), null);
			}
		}
		
		if(warehouseEmailContentMap.size()>0){
			if(whGradeVO.isSystemGradeEmail() && waitSendEmailMap!=null){
				for(Map.Entry<String,StringBuffer> entry : warehouseEmailContentMap.entrySet()){
					buildWaitSendGradeEmailObj(waitSendEmailMap, "SEND_EMAIL_WAREHOUSE-"+entry.getKey(), Arrays.asList(entry.getKey().split(",")), entry.getKey(), emailContent.toString(), entry.getValue().toString(), null);
				}
			}else{
				for(Map.Entry<String,StringBuffer> entry : warehouseEmailContentMap.entrySet()){
					entry.getValue().append(tableBottom);
					sendStockChangeEmailForGradeAdjust(Arrays.asList(entry.getKey().split(",")), emailContent.toString()+entry.getValue().toString(), null);
				}
			}
		}
	}
	
	/**
	 * After a send that returns true with a non-empty id list, sendMailFlag moves from 0 to 1 for
	 * those ids; a send that returns false leaves the flags at 0. Exceptions from sending or from
	 * the flag update are printed and swallowed.
	 */
	@Override
	public void sendStockChangeEmailForGradeAdjust(List<String> toAddressList, String emailContent, final List<Long> affectIds) {
		EmailVO emailVO=new EmailVO();
		emailVO.setToAddressList(toAddressList);
		emailVO.setSubject("商品品级调整导致库存变化");
		emailVO.setContent(emailContent);
		if(CollectionUtils.isNotEmpty(emailVO.getToAddressList())){
			try {
				log.info("开始发送 商品品级调整导致库存变化 邮件："+emailVO.getToAddressList());
				boolean result = EmailUtil.getInstance().send(emailVO);
				if(result && CollectionUtils.isNotEmpty(affectIds)){
					updateWhGradeAffectInfoSendMailFlag(affectIds, 1, 0);
				}
				log.info("成功发送 商品品级调整导致库存变化 邮件："+emailVO.getToAddressList());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Sorting happens only on the grouping pass and reorders the caller's list. Every row needs a
	 * non-null warehouseCode, or compareTo throws. Each row shows warehouse, SKU, amount, reason
	 * and the sync result text.
	 */
	private void buildStockChangeGradeAdjust(StringBuffer emailContent, List<WhGradeAffectInfoVO> affectInfoVOs,Map<String,List<WhGradeAffectInfoVO>> gradeAffectMap,
			WhGradeOfQualityVO whGradeVO){
		
		if(gradeAffectMap!=null){
			Collections.sort(affectInfoVOs, new Comparator<WhGradeAffectInfoVO>() {
				@Override
				public int compare(WhGradeAffectInfoVO vo1, WhGradeAffectInfoVO vo2) {
					return vo1.getWarehouseCode().compareTo(vo2.getWarehouseCode());
				}
			});
		}
		
		for(WhGradeAffectInfoVO affectInfoVO : affectInfoVOs){
			emailContent.append("<tr>");
			emailContent.append("<td>["+affectInfoVO.getWarehouseCode()+"]"+affectInfoVO.getWarehouseName()+"</td>");
			emailContent.append("<td>["+ whGradeVO.getSkuCode()+"]"+whGradeVO.getSkuName()+"</td>");
			emailContent.append("<td>"+affectInfoVO.getAmount()+"</td>");
			emailContent.append("<td>"+whGradeVO.getAdjustReason()+"</td>");
			emailContent.append("<td>"+affectInfoVO.getSyncResultStr()+"</td>");
			emailContent.append("</tr>");
			// The grouping key is the whole contact string, so rows share a table only when their
			// contact strings are identical.
			if(gradeAffectMap!=null && EmptyUtil.isNotEmpty(affectInfoVO.getWarehouseContactEmails())){
				List<WhGradeAffectInfoVO> gradeAffectVOList = gradeAffectMap.get(affectInfoVO.getWarehouseContactEmails());
				if(CollectionUtils.isEmpty(gradeAffectVOList)){
					gradeAffectVOList = new ArrayList<WhGradeAffectInfoVO>();
					gradeAffectMap.put(affectInfoVO.getWarehouseContactEmails(), gradeAffectVOList);
				}
				gradeAffectVOList.add(affectInfoVO);
			}
		}
	}
	
}
