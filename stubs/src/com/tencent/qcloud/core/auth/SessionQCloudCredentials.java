// Stand-in for the Tencent Cloud SDK's temporary session credentials
// (com.tencent.qcloud.core.auth.SessionQCloudCredentials), which no registry serves.
package com.tencent.qcloud.core.auth;

/**
 * Temporary key, secret and token that isValid accepts from startTime up to, but not including,
 * expiredTime, checked in seconds against the device clock.
 */
public class SessionQCloudCredentials implements QCloudLifecycleCredentials {
    private final String secretId;
    private final String secretKey;
    private final String securityToken;
    private final long startTime;
    private final long expiredTime;

    /**
     * @param startTime   epoch seconds
     * @param expiredTime epoch seconds
     */
    public SessionQCloudCredentials(String secretId, String secretKey, String securityToken, long startTime, long expiredTime) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.securityToken = securityToken;
        this.startTime = startTime;
        this.expiredTime = expiredTime;
    }

    @Override
    public String getSecretId() {
        return secretId;
    }

    @Override
    public String getSecretKey() {
        return secretKey;
    }

    @Override
    public String getSecurityToken() {
        return securityToken;
    }

    @Override
    public boolean isValid() {
        long now = System.currentTimeMillis() / 1000L;
        return now >= startTime && now < expiredTime;
    }
}
