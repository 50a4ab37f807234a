package com.bytedance.sdk.openadsdk.core.multipro.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.ITTProvider;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessConstants;
import com.bytedance.sdk.openadsdk.core.config.SecondaryStatusManager;
import com.bytedance.sdk.openadsdk.core.config.StatusManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.common.decrypt_string;

/**
 * Answers cross-process status questions only through getType; query, insert, update and delete do
 * nothing.
 */
public class MultiProcessProvider implements ITTProvider {

    private Context context;

    /**
     * 获取应用的ContentResolver
     *
     * @return ContentResolver，失败时为null
     */
    private static ContentResolver getAppContext() {
        // Any failure while resolving the context yields null, which callers treat as no answer.
        try {
            if (SdkContext.getContext() != null) {
                return SdkContext.getContext().getContentResolver();
            }
        } catch (Throwable th) {
            return null;
        }
        return null;
    }

    /**
     * True only when the provider returns the exact expected type for this value under the fixed
     * suffix.
     */
    public static boolean isTypeMatch(String value) {
        return isTypeMatchWithSuffix(value, decrypt_string.decrypt(new int[] { 
                26447, 44, 39, 42, 44, 36, 9, 61, 42, 62, 58, 42, 33, 44, 54
            }));
    }

    public static boolean isTypeMatchAlt(String value) {
        return isTypeMatchWithSuffix(value, decrypt_string.decrypt(new int[] { 
                44203, 200, 195, 206, 200, 192, 234, 204, 204, 237, 217, 206, 218, 222, 206, 197, 200, 210
            }));
    }

