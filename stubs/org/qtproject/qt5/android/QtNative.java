// Stand-in for Qt for Android's Java runtime, which no registry serves: only what the project calls.
package org.qtproject.qt5.android;

import android.app.Activity;

public class QtNative {
    private static Activity m_activity = null;

    /** The activity the Qt app runs in. */
    public static Activity activity() {
        // Unlike Qt's, no lock guards this.
        return m_activity;
    }

    public static void setActivity(Activity activity) {
        m_activity = activity;
    }
}
