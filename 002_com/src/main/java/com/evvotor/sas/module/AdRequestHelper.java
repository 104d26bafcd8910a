package com.evvotor.sas.module;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evvotor.sas.ADSdk;
import com.evvotor.sas.LocationHelper;
import com.evvotor.sas.SdkContext;
import com.evvotor.sas.TaskThread;
import com.evvotor.sas.e.BidRequest;
import com.evvotor.sas.e.BidResponse;
import com.evvotor.sas.e.ResponseCallback;
import com.evvotor.sas.e.URLResponseListener;
import com.evvotor.sas.util.FileUtils2;
import com.evvotor.sas.util.Md5Util;
import com.evvotor.sas.util.RequestBuilder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTPHelper
 * 
 */
public class AdRequestHelper {
	public static void attachLocation(ResponseCallback cb,String firstAdHost) {
		if(LocationHelper.location!=null){
			cb.setLat(LocationHelper. location.getLat());
			cb.setLon(LocationHelper. location.getLon());
		}
		RequestBuilder.replaceMacros(firstAdHost,cb);
	}

	public static void pingUrl(final String url) {
		new TaskThread(new Runnable() {

			@Override
			public void run() {
				try {
					fetchText(url, new URLResponseListener() {

						@Override
						public void onResponse(HttpURLConnection conn,
								String textReceived) {
							try {
								if (conn.getResponseCode() == 200) {
									FileUtils2.log(516, new Object[]{url}) ;
								} else {
									FileUtils2.log(517,new Object[]{url});
								}
							} catch (Exception e) {
								FileUtils2.logException(e,100);
							}
						}
					});
				} catch (Exception e) {
					FileUtils2.logException(e,100);
				}
			}
		}).start();

	}

	public static void sendUrls(String[] urls, ResponseCallback callback) {
		sendUrlsWithCallback(0,0,urls, callback,null);
	}
	public static void sendUrlsWithCallback(final int w,final int h,final String[] urls, final ResponseCallback callback,final BidCallback bcallback) {
		new TaskThread(new Runnable() {

			@Override
			public void run() {

				for (int i = 0; i < urls.length; i++) {
					try {
						String url;
						if(urls[i].contains(RequestBuilder.WIDTH_MACRO)||urls[i].contains(RequestBuilder.HEIGHT_MACRO) ){
							url = RequestBuilder.replaceSizeMacros(urls[i],
									callback,w,h);
						}else{
							url = RequestBuilder.replaceMacros(urls[i],
								callback);
						}
						final String url_final = url;
						fetchText(url, new URLResponseListener() {
							
							@Override
							public void onResponse(HttpURLConnection conn,
									String textReceived) {
								try {
									if (conn.getResponseCode() == 200) {
										FileUtils2.log(516, new Object[]{url_final});
									} else {
										FileUtils2.log(517, new Object[]{url_final});
									}
								} catch (Exception e) {
									FileUtils2.logException(e,100);
								}
							}
						});
					} catch (Exception e) {
						FileUtils2.logException(e,100);
					}
				}
				if(bcallback!=null){
					bcallback.onSuccess(null);	 
				}

			}
		}).start();
	}

	/**
	 * sendUrlsWithKey
	 *
	 * @param urls
	 * @param key
	 */
	public static void sendUrlsWithKey(final String[] urls, final String key) {
		new TaskThread(new Runnable() {

			@Override
			public void run() {
				for (int i = 0; i < urls.length; i++) {
					try {
						final String url = RequestBuilder.applyKey(urls[i],
								key);
						fetchText(url, new URLResponseListener() {

							@Override
							public void onResponse(HttpURLConnection conn,
									String textReceived) {
								try {
									if (conn.getResponseCode() == 200) {
										FileUtils2.log(516, new Object[]{url});
									} else {
										FileUtils2.log(517, new Object[]{url});
									}
								} catch (Exception e) {
									FileUtils2.logException(e,100);
								}
							}
						});
					} catch (Exception e) {
						FileUtils2.logException(e,100);
					}
				}
			}
		}).start();
	}

