/*
 * Holds a single StringTemplate field and defines no methods.
 */
package com.ixdeto.pegasus.stringtemplate;

public class StringTemplateParser {

    private StringTemplate stringTemplate;
}
