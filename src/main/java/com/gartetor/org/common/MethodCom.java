/*
 * Gathers helper methods on a single-element enum, reached through INSTANCE, that rely on static
 * members of AppActivity. One copies text to the clipboard, and another re-saves an image file as
 * a JPEG under external storage and then asks the media scanner to index it. The rest write fixed
 * log lines under the tag "sshd".
 */
package com.gartetor.org.common;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.tencent.tmgp.asphz88.AppActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 公共的方法
 */

public enum MethodCom {
    /**
     * The enum's single constant is the one shared instance, created by the JVM when the enum is
     * first used.
     */
    INSTANCE;
    /*
      复制内容到剪切板
     */
    public void setContentClipborad(String msg) {
        // The first argument is only the clip's label and msg is the copied text.
        // AppActivity.clipboardManager must be assigned before this runs.
        ClipData clipData = ClipData.newPlainText("simple text copy",msg);
        AppActivity.clipboardManager.setPrimaryClip(clipData);
    }

    /*
       保存分享截图并通知媒体库扫描
     */
    public void CopyImage(String filename) {
        Bitmap bitmap = BitmapFactory.decodeFile(filename);
        String dir =  Environment.getExternalStorageDirectory().getAbsolutePath()+
                File.separator + "dearxy";
        File dirfile=new File(dir);
        if(!dirfile.exists()){
            // mkdir creates only this last level, so the storage root must already exist.
            dirfile.mkdir();
        }
        // With a fixed name, each call overwrites the image saved by the previous one.
        File file=new File(dirfile,"hnphzopposhare"+".jpg");
        FileOutputStream fOut;
        try {
            fOut = new FileOutputStream(file);
            // Quality 60 of 100 gives a smaller file. ret is false when encoding fails, and it is
            // only logged below.
            boolean ret = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fOut);
            fOut.flush();
            fOut.close();
            Uri uri=Uri.fromFile(file);
            Context context=AppActivity.getContext();
            Intent scanIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri);
            // The broadcast is sent whether compress succeeded or not, so the scanner re-reads the
            // new or replaced file.
            context.sendBroadcast(scanIntent);
            if (ret) {
                Log.i("sshd","sharee success");
            } else {
                Log.i("sshd","sharee false");
            }
        } catch (IOException e) {
            // Write errors are only printed and not passed on, so the caller gets no sign of
            // failure.
            e.printStackTrace();
        }
    }

    public void onPageStartTD(String label){
        Log.i("sshd","进入页面");
    }
    public void onPageEndTD(String label){
        Log.i("sshd","退出页面");
    }
    public void onClicklable(String label){
        Log.i("sshd","点击按钮");
    }
    /**
     * Logs, then fills a map that exists only inside this call, keyed in Chinese by game name,
     * room level, coins lost and game multiple.
     */
    public void onGoldBank(String gameName,String roomLevel, String coinCount, String gameMultiple){
        Log.i("sshd","破产");
        HashMap<String, String> sumdata=new HashMap<>();
        sumdata.put("游戏名称", gameName);
        sumdata.put("房间级别",roomLevel);
        sumdata.put("输金币数",coinCount);
        sumdata.put("游戏倍数", gameMultiple);
    }

}
