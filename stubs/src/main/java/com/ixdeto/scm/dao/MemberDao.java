package com.ixdeto.scm.dao;

import com.ixdeto.scm.po.Member;

import org.springframework.stereotype.Repository;

/** Stand-in for the shop's supply-chain system (SCM): members, read from the shop's member table. */
@Repository
public class MemberDao extends ScmJdbc {

    public Member selectOne(Integer id) {
        return one("SELECT id, member_level FROM member WHERE id = :id", p("id", id), Member.class);
    }
}
