/*
 * Holds one media attachment of a job. It is built from a server JSON array, from a local upload
 * record, or by copying another attachment. fromJsonArray turns each object of the array into an
 * attachment, using blank defaults for null or missing keys, and Job filters the resulting list by
 * fileExtension. Identity rests on uuid and attachmentUuid: equals matches on either of them,
 * while hashCode uses uuid alone. The upload fields progress, uploaded, fileName and isDeleted are
 * plain public state that no code here sets.
 */
package app.availability.model;

import app.db.entities.MediaUploadData;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONObject;

public final class Attachment implements Serializable {
    public String attachmentUrl;
    /**
     * -1 when the JSON object has no attachment_id or a null one.
     */
    public long attachmentId;
    /**
     * Second identity key in equals; from upload data it takes the stored media id.
     */
    public String attachmentUuid;
    /**
     * Job compares this with "provider-job-media" and "provider-before-job-media" to split media
     * groups; neither fromJsonArray nor the upload constructor sets it, so it stays null unless
     * copied or assigned.
     */
    public String fileExtension;
    public String jobMediaExtension;
    public String mediaTag;
    public String mediaType;
    /**
     * Always 6 for attachments read from JSON; from upload data it takes uploadStatus, and stays 0
     * when that is null.
     */
    public int mediaTypeCode;
    public String optimizedUrl;
    public String referenceUuid;
    public String thumbnailUrl;
    public String url;
    /**
     * Main identity key, used by both equals and hashCode; from JSON it ends up holding
     * reference_uuid, or a random UUID when that is empty.
     */
    public String uuid;
    /** Percent of the upload done. */
    public int progress;
    /** True once the file is stored on the server. */
    public boolean uploaded;
    /** Name of the local file. */
    public String fileName;
    /** Marks an attachment that the provider removed. */
    public boolean isDeleted;

    /**
     * Copies the server-side fields only; url, progress, uploaded, fileName and isDeleted keep
     * their defaults (null, 0, false).
     */
    public Attachment(Attachment attachment) {
        this.attachmentId = attachment.attachmentId;
        this.attachmentUrl = attachment.attachmentUrl;
        this.optimizedUrl = attachment.optimizedUrl;
        this.mediaTag = attachment.mediaTag;
        this.fileExtension = attachment.fileExtension;
        this.jobMediaExtension = attachment.jobMediaExtension;
        this.uuid = attachment.uuid;
        this.mediaTypeCode = attachment.mediaTypeCode;
        this.attachmentUuid = attachment.attachmentUuid;
        this.referenceUuid = attachment.referenceUuid;
        this.thumbnailUrl = attachment.thumbnailUrl;
        this.mediaType = attachment.mediaType;
    }

    /**
     * Builds one attachment per JSON object in the array and skips entries that are not objects;
     * an empty array gives an empty list. A null or missing key yields "" (or -1 for
     * attachment_id), because isNull is true in both cases.
     */
    public static ArrayList fromJsonArray(JSONArray jSONArray) {
        ArrayList arrayList = new ArrayList();
        if (jSONArray.length() != 0) {
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    Attachment attachment = new Attachment();
                    attachment.attachmentId = optJSONObject.isNull("attachment_id") ? -1L : optJSONObject.optLong("attachment_id");
                    attachment.attachmentUrl = optJSONObject.isNull("attachment_url") ? "" : optJSONObject.optString("attachment_url");
                    attachment.optimizedUrl = optJSONObject.isNull("attachment_optimized_url") ? "" : optJSONObject.optString("attachment_optimized_url");
                    attachment.attachmentUuid = optJSONObject.isNull("attachment_uuid") ? "" : optJSONObject.optString("attachment_uuid");
                    attachment.jobMediaExtension = optJSONObject.isNull("job_media_extension") ? "" : optJSONObject.optString("job_media_extension");
                    // uuid is written three times and the reference_uuid writes come last, so uuid
                    // ends up equal to reference_uuid and the media_id value does not survive.
                    attachment.uuid = optJSONObject.isNull("media_id") ? "" : optJSONObject.optString("media_id");
                    attachment.referenceUuid = optJSONObject.isNull("reference_uuid") ? "" : optJSONObject.optString("reference_uuid");
                    attachment.uuid = optJSONObject.isNull("reference_uuid") ? "" : optJSONObject.optString("reference_uuid");
                    attachment.thumbnailUrl = optJSONObject.isNull("thumbnail_url") ? "" : optJSONObject.optString("thumbnail_url");
                    attachment.uuid = optJSONObject.isNull("reference_uuid") ? "" : optJSONObject.optString("reference_uuid");
                    attachment.mediaTypeCode = 6;
                    attachment.mediaType = optJSONObject.isNull("media_type") ? "" : optJSONObject.optString("media_type");
                    // Gives every parsed attachment a non-empty uuid as its equality key; for
                    // example, a null reference_uuid gives "", which is replaced by a random UUID.
                    String str = attachment.uuid;
                    if (str != null && str.isEmpty()) {
                        attachment.uuid = UUID.randomUUID().toString();
                    }
                    arrayList.add(attachment);
                }
            }
        }
        return arrayList;
    }

    /**
     * True only when mediaType is exactly "pdf"; null, empty, other values and other letter cases
     * all give false.
     */
    public final boolean isPdf() {
        String str = this.mediaType;
        return (str == null || str.isEmpty() || !this.mediaType.equals("pdf")) ? false : true;
    }

    /**
     * Same exact-match test as isPdf, against "video".
     */
    public final boolean isVideo() {
        String str = this.mediaType;
        if (str != null && !str.isEmpty()) {
            String str2 = this.mediaType;
            if (str2 == null || !str2.equals("video")) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        boolean z;
        boolean equals;
        if (this == obj) {
            return true;
        }
        if (obj == null || Attachment.class != obj.getClass()) {
            return false;
        }
        Attachment attachment = (Attachment) obj;
        String str = this.uuid;
        if (str == null || str.isEmpty()) {
            String str2 = attachment.uuid;
            if (str2 == null || str2.isEmpty()) {
                z = false;
            } else {
                z = Objects.equals(this.uuid, attachment.uuid);
            }
        } else {
            z = Objects.equals(this.uuid, attachment.uuid);
        }
        String str3 = this.attachmentUuid;
        if (str3 == null || str3.isEmpty()) {
            String str4 = attachment.attachmentUuid;
            if (str4 == null || str4.isEmpty()) {
                equals = false;
            } else {
                equals = Objects.equals(this.attachmentUuid, attachment.attachmentUuid);
            }
        } else {
            equals = Objects.equals(this.attachmentUuid, attachment.attachmentUuid);
        }
        return equals || z;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Objects.hashCode(this.uuid);
    }

    /**
     * Maps a local upload record: url takes mediaUploadType, optimizedUrl and thumbnailUrl both
     * take thumbnailMediaUrl, and attachmentUrl takes the local mediaPath.
     */
    public Attachment(MediaUploadData mediaUploadData) {
        this.uuid = mediaUploadData.mediaUUID;
        this.url = mediaUploadData.mediaUploadType;
        this.optimizedUrl = mediaUploadData.thumbnailMediaUrl;
        this.thumbnailUrl = mediaUploadData.thumbnailMediaUrl;
        this.attachmentUrl = mediaUploadData.mediaPath;
        this.attachmentUuid = mediaUploadData.getStoredMediaID();
        this.mediaType = mediaUploadData.mimeType;
        Integer num = mediaUploadData.uploadStatus;
        if (num != null) {
            this.mediaTypeCode = num.intValue();
        }
    }

    public Attachment() {
    }
}
