/*
 * Shows a welcome screen whose message links to the privacy policy and whose accept button records
 * consent and moves on. onCreate fills the welcome text, attaches a clickable span that opens
 * PrivacyPolicy, and wires the button to onAcceptClick. onAcceptClick writes the "firstTime" flag
 * to the default shared preferences, starts Start_Activity and finishes this activity.
 */
package com.syviza.tools.minecraft_app_11;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.modlauncher.modforminecraft.xenthir.modforminecraft.R;

public class AcceptPrivacyPolicy extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accept_privacy_policy_will_dev);

        TextView welcomeMsg = findViewById(R.id.welcome_msg);
        TextView privacyPolicyTextView = findViewById(R.id.tv_accept_privacy_policy);
        TextView btnAccept = findViewById(R.id.btnAccept);

        // The welcome_message resource serves as a format string, with the app name filled into
        // its placeholder.
        String mText = String.format(getResources().getString(R.string.welcome_message), getResources().getString(R.string.app_name));
        welcomeMsg.setText(mText);

        // privacy_policy_msg must be at least 58 characters long. The span set below covers
        // indices 44 through 57 (end 58 is exclusive), and a shorter string makes setSpan throw.
        String fullText = getResources().getString(R.string.privacy_policy_msg);
        SpannableString spannableString = new SpannableString(fullText);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(AcceptPrivacyPolicy.this, PrivacyPolicy.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.black));
                ds.setUnderlineText(true);
                ds.setTypeface(Typeface.DEFAULT_BOLD);
            }
        };

        // The link covers a fixed character range of the message
        spannableString.setSpan(clickableSpan, 44, 58, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan, so
        // the link would be drawn but would not respond.
        privacyPolicyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        privacyPolicyTextView.setText(spannableString);

        btnAccept.setOnClickListener(view -> onAcceptClick(view));
    }

    private void onAcceptClick(View view) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AcceptPrivacyPolicy.this);

        Intent intent = new Intent(getApplicationContext(), Start_Activity.class);
        startActivity(intent);

        // apply returns at once and saves in the background. finish then removes this screen, so
        // back from Start_Activity does not return here.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("firstTime", true);
        editor.apply();
        finish();
    }
}
