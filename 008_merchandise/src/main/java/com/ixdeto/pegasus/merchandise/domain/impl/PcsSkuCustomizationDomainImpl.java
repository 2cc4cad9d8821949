/*
 * Implements the SKU customization domain layer over PcsSkuCustomizationMapper. Conversions copy
 * same-named properties between model and view object with Spring's BeanUtils. Create and update
 * set timestamps before writing, and findByCode reads straight through. The service layer converts
 * each incoming view object with bulidFromVO before calling create or update.
 */
package com.ixdeto.pegasus.merchandise.domain.impl;

import com.ixdeto.pegasus.merchandise.dao.PcsSkuCustomizationMapper;
import com.ixdeto.pegasus.merchandise.domain.PcsSkuCustomizationDomain;
import com.ixdeto.pegasus.merchandise.model.PcsSkuCustomization;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCustomizationVO;
import com.ixdeto.pegasus.util.comm.NullUtil;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component("pcsSkuCustomizationDomain")
public class PcsSkuCustomizationDomainImpl implements PcsSkuCustomizationDomain {
    private final Logger log = LoggerFactory.getLogger(PcsSkuCustomizationDomainImpl.class);

    @Autowired
    private PcsSkuCustomizationMapper pcsSkuCustomizationMapper;

    @Override
    public PcsSkuCustomizationVO buildFromModel(PcsSkuCustomization record) {
        // A null model yields null rather than an empty view object.
        if(NullUtil.isNull(record)){
            return null;
        }
        PcsSkuCustomizationVO vo = new PcsSkuCustomizationVO();
        BeanUtils.copyProperties(record, vo);
        return vo;
    }

    @Override
    public PcsSkuCustomization bulidFromVO(PcsSkuCustomizationVO vo) {
        if (NullUtil.isNull(vo)) {
            return null;
        }
        PcsSkuCustomization record = new PcsSkuCustomization();
        BeanUtils.copyProperties(vo, record);
        return record;
    }

    @Override
    @Transactional
    public Long create(PcsSkuCustomization record) {
        // The record must be non-null, or this throws NullPointerException. The two timestamps
        // come from separate Date calls and can differ by a millisecond. Every new record is
        // inserted with active set to 1.
        record.setCreateTime(new Date());
        record.setUpdateTime(new Date());
        record.setActive(1);
        pcsSkuCustomizationMapper.insertSelective(record);
        // Returns whatever id the record holds after the insert, which is a generated key only if
        // the insert writes one back into the record.
        return record.getId();
    }

    @Override
    @Transactional
    public boolean update(PcsSkuCustomization record) {
        record.setUpdateTime(new Date());
        // True when at least one row was updated; zero rows, as for an unknown id, gives false.
        return pcsSkuCustomizationMapper.updateByPrimaryKeySelective(record) != 0;
    }

    @Override
    public PcsSkuCustomizationVO findByCode(String code) {
        return pcsSkuCustomizationMapper.findByCode(code);
    }
}
