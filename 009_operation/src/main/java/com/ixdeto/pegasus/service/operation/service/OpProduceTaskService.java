/*
 * Declares the contract for production tasks attached to packages. It covers paged and counted
 * lookups driven by condition objects, creation one at a time or in batches, status changes,
 * refusal, withdrawal, call-back, acceptance by a store, sending with a DeliveryInfo, and
 * statistics queries. Tasks are addressed either by a package code string or by a numeric task id,
 * and several operations exist in both forms.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.common.Pagination;
import com.ixdeto.pegasus.service.operation.domain.DeliveryInfo;
import com.ixdeto.pegasus.service.operation.domain.OpProduceTask;
import com.ixdeto.pegasus.service.operation.domain.OpProduceTaskCond;
import com.ixdeto.pegasus.service.operation.domain.ProduceTaskStatisticsCond;
import com.ixdeto.pegasus.service.operation.domain.Wait4HandlePackage;
import com.ixdeto.pegasus.service.operation.enums.ProduceTaskStatusEnum;
import com.ixdeto.pegasus.service.operation.model.OpProduceTaskEntity;
import com.ixdeto.pegasus.service.operation.vo.OpProduceTaskCondVO;
import com.ixdeto.pegasus.service.operation.vo.OpProduceTaskVO;
import com.ixdeto.pegasus.service.operation.vo.TaskStatisticsDataVO;

import java.util.List;
import java.util.Map;

public interface OpProduceTaskService {
    
    Pagination<OpProduceTaskVO> getWait4AssignedPackageByCond(OpProduceTaskCondVO cond);

    Integer getWait4AssignedPackageCount();

    Pagination<OpProduceTaskVO> getWait4HandlePackageByCond(OpProduceTaskCondVO cond);

    Integer countProduceTaskByStatus(OpProduceTaskCondVO cond);

    Integer getTaskByPackageCode(String packageCode);

    Integer deleteTaskByPackage(String packageCode);

    OpProduceTaskVO getPackageDesAndSrcChannel(String packageCode);

    Boolean callBackTaskByPackageCode(String packageCode);

    Integer getWait4HandlePackageCountByCond(OpProduceTaskCond cond);

    Boolean createProduceTask(OpProduceTask task);
    
    Boolean createProduceTaskBatch(List<OpProduceTask> orderItemList);
    
    /**
     * Unlike the sibling create methods, this returns a primitive boolean and declares a checked
     * Exception, so callers must handle or propagate the failure.
     */
    boolean flowerDeliveryPackageAutoAssignStore(List<OpProduceTask> orderItemList) throws Exception;
    
    Boolean reDistributeTask(OpProduceTask task);
    
    /**
     * Overloaded with the Long-id form on the next line. Both take the target state as a
     * ProduceTaskStatusEnum, so the new status is limited to that enum's constants or null.
     */
    Boolean changeStatus(String packageCode, ProduceTaskStatusEnum status);
    
    Boolean changeStatus(Long id, ProduceTaskStatusEnum status);

    Boolean send(DeliveryInfo deliveryInfo) throws Exception;

    List<TaskStatisticsDataVO> getStatisticsDataByCond(ProduceTaskStatisticsCond cond);

    List<Wait4HandlePackage> getStatisticsDetailByCond(ProduceTaskStatisticsCond cond);

    Boolean refuseTask(Long taskId, String refuseReason);

    List<Map<String, Object>> getRefuseReasons();

    Boolean withdrawnTask(Long id);

    Boolean callBackTask(Long id);

    /**
     * Needs both the task id and the receiving store id, and declares a checked Exception that
     * callers must handle.
     */
    Boolean acceptTask(Long taskId, Long storeId) throws Exception;

	Boolean updateByPrimaryKeySelective(OpProduceTaskEntity produceTask);

	Boolean updateByPackageCodeSelective(OpProduceTaskEntity produceTask);

	List<OpProduceTaskVO> getTaskDetailByPackageCode(String packageCode);
	
	/**
	 * 包裹已取消,但真实配货任务未取消的配货任务
	 * @return
	 */
	List<OpProduceTaskVO> findCanceledPackageTaskNotCanceled();

}
