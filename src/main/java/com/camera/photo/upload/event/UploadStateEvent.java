/*
 * Mutable serializable carrier for a handle, a state and a progress integer. Either constructor
 * can build it, and setters change any field later.
 */
package com.camera.photo.upload.event;

import java.io.Serializable;

public class UploadStateEvent implements Serializable {

	int handle;
	int state;
	int progress;
	
	
	/**
	 * State-only form: handle and progress keep Java's default of 0, so they cannot be told apart
	 * from a real zero.
	 */
	public UploadStateEvent(int state) {
		super();
		this.state = state;
	}

	public UploadStateEvent(int handle, int state, int progress) {
		super();
		this.handle = handle;
		this.state = state;
		this.progress = progress;
	}
	public int getHandle() {
		return handle;
	}
	public int getProgress() {
		return progress;
	}
	public int getState() {
		return state;
	}
	
	public void setHandle(int handle) {
		this.handle = handle;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}
	public void setState(int state) {
		this.state = state;
	}
	
	@Override
	public String toString() {
		return "UploadProgressEvent{handle=" + handle + ", state=" + state
				+ ", progress=" + progress + "}";
	}
	
	
}
