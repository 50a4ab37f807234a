/*
 * Keeps one TemplateNode in a static field and moves it between memory and a JSON file in the
 * cache directory given by ResourceCacheManager. loadModel reads the whole file, parses it as JSON
 * and converts it with TemplateNode.fromJsonObject, replacing the held model only when that gives
 * a non-null node; setModel replaces it only with a non-null model whose isValid is true.
 * saveModel, containsResource, isUpdateNeeded and clear hand the held model to
 * ResourceCacheManager, so they act on whatever was last loaded or set.
 */
package com.bytedance.sdk.component.adexpress.cache;

import com.bytedance.sdk.component.adexpress.template.model.TemplateNode;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * 静态作用
 * 管理 模版model的缓存机制
 */
public class CacheStore {

  /**
   * 当前model的缓存
   */
  private static TemplateNode cachedModel;

  /**
   * 获取本地缓存的值
   */
  public static void loadModel() {
    String TAG = decrypt_string.decrypt(new int[]{7498,28,47,56,57,35,37,36});

    InputStream is = null;
    try {
      //1    读取本地文件
      File directory = ResourceCacheManager.getCacheDirectory();
      final String FILE_NAME = decrypt_string.decrypt(new int[]{20958,170,187,179,174,129,174,181,185,129,183,176,184,177,240,180,173,177,176});
      File file = new File(directory,FILE_NAME);

      // A missing file reports length 0, so absent and empty files both take the else branch and
      // leave the held model as it was.
      if(file.length() > 0 && file.exists() && file.isFile()){
        // The buffer is sized from the file length and filled by a single read call.
        byte []  data = new byte[(int) file.length()];

        is = new FileInputStream(file);
        is.read(data);
        String CHAR_SET = decrypt_string.decrypt(new int[]{50029,24,25,11,64,85});
        String model = new String(data,CHAR_SET);
        JSONObject json = new JSONObject(model);
        // 2 json --> TemplateNode
        TemplateNode node = TemplateNode.fromJsonObject(json);
        // A null conversion result keeps the previous model rather than clearing it.
        if(node != null){
           cachedModel = node;
          Logger2.d(TAG, decrypt_string.decrypt(new int[]{40950,153,154,146,214,128,147,132,133,159,153,152,214,132,147,151,146,214,133,131,149,149,147,133,133,204,214}) + cachedModel.getType()
          );

        }
      }else{
        Logger2.d(TAG, decrypt_string.decrypt(new int[]{57509,211,192,215,214,204,202,203,133,213,206,194,133,207,214,202,203,133,195,204,201,192,133,193,202,192,214,133,203,202,209,133,192,221,204,214,209}));
      }
    } catch (Throwable t) {
      Logger2.e(TAG, decrypt_string.decrypt(new int[]{11144,254,237,250,251,225,231,230,168,225,230,225,252,168,237,250,250,231,250}), t);
    }
    finally {
      if(is!=null) {
        try{
          is.close();
        }catch (IOException e){}
      }
    }
  }

  public synchronized static TemplateNode getModel() {
    return cachedModel;
  }

  public synchronized static void setModel(TemplateNode model) {
    // Null models and models failing isValid are both ignored, so the previous model is kept.
    if (model == null) {
      return;
    }
    if (model.isValid()) {
      cachedModel = model;
    }
  }


  /**
   * 将内存中的缓存model，写入本地文件
   */
  public static void saveModel() {
    File directory = ResourceCacheManager.getCacheDirectory();

    TemplateNode info = getModel();

    String FILE_NAME=decrypt_string.decrypt(new int[]{36858,142,159,151,138,165,138,145,157,165,147,148,156,149,212,144,137,149,148});
    ResourceCacheManager.writeManifest(directory, info, FILE_NAME);



  }

  /**
   * 判断固定的根节点
   * @param resourceId 根节点URL
   */
  public static boolean containsResource(String resourceId) {


    return ResourceCacheManager.containsResource(getModel(), resourceId);
  }




  public static boolean isUpdateNeeded(TemplateNode newInfo) {
    return ResourceCacheManager.needsUpdate(getModel(), newInfo);
  }

  public static void clear() {
    String FILE_NAME=decrypt_string.decrypt(new int[]{6462,74,91,83,78,97,78,85,89,97,87,80,88,81,16,84,77,81,80});

    // The files are deleted while the model is still held, because deleteCachedFiles is given it;
    // only after that is the reference dropped.
    ResourceCacheManager.deleteCachedFiles(ResourceCacheManager.getCacheDirectory(), getModel(), FILE_NAME);
    cachedModel = null;
  }
}
