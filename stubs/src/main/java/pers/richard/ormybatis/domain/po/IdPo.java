package pers.richard.ormybatis.domain.po;

import pers.richard.ormybatis.domain.core.AbstractDomain;

/** Stand-in for the ormybatis DAO library: a row with a generated id. */
public abstract class IdPo extends AbstractDomain {

    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
