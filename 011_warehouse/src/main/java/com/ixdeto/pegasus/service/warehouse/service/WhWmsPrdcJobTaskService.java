/*
 * Declares the production picking-task service. Tasks are read by id, task code, production job
 * code, condition or page, are created together with a stock occupation, are updated, and are
 * finished together with a stock update inside a Spring transaction. Helper queries compute the
 * largest number of picking tasks a production job can be split into, and the barcode with the
 * earliest expiry among the occupied materials.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsPrdcJobTaskCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuBarcode;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsPrdcJobTaskVO;

import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

import page.Pagination;

/**
 * 生产拣货任务service
 */
public interface WhWmsPrdcJobTaskService {

	/**
	 * Unpaged counterpart of getPrdcTaskByCondPage, returning every matching task as a list.
	 */
	public List<WhWmsPrdcJobTaskVO> getPrdcJobTaskByCond(WhWmsPrdcJobTaskCond cond);
	
	/**
	 * 根据id获取任务信息
	 * @param id
	 * @return 
	 */
	public WhWmsPrdcJobTaskVO getPrdcJobTaskById(Long id);
	
	/**
	 * 根据编号获取任务信息
	 * @param code
	 * @return
	 */
	public WhWmsPrdcJobTaskVO getPrdcJobTaskByTaskCode(String code);
	
	/**
	 * 根据生产任务编号获取生产拣货任务
	 * @param jobCode
	 * @return
	 */
	public List<WhWmsPrdcJobTaskVO> getPrdcJobTaskByJobCode(String jobCode);
	
	/**
	 * 创建拣货任务	
	 * @param vo
	 * @return 
	 */
	public Boolean createJobTaskAndOccupyStock(WhWmsPrdcJobTaskVO vo);
	
	/**
	 * 修改任务，可以接受乐观锁
	 * @param vo
	 * @return
	 */
	public Boolean updateJobTask(WhWmsPrdcJobTaskVO vo);
	
	/**
	 * 任务分页，里面有主辅料sku的名称
	 * @return
	 */
	Pagination<WhWmsPrdcJobTaskVO> getPrdcTaskByCondPage(WhWmsPrdcJobTaskCond cond);
	
	/**
	 * 计算当前生产任务拆分的最大生产拣货任务数
	 * @param vo
	 * @return
	 */
	public int getPrdcJobMaxTask(WhWmsPrdcJobTaskVO vo);
	
	/**
	 * 查询物料占用的最小保质期
	 * @param vo
	 * @return
	 */
	public WhWmsSkuBarcode findMinExpiryDateByMaterialOccupy(WhWmsPrdcJobTaskVO vo);

	/**
	 * Returns untyped String-keyed maps for a list of task codes, so callers read each field by
	 * its key.
	 */
	public List<Map<String,Object>> getWmsPrdcJobTaskFinishedInfo(List<String> codeList);
	
	/**
	 * Same input and map shape as the finished-info query, for tasks still in progress.
	 */
	public List<Map<String,Object>> getWmsPrdcJobTaskProcessingInfo(List<String> codeList);
    /**
     * Same input and map shape again, for the real amounts of finished tasks.
     */
    public List<Map<String, Object>> getWmsPrdcJobTaskFinishedRealAmount(List<String> codeList);

	/**
	 * 完成拣货任务，并且更新解决库存
	 * @param jobTaskVO
	 * @return
	 */
	@Transactional
	Boolean finishTaskAndUpdateStock(WhWmsPrdcJobTaskVO jobTaskVO, Long operatorId) throws Exception;
	

}
