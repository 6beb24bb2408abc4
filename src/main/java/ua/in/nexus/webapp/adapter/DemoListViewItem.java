package ua.in.nexus.webapp.adapter;

/**
 * A helper interface for the items used in the demo screens.
 */
public interface DemoListViewItem {
    /**
     * @return the title to display in the list of demos.
     */
    public String getTitle();

    /**
     * @return a boolean indicating whether the demo is enabled or not.
     */
    public boolean isEnabled();

    /**
     * @return the text to display in place of the title when a demo is disabled.
     */
    public String getDisabledText();
}
