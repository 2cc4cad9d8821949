/*
 * Creates, updates, reads and finishes the rows that tie package SKUs to a reference code, mostly
 * by handing each call straight to one mapper whose queries decide the result. Its own logic
 * covers a few steps: stamping the create time on inserts, building example criteria for
 * reference-code and SKU-and-package lookups, copying entities into VOs, and turning affected-row
 * counts into booleans. The single-code reference lookup funnels into the list form, and the list
 * create funnels into the single create, so each of those pairs shares one code path. The class
 * keeps no state beyond the mapper.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.dao.WhJitPackageSkuReferenceMapper;
import com.ixdeto.pegasus.service.warehouse.model.WhJitPackageSkuReference;
import com.ixdeto.pegasus.service.warehouse.model.WhJitPackageSkuReferenceExample;
import com.ixdeto.pegasus.service.warehouse.service.WhJitPackageSkuReferenceService;
import com.ixdeto.pegasus.service.warehouse.vo.AssociatedInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhJitPackageSkuReferenceVO;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Links between made-to-order package SKUs and the allots, jobs and commands that serve them.
 */
@Service("whJitPackageSkuReferenceService")
public class WhJitPackageSkuReferenceServiceImpl implements WhJitPackageSkuReferenceService {

    @Autowired
    private WhJitPackageSkuReferenceMapper whJitPackageSkuReferenceMapper;

    /**
     * Stamps the create time on the caller's object before inserting it. The result is true only
     * when the insert reports at least one affected row.
     */
    @Override
    public boolean createWhJitPackageSkuReference(WhJitPackageSkuReferenceVO reference) {
        reference.setCreateTime(new Date());
        return whJitPackageSkuReferenceMapper.insertSelective(reference) > 0;
    }

    /**
     * Writes only the non-null fields onto the row with the object's id, and returns false when no
     * row has that id.
     */
    @Override
    public boolean updateByPrimaryKeySelective(WhJitPackageSkuReference reference) {
        return whJitPackageSkuReferenceMapper.updateByPrimaryKeySelective(reference) > 0;
    }

    @Override
    public boolean createWhJitPackageSkuReference(List<WhJitPackageSkuReferenceVO> referenceList) {
        // Null or empty input counts as success, with nothing inserted.
        if (EmptyUtil.isEmpty(referenceList)) {
            return true;
        }
        // Each row goes through the single create so that it gets its own create time. The per-row
        // results are not checked, so this method returns true whenever no exception is thrown.
        for (WhJitPackageSkuReferenceVO reference : referenceList) {
            createWhJitPackageSkuReference(reference);
        }
        return true;
    }

    /**
     * Wraps the code in a one-element list and takes the list path below, so a single code gets
     * the same criteria and VO copying.
     */
    @Override
    public List<WhJitPackageSkuReferenceVO> findByReferenceCode(String referenceCode) {
        return findByReferenceCode(Collections.singletonList(referenceCode));
    }

    @Override
    public List<WhJitPackageSkuReferenceVO> findBySkuCode(String skuCode) {
        throw new UnsupportedOperationException("findBySkuCode is not used by the warehouse jobs yet");
    }

    @Override
    public List<WhJitPackageSkuReferenceVO> findByPackageCode(String packageCode) {
        throw new UnsupportedOperationException("findByPackageCode is not used by the warehouse jobs yet");
    }

    @Override
    public int findUndistributedNumberByreferenceCode(String referenceCode) {
        throw new UnsupportedOperationException("findUndistributedNumberByreferenceCode is not used by the warehouse jobs yet");
    }

    @Override
    public List<WhJitPackageSkuReferenceVO> findNeedAllotPackageByReferenceCode(String referenceCode, Integer status) {
        throw new UnsupportedOperationException("findNeedAllotPackageByReferenceCode is not used by the warehouse jobs yet");
    }

    @Override
    public List<WhJitPackageSkuReferenceVO> findOpJitPackageReferenceListByTypeAndReferenceCode(String referenceCode, Integer isJit) {
        throw new UnsupportedOperationException("findOpJitPackageReferenceListByTypeAndReferenceCode is not used by the warehouse jobs yet");
    }

    @Override
    public List<WhJitPackageSkuReferenceVO> findOpJitPackageReferenceByTypeAndReferenceCode(List<String> referenceCodes, Integer isJit) {
        throw new UnsupportedOperationException("findOpJitPackageReferenceByTypeAndReferenceCode is not used by the warehouse jobs yet");
    }

    @Override
    public WhJitPackageSkuReferenceVO findLastUsableJitPackageReferenceByTypeAndReferenceCode(String referenceCode, Integer isJit) {
        throw new UnsupportedOperationException("findLastUsableJitPackageReferenceByTypeAndReferenceCode is not used by the warehouse jobs yet");
    }

