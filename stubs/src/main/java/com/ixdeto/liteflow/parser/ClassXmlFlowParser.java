package com.ixdeto.liteflow.parser;

/** Stand-in for the maker's flow engine: a flow definition that a class supplies as XML text. */
public abstract class ClassXmlFlowParser {

    public abstract String parseCustom();
}
