/*
 * Stores and reads allot packages (boxes) of waves and their detail lines, using one mapper for
 * the package headers and one for the detail rows. Adding a package inserts the header first, then
 * copies the header's id onto each detail before inserting it. Readers return headers from the
 * condition query. Detail lines are attached only on request, either per package through the
 * private detail lookup or flattened across all packages of a wave. The paged query runs a count
 * and a list query with the same condition.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.cond.WhConnectAltPackageCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsConnectAllotPackageDetailMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsConnectAllotPackageMapper;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectAllotPackage;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectAllotPackageDetail;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectAllotPackageDetailExample;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsConnectAllotPackageService;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectAllotPackageDetailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectAllotPackageVO;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import page.Pagination;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Boxes packed for allots during waves, with their SKU lines.
 */
@Service("whWmsConnectAllotPackageService")
public class WhWmsConnectAllotPackageServiceImpl implements WhWmsConnectAllotPackageService {

    @Autowired
    private WhWmsConnectAllotPackageMapper whWmsConnectAllotPackageMapper;

    @Autowired
    private WhWmsConnectAllotPackageDetailMapper whWmsConnectAllotPackageDetailMapper;

    @Override
    public void add(WhWmsConnectAllotPackageVO whWmsConnectAllotPackageVO) {
        // The creation time is written onto the caller's object, replacing any value it carried.
        whWmsConnectAllotPackageVO.setCreateTime(new Date());
        // The loop below copies this header's id into each detail, so the header insert has to
        // come first.
        whWmsConnectAllotPackageMapper.insertSelective(whWmsConnectAllotPackageVO);
        if (EmptyUtil.isNotEmpty(whWmsConnectAllotPackageVO.getDetails())) {
            // Each detail gets the package id and is then inserted with its own statement.
            for (WhWmsConnectAllotPackageDetailVO detail : whWmsConnectAllotPackageVO.getDetails()) {
                detail.setAllotPackageId(whWmsConnectAllotPackageVO.getId());
                whWmsConnectAllotPackageDetailMapper.insertSelective(detail);
            }
        }
    }

    @Override
    public WhWmsConnectAllotPackageVO findById(Long id) {
        WhWmsConnectAllotPackage allotPackage = whWmsConnectAllotPackageMapper.selectByPrimaryKey(id);
        // A missing row gives null instead of a converted object; otherwise BeanUtil copies the
        // model into a VO.
        return allotPackage == null ? null : BeanUtil.buildFrom(allotPackage, WhWmsConnectAllotPackageVO.class);
    }

    @Override
    public List<WhWmsConnectAllotPackageVO> findByConnectId(Long commandConnectId) {
        // Only the wave id is set on the condition, so every package of that wave comes back,
        // without details.
        WhConnectAltPackageCond cond = new WhConnectAltPackageCond();
        cond.setConnectId(commandConnectId);
        return whWmsConnectAllotPackageMapper.findByCond(cond);
    }

    @Override
    public Pagination<WhWmsConnectAllotPackageVO> findByCond(WhConnectAltPackageCond cond) {
        // Page number and size come from the condition; the total comes from a separate count
        // query, and both queries get the same condition.
        Pagination<WhWmsConnectAllotPackageVO> page = new Pagination<WhWmsConnectAllotPackageVO>(cond.getCurrpage(), cond.getPagenum());
        page.setRecord(whWmsConnectAllotPackageMapper.CountByCond(cond));
        page.setResultList(whWmsConnectAllotPackageMapper.findByCond(cond));
        return page;
    }

    @Override
    public List<WhWmsConnectAllotPackageVO> findConnectAltPackageList(WhConnectAltPackageCond cond) {
        List<WhWmsConnectAllotPackageVO> list = whWmsConnectAllotPackageMapper.findByCond(cond);
        // Details are attached only when the condition asks for them, at one extra detail query
        // per package: 20 packages mean 21 queries in all.
        if (cond.isFetch()) {
            for (WhWmsConnectAllotPackageVO allotPackage : list) {
                allotPackage.setDetails(findDetails(allotPackage.getId()));
            }
        }
        return list;
    }

    @Override
    public WhWmsConnectAllotPackageVO findConnectAltPackage(String contCode) {
        WhConnectAltPackageCond cond = new WhConnectAltPackageCond();
        cond.setCode(contCode);
        List<WhWmsConnectAllotPackageVO> list = whWmsConnectAllotPackageMapper.findByCond(cond);
        // If the code matches several rows, only the first returned is used; no match gives null.
        return EmptyUtil.isEmpty(list) ? null : list.get(0);
    }

    @Override
    public boolean updateCnnectAltPackage(WhWmsConnectAllotPackageVO connectAllotPackage) {
        // True when the update changed at least one row.
        return whWmsConnectAllotPackageMapper.updateByPrimaryKeySelective(connectAllotPackage) > 0;
    }

    @Override
    public boolean splitAllotPackage(WhWmsConnectAllotPackageVO whWmsConnectAllotPackageVO) {
        throw new UnsupportedOperationException("splitAllotPackage is not used by the warehouse jobs yet");
    }

    @Override
    public List<WhWmsConnectAllotPackageVO> findMinEstimatedAllocationDate(List<Long> list) {
        return whWmsConnectAllotPackageMapper.findMinEstimatedAllocationDate(list);
    }

    @Override
    public List<WhWmsConnectAllotPackageDetailVO> findConnectAltPackageDetailsByConnectId(Long connectId) {
        // Collects the details of every package of the wave into one list, with one detail query
        // per package; a wave with no packages gives an empty list.
        List<WhWmsConnectAllotPackageDetailVO> details = new ArrayList<WhWmsConnectAllotPackageDetailVO>();
        for (WhWmsConnectAllotPackageVO allotPackage : findByConnectId(connectId)) {
            details.addAll(findDetails(allotPackage.getId()));
        }
        return details;
    }

    @Override
    public boolean associateExpress(WhWmsConnectAllotPackageVO connectAlPackageVO) {
        throw new UnsupportedOperationException("associateExpress is not used by the warehouse jobs yet");
    }

    @Override
    public WhWmsConnectAllotPackageVO findConnectBoxsByCond(WhConnectAltPackageCond cond) {
        return whWmsConnectAllotPackageMapper.findConnectBoxsByCond(cond);
    }

    @Override
    public List<WhWmsConnectAllotPackageVO> findAllotTypeByByCond(WhConnectAltPackageCond cond) {
        return whWmsConnectAllotPackageMapper.findAllotTypeByByCond(cond);
    }

    /**
     * Selects the detail rows of one package by its id and converts each model to a VO; both the
     * fetch path and the wave-wide detail listing use it.
     */
    private List<WhWmsConnectAllotPackageDetailVO> findDetails(Long allotPackageId) {
        WhWmsConnectAllotPackageDetailExample example = new WhWmsConnectAllotPackageDetailExample();
        example.createCriteria().andAllotPackageIdEqualTo(allotPackageId);
        return BeanUtil.buildListFrom(whWmsConnectAllotPackageDetailMapper.selectByExample(example), WhWmsConnectAllotPackageDetailVO.class);
    }
}
