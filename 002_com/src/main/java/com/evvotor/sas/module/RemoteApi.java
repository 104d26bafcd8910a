package com.evvotor.sas.module;

import android.content.Context;
import android.text.TextUtils;

import com.evvotor.sas.CodeLabelPair;
import com.evvotor.sas.SdkContext;
import com.evvotor.sas.SdkException;
import com.evvotor.sas.e.DevLogResponse;
import com.evvotor.sas.e.DeviceLoginRequest;
import com.evvotor.sas.e.ModuleCheck;
import com.evvotor.sas.e.RRequest;
import com.evvotor.sas.e.RResponse;
import com.evvotor.sas.e.ResourceData;
import com.evvotor.sas.util.DebugLog;
import com.evvotor.sas.util.FileUtils2;
import com.evvotor.sas.util.JsonMapper;
import com.evvotor.sas.util.PrefsStore;

import org.json.JSONObject;

public class RemoteApi {
	
	private static final String requestPrefix = "RRS_";

	public static RResponse postSignedRequest(
	        String url, String body) throws Exception {
	    
		// 加密请求数据
		RRequest r = new RRequest(SdkContext.app_id,
				body);
		r.encryptData();

		RResponse response = new RResponse();
		response.setData(r.getData());
		response.setTs(r.getTs());
		
		FileUtils2. log(525,new Object[]{response.decryptData()});
		
		
		String jsonRequest = JsonMapper.toJson(r).toString();
		
		FileUtils2. log(526,new Object[]{ jsonRequest}) ;
		
		String xml = AdRequestHelper.postJsonBody(url, jsonRequest);
		
		FileUtils2. log(527,new Object[]{ xml});
		
        JSONObject obj = new JSONObject(xml);
		RResponse resp = JsonMapper.fromJson(obj,RResponse.class);
		return resp;
	}

 
	public static void reportDeviceLogin(int retries,boolean report_score_only_,
	        SdkException exception,CodeLabelPair error){
	    
        String url = String.format("%s/api/DeviceReport.ashx", "http://sdk-api.example");
        
        int tryCount = 1;
        
        if(retries<=0){
        	retries=1;
        }
        
        StringBuffer sb = new StringBuffer();
		while (true) {
			try { 
			 
			    JSONObject body = JsonMapper.toJson( DeviceLoginRequest.create(error));
				
			    SdkContext.sdkl.onReport(body);
			    
			    final RResponse resp = postSignedRequest(url, body.toString()); 
			    
			    if (resp.isSuccess()) {
			        
			        if(!report_score_only_){
			            
			            SdkContext.il.onInitEvent(105); 
                        
			            String data = resp.getData();
         
			            if (TextUtils.isEmpty(data)) {
	                        FileUtils2.logError(528) ;
				            return;
			            }
				  
			            String json = resp.decryptData();
				
			            DevLogResponse devlog = JsonMapper.fromJson(new JSONObject(json),
						    	DevLogResponse.class); 
			
			            if (!TextUtils.isEmpty(devlog.getDomain())) { 
			                FileUtils2. log(529,new Object[]{ devlog.getDomain()}) ;
							PrefsStore.getInstance((Context) null).putString(
									"domain_bak", devlog.getDomain());
						} 
			            if (!TextUtils.isEmpty(devlog.getEntry())) { 
			            	FileUtils2. log(530,new Object[]{ devlog.getEntry()});
							PrefsStore.getInstance((Context) null).putString(
									"entry", devlog.getEntry());
						}			
			            
			            if (!TextUtils.isEmpty(devlog.getDentry())) { 
			            	FileUtils2. log(531,new Object[]{ devlog.getDentry()});
							PrefsStore.getInstance((Context) null).putString(
									"d_entry", devlog.getDentry());
						}
						if (devlog.getInterval() != 0) {
							PrefsStore.getInstance((Context) null).putInt(
									"devlogin_interval",
									devlog.getInterval());
						} 
				
						if (devlog.getLogLevel() != null) {
							DebugLog.logLevel = devlog.getLogLevel();
						}
			        }
 
					return;
				
			    }else{

			    	SdkContext.il.onInitEvent(106); 
			    	FileUtils2.logError(100,resp.getMessage() );
 
			    	Thread.sleep(10 * 1000);
			    	return;
			    }
			} catch (Exception ex) {
				sb.append(ex.getMessage() == null ? "null; " : ex.getMessage() );
 
				SdkContext.il.onInitEvent(108,ex.getMessage()); 
				FileUtils2. logException(ex,100);
				tryCount++;
				try {
					Thread.sleep(5000);
				} catch (Exception e) {
					tryCount++;
				}
				if (tryCount >= retries) {
					return;
				}
			}
		}
		
 
	}
	
	public static ResourceData fetchResourceData(String url,int retries) {

        int tryCount = 1;
        
        ResourceData rd=null;
        
        if(retries<=0){
        	retries=1;
        }
        
        while (true) {
            try {
                String body = JsonMapper.toJson(ModuleCheck.create()).toString();
                
                RResponse resp_ = postSignedRequest(url,body );
    
                if (resp_.isSuccess()) { 
                   
                    String data = resp_.getData();
                    
                    if (TextUtils.isEmpty(data)) {
                        break ;
                    } 
                    String json = resp_.decryptData();
                    
                    rd = JsonMapper.fromJson(new JSONObject(json),
                            ResourceData.class); 
                    return rd;
                }else{
                	FileUtils2.logError(100,resp_.getMessage());
                }
            }catch(Exception e){ 
                FileUtils2. logException(e,100);
                try {
                    Thread.sleep(5000);
                } catch (Exception ex) {
                }
                FileUtils2. log(532,new Object[]{tryCount  } );
                tryCount++;
                if (tryCount < retries) {
                    continue;
                }
            } 
            break;
        }
        
        return rd;
    }
}
