/*
 * Shows a remote PDF or HTML document, downloading it into an app folder the first time and
 * reusing the saved copy on later calls. openFilePDF derives a file name from the URL, then either
 * opens an existing file straight away or downloads it with EasyHttp behind a horizontal progress
 * dialog and opens it on completion. Files whose path contains ".html" go to the
 * "/oa/JFWebViewActivity" route through ARouter with a file: URL, and all others go to
 * SimpleDocumentActivity through openFile.
 */
package com.valbetor.common.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.widget.pdf.SimpleDocumentActivity;
import com.valbetor.http.EasyHttp;
import com.valbetor.http.callback.DownloadProgressCallBack;
import com.valbetor.http.exception.ApiException;

import java.io.File;

public class PDFUtil {

    private static void openFile(Context context, File file, String title) {
        Intent pdfIntent = new Intent(context, SimpleDocumentActivity.class);
        pdfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        pdfIntent.setAction(Intent.ACTION_VIEW);//动作，查看
        pdfIntent.setData(Uri.fromFile(file));//设置文件路径
        pdfIntent.putExtra("pdf_title", title);
        context.startActivity(pdfIntent);
    }

    public static void openFilePDF(Context context, String localOutFile, String title) {
        File localPDFFolder = JFUtils.a(context);
        // If JFUtils.a returns null, the app-specific external Documents folder is tried;
        // getExternalFilesDir can also return null when that storage is unavailable, and then
        // nothing is shown.
        if (localPDFFolder == null) {
            localPDFFolder = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        }
        if (localPDFFolder == null) {
            return;
        }
        String fileName = "";
        String[] split = localOutFile.split("\\/");
        // String.split drops trailing empty strings, so only a value made of slashes alone yields
        // no parts and gets a timestamp name.
        if (split.length <= 0) {
            fileName = System.currentTimeMillis() + "";
        } else {
            // A prefix taken from the whole URL keeps the name the same for the same URL, so the
            // exists() check below finds a file saved by an earlier download.
            fileName = Integer.toHexString(localOutFile.hashCode()) + "_" + split[split.length - 1];
        }
        // A name with neither ".pdf" nor ".html" anywhere in it, such as one ending in "?id=7", is
        // renamed to the URL hash plus "_jf.pdf" and treated as a PDF.
        if (!fileName.contains(".pdf") && !fileName.contains(".html")) {
            fileName = Integer.toHexString(localOutFile.hashCode()) + "_jf.pdf";
        }
        File localPDF = new File(localPDFFolder, fileName);
        if (localPDF.exists()) {
            if (localPDF.getAbsolutePath().contains(".html")) {
                String webUrl = "file:" + localPDF.getAbsolutePath();
                ARouter.getInstance().build("/oa/JFWebViewActivity")
                        .withString("webUrl", webUrl)
                        .withBoolean("isGoback",true)
                        .withBoolean("notBackground",true)
                        .withBoolean("isNeedHeader",true)
                        .withBoolean("isCloseBtn",true)
                        .withBoolean("backHeader",true)
                        .navigation();
            } else {
                openFile(context, localPDF, title);
            }
        } else {
            // The dialog is dismissed on completion, on error, and when update reports done.
            ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setIndeterminate(false);
            progressDialog.show();

            // savePath and saveName point the download at localPDF's folder and name, so
            // onComplete opens localPDF rather than the path it receives.
            EasyHttp.downLoad(localOutFile)
                    .savePath(localPDFFolder.getAbsolutePath())
                    .saveName(fileName)
                    .execute(new DownloadProgressCallBack<String>() {
                        @Override
                        public void onComplete(String path) {
                            progressDialog.dismiss();
                            if (localPDF.getAbsolutePath().contains(".html")) {
                                String webUrl = "file:" + localPDF.getAbsolutePath();
                                ARouter.getInstance().build("/oa/JFWebViewActivity")
                                        .withString("webUrl", webUrl)
                                        .withBoolean("isGoback",true)
                                        .withBoolean("notBackground",true)
                                        .withBoolean("isNeedHeader",true)
                                        .withBoolean("isCloseBtn",true)
                                        .withBoolean("backHeader",true)
                                        .navigation();
                            } else {
                                openFile(context, localPDF, title);
                            }
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onError(ApiException e) {
                            // A failed download only closes the dialog; no file is opened and no
                            // message is shown.
                            progressDialog.dismiss();
                        }

                        @Override
                        public void update(long bytesRead, long contentLength, boolean done) {

                            // Progress is a whole percentage of the bytes received, so 512 of 2048
                            // bytes gives 25.
                            int progress = (int) (bytesRead * 100 / contentLength);
                            if (progressDialog != null) {
                                progressDialog.setProgress(progress);
                            }
                            if (done) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onDo(String file) {

                        }
                    });
        }
    }
}
