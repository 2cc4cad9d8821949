package com.ixdeto.scm.dao;

import com.ixdeto.scm.po.InterestMember;
import com.ixdeto.scm.vo.interest.InterestSkuVO;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/** Stand-in for the shop's supply-chain system (SCM): the goods rights members received (interest_member) and what they cashed. */
@Repository
public class InterestMemberDao extends ScmJdbc {

    /** Adds each cashed quantity to the member's share of its sku; whether every share was there. */
    public boolean updateCash(Integer memberId, List<InterestSkuVO> cashed) {
        int rows = 0;
        for (InterestSkuVO vo : cashed) {
            rows += jdbc.update("UPDATE interest_member SET cash_quantity = cash_quantity + :cash WHERE member_id = :member AND interest_sku_id = :sku",
                    p("cash", vo.getCashQuantity()).addValue("member", memberId).addValue("sku", vo.getInterestSkuId()));
        }
        return rows >= cashed.size();
    }

    public int save(Integer memberId, Integer interestId, Integer interestSkuId) {
        return jdbc.update("INSERT INTO interest_member (member_id, interest_id, interest_sku_id, cash_quantity) VALUES (:member, :interest, :sku, 0)",
                p("member", memberId).addValue("interest", interestId).addValue("sku", interestSkuId));
    }

    public int changeInterestSkuId(Integer memberId, Integer oldInterestSkuId, Integer newInterestSkuId) {
        return jdbc.update("UPDATE interest_member SET interest_sku_id = :newSku WHERE member_id = :member AND interest_sku_id = :oldSku",
                p("member", memberId).addValue("oldSku", oldInterestSkuId).addValue("newSku", newInterestSkuId));
    }

    /** The cashed quantity per sku id. */
    public Map<Integer, Integer> getCashQuantity(List<Integer> interestSkuIds) {
        Map<Integer, Integer> map = new LinkedHashMap<>();
        if (!interestSkuIds.isEmpty()) {
            jdbc.query("SELECT interest_sku_id, SUM(cash_quantity) AS cashed FROM interest_member WHERE interest_sku_id IN (:ids) GROUP BY interest_sku_id",
                    p("ids", interestSkuIds), rs -> {
                        map.put(rs.getInt("interest_sku_id"), rs.getInt("cashed"));
                    });
        }
        return map;
    }

    public List<InterestMember> queryInterestMember(Integer interestId) {
        return list("SELECT * FROM interest_member WHERE interest_id = :interest ORDER BY id", p("interest", interestId), InterestMember.class);
    }
}
