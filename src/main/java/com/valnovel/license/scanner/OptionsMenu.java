/*
 * Serves as the base activity for the app's screens and supplies the shared options menu. Logout
 * writes a logout entry, clears ScannerService's authenticated flag, finishes this task's
 * activities and reopens LoginActivity. The device details item shows the upper-cased serial with
 * a link code computed from it, and the version item shows the package's version code and name.
 * Subclasses override the empty finishActivity hook.
 */
package com.valnovel.license.scanner;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.valnovel.license.scanner.services.Constants;
import com.valnovel.license.scanner.services.ScannerService;
import com.valnovel.utils.crypt.CombSerialToLinkCode;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Top option menu
 *
 */
public class OptionsMenu extends AppCompatActivity {

    private static final Logger logger = Logger.getLogger(OptionsMenu.class);

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.options_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Logging out finishes the current task's activities via finishAffinity before
            // LoginActivity is started, so back navigation cannot return to a logged-in screen.
            case R.id.logout:
                try {
                    // A failure to write the logout entry is logged and does not stop the logout.
                    ScannerService.updateUserActivityLog(Constants.UserActivity.USER_LOGOUT);
                } catch (Exception e) {
                    logger.error("Exception: " + e.getMessage());
                }
                logger.info("User log out.");

                // Clearing the flag also makes SelectAction.onResume redirect to login if that
                // screen comes back to the foreground.
                ScannerService.isUserAuthenticated = false;

                finishAffinity();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                break;

            case R.id.device_details:
                // The link code is computed from the same upper-cased serial that the dialog
                // shows; any failure is logged and shown as a long toast instead of the dialog.
                CombSerialToLinkCode linkCodeGenerator = new CombSerialToLinkCode();

                try {
                    int generatedLinkCode = linkCodeGenerator.generateLinkCode(StringUtils.upperCase(ScannerService.deviceSerial));

                    AlertDialog.Builder deviceDetailsBuilder = new AlertDialog.Builder(this);

                    deviceDetailsBuilder.setMessage("Serial number: " + StringUtils.upperCase(ScannerService.deviceSerial) + System.lineSeparator() + "Link code: " + generatedLinkCode);

                    AlertDialog deviceDetailsAlert = deviceDetailsBuilder.create();
                    deviceDetailsAlert.show();
                } catch (Exception e) {
                    logger.error("Exception: " + e.getMessage());
                    Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.version_details:
                AlertDialog.Builder versionDetailsBuilder = new AlertDialog.Builder(this);

                try {
                    PackageInfo pInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
                    // Joins code and name with a dot, so versionCode 1 and versionName "6.60"
                    // would read "Version: 1.6.60".
                    versionDetailsBuilder.setMessage("Version: " + pInfo.versionCode + "." + pInfo.versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    logger.error("Exception: " + e.getMessage());
                    versionDetailsBuilder.setMessage("Error: " + e.getMessage());
                }

                AlertDialog versionDetailsAlert = versionDetailsBuilder.create();
                versionDetailsAlert.show();

                break;

            default:
                break;
        }
        // Every item, including those handled above, still goes to the superclass, and its result
        // is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Empty by default; LoginActivity and SelectAction override it to call finish().
     */
    public void finishActivity() {

    }
}
