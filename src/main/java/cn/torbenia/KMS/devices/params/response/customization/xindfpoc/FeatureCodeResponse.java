/*
 * Wraps the feature code string read from the cryptographic machine. The only constructor is the
 * implicit no-argument one, so the value arrives through the setter.
 */
package cn.torbenia.KMS.devices.params.response.customization.xindfpoc;

import java.io.Serializable;

/**
 * POC获取密钥机特征码响应参数类
 */
public class FeatureCodeResponse implements Serializable {
    private String featureCode; //密码机特征码

    @Override
    public String toString() {
        // Embeds the raw code in single quotes.
        return "FeatureCodeResponse{" +
                "featureCode='" + featureCode + '\'' +
                '}';
    }

    public String getFeatureCode() {
        return featureCode;
    }

    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }
}
