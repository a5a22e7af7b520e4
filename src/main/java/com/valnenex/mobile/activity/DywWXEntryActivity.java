/*
 * Receives WeChat's reply to an authorization request and either binds the returned code to a game
 * account (when WechatPluginSDK.type is 0) or logs in with it (any other type). onCreate registers
 * the API with the app id from meta-data and hands the launching intent to handleIntent, which
 * calls back into onResp; onNewIntent does the same for later intents. On success, onResp starts a
 * background request through SystemService, and the reply comes back to onDywRequestFinished under
 * the matching tag. There the JSON is parsed, the plugin listener or login callback is told the
 * result, and the screen finishes. Denial, cancel and other error codes report at once and finish;
 * each of these outcomes hides the progress dialog first.
 */
package com.valnenex.mobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.valnenex.game.sdk.connect.DywConnectSDK;
import com.valnenex.game.sdk.verify.DywToken;
import com.valnenex.mobile.DywCallBackListener;
import com.valnenex.mobile.DywControlCenter;
import com.valnenex.mobile.base.CommonFunctionUtils;
import com.valnenex.mobile.base.DywR;
import com.valnenex.mobile.custom.DywProgressDialog;
import com.valnenex.mobile.utils.DywThreadManager;
import com.valnenex.mobile.utils.StringHelper;
import com.valnenex.sdk.net.DywRequestCallback;
import com.valnenex.sdk.net.model.RegInfo;
import com.valnenex.sdk.net.service.SystemService;
import com.valnenex.statistics.util.Util;
import com.welvotia.sdk.WechatPluginSDK;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理微信授权后的回调包含以下
 * 1、绑定微信
 * 2、微信登录
 */
public class DywWXEntryActivity extends Activity implements IWXAPIEventHandler, DywRequestCallback {
    /**
     * Created in onCreate and reused by onNewIntent, so onNewIntent relies on onCreate having run
     * first.
     */
    private IWXAPI api;
    
