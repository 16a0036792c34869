package com.brinedor.feedback.Activities;

import android.os.Process;

public class ExitHandler {

    // Ends the app's process.
    public static void onExit() {
        // The process dies here, so nothing queued after this call runs.
        Process.killProcess(Process.myPid());
    }
}
