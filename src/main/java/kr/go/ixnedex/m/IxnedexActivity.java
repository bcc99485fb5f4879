/*
 * Hosts a Cordova web app in one WebView and lays native header and footer bars over it. onCreate
 * asks the C2DM service for a registration. initUI then loads main.html, stacks four inflated
 * layouts over the web view and turns each button tap into a JavaScript call such as a jQuery
 * Mobile changePage. Page scripts call back through the object exposed as "app", whose methods hop
 * to the UI thread through handler to swap which header shows. A launch intent with a "push" extra
 * sets isPush, which the page reads once, and starts a delayed thread that opens pushList.html.
 */
package kr.go.ixnedex.m;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.apache.cordova.DroidGap;

public class IxnedexActivity extends DroidGap {
	private NotificationManager mNotificationManager;
    /**
     * Set to the running activity in onCreate; being static, it holds the most recently created
     * instance.
     */
    public static IxnedexActivity instance;
    private WebView wv;
    private LinearLayout initLayout;
    private LinearLayout topMainLayout;
    private LinearLayout topContentLayout;
    
    private Button btn_main_all_page;
    private Button btn_search;
    private EditText search_text;
    
    private ImageView img_home;
    private Button btn_prev_page;
    private Button btn_all_page;
    
    private  LinearLayout menuLayout;
    private  Button btn_home;
    private Button btn_search_school;
    private Button btn_pushList;
    private Button btn_setup;
	/**
	 * Stays null until setRegistrationId stores a value, and getRegistrationId hands it to the
	 * page as it is.
	 */
	private String registration_id = null;
	/**
	 * Created while the activity is constructed, so it posts to the main thread's looper; both
	 * inner classes use it to reach the UI from other threads.
	 */
	public Handler handler = new Handler();
	/**
	 * Consumed once by EventDetailJavascriptInterface.isPush, which returns it and resets it to
	 * false.
	 */
	private boolean isPush = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        instance=this;
        // Registration is asynchronous: nothing comes back to this method, so registration_id is
        // still null when onCreate finishes.
        Intent registrationIntent = new Intent("com.google.android.c2dm.intent.REGISTER");
        registrationIntent.setPackage("com.google.android.gsf");
        registrationIntent.putExtra("app", PendingIntent.getBroadcast(this, 0, new Intent(), 0));
        registrationIntent.putExtra("sender", "YOUR_GCM_SENDER_ID");
        startService(registrationIntent);
        // Clears every notification this app has posted, including one that may have launched it.
        mNotificationManager.cancelAll();
        initUI();
		// The thread is built every time but started only when the launch intent has a push extra;
		// as a daemon it does not keep the process alive.
		BackRunPushThread backThread=new BackRunPushThread();
		Thread thread=new Thread(backThread);
		thread.setDaemon(true);
		Intent intent =getIntent();
		// The thread starts whenever the extra exists, even if its value is false, while isPush
		// takes the actual boolean with false as the default.
		if(intent!=null&&intent.hasExtra("push")) {
			thread.start();
			isPush=intent.getBooleanExtra("push", false);
		}
    }
    
    @Override
	protected void onNewIntent(Intent intent) {
    	// Any intent delivered to the running activity switches the page to pushList.html, without
    	// checking its extras.
    	wv.loadUrl("javascript:$.mobile.changePage('pushList.html');");
    	super.onNewIntent(intent);
	}
    
    public void setRegistrationId(String regId){
		this.registration_id=regId;
	}
    
    private void initUI(){
    	super.setStringProperty("loadingDialog","Loading...");
    	super.setIntegerProperty("splashscreen", R.drawable.splash);  //splash화면 띄움
        // BackRunPushThread sleeps 3100 ms so that it acts just after the 3000 passed here.
        super.loadUrl("file:///android_asset/www/app/mobile/main.html", 3000); //Main Activity
        
        wv = appView;	//App Page하나로 사용 그러므로 section영역에 해당 Page를 가져와서 Activity를 갈아 엎음
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setSupportMultipleWindows(true);
        wv.getSettings().setAllowFileAccess(true);
        wv.setVerticalScrollbarOverlay(true);
        // Exposes an EventDetailJavascriptInterface to page scripts as window.app, so they can
        // call its public methods.
        wv.addJavascriptInterface(new EventDetailJavascriptInterface(), "app"); //Web Javascript와 인터페이스 열결
        
        // Each addContentView call layers its view above the web view and the earlier layers: a
        // full-screen initLayout that starts hidden, the main header, the content header that
        // starts hidden, and a full-screen footer menu held to the bottom by gravity.
        this.initLayout =(LinearLayout)View.inflate(IxnedexActivity.this, R.layout.main, null); 
        LinearLayout.LayoutParams initLayoutParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);      
        super.addContentView(this.initLayout, initLayoutParam);

        initLayout.setVisibility(View.INVISIBLE);
        
        this.topMainLayout =(LinearLayout)View.inflate(IxnedexActivity.this, R.layout.inc_main_head, null); 
        LinearLayout.LayoutParams topMainLayoutParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);              
        this.topMainLayout.setGravity(Gravity.TOP);
        super.addContentView(this.topMainLayout, topMainLayoutParam);
        
        this.topContentLayout =(LinearLayout)View.inflate(IxnedexActivity.this, R.layout.inc_content_head, null); 
        LinearLayout.LayoutParams topLayoutParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);              
        this.topContentLayout.setGravity(Gravity.TOP);
        super.addContentView(this.topContentLayout, topLayoutParam);
        this.topContentLayout.setVisibility(View.INVISIBLE);
        
        this.menuLayout =(LinearLayout)View.inflate(IxnedexActivity.this, R.layout.inc_menu, null); 
        LinearLayout.LayoutParams menuLayoutParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT); 
        this.menuLayout.setGravity(Gravity.BOTTOM);
        super.addContentView(this.menuLayout, menuLayoutParam);

        // The footer buttons are found through the activity because menuLayout is already in its
        // content view; header views are looked up in their own layouts.
        btn_home = (Button)findViewById(R.id.btn_home);
        btn_search_school = (Button)findViewById(R.id.btn_search_school);  
        btn_pushList = (Button)findViewById(R.id.btn_pushList);
        btn_setup = (Button)findViewById(R.id.btn_setup);
        
        img_home = (ImageView)topContentLayout.findViewById(R.id.img_home);
        btn_prev_page= (Button)topContentLayout.findViewById(R.id.btn_prev_page);
        btn_all_page= (Button)topContentLayout.findViewById(R.id.btn_all_page);
        
        btn_main_all_page= (Button)topMainLayout.findViewById(R.id.btn_main_all_page);
        btn_search= (Button)topMainLayout.findViewById(R.id.btn_search);
        search_text= (EditText)topMainLayout.findViewById(R.id.search_text);
        
        btn_home.setOnClickListener(onClickListener);
        btn_search_school.setOnClickListener(onClickListener);
        btn_pushList.setOnClickListener(onClickListener);
        btn_setup.setOnClickListener(onClickListener);
         
        img_home.setOnClickListener(onClickListener);
        btn_prev_page.setOnClickListener(onClickListener);
        btn_all_page.setOnClickListener(onClickListener);
        btn_main_all_page.setOnClickListener(onClickListener);
        btn_search.setOnClickListener(onClickListener);
    }
       
    
    /** 아폐 layout의 프레임을 설정 */
    public void initApp(){
    	// Page script reaches this through the bridge's initApp; topContentLayout keeps whatever
    	// visibility it already had.
    	initLayout.setVisibility(View.INVISIBLE);
    	menuLayout.setVisibility(View.VISIBLE);
    	topMainLayout.setVisibility(View.VISIBLE);
	}
    
    /** Main이외의 경로로 들어갔을 경우  view변경 */
    public void setVisibleContentHead(){
    	// Clearing the search box here means that when the main header returns it shows empty.
    	search_text.setText("");
    	topMainLayout.setVisibility(View.INVISIBLE);
    	topContentLayout.setVisibility(View.VISIBLE);
	}
    
    /** Main으로 들어갔을 경우 view변경 */
    public void setInvisibleContentHead(){
    	topMainLayout.setVisibility(View.VISIBLE);
    	topContentLayout.setVisibility(View.INVISIBLE);
	}
    
	/**
	 * Page JavaScript calls these methods on a WebView background thread, not the UI thread, so
	 * every view change is posted through handler and runs later in order.
	 */
	class EventDetailJavascriptInterface { 
		public void initApp(){ 
	        handler.post(new Runnable() { 
	            public void run() { 
	            	IxnedexActivity.this.initApp(); 
	            } 
	        }); 
		}
		
		
		public void setVisibleContentHead(){ 
		        handler.post(new Runnable() { 
		            public void run() { 
		            	IxnedexActivity.this.setVisibleContentHead(); 
		            } 
		        }); 
		}
		
		
		public void setInvisibleContentHead(){ 
		        handler.post(new Runnable() { 
		            public void run() { 
		            	IxnedexActivity.this.setInvisibleContentHead(); 
		            } 
		        });
		}
		
		/**
		 * Read-and-clear: the first call after a push launch returns true, and every later call
		 * returns false until onCreate sets it again.
		 */
		public boolean isPush(){
			boolean _isPush = isPush;
			isPush = false;
			return _isPush;
		}
        
        public String getRegistrationId(){
        	return registration_id;
        }
        
        /**
         * Returns this package's versionName, or an empty string if the lookup throws
         * NameNotFoundException.
         */
        public String getApplicationVersion(){
        	String version = "";
        	try {
				PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
				version = info.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				
			}
        	return version;
        }
	}
	
	class BackRunPushThread implements Runnable{
		public void run() {
			try{
				// 3100 ms falls just past the 3000 given to loadUrl in initUI, so the page change
				// comes after that wait; an interrupt only logs and cuts the delay short.
				Thread.sleep(3100);
			}catch(InterruptedException e){
				e.printStackTrace();
			}
			// The WebView call is posted to the main thread because this code runs on the
			// background thread.
			handler.post(new Runnable() { 
				public void run() { 
					wv.loadUrl("javascript:$.mobile.changePage('pushList.html');");
				} 
			});
		}
	}
	
	private View.OnClickListener onClickListener = new View.OnClickListener() { 
        public void onClick(View v) { 
            switch(v.getId()){
            // img_home and btn_home share one branch by fall-through, as do btn_all_page and
            // btn_main_all_page.
            case R.id.img_home:
            case R.id.btn_home:	//Main으로 가기 버튼
                wv.loadUrl("javascript:$.mobile.changePage('main.html');");
            	break;
            case R.id.btn_prev_page: //Top Head : 이전 버튼
            	wv.loadUrl("javascript:history.back();");
            	break;
            case R.id.btn_all_page: //Top Head : 메뉴컨텐츠의 목록조회
            case R.id.btn_main_all_page: //Main Top : 메뉴컨텐츠의 목록조회
            	wv.loadUrl("javascript:fn_showAllMenuListPop();");
            	break;
            case R.id.btn_search: // TOP Search : 검색 기능
            	// escape the text so it stays inside the JS string literal
            	String keyword = search_text.getText().toString().replace("\\", "\\\\").replace("'", "\\'");
            	wv.loadUrl("javascript:fn_doSearchSchool('"+ keyword +"');");
            	break;
            case R.id.btn_search_school: //Footer : 학교검색으로 이동
            	wv.loadUrl("javascript:$.mobile.changePage('search_school_map.html');");
            	break;
            case R.id.btn_pushList: //Footer : PUSH 목록 페이지
            	wv.loadUrl("javascript:$.mobile.changePage('pushList.html');");
            	break;
            case R.id.btn_setup: //Footer : 환경설정
            	wv.loadUrl("javascript:$.mobile.changePage('setting.html');");
            	break;
            }
        } 
    }; 
	
	
}
