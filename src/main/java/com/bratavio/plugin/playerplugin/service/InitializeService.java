/*
 * An IntentService that passes every non-null intent it receives to an IntentActionHandler. The
 * handler is fetched once from that class's companion SingletonHolder using the application
 * context, and then reused.
 */
package com.bratavio.plugin.playerplugin.service;

import kotlin.jvm.internal.Intrinsics;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import app.network.SingletonHolder;

public final class InitializeService extends IntentService {
    private IntentActionHandler delegate;

    public InitializeService() {
        super("InitializeService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent is ignored, so no handler is fetched for it.
        if (intent == null) {
            return;
        }

        // Fetched on the first intent and cached in delegate, so later intents skip the lookup.
        // The application context keeps the singleton from holding on to this service.
        if (this.delegate == null) {
            SingletonHolder companion = IntentActionHandler.Companion;
            Context applicationContext = this.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            this.delegate = (IntentActionHandler) companion.getInstance(applicationContext);
        }

        IntentActionHandler handler = this.delegate;
        if (handler != null) {
            handler.onIntent(intent);
        }

    }
}
