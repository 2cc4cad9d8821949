/*
 * Manages interests, their SKU rows and member holdings through three DAOs. Writes run in
 * transactions on the scmDataSourceTx manager: save and delete check affected-row counts and throw
 * InterestException on a mismatch, while cash validates every requested item before any stock or
 * member update. Claiming bumps the SKU's received quantity under a version check before recording
 * the member. Changing a member's SKU moves one unit between SKU rows and undoes its own steps by
 * hand when a later step fails. Read helpers list currently valid SKUs and interests nearing
 * expiry, expanded per member.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.IService.IInterestService;
import com.ixdeto.pegasus.merchandise.exception.InterestException;
import com.ixdeto.pegasus.merchandise.exception.InterestExceptionEnum;
import com.ixdeto.pegasus.merchandise.util.DateUtils;
import com.ixdeto.pegasus.util.comm.DateUtil;
import com.ixdeto.scm.dao.InterestDao;
import com.ixdeto.scm.dao.InterestMemberDao;
import com.ixdeto.scm.dao.InterestSkuDao;
import com.ixdeto.scm.po.Interest;
import com.ixdeto.scm.po.InterestMember;
import com.ixdeto.scm.po.InterestSku;
import com.ixdeto.scm.vo.interest.InterestGetVO;
import com.ixdeto.scm.vo.interest.InterestSaveVO;
import com.ixdeto.scm.vo.interest.InterestSkuVO;
import com.ixdeto.scm.vo.interest.InterestVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.elasticsearch.common.collect.Lists;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

/**
 * Spring's default singleton scope means the synchronized methods below lock this one bean, so
 * they serialize callers only within a single JVM.
 */
@Service
public class InterestService implements IInterestService {

    @Resource
    private InterestDao interestDao;

    @Resource
    private InterestSkuDao interestSkuDao;

    @Resource
    private InterestMemberDao interestMemberDao;

    public List<Map> list(){
        return interestDao.list();
    }

    public Interest selectInterestById(Integer id){
        return interestDao.selectOne(id);
    }

    /**
     * Two separate reads whose results the InterestVO constructor joins: the interest header and
     * all SKU rows with that interest id.
     */
    public InterestVO selectInterestSkuByInterestId(Integer id){
        Interest interest = interestDao.selectOne(id);
        List<InterestSku> interestSkuList = interestSkuDao.byInterestId(id);
        return new InterestVO(interest,interestSkuList);
    }

    public int sumQuantityByInterestId(Integer InterestId){
        return interestSkuDao.sumQuantityByInterestId(InterestId);
    }

    @Transactional(value = "scmDataSourceTx")
    public Integer save(InterestSaveVO vo){
        // 保存权益
        Interest interest = vo.toInterest();
        // Exactly one affected row is required; the SKU rows are then built from interest.getId()
        // read after this write, so the id left on the entity is what links them.
        int res = interestDao.insertOrUpdate(interest);
        if (res != 1 ){
            throw new InterestException(InterestExceptionEnum.ERROR_SAVE_INTEREST);
        }

        // 保存权益SKU 商品
        List<InterestSku> interestSkuList = vo.toInterestSku(interest.getId());
        // Each SKU write must also report one row; the first failure throws inside the
        // transaction, after the header and any earlier SKUs were written.
        for (InterestSku interestSku : interestSkuList) {
            res = interestSkuDao.insertOrUpdate(interestSku);
            if (res != 1 ){
                throw new InterestException(InterestExceptionEnum.ERROR_SAVE_INTEREST_SKU);
            }
        }
        return interest.getId();
    }

    @Transactional("scmDataSourceTx")
    public void delete(int interestId){
        int res;
        // 删除权益
        res = interestDao.delete(interestId);
        if (res == 0){
            throw new InterestException(InterestExceptionEnum.ERROR_DELETE_INTEREST);
        }

        // 删除权益商品
        res = interestSkuDao.deleteByInterestId(interestId);
        if (res == 0){
            throw new InterestException(InterestExceptionEnum.ERROR_DELETE_INTEREST_SKU);
        }
    }

