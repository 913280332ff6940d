/*
 * Lets the user pick the app theme: follow the system, always light or always dark. onCreate reads
 * the saved "darkmode" preference and applies it through AppCompatDelegate before the layout is
 * inflated. It maps the mode to a row position of 1, 2 or 3, and Select_one marks that row with a
 * check. A tap on a row goes to SelectOne, which saves the matching night mode, asks App to switch
 * theme and moves the check; the close icon only finishes. premium_position holds the shown
 * position for both methods.
 */
package com.telrevel.singles.Main.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.R;

public class DarkModeActivity extends AppCompatActivity implements View.OnClickListener {

    private SharedPreference preference;

    private ImageView iconClose;


    private RelativeLayout filterS;
    private ImageView checkedSystem;

    private RelativeLayout filterL;
    private ImageView checkedLight;

    private RelativeLayout filterD;
    private ImageView checkedDark;

    /**
     * Row position: 1 is follow-system, 2 is light, 3 is dark.
     */
    int premium_position = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preference = new SharedPreference(this);

        // With nothing saved, the default is MODE_NIGHT_YES, so a first visit applies dark and
        // checks position 3.
        int gen = preference.getInt("darkmode", AppCompatDelegate.MODE_NIGHT_YES);
        switch (gen){
            case AppCompatDelegate.MODE_NIGHT_NO:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                premium_position = 2;
                break;
            case AppCompatDelegate.MODE_NIGHT_YES:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                premium_position = 3;
                break;
            case AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM:
                premium_position = 1;
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
            // Any stored value outside the three handled modes falls back to light and position 2.
            default:
                premium_position = 2;
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
        }

        // The default night mode has already been set at this point, so the layout is inflated
        // under the chosen theme.
        setContentView(R.layout.activity_dark_mode);

        checkedSystem = findViewById(R.id.checkedSystem);
        checkedLight = findViewById(R.id.checkedLight);
        checkedDark = findViewById(R.id.checkedDark);
        iconClose = findViewById(R.id.iconClose);

        filterS = findViewById(R.id.filterS);
        filterL = findViewById(R.id.filterL);
        filterD = findViewById(R.id.filterD);

        filterS.setOnClickListener(this);
        filterL.setOnClickListener(this);
        filterD.setOnClickListener(this);
        iconClose.setOnClickListener(this);

        Select_one(premium_position);
    }

    /**
     * Only redraws the checks: unlike SelectOne, it neither saves nor applies a theme, which is
     * why onCreate uses it to show the state it just read. Every check is cleared first, so a
     * position outside 1 to 3 leaves no row checked.
     */
    public void Select_one(int pos) {
        premium_position = pos;
        checkedSystem.setImageResource(0);
        checkedLight.setImageResource(0);
        checkedDark.setImageResource(0);
        if (pos == 1) {
            checkedSystem.setImageResource(R.drawable.ic_check);
        } else if (pos == 2) {
            checkedLight.setImageResource(R.drawable.ic_check);
        } else if (pos == 3) {
            checkedDark.setImageResource(R.drawable.ic_check);
        }
    }

    /**
     * Handles a user's choice. For example, position 2 stores MODE_NIGHT_NO under "darkmode",
     * passes the same mode to App's switchTheme, then checks the light row. A position outside 1
     * to 3 clears all checks and saves nothing.
     */
    public void SelectOne(int pos) {
        premium_position = pos;
        checkedSystem.setImageResource(0);
        checkedLight.setImageResource(0);
        checkedDark.setImageResource(0);
        if (pos == 1) {
            preference.saveInt("darkmode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            App.getInstance().switchTheme(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            checkedSystem.setImageResource(R.drawable.ic_check);
        } else if (pos == 2) {
            preference.saveInt("darkmode", AppCompatDelegate.MODE_NIGHT_NO);
            App.getInstance().switchTheme(AppCompatDelegate.MODE_NIGHT_NO);
            checkedLight.setImageResource(R.drawable.ic_check);
        } else if (pos == 3) {
            preference.saveInt("darkmode", AppCompatDelegate.MODE_NIGHT_YES);
            App.getInstance().switchTheme(AppCompatDelegate.MODE_NIGHT_YES);
            checkedDark.setImageResource(R.drawable.ic_check);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.filterS) {
            SelectOne(1);
        }else if (view.getId() == R.id.filterL) {
            SelectOne(2);
        }else if (view.getId() == R.id.filterD) {
            SelectOne(3);
        }else if (view.getId() == R.id.iconClose) {
            finish();
        }
    }
}
