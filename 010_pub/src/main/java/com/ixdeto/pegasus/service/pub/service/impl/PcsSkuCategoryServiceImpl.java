/*
 * Spring service for SKU categories and the links between SKUs and categories, backed by the
 * purchase facade fetched once in the constructor. Most methods forward their arguments straight
 * to a facade lookup. The two transactional methods mirror a SKU's link to a back category onto
 * front categories: each asks the facade which front categories belong to the back category, then
 * for each front category either adds a missing link or deletes all existing links for that SKU
 * code.
 */
package com.ixdeto.pegasus.service.pub.service.impl;

import com.ixdeto.pegasus.merchandise.cond.PcsSkuCategoryRelationCond;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCategoryVO;
import com.ixdeto.pegasus.service.pub.service.PcsSkuCategoryService;
import com.ixdeto.pegasus.service.purchase.PegasusPurchaseServiceFacade;
import com.ixdeto.pegasus.service.purchase.model.PcsSkuCategory;
import com.ixdeto.pegasus.service.purchase.model.PcsSkuCategoryRelation;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PcsSkuCategoryServiceImpl implements PcsSkuCategoryService {

	private PegasusPurchaseServiceFacade facadePcs;

	public PcsSkuCategoryServiceImpl() {
		this.facadePcs = PegasusPurchaseServiceFacade.getInstance();
	}
	
	@Override
	public List<PcsSkuCategory> findByIds(List<Long> ids) {
		return facadePcs.findSkuCategoryByIds(ids);
	}

	@Override
	public List<PcsSkuCategory> findBackCategoriesByIds(List<Long> ids) {
		return facadePcs.findSkuBackCategoryByIds(ids);
	}

	@Override
	public PcsSkuCategoryVO findById(Long id) {
		return facadePcs.findSkuCategoryById(id);
	}

	@Override
	public List<PcsSkuCategoryVO> findFrontCategoriesBySkuCode(String skuCode) {
		return facadePcs.findFrontCategoriesBySkuCode(skuCode);
	}
	
	@Override
    public List<PcsSkuCategoryVO> findFrontCategoriesBySkuCodeList(List<String> skuCodeList){
        return facadePcs.findFrontCategoriesBySkuCodeList(skuCodeList);
    }

	@Override
	public List<PcsSkuCategoryVO> findByCodeAndRightLikeCode(String code) {
		return facadePcs.findSkuCategoryByCodeAndRightLikeCode(code);
	}

	@Override
	public List<Long> findProductIdsBySkuCodes(List<String> skuCode) {
		return facadePcs.findProductIdsBySkuCodes(skuCode);
	}

	@Override
	public List<Long> findProductIdsByCategoryFrontRelationIds(List<Long> ids) {
		return facadePcs.findProductIdsByCategoryFrontRelationIds(ids);
	}

	/**
	 * Marked transactional so Spring can run all inserts made by the loop as one unit of work.
	 */
	@Transactional
    @Override
    public void saveFrontCategoryRelationByBack(PcsSkuCategoryRelation backCategoryRelation) {
        // Only the back relation's category id and SKU code are read. Example: back category 7
        // mapped to fronts 11 and 12, with a link to 11 already present, adds only the SKU-to-12
        // link.
        List<Long> frontCategoryIdList = facadePcs.findFrontCategoryIdListByBackCategoryId(backCategoryRelation.getCategoryId());
		
		for (int i = 0; i < frontCategoryIdList.size(); i++) {
			Long frontCategoryId = frontCategoryIdList.get(i);
			PcsSkuCategoryRelationCond cond = new PcsSkuCategoryRelationCond();
			cond.setSkuCode(backCategoryRelation.getSkuCode());
			cond.setCategoryId(frontCategoryId);
			Integer ret = facadePcs.countOfFrontCategoryRelation(cond);
			// A null count also skips the insert, so a link is added only when the facade reports
			// exactly zero matches, which keeps repeated calls from duplicating links.
			if ( ret != null && ret == 0 ) {
				PcsSkuCategoryRelation relation = new PcsSkuCategoryRelation();
				relation.setSkuCode(backCategoryRelation.getSkuCode());
				relation.setCategoryId(frontCategoryId);
				facadePcs.addFrontCategoryRelation(relation);
			}
		}
    }

    @Override
    @Transactional
    public void deleteFrontCategoryRelationByBack(PcsSkuCategoryRelation backCategoryRelation) {
        // Uses the same back-to-front mapping as the save method, so a delete after a save walks
        // the same front categories.
        List<Long> frontCategoryIdList = facadePcs.findFrontCategoryIdListByBackCategoryId(backCategoryRelation.getCategoryId());
		
		for (int i = 0; i < frontCategoryIdList.size(); i++) {
			Long frontCategoryId = frontCategoryIdList.get(i);
			PcsSkuCategoryRelationCond cond = new PcsSkuCategoryRelationCond();
			cond.setSkuCode(backCategoryRelation.getSkuCode());
			cond.setCategoryId(frontCategoryId);
			List<PcsSkuCategoryRelation> frontRelationList = facadePcs.findFrontCategoryRelation(cond);
			// Collects every matching relation id for this SKU code and front category; when none
			// match, an empty list is still passed to the delete call.
			List<Long> idList = new ArrayList<Long>();
			for (PcsSkuCategoryRelation relation : frontRelationList) {
				idList.add(relation.getId());
			}
			facadePcs.deleteFrontCategoryRelationList(idList);
		}
    }

    @Override
    public List<PcsSkuCategoryRelation> findFrontCategoryRelation(PcsSkuCategoryRelationCond cond) {
        return facadePcs.findFrontCategoryRelation(cond);
    }

    @Override
    public List<PcsSkuCategoryRelation> findBackCategoryRelation(PcsSkuCategoryRelationCond cond) {
        return facadePcs.findBackCategoryRelationList(cond);
    }

}
