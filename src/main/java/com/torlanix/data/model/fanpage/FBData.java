/*
 * Read-only view of one post, filled by Gson from the feed JSON. Snake_case keys reach camelCase
 * fields through @SerializedName, and every other key matches its field by name. There are only
 * getters, so callers read values but never set them. Any key absent from the JSON leaves its
 * field null, so each getter may return null.
 */
package com.torlanix.data.model.fanpage;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One post of the fan page feed: its id ("pageId_postId"), type ("status", "photo", "link",
 * "video"), status type, text, link with its title and description, photo object, author and the
 * attachments of a multi-link post.
 */
public class FBData {
    private String id;
    private String type;
    /**
     * The JSON key differs from the field name, so the field can be renamed freely but the
     * annotation value must stay as the key.
     */
    @SerializedName("status_type")
    private String statusType;
    private String message;
    private String link;
    private String name;
    private String description;
    @SerializedName("object_id")
    private String objectId;
    private FBFrom from;
    /**
     * Stays null, not empty, when the post JSON has no child_attachments key.
     */
    @SerializedName("child_attachments")
    private ArrayList<FBChildAttachment> childAttachments;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getStatusType() {
        return statusType;
    }

    public String getMessage() {
        return message;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getObjectId() {
        return objectId;
    }

    public FBFrom getFrom() {
        return from;
    }

    public ArrayList<FBChildAttachment> getChildAttachments() {
        return childAttachments;
    }

    /**
     * The author of a post.
     */
    public static class FBFrom {
        /**
         * Filled from the "name" key inside the post's "from" object.
         */
        private String name;

        public String getName() {
            return name;
        }
    }
}
