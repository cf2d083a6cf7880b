package com.bratador.shell;

import com.bratador.shell.util.event.Manager;

import org.qtproject.qt5.android.bindings.QtActivity;

public class MainActivity extends QtActivity {
    public Manager eventsManager = new Manager();
}
