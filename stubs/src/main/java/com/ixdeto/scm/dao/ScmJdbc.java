package com.ixdeto.scm.dao;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.support.GeneratedKeyHolder;

/** The SCM stand-in's DAOs: SQL with named parameters on the shared DataSource (in its Spring transactions). */
abstract class ScmJdbc {

    protected NamedParameterJdbcTemplate jdbc;

    @Autowired
    public void setDataSource(DataSource dataSource) {
        this.jdbc = new NamedParameterJdbcTemplate(dataSource);
    }

    protected static MapSqlParameterSource p(String name, Object value) {
        return new MapSqlParameterSource(name, value);
    }

    protected <T> List<T> list(String sql, SqlParameterSource params, Class<T> type) {
        return jdbc.query(sql, params, new BeanPropertyRowMapper<>(type));
    }

    protected <T> T one(String sql, SqlParameterSource params, Class<T> type) {
        List<T> list = list(sql, params, type);
        return list.isEmpty() ? null : list.get(0);
    }

    protected int count(String sql, SqlParameterSource params) {
        Integer n = jdbc.queryForObject(sql, params, Integer.class);
        return n == null ? 0 : n;
    }

    /** Runs the insert with the bean's properties as parameters; the generated id. */
    protected Integer insert(String sql, Object bean) {
        GeneratedKeyHolder keys = new GeneratedKeyHolder();
        jdbc.update(sql, new BeanPropertySqlParameterSource(bean), keys, new String[] {"id"});
        return keys.getKey() == null ? null : keys.getKey().intValue();
    }

    protected int update(String sql, Object bean) {
        return jdbc.update(sql, new BeanPropertySqlParameterSource(bean));
    }
}
