/*
 * Callback that receives either a provider method's result Bundle or the error.
 */
package tv.lanbefen.base_lib.irouter.listener;

import android.os.Bundle;

public interface IProviderMethodCall {

    void onEndLoad(Bundle bundle);

    void onError(Exception error);
}
