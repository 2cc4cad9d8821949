package com.ixdeto.pegasus.merchandise.IService;

import com.ixdeto.pegasus.merchandise.vo.ProdUpDownOperVO;
import com.ixdeto.scm.po.ProductUpDownRecord;

import java.util.List;

/**
 * Shelving up/down records and approvals. isFirstOnTheShelf encodes its answer as an Integer: 0
 * means the first time on the shelf, 1 means it has been shelved before.
 */
public interface IProductUpDownRecordService {

    /**
     * 
     * @Description: 上下架相关操作封装(审批通过、驳回；定时上架、下架；手动上下架)
     * @param upDownOperVO
     * @return void
     */
    void upDownOperation(ProdUpDownOperVO upDownOperVO);

    /**
     * 
     * @Description: 渠道可售商品是否第一次上架
     *               0：首次上架，1：非首次上架
     * @param chnProdId
     * @return Integer
     */
    Integer isFirstOnTheShelf(Integer chnProdId);

    /**
     * 
     * @Description: 根据渠道可售商品id查询相关信息
     * @param chnProdId
     * @return List<ProductUpDownRecord>
     */
    List<ProductUpDownRecord> byChnCanSaleProdId(Integer chnProdId);

    /**
     * 
     * @Description: 更新商品审批记录
     * @param upDownOperVO
     * @return void
     */
    void updateProdApproval(ProdUpDownOperVO upDownOperVO);

    /**
     * 
     * @Description: 定时任务上下架更新审批记录及schedulerTaskLog
     * @param upDownOperVO
     * @return void
     */
    void updateProdApprovalAndTimer(ProdUpDownOperVO upDownOperVO);
}
