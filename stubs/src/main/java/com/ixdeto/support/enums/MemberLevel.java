package com.ixdeto.support.enums;

import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;

import java.math.BigDecimal;

/** Stand-in for the shop's support library: the member levels and the spend that reaches each. */
public enum MemberLevel implements HasIdGetter.HasIntIdGetter, HasName {

    NORMAL(0, "普通会员", 0),
    VIP(1, "VIP", 1000),
    VIP2(2, "VIP2", 3000),
    VIP3(3, "VIP3", 10000),
    VIP4(4, "VIP4", 30000);

    public final int id;
    public final String name;
    private final BigDecimal levelAmountCondition;

    MemberLevel(int id, String name, int levelAmountCondition) {
        this.id = id;
        this.name = name;
        this.levelAmountCondition = BigDecimal.valueOf(levelAmountCondition);
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    /** The spend that reaches this level. */
    public BigDecimal getLevelAmountCondition() {
        return levelAmountCondition;
    }
}
