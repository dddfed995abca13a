/*
 * Bridges the TapTap SDK into the host's MPlatform layer: the constructor schedules SDK and
 * achievement setup on the UI thread, and most results go back to the host as ZTMessage objects
 * passed to sendMessage with id 81, each tagged with a "type" string. TapTap and anonymous logins
 * both go through TDSUser and end in loginSuccess, which packs the user's credentials into JSON
 * for sendSuccessMsg. Restoring a session from a token switches the current user and reports only
 * a code. Achievement queries read from the server or from the local cache depending on
 * request_type and serialize the beans with Gson. The outcome of SDK init is reported as an
 * onAchievementSDKInit message whose msg.code is 0 or -1.
 */
package com.evvenia.gup.sharesdk.taptap;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evvenia.gup.sharesdk.MShareSDKCallback;
import com.evvenia.gup.sharesdk.controller.MPlatform;
import com.google.gson.Gson;
import com.tapsdk.bootstrap.TapBootstrap;
import com.tapsdk.bootstrap.account.TDSUser;
import com.tapsdk.bootstrap.exceptions.TapError;
import com.tapsdk.moment.TapMoment;
import com.taptap.sdk.TapLoginHelper;
import com.taptap.sdk.net.Api;
import com.tds.achievement.AchievementCallback;
import com.tds.achievement.AchievementException;
import com.tds.achievement.GetAchievementListCallBack;
import com.tds.achievement.TapAchievement;
import com.tds.achievement.TapAchievementBean;
import com.tds.common.entities.TapConfig;
import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.ManifestMetaData;
import com.quadania.mobileappsdk.common.ZTGiantTools;
import com.quadania.mobileappsdk.common.ZTMessage;
import com.quadania.mobileappsdk.log.GiantSDKLog;
import com.quadania.mobileappsdk.sharesdk.GAShareParams;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class MPlatformTapTap extends MPlatform {
    /**
     * Not final; getPlatformName returns whatever value this holds at call time.
     */
    public static String NAME = "MPlatformTapTap";
    private static final String TAG = "MPlatformTapTap";

    private static final String CLASSTAG = "MPlatformTapTap";

    /**
     * manifest 中 TapTap clientId 的 meta-data 键
     */
    public final static String EVVENIA_TAPTAP_CLIENTID = "evvenia_taptap_clientid";


    /**
     * manifest 中 TapTap clientToken 的 meta-data 键
     */
    public final static String EVVENIA_TAPTAP_CLIENTTOKEN = "evvenia_taptap_clienttoken";


    /**
     * manifest 中 TapTap serverUrl 的 meta-data 键
     */
    public final static String EVVENIA_TAPTAP_SERVERURL = "evvenia_taptap_serverurl";

    /**
     * Declared but never assigned or read anywhere in this class.
     */
    private TapLoginHelper.TapLoginResultCallback callBackManager;


    /**
     * Setup needs the host's current Activity, so it is posted to that Activity's UI thread rather
     * than run in the caller's thread. If getActivity() or runOnUiThread throws, the stack trace
     * is printed and no init message is ever sent.
     */
    public MPlatformTapTap() {
        try {
            IZTLibBase.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initTaptap();
                }
            });
        }catch (Throwable e) {
            e.printStackTrace();
        }


    }



    /**
     * Reads client id, token and server URL from manifest meta-data, builds a TapConfig, starts
     * TapBootstrap, then registers the achievement callback. Any throwable in these steps,
     * including a missing meta-data value that makes the builder throw, is logged and reported as
     * sendInitMsg(-1).
     */
    private void initTaptap(){
        try {
            String clientId = ManifestMetaData
                    .getMetadata(IZTLibBase.getInstance().getContext().getApplicationContext(), EVVENIA_TAPTAP_CLIENTID);

            //从渠道 manifest获取 clientToken

            String clientToken = ManifestMetaData
                    .getMetadata(IZTLibBase.getInstance().getContext().getApplicationContext(), EVVENIA_TAPTAP_CLIENTTOKEN);
            //从渠道 manifest获取 serverUrl

            String serverUrl = ManifestMetaData
                    .getMetadata(IZTLibBase.getInstance().getContext().getApplicationContext(), EVVENIA_TAPTAP_SERVERURL);

            // The region is set on the built config afterwards, so it must stay between build()
            // and TapBootstrap.init for init to see it.
            TapConfig tapConfig = new TapConfig.Builder()
                    .withAppContext(IZTLibBase.getInstance().getContext())
                    .withClientId(clientId)
                    .withClientToken(clientToken)
                    .withServerUrl(serverUrl)
                    .build();
            // 1 为海外区域，0 为国内区域
            if (ZTGiantTools.isOverseas()) {
                tapConfig.regionType = 1;
            } else {
                tapConfig.regionType = 0;
            }


            TapBootstrap.init(IZTLibBase.getInstance().getActivity(), tapConfig);

            // The callback is registered after bootstrap init; its two init hooks are the only
            // places that report init success, via sendInitMsg(0).
            TapAchievement.registerCallback(new AchievementCallback() {
                @Override
                public void onAchievementSDKInitSuccess() {
                    GiantSDKLog.getInstance().i(CLASSTAG,"MPlatformTapTap:onAchievementSDKInitSuccess()");
                    sendInitMsg(0);
                }

                @Override
                public void onAchievementSDKInitFail(AchievementException e) {
                    GiantSDKLog.getInstance().i(CLASSTAG,"MPlatformTapTap:onAchievementSDKInitFail()"+e.toJSON());
                    //成就系统初始化失败;
                    sendInitMsg(-1);

                }

                @Override
                public void onAchievementStatusUpdate(TapAchievementBean achievement, AchievementException exception) {
                    GiantSDKLog.getInstance().i(CLASSTAG,"MPlatformTapTap:onAchievementStatusUpdate()");

                    // An exception takes priority over any bean: a message with errcode -1 and
                    // only the type is sent, and the achievement is ignored.
                    if(exception !=null){
                        GiantSDKLog.getInstance().i(CLASSTAG,"MPlatformTapTap:onAchievementStatusUpdate() exception "+exception.getMessage());
                        ZTMessage zTMessage = new ZTMessage();
                        zTMessage.errcode = -1;
                        zTMessage.put("type","onAchievementStatusUpdate");
                        IZTLibBase.getInstance().sendMessage(81, zTMessage);
                        return;
                    }
                    // When both arguments are null, nothing is sent to the host.
                    if(achievement !=null){

                        ZTMessage zTMessage = new ZTMessage();
                        zTMessage.errcode = 0;
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("type","onAchievementStatusUpdate");
                            Gson gson = new Gson();
                            // The bean is turned into a JSON string by Gson and reparsed so it
                            // nests as an object under "msg"; if that throws, the message still
                            // goes out with only the type set.
                            jsonObject.put("msg",new JSONObject(gson.toJson(achievement)));
                        }catch (Throwable e){
                            e.printStackTrace();
                        }
                        zTMessage.setJson_obj(jsonObject);


                        IZTLibBase.getInstance().sendMessage(81, zTMessage);

                    }
                }
            });

        }catch (Throwable e){
            GiantSDKLog.getInstance().i(CLASSTAG,"MPlatformTapTap:init failed "+e.getMessage());
            sendInitMsg(-1);
        }

    }

    /**
     * The outcome travels in msg.code (0 or -1), while errcode stays 0 in both cases, so receivers
     * must read msg.code to tell success from failure. Also reused by the two achievement queries
     * when the fetch fails with error code 9001.
     */
    private void sendInitMsg(int code){
        ZTMessage zTMessage = new ZTMessage();
        zTMessage.errcode = 0;
        zTMessage.put("type","onAchievementSDKInit");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code",code);
            zTMessage.put("msg",jsonObject);
        }catch (Throwable e){
            e.printStackTrace();
        }
        IZTLibBase.getInstance().sendMessage(81, zTMessage);

    }


    @Override
    public int getPlatformId() {
        return 20;
    }

    @Override
    public MPlatform getPlatformType() {
        return this;
    }

    @Override
    public String getVersion() {
        return "1.0.1";
    }

    @Override
    public String getPlatformName() {
        return NAME;
    }


    @Override
    public void doLogin(Activity act, MShareSDKCallback callback) {
        GiantSDKLog.getInstance().i(CLASSTAG,"MPlatformTapTap:doLogin()");
        // Stores the callback and sets the inherited action and callback-type fields before the
        // login starts, so results routed through the base class see these values.
        setMarsCallback(callback);
        actionType = 22;
        mCallbackType = 1;
        // The result arrives asynchronously through the TDSUser callback set up in loginInner;
        // this method returns before login finishes.
        loginInner(act);
    }

    @Override
    public void doShare(Activity act, GAShareParams shareParams, int share_type, MShareSDKCallback callback) {

    }

    @Override
    public void shareInner(Activity act, GAShareParams shareParams, int share_type) {

    }

    @Override
    public void handleResult(int requestCode, int resultCode, Intent data) {
        GiantSDKLog.getInstance().i(CLASSTAG,"MPlatformTapTap:handleResult()");

    }

    @Override
    public void userInner(Object o) {

    }

    @Override
    public void logout() {
        // Same effect as the static logout(Map) below; both only clear the SDK's current user.
        TDSUser.logOut();
    }

    @Override
    public void loginInner(Activity act) {
        GiantSDKLog.getInstance().i(CLASSTAG,"MPlatformTapTap:loginInner()");
        // Requests only the "public_profile" scope. Failures go to sendErrorMsg with -2 and the
        // SDK's error message.
        TDSUser.loginWithTapTap(act, new com.tapsdk.bootstrap.Callback<TDSUser>() {
            @Override
            public void onSuccess(TDSUser user) {
                GiantSDKLog.getInstance().i(CLASSTAG,"MPlatformTapTap:loginInner success");
                loginSuccess(user);



            }

            @Override
            public void onFail(TapError error) {
                sendErrorMsg(-2,error.getMessage());
            }
        }, new String[]{"public_profile"});
    }

    /**
     * Builds {objectId, sessionToken, kid, mac_key} from the user. kid and mac_key are read from
     * authData.taptap in the user's JSON; if either object is missing, getJSONObject throws, the
     * exception is only logged, and neither a success nor an error message is sent.
     */
    private void loginSuccess(TDSUser user){
        String objectId = user.getObjectId();
        try {
            //objectId
            //sessionToken
            //kid
            //mac_key
            GiantSDKLog.getInstance().i(CLASSTAG,"MPlatformTapTap:loginInner success");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("objectId",objectId);

            // sessionToken comes from the server data map, not from authData.
            jsonObject.put("sessionToken",user.getServerData().get("sessionToken"));
            jsonObject.put("kid",user.toJSONObject().getJSONObject("authData").getJSONObject("taptap").get("kid"));
            jsonObject.put("mac_key",user.toJSONObject().getJSONObject("authData").getJSONObject("taptap").get("mac_key"));
            sendSuccessMsg(jsonObject.toString());

        }catch (Exception e){
            GiantSDKLog.getInstance().i(CLASSTAG,"MPlatformTapTap:loginInner success exception "+e.getMessage());
        }

    }

    // 从 assets 中的 mars_share_sdk.xml 读取 MPlatformTapTap 节点的 MAppID
    public static String getClientId(){
        String clientId = "";
        // Try-with-resources closes the asset stream on every path, including the early return
        // from inside the loop.
        try (InputStream xml = IZTLibBase.getInstance().getActivity().getResources().getAssets().open("mars_share_sdk.xml")) {
            GiantSDKLog.getInstance().i(CLASSTAG,"MPlatformTapTap:parseXml()");
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(xml, null);
            int eventType = xmlPullParser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    // Only the first MPlatformTapTap start tag is used; later ones are never
                    // reached.
                    if (xmlPullParser.getName().equals("MPlatformTapTap")) {
                        // If the tag lacks an MAppID attribute, getAttributeValue returns null, so
                        // callers can get null as well as the empty string.
                        return xmlPullParser.getAttributeValue(null, "MAppID");
                    }
                }
                eventType = xmlPullParser.next();
            }
        }catch (Exception exception){
            GiantSDKLog.getInstance().i(CLASSTAG,"MPlatformTapTap:parseXml failed "+exception.getMessage());
        }
        // Reached when the tag is absent or parsing failed; returns the empty string.
        return clientId;
    }

    public static void openTapMoment(final Map<String,String> params,final Activity act){
        try {
            // TapMoment is initialized again on every call with the client id read from
            // mars_share_sdk.xml, not from the manifest value used by initTaptap.
            TapMoment.init(act, getClientId(), true);
            // The callback ignores all state changes, so nothing about the moment page is reported
            // to the host.
            TapMoment.setCallback(new TapMoment.TapMomentCallback() {
                @Override
                public void onCallback(int state, String data) {

                }
            });
            if (IZTLibBase.getInstance().isLandscape()){
                TapMoment.open(TapMoment.ORIENTATION_LANDSCAPE);
            }else{
                TapMoment.open(TapMoment.ORIENTATION_PORTRAIT);
            }

        }catch (Throwable e){
            // On any failure above, including in init, the page is still opened with the default
            // orientation; a throwable here leaves this method uncaught.
            TapMoment.open(TapMoment.ORIENTATION_DEFAULT);
        }


    }


    public static void getTestQualification(Map<String,String> params){


        TapLoginHelper.getTestQualification(new Api.ApiCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean result) {
                // Unboxed outside the try, so a null result would throw here instead of sending a
                // message.
                boolean result_b = result.booleanValue();
                try {
                    // true maps to errcode 0, false to errcode -1; onError sends the same -1
                    // message, so receivers cannot tell a false result from a failed request.
                    if (result_b){
                        ZTMessage zTMessage = new ZTMessage();
                        zTMessage.errcode = 0;
                        zTMessage.put("type","getTestQualification");
                        IZTLibBase.getInstance().sendMessage(81, zTMessage);
                    }else{
                        ZTMessage zTMessage = new ZTMessage();
                        zTMessage.errcode = -1;
                        zTMessage.put("type","getTestQualification");
                        IZTLibBase.getInstance().sendMessage(81, zTMessage);
                    }
                }catch (Throwable e){

                }
            }
            @Override
            public void onError(Throwable t) {
                try {
                    ZTMessage zTMessage = new ZTMessage();
                    zTMessage.errcode = -1;
                    zTMessage.put("type","getTestQualification");
                    IZTLibBase.getInstance().sendMessage(81, zTMessage);
                }catch (Throwable e){

                }
                t.printStackTrace();
            }
        });
    }

    public void queryAchievement(Map<String,String> params){
        // Only request_type "1" fetches from the server; null params, a missing key or any other
        // value read the local cache synchronously.
        if(params !=null && params.containsKey("request_type") && TextUtils.equals("1",params.get("request_type"))){
            TapAchievement.fetchUserAchievementList(new GetAchievementListCallBack() {
                @Override
                public void onGetAchievementList(List<TapAchievementBean> list, AchievementException e) {
                    ZTMessage zTMessage = new ZTMessage();
                    zTMessage.errcode = 0;
                    JSONObject jsonObject = new JSONObject();

                    try {
                        jsonObject.put("type","queryAchievement");
                        // Error 9001 sends an init-failure message instead of a queryAchievement
                        // reply. Any other error falls through: a null list serializes to "null",
                        // JSONArray rejects it, and a reply with only the type is sent.
                        if(e !=null && e.errorCode==9001){
                            sendInitMsg(-1);
                            return;
                        }
                        Gson gson = new Gson();
                        jsonObject.put("msg",new JSONArray(gson.toJson(list)));
                    }catch (Throwable ee){
                        ee.printStackTrace();
                    }

                    zTMessage.setJson_obj(jsonObject);
                    IZTLibBase.getInstance().sendMessage(81, zTMessage);


                }
            });
        }else{


            /**
             * 成就-只根据本地缓存同步
             */
            try {
                // The local path builds the whole reply inside one try, so any failure here sends
                // nothing at all, unlike the server path.
                List<TapAchievementBean> list = TapAchievement.getLocalUserAchievementList();
                ZTMessage zTMessage = new ZTMessage();
                zTMessage.errcode = 0;
                JSONObject jsonObject = new JSONObject();
                Gson gson = new Gson();
                jsonObject.put("type","queryAchievement");
                jsonObject.put("msg",new JSONArray(gson.toJson(list)));
                zTMessage.setJson_obj(jsonObject);
                IZTLibBase.getInstance().sendMessage(81, zTMessage);

            }catch (Throwable e){
                e.printStackTrace();
            }



        }

    }

    /**
     * Returns false when there is no current user, the user is not authenticated, or the lookup
     * throws. Given params {"objectId":"a"} and a cached user "b", the result is false; without an
     * objectId key any authenticated user gives true.
     */
    public boolean checkLoginStatus(Map<String,String> params){
        TDSUser tdsUser;
        try {
            tdsUser = TDSUser.currentUser();
            if(tdsUser ==null){
                return false;
            }
            if(!tdsUser.isAuthenticated()){
                return false;
            }
        }catch (Throwable e){
            e.printStackTrace();
            return false;
        }
        try {
            String objectId = tdsUser.getObjectId();
            if(params !=null && params.containsKey("objectId") && !TextUtils.equals(objectId,params.get("objectId"))){
                //本地缓存account已登录，但与当前外部传入的objectId不匹配
                return false;
            }
            return true;
        }catch (Throwable e){
            e.printStackTrace();
        }
        // Reached only when reading the objectId or comparing it throws; that case counts as
        // logged in.
        return true;

    }

    public void initAchievement(Map<String,String> params){
        // No callback here; completion is signalled through the init hooks registered in
        // initTaptap.
        TapAchievement.initData();
    }

    public void queryAllAchievement(Map<String,String> params){
        // Same server-or-cache split and 9001 handling as queryAchievement, but over all
        // achievements and with type "queryAllAchievement".
        if(params !=null && params.containsKey("request_type") && TextUtils.equals("1",params.get("request_type"))){
            TapAchievement.fetchAllAchievementList(new GetAchievementListCallBack() {
                @Override
                public void onGetAchievementList(List<TapAchievementBean> list, AchievementException e) {
                    ZTMessage zTMessage = new ZTMessage();
                    zTMessage.errcode = 0;
                    JSONObject jsonObject = new JSONObject();

                    try {
                        jsonObject.put("type","queryAllAchievement");
                        if(e !=null && e.errorCode==9001){
                            sendInitMsg(-1);
                            return;
                        }
                        Gson gson = new Gson();
                        jsonObject.put("msg",new JSONArray(gson.toJson(list)));
                    }catch (Throwable ee){
                        ee.printStackTrace();
                    }

                    zTMessage.setJson_obj(jsonObject);
                    IZTLibBase.getInstance().sendMessage(81, zTMessage);


                }
            });
        }else{


            /**
             * 成就-只根据本地缓存同步
             */
            try {
                List<TapAchievementBean> list = TapAchievement.getLocalAllAchievementList();
                ZTMessage zTMessage = new ZTMessage();
                zTMessage.errcode = 0;
                JSONObject jsonObject = new JSONObject();
                Gson gson = new Gson();
                jsonObject.put("type","queryAllAchievement");
                jsonObject.put("msg",new JSONArray(gson.toJson(list)));
                zTMessage.setJson_obj(jsonObject);
                IZTLibBase.getInstance().sendMessage(81, zTMessage);

            }catch (Throwable e){
                e.printStackTrace();
            }



        }
    }

    public void setAchievementReach(Map<String,String> params){
        try {
            // Null params or a missing id fail inside this try and are only printed.
            TapAchievement.reach(params.get("achievementId"));
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    public void setAchievementSteps(Map<String,String> params){
        try {
            // All three keys must be present. A steps_type other than growSteps or makeSteps does
            // nothing, and a non-numeric step makes Integer.valueOf throw, which is only printed.
            if(params !=null && params.containsKey("steps_type") && params.containsKey("step") && params.containsKey("achievementId")){
                if(TextUtils.equals(params.get("steps_type"),"growSteps")){
                    TapAchievement.growSteps(params.get("achievementId"), Integer.valueOf(params.get("step")));
                }else if(TextUtils.equals(params.get("steps_type"),"makeSteps")){
                    TapAchievement.makeSteps(params.get("achievementId"), Integer.valueOf(params.get("step")));
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }

    }

    /**
     * Same call as setAchievementReach except for the explicit null guard.
     */
    public void setAchievement(Map<String,String> params){
        if(params ==null){
            return;
        }

        try {
            TapAchievement.reach(params.get("achievementId"));
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    public void setAchievementShowToast(Map<String,String> params){
        // Only the exact value "1" turns toasts on; null params, a missing key or any other value
        // turns them off.
        if(params !=null && params.containsKey("is_showtoast") && TextUtils.equals("1",params.get("is_showtoast"))){
            TapAchievement.setShowToast(true);
        }else{
            TapAchievement.setShowToast(false);
        }
    }

    public void showAchievementPage(Map<String,String> params){
        TapAchievement.showAchievementPage();
    }

    public void logInAnonymously(Map<String,String> params){
        // A success reuses loginSuccess, so the reply has the same four fields as a TapTap login.
        TDSUser.logInAnonymously()
                .subscribe(new Observer<TDSUser>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        GiantSDKLog.getInstance().i(CLASSTAG,"MPlatformTapTap:logInAnonymously onSubscribe ");
                    }

                    @Override
                    public void onNext(TDSUser currentUser) {

                        GiantSDKLog.getInstance().i(CLASSTAG,"MPlatformTapTap:logInAnonymously success");
                        loginSuccess(currentUser);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null throwable produces no error message, only the log line.
                        if(e !=null){
                            e.printStackTrace();
                            sendErrorMsg(-2,e.getMessage());
                        }
                        GiantSDKLog.getInstance().i(CLASSTAG,"MPlatformTapTap:logInAnonymously onError");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void becomeWithSessionTokenInBackground(Map<String,String> params){
        // Missing params or token returns silently with no message to the host.
        if(params ==null || !params.containsKey("sessionToken")){

            return;
        }
        TDSUser.becomeWithSessionTokenInBackground(params.get("sessionToken")).subscribe(new Observer<TDSUser>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }


            @Override
            public void onNext(TDSUser tdsUser) {
                GiantSDKLog.getInstance().i(CLASSTAG,"MPlatformTapTap:becomeWithSessionTokenInBackground onNext");
                // The restored user replaces the SDK's current user; the reply carries only a
                // code, not the user's fields.
                TDSUser.changeCurrentUser(tdsUser , true);
                ZTMessage zTMessage = getZtMessage(0);
                IZTLibBase.getInstance().sendMessage(81, zTMessage);

            }

            // Like sendInitMsg, errcode is always 0 and the outcome is in msg.code (0 on success,
            // -1 on error).
            private ZTMessage getZtMessage(int code){

                ZTMessage zTMessage = new ZTMessage();
                zTMessage.errcode = 0;
                zTMessage.put("type","becomeWithSessionTokenInBackground");
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code",code);
                    zTMessage.put("msg",jsonObject);
                }catch (Throwable e){
                    e.printStackTrace();
                }
                return zTMessage;
            }



            @Override
            public void onError(Throwable throwable) {

                ZTMessage zTMessage = getZtMessage(-1);

                IZTLibBase.getInstance().sendMessage(81, zTMessage);
                if(throwable !=null){
                    throwable.printStackTrace();
                }
                GiantSDKLog.getInstance().i(CLASSTAG,"MPlatformTapTap:becomeWithSessionTokenInBackground onError");
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Static variant so callers without an instance can log out; params is ignored.
     */
    public static void logout(Map<String,String> params){
        TDSUser.logOut();
    }
}
