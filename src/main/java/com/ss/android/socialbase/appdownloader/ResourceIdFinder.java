/*
 * Turns resource names into numeric ids with Resources.getIdentifier. Each method fixes the type
 * argument to its own decrypted string and chooses which package to search. Most methods use the
 * DownloadManager app context for both the Resources and the package name. findResourceIdInContext
 * takes a caller's context, and findResourceIdInPackage and findResourceIdWithPackage take an
 * explicit package. Any exception, such as a null context, is printed, and 0 is returned just as
 * for a name that was not found.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.Context;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;

/**
 * 通过 getIdentifier(String name, String defType, String defPackage) 查找资源 id，失败时返回 0
 */
public class ResourceIdFinder {

    /**
     * Searches only the app's own package, so a name defined only in another package resolves to
     * 0.
     */
    public static int findResourceId(String name) {
        int id = 0;
        try {
            id = DownloadManager.getAppContext().getResources().getIdentifier(name, decrypt_string.decrypt(new int[] { 43832, 84, 89, 65, 87, 77, 76 }), DownloadManager.getAppContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Uses the given context's Resources and package name. A null context throws inside the try,
     * so the method returns 0.
     */
    public static int findResourceIdInContext(Context context, String name) {
        int id = 0;
        try {
            id = context.getResources().getIdentifier(name, decrypt_string.decrypt(new int[] { 47700, 39, 32, 38, 61, 58, 51 }), context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Delegates to findResourceIdInContext, so it uses that method's type argument rather than
     * findResourceId's.
     */
    public static int findResourceIdInApp(String name){
        return findResourceIdInContext(DownloadManager.getAppContext(), name);
    }

    /**
     * A null app context makes getPackageName throw here, and the method returns 0. Errors inside
     * the lookup itself are caught by findResourceIdInPackage.
     */
    public static int findResourceIdInCurrentPackage(String name) {
        try {
            Context context = DownloadManager.getAppContext();
            return findResourceIdInPackage(name, context.getPackageName());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * The type argument is fixed here, but the package is the caller's. The Resources still come
     * from the app context.
     */
    public static int findResourceIdInPackage(String name, String packageName) {
        int id = 0;
        try {
            id = DownloadManager.getAppContext().getResources().getIdentifier(name, decrypt_string.decrypt(new int[] { 41173, 177, 167, 180, 162, 180, 183, 185, 176 }), packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Same lookup pattern as findResourceId but with this method's own type argument and the app's
     * package.
     */
    public static int findResourceIdOfTypeUt(String name) {
        int id = 0;
        try {
            id = DownloadManager.getAppContext().getResources().getIdentifier(name, decrypt_string.decrypt(new int[] { 51289, 42, 45, 32, 53, 60 }), DownloadManager.getAppContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Same pattern with this method's own type argument. ResourceIds routes most of its getters
     * through this method.
     */
    public static int findResourceIdOfTypeB(String name) {
        int id = 0;
        try {
            id = DownloadManager.getAppContext().getResources().getIdentifier(name, decrypt_string.decrypt(new int[] { 46140, 85, 88 }), DownloadManager.getAppContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Same pattern with this method's own type argument and the app's package.
     */
    public static int findResourceIdOfTypeQ(String name) {
        int id = 0;
        try {
            id = DownloadManager.getAppContext().getResources().getIdentifier(name, decrypt_string.decrypt(new int[] { 49688, 123, 119, 116, 119, 106 }), DownloadManager.getAppContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Like findResourceIdInPackage, but with this method's own type argument for an explicit
     * package.
     */
    public static int findResourceIdWithPackage(String name, String packageName) {
        int id = 0;
        try {
            id = DownloadManager.getAppContext().getResources().getIdentifier(name, decrypt_string.decrypt(new int[] { 4239, 238, 251, 251, 253 }), packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

}
