/*
 * Asks whether to leave the app. Yes starts Exit_Activity, while no and the back key both start
 * Start_Activity instead of closing this screen. When a connection is available, onCreate also
 * starts a remote-config load through the AdLoader helper.
 */
package com.syviza.tools.minecraft_app_11;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.syviza.tools.minecraft_app_11.Utils.AdLoader;
import com.syviza.tools.minecraft_app_11.Utils.AdTracker;
import com.syviza.tools.minecraft_app_11.Utils.NetworkChecker;
import com.modlauncher.modforminecraft.xenthir.modforminecraft.R;

public class Pop_Activity extends AppCompatActivity {

    RelativeLayout noButton, yesButton;
    AdLoader remoteConfigLoader;
    AdTracker loadingDialog;
    NetworkChecker networkChecker;

    @Override
    public void onBackPressed() {
        // Does not call super, so back never simply closes this screen; it starts Start_Activity
        // like the no button. Neither path calls finish, so this activity stays beneath the one
        // started.
        startActivity(new Intent(Pop_Activity.this, Start_Activity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop);

        yesButton = findViewById(R.id.rlyes);
        noButton = findViewById(R.id.rlno);
        remoteConfigLoader = new AdLoader(this);
        loadingDialog = new AdTracker(this);
        networkChecker = new NetworkChecker(this);

        if(networkChecker.isConnected()) {
            remoteConfigLoader.load();
        }

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Pop_Activity.this, Start_Activity.class));
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Pop_Activity.this, Exit_Activity.class));
            }
        });
    }

}
