/*
 * Looks up sales staff through OpSalesMapper in four ways: a login check limited to status 1, a
 * listing by channel code, a paged search by channel and sales name, and a fetch by primary key.
 * Each method is a single mapper call. Only the paged search does any work of its own, turning a
 * page number into a row offset.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.pegasus.service.operation.dao.OpSalesMapper;
import com.ixdeto.pegasus.service.operation.model.OpSales;
import com.ixdeto.pegasus.service.operation.model.OpSalesExample;
import com.ixdeto.pegasus.service.operation.service.OpSalesService;
import com.ixdeto.pegasus.service.operation.vo.OpSalesAllVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 销售人员Service
 * Class Name: OpSalesServiceImpl.java
 *
 */
@Service("opSalesService")
public class OpSalesServiceImpl implements OpSalesService {
    @Autowired
    private OpSalesMapper opSalesMapper;

    @Override
    public OpSales findAvailableSales(String loginName, String loginPwd) {
        OpSalesExample example = new OpSalesExample();
        // A row must have salesStatus 1 and match both the login name and the password exactly.
        // When several rows match, the first one the mapper returns is used, and null is returned
        // when none match.
        example.createCriteria().andSalesStatusEqualTo(1)
                .andLoginNameEqualTo(loginName).andLoginPwdEqualTo(loginPwd);

        List<OpSales> result = opSalesMapper.selectByExample(example);
        return EmptyUtil.isNotEmpty(result) ? result.get(0) : null;
    }

    /*
     * 查询下拉框名下所有销售人员
     * */
    @Override
    public List<OpSales> findSalesByChannelCode(String channelCode) {
        List<OpSales> result = opSalesMapper.selectByChannelCode(channelCode);
        return result;
    }

    /*
     * 按渠道和销售人员名称分页查询销售人员
     * */
    @Override
    public List<OpSalesAllVO> findSalesAllByParam(String channelCode, String salesName, Integer currentPage, Integer pageSize) {
        List<OpSalesAllVO> opSalesAlls = new ArrayList<OpSalesAllVO>();
        Integer offer = 0;
        if (currentPage != null) {
            // Pages count from 1, so currentPage 3 with pageSize 10 gives offset 20. A currentPage
            // below 1, or a null currentPage, gives offset 0, which is the first page.
            offer = currentPage < 1 ? 0 : (currentPage - 1) * pageSize;
        }
        opSalesAlls = opSalesMapper.findSalesAllByParam(channelCode, salesName, offer, pageSize);
        return opSalesAlls;
    }

    @Override
    public OpSales findSaleById(Long id) {
        return opSalesMapper.selectByPrimaryKey(id);
    }
}
