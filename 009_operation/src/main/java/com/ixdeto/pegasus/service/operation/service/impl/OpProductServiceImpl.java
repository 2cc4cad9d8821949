/*
 * Manages operation products: creating, updating, deleting and looking them up, while keeping each
 * product's SKU bindings in step through OpProdSkuService. The product row goes through
 * OpProductMapper. SKU bindings, channel sale records, self-delivery rows and dynamic content rows
 * are changed through their own services. deleteById removes those dependent rows before the
 * product itself, and updateN trims each channel's sale and see SKU lists when bindings are
 * dropped. Reads wrap mapper results in VO objects through BeanUtil, and the watermark and tag
 * variants run one extra mapper query per product on top of the id lookup.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.pegasus.service.operation.cond.OpProductCond;
import com.ixdeto.pegasus.service.operation.dao.OpProductMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.merchandise.model.OpChannel;
import com.ixdeto.pegasus.merchandise.model.OpChnCanSaleProd;
import com.ixdeto.pegasus.merchandise.model.OpProdSku;
import com.ixdeto.pegasus.merchandise.model.OpProduct;
import com.ixdeto.pegasus.merchandise.model.OpProductExample;
import com.ixdeto.pegasus.service.operation.service.OpChannelService;
import com.ixdeto.pegasus.service.operation.service.OpChnCanSaleProdService;
import com.ixdeto.pegasus.service.operation.service.OpProdCanSelfDeliveryService;
import com.ixdeto.pegasus.service.operation.service.OpProdDynmContService;
import com.ixdeto.pegasus.service.operation.service.OpProdSkuService;
import com.ixdeto.pegasus.service.operation.service.OpProductService;
import com.ixdeto.pegasus.service.operation.vo.OpChnCanSaleProdVO;
import com.ixdeto.pegasus.service.operation.vo.OpProductExcelVO;
import com.ixdeto.pegasus.service.operation.vo.OpProductVO;
import com.ixdeto.pegasus.service.operation.vo.OpTagVO;
import com.ixdeto.pegasus.service.operation.vo.OpWatermarkVO;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.pegasus.util.comm.CodeGenerator;
import com.ixdeto.pegasus.util.comm.SQLUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OpProductServiceImpl implements OpProductService {
    private static final Logger LOGGER = LoggerFactory.getLogger(OpProductServiceImpl.class);

    @Autowired
    private OpProductMapper opProductMapper;
    @Autowired
    private OpProdSkuService opProdSkuService;
    @Autowired
    private OpChnCanSaleProdService opChnCanSaleProdService;
    @Autowired
    private OpProdCanSelfDeliveryService opProdCanSelfDeliveryService;
    @Autowired
    private OpChannelService opChannelService;
    @Autowired
    private OpProdDynmContService opProdDynmContService;

    /**
     * Inserts first so the product has an id, derives the code from that id, binds the SKUs, then
     * saves the code with a second update. The new id is also copied back onto the caller's VO,
     * and the method returns true when that id is positive.
     */
    @Override
    public boolean create(OpProductVO prod) {
        OpProduct product = BeanUtil.buildFrom(prod, OpProduct.class);
        // Express type is set to 1 on every new product, whatever the VO carried.
        product.setExpressType(1);
        opProductMapper.insert(product);
//		根据PROD_ID生成CODE
        Map<String, Object> params = new HashMap<>();
        // Read after insert, so it relies on the insert having put the generated id on product;
        // the generator receives it under the key id together with the OP_PROD_CODE rule.
        Long prodId = product.getId();
        params.put("id", prodId);
        product.setCode(CodeGenerator.getInstance().generate("OP_PROD_CODE", params));

//		循环批量插入SKU
        List<String> skuCodes = prod.getSkuCodes();
        // A null or empty list is allowed, and the product is then created with no bindings.
        if (CollectionUtils.isNotEmpty(skuCodes)) {
            for (String skuCode : skuCodes) {
                OpProdSku vo = new OpProdSku();
                vo.setProductId(prodId);
                vo.setSkuCode(skuCode);
                opProdSkuService.create(vo);
            }
        }
//		保存生成的CODE
        opProductMapper.updateByPrimaryKeySelective(product);
//		返回Id
        prod.setId(product.getId());
        return product.getId() > 0;
    }

    @Override
    public boolean update(OpProductVO product) {
        return opProductMapper.updateByPrimaryKeySelective(BeanUtil.buildFrom(product, OpProduct.class)) != 0;
    }

    /**
     * Replaces the bindings wholesale: every binding of the product is deleted first, then one is
     * created per given code, so a null or empty list leaves the product with no SKUs. Channel
     * sale records are left as they are. Returns true when the product update touched a row.
     */
    @Override
    public boolean updateProdAndSku(OpProductVO product) {

        //将prod_id相同的绑定关系记录删除
        opProdSkuService.deleteByProdId(product.getId());
        //重新建立绑定关系
        if (product.getSkuCodes() != null && !product.getSkuCodes().isEmpty()) {
            for (String skuCode : product.getSkuCodes()) {
                OpProdSku prodSku = new OpProdSku();
                prodSku.setSkuCode(skuCode);
                prodSku.setProductId(product.getId());
                opProdSkuService.create(prodSku);
            }
        }
        OpProduct opProduct = BeanUtil.buildFrom(product, OpProduct.class);
        //OpProduct update
        return opProductMapper.updateByPrimaryKeySelective(opProduct) != 0;
    }

    /**
     * Applies only the difference between current and requested bindings. A null or empty skuCodes
     * list is read as no change to bindings and updates the product row alone. Example: bound
     * A,B,C and requested B,D gives newSkus D and delSkus A,C.
     */
    public boolean updateN(OpProductVO product) {
        Long prodId = product.getId();
        List<String> skuCodes = product.getSkuCodes();
        if (CollectionUtils.isEmpty(skuCodes)) {
            return opProductMapper.updateByPrimaryKeySelective(BeanUtil.buildFrom(product, OpProduct.class)) != 0;
        }

        //查询原先已经绑定的sku
        List<OpProdSku> skus = opProdSkuService.findByProdId(prodId);
        List<String> existSkus = new ArrayList<String>(skus.size());
        // Maps each code to its binding id so removed codes can be deleted by id; if a code is
        // bound twice, the later row's id wins.
        Map<String, Long> existSkuIds = new HashMap<>();
        for (OpProdSku sku : skus) {
            existSkus.add(sku.getSkuCode());
            existSkuIds.put(sku.getSkuCode(), sku.getId());
        }
        List<String> delSkus = new ArrayList<>(existSkus);
        List<String> newSkus = new ArrayList<>(skuCodes);
        // removeAll drops every occurrence, so each list keeps only the codes absent from the
        // other.
        delSkus.removeAll(skuCodes);
        newSkus.removeAll(existSkus);
        if (CollectionUtils.isNotEmpty(newSkus)) {//新增绑定关系
            for (String newSku : newSkus) {
                OpProdSku vo = new OpProdSku();
                vo.setProductId(prodId);
                vo.setSkuCode(newSku);
                opProdSkuService.create(vo);
            }
        }
        if (CollectionUtils.isNotEmpty(delSkus)) {//删除已经绑定的SKU,更新可售可见SKU
            for (String delSku : delSkus) {
                opProdSkuService.deleteById(existSkuIds.get(delSku));
            }
            // Channel records are revisited only when something was unbound; adding SKUs leaves
            // their lists unchanged.
            List<OpChnCanSaleProdVO> opChnCanSaleProds = opChnCanSaleProdService.findByProdIds(Arrays.asList(prodId));
            if (CollectionUtils.isNotEmpty(opChnCanSaleProds)) {
                // The surviving set: with the example above, D plus A,B,C minus A,C leaves D and
                // B.
                List<String> allSkus = new ArrayList<>(newSkus);
                allSkus.addAll(existSkus);
                allSkus.removeAll(delSkus);

                for (OpChnCanSaleProdVO opChnCanSaleProd : opChnCanSaleProds) {
                    // A fresh VO carries only the record id and the two lists to be written.
                    OpChnCanSaleProdVO updateCanSalProd = new OpChnCanSaleProdVO();
                    updateCanSalProd.setId(opChnCanSaleProd.getId());
                    // The stored lists are comma-separated codes, split directly, so both columns
                    // must be non-null here; a can-sale value of A,B becomes B after retainAll in
                    // the example.
                    List<String> saleSkus = new ArrayList<>(Arrays.asList(opChnCanSaleProd.getCanSaleSku().split(",")));
                    List<String> seeSkus = new ArrayList<>(Arrays.asList(opChnCanSaleProd.getCanSeeSku().split(",")));
                    saleSkus.retainAll(allSkus);
                    seeSkus.retainAll(allSkus);

                    // A list that filtering leaves empty is stored as an empty string.
                    updateCanSalProd.setCanSaleSku(StringUtils.join(saleSkus, ","));
                    updateCanSalProd.setCanSeeSku(StringUtils.join(seeSkus, ","));
                    opChnCanSaleProdService.update(BeanUtil.buildFrom(updateCanSalProd, OpChnCanSaleProd.class));
                }
            }
        }
        // The product row is updated last, after the bindings and channel lists.
        return opProductMapper.updateByPrimaryKeySelective(BeanUtil.buildFrom(product, OpProduct.class)) != 0;
    }

    /**
     * Refuses to delete while any channel has the product on shelf (onShelf equal to 1), raising
     * OP1004 with those channels' names. A channel code that findByCode cannot resolve adds no
     * name and so does not block the deletion.
     */
    @Override
    public boolean deleteById(Long id) {
        List<OpChnCanSaleProdVO> chnCanSaleProds = opChnCanSaleProdService.findByProdIds(Collections.singletonList(id));
        List<String> onshellChnCodes = new ArrayList<>();
        for (OpChnCanSaleProdVO chnCanSaleProd : chnCanSaleProds) {
            if (1 == chnCanSaleProd.getOnShelf()) {
                OpChannel channel = opChannelService.findByCode(chnCanSaleProd.getChannelCode());
                if (channel != null) {
                    onshellChnCodes.add(channel.getName());
                }
            }
        }
        if (CollectionUtils.isNotEmpty(onshellChnCodes)) {
            throw new OperationException("OP1004", "请先把" + StringUtils.join(onshellChnCodes, ",") + "下架，再删除！");
        }
        // Dependent rows go first and the product row last. A failure in any of these steps is
        // logged and rethrown as OP1004 with a generic message. The on-shelf error above is raised
        // before this block and passes through unchanged. Returns true only if the product row
        // itself was deleted.
        try {
            opProdSkuService.deleteByProdId(id);
            opChnCanSaleProdService.deleteByProdId(id);
            opProdCanSelfDeliveryService.deleteByProdId(id);
            opProdDynmContService.deleteByProdId(id);
            return opProductMapper.deleteByPrimaryKey(id) != 0;
        } catch (Exception e) {
            LOGGER.error("", e);
            throw new OperationException("OP1004", "删除PROD失败！");
        }
    }

    @Override
    public List<OpProductVO> findByCond(OpProductCond cond) {
        return BeanUtil.buildListFrom(opProductMapper.findByCriteria(cond), OpProductVO.class);
    }

    @Override
    public List<OpProductVO> findBySkuCode(String skuCode) {
        return BeanUtil.buildListFrom(opProductMapper.findBySkuCode(skuCode), OpProductVO.class);
    }

    @Override
    public List<OpProductExcelVO> findExportListByCond(OpProductCond cond) {
        return BeanUtil.buildListFrom(opProductMapper.findExportListByCriteria(cond), OpProductExcelVO.class);
    }

    /**
     * Matches the text against code, name or Chinese name, with the three conditions joined by OR,
     * each using the pattern SQLUtils.allLike builds.
     */
    @Override
    public List<OpProductVO> findByNameOrCode(String name) {
        OpProductExample example = new OpProductExample();
        OpProductExample.Criteria criteria = example.createCriteria();
        criteria.andCodeLike(SQLUtils.allLike(name));
        example.or().andNameLike(SQLUtils.allLike(name));
        example.or().andNameCnLike(SQLUtils.allLike(name));
        // The order-by clause also carries LIMIT 20, so at most 20 rows come back, sorted by code.
        example.setOrderByClause("CODE  LIMIT 20");
        return BeanUtil.buildListFrom(opProductMapper.selectByExample(example), OpProductVO.class);
    }

    @Override
    public OpProductVO findById(Long id) {
        OpProduct opProduct = opProductMapper.selectByPrimaryKey(id);
        return BeanUtil.buildFrom(opProduct, OpProductVO.class);
    }

    @Override
    public List<OpProductVO> findByIds(List<Long> ids) {
        // Delegates with withCategories set to false; the watermark and tag lookups below do the
        // same.
        return findByIds(ids, false);
    }

    @Override
    public List<OpProductVO> findProdWithWatermarkByIds(List<Long> ids) {
        return findProdWithWatermarkByIds(ids, false);
    }

    @Override
    public List<OpProductVO> findProdWithTagByIds(List<Long> ids) {
        return findProdWithTagByIds(ids, false);
    }

    @Override
    public List<Long> findProdWatermarkProdIdsByParams(Map<String, Object> params) {
        return opProductMapper.findProdWatermarkProdIdsByParams(params);
    }

    @Override
    public List<Long> findProdTagProdIdsByParams(Map<String, Object> params) {
        return opProductMapper.findProdTagProdIdsByParams(params);
    }

    /**
     * Passes the ids to queryByIds in a map under the key ids, then converts each row to a VO.
     */
    public List<OpProductVO> findProdByIds(List<Long> ids, boolean withCategories) {
        Map<String, Object> params = new HashMap<>();
        params.put("ids", ids);
        List<OpProduct> productList = opProductMapper.queryByIds(params);
        List<OpProductVO> productVOList = BeanUtil.buildListFrom(productList, OpProductVO.class);
        return productVOList;
    }

    @Override
    public List<OpWatermarkVO> queryWatermarksByProdId(Map<String, Object> params) {
        List<OpWatermarkVO> watermarkList = opProductMapper.queryWatermarksByParams(params);
        return watermarkList;
    }

    @Override
    public List<OpTagVO> queryTagsByProdId(Map<String, Object> params) {
        List<OpTagVO> tagList = opProductMapper.queryTagsByParams(params);
        return tagList;
    }

    /**
     * Runs one watermark query per product, restricted to active 1, so n products cost n plus one
     * queries. The params map is reused, and each pass overwrites both keys.
     */
    public List<OpProductVO> findProdWithWatermarkByIds(List<Long> ids, boolean withCategories) {
        List<OpProductVO> productVOList = findProdByIds(ids, withCategories);
        Map<String, Object> params = new HashMap<>();
        for (OpProductVO opProd:productVOList){
            params.put("id",opProd.getId());
            params.put("active",1);
            List<OpWatermarkVO> watermarkList = opProductMapper.queryWatermarksByParams(params);
            opProd.setWatermarkLis(watermarkList);
        }
        return productVOList;
    }

    /**
     * Same pattern as the watermark lookup, but each product's active tags are filled into its
     * tags list.
     */
    public List<OpProductVO> findProdWithTagByIds(List<Long> ids, boolean withCategories) {
        List<OpProductVO> productVOList = findProdByIds(ids, withCategories);
        Map<String, Object> params = new HashMap<>();
        for (OpProductVO opProd:productVOList){
            params.put("id",opProd.getId());
            params.put("active",1);
            List<OpTagVO> tagList = opProductMapper.queryTagsByParams(params);
            opProd.setTags(tagList);
        }
        return productVOList;
    }

    /**
     * Same query as findProdByIds: the ids go under the key ids and the rows are converted to VOs.
     */
    @Override
    public List<OpProductVO> findByIds(List<Long> ids, boolean withCategories) {
        Map<String, Object> params = new HashMap<>();
        params.put("ids", ids);
        List<OpProduct> productList = opProductMapper.queryByIds(params);
        List<OpProductVO> productVOList = BeanUtil.buildListFrom(productList, OpProductVO.class);
        return productVOList;
    }

    @Override
    public List<Long> findProductIdsByCampaignIds(List<Long> ids) {
        // Campaign ids are passed in the map under the key ids.
        Map<String, Object> params = new HashMap<>();
        params.put("ids", ids);
        List<Long> idList = opProductMapper.findProductIdsByCampaignIds(params);
        return idList;
    }

    @Override
    public List<Long> findProductIdsByCodes(List<String> codes) {
        // Product codes are passed in the map under the key codes.
        Map<String, Object> params = new HashMap<>();
        params.put("codes", codes);
        List<Long> idList = opProductMapper.findProductIdsByCodes(params);
        return idList;
    }

    /**
     * Sets seq, sort1 and sort2 on every row whose code equals the VO's code, leaving all other
     * columns untouched. Returns the number of rows changed, which is 0 when the code matches
     * nothing.
     */
    @Override
    public int updateByExampleSelective(OpProductVO vo) {
        OpProductExample example = new OpProductExample();
        OpProductExample.Criteria criteria = example.createCriteria();
        criteria.andCodeEqualTo(vo.getCode());
        OpProduct product = new OpProduct();
        product.setSeq(vo.getSeq());
        product.setSort1(vo.getSort1());
        product.setSort2(vo.getSort2());
        return opProductMapper.updateByExampleSelective(product, example);
    }

    /**
     * Never returns null: when no product has the code, or the match has no id, an empty VO comes
     * back, so callers should check getId(). Only the fields copied below are filled, and the rest
     * stay null.
     */
    @Override
    public OpProductVO findProductByCode(String code) {
        OpProductVO opProductVO = new OpProductVO();
        OpProduct opProduct = BeanUtil.buildFrom(opProductMapper.selectByCode(code), OpProduct.class);
        if (opProduct != null && opProduct.getId() != null) {
            opProductVO.setId(opProduct.getId());
            opProductVO.setCategory1Id(opProduct.getCategory1Id());
            opProductVO.setCategory1Name(opProduct.getCategory1Name());
            opProductVO.setCategory2Id(opProduct.getCategory2Id());
            opProductVO.setCategory2Name(opProduct.getCategory2Name());
            opProductVO.setFirstOnSaleTime(opProduct.getFirstOnSaleTime());
            opProductVO.setCode(opProduct.getCode());
            opProductVO.setListPrice(opProduct.getListPrice());
            opProductVO.setAllowVipDiscount(opProduct.getAllowVipDiscount());
            opProductVO.setAllowNoteCard(opProduct.getAllowNoteCard());
            opProductVO.setPrepareDays(opProduct.getPrepareDays());
            opProductVO.setSelectDeliveryDays(opProduct.getSelectDeliveryDays());
            opProductVO.setPicList(opProduct.getPicList());
            opProductVO.setPicDetail(opProduct.getPicDetail());
            opProductVO.setPicDetailMul(opProduct.getPicDetailMul());
            opProductVO.setPicThumb(opProduct.getPicThumb());
            opProductVO.setName(opProduct.getName());
            opProductVO.setNameCn(opProduct.getNameCn());
            opProductVO.setSkuCategoryDesc(opProduct.getSkuCategoryDesc());
            opProductVO.setExpressType(opProduct.getExpressType());
            opProductVO.setSaleStartDate(opProduct.getSaleStartDate());
            opProductVO.setSort1(opProduct.getSort1());
            opProductVO.setSort2(opProduct.getSort2());
            opProductVO.setSeq(opProduct.getSeq());
        }
        return opProductVO;
    }

}
