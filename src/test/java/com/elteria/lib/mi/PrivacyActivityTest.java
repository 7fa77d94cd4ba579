/*
 * Drives MainActivity's two buttons into PrivacyActivity through AppStart. It checks which title
 * and text each button opens, and that the close image finishes the page.
 */
package com.elteria.lib.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixtetra.yyqqdzz.mi.AppStart;
import com.ixtetra.yyqqdzz.mi.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    private final AppStart host = new AppStart();

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void ageTipOrPrivacyPolicyByTypeAndCloseFinishes() throws Exception {
        host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        host.tap("age_tip_button");
        // tick launches the activity the tap started; until then, no PrivacyActivity exists.
        host.tick();
        Activity privacy = host.top();
        assertTrue(privacy instanceof PrivacyActivity);
        assertEquals("适龄提示", text("privacy_title_text"));
        assertEquals(privacy.getString(com.ixtetra.yyqqdzz.mi.resources.R.string.age_tip), text("privacy_content_text"));
        host.tap("privacy_close_image");
        assertTrue(privacy.isFinishing());

        // top() skips the finishing privacy page, so this tap reaches MainActivity again.
        host.tap("privacy_button");
        host.tick();
        assertEquals("隐私政策", text("privacy_title_text"));
        // Only the opening of the policy text is checked, so the rest of the text can change
        // without breaking the test.
        assertTrue(text("privacy_content_text").startsWith("隐私政策\n\n本游戏重视您的隐私"));
    }
}
