/*
 * Shows a consent dialog whose message has three clickable policy titles and two buttons that
 * forward to caller-set callbacks. onCreate inflates the layout, looks up the views, fills in text
 * and links, then wires the buttons, so the widgets exist before refreshView and initEvent use
 * them. Each title opens its document through an ACTION_VIEW intent. Callbacks are read at click
 * time, so they may be set before or after show.
 */
package cn.belretra.business.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.belretra.business.R;

public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        // 固定使用 PrivacyDialog 样式
        super(context, R.style.PrivacyDialog);
    }

    public PrivacyDialog(Context context, int themeResId) {
        super(context, R.style.PrivacyDialog);
    }

    /**
     * This constructor keeps the platform default theme rather than the PrivacyDialog style.
     */
    protected PrivacyDialog(Context context, boolean cancelable,
                            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * refreshView finds the three 《》 titles in this text at runtime, so they must stay in the
     * order privacy policy, license agreement, children's policy to match the types passed to
     * checkSpan.
     */
    private static final String info =
            "尊敬的用户，您好\n" +
                    "为了加强对您个人信息的保护，根据最新法律法规要求，请您仔细阅读并确认《隐私政策》、《游戏许可及服务协议》、《儿童隐私政策》。\n" +
                    "我们将严格按照政策内容使用和保护您的个人信息，为您提供更好的服务，在您同意以上政策及协议后，我们将进行集成SDK的初始化，并收集您的android_id、Mac地址、IMEI、IMSI和应用安装列表，以保障APP正常数据统计和安全风控。\n" +
                    "上述政策和协议您还可以在设置-游戏设置-其它中再次查看。";
    /**
     * Optional callbacks; a button whose callback is null skips it.
     */
    private Event mEventAgree, mEventDisagree;
    private Button mBtnPositive, mBtnNegative;
    private TextView mTvTitile, mTvMessage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_privacy_dialog);

        initWidge();

        refreshView();

        initEvent();
    }


    private void initWidge() {
        mTvTitile = findViewById(R.id.title);
        mTvMessage = findViewById(R.id.message);
        mBtnPositive = findViewById(R.id.positive);
        mBtnNegative = findViewById(R.id.negative);
    }

    private void refreshView() {
        SpannableStringBuilder builder = new SpannableStringBuilder(info);

        // 依次为三个《》标题添加可点击链接
        String key1 = "《";
        String key2 = "》";
        // Each end is the index of the matching 》 plus one, so the exclusive-ended span covers
        // both brackets; for 《隐私政策》 starting at s, the end is s+6.
        checkSpan(info.indexOf(key1), info.indexOf(key2, info.indexOf(key1)) + 1, PrivacyConfig.TYPE_PRIVACY_URL, builder);
        // Each later title is found by searching for 《 from the previous 》, and then for its 》
        // from that 《, so the nested indexOf calls walk the brackets in order.
        checkSpan(info.indexOf(key1, info.indexOf(key2, info.indexOf(key1))), info.indexOf(key2, info.indexOf(key1, info.indexOf(key2, info.indexOf(key1)))) + 1, PrivacyConfig.TYPE_ARTICLE_URL, builder);
        checkSpan(info.indexOf(key1, info.indexOf(key2, info.indexOf(key1, info.indexOf(key2, info.indexOf(key1))))), info.indexOf(key2, info.indexOf(key1, info.indexOf(key2, info.indexOf(key1, info.indexOf(key2, info.indexOf(key1)))))) + 1, PrivacyConfig.TYPE_CHILD_URL, builder);

        mTvTitile.setText("个人信息保护引导");
        mTvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        mTvMessage.setText(builder);
        mBtnPositive.setText("同意，继续使用");
        mBtnNegative.setText("不同意，退出游戏");
    }


    /**
     * Colours the range red, underlines it and makes it clickable. The click passes the asset
     * base, but the *_URL types make getUrl return a fixed address, so the base and the returned
     * title go unused.
     */
    private void checkSpan(int start, int end, String type, SpannableStringBuilder builder) {
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Uri uri = Uri.parse(PrivacyConfig.getUrl("file:///android_asset/", type).first);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }


    private void initEvent() {
        mBtnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventAgree != null) {
                    mEventAgree.onClick();
                }

                // hide() only hides the window; the dialog is not dismissed here.
                hide();
            }
        });

        // This button neither hides nor closes the dialog; any exit must come from the callback.
        mBtnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventDisagree != null) {
                    mEventDisagree.onClick();
                }
            }
        });
    }

    public void setEventAgree(Event eventAgree) {
        mEventAgree = eventAgree;
    }

    public void setEventDisagree(Event eventDisagree) {
        mEventDisagree = eventDisagree;
    }

    public interface Event {
        void onClick();
    }
}
