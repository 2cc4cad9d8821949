package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.common.Pagination;
import com.ixdeto.invoice.vo.OpSoInvoiceInfoVO;
import com.ixdeto.pegasus.service.operation.cond.OpGroupCustomerContractCond;
import com.ixdeto.pegasus.service.operation.model.MktGroupContractCategory;
import com.ixdeto.pegasus.service.operation.model.MktGroupContractGathering;
import com.ixdeto.pegasus.service.operation.model.MktGroupCustomerContract;
import com.ixdeto.pegasus.service.operation.model.MktGroupCustomerProxy;
import com.ixdeto.pegasus.service.operation.vo.ContractOrderDetailVO;
import com.ixdeto.pegasus.service.operation.vo.InvoiceOrderDetailVO;
import com.ixdeto.pegasus.service.operation.vo.MktGroupCustomerContractVO;
import com.ixdeto.pegasus.service.operation.vo.MktGroupOrderAddDraftVO;
import com.ixdeto.pegasus.service.operation.vo.MktGroupOrderVO;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 团购合同
 */
public interface MktGroupCustomerContractService {

    /**
     * 创建或编辑
     */
    Integer createOrEditContract(MktGroupCustomerContract mktGroupCustomerContract);

    /**
     * 查询团购客户合同
     */
    Pagination<MktGroupCustomerContractVO> findGroupCustomerContractByCond(OpGroupCustomerContractCond cond);

    /**
     * 合同详情
     *
     * @param id
     * @param containProdCate 是否包含品类
     * @return
     */
    MktGroupCustomerContractVO findContractDetailById(Long id, Boolean containProdCate);

    /**
     * 合同详情
     *
     * @param code
     * @return
     */
    MktGroupCustomerContract findContractDetailByCode(String code);

    /**
     * 根据code或name，查询所有达到生效状态的合同
     * @param codeName
     * @param saleMode
     * @param statusList
     * @return
     */
    List<MktGroupCustomerContractVO> findAllContractByCodeName(String codeName, Integer saleMode, List<Integer> statusList);


    /**
     * 自动起效 & 自动失效
     */
    Integer contractActivationAndInvalid();

    /**
     * 批量插入合同分类
     */
    Integer batchInsert(List<MktGroupContractCategory> contractCategoryList);

    /**
     * 合同审批
     *
     * @param contractId
     * @param approveResult 是否同意
     * @return
     */
    Integer approveContract(Long contractId, Integer approveResult);

    /**
     * 删除合同分类
     *
     * @param contractId
     * @return
     */
    Integer batchDeleteCategoryByContractId(Long contractId);

    /**
     * 根据contract code 查询合同下关联的订单详情，包含订单商品信息，物流信息
     *
     * @param customerContractCode
     * @return
     */
    List<ContractOrderDetailVO> findContractOrderDetailByContractCode(String customerContractCode);

    /**
     * 根据合同code计算所有关联销售单总金额、已支付金额、总实付金额、总运费、总商品金额、总优惠劵金额、总挑货手续费
     * 注:总商品金额此计算出来为baseprice总和,此金额并非是计入团购合同,合同单价等于销售单实付/销售商品总数,与baseprice无关
     *
     * @return
     */
    Map<String, BigDecimal> calculateContractOrderMoney(String contractCode);

    /**
     * 根据contractCode查询合同开票记录下的的订单详情
     *
     * @param contractCode
     * @return
     */
    List<InvoiceOrderDetailVO> findSalesOrderDetailByContractCodeForInvoice(String contractCode);


    /**
     * 申请开票
     *
     * @param invoiceInfoVO
     * @return
     */
    Boolean applyInvoice(OpSoInvoiceInfoVO invoiceInfoVO);

    /**
     * Takes the same condition type as the paged query findGroupCustomerContractByCond and returns
     * a count instead of rows.
     */
    Integer countGroupCustomerContractByCond(OpGroupCustomerContractCond cond);

    /**
     * 根据code或name，查询所有达到生效状态的合同
     *
     * @param codeName
     * @return
     */
    List<MktGroupCustomerContract> findAllContractByCodeName(String codeName);


    /**
     * 查询所有代理商
     *
     * @param codeName
     * @return
     */
    List<MktGroupCustomerProxy> findAllProxyByCodeName(String codeName);

    /**
     * 创建收款单
     *
     * @param contractGathering
     */
    Long createOrUpdateContractGathering(MktGroupContractGathering contractGathering);

    /**
     * 查询合同的开票记录
     *
     * @param contractId
     * @return
     */
    List<OpSoInvoiceInfoVO> findContractInvoiceByContractId(Long contractId);

    /**
     * 根据开票记录Id删除
     *
     * @param id
     * @return
     */
    Integer deleteInvoiceById(Long id);

    /**
     * 发送邮件，合同到期提示
     */
    void sendEmaiForContractRemindDate();

    /**
     * 新增 或 保存团报订单草稿
     * @param mktGroupOrderVO
     * @return
     */
    Boolean saveGroupOrderAddDraft(MktGroupOrderVO mktGroupOrderVO);

    /**
     * 获取团报订单草稿
     * @param contractCode
     * @param contProdCateId
     * @return
     */
    MktGroupOrderAddDraftVO getGroupOrderAddDraftByContractCode(String contractCode, Long contProdCateId);

}
