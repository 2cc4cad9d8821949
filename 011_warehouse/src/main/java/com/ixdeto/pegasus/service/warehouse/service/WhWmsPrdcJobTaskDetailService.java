package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsPrdcJobTaskDetail;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsPrdcJobTaskDetailVO;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * Service for job task details. newTaskDetail is overloaded on one VO and on a List, so a bare
 * null argument will not compile without a cast.
 */
public interface WhWmsPrdcJobTaskDetailService {

	public WhWmsPrdcJobTaskDetailVO getTaskTetailByCond();
	
	/**
	 * 根据id获取子任务id获取子任务
	 * @param id
	 * @return
	 */
	public WhWmsPrdcJobTaskDetail getTaskDetailById(Long id);
	
	/**
	 * 根据子任务编号获取任务详情
	 * @param code
	 * @return
	 */
	public WhWmsPrdcJobTaskDetail getTaskDetailBycode(String code);
	
	/**
	 * 通过任务编号获取子任务
	 * @param taskCode
	 * @return
	 */
	public List<WhWmsPrdcJobTaskDetailVO> getTaskDetailByTaskCode(String taskCode);
	
	/**
	 * 新增子任务
	 * @param taskDetailVO
	 * @return
	 */
	public Boolean newTaskDetail(WhWmsPrdcJobTaskDetailVO taskDetailVO);
	
	/**
	 * 批量新增子任务
	 * @param taskDetailVO
	 * @return
	 */
	public Boolean newTaskDetail(List<WhWmsPrdcJobTaskDetailVO> taskDetailVO);
	
	/**
	 * 修改子任务
	 * @param taskDetail
	 * @return
	 */
	public Boolean updateTaskDetail(WhWmsPrdcJobTaskDetailVO taskDetail);
	
	/**
	 * 修改子任务详情
	 * @param taskDetail
	 * @return
	 */
	@Transactional
	public Boolean updateTaskDetailPrimaryKeySelective(WhWmsPrdcJobTaskDetailVO taskDetail);
	
}
