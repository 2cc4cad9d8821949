/*
 * Base class for Elasticsearch repositories that each serve one index and one type. It turns
 * caller-supplied parameter maps into bool queries and runs searches with configurable sorting.
 * Each hit is mapped back to a value object through the subclass build methods. It also indexes,
 * partially updates and deletes documents, using a reflectively read primary key as the document
 * id. The public finders first strip control keys such as chnCode, sort and the time bounds out of
 * the parameter map, then turn each remaining entry into a must or should clause and hand the
 * query to one of three search runners; searches and creates run inside a CAT transaction named
 * after a stack frame and rethrow failures as PublicException with a code. A single
 * TransportClient, made by the factory in the constructor, carries every request.
 */
package com.ixdeto.pegasus.merchandise.client;

import com.dianping.cat.Cat;
import com.dianping.cat.message.Message;
import com.dianping.cat.message.Transaction;
import com.google.common.base.Strings;
import com.ixdeto.pegasus.merchandise.cond.DateRange;
import com.ixdeto.pegasus.merchandise.domain.SearchKeyword;
import com.ixdeto.pegasus.merchandise.exception.PublicException;
import com.ixdeto.pegasus.merchandise.util.McReflectionUtil;
import com.ixdeto.pegasus.merchandise.vo.PsBaseVO;
import com.ixdeto.pegasus.merchandise.vo.PsUpdateVO;
import com.ixdeto.pegasus.util.comm.DateUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.elasticsearch.action.admin.indices.mapping.delete.DeleteMappingRequest;
import org.elasticsearch.action.admin.indices.mapping.delete.DeleteMappingResponse;
import org.elasticsearch.action.admin.indices.mapping.put.PutMappingRequest;
import org.elasticsearch.action.admin.indices.mapping.put.PutMappingResponse;
import org.elasticsearch.action.bulk.BulkRequestBuilder;
import org.elasticsearch.action.bulk.BulkResponse;
import org.elasticsearch.action.delete.DeleteRequest;
import org.elasticsearch.action.index.IndexResponse;
import org.elasticsearch.action.search.SearchRequestBuilder;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.action.search.SearchType;
import org.elasticsearch.action.update.UpdateRequest;
import org.elasticsearch.action.update.UpdateResponse;
import org.elasticsearch.client.Requests;
import org.elasticsearch.client.transport.TransportClient;
import org.elasticsearch.common.lang3.StringUtils;
import org.elasticsearch.common.xcontent.XContentBuilder;
import org.elasticsearch.common.xcontent.XContentFactory;
import org.elasticsearch.index.query.BaseFilterBuilder;
import org.elasticsearch.index.query.BoolFilterBuilder;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.FilterBuilder;
import org.elasticsearch.index.query.FilterBuilders;
import org.elasticsearch.index.query.MatchQueryBuilder;
import org.elasticsearch.index.query.QueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.index.query.QueryStringQueryBuilder;
import org.elasticsearch.index.query.RangeFilterBuilder;
import org.elasticsearch.index.query.RangeQueryBuilder;
import org.elasticsearch.search.SearchHit;
import org.elasticsearch.search.SearchHits;
import org.elasticsearch.search.sort.FieldSortBuilder;
import org.elasticsearch.search.sort.ScriptSortBuilder;
import org.elasticsearch.search.sort.SortBuilder;
import org.elasticsearch.search.sort.SortBuilders;
import org.elasticsearch.search.sort.SortOrder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ES 客户端的基类
 * 
 * @param <T>
 */
public abstract class AbstractESClient<T> {
	
	private static final Logger log = LoggerFactory.getLogger(AbstractESClient.class);
	
	/**
	 * Index name that every request sent by this client targets; it is fixed at construction.
	 */
	protected String index;
	
	/**
	 * Mapping type paired with index on every search, index, update and delete request.
	 */
	protected String type;

	private static final String DEFAULT_HOME = "127.0.0.1";

	private static final int DEFAULT_PORT = 9300;
	
	/**
	 * Zero is both the default search offset and, in findByField, the count meaning that no page
	 * size was given.
	 */
	private static final int DEFAULT_FROM = 0;
	
	/**
	 * Page size used when a caller gives no positive count, size or pagenum.
	 */
	private static final int DEFAULT_PAGE_SIZE = 20;
	
	private static final int DEFAULT_PAGE_MAX_SIZE = Integer.MAX_VALUE;
	
	/**
	 * Shared transport client created once by the factory in the constructor; all methods send
	 * their requests through it.
	 */
	protected TransportClient client;
	
	protected final ElasticsearchClientFactory elasticsearchClientFactory;
	
	/**
	 * The client is created here, so the factory must be able to build a connection whenever a
	 * subclass is constructed.
	 */
	public AbstractESClient(String index, String type, ElasticsearchClientFactory elasticsearchClientFactory){
		this.index = index;
		this.type = type;
		this.elasticsearchClientFactory = elasticsearchClientFactory;
		this.client = elasticsearchClientFactory.createClient();
	}
	
	public ElasticsearchClientFactory getElasticsearchClientFactory() {
		return elasticsearchClientFactory;
	}
	
	/**
	 * Captures the external caller's stack frame before delegating, so the CAT transaction is
	 * named after that caller rather than after this class.
	 */
	public List<T> findAllByField(String name, String value){
		StackTraceElement stackTraceElement = this.getStrackElement();
		return findAllByField(stackTraceElement, name, value);
	}
	
	/**
	 * Sends a count request for the index and type before searching. A count of zero becomes the
	 * default page of 20 inside findByField, so an empty type still sends a search.
	 */
	public List<T> findAllByField(StackTraceElement stackTraceElement, String name, String value){
		// The page size is the number of documents of the type, so every match comes in a single request.
		return this.findByField(stackTraceElement, name, value, (int) client.prepareCount(this.index).setTypes(this.type).execute().actionGet().getCount());
	}
	
	private void createMapping(){
		PutMappingRequest mappingRequest = Requests.putMappingRequest(index).type(type);  
		PutMappingResponse actionGet = client.admin().indices().putMapping(mappingRequest).actionGet();
	}
	
