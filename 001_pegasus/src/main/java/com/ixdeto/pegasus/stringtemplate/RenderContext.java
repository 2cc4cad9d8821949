/*
 * Carries the positional arguments and named values passed to template rendering. Both are held in
 * private fields.
 */
package com.ixdeto.pegasus.stringtemplate;

import java.util.HashMap;
import java.util.Map;

public class RenderContext {
    
    private Object[] args;
    private Map<String, Object> nameValues;
    
    public RenderContext(Object[] args) {
        this(args, new HashMap<String, Object>());
    }
    
    public RenderContext(Object[] args, Map<String, Object> nameValues) {
        this.args = args;
        this.nameValues = nameValues;
        // A null map is replaced by an empty HashMap, so nameValues is never null. The args array
        // is stored as given.
        if (nameValues == null) {
            this.nameValues = new HashMap<String, Object>();
        }
    }
}
