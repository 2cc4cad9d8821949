/*
 * Declares a field-level annotation kept at runtime, so reflection can read each field's required
 * key, its optional label (empty by default) and its value type (TEXT unless set).
 */
package com.ixdeto.pegasus.merchandise.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/***
 * 表单上的元素
 */

@Target(value={ElementType.FIELD}) 
@Retention(value=RetentionPolicy.RUNTIME) 
public @interface FormField {

	 public enum FieldType{
		AUTO,
		TEXT,
		BOOLEAN,
		INTEGER,
		LONG,
		BIG_DECIMAL,
		DATE,
	}
	
	 String value();
	
	 String label() default "";
	
	 FieldType type() default FieldType.TEXT;
	
}
