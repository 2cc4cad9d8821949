package com.ixdeto.scm.dao;

import com.ixdeto.scm.po.Interest;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/** Stand-in for the shop's supply-chain system (SCM): the goods rights (interest). */
@Repository
public class InterestDao extends ScmJdbc {

    @SuppressWarnings("rawtypes")
    public List<Map> list() {
        return new java.util.ArrayList<>(jdbc.queryForList("SELECT * FROM interest ORDER BY id DESC", p("none", null)));
    }

    public Interest selectOne(Integer id) {
        return one("SELECT * FROM interest WHERE id = :id", p("id", id), Interest.class);
    }

    /** Inserts a right without an id (setting the generated one), else updates it; the rows written. */
    public int insertOrUpdate(Interest interest) {
        if (interest.getId() == null) {
            interest.setId(insert("INSERT INTO interest (receipt_start_time, receipt_end_time, cash_start_time, cash_end_time, status)"
                    + " VALUES (:receiptStartTime, :receiptEndTime, :cashStartTime, :cashEndTime, COALESCE(:status, 0))", interest));
            return 1;
        }
        return update("UPDATE interest SET receipt_start_time = :receiptStartTime, receipt_end_time = :receiptEndTime,"
                + " cash_start_time = :cashStartTime, cash_end_time = :cashEndTime, status = COALESCE(:status, status) WHERE id = :id", interest);
    }

    public int delete(int id) {
        return jdbc.update("DELETE FROM interest WHERE id = :id", p("id", id));
    }

    /** Marks the rights as ended (status 1); the rows changed. */
    public int batchUpdateStatus(List<Integer> ids) {
        return ids.isEmpty() ? 0 : jdbc.update("UPDATE interest SET status = 1 WHERE id IN (:ids)", p("ids", ids));
    }

    /** The rights whose cash window holds the time. */
    public List<Interest> getInterestByTime(Date time) {
        return list("SELECT * FROM interest WHERE cash_start_time <= :time AND cash_end_time >= :time", p("time", time), Interest.class);
    }
}
