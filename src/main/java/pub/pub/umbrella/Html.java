/*
 * Holds the base address of the app's HTML pages as one shared constant.
 */
package pub.pub.umbrella;

public class Html {
    public static final String HTML_IP="https://app.sharing.example:9443/html/";
}
