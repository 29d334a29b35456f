/*
 * Shows the privacy policy layout. When the remote config has loaded, the contact field is filled
 * with the configured email; otherwise the layout's own text stays.
 */
package com.syviza.tools.minecraft_app_11;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.modlauncher.modforminecraft.xenthir.modforminecraft.R;

public class PrivacyPolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        TextView contactEmailView = findViewById(R.id.txt_gmail);
        if(Splash_Activity.configLoaded) {
            contactEmailView.setText(Splash_Activity.remoteConfig.getContactEmail());
        }
    }
}
