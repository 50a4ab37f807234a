/*
 * Persists plain strings, Java-serialized objects and whole lists in one shared-preferences file,
 * by key. Objects are written with ObjectOutputStream and kept as Base64 text. A list goes through
 * listToString first, and saveSharedPreferencesByObject then serializes that String again, so
 * getDataByList must unwrap both layers in reverse order. Writes use commit, which blocks until
 * the file is written, and most failures are logged rather than thrown.
 */
package com.valtevio.rhsdk.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public class SharedPreferencess {
    /**
     * Name of the preferences file that every method in this class opens.
     */
    private static String preferenceName = "androidR";

    /**
     * Single fixed key for saveDataByList and getDataByList, so each saved list replaces the
     * previous one.
     */
    private static String listKEY = "afsze4as";
    /**
     * Same value as Android's Context.MODE_MULTI_PROCESS flag; it is passed to every
     * getSharedPreferences call here.
     */
    private static final int MODE_MULTI_PROCESS = 0x0004;//多进程模式

    private SharedPreferencess() {
    }

    /**
     * 通过list保存数据，ListData<T>可以是任意类型，包括自定义的类。
     *
     * @param context  上下文
     * @param dataList 数据列表（保证实体类实现Serializable接口）
     * @throws Exception 数据异常
     */
    public static void saveDataByList(Context context, List<?> dataList) throws Exception {
        String json = listToString(dataList);//将对象序列化为Base64字符串
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{23157,65837,68317,57,60,38,33,107887})+json);
        // An empty inner string is replaced by a decrypted placeholder. Either way the value is
        // then wrapped a second time, as a serialized String, under listKEY.
        if (TextUtils.isEmpty(json))
            json = decrypt_string.decrypt(new int[]{32592});
        saveSharedPreferencesByObject(context, listKEY, json);
    }

    /**
     * 以对象形式获取数据，返回对象
     *
     * @param context 上下文
     * @return 返回ListData<T>对象，需要强转？
     */
    public static List<?> getDataByList(Context context) throws StreamCorruptedException, ClassNotFoundException, IOException {
        // Reads back only the outer layer, which should be the String written by saveDataByList. A
        // stored value of any other type fails this cast with ClassCastException.
        String listString = (String) getSharedPreferencesByObject(context, listKEY);
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{9747,95685,95791,95,90,64,71,121097})+listString);
        List<?> list = new ArrayList();
        // A null from a failed read also counts as empty, so the caller gets an empty ArrayList
        // instead of an exception.
        if (!TextUtils.isEmpty(listString))
            list = StringToList(listString);
        return list;
    }


    /**
     * @param context 上下文
     * @param key     保存的key
     * @param obj     保存的字符串数据
     * @throws Exception 数据异常
     */
    public static void saveSharedPreferences(Context context, String key, String obj) throws Exception {
        // The string is stored as is, with no serialization, so it must be read with
        // getSharedPreferences and not getSharedPreferencesByObject.
        SharedPreferences sp = context.getSharedPreferences(preferenceName,MODE_MULTI_PROCESS );
        SharedPreferences.Editor editor = sp.edit();
        try {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{44301,32,32,126,108,123,104,94,101,108,127,104,105,93,127,104,107,104,127,104,99,110,104,126,45,102,104,116,45})+key+decrypt_string.decrypt(new int[]{14129,17,71,80,93,68,84,66,17})+obj);

            editor.putString(key, obj);
            // The result of commit is dropped and exceptions are only logged, so callers cannot
            // tell whether the write succeeded.
            editor.commit();
        } catch (Exception e) {
            YDLogger.getInstance().i(e.getMessage());
        }
    }

    /**
     * 通过key获取字符串数据
     *
     * @param context 上下文
     * @param key     获取的数据key
     * @return 请求的字符串数据
     */
    public static String getSharedPreferences(Context context, String key, String defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(preferenceName, MODE_MULTI_PROCESS);
        // Returns defaultObject when the key is absent. The value is never decoded here.
        String json = sp.getString(key, defaultObject);
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{48168,5,5,79,77,92,123,64,73,90,77,76,120,90,77,78,77,90,77,70,75,77,91,8,67,77,81,8})+key+decrypt_string.decrypt(new int[]{54715,155,205,218,215,206,222,200,155})+json);
        return json;
    }


    /**
     * 根据key删除存储的数据
     *
     * @param context 上下文
     * @param key     需要删除的key
     * @return 布尔型的返回值
     */
    public static boolean removeByKey(Context context, String key) throws Exception {
        SharedPreferences sp = context.getSharedPreferences(preferenceName, MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        try {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{7,42,42,117,98,106,104,113,98,69,126,76,98,126,39,108,98,126,39})+key);
            editor.remove(key);
            // Passes back commit's result, which is false when the write to storage fails.
            return editor.commit();
        } catch (Exception e) {
            YDLogger.getInstance().i(e.getMessage());
            return false;
        }
    }

    /***********
     * sp保存任意对象
     *
     * @param context 上下文
     * @param key     保存的数据key
     * @param obj     需要存储的对象，请实现Serializable接口
     * @throws Exception 数据异常
     */
    public static void saveSharedPreferencesByObject(Context context, String key, Object obj) throws Exception {
        // Checked before anything is written. An object whose own fields are not serializable
        // still passes here and fails later in writeObject.
        if (!(obj instanceof Serializable))
            throw new Exception(decrypt_string.decrypt(new int[]{22489,140,170,188,171,249,180,172,170,173,249,176,180,169,181,188,180,188,183,173,170,249,138,188,171,176,184,181,176,163,184,187,181,188}));
        SharedPreferences sp = context.getSharedPreferences(preferenceName, MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();//存储区
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);//里面存的是对象，往sp里面写对象
            // Base64.DEFAULT inserts line breaks into the text; the reading methods decode with
            // the same flag.
            editor.putString(key, new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT)));//把它都转换成String来存储
            editor.commit();
        } catch (IOException e) {
            YDLogger.getInstance().i(e.getMessage());
        }
    }

    /***********
     * sp以JAVA对象形式获取，注意请确认key
     *
     * @param context 上下文
     * @param key     获取的key
     * @return 可以强转类为相应实体类（！！！）
     */
    public static Object getSharedPreferencesByObject(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(preferenceName, MODE_MULTI_PROCESS);
        // When the key is absent, the decrypted default string is decoded in place of a stored
        // value.
        String str = sp.getString(key, decrypt_string.decrypt(new int[]{53342}));//这个读取保存内容
        ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(str.getBytes(), Base64.DEFAULT));
        try {
            ObjectInputStream ois = new ObjectInputStream(bais);
            // Returns an object of whatever class was written, and callers must cast it
            // themselves.
            return (Object) ois.readObject();//这个读到的是对象
        } catch (IOException e) {
            YDLogger.getInstance().i(e.getMessage());
        } catch (ClassNotFoundException e) {
            YDLogger.getInstance().i(e.getMessage());
        }
        // Reached only after an IOException or ClassNotFoundException. Other runtime exceptions,
        // such as one from Base64.decode, propagate to the caller.
        return null;
    }


    /**
     * @param context 上下文
     * @param key     删除的数据key
     * @return true or false
     */
    private static boolean removeSharedPreferencesByObject(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(preferenceName, MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        boolean flag = false;
        try {
            editor.remove(key);
            // flag stays false if remove or commit throws.
            flag = editor.commit();
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{6241,76,76,19,4,12,14,23,4,35,24,46,3,11,4,2,21,65,18,20,2,91,65})+flag);
        } catch (Exception e) {
            YDLogger.getInstance().i(e.getMessage());
        }
        return flag;
    }

    /**
     * 序列化list
     *
     * @param list 传入列表
     * @return 返回字符串
     * @throws IOException 异常
     */
    public static String listToString(List<?> list) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(list);
        // Flag 0 is Base64.DEFAULT, matching the decoding in StringToList.
        String listString = new String(Base64.encode(baos.toByteArray(), 0));
        oos.close();
        return listString;
    }

    /**
     * 反序列化数据
     *
     * @param data 传入数据
     * @return 返回列表
     * @throws StreamCorruptedException 异常
     * @throws IOException              异常
     * @throws ClassNotFoundException   无类异常
     */
    public static List<?> StringToList(String data) throws StreamCorruptedException, IOException, ClassNotFoundException {
        // Decodes with flag 0, the same flag listToString encodes with, so text produced there
        // decodes here.
        byte[] mobileBytes = Base64.decode(data.getBytes(), 0);
        ByteArrayInputStream bais = new ByteArrayInputStream(mobileBytes);
        // The cast below does not check the element type. A stored object that is not a List
        // throws ClassCastException.
        ObjectInputStream ois = new ObjectInputStream(bais);
        // Any serializable List type can be read back, for example the one returned by
        // Arrays.asList as well as an ArrayList.
        List<?> s = (List<?>) ois.readObject();
        ois.close();
        return s;
    }
}
