/*
 * Converts storefront product documents between Elasticsearch hits and PsProductVO with fastjson,
 * for the generic index client it extends.
 */
package com.ixdeto.pegasus.merchandise.client;

import com.alibaba.fastjson.JSON;
import com.ixdeto.pegasus.merchandise.exception.PublicException;
import com.ixdeto.pegasus.merchandise.vo.PsProductVO;

import java.io.IOException;

import org.elasticsearch.common.xcontent.XContentBuilder;
import org.elasticsearch.common.xcontent.XContentFactory;
import org.elasticsearch.search.SearchHit;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * The storefront product documents (index es.product.index, type es.product.type), keyed by id.
 */
@Component
public class ProductClient extends AbstractESClient<PsProductVO> {

	public ProductClient(@Value("${es.product.index}") String index, @Value("${es.product.type}") String type,
			ElasticsearchClientFactory elasticsearchClientFactory) {
		super(index, type, elasticsearchClientFactory);
	}

	/**
	 * Parses the hit's source JSON; channelCode is ignored, so every channel gets the same
	 * product.
	 */
	@Override
	public PsProductVO build(SearchHit hit, String channelCode) {
		return JSON.parseObject(hit.getSourceAsString(), PsProductVO.class);
	}

	/**
	 * Reuses the two-argument build, then sets totalHits so each product on a page carries the
	 * query's total count.
	 */
	@Override
	public PsProductVO build(SearchHit hit, String channelCode, Long totalHits) {
		PsProductVO product = build(hit, channelCode);
		product.setTotalHits(totalHits);
		return product;
	}

	@Override
	public XContentBuilder getXContentBuilder(PsProductVO vo) {
		try {
			// Round-trips through fastjson into a map, so the stored field names match what build
			// parses back.
			return XContentFactory.jsonBuilder().map(JSON.parseObject(JSON.toJSONString(vo)));
		} catch (IOException e) {
			throw new PublicException("PB0002", "更新出错！");
		}
	}

	@Override
	public String getPrimaryKeyName() {
		return "id";
	}
}