    /**
     * The URI is the base, then the suffix, then a fixed separator, then value concatenated as
     * given.
     */
    public static boolean isTypeMatchWithSuffix(String value, String suffix) {
        // False means not confirmed: a missing context or resolver, or any exception, all give
        // false.
        if (SdkContext.getContext() == null) {
            return false;
        }
        try {
            ContentResolver contentResolver = getAppContext();
            if (contentResolver == null) {
                return false;
            }
            Uri uri = Uri.parse(buildBaseUri() + suffix + decrypt_string.decrypt(new int[] { 
                    6642, 205, 128, 155, 134, 207
                }) + value);
            String type = contentResolver.getType(uri);
            // Comparing on the constant keeps a null type from throwing; null gives false.
            return decrypt_string.decrypt(new int[] { 
                    19070, 10, 12, 11, 27
                }).equals(type);
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean isPrimaryFlag() {
        return isTypeEqual(decrypt_string.decrypt(new int[] { 
                31975, 142, 148, 180, 142, 139, 130, 137, 147
            }));
    }

    public static boolean getMainProcessFlag() {
        return isTypeEqual(decrypt_string.decrypt(new int[] { 
                38839, 222, 196, 246, 208, 208, 228, 222, 219, 210, 217, 195
            }));
    }

    /**
     * Same check as isTypeMatchWithSuffix but with no value appended to the URI.
     */
    public static boolean isTypeEqual(String typeSuffix) {
        if (SdkContext.getContext() == null) {
            return false;
        }
        try {
            ContentResolver contentResolver = getAppContext();
            if (contentResolver == null) {
                return false;
            }
            Uri uri = Uri.parse(buildBaseUri() + typeSuffix);
            String type = contentResolver.getType(uri);
            return decrypt_string.decrypt(new int[] { 
                    7504, 36, 34, 37, 53
                }).equals(type);
        } catch (Throwable th) {
            return false;
        }
    }

    public static String getTypeDefault() {
        return queryType(decrypt_string.decrypt(new int[] { 
                3399, 42, 38, 63, 21, 46, 51
            }));
    }

    public static String getTypeSecondary() {
        return queryType(decrypt_string.decrypt(new int[] { 
                33514, 135, 139, 146, 171, 141, 141, 184, 131, 158
            }));
    }

    /**
     * Returns the raw type string, or null on a missing context, a missing resolver or any
     * exception.
     */
    public static String queryType(String typeSuffix) {
        if (SdkContext.getContext() == null) {
            return null;
        }
        try {
            ContentResolver contentResolver = getAppContext();
            if (contentResolver != null) {
                Uri uri = Uri.parse(buildBaseUri() + typeSuffix);
                return contentResolver.getType(uri);
            }
            return null;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 拼接authority与表名，作为查询Uri的前缀
     */
    private static String buildBaseUri() {
        // Built on every call: the table segment between two separators, appended to the shared
        // authority.
        String separator = decrypt_string.decrypt(new int[] { 
                34564, 43
            }) + decrypt_string.decrypt(new int[] { 
                2488, 204, 231, 222, 202, 221, 201, 205, 221, 214, 204
            }) + decrypt_string.decrypt(new int[] { 
                34564, 43
            });
        return MultiProcessConstants.authority + separator;
    }

    @Override
    public void injectContext(Context contextInjected) {
        // When set, the injected context takes precedence over SdkContext in getContext.
        context = contextInjected;
    }

    @Override
    public void init() {
    }

    @Override
    public int delete(Uri uri, String str, String[] strArr) {
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public String getTableName() {
        return decrypt_string.decrypt(new int[] { 
                13789, 169, 130, 187, 175, 184, 172, 168, 184, 179, 169
            });
    }

    @Override
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        return 0;
    }

    private Context getContext() {
        return context == null ? SdkContext.getContext() : context;
    }

    @Override
    public String getType(Uri uri) {
        // Every incoming URI is logged before dispatch.
        String messagePrefix = decrypt_string.decrypt(new int[] { 
                44781, 138, 136, 153, 205, 153, 148, 157, 136, 205, 152, 159, 132, 215, 205
            });
        String tag = decrypt_string.decrypt(new int[] { 
                25975, 49, 5, 18, 6, 2, 18, 25, 3, 52, 22, 27, 27, 39, 5, 24, 1, 30, 19, 18, 5, 62, 26, 7, 27
            });
        Logger2.log(tag, messagePrefix + uri);
        // The path must split into at least three pieces; the third piece selects the branch
        // below.
        String[] segments = uri.getPath().split(decrypt_string.decrypt(new int[] { 
                32032, 15
            }));
        // 按路径的第三段分派查询
        String segment = segments[2];

        String equalityCheck = decrypt_string.decrypt(new int[] { 
                14530, 161, 170, 167, 161, 169, 132, 176, 167, 179, 183, 167, 172, 161, 187
            });
        // The first three branches ask StatusManager and the last three ask
        // SecondaryStatusManager, in matching order.
        if (equalityCheck.equals(segment)) {
            // getQueryParameter returns null when the parameter is absent, and that null is passed
            // to contains unchanged.
            String param1 = uri.getQueryParameter(decrypt_string.decrypt(new int[] { 
                    56118, 68, 95, 66
                }));
            String resultTrue = decrypt_string.decrypt(new int[] { 
                    13517, 185, 191, 184, 168
                });
            String resultFalse = decrypt_string.decrypt(new int[] { 
                    7608, 222, 217, 212, 203, 221
                });
            return StatusManager.getInstance().contains(param1) ? resultTrue : resultFalse;
        }

        String equalityCheck2 = decrypt_string.decrypt(new int[] { 
                52104, 225, 251, 219, 225, 228, 237, 230, 252
            });
        if (equalityCheck2.equals(segment)) {
            String trueVal = decrypt_string.decrypt(new int[] { 
                    13517, 185, 191, 184, 168
                });
            String falseVal = decrypt_string.decrypt(new int[] { 
                    7608, 222, 217, 212, 203, 221
                });
            return StatusManager.getInstance().isEnabled() ? trueVal : falseVal;
        }

        String equalityCheck3 = decrypt_string.decrypt(new int[] { 
                15243, 230, 234, 243, 217, 226, 255
            });
        if (equalityCheck3.equals(segment)) {
            // Returned as is and may be null; the caller across the process boundary receives it
            // directly.
            return StatusManager.getInstance().getValue();
        }

        String equalityCheck4 = decrypt_string.decrypt(new int[] { 
                21596, 63, 52, 57, 63, 55, 29, 59, 59, 26, 46, 57, 45, 41, 57, 50, 63, 37
            });
        if (equalityCheck4.equals(segment)) {
            String param2 = uri.getQueryParameter(decrypt_string.decrypt(new int[] { 
                    56118, 68, 95, 66
                }));
            String trueVal = decrypt_string.decrypt(new int[] { 
                    13517, 185, 191, 184, 168
                });
            String falseVal = decrypt_string.decrypt(new int[] { 
                    7608, 222, 217, 212, 203, 221
                });
            return SecondaryStatusManager.getInstance().contains(param2) ? trueVal : falseVal;
        }

        String equalityCheck5 = decrypt_string.decrypt(new int[] { 
                2613, 92, 70, 116, 82, 82, 102, 92, 89, 80, 91, 65
            });
        if (equalityCheck5.equals(segment)) {
            String trueVal = decrypt_string.decrypt(new int[] { 
                    13517, 185, 191, 184, 168
                });
            String falseVal = decrypt_string.decrypt(new int[] { 
                    7608, 222, 217, 212, 203, 221
                });
            return SecondaryStatusManager.getInstance().isEnabled() ? trueVal : falseVal;
        }

        String equalityCheck6 = decrypt_string.decrypt(new int[] { 
                50042, 23, 27, 2, 59, 29, 29, 40, 19, 14
            });
        if (equalityCheck6.equals(segment)) {
            return SecondaryStatusManager.getInstance().getValue();
        }

        // An unknown segment gives null, which queryType passes on and the boolean checks read as
        // false.
        return null;
    }
}