    /**
     * Non-null only while the dialog is on screen; hideProgressDialog resets it to null so a later
     * show can build a new one.
     */
    private DywProgressDialog loadingDialog = null;
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(DywR.layout.dyw_black);
		if(WechatPluginSDK.isShowWXDialog) {
			showProgressDialog(this);
		}
        // The same meta-data app id is used both to create the API object and to register it.
        String appId = Util.getStringFromMateData(DywWXEntryActivity.this, "DYW_WX_APP_ID");
        api = WXAPIFactory.createWXAPI(this, appId, false);
        api.registerApp(appId);
        // Parses the intent sent by WeChat and calls onResp or onReq on this activity.
        api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the newest intent so later getIntent calls return it rather than the one that
        // started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @SuppressLint("LongLogTag")
	@Override
    public void onResp(BaseResp resp) {
    	Log.d("valnenex","onResp: " + resp.errStr);
    	Log.d("valnenex","onResp: " + "错误码"+resp.errCode);
        // The error code picks the outcome, and within each outcome WechatPluginSDK.type picks
        // bind (0) or login (anything else).
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
            	// The response is treated as a SendAuth reply; its code is the authorization code
            	// that the server exchanges.
            	String code = ((SendAuth.Resp)resp).code;
            	String account = CommonFunctionUtils.getAccount();
            	if(StringHelper.isBlank(account)){
            		// With no stored account, login mode sends a login at once with null account and
            		// id. String concatenation in loginWechat turns these into the text "null". A
            		// random account is also requested, and its result binds the code only in bind
            		// mode (type 0).
            		if(WechatPluginSDK.type != 0) {
            			loginWechat(null, null, code);
            		}
            		DywControlCenter.getInstance().getRandomAccount(this, new DywControlCenter.RandomAccountListener() {
						@Override
						public void result(final String account, String passwd, final String accountID) {
		            		CommonFunctionUtils.setAccountID(accountID);
		            		if(WechatPluginSDK.type == 0) {
		            			bindWechat(account, accountID, code);
		            		}
						}
					});
            	}else{
            		// The stored account's text before the first '-' is used as the user name,
            		// e.g. "abc-123" gives "abc"; with no '-' the whole string is kept.
            		String userName = account.split("-")[0];
            		String accountID = CommonFunctionUtils.getAccountID();
            		if(WechatPluginSDK.type == 0) {
            			bindWechat(userName, accountID, code);
            		}else{
            			loginWechat(userName, accountID, code);
            		}
            	}
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            	hideProgressDialog();
            	if (WechatPluginSDK.type == 0) {
        			// Bind mode reports a denial as result 100331 with no nickname or head URL;
        			// login mode treats it as a cancel, not a failure.
        			WechatPluginSDK.listener.onBandingResult(100331, null, null);
        	    } else {
        	    	DywConnectSDK.getInstance().getCallBackListener().onLoginCancel();
        	    }
            	Log.i("valnenex", "BaseResp.ErrCode.ERR_AUTH_DENIED : " + resp.errCode);
            	finish();
                break;
            // A communication error, like any other code, closes the screen and passes WeChat's
            // code on: to the binding listener in bind mode, as a failed login in login mode.
            case BaseResp.ErrCode.ERR_COMM:
            default:
            	hideProgressDialog();
            	if (WechatPluginSDK.type == 0) {
            		WechatPluginSDK.listener.onBandingResult(resp.errCode, null, null);
            	} else {
            		DywConnectSDK.getInstance().getCallBackListener().onLoginResult(new DywToken(resp.errStr, resp.errCode));
            	}
            	finish();
            	Log.i("valnenex", "BaseResp.ErrCode : " + resp.errCode);
            break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            	hideProgressDialog();
            	if (WechatPluginSDK.type == 0) {
        			// User cancel is reported to the binding listener as 100332, distinct from the
        			// 100331 used for denial.
        			WechatPluginSDK.listener.onBandingResult(100332, null, null);
        	    } else {
        	    	DywConnectSDK.getInstance().getCallBackListener().onLoginCancel();
        	    }
            	Log.i("valnenex", "BaseResp.ErrCode.ERR_USER_CANCEL : " + resp.errCode);
            	finish();
            break;
        }
    }

    /**
     * Requests coming from WeChat are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }
    
    /**
     * Runs the login request on the shared thread pool. The game id is an int from meta-data,
     * turned into text. The reply reaches onDywRequestFinished tagged "DYW_LOGIN_WECHAT".
     */
    private void loginWechat(final String account, final String accountID, final String code){
   	 DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
          	  SystemService.getInstance().loginWechat(DywWXEntryActivity.this, "" + Util.getIntFromMateData(
                      DywWXEntryActivity.this, "DYW_GAME_ID"),
		      	      	  "" + account,
		      	      	  "" + accountID,
		      	      	  code,
		                  "DYW_LOGIN_WECHAT", DywWXEntryActivity.this);
            }
        });
   }
     /**
      * Same pattern as loginWechat, but the reply is tagged "DYW_BIND_WECHAT" so
      * onDywRequestFinished takes the bind branch.
      */
     private void bindWechat(final String account, final String uid, final String code){
    	 DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
             @Override
             public void run() {
           	  SystemService.getInstance().bindWechat(DywWXEntryActivity.this, "" + Util.getIntFromMateData(
                       DywWXEntryActivity.this, "DYW_GAME_ID"),
 		      	      	  "" + account,
 		      	      	  "" + uid,
 		      	      	  code,
                                 "DYW_BIND_WECHAT", DywWXEntryActivity.this);
             }
         });
    }  
     
    private void showProgressDialog(Activity activity) {
 		// Does nothing when dialogs are turned off, or when one is already shown, so repeat calls
 		// never stack dialogs.
 		if(!WechatPluginSDK.isShowWXDialog) {
 			return;
 		}
 		if (loadingDialog != null)
 			return;
 		// The dialog cannot be cancelled by back or an outside touch, so only hideProgressDialog
 		// removes it.
 		loadingDialog = new DywProgressDialog(activity, android.R.style.Theme_Dialog, "绑定微信中，请稍等...");
 		loadingDialog.setCancelable(false);
 		loadingDialog.setCanceledOnTouchOutside(false);
 		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
 	          @Override
 	          public void onCancel(DialogInterface dialog) {
 	          }
 	        });
 		loadingDialog.show();
 	}

 	private void hideProgressDialog() {
 		// The flag is checked again here, so with dialogs turned off this never touches
 		// loadingDialog.
 		if (loadingDialog == null || !WechatPluginSDK.isShowWXDialog)
 			return;
 		loadingDialog.dismiss();
 		loadingDialog = null;
 	}

	@Override
	public void onDywRequestFinished(String tag, Object data) {
		// The tag set by bindWechat or loginWechat tells which request finished; data is read as a
		// JSON string.
		if(tag.equals("DYW_BIND_WECHAT")){
			String result = (String) data;
			try {
				hideProgressDialog();
				JSONObject object = new JSONObject(result);
				int ret = object.getInt("code");
				// 10000 is the success code: nickname and head URL are saved through DywConnectSDK
				// and passed on. Any other code goes to the listener with nulls.
				if(ret == 10000){
					JSONObject dataObj = object.getJSONObject("data");
					String nickName = dataObj.getString("nickName");
					String headUrl = dataObj.getString("headUrl");
					DywConnectSDK.getInstance().setNickName(this,nickName);
					DywConnectSDK.getInstance().setHeadUrl(this,headUrl);
					Log.i("valnenex", "wechat bind successed");
					WechatPluginSDK.listener.onBandingResult(ret, nickName, headUrl);
				} else {
					WechatPluginSDK.listener.onBandingResult(ret, null, null);
				}
				finish();
			} catch (JSONException e) {
				e.printStackTrace();
				// Malformed JSON or a missing field is reported to the binding listener as -10000.
				WechatPluginSDK.listener.onBandingResult(-10000, null, null);
				hideProgressDialog();
		    	finish();
			}
			
		}else if(tag.equals("DYW_LOGIN_WECHAT")){
			String result = (String) data;
			try {
				hideProgressDialog();
				JSONObject object = new JSONObject(result);
				int ret = object.getInt("code");
				// msg is read before the code is checked, so a reply without "msg" falls into the
				// catch even when code is 10000.
				String errorMsg = object.getString("msg");
				if(ret == 10000){
					JSONObject dataObj = object.getJSONObject("data");
					String nickName = dataObj.getString("nickName");
					String headUrl = dataObj.getString("headUrl");
					String uname   = dataObj.getString("uname");
					// uid arrives as a number and is stored as text.
					String uid     = "" + dataObj.getInt("uid");
					String password= dataObj.getString("passwd");
					int isReg      = dataObj.getInt("isReg");
					DywConnectSDK.getInstance().setNickName(this,nickName);
					DywConnectSDK.getInstance().setHeadUrl(this,headUrl);
					CommonFunctionUtils.setAccountID(uid);
					CommonFunctionUtils.setAccount(uname, password);
					Log.e("valnenex", "isReg : " + isReg);
					// When isReg is 1, the registration listener, if one is set, receives 0 and
					// the new user name and password.
					if(isReg == 1){
						RegInfo regInfo = new RegInfo();
						regInfo.setU(uname);
						regInfo.setP(password);
						if(DywCallBackListener.mRegisterListener != null)
							DywCallBackListener.mRegisterListener.callback(0, regInfo);
						Log.e("valnenex", "register callback : ");
					}
					// On success this branch does not call onLoginResult itself; login continues
					// through autoLogin with the returned credentials.
					DywControlCenter.getInstance().autoLogin(this,uname, password, true);
					Log.i("valnenex", "wechat bind successed");
				} else {
					DywConnectSDK.getInstance().getCallBackListener().onLoginResult(new DywToken(errorMsg, ret));
				}
				finish();
				
			} catch (JSONException e) {
				
				e.printStackTrace();
				// Parse failures in login mode reach the game as a failed login with code -10000
				// and message "json error".
				DywConnectSDK.getInstance().getCallBackListener().onLoginResult(new DywToken("json error", -10000));
				hideProgressDialog();
		    	finish();
			}
		}
	}
}
