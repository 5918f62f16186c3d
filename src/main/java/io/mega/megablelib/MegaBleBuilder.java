/*
 * Collects SDK settings and creates the client. Credentials, server URL, the upload flag and the
 * master flag are written straight into MegaAuth's static fields when each method is called, so
 * they are shared process-wide and take effect even if build() is never reached. Context and
 * callback stay on the builder. build() checks the required values, fills in the package name from
 * the context and constructs MegaBleClient.
 */
package io.mega.megablelib;

import android.content.Context;

public final class MegaBleBuilder {
    private Context mContext;
    private MegaBleCallback megaBleCallback;
    public static final String TAG = "MegaBleBuilder";

    public final MegaBleBuilder withSecretId(String secretId) {
        MegaAuth.SECRETID = secretId;
        return this;
    }

    public final MegaBleBuilder withSecretKey(String secretKey) {
        MegaAuth.SECRETKEY = secretKey;
        return this;
    }

    public final MegaBleBuilder withServerUrl(String serverUrl) {
        MegaAuth.SERVER_URL = serverUrl;
        return this;
    }

    public final MegaBleBuilder withContext(Context context) {
        this.mContext = context;
        return this;
    }

    public final MegaBleBuilder withCallback(MegaBleCallback megaBleCallback) {
        this.megaBleCallback = megaBleCallback;
        return this;
    }

    public final MegaBleBuilder uploadData(boolean uploadData) {
        MegaAuth.UPLOAD_DATA = uploadData;
        return this;
    }

    public MegaBleBuilder withMaster(boolean master) {
        MegaAuth.MASTER_ENABLED = master;
        return this;
    }

    public final MegaBleClient build() {
        // secretId, secretKey, context and callback are required; the server URL is not. Values
        // already written by the setters stay in MegaAuth even when this throws.
        if (MegaAuth.SECRETID == null || MegaAuth.SECRETKEY == null || mContext == null || megaBleCallback == null) {
            throw new RuntimeException("param null");
        }
        // The package name is stored before the client exists, so the SDK client authorization
        // request has it.
        MegaAuth.PACKAGE_NAME = UtilsBle.getPackageName(mContext);
        return new MegaBleClient(mContext, megaBleCallback);
    }
}
