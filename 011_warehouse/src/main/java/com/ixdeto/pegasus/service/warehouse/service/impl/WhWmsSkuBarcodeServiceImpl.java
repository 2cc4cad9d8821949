/*
 * Creates, updates and queries SKU batch barcodes through one mapper. Several finders select a
 * SKU's barcodes by expiry date: unexpired and ascending, all dated and ascending, or undated.
 * Each has a list-of-codes twin that maps the entities through codesOf and keeps their order.
 * Other methods pass conditions straight to mapper queries, build a barcode-keyed map, page expiry
 * reports with a count and a list query, and compare two batches for date order.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsSkuBarcodeCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsSkuBarcodeMapper;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuBarcode;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuBarcodeExample;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuBarcodeService;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuBarcodeVO;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import page.Pagination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Barcodes of SKU batches: each barcode carries the production and expiry date of a batch.
 */
@Service("whWmsSkuBarcodeService")
public class WhWmsSkuBarcodeServiceImpl implements WhWmsSkuBarcodeService {

    @Autowired
    private WhWmsSkuBarcodeMapper whWmsSkuBarcodeMapper;

    @Override
    public WhWmsSkuBarcodeVO create(WhWmsSkuBarcodeVO whWmsSkuBarcodeVO) {
        // The same VO is returned after the insert, so any generated key is present only if the
        // insert writes it back into this object.
        whWmsSkuBarcodeMapper.insertSelective(whWmsSkuBarcodeVO);
        return whWmsSkuBarcodeVO;
    }

    @Override
    public Boolean update(WhWmsSkuBarcodeVO whWmsSkuBarcodeVO) {
        // Selective update: null fields keep their stored values, and the result is true when a
        // row was affected.
        return whWmsSkuBarcodeMapper.updateByPrimaryKeySelective(whWmsSkuBarcodeVO) > 0;
    }

    @Override
    public WhWmsSkuBarcodeVO findById(Long id) {
        WhWmsSkuBarcode barcode = whWmsSkuBarcodeMapper.selectByPrimaryKey(id);
        // A missing row gives null instead of an empty VO.
        return barcode == null ? null : BeanUtil.buildFrom(barcode, WhWmsSkuBarcodeVO.class);
    }

    @Override
    public WhWmsSkuBarcode findMaxBatchNo(String skuCode, String warehouseCode,String prodOrExpireDate) {
        return whWmsSkuBarcodeMapper.findMaxBatchNo(skuCode, warehouseCode, prodOrExpireDate);
    }

    @Override
    public WhWmsSkuBarcode findMaxBatchNoByCond(WhWmsSkuBarcodeCond cond) {
        return whWmsSkuBarcodeMapper.findMaxBatchNoByCond(cond);
    }

    @Override
    public WhWmsSkuBarcodeVO findSkuInfoBySkuCode(String skuCode) {
        WhWmsSkuBarcodeCond cond = new WhWmsSkuBarcodeCond();
        cond.setSkuCode(skuCode);
        List<WhWmsSkuBarcodeVO> list = whWmsSkuBarcodeMapper.findSkuInfoBySkuCode(cond);
        // Only the first row of the mapper result is kept; an empty or null result gives null.
        return EmptyUtil.isEmpty(list) ? null : list.get(0);
    }

    @Override
    public Integer countBatchBySkuCode(String skuCode) {
        WhWmsSkuBarcodeExample example = new WhWmsSkuBarcodeExample();
        example.createCriteria().andSkuCodeEqualTo(skuCode);
        return whWmsSkuBarcodeMapper.countByExample(example);
    }

    @Override
    public Integer countBatchByReferenceCode(String referenceCode,String skuCode,String wareCode) {
        // The mapper takes the warehouse, SKU and reference codes in the reverse of this method's
        // parameter order; keep them matched when changing either.
        return whWmsSkuBarcodeMapper.countBatchByReferenceCode(wareCode, skuCode, referenceCode);
    }

    @Override
    public List<WhWmsSkuBarcodeVO> getWmsSkuBarcodeByCond(WhWmsSkuBarcodeVO whWmsSkuBarcodeVO) {
        return BeanUtil.buildListFrom(whWmsSkuBarcodeMapper.getByCond(whWmsSkuBarcodeVO), WhWmsSkuBarcodeVO.class);
    }

    @Override
    public Map<String, WhWmsSkuBarcodeVO> getBarcodeMap(List<String> barcodeCodes) {
        Map<String, WhWmsSkuBarcodeVO> map = new HashMap<String, WhWmsSkuBarcodeVO>();
        // A null or empty list returns an empty map without querying.
        if (EmptyUtil.isEmpty(barcodeCodes)) {
            return map;
        }
        WhWmsSkuBarcodeExample example = new WhWmsSkuBarcodeExample();
        example.createCriteria().andBarCodeIn(barcodeCodes);
        for (WhWmsSkuBarcode barcode : whWmsSkuBarcodeMapper.selectByExample(example)) {
            // Keys are the barcode strings of the rows found. Codes with no row are absent, and a
            // duplicate barcode keeps the last row read.
            map.put(barcode.getBarCode(), BeanUtil.buildFrom(barcode, WhWmsSkuBarcodeVO.class));
        }
        return map;
    }

    @Override
    public List<String> findBarCodesConditionBySkuCodeAndUnexpiredSortByExpiredAsc(final String skuCode) {
        return codesOf(findBarCodesEntityConditionBySkuCodeAndUnexpiredSortByExpiredAsc(skuCode));
    }

