/*
 * Contact-support form that posts a message to the sendMessageAdmin mail endpoint. The email field
 * is prefilled from the "email" intent extra. The send button checks the email pattern, subject
 * and description in that order before sending. A watcher on the description shows how many of 500
 * characters remain and enables the button only while the description has text. After a success
 * reply, every input and the button are disabled; a failure reply or an unreadable one shows a
 * failure toast.
 */
package com.telrevel.singles.Main.Activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Retrofit.ApiRequests;
import com.telrevel.singles.R;

import es.dmoral.toasty.Toasty;

import org.json.JSONException;
import org.json.JSONObject;

public class Support extends AppCompatActivity {
    EditText yourSubject,yourEmail,description;
    TextView textCounterTv;
    Button btnContinue;
    ImageView filter_decline;
    String  contactSub="", email="";
    Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_support);

        extras = getIntent().getExtras();
        if (extras != null) {
            // An "email" extra that is missing leaves the field empty, so the user must type one
            // before the email check passes.
            email = extras.getString("email", "");

        }
        yourEmail = findViewById(R.id.yourEmail);
        yourSubject = findViewById(R.id.yourSubject);
        description = findViewById(R.id.description);
        textCounterTv = findViewById(R.id.textCounterTv);
        btnContinue = findViewById(R.id.btnContinue);
        filter_decline = findViewById(R.id.filter_decline);

        yourEmail.setText(email);

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


           String enteredEmail =yourEmail.getText().toString();
           String enteredDescription =description.getText().toString();
           String enteredSubject =yourSubject.getText().toString();


                // Only the first failing check shows its error. Subject and description are tested
                // with isEmpty, so text made only of spaces passes.
                if(!Patterns.EMAIL_ADDRESS.matcher(enteredEmail).matches()){
                    Toasty.error(Support.this, "Invalid email").show();
                }
                else if(enteredSubject.isEmpty()){
                    Toasty.error(Support.this, "Subject cant be empty").show();
                }else if(enteredDescription.isEmpty()){
                    Toasty.error(Support.this, "Description cant be empty").show();
                }
                else {
                    sendMail(enteredDescription,enteredSubject,enteredEmail);
                }

            }
        });



        filter_decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        description.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: a 120-character description shows 380 and enables sending; clearing it
                // shows 500 and disables the button.
                if (editable.length() > 0) {
                    int maxLength = 500;
                    int currentLength = maxLength - editable.length();
                    textCounterTv.setText(""+currentLength);
                    btnContinue.setEnabled(true);
                } else {
                    textCounterTv.setText("500");
                    btnContinue.setEnabled(false);
                }
            }
        });



    }


    public void sendMail(String message, String subject,String mail) {
        // Shown before the request and hidden in the callback.
        Library.showProgressDialog(Support.this, "Sending Mail");
        JSONObject itemObject = new JSONObject();

        try {
            // The server reads the fields under the keys msg, mail and subj.
            itemObject.put("msg",message);
            itemObject.put("mail",mail);
            itemObject.put("subj", subject);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        ApiRequests.callApi(this, Apis.API_URL_MAIL, "sendMessageAdmin", itemObject, response -> {
            try {
                JSONObject obj = new JSONObject(response);
                Library.hideProgressDialog(this);
                // Any "response" value other than "failed" or "success" hides the dialog and
                // leaves the form unchanged, with no toast.
                if (obj.getString("response").equals("failed")) {
                    Library.darkToast("Failed", "We couldnt send the mail!");
                } else if (obj.getString("response").equals("success")) {


                    Library.darkToast("Success", "Sent Successfully!");
                    // Locking the inputs and button after success keeps the same message from
                    // being sent again from this screen.
                    yourEmail.setEnabled(false);
                    description.setEnabled(false);
                    yourSubject.setEnabled(false);
                    btnContinue.setEnabled(false);


                }
            } catch (JSONException e) {
                // Reached when the reply is not JSON or has no "response" key.
                Library.hideProgressDialog(this);
                Library.darkToast("Failed", "We couldnt send the mail!");
            }
        });



    }







}
