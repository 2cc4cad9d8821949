/*
 * A MyBatis type handler between List<Integer> and a text column: writes go through
 * setNonNullParameter, and the three read overloads share parse.
 */
package com.ixdeto.pegasus.merchandise.util;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;

/**
 * Stores a list of integers as comma-separated text "1,2,3"; empty text reads as an empty list.
 */
public class IntegerListTypeHandler extends BaseTypeHandler<List<Integer>> {

	@Override
	public void setNonNullParameter(PreparedStatement ps, int i, List<Integer> values, JdbcType jdbcType)
			throws SQLException {
		// [1, 2, 3] is written as "1,2,3", and an empty list is written as empty text.
		ps.setString(i, StringUtils.join(values, ","));
	}

	@Override
	public List<Integer> getNullableResult(ResultSet rs, String columnName) throws SQLException {
		return parse(rs.getString(columnName));
	}

	@Override
	public List<Integer> getNullableResult(ResultSet rs, int columnIndex) throws SQLException {
		return parse(rs.getString(columnIndex));
	}

	@Override
	public List<Integer> getNullableResult(CallableStatement cs, int columnIndex) throws SQLException {
		return parse(cs.getString(columnIndex));
	}

	private static List<Integer> parse(String text) {
		List<Integer> values = new ArrayList<Integer>();
		// defaultString makes a null column read as an empty list too. split drops empty pieces,
		// so "1,,2" gives [1, 2], and trim lets "1, 2" parse. A non-number throws
		// NumberFormatException.
		for (String value : StringUtils.split(StringUtils.defaultString(text), ',')) {
			values.add(Integer.valueOf(value.trim()));
		}
		return values;
	}
}
