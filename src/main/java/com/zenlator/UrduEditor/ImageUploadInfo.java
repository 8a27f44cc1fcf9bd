package com.zenlator.UrduEditor;

/**
 * One template picture as the database holds it; FB maps each child of a category onto it.
 */
public class ImageUploadInfo {
    public String imageURL;

    // Needed by the database mapping, which creates the object before filling its fields.
    public ImageUploadInfo() {
    }

    public String getImageURL() {
        return imageURL;
    }
}
