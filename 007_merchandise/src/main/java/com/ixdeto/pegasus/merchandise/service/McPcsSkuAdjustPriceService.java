/*
 * Declares the operations on price-adjustment tasks and their per-SKU detail lines. These cover
 * paged, single and ID-list task lookup, detail listing driven by
 * PcsSkuAdjustPriceTaskDetailCondDTO, and per-status counts. They also cover the actions that
 * change state: saving, approving, withdrawing, cancelling and removing detail lines. Task-level
 * actions name a task by its Integer ID and return an int.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.common.Pagination;
import com.ixdeto.pegasus.merchandise.cond.PcsSkuAdjustPriceTaskCondDTO;
import com.ixdeto.pegasus.merchandise.cond.PcsSkuAdjustPriceTaskDetailCondDTO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuAdjustPriceTaskCountDTO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuAdjustPriceTaskDTO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuAdjustPriceTaskDetailDTO;

import java.util.List;

/**
 * approveTaskDetail takes whole detail DTOs, so each line carries its own fields, while
 * deleteDetail takes a list of detail IDs so that one call can remove several lines.
 */
public interface McPcsSkuAdjustPriceService {

    /**
     * 分页查找任务
     */
    Pagination<PcsSkuAdjustPriceTaskDTO> pageListTask(PcsSkuAdjustPriceTaskCondDTO condDTO);

    /**
     * 新增任务
     */
    int saveTask(PcsSkuAdjustPriceTaskDTO taskDTO);

    /**
     * 根据任务ID查询任务基本信息
     */
    PcsSkuAdjustPriceTaskDTO getTaskInfo(Integer taskId);

    /**
     * 查询任务的详细信息列表
     */
    List<PcsSkuAdjustPriceTaskDetailDTO> listTaskDetail(PcsSkuAdjustPriceTaskDetailCondDTO condDTO);

    /**
     * 根据任务id列表查询任务基本信息
     */
    List<PcsSkuAdjustPriceTaskDTO> listTaskById(List<Integer> taskIds);

    /**
     * 按状态统计任务数量
     */
    List<PcsSkuAdjustPriceTaskCountDTO> countTaskGroupByStatus();

    /**
     * 修改任务详情
     */
    int approveTaskDetail(List<PcsSkuAdjustPriceTaskDetailDTO> taskDetailDTOs);

    /**
     * 给任务设置审批结果
     */
    int approveTask(Integer taskId, boolean isApprove);


    /**
     * 撤回审批
     */
    int withdrawApproval(Integer taskId);

    /**
     * 取消任务
     */
    int cancelTask(Integer taskId);

    /**
     * 删除调价任务中的某个sku
     */
    int deleteDetail(List<Integer> detailId);
}