    @Transactional(value = "scmDataSourceTx")
    public void batchUpdateStatus(List<Integer> interestIds){
        int res = interestDao.batchUpdateStatus(interestIds);
        // The affected count must equal the list size: for three ids with two rows updated, the
        // method throws.
        if (res != interestIds.size()) {
            throw new InterestException(InterestExceptionEnum.ERROR_UPDATE_STATUS);
        }
    }

    /**
     * 兑换
     * @param memberId 用户ID
     * @param interestSkuVOList 兑现权益
     */
    @Override
    @Transactional(value = "scmDataSourceTx")
    public void cash(Integer memberId, List<InterestSkuVO> interestSkuVOList) {
        // For an Integer, ObjectUtils.isEmpty is true only for null, so a memberId of 0 passes; an
        // empty or null list is rejected.
        if (ObjectUtils.isEmpty(memberId) || CollectionUtils.isEmpty(interestSkuVOList)){
            throw new InterestException(InterestExceptionEnum.ERROR_PARAM_NULL);
        }

        Interest interest = null;
        // This loop only validates, so one bad entry anywhere aborts the call before updateCash
        // runs.
        for (InterestSkuVO interestSkuVo : interestSkuVOList) {
            if(ObjectUtils.isEmpty(interestSkuVo.getCashQuantity()) || ObjectUtils.isEmpty(interestSkuVo.getInterestSkuId())){
                throw new InterestException(InterestExceptionEnum.ERROR_PARAM_MISS);
            }

            // 1 获取权益SKU记录
            InterestSku interestSku = interestSkuDao.selectOne(interestSkuVo.getInterestSkuId());

            if (ObjectUtils.isEmpty(interestSku)){
                throw new InterestException(InterestExceptionEnum.ERROR_NOT_FOUND.getErrCode(),InterestExceptionEnum.ERROR_NOT_FOUND.getErrMsg()+":["+interestSkuVo.getSkuCode()+"]");
            }

            // Reassigned on every pass; it is read only inside this iteration.
            interest = interestDao.selectOne(interestSku.getInterestId());
            // 2 判断兑现时间是否有效
            if (interest.getCashStartTime().after(DateUtils.getCurrentDateYMD()) || interest.getCashEndTime().before(DateUtils.getCurrentDateYMD())){
                throw new InterestException(InterestExceptionEnum.ERROR_CASH_SPOCE);
            }

            // 3 判断兑现数量<=已领取数量
            if (interestSkuVo.getCashQuantity() > interestSku.getReceiveQuantity()){
                throw new InterestException(InterestExceptionEnum.ERROR_CASH_EXCESS);
            }
        }

        // 4 兑换普通SKU库存数量
        if (! interestSkuDao.updateCash(interestSkuVOList)) {
            throw new InterestException(InterestExceptionEnum.ERROR_UPDATE_EXCESS);
        }

        // 5 用户权益表记录修改记录
        if (! interestMemberDao.updateCash(memberId, interestSkuVOList)) {
            throw new InterestException(InterestExceptionEnum.ERROR_UPDATE_STATUS);
        }
    }

    /**
     * 领取权益商品
     */
    @Override
    @Transactional(value = "scmDataSourceTx")
    public synchronized InterestGetVO getInterest(Integer memberId, Integer interestId){
        // Both reads happen before the null check. Missing, not yet open and already closed claim
        // windows all yield INTEREST_NOT_FOUND, so callers cannot tell them apart.
        Interest interest = interestDao.selectOne(interestId);
        InterestSku interestSku = interestSkuDao.getInStockByInterestId(interestId);

        if (interest == null){
            return new InterestGetVO(InterestGetVO.ExceptionEnum.INTEREST_NOT_FOUND);
        }
        if (interest.getReceiptStartTime().after(DateUtils.getCurrentDateYMD())){
            return new InterestGetVO(InterestGetVO.ExceptionEnum.INTEREST_NOT_FOUND);
        }
        if (interest.getReceiptEndTime().before(DateUtils.getCurrentDateYMD())){
            return new InterestGetVO(InterestGetVO.ExceptionEnum.INTEREST_NOT_FOUND);
        }
        // A missing in-stock SKU row for this interest is reported as NOT_STOCK.
        if (interestSku == null){
            return new InterestGetVO(InterestGetVO.ExceptionEnum.NOT_STOCK);
        }

        // 增加领取数量（按版本号乐观锁更新）
        boolean isSuccess = interestSkuDao.addReceiveQuantity(interestSku.getId(),interestSku.getVersion());
        // A stale version is returned as a result instead of thrown; nothing has been written yet,
        // so the transaction commits empty.
        if (! isSuccess){
            return new InterestGetVO(InterestGetVO.ExceptionEnum.OPTIMISTIC_LOCK_UPDATE_FAILURE);
        }

        // 用户表记录领取成功
        interestMemberDao.save(memberId,interestId,interestSku.getId());

        return new InterestGetVO(interest, interestSku);
    }

