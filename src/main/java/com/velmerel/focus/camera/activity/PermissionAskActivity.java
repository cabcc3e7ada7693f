/*
 * Shows a permission prompt that asks for camera, microphone and external-storage write access
 * together, and finishes with RESULT_OK once it is done. It finishes at once if all three are
 * already granted. Otherwise a button either finishes, when all three are granted or the OS is
 * below Android M, or starts the system request. The system's answer comes back to
 * onRequestPermissionsResult. That method finishes only when every permission was granted, and
 * otherwise asks again.
 */
package com.velmerel.focus.camera.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velmerel.focus.camera.R;

public class PermissionAskActivity extends AppCompatActivity {
    AppCompatTextView txtDec;
    Toolbar toolbar;
    AppCompatTextView btn_allow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_permission_activity);
        intView();

    }

    /**
     * Finds the views and installs the toolbar. setResult and finish in showHomeScreen do not end
     * this method, so the text and listener are still set on an activity that is closing.
     */
    private void intView() {
        toolbar = findViewById(R.id.toolbar);
        txtDec=findViewById(R.id.txt_dec);
        btn_allow =findViewById(R.id.btn_allow);
        setSupportActionBar(toolbar);

        if (CheckingPermissionIsEnabledOrNot())
        {
            showHomeScreen();
        }

        txtDec.setText(getResources().getString(R.string.permission_txt1) + " " + getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.permission_txt2));
        btn_allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below Android M, permissions are granted at install time, so there is nothing to
                // request and the screen closes right away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if (CheckingPermissionIsEnabledOrNot())
                    {
                        showHomeScreen();
                    }
                    else
                    {
                        RequestMultiplePermission();
                    }
                }
                else
                {
                    showHomeScreen();
                }
            }
        });

    }

    /**
     * Closes with RESULT_OK so the caller that started this screen for a result can go on to the
     * camera.
     */
    private void showHomeScreen() {
        setResult(RESULT_OK);
        finish();
    }


    /**
     * Request code 200 must match the check in onRequestPermissionsResult. The array order
     * (camera, audio, storage) fixes which result index belongs to each permission.
     */
    private void RequestMultiplePermission() {
        // Creating String Array with Permissions.
        ActivityCompat.requestPermissions(PermissionAskActivity.this, new String[]
                {

                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE

                }, 200);
    }

    @Override
    public void onRequestPermissionsResult(int RC, String per[], int[] PResult)
    {
        super.onRequestPermissionsResult(RC, per, PResult);
        if (RC == 200)
        {
            // An empty result array arrives when the request is cancelled, and in that case
            // nothing happens and the screen stays open.
            if (PResult.length > 0)
            {
                boolean CameraPermission = PResult[0] == PackageManager.PERMISSION_GRANTED;
                boolean RecordAudioPermission = PResult[1] == PackageManager.PERMISSION_GRANTED;
                boolean WriteExternalStorage = PResult[2] == PackageManager.PERMISSION_GRANTED;

                if (CameraPermission && RecordAudioPermission && WriteExternalStorage)
                {
                    showHomeScreen();

                } else {
                    // Any single denial re-requests all three permissions together, while the
                    // system can still show its dialog; a refusal for good would be answered at
                    // once, without end.
                    for (String permission : per) {
                        // If no permission may show a rationale, the loop ends without asking, and
                        // the user must tap the button again.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                            RequestMultiplePermission();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when all three permissions are granted. One missing permission makes the
     * result false.
     */
    public boolean CheckingPermissionIsEnabledOrNot() {

        int FirstPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        int SecondPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO);
        int ThirdPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED &&
                SecondPermissionResult == PackageManager.PERMISSION_GRANTED &&
                ThirdPermissionResult == PackageManager.PERMISSION_GRANTED;
    }
}
