/*
 * Declares the store replenishment application flow: submitting applications, paged listing of
 * applications and approval queues, single or batched approval and refusal of SKU lines,
 * cancellation, result notification and a scheduled job that turns approved items into
 * pre-generated transfers. Listing methods return PageHelper PageInfo pages. Approval works on
 * SKU-level VOs rather than on whole applications.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.github.pagehelper.PageInfo;
import com.ixdeto.pegasus.service.warehouse.cond.WhAllotStoreApplicationCond;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotStoreApplication;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotStoreApplicationApproveVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotStoreApplicationSkuRefusedDateVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotStoreApplicationSkuVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotStoreApplicationVO;

import java.util.List;
import java.util.Map;

public interface WhAllotStoreApplicationService {
	
    /**
     * 门店补货申请
     *
     * @param allotStoreApplicationVO
     */
    int applicationAllot(WhAllotStoreApplicationVO allotStoreApplicationVO) throws Exception;

    /**
     * The parameter is a condition object despite its name, and results are paged SKU-level VOs.
     */
    PageInfo<WhAllotStoreApplicationSkuVO> listApplicationRecord(WhAllotStoreApplicationCond allotStoreApplicationVO);

    PageInfo<WhAllotStoreApplicationSkuVO> listApprovalListByCond(WhAllotStoreApplicationCond whAllotStoreApplicationCond);

    WhAllotStoreApplication findApplicationByKey(Integer id);

    /**
     * The results are filtered by SKU code within a channel group and returned as a paged
     * PageInfo.
     */
    PageInfo<WhAllotStoreApplicationSkuVO> listChannelGroupApplicationBySkuCode(WhAllotStoreApplicationCond whAllotCond);

    /**
     * Takes the acting user's id alongside the application key and may throw.
     */
    int cancelApplication(Integer id, Long userId) throws Exception;
	
	/**
	 * 单个审核（包括拒绝批准）
	 */
	List<WhAllotStoreApplicationSkuVO> approve(WhAllotStoreApplicationApproveVO vo, Map<String,WhAllotStoreApplicationSkuRefusedDateVO> refusedDateVoMap) throws Exception;
	
	/**
	 * 批量修改申请skuList 
	 */
	int batchUpdateSelective(List<WhAllotStoreApplicationSkuVO> vos);
	
	/**
	 * 批量批准
	 */
	int batchApprove(List<WhAllotStoreApplicationSkuVO> vos);
	
	/**
	 * Returns unnotified SKU lines grouped under String keys, so a caller can handle each group at
	 * once.
	 */
	Map<String, List<WhAllotStoreApplicationSkuVO>> mapNotNotifyApplication();
	
	/**
	 * Takes no arguments and returns nothing, so any effect comes from stored state it reads and
	 * updates itself.
	 */
	void nofityApplovalResult();
	
	/**
	 * Checks a list of SKU codes against one channel code and answers with a String instead of a
	 * boolean.
	 */
	String canApplyAllot(List<String> skuCodes, String channelCode);
	
	/**
	 * 补货商品自动生预生成调拨单
	 */
	void createAllotsCron() throws Exception;
}
