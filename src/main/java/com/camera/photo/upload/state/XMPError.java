/*
 * Int error codes for XMP metadata handling, grouped by range: small values for general and
 * parameter errors, 101 to 107 for schema, path, option, index and serialize errors, and 201 to
 * 204 for XML, RDF, XMP and stream errors.
 */
package com.camera.photo.upload.state;

/**
 * XMP数据处理出错情况
 */

public interface XMPError {
    int UNKNOWN                 = 0;
    int BADPARAM                = 4;
    int BADVALUE                = 5;
    int BADSCHEMA               = 101;
    int BADXPATH                = 102;
    int BADOPTIONS              = 103;
    int BADINDEX                = 104;
    int BADSERIALIZE            = 107;
    int INTERNALFAILURE         = 9;
    int BADXML                  = 201;
    int BADRDF                  = 202;
    int BADXMP                  = 203;
    int BADSTREAM               = 204;

}
