/*
 * Stores the additional-product entries of campaign sections (product id, count, price and
 * ranking) and converts between DefaultCampaignSectionProductImpl and
 * CampaignSectionProductEntity. findByCampaignSectionId returns entries sorted by their sort
 * value, and CampaignSectionDaoImpl calls it for every section it converts. getBalanceCount
 * subtracts the mapper's assigned count from an entry's configured count.
 * getSameAdditionalProductCount merges the results of a regular query and a temp query. Rows carry
 * a temp marker, and changeCampaignId re-parents rows and resets temp to 0.
 */
package com.ixdeto.pegasus.component.campaign.dao.impl;

import com.google.common.collect.Lists;
import com.ixdeto.pegasus.component.campaign.CampaignSectionProduct;
import com.ixdeto.pegasus.component.campaign.dao.CampaignSectionProductDao;
import com.ixdeto.pegasus.component.campaign.dao.mapper.CampaignSectionProductEntityMapper;
import com.ixdeto.pegasus.component.campaign.model.CampaignEntity;
import com.ixdeto.pegasus.component.campaign.model.CampaignSectionProductEntity;
import com.ixdeto.pegasus.component.campaign.model.CampaignSectionProductEntityExample;
import com.ixdeto.pegasus.component.campaign.support.DefaultCampaignSectionProductImpl;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class CampaignSectionProductDaoImpl implements CampaignSectionProductDao {
    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private CampaignSectionProductEntityMapper mapper;

    /**
     * Returns null for a null entity. The sort column becomes the ranking, and temp is not copied
     * back.
     */
    private CampaignSectionProduct entity2Domain(CampaignSectionProductEntity entity) {
        if(entity != null){
            DefaultCampaignSectionProductImpl domain = new DefaultCampaignSectionProductImpl();
            domain.setCampaignId(entity.getCampaignId());
            domain.setAdditionalProductCount(entity.getAdditionalProductCount());
            domain.setAdditionalProductId(entity.getAdditionalProductId());
            domain.setAdditionalProductPrice(entity.getAdditionalProductPrice());
            domain.setCampaignSectionId(entity.getCampaignSectionId());
            domain.setId(entity.getId());
            domain.setRanking(entity.getSort());
            return domain;
        }
        return null;
    }

    private List<CampaignSectionProduct> entity2Domain(List<CampaignSectionProductEntity> entities) {
        List<CampaignSectionProduct> list = Lists.newArrayList();
        for(CampaignSectionProductEntity entity : entities){
            list.add(entity2Domain(entity));
        }
        return list;
    }

    /**
     * The ranking is cast to float for the sort column. Every other field, temp included, is
     * copied as is, with no placeholder values.
     */
    private CampaignSectionProductEntity domain2Entity(CampaignSectionProduct domain) {
        if(domain != null){
            CampaignSectionProductEntity entity = new CampaignSectionProductEntity();
            entity.setCampaignId(domain.getCampaignId());
            entity.setAdditionalProductCount(domain.getAdditionalProductCount());
            entity.setAdditionalProductId(domain.getAdditionalProductId());
            entity.setAdditionalProductPrice(domain.getAdditionalProductPrice());
            entity.setCampaignSectionId(domain.getCampaignSectionId());
            entity.setId(domain.getId());
            entity.setSort((float) domain.getRanking());
            entity.setTemp(domain.getTemp());
            return entity;
        }
        return null;
    }

    @Override
    public List<CampaignSectionProduct> findByCampaignSectionId(long campaignSectionId){
        CampaignSectionProductEntityExample example = new CampaignSectionProductEntityExample();
        example.createCriteria().andCampaignSectionIdEqualTo(campaignSectionId);
        // Rows of every temp state for the section are loaded.
        List<CampaignSectionProductEntity> entities = mapper.selectByExample(example);

        // The rows are sorted in ascending order of sort through Float.compareTo, so a null sort
        // throws NullPointerException.
        Collections.sort(entities, new Comparator<CampaignSectionProductEntity>() {
            @Override
            public int compare(CampaignSectionProductEntity o1, CampaignSectionProductEntity o2) {
                return o1.getSort().compareTo(o2.getSort());
            }
        });

        return entity2Domain(entities);
    }

    @Override
    public CampaignSectionProduct create(CampaignSectionProduct obj) {
        logger.info("creating CampaignSectionProduct:" + obj);
        CampaignSectionProductEntity entity = domain2Entity(obj);
        // On success, the returned object is rebuilt from the entity and does not carry temp.
        // Returns null if no row was inserted.
        if(mapper.insertSelective(entity) > 0) {
            obj = entity2Domain(entity);
            logger.info("created CampaignSectionProduct:" + obj);
            return obj;
        }
        return null;
    }

    @Override
    @Transactional
    public Integer create(List<CampaignSectionProduct> objs) {
        logger.info("creating campaignSectionProducts:" + objs);
        // A null or empty list returns -1 before the mapper's batch insert runs.
        if(CollectionUtils.isEmpty(objs)) {
            return -1;
        }
        
        List<CampaignSectionProductEntity> list = Lists.newArrayList();
        for (CampaignSectionProduct obj : objs) {
            list.add(domain2Entity(obj));
        }
        
        Integer result = mapper.bachCreate(list);
        if(result > 0) {
            logger.info("created campaignSectionProducts:" + objs);
        }
        return result;
    }

    @Override
    public int getBalanceCount(CampaignSectionProduct product) {
        // A null assigned count is treated as 0. For example, a count of 10 with 3 assigned gives
        // 7, and with nothing assigned it gives 10. The result goes negative when more are
        // assigned than configured.
        Integer assignedCount = mapper.getAssignedCount(product.getAdditionalProductId());
        if(assignedCount == null) assignedCount = 0;
        return product.getAdditionalProductCount() - assignedCount;
    }

    //获取赠品数量相同的集合
    @Override
    public List<String> getSameAdditionalProductCount(CampaignEntity entity, List<CampaignSectionProduct> sectionProductList) {
        // Returns null, not an empty list, when no section products are given.
        if(CollectionUtils.isEmpty(sectionProductList)) {
            return null;
        }

        List<String> result = mapper.getSameAdditionalProductCount(entity, sectionProductList);

        //加上临时表中的结果
        result.addAll(mapper.getSameTempAdditionalProductCount(entity, sectionProductList));

        return result;
    }

    @Override
    public Integer deleteByCampaignId(Long campaignId, Integer temp) {
        CampaignSectionProductEntityExample example = new CampaignSectionProductEntityExample();
        // Deletes only the rows with the given temp marker and returns the number deleted.
        example.createCriteria().andCampaignIdEqualTo(campaignId).andTempEqualTo(temp);
        return mapper.deleteByExample(example);
    }

    @Override
    public Integer changeCampaignId(Long oldId, Long newId, Integer temp) {
        // Only campaignId and temp are set, so the selective update moves matching rows from oldId
        // to newId and sets their temp to 0.
        CampaignSectionProductEntity entity = new CampaignSectionProductEntity();
        entity.setCampaignId(newId);
        entity.setTemp(0);
        CampaignSectionProductEntityExample example = new CampaignSectionProductEntityExample();
        example.createCriteria().andCampaignIdEqualTo(oldId).andTempEqualTo(temp);
        return mapper.updateByExampleSelective(entity, example);
    }
}
