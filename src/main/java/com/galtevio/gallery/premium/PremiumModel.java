/*
 * Plain data holder for a named entry with a display name, an inner tab name and a next-node
 * string. The capitalised field Name is read and written through getName and setName.
 */
package com.galtevio.gallery.premium;

public class PremiumModel
{
    String Name;
    String nextNode;
    String displayName;

    public String getInnerTabName() {
        return innerTabName;
    }

    public void setInnerTabName(String innerTabName) {
        this.innerTabName = innerTabName;
    }

    String innerTabName;

    public String getName()
    {
        return Name;
    }

    public void setName(String name)
    {
        this.Name = name;
    }

    public String getNextNode()
    {
        return nextNode;
    }

    public void setNextNode(String nextNode)
    {
        this.nextNode = nextNode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
