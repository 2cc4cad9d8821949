/*
 * Reports the result of posting one package: its code, a success flag and a message.
 */
package com.ixdeto.pegasus.service.operation.vo;

public class PostResultVO {

    private String packageCode;

    private boolean postResult;

    private String resultInfo;

    /**
     * Leaves postResult false and both strings null, so an instance built this way reads as failed
     * until setPostResult(true) is called.
     */
    public PostResultVO() { }

    public PostResultVO(String packageCode, boolean postResult, String resultInfo) {
        this.packageCode = packageCode;
        this.postResult = postResult;
        this.resultInfo = resultInfo;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public boolean isPostResult() {
        return postResult;
    }

    public void setPostResult(boolean postResult) {
        this.postResult = postResult;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }

    @Override
    public String toString() {
        // Strings are quoted and the flag is not, for example PostResultVO{packageCode='P1',
        // postResult=true, resultInfo='ok'}. A null string prints as 'null'.
        return "PostResultVO{" +
                "packageCode='" + packageCode + '\'' +
                ", postResult=" + postResult +
                ", resultInfo='" + resultInfo + '\'' +
                '}';
    }
}
