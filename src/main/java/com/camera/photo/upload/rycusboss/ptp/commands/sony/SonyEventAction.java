/*
 * Runs one Sony event poll. SonyCheckEventCommand sets the static flags notRequest and readPhoto
 * while decoding, and this action then decides whether to download objects at the fixed handles
 * 0xFFFFC001 and 0xFFFFC002. The flags are static, so every instance shares them and their values
 * carry over between polls.
 */
package com.camera.photo.upload.rycusboss.ptp.commands.sony;

import com.camera.photo.upload.rycusboss.ptp.PtpAction;
import com.camera.photo.upload.rycusboss.ptp.PtpCamera;
import com.camera.photo.upload.rycusboss.ptp.SonyCamera;

public class SonyEventAction implements PtpAction {

    final SonyCamera camera;

    /**
     * This flag is set on every decode of SonyCheckEventCommand. When it is true, the poll stops
     * right after the check.
     */
    public static boolean notRequest;

    /**
     * This flag stays true until a 0xFFFFC001 download writes a file, so a failed attempt is
     * retried on the next poll.
     */
    public static boolean readPhoto = false;

    public static int count = 0;

    public SonyEventAction(SonyCamera sonyCamera) {
        this.camera = sonyCamera;
    }

    @Override
    public void exec(PtpCamera.PtpIO io) {
        SonyCheckEventCommand command = new SonyCheckEventCommand(camera);
        io.handleCommand(command);

        // Any non-OK check reply ends the poll with no downloads.
        if (command.getResponseCode() == PtpCamera.RESPONSE_OK) {
            if (notRequest) {
                return;
            }

            // With readPhoto set, 0xFFFFC001 is fetched with its ObjectInfo, which
            // SonyGetObjectCommand needs for the file name. Only after that succeeds and the photo
            // is written is readPhoto cleared and 0xFFFFC002 fetched.
            if (readPhoto) {
                SonyGetObjectInfoCommand infoCommand = new SonyGetObjectInfoCommand(camera, 0xFFFFC001);
                io.handleCommand(infoCommand);

                if (infoCommand.getResponseCode() == PtpCamera.RESPONSE_OK) {
                    SonyGetObjectCommand objectCommand = new SonyGetObjectCommand(camera, 0xFFFFC001, infoCommand.getObjectInfo());
                    io.handleCommand(objectCommand);

                    if (objectCommand.getResponseCode() == PtpCamera.RESPONSE_OK && objectCommand.filePath != null) {
                        readPhoto = false;

                        infoCommand = new SonyGetObjectInfoCommand(camera, 0xFFFFC002);
                        io.handleCommand(infoCommand);

                        if (infoCommand.getResponseCode() == PtpCamera.RESPONSE_OK) {
                            objectCommand = new SonyGetObjectCommand(camera, 0xFFFFC002, null);
                            io.handleCommand(objectCommand);
                        }
                    }
                }

                return;
            }

            // Without readPhoto, the object at 0xFFFFC002 is fetched with no ObjectInfo.
            // SonyGetObjectCommand only saves data for 0xFFFFC001, so this download is not written
            // to disk.
            SonyGetObjectInfoCommand infoCommand = new SonyGetObjectInfoCommand(camera, 0xFFFFC002);
            io.handleCommand(infoCommand);

            if (infoCommand.getResponseCode() == PtpCamera.RESPONSE_OK) {

                SonyGetObjectCommand objectCommand = new SonyGetObjectCommand(camera, 0xFFFFC002, null);

                io.handleCommand(objectCommand);
            }
        }
    }

    @Override
    public void reset() {
    }
}
