package com.valbetor.openmodule.sense;

/**
 * The result of an account-opening picture upload: where the server stored it.
 */
public class UploadPictureVO {

    private String path;

    public String getPath() {
        return path;
    }
}
