/*
 * Connect raises a request counter, drops the running connection and starts a thread that opens
 * the URL, reads the whole body of a 200 response and publishes the bytes, their size and the
 * state. The three getters only read those fields. Each write the thread makes to shared fields is
 * guarded by comparing its captured request number with the counter. After a request completes,
 * its bytes stay in rcvData until a later request completes or fails, so callers should check for
 * HTTPSTATE_COMPLETE before reading the buffer.
 */
package com.callalin.skyproject.fw;

import android.util.Log;

import com.callalin.skyproject.jni.Natives;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Runs one HTTP GET per Connect on a background thread. The caller polls GetRequestState and then
 * reads GetRequestBuf. A newer Connect cancels the running request, and that request's thread then
 * leaves the state and data alone.
 */
public class CMHttpUrlConnection {
	
	
	/**
	 * Holds the newest request's live connection so that the next Connect can disconnect it.
	 */
	private HttpURLConnection conn = null;


	private String connectURL = null;

    private int recDataSize;
	private volatile int connectState = HTTPSTATE_NONE;
	private byte[] rcvData = null;
	// Counts the Connect calls; a request's thread writes the state only while it is the newest
	private volatile int request = 0;


	public static final int HTTPSTATE_NONE = 0;
	public static final int HTTPSTATE_CONNECTING = 1;
	public static final int HTTPSTATE_COMPLETE = 2;
	public static final int HTTPSTATE_FAIL = 3;
	
