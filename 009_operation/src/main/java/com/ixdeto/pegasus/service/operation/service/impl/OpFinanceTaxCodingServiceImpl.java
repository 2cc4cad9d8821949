/*
 * Manages tax classification codes and the links between SKU codes and those codes. Single saves
 * and batch imports look up existing rows by their natural key (the code, or the SKU code) and use
 * the match to choose insert or update. A single save of a code rejects duplicates with OP0004.
 * Setting a code's status to 0, through deleteTaxCoding or a batch update, also removes its SKU
 * links. The paged query picks its mapper from the condition's type.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.Pagination;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.NumberUtil;
import com.ixdeto.pegasus.service.operation.cond.OpFinanceTaxCodingCond;
import com.ixdeto.pegasus.service.operation.dao.OpFinanceSkuTaxCodingMapper;
import com.ixdeto.pegasus.service.operation.dao.OpFinanceTaxCodingMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpFinanceSkuTaxCoding;
import com.ixdeto.pegasus.service.operation.model.OpFinanceSkuTaxCodingExample;
import com.ixdeto.pegasus.service.operation.model.OpFinanceTaxCoding;
import com.ixdeto.pegasus.service.operation.model.OpFinanceTaxCodingExample;
import com.ixdeto.pegasus.service.operation.service.OpFinanceTaxCodingService;
import com.ixdeto.pegasus.service.operation.vo.OpFinanceSkuTaxCodingVO;
import com.ixdeto.pegasus.service.operation.vo.OpFinanceTaxCodingVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opFinanceTaxCodingService")
public class OpFinanceTaxCodingServiceImpl implements OpFinanceTaxCodingService {
	@Autowired
	private OpFinanceTaxCodingMapper opFinanceTaxCodingMapper;

	@Autowired
	private OpFinanceSkuTaxCodingMapper opFinanceSkuTaxCodingMapper;

	/**
	 * 保存或修改税收分类编码表
	 * 
	 * @return Boolean true 执行成功；false 执行失败；
	 */
	@Override
	public Boolean createOrUpdateTaxCoding(OpFinanceTaxCodingVO taxCodingVO) {

		Boolean success = false;

		OpFinanceTaxCoding taxCoding = BeanUtil.buildFrom(taxCodingVO, OpFinanceTaxCoding.class);

		OpFinanceTaxCodingExample example = new OpFinanceTaxCodingExample();
		example.createCriteria().andCodeEqualTo(taxCodingVO.getCode());
		// The duplicate lookup runs before the insert/update choice, so both paths see any row
		// already holding this code.
		List<OpFinanceTaxCoding> list = opFinanceTaxCodingMapper.selectByExample(example);

		// Example: code "X" is stored under id 5; saving id 5 with "X" passes, while saving id 7
		// or a new row with "X" throws OP0004.
		if (NumberUtil.isNullOrZero(taxCodingVO.getTaxCodingId())) {

			if (CollectionUtils.isNotEmpty(list)) {
				throw new OperationException("OP0004", "税收分类编码已存在！");
			}

			taxCoding.setCreateTime(new Date());
			success = opFinanceTaxCodingMapper.insertSelective(taxCoding) > 0;
			// Copies whatever id the entity holds after the insert back onto the VO, so the caller
			// sees the key.
			taxCodingVO.setTaxCodingId(taxCoding.getId());
		} else {
			if (CollectionUtils.isNotEmpty(list)) {
				// Only the first matching row is compared against the id being saved.
				if (!list.get(0).getId().equals(taxCodingVO.getTaxCodingId())) {
					throw new OperationException("OP0004", "税收分类编码已存在！");
				}
			}

			taxCoding.setId(taxCodingVO.getTaxCodingId());
			opFinanceTaxCodingMapper.updateByPrimaryKeySelective(taxCoding);
			// Reports success without checking the updated row count.
			success = true;
		}

		return success;
	}

	/**
	 * 批量增加税收分类编码
	 * 
	 * @return Boolean true 执行成功；false 执行失败；
	 */
	@Override
	public Boolean batchAddTaxCoding(List<OpFinanceTaxCodingVO> taxCodingVOs) {
		Boolean success = false;

		if (CollectionUtils.isNotEmpty(taxCodingVOs)) {

			List<OpFinanceTaxCoding> updateList = new ArrayList<OpFinanceTaxCoding>();
			List<OpFinanceTaxCoding> addList = new ArrayList<OpFinanceTaxCoding>();
			// All codes are collected so that a single IN query finds every existing row, instead
			// of one query per VO.
			List<String> codeList = new ArrayList<String>();
			for (OpFinanceTaxCodingVO vo : taxCodingVOs) {
				codeList.add(vo.getCode());
			}

			OpFinanceTaxCodingExample example = new OpFinanceTaxCodingExample();
			example.createCriteria().andCodeIn(codeList);
			List<OpFinanceTaxCoding> list = opFinanceTaxCodingMapper.selectByExample(example);
			Map<String, OpFinanceTaxCoding> map = new HashMap<String, OpFinanceTaxCoding>();
			if (CollectionUtils.isNotEmpty(list)) {
				for (OpFinanceTaxCoding co : list) {
					// If the table holds several rows with one code, the last one listed wins and
					// its id is the one updated.
					map.put(co.getCode(), co);
				}
			}

			for (OpFinanceTaxCodingVO vo : taxCodingVOs) {
				OpFinanceTaxCoding co = BeanUtil.buildFrom(vo, OpFinanceTaxCoding.class);
				// Example: input codes A and B with only A stored as id 3, so A is updated as id 3
				// and B is inserted; two input VOs with the same new code both go to the insert
				// list.
				if (map.get(vo.getCode()) != null) {
					co.setId(map.get(vo.getCode()).getId());
					updateList.add(co);
				} else {
					addList.add(co);
				}
			}

			if (CollectionUtils.isNotEmpty(addList)) {
				// New rows are written in one batch call; updates then follow one row at a time.
				opFinanceTaxCodingMapper.insertBatch(addList);
			}

			if (CollectionUtils.isNotEmpty(updateList)) {
				for (OpFinanceTaxCoding co : updateList) {
					opFinanceTaxCodingMapper.updateByPrimaryKeySelective(co);
					
					// Status is compared as an int; an updated row without a status keeps its links.
					// Inserted rows never trigger link removal.
					if (co.getStatus() != null && co.getStatus() == 0) {
						//下架后，移除关联的商品分类
						OpFinanceSkuTaxCodingExample skuExample = new OpFinanceSkuTaxCodingExample();
						// The id comes from the stored row found by code, so links are removed
						// under that existing key.
						skuExample.createCriteria().andTaxCodingIdEqualTo(co.getId());
						opFinanceSkuTaxCodingMapper.deleteByExample(skuExample);
					}
				}
			}

			// True for any non-empty input; false only for a null or empty list.
			success = true;
		}

		return success;
	}

	@Override
	public Pagination<OpFinanceTaxCodingVO> findOpFinanceTaxCodingByCondPage(OpFinanceTaxCodingCond cond) {
		
		//1 税收分类列表
		if(cond.getType()==1) {

			Pagination<OpFinanceTaxCodingVO> page = new Pagination<OpFinanceTaxCodingVO>(1, cond.getCurrpage(),
					cond.getPagenum(), 0);
			// The count is taken first, and the row query is skipped when it is zero.
			int count = opFinanceTaxCodingMapper.countVOByCond(cond);

			if (count > 0) {
				List<OpFinanceTaxCodingVO> list = opFinanceTaxCodingMapper.findVOByCond(cond);

				if (CollectionUtils.isEmpty(list)) {
					return null;
				}

				// Page size, current page and total count are set on the page before the result
				// list is attached.
				page.setPagenum(cond.getPagenum());
				page.setCurrpage(cond.getCurrpage());
				page.setRecord(count);
				page.setResultList(list);

				return page;
			}
		
		//2 商品税收编码
		}else if(cond.getType()==2) {
			Pagination<OpFinanceTaxCodingVO> page = new Pagination<OpFinanceTaxCodingVO>(1, cond.getCurrpage(),
					cond.getPagenum(), 0);
			int count = opFinanceSkuTaxCodingMapper.countVOByCond(cond);

			if (count > 0) {
				List<OpFinanceTaxCodingVO> list = opFinanceSkuTaxCodingMapper.findVOByCond(cond);

				if (CollectionUtils.isEmpty(list)) {
					return null;
				}

				page.setPagenum(cond.getPagenum());
				page.setCurrpage(cond.getCurrpage());
				page.setRecord(count);
				page.setResultList(list);

				return page;
			}
			
		}
		

		return null;
	}

	@Override
	public Boolean createOrUpdateSkuTaxCoding(OpFinanceTaxCodingVO taxCodingVO) {

		Boolean success = false;

		// sku商品-税收分类编码表
		OpFinanceSkuTaxCoding skuTaxCoding = BeanUtil.buildFrom(taxCodingVO, OpFinanceSkuTaxCoding.class);

		if (NumberUtil.isNullOrZero(taxCodingVO.getSkuTaxCodingId())) {

			// 新增
			skuTaxCoding.setCreateTime(new Date());
			// Every SKU link saved here, new or updated, is stored with type 2.
			skuTaxCoding.setType(2);
			success = opFinanceSkuTaxCodingMapper.insertSelective(skuTaxCoding) > 0;
			// As with tax codes, the entity's id after the insert is copied back onto the VO.
			taxCodingVO.setSkuTaxCodingId(skuTaxCoding.getId());
		} else {
			// 修改
			skuTaxCoding.setId(taxCodingVO.getSkuTaxCodingId());
			skuTaxCoding.setType(2);
			opFinanceSkuTaxCodingMapper.updateByPrimaryKeySelective(skuTaxCoding);
			// Success is reported without checking how many rows the update touched.
			success = true;
		}

		return success;
	}
	
	/**
	 * 批量增加商品-税收分类编码
	 * 
	 * @return Boolean true 执行成功；false 执行失败；
	 */
	@Override
	public Boolean batchAddSkuTaxCoding(List<OpFinanceTaxCodingVO> taxCodingVOs) {
		
		Boolean success = false;

		if (CollectionUtils.isNotEmpty(taxCodingVOs)) {

			List<OpFinanceSkuTaxCoding> updateList = new ArrayList<OpFinanceSkuTaxCoding>();
			List<OpFinanceSkuTaxCoding> addList = new ArrayList<OpFinanceSkuTaxCoding>();
			List<String> skuCodeList = new ArrayList<String>();
			for (OpFinanceTaxCodingVO vo : taxCodingVOs) {
				// Matching is by SKU code, so two VOs carrying the same stored SKU code both
				// update one row, and the later one wins.
				skuCodeList.add(vo.getSkuCode());
			}

			OpFinanceSkuTaxCodingExample example = new OpFinanceSkuTaxCodingExample();
			example.createCriteria().andSkuCodeIn(skuCodeList);
			List<OpFinanceSkuTaxCoding> list = opFinanceSkuTaxCodingMapper.selectByExample(example);
			Map<String, OpFinanceSkuTaxCoding> map = new HashMap<String, OpFinanceSkuTaxCoding>();
			if (CollectionUtils.isNotEmpty(list)) {
				for (OpFinanceSkuTaxCoding co : list) {
					map.put(co.getSkuCode(), co);
				}
			}

			for (OpFinanceTaxCodingVO vo : taxCodingVOs) {
				OpFinanceSkuTaxCoding co = BeanUtil.buildFrom(vo, OpFinanceSkuTaxCoding.class);
				if (map.get(vo.getSkuCode()) != null) {
					co.setId(map.get(vo.getSkuCode()).getId());
					co.setType(2);
					updateList.add(co);
				} else {
					co.setType(2);
					addList.add(co);
				}
			}

			if (CollectionUtils.isNotEmpty(addList)) {
				opFinanceSkuTaxCodingMapper.insertBatch(addList);
			}

			if (CollectionUtils.isNotEmpty(updateList)) {
				for (OpFinanceSkuTaxCoding co : updateList) {
					// Unlike batchAddTaxCoding, updates here never remove any links.
					opFinanceSkuTaxCodingMapper.updateByPrimaryKeySelective(co);
				}
			}

			success = true;
		}

		return success;
	}

	@Override
	public Boolean deleteTaxCoding(Integer taxCodingId) {
		// 删除税收分类编码
		OpFinanceTaxCoding taxCoding = new OpFinanceTaxCoding();
		taxCoding.setId(taxCodingId);
		
		// A soft delete: the code row stays with status 0, and the selective update writes only
		// non-null fields, so its other columns keep their values.
		taxCoding.setStatus(0);
		opFinanceTaxCodingMapper.updateByPrimaryKeySelective(taxCoding);

		// 删除关联的商品-税收分类编码
		OpFinanceSkuTaxCodingExample example = new OpFinanceSkuTaxCodingExample();
		example.createCriteria().andTaxCodingIdEqualTo(taxCodingId);
		// Every SKU link pointing at this code is then removed, as a batch update to status 0
		// does; true is returned without checking either row count.
		opFinanceSkuTaxCodingMapper.deleteByExample(example);

		return true;
	}

	@Override
	public List<OpFinanceSkuTaxCodingVO> getSkuTaxRate(List<String> skuCodes) {
		// Delegates directly; what a null or empty list yields depends on the mapper's query.
		return opFinanceSkuTaxCodingMapper.selectBySkuCodes(skuCodes);
	}

}
