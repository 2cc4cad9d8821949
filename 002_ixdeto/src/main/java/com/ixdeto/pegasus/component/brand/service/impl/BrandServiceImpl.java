/*
 * Spring service that implements BrandService by handing every call straight to the injected
 * BrandDao. It returns the DAO's result unchanged. It adds no validation, caching or transaction
 * handling of its own, so any rules about filters, null fields or affected counts come from the
 * DAO and its mapping.
 */
package com.ixdeto.pegasus.component.brand.service.impl;

import com.ixdeto.pegasus.component.brand.dao.BrandDao;
import com.ixdeto.pegasus.component.brand.domain.Brand;
import com.ixdeto.pegasus.component.brand.domain.BrandCond;
import com.ixdeto.pegasus.component.brand.domain.BrandExample;
import com.ixdeto.pegasus.component.brand.service.BrandService;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BrandServiceImpl implements BrandService {

    @Autowired
    private BrandDao dao;


    /**
     * The returned int is whatever count the DAO reports for the given filter.
     */
    @Override
    public int countByExample(BrandExample example) {
        return dao.countByExample(example);
    }

    @Override
    public int deleteByExample(BrandExample example) {
        return dao.deleteByExample(example);
    }

    @Override
    public int deleteByPrimaryKey(Integer id) {
        return dao.deleteByPrimaryKey(id);
    }

    @Override
    public int insert(Brand record) {
        return dao.insert(record);
    }

    @Override
    public int insertSelective(Brand record) {
        return dao.insertSelective(record);
    }

    /**
     * Kept separate from selectByExample so that callers can choose the DAO query variant that
     * includes the BLOB columns.
     */
    @Override
    public List<Brand> selectByExampleWithBLOBs(BrandExample example) {
        return dao.selectByExampleWithBLOBs(example);
    }

    @Override
    public List<Brand> selectByExample(BrandExample example) {
        return dao.selectByExample(example);
    }

    @Override
    public Brand selectByPrimaryKey(Integer id) {
        return dao.selectByPrimaryKey(id);
    }

    @Override
    public int updateByExampleSelective(@Param("record") Brand record, @Param("example") BrandExample example) {
        return dao.updateByExampleSelective(record, example);
    }

    @Override
    public int updateByExampleWithBLOBs(@Param("record") Brand record, @Param("example") BrandExample example) {
        return dao.updateByExampleWithBLOBs(record, example);
    }

    @Override
    public int updateByExample(@Param("record") Brand record, @Param("example") BrandExample example) {
        return dao.updateByExample(record, example);
    }

    /**
     * The Selective and WithBLOBs variants each map one-to-one onto the DAO method of the same
     * name, so the choice of which columns are written is made in the DAO.
     */
    @Override
    public int updateByPrimaryKeySelective(Brand record) {
        return dao.updateByPrimaryKeySelective(record);
    }

    @Override
    public int updateByPrimaryKeyWithBLOBs(Brand record) {
        return dao.updateByPrimaryKeyWithBLOBs(record);
    }

    @Override
    public int updateByPrimaryKey(Brand record) {
        return dao.updateByPrimaryKey(record);
    }

    @Override
    public List<BrandCond> findBrandListByCond(BrandCond brandCond) {
        return dao.findBrandListByCond(brandCond);
    }

    public BrandDao getDao() {
        return dao;
    }

    /**
     * Replacing the DAO affects every later call on this instance. Passing null makes every
     * delegating method throw NullPointerException.
     */
    public void setDao(BrandDao dao) {
        this.dao = dao;
    }
}