    @Override
    public List<String> findBarCodesConditionBySkuCodeAndSortByExpiredAsc(final String skuCode) {
        return codesOf(findBarCodesEntityConditionBySkuCodeAndSortByExpiredAsc(skuCode));
    }

    @Override
    public List<String> findBarCodesConditionBySkuCodeAndNullExpired(final String skuCode) {
        return codesOf(findBarCodesEntityConditionBySkuCodeAndNullExpired(skuCode));
    }

    @Override
    public List<WhWmsSkuBarcode> findBarCodesForPickSkuStock(String skuCode) {
        // The one code is wrapped in a single-element list for the list-taking mapper query.
        return whWmsSkuBarcodeMapper.findBarCodesForPickSkuStock(Collections.singletonList(skuCode));
    }

    @Override
    public List<WhWmsSkuBarcode> findBarCodesForPickSkuStock(List<String> barCodes) {
        return whWmsSkuBarcodeMapper.findBarCodesForPickSkuStock(barCodes);
    }

    @Override
    public List<WhWmsSkuBarcode> findBarcodesForAltOrPcsRtnConnect(List<String> barCodes,boolean sortASC) {
        return whWmsSkuBarcodeMapper.findBarcodesForAltOrPcsRtnConnect(barCodes, sortASC);
    }

    @Override
    public List<WhWmsSkuBarcode> findBarCodesEntityConditionBySkuCodeAndUnexpiredSortByExpiredAsc(final String skuCode) {
        WhWmsSkuBarcodeExample example = new WhWmsSkuBarcodeExample();
        // The cut-off is the time of the call and the test is strictly later, so a batch expiring
        // exactly now, or with no expiry date, is excluded.
        example.createCriteria().andSkuCodeEqualTo(skuCode).andExpiryDateGreaterThan(new Date());
        example.setOrderByClause("expiry_date asc");
        return whWmsSkuBarcodeMapper.selectByExample(example);
    }

    @Override
    public WhWmsSkuBarcode findMinProdOrExpiryDateByBarCodes(List<String> barcodeCodes) {
        return whWmsSkuBarcodeMapper.findMinProdOrExpiryDateByBarCodes(barcodeCodes);
    }

    @Override
    public List<WhWmsSkuBarcode> findBarCodesEntityConditionBySkuCodeAndSortByExpiredAsc(final String skuCode) {
        WhWmsSkuBarcodeExample example = new WhWmsSkuBarcodeExample();
        // Expired batches are kept here; only those without an expiry date are left out.
        example.createCriteria().andSkuCodeEqualTo(skuCode).andExpiryDateIsNotNull();
        example.setOrderByClause("expiry_date asc");
        return whWmsSkuBarcodeMapper.selectByExample(example);
    }

    @Override
    public List<WhWmsSkuBarcode> findBarCodesEntityConditionBySkuCodeAndNullExpired(final String skuCode) {
        WhWmsSkuBarcodeExample example = new WhWmsSkuBarcodeExample();
        // No order clause, so the row order depends on the database.
        example.createCriteria().andSkuCodeEqualTo(skuCode).andExpiryDateIsNull();
        return whWmsSkuBarcodeMapper.selectByExample(example);
    }

    @Override
    public Integer findSkuShelfLifeBySkuCode(String skuCode) {
        return whWmsSkuBarcodeMapper.findSkuShelfLifeBySkuCode(skuCode);
    }

    @Override
    public List<WhWmsSkuBarcodeVO> findExpiryDateSkuInfo(WhWmsSkuBarcodeCond vo) {
        return whWmsSkuBarcodeMapper.findExpiryDateSkuInfo(vo);
    }

    @Override
    public Pagination<WhWmsSkuBarcodeVO> findExpiryDateSkuInfoByCondPage(WhWmsSkuBarcodeCond cond) {
        // Count and rows are two queries on the same condition; the total comes from the count.
        Pagination<WhWmsSkuBarcodeVO> page = new Pagination<WhWmsSkuBarcodeVO>(cond.getCurrpage(), cond.getPagenum());
        page.setRecord(whWmsSkuBarcodeMapper.findExpiryDateSkuInfoCount(cond));
        page.setResultList(whWmsSkuBarcodeMapper.findExpiryDateSkuInfo(cond));
        return page;
    }

    @Override
    public int compareBarCode(WhWmsSkuBarcode barCode1, WhWmsSkuBarcode barCode2) {
        // The batch that expires first (else was produced first) comes first; one without a date last.
        Date date1 = barCode1.getExpiryDate() != null ? barCode1.getExpiryDate() : barCode1.getProdDate();
        // An expiry date of one batch may be compared with a production date of the other. If
        // batch 1 has only a production date P and batch 2 expires at E before P, the result is
        // positive, so batch 2 sorts first. Two undated batches give 0.
        Date date2 = barCode2.getExpiryDate() != null ? barCode2.getExpiryDate() : barCode2.getProdDate();
        if (date1 == null || date2 == null) {
            return date1 == null ? (date2 == null ? 0 : 1) : -1;
        }
        return date1.compareTo(date2);
    }

    @Override
    public boolean modifyExpiryDate(WhWmsSkuBarcode cond) {
        // Uses a dedicated mapper update keyed on the primary key; the result is true when a row
        // changed.
        return whWmsSkuBarcodeMapper.updateExpiryDateByPrimaryKey(cond) > 0;
    }

    /**
     * Keeps the input order, so the sorted finders return codes in the same expiry order.
     */
    private static List<String> codesOf(List<WhWmsSkuBarcode> barcodes) {
        List<String> codes = new ArrayList<String>();
        for (WhWmsSkuBarcode barcode : barcodes) {
            codes.add(barcode.getBarCode());
        }
        return codes;
    }
}
