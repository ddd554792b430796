/*
 * Uploads picture files as multipart POSTs and hands the returned URLs back on the main thread. A
 * single picture goes through an async call, and its URL is stored in Header_url. A list is sent
 * one file at a time on a worker thread with blocking calls and stops at the first failure; only a
 * full set of URLs replaces imageUrls. Each upload captures the context set by the latest
 * getInstence call, so its failure toast and the refund callback go to the screen that was current
 * when the upload started.
 */
package com.calderio.doufushop.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calderio.doufushop.activity.ApplyRefundActivity;
import com.calderio.doufushop.http.SystemConfig;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 图片上传：multipart POST 到 SystemConfig.BASE_SERVICE_URL + "upload"（一个名为 file 的部分），
 * 服务器回 {"code":"200","message":"","result":{"url":"..."}}。
 * 单张图片的地址放在 Header_url（头像、封面、身份证照片）；多张图片的地址放在 imageUrls，
 * 全部上传完后回调 ApplyRefundActivity.confirmApply()。结果都在主线程交付，并关闭进度框。
 */
public class AliOssUitl {

	/**
	 * Single shared instance, so the URLs it holds outlive any one screen.
	 */
	private static AliOssUitl instence;

	/**
	 * URL of the last single picture uploaded.
	 */
	public String Header_url = "";

	/**
	 * Replaced as a whole after a successful batch, never appended to.
	 */
	private List<String> imageUrls = new ArrayList<String>();
	private Context context;
	/**
	 * Weak, so the singleton does not keep a closed screen alive; get() may return null.
	 */
	private WeakReference<Context> contextRef = new WeakReference<Context>(null);
	private final OkHttpClient client = new OkHttpClient();
	private final Handler handler = new Handler(Looper.getMainLooper());

	private AliOssUitl() {
	}

	/**
	 * The one instance; the context given is the screen the next results are delivered to.
	 */
	public static synchronized AliOssUitl getInstence(Context context) {
		if (instence == null) {
			instence = new AliOssUitl();
		}
		// Every call retargets results, even when the instance already exists.
		instence.contextRef = new WeakReference<Context>(context);
		return instence;
	}

	public List<String> getImageUrls() {
		return imageUrls;
	}

	public void setImageUrls(ArrayList<String> imageUrls) {
		this.imageUrls = imageUrls;
	}

	/**
	 * Uploads one picture; on success its URL goes into Header_url.
	 */
	public void postImage2Server(String path) {
		// Captured now so a later getInstence call cannot redirect this upload's result.
		final Context ctx = contextRef.get();
		client.newCall(uploadRequest(path)).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// Network failure, such as no connection or a timeout.
				fail(ctx);
			}

			@Override
			public void onResponse(Call call, Response response) {
				final String url = readUrl(response);
				if (url == null) {
					fail(ctx);
					return;
				}
				// OkHttp callbacks run on its own threads, so the UI work is posted to the main
				// thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						Header_url = url;
						DialogManager.getInstance().dissMissProgressDialog();
					}
				});
			}
		});
	}

	/**
	 * Uploads the pictures one after another; when all are up their URLs (same order) go into
	 * imageUrls and the refund screen sends its application.
	 */
	public void postMoreImage2Server(List<String> paths) {
		final Context ctx = contextRef.get();
		// Copied so later changes to the caller's list do not affect this batch.
		final List<String> files = new ArrayList<String>(paths);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<String> urls = new ArrayList<String>();
				for (String path : files) {
					String url = null;
					try {
						// Blocking calls, one at a time, so urls keeps the same order as paths.
						url = readUrl(client.newCall(uploadRequest(path)).execute());
					} catch (IOException e) {
						e.printStackTrace();
					}
					// An I/O error and a rejected reply both end the batch here; earlier URLs are
					// dropped and imageUrls keeps its old value.
					if (url == null) {
						fail(ctx);
						return;
					}
					urls.add(url);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						imageUrls = urls;
						// Also false when the weak reference was cleared and ctx is null.
						if (ctx instanceof ApplyRefundActivity) {
							((ApplyRefundActivity) ctx).confirmApply();
						}
					}
				});
			}
		}).start();
	}

	private Request uploadRequest(String path) {
		File file = new File(path);
		RequestBody body = new MultipartBody.Builder()
				.setType(MultipartBody.FORM)
				.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
				.build();
		return new Request.Builder().url(SystemConfig.BASE_SERVICE_URL + "upload").post(body).build();
	}

	/**
	 * The URL from the reply, or null when the upload was not accepted.
	 */
	private static String readUrl(Response response) {
		try {
			if (!response.isSuccessful()) {
				return null;
			}
			JSONObject json = JSON.parseObject(response.body().string());
			// For example, a reply with code "500" or without a result object gives null.
			if (json == null || !"200".equals(json.getString("code")) || json.getJSONObject("result") == null) {
				return null;
			}
			String url = json.getJSONObject("result").getString("url");
			return StringUtil.isNull(url) ? null : url;
		} catch (Exception e) {
			// Body read errors and unparsable JSON also count as a failed upload.
			return null;
		} finally {
			// Closes the response on every path, including the early returns.
			response.close();
		}
	}

	private void fail(final Context ctx) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				DialogManager.getInstance().dissMissProgressDialog();
				ToastUtil.getInstance().toastInCenter(ctx, "图片上传失败~");
			}
		});
	}
}
