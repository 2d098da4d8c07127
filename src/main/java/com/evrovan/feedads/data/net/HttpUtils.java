/*
 * Thin networking helpers over a shared OkHttp client, plus one blocking HttpURLConnection call.
 * The async GET and POST helpers enqueue the call, build a Message in OkHttp's background callback
 * and post it to a Handler created on the calling thread. As a result, HttpCallback methods run on
 * that thread, which therefore needs a Looper. Fire-and-forget GETs only release the response, and
 * getSync blocks and prints the body to standard output.
 */
package com.evrovan.feedads.data.net;

import android.os.Handler;
import android.os.Message;

import com.evrovan.feedads.Keep;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {
	/**
	 * Message codes that separate GET outcomes from POST outcomes; each handler acts only on its
	 * own pair.
	 */
	private static final int MSG_SUCCESS = 0x01;
	private static final int MSG_FAILURE = 0x02;
	private static final int MSG_POST_SUCCESS=0x03;
	private static final int MSG_POST_FAILURE=0x04;
	private static OkHttpClient client;

	/**
	 * Built once on first use and then reused, with 10 s connect and write timeouts and a 30 s
	 * read timeout. Retry on connection failure is off, so retries are left to callers such as
	 * AdLoader.
	 */
	private static OkHttpClient getClient(){
		if(client==null){
			client=new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(false)
                    .build();

		}
		return client;
	}

    public static void getAsync(String url,final HttpCallback callback) {
		// The no-argument Handler binds to the current thread's Looper, which is where the
		// callback will run.
		final Handler handler = new Handler() {
			@Override
			@Keep
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_SUCCESS:
					callback.onGetSuccess();
					break;
				// Falls through into default, which only breaks.
				case MSG_FAILURE:
					callback.onGetFailure();
					default:break;
				}
			}
		};

		Request request=new Request.Builder().url(url).build();
		OkHttpClient client =getClient();
		client.newCall(request).enqueue(new Callback() {
            @Override
			@Keep
            public void onFailure(Call call, IOException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = MSG_FAILURE;
				handler.sendMessage(msg);
            }

            @Override
			@Keep
            public void onResponse(Call call, Response response) {
				Message msg = new Message();
				// An unsuccessful status code is reported as a failure; closing the response
				// releases the connection because the body is not read.
				if (!response.isSuccessful()) {
					response.close();
					msg.what = MSG_FAILURE;
					handler.sendMessage(msg);
				} else {
					msg.what = MSG_SUCCESS;
					try {
						// The body is stored, but onGetSuccess takes no argument; a read error
						// still sends a success message with a null body.
						msg.obj = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
					handler.sendMessage(msg);
				}
            }
        });

	}


    public static void postJsonAsync(String url, String body,final HttpCallback callback) {
        final Handler handler = new Handler() {
            @Override
			@Keep
            public void handleMessage(Message msg) {
                switch (msg.what) {
                   case MSG_POST_SUCCESS:
                       // msg.obj holds the body string that was read in onResponse.
                       callback.onPostSuccess((String) msg.obj);
                       break;
                   case MSG_POST_FAILURE:
                       callback.onPostFailure();
                       break;
                    default:
                        break;
                }
            }
        };

        OkHttpClient client =getClient();
		MediaType mt = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mt, body);
        Request request=new Request.Builder().url(url).post(requestBody).build();
        client.newCall(request).enqueue(new Callback() {
			@Keep
            @Override
            public void onFailure(Call call, IOException e) {
				Message msg = new Message();
				msg.what = MSG_POST_FAILURE;
				handler.sendMessage(msg);
                e.printStackTrace();
            }

			@Keep
            @Override
            public void onResponse(Call call, Response response){
				Message msg = new Message();
				if (!response.isSuccessful()) {
					response.close();
					msg.what = MSG_POST_FAILURE;
					handler.sendMessage(msg);
				} else {
					msg.what = MSG_POST_SUCCESS;
					try {
						// A failed body read becomes a failure message and returns early, so
						// exactly one message is sent.
						msg.obj=response.body().string();
					}catch (Exception e){
						e.printStackTrace();
						msg.what = MSG_POST_FAILURE;
						handler.sendMessage(msg);
						return;
					}
					handler.sendMessage(msg);

				}
            }
        });
    }


	public static void getFireAndForget(String url) {
		OkHttpClient client =getClient();
		Request request=new Request.Builder().url(url).build();
		client.newCall(request).enqueue(new Callback() {
            @Keep
			@Override
            public void onFailure(Call call, IOException e) {
				e.printStackTrace();
            }
            @Keep
			@Override
            public void onResponse(Call call, Response response){
				if (!response.isSuccessful()) {

				} else {

				}
				// Closes the response in both branches so the connection is released; the status
				// is ignored.
				response.close();
            }
        });
	}

	/**
	 * Blocks on the calling thread until the whole body is read, so it must stay off the main
	 * thread; any exception is printed and not rethrown.
	 */
	public static void getSync(String url) {
		HttpURLConnection connection=null;
		try {
			URL requstURL=new URL(url);
			connection=(HttpURLConnection)requstURL.openConnection();
			connection.connect();
			connection.getResponseMessage();
			BufferedReader bufferedReader=new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String rspString="";
			do{
				rspString= bufferedReader.readLine();
				System.out.println(rspString);
			}while (rspString!=null);
            bufferedReader.close();


		} catch (Exception e) {
			System.out.println("send get requset exception."+e);
			e.printStackTrace();
		}finally {
			// Closes the stream and disconnects even after an exception.
			if(connection!=null){
                try {
                    connection.getInputStream().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                connection.disconnect();
			}
		}
	}

	/**
	 * Interceptor that forwards the request unchanged.
	 */
	static class PassThroughInterceptor implements Interceptor{

        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(chain.request());
        }
    }
}
