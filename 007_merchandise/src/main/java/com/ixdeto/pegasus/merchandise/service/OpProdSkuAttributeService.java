/*
 * Declares operations on product SKU attributes, their line records and the relations tying them
 * to SKU codes, addressed by Integer ids, category ids and String codes. Write methods return an
 * int or nothing. Lookups return attribute, line or relation lists, some filtered by an Integer
 * status.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.cond.OpProdSkuAttributeInfoCond;
import com.ixdeto.pegasus.merchandise.vo.OpProdSkuAttributeInfo;
import com.ixdeto.pegasus.merchandise.vo.OpProdSkuAttributeLineInfo;
import com.ixdeto.pegasus.merchandise.vo.OpProdSkuAttributeRelationInfo;
import com.ixdeto.pegasus.merchandise.vo.OpProdSkuAttributeRelationVO;

import java.util.List;

public interface OpProdSkuAttributeService {

    int addOrUpdateProdSkuAttribute(OpProdSkuAttributeInfo attribute);

    /**
     * The boolean flag selects the approval outcome for one id; batchApprovalProdSkuAttribute
     * takes the same flag for a list of ids.
     */
    int approvalProdSkuAttribute(Integer id,boolean yes);

    int batchApprovalProdSkuAttribute(List<Integer> ids,boolean yes);

    int associatedAttributes(String code,List<Integer> ids);

    List<OpProdSkuAttributeInfo> findByCond(OpProdSkuAttributeInfoCond cond);

    OpProdSkuAttributeInfo findInfoById(Integer id,boolean approved);

    List<OpProdSkuAttributeLineInfo> findLineByAttributeId(Integer id);

    List<String> findAttributeNameByCategoryId(Integer id);

    int delAttributeById(Integer id);

    List<OpProdSkuAttributeInfo> findAttributeAndLineByCategoryId(Integer id, Integer status);

    /**
     * Takes the same code and id-list arguments as associatedAttributes but returns no int result.
     */
    void setupSkuAttribute(String code, List<Integer> ids);

    void batchSetupSkuAttribute(List<OpProdSkuAttributeRelationVO> relVOList,List<OpProdSkuAttributeRelationInfo> relList);

    List<OpProdSkuAttributeRelationInfo> findAttributeLinesBySkuCode(String code);

    List<OpProdSkuAttributeLineInfo> findAttributeValByCond(OpProdSkuAttributeInfoCond cond);

    void batchReleaseSkuAttribute(List<OpProdSkuAttributeRelationInfo> relList);


    OpProdSkuAttributeInfo findRepeatAttribute(String name,Integer categoryId);

    /**
     * 根据属性id查询属性值
     * @param id
     * @param status
     */
    List<OpProdSkuAttributeLineInfo> findLineByAttributeIdAndStatus(Integer id, Integer status);

    /**
     * 根据属性id，删除sku属性值关系数据
     * @param attributeId
     */
    void releaseRelationByAttributeId(Integer attributeId);
}
