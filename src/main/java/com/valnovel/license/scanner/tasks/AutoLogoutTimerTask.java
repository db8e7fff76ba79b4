/*
 * Checks on a timer thread whether the session has passed its auto-logout limit. When it has, it
 * logs an AUTO_LOGOUT activity, opens LoginActivity and shuts down the shared auto-logout
 * scheduler. Otherwise it sleeps one full period plus three seconds and checks again, repeating
 * until the timeout fires or the thread is interrupted.
 */
package com.valnovel.license.scanner.tasks;

import android.app.Activity;
import android.content.Intent;

import com.valnovel.event.model.ScannerErrorEvent;
import com.valnovel.license.scanner.LoginActivity;
import com.valnovel.license.scanner.services.Constants;
import com.valnovel.license.scanner.services.ExceptionLogger;
import com.valnovel.license.scanner.services.ScannerService;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.log4j.Logger;

public class AutoLogoutTimerTask {
    private static final Logger logger = Logger.getLogger(AutoLogoutTimerTask.class);
    /**
     * Used for its application context and to start LoginActivity.
     */
    private Activity activity;

    public AutoLogoutTimerTask(Activity activity) {
        this.activity = activity;
    }

    public void runTask(final int autoLogoutMinutes) {
        logger.info("Going to check if we need to automatically log out of the application.");
        try {
            if (ScannerService.isLogoutTimeout(autoLogoutMinutes)) {
                try {
                    ScannerService.updateUserActivityLog(Constants.UserActivity.AUTO_LOGOUT);
                } catch(Exception e){
                    // The logout goes on when its log entry cannot be written.
                    e.printStackTrace();
                }
                try {
                    logger.info("Automatically log out of the application.");
                    Intent loginIntent = new Intent(activity.getApplicationContext(), LoginActivity.class);
                    activity.startActivity(loginIntent);
                    // The scheduler is stopped only after the login screen has been started, and
                    // ScannerService's reference to it is then cleared.
                    ScannerService.getAutoLogoutScheduler().shutdownNow();
                    ScannerService.setAutoLogoutScheduler(null);
                } catch(Exception e){
                    e.printStackTrace();
                }
            } else {
                logger.info("Logout period hasn't expired yet.");
                long delay = 3 * 1000;
                // With autoLogoutMinutes at 5, the sleep is 5*60*1000 + 3000 = 303000 ms, which is
                // three seconds past one full period.
                Thread.sleep(autoLogoutMinutes * 60 * 1000 + delay);
                // Each later check is a nested call, so every waiting period adds one stack frame
                // until the chain ends.
                runTask(autoLogoutMinutes);
            }
        } catch (InterruptedException e) {
            // The scheduler was shut down (shutDownTasks cancels this task with interruption), so
            // the checks end here.
        } catch (Exception e) {
            // The failure is logged and reported with the device serial before the next wait.
            logger.error("Exception: " + ExceptionUtils.getStackTrace(e));
            ExceptionLogger.error(new ScannerErrorEvent(ScannerService.deviceSerial, e));
            // A failed check waits as long as one that has not expired, so it does not spin.
            try {
                Thread.sleep(autoLogoutMinutes * 60 * 1000 + 3 * 1000);
            } catch (InterruptedException ie) {
                return;
            }
            runTask(autoLogoutMinutes);
        }
    }
}
