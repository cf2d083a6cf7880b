// Stand-in for Qt for Android's QtActivity, which no registry serves: the activity a Qt app's MainActivity
// extends; once created it is the one QtNative.activity() returns.
package org.qtproject.qt5.android.bindings;

import android.app.Activity;
import android.os.Bundle;

import org.qtproject.qt5.android.QtNative;

public class QtActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike Qt's, loads no Qt libraries.
        QtNative.setActivity(this);
    }
}
