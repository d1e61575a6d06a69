// Stands in for the Basic4Android runtime: written for this project from how its generated code calls it.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class SocketWrapper {
    /**
     * The app only uses a server socket to ask for the device's IP (Initialize with port 0, then
     * GetMyIP); it never listens or accepts, so Initialize records its arguments and opens nothing.
     */
    public static class ServerSocketWrapper {
        private BA ba;
        private int port;
        private String eventName;

        public void Initialize(BA ba, int port, String eventName) {
            this.ba = ba;
            this.port = port;
            this.eventName = eventName;
        }

        /** The first IPv4 address of an interface that is up and not loopback, else "127.0.0.1". */
        public String GetMyIP() throws SocketException {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback())
                    continue;
                for (InetAddress a : Collections.list(ni.getInetAddresses()))
                    if (a instanceof Inet4Address && !a.isLoopbackAddress())
                        return a.getHostAddress();
            }
            return "127.0.0.1";
        }

        /** Initialize opened nothing, so there is nothing to release. */
        public void Close() {
        }
    }
}
