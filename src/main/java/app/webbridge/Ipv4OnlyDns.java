package app.webbridge;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

/**
 * System DNS limited to IPv4 addresses, for the proxy-check requests. The int is the one value
 * the web bridge passes (1); it selects nothing.
 */
public class Ipv4OnlyDns implements Dns {
    public final int mode;

    public Ipv4OnlyDns(int mode) {
        this.mode = mode;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> addresses = new ArrayList<>();
        for (InetAddress address : Dns.SYSTEM.lookup(hostname)) {
            if (address instanceof Inet4Address) {
                addresses.add(address);
            }
        }
        return addresses;
    }
}
