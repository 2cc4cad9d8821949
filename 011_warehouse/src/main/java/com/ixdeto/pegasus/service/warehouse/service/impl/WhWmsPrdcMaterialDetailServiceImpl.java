/*
 * Stores and queries the material records of production tasks through a generated mapper, plus a
 * custom one used only for batch insert. Queries and conditional updates share toExample, which
 * turns a condition object into one AND-ed criteria set plus an order clause. The VO list variant
 * runs the model query and copies each row through BeanUtil.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsPrdcMaterialDetailCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsPrdcMaterialDetailMapper;
import com.ixdeto.pegasus.service.warehouse.dao.custom.WhWmsPrdcMaterialDetailCustomMapper;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsPrdcMaterialDetail;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsPrdcMaterialDetailExample;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsPrdcMaterialDetailService;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsPrdcMaterialDetailVO;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The materials a production task used: material barcode against product barcode.
 */
@Service("whWmsPrdcMaterialDetailService")
public class WhWmsPrdcMaterialDetailServiceImpl implements WhWmsPrdcMaterialDetailService {

    @Autowired
    private WhWmsPrdcMaterialDetailMapper whWmsPrdcMaterialDetailMapper;

    @Autowired
    private WhWmsPrdcMaterialDetailCustomMapper whWmsPrdcMaterialDetailCustomMapper;

    @Override
    @Transactional
    public boolean create(WhWmsPrdcMaterialDetail detail) {
        return whWmsPrdcMaterialDetailMapper.insertSelective(detail) > 0;
    }

    @Override
    @Transactional
    public boolean batchCreate(List<WhWmsPrdcMaterialDetail> conds) {
        // A null or empty list returns true without touching the database; otherwise the result is
        // true when the batch insert reports any row.
        return EmptyUtil.isEmpty(conds) || whWmsPrdcMaterialDetailCustomMapper.batchInsert(conds) > 0;
    }

    @Override
    @Transactional
    public Boolean updateById(WhWmsPrdcMaterialDetail detail) {
        return whWmsPrdcMaterialDetailMapper.updateByPrimaryKeySelective(detail) > 0;
    }

    @Override
    public Boolean updateByCond(WhWmsPrdcMaterialDetail detail, WhWmsPrdcMaterialDetailCond detailCond) {
        // The condition goes through toExample, so a condition with no fields set adds no criteria
        // and the selective update applies to every row.
        return whWmsPrdcMaterialDetailMapper.updateByExampleSelective(detail, toExample(detailCond)) > 0;
    }

    @Override
    public WhWmsPrdcMaterialDetail findWhWmsPrdcMaterialDetailById(Long id) {
        return whWmsPrdcMaterialDetailMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<WhWmsPrdcMaterialDetail> listWhWmsPrdcMaterialDetailByCond(WhWmsPrdcMaterialDetailCond detailCond) {
        return whWmsPrdcMaterialDetailMapper.selectByExample(toExample(detailCond));
    }

    @Override
    public List<WhWmsPrdcMaterialDetailVO> listWhWmsPrdcMaterialDetailVOByCond(WhWmsPrdcMaterialDetailCond detailCond) {
        return BeanUtil.buildListFrom(listWhWmsPrdcMaterialDetailByCond(detailCond), WhWmsPrdcMaterialDetailVO.class);
    }

    /**
     * Each non-empty field adds one equality or IN test, all joined by AND, and a null cond
     * throws. Setting both id and ids requires a row to satisfy both: id 5 with ids [5, 6] matches
     * only row 5.
     */
    private WhWmsPrdcMaterialDetailExample toExample(WhWmsPrdcMaterialDetailCond cond) {
        WhWmsPrdcMaterialDetailExample example = new WhWmsPrdcMaterialDetailExample();
        WhWmsPrdcMaterialDetailExample.Criteria criteria = example.createCriteria();
        // The strings and the id list are skipped when EmptyUtil reports them empty, while id and
        // skuStatus are skipped only when null.
        if (cond.getId() != null) {
            criteria.andIdEqualTo(cond.getId());
        }
        if (EmptyUtil.isNotEmpty(cond.getIds())) {
            criteria.andIdIn(cond.getIds());
        }
        if (EmptyUtil.isNotEmpty(cond.getMaterialSku())) {
            criteria.andMaterialSkuEqualTo(cond.getMaterialSku());
        }
        if (EmptyUtil.isNotEmpty(cond.getProdSku())) {
            criteria.andProdSkuEqualTo(cond.getProdSku());
        }
        if (EmptyUtil.isNotEmpty(cond.getMaterialBarcode())) {
            criteria.andMaterialBarcodeEqualTo(cond.getMaterialBarcode());
        }
        if (EmptyUtil.isNotEmpty(cond.getProdBarcode())) {
            criteria.andProdBarcodeEqualTo(cond.getProdBarcode());
        }
        if (cond.getSkuStatus() != null) {
            criteria.andSkuStatusEqualTo(cond.getSkuStatus());
        }
        if (EmptyUtil.isNotEmpty(cond.getPrdcTaskCode())) {
            criteria.andPrdcTaskCodeEqualTo(cond.getPrdcTaskCode());
        }
        // The order clause is passed through unchanged; null leaves the query unordered.
        example.setOrderByClause(cond.getOrderByClause());
        return example;
    }
}
