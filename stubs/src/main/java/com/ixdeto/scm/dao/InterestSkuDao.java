package com.ixdeto.scm.dao;

import com.ixdeto.scm.po.InterestSku;
import com.ixdeto.scm.vo.interest.InterestSkuVO;

import java.util.List;

import org.springframework.stereotype.Repository;

/** Stand-in for the shop's supply-chain system (SCM): the skus of goods rights (interest_sku), with a version for optimistic updates. */
@Repository
public class InterestSkuDao extends ScmJdbc {

    public List<InterestSku> byInterestId(Integer interestId) {
        return list("SELECT * FROM interest_sku WHERE interest_id = :interest ORDER BY id", p("interest", interestId), InterestSku.class);
    }

    public int sumQuantityByInterestId(Integer interestId) {
        return count("SELECT COALESCE(SUM(quantity), 0) FROM interest_sku WHERE interest_id = :interest", p("interest", interestId));
    }

    public int insertOrUpdate(InterestSku sku) {
        if (sku.getId() == null) {
            sku.setId(insert("INSERT INTO interest_sku (interest_id, sku_code, quantity, receive_quantity, version)"
                    + " VALUES (:interestId, :skuCode, :quantity, COALESCE(:receiveQuantity, 0), 0)", sku));
            return 1;
        }
        return update("UPDATE interest_sku SET interest_id = :interestId, sku_code = :skuCode, quantity = :quantity WHERE id = :id", sku);
    }

    public int deleteByInterestId(int interestId) {
        return jdbc.update("DELETE FROM interest_sku WHERE interest_id = :interest", p("interest", interestId));
    }

    public InterestSku selectOne(Integer id) {
        return one("SELECT * FROM interest_sku WHERE id = :id", p("id", id), InterestSku.class);
    }

    /** Takes each cashed quantity off its sku; whether every sku was there. */
    public boolean updateCash(List<InterestSkuVO> cashed) {
        int rows = 0;
        for (InterestSkuVO vo : cashed) {
            rows += jdbc.update("UPDATE interest_sku SET quantity = quantity - :cash WHERE id = :id",
                    p("cash", vo.getCashQuantity()).addValue("id", vo.getInterestSkuId()));
        }
        return rows == cashed.size();
    }

    /** A sku of the right with some left to receive, or null. */
    public InterestSku getInStockByInterestId(Integer interestId) {
        return one("SELECT * FROM interest_sku WHERE interest_id = :interest AND receive_quantity < quantity ORDER BY id LIMIT 1",
                p("interest", interestId), InterestSku.class);
    }

    /** One more received, when the version read before is still the stored one. */
    public boolean addReceiveQuantity(Integer id, Integer version) {
        return jdbc.update("UPDATE interest_sku SET receive_quantity = receive_quantity + 1, version = version + 1 WHERE id = :id AND version = :version",
                p("id", id).addValue("version", version)) == 1;
    }

    public boolean addReceiveQuantity(Integer id) {
        return jdbc.update("UPDATE interest_sku SET receive_quantity = receive_quantity + 1, version = version + 1 WHERE id = :id", p("id", id)) == 1;
    }

    public boolean reduceReceiveQuantity(Integer id) {
        return jdbc.update("UPDATE interest_sku SET receive_quantity = receive_quantity - 1, version = version + 1 WHERE id = :id AND receive_quantity > 0",
                p("id", id)) == 1;
    }
}
