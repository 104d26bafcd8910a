package com.evvotor.sas;

/**
 * Stand-in for the "sas" ad-exchange SDK's config (the SDK is not served; ad services are not
 * rebuilt): it holds what the builder is given.
 */
public class SdkConfig {

    String appId;
    String appSecret;
    String apiHostUrl;

    public static class Builder {

        private final SdkConfig config = new SdkConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            config.appSecret = appSecret;
            return this;
        }

        public Builder setApiHostUrl(String apiHostUrl) {
            config.apiHostUrl = apiHostUrl;
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
