/*
 * Callback contract called by the script interface objects in this package. It covers share data
 * and share actions, closing the page, results from the ID card, bank card and liveness modules,
 * navigation bar changes, trading, camera and album, address book data and external links.
 */
package com.valbetor.openmodule.js;

/**
 * Use:平台WebActivity 提供的 JS回调接口地址
 */

public interface JsWebBridge {

    void onReceivedShareInfoBridge(String title, String content, String linkUrl, String iconUrl, String platform);

    /**
     * JFClient forwards page share data to this second variant, not to onReceivedShareInfoBridge.
     */
    void onReceivedShareInfoBridge2(String title, String content, String linkUrl, String iconUrl, String platform);

    void isShareEnableBridge(String shareable);

    void closeWebViewBridge(String result);


    void getSTIDCardModuleBridge(String result);

    void getSTBankCardModuleBridge(String result);

    void getSTLivenessModuleBridge(String result);

    void updateNav(String url);

    void hideLeftBtn2();

    void showLeftBtn2();

    /**
     * 调到交易页面
     */
    void openTradeBridge(String tradeMobilePage);

    /**
     * 调起系统相机
     */
    void useSysCamera2(String imageName);

    void userTakePhotosBridge(String uploadType);


    /**
     * 打开相册
     */
    void openAlbumBridge(String uploadType);


    /**
     * 跳到第三方链接
     */
    void jumpUrl2(String url);


    void onShareAppBtn(String userCode);

    void onShareAppWithImageData(String string);

    void onAddressBookPeopleList(String dataList);

    /**
     * 0:微信朋友圈 1:微信好友 2:QQ
     */
    void onShareAppAction(String flag);

    /**
     * QQ分享
     */
    void shareByQQ();

    /**
     * 微信分享
     */
    void shareByWeChat();

    /**
     * 朋友圈分享
     */
    void shareByFriend();

}
