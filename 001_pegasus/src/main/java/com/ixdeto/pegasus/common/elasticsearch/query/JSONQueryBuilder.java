/*
 * Wraps a fastjson value as an Elasticsearch query builder, so a query body written as JSON can be
 * passed where a query builder is expected. json and jsonString store the value and return the
 * builder for chaining. doXContent later copies each top-level entry of a map-shaped value into a
 * "bool" object, and adds boost when one was set.
 */
package com.ixdeto.pegasus.common.elasticsearch.query;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.elasticsearch.common.xcontent.ToXContent;
import org.elasticsearch.common.xcontent.XContentBuilder;
import org.elasticsearch.index.query.BaseQueryBuilder;
import org.elasticsearch.index.query.BoostableQueryBuilder;

public class JSONQueryBuilder extends BaseQueryBuilder implements	BoostableQueryBuilder<JSONQueryBuilder>  {

	private JSON json;
	
	/**
	 * -1 marks an unset boost; doXContent leaves the field out while it holds that value.
	 */
	private float boost = -1;

	public JSONQueryBuilder json(JSON json) {
		this.json = json;
		return this;
	}
	
	public JSONQueryBuilder jsonString(String jsonString) {
		// The parsed result is cast to JSON, so text whose top level is a plain value, such as a
		// number or a string, fails with a ClassCastException.
		this.json = (JSON)JSON.parse(jsonString);
		return this;
	}
	
	
	@Override
	protected void doXContent(XContentBuilder builder, ToXContent.Params params)
			throws IOException {
		builder.startObject("bool");
		// Only a map-shaped value (a JSON object) contributes fields; an array or null leaves the
		// bool object empty.
		if (json instanceof Map) {
			for (Map.Entry<String, Object> entry : ((Map<String, Object>) json).entrySet()) {
				// Each value is turned back into JSON text and embedded as raw UTF-8 bytes, so
				// nested clauses pass through as written.
				builder.rawField(entry.getKey(), JSON.toJSONString(entry.getValue()).getBytes(StandardCharsets.UTF_8));
			}
		}
		if (boost != -1) {
			builder.field("boost", boost);
		}
		builder.endObject();
	}

	@Override
	public JSONQueryBuilder boost(float boost) {
		this.boost = boost;
		return this;
	}

}
