/*
 * Static helpers for building SMS text: joining phone numbers into one address string, and
 * rendering templates by replacing variable names in braces with values from a map. renderTemplate
 * hands each placeholder to nextValue, which returns the index where scanning resumes.
 */
package com.ixdeto.pegasus.sms.utils;

import com.ixdeto.pegasus.sms.model.SmsSignature;
import com.ixdeto.pegasus.sms.model.SmsTemplate;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class SmsUtils {

	/**
	 * The phones joined by the separator. An empty or null list gives null.
	 */
	public static String makePhoneAddress(List<String> targetPhones, String targetPhoneSeparator) {
		return makePhoneAddress(targetPhones, targetPhoneSeparator, null);
	}

    /**
     * The country number is prepended as-is to each phone when it is non-empty. For example, "86"
     * and "1380000", "1390000" with ";" give "861380000;861390000".
     */
    public static String makePhoneAddress(List<String> targetPhones, String targetPhoneSeparator, String countryNumber) {
        if (targetPhones != null && !targetPhones.isEmpty()) {
            if(StringUtils.isEmpty(countryNumber)){
                return String.join(targetPhoneSeparator, targetPhones);
            }
            return countryNumber + String.join(targetPhoneSeparator + countryNumber, targetPhones);
        }
        return null;
    }

	/**
	 * Puts the signature inside 【 】 ahead of the rendered body. For signature "Shop" and template
	 * "Hi {n}" with n=5, the result is "【Shop】Hi 5".
	 */
	public static String renderSmsContent(SmsSignature signature, SmsTemplate template, Map<String, Object> params) {
		return "【" + signature.getSignature()
				+ "】" + renderTemplate(template.getContent(), params);
	}
	
	public static String renderTemplate(String template, Map<String, Object> variables) {
		StringBuilder stringBuilder = new StringBuilder();
		
		for(int i = 0; i< template.length(); i++) {
			char c = template.charAt(i);
			
			// Every '{' starts a placeholder. The returned index points at the closing '}', so the
			// loop's i++ steps past it.
			if (c == '{') {
				i = nextValue(stringBuilder, template, i + 1, variables);
			} else {
				stringBuilder.append(c);
			}
		}
		
		return stringBuilder.toString();
	}
	
	/**
	 * Reads the name up to the next '}', or up to the end of the template if no '}' follows, then
	 * appends the value's string form. A missing or null value appends nothing, so the whole
	 * placeholder disappears. For "Hi {n}", scanning starts at 4, reads "n" and returns 5.
	 */
	private static int nextValue(StringBuilder stringBuilder, String template, int i, Map<String, Object> variables) {
		StringBuilder variableNameBuff = new StringBuilder();
		
		for(; i < template.length(); i++) {
			char c = template.charAt(i);

			if (c == '}') {
				break;
			}

			variableNameBuff.append(c);
		}
		
		
		String variableName = variableNameBuff.toString();
		Object value = variables.get(variableName);
		
		if (value != null) {
			String valueStr = String.valueOf(value);
			stringBuilder.append(valueStr);
		}
		
		return i;
	}
}
