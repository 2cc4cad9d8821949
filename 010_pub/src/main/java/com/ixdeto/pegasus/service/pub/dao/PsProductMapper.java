package com.ixdeto.pegasus.service.pub.dao;

import com.ixdeto.pegasus.merchandise.vo.PsProductVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * The product documents of the public index (table ps_product): each product is kept whole as
 * JSON and searched by the paths of its fields.
 */
public interface PsProductMapper {

	int upsert(@Param("vo") PsProductVO vo, @Param("doc") String doc);

	String selectDoc(String id);

	/**
	 * Documents that meet all clauses (joiner AND) or any of them (joiner OR), ordered by the
	 * given columns.
	 */
	List<String> selectDocs(@Param("clauses") List<Clause> clauses, @Param("joiner") String joiner,
			@Param("orderBy") String orderBy, @Param("offset") int offset, @Param("limit") int limit);

	int deleteByIds(@Param("ids") List<String> ids);

	/**
	 * A condition that one of its terms meets, or that the time at path meets by lying in a range
	 * (epoch milliseconds, after excluded, until included).
	 */
	class Clause {
		private final List<Term> terms = new ArrayList<Term>();
		private String path;
		private Long after;
		private Long until;

		public List<Term> getTerms() {
			return terms;
		}

		public Long getAfter() {
			return after;
		}

		public Long getUntil() {
			return until;
		}

		public String getPath() {
			return path;
		}

		public void setRange(String path, Long after, Long until) {
			this.path = path;
			this.after = after;
			this.until = until;
		}
	}

	/**
	 * A value as JSON that the field at a JSON path holds, as an equal value or an array element;
	 * like, when set, is a LIKE pattern that a text field may match instead.
	 */
	class Term {
		private final String path;
		private final String json;
		private final String like;

		public Term(String path, String json, String like) {
			this.path = path;
			this.json = json;
			this.like = like;
		}

		public String getPath() {
			return path;
		}

		public String getJson() {
			return json;
		}

		public String getLike() {
			return like;
		}
	}
}
