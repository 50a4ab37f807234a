/*
 * Adapts the download plugin that PluginFactory builds from id 6 behind one lazily created
 * instance. init stores that plugin in a field that isSupport and download both read. Both go
 * through isPluginInited, so before init they only log a message, with isSupport returning false
 * and download skipping the plugin call.
 */
package com.valtevio.rhsdk.plugin;

import com.common.decrypt_string;
import com.valtevio.rhsdk.IDownload;
import com.valtevio.rhsdk.PluginFactory;
import com.valtevio.rhsdk.YDLogger;

/***
 * 下载插件接口适配
 * 
 *
 */
public class YDDownload {
	private static YDDownload instance;
	/***
	 * 插件对象
	 */
	private IDownload downloadPlugin;

	private YDDownload() {

	}
	/***
	 * 获取下载单例
	 */
	public static YDDownload getInstance() {
		// The instance is created on the first call and that same object is returned afterwards.
		if (instance == null) {
			instance = new YDDownload();
		}
		return instance;
	}
	/***
	 * 初始化下载
	 */
	public void init() {
		// Each call replaces the held plugin, and the cast means a plugin of another type throws
		// ClassCastException here.
		downloadPlugin = (IDownload) PluginFactory.getInstance().initPlugin(6);
	}
	
	public boolean isSupport(String method){
		// Without a plugin this answers false for every method name.
		if(isPluginInited()){
			return downloadPlugin.isSupportMethod(method);
		}else{
			return false;
		}
	}
	/***
	 * 下载文件
	 * @param uri
	 */
	public void download(String uri,boolean isAutoInstall,boolean isCheckFile) {
		if(isPluginInited()){
			downloadPlugin.download(uri,isAutoInstall,isCheckFile);
		}
		// This log line runs whether or not the plugin received the download.
		YDLogger.getInstance().i(
				decrypt_string.decrypt(new int[]{52201, 196, 196, 196, 196, 196, 196, 196, 196, 196, 196, 196, 176, 173, 173, 134, 158, 135, 133, 134, 136, 141, 201, 141, 134, 158, 135, 133, 134, 136, 141, 193, 192, 196, 196, 196, 196, 196, 196, 196, 196, 196, 196}));
        
	}
	/***
	 * 判断插件是否初始化
	 */
	private boolean isPluginInited(){
		// Null means init has not run or the factory returned nothing, and both cases are logged
		// the same way.
		if (downloadPlugin == null) {
			YDLogger.getInstance().i(
					decrypt_string.decrypt(new int[]{53553, 101, 89, 84, 17, 85, 94, 70, 95, 93, 94, 80, 85, 17, 65, 93, 68, 86, 88, 95, 17, 88, 66, 17, 95, 94, 69, 17, 88, 95, 88, 69, 84, 85, 17, 94, 67, 17, 88, 95, 88, 69, 84, 85, 17, 87, 80, 88, 93, 84, 85, 31}));
			return false;
		}
		return true;
	}
	

}
