/*
 * Entry screen that sends the user to email signup or email sign-in and shows a terms line whose
 * two titles open the in-app web page. onCreate binds the views, colours the status bar, logs the
 * country name, wires both buttons and builds the terms text; the language icon's click handler
 * does nothing.
 */
package com.telrevel.singles.Main.Activities.RegisterLogin;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevel.singles.Main.Activities.ActivityBase;
import com.telrevel.singles.Main.Activities.webview;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.R;
import com.tuyenmonkey.textdecorator.TextDecorator;
import com.tuyenmonkey.textdecorator.callback.OnTextClickListener;

public class WelcomeLogin extends ActivityBase {
    Dialog dialogg;
    private SharedPreference preference;
    private ImageView language;
    private TextView agreeTerms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        agreeTerms = findViewById(R.id.agreeTerms);
        language = findViewById(R.id.language);

        Library.changeStatusBarColor(Library.getActivity(this));

        Library.log("countryname", Library.getCountryName());

        preference = new SharedPreference(this);

        dialogg = new Dialog(this);

        findViewById(R.id.email_signup).setOnClickListener(v -> Library.openActivity(WelcomeLogin.this, EmailSignup.class));

        findViewById(R.id.email_login).setOnClickListener(v -> Library.openActivity(WelcomeLogin.this, EmailSignin.class));

        language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        setAcceptText();
    }

    /**
     * Works like the signup checkbox label but on a plain TextView with white links: terms_privacy
     * is formatted with both titles, and the tapped title is passed unchanged as the webview
     * "type" extra.
     */
    private void setAcceptText() {
        TextDecorator
                .decorate(agreeTerms, getString(R.string.terms_privacy, getString(R.string.terms_of_service),
                        getString(R.string.privacy_policy)))
                .makeTextClickable(new OnTextClickListener() {
                    @Override
                    public void onClick(View textView, String clickableText) {
                        Intent webview = new Intent(WelcomeLogin.this, webview.class);
                        webview.putExtra("type", clickableText);
                        startActivity(webview);
                    }
                }, true, getString(R.string.terms_of_service), getString(R.string.privacy_policy)
                )
                .setTextColor(R.color.white_normal,
                        getString(R.string.terms_of_service), getString(R.string.privacy_policy)
                )
                .build();
    }




    /**
     * Only calls super and adds nothing of its own.
     */
    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
