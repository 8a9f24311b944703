package com.valbetor.openmodule.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The camera preview's orientation when a picture is taken, handed from the camera to the preview.
 */
public class ImageParameters implements Parcelable {

    public boolean mIsPortrait;
    public int mDisplayOrientation;
    public int mLayoutOrientation;

    public ImageParameters() {
    }

    private ImageParameters(Parcel in) {
        mIsPortrait = in.readByte() == 1;
        mDisplayOrientation = in.readInt();
        mLayoutOrientation = in.readInt();
    }

    public ImageParameters createCopy() {
        ImageParameters copy = new ImageParameters();
        copy.mIsPortrait = mIsPortrait;
        copy.mDisplayOrientation = mDisplayOrientation;
        copy.mLayoutOrientation = mLayoutOrientation;
        return copy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (mIsPortrait ? 1 : 0));
        dest.writeInt(mDisplayOrientation);
        dest.writeInt(mLayoutOrientation);
    }

    public static final Creator<ImageParameters> CREATOR = new Creator<ImageParameters>() {
        @Override
        public ImageParameters createFromParcel(Parcel source) {
            return new ImageParameters(source);
        }

        @Override
        public ImageParameters[] newArray(int size) {
            return new ImageParameters[size];
        }
    };
}