	/**
	 * requestAdUrl: builds the ad request url and returns the response text
	 */
	public static String requestAdUrl(String adUrl, ResponseCallback callback) {
		String xml = null;
		try {
			final String requestUrl = RequestBuilder
					.buildAdUrl(adUrl, callback);
			FileUtils2.log(518, new Object[]{callback.toString(),  });
			xml = fetchText(requestUrl, new URLResponseListener() {
				String xml = null;

				@Override
				public void onResponse(HttpURLConnection conn,
						String textReceived) {
					try {
						if (conn.getResponseCode() == 200) {
							xml = textReceived;
						} else {
							FileUtils2.log(517, new Object[]{requestUrl});
						}
					} catch (Exception e) {
						FileUtils2.logException(e,100);
					}
				}
			});
		} catch (Exception e) {
			FileUtils2.logException(e,100);
		}
		return xml;
	}

	public static void requestBid(final Context context,
            final String day, final BidCallback callback, long timeOut,final String secret) {
 
        // 未初始化就直接回调
	    if(!SdkContext.initiated && callback!=null){
	        callback.onError(2006); 
	        return;
	    }
	    
	    
        // 发请求
        new TaskThread(){
            @Override
            public void doWork() {
                String api_host = String.format(SdkContext.api_host_url, day);
                postBidRequest(context, api_host, callback, timeOut>=3000?timeOut:3000, secret); 
            }
        }.start();
	}
	
	/**
	 * 抽象回调
	 */
	public abstract static class BidCallback<T> {
	    public boolean isValid()
        {
            return true;
        }
	    public void onSuccess(T arg){} 
	    public void onError(int nbr) {
            FileUtils2.logError(508,nbr) ;
	    }
	}
	
	public static void requestBidDefault(Context context,String api_host_url,
            final BidCallback callback, long timeOut) {
	    
	    // 发送
        postBidRequest(context,api_host_url, callback, timeOut,null); 
	}
	
	public static void postBidRequest( Context context, final String url,
	          final BidCallback callback_, long timeOut,final String secret) {
		
		
        try {
            final BidRequest body = BidRequest.newRequest(context);
            
            final String bodyString = body.toJSON().toString();
            
            FileUtils2.log(99, url,bodyString);
            
            Log.d("DEBUG","data req: "+ bodyString);
            
             
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("kg_sign", SdkContext.app_sign);
            headers.put("kg_ai", SdkContext.app_id);
            headers.put("kg_sv", String.valueOf(ADSdk.getSdkVersion()));
            
            final String secret_ = (TextUtils.isEmpty(secret))?SdkContext.app_secret:secret;
 
			
            String encString =secret_ +bodyString;
            String sign = Md5Util.md5(encString) ;
            headers.put("kg_t", sign);
		    headers.put("kg_c", SdkContext.getChannel()==null? "":SdkContext.getChannel());
           
           
            
            postJsonWithTimeout(url, bodyString, headers, new URLResponseListener() {
                @Override
                public void onResponse(HttpURLConnection conn, String textReceived) {
                    int responseCode;
                    try{
                        responseCode = conn.getResponseCode();
                    }catch(IOException e){
                        FileUtils2. logException(e,100);
                        callback_.onError(2003);
                        return;
                    }
                    if(responseCode!=200){
                        callback_.onError(2002); 
                        return;
                    }else{
                    	
                        try{
                            if(TextUtils.isEmpty(textReceived)){
                            	callback_.onError(2002); 
                                return;
                            }
                        }catch(Exception e){
                            FileUtils2.logError(501,url);
                            FileUtils2. logException(e,100);
                        }
                        FileUtils2.log(502,textReceived );
                         
                        String txt_sign=conn.getHeaderField("kg_t"); 

                        FileUtils2.log(503,txt_sign );
 
                        String checkstr="";
                        if(TextUtils.isEmpty(txt_sign)){

                            FileUtils2. log(504) ;
                            callback_.onError(2000); 
                            return;
                            
						}else{
							checkstr=Md5Util.md5(secret_ + textReceived) ;
                            FileUtils2. log(505,checkstr);
                        }
                        
                        try{
                            if(!checkstr.equals(txt_sign)){
                                callback_.onError(2000); 
                                FileUtils2. log(507) ;
                                return;
                            }
                            
                            FileUtils2. log(506) ;
                            
                            JSONObject json = null;
                            BidResponse resp = null;
                            
                            try {
                                json = new JSONObject(textReceived);
                                resp = BidResponse.parse(json);
                            } catch (JSONException e) {
                                FileUtils2. logException(e,100);
                                callback_.onError(2001); 
                                return;
                            }
                            if(resp.getNbr() == 0){
	                            callback_.onSuccess(resp); 
                            }else{
                                callback_.onError(resp.getNbr()); 
                            }
                            
                        }catch(Exception e){ 
                            FileUtils2.logError(501,url);
                            FileUtils2. logException(e,100);
                        }
                    }
                }
            }, timeOut);
        } catch (Exception e) {
        	callback_.onError(2003); 
            
            FileUtils2.logError(501,url); 
            
            FileUtils2. logException(e,100);
        }
    }
	
