package com.ixdeto.scm.dao;

import com.ixdeto.scm.cond.InterestFreeCond;
import com.ixdeto.scm.po.InterestFree;
import com.ixdeto.scm.vo.interest.InterestFreeVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/** Stand-in for the shop's supply-chain system (SCM): the free-postage rights (interest_free) and, joined, their grants. */
@Repository
public class InterestFreeDao extends ScmJdbc {

    private static final String COLUMNS = "f.id, f.name, f.product_scope, f.use_time_type, f.use_begin_date, f.use_end_date, f.provide_after_day,"
            + " f.free_post_num, f.receive_num, f.sign_receive_num, f.received_total, f.cross_border_flag, f.access_way, f.create_user, f.create_time";
    private static final String WITH_GRANT = "SELECT " + COLUMNS + ", p.id AS provide_id, p.member_id, p.create_time AS provide_time, p.used_num AS use_total"
            + " FROM interest_free f JOIN interest_free_provide p ON p.interest_free_id = f.id";

    /** Inserts a right without an id (setting the generated one), else updates it; the rows written. */
    public int insertOrUpdate(InterestFree free) {
        if (free.getId() == null) {
            free.setId(insert("INSERT INTO interest_free (name, product_scope, use_time_type, use_begin_date, use_end_date, provide_after_day,"
                    + " free_post_num, receive_num, sign_receive_num, received_total, cross_border_flag, access_way, create_user, create_time)"
                    + " VALUES (:name, :productScope, :useTimeType, :useBeginDate, :useEndDate, :provideAfterDay, :freePostNum, :receiveNum,"
                    + " :signReceiveNum, COALESCE(:receivedTotal, 0), :crossBorderFlag, :accessWay, :createUser, NOW())", free));
            return 1;
        }
        return update("UPDATE interest_free SET name = :name, product_scope = :productScope, use_time_type = :useTimeType,"
                + " use_begin_date = :useBeginDate, use_end_date = :useEndDate, provide_after_day = :provideAfterDay, free_post_num = :freePostNum,"
                + " receive_num = :receiveNum, sign_receive_num = :signReceiveNum, cross_border_flag = :crossBorderFlag, access_way = :accessWay"
                + " WHERE id = :id", free);
    }

    public List<InterestFreeVO> queryList(InterestFreeCond cond) {
        return list("SELECT " + COLUMNS + " FROM interest_free f WHERE (:id IS NULL OR f.id = :id) AND (:name IS NULL OR f.name LIKE CONCAT('%', :name, '%'))"
                + " ORDER BY f.id DESC", p("id", cond.getInterestFreeId()).addValue("name", cond.getName()), InterestFreeVO.class);
    }

    public InterestFree selectOne(Integer id) {
        return one("SELECT " + COLUMNS + " FROM interest_free f WHERE f.id = :id", p("id", id), InterestFree.class);
    }

    /** The rights granted to the member whose access ways include the code, other than those of the excluded cross-border flag. */
    public List<InterestFreeVO> selectByMemberId(Integer memberId, String accessWayCode, int excludedCrossBorderFlag) {
        return new ArrayList<>(list(WITH_GRANT + " WHERE p.member_id = :member AND FIND_IN_SET(:accessWay, f.access_way) > 0"
                + " AND (f.cross_border_flag IS NULL OR f.cross_border_flag <> :excluded)",
                p("member", memberId).addValue("accessWay", accessWayCode).addValue("excluded", excludedCrossBorderFlag), InterestFreeVO.class));
    }

    /** The cross-border rights granted to the member id. */
    public List<InterestFreeVO> selectCrossBorderInterestFree(Integer memberId) {
        return list(WITH_GRANT + " WHERE p.member_id = :member AND f.cross_border_flag = 2", p("member", memberId), InterestFreeVO.class);
    }

    public InterestFreeVO selectByProvideId(Integer provideId) {
        return one(WITH_GRANT + " WHERE p.id = :provide", p("provide", provideId), InterestFreeVO.class);
    }

    public List<InterestFreeVO> selectAllMemberInterestFree() {
        return list(WITH_GRANT + " ORDER BY p.id", p("none", null), InterestFreeVO.class);
    }

    /** Whether a product row of the right binds one of the ids with that exclusion flag. */
    public boolean selectRelation(Integer interestFreeId, List<Integer> bingdingIds, Integer isExclusion) {
        return !bingdingIds.isEmpty() && count("SELECT COUNT(*) FROM interest_free_product WHERE interest_free_id = :free"
                + " AND bingding_id IN (:ids) AND is_exclusion = :exclusion",
                p("free", interestFreeId).addValue("ids", bingdingIds).addValue("exclusion", isExclusion)) > 0;
    }

    /** Counts one more receipt when the count read before is still the stored one; the rows changed. */
    public int updateReceived(Integer id, Integer receivedTotal) {
        return jdbc.update("UPDATE interest_free SET received_total = received_total + 1 WHERE id = :id AND received_total = :total",
                p("id", id).addValue("total", receivedTotal));
    }
}
