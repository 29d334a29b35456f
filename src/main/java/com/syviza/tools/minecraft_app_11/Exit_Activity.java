package com.syviza.tools.minecraft_app_11;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Closes the app: finishes every activity of its task.
 */
public class Exit_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAffinity();
    }
}
