/*
 * Wraps the WeChat open SDK so the rest of the program can log in, share text, images, web pages
 * and music, open WeChat, and send payment requests through one interface. Two static IWXAPI
 * handles are shared by every instance and are created once by init, which must run first because
 * most methods dereference them. Shares, payment, openWXApp and handleIntent prefer m_wechat_new
 * when it exists, while login and the install and pay-support checks always use m_wechat. Each
 * share stores its callback in m_callback, builds a WXMediaMessage with a thumbnail kept under a
 * byte limit by lowerQualityToFit, and maps scene 1 to a chat session and anything else to the
 * timeline.
 */
package com.drarelin.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.drarelin.base.adcall.PluginCallManagerBase;
import com.drarelin.base.plugin.SocialCallBackInterface;
import com.drarelin.base.plugin.XXPay;
import com.drarelin.base.plugin.XXSocialSdkInterface;
import com.drarelin.base.plugin.XXUtils;

import java.io.ByteArrayOutputStream;

public class XXWeChatPluginSdk extends XXSocialSdkInterface{

    /**
     * Static, so every instance uses the same registered handles; both stay null until init
     * creates them.
     */
    public static IWXAPI m_wechat = null;
    public static IWXAPI m_wechat_new = null;

    /**
     * Resets the login and share state on every call, but only creates handles that are still
     * null.
     */
    @Override
    public void init(Activity context)
    {
        this.m_context = context;
        this.m_callback = null;
        this.openId = "";
        this.accessToken = "";
        this.m_share_type = 0;

        Log.i("WechatPay","wx init wechat with activity");
        // The null check means a later init reuses the first handle, so m_app_key is read only on
        // the first call.
        if (this.m_wechat == null) {
            this.m_wechat = WXAPIFactory.createWXAPI(this.m_context, this.m_app_key);
            this.m_wechat.registerApp(this.m_app_key);
        }

        // The second handle is built and registered only when a new key is set.
        if (this.m_wechat_new == null && m_app_new_key.length()>0) {
            this.m_wechat_new = WXAPIFactory.createWXAPI(this.m_context, this.m_app_new_key);
            this.m_wechat_new.registerApp(this.m_app_new_key);
        }
    }

    ////////////////////////////////////////////
    // Activity启动上Intent进行处理
    ////////////////////////////////////////////
    @Override
    public void handleIntent(Intent intent, Object listener)
    {
        // The listener must implement IWXAPIEventHandler, otherwise the cast throws
        // ClassCastException.
        if (m_wechat_new != null)
            m_wechat_new.handleIntent(intent, (IWXAPIEventHandler) listener);
        else
            m_wechat.handleIntent(intent, (IWXAPIEventHandler) listener);
    }

    /**
     * 登录
     */
    @Override
    public void login(SocialCallBackInterface callback)
    {
        m_callback = callback;

        // For example, an app id of "com.example.game" gives
        // "com.example.game.wxapi.WXEntryActivity"; if neither lookup finds the class, no request
        // is sent and the callback is never called.
        String className = XXUtils.getAppid() + ".wxapi.WXEntryActivity";
        Class wxEntryActivityClass = XXUtils.createClassByName(className);
        if (wxEntryActivityClass == null) {
            wxEntryActivityClass = PluginCallManagerBase.getWEIXINClass(m_context, className);
        }

        if (wxEntryActivityClass != null){
            final SendAuth.Req request = new SendAuth.Req();
            request.scope = "snsapi_message,snsapi_userinfo,snsapi_friend,snsapi_contact";
            request.state = "LOGIN_WECHAT";
            // Login goes through m_wechat even when m_wechat_new exists; the state string is
            // returned in the SDK's auth response.
            m_wechat.sendReq(request);
        }
    }

    /**
     * 注销
     */
    @Override
    public void logout(SocialCallBackInterface callback)
    {
        // Reports success at once on the callback passed in, which is kept like the others.
        m_callback = callback;
        m_callback.onComplete(true, "", "");
    }

    /**
     * 判断客户端是否安装
     */
    @Override
    public boolean checkInstall()
    {
        // Unlike isWcInstalled, this calls m_wechat without a null check, so init must have run
        // first.
        return m_wechat.isWXAppInstalled();
    }

