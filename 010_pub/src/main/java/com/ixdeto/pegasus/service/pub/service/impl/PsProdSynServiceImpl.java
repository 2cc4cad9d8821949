package com.ixdeto.pegasus.service.pub.service.impl;

import com.ixdeto.pegasus.merchandise.model.OpProdSku;
import com.ixdeto.pegasus.merchandise.vo.PsChnProdSaleSkuVO;
import com.ixdeto.pegasus.merchandise.vo.PsProductVO;
import com.ixdeto.pegasus.service.operation.model.OpClPsProd;
import com.ixdeto.pegasus.service.operation.vo.OpChnCanSaleProdVO;
import com.ixdeto.pegasus.service.operation.vo.OpProductVO;
import com.ixdeto.pegasus.service.pub.service.OpChnCanSaleProdService;
import com.ixdeto.pegasus.service.pub.service.OpClPsProdService;
import com.ixdeto.pegasus.service.pub.service.OpProdSkuService;
import com.ixdeto.pegasus.service.pub.service.OpProductService;
import com.ixdeto.pegasus.service.pub.service.PsProdSynService;
import com.ixdeto.pegasus.service.pub.service.PsProductService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Keeps the products of the public index in step with the products of OP: the channels that
 * show and sell them, their SKUs, and from those the list price and category.
 */
@Service
public class PsProdSynServiceImpl implements PsProdSynService {
	private static final Logger log = LoggerFactory.getLogger(PsProdSynServiceImpl.class);

	@Autowired
	private OpClPsProdService opClPsProdService;

	@Autowired
	private OpProductService opProductService;

	@Autowired
	private OpProdSkuService opProdSkuService;

	@Autowired
	private OpChnCanSaleProdService opChnCanSaleProdService;

	@Autowired
	private PsProductService psProductService;

	/** When the last watermark and tag run began; the next run looks at what changed since. */
	private Date lastWatermarkTagRun = new Date();

	/**
	 * Resyncs the products of the OP change log up to its current last row, then clears those
	 * rows; rows added meanwhile wait for the next run.
	 */
	@Override
	public void synOpProduct() {
		Long maxId = opClPsProdService.findMaxId();
		if (maxId == null || maxId < 1) {
			return;
		}
		Set<String> prodIds = new LinkedHashSet<String>();
		for (OpClPsProd change : opClPsProdService.findByMaxId(maxId)) {
			prodIds.add(String.valueOf(change.getProductId()));
		}
		synProduct(new ArrayList<String>(prodIds));
		opClPsProdService.deleteByMaxId(maxId);
		log.info("OP-synOpProduct end, products: " + prodIds.size());
	}

	/**
	 * Rebuilds the index documents of the products with these ids (as text) from OP; a product
	 * that OP no longer holds leaves the index.
	 */
	@Override
	public void synProduct(List<String> prodIds) {
		if (CollectionUtils.isEmpty(prodIds)) {
			return;
		}
		List<Long> ids = new ArrayList<Long>(prodIds.size());
		for (String prodId : prodIds) {
			ids.add(Long.valueOf(prodId));
		}
		Map<Long, PsProductVO> products = new LinkedHashMap<Long, PsProductVO>();
		for (OpProductVO product : opProductService.findByIds(ids)) {
			products.put(product.getId(), buildFromOpProduct(product));
		}
		List<String> skuCodes = new ArrayList<String>();
		for (OpProdSku prodSku : opProdSkuService.findByProdIds(ids)) {
			PsProductVO product = products.get(prodSku.getProductId());
			if (product != null) {
				product.getSkuCodes().add(prodSku.getSkuCode());
				skuCodes.add(prodSku.getSkuCode());
			}
		}
		for (OpChnCanSaleProdVO channel : opChnCanSaleProdService.findChannelListByProdIds(ids)) {
			PsProductVO product = products.get(channel.getProductId());
			if (product == null) {
				continue;
			}
			if (Integer.valueOf(1).equals(channel.getOnShelf())) {
				product.getOnShelfChnCodes().add(channel.getChannelCode());
			}
			product.getChnCanSaleSKu().add(buildChannelSkus(channel.getChannelCode(), channel.getCanSaleSku()));
			product.getChnCanSeeSKu().add(buildChannelSkus(channel.getChannelCode(), channel.getCanSeeSku()));
		}
		List<String> gone = new ArrayList<String>(prodIds);
		for (Long id : products.keySet()) {
			gone.remove(String.valueOf(id));
		}
		psProductService.deleteByIds(gone);
		psProductService.createOrUpdate(new ArrayList<PsProductVO>(products.values()));
		psProductService.updateBySkuCodes(skuCodes);
	}

	/**
	 * Resyncs the products whose watermark or tag starts or ends between the last run and now.
	 */
	@Override
	public void synProdWatermarkTagTiming() {
		Date now = new Date();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("beginTime", lastWatermarkTagRun);
		params.put("endTime", now);
		Set<String> prodIds = new LinkedHashSet<String>();
		for (Long id : opProductService.findProdWatermarkProdIdsByParams(params)) {
			prodIds.add(String.valueOf(id));
		}
		for (Long id : opProductService.findProdTagProdIdsByParams(params)) {
			prodIds.add(String.valueOf(id));
		}
		synProduct(new ArrayList<String>(prodIds));
		lastWatermarkTagRun = now;
	}

	private PsProductVO buildFromOpProduct(OpProductVO product) {
		PsProductVO vo = new PsProductVO();
		vo.setId(String.valueOf(product.getId()));
		vo.setCode(product.getCode());
		vo.setName(product.getName());
		vo.setNameCn(product.getNameCn());
		vo.setSeq(product.getSeq());
		vo.setSaleStartDate(product.getSaleStartDate());
		vo.setCrossBorderFlag(product.getCrossBorderFlag());
		vo.setCombined(product.getCombined());
		vo.setAllowVipDiscount(product.getAllowVipDiscount());
		vo.setSkuCategoryDesc(product.getSkuCategoryDesc());
		vo.setCreateTime(product.getCreateTime());
		vo.setSkuCodes(new ArrayList<String>());
		vo.setOnShelfChnCodes(new ArrayList<String>());
		vo.setChnCanSaleSKu(new ArrayList<PsChnProdSaleSkuVO>());
		vo.setChnCanSeeSKu(new ArrayList<PsChnProdSaleSkuVO>());
		return vo;
	}

	/**
	 * The SKUs of a channel, from their comma-separated codes.
	 */
	private static PsChnProdSaleSkuVO buildChannelSkus(String chnCode, String skuCodes) {
		PsChnProdSaleSkuVO channelSkus = new PsChnProdSaleSkuVO();
		channelSkus.setChnCode(chnCode);
		channelSkus.setCanSkus(StringUtils.isBlank(skuCodes) ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(skuCodes.split(","))));
		return channelSkus;
	}
}
