/*
 * Posts one device's registration details to a fixed push-server URL as a UTF-8 form.
 * setParameters builds three name/value pairs, and the PhoneInfoSend method sends them with a
 * fresh DefaultHttpClient, reads the response body and shuts down the client's connections.
 */
package kr.go.ixnedex.m;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class PhoneInfoSend {
	private static String sendUrl = "http://m.ixnedex.example/push/pushUser.do";
	/**
	 * The pairs keep insertion order: app_seq, then use_yn, then phone_type.
	 */
	public List<NameValuePair> setParameters(String sAppSeq, String sUseYn, String sPhoneType){

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("app_seq", sAppSeq));
        params.add(new BasicNameValuePair("use_yn", sUseYn));
        params.add(new BasicNameValuePair("phone_type", sPhoneType));
        
        return params;
    }
   
    /**
     * This is a plain void method that shares the class name, not a constructor, so it runs only
     * when called on an instance; it blocks the calling thread for the whole network exchange.
     */
    public void PhoneInfoSend( String sReg_id, String sUse_yn, String sPhone_type) throws Exception {
    	
    	Log.e("send info ing1","inginginginginginginginging");
        HttpClient httpClient = new DefaultHttpClient();
        try{
	        HttpPost httpPost = new HttpPost(sendUrl);
	        // The registration id is sent under the field name app_seq.
	        List<NameValuePair> params = setParameters(sReg_id, sUse_yn, sPhone_type);
	        Log.e("send info ing2","inginginginginginginginging");
	       
	        UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,HTTP.UTF_8);
	        httpPost.setEntity(ent);
	
	        Log.e("send info ing3","inginginginginginginginging");
	        // Any failure here or during encoding is rethrown unchanged by the catch below.
	        HttpResponse responsePOST = httpClient.execute(httpPost);
	        Log.e("send info ing4","inginginginginginginginging");
	        HttpEntity resEntity = responsePOST.getEntity(); 
	        Log.e("send info ing5","inginginginginginginginging");
	        if (resEntity != null) {    
	        	String result = EntityUtils.toString(resEntity);
	        	result.substring(13, 14);
	        }
        }catch (Exception e) {
            throw e;
        }finally {
        	// Runs after success and failure alike, releasing the connections of the client that
        	// each call creates for itself.
        	httpClient.getConnectionManager().shutdown();
        }
        
    }
}
