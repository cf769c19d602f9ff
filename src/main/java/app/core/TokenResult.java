/*
 * Immutable value holding an installation auth token, its expiry timestamp and a response code,
 * served through the base class getters. equals and hashCode use all three fields and tolerate a
 * null token and a null response code.
 */
package app.core;

import com.google.firebase.installations.remote.TokenResult.ResponseCode;

public final class TokenResult extends com.google.firebase.installations.remote.TokenResult {
    public final String token;
    public final long tokenExpirationTimestamp;
    public final ResponseCode responseCode;

    public TokenResult(String str, long j, ResponseCode responseCode) {
        this.token = str;
        this.tokenExpirationTimestamp = j;
        this.responseCode = responseCode;
    }

    /**
     * The fourth argument is not used; the result equals one built with the three-argument
     * constructor.
     */
    public TokenResult(String str, long j, ResponseCode responseCode, TokenResultAccessTag accessTag) {
        this(str, j, responseCode);
    }

    @Override // app.core.TokenResultBase
    public ResponseCode getResponseCode() {
        return this.responseCode;
    }

    @Override // app.core.TokenResultBase
    public String getToken() {
        return this.token;
    }

    @Override // app.core.TokenResultBase
    public long getTokenExpirationTimestamp() {
        return this.tokenExpirationTimestamp;
    }

    @Override // java.lang.Object
    public String toString() {
        return "TokenResult{token=" + this.token + ", tokenExpirationTimestamp=" + this.tokenExpirationTimestamp + ", responseCode=" + this.responseCode + "}";
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any object of the base type is accepted and read through its getters, so an instance of
        // another subclass with the same three values compares equal.
        if (obj instanceof com.google.firebase.installations.remote.TokenResult) {
            com.google.firebase.installations.remote.TokenResult tokenResultBase = (com.google.firebase.installations.remote.TokenResult) obj;
            String str = this.token;
            // A null token or response code matches only null, and the timestamps must match
            // exactly.
            if ((str == null ? tokenResultBase.getToken() == null : str.equals(tokenResultBase.getToken())) && this.tokenExpirationTimestamp == tokenResultBase.getTokenExpirationTimestamp()) {
                ResponseCode responseCode = this.responseCode;
                ResponseCode responseCode2 = tokenResultBase.getResponseCode();
                if (responseCode == null ? responseCode2 == null : responseCode.equals(responseCode2)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        String str = this.token;
        int hashCode = str == null ? 0 : str.hashCode();
        long j = this.tokenExpirationTimestamp;
        // Each part is mixed in by multiplying by 1000003 and xoring. The long timestamp is folded
        // by xoring its high half into its low half, so 2^32 + 5 folds to 4. A null token or
        // response code contributes 0.
        int i = (((1000003 * (hashCode ^ 1000003)) ^ ((int) (j ^ (j >>> 32)))) * 1000003) ^ (this.responseCode != null ? this.responseCode.hashCode() : 0);
        return i;
    }
}
