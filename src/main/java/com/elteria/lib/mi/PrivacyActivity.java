/*
 * Opens a screen that shows either an age notice or a privacy policy text, chosen by the int
 * "type" extra that start puts in the Intent. The layout and its views are found by name at
 * runtime through ResourceUtils. The host app must therefore supply the layout and the three named
 * views. Tapping the close image ends the activity.
 */
package com.elteria.lib.mi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elteria.utils.AssetsUtil;
import com.elteria.utils.LogUtils;
import com.elteria.utils.ResourceUtils;

public class PrivacyActivity extends Activity {

    private static final String TAG = "PrivacyActivity";

    /**
     * @param type 1-适龄提示；其他-隐私政策
     */
    public static void start(Activity context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = ResourceUtils.getLayoutId(getApplicationContext(), "pld_mi_activity_privacy");
        // An id of 0 means the layout was not found. The method logs and returns without setting a
        // content view, so the activity stays open with nothing shown.
        if (layoutId == 0) {
            LogUtils.e(TAG, "请导入隐私政策界面布局文件");
            return;
        }
        setContentView(layoutId);
        TextView titleText = findViewById(ResourceUtils.getViewId(this, "privacy_title_text"));
        TextView contentText = findViewById(ResourceUtils.getViewId(this, "privacy_content_text"));
        ImageView closeImage = findViewById(ResourceUtils.getViewId(this, "privacy_close_image"));
        // Lets the TextView scroll long text by itself, without a ScrollView around it.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        // When the extra is missing, the default of 0 selects the privacy policy branch.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            titleText.setText("适龄提示");
            contentText.setText(ResourceUtils.getStringId(this, "age_tip"));
        } else {
            titleText.setText("隐私政策");
            // The policy text is read from the assets file privacy.txt, while the age notice comes
            // from a string resource looked up by name.
            contentText.setText(AssetsUtil.readFileFromAssets(this, "privacy.txt"));
        }
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
