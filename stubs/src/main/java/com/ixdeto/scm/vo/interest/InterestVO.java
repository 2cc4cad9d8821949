package com.ixdeto.scm.vo.interest;

import com.ixdeto.scm.po.Interest;
import com.ixdeto.scm.po.InterestSku;

import java.io.Serializable;
import java.util.List;

/** Stand-in for the shop's supply-chain system (SCM): a goods right with its skus. */
public class InterestVO implements Serializable {

    private final Interest interest;
    private final List<InterestSku> skus;

    public InterestVO(Interest interest, List<InterestSku> skus) {
        this.interest = interest;
        this.skus = skus;
    }

    public Interest getInterest() {
        return interest;
    }

    public List<InterestSku> getSkus() {
        return skus;
    }
}