	/**
	 * In the trace, index 0 is getStackTrace itself, 1 is this method, 2 is the public finder that
	 * called it and 3 is that finder's caller. It therefore yields the caller only when it is
	 * invoked directly from a public entry method.
	 */
	private StackTraceElement getStrackElement(){
		StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];//得到调用者的相关信息
		return stackTraceElement;
	}
	
	/**
	 * count is the page size; values below 1 fall back to 20.
	 */
	public List<T> findByField(String name, Object value, int count){
		StackTraceElement stackTraceElement= this.getStrackElement();
		return findByField(stackTraceElement, name, value, count);
	}
	
	/**
	 * Passes DEFAULT_FROM (0) as the count, which the four-argument overload turns into 20, so at
	 * most 20 hits come back from offset 0.
	 */
	public List<T> findByField(String name, Object value){
		StackTraceElement stackTraceElement = this.getStrackElement();
		return findByField(stackTraceElement, name, value, DEFAULT_FROM);
	}
	
	/**
	 * A blank field name gives match_all and ignores value. Otherwise the value must phrase-prefix
	 * match the named field: name "title" with value "red sh" matches "red shoes". Results always
	 * start at offset 0 and fall back to the _id ascending sort, since no sort list is passed.
	 */
	private List<T> findByField(StackTraceElement stackTraceElement, String name, Object value, int count){
		QueryBuilder qb = null;
		
		if(count < 1){
			count = DEFAULT_PAGE_SIZE;
		}
		
		if (StringUtils.isBlank(name)) {
			qb = QueryBuilders.matchAllQuery();
		} else {
			BoolQueryBuilder bq = QueryBuilders.boolQuery();
			bq.must(QueryBuilders.multiMatchQuery(value, name).type(MatchQueryBuilder.Type.PHRASE_PREFIX));
			qb = bq;
		}
		return searchByQryBuilderWithSortList(qb, stackTraceElement, null, DEFAULT_FROM, count, null);
	}
	
	private List<T> findByField(StackTraceElement stackTraceElement, String name, Object value){
		return this.findByField(stackTraceElement, name, value, DEFAULT_FROM);
	}
	
	/**
	 * The comparison ignores case, so "ASC" and "Desc" both work; any other string leaves the
	 * builder's default order in place.
	 */
	private void setOrder(SortBuilder sortBuilder, String order) {
		if ("asc".equals(order.toLowerCase())) {
			sortBuilder.order(SortOrder.ASC);
		} else if ("desc".equals(order.toLowerCase())) {
			sortBuilder.order(SortOrder.DESC);
		}
	}
	
	/**
	 * Turns [field, order] entries into an ordered sort map; any order other than asc sorts
	 * descending, as in searchByQryBuilderWithSortList.
	 */
	private Map toSortMap(List<List<String>> sortList) {
		// The LinkedHashMap keeps list order, which becomes the sort priority; a repeated field
		// keeps its first position but takes the last order given.
		Map sortMap = new LinkedHashMap();
		for (List<String> mySort : sortList) {
			// Entries that are not exactly a [field, order] pair are skipped.
			if (mySort.size() == 2) {
				sortMap.put(mySort.get(0), mySort.get(1).equals(SortOrder.ASC.toString()) ? "asc" : "desc");
			}
		}
		return sortMap;
	}
	
	/**
	 * Reads an ES-style sort option map with the keys "order" (asc or desc), "mode" (such as min,
	 * max or avg for multi-valued fields) and "nested_filter". Each key is applied only when it is
	 * present.
	 */
	private void setFilterMap(SortBuilder sortBuilder, Map map) {
		String order = (String) map.get("order");
		if (StringUtils.isNotEmpty(order)) {
			this.setOrder(sortBuilder, order);
		}
		String mode = (String) map.get("mode");
		if (StringUtils.isNotEmpty(mode)) {
			// Only field and script sorters accept a mode; for any other sorter the mode is
			// dropped.
			if (sortBuilder instanceof FieldSortBuilder) {
				((FieldSortBuilder) sortBuilder).sortMode(mode);
			} else if (sortBuilder instanceof ScriptSortBuilder) {
				((ScriptSortBuilder) sortBuilder).sortMode(mode);
			}
		}
		
		// A nested_filter that holds a "range" key is read as field -> {from, to}; for example
		// {"range": {"price": {"from": 10, "to": 50}}} limits price to 10 through 50. Any other
		// nested_filter is read as field -> value term filters. In both cases the clauses are
		// ANDed in a bool filter.
		Map nestedFilterMap = (Map) map.get("nested_filter");
		if (EmptyUtil.isNotEmpty(nestedFilterMap)) {
			if (EmptyUtil.isNotEmpty(nestedFilterMap.get("range"))) {
				Map rangeMap = (Map)nestedFilterMap.get("range");
				
				BoolFilterBuilder rangeFilterBuilder = FilterBuilders.boolFilter();
				Iterator iterator = rangeMap.keySet().iterator();
				// Each range entry adds a must clause, so a nested document has to fall within
				// every listed range.
				while(iterator.hasNext()){
					String key = (String)iterator.next();
					RangeFilterBuilder filterBuilder = FilterBuilders.rangeFilter(key);
					Map value = (Map)rangeMap.get(key);
					filterBuilder.from(value.get("from"));
					filterBuilder.to(value.get("to"));
					rangeFilterBuilder.must(filterBuilder);
				}
				this.setNestedFilterByCond(sortBuilder, rangeFilterBuilder);
			} else {
				// Without a range key, every entry is an exact term match on the nested documents
				// that supply sort values.
				BoolFilterBuilder filterBuilder = FilterBuilders.boolFilter();
				
				Iterator iterator = nestedFilterMap.keySet().iterator();
				while(iterator.hasNext()){
					String key = (String)iterator.next();
					Object value = nestedFilterMap.get(key);
					filterBuilder.must(FilterBuilders.termFilter(key, value));
				}
				
				this.setNestedFilterByCond(sortBuilder, filterBuilder);
			}
			
		}
	}
	
	/**
	 * Attaches the filter so that only nested documents matching it provide the sort value; a
	 * sorter of any other type is left unchanged.
	 */
	private void setNestedFilterByCond(SortBuilder sortBuilder, BaseFilterBuilder filterBuilder){
		if (sortBuilder instanceof FieldSortBuilder) {
			((FieldSortBuilder) sortBuilder).setNestedFilter(filterBuilder);
		} else if (sortBuilder instanceof ScriptSortBuilder) {
			((ScriptSortBuilder) sortBuilder).setNestedFilter(filterBuilder);
		}
	}
	
	/**
	 * 根据查询条件构造器查询
	 * 
	 * @param queryBuilder
	 * @param chnCode
	 *            渠道code
	 * @param sort
	 * @return
	 */
	public List<T> searchByQryBuilderWithSortMap(QueryBuilder queryBuilder, StackTraceElement stackTraceElement,
			String chnCode, int from, int size, Map sort) {
		// The result list stays empty when there are no hits, and it is returned as is.
		List<T> list = new ArrayList<T>();
		
		// The transaction name is class.method of the given frame, which groups monitoring data by
		// calling site.
		String class_method = stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName();
		Transaction t = Cat.newTransaction("ES", class_method);
		try {
			// The query cache is turned off for each request; from and size page the hits
			// directly.
			SearchRequestBuilder searchRequestBuilder = client.prepareSearch(this.index).setTypes(this.type).setQuery(queryBuilder).setFrom(from).setSize(size).setQueryCache(false);
			
			// Each map entry becomes one sort clause in the map's iteration order, so only an
			// ordered map such as LinkedHashMap gives a predictable priority.
			if(sort != null && sort.size() > 0) {
				Iterator iterator = sort.keySet().iterator();
				while(iterator.hasNext()) {
					String key = (String)iterator.next();
					Object value = sort.get(key);
					
					// The "_script" key with a map value sorts by a numeric script result. The
					// same map also feeds order, mode and nested_filter through setFilterMap, as
					// in {"_script": {"script": "...", "params": {...}, "order": "desc"}}.
					if (key.equals("_script") && value instanceof Map) {
						Map scriptMap = (Map) value;
						String script = (String) scriptMap.get("script");
						ScriptSortBuilder scriptSortBuilder = SortBuilders.scriptSort(script, "number");
						if (scriptMap.containsKey("params")) {
							Map params = (Map)scriptMap.get("params");
							scriptSortBuilder.setParams(params);
						}
						
						this.setFilterMap(scriptSortBuilder, (Map) value);
						searchRequestBuilder.addSort(scriptSortBuilder);
					} else {
						FieldSortBuilder sortBuilder = SortBuilders.fieldSort(key);
					
						// A String value is taken as the order and a Map value as the full option
						// set; any other value adds the field with the default order.
						if (value instanceof String) {
							this.setOrder(sortBuilder, (String) value);
						} else if(value instanceof Map) {
							this.setFilterMap(sortBuilder, (Map) value);
						}
						
						searchRequestBuilder.addSort(sortBuilder);
					}
				}
			}
			
			// Without any sort, hits are ordered by _id ascending, so repeated page requests see
			// the same order. ignoreUnmapped keeps this sort from raising an error where _id has
			// no mapping.
			if(sort == null || EmptyUtil.isEmpty(sort)) {
				searchRequestBuilder.addSort(SortBuilders.fieldSort("_id").order(SortOrder.ASC).ignoreUnmapped(true));
			}
			
			// Newlines are stripped so that the whole query fits on one log line and in one CAT
			// event.
			String esQueryString = searchRequestBuilder.toString();
			esQueryString  = esQueryString.replaceAll("\\n", "");
			log.info("GET " + index + "/" + type + "/_search \n" + esQueryString);
			Cat.logEvent("ES.Query", "GET " + index + "/" + type + "/_search", Message.SUCCESS, esQueryString);
			
			SearchResponse searchResponse = searchRequestBuilder.execute().actionGet();		
			
			SearchHits hits = searchResponse.getHits();
			
			// total counts matches across all pages, not just the hits in this page.
			long total = hits.getTotalHits();
			
			SearchHit[] searchHists = hits.getHits();
			
			// 当检索为空时，直接返回list
			if (searchHists.length > 0) {
				for (SearchHit hit : searchHists) {
					// Only ProductClient instances get the total passed to build; other subclasses
					// use the two-argument build.
					if(this instanceof ProductClient) {
						list.add(this.build(hit, chnCode, total));
					} else {
						list.add(this.build(hit, chnCode));
					}
				}
			}
			t.setStatus(Transaction.SUCCESS);
		}catch (RuntimeException e) {
			log.error("Search ES Error: " + e);
			Cat.logError(e);
			e.printStackTrace();
			throw new PublicException("PB0005", "查询出错！");
		}finally {
			t.complete();
		}
		return list;
	}
	
	/**
	 * Same flow as the map variant, but sort is a list of [field, order] pairs. Here only the
	 * exact string "asc" gives ascending order, and anything else gives descending.
	 */
	public List<T> searchByQryBuilderWithSortList(QueryBuilder queryBuilder, StackTraceElement stackTraceElement,
			String chnCode, int from, int size, List<List<String>> sort) {
		List<T> list = new ArrayList<T>();
		
		String esQueryString = "";
		
		String class_method = stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName();
		Transaction t = Cat.newTransaction("ES", class_method);
		
		try {
			esQueryString = esQueryString.replaceAll("\\n", "");
			log.info("GET " + index + "/" + type + "/_search \n" + esQueryString);
			SearchRequestBuilder searchRequestBuilder = client.prepareSearch(this.index).setTypes(this.type).setQuery(queryBuilder).setFrom(from).setSize(size).setQueryCache(false);
			
			// Pairs are applied in list order, with the first pair as the primary sort. Entries of
			// any other length are skipped, so a non-empty list made only of such entries sends no
			// sort at all.
			if(sort != null && sort.size() > 0) {
				for (List<String> mySort : sort) {
					if (mySort.size() == 2) {
						searchRequestBuilder.addSort(SortBuilders.fieldSort(mySort.get(0)).order(mySort.get(1).equals(SortOrder.ASC.toString()) ? SortOrder.ASC : SortOrder.DESC));
					}	
				}
			}
			
			// A null or empty list falls back to _id ascending.
			if(CollectionUtils.isEmpty(sort)) {
				searchRequestBuilder.addSort(SortBuilders.fieldSort("_id").order(SortOrder.ASC));
			}
			
			// The query text is kept in esQueryString so the exception message can include it; a
			// failure before this point reports an empty query.
			esQueryString = searchRequestBuilder.toString();
			Cat.logEvent("ES.Query", "GET " + index + "/" + type + "/_search", Message.SUCCESS, esQueryString);
			SearchResponse searchResponse = searchRequestBuilder.execute().actionGet();		
			
			SearchHits hits = searchResponse.getHits();
			
			SearchHit[] searchHists = hits.getHits();
			
			// 当检索为空时，直接返回list
			if (searchHists.length > 0) {
				for (SearchHit hit : searchHists) {
					// This path always uses the two-argument build, so no total reaches the value
					// objects.
					list.add(this.build(hit, chnCode));
				}
			}
			t.setStatus(Transaction.SUCCESS);
		} catch (RuntimeException e) {
			e.printStackTrace();
			Cat.logError(e);
			
			throw new PublicException("PB0005","查询出错！[ES查询]Query: "+esQueryString+"\n"+e);
		} finally {
			t.complete();
		}
		return list;
	}
	/**
	 * Searches this type together with the pubsku type using DFS_QUERY_THEN_FETCH, which gathers
	 * term statistics across shards before scoring. Hits are sorted by _id ascending and built
	 * without a total.
	 */
	private List<T> searchByQryBuilderJoin(QueryBuilder queryBuilder, StackTraceElement stackTraceElement,
			String chnCode, int from, int size) {
		List<T> list = new ArrayList<T>();
		QueryBuilders.boolQuery();
		QueryBuilders.disMaxQuery();
		QueryBuilders.prefixQuery("", "110");
		String class_method = stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName();
		Transaction t = Cat.newTransaction("ES", class_method);
		String esQueryString = queryBuilder.toString();
		try {
			esQueryString = esQueryString.replaceAll("\\n", "");
			log.info("GET " + index + "/" + type + "/_search \n" + esQueryString);
			Cat.logEvent("ES.Query", "GET " + index + "/" + type + "/_search", Message.SUCCESS, esQueryString);
			SearchResponse searchResponse = client.prepareSearch(this.index).setTypes(this.type,"pubsku").setSearchType(SearchType.DFS_QUERY_THEN_FETCH).setQuery(queryBuilder).setFrom(from).setSize(size).setQueryCache(false).addSort(SortBuilders.fieldSort("_id").order(SortOrder.ASC)).execute().actionGet();
			SearchHits hits = searchResponse.getHits();
			SearchHit[] searchHists = hits.getHits();
			// 当检索为空时，直接返回list
			if (searchHists.length > 0) {
				for (SearchHit hit : searchHists) {
					list.add(this.build(hit, chnCode));
				}
			}
			t.setStatus(Transaction.SUCCESS);
		} catch (RuntimeException e) {
			e.printStackTrace();
			Cat.logError(e);
			throw new PublicException("PB0005","查询出错！[ES查询]Query: "+esQueryString+"\n"+e);
		} finally {
			t.complete();
		}
		return list;
	}
	
	/**
	 * The frame is captured here so that the private overload records the external caller.
	 */
	public List<T> findByFields(Map<String, Object> params, com.ixdeto.pegasus.merchandise.constants.SearchType type) {
		StackTraceElement stackTraceElement = this.getStrackElement();
		return findByFields(stackTraceElement, params, type);
	}
	
	/**
	 * Consumes control keys from params in place: after the call the caller's map no longer holds
	 * chnCode, currpage, pagenum, from, size, sort, updateTime or primaryUpdateTime. Every
	 * remaining entry turns into at most one query clause.
	 */
	private List<T> findByFields(StackTraceElement stackTraceElement, Map<String, Object> params, com.ixdeto.pegasus.merchandise.constants.SearchType type) {
		String queryString = params.values().toString();
        QueryBuilders.queryStringQuery(queryString);
		BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();
		String chnCode = MapUtils.getString(params, "chnCode");
		if(chnCode!=null){
			params.remove("chnCode");
		}
		// Paging values are cast straight to Integer, so callers must store them as Integer
		// objects.
		Integer currage = (Integer)params.remove("currpage");
		Integer pagenum = (Integer)params.remove("pagenum");
		Integer start = (Integer)params.remove("from");
		Integer size = (Integer)params.remove("size");
		List<List<String>> sortList = null;
		Map sortMap = null;
		// A List sort goes to the list-based search and a Map sort to the map-based one; a sort of
		// any other type is removed and ignored.
		if(params.get("sort")!=null){
			Object sortObj = params.remove("sort");
			if(sortObj instanceof List) {
				sortList = (List)sortObj;
			} else if(sortObj instanceof Map) {
				sortMap = (Map)sortObj;
			}
		}
		
		// The time bounds are handled before the loop and their keys removed, so the loop does not
		// turn them into term queries again.
		queryCondPrepare(boolQueryBuilder, params, type);
		BoolQueryBuilder orBuilder;
		for(String key : params.keySet()) {
			Object val = params.get(key);
			// A ready-made QueryBuilder value is added as a must clause; a query-string builder is
			// first bound to the entry's key as its field.
			if(val instanceof QueryBuilder) {
				if(val instanceof QueryStringQueryBuilder) {
					((QueryStringQueryBuilder)val).field(key);
				}
				boolQueryBuilder.must((QueryBuilder)val);
				continue;
			} else {
				// For keys ending in "List", the value's toString() is parsed as query-string
				// syntax against that field, whatever the search type.
				if(key.endsWith("List")) {
					boolQueryBuilder.must(QueryBuilders.queryStringQuery(val.toString()).field(key));
					continue;
				}
				// A List value matches if any one element matches: each element is a should clause
				// in an inner bool, so brandId [3, 7] matches brandId 3 or 7. The inner bool is
				// itself added as should for isOr types and as must otherwise.
				if (val instanceof List) {
					orBuilder = QueryBuilders.boolQuery();
					Iterator<Object> iterator = ((List) val).iterator();
					while (iterator.hasNext()) {
						Object obj = iterator.next();
						orBuilder.should(QueryBuilders.queryStringQuery(obj.toString()).field(key));
					}
					
					if (com.ixdeto.pegasus.merchandise.constants.SearchType.isOr(type)) {
						boolQueryBuilder.should(orBuilder);
						continue;
					}
					boolQueryBuilder.must(orBuilder);
					continue;
				}
				// chanelProdTime takes a map with channelCode, createTimeStart and createTimeEnd.
				// It becomes a nested query on channelProdInfo that requires that channel and a
				// createTime after the start and up to the end, inclusive.
				if(val instanceof Map && "chanelProdTime".equals(key)){
					BoolQueryBuilder nestedBoolQuery = QueryBuilders.boolQuery();
					nestedBoolQuery.must(QueryBuilders.matchQuery("channelProdInfo.channelCode",((Map)val).get("channelCode")))
					.must(QueryBuilders.rangeQuery("channelProdInfo.createTime").gt(((Map)val).get("createTimeStart")).lte(((Map)val).get("createTimeEnd")));
					boolQueryBuilder.must(QueryBuilders.nestedQuery("channelProdInfo",nestedBoolQuery));
					continue;
				}
				// Scalar values: OR and AND use exact term queries, while ORLIKE and ANDLIKE use
				// phrase-prefix matches. An entry under any other search type adds no clause.
				if (com.ixdeto.pegasus.merchandise.constants.SearchType.OR.equals(type)) {
				    boolQueryBuilder.should(QueryBuilders.termQuery(key, val));
					continue;
				}
				if (com.ixdeto.pegasus.merchandise.constants.SearchType.AND.equals(type)) {
				    boolQueryBuilder.must(QueryBuilders.termQuery(key, val));
					continue;
				}
				if (com.ixdeto.pegasus.merchandise.constants.SearchType.ORLIKE.equals(type)) {
				    boolQueryBuilder.should(QueryBuilders.multiMatchQuery(val, key).type(MatchQueryBuilder.Type.PHRASE_PREFIX));
					continue;
				}
				if (com.ixdeto.pegasus.merchandise.constants.SearchType.ANDLIKE.equals(type)) {
				    boolQueryBuilder.must(QueryBuilders.multiMatchQuery(val, key).type(MatchQueryBuilder.Type.PHRASE_PREFIX));
					continue;
				}
			}
		}
        
        // size takes precedence over pagenum, which takes precedence over the default of 20; a
        // pagenum that is zero or negative is ignored.
        if(size==null){
	        if(pagenum!=null && pagenum.intValue()>0) {
				size = pagenum.intValue();
			} else{
				size = DEFAULT_PAGE_SIZE;
			}
        }
        // With currpage 3 and pagenum 10, start is (3-1)*10 = 20; with currpage 3 and only size
        // 15, start is 30; without currpage, start is 0.
        if(start==null){
	        if(currage!=null && currage.intValue()>0){
				// 未传页大小时按已确定的 size 计算
				start = (currage.intValue()-1)*(pagenum!=null ? pagenum.intValue() : size.intValue());
			} else {
				start = DEFAULT_FROM;
			}
        }
        List<T> result = null;
        // A sort list takes the list path with its _id fallback; otherwise the map path runs,
        // where a null map also falls back to _id.
        if(sortList!=null){
        	result = searchByQryBuilderWithSortList(boolQueryBuilder, stackTraceElement, chnCode, start, size, sortList);
        }else{
        	result = searchByQryBuilderWithSortMap(boolQueryBuilder, stackTraceElement, chnCode, start, size, sortMap);
        }
		return result;
	}

	/**
	 * Indexes vo as a full document whose id is its primary key value; an existing document with
	 * that id is replaced.
	 */
	public boolean create(T vo, StackTraceElement stackTraceElement) {
		String primaryKeyName = getPrimaryKeyName();
		String class_method = stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName();
		Transaction t = Cat.newTransaction("ES", class_method);
		// The timestamp is set before the source is built, so the stored document carries it.
		updateTime(vo);
		Object primaryKeyValue = McReflectionUtil.getFieldValue(vo, primaryKeyName);
		try {
			XContentBuilder source = this.getXContentBuilder(vo);
			
			String esQueryString = source.toString();
			esQueryString  = esQueryString.replaceAll("\\n", "");
			log.info("GET " + index + "/" + type + "/_search \n" + esQueryString);
			Cat.logEvent("ES.Query", "POST " + index + "/" + type, Message.SUCCESS, esQueryString);
			// setRefresh(true) makes the document searchable when this call returns, so a later
			// createOrUpdate for the same key finds it and updates instead of creating.
			IndexResponse response = this.client
					.prepareIndex(index, type)
					.setRefresh(true)
					.setSource(source).setId(primaryKeyValue.toString()).execute()
					.actionGet();
			t.setStatus(Transaction.SUCCESS);
			// isCreated is false when an existing document was overwritten, so a false result here
			// does not signal a failure.
			return response.isCreated();
		} catch (Exception ex) {
			Cat.logError(ex);
			throw new PublicException("PB0002", "更新出错！");
		} finally {
			t.complete();
		}
	}

	public boolean create(List<T> vos, StackTraceElement stackTraceElement) {
		// Null or empty input returns false without contacting the cluster.
		if (CollectionUtils.isEmpty(vos)) { return false; }
		
		String class_method = stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName();
		Transaction t = Cat.newTransaction("ES", class_method);

		BulkRequestBuilder bulkBuilder = this.client.prepareBulk().setRefresh(true);
		Object primaryKeyValue;
		this.getPrimaryKeyName();
		
		try {
			// Each document is timestamped and added to one bulk request keyed by its primary key.
			// Nothing is sent until the loop finishes, so an exception while building sends none
			// of the documents.
			for (T vo : vos) {
				this.updateTime(vo);//加更新时间
				primaryKeyValue = this.getPrimaryKeyValue(vo);
				bulkBuilder.add(this.client.prepareIndex(index, type).setRefresh(true).setSource(this.getXContentBuilder(vo)).setId(primaryKeyValue.toString()));
			}
			
			BulkResponse responses = bulkBuilder.execute().actionGet();
			// True only when every item in the bulk succeeded; per-item failures are reported
			// through this flag and do not throw.
			return !responses.hasFailures();
		} catch (Exception ex) {
			Cat.logError(ex);
			throw new PublicException("PB0002", "更新出错！");
		} finally {
			t.complete();
		}
	}
	
	/**
	 * Sends a one-item bulk delete with refresh; the result is true when the bulk reports no
	 * failure.
	 */
	public boolean deleteByPrimaryKey(Object id) {
		BulkRequestBuilder bulkRequestBuilder = this.client.prepareBulk().setRefresh(true);
		bulkRequestBuilder.add(new DeleteRequest(index, type, id.toString()));
		return !bulkRequestBuilder.execute().actionGet().hasFailures();
	}
	
	public boolean deleteByPrimaryKey(List<String> ids) {
		// All ids go into one bulk request, so they are removed together and become invisible to
		// searches once it returns.
		BulkRequestBuilder bulkRequestBuilder = this.client.prepareBulk().setRefresh(true);
		for (String id : ids) {
			bulkRequestBuilder.add(new DeleteRequest(index, type, id.toString()));
		}
		return !bulkRequestBuilder.execute().actionGet().hasFailures();
	}
	
	/**
	 * Deletes this type's mapping, which removes the type together with all its documents; returns
	 * whether the cluster acknowledged the request.
	 */
	public boolean deleteAll() {
		DeleteMappingRequest deleteMappingRequest = new DeleteMappingRequest(index).types(type);
		DeleteMappingResponse deleteMappingResponse = this.client.admin().indices().deleteMapping(deleteMappingRequest).actionGet();
		return deleteMappingResponse.isAcknowledged();
	}
	
	/**
	 * 按主键查询，不存在则新建，存在则更新
	 * 
	 * @param vo
	 * @return
	 */
	public boolean createOrUpdate(StackTraceElement stackTraceElement, T vo) {
		// A null primary key value fails at toString before any request is sent.
		String primaryKeyName = getPrimaryKeyName();
		Object primaryKeyValue = McReflectionUtil.getFieldValue(vo, primaryKeyName);
		// The existence check looks up the primary key value as the document id. Any hit routes
		// to a partial update; no hit routes to a full index via create.
		List<T> exists = searchByQryBuilderWithSortList(QueryBuilders.idsQuery(type).ids(primaryKeyValue.toString()), stackTraceElement, null, DEFAULT_FROM, DEFAULT_PAGE_SIZE, null);
		if(CollectionUtils.isEmpty(exists)) {
			return this.create(vo, stackTraceElement);
		} else {
			return this.update(vo);
		}
		
	}
	
	/**
	 * Each object goes through the single-object path in turn, which costs one search plus one
	 * write per object. Per-object results are ignored and true is returned; an exception stops
	 * the loop, with earlier objects already written.
	 */
	public boolean createOrUpdate(StackTraceElement stackTraceElement, List<T> vos) {
		if (CollectionUtils.isEmpty(vos)){
			return Boolean.TRUE;
		}
		for (T vo : vos) {
			this.createOrUpdate(stackTraceElement, vo);
		}
		return Boolean.TRUE;
	}
	
	/**
	 * Builds one partial-update request per object and sends them as one bulk with refresh. A null
	 * key in any object throws PB0001 before anything is sent.
	 */
	public boolean update(List<T> vos) {
		BulkRequestBuilder bulkBuilder = this.client.prepareBulk().setRefresh(true);
		Iterator<T> iterator = vos.iterator();
		while (iterator.hasNext()) {
			T vo = iterator.next();
			
			UpdateRequest request = this.buildUpdateRequest(vo);
			bulkBuilder.add(request);
		}
		return !bulkBuilder.execute().actionGet().hasFailures();
	}
	
	public boolean update(T vo) {
		
		
		String primaryKeyName = getPrimaryKeyName();
		Object primaryKeyValue = getPrimaryKeyValue(vo);
		// A null or blank key is rejected with PB0001 before any request.
		if (primaryKeyValue == null || StringUtils.isBlank(primaryKeyValue.toString())) {
			throw new PublicException("PB0001", "主键不能为空！");
		}

		Map<String, Object> params = McReflectionUtil.getFieldNameValue(vo);
		// An object with no reflected fields counts as updated and sends no request.
		if (MapUtils.isEmpty(params)) { return true; }
		try {
			// The partial document is merged into the stored one, and a positive version counts as
			// success. Updating an id that has no stored document fails in the cluster and
			// surfaces as PB0002.
			UpdateResponse response = this.client.update(this.buildUpdateRequest(vo)).actionGet();
			if(response.getVersion()>0){
				return true;
			}else {
				return false;
			}
		} catch (Exception e) {
			log.error("", e);
			throw new PublicException("PB0002", "更新出错！");
		}
	}
	
	/**
	 * Produces a partial-document update from the object's reflected fields, minus the primary
	 * key, which already serves as the id.
	 */
	private UpdateRequest buildUpdateRequest(T vo) {
		Object primaryKeyValue = getPrimaryKeyValue(vo);
		if (primaryKeyValue == null) { throw new PublicException("PB0001", "主键不能为空"); }
		// Stamping before reading the fields puts the fresh updateTime into the map.
		updateTime(vo);//加更新时间
		Map<String, Object> params = McReflectionUtil.getFieldNameValue(vo);
		UpdateRequest updateRequest = new UpdateRequest();
		updateRequest.index(index);
		updateRequest.type(type);
		updateRequest.id(primaryKeyValue.toString());
		updateRequest.refresh(true);
		client.prepareUpdate(this.index, this.type, (String) primaryKeyValue).setRefresh(true);
		params.remove(getPrimaryKeyName());
		XContentBuilder builder = null;
		try {
			builder = XContentFactory.jsonBuilder();
			// updateTime, a "yyyy-MM-dd HH:mm:ss" string, is also stored as epoch milliseconds in
			// updateLong, the numeric field that queryCondPrepare range-queries.
			String updateTime1 = (String)params.get("updateTime");
			if(StringUtils.isNotBlank(updateTime1)){
				params.put("updateLong", DateUtil.parse(updateTime1, "yyyy-MM-dd HH:mm:ss").getTime());
			}
			buildUpdateParams(builder,params);
			updateRequest.doc(builder);
			return updateRequest;
		} catch (IOException e) {
			e.printStackTrace();
			throw new PublicException("PB0002", "批量更新出错！");
		}
	}
	/**
	 * Writes params as one JSON object. A List whose first element is a PsBaseVO becomes an array
	 * of nested objects, each timestamped and written by recursing on its own field map. Other
	 * lists and values go to builder.field as they are.
	 */
	private void buildUpdateParams(XContentBuilder builder, Map<String, Object> params){
		try {
			builder.startObject();
			for(String key : params.keySet()){
				Object val = params.get(key);
				if(val instanceof List){
					List vos = (List)val;
					if(CollectionUtils.isNotEmpty(vos) && vos.get(0) instanceof PsBaseVO) {
						builder.startArray(key);
						for(Object obj : vos) {
							updateTime(obj);
							buildUpdateParams(builder, McReflectionUtil.getFieldNameValue(obj));
						}
						builder.endArray();
						continue;
					}
				}
				builder.field(key, val);
			}
			builder.endObject();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the field named by getPrimaryKeyName reflectively; callers use the value's toString()
	 * as the document id.
	 */
	private Object getPrimaryKeyValue(T vo) {
		String primaryKeyName = getPrimaryKeyName();
		Object primaryKeyValue = McReflectionUtil.getFieldValue(vo, primaryKeyName);
		return primaryKeyValue;
	}
	
	/**
	 * Only PsUpdateVO objects get a timestamp; other objects pass through unchanged.
	 */
	private void updateTime(Object obj) {
		if(obj instanceof PsUpdateVO) {
			((PsUpdateVO)obj).setUpdateTime(getNow());
		}
	}
	
	/**
	 * Current time in yyyy-MM-dd HH:mm:ss, the same pattern DateUtil.parse uses for updateTime in
	 * queries and updates.
	 */
	String getNow(){
		return DateUtil.format(DateUtil.getNow(), "yyyy-MM-dd HH:mm:ss");
	}
	
	/**
	 * Maps a hit to a value object. channelCode is the chnCode taken from the query parameters;
	 * findByField passes null and the SKU search passes an empty string.
	 */
	public abstract T build(SearchHit hit, String channelCode);
	
	/**
	 * Variant that also receives the total hit count. The keyword searches use it for every hit;
	 * the sort-map search uses it only for ProductClient.
	 */
	public abstract T build(SearchHit hit, String channelCode, Long totalHits);
	
	/**
	 * Builds the full source document that create indexes.
	 */
	public abstract XContentBuilder getXContentBuilder(T vo);
	
	/**
	 * Name of the field whose value becomes the document id for create, update and createOrUpdate.
	 */
	public abstract String getPrimaryKeyName();
	
	/**
	 * Turns the updateTime and primaryUpdateTime strings into lower-bound ranges on updateLong and
	 * primaryUpdateLong in epoch milliseconds, so only documents updated at or after that moment
	 * match. Both keys are removed even when blank, so the finder loops never see them.
	 */
	public void queryCondPrepare(BoolQueryBuilder queryBuilder, Map<String, Object> params, com.ixdeto.pegasus.merchandise.constants.SearchType type){
		String updateTime = (String)params.get("updateTime");
		getNow();
		if(StringUtils.isNoneBlank(updateTime)){
			RangeQueryBuilder rangeBuilder = QueryBuilders.rangeQuery("updateLong");
			rangeBuilder.gte(DateUtil.parse(updateTime, "yyyy-MM-dd HH:mm:ss").getTime());
			// Under isOr types the range is one alternative among the should clauses; otherwise
			// every document must satisfy it.
			if (com.ixdeto.pegasus.merchandise.constants.SearchType.isOr(type)) {
				queryBuilder.should(rangeBuilder);
			} else {
				queryBuilder.must(rangeBuilder);
			}
		}
		params.remove("updateTime");
		
		String primaryUpdateTime = (String)params.get("primaryUpdateTime");
		getNow();
		if(StringUtils.isNoneBlank(primaryUpdateTime)){
			RangeQueryBuilder rangeBuilder = QueryBuilders.rangeQuery("primaryUpdateLong");
			rangeBuilder.gte(DateUtil.parse(primaryUpdateTime, "yyyy-MM-dd HH:mm:ss").getTime());
			if (com.ixdeto.pegasus.merchandise.constants.SearchType.isOr(type)) {
				queryBuilder.should(rangeBuilder);
			} else {
				queryBuilder.must(rangeBuilder);
			}
		}
		params.remove("primaryUpdateTime");
	}
	
	/**
	 * Filter counterpart of queryCondPrepare, used where the time bounds go into a post filter
	 * rather than the scored query.
	 */
	public void queryCondPrepareFilter(BoolFilterBuilder filterBuilder, Map<String, Object> params, com.ixdeto.pegasus.merchandise.constants.SearchType type){
		String updateTime = (String)params.get("updateTime");
		getNow();
		if(StringUtils.isNoneBlank(updateTime)){
			RangeFilterBuilder rangeBuilder = FilterBuilders.rangeFilter("updateLong");
			rangeBuilder.gte(DateUtil.parse(updateTime, "yyyy-MM-dd HH:mm:ss").getTime());
			if (com.ixdeto.pegasus.merchandise.constants.SearchType.isOr(type)) {
				filterBuilder.should(rangeBuilder);
			} else {
				filterBuilder.must(rangeBuilder);
			}
		}
		params.remove("updateTime");
		
		String primaryUpdateTime = (String)params.get("primaryUpdateTime");
		getNow();
		if(StringUtils.isNoneBlank(primaryUpdateTime)){
			RangeFilterBuilder rangeBuilder = FilterBuilders.rangeFilter("primaryUpdateLong");
			rangeBuilder.gte(DateUtil.parse(primaryUpdateTime, "yyyy-MM-dd HH:mm:ss").getTime());
			if (com.ixdeto.pegasus.merchandise.constants.SearchType.isOr(type)) {
				filterBuilder.should(rangeBuilder);
			} else {
				filterBuilder.must(rangeBuilder);
			}
		}
		params.remove("primaryUpdateTime");
	}
	
	/**
	 * Adds a clause as should for isOr types and as must otherwise, the same rule the finder loops
	 * apply inline.
	 */
	void addQueryBuilder(BoolQueryBuilder boolQueryBuilder, QueryBuilder queryBuilder, com.ixdeto.pegasus.merchandise.constants.SearchType type){
		if (com.ixdeto.pegasus.merchandise.constants.SearchType.isOr(type)) {
			boolQueryBuilder.should(queryBuilder);
		} else {
			boolQueryBuilder.must(queryBuilder);
		}
	}
	
	public void testQuery(){
		SearchRequestBuilder builder = client.prepareSearch(this.index).setTypes(this.type).setExtraSource("");
		
	}

	/**
	 * 按条件分页查询
	 * @param params
	 * @param type
	 * @param from
	 * @param size
	 * @return
	 */
	public List<T> findByFieldWithProdSearchCondVO(Map<String, Object> params, com.ixdeto.pegasus.merchandise.constants.SearchType type,Integer from,Integer size) {
		// from and size are unboxed into int when the search runs, so they must not be null.
		StackTraceElement stackTraceElement = this.getStrackElement();
		String queryString = params.values().toString();
		QueryBuilders.queryStringQuery(queryString);
		BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();
		String chnCode = MapUtils.getString(params, "chnCode");
		if(chnCode!=null){
			params.remove("chnCode");
		}
		List<List<String>> sortList = null;
		Map sortMap = null;
		if(params.get("sort")!=null){
			Object sortObj = params.remove("sort");
			if(sortObj instanceof List) {
				sortList = (List)sortObj;
			} else if(sortObj instanceof Map) {
				sortMap = (Map)sortObj;
			}
		}
		queryCondPrepare(boolQueryBuilder, params, type);
		BoolQueryBuilder orBuilder;
		for(String key : params.keySet()) {
			Object val = params.get(key);
			// Same handling as in findByFields for "List" keys, list values and scalar values;
			// this method reads no paging keys from params.
			if(key.endsWith("List")) {
				boolQueryBuilder.must(QueryBuilders.queryStringQuery(val.toString()).field(key));
				continue;
			}
			if (val instanceof List) {
				orBuilder = QueryBuilders.boolQuery();
				Iterator<Object> iterator = ((List) val).iterator();
				while (iterator.hasNext()) {
					Object obj = iterator.next();
					orBuilder.should(QueryBuilders.queryStringQuery(obj.toString()).field(key));
				}
				if (com.ixdeto.pegasus.merchandise.constants.SearchType.isOr(type)) {
					boolQueryBuilder.should(orBuilder);
					continue;
				}
				boolQueryBuilder.must(orBuilder);
				continue;
			}
			// A DateRange value becomes a range from start (exclusive) to end (inclusive) inside a
			// nested query on channelProdInfo, so key must name a field under that nested path,
			// such as channelProdInfo.createTime.
			if(val instanceof DateRange){
				Date start = ((DateRange) val).getStart();
				Date end = ((DateRange) val).getEnd();
				BoolQueryBuilder nestedBoolQuery = QueryBuilders.boolQuery();
				nestedBoolQuery.must(QueryBuilders.rangeQuery(key).gt(start).lte(end));
				boolQueryBuilder.must(QueryBuilders.nestedQuery("channelProdInfo",nestedBoolQuery));
				continue;
			}
			if (com.ixdeto.pegasus.merchandise.constants.SearchType.OR.equals(type)) {
				boolQueryBuilder.should(QueryBuilders.termQuery(key, val));
				continue;
			}
			if (com.ixdeto.pegasus.merchandise.constants.SearchType.AND.equals(type)) {
				boolQueryBuilder.must(QueryBuilders.termQuery(key, val));
				continue;
			}
			if (com.ixdeto.pegasus.merchandise.constants.SearchType.ORLIKE.equals(type)) {
				boolQueryBuilder.should(QueryBuilders.multiMatchQuery(val, key).type(MatchQueryBuilder.Type.PHRASE_PREFIX));
				continue;
			}
			if (com.ixdeto.pegasus.merchandise.constants.SearchType.ANDLIKE.equals(type)) {
				boolQueryBuilder.must(QueryBuilders.multiMatchQuery(val, key).type(MatchQueryBuilder.Type.PHRASE_PREFIX));
				continue;
			}
		}
        List<T> result = null;
        if(sortList!=null){
        	result = searchByQryBuilderWithSortList(boolQueryBuilder, stackTraceElement, chnCode, from, size, sortList);
        }else{
        	result = searchByQryBuilderWithSortMap(boolQueryBuilder, stackTraceElement, chnCode, from, size, sortMap);
        }
		return result;
	}
	
	/**
	 * @param params
	 * @param type
	 * @param keyWords
	 * @param from
	 * @param size
	 * @return
	 */
	public List<T> findByFieldWithKeyWords(Map<String, Object> params, com.ixdeto.pegasus.merchandise.constants.SearchType type, String keyWords, Integer from, Integer size) {
		// Frame index 1 is this method itself, so the CAT transaction is named after this finder
		// rather than its caller.
		StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[1];//当前方法的相关信息
		BoolQueryBuilder mustQueryBuilder = QueryBuilders.boolQuery();
		BoolQueryBuilder orQueryBuilder = QueryBuilders.boolQuery();
		// The time bounds collect here and become a post filter, which narrows the returned hits
		// without changing their scores.
		BoolFilterBuilder andFilterBuilder = FilterBuilders.boolFilter();
		String chnCode = MapUtils.getString(params, "chnCode");
		if(chnCode!=null){
			params.remove("chnCode");
		}
		List<List<String>> sortList = null;
		Map sortMap = null;
		if(params.get("sort")!=null){
			Object sortObj = params.remove("sort");
			if(sortObj instanceof List) {
				sortList = (List)sortObj;
			} else if(sortObj instanceof Map) {
				sortMap = (Map)sortObj;
			}
		}
		queryCondPrepareFilter(andFilterBuilder, params, type);
		BoolQueryBuilder orBuilder;
		for(String key : params.keySet()) {
			Object val = params.get(key);
			if(key.endsWith("List")) {
				mustQueryBuilder.must(QueryBuilders.queryStringQuery(val.toString()).field(key));
				continue;
			}
			
			if (val instanceof List) {
				orBuilder = QueryBuilders.boolQuery();
				Iterator<Object> iterator = ((List) val).iterator();
				while (iterator.hasNext()) {
					Object obj = iterator.next();
					orBuilder.should(QueryBuilders.queryStringQuery(obj.toString()).field(key));
				}
				if (com.ixdeto.pegasus.merchandise.constants.SearchType.isOr(type)) {
					mustQueryBuilder.should(orBuilder);
					continue;
				}
				mustQueryBuilder.must(orBuilder);
				continue;
			}
			
			// Here a DateRange is an inclusive range on the field itself, without a nested
			// wrapper.
			if(val instanceof DateRange){
				Date start = ((DateRange) val).getStart();
				Date end = ((DateRange) val).getEnd();

				RangeQueryBuilder rangeBuilder = QueryBuilders.rangeQuery(key);
				rangeBuilder.from(start).to(end).includeLower(true).includeUpper(true);
				if (com.ixdeto.pegasus.merchandise.constants.SearchType.isOr(type)) {
					mustQueryBuilder.should(rangeBuilder);
					continue;
				}else{
					mustQueryBuilder.must(rangeBuilder);
					continue;
				}
			}
			
			if (com.ixdeto.pegasus.merchandise.constants.SearchType.OR.equals(type)) {
				mustQueryBuilder.should(QueryBuilders.termQuery(key, val));
				continue;
			}
			
			if (com.ixdeto.pegasus.merchandise.constants.SearchType.AND.equals(type)) {
				mustQueryBuilder.must(QueryBuilders.termQuery(key, val));
				continue;
			}
			
			if (com.ixdeto.pegasus.merchandise.constants.SearchType.ORLIKE.equals(type)) {
				mustQueryBuilder.should(QueryBuilders.multiMatchQuery(val, key).type(MatchQueryBuilder.Type.PHRASE_PREFIX));
				continue;
			}
			
			if (com.ixdeto.pegasus.merchandise.constants.SearchType.ANDLIKE.equals(type)) {
				mustQueryBuilder.must(QueryBuilders.multiMatchQuery(val, key).type(MatchQueryBuilder.Type.PHRASE_PREFIX));
				continue;
			}
		}
		
		if (!Strings.isNullOrEmpty(keyWords)) {
			List<SearchKeyword> searchKeywords = new ArrayList<SearchKeyword>();
			// The whole keyword string becomes one SearchKeyword flagged 'n', so the flag test
			// below always passes.
			searchKeywords.add(new SearchKeyword(keyWords, 20.0, 'n'));
			//只处理未标词性、名词、动词
			for(SearchKeyword searchKeyword : searchKeywords){
				String word = searchKeyword.getKeyword();
				if(searchKeyword.getFlag()==null ||  searchKeyword.getFlag()=='n' || searchKeyword.getFlag()=='v'){
					// Each match clause needs 75% of the keyword's terms in its field. The boosts
					// rank name and nameCn highest (4600), then brand names (2200), category names
					// (1600), label names (300) and campaign discount type (100).
					orQueryBuilder
					.should(QueryBuilders.matchQuery("name", word).slop(3).boost(2300*2).minimumShouldMatch("75%"))
					.should(QueryBuilders.matchQuery("nameCn", word).slop(3).boost(2300*2).minimumShouldMatch("75%"))
					.should(QueryBuilders.matchQuery("frontCategories.categoryName", word).slop(2).boost(400*4).minimumShouldMatch("75%"))
					.should(QueryBuilders.matchQuery("frontCategories.categoryFullName", word).slop(3).boost(400*4).minimumShouldMatch("75%"))
					.should(QueryBuilders.matchQuery("brandList.brandName", word).slop(2).boost(200*11).minimumShouldMatch("75%"))
					.should(QueryBuilders.matchQuery("brandList.brandNameCN", word).slop(3).boost(200*11).minimumShouldMatch("75%"))
					.should(QueryBuilders.matchPhraseQuery("labels.labelName", word).boost(300))
					.should(QueryBuilders.matchPhraseQuery("labels.labelNameCn", word).boost(300))
					.should(QueryBuilders.matchPhraseQuery("campaignList.discountTypeName", word).boost(100))
					;
				}
			}
			// The should-only group is required as a whole, so at least one field must match the
			// keyword.
			mustQueryBuilder.must(orQueryBuilder);
		}
		List<T> result = null;
        	// The post filter is passed only when a time bound was added. A sort list is turned
        	// into a map first, because the keyword search accepts only maps.
        	result = searchByQryBuilderWithKeyWordsSortMap(mustQueryBuilder, andFilterBuilder.hasClauses() ? andFilterBuilder : null, stackTraceElement, chnCode, from, size, sortList != null ? toSortMap(sortList) : sortMap);
		return result;
	}

	/**
	 * 查询SKUDocument
	 * @param keyWords
	 * @param from
	 * @param size
	 * @return
	 */
	public List<T> findSkuByFieldWithKeyWords(String keyWords, Integer from, Integer size) {
		// Frame index 1 names the transaction after this method itself.
		StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[1];//当前方法的相关信息
		BoolQueryBuilder mustQueryBuilder = QueryBuilders.boolQuery();
		BoolQueryBuilder orQueryBuilder = QueryBuilders.boolQuery();//should
		if (!Strings.isNullOrEmpty(keyWords)) {
			List<SearchKeyword> searchKeywords = new ArrayList<SearchKeyword>();
			searchKeywords.add(new SearchKeyword(keyWords, 20.0, 'n'));
			//只处理未标词性、名词、动词
				for(SearchKeyword searchKeyword : searchKeywords){
					String word = searchKeyword.getKeyword();
					if(searchKeyword.getFlag()==null ||  searchKeyword.getFlag()=='n' || searchKeyword.getFlag()=='v'){
						// The keyword is matched against skuCode, skuName and skuNameCN with equal
						// weight, and each clause needs 80% of the keyword's terms in its field.
						orQueryBuilder.should(QueryBuilders.matchQuery("skuCode", word).slop(3).boost(2300*2).minimumShouldMatch("80%"))
							 .should(QueryBuilders.matchQuery("skuName", word).slop(3).boost(2300*2).minimumShouldMatch("80%"))
							 .should(QueryBuilders.matchQuery("skuNameCN", word).slop(3).boost(2300*2).minimumShouldMatch("80%"));
					}
			}
			mustQueryBuilder.must(orQueryBuilder);
		}
		List<T> result = null;		
        	// No filter, an empty channel code and no sort are passed, so hits come back in
        	// relevance order.
        	result = searchByQryBuilderWithKeyWordsSortMap(mustQueryBuilder,null, stackTraceElement, "", from, size, null);
		return result;
	}
	
	/**
	 * 按条件及可选项（跨境、标签、品牌）查询
	 * @param params
	 * @param type
	 * @param selectMap
	 * @param from
	 * @param size
	 * @return
	 */
	public List<T> findByFieldWithSelectMap(Map<String, Object> params, com.ixdeto.pegasus.merchandise.constants.SearchType type, Map<String, Object> selectMap, Integer from, Integer size) {
		// Same parameter handling as findByFieldWithKeyWords, except that the time bounds go into
		// the scored query instead of a post filter.
		StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[1];//当前方法的相关信息
		String queryString = params.values().toString();
        QueryBuilders.queryStringQuery(queryString);
		BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();
		String chnCode = MapUtils.getString(params, "chnCode");
		if(chnCode!=null){
			params.remove("chnCode");
		}
		List<List<String>> sortList = null;
		Map sortMap = null;
		if(params.get("sort")!=null){
			Object sortObj = params.remove("sort");
			if(sortObj instanceof List) {
				sortList = (List)sortObj;
			} else if(sortObj instanceof Map) {
				sortMap = (Map)sortObj;
			}
		}
		
		queryCondPrepare(boolQueryBuilder, params, type);
		BoolQueryBuilder orBuilder;
		for(String key : params.keySet()) {
			Object val = params.get(key);
			if(key.endsWith("List")) {
				boolQueryBuilder.must(QueryBuilders.queryStringQuery(val.toString()).field(key));
				continue;
			}
			
			if (val instanceof List) {
				orBuilder = QueryBuilders.boolQuery();
				Iterator<Object> iterator = ((List) val).iterator();
				while (iterator.hasNext()) {
					Object obj = iterator.next();
					orBuilder.should(QueryBuilders.queryStringQuery(obj.toString()).field(key));
				}
				if (com.ixdeto.pegasus.merchandise.constants.SearchType.isOr(type)) {
					boolQueryBuilder.should(orBuilder);
					continue;
				}
				boolQueryBuilder.must(orBuilder);
				continue;
			}
			
			if(val instanceof DateRange){
				Date start = ((DateRange) val).getStart();
				Date end = ((DateRange) val).getEnd();

				RangeQueryBuilder rangeBuilder = QueryBuilders.rangeQuery(key);
				rangeBuilder.from(start).to(end).includeLower(true).includeUpper(true);
				if (com.ixdeto.pegasus.merchandise.constants.SearchType.isOr(type)) {
					boolQueryBuilder.should(rangeBuilder);
					continue;
				}else{
					boolQueryBuilder.must(rangeBuilder);
					continue;
				}
			}
			
			if (com.ixdeto.pegasus.merchandise.constants.SearchType.OR.equals(type)) {
				boolQueryBuilder.should(QueryBuilders.termQuery(key, val));
				continue;
			}
			if (com.ixdeto.pegasus.merchandise.constants.SearchType.AND.equals(type)) {
				boolQueryBuilder.must(QueryBuilders.termQuery(key, val));
				continue;
			}
			
			if (com.ixdeto.pegasus.merchandise.constants.SearchType.ORLIKE.equals(type)) {
				boolQueryBuilder.should(QueryBuilders.multiMatchQuery(val, key).type(MatchQueryBuilder.Type.PHRASE_PREFIX));
				continue;
			}
			
			if (com.ixdeto.pegasus.merchandise.constants.SearchType.ANDLIKE.equals(type)) {
				boolQueryBuilder.must(QueryBuilders.multiMatchQuery(val, key).type(MatchQueryBuilder.Type.PHRASE_PREFIX));
				continue;
			}
		}
		
		
		//处理可选项
		if (selectMap != null) {
			Boolean isCrossBorder  = (Boolean)selectMap.get("isCrossBorder");//是否跨境
			Object labels = selectMap.get("labels");//标签
			Object brandId = selectMap.get("brandId");//品牌单个
			Object brandIds = selectMap.get("brandIds");
			Object labelIds = selectMap.get("labelIds");
			if (isCrossBorder!=null && isCrossBorder) {//跨境
				boolQueryBuilder.must(QueryBuilders.termQuery("stocks.soldOut", "0"));
				boolQueryBuilder.must(QueryBuilders.termQuery("crossBorderFlag", "1"));
			}
			if (labels!=null) {
				//标签
				String labelsObj = labels.toString();
				boolQueryBuilder.must(QueryBuilders.termQuery("stocks.soldOut", "0"));
				boolQueryBuilder.must(QueryBuilders.termQuery("labels.labelId", labelsObj));
			}if (brandId!=null) {
				//品牌
				String brandIdObj = brandId.toString();
				boolQueryBuilder.must(QueryBuilders.termQuery("brandList.brandId", brandIdObj));
			}
		}
		List<T> result = null;
        	// Runs through the keyword search, so build gets the total, no post filter is used
        	// and, without a sort, hits come back in relevance order.
        	result = searchByQryBuilderWithKeyWordsSortMap(boolQueryBuilder,null, stackTraceElement, chnCode, from, size, sortList != null ? toSortMap(sortList) : sortMap);
		return result;
	}

	/**
	 * @param queryBuilder
	 * @param filterBuilder
	 * @param stackTraceElement
	 * @param chnCode
	 * @param sort
	 * @return
	 */
	public List<T> searchByQryBuilderWithKeyWordsSortMap(QueryBuilder queryBuilder,FilterBuilder filterBuilder, StackTraceElement stackTraceElement,
			String chnCode, int from, int size, Map sort) {
		// Follows the same sorting rules as searchByQryBuilderWithSortMap, but adds no _id
		// fallback and builds every hit with the total.
		List<T> list = new ArrayList<T>();
		String esQueryString = "";
		String class_method = stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName();
		Transaction t = Cat.newTransaction("ES", class_method);
		try {
			SearchRequestBuilder searchRequestBuilder = client.prepareSearch(this.index).setTypes(this.type).setQuery(queryBuilder).setFrom(from).setSize(size).setQueryCache(false);
			// The post filter is applied after the query, so it removes hits without affecting
			// their scores.
			if(filterBuilder!=null){
				searchRequestBuilder.setPostFilter(filterBuilder);
			}
			if(sort != null && sort.size() > 0) {
				Iterator iterator = sort.keySet().iterator();
				while(iterator.hasNext()) {
					String key = (String)iterator.next();
					Object value = sort.get(key);
					
					if (key.equals("_script") && value instanceof Map) {
						Map scriptMap = (Map) value;
						String script = (String) scriptMap.get("script");
						ScriptSortBuilder scriptSortBuilder = SortBuilders.scriptSort(script, "number");
						if (scriptMap.containsKey("params")) {
							Map params = (Map)scriptMap.get("params");
							scriptSortBuilder.setParams(params);
						}
						
						this.setFilterMap(scriptSortBuilder, (Map) value);
						searchRequestBuilder.addSort(scriptSortBuilder);
					} else {
						FieldSortBuilder sortBuilder = SortBuilders.fieldSort(key);
					
						if (value instanceof String) {
							this.setOrder(sortBuilder, (String) value);
						} else if(value instanceof Map) {
							this.setFilterMap(sortBuilder, (Map) value);
						}
						
						searchRequestBuilder.addSort(sortBuilder);
					}
				}
			}
			
			// The query text is captured before execution so the PB0005 message carries it when
			// the search fails.
			esQueryString = searchRequestBuilder.toString();
			esQueryString  = esQueryString.replaceAll("\\n", "");
			log.info("GET " + index + "/" + type + "/_search \n" + esQueryString);
			Cat.logEvent("ES.Query", "GET " + index + "/" + type + "/_search", Message.SUCCESS, esQueryString);
			SearchResponse searchResponse = searchRequestBuilder.execute().actionGet();		
			
			SearchHits hits = searchResponse.getHits();
			
			long total = hits.getTotalHits();
			
			SearchHit[] searchHists = hits.getHits();
			// 当检索为空时，直接返回list
			if (searchHists.length > 0) {
				for (SearchHit hit : searchHists) {
					list.add(this.build(hit, chnCode, total));
				}
			}
			t.setStatus(Transaction.SUCCESS);
		} catch (RuntimeException e) {
			e.printStackTrace();
			Cat.logError(e);
			throw new PublicException("PB0005","查询出错！[ES查询]Query: "+esQueryString+"\n"+e);
		} finally {
			t.complete();
		}
		return list;	
	}

}
