/*
 * Mutable serializable carrier holding a handle and a state integer, both set by the constructor
 * and changeable through setters.
 */
package com.camera.photo.upload.event;

import java.io.Serializable;

public class ReadThumbnailEvent implements Serializable {

	int handle;
	int state;
	
	
	
	
	/**
	 * Argument order is state first, then handle, the reverse of the field declarations.
	 */
	public ReadThumbnailEvent(int state,int handle) {
		super();
		this.state = state;
		this.handle = handle;
	}
	public int getHandle() {
		return handle;
	}
	public int getState() {
		return state;
	}
	
	public void setHandle(int handle) {
		this.handle = handle;
	}
	public void setState(int state) {
		this.state = state;
	}
	
	@Override
	public String toString() {
		return "ReadThumbnailEvent{state=" + state + "}";
	}
	
	
}
