/*
 * Maintains group customer records, their proxy records and invoice templates, and serves paged
 * searches over customers, group sales orders and templates through the injected mappers. Creating
 * a customer or a proxy takes two writes: the row is inserted with an empty code so that it gets
 * an id, then a code built by CodeGenerator from that id is saved by a second update. Every paged
 * search follows one pattern: count first, store the count on the Pagination, and return null when
 * the count is 0 or the list query comes back empty. Customer lists are enriched row by row with a
 * district full name fetched from the address service.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.pegasus.util.service.CommAddressService;
import com.ixdeto.pegasus.util.model.CommDistrict;
import com.ixdeto.common.Pagination;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NumberUtil;
import com.ixdeto.common.utils.SQLUtils;
import com.ixdeto.kit.codetemplate.utils.CodeGenerator;
import com.ixdeto.pegasus.service.operation.cond.MktCustomerInvoiceTemplateCond;
import com.ixdeto.pegasus.service.operation.cond.MktGroupCustomerCond;
import com.ixdeto.pegasus.service.operation.cond.MktGroupCustomerProxyCond;
import com.ixdeto.pegasus.service.operation.cond.MktGroupOrderCond;
import com.ixdeto.pegasus.service.operation.dao.InvoiceTemplateMapper;
import com.ixdeto.pegasus.service.operation.dao.MktGroupCustomerContractMapper;
import com.ixdeto.pegasus.service.operation.dao.MktGroupCustomerMapper;
import com.ixdeto.pegasus.service.operation.dao.MktGroupCustomerProxyMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.InvoiceTemplate;
import com.ixdeto.pegasus.service.operation.model.MktGroupCustomer;
import com.ixdeto.pegasus.service.operation.model.MktGroupCustomerContract;
import com.ixdeto.pegasus.service.operation.model.MktGroupCustomerContractExample;
import com.ixdeto.pegasus.service.operation.model.MktGroupCustomerProxy;
import com.ixdeto.pegasus.service.operation.model.MktGroupCustomerProxyExample;
import com.ixdeto.pegasus.service.operation.service.MktGroupCustomerService;
import com.ixdeto.pegasus.service.operation.vo.MktGroupCustomerVO;
import com.ixdeto.pegasus.service.operation.vo.MktGroupSoVO;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("mktGroupCustomerService")
public class MktGroupCustomerServiceImpl implements MktGroupCustomerService {

    @Autowired
    private MktGroupCustomerMapper mktGroupCustomerMapper;
    @Autowired
    private MktGroupCustomerProxyMapper mktGroupCustomerProxyMapper;
    @Autowired
    private MktGroupCustomerContractMapper mktGroupCustomerContractMapper;
    @Autowired
    private InvoiceTemplateMapper invoiceTemplateMapper;

    /**
     * Used only to turn the district id on each listed customer into that district's full name.
     */
    @Autowired
    private CommAddressService commAddressService;

    /**
     * Returns the generated id, which is also copied onto the caller's VO. The code needs a second
     * update because it is built from the id that the insert produces.
     */
    @Override
    public Long create(MktGroupCustomerVO vo) {

        MktGroupCustomer customer = BeanUtil.buildFrom(vo, MktGroupCustomer.class);
        customer.setCreateTime(new Date());
        // Empty placeholder; the real code can only be built once the insert has assigned an id.
        customer.setCode("");

        mktGroupCustomerMapper.insertSelective(customer);
        // Relies on insertSelective filling the generated id into the entity; an id of 0 counts as
        // a failed insert and raises OP1003.
        if (customer.getId() == 0L){
            throw new OperationException("OP1003","新增集团客户出错！");
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", customer.getId());
        vo.setId(customer.getId());
        // The MKT_CONTRACT_CODE rule gets the new id as its only parameter, so each customer's
        // code is derived from its own id.
        customer.setCode(CodeGenerator.getInstance().generate("MKT_CONTRACT_CODE", params));
        // Zero updated rows means the code was not stored, so OP1003 is thrown instead of
        // returning the id.
        if (mktGroupCustomerMapper.updateByPrimaryKeySelective(customer) != 0){
            return vo.getId();
        }
        throw new OperationException("OP1003","更新集团客户code出错！");
    }

    /**
     * Writes the VO through a selective update keyed by its id; the result is true whatever row
     * counts the updates report.
     */
    @Override
    public boolean update(MktGroupCustomerVO vo){

        MktGroupCustomer customer = BeanUtil.buildFrom(vo, MktGroupCustomer.class);
        mktGroupCustomerMapper.updateByPrimaryKeySelective(customer);
        // A status of -1 also sets every contract whose customerId equals this id to
        // STATUS_FORBIDDEN; the record carries only the status, so no other contract column
        // changes.
        if (vo.getStatus() == -1){
            MktGroupCustomerContractExample example = new MktGroupCustomerContractExample();
            example.createCriteria().andCustomerIdEqualTo(vo.getId());
            MktGroupCustomerContract record = new MktGroupCustomerContract();
            record.setStatus(MktGroupCustomerContract.STATUS_FORBIDDEN);
            mktGroupCustomerContractMapper.updateByExampleSelective(record, example);
        }
        return true;
    }

    /**
     * Loads by primary key and copies the entity's properties into a new VO with BeanUtil.
     */
    @Override
    public MktGroupCustomerVO findById(Long id){

        MktGroupCustomer customer = mktGroupCustomerMapper.selectByPrimaryKey(id);
        MktGroupCustomerVO vo = BeanUtil.buildFrom(customer, MktGroupCustomerVO.class);
        return vo;
    }


    @Override
    public int countGroupCustomerVOByCond(MktGroupCustomerCond cond) {
        return mktGroupCustomerMapper.countGroupCustomerVOByCond(cond);
    }

    /**
     * Count first, then fetch. When the count is 0 the list query is skipped and null is returned,
     * not an empty Pagination; null is also returned when the list comes back empty despite a
     * non-zero count.
     */
    @Override
    public Pagination<MktGroupCustomerVO> findGroupCustomerVOByCondPage(MktGroupCustomerCond cond) {

        Pagination<MktGroupCustomerVO> page = new Pagination<>(cond.getCurrpage(), cond.getPagenum());

        int count = this.countGroupCustomerVOByCond(cond);
        page.setRecord(count);
        if (NumberUtil.isNullOrZero(count)) {
            return null;
        }

        List<MktGroupCustomerVO> voList = mktGroupCustomerMapper.findGroupCustomerVOByCond(cond);
        if (CollectionUtils.isEmpty(voList)) {
            return null;
        }
        // Each row with a district id costs one address-service call, so a page of 20 such rows
        // makes 20 calls; rows without one keep whatever district name the query gave them.
        voList.forEach(item -> {
            if (EmptyUtil.isNotEmpty(item.getDistrictId())) {
                CommDistrict commDistrictVO = commAddressService.findDistrictById(item.getDistrictId().intValue());
                item.setDistrictName(commDistrictVO.getFullName());
            }
        });
        page.setResultList(voList);

        return page;
    }

    /**
     * Adds an equality or pattern condition for each cond field that is set, all joined with AND;
     * null ids and status or blank names add nothing.
     */
    @Override
    public List<MktGroupCustomerProxy> findCustomerProxyByCond(MktGroupCustomerProxyCond cond) {


        MktGroupCustomerProxyExample example = new MktGroupCustomerProxyExample();
        MktGroupCustomerProxyExample.Criteria criteria = example.createCriteria();
        if (cond.getId() != null){
            criteria.andIdEqualTo(cond.getId());
        }

        if (cond.getCustomerId() != null){
            criteria.andCustomerIdEqualTo(cond.getCustomerId());
        }

        // Both name fields are matched with LIKE against the pattern that SQLUtils.allLike builds
        // from the input.
        if (StringUtils.isNotBlank(cond.getName())){
            criteria.andNameLike(SQLUtils.allLike(cond.getName()));
        }

        if (StringUtils.isNotBlank(cond.getNameCn())){
            criteria.andNamecnLike(SQLUtils.allLike(cond.getNameCn()));
        }

        if (cond.getStatus() != null){
            criteria.andStatusEqualTo(cond.getStatus());
        }

        return mktGroupCustomerProxyMapper.selectByExample(example);
    }

    /**
     * An id means update, no id means create; true only when the last write changed at least one
     * row.
     */
    @Override
    public Boolean createOrUpdateCustomerProxy(MktGroupCustomerProxy proxy) {

        if (proxy.getId() != null){
            return mktGroupCustomerProxyMapper.updateByPrimaryKeySelective(proxy) > 0;
        }

        proxy.setCode("");
        // New proxies always start with status 1 and an empty code, which is replaced below once
        // the insert has produced an id.
        proxy.setStatus(1);
        proxy.setCreateTime(new Date());
        if (mktGroupCustomerProxyMapper.insertSelective(proxy) != 0){

            Map<String, Object> params = new HashMap<>();
            params.put("id", proxy.getId());
            // Uses the MKT_PROXY_CODE rule with the new id, the same two-write pattern create uses
            // for customers with MKT_CONTRACT_CODE.
            String code = CodeGenerator.getInstance().generate("MKT_PROXY_CODE", params);
            proxy.setCode(code);
            return mktGroupCustomerProxyMapper.updateByPrimaryKeySelective(proxy) > 0;
        }

        // Reached only when the insert changed no rows, so no code is generated.
        return false;
    }

    /**
     * @Description 通过codeOrName模糊搜所有的客户数据
     * @param codeOrNameLike
     * @param customerOwnerList
     * @return java.util.List<com.ixdeto.pegasus.service.operation.vo.MktGroupCustomerVO>
     */
    @Override
    public List<MktGroupCustomerVO> findAllCustomerByCodeName(String codeOrNameLike,List<Integer> customerOwnerList) {

        // Unpaged form of the customer search: only the code-or-name pattern and the owner list
        // are set on a fresh cond, and district names are filled in the same way as in the paged
        // search.
        MktGroupCustomerCond cond = new MktGroupCustomerCond();
        cond.setCodeOrNameLike(SQLUtils.allLike(codeOrNameLike));
        cond.setCustomerOwnerList(customerOwnerList);
        List<MktGroupCustomerVO> voList = mktGroupCustomerMapper.findGroupCustomerVOByCond(cond);

        voList.forEach(item -> {
            if (EmptyUtil.isNotEmpty(item.getDistrictId())) {
                CommDistrict commDistrictVO = commAddressService.findDistrictById(item.getDistrictId().intValue());
                item.setDistrictName(commDistrictVO.getFullName());
            }
        });

        return voList ;
    }


    /**
     * @description 通过条件查询销售订单信息
     * @param cond 查询条件
     * @return com.ixdeto.common.Pagination<MktGroupSoVO>
     */
    @Override
    public Pagination<MktGroupSoVO> findMktGroupSoVOByCondPage(MktGroupOrderCond cond) {

        // Same count-then-fetch paging as the customer search, over group sales orders: null when
        // the count is 0 or the list is empty, and no district enrichment.
        Pagination<MktGroupSoVO> page = new Pagination<>(cond.getCurrpage(), cond.getPagenum());
        
        int count = mktGroupCustomerMapper.countGroupSoVoByCond(cond);
        page.setRecord(count);
        if(NumberUtil.isNullOrZero(count)){
            return null;
        }

        List<MktGroupSoVO> salesOrderVOList = mktGroupCustomerMapper.findMktGroupSoVOByCond(cond);
        if(CollectionUtils.isEmpty(salesOrderVOList)){
            return null;
        }
        page.setResultList(salesOrderVOList);

        return page;
    }

    /**
     * @description 通过条件查询订单数量
     * @param cond 查询条件
     * @return Integer
     */
    @Override
    public Integer countGroupSoVoByCond(MktGroupOrderCond cond){
        // The same count that the paged order query stores as its record total.
        return mktGroupCustomerMapper.countGroupSoVoByCond(cond);
    }


    /**
     * @description 通过条件查询销售订单列表
     * @param cond 查询条件
     * @return List<MktGroupSoVO>
     */
    @Override
    public List<MktGroupSoVO> findMktGroupSoVOByCond(MktGroupOrderCond cond){
        return mktGroupCustomerMapper.findMktGroupSoVOByCond(cond);
    }

    /**
     * Invoice templates of one customer, paged by the same count-then-fetch rule, so null comes
     * back when nothing matches.
     */
    @Override
    public Pagination<InvoiceTemplate> findInvoiceTemplateByCustomerId(MktCustomerInvoiceTemplateCond cond) {
        Pagination<InvoiceTemplate> page = new Pagination<>(cond.getCurrpage(), cond.getPagenum());

        int count = invoiceTemplateMapper.countInvoiceTemplateByCustomerId(cond);
        page.setRecord(count);
        if (NumberUtil.isNullOrZero(count)) {
            return null;
        }

        List<InvoiceTemplate> voList = invoiceTemplateMapper.findInvoiceTemplateByCustomerId(cond);
        if (CollectionUtils.isEmpty(voList)) {
            return null;
        }

        page.setResultList(voList);

        return page;
    }

    /**
     * A null id inserts, any other id updates by primary key; the mapper's affected-row count is
     * returned, so 0 means nothing was written.
     */
    @Override
    public Integer addOrEditInvoiceTemplate(InvoiceTemplate vo) {
        Integer res = 0;
        if (null==vo.getId()){
            res = invoiceTemplateMapper.insertSelective(vo);
        }else {
            res = invoiceTemplateMapper.updateByPrimaryKeySelective(vo);
        }
        return res;
    }

    @Override
    public InvoiceTemplate findInvoiceTemplateById(Integer id) {
        return invoiceTemplateMapper.selectByPrimaryKey(id);
    }

    /**
     * Returns the number of rows deleted, 0 when no template has that id.
     */
    @Override
    public Integer deleteInvoiceTemplateById(Integer id) {
        return invoiceTemplateMapper.deleteByPrimaryKey(id);
    }
}
