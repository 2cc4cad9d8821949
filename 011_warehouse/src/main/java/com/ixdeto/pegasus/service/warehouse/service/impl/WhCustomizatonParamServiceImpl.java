/*
 * Looks up customisation parameters by type and saves them so that a type that already has a row
 * gets that row updated instead of a second row inserted. The save reuses the lookup to choose
 * between insert and update. Both methods go through the one mapper and keep no state of their
 * own.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.dao.WhCustomizatonParamMapper;
import com.ixdeto.pegasus.service.warehouse.model.WhCustomizatonParam;
import com.ixdeto.pegasus.service.warehouse.model.WhCustomizatonParamExample;
import com.ixdeto.pegasus.service.warehouse.service.WhCustomizatonParamService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Parameters of customised products, one row per type.
 */
@Service("whCustomizatonParamService")
public class WhCustomizatonParamServiceImpl implements WhCustomizatonParamService {

    @Autowired
    private WhCustomizatonParamMapper whCustomizatonParamMapper;

    @Override
    public WhCustomizatonParam findCustomizatonParamByType(Integer type) {
        // No order clause is set, so when several rows share the type, the one returned is
        // whichever the query yields first. No match gives null, not an empty result.
        WhCustomizatonParamExample example = new WhCustomizatonParamExample();
        example.createCriteria().andTypeEqualTo(type);
        List<WhCustomizatonParam> list = whCustomizatonParamMapper.selectByExample(example);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Updates the row of the parameter's type, or adds one when the type has none.
     */
    @Override
    public boolean saveOrUpdateCustomizationParam(WhCustomizatonParam whCustomizatonParam) {
        WhCustomizatonParam current = findCustomizatonParamByType(whCustomizatonParam.getType());
        if (current == null) {
            return whCustomizatonParamMapper.insertSelective(whCustomizatonParam) > 0;
        }
        // The caller's object takes the stored row's id, so the selective update writes only its
        // non-null fields onto that row. For example, a stored row with id 7 for type 2 is updated
        // in place.
        whCustomizatonParam.setId(current.getId());
        return whCustomizatonParamMapper.updateByPrimaryKeySelective(whCustomizatonParam) > 0;
    }
}
