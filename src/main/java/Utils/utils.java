package Utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Reads this device's own addresses from its network interfaces, and gives a Wi-Fi frequency's
 * channel.
 */
public class utils {

    /**
     * The channel of a Wi-Fi frequency in MHz: 2412 is 1, 2484 is 14, 5180 is 36 and 5955 is the
     * 6 GHz band's 1.
     */
    public static int getChannel(int frequency) {
        if (frequency == 2484) return 14;
        if (frequency < 5000) return (frequency - 2407) / 5;
        if (frequency < 5955) return (frequency - 5000) / 5;
        return (frequency - 5950) / 5;
    }

    /**
     * The first address of the device's interfaces that isn't loopback, IPv4 when useIPv4 and
     * IPv6 otherwise (without its "%zone"), or "" where there is none.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    if (addr.isLoopbackAddress() || (addr instanceof Inet4Address) != useIPv4) continue;
                    String host = addr.getHostAddress();
                    int zone = host.indexOf('%');
                    return zone < 0 ? host : host.substring(0, zone);
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * The hardware address of the named interface as "AA:BB:CC:DD:EE:FF", or "" where there is
     * none.
     */
    public static String getMACAddress(String interfaceName) {
        try {
            NetworkInterface intf = NetworkInterface.getByName(interfaceName);
            byte[] mac = intf == null ? null : intf.getHardwareAddress();
            if (mac == null) return "";
            StringBuilder buf = new StringBuilder();
            for (byte b : mac) {
                if (buf.length() > 0) buf.append(':');
                buf.append(String.format("%02X", b));
            }
            return buf.toString();
        } catch (Exception ignored) {
        }
        return "";
    }
}
