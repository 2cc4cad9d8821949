/*
 * Service contract for group-purchase customers. It covers transactional create and update, paged
 * and counted customer searches, and customer-to-agent links. It also covers group sales order
 * queries and per-customer invoice templates. Each paged finder has a count method that takes the
 * same condition type, so one condition object can give both a page and its total.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.common.Pagination;
import com.ixdeto.pegasus.service.operation.cond.MktCustomerInvoiceTemplateCond;
import com.ixdeto.pegasus.service.operation.cond.MktGroupCustomerCond;
import com.ixdeto.pegasus.service.operation.cond.MktGroupCustomerProxyCond;
import com.ixdeto.pegasus.service.operation.cond.MktGroupOrderCond;
import com.ixdeto.pegasus.service.operation.model.InvoiceTemplate;
import com.ixdeto.pegasus.service.operation.model.MktGroupCustomerProxy;
import com.ixdeto.pegasus.service.operation.vo.MktGroupCustomerVO;
import com.ixdeto.pegasus.service.operation.vo.MktGroupSoVO;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 团购用户
 */
public interface MktGroupCustomerService {

    @Transactional
    Long create(MktGroupCustomerVO mktGroupCustomerVO);

    @Transactional
    boolean update(MktGroupCustomerVO mktGroupCustomerVO);

    MktGroupCustomerVO findById(Long id);

    /**
     * Takes the same MktGroupCustomerCond as the paged finder below, despite the parameter's name.
     */
    int countGroupCustomerVOByCond(MktGroupCustomerCond mktGroupCustomerVO);

    Pagination<MktGroupCustomerVO> findGroupCustomerVOByCondPage(MktGroupCustomerCond mktGroupCustomerVO);

    /**
     * 查询客户与代理商关系
     *
     * @param proxyCond
     * @return
     */
    List<MktGroupCustomerProxy> findCustomerProxyByCond(MktGroupCustomerProxyCond proxyCond);

    /**
     * 创建或修改客户与代理商关系
     *
     * @param mktGroupCustomerProxy
     * @return
     */
    Boolean createOrUpdateCustomerProxy(MktGroupCustomerProxy mktGroupCustomerProxy);


    /**
     * 根据code或name，查询所有符合状态的客户
     * @param codeName
     * @param statusList
     * @return
     */
    List<MktGroupCustomerVO> findAllCustomerByCodeName(String codeName, List<Integer> statusList);

    /**
     * Paged group sales order search; countGroupSoVoByCond and the unpaged findMktGroupSoVOByCond
     * accept the same MktGroupOrderCond.
     */
    Pagination<MktGroupSoVO> findMktGroupSoVOByCondPage(MktGroupOrderCond cond);

    Integer countGroupSoVoByCond(MktGroupOrderCond cond);

    /**
     * 查询所有符合条件的团购单集合
     * @param cond
     * @return
     */
    List<MktGroupSoVO> findMktGroupSoVOByCond(MktGroupOrderCond cond);

    /**
     * 获取客户的开票模板
     * @param cond
     * @return
     */
    Pagination<InvoiceTemplate> findInvoiceTemplateByCustomerId(MktCustomerInvoiceTemplateCond cond);

    /**
     * 创建或编辑开票模板
     * @param invoiceTemplate
     * @return
     */
    Integer addOrEditInvoiceTemplate(InvoiceTemplate invoiceTemplate);

    /**
     * 根据id查询模板
     * @param id
     * @return
     */
    InvoiceTemplate findInvoiceTemplateById(Integer id);

    /**
     * 根据id删除模板
     * @param id
     * @return
     */
    Integer deleteInvoiceTemplateById(Integer id);
}
