/*
 * Converts campaign product bindings between the CampaignProduct domain object and the
 * CampaignProductEntity row, and runs queries, inserts, deletes and re-parenting on them through
 * the injected mapper. Reads go mapper → entity2Domain, and writes go domain2Entity → mapper,
 * where an unset binding id or section id becomes -1 and a blank SKU code becomes "". Rows carry a
 * temp marker, and the Boolean flags passed in are turned into 1 or 0 before they reach the
 * mapper. changeCampaignId moves rows from one campaign id to another and resets temp to 0. The
 * lookups that take mutexCampaignIds return null, not an empty list, when an input list is empty.
 */
package com.ixdeto.pegasus.component.campaign.dao.impl;

import com.google.common.collect.Lists;
import com.ixdeto.pegasus.component.campaign.CampaignProduct;
import com.ixdeto.pegasus.component.campaign.CampaignProductInfo;
import com.ixdeto.pegasus.component.campaign.dao.CampaignProductDao;
import com.ixdeto.pegasus.component.campaign.dao.mapper.CampaignProductEntityMapper;
import com.ixdeto.pegasus.component.campaign.model.CampaignProductEntity;
import com.ixdeto.pegasus.component.campaign.model.CampaignProductEntityExample;
import com.ixdeto.support.util.EnumUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class CampaignProductDaoImpl implements CampaignProductDao {
    protected final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private CampaignProductEntityMapper mapper;

    /**
     * Returns null for a null entity. The stored integer binding type is turned into the
     * BindingType enum through EnumUtil only when it is present, so a null column stays a null
     * enum. Temp is not copied onto the domain object.
     */
    private static CampaignProduct entity2Domain(CampaignProductEntity entity){
        if (entity != null) {
            CampaignProduct rt = new CampaignProduct();
            rt.setId(entity.getId());
            rt.setBindingId(entity.getBindingId());
            if(null != entity.getBindingType()){
                rt.setBindingType(EnumUtil.valueOf(entity.getBindingType(), CampaignProduct.BindingType.class));
            }
            rt.setSkuCode(entity.getSkuCode());
            rt.setCampaignSectionId(entity.getCampaignSectionId());
            rt.setBlacklist(entity.getBlacklist());
            rt.setCampaignId(entity.getCampaignId());
            return rt;
        }
        return null;
    }

    /**
     * Converts each entity in order, and a null element becomes a null element. A null list throws
     * NullPointerException from the enhanced for loop.
     */
    private static List<CampaignProduct> entity2Domain(List<CampaignProductEntity> entities) {
        List<CampaignProduct> list = Lists.newArrayList();
        for(CampaignProductEntity entity : entities){
            list.add(entity2Domain(entity));
        }
        return list;
    }

    private CampaignProductEntity domain2Entity(CampaignProduct domain){
        if(domain != null){
            CampaignProductEntity entity = new CampaignProductEntity();
            entity.setId(domain.getId());
            if (domain.getBindingId() != null) {
                entity.setBindingId(domain.getBindingId());
            } else {
                //未指定时以-1占位
                entity.setBindingId(-1l);
            }
            // A null binding type leaves the entity's binding type column unset.
            if (null != domain.getBindingType()) {
                entity.setBindingType(domain.getBindingType().getId());
            }
            // isNotBlank rejects null, "" and whitespace, so a SKU code of "  " is stored as "".
            if(StringUtils.isNotBlank(domain.getSkuCode())) {
                entity.setSkuCode(domain.getSkuCode());
            } else {
                entity.setSkuCode("");
            }

            if (domain.getCampaignSectionId() != null) {
                entity.setCampaignSectionId(domain.getCampaignSectionId());
            } else {
                //未指定时以-1占位
                entity.setCampaignSectionId(-1l);
            }

            entity.setBlacklist(domain.isBlacklist());
            entity.setCampaignId(domain.getCampaignId());
            entity.setTemp(domain.getTemp());
            return entity;
        }
        return null;
    }

    private List<CampaignProductEntity> domain2Entity(List<CampaignProduct> domains) {
        List<CampaignProductEntity> list = Lists.newArrayList();
        for(CampaignProduct domain : domains){
            list.add(domain2Entity(domain));
        }
        return list;
    }
    /**
     * There is no temp filter, so rows of both temp states for the campaign are returned.
     */
    @Override
    public List<CampaignProduct> findByCampaignId(Long id) {
        CampaignProductEntityExample example = new CampaignProductEntityExample();
        example.createCriteria().andCampaignIdEqualTo(id);
        List<CampaignProductEntity> entities = mapper.selectByExample(example);
        return entity2Domain(entities);
    }

    /**
     * After a successful insert, the result is rebuilt from the entity, not from the caller's
     * object. The returned object therefore shows the normalized values (-1 ids, "" SKU) and has
     * no temp. Returns null when no row was inserted.
     */
    @Override
    public CampaignProduct create(CampaignProduct obj) {
        logger.info("creating CampaignProduct:" + obj);
        CampaignProductEntity entity = domain2Entity(obj);
        if(mapper.insertSelective(entity) > 0) {
            obj = entity2Domain(entity);
            logger.info("created CampaignProduct:" + obj);
            return obj;
        }
        return null;
    }

    @Override
    @Transactional
    public Integer create(List<CampaignProduct> objs) {
        logger.info("creating CampaignProducts : " + objs);
        if(CollectionUtils.isEmpty(objs)) {
            return -1;
        }
        List<CampaignProductEntity> list = Lists.newArrayList();
        for (CampaignProduct obj : objs) {
            list.add(domain2Entity(obj));
        }
        
        Integer result = mapper.batchCreate(list);
        if(result > 0) {
            logger.info("created CampaignProducts : " + objs);
        }
        return result;
    }

	//校验列表中的商品、sku在互斥活动中是否已经被使用
	@Override
    public List<Map<String, Object>> isExistsMutexProduct(List<CampaignProduct> list, List<Map<String, Object>> mutexCampaignIds) {
		// Returns null when either list is empty. Otherwise the products go through domain2Entity,
		// so the -1 and "" placeholders also apply to the query parameters.
		List<Map<String, Object>> result = null;
		if (CollectionUtils.isEmpty(list) || CollectionUtils.isEmpty(mutexCampaignIds)) {
			return result;
		}
		
		result = mapper.isExistsMutexProduct(mutexCampaignIds, domain2Entity(list));
		return result;
	}

	//获取一个商品存在的所有商品分类集合
	@Override
    public List<Map<String, Object>> getExistsCategoryList(List<Map<String, Object>> mutexCampaignIds) {
		// An empty or null id list returns null, so callers must null-check instead of iterating.
		if (CollectionUtils.isEmpty(mutexCampaignIds)) {
			return null;
		}
		
		return mapper.getExistsCategoryList(mutexCampaignIds);
	}
	
	//获取一个Sku存在的所有商品分类集合
	@Override
    public List<Map<String, Object>> getExistsCategoryListBySkuCode(List<Map<String, Object>> mutexCampaignIds) {
		// Same null-on-empty rule as getExistsCategoryList, but the mapper query is keyed by SKU
		// code.
		if (CollectionUtils.isEmpty(mutexCampaignIds)) {
			return null;
		}
		
		return mapper.getExistsCategoryListBySkuCode(mutexCampaignIds);
	}
	
	//获取options选中的分类中，没有黑名单的集合
	@Override
    public List<Long> getSelectedCategoryListNoBlack(List<Long> productIds, List<Map<String, Object>> mutexCampaignIds) {
		List<Long> result = null;
		// Both lists must be non-empty, or the result is null.
		if(CollectionUtils.isEmpty(productIds) || CollectionUtils.isEmpty(mutexCampaignIds)) {
			return result;
		}

		result = mapper.getSelectedCategoryListNoBlack(productIds, mutexCampaignIds);
		return result;
	}

	//获取skus选中的分类中，没有黑名单的集合
	@Override
    public List<Long> getSelectedNoBlackCategoryListBySkuCodes(List<String> skuCodes, List<Map<String, Object>> mutexCampaignIds) {
		List<Long> result = null;
		// Both lists must be non-empty, or the result is null. The SKU codes are passed to the
		// mapper as given.
		if(CollectionUtils.isEmpty(skuCodes) || CollectionUtils.isEmpty(mutexCampaignIds)) {
			return result;
		}
		
		result = mapper.getSelectedNoBlackCategoryListBySkuCodes(skuCodes, mutexCampaignIds);
		return result;
	}

    @Override
    public Integer getDataByType(Long id, Integer type, Integer temp) {
        // Passes the arguments straight to the mapper with no conversion or checks.
        return mapper.getDataByType(id, type, temp);
    }

    @Override
    public Integer deleteByCampaignId(Long campaignId,Integer temp){
        CampaignProductEntityExample example = new CampaignProductEntityExample();
        // Only rows of this campaign whose temp marker equals temp are deleted. Returns the number
        // of deleted rows.
        example.createCriteria().andCampaignIdEqualTo(campaignId).andTempEqualTo(temp);
        return mapper.deleteByExample(example);
    }

    @Override
    public Integer deleteByCampaignId(Long campaignId, Boolean includeProductFlag, Boolean excludeProductFlag) {
        CampaignProductEntityExample example = new CampaignProductEntityExample();
        CampaignProductEntityExample.Criteria criteria = example.createCriteria().andCampaignIdEqualTo(campaignId);
        // The flag pair picks which rows to delete. If neither flag is set, it deletes rows with
        // binding type 1. If only includeProductFlag is set, it deletes rows with blacklist false.
        // If both are set, it adds no extra criterion, so all rows of the campaign go. If only
        // excludeProductFlag is set, it deletes rows with blacklist true. For example, (true,
        // false) deletes the non-blacklisted rows. A null flag throws on unboxing.
        if (!includeProductFlag && !excludeProductFlag) {
            criteria.andBindingTypeEqualTo(1);
        } else if (includeProductFlag) {
            if (!excludeProductFlag) {
                criteria.andBlacklistEqualTo(false);
            }
        } else {
            criteria.andBlacklistEqualTo(true);
        }

        return mapper.deleteByExample(example);
    }

    @Override
    public Integer changeCampaignId(Long oldId, Long newId, Integer temp) {
        // Only campaignId and temp are set on the entity, so the selective update writes just
        // those two columns. Example: oldId=5, newId=9, temp=1 turns every temp-1 row of campaign
        // 5 into a temp-0 row of campaign 9.
        CampaignProductEntity entity = new CampaignProductEntity();
        entity.setCampaignId(newId);
        entity.setTemp(0);
        CampaignProductEntityExample example = new CampaignProductEntityExample();
        example.createCriteria().andCampaignIdEqualTo(oldId).andTempEqualTo(temp);
        return mapper.updateByExampleSelective(entity, example);
    }

    @Override
    public List<CampaignProduct> getProductByCampaignId(Long campaignId, Integer bindingType, Boolean isTemp) {
        CampaignProductEntityExample example = new CampaignProductEntityExample();
        // isTemp true becomes 1 and false becomes 0. A null isTemp throws on unboxing.
        example.createCriteria().andCampaignIdEqualTo(campaignId).andBindingTypeEqualTo(bindingType).andTempEqualTo(isTemp?1:0);
        return entity2Domain(mapper.selectByExample(example));
    }

    @Override
    public List<CampaignProduct> getProductListByCampaignId(Long campaignId, Boolean temp) {
        List<CampaignProductEntity> entities = mapper.getProductsByCampaignId(campaignId, temp?1:0);
        // A null or empty mapper result becomes a new empty list, so callers never get null here.
        if (CollectionUtils.isEmpty(entities)) return Lists.newArrayList();
        return entity2Domain(entities);
    }

    @Override
    public List<CampaignProductInfo> getProductListByCampaignId(Long campaignId, Boolean temp, Boolean isBlackList) {
        // Booleans are passed as 1/0. The mapper returns CampaignProductInfo directly, with no
        // entity conversion.
        return mapper.getProductListByCampaignId(campaignId, temp?1:0, isBlackList?1:0);
    }

    @Override
    public List<CampaignProductInfo> getSkuListByCampaignId(Long campaignId, Boolean temp, Boolean isBlackList) {
        // Same 1/0 conversion as the product list query, but through the SKU-level mapper query.
        return mapper.getSkuListByCampaignId(campaignId, temp?1:0, isBlackList?1:0);
    }

    @Override
    public List<String> getSkuCodeListByCampaignId(Long campaignId, Boolean temp) {
        // Returns raw SKU code strings filtered by campaign and temp flag.
        return mapper.getSkuCodeListByCampaignId(campaignId, temp?1:0);
    }

    @Override
    public List<CampaignProductInfo> getProductOrSkuListByCampaignId(Long campaignId, Boolean temp, Boolean isBlackList) {
        // Same 1/0 conversion. The mapper decides whether each entry is a product or a SKU.
        return mapper.getProductOrSkuListByCampaignId(campaignId, temp?1:0, isBlackList?1:0);
    }

    @Override
    public List<CampaignProduct> getProductSkuCategoryByCampaignId(Long campaignId, Boolean temp) {
        CampaignProductEntityExample example = new CampaignProductEntityExample();
        // Filters only by campaign and temp, so rows of every binding type and blacklist state are
        // returned.
        example.createCriteria().andCampaignIdEqualTo(campaignId).andTempEqualTo(temp?1:0);
        List<CampaignProductEntity> entities = mapper.selectByExample(example);
        return entity2Domain(entities);
    }

}