    @Override
    @Transactional(value = "scmDataSourceTx")
    public synchronized boolean changeInterestSku(Integer memberId, Integer sourceInterestSkuId, Integer destInterestSkuId) {

        // Failures here return false instead of throwing, so the transaction does not roll back by
        // itself and each later step undoes the earlier quantity changes explicitly.
        boolean isSuccess;
        // 1. 减少原始skuid库存

        isSuccess = interestSkuDao.reduceReceiveQuantity(sourceInterestSkuId);
        if(!isSuccess){
            return false;
        }

        // 2. 更新目标skuId库存
        InterestSku destInterestSku = interestSkuDao.selectOne(destInterestSkuId);

        // The version is read just before the update, so a concurrent change between these two
        // calls makes the add fail.
        isSuccess = interestSkuDao.addReceiveQuantity(destInterestSkuId,destInterestSku.getVersion());
        if (!isSuccess){
            // 如果更新出错，回滚
            interestSkuDao.addReceiveQuantity(sourceInterestSkuId);
            return false;
        }

        // 3. 更新权益会员表
        if (interestMemberDao.changeInterestSkuId(memberId, sourceInterestSkuId, destInterestSkuId) == 0) {
            // 会员未持有原始sku，回滚
            interestSkuDao.addReceiveQuantity(sourceInterestSkuId);
            interestSkuDao.reduceReceiveQuantity(destInterestSkuId);
            return false;
        }

        return true;
    }

    /**
     * 获取有效的商品
     */
    @Override
    public List<InterestSku> getIdByValidity() {
        // Uses the current instant, while getPreExpiration passes a day start plus an offset to
        // the same DAO query.
        Date date = new Date();
        // 1 获取有效的权益
        List<Interest> interestList = interestDao.getInterestByTime(date);

        // 2 获取权益下的商品
        List<InterestSku> result = new ArrayList<>();
        // One SKU query per valid interest; every interest's rows are appended into one flat list.
        for (Interest interest : interestList) {
            result.addAll(interestSkuDao.byInterestId(interest.getId()));
        }

        return result;
    }

    /**
     * 获取兑换数量
     * @param interestSkuIds
     */
    @Override
    public Map<Integer, Integer> getCashQuantity(List<Integer> interestSkuIds) {
        return interestMemberDao.getCashQuantity(interestSkuIds);
    }

    /**
     * 获取即将过期的权益
     * @param day 距今天数
     * @return List<InterestGetVO>
     */
    @Override
    public List<InterestGetVO> getPreExpiration(Integer day) {
        List<InterestGetVO> InterestGetVOList = Lists.newArrayList();
        // Target date is the start of today plus day days: with day = 3, midnight three days ahead
        // is passed to the time query.
        List<Interest> interestList = interestDao.getInterestByTime(DateUtil.addDay(DateUtil.dayStart(new Date()), day));
        if(CollectionUtils.isEmpty(interestList)){
            return InterestGetVOList;
        }
        for (Interest interest : interestList ){
            // Each member record of each interest yields one VO, its SKU loaded by that record's
            // SKU id and tagged with the member id.
            List<InterestMember> interestMemberList = interestMemberDao.queryInterestMember(interest.getId());
            for (InterestMember interestMember : interestMemberList){
                InterestSku sku = interestSkuDao.selectOne(interestMember.getInterestSkuId());
                InterestGetVO interestGetVO = new InterestGetVO(interest, sku);
                interestGetVO.setMemberId(interestMember.getMemberId());
                InterestGetVOList.add(interestGetVO);
            }
        }
        return InterestGetVOList;
    }

}
