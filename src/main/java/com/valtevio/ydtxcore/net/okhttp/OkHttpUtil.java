/*
 * Static blocking and non-blocking JSON POST helpers over one shared OkHttp client with ten-second
 * timeouts and a dispatcher backed by the app's network thread pool. Both methods build the same
 * request, replace its headers with the given map when present, and report either the body text or
 * a failure message to MiniNetResponse. asyncPost delivers results on OkHttp's dispatcher threads,
 * while syncPost blocks and reports on the calling thread.
 */
package com.valtevio.ydtxcore.net.okhttp;

import com.common.decrypt_string;
import com.valtevio.ydtxcore.net.MiniNetResponse;
import com.valtevio.ydtxcore.thread.ThreadServiceUtil;
import com.valtevio.ydtxcore.util.LogUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 *
 * 已废弃
 *
 */
@Deprecated
public class OkHttpUtil {

	private static final MediaType JSON= MediaType.parse(decrypt_string.decrypt(new int[]{59103,190,175,175,179,182,188,190,171,182,176,177,240,181,172,176,177,228,255,188,183,190,173,172,186,171,226,170,171,185,242,231}));
	/**
	 * Seconds; applied to both the connect and the read timeout.
	 */
	private static final long TIME_OUT=10L;//秒

	/**
	 * Built once at class load and shared by both methods; its dispatcher runs async calls on the
	 * executor from ThreadServiceUtil.netThreads().
	 */
	private static final OkHttpClient client=new OkHttpClient
            .Builder()
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)//默认就是true
            .dispatcher(new Dispatcher(ThreadServiceUtil.get().netThreads()))//自定义调度
            .build();

	public static void asyncPost(String url,
								 String json,
								 Map<String,String> maps,
								 final MiniNetResponse netResponse){
		// Logs the target URL before each request.
		LogUtil.info(decrypt_string.decrypt(new int[]{53178,202,213,201,206,198,207,200,214,128})+url);//请求网址

		RequestBody responseBody= RequestBody.create(JSON,json);
		Request.Builder builder=new Request.Builder().url(url).post(responseBody);

		if(maps!=null){//添加请求头
			// Headers.of builds a fresh header set from the map, replacing any headers already on
			// the builder.
			builder.headers(Headers.of(maps));
		}

		Request request=builder.build();

		/**
		 * 异步
		 */
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e){//失败
				// Runs on an OkHttp thread; only the exception's message is passed on.
				if(netResponse!=null) netResponse.onFailure(e.getLocalizedMessage());
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {//成功
				if(netResponse!=null){
					// A non-2xx status or a missing body is reported as a failure with a fixed
					// message; string() reads the whole body and closes it.
					if(response.isSuccessful()&&response.body()!=null){
						netResponse.onSuccess(response.body().string());
					}else{
						netResponse.onFailure(decrypt_string.decrypt(new int[]{49433,106,124,107,111,124,107,57,107,124,106,105,118,119,106,124,57,122,118,125,124,57,112,106,57,119,118,109,57,112,119,57,66,43,41,41,53,57,42,41,41,48}));
					}
				}
			}
		});

	}

	//同步
	public static void syncPost(String url,
								 String json,
								 Map<String,String> maps,
								 final MiniNetResponse netResponse){

		LogUtil.info(decrypt_string.decrypt(new int[]{15950,62,33,61,58,50,59,60,34,116})+url);//请求网址

		RequestBody responseBody= RequestBody.create(JSON,json);
		Request.Builder builder=new Request.Builder().url(url).post(responseBody);

		if(maps!=null){//添加请求头
			builder.headers(Headers.of(maps));
		}

		Request request=builder.build();

		/**
		 * 同步
		 */
		try {
			Response response=client.newCall(request).execute();
			// Without a callback the request still runs, but its result is dropped.
			if(netResponse==null) return;
			if(response.isSuccessful()&&response.body()!=null){
				netResponse.onSuccess(response.body().string());
			}else{
				netResponse.onFailure(decrypt_string.decrypt(new int[]{63887,252,234,253,249,234,253,175,253,234,252,255,224,225,252,234,175,236,224,235,234,175,230,252,175,225,224,251,175,230,225,175,212,189,191,191,163,175,188,191,191,166}));
			}
		} catch (IOException e) {
			// Transport errors are logged and reported as a failure with their message; other
			// exceptions propagate to the caller.
			LogUtil.warn(e);
			if(netResponse!=null) netResponse.onFailure(e.getLocalizedMessage());
		}

	}

}
