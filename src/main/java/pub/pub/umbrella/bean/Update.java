/*
 * Holds one app-update record: version, description text, download address, id and a force flag,
 * exposed through plain getters and setters.
 */
package pub.pub.umbrella.bean;

public class Update {
    private String appVer;
    private String appContent;
    private String dlUrl;
    private int id;
    /**
     * The accessors are named getIsForce and setIsForce, so anything that maps bean properties
     * sees a property called isForce.
     */
    private boolean isForce;

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getAppContent() {
        return appContent;
    }

    public void setAppContent(String appContent) {
        this.appContent = appContent;
    }

    public String getDlUrl() {
        return dlUrl;
    }

    public void setDlUrl(String dlUrl) {
        this.dlUrl = dlUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean getIsForce() {
        return isForce;
    }

    /**
     * The parameter is named force while the field keeps the is prefix, so the assignment needs no
     * this qualifier.
     */
    public void setIsForce(boolean force) {
        isForce = force;
    }
}
