package com.ixtetra.yyqqdzz.mi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elteria.lib.mi.PrivacyActivity;
import com.elteria.lib.mi.SplashAdActivity;
import com.elteria.utils.ResourceUtils;
import com.ixtetra.yyqqdzz.mi.resources.R;

/**
 * Stand-in for the game itself, an engine that is not rebuilt here: the main activity that the
 * splash opens. It shows the app name and calls the library's public calls, as the game does.
 */
public class MainActivity extends Activity {

    private LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        name.setText(R.string.app_name);
        layout.addView(name);
        addButton("age_tip_button", "适龄提示", v -> PrivacyActivity.start(this, 1));
        addButton("privacy_button", "隐私政策", v -> PrivacyActivity.start(this, 2));
        addButton("splash_button", "再看开屏", v -> SplashAdActivity.start(this, true));
        setContentView(layout);
    }

    private void addButton(String idName, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setId(ResourceUtils.getViewId(this, idName));
        button.setText(text);
        button.setOnClickListener(listener);
        layout.addView(button);
    }
}
