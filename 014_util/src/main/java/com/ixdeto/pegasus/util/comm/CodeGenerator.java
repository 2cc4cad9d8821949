package com.ixdeto.pegasus.util.comm;

/**
 * The shop's code generator (rule code and parameters to a document code) under the name that
 * pegasus's callers use.
 */
public class CodeGenerator extends com.ixdeto.kit.codetemplate.utils.CodeGenerator {
}
