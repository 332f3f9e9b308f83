/*
 * Puts a privacy consent, stored in SharedPreferences, in front of MainActivity. initProtocol
 * reads the flag and either goes straight to enterSplash or shows a GameInnerAgeDialog. Confirming
 * the dialog calls okCallback, which reports agreement to SdkManager, starts MainActivity and
 * saves the flag, while cancelling reaches onCloseDlg and finishes the activity. enterSplash
 * always runs SdkManager.sdk_init before launching MainActivity and finishing.
 */
package com.privino.app.protocol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.privino.app.MainActivity;
import com.privino.sdk.SdkManager;
import com.lorsabex.menghuan.mi.R;

public class ProtocolActivity extends Activity implements GameInnerAgeDialog.ProtocalDialogCallback, ICloseDlgListener {
    private SharedPreferences mSharedPreferences;
    private final String PRIVACY_FILE = "privacy_file";
    private final String PRIVACY_KEY = "privacy_key";

    public static ProtocolActivity ins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ins = this;
        initProtocol();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static only if it still points at this instance, so a newer instance's
        // reference is not wiped.
        if (ins == this) {
            ins = null;
        }
    }

    private void initProtocol() {
        mSharedPreferences = getSharedPreferences(PRIVACY_FILE, Context.MODE_PRIVATE);
        boolean agree = mSharedPreferences.getBoolean(PRIVACY_KEY, false);
        if (agree) {
            enterSplash();
        } else {
            showProtocol();
        }
    }

    private void showProtocol() {
        View view = LayoutInflater.from(this).inflate(R.layout.protocol_dialog_content, null);
        TextView agreeTip_protocol = (TextView) view.findViewById(R.id.agree_tip);
        agreeTip_protocol.setMovementMethod(LinkMovementMethod.getInstance());
        // Tapping the tip opens the privacy page through an ACTION_VIEW intent.
        agreeTip_protocol.setOnClickListener(view1 -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/privacy.html"));
            startActivity(intent);
        });
        GameInnerAgeDialog dialog = new GameInnerAgeDialog(this, getString(R.string.protocol_title), view);
        dialog.setCallback(this);
        dialog.setICloseDlgListener(this);
        // Outside taps are ignored, which leaves the back key as the way to cancel; that path
        // reaches onCloseDlg and closes the activity.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void enterSplash() {
        SdkManager.sdk_init();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Starts MainActivity and finishes like enterSplash, but skips SdkManager.sdk_init.
     */
    public void Resume()
    {
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void okCallback(boolean needRestart) {
        SdkManager.SDKAgreePrivacy();
        enterSplash();
        mSharedPreferences = getSharedPreferences(PRIVACY_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putBoolean(PRIVACY_KEY, true);
        edit.apply();
        edit.commit();
    }

    @Override
    public void cancelCallback() {
        finish();
    }

    @Override
    public void onCloseDlg() {
        finish();
    }
}
