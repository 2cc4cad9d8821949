/*
 * Stores campaign sections (condition type, factor type, factor, line and ranking) and converts
 * between CampaignSection domain objects and CampaignSectionEntity rows through the mapper. Each
 * entity-to-domain conversion also loads that section's products through
 * CampaignSectionProductDao, so reading N sections runs N extra queries. Writes default a missing
 * factor type to DISCOUNT and store the ranking in the float sort column. As with products, rows
 * carry a temp marker, and changeCampaignId re-parents rows and resets temp to 0.
 */
package com.ixdeto.pegasus.component.campaign.dao.impl;

import com.google.common.collect.Lists;
import com.ixdeto.pegasus.component.campaign.CampaignSection;
import com.ixdeto.pegasus.component.campaign.ConditionType;
import com.ixdeto.pegasus.component.campaign.FactorTypeEnum;
import com.ixdeto.pegasus.component.campaign.dao.CampaignSectionDao;
import com.ixdeto.pegasus.component.campaign.dao.CampaignSectionProductDao;
import com.ixdeto.pegasus.component.campaign.dao.mapper.CampaignSectionEntityMapper;
import com.ixdeto.pegasus.component.campaign.model.CampaignSectionEntity;
import com.ixdeto.pegasus.component.campaign.model.CampaignSectionEntityExample;
import com.ixdeto.pegasus.component.campaign.support.DefaultCampaignSectionImpl;
import com.ixdeto.support.util.EnumUtil;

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
public class CampaignSectionDaoImpl implements CampaignSectionDao {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private CampaignSectionEntityMapper mapper;
    @Autowired
    private CampaignSectionProductDao campaignSectionProductDao;

    /**
     * Returns null for a null entity. Otherwise it queries the section products by this entity's
     * id. The stored type and factor type ids are mapped to enums through EnumUtil, and the sort
     * column becomes the ranking. Temp is not copied back.
     */
    private CampaignSection entity2Domain(CampaignSectionEntity entity){

        if(entity != null){
            DefaultCampaignSectionImpl domain = new DefaultCampaignSectionImpl();
            domain.setCampaignSectionProducts(campaignSectionProductDao.findByCampaignSectionId(entity.getId()));
            domain.setConditionType(EnumUtil.valueOf(entity.getType(), ConditionType.class));
            domain.setFactorType(EnumUtil.valueOf(entity.getFactorType(), FactorTypeEnum.class));
            domain.setFactor(entity.getFactor());
            domain.setId(entity.getId());
            domain.setLine(entity.getLine());
            domain.setRanking(entity.getSort());
            domain.setCampaignId(entity.getCampaignId());
            return domain;
        }
        return null;

    }

    /**
     * A public version of the single-entity conversion. It keeps input order and puts null for
     * each null element, and a null list throws NullPointerException from the loop.
     */
    @Override
    public List<CampaignSection> entity2Domain(List<CampaignSectionEntity> entities) {
        List<CampaignSection> list = Lists.newArrayList();
        for(CampaignSectionEntity entity : entities){
            list.add(entity2Domain(entity));
        }
        return list;
    }


    /**
     * A null condition type leaves the type column unset.
     */
    public CampaignSectionEntity domain2Entity(CampaignSection domain){
        if(domain != null){
            CampaignSectionEntity entity = new CampaignSectionEntity();
            if(null != domain.getConditionType()) {
                entity.setType(domain.getConditionType().getId());
            }
            //未指定factor type时默认为DISCOUNT
            if(null != domain.getFactorType()) {
                entity.setFactorType(domain.getFactorType().getId());
            } else {
                entity.setFactorType(FactorTypeEnum.DISCOUNT.getId());
            }

            entity.setFactor(domain.getFactor());
            entity.setId(domain.getId());
            entity.setLine(domain.getLine());
            // The ranking is written into the sort column as a float, which is the column
            // findByCampaignId later orders by.
            entity.setSort((float) domain.getRanking());
            entity.setCampaignId(domain.getCampaignId());
            entity.setTemp(domain.getTemp());
            return entity;
        }
        return null;
    }

