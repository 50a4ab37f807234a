package com.bytedance.sdk.component.adexpress.core.config;

import android.content.Context;
import android.os.Handler;

import com.bytedance.sdk.component.adexpress.template.core.SqlDatabase;
import com.bytedance.sdk.component.adexpress.template.model.TemplateInfo;
import com.bytedance.sdk.component.network.NetworkClient2;
import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.component.utils.HandlerUtils;

import org.json.JSONObject;

/** Global settings of the express-ad component; gives the context where a caller has none. */
public class AdConfigManager {
    /** Gives the application context. */
    public interface ContextProvider {
        Context getContext();
    }

    /** Gives the handler the component posts UI work to. */
    public interface HandlerProvider {
        Handler getHandler();
    }

    /** Told when a stored template is replaced or removed. */
    public interface ChangeListener {
        void delete(String key, String id);

        void update(String key, TemplateInfo info);
    }

    /** Told how far a resource sync has come. */
    public interface ProgressCallback {
        void onProgress(int progress);
    }

    private static final AdConfigManager INSTANCE = new AdConfigManager();
    private final ContextProvider contextProvider = AppContextHolder::getContext;
    private volatile AdConfig2 config = new AdConfig2();
    // Handed in by the ad SDK at its start.
    private volatile SqlDatabase database;
    private volatile NetworkClient2 networkClient = new NetworkClient2.ClientBuilder().build();
    private volatile ChangeListener changeListener;
    private volatile ProgressCallback progressCallback;
    private volatile JSONObject templateConfig;
    private final HandlerProvider handlerProvider = HandlerUtils::getMainHandler;

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public AdConfig2 getConfig() {
        return config;
    }

    public void setConfig(AdConfig2 config) {
        this.config = config;
    }

    public SqlDatabase getDatabase() {
        return database;
    }

    public void setDatabase(SqlDatabase database) {
        this.database = database;
    }

    public NetworkClient2 getNetworkClient() {
        return networkClient;
    }

    public void setNetworkClient(NetworkClient2 networkClient) {
        this.networkClient = networkClient;
    }

    public ChangeListener getChangeListener() {
        return changeListener;
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public ProgressCallback getProgressCallback() {
        return progressCallback;
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    /** The template settings of the ad SDK; a fetched template is kept only when they are set. */
    public JSONObject getTemplateConfig() {
        return templateConfig;
    }

    public void setTemplateConfig(JSONObject templateConfig) {
        this.templateConfig = templateConfig;
    }

    public HandlerProvider getHandlerProvider() {
        return handlerProvider;
    }

    public ContextProvider getContextProvider() {
        return contextProvider;
    }
}
