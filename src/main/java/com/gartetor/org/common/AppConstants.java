/*
 * Holds compile-time constants only: string credentials and IDs for pay, sharing and ad services,
 * string login results and tracking labels, and int codes for login, share, pay, ad, protocol,
 * download and log events. Nothing here is computed at run time. Because every field is a static
 * final primitive or String set to a literal, Java inlines the values into the classes that read
 * them, so any class using a changed value must be recompiled.
 */
package com.gartetor.org.common;

public class AppConstants {

    //mds
    public static final String PARTNER = "YOUR_PARTNER_ID";        //商户ID,合作者身份
    public static final String SELLER = "YOUR_SELLER_ID";       //商户收款账号
    public static final String RSA_PRIVATE= "YOUR_RSA_PRIVATE_KEY";//私钥
    /**
     * Stored as one unbroken base64 text line, so it must be replaced as a whole rather than
     * edited in part.
     */
    public static final String RSA_PUBLIC="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB";//公钥
    /**
     * With WP_PAY 1, ZFB_PAY 2 and WX_PAY 4 these pay-type codes stay distinct, so a new type needs
     * an unused number.
     */
    public static final int MDS_PAY = 3;
    public static final int WP_PAY = 1;
    public static final int ZFB_PAY = 2;

    //QQ分享
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

    //微信分享
    public static final String APPID="YOUR_APP_ID";

    public static final String WX_APP_ID="YOUR_WX_APP_ID";
    public static final String WX_APP_KEY = "YOUR_WX_APP_KEY";
    /**
     * This is the String "4", while WX_PAY below is the int 4, so the two never compare equal to
     * each other and each must be matched against its own type.
     */
    public static final String WX_NotInstall = "4";
    public static final int WX_PAY=4;

    public static final String WX_ACTION="action";
    public static final String WX_ACTION_INVITE="invite";

    /**
     * These three hold the literal names "result", "ret" and "msg", so renaming a value changes
     * every string built or matched through them.
     */
    public static final String WX_RESULT="result";
    public static final String WX_RESULT_CODE="ret";
    public static final String WX_RESULT_MSG="msg";

    //登录状态
    public static final String LOGIN_SUCESS="1";//成功
    /**
     * Login results are the strings "1", "2" and "3", not ints, so compare them with equals rather
     * than ==.
     */
    public static final String LOGIN_FAILD="2";//失败
    public static final String LOGIN_CANCEL="3";//取消
    /**
     * These tags and the game_, recharge_, shop_ and share_ ones below are plain strings, and
     * within each group they differ only by a numeric suffix.
     */
    public static final String LOGIN_PHONE_UMENG = "login_1";
    public static final String LOGIN_QQ_UMENG = "login_2";
    public static final String LOGIN_WEIXIN_UMENG = "login_3";

    //游戏类别
    public static final String GAME_SHUANGWANG_UMENG="game_1";
    public static final String GAME_ZIPAI_UMENG="game_2";
    public static final String GAME_LIUHUQIANG_UMENG="game_3";
    public static final String GAME_QUANMINGTANG_UMENG="game_4";

    //切换界面
    public static final String RECHARGE="recharge_0";
    public static final String SHOP_UMENG="shop_0";
    public static final String SHARE_1_UMENG="share_1";
    public static final String SHARE_2_UMENG="share_2";

    /**
     * HBAO and START both hold 26, so a switch over these int codes cannot list both as separate
     * cases, and the same holds for 22, 23 and 101 further down.
     */
    public static final int HBAO = 26;

    //提现
    public static final int START = 26;
    //取消
    public static final int CANCEL = 27;
    //邀请填写
    public static final int XUANYAO = 29;
    /**
     * At 50, this value sits away from the 26 to 30 run used by the neighbouring codes.
     */
    public static final int FJ_XUANYAO = 50;
    //代理邀请
    public static final int FJ_YAOQING = 30;
    //提现申请
    public static final int SEND = 28;


    //测试QQ好友分享
    public static final int QQ_SHARE=16;
    //微信邀请
    public static final int WX_YAOQING=17;
    //XY微信分享
    public static final int XYWX_SHARE=24;
    //XY微信邀请
    public static final int XYWX_YAOQING=25;
    //微信分享
    public static final int WX_SHARE=18;
    //登录事件
    public static final int LOGIN_SDK=0;
    //微信平台登录
    public static final int LOGIN_WX=19;
    //qq平台登录
    public static final int LOGIN_QQ=13;
    //进行分享
    public static final int DO_SHARE=15;
    //分享失败
    public static final int FEED_BACK=12;
    //退出登录
    public static final int LOGOUT=39;
    //版本检测
    public static final int VERSION_CHECK=11;
    //微信充值
    public static final int PAY_WEIXIN=21;
    //米大师充值
    public static final int PAY_MIDASHI=22;
    //支付宝充值
    public static final int PAY_ZHIFUBAO=23;
    //支付宝进行检测
    public static final int ZFB_CHECK_FLAG = 22;
    //支付宝支付
    public static final int ZFB_PAY_FLAG = 23;
    // 联系官方QQ
    public static final int FEED_BACKQQ=99;
    // 打开URL
    public static final int OPEN_URL=6;
    // 打开自定义界面
    public static final int OPEN_VIEW=5;


    //激励视频
    public static final int AD_JILI=102;
    //插屏
    public static final int AD_CHAPING=101;
    //腾讯展示广告ID
    public static final int SHOW_GDTAD=100;
    //腾讯广告加载广告ID
    public static final int LOAD_GDTAD=101;
    //设置开屏广告
    public static final int SET_SPLASH=103;
    //打开协议界面
    public static final int PROTOCOL_WEB = 104;
    //同意协议
    public static final int SET_PROTOCOL = 105;

    /*******************腾讯广告相关ID*********************/
    public static final String InterteristalPosID="YOUR_INTERSTITIAL_POS_ID";
    //激励视频广告位id
    public static final String RewardVideoPosID="YOUR_REWARD_VIDEO_POS_ID";
    //开屏广告位id
    public static final String SplashPosID="YOUR_SPLASH_POS_ID";
    /*******************腾讯广告相关ID*********************/

    //下载APK
    public static final int DOWNLOAD_APK=141;
    //上传日志
    public static final int LOG_UPLOAD=142;

}
