package pers.richard.ormybatis.builder;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the ormybatis DAO library: column = value conditions, joined with AND. */
public class WhereBuilder {

    private final Map<String, Object> equals = new LinkedHashMap<>();

    public WhereBuilder(String column, Object value) {
        equals.put(column, value);
    }

    public Map<String, Object> getEquals() {
        return equals;
    }
}
