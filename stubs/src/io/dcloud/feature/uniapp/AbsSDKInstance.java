// Stand-in for the uni-app host's page instance (io.dcloud.feature.uniapp.AbsSDKInstance): the page's context,
// and rewriteUri, which turns the app-relative "_doc/..." into the app's own doc folder.
package io.dcloud.feature.uniapp;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class AbsSDKInstance {
    private final Context context;

    public AbsSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** "_doc/x" becomes file:///<app files>/apps/doc/x; other uris come back as they are. */
    public Uri rewriteUri(Uri uri, String type) {
        String path = uri.toString();
        if (!path.startsWith("_doc/")) {
            return uri;
        }
        File doc = new File(context.getFilesDir(), "apps/doc");
        return Uri.fromFile(new File(doc, path.substring("_doc/".length())));
    }
}
