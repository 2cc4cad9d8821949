/*
 * Hands tasks to operators and closes their assignments, keeping all state in the assignment table
 * reached through the mapper. taskAssignAuto first resumes an unfinished assignment the operator
 * already holds, and otherwise asks the mapper for a free task of one of three types.
 * taskAssignAsked claims a named task; when forced, it takes the task from another operator by
 * finishing that operator's row first. Both paths end in assign, which inserts a pending row. The
 * two finishTaskAssigned overloads close assignments either by row id or by task code and type.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsTaskAssignCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsTaskAssignMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsTaskAssign;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsTaskAssignExample;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsTaskAssignService;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsTaskAssignReqVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsTaskAssignVO;
import com.ixdeto.pegasus.util.comm.EmptyUtil;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Hands picking, put-away and inventory tasks to operators: one pending assignment per task and
 * operator until it is finished or cancelled.
 */
@Service("whWmsTaskAssignService")
public class WhWmsTaskAssignServiceImpl implements WhWmsTaskAssignService {

    @Autowired
    private WhWmsTaskAssignMapper whWmsTaskAssignMapper;

    @Override
    public List<WhWmsTaskAssignVO> findWhWmsTaskAssignByCond(WhWmsTaskAssignCond cond) {
        return whWmsTaskAssignMapper.findWhWmsTaskAssignByCond(cond);
    }

    @Override
    public WhWmsTaskAssignVO findNotFinishedTaskAssign(String taskCode, Integer taskType) {
        // The condition carries only the type and this one reference code, with no operator, so it
        // finds the task whoever holds it.
        WhWmsTaskAssignCond cond = new WhWmsTaskAssignCond();
        cond.setType(taskType);
        cond.setReferenceCodeList(Collections.singletonList(taskCode));
        List<WhWmsTaskAssignVO> list = whWmsTaskAssignMapper.findWhWmsTaskAssignUnFinishByCond(cond);
        // Returns null when nothing is unfinished; if several rows match, only the first one the
        // mapper returns is used.
        return EmptyUtil.isEmpty(list) ? null : list.get(0);
    }

    /**
     * Gives the operator the pending task already assigned to him, else the next free task of
     * the requested type.
     */
    @Override
    @Transactional
    public WhWmsTaskAssignVO taskAssignAuto(WhWmsTaskAssignReqVO reqVO) {
        WhWmsTaskAssignCond cond = new WhWmsTaskAssignCond();
        cond.setType(reqVO.getTaskType());
        cond.setOperatorId(reqVO.getOperatorId());
        // Filtering by type and operator but not by reference code means any unfinished task of
        // this type held by the operator is resumed before a new one is handed out.
        List<WhWmsTaskAssignVO> assigned = whWmsTaskAssignMapper.findWhWmsTaskAssignUnFinishByCond(cond);
        if (EmptyUtil.isNotEmpty(assigned)) {
            // The resumed row is returned without firstGetTask being set; that flag is set only on
            // rows created by assign.
            return assigned.get(0);
        }
        String referenceCode;
        if (WhWmsTaskAssignVO.TASK_TYPE_CONNPICKSKU.equals(reqVO.getTaskType())) {
            // The connect-pick and inventory lookups yield numeric ids, which are turned into text
            // so that all three types share one String reference code; the move-shelves lookup
            // already returns a code.
            Long connectId = whWmsTaskAssignMapper.tryFindAssignConnectPickSku(reqVO);
            referenceCode = connectId == null ? null : connectId.toString();
        } else if (WhWmsTaskAssignVO.TASK_TYPE_MOVESHELVES.equals(reqVO.getTaskType())) {
            referenceCode = whWmsTaskAssignMapper.tryFindAssignMoveShelves(reqVO);
        } else if (WhWmsTaskAssignVO.TASK_TYPE_INVENTORY.equals(reqVO.getTaskType())) {
            Long inventoryId = whWmsTaskAssignMapper.tryFindAssignInventory(reqVO);
            referenceCode = inventoryId == null ? null : inventoryId.toString();
        } else {
            // Any other task type, null included, throws WH0002 before anything is written.
            throw new WarehouseException("WH0002", "任务类型不正确");
        }
        if (referenceCode == null) {
            // No free task of the type: null is returned and no assignment row is inserted.
            return null;
        }
        return assign(reqVO, referenceCode);
    }

