/*
 * Drives the welcome screen. Its sign-up and sign-in buttons must start EmailSignup and
 * EmailSignin. The two clickable spans in its agreement text must open the webview screen on
 * Apis.URL_TERMS and Apis.URL_PRIVACY. loadedPage builds that screen from the started intent and
 * reads back both its title and the URL its WebView loaded.
 */
package com.telrevel.singles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.telrevel.singles.Main.Activities.RegisterLogin.EmailSignin;
import com.telrevel.singles.Main.Activities.RegisterLogin.EmailSignup;
import com.telrevel.singles.Main.Activities.RegisterLogin.WelcomeLogin;
import com.telrevel.singles.Main.Activities.webview;
import com.telrevel.singles.Main.Helpers.Apis;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    @BeforeClass
    public static void backend() {
        // The backend is started so the system properties pointing the app at it are set before
        // app classes load.
        TestBackend.get();
    }

    @Test
    public void welcomeOpensSignUpSignInTermsAndPrivacy() {
        WelcomeLogin welcome = Robolectric.buildActivity(WelcomeLogin.class).setup().get();

        welcome.findViewById(R.id.email_signup).performClick();
        // getNextStartedActivity removes the intent it returns, so each assertion sees only what
        // the click just before it started.
        assertEquals(EmailSignup.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        welcome.findViewById(R.id.email_login).performClick();
        assertEquals(EmailSignin.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        TextView agreeTerms = welcome.findViewById(R.id.agreeTerms);
        ClickableSpan[] links = ((Spanned) agreeTerms.getText()).getSpans(0, agreeTerms.length(), ClickableSpan.class);
        // The test relies on exactly two spans, with the first opening the terms page and the
        // second the privacy page.
        assertEquals(2, links.length);
        links[0].onClick(agreeTerms);
        assertEquals(Apis.URL_TERMS, loadedPage(shadowOf(welcome).getNextStartedActivity()));
        links[1].onClick(agreeTerms);
        assertEquals(Apis.URL_PRIVACY, loadedPage(shadowOf(welcome).getNextStartedActivity()));
    }

    /** The page the webview screen loads for an intent; the screen is closed afterwards. */
    private static String loadedPage(Intent intent) {
        ActivityController<webview> page = Robolectric.buildActivity(webview.class, intent).setup();
        // The title shown must equal the intent's "type" extra, which is how the started intent
        // names the page.
        assertEquals(intent.getStringExtra("type"), ((TextView) page.get().findViewById(R.id.titleTxt)).getText().toString());
        String url = shadowOf((WebView) page.get().findViewById(R.id.activity_main_webview)).getLastLoadedUrl();
        // Taking the screen through pause, stop and destroy ends it before the next page's screen
        // is built from its own intent.
        page.pause().stop().destroy();
        return url;
    }
}