    /**
     * The rows are sorted in memory in ascending order of sort through Float.compareTo, so a row
     * with a null sort throws NullPointerException. No temp filter is applied.
     */
    @Override
    public List<CampaignSection> findByCampaignId(long campaignId) {
        CampaignSectionEntityExample example = new CampaignSectionEntityExample();
        example.createCriteria().andCampaignIdEqualTo(campaignId);

        List<CampaignSectionEntity> entities = mapper.selectByExample(example);

        Collections.sort(entities, new Comparator<CampaignSectionEntity>() {
            @Override
            public int compare(CampaignSectionEntity o1, CampaignSectionEntity o2) {
                return o1.getSort().compareTo(o2.getSort());
            }
        });

        return entity2Domain(entities);
    }

    @Override
    public CampaignSection create(CampaignSection obj) {
        logger.info("creating campaignSection:" + obj);

        CampaignSectionEntity entity = domain2Entity(obj);

        // The returned section is rebuilt from the inserted entity, so it also loads the section
        // products for that entity's id. Returns null if nothing was inserted.
        if(mapper.insertSelective(entity) > 0){
            CampaignSection rt = entity2Domain(entity);
            logger.info("created campaignSection:" + rt);
            return rt;
        }
        return  null;
    }

    @Override
    @Transactional
    public Integer create(List<CampaignSection> objs) {
        logger.info("creating CampaignSections:"+objs);
        // A null or empty list returns -1 without calling the mapper.
        if(CollectionUtils.isEmpty(objs)) {
            return -1;
        }

        List<CampaignSectionEntity> list = Lists.newArrayList();
        for (CampaignSection obj : objs) {
            list.add(domain2Entity(obj));
        }
        
        // Returns the mapper's batch count, and the log line is written only when that count is
        // positive.
        Integer result = mapper.batchCreate(list);
        if(result > 0) {
            logger.info("created CampaignSections:" + objs);
        }
        
        return result;
    }

    @Override
    public List<Long> getIdsByCampaignId(Long campaignId, Integer temp) {
        // Passes the arguments straight to the mapper.
        return mapper.getIdsByCampaignId(campaignId, temp);
    }

    @Override
    public List<CampaignSection> getByCampaignId(Long campaignId) {
        CampaignSectionEntityExample example = new CampaignSectionEntityExample();
        example.createCriteria().andCampaignIdEqualTo(campaignId);

        // Unlike findByCampaignId, this keeps the mapper's row order and does no sorting.
        return entity2Domain(mapper.selectByExample(example));
    }

    @Override
    public CampaignSection getById(Long campaignSectionId) {
        // entity2Domain turns a missing row into null, so an unknown id yields null.
        return entity2Domain(mapper.selectByPrimaryKey(campaignSectionId));
    }

    @Override
    public Integer deleteByCampaignId(Long campaignId, Integer temp) {
        CampaignSectionEntityExample example = new CampaignSectionEntityExample();
        // Deletes only the rows with the matching temp marker and returns the number deleted.
        example.createCriteria().andCampaignIdEqualTo(campaignId).andTempEqualTo(temp);
        return mapper.deleteByExample(example);
    }

    @Override
    public Integer changeCampaignId(Long oldId, Long newId, Integer temp) {
        // Only campaignId and temp are set, so the selective update moves rows with the given temp
        // from oldId to newId and sets their temp to 0.
        CampaignSectionEntity entity = new CampaignSectionEntity();
        entity.setCampaignId(newId);
        entity.setTemp(0);
        CampaignSectionEntityExample example = new CampaignSectionEntityExample();
        example.createCriteria().andCampaignIdEqualTo(oldId).andTempEqualTo(temp);
        return mapper.updateByExampleSelective(entity, example);
    }
}