    /**
     * Assigns the task the operator asked for, unless another operator holds it.
     */
    @Override
    @Transactional
    public WhWmsTaskAssignVO taskAssignAsked(WhWmsTaskAssignReqVO reqVO) {
        WhWmsTaskAssignVO current = findNotFinishedTaskAssign(reqVO.getReferenceCode(), reqVO.getTaskType());
        if (current != null) {
            // A task held by someone else blocks the request unless force is set.
            if (!current.getOperatorId().equals(reqVO.getOperatorId()) && !reqVO.isForce()) {
                throw new WarehouseException("WH0001", String.format("任务[%s]已被领取", reqVO.getReferenceCode()));
            }
            if (current.getOperatorId().equals(reqVO.getOperatorId())) {
                // The same operator asking again gets the existing row back, and no second pending
                // row is added.
                return current;
            }
            // Forced takeover: if task X is held by operator 7 and operator 9 forces, 7's row is
            // finished with 9 recorded as the finisher, and a new pending row is then inserted for
            // 9.
            finishTaskAssigned(current.getId(), reqVO.getOperatorId());
        }
        return assign(reqVO, reqVO.getReferenceCode());
    }

    private WhWmsTaskAssignVO assign(WhWmsTaskAssignReqVO reqVO, String referenceCode) {
        WhWmsTaskAssignVO taskAssign = new WhWmsTaskAssignVO();
        taskAssign.setType(reqVO.getTaskType());
        taskAssign.setReferenceCode(referenceCode);
        taskAssign.setOperatorId(reqVO.getOperatorId());
        taskAssign.setStatus(WhWmsTaskAssignVO.TASK_STATUS_PENDING);
        taskAssign.setCreateTime(new Date());
        whWmsTaskAssignMapper.insertSelective(taskAssign);
        // The flag is set after the insert, so it travels on the returned object and is not part
        // of the inserted values.
        taskAssign.setFirstGetTask(true);
        return taskAssign;
    }

    @Override
    @Transactional
    public void finishTaskAssigned(Long taskAssignId, Long userId) {
        WhWmsTaskAssign update = new WhWmsTaskAssign();
        update.setId(taskAssignId);
        update.setStatus(WhWmsTaskAssignVO.TASK_STATUS_FINISHED);
        update.setFinishUserId(userId);
        update.setFinishTime(new Date());
        // Only status, finisher and finish time are written; the other columns keep their values,
        // and the returned row count is ignored.
        whWmsTaskAssignMapper.updateByPrimaryKeySelective(update);
    }

    @Override
    @Transactional
    public void finishTaskAssigned(String taskCode, Integer taskType, Long userId) {
        WhWmsTaskAssign update = new WhWmsTaskAssign();
        update.setStatus(WhWmsTaskAssignVO.TASK_STATUS_FINISHED);
        update.setFinishUserId(userId);
        update.setFinishTime(new Date());
        WhWmsTaskAssignExample example = new WhWmsTaskAssignExample();
        // Only rows still pending are closed, so rows that are already finished keep their first
        // finisher and time; every pending row with this code and type is closed, not just one.
        example.createCriteria().andReferenceCodeEqualTo(taskCode).andTypeEqualTo(taskType)
                .andStatusEqualTo(WhWmsTaskAssignVO.TASK_STATUS_PENDING);
        whWmsTaskAssignMapper.updateByExampleSelective(update, example);
    }

    @Override
    public Integer checkIfAnyMoveStockAssignEd(List<String> moveStockTaskCodes) {
        return whWmsTaskAssignMapper.checkIfAnyMoveStockAssignEd(moveStockTaskCodes);
    }
}
