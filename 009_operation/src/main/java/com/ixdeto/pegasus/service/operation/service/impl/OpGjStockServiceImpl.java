/*
 * Keeps a local stock table for three remote warehouses in line with WMS figures and with each
 * warehouse's own stock API. saveOrUpdateOpGjStock seeds rows from the WMS list with zero
 * quantities. The batch and syn methods then ask a remote API for available stock and match each
 * returned barcode to a single local row of a fixed warehouse code. updateQuantityAndDiffQuantity
 * stores the remote quantity and its gap to the WMS good and imperfect totals.
 * queryOpGjStockByCondVO pages the table and recomputes that gap live, while init fills the
 * endpoint and credential fields that every remote query reads.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.ixdeto.commdata.service.CommGlobalConfigService;
import com.ixdeto.common.PageQueryResp;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.HttpRequestUtil;
import com.ixdeto.common.utils.MD5Util;
import com.ixdeto.common.validation.Validation;
import com.ixdeto.pegasus.service.operation.dao.OpGjStockMapper;
import com.ixdeto.pegasus.service.operation.ebay.util.HttpUtilEbay;
import com.ixdeto.pegasus.service.operation.model.OpGjStock;
import com.ixdeto.pegasus.service.operation.model.OpGjStockExample;
import com.ixdeto.pegasus.service.operation.service.OpGjStockService;
import com.ixdeto.pegasus.service.operation.vo.OpGjStockCondVO;
import com.ixdeto.pegasus.service.operation.vo.OpGjStockVO;
import com.ixdeto.support.encode.Base64Util;
import com.ixdeto.wms.sservice.SWhWmsSkuStockService;
import com.ixdeto.pegasus.service.warehouse.vo.WhGjStockVO;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.apache.commons.codec.Charsets;
import org.apache.commons.collections.CollectionUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opGjStockService")
public class OpGjStockServiceImpl implements OpGjStockService {
	private static final Logger LOGGER = LoggerFactory.getLogger(OpGjStockServiceImpl.class);
	//WMS稳定接口
	@Autowired
	private SWhWmsSkuStockService sWhWmsSkuStockService;
	@Autowired
	private OpGjStockMapper opGjStockMapper;
	/**
	 * Supplies the endpoint and credential values that init reads once.
	 */
	@Autowired
	private CommGlobalConfigService commGlobalConfigService;
	/**
	 * Endpoint for batchQueryGjStockApi.
	 */
	private String bcSearchOrderUrl;
	/**
	 * Held as UTF-8 bytes because each Gj request sends the seller name and key Base64-encoded.
	 */
	private byte[] seName;
	private byte[] key;
	
	//微声接口
	private String shStockUrl;
	/**
	 * Endpoints for the Sh and Bj queries, which share the signing key and the appname and appId
	 * written into their signed EData payload.
	 */
	private String bjStockUrl;
	/**
	 * Used only to compute SignMsg; it is not placed in the request parameters.
	 */
	private String secretKey;
	private String appname;
	private String appId;
	
     /**
      * Spring runs this once after injection, so every endpoint and credential field is set before
      * any sync method can use it. Config values are read only here, so a changed value is picked
      * up only when the bean is built again.
      */
     @PostConstruct
     private void init(){
    		bcSearchOrderUrl = commGlobalConfigService.findConfigByKey("bcSearchOrderUrl").getConfigValue();
		seName = commGlobalConfigService.findConfigByKey("seName").getConfigValue().getBytes(Charsets.UTF_8);
		key = commGlobalConfigService.findConfigByKey("key").getConfigValue().getBytes(Charsets.UTF_8);
		shStockUrl = commGlobalConfigService.findConfigByKey("shStockUrl").getConfigValue();
		bjStockUrl = commGlobalConfigService.findConfigByKey("bjStockUrl").getConfigValue();
		secretKey = commGlobalConfigService.findConfigByKey("weiShengSecretKey").getConfigValue();
		appname = commGlobalConfigService.findConfigByKey("wsappname").getConfigValue();
		appId = commGlobalConfigService.findConfigByKey("wsappid").getConfigValue();
    }
	/**
	 * Only inserts: any WMS entry whose sku and warehouse pair has no local row gets a new row
	 * with quantity and diffQuantity 0. Rows already present are left untouched, and the real
	 * figures arrive later through the batch and syn methods.
	 */
	@Override
	public void saveOrUpdateOpGjStock() throws Exception {
		LOGGER.info("同步高捷库存定时任务开始!");
		OpGjStockExample example = new OpGjStockExample();
		List<OpGjStock> opGjStockList = opGjStockMapper.selectByExample(example);
		List<WhGjStockVO> whGjStockVOList = sWhWmsSkuStockService.findWhGjStock();
		// With an empty table, every WMS entry is inserted without the non-empty checks used in
		// the other branch.
		if(CollectionUtils.isEmpty(opGjStockList)){
			for(WhGjStockVO whGjStockVO : whGjStockVOList){
				try {
					OpGjStock record = new OpGjStock();
					record.setSkuCode(whGjStockVO.getSkuCode());
					record.setPhysicalWarehouseCode(whGjStockVO.getPhysicalWarehouseCode());
					record.setBarcode(whGjStockVO.getBarCode());
					record.setSkuNameCn(whGjStockVO.getSkuName());
					record.setBrandNameCn(whGjStockVO.getNameCn());
					// Only rows of this warehouse code get an item code, looked up by sku through
					// the mapper.
					if(whGjStockVO.getPhysicalWarehouseCode().equals("WH02840060")){
						record.setSkuItemCode(opGjStockMapper.findSzSkuItemCode(whGjStockVO.getSkuCode()));
					}
					record.setQuantity(0);
					record.setDiffQuantity(0);
					record.setUpdateTime(new Date());
					opGjStockMapper.insertSelective(record);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			// Keys are the sku code and warehouse code joined with no separator, e.g. sku A1 in W9
			// gives A1W9. Rows without a sku code are left out, so they never block an insert.
			List<String> skuList = new ArrayList<String>();
			for(OpGjStock opGjStock : opGjStockList){
				if(EmptyUtil.isNotEmpty(opGjStock.getSkuCode())){
					skuList.add(opGjStock.getSkuCode() +opGjStock.getPhysicalWarehouseCode());
				}
			}
			for(WhGjStockVO whGjStockVO : whGjStockVOList){
				try {
					if(EmptyUtil.isNotEmpty(whGjStockVO.getSkuCode()) && EmptyUtil.isNotEmpty(whGjStockVO.getPhysicalWarehouseCode())){
						String primk = whGjStockVO.getSkuCode() + whGjStockVO.getPhysicalWarehouseCode();
						// contains scans the whole key list, so each WMS entry costs one pass over
						// all existing rows.
						if(!skuList.contains(primk)){
							OpGjStock record = new OpGjStock();
							record.setSkuCode(whGjStockVO.getSkuCode());
							record.setPhysicalWarehouseCode(whGjStockVO.getPhysicalWarehouseCode());
							record.setBarcode(whGjStockVO.getBarCode());
							record.setSkuNameCn(whGjStockVO.getSkuName());
							record.setBrandNameCn(whGjStockVO.getNameCn());
							if(whGjStockVO.getPhysicalWarehouseCode().equals("WH02840060")){
								record.setSkuItemCode(opGjStockMapper.findSzSkuItemCode(whGjStockVO.getSkuCode()));
							}
							record.setQuantity(0);
							record.setDiffQuantity(0);
							record.setUpdateTime(new Date());
							opGjStockMapper.insertSelective(record);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		LOGGER.info("同步高捷库存定时任务结束!");
	}

	/**
	 * Builds one criteria set from whichever filters are non-empty, counts the matches, then loads
	 * and converts the page. A zero count returns the page with totalCnt set and no bean list.
	 */
	@Override
	public PageQueryResp<OpGjStockVO> queryOpGjStockByCondVO(OpGjStockCondVO condVO) {
		Validation.paramNotNull(condVO, "参数不能为空");
		PageQueryResp<OpGjStockVO> page = new PageQueryResp<>();
		page.setPageNo(condVO.getCurrpage());
		page.setPageSize(condVO.getPagenum());
		OpGjStockExample example = new OpGjStockExample();
		// The row window comes from condVO.getPage(); currpage and pagenum are only echoed back in
		// the reply.
		example.setPage(condVO.getPage());
		OpGjStockExample.Criteria criteria = example.createCriteria();
		if (EmptyUtil.isNotEmpty(condVO.getSkuCode())) {
			criteria.andSkuCodeEqualTo(condVO.getSkuCode());
		}
		if (EmptyUtil.isNotEmpty(condVO.getBarCode())) {
			criteria.andBarcodeEqualTo(condVO.getBarCode());
		}
		if (EmptyUtil.isNotEmpty(condVO.getDifference())) {
			// A difference of 1 selects rows whose stored diffQuantity is non-zero, and any other
			// non-empty value selects rows where it is zero. The filter uses the stored value,
			// while the returned diffQuantity is recomputed in toOpGjStockVO.
			if(condVO.getDifference() == 1){
				criteria.andDiffQuantityNotEqualTo(0);
			}else{
				 criteria.andDiffQuantityEqualTo(0);
			}
		}
		if (EmptyUtil.isNotEmpty(condVO.getPhysicalWarehouseCode())) {
			criteria.andPhysicalWarehouseCodeEqualTo(condVO.getPhysicalWarehouseCode());
		}
		if (EmptyUtil.isNotEmpty(condVO.getBrand())) {
			// Brand matches as a prefix: brand X becomes LIKE 'X%'.
			criteria.andBrandNameCnLike(condVO.getBrand()+"%");
		}
		example.setOrderByClause("SKU_CODE");
		int count = opGjStockMapper.countByExample(example);
		page.setTotalCnt(count);
		if (count <= 0) {
			return page;
		}
		List<OpGjStock> list = opGjStockMapper.selectByExample(example);
		if (CollectionUtils.isEmpty(list)) {
			return page;
		}
		List<OpGjStockVO> configList = toOpGjStockVOList(list);
		page.setBeanList(configList);
		return page;
	}

	/**
	 * Both WMS lists are fetched once per page and shared by all records rather than fetched per
	 * record.
	 */
	private List<OpGjStockVO> toOpGjStockVOList(List<OpGjStock> list) {
		List<WhGjStockVO> whGjStockVOList = sWhWmsSkuStockService.findWhGjStock();
		List<WhGjStockVO> whHtImperfectStockVOList = sWhWmsSkuStockService.findWhHtImperfectStock();
		List<OpGjStockVO> configList = Lists.newArrayListWithExpectedSize(list.size());
		for (OpGjStock record : list) {
			configList.add(toOpGjStockVO(record,whGjStockVOList,whHtImperfectStockVOList));
		}
		return configList;
	}

	/**
	 * Copies the row, then overlays live figures. The first WMS entry with the same sku and
	 * warehouse gives scmQuantity, the first imperfect-stock entry gives scmImperfectQuantity, and
	 * the mapper gives salesQuantity by sku alone.
	 */
	private OpGjStockVO toOpGjStockVO(OpGjStock record,List<WhGjStockVO> whGjStockVOList,List<WhGjStockVO> whHtImperfectStockVOList) {
		OpGjStockVO config = BeanUtil.buildFrom(record, OpGjStockVO.class);
		for (WhGjStockVO whGjStockVO : whGjStockVOList) {
			if (whGjStockVO.getSkuCode().equals(config.getSkuCode()) && whGjStockVO.getPhysicalWarehouseCode().equals(config.getPhysicalWarehouseCode())) {
				config.setScmQuantity(whGjStockVO.getQuantityTotal());
				break;
			}
		}
		for (WhGjStockVO whGjStockVO : whHtImperfectStockVOList) {
			if (whGjStockVO.getSkuCode().equals(config.getSkuCode()) && whGjStockVO.getPhysicalWarehouseCode().equals(config.getPhysicalWarehouseCode())) {
				config.setScmImperfectQuantity(whGjStockVO.getQuantityTotal());
				break;
			}
		}
		Integer orderQuantity = opGjStockMapper.findOrderQuantityBySkuCode(config.getSkuCode());
		config.setSalesQuantity(orderQuantity);
		// With no match the field stays empty; setting it to 0 keeps the subtraction below from
		// unboxing a null.
		if(EmptyUtil.isEmpty(config.getScmQuantity())){
			config.setScmQuantity(0);
		}
		if(EmptyUtil.isEmpty(config.getScmImperfectQuantity())){
			config.setScmImperfectQuantity(0);
		}
		// Recomputed from the stored remote quantity, so the difference follows current WMS stock
		// even if the row was synced earlier; e.g. quantity 10, WMS 7 and imperfect 2 give 1.
		Integer diffQuantity = record.getQuantity() - config.getScmQuantity() -config.getScmImperfectQuantity();
		config.setDiffQuantity(diffQuantity);
		return config;
	}
	
	/**
	 * Sends every barcode of the fixed Sh warehouse in one comma-joined request, then updates each
	 * local row whose barcode comes back. The returned resp is the remote query's own, so a
	 * failure message reaches the caller.
	 */
	@Override
	public ServiceResp<Object> batchShStock() throws Exception {
		ServiceResp<Object> resp = new ServiceResp<>();
		List<WhGjStockVO> whShStockVOList = sWhWmsSkuStockService.findWhStockByPhyCode("WH10730079");
		List<WhGjStockVO> whHtImperfectStockVOList = sWhWmsSkuStockService.findWhHtImperfectStock();
		if(CollectionUtils.isNotEmpty(whShStockVOList)){
				String skuArr = this.buildSkuCodeStr(whShStockVOList);
				resp = this.batchQueryShStockApi(skuArr);
				if(resp.isSuccess()){
					@SuppressWarnings("unchecked")
					Map<String, Integer> map = (Map<String, Integer>) resp.getBean();
					// Each returned barcode must match exactly one local row of this warehouse;
					// with zero or several matches the entry is not applied.
					for(Map.Entry<String, Integer> entry : map.entrySet()){
						try {
							//更新库存
							OpGjStockExample example = new OpGjStockExample();
							example.createCriteria().andBarcodeEqualTo(entry.getKey()).andPhysicalWarehouseCodeEqualTo("WH10730079");
							List<OpGjStock> opGjStockList =  opGjStockMapper.selectByExample(example);
							if(CollectionUtils.isEmpty(opGjStockList) || opGjStockList.size() > 1){
								continue;
							}
							OpGjStock opGjStock = opGjStockList.get(0);
							this.updateQuantityAndDiffQuantity(opGjStock, whShStockVOList, whHtImperfectStockVOList, entry);
						} catch (Exception e) {
							// A failing update is printed, and the next barcode is still
							// processed.
							e.printStackTrace();
						}
					}
				}
			//每次暂停5秒
			Thread.sleep(5000);
		}
		return resp;
	}
	
	/**
	 * Joins barcodes with commas and cuts the last comma: barcodes 11 and 22 give 11,22. The only
	 * caller passes a non-empty list, so there is always a trailing comma to remove.
	 */
	private String buildSkuCodeStr(List<WhGjStockVO> whGjStockVOByLimitList){
		String skuArr = "";
		if(CollectionUtils.isNotEmpty(whGjStockVOByLimitList)){
			for(WhGjStockVO whGjStockVO : whGjStockVOByLimitList){
				skuArr += whGjStockVO.getBarCode() + ",";
			}
		}
		skuArr = skuArr.substring(0,skuArr.length()-1);
		return skuArr;
	}
	
	/**
	 * Follows the same flow as batchShStock for the fixed Bj warehouse. Here the barcodes go out
	 * as a list, which batchQueryBjStockApi serialises as a JSON array.
	 */
	@Override
	public ServiceResp<Object> batchBjStock() throws Exception {
		ServiceResp<Object> resp = new ServiceResp<>();
		List<WhGjStockVO> whBjStockVOList = sWhWmsSkuStockService.findWhStockByPhyCode("WH00610084");
		List<WhGjStockVO> whHtImperfectStockVOList = sWhWmsSkuStockService.findWhHtImperfectStock();
		if(CollectionUtils.isNotEmpty(whBjStockVOList)){
			List<String> skuList = this.buildSkuCodeList(whBjStockVOList);
			resp = this.batchQueryBjStockApi(skuList);
			if(resp.isSuccess()){
				@SuppressWarnings("unchecked")
				Map<String, Integer> map = (Map<String, Integer>) resp.getBean();
				for(Map.Entry<String, Integer> entry : map.entrySet()){
					try {
						//更新库存
						OpGjStockExample example = new OpGjStockExample();
						example.createCriteria().andBarcodeEqualTo(entry.getKey()).andPhysicalWarehouseCodeEqualTo("WH00610084");
						List<OpGjStock> opGjStockList =  opGjStockMapper.selectByExample(example);
						if(CollectionUtils.isEmpty(opGjStockList) || opGjStockList.size() > 1){
							continue;
						}
						OpGjStock opGjStock = opGjStockList.get(0);
						this.updateQuantityAndDiffQuantity(opGjStock, whBjStockVOList, whHtImperfectStockVOList, entry);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			//每次暂停5秒
			Thread.sleep(5000);
		}
		return resp;
	}
	
	/**
	 * Collects barcodes, not sku codes, one per WMS entry, keeping order and duplicates.
	 */
	private List<String> buildSkuCodeList(List<WhGjStockVO> whGjStockVOByLimitList){
		List<String> skuCodeList = new ArrayList<>();
		if(CollectionUtils.isNotEmpty(whGjStockVOByLimitList)){
			for(WhGjStockVO whGjStockVO : whGjStockVOByLimitList){
				skuCodeList.add(whGjStockVO.getBarCode());
			}
		}
		return skuCodeList;
	}

	/**
	 * Walks the Gj warehouse 50 entries at a time with a 5-second pause after each page, and the
	 * page count is size/50 + 1, so 120 entries give 3 pages at offsets 0, 50 and 100. resp holds
	 * only the last page's reply. There is no per-entry catch here, so an exception ends the
	 * remaining pages.
	 */
	@Override
	public ServiceResp<Object> batchGjStock() throws Exception {
		ServiceResp<Object> resp = new ServiceResp<>();
		List<WhGjStockVO> whGjStockVOList = sWhWmsSkuStockService.findWhStockByPhyCode("WH20250047");
		List<WhGjStockVO> whHtImperfectStockVOList = sWhWmsSkuStockService.findWhHtImperfectStock();
		if(CollectionUtils.isNotEmpty(whGjStockVOList)){
			int size = (whGjStockVOList.size() / 50) + 1;
			for(int i = 1 ; i <= size;i++){
				//每次处理50条
				int pageSize = 50;
				int pageNum = (i-1) * 50;
				// The second argument is the row offset (i-1)*50, not the page number i.
				List<WhGjStockVO> whGjStockVOByLimitList = sWhWmsSkuStockService.findWhGjStockByLimit(pageSize,pageNum);
				List<String> barCodeList = this.buildBarCodeList(whGjStockVOByLimitList);
				resp = this.batchQueryGjStockApi(barCodeList);
				if(resp.isSuccess()){
					@SuppressWarnings("unchecked")
					Map<String, Integer> map = (Map<String, Integer>) resp.getBean();
					for(Map.Entry<String, Integer> entry : map.entrySet()){
						//更新库存
						OpGjStockExample example = new OpGjStockExample();
						// Rows are matched by barcode within this warehouse. A barcode held by
						// more than one row is skipped.
						example.createCriteria().andBarcodeEqualTo(entry.getKey()).andPhysicalWarehouseCodeEqualTo("WH20250047");
						List<OpGjStock> opGjStockList =  opGjStockMapper.selectByExample(example);
						if(CollectionUtils.isEmpty(opGjStockList) || opGjStockList.size() > 1){
							continue;
						}
						OpGjStock opGjStock = opGjStockList.get(0);
						// The full warehouse list is searched for the WMS totals, because the page
						// only supplies the barcodes to query.
						this.updateQuantityAndDiffQuantity(opGjStock, whGjStockVOList, whHtImperfectStockVOList, entry);
					}
			    }
				//每5秒处理一次50 条数据
				Thread.sleep(5000);
			}
		}
		return resp;
	}
	
	/**
	 * Stores the remote quantity and its gap to WMS: a null remote value counts as 0, and a sku
	 * with no WMS or imperfect entry counts those totals as 0. For example, remote 15, WMS 12 and
	 * imperfect 1 store diffQuantity 2. The whole row object is passed to updateByPrimaryKey; the
	 * boolean result is ignored by every caller.
	 */
	private boolean updateQuantityAndDiffQuantity(OpGjStock opGjStock, List<WhGjStockVO> whGjStockVOList,
			List<WhGjStockVO> whHtImperfectStockVOList, Map.Entry<String, Integer> entry) throws Exception {
		Integer scmQuantity = 0;
		for (WhGjStockVO whGjStockVO : whGjStockVOList) {
			if (whGjStockVO.getSkuCode().equals(opGjStock.getSkuCode())
					&& whGjStockVO.getPhysicalWarehouseCode().equals(opGjStock.getPhysicalWarehouseCode())) {
				scmQuantity = whGjStockVO.getQuantityTotal();
				break;
			}
		}
		Integer scmImperfectuantity = 0;
		for (WhGjStockVO whGjStockVO : whHtImperfectStockVOList) {
			if (whGjStockVO.getSkuCode().equals(opGjStock.getSkuCode())
					&& whGjStockVO.getPhysicalWarehouseCode().equals(opGjStock.getPhysicalWarehouseCode())) {
				scmImperfectuantity = whGjStockVO.getQuantityTotal();
				break;
			}
		}
		Integer quantity = entry.getValue() == null ? 0 : entry.getValue();
		Integer diffQuantity = quantity - scmQuantity - scmImperfectuantity;
		opGjStock.setQuantity(quantity);
		opGjStock.setDiffQuantity(diffQuantity);
		opGjStock.setUpdateTime(new Date());
		return opGjStockMapper.updateByPrimaryKey(opGjStock) > 0;
	}
	
	/**
	 * Returns barcodes in WMS order; a null or empty page gives an empty list.
	 */
	private List<String> buildBarCodeList(List<WhGjStockVO> whGjStockVOByLimitList){
		List<String> barCodeList = new ArrayList<>();
		if(CollectionUtils.isNotEmpty(whGjStockVOByLimitList)){
			for(WhGjStockVO whGjStockVO : whGjStockVOByLimitList){
				barCodeList.add(whGjStockVO.getBarCode());
			}
		}
		return barCodeList;
	}
	
	/**
	 * Standalone check of the trailing-comma cut used in buildSkuCodeStr; it prints 123,345,567.
	 */
	public static void main(String[] args){
		String s = "123,345,567,";
		System.out.println(s.substring(0,s.length()-1));
	}

	/**
	 * Syncs one barcode for the Gj warehouse on demand. It queries with a one-element list and
	 * applies the reply as batchGjStock does, but without paging or pausing.
	 */
	@Override
	public ServiceResp<Object> synGjStock(String barCode) throws Exception {
		Validation.paramNotNull(barCode, "barCode不能为空");
		List<WhGjStockVO> whGjStockVOList = sWhWmsSkuStockService.findWhStockByPhyCode("WH20250047");
		List<WhGjStockVO> whHtImperfectStockVOList = sWhWmsSkuStockService.findWhHtImperfectStock();
		List<String> barCodeList = new ArrayList<>();
		barCodeList.add(barCode);
		ServiceResp<Object> resp = this.batchQueryGjStockApi(barCodeList);
		if(resp.isSuccess()){
			@SuppressWarnings("unchecked")
			Map<String, Integer> map = (Map<String, Integer>) resp.getBean();
			for(Map.Entry<String, Integer> entry : map.entrySet()){
				//更新库存
				OpGjStockExample example = new OpGjStockExample();
				example.createCriteria().andBarcodeEqualTo(entry.getKey()).andPhysicalWarehouseCodeEqualTo("WH20250047");
				List<OpGjStock> opGjStockList =  opGjStockMapper.selectByExample(example);
				if(CollectionUtils.isEmpty(opGjStockList) || opGjStockList.size() > 1){
					continue;
				}
				OpGjStock opGjStock = opGjStockList.get(0);
				this.updateQuantityAndDiffQuantity(opGjStock, whGjStockVOList, whHtImperfectStockVOList, entry);
			}
		}
		return resp;
	}
	
	/**
	 * The value is sent as the single element of the Bj query, and the returned keys are matched
	 * against the barcode column. WMS totals come from the Bj warehouse list.
	 */
	@Override
	public ServiceResp<Object> synBjStock(String skuCode) throws Exception {
		Validation.paramNotNull(skuCode, "barCode不能为空");
		List<WhGjStockVO> whGjStockVOList = sWhWmsSkuStockService.findWhStockByPhyCode("WH00610084");
		List<WhGjStockVO> whHtImperfectStockVOList = sWhWmsSkuStockService.findWhHtImperfectStock();
		List<String> skuCodeList = new ArrayList<>();
		skuCodeList.add(skuCode);
		ServiceResp<Object> resp = this.batchQueryBjStockApi(skuCodeList);
		if(resp.isSuccess()){
			@SuppressWarnings("unchecked")
			Map<String, Integer> map = (Map<String, Integer>) resp.getBean();
			for(Map.Entry<String, Integer> entry : map.entrySet()){
					//更新库存
					OpGjStockExample example = new OpGjStockExample();
					example.createCriteria().andBarcodeEqualTo(entry.getKey()).andPhysicalWarehouseCodeEqualTo("WH00610084");
					List<OpGjStock> opGjStockList =  opGjStockMapper.selectByExample(example);
					if(CollectionUtils.isEmpty(opGjStockList) || opGjStockList.size() > 1){
						continue;
					}
					OpGjStock opGjStock = opGjStockList.get(0);
					this.updateQuantityAndDiffQuantity(opGjStock, whGjStockVOList, whHtImperfectStockVOList, entry);
			}
		}
		return resp;
	}
	
	/**
	 * The value goes to the Sh query as the whole skuArr string, the same form that
	 * buildSkuCodeStr builds for the batch run.
	 */
	@Override
	public ServiceResp<Object> synShStock(String skuCode) throws Exception {
		Validation.paramNotNull(skuCode, "barCode不能为空");
		List<WhGjStockVO> whGjStockVOList = sWhWmsSkuStockService.findWhStockByPhyCode("WH10730079");
		List<WhGjStockVO> whHtImperfectStockVOList = sWhWmsSkuStockService.findWhHtImperfectStock();
		ServiceResp<Object> resp = this.batchQueryShStockApi(skuCode);
		if(resp.isSuccess()){
			@SuppressWarnings("unchecked")
			Map<String, Integer> map = (Map<String, Integer>) resp.getBean();
			for(Map.Entry<String, Integer> entry : map.entrySet()){
					//更新库存
					OpGjStockExample example = new OpGjStockExample();
					example.createCriteria().andBarcodeEqualTo(entry.getKey()).andPhysicalWarehouseCodeEqualTo("WH10730079");
					List<OpGjStock> opGjStockList =  opGjStockMapper.selectByExample(example);
					if(CollectionUtils.isEmpty(opGjStockList) || opGjStockList.size() > 1){
						continue;
					}
					OpGjStock opGjStock = opGjStockList.get(0);
					this.updateQuantityAndDiffQuantity(opGjStock, whGjStockVOList, whHtImperfectStockVOList, entry);
			}
		}
		return resp;
	}
	/**
	 * Posts a form whose fields are each Base64-encoded; the barcode list becomes a JSON array
	 * that is Base64-encoded twice for the order field. A state of OK fills a map from
	 * goods_barcode to able_inventory, and any other state returns failure with the info text. An
	 * empty reply object returns resp without a bean.
	 */
	@Override
	public ServiceResp<Object> batchQueryGjStockApi(List<String> barCodeList) throws Exception {
		Validation.paramNotNull(barCodeList, "barCode不能为空");
		ServiceResp<Object> resp = new ServiceResp<>();
		Map<String,Integer> map = new HashMap<>();
		String barCode = JSONObject.toJSONString(barCodeList);
		
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		formparams.add(new BasicNameValuePair("seller_name", Base64Util.encode(seName)));
		formparams.add(new BasicNameValuePair("api_key", Base64Util.encode(key)));
		formparams.add(new BasicNameValuePair("mark", Base64Util.encode("sel_wms".getBytes(Charsets.UTF_8))));
		formparams.add(new BasicNameValuePair("confirm", Base64Util.encode("".getBytes(Charsets.UTF_8))));
		String orderCode = Base64Util.encode(barCode.getBytes(Charsets.UTF_8));
		formparams.add(new BasicNameValuePair("order", Base64Util.encode(orderCode.getBytes(Charsets.UTF_8))));
		JSONObject resuObject = HttpRequestUtil.httpPost(bcSearchOrderUrl, formparams, false);
		LOGGER.warn("高捷库存查询："+resuObject);
		if(resuObject.size() > 0){
			//验证返回码，进行回复
			String state = resuObject.get("state").toString();
			if(!"OK".equals(state)){
				 resp.setSuccess(false);
		    	 resp.setRespMsg(resuObject.get("info").toString());
		    	 return resp;
			}
			JSONArray infoArray = resuObject.getJSONArray("info");
			for(int i=0;i<infoArray.size();i++){
				JSONObject infoObject = infoArray.getJSONObject(i);
				String key = infoObject.get("goods_barcode").toString();
				// getInteger yields null when the field is absent; updateQuantityAndDiffQuantity
				// then counts it as 0.
				Integer value = infoObject.getInteger("able_inventory");
				// If a barcode appears twice in the reply, the later value wins.
				map.put(key, value);
			}
			resp.setBean(map);
    	 }
		return resp;
	}
	
	/**
	 * Builds the EData JSON by string concatenation with skuArr as a quoted string and URL-encodes
	 * it. It then signs the encoded text with MD5 and the secret key and URL-encodes it again for
	 * the body. A Code of 1 turns StockList into a Goodsku to Number map; any other code returns
	 * failure with the Result text.
	 */
	@Override
	public ServiceResp<Object> batchQueryShStockApi(String skuArr) throws Exception {
		Validation.paramNotNull(skuArr, "barCode不能为空");
		ServiceResp<Object> resp = new ServiceResp<>();
		Map<String, Integer> map = new HashMap<>();
		String Edata = "{\"appname\":\""+appname+"\",\"appid\":\""+appId+"\",\"skuArr\":\""+skuArr+"\"}";
		//MD5加密
		String EDataUrl = URLEncoder.encode(Edata, "UTF-8");
		// This signature covers the once-encoded text, whereas batchQueryBjStockApi signs the raw
		// JSON; changing either order changes SignMsg.
		String sign = MD5Util.sign(EDataUrl, secretKey, "UTF-8").toUpperCase();
			//进行url转码
		String finalEDataUrl = URLEncoder.encode(EDataUrl,"UTF-8");
		String reqParam = "EData="+finalEDataUrl+"&SignMsg="+sign;
		LOGGER.warn("上海仓库存查询请求参数："+reqParam);
		String jsonResult = HttpUtilEbay.postForWeiSheng(shStockUrl, reqParam);
		// Unicode escapes in the reply are turned into characters before the JSON is parsed and
		// logged.
		jsonResult = this.ascii2native(jsonResult);
		JSONObject result = JSONObject.parseObject(jsonResult);
		LOGGER.warn("上海仓库存查询返回参数："+result);
		if(result.size() > 0){
			//验证返回码，进行回复
			String code = result.get("Code").toString();
			if(!"1".equals(code)){
				 resp.setSuccess(false);
		    	 resp.setRespMsg(result.get("Result").toString());
		    	 return resp;
			}
			JSONArray infoArray = result.getJSONArray("StockList");
			for(int i=0;i<infoArray.size();i++){
				JSONObject infoObject = infoArray.getJSONObject(i);
				String key = infoObject.get("Goodsku").toString();
				Integer value = infoObject.getInteger("Number");
				map.put(key, value);
			}
			resp.setBean(map);
    	 }
		return resp;
	}
	
	/**
	 * Uses the same signed scheme as the Sh query, but skuArr is the list as a JSON array and the
	 * MD5 signature covers the raw JSON before two rounds of URL encoding. A true success flag
	 * turns data into a sku_id to good_count map; otherwise the error_msg text is returned as
	 * failure.
	 */
	@Override
	public ServiceResp<Object> batchQueryBjStockApi(List<String> skuCodeList) throws Exception {
		Validation.paramNotNull(skuCodeList, "barCode不能为空");
		ServiceResp<Object> resp = new ServiceResp<>();
		Map<String, Integer> map = new HashMap<>();
		String Edata = "{\"appname\":\""+appname+"\",\"appid\":\""+appId+"\",\"skuArr\":"+JSONObject.toJSONString(skuCodeList)+"}";
		//MD5加密
		String sign = MD5Util.sign(Edata, secretKey, "UTF-8").toUpperCase();
		//进行url转码
		String EDataUrl = URLEncoder.encode(Edata,"UTF-8");
		String finalEDataUrl = URLEncoder.encode(EDataUrl,"UTF-8");
		String reqParam = "EData="+finalEDataUrl+"&SignMsg="+sign;
		LOGGER.warn("北京仓库存查询请求参数："+reqParam);
		String jsonResult = HttpUtilEbay.postForWeiSheng(bjStockUrl, reqParam);
		jsonResult = this.ascii2native(jsonResult);
		JSONObject result = JSONObject.parseObject(jsonResult);
		LOGGER.warn("北京仓库存查询返回参数："+result);
		if(result.size() > 0){
			//验证返回码，进行回复
			boolean success = result.getBoolean("success");
			if(!success){
				 resp.setSuccess(false);
		    	 resp.setRespMsg(result.get("error_msg").toString());
		    	 return resp;
			}
			JSONArray infoArray = result.getJSONArray("data");
			for(int i=0;i<infoArray.size();i++){
				JSONObject infoObject = infoArray.getJSONObject(i);
				String key = infoObject.get("sku_id").toString();
				Integer value = infoObject.getInteger("good_count");
				map.put(key, value);
			}
			resp.setBean(map);
    	 }
		return resp;
	}
	
	/**
	 * Splits on the backslash-u marker, keeps the first piece, and reads the first four characters
	 * of each later piece as hex for one character before appending the rest; a piece 0041yz adds
	 * the character with code 0x41 and then yz. If any four characters are not valid hex, the
	 * input is returned unchanged.
	 */
	private static String ascii2native(String asciicode) {
		String[] asciis = asciicode.split("\\\\u");
		String nativeValue = asciis[0];
		try {
			for (int i = 1; i < asciis.length; i++) {
				String code = asciis[i];
				nativeValue += (char) Integer.parseInt(code.substring(0, 4), 16);
				if (code.length() > 4) {
					nativeValue += code.substring(4, code.length());
				}
			}
		} catch (NumberFormatException e) {
			return asciicode;
		}
		return nativeValue;
	}
}
