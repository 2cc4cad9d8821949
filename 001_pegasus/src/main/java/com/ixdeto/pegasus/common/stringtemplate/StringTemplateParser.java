package com.ixdeto.pegasus.common.stringtemplate;

public class StringTemplateParser {
	
	private StringTemplate stringTemplate;

}
