package pers.richard.ormybatis.domain.core;

import java.io.Serializable;

/** Stand-in for the ormybatis DAO library: the base of domain objects. */
public abstract class AbstractDomain implements Serializable {
}
