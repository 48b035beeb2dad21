/*
 * Mutable serializable carrier for a handle, a file path and an orientation value. The
 * three-argument constructor fills every field, and setters can change any of them afterwards.
 */
package com.camera.photo.upload.event;

import java.io.Serializable;

public class ReadBigPhotoEvent implements Serializable {

	int handle;
	String filePath;
	int orientation;
	
	/**
	 * Arguments are stored as given: filePath may be null, and no range is checked on handle or
	 * orientation.
	 */
	public ReadBigPhotoEvent(int handle,String filePath,int orientation) {
		super();
		this.handle = handle;
		this.filePath = filePath;
		this.orientation = orientation;
	}


	
	public String getFilePath() {
		return filePath;
	}
	public int getHandle() {
		return handle;
	}
	public int getOrientation() {
		return orientation;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public void setHandle(int handle) {
		this.handle = handle;
	}
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
	
	@Override
	public String toString() {
		return "ReadBigPhotoEvent{handle=" + handle + ", filePath='" + filePath
				+ "', orientation=" + orientation + "}";
	}
	
}
