package com.telrevel.singles.Main.Activities.RegisterLogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telrevel.singles.Main.Helpers.CrashExceptionHandler;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.R;

import es.dmoral.toasty.Toasty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * First registration step, opened by EmailSignup once the email is free. It collects the first
 * name, the birthday (day, month, year), the user's gender and the gender to meet, and passes
 * them on to ActivityRegister2 as the String extras "username", "age", "birthday" ("dd/MM/yyyy"),
 * "gender" ("female"/"male") and "genderMeet" ("female"/"male"/"Both"). The email and password
 * stay in the preferences where EmailSignup saved them.
 */
public class ActivityRegister1 extends AppCompatActivity {

    private InputMethodManager inputManager;
    private EditText usernameET, dayET, monthET, yearET;
    private RadioGroup genderRG, genderMeetRG;
    private Button btnContinue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CrashExceptionHandler(this));
        setContentView(R.layout.activity_register_1);

        usernameET = findViewById(R.id.username);
        dayET = findViewById(R.id.dayEditText);
        monthET = findViewById(R.id.monthEditText);
        yearET = findViewById(R.id.yearEditText);
        genderRG = findViewById(R.id.rg_gender);
        genderMeetRG = findViewById(R.id.radioGroup);
        btnContinue = findViewById(R.id.btnContinue);

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = usernameET.getText().toString().trim();
                String birthday = birthday();
                String gender = gender();
                String genderMeet = genderMeet();

                if (username.isEmpty()) {
                    usernameET.setError("Enter your first name");
                    usernameET.requestFocus();
                } else if (birthday == null) {
                    Toasty.error(ActivityRegister1.this, "Enter a valid date of birth", Toast.LENGTH_SHORT).show();
                } else if (Library.calculateAgeServer(birthday) < 18) {
                    Toasty.error(ActivityRegister1.this, "You must be 18 or older", Toast.LENGTH_SHORT).show();
                } else if (gender.isEmpty()) {
                    Toasty.error(ActivityRegister1.this, "Select your gender", Toast.LENGTH_SHORT).show();
                } else if (genderMeet.isEmpty()) {
                    Toasty.error(ActivityRegister1.this, "Select who you want to meet", Toast.LENGTH_SHORT).show();
                } else {
                    closeKeyboard();
                    Intent intent = new Intent(ActivityRegister1.this, ActivityRegister2.class);
                    intent.putExtra("username", username);
                    intent.putExtra("age", String.valueOf(Library.calculateAgeServer(birthday)));
                    intent.putExtra("birthday", birthday);
                    intent.putExtra("gender", gender);
                    intent.putExtra("genderMeet", genderMeet);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The three fields as "dd/MM/yyyy", the form Library.calculateAgeServer reads, or null when
     * they do not make a real date (e.g. 31/02/2000) or the year is not four digits.
     */
    private String birthday() {
        String day = dayET.getText().toString().trim();
        String month = monthET.getText().toString().trim();
        String year = yearET.getText().toString().trim();
        if (day.isEmpty() || month.isEmpty() || year.length() != 4) {
            return null;
        }
        try {
            String date = String.format(Locale.US, "%02d/%02d/%s", Integer.parseInt(day), Integer.parseInt(month), year);
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            format.setLenient(false);
            format.parse(date);
            return date;
        } catch (NumberFormatException | ParseException e) {
            return null;
        }
    }

    /**
     * "female" or "male", the values EditProfile stores; "" when nothing is picked.
     */
    private String gender() {
        int checked = genderRG.getCheckedRadioButtonId();
        if (checked == R.id.rb_girls) {
            return "female";
        } else if (checked == R.id.rb_guys) {
            return "male";
        }
        return "";
    }

    /**
     * "female", "male" or "Both", the values DialogFilter stores; "" when nothing is picked.
     */
    private String genderMeet() {
        int checked = genderMeetRG.getCheckedRadioButtonId();
        if (checked == R.id.filterW) {
            return "female";
        } else if (checked == R.id.filterM) {
            return "male";
        } else if (checked == R.id.filterB) {
            return "Both";
        }
        return "";
    }

    private void closeKeyboard() {
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
