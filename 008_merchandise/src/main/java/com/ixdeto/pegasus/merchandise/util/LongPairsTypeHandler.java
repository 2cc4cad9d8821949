/*
 * A MyBatis type handler between an ordered Long-to-Long map and a text column.
 * setNonNullParameter writes the pairs in the map's iteration order, and all three reads share
 * parse, which rebuilds them in text order.
 */
package com.ixdeto.pegasus.merchandise.util;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;

/**
 * Stores an ordered map of ids (attribute id to attribute value id) as text "1:10,2:20".
 */
public class LongPairsTypeHandler extends BaseTypeHandler<LinkedHashMap<Long, Long>> {

	@Override
	public void setNonNullParameter(PreparedStatement ps, int i, LinkedHashMap<Long, Long> pairs, JdbcType jdbcType)
			throws SQLException {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<Long, Long> pair : pairs.entrySet()) {
			// A comma goes before every pair but the first: {1=10, 2=20} gives "1:10,2:20", and an
			// empty map gives empty text.
			if (text.length() > 0) {
				text.append(',');
			}
			text.append(pair.getKey()).append(':').append(pair.getValue());
		}
		ps.setString(i, text.toString());
	}

	@Override
	public LinkedHashMap<Long, Long> getNullableResult(ResultSet rs, String columnName) throws SQLException {
		return parse(rs.getString(columnName));
	}

	@Override
	public LinkedHashMap<Long, Long> getNullableResult(ResultSet rs, int columnIndex) throws SQLException {
		return parse(rs.getString(columnIndex));
	}

	@Override
	public LinkedHashMap<Long, Long> getNullableResult(CallableStatement cs, int columnIndex) throws SQLException {
		return parse(cs.getString(columnIndex));
	}

	private static LinkedHashMap<Long, Long> parse(String text) {
		LinkedHashMap<Long, Long> pairs = new LinkedHashMap<Long, Long>();
		// Null text and empty text both read as an empty map.
		if (text != null && !text.isEmpty()) {
			for (String pair : text.split(",")) {
				String[] ids = pair.split(":");
				// Each pair needs a colon and two numbers. A pair without a colon throws
				// ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException. A
				// repeated attribute id keeps its later value.
				pairs.put(Long.valueOf(ids[0]), Long.valueOf(ids[1]));
			}
		}
		return pairs;
	}
}
