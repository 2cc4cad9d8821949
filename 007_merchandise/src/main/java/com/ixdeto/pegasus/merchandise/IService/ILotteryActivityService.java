/*
 * Declares the lottery activity operations: listing all activities, saving one from a save VO, and
 * loading one for editing by id. Win lists are read by award id, by activity and member, or as the
 * latest records capped by a limit. Callers can also draw from a parameter VO and run a separate
 * check before a draw.
 */
package com.ixdeto.pegasus.merchandise.IService;

import com.ixdeto.scm.po.LotteryActivity;
import com.ixdeto.scm.vo.lottery.DrawResultException;
import com.ixdeto.scm.vo.lottery.LotteryActivityDrawParamVO;
import com.ixdeto.scm.vo.lottery.LotteryActivityDrawResultVO;
import com.ixdeto.scm.vo.lottery.LotteryActivityEditVO;
import com.ixdeto.scm.vo.lottery.LotteryActivityRecordVO;
import com.ixdeto.scm.vo.lottery.LotteryActivitySaveVO;

import java.util.List;
import java.util.Map;

public interface ILotteryActivityService {

    List<LotteryActivity> findAll();

    void save(LotteryActivitySaveVO saveVO);

    LotteryActivityEditVO byLotteryActivityId(Integer lotteryActivityId);

    List<Map> winListByAwardId(Integer awardId);

    List<LotteryActivityRecordVO> winList(Integer lotteryActivityId, Integer memberId);

    LotteryActivityRecordVO byLotteryActivityPrizeRecordId(Integer prizeRecordId);

    List<LotteryActivityRecordVO> queryLastWinRecord(Integer limit);

    LotteryActivityDrawResultVO drawLottery(LotteryActivityDrawParamVO param);

    /**
     * The check hands back a DrawResultException as its return value, built from activity id,
     * member id and a source string.
     */
    DrawResultException checkDrawLottery(Integer lotteryActivityId, Integer memberId, String source);
}