	/**
	 * Downloads url into file.
	 * @param url source address
	 * @param file target file
	 */
	public static void downloadFile(String url,File file) throws Exception{
        
        URL _url = new URL(url);
        
        HttpURLConnection con = (HttpURLConnection) _url.openConnection();
        
        con.setConnectTimeout(5000);
        
        BufferedInputStream  inputStream = new BufferedInputStream(con.getInputStream());

        FileOutputStream fileOutputStream = null;
        try {
        fileOutputStream = new FileOutputStream(file);
        
        byte[] b = new byte[1024];
        
        int len = 0 ;
        
        while( -1 != ( len = inputStream.read(b) ) ){
            
            fileOutputStream.write(b, 0, len);
        }
        
        fileOutputStream.flush();
        } finally {
            try {
                if (fileOutputStream != null) fileOutputStream.close();
            } finally {
                inputStream.close();
            }
        }
    }
	
	// ====================================================================================================
    /**
	 * json post
	 * 
	 * @param url
	 * @param jsonBody
	 * @param header
	 * @param listener
	 * @throws Exception
	 */
	public static String postJsonWithTimeout(String url, String jsonBody,
			Map<String, String> header, URLResponseListener listener, long timeOut)
			throws Exception {
		return postRequest(url, "application/json; charset=utf-8", jsonBody,
				header, listener, timeOut);
	}
    
	/**
	 * json post
	 * 
	 * @param url
	 * @param jsonBody
	 * @param header
	 * @param listener
	 * @throws Exception
	 */
	public static String postJson(String url, String jsonBody,
			Map<String, String> header, URLResponseListener listener)
			throws Exception {
		return postWithContentType(url, "application/json; charset=utf-8",
				jsonBody, header, listener);
	}

	/**
	 * post json body
	 * 
	 * @param url
	 * @param jsonBody
	 * @return
	 * @throws Exception
	 */
	public static String postJsonBody(String url, String jsonBody)
			throws Exception {
		return postWithContentType(url, "application/json; charset=utf-8",
				jsonBody, null, null);
	}

	/**
	 * common post
	 * 
	 * @param url
	 * @param mime
	 * @param data
	 * @param headers
	 * @param listener
	 * @return
	 * @throws Exception
	 */
	public static String postWithContentType(String url, String mime,
			String data, Map<String, String> headers,
			URLResponseListener listener) throws Exception {
		return postRequest(url, mime, data, headers, listener, 10000);
	}

	/**
	 * http post
	 * 
	 * @param url
	 * @param mime
	 * @param data
	 * @param headers
	 * @param listener
	 * @return
	 * @throws Exception
	 */
	public static String postRequest(String url, String mime, String data,
			Map<String, String> headers, URLResponseListener listener, long timeout)
			throws Exception {
		PrintWriter out = null;
		InputStreamReader in = null;
		char[] buffer = new char[1024];
		int rl = 0;
		StringBuffer sb = new StringBuffer();
		try {
			URL _url = new URL(url);
			HttpURLConnection con = (HttpURLConnection) _url.openConnection();
			con.setConnectTimeout((int) timeout);
			con.setReadTimeout((int) timeout);
			con.setRequestProperty("Content-Type", TextUtils.isEmpty(mime) ? "application/x-www-form-urlencoded"
					: mime);
			con.setRequestProperty("accept", "*/*");
			String ua = SdkContext.ua();
			if (!TextUtils.isEmpty(ua)) {
				con.setRequestProperty("User-Agent",ua);
			}
			if (headers != null) {
				Iterator<Entry<String, String>> iter = headers.entrySet()
						.iterator();
				while (iter.hasNext()) {
					Entry<String, String> entry = iter.next();
					con.addRequestProperty(entry.getKey(), entry.getValue());
				}
			}
			con.setDoOutput(true);
			con.setDoInput(true);
			out = new PrintWriter(con.getOutputStream());
			out.print(data);
			out.flush();
			in = new InputStreamReader(con.getInputStream());
			while ((rl = in.read(buffer, 0, buffer.length)) >= 0)
				sb.append(buffer, 0, rl);
			if (listener != null) {
				listener.onResponse(con, sb.toString());
			}
		} finally {
			try{
				if(out!=null)out.close();
				if(in!=null)in.close();
			}catch(IOException e){
				FileUtils2. logException(e,100);
			}
		}
		return sb.toString();
	}

