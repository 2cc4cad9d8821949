package com.ixdeto.scm.dao;

import com.ixdeto.scm.cond.InterestFreeCond;
import com.ixdeto.scm.po.InterestFreeProvide;
import com.ixdeto.scm.vo.interest.InterestFreeProvideVO;

import java.util.List;

import org.springframework.stereotype.Repository;

/** Stand-in for the shop's supply-chain system (SCM): the grants of free-postage rights to members (interest_free_provide). */
@Repository
public class InterestFreeProvideDao extends ScmJdbc {

    public List<InterestFreeProvideVO> selectProvideRecord(InterestFreeCond cond) {
        return list("SELECT id AS provide_id, interest_free_id, member_id, used_num, provide_channel, create_time FROM interest_free_provide"
                + " WHERE (:free IS NULL OR interest_free_id = :free) AND (:member IS NULL OR member_id = :member) ORDER BY id DESC",
                p("free", cond.getInterestFreeId()).addValue("member", cond.getMemberId()), InterestFreeProvideVO.class);
    }

    /** Inserts the grant and sets its generated id; the rows inserted. */
    public int insert(InterestFreeProvide provide) {
        provide.setId(insert("INSERT INTO interest_free_provide (interest_free_id, member_id, used_num, provide_channel, create_time)"
                + " VALUES (:interestFreeId, :memberId, COALESCE(:usedNum, 0), :provideChannel, NOW())", provide));
        return 1;
    }

    public InterestFreeProvide selectOne(Integer id) {
        return one("SELECT * FROM interest_free_provide WHERE id = :id", p("id", id), InterestFreeProvide.class);
    }

    /** Gives one use back. */
    public int backInterestFree(Integer provideId) {
        return jdbc.update("UPDATE interest_free_provide SET used_num = used_num - 1 WHERE id = :id AND used_num > 0", p("id", provideId));
    }

    public int selectMaxUsedNum(Integer interestFreeId) {
        return count("SELECT COALESCE(MAX(used_num), 0) FROM interest_free_provide WHERE interest_free_id = :free", p("free", interestFreeId));
    }

    public int countReceive(Integer interestFreeId) {
        return count("SELECT COUNT(*) FROM interest_free_provide WHERE interest_free_id = :free", p("free", interestFreeId));
    }

    /** The most grants of the right that one member holds. */
    public int selectSignMaxReceiveNum(Integer interestFreeId) {
        return count("SELECT COALESCE(MAX(n), 0) FROM (SELECT COUNT(*) n FROM interest_free_provide WHERE interest_free_id = :free GROUP BY member_id) t",
                p("free", interestFreeId));
    }

    public int countReceiveByMember(Integer interestFreeId, Integer memberId) {
        return count("SELECT COUNT(*) FROM interest_free_provide WHERE interest_free_id = :free AND member_id = :member",
                p("free", interestFreeId).addValue("member", memberId));
    }

    /** Counts one more use when the count read before is still the stored one; the rows changed. */
    public int updateUsedNum(Integer provideId, Integer usedNum) {
        return jdbc.update("UPDATE interest_free_provide SET used_num = used_num + 1 WHERE id = :id AND used_num = :used",
                p("id", provideId).addValue("used", usedNum));
    }

    /** Moves the grants of one member to another; the rows moved. */
    public int changeMember(Integer oldMemberId, Integer newMemberId) {
        return jdbc.update("UPDATE interest_free_provide SET member_id = :newMember WHERE member_id = :oldMember",
                p("oldMember", oldMemberId).addValue("newMember", newMemberId));
    }
}
