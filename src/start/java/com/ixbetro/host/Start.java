// The start: launches the app as Android does (see Host) and plays the Lua game's part from the
// script named by -Dscript: each line "ToShell_X payload" goes through IxbetroCom.callShellFunction,
// a line starting with "!" is the host's part only (Host.host), "#" starts a comment.
// Run: mvn -q test -Dtest=Start -Dscript=examples/start.txt
package com.ixbetro.host;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class Start {
    @Test
    public void run() throws Exception {
        Host host = new Host();
        System.out.println("> (launch) GameApplication, KkkwanBaseActivity");
        System.out.print(host.report());
        System.out.println("> ToShell_Register_callGameFunction 1");
        host.register();
        System.out.print(host.report());
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script", "examples/start.txt")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                if (line.startsWith("!")) {
                    host.host(line.substring(1));
                } else if (line.startsWith("ToShell_Register_callGameFunction")) {
                    host.register();
                } else {
                    int space = line.indexOf(' ');
                    System.out.println("  returned : \"" + host.call(space < 0 ? line : line.substring(0, space),
                            space < 0 ? "" : line.substring(space + 1)) + "\"");
                }
            } catch (RuntimeException e) {
                System.out.println("  exception: " + e);
            }
            host.settle();
            System.out.print(host.report());
        }
    }
}
