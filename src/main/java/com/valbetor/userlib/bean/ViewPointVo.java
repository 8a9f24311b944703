/*
 * Converts viewpoints between the dblib ViewPoint entity and this Serializable BaseViewPoint
 * subclass. The constructor copies twelve fields in, toViewPoint() copies the same twelve out, and
 * the boolean helpers read the inherited int and string flags.
 */
package com.valbetor.userlib.bean;

import android.text.TextUtils;

import com.valbetor.dblib.entity.ViewPoint;

import java.io.Serializable;

public class ViewPointVo extends BaseViewPoint implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both overrides read and write the inherited isLike field directly, with 1 meaning liked and
	 * 0 meaning not liked.
	 */
	@Override
	public void setIsLike(int isLike) {
		this.isLike = isLike;
	}

	@Override
	public int getIsLike() {
		return isLike;
	}

	/**
     * 0 无法评论；1：可以评论
     * */
    public boolean isCanComment() {
        return isComment ==1;
    }

    /**
     * 0.未点赞 1.已点赞
     * */
    public boolean isLike() {
        return isLike ==1;
    }
	/**
	 * 精选观点
	 * */
	public boolean isSelection(){
		// Accepts both encodings of the selection flag: "1" and "Y" count as selected. Anything
		// else, including null, is false, because TextUtils.equals accepts null.
		return TextUtils.equals(String.valueOf(1),isSelection) || TextUtils.equals("Y",isSelection);
	}
    /** 设置是否已点赞 */
    public void setIsLike(boolean isLike) {
        // Maps true to 1 and false to 0, the encoding isLike() tests. This overloads
        // setIsLike(int), and a boolean argument selects this version.
        this.isLike = isLike?1:0;
    }
	
	/**
	 * The argument must be non-null. isComment is not among the copied fields, so isCanComment()
	 * on a converted instance reflects whatever BaseViewPoint leaves in that field.
	 */
	public ViewPointVo(ViewPoint viewPoint){
		setCommentNum(viewPoint.getCommentNum());
		setFirstImg(viewPoint.getFirstImg());
		setIsLike(viewPoint.getIsLike());
		// The entity's int flag becomes a string here: 1 becomes "Y", and 0 or any other int
		// becomes "N". isSelection() then recognises the "Y".
		setIsSelection(viewPoint.getIsSelection()==1?"Y":"N");
		setLikeNum(viewPoint.getLikeNum());
		setReadNum(viewPoint.getReadNum());
		setSummary(viewPoint.getSummary());
		setTitle(viewPoint.getTitle());
		setUrl(viewPoint.getUrl());
		setViewpointId(viewPoint.getViewpointId());
		setViewpointTs(viewPoint.getViewpointTs());
		setViewpointType(viewPoint.getViewpointType());
	}
	
	
	/**
	 * Creates a new entity on each call, so the result is not linked to this object, and changes
	 * to one do not reach the other.
	 */
	public ViewPoint toViewPoint(){
		ViewPoint viewPoint=new ViewPoint();
		viewPoint.setCommentNum(getCommentNum());
		viewPoint.setFirstImg(getFirstImg());
		viewPoint.setIsLike(getIsLike());
		viewPoint.setIsSelection(getIsSelection());
		viewPoint.setLikeNum(getLikeNum());
		viewPoint.setReadNum(getReadNum());
		viewPoint.setSummary(getSummary());
		viewPoint.setTitle(getTitle());
		viewPoint.setUrl(getUrl());
		viewPoint.setViewpointId(getViewpointId());
		viewPoint.setViewpointTs(getViewpointTs());
		viewPoint.setViewpointType(getViewpointType());
		return viewPoint;
	}
	
}
