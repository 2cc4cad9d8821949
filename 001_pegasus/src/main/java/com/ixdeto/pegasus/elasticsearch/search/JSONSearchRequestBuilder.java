/*
 * Builds an Elasticsearch search request from a JSON body plus page-based paging. setJSONObject or
 * setJSONString stores the body and immediately applies its "query" object as the query source and
 * its "sort" entry as field sorts; other keys are not read. setSize and setCurrentPage each store
 * their value and recompute the from offset, so either may be called first and the offset is set
 * once both are present.
 */
package com.ixdeto.pegasus.elasticsearch.search;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.elasticsearch.action.search.SearchRequestBuilder;
import org.elasticsearch.client.Client;
import org.elasticsearch.search.sort.FieldSortBuilder;
import org.elasticsearch.search.sort.SortBuilder;
import org.elasticsearch.search.sort.SortOrder;

public class JSONSearchRequestBuilder extends SearchRequestBuilder{
	
	

	private static final String FIELD_QUERY = "query";
	private static final String FIELD_SORT = "sort";
	private static final String FIELD_FROM = "from";
	private static final String FIELD_SIZE = "size";

	private JSONObject json;

	/**
	 * Pages count from 1; null or a value below 1 leaves from as it was.
	 */
	private Integer currentPage;

	private Integer size;

	public JSONSearchRequestBuilder(Client client) {
		super(client);
	}

	public SearchRequestBuilder setJSONObject(JSONObject json) {
		this.json = json;
		processJSON();
		return this;
	}

	public SearchRequestBuilder setJSONString(String jsonString) {
		// OrderedField preserves key order, so sorts are added in the order written and the first
		// listed field sorts first.
		return this.setJSONObject(JSONObject.parseObject(jsonString, Feature.OrderedField));
	}
	
	@Override
	public SearchRequestBuilder setSize(int size) {
		this.size = size;
		// Runs before super.setSize, with the size just stored.
		culateFrom();
		return super.setSize(size);
	}

	/**
	 * 以页码作为入参的方法
	 * @param currage
	 * @return
	 */
	public SearchRequestBuilder setCurrentPage(Integer currage) {
		this.currentPage = currage;
		culateFrom();
		return this;
	}
	
	
	private void culateFrom() {
		if(size != null && currentPage != null && currentPage > 0 ) {
			// Example: page 2 with size 50 gives from (2 - 1) * 50 = 50, the first hit of the
			// second page.
			Integer from = (currentPage - 1) * size;
			super.setFrom(from);
		}
	}

	private void processJSON() {
		if (json == null) {
			return;
		}
		Object query = json.get(FIELD_QUERY);
		Object sort = json.get(FIELD_SORT);
		// The query goes in before the sorts; an absent key gives null, which each helper skips.
		setQuery(query);
		setSortList(sort);
	}

	private void setQuery(Object query) {
		if (query == null)
			return;
		if (query instanceof JSONObject) {
			// Calls the inherited String overload; a non-object query such as a plain string is
			// dropped.
			this.setQuery(((JSONObject) query).toJSONString());
		}
	}

	private void setSortList(Object sort) {
		if (sort == null)
			return;
		if (sort instanceof List) {
			List sortArray = (List) sort;
			for (int i = 0; i < sortArray.size(); i++) {
				Object sortItem = sortArray.get(i);
				// Every array element must be a JSON object such as {"date":{"order":"asc"}};
				// another element type raises a ClassCastException.
				this.addSortMap((JSONObject) sortItem);
			}
		} else if (sort instanceof Map) {
			this.addSortMap((Map) sort);
		}

	}

	/**
	 * One sort is added per entry, following the map's iteration order, so one map can name
	 * several fields.
	 */
	public void addSortMap(Map<String, Object> sortMap) {
		Iterator<Map.Entry<String, Object>> iterator = sortMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, Object> entry = iterator.next();
			String key = entry.getKey();
			Object value = entry.getValue();
			this.addSortItem(key, value);
		}
	}

	/**
	 * A string value gives only the order; a map value gives order and further options; null or
	 * any other type adds nothing.
	 */
	public void addSortItem(String fieldname, Object sortItem) {
		if (sortItem == null) {
			return;
		} else if (sortItem instanceof String) {
			super.addSort(getSortBuilder(fieldname, (String) sortItem));
		} else if (sortItem instanceof Map) {
			super.addSort(getSortBuilder(fieldname, (Map) sortItem));
		}
	}

	private void setSortOrder(SortBuilder builder, String order) {
		// Any letter case of "desc" selects descending; every other string, including a
		// misspelling, becomes ascending.
		if(order.toUpperCase().equals("DESC"))
			builder.order(SortOrder.DESC);
		else {
			builder.order(SortOrder.ASC);
		}
	}
	
	private SortBuilder getSortBuilder(String fieldName, String sortItem) {
		SortBuilder builder = new FieldSortBuilder(fieldName);
		setSortOrder(builder,sortItem);
		return builder;
	}
	

	/**
	 * Options are applied only for keys present in the map; an absent key leaves that option unset
	 * on the builder.
	 */
	private SortBuilder getSortBuilder(String fieldName, Map sortItem) {
		FieldSortBuilder builder = new FieldSortBuilder(fieldName);
		Object order = sortItem.get("order");
		if (order != null)
			setSortOrder(builder,order.toString());
		Object mode = sortItem.get("mode");
		if (mode != null) {
			builder.sortMode(mode.toString());
		}
		Object missing = sortItem.get("missing");
		if (missing != null) {
			builder.missing(missing);
		}

		Object unmappedType = sortItem.get("unmapped_type");
		if (unmappedType != null) {
			builder.unmappedType(unmappedType.toString());
		}

		Object ignoreUnmapped = sortItem.get("ignore_unmapped");
		if (ignoreUnmapped != null) {
			// Non-Boolean values go through Boolean.valueOf of their text, so only "true" in some
			// letter case gives true.
			if (ignoreUnmapped instanceof Boolean)
				builder.ignoreUnmapped((Boolean) ignoreUnmapped);
			else
				builder.ignoreUnmapped(Boolean.valueOf(String.valueOf(ignoreUnmapped)));
		}
		Object nestedPath = sortItem.get("nested_path");
		if (nestedPath != null) {
			builder.setNestedPath(nestedPath.toString());
		}

		// nested_filter is read but not applied to the sort
		sortItem.get("nested_filter");
		return builder;
	}

}
