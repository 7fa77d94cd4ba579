/*
 * Shows a non-cancelable consent dialog whose tip text links to a privacy policy and a user
 * agreement read from asset files. onCreate inflates the layout, looks up the views by resource
 * name, loads both texts and then builds the clickable spans, so setupClickableLinks depends on
 * the views found before it. Tapping a link swaps the tip layout for the detail layout and shows
 * the matching text, and the close image swaps them back. The agree and refuse buttons each
 * dismiss the dialog and then notify the listener set through the chained setters, if one is set.
 */
package com.elteria.lib.mi;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elteria.utils.AssetsUtil;
import com.elteria.utils.LogUtils;
import com.elteria.utils.ResourceUtils;

public class ProtocolDialog extends Dialog implements View.OnClickListener {

    /**
     * Log tag passed to LogUtils when a link is tapped.
     */
    private final String tag = "ProtocolDialog";

    private Context context;

    private OnAgreeListener agreeListener;

    private OnRefuseListener refuseListener;

    /**
     * Both titles below must occur in this text, because setupClickableLinks places the spans at
     * their indexOf positions.
     */
    private String protocolText = "尊敬的用户，为了您能体验到完整的游戏服务，在游戏前，请点击《隐私政策》、《用户协议》查看其全部内容并接受服务，如果您同意我们的服务协议，请点击“同意”。";

    private String privacyPolicyTitle = "《隐私政策》";

    private String userAgreementTitle = "《用户协议》";

    private TextView tipsText;

    private TextView privacyContentText;

    private LinearLayout privacyTipLayout;

    private RelativeLayout privacyDetailLayout;

    /**
     * Filled from assets in onCreate and read only when a link is tapped, so they stay null until
     * the dialog is created.
     */
    String privacyText;
    String userAgreementText;

    public ProtocolDialog(Context context) {
        // Uses the style id that ResourceUtils returns for the name protocolDialog as the dialog
        // theme.
        super(context, ResourceUtils.getStyleId(context.getApplicationContext(), "protocolDialog"));
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Ids are looked up by name on every click and compared with the clicked view; a view
        // matching none of the three is ignored.
        if (view.getId() == ResourceUtils.getViewId(context.getApplicationContext(), "agree_button")) {
            // The dialog is dismissed first; the listener is optional and receives this dialog as
            // its argument.
            dismiss();
            if (agreeListener != null) {
                agreeListener.onAgree(this);
            }
        } else if (view.getId() == ResourceUtils.getViewId(context.getApplicationContext(), "refuse_button")) {
            dismiss();
            if (refuseListener != null) {
                refuseListener.onRefuse(this);
            }
        } else if (view.getId() == ResourceUtils.getViewId(context.getApplicationContext(), "close_image")) {
            // Returns from the document detail view to the consent tip view without closing the
            // dialog.
            privacyTipLayout.setVisibility(View.VISIBLE);
            privacyDetailLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature must run before setContentView below, as Android rejects feature requests
        // once content has been added.
        Window window = getWindow();
        //去掉Activity顶部的标题
        window.requestFeature(Window.FEATURE_NO_TITLE);
        //将弹窗之外的背景全亮（没有暗淡的效果）
        window.setDimAmount(0.0f);

        // The back key and outside taps do not close the dialog, so only the agree or refuse
        // button dismisses it.
        setCancelable(false);

        this.setContentView(LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context.getApplicationContext(), "pld_mi_dialog_protocol"), null));

        tipsText = findViewById(ResourceUtils.getViewId(context.getApplicationContext(), "tips_text"));
        privacyContentText = findViewById(ResourceUtils.getViewId(context.getApplicationContext(), "privacy_content_text"));
        privacyTipLayout = findViewById(ResourceUtils.getViewId(context.getApplicationContext(), "privacy_tip_layout"));
        privacyDetailLayout = findViewById(ResourceUtils.getViewId(context.getApplicationContext(), "privacy_detail_layout"));
        ImageView refuseButton = findViewById(ResourceUtils.getViewId(context.getApplicationContext(), "refuse_button"));
        ImageView agreeButton = findViewById(ResourceUtils.getViewId(context.getApplicationContext(), "agree_button"));
        ImageView closeImage = findViewById(ResourceUtils.getViewId(context.getApplicationContext(), "close_image"));

        // setupClickableLinks later replaces this on tipsText with LinkMovementMethod, which also
        // scrolls; privacyContentText keeps plain scrolling for long documents.
        tipsText.setMovementMethod(ScrollingMovementMethod.getInstance());
        privacyContentText.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Loaded before the spans exist; the span handlers read these fields only when tapped.
        privacyText = AssetsUtil.readFileFromAssets(context.getApplicationContext(), "privacy.txt");
        userAgreementText = AssetsUtil.readFileFromAssets(context.getApplicationContext(), "userAgreement.txt");

        // Needs tipsText, privacyTipLayout, privacyDetailLayout and privacyContentText already
        // found above, since it sets text on the first and its handlers use the others.
        setupClickableLinks();

        //注册监听
        refuseButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    private void setupClickableLinks() {

        // If a title were missing from protocolText, indexOf would return -1 and setSpan would
        // throw an IndexOutOfBoundsException.
        int privacyPolicyStart = protocolText.indexOf(privacyPolicyTitle);
        int userAgreementStart = protocolText.indexOf(userAgreementTitle);

        SpannableString spannableString = new SpannableString(protocolText);

        // Both handlers hide the tip layout, show the detail layout and fill the shared
        // privacyContentText, so only one document is visible at a time.
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LogUtils.e(tag, "展示隐私政策内容");

                privacyTipLayout.setVisibility(View.GONE);
                privacyDetailLayout.setVisibility(View.VISIBLE);
                privacyContentText.setText(privacyText);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link red and underlined in place of the default link colour.
                ds.setColor(Color.RED);
                ds.setUnderlineText(true);
            }
        };
        // The span covers exactly the title, brackets included: six characters starting at
        // privacyPolicyStart.
        spannableString.setSpan(privacyPolicySpan, privacyPolicyStart, privacyPolicyStart + privacyPolicyTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Works like the privacy span but shows the user agreement text.
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LogUtils.e(tag, "展示用户协议内容");

                privacyTipLayout.setVisibility(View.GONE);
                privacyDetailLayout.setVisibility(View.VISIBLE);
                privacyContentText.setText(userAgreementText);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
                ds.setUnderlineText(true);
            }
        };
        // For 《用户协议》 the span likewise covers six characters from its index.
        spannableString.setSpan(userAgreementSpan, userAgreementStart, userAgreementStart + userAgreementTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tipsText.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans would render but not react to taps.
        tipsText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 设置统一按钮点击事件
     */
    public ProtocolDialog setAgreeListener(OnAgreeListener listener) {
        this.agreeListener = listener;
        // Returning this lets setAgreeListener and setRefuseListener be chained before show().
        return this;
    }

    /**
     * 设置统一按钮点击事件
     */
    public ProtocolDialog setRefuseListener(OnRefuseListener listener) {
        this.refuseListener = listener;
        return this;
    }

    /**
     * 确认按钮点击事件接口
     */
    public interface OnAgreeListener {
        /**
         * Called after the dialog has been dismissed by the agree button, with this dialog as the
         * argument.
         */
        void onAgree(Dialog dialog);
    }

    /**
     * 取消按钮点击事件接口
     */
    public interface OnRefuseListener {
        /**
         * Called after the dialog has been dismissed by the refuse button, with this dialog as the
         * argument.
         */
        void onRefuse(Dialog dialog);
    }

}
