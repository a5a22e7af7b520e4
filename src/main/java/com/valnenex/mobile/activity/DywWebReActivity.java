/*
 * Shows a payment page in a full-screen WebView, built from the URL, order id, background and
 * referer extras of its launch intent. Alipay and WeChat links are handed to other apps through
 * ACTION_VIEW; other URLs load inside the view. The back key, the close button and the page
 * script's call to imagelistner.close() all lead to payCallback. payCallback asks PayService for
 * the order's pay state on a worker thread. onDywRequestFinished turns the reply into pay result
 * -62 or -61 through the static handler, then finishes.
 */
package com.valnenex.mobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnenex.game.sdk.connect.DywConnectSDK;
import com.valnenex.game.sdk.utils.DywHttpUtils;
import com.valnenex.mobile.base.DywR;
import com.valnenex.mobile.custom.DywProgressDialog;
import com.valnenex.mobile.log.Log;
import com.valnenex.mobile.utils.DywThreadManager;
import com.valnenex.sdk.net.DywRequestCallback;
import com.valnenex.sdk.net.service.PayService;
import com.valnenex.statistics.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DywWebReActivity extends Activity implements DywRequestCallback {
	private String mPath;
	private String mRefererUrl;
	private TextView mTextBtnClose;
	private String mOrderId;
	private WebView mWebRecharge;
	private RelativeLayout mRelativeLayout;
	
	private final String ORDER_ID = "order_id";
	private final String PAY_URL = "pay_url";
	private final String REFERER_URL = "referer_url";
	private final String BACKGROUND = "bg";
	private final String BACKGROUND_ALIPAY = "alipay";
	private final String PAY_WX = "weixin:";
	private final String PAY_ALIPAYS = "alipays://";
	private final String PAY_ALIPAY = "alipay://";
	private String mSelectBgStr = "";
	private int mCnt;
	
	private Dialog mProgressDialog = null;
	
	/**
	 * Static, so one handler serves every instance. It forwards only -62 and -61 to onPayResult
	 * and ignores other message codes.
	 */
	private static Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case  -62:
                	DywConnectSDK.getInstance().getCallBackListener().onPayResult(-62);
                	break;
                case  -61:
                	DywConnectSDK.getInstance().getCallBackListener().onPayResult(-61);
                	break;
            }
            super.handleMessage(msg);
        };
    };
    
    /**
     * Set while a pay-state query is pending, so a second close request does not send another
     * query.
     */
    private boolean mIsCallBack = false;
    
	/*
	 * 返回键退出
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("valnenex", "OnKeyDown:" + keyCode);
    	// Only the back key starts the pay check, but true is returned for every key code, so no
    	// key reaches the default handling.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		// Above JELLY_BEAN the background is cleared with setBackground; older levels use
    		// setBackgroundDrawable.
    		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
    			mWebRecharge.setBackground(null);
    		} else {
    			mWebRecharge.setBackgroundDrawable(null);
    		}
    		Log.e("onKeyDown payCallback()");
    		payCallback();
    	}
		return true;
    }
	
	@Override
	public void onBackPressed() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
			mWebRecharge.setBackground(null);
		} else {
			mWebRecharge.setBackgroundDrawable(null);
		}
		Log.e("onBackPressed payCallback()");
		// The back press runs the same pay check as the back key and never calls super, so the
		// activity closes only after the query returns.
		payCallback();
	} 
	
	private void cancelProgressDialog() {
		// Any exception from dismiss is printed and swallowed, so a dismiss on a closing window
		// does not crash URL handling.
		try {
			if (mProgressDialog != null) {
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(DywR.layout.dyw_web_recharge);
		Intent it = getIntent();
		//得到数据
		mPath = it.getStringExtra(PAY_URL);
		mOrderId = it.getStringExtra(ORDER_ID);
		mSelectBgStr = it.getStringExtra(BACKGROUND);
		mRefererUrl  = it.getStringExtra(REFERER_URL);
		//获取控件
		mWebRecharge = findViewById(DywR.id.dyw_web_recharge);
		mRelativeLayout = findViewById(DywR.id.dyw_web_recharge_layout);
		mTextBtnClose = findViewById(DywR.id.dyw_web_recharge_close);
		/*
		 * 设置webView背景为透明
		 */
		mWebRecharge.setBackgroundColor(Color.TRANSPARENT);
		/*
		 * 设置close键可见
		 */
		mTextBtnClose.setVisibility(View.VISIBLE);
		
		mProgressDialog = new DywProgressDialog(DywWebReActivity.this,android.R.style.Theme_Dialog,"加载中...");
		
		/**
		 * 设置webView背景
		 */
		if (!it.getStringExtra(BACKGROUND).equals(BACKGROUND_ALIPAY)) {
			Log.i(BACKGROUND, "enter ");
			mWebRecharge.setVisibility(View.VISIBLE);
			mRelativeLayout.setBackgroundResource(DywR.color.dyw_black);
		} else {
			mRelativeLayout.setVisibility(View.VISIBLE);
		}
		// The web view is made visible in both branches above.
		mWebRecharge.setVisibility(View.VISIBLE);
		mWebRecharge.getSettings().setJavaScriptEnabled(true);
		mWebRecharge.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		WebSettings ws = mWebRecharge.getSettings();
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		ws.setLoadsImagesAutomatically(true);
		//设置本地缓存，优化加载动画
		ws.setDomStorageEnabled(true);
		// Page cache lives under the app's files directory, capped at 1024 * 1024 * 20 =
		// 20,971,520 bytes.
		String appCachePath = getFilesDir().getAbsolutePath() + "/cache/";
		ws.setAppCachePath(appCachePath);
		long maxSize = 1024 * 1024 * 20;
		ws.setAppCacheMaxSize(maxSize);
		ws.setAppCacheEnabled(true);
		// A Referer header is sent only when the intent carried a referer URL.
		if (mRefererUrl != null) {
			Map<String, String> header = new HashMap<String, String>();
			header.put("Referer", mRefererUrl);
			mWebRecharge.loadUrl(mPath, header);
		} else {
			mWebRecharge.loadUrl(mPath);
		}
		
		// "imagelistner" is the name that the script injected by closewft calls close() on.
		mWebRecharge.addJavascriptInterface(new JavascriptInterfaces(this), "imagelistner");
		mWebRecharge.setWebViewClient(new SampleWebViewClient());
		mTextBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting defers payCallback until the click handler has returned.
                mHandler.post(new Runnable() { // 关闭并释放资源
                    public void run() {
                    	payCallback();
                    }
                });
            }
        });
	}
	
	
	private class SampleWebViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view,
				String url) {
			Log.i("valnenex", "url : " + url);
			// Alipay schemes match anywhere in the URL (contains), while WeChat links must start
			// with "weixin:".
			if(isAlipayScheme(url)) {
				try{
					 cancelProgressDialog();
					 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}catch (Exception e) {
					e.printStackTrace();
				}
			} else if (url.startsWith(PAY_WX)) {
				try{
					cancelProgressDialog();
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Log.i("valnenex", "wx times :" + mCnt);
				// Ordinary URLs fall through to the default, which lets the WebView load them
				// itself.
				return super.shouldOverrideUrlLoading(view, url);
			}

			// Returning true stops the WebView from loading payment-scheme URLs, even when no app
			// could open them.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// For background "wei", each finished page gets its first button rewired to close the
			// screen; the cover layout is hidden after every page.
			if(mSelectBgStr.equals("wei")){
				closewft(); 
			}
			mRelativeLayout.setVisibility(View.GONE);
		}
		
		private boolean isAlipayScheme(String url) {
			if(url.contains(PAY_ALIPAY) || url.contains(PAY_ALIPAYS)) {
				return true;
			}
			Log.i("pay", "return fasle ");
			return false;
		}
	}
	
	/**
	 * Injects a script that replaces the first button's click handler with a call to the injected
	 * imagelistner.close().
	 */
	private void closewft(){
        // 屏蔽某个按钮
        mWebRecharge.loadUrl("javascript:(function()"
                + "{var objs = document.getElementsByTagName(\"button\");"
                + "objs[0].onclick="
                + "function()" + "{window." + "imagelistner.close();}"
                + "})()");
    }
	/*
	 * 供网页脚本调用的接口，以imagelistner名称注入到网页中
	 */
	public class JavascriptInterfaces {
		private Context context;
        public JavascriptInterfaces(Context context) {
                this.context = context;
        }
        @JavascriptInterface
        public void close() {  //必须要带JavascriptInterface
                // Script-interface calls arrive off the UI thread; posting to the handler runs
                // payCallback on the handler's looper.
                mHandler.post(new Runnable() {  //关闭并销毁一个页面
                        public void run() {
                                payCallback();
                        }
                });
        }
	}
	
	/**
	 * Runs at most once until a result returns; the dialog stays up until onDywRequestFinished
	 * hides it.
	 */
	private void payCallback(){
		if(mIsCallBack)
			return;
		mIsCallBack = true;
		showProgressDialog(this, "正在完成支付");
		DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				// The reply comes back to onDywRequestFinished under the tag "check_pay_state".
				PayService.getInstance().getOrderPayState(mOrderId, "" + DywHttpUtils.getIntFromMateData(DywWebReActivity.this, "DYW_GAME_ID"),"check_pay_state", DywWebReActivity.this);
			}
		});
	}

	@Override
	public void onDywRequestFinished(String tag, Object data) {
		if(tag.equals("check_pay_state")){
			String result = (String)data;
			hideProgressDialog(this);
			// Only a reply starting with "{" is read; anything else reports no pay result and
			// simply finishes.
			if(result != null && result.startsWith("{")){
				JSONObject json = null;
				try {
					// A parse failure becomes an empty object, so optInt yields 0 for ret and no
					// pay result is sent.
					json = new JSONObject(result);
				} catch (JSONException e) {
					e.printStackTrace();
					json = new JSONObject();
				}
				int ret = json.optInt("ret");
				int state = json.optInt("state");
				String msg = json.optString("msg");
				// ret 1 means the query was answered. State 1 sends -62 and any other state sends
				// -61; e.g. {"ret":1,"state":0,"msg":""} gives -61 and no toast.
				if(ret == 1){
					if(state == 1){
						mHandler.sendEmptyMessage(-62);
					}else{
						mHandler.sendEmptyMessage(-61);
					}
					if(msg == null){
						return;
					}
					if(!msg.equals("")){
						ToastUtils.toastShow(this, msg);
					}
				}
			}
			// Clears the guard and closes the page after the result is handled.
			mIsCallBack = false;
			finish();
		}
	}
	
	/**
	 * Separate from mProgressDialog; non-null only while the "completing payment" dialog is shown.
	 */
	private DywProgressDialog loadingDialog = null;
	
	public void showProgressDialog(Activity activity, String tip) {
		// A repeat call while a dialog is shown is ignored. The dialog cannot be cancelled by the
		// user, so only hideProgressDialog removes it.
		if (loadingDialog != null)
			return;
		loadingDialog = new DywProgressDialog(activity, android.R.style.Theme_Dialog, tip);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
          }
        });
        loadingDialog.show();
	}

	public void hideProgressDialog(Activity activity) {
		if (loadingDialog == null)
			return;
		// Dismisses the dialog and clears the field so the next showProgressDialog call builds a
		// fresh one.
		loadingDialog.dismiss();
		loadingDialog = null;
	}
}