    @Override
    public List<WhJitPackageSkuReferenceVO> findJitPackageRefByPackageCode(String packageCode, Integer isJit) {
        throw new UnsupportedOperationException("findJitPackageRefByPackageCode is not used by the warehouse jobs yet");
    }

    /**
     * The mapper receives the reference code first and the SKU code second, the reverse of this
     * method's parameters, so any change here must keep that swap.
     */
    @Override
    public List<WhJitPackageSkuReferenceVO> findNeedAllotByReferenceCode(String skuCode, String referenceCode) {
        return whJitPackageSkuReferenceMapper.findNeedAllotByReferenceCode(referenceCode, skuCode);
    }

    /**
     * Package code and SKU code also reach the mapper in the reverse of this method's parameter
     * order.
     */
    @Override
    public List<WhJitPackageSkuReferenceVO> findNeedAllotByPackageCodeAndSkuCode(String skuCode, String packageCode, Integer limitReferenceCodeCount) {
        // The mapper takes the third value as the reference type to match, as the operation part passes it.
        return whJitPackageSkuReferenceMapper.findNeedAllotByPackageCodeAndSkuCode(packageCode, skuCode, limitReferenceCodeCount);
    }

    /**
     * The second parameter, yx, is matched against the package code column. The SKU and package
     * criteria go to a mapper count query rather than selectByExample, so that query decides what
     * is counted.
     */
    @Override
    public int countAssigndNumber(String skucode, String yx) {
        WhJitPackageSkuReferenceExample example = new WhJitPackageSkuReferenceExample();
        example.createCriteria().andSkuCodeEqualTo(skucode).andPackageCodeEqualTo(yx);
        return whJitPackageSkuReferenceMapper.countAssigndNumber(example);
    }

    /**
     * Passes the reference code to a mapper query that returns a single VO; MyBatis gives null
     * when that query finds no row.
     */
    @Override
    public WhJitPackageSkuReferenceVO findPopWarehouseByReferenceCode(String referenceCode) {
        return whJitPackageSkuReferenceMapper.findPopWarehouseByReferenceCode(referenceCode);
    }

    @Override
    public WhJitPackageSkuReferenceVO findPjWarehouseByReferenceCode(String referenceCode) {
        return whJitPackageSkuReferenceMapper.findPjWarehouseByReferenceCode(referenceCode);
    }

    @Override
    public List<WhJitPackageSkuReferenceVO> findByReferenceCode(List<String> referenceCodes) {
        // An empty list returns a new empty list without querying, so no IN clause with zero
        // values is built.
        if (EmptyUtil.isEmpty(referenceCodes)) {
            return new ArrayList<WhJitPackageSkuReferenceVO>();
        }
        WhJitPackageSkuReferenceExample example = new WhJitPackageSkuReferenceExample();
        example.createCriteria().andReferenceCodeIn(referenceCodes);
        // BeanUtil copies the matching entity rows into VO instances.
        return BeanUtil.buildListFrom(whJitPackageSkuReferenceMapper.selectByExample(example), WhJitPackageSkuReferenceVO.class);
    }

    @Override
    public List<WhJitPackageSkuReferenceVO> findBySkuCode(List<String> skuCodes) {
        throw new UnsupportedOperationException("findBySkuCode is not used by the warehouse jobs yet");
    }

    @Override
    public List<WhJitPackageSkuReferenceVO> findByPackageCode(List<String> packageCodes) {
        throw new UnsupportedOperationException("findByPackageCode is not used by the warehouse jobs yet");
    }

    @Override
    public List<WhJitPackageSkuReferenceVO> findByPackageCode(List<String> packageCodeList, Integer status) {
        throw new UnsupportedOperationException("findByPackageCode is not used by the warehouse jobs yet");
    }

    @Override
    public Map<String, List<WhJitPackageSkuReferenceVO>> findByReferenceCodeGroup(List<String> referenceCodes) {
        throw new UnsupportedOperationException("findByReferenceCodeGroup is not used by the warehouse jobs yet");
    }

    /**
     * Takes no argument, so the rows returned are exactly those the mapper's query selects across
     * all references. The same holds for the other no-argument scans below.
     */
    @Override
    public List<WhJitPackageSkuReferenceVO> findJitPackageSkuNotSendMailAfterJobCancel() {
        return whJitPackageSkuReferenceMapper.findJitPackageSkuNotSendMailAfterJobCancel();
    }

    @Override
    public List<WhJitPackageSkuReferenceVO> findJitPackageSkuNotSendMailAfterJobFinishException() {
        return whJitPackageSkuReferenceMapper.findJitPackageSkuNotSendMailAfterJobFinishException();
    }