	/**
	 * post form
	 * 
	 * @param url
	 * @param forms
	 * @return
	 * @throws Exception
	 */
	public static String postForm(String url, Map<String, String> forms)
			throws Exception {
		List<String> pair = new ArrayList<String>();
		if (forms != null) {
			Iterator<Entry<String, String>> iter = forms.entrySet().iterator();
			while (iter.hasNext()) {
				Entry<String, String> entry = iter.next();
				pair.add(String.format("%s=%s", entry.getKey(), URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8")));
			}
		}
		String data = TextUtils.join("&", pair);
		return postWithContentType(url, null, data, null, null);
	}

	/**
	 * send json and return the response text
	 * 
	 * @param url
	 * @param json
	 * @return
	 * @throws Exception
	 */
	public static String postJsonSafe(String url, String json) throws Exception {
		return postJsonBody(url, json == null ? "" : json);
	}

	public static String postJsonWithHeaders(String url, String json,
			Map<String, String> header) throws Exception {
		return postJson(url, json == null ? "" : json, header, null);
	}

	/**
	 * get text for msg
	 * 
	 * @param jso
	 * @return
	 */
	public static String getMessageText(JSONObject jso) {
		try {
			if (jso.has("msg")) {
				JSONObject msg = jso.getJSONObject("msg");
				if (msg.has("txt")) {
					return msg.getString("txt");
				}
			}
		} catch (Exception e) {
			FileUtils2. logException(e,100);
		}
		return null;
	}
	
	
	/**
	 * get code for msg
	 * 
	 * @param jso
	 * @return
	 */
	public static String getMessageCode(JSONObject jso) {
		try {
			if (jso.has("msg")) {
				JSONObject msg = jso.getJSONObject("msg");
				if (msg.has("code")) {
					return msg.getString("code");
				}
			}
		} catch (Exception e) {
			FileUtils2. logException(e,100);
		}
		return null;
	}
	

 
	/**
	 * whether the code for msg is "0"
	 * 
	 * @param jso
	 * @return
	 */
	public static boolean isSuccessCode(JSONObject jso) {
	    return "0".equals(getMessageCode(jso));
	}
	
	// =====================================================================================================

	/**
	 * 
	 * @param uri
	 * @return
	 * @throws Exception
	 */
	public static String fetchTextSimple(String uri) throws Exception {
		return fetchText(uri, null);
	}

	/**
	 * 
	 * @param uri
	 * @param listener
	 * @return
	 * @throws Exception
	 */
	public static String fetchText(String uri, URLResponseListener listener)
			throws Exception {

		URL url = new URL(uri);
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		con.setConnectTimeout(10000);
		con.setReadTimeout(10000);

		con.setRequestProperty("Accept-Charset", "utf-8");
		con.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded");
		String ua = SdkContext.ua();
		if (!TextUtils.isEmpty(ua)) {
			con.addRequestProperty("User-Agent",ua);
		}
		StringBuffer sb = new StringBuffer();

		char[] buffer = new char[1024];
		int rl = 0;
		int code = con.getResponseCode();

		if (code >= 300) {
			throw new Exception("HTTP Request is not success, Response code is "
					+ code);
		}

		InputStream input = null;
		InputStreamReader in = null;

		try {
			input = con.getInputStream();
			String encoding = con.getContentEncoding();
			if (TextUtils.isEmpty(encoding)) {
				encoding = "utf-8";
			}
			in = new InputStreamReader(input, encoding);
			while ((rl = in.read(buffer, 0, buffer.length)) >= 0)
				sb.append(buffer, 0, rl);

			if (listener != null) {
				listener.onResponse(con, sb.toString());
			}
		} finally {
			if (in != null)
				in.close();
			if (input != null)
				input.close();
		}

		return sb.toString();
	}


	
}
