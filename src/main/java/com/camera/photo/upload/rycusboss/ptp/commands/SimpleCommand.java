package com.camera.photo.upload.rycusboss.ptp.commands;

import com.camera.photo.upload.rycusboss.ptp.PtpCamera;

import java.nio.ByteBuffer;

/**
 * An operation given by its code and parameters; its data, if the camera sends any, is kept.
 */
public class SimpleCommand extends Command {

    private final int operation;
    private final int[] params;
    private ByteBuffer data;

    public SimpleCommand(PtpCamera camera, int operation, int... params) {
        super(camera);
        this.operation = operation;
        this.params = params;
    }

    @Override
    public void encodeCommand(ByteBuffer buff) {
        encodeCommand(buff, operation, params);
    }

    @Override
    protected void decodeData(ByteBuffer buff, int size) {
        buff.limit(size);
        data = buff;
    }

    /**
     * The payload of the data container (position at its start, limit at its end); null when the
     * camera sent none.
     */
    public ByteBuffer getData() {
        return data;
    }

    @Override
    public void reset() {
        super.reset();
        data = null;
    }
}
