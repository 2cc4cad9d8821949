package pers.richard.ormybatis.domain.service;

/** Stand-in for the ormybatis DAO library: the base of the services of one domain type. */
public interface IBaseService<T> {
}
