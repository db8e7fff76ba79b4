/*
 * Gates use of the licensed card-decoding features behind runtime permissions and a license check,
 * then hands control back through the ExIdLicense singleton. onCreate checks write-storage,
 * phone-state and internet permissions; if any is missing it requests them, and
 * onRequestPermissionsResult either shows the rejection UI or moves on to initLicense. initLicense
 * initialises the singleton and, when not yet authenticated, asks it for registration with this
 * activity as the callback target, whose onLicenseFailed and onLicenseSuccess both end in
 * initLicenseDone. Every path that calls finish first calls doInitCallback, whether or not a
 * license was obtained.
 */
package za.co.dorretix.exidlicense;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExIdLicenseStartupActivity  extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback, ExIdLicense.ExIdLicenseCallbacks {
    private TextView tvPermission = null;
    private TextView tvLicense = null;
    private LinearLayout llDismiss = null;
    private Button btnClose = null;
    private Button btnRetry = null;
    /**
     * Request code sent with the single permission request, which covers all three permissions and
     * not only storage.
     */
    private static final int REQUEST_WRITE_STORAGE = 112;

    /**
     * The outcome is decided by re-reading IsAuthenticated, not by which callback fired, so msg is
     * shown on red only when that check fails, and Close and Retry then reappear; on success msg
     * is dropped.
     */
    private void initLicenseDone(String msg) {
        boolean authenticated = ExIdLicense.getInstance().IsAuthenticated();
        if (!authenticated) {
            tvLicense.setText(msg);
            tvLicense.setBackgroundColor(Color.RED);
            btnClose.setVisibility(View.VISIBLE);
            btnRetry.setVisibility(View.VISIBLE);
        } else {
            ExIdLicense.getInstance().doInitCallback();
            finish();
        }
    }

    /**
     * Marks the permission step as passed and hides both buttons while licensing runs; init is
     * given this activity and the application context before authentication is read.
     */
    private void initLicense() {
        tvPermission.setText("OK");
        tvPermission.setBackgroundColor(Color.GREEN);

        btnClose.setVisibility(View.GONE);
        btnRetry.setVisibility(View.GONE);

        ExIdLicense.getInstance().init(this, this.getApplicationContext());
        boolean authenticated = ExIdLicense.getInstance().IsAuthenticated();

        if (!authenticated) {
            tvLicense.setText("No License, acquiring...");
            // The result arrives later through onLicenseFailed or onLicenseSuccess; until then the
            // activity stays open with both buttons hidden.
            ExIdLicense.getInstance().RequestRegistration(this);
        } else {
            // We are already authenticated, so we can just carry on
            ExIdLicense.getInstance().doInitCallback();
            finish();
        }
    }


    /**
     * Buttons are hidden while the system permission prompt is pending; the answer comes back in
     * onRequestPermissionsResult.
     */
    private void permissionRequest() {
        btnClose.setVisibility(View.GONE);
        btnRetry.setVisibility(View.GONE);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET}, REQUEST_WRITE_STORAGE);
    }

    /**
     * True only when all three permissions are granted, so one missing permission is enough to
     * send the caller to permissionRequest.
     */
    private boolean havePermissions() {
            return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, android.Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ex_id_license_startup);

        tvPermission = (TextView) findViewById(R.id.tvPermission);
        tvLicense = (TextView) findViewById(R.id.tvLicense);
        llDismiss = (LinearLayout) findViewById(R.id.llDismiss);
        btnClose = (Button) findViewById(R.id.btnClose);
        // Close gives up on licensing but still fires doInitCallback, so the host gets its init
        // callback even without a license.
        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ExIdLicense.getInstance().doInitCallback();
                finish();
            }
        });
        btnClose.setVisibility(View.GONE);

        btnRetry = (Button) findViewById(R.id.btnRetry);
        btnRetry.setVisibility(View.GONE);
        // Retry re-runs the permission check first, because permissions may have been denied on
        // the previous pass.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean hasPermission = havePermissions();
                if (!hasPermission) {
                    permissionRequest();
                } else {
                    initLicense();
                }
            }
        });

        llDismiss.setVisibility(View.VISIBLE);
        boolean hasPermission = havePermissions();
        if (!hasPermission) {
            permissionRequest();
        } else {
            initLicense();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every result must be granted; an empty grantResults array leaves the flag true and goes
        // straight to initLicense.
        boolean haveAllPermissions = true;
        for (int res : grantResults) {
            if (res != PackageManager.PERMISSION_GRANTED) {
                haveAllPermissions = false;
            }
        }
        if (!haveAllPermissions) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Failed Permissions");
            alertDialog.setMessage("License Card decoding cannot function without the requested permission");
            // The rejection text is written only when the user taps OK, while the dismiss row and
            // both buttons below are shown at once.
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    tvPermission.setText("Permission rejected by user");
                    tvPermission.setBackgroundColor(Color.RED);
                }
            });
            alertDialog.show();
            llDismiss.setVisibility(View.VISIBLE);
            btnClose.setVisibility(View.VISIBLE);
            btnRetry.setVisibility(View.VISIBLE);
        } else {
            initLicense();
        }
    }

    /**
     * Both callbacks funnel into initLicenseDone, which checks authentication itself.
     */
    @Override
    public synchronized void onLicenseFailed(String reason) {
        initLicenseDone(reason);
    }

    @Override
    public void onLicenseSuccess(String info) {
        initLicenseDone(info);
    }
}
