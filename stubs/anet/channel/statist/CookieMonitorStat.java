// Stand-in for the Alibaba network SDK's CookieMonitorStat (anet.channel.statist), which the served ACCS AARs
// lack: the record of a cookie missing from a request, committed to the app monitor.
package anet.channel.statist;

public class CookieMonitorStat extends StatObject {
    public String url;
    public String cookieName;
    public String cookieText;
    public String setCookie;
    public int missType;

    public CookieMonitorStat(String url) {
        this.url = url;
    }
}
