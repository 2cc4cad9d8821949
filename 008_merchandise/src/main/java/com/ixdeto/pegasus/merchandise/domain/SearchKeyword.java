package com.ixdeto.pegasus.merchandise.domain;

/**
 * One word of a storefront search with its weight and part-of-speech flag ('n' noun, 'v' verb;
 * null when untagged).
 */
public class SearchKeyword {

	private final String keyword;

	private final double boost;

	private final Character flag;

	public SearchKeyword(String keyword, double boost, Character flag) {
		this.keyword = keyword;
		this.boost = boost;
		this.flag = flag;
	}

	public String getKeyword() {
		return keyword;
	}

	public double getBoost() {
		return boost;
	}

	public Character getFlag() {
		return flag;
	}
}
