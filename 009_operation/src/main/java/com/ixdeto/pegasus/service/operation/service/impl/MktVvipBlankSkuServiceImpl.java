/*
 * Stores and lists blank SKU records and works out a discount ratio for a SKU from a numeric
 * discount type. Ratios are BigDecimal multipliers that start at 1, which any type without a
 * branch keeps. Types 0 and 5 depend on whether the SKU code has a blank SKU row, types 1 and 6 on
 * the mapper's own-brand check, and type 4 on a contract's category records, where a record for
 * the SKU code wins over one for the SKU's category.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.pegasus.merchandise.service.McPcsSkuService;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.operation.dao.MktGroupContractCategoryMapper;
import com.ixdeto.pegasus.service.operation.dao.VvipBlankSkuMapper;
import com.ixdeto.pegasus.service.operation.model.MktGroupContractCategory;
import com.ixdeto.pegasus.service.operation.model.MktGroupContractCategoryExample;
import com.ixdeto.pegasus.service.operation.model.VvipBlankSku;
import com.ixdeto.pegasus.service.operation.model.VvipBlankSkuExample;
import com.ixdeto.pegasus.service.operation.service.MktVvipBlankSkuService;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MktVvipBlankSkuServiceImpl implements MktVvipBlankSkuService {

    @Autowired
    private VvipBlankSkuMapper vvipBlankSkuMapper;

    @Autowired
    private MktGroupContractCategoryMapper mktGroupContractCategoryMapper;

    @Autowired
    private McPcsSkuService mcPcsSkuService;

    /**
     * @description: 创建VIPBlanck商品信息
     * @param blankSkus blankSkus
     * @return: boolean
     */
    @Override
    public boolean createVvipBlankSku(List<VvipBlankSku> blankSkus) {

        //批量插入信息
        if (CollectionUtils.isNotEmpty(blankSkus)) {
            // One insert per element; true is returned also for a null or empty list.
            for (VvipBlankSku blankSku : blankSkus) {
                vvipBlankSkuMapper.insert(blankSku);
            }
        }

        return true;
    }

    @Override
    public List<VvipBlankSku> findVvipBlankSkuList(Map<String,Object> params) {

        return vvipBlankSkuMapper.findVvipBlankSkuList(params);
    }

    @Override
    public boolean deleteVvipBlankSkuById(Integer id) {

        // True when at least one row was deleted.
        return vvipBlankSkuMapper.deleteByPrimaryKey(id) != 0;
    }

    /**
     * Type 0 gives 0.8 when the SKU code has any blank row and 0.9 otherwise; type 1 gives 0.6
     * when isOwnBrand returns 1 and 0.8 otherwise; any other type returns 1.
     */
    @Override
    public BigDecimal findDiscountRatioBySkuCode(String skuCode,int discountType) {
        BigDecimal result = new BigDecimal("1");//默认

        //blank折扣
        if (discountType == 0) {
            VvipBlankSkuExample example = new VvipBlankSkuExample();
            example.createCriteria().andSkuCodeEqualTo(skuCode);

            List<VvipBlankSku> list = vvipBlankSkuMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(list)) {
                result = new BigDecimal("0.8");
            } else {
                result = new BigDecimal("0.9");
            }
        }
        //分销折扣
        else if (discountType == 1) {
            if (vvipBlankSkuMapper.isOwnBrand(skuCode) == 1) {
                result = new BigDecimal("0.6");
            } else {
                result = new BigDecimal("0.8");
            }
        }
        return result;
    }

    @Override
    public BigDecimal findGroupDiscountRatioBySkuCode(String skuCode, int discountType, Long contractId) {
        // Starts at 1, which stays for types other than 4, 5 and 6 and for type 4 when the
        // contract has neither a SKU nor a category record.
        BigDecimal result = new BigDecimal("1");//默认

        //集团合同折扣
        if (discountType == 4){
            MktGroupContractCategoryExample example = new MktGroupContractCategoryExample();
            example.createCriteria().andSkuCodeEqualTo(skuCode).andContractIdEqualTo(contractId);

            List<MktGroupContractCategory> list = mktGroupContractCategoryMapper.selectByExample(example);

            // No record for this SKU under the contract, so the SKU's category from the
            // merchandise service is looked up under the same contract instead.
            if (CollectionUtils.isEmpty(list)){
                PcsSkuVO pcsSkuVO = mcPcsSkuService.findByCode(skuCode);
                example = new MktGroupContractCategoryExample();
                example.createCriteria().andCategoryIdEqualTo(pcsSkuVO.getCategoryId()).andContractIdEqualTo(contractId);
                list = mktGroupContractCategoryMapper.selectByExample(example);
                if (CollectionUtils.isNotEmpty(list)){
                    // With several category records, the first in the mapper's result order sets
                    // the ratio, taken as is from discountPrice.
                    result = list.get(0).getDiscountPrice();
                }
            }else {
                // A record matching the SKU code itself takes precedence, and no category lookup
                // happens.
                result = list.get(0).getDiscountPrice();
            }
        }
        else if (discountType == 5){
            // Same blank-row rule and ratios as type 0 in findDiscountRatioBySkuCode.
            VvipBlankSkuExample example = new VvipBlankSkuExample();
            example.createCriteria().andSkuCodeEqualTo(skuCode);

            List<VvipBlankSku> list = vvipBlankSkuMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(list)) {
                result = new BigDecimal("0.8");
            } else {
                result = new BigDecimal("0.9");
            }
        }
        //分销折扣
        else if (discountType == 6) {
            // Same own-brand rule and ratios as type 1 in findDiscountRatioBySkuCode.
            if (vvipBlankSkuMapper.isOwnBrand(skuCode) == 1) {
                result = new BigDecimal("0.6");
            } else {
                result = new BigDecimal("0.8");
            }
        }
        return result;
    }


}