    @Override
    public List<WhJitPackageSkuReferenceVO> findJitPackageSkuNotCreatePrdcJobAfterAltFinished() {
        return whJitPackageSkuReferenceMapper.findJitPackageSkuNotCreatePrdcJobAfterAltFinished();
    }

    /**
     * The VO is handed to the mapper as the query's parameter object, so the fields set on it are
     * what the query can filter on.
     */
    @Override
    public List<WhJitPackageSkuReferenceVO> findJitPackageSkuNotSendMailAfterAltFinished(WhJitPackageSkuReferenceVO reference) {
        return whJitPackageSkuReferenceMapper.findJitPackageSkuNotSendMailAfterAltFinished(reference);
    }

    @Override
    public List<WhJitPackageSkuReferenceVO> findJitPackageSkuNotAltAfterPrdcJobFinished() {
        return whJitPackageSkuReferenceMapper.findJitPackageSkuNotAltAfterPrdcJobFinished();
    }

    @Override
    public Map<String, List<WhJitPackageSkuReferenceVO>> findJitPackageSkuNotCreatePrdcJobAfterAltFinishedGroup() {
        throw new UnsupportedOperationException("findJitPackageSkuNotCreatePrdcJobAfterAltFinishedGroup is not used by the warehouse jobs yet");
    }

    @Override
    public Map<String,List<WhJitPackageSkuReferenceVO>> findJitPackageSkuNotSendMailAfterAltFinishedGroup(WhJitPackageSkuReferenceVO referenceVO) {
        throw new UnsupportedOperationException("findJitPackageSkuNotSendMailAfterAltFinishedGroup is not used by the warehouse jobs yet");
    }

    @Override
    public Map<String,List<WhJitPackageSkuReferenceVO>> findJitPackageSkuNotAltAfterPrdcJobFinishedGroup() {
        throw new UnsupportedOperationException("findJitPackageSkuNotAltAfterPrdcJobFinishedGroup is not used by the warehouse jobs yet");
    }

    @Override
    public Map<String, List<WhJitPackageSkuReferenceVO>> findJitPackageSkuOrderCancelGroup() {
        throw new UnsupportedOperationException("findJitPackageSkuOrderCancelGroup is not used by the warehouse jobs yet");
    }

    @Override
    public List<WhJitPackageSkuReferenceVO> findJitPackageSkuNotSendMailAfterOrderCancel() {
        return whJitPackageSkuReferenceMapper.findJitPackageSkuNotSendMailAfterOrderCancel();
    }

    @Override
    public Map<String, List<WhJitPackageSkuReferenceVO>> findJitPackageSkuNotProcessAfterOrderPaidGroup() {
        throw new UnsupportedOperationException("findJitPackageSkuNotProcessAfterOrderPaidGroup is not used by the warehouse jobs yet");
    }

    /**
     * The package code list is passed through as is. Unlike the list form of findByReferenceCode,
     * there is no empty-list check here, so that case is left to the mapper query.
     */
    @Override
    public List<WhJitPackageSkuReferenceVO> findJitPackageSkuByPackageCode(List<String> packageCodes) {
        return whJitPackageSkuReferenceMapper.findJitPackageSkuByPackageCode(packageCodes);
    }

    @Override
    public List<WhJitPackageSkuReferenceVO> findReferenceCodeByPackageCode(List<String> packageCodes) {
        return whJitPackageSkuReferenceMapper.findReferenceCodeByPackageCode(packageCodes);
    }

    @Override
    public List<AssociatedInfoVO> findAssociatedInfoByreferenceCode(String referenceCode) {
        // Returns the AssociatedInfoVO rows that the mapper finds for the reference code. The job
        // variant below uses a separate mapper query for the same code.
        return whJitPackageSkuReferenceMapper.findAssociatedInfoByreferenceCode(referenceCode);
    }

    @Override
    public List<AssociatedInfoVO> findJobAssociatedInfoByreferenceCode(String referenceCode) {
        return whJitPackageSkuReferenceMapper.findJobAssociatedInfoByreferenceCode(referenceCode);
    }

    @Override
    public List<WhJitPackageSkuReferenceVO> findNonCustomByPackageCode(Long jitPackageId) {
        // The mapper query is given the package's numeric id, whatever the method name says.
        return whJitPackageSkuReferenceMapper.findNonCustomByPackageCode(jitPackageId);
    }

    @Override
    public boolean deleteByReferenceCode(String referenceCode) {
        // True when at least one row was deleted. A code with no rows gives false rather than an
        // error.
        return whJitPackageSkuReferenceMapper.deleteByReferenceCode(referenceCode) > 0;
    }

    @Override
    public boolean finishByReferenceCode(String referenceCode) {
        // Uses the same count rule as delete: false when no row carries the reference code.
        return whJitPackageSkuReferenceMapper.finishByReferenceCode(referenceCode) > 0;
    }
}
