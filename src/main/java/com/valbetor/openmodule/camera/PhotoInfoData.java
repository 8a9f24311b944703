package com.valbetor.openmodule.camera;

import java.util.List;

/**
 * The argument of the page's userTakePhotos call: the documents to photograph.
 */
public class PhotoInfoData {

    private List<PhotoInfo> data;

    public List<PhotoInfo> getData() {
        return data;
    }
}
