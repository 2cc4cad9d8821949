/*
 * Keeps the OpProdDynmCont rows of a product. create and update stamp the create or update time on
 * the given object before the mapper writes it. createOrUpdate sends each list entry to one of
 * them, depending on whether the entry has an id. findByProdId reads a product's rows, including
 * their large columns, and converts them into the VO type callers expect.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.pegasus.service.operation.dao.OpProdDynmContMapper;
import com.ixdeto.pegasus.service.operation.model.OpProdDynmCont;
import com.ixdeto.pegasus.service.operation.model.OpProdDynmContExample;
import com.ixdeto.pegasus.service.operation.service.OpProdDynmContService;
import com.ixdeto.pegasus.service.operation.vo.OpProdDynmContVO;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opProdDynmContService")
public class OpProdDynmContServiceImpl implements OpProdDynmContService {

    @Autowired
    private OpProdDynmContMapper opProdDynmContMapper;

    @Override
    public boolean create(OpProdDynmContVO prodDynmCont) {
        // The caller's object is changed in place, so the caller can see the stamped time after
        // the call returns.
        prodDynmCont.setCreateTime(new Date());
        return opProdDynmContMapper.insertSelective(prodDynmCont) > 0;
    }

    @Override
    public boolean update(OpProdDynmContVO prodDynmCont) {
        prodDynmCont.setUpdateTime(new Date());
        return opProdDynmContMapper.updateByPrimaryKeySelective(prodDynmCont) > 0;
    }

    /**
     * Rows with an id are updated, the others created.
     */
    @Override
    public boolean createOrUpdate(List<OpProdDynmContVO> list) {
        // Entries are written one at a time and the results of create and update are not
        // collected, so true is returned whatever each write reported. A null list throws
        // NullPointerException at the loop.
        for (OpProdDynmContVO vo : list) {
            // Example: for [{id:null}, {id:7}], the first entry is inserted with a new create time
            // and row 7 is updated with a new update time.
            if (vo.getId() == null) {
                create(vo);
            } else {
                update(vo);
            }
        }
        return true;
    }

    @Override
    public boolean deleteById(Long id) {
        return opProdDynmContMapper.deleteByPrimaryKey(id) > 0;
    }

    @Override
    public List<OpProdDynmContVO> findByProdId(Long prodId) {
        OpProdDynmContExample example = new OpProdDynmContExample();
        example.createCriteria().andProductIdEqualTo(prodId);
        // The WithBLOBs variant also reads the BLOB and TEXT columns, which the plain
        // selectByExample leaves out.
        List<OpProdDynmCont> rows = opProdDynmContMapper.selectByExampleWithBLOBs(example);
        return BeanUtil.buildListFrom(rows, OpProdDynmContVO.class);
    }

    @Override
    public boolean deleteByProdId(Long prodId) {
        OpProdDynmContExample example = new OpProdDynmContExample();
        example.createCriteria().andProductIdEqualTo(prodId);
        return opProdDynmContMapper.deleteByExample(example) > 0;
    }
}
