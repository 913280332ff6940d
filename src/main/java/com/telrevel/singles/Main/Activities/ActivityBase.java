package com.telrevel.singles.Main.Activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity most screens extend. It adds nothing to AppCompatActivity.
 */
public class ActivityBase extends AppCompatActivity {
}