    /**
     * 
     HTTP 로 읽고자하는 주소를 설정한다, 설정한 주소에 접속 시도한다.
     * 
     */
	public void Connect(String url){
		// The thread captures this number; once a later Connect increments the counter, this
		// request stops touching shared state.
		final int thisRequest = ++request;
		connectState = HTTPSTATE_NONE;
		connectURL = url;
		// Disconnecting here makes the superseded thread's blocking read fail, and that thread's
		// guards then keep it from reporting the failure.
		if(conn != null)
		{
			conn.disconnect();
			rcvData = null;
		}
		conn = null;
        try{
        	
        	new Thread(new Runnable(){    
				public void run(){
					// This request's own connection; the field only lets a newer Connect cancel it
					HttpURLConnection conn = null;
					try{						
						URL curl = new URL(url);
						if(curl.getProtocol().toLowerCase().equals("https"))
						{
							conn = (HttpsURLConnection) curl.openConnection();
						}
						else
						{
							conn = (HttpURLConnection) curl.openConnection();
						}
						if(conn != null){
							// The connection is published only while this request is still the
							// newest, so an outdated thread cannot overwrite a newer request's
							// connection.
							if(thisRequest == request){
								CMHttpUrlConnection.this.conn = conn;
								connectState = HTTPSTATE_CONNECTING;
							}
							// Both timeouts are set before getResponseCode, which is what actually
							// opens the connection: 10 s to connect and 5 s per read.
							conn.setConnectTimeout(10000);
							conn.setReadTimeout(5000);
							conn.setUseCaches(false);
							int totalSize = 0;
							if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
								
								// This returns -1 when the server sends no length, which switches
								// the loop below to read-until-end mode.
								totalSize = conn.getContentLength();
								InputStream is = conn.getInputStream();
								
								int size;
								
								int offset = 0;
								int readsize = 0;
								byte[] chunk = new byte[8096];
								// The buffer's initial capacity is the content length capped at
								// the chunk size, for example 3000 for a 3000-byte body, or 8096
								// when the length is unknown.
								ByteArrayOutputStream buffer = new ByteArrayOutputStream(totalSize > 0 ? Math.min(totalSize, chunk.length) : chunk.length);
								
								// With a known length, each read asks only for what remains, so a
								// 20000-byte body is read as 8096, 8096 and 3808 bytes. With an
								// unknown length, reading stops at end of stream.
								while(totalSize < 0 || offset < totalSize){
									size = totalSize < 0 ? chunk.length : Math.min(totalSize - offset, chunk.length);
									readsize = is.read(chunk, 0, size);
									// An early end of stream is a failure only when a length was
									// promised; the IOException is handled by the IOException
									// handler below.
									if(readsize < 0){
										if(totalSize < 0)
											break;
										is.close();
										throw new IOException("unexpected end of stream");
									}
									buffer.write(chunk, 0, readsize);
									offset += readsize;				
								}				
								is.close();
								if(thisRequest == request){
									rcvData = buffer.toByteArray();
									recDataSize = rcvData.length;
									connectState = HTTPSTATE_COMPLETE;
								}

							}else{
								if(thisRequest == request) connectState = HTTPSTATE_FAIL;
								// Calling getResponseCode again only re-reads the code already
								// received, for the log line.
								Log.v("MapleLive", "HTTP : getResponseCode() : " + conn.getResponseCode());
							}
						}else{
							if(thisRequest == request) connectState = HTTPSTATE_FAIL;
							// The log call runs only when Natives.GetIsCheat() returns true.
							if(Natives.GetIsCheat())
								Log.v("MapleLive", " conn 실패");
						}		
						
					}catch (MalformedURLException e) {
						e.printStackTrace();						
						if(thisRequest == request) connectState = HTTPSTATE_FAIL;
						if(Natives.GetIsCheat()){
							Log.v("MapleLive", " read MalformedURLException : msg = " + e.getMessage());
							if(connectURL != null)
								Log.v("MapleLive", "read MalformedURLException  : URL : " + connectURL );
							else
								Log.v("MapleLive", "read MalformedURLException  : connectURL is null");
						}
						if(thisRequest == request) rcvData = null;
						
					}catch (IOException e) {
						e.printStackTrace();						
						if(thisRequest == request) connectState = HTTPSTATE_FAIL;
						if(Natives.GetIsCheat()){
							Log.v("MapleLive", " read IOException : msg = " + e.getMessage());
							if(connectURL != null)
								Log.v("MapleLive", "read IOException  : URL : " + connectURL );
							else
								Log.v("MapleLive", "read IOException  : connectURL is null");
						}

						if(thisRequest == request) rcvData = null;
					}catch (Exception e) {
						e.printStackTrace();						
						if(thisRequest == request) connectState = HTTPSTATE_FAIL;
						if(Natives.GetIsCheat()){
							Log.v("MapleLive", " read Exception : msg = " + e.getMessage());
							if(connectURL != null)
								Log.v("MapleLive", "read Exception  : URL : " + connectURL );
							else
								Log.v("MapleLive", "read Exception  : connectURL is null");
						}
						if(thisRequest == request) rcvData = null;
					}finally{
						// The local connection is always disconnected here, whether the request
						// succeeded, failed or was superseded.
						if(conn != null)
						{
							conn.disconnect();

						}
							
					}
					
					// Only the newest request clears the field, so an older thread finishing late
					// leaves a newer connection in place.
					if(thisRequest == request) CMHttpUrlConnection.this.conn = null;
				}
			},"httpConnThread").start();// thread end
        }catch (Exception e) {
			e.printStackTrace();
			connectState = HTTPSTATE_FAIL;
			if(Natives.GetIsCheat())
				Log.v("MapleLive", " thread 실패 : %s" + e.getMessage());
		}
		 
	}
	
	/**
	 * 
	HTTP request 연결 상태를 가져낸다.
	@return 
	 *     0 :  HTTPSTATE_NONE , 연결상태 알수없음  <br> 
	 *     1 :  HTTPSTATE_CONNECTING , 접속상태<br> 
	 *     2 :  HTTPSTATE_COMPLETE ,정상적으로 완료됨 <br> 
	 *     3 :  HTTPSTATE_FAIL ,접속 실패<br>
	 */
	public int GetRequestState(){
		// The state is volatile, so it reflects the background thread's latest write without
		// further locking.
		return connectState;
	}
	
	/**
	HTTP request 결과를 가져낸다.
	@return byte[]타입의 결과값<br>
	*/

	public byte[] GetRequestBuf(){
		// This can be null after a failure, or still hold an earlier request's bytes while a new
		// one is in progress.
		return rcvData;
	}
	
    public int GetHTTPRequestRecBufSize()
    {
    	// This is the size of the last completed body; failures reset rcvData but leave this value
    	// unchanged.
    	return recDataSize;
    }


}
