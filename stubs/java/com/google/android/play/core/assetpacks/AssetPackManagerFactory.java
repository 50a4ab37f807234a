/*
 * Stand-in for the store's asset-pack API (com.google.android.play.core.assetpacks.AssetPackManagerFactory, not served by a reachable registry).
 * No store delivers packs here: the packs are those installed as folders
 * files/assetpacks/NAME/assets of the app; any other pack is unavailable (error -2), nothing is
 * downloaded, and the mobile-data prompt is never accepted.
 */
package com.google.android.play.core.assetpacks;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AssetPackManagerFactory {
    private static AssetPackManager instance;

    private AssetPackManagerFactory() {
    }

    public static synchronized AssetPackManager getInstance(Context context) {
        if (instance == null) {
            instance = new InstalledPacks(new File(context.getFilesDir(), "assetpacks"));
        }
        return instance;
    }

    private static final class InstalledPacks implements AssetPackManager {
        private final File root;
        private final List<AssetPackStateUpdateListener> listeners = new ArrayList<>();

        InstalledPacks(File root) {
            this.root = root;
        }

        private File assets(String packName) {
            return new File(new File(root, packName), "assets");
        }

        private static long size(File file) {
            long size = file.isFile() ? file.length() : 0;
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    size += size(child);
                }
            }
            return size;
        }

        @Override
        public synchronized void registerListener(AssetPackStateUpdateListener listener) {
            listeners.add(listener);
        }

        @Override
        public synchronized void unregisterListener(AssetPackStateUpdateListener listener) {
            listeners.remove(listener);
        }

        @Override
        public AssetPackLocation getPackLocation(String packName) {
            File assets = assets(packName);
            return assets.isDirectory() ? new AssetPackLocation(assets.getPath()) : null;
        }

        @Override
        public Task<Integer> showCellularDataConfirmation(Activity activity) {
            return Tasks.forResult(Activity.RESULT_CANCELED);
        }

        @Override
        public AssetPackStates cancel(List<String> packNames) {
            return states(packNames);
        }

        private AssetPackStates states(List<String> packNames) {
            Map<String, AssetPackState> states = new LinkedHashMap<>();
            long total = 0;
            for (String name : packNames) {
                File assets = assets(name);
                if (assets.isDirectory()) {
                    long size = size(assets);
                    total += size;
                    states.put(name, new AssetPackState(name, 4, 0, size, size));
                }
            }
            return new AssetPackStates(total, states);
        }

        @Override
        public Task<AssetPackStates> getPackStates(List<String> packNames) {
            for (String name : packNames) {
                if (!assets(name).isDirectory()) {
                    return Tasks.forException(new AssetPackException("pack unavailable: " + name, -2));
                }
            }
            return Tasks.forResult(states(packNames));
        }

        @Override
        public Task<Void> removePack(String packName) {
            File pack = new File(root, packName);
            delete(pack);
            List<AssetPackStateUpdateListener> told;
            synchronized (this) {
                told = new ArrayList<>(listeners);
            }
            for (AssetPackStateUpdateListener listener : told) {
                listener.onStateUpdate(new AssetPackState(packName, 0, 0, 0, 0));
            }
            return Tasks.forResult(null);
        }

        private static void delete(File file) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
            file.delete();
        }
    }
}
