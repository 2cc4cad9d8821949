package com.ixdeto.scm.po;

import java.io.Serializable;

/** Stand-in for the shop's supply-chain system (SCM): a member as it reads the shop's member table. */
public class Member implements Serializable {

    private Integer id;
    private Integer memberLevel;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(Integer memberLevel) {
        this.memberLevel = memberLevel;
    }
}
