package pers.richard.ormybatis.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.SqlSessionFactory;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.core.ResolvableType;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;

import pers.richard.ormybatis.annotation.DaoConfig;
import pers.richard.ormybatis.builder.WhereBuilder;

/**
 * Stand-in for the ormybatis DAO library: the rows of the table of the subclass's @DaoConfig, one
 * per bean of T; columns are T's property names in snake case. It runs on the DataSource of the
 * MyBatis factory, in its Spring transactions.
 */
public abstract class BaseDao<T> {

    private final JdbcTemplate jdbc;
    private final String table;
    private final Class<T> type;

    @SuppressWarnings("unchecked")
    protected BaseDao(SqlSessionFactory sqlSessionFactory) {
        this.jdbc = new JdbcTemplate(sqlSessionFactory.getConfiguration().getEnvironment().getDataSource());
        this.table = getClass().getAnnotation(DaoConfig.class).table();
        this.type = (Class<T>) ResolvableType.forClass(BaseDao.class, getClass()).resolveGeneric(0);
    }

    private static String column(String property) {
        return property.replaceAll("([A-Z])", "_$1").toLowerCase();
    }

    /** Inserts the bean's non-null properties and sets the generated id on it; the rows inserted. */
    public int insert(T bean) {
        BeanWrapperImpl wrapper = new BeanWrapperImpl(bean);
        List<String> columns = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (java.beans.PropertyDescriptor pd : wrapper.getPropertyDescriptors()) {
            if (pd.getWriteMethod() != null && pd.getReadMethod() != null && wrapper.getPropertyValue(pd.getName()) != null) {
                columns.add(column(pd.getName()));
                values.add(wrapper.getPropertyValue(pd.getName()));
            }
        }
        String sql = "INSERT INTO " + table + " (" + String.join(", ", columns) + ") VALUES ("
                + String.join(", ", java.util.Collections.nCopies(columns.size(), "?")) + ")";
        GeneratedKeyHolder keys = new GeneratedKeyHolder();
        int rows = jdbc.update(con -> {
            java.sql.PreparedStatement ps = con.prepareStatement(sql, java.sql.Statement.RETURN_GENERATED_KEYS);
            for (int i = 0; i < values.size(); i++) {
                ps.setObject(i + 1, values.get(i));
            }
            return ps;
        }, keys);
        if (keys.getKey() != null && wrapper.isWritableProperty("id")) {
            wrapper.setPropertyValue("id", keys.getKey());
        }
        return rows;
    }

    public List<T> selectList(WhereBuilder where) {
        List<String> conditions = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (Map.Entry<String, Object> e : where.getEquals().entrySet()) {
            conditions.add(e.getKey() + " = ?");
            values.add(e.getValue());
        }
        return jdbc.query("SELECT * FROM " + table + (conditions.isEmpty() ? "" : " WHERE " + String.join(" AND ", conditions)),
                new BeanPropertyRowMapper<>(type), values.toArray());
    }

}
