/*
 * Reads and writes WhJitPackageSkuReference rows that link a reference code, a SKU code and a
 * package code. Lookups exist by each of these keys, for one code or for a list of codes, and
 * several add an Integer isJit or status filter. The Group variants return maps from a String key
 * to lists of references, beside list queries of the same name. Writes are create (one VO or a
 * list), selective update of the model by primary key, and delete or finish by reference code.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.model.WhJitPackageSkuReference;
import com.ixdeto.pegasus.service.warehouse.vo.AssociatedInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhJitPackageSkuReferenceVO;

import java.util.List;
import java.util.Map;

/**
 * JIT的SKU关联关系表
 */
public interface WhJitPackageSkuReferenceService {

    public boolean createWhJitPackageSkuReference(WhJitPackageSkuReferenceVO reference);

    /**
     * Unlike the create methods, this takes the model type WhJitPackageSkuReference rather than
     * the VO.
     */
    public boolean updateByPrimaryKeySelective(WhJitPackageSkuReference reference);

    public boolean createWhJitPackageSkuReference(List<WhJitPackageSkuReferenceVO> referenceList);

    public List<WhJitPackageSkuReferenceVO> findByReferenceCode(String referenceCode);

    public List<WhJitPackageSkuReferenceVO> findBySkuCode(String skuCode);

    public List<WhJitPackageSkuReferenceVO> findByPackageCode(String packageCode);

    /**
     * Returns a primitive int, so the result can never be null, whatever reference code is passed.
     */
    public int findUndistributedNumberByreferenceCode(String referenceCode);

    List<WhJitPackageSkuReferenceVO> findNeedAllotPackageByReferenceCode(String referenceCode, Integer status);

    List<WhJitPackageSkuReferenceVO> findOpJitPackageReferenceListByTypeAndReferenceCode(String referenceCode, Integer isJit);

    public List<WhJitPackageSkuReferenceVO> findOpJitPackageReferenceByTypeAndReferenceCode(List<String> referenceCodes, Integer isJit);

    /**
     * Returns a single VO rather than a list for the given reference code and isJit value.
     */
    public WhJitPackageSkuReferenceVO findLastUsableJitPackageReferenceByTypeAndReferenceCode(String referenceCode, Integer isJit);

    public List<WhJitPackageSkuReferenceVO> findJitPackageRefByPackageCode(String packageCode, Integer isJit);

    List<WhJitPackageSkuReferenceVO> findNeedAllotByReferenceCode(String skuCode, String referenceCode);

    /**
     * Adds an Integer limitReferenceCodeCount that bounds the lookup by SKU and package code.
     */
    List<WhJitPackageSkuReferenceVO> findNeedAllotByPackageCodeAndSkuCode(String skuCode, String packageCode, Integer limitReferenceCodeCount);

    /**
     * Returns a primitive int count; the String parameter yx is passed as it stands.
     */
    int countAssigndNumber(String skucode, String yx);

    WhJitPackageSkuReferenceVO findPopWarehouseByReferenceCode(String referenceCode);

    WhJitPackageSkuReferenceVO findPjWarehouseByReferenceCode(String referenceCode);

    List<WhJitPackageSkuReferenceVO> findByReferenceCode(List<String> referenceCodes);

    List<WhJitPackageSkuReferenceVO> findBySkuCode(List<String> skuCodes);

    List<WhJitPackageSkuReferenceVO> findByPackageCode(List<String> packageCodes);

    /**
     * Overload of findByPackageCode(List) that adds an Integer status filter.
     */
    List<WhJitPackageSkuReferenceVO> findByPackageCode(List<String> packageCodeList, Integer status);

    /**
     * Grouped form of the reference-code list lookup, returning a map from String to lists of
     * references.
     */
    Map<String, List<WhJitPackageSkuReferenceVO>> findByReferenceCodeGroup(List<String> referenceCodes);

    List<WhJitPackageSkuReferenceVO> findJitPackageSkuNotSendMailAfterJobCancel();

    List<WhJitPackageSkuReferenceVO> findJitPackageSkuNotSendMailAfterJobFinishException();

    List<WhJitPackageSkuReferenceVO> findJitPackageSkuNotCreatePrdcJobAfterAltFinished();

    /**
     * The only not-sent-mail query that takes a WhJitPackageSkuReferenceVO filter; its grouped
     * form takes the same VO.
     */
    List<WhJitPackageSkuReferenceVO> findJitPackageSkuNotSendMailAfterAltFinished(WhJitPackageSkuReferenceVO reference);

    List<WhJitPackageSkuReferenceVO> findJitPackageSkuNotAltAfterPrdcJobFinished();

    Map<String, List<WhJitPackageSkuReferenceVO>> findJitPackageSkuNotCreatePrdcJobAfterAltFinishedGroup();

    Map<String,List<WhJitPackageSkuReferenceVO>> findJitPackageSkuNotSendMailAfterAltFinishedGroup(WhJitPackageSkuReferenceVO referenceVO);

    Map<String,List<WhJitPackageSkuReferenceVO>> findJitPackageSkuNotAltAfterPrdcJobFinishedGroup();

    Map<String, List<WhJitPackageSkuReferenceVO>> findJitPackageSkuOrderCancelGroup();

    List<WhJitPackageSkuReferenceVO> findJitPackageSkuNotSendMailAfterOrderCancel();

    Map<String, List<WhJitPackageSkuReferenceVO>> findJitPackageSkuNotProcessAfterOrderPaidGroup();

    List<WhJitPackageSkuReferenceVO> findJitPackageSkuByPackageCode(List<String> packageCodes);

    List<WhJitPackageSkuReferenceVO> findReferenceCodeByPackageCode(List<String> packageCodes);

    /**
     * Returns AssociatedInfoVO rather than reference VOs; the job variant below has the same
     * shape.
     */
    List<AssociatedInfoVO> findAssociatedInfoByreferenceCode(String referenceCode);

    List<AssociatedInfoVO> findJobAssociatedInfoByreferenceCode(String referenceCode);

    /**
     * Takes a Long jitPackageId despite the ByPackageCode name, so callers pass an id, not a code.
     */
    List<WhJitPackageSkuReferenceVO> findNonCustomByPackageCode(Long jitPackageId);

    boolean deleteByReferenceCode(String referenceCode);

    boolean finishByReferenceCode(String referenceCode);
}