    /**
     * 文本内容
     */
    @Override
    public void shareTextContent(int scene, String text, SocialCallBackInterface callback)
    {
        m_callback = callback;

        final WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        final WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The same text is used as both the body and the description.
        msg.description = text;

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The SDK echoes this transaction string in its response, which lets a handler tell the
        // share types apart.
        req.transaction = "WECHAT_SHARE_TEXT";
        req.message = msg;

        // Only 1 selects a chat session; 0, negative and any other value post to the timeline.
        if (scene == 1)
        {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        else
        {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        if (m_wechat_new != null)
            m_wechat_new.sendReq(req);
        else
            m_wechat.sendReq(req);
    }

    /**
     * 图片内容
     */
    @Override
    public void shareImageContent(int scene, String imageName, String text, SocialCallBackInterface callback)
    {
        m_callback = callback;

        // decodeFile returns null for a missing path or an unreadable image, and the size check
        // below catches that case.
        Bitmap bmp = BitmapFactory.decodeFile(imageName);
        final int screen_width_zoom = 150;

        int screen_width = (int) getScreenWidth();
        int screen_height = (int) getScreenHeight();
        int src_image_width = bmp == null ? 0 : bmp.getWidth();
        int src_image_height = bmp == null ? 0 : bmp.getHeight();
        // Missing, undecodable and zero-size images end the share with ShareComplete(0) and send
        // nothing.
        if (src_image_width < 1 || src_image_height < 1)
        {
            m_callback.ShareComplete(0);
            return;
        }

        final WXImageObject imgObj = new WXImageObject(bmp);

        final WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The thumbnail is 150 pixels wide and takes the screen's aspect ratio, not the image's:
        // on a 1080x1920 screen its height is 150*1920/1080 = 266 after integer division.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, screen_width_zoom, screen_width_zoom * screen_height / screen_width, true);
        // The full-size bitmap is recycled here, so bmp must not be used after this line.
        bmp.recycle();

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        thumbBmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        // When JPEG at quality 100 is over 32 KB, PNG is tried at full quality; if that is still
        // too large, lowerQualityToFit re-encodes it as JPEG.
        if (output.size() > 32 * 1024) {
            output = new ByteArrayOutputStream();
            thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        }

        // 缩略图过大时逐步降低质量: up to 7 steps, quality 88 down to 16. If it is still over 32 KB
        // at quality 16, that last output is sent anyway.
        output = lowerQualityToFit(thumbBmp, output, 32 * 1024, 7);
        msg.thumbData = output.toByteArray();
        // Recycled only after its bytes have been copied into thumbData.
        thumbBmp.recycle();

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "WECHAT_SHARE_IMAGE";
        req.message = msg;

        if (scene == 1)
        {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        else
        {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        if (m_wechat_new != null)
            m_wechat_new.sendReq(req);
        else
            m_wechat.sendReq(req);

    }

    /**
     * 网页分享
     */
    @Override
    public void shareWebContent(int scene, String text, String description, String imageName, String webURL, SocialCallBackInterface callback)
    {
        m_callback = callback;

        final WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webURL;

        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = text;
        msg.description = description;


        // Only the first seven characters are compared, so a path such as "assets/icon.png" takes
        // the app-icon branch and any name shorter than seven characters never does.
        String subStr = imageName.substring(0, Math.min(7, imageName.length()));
        Bitmap bmp;
        ByteArrayOutputStream output;
        if (!subStr.equals("assets/"))
        {
            bmp = BitmapFactory.decodeFile(imageName);
            final int screen_width_zoom = 150;

            int screen_width = (int) getScreenWidth();
            int screen_height = (int) getScreenHeight();
            int src_image_width = bmp == null ? 0 : bmp.getWidth();
            int src_image_height = bmp == null ? 0 : bmp.getHeight();
            if (src_image_width < 1 || src_image_height < 1)
            {
                m_callback.ShareComplete(0);
                return;
            }

            // Scaled with the same screen-ratio formula as shareImageContent, for example 150 by
            // 266 on a 1080x1920 screen.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, screen_width_zoom, screen_width_zoom * screen_height / screen_width, true);
            bmp.recycle();

            output = new ByteArrayOutputStream();
            thumbBmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
            if (output.size() > 32 * 1024) {
                output = new ByteArrayOutputStream();
                thumbBmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
            }

            output = lowerQualityToFit(thumbBmp, output, 32 * 1024, 7);


            msg.thumbData = output.toByteArray();
        }
        else
        {
            // 资源图片时使用应用图标作为缩略图
            PackageManager packageManager = null;
            ApplicationInfo applicationInfo = null;
            try {
                // Looks up this app's own package so its launcher icon can be used.
                packageManager = m_context.getApplicationContext().getPackageManager();
                applicationInfo = packageManager.getApplicationInfo(m_context.getPackageName(), 0);
            } catch (final PackageManager.NameNotFoundException e) {
                applicationInfo = null;
            }
            final Drawable applicationIcon = packageManager.getApplicationIcon(applicationInfo);
            // A launcher icon that is not a BitmapDrawable (an adaptive icon) is drawn into a bitmap.
            if (applicationIcon instanceof BitmapDrawable) {
                BitmapDrawable bd = (BitmapDrawable)applicationIcon;
                bmp = bd.getBitmap();
            } else {
                // Drawn at the icon's intrinsic size, so the thumbnail keeps the icon's own
                // dimensions.
                bmp = Bitmap.createBitmap(applicationIcon.getIntrinsicWidth(),
                        applicationIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                applicationIcon.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
                applicationIcon.draw(new Canvas(bmp));
            }

            output = new ByteArrayOutputStream();
            // Starts from quality 100, so lowerQualityToFit runs only when this first output is
            // over 16 KB.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
            // Icon thumbnails get a tighter 16 KB limit and up to 10 quality steps.
            output = lowerQualityToFit(bmp, output, 16 * 1024, 10);


            msg.thumbData = output.toByteArray();
        }

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "WECHAT_SHARE_WEBPAGE";
        req.message = msg;

        if (scene == 1)
        {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        else
        {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        if (m_wechat_new != null)
            m_wechat_new.sendReq(req);
        else
            m_wechat.sendReq(req);
    }


    /**
     * 网页分享
     */
    @Override
    public void shareSpecialWebContent(int scene, String text, String description, String imageName, String webURL, SocialCallBackInterface callback)
    {
        // Only opens WeChat: no message is built, and the callback is neither stored nor called.
        Log.i("SpecialWeb","Wechat shareSpecialWebContent, openWXApp");
        if (m_wechat_new != null)
            m_wechat_new.openWXApp();
        else
            m_wechat.openWXApp();
    }

    /**
     * 音乐内容
     */
    @Override
    public void shareMusicContent(int scene, String text, String description, String imageName, String webURL, String dataURL, SocialCallBackInterface callback)
    {
        m_callback = callback;

        final WXMusicObject music = new WXMusicObject();
        music.musicUrl = webURL;
        music.musicDataUrl = dataURL;

        final WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = text;
        msg.description = description;

        // The music thumbnail is scaled and compressed within 32 KB as in shareImageContent; a
        // missing or undecodable image ends the share with ShareComplete(0).
        Bitmap bmp = BitmapFactory.decodeFile(imageName);
        if (bmp == null)
        {
            m_callback.ShareComplete(0);
            return;
        }
        // Only a null bitmap is rejected here, and unlike the other shares the bitmaps are not
        // recycled.
        Bitmap thumb = Bitmap.createScaledBitmap(bmp, 150, 150 * (int) getScreenHeight() / (int) getScreenWidth(), true);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 100, output);
        output = lowerQualityToFit(thumb, output, 32 * 1024, 7);
        msg.thumbData = output.toByteArray();

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "WECHAT_SHARE_MUSIC";
        req.message = msg;

        if (scene == 1)
        {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        else
        {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        if (m_wechat_new != null)
            m_wechat_new.sendReq(req);
        else
            m_wechat.sendReq(req);
    }

    /**
     * While output is over maxBytes, compresses bmp again as JPEG at a quality 12 lower each step,
     * for at most maxSteps steps, and returns the last output, over the limit or not.
     */
    private static ByteArrayOutputStream lowerQualityToFit(Bitmap bmp, ByteArrayOutputStream output, int maxBytes, int maxSteps)
    {
        // Each pass writes to a fresh stream, so earlier bytes are dropped; an output already
        // within maxBytes is returned unchanged. The float quality is cast to int for compress.
        int steps = 0;
        float quality = 100;
        while (output.size() > maxBytes && steps < maxSteps) {
            steps++;
            quality -= 12;
            output = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, (int)quality, output);
        }
        return output;
    }

    /**
     * Returns the default display's width in pixels, or 0 when there is no context; the share
     * thumbnails divide by this value, so they rely on init having set a context.
     */
    public double getScreenWidth()
    { // 获得屏幕宽度
        if (m_context == null)
        {
            return 0;
        }
        else
        {
            DisplayMetrics dm = new DisplayMetrics();
            m_context.getWindowManager().getDefaultDisplay().getMetrics(dm);
            return dm.widthPixels;
        }
    }

    /**
     * Mirrors getScreenWidth for the height, which feeds the numerator of the thumbnail height
     * formula.
     */
    public double getScreenHeight()
    { // 获得屏幕高度
        if (m_context == null)
        {
            return 0;
        }
        else
        {
            DisplayMetrics dm = new DisplayMetrics();
            m_context.getWindowManager().getDefaultDisplay().getMetrics(dm);
            return dm.heightPixels;
        }
    }

    @Override
    public void wxsendReq(XXPay paydata)
    {
        // When init has not created either handle, the request is silently dropped and nothing is
        // reported.
        if (m_wechat != null || m_wechat_new != null)
        {
            // Each field is copied unchanged from the XXPay object, so its signing data must
            // already match what WeChat expects.
            PayReq request = new PayReq();
            request.appId = paydata.appId;
            request.partnerId = paydata.partnerId;
            request.prepayId = paydata.prepayId;
            request.nonceStr = paydata.nonceStr;
            request.timeStamp = paydata.timeStamp;
            request.packageValue = paydata.packageValue;
            request.sign = paydata.sign;
            request.extData = paydata.extData;
            if (m_wechat_new != null)
                m_wechat_new.sendReq(request);
            else
                m_wechat.sendReq(request);
        }
    }

    @Override
    public boolean isWcInstalled()
    {
        // A null-checked version of checkInstall that returns false before init has run.
        return m_wechat == null ? false:m_wechat.isWXAppInstalled();
    }

    @Override
    public boolean isSupportWcPay()
    {
        // Requires the installed WeChat to report an API level of at least PAY_SUPPORTED_SDK_INT;
        // false until init has created m_wechat.
        return (m_wechat !=null && m_wechat.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT);
    }
}
