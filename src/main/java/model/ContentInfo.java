/*
 * Plain data holder for a content entry; enabled starts as false, not null.
 */
package model;

public final class ContentInfo {
    public String label;
    public String title;
    public String url;
    public String subtitle;
    public String imageUrl;
    public Boolean enabled = false;
}
