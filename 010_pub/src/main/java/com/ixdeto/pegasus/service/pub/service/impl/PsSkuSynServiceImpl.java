/*
 * Drains a change log of PCS records and applies each change to the indexed skus and to related
 * product data. synSkuPcs reads the current maximum log id and loads the records for it. It groups
 * their codes by change source and hands each group to a private syncer. Sku codes are rebuilt or
 * removed, and brand, supplier and category ids are copied onto every indexed sku that references
 * them. Category-relation and stock changes are resynced by product id, the reported sku codes are
 * merged and passed to psProductService, and the log records are deleted last.
 */
package com.ixdeto.pegasus.service.pub.service.impl;

import com.ixdeto.pegasus.merchandise.cond.PcsSkuCategoryRelationCond;
import com.ixdeto.pegasus.merchandise.cond.PsSkuCond;
import com.ixdeto.pegasus.merchandise.model.PcsClPs;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCategoryVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.merchandise.vo.PcsTagVO;
import com.ixdeto.pegasus.merchandise.vo.PsSkuVO;
import com.ixdeto.pegasus.service.pub.service.OpChnCanSaleProdService;
import com.ixdeto.pegasus.service.pub.service.PcsBrandService;
import com.ixdeto.pegasus.service.pub.service.PcsClPsService;
import com.ixdeto.pegasus.service.pub.service.PcsSkuCategoryService;
import com.ixdeto.pegasus.service.pub.service.PcsSkuService;
import com.ixdeto.pegasus.service.pub.service.PcsSupplierService;
import com.ixdeto.pegasus.service.pub.service.PsProdSynService;
import com.ixdeto.pegasus.service.pub.service.PsProductService;
import com.ixdeto.pegasus.service.pub.service.PsSkuService;
import com.ixdeto.pegasus.service.pub.service.PsSkuSynService;
import com.ixdeto.pegasus.service.pub.vo.PsTagVO;
import com.ixdeto.pegasus.service.purchase.model.PcsBrand;
import com.ixdeto.pegasus.service.purchase.model.PcsSkuCategory;
import com.ixdeto.pegasus.service.purchase.model.PcsSkuCategoryRelation;
import com.ixdeto.pegasus.service.purchase.model.PcsSupplier;
import com.ixdeto.pegasus.util.comm.DateUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PsSkuSynServiceImpl implements PsSkuSynService {
	private static final Logger log = LoggerFactory.getLogger(PsSkuSynServiceImpl.class);

	/**
	 * Index-side sku store: here it is queried by condition, created into, batch-updated with
	 * partial VOs and deleted from by sku code.
	 */
	@Autowired
	private PsSkuService psSkuService;

	/**
	 * Resyncs products from product id strings; category-relation and stock changes go through it
	 * instead of the sku code set.
	 */
	@Autowired
	private PsProdSynService psProdSynService;

	/**
	 * Receives the merged, deduplicated sku codes at the end of synSkuPcs.
	 */
	@Autowired
	private PsProductService psProductService;

	@Autowired
	private OpChnCanSaleProdService opChnCanSaleProdService;

	@Autowired
	private PcsBrandService pcsBrandService;

	/**
	 * Source of the change log; the same maxId is passed to both findByMaxId and deleteByMaxId, so
	 * the load and the delete share one bound.
	 */
	@Autowired
	private PcsClPsService pcsClPsService;

	@Autowired
	private PcsSkuCategoryService pcsSkuCategoryService;

	@Autowired
	private PcsSupplierService pcsSupplierService;

	/**
	 * Read only in synPcsSku, where its lookup decides whether each sku is re-created or deleted.
	 */
	@Autowired
	private PcsSkuService pcsSkuService;

	@Override
	public void synSkuPcs() {
		Long maxId = pcsClPsService.findMaxId();
		if (maxId < 1) {
			return;
		}
		List<PcsClPs> clPsList = pcsClPsService.findByMaxId(maxId);
		if (CollectionUtils.isEmpty(clPsList)) {
			return;
		}

		// Groups codes by change source; for example records (1,"A"), (2,"7"), (1,"B") give
		// {1:[A,B], 2:[7]}.
		Map<Integer, List<String>> allCodes = new HashMap<>();
		for (PcsClPs clPs : clPsList) {
			Integer chgSource = clPs.getChangeSource();
			String code = clPs.getCode();
			List<String> codes = allCodes.get(chgSource);
			// Only ever sees null here, since a list is stored only after its first code is added.
			if (CollectionUtils.isEmpty(codes)) {
				codes = new ArrayList<>();
				codes.add(code);
				allCodes.put(chgSource, codes);
			} else {
				codes.add(code);
			}
		}

		// A set, so a sku reported by several syncers (say by both a brand and a supplier change)
		// is passed on once.
		Set<String> skuCodes = new HashSet<>(clPsList.size());
		// Sources 1 and 8 carry sku codes; 2 to 5 carry numeric ids parsed by convertStrToLong. A
		// record with any other source is grouped but never read.
		List<String> sySkuCodes = synPcsSku(allCodes.get(1));
		List<String> brandSkuCodes = synPcsBrand(convertStrToLong(allCodes.get(2)));
		List<String> cateSkuCodes = synPcsCategory(convertStrToLong(allCodes.get(3)));
		List<String> suppSkuCodes = synPcsSupplier(convertStrToLong(allCodes.get(4)));
		List<String> crSkuCodes = synPcsCategoryRelation(convertStrToLong(allCodes.get(5)));
		// The stock syncer's result is not merged, and synPcsCategoryRelation always returns an
		// empty list; both paths act through psProdSynService instead.
		synPcsStocks(allCodes.get(8));
		skuCodes.addAll(sySkuCodes);
		skuCodes.addAll(brandSkuCodes);
		skuCodes.addAll(cateSkuCodes);
		skuCodes.addAll(suppSkuCodes);
		skuCodes.addAll(crSkuCodes);

		if (CollectionUtils.isNotEmpty(skuCodes)) {
			psProductService.updateBySkuCodes(new ArrayList<>(skuCodes));
		}
		// Runs last, so an exception from any syncer, such as a NumberFormatException while
		// parsing ids, skips the delete and leaves the records in place.
		pcsClPsService.deleteByMaxId(maxId);
		log.info("PCS-synSkuPcs-syn  end @@@@@@ update size: " + clPsList.size());
	}

	/**
	 * Null becomes an empty list so each syncer falls into its own empty guard; each entry is
	 * parsed with Long.valueOf, for example "12" to 12L, and a non-numeric entry throws.
	 */
	private List<Long> convertStrToLong(List<String> idStrs) {
		if (idStrs == null) {
			return Collections.emptyList();
		}
		List<Long> ids = new ArrayList<>(idStrs.size());
		for (String idStr : idStrs) {
			ids.add(Long.valueOf(idStr));
		}
		return ids;
	}

	/*
	 * 更新商品
	 */
	private List<String> synPcsSku(List<String> skuCodes) {
		log.info("synSkuPcs-synPcsSku-syn  start .....");
		if (CollectionUtils.isEmpty(skuCodes)) {
			return Collections.emptyList();
		}

		// If the lookup finds none of the codes, all of them are removed from the index.
		List<PcsSkuVO> skus = pcsSkuService.findByCodes(skuCodes, true);
		if (CollectionUtils.isEmpty(skus)) {
			skus = Collections.emptyList();
		}

		// Starts with every requested code and drops each one the lookup returns. For input
		// [A,B,C] with A and C found, only B is deleted, and A and C are rebuilt and created.
		List<String> deleteSkus = new ArrayList<>(skuCodes);
		List<PsSkuVO> vos = new ArrayList<>(skus.size());
		for (PcsSkuVO sku : skus) {
			deleteSkus.remove(sku.getCode());
			vos.add(buildFromSkuVO(sku));
		}
		//把pcs里删除的商品也在ES中删除
		if(CollectionUtils.isNotEmpty(deleteSkus)) {
			for(String skuCode: deleteSkus) {
				psSkuService.deleteBySkuCode(skuCode);
			}
		}
		if (CollectionUtils.isNotEmpty(vos)) {
			psSkuService.create(vos);
		}
		log.info("synSkuPcs-synPcsSku-syn  end .....");
		// Returns every input code, including deleted ones, so removed skus also reach
		// updateBySkuCodes.
		return skuCodes;
	}

	private PsSkuVO buildFromSkuVO(PcsSkuVO sku) {
		PsSkuVO vo = new PsSkuVO();
		vo.setSkuId(sku.getId());
		vo.setSkuCode(sku.getCode());
		vo.setSkuName(sku.getName());
		vo.setSkuNameCN(sku.getNameCn());
		vo.setSkuType(sku.getSkuType());
		vo.setIsMadeBySelf(sku.getIsMadeBySelf());
		vo.setIsImported(sku.getIsImported());
		vo.setSkuCustomMadeCode(sku.getSkuCustomMadeCode());
		vo.setCombinedSkuRecipeCode(sku.getCombinedSkuRecipeCode());
		vo.setEan13(sku.getEan13());
		vo.setBarcode(sku.getBarcode());
		vo.setCanPurchase(sku.getCanPurchase());
		vo.setCostPrice(sku.getCostPrice());
		// A missing sales price is stored as 0.0.
		vo.setSalesPrice(sku.getSalesPrice() == null ? 0d : sku.getSalesPrice().doubleValue());
		vo.setCategoryId(sku.getCategoryId());
		vo.setCategoryName(sku.getCategoryName());
		vo.setSaleStartDate(sku.getSaleStartDate());
		vo.setBrandId(sku.getBrandId());
		vo.setBrandName(sku.getBrandName());
		vo.setBrandNameCN(sku.getBrandNameCn());
		vo.setBrandCountryId(sku.getBrandCountryId());
		vo.setBrandCountryName(sku.getBrandCountryName());
		vo.setSupplierId(sku.getDefaultSupplierId());
		vo.setSupplierName(sku.getSupplierName());
		vo.setSupplierNameCN(sku.getSupplierNameCn());
		vo.setPlaceOfOrigin(sku.getPlaceOfOrigin());
		// The update time is the moment of this sync, not taken from the source sku.
		vo.setUpdateTime(DateUtil.format(DateUtil.getNow(), "yyyy-MM-dd HH:mm:ss"));

		vo.setPointDeductRule(sku.getPointDeductRule());
		vo.setPointDeductPoint(sku.getPointDeductPoint());
		vo.setPointDuductPrice(sku.getPointDuductPrice());

		vo.setSkuCateName(sku.getSkuCategoryName());
		vo.setCanRemark(sku.getCanRemark());
		vo.setIsJit(sku.getIsJit());
		// A missing cross-border flag is stored as 0.
		vo.setCrossBorderFlag(sku.getCrossBorderFlag() == null ? 0 : sku.getCrossBorderFlag());

		/**
		 * 构建前台目录信息
		 */
		List<PcsSkuCategory> categoryList = sku.getFrontCategoryList();
		List<PcsSkuCategoryVO> frontCategoryList = new ArrayList<PcsSkuCategoryVO>();
		// The list is iterated directly, so it must be non-null.
		for (int i = 0; i < categoryList.size(); i++) {
			PcsSkuCategory category = categoryList.get(i);
			PcsSkuCategoryVO categoryVO = new PcsSkuCategoryVO();
			try {
				// Commons BeanUtils takes the destination first and copies matching properties. On
				// either exception the stack trace is printed and that category is left out, so
				// the result can be shorter than the source list.
				BeanUtils.copyProperties(categoryVO, category);
				frontCategoryList.add(categoryVO);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		vo.setFrontCategoryList(frontCategoryList);

		return vo;
	}

	/**
	 * Copies only icon and text from each tag; the input list must be non-null.
	 */
	private List<PsTagVO> makeTagList(List<PcsTagVO> pcsTagList) {
		List<PsTagVO> results = new ArrayList<PsTagVO>();
		for (int i = 0; i < pcsTagList.size(); i++) {
			PcsTagVO pcsTagVO = pcsTagList.get(i);
			PsTagVO vo = new PsTagVO();
			vo.setIcon(pcsTagVO.getIcon());
			vo.setText(pcsTagVO.getText());
			results.add(vo);
		}
		return results;
	}

	private List<String> synPcsSupplier(List<Long> suppIds) {
		log.info("synSkuPcs-synPcsSupplier-syn  start .....");
		if (CollectionUtils.isEmpty(suppIds)) {
			return Collections.emptyList();
		}

		// Only suppliers the lookup returns are processed, so an id with no match produces no
		// update.
		List<PcsSupplier> suppliers = pcsSupplierService.findByIds(suppIds);
		List<PsSkuVO> allUpdates = new ArrayList<>();
		List<String> skuCodes = new ArrayList<>();
		for (PcsSupplier supplier : suppliers) {
			PsSkuCond cond = new PsSkuCond();
			cond.setSupplierId(supplier.getId() + "");
			cond.setPagenum(Integer.MAX_VALUE);
			List<PsSkuVO> vos = psSkuService.findByCond(cond);
			if (CollectionUtils.isEmpty(vos)) {
				continue;
			}

			List<PsSkuVO> updates = new ArrayList<>(vos.size());
			for (PsSkuVO skuVO : vos) {
				// Each update VO carries only the supplier fields, the sku code and a fresh update
				// time; other values held by the index are not copied in.
				PsSkuVO sku = new PsSkuVO();
				sku.setSupplierId(supplier.getId());
				sku.setSupplierName(supplier.getName());
				sku.setSupplierNameCN(supplier.getNameCn());
				sku.setSkuCode(skuVO.getSkuCode());
				sku.setUpdateTime(DateUtil.format(DateUtil.getNow(), "yyyy-MM-dd HH:mm:ss"));
				updates.add(sku);
				skuCodes.add(sku.getSkuCode());
			}
			allUpdates.addAll(updates);
		}
		// All suppliers' changes go in one batch. A failed update is only logged, and the codes
		// are still returned and passed on by the caller.
		if (allUpdates.size() > 0) {
			boolean is_succ = psSkuService.update(allUpdates);
			if (!is_succ) {
				log.error("synSkuPcs-synPcsSupplier-syn update failure ！");
			}
		}
		log.info("synSkuPcs-synPcsSupplier-syn  end .....");
		return skuCodes;
	}

	/**
	 * Same pattern as synPcsSupplier, applied to brand id, name and Chinese name, with skus
	 * matched by brand id.
	 */
	private List<String> synPcsBrand(List<Long> brandIds) {
		if (CollectionUtils.isEmpty(brandIds)) {
			return Collections.emptyList();
		}
		log.info("开始同步品牌Brand到ES brandIds有:{}", brandIds);
		List<PcsBrand> brands = pcsBrandService.findByIds(brandIds);
		List<PsSkuVO> allUpdates = new ArrayList<>();
		List<String> skuCodes = new ArrayList<>();
		for (PcsBrand brand : brands) {
			PsSkuCond cond = new PsSkuCond();
			cond.setBrandId(brand.getId() + "");
			cond.setPagenum(Integer.MAX_VALUE);
			log.info("品牌Brand id:{}", brand.getId());
			List<PsSkuVO> vos = psSkuService.findByCond(cond);
			if (CollectionUtils.isEmpty(vos)) {
				continue;
			}

			List<PsSkuVO> updates = new ArrayList<>(vos.size());
			for (PsSkuVO skuVO : vos) {
				PsSkuVO sku = new PsSkuVO();
				sku.setBrandId(brand.getId());
				sku.setBrandName(brand.getName());
				sku.setBrandNameCN(brand.getNameCn());
				sku.setSkuCode(skuVO.getSkuCode());
				sku.setUpdateTime(DateUtil.format(DateUtil.getNow(), "yyyy-MM-dd HH:mm:ss"));
				updates.add(sku);
				skuCodes.add(sku.getSkuCode());
			}
			allUpdates.addAll(updates);
		}
		if (allUpdates.size() > 0) {
			boolean is_succ = psSkuService.update(allUpdates);
			if (!is_succ) {
				log.error("synSkuPcs-synPcsBrand-syn update failure ！");
			}
		}
		log.info("synSkuPcs-synPcsBrand-syn  end .....");
		return skuCodes;
	}

	private List<String> synPcsCategory(List<Long> cateIds) {
		log.info("synSkuPcs-synPcsCategory-syn  start .....");
		if (CollectionUtils.isEmpty(cateIds)) {
			return Collections.emptyList();
		}

		// Only back categories are looked up, and indexed skus are matched on their categoryId.
		List<PcsSkuCategory> categories = pcsSkuCategoryService.findBackCategoriesByIds(cateIds);
		List<PsSkuVO> allUpdates = new ArrayList<>();
		List<String> skuCodes = new ArrayList<>();
		for (PcsSkuCategory category : categories) {
			PsSkuCond cond = new PsSkuCond();
			cond.setCategoryId(category.getId() + "");
			cond.setPagenum(Integer.MAX_VALUE);
			List<PsSkuVO> vos = psSkuService.findByCond(cond);
			if (CollectionUtils.isEmpty(vos)) {
				continue;
			}

			List<PsSkuVO> updates = new ArrayList<>(vos.size());
			for (PsSkuVO skuVO : vos) {
				PsSkuVO sku = new PsSkuVO();
				// Only category id and name are carried; the front category list and other fields
				// are left unset.
				sku.setCategoryId(category.getId());
				sku.setCategoryName(category.getName());
				sku.setSkuCode(skuVO.getSkuCode());
				sku.setUpdateTime(DateUtil.format(DateUtil.getNow(), "yyyy-MM-dd HH:mm:ss"));
				updates.add(sku);
				skuCodes.add(sku.getSkuCode());
			}
			allUpdates.addAll(updates);
		}
		if (allUpdates.size() > 0) {
			boolean is_succ = psSkuService.update(allUpdates);
			if (!is_succ) {
				log.error("synSkuPcs-synPcsCategory-syn update failure ！");
			}
		}
		log.info("synSkuPcs-synPcsCategory-syn  end .....");
		return skuCodes;
	}

	private List<String> synPcsCategoryRelation(List<Long> ids) {
		List<String> skuCodes = new ArrayList<>();
		if (CollectionUtils.isEmpty(ids)) {
			log.info("synProduct end nothing ... ");
			return skuCodes;
		}

		// Null product ids are dropped before the ids are turned into strings for synProduct.
		List<Long> productIds = pcsSkuCategoryService.findProductIdsByCategoryFrontRelationIds(ids);
		List<String> idsStr = new ArrayList<>();
		for (Long id : productIds) {
			if (id != null) {
				idsStr.add(String.valueOf(id));
			}
		}

		log.info("Sync Category Front Category, PROD IDs:{}", StringUtils.join(idsStr, ", "));
		psProdSynService.synProduct(idsStr);
		return skuCodes;
	}

	/**
	 * Returns its input unchanged, null included, because the caller takes the product path and
	 * ignores this result.
	 */
	private List<String> synPcsStocks(List<String> codes) {
		if (CollectionUtils.isEmpty(codes)) {
			log.info("synProduct end nothing ... ");
			return codes;
		}

		// Maps sku codes to product ids; nulls are dropped before the ids are turned into strings
		// for synProduct.
		List<Long> productIds = pcsSkuCategoryService.findProductIdsBySkuCodes(codes);
		List<String> idsStr = new ArrayList<>();
		for (Long id : productIds) {
			if (id != null) {
				idsStr.add(String.valueOf(id));
			}
		}

		psProdSynService.synProduct(idsStr);
		return codes;
	}

	/**
	 * Loads back category relations by id and saves a front relation from each one. The returned
	 * list is always empty.
	 */
	private List<String> synAddPcsBackCategoryRelation(List<Long> ids) {
		List<String> skuCodes = new ArrayList<>();
		if (CollectionUtils.isEmpty(ids)) {
			log.info("synProduct end nothing ... ");
			return skuCodes;
		}

		PcsSkuCategoryRelationCond backCond = new PcsSkuCategoryRelationCond();
		backCond.setIdList(ids);
		List<PcsSkuCategoryRelation> backRelationList = pcsSkuCategoryService.findBackCategoryRelation(backCond);
		for (int i = 0; i < backRelationList.size(); i++) {
			PcsSkuCategoryRelation backRelation = backRelationList.get(i);
			pcsSkuCategoryService.saveFrontCategoryRelationByBack(backRelation);
		}
		return skuCodes;
	}

	/**
	 * Counterpart of synAddPcsBackCategoryRelation: deletes the front relation derived from each
	 * back relation found, and also returns an empty list.
	 */
	private List<String> synDeletePcsBackCategoryRelation(List<Long> ids) {
		List<String> skuCodes = new ArrayList<>();
		if (CollectionUtils.isEmpty(ids)) {
			log.info("synProduct end nothing ... ");
			return skuCodes;
		}

		PcsSkuCategoryRelationCond backCond = new PcsSkuCategoryRelationCond();
		backCond.setIdList(ids);
		List<PcsSkuCategoryRelation> backRelationList = pcsSkuCategoryService.findBackCategoryRelation(backCond);
		for (int i = 0; i < backRelationList.size(); i++) {
			PcsSkuCategoryRelation backRelation = backRelationList.get(i);
			pcsSkuCategoryService.deleteFrontCategoryRelationByBack(backRelation);
		}
		return skuCodes;
	}

}
