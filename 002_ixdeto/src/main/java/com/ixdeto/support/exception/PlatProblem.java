/*
 * Access to a platform's name, error code and error message. The nested utility builds user
 * messages from templates holding the name placeholder.
 */
package com.ixdeto.support.exception;

/**
 * 调用电商平台出现的问题
 */
public interface PlatProblem {

    /**
     * 获取电商平台名称
     *
     * @return 电商平台名称
     */
    String getPlatName();

    /**
     * 获取电商平台返回的错误码
     *
     * @return 电商平台返回的错误码
     */
    String getPlatErrCode();

    /**
     * 获取电商平台返回的错误信息
     *
     * @return 电商平台返回的错误信息
     */
    String getPlatErrMsg();

    class PlatProblemUtil {
        public static final String PLAT_NAME_PLACEHOLDER = "{PLAT_NAME_PLACEHOLDER}";
        public static final String DEFAULT_PLAT_NAME = "电商";

        /**
         * Reads the three values from platProblem, so it must not be null.
         */
        public static String replaceParams(String msgTemplate, PlatProblem platProblem) {
            return replaceParams(msgTemplate, platProblem.getPlatName(), platProblem.getPlatErrCode(), platProblem.getPlatErrMsg());
        }

        public static String replaceParams(String msgTemplate, String platName, String platErrCode, String platErrMsg) {
            // String.replace swaps every placeholder occurrence. A null or whitespace-only name
            // becomes the default name, and a null code or message prints as 无. Example: name
            // null, code E1, message null appends （平台返回错误代码：E1，平台返回错误信息：无）.
            return msgTemplate.replace(PLAT_NAME_PLACEHOLDER, platName == null || platName.trim().isEmpty() ? DEFAULT_PLAT_NAME : platName)
                    + "（平台返回错误代码：" + (platErrCode == null ? "无" : platErrCode)
                    + "，平台返回错误信息：" + (platErrMsg == null ? "无" : platErrMsg) + "）";
        }
    }
}
