// Stand-in for the Qt shell's native (C++) side, a host program these machines cannot build or run: the record
// of the calls that its shadows (ShadowShellInterface, ShadowPermission) receive under Robolectric.
package com.bratador.shell.host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NativeHost {
    /** Each call the host received, in order: the native method's name, then its arguments. */
    public static final List<List<Object>> calls = new ArrayList<>();

    static void record(String method, Object... arguments) {
        List<Object> call = new ArrayList<>();
        call.add(method);
        call.addAll(Arrays.asList(arguments));
        calls.add(call);
    }
}
