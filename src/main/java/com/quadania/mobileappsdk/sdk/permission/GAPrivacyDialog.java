/*
 * Shows a privacy-consent dialog fragment whose layout and link text depend on two user-info
 * config values, then reports the user's choice to a registered callback. onCreateView inflates
 * one of two layouts. It then binds views and loads policy titles (initView), builds clickable
 * policy links into the content and bottom texts (initPrivate picks the two- or three-link
 * variant), and attaches the button listeners (initData). Each link opens GaPrivacyH5Activity
 * through startIntentBase with a numeric function code. Agreeing needs the consent checkbox ticked
 * when the layout has one, stores a preference flag and calls agree(). The static isShowing flag
 * on GAAntiAddictionApi is raised when views are bound and lowered in dismiss().
 */
package com.quadania.mobileappsdk.sdk.permission;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.ResourceUtil;
import com.quadania.mobileappsdk.common.ZTConsts;
import com.quadania.mobileappsdk.common.ZTSharedPrefs;
import com.quadania.mobileappsdk.log.GiantSDKLog;
import com.quadania.mobileappsdk.sdk.antiaddiction.GAAntiAddictionApi;
import com.quadania.mobileappsdk.sdk.view.GABaseDialogFragment;
import com.quadania.mobileappsdk.utils.ToastUtils;
import com.quadania.mobileappsdk.webview.ZTBaseWebActivity;

/**
 * 隐私弹窗
 */
public class GAPrivacyDialog extends GABaseDialogFragment {

    /**
     * Read from IZTLibBase user info in onCreateView; only the exact value "1" selects the
     * evvenia_base_layout_privacy layout, while null or any other value selects the _p layout.
     */
    public static final String KEY_PRIVACY = "config.showfirstprivacy";
    public static final String KEY_PERMISSION = "config.permission.list";
    /**
     * Preference key written as true to ZTSharedPrefs when the user passes the agree checks; this
     * class never reads it back or clears it.
     */
    public static final String GIANT_USER_AGREE_PRIVACY = "giant_user_agree_privacy";
    public static final String TAG = "GAPrivacyDialog";

    protected Button disAgreePrivacy;
    protected Button agreePrivacy;
    private CheckBox privacyCheckBox;
    /**
     * Target of the top spannable text built by initPrivateTop2/Top3; both layouts must provide
     * it, since those methods use it without a null check.
     */
    private TextView evvenia_base_id_tv_privacy_content;     //隐私spanText
    /**
     * Localized policy titles loaded in initView; the initPrivate* methods search for these exact
     * strings inside longer content strings to place the clickable spans, so each title must
     * appear verbatim in the matching content resource.
     */
    private String serviceRule;  //服务协议
    private String privacyRule;   //隐私政策
    private String childrenRule;   //儿童隐私政策

    /**
     * Bottom text beside the checkbox; null when the inflated layout lacks it, in which case
     * initPrivateBottom2/3 return early.
     */
    private TextView evvenia_base_id_privacy_check_text;

    /**
     * Set through registerLoginCallback; if still null when a button is tapped, the dialog just
     * dismisses without reporting.
     */
    private GAPrivacyResultCallBack gaPrivacyResultCallBack;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public interface GAPrivacyResultCallBack {
        void disagree();

        void agree();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Transparent window background so only the inflated layout's own shapes show, not the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = null;
        if (TextUtils.equals(IZTLibBase.getUserInfo().get(KEY_PRIVACY), "1")) {
            view = inflater.inflate(ResourceUtil.getLayoutId(mActivity, "evvenia_base_layout_privacy"), container, false);
        } else {
            view = inflater.inflate(ResourceUtil.getLayoutId(mActivity, "evvenia_base_layout_privacy_p"), container, false);
        }
        // Order matters: initView fills the fields that initPrivate and initData dereference, so
        // running those first would hit null views and titles.
        initView(view);
        initPrivate();
        initData();
        initBottomSmallBg(view);
        return view;
    }

    /**
     * Static, so the throttle is shared by every GAPrivacyDialog instance in the process, not kept
     * per dialog.
     */
    private static long lastClickTime;

