/*
 * Holds one photo's upload record: its file, cache and preview paths, live and album ids, size,
 * orientation, a numeric upload state with a result code, and flags for choose, delete and
 * re-upload. Every setter returns this, so calls can be chained. isUploading, getPhotoStateText
 * and isUploadSuccess all read the state that setPhotoState writes, and isUploadSuccess also reads
 * code. The record is Serializable, but the bitmap field is transient, so a serialized copy keeps
 * paths and flags but not the in-memory image. compareTo sorts records by imageName in descending
 * order.
 */
package com.camera.photo.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

public class UploadPhoto implements Serializable, Comparable<UploadPhoto>{

    private int handler;

    private String imagePath;
    private String imageCachePath;
    //预览图路径
    private String imagePreviewPath;

    private String imageName;
    // 0 等待上传, 1 上传中, 2 已上传, 3 上传失败
    private int photoState = 0;
    //是否删除
    private boolean isDel;
    //是否重传
    private boolean isReUpload;
    private String error;

    private int fragmentIndex = 0;
    //是否选中
    private boolean isChoose = false;

    private int liveId;
    private int albumId;

    /**
     * Result code that is read only by isUploadSuccess, together with state 2; its default of 0
     * proves nothing by itself.
     */
    private int code;
    private boolean isCustomerCameraPhoto = false;
    //宽高
    private int width;
    private int height;

    /**
     * transient, so this field is skipped on serialization and a deserialized copy has a null
     * bitmap; Bitmap itself is not Serializable.
     */
    private transient Bitmap bitmap;
    private String captureDate;
    private int orientation;
    private boolean isNeedMove = true;

    public UploadPhoto() {
    }

    /**
     * Builds a file-based record tied to a live id and album id; width, height and bitmap keep
     * their defaults.
     */
    public UploadPhoto(int liveId, int albumId, String imagePath, String imageName, int handler) {
        this.liveId = liveId;
        this.albumId = albumId;
        this.imagePath = imagePath;
        this.imageName = imageName;
        this.handler = handler;
    }


    /**
     * Builds a record from an in-memory capture; imagePath stays null until setImagePath is
     * called.
     */
    public UploadPhoto(int handler, Bitmap bitmap, String captureDate, String imageName, int width, int height) {
        this.handler = handler;
        this.bitmap = bitmap;
        this.captureDate = captureDate;
        this.imageName = imageName;
        this.width = width;
        this.height = height;
    }

    /**
     * Minimal file-based record with no live or album id, so both stay 0.
     */
    public UploadPhoto(String imageName, int handler, String imagePath) {
        this.imageName = imageName;
        this.handler = handler;
        this.imagePath = imagePath;
    }

    public boolean isDel() {
        return isDel;
    }

    public UploadPhoto setDel(boolean del) {
        isDel = del;
        return this;
    }

    public int getLiveId() {
        return liveId;
    }

    public UploadPhoto setLiveId(int liveId) {
        this.liveId = liveId;
        return this;
    }

    public int getAlbumId() {
        return albumId;
    }

    public UploadPhoto setAlbumId(int albumId) {
        this.albumId = albumId;
        return this;
    }

    /**
     * True only for state 1; the other states and any unknown value give false.
     */
    public boolean isUploading() {
        return photoState == 1;
    }


    /**
     * Maps states 0 to 3 to display labels. Any other value falls back to the waiting label: for
     * example, state 7 shows 等待上传 even though isUploading and isUploadSuccess both return false.
     */
    public String getPhotoStateText(){
        String text ;
        switch (photoState) {
            case 0:
                text = "等待上传";
                break;
            case 1:
                text = "上传中";
                break;
            case 2:
                text = "已上传";
                break;
            case 3:
                text = "上传失败";
                break;
            default:
                text = "等待上传";
                break;
        }
        return text;
    }

    public int getCode() {
        return code;
    }

    public UploadPhoto setCode(int code) {
        this.code = code;
        return this;
    }

    public boolean isCustomerCameraPhoto() {
        return isCustomerCameraPhoto;
    }

    public UploadPhoto setCustomerCameraPhoto(boolean customerCameraPhoto) {
        isCustomerCameraPhoto = customerCameraPhoto;
        return this;
    }

    public int getPhotoState() {
        return photoState;
    }

    /**
     * Takes any int without a range check, so values outside 0 to 3 end up in the default branch
     * of getPhotoStateText.
     */
    public UploadPhoto setPhotoState(int photoState) {
        this.photoState = photoState;
        return this;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public UploadPhoto setChoose(boolean choose) {
        isChoose = choose;
        return this;
    }

    public boolean isReUpload() {
        return isReUpload;
    }

    public UploadPhoto setReUpload(boolean reUpload) {
        isReUpload = reUpload;
        return this;
    }

    public int getFragmentIndex() {
        return fragmentIndex;
    }

    public UploadPhoto setFragmentIndex(int fragmentIndex) {
        this.fragmentIndex = fragmentIndex;
        return this;
    }

    public String getImagePath() {
        return imagePath;
    }

    public UploadPhoto setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    public String getImageName() {
        return imageName;
    }

    public UploadPhoto setImageName(String imageName) {
        this.imageName = imageName;
        return this;
    }

    public String getError() {
        return error;
    }

    public UploadPhoto setError(String error) {
        this.error = error;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public UploadPhoto setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public UploadPhoto setHeight(int height) {
        this.height = height;
        return this;
    }

    public String getImageCachePath() {
        return imageCachePath;
    }

    public UploadPhoto setImageCachePath(String imageCachePath) {
        this.imageCachePath = imageCachePath;
        return this;
    }

    public int getHandler() {
        return handler;
    }

    public UploadPhoto setHandler(int handler) {
        this.handler = handler;
        return this;
    }

    public boolean isNeedMove() {
        return isNeedMove;
    }

    public UploadPhoto setNeedMove(boolean needMove) {
        isNeedMove = needMove;
        return this;
    }

    /**
     * Needs both conditions: state 2 with code 0 gives true, while state 2 with code 5, or state 3
     * with code 0, gives false.
     */
    public boolean isUploadSuccess() {
        return photoState == 2 && code == 0;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public UploadPhoto setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public String getCaptureDate() {
        return captureDate;
    }

    public UploadPhoto setCaptureDate(String captureDate) {
        this.captureDate = captureDate;
        return this;
    }

    public int getOrientation() {
        return orientation;
    }

    public UploadPhoto setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public String getImagePreviewPath() {
        return imagePreviewPath;
    }

    public UploadPhoto setImagePreviewPath(String imagePreviewPath) {
        this.imagePreviewPath = imagePreviewPath;
        return this;
    }

    @Override
    public String toString() {
        // Leaves out paths, ids, state and flags, so two different records can print the same
        // string.
        return "UploadPhoto{" +
                "imageName='" + imageName + '\'' +
                ", handler=" + handler +
                ", width=" + width +
                ", height=" + height +
                ", orientation=" + orientation +
                ", captureDate='" + captureDate + '\'' +
                ", bitmap=" + bitmap +
                '}';
    }

    @Override
    public int compareTo(UploadPhoto o) {
        // The arguments are reversed to sort descending: for names "b" and "a", "b" sorts first.
        // Both imageName values must be non-null, otherwise String.compareTo throws
        // NullPointerException.
        return o.imageName.compareTo(imageName);
    }
}
