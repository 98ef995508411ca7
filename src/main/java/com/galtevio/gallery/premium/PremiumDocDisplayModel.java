/*
 * Plain data holder pairing a display name with a tab name; both fields are package-private and
 * are also reachable through the getters and setters.
 */
package com.galtevio.gallery.premium;

public class PremiumDocDisplayModel
{
    String displayName;
    String tabName;

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public String getTabName()
    {
        return tabName;
    }

    public void setTabName(String tabName)
    {
        this.tabName = tabName;
    }
}