    /**
     * Returns true for a call within 800 ms of the last accepted one. Only accepted calls update
     * lastClickTime, so the window runs from the first click of a burst: clicks at 1000, 1500 and
     * 1900 ms give false, true (500 ms gap), false (900 ms gap). A zero or negative gap, as after
     * the system clock moves back, counts as accepted.
     */
    public static boolean isFastDoubleClick() {

        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 800) {
            GiantSDKLog.getInstance().d("主人，慢点儿敲......");
            return true;
        }
        lastClickTime = time;
        return false;
    }

    protected void initData() {
        // Disagree has no double-tap guard; it dismisses first, so the callback runs after the
        // dialog has started closing.
        disAgreePrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (null != gaPrivacyResultCallBack) {
                    gaPrivacyResultCallBack.disagree();
                }
            }
        });
        agreePrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the agree path is throttled, and it shares lastClickTime with any other
                // caller of isFastDoubleClick.
                if (isFastDoubleClick()) {
                    return;
                }
                try {
                    // If the layout has a checkbox, agreeing requires it ticked; otherwise a toast
                    // asks the user to read the policies and the dialog stays open. With no
                    // checkbox (null) the check is skipped and agreement proceeds.
                    if (privacyCheckBox != null && !privacyCheckBox.isChecked()) {
                        ToastUtils.showToast(mActivity, ResourceUtil.getStringId(mActivity, "evvenia_base_string_need_private_read"), Toast.LENGTH_SHORT);
                        return;
                    }
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }

                dismiss();
                // Stored before the callback, so the agree() handler already sees the flag saved.
                ZTSharedPrefs.putPair(mActivity, GIANT_USER_AGREE_PRIVACY, true);
                if (null != gaPrivacyResultCallBack) {
                    gaPrivacyResultCallBack.agree();
                }
            }
        });
    }

    protected void initView(View view) {
        // Raised here at view creation and lowered in this class's dismiss(); code reading the
        // flag sees the dialog as showing from this point.
        GAAntiAddictionApi.isShowing = true;
        disAgreePrivacy = view.findViewById(ResourceUtil.getId(mActivity, "evvenia_base_privacy_dis_agree"));
        agreePrivacy = view.findViewById(ResourceUtil.getId(mActivity, "evvenia_base_privacy_agree"));
        evvenia_base_id_tv_privacy_content = view.findViewById(ResourceUtil.getId(mActivity, "evvenia_base_id_tv_privacy_content"));
        // These three lookups have no guard; a missing string resource fails here, before the
        // optional views below are wired.
        serviceRule = mActivity.getString(ResourceUtil.getStringId(mActivity, "evvenia_base_string_privacy_user_policy"));
        privacyRule = mActivity.getString(ResourceUtil.getStringId(mActivity, "evvenia_base_string_privacy_policy"));
        childrenRule = mActivity.getString(ResourceUtil.getStringId(mActivity, "evvenia_base_string_kids_policy"));
        // The bottom text, checkbox and tap board are optional per layout; findViewById yields
        // null for absent ids and later code null-checks them.
        try {
            evvenia_base_id_privacy_check_text = view.findViewById(ResourceUtil.getId(mActivity, "evvenia_base_id_privacy_check_text"));
            privacyCheckBox = view.findViewById(ResourceUtil.getId(mActivity, "evvenia_base_id_privacy_check_box"));

            View privacyViewBoard = view.findViewById(ResourceUtil.getId(mActivity, "evvenia_base_id_privacy_view_board"));
            if (privacyViewBoard != null) {
                // Tapping the wider board area goes through performClick, so the checkbox toggles
                // and any listeners on it fire just as for a direct tap.
                privacyViewBoard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (privacyCheckBox != null) {
                            privacyCheckBox.performClick();
                        }
                    }
                });
            }
        } catch (Throwable throAble) {
            throAble.printStackTrace();
        }
    }


    public void initPrivate() {
        // Only the exact value "1" selects the three-link texts (service agreement, privacy
        // policy, children's policy); a missing or other value selects the two-link texts.
        String switchValue = IZTLibBase.getUserInfo().get(ZTConsts.Config.CONFIG_USER_PRIVACY_SWITCH);
        if (!TextUtils.isEmpty(switchValue) && "1".equals(switchValue)) {
            initPrivateTop3();
            initPrivateBottom3();
        } else {
            initPrivateTop2();
            initPrivateBottom2();
        }
    }

    /**
     * Static so the span handlers can call it with just a context; the function code (1, 2 or 3 in
     * this class) and URL go to GaPrivacyH5Activity as extras keyed by ZTBaseWebActivity
     * constants. Every caller here passes mActivity; the intent carries no FLAG_ACTIVITY_NEW_TASK,
     * so the context should be an Activity.
     */
    public static void startIntentBase(Context context, String url,int function){
        Intent intent = new Intent(context, GaPrivacyH5Activity.class);
        intent.putExtra(ZTBaseWebActivity.WEB_FUNCTIONTYPE,function);
        intent.putExtra(ZTBaseWebActivity.WEB_URL, url);
        context.startActivity(intent);
    }

    public void initPrivateTop2() {
        // Start offsets of the two linked titles in the content; a title not found gives -1, and
        // setSpan then throws, so the resources must stay in step with the titles.
        int[] mColorIndex = new int[2];
        //富文本，显示内容
        String privacy_check_content = mActivity.getString(ResourceUtil.getStringId(mActivity, "evvenia_base_string_privacy_content"));

        //查找对应字符串位置
        mColorIndex[0] = privacy_check_content.indexOf(privacyRule);
        mColorIndex[1] = privacy_check_content.indexOf(childrenRule);
        SpannableStringBuilder ssb = new SpannableStringBuilder(privacy_check_content);
        //设置点击事件
        ClickableSpan service = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //服务协议跳转html5
                startIntentBase(mActivity,"",1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                //设置文本的颜色
                ds.setColor(mActivity.getResources().getColor(ResourceUtil.getColorId(mActivity, "evvenia_base_color_privacy_policy")));
            }
        };
        // Span covers the privacy-policy title and opens code 1. Example: content "Read the
        // Privacy Policy" with title "Privacy Policy" gives start 9 and end 9 + 14 = 23.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
        ssb.setSpan(service, mColorIndex[0], mColorIndex[0] + privacyRule.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan privacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //儿童隐私跳转html5
                startIntentBase(mActivity,"",3);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                //设置文本的颜色
                ds.setColor(mActivity.getResources().getColor(ResourceUtil.getColorId(mActivity, "evvenia_base_color_privacy_policy")));
            }
        };
        // The children's-policy title opens code 3, as it does in every variant in this class.
        ssb.setSpan(privacy, mColorIndex[1], mColorIndex[1] + childrenRule.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what routes taps to ClickableSpan.onClick; without it the spans
        // draw coloured but do nothing. The transparent highlight hides the selection it places on
        // a pressed link.
        evvenia_base_id_tv_privacy_content.setMovementMethod(LinkMovementMethod.getInstance());
        evvenia_base_id_tv_privacy_content.setHighlightColor(mActivity.getResources().getColor(android.R.color.transparent));
        evvenia_base_id_tv_privacy_content.setText(ssb);
    }

    public void initPrivateTop3() {
        // Three-link version of initPrivateTop2 over the children content string; all three titles
        // must be found, or setSpan throws on the -1 offset.
        int[] mColorIndex = new int[3];
        //富文本，显示内容
        String privacy_check_content = mActivity.getString(ResourceUtil.getStringId(mActivity, "evvenia_base_string_privacy_content_children"));

        //查找对应字符串位置
        mColorIndex[0] = privacy_check_content.indexOf(serviceRule);
        mColorIndex[1] = privacy_check_content.indexOf(privacyRule);
        mColorIndex[2] = privacy_check_content.indexOf(childrenRule);
        SpannableStringBuilder ssb = new SpannableStringBuilder(privacy_check_content);
        //设置点击事件
        ClickableSpan service = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //服务协议跳转html5
                startIntentBase(mActivity,"",1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                //设置文本的颜色
                ds.setColor(mActivity.getResources().getColor(ResourceUtil.getColorId(mActivity, "evvenia_base_color_privacy_policy")));
            }
        };
        // The service-agreement title opens code 1, the privacy title code 2 and the children's
        // title code 3, the same as in the three-link bottom text.
        ssb.setSpan(service, mColorIndex[0], mColorIndex[0] + serviceRule.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan privacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //首次隐私跳转html5
                startIntentBase(mActivity,"",2);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                //设置文本的颜色
                ds.setColor(mActivity.getResources().getColor(ResourceUtil.getColorId(mActivity, "evvenia_base_color_privacy_policy")));
            }
        };
        ssb.setSpan(privacy, mColorIndex[1], mColorIndex[1] + privacyRule.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置点击事件
        ClickableSpan childrenRules = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //儿童隐私协议跳转html5
                startIntentBase(mActivity,"",3);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                //设置文本的颜色
                ds.setColor(mActivity.getResources().getColor(ResourceUtil.getColorId(mActivity, "evvenia_base_color_privacy_policy")));
            }
        };
        ssb.setSpan(childrenRules, mColorIndex[2], mColorIndex[2] + childrenRule.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        evvenia_base_id_tv_privacy_content.setMovementMethod(LinkMovementMethod.getInstance());
        evvenia_base_id_tv_privacy_content.setHighlightColor(mActivity.getResources().getColor(android.R.color.transparent));
        evvenia_base_id_tv_privacy_content.setText(ssb);
    }


    /**
     * Clears the isShowing flag after the base dismiss; both button handlers close through this
     * override.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        GAAntiAddictionApi.isShowing = false;
    }

    /**
     * Replaces any earlier callback; register it before the user can tap a button to receive the
     * result.
     */
    public void registerLoginCallback(GAPrivacyResultCallBack gaPrivacyResultCallBack) {
        this.gaPrivacyResultCallBack = gaPrivacyResultCallBack;
    }

    public void initPrivateBottom2() {
        // Layouts without the bottom text skip this wiring entirely.
        if (evvenia_base_id_privacy_check_text == null) return;
        int[] mColorIndex = new int[2];
        //富文本，显示内容
        String privacy_check_content = mActivity.getString(ResourceUtil.getStringId(mActivity, "evvenia_base_string_private_bottom_read"));

        //查找对应字符串位置
        mColorIndex[0] = privacy_check_content.indexOf(privacyRule);
        mColorIndex[1] = privacy_check_content.indexOf(childrenRule);
        SpannableStringBuilder ssb = new SpannableStringBuilder(privacy_check_content);
        try{
            // Fixed span over characters 0 to 7 of the bottom text that toggles the checkbox,
            // drawn in the protocol text colour rather than the policy link colour. If the string
            // is shorter than 7 characters setSpan throws; the catch absorbs it, so the policy
            // links below are still set.
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    if (privacyCheckBox != null) {
                        privacyCheckBox.performClick();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    //设置文本的颜色
                    ds.setColor(getResources().getColor(ResourceUtil.getColorId(mActivity, "evvenia_base_color_permission_protocol_text")));
                }
            }, 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        ClickableSpan privacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //首次隐私跳转html5
                startIntentBase(mActivity,"",1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                //设置文本的颜色
                ds.setColor(mActivity.getResources().getColor(ResourceUtil.getColorId(mActivity, "evvenia_base_color_privacy_policy")));
            }
        };
        // In this two-link bottom text the privacy title opens code 1 and the children's title
        // code 3.
        ssb.setSpan(privacy, mColorIndex[0], mColorIndex[0] + privacyRule.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置点击事件
        ClickableSpan childrenRules = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //儿童隐私协议跳转html5
                startIntentBase(mActivity,"",3);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                //设置文本的颜色
                ds.setColor(mActivity.getResources().getColor(ResourceUtil.getColorId(mActivity, "evvenia_base_color_privacy_policy")));
            }
        };
        ssb.setSpan(childrenRules, mColorIndex[1], mColorIndex[1] + childrenRule.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Lets taps on plain text toggle the box as well. It acts only when the TextView has no
        // selection (both ends -1): LinkMovementMethod selects a span while it handles a link
        // press, so a link tap is not also counted as a checkbox tap.
        evvenia_base_id_privacy_check_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (privacyCheckBox != null
                        && evvenia_base_id_privacy_check_text.getSelectionStart() == -1 && evvenia_base_id_privacy_check_text.getSelectionEnd() == -1) {
                    privacyCheckBox.performClick();
                }
            }
        });
        evvenia_base_id_privacy_check_text.setMovementMethod(LinkMovementMethod.getInstance());
        evvenia_base_id_privacy_check_text.setHighlightColor(mActivity.getResources().getColor(android.R.color.transparent));
        evvenia_base_id_privacy_check_text.setText(ssb);
    }


    public void initPrivateBottom3() {
        // Same early return as initPrivateBottom2 when the layout lacks the bottom text.
        if (evvenia_base_id_privacy_check_text == null) return;
        int[] mColorIndex = new int[3];
        //富文本，显示内容
        String privacy_check_content = mActivity.getString(ResourceUtil.getStringId(mActivity, "evvenia_base_string_private_bottom_read_children"));

        //查找对应字符串位置
        mColorIndex[0] = privacy_check_content.indexOf(serviceRule);
        mColorIndex[1] = privacy_check_content.indexOf(privacyRule);
        mColorIndex[2] = privacy_check_content.indexOf(childrenRule);
        SpannableStringBuilder ssb = new SpannableStringBuilder(privacy_check_content);

        try{
            // Same 0–7 checkbox-toggle span as the two-link bottom text, also wrapped so a short
            // string does not stop the links below from being set.
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    if (privacyCheckBox != null) {
                        privacyCheckBox.performClick();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    //设置文本的颜色
                    ds.setColor(getResources().getColor(ResourceUtil.getColorId(mActivity, "evvenia_base_color_permission_protocol_text")));
                }
            }, 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        //设置点击事件
        ClickableSpan service = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //服务协议跳转html5
                startIntentBase(mActivity,"",1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                //设置文本的颜色
                ds.setColor(mActivity.getResources().getColor(ResourceUtil.getColorId(mActivity, "evvenia_base_color_privacy_policy")));
            }
        };

        // Unlike initPrivateBottom2, this variant sets no click listener on the TextView itself,
        // only the spans.
        ssb.setSpan(service, mColorIndex[0], mColorIndex[0] + serviceRule.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan privacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //首次隐私跳转html5
                startIntentBase(mActivity,"",2);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                //设置文本的颜色
                ds.setColor(mActivity.getResources().getColor(ResourceUtil.getColorId(mActivity, "evvenia_base_color_privacy_policy")));
            }
        };
        ssb.setSpan(privacy, mColorIndex[1], mColorIndex[1] + privacyRule.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置点击事件
        ClickableSpan childrenRules = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //儿童隐私协议跳转html5
                startIntentBase(mActivity,"",3);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                //设置文本的颜色
                ds.setColor(mActivity.getResources().getColor(ResourceUtil.getColorId(mActivity, "evvenia_base_color_privacy_policy")));
            }
        };
        ssb.setSpan(childrenRules, mColorIndex[2], mColorIndex[2] + childrenRule.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        evvenia_base_id_privacy_check_text.setMovementMethod(LinkMovementMethod.getInstance());
        evvenia_base_id_privacy_check_text.setHighlightColor(mActivity.getResources().getColor(android.R.color.transparent));
        evvenia_base_id_privacy_check_text.setText(ssb);
    }

    /**
     * Annotated for calls from JavaScript through a WebView interface; opens the given URL with an
     * ACTION_VIEW intent and ignores null or empty input.
     */
    @JavascriptInterface
    public void browser_open_url(String url) {
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Uses the fragment's startActivity, which needs the fragment attached to its activity;
        // SINGLE_TOP reuses the target if it is already on top of its task.
        startActivity(intent);
    }
}
