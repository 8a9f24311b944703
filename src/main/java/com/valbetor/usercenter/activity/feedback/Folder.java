/*
 * Holds one local photo folder: its name, path, cover image and the images found in it, and can be
 * passed between Android components as a Parcelable. The image list is created lazily by addImage
 * or getImages, so getImages gives an empty list rather than null. Equality and hashing use name
 * and path only, so two folders with the same name and path count as one in set or list lookups.
 */
package com.valbetor.usercenter.activity.feedback;

import android.os.Parcel;
import android.os.Parcelable;

import com.valbetor.userlib.bean.Image;

import java.util.ArrayList;

/**
 * 本地照片文件夹
 */
public class Folder implements Parcelable{

    private String mName;//文件夹名称
    private String mPath;//文件夹路径
    private Image mCover;//封面
    private ArrayList<Image> mImages;//图片集合

    public Folder(String name, String path, Image cover) {
        this.mName  =name;
        this.mPath = path;
        this.mCover = cover;
    }

    public void addImage(Image image) {
        if (mImages == null) {
            mImages = new ArrayList<>();
        }
        mImages.add(image);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Folder)) {
            return false;
        }
        Folder other = (Folder) obj;
        // Name and path must both be non-null here; the cover and the images play no part, which
        // matches hashCode below.
        return this.mName.equals(other.mName) && this.mPath.equals(other.mPath);
    }

    public Image getCover() {
        return mCover;
    }

    public ArrayList<Image> getImages() {
        if (mImages == null) {
            mImages = new ArrayList<>();
        }
        return mImages;
    }

    public String getName() {
        return mName;
    }

    public String getPath() {
        return mPath;
    }

    @Override
    public int hashCode() {
        return mName.hashCode() * 31 + mPath.hashCode();
    }

    public void removeImage(Image image) {
        if (mImages != null) {
            mImages.remove(image);
        }
    }

    public void setCover(Image cover) {
        mCover = cover;
    }

    public void setImages(ArrayList<Image> images) {
        mImages = images;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPath(String path) {
        mPath = path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mName);
        dest.writeString(this.mPath);
        dest.writeParcelable(this.mCover, 0);
        // A null image list is written as a null marker and comes back as null on the read side,
        // which getImages later turns into an empty list; the constructor below must read the
        // fields in this same order.
        dest.writeTypedList(this.mImages);
    }

    protected Folder(Parcel in) {
        this.mName = in.readString();
        this.mPath = in.readString();
        this.mCover = in.readParcelable(Image.class.getClassLoader());
        this.mImages = in.createTypedArrayList(Image.CREATOR);
    }

    public static final Parcelable.Creator<Folder> CREATOR = new Parcelable.Creator<Folder>() {
        public Folder createFromParcel(Parcel source) {
            return new Folder(source);
        }

        public Folder[] newArray(int size) {
            return new Folder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
