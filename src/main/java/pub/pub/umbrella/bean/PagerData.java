package pub.pub.umbrella.bean;

/**
 * Base of one page of a paged list; the app reads only the page's own rows.
 */
public class PagerData {
}
