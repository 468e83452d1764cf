// Stand-in for Tencent Shadow's com.tencent.shadow.dynamic.host.EnterCallback (plugin host, served by no registry):
// what the host tells the caller while it enters a plugin.
package com.tencent.shadow.dynamic.host;

import android.view.View;

public interface EnterCallback {
    void onShowLoadingView(View view);

    void onCloseLoadingView();

    void onEnterComplete();
}
